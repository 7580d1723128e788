/*
 * Figures in the editor, behind the licence check: the strip marks a range, and the
 * editor's buttons copy, cut, paste, add and merge figures.
 */
package de.lormezo.qplan.commands;

import de.lormezo.qplan.model.Figur;
import de.lormezo.qplan.model.Pferd;

import java.util.Vector;

public class FigurenCommandsTest extends EditorBasis {

    double laenge(int figur) {
        return ((Pferd) ((Figur) figuren.get(figur)).getPferde().get(0)).getSpur().getLaenge();
    }

    /** Copy and cut take exactly the marked range, both ends included; paste inserts it. */
    public void testBereichKopierenEinfuegenAusschneiden() throws Exception {
        klick("neueSituationEinfuegenButton");
        klick("neueSituationEinfuegenButton");
        Vector f = new Vector(figuren); // F0 F1 F2 F3

        markiere(0, 1);
        klick("figurkopierenButton1");
        assertEquals(f.subList(0, 2), CommandCentral.figurenCacheVector);

        markiere(3, 3);
        klick("figurenEinfuegenButton1"); // F0 F1 F2 F3 F0' F1'
        assertEquals(6, figuren.size());
        assertEquals(f.subList(0, 4), figuren.subList(0, 4));
        assertEquals(laenge(0), laenge(4), 1e-6);

        markiere(1, 2);
        klick("siituationloeschenButton"); // F0 F3 F0' F1'
        assertEquals(f.subList(1, 3), CommandCentral.figurenCacheVector);
        assertEquals(4, figuren.size());
        assertSame(f.get(3), figuren.get(1));
    }

    /** Cutting every figure is refused, as cutting the only one is: the plan keeps its figures. */
    public void testAlleFigurenAusschneiden() throws Exception {
        Vector f = new Vector(figuren);
        markiere(0, 1);
        klick("siituationloeschenButton");
        assertEquals(f, figuren);
    }

    /** Merging joins a figure and its successor, and does nothing at the last figure; undo mirrors it. */
    public void testNeueFigurUndZusammenfassen() throws Exception {
        markiere(0, 0);
        klick("siituationZusammenfassenButton1"); // F0+F1
        assertEquals(1, figuren.size());
        assertEquals(2000, laenge(0), 1e-6);

        klick("neueSituationEinfuegenButton"); // F0+F1 N
        assertEquals(2, figuren.size());
        assertSame(rep.getSituation(), figuren.get(1));
        klick("siituationZusammenfassenButton1");
        assertEquals(2, figuren.size());

        klick("undoMenuItem");
        assertEquals(2, figuren.size());
        assertFalse(figuren.contains(null));
        klick("undoMenuItem");
        klick("undoMenuItem");
        assertEquals(2, figuren.size());
        assertEquals(1000, laenge(0), 1e-6);
    }
}
