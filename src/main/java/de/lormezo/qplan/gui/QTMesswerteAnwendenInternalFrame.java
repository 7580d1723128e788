/*
 * Shows the end-of-measurement form in which the user rates a Messreihe and chooses what happens
 * to its values. The constructor wraps the measurement in a MessreihenAkzeptierenTableModel and
 * gives column 5 a combo-box editor, so each row gets its own choice. The radio buttons and the
 * minimum-duration field call bulk methods on that model (allesErgaenzen, allesErsetzen,
 * keinesVerwenden, sinnvolleVorbelegung) and then repaint the table. On OK the measurement is
 * discarded, only logged, or applied to the plan's speed profile, with optional updates to hold
 * and turn durations. speichern then writes the plan to disk and refreshes an attached
 * QuadrillenTrainerPanel.
 */
package de.lormezo.qplan.gui;

import de.lormezo.qplan.commands.QPlanSpeichernCommand;
import de.lormezo.qplan.gui.tools.GuiStyles;
import de.lormezo.qplan.model.HandWendung;
import de.lormezo.qplan.model.Messreihe;
import de.lormezo.qplan.model.QPLFileFilter;
import de.lormezo.qplan.model.QuadrillenPlan;
import de.lormezo.qplan.model.Spurelement;

import java.awt.Color;
import java.awt.Component;
import java.util.Vector;

import javax.help.CSH;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * All handlers share the messreihe and matm fields. The plan is always reached through
 * messreihe.getQuadrillenPlan() and is never stored here.
 */
public class QTMesswerteAnwendenInternalFrame extends javax.swing.JInternalFrame {

	/**
	 * The measurement being judged. It is assigned only after initComponents, so no handler may
	 * use it during construction.
	 */
	Messreihe messreihe;
	/**
	 * Backs messreihenTable and holds the per-row accept choices. The radio handlers rewrite it,
	 * and okButtonActionPerformed passes it to wendeProfilAn.
	 */
	MessreihenAkzeptierenTableModel matm;
	/**
	 * When false, OK attaches the measurement to the plan's list and sets its target duration. It
	 * also decides whether the cancel button or the "nicht so gut" option is visible.
	 */
	boolean bereitsMitQplanVerknuepft;

	/** Creates new form QTMesswerteAnwendenInternalFrame */
	public QTMesswerteAnwendenInternalFrame(Messreihe messreihe, boolean bereitsMitQplanVerknuepft) {
		this.bereitsMitQplanVerknuepft = bereitsMitQplanVerknuepft;
		
	
		// Must run before everything below, because every widget used afterwards is created in
		// initComponents.
		initComponents();
		// B Hilfe Contextsensitiv
		CSH.setHelpIDString(this.getRootPane(), "MesswerteAnwendenDialog");
		// E
		moveToFront();
		// The new-profile option is hidden, so its branches in the handlers run only if it becomes
		// selected some other way.
		neuesGWPErzeugenRadioButton.setVisible(false);

		// A measurement that is not yet linked gets no cancel button, so the user has to pick one
		// of the outcomes and press OK. A linked one loses the "only log it" option, since it is
		// already in the plan.
		nichtsoGutRadioButton.setVisible(!bereitsMitQplanVerknuepft);
		cancelButton.setVisible(bereitsMitQplanVerknuepft);
		

		this.messreihe = messreihe;
		// The model receives the table as well as the measurement, so it can work with the view
		// directly.
		matm = new MessreihenAkzeptierenTableModel(messreihe, messreihenTable);
		messreihenTable.setModel(matm);
		// These three strings are the values the column 5 editor can write back into the model for
		// a row.
		Vector moeglichkeiten = new Vector();
		moeglichkeiten.add("Nicht verwenden");
		moeglichkeiten.add("Ergänzen");
		moeglichkeiten.add("Ersetzen");
		JComboBox jbc = new JComboBox(moeglichkeiten);
		jbc.setFont(jLabel1.getFont());
		jbc.setBackground(Color.white);
		messreihenTable.getColumnModel().getColumn(5).setCellEditor(new DefaultCellEditor(jbc));
		// The renderer ignores the value it is passed. It builds a one-item combo from
		// matm.getSpurelementAkzeptieren() at the row index i, so that list must have an entry for
		// every table row.
		messreihenTable.getColumnModel().getColumn(5).setCellRenderer(new TableCellRenderer() {

			public Component getTableCellRendererComponent(JTable jTable, Object object, boolean b, boolean b0, int i, int i0) {
				Vector moeglichkeiten = new Vector();
				moeglichkeiten.add(matm.getSpurelementAkzeptieren().get(i));
				JComboBox jbc = new JComboBox(moeglichkeiten);
				jbc.setFont(jLabel1.getFont());
				jbc.setBackground(Color.white);
				return jbc;
			}
		});
		// A single DefaultTableCellRenderer is shared by columns 0 to 4, so all of them render as
		// plain text whatever column classes the model reports.
		DefaultTableCellRenderer dtcr = new DefaultTableCellRenderer();
		messreihenTable.getColumnModel().getColumn(5).setPreferredWidth(120);
		messreihenTable.getColumnModel().getColumn(4).setCellRenderer(dtcr);
		messreihenTable.getColumnModel().getColumn(3).setCellRenderer(dtcr);
		messreihenTable.getColumnModel().getColumn(2).setCellRenderer(dtcr);
		messreihenTable.getColumnModel().getColumn(1).setCellRenderer(dtcr);
		messreihenTable.getColumnModel().getColumn(0).setPreferredWidth(40);
		// Column 0 ends up with a preferred width of 60, because this call comes after the 40.
		messreihenTable.getColumnModel().getColumn(0).setPreferredWidth(60);
		messreihenTable.getColumnModel().getColumn(0).setCellRenderer(dtcr);
		messreihenTable.revalidate();
		// The text sets only the visible default of 2 seconds. The model's threshold changes only
		// when the field's action handler runs (Enter), which converts the text to milliseconds.
		mindestdauerFormattedTextField.setText("2");
	}

