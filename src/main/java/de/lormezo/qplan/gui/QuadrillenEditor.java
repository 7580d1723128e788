/*
 * Hosts the editing window for one QuadrillenPlan inside the desktop. It refuses to open when the
 * license flags don't allow the plan, then builds a split layout: a strip of figure thumbnails and
 * the ReitbahnEditorPanel on one side, and a FigurJPanel, zoom controls and editing buttons on the
 * other. Every menu or button handler either runs a command through the editor's own
 * CommandCentral or delegates to EditorCommands, then refreshes the views. The current figure is
 * whatever reitbahnPanel.getSituation() returns, and the strip buttons' background colors double
 * as the range selection that copy and cut read.
 */
package de.lormezo.qplan.gui;

import de.lormezo.qplan.commands.CommandCentral;
import de.lormezo.qplan.commands.FigurMitNachfolgenderZusammenfassenCommand;
import de.lormezo.qplan.commands.FigurenKopierenCommand;
import de.lormezo.qplan.commands.NullCommand;
import de.lormezo.qplan.commands.QPlanSpeichernCommand;
import de.lormezo.qplan.commands.SpurKopierenCommand;
import de.lormezo.qplan.commands.SpurLoeschenCommand;
import de.lormezo.qplan.commands.UndoBufferJDialog;
import de.lormezo.qplan.gui.colorpalettes.ColorPaletteDialog;
import de.lormezo.qplan.gui.tools.StandardDialoge;
import de.lormezo.qplan.model.Figur;
import de.lormezo.qplan.model.QuadrillenPlan;
import de.lormezo.qplan.reports.BerichtCenterInternalFrame;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;
import java.io.File;

import javax.help.CSH;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.MenuEvent;

/**
 * 
 * Der Editor für einen Dressurplan/Quadrillenplan.
 * 
 * 
 */
public class QuadrillenEditor extends javax.swing.JInternalFrame implements QPLFlexibleMenu {
    /**
     * Editor panel for the current figure; its getSituation() decides which thumbnail is
     * highlighted, which FigurJPanel is shown and where pastes, merges and new figures land.
     * dispose sets it to null, so no handler may run after the frame is disposed.
     */
    private ReitbahnEditorPanel reitbahnPanel;

    /**
     * Passed to Figur.warnungenBerechnen for every figure while the strip is rebuilt, and only
     * when the plan's GUI properties ask for warnings to be drawn.
     */
    public static final int MINDESTABSTAND_KOLLISIONEN = 40;

    /**
     * The plan being edited. The constructor assigns it only after all license checks pass and
     * after initComponents; setQuadrillenPlanAndQPD replaces it wholesale.
     */
    private QuadrillenPlan qplan;

    /**
     * Owning window. getQuadrillenPlanerDesktop and several handlers cast it to
     * QuadrillenPlanerDesktop, so any other JFrame makes those calls throw ClassCastException.
     */
    private JFrame parent;

    Border defaultBorder;

    /**
     * Built once per editor around the reitbahnPanel; the Formationen menu item only shows it
     * again, so its state persists between openings.
     */
    FormationenDialog formationenDialog;

    /**
     * Snapshot of the menu bar's menus, taken right after initComponents; unregister appends these
     * menus back to jMenuBar1.
     */
    JMenu[] initialJMenu;

    /**
     * Created in the field initializer, so it already exists when the constructor body starts. It
     * holds the undo history that needsSave inspects and the figure cache that the paste controls
     * are keyed on.
     */
    private CommandCentral commandCentral = new CommandCentral(this);

    /**
     * Order matters here: parent is stored first because each license check reaches the global
     * properties through getQuadrillenPlanerDesktop, which casts parent. The checks read the qplan
     * parameter, because the field is still null at that point.
     */
    public QuadrillenEditor(JFrame parent, QuadrillenPlan qplan) {
        super();
        this.parent = parent;

        // Check for valid Lizenz type
        if (!getQuadrillenPlanerDesktop().getGlobalProperties().editorLicenseEnabled()) {
            // A failed check shows the license dialog naming the license that is needed, hides and
            // disposes the frame, and returns before initComponents. None of the UI fields are
            // created in that case.
            StandardDialoge.lizenzUngueltig("eine Dressurkür- oder QuadrillenPlaner Lizenz.", parent);
            setVisible(false);
            dispose();
            return;
        }

        // Check for more than one Horse and valid Lizenz
        if (!getQuadrillenPlanerDesktop().getGlobalProperties().multihorseLicenseEnabled()
                && ((Figur) qplan.getFiguren().firstElement()).getPferde().size() > 1) {
            // Only the first figure's horse count is checked. If that figure has two or more
            // horses, the multi-horse license is required. This assumes the plan holds at least
            // one figure.
            StandardDialoge.lizenzUngueltig("eine QuadrillenPlaner Lizenz.", parent);
            setVisible(false);
            dispose();
            return;
        }

        // Check for LightLizenz and correct reitbahn size
        if (getQuadrillenPlanerDesktop().getGlobalProperties().lightLicenseEnabled()
                && (qplan.getReitbahn().getBreite() != 2000 || qplan.getReitbahn().getHoehe() != 4000)) {
            // Under the light license only a Reitbahn of exactly width 2000 and height 4000 is
            // accepted. Any other value in either dimension rejects the plan; for example, 2000 by
            // 6000 fails.
            StandardDialoge.lizenzUngueltig("eine Vollversion.", parent);
            setVisible(false);
            dispose();
            return;
        }

        setMaximizable(true);
        setIconifiable(true);
        setResizable(true);
        setClosable(true);
        setTitle("QuadrillenEditor - " + qplan.getTitel());
        initComponents();
        // Overrides the 'Musikliste...' text that initComponents assigns, so the item reads
        // 'Medienliste...'. This must come after initComponents, which creates the item.
        musikListeMenuItem.setText("Medienliste...");
        // Must run after initComponents so the snapshot holds the Datei, Bearbeiten and Anzeige
        // menus in bar order.
        initialJMenu = getFlexibleMenu();
        // Hands the Undo item to the command center; the item only exists once initComponents has
        // run.
        commandCentral.setUndoMenuItem(undoMenuItem);
        // das mainPane soll sich durch click auf den pfeil ausklappen lassen
        jSplitPane2.setOneTouchExpandable(true);
        // das Auswahl-PAnel zum auswählen der Situationen
        // auch expandableStatus geben
        situationenSplitPane.setOneTouchExpandable(true);
        this.defaultBorder = getBorder();

        // Registers context-help IDs for the frame and the figure area. The help button's tracking
        // listener uses the desktop's helpBroker, which is another cast of parent.
        CSH.setHelpIDString(getRootPane(), "QuadrillenEditor");
        CSH.setHelpIDString(situationenSplitPane, "FigurenPanel");
        CSH.setHelpIDString(jPanel1, "FigurenPanel");
        kontextHelpButton.addActionListener(new CSH.DisplayHelpAfterTracking(((QuadrillenPlanerDesktop) parent).helpBroker));

        setBackground(Color.white);
        // The field is set only here, so any method called earlier in the constructor that reads
        // this.qplan would see null.
        this.qplan = qplan;

        // The editor always opens on the plan's first figure.
        Figur mysituation = (Figur) qplan.getFiguren().firstElement();

        // reitbahnPanel must exist before the FormationenDialog, which receives it through
        // getReitbahnPanel. It must also exist before refreshTabbedPane and zeichneAlleFigurenNeu,
        // which dereference it.
        reitbahnPanel = new ReitbahnEditorPanel(mysituation, this);
        setLayer(JLayeredPane.DEFAULT_LAYER);

        this.formationenDialog = new FormationenDialog(parent, this.getReitbahnPanel());
        this.undoDialogMenuItem.setVisible(true);
        // Replaces the empty scroll pane that initComponents placed at the bottom of
        // situationenSplitPane with one that wraps the editor panel; the next statement installs
        // it there.
        this.reitbahnPanelScrollPane = new JScrollPane(reitbahnPanel);

        this.situationenSplitPane.setBottomComponent(this.reitbahnPanelScrollPane);

        // A resize weight of 1.0 gives all extra width to the left component, the strip and the
        // drawing area, so the right-hand control panel keeps its size.
        this.jSplitPane2.setResizeWeight(1.0);

        this.reitbahnPanelScrollPane.setViewportView(reitbahnPanel);

        // Small initial preferred size; the revalidate and repaint make the scroll pane pick it up
        // at once.
        reitbahnPanel.setPreferredSize(new Dimension(100, 100));
        reitbahnPanel.revalidate();
        reitbahnPanel.repaint();

        // With figurPanel still empty, refreshTabbedPane adds a FigurJPanel for the first figure.
        // zeichneAlleFigurenNeu then builds the thumbnail strip and, through
        // refreshSituationenValues, sets the zoom slider range and the duration text.
        refreshTabbedPane();
        zeichneAlleFigurenNeu();
        this.situationenSplitPane.repaint();
        // For a plan that already has a file, both save controls are enabled here.
        // refreshSituationenValues and opening the Datei menu also enable them.
        if (qplan.getFile() != null) {
            speichernMenuItem.setEnabled(true);
            speichernButton.setEnabled(true);
        }

        // The label shows the raw factor; for example, 0.05 becomes '0.05 Pixel pro cm'.
        zoomFaktor.setText(reitbahnPanel.getZoomFaktor() + " Pixel pro cm");
        // The paste button and menu item follow whether the command center's figure cache holds
        // anything.
        updateFigurenEinfuegenButton();

    }

    public FormationenDialog getFormationenDialog() {
        return this.formationenDialog;
    }

    public JFrame getParentJFrame() {
        return this.parent;
    }

    public QuadrillenPlanerDesktop getQuadrillenPlanerDesktop() {
        return (QuadrillenPlanerDesktop) this.parent;
    }

    /**
     * Returns a new array of the menus currently on jMenuBar1, in bar order. The JMenu objects
     * themselves are shared with the bar, not copied.
     */
    public JMenu[] getFlexibleMenu() {
        JMenu[] retval = new JMenu[jMenuBar1.getMenuCount()];
        for (int i = 0; i < jMenuBar1.getMenuCount(); i++)
            retval[i] = jMenuBar1.getMenu(i);
        return retval;
    }

