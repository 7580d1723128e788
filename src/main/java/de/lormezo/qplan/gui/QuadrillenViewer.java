/*
 * Plays back a quadrille plan inside a desktop internal frame. A riding-arena panel
 * (ReitbahnViewerPanel) draws the figure at a time position held in jSlider1, and a Swing timer
 * advances that slider by the wall-clock time elapsed since its previous tick. A second, slower
 * timer keeps one JMF MediaPlayer per media-list entry in step with the slider, switching tracks
 * and seeking when the drift exceeds 1.1 s. Side panels show the current figure's comment and an
 * HTML table of horse, gait, tempo and track length, rebuilt when the figure under the time
 * position changes. Buttons and menu items open editor, trainer, media-list and measurement-series
 * frames on the same plan object, and the frame's menus are handed to the desktop on activation.
 * The constructor has to keep its order: plan recomputation, widgets, arena panel, lists and
 * players, then the licence checks.
 */
package de.lormezo.qplan.gui;

import de.lormezo.qplan.gui.tools.GuiStyles;
import de.lormezo.qplan.gui.tools.VideoJDialog;
import de.lormezo.qplan.model.Figur;
import de.lormezo.qplan.model.GeschwindigkeitsProfil;
import de.lormezo.qplan.model.Pferd;
import de.lormezo.qplan.model.QuadrillenPlan;
import de.lormezo.qplan.model.media.JMFTools;
import de.lormezo.qplan.model.media.MediaFile;
import de.lormezo.qplan.model.media.MediaObject;
import de.lormezo.qplan.reports.CascadingReportParser;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.beans.PropertyVetoException;
import java.io.File;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.media.Controller;
import javax.media.Time;
import javax.media.bean.playerbean.MediaPlayer;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.Timer;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.text.html.HTMLEditorKit;

/**
 * Dies ist der QuadrillenViewer. Er zeigt die Figur an und erlaubt es, Musik und /
 * oder die Messreihen abzuspielen.
 */
public class QuadrillenViewer extends JInternalFrame implements QPLFlexibleMenu {

    /**
     * The plan shown here, kept by reference and passed to every frame opened from this viewer, so
     * they all work on the same object. It is assigned in the constructor only after
     * initComponents has run, so nothing in initComponents may read this field.
     */
    QuadrillenPlan qplan;

    /**
     * Arena panel that owns the current time position in milliseconds and the zoom factor, and
     * answers which Figur lies at a given time. Every display path (timer tick, slider drag, text
     * entry) ends by setting its time and repainting it.
     */
    ReitbahnViewerPanel rvp;

    /**
     * Display timer, created anew on every start in startStop and null until the first start.
     * startStop and dispose test it for null before touching it.
     */
    Timer timer;

    /**
     * Media-sync timer, created together with timer on every start. It stays null until the first
     * start; stopAllMediaPlayers relies on its catch block for that case.
     */
    Timer mediaTimer;

    /**
     * Set to the wall clock when playback starts; the tick handler does not read it and uses
     * letztezeit instead.
     */
    long startzeit; // letzte gegebene Startzeit

    /**
     * Wall-clock milliseconds of the previous display tick. Each tick adds (now - letztezeit) to
     * the slider, so playback follows real time even when ticks arrive late or unevenly.
     */
    long letztezeit; // zuletzt gemessene aktuelle Zeit

    /**
     * Plan target duration in milliseconds, set in the constructor and refreshed on every start.
     * jSlider1MouseDragged compares against it, even when the slider range comes from a
     * measurement series.
     */
    long gesamtZeit;

    /**
     * Desktop that hosts this frame; it supplies the cursor, the desktop pane for new frames, the
     * global licence properties and the menu registration.
     */
    QuadrillenPlanerDesktop qpd;

    ImageIcon playIcon;

    /**
     * The tick handler alternates startButton between this icon and stopIcon every half second,
     * which makes the button blink while playback runs.
     */
    ImageIcon playingIcon;

    ImageIcon stopIcon;

    /**
     * Video window, created once in the constructor and kept hidden until a player with a visual
     * component is started; dispose closes it together with this frame.
     */
    VideoJDialog videojDialog;

    /**
     * Taken from videojDialog in the constructor and not replaced afterwards.
     */
    JPanel videojPanel; // hier wird das VisualComponent des Videos eingebettet

    /**
     * One MediaPlayer per entry of the plan's media list, at the same index; entries that JMF
     * cannot play still get an unconfigured player so the indices stay aligned. It stays null when
     * JMF is not installed.
     */
    Vector mediaPlayers;

    long getStartzeit() {
        return startzeit;
    }

    /**
     * Overwrites the start stamp only; running timers are unaffected because they work from
     * letztezeit and the slider value.
     */
    void setStartzeit(long zeit) {
        this.startzeit = zeit;
    }

    /**
     * Used by the options dialog so that it edits the same panel this viewer paints.
     */
    ReitbahnViewerPanel getReitbahnViewerPanel() {
        return rvp;
    }

    /**
     * Creates new form QuadrillenViewer ( Constructor )
     */
    public QuadrillenViewer(QuadrillenPlan qplan, QuadrillenPlanerDesktop qpd) {
        this.qpd = qpd;
        // Tracks and quick-simulation data are recomputed on the plan before its target duration
        // is read and before the arena panel is created on it.
        qplan.alleSpurenNeuBerechnen();
        qplan.berechneQuickSimulationDaten();
        this.gesamtZeit = qplan.getSollZeitInMillis();
        // Builds every widget; all following lines touch these widgets, so this call must come
        // first.
        initComponents();
        // Snapshot of the menus in jMenuBar right after it was built; unregister adds exactly
        // these menus back.
        initialJMenu = getFlexibleMenu();
        playIcon = new ImageIcon(getClass().getResource(
                "/de/lormezo/qplan/gui/pics/jlf/media/Play16.gif"));
        playingIcon = new ImageIcon(getClass().getResource(
                "/de/lormezo/qplan/gui/pics/jlf/media/Play16.gif"));
        stopIcon = new ImageIcon(getClass().getResource(
                "/de/lormezo/qplan/gui/pics/jlf/media/Stop16.gif"));
        // Registers the JavaHelp context-sensitive help ID for this frame's root pane.
        javax.help.CSH.setHelpIDString(getRootPane(), "QuadrillenViewer");
        setMaximizable(true);
        setIconifiable(true);
        setResizable(true);
        setClosable(true);
        // Replaces the plain title set in initComponents with the localized viewer name plus the
        // plan title.
        setTitle(java.util.ResourceBundle.getBundle(
                "de/lormezo/qplan/conf/language").getString(
                "QuadrillenViewer") + " - " + qplan.getTitel());
        setBackground(Color.WHITE);
        this.qplan = qplan;
        rvp = new ReitbahnViewerPanel(qplan);
        // Double buffering on the panel keeps the frequent timer repaints from flickering.
        rvp.setDoubleBuffered(true);

        // Seconds with one decimal, truncated: the cast to int applies to the millisecond value
        // first, then integer division by 100, then division by 10.0, so 123456 ms gives 1234 and
        // then 123.4 s. autoSetSliderMaximum rewrites this label a few lines later.
        gesamtzeitLabel.setText(ResourceBundle.getBundle(
                "de/lormezo/qplan/conf/language").getString("s_von")
                + " "
                + ((double) ((int) qplan.getSollZeitInMillis() / 100)) / 10.0
                + "s");
        // INITIALISIEREN
        refreshTextField();
        rvp.repaint();
        // Replaces the media JList with one over the plan's media list and selects its first
        // entry.
        refreshList(0); // initialisere die Medienliste
        // Players are built after the list so that mediaPlayers lines up with the same media list;
        // without JMF this only disables the media controls.
        initMediaPlayers();

        // Must follow the panel creation, because it asks the panel whether a measurement series
        // is loaded.
        autoSetSliderMaximum(); // maximum des jSlider1 einstellen

        // The zoom slider works inverted: the factor is (maximum - 1 - value) / 1000. With a
        // minimum zoom factor of 2.5 the maximum becomes 2501, value 0 gives 2.5 and value 2500
        // gives 0.0.
        zoomSlider.setMaximum((int) ((rvp.getMinimumZoomFaktor() * 1000)) + 1);

        zoomSlider.setMinimum(0);
        zoomFaktor.setText(this.rvp.getZoomFaktor() + " " + ResourceBundle
                .getBundle("de/lormezo/qplan/conf/language").getString(
                        "Pixel_pro_cm"));

        // The arena panel becomes the left side of the split pane; the right side is
        // steuerungPanel.
        jScrollPane1.setViewportView(rvp);
        // xpack-rechte testen
        if (!qpd.getGlobalProperties().xpackEnabled()) {
            mediaListjButton.setEnabled(false);
            musiklistejMenuItem.setEnabled(false);
            trainerMenuItem.setEnabled(false);
        }
        // Without an editor licence, both ways into the editor (the button and the menu item) are
        // disabled.
        if (!qpd.getGlobalProperties().editorLicenseEnabled()) {
            jButton1.setEnabled(false);
            editorMenuItem.setEnabled(false);
        }

        // videojDialog initialisieren, fenster nicht anzeigen
        this.videojDialog = new VideoJDialog(qpd, false);
        this.videojPanel = this.videojDialog.getVideoJPanel();
        videojDialog.setHideControls(true);
    }

    /**
     * Sets the slider range and the total-time label to the plan duration, and overrides both with
     * the measurement series duration when the panel has one. The maximum is duration minus 1 ms
     * because the tick handler detects the end by the slider value reaching its maximum. Example:
     * plan 90000 ms, series 95500 ms gives maximum 95499 and the label "95.5s (Messreihe)".
     */
    public void autoSetSliderMaximum() {
        this.jSlider1.setMaximum((int) (this.qplan.getSollZeitInMillis() - 1));
        this.gesamtzeitLabel.setText(ResourceBundle.getBundle(
                "de/lormezo/qplan/conf/language").getString("s_von")
                + " "
                + ((double) ((int) this.qplan.getSollZeitInMillis() / 100)) / 10.0
                + "s (Plan)");
        if (rvp.getMessreihe() != null) {
            this.jSlider1.setMaximum((int) (this.rvp.getMessreihe()
                    .getGesamtDauer() - 1));
            this.gesamtzeitLabel.setText(ResourceBundle.getBundle(
                    "de/lormezo/qplan/conf/language").getString("s_von")
                    + " "
                    + ((double) ((int) this.rvp.getMessreihe().getGesamtDauer() / 100)) / 10.0
                    + "s (Messreihe)");
        }
    }

    /** Initialisiere Objekt-Eigenschaften der Player */
    public void initMediaPlayers() {
        // Without a JMF installation the media toggle is switched off and disabled, a warning is
        // shown and mediaPlayers stays null, which stopOnlyMediaPlayersNotTimer checks for.
        if (!JMFTools.checkInstallation()) {
            this.mediaOnOffToggleButton.setSelected(false);
            this.mediaOnOffToggleButton.setEnabled(false);
            this.jmfWarningLabel
                    .setText("<html>Bitte installieren Sie das Media-Framework<br> um auch die Musik abspielen zu k\u00f6nnen!</html>");
            return;
        }
        Cursor cursortemp;
        // The previous desktop cursor is kept so that it can be restored after prefetching, which
        // can take a while per file.
        cursortemp = qpd.getCursor();
        qpd.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        qpd.repaint();
        // A fresh vector is built on every call, so its indices always match the media list as it
        // is at this moment.
        mediaPlayers = new Vector();

        for (int i = 0; i < qplan.getMediaList().getSize(); i++) {
            MediaObject mo = (MediaObject) qplan.getMediaList()
                    .getElementAt(i);
            // A player is created for every entry, even one JMF cannot play, so that index i here
            // is always index i in the media list.
            final MediaPlayer mp = new MediaPlayer();
            // Only playable entries are treated as MediaFile and get a location; they are
            // prefetched and realized so that starting them later reacts quickly, with controls
            // and popup menu hidden. The bean repeats a track by default; here a finished track
            // stays stopped until the sync starts it again.
            if (mo.isJMFPlayable()) {
                mp.setPlaybackLoop(false);
                mp.setMediaLocation(((MediaFile) mo).getUrlToFile());
                mp.prefetch();
                mp.waitForState(500);
                mp.setControlPanelVisible(false);
                mp.setPopupActive(false);
                mp.realize();
            }
            mediaPlayers.add(mp);
        }
        qpd.setCursor(cursortemp);
    }