	/**
	 * Syncs the checkboxes and profile options with the main choice. "gut" checks and enables
	 * everything. "nicht so gut" unchecks both checkboxes but leaves them enabled, and disables
	 * the profile options. "verwerfen" unchecks and disables all of them. The three buttons share
	 * hauptAlternativenButtonGroup, so at most one branch applies.
	 */
	public void refreshHaltenUndHandwendungCheckbox() {
		if (guteMessungRadioButton.isSelected()) {
			handwendungenCheckBox.setSelected(true);
			haltenVerarbeitenCheckBox.setSelected(true);

			handwendungenCheckBox.setEnabled(true);
			haltenVerarbeitenCheckBox.setEnabled(true);
			ergaenzenGWPRadioButton.setEnabled(true);
			ersetzenGWPRadioButton.setEnabled(true);
			neuesGWPErzeugenRadioButton.setEnabled(true);
		}
		if (nichtsoGutRadioButton.isSelected()) {
			handwendungenCheckBox.setSelected(false);
			haltenVerarbeitenCheckBox.setSelected(false);

			handwendungenCheckBox.setEnabled(true);
			haltenVerarbeitenCheckBox.setEnabled(true);
			ergaenzenGWPRadioButton.setEnabled(false);
			ersetzenGWPRadioButton.setEnabled(false);
			neuesGWPErzeugenRadioButton.setEnabled(false);
		}
		if (verwerfenRadioButton.isSelected()) {
			handwendungenCheckBox.setSelected(false);
			haltenVerarbeitenCheckBox.setSelected(false);

			handwendungenCheckBox.setEnabled(false);
			haltenVerarbeitenCheckBox.setEnabled(false);
			ergaenzenGWPRadioButton.setEnabled(false);
			ersetzenGWPRadioButton.setEnabled(false);
			neuesGWPErzeugenRadioButton.setEnabled(false);
		}
		// Repainted because the caller has usually just changed the model's row choices.
		messreihenTable.repaint();
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 * WARNING: Do NOT modify this code. The content of this method is
	 * always regenerated by the Form Editor.
	 */
	private void initComponents() {//GEN-BEGIN:initComponents
		hauptAlternativenButtonGroup = new javax.swing.ButtonGroup();
		gwpbuttonGroup = new javax.swing.ButtonGroup();
		jLabel1 = new javax.swing.JLabel();
		nichtsoGutRadioButton = new javax.swing.JRadioButton();
		verwerfenRadioButton = new javax.swing.JRadioButton();
		guteMessungPanel = new javax.swing.JPanel();
		guteMessungRadioButton = new javax.swing.JRadioButton();
		neuesGWPErzeugenRadioButton = new javax.swing.JRadioButton();
		ergaenzenGWPRadioButton = new javax.swing.JRadioButton();
		ersetzenGWPRadioButton = new javax.swing.JRadioButton();
		haltenVerarbeitenCheckBox = new javax.swing.JCheckBox();
		handwendungenCheckBox = new javax.swing.JCheckBox();
		jLabel2 = new javax.swing.JLabel();
		mindestdauerFormattedTextField = new javax.swing.JFormattedTextField();
		jLabel3 = new javax.swing.JLabel();
		jScrollPane1 = new javax.swing.JScrollPane();
		messreihenTable = new javax.swing.JTable();
		jPanel1 = new javax.swing.JPanel();
		okButton = new javax.swing.JButton();
		cancelButton = new javax.swing.JButton();
		speichernjCheckBox = new javax.swing.JCheckBox();

		setTitle("Messergebnisse weiterverwenden.");
		setFrameIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/stopwatch_16.gif")));
		// Content pane rows from top: info label, the "gut" panel (1), the table (2), "nicht so
		// gut" (3), "verwerfen" (4), the save checkbox (5) and the buttons (6).
		getContentPane().setLayout(new java.awt.GridBagLayout());

		jLabel1.setFont(GuiStyles.labelFont);
		jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		jLabel1.setText("<html><center><b>Die Messung ist beendet.</b><br>Bitte beurteilen Sie nun die Qualität Ihrer Messung und<br>wählen Sie dann die weitere Vorgehensweise.</center></html>");
		jLabel1.setBorder(javax.swing.BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED, javax.swing.UIManager.getDefaults().getColor("Button.light"), new Color(51, 51, 0)));
		jLabel1.setOpaque(true);
		java.awt.GridBagConstraints gridBagConstraints;
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.insets = new java.awt.Insets(0, 3, 0, 3);
		// Has no gridx or gridy, so relative placement puts the label in the first cell, above row
		// 1.
		getContentPane().add(jLabel1, gridBagConstraints);

		hauptAlternativenButtonGroup.add(nichtsoGutRadioButton);
		nichtsoGutRadioButton.setFont(GuiStyles.labelFont);
		nichtsoGutRadioButton.setText("<html>Die Messung ist <font color=\"red\"><b>nicht so gut</b></font>, soll aber <b>protokolliert</b> werden.</html>");
		nichtsoGutRadioButton.setActionCommand("<html>Die Messung ist , soll aber protokolliert werden.</html>");
		nichtsoGutRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		nichtsoGutRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
		nichtsoGutRadioButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				nichtsoGutRadioButtonActionPerformed(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(5, 3, 0, 0);
		getContentPane().add(nichtsoGutRadioButton, gridBagConstraints);

		hauptAlternativenButtonGroup.add(verwerfenRadioButton);
		verwerfenRadioButton.setFont(GuiStyles.labelFont);
		// This selection does not last. guteMessungRadioButton is selected after joining the same
		// group, and the group then deselects this button.
		verwerfenRadioButton.setSelected(true);
		verwerfenRadioButton.setText("<html>Die Messung ist <font color=\"red\"><b>unbrauchbar</b></font>, ich möchte diese <b>verwerfen</b>.</html>");
		verwerfenRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		verwerfenRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
		verwerfenRadioButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				verwerfenRadioButtonActionPerformed(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(5, 3, 0, 0);
		getContentPane().add(verwerfenRadioButton, gridBagConstraints);

		// Inner rows: "gut" radio (0), "ergänzen" (1), "ersetzen" (2), "neu" (3), hold checkbox
		// (4), turn checkbox (5), then the minimum-duration label, field and "s" in columns 0 to 2
		// of row 6.
		guteMessungPanel.setLayout(new java.awt.GridBagLayout());

		hauptAlternativenButtonGroup.add(guteMessungRadioButton);
		guteMessungRadioButton.setFont(GuiStyles.labelFont);
		// It is already in the group when selected, so it takes the selection from "verwerfen" and
		// the form opens with "gut" chosen.
		guteMessungRadioButton.setSelected(true);
		guteMessungRadioButton.setText("<html>Die Messung ist <font color=\"green\"><b>gut</b></font>, ich möchte:</html>");
		guteMessungRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		guteMessungRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
		guteMessungRadioButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				guteMessungRadioButtonActionPerformed(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(5, 3, 3, 0);
		guteMessungPanel.add(guteMessungRadioButton, gridBagConstraints);

		gwpbuttonGroup.add(neuesGWPErzeugenRadioButton);
		neuesGWPErzeugenRadioButton.setFont(GuiStyles.labelKleinFont);
		neuesGWPErzeugenRadioButton.setText("<html>Ein <b>neues Geschwindigkeitsprofi</b>l erzeugen.</html>");
		neuesGWPErzeugenRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		neuesGWPErzeugenRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
		neuesGWPErzeugenRadioButton.setOpaque(false);
		neuesGWPErzeugenRadioButton.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				neuesGWPErzeugenRadioButtonItemStateChanged(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints.weighty = 0.5;
		gridBagConstraints.insets = new java.awt.Insets(4, 20, 0, 0);
		guteMessungPanel.add(neuesGWPErzeugenRadioButton, gridBagConstraints);

		gwpbuttonGroup.add(ergaenzenGWPRadioButton);
		ergaenzenGWPRadioButton.setFont(GuiStyles.labelKleinFont);
		// Selected before its listeners are added, so no handler runs now, while matm is still
		// null. "ergänzen" is the starting profile mode.
		ergaenzenGWPRadioButton.setSelected(true);
		ergaenzenGWPRadioButton.setText("<html>Das vorhandene <b>Geschwindigkeitsprofil ergänzen</b></html>");
		ergaenzenGWPRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		ergaenzenGWPRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
		ergaenzenGWPRadioButton.setOpaque(false);
		ergaenzenGWPRadioButton.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				ergaenzenGWPRadioButtonItemStateChanged(evt);
			}
		});
		ergaenzenGWPRadioButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				ergaenzenGWPRadioButtonActionPerformed(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new java.awt.Insets(4, 20, 0, 0);
		guteMessungPanel.add(ergaenzenGWPRadioButton, gridBagConstraints);

		gwpbuttonGroup.add(ersetzenGWPRadioButton);
		ersetzenGWPRadioButton.setFont(GuiStyles.labelKleinFont);
		ersetzenGWPRadioButton.setText("<html>Die einzelnen Werte im vorhandenen <b>Geschwindigkeitsprofil ersetzen</b></html>");
		ersetzenGWPRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		ersetzenGWPRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
		ersetzenGWPRadioButton.setOpaque(false);
		ersetzenGWPRadioButton.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				ersetzenGWPRadioButtonItemStateChanged(evt);
			}
		});
		ersetzenGWPRadioButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				ersetzenGWPRadioButtonActionPerformed(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new java.awt.Insets(4, 20, 0, 0);
		guteMessungPanel.add(ersetzenGWPRadioButton, gridBagConstraints);

		haltenVerarbeitenCheckBox.setFont(GuiStyles.labelKleinFont);
		haltenVerarbeitenCheckBox.setSelected(true);
		haltenVerarbeitenCheckBox.setText("<html>Die Dauer des jeweiligen <b>Haltens</b> soll im Plan aktualisiert werden.</html>");
		haltenVerarbeitenCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		haltenVerarbeitenCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
		haltenVerarbeitenCheckBox.setOpaque(false);
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.weighty = 0.5;
		gridBagConstraints.insets = new java.awt.Insets(11, 20, 0, 0);
		guteMessungPanel.add(haltenVerarbeitenCheckBox, gridBagConstraints);

		handwendungenCheckBox.setFont(GuiStyles.labelKleinFont);
		handwendungenCheckBox.setSelected(true);
		handwendungenCheckBox.setText("<html>Die Dauer von <b>Wendungen und Pirouetten</b> soll im Plan aktualisiert werden.</html>");
		handwendungenCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		handwendungenCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
		handwendungenCheckBox.setOpaque(false);
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 5;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.weighty = 0.5;
		gridBagConstraints.insets = new java.awt.Insets(4, 20, 5, 0);
		guteMessungPanel.add(handwendungenCheckBox, gridBagConstraints);

		jLabel2.setFont(GuiStyles.labelKleinFont);
		jLabel2.setText("Die Mindestdauer ab der einzelne Messdaten übernommen werden beträgt: ");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 6;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(5, 3, 0, 0);
		guteMessungPanel.add(jLabel2, gridBagConstraints);

		// Sets the display width to about two characters only. The field has no formatter, so its
		// content is parsed in mindestdauerFormattedTextFieldActionPerformed.
		mindestdauerFormattedTextField.setColumns(2);
		// An ActionListener on a text field fires when Enter is pressed. The caret listener below
		// has an empty body.
		mindestdauerFormattedTextField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				mindestdauerFormattedTextFieldActionPerformed(evt);
			}
		});
		mindestdauerFormattedTextField.addCaretListener(new javax.swing.event.CaretListener() {
			public void caretUpdate(javax.swing.event.CaretEvent evt) {
				mindestdauerFormattedTextFieldCaretUpdate(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 6;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		guteMessungPanel.add(mindestdauerFormattedTextField, gridBagConstraints);

		jLabel3.setFont(GuiStyles.labelKleinFont);
		jLabel3.setText("s");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 6;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(0, 3, 0, 0);
		guteMessungPanel.add(jLabel3, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new java.awt.Insets(0, 3, 0, 3);
		getContentPane().add(guteMessungPanel, gridBagConstraints);

		jScrollPane1.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "In dieser Tabelle können Sie festlegen, welche Werte verwendet werden sollen:", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, GuiStyles.borderTitleKleinFont));
		messreihenTable.setFont(GuiStyles.tableFont);
		// A placeholder model. The constructor replaces it with matm, whose columns the renderer
		// setup refers to by index 0 to 5.
		messreihenTable.setModel(new javax.swing.table.DefaultTableModel(
						new Object[][]{
							{null, null, null, null},
							{null, null, null, null},
							{null, null, null, null},
							{null, null, null, null}
						},
						new String[]{
							"Title 1", "Title 2", "Title 3", "Title 4"
						}));
		messreihenTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_ALL_COLUMNS);
		jScrollPane1.setViewportView(messreihenTable);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(0, 3, 0, 3);
		getContentPane().add(jScrollPane1, gridBagConstraints);

		okButton.setFont(GuiStyles.buttonDefaultFont);
		okButton.setText("Ok");
		okButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				okButtonActionPerformed(evt);
			}
		});

		jPanel1.add(okButton);

		cancelButton.setFont(GuiStyles.buttonFont);
		cancelButton.setText("Abbrechen");
		cancelButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cancelButtonActionPerformed(evt);
			}
		});

		jPanel1.add(cancelButton);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 6;
		getContentPane().add(jPanel1, gridBagConstraints);

		speichernjCheckBox.setFont(GuiStyles.labelFont);
		speichernjCheckBox.setSelected(true);
		speichernjCheckBox.setText("<html>Plan und Messwerte speichern</html>");
		speichernjCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		speichernjCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 5;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(5, 3, 0, 0);
		getContentPane().add(speichernjCheckBox, gridBagConstraints);

		java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
		// Centres a 593x533 frame using the full screen size. For example, a 1920x1080 screen
		// gives x = (1920-593)/2 = 663 and y = (1080-533)/2 = 273, and these bounds are then
		// applied relative to the frame's parent.
		setBounds((screenSize.width - 593) / 2, (screenSize.height - 533) / 2, 593, 533);
	}//GEN-END:initComponents

	/**
	 * Closes without touching the plan or the measurement. Nothing is added, removed or saved.
	 */
	private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
		this.setVisible(false);
		this.dispose();
	}//GEN-LAST:event_cancelButtonActionPerformed

	private void mindestdauerFormattedTextFieldCaretUpdate(javax.swing.event.CaretEvent evt) {//GEN-FIRST:event_mindestdauerFormattedTextFieldCaretUpdate
	}//GEN-LAST:event_mindestdauerFormattedTextFieldCaretUpdate

	/**
	 * Converts seconds to milliseconds, so "3" becomes 3000. Any parse failure, including an empty
	 * field, resets the text from the model: for example, 2500 ms gives 2500/1000.0 = 2.5, which
	 * is truncated to "2". The current profile mode is then reapplied, and sinnvolleVorbelegung
	 * recomputes the defaults against the new threshold.
	 */
	private void mindestdauerFormattedTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mindestdauerFormattedTextFieldActionPerformed
		try {
			matm.setMindestdauerZumAkzeptieren(Integer.parseInt(mindestdauerFormattedTextField.getText()) * 1000);
		} catch (Exception e) {
			mindestdauerFormattedTextField.setText("" + ((int) (matm.getMindestdauerZumAkzeptieren() / 1000.0)));
		}
		// The new-profile mode first clears every row and then marks all of them for replacement.
		if (neuesGWPErzeugenRadioButton.isSelected()) {
			matm.keinesVerwenden();
			matm.allesErsetzen();
		}
		if (ergaenzenGWPRadioButton.isSelected()) {
			matm.allesErgaenzen();
		}
		if (ersetzenGWPRadioButton.isSelected()) {
			matm.allesErsetzen();
		}
		matm.sinnvolleVorbelegung();
		messreihenTable.revalidate();
		messreihenTable.repaint();
	}//GEN-LAST:event_mindestdauerFormattedTextFieldActionPerformed

	/**
	 * ItemListeners fire on both selection and deselection. The isSelected guard means a deselect
	 * event only repaints. A user click also fires the matching ActionListener further down.
	 */
	private void ergaenzenGWPRadioButtonItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_ergaenzenGWPRadioButtonItemStateChanged
		if (ergaenzenGWPRadioButton.isSelected()) {
			matm.allesErgaenzen();
			matm.sinnvolleVorbelegung();
		}
		messreihenTable.repaint();
	}//GEN-LAST:event_ergaenzenGWPRadioButtonItemStateChanged

	/**
	 * Same pattern as the "ergänzen" item handler: all rows are set to replace, and then the
	 * default pre-selection is applied.
	 */
	private void ersetzenGWPRadioButtonItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_ersetzenGWPRadioButtonItemStateChanged
		if (ersetzenGWPRadioButton.isSelected()) {
			matm.allesErsetzen();
			matm.sinnvolleVorbelegung();
		}
		messreihenTable.repaint();
	}//GEN-LAST:event_ersetzenGWPRadioButtonItemStateChanged

	/**
	 * Reacts to the hidden new-profile option in the same way as "ersetzen".
	 */
	private void neuesGWPErzeugenRadioButtonItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_neuesGWPErzeugenRadioButtonItemStateChanged
		if (neuesGWPErzeugenRadioButton.isSelected()) {
			matm.allesErsetzen();
			matm.sinnvolleVorbelegung();
		}
		messreihenTable.repaint();
	}//GEN-LAST:event_neuesGWPErzeugenRadioButtonItemStateChanged

	/**
	 * Besides resetting the rows, this re-checks the save box, which "verwerfen" may have cleared.
	 */
	private void ersetzenGWPRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_ersetzenGWPRadioButtonActionPerformed
		matm.allesErsetzen();
		matm.sinnvolleVorbelegung();
		messreihenTable.repaint();
		speichernjCheckBox.setSelected(true);
	}//GEN-LAST:event_ersetzenGWPRadioButtonActionPerformed

	private void ergaenzenGWPRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_ergaenzenGWPRadioButtonActionPerformed
		matm.allesErgaenzen();
		matm.sinnvolleVorbelegung();
		messreihenTable.repaint();
		speichernjCheckBox.setSelected(true);
	}//GEN-LAST:event_ergaenzenGWPRadioButtonActionPerformed

	/**
	 * Clears all row choices and unchecks saving. With that box unchecked, speichern on OK only
	 * refreshes the trainer panel.
	 */
	private void verwerfenRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_verwerfenRadioButtonActionPerformed
		matm.keinesVerwenden();
		refreshHaltenUndHandwendungCheckbox();
		messreihenTable.repaint();
		speichernjCheckBox.setSelected(false);
	}//GEN-LAST:event_verwerfenRadioButtonActionPerformed

	/**
	 * Clears the row choices but leaves the save box as it is, so a logged-only measurement is
	 * still saved by default.
	 */
	private void nichtsoGutRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_nichtsoGutRadioButtonActionPerformed
		matm.keinesVerwenden();
		refreshHaltenUndHandwendungCheckbox();
	}//GEN-LAST:event_nichtsoGutRadioButtonActionPerformed

	/**
	 * Marks every row for "ergänzen", whichever profile option is selected, and skips
	 * sinnvolleVorbelegung. The next profile-option event resets the rows again.
	 */
	private void guteMessungRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_guteMessungRadioButtonActionPerformed
		matm.allesErgaenzen();
		refreshHaltenUndHandwendungCheckbox();
	}//GEN-LAST:event_guteMessungRadioButtonActionPerformed

	/**
	 * Builds the summary text step by step. The early-return paths close the frame without a
	 * dialog. Only the full "gut" path shows the summary and updates the profile and durations.
	 */
	private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
		String message = "";
		if (verwerfenRadioButton.isSelected()) {
			// Removing from the plan's list changes nothing if the measurement was never added,
			// which is the case for an unlinked one.
			messreihe.getQuadrillenPlan().getMessreihen().remove(messreihe);
			setVisible(false);
			dispose();
			speichern(messreihe);
			return;
		}
		if (!bereitsMitQplanVerknuepft) {
			message += "Die Messung wurde mit folgendem Ergebnis abgeschlossen:\n\n"
							+ "\t- Die Messung wurde protokolliert.\n";
			// Runs before the "nicht so gut" check, so an unlinked measurement is always recorded
			// in the plan unless it is discarded.
			messreihe.setSollDauerInMsec(messreihe.getQuadrillenPlan().getSollZeitInMillis());
			messreihe.getQuadrillenPlan().getMessreihen().add(messreihe);
		} else {
			message += "Die Messreihe wurde wie folgt verwertet:\n\n";
		}
		if (nichtsoGutRadioButton.isSelected()) {
			setVisible(false);
			dispose();
			speichern(messreihe);
			return;
		}
		if (neuesGWPErzeugenRadioButton.isSelected()) {
			message += "\t- Ein neues Geschwindigkeitsprofil wurde erzeugt und dem aktuellen Plan zugeordnet.\n";
			// The profile is zeroed before wendeProfilAn, so the applied values become its entire
			// content.
			messreihe.getQuadrillenPlan().getGeschwindigkeitsProfil().aufNullSetzen();
		}
		// wendeProfilAn reads the per-row choices from matm, applies them, and returns text that
		// is appended to the summary.
		message += messreihe.getQuadrillenPlan().getGeschwindigkeitsProfil().wendeProfilAn(matm);
		if (haltenVerarbeitenCheckBox.isSelected()) {
			int haltenZaehler = 0;
			// getSpurelemente and getDauerProSpurelement are parallel lists: entry i of the second
			// is the measured duration of element i. Each duration must be a Long, or the cast
			// fails.
			for (int i = 0; i < messreihe.getSpurelemente().size(); i++) {
				Spurelement mysele = (Spurelement) messreihe.getSpurelemente().get(i);
				// Gangartsymbol 1 steht für Halten
				if (mysele.getParent().getPferd().getGangartSymbol() == 1) {
					// The measured duration of this element overwrites the duration of the figure
					// of its parent's horse, which is in the hold gait.
					mysele.getParent().getPferd().getFigur().setDauer((Long) messreihe.getDauerProSpurelement().get(i));
					haltenZaehler++;
				}
			}
			message += "\t- Bei " + haltenZaehler + "-maligem Halten wurde die Dauer im Plan angepasst.\n";			
		}
		if (handwendungenCheckBox.isSelected()){
			int hwZaehler = 0;
			for (int i = 0; i < messreihe.getSpurelemente().size(); i++) {
				Spurelement mysele = (Spurelement) messreihe.getSpurelemente().get(i);
				// Matches the exact class, so subclasses of HandWendung are not counted or
				// updated.
				if (mysele.getClass().equals(HandWendung.class)) {
					((HandWendung) mysele).setDauerInMs((Long) messreihe.getDauerProSpurelement().get(i));
					hwZaehler++;
				}
			}
			message += "\t- Bei " + hwZaehler + " Wendungen/Pirouetten wurde die Dauer im Plan angepasst.\n";			
		}
		// The text returned by speichern is added to the summary shown below.
		message += speichern(messreihe);
		setVisible(false);
		// The frame is hidden before the dialog opens and disposed only after the user closes it.
		JOptionPane.showMessageDialog(this, message, "Messung verwertet", JOptionPane.INFORMATION_MESSAGE);
		dispose();
	}//GEN-LAST:event_okButtonActionPerformed

	/**
	 * Saves only when the save box is checked. A plan with an existing file is written to it
	 * directly. Otherwise a save dialog filtered by QPLFileFilter asks for a target, and on
	 * approval it becomes the plan's file before saving. The returned lines come only from that
	 * dialog path. The trainer panel is refreshed whether or not anything was saved.
	 */
	String speichern(Messreihe messreihe) {
		String message = "";
		if (speichernjCheckBox.isSelected()) {
			// Musst auch direkt gespeichert werden.
			QuadrillenPlan qp = messreihe.getQuadrillenPlan();
			if (qp.getFile() != null && qp.getFile().exists()) {
				new QPlanSpeichernCommand(qp, qp.getFile()).execute();
			} else {
				JFileChooser jfc = new JFileChooser();
				jfc.setFileFilter(new QPLFileFilter());
				if (jfc.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
					message += "\t- Plan mit Messwerten gespeichert.\n";
					qp.setFile(jfc.getSelectedFile());
					new QPlanSpeichernCommand(qp, qp.getFile()).execute();
				} else {
					message += "\t- Plan mit Messwerten konnte nicht gespeichert werden!\n";
				}
			}
		}
		// Null when no panel was attached, and then no refresh happens.
		if (quadrillenTrainerPanel != null) {
			quadrillenTrainerPanel.refreshMessreihenTable();
		}
		return message;
	}
	/**
	 * Optional back-reference, set from outside through setQuadrillenTrainerPanel, so its
	 * measurement table can show the changed list.
	 */
	private QuadrillenTrainerPanel quadrillenTrainerPanel;

	public QuadrillenTrainerPanel getQuadrillenTrainerPanel() {
		return quadrillenTrainerPanel;
	}

	public void setQuadrillenTrainerPanel(QuadrillenTrainerPanel quadrillenTrainerPanel) {
		this.quadrillenTrainerPanel = quadrillenTrainerPanel;
	}

	// Variables declaration - do not modify//GEN-BEGIN:variables
	javax.swing.JButton cancelButton;
	javax.swing.JRadioButton ergaenzenGWPRadioButton;
	javax.swing.JRadioButton ersetzenGWPRadioButton;
	javax.swing.JPanel guteMessungPanel;
	javax.swing.JRadioButton guteMessungRadioButton;
	javax.swing.ButtonGroup gwpbuttonGroup;
	javax.swing.JCheckBox haltenVerarbeitenCheckBox;
	javax.swing.JCheckBox handwendungenCheckBox;
	javax.swing.ButtonGroup hauptAlternativenButtonGroup;
	javax.swing.JLabel jLabel1;
	javax.swing.JLabel jLabel2;
	javax.swing.JLabel jLabel3;
	javax.swing.JPanel jPanel1;
	javax.swing.JScrollPane jScrollPane1;
	javax.swing.JTable messreihenTable;
	javax.swing.JFormattedTextField mindestdauerFormattedTextField;
	javax.swing.JRadioButton neuesGWPErzeugenRadioButton;
	javax.swing.JRadioButton nichtsoGutRadioButton;
	javax.swing.JButton okButton;
	javax.swing.JCheckBox speichernjCheckBox;
	javax.swing.JRadioButton verwerfenRadioButton;
	// End of variables declaration//GEN-END:variables
}
