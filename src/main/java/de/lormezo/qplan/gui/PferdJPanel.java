/*
 * Builds the editor panel for a single horse, shows that horse's state in Swing controls and
 * writes the user's edits back. Model values reach the widgets through refresh(). The constructor
 * calls it, and so do the gait, tempo and halt handlers. Edits go back to the model either through
 * direct setters or as PferdBiegungUndStellungAendernCommand and PferdLoeschenCommand objects run
 * by the editor's command central. The shared flag readyForGangartChange stops the combo-box item
 * listeners from writing back while the constructor or refresh() sets selections in code.
 * refresh() also turns the gap between the horse's track duration and its figure's duration into a
 * warning level from 0 to 2, which other classes read through getSpurlaengeDifferenzZuHochLevel().
 */
package de.lormezo.qplan.gui;

import de.lormezo.qplan.commands.PferdBiegungUndStellungAendernCommand;
import de.lormezo.qplan.commands.PferdLoeschenCommand;
import de.lormezo.qplan.gui.tools.GuiStyles;
import de.lormezo.qplan.model.GeradeSpurelement;
import de.lormezo.qplan.model.GeschwindigkeitsProfil;
import de.lormezo.qplan.model.Pferd;

import java.awt.GridBagConstraints;
import java.awt.event.ItemEvent;

import javax.help.CSH;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

/**
 * Each panel is bound to one Pferd and one ReitbahnEditorPanel for its whole life. Both are set in
 * the constructor and never replaced, so another horse needs a new panel instance.
 */
public class PferdJPanel extends javax.swing.JPanel
{

	/**
	 * Relative deviation above which refresh() sets the level to SPURLANGE_BIGWARNING_LEVEL and
	 * marks the name with " !". refresh() compares against the literal 0.3, which equals this
	 * value, so the two must be changed together.
	 */
	public static final double SPUR_DIFFERENZ_THRESHOLD = 0.3;
	/**
	 * Relative deviation above which refresh() sets SPURLAENGE_WARNING_LEVEL. refresh() writes the
	 * literal 0.1, which equals this value, so a change has to be made in both places.
	 */
	public static final double SPUR_DIFFERENZ_THRESHOLD2 = 0.1;
	/**
	 * The three values that refresh() stores in spurlaengeDifferenzZuHochLevel: 0 when the
	 * deviation is at most 10 % or is not evaluated, 1 above 10 %, 2 above 30 %.
	 */
	public static final int KEIN_SPURLAENGE_WARNING_LEVEL = 0;
	public static final int SPURLAENGE_WARNING_LEVEL = 1;
	public static final int SPURLANGE_BIGWARNING_LEVEL = 2;
	/**
	 * The horse this panel edits. Every handler reads from it or writes to it, and the delete
	 * handler hands it to PferdLoeschenCommand.
	 */
	private Pferd pferd;
	/**
	 * Track editor created in the constructor. refresh() updates it twice: refreshValues() at the
	 * start and refresh() after gait and tempo are synchronised. It must therefore exist before
	 * the first refresh() call.
	 */
	private SpurJPanel seJpanel;
	/**
	 * Gives access to the quadrille editor, and through it to the plan, the command central, the
	 * global properties and the repaint and refresh calls the handlers use.
	 */
	private ReitbahnEditorPanel reitbahnPanel;
	/**
	 * Speed profile of the plan, read once in the constructor. It fills both combo boxes in list
	 * order. Combo index and gait symbol are converted through it in both directions (getSymbol
	 * for index to symbol, getGangart for symbol to index), so combo order must equal the
	 * profile's list order.
	 */
	private GeschwindigkeitsProfil gprof;
	/**
	 * Gate for the gait, tempo and horse-colour item listeners. While it is false, a selection
	 * change does not reach the Pferd and does not cause another refresh(). It stays false until
	 * the constructor's first refresh() is done. refresh() clears it around its own
	 * setSelectedIndex calls and then restores the previous value, not simply true.
	 */
	private boolean readyForGangartChange = false;

	/** Creates new form PferdJPanel */
	public PferdJPanel(final Pferd pferd, final ReitbahnEditorPanel reitbahnPanel)
	{
		super();
		// Both references are assigned before anything else because initComponents' listeners, the
		// lookups below and refresh() all dereference them.
		this.reitbahnPanel = reitbahnPanel;
		this.pferd = pferd;
		initComponents();
		final GlobalProperties gp = reitbahnPanel.getQuadrillenEditor().getQuadrillenPlanerDesktop().getGlobalProperties();
		// In light-licence mode only the explanatory panel with the licence button is shown and
		// enabled. Otherwise only the bending and positioning controls are. Both sit in the same
		// grid cell of the second tab, so exactly one of them is visible.
		final boolean lle = gp.lightLicenseEnabled();
		lightjPanel.setEnabled(lle);
		biegungUndStellungjPanel.setEnabled(!lle);

		lightjPanel.setVisible(lle);
		biegungUndStellungjPanel.setVisible(!lle);
		// The panel's foreground takes the horse's track colour. It is set once here, and the
		// spurfarbe handlers do not update it later.
		setForeground(pferd.getPure().getSpurFarbe());

		// Both combo boxes are filled in profile order before refresh(), because refresh() selects
		// by index and those indices must already exist. Adding the first item to an empty
		// JComboBox selects it and fires an item event. The gate is still false at that point, so
		// only the soll-speed field reacts and the Pferd is untouched.
		gprof = reitbahnPanel.getQuadrillenEditor().getQuadrillenPlan().getGeschwindigkeitsProfil();
		for (int i = 0; i < gprof.getGangarten().size(); i++)
			gangartComboBox.addItem(gprof.getGangarten().get(i));

		for (int i = 0; i < gprof.getTempi().size(); i++)
			tempoComboBox.addItem(gprof.getTempi().get(i));
		final GridBagConstraints gbc = new GridBagConstraints();

		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.anchor = GridBagConstraints.SOUTH;
		gbc.weightx = 0;
		gbc.weighty = 0;
		// Created after the combo boxes and before refresh(), since refresh() calls into it. It
		// becomes the only child of spurjPanel, whose 1x1 GridLayout lets it fill the area under
		// the gait and tempo box.
		seJpanel = new SpurJPanel(pferd, reitbahnPanel);
		spurjPanel.add(seJpanel);

		// The first synchronisation runs with the gate closed, so any selection it makes only
		// changes the display. The gate opens right after, so from then on user selections are
		// written to the Pferd.
		refresh();
		readyForGangartChange = true;
		// Registers the JavaHelp context-sensitive help ID for this component.
		CSH.setHelpIDString(this, "PferdPanel");
	}

	/**
	 * Returns the horse given to the constructor. It never changes for this panel.
	 */
	public Pferd getPferd()
	{
		return pferd;
	}

