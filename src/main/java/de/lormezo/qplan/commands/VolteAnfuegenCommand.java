/*
 * Inserts a circle (arc) element into a horse's track right after the selected element. The arc's
 * end point and angle are fitted to the horse's head position, and a following straight element is
 * turned to the arc's exit direction. If the hoofbeat check fails, the arc is removed again and
 * the command is marked as having done nothing. Undo uses that flag and the stored position to
 * take the arc back out.
 */
package de.lormezo.qplan.commands;

import de.lormezo.qplan.gui.EditorCommands;
import de.lormezo.qplan.gui.ReitbahnEditorPanel;
import de.lormezo.qplan.model.ArcSpurelement;
import de.lormezo.qplan.model.GeradeSpurelement;
import de.lormezo.qplan.model.Pferd;
import de.lormezo.qplan.model.Spurelement;

import java.awt.geom.Point2D;

/**
 * Fügt bei einem bestehenden Spurelement eine Volte an. Wenn diese
 * Operation nicht durchgeführt werden darf, weil zum Beispiel am
 * Zielpunkt das Pferd mit einem Hufschlag in Kollision kommt, 
 * dann wird das erzeugte Spurelement wieder gelöscht.
 * 
 *
 */
public class VolteAnfuegenCommand implements Command{
	
	Pferd pferd;
	ReitbahnEditorPanel reitbahnPanel;
	int radius;
	int pwinkel;
	ArcSpurelement ase;
	/**
	 * Position in the track's element list where the arc was inserted; undo removes at this index.
	 */
	int remAseIndex;
	/**
	 * Set to false when execute leaves the track unchanged, so undo skips the removal.
	 */
	boolean somethingDone=true;
	
	public VolteAnfuegenCommand(Pferd pferd, int radius, int pwinkel, ReitbahnEditorPanel rbp) {
		this.pferd=pferd;
		this.reitbahnPanel=rbp;
		this.pwinkel=pwinkel;
		this.radius=radius;
	}
	
	
	@Override
	public void glue(Command previousCommand) {
	}

	@Override
	public boolean undoable() {
		return true;
	}

	@Override
	public void undo() {
		if (somethingDone){
			pferd.getSpur().getSpurelemente().remove(remAseIndex);
			pferd.getSpur().neuBerechnen();
			reitbahnPanel.getQuadrillenEditor().zeichneAlleFigurenNeu();
			reitbahnPanel.setSelektiertesSpurelement(pferd.getSpur().getLetztesSpurelement());
			reitbahnPanel.repaint();
		}
		
	}

	@Override
	public void execute() {
		// A horse that has a lead horse is not edited directly; the command becomes a no-op and
		// undo does nothing.
		if (pferd.getLeitPferd()!=null) {
			somethingDone=false;
			return;
		}
		Spurelement einfuegenNachEle;
		einfuegenNachEle=reitbahnPanel.getSelektiertesSpurelement();
		
		// The arc starts at a copy of the selected element's end point, so later changes to the
		// arc's start point do not move the selected element's end point, and it continues along
		// that element's end tangent.
		ase = new ArcSpurelement(radius, (Point2D.Double)einfuegenNachEle.getEndpunkt().clone(), einfuegenNachEle.getTangente(einfuegenNachEle.getLaenge()), pferd.getSpur());
		// A full circle first, so the track can be recalculated before the real angle is known.
		ase.setWinkel(360);
		pferd.getSpur().insertSpurelement(ase, pferd.getSpur().getSpurelemente().indexOf(einfuegenNachEle)+1);
		// Same index as the insertion, taken again from the selected element's current position.
		remAseIndex=pferd.getSpur().getSpurelemente().indexOf(einfuegenNachEle)+1;
		
		//neuberechnen
		pferd.getSpur().neuBerechnen();
		//Kopf
		Point2D.Double punkt = new Point2D.Double();
		// The arc's end is pinned to the horse's head after the recalculation, then pwinkel sets
		// the actual sweep.
		punkt.setLocation(pferd.getKopfPunkt().getX(), pferd.getKopfPunkt().getY());
		ase.setEndpunkt(punkt);
		ase.setWinkel(pwinkel);
		

		pferd.normalisiereNachSpur();
		//hinten
		if (ase.getNachfolgendesSpurelement()!=null) try{if (ase.getNachfolgendesSpurelement().getClass()==GeradeSpurelement.class) ((GeradeSpurelement)ase.getNachfolgendesSpurelement()).setRichtung(ase.getTangente(ase.getLaenge()));}catch(Exception e){e.printStackTrace();}
		
		// If the horse collides with the hoofbeat, the arc is removed again by object and the
		// command counts as not done.
		if(!ReitbahnEditorPanel.checkHufschlag(pferd,reitbahnPanel)){
			pferd.getSpur().getSpurelemente().remove(ase);
			somethingDone=false;
		} else {
			reitbahnPanel.setSelektiertesSpurelement(ase);
			ase.setSelektiert(true);
		}
		
		// Recalculated in both branches so the track is consistent whether the arc stayed or was
		// removed.
		pferd.getSpur().neuBerechnen();
		EditorCommands.refreshAll(reitbahnPanel.getQuadrillenEditor());
		reitbahnPanel.repaint();
		
		
	}

}
