/*
 * Eight strongly differing colors, so neighbouring Pferde are easy to tell apart.
 */
package de.lormezo.qplan.gui.colorpalettes;

import java.awt.Color;

public class ContrastPalette extends AbstractColorPalette {
	public ContrastPalette() {
		colors.add(new Color(0, 0, 0));
		colors.add(new Color(255, 0, 0));
		colors.add(new Color(0, 0, 255));
		colors.add(new Color(0, 160, 0));
		colors.add(new Color(255, 128, 0));
		colors.add(new Color(160, 0, 160));
		colors.add(new Color(0, 190, 190));
		colors.add(new Color(128, 64, 0));
	}
	public String toString () {
		return "Kontrast";
	}
}
