/*
 * Draws a show-jumping obstacle from a bundled SVG template chosen by type. Each reload goes
 * through the inherited load, which hands the parsed document to manipuliereSVG before the graphic
 * is built. manipuliereSVG recolours the template, writes the label and size captions, derives the
 * x scale from the width and shifts the height and spread groups. The type and colour setters
 * reload at once. Label, height, width and spread take effect only at the next reload.
 */
package de.lormezo.qplan.model.springen;

import de.lormezo.qplan.gui.EditorCommands;
import de.lormezo.qplan.gui.springen.HindernisKonfigurationDialog;

import java.awt.Frame;
import java.util.Vector;

import javax.swing.JDialog;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.w3c.dom.svg.SVGDocument;

public class HindernisGrafikObjekt extends SVGReitbahnGrafikObjekt{
	
	/**
	 * setType stores an index into this array, and each name selects the template
	 * hindernisse/<name>.svg on the classpath.
	 */
	public final static String [] TYPES = {"stange",
			"bodenrick",
			"kreuz",
			"steilsprung",
			"oxer",
			"triplebarre",
			"startziellinie",
			"blumentopf",
			"parcoursdienst"}; 
	
	public HindernisGrafikObjekt() {
		super();
	
		// Runs after super() returns, so field initialisers such as farbe1 and breite are already
		// set when manipuliereSVG reads them.
		reload();
		
		
	}
	
	/**
	 * Each step has its own try block, so a template missing an element skips only that step and
	 * the rest still run.
	 */
	public void manipuliereSVG(SVGDocument svd){
		
		try{
			Element lge = svd.getElementById("svg2");
			// The template's type attribute supplies the display name that getTypesNames collects.
			setBezeichnung(lge.getAttribute("type"));
			
			lge = svd.getElementById("farbe1");
			// Templates are drawn in red and blue, and these values inside style are swapped for
			// the chosen colours: farbe1 replaces red, farbe2 replaces blue.
			lge.setAttribute("style",lge.getAttribute("style").replaceAll(":red;", ":" + farbe1 + ";"));
			
			lge = svd.getElementById("farbe2");
			lge.setAttribute("style",lge.getAttribute("style").replaceAll(":blue;", ":" + farbe2 + ";"));
			
			
		}catch(Exception e){
			
		}	
		//Einstellen der Beschriftung
		try{
			Element lge = svd.getElementById("Beschriftung");
			Text text = svd.createTextNode(getBeschriftung());
			// Replaces the existing first child, so the label element must already hold a text
			// node.
			lge.removeChild(lge.getFirstChild());
			lge.appendChild(text);
			
			
		}catch(Exception e){
			
		}	
		
		//Verändern der Grafik entsprechend der Skalierung
		
		try{
			Element lge = svd.getElementById("breitenelement");
			standardBreite=Integer.parseInt(lge.getAttribute("width"));
			
			// A width of 0 counts as unset and takes the template width, which gives scale 1.
			if(breite==0)breite=standardBreite;
			
			// Example: breite 300 on a template 150 wide gives skaliereX 2.0, and the scale is
			// applied when drawing.
			setSkaliereX((double)breite/(double)standardBreite);
			//SKALIEREN WIRD NACHHER GEMACHT
			
			//Beschriftung verändern
			
			lge = svd.getElementById("breitenbezeichnung");
			Text text = svd.createTextNode("b:" + getBreite()+"");
			lge.removeChild(lge.getFirstChild());
			lge.appendChild(text);
						
		}catch(Exception e){
			// Any failure in this step, a missing caption included, marks the standard width as
			// unknown.
			standardBreite=0;
		}
		
		try{
			
			Vector hoehengruppen = getGruppenElemente(svd,"hoehengruppe");
			for (int i=0 ; i < hoehengruppen.size(); i++){
				Element lge= (Element)hoehengruppen.get(i);
				// Every group overwrites minhoehe and maxhoehe, so after the loop they hold the
				// limits of the last group.
				minhoehe=Integer.parseInt(lge.getAttribute("qminimum"));
				maxhoehe=Integer.parseInt(lge.getAttribute("qmaximum"));
				if (hoehe < minhoehe)hoehe=minhoehe;
				//Falls Sprinspringt von groesserem Parcours zu kleinerem
				if (hoehe > maxhoehe)hoehe=maxhoehe;
				// Moves the group down by the unused height. Limits 80 to 140 with hoehe 100 give
				// translate(0,40).
				lge.setAttribute("transform", "translate(0," + (maxhoehe-hoehe) + ")");
				
				
			}
			
			
			
			//Beschriftung verändern
			
			Element lge = svd.getElementById("hoehenbezeichnung");
			Text text = svd.createTextNode("h:" + getHoehe()+"");
			lge.removeChild(lge.getFirstChild());
			lge.appendChild(text);
			
		
		}catch(Exception e){
			// Any failure in this step, a missing caption included, resets the height to 0.
			hoehe=0;
		}
		
		
		try{
			
			Vector weitengruppen = getGruppenElemente(svd,"weitengruppe");
			for (int i=0 ; i < weitengruppen.size(); i++){
				Element lge= (Element)weitengruppen.get(i);
				minweite=Integer.parseInt(lge.getAttribute("qminimum"));
				maxweite=Integer.parseInt(lge.getAttribute("qmaximum"));
				if (weite < minweite) weite=minweite;
				if (weite > maxweite) weite =maxweite;
				double faktor = Double.parseDouble(lge.getAttribute("qfaktor"));
				// Same as for height, but scaled by qfaktor: maxweite 200, weite 150 and qfaktor
				// 0.5 give translate(0,25.0).
				lge.setAttribute("transform", "translate(0," + (maxweite-weite)*faktor + ")");
				
			}
			
			
			
			//Beschriftung verändern
			
			Element lge = svd.getElementById("weitenbezeichnung");
			Text text = svd.createTextNode("w:" + getWeite()+"");
			lge.removeChild(lge.getFirstChild());
			lge.appendChild(text);
			}catch(Exception e){
			weite=0;
		}
		
		
		
		
	}
	
