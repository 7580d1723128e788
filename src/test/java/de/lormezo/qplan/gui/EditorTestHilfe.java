/*
 * Test code only: opens the desktop behind the licence check and drives its windows. Swing work
 * runs on the event thread. An action that opens a modal dialog is started there with starte; the
 * test then looks the dialog up among the open windows (fenster), handles it with edt, and waits
 * for the action to return (Lauf.warte).
 */
package de.lormezo.qplan.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import junit.framework.TestCase;

public class EditorTestHilfe {

    /** A running action started on the event thread. */
    public static class Lauf implements Runnable {
        Runnable aktion;
        Throwable fehler;
        boolean fertig;

        public void run() {
            try {
                aktion.run();
            } catch (Throwable t) {
                fehler = t;
            }
            synchronized (this) {
                fertig = true;
                notifyAll();
            }
        }

        /** Waits until the action has returned and passes on what it threw. */
        public synchronized void warte() throws Exception {
            long ende = System.currentTimeMillis() + 20000;
            while (!fertig && System.currentTimeMillis() < ende)
                wait(100);
            TestCase.assertTrue("Aktion endet nicht", fertig);
            if (fehler instanceof Exception)
                throw (Exception) fehler;
            if (fehler != null)
                throw (Error) fehler;
        }
    }

    /** Runs r on the event thread and waits for it. */
    public static void edt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /** Starts r on the event thread without waiting, for actions that open a modal dialog. */
    public static Lauf starte(Runnable r) {
        Lauf lauf = new Lauf();
        lauf.aktion = r;
        SwingUtilities.invokeLater(lauf);
        return lauf;
    }

    /** Clicks the button on the event thread and waits. */
    public static void klick(final AbstractButton knopf) throws Exception {
        edt(new Runnable() {
            public void run() {
                knopf.doClick();
            }
        });
    }

    /** Starts a click that opens a modal dialog. */
    public static Lauf starteKlick(final AbstractButton knopf) {
        return starte(new Runnable() {
            public void run() {
                knopf.doClick();
            }
        });
    }

