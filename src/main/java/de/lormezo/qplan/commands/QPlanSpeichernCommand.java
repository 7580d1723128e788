/*
 * Saves the plan to a file as a ZIP. execute renames the file the plan had before to a ".bak" file
 * and creates the target if it differs. It then points the plan at the target and writes it. undo
 * renames the ".bak" file back onto the file the plan had before.
 */
package de.lormezo.qplan.commands;

import de.lormezo.qplan.model.QuadrillenPlan;

import java.io.File;
import java.io.IOException;

public class QPlanSpeichernCommand implements Command {
	QuadrillenPlan qp;
	File file;
	File alteDatei;
	boolean backupCreated=false;
	
	public QPlanSpeichernCommand(QuadrillenPlan qp, File file) {
		this.qp=qp;
		this.file=file;
		
	}

	public void glue(Command previousCommand) {

	}

	public boolean undoable() {
		return true;
	}

	public void undo() {

		if (backupCreated)new File(alteDatei.getAbsolutePath()+".bak").renameTo(alteDatei);

	}

	public void execute() {
		try{
		// backupCreated holds the result of renameTo and is false when an exception is thrown.
		alteDatei=qp.getFile();
		backupCreated=alteDatei.renameTo(new File(alteDatei.getAbsolutePath()+".bak"));
		}catch(Exception e){
			backupCreated=false;
		}
		if (!file.equals(qp.getFile())){    				
			
			try {
				file.createNewFile();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		qp.setFile(file);
		qp.saveAsZIP();
		
		
	}

}
