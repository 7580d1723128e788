/*
 * Edits a text box through a modal dialog, with undo restoring a clone taken before the dialog
 * opened. The dialog can also delete the box; a drop in the figure's box count marks that case.
 * undo then reinserts the old box at its index, or replaces the edited one there.
 */
package de.lormezo.qplan.commands;

import de.lormezo.qplan.gui.ReitbahnEditorPanel;
import de.lormezo.qplan.gui.TextBoxJDialog;
import de.lormezo.qplan.model.Figur;
import de.lormezo.qplan.model.TextBox;

public class TextBoxBearbeitenCommand implements Command {


	TextBox textBox;
	TextBox oldTextBox;
	/**
	 * Given by the caller; undo inserts or replaces at this index, so it must match the box's
	 * place in the figure's list.
	 */
	int indexTextBox;
	boolean removed=false;
	Figur figur;
	ReitbahnEditorPanel reitbahnPanel;
	
	
	public TextBoxBearbeitenCommand(TextBox textBox, int indexTextBox, Figur figur, ReitbahnEditorPanel reitbahnPanel) {
		this.textBox=textBox;
		this.indexTextBox=indexTextBox;
		this.figur=figur;
		this.reitbahnPanel=reitbahnPanel;
	}

	public void glue(Command previousCommand) {

	}

	public boolean undoable() {
		return true;
	}

	public void undo() {
		if (removed){
			figur.getTextBoxes().insertElementAt(oldTextBox, indexTextBox);	//hinzufügen
		}else{
			figur.getTextBoxes().remove(indexTextBox);
			figur.getTextBoxes().insertElementAt(oldTextBox, indexTextBox);
		}
		
		reitbahnPanel.getQuadrillenEditor().refreshTabbedPane();
		reitbahnPanel.getQuadrillenEditor().repaintReitbahn();
		
		reitbahnPanel.setSelektierteTextBox(oldTextBox);

	}

	public void execute() {
		// Cloned before the dialog opens, so the clone holds the state before the edit.
		this.oldTextBox=textBox.clone(figur);  //alte TexBox merken
		
		
		// Box count before the dialog; a smaller count afterwards means the dialog removed a box.
		int removecount=figur.getTextBoxes().size();
		TextBoxJDialog tbd=new TextBoxJDialog(
				reitbahnPanel.getQuadrillenEditor().getParentJFrame(), 
				true, 	//modal 
				textBox, 
				false,	//wird nicht gleich hinzugefügt
				reitbahnPanel);
		
		// Blocks until the dialog closes, because the dialog is modal.
		tbd.setVisible(true);

		if (removecount>figur.getTextBoxes().size()) removed=true;
		
		reitbahnPanel.getQuadrillenEditor().refreshTabbedPane();
		reitbahnPanel.getQuadrillenEditor().repaintReitbahn();
		
		reitbahnPanel.setSelektierteTextBox(this.textBox);

	}

}