    /**
     * Waits for a showing window that is of the given class or holds a component of it.
     */
    public static Window fenster(Class klasse) throws Exception {
        long ende = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < ende) {
            Window[] fenster = Window.getWindows();
            for (int i = 0; i < fenster.length; i++)
                if (fenster[i].isShowing() && komponente(fenster[i], klasse, null) != null)
                    return fenster[i];
            Thread.sleep(50);
        }
        TestCase.fail("Kein Fenster " + klasse.getName());
        return null;
    }

    /** Answers the shown message, which must hold the text, with OK. */
    public static void bestaetige(String text) throws Exception {
        final JOptionPane meldung = (JOptionPane) komponente(fenster(JOptionPane.class), JOptionPane.class, null);
        TestCase.assertTrue(String.valueOf(meldung.getMessage()), String.valueOf(meldung.getMessage()).indexOf(text) >= 0);
        edt(new Runnable() {
            public void run() {
                meldung.setValue(Integer.valueOf(JOptionPane.OK_OPTION));
            }
        });
    }

    /** Waits for the file chooser a started action opened, chooses the file in it and approves it. */
    public static void dateiWaehlen(final File datei) throws Exception {
        final JFileChooser jfc = (JFileChooser) komponente(fenster(JFileChooser.class), JFileChooser.class, null);
        edt(new Runnable() {
            public void run() {
                jfc.setSelectedFile(datei);
                jfc.approveSelection();
            }
        });
    }

    /**
     * The first component of the given class in c (c included); if text is not null, the first
     * button with that text.
     */
    public static Component komponente(Component c, Class klasse, String text) {
        Vector v = alle(c, klasse);
        for (int i = 0; i < v.size(); i++)
            if (text == null || text.equals(((AbstractButton) v.get(i)).getText()))
                return (Component) v.get(i);
        return null;
    }

    /** All components of the given class in c (c included), in tree order. */
    public static Vector alle(Component c, Class klasse) {
        Vector v = new Vector();
        if (klasse.isInstance(c))
            v.add(c);
        Component[] kinder = c instanceof JInternalFrame
                ? new Component[] {((JInternalFrame) c).getRootPane()}
                : c instanceof Container ? ((Container) c).getComponents() : new Component[0];
        for (int i = 0; i < kinder.length; i++)
            v.addAll(alle(kinder[i], klasse));
        return v;
    }

    /** The button with this tooltip in c. */
    public static AbstractButton knopfMitTipp(Component c, String tipp) {
        Vector knoepfe = alle(c, AbstractButton.class);
        for (int i = 0; i < knoepfe.size(); i++)
            if (tipp.equals(((AbstractButton) knoepfe.get(i)).getToolTipText()))
                return (AbstractButton) knoepfe.get(i);
        TestCase.fail("Kein Knopf " + tipp);
        return null;
    }

    /** The item of the editor's menus with this text. */
    public static JMenuItem menuPunkt(QuadrillenEditor qe, String text) {
        for (int i = 0; i < qe.initialJMenu.length; i++)
            for (int j = 0; j < qe.initialJMenu[i].getItemCount(); j++)
                if (qe.initialJMenu[i].getItem(j) != null && text.equals(qe.initialJMenu[i].getItem(j).getText()))
                    return qe.initialJMenu[i].getItem(j);
        TestCase.fail("Kein Menüpunkt " + text);
        return null;
    }

    /** The button with the given text in c. */
    public static AbstractButton knopf(Component c, String text) {
        AbstractButton b = (AbstractButton) komponente(c, AbstractButton.class, text);
        TestCase.assertNotNull("Kein Knopf " + text, b);
        return b;
    }

    /** Opens the desktop and hands it the settings whose licence flags answer true. */
    public static QuadrillenPlanerDesktop lizenzierterDesktop() throws Exception {
        final QuadrillenPlanerDesktop[] qpd = new QuadrillenPlanerDesktop[1];
        edt(new Runnable() {
            public void run() {
                qpd[0] = new QuadrillenPlanerDesktop();
                qpd[0].setGlobalProperties(new LizenzierteGlobalProperties());
                qpd[0].setVisible(true);
            }
        });
        return qpd[0];
    }

    /**
     * Closes the desktop; the editors' undo histories are dropped first, so no save prompt
     * comes.
     */
    public static void schliesse(final QuadrillenPlanerDesktop qpd) throws Exception {
        if (qpd == null)
            return;
        edt(new Runnable() {
            public void run() {
                JInternalFrame[] frames = qpd.getDesktopPane().getAllFrames();
                for (int i = 0; i < frames.length; i++)
                    if (frames[i] instanceof QuadrillenEditor)
                        ((QuadrillenEditor) frames[i]).getCommandCentral().getCommandsVector().clear();
                qpd.dispose();
            }
        });
    }

    /**
     * A new plan through the program's own path: Datei > Neu opens QuadrillenPlanEinstellungenDialog, the
     * dialog gets a title and the number of horses, OK makes the plan, and the editor opens on it.
     */
    public static QuadrillenEditor neuerEditor(final QuadrillenPlanerDesktop qpd, final int pferde) throws Exception {
        final QuadrillenEditor[] qe = new QuadrillenEditor[1];
        Lauf lauf = starte(new Runnable() {
            public void run() {
                qe[0] = qpd.neuerQuadrillenEditor();
            }
        });
        final QuadrillenPlanEinstellungenDialog d = (QuadrillenPlanEinstellungenDialog) fenster(QuadrillenPlanEinstellungenDialog.class);
        edt(new Runnable() {
            public void run() {
                d.titelTextField.setText("Testkür");
                d.pferdeSpinner.setValue(Integer.valueOf(pferde));
                d.okButton.doClick();
            }
        });
        lauf.warte();
        return qe[0];
    }
}
