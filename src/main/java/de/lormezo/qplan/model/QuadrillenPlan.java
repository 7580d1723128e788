/*
 * Holds one quadrille plan: the arena, the riding level, the situations in playback order,
 * measurement series, media list, GUI settings and a speed profile. The constructor links the
 * arena back to the plan and loads the profile from the classpath. writeXML serializes everything,
 * and saveAsZIP bundles that XML with the profile, GUI settings, media and graphics into the file
 * set by setFile. berechneQuickSimulationDaten walks the situations once per horse to precompute
 * per-horse samples, which deleteQPD clears.
 */
package de.lormezo.qplan.model;

import de.lormezo.qplan.gui.EditorCommands;
import de.lormezo.qplan.gui.GuiProperties;
import de.lormezo.qplan.gui.tools.StandardDialoge;
import de.lormezo.qplan.model.media.MediaList;

import java.awt.geom.Point2D;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class QuadrillenPlan 
{
	private String bemerkungen;
	/**
	 * Raw Vector of Figur; the index order is the playback order and is used by the predecessor
	 * lookups.
	 */
	private Vector figuren;
	private final Reitbahn reitbahn;
	private ReiterlichesNiveau reiterlichesNiveau;
	private String titel;
	private String author;
	private GeschwindigkeitsProfil geschwindigkeitsProfil;
	/**
	 * One Vector of QuickPferdeDatum per horse, indexed by horse number minus one.
	 */
	private Vector quickSimulationData;
	private GuiProperties guiProperties;
	/**
	 * Must be set before saveAsZIP, which writes to its absolute path.
	 */
	private File file;
	private Vector messreihen;
	private MediaList mediaList=new MediaList();
	
	public QuadrillenPlan(Reitbahn reitbahn, ReiterlichesNiveau reiterlichesNiveau)
    {
		guiProperties = new GuiProperties();
        figuren = new Vector();
        messreihen=new Vector();
        this.reiterlichesNiveau = reiterlichesNiveau;
        this.reitbahn = reitbahn;
        reitbahn.setParent(this);
        // Runs only after setParent, so the arena can reach its plan while computing its tracks.
        reitbahn.berechneHufschlaege();
        try 
        {
            geschwindigkeitsProfil = new GeschwindigkeitsProfil(this.getClass().getResourceAsStream("/de/lormezo/qplan/conf/vprofiles/mprofile.properties"));

        } catch (Exception e) 
        {
        	// If the resource is missing, the profile stays null.
        	System.err.println("Kein Geschwindigkeitsprofil gefunden");
        	e.printStackTrace();
        }
    }

	/**
	 * Wenn eine Situation weniger Pferde hat als die vorherige, so werden
	 * ihr so lange Pferde hinzugefügt, bis keine Situation mehr weniger
	 * Pferde hat als ihre Vorgängerin.
	 */
	public void fehlendePferdeErgaenzen()
	{
		// Each pass compares every figure with its predecessor and adds at most one horse per
		// figure, numbered size+1 and copying the settings of the predecessor's horse with that
		// number. Example with counts 3,1,2: pass 1 gives 3,2,2, pass 2 gives 3,3,3, and pass 3
		// adds nothing and ends the loop.
		boolean ergaenzt = false;
		do
		{
			int maximalZahlPferde=0;
			ergaenzt=false;
			// über alle Situationen:
			for (int i =0; i<figuren.size(); i++)
			{
				// The count starts at 0, so the first figure never qualifies and i-1 is always a
				// valid index here.
				if (maximalZahlPferde>((Figur)figuren.get(i)).getPferde().size())
				{
					Pferd vorherPferd = ((Figur)figuren.get(i-1)).getPferdMitNummer(((Figur)figuren.get(i)).getPferde().size()+1);
					// das neue Pferd übernimmt die Einstellungen des entsprechenden Pferdes der vorherigen Situation
					((Figur)figuren.get(i)).addPferd(new Pferd(new Point2D.Double(), ((Figur)figuren.get(i)),0.0,vorherPferd.getPure()));
					ergaenzt=true;
				}
				maximalZahlPferde=((Figur)figuren.get(i)).getPferde().size();
					
			}
		} while (ergaenzt);
	}
	
	public void alleSpurenNeuBerechnen()
	{
		for (int i=0; i<figuren.size(); i++)
		{
			((Figur)figuren.get(i)).alleSpurenNeuBerechnen();
		}
	}
	

    public String getBemerkungen() {
        return bemerkungen;
    }

    public void setBemerkungen(String string) {
        bemerkungen = string;
    }

    public Reitbahn getReitbahn() {
        return reitbahn;
    }

    public Vector getFiguren() {
        return figuren;
    }

    public ReiterlichesNiveau getReiterlichesNiveau() {
        return reiterlichesNiveau;
    }

    /**
     * Diese Methode gibt (falls nicht die erste Figur) die voherige Figur zurück.
     */
    public Figur getSituationVor(Figur nachfolger)
    {
    	// Matches by identity; returns null for the first figure or a figure that is not in the
    	// list.
    	for (int i = 0; i<figuren.size()-1; i++)
    	{
    		if ((Figur)figuren.get(i+1)==nachfolger)
    	    		return (Figur)figuren.get(i);
    	}
        return null;
    }
    
    public String writeXML()
    {
    	StringBuffer retval = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<qplan title=\"");
    	retval.append(EditorCommands.writeToXML(getTitel())+"\" author=\"");
    	// The title and author go through writeToXML, while the comment has &, < and > escaped and
    	// its newlines and quotes replaced by marker strings.
    	retval.append(EditorCommands.writeToXML(getAuthor())+"\" comment=\""+(getBemerkungen()==null ? "" : getBemerkungen()).replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;").replaceAll("\n", "#NEWLINE#").replaceAll("\"", "#QUOTE#"));
    	retval.append("\">");
    	// The level and arena are written before the media list, situations and measurement
    	// series.
    	retval.append(reiterlichesNiveau.writeXML());
    	retval.append(reitbahn.writeXML());
    	retval.append(mediaList.writeXML()+"\n");
    	for (int i =0; i<figuren.size(); i++)
    	{
    		retval.append(((Figur)figuren.get(i)).writeXML()+"\n");
    	}
    	for (int i =0; i<messreihen.size(); i++)
    	{
    		retval.append(((Messreihe)messreihen.get(i)).writeXML());
    	}
    	retval.append("</qplan>");
    	
    	return retval.toString();
    }
    
    /**
     * Synchronized so that concurrent saves of the same plan write the file one after another. Any
     * exception is printed, the save is abandoned and the cannot-write message is shown.
     */
    public synchronized void saveAsZIP()
    {
    	FileOutputStream fos = null;
    	ZipOutputStream zos = null;
    	try
    	{
    		fos = new FileOutputStream(file.getAbsolutePath());
    		zos = new ZipOutputStream(fos);
    		zos.putNextEntry(new ZipEntry("plan.xml"));
    		// The XML is written as UTF-8, matching the encoding named in its header.
    		zos.write(this.writeXML().getBytes("UTF-8"));
    		zos.putNextEntry(new ZipEntry("vprofile.dat"));
    		geschwindigkeitsProfil.save(zos);
    		zos.putNextEntry(new ZipEntry("gui.config"));
    		guiProperties.store(zos, "GUI Configuration "+System.currentTimeMillis());
    		mediaList.writeMediaRepositoryToZip(zos);
    		reitbahn.writeGrafikRepositoryToZip(zos);
    		zos.close();
    		fos.close();
    		
    	} catch (Exception e) {e.printStackTrace(); System.err.println("Errors opening XML-file in"+file.getAbsolutePath()+" for writing"); StandardDialoge.dateiKannNichtSchreibenDialog(file, null);}
    	finally
    	{
    		try { if (zos!=null) zos.close(); } catch (Exception e) {}
    		try { if (fos!=null) fos.close(); } catch (Exception e) {}
    	}
    }

	public String getTitel() {
		return titel;
	}

	public void setTitel(String titel) {
		this.titel = titel;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String user) {
		this.author = user;
	}

	/**
	 * Hier werden schnell alle Sollzeiten aufaddiert.
	 * @return die Sollzeit in Millisekunden
	 */
	public long getSollZeitInMillis()
	{
		// With no figures the sum is 0.
		long retval = 0;
    	for (int i =0; i<figuren.size(); i++)
    	{
    		retval+= ((Figur)figuren.get(i)).getIdealDauerInMsec();
    	}
    	return retval;
	}

	public void removeAllSituationen() 
	{
		// Replaces the list instead of clearing it; anyone still holding the old Vector keeps its
		// contents.
		figuren = null;
		figuren = new Vector();
		
	}

	public GeschwindigkeitsProfil getGeschwindigkeitsProfil() {
		return geschwindigkeitsProfil;
	}

	public void setGeschwindigkeitsProfil(GeschwindigkeitsProfil geschwindigkeitsProfil) {
		this.geschwindigkeitsProfil = geschwindigkeitsProfil;
	}
	
	void deleteQPD()
	{
		// Requires quickSimulationData to have been built first. It breaks the references to track
		// elements and then empties every nested list.
		for (int i=0; i<quickSimulationData.size(); i++)
		{
			Vector myQPDV=(Vector)quickSimulationData.get(i);
			for (int j=0; j<myQPDV.size(); j++)
			{
				QuickPferdeDatum qpd=(QuickPferdeDatum)myQPDV.get(j);
				qpd.sele=null;
				qpd=null;
			}
			myQPDV.removeAllElements();
			myQPDV=null;
		}
		quickSimulationData.removeAllElements();
	}
	
	public void berechneQuickSimulationDaten()
	{
		// wir gehen mal davon aus, dass bei der ersten Situation auch
		// die richtige Anzahl an Pferden ist
		int anzahlPferde = ((Figur)figuren.get(0)).getPferde().size();

		quickSimulationData = new Vector(anzahlPferde);
		for (int j =0; j<anzahlPferde; j++)
		{
			Vector quickPferdeData = new Vector();
			double uebrigewegstrecke = 0;
			for (int i =0; i<figuren.size(); i++)
			{
				Pferd mypferd = ((Figur)figuren.get(i)).getPferdMitNummer(j+1);
				// The leftover distance returned for one figure is passed into the next, so the
				// samples continue seamlessly across situation boundaries.
				uebrigewegstrecke=mypferd.berechneQuickSimulationData(uebrigewegstrecke, quickPferdeData);
			}
			quickSimulationData.add(quickPferdeData);
		}
 	}

	public Vector getQuickSimulationData() 
	{
		return quickSimulationData;
	}

	public void setQuickSimulationData(Vector quickSimulationData) {
		this.quickSimulationData = quickSimulationData;
	}

	public GuiProperties getGuiProperties() {
		return guiProperties;
	}

	public void setGuiProperties(GuiProperties guiProperties) {
		this.guiProperties = guiProperties;
	}

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public Vector getMessreihen() 
	{
		return messreihen;
	}

	public void setMessreihen(Vector messreihen) 
	{
		this.messreihen = messreihen;
	}

	public MediaList getMediaList() {
		return mediaList;
	}

	public void setMediaList(MediaList mediaList) {
		this.mediaList = mediaList;
	}

	
}
