/*
 * Models one horse in a riding plan: its position, direction, bend, side and head positions, gait
 * and tempo, and its track (Spur). The head point is always the end point of the track's last
 * element, and updateKruppenPunkt derives the croup point from it, so any change to direction,
 * bend or position must be followed by that call. The class draws the horse either as an arrow
 * with gait pennant and speed vector, or as a rotated Batik SVG figure. It also fills per-interval
 * simulation data used later to draw the horse at a given time. Horses can follow a leading horse
 * in a formation, taking over its pace and properties.
 */
package de.lormezo.qplan.model;

import de.lormezo.qplan.gui.EditorCommands;
import de.lormezo.qplan.gui.GlobalProperties;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.util.Vector;

import org.apache.batik.bridge.BridgeContext;
import org.apache.batik.bridge.GVTBuilder;
import org.apache.batik.bridge.UserAgent;
import org.apache.batik.bridge.UserAgentAdapter;
import org.apache.batik.gvt.GraphicsNode;
import org.w3c.dom.svg.SVGDocument;

/**
 * Modell eines Pferdes
 */
public class Pferd {

	/**
	 * Gait codes stored in gangart and written to XML; the pennant drawing tests the raw values 0,
	 * 3, 4 and 5.
	 */
	public static final int UNDEFINIERTE_GANGART = 0;

	public static final int HALTEN_GANGART = 1;

	public static final int SCHRITT_GANGART = 2;

	public static final int TRAB_GANGART = 3;

	public static final int RECHTSGALOPP_GANGART = 4;

	public static final int LINKSGALOPP_GANGART = 5;

	/**
	 * Marking codes returned by markierePunkt; the value 4 is not used.
	 */
	public static final int KEINE_MARKIERUNG = 0;

	public static final int KOPFPUNKT_MARKIERUNG = 1;

	public static final int KRUPPENPUNKT_MARKIERUNG = 2;

	public static final int VEKTOR_MARKIERUNG = 3;

	/**
	 * BIEGUNGSPUNKT and SPUR are hit-tested after KRUPPENPUNKT in markierePunkt, so they take
	 * precedence over it when several hit at once.
	 */
	public static final int BIEGUNGSPUNKT_MARKIERUNG = 5;
	public static final int SPUR_MARKIERUNG = 6;

	/**
	 * Factor applied to the speed profile's vector length before the speed vector is drawn from
	 * the head point.
	 */
	public static final double LAENGE_GESCHWINDIGKEIT_VEKTOR = 1.0;

	/**
	 * biegung=0 : pferd absolut gerade 
	 */
	private double biegung = 0;

	/**
	 * Länge des Pferdes zum Zeichnen.
	 */

	private int laenge = 240;

	/**
	 * Kruppenpunkt des Pferdes
	 */
	private Point2D.Double kruppenPunkt;

	/**
	 * zeigt an welche Gangart das Pferd hat. Konstantenwerte: {halten=1,
	 * schritt=2, trab=3, rechtsgalopp=4, linksgalopp=5}
	 */
	private int gangart = 0;

	/**
	 * Reichweite des Mauszeigers beim Selektieren/verschieben 40
	 */
	private int mausfangradius = 40;

	/**
	 * Font-Groesse der Zahl am Pferd
	 */
	private int pferdenummerFontSize;

	/**
	 * Zeigt an ob das Pferd unter der Maus selektiert ist
	 */
	private boolean selektiert;

	/**
	 * Direction of travel in degrees, measured from the x axis; setRichtungsWinkel only reduces
	 * values above 360, so negative angles are kept.
	 */
	private double richtungsWinkel;

	/**
	 * Centre of the bend circle, overwritten by each croup or pennant calculation on a bent horse.
	 */
	private double centerx;

	private double centery;

	/**
	 * zeigt an, welcher Teil des Pferdes markiert ist. Moegliche
	 * Werte: 0, 2, 3, 5, 6
	 */
	private int markierung;

	/**
	 * speichert den Winkel des Pferdes bei der verschiebung um ihn zur
	 * Wiederholung zu verwenden
	 */
	private double hauptPfeilWinkel;

	/**
	 * Figur des Pferdes
	 */
	private Figur figur;

	/**
	 * Biegungspunkt des Pferdes
	 */
	private Point biegungsPunkt;

	/**
	 * vektor des Pferdes
	 */
	private Point vektorPunkt;

	/**
	 * Spur des Pferdes in der Bahn
	 */
	private Spur spur;

	/**
	 * Working values shared by updateKruppenPunkt and zeichneGangartWimpel; they hold whatever the
	 * last of those calls computed.
	 */
	private double startwinkel;

	private double startwinkelbm;

	private double endwinkelbm;

	/**
	 * Angle in degrees added to the direction when placing the croup and rotating the figure, so
	 * the body is turned against the line of travel.
	 */
	private double stellungSeitwaerts;

	/**
	 * When false, normalisiereNachSpur keeps the current bend, the simulation data marks the horse
	 * as in a side gait, and the SVG type ignores the bend for the head symbol.
	 */
	private boolean normalisierenZulassen = true;

	private Color nummernFarbe;

	/**
	 * Set by markierePunkt when a click hits the track.
	 */
	private Spurelement markiertesSpurelement;

	/**
	 * Index into the speed profile's tempo list; the last index adds a bar at the head of the
	 * pennant drawing.
	 */
	private int tempo = 0;

	/**
	 * Supplies the horse number, horse and rider names and the colours used for drawing and XML.
	 */
	private PferdUndReiterEinstellungen pure;

	private Pferd leitPferd;

	/**
	 * Formation offsets relative to the leading horse; the column is used to scale step lengths on
	 * arcs in berechneQuickSimulationData.
	 */
	private double formationsReihe = 0.0;

	private double formationsSpalte = 0.0;

	/**
	 * Builds the track first, because the head point is read from it: a zero-length straight
	 * element starting at a copy of kopfPunkt, so the caller's point object is not shared with the
	 * track.
	 */
	public Pferd(Point2D.Double kopfPunkt, Figur parent, double richtungsWinkel,
			PferdUndReiterEinstellungen pure) {
		this.figur = parent;
		this.pure = pure;
		nummernFarbe = Color.blue;
		spur = new Spur(this);

		GeradeSpurelement gse = new GeradeSpurelement(0, richtungsWinkel, spur);
		Point2D.Double punkt = new Point2D.Double();
		punkt.setLocation(kopfPunkt.getX(), kopfPunkt.getY());
		gse.setExpliziterStartpunkt(punkt);
		spur.appendSpurelement(gse);
		// Initial arrow angle of 270 degrees.
		hauptPfeilWinkel = 360 - 90;

		this.richtungsWinkel = richtungsWinkel;

		// The croup and hit points start at the origin; the croup is computed right after from
		// head, direction and zero bend.
		kruppenPunkt = new Point2D.Double(0, 0);

		biegungsPunkt = new Point(0, 0);
		vektorPunkt = new Point(0, 0);

		updateKruppenPunkt();
		setGangartSymbol(SCHRITT_GANGART);
		setTempo(0);
	}

	/**
	 * 
	 * @return neues Pferd
	 */

	public Pferd clone(Figur parentFigur) {
		// eigene Modellattribute uebernehmen
		Pferd neuPferd = new Pferd((Point2D.Double) getKopfPunkt().clone(), parentFigur,
				richtungsWinkel, pure);
		// The new horse's constructor already created a zero-length element at the head, so the
		// copied elements are appended after it; each element is cloned against the new track so
		// it refers to the new horse.
		for (int i = 0; i < spur.getSpurelemente().size(); i++) {
			neuPferd.getSpur().appendSpurelement(
					spur.getSpurelement(i).clone(neuPferd.getSpur()));
		}
		neuPferd.setGangartSymbol(gangart);
		neuPferd.setTempo(tempo);
		// setBiegung reads the reiterliches Niveau through the new figure, so parentFigur must
		// already belong to a plan.
		neuPferd.setBiegung(biegung);
		neuPferd.setStellungSeitwaerts(stellungSeitwaerts);
		neuPferd.setRichtungsWinkel(getRichtungsWinkel());
		neuPferd.setFormationsReihe(formationsReihe);
		neuPferd.setFormationsSpalte(formationsSpalte);
		neuPferd.setGehtRueckwaerts(gehtRueckwaerts);
		return neuPferd;
	}

