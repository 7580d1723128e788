/*
 * Program-wide settings of one desktop: switches, paths, look and feel and the recent files. The
 * constructor reads them from qplan.properties in the configuration folder and loads the licence;
 * store writes them back. The static part names the program's folders under the user's home,
 * the sampling step of the quick simulation and the log4j setup.
 */
package de.lormezo.qplan.gui;

import com.normenix.license.License;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;
import java.util.Vector;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;

public class GlobalProperties {

	/**
	 * Sampling step of the quick simulation in milliseconds: one QuickPferdeDatum per interval.
	 */
	public static long qpdIntervallInMsec = 50;

	/**
	 * Number of recent files kept by newLoadFile.
	 */
	static final int ANZAHL_LETZTE_DATEIEN = 10;

	boolean desktopZeigeWelcomeScreen = true;
	boolean desktopZeigeVerlassenDialog = true;
	boolean quadrillenEditorFormationUebernehmenDialog = true;
	boolean quadrillenEditorUebernehmeFormationenFuerNeueFiguren = false;
	/**
	 * Class name of the stored look and feel; null while none is stored.
	 */
	String lookAndFeel = null;
	File quadrillenSavePath = new File(System.getProperty("user.home"));
	String mediaPath = System.getProperty("user.home");
	/**
	 * Recent files as absolute paths, newest first.
	 */
	Vector loadFileNames = new Vector();

	/**
	 * Licence read by loadLicenseManager; null if there is no license.lic or it cannot be read.
	 */
	License license = null;

	/**
	 * Reads the stored settings and the licence.
	 */
	public GlobalProperties() {
		load();
		loadLicenseManager();
	}

	/**
	 * Programmverzeichnis im Home des Benutzers, z.B. /home/max/.quadrillenplaner/
	 */
	static String getProgrammDir() {
		return System.getProperty("user.home") + File.separator + ".quadrillenplaner" + File.separator;
	}

	/**
	 * Konfigurationsverzeichnis (wird angelegt), endet mit File.separator.
	 */
	public static String getConfPath() {
		String conf = getProgrammDir() + "conf" + File.separator;
		new File(conf).mkdirs();
		return conf;
	}

	/**
	 * Temporaeres Verzeichnis fuer die Medien und SVG-Grafiken eines Plans (wird angelegt), endet
	 * mit File.separator.
	 */
	public static String getTempDir() {
		String temp = getProgrammDir() + "temp" + File.separator;
		new File(temp).mkdirs();
		return temp;
	}

	/**
	 * Gives the logger a console appender and the level INFO.
	 */
	public static void configureLog4j(Logger logger) {
		logger.addAppender(new ConsoleAppender(new PatternLayout("%-5p %c - %m%n")));
		logger.setLevel(Level.INFO);
	}

	File getPropertiesFile() {
		return new File(getConfPath() + "qplan.properties");
	}

