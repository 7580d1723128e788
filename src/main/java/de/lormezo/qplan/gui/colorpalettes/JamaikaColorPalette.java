/*
 * Three-color palette cycling black, yellow and green, so the fourth Pferd gets black again.
 */
package de.lormezo.qplan.gui.colorpalettes;

import java.awt.Color;

public class JamaikaColorPalette extends AbstractColorPalette {
	public JamaikaColorPalette() {
		colors.add(new Color(0, 0, 0));
		colors.add(new Color(255, 255, 20));
		colors.add(new Color(20, 255, 20));
	}
	public String toString () {
		return "Jamaika 3";
	}
}
