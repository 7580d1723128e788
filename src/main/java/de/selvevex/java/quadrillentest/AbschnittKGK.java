/*
 * Builds an arc-straight-arc path: a turning circle at the start, one at the end, and a common
 * tangent between them, with a signed direction choosing each circle's side. calculate() finds the
 * tangent with a Thales construction and sets possible, and paint() and length() read the
 * resulting elements. The static helpers turn this into a Spur by trying all four sign pairs and
 * keeping the shortest.
 */
package de.selvevex.java.quadrillentest;

import de.lormezo.qplan.model.ArcSpurelement;
import de.lormezo.qplan.model.GeradeSpurelement;
import de.lormezo.qplan.model.Pferd;
import de.lormezo.qplan.model.Spur;
import de.selvevex.java.geometry.Circle;
import de.selvevex.java.geometry.GeoAlg;
import de.selvevex.java.geometry.Gerade;
import de.selvevex.java.geometry.Graphics;
import de.selvevex.java.geometry.Point;
import de.selvevex.java.geometry.Settings;
import de.selvevex.java.geometry.Vec;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.util.Vector;

public class AbschnittKGK extends Abschnitt{

	ElementKreis ek1, ek2;
	ElementGerade eg;
	int kvz1, kvz2;
	static int fu=100;
	double r1,r2;
	static final double epsilon=1e-6;

	Circle hk1, hk2, thales, deltacircle;

	public static AbschnittKGK create(HorsePos v, HorsePos b, int k1vz, int k2vz) {
		return new AbschnittKGK(v, b, k1vz, k2vz);
	}

	public AbschnittKGK(HorsePos v, HorsePos b, int k1vz, int k2vz){
		super(v, b);
		// Signs are normalized to ±1, with zero counting as positive.
		kvz1=k1vz<0?-1:1;
		kvz2=k2vz<0?-1:1;
	}


	/**
	 *
	 * Template für eine Pferdebewegung nach einem KGK-Muster
	 * gibt eine Spur zurück
	 *
	 */
	public static Spur borisSpur(double startRichtung, Point2D.Double startPunkt, double endRichtung, Point2D.Double endPunkt, Pferd pferd, int vz1, int vz2){
		Spur retval= new Spur(pferd);
		AbschnittKGK akgk=AbschnittKGK.create(new HorsePos(new Point(startPunkt.x,startPunkt.y), new Vec(Math.cos(startRichtung*Math.PI/180),Math.sin(startRichtung*Math.PI/180))), new HorsePos(new Point(endPunkt.x,endPunkt.y),new Vec(Math.cos(endRichtung*Math.PI/180),Math.sin(endRichtung*Math.PI/180))), vz1, vz2);
		// An impossible construction leaves ek1 null, so the next line throws a
		// NullPointerException.
		akgk.calculate();
		ArcSpurelement ase1=new ArcSpurelement(vz2*akgk.ek1.radius, new Point2D.Double(0,0), 0, retval);
		ase1.setWinkel(akgk.ek1.rad()*180/Math.PI);
		ArcSpurelement ase2=new ArcSpurelement(vz1*akgk.ek2.radius,new Point2D.Double(0,0),0,retval);
		ase2.setWinkel(akgk.ek2.rad()*180/Math.PI);
		retval.appendSpurelement(ase1);
		retval.appendSpurelement(new GeradeSpurelement(akgk.eg.length(), 0, retval));
		retval.appendSpurelement(ase2);
		return retval;
	}

