/*
 * JFileChooser filter accepting only MPG, AVI and MPEG1 files by case-insensitive extension, plus
 * directories so folders stay navigable.
 */
package de.lormezo.qplan.gui.tools;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
* AVI/Video-Datei Filefilter
*/
public class VideoFileFilter extends FileFilter {

	@Override()
	public boolean accept(File file) {
		// Upper-casing makes ".avi" and ".AVI" match alike.
		String filename = file.getAbsolutePath().toUpperCase();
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
		return "Video Dateien";
	}
}
