/*
 * Declares what every segment of a Spur must offer: start and end points, length, and the point,
 * tangent and bending at a given length along it. Segments also draw themselves and their edit
 * markers, write XML, supply an editor panel and mouse cursor for the ReitbahnEditorPanel, keep a
 * selection state, and copy themselves into another Spur. Changes at either end arrive through the
 * two reagiereAuf methods. getMarkierung reports which handle a point hits, using the constants
 * below.
 */
package de.lormezo.qplan.model;

import de.lormezo.qplan.gui.ReitbahnEditorPanel;

import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;

import javax.swing.JPanel;

public interface Spurelement {

	/**
	 * Values returned by getMarkierung and passed to setMarkierung; 0 means that no handle was
	 * hit.
	 */
	public static final int KEINE_MARKIERUNG = 0;
	public static final int STARTPUNKT_MARKIERUNG = 1;
	public static final int ENDPUNKT_MARKIERUNG = 2;
	public static final int KONTROLLPUNKT_MARKIERUNG = 3;

	public void zeichneDich(Graphics2D g2d);

	public void zeichneMarkierungen(Graphics2D g2d);

	/***
	 * Ueblicherweise wird hier ein neuer Endpunkt gesetzt. Einige Spurelemente
	 * reagieren aber auch wenn nur die Laenge geaendert wird
	 *
	 * @param neuerEndpunkt
	 **/
	public void reagiereAufNeuenEndpunkt(Point2D.Double neuerEndpunkt);

	/***
	 * Der Startpunkt wurde verschoben.
	 *
	 * @param neuerStartpunkt
	 *            Startpunkt des Spurelements.
	 **/
	public void reagiereAufNeuenStartpunkt(Point2D.Double neuerStartpunkt);

	/**
	 * @return boolean - ist die Laenge aufgrund mehrerer Spurelemente schon zu
	 *         klein geworden?
	 **/
	public boolean zuEng();

	public long getIdealDauerInMSec();

	public double getLaenge();

	public double getTangente(double laenge);

	public double getBiegung(double laenge);

	public Point2D.Double getStartpunkt();

	public Point2D.Double getEndpunkt();

	/**
	 * @param endpunkt
	 *            der neue Endpunkt
	 **/
	public void setEndpunkt(Point2D.Double endpunkt);

	/***
	 * @param flaelchenpunkt
	 *            abgefragter Punkt.
	 * @return int KEINE_MARKIERUNG, STARTPUNKT_MARKIERUNG,
	 *         ENDPUNKT_MARKIERUNG oder KONTROLLPUNKT_MARKIERUNG
	 **/
	public int getMarkierung(Point2D.Double flaelchenpunkt);

	public void setMarkierung(int markierung);

	/**
	 * @param laenge
	 *            laenge innerhalb des Spurelements.
	 * @return Point den Punkt zu dieser Spurlaenge.
	 **/
	public Point2D.Double getPunktAtLaenge(double laenge);

	public String writeXML();

	public Spur getParent();

	public void setParent(Spur parent);

	public JPanel getSpurelementJPanel(int mausAktion,
			ReitbahnEditorPanel reitbahnEditorPanel);

	/**
	 * Takes the Spur that will own the copy, so its parent can differ from this segment's; its
	 * signature differs from Object.clone().
	 */
	public Spurelement clone(Spur neuerParent);

	public boolean isSelektiert();

	public void setSelektiert(boolean selektiert);

	/**
	 * @param pLaenge
	 **/
	public void setLaenge(double pLaenge);

	public Cursor getMausCursorFuerPunkt(Point2D.Double punkt,
			ReitbahnEditorPanel reitbahnEditorPanel);
}