    /** Stoppe alle Player */
    public void stopAllMediaPlayers() {
        try {
            mediaTimer.stop();
            startzeitAbsolut = 0L;
            syncMediaIndex = -1;
        } catch (Exception e) {
        }
        // alle Player stoppen
        stopOnlyMediaPlayersNotTimer();
    }

    /** Stoppe alle Player, aber nicht den mediaTimer */
    public void stopOnlyMediaPlayersNotTimer() {
        // ohne Media-Framework gibt es keine Player
        if (mediaPlayers == null) {
            return;
        }
        for (int i = 0; i < mediaPlayers.size(); i++) {
            ((MediaPlayer) mediaPlayers.get(i)).stop();
            ((MediaPlayer) mediaPlayers.get(i)).setControlPanelVisible(false);
        }
    }

    /**
     * Maps the volume slider (default range 0 to 100) onto a gain level from 0.0 to 0.8; a slider
     * value of 75 gives 0.6. JMF turns level 0.8 into +6 dB, the most a Java Sound line accepts;
     * a higher level throws.
     */
    void volumeUpdate(MediaPlayer mp) {
        mp.getGainControl().setLevel((float) volumejSlider.getValue() / 125);
    }

    long startzeitAbsolut = 0;

    /**
     * Last player that was started; the media timer pushes the current volume into it on every
     * tick before syncing.
     */
    MediaPlayer currentMP;

    /** Stoppe einen Player */
    void stopPlayer(final MediaPlayer mp) {
        mp.stop();
        mp.setControlPanelVisible(false);
    }

    /**
     * Shows the player's video component in the video window when it has one; audio-only media
     * hides that window instead. The controls are hidden both before and after start, and the
     * window is repainted so that the new component appears.
     */
    void startPlayer(MediaPlayer mp) {
        blankenizeMediaPlayer(mp);
        if (mp.getVisualComponent() != null) {
            videojDialog.videojPanelAddComponent(mp.getVisualComponent());
            mp.setVisible(true);
            videojDialog.setVisible(true);
            videojDialog.repaint();
        } else
            videojDialog.setVisible(false);
        mp.start();
        blankenizeMediaPlayer(mp);
        videojDialog.repaint();

    }

    /**
     * Hides every control surface of the player (control panel, popup, caching indicator), fixes
     * its aspect ratio and makes the video window apply the aspect ratio at once.
     */
    private void blankenizeMediaPlayer(MediaPlayer mp) {
        mp.setControlPanelVisible(false);
        mp.setPopupActive(false);
        mp.setCachingControlVisible(false);
        mp.getControlPanelComponent().setVisible(false);
        mp.setFixedAspectRatio(true);
        videojDialog.forceAspectRatioNow();
    }

    /** Wähle ein Media-Item aus und starte es */
    void aktuellesStueckSpielen(int mediaIndex) {
        // If the media list changed size since the JList model was set, for example after editing
        // it, the model is reloaded before an index is selected. Only the size is compared.
        if (medienjList.getModel().getSize() != qplan.getMediaList().getSize()) {
            medienjList.setModel(qplan.getMediaList());
            medienjList.revalidate();
        }
        // A negative index (no media at this time) or the track already being played returns at
        // once, so a running track is not restarted on every 300 ms media tick.
        if (mediaIndex < 0 || mediaIndex == syncMediaIndex)
            return;
        // Listeneintrag auswählen
        medienjList.setSelectedIndex(mediaIndex);
        // player starten
        if (mediaPlayers.size() > syncMediaIndex && syncMediaIndex >= 0) {
            MediaPlayer mymmpold = (MediaPlayer) mediaPlayers
                    .get(syncMediaIndex);
            // Players are compared against the empty string as location, and only those with a
            // non-empty location are stopped or started.
            if (!mymmpold.getMediaLocation().equals("")) {
                stopPlayer(mymmpold);
            }
        }
        syncMediaIndex = mediaIndex;
        MediaPlayer mymmp = (MediaPlayer) mediaPlayers.get(mediaIndex);
        if (!mymmp.getMediaLocation().equals("")) {
            startPlayer(mymmp);
            blankenizeMediaPlayer(mymmp);
            currentMP = mymmp;
        }
    }

    /**
     * Index of the track treated as playing; -1 after a full stop, so the next sync counts as a
     * change.
     */
    int syncMediaIndex = -1;

    File musicfile;

    /**
     * Called by the media timer with the slider time in seconds; it chooses the track, lets
     * aktuellesStueckSpielen switch tracks and then corrects the player's position.
     */
    void syncMedia(double timeInS) {
        // The list's index is reduced by one to address mediaPlayers, so a result of 1 means
        // player 0 and a result of 0 becomes -1.
        int mediaIndex = qplan.getMediaList().getMediaIndexAt(timeInS) - 1;
        // Past the end of all media only the players stop; the media timer keeps running and the
        // display goes on without sound.
        if (qplan.getMediaList().getGesamtDauerInS() < timeInS) {
            // nur die player stoppen, timer nicht
            stopOnlyMediaPlayersNotTimer();
            return;
        }
        // über syncMedia: player initialisieren
        aktuellesStueckSpielen(mediaIndex);
        // über timer: wenn position des players mehr als 1.1 sec von sync-pos
        // abweicht, dann position des players nachstellen
        if (syncMediaIndex < 0)
            syncMediaIndex = mediaIndex;
        if (mediaIndex < 0)
            return;
        MediaPlayer mymmp = (MediaPlayer) mediaPlayers.get(mediaIndex);
        if (!mymmp.getMediaLocation().equals("")) {
            // Compares the player's own position with the target position inside this track.
            // Example: if the target is 5.0 s and the player reports 3.5 s, the gap of 1.5 s is
            // over 1.1 s and the player is repositioned; a gap of 0.8 s is left alone.
            double currentMediaTime = mymmp.getMediaTime().getSeconds();
            double sollTime = qplan.getMediaList().getTimeInMediaObjectAt(
                    timeInS);
            if (Math.abs(currentMediaTime - sollTime) > 1.1) {
                // A stopped player with a target under one second starts from 0.0, so 0.8 becomes
                // 0.0; a running player is stopped first, then moved and started again below.
                if (mymmp.getState() != Controller.Started) {
                    if (sollTime < 1.0)
                        sollTime = 0.0;
                } else {
                    stopPlayer(mymmp);
                }
                mymmp.setMediaTime(new Time(sollTime));
                // If the player is not on screen, its video component is put into the video
                // window; audio-only media hides that window.
                if (!mymmp.isShowing()) {
                    if (mymmp.getVisualComponent() != null) {
                        videojDialog.videojPanelAddComponent(mymmp
                                .getVisualComponent());
                    } else {
                        videojDialog.setVisible(false);
                    }
                }
                // Volume is applied before starting so that a newly started track does not play at
                // an old level.
                volumeUpdate(mymmp);
                // True after the stop above or when the player was not running, so every
                // correction ends with the player playing at the new position.
                if (mymmp.getState() != Controller.Started) {
                    startPlayer(mymmp);
                    currentMP = mymmp;
                }
            }
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // Builds two widget trees: the frame's own content (jSplitPane1 with the arena scroll pane
        // and steuerungPanel) and a second set with names ending in 1 or 2 inside jInternalFrame1.
        // The constructor and the handlers below work with the first set.
        java.awt.GridBagConstraints gridBagConstraints;

        jMenuBar = new JMenuBar();
        filejMenu1 = new JMenu();
        darstellungjMenuItem = new JMenuItem();
        musiklistejMenuItem = new JMenuItem();
        messreihenjMenuItem = new JMenuItem();
        simulationMenu = new JMenu();
        startjMenuItem = new JMenuItem();
        anzeigeMenu = new JMenu();
        editorMenuItem = new JMenuItem();
        trainerMenuItem = new JMenuItem();
        jSplitPane1 = new JSplitPane();
        steuerungPanel = new JPanel();
        jButton1 = new JButton();
        zeitPanel = new JPanel();
        jPanel1 = new JPanel();
        jSlider1 = new JSlider();
        zeitTextField = new JTextField();
        gesamtzeitLabel = new JLabel();
        startButton = new JButton();
        quadrillenPanel2 = new JPanel();
        buttonPanel = new JPanel();
        prefsButton = new JButton();
        zoomPanel = new JPanel();
        zoomSlider = new JSlider();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        zoomFaktor = new JLabel();
        outOfAreaToggleButton = new JToggleButton();
        additonalPanel = new JPanel();
        gangartUndTempoPanel = new JPanel();
        gangartUndTempoScrollPane = new JScrollPane();
        gangartUndTempoTextPane = new JTextPane();
        gangartUndTempoAnzeigenToggleButton = new JToggleButton();
        jPanel2 = new JPanel();
        kommentarScrollPane = new JScrollPane();
        kommentarTextArea = new JTextArea();
        kommentarAnzeigenToggleButton = new JToggleButton();
        medienjPanel = new JPanel();
        medienAnzeigenToggleButton1 = new JToggleButton();
        mediaTogglePanel = new JPanel();
        medienPlayerjPanel = new JPanel();
        mediaOnOffToggleButton = new JToggleButton();
        jPanel3 = new JPanel();
        jLabel1 = new JLabel();
        volumejSlider = new JSlider();
        jLabel2 = new JLabel();
        mediaListjButton = new JButton();
        medienListeScrollPane = new JScrollPane();
        medienjList = new JList();
        jmfWarningLabel = new JLabel();
        messreihenButton = new JButton();
        jScrollPane1 = new JScrollPane();
        jInternalFrame1 = new JInternalFrame();
        jSplitPane2 = new JSplitPane();
        quadrillenPanel1 = new JPanel();
        steuerungPanel1 = new JPanel();
        jButton2 = new JButton();
        darstellungsDialogButton1 = new JButton();
        zeitPanel1 = new JPanel();
        jPanel4 = new JPanel();
        jSlider2 = new JSlider();
        zeitTextField1 = new JTextField();
        gesamtzeitLabel1 = new JLabel();
        startButton1 = new JButton();
        additonalPanel1 = new JPanel();
        gangartUndTempoPanel1 = new JPanel();
        gangartUndTempoScrollPane1 = new JScrollPane();
        gangartUndTempoTextPane1 = new JTextPane();
        gangartUndTempoAnzeigenToggleButton1 = new JToggleButton();
        jPanel5 = new JPanel();
        kommentarScrollPane1 = new JScrollPane();
        kommentarTextArea1 = new JTextArea();
        kommentarAnzeigenToggleButton1 = new JToggleButton();
        medienjPanel1 = new JPanel();
        medienAnzeigenToggleButton2 = new JToggleButton();
        mediaTogglePanel1 = new JPanel();
        medienPlayerjPanel1 = new JPanel();
        synchronisiereMedienCheckBox2 = new JCheckBox();
        mediaOnOffToggleButton1 = new JToggleButton();
        jPanel6 = new JPanel();
        jLabel3 = new JLabel();
        volumejSlider1 = new JSlider();
        jLabel4 = new JLabel();
        mediaListjButton1 = new JButton();
        medienListeScrollPane1 = new JScrollPane();
        medienjList1 = new JList();
        jmfWarningLabel1 = new JLabel();
        messreihenButton1 = new JButton();

        // One bundle lookup serves every label here; other methods look the bundle up again each
        // time they change a text.
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("de/lormezo/qplan/conf/language");
        filejMenu1.setText(bundle.getString("Datei"));

        darstellungjMenuItem.setIcon(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/general/Preferences16.gif")));
        darstellungjMenuItem.setText(bundle.getString("Darstellung..."));

        darstellungjMenuItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                darstellungjMenuItemActionPerformed(evt);
            }
        });

