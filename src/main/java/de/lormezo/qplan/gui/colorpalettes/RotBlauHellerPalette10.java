/*
 * Ten colors in red and blue pairs, each pair lighter than the one before. Because the size is
 * even, Pferde with odd numbers always get reds and even numbers get blues.
 */
package de.lormezo.qplan.gui.colorpalettes;

import java.awt.Color;

public class RotBlauHellerPalette10 extends AbstractColorPalette {
	public RotBlauHellerPalette10() {
		colors.add(new Color(255, 0, 0));
		colors.add(new Color(0, 0, 255));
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
		return "Rot-Blau (heller werdend) 10";
	}
}
