/*
 * Models one straight segment of a track (Spur) for the arena editor as a length in cm and a
 * direction in degrees. Its start comes from the preceding element's end or, for the first
 * element, from an explicit start point. Start and end are recomputed on demand by walking back
 * through parent.getSpurElementVor and are cached in reused Point2D objects that the drawing code
 * reads directly. The editor uses getMarkierung and getMausCursorFuerPunkt for hit tests and
 * reagiereAufNeuenStartpunkt and reagiereAufNeuenEndpunkt for drags, and geometric changes mark
 * the parent changed. getIdealDauerInMSec turns the length into a riding time via the plan's
 * GeschwindigkeitsProfil.
 */
package de.lormezo.qplan.model;

import de.lormezo.qplan.gui.GeradeSpurelementJPanel;
import de.lormezo.qplan.gui.ReitbahnEditorPanel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

import javax.swing.JPanel;

/**
 * Klasse die ein gerades Spurelement repraesentiert.
 */
public class GeradeSpurelement implements Spurelement {
	/** Die Laenge des Spurelements in cm */
	private double laenge;
	/** Die Richtung die dass Element vorgibt */
	private double richtung;
	/** Der Parent der das Element enthaelt */
	private Spur parent;
	/** Die Koordinate des Anfangs der Spur. */
	private Point2D.Double expliziterStartpunkt;
	/** Radius um Start- und Endpunkt, in dem die Maus das Element faengt */
	private int mausfangradius = 40;
	/** Ob das Element selektiert ist oder nicht. */
	private boolean selektiert;

	/**
	 * Erzeugt ein neues geradeSpurelement.
	 * 
	 * @param plaenge die Laenge in cm.
	 * @param prichtung der Winkel in Grad.
	 * @param parent die Spur in der das Element liegt.
	 */
	public GeradeSpurelement(double plaenge, double prichtung, Spur parent) {
		this.richtung = prichtung;
		// richtungbm mirrors richtung in radians; setRichtung keeps the two in step, and
		// getPunktAtLaenge reads only the radian copy.
		this.richtungbm = prichtung * Math.PI / 180;
		this.laenge = plaenge;
		this.parent = parent;
		// The cached points must exist before getEndpunkt below, which writes into recycleEndPoint
		// with setLocation instead of allocating a new point.
		this.recycleEndPoint = new Point2D.Double();
		this.recycleStartPoint = new Point2D.Double();
		this.expliziterStartpunkt = new Point2D.Double();
		this.punktatLaenge = new Point2D.Double();
		// Primes recycleEndPoint; with no predecessor the start is the freshly created origin
		// point, so the end is (laenge·cos, laenge·sin) of the direction.
		getEndpunkt();
	}
	
	/**
	 * Setzt die zwischengespeicherten Punkte zurueck.
	 */
	public void reset() {
		// Fresh origin points drop every cached value; a first element then starts at (0,0) until
		// a new explicit start is set.
		this.recycleEndPoint = new Point2D.Double();
		this.recycleStartPoint = new Point2D.Double();
		this.expliziterStartpunkt = new Point2D.Double();
	}
	
	/**
	 * Erstellt eine Kopie von diesem Objekt.
	 * 
	 * @param pparent die Spur dessen Kind die Kopie wird.
	 * @return eine Kopie von diesem Objekt.
	 */
	public Spurelement clone(Spur pparent) {
		double temprichtung = this.richtung;
		
		// Only length and direction carry over; the copy gets a new origin start point and is
		// neither selected nor marked.
		GeradeSpurelement gse = new GeradeSpurelement(laenge, temprichtung, pparent);
		return gse;
	}

	/**
	 * Setzt das Parent.
	 * 
	 * @param parent das neue Parent.
	 */
	public void setParent(Spur parent) {
		this.parent = parent;
	}

	/**
	 * Hit-test result: 0 for nothing, 1 for the start point, 2 for the end point; getMarkierung
	 * overwrites it on every call.
	 */
	private int markierung;

	/**
	 * Setzt die Markierung.
	 * 
	 * @param markierung die neue Markierung.
	 */
	public void setMarkierung(int markierung) {
		this.markierung = markierung;
	}

	/**
	 * A straight segment has no curvature at any position.
	 */
	public double getBiegung(double param) {
		return 0;
	}

	/**
	 * The tangent is the same fixed direction, in degrees, at every position along the line.
	 */
	public double getTangente(double param) {
		return this.richtung;
	}