	/**
	 * berechnet die kürzeste Spur
	*/
	public static Spur kuerzesteBorisSpur(double startRichtung, Point2D.Double startPunkt, double endRichtung, Point2D.Double endPunkt, Pferd pferd){
		Vector<Spur> varianten=new Vector<Spur>();
		try{
			// Each sign pair is tried on its own, and any exception simply drops that variant.
			varianten.add(borisSpur(startRichtung, startPunkt, endRichtung, endPunkt, pferd, 1, -1));
		}catch(Exception e){}
		try{
			varianten.add(borisSpur(startRichtung, startPunkt, endRichtung, endPunkt, pferd, -1, 1));
		}catch(Exception e){}
		try{
			Spur variante=borisSpur(startRichtung, startPunkt, endRichtung, endPunkt, pferd, 1, 1);
			// Same-sign variants pass through kippen() before they are compared.
			variante.kippen();
			varianten.add(variante);
		}catch(Exception e){}
		try{
			Spur variante=borisSpur(startRichtung, startPunkt, endRichtung, endPunkt, pferd, -1, -1);
			variante.kippen();
			varianten.add(variante);
		}catch(Exception e){}

		// If all four variants failed, get(0) throws; on ties the earlier variant is kept.
		double minimalLaenge=varianten.get(0).getLaenge();
		Spur retval=varianten.get(0);
		for (int i=1; i<varianten.size();i++){
			if(varianten.get(i).getLaenge()<minimalLaenge){
				retval=varianten.get(i);
				minimalLaenge=retval.getLaenge();
			}
		}
		return retval;
	}



	@Override
	public synchronized void calculate() {
		r1=Settings.minradius;
		r2=Settings.minradius*1.3;
		// This is the signed radius difference. With minradius 240, r1 = 240 and r2 = 312, so
		// equal signs give a delta circle of radius 72 and opposite signs one of 552.
		double deltaradius=r1*kvz1-r2*kvz2;
		hk1=GeoAlg.Kurve(von.getPos(),von.getDir(),r1*kvz1);
		hk2=GeoAlg.Kurve(bis.getPos(),bis.getDir(),r2*kvz2);
		deltacircle=new Circle(hk1.getCenter(),Math.abs(deltaradius));
		// A point on the Thales circle at distance |deltaradius| from the first center sees both
		// centers at a right angle. The line from that point to the second center therefore runs
		// parallel to the common tangent.
		thales=GeoAlg.ThalesKreis(hk1.getCenter(),hk2.getCenter());

		Point foundation;
		if(Math.abs(r1*kvz1-r2*kvz2)<epsilon){
			// Equal signed radii shrink the delta circle to nothing, so the line through both
			// centers is already parallel to the tangent.
			foundation=hk1.getCenter();
		}else{
			// Which intersection is used depends on kvz2 and, for equal signs, on r1 > r2. With a
			// positive minradius r2 is always larger, so the choice reduces to kvz2 < 0.
			foundation= GeoAlg.Section(deltacircle,thales,(kvz2<0)^(r1>r2&&kvz1*kvz2>0));
		}
		if(foundation==null){
			possible=false;
			ek1=null;
			ek2=null;
			eg=null;
			return;
		}

		Gerade tangente=new Gerade(foundation,hk2.getCenter());
		// Moving the line by the second signed radius puts it onto the tangent, and the feet from
		// both centers become the arc ends.
		tangente=GeoAlg.Shift(tangente,-r2*kvz2);
		Point p1=GeoAlg.Projection(tangente,hk1.getCenter());
		Point p2=GeoAlg.Projection(tangente,hk2.getCenter());

		ek1=new ElementKreis(von.getPos(), hk1.getCenter(), p1, kvz1);
		eg=new ElementGerade(p1,p2);
		ek2=new ElementKreis(p2, hk2.getCenter(), bis.getPos(), kvz2);
		possible=true;
	}


	@Override
	public synchronized void paint(Graphics g) {
		g.setColor(new Color(0,0,255));
		g.drawCircle(hk1);
		g.drawCircle(hk2);
		g.setPossibleStyle(isPossible());
		if (isShortest())
			g.setColor(MyCanvas.gruen);
		g.drawLength(length());
		if(!isPossible()){
			g.drawCircle(thales);
			g.drawCircle(deltacircle);
		}else{
			ek1.paint(g);eg.paint(g);ek2.paint(g);
		}

	}
	@Override
	public double length() {
		if(possible)
			return ek1.length()+eg.length()+ek2.length();
		else
			return Double.POSITIVE_INFINITY;
	}
}
