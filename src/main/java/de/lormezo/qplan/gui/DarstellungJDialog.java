/*
 * Shows a settings dialog for how the riding arena, the horse notation and the simulation trail
 * are drawn, and lets the user edit the arena's graphic objects. The constructor takes a clone of
 * the passed GuiProperties, builds the Swing form, loads the property values into the controls,
 * then creates a ReitbahnGrafikEditorPanel preview and fills the graphics list. Each checkbox
 * change goes through checkboxChanged to aktualisieren, which writes every control value back into
 * the live GuiProperties, repaints the preview and rebuilds the list. The graphic buttons add,
 * delete or configure entries of the arena's graphic-object vector in place. OK writes the values
 * once more and closes the dialog; Abbrechen hands the cloned snapshot back to the plan.
 */
package de.lormezo.qplan.gui;

import de.lormezo.qplan.gui.colorpalettes.ColorPaletteDialog;
import de.lormezo.qplan.gui.tools.GuiStyles;
import de.lormezo.qplan.gui.tools.StandardDialoge;
import de.lormezo.qplan.model.springen.HindernisGrafikObjekt;
import de.lormezo.qplan.model.springen.ReitbahnGrafikObjekt;
import de.lormezo.qplan.model.springen.SVGReitbahnGrafikObjekt;

import java.awt.Frame;
import java.io.File;
import java.util.Vector;

import javax.help.CSH;
import javax.swing.DefaultListModel;
import javax.swing.JFileChooser;
import javax.swing.ListSelectionModel;

/**
 * Whether the dialog is modal is left to the caller. The fields below hold the edited state, the
 * preview and the controls built by initComponents.
 */
public class DarstellungJDialog extends javax.swing.JDialog {
	/**
	 * Editor panel whose figure gives access to the quadrille plan, its arena and the arena's
	 * graphic-object vector. Abbrechen also repaints it after restoring the settings.
	 */
	private ReitbahnPanel reitbahnEditorPanel;
	/**
	 * Preview and graphic editor. It stays null until late in the constructor, and aktualisieren
	 * uses that null to tell that the form is still being loaded, so it must keep being created
	 * after the controls are filled.
	 */
	private ReitbahnGrafikEditorPanel rvp;
	/**
	 * The object aktualisieren writes into on every change. Abbrechen replaces it with the
	 * snapshot.
	 */
	private GuiProperties guiProperties;
	/**
	 * Clone taken at the very start of the constructor, before any control exists, so it holds the
	 * values as they were when the dialog opened.
	 */
	private GuiProperties originalGuiProperties;
	private javax.swing.ButtonGroup stilisiertbuttonGroup;
	/**
	 * Cast to QuadrillenPlanerDesktop for the help broker, the help set and the temp directory, so
	 * the parent must be of that type.
	 */
	Frame parentFrame;
	/**
	 * Cached once in the constructor. The selection listener reads from it and the delete button
	 * removes from it by list index, which only lines up while its order matches the list model
	 * that listeAktualisieren builds from getGrafikObjekte.
	 */
	Vector grafiken;
	private javax.swing.JButton abbrechenButton;
	private de.lormezo.qplan.gui.FarbeJButton bandeFarbeJButton;
	private javax.swing.JRadioButton bewegenjRadioButton1;
	private javax.swing.JRadioButton breiteAendernjRadioButton1;
	private javax.swing.JPanel centerPanel;
	private javax.swing.ButtonGroup grafikOperationbuttonGroup;
	private javax.swing.JPanel grafikenPanel;
	private javax.swing.JList grafikenjList;
	private javax.swing.JRadioButton hoheAendernjRadioButton3;
	private javax.swing.JCheckBox hufschlagEinzeichnenCheckBox;
	private de.lormezo.qplan.gui.FarbeJButton hufschlagFarbeJButton;
	private javax.swing.JPanel infojPanel1;
	private javax.swing.JCheckBox innenLiegendeBahnbezeichnungenCheckBox;
	private javax.swing.JButton jButton1;
	private javax.swing.JButton jButton2;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JLabel jLabel2;
	private javax.swing.JLabel jLabel3;
	private javax.swing.JLabel jLabel4;
	private javax.swing.JPanel jPanel1;
	private javax.swing.JScrollPane jScrollPane1;
	private de.lormezo.qplan.gui.FarbeJButton klassischeBBZFarbeJButton;
	private javax.swing.JButton konfigurationjButton;
	private javax.swing.JRadioButton linearSkalierenjRadioButton2;
	private de.lormezo.qplan.gui.FarbeJButton linien5mFarbeJButton;
	private javax.swing.JButton loeschenJButton;
	private javax.swing.JButton neueGrafikjButton;
	private javax.swing.JButton neuhindernisjButton;
	private javax.swing.JCheckBox numberjCheckBox1;
	private javax.swing.JButton okButton;
	private javax.swing.JPanel operationsjPanel;
	private javax.swing.JCheckBox pfeilnotationjCheckBox1;
	private javax.swing.JPanel pferdjPanel;
	private javax.swing.JPanel reitbahnPanel;
	private javax.swing.JRadioButton rotierenjRadioButton4;
	private javax.swing.JSpinner schweifLaengeJSpinner;
	private javax.swing.JPanel situationPanel;
	private javax.swing.JPanel southPanel;
	private javax.swing.JSpinner spurPunktGroessejSpinner;
	private javax.swing.JCheckBox stilisiertjCheckBox;
	private de.lormezo.qplan.gui.FarbeJButton systematischBBZFarbeJButton1;
	private javax.swing.JCheckBox textBoxenEinzeichnenCheckBox1;
	private javax.swing.JPanel vorschaujPanel;
	private javax.swing.JCheckBox zeichne5mLinienCheckBox;
	private javax.swing.JCheckBox zeichneKlassischeBahnbezeichnungenCheckBox;
	private javax.swing.JCheckBox zeichneRahmenCheckBox1;
	private javax.swing.JCheckBox zeichneSystematischeBahnbezeichnungenCheckBox;
	private javax.swing.JCheckBox zeichneWarnungenEin;

