/*
 * Arc track piece around center from start to end, with kvz giving the turning direction; the
 * radius is taken from center and start.
 */
package de.selvevex.java.quadrillentest;

import de.selvevex.java.geometry.GeoAlg;
import de.selvevex.java.geometry.Graphics;
import de.selvevex.java.geometry.Point;
import de.selvevex.java.geometry.Vec;

class ElementKreis{
	Point center, start, end;
	double radius;
	int kvz;

	public ElementKreis(Point s, Point c, Point e, int kruemmungsvorzeichen) {
		super();
		center = c;
		start = s;
		end = e;
		kvz=kruemmungsvorzeichen;
		radius=GeoAlg.Distance(center, start);

	}

	public void paint(Graphics g){
		if(kvz>0){
			g.drawArc(start,center,end);
		}else{
			// drawArc always steps counterclockwise, so a negative direction swaps the ends.
			g.drawArc(end,center, start);
		}
	}

	/**
	 *
	 * liefert den Winkel im Bogenmass
	*/
	 public double rad(){
		 double startAngle=GeoAlg.angle(new Vec(center, start));
		 double endAngle=GeoAlg.angle(new Vec(center,end));
		 // The swept angle lies in [0, 2π). A start at 350° and an end at 10° give 20° for
		 // positive kvz and 340° otherwise.
		 if(kvz>0)
			 return GeoAlg.modulus(endAngle-startAngle,Math.PI*2);
		 else return GeoAlg.modulus(startAngle-endAngle,Math.PI*2);
 	}

	 public double length(){
		 return radius*rad();
	 }
}
