/*
 * Pastes cached figures into the plan after a given index, rebuilding each one so its horses
 * continue from where the horses of the preceding figure stand. For every cached figure an empty
 * figure is inserted and filled from a clone of the cached one, and it then serves as predecessor
 * for the next, so a pasted run stays continuous. undo removes the same number of figures after
 * the index and selects the last track element of the first horse in the figure at that index.
 */
package de.lormezo.qplan.commands;

import de.lormezo.qplan.gui.EditorCommands;
import de.lormezo.qplan.gui.QuadrillenEditor;
import de.lormezo.qplan.gui.ReitbahnEditorPanel;
import de.lormezo.qplan.model.Figur;
import de.lormezo.qplan.model.GeradeSpurelement;
import de.lormezo.qplan.model.Pferd;

import java.awt.geom.Point2D;
import java.util.Vector;

/**
 * Erzeugt die Figuren aus dem Vector figurenCacheVector in QuadrillenEditor qe. Die Figuren werden
 * hinter die Figur mit dem Index nachFigurIndex eingefuegt.
 *
 */

public class FigurenEinfuegenCommand implements Command {

	Vector pfigurenCacheVector;
	int nachFigurIndex;
	QuadrillenEditor qe;
	/**
	 * Holds the number of figures inserted by execute; undo removes exactly that many.
	 */
	int nummerEingefuegterSpurelemente=0;
	
	public FigurenEinfuegenCommand(Vector figurenCacheVector, int nachFigurIndex, QuadrillenEditor qe){
		this.pfigurenCacheVector=figurenCacheVector;
		this.nachFigurIndex=nachFigurIndex;
		this.qe=qe;
	}

	public void glue(Command prevcom) {

	}

	public boolean undoable() {
		return true;
	}

	public void undo() {
		for (int i=0; i<nummerEingefuegterSpurelemente; i++) {
			qe.getQuadrillenPlan().getFiguren().removeElementAt(nachFigurIndex+1);
		}

		ReitbahnEditorPanel rep=qe.getReitbahnPanel();
		rep.setSituation((Figur)qe.getQuadrillenPlan().getFiguren().get(Math.max(nachFigurIndex, 0)));
		rep.setSelektiertesPferd(((Pferd)rep.getSituation().getPferde().get(0)));
		rep.setSelektiertesSpurelement(rep.getSelektiertesPferd().getSpur().getLetztesSpurelement());
		rep.getSelektiertesPferd().getSpur().getLetztesSpurelement().setSelektiert(true);
		rep.getQuadrillenEditor().refreshTabbedPane();
		qe.getReitbahnPanel().repaint();

		EditorCommands.refreshAll(qe);
	}

	public void execute() {
		Figur nachFigur;
		// A negative index means insert at the front: the first existing figure then supplies the
		// starting positions, and the insert positions start at 0.
		if (nachFigurIndex<0) nachFigur=(Figur)qe.getQuadrillenPlan().getFiguren().get(0);
		else nachFigur=(Figur)(qe.getQuadrillenPlan().getFiguren().get(nachFigurIndex));
		nummerEingefuegterSpurelemente=pfigurenCacheVector.size();
		for (int i=0; i<pfigurenCacheVector.size(); i++) {
			Figur neuFigur=new Figur(qe.getQuadrillenPlan());
			qe.getQuadrillenPlan().getFiguren().insertElementAt(neuFigur, nachFigurIndex+i+1);
			Figur einzufuegendeFigur=((Figur)pfigurenCacheVector.get(i)).clone(qe.getQuadrillenPlan());
			//Textboxen muessen nicht extra geklont werden
			for (int j=0; j<einzufuegendeFigur.getTextBoxes().size(); j++) {
				neuFigur.getTextBoxes().add(einzufuegendeFigur.getTextBoxes().get(j));
			}

			for (int j=0; j<einzufuegendeFigur.getPferde().size(); j++) {
				// Horses are matched by position, so the preceding figure needs at least as many
				// horses as the pasted one.
				Pferd aktuellesPferd=(Pferd)nachFigur.getPferde().get(j);
				Pferd einzufuegendesPferd=(Pferd)einzufuegendeFigur.getPferde().get(j);
				Pferd neuPferd=new Pferd((Point2D.Double)aktuellesPferd.getKopfPunkt().clone(), neuFigur, aktuellesPferd.getRichtungsWinkel(), aktuellesPferd.getPure());
				neuFigur.addPferd(neuPferd);
				neuPferd.setGangartSymbol(einzufuegendesPferd.getGangartSymbol());
				neuPferd.setTempo(einzufuegendesPferd.getTempo());
				neuPferd.setStellungSeitwaerts(einzufuegendesPferd.getStellungSeitwaerts());
				neuPferd.setBiegung(einzufuegendesPferd.getBiegung());
				// A zero-length straight in the preceding direction opens the track before the
				// cloned elements are appended.
				neuPferd.getSpur().appendSpurelement(new GeradeSpurelement(0, aktuellesPferd.getRichtungsWinkel(), neuPferd.getSpur()));
				for (int k=0; k<einzufuegendesPferd.getSpur().getSpurelemente().size(); k++) {
					neuPferd.getSpur().appendSpurelement(einzufuegendesPferd.getSpur().getSpurelement(k).clone(neuPferd.getSpur()));
				}
				// Head point and direction are taken from the end of the rebuilt track so the next
				// pasted figure starts from there.
				neuPferd.setKopfPunkt((Point2D.Double)neuPferd.getSpur().getSpurEndPunkt().clone());

				neuPferd.setRichtungsWinkel(neuPferd.getSpur().getLetztesSpurelement().getTangente(neuPferd.getSpur().getLetztesSpurelement().getLaenge()));
			}
			nachFigur=neuFigur;
		}

	}

}
