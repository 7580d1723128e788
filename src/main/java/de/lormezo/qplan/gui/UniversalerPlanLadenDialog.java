/*
 * Offers one internal-frame dialog for picking a plan file and opening it in one of several tools:
 * viewer, editor, trainer, reports or analysis, or for starting a new plan. A file chooser with
 * its own buttons hidden holds the single shared selection. The recent-files combo box writes its
 * chosen path into that chooser, and every open handler reads jFileChooser.getSelectedFile() from
 * it. Each handler loads through EditorCommands, records the path as a recent file in the global
 * properties, puts the resulting frame on the desktop pane and disposes this dialog. The default
 * button on the first tab copies and dispatches to whichever tool defaultLoader names.
 */
package de.lormezo.qplan.gui;

import de.lormezo.qplan.gui.tools.GuiStyles;
import de.lormezo.qplan.gui.tools.KleinTitledBorder;
import de.lormezo.qplan.model.QPLFileFilter;
import de.lormezo.qplan.model.QuadrillenPlan;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;
import java.net.URL;

import javax.help.CSH;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.event.ListDataListener;

/**
 *   Diese Klasse bietet dem User einen vereinten Dateidialog über den er die Wahl hat,
 *   mit welchem Programm er eine Datei öffnen will. Diese wird auf Wunsch auch direkt
 *   geöffnet. Für Gelegenheitsnutzer wird damit eine Dateizugriff erheblich vereinfacht,
 *   da jedlicher allgemeiner Datezugriff über diesen Dialog laufen kann.
 *   
 */
public class UniversalerPlanLadenDialog extends javax.swing.JInternalFrame {
	//////////////////////////////////
	//Life Cycle
	/////////////////////////////////
	QuadrillenPlanerDesktop qpd;

	/**
	 * Combo box model backed live by the recent-file list in GlobalProperties: size and elements
	 * are read from gp.getLoadFileNames() on every call, so the model keeps no copy. Listener
	 * registration is ignored, so the combo box is never told when that list changes and sees new
	 * entries only when it next queries the model.
	 */
	public class LetzteDateienComboBoxModel implements javax.swing.ComboBoxModel{
		
		GlobalProperties gp;
		
		public LetzteDateienComboBoxModel(GlobalProperties gp){
			this.gp = gp;
		}

		/**
		 * Kept only for getSelectedItem; it starts null, so the combo box shows no selection until
		 * the user picks an entry.
		 */
		Object selectedItem;		
		
		/**
		 * Besides remembering the choice, this turns the entry's text into a File and selects it
		 * in the chooser. Picking a recent entry therefore works like clicking that file, and the
		 * open buttons act on it.
		 */
		public void setSelectedItem(Object object) {
			selectedItem = object;
			
			jFileChooser.setSelectedFile(new File(object.toString()));
		}

		/**
		 * Index i comes from the combo box and runs from 0 to getSize()-1 over the same list.
		 */
		public Object getElementAt(int i) {
			return gp.getLoadFileNames().get(i);
		}

		public void removeListDataListener(ListDataListener listDataListener) {
			
		}

		public void addListDataListener(ListDataListener listDataListener) {
			
		}

		public int getSize() {
			return gp.getLoadFileNames().size();
		}

		public Object getSelectedItem() {
			return selectedItem;
		}
	}
	
	/**
	 *  Standard Anzeige ist '0' = Viewer
	 */
	int defaultLoader = 0;
	
