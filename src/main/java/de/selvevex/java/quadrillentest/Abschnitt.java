/*
 * Base for one path piece between two horse positions. Subclasses create their elements in
 * calculate(), which also sets possible, and then report length() and paint(). possible stays
 * false until calculate() runs, and shortest is only a display flag set from outside.
 */
package de.selvevex.java.quadrillentest;

import de.selvevex.java.geometry.Graphics;

public abstract class Abschnitt {

	protected boolean possible;

	protected HorsePos von;
	protected HorsePos bis;
	private boolean shortest;



	public Abschnitt(HorsePos v, HorsePos b) {
		super();
		this.von = v;
		this.bis = b;
	}



	public HorsePos getStart() {
		return von;
	}

	public HorsePos getEnde() {
		return bis;
	}

	public void setStart(HorsePos hp) {
		von=hp;
	}

	public void setEnde(HorsePos hp) {
		bis=hp;
	}



	public boolean isPossible() {
		return possible;
	}

	/**
	 * calculates and fills slots
	 * if no calculation is possible possible will be set ot false
	 */
	public abstract void calculate();
	public abstract void paint(Graphics g);
	public abstract double length();
	protected boolean isShortest() {
		return shortest;
	}
	public void setShortest(boolean s) {
		shortest=s;
	}



}
