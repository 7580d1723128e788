package de.selvevex.java.geometry;

/**
 * Vektor in der Ebene
 */
public class Vec {

	public double x;

	public double y;

	public Vec(double x, double y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Vektor von from nach to
	 */
	public Vec(Point from, Point to) {
		this(to.x - from.x, to.y - from.y);
	}
}
