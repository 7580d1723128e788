/*
 * The editor's jobs behind the licence check, each from its menu item, button or key through the
 * editor's own panels and commands: new plan, plan settings, drawing tracks, the horse panel,
 * formations, full-text search and printing; and the editor refused quietly without a licence.
 * A horse's panel is reached as a user reaches it: its tab is clicked and the mouse moved from
 * there onto the button.
 */
package de.lormezo.qplan.gui;

import de.lormezo.qplan.model.ArcSpurelement;
import de.lormezo.qplan.model.Figur;
import de.lormezo.qplan.model.FormationenDeklarator;
import de.lormezo.qplan.model.GeradeSpurelement;
import de.lormezo.qplan.model.GeschwindigkeitsProfil;
import de.lormezo.qplan.model.HandWendung;
import de.lormezo.qplan.model.Pferd;
import de.lormezo.qplan.model.QuadrillenPlan;
import de.lormezo.qplan.model.TestPlan;
import de.lormezo.qplan.model.TextBox;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import junit.framework.TestCase;

/**
 * Each test opens its own desktop and keeps it in qpd for tearDown. Every test except the refusal
 * test goes through the licensed desktop and a plan made by the settings dialog.
 */
public class EditorOberflaecheTest extends TestCase {

    /**
     * This field is set as soon as a desktop exists, so tearDown can close it even when a later
     * assertion fails. It stays null when no desktop was made, and schliesse then does nothing.
     */
    QuadrillenPlanerDesktop qpd;

    protected void tearDown() throws Exception {
        // This runs after every test, passed or failed, so no desktop window is left open for the
        // next test.
        EditorTestHilfe.schliesse(qpd);
    }

