/*
 * Behind the licence check: the trainer, without a video, stamps the times of horse 1's track
 * elements while it runs; on stop it offers the measurement series, which, applied, changes the
 * plan's durations and is stored with the plan. With a video chosen for syncing, the first element
 * is measured as long as it lasts.
 */
package de.lormezo.qplan.gui;

import de.lormezo.qplan.model.Figur;
import de.lormezo.qplan.model.QuadrillenPlan;
import de.lormezo.qplan.model.TestPlan;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Vector;

import javax.swing.JOptionPane;

import junit.framework.TestCase;

public class QuadrillenTrainerTest extends TestCase {

    QuadrillenPlanerDesktop qpd;

    /**
     * Disposes the desktop on the event thread with a bounded wait; nothing is closed when qpd is
     * still null.
     */
    protected void tearDown() throws Exception {
        MediaListEditorInternalFrameTest.schliesse(qpd);
    }

    public void testMessreiheWirdAngebotenAngewendetUndGespeichert() throws Exception {
        final File plan = File.createTempFile("trainer", ".qpl");
        TestPlan.zweiFigurenZweiPferde(plan);
        qpd = EditorTestHilfe.lizenzierterDesktop();
        EditorTestHilfe.edt(new Runnable() {
            public void run() {
                qpd.ladeInQT(plan.getAbsolutePath());
            }
        });
        final QuadrillenTrainer qt = (QuadrillenTrainer) MediaListEditorInternalFrameTest.frame(qpd, QuadrillenTrainer.class);
        final QuadrillenPlan qp = qt.qplan;
        // Kept so that, after the series is applied, the plan's target time can be checked against
        // it.
        final long sollVorher = qp.getSollZeitInMillis();
        EditorTestHilfe.edt(new Runnable() {
            public void run() {
                // Measuring mode goes on before startStop, so the run that starts stamps the
                // element times.
                qt.qtp.messModusjCheckBox1.doClick();
                qt.startStop();
            }
        });
        // Lets the trainer run for a while before the jump, so the first element gets a start
        // stamp greater than zero.
        Thread.sleep(300);
        // kurz vor das Ende der ersten Figur springen: Pferd 1 erreicht sein zweites Spurelement
        EditorTestHilfe.edt(new Runnable() {
            public void run() {
                // The slider takes the same unit as getIdealDauerInMsec; a first figure of 30000
                // ms, for example, puts it at 29900.
                qt.setSliderValue((int) ((Figur) qp.getFiguren().get(0)).getIdealDauerInMsec() - 100);
            }
        });
        // A zero entry means not stamped yet, so this waits until index 1, the second element, has
        // started.
        warteAufStempel(qt.startzeiten, 1);
        EditorTestHilfe.edt(new Runnable() {
            public void run() {
                assertTrue(((Long) qt.startzeiten.get(0)).longValue() > 0);
                // One stamp both ends the first element and starts the second, so the two vectors
                // share that value.
                assertEquals(qt.endzeiten.get(0), qt.startzeiten.get(1));
                qt.startStop();
            }
        });
        final QTMesswerteAnwendenInternalFrame qtaif = qt.qtaif;
        assertTrue(qtaif.isVisible());
        assertEquals(2, qtaif.messreihenTable.getRowCount());

        // Die kurze Messung ist vorbelegt mit "Nicht verwenden"; das erste Spurelement ersetzen.
        EditorTestHilfe.edt(new Runnable() {
            public void run() {
                // JTable.setValueAt passes the value to its model, so row 0's choice in column 5
                // changes as a cell edit would.
                qtaif.messreihenTable.setValueAt(MessreihenAkzeptierenTableModel.ERSETZEN, 0, 5);
            }
        });
        // Run off the test thread because OK shows a modal message that blocks the click until the
        // test answers it.
        EditorTestHilfe.Lauf ok = EditorTestHilfe.starteKlick(qtaif.okButton);
        final JOptionPane info = (JOptionPane) EditorTestHilfe.komponente(EditorTestHilfe.fenster(JOptionPane.class), JOptionPane.class, null);
        EditorTestHilfe.edt(new Runnable() {
            public void run() {
                // Setting the option pane's value closes its dialog as the OK button would.
                info.setValue(new Integer(JOptionPane.OK_OPTION));
            }
        });
        ok.warte();
        // The first element was measured only up to the jump, well under its ideal time, so
        // replacing it lowers the target time.
        assertTrue(qp.getSollZeitInMillis() < sollVorher);

        // Reloading from disk shows that applying the series also saved it and the new durations
        // with the plan.
        QuadrillenPlan geladen = EditorCommands.laden(plan, qpd.getGlobalProperties());
        assertEquals(1, geladen.getMessreihen().size());
        assertEquals(qp.getSollZeitInMillis(), geladen.getSollZeitInMillis());
    }

