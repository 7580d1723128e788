/*
 * The report centre (Datei > Bericht erzeugen) on a saved plan of two figures and two horses,
 * behind the licence check: the HTML report with its pages and pictures, the PDF report, and the
 * rules they rest on (every placeholder of every template filled, combined figures share a number);
 * and the HTML report of a new plan not yet saved.
 */
package de.lormezo.qplan.reports;

import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import de.lormezo.qplan.gui.EditorCommands;
import de.lormezo.qplan.gui.EditorTestHilfe;
import de.lormezo.qplan.gui.LizenzierteGlobalProperties;
import de.lormezo.qplan.gui.QuadrillenEditor;
import de.lormezo.qplan.gui.QuadrillenPlanerDesktop;
import de.lormezo.qplan.model.Figur;
import de.lormezo.qplan.model.TestPlan;

import java.io.File;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import junit.framework.TestCase;

public class BerichteTest extends TestCase {

	File dir;
	File bericht;
	QuadrillenPlanerDesktop qpd;
	QuadrillenEditor qe;
	BerichtCenterInternalFrame bc;

	protected void setUp() throws Exception {
		dir = File.createTempFile("berichte", "");
		dir.delete();
		bericht = new File(dir, "bericht");
		bericht.mkdirs();
		File plan = new File(dir, "kuer.qpl");
		TestPlan.zweiFigurenZweiPferde(plan);
		qpd = new QuadrillenPlanerDesktop();
		qpd.setGlobalProperties(new LizenzierteGlobalProperties());
		qe = EditorCommands.laden(plan, qpd);
		qpd.getDesktopPane().add(qe);
		qe.setVisible(true);
		qe.berichtCenterAnzeigen();
		bc = (BerichtCenterInternalFrame) qpd.getDesktopPane().getSelectedFrame();
	}

	protected void tearDown() throws Exception {
		qpd.dispose();
	}

	public void testHTMLBericht() throws Exception {
		HTMLBerichtPanel panel = (HTMLBerichtPanel) bc.jTabbedPane1.getComponentAt(0);
		panel.ausgabeVerzeichnisTextField.setText(bericht.getAbsolutePath());
		panel.okButton.doClick();
		panel.htg.join();
		warteAufPdf();
		pruefeSeiten(2);
		String overview = lies("overview.html");
		assertTrue(overview.indexOf("Testquadrille") >= 0 && overview.indexOf("Test Autor") >= 0);
		assertTrue(overview.indexOf("Eine Bemerkung") >= 0);
		assertTrue(lies("print.html").indexOf("Kommentar 2") >= 0);
		assertTrue(lies("figur2.html").indexOf("Kommentar 2") >= 0);
		assertEquals(800, ImageIO.read(new File(bericht, "pics/figur2.png")).getHeight());
		assertTrue(new File(bericht, "pics/figur2.svg").exists());
		assertTrue(new File(bericht, "analysis/analysis.html").exists());
		assertTrue(new File(bericht, "plan.qpl").exists());
	}

	/** Ein neuer Plan ohne Datei gibt für #URI# seinen Titel, und der Bericht wird ganz geschrieben. */
	public void testHTMLBerichtUngespeicherterPlan() throws Exception {
		QuadrillenPlanerDesktop neu = EditorTestHilfe.lizenzierterDesktop();
		try {
			QuadrillenEditor neuerQe = EditorTestHilfe.neuerEditor(neu, 2);
			EditorTestHilfe.klick(EditorTestHilfe.menuPunkt(neuerQe, "Bericht erzeugen..."));
			final HTMLBerichtPanel panel = (HTMLBerichtPanel) ((BerichtCenterInternalFrame) neu.getDesktopPane()
					.getSelectedFrame()).jTabbedPane1.getComponentAt(0);
			EditorTestHilfe.edt(new Runnable() {
				public void run() {
					panel.ausgabeVerzeichnisTextField.setText(bericht.getAbsolutePath());
					panel.okButton.doClick();
				}
			});
			panel.htg.join();
			warteAufPdf();
			pruefeSeiten(neuerQe.getQuadrillenPlan().getFiguren().size());
			assertTrue(lies("overview.html").indexOf("download=\"Testk") >= 0);
		} finally {
			EditorTestHilfe.schliesse(neu);
		}
	}

