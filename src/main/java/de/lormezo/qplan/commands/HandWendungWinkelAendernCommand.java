/*
 * Changes the angle of a turn, merging consecutive changes to the same turn into one undo step.
 */
package de.lormezo.qplan.commands;

import de.lormezo.qplan.model.HandWendung;

public class HandWendungWinkelAendernCommand implements Command {

	double winkel;
	double beforeWinkel;
	HandWendung ase;
	CommandCentral cc;
	int aseindex=0;
	
	/**
	 * The no-argument constructor leaves ase and cc null.
	 */
	public HandWendungWinkelAendernCommand(){}
	
	public HandWendungWinkelAendernCommand(HandWendung g, double winkel, CommandCentral cc){
		ase=g;
		beforeWinkel=g.getWinkel();
		this.winkel=winkel;
		this.cc=cc;
	}
	
	public void glue(Command c) {
		if (c.getClass()==this.getClass()) {
			if (((HandWendungWinkelAendernCommand)c).ase==ase) {
				((HandWendungWinkelAendernCommand)c).winkel=winkel;
				cc.commands.remove(this);
			}
		}
	}

	public boolean undoable() {
		return true;
	}

	public void undo() {
		// The turn is looked up again by the index stored in execute, so undo acts on whatever
		// element occupies that track position.
		ase=(HandWendung)ase.getParent().getSpurelemente().get(aseindex);
		ase.setWinkel(beforeWinkel);
	}

	public void execute() {
		aseindex=ase.getParent().getSpurelemente().indexOf(ase);
		if (ase.getParent().getPferd().getLeitPferd()!=null){
			return;
		}
		ase.setWinkel(winkel);
	}
}
