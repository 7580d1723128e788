/*
 * Contract for a window that supplies extra menus and can register or unregister them.
 */
package de.lormezo.qplan.gui;

import javax.swing.JMenu;

public interface QPLFlexibleMenu {
	public JMenu[] getFlexibleMenu();
	public void register();
	public void unregister();
}
