/*
 * Abstract base for an item placed on the arena drawing. It holds position, x and y scale,
 * rotation and a label, and subclasses supply drawing, bounds, hit testing, XML output and an
 * editor dialog.
 */
package de.lormezo.qplan.model.springen;

import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Rectangle2D;

import javax.swing.JDialog;

public abstract class ReitbahnGrafikObjekt {
	
	public abstract void zeichneDich(Graphics2D g2d);
		
	public abstract void zeichneBounds(Graphics2D g2d);
	
	public abstract boolean centerContains(Point p);
	
	public abstract Rectangle2D getBounds();
	
	public abstract String toXML();
	
	public abstract JDialog getEditorDialog(Frame parent);
	
	
	/**
	 * The SVG subclass uses this as an AffineTransform rotation, so the value is in radians.
	 */
	private double rotation = 0.0;
	
	public double getRotation() {
		return rotation;
	}
	public void setRotation(double rotate) {
		this.rotation = rotate;
	}
	
	/**
	 * 1.0 leaves the graphic at its natural size; HindernisGrafikObjekt derives this value from
	 * its width.
	 */
	private double skaliereX = 1.0;
	
	/**
	 * @return Returns the skaliereX.
	 */
	public double getSkaliereX() {
		return skaliereX;
	}
	/**
	 * @param skaliereX The skaliereX to set.
	 */
	public void setSkaliereX(double skaliereX) {
		this.skaliereX = skaliereX;
	}
	
	private double skaliereY=1.0;
	
	/**
	 * @return Returns the skaliereY.
	 */
	public double getSkaliereY() {
		return skaliereY;
	}
	/**
	 * @param skaliereY The skaliereY to set.
	 */
	public void setSkaliereY(double skaliereY) {
		this.skaliereY = skaliereY;
	}
	
	/**
	 * Null until a subclass sets it, and the SVG subclass also returns it from toString.
	 */
	private String bezeichnung;
	public String getBezeichnung() {
		return bezeichnung;
	}
	public void setBezeichnung(String bezeichnung) {
		this.bezeichnung = bezeichnung;
	}
	
	/**
	 * When the SVG subclass draws, this translation is applied last, after scaling and rotation.
	 */
	private double positionX=0.0;
	/**
	 * @return Returns the positionX.
	 */
	public double getPositionX() {
		return positionX;
	}
	/**
	 * @param positionX The positionX to set.
	 */
	public void setPositionX(double positionX) {
		this.positionX = positionX;
	}
	
	private double positionY=0.0;
	
	/**
	 * @return Returns the positionY.
	 */
	public double getPositionY() {
		return positionY;
	}
	/**
	 * @param positionY The positionY to set.
	 */
	public void setPositionY(double positionY) {
		this.positionY = positionY;
	}
	

}
