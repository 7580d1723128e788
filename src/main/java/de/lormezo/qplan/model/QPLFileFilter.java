/*
 * JFileChooser filter accepting plan files (*.qpl in any case) and all directories, so users can
 * browse folders.
 */
package de.lormezo.qplan.model;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Quadrillenplan-Datei Filefilter
 */
public class QPLFileFilter extends FileFilter {

	@Override()
	public boolean accept(File file) {
		if (file.isDirectory()) {
			return true;
		}
		return file.getName().toUpperCase().endsWith(".QPL");
	}

	@Override()
	public String getDescription() {
		return "Quadrillenpläne (*.qpl)";
	}
}
