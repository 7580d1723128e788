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
		// Integer division drops the fraction: 2.57 s gives 257/100 = 2, shown as Pause 2s.
		return "Pause " + (int)(dauer*100)/(100) + "s" ; 
	}
	
	public boolean isVideo(){
		return false;
	}
}
