/*
 * Removes a text box from its figure and reinserts it at its old position on undo.
 */
package de.lormezo.qplan.commands;

import de.lormezo.qplan.gui.ReitbahnEditorPanel;
import de.lormezo.qplan.model.Figur;
import de.lormezo.qplan.model.TextBox;

public class TextBoxEntfernenCommand implements Command {

	TextBox textbox;
	ReitbahnEditorPanel reitbahnEditorPanel;
	int index;
	Figur figur;
	
	public TextBoxEntfernenCommand(TextBox textbox, ReitbahnEditorPanel reitbahnEditorPanel) {
		this.textbox=textbox;
		this.reitbahnEditorPanel=reitbahnEditorPanel;
		this.figur=textbox.getSituation();
		// Index taken at construction, before removal, so undo can put the box back where it was.
		this.index=textbox.getSituation().getTextBoxes().indexOf(textbox);
	}

	public void glue(Command previousCommand) {

	}

	public boolean undoable() {
		return true;
	}

	public void undo() {
		figur.getTextBoxes().insertElementAt(textbox, index);
		reitbahnEditorPanel.repaint();
		reitbahnEditorPanel.refreshTabbedPane();
		
	}

	public void execute() {
		figur.getTextBoxes().removeElement(textbox);
		reitbahnEditorPanel.repaint();
		reitbahnEditorPanel.refreshTabbedPane();

	}

}