        filejMenu1.add(darstellungjMenuItem);

        musiklistejMenuItem.setIcon(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/musik16.gif")));
        musiklistejMenuItem.setLabel(bundle.getString("Medienliste..."));

        musiklistejMenuItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                musiklistejMenuItemActionPerformed(evt);
            }
        });

        filejMenu1.add(musiklistejMenuItem);

        messreihenjMenuItem.setIcon(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/table/ColumnDelete16.gif")));
        messreihenjMenuItem.setText(bundle.getString("Messreihen_bearbeiten..."));

        messreihenjMenuItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                messreihenjMenuItemActionPerformed(evt);
            }
        });

        filejMenu1.add(messreihenjMenuItem);

        jMenuBar.add(filejMenu1);

        simulationMenu.setText(bundle.getString("Simulation"));

        // Enter is the accelerator for start and stop; the item reaches startStop through
        // startButtonActionPerformed.
        startjMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        startjMenuItem.setIcon(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/media/Play16.gif")));
        startjMenuItem.setText(bundle.getString("Start"));

        startjMenuItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                startjMenuItemActionPerformed(evt);
            }
        });

        simulationMenu.add(startjMenuItem);

        jMenuBar.add(simulationMenu);

        anzeigeMenu.setText(bundle.getString("Anzeige"));

        editorMenuItem.setIcon(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/editor.gif")));
        editorMenuItem.setText(bundle.getString("Im_QuadrillenEditor_bearbeiten..."));

        editorMenuItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                editorMenuItemActionPerformed(evt);
            }
        });

        anzeigeMenu.add(editorMenuItem);

        trainerMenuItem.setIcon(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/stopwatch_16.gif")));
        // This label is a fixed German text and does not come from the bundle.
        trainerMenuItem.setText("Im QuadrillenTrainer öffnen...");

        trainerMenuItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                trainerMenuItemActionPerformed(evt);
            }
        });

        anzeigeMenu.add(trainerMenuItem);

        jMenuBar.add(anzeigeMenu);

        // The constructor replaces this title with one that includes the plan title.
        setTitle(bundle.getString("QuadrillenViewer"));
        setFrameIcon(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/media/FastForward16.gif")));
        // pack at the end of this method sizes the frame from this preferred size.
        setPreferredSize(new Dimension(800, 640));

        // Only activation and deactivation matter: they register and unregister this viewer's
        // menus with the desktop.
        addInternalFrameListener(new InternalFrameListener() {

            public void internalFrameOpened(InternalFrameEvent evt) {
            }

            public void internalFrameClosing(InternalFrameEvent evt) {
            }

            public void internalFrameClosed(InternalFrameEvent evt) {
            }

            public void internalFrameIconified(InternalFrameEvent evt) {
            }

            public void internalFrameDeiconified(InternalFrameEvent evt) {
            }

            public void internalFrameActivated(InternalFrameEvent evt) {
                formInternalFrameActivated(evt);
            }

            public void internalFrameDeactivated(InternalFrameEvent evt) {
                formInternalFrameDeactivated(evt);
            }
        });

        // All key listeners in this class end in keyPressed, whose body is empty, so key presses
        // have no effect beyond the menu accelerator.
        addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent evt) {
                formKeyPressed(evt);
            }
        });

        getContentPane().setLayout(new java.awt.GridBagLayout());

        jSplitPane1.setDividerSize(10);
        // Resize weight 1.0 gives all extra width to the left side, the arena, while the control
        // panel keeps its size.
        jSplitPane1.setResizeWeight(1.0);
        jSplitPane1.setOneTouchExpandable(true);
        steuerungPanel.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent evt) {
                steuerungPanelKeyPressed(evt);
            }
        });

        steuerungPanel.setLayout(new java.awt.GridBagLayout());

        jButton1.setFont(GuiStyles.buttonKleinFont);
        jButton1.setIcon(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/editor.gif")));
        jButton1.setText(bundle.getString("Aktuelle_Figur_bearbeiten..."));
        jButton1.setToolTipText(bundle.getString("Die_aktuelle_Figur_im_Editor_bearbeiten"));
        jButton1.setMargin(new Insets(2, 2, 2, 2));
        jButton1.setMaximumSize(new Dimension(187, 20));
        jButton1.setMinimumSize(new Dimension(170, 20));
        jButton1.setPreferredSize(new Dimension(170, 20));

        jButton1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        // jButton1 shares row 6 with messreihenButton, which sits in column 0 at the right edge of
        // its cell.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        steuerungPanel.add(jButton1, gridBagConstraints);

        zeitPanel.setMinimumSize(new java.awt.Dimension(480, 160));
        zeitPanel.setPreferredSize(new java.awt.Dimension(480, 160));
        zeitPanel.setLayout(new java.awt.GridBagLayout());

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Zeit", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, GuiStyles.borderTitleGrossFont, GuiStyles.borderTitleGrossFontFarbe));
        jPanel1.setMinimumSize(new java.awt.Dimension(372, 120));
        jPanel1.setLayout(new java.awt.GridBagLayout());

        // The slider value is the time in milliseconds: major ticks every 60000 ms (one minute),
        // minor every 10000 ms. Its real maximum is set later by autoSetSliderMaximum.
        jSlider1.setMajorTickSpacing(60000);
        jSlider1.setMinorTickSpacing(10000);
        jSlider1.setPaintTicks(true);
        jSlider1.setToolTipText("Hier können Sie den Zeitpunkt auswählen.");
        jSlider1.setValue(0);
        jSlider1.setDoubleBuffered(true);
        jSlider1.setMinimumSize(new java.awt.Dimension(300, 58));
        jSlider1.setPreferredSize(new java.awt.Dimension(300, 30));

        // Only dragging moves the arena time; a click on the track or the arrow keys change the
        // value without firing this listener, and the panel follows only on the next timer tick
        // while playback runs.
        jSlider1.addMouseMotionListener(new MouseMotionAdapter() {

            public void mouseDragged(MouseEvent evt) {
                jSlider1MouseDragged(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        jPanel1.add(jSlider1, gridBagConstraints);

        // Shows the time in seconds with one decimal; pressing Enter runs
        // zeitTextFieldActionPerformed, which parses the number and moves panel and slider.
        zeitTextField.setColumns(7);
        zeitTextField.setFont(new Font("Dialog", Font.BOLD, 11));
        zeitTextField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        zeitTextField.setText("0");
        zeitTextField.setToolTipText(bundle.getString("Zeigt_den_aktuellen_Zeitpunkt_an."));
        zeitTextField.setMinimumSize(new java.awt.Dimension(60, 20));

        zeitTextField.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                zeitTextFieldActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        jPanel1.add(zeitTextField, gridBagConstraints);

        gesamtzeitLabel.setFont(GuiStyles.labelKleinFont);
        gesamtzeitLabel.setText(bundle.getString("s_von"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 3, 0, 0);
        jPanel1.add(gesamtzeitLabel, gridBagConstraints);

        // The start button toggles playback; startStop changes its text and icon between Start and
        // Stop.
        startButton.setFont(GuiStyles.buttonFont);
        startButton.setIcon(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/media/Play16.gif")));
        startButton.setText(bundle.getString("Start"));
        startButton.setToolTipText(bundle.getString("Startet_und_Stoppt_die_Messung."));

        startButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                startButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 1.0;
        jPanel1.add(startButton, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 1.0;
        zeitPanel.add(jPanel1, gridBagConstraints);

        quadrillenPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Darstellung", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, GuiStyles.borderTitleGrossFont, GuiStyles.borderTitleGrossFontFarbe));
        quadrillenPanel2.setMinimumSize(new java.awt.Dimension(480, 80));
        quadrillenPanel2.setOpaque(false);
        quadrillenPanel2.setPreferredSize(new java.awt.Dimension(480, 80));
        quadrillenPanel2.setLayout(new java.awt.GridBagLayout());

        buttonPanel.setPreferredSize(new java.awt.Dimension(110, 42));
        buttonPanel.setLayout(new java.awt.GridBagLayout());

        prefsButton.setFont(GuiStyles.buttonKleinFont);
        prefsButton.setIcon(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/general/Preferences16.gif")));
        prefsButton.setText(bundle.getString("Optionen..."));
        prefsButton.setToolTipText(bundle.getString("Dialog_Darstellungsoptionen_wird_angezeigt."));
        prefsButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        prefsButton.setIconTextGap(2);
        prefsButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
        prefsButton.setMaximumSize(new java.awt.Dimension(160, 20));
        prefsButton.setMinimumSize(new java.awt.Dimension(100, 20));
        prefsButton.setPreferredSize(new java.awt.Dimension(120, 20));

        prefsButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                prefsButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHEAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 2);
        buttonPanel.add(prefsButton, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.weighty = 1.0;
        quadrillenPanel2.add(buttonPanel, gridBagConstraints);

        zoomPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Zoom", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, GuiStyles.borderTitleKleinFont));
        zoomPanel.setMinimumSize(new java.awt.Dimension(300, 45));
        zoomPanel.setPreferredSize(new java.awt.Dimension(300, 48));
        zoomPanel.setLayout(new java.awt.GridBagLayout());

        // The maximum 90 is replaced in the constructor with a value derived from the panel's
        // minimum zoom factor.
        zoomSlider.setMaximum(90);
        zoomSlider.setToolTipText(bundle.getString("Ziehen_Sie_den_Regler_mit_der_Maus_um_die_grafische_Ansicht_zu_skalieren."));
        zoomSlider.setValue(0);
        zoomSlider.setMaximumSize(new java.awt.Dimension(32767, 60));
        zoomSlider.setMinimumSize(new java.awt.Dimension(36, 36));
        zoomSlider.setPreferredSize(new java.awt.Dimension(200, 40));

        // Zoom is applied only while dragging, using the inverted formula in
        // zoomSliderMouseDragged.
        zoomSlider.addMouseMotionListener(new MouseMotionAdapter() {

            public void mouseDragged(MouseEvent evt) {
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

        jLabel5.setIcon(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/general/ZoomOut16.gif")));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        zoomPanel.add(jLabel5, gridBagConstraints);

        jLabel6.setIcon(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/general/ZoomIn16.gif")));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        zoomPanel.add(jLabel6, gridBagConstraints);

        zoomFaktor.setFont(new Font("Tahoma", Font.PLAIN, 10));
        zoomFaktor.setText(bundle.getString("Pixel_pro_cm"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 3;
        zoomPanel.add(zoomFaktor, gridBagConstraints);

        // Toggles the panel's preview mode, which shows the area around the arena as well.
        outOfAreaToggleButton.setIcon(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/outofarea20.gif")));
        outOfAreaToggleButton.setToolTipText("Bereich außerhalb der Reitbahn mit anzeigen.");
        outOfAreaToggleButton.setMaximumSize(new java.awt.Dimension(16, 16));
        outOfAreaToggleButton.setMinimumSize(new java.awt.Dimension(24, 24));
        outOfAreaToggleButton.setPreferredSize(new java.awt.Dimension(24, 24));

        outOfAreaToggleButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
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
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        quadrillenPanel2.add(zoomPanel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        zeitPanel.add(quadrillenPanel2, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        steuerungPanel.add(zeitPanel, gridBagConstraints);

        // additonalPanel stacks media in row 0, gait and tempo in row 1 and comment in row 2; the
        // collapse handlers rewrite exactly these rows through gridBagFactory, so the row numbers
        // must stay in sync.
        additonalPanel.setLayout(new java.awt.GridBagLayout());

        gangartUndTempoPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Gangart & Tempo", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, GuiStyles.borderTitleGrossFont, GuiStyles.borderTitleGrossFontFarbe));
        gangartUndTempoPanel.setMinimumSize(new java.awt.Dimension(10, 40));
        gangartUndTempoPanel.setLayout(new java.awt.GridBagLayout());

        gangartUndTempoScrollPane.setPreferredSize(new java.awt.Dimension(200, 200));
        gangartUndTempoTextPane.setEditable(false);
        gangartUndTempoTextPane.setFont(GuiStyles.htmlViewerFont);
        gangartUndTempoTextPane.setDoubleBuffered(true);
        gangartUndTempoTextPane.setPreferredSize(new java.awt.Dimension(200, 19));
        gangartUndTempoScrollPane.setViewportView(gangartUndTempoTextPane);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gangartUndTempoPanel.add(gangartUndTempoScrollPane, gridBagConstraints);

        gangartUndTempoAnzeigenToggleButton.setFont(GuiStyles.buttonKleinFont);
        gangartUndTempoAnzeigenToggleButton.setIcon(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/navigation/Down16.gif")));
        // Starts selected, meaning expanded, so it shows "Zuklappen" and the up icon; deselecting
        // collapses the section.
        gangartUndTempoAnzeigenToggleButton.setSelected(true);
        gangartUndTempoAnzeigenToggleButton.setText(bundle.getString("Zuklappen"));
        gangartUndTempoAnzeigenToggleButton.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
        gangartUndTempoAnzeigenToggleButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        gangartUndTempoAnzeigenToggleButton.setMaximumSize(new java.awt.Dimension(113, 18));
        gangartUndTempoAnzeigenToggleButton.setMinimumSize(new java.awt.Dimension(113, 18));
        gangartUndTempoAnzeigenToggleButton.setPreferredSize(new java.awt.Dimension(113, 18));
        gangartUndTempoAnzeigenToggleButton.setSelectedIcon(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/navigation/Up16.gif")));

        gangartUndTempoAnzeigenToggleButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                gangartUndTempoAnzeigenToggleButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHEAST;
        gridBagConstraints.weightx = 1.0;
        gangartUndTempoPanel.add(gangartUndTempoAnzeigenToggleButton, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        additonalPanel.add(gangartUndTempoPanel, gridBagConstraints);

        jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Kommentar", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, GuiStyles.borderTitleGrossFont, GuiStyles.borderTitleGrossFontFarbe));
        jPanel2.setMinimumSize(new java.awt.Dimension(10, 40));
        jPanel2.setLayout(new java.awt.GridBagLayout());

        kommentarScrollPane.setPreferredSize(new java.awt.Dimension(200, 200));
        kommentarTextArea.setColumns(20);
        kommentarTextArea.setEditable(false);
        kommentarTextArea.setFont(GuiStyles.htmlViewerFont);
        kommentarTextArea.setLineWrap(true);
        kommentarTextArea.setRows(5);
        kommentarScrollPane.setViewportView(kommentarTextArea);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanel2.add(kommentarScrollPane, gridBagConstraints);

        kommentarAnzeigenToggleButton.setFont(GuiStyles.buttonKleinFont);
        kommentarAnzeigenToggleButton.setIcon(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/navigation/Down16.gif")));
        kommentarAnzeigenToggleButton.setSelected(true);
        kommentarAnzeigenToggleButton.setText(bundle.getString("Zuklappen"));
        kommentarAnzeigenToggleButton.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
        kommentarAnzeigenToggleButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        kommentarAnzeigenToggleButton.setMaximumSize(new java.awt.Dimension(113, 18));
        kommentarAnzeigenToggleButton.setMinimumSize(new java.awt.Dimension(113, 18));
        kommentarAnzeigenToggleButton.setPreferredSize(new java.awt.Dimension(113, 18));
        kommentarAnzeigenToggleButton.setSelectedIcon(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/navigation/Up16.gif")));

        kommentarAnzeigenToggleButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                kommentarAnzeigenToggleButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHEAST;
        gridBagConstraints.weightx = 1.0;
        jPanel2.add(kommentarAnzeigenToggleButton, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        additonalPanel.add(jPanel2, gridBagConstraints);

        medienjPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Medien", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, GuiStyles.borderTitleGrossFont, GuiStyles.borderTitleGrossFontFarbe));
        medienjPanel.setMinimumSize(new java.awt.Dimension(312, 40));
        medienjPanel.setLayout(new java.awt.GridBagLayout());

        medienAnzeigenToggleButton1.setFont(GuiStyles.buttonKleinFont);
        medienAnzeigenToggleButton1.setIcon(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/navigation/Down16.gif")));
        medienAnzeigenToggleButton1.setSelected(true);
        medienAnzeigenToggleButton1.setText(bundle.getString("Zuklappen"));
        medienAnzeigenToggleButton1.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
        medienAnzeigenToggleButton1.setMargin(new java.awt.Insets(0, 0, 0, 0));
        medienAnzeigenToggleButton1.setMaximumSize(new java.awt.Dimension(113, 18));
        medienAnzeigenToggleButton1.setMinimumSize(new java.awt.Dimension(113, 18));
        medienAnzeigenToggleButton1.setPreferredSize(new java.awt.Dimension(113, 18));
        medienAnzeigenToggleButton1.setSelectedIcon(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/navigation/Up16.gif")));

        medienAnzeigenToggleButton1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                medienAnzeigenToggleButton1ActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHEAST;
        gridBagConstraints.weightx = 1.0;
        medienjPanel.add(medienAnzeigenToggleButton1, gridBagConstraints);

        mediaTogglePanel.setLayout(new java.awt.GridBagLayout());

        medienPlayerjPanel.setLayout(new java.awt.GridBagLayout());

        mediaOnOffToggleButton.setFont(GuiStyles.buttonKleinFont);
        mediaOnOffToggleButton.setIcon(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/media/audio-disabled.gif")));
        // Starts selected, so media plays along by default; initMediaPlayers clears and disables
        // it when JMF is missing, and the media timer checks it on every tick.
        mediaOnOffToggleButton.setSelected(true);
        mediaOnOffToggleButton.setText(bundle.getString("Medien_an/aus"));
        mediaOnOffToggleButton.setMaximumSize(new java.awt.Dimension(111, 20));
        mediaOnOffToggleButton.setMinimumSize(new java.awt.Dimension(111, 20));
        mediaOnOffToggleButton.setPreferredSize(new java.awt.Dimension(111, 20));
        mediaOnOffToggleButton.setSelectedIcon(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/media/audio.gif")));

        mediaOnOffToggleButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                mediaOnOffToggleButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        medienPlayerjPanel.add(mediaOnOffToggleButton, gridBagConstraints);

        jPanel3.setMinimumSize(new java.awt.Dimension(88, 50));
        jPanel3.setPreferredSize(new java.awt.Dimension(172, 50));
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/media/audio-disabled.gif")));
        jPanel3.add(jLabel1);

        volumejSlider.setToolTipText("Lautstärke einstellen");
        // 100 out of the default range 0 to 100, so volumeUpdate starts at full gain 0.8.
        volumejSlider.setValue(100);
        volumejSlider.setPreferredSize(new java.awt.Dimension(120, 30));
        jPanel3.add(volumejSlider);

        jLabel2.setIcon(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/media/audio.gif")));
        jPanel3.add(jLabel2);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        medienPlayerjPanel.add(jPanel3, gridBagConstraints);

        mediaListjButton.setFont(GuiStyles.buttonKleinFont);
        mediaListjButton.setIcon(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/musik16.gif")));
        mediaListjButton.setText(bundle.getString("Medienliste...."));
        mediaListjButton.setToolTipText("Öffnet die Medienliste zum bearbeiten.");
        mediaListjButton.setMaximumSize(new java.awt.Dimension(111, 20));
        mediaListjButton.setMinimumSize(new java.awt.Dimension(111, 20));
        mediaListjButton.setPreferredSize(new java.awt.Dimension(111, 20));

        mediaListjButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                mediaListjButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        medienPlayerjPanel.add(mediaListjButton, gridBagConstraints);

        medienListeScrollPane.setMinimumSize(new java.awt.Dimension(24, 132));
        medienjList.setFont(GuiStyles.tableFont);
        // This five-string model does not stay: refreshList(0) in the constructor replaces the
        // whole list with one over the plan's media list.
        medienjList.setModel(new javax.swing.AbstractListModel() {

            String[] strings = {"Item 1", "Item 2", "Item 3", "Item 4", "Item 5"};

            public int getSize() {
                return strings.length;
            }

            public Object getElementAt(int i) {
                return strings[i];
            }
        });
        // Single selection, so the track that aktuellesStueckSpielen selects is the only
        // highlighted entry.
        medienjList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        medienListeScrollPane.setViewportView(medienjList);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.5;
        medienPlayerjPanel.add(medienListeScrollPane, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        mediaTogglePanel.add(medienPlayerjPanel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        medienjPanel.add(mediaTogglePanel, gridBagConstraints);

        // Red text, empty unless initMediaPlayers finds no JMF installation.
        jmfWarningLabel.setForeground(new Color(204, 0, 0));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        medienjPanel.add(jmfWarningLabel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        additonalPanel.add(medienjPanel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 0.8;
        steuerungPanel.add(additonalPanel, gridBagConstraints);

        messreihenButton.setFont(GuiStyles.buttonKleinFont);
        messreihenButton.setIcon(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/table/ColumnDelete16.gif")));
        messreihenButton.setText(bundle.getString("Messreihen_bearbeiten..."));
        messreihenButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
        messreihenButton.setMaximumSize(new java.awt.Dimension(149, 25));
        messreihenButton.setMinimumSize(new java.awt.Dimension(149, 20));
        messreihenButton.setPreferredSize(new java.awt.Dimension(149, 20));

        messreihenButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                messreihenButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 3);
        steuerungPanel.add(messreihenButton, gridBagConstraints);

        // Arena on the left and controls on the right; the left scroll pane gets its view (the
        // arena panel) in the constructor.
        jSplitPane1.setRightComponent(steuerungPanel);

        jSplitPane1.setLeftComponent(jScrollPane1);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        getContentPane().add(jSplitPane1, gridBagConstraints);

        // jInternalFrame1 holds a second set of the controls; apart from
        // darstellungsDialogButton1, its handlers below have empty bodies.
        jInternalFrame1.setTitle(bundle.getString("QuadrillenViewer"));
        jInternalFrame1.setFrameIcon(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/media/FastForward16.gif")));
        jInternalFrame1.setPreferredSize(new Dimension(800, 640));
        jInternalFrame1.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent evt) {
                jInternalFrame1formKeyPressed(evt);
            }
        });

        jInternalFrame1.addInternalFrameListener(new InternalFrameListener() {

            public void internalFrameOpened(InternalFrameEvent evt) {
            }

            public void internalFrameClosing(InternalFrameEvent evt) {
            }

            public void internalFrameClosed(InternalFrameEvent evt) {
            }

            public void internalFrameIconified(InternalFrameEvent evt) {
            }

            public void internalFrameDeiconified(InternalFrameEvent evt) {
            }

            public void internalFrameActivated(InternalFrameEvent evt) {
                jInternalFrame1formInternalFrameActivated(evt);
            }

            public void internalFrameDeactivated(InternalFrameEvent evt) {
                jInternalFrame1formInternalFrameDeactivated(evt);
            }
        });

        jInternalFrame1.getContentPane().setLayout(new java.awt.GridBagLayout());

        jSplitPane2.setDividerSize(10);
        jSplitPane2.setResizeWeight(1.0);
        jSplitPane2.setOneTouchExpandable(true);
        quadrillenPanel1.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent evt) {
                quadrillenPanel1KeyPressed(evt);
            }
        });

        // A 1 x 1 grid, so a single child would fill the whole left side of jSplitPane2.
        quadrillenPanel1.setLayout(new java.awt.GridLayout(1, 1));

        jSplitPane2.setLeftComponent(quadrillenPanel1);

        steuerungPanel1.setLayout(new java.awt.GridBagLayout());

        jButton2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 10));
        jButton2.setIcon(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/editor.gif")));
        jButton2.setText(bundle.getString("Aktuelle_Figur_bearbeiten..."));
        jButton2.setToolTipText(bundle.getString("Die_aktuelle_Figur_im_Editor_bearbeiten"));
        jButton2.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jButton2.setMaximumSize(new java.awt.Dimension(187, 20));
        jButton2.setMinimumSize(new java.awt.Dimension(170, 20));
        jButton2.setPreferredSize(new java.awt.Dimension(170, 20));

        jButton2.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        steuerungPanel1.add(jButton2, gridBagConstraints);

        darstellungsDialogButton1.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10));
        darstellungsDialogButton1.setIcon(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/general/Preferences16.gif")));
        darstellungsDialogButton1.setText(bundle.getString("Darstellung..."));
        darstellungsDialogButton1.setToolTipText(bundle.getString("Darstellungsoptionen_bearbeiten."));
        darstellungsDialogButton1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        darstellungsDialogButton1.setIconTextGap(2);
        darstellungsDialogButton1.setMargin(new java.awt.Insets(2, 8, 2, 5));
        darstellungsDialogButton1.setMaximumSize(new java.awt.Dimension(163, 20));
        darstellungsDialogButton1.setMinimumSize(new java.awt.Dimension(100, 20));
        darstellungsDialogButton1.setPreferredSize(new java.awt.Dimension(100, 20));

        darstellungsDialogButton1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                darstellungsDialogButton1ActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 3);
        steuerungPanel1.add(darstellungsDialogButton1, gridBagConstraints);

        zeitPanel1.setLayout(new java.awt.GridBagLayout());

        jPanel4.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Zeit", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 10)));
        jPanel4.setMinimumSize(new java.awt.Dimension(372, 120));
        jPanel4.setLayout(new java.awt.GridBagLayout());

        jSlider2.setMajorTickSpacing(60000);
        jSlider2.setMinorTickSpacing(10000);
        jSlider2.setPaintTicks(true);
        jSlider2.setToolTipText("Hier können Sie den Zeitpunkt auswählen.");
        jSlider2.setValue(0);
        jSlider2.setDoubleBuffered(true);
        jSlider2.setMinimumSize(new java.awt.Dimension(300, 58));
        jSlider2.setPreferredSize(new java.awt.Dimension(300, 58));

        jSlider2.addMouseMotionListener(new MouseMotionAdapter() {

            public void mouseDragged(MouseEvent evt) {
                jSlider2MouseDragged(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridwidth = 2;
        jPanel4.add(jSlider2, gridBagConstraints);

        zeitTextField1.setColumns(7);
        zeitTextField1.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        zeitTextField1.setText("0");
        zeitTextField1.setToolTipText(bundle.getString("Zeigt_den_aktuellen_Zeitpunkt_an."));
        zeitTextField1.setMinimumSize(new java.awt.Dimension(60, 20));

        zeitTextField1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                zeitTextField1ActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        jPanel4.add(zeitTextField1, gridBagConstraints);

        gesamtzeitLabel1.setText(bundle.getString("s_von"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 3, 0, 0);
        jPanel4.add(gesamtzeitLabel1, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        zeitPanel1.add(jPanel4, gridBagConstraints);

        startButton1.setIcon(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/media/Play16.gif")));
        startButton1.setText(bundle.getString("Start"));
        startButton1.setToolTipText(bundle.getString("Startet_und_Stoppt_die_Messung."));

        startButton1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                startButton1ActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 2);
        zeitPanel1.add(startButton1, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        steuerungPanel1.add(zeitPanel1, gridBagConstraints);

        additonalPanel1.setLayout(new java.awt.GridBagLayout());

        gangartUndTempoPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Gangart & Tempo", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 10)));
        gangartUndTempoPanel1.setMinimumSize(new java.awt.Dimension(10, 80));
        gangartUndTempoPanel1.setLayout(new java.awt.GridBagLayout());

        gangartUndTempoScrollPane1.setPreferredSize(new java.awt.Dimension(200, 200));
        gangartUndTempoTextPane1.setEditable(false);
        gangartUndTempoTextPane1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 10));
        gangartUndTempoTextPane1.setDoubleBuffered(true);
        gangartUndTempoTextPane1.setPreferredSize(new java.awt.Dimension(200, 19));
        gangartUndTempoScrollPane1.setViewportView(gangartUndTempoTextPane1);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gangartUndTempoPanel1.add(gangartUndTempoScrollPane1, gridBagConstraints);

        gangartUndTempoAnzeigenToggleButton1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 10));
        gangartUndTempoAnzeigenToggleButton1.setIcon(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/navigation/Down16.gif")));
        gangartUndTempoAnzeigenToggleButton1.setSelected(true);
        gangartUndTempoAnzeigenToggleButton1.setText(bundle.getString("Zuklappen"));
        gangartUndTempoAnzeigenToggleButton1.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
        gangartUndTempoAnzeigenToggleButton1.setMargin(new java.awt.Insets(0, 0, 0, 0));
        gangartUndTempoAnzeigenToggleButton1.setMaximumSize(new java.awt.Dimension(113, 18));
        gangartUndTempoAnzeigenToggleButton1.setMinimumSize(new java.awt.Dimension(113, 18));
        gangartUndTempoAnzeigenToggleButton1.setPreferredSize(new java.awt.Dimension(113, 18));
        gangartUndTempoAnzeigenToggleButton1.setSelectedIcon(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/navigation/Up16.gif")));

        gangartUndTempoAnzeigenToggleButton1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                gangartUndTempoAnzeigenToggleButton1ActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHEAST;
        gridBagConstraints.weightx = 1.0;
        gangartUndTempoPanel1.add(gangartUndTempoAnzeigenToggleButton1, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        additonalPanel1.add(gangartUndTempoPanel1, gridBagConstraints);

        jPanel5.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Kommentar", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 10)));
        jPanel5.setMinimumSize(new java.awt.Dimension(10, 80));
        jPanel5.setLayout(new java.awt.GridBagLayout());

        kommentarScrollPane1.setPreferredSize(new java.awt.Dimension(200, 200));
        kommentarTextArea1.setColumns(20);
        kommentarTextArea1.setEditable(false);
        kommentarTextArea1.setFont(new java.awt.Font("Dialog", 1, 11));
        kommentarTextArea1.setLineWrap(true);
        kommentarTextArea1.setRows(5);
        kommentarScrollPane1.setViewportView(kommentarTextArea1);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanel5.add(kommentarScrollPane1, gridBagConstraints);

        kommentarAnzeigenToggleButton1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 10));
        kommentarAnzeigenToggleButton1.setIcon(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/navigation/Down16.gif")));
        kommentarAnzeigenToggleButton1.setSelected(true);
        kommentarAnzeigenToggleButton1.setText(bundle.getString("Zuklappen"));
        kommentarAnzeigenToggleButton1.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
        kommentarAnzeigenToggleButton1.setMargin(new java.awt.Insets(0, 0, 0, 0));
        kommentarAnzeigenToggleButton1.setMaximumSize(new java.awt.Dimension(113, 18));
        kommentarAnzeigenToggleButton1.setMinimumSize(new java.awt.Dimension(113, 18));
        kommentarAnzeigenToggleButton1.setPreferredSize(new java.awt.Dimension(113, 18));
        kommentarAnzeigenToggleButton1.setSelectedIcon(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/navigation/Up16.gif")));

        kommentarAnzeigenToggleButton1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                kommentarAnzeigenToggleButton1ActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHEAST;
        gridBagConstraints.weightx = 1.0;
        jPanel5.add(kommentarAnzeigenToggleButton1, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        additonalPanel1.add(jPanel5, gridBagConstraints);

        medienjPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Musik", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 10)));
        medienjPanel1.setLayout(new java.awt.GridBagLayout());

        medienAnzeigenToggleButton2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 10));
        medienAnzeigenToggleButton2.setIcon(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/navigation/Down16.gif")));
        medienAnzeigenToggleButton2.setSelected(true);
        medienAnzeigenToggleButton2.setText(bundle.getString("Zuklappen"));
        medienAnzeigenToggleButton2.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
        medienAnzeigenToggleButton2.setMargin(new java.awt.Insets(0, 0, 0, 0));
        medienAnzeigenToggleButton2.setMaximumSize(new java.awt.Dimension(113, 18));
        medienAnzeigenToggleButton2.setMinimumSize(new java.awt.Dimension(113, 18));
        medienAnzeigenToggleButton2.setPreferredSize(new java.awt.Dimension(113, 18));
        medienAnzeigenToggleButton2.setSelectedIcon(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/navigation/Up16.gif")));

        medienAnzeigenToggleButton2.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                medienAnzeigenToggleButton2ActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHEAST;
        gridBagConstraints.weightx = 1.0;
        medienjPanel1.add(medienAnzeigenToggleButton2, gridBagConstraints);

        mediaTogglePanel1.setLayout(new java.awt.GridBagLayout());

        medienPlayerjPanel1.setLayout(new java.awt.GridBagLayout());

        synchronisiereMedienCheckBox2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 10));
        synchronisiereMedienCheckBox2.setSelected(true);
        synchronisiereMedienCheckBox2.setText(bundle.getString("Musik_mit_der_Anzeige_synchronisieren"));
        synchronisiereMedienCheckBox2.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        synchronisiereMedienCheckBox2.setMargin(new java.awt.Insets(0, 0, 0, 0));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        medienPlayerjPanel1.add(synchronisiereMedienCheckBox2, gridBagConstraints);

        mediaOnOffToggleButton1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 10));
        mediaOnOffToggleButton1.setIcon(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/media/audio-disabled.gif")));
        mediaOnOffToggleButton1.setSelected(true);
        mediaOnOffToggleButton1.setText(bundle.getString("Musik_an/aus"));
        mediaOnOffToggleButton1.setMaximumSize(new java.awt.Dimension(111, 20));
        mediaOnOffToggleButton1.setMinimumSize(new java.awt.Dimension(111, 20));
        mediaOnOffToggleButton1.setPreferredSize(new java.awt.Dimension(111, 20));
        mediaOnOffToggleButton1.setSelectedIcon(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/media/audio.gif")));

        mediaOnOffToggleButton1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                mediaOnOffToggleButton1ActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        medienPlayerjPanel1.add(mediaOnOffToggleButton1, gridBagConstraints);

        jLabel3.setIcon(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/media/audio-disabled.gif")));
        jPanel6.add(jLabel3);

        volumejSlider1.setToolTipText("Lautstärke einstellen");
        volumejSlider1.setValue(100);
        jPanel6.add(volumejSlider1);

        jLabel4.setIcon(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/media/audio.gif")));
        jPanel6.add(jLabel4);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        medienPlayerjPanel1.add(jPanel6, gridBagConstraints);

        mediaListjButton1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 10));
        mediaListjButton1.setIcon(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/musik16.gif")));
        mediaListjButton1.setText(bundle.getString("Medienliste..."));
        mediaListjButton1.setMaximumSize(new java.awt.Dimension(111, 20));
        mediaListjButton1.setMinimumSize(new java.awt.Dimension(111, 20));
        mediaListjButton1.setPreferredSize(new java.awt.Dimension(111, 20));

        mediaListjButton1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                mediaListjButton1ActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        medienPlayerjPanel1.add(mediaListjButton1, gridBagConstraints);

        medienjList1.setModel(new javax.swing.AbstractListModel() {

            String[] strings = {"Item 1", "Item 2", "Item 3", "Item 4", "Item 5"};

            public int getSize() {
                return strings.length;
            }

            public Object getElementAt(int i) {
                return strings[i];
            }
        });
        medienjList1.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        medienListeScrollPane1.setViewportView(medienjList1);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        medienPlayerjPanel1.add(medienListeScrollPane1, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        mediaTogglePanel1.add(medienPlayerjPanel1, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        medienjPanel1.add(mediaTogglePanel1, gridBagConstraints);

        jmfWarningLabel1.setForeground(new Color(204, 0, 0));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        medienjPanel1.add(jmfWarningLabel1, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        additonalPanel1.add(medienjPanel1, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 1.0;
        steuerungPanel1.add(additonalPanel1, gridBagConstraints);

        messreihenButton1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 10));
        messreihenButton1.setIcon(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/table/ColumnDelete16.gif")));
        messreihenButton1.setText(bundle.getString("Messreihen_bearbeiten"));
        messreihenButton1.setMargin(new java.awt.Insets(2, 2, 2, 2));
        messreihenButton1.setMinimumSize(new java.awt.Dimension(119, 20));
        messreihenButton1.setPreferredSize(new java.awt.Dimension(119, 20));

        messreihenButton1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                messreihenButton1ActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 3);
        steuerungPanel1.add(messreihenButton1, gridBagConstraints);

        jSplitPane2.setRightComponent(steuerungPanel1);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jInternalFrame1.getContentPane().add(jSplitPane2, gridBagConstraints);

        getContentPane().add(jInternalFrame1, new java.awt.GridBagConstraints());

        // Sizes the frame to the preferred sizes set above, starting from 800 x 640.
        pack();
    }//GEN-END:initComponents

    /**
     * The menu item and the button open the same measurement-series frame.
     */
    private void messreihenjMenuItemActionPerformed(ActionEvent evt) {
        messreihenButtonActionPerformed(evt);
    }

    private void musiklistejMenuItemActionPerformed(ActionEvent evt) {
        mediaListjButtonActionPerformed(evt);
    }

    /**
     * Opens a new QuadrillenTrainer on the same plan object on every click and brings it to the
     * front of the desktop.
     */
    private void trainerMenuItemActionPerformed(ActionEvent evt) {
        // QuadrillenTrainer mit diesem Plan initialisieren
        QuadrillenTrainer qt = new QuadrillenTrainer(this.qplan, qpd, 1);
        qpd.getDesktopPane().add(qt);
        qt.moveToFront();
        qt.setVisible(true);
    }

    /**
     * Switching off preview mode also recomputes the zoom factor from the slider position with the
     * same inverted formula as zoomSliderMouseDragged, so the view returns to the zoom the slider
     * shows.
     */
    private void outOfAreaToggleButtonActionPerformed(ActionEvent evt) {
        if (this.outOfAreaToggleButton.isSelected()) {
            rvp.setPreviewMode(true);
            rvp.repaint();
        }
        else {
            // zoomfaktor wieder einstellen
            rvp.setPreviewMode(false);
            rvp.setZoomFaktor((double) (zoomSlider.getMaximum() - 1
                    - zoomSlider.getValue()) / 1000.0);
            rvp.repaint();
        }
    }

    /**
     * Example: slider maximum 2501 and value 500 give (2501 - 1 - 500) / 1000 = 2.0. The panel is
     * resized so the scroll pane matches the new size; the "Pixel pro cm" label is updated only on
     * the next refreshTextField.
     */
    private void zoomSliderMouseDragged(MouseEvent evt) {

        rvp.setZoomFaktor((double) (zoomSlider.getMaximum() - 1
                - zoomSlider.getValue()) / 1000.0);

        rvp.resize();
        rvp.repaint();
        this.repaint();
    }

    /**
     * The dialog receives the panel and the plan's GUI properties; the panel is repainted once
     * setVisible returns, so the changed options appear.
     */
    private void prefsButtonActionPerformed(ActionEvent evt) {
        DarstellungJDialog sjd = new DarstellungJDialog(qpd,
                true, this.getReitbahnViewerPanel(), qplan.getGuiProperties());
        sjd.setVisible(true);
        this.getReitbahnViewerPanel().repaint();
    }

    private void steuerungPanelKeyPressed(KeyEvent evt) {
        keyPressed(evt);
    }

    private void jInternalFrame1formInternalFrameDeactivated(InternalFrameEvent evt) {// GEN-FIRST:event_jInternalFrame1formInternalFrameDeactivated
    } 

    private void jInternalFrame1formInternalFrameActivated(InternalFrameEvent evt) {// GEN-FIRST:event_jInternalFrame1formInternalFrameActivated
    } 

    private void jInternalFrame1formKeyPressed(KeyEvent evt) {
        keyPressed(evt);
    }

    private void messreihenButton1ActionPerformed(ActionEvent evt) {
    } 

    private void mediaListjButton1ActionPerformed(ActionEvent evt) {
    } 

    private void mediaOnOffToggleButton1ActionPerformed(ActionEvent evt) {
    } 

    private void medienAnzeigenToggleButton2ActionPerformed(ActionEvent evt) {
    } 

    private void kommentarAnzeigenToggleButton1ActionPerformed(ActionEvent evt) {
    } 

    private void gangartUndTempoAnzeigenToggleButton1ActionPerformed(ActionEvent evt) {
    } 

    private void startButton1ActionPerformed(ActionEvent evt) {
    } 

    private void zeitTextField1ActionPerformed(ActionEvent evt) {
    } 

    private void jSlider2MouseDragged(MouseEvent evt) {
    } 

    /**
     * Same dialog as prefsButton, reached here through the rvp field directly; the Darstellung
     * menu item also routes here.
     */
    private void darstellungsDialogButton1ActionPerformed(ActionEvent evt) {
        DarstellungJDialog sjd = new DarstellungJDialog(qpd, true,
                this.rvp, qplan.getGuiProperties());
        sjd.setVisible(true);
        this.rvp.repaint();
    } 

    private void jButton2ActionPerformed(ActionEvent evt) {
    } 

    private void quadrillenPanel1KeyPressed(KeyEvent evt) {
    } 

    private void darstellungjMenuItemActionPerformed(ActionEvent evt) {
        darstellungsDialogButton1ActionPerformed(evt);
    }

    /**
     * Opens the media-list editor on the plan in the desktop's modal layer and gives it a
     * reference to this viewer. If selecting the frame is vetoed, the exception is ignored and the
     * frame stays open unselected.
     */
    private void mediaListjButtonActionPerformed(ActionEvent evt) {// GEN-FIRST:event_mediaListjButtonActionPerformed
        MediaListEditorInternalFrame meif = new MediaListEditorInternalFrame(
                qplan, this.qpd.getGlobalProperties());
        meif.setQv(this);
        qpd.getDesktopPane().add(meif);
        meif.setVisible(true);
        meif.setLayer(JDesktopPane.MODAL_LAYER);
        meif.moveToFront();
        try {
            meif.setSelected(true);
        } catch (PropertyVetoException pve) {
        }
    }

    /**
     * Collapses the media, comment and gait sections. setSelected on a toggle button does not fire
     * an ActionEvent, so each handler is called directly afterwards; they accept null because they
     * never read the event.
     */
    public void activateTrainerMode() {
        this.medienAnzeigenToggleButton1.setSelected(false);
        medienAnzeigenToggleButton1ActionPerformed(null);
        this.kommentarAnzeigenToggleButton.setSelected(false);
        kommentarAnzeigenToggleButtonActionPerformed(null);
        this.gangartUndTempoAnzeigenToggleButton.setSelected(false);
        gangartUndTempoAnzeigenToggleButtonActionPerformed(null);
    }

    /**
     * Builds the constraints for one full-width row of additonalPanel in column 0, filling both
     * ways and anchored north; the caller then sets weighty to 1.0 for expanded or 0.0 for
     * collapsed.
     */
    private static java.awt.GridBagConstraints gridBagFactory(int gridy) {
        java.awt.GridBagConstraints gbl = new GridBagConstraints();
        gbl.weightx = 1.0;
        gbl.gridx = 0;
        gbl.gridy = gridy;
        gbl.fill = java.awt.GridBagConstraints.BOTH;
        gbl.anchor = java.awt.GridBagConstraints.NORTH;
        return gbl;
    }

    /**
     * The row's weighty drops to 0 when collapsed, so the section no longer takes extra height and
     * the other sections share it; revalidate then lays the frame out again with the new
     * constraints.
     */
    private void medienAnzeigenToggleButton1ActionPerformed(ActionEvent evt) {
        mediaTogglePanel.setVisible(medienAnzeigenToggleButton1.isSelected());
        // layout der einzelnen Komponenten festlegen
        java.awt.GridBagConstraints gbl = gridBagFactory(0);
        if (medienAnzeigenToggleButton1.isSelected()) {
            medienAnzeigenToggleButton1.setText(ResourceBundle.getBundle(
                    "de/lormezo/qplan/conf/language").getString("Zuklappen"));
            gbl.weighty = 1.0;
        }
        else {
            medienAnzeigenToggleButton1.setText(ResourceBundle.getBundle(
                    "de/lormezo/qplan/conf/language").getString("Aufklappen"));
            gbl.weighty = 0.0;
        }
        // gbl setzen
        ((GridBagLayout) additonalPanel.getLayout()).setConstraints(
                medienjPanel, gbl);
        revalidate();
    } 

    /**
     * Switching off stops only the players; the media timer keeps running and checks the toggle on
     * every tick, so switching on again resumes syncing on the next tick through the drift check.
     */
    private void mediaOnOffToggleButtonActionPerformed(ActionEvent evt) {
        if (!mediaOnOffToggleButton.isSelected()) {
            stopOnlyMediaPlayersNotTimer();
        }
    } 

    /**
     * Every click opens a new measurement-series frame on the same plan object.
     */
    private void messreihenButtonActionPerformed(ActionEvent evt) {// GEN-FIRST:event_messreihenButtonActionPerformed
        MessreihenJInternalFrame mri = new MessreihenJInternalFrame(
                qplan);
        qpd.getDesktopPane().add(mri);
        mri.setVisible(true);
    } 

    /**
     * Only the scroll pane is hidden, so the titled border and the toggle button stay visible as a
     * collapsed header in row 2.
     */
    private void kommentarAnzeigenToggleButtonActionPerformed(ActionEvent evt) {
        // layout der einzelnen Komponenten festlegen
        java.awt.GridBagConstraints gbl = gridBagFactory(2);
        kommentarScrollPane.setVisible(kommentarAnzeigenToggleButton.isSelected());
        if (kommentarAnzeigenToggleButton.isSelected()) {
            kommentarAnzeigenToggleButton.setText(ResourceBundle.getBundle(
                    "de/lormezo/qplan/conf/language").getString("Zuklappen"));
            gbl.weighty = 1.0;
        }
        else {
            kommentarAnzeigenToggleButton.setText(ResourceBundle.getBundle(
                    "de/lormezo/qplan/conf/language").getString("Aufklappen"));
            gbl.weighty = 0.0;
        }
        // gbl setzen
        ((GridBagLayout) additonalPanel.getLayout()).setConstraints(jPanel2,
                gbl);
        revalidate();
    } 

    /**
     * Row 1 of additonalPanel. refreshTextField stops before building the table while this section
     * is collapsed, so after expanding, the old table shows until the figure changes or the slider
     * is dragged.
     */
    private void gangartUndTempoAnzeigenToggleButtonActionPerformed(ActionEvent evt) {// GEN-FIRST:event_gangartUndTempoAnzeigenToggleButtonActionPerformed

        // layout der einzelnen Komponenten festlegen
        java.awt.GridBagConstraints gbl = gridBagFactory(1);
        gangartUndTempoScrollPane.setVisible(gangartUndTempoAnzeigenToggleButton.isSelected());
        if (gangartUndTempoAnzeigenToggleButton.isSelected()) {
            gangartUndTempoAnzeigenToggleButton
                    .setText(ResourceBundle.getBundle(
                    "de/lormezo/qplan/conf/language").getString("Zuklappen"));
            gbl.weighty = 1.0;
        }
        else {
            gangartUndTempoAnzeigenToggleButton
                    .setText(ResourceBundle.getBundle(
                    "de/lormezo/qplan/conf/language").getString("Aufklappen"));
            gbl.weighty = 0.0;
        }
        // gbl setzen
        ((GridBagLayout) additonalPanel.getLayout()).setConstraints(
                gangartUndTempoPanel, gbl);
        this.revalidate();
    } 

    private void formKeyPressed(KeyEvent evt) {// GEN-FIRST:event_formKeyPressed
        keyPressed(evt);
    }

    /**
     * Receives key presses from the frame and its panels; the body is empty.
     */
    public void keyPressed(KeyEvent evt) {
    } 

    /**
     * The editor button does the same as the editor menu item.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        editorMenuItemActionPerformed(null);
    } 

    /**
     * A new editor is created first and then replaced by any editor on the desktop whose plan is
     * this same object; non-editor frames throw ClassCastException, which is ignored, and if
     * several match the last one found wins.
     */
    private void editorMenuItemActionPerformed(ActionEvent evt) {
        QuadrillenEditor qe = new QuadrillenEditor(this.qpd, this.qplan);
        boolean hasone = false;
        // existiert schon ein editor für diesen plan?
        for (int i = 0; i < this.qpd.getDesktopPane().getAllFrames().length; i++) {
            try {
                QuadrillenEditor tqe = (QuadrillenEditor) qpd.getDesktopPane().getAllFrames()[i];
                if (tqe.getQuadrillenPlan() == qplan) {
                    qe = tqe;
                    hasone = true;
                }
            } catch (ClassCastException e) {
            }
        }
        // The new editor is added to the desktop only if no editor already shows this plan.
        if (!hasone) {
            qpd.getDesktopPane().add(qe);
        }
        qe.moveToFront();
        try {
            // Brings an iconified editor back and selects it; a veto or other exception is
            // ignored.
            qe.setIcon(false);
            qe.setSelected(true);
        } catch (Exception e) {
        }
        // die Figur zum aktuellen slider-wert im editor auswählen
        int bisherigeDauer = 0;
        // Picks the figure at the slider time by summing ideal durations until the sum exceeds the
        // slider value. Example: durations 20000, 30000 and 25000 ms with the slider at 35000 give
        // sums 20000 and then 50000, so the second figure is chosen; past the end, the last one
        // stays. An empty figure list makes get(0) throw.
        Figur myFigur = (Figur) qplan.getFiguren().get(0);
        for (int i = 0; i < qplan.getFiguren().size(); i++) {
            bisherigeDauer += (int) ((Figur) qplan.getFiguren().get(i)).getIdealDauerInMsec();
            myFigur = (Figur) qplan.getFiguren().get(i);
            if (bisherigeDauer > jSlider1.getValue()) {
                break;
            }
        }
        qe.getReitbahnPanel().setSituation(myFigur);
        // Horse number 1 and the first element of its track are selected, so this figure needs a
        // horse with number 1 that has at least one track element.
        qe.getReitbahnPanel().setSelektiertesPferd(myFigur.getPferdMitNummer(1));
        qe.getReitbahnPanel().setSelektiertesSpurelement(
                myFigur.getPferdMitNummer(1).getSpur().getSpurelement(0));

        // Refreshes every editor view so that it shows the newly selected figure, horse and track
        // element before the editor becomes visible.
        EditorCommands.refreshAll(qe);
        qe.repaintReitbahn();
        qe.refreshTabbedPane();
        qe.zeichneAlleFigurenNeu();
        qe.refreshSituationenValues();
        qe.setVisible(true);
    } 

    /**
     * While the frame is inactive, its menus are taken back from the desktop.
     */
    private void formInternalFrameDeactivated(InternalFrameEvent evt) {// GEN-FIRST:event_formInternalFrameDeactivated
        qpd.unregisterMenu(this);
    } 

    /**
     * When the frame becomes active, the desktop receives this viewer, which gives it access to
     * getFlexibleMenu, register and addMenuEntries.
     */
    private void formInternalFrameActivated(InternalFrameEvent evt) {// GEN-FIRST:event_formInternalFrameActivated
        qpd.registerMenu(this);
    } 

    /**
     * Enter and the menu item toggle playback through the same startStop path as the start button.
     */
    private void startjMenuItemActionPerformed(ActionEvent evt) {
        this.startButtonActionPerformed(null);
    } 

    private void zeitTextFieldActionPerformed(ActionEvent evt) {
        // eingegebene Zeit auslesen und Anzeige sowie Slider anpassen
        try {
            // Takes seconds, so "12.5" gives 12500 ms for panel and slider. The slider clamps to
            // its range while the panel gets the raw value, so "-5" sets the panel to -5000 and
            // the slider to 0. Text that is not a number, "12,5" included, only shows the warning
            // and changes nothing.
            double neueZeit = Double.parseDouble(zeitTextField.getText());
            rvp.setTimeInMillis((long) (neueZeit * 1000));
            jSlider1.setValue((int) (neueZeit * 1000));
            // Comment and gait table are not refreshed here; they follow at the next timer tick
            // that sees a new figure, or the next drag.
            rvp.repaint();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, ResourceBundle.getBundle(
                    "de/lormezo/qplan/conf/language").getString(
                    "Bitte_geben_Sie_hier_einen_numerischen_Wert_an"),
                    ResourceBundle.getBundle("de/lormezo/qplan/conf/language").getString("Achtung!"), 
					JOptionPane.WARNING_MESSAGE);
        }

    } 

    /**
     * Changes only the slider value; the panel picks it up at the next display tick while playback
     * runs.
     */
    void setSliderValue(int newvalue) {
        this.jSlider1.setValue(newvalue);
    }

    /**
     * Builds a new JList over the plan's media list and puts it into the scroll pane, so the
     * medienjList field then refers to a different component. A negative index leaves the list
     * without a selection.
     */
    public void refreshList(int selectIndex) {
        // Liste neu laden
        medienjList = new JList(qplan.getMediaList());
        medienListeScrollPane.setViewportView(medienjList);
        medienjList.revalidate();
        if (selectIndex >= 0) {
            // Listeneintrag auswählen
            medienjList.setSelectedIndex(selectIndex);
        }
    } 

    private void startButtonActionPerformed(ActionEvent evt) {// GEN-FIRST:event_startButtonActionPerformed
        startStop();
    } 

    /**
     * Called whenever playback stops, by user or at the end; the body is empty.
     */
    public void finish() {
    }

    /**
     * Display tick interval from GlobalProperties; it is read when startStop creates the timer, so
     * a change applies from the next start.
     */
    public int delay = (int) GlobalProperties.qpdIntervallInMsec;

    /**
     * Media sync runs every 300 ms, less often than the display, since seeking and switching
     * players costs more than a repaint.
     */
    public int mediaDelay = 300;

    /**
     * Toggles playback. If the timer is running, both timers and all players stop and the button
     * returns to Start. Otherwise playback starts from the current slider value, not from zero. At
     * the end the slider sits at its maximum, so a new start stops again on the first tick until
     * the slider is moved back.
     */
    public void startStop() {
        if (timer != null) {
            try {
                if (timer.isRunning()) {

                    timer.stop();
                    stopAllMediaPlayers();
                    startButton.setText(ResourceBundle.getBundle(
                            "de/lormezo/qplan/conf/language").getString(
                                    "Start"));
                    startjMenuItem.setText(ResourceBundle.getBundle(
                            "de/lormezo/qplan/conf/language").getString(
                                    "Start"));
                    startButton.setIcon(playIcon);
                    startjMenuItem.setIcon(playIcon);
                    finish();
                    return;
                } else {
                    // An existing but stopped timer (for example after reaching the end) is
                    // stopped again with its players before new timers replace it.
                    timer.stop();
                    stopAllMediaPlayers();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The target duration is read again, since the plan may have changed through an editor
        // while the viewer was open.
        gesamtZeit = this.qplan.getSollZeitInMillis();
        startzeit = System.currentTimeMillis();
        // Starting from now means the first tick only adds the time since start, not the time
        // since the last run ended.
        letztezeit = startzeit;
        ActionListener mediaPerformer = new ActionListener() {

            // Reads the media toggle on every tick, applies the current volume to the last started
            // player and then syncs to the slider time in seconds, so 45250 ms becomes 45.25.
            public void actionPerformed(ActionEvent evt) {
                if (mediaOnOffToggleButton.isSelected()) {
                    if (currentMP != null)
                        volumeUpdate(currentMP);
                    syncMedia((double) jSlider1.getValue() / 1000);
                }
            }
        };
        ActionListener taskPerformer = new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                long sctm = System.currentTimeMillis();
                // The slider moves by real elapsed time: with a late tick 55 ms after the previous
                // one, the value grows by 55, and setValue clamps it to the slider maximum.
                jSlider1.setValue((int) (jSlider1.getValue() + (sctm - letztezeit)));
                // The icon changes every half second by wall clock, which makes the start button
                // blink while playing.
                if (sctm % 1000 > 500) {
                    startButton.setIcon(stopIcon);
                } else {
                    startButton.setIcon(playingIcon);
                }
                long sliderValue = (long) jSlider1.getValue();
                rvp.setTimeInMillis(sliderValue);
                // The end is reached when the clamped value equals the maximum; both timers stop,
                // the players stop and the button returns to Start.
                if (sliderValue == jSlider1.getMaximum()) {
                    timer.stop();
                    stopAllMediaPlayers();
                    startButton.setText(ResourceBundle.getBundle(
                            "de/lormezo/qplan/conf/language").getString(
                                    "Start"));
                    startjMenuItem.setText(ResourceBundle.getBundle(
                            "de/lormezo/qplan/conf/language").getString(
                                    "Start"));
                    startButton.setIcon(playIcon);
                    startjMenuItem.setIcon(playIcon);
                    finish();
                } else {
                    // letztezeit is updated only while playback continues, so the next tick
                    // measures from this one.
                    letztezeit = sctm;
                    rvp.repaint();
                    refreshZeitTextFeld();
                    // bei einer neuen Figur die Texte aktualisieren
                    if (letzteFigur == null
                            || rvp.getFigurAt(rvp.getTimeInMillis()) != letzteFigur) {
                        letzteFigur = rvp.getFigurAt(rvp.getTimeInMillis());
                        refreshTextField();
                    }
                }
            }
        };

        // Timer für die Anzeige und für die Medien-Synchronisation
        timer = new Timer(delay, taskPerformer);
        mediaTimer = new Timer(mediaDelay, mediaPerformer);
        startButton.setText(ResourceBundle.getBundle(
                "de/lormezo/qplan/conf/language").getString("Stop"));
        startjMenuItem.setText(ResourceBundle.getBundle(
                "de/lormezo/qplan/conf/language").getString("Stop"));
        startjMenuItem.setIcon(stopIcon);
        startButton.setIcon(stopIcon);
        this.revalidate();
        timer.start();
        mediaTimer.start();
    }

    /**
     * Figure shown in the text areas at the last tick; null until the first tick, so the first
     * tick always refreshes.
     */
    Figur letzteFigur = null;

    /**
     * Scratch fields reused by refreshTextField while it builds the gait table.
     */
    GeschwindigkeitsProfil gwp;

    Pferd mypferd;

    StringBuffer sb;

    /**
     * Menus captured once in the constructor; unregister relies on them.
     */
    JMenu[] initialJMenu;

    private JPanel additonalPanel;

    private JPanel additonalPanel1;

    private JMenu anzeigeMenu;

    private JPanel buttonPanel;

    private JMenuItem darstellungjMenuItem;

    private JButton darstellungsDialogButton1;

    private JMenuItem editorMenuItem;

    private JMenu filejMenu1;

    private JToggleButton gangartUndTempoAnzeigenToggleButton;

    private JToggleButton gangartUndTempoAnzeigenToggleButton1;

    private JPanel gangartUndTempoPanel;

    private JPanel gangartUndTempoPanel1;

    private JScrollPane gangartUndTempoScrollPane;

    private JScrollPane gangartUndTempoScrollPane1;

    private JTextPane gangartUndTempoTextPane;

    private JTextPane gangartUndTempoTextPane1;

    private JLabel gesamtzeitLabel;

    private JLabel gesamtzeitLabel1;

    private JButton jButton1;

    private JButton jButton2;

    private JInternalFrame jInternalFrame1;

    private JLabel jLabel1;

    private JLabel jLabel2;

    private JLabel jLabel3;

    private JLabel jLabel4;

    private JLabel jLabel5;

    private JLabel jLabel6;

    private JMenuBar jMenuBar;

    private JPanel jPanel1;

    private JPanel jPanel2;

    private JPanel jPanel3;

    private JPanel jPanel4;

    private JPanel jPanel5;

    private JPanel jPanel6;

    private JScrollPane jScrollPane1;

    /**
     * Central time state: its value in milliseconds is what the display timer advances, the media
     * timer syncs to and the editor uses to pick a figure.
     */
    private JSlider jSlider1;

    private JSlider jSlider2;

    private JSplitPane jSplitPane1;

    private JSplitPane jSplitPane2;

    private JLabel jmfWarningLabel;

    private JLabel jmfWarningLabel1;

    private JToggleButton kommentarAnzeigenToggleButton;

    private JToggleButton kommentarAnzeigenToggleButton1;

    private JScrollPane kommentarScrollPane;

    private JScrollPane kommentarScrollPane1;

    private JTextArea kommentarTextArea;

    private JTextArea kommentarTextArea1;

    private JButton mediaListjButton;

    private JButton mediaListjButton1;

    private JToggleButton mediaOnOffToggleButton;

    private JToggleButton mediaOnOffToggleButton1;

    private JPanel mediaTogglePanel;

    private JPanel mediaTogglePanel1;

    private JToggleButton medienAnzeigenToggleButton1;

    private JToggleButton medienAnzeigenToggleButton2;

    private JScrollPane medienListeScrollPane;

    private JScrollPane medienListeScrollPane1;

    private JPanel medienPlayerjPanel;

    private JPanel medienPlayerjPanel1;

    /**
     * refreshList replaces this component, so the reference changes after construction and after
     * every reload.
     */
    private JList medienjList;

    private JList medienjList1;

    private JPanel medienjPanel;

    private JPanel medienjPanel1;

    private JButton messreihenButton;

    private JButton messreihenButton1;

    private JMenuItem messreihenjMenuItem;

    private JMenuItem musiklistejMenuItem;

    private JToggleButton outOfAreaToggleButton;

    private JButton prefsButton;

    private JPanel quadrillenPanel1;

    private JPanel quadrillenPanel2;

    private JMenu simulationMenu;

    private JButton startButton;

    private JButton startButton1;

    private JMenuItem startjMenuItem;

    private JPanel steuerungPanel;

    private JPanel steuerungPanel1;

    private JCheckBox synchronisiereMedienCheckBox2;

    private JMenuItem trainerMenuItem;

    private JSlider volumejSlider;

    private JSlider volumejSlider1;

    private JPanel zeitPanel;

    private JPanel zeitPanel1;

    private JTextField zeitTextField;

    private JTextField zeitTextField1;

    private JLabel zoomFaktor;

    private JPanel zoomPanel;

    private JSlider zoomSlider;

    /**
     * Stops the timers and players before hiding, so no tick or player runs on a closed frame. The
     * video window belongs to the desktop, not to this frame, so it has to be disposed explicitly.
     */
    public void dispose() {
        // wenn der timer noch aktiv ist, stoppen
        if (timer != null) {
            timer.stop();
            stopAllMediaPlayers();
        }
        if (mediaPlayers != null) {
            for (int i = 0; i < mediaPlayers.size(); i++) {
                ((MediaPlayer) mediaPlayers.get(i)).close();
            }
        }
        this.setVisible(false);
        videojDialog.setVisible(false);
        videojDialog.dispose();
        super.dispose();
    }

    void refreshZeitTextFeld() {

        // Truncated to one decimal by long division: 12345 ms gives 123 and then 12.3; 12399 ms
        // also gives 12.3.
        zeitTextField.setText(Double.toString((double) (rvp.getTimeInMillis() / 100) / 10));
        zeitTextField.repaint();

    }

    void refreshTextField() {
        // Figure at the panel's current time; the comment, the zoom label and the table below all
        // describe this figure.
        Figur currentFigur = rvp.getFigurAt(rvp.getTimeInMillis());


        zoomFaktor.setText(rvp.getZoomFaktor() + " " + ResourceBundle
                .getBundle("de/lormezo/qplan/conf/language").getString(
                        "Pixel_pro_cm"));
        // The zoom slider range is recomputed on every call from the panel's minimum zoom factor,
        // using the same maximum as in the constructor.
        zoomSlider.setMaximum((int) (rvp.getMinimumZoomFaktor() * 1000) + 1);
        zoomSlider.setMinimum(0);

        // The comment is always updated, even when the gait section is collapsed and the table
        // step is skipped below.
        kommentarTextArea.setText(currentFigur.getKommentar());
        zoomFaktor.setText(rvp.getZoomFaktor() + " " + ResourceBundle
                .getBundle("de/lormezo/qplan/conf/language").getString(
                        "Pixel_pro_cm"));
        // A collapsed gait section skips the whole HTML build; the table is rebuilt only on a
        // later call with the section expanded.
        if (!gangartUndTempoAnzeigenToggleButton.isSelected()) {
            return;
        }
        gwp = currentFigur.getQuadrillenPlan().getGeschwindigkeitsProfil();
        sb = new StringBuffer();
        // Border für tabellen im HTML
        String borderstyle = "style=\" font-size:11pt; border-style:solid; border-color:#dddddd;\"";
        sb.append("<html>");
        // One-based figure number: position in the plan's figure list plus 1, out of the list
        // size, for example "Figur 3 von 12" around the localized parts.
        sb.append(ResourceBundle.getBundle("de/lormezo/qplan/conf/language").getString(
                "Figur_")
                + (currentFigur.getQuadrillenPlan().getFiguren()
                .indexOf(currentFigur) + 1)
                + ResourceBundle.getBundle("de/lormezo/qplan/conf/language").getString(
                        "_von_")
                + currentFigur.getQuadrillenPlan().getFiguren().size());
        // Ideal duration truncated to one decimal second: 23456 ms gives 234 and then 23.4.
        sb.append("<br>Dauer: " + (double) (currentFigur.getIdealDauerInMsec() / 100) / 10 + " Sekunden <br>");
        sb
                .append("<font size=\"-1\"><table border=1 " + borderstyle
                + " width=100% >");
        sb
                .append("<tr><td "
                + borderstyle
                + "><b>Reiter und Pferd</b></td><td "
                + borderstyle
                + "><b>Gangart&Tempo</b></td><td "
                + borderstyle
                + "><b>Spurl&auml;nge</b></td></tr>");
        // One row per horse, looked up by number i + 1 for i from 0 to size - 1, so the rows are
        // numbered 1 upwards in the plan's horse numbering.
        for (int i = 0; i < currentFigur.getPferde().size(); i++) {
            mypferd = currentFigur.getPferdMitNummer(i + 1);
            // FARBE
            Color farbe = mypferd.getPure().getSpurFarbe();
            sb.append("<tr><td " + borderstyle + "><font color=\""
                    + CascadingReportParser.fontFarbeHTML(farbe) + "\"> Pferd "
                    + (i + 1) + "</font> (" + mypferd.getPure().getReiterName()
                    + " auf " + mypferd.getPure().getPferdeName()
                    + ")</td><td " + borderstyle + " >"
                    + gwp.getEchterName(mypferd.getTempo(), gwp
                    .getGangart(mypferd.getGangartSymbol()))
                    + "</td><td " + borderstyle + " >"
                    + (int) (mypferd.getSpur().getLaenge() / 10.0) / 10.0
                    + "m</td></tr>");
        }
        sb.append("</table>");
        sb.append("</font></html>");
        // Content type and HTMLEditorKit are set before setText on every call, so the string is
        // parsed as HTML and not shown as plain text.
        this.gangartUndTempoTextPane.setContentType("text/html");
        this.gangartUndTempoTextPane.setEditorKit(new HTMLEditorKit());
        this.gangartUndTempoTextPane.setText(sb.toString());
        // Puts the caret near the start so that the view of the rebuilt table returns to the top.
        this.gangartUndTempoTextPane.setCaretPosition(1);
    }

    /**
     * Comment, gait table and time field are refreshed even inside the last interval. Example:
     * with a target of 90000 ms and a 40 ms interval, drags at or beyond 89960 leave the panel
     * time unchanged but still update the texts.
     */
    private void jSlider1MouseDragged(MouseEvent evt) {// GEN-FIRST:event_jSlider1MouseDragged
        // im letzten Intervall vor dem Ende die Zeit nicht mehr setzen
        if (!((long) jSlider1.getValue() >= gesamtZeit
                - GlobalProperties.qpdIntervallInMsec))
            rvp.setTimeInMillis((long) jSlider1.getValue());
        refreshTextField();
        refreshZeitTextFeld();
        rvp.repaint(); // viewer aktualisieren

    } 

    /**
     * Copies the menus currently in jMenuBar into a new array; the constructor calls it once to
     * fill initialJMenu, and it is part of QPLFlexibleMenu.
     */
    public JMenu[] getFlexibleMenu() {
        JMenu[] retval = new JMenu[jMenuBar.getMenuCount()];
        for (int i = 0; i < jMenuBar.getMenuCount(); i++) {
            retval[i] = jMenuBar.getMenu(i);
        }
        return retval;
    }

    /**
     * Hides this viewer's own menu bar object while its menus are registered with the desktop.
     */
    public void register() {
        jMenuBar.setVisible(false);
    }

    /**
     * Adds the captured menus back into the bar. Adding a component that is already in a container
     * removes it first, so they end up once each, in their original order; the bar itself stays
     * hidden.
     */
    public void unregister() {
        jMenuBar.setVisible(false);
        for (int i = 0; i < initialJMenu.length; i++)
            jMenuBar.add(initialJMenu[i]);
    }

    /**
     * Appends the given components to the Simulation menu; every call appends again and nothing
     * checks for duplicates.
     */
    public void addMenuEntries(Component[] menucomponents) {
        for (int i = 0; i < menucomponents.length; i++) {
            simulationMenu.add(menucomponents[i]);
        }
    }

    public JPanel getSteuerungPanel() {
        return this.steuerungPanel;
    }
}
