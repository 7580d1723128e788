/*
 * Command that sets the radius of a circle element and restores the radius it had at construction
 * time on undo.
 */
package de.lormezo.qplan.commands;

import de.lormezo.qplan.model.ArcSpurelement;

/**
 * Radius von Arc-Spurelementen (=Volten) ändern
 * 
 *
 */
public class VoltenRadiusAendernCommand implements Command {
	
	double radius;
	double beforeRadius;
	ArcSpurelement ase;
	CommandCentral cc;
	
	public VoltenRadiusAendernCommand(ArcSpurelement ase, double radius, CommandCentral cc) {
		this.ase=ase;
		// Taken at construction, not in execute; after merging, the earlier command keeps its own
		// value, so undo returns to the radius before the whole series.
		this.beforeRadius=ase.getRadius();
		this.radius=radius;
		this.cc=cc;
	}
	
	@Override
	public void glue(Command previousCommand) {
		
		// Merges only with a directly preceding radius change on the same element; the newer
		// radius goes to the earlier command and this one leaves cc.commands.
		if(previousCommand.getClass()==this.getClass() && ((VoltenRadiusAendernCommand)previousCommand).ase==this.ase){
			((VoltenRadiusAendernCommand)previousCommand).radius=radius;
			cc.commands.remove(this);			
		}
	}

	@Override
	public boolean undoable() {
		return true;
	}

	@Override
	public void undo() {
		ase.setRadius(beforeRadius);
	}

	@Override
	public void execute() {
		// Elements of a horse with a lead horse stay unchanged.
		if (ase.getParent().getPferd().getLeitPferd()!=null) return;
		ase.setRadius(radius);
	}

}
