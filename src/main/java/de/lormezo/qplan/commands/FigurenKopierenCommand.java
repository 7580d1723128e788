/*
 * Copies a range of figures into the editor's shared figure cache without changing the plan, and
 * enables the paste button and menu item when the cache is not empty. The cache holds references
 * to the plan's figures, not clones; undo only restores the earlier cache contents saved by
 * execute.
 */
package de.lormezo.qplan.commands;

import de.lormezo.qplan.gui.QuadrillenEditor;
import de.lormezo.qplan.model.Figur;
import de.lormezo.qplan.model.QuadrillenPlan;

import java.util.Vector;

public class FigurenKopierenCommand implements Command {

	int vonFigurIndex;
	int bisFigurIndex;
	QuadrillenPlan qplan;

	QuadrillenEditor qe;
	Vector altFigurCacheVector;

	public FigurenKopierenCommand(int vonFigur, int bisFigur, QuadrillenPlan p, QuadrillenEditor editor){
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
		qe.getCommandCentral().figurenCacheVector=altFigurCacheVector;
	}

	public void execute() {

		altFigurCacheVector=new Vector();
		int differenz=bisFigurIndex-vonFigurIndex;
		if (qe.getCommandCentral().figurenCacheVector!=null)
		for (int i=0; i<qe.getCommandCentral().figurenCacheVector.size(); i++) {
			altFigurCacheVector.add(qe.getCommandCentral().figurenCacheVector.get(i));
		}
		qe.getCommandCentral().figurenCacheVector=new Vector();
		// Copies the figures von to bis, both included: von=1, bis=3 copies figures 1, 2 and 3,
		// and von equal to bis copies one figure.
		for (int i=0; i<=differenz; i++) {
			qe.getCommandCentral().figurenCacheVector.add((Figur)qplan.getFiguren().get(vonFigurIndex+i));
		}
		qe.getReitbahnPanel().setSituation((Figur)qplan.getFiguren().get(Math.abs(vonFigurIndex)));

		qe.getFigurenEinfuegenButton().setEnabled(qe.getCommandCentral().figurenCacheVector.size()>0);
		qe.getFigurenEinfuegenMenuItem().setEnabled(qe.getCommandCentral().figurenCacheVector.size()>0);
	}
}