    /** A video the media framework cannot play: its message comes, and the video window stays shut. */
    public void testUnlesbaresVideoWirdGemeldet() throws Exception {
        final File plan = File.createTempFile("trainerkaputt", ".qpl");
        TestPlan.zweiFigurenZweiPferde(plan);
        // The nanoTime suffix keeps runs apart in the shared temporary folder; the file holds only
        // text.
        File video = new File(plan.getParentFile(), "kaputt" + System.nanoTime() + ".avi");
        new FileWriter(video).append("kein Video").close();
        qpd = EditorTestHilfe.lizenzierterDesktop();
        EditorTestHilfe.edt(new Runnable() {
            public void run() {
                qpd.ladeInQT(plan.getAbsolutePath());
            }
        });
        QuadrillenTrainer qt = (QuadrillenTrainer) MediaListEditorInternalFrameTest.frame(qpd, QuadrillenTrainer.class);
        EditorTestHilfe.Lauf wahl = EditorTestHilfe.starteKlick(qt.qtp.videoSelectjButton);
        // The video button opens a modal file chooser; dateiWaehlen picks the file in it while the
        // click is still running.
        EditorTestHilfe.dateiWaehlen(video);
        final JOptionPane meldung = (JOptionPane) EditorTestHilfe.komponente(EditorTestHilfe.fenster(JOptionPane.class), JOptionPane.class, null);
        EditorTestHilfe.edt(new Runnable() {
            public void run() {
                meldung.setValue(new Integer(JOptionPane.OK_OPTION));
            }
        });
        wahl.warte();
        assertFalse(qt.syncroVideoDialog.isVisible());
        // ohne Video wird nur gemessen
        EditorTestHilfe.klick(EditorTestHilfe.knopf(qt, "Start"));
        EditorTestHilfe.klick(EditorTestHilfe.knopf(qt, "Stop"));
    }

    /** Before any element is measured, the pace line says so. */
    public void testVorDerMessungNochKeineTendenz() throws Exception {
        final File plan = File.createTempFile("trainer", ".qpl");
        TestPlan.zweiFigurenZweiPferde(plan);
        qpd = EditorTestHilfe.lizenzierterDesktop();
        final String[] text = new String[1];
        EditorTestHilfe.edt(new Runnable() {
            public void run() {
                qpd.ladeInQT(plan.getAbsolutePath());
                QuadrillenTrainer qt = (QuadrillenTrainer) MediaListEditorInternalFrameTest.frame(qpd, QuadrillenTrainer.class);
                // Called before any start, so every element is still unstamped.
                qt.zeitausgabe();
                text[0] = qt.qtp.trainerTP().getText();
            }
        });
        // The text is passed as the failure message, so a wrong pace line shows itself.
        assertTrue(text[0], text[0].indexOf("noch keine") >= 0);
    }

    /** Waits until the trainer has stamped the time with this index. */
    static void warteAufStempel(Vector zeiten, int i) throws Exception {
        // After the 20 s deadline the loop ends quietly and the caller's assertions report the
        // failure; the Vector must already hold index i, or get throws.
        long ende = System.currentTimeMillis() + 20000;
        while (((Long) zeiten.get(i)).longValue() == 0 && System.currentTimeMillis() < ende)
            Thread.sleep(50);
    }

