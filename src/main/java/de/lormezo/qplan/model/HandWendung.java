/*
 * Models a turn on the spot as one track element made of four sub-elements kept in its own Spur: a
 * zero-length straight that fixes start point and direction, a 90-degree turn of radius 0.01, an
 * arc that carries the real turning angle and radius, and a second 0.01 turn with the opposite
 * sign. update() rebuilds all four from startPunkt, startRichtungWinkel, radius and winkel, so it
 * must run after any change that affects the small turns. Drawing, markings, lengths and positions
 * along the track are delegated to the arc. The start point comes from the straight and the end
 * point from the last turn.
 */
package de.lormezo.qplan.model;

import de.lormezo.qplan.gui.HandwendungJPanel;
import de.lormezo.qplan.gui.ReitbahnEditorPanel;

import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;

import javax.swing.JPanel;

/** Spurelement, das die Bahnfiguren Vordehand- und Kehrtwendung enthaelt
 * 
 *	Gerade		HWW			C			HWW
 *	{0m}		0.01m	evtl. 0			0.01m
 */
public class HandWendung implements Spurelement {
	
	/** Spurelemente (Gerade-HWW-C-HWW) */
	Spur mySpur;
	/** Pferd, zu dem die Spur gehoert */
	Pferd myPferd;
	/** Spurelement 1 */
	VorderhandWendung seleEins;
	/** Spurelement 3 */
	VorderhandWendung seleDrei;
	/** Spurelement 2 */
	ArcSpurelement seleZwei;
	/** Spurelement 0 */
	GeradeSpurelement seleNull;
	
	/** Startrichtung der Wendung */
	double startRichtungWinkel;
	/**
	 * The Spur this element belongs to, unlike mySpur, which only holds the four sub-elements;
	 * reagiereAufNeuenStartpunkt asks it for the preceding element.
	 */
	Spur parentSpur;
	
	/**  anfangspunkt */
	Point2D.Double startPunkt;
	
	/**
	 * Turning angle and radius of the arc, plus a duration of 5000 ms that getIdealDauerInMSec
	 * reports unless setDauerInMs changes it.
	 */
	private double winkel = 0;
	private double radius = 0.0;
	private long dauerInMs=5000;
	
	
	/** selektiert? */
	boolean selektiert;
	
	public HandWendung(Pferd pferd,
					   double startRichtungWinkel,
					   Spur parentSpur,
					   Point2D.Double startPunkt) {
		// The start point is copied, so later changes to the caller's point object do not move
		// this element.
		this.startPunkt = (Point2D.Double)startPunkt.clone();
		myPferd = pferd;
		mySpur = new Spur(myPferd);
		this.startRichtungWinkel = startRichtungWinkel;
		this.parentSpur = parentSpur;
		update();
	}

	
	public  Point2D.Double getMittelPunkt(){
		return seleZwei.getMittelpunkt();
	}
	
	public void update() {
		// vz is the turn side: a negative radius gives -1, zero or positive gives 1. It sets the
		// signs of the two 0.01 turns; for example, radius -3 gives -0.01 for the first turn and
		// +0.01 for the last.
		int vz = 1;
		if (radius < 0 ) {
			vz = -1;
		} 
		
		// hilfselement 0 m lang
		seleNull = new GeradeSpurelement(0, startRichtungWinkel, parentSpur);
		seleNull.setExpliziterStartpunkt(startPunkt);
		
		// 1. hww
		seleEins = new VorderhandWendung(startPunkt,startRichtungWinkel , parentSpur);
		seleEins.setWinkel(90);
		seleEins.setRadius(vz*0.01);
		
		// arc - hier steckt der winkel
		seleZwei = new ArcSpurelement(radius, startPunkt,startRichtungWinkel ,parentSpur);
		seleZwei.setWinkel(winkel);
		seleZwei.setRadius(radius);
		seleZwei.setPartOfHHW(true);
		
		
		
		// 2. hww
		seleDrei= new VorderhandWendung(startPunkt,startRichtungWinkel , parentSpur);
		seleDrei.setWinkel(90);
		seleDrei.setRadius(-vz*0.01);

		
		// jetzt im Spurelement speichern
		mySpur.getSpurelemente().removeAllElements();
		mySpur.appendSpurelement(seleNull);
		mySpur.appendSpurelement(seleEins);
		mySpur.appendSpurelement(seleZwei);
		mySpur.appendSpurelement(seleDrei);
		
		mySpur.neuBerechnen();
		
	}
	
	
	/* (non-Javadoc)
	 * @see de.lormezo.qplan.model.Spurelement#getMausCursorFuerPunkt(java.awt.geom.Point2D.Double, de.lormezo.qplan.gui.ReitbahnEditorPanel)
	 */
	public Cursor getMausCursorFuerPunkt(Point2D.Double punkt,
			ReitbahnEditorPanel reitbahnEditorPanel) {	
		return seleZwei.getMausCursorFuerPunkt(punkt, reitbahnEditorPanel);
	}

