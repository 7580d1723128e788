/*
 * Command that sets a text box's height so that its bottom edge lands on the y of a given point,
 * remembering the previous height for undo.
 */
package de.lormezo.qplan.commands;

import de.lormezo.qplan.model.TextBox;

import java.awt.Point;

public class TextBoxHoeheAendernCommand implements Command{
	
	TextBox textBox;
	Point newPoint;
	int oldheight;
	CommandCentral cc;
	
	public TextBoxHoeheAendernCommand(TextBox textBox, Point newPoint, CommandCentral cc) {
		this.textBox=textBox;
		this.newPoint=newPoint;
		this.cc=cc;
	}
	
	@Override
	public void glue(Command previousCommand) {
		// When the preceding command is of the same class, it takes over this target point and
		// this command drops itself from cc.commands, so consecutive resizes merge.
		if(previousCommand.getClass()==this.getClass()){
			((TextBoxHoeheAendernCommand)previousCommand).newPoint=newPoint;
			cc.commands.remove(this);			
		}
	}

	@Override
	public boolean undoable() {
		return true;
	}

	@Override
	public void undo() {
		textBox.setHeight(oldheight);
	}

	@Override
	public void execute() {
		oldheight=textBox.getHeight();
		// Simplifies to newPoint.y minus the box's y, e.g. y=50, height=30, newPoint.y=120 gives
		// 30+(120-80)=70.
		textBox.setHeight(textBox.getHeight()+(newPoint.y-(textBox.getY()+textBox.getHeight())));
	}

}
