/*
 * Shows a statistics and analysis window for one quadrille plan: the user picks a contiguous range
 * of figures and horses, sets a grid resolution in centimetres, and gets four HTML reports in
 * tabs. Every recompute builds a fresh Statistik from the current list selections and the
 * resolution field, then stores it in the shared field s. The save button recomputes with relative
 * image paths, and the print button recomputes and prints all four reports as one document. The
 * constructor must fill the lists before it triggers the first computation, because the
 * computation reads the selections.
 */
package de.lormezo.qplan.gui;

import de.lormezo.qplan.gui.tools.DocumentRenderer;
import de.lormezo.qplan.gui.tools.GrossTitledBorder;
import de.lormezo.qplan.gui.tools.GuiStyles;
import de.lormezo.qplan.gui.tools.KleinTitledBorder;
import de.lormezo.qplan.gui.tools.StandardDialoge;
import de.lormezo.qplan.model.Figur;
import de.lormezo.qplan.model.QuadrillenPlan;
import de.lormezo.qplan.model.Statistik;

import java.awt.Component;
import java.util.Vector;

import javax.help.CSH;
import javax.swing.DefaultListModel;
import javax.swing.JFileChooser;
import javax.swing.JTextPane;
import javax.swing.RepaintManager;
import javax.swing.text.html.HTMLDocument;

public class StatistikJInternalFrame extends javax.swing.JInternalFrame {

	/**
	 * Plan whose figures fill the figure list and which every computation analyses.
	 */
	QuadrillenPlan quadrillenPlan;
	/**
	 * Result of the most recent computation, shared by the refresh, print and save handlers; it is
	 * replaced, never updated, on each recompute.
	 */
	Statistik s;

