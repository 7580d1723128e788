/*
 * Builds a straight-arc-straight path between two horse positions. An arc of fixed radius touches
 * both position lines, and straight pieces run from each position to its touch point. calculate()
 * must run before paint() or length(), because both read the elements it creates.
 */
package de.selvevex.java.quadrillentest;

import de.selvevex.java.geometry.GeoAlg;
import de.selvevex.java.geometry.Gerade;
import de.selvevex.java.geometry.Graphics;
import de.selvevex.java.geometry.Point;
import de.selvevex.java.geometry.Settings;
import de.selvevex.java.geometry.Vec;

class AbschnittGKG extends Abschnitt{

	double radius;
	int kruemmungsvz;

	//calculation
	ElementKreis ek;
	ElementGerade eg1;
	ElementGerade eg2;


	public static AbschnittGKG create(HorsePos v,HorsePos b,int kreisvorzeichen){
		return new AbschnittGKG(v,b,kreisvorzeichen,Settings.minradius);
	}
	public static AbschnittGKG create(HorsePos v,HorsePos b,int kreisvorzeichen,int radius){
		return new AbschnittGKG(v, b, kreisvorzeichen,radius);
	}

	private AbschnittGKG(HorsePos v,HorsePos b,int kreisvorzeichen,int rad){
		super(v, b);
		// Any negative sign becomes -1 and zero or positive becomes 1, so the offsets below are
		// exactly ±radius.
		kruemmungsvz=kreisvorzeichen<0?-1:1;
		radius=rad;
	}






	@Override
	public void calculate() {
		Point schnitt=GeoAlg.Section(von.getGerade(),bis.getGerade());
		HorsePos near, far;
		if(GeoAlg.Distance(schnitt,von.getPos())<GeoAlg.Distance(schnitt,bis.getPos())){
			near=von; far=bis;
		}else{
			near=bis; far=von;
		}

		Point ahead=near.getPos();
		Point next=GeoAlg.Shift(schnitt,far.getDir());

		Gerade bisector=new Gerade(schnitt, GeoAlg.bisector(bis.getDir(),GeoAlg.Stretch(von.getDir(),-1)));
		Point nextChoice=GeoAlg.Section(bisector,GeoAlg.Perpendicular(near.getGerade(),near.getPos()));


		Gerade p1=GeoAlg.Parallele(von.getGerade(), radius*kruemmungsvz);
		Gerade p2=GeoAlg.Parallele(bis.getGerade(), radius*kruemmungsvz);
		// The arc center lies on both lines shifted sideways by the signed radius, and its
		// perpendicular feet on the original lines are the touch points.
		Point center=GeoAlg.Section(p1,p2);
		Point touch1=GeoAlg.Projection(von.getGerade(), center);
		Point touch2=GeoAlg.Projection(bis.getGerade(), center);
		eg1=new ElementGerade(von.getPos(),touch1);
		// eg2 runs from the end position back to its touch point; its length does not depend on
		// that order.
		eg2=new ElementGerade(bis.getPos(),touch2);

		ek=new ElementKreis(touch1, center, touch2, kruemmungsvz);
		if(GeoAlg.ScalarProduct(von.getDir(),new Vec(von.getPos(),touch1))>0
				&&GeoAlg.ScalarProduct(bis.getDir(),new Vec(bis.getPos(),touch2))<0)
			possible=true;
		else
			possible=false;
	}




	@Override
	public void paint(Graphics g) {
		g.setPossibleStyle(isPossible());
		if (isShortest())
			g.setColor(MyCanvas.gruen);
		g.drawLength(length());
		eg1.paint(g);
		ek.paint(g);
		eg2.paint(g);
	}


	@Override
	public double length() {
		// An infinite length keeps an impossible piece from winning a shortest-length comparison.
		if(possible)
			return eg1.length()+ek.length()+eg2.length();
		else
			return Double.POSITIVE_INFINITY;
	}
}
