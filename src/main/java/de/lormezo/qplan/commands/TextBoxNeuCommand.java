/*
 * Adds a text box with preset text without showing the dialog. It reuses the parent's fields and
 * undo, so removal by index works the same.
 */
package de.lormezo.qplan.commands;

import de.lormezo.qplan.gui.ReitbahnEditorPanel;
import de.lormezo.qplan.gui.TextBoxJDialog;
import de.lormezo.qplan.model.Figur;
import de.lormezo.qplan.model.TextBox;

/**
 * Erzeugt und fügt eine TextBox hinzu. Der Text wird vorgegeben,
 * der Dialog wird dabei nicht angezeigt.
 * 
 * 
 *
 */
public class TextBoxNeuCommand extends TextBoxNeuCommandMitDialog{
	
	String text;
	
	public TextBoxNeuCommand(Figur situation, ReitbahnEditorPanel reitbahnPanel, String text) {
		super(situation, reitbahnPanel);
		this.text=text;
	}
	
	@Override
	public void execute() {
		neuBox=new TextBox(situation);
		neuBox.setText(text);
		// The dialog is constructed but never shown; okHelper applies the given text as if the
		// user had confirmed it.
		TextBoxJDialog tbd=new TextBoxJDialog(reitbahnPanel.getQuadrillenEditor().getParentJFrame(), true, neuBox,true,reitbahnPanel);
		tbd.okHelper(text);
		if(neuBox!=null) situation.getTextBoxes().add(neuBox);
		reitbahnPanel.getQuadrillenEditor().refreshTabbedPane();
		reitbahnPanel.getQuadrillenEditor().repaintReitbahn();
		// The box was appended, so it sits at the last index, which undo removes; this holds only
		// while nothing else is appended after it.
		indexTextBox=situation.getTextBoxes().size()-1;
	}

}
