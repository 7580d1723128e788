/*
 * Pastes the track held in the CommandCentral copy buffer onto the end of a target track. Each
 * element is cloned for the target, so the buffer can be pasted again. When the target ends with a
 * straight and the buffer starts with one, the old length of that last straight is stored. undo
 * then restores it after removing the pasted elements.
 */
package de.lormezo.qplan.commands;

import de.lormezo.qplan.model.GeradeSpurelement;
import de.lormezo.qplan.model.Spur;

public class SpurEinfuegenCommand implements Command {

	Spur zielSpur;
	CommandCentral cc;
	/**
	 * Counted in execute and read by undo to know how many trailing elements to remove.
	 */
	int nummerEingefuegte=0;
	boolean geradeAnGerade=false;
	double letzteGeradenLaenge=0;
	
	public SpurEinfuegenCommand(Spur zielSpur, CommandCentral cc) {
		this.cc=cc;
		this.zielSpur=zielSpur;
	}

	public void glue(Command previousCommand) {

	}

	public boolean undoable() {
		return true;
	}

	public void undo() {
			
		// A pasted first straight was merged into the target's last straight by neuBerechnen.
		for (int i=geradeAnGerade?1:0;i<nummerEingefuegte;i++) this.zielSpur.getSpurelemente().removeElement(this.zielSpur.getSpurelemente().lastElement());
		// A track cut down to a single first straight that took a merged pasted straight gets it reset to length 0.
		if (geradeAnGerade && this.zielSpur.getSpurelemente().size()==1) ((GeradeSpurelement)this.zielSpur.getSpurelement(0)).setLaenge(0);			
		zielSpur.neuBerechnen();
		// Runs after neuBerechnen, so the restored length is not overwritten by the recalculation.
		if (geradeAnGerade) zielSpur.getLetztesSpurelement().setLaenge(this.letzteGeradenLaenge);
		
	}

	public void execute() {
		
		// Returns before nummerEingefuegte is reset, so undo after this early return uses the
		// current value.
		if (this.zielSpur.getPferd().getLeitPferd()!=null) return;		//wenn das Pferd Gruppenpferd ist, kann die Spur nicht direkt geändert werden!
		
		
		if (this.zielSpur.getLetztesSpurelement().getClass()==GeradeSpurelement.class && cc.copyPasteSpur!=null && cc.copyPasteSpur.getSpurelement(0).getClass()==GeradeSpurelement.class) {
			this.letzteGeradenLaenge=this.zielSpur.getLetztesSpurelement().getLaenge();
			this.geradeAnGerade=true;
		}
		nummerEingefuegte=0;
		if (cc.copyPasteSpur!=null){
			int ende=cc.copyPasteSpur.getSpurelemente().size();			
			for (int i=0;i<ende;i++) {				
				zielSpur.appendSpurelement(cc.copyPasteSpur.getSpurelement(i).clone(zielSpur));
				nummerEingefuegte++;
			}
			zielSpur.neuBerechnen();		
		}
		
		
	}

}
