/*
 * A silent gap of fixed length in the play list. JMF never plays it, and it never counts as video.
 */
package de.lormezo.qplan.model.media;

public class MediaPause implements MediaObject {
	
	double dauer;
	
	public MediaPause(double dauerInS){
		
		this.dauer=dauerInS;
	}
	
	public boolean isJMFPlayable(){
		return false;
	}
	/**
	 * @param dauerInS The dauer to set.
	 */
	public void setDauer(double dauerInS) {
		this.dauer = dauerInS;
	}
	
	public double getDauerInS() {
		return dauer;
	}
	
	public String writeXML(){
		return "<mediapause endurance=\"" + getDauerInS()+ "\"/>";
	}
	
	public String toString(){
		// Rounds down to two decimals: 2.579 s gives 257/100.0 = 2.57, shown as Pause 2.57s.
		return "Pause " + (int)(dauer*100)/(100.0) + "s" ; 
	}
	
	public boolean isVideo(){
		return false;
	}
}
