/*
 * Adds a straight of the horse's own length to its track after the selected track element, or
 * after the last one if none is selected. A straight target is simply lengthened; otherwise a new
 * straight is inserted and aligned to the end tangent of the element before it. If the boundary
 * check rejects the result, the added length is taken back and undo is disabled. Horses that
 * follow a lead horse are left untouched.
 */
package de.lormezo.qplan.commands;

import de.lormezo.qplan.gui.ReitbahnEditorPanel;
import de.lormezo.qplan.model.GeradeSpurelement;
import de.lormezo.qplan.model.Pferd;
import de.lormezo.qplan.model.Spurelement;

import java.awt.geom.Point2D;

public class GeradeEinfuegenCommand implements Command {

	Pferd pferd;
	ReitbahnEditorPanel reitbahnPanel;
	int eingefuegtesGSindex;
	/**
	 * False after execute had nothing to undo: a lead horse exists or the boundary check failed.
	 */
	boolean somethingDone=true;
	/**
	 * Records whether execute lengthened a straight, so undo either shortens the element or
	 * removes it.
	 */
	boolean nurVerlaengert=false;

	public GeradeEinfuegenCommand(Pferd pferd, ReitbahnEditorPanel reitbahnPanel){
		this.pferd=pferd;
		this.reitbahnPanel=reitbahnPanel;
	}

	public boolean undoable() {
		return true;
	}

	public void undo() {
		if (somethingDone) {
			if (nurVerlaengert) {
				GeradeSpurelement mygse=(GeradeSpurelement)pferd.getSpur().getSpurelement(eingefuegtesGSindex);
				// Example: a straight of 10 lengthened by a horse length of 3 became 13 and goes
				// back to 10.
				mygse.setLaenge(mygse.getLaenge()-pferd.getLaenge());
			} else {
				pferd.getSpur().getSpurelemente().remove(eingefuegtesGSindex);
			}
			pferd.getSpur().neuBerechnen();
			pferd.updateKruppenPunkt();
			reitbahnPanel.repaint();
		}
	}

	public void execute() {
		if (pferd.getLeitPferd()!=null) {
			somethingDone=false;
			return;
		}

		Point2D.Double endpunkt=new Point2D.Double();
		endpunkt.x=pferd.getKopfPunkt().x;
		endpunkt.y=pferd.getKopfPunkt().y;

		GeradeSpurelement gse=new GeradeSpurelement(pferd.getLaenge(), pferd.getRichtungsWinkel(), pferd.getSpur());

		Spurelement einfuegenNachSE=reitbahnPanel.getSelektiertesSpurelement();
		if (einfuegenNachSE==null) einfuegenNachSE=pferd.getSpur().getLetztesSpurelement();
		if (einfuegenNachSE.getClass().equals(GeradeSpurelement.class)) {
			//Einfuegen, indem Laenge des neuen Spurelements zur Laenge des selektierten dazu addiert wird:
			nurVerlaengert=true;
			((GeradeSpurelement)einfuegenNachSE).setLaenge(((GeradeSpurelement)einfuegenNachSE).getLaenge()+pferd.getLaenge());
			pferd.getSpur().neuBerechnen();
			pferd.normalisiereNachSpur();
			pferd.updateKruppenPunkt();
			eingefuegtesGSindex=pferd.getSpur().getSpurelemente().indexOf(einfuegenNachSE);
			//Neues Spurelement selektieren
			reitbahnPanel.setSelektiertesSpurelement(einfuegenNachSE);
			einfuegenNachSE.setSelektiert(true);
			pferd.getSpur().neuBerechnen();
			//Ueberpruefen, ob das einfuegen verboten ist:
			if (!ReitbahnEditorPanel.checkHufschlag(pferd, reitbahnPanel)){ //nein, es verstoesst gegen irgendwelche Grenzen
				einfuegenNachSE.setLaenge(einfuegenNachSE.getLaenge()-pferd.getLaenge());
				somethingDone=false;
				pferd.getSpur().neuBerechnen();
			}
		} else {
			pferd.getSpur().insertSpurelement(gse, pferd.getSpur().getSpurelemente().indexOf(einfuegenNachSE)+1);
			// A straight that followed has been merged into the new one, which undo then shortens.
			nurVerlaengert=gse.getLaenge()>pferd.getLaenge();
			pferd.normalisiereNachSpur();
			// Computed after the insert, this equals the index of the new straight.
			eingefuegtesGSindex=pferd.getSpur().getSpurelemente().indexOf(einfuegenNachSE)+1;
			gse.setExpliziterStartpunkt(null);
			// If finding the preceding element throws, the stack trace is printed and the straight
			// keeps the horse's direction given in its constructor.
			try {
				gse.setRichtung(pferd.getSpur().getSpurElementVor(gse).getTangente(pferd.getSpur().getSpurElementVor(gse).getLaenge()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			//Neues Spurelement selektieren
			reitbahnPanel.setSelektiertesSpurelement(gse);
			gse.setSelektiert(true);
			pferd.getSpur().neuBerechnen();
			//Ueberpruefen, ob das einfuegen verboten ist:
			if (!ReitbahnEditorPanel.checkHufschlag(pferd, reitbahnPanel)){ //nein, es verstoesst gegen irgendwelche Grenzen
				// The new straight began with the horse length, so this leaves it at length zero
				// in the track.
				gse.setLaenge(gse.getLaenge()-pferd.getLaenge());
				somethingDone=false;
				pferd.getSpur().neuBerechnen();
			}
		}

		reitbahnPanel.repaint();
		//additive Ansicht:
		reitbahnPanel.getQuadrillenEditor().repaintReitbahn();
		reitbahnPanel.getQuadrillenEditor().zeichneAlleFigurenNeu();
	}

	public void glue(Command previousCommand) {
	}

}
