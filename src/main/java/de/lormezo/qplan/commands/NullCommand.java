/*
 * Does nothing on execute or undo, yet reports itself undoable.
 */
package de.lormezo.qplan.commands;

public class NullCommand implements Command {

	public void glue(Command c) {
	}

	public boolean undoable() {
		return true;
	}

	public void undo() {
	}

	public void execute() {
	}

}
