/*
 * Holds one undoable change of a horse's bend, sideways flexion, head flexion and its
 * normalisation flag. The constructor reads the old values from the horse at once, so the command
 * must be built before anything changes the horse. execute writes the new set and undo writes the
 * old set back. Both then recompute the croup point and refresh the arena panel and the tabbed
 * pane.
 */
package de.lormezo.qplan.commands;

import de.lormezo.qplan.gui.QuadrillenEditor;
import de.lormezo.qplan.model.Pferd;

public class PferdBiegungUndStellungAendernCommand implements Command  {


	
	Pferd pferd;
	QuadrillenEditor qe;
	boolean neuNormalisiere;
	boolean altNormalisiere;
	
	double neubiegung;
	double neustellung;
	double neustellungKopf;
	double altbiegung;
	double altstellung;
	double altstellungKopf;
	
	
	public PferdBiegungUndStellungAendernCommand(QuadrillenEditor qe, Pferd pferd, boolean normalisiere,  double biegung, double stellung, double stellungKopf){
		
		this.pferd=pferd;
		this.qe=qe;
		
		
		this.neuNormalisiere=normalisiere;
		// Captured here rather than in execute, so the state before the command is the one undo
		// restores.
		this.altNormalisiere=pferd.isNormalisierenZulassen();
		
		this.neustellung=stellung;
		this.neubiegung=biegung;
		this.neustellungKopf=stellungKopf;
				
		this.altstellung=pferd.getStellungSeitwaerts();
		this.altstellungKopf=pferd.getStellungKopf();
		this.altbiegung=pferd.getBiegung();
		
	}
	

	
	public void glue(Command command) {
		return;
		
	}

	public boolean undoable() {
		return true;
	}

	public void undo() {
		
		pferd.setNormalisierenZulassen(this.altNormalisiere);
		
		pferd.setBiegung(this.altbiegung);
		pferd.setStellungKopf(this.altstellungKopf);
		pferd.setStellungSeitwaerts(this.altstellung);
			
		// Runs after all three angles are set, because the croup point is derived from the final
		// pose.
		pferd.updateKruppenPunkt();
		
		
		qe.getReitbahnPanel().repaint();
		qe.repaintReitbahn();
		
		qe.refreshTabbedPane();
		
	}

	public void execute() {
		
		this.pferd.setNormalisierenZulassen(this.neuNormalisiere);
		
		pferd.setBiegung(this.neubiegung);
		pferd.setStellungKopf(this.neustellungKopf);
		pferd.setStellungSeitwaerts(this.neustellung);
		
		
		pferd.updateKruppenPunkt();
		
		
		qe.getReitbahnPanel().repaint();
		qe.repaintReitbahn();
		
		qe.refreshTabbedPane();
		
	}

}
