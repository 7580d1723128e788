/*
 * The speed profile editor, opened from the editor's Datei menu, shows the Stockmaß the
 * plan's profile holds and keeps it on OK; a profile loaded there times voltes and straights alike.
 */
package de.lormezo.qplan.gui;

import de.lormezo.qplan.model.ArcSpurelement;
import de.lormezo.qplan.model.GeschwindigkeitsProfil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;


import junit.framework.TestCase;

/**
 * Each test opens a licensed desktop with a one-horse plan; qpd lets tearDown close it.
 */
public class GeschwindigkeitsProfilBearbeitenInternalFrameTest extends TestCase {

    QuadrillenPlanerDesktop qpd;

    protected void tearDown() throws Exception {
        EditorTestHilfe.schliesse(qpd);
    }

    public void testStockmassBleibtErhalten() throws Exception {
        qpd = EditorTestHilfe.lizenzierterDesktop();
        QuadrillenEditor qe = EditorTestHilfe.neuerEditor(qpd, 1);
        GeschwindigkeitsProfil gp = qe.getQuadrillenPlan().getGeschwindigkeitsProfil();
        // These values are set directly on the plan's profile before the frame opens, so the frame
        // must read them from the profile.
        gp.setStockmass(148);
        gp.setPferdename("Bella");
        // The profile editor opens as an internal frame, and klick returns once it is on the
        // desktop pane.
        EditorTestHilfe.klick(EditorTestHilfe.menuPunkt(qe, "Geschwindigkeitsprofil bearbeiten..."));
        final GeschwindigkeitsProfilBearbeitenInternalFrame f = (GeschwindigkeitsProfilBearbeitenInternalFrame) EditorTestHilfe
                .komponente(qpd.getDesktopPane(), GeschwindigkeitsProfilBearbeitenInternalFrame.class, null);
        // The spinner value is compared as text, so its number type does not matter.
        assertEquals("148", f.stockmassSpinner.getValue().toString());
        assertEquals("Bella", f.pferdenametextfield.getText());
        EditorTestHilfe.klick(f.okButton);
        // OK writes the spinner back into the profile, and 148 stays.
        assertEquals(148, gp.getStockmass());
        // OK also hides the frame.
        assertFalse(f.isVisible());
    }

    public void testGeladenesProfilZeigtSeineTabelle() throws Exception {
        qpd = EditorTestHilfe.lizenzierterDesktop();
        QuadrillenEditor qe = EditorTestHilfe.neuerEditor(qpd, 1);
        File datei = File.createTempFile("profil", ".properties");
        datei.deleteOnExit();
        FileOutputStream aus = new FileOutputStream(datei);
        // The plan's current profile is saved to the temp file to be loaded back.
        qe.getQuadrillenPlan().getGeschwindigkeitsProfil().save(aus);
        aus.close();
        EditorTestHilfe.klick(EditorTestHilfe.menuPunkt(qe, "Geschwindigkeitsprofil bearbeiten..."));
        final GeschwindigkeitsProfilBearbeitenInternalFrame f = (GeschwindigkeitsProfilBearbeitenInternalFrame) EditorTestHilfe
                .komponente(qpd.getDesktopPane(), GeschwindigkeitsProfilBearbeitenInternalFrame.class, null);
        // Laden opens a modal file chooser, so the click is started without waiting, and
        // dateiWaehlen answers the chooser.
        EditorTestHilfe.Lauf laden = EditorTestHilfe.starteKlick(f.ladenlButton);
        EditorTestHilfe.dateiWaehlen(datei);
        laden.warte();
        // the new table is laid out without a resize of the frame
        EditorTestHilfe.edt(new Runnable() {
            public void run() {
                // A width above zero shows the scroll pane was laid out after loading.
                assertTrue(f.geschwindigkeitenScrollPane.getWidth() > 0);
            }
        });
    }

    public void testGeladenesProfilGiltFuerVolten() throws Exception {
        qpd = EditorTestHilfe.lizenzierterDesktop();
        QuadrillenEditor qe = EditorTestHilfe.neuerEditor(qpd, 1);
        PferdJPanel panel = qe.getSelektiertesPferdJPanel();
        EditorTestHilfe.klick(EditorTestHilfe.knopfMitTipp(panel, "Gerades Spurelement (1PL)"));
        // A straight first, then the volte, both on the only horse.
        EditorTestHilfe.klick(EditorTestHilfe.knopfMitTipp(panel, "Rechtsvolte, 360°"));
        ArcSpurelement volte = (ArcSpurelement) panel.getPferd().getSpur().getLetztesSpurelement();
        // This is the volte's duration under the original profile.
        long vorher = volte.getIdealDauerInMSec();
        // the plan's profile at half its speeds, saved as a file
        ByteArrayOutputStream puffer = new ByteArrayOutputStream();
        qe.getQuadrillenPlan().getGeschwindigkeitsProfil().save(puffer);
        // A copy is made through save and load, so the plan's own profile is left unchanged.
        GeschwindigkeitsProfil langsam = new GeschwindigkeitsProfil(new ByteArrayInputStream(puffer.toByteArray()));
        for (int t = 0; t < langsam.getTempi().size(); t++)
            for (int g = 0; g < langsam.getGangarten().size(); g++)
                langsam.setStreckeUndZeitAt(t, g, langsam.getStreckeAt(t, g), 2 * langsam.getZeitAt(t, g));
        final File datei = File.createTempFile("langsam", ".properties");
        datei.deleteOnExit();
        FileOutputStream aus = new FileOutputStream(datei);
        langsam.save(aus);
        aus.close();

        EditorTestHilfe.klick(EditorTestHilfe.menuPunkt(qe, "Geschwindigkeitsprofil bearbeiten..."));
        GeschwindigkeitsProfilBearbeitenInternalFrame f = (GeschwindigkeitsProfilBearbeitenInternalFrame) EditorTestHilfe
                .komponente(qpd.getDesktopPane(), GeschwindigkeitsProfilBearbeitenInternalFrame.class, null);
        EditorTestHilfe.Lauf laden = EditorTestHilfe.starteKlick(f.ladenlButton);
        EditorTestHilfe.dateiWaehlen(datei);
        laden.warte();
        // Loading the slower profile should double the existing volte's duration, within 20 ms.
        assertEquals(2 * vorher, volte.getIdealDauerInMSec(), 20);
    }
}
