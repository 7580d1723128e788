/*
 * Sixteen colors in red and blue pairs that lighten step by step. Because the count is even,
 * Pferde with odd numbers get reds and even numbers get blues, and Pferd 17 starts over with pure
 * red.
 */
package de.lormezo.qplan.gui.colorpalettes;

import java.awt.Color;

public class RotBlauHellerPalette16 extends AbstractColorPalette {
	public RotBlauHellerPalette16() {
		colors.add(new Color(255, 0, 0));
		colors.add(new Color(0, 0, 255));
		// After the saturated first pair, the other channels rise by 32 per pair, up to 223 in the
		// last pair.
		colors.add(new Color(255, 32, 32));
		colors.add(new Color(32, 32, 255));
		colors.add(new Color(255, 64, 64));
		colors.add(new Color(64, 64, 255));
        colors.add(new Color(255, 96, 96));
        colors.add(new Color(96, 96, 255));
		colors.add(new Color(255, 128, 128));
		colors.add(new Color(128, 128, 255));
		colors.add(new Color(255, 160, 160));
		colors.add(new Color(160, 160, 255));
        colors.add(new Color(255, 192, 192));
		colors.add(new Color(192, 192, 255));
		colors.add(new Color(255, 223, 223));
		colors.add(new Color(223, 223, 255));
	}
	public String toString () {
		return "Rot-Blau (heller werdend) 16";
	}
}
