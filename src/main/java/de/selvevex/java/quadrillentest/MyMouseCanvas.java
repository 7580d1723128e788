/*
 * Canvas that shows one section (Abschnitt) between two shared horse positions and forwards most
 * queries to that section. It recalculates the section on creation and on every animation step. It
 * draws the grid background, the section, hp1 in green and hp2 in red. A mouse press stops the
 * global angle advance and records where it happened.
 */
package de.selvevex.java.quadrillentest;

import de.selvevex.java.geometry.Point;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class MyMouseCanvas extends MyCanvas implements MouseListener {
    /**
     * These hide MyCanvas's x and y, so the marker drawn in paint is the last press position, not
     * the ellipse point.
     */
    int x = 0, y = 0;

    Point grabbedPoint = null;
    HorsePos hp1;
    HorsePos hp2;
    Abschnitt abschnitt;
    
    static int vorzeichen = 1;

    /**
     * Flips the shared sign on each call, so the first call returns -1, the next 1, and so on
     * across all instances.
     */
    static int wechselndesVorzeichen() {
    	vorzeichen = -vorzeichen;
    	return vorzeichen;
    }
    
    public MyMouseCanvas(int w, int h, HorsePos h1, HorsePos h2, Abschnitt a) {
    	super(w,h);
    	addMouseListener(this);
    	hp1 = h1;
    	hp2 = h2;
    	abschnitt = a;
    	// Calculated at once so that a paint before the first animation step already has section
    	// data.
    	abschnitt.calculate();
    }
    
    /**
     * alpha is ignored; the section follows from hp1 and hp2, which First.animate has already
     * turned.
     */
    public void animatestep(double alpha) {
    	abschnitt.calculate();
    }

    public void paint(java.awt.Graphics grawi) {
    	de.selvevex.java.geometry.Graphics myg = new de.selvevex.java.geometry.Graphics(grawi);
    	super.paint(grawi);
    	grawi.setColor(weiss);
        Point last = null;
        grawi.fillRect(x, y, 3, 3);
		abschnitt.paint(myg);
    	grawi.setColor(gruen);
    	hp1.paint(myg);
    	grawi.setColor(rot);
	    hp2.paint(myg);
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
    	// Setting the static beta to zero freezes alpha for every canvas, not just this one.
    	First.beta = 0.0;
    	delta = 0;
    	x = e.getX();
        y = e.getY();
        grabbedPoint = grabPoint(x,y);
    }

    public void mouseReleased(MouseEvent e) {
        if (grabbedPoint != null) {

        }
    }

    Point grabPoint(int x, int y) {
    	return null;
    }

	/**
	 * Equality and hash both delegate to the wrapped section, which keeps them consistent with
	 * each other.
	 */
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (!(obj instanceof MyMouseCanvas)) return false;
		return abschnitt.equals(((MyMouseCanvas) obj).abschnitt);
	}


	public HorsePos getEnde() {
		return abschnitt.getEnde();
	}


	public HorsePos getStart() {
		return abschnitt.getStart();
	}


	public int hashCode() {
		return abschnitt.hashCode();
	}


	public boolean isPossible() {
		return abschnitt.isPossible();
	}


	protected boolean isShortest() {
		return abschnitt.isShortest();
	}


	public double length() {
		return abschnitt.length();
	}


	public void setEnde(HorsePos hp) {
		abschnitt.setEnde(hp);
	}


	public void setShortest(boolean s) {
		abschnitt.setShortest(s);
	}


	public void setStart(HorsePos hp) {
		abschnitt.setStart(hp);
	}


	public String toString() {
		return abschnitt.toString();
	}


	public Abschnitt getAbschnitt() {
		return abschnitt;
	}
    
}
