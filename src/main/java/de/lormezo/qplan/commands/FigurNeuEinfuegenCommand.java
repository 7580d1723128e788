/*
 * Inserts a new figure directly after a given predecessor figure. Each horse is rebuilt from the
 * predecessor horse's head point, direction angle and getPure value, with one zero-length straight
 * element, and it takes over bend, tempo and gait symbol. When the global setting allows it and
 * the predecessor has formations, a dialog asks whether to apply those formations to the new
 * figure. Undo removes the figure at the index computed at construction time and shows the figure
 * before it.
 */
package de.lormezo.qplan.commands;

import de.lormezo.qplan.gui.FormationUebernehmenDialog;
import de.lormezo.qplan.gui.ReitbahnEditorPanel;
import de.lormezo.qplan.model.Figur;
import de.lormezo.qplan.model.FormationenDeklarator;
import de.lormezo.qplan.model.GeradeSpurelement;
import de.lormezo.qplan.model.Pferd;
import de.lormezo.qplan.model.QuadrillenPlan;

public class FigurNeuEinfuegenCommand implements Command
{
	
	QuadrillenPlan qplan;
	Figur vorgaengerFigur;
	Figur neuFigur;
	int neuFigurIndex;
	ReitbahnEditorPanel rep;
	
	public FigurNeuEinfuegenCommand(QuadrillenPlan qplan,Figur vorgaengerFigur,ReitbahnEditorPanel rep)
	{
		this.qplan=qplan;
		this.vorgaengerFigur=vorgaengerFigur;
		// The index is fixed here, while execute recomputes it, so undo assumes the figure list
		// has not shifted in between.
		neuFigurIndex=qplan.getFiguren().indexOf(vorgaengerFigur)+1;
		this.rep=rep;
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
		qplan.getFiguren().remove(neuFigurIndex);
		rep.setSituation((Figur)qplan.getFiguren().get(neuFigurIndex-1));
		rep.repaint();
		rep.getQuadrillenEditor().zeichneAlleFigurenNeu();
	}
	
	public void execute() 
	{
		int index=qplan.getFiguren().indexOf(vorgaengerFigur)+1;
		
		// With no horse selected, horse number 1 is used, and the track-element selection below
		// calls through the horse looked up by that number.
		int selektiertesPferd=1;
		if (rep.getSelektiertesPferd()!=null)
		{
			selektiertesPferd=rep.getSelektiertesPferd().getNummer();
		}
		
		// indexOf returns -1 for a predecessor not in the plan, giving 0, so nothing is inserted.
		if (index> 0)
		{
			// neue Figur anlegen als Kopie des vorgaengers
			neuFigur = new Figur(qplan);
				
			// Pferde erzeugen
			for (int i=0;i<vorgaengerFigur.getPferde().size();i++)
			{
				Pferd aktuellesPferd=(Pferd)vorgaengerFigur.getPferde().get(i);
				// The zero-length element keeps the predecessor's direction and makes sure
				// getSpurelement(0) exists for the selection below.
				Pferd neuPferd=new Pferd(aktuellesPferd.getKopfPunkt(),neuFigur,aktuellesPferd.getRichtungsWinkel(),aktuellesPferd.getPure());
			
				// Ein Spurelement 0-Laenge anlegen
				neuPferd.getSpur().appendSpurelement(new GeradeSpurelement(0.0,aktuellesPferd.getRichtungsWinkel(),neuPferd.getSpur()));
			
				// Tempo, Biegung und Gangart uebernehmen
				neuPferd.setBiegung(aktuellesPferd.getBiegung());
				neuPferd.setTempo(aktuellesPferd.getTempo());
				neuPferd.setGangartSymbol(aktuellesPferd.getGangartSymbol());
			
				neuFigur.addPferd(neuPferd);
				
			}
			
			// The figure goes directly after the predecessor, e.g. a predecessor at index 2 puts
			// the new figure at 3.
			qplan.getFiguren().insertElementAt(neuFigur,index);
			rep.setSituation(neuFigur);
			rep.setSelektiertesPferd(neuFigur.getPferdMitNummer(selektiertesPferd));
			rep.setSelektiertesSpurelement(neuFigur.getPferdMitNummer(selektiertesPferd).getSpur().getSpurelement(0));
			
			
			// Formations are derived from the predecessor, and the dialog is offered only if at
			// least one single formation exists.
			FormationenDeklarator fdVorgaener=FormationenDeklarator.erzeugeFormationenDeklaratorVonFigur(vorgaengerFigur);
			
			// Abfrage, ob alte Formation uebernommen werden soll
			if (rep.getQuadrillenEditor().getQuadrillenPlanerDesktop().getGlobalProperties().isQuadrillenEditorFormationUebernehmenDialog()==true
			   && fdVorgaener.getAnzahlEinzelformationen()>0
			)
			{
				FormationUebernehmenDialog fud=new FormationUebernehmenDialog(rep.getQuadrillenEditor().getParentJFrame());
				fud.setVisible(true);
				// Both answers are stored globally, so the show-again choice decides whether the
				// check above opens the dialog on later insertions.
				rep.getQuadrillenEditor().getQuadrillenPlanerDesktop().getGlobalProperties().setQuadrillenEditorFormationUebernehmenDialog(fud.doShowScreen);
				rep.getQuadrillenEditor().getQuadrillenPlanerDesktop().getGlobalProperties().setQuadrillenEditorUebernehmeFormationenFuerNeueFiguren(fud.doUebernehmen);
				
				if(fud.doUebernehmen)
				{
							fdVorgaener.wendeDichAufFigurAn(neuFigur);
				}
				
				
			}
			
			
			
			
		}	
		
		// The panel and figures are redrawn even when nothing was inserted.
		rep.repaint();
		rep.getQuadrillenEditor().zeichneAlleFigurenNeu();
	
		
	}

}
