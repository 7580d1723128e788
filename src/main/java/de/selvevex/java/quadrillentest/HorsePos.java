/*
 * Holds a horse's position and its direction vector; it is drawn as a blob with a direction mark
 * and can give the line it moves along.
 */
package de.selvevex.java.quadrillentest;

import de.selvevex.java.geometry.GeoAlg;
import de.selvevex.java.geometry.Gerade;
import de.selvevex.java.geometry.Graphics;
import de.selvevex.java.geometry.Point;
import de.selvevex.java.geometry.Vec;

class HorsePos {
    
	private Point pos;
	private Vec dir;
	
	
	
	public HorsePos(Point p, Vec d) {
		pos = p;
		setDir(d);
	}

		
	public void paint(Graphics g) {
    	g.drawHorseBlob(pos);
    	g.drawHorseDir(pos,getDir());
	}
	
    /**
     * Second point is pos plus dir, e.g. pos (100,100) with dir (0,1) gives (100,101).
     */
    public Gerade getGerade() {
    	return new Gerade(pos, new Point(pos.x+getDir().x, pos.y+getDir().y));
    }
		/**
		 * Replaces the direction with the vector GeoAlg.vec returns for this angle, leaving the
		 * position unchanged.
		 */
		public void turnTo(double rad) {
			setDir(GeoAlg.vec(rad));
		}

		public void setDir(Vec dir) {
			this.dir = dir;
		}

		public Vec getDir() {
			return dir;
		}


		public void setPos(Point pos) {
			this.pos = pos;
		}


		public Point getPos() {
			return pos;
		}




}