	/** Creates new form UniversalerPlanLadenDialog */
	public UniversalerPlanLadenDialog(QuadrillenPlanerDesktop qpd, int defaultLoader) {
		
		// defaultLoader picks the tool behind the default button: 0 viewer, 1 editor, 2 trainer, 3
		// reports, 4 analysis, 5 new plan. Any other value leaves the viewer's text and icon on
		// the button, because copyButton starts as okQVButton, while the click handler matches no
		// case and does nothing.
		this.defaultLoader = defaultLoader;
		
		//Da wir kein Dialog sind, brauchen wir die ParentJFrame Instanz um den Hilfetext abzuspeichern!
		qpd.helpBroker.enableHelpKey(getRootPane(), "PlanLadenDialog", qpd.helpSet);
		CSH.setHelpIDString(this, "PlanLadenDialog");
		
		///// Vorbereitungen  //////////////////
		this.qpd = qpd;
		// Must run before everything below that touches the combo box, chooser or buttons, since
		// those fields stay null until initComponents creates them.
		initComponents();
		
		//Auf jedenfall gleich Modal setzen
		this.setLayer(JLayeredPane.MODAL_LAYER);
		// The modal layer and moveToFront keep this frame above ordinary internal frames on the
		// desktop; a layer only sets stacking order and does not block input to other frames.
		this.moveToFront();
		////////////////////////////////////////
		
		//Default Load File Model einsetzen:
		letzteDateienjComboBox.setModel(new LetzteDateienComboBoxModel(qpd.getGlobalProperties()));
		
		// The chooser opens in the configured save directory and allows only one file, because
		// every handler reads a single getSelectedFile(). It also offers the plan file filter.
		jFileChooser.setCurrentDirectory(qpd.getGlobalProperties().getQuadrillenSavePath());
		jFileChooser.setMultiSelectionEnabled(false);
		jFileChooser.addChoosableFileFilter(new QPLFileFilter());
		
		// initComponents creates every tool button except the viewer disabled; this call enables
		// them according to the license flags.
		licenseRefresh();
		
		
		//Und den Standard Loader setzen:
		JButton copyButton = okQVButton;
		if(defaultLoader == 0) copyButton = okQVButton;
		if(defaultLoader == 1) copyButton = okQEButton;
		if(defaultLoader == 4) copyButton = analysejButton2;
		if(defaultLoader == 3) copyButton = berichtejButton1;
		if(defaultLoader == 2) copyButton = okQTjButton;
		if(defaultLoader == 5) copyButton = neuButton;
		// Only text and icon are copied; clicks still go to defaultjButtonActionPerformed, which
		// dispatches on the same numbers.
		defaultjButton.setText(copyButton.getText());
		defaultjButton.setIcon(copyButton.getIcon());
	}
	
