/*
 * TitledBorder subclass whose constructors apply the large bold title font and dark blue colour
 * from GuiStyles; the no-argument form starts with an empty title.
 */
package de.lormezo.qplan.gui.tools;

import javax.swing.border.TitledBorder;

/**
* Titled-Border mit dem Grundformat der Software
*/
public class GrossTitledBorder extends TitledBorder{
public GrossTitledBorder(){
super("");
super.setTitleFont(GuiStyles.borderTitleGrossFont);
super.setTitleColor(GuiStyles.borderTitleGrossFontFarbe);
}
public GrossTitledBorder(String title){
super(title);
super.setTitleFont(GuiStyles.borderTitleGrossFont);
super.setTitleColor(GuiStyles.borderTitleGrossFontFarbe);
}
}