	public DarstellungJDialog(Frame parent, boolean modal,
			ReitbahnPanel preitbahnEditorPanel,
			GuiProperties guiProperties) {
		super(parent, modal);
		// The clone comes first so the snapshot is taken before any write-back from the controls
		// can change the shared object.
		originalGuiProperties = guiProperties.clone();

        this.parentFrame = parent;
		this.reitbahnEditorPanel = preitbahnEditorPanel;

		((QuadrillenPlanerDesktop)parentFrame).helpBroker.enableHelpKey(getRootPane(), "ModusDarstellung", ((QuadrillenPlanerDesktop)parent).helpSet);
		CSH.setHelpIDString(getRootPane(), "ModusDarstellung");
		
		// Assigned before the controls are loaded below. The setSelected calls fire item listeners
		// into aktualisieren, which skips the write-back while rvp is still null, so half-loaded
		// controls never overwrite properties that have not been read yet.
		this.guiProperties = guiProperties;
		initComponents();

		// Eigenschaften auf dem Bildschirm darstellen
		this.hufschlagEinzeichnenCheckBox
				.setSelected(guiProperties.isReitbahnZeichneHufschlag());
		this.zeichneSystematischeBahnbezeichnungenCheckBox
				.setSelected(guiProperties.isReitbahnZeichneSystematischeBBZ());
		this.zeichne5mLinienCheckBox.setSelected(guiProperties
				.isReitbahnZeichneLinien());
		this.zeichneKlassischeBahnbezeichnungenCheckBox
				.setSelected(guiProperties.isReitbahnZeichneKlassischeBBZ());
		this.innenLiegendeBahnbezeichnungenCheckBox
				.setSelected(guiProperties.isReitbahnZeichneInnenliegendeBBZ());
		this.zeichneRahmenCheckBox1.setSelected(guiProperties
				.isReitbahnZeichneRahmen());
		this.hufschlagFarbeJButton.setFarbe(guiProperties
				.getReitbahnFarbeHufschlag());
		this.linien5mFarbeJButton.setFarbe(guiProperties
				.getReitbahnFarbe5mLinien());
		this.klassischeBBZFarbeJButton.setFarbe(guiProperties
				.getReitbahnFarbeKlassischeBBZ());
		this.systematischBBZFarbeJButton1.setFarbe(guiProperties
				.getReitbahnFarbeSystematischeBBZ());
		this.bandeFarbeJButton.setFarbe(guiProperties.getReitbahnFarbeRahmen());
		this.textBoxenEinzeichnenCheckBox1.setSelected(guiProperties
				.isReitbahnZeichneTextBoxes());
		this.zeichneWarnungenEin.setSelected(guiProperties
				.isReitbahnZeichneWarnungen());
		// A boxed Integer matches the spinner's default number model. aktualisieren later reads it
		// back through toString and parseInt.
		this.spurPunktGroessejSpinner.setValue(new Integer(guiProperties
				.getSpurPunktGroesse()));
		// The property holds milliseconds and the spinner shows whole seconds. Example: 2500 ms
		// shows as 2, and the next aktualisieren stores 2000, so any remainder below a full second
		// is dropped.
		this.schweifLaengeJSpinner.setValue(new Integer(guiProperties
				.getSpurSchweifLaengeInMsec() / 1000));
		pfeilnotationjCheckBox1.setSelected(guiProperties.isPfeilNotationPferd());
		stilisiertjCheckBox.setSelected(guiProperties.isStilisierteNotationPferd());
		numberjCheckBox1.setSelected(guiProperties.isNummerPferd());
		
		// Enter in the dialog triggers OK, which writes the values one last time.
		this.getRootPane().setDefaultButton(okButton);

		// Grafiken initialisieren
		this.rvp = new ReitbahnGrafikEditorPanel(preitbahnEditorPanel
				.getFigur().getQuadrillenPlan(), this);

		// The same vector is fetched again by the add buttons and by listeAktualisieren. Adds made
		// there show up here, provided getGrafikObjekte keeps returning this instance.
		this.grafiken = reitbahnEditorPanel.getFigur().getQuadrillenPlan()
				.getReitbahn().getGrafikObjekte();

		// Single selection because the preview works on exactly one selected graphic.
		grafikenjList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		grafikenjList
				.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
					public void valueChanged(
							javax.swing.event.ListSelectionEvent listSelectionEvent) {
						// The index is -1 when the selection is cleared, for example when
						// listeAktualisieren installs a new model. In that case the preview keeps
						// its previous selection and is only repainted.
						if (DarstellungJDialog.this.grafikenjList
								.getSelectedIndex() >= 0)
							rvp
									.setSelektierteGrafik((ReitbahnGrafikObjekt) grafiken
											.get(DarstellungJDialog.this.grafikenjList
													.getSelectedIndex()));
						rvp.repaint();
					}
				});

		// listeAktualisieren reads rvp.selektierteGrafik, so it can only run after rvp has been
		// created above.
		listeAktualisieren();

		// vorschaujPanel uses GridLayout(1, 1), so the preview fills the whole titled panel.
		vorschaujPanel.add(rvp);
		rvp.repaint();
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents() {
		java.awt.GridBagConstraints gridBagConstraints;

		// The five radio buttons share this group, so at most one graphic operation is selected at
		// a time.
		grafikOperationbuttonGroup = new javax.swing.ButtonGroup();
		centerPanel = new javax.swing.JPanel();
		reitbahnPanel = new javax.swing.JPanel();
		hufschlagEinzeichnenCheckBox = new javax.swing.JCheckBox();
		zeichne5mLinienCheckBox = new javax.swing.JCheckBox();
		zeichneSystematischeBahnbezeichnungenCheckBox = new javax.swing.JCheckBox();
		zeichneKlassischeBahnbezeichnungenCheckBox = new javax.swing.JCheckBox();
		zeichneRahmenCheckBox1 = new javax.swing.JCheckBox();
		hufschlagFarbeJButton = new FarbeJButton();
		linien5mFarbeJButton = new FarbeJButton();
		systematischBBZFarbeJButton1 = new FarbeJButton();
		klassischeBBZFarbeJButton = new FarbeJButton();
		bandeFarbeJButton = new FarbeJButton();
		zeichneWarnungenEin = new javax.swing.JCheckBox();
		innenLiegendeBahnbezeichnungenCheckBox = new javax.swing.JCheckBox();
		textBoxenEinzeichnenCheckBox1 = new javax.swing.JCheckBox();
		situationPanel = new javax.swing.JPanel();
		jButton1 = new javax.swing.JButton();
		jLabel1 = new javax.swing.JLabel();
		jLabel2 = new javax.swing.JLabel();
		spurPunktGroessejSpinner = new javax.swing.JSpinner();
		schweifLaengeJSpinner = new javax.swing.JSpinner();
		pferdjPanel = new javax.swing.JPanel();
		pfeilnotationjCheckBox1 = new javax.swing.JCheckBox();
		stilisiertjCheckBox = new javax.swing.JCheckBox();
		numberjCheckBox1 = new javax.swing.JCheckBox();
		infojPanel1 = new javax.swing.JPanel();
		jLabel4 = new javax.swing.JLabel();
		jLabel3 = new javax.swing.JLabel();
		vorschaujPanel = new javax.swing.JPanel();
		grafikenPanel = new javax.swing.JPanel();
		operationsjPanel = new javax.swing.JPanel();
		bewegenjRadioButton1 = new javax.swing.JRadioButton();
		linearSkalierenjRadioButton2 = new javax.swing.JRadioButton();
		hoheAendernjRadioButton3 = new javax.swing.JRadioButton();
		breiteAendernjRadioButton1 = new javax.swing.JRadioButton();
		rotierenjRadioButton4 = new javax.swing.JRadioButton();
		jScrollPane1 = new javax.swing.JScrollPane();
		grafikenjList = new javax.swing.JList();
		jPanel1 = new javax.swing.JPanel();
		neueGrafikjButton = new javax.swing.JButton();
		loeschenJButton = new javax.swing.JButton();
		neuhindernisjButton = new javax.swing.JButton();
		konfigurationjButton = new javax.swing.JButton();
		jButton2 = new javax.swing.JButton();
		southPanel = new javax.swing.JPanel();
		okButton = new javax.swing.JButton();
		abbrechenButton = new javax.swing.JButton();

		// Closing the window through its frame only disposes it and never runs the Abbrechen
		// handler, so the values last written by aktualisieren stay in place.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Einstellungen - Darstellung");
		// centerPanel has three columns: the preview in column 0, the option panels stacked in
		// rows 0 to 3 of column 1, and the info images in column 2.
		centerPanel.setLayout(new java.awt.GridBagLayout());

		reitbahnPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Reitbahn", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, GuiStyles.borderTitleKleinFont));
		reitbahnPanel.setLayout(new java.awt.GridBagLayout());

		hufschlagEinzeichnenCheckBox.setFont(GuiStyles.labelFont);
		// This default selection is set before the listener is attached, so it fires no event. The
		// constructor later replaces it with the stored value.
		hufschlagEinzeichnenCheckBox.setSelected(true);
		hufschlagEinzeichnenCheckBox.setText("zeichne den Hufschlag ein");
		hufschlagEinzeichnenCheckBox.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				checkboxChanged(evt);
			}
		});

		// In reitbahnPanel, column 0 holds the 25x25 colour buttons and column 1 holds the
		// matching checkbox in the same row.
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		reitbahnPanel.add(hufschlagEinzeichnenCheckBox, gridBagConstraints);

		zeichne5mLinienCheckBox.setFont(GuiStyles.labelFont);
		zeichne5mLinienCheckBox.setSelected(true);
		zeichne5mLinienCheckBox.setText("zeichne die 5m Linien ein");
		zeichne5mLinienCheckBox.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				checkboxChanged(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		reitbahnPanel.add(zeichne5mLinienCheckBox, gridBagConstraints);

		zeichneSystematischeBahnbezeichnungenCheckBox.setFont(GuiStyles.labelFont);
		zeichneSystematischeBahnbezeichnungenCheckBox.setSelected(true);
		zeichneSystematischeBahnbezeichnungenCheckBox.setText("zeichne systematische Bahnbezeichnungen ein");
		zeichneSystematischeBahnbezeichnungenCheckBox.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				checkboxChanged(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		reitbahnPanel.add(zeichneSystematischeBahnbezeichnungenCheckBox, gridBagConstraints);

		zeichneKlassischeBahnbezeichnungenCheckBox.setFont(GuiStyles.labelFont);
		zeichneKlassischeBahnbezeichnungenCheckBox.setSelected(true);
		zeichneKlassischeBahnbezeichnungenCheckBox.setText("zeichne klassische Bahnbezeichnungen ein");
		zeichneKlassischeBahnbezeichnungenCheckBox.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				checkboxChanged(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		reitbahnPanel.add(zeichneKlassischeBahnbezeichnungenCheckBox, gridBagConstraints);

		zeichneRahmenCheckBox1.setFont(GuiStyles.labelFont);
		zeichneRahmenCheckBox1.setSelected(true);
		zeichneRahmenCheckBox1.setText("zeichne die Bande ein");
		zeichneRahmenCheckBox1.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				checkboxChanged(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		// Row 5 because row 4 is taken by the inner lane-marker checkbox added further down.
		gridBagConstraints.gridy = 5;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		reitbahnPanel.add(zeichneRahmenCheckBox1, gridBagConstraints);

		hufschlagFarbeJButton.setMaximumSize(new java.awt.Dimension(25, 25));
		hufschlagFarbeJButton.setMinimumSize(new java.awt.Dimension(25, 25));
		hufschlagFarbeJButton.setPreferredSize(new java.awt.Dimension(25, 25));
		hufschlagFarbeJButton.setTitel("Farbe der Hufschlaglinie");
		hufschlagFarbeJButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				hufschlagFarbeJButtonActionPerformed(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		reitbahnPanel.add(hufschlagFarbeJButton, gridBagConstraints);

		linien5mFarbeJButton.setMaximumSize(new java.awt.Dimension(25, 25));
		linien5mFarbeJButton.setMinimumSize(new java.awt.Dimension(25, 25));
		linien5mFarbeJButton.setPreferredSize(new java.awt.Dimension(25, 25));
		linien5mFarbeJButton.setTitel("Farbe der 5m Linien");
		linien5mFarbeJButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				linien5mFarbeJButtonActionPerformed(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		reitbahnPanel.add(linien5mFarbeJButton, gridBagConstraints);

		systematischBBZFarbeJButton1.setMaximumSize(new java.awt.Dimension(25, 25));
		systematischBBZFarbeJButton1.setMinimumSize(new java.awt.Dimension(25, 25));
		systematischBBZFarbeJButton1.setPreferredSize(new java.awt.Dimension(25, 25));
		systematischBBZFarbeJButton1.setTitel("Farbe der systematischen Bahnbezeichnungen");
		// The systematic, classic and boundary colour buttons have no listener here. Their colours
		// reach guiProperties only when aktualisieren next runs, at the latest on OK.
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		reitbahnPanel.add(systematischBBZFarbeJButton1, gridBagConstraints);

		klassischeBBZFarbeJButton.setMaximumSize(new java.awt.Dimension(25, 25));
		klassischeBBZFarbeJButton.setMinimumSize(new java.awt.Dimension(25, 25));
		klassischeBBZFarbeJButton.setPreferredSize(new java.awt.Dimension(25, 25));
		klassischeBBZFarbeJButton.setTitel("Farbe der klassischen Bahnbezeichnungen");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		reitbahnPanel.add(klassischeBBZFarbeJButton, gridBagConstraints);

		bandeFarbeJButton.setMaximumSize(new java.awt.Dimension(25, 25));
		bandeFarbeJButton.setMinimumSize(new java.awt.Dimension(25, 25));
		bandeFarbeJButton.setPreferredSize(new java.awt.Dimension(25, 25));
		bandeFarbeJButton.setTitel("Farbe der Bande");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 5;
		reitbahnPanel.add(bandeFarbeJButton, gridBagConstraints);

		zeichneWarnungenEin.setFont(GuiStyles.labelFont);
		zeichneWarnungenEin.setSelected(true);
		zeichneWarnungenEin.setText("zeichne Warnsymbole ein");
		zeichneWarnungenEin.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				checkboxChanged(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 6;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		reitbahnPanel.add(zeichneWarnungenEin, gridBagConstraints);

		innenLiegendeBahnbezeichnungenCheckBox.setFont(GuiStyles.labelFont);
		innenLiegendeBahnbezeichnungenCheckBox.setSelected(true);
		innenLiegendeBahnbezeichnungenCheckBox.setText("zeichne auch innenliegende Bahnbezeichnungen ein");
		innenLiegendeBahnbezeichnungenCheckBox.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				checkboxChanged(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		reitbahnPanel.add(innenLiegendeBahnbezeichnungenCheckBox, gridBagConstraints);

		textBoxenEinzeichnenCheckBox1.setFont(GuiStyles.labelFont);
		textBoxenEinzeichnenCheckBox1.setSelected(true);
		textBoxenEinzeichnenCheckBox1.setText("zeichne die Textboxen");
		textBoxenEinzeichnenCheckBox1.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				checkboxChanged(evt);
			}
		});

		// This checkbox has both an item listener and an action listener, so one click runs
		// aktualisieren twice.
		textBoxenEinzeichnenCheckBox1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				aktualisieren(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 7;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		// Unlike the other checkboxes it has no fill, so it keeps its preferred width and stays
		// anchored to the west.
		reitbahnPanel.add(textBoxenEinzeichnenCheckBox1, gridBagConstraints);

		// Column 1, row 0 of centerPanel, above the horse-notation panel in row 1 and the trail
		// panel in row 2.
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		centerPanel.add(reitbahnPanel, gridBagConstraints);

		situationPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Spur", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, GuiStyles.borderTitleKleinFont));
		situationPanel.setLayout(new java.awt.GridBagLayout());

		jButton1.setFont(GuiStyles.buttonFont);
		jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/kolorieren2.gif")));
		jButton1.setText("Spurfarben nach einer Palette setzen...");
		jButton1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton1ActionPerformed(evt);
			}
		});

		// Row 3, spanning both the spinner column and the label column, below the two spinners.
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		situationPanel.add(jButton1, gridBagConstraints);

		jLabel1.setFont(GuiStyles.labelFont);
		jLabel1.setText("Grösse der Spurpunkte in der Simulation");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(0, 3, 0, 0);
		situationPanel.add(jLabel1, gridBagConstraints);

		jLabel2.setFont(GuiStyles.labelFont);
		jLabel2.setText("Länge des Schweifs (in Sekunden) in der Simulation");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(0, 3, 0, 0);
		situationPanel.add(jLabel2, gridBagConstraints);

		// Neither spinner has a change listener. Their values reach guiProperties only when some
		// other control or OK triggers aktualisieren.
		spurPunktGroessejSpinner.setFont(GuiStyles.eingabeFont);
		spurPunktGroessejSpinner.setMinimumSize(new java.awt.Dimension(50, 20));
		spurPunktGroessejSpinner.setPreferredSize(new java.awt.Dimension(50, 20));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		situationPanel.add(spurPunktGroessejSpinner, gridBagConstraints);

		schweifLaengeJSpinner.setFont(GuiStyles.eingabeFont);
		schweifLaengeJSpinner.setMinimumSize(new java.awt.Dimension(50, 20));
		schweifLaengeJSpinner.setPreferredSize(new java.awt.Dimension(50, 20));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		situationPanel.add(schweifLaengeJSpinner, gridBagConstraints);

		// Row 2 of column 1. It has no vertical weight, so it keeps its preferred height while the
		// other panels grow.
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		centerPanel.add(situationPanel, gridBagConstraints);

		pferdjPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Notation Pferd", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, GuiStyles.borderTitleKleinFont));
		pferdjPanel.setLayout(new java.awt.GridBagLayout());

		pfeilnotationjCheckBox1.setFont(GuiStyles.labelFont);
		pfeilnotationjCheckBox1.setText("Erweiterte Notation anzeigen");
		pfeilnotationjCheckBox1.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		pfeilnotationjCheckBox1.setMargin(new java.awt.Insets(0, 0, 0, 0));
		pfeilnotationjCheckBox1.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				checkboxChanged(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
		gridBagConstraints.weighty = 1.0;
		pferdjPanel.add(pfeilnotationjCheckBox1, gridBagConstraints);

		stilisiertjCheckBox.setFont(GuiStyles.labelFont);
		stilisiertjCheckBox.setText("Stilisierte Notation anzeigen");
		stilisiertjCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		stilisiertjCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
		stilisiertjCheckBox.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				checkboxChanged(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		pferdjPanel.add(stilisiertjCheckBox, gridBagConstraints);

		numberjCheckBox1.setFont(GuiStyles.labelFont);
		numberjCheckBox1.setText("Nummer anzeigen");
		numberjCheckBox1.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		numberjCheckBox1.setMargin(new java.awt.Insets(0, 0, 0, 0));
		numberjCheckBox1.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				checkboxChanged(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		pferdjPanel.add(numberjCheckBox1, gridBagConstraints);

		// Row 1 of column 1, between the arena options and the trail options.
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		centerPanel.add(pferdjPanel, gridBagConstraints);

		infojPanel1.setLayout(new java.awt.GridBagLayout());

		jLabel4.setBackground(new java.awt.Color(255, 255, 255));
		jLabel4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/javahelp/pics/DarstellungOptionen.png")));
		jLabel4.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Info Reitbahn", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, GuiStyles.borderTitleKleinFont));
		// A fixed 192x430 size keeps the info image column from being squeezed by the
		// GridBagLayout.
		jLabel4.setMaximumSize(new java.awt.Dimension(192, 430));
		jLabel4.setMinimumSize(new java.awt.Dimension(192, 430));
		jLabel4.setOpaque(true);
		jLabel4.setPreferredSize(new java.awt.Dimension(192, 430));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.weighty = 1.0;
		infojPanel1.add(jLabel4, gridBagConstraints);

		jLabel3.setBackground(new java.awt.Color(255, 255, 255));
		jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		jLabel3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/javahelp/pics/stilvserw.png")));
		jLabel3.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Info Notation", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, GuiStyles.borderTitleKleinFont));
		jLabel3.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		jLabel3.setMinimumSize(new java.awt.Dimension(192, 180));
		jLabel3.setOpaque(true);
		jLabel3.setPreferredSize(new java.awt.Dimension(192, 180));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.weighty = 1.0;
		infojPanel1.add(jLabel3, gridBagConstraints);

		// Column 2, spanning the four rows of column 1, with no weight, so it keeps its preferred
		// width.
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridheight = 4;
		centerPanel.add(infojPanel1, gridBagConstraints);

		vorschaujPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Vorschau", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, GuiStyles.borderTitleKleinFont));
		vorschaujPanel.setMinimumSize(new java.awt.Dimension(100, 100));
		vorschaujPanel.setLayout(new java.awt.GridLayout(1, 1));

		// Column 0, spanning all four rows. weightx 2.0 against 1.0 for the column-1 panels gives
		// the preview two thirds of any extra width.
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridheight = 4;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 2.0;
		centerPanel.add(vorschaujPanel, gridBagConstraints);

		grafikenPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Grafiken", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, GuiStyles.borderTitleKleinFont));
		grafikenPanel.setLayout(new java.awt.GridBagLayout());

		// Six grid rows for five radio buttons, one per row.
		operationsjPanel.setLayout(new java.awt.GridLayout(6, 0));

		grafikOperationbuttonGroup.add(bewegenjRadioButton1);
		bewegenjRadioButton1.setFont(GuiStyles.labelFont);
		// Bewegen is selected before its listener is attached, so setOperationMode is not called
		// for this initial choice.
		bewegenjRadioButton1.setSelected(true);
		bewegenjRadioButton1.setText("Bewegen");
		bewegenjRadioButton1.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		bewegenjRadioButton1.setMargin(new java.awt.Insets(0, 0, 0, 0));
		bewegenjRadioButton1.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				grafikOperationModusCheckbox(evt);
			}
		});

		operationsjPanel.add(bewegenjRadioButton1);

		grafikOperationbuttonGroup.add(linearSkalierenjRadioButton2);
		linearSkalierenjRadioButton2.setFont(GuiStyles.labelFont);
		linearSkalierenjRadioButton2.setText("Linear skalieren");
		linearSkalierenjRadioButton2.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		linearSkalierenjRadioButton2.setMargin(new java.awt.Insets(0, 0, 0, 0));
		linearSkalierenjRadioButton2.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				grafikOperationModusCheckbox(evt);
			}
		});

		operationsjPanel.add(linearSkalierenjRadioButton2);

		grafikOperationbuttonGroup.add(hoheAendernjRadioButton3);
		hoheAendernjRadioButton3.setFont(GuiStyles.labelFont);
		hoheAendernjRadioButton3.setText("Höhe ändern");
		hoheAendernjRadioButton3.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		hoheAendernjRadioButton3.setMargin(new java.awt.Insets(0, 0, 0, 0));
		hoheAendernjRadioButton3.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				grafikOperationModusCheckbox(evt);
			}
		});

		operationsjPanel.add(hoheAendernjRadioButton3);

		grafikOperationbuttonGroup.add(breiteAendernjRadioButton1);
		breiteAendernjRadioButton1.setFont(GuiStyles.labelFont);
		breiteAendernjRadioButton1.setText("Breite ändern");
		breiteAendernjRadioButton1.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		breiteAendernjRadioButton1.setMargin(new java.awt.Insets(0, 0, 0, 0));
		breiteAendernjRadioButton1.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				grafikOperationModusCheckbox(evt);
			}
		});

		operationsjPanel.add(breiteAendernjRadioButton1);

		grafikOperationbuttonGroup.add(rotierenjRadioButton4);
		rotierenjRadioButton4.setFont(GuiStyles.labelFont);
		rotierenjRadioButton4.setText("Rotieren");
		rotierenjRadioButton4.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		rotierenjRadioButton4.setMargin(new java.awt.Insets(0, 0, 0, 0));
		rotierenjRadioButton4.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				grafikOperationModusCheckbox(evt);
			}
		});

		operationsjPanel.add(rotierenjRadioButton4);

		// The operations panel sits in row 1 of grafikenPanel, below the button bar in row 0.
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		grafikenPanel.add(operationsjPanel, gridBagConstraints);

		grafikenjList.setFont(GuiStyles.eingabeFont);
		// The list gets its model later from listeAktualisieren. The model set here is replaced on
		// every refresh.
		jScrollPane1.setViewportView(grafikenjList);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridheight = 2;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		grafikenPanel.add(jScrollPane1, gridBagConstraints);

		neueGrafikjButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/general/New24.gif")));
		neueGrafikjButton.setToolTipText("Neue Grafik einfügen...");
		neueGrafikjButton.setMaximumSize(new java.awt.Dimension(30, 30));
		neueGrafikjButton.setMinimumSize(new java.awt.Dimension(30, 30));
		neueGrafikjButton.setPreferredSize(new java.awt.Dimension(30, 30));
		neueGrafikjButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				neueGrafikjButtonActionPerformed(evt);
			}
		});

		jPanel1.add(neueGrafikjButton);

		loeschenJButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/general/Delete24.gif")));
		loeschenJButton.setToolTipText("Grafik löschen");
		loeschenJButton.setMaximumSize(new java.awt.Dimension(30, 30));
		loeschenJButton.setMinimumSize(new java.awt.Dimension(30, 30));
		loeschenJButton.setPreferredSize(new java.awt.Dimension(30, 30));
		loeschenJButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				loeschenJButtonActionPerformed(evt);
			}
		});

		jPanel1.add(loeschenJButton);

		neuhindernisjButton.setFont(GuiStyles.buttonFont);
		neuhindernisjButton.setText("NeuHindernis");
		neuhindernisjButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				neuhindernisjButtonActionPerformed(evt);
			}
		});

		jPanel1.add(neuhindernisjButton);

		konfigurationjButton.setFont(GuiStyles.buttonFont);
		konfigurationjButton.setText("...");
		konfigurationjButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				konfigurationjButtonActionPerformed(evt);
			}
		});

		jPanel1.add(konfigurationjButton);

		// The add, delete, obstacle and configure buttons sit in row 0 of grafikenPanel.
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		grafikenPanel.add(jPanel1, gridBagConstraints);

		jButton2.setText("jButton2");
		grafikenPanel.add(jButton2, new java.awt.GridBagConstraints());

		// Row 3 of column 1. weighty 2.0 gives the graphics panel twice the share of extra height
		// of the other weighted panels.
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 2.0;
		centerPanel.add(grafikenPanel, gridBagConstraints);

		getContentPane().add(centerPanel, java.awt.BorderLayout.CENTER);

		// Right-aligned flow puts OK and Abbrechen at the bottom right in the order they are
		// added.
		southPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

		okButton.setFont(GuiStyles.buttonDefaultFont);
		okButton.setText("OK");
		okButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				okButtonActionPerformed(evt);
			}
		});

		southPanel.add(okButton);

		abbrechenButton.setFont(GuiStyles.buttonFont);
		abbrechenButton.setText("Abbrechen");
		abbrechenButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				abbrechenButtonActionPerformed(evt);
			}
		});

		southPanel.add(abbrechenButton);

		getContentPane().add(southPanel, java.awt.BorderLayout.SOUTH);

		java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
		// Centres an 840x588 window on the screen. Example: on a 1920x1080 screen, x =
		// (1920-840)/2 = 540 and y = (1080-588)/2 = 246.
		setBounds((screenSize.width-840)/2, (screenSize.height-588)/2, 840, 588);
	}

	/**
	 * Works on whatever the preview has selected, which the list selection listener sets, and does
	 * nothing if no graphic is selected.
	 */
	private void konfigurationjButtonActionPerformed(java.awt.event.ActionEvent evt) {
		if(rvp.selektierteGrafik!=null){
			// aktualisieren below runs only once setVisible returns. It repaints the preview and
			// rebuilds the list so the edited object shows its new state.
			rvp.selektierteGrafik.getEditorDialog(parentFrame).setVisible(true);
			aktualisieren();
		}
	}

	/**
	 * Appends a new obstacle object at the end of the arena's graphic vector. It is not selected,
	 * and the list rebuild in aktualisieren shows it as the last entry.
	 */
	private void neuhindernisjButtonActionPerformed(java.awt.event.ActionEvent evt) {
		HindernisGrafikObjekt svg = new HindernisGrafikObjekt();
		Vector gs = reitbahnEditorPanel.getFigur().getQuadrillenPlan().
				getReitbahn().getGrafikObjekte();
		gs.add(svg);
		aktualisieren();
	}

	/**
	 * Deletes the graphic selected in the list from the cached vector, using the list index as the
	 * vector index.
	 */
	private void loeschenJButtonActionPerformed(java.awt.event.ActionEvent evt) {
		// Grafik löschen
		int si = grafikenjList.getSelectedIndex();
		// The index is -1 when nothing is selected. Then nothing is removed and only the refresh
		// runs.
		if (si >= 0) {
			grafiken.remove(si);
			rvp.selektierteGrafik = null;
		}
		// aktualisieren calls listeAktualisieren again, so the list is rebuilt twice here. The
		// second rebuild uses the freshly written properties.
		listeAktualisieren();
		aktualisieren();
	}

	/**
	 * Maps the selected radio button to the preview's numeric operation mode. The item listener
	 * fires for both the deselected and the newly selected button, so this can run twice per
	 * click.
	 */
	private void grafikOperationModusCheckbox(java.awt.event.ItemEvent evt) {
		// Operationsmodi: 0 keine, 1 bewegen, 2 rotieren, 3 linear skalieren, 4 Breite, 5 Höhe
		rvp.setOperationMode(0);
		if (bewegenjRadioButton1.isSelected()) {
			rvp.setOperationMode(1);
		}
		if (linearSkalierenjRadioButton2.isSelected()) {
			rvp.setOperationMode(3);
		}
		if (hoheAendernjRadioButton3.isSelected()) {
			rvp.setOperationMode(5);
		}
		if (breiteAendernjRadioButton1.isSelected()) {
			rvp.setOperationMode(4);
		}
		if (rotierenjRadioButton4.isSelected()) {
			rvp.setOperationMode(2);
		}
	}

	/**
	 * Imports an SVG file as an arena graphic by first copying it into the application's temp
	 * directory and building the object from that copy.
	 */
	private void neueGrafikjButtonActionPerformed(java.awt.event.ActionEvent evt) {
		JFileChooser jfc = new JFileChooser();
		// Batik's filter limits the chooser's file view to SVG files.
		jfc.setFileFilter(new org.apache.batik.swing.svg.SVGFileFilter());
		if(jfc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			File myfile = jfc.getSelectedFile();
			// Kopie der Datei bilden
			File repfile = new File(((QuadrillenPlanerDesktop)parentFrame).getGlobalProperties().getTempDir()+myfile.getName());
			try{
				StandardDialoge.fileCopy(myfile, repfile);
			}catch(Exception e){
				e.printStackTrace();
				return;
			}
			SVGReitbahnGrafikObjekt svg = new SVGReitbahnGrafikObjekt(repfile);
			Vector gs = reitbahnEditorPanel.getFigur().getQuadrillenPlan().
					getReitbahn().getGrafikObjekte();
			// Appended at the end of the shared vector and not selected. aktualisieren makes it
			// appear in the list and the preview.
			gs.add(svg);
			aktualisieren();
		}
	}

	/**
	 * Shared by all checkboxes. The event itself is ignored because aktualisieren always reads
	 * every control.
	 */
	private void checkboxChanged(java.awt.event.ItemEvent evt) {
		aktualisieren();
	}

	/**
	 * Adapts the action listener of the text-box checkbox to aktualisieren.
	 */
	private void aktualisieren(java.awt.event.ActionEvent evt) {
		aktualisieren();
	}

	/**
	 * Opens the palette dialog for the current figure. Nothing in this dialog is refreshed
	 * afterwards.
	 */
	private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
		ColorPaletteDialog cpd = new ColorPaletteDialog(parentFrame, reitbahnEditorPanel.getFigur());
		cpd.setVisible(true);
	}

	private void linien5mFarbeJButtonActionPerformed(java.awt.event.ActionEvent evt) {
		aktualisieren();
	}

	private void hufschlagFarbeJButtonActionPerformed(java.awt.event.ActionEvent evt) {
		aktualisieren();
	}

	/**
	 * This final write-back matters for the spinners and the three colour buttons without
	 * listeners, whose values are only taken here or by a later checkbox change.
	 */
	private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
		// aktualisieren
		aktualisieren();
		this.dispose();
	}

	/**
	 * Copies the state of every checkbox, colour button and spinner into guiProperties, then
	 * revalidates and repaints the preview and rebuilds the graphics list. It is package-visible,
	 * so code outside this class can also trigger a refresh.
	 */
	void aktualisieren() {
		// rvp is null while the constructor is still loading the controls, so the write-back is
		// skipped then.
		if (rvp != null) {
			guiProperties.setReitbahnZeichneHufschlag(hufschlagEinzeichnenCheckBox
					.isSelected());
			guiProperties.setReitbahnZeichneLinien(zeichne5mLinienCheckBox
					.isSelected());
			guiProperties
					.setReitbahnZeichneKlassischeBBZ(zeichneKlassischeBahnbezeichnungenCheckBox
							.isSelected());
			guiProperties
					.setReitbahnZeichneSystematischeBBZ(zeichneSystematischeBahnbezeichnungenCheckBox
							.isSelected());
			guiProperties.setReitbahnZeichneRahmen(zeichneRahmenCheckBox1
					.isSelected());
			guiProperties
					.setReitbahnZeichneTextBoxes(textBoxenEinzeichnenCheckBox1
							.isSelected());
			guiProperties.setReitbahnFarbeHufschlag(hufschlagFarbeJButton
					.getFarbe());
			guiProperties.setReitbahnFarbe5mLinien(linien5mFarbeJButton
					.getFarbe());
			guiProperties.setReitbahnFarbeKlassischeBBZ(klassischeBBZFarbeJButton
					.getFarbe());
			guiProperties.setReitbahnFarbeRahmen(bandeFarbeJButton.getFarbe());
			guiProperties
					.setReitbahnFarbeSystematischeBBZ(systematischBBZFarbeJButton1
							.getFarbe());
			guiProperties.setReitbahnZeichneWarnungen(zeichneWarnungenEin
					.isSelected());
			guiProperties
					.setReitbahnZeichneInnenliegendeBBZ(innenLiegendeBahnbezeichnungenCheckBox
							.isSelected());
			guiProperties.setPfeilNotationPferd(pfeilnotationjCheckBox1.isSelected());
			guiProperties.setStilisierteNotationPferd(stilisiertjCheckBox.isSelected());
			guiProperties.setNummerPferd(numberjCheckBox1.isSelected());
			
			// Spinner values are read through toString and parseInt. If the first parse throws,
			// the exception is only printed and the trail length is not written either.
			try {
				guiProperties.setSpurPunktGroesse(Integer
						.parseInt(spurPunktGroessejSpinner.getValue().toString()));
				guiProperties
						.setSpurSchweifLaengeInMsec(1000 * Integer
								.parseInt(schweifLaengeJSpinner.getValue()
										.toString()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Runs even when rvp is null, so during construction the preview panel is still laid out
		// again.
		vorschaujPanel.revalidate();
		// Exceptions from the repaint or the list rebuild are printed and never reach the listener
		// that called this method.
		try {
			if (rvp != null) {
				rvp.repaint();
				listeAktualisieren();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilds the list model from the arena's current graphic vector, in the same order, and
	 * restores the preview's selection in it.
	 */
	void listeAktualisieren() {
		// A new model on each call drops the old selection, which fires the selection listener
		// with index -1.
		DefaultListModel dlm = new DefaultListModel();
		dlm.removeAllElements();
		Vector grafikenVector = reitbahnEditorPanel.getFigur().getQuadrillenPlan().
				getReitbahn().getGrafikObjekte();
		for (int i = 0; i < grafikenVector.size(); i++) {
			dlm.addElement(grafikenVector.get(i));
		}
		grafikenjList.setModel(dlm);
		// indexOf returns -1 when the selected graphic is no longer in the vector, so the list
		// then shows no selection, the same as the else branch.
		if(rvp.selektierteGrafik!=null)
			grafikenjList.setSelectedIndex(grafikenVector.indexOf(rvp.selektierteGrafik));
		else
			grafikenjList.setSelectedIndex(-1);
		
		grafikenjList.revalidate();
		grafikenjList.repaint();

	}

	/**
	 * Puts the settings from when the dialog opened back on the plan and closes the dialog.
	 */
	private void abbrechenButtonActionPerformed(java.awt.event.ActionEvent evt) {
		// ursprüngliche Einstellungen wiederherstellen
		guiProperties = originalGuiProperties;
		this.reitbahnEditorPanel.getFigur().getQuadrillenPlan().
				setGuiProperties(guiProperties);
		// Repaints the main editor panel so it draws with the restored settings at once.
		reitbahnEditorPanel.repaint();
		
		this.dispose();
	}
}
