/*
 * Adds a new horse at a given position and removes it again on undo. execute first checks the
 * multi-horse license and stops with a warning if it is off. Otherwise it builds the horse in the
 * first figure, numbered one above the current count, selects it and adds it. undo removes the
 * horse with that number from every figure.
 */
package de.lormezo.qplan.commands;

import de.lormezo.qplan.gui.EditorCommands;
import de.lormezo.qplan.gui.QuadrillenEditor;
import de.lormezo.qplan.model.Figur;
import de.lormezo.qplan.model.Pferd;
import de.lormezo.qplan.model.PferdUndReiterEinstellungen;
import de.lormezo.qplan.model.QuadrillenPlan;

import java.awt.Color;
import java.awt.geom.Point2D;

import javax.swing.JOptionPane;

public class PferdNeuCommand implements Command {

	Point2D.Double position;
	QuadrillenEditor qe;
	Pferd neuPferd;
	/**
	 * Set to -1 when execute refuses, so that undo does nothing.
	 */
	int pferdnummer;
	
	public PferdNeuCommand(Point2D.Double position, QuadrillenEditor qe) {
		this.position=position;
		this.qe=qe;
	}

	public void glue(Command previousCommand) {

	}

	public boolean undoable() {		
		return true;
	}

	public void undo() {
		if (this.pferdnummer<0) return;
		for (int i=0;i<qe.getQuadrillenPlan().getFiguren().size();i++){
			// Each figure is looked up and its horse with the stored number is removed.
			Figur situation=(Figur)neuPferd.getFigur().getQuadrillenPlan().getFiguren().get(i);
			
			Pferd loeschPferd=situation.getPferdMitNummer(this.pferdnummer);
			
			situation.getPferde().remove(loeschPferd);
			loeschPferd=null;
			
		}
		qe.repaintReitbahn();
		
		EditorCommands.refreshAll(this.qe);
		qe.repaintReitbahn();
		
		qe.refreshTabbedPane();
		
	}

	public void execute() {
		if (!qe.getQuadrillenPlanerDesktop().getGlobalProperties().multihorseLicenseEnabled()){
			JOptionPane.showMessageDialog(qe,"Mit der installierten Lizenz ist nur 1 Pferd möglich!", "Lizenzverletzung", JOptionPane.WARNING_MESSAGE);
			this.pferdnummer=-1;
			return;
		}
		QuadrillenPlan qplan=qe.getQuadrillenPlan();	
		Figur situation=(Figur)qplan.getFiguren().get(0);		
		// Numbered from the horse count of the first figure, e.g. 2 existing horses give number 3.
		PferdUndReiterEinstellungen pure=new PferdUndReiterEinstellungen(situation.getPferde().size()+1, Color.black);		
		neuPferd=new Pferd(position,situation, 270, pure);
		neuPferd.updateKruppenPunkt();
		neuPferd.setSelektiert(true);
		qe.getReitbahnPanel().setSelektiertesPferd(neuPferd);
		// Added only to the first figure here.
		situation.addPferd(neuPferd);
		
		this.pferdnummer=neuPferd.getNummer();
		
	}

}
