/*
 * Common contract for play-list items: duration, JMF playability, video flag and XML form.
 */
package de.lormezo.qplan.model.media;

public interface MediaObject {
		
	public boolean isJMFPlayable(); 
		
	public boolean isVideo();
	
	public String toString();
	
	public double getDauerInS();
	
	public String writeXML();
	
	

}
