/*
 * Stores one quick-simulation sample of a horse as integers, covering head position, bend,
 * direction, positioning, gait, tempo and distance, plus the track element it came from.
 * QuadrillenPlan keeps these per horse and clears `sele` in deleteQPD.
 */
package de.lormezo.qplan.model;

public class QuickPferdeDatum 
{
	int kopfpunktx;
	int kopfpunkty;
	public Spurelement sele;
	int biegung;
	int richtung;
	int stellung;
	int gangart;
	int tempo;
	int kopfStellung;
	int radiusHandwendung;
	int wegstrecke;
	boolean seitengang;
	
	public QuickPferdeDatum(int kopfpunktx, int kopfpunkty,	int biegung, int richtung, int stellung,
			int kopfStellung, boolean seitengang, int gangart, int tempo, int radiusHandwendung, int wegstrecke, de.lormezo.qplan.model.Spurelement sele) 
	{
		super();
		this.kopfpunktx = kopfpunktx;
		this.kopfpunkty = kopfpunkty;
		this.wegstrecke = wegstrecke;
		this.biegung = biegung;
		this.richtung = richtung;
		this.stellung = stellung;
		this.gangart = gangart;
		this.tempo = tempo;
		this.seitengang = seitengang;
		this.kopfStellung = kopfStellung;
		this.radiusHandwendung = radiusHandwendung;
		this.sele=sele;
	}

	
	
	
}
