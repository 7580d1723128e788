/*
 * Saving and loading in the editor (job E3), behind the licence check: the plan goes out through
 * the editor's save path and comes back through EditorCommands.laden.
 */
package de.lormezo.qplan.gui;

import de.lormezo.qplan.model.Figur;
import de.lormezo.qplan.model.Pferd;
import de.lormezo.qplan.model.QuadrillenPlan;
import de.lormezo.qplan.model.Spur;
import de.lormezo.qplan.model.TestPlan;
import de.lormezo.qplan.model.VorderhandWendung;
import de.lormezo.qplan.model.springen.SVGReitbahnGrafikObjekt;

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

    /** E3: a turn to the left and an SVG arena graphic survive saving and reopening. */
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
}
