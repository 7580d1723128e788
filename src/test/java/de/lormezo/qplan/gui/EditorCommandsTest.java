/*
 * Saving and loading in the editor, behind the licence check: the plan goes out through
 * the editor's save path and comes back through EditorCommands.laden.
 */
package de.lormezo.qplan.gui;

import de.lormezo.qplan.commands.QPlanSpeichernCommand;
import de.lormezo.qplan.model.Figur;
import de.lormezo.qplan.model.Pferd;
import de.lormezo.qplan.model.QuadrillenPlan;
import de.lormezo.qplan.model.Spur;
import de.lormezo.qplan.model.TestPlan;
import de.lormezo.qplan.model.VorderhandWendung;
import de.lormezo.qplan.model.media.MediaFile;
import de.lormezo.qplan.model.springen.HindernisGrafikObjekt;
import de.lormezo.qplan.model.springen.SVGReitbahnGrafikObjekt;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JOptionPane;

import junit.framework.TestCase;

public class EditorCommandsTest extends TestCase {

    QuadrillenPlanerDesktop qpd;
    File datei;

    protected void setUp() throws Exception {
        qpd = new QuadrillenPlanerDesktop();
        qpd.setGlobalProperties(new LizenzierteGlobalProperties());
        datei = File.createTempFile("plan", ".qpl");
        datei.deleteOnExit();
        TestPlan.zweiFigurenZweiPferde(datei);
    }

    /** A turn to the left and an SVG arena graphic survive saving and reopening. */
    public void testSpeichernUndWiederOeffnen() throws Exception {
        QuadrillenEditor qe = qpd.ladeInQE(datei.getAbsolutePath());
        QuadrillenPlan qp = qe.getQuadrillenPlan();
        Spur spur = ((Pferd) ((Figur) qp.getFiguren().get(0)).getPferde().get(0)).getSpur();
        VorderhandWendung links = new VorderhandWendung(spur.getSpurEndPunkt(), 0, spur);
        links.setRadius(-1); // a turn on the forehand to the left, as older plans hold it
        links.setWinkel(90);
        spur.appendSpurelement(links);
        File svg = new File(GlobalProperties.getTempDir() + "editortest.svg");
        FileWriter fw = new FileWriter(svg);
        fw.write("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"10\" height=\"10\"><rect width=\"10\" height=\"10\"/></svg>");
        fw.close();
        qp.getReitbahn().getGrafikObjekte().add(new SVGReitbahnGrafikObjekt(svg));
        EditorCommands.refreshAll(qe);

        EditorCommands.speichern(qe);
        svg.delete();
        QuadrillenEditor wieder = EditorCommands.laden(datei, qpd);

        assertEquals(qp.writeXML(), wieder.getQuadrillenPlan().writeXML());
        SVGReitbahnGrafikObjekt grafik = (SVGReitbahnGrafikObjekt) wieder.getQuadrillenPlan().getReitbahn().getGrafikObjekte().get(0);
        grafik.zeichneDich(new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB).createGraphics());
        assertNotNull(grafik.getBounds());
    }

    /** A partly transparent arena colour keeps its alpha through saving and reopening. */
    public void testDurchscheinendeFarbeBleibt() throws Exception {
        QuadrillenEditor qe = qpd.ladeInQE(datei.getAbsolutePath());
        Color farbe = new Color(10, 200, 30, 128);
        qe.getQuadrillenPlan().getGuiProperties().setReitbahnFarbeHufschlag(farbe);
        EditorCommands.speichern(qe);
        assertEquals(farbe.getRGB(), EditorCommands.laden(datei, qpd.getGlobalProperties()).getGuiProperties().getReitbahnFarbeHufschlag().getRGB());
    }

    /** Without the editor licence the refusal is shown and loading into the editor gives null. */
    public void testOhneLizenzGibtNull() throws Exception {
        final QuadrillenPlanerDesktop ohne = new QuadrillenPlanerDesktop();
        final Object[] qe = new Object[] {"nicht geladen"};
        EditorTestHilfe.Lauf lauf = EditorTestHilfe.starte(new Runnable() {
            public void run() {
                qe[0] = EditorCommands.laden(datei, ohne);
            }
        });
        final JOptionPane meldung = (JOptionPane) EditorTestHilfe.komponente(EditorTestHilfe.fenster(JOptionPane.class), JOptionPane.class, null);
        EditorTestHilfe.edt(new Runnable() {
            public void run() {
                meldung.setValue(Integer.valueOf(JOptionPane.OK_OPTION));
            }
        });
        lauf.warte();
        assertNull(qe[0]);
    }

    /**
     * Ampersands, angle brackets, quotes and newlines survive saving and loading in the plan's
     * title and comment, a music file's name and an obstacle's label.
     */
    public void testSonderzeichenUeberlebenSpeichernUndLaden() throws Exception {
        QuadrillenPlan qp = TestPlan.zweiFigurenZweiPferde(datei);
        qp.setBemerkungen("A & B <Kür>\n\"Probe\"");
        qp.setTitel("Kür A & B");
        MediaFile mf = new MediaFile();
        mf.setName("Rock & \"Roll\".mp3");
        qp.getMediaList().getMediaList().add(mf);
        HindernisGrafikObjekt hindernis = new HindernisGrafikObjekt();
        hindernis.setBeschriftung("Oxer \"A & B\"");
        qp.getReitbahn().getGrafikObjekte().add(hindernis);
        qp.saveAsZIP();
        QuadrillenPlan geladen = EditorCommands.laden(datei, qpd.getGlobalProperties());
        assertEquals(qp.getBemerkungen(), geladen.getBemerkungen());
        assertEquals("Kür A & B", geladen.getTitel());
        assertEquals("Rock & \"Roll\".mp3", geladen.getMediaList().getMediaList().lastElement().toString());
        assertEquals("Oxer \"A & B\"", ((HindernisGrafikObjekt) geladen.getReitbahn().getGrafikObjekte().get(0)).getBeschriftung());
    }

    /** A plan file that cannot be parsed gives null, also after an earlier plan was loaded. */
    public void testFehlgeschlagenesLadenGibtNull() throws Exception {
        File kaputt = File.createTempFile("kaputt", ".qpl");
        kaputt.deleteOnExit();
        ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(kaputt));
        zos.putNextEntry(new ZipEntry("plan.xml"));
        zos.write("<qplan title=".getBytes("UTF-8"));
        zos.close();

        assertNotNull(EditorCommands.laden(datei, qpd.getGlobalProperties()));
        assertNull(EditorCommands.laden(kaputt, qpd.getGlobalProperties()));
        assertNull(EditorCommands.laden(kaputt, qpd));
    }

    /** Saving under a name the plan cannot be written to brings the program's message. */
    public void testNichtGeschriebenerPlanWirdGemeldet() throws Exception {
        final QuadrillenEditor qe = qpd.ladeInQE(datei.getAbsolutePath());
        // beneath the plan file, which is no folder
        final File ziel = new File(datei, "kuer.qpl");
        EditorTestHilfe.Lauf lauf = EditorTestHilfe.starte(new Runnable() {
            public void run() {
                qe.getCommandCentral().execute(new QPlanSpeichernCommand(qe.getQuadrillenPlan(), ziel));
            }
        });
        EditorTestHilfe.bestaetige("kann nicht geschrieben werden");
        lauf.warte();
        new File(datei.getAbsolutePath() + ".bak").renameTo(datei);
    }
}
