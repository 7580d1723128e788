/*
 * Keeps the history of executed commands for undo. Each command is stored, run, and then handed
 * its predecessor for gluing. The history is trimmed to undoBufferSize, and the undo menu item's
 * enabled state and "Undo (n)" label are kept in step with the history size. setUndoMenuItem must
 * be called before execute or undo, because both use the menu item.
 */
package de.lormezo.qplan.commands;

import de.lormezo.qplan.gui.QuadrillenEditor;
import de.lormezo.qplan.model.Spur;

import java.util.Vector;

import javax.swing.JMenuItem;

import org.apache.log4j.Logger;

/**
 * Zentrale fuer das Anlegen und Undo von Commands
 * Diese Klasse stellt ausserdem den
 * Undo-Puffer zur Verfuegung
 *
 */
public class CommandCentral 
{
	
	Vector commands;
	public int UNDO_BUFFER_SIZE=200;
	
	public static Vector figurenCacheVector;
	public static Spur copyPasteSpur;
	
	
	
	QuadrillenEditor qe;
	
	 

	public CommandCentral(QuadrillenEditor qe)
	{
		commands=new Vector();
		this.qe=qe;
		
	}
	
	/**
	 * This returns the live vector itself, but undo can replace the field with a new vector, so a
	 * reference fetched earlier may no longer be the history.
	 */
	public Vector getCommandsVector()
	{
		return commands;
	}
	
	
	/**
	 * The command is added before it runs, so its predecessor sits at size - 2 when glue is
	 * called. Once the history exceeds undoBufferSize, the oldest entry is dropped, e.g. with the
	 * default of 100 the 101st command removes index 0. Only one entry is removed per call.
	 */
	public void execute(Command command)
	{
		Logger.getLogger("de.lormezo.qplan.commands.CommandCentral").debug("Execute: "+command.getClass().toString());
		commands.add(command);
		undoMenuItem.setEnabled(true);
		
		command.execute();
		
		
		if (commands.size()>1)
		{
			// das vorherige Command zum Zusammenfassen uebergeben
			command.glue((Command)commands.get(commands.size()-2));  
			
		}
		
		updateMenuItem();
		if (commands.size()>undoBufferSize) commands.removeElementAt(0); 
		qe.updateSpeichernMenuItemAndButton();
	}
	
	/**
	 * The label shows the current history size, e.g. "Undo (3)".
	 */
	void updateMenuItem()
	{
		if ( commands.size() == 0) undoMenuItem.setEnabled(false);
		 else undoMenuItem.setEnabled(true);
	
		undoMenuItem.setText("Undo ("+commands.size()+")");
	}
	
	
	/**
	 * The history must not be empty, since lastElement throws on an empty Vector. For a command
	 * that is not undoable, its undo method is never called; the whole history is dropped instead.
	 */
	public void undo()
	{
		
		if ( ((Command)commands.lastElement()).undoable() )
		{
			Logger.getLogger("de.lormezo.qplan.commands.CommandCentral").debug("Undo: "+((Command) commands.lastElement()).getClass().toString());
			((Command)commands.lastElement()).undo();
			
			commands.remove( commands.lastElement() );
		}
		else
			// nicht zuruecknehmbares Command: der Undo-Puffer wird geloescht.
			{
				commands=new Vector();
			}
		if (commands.size()==0)
		{
		    // falls der Undo-Puffer leer ist
		    undoMenuItem.setEnabled(false);
		}
		
		if (commands.size() > undoBufferSize) commands.removeElementAt(0);
		updateMenuItem();
	                                                                  
	}

	private JMenuItem undoMenuItem;
	
	
	
	public JMenuItem getUndoMenuItem() {
		return undoMenuItem;
	}

	public void setUndoMenuItem(JMenuItem undoMenuItem) {
		this.undoMenuItem = undoMenuItem;
		undoMenuItem.setEnabled(false); // startet mit deaktiviertem Menueitem
	}
	
	
	

	private int undoBufferSize=100;
	
	
	public int getUndoBufferSize() {
		return undoBufferSize;
	}
	public void setUndoBufferSize(int undoBufferSize) {
		this.undoBufferSize = undoBufferSize;
	}
	
	/**
	 * Lists one class name per line, from the oldest command to the newest.
	 */
	public String printUndoBuffer()
	{
		StringBuffer retval=new StringBuffer();
		for (int i=0;i<this.commands.size();i++)
		{
			retval.append(commands.get(i).getClass().toString()+"\n");
		}
		return retval.toString();
	}
	
}
