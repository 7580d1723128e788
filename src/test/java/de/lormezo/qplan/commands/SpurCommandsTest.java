/*
 * Tracks in the editor (job E7), behind the licence check: the Bearbeiten menu copies, cuts and
 * pastes the selected horse's track, and undo takes each step back.
 */
package de.lormezo.qplan.commands;

import de.lormezo.qplan.gui.EditorCommands;
import de.lormezo.qplan.model.Pferd;
import de.lormezo.qplan.model.VorderhandWendung;

import java.awt.event.KeyEvent;

public class SpurCommandsTest extends EditorBasis {

    public void testSpurKopierenAusschneidenEinfuegen() throws Exception {
        Pferd eins = rep.getSituation().getPferdMitNummer(1);
        Pferd zwei = rep.getSituation().getPferdMitNummer(2);
        rep.setSelektiertesPferd(eins);
        rep.setSelektiertesSpurelement(eins.getSpur().getLetztesSpurelement());
        EditorCommands.keyPressed(new KeyEvent(rep, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_RIGHT,
                KeyEvent.CHAR_UNDEFINED), rep.getSituation(), rep);
        VorderhandWendung links = new VorderhandWendung(eins.getSpur().getSpurEndPunkt(), 0, eins.getSpur());
        links.setRadius(-1); // a turn on the forehand to the left, as a loaded plan holds it
        links.setWinkel(90);
        eins.getSpur().appendSpurelement(links);
        EditorCommands.refreshAll(qe);
        String spurEins = eins.getSpur().writeXML();
        String spurZwei = zwei.getSpur().writeXML();

        klick("copySpurMenuItem");
        rep.setSelektiertesPferd(zwei);
        klick("insertMenuItem");      // G2000 Volte Wendung: the pasted straight is merged
        assertEquals(3, zwei.getSpur().getSpurelemente().size());
        assertEquals(2000, zwei.getSpur().getSpurelement(0).getLaenge(), 1e-6);
        assertTrue(((VorderhandWendung) zwei.getSpur().getSpurelement(2)).getRadius() < 0);
        String eingefuegt = zwei.getSpur().writeXML();

        rep.setSelektiertesPferd(eins);
        klick("spurAusschneidenMenuItem");
        assertEquals(1, eins.getSpur().getSpurelemente().size());
        assertEquals(0, eins.getSpur().getLaenge(), 1e-6);
        rep.setSelektiertesPferd(zwei);
        klick("insertMenuItem");      // G2000 Volte Wendung G1000 Volte Wendung
        assertEquals(6, zwei.getSpur().getSpurelemente().size());

        klick("undoMenuItem");
        assertEquals(eingefuegt, zwei.getSpur().writeXML());
        klick("undoMenuItem");
        assertEquals(spurEins, eins.getSpur().writeXML());
        klick("undoMenuItem");
        assertEquals(spurZwei, zwei.getSpur().writeXML());
    }
}
