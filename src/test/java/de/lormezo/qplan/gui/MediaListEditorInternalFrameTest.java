/*
 * Behind the licence check: a WAV file added in the media list, opened from the viewer, shows
 * its duration and is saved in the plan when the list is closed. JMF plays into the null sound
 * device (ALSA_CONFIG_PATH=stubs/asound-null.conf).
 */
package de.lormezo.qplan.gui;

import de.lormezo.qplan.model.QuadrillenPlan;
import de.lormezo.qplan.model.TestPlan;
import de.lormezo.qplan.model.media.MediaFile;

import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.io.File;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;

import junit.framework.TestCase;

public class MediaListEditorInternalFrameTest extends TestCase {

    QuadrillenPlanerDesktop qpd;

    /** Closes the desktop; waits at most 20 s, so a hung event thread fails the test. */
    protected void tearDown() throws Exception {
        schliesse(qpd);
    }

    static void schliesse(final QuadrillenPlanerDesktop qpd) throws Exception {
        if (qpd != null)
            EditorTestHilfe.starte(new Runnable() {
                public void run() {
                    qpd.dispose();
                }
            }).warte();
    }

    /** Writes a silent WAV file of the given length. */
    static File wav(File datei, int sekunden) throws Exception {
        byte[] stille = new byte[16000 * sekunden];
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(stille), new AudioFormat(8000f, 16, 1, true, false),
                stille.length / 2), AudioFileFormat.Type.WAVE, datei);
        return datei;
    }

    /** The first frame of the given class on the desktop. */
    static JInternalFrame frame(QuadrillenPlanerDesktop qpd, Class klasse) {
        JInternalFrame[] frames = qpd.getDesktopPane().getAllFrames();
        for (int i = 0; i < frames.length; i++)
            if (klasse.isInstance(frames[i]))
                return frames[i];
        fail("Kein " + klasse.getName());
        return null;
    }

    public void testWavHinzufuegenZeigtDauerUndWirdGespeichert() throws Exception {
        final File plan = File.createTempFile("medien", ".qpl");
        TestPlan.zweiFigurenZweiPferde(plan);
        final File musik = wav(new File(plan.getParentFile(), "musik" + System.nanoTime() + ".wav"), 2);
        qpd = EditorTestHilfe.lizenzierterDesktop();
        EditorTestHilfe.edt(new Runnable() {
            public void run() {
                qpd.ladeInQV(plan.getAbsolutePath());
            }
        });
        EditorTestHilfe.klick(EditorTestHilfe.knopf(frame(qpd, QuadrillenViewer.class), "Medienliste..."));
        final MediaListEditorInternalFrame meif = (MediaListEditorInternalFrame) frame(qpd, MediaListEditorInternalFrame.class);
        EditorTestHilfe.starte(new Runnable() {
            public void run() {
                meif.jFileChooser1.setSelectedFiles(new File[] {musik});
                meif.dateiUebernehmenButton.doClick();
            }
        }).warte();
        assertEquals("2.0", meif.dauerAnzeigeTextField.getText());

        // play, stop, play: the video panel holds the one player that plays
        EditorTestHilfe.edt(new Runnable() {
            public void run() {
                meif.mediajList.clearSelection();
                meif.mediajList.setSelectedIndex(0);
                meif.playjButton.doClick();
                meif.playjButton.doClick();
                meif.playjButton.doClick();
            }
        });
        assertEquals(1, meif.videojPanel.getComponentCount());

        // Schliessen fragt, ob der Plan gespeichert werden soll: ja
        EditorTestHilfe.Lauf schliessen = EditorTestHilfe.starteKlick(meif.closeButton);
        Window frage = EditorTestHilfe.fenster(JOptionPane.class);
        final JOptionPane op = (JOptionPane) EditorTestHilfe.komponente(frage, JOptionPane.class, null);
        EditorTestHilfe.edt(new Runnable() {
            public void run() {
                op.setValue(new Integer(JOptionPane.YES_OPTION));
            }
        });
        schliessen.warte();

        QuadrillenPlan geladen = EditorCommands.laden(plan, qpd.getGlobalProperties());
        assertEquals(1, geladen.getMediaList().getSize());
        MediaFile mf = (MediaFile) geladen.getMediaList().getElementAt(0);
        assertEquals(musik.getName(), mf.getName());
        assertEquals(2.0, mf.getDauerInS(), 0.01);
    }
}
