/*
 * Sets the length of one straight track element; undo restores the length read at construction.
 */
package de.lormezo.qplan.commands;

import de.lormezo.qplan.model.GeradeSpurelement;

public class GeradenLaengeAendernCommand implements Command {

	double laenge;
	double beforeLaenge;
	GeradeSpurelement gse;
	CommandCentral cc;
	
	public GeradenLaengeAendernCommand(GeradeSpurelement g, double laenge, CommandCentral cc){
		gse=g;
		beforeLaenge=g.getLaenge();
		this.laenge=laenge;
		this.cc=cc;
	}
	
	public void glue(Command c) {
		// Consecutive edits of the same element merge: the earlier command takes over the new
		// length but keeps its original one, and this command leaves the list, so one undo
		// restores the first length.
		if (c.getClass()==this.getClass()) {
			if (((GeradenLaengeAendernCommand)c).gse==gse) {
				((GeradenLaengeAendernCommand)c).laenge=laenge;
				cc.commands.remove(this);
			}
		}
	}

	public boolean undoable() {
		return true;
	}

	public void undo() {
		gse.setLaenge(beforeLaenge);
	}

	public void execute() {
		if (gse.getParent().getPferd().getLeitPferd()!=null){
			return;
		}
		gse.setLaenge(laenge);
	}
}