	/**
	 * The editor license gates new, editor, reports and analysis, and the xpack flag gates the
	 * trainer. The viewer and the default button are never disabled here, so a default that points
	 * at a disabled tool still runs that tool's handler.
	 */
	void licenseRefresh(){
		neuButton.setEnabled(qpd.getGlobalProperties().editorLicenseEnabled());
		okQEButton.setEnabled(qpd.getGlobalProperties().editorLicenseEnabled());
		berichtejButton1.setEnabled(qpd.getGlobalProperties().editorLicenseEnabled());
		analysejButton2.setEnabled(qpd.getGlobalProperties().editorLicenseEnabled());
		okQTjButton.setEnabled(qpd.getGlobalProperties().xpackEnabled());
	}
	
	
	/** This method is called from within the constructor to
	 * initialize the form.
	 * WARNING: Do NOT modify this code. The content of this method is
	 * always regenerated by the Form Editor.
	 */
	private void initComponents() {
		dateijPanel = new JPanel();
		jFileChooser = new JFileChooser();
		letzteDateienjComboBox = new JComboBox();
		jLabel2 = new JLabel();
		jTabbedPane1 = new JTabbedPane();
		jPanel2 = new JPanel();
		cancelButton = new JButton();
		defaultjButton = new JButton();
		jPanel3 = new JPanel();
		okQEButton = new JButton();
		okQVButton = new JButton();
		okQTjButton = new JButton();
		neuButton = new JButton();
		berichtejButton1 = new JButton();
		analysejButton2 = new JButton();
		setClosable(true);
		setIconifiable(true);
		setResizable(true);
		setTitle("Plan \u00f6ffnen");
		setFrameIcon(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/general/Open16.gif")));
		dateijPanel.setLayout(new GridBagLayout());

		GridBagConstraints gridBagConstraints;
		// With the chooser's own approve and cancel buttons hidden, the buttons in the lower tabs
		// are the only way to act on the selection.
		jFileChooser.setControlButtonsAreShown(false);
		jFileChooser.setDialogType(JFileChooser.CUSTOM_DIALOG);
		jFileChooser.setFont(new Font("Tahoma", 0, 10));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		// The chooser sits in the default cell and takes all spare space. The label and the
		// recent-file combo box stack below it in rows 1 and 2.
		dateijPanel.add(jFileChooser, gridBagConstraints);

		letzteDateienjComboBox.setFont(GuiStyles.eingabeFont);
		// The recent-file list pops up in a heavyweight window instead of a lightweight one.
		letzteDateienjComboBox.setLightWeightPopupEnabled(false);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		dateijPanel.add(letzteDateienjComboBox, gridBagConstraints);

		jLabel2.setFont(GuiStyles.labelFont);
		jLabel2.setText("Zuletzt verwendete Dateien:");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 2, 0, 1);
		dateijPanel.add(jLabel2, gridBagConstraints);

		getContentPane().add(dateijPanel, BorderLayout.CENTER);

		KleinTitledBorder kleinTitledBorder1 = new KleinTitledBorder();
		kleinTitledBorder1.setTitle("\u00d6ffnen mit");
		jTabbedPane1.setBorder(kleinTitledBorder1);
		jPanel2.setLayout(new GridBagLayout());

		cancelButton.setFont(GuiStyles.buttonFont);
		cancelButton.setText("Abbrechen");
		cancelButton.setMargin(new Insets(2, 2, 2, 2));
		cancelButton.setPreferredSize(new java.awt.Dimension(68, 25));
		cancelButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cancelButtonActionPerformed(evt);
			}
		});

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		jPanel2.add(cancelButton, gridBagConstraints);

		defaultjButton.setFont(GuiStyles.buttonFont);
		defaultjButton.setIcon(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/media/FastForward16.gif")));
		// This text and icon are only placeholders; the constructor overwrites both with those of
		// the chosen default tool.
		defaultjButton.setText("QuadrillenViewer");
		defaultjButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				defaultjButtonActionPerformed(evt);
			}
		});

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		// Weight 1 together with the EAST anchor pushes the default button to the right, next to
		// cancel in column 1.
		gridBagConstraints.weightx = (double) 1;
		gridBagConstraints.insets = new Insets(0, 0, 0, 2);
		jPanel2.add(defaultjButton, gridBagConstraints);

		jTabbedPane1.addTab("Allgemein", jPanel2);

		jPanel3.setLayout(new GridBagLayout());

		okQEButton.setFont(GuiStyles.buttonFont);
		okQEButton.setIcon(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/editor.gif")));
		okQEButton.setText("QuadrillenEditor");
		okQEButton.setEnabled(false);
		okQEButton.setMargin(new Insets(2, 2, 2, 2));
		okQEButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				okQEButtonActionPerformed(evt);
			}
		});

		jPanel3.add(okQEButton, new GridBagConstraints());

		okQVButton.setFont(GuiStyles.buttonFont);
		okQVButton.setIcon(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/media/FastForward16.gif")));
		okQVButton.setText("QuadrillenViewer");
		okQVButton.setMargin(new Insets(2, 2, 2, 2));
		okQVButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				okQVButtonActionPerformed(evt);
			}
		});

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new java.awt.Insets(0, 2, 0, 0);
		jPanel3.add(okQVButton, gridBagConstraints);

		okQTjButton.setFont(GuiStyles.buttonFont);
		okQTjButton.setIcon(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/stopwatch_16.gif")));
		okQTjButton.setText("QuadrillenTrainer");
		okQTjButton.setEnabled(false);
		okQTjButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
		okQTjButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				okQTjButtonActionPerformed(evt);
			}
		});

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = (double) 1;
		gridBagConstraints.insets = new java.awt.Insets(0, 2, 0, 0);
		jPanel3.add(okQTjButton, gridBagConstraints);

		neuButton.setFont(new Font("Tahoma", 0, 10));
		neuButton.setIcon(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/general/New16.gif")));
		neuButton.setText("Neu...");
		neuButton.setEnabled(false);
		neuButton.setMargin(new Insets(2, 2, 2, 2));
		neuButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				neuButtonActionPerformed(evt);
			}
		});

		jPanel3.add(neuButton, new GridBagConstraints());

		berichtejButton1.setFont(GuiStyles.buttonFont);
		berichtejButton1.setIcon(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/general/History16.gif")));
		berichtejButton1.setText("Berichte");
		berichtejButton1.setEnabled(false);
		berichtejButton1.setHorizontalAlignment(SwingConstants.LEADING);
		berichtejButton1.setMargin(new Insets(2, 2, 2, 2));
		berichtejButton1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				berichtejButton1ActionPerformed(evt);
			}
		});

		// Reports and analysis form a second row under the editor and viewer buttons.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		jPanel3.add(berichtejButton1, gridBagConstraints);

		analysejButton2.setFont(GuiStyles.buttonFont);
		analysejButton2.setIcon(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/Analyse16.gif")));
		analysejButton2.setText("K\u00fcranalyse");
		analysejButton2.setEnabled(false);
		analysejButton2.setHorizontalAlignment(SwingConstants.LEADING);
		analysejButton2.setMargin(new Insets(2, 2, 2, 2));
		analysejButton2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				analysejButton2ActionPerformed(evt);
			}
		});

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new java.awt.Insets(0, 2, 0, 0);
		jPanel3.add(analysejButton2, gridBagConstraints);

		jTabbedPane1.addTab("Weitere", jPanel3);

		getContentPane().add(jTabbedPane1, BorderLayout.SOUTH);

		java.awt.Dimension screenSize =
				java.awt.Toolkit.getDefaultToolkit().getScreenSize();
		// Centres the 577 by 476 frame on the screen size, not on the desktop pane. On a 1024 by
		// 768 screen the origin is ((1024-577)/2, (768-476)/2) = (223, 146).
		setBounds((screenSize.width - 577) / 2, (screenSize.height - 476) / 2, 577, 476);
	}//GEN-END:initComponents

	/**
	 * Runs the same handler as the tool button the constructor copied, keyed by the same
	 * defaultLoader numbers.
	 */
	private void defaultjButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_defaultjButtonActionPerformed
		if(defaultLoader == 5) neuButtonActionPerformed(evt);
		if(defaultLoader == 0) okQVButtonActionPerformed(evt);
		if(defaultLoader == 1) okQEButtonActionPerformed(evt);
		if(defaultLoader == 4) analysejButton2ActionPerformed(evt);
		if(defaultLoader == 3) berichtejButton1ActionPerformed(evt);
		if(defaultLoader == 2) okQTjButtonActionPerformed(evt);
	}//GEN-LAST:event_defaultjButtonActionPerformed

	/**
	 * Unlike the other handlers, this one adds and maximizes the analysis frame itself rather than
	 * using placeMaximumInternalFrameIntoJDP, so the frame gets no 800 by 640 size or offset.
	 */
	private void analysejButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_analysejButton2ActionPerformed
		//Laden!
		StatistikJInternalFrame myqe = EditorCommands.ladenInAnalysis(jFileChooser.getSelectedFile(),qpd);
		if( myqe == null) return;  //Laden war nicht erfolgreich
		qpd.getGlobalProperties().newLoadFile(jFileChooser.getSelectedFile().getAbsolutePath());
		qpd.getDesktopPane().add(myqe);
		try{
			// setMaximum may throw a PropertyVetoException; it is swallowed, and the frame then
			// keeps its own size.
			myqe.setMaximum(true);
		}catch(Exception ex){/*wird ignoriert*/}
		myqe.setVisible(true);
		this.dispose();
	}//GEN-LAST:event_analysejButton2ActionPerformed

	/**
	 * Loads into an editor exactly as the editor button does, then opens its report view. A null
	 * editor ends the handler before the path is recorded or the dialog closes.
	 */
	private void berichtejButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_berichtejButton1ActionPerformed
		quadrillenEditor = EditorCommands.laden(jFileChooser.getSelectedFile(), qpd);

		if( quadrillenEditor == null) return;  //Laden war nicht erfolgreich

		qpd.getGlobalProperties().newLoadFile(jFileChooser.getSelectedFile().getAbsolutePath());
		placeMaximumInternalFrameIntoJDP(quadrillenEditor, qpd.getDesktopPane());

		this.dispose(); //erst das Beenden, der Bericht wird erst anschließend angezeigt
		quadrillenEditor.berichtCenterAnzeigen();
	}//GEN-LAST:event_berichtejButton1ActionPerformed

	private void neuButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_neuButtonActionPerformed

		// A new empty editor is created first. The save dialog then starts in the folder the main
		// chooser currently shows, and an approved choice becomes the plan's file before saveAsZIP
		// is called. A cancel in either dialog ends the handler.
		QuadrillenEditor qe = qpd.neuerQuadrillenEditor();
		if( qe == null) return;  //keine Einstellungen gemacht
		QuadrillenPlan qp = qe.getQuadrillenPlan();
		JFileChooser jfc = new JFileChooser(jFileChooser.getCurrentDirectory());
		if(jfc.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) return;
		qp.setFile(jfc.getSelectedFile());
		qp.saveAsZIP();
		qpd.getGlobalProperties().newLoadFile(qp.getFile().getAbsolutePath());
		this.dispose();
	}//GEN-LAST:event_neuButtonActionPerformed

