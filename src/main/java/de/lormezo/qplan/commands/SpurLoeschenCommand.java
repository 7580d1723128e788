/*
 * Cuts a track: a clone goes into the copy buffer and the track is reduced to its first straight,
 * set to length 0. undo pastes the buffer back with SpurEinfuegenCommand and then restores the
 * buffer from before the cut.
 */
package de.lormezo.qplan.commands;

import de.lormezo.qplan.model.GeradeSpurelement;
import de.lormezo.qplan.model.Spur;

public class SpurLoeschenCommand implements Command {
	Spur zuKopierendeSpur;
	Spur alteSpur;
	/**
	 * Filled in execute but not read by undo.
	 */
	Spur rememberSpur;
	CommandCentral cc;
	
	public SpurLoeschenCommand(Spur zuKopierendeSpur,CommandCentral cc) {
		this.cc=cc;
		this.zuKopierendeSpur=zuKopierendeSpur;
		this.alteSpur=cc.copyPasteSpur;
	}

	public void glue(Command previousCommand) {

	}

	public boolean undoable() {
		return true;
	}

	public void undo() {
		SpurEinfuegenCommand sec=new SpurEinfuegenCommand(zuKopierendeSpur,this.cc);		
		// Pastes the clone execute put in the buffer, which must still be there when undo runs.
		sec.execute();
		cc.copyPasteSpur=this.alteSpur;
	}

	public void execute() {
		cc.copyPasteSpur=(Spur)zuKopierendeSpur.clone();
		this.rememberSpur=(Spur)zuKopierendeSpur.clone();

		// The first element is kept and cast to GeradeSpurelement, so a track must begin with a
		// straight.
		GeradeSpurelement tempfirst=(GeradeSpurelement)zuKopierendeSpur.getSpurelement(0);
		tempfirst.setLaenge(0);
		zuKopierendeSpur.getSpurelemente().removeAllElements();
		zuKopierendeSpur.getSpurelemente().add(tempfirst);
	}

}
