/*
 * Checks the check-in of the web library (-server DIR) against the real MariaDB: a plan and its
 * properties file in DIR/incoming are archived, published and entered in
 * Webbibliothek.quadrillenplan. The tests begin behind the licence check (the desktop gets
 * LizenzierteGlobalProperties) and read and delete their rows as root.
 */
package de.lormezo.qplan.server;

import de.lormezo.qplan.gui.LizenzierteGlobalProperties;
import de.lormezo.qplan.gui.QuadrillenPlanerDesktop;
import de.lormezo.qplan.model.QuadrillenPlan;
import de.lormezo.qplan.model.TestPlan;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Properties;

import javax.swing.SwingUtilities;

import junit.framework.TestCase;

public class WebbibliothekCheckinTest extends TestCase {

	File dir;
	String name;
	String endung = ".qpl";

	protected void setUp() throws Exception {
		dir = File.createTempFile("webbibliothek", "");
		dir.delete();
		new File(dir, "incoming").mkdirs();
		new File(dir, "archive").mkdir();
		new File(dir, "publish").mkdir();
		name = "test" + System.currentTimeMillis();
	}

	protected void tearDown() throws Exception {
		mysql("DELETE FROM Webbibliothek.quadrillenplan WHERE uri='" + name + "'");
	}

	/** Legt NAME.qpl und NAME.properties in incoming ab und lässt den Server einen Durchgang machen. */
	QuadrillenPlan einchecken(String autor) throws Exception {
		QuadrillenPlan qp = TestPlan.zweiFigurenZweiPferde(new File(dir, "incoming/" + name + endung));
		qp.setTitel(name);
		qp.setAuthor(autor);
		qp.saveAsZIP();
		Properties p = new Properties();
		p.setProperty("eMail", name + "@example.org");
		FileOutputStream fos = new FileOutputStream(new File(dir, "incoming/" + name + ".properties"));
		p.store(fos, null);
		fos.close();

		final WebbibliothekCheckin wc = new WebbibliothekCheckin(dir);
		wc.qpd = new QuadrillenPlanerDesktop();
		wc.qpd.setGlobalProperties(new LizenzierteGlobalProperties());
		wc.startServer();
		// Der Durchgang läuft wie beim Zeitgeber auf dem Event-Thread.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				wc.getAL().actionPerformed(null);
			}
		});
		wc.getTimer().stop();
		assertTrue(new File(dir, "archive/" + name + endung).exists());
		assertTrue(new File(dir, "archive/" + name + ".properties").exists());
		assertEquals(0, new File(dir, "incoming").list().length);
		return qp;
	}

	/** Führt SQL als root über /usr/bin/mysql aus und gibt die Zeilen ohne Kopf zurück. */
	static String mysql(String sql) throws Exception {
		Process p = Runtime.getRuntime().exec(new String[] {"/usr/bin/mysql", "-u", "root", "-N", "-B", "--execute=" + sql});
		String out = new String(p.getInputStream().readAllBytes(), "UTF-8");
		assertEquals(new String(p.getErrorStream().readAllBytes()), 0, p.waitFor());
		return out;
	}

	String index() throws Exception {
		return new String(Files.readAllBytes(new File(dir, "publish/" + name + "/index.html").toPath()));
	}

	public void testGuterPlan() throws Exception {
		QuadrillenPlan qp = einchecken("Test Autor");
		assertTrue(index().contains("<title>" + name + "</title>"));
		assertTrue(new File(dir, "publish/" + name + "/figur2.html").exists());
		assertTrue(new File(dir, "publish/" + name + "/analysis/analysis.html").exists());
		String[] zeile = mysql("SELECT titel, email, anzahlpferde, dauer FROM Webbibliothek.quadrillenplan WHERE uri='"
				+ name + "'").trim().split("\t");
		assertEquals(name, zeile[0]);
		assertEquals(name + "@example.org", zeile[1]);
		assertEquals("2", zeile[2]);
		assertEquals(qp.getSollZeitInMillis() / 1000.0, Double.parseDouble(zeile[3]), 0.01);
	}

	/** Ein Plan mit großer Endung .QPL findet seine Eigenschaften und wird unter seinem Namen eingetragen. */
	public void testGrosseEndung() throws Exception {
		endung = ".QPL";
		einchecken("Test Autor");
		assertTrue(index().contains("<title>" + name + "</title>"));
		assertEquals(name + "@example.org", mysql("SELECT email FROM Webbibliothek.quadrillenplan WHERE uri='" + name + "'").trim());
	}

	public void testPlanOhneAutor() throws Exception {
		einchecken("");
		assertTrue(index().contains("<b>Autor</b>"));
		assertEquals("", mysql("SELECT titel FROM Webbibliothek.quadrillenplan WHERE uri='" + name + "'"));
	}
}
