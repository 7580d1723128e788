/*
 * Static message dialogs used all over the program (German texts, parent may be null) and two
 * copy helpers for files and resource streams.
 */
package de.lormezo.qplan.gui.tools;

import java.awt.Component;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.JOptionPane;

/**
 * Standard-Dialoge und Kopierhilfen
 */
public class StandardDialoge {

	/**
	 * Meldung: die Datei konnte nicht geladen werden.
	 */
	public static void dateiKannNichtLadenDialog(File datei, Component parent) {
		JOptionPane.showMessageDialog(parent,
				"Die Datei\n" + datei + "\nkann nicht geladen werden.",
				"Fehler beim Laden", JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Meldung: die Datei konnte nicht geschrieben werden.
	 */
	public static void dateiKannNichtSchreibenDialog(File datei, Component parent) {
		JOptionPane.showMessageDialog(parent,
				"Die Datei\n" + datei + "\nkann nicht geschrieben werden.\nBitte prüfen Sie die Zugriffsrechte.",
				"Fehler beim Schreiben", JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Fragt, ob die vorhandene Datei überschrieben werden soll.
	 *
	 * @return true = überschreiben
	 */
	public static boolean dateiUeberschreibenFragezeichen(File datei, Component parent) {
		return JOptionPane.showConfirmDialog(parent,
				"Die Datei\n" + datei + "\nexistiert bereits. Soll sie überschrieben werden?",
				"Datei überschreiben?", JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION;
	}

	/**
	 * Meldung: das Java Media Framework ist nicht installiert.
	 */
	public static void keinJMF(Component parent) {
		JOptionPane.showMessageDialog(parent,
				"Das Java Media Framework (JMF) ist nicht installiert.\nMusik und Video können nicht abgespielt werden.",
				"JMF fehlt", JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Meldung: JMF kann das Format der Datei nicht abspielen.
	 */
	public static void keinJMFFormatFehler(Component parent) {
		JOptionPane.showMessageDialog(parent,
				"Das Format dieser Datei wird vom Java Media Framework (JMF) nicht unterstützt.",
				"Formatfehler", JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Meldung: für diese Funktion fehlt die Lizenz.
	 *
	 * @param benoetigteLizenz beendet den Satz, z.B. "eine QuadrillenPlaner Lizenz."
	 */
	public static void lizenzUngueltig(String benoetigteLizenz, Component parent) {
		JOptionPane.showMessageDialog(parent,
				"Für diese Funktion benötigen Sie " + benoetigteLizenz,
				"Keine gültige Lizenz", JOptionPane.WARNING_MESSAGE);
	}

	/**
	 * Kopiert die Datei quelle nach ziel (ziel wird überschrieben).
	 */
	public static void fileCopy(File quelle, File ziel) throws IOException {
		streamToFileCopy(new FileInputStream(quelle), ziel);
	}

	/**
	 * Schreibt den Stream in die Datei ziel und schließt ihn.
	 */
	public static void streamToFileCopy(InputStream in, File ziel) throws IOException {
		try {
			FileOutputStream out = new FileOutputStream(ziel);
			try {
				byte[] buffer = new byte[4096];
				int gelesen;
				while ((gelesen = in.read(buffer)) != -1) {
					out.write(buffer, 0, gelesen);
				}
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}
}