    /**
     * Only hides this frame's own menu bar; the menus stay attached to it.
     */
    public void register() {
        jMenuBar1.setVisible(false);
    }

    /**
     * Keeps the bar hidden and appends every menu from the snapshot to jMenuBar1. Swing's add
     * first detaches a component from any parent it has, so each menu ends up in this bar.
     */
    public void unregister() {
        jMenuBar1.setVisible(false);
        for (int i = 0; i < initialJMenu.length; i++)
            jMenuBar1.add(initialJMenu[i]);
    }

    public JMenu getBearbeitenMenu() {
        return this.bearbeitenMenu;
    }

    /** Baut die Oberfläche des Editors auf. */
    private void initComponents() {
        // Every component is created first and configured afterwards. The reitbahnPanelScrollPane
        // created here is an empty placeholder that the constructor replaces.
        mausModusButtonGroup = new javax.swing.ButtonGroup();
        zoomButtonGroup = new javax.swing.ButtonGroup();
        jSplitPane2 = new javax.swing.JSplitPane();
        situationenSplitPane = new javax.swing.JSplitPane();
        reitbahnPanelScrollPane = new javax.swing.JScrollPane();
        jPanel6 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        kontextHelpButton = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        situationenScrollPane = new javax.swing.JScrollPane();
        situationenSelektorjPanel = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        refreshAlleSpurenButton1 = new javax.swing.JButton();
        jPanel1 = new javax.swing.JPanel();
        quadrillenPanel = new javax.swing.JPanel();
        buttonPanel = new javax.swing.JPanel();
        vorherigeSituationButton1 = new javax.swing.JButton();
        naechsteSituationButton1 = new javax.swing.JButton();
        prefsButton = new javax.swing.JButton();
        zoomPanel = new javax.swing.JPanel();
        zoomSlider = new javax.swing.JSlider();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        zoomFaktor = new javax.swing.JLabel();
        outOfAreaToggleButton = new javax.swing.JToggleButton();
        figurPanel = new javax.swing.JPanel();
        statusPanel = new javax.swing.JPanel();
        positionLabel = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        neueSituationEinfuegenButton = new javax.swing.JButton();
        siituationloeschenButton = new javax.swing.JButton();
        figurkopierenButton1 = new javax.swing.JButton();
        figurenEinfuegenButton1 = new javax.swing.JButton();
        siituationZusammenfassenButton1 = new javax.swing.JButton();
        speichernButton = new javax.swing.JButton();
        gesamtDauerLabel = new javax.swing.JLabel();
        gesamtDauerTextField = new javax.swing.JTextField();
        dauerLabel = new javax.swing.JLabel();
        jMenuBar1 = new javax.swing.JMenuBar();
        dateiMenu = new javax.swing.JMenu();
        speichernMenuItem = new javax.swing.JMenuItem();
        speichernUnterMenuItem = new javax.swing.JMenuItem();
        jSeparator4 = new javax.swing.JSeparator();
        einstellungenMenuItem = new javax.swing.JMenuItem();
        darstellungMenuItem = new javax.swing.JMenuItem();
        geschwindigkeitsProfilMenuItem = new javax.swing.JMenuItem();
        musikListeMenuItem = new javax.swing.JMenuItem();
        jSeparator3 = new javax.swing.JSeparator();
        berichtCenterMenuItem = new javax.swing.JMenuItem();
        analysejMenuItem = new javax.swing.JMenuItem();
        druckenMenuItem = new javax.swing.JMenuItem();
        jSeparator5 = new javax.swing.JSeparator();
        schliessenMenuItem = new javax.swing.JMenuItem();
        bearbeitenMenu = new javax.swing.JMenu();
        copySpurMenuItem = new javax.swing.JMenuItem();
        spurAusschneidenMenuItem = new javax.swing.JMenuItem();
        insertMenuItem = new javax.swing.JMenuItem();
        jSeparator1 = new javax.swing.JSeparator();
        neueFigurMenuItem = new javax.swing.JMenuItem();
        figurKopierenMenuItem2 = new javax.swing.JMenuItem();
        figurAusschneidenMenuItem1 = new javax.swing.JMenuItem();
        figurEinfuegenMenuItem3 = new javax.swing.JMenuItem();
        figurenZusammenlegenMenuItem = new javax.swing.JMenuItem();
        jSeparator6 = new javax.swing.JSeparator();
        formationenMenuItem = new javax.swing.JMenuItem();
        sucheMenuItem = new javax.swing.JMenuItem();
        jSeparator2 = new javax.swing.JSeparator();
        undoDialogMenuItem = new javax.swing.JMenuItem();
        undoMenuItem = new javax.swing.JMenuItem();
        anzeigeMenu = new javax.swing.JMenu();
        colorPaletteMenuItem = new javax.swing.JMenuItem();
        hufschlagfigurenBibliothekMenuItem = new javax.swing.JMenuItem();
        jSeparator7 = new javax.swing.JSeparator();
        simulationMenuItem = new javax.swing.JMenuItem();
        trainerMenuItem = new javax.swing.JMenuItem();

        // DISPOSE_ON_CLOSE makes the close box call the overridden dispose, so the save prompt
        // also runs when the frame is closed that way.
        setClosable(true);
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setFont(new java.awt.Font("Abadi MT Condensed", 0, 10));
        setFrameIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/editor.gif")));
        setPreferredSize(new java.awt.Dimension(800, 600));
        // Key events on the frame go to EditorCommands.keyPressed through formKeyPressed; keyTyped
        // is routed to the same handler as keyPressed.
        addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                formKeyPressed(evt);
            }

