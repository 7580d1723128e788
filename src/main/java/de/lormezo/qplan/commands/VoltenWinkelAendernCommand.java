/*
 * Command that sets the sweep angle of a circle element and recalculates the track it belongs to.
 * The previous angle is taken at construction and restored on undo. Subclasses use the no-argument
 * constructor and set ase, cc and beforeWinkel themselves.
 */
package de.lormezo.qplan.commands;

import de.lormezo.qplan.model.ArcSpurelement;

/**
 * Winkel von Arc-Spurelement (=Volten) ändern
 * 
 *
 */
public class VoltenWinkelAendernCommand implements Command {
	
	double winkel;
	double beforeWinkel;
	ArcSpurelement ase;
	CommandCentral cc;
	
	/**
	 * Leaves all fields empty; subclasses must assign ase, cc and beforeWinkel before execute or
	 * undo.
	 */
	public VoltenWinkelAendernCommand() {
		//Dummy, damit abgeleitete Klassen andere Konstruktoren haben können.
	}
	
	public VoltenWinkelAendernCommand(ArcSpurelement ase, double winkel, CommandCentral cc) {
		this.ase=ase;
		this.beforeWinkel=ase.getWinkel();
		this.winkel=winkel;
		this.cc=cc;
	}
	
	@Override
	public void glue(Command previousCommand) {
		
		// Merges only with a preceding angle change of the same class and the same element; the
		// newer angle goes to the earlier command.
		if(previousCommand.getClass()==this.getClass() && ((VoltenWinkelAendernCommand)previousCommand).ase==this.ase){
			((VoltenWinkelAendernCommand)previousCommand).winkel=winkel;
			cc.commands.remove(this);			
		}
	}

	@Override
	public boolean undoable() {
		return true;
	}

	@Override
	public void undo() {
		ase.setWinkel(beforeWinkel);
	}

	@Override
	public void execute() {
		if (ase.getParent().getPferd().getLeitPferd()!=null) return;
		ase.setWinkel(winkel);
		// Recalculates the whole track so that the following elements match the new angle.
		ase.getParent().neuBerechnen();
	}

}
