/*
 * Wraps an AWT Graphics and maps model coordinates to pixels by multiplying them with
 * Settings.scale and truncating to int. It then draws horse markers, segments, circles and arcs
 * with that mapping.
 */
package de.selvevex.java.geometry;

import de.selvevex.java.quadrillentest.MyCanvas;

import java.awt.Color;

public class Graphics{
	java.awt.Graphics awt;
	static int x(double xx){
		return (int)(Settings.scale*xx);
	}
	static int y(double yy){
		return (int)(Settings.scale*yy);
	}
	int s(double ss){
		return (int)(Settings.scale*ss);
	}

	public Graphics(java.awt.Graphics a){
		awt=a;
	}

	public void drawHorseBlob(Point pos){
		// Draws a filled square with sides of 2*HorseSize+1 pixels, centered on the position; the
		// size itself is not scaled.
		awt.fillRect(x(pos.x)-Settings.HorseSize,y(pos.y)-Settings.HorseSize,2*Settings.HorseSize+1,2*Settings.HorseSize+1);
	}

	public void drawHorseDir(Point pos, Vec dir){
		awt.drawLine(x(pos.x),y(pos.y),x(pos.x+Settings.HorseDirLen*dir.x),y(pos.y+Settings.HorseDirLen*dir.y));
	}

	public void drawLength(double length){
		awt.drawString("Length: "+length,3,20);
	}

	public void drawArc(Point a, Point c, Point b){
		double radius=GeoAlg.Distance(a,c);
		int startAngle=(int)GeoAlg.rad2deg(GeoAlg.angle(new Vec(c,a)));
		int endAngle=(int)GeoAlg.rad2deg(GeoAlg.angle(new Vec(c,b)));
		// Steps counterclockwise one degree at a time and wraps at 360, so start 350 and end 10
		// draw 20 one-degree pieces, and equal angles draw nothing. Both angles lie in 0..359, so
		// the loop ends within 360 steps.
		for(int fu=startAngle;fu!=endAngle;fu=(fu+1)%360)
			awt.drawArc(x(c.x-radius),y(c.y-radius),s(2*radius),s(2*radius),fu,1);
	}

	public void drawCircle(Point c, double r){
		awt.drawOval(x(c.x)-s(r),y(c.y)-s(r),2*s(r),2*s(r));
	}


	public void drawCircle(Circle c){
		drawCircle(c.center,c.radius);
	}

	public void drawStrecke(Point a,Point b){
		awt.drawLine( x(a.x), y(a.y), x(b.x), y(b.y) );
	}

	public void drawGerade(Gerade g){
		drawStrecke(g.getA(),g.getB());
	}

	public void setPossibleStyle(boolean b){
		if(b)
			awt.setColor(MyCanvas.weiss);
		else
			awt.setColor(MyCanvas.rot);
	}

	public void setColor(Color c) {
		awt.setColor(c);
	}

}
