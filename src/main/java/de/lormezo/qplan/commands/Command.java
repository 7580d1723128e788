package de.lormezo.qplan.commands;

public interface Command 
{

	void execute();
	void undo();
	boolean undoable();
	
	/**
	 * Manche Dinge werden in zwei Arbeitsschritten (Commands) gemacht.
	 * diese Commands koennen zusammengefasst werden, damit sie mit einem undo zurueckgenommen werden koennen
	 * diese Methode bekommt als Argument das Command uebergeben, das vorher ausgefuehrt wurde.
	 * @param c das vorher ausgefuehrte Command
	 */
	void glue(Command c);
	
}
