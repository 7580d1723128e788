/*
 * The desktop as a new user meets it, without a licence: it starts with the welcome screen, keeps a
 * setting changed in the settings dialog, shows no licence, opens a plan from the load dialog in
 * the viewer, meets a file that is no plan there and -trainer with its own messages, and every help
 * ID the code sets is in the help set's map. Behind the licence, -autoreport writes a report folder
 * for each plan, also after a file that is no plan, and cancelling "Neu..." opens nothing.
 */
package de.lormezo.qplan.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;

import junit.framework.TestCase;

import de.lormezo.qplan.model.TestPlan;

public class QuadrillenPlanerDesktopTest extends TestCase {

    String altesHome;
    File home;
    QuadrillenPlanerDesktop qpd;

    /**
     * A disposed desktop stores its settings again when the event thread delivers windowClosed;
     * user.home changes only after the event thread has done so.
     */
    static void schliessenAbwarten() throws Exception {
        EditorTestHilfe.edt(new Runnable() {
            public void run() {
            }
        });
    }

    protected void setUp() throws Exception {
        schliessenAbwarten();
        altesHome = System.getProperty("user.home");
        home = File.createTempFile("qplandesktop", "");
        home.delete();
        home.mkdirs();
        System.setProperty("user.home", home.getAbsolutePath());
    }

    protected void tearDown() throws Exception {
        if (qpd != null) qpd.dispose();
        schliessenAbwarten();
        System.setProperty("user.home", altesHome);
    }

    public void testStartZeigtWillkommen() {
        java.util.List vorher = java.util.Arrays.asList(Frame.getFrames());
        QuadrillenPlanerDesktop.main(new String[0]);
        Frame[] frames = Frame.getFrames();
        for (int i = 0; i < frames.length; i++)
            if (!vorher.contains(frames[i])) qpd = (QuadrillenPlanerDesktop) frames[i];
        assertTrue(qpd.getWs().isVisible());
        assertFalse(qpd.getGlobalProperties().editorLicenseEnabled());
    }

    public void testEinstellungenWerdenGespeichert() {
        qpd = new QuadrillenPlanerDesktop();
        GlobalPropertiesDialog dialog = new GlobalPropertiesDialog(qpd, qpd.getGlobalProperties());
        dialog.welcomeScreenCheckBox.setSelected(false);
        dialog.okButton.doClick();
        assertFalse(new GlobalProperties().isDesktopZeigeWelcomeScreen());
    }

    public void testLizenzDialogZeigtDieFlags() {
        qpd = new QuadrillenPlanerDesktop();
        assertEquals("false false false false", lizenzDialogFlags());
        qpd.setGlobalProperties(new LizenzierteGlobalProperties());
        assertEquals("true true true true", lizenzDialogFlags());
    }

    /**
     * Opens the licence dialog from the desktop, as the Hilfe menu does, and reads its
     * checkboxes while it is shown.
     */
    String lizenzDialogFlags() {
        final String[] flags = new String[1];
        new Thread() {
            public void run() {
                for (int i = 0; i < 100 && flags[0] == null; i++) {
                    Window[] fenster = Window.getWindows();
                    for (int j = 0; j < fenster.length; j++) {
                        if (fenster[j] instanceof LicenseJDialog && fenster[j].isVisible()) {
                            LicenseJDialog d = (LicenseJDialog) fenster[j];
                            flags[0] = d.validCheckBox.isSelected() + " " + d.xpCheckBox.isSelected() + " "
                                    + d.multiHorseCheckBox.isSelected() + " " + d.lightjCheckBox.isSelected();
                            d.okButton.doClick();
                        }
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                    }
                }
            }
        }.start();
        qpd.lizenzDialog();
        return flags[0];
    }

    /** The About dialog from the Hilfe menu leaves the program's language as it was. */
    public void testUeberDialogLaesstDieSprache() throws Exception {
        Locale sprache = Locale.getDefault();
        qpd = new QuadrillenPlanerDesktop();
        Field about = QuadrillenPlanerDesktop.class.getDeclaredField("about");
        about.setAccessible(true);
        EditorTestHilfe.Lauf lauf = EditorTestHilfe.starteKlick((AbstractButton) about.get(qpd));
        final Window ueber = EditorTestHilfe.fenster(AboutDialog.class);
        EditorTestHilfe.edt(new Runnable() {
            public void run() {
                ueber.dispatchEvent(new WindowEvent(ueber, WindowEvent.WINDOW_CLOSING));
            }
        });
        lauf.warte();
        assertEquals(sprache, Locale.getDefault());
    }