	/**
	 * Reads the stored values; a missing or unreadable file leaves the defaults.
	 */
	void load() {
		Properties p = new Properties();
		File file = getPropertiesFile();
		if (!file.exists()) return;
		try {
			FileInputStream fis = new FileInputStream(file);
			try {
				p.load(fis);
			} finally {
				fis.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		desktopZeigeWelcomeScreen = Boolean.valueOf(p.getProperty("DESKTOP_ZEIGE_WELCOMESCREEN", "" + desktopZeigeWelcomeScreen)).booleanValue();
		desktopZeigeVerlassenDialog = Boolean.valueOf(p.getProperty("DESKTOP_ZEIGE_VERLASSENDIALOG", "" + desktopZeigeVerlassenDialog)).booleanValue();
		quadrillenEditorFormationUebernehmenDialog = Boolean.valueOf(p.getProperty("EDITOR_FORMATION_UEBERNEHMEN_DIALOG", "" + quadrillenEditorFormationUebernehmenDialog)).booleanValue();
		quadrillenEditorUebernehmeFormationenFuerNeueFiguren = Boolean.valueOf(p.getProperty("EDITOR_UEBERNEHME_FORMATIONEN", "" + quadrillenEditorUebernehmeFormationenFuerNeueFiguren)).booleanValue();
		lookAndFeel = p.getProperty("LOOK_AND_FEEL");
		if (p.getProperty("QUADRILLEN_SAVE_PATH") != null)
			quadrillenSavePath = new File(p.getProperty("QUADRILLEN_SAVE_PATH"));
		mediaPath = p.getProperty("MEDIA_PATH", mediaPath);
		loadFileNames.clear();
		for (int i = 0; i < ANZAHL_LETZTE_DATEIEN; i++) {
			String name = p.getProperty("LOAD_FILE_" + i);
			if (name != null) loadFileNames.add(name);
		}
	}

	/**
	 * Writes all values to qplan.properties in the configuration folder; a failure is printed.
	 */
	public void store() {
		Properties p = new Properties();
		p.setProperty("DESKTOP_ZEIGE_WELCOMESCREEN", "" + desktopZeigeWelcomeScreen);
		p.setProperty("DESKTOP_ZEIGE_VERLASSENDIALOG", "" + desktopZeigeVerlassenDialog);
		p.setProperty("EDITOR_FORMATION_UEBERNEHMEN_DIALOG", "" + quadrillenEditorFormationUebernehmenDialog);
		p.setProperty("EDITOR_UEBERNEHME_FORMATIONEN", "" + quadrillenEditorUebernehmeFormationenFuerNeueFiguren);
		if (lookAndFeel != null) p.setProperty("LOOK_AND_FEEL", lookAndFeel);
		if (quadrillenSavePath != null) p.setProperty("QUADRILLEN_SAVE_PATH", quadrillenSavePath.getAbsolutePath());
		if (mediaPath != null) p.setProperty("MEDIA_PATH", mediaPath);
		for (int i = 0; i < loadFileNames.size(); i++)
			p.setProperty("LOAD_FILE_" + i, (String) loadFileNames.get(i));
		try {
			FileOutputStream fos = new FileOutputStream(getPropertiesFile());
			try {
				p.store(fos, "QuadrillenPlaner");
			} finally {
				fos.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads <conf>/license.lic, if it exists. Without a readable file no licence is held.
	 */
	public void loadLicenseManager() {
		license = null;
		File file = new File(getConfPath() + "license.lic");
		if (!file.exists()) return;
		try {
			license = License.load(file);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * True if a valid licence is loaded and its feature name is set to true.
	 */
	boolean isFeatureLicensed(String name) {
		return license != null && license.isValid() && "true".equalsIgnoreCase(license.getFeature(name));
	}

	public boolean editorLicenseEnabled() {
		return isFeatureLicensed("editor");
	}

	public boolean xpackEnabled() {
		return isFeatureLicensed("xpack");
	}

	public boolean multihorseLicenseEnabled() {
		return isFeatureLicensed("multihorse");
	}

	public boolean lightLicenseEnabled() {
		return isFeatureLicensed("light");
	}

	/**
	 * Puts fileName at the top of the recent files; an older entry of the same name is removed and
	 * the list keeps at most ANZAHL_LETZTE_DATEIEN entries.
	 */
	public void newLoadFile(String fileName) {
		loadFileNames.remove(fileName);
		loadFileNames.insertElementAt(fileName, 0);
		while (loadFileNames.size() > ANZAHL_LETZTE_DATEIEN)
			loadFileNames.removeElementAt(loadFileNames.size() - 1);
	}

	/**
	 * Recent files, newest first (the live list).
	 */
	public Vector getLoadFileNames() {
		return loadFileNames;
	}

	public String getLookAndFeel() {
		return lookAndFeel;
	}

	public void setLookAndFeel(String lookAndFeel) {
		this.lookAndFeel = lookAndFeel;
	}

	public File getQuadrillenSavePath() {
		return quadrillenSavePath;
	}

	public void setQuadrillenSavePath(File quadrillenSavePath) {
		this.quadrillenSavePath = quadrillenSavePath;
	}

	public String getMediaPath() {
		return mediaPath;
	}

	public void setMediaPath(String mediaPath) {
		this.mediaPath = mediaPath;
	}

	/**
	 * Folder for exported and loaded speed profiles: vprofiles in the configuration folder.
	 */
	public File getVProfilePath() {
		File vprofiles = new File(getConfPath() + "vprofiles");
		vprofiles.mkdirs();
		return vprofiles;
	}

	public boolean isDesktopZeigeWelcomeScreen() {
		return desktopZeigeWelcomeScreen;
	}

	public void setDesktopZeigeWelcomeScreen(boolean desktopZeigeWelcomeScreen) {
		this.desktopZeigeWelcomeScreen = desktopZeigeWelcomeScreen;
	}

	public boolean isDesktopZeigeVerlassenDialog() {
		return desktopZeigeVerlassenDialog;
	}

	public void setDesktopZeigeVerlassenDialog(boolean desktopZeigeVerlassenDialog) {
		this.desktopZeigeVerlassenDialog = desktopZeigeVerlassenDialog;
	}

	public boolean isQuadrillenEditorFormationUebernehmenDialog() {
		return quadrillenEditorFormationUebernehmenDialog;
	}

	public void setQuadrillenEditorFormationUebernehmenDialog(boolean quadrillenEditorFormationUebernehmenDialog) {
		this.quadrillenEditorFormationUebernehmenDialog = quadrillenEditorFormationUebernehmenDialog;
	}

	public void setQuadrillenEditorUebernehmeFormationenFuerNeueFiguren(boolean uebernehmen) {
		this.quadrillenEditorUebernehmeFormationenFuerNeueFiguren = uebernehmen;
	}
}