    /** Sends a key press to the editor's drawing panel. */
    static void taste(final QuadrillenEditor qe, final int code, final int modifikatoren) throws Exception {
        // invokeAndWait returns only after the key press and everything the editor does on it have
        // run, so the caller can read the model straight away.
        EditorTestHilfe.edt(new Runnable() {
            public void run() {
                ReitbahnEditorPanel rep = qe.getReitbahnPanel();
                // dispatchEvent hands the event synchronously to the panel's own listeners,
                // without the panel needing keyboard focus. Only a KEY_PRESSED with no character
                // is sent.
                rep.dispatchEvent(new KeyEvent(rep, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), modifikatoren, code,
                        KeyEvent.CHAR_UNDEFINED));
            }
        });
    }

    /** Sends a mouse event at p (in the desktop's coordinates) to the desktop window as the system does. */
    static void maus(QuadrillenPlanerDesktop qpd, int id, Point p) {
        // Events are sent to the desktop window with coordinates relative to qpd, click count 1
        // and no modifiers. maus does not switch threads itself, and every caller here runs it
        // inside edt.
        qpd.dispatchEvent(new MouseEvent(qpd, id, System.currentTimeMillis(), 0, p.x, p.y, 1, false, MouseEvent.BUTTON1));
    }

    /**
     * As a user does: clicks the horse's tab, moves the mouse from there onto the button of its
     * panel with this tooltip, and clicks it; the desktop window hands the events on to the
     * component under the mouse.
     */
    static void klickeImPanel(final QuadrillenPlanerDesktop qpd, final PferdJPanel panel, final String tipp)
            throws Exception {
        // This one-element array carries the tab centre from the first event-thread block to the
        // second, because an anonymous class cannot assign to a local variable.
        final Point[] von = new Point[1];
        EditorTestHilfe.edt(new Runnable() {
            public void run() {
                // The cast holds only while the panel sits directly in a JTabbedPane; anything
                // else throws ClassCastException here.
                JTabbedPane reiter = (JTabbedPane) panel.getParent();
                Rectangle tab = reiter.getBoundsAt(reiter.indexOfComponent(panel));
                // The tab centre is converted from the tab pane's coordinates to the desktop's,
                // because maus sends its point in qpd's coordinates.
                von[0] = SwingUtilities.convertPoint(reiter, (int) tab.getCenterX(), (int) tab.getCenterY(), qpd);
                // Move, press and release at the tab centre select the horse's tab, as a click
                // there would.
                maus(qpd, MouseEvent.MOUSE_MOVED, von[0]);
                maus(qpd, MouseEvent.MOUSE_PRESSED, von[0]);
                maus(qpd, MouseEvent.MOUSE_RELEASED, von[0]);
            }
        });
        // This second invokeAndWait is queued behind anything the tab click posted to the event
        // thread, so that work is done before the panel is checked and measured.
        EditorTestHilfe.edt(new Runnable() {
            public void run() {
                // This fails early if the tab click did not bring the horse's panel up.
                assertTrue(panel.isShowing());
                AbstractButton knopf = EditorTestHilfe.knopfMitTipp(panel, tipp);
                // The button centre is taken in desktop coordinates, matching the start point
                // von[0].
                Point nach = SwingUtilities.convertPoint(knopf, knopf.getWidth() / 2, knopf.getHeight() / 2, qpd);
                // The pointer moves in twenty equal steps from tab to button, passing over
                // whatever lies between. Multiplying before dividing keeps the steps even: from x
                // 100 to x 300 they land on 110, 120, ... 300, the last exactly on the button
                // centre.
                for (int i = 1; i <= 20; i++)
                    maus(qpd, MouseEvent.MOUSE_MOVED,
                            new Point(von[0].x + (nach.x - von[0].x) * i / 20, von[0].y + (nach.y - von[0].y) * i / 20));
                // Press and release come at the point of the last move, so the click lands where
                // the mouse already rests.
                maus(qpd, MouseEvent.MOUSE_PRESSED, nach);
                maus(qpd, MouseEvent.MOUSE_RELEASED, nach);
            }
        });
    }

    /** Puts an editor for the plan on the desktop, as the viewer's editor item does. */
    static QuadrillenEditor editorFuer(final QuadrillenPlanerDesktop qpd, final QuadrillenPlan plan) throws Exception {
        // This array carries the editor out of the runnable to the test thread.
        final QuadrillenEditor[] qe = new QuadrillenEditor[1];
        EditorTestHilfe.edt(new Runnable() {
            public void run() {
                // Unlike neuerEditor, no settings dialog is involved: the editor is built straight
                // on a ready plan.
                qe[0] = new QuadrillenEditor(qpd, plan);
                // The frame is added to the desktop pane before it is shown, so it appears there
                // and counts among its frames.
                qpd.getDesktopPane().add(qe[0]);
                qe[0].setVisible(true);
                // refreshAll is run on the new editor once it is visible, as
                // testFormationAufgeloestZeigtEigeneSpur also does after changing a figure by
                // hand.
                EditorCommands.refreshAll(qe[0]);
            }
        });
        // This is read only after invokeAndWait has returned, so the editor is set.
        return qe[0];
    }

    /**
     * This desktop never gets setGlobalProperties, so the licensed settings that the other tests
     * use are absent.
     */
    public void testOhneLizenzWirdDerEditorStillVerweigert() throws Exception {
        final QuadrillenPlanerDesktop[] d = new QuadrillenPlanerDesktop[1];
        EditorTestHilfe.edt(new Runnable() {
            public void run() {
                d[0] = new QuadrillenPlanerDesktop();
                d[0].setVisible(true);
            }
        });
        qpd = d[0];
        final QuadrillenEditor[] qe = new QuadrillenEditor[1];
        // neuerQuadrillenEditor stays inside the modal settings dialog, so it is started without
        // waiting and the dialog is handled from the test thread.
        EditorTestHilfe.Lauf lauf = EditorTestHilfe.starte(new Runnable() {
            public void run() {
                qe[0] = qpd.neuerQuadrillenEditor();
            }
        });
        final QuadrillenPlanEinstellungenDialog einstellungen = (QuadrillenPlanEinstellungenDialog) EditorTestHilfe
                .fenster(QuadrillenPlanEinstellungenDialog.class);
        // The refusal comes only after OK in the settings dialog: a message appears instead of an
        // editor.
        EditorTestHilfe.klick(einstellungen.okButton);
        final JOptionPane meldung = (JOptionPane) EditorTestHilfe.komponente(EditorTestHilfe.fenster(JOptionPane.class),
                JOptionPane.class, null);
        // The check is indexOf > 0, not >= 0, so the word must appear but not at the very start of
        // the message.
        assertTrue(meldung.getMessage().toString().indexOf("Lizenz") > 0);
        EditorTestHilfe.edt(new Runnable() {
            public void run() {
                // Setting the value on the option pane answers it as OK would. This closes the
                // modal message and lets neuerQuadrillenEditor return.
                meldung.setValue(Integer.valueOf(JOptionPane.OK_OPTION));
            }
        });
        // warte rethrows anything the started action threw, so an exception inside the editor code
        // fails this test here.
        lauf.warte();
        // An editor object comes back, since qe[0] is dereferenced, but it holds no plan.
        assertNull(qe[0].getQuadrillenPlan());
        // No internal frame is on the desktop, so nothing of the refused editor remains visible.
        assertEquals(0, qpd.getDesktopPane().getAllFrames().length);
    }

    public void testNeuerPlanMitDreiPferden() throws Exception {
        qpd = EditorTestHilfe.lizenzierterDesktop();
        QuadrillenEditor qe = EditorTestHilfe.neuerEditor(qpd, 3);
        // The editor just made becomes the desktop's selected editor.
        assertSame(qe, qpd.getSelektiertenEditor());
        assertEquals("Testkür", qe.getQuadrillenPlan().getTitel());
        // The cast is needed because getFiguren gives an untyped list. The first figure holds the
        // horses asked for in the dialog.
        Figur figur = (Figur) qe.getQuadrillenPlan().getFiguren().get(0);
        assertEquals(3, figur.getPferde().size());
        // Horse number 1, looked up by its number and not by list position, is the one selected in
        // the arena after creation.
        assertSame(figur.getPferdMitNummer(1), qe.getReitbahnPanel().getSelektiertesPferd());
        // There is one horse panel per horse of the figure.
        assertEquals(3, EditorTestHilfe.alle(qe, PferdJPanel.class).size());
    }

    public void testPlanEinstellungen() throws Exception {
        qpd = EditorTestHilfe.lizenzierterDesktop();
        QuadrillenEditor qe = EditorTestHilfe.neuerEditor(qpd, 2);
        // Einstellungen... opens the same modal dialog as a new plan, so the click is started
        // without waiting.
        EditorTestHilfe.Lauf lauf = EditorTestHilfe.starteKlick(EditorTestHilfe.menuPunkt(qe, "Einstellungen..."));
        final QuadrillenPlanEinstellungenDialog d = (QuadrillenPlanEinstellungenDialog) EditorTestHilfe
                .fenster(QuadrillenPlanEinstellungenDialog.class);
        // The dialog starts with the plan's current title, the one neuerEditor typed.
        assertEquals("Testkür", d.titelTextField.getText());
        EditorTestHilfe.edt(new Runnable() {
            public void run() {
                d.titelTextField.setText("Geänderte Kür");
                d.autorTextField.setText("Jemand");
                // The width per horse entered here lands in the plan's reiterliches Niveau,
                // checked below.
                d.breiteProPferdSpinner.setValue(Integer.valueOf(200));
                // OK closes the modal dialog, which lets the started click and lauf finish.
                d.okButton.doClick();
            }
        });
        lauf.warte();
        QuadrillenPlan plan = qe.getQuadrillenPlan();
        assertEquals("Geänderte Kür", plan.getTitel());
        assertEquals("Jemand", plan.getAuthor());
        assertEquals(200, plan.getReiterlichesNiveau().getBreite_pro_pferd());
    }

    public void testSpurenZeichnen() throws Exception {
        qpd = EditorTestHilfe.lizenzierterDesktop();
        QuadrillenEditor qe = EditorTestHilfe.neuerEditor(qpd, 3);
        // drawn on the panel of horse 2 while horse 1 is selected in the arena
        PferdJPanel panel = (PferdJPanel) EditorTestHilfe.alle(qe, PferdJPanel.class).get(1);
        Pferd pferd = panel.getPferd();
        // These are the tooltips of the four buttons, clicked in this order. Each click adds one
        // element at the end of horse 2's track.
        String[] knoepfe = {"Gerades Spurelement (1PL)", "Ecke rechts", "Rechtsvolte, 360°", "Vorderhandwendung rechts"};
        for (int i = 0; i < knoepfe.length; i++)
            klickeImPanel(qpd, panel, knoepfe[i]);
        // the arrow key up adds a straight through the editor's key handling
        taste(qe, KeyEvent.VK_UP, 0);
        // The expected classes in track order: the corner and the volte both become arcs, the
        // forehand turn a HandWendung, and the key press a fifth element, a straight. That
        // straight too is expected on horse 2's track.
        Class[] erwartet = {GeradeSpurelement.class, ArcSpurelement.class, ArcSpurelement.class, HandWendung.class,
                GeradeSpurelement.class};
        Vector elemente = pferd.getSpur().getSpurelemente();
        assertEquals(erwartet.length, elemente.size());
        for (int i = 0; i < erwartet.length; i++)
            assertEquals(erwartet[i], elemente.get(i).getClass());
        // Only the volte, the third element, has its angle checked: 360 within 1e-6.
        assertEquals(360.0, ((ArcSpurelement) elemente.get(2)).getWinkel(), 1e-6);
        // the horse stands at the end of its new track; the other horses' tracks stay empty
        assertEquals(0, pferd.getKopfPunkt().distance(pferd.getSpur().getSpurEndPunkt()), 1);
        // Lengths of zero show that clicks in horse 2's panel left horses 1 and 3 untouched.
        assertEquals(0, pferd.getFigur().getPferdMitNummer(1).getSpur().getLaenge(), 1e-6);
        assertEquals(0, pferd.getFigur().getPferdMitNummer(3).getSpur().getLaenge(), 1e-6);
    }

    /** Where no horse moves, the duration typed into the figure's field becomes its duration. */
    public void testDauerEintippen() throws Exception {
        qpd = EditorTestHilfe.lizenzierterDesktop();
        QuadrillenEditor qe = EditorTestHilfe.neuerEditor(qpd, 2);
        FigurJPanel panel = (FigurJPanel) EditorTestHilfe.alle(qe, FigurJPanel.class).get(0);
        // The duration field is found by its tooltip. String.valueOf turns a missing tooltip into
        // "null" instead of throwing. If several fields match, the last one is kept; if none
        // matches, feld stays null and the next line throws.
        Vector felder = EditorTestHilfe.alle(panel, JTextField.class);
        JTextField dauer = null;
        for (int i = 0; i < felder.size(); i++)
            if (String.valueOf(((JTextField) felder.get(i)).getToolTipText()).indexOf("Dauer dieser Figur") > 0)
                dauer = (JTextField) felder.get(i);
        final JTextField feld = dauer;
        // A fresh plan has no tracks yet, so the field still accepts typing.
        assertTrue(feld.isEditable());
        EditorTestHilfe.edt(new Runnable() {
            public void run() {
                // The field is cleared first, so the typed digits are not appended to the duration
                // it showed.
                feld.setText("");
                char[] zeichen = {'1', '2'};
                for (int i = 0; i < zeichen.length; i++) {
                    // Each character is sent as KEY_TYPED, which the text field inserts, then as
                    // KEY_RELEASED with VK_1 or VK_2. Anything listening for releases sees "1",
                    // then "12".
                    feld.dispatchEvent(new KeyEvent(feld, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, zeichen[i]));
                    feld.dispatchEvent(new KeyEvent(feld, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_1 + i, zeichen[i]));
                }
                // emptied again: the duration stays
                feld.setText("");
                feld.dispatchEvent(new KeyEvent(feld, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_BACK_SPACE, KeyEvent.CHAR_UNDEFINED));
            }
        });
        // Typing 12 gives 12000 ms, so the field is read in seconds. The emptied text afterwards
        // leaves that value in place.
        assertEquals(12000, qe.getReitbahnPanel().getFigur().getIdealDauerInMsec());
    }

    public void testShiftPfeilInDerLetztenFigurLaesstDieSpur() throws Exception {
        qpd = EditorTestHilfe.lizenzierterDesktop();
        QuadrillenEditor qe = EditorTestHilfe.neuerEditor(qpd, 2);
        Pferd pferd = qe.getReitbahnPanel().getSelektiertesPferd();
        // The up arrow adds one straight to the selected horse.
        taste(qe, KeyEvent.VK_UP, 0);
        // the only figure has no following track to hand the end to
        taste(qe, KeyEvent.VK_LEFT, KeyEvent.SHIFT_DOWN_MASK);
        // Shift+left and then Shift+right are sent in the only figure, with no following track.
        taste(qe, KeyEvent.VK_RIGHT, KeyEvent.SHIFT_DOWN_MASK);
        // 240 is the length of one straight, as after one 1PL button in the other tests, so both
        // Shift keys left the track as it was.
        assertEquals(240, pferd.getSpur().getLaenge(), 1e-6);
    }

    public void testKippenGehtRueckgaengig() throws Exception {
        qpd = EditorTestHilfe.lizenzierterDesktop();
        QuadrillenEditor qe = EditorTestHilfe.neuerEditor(qpd, 2);
        Pferd pferd = qe.getReitbahnPanel().getSelektiertesPferd();
        // The right arrow alone adds an arc as the track's last element; the cast below depends on
        // that.
        taste(qe, KeyEvent.VK_RIGHT, 0);
        ArcSpurelement volte = (ArcSpurelement) pferd.getSpur().getLetztesSpurelement();
        // The radius is kept before the flip, because its sign gives the direction.
        double radius = volte.getRadius();
        ArcSpurelementJPanel panel = (ArcSpurelementJPanel) EditorTestHilfe.alle(qe, ArcSpurelementJPanel.class).get(0);
        EditorTestHilfe.klick(EditorTestHilfe.knopfMitTipp(panel, "Kippt die Richtung von rechts nach links und umgekehrt."));
        // Flipping negates the radius: r becomes -r.
        assertEquals(-radius, volte.getRadius(), 1e-6);
        // The horse's head moves along to the changed end of the track.
        assertEquals(0, pferd.getKopfPunkt().distance(pferd.getSpur().getSpurEndPunkt()), 1);
        // Undo is triggered through the command central's menu item, as from the editor's menu.
        EditorTestHilfe.klick(qe.getCommandCentral().getUndoMenuItem());
        // Undo restores the same element object, not a new one, with its old radius.
        assertSame(volte, pferd.getSpur().getLetztesSpurelement());
        assertEquals(radius, volte.getRadius(), 1e-6);
    }

    public void testPferdePanel() throws Exception {
        qpd = EditorTestHilfe.lizenzierterDesktop();
        QuadrillenEditor qe = EditorTestHilfe.neuerEditor(qpd, 3);
        Figur figur = qe.getReitbahnPanel().getFigur();
        // Ctrl+P adds a horse
        taste(qe, KeyEvent.VK_P, KeyEvent.CTRL_DOWN_MASK);
        // The horse count rises from 3 to 4.
        assertEquals(4, figur.getPferde().size());
        Vector panels = EditorTestHilfe.alle(qe, PferdJPanel.class);
        assertEquals(4, panels.size());
        // the delete button works on the last horse only
        PferdJPanel letztes = (PferdJPanel) panels.lastElement();
        // The last panel belongs to horse number 4.
        assertEquals(4, letztes.getPferd().getNummer());
        // The first horse's delete button is disabled while other horses follow it.
        assertFalse(EditorTestHilfe.knopfMitTipp((Component) panels.get(0), "Dieses Pferd löschen").isEnabled());
        EditorTestHilfe.klick(EditorTestHilfe.knopfMitTipp(letztes, "Dieses Pferd löschen"));
        assertEquals(3, figur.getPferde().size());
        // panels still holds the four panels gathered before the deletion; only index 0 is used
        // from it below.
        assertEquals(3, EditorTestHilfe.alle(qe, PferdJPanel.class).size());
        // the gait box writes the gait symbol of the speed profile
        final PferdJPanel erstes = (PferdJPanel) panels.get(0);
        final GeschwindigkeitsProfil gp = qe.getQuadrillenPlan().getGeschwindigkeitsProfil();
        final JComboBox[] gangart = new JComboBox[1];
        Vector boxen = EditorTestHilfe.alle(erstes, JComboBox.class);
        for (int i = 0; i < boxen.size(); i++)
            if (((JComboBox) boxen.get(i)).getItemAt(0) == gp.getGangarten().get(0))
                gangart[0] = (JComboBox) boxen.get(i);
        EditorTestHilfe.edt(new Runnable() {
            public void run() {
                // Selecting index 3 needs at least four gaits in the profile. The selection is set
                // directly, and the box's own reaction writes it to the horse.
                gangart[0].setSelectedIndex(3);
            }
        });
        // The horse's gait symbol is the profile's symbol at that same index, 3.
        assertEquals(gp.getSymbol(3), erstes.getPferd().getGangartSymbol());
        // Halten in the first figure: the horse stays where its track starts, facing as there
        PferdJPanel panel = (PferdJPanel) EditorTestHilfe.alle(qe, PferdJPanel.class).get(0);
        Pferd pferd = panel.getPferd();
        // This is a copy of the head point, so later moves of the horse cannot change the start it
        // is compared with.
        Point2D.Double start = (Point2D.Double) pferd.getKopfPunkt().clone();
        double richtung = pferd.getRichtungsWinkel();
        klickeImPanel(qpd, panel, "Gerades Spurelement (1PL)");
        // One straight moves the head 240 away from the start.
        assertEquals(240, pferd.getKopfPunkt().distance(start), 1);
        // Halten is found by its button text, not by a tooltip.
        EditorTestHilfe.klick(EditorTestHilfe.knopf(panel, "Halten"));
        assertEquals(0, pferd.getKopfPunkt().distance(start), 1);
        // The facing angle matches the one taken before the straight, within 1e-6.
        assertEquals(richtung, pferd.getRichtungsWinkel(), 1e-6);
    }

    public void testFormation() throws Exception {
        qpd = EditorTestHilfe.lizenzierterDesktop();
        QuadrillenEditor qe = EditorTestHilfe.neuerEditor(qpd, 3);
        Figur figur = qe.getReitbahnPanel().getFigur();
        // each horse's panel acts on its own horse: its track grows by one horse length
        Vector panels = EditorTestHilfe.alle(qe, PferdJPanel.class);
        for (int i = 0; i < panels.size(); i++)
            klickeImPanel(qpd, (PferdJPanel) panels.get(i), "Gerades Spurelement (1PL)");
        // Each horse's track is exactly 240 long, so no click landed on another horse's track.
        for (int i = 1; i <= 3; i++)
            assertEquals(240, figur.getPferdMitNummer(i).getSpur().getLaenge(), 1e-6);
        // Formationen... opens a modal dialog, so the click is started without waiting.
        EditorTestHilfe.Lauf lauf = EditorTestHilfe.starteKlick(EditorTestHilfe.menuPunkt(qe, "Formationen..."));
        final FormationenDialog d = (FormationenDialog) EditorTestHilfe.fenster(FormationenDialog.class);
        EditorTestHilfe.edt(new Runnable() {
            public void run() {
                // The first entry of the lead list is taken as leader, and entries 0 and 1 of the
                // shadow list as followers. The assertions below expect these to be horses 1, 2
                // and 3.
                d.leitPferdeList.setSelectedIndex(0);
                d.schattenPferdeList.setSelectedIndices(new int[] {0, 1});
                d.synchronRadioButton.setSelected(true);
                // The formation is made from the selection first; OK then closes the modal dialog
                // so lauf can finish.
                d.erstelleFormationButton.doClick();
                d.okButton.doClick();
            }
        });
        lauf.warte();
        Pferd leitpferd = figur.getPferdMitNummer(1);
        // The leader follows no horse itself.
        assertNull(leitpferd.getLeitPferd());
        for (int i = 2; i <= 3; i++) {
            assertSame(leitpferd, figur.getPferdMitNummer(i).getLeitPferd());
            assertTrue(figur.getPferdMitNummer(i).isFormationSynchron());
        }
    }

    public void testFormationenWaehltDasSelektiertePferdAlsLeitpferd() throws Exception {
        qpd = EditorTestHilfe.lizenzierterDesktop();
        QuadrillenEditor qe = EditorTestHilfe.neuerEditor(qpd, 3);
        // The key 2 is sent to the arena before the dialog opens.
        taste(qe, KeyEvent.VK_2, 0);
        EditorTestHilfe.Lauf lauf = EditorTestHilfe.starteKlick(EditorTestHilfe.menuPunkt(qe, "Formationen..."));
        final FormationenDialog d = (FormationenDialog) EditorTestHilfe.fenster(FormationenDialog.class);
        final Object[] leitpferd = new Object[1];
        EditorTestHilfe.edt(new Runnable() {
            public void run() {
                // What the dialog preselected is read before it is closed. Hiding the modal dialog
                // lets the menu action return.
                leitpferd[0] = d.leitPferdeList.getSelectedValue();
                d.setVisible(false);
            }
        });
        lauf.warte();
        // The list holds the horses' texts, so the selection is compared with horse 2's toString.
        assertEquals(qe.getReitbahnPanel().getFigur().getPferdMitNummer(2).toString(), leitpferd[0]);
    }

    public void testFormationAufgeloestZeigtEigeneSpur() throws Exception {
        qpd = EditorTestHilfe.lizenzierterDesktop();
        final QuadrillenEditor qe = EditorTestHilfe.neuerEditor(qpd, 2);
        final Figur figur = qe.getReitbahnPanel().getFigur();
        // Index 1 is horse 2's panel.
        PferdJPanel panel = (PferdJPanel) EditorTestHilfe.alle(qe, PferdJPanel.class).get(1);
        klickeImPanel(qpd, panel, "Gerades Spurelement (1PL)");
        // horse 2, with one straight of its own, follows horse 1 and is freed again, as the
        // formations dialog's Anwenden does it
        EditorTestHilfe.edt(new Runnable() {
            public void run() {
                figur.getPferdMitNummer(2).setLeitPferd(figur.getPferdMitNummer(1));
                // refreshAll runs between the two steps, so the panels show the formation before
                // it is dissolved.
                EditorCommands.refreshAll(qe);
                FormationenDeklarator.loescheAlleFormationenInFigur(figur);
                EditorCommands.refreshAll(qe);
            }
        });
        // Once freed, horse 2's panel shows its own straight again as a GeradeSpurelementJPanel.
        assertNotNull(EditorTestHilfe.komponente(panel, GeradeSpurelementJPanel.class, null));
    }

    public void testSucheFindetTextBox() throws Exception {
        qpd = EditorTestHilfe.lizenzierterDesktop();
        File datei = File.createTempFile("suche", ".qpl");
        datei.deleteOnExit();
        // The plan is built in code for the temp file, with two figures and two horses.
        QuadrillenPlan plan = TestPlan.zweiFigurenZweiPferde(datei);
        Figur zweite = (Figur) plan.getFiguren().get(1);
        TextBox tb = new TextBox(zweite);
        tb.setText("Hier beginnt die Passage");
        // The text box is given its figure in the constructor and then added to that figure's list
        // by the test itself.
        zweite.getTextBoxes().add(tb);
        final QuadrillenEditor qe = editorFuer(qpd, plan);
        // The search opens as an internal frame, not a modal dialog, so a plain klick returns and
        // the frame is found on the desktop pane.
        EditorTestHilfe.klick(EditorTestHilfe.menuPunkt(qe, "Volltextsuche..."));
        final SucheTextJInternalFrame suche = (SucheTextJInternalFrame) EditorTestHilfe.komponente(qpd.getDesktopPane(),
                SucheTextJInternalFrame.class, null);
        EditorTestHilfe.edt(new Runnable() {
            public void run() {
                // The search term is in lower case, while the text has "Passage", so the hit
                // depends on matching regardless of case.
                suche.suchbegriffTextField.setText("passage");
                // postActionEvent fires the field's action, as Enter would.
                suche.suchbegriffTextField.postActionEvent();
            }
        });
        assertEquals(1, suche.ergebnisseList.getModel().getSize());
        // Hits are counted from 1: the only text box of the second figure.
        assertEquals("Textbox Nr.1 in Figur Nr.2", suche.ergebnisseList.getModel().getElementAt(0).toString());
        // choosing the hit shows its figure in the editor
        EditorTestHilfe.edt(new Runnable() {
            public void run() {
                suche.ergebnisseList.setSelectedIndex(0);
            }
        });
        // Choosing the hit puts its figure into the arena panel.
        assertSame(zweite, qe.getReitbahnPanel().getSituation());
    }

    public void testDruckseiteZeigtDieFigur() throws Exception {
        qpd = EditorTestHilfe.lizenzierterDesktop();
        QuadrillenEditor qe = EditorTestHilfe.neuerEditor(qpd, 2);
        // Printing opens a modal dialog, so the click is started without waiting.
        EditorTestHilfe.Lauf lauf = EditorTestHilfe.starteKlick(EditorTestHilfe.menuPunkt(qe, "Einzelbild drucken..."));
        // the print dialog, or without a printer Java's "no print service" message
        final Window dialog = EditorTestHilfe.fenster(Dialog.class);
        EditorTestHilfe.edt(new Runnable() {
            public void run() {
                // WINDOW_CLOSING is sent as the close box would send it, so whichever dialog came
                // up is closed and the print action can return.
                dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
            }
        });
        lauf.warte();
        // the figure is one page, and that page draws it on white paper
        BufferedImage bild = new BufferedImage(600, 800, BufferedImage.TYPE_INT_RGB);
        Graphics2D papier = bild.createGraphics();
        papier.setColor(Color.white);
        papier.fillRect(0, 0, 600, 800);
        PageFormat seite = new PageFormat();
        // Page index 0 exists.
        assertEquals(Printable.PAGE_EXISTS, qe.getReitbahnPanel().print(papier, seite, 0));
        // Pixels that are not pure white are counted over all 480000.
        int gezeichnet = 0;
        for (int x = 0; x < bild.getWidth(); x++)
            for (int y = 0; y < bild.getHeight(); y++)
                if (bild.getRGB(x, y) != Color.white.getRGB())
                    gezeichnet++;
        // More than 1000 coloured pixels means the page drew more than a trace.
        assertTrue(gezeichnet > 1000);
        // Page index 1 is answered with NO_SUCH_PAGE.
        assertEquals(Printable.NO_SUCH_PAGE, qe.getReitbahnPanel().print(bild.createGraphics(), seite, 1));
    }
}
