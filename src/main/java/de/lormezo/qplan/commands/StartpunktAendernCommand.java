/*
 * Moves the start point of a straight track element, with undo restoring the previous point.
 */
package de.lormezo.qplan.commands;

import de.lormezo.qplan.model.GeradeSpurelement;

import java.awt.geom.Point2D;

/**
 * Klasse StartpunktAendernCommand wird beim Verschieben des Startpunktes eines GeradeSpurElements benutzt.
 */


public class StartpunktAendernCommand implements Command {

	Point2D.Double punkt;
	Point2D.Double beforePunkt;
	GeradeSpurelement gse;
	CommandCentral cc;
	
	public StartpunktAendernCommand(GeradeSpurelement gse, Point2D.Double punkt, CommandCentral cc) {
		this.gse=gse;
		// Captured at construction, so a merged series of drags undoes to the point before the
		// first drag.
		this.beforePunkt=gse.getStartpunkt();
		this.punkt=punkt;
		this.cc=cc;
	}

	public void glue(Command previousCommand) {
		// Merges repeated moves of the same element: the previous command takes the new point and
		// this one is removed from the command list. This leaves a single undo step per drag.
		if (previousCommand.getClass()==this.getClass()){
			if (((StartpunktAendernCommand)previousCommand).gse==this.gse){
				((StartpunktAendernCommand)previousCommand).punkt=this.punkt;
				cc.commands.remove(this);				//und remove this command
			}
		}

	}

	public boolean undoable() {
		return true;
	}

	public void undo() {
		this.gse.setExpliziterStartpunkt(this.beforePunkt);
	}

	public void execute() {
		
		// Only the group's lead horse may change the track; undo still resets the point.
		if (this.gse.getParent().getPferd().getLeitPferd()!=null) return;		//wenn das Pferd Gruppenpferd ist, kann die Spur nicht direkt geändert werden!
		
		gse.setExpliziterStartpunkt(this.punkt);
	}

}
