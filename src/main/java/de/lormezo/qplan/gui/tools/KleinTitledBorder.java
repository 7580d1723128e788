/*
 * TitledBorder subclass whose constructors apply the small plain title font from GuiStyles and
 * black title text; the no-argument form starts with an empty title.
 */
package de.lormezo.qplan.gui.tools;

import java.awt.Color;

import javax.swing.border.TitledBorder;

/**
* Titled-Border mit dem kleinen Format der Software
*/
public class KleinTitledBorder extends TitledBorder{
public KleinTitledBorder(){
super("");
super.setTitleFont(GuiStyles.borderTitleKleinFont);
super.setTitleColor(Color.black);
}
public KleinTitledBorder(String title){
super(title);
super.setTitleFont(GuiStyles.borderTitleKleinFont);
super.setTitleColor(Color.black);
}
}
