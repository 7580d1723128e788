/*
 * The analysis window (Küranalyse) on a saved plan of two figures and two horses, behind the
 * licence check: its four sections, analysis.html saved beside the images it shows, the print
 * reaching the print dialog, and the range of figures it analyses.
 */
package de.lormezo.qplan.gui;

import de.lormezo.qplan.model.Figur;
import de.lormezo.qplan.model.QuadrillenPlan;
import de.lormezo.qplan.model.TestPlan;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;

import junit.framework.TestCase;

public class StatistikJInternalFrameTest extends TestCase {

	File dir;
	QuadrillenPlanerDesktop qpd;
	StatistikJInternalFrame sf;

	protected void setUp() throws Exception {
		dir = File.createTempFile("analyse", "");
		dir.delete();
		dir.mkdirs();
		File plan = new File(dir, "kuer.qpl");
		TestPlan.zweiFigurenZweiPferde(plan);
		qpd = new QuadrillenPlanerDesktop();
		qpd.setGlobalProperties(new LizenzierteGlobalProperties());
		sf = EditorCommands.ladenInAnalysis(plan, qpd);
		qpd.getDesktopPane().add(sf);
	}

	protected void tearDown() throws Exception {
		qpd.dispose();
	}

	public void testAnalyseSpeichernUndDrucken() throws Exception {
		assertTrue(sf.allgemeinesTextPane.getText().indexOf("Testquadrille") >= 0);
		assertTrue(sf.gangartUndTempoTextPane1.getText().indexOf("Mittelschritt") >= 0);
		assertTrue(sf.zeitVerlaufTextPane.getText().indexOf("Pferd 1") >= 0);
		assertTrue(sf.reitbahnNutzungTextPane.getText().indexOf("Nutzung der Reitbahn") >= 0);

		final File ziel = new File(dir, "analyse");
		Window dateiDialog = klickeMitDialog(sf.speichernjButton2, new Dialog() {
			public void bediene(Window w) {
				JFileChooser jfc = (JFileChooser) AlsBildSpeichernPanelTest.finde(w, JFileChooser.class, null);
				jfc.setSelectedFile(ziel);
				jfc.approveSelection();
			}
		});
		assertNotNull(dateiDialog);
		String html = new String(Files.readAllBytes(new File(ziel, "analysis.html").toPath()));
		int bilder = 0;
		for (Matcher m = Pattern.compile("src=\"([^\"]+)\"").matcher(html); m.find(); bilder++)
			assertTrue(m.group(1), new File(ziel, m.group(1)).exists());
		assertTrue(bilder > 0);

		// Ohne Drucker zeigt der Druckdialog hier nur die Meldung, dass keiner da ist.
		assertNotNull(klickeMitDialog(sf.druckenjButton3, new Dialog() {
			public void bediene(Window w) {
				w.dispose();
			}
		}));
	}

	/** Alle Figuren zu Beginn, sonst die gewählten. */
	public void testFigurenbereich() {
		QuadrillenPlan qp = sf.quadrillenPlan;
		long dauer = ((Figur) qp.getFiguren().get(1)).getIdealDauerInMsec();
		long gesamt = ((Figur) qp.getFiguren().get(0)).getIdealDauerInMsec() + dauer;
		assertTrue(sf.s.allgemeinHTML.indexOf("Dauer des analysierten Bereichs</td><td>" + gesamt / 10 / 100.0 + " s") >= 0);
		sf.figurenjList.setSelectedIndex(1);
		sf.neuBerechnenjButton.doClick();
		assertTrue(sf.s.allgemeinHTML.indexOf("Dauer des analysierten Bereichs</td><td>" + dauer / 10 / 100.0 + " s") >= 0);
	}

	/** Nothing chosen in either list: the first figure and the first horse are analysed. */
	public void testOhneAuswahl() {
		long dauer = ((Figur) sf.quadrillenPlan.getFiguren().get(0)).getIdealDauerInMsec();
		sf.figurenjList.clearSelection();
		sf.pferdejList1.clearSelection();
		sf.neuBerechnenjButton.doClick();
		assertTrue(sf.s.allgemeinHTML.indexOf("Dauer des analysierten Bereichs</td><td>" + dauer / 10 / 100.0 + " s") >= 0);
	}

	/** Zwei Pferde, die in beiden Figuren auf verschiedener Hand galoppieren, wechseln nie. */
	public void testGaloppAufVerschiedenerHand() {
		QuadrillenPlan qp = sf.quadrillenPlan;
		for (int f = 0; f < 2; f++) {
			((Figur) qp.getFiguren().get(f)).getPferdMitNummer(1).setGangartSymbol(4);
			((Figur) qp.getFiguren().get(f)).getPferdMitNummer(2).setGangartSymbol(5);
		}
		sf.pferdejList1.setSelectionInterval(0, 1);
		sf.neuBerechnenjButton.doClick();
		assertTrue(sf.s.allgemeinHTML.indexOf("Fliegende Galoppwechsel</td><td>0</td>") >= 0);
	}

	interface Dialog {
		void bediene(Window w);
	}

	/**
	 * Klickt den Knopf in einem eigenen Thread, weil er einen modalen Dialog öffnet, bedient den
	 * Dialog, sobald er sichtbar ist, und wartet, bis der Knopf fertig ist. Gibt den Dialog zurück.
	 */
	static Window klickeMitDialog(final AbstractButton knopf, Dialog dialog) throws Exception {
		final List vorher = Arrays.asList(Window.getWindows());
		final Throwable[] fehler = new Throwable[1];
		Thread klick = new Thread() {
			public void run() {
				try {
					knopf.doClick();
				} catch (Throwable t) {
					fehler[0] = t;
				}
			}
		};
		klick.start();
		Window gefunden = null;
		for (int i = 0; i < 200 && gefunden == null && klick.isAlive(); i++) {
			Thread.sleep(50);
			Window[] fenster = Window.getWindows();
			for (int j = 0; j < fenster.length; j++)
				if (fenster[j] instanceof java.awt.Dialog && fenster[j].isShowing() && !vorher.contains(fenster[j]))
					gefunden = fenster[j];
		}
		if (gefunden != null)
			dialog.bediene(gefunden);
		klick.join(20000);
		if (fehler[0] != null)
			throw new Exception(fehler[0]);
		return gefunden;
	}
}