	/* (non-Javadoc)
	 * @see de.lormezo.qplan.model.Spurelement#setParent(de.lormezo.qplan.model.Spur)
	 */
	public void setParent(Spur spur) {
		parentSpur = spur;
		
	}
	
	/* (non-Javadoc)
	 * @see de.lormezo.qplan.model.Spurelement#clone(de.lormezo.qplan.model.Spur)
	 */
	public Spurelement clone(Spur spur) {
		// radius and winkel are set after construction, and the constructor already ran update()
		// with radius 0. update() must therefore run again, or the small turns keep the signs for
		// a non-negative radius.
		HandWendung retval = new HandWendung(spur.getPferd(), startRichtungWinkel, spur, startPunkt);
		retval.setRadius(this.radius);
		retval.setWinkel(this.winkel);
		retval.setDauerInMs(this.dauerInMs);
		retval.update();
		return retval;
		}

	/* (non-Javadoc)
	 * @see de.lormezo.qplan.model.Spurelement#setMarkierung(int)
	 */
	public void setMarkierung(int markierung) {
		seleZwei.setMarkierung(markierung);

	}

	/* (non-Javadoc)
	 * @see de.lormezo.qplan.model.Spurelement#setEndpunkt(java.awt.geom.Point2D.Double)
	 */
	public void setEndpunkt(Point2D.Double punkt) {
		seleZwei.setEndpunkt(punkt);

	}

	/* (non-Javadoc)
	 * @see de.lormezo.qplan.model.Spurelement#reagiereAufNeuenStartpunkt(java.awt.geom.Point2D.Double)
	 */
	public void reagiereAufNeuenStartpunkt(Point2D.Double punkt) {
		startPunkt = punkt;
		update();
		// update() has just rebuilt every sub-element, so each one is positioned again here. The
		// straight takes its direction from the tangent of the preceding element at its full
		// length, that is, at its end, which requires parentSpur to hold an element before this
		// one.
		seleNull.reagiereAufNeuenStartpunkt(punkt);
		seleNull.setExpliziterStartpunkt(punkt);
		
		// tangente am endpunkt des vorherigen spurelements hintersuchen
		Spurelement vorher = parentSpur.getSpurElementVor(this);
		double vorherRichtung = vorher.getTangente(vorher.getLaenge());
		seleNull.setRichtung(vorherRichtung); 
		seleEins.reagiereAufNeuenStartpunkt(punkt);
		seleZwei.reagiereAufNeuenStartpunkt(punkt);
		// The last small turn starts where the arc ends, so the arc must be positioned first.
		seleDrei.reagiereAufNeuenStartpunkt(seleZwei.getEndpunkt());
		mySpur.neuBerechnen();
		
		// After neuBerechnen the same positioning is applied once more to the sub-elements,
		// without another recalculation.
		seleNull.reagiereAufNeuenStartpunkt(punkt);
		seleNull.setExpliziterStartpunkt(punkt);
		
		// tangente am endpunkt des vorherigen spurelements hintersuchen
		seleNull.setRichtung(vorherRichtung); 
		seleEins.reagiereAufNeuenStartpunkt(punkt);
		seleZwei.reagiereAufNeuenStartpunkt(punkt);
		seleDrei.reagiereAufNeuenStartpunkt(seleZwei.getEndpunkt());
		
	}

	/* (non-Javadoc)
	 * @see de.lormezo.qplan.model.Spurelement#setStartRichtung(double)
	 */
	public void setStartRichtung(double richtung) {
		// The new direction is stored and given to the straight, and then mySpur is recalculated.
		this.startRichtungWinkel = richtung;
		seleNull.setRichtung(richtung);
		mySpur.neuBerechnen();

	}

	/* (non-Javadoc)
	 * @see de.lormezo.qplan.model.Spurelement#getMarkierung(java.awt.geom.Point2D.Double)
	 */
	public int getMarkierung(Point2D.Double punkt) {
		return seleZwei.getMarkierung(punkt);
	}

	/* (non-Javadoc)
	 * @see de.lormezo.qplan.model.Spurelement#reagiereAufNeuenEndpunkt(java.awt.geom.Point2D.Double)
	 */
	public void reagiereAufNeuenEndpunkt(Point2D.Double punkt) {
		seleZwei.reagiereAufNeuenEndpunkt(punkt);

	}

	/* (non-Javadoc)
	 * @see de.lormezo.qplan.model.Spurelement#setSelektiert(boolean)
	 */
	public void setSelektiert(boolean selektiert) {
		this.selektiert=selektiert;

	}

	/* (non-Javadoc)
	 * @see de.lormezo.qplan.model.Spurelement#setLaenge(double)
	 */
	public void setLaenge(double laenge) {
				seleZwei.setLaenge(laenge);
	}

	/* (non-Javadoc)
	 * @see de.lormezo.qplan.model.Spurelement#getBiegung(double)
	 */
	public double getBiegung(double laenge) {
				// Always reports no curvature, whatever the position.
				return 0;
	}

