package de.selvevex.java.geometry;

/**
 * Punkt in der Ebene
 */
public class Point {

	public double x;

	public double y;

	public Point(double x, double y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Euklidischer Abstand zu p
	 */
	public double distance(Point p) {
		return Math.sqrt((x - p.x) * (x - p.x) + (y - p.y) * (y - p.y));
	}
}
