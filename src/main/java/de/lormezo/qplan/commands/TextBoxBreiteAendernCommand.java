/*
 * Changes a text box's width so its right edge follows a dragged point, and restores the width on
 * undo.
 */
package de.lormezo.qplan.commands;

import de.lormezo.qplan.model.TextBox;

import java.awt.Point;

public class TextBoxBreiteAendernCommand implements Command {

	TextBox textBox;
	Point newPoint;
	int oldwidth;
	CommandCentral cc;

	public TextBoxBreiteAendernCommand(TextBox textBox, Point newPoint, CommandCentral cc) {
		this.textBox=textBox;
		this.newPoint=newPoint;
		this.cc=cc;
	}

	public void glue(Command previousCommand) {
		
		// Merges whenever the preceding command is of the same class, so a drag becomes one undo
		// step holding the last point.
		if (previousCommand.getClass()==this.getClass()){
			((TextBoxBreiteAendernCommand)previousCommand).newPoint=newPoint;
			cc.commands.remove(this);
		}
	}

	public boolean undoable() {
		return true;
	}

	public void undo() {
		textBox.setWidth(oldwidth);
	}

	public void execute() {
		
		oldwidth=textBox.getWidth();			
		// The width works out to newPoint.x minus x: with x=10, width=50 and newPoint.x=90, the
		// result is 50+(90-60)=80.
		textBox.setWidth(textBox.getWidth()	//(breite alt) 
						+ (newPoint.x 		// + (B-A) 
							- ((textBox.getX()+textBox.getWidth()))));		
	}

}
