/*
 * The display options and the colour palettes change the drawing. In DarstellungJDialog the
 * hoofprint and 5 m line colour buttons apply their colour at once; the palette dialog colours
 * the tracks of the current figure. An obstacle configured there keeps its height and spread
 * through save and reload.
 */
package de.lormezo.qplan.gui;

import de.lormezo.qplan.gui.colorpalettes.ContrastPalette;
import de.lormezo.qplan.model.Figur;
import de.lormezo.qplan.model.TestPlan;
import de.lormezo.qplan.model.springen.HindernisGrafikObjekt;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Vector;

import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JSlider;
import javax.swing.border.TitledBorder;

import junit.framework.TestCase;

public class DarstellungJDialogTest extends TestCase {

    QuadrillenPlanerDesktop qpd;

    protected void tearDown() throws Exception {
        EditorTestHilfe.schliesse(qpd);
    }

    /** Number of pixels of the drawing of the current figure in exactly this colour. */
    static int pixel(ReitbahnEditorPanel rep, Color farbe) {
        // Renders the current figure fresh each call and counts only exact ARGB matches, so
        // blended edge pixels in nearby shades are not counted.
        BufferedImage bild = (BufferedImage) rep.forSavingRenderedImage(800, 0);
        int n = 0;
        for (int x = 0; x < bild.getWidth(); x++)
            for (int y = 0; y < bild.getHeight(); y++)
                if (bild.getRGB(x, y) == farbe.getRGB())
                    n++;
        return n;
    }

    /** Clicks the colour button of the dialog named feld and picks the colour in its chooser. */
    static void farbeWaehlen(DarstellungJDialog d, String feld, final Color farbe) throws Exception {
        // The dialog keeps its colour buttons in private fields, so the field named by feld is
        // read by reflection and must match a declared field name exactly, or getDeclaredField
        // throws.
        Field f = DarstellungJDialog.class.getDeclaredField(feld);
        f.setAccessible(true);
        // The click runs through starteKlick, and lauf.warte() comes only after the chooser window
        // is found and answered with OK, so the button's handler can finish before the test goes
        // on.
        EditorTestHilfe.Lauf lauf = EditorTestHilfe.starteKlick((FarbeJButton) f.get(d));
        final java.awt.Window chooser = EditorTestHilfe.fenster(JColorChooser.class);
        EditorTestHilfe.edt(new Runnable() {
            public void run() {
                ((JColorChooser) EditorTestHilfe.komponente(chooser, JColorChooser.class, null)).setColor(farbe);
                EditorTestHilfe.knopf(chooser, "OK").doClick();
            }
        });
        lauf.warte();
    }