private void okQTjButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_okQTjButtonActionPerformed
		// The trainer frame goes straight onto the desktop pane through the shared placement
		// helper.
		QuadrillenTrainer qv = EditorCommands.ladenInQT(jFileChooser.getSelectedFile(), qpd);
		if( qv == null) return;  //Laden war nicht erfolgreich
		qpd.getGlobalProperties().newLoadFile(jFileChooser.getSelectedFile().getAbsolutePath());
		placeMaximumInternalFrameIntoJDP(qv, qpd.getDesktopPane());
		this.dispose();
}//GEN-LAST:event_okQTjButtonActionPerformed

	private void okQVButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_okQVButtonActionPerformed
		// The viewer frame follows the same path as the trainer: load, record the path, place the
		// frame, close the dialog.
		QuadrillenViewer qv = EditorCommands.ladenInQV(jFileChooser.getSelectedFile(), qpd);
		if( qv == null) return;  //Laden war nicht erfolgreich
		qpd.getGlobalProperties().newLoadFile(jFileChooser.getSelectedFile().getAbsolutePath());
		placeMaximumInternalFrameIntoJDP(qv, qpd.getDesktopPane());
		this.dispose();
	}//GEN-LAST:event_okQVButtonActionPerformed

	private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
		this.dispose();
	}//GEN-LAST:event_cancelButtonActionPerformed


	private void okQEButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_okQEButtonActionPerformed
		// The returned editor is also kept in the quadrillenEditor field and can be read through
		// getQuadrillenEditor. On failure the field becomes null and the dialog stays open, so
		// another file can be picked.
		quadrillenEditor = EditorCommands.laden(jFileChooser.getSelectedFile(), qpd);

		if( quadrillenEditor == null) return;  //Laden war nicht erfolgreich

		qpd.getGlobalProperties().newLoadFile(jFileChooser.getSelectedFile().getAbsolutePath());
		placeMaximumInternalFrameIntoJDP(quadrillenEditor, qpd.getDesktopPane());
		this.dispose();
	}//GEN-LAST:event_okQEButtonActionPerformed

	/**
	 * Adds and shows the frame, then gives it an 800 by 640 size placed 20 pixels right and down
	 * from this dialog before maximizing. For example, a dialog at (223, 146) puts it at (243,
	 * 166). That size and location are what the frame returns to when it is un-maximized.
	 */
	public void placeMaximumInternalFrameIntoJDP(JInternalFrame jif, JDesktopPane jdp){
		jdp.add(jif);
		jif.setVisible(true);
		jif.setPreferredSize(new Dimension(800, 640));
		jif.setSize(new Dimension(800, 640));
		jif.setLocation(this.getLocation().x+20, this.getLocation().y+20);
		try{
			// If the maximize is vetoed, the exception skips the rest of this block and is
			// ignored, leaving the frame at 800 by 640.
			jif.setMaximum(true);
			jif.setSelected(true);
		}catch(Exception ex){/*wird ignoriert*/}
		// Raises the frame within its own layer once placement is finished.
		jif.moveToFront();
	}

	//Zuletzt geladener Editor; bleibt null, wenn das Laden fehlschlägt
	private QuadrillenEditor quadrillenEditor = null;
	public QuadrillenEditor getQuadrillenEditor(){
		return quadrillenEditor;
	}
	public void setQuadrillenEditor(QuadrillenEditor quadrillenEditor){
		this.quadrillenEditor = quadrillenEditor;
	}

	private URL urlBibliothek;
	public URL getUrlBibliothek(){
		return urlBibliothek;
	}
	public void setUrlBibliothek(URL urlBibliothek){
		this.urlBibliothek = urlBibliothek;
	}


	// Variables declaration - do not modify//GEN-BEGIN:variables
	private JButton analysejButton2;
	private JButton berichtejButton1;
	private JButton cancelButton;
	private JPanel dateijPanel;
	private JButton defaultjButton;
	/**
	 * The one piece of selection state shared by the combo model and every open handler.
	 */
	private JFileChooser jFileChooser;
	private JLabel jLabel2;
	private JPanel jPanel2;
	private JPanel jPanel3;
	private JTabbedPane jTabbedPane1;
	/**
	 * The constructor replaces this box's model with a LetzteDateienComboBoxModel.
	 */
	private JComboBox letzteDateienjComboBox;
	private JButton neuButton;
	private JButton okQEButton;
	private JButton okQTjButton;
	private JButton okQVButton;
	// End of variables declaration//GEN-END:variables

}
