/*
 * A turn-in-place track element: an arc whose radius is pinned to a magnitude of 0.01 and keeps
 * only the sign that setRadius is given. It is never too tight, offers no markers, takes zero
 * time, and is written to XML as a turningarctrack element.
 */
package de.lormezo.qplan.model;

import java.awt.geom.Point2D;

public class VorderhandWendung extends ArcSpurelement {

    public VorderhandWendung(Point2D.Double startPunkt , double startRichtungWinkel, Spur parent) {
        // Passes the same 0.01 that setRadius keeps as its positive value.
        super(0.01, startPunkt, startRichtungWinkel, parent);
    }

    public double getRadius() {
        return radius;
    }

    public boolean zuEng() {
        return false;
    }

    // Der Radius ist immer minimal, nur die Richtung (Vorzeichen) wird übernommen
    public void setRadius(double pradius) {
        // Only the sign is kept: a negative value gives -0.01, while zero or positive gives 0.01,
        // e.g. setRadius(-300) stores -0.01.
        if (pradius<0) {
            radius = -0.01;
        } else {
            radius = 0.01;
        }
    }

    /**
     * The midpoint is cloned so the copy does not share a mutable point with this element; the
     * copy is attached to pparent.
     */
    public Spurelement clone(Spur pparent) {
        VorderhandWendung ase = new VorderhandWendung(this
                .getStartpunkt(), this.getStartwinkel(),  pparent);
       
            
            ase.setRadius(getRadius());
            ase.setWinkel(getWinkel());
            ase.setMittelpunkt((Point2D.Double) getMittelpunkt().clone());
    
            ase.setStartwinkel(getStartwinkel());
            ase.setParent(pparent);
            ase.setStartpunkt(this.getStartpunkt());
            ase.setPartOfHHW(this.isPartOfHHW());
        return ase;
    }
    
    /**
     * Always 0 for any point, so the element offers no draggable markers.
     */
    public int getMarkierung(Point2D.Double punkt) {
        return 0;
    }

    public String writeXML() {
        // startangle is written as the start angle plus 90, e.g. 0 is written as 90.0.
        StringBuffer retval = new StringBuffer(
                "<turningarctrack startx=\"" + this.getStartpunkt().x + "\" starty=\"" + this.getStartpunkt().y
                        + "\" radius=\"" + radius + "\" startangle=\"" + (this.getStartwinkel() + 90.0) + "\" partOfTurning=\""+isPartOfHHW()+"\" angle=\"" + getWinkel()
                        + "\"/>");
        return retval.toString();
    }

    /**
     * A turn in place always reports a duration of 0 ms.
     */
    public long getIdealDauerInMSec() {
        long retval = 0;
        return retval;
    }
}
