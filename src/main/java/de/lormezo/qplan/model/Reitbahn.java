/*
 * Models a riding arena in centimetre coordinates: it draws the arena, builds the nested
 * rounded-rectangle tracks (Hufschlaege), snaps points onto those tracks, and writes the arena and
 * its graphic objects to XML and to a zip stream. berechneHufschlaege reads spacing and corner
 * radius from the parent's ReiterlichesNiveau, so setParent must come first. The fit methods build
 * the tracks lazily when none exist, and zeichneDich draws track 0 only if they were already
 * built. The fit methods write letzterAktuellerHufschlag, and fitWelcherHufschlag and its getter
 * read it.
 */
package de.lormezo.qplan.model;

import de.lormezo.qplan.gui.GlobalProperties;
import de.lormezo.qplan.gui.GuiProperties;
import de.lormezo.qplan.model.springen.ReitbahnGrafikObjekt;
import de.lormezo.qplan.model.springen.SVGReitbahnGrafikObjekt;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Arc2D;
import java.awt.geom.GeneralPath;
import java.io.File;
import java.io.FileInputStream;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Reitbahn {

	public static final String[] verfuegbareGroessenIds = { "20x40m", "20x60m",
			"30x30m" };
	/**
	 * Width and height pairs in centimetres, sharing indices with verfuegbareGroessenIds; for
	 * example {2000, 4000} is the 20x40m entry. getGroessenID searches this table.
	 */
	public static final int[][] verfuegbareGroessen = { { 2000, 4000 },
			{ 2000, 6000 }, { 3000, 3000 } };

	/***
	 * Breite in cm.
	 **/
	public int breite;

	/***
	 * Hohe in cm.
	 **/
	public int hoehe;

	private QuadrillenPlan parent;

	/**
	 * Stays 0 until berechneHufschlaege runs; the fit methods treat a value below 1 as the signal
	 * to build the tracks.
	 */
	private int anzahlHufschlaege;
	private int hufschlagbreite;
	public GeneralPath ersterHufschlag;
	/**
	 * GeneralPath objects: index 0 is the outermost track, and each higher index is inset by one
	 * more hufschlagbreite.
	 */
	private Vector hufschlaege;

	private int letzterAktuellerHufschlag = 0; // Die Nummer des Hufschlags, aus
												// dem zuletzt Punkte
												// herausgefittet wurden
	private int abstandBande = 60;

	/**
	 * ReitbahnGrafikObjekt instances, drawn over the arena and appended to the XML; SVG ones are
	 * also copied into the zip.
	 */
	private Vector grafikObjekte;

	public Reitbahn(int pbreite, int phoehe) {
		breite = pbreite;
		hoehe = phoehe;
		grafikObjekte = new Vector();
	}

	/**
	 * Emits one dressagerectangle element, then each graphic object's XML in list order, with no
	 * enclosing element.
	 */
	public String writeXML() {
		String retval = "<dressagerectangle width=\"" + this.getBreite()
				+ "\" height=\"" + this.getHoehe() + "\" gap=\""
				+ this.abstandBande + "\"/>";
		for (int i = 0; i < grafikObjekte.size(); i++) {
			retval += ((ReitbahnGrafikObjekt) grafikObjekte.get(i)).toXML();
		}
		return retval;
	}

	public int getBreite() {
		return breite;
	}

	public int getHoehe() {
		return hoehe;
	}

	/**
	 * Draws in layers so that later ones cover earlier ones: grid and systematic labels, frame,
	 * classic letters, track 0, and last the graphic objects. Each layer is gated by its
	 * GuiProperties flag.
	 */
	public void zeichneDich(Graphics2D g2d, int bahnbezeichnungFontSize) {
		GuiProperties guip = this.getParent().getGuiProperties();
		g2d.setColor(guip.getReitbahnFarbe5mLinien());
		// A quarter of the width, so a 2000-wide arena gets vertical lines at x = 0, 500, 1000,
		// 1500 and 2000.
		int viertelbreite = this.getBreite() / 4;
		for (int i = 0; i < 5; i++) {
			g2d.setStroke(new BasicStroke(3.0f));
			if (guip.isReitbahnZeichneLinien()) {
				g2d.drawLine(i * viertelbreite, 0, i * viertelbreite, hoehe);
			}
			if (guip.isReitbahnZeichneSystematischeBBZ()) {
				// -------> Bahnbuchstaben
				g2d.setFont(new java.awt.Font("Dialog", Font.PLAIN,
						bahnbezeichnungFontSize));
				g2d.setColor(guip.getReitbahnFarbeSystematischeBBZ());
				// 101 - i yields the characters e down to a for i = 0 to 4, each centred under its
				// vertical line just below the bottom edge.
				g2d
						.drawString(new Character((char) (101 - i)).toString(),
								i * viertelbreite
										- g2d.getFontMetrics().charWidth('b')
										/ 2, hoehe
										+ g2d.getFontMetrics().getHeight());
				g2d.setColor(guip.getReitbahnFarbe5mLinien());
			}
		}
		// One line per quarter width from top to bottom: 20 by 40 gives 4000 / 500 + 1 = 9 lines
		// at y = 0, 500, up to 4000, and 30 by 30 gives 5.
		int anzahlHorizontaleLinien = this.getHoehe() / viertelbreite
				+ 1;
		for (int i = 0; i < anzahlHorizontaleLinien; i++) {
			g2d.setStroke(new BasicStroke(1.0f));
			if (guip.isReitbahnZeichneLinien())
				g2d.drawLine(0, i * viertelbreite, breite, i * viertelbreite);
			if (guip.isReitbahnZeichneSystematischeBBZ()) {
				// -------> Nummern
				g2d.setFont(new java.awt.Font("Dialog", Font.PLAIN,
						bahnbezeichnungFontSize));
				g2d.setColor(guip.getReitbahnFarbeSystematischeBBZ());
				// Row numbers start at 1 and are placed at 1.0125 times the width, which is x =
				// 2025 for width 2000.
				g2d.drawString(new Integer(i + 1).toString(),
						(int) (breite * 1.0125), bahnbezeichnungFontSize + i
								* viertelbreite
								- g2d.getFontMetrics().getHeight() / 2);
			}
			g2d.setColor(guip.getReitbahnFarbe5mLinien());
		}
		// Aufenbegrenzung
		g2d.setStroke(new BasicStroke(14.0f, BasicStroke.CAP_SQUARE,
				BasicStroke.JOIN_MITER));
		g2d.setColor(guip.getReitbahnFarbeRahmen());

		if (guip.isReitbahnZeichneRahmen())
			g2d.drawRect(8, 8, breite - 14, hoehe - 14);
		if (guip.isReitbahnZeichneKlassischeBBZ()) {
			zeichneKlassischeBBZ(g2d, bahnbezeichnungFontSize);
		}
		// Reads hufschlaege, so berechneHufschlaege must have run before this flag is switched on.
		if (guip.isReitbahnZeichneHufschlag())
			zeichneHufschlag(g2d, 0);
		for (int i = 0; i < grafikObjekte.size(); i++) {
			((ReitbahnGrafikObjekt) grafikObjekte.get(i)).zeichneDich(g2d);
		}
	}

	/**
	 * Only the 2000 by 4000 and 2000 by 6000 sizes get letters; 3000 by 3000 gets none. All rand
	 * offsets are 0, so the letters sit on the long sides at x = 0 and 2000 and on the short sides
	 * at y = 0 and hoehe.
	 */
	public void zeichneKlassischeBBZ(Graphics2D g2d, int bahnbezeichnungFontSize) {
		g2d.setFont(new java.awt.Font("Dialog", Font.PLAIN,
				bahnbezeichnungFontSize));
		g2d.setStroke(new BasicStroke(1.0f));
		int linkerrand = 0;
		int rechterrand = 0;
		int untenrand = 0;
		int obenrand = 0;
		if (hoehe == 4000 && breite == 2000) {
			zeichneBahnbezeichner(g2d, "M", 0 + linkerrand, 3400);
			zeichneBahnbezeichner(g2d, "B", 0 + linkerrand, 2000);
			zeichneBahnbezeichner(g2d, "F", 0 + linkerrand, 600);
			zeichneBahnbezeichner(g2d, "A", 1000, 0 + obenrand);
			zeichneBahnbezeichner(g2d, "K", 2000 + rechterrand, 600);
			zeichneBahnbezeichner(g2d, "E", 2000 + rechterrand, 2000);
			zeichneBahnbezeichner(g2d, "H", 2000 + rechterrand, 3400);
			zeichneBahnbezeichner(g2d, "C", 1000, 4000 + untenrand);
			if (parent.getGuiProperties().isReitbahnZeichneInnenliegendeBBZ()) {
				zeichneBahnbezeichner(g2d, "D", 1000, 600);
				zeichneBahnbezeichner(g2d, "X", 1000, 2000);
				zeichneBahnbezeichner(g2d, "G", 1000, 3400);
			}
			// Mittelpunkte zeichnen
			zeichneBahnpunkt(g2d, 0, 3000);
			zeichneBahnpunkt(g2d, 0, 1000);
			zeichneBahnpunkt(g2d, 2000, 3000);
			zeichneBahnpunkt(g2d, 2000, 1000);

		}
		// The 60 m variant adds side letters at y = 1800 and 4200 and moves its points to 1000 and
		// 5000.
		if (hoehe == 6000 && breite == 2000) {
			zeichneBahnbezeichner(g2d, "M", 0 + linkerrand, 5400);
			zeichneBahnbezeichner(g2d, "B", 0 + linkerrand, 3000);
			zeichneBahnbezeichner(g2d, "F", 0 + linkerrand, 600);
			zeichneBahnbezeichner(g2d, "A", 1000, 0 + obenrand);
			zeichneBahnbezeichner(g2d, "K", 2000 + rechterrand, 600);
			zeichneBahnbezeichner(g2d, "E", 2000 + rechterrand, 3000);
			zeichneBahnbezeichner(g2d, "H", 2000 + rechterrand, 5400);
			zeichneBahnbezeichner(g2d, "C", 1000, 6000 + untenrand);
			zeichneBahnbezeichner(g2d, "P", 0 + linkerrand, 1800);
			zeichneBahnbezeichner(g2d, "V", 2000 + rechterrand, 1800);
			zeichneBahnbezeichner(g2d, "R", 0 + linkerrand, 4200);
			zeichneBahnbezeichner(g2d, "S", 2000 + rechterrand, 4200);
			if (parent.getGuiProperties().isReitbahnZeichneInnenliegendeBBZ()) {
				zeichneBahnbezeichner(g2d, "I", 1000, 4200);
				zeichneBahnbezeichner(g2d, "L", 1000, 1800);
				zeichneBahnbezeichner(g2d, "D", 1000, 600);
				zeichneBahnbezeichner(g2d, "X", 1000, 3000);
				zeichneBahnbezeichner(g2d, "G", 1000, 5400);
			}
			zeichneBahnpunkt(g2d, 0 + linkerrand, 1000);
			zeichneBahnpunkt(g2d, 2000 + rechterrand, 1000);
			zeichneBahnpunkt(g2d, 0 + linkerrand, 5000);
			zeichneBahnpunkt(g2d, 2000 + rechterrand, 5000);
		}
	}

	/**
	 * The white disc of radius 56 hides the lines beneath before the ring and text are drawn. The
	 * text is shifted by half the width of M and a third of the ascent to sit roughly centred.
	 */
	public void zeichneBahnbezeichner(Graphics2D g2d, String bezeichner, int x,
			int y) {
		g2d.setColor(Color.white);
		int ovalradius = 56;
		g2d.fillOval(x - ovalradius, y - ovalradius, ovalradius * 2,
				ovalradius * 2);
		g2d.setColor(getParent().getGuiProperties()
				.getReitbahnFarbeKlassischeBBZ());
		g2d.drawOval(x - ovalradius, y - ovalradius, ovalradius * 2,
				ovalradius * 2);
		int fwidth = g2d.getFontMetrics().charWidth('M') / 2;
		int fheight = g2d.getFontMetrics().getAscent() / 3;
		g2d.drawString(bezeichner, x - fwidth, y + fheight);
	}

	/**
	 * Stacks a white disc of radius 56, a light grey disc of radius 28 with a ring shifted one
	 * unit, the coloured ring, and an inner disc shrunk by 2 on each side.
	 */
	public void zeichneBahnpunkt(Graphics2D g2d, int x, int y) {
		g2d.setColor(Color.white);
		int ovalradius = 56;
		g2d.fillOval(x - ovalradius, y - ovalradius, ovalradius * 2,
				ovalradius * 2);
		g2d.setColor(Color.lightGray);
		g2d.fillOval(x - ovalradius / 2, y - ovalradius / 2, ovalradius,
				ovalradius);
		g2d.drawOval(x - ovalradius - 1, y - ovalradius - 1, ovalradius * 2,
				ovalradius * 2);
		g2d.setColor(getParent().getGuiProperties()
				.getReitbahnFarbeKlassischeBBZ());
		g2d.drawOval(x - ovalradius, y - ovalradius, ovalradius * 2,
				ovalradius * 2);
		g2d.fillOval(x - ovalradius / 2 + 2, y - ovalradius / 2 + 2,
				ovalradius - 4, ovalradius - 4);
	}

	/**
	 * Builds one rounded rectangle per track from four quarter arcs of the quarter-volte radius
	 * joined by straight sides, inset by abstandBande + i * hufschlagbreite. With width 2000, gap
	 * 60, radius 250 and spacing 120, the count is (1000 - 60 - 250) / 120 + 1 = 6. A spacing of 0
	 * throws ArithmeticException, and a count below 1 makes the method throw.
	 */
	public void berechneHufschlaege() {
		hufschlagbreite = parent.getReiterlichesNiveau().getBreite_pro_pferd();
		int radiusEcken = parent.getReiterlichesNiveau()
				.getRadius_viertelvolte();
		anzahlHufschlaege = (breite / 2 - abstandBande - radiusEcken)
				/ hufschlagbreite + 1;
		hufschlaege = new Vector(anzahlHufschlaege);
		for (int i = 0; i < anzahlHufschlaege; i++) {

			GeneralPath neuerHufschlag = new GeneralPath();
			int hfbi = hufschlagbreite * i;

			// Arc mit 9O Grad, obere linke Ecke, startet rechts, geht zum
			// vorderen Rand
			neuerHufschlag.append(new Arc2D.Double(abstandBande + hfbi,
					abstandBande + hfbi,
					radiusEcken * 2, radiusEcken * 2, 90, 90, Arc2D.OPEN),
					true);
			// Each append with connect true joins the arc to the current end, and each lineTo runs
			// along a side to where the next arc starts, so the segments form one continuous loop.
			neuerHufschlag.lineTo(abstandBande + hfbi, hoehe - abstandBande
					- radiusEcken - hfbi);

			// Arc mit 9O Grad, linke untere Ecke,
			neuerHufschlag.append(new Arc2D.Double(abstandBande + hfbi, hoehe
					- (abstandBande + 2 * radiusEcken + hfbi),
					radiusEcken * 2, radiusEcken * 2, 180, 90, Arc2D.OPEN),
					true);
			neuerHufschlag.lineTo(breite - abstandBande - radiusEcken - hfbi,
					hoehe - abstandBande - hfbi);

			// Arc mit 9O Grad, rechte untere Ecke,
			neuerHufschlag.append(new Arc2D.Double(breite - abstandBande - hfbi
					- 2 * radiusEcken, hoehe
					- (abstandBande + 2 * radiusEcken + hfbi),
					radiusEcken * 2, radiusEcken * 2, 270, 90, Arc2D.OPEN),
					true);
			neuerHufschlag.lineTo(breite - abstandBande - hfbi, abstandBande
					+ radiusEcken + hfbi);

			// Arc mit 9O Grad, rechte obere Ecke,
			neuerHufschlag.append(new Arc2D.Double(breite - abstandBande - hfbi
					- 2 * radiusEcken, abstandBande + hfbi,
					radiusEcken * 2, radiusEcken * 2, 360, 90, Arc2D.OPEN),
					true);
			neuerHufschlag.lineTo(abstandBande + radiusEcken + hfbi,
					abstandBande + hfbi);

			hufschlaege.add(neuerHufschlag);
		}
		ersterHufschlag = (GeneralPath) hufschlaege.get(0);
	}

	/**
	 * nummer indexes hufschlaege, with 0 as the outermost track. The colour is reset to black
	 * afterwards, but the 1.0 stroke stays set.
	 */
	public void zeichneHufschlag(Graphics2D g2d, int nummer) {
		g2d.setColor(getParent().getGuiProperties().getReitbahnFarbeHufschlag());
		g2d.setStroke(new BasicStroke(1.0f));
		g2d.draw((GeneralPath) hufschlaege.get(nummer));
		g2d.setColor(Color.black);
	}

	/**
	 * Returns what fitToHufschlag(Point) left in letzterAktuellerHufschlag: the matching track, or
	 * the last index tried if none matched. That call also moves the passed point.
	 */
	public int fitWelcherHufschlag(Point punkt) {
		fitToHufschlag(punkt);
		return letzterAktuellerHufschlag;
	}

	/**
	 * Probes rings of growing radius r around punkt on one track, in w steps of 36, then refines
	 * between the previous step and the current one. It returns the first probe lying on the other
	 * side of the path from punkt, or null. It neither builds tracks nor sets
	 * letzterAktuellerHufschlag.
	 */
	public Point fitToHufschlag(int nummer, Point punkt) {
		Point currentPoint = new Point(0, 0);
		boolean isOut = true; // Liegt der Punkt ausserhalb des Hufschlags?

		GeneralPath aktuellerHufschlag;
		aktuellerHufschlag = (GeneralPath) hufschlaege.get(nummer);
		isOut = !aktuellerHufschlag.contains(punkt);

		int schrittgroesse = 36; // Schrittgroesse in Grad
		for (int r = 0; r < breite / 2; r++) {
			for (int w = 0; w < 360; w += schrittgroesse) {
				currentPoint.x = (int) (Math.cos(Math.toRadians(w)) * r + punkt.x);
				currentPoint.y = (int) (Math.sin(Math.toRadians(w)) * r + punkt.y);
				boolean ahc = aktuellerHufschlag.contains(currentPoint);
				// True when the probe is on the opposite side of the path from punkt, meaning the
				// ring has crossed the track line.
				if ((!isOut && !ahc) || (isOut && ahc)) {
					// Aufloesung verbessern:
					for (int k = w - schrittgroesse; k < w; k++) {
						currentPoint.x = (int) (Math.cos(Math.toRadians(k)) * r + punkt.x);
						currentPoint.y = (int) (Math.sin(Math.toRadians(k)) * r + punkt.y);
						ahc = aktuellerHufschlag.contains(currentPoint);
						if ((!isOut && !ahc) || (isOut && ahc)) {
							System.err.println(k);
							return currentPoint; // gleiche Hufschlagseite
						}
					} // Fuer alle Grade im Schritt
				}
			} // Fuer alle Grade
		} // FUr alle Ringe

		return null;
	}

	/**
	 * For each r from 0 and each track in index order, probes r right, left, below and above, and
	 * returns the first probe whose inside state differs from punkt's; r = 0 never matches. retval
	 * is the caller's Point itself, so the probes move it, and the shifts cancel after each round.
	 * Example: width 2000, six tracks, punkt (1000, 2000): track 5 has sides at x = 660 and 1340,
	 * so near r = 340 the rightward probe matches first.
	 */
	public Point fitToHufschlag(Point punkt) {
		if (anzahlHufschlaege < 1)
			berechneHufschlaege();
		Point retval = new Point(0, 0);
		Vector isOutside = new Vector(anzahlHufschlaege); // Liegt der Punkt ausserhalb
										// des Hufschlags?
		for (int h = 0; h < anzahlHufschlaege; h++) {
			isOutside.add(new Boolean(
					!((GeneralPath) hufschlaege.get(h)).contains(punkt)));
		}
		for (int r = 0; r < breite / 2; r++) {
			for (int h = 0; h < anzahlHufschlaege; h++) {
				// Zuerst fitten wirs weiter innen
				letzterAktuellerHufschlag = h;

				retval = punkt;
				retval.x += r;
				if (((Boolean) isOutside.get(h)).booleanValue() == ((GeneralPath) hufschlaege
						.get(h)).contains(retval)) {
					return retval;
				}
				retval.x -= 2 * r;
				if (((Boolean) isOutside.get(h)).booleanValue() == ((GeneralPath) hufschlaege
						.get(h)).contains(retval)) {
					return retval;
				}
				retval.x += r;
				retval.y += r;
				if (((Boolean) isOutside.get(h)).booleanValue() == ((GeneralPath) hufschlaege
						.get(h)).contains(retval)) {
					return retval;
				}
				retval.y -= 2 * r;
				if (((Boolean) isOutside.get(h)).booleanValue() == ((GeneralPath) hufschlaege
						.get(h)).contains(retval)) {
					return retval;
				}
				retval.y += r;

			}
		}// fuer alle Ringe
		return null;
	}

	/**
	 * Like the single-track version, but tests every track at each probe and stores the matching
	 * index in letzterAktuellerHufschlag. Whenever it returns null, that index is reset to 0.
	 */
	public Point fitToHufschlag2(Point punkt) {
		if (anzahlHufschlaege < 1)
			berechneHufschlaege();
		Point currentPoint = new Point(0, 0);
		Point retval = new Point(0, 0);

		boolean isOut = true; // Liegt der Punkt ausserhalb des Hufschlags?
		int schrittgroesse = 30; // Schrittgroesse in Grad

		GeneralPath aktuellerHufschlag;
		Vector isOutside = new Vector(anzahlHufschlaege + 1); // Liegt der Punkt
												// ausserhalb des Hufschlags?
		for (int h = 0; h < anzahlHufschlaege; h++) {
			isOutside.add(new Boolean(
					!((GeneralPath) hufschlaege.get(h)).contains(punkt)));
		}

		for (int r = 0; r < breite / 2; r++) {
			for (int w = 0; w < 360; w += schrittgroesse) {
				currentPoint.x = (int) (Math.cos(Math.toRadians(w)) * r + punkt.x);
				currentPoint.y = (int) (Math.sin(Math.toRadians(w)) * r + punkt.y);
				// Zuerst fitten wirs weiter innen
				for (int h = 0; h < anzahlHufschlaege; h++) {
					aktuellerHufschlag = (GeneralPath) hufschlaege.get(h);
					isOut = ((Boolean) isOutside.get(h)).booleanValue();
					boolean aktuellerHufschlagContainsCurrentPoint = aktuellerHufschlag
							.contains(currentPoint);
					if ((!isOut && !aktuellerHufschlagContainsCurrentPoint)
							|| (isOut && aktuellerHufschlagContainsCurrentPoint)) {
						// Aufloesung verbessern:
						for (int k = w - schrittgroesse; k <= w; k++) {
							currentPoint.x = (int) (Math.cos(Math.toRadians(k)) * r + punkt.x);
							currentPoint.y = (int) (Math.sin(Math.toRadians(k)) * r + punkt.y);
							aktuellerHufschlagContainsCurrentPoint = aktuellerHufschlag
									.contains(currentPoint);
							if ((!isOut && !aktuellerHufschlagContainsCurrentPoint)
									|| (isOut && aktuellerHufschlagContainsCurrentPoint)) {
								retval.x = (int) (Math.cos(Math.toRadians(k)) * r + punkt.x);
								retval.y = (int) (Math.sin(Math.toRadians(k)) * r + punkt.y);
								letzterAktuellerHufschlag = h;
								return retval; // gleiche Hufschlagseite
							}
						} // Fuer alle Grade im Schritt
						letzterAktuellerHufschlag = 0;
						return null;
					} // Hufschlagtest
				}// for alle Hufschlaege
			} // Fuer alle Grade
		} // FUr alle Ringe
		System.err.println("Hufschlagproblem!");
		letzterAktuellerHufschlag = 0;
		return null;
	}

	public QuadrillenPlan getParent() {
		return parent;
	}

	public void setParent(QuadrillenPlan parent) {
		this.parent = parent;
	}

	public int getAnzahlHufschlaege() {
		return anzahlHufschlaege;
	}

	public Vector getHufschlaege() {
		return hufschlaege;
	}

	public void setHufschlaege(Vector hufschlaege) {
		this.hufschlaege = hufschlaege;
	}

	/**
	 * Splits at half the width and half the height: 0 is smaller x and y, 1 larger x, 2 both
	 * larger, 3 otherwise. Points exactly on a centre line therefore fall into 3.
	 */
	public int getSektor(Point punkt) {
		if (punkt.x < breite / 2 && punkt.y < hoehe / 2)
			return 0;
		if (punkt.x > breite / 2 && punkt.y < hoehe / 2)
			return 1;
		if (punkt.x > breite / 2 && punkt.y > hoehe / 2)
			return 2;
		return 3;
	}

	/**
	 * Computed in int before widening: width 2000 with gap 60 gives 940.0.
	 */
	public double getZirkelRadius() {
		return breite / 2 - abstandBande;
	}

	public int getLetzterAktuellerHufschlag() {
		return letzterAktuellerHufschlag;
	}

	public int getAbstandBande() {
		return abstandBande;
	}

	/**
	 * Changing the gap, width or height leaves existing tracks as they are; call
	 * berechneHufschlaege again afterwards.
	 */
	public void setAbstandBande(int abstandBande) {
		this.abstandBande = abstandBande;
	}

	public void setBreite(int breite) {
		this.breite = breite;
	}

	public void setHoehe(int hoehe) {
		this.hoehe = hoehe;
	}

	/**
	 * Returns the index whose width and height both match exactly, or -1 for a size not in the
	 * table.
	 */
	public int getGroessenID() {
		for (int i = 0; i < verfuegbareGroessen.length; i++) {
			if (verfuegbareGroessen[i][0] == breite
					&& verfuegbareGroessen[i][1] == hoehe) {
				return i;
			}
		}
		return -1;
	}

	public Vector getGrafikObjekte() {
		return grafikObjekte;
	}

	public void setGrafikObjekte(Vector grafikObjekte) {
		this.grafikObjekte = grafikObjekte;
	}

	/**
	 * Only objects whose class is exactly SVGReitbahnGrafikObjekt are copied: one entry named
	 * after the file, with its bytes read from that name appended directly to
	 * GlobalProperties.getTempDir(). A failure on one file is printed, and the loop continues.
	 */
	public void writeGrafikRepositoryToZip(ZipOutputStream zos) {
		ReitbahnGrafikObjekt mo;
		for (int i = 0; i < grafikObjekte.size(); i++) {
			mo = (ReitbahnGrafikObjekt) grafikObjekte.get(i);
			// Marker can be SVG-Files
			if (mo.getClass() != SVGReitbahnGrafikObjekt.class)
				continue;
			SVGReitbahnGrafikObjekt mf = (SVGReitbahnGrafikObjekt) mo;

			try {
				zos.putNextEntry(new ZipEntry(mf.getDatei().getName()));
				FileInputStream fis = new FileInputStream(new File(
						GlobalProperties.getTempDir()
								+ mf.getDatei().getName()));
				try {
					byte[] buffer = new byte[4096];
					int bytes_read;
					while ((bytes_read = fis.read(buffer)) != -1) {
						zos.write(buffer, 0, bytes_read);
					}
				} finally {
					fis.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

}
