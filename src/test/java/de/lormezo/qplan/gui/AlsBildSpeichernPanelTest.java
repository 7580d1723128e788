/*
 * "Einzelbilder" in the report centre, behind the licence check: all figures of a saved plan of
 * two figures are written as PNG at the chosen height, then as SVG.
 */
package de.lormezo.qplan.gui;

import de.lormezo.qplan.model.TestPlan;
import de.lormezo.qplan.reports.AlsBildSpeichernThread;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import junit.framework.TestCase;

public class AlsBildSpeichernPanelTest extends TestCase {

	File dir;
	QuadrillenPlanerDesktop qpd;

	protected void setUp() throws Exception {
		dir = File.createTempFile("einzelbilder", "");
		dir.delete();
		dir.mkdirs();
		qpd = new QuadrillenPlanerDesktop();
		qpd.setGlobalProperties(new LizenzierteGlobalProperties());
	}

	protected void tearDown() throws Exception {
		qpd.dispose();
	}

	public void testAlleFigurenAlsBild() throws Exception {
		File plan = new File(dir, "kuer.qpl");
		TestPlan.zweiFigurenZweiPferde(plan);
		QuadrillenEditor qe = EditorCommands.laden(plan, qpd);
		qpd.getDesktopPane().add(qe);
		qe.setVisible(true);
		qe.berichtCenterAnzeigen();
		AlsBildSpeichernPanel panel = (AlsBildSpeichernPanel) finde(qpd.getDesktopPane().getSelectedFrame(), AlsBildSpeichernPanel.class, null);
		// Wie nach der Wahl im Dateidialog
		panel.datei = new File(dir, "bild.png");
		((AbstractButton) finde(panel, AbstractButton.class, "Alle Figuren als Bild speichern")).doClick();
		((JTextField) finde(panel, JTextField.class, "1000")).setText("300");
		JComboBox format = (JComboBox) finde(panel, JComboBox.class, null);
		format.setSelectedItem("png");
		speichern(panel);
		for (int i = 1; i <= 2; i++)
			assertEquals(300, ImageIO.read(new File(dir, "bild" + i + ".png")).getHeight());
		format.setSelectedItem("SVG");
		speichern(panel);
		for (int i = 1; i <= 2; i++)
			assertTrue(new String(Files.readAllBytes(new File(dir, "bild" + i + ".SVG").toPath())).indexOf("<svg") >= 0);
		// a name without extension in a folder whose name has a dot
		File ordner = new File(dir, "kuer.bilder");
		ordner.mkdir();
		panel.datei = new File(ordner, "bild");
		format.setSelectedItem("png");
		speichern(panel);
		assertTrue(new File(ordner, "bild1.png").exists());
	}

	/** Klickt "Ok" und wartet auf den Thread, der die Bilder schreibt. */
	static void speichern(AlsBildSpeichernPanel panel) throws Exception {
		((AbstractButton) finde(panel, AbstractButton.class, "Ok, Bericht erzeugen")).doClick();
		Thread[] threads = new Thread[Thread.activeCount() + 10];
		int n = Thread.enumerate(threads);
		for (int i = 0; i < n; i++)
			if (threads[i] instanceof AlsBildSpeichernThread)
				threads[i].join();
	}

	/** Sucht im Baum unter c die erste Komponente der Klasse k (mit dem Text text, falls angegeben). */
	static Component finde(Container c, Class k, String text) {
		for (int i = 0; i < c.getComponentCount(); i++) {
			Component kind = c.getComponent(i);
			if (k.isInstance(kind) && (text == null
					|| text.equals(kind instanceof AbstractButton ? ((AbstractButton) kind).getText() : ((JTextField) kind).getText())))
				return kind;
			if (kind instanceof Container) {
				Component gefunden = finde((Container) kind, k, text);
				if (gefunden != null) return gefunden;
			}
		}
		return null;
	}
}
