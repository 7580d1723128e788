/*
 * Represents a media file kept in the application's temp directory, whose length and video flag
 * are found lazily through JMF. The getters call calcDauer on first use. calcDauer realises a
 * Player for the file URL and caches the results in dauer and isVideo.
 */
package de.lormezo.qplan.model.media;

import de.lormezo.qplan.gui.EditorCommands;
import de.lormezo.qplan.gui.GlobalProperties;

import java.io.File;

import javax.media.Manager;
import javax.media.MediaLocator;
import javax.media.Player;

public class MediaFile implements MediaObject {
	
	/**
	 * -1 means not yet measured, and getDauerInS calls calcDauer while it holds that value.
	 */
	double dauer = -1 ;
	Player p;
	
	/**
	 * @param dauerInS The dauer to set.
	 */
	public void setDauer(double dauerInS) {
		this.dauer = dauerInS;
	}
	
	public boolean isJMFPlayable(){
		return true;
	}
	
	public String writeXML(){
		return "<mediafile src=\"" + EditorCommands.xmlEscape(getName()) +"\" name=\"" + EditorCommands.writeToXML(getName())  +"\"/>";
	}
	
	/**
	 * Tri-state: -1 unknown, 0 audio only, 1 video, decided by whether the realised player has a
	 * visual component.
	 */
	private int isVideo = -1;
	
	
	private String name ;
	
	public void calcDauer(){
		MediaLocator ml;
		try {
					
				ml = new MediaLocator(getUrlToFile());
			
				// Stops and releases the player from an earlier measurement before a new one
				// replaces it.
				if (p != null){
					p.stop();
					p.deallocate();
				
				}
				p = Manager.createRealizedPlayer(ml);
				double duration = p.getDuration().getSeconds() ;
				if (p.getVisualComponent() != null){
					isVideo= 1;
				}else{				
					isVideo=0;			
				}
				setDauer(duration);
					
			} catch (Exception e) {				
				
				// On any failure the length becomes 0, while the video flag goes back to unknown.
				dauer = 0;
				isVideo=-1;
			} 
		
	}
	
	
	public boolean isVideo(){
		if (isVideo==-1) calcDauer();
		if (isVideo==1) return true;
		return false;
	}
	
	
	public double getDauerInS() {
		if (dauer == -1 ) calcDauer();
		return dauer;
	}
	
	public String toString(){
		return name;
	}
	
	public String getUrlToFile(){
		try{
			return new File(GlobalProperties.getTempDir()).toURI().toString() + getName() ;
		}catch(Exception e){
			return null;
		}
	}
	/**
	 * @return Returns the name.
	 */
	public String getName() {
		return name;
	}
	/**
	 * @param name The name to set.
	 */
	public void setName(String name) {
		this.name = name;
	}

}
