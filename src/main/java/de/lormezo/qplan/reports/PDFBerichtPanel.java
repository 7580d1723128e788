/*
 * Collects the settings for a PDF report of a plan and starts its generation. The user picks one
 * of three page layouts in a button group, decides whether a cover page is printed, and chooses an
 * output file through a chooser. Every change of layout or cover option swaps the preview image.
 * The OK handler checks or creates the output file and shows a progress dialog on the desktop's
 * modal layer. It then configures a PDFReportGenerator and starts a PdfGeneratorThread with a
 * numeric layout code.
 */
package de.lormezo.qplan.reports;

import de.lormezo.qplan.gui.QuadrillenEditor;
import de.lormezo.qplan.gui.tools.GuiStyles;
import de.lormezo.qplan.gui.tools.KleinTitledBorder;
import de.lormezo.qplan.gui.tools.StandardDialoge;
import de.lormezo.qplan.model.QuadrillenPlan;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.help.CSH;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

/**
 * Panel, welches Einstellungsmöglichkeiten für den Druck des Berichts
 * liefert und diese an den eigentlichen Generator weitergibt.
 */
public class PDFBerichtPanel extends JPanel  {
	
	/**
	 * The plan is passed on to the generator; qe supplies the desktop that hosts the progress
	 * dialog.
	 */
	QuadrillenPlan qp;
	QuadrillenEditor qe;
	/**
	 * Replaced by a new dialog on every OK, so the instance given to the constructor is not the
	 * one the generator thread receives.
	 */
	ProgressJDialog pjd;
	
	/**
	 * Groups the three layout radio buttons so at most one is selected. Because withText1x2 starts
	 * selected, exactly one layout branch runs in okButtonActionPerformed.
	 */
	ButtonGroup inhalteButtonGroup;
	JCheckBox deckblattCheckBox;
	JButton fileChooserjButton;
	/**
	 * Only the file chooser sets its text, and okButtonActionPerformed takes the output path from
	 * it.
	 */
	JTextField fileTextField;

	JPanel jPanel1;
	JPanel jPanel3;
	JPanel jPanel4;
	JRadioButton noText2x2RadioButton;
	JRadioButton noText3x2jRadioButton;
	JButton okButton;
	JLabel previewLabel;
	/**
	 * Titled "Typ" but it is given no children, and the constructor hides it.
	 */
	JPanel typPanel;
	JRadioButton withText1x2RadioButton;
	
	/** Generiert ein neues PDFBerichtPanel zu einem QuadrillenPlan */
	public PDFBerichtPanel(QuadrillenPlan qp, QuadrillenEditor qe, ProgressJDialog pjd) {
		this.qp = qp;
		this.qe = qe;
		this.pjd = pjd;
		initComponents();
		  // Registers the help ID used for context-sensitive JavaHelp on this panel.
		  CSH.setHelpIDString(this, "PDFBerichtPanel");
		// Aktuell deaktivieren
		typPanel.setVisible(false);
	}
	
