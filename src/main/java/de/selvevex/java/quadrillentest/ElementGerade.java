/*
 * Straight track piece between two points; its length is their Euclidean distance, and painting
 * draws the segment in scaled coordinates.
 */
package de.selvevex.java.quadrillentest;

import de.selvevex.java.geometry.GeoAlg;
import de.selvevex.java.geometry.Graphics;
import de.selvevex.java.geometry.Point;

class ElementGerade{
	Point von, bis;

	public ElementGerade(Point v, Point b) {
		super();
		this.von = v;
		this.bis = b;
	}

	public void paint(Graphics g){
		g.drawStrecke(von,bis);
	}

	public double length(){
		return GeoAlg.norm2(von, bis);
	}
}
