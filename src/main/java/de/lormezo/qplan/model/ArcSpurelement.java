/*
 * Models one circular-arc piece of a track as a center, a start angle and a swept angle, all in
 * degrees, with the sign of the radius giving the turning direction. Positions, tangents, length
 * and end point are all derived from these values, and the start point follows the preceding
 * element of the parent track. Editor drags feed back through reagiereAufNeuenEndpunkt and
 * reagiereAufNeuenStartpunkt, which change the angle or the center. Drawing, hit-testing,
 * serialization and timing all read the same shared geometry.
 */
package de.lormezo.qplan.model;

import de.lormezo.qplan.gui.ArcSpurelementJPanel;
import de.lormezo.qplan.gui.ReitbahnEditorPanel;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.geom.Arc2D;
import java.awt.geom.Point2D;

import javax.swing.JPanel;

public class ArcSpurelement implements Spurelement
{
  /**
   * Last hit-test result: 0 for nothing, 2 for near the end point, 3 for near the center.
   */
  private int markierung=0;
  private Spur parent;
  Arc2D.Double a2d;
  private Point2D.Double mittelpunkt;
  private Point2D.Double startpunkt;
  private Point2D.Double endpunkt;
  protected double radius;
  private double startwinkel;
  private double winkel;
  private Spurelement nachfolgendesSpurelement;
  private boolean selektiert;
  /**
   * Hit-test distance in drawing units; zeichneMarkierungen draws rings with this as their
   * diameter, so each visible ring covers half the hit radius.
   */
  private int mausfangradius=40;

  /**
   * Reused result object for getPunktAtLaenge; every call overwrites it, and endpunkt often
   * aliases it, so callers that keep a point must copy it.
   */
  Point2D.Double retvalPAL;

  public ArcSpurelement(double radius, Point2D.Double startPunkt, double startRichtungWinkel, Spur parent)
  {
    //Der radius ist negativ wenn er gegen den Uhrzeigersinn
    //dreht
    this.parent = parent;

    winkel=0;
    retvalPAL = new Point2D.Double();

    mittelpunkt=new Point2D.Double();
    this.radius=radius;
    startpunkt=(Point2D.Double)startPunkt.clone();
    endpunkt=(Point2D.Double)startPunkt.clone();
    double tempRichtung=startRichtungWinkel;
    // Center sits one radius against the direction turned 90 degrees back from the heading; a
    // negative radius puts it on the opposite side.
    mittelpunkt.setLocation(startpunkt.x+Math.cos( ( (tempRichtung)-90) *Math.PI/180)*-radius ,
                            startpunkt.y+Math.sin( ( (tempRichtung)-90) *Math.PI/180)*-radius);
    startwinkel=tempRichtung-90;
  }

  public Spurelement clone(Spur pparent)
  {
     // The constructor treats its angle as a heading, so the center and start angle are copied
     // over afterwards to match this arc exactly.
     ArcSpurelement ase=new ArcSpurelement(this.radius,
                                           new Point2D.Double(startpunkt.x,startpunkt.y),
                                           startwinkel,pparent);
     ase.setWinkel(this.winkel);
     ase.setMittelpunkt((Point2D.Double)this.getMittelpunkt().clone());
     ase.setStartwinkel(this.getStartwinkel());
     ase.setParent(pparent);
     // Shares the source's start point object rather than copying it.
     ase.setStartpunkt(this.getStartpunkt());
     ase.setPartOfHHW(this.isPartOfHHW());
    return ase;
  }

  public String writeXML()
  {
    StringBuffer retval=new StringBuffer("<arctrack startx=\""+this.startpunkt.x+
                                         "\" starty=\""+this.startpunkt.y+"\" radius=\""+this.radius+
                                         "\" startangle=\""+this.startwinkel+
                                         "\" partOfTurning=\""+this.partOfHHW+
                                         "\" angle=\""+this.winkel+
                                         "\"/>");
    return retval.toString();
  }

  public void setMarkierung(int markierung)
  {
    this.markierung=markierung;
  }

  public double getBiegung(double wegstrecke)
  {
    return radius;
  }

  public double getTangente(double wegstrecke)
  {
    double factor=wegstrecke/this.getLaenge();
    // Avoids 0/0 when the arc has zero length.
    if (wegstrecke==0) factor=0;
    // Heading is the radius angle plus 90, moving forward for positive radius and backward for
    // negative; e.g. startwinkel 0, winkel 90, halfway gives 135, or 45 for a negative radius.
    double retval=90+this.startwinkel+factor*this.winkel;
    if (radius<0) retval=90+this.startwinkel-factor*this.winkel;
    return retval;
  }

