/*
 * Changes the radius of a turn, merging consecutive changes to the same turn into one undo step
 * like the other edit commands.
 */
package de.lormezo.qplan.commands;

import de.lormezo.qplan.model.HandWendung;

public class HandWendungRadiusAendernCommand implements Command {

	double radius;
	double beforeRadius;
	HandWendung ase;
	int aseindex=0;
	CommandCentral cc;
	
	public HandWendungRadiusAendernCommand(HandWendung g, double radius, CommandCentral cc){
		ase=g;
		beforeRadius=g.getRadius();
		this.radius=radius;
		this.cc=cc;
	}
	
	public void glue(Command c) {
		if (c.getClass()==this.getClass()) {
			if (((HandWendungRadiusAendernCommand)c).ase==ase) {
				((HandWendungRadiusAendernCommand)c).radius=radius;
				cc.commands.remove(this);
			}
		}
	}

	public boolean undoable() {
		return true;
	}

	public void undo() {
		// undo fetches the turn again from its track by the index recorded in execute and resets
		// the radius read at construction.
		ase=(HandWendung)ase.getParent().getSpurelemente().get(aseindex);
		ase.setRadius(beforeRadius);
	}

	public void execute() {
		aseindex=ase.getParent().getSpurelemente().indexOf(ase);
		if (ase.getParent().getPferd().getLeitPferd()!=null){
			return;
		}
		ase.setRadius(radius);
	}
}
