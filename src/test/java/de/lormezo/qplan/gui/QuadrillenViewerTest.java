/*
 * The viewer started with -viewer FILE, without a licence: the time slider and the time field move
 * the arena to the figure at that time and the figure table names it; a plan with music starts
 * its first track when the viewer starts and the track at the slider's time when the slider moves;
 * after Stop no track starts, and Start goes on with the track at the slider's time. JMF plays
 * into the null sound device
 * (ALSA_CONFIG_PATH=stubs/asound-null.conf).
 */
package de.lormezo.qplan.gui;

import de.lormezo.qplan.model.QuadrillenPlan;
import de.lormezo.qplan.model.TestPlan;
import de.lormezo.qplan.model.media.MediaFile;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.media.ControllerEvent;
import javax.media.ControllerListener;
import javax.media.StartEvent;
import javax.media.bean.playerbean.MediaPlayer;
import javax.swing.JComponent;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.JTextPane;

import junit.framework.TestCase;

public class QuadrillenViewerTest extends TestCase {

    QuadrillenPlanerDesktop qpd;
    File plan;

    protected void setUp() throws Exception {
        plan = File.createTempFile("viewer", ".qpl");
    }

    protected void tearDown() throws Exception {
        MediaListEditorInternalFrameTest.schliesse(qpd);
        plan.delete();
    }

    /** Starts the program with -viewer and the plan file, and returns its viewer. */
    QuadrillenViewer viewer() throws Exception {
        EditorTestHilfe.edt(new Runnable() {
            public void run() {
                QuadrillenPlanerDesktop.main(new String[] {"-viewer", plan.getAbsolutePath()});
            }
        });
        Frame[] frames = Frame.getFrames();
        for (int i = 0; i < frames.length; i++)
            if (frames[i].isVisible() && frames[i] instanceof QuadrillenPlanerDesktop)
                qpd = (QuadrillenPlanerDesktop) frames[i];
        return (QuadrillenViewer) MediaListEditorInternalFrameTest.frame(qpd, QuadrillenViewer.class);
    }

    /** The component of the given class in c whose tooltip is tipp, or whose text holds tipp. */
    static Component finde(Component c, Class klasse, String tipp) {
        if (klasse.isInstance(c) && (tipp.equals(((JComponent) c).getToolTipText())
                || c instanceof JTextPane && ((JTextPane) c).getText().indexOf(tipp) >= 0))
            return c;
        if (c instanceof Container)
            for (int i = 0; i < ((Container) c).getComponentCount(); i++) {
                Component k = finde(((Container) c).getComponent(i), klasse, tipp);
                if (k != null)
                    return k;
            }
        return null;
    }

    public void testSchieberUndZeitfeldWaehlenFigur() throws Exception {
        TestPlan.zweiFigurenZweiPferde(plan);
        final QuadrillenViewer qv = viewer();
        final QuadrillenPlan qp = qv.qplan;
        final long ersteFigur = ((de.lormezo.qplan.model.Figur) qp.getFiguren().get(0)).getIdealDauerInMsec();
        EditorTestHilfe.edt(new Runnable() {
            public void run() {
                JTextField zeit = (JTextField) finde(qv.getSteuerungPanel(), JTextField.class, "Zeigt den aktuellen Zeitpunkt an.");
                zeit.setText("" + (ersteFigur + 500) / 1000.0);
                zeit.postActionEvent();
                assertSame(qp.getFiguren().get(1), qv.rvp.getFigur());

                JSlider schieber = (JSlider) finde(qv.getSteuerungPanel(), JSlider.class, "Hier können Sie den Zeitpunkt auswählen.");
                schieber.setValue((int) ersteFigur / 2);
                schieber.dispatchEvent(new MouseEvent(schieber, MouseEvent.MOUSE_DRAGGED, 0, 0, 1, 1, 0, false));
                assertSame(qp.getFiguren().get(0), qv.rvp.getFigur());
                assertNotNull(finde(qv.getSteuerungPanel(), JTextPane.class, "Figur 1 von 2"));
                schieber.setValue((int) ersteFigur + 500);
                schieber.dispatchEvent(new MouseEvent(schieber, MouseEvent.MOUSE_DRAGGED, 0, 0, 1, 1, 0, false));
                assertSame(qp.getFiguren().get(1), qv.rvp.getFigur());
                assertNotNull(finde(qv.getSteuerungPanel(), JTextPane.class, "Figur 2 von 2"));
            }
        });
    }