  public int getMarkierung(Point2D.Double punkt)
  {
    markierung=0;
    // The center test runs second, so it wins when the point is near both.
    if (punkt.distance(endpunkt)<mausfangradius ) markierung=2;
    if (punkt.distance(mittelpunkt)<mausfangradius ) markierung=3;
    return markierung;
  }

  public Cursor getMausCursorFuerPunkt(Point2D.Double punkt, ReitbahnEditorPanel parent)
  {
    // Unlike getMarkierung, the end point wins here when both are in range.
    if (punkt.distance(endpunkt)<mausfangradius ) return parent.winkelAendernCursor;
    if (punkt.distance(mittelpunkt)<mausfangradius ) return parent.radiusAendernCursor;
    return null;
  }


  public void setLaenge(double plaenge)
  {
    // Scales the swept angle by the length ratio; e.g. length 157 at 90 degrees set to 314 gives
    // 180 degrees. The current length must be nonzero.
    this.setWinkel(plaenge/this.getLaenge()*this.getWinkel());
  }

  public void setEndpunkt(Point2D.Double punkt)
  {
    this.endpunkt=punkt;
  }

  public void setStartpunkt(Point2D.Double punkt)
  {
    this.startpunkt=punkt;
  }

  public void zeichneDich(Graphics2D g2d)
  {
    java.awt.Stroke tempStroke=g2d.getStroke();
    //Gut sichtbar selektiert anzeigen
    if (this.isSelektiert() && parent.getPferd().getLeitPferd()==null)
    {
      java.awt.Color tempcolor = g2d.getColor();
      g2d.setColor(new java.awt.Color(100,100,255));
      g2d.setStroke(new java.awt.BasicStroke(27.0f, java.awt.BasicStroke.CAP_ROUND, java.awt.BasicStroke.JOIN_MITER));
      // Step in degrees shrinks as the radius grows; r=300 gives 0.5 degrees. Each segment spans
      // one step and starts every five steps, giving a dashed band.
      double schrittweite=(150)/Math.abs(radius);
      while (winkel<0) winkel+=360;
      if (radius>0)
      {
        // Positive radius sweeps upward from startwinkel, negative sweeps downward, matching
        // getPunktAtLaenge.
        for (double i=startwinkel;i<winkel+startwinkel;i+=(schrittweite*5))
        {
          g2d.drawLine((int)(mittelpunkt.x+radius*Math.cos(  (i+schrittweite)*Math.PI/180)),
                      (int)(mittelpunkt.y+radius*Math.sin((i+schrittweite)*Math.PI/180)),
                      (int)(mittelpunkt.x+radius*Math.cos(  (i)*Math.PI/180)),
                      (int)(mittelpunkt.y+radius*Math.sin(  (i)*Math.PI/180)));

        }
      }
      else
      {
        for (double i=startwinkel;i>startwinkel-winkel;i-=(schrittweite*5))
        {
          g2d.drawLine((int)(mittelpunkt.x+radius*Math.cos(  (i+schrittweite)*Math.PI/180)),
                      (int)(mittelpunkt.y+radius*Math.sin((i+schrittweite)*Math.PI/180)),
                      (int)(mittelpunkt.x+radius*Math.cos(  (i)*Math.PI/180)),
                      (int)(mittelpunkt.y+radius*Math.sin(  (i)*Math.PI/180)));

        }
      }
      g2d.setColor(tempcolor);
    }
    // The normal track is drawn narrower than the highlight and with gaps of ten steps.
    g2d.setStroke(new java.awt.BasicStroke(18.0f, java.awt.BasicStroke.CAP_ROUND, java.awt.BasicStroke.JOIN_MITER));
    double schrittweite=(150)/Math.abs(radius);
    while (winkel<0) winkel+=360;
    if (radius>0)
    {
      for (double i=startwinkel;i<winkel+startwinkel;i+=(schrittweite*10))
      {
        g2d.drawLine((int)(mittelpunkt.x+radius*Math.cos(  (i+schrittweite)*Math.PI/180)),
                    (int)(mittelpunkt.y+radius*Math.sin((i+schrittweite)*Math.PI/180)),
                    (int)(mittelpunkt.x+radius*Math.cos(  (i)*Math.PI/180)),
                    (int)(mittelpunkt.y+radius*Math.sin(  (i)*Math.PI/180)));

      }
    }
    else
    {
      for (double i=startwinkel;i>startwinkel-winkel;i-=(schrittweite*10))
      {
        g2d.drawLine((int)(mittelpunkt.x+radius*Math.cos(  (i+schrittweite)*Math.PI/180)),
                    (int)(mittelpunkt.y+radius*Math.sin((i+schrittweite)*Math.PI/180)),
                    (int)(mittelpunkt.x+radius*Math.cos(  (i)*Math.PI/180)),
                    (int)(mittelpunkt.y+radius*Math.sin(  (i)*Math.PI/180)));

      }
    }
    g2d.setStroke(tempStroke);

    //Grafische Fehlerhervorhebung
    if (parent.getPferd().getFigur().getQuadrillenPlan().getGuiProperties().isReitbahnZeichneWarnungen()
        && this.zuEng())
    {
      int size=160;                 //FIXME: Einstellbar machen
      // The warning image is loaded from the classpath on every paint and centered on the arc's
      // center.
      g2d.drawImage(new javax.swing.ImageIcon(
        this.getClass().getResource("/de/lormezo/qplan/gui/pics/schleudergefahr.gif"),
        "").getImage(),(int)mittelpunkt.x-size/2,(int)mittelpunkt.y-size/2,size,size,null);
    }

  }

