/*
 * Shows six views of the same two moving horse positions in a 2×3 window, each view holding a
 * different section built from them (the GKG type with sign 1 and -1, the KGK type with the four
 * sign pairs). All canvases share hp1 and hp2, so turning them once per step changes every
 * section. The constructor never returns, because it ends in the endless animate loop on the
 * thread that called it. Each pass turns the horses, recalculates every section, marks the
 * shortest one and repaints all views. The static beta is the angle step that a mouse press in any
 * canvas sets to zero.
 */
package de.selvevex.java.quadrillentest;

import de.selvevex.java.geometry.GeoAlg;
import de.selvevex.java.geometry.Point;

import java.awt.Container;
import java.awt.GridLayout;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JFrame;

public class First extends JFrame {
	Vector myCanvases;
	
    HorsePos hp1, hp2;

	
	/**
	 * Static and public so that MyMouseCanvas.mousePressed can set it to 0.0, which stops alpha
	 * from changing in animate.
	 */
	public static  double beta = 0.01;

    public First() {

        super("Mein Titel");
        setLocation(0, 0);
        setSize(1600, 800);
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        Container cp = getContentPane();
        cp.setLayout(new GridLayout(2,3));
        
        myCanvases = new Vector();
        
       double alpha = GeoAlg.deg2rad(30);
       hp1 = new HorsePos(new Point(100,100), GeoAlg.vec(alpha));
       hp2 = new HorsePos(new Point(150,145), GeoAlg.vec(GeoAlg.deg2rad(90)));
       
       int xsize = 400;
       int ysize = 800;
       
       addNewCanvasding(new MyMouseCanvas(xsize,ysize,hp1, hp2, AbschnittGKG.create(hp1,hp2,1)));
       
       addNewCanvasding(new MyMouseCanvas(xsize,ysize,hp1, hp2, AbschnittKGK.create(hp1,hp2,1,1)));
       addNewCanvasding(new MyMouseCanvas(xsize,ysize,hp1, hp2, AbschnittKGK.create(hp1,hp2,1,-1)));
       
       addNewCanvasding(new MyMouseCanvas(xsize,ysize,hp1, hp2, AbschnittGKG.create(hp1,hp2,-1)));
       
       addNewCanvasding(new MyMouseCanvas(xsize,ysize,hp1, hp2, AbschnittKGK.create(hp1,hp2,-1,-1)));
       addNewCanvasding(new MyMouseCanvas(xsize,ysize,hp1, hp2, AbschnittKGK.create(hp1,hp2,-1,1)));

       setVisible(true);
        animate();

    }
    
    /**
     * Only MyMouseCanvas instances may be added, because animate casts every entry to that type;
     * the GridLayout later replaces these bounds with the canvas's grid cell.
     */
    void addNewCanvasding(MyCanvas mc) {
    	mc.setBounds(0,0,300,400);
    	getContentPane().add(mc);
    	myCanvases.add(mc);
    }

    public void animate() {
    	double alpha = 0.0008726646259971648;
    	
    	while (true) {
    		// hp2 turns at twice hp1's angle, so the two directions drift apart as alpha grows.
    		hp1.turnTo(alpha);
    		hp2.turnTo(2*alpha);
    		
    		// find the canvas whose section is the shortest
    		double sd = Double.POSITIVE_INFINITY;
    		MyMouseCanvas shortest = null;
    		
    		for(Iterator iter = myCanvases.iterator ( ); iter.hasNext ( ); ) {
    			MyMouseCanvas mc = (MyMouseCanvas) iter.next ( );
    			mc.animatestep(alpha);
    			mc.setShortest(false);
    			// The strict comparison keeps the first canvas in insertion order when lengths
    			// tie.
    			if (mc.getAbschnitt().length() < sd) {
    				sd = mc.getAbschnitt().length();
    				shortest = mc;
    			}
    		}
    		if (shortest != null) {
    			shortest.setShortest(true);
    		}
    		for(Iterator iter = myCanvases.iterator ( ); iter.hasNext ( ); ) {
    			MyMouseCanvas mc = (MyMouseCanvas) iter.next ( );
       			mc.repaint();
    		}
    		

    		try {
    			Thread.sleep(0);
    		} catch (InterruptedException e) {
    		}
    		// With beta 0.01, alpha grows by 0.01 rad per pass, so after 100 passes alpha is about
    		// 1.00087 and hp2 points at about 2.0017.
    		alpha+=beta;
    		beta+=0;
    	}
    }

    public static void main(String[] args) {
        new First();
    }
}
