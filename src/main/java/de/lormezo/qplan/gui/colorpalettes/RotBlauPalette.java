/*
 * Two colors, red and blue, so Pferde with odd numbers get red and even numbers get blue.
 */
package de.lormezo.qplan.gui.colorpalettes;

import java.awt.Color;

public class RotBlauPalette extends AbstractColorPalette {
	public RotBlauPalette() {
		colors.add(new Color(255, 0, 0));
		colors.add(new Color(0, 0, 255));
	}
	public String toString () {
		return "Rot und Blau";
	}
}