  public void zeichneMarkierungen(Graphics2D g2d)
  {
    if (parent.getPferd().isSelektiert() && parent.getPferd().getLeitPferd()==null)
    {
      g2d.setColor(Color.blue);
      g2d.drawOval((int)(this.endpunkt.x-mausfangradius/2), (int)(this.endpunkt.y-mausfangradius/2), mausfangradius,mausfangradius);
      g2d.drawOval((int)(this.mittelpunkt.x-mausfangradius/2), (int)(this.mittelpunkt.y-mausfangradius/2), mausfangradius,mausfangradius);
    }
  }

  public void reagiereAufNeuenEndpunkt(Point2D.Double endpunkt)
  {
    // New swept angle is the dragged point's polar angle about the center minus the start angle;
    // e.g. startwinkel -90 and a point right of center gives 90. setWinkel then folds it into 0 to
    // 360.
    this.setWinkel(Math.atan2(endpunkt.y-mittelpunkt.y,endpunkt.x-mittelpunkt.x) *180/Math.PI-this.startwinkel);
    if (this.radius<0)
       this.setWinkel(180- (Math.atan2(endpunkt.y-mittelpunkt.y,endpunkt.x-mittelpunkt.x) *180/Math.PI-this.startwinkel));
    this.endpunkt=new Point2D.Double();
    // The end point ends up aliasing retvalPAL.
    this.endpunkt=this.getEndpunkt();
  }

  public void reagiereAufNeuenStartpunkt(Point2D.Double nstartpunkt)
  {
    this.startpunkt=(Point2D.Double)nstartpunkt.clone();
    Spurelement letztesSele=this.parent.getSpurElementVor(this);
    if (letztesSele!=null)
    {
      double tempRichtung=letztesSele.getTangente(letztesSele.getLaenge());
      // As in the constructor, the center is placed so the arc point at length zero coincides
      // with the new start point.
      mittelpunkt.setLocation(startpunkt.x+Math.cos( ( (tempRichtung)-90) *Math.PI/180)*-radius ,
                              startpunkt.y+Math.sin( ( (tempRichtung)-90) *Math.PI/180)*-radius);
      startwinkel=tempRichtung-90;
    }
    // Without a predecessor only the start point changes; center and angle stay as they were.
    this.endpunkt=this.getEndpunkt();
  }

  public Point2D.Double getPunktAtLaenge(double wegstrecke)
  {
    // Negative distances clamp to the start point.
    if (wegstrecke<0) return this.getStartpunkt();

    double winkelfaktorbm,factor;

    if (wegstrecke==0) factor=0;
    else factor=wegstrecke/this.getLaenge();

    while (winkel<0) winkel+=360;
    if (radius>0)
    {
      winkelfaktorbm=(startwinkel+winkel*factor)*Math.PI/180;
      retvalPAL.setLocation(mittelpunkt.x+radius*Math.cos(winkelfaktorbm),
                            mittelpunkt.y+radius*Math.sin(winkelfaktorbm));
    }
    else
    {
      winkelfaktorbm=(startwinkel-winkel*factor)*Math.PI/180;
      retvalPAL.setLocation(mittelpunkt.x+radius*Math.cos(winkelfaktorbm),
                            mittelpunkt.y+radius*Math.sin(winkelfaktorbm));
    }
    return retvalPAL;
  }

