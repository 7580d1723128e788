/*
 * Text boxes through the editor's drawing panel. Ctrl+T makes a new box in TextBoxJDialog, a
 * click on the box edits it, hovering over a handle shows its cursor and a drag from there moves
 * or resizes the box, and the figure panel's delete button removes it.
 */
package de.lormezo.qplan.gui;

import de.lormezo.qplan.model.Figur;
import de.lormezo.qplan.model.TextBox;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JTextArea;

import junit.framework.TestCase;

public class ReitbahnEditorPanelTest extends TestCase {

    QuadrillenPlanerDesktop qpd;
    ReitbahnEditorPanel rep;

    protected void tearDown() throws Exception {
        EditorTestHilfe.schliesse(qpd);
    }

    /** A mouse event of the given kind at the panel pixel that shows the arena point x, y. */
    void maus(final int art, final int x, final int y) throws Exception {
        EditorTestHilfe.edt(new Runnable() {
            public void run() {
                int px = (int) Math.ceil((x + rep.transx) / rep.scalex);
                int py = (int) Math.ceil((y + rep.transy) / rep.scaley);
                rep.dispatchEvent(new MouseEvent(rep, art, System.currentTimeMillis(),
                        art == MouseEvent.MOUSE_DRAGGED ? InputEvent.BUTTON1_DOWN_MASK : 0, px, py, 1, false,
                        MouseEvent.BUTTON1));
            }
        });
    }

    /** Waits for TextBoxJDialog, types the text and presses OK. */
    static void textEingeben(EditorTestHilfe.Lauf lauf, final String text) throws Exception {
        final TextBoxJDialog d = (TextBoxJDialog) EditorTestHilfe.fenster(TextBoxJDialog.class);
        EditorTestHilfe.edt(new Runnable() {
            public void run() {
                ((JTextArea) EditorTestHilfe.komponente(d, JTextArea.class, null)).setText(text);
                EditorTestHilfe.knopf(d, "OK").doClick();
            }
        });
        lauf.warte();
    }

    public void testTextBoxNeuBearbeitenVerschiebenLoeschen() throws Exception {
        qpd = EditorTestHilfe.lizenzierterDesktop();
        QuadrillenEditor qe = EditorTestHilfe.neuerEditor(qpd, 2);
        rep = qe.getReitbahnPanel();
        Figur figur = rep.getFigur();

        textEingeben(EditorTestHilfe.starte(new Runnable() {
            public void run() {
                rep.dispatchEvent(new KeyEvent(rep, KeyEvent.KEY_PRESSED, System.currentTimeMillis(),
                        KeyEvent.CTRL_DOWN_MASK, KeyEvent.VK_T, KeyEvent.CHAR_UNDEFINED));
            }
        }), "Einzug");
        assertEquals(1, figur.getTextBoxes().size());
        TextBox tb = (TextBox) figur.getTextBoxes().get(0);
        assertEquals("Einzug", tb.getText());
        int x = tb.getX(), y = tb.getY();

        // a click on the box opens it for editing
        textEingeben(EditorTestHilfe.starte(new Runnable() {
            public void run() {
                rep.dispatchEvent(new MouseEvent(rep, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                        (int) Math.ceil((tb.getX() + 500 + rep.transx) / rep.scalex),
                        (int) Math.ceil((tb.getY() + 500 + rep.transy) / rep.scaley), 1, false, MouseEvent.BUTTON1));
            }
        }), "Einzug im Schritt");
        assertEquals("Einzug im Schritt", tb.getText());

        // the move handle in the upper left corner: its cursor shows, a drag moves the box
        maus(MouseEvent.MOUSE_MOVED, x + 20, y + 20);
        assertEquals("Verschieben Cursor", rep.getCursor().getName());
        maus(MouseEvent.MOUSE_DRAGGED, x + 20, y + 20);
        maus(MouseEvent.MOUSE_DRAGGED, x + 400, y + 300);
        maus(MouseEvent.MOUSE_RELEASED, x + 400, y + 300);
        assertEquals(x + 400, tb.getX(), 10);
        assertEquals(y + 300, tb.getY(), 10);

        // the resize handle in the lower right corner
        int breite = tb.getWidth(), hoehe = tb.getHeight();
        maus(MouseEvent.MOUSE_MOVED, tb.getX() + breite - 20, tb.getY() + hoehe - 20);
        maus(MouseEvent.MOUSE_DRAGGED, tb.getX() + breite - 20, tb.getY() + hoehe - 20);
        maus(MouseEvent.MOUSE_DRAGGED, tb.getX() + breite + 300, tb.getY() + hoehe + 200);
        maus(MouseEvent.MOUSE_RELEASED, tb.getX() + breite + 300, tb.getY() + hoehe + 200);
        assertEquals(breite + 300, tb.getWidth(), 10);
        assertEquals(hoehe + 200, tb.getHeight(), 10);

        EditorTestHilfe.klick(EditorTestHilfe.knopf(qe, "Löschen"));
        assertEquals(0, figur.getTextBoxes().size());
    }

    public void testLetzteFigurKombiniertMitNaechsterWirdGemalt() throws Exception {
        qpd = EditorTestHilfe.lizenzierterDesktop();
        rep = EditorTestHilfe.neuerEditor(qpd, 2).getReitbahnPanel();
        // the plan's only figure is marked to combine with a next one it does not have
        rep.getFigur().setKombiniereMitNaechster(true);
        assertEquals(400, rep.forSavingRenderedImage(400, 0).getHeight());
    }
}
