/*
 * Holds one horse's track within one figure as an ordered Vector of Spurelement pieces, and sums,
 * draws, hit-tests and re-chains them so that each piece starts where its predecessor ends and in
 * the direction it ends. Tracks of consecutive figures are linked through the plan's figure list
 * by horse number, so the first piece takes its start point and direction from the end of the
 * preceding figure's track. For a horse with a lead horse, formationsSpurBerechnen rebuilds the
 * whole track from the lead horse's track, shortened by the row offset, with arc radii shifted by
 * the column offset. Drag edits issue commands and then call neuBerechnen; the cached length stays
 * valid only if hasChanged is set after every structural change.
 */
package de.lormezo.qplan.model;

import de.lormezo.qplan.commands.CommandCentral;
import de.lormezo.qplan.commands.GeradenLaengeAendernCommand;
import de.lormezo.qplan.commands.HandWendungRadiusAendernCommand;
import de.lormezo.qplan.commands.StartpunktAendernCommand;
import de.lormezo.qplan.commands.VoltenRadiusAendernCommand;
import de.lormezo.qplan.commands.VoltenWinkelAendernCommand;
import de.selvevex.java.quadrillentest.AbschnittKGK;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.util.Vector;

import javax.swing.ImageIcon;

public class Spur 
{
	/**
	 * Owning horse; loescheLetztesSpurelement sets it to null when the last element is removed,
	 * after which most methods here cannot run.
	 */
	private Pferd pferd;
	/**
	 * Ordered pieces of the track. neuBerechnen casts element 0 to GeradeSpurelement and uses its
	 * explicit start point as the anchor of the whole track.
	 */
	private Vector spurelemente;
	/**
	 * Element last hit by markierePunkt or getMarkiertesSpurelement; it is left unchanged when
	 * nothing is hit, and zeichneAlleMarkierungen dereferences it without a null check.
	 */
	private Spurelement letztesMarkiertes;
	/**
	 * Handle code from getMarkierung; reagiereAufDragEvent treats 1 as the start handle, 2 as the
	 * end handle and 3 as the radius handle.
	 */
	private int letzteMarkierung;
    
    public static final float SPURBREITE = 18f;
    /**
     * Dirty flag for tempLaenge. It starts true so the first getLaenge call sums the pieces; any
     * code that changes elements or their lengths must set it, or getLaenge returns a stale value.
     */
    private boolean hasChanged = true; 
    private double tempLaenge = 0;
			
    /**
     * A new track has no elements; getPunktAtLaenge, neuBerechnen and the label drawing all read
     * element 0, so at least one element must be added before they run.
     */
    public Spur(Pferd pferd){
        this.pferd=pferd;
        this.spurelemente= new Vector();
    }
    
    
    /**
     * Each element is cloned with the new track as its parent, so edits to the copy's elements do
     * not reach this track; the horse reference is shared, not copied.
     */
    public Object clone(){
        Spur neuSpur=new Spur(pferd);
        for (int i=0;i<spurelemente.size();i++){
            neuSpur.getSpurelemente().addElement(((Spurelement)spurelemente.get(i)).clone(neuSpur));
        }
        return neuSpur;
    }
    
    
	/**
	 * The sum is recomputed only when hasChanged is true; a length changed directly on an element
	 * is not seen until someone calls setHasChanged(true).
	 */
	public double getLaenge()
	{
        if (hasChanged){
            tempLaenge=0;
            for (int i=0;i<spurelemente.size();i++){
                tempLaenge=tempLaenge + ((Spurelement)spurelemente.get(i)).getLaenge();
            }
            hasChanged=false;
        }
		return tempLaenge;
	}	
	
	/**
	 * Returns the live Vector; adding or removing through it bypasses hasChanged, so callers must
	 * set the flag themselves.
	 */
	public Vector getSpurelemente() {
		return spurelemente;
	}
	
	/**
	 * The track colour is set again before every element because the handle drawing of the
	 * previous element leaves the colour blue. Handles are drawn only while the horse is selected;
	 * collision markers are drawn last so they lie on top.
	 */
	public void zeichneDich(Graphics2D g2d)
	{
		for (int i=0;i<spurelemente.size();i++){
            g2d.setColor(this.pferd.getPure().getSpurFarbe());
			((Spurelement)spurelemente.get(i)).zeichneDich(g2d);
			g2d.setColor(Color.blue);
			if (pferd.isSelektiert()){
                g2d.setStroke(new BasicStroke(1f,BasicStroke.CAP_SQUARE,BasicStroke.JOIN_MITER));
                ((Spurelement)spurelemente.get(i)).zeichneMarkierungen(g2d);
			}
		}
		zeichneKollisionen(g2d,160);
	}
	
