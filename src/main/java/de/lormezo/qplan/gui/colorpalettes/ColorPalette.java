/*
 * Contract for a cyclic color list with a size and a display name.
 */
package de.lormezo.qplan.gui.colorpalettes;

import java.awt.Color;

public interface ColorPalette {
	Color getColor(int value);
	int size();
	String toString();
}
