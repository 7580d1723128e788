/*
 * Applies a formation declarator to one figure in place, recalculates every track in the plan and
 * redraws. The constructor clones the figure as a snapshot, so undo restores the state at
 * construction time rather than at execute, putting the snapshot into the plan's list at the same
 * position.
 */
package de.lormezo.qplan.commands;

import de.lormezo.qplan.gui.ReitbahnEditorPanel;
import de.lormezo.qplan.model.Figur;
import de.lormezo.qplan.model.FormationenDeklarator;

/**
 * Bildet die explizite Pferdeliste des FormationenDeklarators auf eine Figur ab.
 *
 */

public class FormationenAnwendenCommand implements Command {

	Figur altFigur;
	Figur figur;
	FormationenDeklarator formationenDeklarator;
	FormationenDeklarator altFormationenDeklarator;
	ReitbahnEditorPanel rep;
	
	public FormationenAnwendenCommand(Figur fig, FormationenDeklarator fd, ReitbahnEditorPanel rep){
		altFigur=fig.clone(fig.getQuadrillenPlan());
		this.figur=fig;
		this.rep=rep;
		this.formationenDeklarator=fd;
		
		altFormationenDeklarator=FormationenDeklarator.erzeugeFormationenDeklaratorVonFigur(fig);
		
	}

	public void glue(Command previousCommand) {

	}

	public boolean undoable() {
		return true;
	}
	
	public void undo() {
		// The position is found with indexOf on the current figure, so that figure must still be
		// in the plan's list.
		figur.getQuadrillenPlan().getFiguren().setElementAt(altFigur, figur.getQuadrillenPlan().getFiguren().indexOf(figur));
		//Spuren koennen sich geaendert haben:
		altFigur.getQuadrillenPlan().alleSpurenNeuBerechnen();
		
		rep.setSituation(altFigur);
		rep.getQuadrillenEditor().zeichneAlleFigurenNeu();
		rep.refreshTabbedPane();
	}

	public void execute() {
		formationenDeklarator.wendeDichAufFigurAn(figur);
		figur.getQuadrillenPlan().alleSpurenNeuBerechnen();
		rep.getQuadrillenEditor().zeichneAlleFigurenNeu();
		rep.refreshTabbedPane();
	}
}
