/*
 * Sixteen colors in red and blue pairs, so Pferde with odd numbers get reds and even numbers get
 * blues. The first four pairs darken from full intensity.
 */
package de.lormezo.qplan.gui.colorpalettes;

import java.awt.Color;

public class RotBlauPalette16 extends AbstractColorPalette {
	public RotBlauPalette16() {
		colors.add(new Color(255, 0, 0));
		colors.add(new Color(0, 0, 255));
		
		colors.add(new Color(192, 0, 0));
		colors.add(new Color(0, 0, 192));
		
		colors.add(new Color(128, 0, 0));
		colors.add(new Color(0, 0, 128));
		
		colors.add(new Color(64, 0, 0));
		colors.add(new Color(0, 0, 64));
		
		
		// From here on the pairs lighten instead, with the other channels rising from 30 to 160.
		colors.add(new Color(255, 30, 30));
		colors.add(new Color(30, 30, 255));
		
		colors.add(new Color(255, 90, 90));
		colors.add(new Color(90, 90, 255));

		
		colors.add(new Color(255, 128, 128));
		colors.add(new Color(128, 128, 255));
		
		colors.add(new Color(255, 160, 160));
		colors.add(new Color(160, 160, 255));
	}
	public String toString () {
		return "Rot-Blau 16";
	}
}