    public void testLadenDialogOeffnetViewer() throws Exception {
        File plan = new File(home, "kuer.qpl");
        TestPlan.zweiFigurenZweiPferde(plan);
        qpd = new QuadrillenPlanerDesktop();
        qpd.universalerPlanLadenDialogOeffnen(false, 0);
        UniversalerPlanLadenDialog dialog = (UniversalerPlanLadenDialog) qpd.getDesktopPane().getSelectedFrame();
        if (dialog == null) dialog = (UniversalerPlanLadenDialog) qpd.getDesktopPane().getAllFrames()[0];
        ((JFileChooser) finde(dialog.getContentPane(), JFileChooser.class)).setSelectedFile(plan);
        Field viewerButton = UniversalerPlanLadenDialog.class.getDeclaredField("okQVButton");
        viewerButton.setAccessible(true);
        ((JButton) viewerButton.get(dialog)).doClick();
        JInternalFrame[] fenster = qpd.getDesktopPane().getAllFrames();
        boolean viewer = false;
        for (int i = 0; i < fenster.length; i++)
            viewer |= fenster[i] instanceof QuadrillenViewer;
        assertTrue(viewer);
        assertEquals(plan.getAbsolutePath(), qpd.getGlobalProperties().getLoadFileNames().get(0));
    }

    /**
     * A file that is no plan, opened from the load dialog in the viewer: the program's message
     * comes, and the dialog stays open with nothing loaded.
     */
    public void testLadenDialogMeldetKaputteDatei() throws Exception {
        final File kaputt = new File(home, "kaputt.qpl");
        new FileWriter(kaputt).append("kein Plan").close();
        qpd = new QuadrillenPlanerDesktop();
        final UniversalerPlanLadenDialog dialog = ladenDialog();
        EditorTestHilfe.Lauf lauf = EditorTestHilfe.starte(new Runnable() {
            public void run() {
                ((JFileChooser) finde(dialog.getContentPane(), JFileChooser.class)).setSelectedFile(kaputt);
                EditorTestHilfe.knopf(dialog, "QuadrillenViewer").doClick();
            }
        });
        EditorTestHilfe.bestaetige("kann nicht geladen werden.");
        lauf.warte();
        assertEquals(1, qpd.getDesktopPane().getAllFrames().length);
        assertTrue(dialog.isVisible());
    }

    /** A file that is no plan, opened in the viewer from the menu: the message comes, nothing opens. */
    public void testViewerMeldetKaputteDatei() throws Exception {
        final File kaputt = new File(home, "kaputt.qpl");
        new FileWriter(kaputt).append("kein Plan").close();
        qpd = new QuadrillenPlanerDesktop();
        EditorTestHilfe.Lauf lauf = EditorTestHilfe.starte(new Runnable() {
            public void run() {
                qpd.ladeInQV(kaputt.getAbsolutePath());
            }
        });
        EditorTestHilfe.bestaetige("kann nicht geladen werden.");
        lauf.warte();
        assertEquals(0, qpd.getDesktopPane().getAllFrames().length);
    }

    /** Closing the desktop closes every frame on it. */
    public void testSchliessenSchliesstAlleFenster() throws Exception {
        File plan = new File(home, "kuer.qpl");
        TestPlan.zweiFigurenZweiPferde(plan);
        qpd = new QuadrillenPlanerDesktop();
        for (int i = 0; i < 3; i++)
            qpd.ladeInQV(plan.getAbsolutePath());
        JInternalFrame[] fenster = qpd.getDesktopPane().getAllFrames();
        assertEquals(3, fenster.length);
        qpd.dispose();
        for (int i = 0; i < fenster.length; i++)
            assertTrue(fenster[i].isClosed());
    }

    /** -trainer without the extension package: the refusal comes, and no trainer is shown. */
    public void testTrainerOhneErweiterungspaketBleibtZu() throws Exception {
        final File plan = new File(home, "kuer.qpl");
        TestPlan.zweiFigurenZweiPferde(plan);
        java.util.List vorher = java.util.Arrays.asList(Frame.getFrames());
        EditorTestHilfe.Lauf lauf = EditorTestHilfe.starte(new Runnable() {
            public void run() {
                QuadrillenPlanerDesktop.main(new String[] {"-trainer", plan.getAbsolutePath()});
            }
        });
        EditorTestHilfe.bestaetige("Erweiterungspaket");
        lauf.warte();
        Frame[] frames = Frame.getFrames();
        for (int i = 0; i < frames.length; i++)
            if (!vorher.contains(frames[i]) && frames[i] instanceof QuadrillenPlanerDesktop)
                qpd = (QuadrillenPlanerDesktop) frames[i];
        assertEquals(0, qpd.getDesktopPane().getAllFrames().length);
    }

