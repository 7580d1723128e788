/*
 * Test code only: the two figures of TestPlan, saved and opened in an editor through the desktop
 * behind the licence check; klick presses one of the editor's buttons or menu items by its field
 * name, as the user reaches it, and markiere marks a range in the figure strip.
 */
package de.lormezo.qplan.commands;

import de.lormezo.qplan.gui.LizenzierteGlobalProperties;
import de.lormezo.qplan.gui.QuadrillenEditor;
import de.lormezo.qplan.gui.QuadrillenPlanerDesktop;
import de.lormezo.qplan.gui.ReitbahnEditorPanel;
import de.lormezo.qplan.model.TestPlan;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JPanel;

import junit.framework.TestCase;

public abstract class EditorBasis extends TestCase {

    File datei;
    QuadrillenEditor qe;
    ReitbahnEditorPanel rep;
    Vector figuren;

    protected void setUp() throws Exception {
        QuadrillenPlanerDesktop qpd = new QuadrillenPlanerDesktop();
        qpd.setGlobalProperties(new LizenzierteGlobalProperties());
        datei = File.createTempFile("plan", ".qpl");
        datei.deleteOnExit();
        TestPlan.zweiFigurenZweiPferde(datei);
        qe = qpd.ladeInQE(datei.getAbsolutePath());
        rep = qe.getReitbahnPanel();
        figuren = qe.getQuadrillenPlan().getFiguren();
    }

    Object feld(String name) throws Exception {
        Field f = QuadrillenEditor.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(qe);
    }

    void klick(String name) throws Exception {
        ((AbstractButton) feld(name)).doClick();
    }

    /** Clicks figure von in the strip and shift-clicks figure bis. */
    void markiere(int von, int bis) throws Exception {
        JPanel streifen = (JPanel) feld("situationenSelektorjPanel");
        ((AbstractButton) streifen.getComponent(von)).doClick();
        qe.figurToggleButtonPressed(new ActionEvent(streifen.getComponent(bis), ActionEvent.ACTION_PERFORMED,
                "", ActionEvent.SHIFT_MASK + InputEvent.BUTTON1_MASK));
    }
}
