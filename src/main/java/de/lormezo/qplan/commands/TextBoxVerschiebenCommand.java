/*
 * Command that moves a text box's top-left corner to a given point, storing the old coordinates so
 * that undo can restore them.
 */
package de.lormezo.qplan.commands;

import de.lormezo.qplan.model.TextBox;

import java.awt.Point;

public class TextBoxVerschiebenCommand implements Command{
	
	TextBox textBox;
	Point newPoint;
	int oldx;
	int oldy;
	CommandCentral cc;
	
	public TextBoxVerschiebenCommand(TextBox textBox, Point newPoint, CommandCentral cc) {
		this.textBox=textBox;
		this.newPoint=newPoint;
		this.cc=cc;
	}
	
	@Override
	public void glue(Command previousCommand) {
		// A following move of the same text box passes its target point to the previous command and
		// removes itself from cc.commands, so a drag yields one undo step.
		if(previousCommand.getClass()==this.getClass()
				&& ((TextBoxVerschiebenCommand)previousCommand).textBox==textBox){
			((TextBoxVerschiebenCommand)previousCommand).newPoint=newPoint;
			cc.commands.remove(this);			
		}
	}

	@Override
	public boolean undoable() {
		return true;
	}

	@Override
	public void undo() {
		textBox.setX(oldx);
		textBox.setY(oldy);
		
	}

	@Override
	public void execute() {
		// Saved before overwriting; undo restores exactly these values.
		oldx=textBox.getX();
		oldy=textBox.getY();
		textBox.setX(newPoint.x);
		textBox.setY(newPoint.y);
	}

}