    /**
     * "Neu..." in the load dialog: cancelling the plan settings, and then cancelling the save
     * dialog, ends the click; no file is recorded, and the load dialog stays open.
     */
    public void testNeuAbbrechen() throws Exception {
        qpd = new QuadrillenPlanerDesktop();
        qpd.setGlobalProperties(new LizenzierteGlobalProperties());
        final UniversalerPlanLadenDialog dialog = ladenDialog();
        final AbstractButton neu = EditorTestHilfe.knopf(dialog, "Neu...");

        EditorTestHilfe.Lauf lauf = EditorTestHilfe.starteKlick(neu);
        final QuadrillenPlanEinstellungenDialog einstellungen = (QuadrillenPlanEinstellungenDialog) EditorTestHilfe.fenster(QuadrillenPlanEinstellungenDialog.class);
        EditorTestHilfe.klick(einstellungen.cancelButton);
        lauf.warte();

        lauf = EditorTestHilfe.starteKlick(neu);
        final QuadrillenPlanEinstellungenDialog wieder = (QuadrillenPlanEinstellungenDialog) EditorTestHilfe.fenster(QuadrillenPlanEinstellungenDialog.class);
        EditorTestHilfe.klick(wieder.okButton);
        final JFileChooser speichern = (JFileChooser) EditorTestHilfe.komponente(EditorTestHilfe.fenster(JFileChooser.class), JFileChooser.class, null);
        EditorTestHilfe.edt(new Runnable() {
            public void run() {
                speichern.cancelSelection();
            }
        });
        lauf.warte();
        assertTrue(qpd.getGlobalProperties().getLoadFileNames().isEmpty());
        assertTrue(dialog.isVisible());
    }

    /** Opens the load dialog from the desktop, as Datei > Öffnen... does. */
    UniversalerPlanLadenDialog ladenDialog() throws Exception {
        EditorTestHilfe.edt(new Runnable() {
            public void run() {
                qpd.universalerPlanLadenDialogOeffnen(false, 0);
            }
        });
        return (UniversalerPlanLadenDialog) MediaListEditorInternalFrameTest.frame(qpd, UniversalerPlanLadenDialog.class);
    }

    /**
     * A file that is no plan, listed before the two plans, gets the program's message, and the
     * pass goes on to both plans.
     */
    public void testAutoreportBehindDerLizenz() throws Exception {
        qpd = new QuadrillenPlanerDesktop();
        qpd.setGlobalProperties(new LizenzierteGlobalProperties());
        String[] namen = {"kuer1.qpl", "kuer2.qpl", "kaputt.qpl"};
        for (int i = 0; i < namen.length; i++)
            new File(home, namen[i]).createNewFile();
        // die Datei, die der Ordner zuerst auflistet, ist kein Plan
        String kaputt = null;
        String[] liste = home.list();
        for (int i = 0; i < liste.length; i++) {
            if (!liste[i].endsWith(".qpl")) continue;
            if (kaputt == null) kaputt = liste[i];
            else TestPlan.zweiFigurenZweiPferde(new File(home, liste[i]));
        }
        new FileWriter(new File(home, kaputt)).append("kein Plan").close();
        EditorTestHilfe.Lauf lauf = EditorTestHilfe.starte(new Runnable() {
            public void run() {
                qpd.autoreport(home.getAbsolutePath());
            }
        });
        EditorTestHilfe.bestaetige("kann nicht geladen werden.");
        lauf.warte();
        for (int i = 0; i < namen.length; i++) {
            String ordner = namen[i].substring(0, namen[i].length() - 4);
            assertEquals(ordner, !namen[i].equals(kaputt), new File(home, ordner + "/figur2.html").exists());
            assertEquals(ordner, !namen[i].equals(kaputt), new File(home, ordner + "/pdfreport.pdf").exists());
        }
    }

    public void testAlleHilfeIDsImHilfesystem() throws Exception {
        qpd = new QuadrillenPlanerDesktop();
        Pattern id = Pattern.compile("(?:setHelpIDString|enableHelpKey|enableHelpOnButton)\\([^\"]*\"([^\"]+)\"");
        assertTrue(pruefeIDs(new File("src/main/java"), id) > 20);
    }

    int pruefeIDs(File datei, Pattern id) throws Exception {
        if (datei.isDirectory()) {
            int n = 0;
            File[] kinder = datei.listFiles();
            for (int i = 0; i < kinder.length; i++)
                n += pruefeIDs(kinder[i], id);
            return n;
        }
        String text = new String(java.nio.file.Files.readAllBytes(datei.toPath()), "UTF-8");
        Matcher m = id.matcher(text);
        int n = 0;
        while (m.find()) {
            assertTrue(datei + ": " + m.group(1), qpd.helpSet.getCombinedMap().isValidID(m.group(1), qpd.helpSet));
            n++;
        }
        return n;
    }

    static Component finde(Container c, Class typ) {
        for (int i = 0; i < c.getComponentCount(); i++) {
            Component k = c.getComponent(i);
            if (typ.isInstance(k)) return k;
            if (k instanceof Container) {
                Component f = finde((Container) k, typ);
                if (f != null) return f;
            }
        }
        return null;
    }
}
