/*
 * E11: the display options and the colour palettes change the drawing. In DarstellungJDialog the
 * hoofprint and 5 m line colour buttons apply their colour at once; the palette dialog colours
 * the tracks of the current figure.
 */
package de.lormezo.qplan.gui;

import de.lormezo.qplan.gui.colorpalettes.ContrastPalette;
import de.lormezo.qplan.model.Figur;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;

import javax.swing.JColorChooser;
import javax.swing.JList;

import junit.framework.TestCase;

public class DarstellungJDialogTest extends TestCase {

    QuadrillenPlanerDesktop qpd;

    protected void tearDown() throws Exception {
        EditorTestHilfe.schliesse(qpd);
    }

    /** Number of pixels of the drawing of the current figure in exactly this colour. */
    static int pixel(ReitbahnEditorPanel rep, Color farbe) {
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
        Field f = DarstellungJDialog.class.getDeclaredField(feld);
        f.setAccessible(true);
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

    public void testE11DarstellungUndPaletteAendernDieZeichnung() throws Exception {
        qpd = EditorTestHilfe.lizenzierterDesktop();
        QuadrillenEditor qe = EditorTestHilfe.neuerEditor(qpd, 3);
        ReitbahnEditorPanel rep = qe.getReitbahnPanel();
        GuiProperties gp = qe.getQuadrillenPlan().getGuiProperties();

        EditorTestHilfe.Lauf darstellung = EditorTestHilfe.starteKlick(EditorTestHilfe.menuPunkt(qe, "Darstellung..."));
        DarstellungJDialog d = (DarstellungJDialog) EditorTestHilfe.fenster(DarstellungJDialog.class);
        Color hufschlag = new Color(10, 200, 30);
        Color linien = new Color(200, 20, 150);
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
        for (int i = 0; i < 3; i++)
            EditorTestHilfe.klick(EditorTestHilfe.knopfMitTipp(
                    (java.awt.Component) EditorTestHilfe.alle(qe, PferdJPanel.class).get(i), "Gerades Spurelement (1PL)"));
        ContrastPalette kontrast = new ContrastPalette();
        int vorher = pixel(rep, kontrast.getColor(1));
        EditorTestHilfe.Lauf palette = EditorTestHilfe.starteKlick(
                EditorTestHilfe.menuPunkt(qe, "Spurfarben nach Palette setzen..."));
        final java.awt.Window pd = EditorTestHilfe.fenster(de.lormezo.qplan.gui.colorpalettes.ColorPaletteDialog.class);
        EditorTestHilfe.edt(new Runnable() {
            public void run() {
                JList liste = (JList) EditorTestHilfe.komponente(pd, JList.class, null);
                liste.setSelectedIndex(1);
                assertEquals("Kontrast", liste.getSelectedValue().toString());
                EditorTestHilfe.knopf(pd, "Anwenden").doClick();
            }
        });
        palette.warte();
        for (int i = 0; i < 3; i++)
            assertEquals(kontrast.getColor(i), figur.getPferdMitNummer(i + 1).getPure().getSpurFarbe());
        assertTrue(pixel(rep, kontrast.getColor(1)) > vorher);
    }
}
