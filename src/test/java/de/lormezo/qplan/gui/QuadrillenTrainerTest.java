/*
 * V4 behind the licence check: the trainer, without a video, stamps the times of horse 1's track
 * elements while it runs; on stop it offers the measurement series, which, applied, changes the
 * plan's durations and is stored with the plan.
 */
package de.lormezo.qplan.gui;

import de.lormezo.qplan.model.Figur;
import de.lormezo.qplan.model.QuadrillenPlan;
import de.lormezo.qplan.model.TestPlan;

import java.io.File;

import javax.swing.JOptionPane;

import junit.framework.TestCase;

public class QuadrillenTrainerTest extends TestCase {

    QuadrillenPlanerDesktop qpd;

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
        final long sollVorher = qp.getSollZeitInMillis();
        EditorTestHilfe.edt(new Runnable() {
            public void run() {
                qt.qtp.messModusjCheckBox1.doClick();
                qt.startStop();
            }
        });
        Thread.sleep(300);
        // kurz vor das Ende der ersten Figur springen: Pferd 1 erreicht sein zweites Spurelement
        EditorTestHilfe.edt(new Runnable() {
            public void run() {
                qt.setSliderValue((int) ((Figur) qp.getFiguren().get(0)).getIdealDauerInMsec() - 100);
            }
        });
        Thread.sleep(400);
        EditorTestHilfe.edt(new Runnable() {
            public void run() {
                assertTrue(((Long) qt.startzeiten.get(0)).longValue() > 0);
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
                qtaif.messreihenTable.setValueAt(MessreihenAkzeptierenTableModel.ERSETZEN, 0, 5);
            }
        });
        EditorTestHilfe.Lauf ok = EditorTestHilfe.starteKlick(qtaif.okButton);
        final JOptionPane info = (JOptionPane) EditorTestHilfe.komponente(EditorTestHilfe.fenster(JOptionPane.class), JOptionPane.class, null);
        EditorTestHilfe.edt(new Runnable() {
            public void run() {
                info.setValue(new Integer(JOptionPane.OK_OPTION));
            }
        });
        ok.warte();
        assertTrue(qp.getSollZeitInMillis() < sollVorher);

        QuadrillenPlan geladen = EditorCommands.laden(plan, qpd.getGlobalProperties());
        assertEquals(1, geladen.getMessreihen().size());
        assertEquals(qp.getSollZeitInMillis(), geladen.getSollZeitInMillis());
    }
}
