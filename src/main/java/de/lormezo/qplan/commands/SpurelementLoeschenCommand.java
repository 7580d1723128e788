/*
 * Deletes one element from a track and reinserts a clone of it on undo. The first element of a
 * track is never removed; its length is set to 0 instead. After execute, the element before the
 * deleted one is selected and the views are refreshed. Group horses are skipped in both
 * directions.
 */
package de.lormezo.qplan.commands;

import de.lormezo.qplan.gui.ReitbahnEditorPanel;
import de.lormezo.qplan.model.GeradeSpurelement;
import de.lormezo.qplan.model.Spurelement;

public class SpurelementLoeschenCommand  implements Command{

	ReitbahnEditorPanel re;
	/**
	 * Clone of the deleted element, made before removal; undo inserts this clone, not the
	 * original.
	 */
	Spurelement se;
	Spurelement spurelement;
	int seindex;
	/**
	 * Clone of the straight after the deleted element when a straight also precedes it: neuBerechnen
	 * merges the two, and undo splits them again.
	 */
	Spurelement nachfolgendeGerade;
	
	public SpurelementLoeschenCommand(ReitbahnEditorPanel re,Spurelement sp) {
		this.re=re;
		this.spurelement=sp;
	}

	public void glue(Command previousCommand) {

	}

	public boolean undoable() {
		return true;
	}

	public void undo() {
		
		if (spurelement.getParent().getPferd().getLeitPferd()!=null) return;
		
		
		if (nachfolgendeGerade!=null) {
			Spurelement vorherigeGerade=se.getParent().getSpurelement(seindex-1);
			vorherigeGerade.setLaenge(vorherigeGerade.getLaenge()-nachfolgendeGerade.getLaenge());
			se.getParent().getSpurelemente().insertElementAt(nachfolgendeGerade, seindex);
		}
		se.getParent().getSpurelemente().insertElementAt(se, seindex);
		se.getParent().neuBerechnen();
		re.getQuadrillenEditor().getSelektiertesPferdJPanel().refresh();	        
    	re.repaint();
		
	}

	public void execute() {
		
		if (spurelement.getParent().getPferd().getLeitPferd()!=null) return;		
		
		se=spurelement.clone(spurelement.getParent());
		seindex=se.getParent().getSpurelemente().indexOf(spurelement);
		if (seindex>0 && seindex<se.getParent().getSpurelemente().size()-1
				&& se.getParent().getSpurelement(seindex-1).getClass()==GeradeSpurelement.class
				&& se.getParent().getSpurelement(seindex+1).getClass()==GeradeSpurelement.class)
			nachfolgendeGerade=se.getParent().getSpurelement(seindex+1).clone(se.getParent());
		boolean erstesSpurelementInSpur=true;
		// Starts at 1 so index 0 is never removed; the flag stays true when the element is only at
		// index 0.
		for (int i=1;i<spurelement.getParent().getSpurelemente().size();i++){
			if (spurelement.getParent().getSpurelemente().get(i)==spurelement){
				spurelement.getParent().getSpurelemente().remove(i);
				erstesSpurelementInSpur=false;
			}					
		}
		if (erstesSpurelementInSpur){
			spurelement.setLaenge(0);
		}
		spurelement.getParent().neuBerechnen();
		
		// Clamps so that seindex-1 is a valid index: deleting index 3 selects index 2, deleting
		// index 0 selects index 0.
		if (seindex<1) seindex=1;	//damit setSelektiertesSpurelement in der nächsten Zeile richtig funktioniert!!
		
		re.setSelektiertesSpurelement(se.getParent().getSpurelement(seindex-1));
		re.refreshTabbedPane();
		re.getQuadrillenEditor().getSelektiertesPferdJPanel().refresh();	        
        re.repaint();
		
	}

}
