/*
 * Sets a circle's angle so that the horse's head ends up perpendicular to the arena. Undo comes
 * from the parent class via the angle captured in the constructor.
 */
package de.lormezo.qplan.commands;

import de.lormezo.qplan.model.ArcSpurelement;

/**
 * Reitet eine Volte so, dass der Kopf des Pferdes nachher senkrecht
 * zur Reitbahn zeigt.
 * 
 *
 */
public class VolteSenkrechtZurReitbahnCommand extends VoltenWinkelAendernCommand{
	
	public VolteSenkrechtZurReitbahnCommand(ArcSpurelement pase, CommandCentral pcc) {
		this.ase=pase;
		this.cc=pcc;
		this.beforeWinkel=pase.getWinkel();
	}
	
	@Override
	public void execute() {
		if (ase.getParent().getPferd().getLeitPferd()!=null) return;
		// Example: getStartwinkel 30 gives startwinkel 330; with radius ≤ 0, x=30; with radius >
		// 0, x=690.
		double startwinkel = 360-ase.getStartwinkel();
		double diff=ase.getWinkel();
		
		double x = 360 - startwinkel;
		
		if (ase.getRadius()>0) {
			x=360+startwinkel;
		}
		ase.setWinkel(x);
		// If the angle would not change, it is flipped by 180 so the command still has a visible
		// effect.
		if (Math.abs(diff-ase.getWinkel())<0.01) ase.setWinkel(x+180);
	}
		
	@Override
	public void glue(Command previousCommand) {
	}

}