	/**
	 * @return String des Pferdes
	 */

	public String toString() {
		return "Pferd " + getNummer();
	}

	/**
	 * @return xml des Pferdes
	 */

	public String writeXML() {
		// Empty horse or rider names are replaced in the shared settings object itself, so the
		// defaults persist after writing.
		String formationString = "";
		if (pure.getPferdeName().equals("")) {
			pure.setPferdeName("Schulpferd");
		}
		if (pure.getReiterName().equals("")) {
			pure.setReiterName("Reitschüler");
		}
		// Formation attributes are written only for a horse that has a leader, referring to the
		// leader by its number.
		if (leitPferd != null) {
			formationString = "leadinghorse=\"" + leitPferd.getNummer()
					+ "\" formationrow=\"" + getFormationsReihe()
					+ "\" formationcolumn=\"" + getFormationsSpalte()
					+ "\" formationsynchron=\"" + isFormationSynchron()
					+ "\" formationcomplementary=\""
					+ isFormationKomplementaer() + "\"";
		}

		// Angles, bend and positions are written as plain doubles; the track colour is written as
		// a packed RGB integer.
		StringBuffer retval = new StringBuffer("<horse id=\"" + getNummer()
				+ "\" " + "positionx=\"" + getKopfPunkt().x + "\" "
				+ "positiony=\"" + getKopfPunkt().y + "\" " + "arcradius=\""
				+ biegung + "\" " + "direction=\"" + richtungsWinkel
				+ "\" " + "justification=\"" + (stellungSeitwaerts) + "\" "
				+ "headjustification=\"" + (stellungKopf) + "\" "

				+ " gait=\"" + gangart + "\" tempo=\"" + tempo + "\" "
				+ "horsecolor=\"" + (pure.getPferdeFarbe()) + "\" " + "name=\""
				+ EditorCommands.xmlEscape(pure.getPferdeName()) + "\" " + "rider=\""
				+ EditorCommands.xmlEscape(pure.getReiterName()) + "\" " + " color=\""
				+ pure.getSpurFarbe().getRGB() + "\" " + "normalize=\""
				+ isNormalisierenZulassen() + "\" " + formationString + ">");
		// Backward movement is stored as an empty child element before the track elements.
		if (gehtRueckwaerts)
			retval.append("<backward/>");
		retval.append(spur.writeXML());
		retval.append("</horse>");
		return retval.toString();
	}

	/**
	 * @return true, wenn das Pferd ein Leitpferd ist
	 */
	public boolean isLeitpferd() {
		// Scans all horses of the figure and answers true as soon as one names this horse as its
		// leader; the loop is linear in the number of horses.
		Vector pferdevector = figur.getPferde();
		for (int i = 0; i < pferdevector.size(); i++) {
			if (((Pferd) pferdevector.get(i)).getLeitPferd() == this) {
				return true;
			}
		}
		return false;
	}

	/**
	 * zeichnet das Pferd als
	 * 
	 * <pre>
	 *  ziffer mit position
	 *  kruppenpunkt + kopfpunkt
	 *  pfeil
	 * </pre>
	 * 
	 * @param g2d
	 *            graphics context
	 * @param combined
	 *            ohne Nummer und Markierungen zeichnen
	 */

	public void zeichneDich(Graphics2D g2d, boolean combined) {
		// Both branches set black; the combined flag only decides below whether the number and
		// markings are drawn.
		if (combined) {
			g2d.setColor(Color.black);
		} else
			g2d.setColor(Color.black);
		g2d.setStroke(new BasicStroke(1f, BasicStroke.CAP_SQUARE,
				BasicStroke.JOIN_MITER));
		// Arrow and stylized notation are independent settings; with both on, the SVG figure is
		// painted over the arrow.
		if (getFigur().getQuadrillenPlan().getGuiProperties()
				.isPfeilNotationPferd()) {
			zeichneHauptpfeil(g2d);
			zeichneVektor(g2d);
			g2d.setColor(Color.black);
			zeichneGangartWimpel(g2d);
		}
		if (getFigur().getQuadrillenPlan().getGuiProperties()
				.isStilisierteNotationPferd()) {
			zeichneDichAnimal(g2d, combined);
			g2d.setColor(Color.black);
		}

		if (!combined) {
			zeichneNummer(g2d, 1);
			zeichneMarkierungspunkte(g2d);
		}

	}

	/**
	 * Builds a two-character key for the horse image: the first character describes the head, the
	 * second the body, each n, r or l.
	 */
	private String getStringTypeForDrawingSVG() {
		String type = "nn"; // n n = normal
		// A positive bend sets both characters to r, a negative one to l, e.g. bend -300 gives
		// "ll".
		if (biegung > 0)
			type = "rr";
		else if (biegung < 0)
			type = "ll";
		// A head position then overrides only the first character; in a side gait without head
		// position the first character is forced back to n, so bend -300 there gives "nl".
		if (this.stellungKopf > 0)
			type = "r" + type.substring(1);
		else if (this.stellungKopf < 0)
			type = "l" + type.substring(1);

		// Seitengang ohne Kopfstellung
		if (!normalisierenZulassen && this.stellungKopf == 0) {
			type = "n" + type.substring(1);
		}
		return type;
	}

	/**
	 * Renders the horse image for the current bend and head position in the horse colour; the SVG
	 * is turned into a GVT graphics tree on every call.
	 */
	public void zeichneDichAnimal(Graphics2D g2d, boolean combined) {
		g2d.setColor(Color.white);
		String type = getStringTypeForDrawingSVG();
		SVGDocument svd = getFigur().getQuadrillenPlan().getGuiProperties()
				.getHorseSVG(type, pure.getPferdeFarbe());
		UserAgent ua = new UserAgentAdapter();
		BridgeContext bc = new BridgeContext(ua);
		GVTBuilder builder = new GVTBuilder();
		GraphicsNode gvtRoot = builder.build(bc, svd);
		AffineTransform at = new AffineTransform();
		AffineTransform at2 = new AffineTransform();
		// Moves the image so that its point at offset (52, 42) lies on the head point.
		at.setToTranslation(getKopfPunkt().x - 52,
				getKopfPunkt().y - 42);
		// Bent horses are turned a further 20 degrees (360/18 in integer arithmetic) against the
		// bend direction.
		double ausgleich = 0;
		if (biegung < 0)
			ausgleich = 360 / 18; // 20
		else if (biegung > 0)
			ausgleich = -360 / 18; // 20
		;
		// Rotates about the head point by direction plus side position plus 90 degrees;
		// concatenating the translation afterwards makes it apply to the image first.
		at2
				.rotate((richtungsWinkel + stellungSeitwaerts + 90 + ausgleich)
						* Math.PI / 180, getKopfPunkt().x, getKopfPunkt().y);
		at2.concatenate(at);

		gvtRoot.setTransform(at2);

		gvtRoot.paint(g2d);
	}

	private float dashPattern[] = { 20f, 20f };

	Pferd mypferd;

