/*
 * Watches serverDir/incoming with a one-second Swing timer and turns each uploaded plan into a
 * published web page and a database row. On a tick that finds files, verarbeiteGefundeneDateien
 * pauses the timer, hands every .qpl file to verarbeiteQPL and then restarts the timer.
 * verarbeiteQPL moves the plan and its .properties companion into archive and loads the plan
 * through laden into a hidden editor. It then writes either an error index.html or a full HTML
 * report under publish/<name>, and inserts a row with the mysql command-line client. The editor,
 * desktop, report panel, SAX handler and analyseProperties live in fields and are reused from plan
 * to plan, so plans are handled one after another.
 */
package de.lormezo.qplan.server;

import de.lormezo.qplan.gui.GlobalProperties;
import de.lormezo.qplan.gui.GuiProperties;
import de.lormezo.qplan.gui.QuadrillenEditor;
import de.lormezo.qplan.gui.QuadrillenPlanerDesktop;
import de.lormezo.qplan.model.GeschwindigkeitsProfil;
import de.lormezo.qplan.model.QMLParser;
import de.lormezo.qplan.model.QuadrillenPlan;
import de.lormezo.qplan.model.media.MediaObject;
import de.lormezo.qplan.reports.HTMLBerichtPanel;
import de.lormezo.qplan.reports.ProgressJDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.Timer;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.helpers.DefaultHandler;

public class WebbibliothekCheckin {
	
	/**
	 * Root of the server layout: incoming, archive and publish are resolved as subfolders of it.
	 */
	File serverDir;
	/**
	 * Created once by getAL and shared by every timer that getTimer builds.
	 */
	ActionListener runsAsLongNoFileIsInTheDirectory;
	
	/**
     * Das Verzeichnis, in dem
     * das Programm nach neuen Quadrillenplänen sucht.
     */
    String incomingDirectoryString;
    
    /**
     * Ein Zeitgeber, der es dem Programm ermöglicht,
     * automatisch jede Sekunde nach Plänen im Eingangsverzeichnis zu suchen.
     */
    Timer timer;
    
    /**
     * Passed to the report generator and read back afterwards for the database row, so it must be
     * cleared before each plan.
     */
    Properties analyseProperties;
    
    SAXParserFactory factory;
    /**
     * One QMLParser serves all plans; laden reads its qplan field after each parse.
     */
    DefaultHandler handler ;
    
    /**
     * Das Verzeichnis, in dem QPL-Dateien vom Server
     * entgegengenommen werden.
     */
    File incomingDir;
    
    /**
     * Dieses Array wird mit den vorgefundenen Dateien gefüllt.
     */
    File[] 	incomingFiles;