	/**
	 * Copies the Pferd's current state into every control and recomputes the warning level and
	 * component name. It can run nested: a combo selection made here while the gate is open goes
	 * through the item listener and calls refresh() again.
	 */
	public void refresh()
	{
		// setSelected does not fire ActionEvents, so the komplementaer and synchron action
		// handlers do not run and the model is not written back.
		komplementaerCheckBox.setSelected(pferd.isFormationKomplementaer());
		synchronCheckBox1.setSelected(pferd.isFormationSynchron());
		// The track panel reloads its values before the checks below read the track's length and
		// duration.
		seJpanel.refreshValues();

		// Der Panel muß nur bei mehreren Pferden angezeigt werden.
		if (pferd.getFigur().getPferde().size() == 1)
			formationenPanel.setVisible(false);
		else
			formationenPanel.setVisible(true);

		// Der Löschen-Knopf darf stets nur beim letzten Pferd aktiv sein.
		if (pferd.getFigur().getPferde().size() == pferd.getNummer())
			pferdLoeschenButton.setEnabled(true);
		else
			pferdLoeschenButton.setEnabled(false);

		// setText does not fire the key or action listeners, so these lines do not write the names
		// back into the model.
		reiternamenTextField1.setText(pferd.getPure().getReiterName());
		pferdenamenTextField.setText(pferd.getPure().getPferdeName());

		// Maps the stored lower-case colour name to a combo index. The order transparent, braun,
		// fuchs, rappe, schimmel, isabell, falbe, schecke must match the combo model in
		// initComponents and pferdFarbejComboBoxItemStateChanged. A name that matches none of them
		// leaves the previous selection in place. Each setSelectedIndex fires the colour item
		// listener, which writes the same name back once the gate is open.
		try
		{
			if (pferd.getPure().getPferdeFarbe().equals("transparent"))
				pferdFarbejComboBox.setSelectedIndex(0);
			if (pferd.getPure().getPferdeFarbe().equals("braun"))
				pferdFarbejComboBox.setSelectedIndex(1);
			if (pferd.getPure().getPferdeFarbe().equals("fuchs"))
				pferdFarbejComboBox.setSelectedIndex(2);
			if (pferd.getPure().getPferdeFarbe().equals("rappe"))
				pferdFarbejComboBox.setSelectedIndex(3);
			if (pferd.getPure().getPferdeFarbe().equals("schimmel"))
				pferdFarbejComboBox.setSelectedIndex(4);
			if (pferd.getPure().getPferdeFarbe().equals("isabell"))
				pferdFarbejComboBox.setSelectedIndex(5);
			if (pferd.getPure().getPferdeFarbe().equals("falbe"))
				pferdFarbejComboBox.setSelectedIndex(6);
			if (pferd.getPure().getPferdeFarbe().equals("schecke"))
				pferdFarbejComboBox.setSelectedIndex(7);
		}
		catch (final Exception e)
		{
			// Reached when the colour comparison throws, for instance when getPferdeFarbe()
			// returns null and equals is called on it. Combo and model are both reset to
			// "transparent", so the next refresh finds a value again.
			pferdFarbejComboBox.setSelectedIndex(0);
			pferd.getPure().setPferdeFarbe("transparent");
		}
		// Sets the component name to "Pferd " plus the horse number, for example "Pferd 3". It is
		// replaced further down by "Pferd 3 !" when the deviation exceeds 30 %.
		setName("Pferd " + Integer.toString(pferd.getNummer()));

		// The bending shows as Double.toString output, for example 240.0.
		// biegungTextFieldActionPerformed parses this form back without a problem.
		biegungTextField.setText(Double.toString(pferd.getBiegung()));

		// The colour button gets the model colour. Its own handlers write any new choice back
		// through setSpurFarbe.
		spurfarbeJButton1.setFarbe(pferd.getPure().getSpurFarbe());
		// Sideways and head positions are shown in the same Double.toString form that their Enter
		// handlers parse back.
		seitwaertsStellungTextField.setText(Double.toString(pferd.getStellungSeitwaerts()));
		stellungKopfTextField.setText(Double.toString(pferd.getStellungKopf()));

		// Speed in metres per minute for the horse's tempo and gait. Here it only serves as a
		// guard: a combination with zero speed skips the warning check completely.
		final double geschwindigkeit = pferd.getFigur().getQuadrillenPlan().getGeschwindigkeitsProfil().getGeschwindigkeitInMeterProMinute(pferd.getTempo(), pferd
				.getFigur().getQuadrillenPlan().getGeschwindigkeitsProfil().getGangart(pferd.getGangartSymbol()));
		// Both durations are in milliseconds. differenz is positive when the horse's track takes
		// longer than its figure, and negative when it is shorter.
		final double idealDauer = pferd.getSpur().getIdealDauerInMsec();
		final double differenz = pferd.getSpur().getIdealDauerInMsec() - pferd.getFigur().getIdealDauerInMsec();
		// Reset on every refresh, so a value set earlier through setSpurlaengeDifferenzZuHochLevel
		// lasts only until the next refresh.
		spurlaengeDifferenzZuHochLevel = 0;
		// Evaluated only when the horse moves at a positive speed on a track of positive length. A
		// halted horse or an empty track always ends at level 0.
		if (geschwindigkeit > 0.0 && pferd.getSpur().getLaenge() > 0.0)
		{
			// The ratio uses the track's own duration as the divisor. Example: track 11000 ms,
			// figure 10000 ms gives 1000/11000 ≈ 0.09, so level 0. Track 14000 ms gives 4000/14000
			// ≈ 0.29, so level 1. Track 16000 ms gives 6000/16000 = 0.375, so level 2. A track
			// 2000 ms shorter than a 12000 ms figure gives |−2000/10000| = 0.2, so level 1.
			if (Math.abs(differenz / idealDauer) > 0.1)
				spurlaengeDifferenzZuHochLevel = 1;
			if (Math.abs(differenz / idealDauer) > 0.3)
			{
				// Above 30 % the name gets a trailing " !" as a visible marker, and the level
				// rises to 2 after passing through 1.
				setName("Pferd " + Integer.toString(pferd.getNummer()) + " !");
				spurlaengeDifferenzZuHochLevel = 2;
			}
		}

		// The gate's current value is saved and the gate is closed so that showing the model's
		// gait does not write it back or call refresh() again. The saved value is restored instead
		// of true because during the constructor the gate must stay closed.
		boolean tmp = readyForGangartChange;
		readyForGangartChange = false;
		// getGangart turns the horse's gait symbol into a combo index. The gait item listener
		// still runs and updates the soll-speed field, but it skips the model write and the nested
		// refresh().
		gangartComboBox.setSelectedIndex(gprof.getGangart(pferd.getGangartSymbol()));
		readyForGangartChange = tmp;

		// A horse with gait symbol 1 is forced to the last tempo of the profile. With four tempi,
		// for example, it gets tempo 3. This changes the model directly, before the tempo combo is
		// synchronised below.
		if (pferd.getGangartSymbol() == 1)
			pferd.setTempo(reitbahnPanel.getQuadrillenEditor().getQuadrillenPlan().getGeschwindigkeitsProfil().getTempi().size() - 1);
		// When the track has a length and the tempo combo currently shows the last tempo, the
		// combo moves to index 0. The gate is open again here after construction, so the tempo
		// listener sets the horse's tempo to 0 and calls refresh() once more. In that nested call
		// the combo no longer shows the last tempo, so the recursion ends. During the
		// constructor's call only the combo moves.
		if (pferd.getSpur().getLaenge() > 0
				&& tempoComboBox.getSelectedIndex() == reitbahnPanel.getQuadrillenEditor().getQuadrillenPlan().getGeschwindigkeitsProfil().getTempi().size() - 1)
			tempoComboBox.setSelectedIndex(0);

		// Closed again so that showing the model's tempo does not trigger the tempo listener's
		// write-back and nested refresh.
		tmp = readyForGangartChange;
		readyForGangartChange = false;
		// The combo shows the model's tempo. The display name field then shows the profile's name
		// for this tempo and gait pair, looked up by tempo index and gait index.
		tempoComboBox.setSelectedIndex(pferd.getTempo());
		echterNameTextField.setText(gprof.getEchterName(pferd.getTempo(), gprof.getGangart(pferd.getGangartSymbol())));

		readyForGangartChange = tmp;
		// The track panel's full refresh comes after gait and tempo are final, so it sees the
		// values settled above.
		seJpanel.refresh();

		// A horse without a lead horse shows the fixed text "In keiner Formation" instead of an
		// empty field.
		if (pferd.getLeitPferd() != null)
			leitpferdTextField.setText(pferd.getLeitPferd().toString());
		else
			leitpferdTextField.setText("In keiner Formation");

		// String concatenation turns the formation column and row into text. Both fields are
		// read-only and change only through refresh.
		formationSpalteTextField.setText(pferd.getFormationsSpalte() + "");
		formationZeileTextField.setText(pferd.getFormationsReihe() + "");
		// setSelected does not fire ActionEvents, so the rueckwaerts handler and its redraws do
		// not run here.
		rueckwaertsRichtenCheckBox.setSelected(pferd.isGehtRueckwaerts());
		// Lets the scroll pane lay out again, since the formations box may have been shown or
		// hidden above.
		jScrollPane1.revalidate();
	}