	/**
	 * Tests the end point first and the start point second, so when both lie within mausfangradius
	 * (a line shorter than twice the radius) the start wins and 1 is returned.
	 */
	public int getMarkierung(Point2D.Double punkt) {
		this.markierung = 0;
		// Klick nahe am Endpunkt
		if (punkt.distance(this.getEndpunkt()) < mausfangradius)
		{
			markierung = 2;
		}
		
		// Klick nahe am Startpunkt des ersten Elements
		if(expliziterStartpunkt != null)
			if(parent.getSpurElementVor(this) == null)
				if ( punkt.distance( this.getStartpunkt() ) < mausfangradius )
				{
					markierung = 1;
				}
		
		return this.markierung;
	}

	public Cursor getMausCursorFuerPunkt(Point2D.Double punkt, ReitbahnEditorPanel parent) {
		// The move cursor is offered only when this is the first element of the track and the
		// horse's figure has no previous figure; in all other cases only the end point reacts.
		if(expliziterStartpunkt != null)
			if(this.parent.getSpurElementVor(this) == null)
				if(getParent().getPferd().getFigur().getVorherigeFigur() == null)
					if ( punkt.distance( this.getStartpunkt() ) < mausfangradius )
					{
						return parent.verschiebenCursor;
					}

		if ( punkt.distance( this.getEndpunkt() ) < mausfangradius ) {
			return parent.laengeAendernCursor;
		} else {
			// null tells the caller that the point hits neither handle.
			return null;
		}
	}


	/**
	 * Bestimmt den naechstliegenden Punkt auf der Geraden zum gegebenen
	 * Punkt.
	 * 
	 * @param punkt der gegebenen Punkt.
	 * @return der naechstliegende Punkt auf der Geraden.
	 */
	public Point2D.Double getNaechsterPunktZu(Point2D.Double punkt) {	
		// Line2D.ptLineDist measures to the infinite line through start and end, not to the
		// segment, so points beyond either end also count.
		Line2D.Double line = new Line2D.Double(getStartpunkt(), getEndpunkt());

		Point2D.Double currentPoint = new Point2D.Double();
		double distanz = line.ptLineDist(punkt);
		// Steps w through integer values fed to cos and sin to sample points at distance distanz
		// around punkt, truncating each to whole coordinates, and returns the first whose
		// truncated distance to the line is 0.
		for(int w = 0; w < 360; w++){
		    currentPoint.x = (int)(Math.cos(w) * distanz + punkt.x);
		    currentPoint.y = (int)(Math.sin(w) * distanz + punkt.y);
		    if((int)line.ptLineDist(currentPoint) == 0)
		    	return currentPoint; 	
		}
		// If no sample lands on the line, the input point itself is returned unchanged.
		return punkt;
	}

	public int EINRASTENAB = 50;
	
	double richtungbm;
	
	/**
	 * Reused result object of getPunktAtLaenge; each call overwrites the point returned by the
	 * previous call.
	 */
	Point2D.Double punktatLaenge;

	/**
	 * Cached end and start points read by zeichneDich; getEndpunkt and getStartpunkt refresh them,
	 * while setEndpunkt and reagiereAufNeuenStartpunkt replace them with the caller's object.
	 */
	Point2D.Double recycleEndPoint;
	Point2D.Double recycleStartPoint;
	
	/**
	 * Verarbeitet den neuen Endpunkt der Gerade.
	 * 
	 * @param punkt der neue Endpunkt.
	 */
	public void reagiereAufNeuenEndpunkt( Point2D.Double punkt ) {

        boolean einrastenHufschlag = false;

        if(einrastenHufschlag) {
            QuadrillenPlan qp = parent.getPferd().getFigur().getQuadrillenPlan();
            double abstandBande = qp.getReitbahn().getAbstandBande();
            double breiteRB = qp.getReitbahn().getBreite();

            //Versuche, das naechste Spurelement zu holen und komplett einzurasten...
            try {
                ArcSpurelement ase = (ArcSpurelement) parent.getSpurelement((parent.getSpurelemente().indexOf(this)+1));

                //Falls das naechste Element auch eines ist, rasten wir ein (quasi horizontal und vertikal)
                double richtungBM = -(richtung * Math.PI) / 180;

                Point2D.Double endpunkt = punkt;
                double x = endpunkt.x + (ase.getRadius() * Math.cos(richtungBM));

                if (Math.abs(x-abstandBande) < EINRASTENAB) {
                    double diff = (x-abstandBande);
                    this.setLaenge(this.getLaenge() + diff);
                    return;
                }

            } catch (Exception e) {
                //So, nun pruefen wir nur den Endpunkt des Geradenspurelements und rasten gegebenenfalls ein
                if (Math.abs(punkt.x - (abstandBande)) < EINRASTENAB) {
                    punkt.x = abstandBande;
                }
                if (Math.abs(punkt.x - (breiteRB-abstandBande)) < EINRASTENAB) {
                    punkt.x = (breiteRB-abstandBande);
                }

                if (Math.abs(punkt.y - (abstandBande)) < EINRASTENAB) {
                    punkt.y = abstandBande;
                }
                if (Math.abs(punkt.y - (breiteRB-abstandBande)) < EINRASTENAB) {
                    punkt.y = (breiteRB-abstandBande);
                }
            }
        }


        // The dragged point becomes the new end through setEndpunkt, which derives the length from
        // it.
        setEndpunkt( punkt );
	}