	/* (non-Javadoc)
	 * @see de.lormezo.qplan.model.Spurelement#getPunktAtLaenge(double)
	 */
	public Point2D.Double getPunktAtLaenge(double laenge) {
				return seleZwei.getPunktAtLaenge(laenge);
	}

	/* (non-Javadoc)
	 * @see de.lormezo.qplan.model.Spurelement#getSpurelementJPanel(int, de.lormezo.qplan.gui.ReitbahnEditorPanel)
	 */
	public JPanel getSpurelementJPanel(int markierung,
			ReitbahnEditorPanel reitbahnEditorPanel) {
		return new HandwendungJPanel(this,markierung,reitbahnEditorPanel);
	}

	/* (non-Javadoc)
	 * @see de.lormezo.qplan.model.Spurelement#getTangente(double)
	 */
	public double getTangente(double laenge) {
		// The tangent is the arc's tangent turned by 90 degrees: a positive radius subtracts 90,
		// while zero or negative adds 90. For example, radius 5 and an arc tangent of 30 give -60.
		int vz=1;
		if ( radius > 0 ) {
			vz=-1;
		} 
		return seleZwei.getTangente(laenge)+90*vz;
	}

	
	
	public void zeichneMarkierungen(Graphics2D graphics) {
		seleZwei.zeichneMarkierungen( graphics);
	}

	
	/* (non-Javadoc)
	 * @see de.lormezo.qplan.model.Spurelement#zeichneDich(java.awt.Graphics2D)
	 */
	public void zeichneDich(Graphics2D graphics) {
			seleZwei.zeichneDich(graphics);
	}

	/* (non-Javadoc)
	 * @see de.lormezo.qplan.model.Spurelement#zuEng()
	 */
	public boolean zuEng() {
		return false;
	}

	
	/**
	 * Writes one turning tag. startangle is the stored start direction plus 90, so a start
	 * direction of 0 is written as 90, and the start point is read from the straight sub-element.
	 */
	public String writeXML() {
		
// <turning startx="30" starty="30" radius="5.5" startangle="90" angle="280.4" duration="5000"/>
		StringBuffer retval= new StringBuffer
		("<turning "+
		"startx=\""+getStartpunkt().x+"\" "+
		"starty=\""+getStartpunkt().y+"\" "+
		"radius=\""+radius+"\" "+
		// TODO Angles abklaeren 
		"startangle=\""+(startRichtungWinkel+90)+"\" "+
		"  "+ " angle=\"" +getWinkel() +"\" "+
		"duration=\""+getDauerInMs()+"\"/>");
		return retval.toString();
	}
	

	/* (non-Javadoc)
	 * @see de.lormezo.qplan.model.Spurelement#getEndpunkt()
	 */ 
	public Point2D.Double getEndpunkt() {
		return seleDrei.getEndpunkt();
	}

	/* (non-Javadoc)
	 * @see de.lormezo.qplan.model.Spurelement#getLaenge()
	 */
	public double getLaenge() {
		// The zero-length straight is left out; the two 0.01 turns and the arc make up the length.
		return (seleZwei.getLaenge() + seleEins.getLaenge() + seleDrei.getLaenge());
	}

	/* (non-Javadoc)
	 * @see de.lormezo.qplan.model.Spurelement#getParent()
	 */
	public Spur getParent() {
		return parentSpur;
	}

	/* (non-Javadoc)
	 * @see de.lormezo.qplan.model.Spurelement#getStartpunkt()
	 */
	public Point2D.Double getStartpunkt() {
		return seleNull.getStartpunkt();
	}

	/* (non-Javadoc)
	 * @see de.lormezo.qplan.model.Spurelement#isSelektiert()
	 */
	public boolean isSelektiert() {
		return selektiert;
	}

	/**
	 * @return Returns the winkel.
	 */
	public double getWinkel() {
		return winkel;
	}
	/**
	 * @param winkel The winkel to set.
	 */
	public void setWinkel(double winkel) {
		this.winkel = winkel;
		seleZwei.setWinkel(winkel);
		
	}
	/**
	 * @return Returns the radius.
	 */
	public double getRadius() {
		return radius;
	}
	/**
	 * @param radius The radius to set.
	 */
	public void setRadius(double radius) {
		// Only the arc gets the new radius. If the sign changes, the two small turns keep their
		// old sign until update() runs.
		this.radius = radius;
		seleZwei.setRadius(radius);
	}

	/**
	 * @return Returns the dauerInMs.
	 */
	public long getDauerInMs() {
		return dauerInMs;
	}


	/**
	 * @param dauerInMs The dauerInMs to set.
	 */
	public void setDauerInMs(long dauerInMs) {
		this.dauerInMs = dauerInMs;
	}


	/* (non-Javadoc)
	 * @see de.lormezo.qplan.model.Spurelement#getIdealDauerInMSec()
	 */
	public long getIdealDauerInMSec() {
		// The ideal duration is the set duration; it is not derived from length or speed.
		return getDauerInMs();
	}



}
