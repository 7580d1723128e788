/*
 * Undo in the editor, behind the licence check: every edit made through the editor's
 * keys and buttons is taken back by the Undo menu item, each step restoring the plan before it;
 * the Undo Log shows the steps and takes one back as the Undo menu item does.
 */
package de.lormezo.qplan.commands;

import de.lormezo.qplan.gui.EditorCommands;
import de.lormezo.qplan.gui.EditorTestHilfe;
import de.lormezo.qplan.gui.SpurJPanel;
import de.lormezo.qplan.model.Figur;
import de.lormezo.qplan.model.Pferd;
import de.lormezo.qplan.model.Spur;
import de.lormezo.qplan.model.Spurelement;
import de.lormezo.qplan.model.TextBox;

import java.awt.Point;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JTabbedPane;

public class UndoTest extends EditorBasis {

    Vector stand = new Vector();

    /**
     * Comment, track elements and head of every horse, after all tracks are recomputed (as F5
     * does); zero-length straights are left out.
     */
    String stand() {
        qe.getQuadrillenPlan().alleSpurenNeuBerechnen();
        StringBuffer b = new StringBuffer();
        for (int f = 0; f < figuren.size(); f++) {
            Figur figur = (Figur) figuren.get(f);
            b.append("\n").append(figur.getKommentar());
            for (int p = 0; p < figur.getPferde().size(); p++) {
                Pferd pferd = (Pferd) figur.getPferde().get(p);
                for (int i = 0; i < pferd.getSpur().getSpurelemente().size(); i++) {
                    Spurelement se = pferd.getSpur().getSpurelement(i);
                    if (Math.round(se.getLaenge()) > 0)
                        b.append(" ").append(se.getClass().getSimpleName()).append(Math.round(se.getLaenge()));
                }
                b.append(" (").append(Math.round(pferd.getKopfPunkt().x)).append(",").append(Math.round(pferd.getKopfPunkt().y)).append(")");
            }
        }
        return b.toString();
    }

    /** Selects element nr of horse 1's track and presses the key, as in the drawing area. */
    void taste(int nr, int taste) {
        stand.add(stand());
        rep.setSelektiertesPferd(rep.getSituation().getPferdMitNummer(1));
        rep.setSelektiertesSpurelement(rep.getSelektiertesPferd().getSpur().getSpurelement(nr));
        EditorCommands.keyPressed(new KeyEvent(rep, KeyEvent.KEY_PRESSED, 0, 0, taste, KeyEvent.CHAR_UNDEFINED),
                rep.getSituation(), rep);
    }

    void knopf(String knopf) throws Exception {
        stand.add(stand());
        klick(knopf);
    }

    public void testJedeBearbeitungZuruecknehmen() throws Exception {
        Spur spur = rep.getSituation().getPferdMitNummer(1).getSpur();
        taste(0, KeyEvent.VK_RIGHT);  // G Volte
        taste(1, KeyEvent.VK_UP);     // G Volte G
        taste(1, KeyEvent.VK_UP);     // G Volte G, the new straight merged with the one after it
        assertEquals(3, spur.getSpurelemente().size());
        taste(1, KeyEvent.VK_DELETE); // G, the straights on both sides merged
        assertEquals(1, spur.getSpurelemente().size());

        knopf("neueSituationEinfuegenButton"); // F0 N F1
        knopf("figurkopierenButton1");
        knopf("figurenEinfuegenButton1");      // F0 N N' F1
        markiere(2, 2);
        knopf("siituationZusammenfassenButton1"); // F0 N N'+F1
        markiere(0, 0);
        knopf("siituationloeschenButton");     // N N'+F1

        for (int i = stand.size() - 1; i >= 0; i--) {
            klick("undoMenuItem");
            assertEquals("Schritt " + i, stand.get(i), stand());
        }
    }

    /**
     * The Undo Log opens large enough to show its steps; its Undo button takes the last step back
     * and the horse's panel shows the track as it is then.
     */
    public void testUndoLog() throws Exception {
        Spur spur = rep.getSituation().getPferdMitNummer(1).getSpur();
        taste(0, KeyEvent.VK_RIGHT);  // G Volte
        taste(1, KeyEvent.VK_UP);     // G Volte G
        EditorTestHilfe.klick((AbstractButton) feld("undoDialogMenuItem"));
        final UndoBufferJDialog log = (UndoBufferJDialog) EditorTestHilfe.fenster(UndoBufferJDialog.class);
        try {
            assertTrue(log.undoTextPane.getText().indexOf("GeradeEinfuegenCommand") > 0);
            assertTrue(log.jScrollPane1.getViewport().getExtentSize().width >= log.undoTextPane.getPreferredSize().width);
            assertTrue(log.jScrollPane1.getViewport().getExtentSize().height >= log.undoTextPane.getPreferredSize().height);
            EditorTestHilfe.klick(log.undoButton);
            assertEquals(2, spur.getSpurelemente().size());
            SpurJPanel panel = (SpurJPanel) EditorTestHilfe.alle(qe, SpurJPanel.class).get(0);
            assertEquals(2, ((JTabbedPane) EditorTestHilfe.alle(panel, JTabbedPane.class).get(0)).getTabCount());
        } finally {
            EditorTestHilfe.edt(new Runnable() {
                public void run() {
                    log.dispose();
                }
            });
        }
    }

    /**
     * Undo of a save under another name, run as EditorCommands.speichernUnter runs it after its
     * file chooser, gives the plan's previous file back.
     */
    public void testSpeichernZuruecknehmen() throws Exception {
        byte[] vorher = Files.readAllBytes(datei.toPath());
        File neu = new File(datei.getAbsolutePath() + ".neu.qpl");
        neu.deleteOnExit();
        qe.getQuadrillenPlan().setTitel("Neuer Titel");
        qe.getCommandCentral().execute(new QPlanSpeichernCommand(qe.getQuadrillenPlan(), neu));
        assertTrue(neu.exists());

        klick("undoMenuItem");
        assertTrue(Arrays.equals(vorher, Files.readAllBytes(datei.toPath())));
        assertFalse(new File(datei.getAbsolutePath() + ".bak").exists());
    }

    /** Moving one text box, then another, gives two undo steps: undo puts the second box back. */
    public void testZweiTextBoxenVerschieben() throws Exception {
        TextBox a = new TextBox(rep.getSituation()), b = new TextBox(rep.getSituation());
        int bx = b.getX();
        CommandCentral cc = qe.getCommandCentral();
        cc.execute(new TextBoxVerschiebenCommand(a, new Point(100, 100), cc));
        cc.execute(new TextBoxVerschiebenCommand(b, new Point(200, 200), cc));
        klick("undoMenuItem");
        assertEquals(100, a.getX());
        assertEquals(bx, b.getX());
    }
}
