/*
 * Keeps the ordered play list of media objects and maps a time on the overall timeline to the
 * object playing at that time and the offset inside it. Each query sums durations from the start,
 * so a MediaFile whose length is still unknown is measured through JMF during the walk. It also
 * writes the list as XML and copies each file's bytes into a zip stream.
 */
package de.lormezo.qplan.model.media;

import de.lormezo.qplan.gui.GlobalProperties;

import java.io.File;
import java.io.FileInputStream;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.ListModel;
import javax.swing.event.ListDataListener;

public class MediaList implements ListModel {
	
	public MediaList (){
		
	}
	
	private Vector mediaList= new Vector();
	
	/**
	 * @return Returns the mediaList.
	 */
	public Vector getMediaList() {
		return mediaList;
	}
	/**
	 * @param mediaList The mediaList to set.
	 */
	public void setMediaList(Vector mediaList) {
		this.mediaList = mediaList;
	}
	public Object getElementAt(int i) {
		
		return mediaList.get(i);
	}	

	public int getSize() {
		return mediaList.size();
	}

	/**
	 * Listeners are not stored, so no ListDataEvent is ever fired.
	 */
	public void removeListDataListener(ListDataListener listDataListener) {
		
		
	}

	public void addListDataListener(ListDataListener listDataListener) {
		
	}
	
	public MediaObject getMediaObjectAt(double timeInS){
		int zaehler =0;
		double zaehlerInS=0.0;
		MediaObject mo = null;
		if(mediaList.size()==0) return null;
		// Adds up durations until the running total reaches timeInS, so a time exactly on a
		// boundary belongs to the earlier item. With lengths 10, 5, 8 and time 12, the walk stops
		// at the second item (total 15). Time 30 is past the total of 23 and yields null.
		do { 
			mo =  (MediaObject)mediaList.get(zaehler);
			zaehlerInS = zaehlerInS + mo.getDauerInS();
			zaehler++;
		} while ( timeInS > zaehlerInS && zaehler <mediaList.size());
				
		if (zaehlerInS < timeInS)return null;
		return mo;
		
	}
	
	/**
	 * @param timeInS
	 * @return Index in die Liste, wo die entsprechende Zeit liegt.
	 */
	public int getMediaIndexAt(double timeInS){
		int zaehler =0;
		double zaehlerInS=0.0;
		MediaObject mo = null;
		if(mediaList.size()==0) return -1;
		do {
			mo = (MediaObject) mediaList.get(zaehler);
			zaehlerInS = zaehlerInS + mo.getDauerInS();
			zaehler++;
		} while (timeInS > zaehlerInS && zaehler < mediaList.size());
		
		if (zaehlerInS < timeInS)
			return -1;
		return zaehler--;
	}
	
	
	public double getGesamtDauerInS(){
		double retval =0.0;
		for (int i=0 ; i< mediaList.size() ; i++)
			retval=retval + ((MediaObject)mediaList.get(i)).getDauerInS();
		return retval;
	}
	/**
	 * Liefert die Zeit in das aktuelle MediaObject
	 * Statt die Gesamtzeit darauf zu legen
	 *
	 * @param timeInS
	 */
	public double getTimeInMediaObjectAt(double timeInS){
		int zaehler =0;
		double zaehlerInS=0.0;
		MediaObject mo = null;
		if(mediaList.size()==0) return 0.0;
		do { 
			mo =  (MediaObject)mediaList.get(zaehler);
			zaehlerInS = zaehlerInS + mo.getDauerInS();
			zaehler++;
		} while ( timeInS > zaehlerInS && zaehler <mediaList.size());
				
		if (zaehlerInS < timeInS)return 0.0;

		// Offset from the start of the item: with lengths 10, 5 and time 12 the item ends at 15,
		// giving 5 - (15 - 12) = 2.
		return mo.getDauerInS()- (zaehlerInS -  timeInS);
	}
	
	public String writeXML(){
		String tempString="<medialist>";
		for (int i=0;i<mediaList.size();i++){
			tempString= tempString + ((MediaObject)mediaList.get(i)).writeXML();			
		}		
		tempString= tempString + "</medialist>";		
		return tempString;
	}
	
	public void writeMediaRepositoryToZip(ZipOutputStream zos){
		for(int i=0 ; i < mediaList.size();i++){
			MediaObject mo = (MediaObject)mediaList.get(i);
			// Only objects whose class is exactly MediaFile are copied, since pauses carry no
			// data.
			if (mo.getClass()==MediaFile.class){
				MediaFile mf = (MediaFile)mo;
				try{
					// The next putNextEntry closes this entry. A failure on one file is printed,
					// and the loop goes on with the next file.
					zos.putNextEntry(new ZipEntry(mf.getName()));
					
					FileInputStream fis = new FileInputStream(new File(GlobalProperties.getTempDir() + System.getProperty("file.separator") + mf.getName()));
					
					try{
						byte [] buffer= new byte [4096];
						int bytes_read;
						while ((bytes_read =fis.read(buffer)) != -1){
							zos.write(buffer,0,bytes_read);
							
						}
					}finally{
						fis.close();
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		}
	}
		
}
