/*
 * Holds a circle as a center Point and a radius, both public fields that the getters return
 * unchanged.
 */
package de.selvevex.java.geometry;

/**
 * Kreis mit Mittelpunkt und Radius
 */
public class Circle {

	public Point center;

	public double radius;

	/**
	 * Keeps the passed Point itself, so later changes to its x or y move this circle's center.
	 */
	public Circle(Point center, double radius) {
		this.center = center;
		this.radius = radius;
	}

	public Point getCenter() {
		return center;
	}

	public double getRadius() {
		return radius;
	}
}