	public WebbibliothekCheckin(File serverDir){
		this.serverDir=serverDir;
		factory = SAXParserFactory.newInstance();
		// Externe Entitäten in hochgeladenen Plänen nicht auflösen
		try {
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// qe starts empty, so the first successful laden creates the editor and later calls only
		// swap its plan.
		handler = new QMLParser();
		qe=null;
		this.incomingDirectoryString = serverDir.getAbsolutePath()+System.getProperty("file.separator")+"incoming";
		this.analyseProperties = new Properties();
		this.incomingDir = new File(this.incomingDirectoryString);
		
	}
	
	public void startServer(){
		timer=getTimer();
		timer.start();
		System.out.println("\nServer gestartet! Ueberwacht wird das Verzeichnis "+serverDir.getAbsolutePath());
	}

	/**
	 * Runs on the Swing event thread from the timer listener, so each plan is fully processed
	 * before the next tick is handled.
	 */
	void verarbeiteGefundeneDateien(){
		
		// Timer anhalten, solange die Dateien verarbeitet werden.
    	timer.stop();
    	
        incomingFiles = incomingDir.listFiles();
        
        // Die einzelnen Dateien abarbeiten
    	for (int i = 0; i < incomingFiles.length; i++) {
    		File myFile = incomingFiles[i];
    		System.out.println(myFile.getName()+" wird analysiert");
                                                                
    		if (    (myFile.getName().toLowerCase()).endsWith(".qpl")) {                                 	
    			verarbeiteQPL(myFile);
    			
    			// Die nächsten zwei Einträge überspringen
    			i += 2;
    		}
    	}
    	
    	System.out.append("Verarbeitung des Planes zu Ende\n");
    	
    	// Überwachung wieder aufnehmen
        timer = getTimer();
        timer.start();
        
        // aufräumen
        incomingFiles = null;
        
        System.out.append("Warte auf Dateien in der Queue...\n");
	}
	
	public Timer getTimer(){
		if (timer == null) {
			// Jede Sekunde das Eingangsverzeichnis prüfen
			timer = new Timer(1000,getAL());
		}
		return timer;
	}
	
	/**
	 * Base name of the current plan, for example "abc" for "abc.qpl", used as the publish
	 * subfolder and the database key.
	 */
	String uri="";
	
	QuadrillenPlanerDesktop qpd;
	QuadrillenEditor qe;
	
	HTMLBerichtPanel hbp;
	
	/**
	 * Every exit path returns quietly; failures show up only as console output or an error
	 * index.html in the plan's publish folder.
	 */
	void verarbeiteQPL(File qplFile){
		
		qpd = getQpdInstance();
    	
    	// alle eigenschaften resetten, würde sonst bei jedem nächsten Plan
    	// ne ziemliche Verwirrtheit stiften....
    	analyseProperties.clear();
    	// Strips the four characters ".qpl" and appends ".properties", so "/srv/incoming/abc.qpl"
    	// becomes "/srv/incoming/abc.properties".
    	File propertiesFile = new File(qplFile.getAbsolutePath().substring(0, qplFile.getAbsolutePath().length()-4)+".properties");
    	
    	/**
         * Das QPL-File ist nun nicht mehr im Ausgangsverzeichnis!
         * Wenn hier abgebrochen wird, ist das Einlesen also gescheitert.
         */
        qplFile.renameTo(
    			new File(qplFile.getAbsolutePath().replaceAll("incoming", "archive"))
        				);
    	
    	
        /**
         * Das QPL-File ist nun im archiv-Ordner.
         */
        File archivedqplFile =new File(qplFile.getAbsolutePath().replaceAll("incoming", "archive"));
        
        
        // das Selbe für das MetaDaten-File (vertraulich)
        propertiesFile.renameTo(new File(propertiesFile.getAbsolutePath().replaceAll("incoming", "archive")));
        // replaceAll substitutes every occurrence of "incoming" in the whole absolute path, not
        // only the folder name.
        File archivedPropertiesfile = new File(propertiesFile.getAbsolutePath().replaceAll("incoming", "archive"));
        
        uri = archivedqplFile.getName().substring(0, archivedqplFile.getName().length()-4); 
        
        Properties formProps = new Properties();
    	try {
    	
    		FileInputStream fis;
			// If the form data cannot be read, the plan stays in archive and no report or row is
			// produced.
			fis = new FileInputStream(archivedPropertiesfile);

			formProps.load(fis);
        	fis.close();
    	
    	
    	}catch (Exception e) {e.printStackTrace(); return;}
        
    	/*
    	 * auf den Webserver gelangen das Verzeichnis publish in principio
    	 * und in den Unterordner für die uri (archivedqplFile.getName)
    	 * Hier entsteht die HTML-Ausgabe
    	 */
        File reportDir = new File(serverDir.getAbsolutePath()+System.getProperty("file.separator")+"publish"+System.getProperty("file.separator")+uri);
        // mkdir creates only the last level, so publish must already exist; an existing folder for
        // the same name is reused.
        reportDir.mkdir();
        
        try{
        	// laden returns null on any read error, so setVisible then throws and the catch below
        	// writes the error page. This local qe hides the field; from here on qe means the
        	// field, which laden has just set.
        	QuadrillenEditor qe = this.laden(archivedqplFile,qpd.getGlobalProperties());
        	qe.setVisible(false); 
        }catch (Exception e) {
			System.out.println("Plan ungueltig!");
			try {
				/* 
				 * Auf der Webseite eine Fehlerseite für den Plan anlegen.
				 */
				
				FileOutputStream fos = new FileOutputStream(
						new File(reportDir.getAbsolutePath()+System.getProperty("file.separator")+"index.html")
												);
				
				fos.write(
				
						new String (					
				"<html><head><title>K&uuml;rplan ung&uuml;ltig.</title></head>" +
				"<body><h1>Der K&uuml;rplan konnte nicht verarbeitet werden.</h1><hr>" +
				"Dies kann mehrere Ursachen haben: <ul><li>Es wurde kein mit unserer Software erstellter K&uuml;rplan hochgeladen.</li>" +
				"<li>Die &Uuml;bertragung zum Server ist unterbrochen worden.</li>" +
				"<li>Es liegt ein technisches Problem auf dem Server vor.</li></ul>" +
				"<b>Bitte versuchen sie es nocheinmal.</b><br>" +
				" Bringt das nichts, bitte wenden Sie sich gerne jederzeit an uns.</li><br><br>" +
				"<i>Die neue Quadrillenschule - Der Server</i></body></html>"
		
						).getBytes()
					
					);
				fos.flush();
				fos.close();
			} catch (Exception e2) {
			 e2.printStackTrace();
			}
			return;
		}
        /**
		 * Fehlen Autor oder Titel, wird der Plan nicht hochgeladen.
		 */
        
        QuadrillenPlan qplan = qe.getQuadrillenPlan();
    
		String errmsg = "" +
			"<html><head><title>K&uuml;rplan ung&uuml;ltig.</title></head>" +
			"<body><h1>Ihre QPL-Datei kann nicht hochgeladen werden, weil </h1><hr>";
		// Both checks run before exiting, so one page can list a missing author and a missing
		// title together.
		boolean exit=false;
		
		if (qplan.getAuthor().equals("")){
			exit=true;
			errmsg=errmsg+"<br>Der <b>Autor</b> des Plans nicht angegeben wurde. (Men&uuml; Datei->Einstellungen)<br>";
		}
		
		// A title of exactly "Quadrille1" is rejected the same way as an empty one.
		if (qplan.getTitel().equals("") || qplan.getTitel().equals("Quadrille1")){
			exit=true;
			errmsg=errmsg+"<br>Der <b>Titel</b> des Plans nicht angegeben wurde, oder nur mit \"Quadrille1\" bezeichnet ist. (Men&uuml; Datei->Einstellungen)<br>";
		}
		
		
		
		if (exit){
			errmsg=errmsg+"<br>Bitte &auml;ndern Sie den Plan mit der Software und probieren Sie es dann erneut.<br>" +
				"<i>Ihr Quadrillenschule-Server</i>";
		
			try {
				/* 
				 * Auf der Webseite eine Fehlerseite für den Plan anlegen.
				 */
				
				FileOutputStream fos = new FileOutputStream(
						new File(reportDir.getAbsolutePath()+System.getProperty("file.separator")+"index.html")
												);
				
				fos.write(
				
						errmsg.getBytes()
							);
				fos.flush();
				fos.close();
			} catch (Exception e2) {
			 e2.printStackTrace();
			}		
			return;
		}
		
		
		
		qpd.getDesktopPane().add(qe);
        
        // HTML-Bericht-Panel holen bzw. wiederverwenden
        hbp = getHTMLBerichtPanel(qpd,qe);
        
        // Musiktitel aus dem Plan entfernen und in den Bemerkungen auflisten.
        
        Vector mediaList = qe.getQuadrillenPlan().getMediaList().getMediaList();
    	String addendum = "";
    	if (mediaList.size()>0) {
    		addendum += "\n\nBeim hochladen in die Webbibliothek wurden folgende Musiktitel entfernt:\n";
    		for (int i = 0; i < mediaList.size(); i++) {
				// Truncates the duration to one decimal: 183.47 s becomes 1834.7, then 1834, then
				// 183.4.
				addendum += mediaList.get(i).toString()+" Dauer: "+
						(int) ((10d*(((MediaObject)mediaList.get(i)).getDauerInS())))/10d+"s\n";
			}
    		// Clears the list in the loaded plan itself, so the report generated below no longer
    		// contains the music titles.
    		qe.getQuadrillenPlan().getMediaList().getMediaList().removeAllElements();
    	}
    	
    	addendum += "\nDieser Plan wurde am "+Calendar.getInstance(new Locale("de")).getTime().toString()+" in die Webbibliothek eingestellt.";
    	
    	// The old remarks come first and the removal notice and timestamp are appended after them.
    	addendum = qe.getQuadrillenPlan().getBemerkungen()+addendum;
    	
    	qe.getQuadrillenPlan().setBemerkungen(addendum);
        
		hbp.generateHTMLReport(
        		
        		reportDir.getAbsolutePath(),
        		800,
        		"server",
        		false,
        		true,
        		true,
        		true,
        		analyseProperties
        		);
        
        // Read before the editor's components are removed below.
        String titel = qe.getQuadrillenPlan().getTitel();
        
        // Auf das Ende des Berichtsgenerators warten.
        
        try {
			// Blocks until report generation has finished, so analyseProperties is filled before
			// the database row is built from it.
			hbp.htg.join();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		qe.getRootPane().removeAll();
		qe.getDesktopPane().removeAll();
		qe.removeAll();
		
		// Clears the hidden desktop and editor so the same instances can take the next plan.
		qpd.getDesktopPane().removeAll();
		qpd.getRootPane().removeAll();
		qpd.removeAll();

		System.out.println("Erzeuge DB-Eintrag");
    	try{
    		Runtime r = Runtime.getRuntime();
    		// Passing an array to exec starts the client without a shell, and the whole INSERT
    		// goes in as one --execute argument. Values are in column order: uri, title, remarks,
    		// e-mail, horses, arena, duration, VHW, HHW, PIROU, FLGALOPP. The numeric ones go in
    		// unquoted.
    		String[] cmd = {
    				"/usr/bin/mysql","-u","quadrillenschule",
    				
    				"--execute=" +
    				"INSERT  INTO " +
    				"Webbibliothek.quadrillenplan " +
    				"VALUES (" +
    				"'"+sqlEscape(uri)+"','"+
    				sqlEscape(titel)+"','"+
    				sqlEscape(this.analyseProperties.getProperty("BEMERKUNGEN"))+"','"+
    				sqlEscape(formProps.getProperty("eMail"))+"',"+
    				this.analyseProperties.getProperty("ANZAHLPFERDE")+",'"+
    				sqlEscape(String.valueOf(this.analyseProperties.getProperty("REITBAHN")))+"',"+
    				this.analyseProperties.getProperty("DAUER")+","+
    				this.analyseProperties.getProperty("VHW")+","+
    				this.analyseProperties.getProperty("HHW")+","+
    				this.analyseProperties.getProperty("PIROU")+","+
    				this.analyseProperties.getProperty("FLGALOPP")+")"
    				
    				};
    		Process p = r.exec(cmd);
    		// Waits for the client to exit so each plan's row is written before the next plan
    		// begins.
    		p.waitFor();
    		p.destroy();
    	}catch (Exception e) {System.out.println("Datenbankfehler");}
		
	}
	
	// Maskiert Backslashes und Hochkommata für ein SQL-Zeichenkettenliteral
	private static String sqlEscape(String s){
		// Backslashes are doubled first so the ones added for quotes are not doubled again;
		// "O'Neil" becomes "O\'Neil".
		return s.replace("\\", "\\\\").replace("'", "\\'");
	}
    
	QuadrillenPlanerDesktop getQpdInstance(){
		if (qpd==null) {
			qpd = new QuadrillenPlanerDesktop();
			qpd.setVisible(false);
		}
		return qpd;
	}
	
	HTMLBerichtPanel getHTMLBerichtPanel(QuadrillenPlanerDesktop qpd,QuadrillenEditor qe){
		if (hbp==null) {
			// The progress dialog is created only once, together with the panel; later plans only
			// swap in the editor.
			hbp = new HTMLBerichtPanel(qe,new ProgressJDialog(qpd, ""));
		}else{
			hbp.setQE(qe);
		}
		return hbp;
	}
	
	ActionListener getAL(){
		if (runsAsLongNoFileIsInTheDirectory==null) {
			runsAsLongNoFileIsInTheDirectory = new ActionListener() {
				public void actionPerformed(final ActionEvent evt) {
					// Ist im Ueberwachungsordner etwas drin?
					// Egal ob QPL-, WAV-, MP3-, oder ähnliche Dateien
					File dir = new File(incomingDirectoryString);
					File[] incomingFiles = dir.listFiles();
					// Any file counts, not only .qpl, so companion files alone also trigger a
					// pass.
					if (incomingFiles.length > 0) {
						// Wenn ja, dann verarbeiten
						verarbeiteGefundeneDateien();
					}
				}
			};
		}
		return runsAsLongNoFileIsInTheDirectory;
	}
	
	/**
	 * Returns null on any Throwable, including a missing required entry, after closing the open
	 * stream.
	 */
	public synchronized QuadrillenEditor laden(File zipfile, GlobalProperties gp){
	
		ZipInputStream zis = null;
		try {
			ZipEntry ze;
			zis = new ZipInputStream(new FileInputStream(zipfile));

// Schrittweises Lesen der ZIP Datei		
			while (zis.getNextEntry().getName().equals("plan.xml")==false);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( zis, handler );
			zis.close();			
			
			zis = new ZipInputStream(new FileInputStream(zipfile));
			while (zis.getNextEntry().getName().equals("vprofile.dat")==false);
			((QMLParser)handler).qplan.setGeschwindigkeitsProfil(new GeschwindigkeitsProfil( zis ));
			((QMLParser)handler).qplan.setFile(zipfile);
			zis.close();			

			zis = new ZipInputStream(new FileInputStream(zipfile));
			while (zis.getNextEntry().getName().equals("gui.config")==false);
			GuiProperties guiProperties = new GuiProperties();
			guiProperties.load(zis);
			((QMLParser)handler).qplan.setGuiProperties(guiProperties);
			zis.close();		
			
			zis = new ZipInputStream(new FileInputStream(zipfile));
			ze = zis.getNextEntry();

			// Copies every entry, including the three read above, into the temp directory.
			while(ze != null) {

				// Einträge, die aus dem Temp-Verzeichnis herausführen, überspringen
				if (ze.getName().contains("..")) {
					ze = zis.getNextEntry();
					continue;
				}

				// The entry name is appended directly to the temp directory string, so nested
				// names need their folders to exist already.
				FileOutputStream fos = new FileOutputStream(GlobalProperties.getTempDir()+ze.getName());
				try {
	    		byte[] buffer = new byte[4096];
	    		int bytes_read;


	    			while((bytes_read = zis.read(buffer)) != -1)
	    			{
	    				fos.write(buffer, 0, bytes_read);
	    			}

					// Advanced inside try, so the stream is closed even when reading an entry
					// fails.
					ze = zis.getNextEntry();		
					fos.flush();
				} finally {
					fos.close();
				}
					}
			zis.close();
			
		} catch (Throwable t) {
			try {
				if (zis != null) zis.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		
		// Uses the qpd field, which verarbeiteQPL sets before calling laden.
		if (qe == null) qe = new QuadrillenEditor(qpd,((QMLParser)handler).qplan);
		else qe.setQuadrillenPlanAndQPD(((QMLParser)handler).qplan,qpd);
		
		return qe;
	}
}