	/**
	 * Bestimmt den neuen Startpunkt.
	 * 
	 * @param punkt der Startpunkt.
	 */
	public void reagiereAufNeuenStartpunkt( Point2D.Double punkt ) {
		
		// With a predecessor and a previous figure, the dragged point only realigns this line to
		// the predecessor's tangent at its end; in every other case it is stored as the explicit
		// start, which getStartpunkt uses only while there is no predecessor.
		Spurelement letztesSele = parent.getSpurElementVor(this);
		
		// Updated at once so the next paint shows the dragged start even before getStartpunkt
		// recomputes it.
		recycleStartPoint = punkt;
		
		if(letztesSele != null)
			if(parent.getPferd().getFigur().getVorherigeFigur() != null) {
				setRichtung(letztesSele.getTangente(letztesSele.getLaenge()));
			}
			else
				setExpliziterStartpunkt( punkt );
		else
			setExpliziterStartpunkt( punkt );

		parent.setHasChanged(true);
	}

	/**
	 * Zeichnet das geradeSpurelement.
	 * 
	 * @param g2d das Graphics2D Objekt des Panels.
	 */
	public void zeichneDich( Graphics2D g2d ) {
		// A dash pattern of 5 drawn and 25 blank, with 18-wide round caps, makes the track appear
		// as a dotted line.
		float miterLimit = (float)1.0;
		float[] dashPattern = { 5.0f, 25.0f};
		float dashPhase = (float)0.0;

		// Draws from the cached points and recomputes them only when missing, so positions change
		// on screen only after some getter or setter has refreshed the caches.
		if(recycleStartPoint == null)
			recycleStartPoint = getStartpunkt();
		
		if(recycleEndPoint == null)
			recycleEndPoint = getEndpunkt();
		
		// A selected line of a horse without a lead horse gets a solid 27-wide light blue underlay
		// beneath the dotted line; the previous colour is restored afterwards.
		if(isSelektiert() && parent.getPferd().getLeitPferd() == null) {
			Color tempcolor = g2d.getColor();
			
			g2d.setColor(new Color(100, 100, 255));
			g2d.setStroke(new BasicStroke( (float) 27.0, BasicStroke.CAP_ROUND,
					BasicStroke.JOIN_MITER));
			g2d.drawLine((int)recycleStartPoint.x, (int)recycleStartPoint.y, (int)recycleEndPoint.x, (int)recycleEndPoint.y);
			
			g2d.setStroke(new BasicStroke( (float) 18.0, BasicStroke.CAP_ROUND,
			BasicStroke.JOIN_MITER));
			
			g2d.setColor(tempcolor);
		}

		g2d.setStroke(new BasicStroke( (float) 18.0, BasicStroke.CAP_ROUND,
		BasicStroke.JOIN_MITER, miterLimit, dashPattern, dashPhase));
		g2d.drawLine((int)recycleStartPoint.x, (int)recycleStartPoint.y, (int)recycleEndPoint.x, (int)recycleEndPoint.y);
	}

	/**
	 * Zeichnet die Markierungen fuer einer Gerade.
	 * 
	 * @param g2d das Graphics2D Objekt des Panels.
	 */
	public void zeichneMarkierungen( Graphics2D g2d ) {

		// The end handle is a circle of diameter mausfangradius centred on the end point, drawn
		// only while the horse is selected and has no lead horse.
		if ( parent.getPferd().isSelektiert() && parent.getPferd().getLeitPferd() == null ) {
			g2d.setColor(Color.blue);
			g2d.drawOval((int)this.getEndpunkt().x - mausfangradius / 2,
					(int)this.getEndpunkt().y - mausfangradius / 2,mausfangradius, mausfangradius);
			g2d.setColor(Color.black);
		}
	}