    /** Writes a black uncompressed AVI video (32 x 24 pixels, 10 frames a second). */
    static File avi(File datei, int sekunden) throws Exception {
        // One frame is 32 * 24 * 3 = 2304 bytes, and n is 10 frames per second, so 200 frames for
        // 20 s.
        int b = 32, h = 24, bild = b * h * 3, n = sekunden * 10;
        // Each frame takes 8 chunk-header bytes plus pixels in the movi loop and 16 bytes in the
        // index, hence bild + 24; 232 is the sum of the fixed headers written outside the loops.
        // For 20 s this is 232 + 200 * 2328 = 465832 bytes.
        ByteBuffer bb = ByteBuffer.allocate(232 + n * (bild + 24)).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size leaves out its own first 8 bytes; skipped positions stay zero, as allocate
        // zero-fills.
        bb.put("RIFF".getBytes()).putInt(bb.capacity() - 8).put("AVI LIST".getBytes()).putInt(192).put("hdrlavih".getBytes())
                .putInt(56).putInt(100000).putInt(bild * 10).putInt(0).putInt(0x10).putInt(n).putInt(0).putInt(1).putInt(bild)
                .putInt(b).putInt(h).position(bb.position() + 16);
        bb.put("LIST".getBytes()).putInt(116).put("strlstrh".getBytes()).putInt(56).put("vidsDIB ".getBytes()).putInt(0)
                .putInt(0).putInt(0).putInt(1).putInt(10).putInt(0).putInt(n).putInt(bild).putInt(-1).putInt(0).putShort((short) 0)
                .putShort((short) 0).putShort((short) b).putShort((short) h);
        bb.put("strf".getBytes()).putInt(40).putInt(40).putInt(b).putInt(h).putShort((short) 1).putShort((short) 24).putInt(0)
                .putInt(bild).position(bb.position() + 16);
        // The movi list holds its 4-byte tag plus n chunks of bild + 8 bytes each.
        bb.put("LIST".getBytes()).putInt(4 + n * (bild + 8)).put("movi".getBytes());
        for (int i = 0; i < n; i++)
            bb.put("00db".getBytes()).putInt(bild).position(bb.position() + bild);
        bb.put("idx1".getBytes()).putInt(n * 16);
        for (int i = 0; i < n; i++)
            bb.put("00db".getBytes()).putInt(0x10).putInt(4 + i * (bild + 8)).putInt(bild);
        OutputStream os = new FileOutputStream(datei);
        os.write(bb.array());
        os.close();
        return datei;
    }

    public void testMitVideoWirdDasErsteSpurelementGanzGemessen() throws Exception {
        final File plan = File.createTempFile("trainervideo", ".qpl");
        final QuadrillenPlan qp = TestPlan.zweiFigurenZweiPferde(plan);
        final File video = avi(new File(plan.getParentFile(), "video" + System.nanoTime() + ".avi"), 20);
        qpd = EditorTestHilfe.lizenzierterDesktop();
        EditorTestHilfe.edt(new Runnable() {
            public void run() {
                qpd.ladeInQT(plan.getAbsolutePath());
            }
        });
        final QuadrillenTrainer qt = (QuadrillenTrainer) MediaListEditorInternalFrameTest.frame(qpd, QuadrillenTrainer.class);
        // das Video über den Knopf des Trainers wählen
        EditorTestHilfe.Lauf wahl = EditorTestHilfe.starteKlick(qt.qtp.videoSelectjButton);
        EditorTestHilfe.dateiWaehlen(video);
        // Waiting here lets the chooser close before the checkbox and the start are clicked.
        wahl.warte();
        EditorTestHilfe.klick(qt.qtp.messModusjCheckBox1);
        EditorTestHilfe.klick(EditorTestHilfe.knopf(qt, "Start"));
        // Pferd 1 reitet sein erstes Spurelement (die erste Figur) zu Ende
        warteAufStempel(qt.endzeiten, 0);
        // The measured length of the first element is its end stamp minus its start stamp.
        long gemessen = ((Long) qt.endzeiten.get(0)).longValue() - ((Long) qt.startzeiten.get(0)).longValue();
        EditorTestHilfe.klick(EditorTestHilfe.knopf(qt, "Stop"));
        // A 400 ms tolerance covers the delay between the start click and the video's first frame.
        assertEquals(((Figur) qp.getFiguren().get(0)).getIdealDauerInMsec(), gemessen, 400);
    }
}