	/**
	 * Without an editor licence the frame shows a licence dialog, disposes itself and returns
	 * early, so the lists keep their placeholder models and no statistics are computed.
	 */
	public StatistikJInternalFrame(final QuadrillenPlan qplan, QuadrillenPlanerDesktop qpd) {
		this.quadrillenPlan = qplan;
		initComponents();
		
		// Ties context-sensitive help for this frame's root pane to the help ID "analyse".
		CSH.setHelpIDString(this.getRootPane(), "analyse");
		
		if (!qpd.getGlobalProperties().editorLicenseEnabled()) {
			StandardDialoge.lizenzUngueltig("eine Dressurkür- oder QuadrillenPlaner Lizenz.",qpd);
			this.setVisible(false);
			this.dispose();
			return;
		}
		
		// Copies every figure of the plan into the figure list model, in plan order.
		DefaultListModel fdlm = new DefaultListModel();
		for (int i = 0; i < qplan.getFiguren().size(); i++) {
			fdlm.addElement(qplan.getFiguren().get(i));
		}

		// The horse list is taken from the first figure only, so the plan must hold at least one
		// figure when this frame opens.
		DefaultListModel pdlm = new DefaultListModel();
		for (int i = 0; i < ((Figur) qplan.getFiguren().get(0)).getPferde().size(); i++) {
			pdlm.addElement(((Figur) qplan.getFiguren().get(0)).getPferde().get(i));
		}

		this.pferdejList1.setModel(pdlm);
		this.figurenjList.setModel(fdlm);
		
		// Only one contiguous range can be selected in each list, so the "all" choice is a single
		// interval from the first to the last row.
		pferdejList1.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		figurenjList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		
		// Setting these selections fires the list listeners, which clear the "all" checkboxes; the
		// next two lines then restore the intended start state: first horse only, all figures.
		pferdejList1.setSelectedIndex(0);
		figurenjList.setSelectionInterval(0, fdlm.size() - 1);
		
		allePferdejCheckBox2.setSelected(false);
		alleFigurenjCheckBox1.setSelected(true);
		// Computes once at startup so the tabs show results instead of the placeholder text; the
		// handler ignores its event, so null is acceptable here.
		neuBerechnenjButtonActionPerformed(null);
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents() {//GEN-BEGIN:initComponents
		jPanel1 = new javax.swing.JPanel();
		jPanel4 = new javax.swing.JPanel();
		alleFigurenjCheckBox1 = new javax.swing.JCheckBox();
		jScrollPane4 = new javax.swing.JScrollPane();
		figurenjList = new javax.swing.JList();
		jPanel6 = new javax.swing.JPanel();
		allePferdejCheckBox2 = new javax.swing.JCheckBox();
		jScrollPane5 = new javax.swing.JScrollPane();
		pferdejList1 = new javax.swing.JList();
		jTabbedPane1 = new javax.swing.JTabbedPane();
		jPanel2 = new javax.swing.JPanel();
		jScrollPane1 = new javax.swing.JScrollPane();
		allgemeinesTextPane = new javax.swing.JTextPane();
		// The HTML content type is set before setText, so the later "<html>" strings are rendered
		// rather than shown as plain text.
		allgemeinesTextPane.setContentType("text/html");
		jPanel3 = new javax.swing.JPanel();
		jScrollPane2 = new javax.swing.JScrollPane();
		gangartUndTempoTextPane1 = new javax.swing.JTextPane();
		gangartUndTempoTextPane1.setContentType("text/html");
		jPanel7 = new javax.swing.JPanel();
		jScrollPane6 = new javax.swing.JScrollPane();
		zeitVerlaufTextPane = new javax.swing.JTextPane();
		gangartUndTempoTextPane1.setContentType("text/html");
		jPanel5 = new javax.swing.JPanel();
		jScrollPane3 = new javax.swing.JScrollPane();
		reitbahnNutzungTextPane = new javax.swing.JTextPane();
		reitbahnNutzungTextPane.setContentType("text/html");
		jLabel1 = new javax.swing.JLabel();
		quadrantenGroessejTextField1 = new javax.swing.JTextField();
		neuBerechnenjButton = new javax.swing.JButton();
		speichernjButton2 = new javax.swing.JButton();
		druckenjButton3 = new javax.swing.JButton();

		setClosable(true);
		setIconifiable(true);
		setMaximizable(true);
		setResizable(true);
		setTitle("Küranalyse und Statistik");
		setFrameIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/Analyse16.gif")));
		// Making the frame the selected one can be vetoed; the veto is only printed and
		// construction continues.
		try {
			setSelected(true);
		} catch (java.beans.PropertyVetoException e1) {
			e1.printStackTrace();
		}
		setVisible(true);
		getContentPane().setLayout(new java.awt.GridBagLayout());

		GrossTitledBorder grossTitledBorder1 = new GrossTitledBorder();
		grossTitledBorder1.setTitle("Anwendungsbereich");
		jPanel1.setBorder(grossTitledBorder1);
		jPanel1.setLayout(new java.awt.GridBagLayout());

		KleinTitledBorder figurenTitledBorder = new KleinTitledBorder();
		figurenTitledBorder.setTitle("Figuren");
		jPanel4.setBorder(figurenTitledBorder);
		jPanel4.setLayout(new java.awt.GridBagLayout());

		alleFigurenjCheckBox1.setFont(GuiStyles.labelKleinFont);
		alleFigurenjCheckBox1.setSelected(true);
		alleFigurenjCheckBox1.setText("Alle Figuren");
		alleFigurenjCheckBox1.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		alleFigurenjCheckBox1.setMargin(new java.awt.Insets(0, 0, 0, 0));
		alleFigurenjCheckBox1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				alleFigurenjCheckBox1ActionPerformed(evt);
			}
		});

		java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
		gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints1.insets = new java.awt.Insets(0, 0, 0, 3);
		jPanel4.add(alleFigurenjCheckBox1, gridBagConstraints1);

		jScrollPane4.setMinimumSize(new java.awt.Dimension(24, 80));
		jScrollPane4.setPreferredSize(new java.awt.Dimension(70, 80));
		figurenjList.setFont(GuiStyles.tableFont);
		// Placeholder model for the form editor; the constructor replaces it with the plan's
		// figures.
		figurenjList.setModel(new javax.swing.AbstractListModel() {
			String[] strings = {"Item 1", "Item 2", "Item 3", "Item 4", "Item 5"};

			public int getSize() {
				return strings.length;
			}

			public Object getElementAt(int i) {
				return strings[i];
			}
		});
		// Items fill columns of four rows and then wrap into the next column.
		figurenjList.setLayoutOrientation(javax.swing.JList.VERTICAL_WRAP);
		figurenjList.setVisibleRowCount(4);
		// Any selection change, including one made in code, goes to figurenjListValueChanged,
		// which clears the "Alle Figuren" checkbox.
		figurenjList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
			public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
				figurenjListValueChanged(evt);
			}
		});

		jScrollPane4.setViewportView(figurenjList);

		gridBagConstraints1 = new java.awt.GridBagConstraints();
		gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.weightx = 1.0;
		jPanel4.add(jScrollPane4, gridBagConstraints1);

		gridBagConstraints1 = new java.awt.GridBagConstraints();
		gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTH;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.weighty = 1.0;
		jPanel1.add(jPanel4, gridBagConstraints1);

		KleinTitledBorder kleinTitledBorder1 = new KleinTitledBorder();
		kleinTitledBorder1.setBorder(javax.swing.BorderFactory.createEtchedBorder());
		kleinTitledBorder1.setTitle("Pferde");
		jPanel6.setBorder(kleinTitledBorder1);
		jPanel6.setLayout(new java.awt.GridBagLayout());

		allePferdejCheckBox2.setFont(GuiStyles.labelKleinFont);
		allePferdejCheckBox2.setSelected(true);
		allePferdejCheckBox2.setText("Alle Pferde");
		allePferdejCheckBox2.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		allePferdejCheckBox2.setMargin(new java.awt.Insets(0, 0, 0, 0));
		allePferdejCheckBox2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				allePferdejCheckBox2ActionPerformed(evt);
			}
		});

		gridBagConstraints1 = new java.awt.GridBagConstraints();
		gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints1.insets = new java.awt.Insets(0, 0, 0, 3);
		jPanel6.add(allePferdejCheckBox2, gridBagConstraints1);

		pferdejList1.setFont(GuiStyles.tableFont);
		// Placeholder model for the form editor; the constructor replaces it with the first
		// figure's horses.
		pferdejList1.setModel(new javax.swing.AbstractListModel() {
			String[] strings = {"Item 1", "Item 2", "Item 3", "Item 4", "Item 5"};

			public int getSize() {
				return strings.length;
			}

			public Object getElementAt(int i) {
				return strings[i];
			}
		});
		pferdejList1.setLayoutOrientation(javax.swing.JList.VERTICAL_WRAP);
		pferdejList1.setVisibleRowCount(4);
		pferdejList1.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
			public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
				pferdejList1ValueChanged(evt);
			}
		});

		jScrollPane5.setViewportView(pferdejList1);

		gridBagConstraints1 = new java.awt.GridBagConstraints();
		gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.weighty = 1.0;
		jPanel6.add(jScrollPane5, gridBagConstraints1);

		gridBagConstraints1 = new java.awt.GridBagConstraints();
		gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTH;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.weighty = 1.0;
		jPanel1.add(jPanel6, gridBagConstraints1);

		java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
		gridBagConstraints2.gridwidth = 3;
		gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints2.weightx = 1.0;
		// No grid position is set, so the selection area falls into the first row; weightx lets it
		// stretch across the width.
		getContentPane().add(jPanel1, gridBagConstraints2);

		jPanel2.setLayout(new java.awt.GridLayout(1, 0));

		allgemeinesTextPane.setEditable(false);
		allgemeinesTextPane.setFont(GuiStyles.htmlViewerFont);
		// Each tab shows this hint until the first computation overwrites it.
		allgemeinesTextPane.setText("<html>Bitte erst auf \"Berechnen\" klicken...</html>");
		jScrollPane1.setViewportView(allgemeinesTextPane);

		jPanel2.add(jScrollPane1);

		jTabbedPane1.addTab("Allgemeines", jPanel2);

		jPanel3.setLayout(new java.awt.GridLayout(1, 0));

		gangartUndTempoTextPane1.setEditable(false);
		gangartUndTempoTextPane1.setFont(GuiStyles.htmlViewerFont);
		gangartUndTempoTextPane1.setText("<html>Bitte erst auf \"Berechnen\" klicken...</html>");
		jScrollPane2.setViewportView(gangartUndTempoTextPane1);
		jPanel3.add(jScrollPane2);

		jTabbedPane1.addTab("Gangart & Tempo", jPanel3);

		jPanel7.setLayout(new java.awt.GridLayout(1, 0));

		zeitVerlaufTextPane.setEditable(false);
		zeitVerlaufTextPane.setFont(GuiStyles.htmlViewerFont);
		zeitVerlaufTextPane.setText("<html>Bitte erst auf \"Berechnen\" klicken...</html>");

		// The time-course pane is switched to HTML here, after its initial text; that placeholder
		// is replaced by the startup computation.
		zeitVerlaufTextPane.setContentType("text/html");
		jScrollPane6.setViewportView(zeitVerlaufTextPane);
		jPanel7.add(jScrollPane6);

		jTabbedPane1.addTab("Zeitverlauf", jPanel7);

		jPanel5.setLayout(new java.awt.GridBagLayout());

		reitbahnNutzungTextPane.setEditable(false);
		reitbahnNutzungTextPane.setFont(GuiStyles.htmlViewerFont);
		reitbahnNutzungTextPane.setText("<html>Bitte erst auf \"Berechnen\" klicken...</html>");
		jScrollPane3.setViewportView(reitbahnNutzungTextPane);

		java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.gridy = 1;
		gridBagConstraints3.gridwidth = 2;
		gridBagConstraints3.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints3.weightx = 1.0;
		gridBagConstraints3.weighty = 1.0;
		// The report takes row 1 of the usage tab across both columns, beneath the resolution
		// label and field.
		jPanel5.add(jScrollPane3, gridBagConstraints3);

		jLabel1.setFont(GuiStyles.labelKleinFont);
		jLabel1.setText("Auflösung in cm");
		gridBagConstraints3 = new java.awt.GridBagConstraints();
		gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints3.insets = new java.awt.Insets(0, 3, 0, 3);
		jPanel5.add(jLabel1, gridBagConstraints3);

		quadrantenGroessejTextField1.setColumns(5);
		quadrantenGroessejTextField1.setFont(GuiStyles.eingabeFont);
		// The default resolution of 400 cm matches the fallback used in berechneStatistik when the
		// field does not parse.
		quadrantenGroessejTextField1.setText("400");
		gridBagConstraints3 = new java.awt.GridBagConstraints();
		gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints3.weightx = 1.0;
		jPanel5.add(quadrantenGroessejTextField1, gridBagConstraints3);

		jTabbedPane1.addTab("Nutzung der Reitbahn", jPanel5);

		gridBagConstraints2 = new java.awt.GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 2;
		gridBagConstraints2.gridwidth = 3;
		gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints2.weightx = 1.0;
		gridBagConstraints2.weighty = 1.0;
		// Row 2 of the content pane with weighty 1.0, so the tabs absorb all vertical growth.
		getContentPane().add(jTabbedPane1, gridBagConstraints2);

		neuBerechnenjButton.setFont(GuiStyles.buttonFont);
		neuBerechnenjButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/general/Refresh16.gif")));
		neuBerechnenjButton.setText("Neu Berechnen");
		neuBerechnenjButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				neuBerechnenjButtonActionPerformed(evt);
			}
		});

		gridBagConstraints2 = new java.awt.GridBagConstraints();
		gridBagConstraints2.gridx = 2;
		gridBagConstraints2.gridy = 1;
		getContentPane().add(neuBerechnenjButton, gridBagConstraints2);

		speichernjButton2.setFont(GuiStyles.buttonFont);
		speichernjButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/general/Save16.gif")));
		speichernjButton2.setText("Speichern...");
		speichernjButton2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				speichernjButton2ActionPerformed(evt);
			}
		});

		gridBagConstraints2 = new java.awt.GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 1;
		// Anchored east with weightx 1.0, so the save button is pushed right next to the print and
		// recompute buttons.
		gridBagConstraints2.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints2.weightx = 1.0;
		gridBagConstraints2.insets = new java.awt.Insets(0, 0, 0, 2);
		getContentPane().add(speichernjButton2, gridBagConstraints2);

		druckenjButton3.setFont(GuiStyles.buttonFont);
		druckenjButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/general/Print16.gif")));
		druckenjButton3.setText("Drucken...");
		druckenjButton3.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				druckenjButton3ActionPerformed(evt);
			}
		});

		gridBagConstraints2 = new java.awt.GridBagConstraints();
		gridBagConstraints2.gridx = 1;
		gridBagConstraints2.gridy = 1;
		gridBagConstraints2.insets = new java.awt.Insets(0, 0, 0, 5);
		getContentPane().add(druckenjButton3, gridBagConstraints2);

		java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
		// Centres a 627 by 518 frame on the screen; on a 1280 by 1024 screen it is placed at x
		// 326, y 253.
		setBounds((screenSize.width-627)/2, (screenSize.height-518)/2, 627, 518);
	}//GEN-END:initComponents

	/**
	 * Recomputes from the current selections, then concatenates the general, gait and tempo,
	 * time-course and arena-usage fragments into one HTML body and hands its document to
	 * DocumentRenderer for printing; the shared result s is replaced along the way.
	 */
	private void druckenjButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_druckenjButton3ActionPerformed
		berechneStatistik(true);

		JTextPane componentToBePrinted = new JTextPane();
		componentToBePrinted.setContentType("text/html");
		componentToBePrinted.setText("<html><head><title>K&uuml;ranalyse</title></head><body>" + s.allgemeinHTML + s.gangartUndTempoHTML + s.geschwindigkeitsVerlaufHTML + s.reitbahnNutzungHTML + "</body></html>");
		HTMLDocument x = (HTMLDocument)componentToBePrinted.getDocument();
		DocumentRenderer invoice = new DocumentRenderer();
		invoice.print(x);
	}//GEN-LAST:event_druckenjButton3ActionPerformed

	/**
	 * Recomputes from the current selections with relative image paths, so the saved file shows
	 * the images copied beside it; a failed write shows a cannot-write dialog for the chosen file.
	 */
	private void speichernjButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_speichernjButton2ActionPerformed
		 JFileChooser jfc = new JFileChooser();

		 if (jfc.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
			 berechneStatistik(false);
			 //Wenn speichern nicht klappt
			 if (!s.speichern(jfc.getSelectedFile()))
				 StandardDialoge.dateiKannNichtSchreibenDialog(jfc.getSelectedFile(),this);
		 }
	}//GEN-LAST:event_speichernjButton2ActionPerformed

	/**
	 * Any change to the horse selection clears "Alle Pferde", since the selection may no longer
	 * cover every horse.
	 */
	private void pferdejList1ValueChanged(javax.swing.event.ListSelectionEvent evt) {//GEN-FIRST:event_pferdejList1ValueChanged
		allePferdejCheckBox2.setSelected(false);
		pferdejList1.revalidate();
	}//GEN-LAST:event_pferdejList1ValueChanged

	/**
	 * Any change to the figure selection clears "Alle Figuren", for the same reason.
	 */
	private void figurenjListValueChanged(javax.swing.event.ListSelectionEvent evt) {//GEN-FIRST:event_figurenjListValueChanged
		alleFigurenjCheckBox1.setSelected(false);
		figurenjList.revalidate();
	}//GEN-LAST:event_figurenjListValueChanged

	/**
	 * Creates a new Statistik, collects the selected figures and horses into vectors, reads the
	 * resolution, and runs the calculation on the plan; internalUrls is passed straight to the
	 * Statistik before computing.
	 */
	void berechneStatistik(boolean internalUrls) {
		s = new Statistik();
		s.setInternalUrls(internalUrls);
		Vector figuren = new Vector();
		Vector pferde = new Vector();

		//Bei mehreren gewählten Figuren über index iterieren und Figuren in vector
		//Speichern
		int nofle = figurenjList.getSelectedIndices().length;


		// Copies figures by their selected indices into the vector.
		for (int i = 0; i < nofle; i++) {
			figuren.add(figurenjList.getModel().getElementAt(figurenjList.getSelectedIndices()[i]));
		}

		//Wenn keines Ausgewählt
		if (figuren.size() == 0) {
			// Falls back to the first figure when the loop collected nothing.
			figuren.add(figurenjList.getModel().getElementAt(Math.max(0, figurenjList.getSelectedIndex())));
		}

		//Bei mehreren gewählten Pferden über index iterieren und Pferde in vector
		//Speichern
		int nople = pferdejList1.getSelectedIndices().length;

		// Copies every selected horse, in index order, into the vector.
		for (int i = 0; i < nople; i++) {
			pferde.add(pferdejList1.getModel().getElementAt(pferdejList1.getSelectedIndices()[i]));
		}
		//Wenn keines Ausgewählt
		if (pferde.size() == 0) {
			// Same fallback for horses when the loop collected nothing.
			pferde.add(pferdejList1.getModel().getElementAt(Math.max(0, pferdejList1.getSelectedIndex())));
		}

		try {
			// A non-numeric entry such as "abc" makes the parse throw; the field is then reset to
			// 400 and the computation uses 400 cm.
			s.quadrantenGroesseInCm = Integer.parseInt(quadrantenGroessejTextField1.getText());
		} catch (Exception e) {
			quadrantenGroessejTextField1.setText("400");
			s.quadrantenGroesseInCm = 400;
		}

		// Runs the calculation, after which the four HTML fragments of s are ready for display,
		// printing or saving.
		s.berechne(quadrillenPlan,figuren,pferde);
	}

	/**
	 * Turns off double buffering in the RepaintManager for this component; that setting applies to
	 * every component the manager serves, not only to c.
	 */
	public static void disableDoubleBuffering(Component c) {
		RepaintManager currentManager = RepaintManager.currentManager(c);
		currentManager.setDoubleBufferingEnabled(false);
	}

	/**
	 * Turns double buffering back on in the same RepaintManager.
	 */
	public static void enableDoubleBuffering(Component c) {
		RepaintManager currentManager = RepaintManager.currentManager(c);
		currentManager.setDoubleBufferingEnabled(true);
	}

	/**
	 * Recomputes and writes each report into its tab; three fragments are wrapped in html tags,
	 * while the time-course fragment is set unchanged.
	 */
	private void neuBerechnenjButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_neuBerechnenjButtonActionPerformed
		berechneStatistik(true);
		allgemeinesTextPane.setText("<html>" + s.allgemeinHTML.toString() + "</html>");
		gangartUndTempoTextPane1.setText("<html>" + s.gangartUndTempoHTML + "</html>");
		reitbahnNutzungTextPane.setText("<html>" + s.reitbahnNutzungHTML + "</html>");
		zeitVerlaufTextPane.setText(s.geschwindigkeitsVerlaufHTML.toString());
	}//GEN-LAST:event_neuBerechnenjButtonActionPerformed

	/**
	 * Checking "Alle Pferde" selects the whole horse list; unchecking it leaves the current
	 * selection as it is.
	 */
	private void allePferdejCheckBox2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_allePferdejCheckBox2ActionPerformed
		if (allePferdejCheckBox2.isSelected()) {
			pferdejList1.setSelectedIndex(0);
			// Selecting the interval fires the list listener, which clears the checkbox, so the
			// next line checks it again.
			pferdejList1.setSelectionInterval(0, pferdejList1.getModel().getSize()-1);
			allePferdejCheckBox2.setSelected(true);
		}

		figurenjList.revalidate();
		pferdejList1.revalidate();
	}//GEN-LAST:event_allePferdejCheckBox2ActionPerformed

	/**
	 * Checking "Alle Figuren" selects the whole figure list; unchecking it leaves the current
	 * selection as it is.
	 */
	private void alleFigurenjCheckBox1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_alleFigurenjCheckBox1ActionPerformed
		if (alleFigurenjCheckBox1.isSelected()) {
			figurenjList.setSelectedIndex(0);
			// Selecting the interval fires the list listener, which clears the checkbox, so the
			// next line checks it again.
			figurenjList.setSelectionInterval(0, figurenjList.getModel().getSize()-1);
			alleFigurenjCheckBox1.setSelected(true);
		}

		figurenjList.revalidate();
		pferdejList1.revalidate();
	}//GEN-LAST:event_alleFigurenjCheckBox1ActionPerformed

	// Variables declaration - do not modify//GEN-BEGIN:variables
	javax.swing.JCheckBox alleFigurenjCheckBox1;
	/**
	 * The "all" checkboxes mirror the list selections only through the handlers above; their state
	 * is not read by the computation.
	 */
	javax.swing.JCheckBox allePferdejCheckBox2;
	javax.swing.JTextPane allgemeinesTextPane;
	javax.swing.JButton druckenjButton3;
	/**
	 * Source of the figures for the next computation; its model is replaced in the constructor.
	 */
	javax.swing.JList figurenjList;
	javax.swing.JTextPane gangartUndTempoTextPane1;
	javax.swing.JLabel jLabel1;
	javax.swing.JPanel jPanel1;
	javax.swing.JPanel jPanel2;
	javax.swing.JPanel jPanel3;
	javax.swing.JPanel jPanel4;
	javax.swing.JPanel jPanel5;
	javax.swing.JPanel jPanel6;
	javax.swing.JPanel jPanel7;
	javax.swing.JScrollPane jScrollPane1;
	javax.swing.JScrollPane jScrollPane2;
	javax.swing.JScrollPane jScrollPane3;
	javax.swing.JScrollPane jScrollPane4;
	javax.swing.JScrollPane jScrollPane5;
	javax.swing.JScrollPane jScrollPane6;
	javax.swing.JTabbedPane jTabbedPane1;
	javax.swing.JButton neuBerechnenjButton;
	/**
	 * Source of the horses for the next computation; its model is replaced in the constructor.
	 */
	javax.swing.JList pferdejList1;
	/**
	 * Grid resolution in centimetres, parsed as an integer on every computation.
	 */
	javax.swing.JTextField quadrantenGroessejTextField1;
	javax.swing.JTextPane reitbahnNutzungTextPane;
	javax.swing.JButton speichernjButton2;
	javax.swing.JTextPane zeitVerlaufTextPane;
	// End of variables declaration//GEN-END:variables
}
