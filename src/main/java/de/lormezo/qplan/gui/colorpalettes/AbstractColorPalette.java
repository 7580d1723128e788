/*
 * Shared base for the palettes: subclass constructors fill colors, and lookups cycle through it.
 */
package de.lormezo.qplan.gui.colorpalettes;

import java.awt.Color;
import java.util.Vector;

public abstract class AbstractColorPalette implements ColorPalette {
	Vector colors = new Vector();

	public Color getColor(int value) {
		// The index wraps: with size 3, value 7 gives 1.
		for (; value >= colors.size(); value -= colors.size());
		return (Color) colors.get(value);
	}

	public int size() {
		return colors.size();
	}
}
