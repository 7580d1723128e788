/*
 * Tracks in the editor, behind the licence check: the Bearbeiten menu copies, cuts and
 * pastes the selected horse's track, and undo takes each step back.
 */
package de.lormezo.qplan.commands;

import de.lormezo.qplan.gui.EditorCommands;
import de.lormezo.qplan.model.ArcSpurelement;
import de.lormezo.qplan.model.Figur;
import de.lormezo.qplan.model.GeradeSpurelement;
import de.lormezo.qplan.model.Pferd;
import de.lormezo.qplan.model.Spur;
import de.lormezo.qplan.model.VorderhandWendung;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.geom.Point2D;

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

    /** Undo of pasting a track that begins with a curve, as a library entry may, keeps the straight. */
    public void testKurveEinfuegenZuruecknehmen() throws Exception {
        Pferd eins = rep.getSituation().getPferdMitNummer(1);
        Spur puffer = new Spur(eins);
        puffer.appendSpurelement(new ArcSpurelement(500, new Point2D.Double(), 270, puffer));
        CommandCentral.copyPasteSpur = puffer;
        rep.setSelektiertesPferd(eins);
        klick("insertMenuItem");
        assertEquals(2, eins.getSpur().getSpurelemente().size());
        klick("undoMenuItem");
        assertEquals(1, eins.getSpur().getSpurelemente().size());
        assertEquals(1000, eins.getSpur().getSpurelement(0).getLaenge(), 1e-6);
    }

    /** Shift+Left moves the last 100 of a track ending in 1000 and 50 to the next figure. */
    public void testSpurEndeAbschieben() throws Exception {
        Pferd eins = rep.getSituation().getPferdMitNummer(1);
        Spur naechste = ((Figur) figuren.get(1)).getPferdMitNummer(1).getSpur();
        eins.getSpur().appendSpurelement(new GeradeSpurelement(50, 270, eins.getSpur()));
        rep.setSelektiertesPferd(eins);
        EditorCommands.keyPressed(new KeyEvent(rep, KeyEvent.KEY_PRESSED, 0, InputEvent.SHIFT_DOWN_MASK,
                KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED), rep.getSituation(), rep);
        assertEquals(950, eins.getSpur().getLaenge(), 1e-6);
        assertEquals(1100, naechste.getLaenge(), 1e-6);
    }

    /** Shift+Right takes the first 100 of a next track of 60, 30 and 1000. */
    public void testSpurAnfangHolen() throws Exception {
        Pferd eins = rep.getSituation().getPferdMitNummer(1);
        Spur naechste = ((Figur) figuren.get(1)).getPferdMitNummer(1).getSpur();
        naechste.getSpurelement(0).setLaenge(60);
        naechste.appendSpurelement(new GeradeSpurelement(30, 270, naechste));
        naechste.appendSpurelement(new GeradeSpurelement(1000, 270, naechste));
        rep.setSelektiertesPferd(eins);
        EditorCommands.keyPressed(new KeyEvent(rep, KeyEvent.KEY_PRESSED, 0, InputEvent.SHIFT_DOWN_MASK,
                KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED), rep.getSituation(), rep);
        assertEquals(1100, eins.getSpur().getLaenge(), 1e-6);
        assertEquals(1, naechste.getSpurelemente().size());
        assertEquals(990, naechste.getLaenge(), 1e-6);
    }
}
