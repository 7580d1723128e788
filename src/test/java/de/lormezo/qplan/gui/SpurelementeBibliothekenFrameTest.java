/*
 * The track library, opened from the editor's Anzeige menu, inserts a stored track into the
 * selected horse's track.
 */
package de.lormezo.qplan.gui;

import de.lormezo.qplan.model.ArcSpurelement;
import de.lormezo.qplan.model.BibliotheksSpur;
import de.lormezo.qplan.model.Pferd;

import java.util.Vector;

import javax.swing.ListModel;

import junit.framework.TestCase;

/**
 * Tests the track library frame on a licensed desktop. setUp builds the frame on the event thread
 * and registers it with the desktop, so the editor's menu item can show it and the tests can fetch
 * it back from the desktop. One test adds a straight element to the selected horse, inserts the
 * entry titled "Volte 10m" and expects an arc of radius 500 and angle 360 at the end of the track.
 * The other widens the arena to a size without an ID and checks that the direct-insert button
 * still opens the edit dialog, which it then cancels.
 */
public class SpurelementeBibliothekenFrameTest extends TestCase {

    QuadrillenPlanerDesktop qpd;

    protected void tearDown() throws Exception {
        EditorTestHilfe.schliesse(qpd);
    }

    /** The desktop builds the library frame only with the editor licence, as its constructor does. */
    protected void setUp() throws Exception {
        qpd = EditorTestHilfe.lizenzierterDesktop();
        EditorTestHilfe.edt(new Runnable() {
            public void run() {
                SpurelementeBibliothekenFrame sbf = new SpurelementeBibliothekenFrame(qpd);
                qpd.getDesktopPane().add(sbf);
                qpd.setSpurelementeBibliothekenFrame(sbf);
            }
        });
    }

    public void testBibliothekFuegtGespeicherteSpurEin() throws Exception {
        QuadrillenEditor qe = EditorTestHilfe.neuerEditor(qpd, 2);
        Pferd pferd = qe.getReitbahnPanel().getSelektiertesPferd();
        // The straight element is counted in vorher, so the size check below passes only if the
        // insert adds at least one element beyond it.
        EditorTestHilfe.klick(EditorTestHilfe.knopfMitTipp(qe.getSelektiertesPferdJPanel(), "Gerades Spurelement (1PL)"));
        int vorher = pferd.getSpur().getSpurelemente().size();

        EditorTestHilfe.klick(EditorTestHilfe.menuPunkt(qe, "Hufschlagfiguren Bibliothek..."));
        final SpurelementeBibliothekenFrame sbf = qpd.getSpurelementeBibliothekenFrame();
        assertTrue(sbf.isVisible());
        assertEquals("20x40m", sbf.reitbahnComboBox.getSelectedItem());
        ListModel liste = sbf.spurelementeList.getModel();
        // Stays -1 when no entry has that title, and the assert then fails instead of selecting
        // index -1; with several matches the last one wins.
        int volte = -1;
        for (int i = 0; i < liste.getSize(); i++)
            if ("Volte 10m".equals(((BibliotheksSpur) liste.getElementAt(i)).toString()))
                volte = i;
        assertTrue(volte >= 0);
        final int index = volte;
        EditorTestHilfe.edt(new Runnable() {
            public void run() {
                sbf.spurelementeList.setSelectedIndex(index);
                sbf.einfuegenButton.doClick();
            }
        });
        Vector elemente = pferd.getSpur().getSpurelemente();
        assertTrue(elemente.size() > vorher);
        // Math.abs lets either turning direction pass.
        ArcSpurelement volte10 = (ArcSpurelement) elemente.lastElement();
        assertEquals(500, Math.abs(volte10.getRadius()), 1e-6);
        assertEquals(360, Math.abs(volte10.getWinkel()), 1e-6);
    }

    public void testSpurEinerBahnOhneGroessenIdWirdAngeboten() throws Exception {
        QuadrillenEditor qe = EditorTestHilfe.neuerEditor(qpd, 2);
        // an arena of 25x40m has no size ID (-1)
        qe.getQuadrillenPlan().getReitbahn().setBreite(2500);
        EditorTestHilfe.klick(EditorTestHilfe.menuPunkt(qe, "Hufschlagfiguren Bibliothek..."));
        // The click runs as a Lauf and is awaited only after the dialog is found and cancelled, so
        // the modal dialog cannot block the test.
        EditorTestHilfe.Lauf lauf = EditorTestHilfe.starteKlick(qpd.getSpurelementeBibliothekenFrame().direktInBibliothekEinfuegenButton);
        BearbeiteBibliotheksSpurelementDialog d = (BearbeiteBibliotheksSpurelementDialog) EditorTestHilfe
                .fenster(BearbeiteBibliotheksSpurelementDialog.class);
        EditorTestHilfe.klick(d.cancelButton);
        lauf.warte();
    }
}
