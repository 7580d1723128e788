/*
 * The measurement-series list, opened from the viewer, shows the series stored with the plan,
 * judged against the plan, and deletes it from the plan.
 */
package de.lormezo.qplan.gui;

import de.lormezo.qplan.model.Messreihe;
import de.lormezo.qplan.model.QuadrillenPlan;
import de.lormezo.qplan.model.TestPlan;

import java.io.File;
import java.util.Vector;

import junit.framework.TestCase;

public class MessreihenJInternalFrameTest extends TestCase {

    QuadrillenPlanerDesktop qpd;

    /**
     * Closes through the shared helper in MediaListEditorInternalFrameTest; qpd stays null when
     * the test fails before the event thread has built the desktop, and then nothing is closed.
     */
    protected void tearDown() throws Exception {
        MediaListEditorInternalFrameTest.schliesse(qpd);
    }

    public void testListeZeigtUndLoeschtMessreihe() throws Exception {
        final File plan = File.createTempFile("messreihen", ".qpl");
        QuadrillenPlan qp = TestPlan.zweiFigurenZweiPferde(plan);
        // The two vectors are parallel: entry i of start and entry i of ende bound one measured
        // interval, here 1000 to 5000 and 5000 to 9000, so each interval is 4000 and the second
        // begins where the first ends.
        Vector start = new Vector(), ende = new Vector();
        start.add(new Long(1000));
        ende.add(new Long(5000));
        start.add(new Long(5000));
        ende.add(new Long(9000));
        Messreihe mr = new Messreihe(qp, 1);
        mr.generateFromVectors(start, ende);
        qp.getMessreihen().add(mr);
        // Writes the series into the plan file, because the desktop below loads the plan from the
        // file path and not from this in-memory qp.
        qp.saveAsZIP();

        EditorTestHilfe.edt(new Runnable() {
            public void run() {
                qpd = new QuadrillenPlanerDesktop();
                qpd.setVisible(true);
                qpd.ladeInQV(plan.getAbsolutePath());
            }
        });
        final QuadrillenViewer qv = (QuadrillenViewer) MediaListEditorInternalFrameTest.frame(qpd, QuadrillenViewer.class);
        EditorTestHilfe.klick(EditorTestHilfe.knopf(qv, "Messreihen bearbeiten..."));
        final MessreihenJInternalFrame mri = (MessreihenJInternalFrame) MediaListEditorInternalFrameTest.frame(qpd, MessreihenJInternalFrame.class);
        assertEquals(1, mri.messreihenTable.getRowCount());
        // Column 2 holds the verdict of the series against the plan.
        assertEquals("Passt", mri.messreihenTable.getValueAt(0, 2));

        EditorTestHilfe.edt(new Runnable() {
            public void run() {
                mri.messreihenTable.setRowSelectionInterval(0, 0);
                mri.loeschenButton.doClick();
            }
        });
        // Reads qv.qplan, the viewer's own loaded plan, because the delete acts on that instance
        // and not on qp.
        assertEquals(0, qv.qplan.getMessreihen().size());
        assertEquals(0, mri.messreihenTable.getRowCount());
    }
}