    public void testDarstellungUndPaletteAendernDieZeichnung() throws Exception {
        // Each test builds its own licensed desktop into qpd, which tearDown then closes.
        qpd = EditorTestHilfe.lizenzierterDesktop();
        QuadrillenEditor qe = EditorTestHilfe.neuerEditor(qpd, 3);
        ReitbahnEditorPanel rep = qe.getReitbahnPanel();
        GuiProperties gp = qe.getQuadrillenPlan().getGuiProperties();

        EditorTestHilfe.Lauf darstellung = EditorTestHilfe.starteKlick(EditorTestHilfe.menuPunkt(qe, "Darstellung..."));
        DarstellungJDialog d = (DarstellungJDialog) EditorTestHilfe.fenster(DarstellungJDialog.class);
        Color hufschlag = new Color(10, 200, 30);
        Color linien = new Color(200, 20, 150);
        // Neither test colour may appear before the change, so the later counts above 100 can only
        // come from the new colours.
        assertEquals(0, pixel(rep, hufschlag) + pixel(rep, linien));
        farbeWaehlen(d, "hufschlagFarbeJButton", hufschlag);
        farbeWaehlen(d, "linien5mFarbeJButton", linien);
        // applied at once, before OK
        assertEquals(hufschlag, gp.getReitbahnFarbeHufschlag());
        assertEquals(linien, gp.getReitbahnFarbe5mLinien());
        assertTrue(pixel(rep, hufschlag) > 100);
        assertTrue(pixel(rep, linien) > 100);
        EditorTestHilfe.klick(EditorTestHilfe.knopf(d, "OK"));
        darstellung.warte();

        // the palette "Kontrast" colours the tracks of the figure
        Figur figur = rep.getFigur();
        // Each of the three horse panels gets one straight element, so every horse has a visible
        // track for the palette to colour.
        for (int i = 0; i < 3; i++)
            EditorTestHilfe.klick(EditorTestHilfe.knopfMitTipp(
                    (java.awt.Component) EditorTestHilfe.alle(qe, PferdJPanel.class).get(i), "Gerades Spurelement (1PL)"));
        ContrastPalette kontrast = new ContrastPalette();
        // The count for palette colour 1 before applying is the baseline for the check that it
        // grows afterwards.
        int vorher = pixel(rep, kontrast.getColor(1));
        EditorTestHilfe.Lauf palette = EditorTestHilfe.starteKlick(
                EditorTestHilfe.menuPunkt(qe, "Spurfarben nach Palette setzen..."));
        final java.awt.Window pd = EditorTestHilfe.fenster(de.lormezo.qplan.gui.colorpalettes.ColorPaletteDialog.class);
        // The palette dialog's list and buttons are driven on the event thread; the assertion
        // keeps the test from silently applying another palette if the list order changes.
        EditorTestHilfe.edt(new Runnable() {
            public void run() {
                JList liste = (JList) EditorTestHilfe.komponente(pd, JList.class, null);
                liste.setSelectedIndex(1);
                assertEquals("Kontrast", liste.getSelectedValue().toString());
                EditorTestHilfe.knopf(pd, "Anwenden").doClick();
            }
        });
        palette.warte();
        // Palette colours go by position: colour i belongs to horse i+1, so colour 0 is horse 1's.
        for (int i = 0; i < 3; i++)
            assertEquals(kontrast.getColor(i), figur.getPferdMitNummer(i + 1).getPure().getSpurFarbe());
        assertTrue(pixel(rep, kontrast.getColor(1)) > vorher);
    }

    public void testGeloeschteGrafikIstNichtMehrGewaehlt() throws Exception {
        qpd = EditorTestHilfe.lizenzierterDesktop();
        QuadrillenEditor qe = EditorTestHilfe.neuerEditor(qpd, 2);
        EditorTestHilfe.Lauf darstellung = EditorTestHilfe.starteKlick(EditorTestHilfe.menuPunkt(qe, "Darstellung..."));
        final DarstellungJDialog d = (DarstellungJDialog) EditorTestHilfe.fenster(DarstellungJDialog.class);
        // The graphics list and the preview panel are private, so reflection reaches them to
        // select the new obstacle and to check the preview's selection after deletion.
        Field liste = DarstellungJDialog.class.getDeclaredField("grafikenjList");
        liste.setAccessible(true);
        final JList grafiken = (JList) liste.get(d);
        Field vorschau = DarstellungJDialog.class.getDeclaredField("rvp");
        vorschau.setAccessible(true);
        ReitbahnGrafikEditorPanel rvp = (ReitbahnGrafikEditorPanel) vorschau.get(d);
        // Adding, selecting and deleting run as one block on the event thread, so the new obstacle
        // is at index 0 when it is selected and deleted.
        EditorTestHilfe.edt(new Runnable() {
            public void run() {
                EditorTestHilfe.knopf(d, "NeuHindernis").doClick();
                grafiken.setSelectedIndex(0);
                EditorTestHilfe.knopfMitTipp(d, "Grafik löschen").doClick();
            }
        });
        // With the only graphic deleted, the arena holds none.
        assertEquals(0, qe.getQuadrillenPlan().getReitbahn().getGrafikObjekte().size());
        // the configure button has nothing left to edit
        assertNull(rvp.selektierteGrafik);
        EditorTestHilfe.klick(EditorTestHilfe.knopf(d, "OK"));
        darstellung.warte();
    }

