/*
 * Copies a track into the CommandCentral copy buffer. The constructor stores the buffer's previous
 * content, which undo puts back.
 */
package de.lormezo.qplan.commands;

import de.lormezo.qplan.model.Spur;

public class SpurKopierenCommand implements Command {

	Spur zuKopierendeSpur;
	Spur alteSpur;
	CommandCentral cc;
	
	public SpurKopierenCommand(Spur zuKopierendeSpur,CommandCentral cc) {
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
		cc.copyPasteSpur=this.alteSpur;

	}

	public void execute() {
		// A clone is stored, so later edits to the source track do not change the buffer.
		cc.copyPasteSpur=(Spur)zuKopierendeSpur.clone();
		
	}

}
