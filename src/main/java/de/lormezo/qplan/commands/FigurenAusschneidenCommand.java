/*
 * Cuts a contiguous range of figures out of the plan into the editor's shared figure cache and
 * makes the figure now at the cut position current. execute copies the previous cache contents
 * aside, fills the cache with the removed figures, recalculates all tracks and selects the last
 * track element of that figure's first horse. undo puts the cached figures back into the plan
 * and then restores the previous cache, so it expects the cache to still hold this cut.
 */
package de.lormezo.qplan.commands;

import de.lormezo.qplan.gui.EditorCommands;
import de.lormezo.qplan.gui.QuadrillenEditor;
import de.lormezo.qplan.gui.ReitbahnEditorPanel;
import de.lormezo.qplan.model.Figur;
import de.lormezo.qplan.model.Pferd;
import de.lormezo.qplan.model.QuadrillenPlan;

import java.util.Vector;

public class FigurenAusschneidenCommand implements Command {

	int vonFigurIndex;
	int bisFigurIndex;
	QuadrillenPlan qplan;

	QuadrillenEditor qe;
	Vector altFigurCacheVector;
	/**
	 * Set false when execute refuses to cut because the plan has one figure or none, or the cut
	 * would remove every figure, so that undo then does nothing.
	 */
	boolean somethingdone=true;

	public FigurenAusschneidenCommand(int vonFigur, int bisFigur, QuadrillenPlan p, QuadrillenEditor editor){
		vonFigurIndex=vonFigur;
		bisFigurIndex=bisFigur;
		qplan=p;
		qe=editor;
	}

	public void glue(Command c) {

	}

	public boolean undoable() {
		return true;
	}

	public void undo() {
		if (!somethingdone) return; //dann muss hier auch nichts getan werden

		// The cut figures themselves go back to their old positions, from von on. The cache has
		// to be read here, before it is replaced below.
		for (int i=0; i<qe.getCommandCentral().figurenCacheVector.size(); i++)
			qplan.getFiguren().insertElementAt(qe.getCommandCentral().figurenCacheVector.get(i), vonFigurIndex+i);
		
		qe.getCommandCentral().figurenCacheVector=altFigurCacheVector;

		ReitbahnEditorPanel rep=qe.getReitbahnPanel();
		rep.setSituation((Figur)qplan.getFiguren().get(vonFigurIndex));
		rep.setSelektiertesPferd(((Pferd)rep.getSituation().getPferde().get(0)));
		rep.setSelektiertesSpurelement(rep.getSelektiertesPferd().getSpur().getLetztesSpurelement());
		rep.getSelektiertesPferd().getSpur().getLetztesSpurelement().setSelektiert(true);
		rep.getQuadrillenEditor().refreshTabbedPane();
		qe.getReitbahnPanel().repaint();

		EditorCommands.refreshAll(qe);

	}

	public void execute() {
		if (qe.getQuadrillenPlan().getFiguren().size()<=1 || qe.getQuadrillenPlan().getFiguren().size()<=bisFigurIndex-vonFigurIndex+1) {
			somethingdone=false;
			return;
		}
		Figur vorherigeFigur;
		altFigurCacheVector=new Vector();
		if (qe.getCommandCentral().figurenCacheVector!=null)
		for (int i=0; i<qe.getCommandCentral().figurenCacheVector.size(); i++) {
			altFigurCacheVector.add(qe.getCommandCentral().figurenCacheVector.get(i));
		}

		qe.getCommandCentral().figurenCacheVector=new Vector();
		// Removing at the same index each time works because the list shifts left: von=2, bis=4
		// removes the figures originally at 2, 3 and 4, in that order.
		for (int i=vonFigurIndex; i<=bisFigurIndex; i++) {
			qe.getCommandCentral().figurenCacheVector.add((Figur)qplan.getFiguren().remove(vonFigurIndex));
		}
		
		if (vonFigurIndex<qe.getQuadrillenPlan().getFiguren().size())
			vorherigeFigur=((Figur)(qe.getQuadrillenPlan().getFiguren().get(Math.abs(vonFigurIndex))));
		else 
			vorherigeFigur=((Figur)(qe.getQuadrillenPlan().getFiguren().get(qe.getQuadrillenPlan().getFiguren().size()-1)));
		qe.getReitbahnPanel().setSituation(vorherigeFigur);
		qe.getQuadrillenPlan().alleSpurenNeuBerechnen();
		ReitbahnEditorPanel rep=qe.getReitbahnPanel();
		// vonFigurIndex bleibt fuer undo() unveraendert
		int selektionsIndex=vonFigurIndex;
		if (selektionsIndex>=qplan.getFiguren().size()) selektionsIndex=qplan.getFiguren().size()-1;
		rep.setSituation((Figur)qplan.getFiguren().get(selektionsIndex));
		rep.setSelektiertesPferd(((Pferd)rep.getSituation().getPferde().get(0)));
		rep.setSelektiertesSpurelement(rep.getSelektiertesPferd().getSpur().getLetztesSpurelement());
		rep.getSelektiertesPferd().getSpur().getLetztesSpurelement().setSelektiert(true);
		rep.getQuadrillenEditor().refreshTabbedPane();
		qe.getReitbahnPanel().repaint();

		EditorCommands.refreshAll(qe);
		qe.refreshTabbedPane();
		qe.repaintReitbahn();
		qe.zeichneAlleFigurenNeu();
		EditorCommands.refreshAll(qe);
	}
}
