/*
 * Static holder of the fonts and colours shared by the GUI, read directly by the border classes
 * and other components. All fields are non-final, so any code can replace a style at run time.
 */
package de.lormezo.qplan.gui.tools;

import java.awt.Color;
import java.awt.Font;

/**
* Definiert sämtliche Schriftarten und Schriftfarben innerhalb der Software
*/
public class GuiStyles {
	
	/**
	 * Declared before the fonts because static fields initialise in textual order; placed below
	 * them, the font names would still be null when the Font objects are built.
	 */
	static String labelfontstring="Tahoma";
	static String buttonfontstring="Dialog";
	static Color darkblue = new Color(0,0,128);
	
	public static Font eingabeFont = new Font("Monospaced", Font.BOLD, 12);	
	public static Font borderTitleGrossFont = new Font(labelfontstring, Font.BOLD, 12);
	public static Color borderTitleGrossFontFarbe = darkblue;
	public static Font borderTitleKleinFont = new Font(labelfontstring, Font.PLAIN, 10);
	public static Font buttonDefaultFont = new Font(buttonfontstring, Font.BOLD, 11);
	public static Font buttonFont = new Font(buttonfontstring, Font.PLAIN, 11);
	public static Font buttonKleinFont = new Font(buttonfontstring, Font.PLAIN, 10);
	public static Font labelFont = new Font(labelfontstring, Font.PLAIN, 11);
	public static Font labelKleinFont = new Font(labelfontstring, Font.PLAIN, 10);
	public static Font labelKleinBoldFont = new Font(labelfontstring, Font.BOLD, 10);
	/**
	 * Refers to the same Font instance as eingabeFont at class load; reassigning eingabeFont later
	 * leaves this field unchanged.
	 */
	public static Font tableFont = eingabeFont;
	public static Font htmlViewerFont = new Font("SansSerif", Font.PLAIN, 11);

}
