/*
 * Resizes a text box so its bottom-right corner follows a dragged point, and restores both sizes
 * on undo.
 */
package de.lormezo.qplan.commands;

import de.lormezo.qplan.model.TextBox;

import java.awt.Point;

public class TextBoxGroesseAendernCommand implements Command {

	TextBox textBox;
	Point newPoint;
	int oldheight;
	int oldwidth;
	CommandCentral cc;

	public TextBoxGroesseAendernCommand(TextBox textBox, Point newPoint, CommandCentral cc) {
		this.textBox=textBox;
		this.newPoint=newPoint;
		this.cc=cc;

	}

	public void glue(Command previousCommand) {
		
		// A preceding command of the same class takes the new point and this one is dropped, so a
		// whole drag undoes in one step.
		if (previousCommand.getClass()==this.getClass()){
			((TextBoxGroesseAendernCommand)previousCommand).newPoint=newPoint;
			cc.commands.remove(this);
		}
	}

	public boolean undoable() {
		return true;
	}

	public void undo() {
		textBox.setHeight(oldheight);
		textBox.setWidth(oldwidth);
	}

	public void execute() {
		
		// Old sizes are stored before either setter runs, so the width step below is not affected
		// by the height change.
		oldheight=textBox.getHeight();
		oldwidth=textBox.getWidth();						
		// The height works out to newPoint.y minus y: with y=20, height=30 and newPoint.y=100, the
		// result is 30+(100-50)=80.
		textBox.setHeight(textBox.getHeight()//(hoehe alt) 
				+ (newPoint.y 				// + (B-A) 
						- ((textBox.getY()+textBox.getHeight()))));
		textBox.setWidth(textBox.getWidth()	//(breite alt) 
				+ (newPoint.x 		// + (B-A) 
					- ((textBox.getX()+textBox.getWidth()))));	
	}

}
