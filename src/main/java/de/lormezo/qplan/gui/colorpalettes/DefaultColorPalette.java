/*
 * Palette with only black, so every Pferd's Spurfarbe becomes black.
 */
package de.lormezo.qplan.gui.colorpalettes;

import java.awt.Color;

public class DefaultColorPalette extends AbstractColorPalette {
	public DefaultColorPalette() {
		colors.add(new Color(0, 0, 0));
	}
	public String toString () {
		return "Standard (Schwarz)";
	}
}
