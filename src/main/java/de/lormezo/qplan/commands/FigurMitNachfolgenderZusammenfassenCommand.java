/*
 * Merges the figure at a given index with the one that follows it. Each horse of the panel's
 * current situation, matched by list position, gets clones of the matching horse's track elements
 * from the following figure. The following figure is then removed from the plan. Undo replaces the
 * merged figure with a snapshot taken before the merge and reinserts the removed figure after it.
 * glue does nothing.
 */
package de.lormezo.qplan.commands;

import de.lormezo.qplan.gui.ReitbahnEditorPanel;
import de.lormezo.qplan.model.Figur;
import de.lormezo.qplan.model.Pferd;
import de.lormezo.qplan.model.QuadrillenPlan;
import de.lormezo.qplan.model.Spurelement;

public class FigurMitNachfolgenderZusammenfassenCommand implements Command
{

	QuadrillenPlan qplan;
	ReitbahnEditorPanel rep;
	int indexOfCurrent;
	
	/**
	 * aktuelleFigurAlt is a copy taken before any elements are appended. naechsteFigurAlt is the
	 * removed figure object itself, which execute only reads, so undo can put it back as it was.
	 */
	Figur aktuelleFigurAlt;
	Figur naechsteFigurAlt;
	
	
	
	
	
	public FigurMitNachfolgenderZusammenfassenCommand(ReitbahnEditorPanel rep,int indexFigurVorNachfolgender)
	{
		qplan=rep.getSituation().getQuadrillenPlan();
		this.rep = rep;
		indexOfCurrent= indexFigurVorNachfolgender;
	}
	
	
	
	public void glue(Command c) 
	{
		
	}

	public boolean undoable() 
	{
		return true;
	}

	public void undo() 
	{
		if (aktuelleFigurAlt==null) return; // execute hatte keine nachfolgende Figur
		// For index 1 the list goes from [A, AB, C] to [A, C], then [A, B, C], then [A, A', B, C],
		// leaving the snapshot at the index and the original follower right after it.
		qplan.getFiguren().removeElementAt(this.indexOfCurrent);
		
		qplan.getFiguren().insertElementAt(naechsteFigurAlt,this.indexOfCurrent);
		qplan.getFiguren().insertElementAt(aktuelleFigurAlt,this.indexOfCurrent);
		
		
		for (int i=0;i<qplan.getFiguren().size();i++)
		{
			qplan.alleSpurenNeuBerechnen();
		}
		
		rep.setSituation((Figur)qplan.getFiguren().get(indexOfCurrent));
		rep.getQuadrillenEditor().zeichneAlleFigurenNeu();
		// This selects the first horse and its last track element, so the restored figure needs at
		// least one horse.
		rep.setSelektiertesPferd((Pferd)rep.getSituation().getPferde().get(0));
		rep.setSelektiertesSpurelement(rep.getSelektiertesPferd().getSpur().getLetztesSpurelement());
		rep.getSelektiertesPferd().getSpur().getLetztesSpurelement().setSelektiert(true);

		rep.getQuadrillenEditor().refreshTabbedPane();
		rep.repaint();
		rep.revalidate();
		
		
	}

	public void execute() 
	{
		
		// A follower must exist, e.g. with 3 figures and index 2 the test is 3 > 3, nothing
		// changes, and undo later returns early.
		if ( qplan.getFiguren().size() > indexOfCurrent+1)
		{
			// The clone is taken before the follower's elements are appended, so the snapshot
			// holds only the figure's own track.
			aktuelleFigurAlt = ((Figur)qplan.getFiguren().get(indexOfCurrent)).clone(qplan);
			// clone laesst Kommentar und Kombinieren weg; die nachfolgende Figur selbst bleibt unveraendert
			aktuelleFigurAlt.setKommentar(((Figur)qplan.getFiguren().get(indexOfCurrent)).getKommentar());
			aktuelleFigurAlt.setKombiniereMitNaechster(((Figur)qplan.getFiguren().get(indexOfCurrent)).isKombiniereMitNaechster());
			naechsteFigurAlt = (Figur)qplan.getFiguren().get(indexOfCurrent+1);
		
			Figur nachfolgendeSituation=(Figur)qplan.getFiguren().get(indexOfCurrent+1);
			qplan.getFiguren().removeElementAt(indexOfCurrent+1);
		
			
			// Horses are paired by position, so the following figure needs at least as many horses
			// as the current situation.
			for (int i = 0; i< rep.getSituation().getPferde().size(); i++ )
			{
				Pferd mypferd=(Pferd)rep.getSituation().getPferde().get(i);
				Pferd nachfolgerPferd=(Pferd)nachfolgendeSituation.getPferde().get(i);
				
				for (int j=0;j<nachfolgerPferd.getSpur().getSpurelemente().size();j++)
				{
					// Each element is cloned against the receiving horse's track rather than
					// moved, so the removed follower keeps its own elements for undo.
					Spurelement sele= ((Spurelement)nachfolgerPferd.getSpur().getSpurelemente().get(j)).clone(mypferd.getSpur());
					mypferd.getSpur().getSpurelemente().add(sele);
				}	
			}
			
			nachfolgendeSituation=null;
				
			// Tracks are recomputed only after all elements are appended; each horse's rump point
			// and position are then updated from its new track.
			for (int i = 0; i< rep.getSituation().getPferde().size(); i++ )
			{
				Pferd mypferd=(Pferd)rep.getSituation().getPferde().get(i);	
				mypferd.getSpur().neuBerechnen();
				mypferd.updateKruppenPunkt();
				mypferd.normalisiereNachSpur();
			}
			
			rep.refreshTabbedPane();
			rep.getQuadrillenEditor().zeichneAlleFigurenNeu();
			
			rep.getQuadrillenEditor().repaintReitbahn();
			rep.getQuadrillenEditor().refreshTabbedPane();
		}
	}

}