  public void updateStartpunkt()
  {
    if (this.parent.getSpurElementVor(this)!=null)
    {
      startpunkt=this.parent.getSpurElementVor(this).getEndpunkt();
    }
  }

  public Point2D.Double getEndpunkt()
  {
    return this.getPunktAtLaenge(this.getLaenge());
  }

  public double getLaenge()
  {
    // Arc length is the circumference times the swept fraction; r=100, winkel 90 gives about
    // 157.08. The absolute value keeps it positive for negative radii.
    return Math.abs( (2*Math.PI*radius)*(winkel/360) );
  }

  public Point2D.Double getStartpunkt()
  {
    // Reading the start point also resyncs it to the predecessor's end, so it always follows the
    // element before.
    if (this.parent.getSpurElementVor(this)!=null)
    {
      startpunkt=this.parent.getSpurElementVor(this).getEndpunkt();
    }
    return startpunkt;
  }

  public int getMarkierung()
  {
    return markierung;
  }

  public Point2D.Double getMittelpunkt()
  {
    return mittelpunkt;
  }

  public void setMittelpunkt(Point2D.Double mittelpunkt)
  {
    this.mittelpunkt=mittelpunkt;
  }

  public double getRadius()
  {
    return radius;
  }

  public void setRadius(double radius)
  {
    // Only the radius changes; center and end point are not recomputed here.
    this.parent.setHasChanged(true);
    this.radius=radius;
  }

  public double getStartwinkel()
  {
    return startwinkel;
  }

  public void setStartwinkel(double startwinkel)
  {
    // Subtracts 360 only once and only above 360: 400 becomes 40, 800 becomes 440, negatives stay.
    if (startwinkel>360) startwinkel-=360;
    this.startwinkel=startwinkel;
  }

  public double getWinkel()
  {
    return winkel;
  }

  public void setWinkel(double pwinkel)
  {
    winkel=pwinkel;
    while (winkel>360) winkel-=360;
    while (winkel<0) winkel+=360;
    endpunkt=this.getPunktAtLaenge(this.getLaenge());
    this.parent.setHasChanged(true);
  }

  public Spurelement getNachfolgendesSpurelement()
  {
    return nachfolgendesSpurelement;
  }

  public void setNachfolgendesSpurelement(Spurelement nachfolgendesSpurelement)
  {
    this.nachfolgendesSpurelement=nachfolgendesSpurelement;
  }

  public void setParent(Spur spur)
  {
    this.parent=spur;
  }

  public Spur getParent()
  {
    return parent;
  }

  public boolean isSelektiert()
  {
    // Reports false whenever the owning horse is not selected, whatever the flag says.
    if (!this.parent.getPferd().isSelektiert()) return false;
    return selektiert;
  }

  public void setSelektiert(boolean selektiert)
  {
    this.selektiert=selektiert;
  }

  public JPanel getSpurelementJPanel(int index,ReitbahnEditorPanel reitbahnPanel)
  {
    return new ArcSpurelementJPanel(this,index,reitbahnPanel);
  }

  public boolean zuEng()
  {
    if (partOfHHW) return false;
    // Too tight when the absolute radius is more than 0.1 below the quarter-volte radius of the
    // plan's riding level; turning parts are never flagged.
    if (getParent().getPferd().getFigur().getQuadrillenPlan().getReiterlichesNiveau().getRadius_viertelvolte()-0.1 > Math.abs(getRadius()))
      return true;    //radius ist dafuer viel zu klein
    return false;
  }

  private boolean partOfHHW=false;

  public boolean isPartOfHHW()
  {
    return partOfHHW;
  }

  public void setPartOfHHW(boolean partOfHHW)
  {
    this.partOfHHW=partOfHHW;
  }

  public long getIdealDauerInMSec()
  {
    GeschwindigkeitsProfil gwp=parent.getPferd().getFigur().getQuadrillenPlan().getGeschwindigkeitsProfil();
    double geschwindigkeitInMMin=gwp.getGeschwindigkeitInMeterProMinute(parent.getPferd().getTempo(),
                                                                        gwp.getGangart(parent.getPferd().getGangartSymbol()));
    double geschwindigkeitInCmMs=geschwindigkeitInMMin/60;
    // Speed per minute divided by 60, then length over speed; e.g. 300 per minute gives 5, length
    // 157 gives 31 after truncation, returned as 310, so results are multiples of ten.
    long retval=(long)((1/geschwindigkeitInCmMs)*this.getLaenge());
    return retval*10;
  }

}
