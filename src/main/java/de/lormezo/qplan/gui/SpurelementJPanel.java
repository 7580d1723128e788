/*
 * Lets the editor refresh a track element panel after a change, ask whether it is an arc, and get
 * its context menu.
 */
package de.lormezo.qplan.gui;

import javax.swing.JPopupMenu;

public interface SpurelementJPanel {
	/** Wenn sich am Spurelement etwas geändert hat, wird die Darstellung aktualisiert.
	 */
	public void refresh();
	
	public boolean isArc();
	
	public JPopupMenu getPopupMenu();
}
