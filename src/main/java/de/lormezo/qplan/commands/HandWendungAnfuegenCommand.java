/*
 * Appends a turn with given angle and radius to a horse's track, starting where einfuegenHinter
 * ends and following its end tangent, then moves the horse to the track's end and selects the last
 * element. undo removes the element at the index recorded in execute.
 */
package de.lormezo.qplan.commands;

import de.lormezo.qplan.gui.ReitbahnEditorPanel;
import de.lormezo.qplan.model.HandWendung;
import de.lormezo.qplan.model.Pferd;
import de.lormezo.qplan.model.Spur;
import de.lormezo.qplan.model.Spurelement;

public class HandWendungAnfuegenCommand implements Command {

	Spur spur;
	Spurelement einfuegenHinter;
	ReitbahnEditorPanel rep;
	double winkel;
	double radius;
	HandWendung hw;
	int hwindex=0;
	
	public HandWendungAnfuegenCommand(Spur spur, Spurelement einfuegenHinter, double winkel, double radius, 
			ReitbahnEditorPanel rep){
		this.winkel=winkel;
		this.radius=radius;
		this.einfuegenHinter=einfuegenHinter;
		this.spur=spur;
		this.rep=rep;
	}
	
	public void glue(Command c) {

	}

	public boolean undoable() {
		return true;
	}

	public void undo() {
		spur.getSpurelemente().remove(hwindex);
		spur.neuBerechnen(); //ist das erforderlich?
		rep.setSelektiertesSpurelement(spur.getLetztesSpurelement());
	}

	public void execute() {
		hw=new HandWendung(spur.getPferd(), einfuegenHinter.getTangente(einfuegenHinter.getLaenge()), spur, einfuegenHinter.getEndpunkt());
		hw.setWinkel(winkel);
		hw.setRadius(radius);
		hw.update();
		// The turn is appended at the end of the track, whatever position einfuegenHinter has in
		// it.
		spur.appendSpurelement(hw);
		hw.reagiereAufNeuenStartpunkt(einfuegenHinter.getEndpunkt());
		hwindex=spur.getSpurelemente().indexOf(hw);
		Pferd pferd=spur.getPferd();

		// Spur neu berechnen und Pferd an das Ende der Spur setzen
		pferd.getSpur().neuBerechnen();
		// The head point must be at the new track end before normalisiereNachSpur runs.
		pferd.moveKopfPunkt(pferd.getSpur().getLetztesSpurelement().getEndpunkt());
		pferd.normalisiereNachSpur();
		
		rep.setSelektiertesSpurelement(pferd.getSpur().getLetztesSpurelement());
		rep.repaint();
		pferd.getSpur().neuBerechnen();
		rep.refreshTabbedPane();
		rep.getQuadrillenEditor().repaintReitbahn();

	}

}
