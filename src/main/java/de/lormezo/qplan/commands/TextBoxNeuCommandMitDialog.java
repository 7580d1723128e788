/*
 * Creates a new, initially empty text box on the figure and lets the user fill it in a dialog. It
 * then appends the box to the figure's list and redraws the editor. The list position is recorded
 * so that undo can take the same box out again.
 */
package de.lormezo.qplan.commands;

import de.lormezo.qplan.gui.ReitbahnEditorPanel;
import de.lormezo.qplan.gui.TextBoxJDialog;
import de.lormezo.qplan.model.Figur;
import de.lormezo.qplan.model.TextBox;

public class TextBoxNeuCommandMitDialog implements Command {
	
	Figur situation;
	ReitbahnEditorPanel reitbahnPanel;
	TextBox neuBox;
	/**
	 * Position of the added box in situation's text box list, set at the end of execute.
	 */
	int indexTextBox;
	
	public TextBoxNeuCommandMitDialog(Figur situation, ReitbahnEditorPanel reitbahnPanel) {
		this.situation=situation;
		this.reitbahnPanel=reitbahnPanel;
	}
	
	@Override
	public void glue(Command previousCommand) {
	}

	@Override
	public boolean undoable() {
		return true;
	}

	@Override
	public void undo() {
		// Removes by position, not by object, so it relies on indexTextBox still pointing at this
		// box.
		situation.getTextBoxes().remove(indexTextBox);
		reitbahnPanel.getQuadrillenEditor().refreshTabbedPane();
		reitbahnPanel.getQuadrillenEditor().repaintReitbahn();
		
	}

	@Override
	public void execute() {
		neuBox=new TextBox(situation);
		neuBox.setText("");
		TextBoxJDialog tbd=new TextBoxJDialog(reitbahnPanel.getQuadrillenEditor().getParentJFrame(), true, neuBox,true,reitbahnPanel);
		// The box is added only after this call, so whatever the dialog set on neuBox is in place
		// by then.
		tbd.setVisible(true);
		if(neuBox!=null) situation.getTextBoxes().add(neuBox);
		reitbahnPanel.getQuadrillenEditor().refreshTabbedPane();
		reitbahnPanel.getQuadrillenEditor().repaintReitbahn();
		indexTextBox=situation.getTextBoxes().size()-1;
	}

}
