/*
 * Deletes a horse from every figure of the plan and can put it back. execute finds the horse by
 * its number in each figure, removes it and stores the removed objects in figure order. undo adds
 * each stored horse back to the figure at the same index.
 */
package de.lormezo.qplan.commands;

import de.lormezo.qplan.gui.QuadrillenEditor;
import de.lormezo.qplan.model.Figur;
import de.lormezo.qplan.model.Pferd;

import java.util.Vector;

public class PferdLoeschenCommand implements Command {
	QuadrillenEditor qe;
	Pferd pferd;
	/**
	 * Entry i is the horse removed from figure i. undo depends on this pairing.
	 */
	Vector pferdUeberAlleFiguren=new Vector(); 

	public PferdLoeschenCommand(Pferd pferd, QuadrillenEditor qe) {
		this.pferd=pferd;
		this.qe=qe;
		
		
	}

	public void glue(Command previousCommand) {

	}

	public boolean undoable() {
		return true;
	}

	public void undo() {

		if (this.undoable()==false) return;
		for (int i=0;i<pferdUeberAlleFiguren.size();i++){
			((Figur)qe.getQuadrillenPlan().getFiguren().get(i)).getPferde().add(pferdUeberAlleFiguren.get(i));
		
		}
		// Selects the horse whose number equals the horse count of the shown situation, e.g. with
		// 3 horses left, horse number 3.
		qe.getReitbahnPanel().setSelektiertesPferd(qe.getReitbahnPanel().getSituation().getPferdMitNummer(qe.getReitbahnPanel().getSituation().getPferde().size()));
		qe.refreshTabbedPane();
		qe.repaintReitbahn();
		
	}

	public void execute() {
		for (int i=0;i<pferd.getFigur().getQuadrillenPlan().getFiguren().size();i++){
		
			Figur situation=(Figur)pferd.getFigur().getQuadrillenPlan().getFiguren().get(i);
			
			// Horses are matched by number across figures, not by object, because each figure
			// holds its own copy.
			Pferd loeschPferd=situation.getPferdMitNummer(this.pferd.getNummer());
			
			pferdUeberAlleFiguren.add((Pferd)situation.getPferde().remove(situation.getPferde().indexOf(loeschPferd)));						
			
			
		}
	
		qe.getReitbahnPanel().setSelektiertesPferd(qe.getReitbahnPanel().getSituation().getPferdMitNummer(qe.getReitbahnPanel().getSituation().getPferde().size()));
		qe.refreshTabbedPane();
		qe.repaintReitbahn();
		
		
		
	}

}