	/**
	 * Maps an elapsed time to an entry of one horse's simulation vector, one entry per
	 * qpdIntervallInMsec; times past the end use the last entry.
	 */
	static QuickPferdeDatum getQPDAtDauer(Graphics2D g2d,
			long overallDauerInMsec, Vector qpdv) {
		// Both operands are cast to int before dividing, so for example 1030 ms with a 50 ms
		// interval gives index 20.
		int dauerIn50Msec = (int) overallDauerInMsec
				/ (int) GlobalProperties.qpdIntervallInMsec;
		if (dauerIn50Msec >= qpdv.size())	dauerIn50Msec = qpdv.size() - 1;
		// An empty vector gives index -1 and a negative time a negative index; the exception from
		// get is turned into null, which callers treat as no data.
		try {
			return (QuickPferdeDatum) qpdv.get(dauerIn50Msec);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Draws the horse's timed state for the simulation: adjusts a horse taken from the track with
	 * the precomputed entry for the elapsed time, then draws its trail of head points and, for
	 * horse 1, a marker for the plan offset.
	 */
	public void zeichneDich(Graphics2D g2d, double wegstrecke,
			long overallDauerInMsec, boolean thumbnailMode, int diffToPlanInMsec) {
		// Without simulation data nothing is drawn, and the figure's data vector is indexed by
		// horse number minus one.
		if (getFigur().getQuadrillenPlan().getQuickSimulationData() == null)
			return;

		mypferd = spur.getPferdAtLaenge(wegstrecke);
		QuickPferdeDatum qpd = null;

		try {
			qpd = getQPDAtDauer(g2d, overallDauerInMsec, (Vector) getFigur()
					.getQuadrillenPlan().getQuickSimulationData().get(
							getNummer() - 1));
		} catch (Exception e) {
			qpd = null;
		}

		// The entry overrides head position, gait and tempo; bend and side position come from the
		// entry only in a side gait.
		if (qpd != null) {
			mypferd = qpd.sele.getParent().getPferdAtLaenge(qpd.wegstrecke);
			mypferd.setNormalisierenZulassen(!(qpd.seitengang));
			mypferd.setStellungKopf(qpd.kopfStellung);
			mypferd.setGangartSymbol(qpd.gangart);
			mypferd.setTempo(qpd.tempo);
			if (qpd.seitengang) {
				mypferd.setBiegung(qpd.biegung);
				mypferd.setStellungSeitwaerts(qpd.stellung);
				mypferd.updateKruppenPunkt();
			}
			// In a hand turn the bend is cleared and the direction is set from the turn centre to
			// the head point, e.g. a head 100 right of the centre gives 0 degrees.
			if (qpd.sele.getClass() == HandWendung.class) {
				mypferd.setBiegung(0);
				HandWendung myhw = (HandWendung) qpd.sele;
				Point2D.Double startpunkt = myhw.getMittelPunkt();
				// pferd richtung winkel neu setzen
				double x = qpd.kopfpunktx - startpunkt.x;
				double y = qpd.kopfpunkty - startpunkt.y;
				mypferd.setRichtungsWinkel(Math.atan2(y, x) * 180 / Math.PI);
				mypferd.setHauptPfeilWinkel(mypferd.getRichtungsWinkel());
				mypferd.updateKruppenPunkt();
			}

		}

		if (thumbnailMode) {
			g2d.setStroke(new BasicStroke(5, BasicStroke.CAP_SQUARE,
					BasicStroke.JOIN_BEVEL));
		} else {
			g2d.setStroke(new BasicStroke(1, BasicStroke.CAP_SQUARE,
					BasicStroke.JOIN_BEVEL));
		}
		// The trail is drawn in the track colour from the rider settings.
		g2d.setColor(pure.getSpurFarbe());

		// Nun Schweif
		int basisGroesseRossbollen = mypferd.getFigur()
				.getQuadrillenPlan()
				.getGuiProperties()
				.getSpurPunktGroesse();
		// Trail points are sampled every 500 ms; in thumbnail mode the trail covers the whole
		// ideal duration of the figure.
		int stepsize = 500;
		int schweiflaenge = mypferd.getFigur().getQuadrillenPlan()
				.getGuiProperties().getSpurSchweifLaengeInMsec();
		int zaehler = 0;

		long startzeitSchweifInMsec = overallDauerInMsec
				- schweiflaenge;
		if (thumbnailMode) {
			startzeitSchweifInMsec = overallDauerInMsec
					- getFigur().getIdealDauerInMsec();
			stepsize = 500;
		}
		// A start before time zero is raised in 500 ms steps until it is not negative, keeping it
		// on the same grid.
		while (startzeitSchweifInMsec < 0) {
			startzeitSchweifInMsec += stepsize;
		}

		// Example: now 3000 ms and a 2000 ms tail give a start of 1000 and steps = 2000/500 + 1 =
		// 5; the loop then draws at 1000, 1500, 2000 and 2500 ms.
		int steps = (int) (overallDauerInMsec - startzeitSchweifInMsec)
				/ stepsize;
		steps++;
		QuickPferdeDatum myqpd;
		// -1000 marks that no previous point exists yet, so the first segment of the thumbnail
		// line has zero length.
		int letzterPunktx = -1000;
		int letzterPunkty = -1000;
		for (int i = (int) startzeitSchweifInMsec; i < (int) overallDauerInMsec; i += stepsize) {
			myqpd = null;

			myqpd = getQPDAtDauer(g2d, i, (Vector) getFigur()
					.getQuadrillenPlan().getQuickSimulationData().get(
							getNummer() - 1));
			zaehler++;
			// Dots grow linearly towards the present: with base size 10 and 5 steps the sizes are
			// 2, 4, 6 and 8.
			int groesseRossbollen = (int) (basisGroesseRossbollen * (zaehler / (double) steps));
			if (myqpd != null) {
				if (!thumbnailMode)
					g2d
							.fillOval(
									(int) (myqpd.kopfpunktx - groesseRossbollen / 2.),
									(int) (myqpd.kopfpunkty - groesseRossbollen / 2.),
									groesseRossbollen, groesseRossbollen);
				else {
					if (letzterPunktx == -1000) {
						letzterPunktx = myqpd.kopfpunktx;
						letzterPunkty = myqpd.kopfpunkty;
					}

					g2d.drawLine(letzterPunktx, letzterPunkty,
							myqpd.kopfpunktx, myqpd.kopfpunkty);
					letzterPunktx = myqpd.kopfpunktx;
					letzterPunkty = myqpd.kopfpunkty;
				}
			}
		}

		// Only horse 1 shows the blue dot, and only when the plan offset is not zero; it is placed
		// at the data entry for the elapsed time plus that offset.
		QuickPferdeDatum myqpd2 = null;
		if (getFigur().getQuadrillenPlan().getGuiProperties()
				.isBlauerPunktAnzeigen()) {
			if (getNummer() == 1) {
				if (diffToPlanInMsec != 0) {
					myqpd2 = getQPDAtDauer(g2d, overallDauerInMsec
							+ diffToPlanInMsec, (Vector) getFigur()
							.getQuadrillenPlan().getQuickSimulationData().get(
									getNummer() - 1));
					if (myqpd2 != null) {
						g2d.setColor(Color.blue);
						// The dot is 1.5 times the base trail size; the colour is left white
						// afterwards until the final reset to black.
						g2d.fillOval((int) (myqpd2.kopfpunktx
								- basisGroesseRossbollen / 1.5),
								(int) (myqpd2.kopfpunkty - basisGroesseRossbollen
										/ 1.5), (int) (basisGroesseRossbollen * 1.5),
								(int) (basisGroesseRossbollen * 1.5));
						g2d.setColor(Color.white);
					}
				}
			}
		}

		g2d.setColor(Color.black);
	}

	/**
	 * Draws the gait pennant as thick bars perpendicular to the body axis, near the croup and, for
	 * the highest tempo, at the head.
	 */
	private void zeichneGangartWimpel(Graphics2D g2d) {

		g2d.setStroke(new BasicStroke(12, BasicStroke.CAP_SQUARE,
				BasicStroke.JOIN_MITER));

		int breiteGaWimpel = 40;
		// The head-to-croup axis angle plus 90 degrees gives the perpendicular along which the
		// bars are drawn.
		int normalisierterWinkel = 90 + (int) (Math.atan2(
				getKopfPunkt().y - getKruppenPunkt().y,
				getKopfPunkt().x - getKruppenPunkt().x)
				* 180 / Math.PI);
		// The head bar appears only when tempo equals the last index of the speed profile's tempi.
		if (tempo == figur.getQuadrillenPlan().getGeschwindigkeitsProfil()
				.getTempi().size() - 1)
			g2d.drawLine(
					(int) (getKopfPunkt().x + breiteGaWimpel
							* Math.cos(normalisierterWinkel * Math.PI / 180)),
					(int) (getKopfPunkt().y + breiteGaWimpel
							* Math.sin(normalisierterWinkel * Math.PI / 180)),
					(int) (getKopfPunkt().x - breiteGaWimpel
							* Math.cos(normalisierterWinkel * Math.PI / 180)),
					(int) (getKopfPunkt().y - breiteGaWimpel
							* Math.sin(normalisierterWinkel * Math.PI / 180)));

		// The body point for the bars lies 62 minus three times 5 units short of the body length
		// from the head; with length 240 that is 193 units.
		double ovalradius = 62;
		int ovalgroesser = 5;
		double stellungbm = stellungSeitwaerts * Math.PI / 180;

		Point2D.Double vorKruppenPunkt;
		if (biegung == 0) {
			vorKruppenPunkt = new Point2D.Double(
					(int) (getKopfPunkt().x - (laenge - ovalradius + 3
							* ovalgroesser)
							* Math.cos((richtungsWinkel) * Math.PI / 180
									+ stellungbm)),
					(int) (getKopfPunkt().y - (laenge - ovalradius + 3
							* ovalgroesser)
							* Math.sin((richtungsWinkel) * Math.PI / 180
									+ stellungbm)));
		} else {
			// For a bent horse the same point is found on the bend circle, like updateKruppenPunkt
			// but for the shortened length of laenge - 62 + 10.
			startwinkel = richtungsWinkel + 90;
			startwinkelbm = startwinkel * Math.PI / 180;
			centerx = getKopfPunkt().x + biegung
					* Math.cos(startwinkelbm + stellungbm);
			centery = getKopfPunkt().y + biegung
					* Math.sin(startwinkelbm + stellungbm);

			double endwinkel = startwinkel
					+ stellungSeitwaerts
					- ((laenge - ovalradius + 2 * ovalgroesser) * (360))
					/ (2 * Math.PI * biegung) - 180;
			endwinkelbm = endwinkel * Math.PI / 180;

			vorKruppenPunkt = new Point2D.Double(
					(int) (centerx + biegung * Math.cos(endwinkelbm)),
					(int) (centery + biegung * Math.sin(endwinkelbm)));

		}

		// Trot and undefined gait get a bar on both sides, right canter only on the positive side
		// of the perpendicular and left canter only on the negative side.
		if (gangart == 3 || gangart == 0) {
			// trab und undefiniert
			g2d.drawLine(
					(int) (vorKruppenPunkt.x + breiteGaWimpel
							* Math.cos(normalisierterWinkel * Math.PI / 180)),
					(int) (vorKruppenPunkt.y + breiteGaWimpel
							* Math.sin(normalisierterWinkel * Math.PI / 180)),
					(int) (vorKruppenPunkt.x - breiteGaWimpel
							* Math.cos(normalisierterWinkel * Math.PI / 180)),
					(int) (vorKruppenPunkt.y - breiteGaWimpel
							* Math.sin(normalisierterWinkel * Math.PI / 180)));
		}

		if (gangart == 5) {
			// linksgalopp
			g2d.drawLine(
					(int) (vorKruppenPunkt.x),
					(int) (vorKruppenPunkt.y),
					(int) (vorKruppenPunkt.x - breiteGaWimpel
							* Math.cos(normalisierterWinkel * Math.PI / 180)),
					(int) (vorKruppenPunkt.y - breiteGaWimpel
							* Math.sin(normalisierterWinkel * Math.PI / 180)));
		}
		if (gangart == 4) {
			// rechts galopp
			g2d.drawLine(
					(int) (vorKruppenPunkt.x),
					(int) (vorKruppenPunkt.y),
					(int) (vorKruppenPunkt.x + breiteGaWimpel
							* Math.cos(normalisierterWinkel * Math.PI / 180)),
					(int) (vorKruppenPunkt.y + breiteGaWimpel
							* Math.sin(normalisierterWinkel * Math.PI / 180)));
		}

		// Resets the stroke so later drawing is not done with the 12-unit pennant width.
		g2d.setStroke(new BasicStroke(1, BasicStroke.CAP_SQUARE,
				BasicStroke.JOIN_MITER));
	}

	/**
	 * Only a marked track draws its markings; other marking codes draw nothing here.
	 */
	private void zeichneMarkierungspunkte(Graphics2D g2d) {
		// falls die Spur markiert ist
		if (markierung == SPUR_MARKIERUNG) {
			spur.zeichneAlleMarkierungen(g2d);
		}
	}

	/**
	 * @param g2d
	 * @param skaliere
	 */
	public void zeichneNummer(Graphics2D g2d, int skaliere) {

		// The number is drawn only when the GUI setting for horse numbers is on.
		if (!getFigur().getQuadrillenPlan().getGuiProperties().isNummerPferd()) {
			return;
		}
		g2d.setStroke(new BasicStroke(1, BasicStroke.CAP_SQUARE,
				BasicStroke.JOIN_MITER));
		// Font size is 60 times the scale argument; the number is centred on the croup point.
		g2d.setFont(new Font("Dialog", Font.BOLD, skaliere * 60));
		double nlabel_width = g2d.getFontMetrics().stringWidth("" + getNummer());
		double nlabel_height = g2d.getFontMetrics().getAscent();

		// Rand schwarz, blau wenn selektiert
		Color bgcolor = Color.WHITE;
		Color labelcolor = Color.BLACK;
		labelcolor = pure.getSpurFarbe();
		g2d.setColor(bgcolor);

		// The circle diameter is the larger of text width and ascent plus 2 × 6, so wide numbers
		// stay inside it.
		double ovalradius = nlabel_height;
		if (nlabel_width > nlabel_height)
			ovalradius = nlabel_width;
		int ovalgroesser = 6;
		// White fill first, then the outline in black or, for a selected horse, blue, then the
		// number in the track colour.
		g2d.fillOval((int) (getKruppenPunkt().x - ovalradius / 2) - ovalgroesser,
				(int) (getKruppenPunkt().y - ovalradius / 2) - ovalgroesser,
				(int) ovalradius + 2 * ovalgroesser, (int) ovalradius + 2
						* ovalgroesser);
		g2d.setColor(Color.BLACK);
		if (isSelektiert()) {
			g2d.setColor(Color.blue);
		}
		;

		g2d.drawOval((int) (getKruppenPunkt().x - ovalradius / 2) - ovalgroesser,
				(int) (getKruppenPunkt().y - ovalradius / 2) - ovalgroesser,
				(int) ovalradius + 2 * ovalgroesser, (int) ovalradius + 2
						* ovalgroesser);

		g2d.setColor(labelcolor);
		// The baseline sits half the diameter below the croup centre, less the 6-unit margin.
		g2d.drawString("" + (getNummer()), (float) (getKruppenPunkt().getX() - nlabel_width
				/ (2)), (float) (getKruppenPunkt().getY() + ovalradius / 2)
				- ovalgroesser);
		g2d.setColor(Color.BLACK);

	}

	/**
	 * Draws the speed vector from the head in the direction of travel plus head position, with its
	 * length taken from the speed profile for the current tempo.
	 */
	private void zeichneVektor(Graphics2D g2d) {
		g2d.setStroke(new BasicStroke(1, BasicStroke.CAP_SQUARE,
				BasicStroke.JOIN_MITER));
		double v = getFigur().getQuadrillenPlan().getGeschwindigkeitsProfil()
				.vektorLaenge(getTempo())
				* LAENGE_GESCHWINDIGKEIT_VEKTOR;
		// The end point is stored in vektorPunkt, which markierePunkt uses for hit testing, so it
		// holds the position from the last drawing.
		vektorPunkt
				.x = (int) getKopfPunkt().x
				+ ((int) (
						v
						* Math.cos((stellungKopf + richtungsWinkel) * Math.PI / 180)));
		vektorPunkt.y = (int) getKopfPunkt().y
				+ ((int) (
						v
						* Math.sin((stellungKopf + richtungsWinkel) * Math.PI / 180)));
		g2d.drawLine(
				(int) getKopfPunkt().x,
				(int) getKopfPunkt().y,
				vektorPunkt.x,
				vektorPunkt.y);
	}

	/**
	 * Converts head and croup to integer points and delegates to the static arrow drawing,
	 * truncating bend and angles to whole numbers.
	 */
	private void zeichneHauptpfeil(Graphics2D g2d) {
		// Pfeil
		int styleHauptPfeil = BasicStroke.CAP_SQUARE;
		g2d.setStroke(new BasicStroke(14, styleHauptPfeil,
				BasicStroke.JOIN_MITER));
		Point pbd1 = new Point();
		pbd1.setLocation(getKopfPunkt().getX(), getKopfPunkt().getY());
		Point pbd2 = new Point();
		pbd2.setLocation(kruppenPunkt.getX(), kruppenPunkt.getY());
		Pferd.zeichneHauptpfeilDirekt(g2d, pure, pbd1, pbd2, (int) getBiegung(),
				(int) (getRichtungsWinkel()), (int) getStellungSeitwaerts(),
				getGangartSymbol(), getTempo(), isSelektiert());
		
	}

	/**
	 * Draws the arrow body as an arc on the bend circle, or as a straight head-to-croup line when
	 * unbent, then an arrow tip at the head turned along the tangent.
	 */
	public static void zeichneHauptpfeilDirekt(Graphics2D g2d,
			PferdUndReiterEinstellungen pure, Point p2kopf, Point p1kruppe,
			int biegung, int richtung, int stellung, int gangart, int tempo,
			boolean isselektiert) {
		// schoener langer Pfeil
		double durchmesser = Math.abs(biegung) * 2; // gerade -> 0
		// The arc angle covers an arc length of 240 units: with bend 100 the angle is 43200 / (100
		// π), about 137 degrees. With bend 0 the division yields an infinite value, which the
		// straight case below replaces by 0.
		double hauptpfeilwinkelbm = ((120 * 360) / ((durchmesser / 2.0) * Math.PI))
				* Math.PI / 180;
		double startwinkel = richtung + 90;
		double startwinkelbm = startwinkel * Math.PI / 180;
		double stellungbm = stellung * Math.PI / 180;

		int winkel = (int) (hauptpfeilwinkelbm / Math.PI * 180);
		g2d.setStroke(new BasicStroke(14, BasicStroke.CAP_BUTT,
				BasicStroke.JOIN_MITER));
		// The circle centre lies at the bend distance perpendicular to the direction, shifted by
		// the side position, matching updateKruppenPunkt.
		if (biegung != 0) {
			double centerx = p2kopf.x + biegung * Math.cos(startwinkelbm + stellungbm);
			double centery = p2kopf.y + biegung * Math.sin(startwinkelbm + stellungbm);
			// drawArc counts degrees counterclockwise with y upward, so the screen angle is
			// negated; a negative bend draws the same arc with negative extent.
			if (biegung > 0) {
				g2d.drawArc((int) (centerx - durchmesser / 2),
						(int) (centery - durchmesser / 2), (int) (durchmesser),
						(int) (durchmesser), (int) (180 - startwinkel - (stellung)),
						winkel);
			} else
				g2d.drawArc((int) (centerx - durchmesser / 2),
						(int) (centery - durchmesser / 2), (int) (durchmesser),
						(int) (durchmesser), (int)
						((-startwinkel) - (stellung)),
						-winkel
				);
		}
		// jetzt die Spitze
		// zuerst pruefen, ob das Pferd gerade ist
		if (biegung == 0) {
			winkel = 0;
			g2d.drawLine(p2kopf.x, p2kopf.y, p1kruppe.x, p1kruppe.y);
		}
		// eigentliche Spitze
		g2d.setStroke(new BasicStroke(8, BasicStroke.CAP_SQUARE,
				BasicStroke.JOIN_MITER));
		int hpw = 0;
		// The tip starts from the chord angle from croup to head and adds half the arc angle to
		// follow the tangent; for a negative bend the delta is subtracted instead.
		hpw = (int) (Math.atan2(p2kopf.y - p1kruppe.y, p2kopf.x - p1kruppe.x) * 180 / Math.PI);
		hpw = hpw + getTangenteDelta(winkel);
		if (biegung < 0) {
			hpw = hpw - 2 * getTangenteDelta(winkel);
		}
		if (isselektiert) {
			g2d.setColor(Color.blue);
		}
		;

		// The angle is negated because drawArrow works in the same y-up convention as drawArc.
		drawArrow(g2d, -hpw, p2kopf.x, p2kopf.y);
		if (isselektiert) {
			g2d.setColor(Color.black);
		}
		;
	}

	/**
	 * Errechnet den Kruppenpunkt des Pferdes aus Kopfpunkt, Richtung,
	 * Biegung und seitlicher Stellung.
	 */
	public void updateKruppenPunkt() {

		// The croup is laenge units behind the head, either on a straight line or along the bend
		// circle, and its coordinates are truncated to whole numbers.
		double stellungbm = stellungSeitwaerts * Math.PI / 180;
		if (biegung != 0) {
			startwinkel = richtungsWinkel + 90;
			startwinkelbm = startwinkel * Math.PI / 180;
			centerx = getKopfPunkt().x + biegung
					* Math.cos(startwinkelbm + stellungbm);
			centery = getKopfPunkt().y + biegung
					* Math.sin(startwinkelbm + stellungbm);

			// The arc angle in degrees is laenge × 360 / (2π × biegung); with length 240 and bend
			// 240 that is about 57 degrees, and the sign of the bend decides the side.
			double endwinkel = startwinkel + stellungSeitwaerts - (laenge * 360)
					/ (2 * Math.PI * biegung) - 180;
			endwinkelbm = endwinkel * Math.PI / 180;

			kruppenPunkt = new Point2D.Double((int) (centerx + biegung
					* Math.cos(endwinkelbm)), (int) (centery + biegung
					* Math.sin(endwinkelbm)));
		} else {
			// Straight example: head (500, 300), direction 0, side position 0 gives croup (260,
			// 300).
			kruppenPunkt = new Point2D.Double((int) (getKopfPunkt().x - laenge
					* Math.cos((richtungsWinkel) * Math.PI / 180 + stellungbm)),
					(int) (getKopfPunkt().y - laenge
							* Math.sin((richtungsWinkel) * Math.PI / 180 + stellungbm)));
		}
	}

	/**
	 * Draws two 44-unit strokes from the head point, spread 0.5 radians either side of the
	 * direction pointing back from the tip.
	 */
	private static void drawArrow(Graphics2D g2d, double direction,
			int headposx, int headposy) {
		int x, y;
		x = (int) (12 * Math.cos(direction * Math.PI / 180));
		y = (int) (12 * Math.sin(-direction * Math.PI / 180));
		// atan2(-x, -y) gives the reverse direction in the convention where xCor uses sine and
		// yCor uses cosine.
		double aDir = Math.atan2(-x, -y);
		int i1 = 44;
		g2d.drawLine(headposx, headposy, headposx + xCor(i1, aDir + .5), headposy
				+ yCor(i1, aDir + .5));
		g2d.drawLine(headposx, headposy, headposx + xCor(i1, aDir - .5), headposy
				+ yCor(i1, aDir - .5));
	}

	private static int yCor(int len, double dir) {
		return (int) (len * Math.cos(dir));
	}

	private static int xCor(int len, double dir) {
		return (int) (len * Math.sin(dir));
	}

	/**
	 * Returns about half the arc angle in integer arithmetic: 60 gives 90 - 60 = 30, 61 gives 90 -
	 * 59 = 31.
	 */
	private static int getTangenteDelta(int sekantenwinkel) {
		int retval;
		retval = 90 - (180 - sekantenwinkel) / 2;
		return retval;
	}

	/**
	 * return : 0= keine markierung 2= Kruppenpunkt 3= Vektor 5=
	 * biegungspunkt 6= Spur
	 * 
	 * @param punkt
	 * @return die gesetzte Markierung
	 */
	public int markierePunkt(Point punkt) {
		// Tests the point against each target in turn; later hits overwrite earlier ones, so track
		// beats vector, vector beats bend point and bend point beats croup.
		int retval = 0;

		markierung = KEINE_MARKIERUNG;

		if (punkt.distance(kruppenPunkt) < mausfangradius) {
			markierung = KRUPPENPUNKT_MARKIERUNG;
			retval = KRUPPENPUNKT_MARKIERUNG;
		}
		if (punkt.distance(biegungsPunkt) < mausfangradius) {
			markierung = BIEGUNGSPUNKT_MARKIERUNG;
			retval = BIEGUNGSPUNKT_MARKIERUNG;
		}
		// vektorPunkt is only updated when the arrow notation draws the vector.
		if (punkt.distance(vektorPunkt) < mausfangradius) {
			retval = markierung = VEKTOR_MARKIERUNG;
		}
		// A track hit also stores which track element was hit, for later editing.
		if (spur.markierePunkt(punkt)) {
			retval = markierung = SPUR_MARKIERUNG;
			markiertesSpurelement = spur.getMarkiertesSpurelement(punkt);
		}
		;

		return retval;
	}

	/**
	 * Berechnet die Hand der Wendung
	 * 
	 * @return true fuer rechte Hand, false fuer linke Hand
	 */

	public boolean isRechteHand() {
		// When an arc exists in the figures, the sign of the last arc's radius decides: positive
		// is right hand.
		if (spur.getLetztesArcSpurelementAllerFiguren() != null) {

			if ((spur.getLetztesArcSpurelementAllerFiguren().radius) > 0) {
				return true;
			}
			return false;
		}
		// keine ArcSpurelemente, heisst: nur gerade Linie
		Reitbahn reitbahn = figur.getQuadrillenPlan().getReitbahn();
		// Otherwise the hand is judged from the arena sector holding the head and from where the
		// horse points relative to the nearer wall.
		int sektor = reitbahn.getSektor(new Point((int) getKopfPunkt().x,
				(int) getKopfPunkt().y));
		// 0 = links oben
		// 1 = rechts oben
		// 2 = rechts unten
		// 3 = links unten
		if (sektor == 0) {
			// In each sector the two wall distances are compared to pick the nearer wall; the hand
			// then follows from the sign of head minus croup along that wall.
			if (getKopfPunkt().x > getKopfPunkt().y) {
				if (getKopfPunkt().x >= kruppenPunkt.x) {
					return true;
				} else
					return false;
			} else
				if (getKopfPunkt().y <= kruppenPunkt.y) {
					return true;
				} else
					return false;
		}
		if (sektor == 1) {
			if ((reitbahn.getBreite() - getKopfPunkt().x) > getKopfPunkt().y) {
				if (getKopfPunkt().x >= kruppenPunkt.x) {
					return true;
				} else
					return false;
			} else
				if (getKopfPunkt().y >= kruppenPunkt.y) {
					return true;
				} else
					return false;
		}
		if (sektor == 2) {
			if ((reitbahn.getBreite() - getKopfPunkt().x) > (reitbahn.getHoehe() - getKopfPunkt().y)) {
				if (getKopfPunkt().x <= kruppenPunkt.x) {
					return true;
				} else
					return false;
			} else
				if (getKopfPunkt().y >= kruppenPunkt.y) {
					return true;
				} else
					return false;
		}
		if (sektor == 3) {
			if (getKopfPunkt().x > (reitbahn.getHoehe() - getKopfPunkt().y)) {
				if (getKopfPunkt().x <= kruppenPunkt.x) {
					return true;
				} else
					return false;
			} else
				if (getKopfPunkt().y <= kruppenPunkt.y) {
					return true;
				} else
					return false;
		}
		// A sector outside 0 to 3 counts as left hand.
		return false;
	}

	/**
	 * Bestimmt den Richtungswinkel des Pferdes vom Kopfpunkt zu einem
	 * gegebenen Punkt
	 * 
	 * @param punkt
	 *            Punkt, auf den das Pferd ausgerichtet wird
	 */

	public void setRichtungsWinkelDurchPunkt(Point punkt) {
		// Works out the angle quadrant by quadrant like atan2; a point on the head itself leaves
		// the angle at 0.
		double hpw = 0;
		double y = (punkt.y - getKopfPunkt().y);
		double x = (punkt.x - getKopfPunkt().x);
		// Example: a point 100 left and 100 above the head gives x < 0, y < 0 and so -π + atan(1),
		// that is -135 degrees.
		if (x > 0)
			hpw = Math.atan(y / x);
		if (x == 0 && y > 0)
			hpw = Math.PI / 2;
		if (x == 0 && y < 0)
			hpw = -Math.PI / 2;
		if (x < 0 && y >= 0)
			hpw = Math.PI + Math.atan(y / x);
		if (x < 0 && y < 0)
			hpw = -Math.PI + Math.atan(y / x);
		setRichtungsWinkel(180 * hpw / Math.PI);

	}

	/**
	 * Verschiebt im Modus = "pferd" den Kopfpunkt des Pferdes. Dabei wird
	 * grundsaetzlich beim Verschieben der Hauptpfeilwinkel bzw. der
	 * Richtungswinkel mithilfe der Spur berechnet.
	 */

	public void moveKopfPunkt(Point2D.Double vorschlag) {
		// The suggested point is not used; position and direction are always taken from the end of
		// the track.
		normalisiereNachSpur();
		updateKruppenPunkt();
	}

	/**
	 * Funktion zum setzen von Winkel, Richtungswinkel & Biegung nach der Spur
	 */

	public void normalisiereNachSpur() {

		// Direction and, when allowed, bend come from the last track element at its end.
		this.richtungsWinkel = spur.getLetztesSpurelement().getTangente(
				spur.getLetztesSpurelement().getLaenge());
		if (isNormalisierenZulassen())
			setBiegung((int) spur.getLetztesSpurelement().getBiegung(
					spur.getLetztesSpurelement().getLaenge()));
		// Moving backwards turns the direction round by 180 degrees, e.g. 200 becomes 20 and 30
		// becomes 210, and mirrors the bend even when normalizing is switched off.
		if (gehtRueckwaerts) {
			if (richtungsWinkel > 180) {
				richtungsWinkel = spur.getLetztesSpurelement().getTangente(
						spur.getLetztesSpurelement().getLaenge())
						- 180;
			} else {
				richtungsWinkel = spur.getLetztesSpurelement().getTangente(
						spur.getLetztesSpurelement().getLaenge())
						+ 180;
			}
			setBiegung(-(int) spur.getLetztesSpurelement().getBiegung(
					spur.getLetztesSpurelement().getLaenge()));
		} else {
			this.richtungsWinkel = spur.getLetztesSpurelement().getTangente(
					spur.getLetztesSpurelement().getLaenge());
		}
		// The head is set to the element's own end point and the croup is then recomputed from the
		// new state.
		setKopfPunkt(spur.getLetztesSpurelement().getPunktAtLaenge(
				spur.getLetztesSpurelement().getLaenge()));
		updateKruppenPunkt();
	}

	/**
	 * @return hauptPfeilWinkel<br>
	 *         Winkel von der X-Achse entgegen dem UZS
	 */
	public double getHauptPfeilWinkel() {
		return hauptPfeilWinkel;
	}

	/**
	 * @param phauptPfeilWinkel
	 *            hauptPfeilWinkel zu setzen
	 */
	public void setHauptPfeilWinkel(double phauptPfeilWinkel) {
		// Only values above 360 are reduced, e.g. 725 becomes 5; 360 and negative values stay as
		// they are.
		while (phauptPfeilWinkel > 360)
			phauptPfeilWinkel -= 360;
		this.hauptPfeilWinkel = phauptPfeilWinkel;
	}

	/**
	 * @return Returns the selektiert.
	 */
	public boolean isSelektiert() {
		return selektiert;
	}

	/**
	 * @param selektiert
	 *            The selektiert to set.
	 */
	public void setSelektiert(boolean selektiert) {
		this.selektiert = selektiert;
	}

	/**
	 * @return the pferdenummerFontSize
	 */
	public int getPferdenummerFontSize() {
		return pferdenummerFontSize;
	}

	/**
	 * @param pferdenummerFontSize
	 *            the pferdenummerFontSize to set
	 */
	public void setPferdenummerFontSize(int pferdenummerFontSize) {
		this.pferdenummerFontSize = pferdenummerFontSize;
	}

	/**
	 * @return biegung
	 */
	public double getBiegung() {
		return biegung;
	}

	/**
	 * Setzt die Biegung, wenn sie 0 ist oder mindestens dem Radius der
	 * Viertelvolte entspricht
	 * 
	 * @param biegung
	 */
	public void setBiegung(double biegung) {
		// The minimum bend is the quarter-volte radius of the plan's riding level.
		double rn = figur.getQuadrillenPlan().getReiterlichesNiveau()
				.getRadius_viertelvolte();
		// A nonzero bend smaller in size than that radius is ignored and the old bend kept; zero
		// always makes the horse straight.
		if ((biegung >= rn || biegung <= -rn))
			this.biegung = biegung;
		if (biegung == 0)
			this.biegung = 0;
		// The croup is recomputed even when the request was ignored.
		updateKruppenPunkt();
	}

	/**
	 * @return Returns the laenge.
	 */
	public int getLaenge() {
		return laenge;
	}

	/**
	 * @param laenge
	 *            The laenge to set.
	 */
	public void setLaenge(int laenge) {
		this.laenge = laenge;
	}

	/**
	 * @return nummer of Pferd
	 */

	public int getNummer() {
		return pure.getNummer();
	}

	/**
	 * 
	 * @return KopfPunkt (Liefert eine Referenz zur letzten Koordinate der Spur)
	 */

	public Point2D.Double getKopfPunkt() {
		// The head therefore moves whenever elements are appended to or changed in the track.
		return spur.getLetztesSpurelement().getEndpunkt();
	}

	/**
	 * Setzt den KopfPunkt (Setzt die Position des Pferdes in die letzte
	 * Koordinate der Spur)
	 */

	public void setKopfPunkt(Point2D.Double kopfPunkt) {
		// Writes into the last track element, so this changes the track itself; the croup is not
		// updated here.
		spur.getLetztesSpurelement().setEndpunkt(kopfPunkt);
	}

	/**
	 * @return Kruppepunkt
	 */
	public Point2D.Double getKruppenPunkt() {
		return kruppenPunkt;
	}

	/**
	 * @return gangart
	 */
	public int getGangartSymbol() {
		return gangart;
	}

	/**
	 * @param gangartSymbol
	 *            gangart
	 */
	public void setGangartSymbol(int gangartSymbol) {
		gangart = gangartSymbol;
	}

	/**
	 * @return the richtungsWinkel
	 */
	public double getRichtungsWinkel() {
		return richtungsWinkel;
	}

	/**
	 * @param prichtungsWinkel
	 *            the richtungsWinkel to set
	 */
	public void setRichtungsWinkel(double prichtungsWinkel) {

		// Same rule as the arrow angle: values over 360 are reduced, e.g. 725 becomes 5, others
		// are kept.
		while (prichtungsWinkel > 360)
			prichtungsWinkel -= 360;
		this.richtungsWinkel = prichtungsWinkel;
	}

	/**
	 * @return markierung
	 */
	public int getMarkierung() {
		return markierung;
	}

	/**
	 * Ohne Wirkung; die Markierung wird nur ueber markierePunkt gesetzt.
	 * 
	 * @param markierung
	 */
	public void setMarkierung(int markierung) {
	}

	/**
	 * @return figur
	 */
	public Figur getFigur() {
		return figur;
	}

	/**
	 * @param buch
	 *            figur setzen
	 */
	public void setFigur(Figur buch) {
		this.figur = buch;
	}

	public Point getBiegungsPunkt() {
		return biegungsPunkt;
	}

	public Point getVektorPunkt() {
		return vektorPunkt;
	}

	/**
	 * @return Spur
	 */
	public Spur getSpur() {
		return spur;
	}

	/**
	 * @return stellung
	 */
	public double getStellungSeitwaerts() {
		return stellungSeitwaerts;
	}

	/**
	 * @param stellung
	 *            stellung setzen
	 */
	public void setStellungSeitwaerts(double stellung) {
		this.stellungSeitwaerts = stellung;
	}

	/**
	 * When cleared, normalisiereNachSpur keeps the manual bend, and simulation entries are marked
	 * as side gait.
	 */
	public boolean isNormalisierenZulassen() {
		return normalisierenZulassen;
	}

	public void setNormalisierenZulassen(boolean normalisierenZulassen) {
		this.normalisierenZulassen = normalisierenZulassen;
	}

	/**
	 * @return Returns the nummernFarbe.
	 */
	public Color getNummernFarbe() {
		return nummernFarbe;
	}

	/**
	 * @param nummernFarbe
	 *            The nummernFarbe to set.
	 */
	public void setNummernFarbe(Color nummernFarbe) {
		this.nummernFarbe = nummernFarbe;
	}

	/**
	 * Returns the markiertesSpurelement.
	 * 
	 * @return Spurelement
	 */
	public Spurelement getMarkiertesSpurelement() {
		return markiertesSpurelement;
	}

	/**
	 * Sets the markiertesSpurelement.
	 * 
	 * @param markiertesSpurelement
	 *            The markiertesSpurelement to set
	 */
	public void setMarkiertesSpurelement(Spurelement markiertesSpurelement) {
		this.markiertesSpurelement = markiertesSpurelement;

	}

	/**
	 * @return the tempo
	 */
	public int getTempo() {
		return tempo;
	}

	/**
	 * @param tempo
	 *            the tempo to set
	 */
	public void setTempo(int tempo) {
		this.tempo = tempo;
	}

	public PferdUndReiterEinstellungen getPure() {
		return pure;
	}

	public void setPure(PferdUndReiterEinstellungen pure) {
		this.pure = pure;
	}

	public Pferd getLeitPferd() {
		return leitPferd;
	}

	public void setLeitPferd(Pferd leitPferd) {
		this.leitPferd = leitPferd;
	}
	/**
	 * @return Position des Pferdes in einer Marschformation
	 */
	public double getFormationsReihe() {
		return formationsReihe;
	}

	/**
	 * @param formationsReihe,
	 *            die Distanz einer MArschformation direkt hinter dem Leitpferd,
	 *            darf abweichen
	 */
	public void setFormationsReihe(double formationsReihe) {
		this.formationsReihe = formationsReihe;
	}

	public double getFormationsSpalte() {
		return formationsSpalte;
	}

	public void setFormationsSpalte(double formationsSpalte) {
		this.formationsSpalte = formationsSpalte;
	}

	/**
	 * Fills simulation entries for a standing horse: every interval from startZeit up to the
	 * figure's ideal duration gets the same state at the track end, tied to the first track
	 * element.
	 */
	double berechneQSDimStand(double startZeit, Vector quickSimulationData) {
		Point2D.Double punktAtLaengeNull = spur.getSpurEndPunkt();

		// Indices are derived from the times in whole intervals, so entries are appended for
		// exactly the intervals not yet covered.
		for (int i = (int)(startZeit/GlobalProperties.qpdIntervallInMsec);
		i < (int)(figur.getIdealDauerInMsec()/GlobalProperties.qpdIntervallInMsec);
		i++) {
			quickSimulationData.add(new QuickPferdeDatum(
					(int) punktAtLaengeNull.x,
					(int) punktAtLaengeNull.y,
					(int) biegung,
					(int) richtungsWinkel,
					(int) stellungSeitwaerts,
					(int) stellungKopf,
					!isNormalisierenZulassen(),
					gangart,
					tempo,
					0, 0, spur.getSpurelement(0)));
		}
		// A standing horse leaves no remaining time.
		return 0;
	}

	/**
	 * @param startZeit
	 * @param quickSimulationData
	 * @return Restzeit nach dem letzten Intervall
	 */
	public double berechneQuickSimulationData(double startZeit, Vector quickSimulationData) {
		
		// Speed is the track length spread over the figure's ideal duration; a follower uses its
		// leader's track length so both arrive together.
		double geschwindigkeitInCMproMsec = getSpur().getLaenge()
				/ figur.getIdealDauerInMsec();
		
		if (leitPferd != null) {
			geschwindigkeitInCMproMsec = leitPferd.getSpur().getLaenge()
					/ figur.getIdealDauerInMsec();
		}
		// A track without length produces standing entries instead.
		if (spur.getLaenge() <= 0) {
			//pferd steht still
			return berechneQSDimStand(startZeit,quickSimulationData);
		}

		double wegstrecke;
		double startLaenge = 0;

		Spurelement sele;
				
		sele = spur.getSpurelementAtLaenge(startLaenge);
		double sfaktor = 1;
		// With zero speed the step falls back to 1 unit of track length.
		double intervallLaenge = 1;
		if (geschwindigkeitInCMproMsec > 0) {
			intervallLaenge = geschwindigkeitInCMproMsec
					* GlobalProperties.qpdIntervallInMsec;
		}
		int handWendungRadius = 0;
		double remweg = 0;
		// One entry is added per interval, at track positions 0, step, 2 × step and so on, while
		// the position is below the track length.
		for (wegstrecke = startLaenge; wegstrecke < spur.getLaenge(); wegstrecke += intervallLaenge) {
			Point2D.Double punktAtLaengeWege = spur.getPunktAtLaenge(wegstrecke);
			sele = spur.getSpurelementAtLaenge(wegstrecke);
			handWendungRadius = 0;
			if (sele.getClass() == HandWendung.class) {
				handWendungRadius = (int) ((HandWendung) sele).getRadius();
			}
			if (sele.getClass() != HandWendung.class) {
				if (this.leitPferd != null) {
					sfaktor = 1;
					// On arcs a formation member's step is scaled by radius / (radius + column),
					// e.g. radius 500 and column 100 give 500 / 600, about 0.83 of the leader's
					// step.
					if (sele.getClass() == ArcSpurelement.class) {
						double spalte = this.spur.getPferd()
								.getFormationsSpalte();
						double radius = ((ArcSpurelement) sele).getRadius();
						sfaktor = radius / (radius + spalte);
					}

					if (geschwindigkeitInCMproMsec > 0) {
						intervallLaenge = geschwindigkeitInCMproMsec
								* GlobalProperties.qpdIntervallInMsec
								* sfaktor;
					}
					// A step below 0.1 units is treated as standing, which also avoids stepping
					// too slowly for the loop to finish.
					if (intervallLaenge < 0.1) return berechneQSDimStand(startZeit,quickSimulationData);
				} else {
					if (geschwindigkeitInCMproMsec > 0) {
						intervallLaenge = geschwindigkeitInCMproMsec
								* GlobalProperties.qpdIntervallInMsec;
					}
				}
			}
			// In a hand turn the step follows the turn's own length and duration, ignoring the
			// figure speed.
			if (sele.getClass() == HandWendung.class) {
				intervallLaenge = ((HandWendung) sele).getLaenge()
						/ ((HandWendung) sele).getDauerInMs()
						* GlobalProperties.qpdIntervallInMsec;
			}
			// The entries hold the horse's current bend, angles and gait, not values taken along
			// the track; only position, turn radius and element change per step.
			quickSimulationData.add(new QuickPferdeDatum(
					(int) punktAtLaengeWege.x,
					(int) punktAtLaengeWege.y,
					(int) biegung,
					(int) richtungsWinkel,
					(int) stellungSeitwaerts,
					(int) stellungKopf,
					!isNormalisierenZulassen(),
					gangart,
					tempo,
					handWendungRadius,
					(int) wegstrecke, sele));
			remweg = wegstrecke;
		}
		// The last step overshoots the track end; example: length 1000 and step 300 give entries
		// at 0, 300, 600 and 900, and an overshoot of 300 - 100 = 200.
		double reststrecke = intervallLaenge
				- (spur.getLaenge() - remweg);
		// The overshoot is turned back into milliseconds by dividing by the speed, so the caller
		// can carry it into the next figure.
		return reststrecke / geschwindigkeitInCMproMsec;
	}

	/**
	 * @param spur
	 */
	public void setSpur(Spur spur) {
		this.spur = spur;
	}

	/**
	 * When set, normalisiereNachSpur points the horse against its track and mirrors the bend.
	 */
	private boolean gehtRueckwaerts = false;

	/**
	 * Head position in degrees, added to the direction for the speed vector and selecting the head
	 * symbol of the SVG figure.
	 */
	private double stellungKopf;

	/**
	 * @return Returns the gehtRueckwaerts.
	 */
	public boolean isGehtRueckwaerts() {
		return gehtRueckwaerts;
	}

	/**
	 * @param gehtRueckwaerts
	 *            The gehtRueckwaerts to set.
	 */
	public void setGehtRueckwaerts(boolean gehtRueckwaerts) {
		this.gehtRueckwaerts = gehtRueckwaerts;
	}

	public double getStellungKopf() {
		return stellungKopf;
	}

	public void setStellungKopf(double stellungKopf) {
		this.stellungKopf = stellungKopf;
	}

	/**
	 * Formation flags, written to XML only for a horse that has a leader.
	 */
	private boolean formationSynchron = false;

	public boolean isFormationSynchron() {
		return formationSynchron;
	}

	public void setFormationSynchron(boolean formationSynchron) {
		this.formationSynchron = formationSynchron;
	}

	private boolean formationKomplementaer = false;

	public boolean isFormationKomplementaer() {
		return formationKomplementaer;
	}

	public void setFormationKomplementaer(boolean formationKomplementaer) {
		this.formationKomplementaer = formationKomplementaer;
	}

	/**
	 * Takes over gait, tempo, bend, head and side position from the leader; nothing changes
	 * without a leader, and the bend is still subject to the minimum radius in setBiegung.
	 */
	public void uebernehmeEigenschaftenLeitpferd() {
		if (leitPferd != null) {
			setGangartSymbol(leitPferd.getGangartSymbol());
			setTempo(leitPferd.getTempo());
			setBiegung(leitPferd.getBiegung());
			setStellungKopf(leitPferd.getStellungKopf());
			setStellungSeitwaerts(leitPferd.getStellungSeitwaerts());
		}
	}

	/**
	 * Recomputes the track of every horse in the figure that names this horse as its leader, so
	 * followers match its changed track.
	 */
	public void schattenPferdeBerechnen() {
		Vector pferdevector = figur.getPferde();
		for (int i = 0; i < pferdevector.size(); i++) {
			if (((Pferd) pferdevector.get(i)).getLeitPferd() == this) {
				((Pferd) pferdevector.get(i)).getSpur().neuBerechnen();
			}
		}
	}
}
