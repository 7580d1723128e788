/*
 * Line through two points, drawn as a segment but treated as infinite by GeoAlg; the vector
 * constructor stores the point shifted by vec as its end.
 */
package de.selvevex.java.geometry;

public class Gerade{
	Point start;
	Point ende;

	public Gerade(Point a,Point b){
		start=a; ende=b;
	}

	public Gerade(Point point,Vec vec){
		start=point;
		ende=GeoAlg.Shift(point,vec);
	}

	public void paint(Graphics g){
		g.drawGerade(this);
	}

	public Point getA(){
		return start;
	}

	public Point getB(){
		return ende;
	}

	Vec getDirection(){
		return new Vec(start,ende);
	}
}