            public void keyTyped(java.awt.event.KeyEvent evt) {
                formKeyTyped(evt);
            }
        });
        // Only activation and deactivation do work: activation hands the menus to the desktop, and
        // deactivation takes them back.
        addInternalFrameListener(new javax.swing.event.InternalFrameListener() {
            public void internalFrameActivated(javax.swing.event.InternalFrameEvent evt) {
                formInternalFrameActivated(evt);
            }

            public void internalFrameClosed(javax.swing.event.InternalFrameEvent evt) {
            }

            public void internalFrameClosing(javax.swing.event.InternalFrameEvent evt) {
            }

            public void internalFrameDeactivated(javax.swing.event.InternalFrameEvent evt) {
                formInternalFrameDeactivated(evt);
            }

            public void internalFrameDeiconified(javax.swing.event.InternalFrameEvent evt) {
            }

            public void internalFrameIconified(javax.swing.event.InternalFrameEvent evt) {
            }

            public void internalFrameOpened(javax.swing.event.InternalFrameEvent evt) {
            }
        });

        situationenSplitPane.setBorder(null);
        // The top of this vertical split holds the figure strip, with the divider starting 155
        // pixels down; the bottom holds the drawing area.
        situationenSplitPane.setDividerLocation(155);
        situationenSplitPane.setDividerSize(10);
        situationenSplitPane.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
        situationenSplitPane.setAutoscrolls(true);
        situationenSplitPane.setContinuousLayout(true);
        situationenSplitPane.setDoubleBuffered(true);
        situationenSplitPane.setMinimumSize(new java.awt.Dimension(260, 166));
        situationenSplitPane.setOneTouchExpandable(true);
        situationenSplitPane.setPreferredSize(new java.awt.Dimension(1000, 1280));
        situationenSplitPane.setBottomComponent(reitbahnPanelScrollPane);

        jPanel6.setLayout(new java.awt.GridBagLayout());

        jPanel5.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 3, 0));

        jPanel5.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Hilfe", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 0, 10)));
        kontextHelpButton.setFont(new java.awt.Font("Tahoma", 1, 12));
        kontextHelpButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/contexthelp.gif")));
        kontextHelpButton.setToolTipText("Kontexthilfe aktivieren");
        kontextHelpButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        kontextHelpButton.setMaximumSize(new java.awt.Dimension(32, 32));
        kontextHelpButton.setMinimumSize(new java.awt.Dimension(32, 32));
        kontextHelpButton.setPreferredSize(new java.awt.Dimension(32, 32));
        jPanel5.add(kontextHelpButton);

        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.weighty = 1.0;
        jPanel6.add(jPanel5, gridBagConstraints);

        jPanel2.setLayout(new java.awt.GridBagLayout());

        jPanel2.setMinimumSize(new java.awt.Dimension(140, 140));
        jPanel2.setPreferredSize(new java.awt.Dimension(140, 140));
        // The strip is a single row: the horizontal bar is always shown and the vertical bar never
        // is, so figures beyond the visible width are reached by scrolling sideways.
        situationenScrollPane.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        situationenScrollPane.setToolTipText("Klicken Sie auf eine Figur, um diese anzuzeigen.");
        situationenScrollPane.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        situationenScrollPane.setDoubleBuffered(true);
        situationenScrollPane.setHorizontalScrollBar(situationenScrollPane.getHorizontalScrollBar());
        situationenScrollPane.setMinimumSize(new java.awt.Dimension(400, 120));
        situationenScrollPane.setPreferredSize(new java.awt.Dimension(1000, 120));
        // Left alignment with zero gaps lays the thumbnail buttons edge to edge.
        // zeichneAlleFigurenNeu relies on this when it computes a scroll position as button width
        // times index.
        situationenSelektorjPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        situationenSelektorjPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Figuren", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 12), new java.awt.Color(0, 0, 128)));
        situationenSelektorjPanel.setAutoscrolls(true);
        situationenSelektorjPanel.setMinimumSize(new java.awt.Dimension(140, 120));
        // These sizes are only initial; zeichneAlleFigurenNeu sets the preferred width from the
        // number of figures.
        situationenSelektorjPanel.setPreferredSize(new java.awt.Dimension(140, 120));
        situationenScrollPane.setViewportView(situationenSelektorjPanel);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanel2.add(situationenScrollPane, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        jPanel6.add(jPanel2, gridBagConstraints);

        jPanel7.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 3, 0));

        jPanel7.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Refresh", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 0, 10)));
        refreshAlleSpurenButton1.setFont(new java.awt.Font("Microsoft Sans Serif", 0, 10));
        refreshAlleSpurenButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/general/Refresh24.gif")));
        refreshAlleSpurenButton1.setToolTipText("Alles aktualisieren");
        refreshAlleSpurenButton1.setMaximumSize(new java.awt.Dimension(100, 100));
        refreshAlleSpurenButton1.setMinimumSize(new java.awt.Dimension(32, 32));
        refreshAlleSpurenButton1.setPreferredSize(new java.awt.Dimension(32, 32));
        refreshAlleSpurenButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                refreshAlleSpurenButton1ActionPerformed(evt);
            }
        });

        jPanel7.add(refreshAlleSpurenButton1);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        jPanel6.add(jPanel7, gridBagConstraints);

        situationenSplitPane.setTopComponent(jPanel6);

        jSplitPane2.setLeftComponent(situationenSplitPane);

        jPanel1.setLayout(new java.awt.GridBagLayout());

        quadrillenPanel.setLayout(new java.awt.GridBagLayout());

        quadrillenPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Darstellung", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 12), new java.awt.Color(0, 0, 128)));
        quadrillenPanel.setMinimumSize(new java.awt.Dimension(480, 80));
        quadrillenPanel.setOpaque(false);
        quadrillenPanel.setPreferredSize(new java.awt.Dimension(480, 80));
        buttonPanel.setLayout(new java.awt.GridBagLayout());

        buttonPanel.setPreferredSize(new java.awt.Dimension(110, 42));
        vorherigeSituationButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/navigation/Back24.gif")));
        vorherigeSituationButton1.setToolTipText("Vorherige Figur anzeigen");
        vorherigeSituationButton1.setDoubleBuffered(true);
        vorherigeSituationButton1.setMaximumSize(new java.awt.Dimension(100, 100));
        vorherigeSituationButton1.setMinimumSize(new java.awt.Dimension(32, 32));
        vorherigeSituationButton1.setPreferredSize(new java.awt.Dimension(32, 32));
        vorherigeSituationButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                vorherigeSituationButton1ActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 2);
        buttonPanel.add(vorherigeSituationButton1, gridBagConstraints);

        naechsteSituationButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/navigation/Forward24.gif")));
        naechsteSituationButton1.setToolTipText("Nächste Figur anzeigen");
        naechsteSituationButton1.setMaximumSize(new java.awt.Dimension(100, 100));
        naechsteSituationButton1.setMinimumSize(new java.awt.Dimension(32, 32));
        naechsteSituationButton1.setPreferredSize(new java.awt.Dimension(32, 32));
        naechsteSituationButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                naechsteSituationButton1ActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 2);
        buttonPanel.add(naechsteSituationButton1, gridBagConstraints);

        prefsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/general/Preferences24.gif")));
        prefsButton.setToolTipText("Dialog Darstellungsoptionen wird angezeigt.");
        prefsButton.setMaximumSize(new java.awt.Dimension(100, 100));
        prefsButton.setMinimumSize(new java.awt.Dimension(32, 32));
        prefsButton.setPreferredSize(new java.awt.Dimension(32, 32));
        prefsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                prefsButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 2);
        buttonPanel.add(prefsButton, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weighty = 1.0;
        quadrillenPanel.add(buttonPanel, gridBagConstraints);

        zoomPanel.setLayout(new java.awt.GridBagLayout());

        zoomPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Zoom", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 10)));
        zoomPanel.setToolTipText(zoomSlider.getToolTipText());
        zoomPanel.setMinimumSize(new java.awt.Dimension(300, 45));
        zoomPanel.setPreferredSize(new java.awt.Dimension(300, 48));
        // The maximum of 90 is only a start value; refreshSituationenValues resets the range from
        // the panel's minimum zoom factor.
        zoomSlider.setMaximum(90);
        zoomSlider.setToolTipText("Ziehen Sie den Regler mit der Maus,\n um die grafische Ansicht zu skalieren.");
        zoomSlider.setValue(0);
        zoomSlider.setMaximumSize(new java.awt.Dimension(32767, 60));
        zoomSlider.setMinimumSize(new java.awt.Dimension(36, 36));
        zoomSlider.setPreferredSize(new java.awt.Dimension(200, 40));
        // Zoom reacts to mouse drags only. A click on the track or a keyboard change of the value
        // moves the slider without calling setZoomFaktor.
        zoomSlider.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseDragged(java.awt.event.MouseEvent evt) {
                zoomSliderMouseDragged(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.weighty = 1.0;
        zoomPanel.add(zoomSlider, gridBagConstraints);

        jLabel3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/general/ZoomOut16.gif")));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        zoomPanel.add(jLabel3, gridBagConstraints);

        jLabel4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/general/ZoomIn16.gif")));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        zoomPanel.add(jLabel4, gridBagConstraints);

        zoomFaktor.setFont(new java.awt.Font("Tahoma", 0, 10));
        zoomFaktor.setText("Pixel pro cm");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 3;
        zoomPanel.add(zoomFaktor, gridBagConstraints);

        // Switches preview mode on the drawing panel, which also shows the area outside the
        // Reitbahn.
        outOfAreaToggleButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/outofarea20.gif")));
        outOfAreaToggleButton.setToolTipText("Bereich außerhalb der Reitbahn mit anzeigen.");
        outOfAreaToggleButton.setMaximumSize(new java.awt.Dimension(16, 16));
        outOfAreaToggleButton.setMinimumSize(new java.awt.Dimension(24, 24));
        outOfAreaToggleButton.setPreferredSize(new java.awt.Dimension(24, 24));
        outOfAreaToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                outOfAreaToggleButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
        zoomPanel.add(outOfAreaToggleButton, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        quadrillenPanel.add(zoomPanel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        jPanel1.add(quadrillenPanel, gridBagConstraints);

        // GridLayout(1,0) holds a single FigurJPanel. refreshTabbedPane, refreshSituationenValues
        // and getSelektiertesPferdJPanel always address component 0.
        figurPanel.setLayout(new java.awt.GridLayout(1, 0));

        figurPanel.setFont(new java.awt.Font("Dialog", 0, 10));
        figurPanel.setMinimumSize(new java.awt.Dimension(480, 200));
        figurPanel.setPreferredSize(new java.awt.Dimension(480, 500));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 0.8;
        jPanel1.add(figurPanel, gridBagConstraints);

        statusPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        statusPanel.setMinimumSize(new java.awt.Dimension(10, 20));
        statusPanel.setPreferredSize(new java.awt.Dimension(10, 20));
        positionLabel.setFont(new java.awt.Font("Tahoma", 0, 10));
        statusPanel.add(positionLabel);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTH;
        jPanel1.add(statusPanel, gridBagConstraints);

        jPanel3.setLayout(new java.awt.GridBagLayout());

        jPanel4.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 2, 0));

        jPanel4.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Figuren bearbeiten", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 10)));
        neueSituationEinfuegenButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/general/Add24.gif")));
        neueSituationEinfuegenButton.setToolTipText("Neue Figur hier einfügen");
        neueSituationEinfuegenButton.setMaximumSize(new java.awt.Dimension(100, 100));
        neueSituationEinfuegenButton.setMinimumSize(new java.awt.Dimension(32, 32));
        neueSituationEinfuegenButton.setPreferredSize(new java.awt.Dimension(32, 32));
        neueSituationEinfuegenButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                neueSituationEinfuegenButtonActionPerformed(evt);
            }
        });

        jPanel4.add(neueSituationEinfuegenButton);

        siituationloeschenButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/general/Cut24.gif")));
        siituationloeschenButton.setToolTipText("Ausgewählte Figuren Ausschneiden");
        siituationloeschenButton.setMaximumSize(new java.awt.Dimension(100, 100));
        siituationloeschenButton.setMinimumSize(new java.awt.Dimension(32, 32));
        siituationloeschenButton.setPreferredSize(new java.awt.Dimension(32, 32));
        siituationloeschenButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                siituationloeschenButtonActionPerformed(evt);
            }
        });

        jPanel4.add(siituationloeschenButton);

        figurkopierenButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/general/Copy24.gif")));
        figurkopierenButton1.setToolTipText("Ausgewählte Figuren Kopieren");
        figurkopierenButton1.setMaximumSize(new java.awt.Dimension(100, 100));
        figurkopierenButton1.setMinimumSize(new java.awt.Dimension(32, 32));
        figurkopierenButton1.setPreferredSize(new java.awt.Dimension(32, 32));
        figurkopierenButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                figurkopierenButton1ActionPerformed(evt);
            }
        });

        jPanel4.add(figurkopierenButton1);

        figurenEinfuegenButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/general/Paste24.gif")));
        figurenEinfuegenButton1.setToolTipText("Figuren einfügen");
        // Paste starts disabled. updateFigurenEinfuegenButton enables it once the figure cache is
        // non-empty, together with the matching menu item, which also starts disabled.
        figurenEinfuegenButton1.setEnabled(false);
        figurenEinfuegenButton1.setMaximumSize(new java.awt.Dimension(100, 100));
        figurenEinfuegenButton1.setMinimumSize(new java.awt.Dimension(32, 32));
        figurenEinfuegenButton1.setPreferredSize(new java.awt.Dimension(32, 32));
        figurenEinfuegenButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                figurenEinfuegenButton1ActionPerformed(evt);
            }
        });

        jPanel4.add(figurenEinfuegenButton1);

        siituationZusammenfassenButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/situationenverbinden.gif")));
        siituationZusammenfassenButton1.setToolTipText("Fasse diese und die nächste Figur zusammen.");
        siituationZusammenfassenButton1.setMaximumSize(new java.awt.Dimension(100, 100));
        siituationZusammenfassenButton1.setMinimumSize(new java.awt.Dimension(32, 32));
        siituationZusammenfassenButton1.setPreferredSize(new java.awt.Dimension(32, 32));
        siituationZusammenfassenButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                siituationZusammenfassenButton1ActionPerformed(evt);
            }
        });

        jPanel4.add(siituationZusammenfassenButton1);

        speichernButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/general/Save24.gif")));
        speichernButton.setToolTipText("Kür speichern...");
        speichernButton.setMaximumSize(new java.awt.Dimension(100, 100));
        speichernButton.setMinimumSize(new java.awt.Dimension(32, 32));
        speichernButton.setPreferredSize(new java.awt.Dimension(32, 32));
        speichernButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                speichernButtonActionPerformed(evt);
            }
        });

        jPanel4.add(speichernButton);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.VERTICAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanel3.add(jPanel4, gridBagConstraints);

        gesamtDauerLabel.setFont(new java.awt.Font("Dialog", 0, 10));
        gesamtDauerLabel.setText("Dauer der Kür:");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTHWEST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
        jPanel3.add(gesamtDauerLabel, gridBagConstraints);

        gesamtDauerTextField.setColumns(8);
        // Read-only display; refreshSituationenValues writes the plan's target time here in
        // seconds with one decimal.
        gesamtDauerTextField.setEditable(false);
        gesamtDauerTextField.setFont(new java.awt.Font("Dialog", 0, 10));
        gesamtDauerTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        gesamtDauerTextField.setText("0.0");
        gesamtDauerTextField.setToolTipText("Zeigt die berechnete Gesamtdauer der Kür an.");
        gesamtDauerTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                gesamtDauerTextFieldActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 3);
        jPanel3.add(gesamtDauerTextField, gridBagConstraints);

        dauerLabel.setFont(new java.awt.Font("Dialog", 0, 10));
        dauerLabel.setText(" s");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTHWEST;
        gridBagConstraints.weightx = 1.0;
        jPanel3.add(dauerLabel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 6);
        jPanel1.add(jPanel3, gridBagConstraints);

        jSplitPane2.setRightComponent(jPanel1);

        getContentPane().add(jSplitPane2, java.awt.BorderLayout.CENTER);

        dateiMenu.setText("Datei");
        // Opening the Datei menu enables Save and the save button every time, whatever the plan's
        // file state.
        dateiMenu.addMenuListener(new javax.swing.event.MenuListener() {
            public void menuCanceled(javax.swing.event.MenuEvent evt) {
            }

            public void menuDeselected(javax.swing.event.MenuEvent evt) {
            }

            public void menuSelected(javax.swing.event.MenuEvent evt) {
                dateiMenuMenuSelected(evt);
            }
        });

        // Save starts disabled; the constructor, refreshSituationenValues and the Datei menu
        // listener enable it.
        speichernMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_S, java.awt.Event.CTRL_MASK));
        speichernMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/general/Save16.gif")));
        speichernMenuItem.setText("Speichern");
        speichernMenuItem.setEnabled(false);
        speichernMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                speichernMenuItemActionPerformed(evt);
            }
        });

        dateiMenu.add(speichernMenuItem);

        speichernUnterMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/general/SaveAs16.gif")));
        speichernUnterMenuItem.setText("Speichern unter...");
        speichernUnterMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                speichernUnterMenuItemActionPerformed(evt);
            }
        });

        dateiMenu.add(speichernUnterMenuItem);

        dateiMenu.add(jSeparator4);

        einstellungenMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_E, java.awt.Event.CTRL_MASK));
        einstellungenMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/general/Preferences16.gif")));
        einstellungenMenuItem.setText("Einstellungen...");
        einstellungenMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                einstellungenMenuItemActionPerformed(evt);
            }
        });

        dateiMenu.add(einstellungenMenuItem);

        darstellungMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/general/Preferences16.gif")));
        darstellungMenuItem.setText("Darstellung...");
        darstellungMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // The Darstellung item and the prefs button open the same DarstellungJDialog.
                darstellungsDialogButtonActionPerformed(evt);
            }
        });

        dateiMenu.add(darstellungMenuItem);

        geschwindigkeitsProfilMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_G, java.awt.Event.CTRL_MASK));
        geschwindigkeitsProfilMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/table/RowInsertBefore16.gif")));
        geschwindigkeitsProfilMenuItem.setText("Geschwindigkeitsprofil bearbeiten...");
        geschwindigkeitsProfilMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                geschwindigkeitsProfilMenuItemActionPerformed(evt);
            }
        });

        dateiMenu.add(geschwindigkeitsProfilMenuItem);

        musikListeMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_M, java.awt.Event.CTRL_MASK));
        musikListeMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/musik16.gif")));
        musikListeMenuItem.setText("Musikliste...");
        musikListeMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                musikListeMenuItemActionPerformed(evt);
            }
        });

        dateiMenu.add(musikListeMenuItem);

        dateiMenu.add(jSeparator3);

        berichtCenterMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_B, java.awt.Event.CTRL_MASK));
        berichtCenterMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/general/History16.gif")));
        berichtCenterMenuItem.setText("Bericht erzeugen...");
        berichtCenterMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                berichtCenterMenuItemActionPerformed(evt);
            }
        });

        dateiMenu.add(berichtCenterMenuItem);

        analysejMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/Analyse16.gif")));
        analysejMenuItem.setText("Analyse öffnen...");
        analysejMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                analysejMenuItemActionPerformed(evt);
            }
        });

        dateiMenu.add(analysejMenuItem);

        druckenMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_D, java.awt.Event.CTRL_MASK));
        druckenMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/general/Print16.gif")));
        druckenMenuItem.setText("Einzelbild drucken...");
        druckenMenuItem.setActionCommand("Situation drucken...");
        druckenMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                druckenMenuItemActionPerformed(evt);
            }
        });

        dateiMenu.add(druckenMenuItem);

        dateiMenu.add(jSeparator5);

        schliessenMenuItem.setText("Schliessen");
        schliessenMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                schliessenMenuItemActionPerformed(evt);
            }
        });

        dateiMenu.add(schliessenMenuItem);

        jMenuBar1.add(dateiMenu);

        bearbeitenMenu.setText("Bearbeiten");
        // Ctrl+C, Ctrl+X and Ctrl+V act on the selected horse's track (Spur), not on figures; the
        // figure copy, cut and paste items have no accelerators.
        copySpurMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_C, java.awt.Event.CTRL_MASK));
        copySpurMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/general/Copy16.gif")));
        copySpurMenuItem.setText("Spur kopieren ");
        copySpurMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                copySpurMenuItemActionPerformed(evt);
            }
        });

        bearbeitenMenu.add(copySpurMenuItem);

        spurAusschneidenMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_X, java.awt.Event.CTRL_MASK));
        spurAusschneidenMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/general/Cut16.gif")));
        spurAusschneidenMenuItem.setText("Spur ausschneiden");
        spurAusschneidenMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                spurAusschneidenMenuItemActionPerformed(evt);
            }
        });

        bearbeitenMenu.add(spurAusschneidenMenuItem);

        insertMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_V, java.awt.Event.CTRL_MASK));
        insertMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/general/Paste16.gif")));
        insertMenuItem.setText("Spur einfügen");
        insertMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                insertMenuItemActionPerformed(evt);
            }
        });

        bearbeitenMenu.add(insertMenuItem);

        bearbeitenMenu.add(jSeparator1);

        neueFigurMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/general/Add16.gif")));
        neueFigurMenuItem.setText("Neue Figur einfügen");
        neueFigurMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // The figure items below reuse the toolbar buttons' handlers, so each menu item
                // and its button behave the same.
                neueSituationEinfuegenButtonActionPerformed(evt);
            }
        });

        bearbeitenMenu.add(neueFigurMenuItem);

        figurKopierenMenuItem2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/general/Copy16.gif")));
        figurKopierenMenuItem2.setText("Ausgewählte Figuren kopieren");
        figurKopierenMenuItem2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                figurkopierenButton1ActionPerformed(evt);
            }
        });

        bearbeitenMenu.add(figurKopierenMenuItem2);

        figurAusschneidenMenuItem1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/general/Cut16.gif")));
        figurAusschneidenMenuItem1.setText("Ausgewählte Figuren ausschneiden");
        figurAusschneidenMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                siituationloeschenButtonActionPerformed(evt);
            }
        });

        bearbeitenMenu.add(figurAusschneidenMenuItem1);

        figurEinfuegenMenuItem3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/general/Paste16.gif")));
        figurEinfuegenMenuItem3.setText("Figuren einfügen");
        // Starts disabled like the paste button; updateFigurenEinfuegenButton keeps both in step.
        figurEinfuegenMenuItem3.setEnabled(false);
        figurEinfuegenMenuItem3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                figurenEinfuegenButton1ActionPerformed(evt);
            }
        });

        bearbeitenMenu.add(figurEinfuegenMenuItem3);

        figurenZusammenlegenMenuItem.setText("Figuren verbinden");
        figurenZusammenlegenMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                siituationZusammenfassenButton1ActionPerformed(evt);
            }
        });

        bearbeitenMenu.add(figurenZusammenlegenMenuItem);

        bearbeitenMenu.add(jSeparator6);

        formationenMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/formationen16.gif")));
        formationenMenuItem.setText("Formationen...");
        formationenMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                formationenMenuItemActionPerformed(evt);
            }
        });

        bearbeitenMenu.add(formationenMenuItem);

        sucheMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F, java.awt.Event.CTRL_MASK));
        sucheMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/general/Find16.gif")));
        sucheMenuItem.setText("Volltextsuche...");
        sucheMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sucheMenuItemActionPerformed(evt);
            }
        });

        bearbeitenMenu.add(sucheMenuItem);

        bearbeitenMenu.add(jSeparator2);

        undoDialogMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/general/History16.gif")));
        undoDialogMenuItem.setText("Undo Log...");
        undoDialogMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                undoDialogMenuItemActionPerformed(evt);
            }
        });

        bearbeitenMenu.add(undoDialogMenuItem);

        undoMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_Z, java.awt.Event.CTRL_MASK));
        undoMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/general/Undo16.gif")));
        undoMenuItem.setText("Undo");
        undoMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                undoMenuItemActionPerformed(evt);
            }
        });

        bearbeitenMenu.add(undoMenuItem);

        jMenuBar1.add(bearbeitenMenu);

        anzeigeMenu.setText("Anzeige");
        colorPaletteMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/kolorieren2.gif")));
        colorPaletteMenuItem.setText("Spurfarben nach Palette setzen...");
        colorPaletteMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                colorPaletteMenuItemActionPerformed(evt);
            }
        });

        anzeigeMenu.add(colorPaletteMenuItem);

        hufschlagfigurenBibliothekMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/spurelementebiblio.gif")));
        hufschlagfigurenBibliothekMenuItem.setText("Hufschlagfiguren Bibliothek...");
        hufschlagfigurenBibliothekMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                hufschlagfigurenBibliothekMenuItemActionPerformed(evt);
            }
        });

        anzeigeMenu.add(hufschlagfigurenBibliothekMenuItem);

        anzeigeMenu.add(jSeparator7);

        simulationMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/media/FastForward16.gif")));
        simulationMenuItem.setText("Im QuadrillenViewer öffnen...");
        simulationMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                simulationMenuItemActionPerformed(evt);
            }
        });

        anzeigeMenu.add(simulationMenuItem);

        trainerMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/stopwatch_16.gif")));
        trainerMenuItem.setText("Im QuadrillenTrainer öffnen...");
        trainerMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                trainerMenuItemActionPerformed(evt);
            }
        });

        anzeigeMenu.add(trainerMenuItem);

        jMenuBar1.add(anzeigeMenu);

        // Installs the bar whose menus the constructor snapshots into initialJMenu.
        setJMenuBar(jMenuBar1);

        // pack sizes the frame from the preferred 800 by 600 and from the children's preferred
        // sizes.
        pack();
    }

    /**
     * Opens a new statistics frame in this editor's desktop pane, then selects and maximizes it.
     * If either step is vetoed, the exception is swallowed and the frame stays open as it is.
     */
    private void analysejMenuItemActionPerformed(ActionEvent evt) {
        StatistikJInternalFrame sjif = new StatistikJInternalFrame(qplan, getQuadrillenPlanerDesktop());
        getDesktopPane().add(sjif);
        sjif.setVisible(true);
        try {
            sjif.setSelected(true);
            sjif.setMaximum(true);
        } catch (Exception e) {
        }
    }

    /**
     * Preview on: the panel keeps its current zoom factor and is only resized. Preview off: the
     * factor is recomputed from the slider exactly as in zoomSliderMouseDragged, so leaving
     * preview restores the slider's zoom. Both paths refresh the duration, the zoom label and the
     * slider range, then repaint.
     */
    private void outOfAreaToggleButtonActionPerformed(ActionEvent evt) {
        if (outOfAreaToggleButton.isSelected()) {
            reitbahnPanel.setPreviewMode(true);
            reitbahnPanel.resize();
            refreshSituationenValues();
        } else {
            reitbahnPanel.setPreviewMode(false);
            // With slider maximum 51 and value 20, the factor is (51 - 1 - 20) / 1000 = 0.03; a
            // larger slider value always yields a smaller factor.
            reitbahnPanel.setZoomFaktor((zoomSlider.getMaximum() - 1 - zoomSlider.getValue())
                    / 1000.0);
            reitbahnPanel.resize();
            refreshSituationenValues();
        }
        repaintReitbahn();
    }

    /**
     * Alle Spuren neu und richtig (Vorsicht) zeichnen.. ( ohne Toolbar)
     */
    private void refreshAlleSpurenButton1ActionPerformed(ActionEvent evt) {
        // Delegates the full recomputation and redraw to EditorCommands.refreshAll, with this
        // editor as context.
        EditorCommands.refreshAll(this);
    }

    private void prefsButtonActionPerformed(ActionEvent evt) {
        darstellungsDialogButtonActionPerformed(null);
    }

    private void gesamtDauerTextFieldActionPerformed(ActionEvent evt) {
    }

    /**
     * Cuts the selected horse's track through the command center so it can be undone, then
     * rebuilds the figure panel and redraws everything. A selected horse must exist, since its
     * getSpur is called directly.
     */
    private void spurAusschneidenMenuItemActionPerformed(ActionEvent evt) {
        SpurLoeschenCommand slc = new SpurLoeschenCommand(reitbahnPanel.getSelektiertesPferd()
                .getSpur(), commandCentral);
        commandCentral.execute(slc);
        refreshTabbedPane();
        EditorCommands.refreshAll(this);
    }

    /**
     * A new media list editor is built from the plan and the global properties, put on the modal
     * layer and brought to the front. A vetoed selection is swallowed.
     */
    private void musikListeMenuItemActionPerformed(ActionEvent evt) {
        MediaListEditorInternalFrame meif = new MediaListEditorInternalFrame(qplan,
                getQuadrillenPlanerDesktop().getGlobalProperties());
        getQuadrillenPlanerDesktop().getDesktopPane().add(meif);
        meif.setVisible(true);
        meif.setLayer(JDesktopPane.MODAL_LAYER);
        meif.moveToFront();
        try {
            meif.setSelected(true);
        } catch (PropertyVetoException pve) {
        }
    }

    /**
     * Shows the shared FormationenDialog; the reitbahn is repainted as soon as setVisible returns.
     */
    private void formationenMenuItemActionPerformed(ActionEvent evt) {
        getFormationenDialog().setVisible(true);
        repaintReitbahn();
    }

    /**
     * The Spurelemente library frame belongs to the desktop and is shared across editors. updateQE
     * is called before it is shown; it is then deiconified and selected, and any veto is
     * swallowed.
     */
    private void hufschlagfigurenBibliothekMenuItemActionPerformed(ActionEvent evt) {
        SpurelementeBibliothekenFrame sbe = ((QuadrillenPlanerDesktop) reitbahnPanel
                .getQuadrillenEditor().getParentJFrame()).getSpurelementeBibliothekenFrame();
        sbe.updateQE();
        sbe.setVisible(true);
        sbe.moveToFront();
        try {
            sbe.setIcon(false);
            sbe.setSelected(true);
        } catch (Exception e) {

        }
    }

    /**
     * The search frame is added to this editor's parent, which must be a JDesktopPane. It goes on
     * the modal layer and becomes the desktop pane's selected frame.
     */
    private void sucheMenuItemActionPerformed(ActionEvent evt) {
        SucheTextJInternalFrame stjf = new SucheTextJInternalFrame(reitbahnPanel);
        ((JDesktopPane) this.getParent()).add(stjf);
        stjf.setLayer(JDesktopPane.MODAL_LAYER);
        stjf.setVisible(true);
        stjf.moveToFront();
        getQuadrillenPlanerDesktop().getDesktopPane().setSelectedFrame(stjf);
    }

    /**
     * The save button and the Save menu item share one path.
     */
    private void speichernButtonActionPerformed(ActionEvent evt) {
        speichernMenuItemActionPerformed(evt);
    }

    /**
     * Enables both save controls unconditionally. It is called after saving, after the settings
     * dialog and whenever the Datei menu opens.
     */
    public void updateSpeichernMenuItemAndButton() {
        speichernMenuItem.setEnabled(true);
        speichernButton.setEnabled(true);
    }

    private void dateiMenuMenuSelected(MenuEvent evt) {
        updateSpeichernMenuItemAndButton();
    }

    /**
     * The trainer opens on the same plan object and is added to this editor's parent, which must
     * be a JDesktopPane. It is maximized before it is shown; a refused maximize is swallowed.
     */
    private void trainerMenuItemActionPerformed(ActionEvent evt) {
        QuadrillenTrainer qt = new QuadrillenTrainer(qplan, (QuadrillenPlanerDesktop) this
                .getParentJFrame(), 1);
        ((JDesktopPane) this.getParent()).add(qt);
        try {
            qt.setMaximum(true);
        } catch (Exception e) {
        }
        qt.setVisible(true);
    }

    /**
     * Deactivation hands the menus back through unregisterMenu. Activation registers them again
     * and re-evaluates whether paste is possible, so the paste controls are current whenever the
     * frame regains focus.
     */
    private void formInternalFrameDeactivated(InternalFrameEvent evt) {
        ((QuadrillenPlanerDesktop) this.getParentJFrame()).unregisterMenu(this);
    }

    private void formInternalFrameActivated(InternalFrameEvent evt) {
        ((QuadrillenPlanerDesktop) this.getParentJFrame()).registerMenu(this);
        updateFigurenEinfuegenButton();
    }

    private void geschwindigkeitsProfilMenuItemActionPerformed(ActionEvent evt) {
        showGeschwindigkeitsprofil();
    }

    /**
     * Creates a fresh speed profile editor on every call, using the plan and the configured
     * profile path, and puts it on the modal layer of the desktop's pane.
     */
    public void showGeschwindigkeitsprofil() {
        GeschwindigkeitsProfilBearbeitenInternalFrame gpif = new GeschwindigkeitsProfilBearbeitenInternalFrame(
                qplan, getQuadrillenPlanerDesktop().getGlobalProperties().getVProfilePath());
        getQuadrillenPlanerDesktop().getDesktopPane().add(gpif);
        gpif.setLayer(JLayeredPane.MODAL_LAYER);
        gpif.setVisible(true);
    }

    /**
     * The undo log dialog works directly on this editor's CommandCentral.
     */
    private void undoDialogMenuItemActionPerformed(ActionEvent evt) {
        UndoBufferJDialog ubjd = new UndoBufferJDialog(getParentJFrame(), commandCentral);
        ubjd.setVisible(true);
    }

    /**
     * The palette is applied to the current figure only; the panel is repainted once setVisible
     * returns.
     */
    private void colorPaletteMenuItemActionPerformed(ActionEvent evt) {
        ColorPaletteDialog cpd = new ColorPaletteDialog(getParentJFrame(), reitbahnPanel
                .getSituation());
        cpd.setVisible(true);
        reitbahnPanel.repaint();
    }

    /**
     * Creates a new report center for this editor in the editor's own desktop pane and makes it
     * the selected frame.
     */
    public void berichtCenterAnzeigen() {
        BerichtCenterInternalFrame bcif = new BerichtCenterInternalFrame(this);
        getDesktopPane().add(bcif);
        bcif.setVisible(true);
        bcif.moveToFront();
        getDesktopPane().setSelectedFrame(bcif);
    }

    private void berichtCenterMenuItemActionPerformed(ActionEvent evt) {
        berichtCenterAnzeigen();
    }

    /**
     * Undo reverts through this editor's CommandCentral; refreshAll then recomputes and redraws
     * everything.
     */
    private void undoMenuItemActionPerformed(ActionEvent evt) {
        commandCentral.undo();
        EditorCommands.refreshAll(this);
    }

    public JButton getFigurenEinfuegenButton() {
        return this.figurenEinfuegenButton1;
    }

    public JMenuItem getFigurenEinfuegenMenuItem() {
        return this.figurEinfuegenMenuItem3;
    }

    private void figurkopierenButton1ActionPerformed(ActionEvent evt) {
        // Bestimmen, welche Figuren selektiert sind...
        int vonFigur = -1;
        int bisFigur = -1;

        // The selection lives in the strip buttons' backgrounds. lightGray means unselected; blue,
        // or the lighter shift-range blue set by figurToggleButtonPressed, means selected.
        // vonFigur becomes the index of the first button that is not lightGray, bisFigur that of
        // the last one before the next lightGray button.
        for (int i = 0; i < situationenSelektorjPanel.getComponentCount(); i++) {
            if (vonFigur < 0
                    && situationenSelektorjPanel.getComponent(i).getBackground() != Color.lightGray)
                vonFigur = i;
            bisFigur = i;
            if (vonFigur >= 0
                    && situationenSelektorjPanel.getComponent(i).getBackground() == Color.lightGray) {
                bisFigur = i - 1;
                break;
            }
        }
        // Nothing is copied when no button is marked, because vonFigur then stays -1. Otherwise
        // the copy runs as a command. The paste controls are re-evaluated afterwards in either
        // case.
        if (vonFigur >= 0 && bisFigur >= 0) {
            getCommandCentral().execute(
                    new FigurenKopierenCommand(vonFigur, bisFigur, getQuadrillenPlan(), this));
        }
        this.updateFigurenEinfuegenButton();
    }

    /**
     * Inserts the cached figures at the position given by the current figure's index in the plan,
     * then everything is refreshed.
     */
    private void figurenEinfuegenButton1ActionPerformed(ActionEvent evt) {
        CommandCentral commandCentral = this.commandCentral;
        EditorCommands.figurenEinfuegen(commandCentral.figurenCacheVector, this.qplan
                .getFiguren().indexOf(this.reitbahnPanel.getSituation()), this);
        EditorCommands.refreshAll(reitbahnPanel.getQuadrillenEditor());
    }

    /**
     * EditorCommands.speichern does the saving; afterwards both save controls are enabled again.
     */
    private void speichernMenuItemActionPerformed(ActionEvent evt) {
        EditorCommands.speichern(this);
        updateSpeichernMenuItemAndButton();
    }

    /**
     * Executes a NullCommand before the dialog and calls commandCentral.undo after it. The dialog
     * is disposed right after setVisible returns, so this sequence relies on setVisible blocking
     * until the user closes it.
     */
    private void einstellungenMenuItemActionPerformed(ActionEvent evt) {

        QuadrillenPlanEinstellungenDialog qped = new QuadrillenPlanEinstellungenDialog(parent,
                true, false, getQuadrillenPlanerDesktop().getGlobalProperties());
        commandCentral.execute(new NullCommand());
        qped.setQuadrillenPlan(getQuadrillenPlan());
        qped.refreshShownValues();
        qped.setVisible(true);
        qped.dispose();
        updateSpeichernMenuItemAndButton();
        commandCentral.undo();
    }

    /**
     * Recomputes the zoom factor on every drag event, resizes the panel and refreshes the side
     * values, which also resets the slider range.
     */
    private void zoomSliderMouseDragged(MouseEvent evt) {
        reitbahnPanel.setZoomFaktor((zoomSlider.getMaximum() - 1 - zoomSlider.getValue())
                / 1000.0);
        reitbahnPanel.resize();
        refreshSituationenValues();
    }

    /**
     * Refreshes everything that depends on the plan or the zoom: it enables the save button, shows
     * the plan's target time, refreshes the FigurJPanel, updates the zoom label and slider range,
     * and updates the paste controls.
     */
    public void refreshSituationenValues() {
        speichernButton.setEnabled(true);
        long gesamtdauer = qplan.getSollZeitInMillis();

        // The cast applies to gesamtdauer before the divisions. Integer division by 100 drops the
        // last two digits, then dividing by 10.0 gives seconds with one decimal; for example,
        // 12345 ms becomes 123 and then 12.3.
        this.gesamtDauerTextField.setText((int) gesamtdauer / 100 / 10.0 + "");
        // Before a FigurJPanel exists, getComponent(0) throws. The exception is printed and the
        // remaining updates still run.
        try {
            ((FigurJPanel) figurPanel.getComponent(0)).refreshValues();
        } catch (Exception e) {
            e.printStackTrace();
        }
        zoomFaktor.setText(reitbahnPanel.getZoomFaktor() + " Pixel pro cm");
        // The slider range becomes 0 to (minimum zoom factor times 1000) plus 1. For example, a
        // minimum of 0.05 gives a maximum of 51, so slider value 0 maps back to (51 - 1 - 0) /
        // 1000 = 0.05 in the drag handler.
        zoomSlider.setMaximum((int) (reitbahnPanel.getMinimumZoomFaktor() * 1000.0) + 1);
        zoomSlider.setMinimum(0);
        updateFigurenEinfuegenButton();
    }

    /**
     * The display options dialog edits the plan's GuiProperties through the reitbahnPanel; the
     * drawing is repainted when setVisible returns.
     */
    private void darstellungsDialogButtonActionPerformed(ActionEvent evt) {
        DarstellungJDialog sjd = new DarstellungJDialog(parent, true, reitbahnPanel,
                getQuadrillenPlan().getGuiProperties());
        sjd.setVisible(true);
        reitbahnPanel.repaint();
    }

    // /// Keyboardbefehle für den FormEditor

    private void formKeyTyped(KeyEvent evt) {
        // Typed and pressed events both end up in formKeyPressed.
        formKeyPressed(evt);
    }

    /**
     * Key handling is delegated together with the current figure and the panel, and the reitbahn
     * is repainted after every key event.
     */
    private void formKeyPressed(KeyEvent evt) {
        EditorCommands.keyPressed(evt, reitbahnPanel.getSituation(), reitbahnPanel);
        repaintReitbahn();
    }

    /**
     * The marked range is found from the strip buttons' backgrounds, as in the copy handler. Both
     * indices go straight to EditorCommands.schneideFigurenAus, and the paste controls are
     * re-evaluated afterwards because the cache may have changed.
     */
    private void siituationloeschenButtonActionPerformed(ActionEvent evt) {

        int vonFigur = -1;
        int bisFigur = -1;

        for (int i = 0; i < situationenSelektorjPanel.getComponentCount(); i++) {
            if (vonFigur < 0
                    && situationenSelektorjPanel.getComponent(i).getBackground() != Color.lightGray)
                vonFigur = i;
            bisFigur = i;
            if (vonFigur >= 0
                    && situationenSelektorjPanel.getComponent(i).getBackground() == Color.lightGray) {
                bisFigur = i - 1;
                break;
            }
        }

        EditorCommands.schneideFigurenAus(vonFigur, bisFigur, getQuadrillenPlan(), this);

        updateFigurenEinfuegenButton();
    }

    /**
     * Merges the current figure with the one after it, located by its index in the plan, as a
     * command on this editor's CommandCentral.
     */
    private void siituationZusammenfassenButton1ActionPerformed(ActionEvent evt) {
        commandCentral.execute(new FigurMitNachfolgenderZusammenfassenCommand(reitbahnPanel,
                getQuadrillenPlan().getFiguren().indexOf(reitbahnPanel.getSituation())));
    }

    /**
     * The new figure is placed relative to the current figure, using the plan the figure itself
     * refers to.
     */
    private void neueSituationEinfuegenButtonActionPerformed(ActionEvent evt) {
        EditorCommands.neueFigurEinfuegen(reitbahnPanel.getSituation().getQuadrillenPlan(),
                reitbahnPanel.getSituation(), reitbahnPanel);
    }

    /**
     * Printing is delegated with the drawing panel, so it prints the current figure.
     */
    private void druckenMenuItemActionPerformed(ActionEvent evt) {
        EditorCommands.drucke(reitbahnPanel);
    }

    /**
     * Pastes a track into the current figure, then rebuilds the figure panel so the new track
     * shows.
     */
    private void insertMenuItemActionPerformed(ActionEvent evt) {
        EditorCommands.spurEinfuegen(reitbahnPanel);
        refreshTabbedPane();
    }

    /**
     * Copies the selected horse's track as a command; a selected horse must exist, and the figure
     * panel is refreshed afterwards.
     */
    private void copySpurMenuItemActionPerformed(ActionEvent evt) {
        commandCentral.execute(new SpurKopierenCommand(reitbahnPanel.getSelektiertesPferd()
                .getSpur(), commandCentral));
        refreshTabbedPane();
    }

    /**
     * The viewer opens on the same plan object and is added to this editor's parent, which must be
     * a JDesktopPane. It is maximized before it is shown; a refused maximize is swallowed.
     */
    private void simulationMenuItemActionPerformed(ActionEvent evt) {
        QuadrillenViewer qv = new QuadrillenViewer(this.qplan, (QuadrillenPlanerDesktop) this
                .getParentJFrame());
        ((JDesktopPane) this.getParent()).add(qv);
        try {
            qv.setMaximum(true);
        } catch (Exception e) {
        }
        qv.setVisible(true);
    }

    /**
     * Goes through the overridden dispose, so the unsaved-changes prompt runs.
     */
    private void schliessenMenuItemActionPerformed(ActionEvent evt) {
        this.dispose();
    }

    /**
     * A plan counts as saved when the newest command in the history is a QPlanSpeichernCommand,
     * compared by class name. Any exception, such as lastElement on an empty history, yields
     * false, so a plan with no commands is not reported as changed. Example: [edit, save] gives
     * false, while [edit, save, edit] gives true.
     */
    public boolean needsSave() {
        try {
            if (commandCentral.getCommandsVector().lastElement().getClass().toString().equals(
                    QPlanSpeichernCommand.class.toString()))
                return false;
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void dispose() {
        // An editor refused by the licence check in the constructor holds no plan and no panels.
        if (qplan == null) {
            super.dispose();
            return;
        }
        // Asks before closing only when needsSave is true. Choosing yes saves through the same
        // path as the Save item; any other answer closes without saving.
        if (needsSave()) {
            int result = JOptionPane.showConfirmDialog(this,
                    "Dieser Plan wurde nach dem letzten abspeichern geändert.\n "
                            + "Möchten Sie ihn jetzt abspeichern?", "Speichern vor beenden?",
                    JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
            if (result == JOptionPane.YES_OPTION) {
                speichernMenuItemActionPerformed(null);
            }
        }
        // Deletes the backup file named by appending '.bak' to the plan file's absolute path.
        // File.delete reports failure through its return value, which is not checked.
        if (qplan.getFile() != null) {
            try {
                (new File(qplan.getFile().getAbsolutePath() + ".bak")).delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The panels are hidden and their references dropped before Swing's own disposal.
        // Afterwards, any handler that uses reitbahnPanel or situationenSelektorjPanel throws
        // NullPointerException.
        reitbahnPanel.setVisible(false);
        reitbahnPanel = null;
        situationenSelektorjPanel.setVisible(false);
        situationenSelektorjPanel = null;
        super.dispose();
    }

    /**
     * Moves to the previous figure while keeping the same horse number, which falls back to 1 when
     * no horse is selected. At index 0 the figure stays, but the horse is re-selected, tracks are
     * recomputed and views are refreshed anyway. Example: on figure 3 with horse 2 selected,
     * figure 2 opens with horse 2.
     */
    private void vorherigeSituationButton1ActionPerformed(ActionEvent evt) {
        int index = qplan.getFiguren().indexOf(reitbahnPanel.getSituation());
        int pferdeNummer = 1;

        try {
            pferdeNummer = reitbahnPanel.getSelektiertesPferd().getNummer();
        } catch (Exception e) {
            pferdeNummer = 1;
        }
        if (index > 0)
            reitbahnPanel.setSituation((Figur) qplan.getFiguren().get(index - 1));
        reitbahnPanel.setSelektiertesPferd(reitbahnPanel.getSituation().getPferdMitNummer(
                pferdeNummer));
        reitbahnPanel.getFigur().alleSpurenNeuBerechnen();
        repaintReitbahn();
        refreshTabbedPane();
    }

    /**
     * Mirrors the previous-figure handler: at the last index the figure stays, otherwise the index
     * advances by one. For example, with 5 figures, index 4 does not move.
     */
    private void naechsteSituationButton1ActionPerformed(ActionEvent evt) {
        int index = qplan.getFiguren().indexOf(reitbahnPanel.getSituation());
        int pferdeNummer = 1;

        try {
            pferdeNummer = reitbahnPanel.getSelektiertesPferd().getNummer();
        } catch (Exception e) {
            pferdeNummer = 1;
        }
        if (index < qplan.getFiguren().size() - 1)
            reitbahnPanel.setSituation((Figur) qplan.getFiguren().get(index + 1));
        reitbahnPanel.setSelektiertesPferd(reitbahnPanel.getSituation().getPferdMitNummer(
                pferdeNummer));
        reitbahnPanel.getFigur().alleSpurenNeuBerechnen();
        repaintReitbahn();
        refreshTabbedPane();
    }

    /**
     * The save-as flow lives in EditorCommands.speichernUnter; the save controls are not touched
     * here.
     */
    private void speichernUnterMenuItemActionPerformed(ActionEvent evt) {
        EditorCommands.speichernUnter(this);
    }

    /**
     * Lets other code switch both save controls together, on or off.
     */
    public void enableSpeichernMenuItem(boolean value) {
        this.speichernMenuItem.setEnabled(value);
        this.speichernButton.setEnabled(value);
    }

    public void repaintReitbahn() {
        reitbahnPanel.repaint();
    }

    /**
     * Handles a click on a strip thumbnail. The button's z-order in the strip is taken as the
     * figure index, which holds because zeichneAlleFigurenNeu adds button i at position i. All
     * strip backgrounds are first reset to lightGray, clearing any earlier range.
     */
    public void figurToggleButtonPressed(ActionEvent evt) {

        int index = ((Component) evt.getSource()).getParent().getComponentZOrder(
                (Component) evt.getSource());
        int currentSelectedIndex = getQuadrillenPlan().getFiguren().indexOf(
                reitbahnPanel.getSituation());
        ((JButton) evt.getSource()).setSelected(false);

        for (int i = 0; i < ((Component) evt.getSource()).getParent().getComponentCount(); i++) {
            ((Component) evt.getSource()).getParent().getComponent(i).setBackground(Color.lightGray);
        }

        // A plain click is anything whose modifiers differ from exactly shift plus button 1, so
        // other combinations also take this path. The clicked button turns blue and its figure
        // becomes current, keeping the selected horse number (1 if none) and recomputing its
        // tracks.
        if (evt.getModifiers() != ActionEvent.SHIFT_MASK + java.awt.event.InputEvent.BUTTON1_MASK) {
            ((Component) evt.getSource()).setBackground(Color.blue);
            int pferdeNummer = 1;

            try {
                pferdeNummer = reitbahnPanel.getSelektiertesPferd().getNummer();
            } catch (Exception e) {
                pferdeNummer = 1;
            }

            reitbahnPanel.setSituation((Figur) qplan.getFiguren().get(index));
            reitbahnPanel.setSelektiertesPferd(reitbahnPanel.getSituation().getPferdMitNummer(
                    pferdeNummer));
            reitbahnPanel.getFigur().alleSpurenNeuBerechnen();

            refreshTabbedPane();
            repaintReitbahn();
        } else {
            // Shift-Klick: Bereich zwischen aktueller und angeklickter Figur markieren
            ((Component) evt.getSource()).getParent().getComponent(currentSelectedIndex)
                    .setBackground(java.awt.Color.blue);
            // Shift-click paints the current figure blue and every figure up to the clicked one a
            // lighter blue; the current figure does not change. Example: current 2, click 5 colors
            // 2 blue and 3 to 5 lighter. Current 5, click 2 colors 2 to 4 lighter and 5 blue.
            if (index > currentSelectedIndex) {
                for (int i = currentSelectedIndex + 1; i <= index; i++) {
                    ((JButton) ((Component) evt.getSource()).getParent().getComponent(i))
                            .setSelected(false);
                    ((Component) evt.getSource()).getParent().getComponent(i).setBackground(
                            new java.awt.Color(120, 120, 255));
                    ((JButton) ((Component) evt.getSource()).getParent().getComponent(i))
                            .setSelected(false);
                }
            } else {
                for (int i = index; i < currentSelectedIndex; i++) {
                    ((JButton) ((Component) evt.getSource()).getParent().getComponent(i))
                            .setSelected(false);
                    ((Component) evt.getSource()).getParent().getComponent(i).setBackground(
                            new java.awt.Color(120, 120, 255));

                }
            }
        }
    }

    public void zeichneAlleFigurenNeu() {
        // Rebuilds the thumbnail strip from scratch, one JButton per figure holding a
        // ReitbahnViewerPanel in thumbnail mode. gesamtdauer tracks each figure's start time and
        // is added to after the tooltip is built; gemerkteZeit tracks its end time and is added to
        // before the thumbnail time is set.
        long gemerkteZeit = 0;

        this.situationenSelektorjPanel.removeAll();
        long gesamtdauer = 0;
        JButton currentJtb = null;
        int figurIndex = 0;
        for (int i = 0; i < qplan.getFiguren().size(); i++) {
            ReitbahnViewerPanel rvp = new ReitbahnViewerPanel(qplan);
            JButton jtb = new JButton();
            jtb.setBorder(new EmptyBorder(5, 5, 5, 5));
            jtb.setBackground(Color.lightGray);
            // Example with durations of 4000 ms and 6000 ms: figure 1 shows start 0.0s and
            // duration 4.0s, and figure 2 shows start 4.0s and duration 6.0s.
            jtb.setToolTipText("Figur " + (i + 1) + " von " + qplan.getFiguren().size()
                    + " - Startzeit:" + (int) gesamtdauer / 100 / 10.0 + "s - Dauer:"
                    + (int) ((Figur) qplan.getFiguren().get(i)).getIdealDauerInMsec() / 100 / 10.0
                    + "s");
            gesamtdauer += ((Figur) qplan.getFiguren().get(i)).getIdealDauerInMsec();

            // Collision warnings are recomputed for each figure with MINDESTABSTAND_KOLLISIONEN,
            // and only when the plan's GUI properties ask for warnings.
            if (qplan.getGuiProperties().isReitbahnZeichneWarnungen()) {
                ((Figur) qplan.getFiguren().get(i))
                        .warnungenBerechnen(QuadrillenEditor.MINDESTABSTAND_KOLLISIONEN);
            }

            if ((Figur) qplan.getFiguren().get(i) == this.reitbahnPanel.getSituation()) {
                jtb.setSelected(false);
                jtb.setBackground(java.awt.Color.blue);
            } else
                jtb.setSelected(false);

            jtb.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    figurToggleButtonPressed(evt);
                }
            });

            rvp.setThumbnailMode(true);
            rvp.zeichneLinien = false;
            Figur sit = (Figur) qplan.getFiguren().get(i);
            gemerkteZeit += sit.getIdealDauerInMsec();
            // The thumbnail shows the moment 1 ms before its figure ends; for example, 9999 ms for
            // a second figure that ends at 10000 ms.
            rvp.setTimeInMillis(gemerkteZeit - 1);

            // The thumbnail width keeps the Reitbahn's aspect ratio at a height of 100.
            // Multiplying before dividing keeps integer precision; for example, width 2000 and
            // height 4000 give 50.
            rvp.setPreferredSize(new Dimension(100 * qplan.getReitbahn().getBreite()
                    / qplan.getReitbahn().getHoehe(), 100));
            jtb.add(rvp);
            // Inserting at index i keeps the z-order equal to the figure index, which
            // figurToggleButtonPressed depends on.
            this.situationenSelektorjPanel.add(jtb, i);

            // The strip width is one button width per figure plus one spare; for example, 60-pixel
            // buttons and 10 figures give 660. It is recomputed on every iteration, and the last
            // one counts.
            this.situationenSelektorjPanel.setPreferredSize(new Dimension(jtb
                    .getPreferredSize().width
                    * (1 + qplan.getFiguren().size()), 140));

            rvp.setVisible(true);
            rvp.repaint();

            // Remembers the current figure's button and index for the scroll step. The current
            // figure must be in the plan, since currentJtb is dereferenced below.
            if ((Figur) qplan.getFiguren().get(i) == getReitbahnPanel().getSituation()) {
                currentJtb = jtb;
                figurIndex = i;
            }
        }

        // Runs before scrolling and also resets the zoom slider range and the duration text.
        refreshSituationenValues();

        // Scrolls so the current thumbnail sits near the middle: button width times index minus
        // half the pane width, clamped to between 0 and the scrollbar maximum. Example: 60-pixel
        // buttons, index 10 and a 400-pixel pane give 600 - 200 = 400, while index 2 gives 120 -
        // 200, clamped to 0.
        int halbeBreite = currentJtb.getPreferredSize().width * figurIndex
                - (int) (this.situationenScrollPane.getWidth() / 2.0);
        if (situationenScrollPane.getHorizontalScrollBar().getMaximum() < halbeBreite)
            halbeBreite = situationenScrollPane.getHorizontalScrollBar().getMaximum();
        if (halbeBreite < 0)
            halbeBreite = 0;

        this.situationenScrollPane.getHorizontalScrollBar().setValue(halbeBreite);
        currentJtb.revalidate();

        // Each click on the scrollbar arrows moves by exactly one thumbnail width.
        situationenScrollPane.getHorizontalScrollBar().setUnitIncrement(
                currentJtb.getPreferredSize().width);

        situationenSelektorjPanel.repaint();
        situationenScrollPane.revalidate();
    }

    /**
     * Returns null while no FigurJPanel is present; otherwise it asks the single FigurJPanel for
     * its selected horse panel.
     */
    public PferdJPanel getSelektiertesPferdJPanel() {
        if (this.figurPanel.getComponentCount() == 0)
            return null;
        return ((FigurJPanel) figurPanel.getComponent(0)).getSelektiertesPferdJPanel();
    }

    /**
     * Makes figurPanel show a FigurJPanel for the current figure. When the panel is empty, it is
     * first filled with one for figure 0. When the panel shown belongs to another figure, it is
     * replaced and the strip is rebuilt, which moves the blue highlight. Formationen is then
     * enabled only when the current figure has more than one horse; one horse disables it.
     */
    public void refreshTabbedPane() {
        // richtiges Panel raussuchen..
        for (int i = 0; i < qplan.getFiguren().size(); i++) {
            if (figurPanel.getComponentCount() == 0) {
                figurPanel.add(new FigurJPanel((Figur) qplan.getFiguren().get(i), reitbahnPanel));
            }

            if (reitbahnPanel.getSituation() == (Figur) qplan.getFiguren().get(i)) {
                if (((FigurJPanel) figurPanel.getComponent(0)).getSituation() != reitbahnPanel
                        .getSituation()) {

                    figurPanel.removeAll();
                    figurPanel
                            .add(new FigurJPanel((Figur) qplan.getFiguren().get(i), reitbahnPanel));
                    zeichneAlleFigurenNeu();
                }
            }
        }
        ((FigurJPanel) figurPanel.getComponent(0)).refresh();
        refreshSituationenValues();
        ((FigurJPanel) figurPanel.getComponent(0)).refreshTabbedPane();
        quadrillenPanel.revalidate();
        this.formationenMenuItem.setEnabled(true);
        if (reitbahnPanel.getFigur().getPferde().size() <= 1)
            this.formationenMenuItem.setEnabled(false);
    }

    public ReitbahnEditorPanel getReitbahnPanel() {
        return reitbahnPanel;
    }

    public QuadrillenPlan getQuadrillenPlan() {
        return qplan;
    }

    private boolean auf5mLinienEinrasten;

    public boolean isAuf5mLinienEinrasten() {
        return auf5mLinienEinrasten;
    }

    public void setAuf5mLinienEinrasten(boolean auf5mLinienEinrasten) {
        this.auf5mLinienEinrasten = auf5mLinienEinrasten;
    }

    public CommandCentral getCommandCentral() {
        return commandCentral;
    }

    public JLabel getPositionLabel() {
        return positionLabel;
    }

    public void lizenzVerwaltung() {
        getQuadrillenPlanerDesktop().lizenzDialog();
    }

    private javax.swing.JMenuItem analysejMenuItem;
    private javax.swing.JMenu anzeigeMenu;
    private javax.swing.JMenu bearbeitenMenu;
    private javax.swing.JMenuItem berichtCenterMenuItem;
    private javax.swing.JPanel buttonPanel;
    private javax.swing.JMenuItem colorPaletteMenuItem;
    private javax.swing.JMenuItem copySpurMenuItem;
    private javax.swing.JMenuItem darstellungMenuItem;
    private javax.swing.JMenu dateiMenu;
    private javax.swing.JLabel dauerLabel;
    private javax.swing.JMenuItem druckenMenuItem;
    private javax.swing.JMenuItem einstellungenMenuItem;
    private javax.swing.JMenuItem figurAusschneidenMenuItem1;
    private javax.swing.JMenuItem figurEinfuegenMenuItem3;
    private javax.swing.JMenuItem figurKopierenMenuItem2;
    /**
     * Holds exactly one FigurJPanel, for the figure that reitbahnPanel currently shows.
     */
    private javax.swing.JPanel figurPanel;
    private javax.swing.JButton figurenEinfuegenButton1;
    private javax.swing.JMenuItem figurenZusammenlegenMenuItem;
    private javax.swing.JButton figurkopierenButton1;
    private javax.swing.JMenuItem formationenMenuItem;
    private javax.swing.JLabel gesamtDauerLabel;
    private javax.swing.JTextField gesamtDauerTextField;
    private javax.swing.JMenuItem geschwindigkeitsProfilMenuItem;
    private javax.swing.JMenuItem hufschlagfigurenBibliothekMenuItem;
    private javax.swing.JMenuItem insertMenuItem;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JMenuBar jMenuBar1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JSeparator jSeparator4;
    private javax.swing.JSeparator jSeparator5;
    private javax.swing.JSeparator jSeparator6;
    private javax.swing.JSeparator jSeparator7;
    private javax.swing.JSplitPane jSplitPane2;
    private javax.swing.JButton kontextHelpButton;
    private javax.swing.ButtonGroup mausModusButtonGroup;
    private javax.swing.JMenuItem musikListeMenuItem;
    private javax.swing.JButton naechsteSituationButton1;
    private javax.swing.JMenuItem neueFigurMenuItem;
    private javax.swing.JButton neueSituationEinfuegenButton;
    private javax.swing.JToggleButton outOfAreaToggleButton;
    private javax.swing.JLabel positionLabel;
    private javax.swing.JButton prefsButton;
    private javax.swing.JPanel quadrillenPanel;
    private javax.swing.JButton refreshAlleSpurenButton1;
    private javax.swing.JScrollPane reitbahnPanelScrollPane;
    private javax.swing.JMenuItem schliessenMenuItem;
    private javax.swing.JMenuItem simulationMenuItem;
    private javax.swing.JScrollPane situationenScrollPane;
    /**
     * Strip of thumbnail buttons; their background colors are the figure range selection that the
     * copy and cut handlers read.
     */
    private javax.swing.JPanel situationenSelektorjPanel;
    private javax.swing.JSplitPane situationenSplitPane;
    private javax.swing.JButton siituationZusammenfassenButton1;
    private javax.swing.JButton siituationloeschenButton;
    private javax.swing.JButton speichernButton;
    private javax.swing.JMenuItem speichernMenuItem;
    private javax.swing.JMenuItem speichernUnterMenuItem;
    private javax.swing.JMenuItem spurAusschneidenMenuItem;
    private javax.swing.JPanel statusPanel;
    private javax.swing.JMenuItem sucheMenuItem;
    private javax.swing.JMenuItem trainerMenuItem;
    private javax.swing.JMenuItem undoDialogMenuItem;
    private javax.swing.JMenuItem undoMenuItem;
    private javax.swing.JButton vorherigeSituationButton1;
    private javax.swing.ButtonGroup zoomButtonGroup;
    private javax.swing.JLabel zoomFaktor;
    private javax.swing.JPanel zoomPanel;
    /**
     * Its value maps inversely to the zoom factor as (maximum - 1 - value) / 1000, and its maximum
     * follows the panel's minimum zoom factor.
     */
    private javax.swing.JSlider zoomSlider;

    /**
     * Swaps in another plan and desktop. A fresh CommandCentral replaces the old one together with
     * its history, and a new ReitbahnEditorPanel is built for the plan's figure 0.
     */
    public void setQuadrillenPlanAndQPD(QuadrillenPlan qp, QuadrillenPlanerDesktop qpd) {
        parent = qpd;
        qplan = qp;
        commandCentral = new CommandCentral(this);
        Figur mysituation = (Figur) qplan.getFiguren().get(0);
        reitbahnPanel = new ReitbahnEditorPanel(mysituation, this);
        reitbahnPanel.revalidate();
        reitbahnPanel.repaint();
    }

    /**
     * Paste is possible only with a non-empty figure cache. If the cache or the command center is
     * null, the NullPointerException is caught and both controls are disabled.
     */
    public void updateFigurenEinfuegenButton() {
        try {
            this.figurenEinfuegenButton1
                    .setEnabled(commandCentral.figurenCacheVector.size() > 0);
            this.figurEinfuegenMenuItem3.setEnabled(commandCentral.figurenCacheVector.size() > 0);
        } catch (NullPointerException ne) {
            this.figurenEinfuegenButton1.setEnabled(false);
            this.figurEinfuegenMenuItem3.setEnabled(false);
        }
    }

}