    public void testHindernisBehaeltHoeheUndWeite() throws Exception {
        qpd = EditorTestHilfe.lizenzierterDesktop();
        // The plan comes from a real file because the Speichern menu item later writes back to it,
        // and the reload reads from that same file.
        final File datei = File.createTempFile("hindernis", ".qpl");
        datei.deleteOnExit();
        TestPlan.zweiFigurenZweiPferde(datei);
        // A one-element array lets the runnable on the event thread hand the loaded editor back to
        // the test thread.
        final QuadrillenEditor[] qe = new QuadrillenEditor[1];
        EditorTestHilfe.edt(new Runnable() {
            public void run() {
                qe[0] = qpd.ladeInQE(datei.getAbsolutePath());
            }
        });
        EditorTestHilfe.Lauf darstellung = EditorTestHilfe.starteKlick(EditorTestHilfe.menuPunkt(qe[0], "Darstellung..."));
        final DarstellungJDialog d = (DarstellungJDialog) EditorTestHilfe.fenster(DarstellungJDialog.class);
        Field liste = DarstellungJDialog.class.getDeclaredField("grafikenjList");
        liste.setAccessible(true);
        final JList grafiken = (JList) liste.get(d);
        EditorTestHilfe.edt(new Runnable() {
            public void run() {
                EditorTestHilfe.knopf(d, "NeuHindernis").doClick();
                grafiken.setSelectedIndex(0);
            }
        });
        // "..." opens HindernisKonfigurationDialog: an oxer, height 120 and spread 150 on the sliders
        EditorTestHilfe.Lauf konfiguration = EditorTestHilfe.starteKlick(EditorTestHilfe.knopf(d, "..."));
        final java.awt.Window hk = EditorTestHilfe.fenster(de.lormezo.qplan.gui.springen.HindernisKonfigurationDialog.class);
        EditorTestHilfe.edt(new Runnable() {
            public void run() {
                JComboBox typ = (JComboBox) EditorTestHilfe.komponente(hk, JComboBox.class, null);
                // Index 4 is checked to be "Oxer", and the same number is expected from getType
                // after reloading.
                typ.setSelectedIndex(4);
                assertEquals("Oxer", typ.getSelectedItem().toString());
                Vector regler = EditorTestHilfe.alle(hk, JSlider.class);
                for (int i = 0; i < regler.size(); i++) {
                    JSlider s = (JSlider) regler.get(i);
                    String titel = ((TitledBorder) s.getBorder()).getTitle();
                    // Sliders are told apart by their titled border; any other slider in the
                    // dialog keeps its value.
                    if (titel.equals("Höhe") || titel.equals("Weite")) {
                        s.setValue(titel.equals("Höhe") ? 120 : 150);
                        // A mouse release is dispatched after each setValue, as at the end of a
                        // drag, so code that reacts to the release sees the new value.
                        s.dispatchEvent(new MouseEvent(s, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 5, 5, 1,
                                false, MouseEvent.BUTTON1));
                    }
                }
                EditorTestHilfe.knopf(hk, "OK").doClick();
            }
        });
        konfiguration.warte();
        // The Darstellung dialog is closed with OK before saving, so the save covers the
        // configured obstacle.
        EditorTestHilfe.klick(EditorTestHilfe.knopf(d, "OK"));
        darstellung.warte();
        EditorTestHilfe.klick(EditorTestHilfe.menuPunkt(qe[0], "Speichern"));

        // Reloading through EditorCommands.laden with the global properties gives a plan object
        // without an editor; the obstacle is the first and only graphic object.
        HindernisGrafikObjekt hindernis = (HindernisGrafikObjekt) EditorCommands.laden(datei, qpd.getGlobalProperties())
                .getReitbahn().getGrafikObjekte().get(0);
        assertEquals(4, hindernis.getType());
        assertEquals(120, hindernis.getHoehe());
        assertEquals(150, hindernis.getWeite());
    }
}