	public Vector getGruppenElemente(SVGDocument svd, String bezeichnung) {
		
		// Scans every element in document order and keeps those whose id starts with the prefix.
		// Elements without an id yield an empty string and are skipped.
		NodeList nl = svd.getElementsByTagName("*");
		
		Vector retval=new Vector();
		for(int i=0;i<nl.getLength();i++){
			
			try{
			Element j =  (Element)nl.item(i);
			if (j.getAttribute("id").startsWith(bezeichnung))
				retval.add(j);
			}catch(Exception e){}
			
		}
		
		
		return retval;
	}
	
	public void reload(){
		try{
			// An out-of-range type throws here. The error is printed and the previous graphic
			// stays.
			load(getClass().getResource("/de/lormezo/qplan/gui/pics/hindernisse/" + TYPES[getType()] + ".svg").toURI().toString());
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	public static Vector getTypesNames(){
		Vector v= new Vector ();
		// A throwaway instance loads each template in turn only to read its type attribute as the
		// name.
		HindernisGrafikObjekt hgo= new HindernisGrafikObjekt();		
		for (int i=0 ; i <TYPES.length ;i++){			
			hgo.setType(i);
			v.add(hgo.getBezeichnung()) ;
		}
		return v;
	}
	
	private int type=0;

	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
		reload();		
	}
	
	public JDialog getEditorDialog(Frame parent) {
		
		return new HindernisKonfigurationDialog(parent,this);
		
	}
	private String farbe1="#0000ff";
	
	/**
	 * @return Returns the farbe.
	 */
	public String getFarbe1() {
		return farbe1;
	}
	/**
	 * @param farbe The farbe to set.
	 */
	public void setFarbe1(String farbe) {
		this.farbe1 = farbe;
		reload();
	}
	
	private String farbe2="#ff0000";
	
	/**
	 * @return Returns the farbe2.
	 */
	public String getFarbe2() {
		return farbe2;
	}
	/**
	 * @param farbe2 The farbe2 to set.
	 */
	public void setFarbe2(String farbe2) {
		this.farbe2 = farbe2;
		reload();
	}
	
	public String toXML(){
		
		return "<hgografik type=\"" + getType()  + 
		"\" positionx=\"" + getPositionX() + 
		"\" positiony=\"" + getPositionY() +
		"\" scalex=\"" +getSkaliereX() +
		"\" scaley=\"" +getSkaliereY() +
		"\" rotate=\"" + getRotation() +
		"\" comment=\"" + EditorCommands.xmlEscape(getBeschriftung()) +
		"\" color1=\"" + getFarbe1() +
		"\" color2=\"" + getFarbe2() +
		"\" height=\"" + getHoehe() +
		"\" spread=\"" + getWeite() +
		"\" width=\"" + getBreite() + 
		"\"/>" 	;
		
		
	}
	
	private String beschriftung ="";
	
	public String getBeschriftung() {
		return beschriftung;
	}
	public void setBeschriftung(String beschriftung) {
		this.beschriftung = beschriftung;
	}
	
	private int hoehe=0;
	
	public int getHoehe() {
		return hoehe;
	}
	public void setHoehe(int hoehe) {
		this.hoehe = hoehe;
	}
	
	private int maxhoehe=0;	
	
	/**
	 * @return Returns the maxhoehe.
	 */
	public int getMaxhoehe() {
		return maxhoehe;
	}
		
	private int minhoehe=0;
	
	
	private int standardBreite;
	
	/**
	 * @return Returns the minhoehe.
	 */
	public int getMinhoehe() {
		return minhoehe;
	}
	
	
	public int getStandardBreite() {
		return standardBreite;
	}	
	
	private int breite=300;
	
	public int getBreite() {
		return breite;
	}
	public void setBreite(int breite) {
		this.breite = breite;
	}
	
	private int weite=0;
	
	public int getWeite() {
		return weite;
	}
	public void setWeite(int weite) {
		this.weite = weite;
	}
	
	private int maxweite=0;
	
	/**
	 * @return Returns the maxweite.
	 */
	public int getMaxweite() {
		return maxweite;
	}

	private int minweite=0;
	
	/**
	 * @return Returns the minweite.
	 */
	public int getMinweite() {
		return minweite;
	}

}