    /** A plan whose media list holds silent tracks of the given lengths in seconds. */
    void planMitMusik(int[] sekunden) throws Exception {
        QuadrillenPlan qp = TestPlan.zweiFigurenZweiPferde(plan);
        for (int i = 0; i < sekunden.length; i++) {
            MediaFile mf = new MediaFile();
            mf.setName(MediaListEditorInternalFrameTest.wav(new File(GlobalProperties.getTempDir() + "stueck" + i + ".wav"),
                    sekunden[i]).getName());
            qp.getMediaList().getMediaList().add(mf);
        }
        qp.saveAsZIP();
    }

    /** Starts counted per player of the viewer. */
    int[] starts;

    void zaehleStarts(QuadrillenViewer qv) {
        starts = new int[qv.mediaPlayers.size()];
        for (int i = 0; i < starts.length; i++) {
            final int n = i;
            ((MediaPlayer) qv.mediaPlayers.get(i)).addControllerListener(new ControllerListener() {
                public void controllerUpdate(ControllerEvent e) {
                    if (e instanceof StartEvent)
                        starts[n]++;
                }
            });
        }
    }

    /** Waits until the player with this index has been started. */
    void warteAufStart(int i) throws Exception {
        long ende = System.currentTimeMillis() + 10000;
        while (starts[i] == 0 && System.currentTimeMillis() < ende)
            Thread.sleep(50);
        assertTrue("Stück " + (i + 1) + " startet nicht", starts[i] > 0);
    }

    /** Moves the time slider as a drag does. */
    static void schiebe(final QuadrillenViewer qv, final int ms) throws Exception {
        EditorTestHilfe.edt(new Runnable() {
            public void run() {
                JSlider schieber = (JSlider) finde(qv.getSteuerungPanel(), JSlider.class, "Hier können Sie den Zeitpunkt auswählen.");
                schieber.setValue(ms);
                schieber.dispatchEvent(new MouseEvent(schieber, MouseEvent.MOUSE_DRAGGED, 0, 0, 1, 1, 0, false));
            }
        });
    }

    public void testMusikLaeuftImSchrittMitDemSchieber() throws Exception {
        planMitMusik(new int[] {2, 2});
        QuadrillenViewer qv = viewer();
        zaehleStarts(qv);
        EditorTestHilfe.klick(EditorTestHilfe.knopf(qv, "Start"));
        warteAufStart(0);
        assertEquals(0, starts[1]);
        // nach dem Sprung in das zweite Stück spielt dieses
        schiebe(qv, 2500);
        warteAufStart(1);
        EditorTestHilfe.klick(EditorTestHilfe.knopf(qv, "Stop"));
    }

    public void testNachStopSchweigtDieMusikUndStartetAmSchieber() throws Exception {
        planMitMusik(new int[] {3, 4});
        QuadrillenViewer qv = viewer();
        zaehleStarts(qv);
        EditorTestHilfe.klick(EditorTestHilfe.knopf(qv, "Start"));
        warteAufStart(0);
        EditorTestHilfe.klick(EditorTestHilfe.knopf(qv, "Stop"));
        // ein gestoppter Player startet nicht von selbst neu
        Thread.sleep(1000);
        starts = new int[2];
        Thread.sleep(1500);
        assertEquals("0 0", starts[0] + " " + starts[1]);
        // nach Stop bei 5 s beginnt die Musik mit dem zweiten Stück
        schiebe(qv, 5000);
        EditorTestHilfe.klick(EditorTestHilfe.knopf(qv, "Start"));
        warteAufStart(1);
        assertEquals(0, starts[0]);
        EditorTestHilfe.klick(EditorTestHilfe.knopf(qv, "Stop"));
    }

    /** A plan without music at time zero: the media sync does nothing. */
    public void testOhneMusikLaeuftDerMedienabgleich() throws Exception {
        TestPlan.zweiFigurenZweiPferde(plan);
        final QuadrillenViewer qv = viewer();
        EditorTestHilfe.edt(new Runnable() {
            public void run() {
                qv.syncMedia(0.0);
            }
        });
    }

    /** Closing the viewer closes its players. */
    public void testSchliessenGibtPlayerFrei() throws Exception {
        planMitMusik(new int[] {2});
        QuadrillenViewer qv = viewer();
        MediaListEditorInternalFrameTest.schliesse(qpd);
        assertNull(((MediaPlayer) qv.mediaPlayers.get(0)).getPlayer());
    }
}