	public void zeichneKollisionen(Graphics2D g2d,int size){
		// Drawn only when warnings are enabled and the figure has collisions; each image is size
		// by size, centred on the collision's kopfpunkt, so with size 160 it spans 80 units on
		// each side.
		if (pferd.getFigur().getQuadrillenPlan().getGuiProperties().isReitbahnZeichneWarnungen()&&pferd.getFigur().getKollisionen().size()>0){
			Vector meineKollisionen=pferd.getFigur().getKollisionen();
			for (int i=0;i<meineKollisionen.size();i++){
				g2d.setColor(Color.red);
				g2d.drawImage(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/explosion.gif"),"").getImage(),((QuickPferdeDatum)pferd.getFigur().getKollisionen().get(i)).kopfpunktx - size/2,((QuickPferdeDatum)pferd.getFigur().getKollisionen().get(i)).kopfpunkty - size/2,size,size,null);
			}
		}	
	}
	
	/**
	 * Draws only the elements that report zuEng, so they can be painted over the normal track.
	 */
	public void zeichneZuEngeSpurelemente(Graphics2D g2d){
        for (int i=0;i<spurelemente.size();i++){
        	if (getSpurelement(i).zuEng())
        		getSpurelement(i).zeichneDich(g2d);
    	}    	
	}
	
	public void zeichneLabel(Graphics2D g2d){
		// The number label appears only when the track is more than 20 units longer than the horse
		// and numbering is on. The square's side is the larger of text width and ascent plus 2 on
		// each side, centred on element 0's start; for ascent 45 and width 34 the side is 49 and
		// its corner lies 24.5 up and left of the start.
		if (getLaenge()>pferd.getLaenge()+20&&getPferd().getFigur().getQuadrillenPlan().getGuiProperties().isNummerPferd()){
			g2d.setStroke(new BasicStroke(1f,BasicStroke.CAP_SQUARE,BasicStroke.JOIN_MITER));
			g2d.setFont(new Font("Dialog",Font.BOLD,60));
			double nlabel_width=g2d.getFontMetrics().stringWidth(""+pferd.getNummer());
			double nlabel_height=g2d.getFontMetrics().getAscent();
			double ovalradius = nlabel_height;
			if (nlabel_width>nlabel_height)
				ovalradius=nlabel_width;

			g2d.setColor(Color.WHITE);
			g2d.setBackground(Color.WHITE);
			int ovalgroesser=2;
			g2d.fillRect((int)(this.getSpurelement(0).getStartpunkt().x-ovalradius/2)-ovalgroesser, (int)(this.getSpurelement(0).getStartpunkt().y-ovalradius/2)-ovalgroesser, (int)(ovalradius)+2*ovalgroesser,(int)(ovalradius)+2*ovalgroesser);
			
			g2d.setColor(Color.lightGray);
			if (this.pferd.isSelektiert())
				g2d.setColor(Color.blue);
			g2d.drawRect((int)(this.getSpurelement(0).getStartpunkt().x-ovalradius/2)-ovalgroesser, (int)(this.getSpurelement(0).getStartpunkt().y-ovalradius/2)-ovalgroesser, (int)(ovalradius)+2*ovalgroesser,(int)(ovalradius)+2*ovalgroesser);
			
			g2d.setColor(this.pferd.getPure().getSpurFarbe());
			// The baseline sits at the centre plus half the side minus 2, so the digits rest
			// inside the square; x is shifted by half the text width to centre them.
			g2d.drawString(""+pferd.getNummer(),(float)(this.getSpurelement(0).getStartpunkt().x - nlabel_width/2),(float)(this.getSpurelement(0).getStartpunkt().y + ovalradius/2) - ovalgroesser);

			// Leaves black as the current colour for whatever is drawn next.
			g2d.setColor(Color.BLACK);
		}
	}
	
	/**
	 * Only letztesMarkiertes is flagged as selected; after all handles are drawn its handles are
	 * drawn again so they lie on top of overlapping ones.
	 */
	public void zeichneAlleMarkierungen(Graphics2D g2d)
	{
        for (int i=0;i<spurelemente.size();i++){
        	if (letztesMarkiertes==(Spurelement)spurelemente.get(i))  
        		((Spurelement)spurelemente.get(i)).setSelektiert(true);
        	else
        		((Spurelement)spurelemente.get(i)).setSelektiert(false);
			((Spurelement)spurelemente.get(i)).zeichneMarkierungen(g2d);
		}
		letztesMarkiertes.zeichneMarkierungen(g2d);
	}

	public boolean markierePunkt(Point punktInt){
	    int i;
	    Point2D.Double punkt=new Point2D.Double();
	    punkt.setLocation(punktInt.getX(),punktInt.getY());

	    // The search runs from last to first, so where the end of one element coincides with the
	    // start of the next, the later element wins the hit.
	    for (i=spurelemente.size()-1;i>=0;i--) {
            if (((Spurelement)spurelemente.get(i)).getMarkierung(punkt)>0){
                letztesMarkiertes=(Spurelement)spurelemente.get(i);
                letzteMarkierung=((Spurelement)spurelemente.get(i)).getMarkierung(punkt);
                return true;
            }
	    }
	    return false;
	}
    
    /**
     * Same backward search as markierePunkt, but it returns the element and leaves
     * letzteMarkierung unchanged; null when nothing is hit or the track is empty.
     */
    public Spurelement getMarkiertesSpurelement(Point punktInt){
	    int i;
	    Point2D.Double punkt=new Point2D.Double();
	    punkt.setLocation(punktInt.getX(),punktInt.getY());
        
        if (spurelemente.size()>0){
            for (i=spurelemente.size()-1;i>=0;i--){
        		if (((Spurelement)spurelemente.get(i)).getMarkierung(punkt)>0){
                    letztesMarkiertes=(Spurelement)spurelemente.get(i);
                    return (Spurelement)spurelemente.get(i);
        		}
            }
        }
	    return null;
	}
	
	public Spurelement getLetztesMarkiertesSpurelement(){
		return letztesMarkiertes;
	}
	public int getLetzteMarkierung(){
		return letzteMarkierung;
	}
	
	
	
	/**
	 * The distance is clamped to the lead track's length; the heading is the tangent of the lead
	 * track's first element at that distance, converted to radians. The column offset is applied
	 * perpendicular and the row offset backwards: heading 0, column 20, row 30 give (x-30, y+20).
	 */
	Point2D.Double idealFormationsPunkt(double wegstreckeLeitpferd){
		
		if (wegstreckeLeitpferd> pferd.getLeitPferd().getSpur().getLaenge()){
			wegstreckeLeitpferd=pferd.getLeitPferd().getSpur().getLaenge();
		}
		
		Point2D.Double lpPunkt=(Point2D.Double)pferd.getLeitPferd().getSpur().getPunktAtLaenge(wegstreckeLeitpferd).clone();
		double winkel=pferd.getLeitPferd().getSpur().getSpurelement(0).getTangente(wegstreckeLeitpferd)*Math.PI/180;
		
		return new Point2D.Double(lpPunkt.x-pferd.getFormationsSpalte()*Math.sin(winkel)-pferd.getFormationsReihe()*Math.cos(winkel),lpPunkt.y-pferd.getFormationsReihe()*Math.sin(winkel)+pferd.getFormationsSpalte()*Math.cos(winkel));

	}

	/**
	 * Like idealFormationsPunkt but with only the sideways column offset, so the point is level
	 * with the lead horse; used as the target of the connecting track below.
	 */
	Point2D.Double idealFormationsPunktAufLeitpferdHoehe(double wegstreckeLeitpferd){
		
		if (wegstreckeLeitpferd> pferd.getLeitPferd().getSpur().getLaenge()){
			wegstreckeLeitpferd=pferd.getLeitPferd().getSpur().getLaenge();
		}
		
		Point2D.Double lpPunkt=(Point2D.Double)pferd.getLeitPferd().getSpur().getPunktAtLaenge(wegstreckeLeitpferd).clone();
		double winkel=pferd.getLeitPferd().getSpur().getSpurelement(0).getTangente(wegstreckeLeitpferd)*Math.PI/180;
		
		return new Point2D.Double(lpPunkt.x-pferd.getFormationsSpalte()*Math.sin(winkel),lpPunkt.y+pferd.getFormationsSpalte()*Math.cos(winkel));

	}

	/**
	 * Rebuilds this track from the lead horse's track: a zero-length anchor line, optionally a
	 * prepended tail and a connecting track, then clones of all lead elements, trimmed at the end
	 * to the target length, with arc radii adjusted for the column offset.
	 */
	void formationsSpurBerechnen()
	{
        ReiterlichesNiveau rn=(pferd.getFigur().getQuadrillenPlan().getReiterlichesNiveau());
		Spur leitpferdespur;
		Spur borisEinfuegeSpur = null;
		double bisherigeWegLaenge=0;
		
		leitpferdespur=pferd.getLeitPferd().getSpur();
		pferd.setGehtRueckwaerts(pferd.getLeitPferd().isGehtRueckwaerts());
		
		// Defaults from the current element 0; the try block replaces them with the preceding
		// figure's end, and the catch restores them when there is no preceding track.
		Point2D.Double startpunkt = (Point2D.Double)(getSpurelement(0).getStartpunkt().clone());
        double startrichtung = getSpurelement(0).getTangente(0); 

		try
		{
            startrichtung = getVorhergehendeSpur().getLetztesSpurelement().getTangente(getVorhergehendeSpur().getLetztesSpurelement().getLaenge());
            startpunkt = (Point2D.Double)(getVorhergehendeSpur().getSpurEndPunkt().clone());
		}
		catch (Exception e)
		{
            startrichtung = getSpurelement(0).getTangente(0);
            startpunkt = (Point2D.Double)(getSpurelement(0).getStartpunkt().clone());
		}

       	// All old elements are discarded here, which is why the start values were copied
       	// beforehand.
       	spurelemente.removeAllElements();

		// A zero-length line carries only the start point and direction; in the first figure its
		// direction is taken from the lead horse's first element.
		GeradeSpurelement gse=new GeradeSpurelement(0,startrichtung,this);
		gse.setExpliziterStartpunkt(startpunkt);
		if (pferd.getFigur()==pferd.getFigur().getQuadrillenPlan().getFiguren().get(0))
			gse.setRichtung(pferd.getLeitPferd().getSpur().getSpurelement(0).getTangente(0));
        this.getSpurelemente().add(gse);


		
		if (!pferd.isFormationSynchron()){
			if (leitpferdespur.getVorhergehendeSpur()!=null){
				double gesamtlaenge=0;
				for (int i=0;i<=pferd.getFigur().getQuadrillenPlan().getFiguren().indexOf(pferd.getFigur())-1;i++){
					gesamtlaenge+=((Figur)pferd.getFigur().getQuadrillenPlan().getFiguren().get(i)).getPferdMitNummer(pferd.getLeitPferd().getNummer()).getSpur().getLaenge();
				}
				
				FormationenDeklarator fd=null;
				fd=pferd.getFigur().aktuellerFormationenDeklarator.getEinzelFormationFuerLeitpferd(pferd.getLeitPferd().getNummer());
				FormationenDeklarator fdVorher=pferd.getFigur().vorherigerFormationenDeklarator.getEinzelFormationFuerLeitpferd(pferd.getLeitPferd().getNummer());
				// Only when the formation composition is unchanged from the previous figure is the
				// last formationsReihe length of the lead horse's earlier route prepended, so this
				// horse retraces the row distance; its length raises the target length.
				if (fd.equalComposition(fdVorher)){
					Spur vorhergehendeLPSpur=leitpferdespur.getVorhergehendeSpur().spurEndeLiefern(pferd.getFormationsReihe(),pferd,fd);
					spurAnfangAnbauen(vorhergehendeLPSpur);
					bisherigeWegLaenge+=vorhergehendeLPSpur.getLaenge();
				}
			
			}
	
			// If the track is still more than 10 units shorter than the row offset, a three-piece
			// connecting track is built from the current end and heading to the point level with
			// the lead horse, and exactly its first three elements are appended.
			if (getLaenge()+10 < pferd.getFormationsReihe()){
	
				borisEinfuegeSpur=AbschnittKGK.kuerzesteBorisSpur(getLetztesSpurelement().getTangente(getLetztesSpurelement().getLaenge()),getSpurEndPunkt(),leitpferdespur.getSpurelement(0).getTangente(0),idealFormationsPunktAufLeitpferdHoehe(0),pferd);
				
				this.getSpurelemente().add(borisEinfuegeSpur.getSpurelement(0));
				this.getSpurelemente().add(borisEinfuegeSpur.getSpurelement(1));
				this.getSpurelemente().add(borisEinfuegeSpur.getSpurelement(2));
				borisEinfuegeSpur.setHasChanged(true);
					bisherigeWegLaenge+=borisEinfuegeSpur.getLaenge();
				
			}
		}
		
		this.hasChanged=true;				
		// Target length is the lead track length minus the row offset plus whatever was prepended
		// or connected; lead 400, row 30 and 30 prepended give 400.
		double ziellaenge=leitpferdespur.getLaenge()-pferd.getFormationsReihe()+bisherigeWegLaenge;
			
		


        for (int i=0;i<leitpferdespur.getSpurelemente().size();i++)
        {
			Spurelement spurelementLeitpferd=(Spurelement)leitpferdespur.getSpurelemente().get(i);
			spurelemente.add(spurelementLeitpferd.clone(this));
		}
				
		// Surplus to cut from the end once all lead elements have been cloned in.
		double differenz=getLaenge()-ziellaenge;

		// Spur am Ende auf die Ziellaenge kuerzen
		while (spurelemente.size()>1&&differenz>getLetztesSpurelement().getLaenge()){
			differenz-=getLetztesSpurelement().getLaenge();
			this.spurelemente.remove(getLetztesSpurelement());
			
		}
		// If the last remaining element is still shorter than the surplus, it is set to zero
		// rather than a negative length.
		if (getLetztesSpurelement().getLaenge()<differenz){
			getLetztesSpurelement().setLaenge(0);
		}else
			getLetztesSpurelement().setLaenge(getLetztesSpurelement().getLaenge()-differenz);
		

		// Volten um den seitlichen Formationsabstand anpassen
		for (int i=0;i<pferd.getSpur().getSpurelemente().size();i++){
			Spurelement spurelement = (Spurelement)pferd.getSpur().getSpurelemente().get(i);
			if (borisEinfuegeSpur==null||!borisEinfuegeSpur.getSpurelemente().contains(spurelement))
			try{
				if (spurelement.getClass()==ArcSpurelement.class){
                    ArcSpurelement ase = (ArcSpurelement)spurelement;
                    if (!ase.isPartOfHHW()){
                        if (ase.getRadius()>=0){
                            if (ase.getRadius()<(rn.getRadius_viertelvolte()+pferd.getFormationsSpalte())){
                                if (ase.getRadius()-pferd.getFormationsSpalte()>10)
                                    ase.setRadius(ase.getRadius()-pferd.getFormationsSpalte());
                                else
                                    ase.setRadius(10);
                            }else
                                ase.setRadius(ase.getRadius()-pferd.getFormationsSpalte());
                        }else{
                            if (ase.getRadius()-pferd.getFormationsSpalte()<-10)
                                ase.setRadius(ase.getRadius()-pferd.getFormationsSpalte());
                            else
                                ase.setRadius(-10);
                        }
	                    // A complementary formation mirrors the arc by flipping the sign after the
	                    // offset was applied.
	                    if (pferd.isFormationKomplementaer()){
	                        ase.setRadius(-ase.getRadius());
	                    }
                    }
				}
			}catch (Exception e){
				
				e.printStackTrace();
			}
		}

		

		// This track's length cache is always marked dirty, as a synchronous track is trimmed too.
		// Without synchrony the lead's cache is marked as well, because elements of both tracks may
		// have been added or shortened.
		this.hasChanged=true;
		if (!pferd.isFormationSynchron()){
			leitpferdespur.setHasChanged(true);

		}
		
	}
	
	/**
	 * Recomputes the formation first when there is a lead horse, then re-anchors element 0 and
	 * chains every element to its predecessor.
	 */
	public void neuBerechnen(){
		if (pferd.getLeitPferd()!=null)
			formationsSpurBerechnen();

		if (pferd.getLeitPferd()!=null)
			formationsSpurBerechnen();
		
		int i;
		// These defaults are overwritten below; the start point comes from the preceding figure's
		// end or, for the first figure, from element 0's explicit start point.
		double startrichtung=getSpurelement(0).getTangente(0);
		Point2D.Double startpunkt=(Point2D.Double)(getSpurelement(0).getStartpunkt().clone());

		if (getVorhergehendeSpur()!=null)
			startpunkt = (Point2D.Double)getVorhergehendeSpur().getSpurEndPunkt().clone();
		else
			startpunkt = (Point2D.Double)((GeradeSpurelement)getSpurelement(0)).getExpliziterStartpunkt().clone();

		// Kept so element 0's explicit start can be restored after the chaining loop, which may
		// hand element 0 the preceding figure's end point.
		Point2D.Double fixedStartpunkt=startpunkt;


        // The heading continues from the preceding track's end tangent, turned by 180 when that
        // horse walks backwards; without a preceding track it falls back to element 0's own
        // heading.
        try{
            startrichtung = getVorhergehendeSpur().getLetztesSpurelement().getTangente(getVorhergehendeSpur().getLetztesSpurelement().getLaenge());
            if (getVorhergehendeSpur().getPferd().isGehtRueckwaerts())
                startrichtung = startrichtung - 180;
        }catch (Exception e){
            startrichtung = getSpurelement(0).getTangente(0);
        }
        
        if (spurelemente==null)
        	spurelemente=new Vector();
        
        GeradeSpurelement erstesGse;
        // If element 0 is missing or is not a straight line, the cast fails and a zero-length line
        // is inserted at the front to act as the anchor.
        try{
            erstesGse = (GeradeSpurelement)getSpurelement(0);
        }catch (Exception e){
            erstesGse=new GeradeSpurelement(0,startrichtung,this);
            spurelemente.insertElementAt(erstesGse,0);  
        }
	    
	    erstesGse.setExpliziterStartpunkt(startpunkt);
	    erstesGse.setRichtung(startrichtung);
		// A backward-walking horse faces opposite the previous horse: with that horse's heading 90
		// and an own direction below 180, the result is 270; below 180 adds 180, otherwise
		// subtracts it.
		if (pferd.isGehtRueckwaerts()){
			try{
				Pferd vorherigesPferd=getVorhergehendeSpur().getPferd();
				if (erstesGse.getRichtung()<180)
					erstesGse.setRichtung(vorherigesPferd.getRichtungsWinkel()+180);
				else
					erstesGse.setRichtung(vorherigesPferd.getRichtungsWinkel()-180);
			}catch (Exception e){
				e.printStackTrace();
			}
			pferd.setRichtungsWinkel(erstesGse.getRichtung());
		}
		
	    Spurelement dieseSele;
	    
		try{
			Class arcclass = ArcSpurelement.class;
			Class lineclass = GeradeSpurelement.class;
			// Richtungen an den Vorgaenger anschliessen, aufeinanderfolgende Geraden zusammenfassen
			if (spurelemente.size()>1)
				for (i=0;i<spurelemente.size()-1;i++){
			    	
			    	// Each following element takes its start from the current element's end
			    	// tangent; arcs need that tangent minus 90 as their start angle, and a
			    	// HandWendung also needs the end point.
			    	dieseSele=((Spurelement)spurelemente.get(i));
			    	Spurelement naechstesSele = ((Spurelement)spurelemente.get(i+1));
				    if (naechstesSele.getClass()==arcclass){
				    	((ArcSpurelement)naechstesSele).setStartwinkel(dieseSele.getTangente(dieseSele.getLaenge()) - 90);
				    }
				    if (naechstesSele.getClass()==lineclass){
				    	((GeradeSpurelement)naechstesSele).setRichtung(dieseSele.getTangente(dieseSele.getLaenge()));
			        }
				    if (naechstesSele.getClass()==HandWendung.class){
				    	((HandWendung)naechstesSele).setStartRichtung(dieseSele.getTangente(dieseSele.getLaenge()));
				    	((HandWendung)naechstesSele).reagiereAufNeuenStartpunkt(dieseSele.getEndpunkt());
				    }
				    // Two adjacent straight lines with the same parent are merged into the first
				    // and the second is removed; the loop bound is re-read each pass, so the
				    // shrinking Vector stays in range.
				    if (naechstesSele.getClass()==dieseSele.getClass() && naechstesSele.getClass()==lineclass && naechstesSele.getParent()==dieseSele.getParent()){
				    	dieseSele.setLaenge(naechstesSele.getLaenge()+dieseSele.getLaenge());
                        spurelemente.remove(i+1);
				    }

		    	}
				
                // Second pass from front to back: each element with a predecessor, including
                // element 0 when a previous figure exists, is reparented and moved to start at the
                // predecessor's end, so positions propagate along the track.
                for (i=0;i<spurelemente.size();i++){
				    	Spurelement myspurele = (Spurelement)spurelemente.get(i);
				    	Spurelement vormyspurele=getSpurElementVor(myspurele);
				    	if (vormyspurele!= null){
				    		myspurele.setParent(this);
				    		myspurele.reagiereAufNeuenStartpunkt(vormyspurele.getEndpunkt());
				    	}
					
				    }
				
			
		}catch (Exception e){
			e.printStackTrace();
		}

		((GeradeSpurelement)getSpurelement(0)).setExpliziterStartpunkt(fixedStartpunkt);

		// The horse's pose and croup point are updated only after the whole track is in place.
		pferd.normalisiereNachSpur();
		

		pferd.updateKruppenPunkt();	
		
	}





	/**
	 * The loop stops one short of the end so i+1 stays in range; the last figure gets null,
	 * otherwise the same-numbered horse's track in the next figure.
	 */
	public Spur getNachfolgendeSpur()
	{
		Vector situationen=pferd.getFigur().getQuadrillenPlan().getFiguren();
		Figur nachfolgende=null;

		for (int i=0;i<situationen.size()-1;i++)
			if ((Figur)situationen.get(i)==pferd.getFigur())
				nachfolgende=(Figur)situationen.get(i+1);
		
		
		if (nachfolgende!=null)
			return nachfolgende.getPferdMitNummer(pferd.getNummer()).getSpur();
		else
			return null;

	}
	
	/**
	 * Mirror of getNachfolgendeSpur: starting at 1 keeps i-1 in range, and the first figure gets
	 * null.
	 */
	public Spur getVorhergehendeSpur()
	{
		Vector situationen=pferd.getFigur().getQuadrillenPlan().getFiguren();
		Figur vorhergehende=null;

		for (int i=1;i<situationen.size();i++){
			if ((Figur)situationen.get(i)==pferd.getFigur())
				vorhergehende=(Figur)situationen.get(i-1);
		}
		
		
		if (vorhergehende!=null)
			return vorhergehende.getPferdMitNummer(pferd.getNummer()).getSpur();
		else
			return null;
	}
    

	/**
	 * The hit test selects the element under the point; if nothing is hit, the previously marked
	 * element and handle stay in effect.
	 */
	public void reagiereAufDragEvent(Point punkt,int dragModus,boolean auf5mEinrasten,boolean aufHufschlagEinrasten,CommandCentral cc)
	{
        markierePunkt(punkt);
        Spurelement myspurelement=getLetztesMarkiertesSpurelement();
	    if (myspurelement!=null){
	    	hasChanged=true;
		    // The new radius is the distance from the drag point to the arc's start, keeping the
		    // old sign: radius -50 and a point 70 away give -70. The angle is restored after the
		    // command so only the radius changes; a non-arc element falls into the catch and is
		    // handled as a HandWendung.
		    if (letzteMarkierung==3){
		        try{
                    ArcSpurelement ase=(ArcSpurelement)myspurelement;
                    if (ase.getClass()!=VorderhandWendung.class){
                        double myradius,mywinkel;
                        double neuradius;
                        myradius=ase.getRadius();
                        mywinkel=ase.getWinkel();
                        neuradius=punkt.distance(ase.getStartpunkt());
                        if (myradius<0)
                           neuradius=-neuradius;
                        cc.execute(new VoltenRadiusAendernCommand(ase, neuradius, cc));
                        ase.setWinkel(mywinkel);
                    }
                }catch (Exception e){
                    HandWendung hw=(HandWendung)myspurelement;
                    double myradius,mywinkel;
                    double neuradius;
                    myradius=hw.getRadius();
                    mywinkel=hw.getWinkel();
                    neuradius=punkt.distance(hw.getStartpunkt());
                    if (myradius<0)
                       neuradius=-neuradius;
                    cc.execute(new HandWendungRadiusAendernCommand(hw, neuradius, cc));
                    hw.setWinkel(mywinkel);
                   
                }
		    }

		    java.awt.geom.Point2D.Double pdb=new java.awt.geom.Point2D.Double();
		    pdb.setLocation(punkt.getX(),punkt.getY());
		    // The end handle, or the start handle outside the first figure, reshapes the element
		    // to end at the point; its resulting angle or length is then recorded through a
		    // command.
		    if (letzteMarkierung==2||(letzteMarkierung==1&&0!=getPferd().getFigur().getQuadrillenPlan().getFiguren().indexOf(getPferd().getFigur()))){
		        myspurelement.reagiereAufNeuenEndpunkt(pdb);
                try{
                    if (myspurelement.getClass()==ArcSpurelement.class)
     					cc.execute(new VoltenWinkelAendernCommand((ArcSpurelement)myspurelement,((ArcSpurelement)myspurelement).getWinkel(),cc));
                    if (myspurelement.getClass()==GeradeSpurelement.class)
   						cc.execute(new GeradenLaengeAendernCommand((GeradeSpurelement)myspurelement,((GeradeSpurelement)myspurelement).getLaenge(),cc));
				}catch (Exception e){
                    e.printStackTrace();
                }
		    }
		    
		    // Only in the first figure does the start handle move the track origin; lines go
		    // through a command, other elements are moved directly.
		    if ((letzteMarkierung==1&&0==getPferd().getFigur().getQuadrillenPlan().getFiguren().indexOf(getPferd().getFigur()))){
				if (myspurelement.getClass()==GeradeSpurelement.class)
			    	cc.execute(new StartpunktAendernCommand((GeradeSpurelement)myspurelement,pdb,cc));
				else
				    myspurelement.reagiereAufNeuenStartpunkt(pdb);
		    }
            
		    // Recomputes the chain first so the horse's head is moved to the updated end point.
		    neuBerechnen();
			pferd.moveKopfPunkt(getLetztesSpurelement().getEndpunkt());

		}
        	
	}
		
	/**
	 * An empty track falls back to the preceding figure's end, recursively, and returns null when
	 * no figure before has elements.
	 */
	public Point2D.Double getSpurEndPunkt(){
		if (spurelemente.size()>0)
            return (((Spurelement)(spurelemente.lastElement())).getEndpunkt());
		else
            if (getVorhergehendeSpur()!=null)
                return(getVorhergehendeSpur().getSpurEndPunkt());
            else
            	return null;
	}
	
	public Spurelement getLetztesSpurelement(){
		if (spurelemente.size()>0)
            return (((Spurelement)(spurelemente.lastElement())));
		else
            return null;
	}	
	
	/**
	 * Compares exact classes, so only ArcSpurelement and VorderhandWendung match, searching from
	 * the end; the first match is returned.
	 */
	public ArcSpurelement  getLetztesArcSpurelement(){
		for (int i=spurelemente.size() - 1;i>=0;i--){
			try{
	            Class arcclass = ArcSpurelement.class;
	            Class vhwclass = VorderhandWendung.class;
				if (spurelemente.get(i).getClass()==arcclass||spurelemente.get(i).getClass()==vhwclass){
					ArcSpurelement ase = (ArcSpurelement)spurelemente.get(i);
					return ase;
				}
			}catch (Exception e){
				return null;
			}
		}
		return null;
	}	
	
	/**
	 * Walks back through earlier figures until a track with an arc is found, or returns null.
	 */
	public ArcSpurelement  getLetztesArcSpurelementAllerFiguren(){
		if (getLetztesArcSpurelement() == null && getVorhergehendeSpur()!=null){
			return getVorhergehendeSpur().getLetztesArcSpurelementAllerFiguren();
		}else{
			return getLetztesArcSpurelement();
		}
	}	

	
	public Spurelement getSpurelement(int index){
        return ((Spurelement)spurelemente.get(index));
	}    
	
	/**
	 * hasChanged is set before adding; the new element starts at the end of the element before it,
	 * a first element keeps its own start. Any failure while passing the end point to the new
	 * element is ignored and the element stays added.
	 */
	public void appendSpurelement(Spurelement spurelement){
        this.hasChanged=true;
        Point2D.Double bisherigerEndpunkt = spurelemente.isEmpty() ? null : getSpurEndPunkt();
        spurelemente.add(spurelement);
        if (bisherigerEndpunkt == null) return;
        try{
        	Point2D.Double endpunkt = (Point2D.Double)bisherigerEndpunkt.clone();
            spurelement.reagiereAufNeuenStartpunkt(endpunkt);
        }catch (Exception e){}
	}    
	
	/**
	 * The whole chain is recomputed before the element receives the track's end point.
	 */
	public void insertSpurelement(Spurelement spurelement,int index){
        this.hasChanged=true;
        spurelemente.insertElementAt(spurelement,index);
		neuBerechnen();
		Point2D.Double endpunkt = getSpurEndPunkt();
        spurelement.reagiereAufNeuenStartpunkt(endpunkt);
	}    
		
	
	
	/**
	 * Walks the cumulative lengths to the first element whose end lies beyond the distance and
	 * asks it for the remainder: lengths 100 and 50 with distance 120 give element 1 at 20. A
	 * distance past the end returns the track end; a zero-length track returns element 0's start.
	 */
	public Point2D.Double getPunktAtLaenge(double wegstrecke)
	{
		
	    Spurelement myspurele;
	    myspurele=(Spurelement)spurelemente.get(0);
	    double bisherigeLaenge=0;
		if (getLaenge()==0)
			return myspurele.getStartpunkt();
	    for (int i=0;i<spurelemente.size();i++){
            myspurele=(Spurelement)spurelemente.get(i);
            bisherigeLaenge=bisherigeLaenge+myspurele.getLaenge();
            if (wegstrecke<bisherigeLaenge){
                bisherigeLaenge=bisherigeLaenge-myspurele.getLaenge();
                return(myspurele.getPunktAtLaenge(wegstrecke-bisherigeLaenge));
	        }
	    }
		return getSpurEndPunkt();
	    
	}	
    
	
	/**
	 * Same walk as getPunktAtLaenge but returns the element; past the end or on a zero-length
	 * track it returns the last element.
	 */
	public Spurelement getSpurelementAtLaenge(double wegstrecke)
	{
		
	    Spurelement myspurele;
	    myspurele=(Spurelement)spurelemente.get(0);
	    double bisherigeLaenge=0;
		if (getLaenge()==0)
			return getLetztesSpurelement();
	    for (int i=0;i<spurelemente.size();i++){
            myspurele=(Spurelement)spurelemente.get(i);
            bisherigeLaenge=bisherigeLaenge+myspurele.getLaenge();
            if (wegstrecke<bisherigeLaenge){
                bisherigeLaenge=bisherigeLaenge-myspurele.getLaenge();
                return(myspurele);
	        }
	    }
		return getLetztesSpurelement();
	    
	}	
	
	
	/**
	 * Fraction of the element still ahead of the distance: lengths 100 and 50 with distance 120
	 * give (150-120)/50 = 0.6. Past the end it returns 1.0, on a zero-length track 0.
	 */
	public double getRestFactorOfSpurelementAtLaenge(double wegstrecke){

		Spurelement myspurele;
	    myspurele=(Spurelement)spurelemente.get(0);
	    double bisherigeLaenge=0;
		if (getLaenge()==0)
			return 0;
		for (int i=0;i<spurelemente.size();i++){
            myspurele=(Spurelement)spurelemente.get(i);
            bisherigeLaenge=bisherigeLaenge+myspurele.getLaenge();
            if (wegstrecke<bisherigeLaenge){
            	double retval = (bisherigeLaenge-wegstrecke)/myspurele.getLaenge();
                return retval;
	        }
	    }
		return 1.0;
	}


	
	/**
	 * The other track is recomputed first; its element objects themselves, not clones, are
	 * appended, so both tracks then hold the same elements.
	 */
	public void spurEndeAnbauen(Spur anzubauendeSpur){
		anzubauendeSpur.neuBerechnen();
        for (int i=0;i<anzubauendeSpur.getSpurelemente().size();i++){
            appendSpurelement(anzubauendeSpur.getSpurelement(i));
        }
	}

	
	/**
	 * Clones are inserted at increasing indexes, so the appended track keeps its order at the
	 * front of this one.
	 */
	public void spurAnfangAnbauen(Spur anzubauendeSpur){
		if (anzubauendeSpur!=null){
			this.hasChanged=true;
			for (int i=0;i<anzubauendeSpur.getSpurelemente().size();i++){
				this.hasChanged=true;
			    spurelemente.insertElementAt(anzubauendeSpur.getSpurelement(i).clone(this), i);
			}			
		}
	}

	
	/**
	 * Splits off the first wegstrecke of length into a new track and returns null when it is not
	 * less than the length. With lengths 100 and 50 and 120 cut, the 100 is moved, the 50 shrinks
	 * to 30 and a 20-long copy goes to the result; i-- and i++ cancel so index 0 is always read.
	 */
	public Spur spurAnfangAbknabbern(double wegstrecke){
		this.hasChanged=true;
		if (wegstrecke<getLaenge()){
		    Spurelement myspurele = null;
		    
		    Spur retvalSpur = new Spur(getPferd());
		    double bisherigeLaenge=0;
		    
		    int i=0;
	        while (i<spurelemente.size()){
	            myspurele=(Spurelement)spurelemente.get(0);
	            bisherigeLaenge=bisherigeLaenge+myspurele.getLaenge();
	            if (wegstrecke<myspurele.getLaenge()){
		            bisherigeLaenge=bisherigeLaenge-myspurele.getLaenge();
		            double rememberLaenge = myspurele.getLaenge();
		            myspurele.setLaenge(rememberLaenge-wegstrecke);
		            Spurelement neuSpurElement = myspurele.clone(retvalSpur);
		            neuSpurElement.setLaenge(wegstrecke);
		            retvalSpur.appendSpurelement(neuSpurElement);
	                break;
	            }else{
	            	wegstrecke=wegstrecke-myspurele.getLaenge();
	            	retvalSpur.appendSpurelement(myspurele.clone(retvalSpur));
	            	i--;
	                spurelemente.remove(0);
	            }
	            i++;
	        }
            return retvalSpur;
		}else
			return null;
	}
		
	
	/**
	 * Walks back through figures, summing this horse's track lengths, until wegstrecke is covered
	 * or the first figure is reached. Clones are then inserted at the front, each track's elements
	 * from last to first; once the collected length exceeds wegstrecke the front piece is cut by
	 * the excess: elements 100 and 20 with wegstrecke 30 leave 10 and 20.
	 */
	public Spur spurEndeLiefern(double wegstrecke,Pferd mypferd,FormationenDeklarator fd){

		Figur currentFigur;
		Spur currentSpur;
		Spurelement currentSpurelement;
		Spur retvalSpur = new Spur(mypferd);
		double bisherigeWegstrecke = 0;
		int currentFigurInt=0;
		int endeFigurInt = pferd.getFigur().getQuadrillenPlan().getFiguren().indexOf(pferd.getFigur());
		
		currentFigurInt = endeFigurInt;
		do{
			bisherigeWegstrecke+=((Figur)pferd.getFigur().getQuadrillenPlan().getFiguren().get(currentFigurInt)).getPferdMitNummer(pferd.getNummer()).getSpur().getLaenge();
			currentFigurInt--;
		}while (bisherigeWegstrecke<wegstrecke&&currentFigurInt>=0);
		
		// Undoes the final decrement so the index points at the earliest figure included.
		currentFigurInt++;
		for (int i=currentFigurInt;i<=endeFigurInt;i++){
			currentFigur=(Figur)pferd.getFigur().getQuadrillenPlan().getFiguren().get(i);
			currentSpur=currentFigur.getPferdMitNummer(pferd.getNummer()).getSpur();
			// Collection stops early at a figure whose formation for the first lead horse of fd
			// differs from fd.
			if (fd!=null){
				FormationenDeklarator currentFD=currentFigur.aktuellerFormationenDeklarator.getEinzelFormationFuerLeitpferd((Integer)fd.getLeitPferde().get(0));
				if (currentFD!=null && currentFD.equals(fd)==false){
					return retvalSpur;
				}
			}
			for (int j=currentSpur.getSpurelemente().size();j>0;j--){
				currentSpurelement=(Spurelement)currentSpur.getSpurelemente().get(j-1);
				
				retvalSpur.getSpurelemente().insertElementAt(currentSpurelement.clone(mypferd.getSpur()),0);
				retvalSpur.setHasChanged(true);
				if (retvalSpur.getLaenge()>wegstrecke){
					retvalSpur.getSpurelement(0).setLaenge(retvalSpur.getSpurelement(0).getLaenge() - (retvalSpur.getLaenge()-wegstrecke));
					retvalSpur.setHasChanged(true);
					return retvalSpur;
				}
			}
		}
		
		return retvalSpur;
	}
	
		
	/**
	 * Splits off the last wegstrecke of length and returns null when it is not less than the
	 * length; schnittlaenge is the length that stays in this track.
	 */
	public Spur spurEndeAbknabbern(double wegstrecke){
		this.hasChanged=true;
		if (wegstrecke<getLaenge()){
		    Spurelement myspurele = null;
		    
		    Spur retvalSpur = new Spur(getPferd());
			double schnittlaenge = getLaenge()-wegstrecke;
		    double bisherigeLaenge=0;
		    
					    
				boolean endeGefunden=false;
				
		        for (int i=0;i<spurelemente.size();i++){
		            myspurele=(Spurelement)spurelemente.get(i);
		            bisherigeLaenge=bisherigeLaenge+myspurele.getLaenge();
					
					// Every element after the one containing the cut is cloned into the result and
					// removed, and i-- keeps the index on the next element.
					if (endeGefunden){
						bisherigeLaenge=bisherigeLaenge-myspurele.getLaenge();
						wegstrecke=wegstrecke-myspurele.getLaenge();
		            	retvalSpur.appendSpurelement(myspurele.clone(retvalSpur));
		                spurelemente.removeElement(myspurele);
		                i--;
		            }
			            
		            if (schnittlaenge<bisherigeLaenge&&(!endeGefunden)){
			            endeGefunden=true;
			            double rememberLaenge = myspurele.getLaenge();
			            double abzuschneiden = bisherigeLaenge-schnittlaenge;
			            myspurele.setLaenge(rememberLaenge-abzuschneiden);
			            Spurelement neuSpurElement = myspurele.clone(retvalSpur);
			            neuSpurElement.setLaenge(abzuschneiden);
			            retvalSpur.appendSpurelement(neuSpurElement);
			            bisherigeLaenge=bisherigeLaenge-myspurele.getLaenge();
		            }
		    }

            return retvalSpur;
		}else
			return null;
	}
	
	/**
	 * Builds a stand-alone horse pose at a distance along the track, using absolute lengths for
	 * the walk and clamping the local offset at 0; the heading is reduced until it is at most 360.
	 * Needs a non-empty track.
	 */
	public Pferd getPferdAtLaenge(double wegstrecke){

		Spurelement myspurele=null;
		double bisherigeLaenge=0;
		for (int i=0;i<spurelemente.size();i++){
		    bisherigeLaenge += Math.abs(((Spurelement) spurelemente.get(i)).getLaenge());
		    myspurele=(Spurelement)spurelemente.get(i);
		    if (wegstrecke<bisherigeLaenge)
		    {
			    bisherigeLaenge=bisherigeLaenge-myspurele.getLaenge();
				if (bisherigeLaenge<0)
					bisherigeLaenge=0;
			    break;
		        
		    }
		}
        Point2D.Double kopfpunkt = myspurele.getPunktAtLaenge(wegstrecke - bisherigeLaenge);
        double winkel;
        winkel = myspurele.getTangente(wegstrecke - bisherigeLaenge);
        while (winkel> 360){
        	winkel = winkel - 360;
		}
        // The horse gets a new Figur on the same plan, so it belongs to none of the plan's
        // existing figures.
        Pferd mypferd = new Pferd(kopfpunkt, new Figur(this.pferd.getFigur().getQuadrillenPlan()),winkel, pferd.getPure());
        if (mypferd.isNormalisierenZulassen())
        	mypferd.setBiegung((int)myspurele.getBiegung(wegstrecke - bisherigeLaenge));
        mypferd.setRichtungsWinkel(winkel);
		mypferd.setGangartSymbol(pferd.getGangartSymbol());
		mypferd.setTempo(pferd.getTempo());
		mypferd.setPure(pferd.getPure());
		mypferd.setGehtRueckwaerts(pferd.isGehtRueckwaerts());
		// A backward-walking horse is turned 180 and its bend negated, and its croup point is
		// recomputed from that pose.
		if (mypferd.isGehtRueckwaerts()){
			mypferd.setRichtungsWinkel(winkel + 180);
			mypferd.setBiegung(-mypferd.getBiegung());
			mypferd.updateKruppenPunkt();
		}
		return mypferd;
	}


	/**
	 * Each element's XML is followed by a newline inside one track element; elements write
	 * themselves.
	 */
	public String writeXML(){
		StringBuffer retval = new StringBuffer("<track>");
		for (int i=0;i<spurelemente.size();i++){
		    retval.append(((Spurelement)spurelemente.get(i)).writeXML()+"\n");
		}
		retval.append("</track>");
		return retval.toString();
	}

	/**
	 * Returns the previous element in this track, or for element 0 the last element of the
	 * matching horse in the previous figure; null when there is none or the element is not in this
	 * track.
	 */
	public Spurelement getSpurElementVor(Spurelement sele){
		if (spurelemente.indexOf(sele)>0)
			return (Spurelement)spurelemente.get(spurelemente.indexOf(sele)-1);
		else{
			if (spurelemente.size()==0)
				return null;
			else
				if (!spurelemente.get(0).equals(sele))
					return null;
				else{
					if (pferd==null)
						return null;
					Figur myFigur = pferd.getFigur();
					Figur vsituation = myFigur.getVorherigeFigur();
					int pferdeNummer = myFigur.getPferde().indexOf(pferd)+1;
					
					if (vsituation == null)
						return null;
					else
					if (vsituation.getPferdMitNummer(pferdeNummer) == null)
						return null;
					else
					if (vsituation.getPferdMitNummer(pferdeNummer).getSpur().getLetztesSpurelement() == null)
						return null;
					else
					return vsituation.getPferdMitNummer(pferdeNummer).getSpur().getLetztesSpurelement();
				}
		}
	}

	/**
	 * Precondition: at least one element. Removing the last one also removes the horse from its
	 * figure and clears pferd; otherwise the chain is recomputed.
	 */
	public void loescheLetztesSpurelement(){
		this.hasChanged = true;
		this.spurelemente.remove(spurelemente.size()-1);
		if (this.spurelemente.size()==0){
			pferd.getFigur().getPferde().remove(pferd);
			pferd = null;
		}else{
			this.neuBerechnen();
		}
	}


	public Pferd getPferd() {
		return pferd;
	}


	public boolean isHasChanged() {
		return hasChanged;
	}


	public void setHasChanged(boolean hasChanged) {
		this.hasChanged = hasChanged;
	}
	
	/**
	 * True as soon as any element reports zuEng; false for an empty track.
	 */
	public boolean hatZuEngeSpurelemente(){
        for (int i=0;i<spurelemente.size();i++){
        	if (((Spurelement)spurelemente.get(i)).zuEng())
        		return true;
    	}    	
    	return false;
	}

	public void setPferd(Pferd pferd) {
		this.pferd = pferd;
	}



	/**
	 * Mirrors the track by negating every arc radius; elements that are not arcs fail the cast and
	 * are skipped.
	 */
	public void kippen() {
		for (int i = 0; i < spurelemente.size(); i++) {
			try {
				ArcSpurelement ase = (ArcSpurelement) spurelemente.get(i);
				ase.setRadius(-ase.getRadius());
			}catch (ClassCastException e) {
			}
		}
	}

	/**
	 * Counts only elements whose exact class is HandWendung, as do the two methods below.
	 */
	public double getLaengeInHandWendungen(){
		double retval = 0;
		for (int i=0;i<spurelemente.size();i++){
			if (spurelemente.get(i).getClass() == HandWendung.class){
				retval+=((HandWendung)spurelemente.get(i)).getLaenge();
			}
		}
		return retval;
	}
	
	public int getAnzahlHandWendungen(){
		int retval = 0;
		for (int i=0;i<spurelemente.size();i++){
			if (spurelemente.get(i).getClass() == HandWendung.class){
				retval++;
			}
		}
		return retval;
	}
	
	
	public long getDauerInHandWendungen(){
		long retval = 0;
		for (int i=0;i<spurelemente.size();i++){
			if (spurelemente.get(i).getClass() == HandWendung.class){
				retval+=((HandWendung)spurelemente.get(i)).getDauerInMs();
			}
		}
		return retval;
	}
	
	/**
	 * Sum of every element's ideal duration in milliseconds.
	 */
	public long getIdealDauerInMsec(){
		long retval = 0;
		for (int i=0;i<spurelemente.size();i++){
			retval+=getSpurelement(i).getIdealDauerInMSec();
		}
		return retval;
	}

	/**
	 * Samples the track every 10 units from 0 up to below its length and reports true at the first
	 * sample outside the rectangle from (0,0) to width and height; a length of 25 checks 0, 10 and
	 * 20 only.
	 */
	public boolean verlaesstReitbahn(){
		Reitbahn rb = pferd.getFigur().getQuadrillenPlan().getReitbahn();

		Rectangle bahnrect=new Rectangle(rb.getBreite(),rb.getHoehe());
	
		double lg=getLaenge();
		
		for (int i=0;i<lg;i+=10){
			if (!bahnrect.contains(getPunktAtLaenge(i)))
				return true;
		}
		return false;
	}

}
