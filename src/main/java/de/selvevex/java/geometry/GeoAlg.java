/*
 * Static 2D geometry helpers on vectors, points, circles and lines given by two points, used to
 * build and draw track pieces. angle() returns values in [0, 2π) with atan2 negated, so angles
 * grow counterclockwise on a y-down screen, as AWT arcs expect. Intersections, projections and
 * parallels treat lines as infinite, not as segments.
 */
package de.selvevex.java.geometry;

public class GeoAlg{
	private GeoAlg(){
	}
	public static void main(String[] agrs){
		double m=0.7;
		for(double d=-3;d<3;d=d+0.1){
		}

	}

	public static double modulus(double a,double b){
		// Floored remainder, in [0, b) for positive b: modulus(-30, 360) is 330.
		return a-Math.floor(a/b)*b;
	}

	public static double deg2rad(double d){
		return d*Math.PI/180;
	}

	public static double rad2deg(double d){
		return d*180/Math.PI;
	}

	public static Vec vec(double rad){
		return new Vec(Math.cos(rad),Math.sin(rad));
	}

	public static Vec turn(Vec a,double rad){
		return vec(Math.atan2(a.y,a.x)+rad);
	}

	public static Vec Sum(Vec a,Vec b){
		return new Vec(a.x+b.x,a.y+b.y);
	}

	static double closestToZero(double a,double b){
		if(Math.abs(a)<Math.abs(b))
			return a;
		else
			return b;
	}

	public static Vec bisector(Vec a,Vec b){
		double ra=angle(a);
		double rb=angle(b);
		double delta=Math.min(Math.abs(modulus(ra-rb,Math.PI*2)),Math.PI*2-Math.abs(modulus(ra-rb,Math.PI*2)));
		delta=closestToZero(ra-rb,Math.PI*2-(ra-rb));
		Vec bi=vec(ra+delta);
		// The result is the normalized sum of both inputs scaled to length 1: (2,0) and (0,3) give
		// about (0.707, 0.707).
		bi=StretchTo(Sum(StretchTo(a,1),StretchTo(b,1)),1);
		if(ScalarProduct(a,bi)<0||ScalarProduct(b,bi)<0)
			throw new Error("BAD BISECTOR "+bi+" of "+a+" skp "+ScalarProduct(a,bi)+" and "+b+"skp"+ScalarProduct(b,bi));
		return bi;
	}

	public static double angle(Vec a){
		// (0,1) gives -π/2 here, which the next line lifts to 3π/2.
		double res=-Math.atan2(a.y,a.x);
		if(res<0)res+=Math.PI*2;
		return res;
	}

	public static double ScalarProduct(Vec a,Vec b){
		return a.x*b.x+a.y*b.y;
	}

	public static boolean PointsInRow(Point a,Point b,Point c){
		// A negative dot product means the angle at b is obtuse.
		return ScalarProduct(new Vec(b,a),new Vec(b,c))<0;
	}

	public static double Distance(Point a,Point b){
		return Math.sqrt((a.x-b.x)*(a.x-b.x)+(a.y-b.y)*(a.y-b.y));
	}

	public static double distance(Point p,Gerade g){
		return Distance(p,Projection(g,p));
	}

	public static Gerade Parallele(Gerade g,double a){
		Vec dir=rot(g.getDirection());
		// The offset is a times the direction's length, while Shift(Gerade, double) normalizes
		// first.
		Vec shift=Stretch(dir,a);
		return new Gerade(Shift(g.getA(),shift),Shift(g.getB(),shift));
	}

	public static Gerade Perpendicular(Gerade g,Point a){
		return new Gerade(a,Shift(a,rot(g.getDirection())));
	}

	private static Vec rot(Vec a){
		return new Vec(a.y,-a.x);
	}

	public static Circle ThalesKreis(Point a,Point b){
		return new Circle(Midpoint(a,b),a.distance(b)/2);
	}

	public static Vec Stretch(Vec a,double b){
		return new Vec(a.x*b,a.y*b);
	}

	public static Vec StretchTo(Vec a,double b){
		// A zero vector yields NaN components.
		return Stretch(a,b/norm2(a));
	}

	public static Point Shift(Point a,Vec b){
		return new Point(a.x+b.x,a.y+b.y);
	}

	public static Gerade Shift(Gerade g,double d){
		Vec shift=StretchTo(rot(g.getDirection()),d);
		return new Gerade(Shift(g.getA(),shift),Shift(g.getB(),shift));
	}

	public static Point Midpoint(Point a,Point b){
		return new Point((a.x+b.x)/2,(a.y+b.y)/2);
	}

	public static Point Section(Gerade g,Gerade h){
		Point a=g.getA();	Point b=g.getB();	Point c=h.getA();	Point d=h.getB();
		// This is the crossing's parameter along g from a, with 1 at b. For g (0,0)-(2,0) and h
		// (1,-1)-(1,1) it is -2/-4 = 0.5, giving the point (1,0). Parallel lines give a zero
		// denominator.
		double factor=((a.x-c.x)*(d.y-c.y)-(d.x-c.x)*(a.y-c.y))/((d.x-c.x)*(b.y-a.y)-(b.x-a.x)*(d.y-c.y));
		return new Point(a.x+(b.x-a.x)*factor,a.y+(b.y-a.y)*factor);
	}

	static double sqr(double d){
		return d*d;
	}

	public static double norm2(Vec v){
		return Math.sqrt(norm2sqr(v));
	}

	public static double norm2sqr(Vec v){
		return v.x*v.x+v.y*v.y;
	}

	public static double norm2(Point a,Point b){
		return Math.sqrt(norm2sqr(a,b));
	}

	static double norm2sqr(Point a,Point b){
		return sqr(a.x-b.x)+sqr(a.y-b.y);
	}

	//whichone waehlt, welcher der beiden Schnittpunkte geliefert wird
	public static Point Section(Circle c1,Circle c2, boolean whichone){
		Point m1=c1.getCenter();
		Point m2=c2.getCenter();
		double r1=c1.getRadius(),r2=c2.getRadius();
		double a0=Math.atan2(m1.y-m2.y,m1.x-m2.x);
		double dsqr=GeoAlg.norm2sqr(m1,m2);
		double d=Math.sqrt(dsqr);
		// Law of cosines for the angle at m1, measured from the direction pointing away from m2.
		// With m1 (0,0), r1 3, m2 (5,0), r2 4: a0 = π and cos a = -0.6, giving (1.8,-2.4), or
		// (1.8,2.4) when whichone is set.
		double a=Math.acos((sqr(r2)-sqr(r1)-dsqr)/(2*d*r1));
		// NaN covers circles that do not meet and equal centers.
		if(Double.isNaN(a))
			return null;
		else{
			if (whichone){
				a=-a;
			}
			return new Point(m1.x+r1*Math.cos(a0+a),m1.y+r1*Math.sin(a0+a));
		}
	}

	public static Point Projection(Gerade g, Point p){
		return Section(g, Perpendicular(g, p));
	}
	/**
	 * Krümmungskreis
	 * @param p Punkt
	 * @param richtung Richtung
	 * @param krümmung Krümmung
	 * @return Krümmungskreis
	 */
	public static Circle Kurve(Point p, Vec richtung, double krümmung) {
		// krümmung acts as a signed radius: a positive value puts the center along rot(richtung),
		// so direction (1,0) with 2 gives p + (0,-2).
		return new Circle(Shift(p, Stretch(rot(richtung), krümmung)), Math.abs(krümmung));
	}
}
