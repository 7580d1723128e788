/*
 * JFileChooser filter accepting MP3, WAV, MPG, AVI and MPEG1 files, matched on the upper-cased
 * absolute path so extension case does not matter, plus all directories so users can browse
 * folders.
 */
package de.lormezo.qplan.gui.tools;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
* Musik- und Video-Datei Filefilter
*/
public class MusikFileFilter extends FileFilter {

	@Override()
	public boolean accept(File file) {
		String filename = file.getAbsolutePath().toUpperCase();
		if (filename.endsWith(".MP3")) {
			return true;
		}
		if (filename.endsWith(".WAV")) {
			return true;
		}
		if (filename.endsWith(".MPG")) {
			return true;
		}
		if (filename.endsWith(".AVI")) {
			return true;
		}
		if (filename.endsWith(".MPEG1")) {
			return true;
		}
		if (file.isDirectory()){
			return true;
		}
		return false;
	}

	@Override()
	public String getDescription() {
		return "Musik und Video Dateien";
	}
}
