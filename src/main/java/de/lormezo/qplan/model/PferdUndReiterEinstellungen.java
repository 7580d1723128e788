/*
 * Holds the editable settings of one horse and rider: track color, number, horse name, rider name
 * and horse color as text. It has plain getters and setters and does no checking of the values.
 */
package de.lormezo.qplan.model;

import java.awt.Color;

/**   Klasse, die alle Eigenschaften eines Pferdes  besitzt
 *   Eigenschaften: Farbe, Nummer, Name  
 */

public class PferdUndReiterEinstellungen {
	private Color spurFarbe;
	private int nummer;
	private String pferdeName;
	private String reiterName;
	private String pferdeFarbe;
	
	/**
	 * Only the number and the track color come from the caller; both names and the horse color
	 * text start with fixed defaults until their setters are used.
	 */
	public PferdUndReiterEinstellungen (int nummer,Color farbe) {
		setSpurFarbe(farbe);
		setNummer(nummer);
		pferdeName="Schulpferd";
		reiterName = "Reitsch\u00fcler";
		pferdeFarbe="transparent";
				
	}
	/**
	 * @return Returns the spurFarbe.
	 */
	public Color getSpurFarbe() {
		return spurFarbe;
	}
	/**
	 * @param spurFarbe The spurFarbe to set.
	 */
	public void setSpurFarbe(Color spurFarbe) {
		this.spurFarbe = spurFarbe;
	}
	/**
	 * @return Returns the nummer.
	 */
	public int getNummer() {
		return nummer;
	}
	/**
	 * @param nummer The nummer to set.
	 */
	public void setNummer(int nummer) {
		this.nummer = nummer;
	}
	
	
	public String getPferdeName() {
		return pferdeName;
	}
	public void setPferdeName(String pferdeName) {
		this.pferdeName = pferdeName;
	}
	public String getReiterName() {
		return reiterName;
	}
	public void setReiterName(String reiterName) {
		this.reiterName = reiterName;
	}
	public String getPferdeFarbe() {
		return pferdeFarbe;
	}
	public void setPferdeFarbe(String pferdeFarbe) {
		this.pferdeFarbe = pferdeFarbe;
	}
	
}
