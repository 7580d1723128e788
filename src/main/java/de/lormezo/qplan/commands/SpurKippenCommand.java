/*
 * Flips a track and recomputes every dependent track. The flip is its own inverse, so undo just
 * calls execute again. Only the lead horse of a group can flip; for a group horse execute does
 * nothing, and so does undo.
 */
package de.lormezo.qplan.commands;

import de.lormezo.qplan.gui.ReitbahnEditorPanel;
import de.lormezo.qplan.model.Spur;

public class SpurKippenCommand implements Command {

	Spur spur;
	ReitbahnEditorPanel rep;
	
	public SpurKippenCommand(Spur spur, ReitbahnEditorPanel rep) {
		this.spur=spur;
		this.rep=rep;
	}

	public void glue(Command previousCommand) {

	}

	public boolean undoable() {
		return true;
	}

	public void undo() {
		execute();	// UNDO: einfach nochmal kippen, führt zum Ausgangszustand.
	}

	public void execute() {
		if (this.spur.getPferd().getLeitPferd()!=null) return;  //nur das Führungspferd einer Gruppe kann Spur kippen.

		spur.kippen();
		// Tracks are recalculated from the inside out: this track, then the figure, then the whole
		// plan.
		spur.neuBerechnen();
		spur.getPferd().getFigur().alleSpurenNeuBerechnen();
		spur.getPferd().getFigur().getQuadrillenPlan().alleSpurenNeuBerechnen();
		rep.repaint();
		
	}

}
