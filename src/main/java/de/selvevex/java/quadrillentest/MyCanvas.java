/*
 * Canvas that fills its w×h area black and draws concentric white arcs whose start angle and
 * extent grow with each animation step. It paints through a lazily made off-screen image to avoid
 * flicker. animatestep advances the angles and moves a point around an ellipse, and animate drives
 * it in an endless loop on the calling thread.
 */
package de.selvevex.java.quadrillentest;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Image;

public class MyCanvas extends Canvas {
    int w, h;
    int Radius = 90;
    int x = 0, y = 0;
    public static Color schwarz = new Color(0, 0, 0);
    public static Color weiss = new Color(255, 255, 255);
    public static Color blau = new Color(0, 0, 255);
    public static Color gruen = new Color(0, 255, 0);
    public static Color rot = new Color(255, 0, 0);

    int winkel1;
    int winkel2;
    int delta = 1;
    private Image dbImage = null;
    private java.awt.Graphics dbGraphics;

    public MyCanvas(int w, int h) {
        super.setBounds(0, 0, w, h);
        this.w = w;
        this.h = h;
    }

    public void paint(java.awt.Graphics g) {
        g.setColor(schwarz);
        g.fillRect(0, 0, w, h);
        g.setColor(weiss);

        // Rings are 2 px apart: with h 800, r runs 2, 4, …, 398, giving 199 arcs, each inset r
        // from every edge.
        for (int r = 2; r < h/2; r += 2) {
            // drawArc takes degrees, so winkel1 is the start angle and winkel2 the extent, which
            // grows twice as fast.
            g.drawArc(r, r, w - 2 * r, h - 2 * r, winkel1, winkel2);
        }
    }
    
    
    public void animatestep(double alpha) {
        winkel1 += delta;
        winkel2 += 2 * delta;

        // Ellipse centred near the middle with x radius 117 (90 × 1.3) and y radius 90, shifted by
        // -10; w/2 is integer division.
        double dx = (w) / 2 + Math.cos(alpha) * Radius * 1.3 - 10;
        double dy = (h) / 2 + (Math.sin(alpha) * Radius) * 1 - 10;
        x = (int) dx;
        y = (int) dy;

        repaint();
    	
    }
    
    public void animate() {
        double beta = 0.01;
        double alpha = 0.0008726646259971648;

        while (true) {
        	animatestep(alpha);

            try {
                Thread.sleep(0);
            } catch (InterruptedException e) {
            }
            alpha += beta;
            beta += 0;
        }
    }

    // double-buffered repaint to avoid flicker
    public void update(java.awt.Graphics g) {
        // The buffer is made once at w×h and reused.
        if (dbImage == null) {
            dbImage = createImage(w,h);
            dbGraphics = dbImage.getGraphics();
        }
        // Overriding update replaces AWT's clear-then-paint, and the whole frame reaches the
        // screen in one drawImage.
        dbGraphics.setColor(getBackground());
        dbGraphics.fillRect(0,0,w,h);
        dbGraphics.setColor(getForeground());
        paint(dbGraphics);

        g.drawImage(dbImage,0,0,this);
    }


  
}
