/*
 * E13: the speed profile editor, opened from the editor's Datei menu, shows the Stockmaß the
 * plan's profile holds and keeps it on OK.
 */
package de.lormezo.qplan.gui;

import de.lormezo.qplan.model.GeschwindigkeitsProfil;

import junit.framework.TestCase;

public class GeschwindigkeitsProfilBearbeitenInternalFrameTest extends TestCase {

    QuadrillenPlanerDesktop qpd;

    protected void tearDown() throws Exception {
        EditorTestHilfe.schliesse(qpd);
    }

    public void testE13StockmassBleibtErhalten() throws Exception {
        qpd = EditorTestHilfe.lizenzierterDesktop();
        QuadrillenEditor qe = EditorTestHilfe.neuerEditor(qpd, 1);
        GeschwindigkeitsProfil gp = qe.getQuadrillenPlan().getGeschwindigkeitsProfil();
        gp.setStockmass(148);
        gp.setPferdename("Bella");
        EditorTestHilfe.klick(EditorTestHilfe.menuPunkt(qe, "Geschwindigkeitsprofil bearbeiten..."));
        final GeschwindigkeitsProfilBearbeitenInternalFrame f = (GeschwindigkeitsProfilBearbeitenInternalFrame) EditorTestHilfe
                .komponente(qpd.getDesktopPane(), GeschwindigkeitsProfilBearbeitenInternalFrame.class, null);
        assertEquals("148", f.stockmassSpinner.getValue().toString());
        assertEquals("Bella", f.pferdenametextfield.getText());
        EditorTestHilfe.klick(f.okButton);
        assertEquals(148, gp.getStockmass());
        assertFalse(f.isVisible());
    }
}