	/**
	 * Schreibt die Informationen der Gerade in ein XML-Fragment.
	 *
	 * @return das XML-Fragment.
	 */
	public String writeXML()
	{
		// Writes the computed start, the length in cm and the direction in degrees; for a later
		// element startx and starty are the predecessor's end, not the explicit start.
		StringBuffer retval = new StringBuffer( "<linetrack " +
				"startx=\"" + getStartpunkt().x + "\" " +
				"starty=\"" + getStartpunkt().y + "\" " +
				"length=\"" + laenge + "\" " +
				"direction=\"" + richtung + "\"" +"/>" );

		return retval.toString();
	}

	/**
	 * Holt sich den Punkt, der in der gegebenen Entfernung vom Anfang
	 * des Elements auf der Geraden liegt.
	 * 
	 * @param wegstrecke die Entfernung vom Startpunkt.
	 * @return der Punkt.
	 */
	public Point2D.Double getPunktAtLaenge(double wegstrecke) {
		
		// A non-positive distance returns the start point object itself; larger distances are not
		// capped at laenge and extend past the end.
		Point2D.Double startpunkt = getStartpunkt();
		
		if(wegstrecke <= 0)
			return startpunkt;
		
		// Example: start (100,100), direction 90°, wegstrecke 50 gives (100 + ≈0·50, 100 + 1·50) ≈
		// (100,150).
		punktatLaenge.x = startpunkt.x + Math.cos(this.richtungbm) * wegstrecke;
		punktatLaenge.y = startpunkt.y + Math.sin(this.richtungbm) * wegstrecke;
		
		return punktatLaenge;
	}

	/**
	 * Holt sich die Laenge der Gerade.
	 * 
	 * @return - Liefert die Laenge der Gerade.
	 */
	public double getLaenge() {
		return laenge;
	}

	/**
	 * Setzt die Laenge der Gerade.
	 * 
	 * @param laenge - Liefert die Laenge der Gerade.
	 */
	public void setLaenge(double laenge) {
		// Marks the track changed before storing; parent must be set, since setEndpunkt also
		// routes its length change through here.
		parent.setHasChanged(true);
		this.laenge = laenge;
	}

	/**
	 * Gibt das Parent-Spurobjekt zurueck, in dem das geradeSpurelement enthalten ist.
	 *
	 * @return das Parent-Spurobjekt.
	 */
	public Spur getParent()
	{
		return parent;
	}

