/*
 * Eight-color palette running from purple through blue, cyan, green and yellow to orange and red,
 * so neighbouring Pferde get adjacent hues.
 */
package de.lormezo.qplan.gui.colorpalettes;

import java.awt.Color;

public class RainbowColorPalette extends AbstractColorPalette {
	public RainbowColorPalette() {
		colors.add(new Color(170, 20, 170));
		colors.add(new Color(20, 20, 255));
		colors.add(new Color(20, 130, 255));
		colors.add(new Color(20, 255, 200));
		colors.add(new Color(20, 255, 60));
		colors.add(new Color(255, 255, 20));
		colors.add(new Color(255, 120, 20));
		colors.add(new Color(255, 20, 20));
	}
	public String toString () {
		return "Regenbogen 8";
	}
}
