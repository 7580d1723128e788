/*
 * A named track kept in a library, holding clones of another track's elements plus the
 * riding-arena size id, start point and start angle it belongs to, and serialized as a bibliotrack
 * XML block.
 */
package de.lormezo.qplan.model;

import de.lormezo.qplan.gui.EditorCommands;

import java.awt.Point;

public class BibliotheksSpur extends Spur
{
  private String titel;

  public BibliotheksSpur(Pferd pferd)
  {
    super(pferd);
  }

  public String toString()
  {
    return titel;
  }

  public void spurEinfuegen(Spur spur,String name)
  {
    //alte Spur löschen
    titel=name;
    // Replacing rather than appending, so repeated inserts never accumulate elements.
    getSpurelemente().removeAllElements();

    //Liste aufbauen
    for (int i=0;i<spur.getSpurelemente().size();i++)
    {
      // Each element is cloned with this track as parent, so edits to the library copy leave the
      // source track untouched.
      getSpurelemente().add(((Spurelement)spur.getSpurelemente().get(i)).clone(this));
    }
  }

  /**
   * Gibt reinen XML-Code zurueck mit <bibliotrack name="bla"> Rahmen.
   */
  public String writeXML()
  {
    // Only the title is escaped; element XML is appended as produced, one element per line.
    StringBuffer retval=new StringBuffer("<bibliotrack name=\""+EditorCommands.writeToXML(titel)
                                         +"\" dressagerectid=\""+getReitbahnGroesseId()+"\">");
    for (int i=0;i<getSpurelemente().size();i++)
    {
      retval.append(((Spurelement)getSpurelemente().get(i)).writeXML()+"\n");
    }
    retval.append("</bibliotrack>");
    return retval.toString();
  }

  public String getTitel()
  {
    return titel;
  }

  public void setTitel(String titel)
  {
    this.titel = titel;
  }

  /**
   * Initial arena size id when none is set.
   */
  private String reitbahnGroesseId="Alle";
  private Point startPunkt;
  private double startWinkel;

  public String getReitbahnGroesseId()
  {
    return reitbahnGroesseId;
  }

  public void setReitbahnGroesseId(String reitbahnGroesseId)
  {
    this.reitbahnGroesseId = reitbahnGroesseId;
  }

  public Point getStartPunkt()
  {
    return startPunkt;
  }

  public void setStartPunkt(Point startPunkt)
  {
    this.startPunkt = startPunkt;
  }

  public double getStartWinkel()
  {
    return startWinkel;
  }

  public void setStartWinkel(double startWinkel)
  {
    this.startWinkel = startWinkel;
  }

}
