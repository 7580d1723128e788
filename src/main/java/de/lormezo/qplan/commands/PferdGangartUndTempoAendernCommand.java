/*
 * Records one undoable change of a horse's gait symbol and tempo. Old values are read in the
 * constructor, so build it before the horse changes. execute and undo write one pair or the other,
 * recompute the croup point and refresh the views.
 */
package de.lormezo.qplan.commands;

import de.lormezo.qplan.gui.QuadrillenEditor;
import de.lormezo.qplan.model.Pferd;

public class PferdGangartUndTempoAendernCommand implements Command  {


	
	Pferd pferd;
	QuadrillenEditor qe;
	
	
	int altGangartSymbol;
	int altTempo;
	
	int neuGangartSymbol;
	int neuTempo;
	
	public PferdGangartUndTempoAendernCommand(QuadrillenEditor qe, Pferd pferd, int gangartSymbol, int tempo){
		
		this.pferd=pferd;
		this.qe=qe;
				
		this.neuGangartSymbol=gangartSymbol;
		this.neuTempo=tempo;
			
		this.altGangartSymbol=pferd.getGangartSymbol();
		this.altTempo=pferd.getTempo();
		
	}
		
	public void glue(Command command) {
		return;	
	}

	public boolean undoable() {
		return true;
	}

	public void undo() {
		
		pferd.setTempo(this.altTempo);
		pferd.setGangartSymbol(this.altGangartSymbol);
			
		// Recomputed after both values are set, so the croup point matches the final gait and
		// tempo.
		pferd.updateKruppenPunkt();
		
		
		qe.getReitbahnPanel().repaint();
		qe.repaintReitbahn();
		
		qe.refreshTabbedPane();
		
	}

	public void execute() {
		
		this.pferd.setTempo(this.neuTempo);
	
		this.pferd.setGangartSymbol(this.neuGangartSymbol);
		
		pferd.updateKruppenPunkt();
		
		
		qe.getReitbahnPanel().repaint();
		qe.repaintReitbahn();
		
		qe.refreshTabbedPane();
		
	}

}