	/**
	 * Holt sich den Endpunkt der Geraden.
	 * 
	 * @return der Endpunkt der Geraden.
	 */
	public Point2D.Double getEndpunkt() {
		Point2D.Double startpunkt;
		
		// A failure while asking for the predecessor is printed and treated like having none, so
		// the explicit start is used.
		Spurelement vorher = null;
		try {
			vorher = parent.getSpurElementVor(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The vorher != this check keeps the method from recursing into itself; a predecessor's
		// end is itself computed recursively back to the first element.
		if (vorher != null && vorher != this)
		{
			startpunkt = vorher.getEndpunkt();
		} else 
		{
			startpunkt = this.expliziterStartpunkt;
		}
		
		// With no start available the previous end is kept; otherwise the cached object is updated
		// in place and returned, so all callers share it.
		if(startpunkt != null) {
			double richtungbm = this.richtung * Math.PI / 180;
			
			this.recycleEndPoint.setLocation(startpunkt.getX() + Math.cos(richtungbm) * this.laenge, 
					startpunkt.getY() + Math.sin(richtungbm) *this.laenge);
		}
		return recycleEndPoint;
	}

	/**
	 * Gibt den Winkel der geraden, vom Winkel 0 im WS Koordinatensystem aus, wieder.
	 *
	 * @return den Winkel der geraden.
	 */
	public double getRichtung()
	{
		return richtung;
	}
	
	/**
	 * Setzt die Richtung der Gerade. Dieser ist der Winkel im WS
	 * Koordinatensystem.
	 * 
	 * @param richtung der neue Winkel.
	 */
	public void setRichtung(double richtung)
	{
		// Values just above a whole number snap to it, e.g. 90.004 becomes 90; because the cast
		// truncates, 89.996 gives a difference of 0.996 and stays unchanged.
		if(Math.abs(((int)richtung) - richtung) < 0.01)
			richtung =(int) richtung;
		this.richtungbm = richtung * Math.PI / 180;
		this.richtung = richtung;
	}

	/**
	 * Holt sich, wenn vorhanden, den expliziten Anfangspunkt der Gerade.
	 * 
	 * @return den Anfangspunkt der Gerade.
	 */
	public Point2D.Double getExpliziterStartpunkt() {
		return expliziterStartpunkt;
	}

	/**
	 * Setzt den expliziten Anfangspunkt der Gerade, falls diese das
	 * erste Element der Figur ist.
	 * 
	 * @param expliziterStartpunkt der neue Anfangspunkt der Gerade.
	 */
	public void setExpliziterStartpunkt(Point2D.Double expliziterStartpunkt) {
		// Stores the given object itself and refreshes both cached points so the next paint uses
		// the new position.
		this.expliziterStartpunkt = expliziterStartpunkt;
		this.getEndpunkt();
		this.getStartpunkt();
	}

	/**
	 * Gibt das GUI Element zurueck, das zur Bearbeitung der Geraden benutzt wird.
	 *
	 * @param index index der Gerade.
	 * @return das Bearbeitungselement.
	 */
	public JPanel getSpurelementJPanel(int index, ReitbahnEditorPanel reitbahnPanel) {
		return new GeradeSpurelementJPanel(this, index, reitbahnPanel);
	}

	/**
	 * Holt sich den Anfangspunkt der Gerade.
	 * 
	 * @return der Anfangspunkt der Gerade.
	 */
	public Point2D.Double getStartpunkt() {
		
		// Without a parent the cached start is returned as it is.
		if(parent != null)
			if(parent.getSpurElementVor(this) != null)
				this.recycleStartPoint = parent.getSpurElementVor(this).getEndpunkt();
			else
				recycleStartPoint = this.expliziterStartpunkt; 
		
		return recycleStartPoint;
	}

	/**
	 * Setzt den Endpunkt der Geraden, indem die Laenge neu berechnet wird.
	 * 
	 * @param punkt der neue Endpunkt der Geraden.
	 */
	public void setEndpunkt(Point2D.Double punkt)
	{
		// Only the length changes and the direction stays. Example: start (0,0), direction 0,
		// punkt (30,40) gives laenge 50, and a later getEndpunkt computes (50,0).
		setLaenge(getStartpunkt().distance(punkt));
		parent.setHasChanged(true);
		// Keeps the caller's object as the cache, so the next getEndpunkt writes into that object.
		this.recycleEndPoint = punkt;
	}

	/**
	 * Gibt an, ob die Gerade selektiert ist oder nicht.
	 *
	 * @return <code>true</code> falls die Gerade selektiert ist, und <code>false</code> sonst.
	 */
	public boolean isSelektiert() {
		return selektiert;
	}

	/**
	 * Stellt ein, ob die Gerade selektiert ist oder nicht.
	 *
	 * @param selektiert <code>true</code> falls die Gerade selektiert ist, und <code>false</code> sonst.
	 */
	public void setSelektiert(boolean selektiert) {
		this.selektiert = selektiert;
	}

	/**
	 * A straight line never counts as too tight.
	 */
	public boolean zuEng() {
		return false;
	}

	/**
	 * Bestimmt, wie lange ein Pferd fuer diese Strecke braucht.
	 * 
	 * @return die Zeit, die das Pferd fuer dieses Spurelement braucht.
	 */
	public long getIdealDauerInMSec() {
		long retval = 0;
		
		Pferd mypferd = parent.getPferd();
		
		//Tempo aus dem Geschwindigkeitsprofil
		GeschwindigkeitsProfil gwp = mypferd.getFigur().getQuadrillenPlan().getGeschwindigkeitsProfil();

		//Geschwindigkeit in m pro Minute aus dem Geschwindigkeitsprofil
		double geschwindigkeitInMMin;
		// The horse's tempo index and the gait index looked up from its gait symbol select one
		// cell of the profile matrices.
		geschwindigkeitInMMin = gwp.getGeschwindigkeitInMeterProMinute(mypferd.getTempo(), gwp.getGangart( mypferd.getGangartSymbol()));
		
		//Umrechnung in m pro s
		double geschwindigkeitInCmMs = geschwindigkeitInMMin / 60 ;
		
		//Laenge in cm durch m pro s ergibt Hundertstelsekunden, daher Faktor 10 fuer ms
		retval = (long) ( ( 1 / geschwindigkeitInCmMs) * this.getLaenge());

		// Example: 300 m/min gives 5 m/s; a 1000 cm line gives 1000 / 5 = 200 hundredths, returned
		// as 2000 ms. The value is truncated to whole hundredths before the factor 10 is applied.
		return 10 * retval;
	}
}