	/**
	 * Creates and lays out all widgets and connects every listener to the private handler methods
	 * below. It touches neither the Pferd nor the profile; the constructor fills and synchronises
	 * the widgets afterwards. The structure is a scroll pane around jPanel5. Row 0 of jPanel5
	 * holds the delete button, and row 1 holds a tabbed pane with a track, gait and tempo tab and
	 * a further-settings tab.
	 */
	private void initComponents()
	{
		jScrollPane1 = new javax.swing.JScrollPane();
		jPanel5 = new javax.swing.JPanel();
		jPanel1 = new javax.swing.JPanel();
		pferdLoeschenButton = new javax.swing.JButton();
		addsTabbedPane = new javax.swing.JTabbedPane();
		mainPanel = new javax.swing.JPanel();
		jPanel6 = new javax.swing.JPanel();
		jPanel3 = new javax.swing.JPanel();
		jLabel4 = new javax.swing.JLabel();
		gangartComboBox = new javax.swing.JComboBox<Object>();
		jLabel7 = new javax.swing.JLabel();
		tempoComboBox = new javax.swing.JComboBox<Object>();
		rueckwaertsRichtenCheckBox = new javax.swing.JCheckBox();
		haltenjButton = new javax.swing.JButton();
		jPanel2 = new javax.swing.JPanel();
		sollGeschwindigkeit_jTextField = new javax.swing.JTextField();
		jLabel6 = new javax.swing.JLabel();
		echterNameTextField = new javax.swing.JTextField();
		spurjPanel = new javax.swing.JPanel();
		biegungPanel1 = new javax.swing.JPanel();
		formationenPanel = new javax.swing.JPanel();
		jLabel11 = new javax.swing.JLabel();
		jLabel12 = new javax.swing.JLabel();
		jLabel13 = new javax.swing.JLabel();
		formationZeileTextField = new javax.swing.JTextField();
		formationSpalteTextField = new javax.swing.JTextField();
		formationenDialogButton = new javax.swing.JButton();
		leitpferdTextField = new javax.swing.JTextField();
		synchronCheckBox1 = new javax.swing.JCheckBox();
		komplementaerCheckBox = new javax.swing.JCheckBox();
		namenPanel = new javax.swing.JPanel();
		pferdeNameLabel = new javax.swing.JLabel();
		pferdenamenTextField = new javax.swing.JTextField();
		reiterNameLabel1 = new javax.swing.JLabel();
		reiternamenTextField1 = new javax.swing.JTextField();
		spurfarbeJButton1 = new de.lormezo.qplan.gui.FarbeJButton();
		pferdeNameLabel1 = new javax.swing.JLabel();
		jLabel10 = new javax.swing.JLabel();
		pferdFarbejComboBox = new javax.swing.JComboBox<Object>();
		biegungUndStellungjPanel = new javax.swing.JPanel();
		jPanel12 = new javax.swing.JPanel();
		jPanel10 = new javax.swing.JPanel();
		schenkelweichenLinksButton = new javax.swing.JButton();
		schenkelweichenRechtsButton = new javax.swing.JButton();
		jPanel11 = new javax.swing.JPanel();
		schulterhereinLinksButton = new javax.swing.JButton();
		schulterhereinRechtsButton = new javax.swing.JButton();
		jPanel13 = new javax.swing.JPanel();
		traversLinksButton1 = new javax.swing.JButton();
		traversRechtsButton1 = new javax.swing.JButton();
		jPanel9 = new javax.swing.JPanel();
		normalisierenButton = new javax.swing.JButton();
		jPanel4 = new javax.swing.JPanel();
		biegungTextField = new javax.swing.JTextField();
		jLabel2 = new javax.swing.JLabel();
		linksBiegungButton = new javax.swing.JButton();
		keineBiegungButton1 = new javax.swing.JButton();
		rechtsBiegungButton2 = new javax.swing.JButton();
		jLabel1 = new javax.swing.JLabel();
		jPanel7 = new javax.swing.JPanel();
		seitwaertsStellungTextField = new javax.swing.JTextField();
		jLabel14 = new javax.swing.JLabel();
		linksStellungButton = new javax.swing.JButton();
		keineStellungButton = new javax.swing.JButton();
		rechtsStellungButton = new javax.swing.JButton();
		jLabel3 = new javax.swing.JLabel();
		jPanel8 = new javax.swing.JPanel();
		stellungKopfTextField = new javax.swing.JTextField();
		jLabel9 = new javax.swing.JLabel();
		linksKopfStellungButton1 = new javax.swing.JButton();
		keineKopfStellungButton1 = new javax.swing.JButton();
		rechtsKopfStellungButton1 = new javax.swing.JButton();
		jLabel5 = new javax.swing.JLabel();
		lightjPanel = new javax.swing.JPanel();
		jLabel8 = new javax.swing.JLabel();
		jButton1 = new javax.swing.JButton();

		setFont(new java.awt.Font("Microsoft Sans Serif", 0, 10));
		// The minimum height of 300 keeps the panel tall enough to show the first tab when its
		// container shrinks.
		setMinimumSize(new java.awt.Dimension(10, 300));

		setPreferredSize(new java.awt.Dimension(473, 450));
		// Listener on the panel, and on the scroll pane that fills it and the tabs in that, which
		// take the mouse events over the panel. Hovering over the panel or clicking it selects this
		// horse in the arena view.
		final java.awt.event.MouseAdapter pferdWaehlen = new java.awt.event.MouseAdapter()
		{
			@Override
			public void mouseClicked(final java.awt.event.MouseEvent evt)
			{
				formMouseClicked(evt);
			}

			@Override
			public void mouseEntered(final java.awt.event.MouseEvent evt)
			{
				formMouseEntered(evt);
			}
		};
		addMouseListener(pferdWaehlen);
		jScrollPane1.addMouseListener(pferdWaehlen);
		addsTabbedPane.addMouseListener(pferdWaehlen);
		// A 1x1 GridLayout makes the single scroll pane fill the whole panel.
		setLayout(new java.awt.GridLayout(1, 1));

		// Horizontal scrolling is switched off, so content wider than the viewport is cut off
		// instead of scrolled. Only vertical scrolling remains.
		jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		jScrollPane1.setOpaque(false);
		jScrollPane1.setPreferredSize(new java.awt.Dimension(356, 380));
		jScrollPane1.setRequestFocusEnabled(false);
		jPanel5.setPreferredSize(new java.awt.Dimension(352, 380));
		jPanel5.setLayout(new java.awt.GridBagLayout());

		// A strip 20 pixels high that exists only to hold the delete button above the tabs.
		jPanel1.setMinimumSize(new java.awt.Dimension(1, 20));
		jPanel1.setPreferredSize(new java.awt.Dimension(1, 20));
		jPanel1.setLayout(new java.awt.GridBagLayout());

		// A flat, icon-only 20x20 button. Whether it is enabled is decided in refresh(), not here.
		pferdLoeschenButton.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
		pferdLoeschenButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				"/de/lormezo/qplan/gui/pics/jlf/general/Delete16.gif"))); // NOI18N
		pferdLoeschenButton.setToolTipText("Dieses Pferd löschen");
		pferdLoeschenButton.setBorderPainted(false);
		pferdLoeschenButton.setContentAreaFilled(false);
		pferdLoeschenButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
		pferdLoeschenButton.setMaximumSize(new java.awt.Dimension(20, 20));
		pferdLoeschenButton.setMinimumSize(new java.awt.Dimension(20, 20));
		pferdLoeschenButton.setPreferredSize(new java.awt.Dimension(20, 20));
		pferdLoeschenButton.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt)
			{
				pferdLoeschenButtonActionPerformed(evt);
			}
		});

		java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
		// Column 5 with weightx 1.0 and a NORTHEAST anchor pushes the button to the top-right
		// corner of the strip.
		gridBagConstraints.gridx = 5;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHEAST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		jPanel1.add(pferdLoeschenButton, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
		jPanel5.add(jPanel1, gridBagConstraints);

		// Scroll tab layout keeps both tabs in one row with scroll arrows instead of wrapping when
		// the panel is narrow.
		addsTabbedPane.setTabLayoutPolicy(javax.swing.JTabbedPane.SCROLL_TAB_LAYOUT);
		addsTabbedPane.setFont(GuiStyles.labelKleinFont);
		addsTabbedPane.setMaximumSize(new java.awt.Dimension(32767, 100));
		addsTabbedPane.setPreferredSize(new java.awt.Dimension(352, 380));
		addsTabbedPane.setRequestFocusEnabled(false);
		mainPanel.setName(""); // NOI18N
		mainPanel.setLayout(new java.awt.GridBagLayout());

		// The gait and tempo box has two rows: the controls row jPanel3 on top and the read-only
		// name and speed row jPanel2 below it.
		jPanel6.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Gangart & Tempo", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
				javax.swing.border.TitledBorder.DEFAULT_POSITION, GuiStyles.borderTitleGrossFont, GuiStyles.borderTitleGrossFontFarbe));
		jPanel6.setMinimumSize(new java.awt.Dimension(22, 80));
		jPanel6.setPreferredSize(new java.awt.Dimension(282, 80));
		jPanel6.setLayout(new java.awt.GridBagLayout());

		jPanel3.setLayout(new java.awt.GridBagLayout());

		jLabel4.setFont(GuiStyles.labelKleinFont);
		jLabel4.setText("Gangart:");
		jPanel3.add(jLabel4, new java.awt.GridBagConstraints());

		gangartComboBox.setFont(GuiStyles.eingabeFont);
		gangartComboBox.setToolTipText("Wählen Sie hier die Gangart aus.");
		// Only the item listener does work. It reacts to selection changes made by the user and by
		// code, and the gate decides whether the model is touched.
		gangartComboBox.addItemListener(new java.awt.event.ItemListener()
		{
			@Override
			public void itemStateChanged(final java.awt.event.ItemEvent evt)
			{
				gangartComboBoxItemStateChanged(evt);
			}
		});
		gangartComboBox.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt)
			{
				gangartComboBoxActionPerformed(evt);
			}
		});
		jPanel3.add(gangartComboBox, new java.awt.GridBagConstraints());

		jLabel7.setFont(GuiStyles.labelKleinFont);
		jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		jLabel7.setText("Tempo:");
		jLabel7.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
		jPanel3.add(jLabel7, new java.awt.GridBagConstraints());

		// The tempo combo has four listeners, but only the item listener changes anything. The
		// mouse, action and property handlers are empty.
		tempoComboBox.setFont(GuiStyles.eingabeFont);
		tempoComboBox.setToolTipText("Wählen Sie hier das Tempo aus.");
		tempoComboBox.addMouseMotionListener(new java.awt.event.MouseMotionAdapter()
		{
			@Override
			public void mouseMoved(final java.awt.event.MouseEvent evt)
			{
				tempoComboBoxMouseMoved(evt);
			}
		});
		tempoComboBox.addItemListener(new java.awt.event.ItemListener()
		{
			@Override
			public void itemStateChanged(final java.awt.event.ItemEvent evt)
			{
				tempoComboBoxItemStateChanged(evt);
			}
		});
		tempoComboBox.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt)
			{
				tempoComboBoxActionPerformed(evt);
			}
		});
		tempoComboBox.addPropertyChangeListener(new java.beans.PropertyChangeListener()
		{
			@Override
			public void propertyChange(final java.beans.PropertyChangeEvent evt)
			{
				tempoComboBoxPropertyChange(evt);
			}
		});
		jPanel3.add(tempoComboBox, new java.awt.GridBagConstraints());

		// HTML text splits the label over two lines so the narrow box stays narrow.
		rueckwaertsRichtenCheckBox.setFont(GuiStyles.labelKleinFont);
		rueckwaertsRichtenCheckBox.setText("<html>Rückwärts<br>richten</html>");
		rueckwaertsRichtenCheckBox.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt)
			{
				rueckwaertsRichtenCheckBoxActionPerformed(evt);
			}
		});
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		jPanel3.add(rueckwaertsRichtenCheckBox, gridBagConstraints);

		// Puts the horse at a halt; see haltenjButtonActionPerformed. It gets a small weight so it
		// sits at the right edge of the row.
		haltenjButton.setFont(GuiStyles.buttonKleinFont);
		haltenjButton.setText("Halten");
		haltenjButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
		haltenjButton.setMaximumSize(new java.awt.Dimension(43, 20));
		haltenjButton.setMinimumSize(new java.awt.Dimension(43, 20));
		haltenjButton.setPreferredSize(new java.awt.Dimension(43, 20));
		haltenjButton.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt)
			{
				haltenjButtonActionPerformed(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints.weightx = 0.1;
		jPanel3.add(haltenjButton, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		jPanel6.add(jPanel3, gridBagConstraints);

		// Transparent row holding the profile's display name and the soll speed in m/min.
		jPanel2.setOpaque(false);
		jPanel2.setLayout(new java.awt.GridBagLayout());

		// Read-only. Only the gait and tempo item listeners write it, so it shows "0" until the
		// first item event. The constructor's addItem calls already fire one.
		sollGeschwindigkeit_jTextField.setColumns(3);
		sollGeschwindigkeit_jTextField.setEditable(false);
		sollGeschwindigkeit_jTextField.setFont(GuiStyles.eingabeFont);
		sollGeschwindigkeit_jTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
		sollGeschwindigkeit_jTextField.setText("0");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.insets = new java.awt.Insets(0, 8, 0, 0);
		jPanel2.add(sollGeschwindigkeit_jTextField, gridBagConstraints);

		jLabel6.setFont(GuiStyles.labelKleinFont);
		jLabel6.setText("m/min");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.insets = new java.awt.Insets(0, 2, 0, 0);
		jPanel2.add(jLabel6, gridBagConstraints);

		// Read-only. refresh() writes it with the profile's display name; the text here is only an
		// initial value.
		echterNameTextField.setEditable(false);
		echterNameTextField.setFont(GuiStyles.eingabeFont);
		echterNameTextField.setText("echterName");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		jPanel2.add(echterNameTextField, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		jPanel6.add(jPanel2, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		mainPanel.add(jPanel6, gridBagConstraints);

		// The 1x1 GridLayout lets the SpurJPanel added in the constructor fill this area. Weight
		// 1.0 on both axes gives it all remaining space in the first tab.
		spurjPanel.setLayout(new java.awt.GridLayout(1, 1));

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		mainPanel.add(spurjPanel, gridBagConstraints);

		addsTabbedPane.addTab("Spur, Gangart & Tempo", mainPanel);

		// Grid of the second tab: row 0 is either the bending and positioning panel or the light
		// panel, row 1 the formations box, row 2 colours and names.
		biegungPanel1.setLayout(new java.awt.GridBagLayout());

		// Formations box. refresh() hides it when the figure has only one horse.
		formationenPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Formationen", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
				javax.swing.border.TitledBorder.DEFAULT_POSITION, GuiStyles.borderTitleGrossFont, GuiStyles.borderTitleGrossFontFarbe));
		formationenPanel.setMinimumSize(new java.awt.Dimension(219, 62));
		formationenPanel.setLayout(new java.awt.GridBagLayout());

		jLabel11.setFont(GuiStyles.labelKleinFont);
		jLabel11.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		jLabel11.setText("Leitpferd: ");
		jLabel11.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 0.2;
		formationenPanel.add(jLabel11, gridBagConstraints);

		jLabel12.setFont(GuiStyles.labelKleinFont);
		jLabel12.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		jLabel12.setText("Gehe hinter dem Leitpferd in Zeile (Glied):");
		jLabel12.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
		gridBagConstraints.weightx = 0.2;
		gridBagConstraints.weighty = 1.0;
		formationenPanel.add(jLabel12, gridBagConstraints);

		jLabel13.setFont(GuiStyles.labelKleinFont);
		jLabel13.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		jLabel13.setText("Gehe neben dem Leitpferd in Spalte:");
		jLabel13.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 0.2;
		formationenPanel.add(jLabel13, gridBagConstraints);

		// Row and column fields are read-only. They are changed only through the formations dialog
		// or the synchron box, and refresh() shows the result.
		formationZeileTextField.setColumns(3);
		formationZeileTextField.setEditable(false);
		formationZeileTextField.setFont(GuiStyles.eingabeFont);
		formationZeileTextField.setText("000");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
		gridBagConstraints.weightx = 0.2;
		gridBagConstraints.weighty = 1.0;
		formationenPanel.add(formationZeileTextField, gridBagConstraints);

		formationSpalteTextField.setColumns(3);
		formationSpalteTextField.setEditable(false);
		formationSpalteTextField.setFont(GuiStyles.eingabeFont);
		formationSpalteTextField.setText("000");
		formationSpalteTextField.setMinimumSize(new java.awt.Dimension(30, 20));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		formationenPanel.add(formationSpalteTextField, gridBagConstraints);

		// Opens the editor's shared formations dialog. It spans two columns and two rows to the
		// right of the lead-horse and column fields.
		formationenDialogButton.setFont(GuiStyles.buttonKleinFont);
		formationenDialogButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/formationen16.gif"))); // NOI18N
		formationenDialogButton.setText("Bearbeiten...");
		formationenDialogButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
		formationenDialogButton.setMinimumSize(new java.awt.Dimension(87, 23));
		formationenDialogButton.setPreferredSize(new java.awt.Dimension(87, 23));
		formationenDialogButton.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt)
			{
				formationenDialogButtonActionPerformed(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.gridheight = 2;
		formationenPanel.add(formationenDialogButton, gridBagConstraints);

		leitpferdTextField.setColumns(3);
		leitpferdTextField.setEditable(false);
		leitpferdTextField.setFont(GuiStyles.eingabeFont);
		leitpferdTextField.setText("000");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		formationenPanel.add(leitpferdTextField, gridBagConstraints);

		// Synchron and komplementaer write to the model directly, without a command, so the
		// editor's command central does not record these changes.
		synchronCheckBox1.setFont(GuiStyles.labelKleinFont);
		synchronCheckBox1.setText("synchron");
		synchronCheckBox1.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt)
			{
				synchronCheckBox1ActionPerformed(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 2;
		formationenPanel.add(synchronCheckBox1, gridBagConstraints);

		komplementaerCheckBox.setFont(GuiStyles.labelKleinFont);
		komplementaerCheckBox.setText("komplementär");
		komplementaerCheckBox.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt)
			{
				komplementaerCheckBoxActionPerformed(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 2;
		formationenPanel.add(komplementaerCheckBox, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
		biegungPanel1.add(formationenPanel, gridBagConstraints);

		// Colour and names box: track colour button, horse name, rider name and horse coat colour.
		namenPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Farbe & Namen", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
				javax.swing.border.TitledBorder.DEFAULT_POSITION, GuiStyles.borderTitleGrossFont, GuiStyles.borderTitleGrossFontFarbe));
		namenPanel.setLayout(new java.awt.GridBagLayout());

		pferdeNameLabel.setFont(GuiStyles.labelKleinFont);
		pferdeNameLabel.setText("Farbe der Spur einstellen:");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		namenPanel.add(pferdeNameLabel, gridBagConstraints);

		pferdenamenTextField.setFont(GuiStyles.eingabeFont);
		pferdenamenTextField.setMinimumSize(new java.awt.Dimension(50, 20));
		pferdenamenTextField.setPreferredSize(new java.awt.Dimension(50, 20));
		// The horse name is written on Enter and on every key release, so the model follows each
		// keystroke without needing Enter.
		pferdenamenTextField.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt)
			{
				pferdenamenTextFieldActionPerformed(evt);
			}
		});
		pferdenamenTextField.addKeyListener(new java.awt.event.KeyAdapter()
		{
			@Override
			public void keyReleased(final java.awt.event.KeyEvent evt)
			{
				pferdenamenTextFieldKeyReleased(evt);
			}
		});
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		namenPanel.add(pferdenamenTextField, gridBagConstraints);

		reiterNameLabel1.setFont(GuiStyles.labelKleinFont);
		reiterNameLabel1.setText("Name des Reiters:");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTH;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
		namenPanel.add(reiterNameLabel1, gridBagConstraints);

		reiternamenTextField1.setFont(GuiStyles.eingabeFont);
		reiternamenTextField1.setMinimumSize(new java.awt.Dimension(50, 20));
		reiternamenTextField1.setPreferredSize(new java.awt.Dimension(50, 20));
		// The rider name works the same way: written on Enter and on every key release.
		reiternamenTextField1.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt)
			{
				reiternamenTextField1ActionPerformed(evt);
			}
		});
		reiternamenTextField1.addKeyListener(new java.awt.event.KeyAdapter()
		{
			@Override
			public void keyReleased(final java.awt.event.KeyEvent evt)
			{
				reiternamenTextField1KeyReleased(evt);
			}
		});
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHEAST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		namenPanel.add(reiternamenTextField1, gridBagConstraints);

		spurfarbeJButton1.setMaximumSize(new java.awt.Dimension(20, 20));
		spurfarbeJButton1.setMinimumSize(new java.awt.Dimension(20, 20));
		spurfarbeJButton1.setPreferredSize(new java.awt.Dimension(20, 20));
		// The title is text for the colour chooser that the button opens; the chosen colour is
		// read back through getFarbe() in the handlers.
		spurfarbeJButton1.setTitel("Spurfarbe dieses Pferdes wählen");
		spurfarbeJButton1.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt)
			{
				spurfarbeJButton1ActionPerformed(evt);
			}
		});
		// Losing focus also copies the colour into the model, as a second path besides the action
		// event.
		spurfarbeJButton1.addFocusListener(new java.awt.event.FocusAdapter()
		{
			@Override
			public void focusLost(final java.awt.event.FocusEvent evt)
			{
				spurfarbeJButton1FocusLost(evt);
			}
		});
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		namenPanel.add(spurfarbeJButton1, gridBagConstraints);

		pferdeNameLabel1.setFont(GuiStyles.labelKleinFont);
		pferdeNameLabel1.setText("Name des Pferdes:");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
		namenPanel.add(pferdeNameLabel1, gridBagConstraints);

		jLabel10.setFont(GuiStyles.labelKleinFont);
		jLabel10.setText("Farbe des Pferdes auswählen:");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		namenPanel.add(jLabel10, gridBagConstraints);

		pferdFarbejComboBox.setFont(GuiStyles.eingabeFont);
		// The display order here must match the string order in refresh() and
		// pferdFarbejComboBoxItemStateChanged, because the three places share only the index.
		pferdFarbejComboBox.setModel(new javax.swing.DefaultComboBoxModel<Object>(new String[]
		{ "Transparent", "Braun", "Fuchs", "Rappe", "Schimmel", "Isabell", "Falbe", "Schecke" }));
		pferdFarbejComboBox.addItemListener(new java.awt.event.ItemListener()
		{
			@Override
			public void itemStateChanged(final java.awt.event.ItemEvent evt)
			{
				pferdFarbejComboBoxItemStateChanged(evt);
			}
		});
		pferdFarbejComboBox.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt)
			{
				pferdFarbejComboBoxActionPerformed(evt);
			}
		});
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		namenPanel.add(pferdFarbejComboBox, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
		gridBagConstraints.weighty = 1.0;
		biegungPanel1.add(namenPanel, gridBagConstraints);

		// Bending and positioning area. Row 0 holds the presets, then one row each for bending,
		// sideways position and head position.
		biegungUndStellungjPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Biegung & Stellung", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
				javax.swing.border.TitledBorder.DEFAULT_POSITION, GuiStyles.borderTitleGrossFont, GuiStyles.borderTitleGrossFontFarbe));
		biegungUndStellungjPanel.setLayout(new java.awt.GridBagLayout());

		jPanel12.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jPanel12.setLayout(new java.awt.GridBagLayout());

		// The three preset boxes (Schenkelweichen, Schulterherein, Travers/Renvers) each hold a
		// left and a right button with icons only. Together with Normal they share row 0 of
		// jPanel12.
		jPanel10.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Schenkelweichen", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
				javax.swing.border.TitledBorder.DEFAULT_POSITION, GuiStyles.borderTitleKleinFont));
		jPanel10.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

		schenkelweichenLinksButton.setFont(new java.awt.Font("Tahoma", 0, 10)); // NOI18N
		schenkelweichenLinksButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				"/de/lormezo/qplan/gui/pics/jlf/navigation/Back16.gif"))); // NOI18N
		schenkelweichenLinksButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
		schenkelweichenLinksButton.setMaximumSize(new java.awt.Dimension(32, 32));
		schenkelweichenLinksButton.setMinimumSize(new java.awt.Dimension(32, 32));
		schenkelweichenLinksButton.setPreferredSize(new java.awt.Dimension(32, 32));
		schenkelweichenLinksButton.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt)
			{
				schenkelweichenLinksButtonActionPerformed(evt);
			}
		});
		jPanel10.add(schenkelweichenLinksButton);

		schenkelweichenRechtsButton.setFont(new java.awt.Font("Tahoma", 0, 10)); // NOI18N
		schenkelweichenRechtsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				"/de/lormezo/qplan/gui/pics/jlf/navigation/Forward16.gif"))); // NOI18N
		schenkelweichenRechtsButton.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
		schenkelweichenRechtsButton.setIconTextGap(1);
		schenkelweichenRechtsButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
		schenkelweichenRechtsButton.setMaximumSize(new java.awt.Dimension(32, 32));
		schenkelweichenRechtsButton.setMinimumSize(new java.awt.Dimension(32, 32));
		schenkelweichenRechtsButton.setPreferredSize(new java.awt.Dimension(32, 32));
		schenkelweichenRechtsButton.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt)
			{
				schenkelweichenRechtsButtonActionPerformed(evt);
			}
		});
		jPanel10.add(schenkelweichenRechtsButton);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		jPanel12.add(jPanel10, gridBagConstraints);

		jPanel11.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Schulterherein", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
				javax.swing.border.TitledBorder.DEFAULT_POSITION, GuiStyles.borderTitleKleinFont));
		jPanel11.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

		schulterhereinLinksButton.setFont(new java.awt.Font("Tahoma", 0, 10)); // NOI18N
		schulterhereinLinksButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				"/de/lormezo/qplan/gui/pics/jlf/navigation/Back16.gif"))); // NOI18N
		schulterhereinLinksButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
		schulterhereinLinksButton.setMaximumSize(new java.awt.Dimension(32, 32));
		schulterhereinLinksButton.setMinimumSize(new java.awt.Dimension(32, 32));
		schulterhereinLinksButton.setPreferredSize(new java.awt.Dimension(32, 32));
		schulterhereinLinksButton.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt)
			{
				schulterhereinLinksButtonActionPerformed(evt);
			}
		});
		jPanel11.add(schulterhereinLinksButton);

		schulterhereinRechtsButton.setFont(new java.awt.Font("Tahoma", 0, 10)); // NOI18N
		schulterhereinRechtsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				"/de/lormezo/qplan/gui/pics/jlf/navigation/Forward16.gif"))); // NOI18N
		schulterhereinRechtsButton.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
		schulterhereinRechtsButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
		schulterhereinRechtsButton.setMaximumSize(new java.awt.Dimension(32, 32));
		schulterhereinRechtsButton.setMinimumSize(new java.awt.Dimension(32, 32));
		schulterhereinRechtsButton.setPreferredSize(new java.awt.Dimension(32, 32));
		schulterhereinRechtsButton.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt)
			{
				schulterhereinRechtsButtonActionPerformed(evt);
			}
		});
		jPanel11.add(schulterhereinRechtsButton);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		jPanel12.add(jPanel11, gridBagConstraints);

		jPanel13.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Travers/Renvers", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
				javax.swing.border.TitledBorder.DEFAULT_POSITION, GuiStyles.borderTitleKleinFont));
		jPanel13.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

		traversLinksButton1.setFont(new java.awt.Font("Tahoma", 0, 10)); // NOI18N
		traversLinksButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				"/de/lormezo/qplan/gui/pics/jlf/navigation/Back16.gif"))); // NOI18N
		traversLinksButton1.setMargin(new java.awt.Insets(2, 2, 2, 2));
		traversLinksButton1.setMaximumSize(new java.awt.Dimension(32, 32));
		traversLinksButton1.setMinimumSize(new java.awt.Dimension(32, 32));
		traversLinksButton1.setPreferredSize(new java.awt.Dimension(32, 32));
		traversLinksButton1.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt)
			{
				traversLinksButton1ActionPerformed(evt);
			}
		});
		jPanel13.add(traversLinksButton1);

		traversRechtsButton1.setFont(new java.awt.Font("Tahoma", 0, 10)); // NOI18N
		traversRechtsButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				"/de/lormezo/qplan/gui/pics/jlf/navigation/Forward16.gif"))); // NOI18N
		traversRechtsButton1.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
		traversRechtsButton1.setMargin(new java.awt.Insets(2, 2, 2, 2));
		traversRechtsButton1.setMaximumSize(new java.awt.Dimension(32, 32));
		traversRechtsButton1.setMinimumSize(new java.awt.Dimension(32, 32));
		traversRechtsButton1.setPreferredSize(new java.awt.Dimension(32, 32));
		traversRechtsButton1.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt)
			{
				traversRechtsButton1ActionPerformed(evt);
			}
		});
		jPanel13.add(traversRechtsButton1);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		jPanel12.add(jPanel13, gridBagConstraints);

		// The "Normal" box is placed in column 0, left of the three presets.
		jPanel9.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Normal", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
				javax.swing.border.TitledBorder.DEFAULT_POSITION, GuiStyles.borderTitleKleinFont));
		jPanel9.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

		normalisierenButton.setFont(new java.awt.Font("Tahoma", 0, 10)); // NOI18N
		normalisierenButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/general/Undo16.gif"))); // NOI18N
		normalisierenButton.setToolTipText("Biegung und Stellung zurücksetzen. Biegung folgt Spur.");
		normalisierenButton.setDoubleBuffered(true);
		normalisierenButton.setMargin(new java.awt.Insets(0, 4, 2, 4));
		normalisierenButton.setOpaque(false);
		normalisierenButton.setPreferredSize(new java.awt.Dimension(32, 32));
		normalisierenButton.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt)
			{
				normalisierenButtonActionPerformed(evt);
			}
		});
		jPanel9.add(normalisierenButton);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.VERTICAL;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		jPanel12.add(jPanel9, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		biegungUndStellungjPanel.add(jPanel12, gridBagConstraints);

		// Bending row: text field in cm, then buttons for +240, 0 and −240.
		jPanel4.setBorder(javax.swing.BorderFactory.createEtchedBorder());
		jPanel4.setLayout(new java.awt.GridBagLayout());

		biegungTextField.setColumns(10);
		biegungTextField.setFont(GuiStyles.eingabeFont);
		biegungTextField.setText("000");
		biegungTextField.setToolTipText("Geben Sie hier den Biegungradius in cm an.");
		// The typed value is applied only on Enter. This field has no focus listener, so leaving
		// it without Enter discards the edit at the next refresh.
		biegungTextField.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt)
			{
				biegungTextFieldActionPerformed(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		jPanel4.add(biegungTextField, gridBagConstraints);

		jLabel2.setFont(GuiStyles.labelKleinFont);
		jLabel2.setText(" cm");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		jPanel4.add(jLabel2, gridBagConstraints);

		linksBiegungButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/linksbiegung.gif"))); // NOI18N
		linksBiegungButton.setToolTipText("Maximal nach rechts biegen.");
		linksBiegungButton.setDoubleBuffered(true);
		linksBiegungButton.setPreferredSize(new java.awt.Dimension(32, 32));
		linksBiegungButton.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt)
			{
				linksBiegungButtonActionPerformed(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 2);
		jPanel4.add(linksBiegungButton, gridBagConstraints);

		keineBiegungButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/keinebiegung.gif"))); // NOI18N
		keineBiegungButton1.setToolTipText("Keine Biegung.");
		keineBiegungButton1.setDoubleBuffered(true);
		keineBiegungButton1.setPreferredSize(new java.awt.Dimension(32, 32));
		keineBiegungButton1.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt)
			{
				keineBiegungButton1ActionPerformed(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 2);
		jPanel4.add(keineBiegungButton1, gridBagConstraints);

		rechtsBiegungButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/rechtsbiegung.gif"))); // NOI18N
		rechtsBiegungButton2.setToolTipText("Maximal nach links biegen.");
		rechtsBiegungButton2.setDoubleBuffered(true);
		rechtsBiegungButton2.setPreferredSize(new java.awt.Dimension(32, 32));
		rechtsBiegungButton2.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt)
			{
				rechtsBiegungButton2ActionPerformed(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 5;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 2);
		jPanel4.add(rechtsBiegungButton2, gridBagConstraints);

		jLabel1.setFont(GuiStyles.labelKleinFont);
		jLabel1.setText("Biegung:              ");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 2);
		jPanel4.add(jLabel1, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
		gridBagConstraints.weightx = 1.0;
		biegungUndStellungjPanel.add(jPanel4, gridBagConstraints);

		jPanel7.setBorder(javax.swing.BorderFactory.createEtchedBorder());
		jPanel7.setLayout(new java.awt.GridBagLayout());

		seitwaertsStellungTextField.setColumns(10);
		seitwaertsStellungTextField.setFont(GuiStyles.eingabeFont);
		seitwaertsStellungTextField.setText("000");
		seitwaertsStellungTextField.setToolTipText("Geben Sie hier den Stellungswinkel in Grad an.");
		// The sideways position is applied on Enter. The focus handler is empty, so leaving the
		// field does not apply the value.
		seitwaertsStellungTextField.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt)
			{
				seitwaertsStellungTextFieldActionPerformed(evt);
			}
		});
		seitwaertsStellungTextField.addFocusListener(new java.awt.event.FocusAdapter()
		{
			@Override
			public void focusLost(final java.awt.event.FocusEvent evt)
			{
				seitwaertsStellungTextFieldFocusLost(evt);
			}
		});
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		jPanel7.add(seitwaertsStellungTextField, gridBagConstraints);

		jLabel14.setFont(GuiStyles.labelKleinFont);
		jLabel14.setText(" Grad");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		jPanel7.add(jLabel14, gridBagConstraints);

		linksStellungButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/linksstellung.gif"))); // NOI18N
		linksStellungButton.setToolTipText("Rechts gestellt.");
		linksStellungButton.setDoubleBuffered(true);
		linksStellungButton.setPreferredSize(new java.awt.Dimension(32, 32));
		linksStellungButton.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt)
			{
				linksStellungButtonActionPerformed(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 2);
		jPanel7.add(linksStellungButton, gridBagConstraints);

		keineStellungButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/keinebiegung.gif"))); // NOI18N
		keineStellungButton.setToolTipText("Keine Stellung.");
		keineStellungButton.setDoubleBuffered(true);
		keineStellungButton.setPreferredSize(new java.awt.Dimension(32, 32));
		keineStellungButton.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt)
			{
				keineStellungButtonActionPerformed(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 2);
		jPanel7.add(keineStellungButton, gridBagConstraints);

		rechtsStellungButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/rechtsstellung.gif"))); // NOI18N
		rechtsStellungButton.setToolTipText("Links gestellt.");
		rechtsStellungButton.setDoubleBuffered(true);
		rechtsStellungButton.setPreferredSize(new java.awt.Dimension(32, 32));
		rechtsStellungButton.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt)
			{
				rechtsStellungButtonActionPerformed(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 5;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 2);
		jPanel7.add(rechtsStellungButton, gridBagConstraints);

		jLabel3.setFont(GuiStyles.labelKleinFont);
		jLabel3.setText("Seitwärts Stellung:");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 2);
		jPanel7.add(jLabel3, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
		biegungUndStellungjPanel.add(jPanel7, gridBagConstraints);

		jPanel8.setBorder(javax.swing.BorderFactory.createEtchedBorder());
		jPanel8.setLayout(new java.awt.GridBagLayout());

		stellungKopfTextField.setColumns(10);
		stellungKopfTextField.setFont(GuiStyles.eingabeFont);
		stellungKopfTextField.setText("000");
		stellungKopfTextField.setToolTipText("Geben Sie hier den Stellungswinkel in Grad an.");
		// The head position is applied on Enter. The three head buttons write their value into
		// this field and then call the same handler.
		stellungKopfTextField.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt)
			{
				stellungKopfTextFieldActionPerformed(evt);
			}
		});
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		jPanel8.add(stellungKopfTextField, gridBagConstraints);

		jLabel9.setFont(GuiStyles.labelKleinFont);
		jLabel9.setText(" Grad");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		jPanel8.add(jLabel9, gridBagConstraints);

		linksKopfStellungButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/kopfLinks.gif"))); // NOI18N
		linksKopfStellungButton1.setToolTipText("Pferdekopf nach rechts stellen");
		linksKopfStellungButton1.setDoubleBuffered(true);
		linksKopfStellungButton1.setPreferredSize(new java.awt.Dimension(32, 32));
		linksKopfStellungButton1.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt)
			{
				linksKopfStellungButton1ActionPerformed(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 2);
		jPanel8.add(linksKopfStellungButton1, gridBagConstraints);

		keineKopfStellungButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/kopfGerade.gif"))); // NOI18N
		keineKopfStellungButton1.setToolTipText("Keine Stellung des Pferdekopfes.");
		keineKopfStellungButton1.setDoubleBuffered(true);
		keineKopfStellungButton1.setPreferredSize(new java.awt.Dimension(32, 32));
		keineKopfStellungButton1.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt)
			{
				keineKopfStellungButton1ActionPerformed(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHEAST;
		gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 2);
		jPanel8.add(keineKopfStellungButton1, gridBagConstraints);

		rechtsKopfStellungButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/kopfRechts.gif"))); // NOI18N
		rechtsKopfStellungButton1.setToolTipText("Pferdekopf nach links stellen.");
		rechtsKopfStellungButton1.setDoubleBuffered(true);
		rechtsKopfStellungButton1.setPreferredSize(new java.awt.Dimension(32, 32));
		rechtsKopfStellungButton1.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt)
			{
				rechtsKopfStellungButton1ActionPerformed(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 5;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHEAST;
		gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 2);
		jPanel8.add(rechtsKopfStellungButton1, gridBagConstraints);

		jLabel5.setFont(GuiStyles.labelKleinFont);
		jLabel5.setText("Kopf Stellung:      ");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 2);
		jPanel8.add(jLabel5, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
		biegungUndStellungjPanel.add(jPanel8, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		biegungPanel1.add(biegungUndStellungjPanel, gridBagConstraints);

		// The light panel borrows the titled border of the bending panel so that both alternatives
		// look the same in the shared cell.
		lightjPanel.setBorder(biegungUndStellungjPanel.getBorder());
		lightjPanel.setMinimumSize(new java.awt.Dimension(100, 100));
		lightjPanel.setLayout(new java.awt.BorderLayout());

		jLabel8.setFont(new java.awt.Font("Tahoma", 0, 10)); // NOI18N
		jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		jLabel8
				.setText("<html><center><b>Eingeschränkte Light-Version</b><br><br>Funktionen für die Seitengänge stehen Ihnen nur in der Vollversion zur Verfügung.<br> Diese können Sie auf http://www.bestellung.example bestellen.</center></html>");
		lightjPanel.add(jLabel8, java.awt.BorderLayout.CENTER);

		jButton1.setFont(new java.awt.Font("Tahoma", 0, 10)); // NOI18N
		jButton1.setText("<html>Sie haben bereits eine Lizenz gekauft? Hier <b>Lizenzverwaltung</b> öffnen.</html>");
		jButton1.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt)
			{
				jButton1ActionPerformed(evt);
			}
		});
		lightjPanel.add(jButton1, java.awt.BorderLayout.SOUTH);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		// Same cell (0,0) as biegungUndStellungjPanel. The constructor makes exactly one of the
		// two visible.
		biegungPanel1.add(lightjPanel, gridBagConstraints);

		addsTabbedPane.addTab("Mehr Einstellungen", biegungPanel1);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		jPanel5.add(addsTabbedPane, gridBagConstraints);

		// jPanel5 becomes the scroll pane's view, and the scroll pane is the panel's only child.
		jScrollPane1.setViewportView(jPanel5);

		add(jScrollPane1);
	}

	/**
	 * Puts the horse at a halt: selects the next-to-last gait and the last tempo, sets the
	 * figure's duration and, if needed, reduces the track to a single straight element of zero
	 * size.
	 */
	private void haltenjButtonActionPerformed(final java.awt.event.ActionEvent evt)
	{
		// After construction the gate is open, so both selections go through the item listeners.
		// They write gait symbol and tempo to the horse and each calls refresh(). The gait combo
		// needs at least two items: with one item the index −1 clears the selection, and with none
		// setSelectedIndex throws.
		gangartComboBox.setSelectedIndex(gangartComboBox.getItemCount() - 2);
		tempoComboBox.setSelectedIndex(tempoComboBox.getItemCount() - 1);
		// This sets the duration of the horse's whole figure, which all of its horses share, not
		// only this horse's.
		pferd.getFigur().setDauer(5000);
		// Only a track with length is cut back. It then holds only its first element, a straight,
		// at length 0 with its start point and direction, and is recalculated, so the halting horse
		// stays where its track starts.
		if (pferd.getSpur().getLaenge() != 0)
		{
			pferd.getSpur().getSpurelemente().setSize(1);
			((GeradeSpurelement) pferd.getSpur().getSpurelement(0)).setLaenge(0);
			pferd.getSpur().neuBerechnen();
		}
		// Shows the new track and values, then lets the arena editor rebuild its tabs.
		refresh();
		reitbahnPanel.refreshTabbedPane();
	}

	/**
	 * Writes the chosen coat colour as a lower-case name, in the same index order as refresh(). It
	 * reacts only to SELECTED events while the gate is open, so refresh() selecting the stored
	 * colour never writes back during construction.
	 */
	private void pferdFarbejComboBoxItemStateChanged(final java.awt.event.ItemEvent evt)
	{
		if (evt.getStateChange() == ItemEvent.SELECTED && readyForGangartChange)
		{
			if (pferdFarbejComboBox.getSelectedIndex() == 0)
			{
				pferd.getPure().setPferdeFarbe("transparent");
			}
			if (pferdFarbejComboBox.getSelectedIndex() == 1)
			{
				pferd.getPure().setPferdeFarbe("braun");
			}
			if (pferdFarbejComboBox.getSelectedIndex() == 2)
			{
				pferd.getPure().setPferdeFarbe("fuchs");
			}
			if (pferdFarbejComboBox.getSelectedIndex() == 3)
			{
				pferd.getPure().setPferdeFarbe("rappe");
			}
			if (pferdFarbejComboBox.getSelectedIndex() == 4)
			{
				pferd.getPure().setPferdeFarbe("schimmel");
			}
			if (pferdFarbejComboBox.getSelectedIndex() == 5)
			{
				pferd.getPure().setPferdeFarbe("isabell");
			}
			if (pferdFarbejComboBox.getSelectedIndex() == 6)
			{
				pferd.getPure().setPferdeFarbe("falbe");
			}
			if (pferdFarbejComboBox.getSelectedIndex() == 7)
			{
				pferd.getPure().setPferdeFarbe("schecke");
			}
		}
	}

	private void pferdFarbejComboBoxActionPerformed(final java.awt.event.ActionEvent evt)
	{
	}

	/**
	 * Opens the licence manager from the button in the light-mode panel.
	 */
	private void jButton1ActionPerformed(final java.awt.event.ActionEvent evt)
	{
		reitbahnPanel.getQuadrillenEditor().lizenzVerwaltung();
	}

	/**
	 * The arguments are editor, horse, a flag (false here, true only in normalisieren), then
	 * bending in cm, sideways position and head position in degrees; the Enter handlers pass the
	 * three values in this order. Travers right: bending 240 and no position. Running it through
	 * the command central lets that central handle the change instead of a direct setter.
	 */
	private void traversRechtsButton1ActionPerformed(final java.awt.event.ActionEvent evt)
	{
		final PferdBiegungUndStellungAendernCommand pc = new PferdBiegungUndStellungAendernCommand(reitbahnPanel.getQuadrillenEditor(), pferd, false, 240, .0, .0);
		reitbahnPanel.getQuadrillenEditor().getCommandCentral().execute(pc);
	}

	/**
	 * Travers left mirrors travers right: bending −240 and no position.
	 */
	private void traversLinksButton1ActionPerformed(final java.awt.event.ActionEvent evt)
	{
		final PferdBiegungUndStellungAendernCommand pc = new PferdBiegungUndStellungAendernCommand(reitbahnPanel.getQuadrillenEditor(), pferd, false, -240, .0, .0);
		reitbahnPanel.getQuadrillenEditor().getCommandCentral().execute(pc);

	}

	/**
	 * Schulterherein right: bending 240, sideways 40, head 30.
	 */
	private void schulterhereinRechtsButtonActionPerformed(final java.awt.event.ActionEvent evt)
	{
		final PferdBiegungUndStellungAendernCommand pc = new PferdBiegungUndStellungAendernCommand(reitbahnPanel.getQuadrillenEditor(), pferd, false, 240, 40, 30);
		reitbahnPanel.getQuadrillenEditor().getCommandCentral().execute(pc);
	}

	/**
	 * Schulterherein left: every value negated, so −240, −40, −30.
	 */
	private void schulterhereinLinksButtonActionPerformed(final java.awt.event.ActionEvent evt)
	{
		final PferdBiegungUndStellungAendernCommand pc = new PferdBiegungUndStellungAendernCommand(reitbahnPanel.getQuadrillenEditor(), pferd, false, -240, -40, -30);
		reitbahnPanel.getQuadrillenEditor().getCommandCentral().execute(pc);

	}

	/**
	 * Schenkelweichen right uses a wide bending of −800 with sideways 30 and head 30. The bending
	 * sign is the reverse of travers and schulterherein right.
	 */
	private void schenkelweichenRechtsButtonActionPerformed(final java.awt.event.ActionEvent evt)
	{
		final PferdBiegungUndStellungAendernCommand pc = new PferdBiegungUndStellungAendernCommand(reitbahnPanel.getQuadrillenEditor(), pferd, false, -800, 30, 30);
		reitbahnPanel.getQuadrillenEditor().getCommandCentral().execute(pc);
	}

	/**
	 * Schenkelweichen left: bending 800, sideways −30, head −30.
	 */
	private void schenkelweichenLinksButtonActionPerformed(final java.awt.event.ActionEvent evt)
	{
		final PferdBiegungUndStellungAendernCommand pc = new PferdBiegungUndStellungAendernCommand(reitbahnPanel.getQuadrillenEditor(), pferd, false, 800, -30, -30);
		reitbahnPanel.getQuadrillenEditor().getCommandCentral().execute(pc);

	}

	/**
	 * Delegates to the action handler, which reads the field's text itself. The null event is
	 * never used there.
	 */
	private void pferdenamenTextFieldKeyReleased(final java.awt.event.KeyEvent evt)
	{
		pferdenamenTextFieldActionPerformed(null);
	}

	/**
	 * Delegates like the horse-name key handler, so every keystroke updates the rider name in the
	 * model.
	 */
	private void reiternamenTextField1KeyReleased(final java.awt.event.KeyEvent evt)
	{
		reiternamenTextField1ActionPerformed(null);
	}

	/**
	 * Writes the box state directly to the horse; the other formation fields stay as they are.
	 */
	private void komplementaerCheckBoxActionPerformed(final java.awt.event.ActionEvent evt)
	{
		pferd.setFormationKomplementaer(komplementaerCheckBox.isSelected());
	}

	/**
	 * Turning synchron on also sets the formation row and column to 0.0. The read-only fields show
	 * this only after the next refresh(). Turning it off leaves row and column unchanged.
	 */
	private void synchronCheckBox1ActionPerformed(final java.awt.event.ActionEvent evt)
	{
		pferd.setFormationSynchron(synchronCheckBox1.isSelected());
		if (pferd.isFormationSynchron())
		{
			pferd.setFormationsReihe(.0);
			pferd.setFormationsSpalte(.0);
		}
	}

	/**
	 * The head buttons write a preset into the text field and apply it through the Enter handler,
	 * so button and field always agree. Here it is 30, and the left button uses −30.
	 */
	private void rechtsKopfStellungButton1ActionPerformed(final java.awt.event.ActionEvent evt)
	{
		stellungKopfTextField.setText("30");
		stellungKopfTextFieldActionPerformed(null);
	}

	/**
	 * Sets the head position to 0 by the same path as the other head buttons.
	 */
	private void keineKopfStellungButton1ActionPerformed(final java.awt.event.ActionEvent evt)
	{
		stellungKopfTextField.setText("0");
		stellungKopfTextFieldActionPerformed(null);
	}

	private void linksKopfStellungButton1ActionPerformed(final java.awt.event.ActionEvent evt)
	{
		stellungKopfTextField.setText("-30");
		stellungKopfTextFieldActionPerformed(null);
	}

	/**
	 * Parses the head position and runs a command that keeps the current bending and sideways
	 * position. There is no range check, so any number passes.
	 */
	private void stellungKopfTextFieldActionPerformed(final java.awt.event.ActionEvent evt)
	{
		try
		{
			final double stellung = Double.parseDouble(stellungKopfTextField.getText());
			final PferdBiegungUndStellungAendernCommand pc = new PferdBiegungUndStellungAendernCommand(reitbahnPanel.getQuadrillenEditor(), pferd, false, pferd
					.getBiegung(), pferd.getStellungSeitwaerts(), stellung);
			reitbahnPanel.getQuadrillenEditor().getCommandCentral().execute(pc);
		}
		catch (final Exception e)
		{
			JOptionPane.showMessageDialog(this, "<html>Die Stellung muß ein numerischer Wert sein.</html>", "Achtung!", JOptionPane.WARNING_MESSAGE);
		}
	}

	/**
	 * The reverse flag changes how every figure is drawn, so the editor refreshes all views,
	 * redraws all figures and repaints the arena. A narrower repaint would leave stale drawings.
	 */
	private void rueckwaertsRichtenCheckBoxActionPerformed(final java.awt.event.ActionEvent evt)
	{
		pferd.setGehtRueckwaerts(rueckwaertsRichtenCheckBox.isSelected());
		EditorCommands.refreshAll(reitbahnPanel.getQuadrillenEditor());
		reitbahnPanel.getQuadrillenEditor().zeichneAlleFigurenNeu();
		reitbahnPanel.getQuadrillenEditor().repaintReitbahn();
	}

	/**
	 * Hovering over the panel already selects the horse. The arena is repainted so the selection
	 * shows at once.
	 */
	private void formMouseEntered(final java.awt.event.MouseEvent evt)
	{
		reitbahnPanel.setSelektiertesPferd(pferd);
		pferd.setSelektiert(true);
		reitbahnPanel.repaint();
	}

	/**
	 * Shows the editor's shared formations dialog and repaints the arena once setVisible returns.
	 */
	private void formationenDialogButtonActionPerformed(final java.awt.event.ActionEvent evt)
	{
		reitbahnPanel.getQuadrillenEditor().getFormationenDialog().setVisible(true);
		reitbahnPanel.getQuadrillenEditor().repaintReitbahn();
	}

	/**
	 * The only command that passes true as the flag, with bending and both positions set to 0. The
	 * button's tooltip says bending then follows the track. The arena is repainted here
	 * explicitly.
	 */
	private void normalisierenButtonActionPerformed(final java.awt.event.ActionEvent evt)
	{
		final PferdBiegungUndStellungAendernCommand pc = new PferdBiegungUndStellungAendernCommand(reitbahnPanel.getQuadrillenEditor(), pferd, true, 0, 0, 0);
		reitbahnPanel.getQuadrillenEditor().getCommandCentral().execute(pc);
		reitbahnPanel.getQuadrillenEditor().repaintReitbahn();
	}

	private void tempoComboBoxActionPerformed(final java.awt.event.ActionEvent evt)
	{

	}

	/**
	 * Losing focus copies the colour again, so a change still reaches the model without the action
	 * event.
	 */
	private void spurfarbeJButton1FocusLost(final java.awt.event.FocusEvent evt)
	{
		spurfarbeJButton1ActionPerformed(null);
	}

	/**
	 * Copies the button's current colour into the horse's data. The panel foreground set in the
	 * constructor is not changed.
	 */
	private void spurfarbeJButton1ActionPerformed(final java.awt.event.ActionEvent evt)
	{
		pferd.getPure().setSpurFarbe(spurfarbeJButton1.getFarbe());
	}

	/**
	 * Removes this panel from its parent first, then runs the delete command and rebuilds the
	 * editor's tabs. The parent must be a JTabbedPane, otherwise the cast throws before anything
	 * is deleted.
	 */
	private void pferdLoeschenButtonActionPerformed(final java.awt.event.ActionEvent evt)
	{
		((JTabbedPane) getParent()).remove(this);
		reitbahnPanel.getQuadrillenEditor().getCommandCentral().execute(new PferdLoeschenCommand(getPferd(), reitbahnPanel.getQuadrillenEditor()));
		reitbahnPanel.getQuadrillenEditor().refreshTabbedPane();
	}

	/**
	 * Sideways −30 with current bending and head position kept. The left button uses +30 and the
	 * "keine" button 0.
	 */
	private void rechtsStellungButtonActionPerformed(final java.awt.event.ActionEvent evt)
	{

		final PferdBiegungUndStellungAendernCommand pc = new PferdBiegungUndStellungAendernCommand(reitbahnPanel.getQuadrillenEditor(), pferd, false, pferd
				.getBiegung(), -30, pferd.getStellungKopf());
		reitbahnPanel.getQuadrillenEditor().getCommandCentral().execute(pc);
	}

	private void linksStellungButtonActionPerformed(final java.awt.event.ActionEvent evt)
	{

		final PferdBiegungUndStellungAendernCommand pc = new PferdBiegungUndStellungAendernCommand(reitbahnPanel.getQuadrillenEditor(), pferd, false, pferd
				.getBiegung(), 30, pferd.getStellungKopf());
		reitbahnPanel.getQuadrillenEditor().getCommandCentral().execute(pc);
	}

	private void keineStellungButtonActionPerformed(final java.awt.event.ActionEvent evt)
	{
		final PferdBiegungUndStellungAendernCommand pc = new PferdBiegungUndStellungAendernCommand(reitbahnPanel.getQuadrillenEditor(), pferd, false, pferd
				.getBiegung(), 0, pferd.getStellungKopf());
		reitbahnPanel.getQuadrillenEditor().getCommandCentral().execute(pc);
	}

	/**
	 * Bending −240 with both positions kept. The text field is updated after the command and all
	 * figures are redrawn; the left button does the same with +240.
	 */
	private void rechtsBiegungButton2ActionPerformed(final java.awt.event.ActionEvent evt)
	{
		final PferdBiegungUndStellungAendernCommand pc = new PferdBiegungUndStellungAendernCommand(reitbahnPanel.getQuadrillenEditor(), pferd, false, -240, pferd
				.getStellungSeitwaerts(), pferd.getStellungKopf());
		reitbahnPanel.getQuadrillenEditor().getCommandCentral().execute(pc);
		biegungTextField.setText("-240");
		reitbahnPanel.getQuadrillenEditor().zeichneAlleFigurenNeu();
	}

	/**
	 * Resets bending to 0 and keeps both positions. Here the text field is updated before the
	 * command runs, and figures are not redrawn explicitly.
	 */
	private void keineBiegungButton1ActionPerformed(final java.awt.event.ActionEvent evt)
	{
		biegungTextField.setText("0");
		final PferdBiegungUndStellungAendernCommand pc = new PferdBiegungUndStellungAendernCommand(reitbahnPanel.getQuadrillenEditor(), pferd, false, 0, pferd
				.getStellungSeitwaerts(), pferd.getStellungKopf());
		reitbahnPanel.getQuadrillenEditor().getCommandCentral().execute(pc);
	}

	private void linksBiegungButtonActionPerformed(final java.awt.event.ActionEvent evt)
	{
		final PferdBiegungUndStellungAendernCommand pc = new PferdBiegungUndStellungAendernCommand(reitbahnPanel.getQuadrillenEditor(), pferd, false, 240, pferd
				.getStellungSeitwaerts(), pferd.getStellungKopf());
		reitbahnPanel.getQuadrillenEditor().getCommandCentral().execute(pc);
		biegungTextField.setText("240");
		reitbahnPanel.getQuadrillenEditor().zeichneAlleFigurenNeu();

	}

	/**
	 * Stores the text unchanged, including empty text. It runs on Enter and on each key release.
	 */
	private void reiternamenTextField1ActionPerformed(final java.awt.event.ActionEvent evt)
	{
		pferd.getPure().setReiterName(reiternamenTextField1.getText());
	}

	/**
	 * Stores the horse name unchanged, empty text included, on Enter and on each key release.
	 */
	private void pferdenamenTextFieldActionPerformed(final java.awt.event.ActionEvent evt)
	{
		pferd.getPure().setPferdeName(pferdenamenTextField.getText());
	}

	/**
	 * Clicking selects the horse just as hovering does.
	 */
	private void formMouseClicked(final java.awt.event.MouseEvent evt)
	{
		reitbahnPanel.setSelektiertesPferd(pferd);
		pferd.setSelektiert(true);
		reitbahnPanel.repaint();
	}

	/**
	 * Converts the selected index to a gait symbol through the profile and writes it to the horse.
	 * Then it repaints, refreshes the editor's situation values and calls refresh(). This happens
	 * only for SELECTED events while the gate is open.
	 */
	private void gangartComboBoxItemStateChanged(final java.awt.event.ItemEvent evt)
	{
		if (evt.getStateChange() == ItemEvent.SELECTED && readyForGangartChange)
		{
			try
			{
				pferd.setGangartSymbol(gprof.getSymbol(gangartComboBox.getSelectedIndex()));
				reitbahnPanel.repaint();
				reitbahnPanel.getQuadrillenEditor().refreshSituationenValues();

				refresh();
			}
			catch (final NullPointerException e)
			{
			}
		}
		// Runs for every item event, SELECTED and DESELECTED, and also with the gate closed. The
		// soll speed therefore follows selections made in code as well.
		sollGeschwindigkeit_jTextField.setText(Double.toString(gprof.getGeschwindigkeitInMeterProMinute(pferd.getTempo(), gprof.getGangart(pferd.getGangartSymbol()))));

	}

	private void gangartComboBoxActionPerformed(final java.awt.event.ActionEvent evt)
	{
	}

	/**
	 * Parses the typed bending radius, checks its range and runs a command that keeps both
	 * positions.
	 */
	private void biegungTextFieldActionPerformed(final java.awt.event.ActionEvent evt)
	{
		try
		{
			final double biegung = Double.parseDouble(biegungTextField.getText());
			// Accepted values are 0 or a magnitude of at least pferd.getLaenge(). If getLaenge()
			// is 240, then 100 is rejected, while −300, 240 and 0 pass. NaN fails all three
			// comparisons and is rejected as well. A rejected value gets a warning, and no command
			// runs.
			if ((biegung != 0) && (!(biegung >= pferd.getLaenge())) && (!(biegung <= -pferd.getLaenge())))
				JOptionPane.showMessageDialog(this, "<html>Der Biegungsradius muß entweder 0 sein,<br> oder größer oder gleich 240<br>bzw. kleiner oder gleich -240 sein.<br></html>",
						"Achtung!", JOptionPane.WARNING_MESSAGE);
			else
			{
				final PferdBiegungUndStellungAendernCommand pc = new PferdBiegungUndStellungAendernCommand(reitbahnPanel.getQuadrillenEditor(), pferd, false, biegung,
						pferd.getStellungSeitwaerts(), pferd.getStellungKopf());
				reitbahnPanel.getQuadrillenEditor().getCommandCentral().execute(pc);
			}
		}
		catch (final Exception e)
		{
			// A non-number such as "abc" lands here. Because Exception is caught, a failure inside
			// the command shows the same message.
			JOptionPane.showMessageDialog(this, "<html>Der Biegungsradius muß eine Zahl sein.</html>", "Achtung!", JOptionPane.WARNING_MESSAGE);
		}
	}

	private void seitwaertsStellungTextFieldFocusLost(final java.awt.event.FocusEvent evt)
	{
	}

	/**
	 * Parses the sideways position and runs a command that keeps bending and head position. There
	 * is no range check, and any exception shows the numeric-value warning.
	 */
	private void seitwaertsStellungTextFieldActionPerformed(final java.awt.event.ActionEvent evt)
	{
		try
		{
			final double stellung = Double.parseDouble(seitwaertsStellungTextField.getText());
			final PferdBiegungUndStellungAendernCommand pc = new PferdBiegungUndStellungAendernCommand(reitbahnPanel.getQuadrillenEditor(), pferd, false, pferd
					.getBiegung(), stellung, pferd.getStellungKopf());
			reitbahnPanel.getQuadrillenEditor().getCommandCentral().execute(pc);
		}
		catch (final Exception e)
		{
			JOptionPane.showMessageDialog(this, "<html>Die Stellung muß ein numerischer Wert sein.</html>", "Achtung!", JOptionPane.WARNING_MESSAGE);
		}
	}

	/**
	 * Writes the selected index as the horse's tempo and refreshes the editor views and this
	 * panel. Like the gait listener, it acts only on SELECTED events while the gate is open.
	 */
	private void tempoComboBoxItemStateChanged(final java.awt.event.ItemEvent evt)
	{
		if (evt.getStateChange() == ItemEvent.SELECTED && readyForGangartChange)
		{
			try
			{
				pferd.setTempo(tempoComboBox.getSelectedIndex());
				reitbahnPanel.getQuadrillenEditor().refreshSituationenValues();
				reitbahnPanel.repaint();
				reitbahnPanel.getQuadrillenEditor().refreshSituationenValues();

				refresh();
			}
			catch (final NullPointerException e)
			{
			}
		}
		// Runs for every item event, even with the gate closed, so the soll speed also follows
		// tempo changes that refresh() makes.
		sollGeschwindigkeit_jTextField.setText(Double.toString(gprof.getGeschwindigkeitInMeterProMinute(pferd.getTempo(), gprof.getGangart(pferd.getGangartSymbol()))));
	}

	private void tempoComboBoxPropertyChange(final java.beans.PropertyChangeEvent evt)
	{

	}

	private void tempoComboBoxMouseMoved(final java.awt.event.MouseEvent evt)
	{

	}

	/**
	 * Widgets created in initComponents. Only this class's handlers and refresh() use them.
	 */
	private javax.swing.JTabbedPane addsTabbedPane;
	private javax.swing.JPanel biegungPanel1;
	private javax.swing.JTextField biegungTextField;
	private javax.swing.JPanel biegungUndStellungjPanel;
	private javax.swing.JTextField echterNameTextField;
	private javax.swing.JTextField formationSpalteTextField;
	private javax.swing.JTextField formationZeileTextField;
	private javax.swing.JButton formationenDialogButton;
	private javax.swing.JPanel formationenPanel;
	/**
	 * Raw combo that holds the profile's gait objects in list order. Its index is the value passed
	 * to gprof.getSymbol.
	 */
	private javax.swing.JComboBox gangartComboBox;
	private javax.swing.JButton haltenjButton;
	private javax.swing.JButton jButton1;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JLabel jLabel10;
	private javax.swing.JLabel jLabel11;
	private javax.swing.JLabel jLabel12;
	private javax.swing.JLabel jLabel13;
	private javax.swing.JLabel jLabel14;
	private javax.swing.JLabel jLabel2;
	private javax.swing.JLabel jLabel3;
	private javax.swing.JLabel jLabel4;
	private javax.swing.JLabel jLabel5;
	private javax.swing.JLabel jLabel6;
	private javax.swing.JLabel jLabel7;
	private javax.swing.JLabel jLabel8;
	private javax.swing.JLabel jLabel9;
	private javax.swing.JPanel jPanel1;
	private javax.swing.JPanel jPanel10;
	private javax.swing.JPanel jPanel11;
	private javax.swing.JPanel jPanel12;
	private javax.swing.JPanel jPanel13;
	private javax.swing.JPanel jPanel2;
	private javax.swing.JPanel jPanel3;
	private javax.swing.JPanel jPanel4;
	private javax.swing.JPanel jPanel5;
	private javax.swing.JPanel jPanel6;
	private javax.swing.JPanel jPanel7;
	private javax.swing.JPanel jPanel8;
	private javax.swing.JPanel jPanel9;
	private javax.swing.JScrollPane jScrollPane1;
	private javax.swing.JButton keineBiegungButton1;
	private javax.swing.JButton keineKopfStellungButton1;
	private javax.swing.JButton keineStellungButton;
	private javax.swing.JCheckBox komplementaerCheckBox;
	private javax.swing.JTextField leitpferdTextField;
	private javax.swing.JPanel lightjPanel;
	private javax.swing.JButton linksBiegungButton;
	private javax.swing.JButton linksKopfStellungButton1;
	private javax.swing.JButton linksStellungButton;
	private javax.swing.JPanel mainPanel;
	private javax.swing.JPanel namenPanel;
	private javax.swing.JButton normalisierenButton;
	/**
	 * Holds the eight colour display names. Only the selected index is used to map to the stored
	 * lower-case names.
	 */
	private javax.swing.JComboBox pferdFarbejComboBox;
	private javax.swing.JButton pferdLoeschenButton;
	private javax.swing.JLabel pferdeNameLabel;
	private javax.swing.JLabel pferdeNameLabel1;
	private javax.swing.JTextField pferdenamenTextField;
	private javax.swing.JButton rechtsBiegungButton2;
	private javax.swing.JButton rechtsKopfStellungButton1;
	private javax.swing.JButton rechtsStellungButton;
	private javax.swing.JLabel reiterNameLabel1;
	private javax.swing.JTextField reiternamenTextField1;
	private javax.swing.JCheckBox rueckwaertsRichtenCheckBox;
	private javax.swing.JButton schenkelweichenLinksButton;
	private javax.swing.JButton schenkelweichenRechtsButton;
	private javax.swing.JButton schulterhereinLinksButton;
	private javax.swing.JButton schulterhereinRechtsButton;
	private javax.swing.JTextField seitwaertsStellungTextField;
	private javax.swing.JTextField sollGeschwindigkeit_jTextField;
	private de.lormezo.qplan.gui.FarbeJButton spurfarbeJButton1;
	private javax.swing.JPanel spurjPanel;
	private javax.swing.JTextField stellungKopfTextField;
	private javax.swing.JCheckBox synchronCheckBox1;
	/**
	 * Holds the profile's tempo objects. The selected index is stored directly as the horse's
	 * tempo.
	 */
	private javax.swing.JComboBox tempoComboBox;
	private javax.swing.JButton traversLinksButton1;
	private javax.swing.JButton traversRechtsButton1;

	/**
	 * Last computed warning level, one of the three level constants. Every refresh() overwrites
	 * it.
	 */
	private int spurlaengeDifferenzZuHochLevel = KEIN_SPURLAENGE_WARNING_LEVEL;

	/**
	 * Returns the level from the most recent refresh(), or a value set since then through the
	 * setter.
	 */
	public int getSpurlaengeDifferenzZuHochLevel()
	{
		return spurlaengeDifferenzZuHochLevel;
	}

	/**
	 * Overrides the level until the next refresh() resets and recomputes it.
	 */
	public void setSpurlaengeDifferenzZuHochLevel(final int spurlaengeDifferenzZuHochLevel)
	{
		this.spurlaengeDifferenzZuHochLevel = spurlaengeDifferenzZuHochLevel;
	}

}