	public void testPDFBericht() throws Exception {
		PDFBerichtPanel panel = (PDFBerichtPanel) bc.jTabbedPane1.getComponentAt(1);
		File pdf = new File(dir, "bericht.pdf");
		panel.fileTextField.setText(pdf.getAbsolutePath());
		panel.okButton.doClick();
		warteAufPdf();
		PdfReader reader = new PdfReader(pdf.getAbsolutePath());
		// Deckblatt, dann die Figuren und das Logo: ein Bild je Figur und das Logo.
		int bilder = 0;
		for (int seite = 1; seite <= reader.getNumberOfPages(); seite++) {
			PdfDictionary xobjekte = reader.getPageN(seite).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT);
			if (xobjekte != null)
				for (Iterator i = xobjekte.getKeys().iterator(); i.hasNext();)
					if (PdfName.IMAGE.equals(xobjekte.getAsStream((PdfName) i.next()).get(PdfName.SUBTYPE)))
						bilder++;
		}
		assertEquals(3, bilder);
		PdfTextExtractor text = new PdfTextExtractor(reader);
		assertTrue(text.getTextFromPage(1).indexOf("Seite 1 - Testquadrille") >= 0);
		assertTrue(text.getTextFromPage(2).indexOf("Testquadrille - Seite 2") >= 0);
		assertTrue(text.getTextFromPage(2).indexOf("Kommentar 2") >= 0);
	}

	/** Wie die des kompletten Berichts werden die Vorlagen des einfachen (SVG) und des PDA-Berichts (quer) ganz ausgefüllt. */
	public void testPlatzhalterAllerVorlagen() throws Exception {
		HTMLBerichtPanel panel = (HTMLBerichtPanel) bc.jTabbedPane1.getComponentAt(0);
		panel.generateHTMLReport(bericht.getAbsolutePath(), 480, "simple", false, true, true, false, null);
		pruefeSeiten(2);
		assertTrue(new File(bericht, "pics/figur1.svg").exists());
		bericht = new File(dir, "pda");
		bericht.mkdir();
		panel.generateHTMLReport(bericht.getAbsolutePath(), 400, "pda", true, true, false, false, null);
		pruefeSeiten(2);
		assertEquals(400, ImageIO.read(new File(bericht, "pics/figur1.png")).getWidth());
	}

	/**
	 * Dollarzeichen und Backslash in Titel und Kommentar kommen unverändert in Übersicht, Figurseite
	 * und Druckseite, und die Bemerkungen des Plans bleiben, wie sie waren.
	 */
	public void testSonderzeichenImBericht() throws Exception {
		qe.getQuadrillenPlan().setTitel("Kuer 5$");
		qe.getQuadrillenPlan().setBemerkungen("Schritt<br>Trab");
		((Figur) qe.getQuadrillenPlan().getFiguren().get(1)).setKommentar("C:\\Musik");
		HTMLBerichtPanel panel = (HTMLBerichtPanel) bc.jTabbedPane1.getComponentAt(0);
		panel.generateHTMLReport(bericht.getAbsolutePath(), 480, "simple", false, true, false, false, null);
		assertTrue(lies("overview.html").indexOf("Kuer 5$") >= 0);
		assertTrue(lies("figur2.html").indexOf("C:\\Musik") >= 0);
		assertTrue(lies("print.html").indexOf("C:\\Musik") >= 0);
		assertEquals("Schritt<br>Trab", qe.getQuadrillenPlan().getBemerkungen());
	}

	/** Eine mit der nächsten zusammengefasste Figur bekommt keine eigene Seite und teilt deren Nummer. */
	public void testKombinierteFigurTeiltNummer() throws Exception {
		((Figur) qe.getQuadrillenPlan().getFiguren().get(0)).setKombiniereMitNaechster(true);
		HTMLBerichtPanel panel = (HTMLBerichtPanel) bc.jTabbedPane1.getComponentAt(0);
		panel.generateHTMLReport(bericht.getAbsolutePath(), 480, "simple", false, true, false, false, null);
		pruefeSeiten(1);
		assertFalse(new File(bericht, "figur2.html").exists());
		String figur = lies("figur1.html");
		assertTrue(figur.indexOf("Figur 1") >= 0 && figur.indexOf("Kommentar 2") >= 0);
		assertTrue(figur.indexOf("overview.html") >= 0);
		assertEquals(1, lies("navigation.html").split("thumbfigur").length - 1);
	}

	/**
	 * Index, Navigation, Überblick, Druckansicht und eine Seite je Figur: kein Platzhalter bleibt
	 * stehen, und jedes Bild, das eine Seite zeigt, liegt im Bericht.
	 */
	void pruefeSeiten(int figuren) throws Exception {
		Pattern platzhalter = Pattern.compile("#[A-Z_]+#");
		Pattern bild = Pattern.compile("(?:src|data)=\"([^\"]+)\"");
		String[] seiten = {"index", "navigation", "overview", "print", "figur1", "figur" + figuren};
		for (int i = 0; i < seiten.length; i++) {
			String html = lies(seiten[i] + ".html");
			assertFalse(seiten[i], platzhalter.matcher(html).find());
			for (Matcher m = bild.matcher(html); m.find();)
				assertTrue(m.group(1), new File(bericht, m.group(1)).exists());
		}
		assertTrue(lies("figur" + figuren + ".html").indexOf("pics/figur" + figuren + ".") >= 0);
	}

	String lies(String name) throws Exception {
		return new String(Files.readAllBytes(new File(bericht, name).toPath()));
	}

	/** Wartet auf die PDF-Erzeugung, die der Bericht im eigenen Thread startet. */
	static void warteAufPdf() throws Exception {
		Thread[] threads = new Thread[Thread.activeCount() + 10];
		int n = Thread.enumerate(threads);
		for (int i = 0; i < n; i++)
			if (threads[i] instanceof PdfGeneratorThread)
				threads[i].join();
	}
}