	/**
	 * Builds the widgets and places them in a GridBagLayout. The contents panel takes the first
	 * row; the hidden type panel, the output file panel and the OK button follow in rows 1 to 3,
	 * each spanning two columns. The preview image is added last.
	 */
	private void initComponents() {
    inhalteButtonGroup = new ButtonGroup();
    jPanel1 = new JPanel();
    noText3x2jRadioButton = new JRadioButton();
    noText2x2RadioButton = new JRadioButton();
    withText1x2RadioButton = new JRadioButton();
    deckblattCheckBox = new JCheckBox();
    typPanel = new JPanel();
    jPanel3 = new JPanel();
    okButton = new JButton();
    jPanel4 = new JPanel();
    fileTextField = new JTextField();
    fileChooserjButton = new JButton();
    previewLabel = new JLabel();

    setLayout(new GridBagLayout());

    KleinTitledBorder kleinTitledBorder1 = new KleinTitledBorder();
    kleinTitledBorder1.setTitle("Inhalte");
    jPanel1.setBorder(kleinTitledBorder1);
    jPanel1.setLayout(new GridBagLayout());

    // All three layout buttons and the cover checkbox route to updateVorschau, so the preview
    // always matches the current combination of settings.
    inhalteButtonGroup.add(noText3x2jRadioButton);
    noText3x2jRadioButton.setFont(GuiStyles.labelFont);
    noText3x2jRadioButton.setText("3x2 Bilder pro Seite, kein Text");
    noText3x2jRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    noText3x2jRadioButton.setMargin(new Insets(0, 0, 0, 0));
    noText3x2jRadioButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        updateVorschau(evt);
      }
    });

    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    jPanel1.add(noText3x2jRadioButton, gridBagConstraints);

    inhalteButtonGroup.add(noText2x2RadioButton);
    noText2x2RadioButton.setFont(GuiStyles.labelFont);
    noText2x2RadioButton.setText("2x2 Bilder pro Seite, kein Text");
    noText2x2RadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    noText2x2RadioButton.setMargin(new Insets(0, 0, 0, 0));
    noText2x2RadioButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        updateVorschau(evt);
      }
    });

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    jPanel1.add(noText2x2RadioButton, gridBagConstraints);

    inhalteButtonGroup.add(withText1x2RadioButton);
    withText1x2RadioButton.setFont(GuiStyles.labelFont);
    // Default layout; together with the preselected cover checkbox it matches the initial preview
    // image set near the end of this method.
    withText1x2RadioButton.setSelected(true);
    withText1x2RadioButton.setText("1x2 Bilder pro Seite, mit Text");
    withText1x2RadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    withText1x2RadioButton.setMargin(new Insets(0, 0, 0, 0));
    withText1x2RadioButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        updateVorschau(evt);
      }
    });

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    jPanel1.add(withText1x2RadioButton, gridBagConstraints);

    deckblattCheckBox.setFont(GuiStyles.labelFont);
    deckblattCheckBox.setSelected(true);
    deckblattCheckBox.setText("Deckblatt ausgeben");
    deckblattCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    deckblattCheckBox.setMargin(new Insets(0, 0, 0, 0));
    deckblattCheckBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        updateVorschau(evt);
      }
    });

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    jPanel1.add(deckblattCheckBox, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    // The contents panel fills its cell and, through its weights, takes all extra space.
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.anchor = GridBagConstraints.NORTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    add(jPanel1, gridBagConstraints);

    KleinTitledBorder kleinTitledBorder2 = new KleinTitledBorder();
    kleinTitledBorder2.setTitle("Typ");
    typPanel.setBorder(kleinTitledBorder2);
    typPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    add(typPanel, gridBagConstraints);

    okButton.setFont(GuiStyles.buttonDefaultFont);
    okButton.setText("Ok, Bericht erzeugen");
    okButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        okButtonActionPerformed(evt);
      }
    });

    jPanel3.add(okButton);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.anchor = GridBagConstraints.EAST;
    add(jPanel3, gridBagConstraints);

    KleinTitledBorder kleinTitledBorder3 = new KleinTitledBorder();
    kleinTitledBorder3.setTitle("Ausgabedatei");
    jPanel4.setBorder(kleinTitledBorder3);
    jPanel4.setLayout(new FlowLayout(FlowLayout.LEFT));

    // Not editable, so the path can only come from the chooser.
    fileTextField.setColumns(40);
    fileTextField.setEditable(false);
    fileTextField.setFont(GuiStyles.eingabeFont);
    fileTextField.setText("Bitte auswählen!");
    jPanel4.add(fileTextField);

    fileChooserjButton.setFont(GuiStyles.buttonFont);
    fileChooserjButton.setText("Auswählen...");
    fileChooserjButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        fileChooserjButtonActionPerformed(evt);
      }
    });

    jPanel4.add(fileChooserjButton);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    add(jPanel4, gridBagConstraints);

    // The initial preview matches the defaults: layout with text and a cover page.
    previewLabel.setIcon(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/pdfrep_2cols_text_mitdeckblatt.gif")));
    KleinTitledBorder kleinTitledBorder4 = new KleinTitledBorder();
    kleinTitledBorder4.setTitle("Vorschau");
    previewLabel.setBorder(kleinTitledBorder4);
    // Minimum, maximum and preferred size are all set to the same 162x260, which keeps the layout
    // from resizing the preview.
    previewLabel.setMaximumSize(new Dimension(162, 260));
    previewLabel.setMinimumSize(new Dimension(162, 260));
    previewLabel.setPreferredSize(new Dimension(162, 260));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    add(previewLabel, gridBagConstraints);

  }
	
	
   
	/**
	 * Chooses one of six preview images from the combination of cover on or off and the three
	 * layouts. Because the group allows only one selected button, exactly one setIcon call runs.
	 * The event itself is not used.
	 */
	private void updateVorschau(ActionEvent evt) {
		if (deckblattCheckBox.isSelected()) {
			if (withText1x2RadioButton.isSelected()) 
				previewLabel.setIcon(new ImageIcon( getClass().getResource( "/de/lormezo/qplan/gui/pics/pdfrep_2cols_text_mitdeckblatt.gif")));
			if (noText2x2RadioButton.isSelected()) 
				previewLabel.setIcon(new ImageIcon( getClass().getResource ("/de/lormezo/qplan/gui/pics/pdfrep_2cols_mitdeckblatt.gif")));
			if (noText3x2jRadioButton.isSelected()) 
				previewLabel.setIcon(new ImageIcon( getClass().getResource("/de/lormezo/qplan/gui/pics/pdfrep_3cols_mitdeckblatt.gif")));
		} else {
			if (withText1x2RadioButton.isSelected()) 
				previewLabel.setIcon(new ImageIcon( getClass().getResource ("/de/lormezo/qplan/gui/pics/pdfrep_2cols_text_ohnedeckblatt.gif")));
			if (noText2x2RadioButton.isSelected()) 
				previewLabel.setIcon(new ImageIcon( getClass().getResource ("/de/lormezo/qplan/gui/pics/pdfrep_2cols_ohnedeckblatt.gif")));
			if (noText3x2jRadioButton.isSelected()) 
				previewLabel.setIcon(new ImageIcon( getClass().getResource ("/de/lormezo/qplan/gui/pics/pdfrep_3cols_ohnedeckblatt.gif")));
		}
		
	}

	
	/**
	 * Opens a single-selection chooser with a custom "Ok" button, filtered to folders and to paths
	 * ending in .pdf in any case. On approval the absolute path goes into the text field; on cancel
	 * the field keeps its previous text. No extension is added to a typed name.
	 */
	private void fileChooserjButtonActionPerformed(ActionEvent evt) {
        JFileChooser jfc = new JFileChooser();
        jfc.setDialogType(JFileChooser.CUSTOM_DIALOG);
        jfc.setFileFilter(new FileFilter() {
		@Override
		public boolean accept(File file) {
              if (file.isDirectory() || file.getAbsolutePath().toLowerCase().endsWith(".pdf"))
                return true;
              else
                return false;
            }
		@Override
		public String getDescription() {return "*.pdf";}
          });

        // Deaktiviere Mehrfachauswahl
        jfc.setMultiSelectionEnabled(false);

        if (jfc.showDialog(this, "Ok") == JFileChooser.APPROVE_OPTION)
           fileTextField.setText(jfc.getSelectedFile().getAbsolutePath());
	}
	

	/**
	 * Validates the output path first and stops without a progress dialog if the user declines
	 * overwriting, or if the file cannot be created or written. A new file is created empty here,
	 * before generation starts.
	 */
	private void okButtonActionPerformed(ActionEvent evt) {
		File file = new File(fileTextField.getText());
        if ("Bitte auswählen!".equals(fileTextField.getText())) {
             fileChooserjButtonActionPerformed(evt);
             return;
          }
        if (file.exists()) {
             if (!(StandardDialoge.dateiUeberschreibenFragezeichen(file, this))) {
                return;
             }
             if (!file.canWrite()) {
                StandardDialoge.dateiKannNichtSchreibenDialog(file, this);
                return;
             }
          } else {
             boolean res = false;
             // createNewFile either returns false or throws when the file cannot be created, and
             // both count as failure.
             try {res = file.createNewFile();}
             catch (Exception e) {res = false;}
             if ((!file.canWrite()) || (!res)) {
                StandardDialoge.dateiKannNichtSchreibenDialog(file, this);
                return;
             }
          }																				
        // The progress dialog is added to the desktop pane, brought to the front, selected and
        // raised to MODAL_LAYER, so it sits above the other internal frames while the report is
        // built.
        pjd = new ProgressJDialog(qe.getQuadrillenPlanerDesktop(), "Erzeuge PDF-Bericht");
        qe.getQuadrillenPlanerDesktop().getDesktopPane().add(pjd);
        pjd.setVisible(true);
        qe.getQuadrillenPlanerDesktop().getDesktopPane().moveToFront(pjd);
        qe.getQuadrillenPlanerDesktop().getDesktopPane().setSelectedFrame(pjd);
        pjd.setLayer(JLayeredPane.MODAL_LAYER);
        pjd.repaint();
    
        PDFReportGenerator pdrg = new PDFReportGenerator(qp, file, qe);
        // The cover option is set on the generator before any thread is started.
        pdrg.setDeckblattZeichnen(deckblattCheckBox.isSelected());
        // Layout codes passed to the thread: 1 means 2x2 without text, 2 means 3x2 without text,
        // and 3 means 1x2 with text.
        if (noText2x2RadioButton.isSelected()) {
               PdfGeneratorThread pgr = new PdfGeneratorThread(pdrg, pjd, 1);
             pgr.start();
          }
        if (noText3x2jRadioButton.isSelected()) {
             PdfGeneratorThread pgr = new PdfGeneratorThread(pdrg, pjd, 2);
             pgr.start();
          }
          if (withText1x2RadioButton.isSelected()) {
             PdfGeneratorThread pgr = new PdfGeneratorThread(pdrg, pjd, 3);
             pgr.start();
          }	

	}
	 

}
