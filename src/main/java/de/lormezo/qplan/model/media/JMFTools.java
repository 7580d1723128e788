/*
 * Detects whether JMF is present by trying to load its MediaPlayer bean class.
 */
package de.lormezo.qplan.model.media;

public class JMFTools {
	
	/**
	 * Checkt, ob JMF installiert ist
	 */
	public static boolean checkInstallation(){
		
		try{
			Class.forName("javax.media.bean.playerbean.MediaPlayer");
		}catch(Exception e){
			return false;
		}
		return true;
		
	}

}
