/*
 * Holds one figure of a plan: its horses in order, their text boxes and a stored duration, plus a
 * link to the owning QuadrillenPlan, whose figure list gives each figure its neighbours and
 * position. Timing chains through that list: a figure starts at the previous figure's start plus
 * that figure's ideal duration, which is averaged from the free horses' tracks.
 * alleSpurenNeuBerechnen joins each horse's track to where the same-numbered horse ended in the
 * previous figure. zeichneDich turns elapsed time into a distance along each track. Horse i of the
 * list is horse number i+1 throughout.
 */
package de.lormezo.qplan.model;

import de.lormezo.qplan.gui.EditorCommands;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.util.Vector;

public class Figur
{

    public Figur(QuadrillenPlan parent)
    {
        quadrillenPlan = parent;
        pferde = new Vector();
        kollisionen = new Vector();
        textBoxes = new Vector();
    }

    /**
     * Each cloned horse gets a copy of its track's end point as head point and the tangent at the
     * end of its last track element as heading, so the copied horses stand where their paths
     * finished; duration, comment and combine flag keep their defaults.
     */
    public Figur clone(QuadrillenPlan qp)
    {
        Figur neuFigur = new Figur(qp);
        for(int i = 0; i < pferde.size(); i++)
        {
            Pferd neuPferd = ((Pferd)pferde.get(i)).clone(neuFigur);
            neuFigur.addPferd(neuPferd);
            neuPferd.setKopfPunkt((Point2D.Double)neuPferd.getSpur().getSpurEndPunkt().clone());
            neuPferd.setRichtungsWinkel(neuPferd.getSpur().getLetztesSpurelement().getTangente(neuPferd.getSpur().getLetztesSpurelement().getLaenge()));
        }

        for(int i = 0; i < textBoxes.size(); i++)
            neuFigur.getTextBoxes().add(((TextBox)textBoxes.get(i)).clone(neuFigur));

        return neuFigur;
    }

    /**
     * The endurance attribute is the stored dauer, so it reflects the last getIdealDauerInMsec or
     * setDauer call rather than a fresh value; an empty combineWithNext element marks the flag.
     */
    public String writeXML()
    {
        StringBuffer retval = new StringBuffer((new StringBuilder()).append("<situation endurance=\"").append(dauer).append("\" comment=\"").append(EditorCommands.writeToXML(kommentar)).append("\">").toString());
        for(int i = 0; i < pferde.size(); i++)
            retval.append((new StringBuilder()).append(((Pferd)pferde.get(i)).writeXML()).append("\n").toString());

        for(int i = 0; i < textBoxes.size(); i++)
            retval.append((new StringBuilder()).append(((TextBox)textBoxes.get(i)).writeXML()).append("\n").toString());

        if(isKombiniereMitNaechster())
            retval.append("<combineWithNext/>");
        retval.append("</situation>");
        return retval.toString();
    }

    public void addPferd(Pferd pferd)
    {
        pferde.add(pferd);
    }

    public Vector getPferde()
    {
        return pferde;
    }

    /**
     * Numbers are 1-based: number 1 is list index 0, and 0, negatives or numbers above the horse
     * count give null.
     */
    public Pferd getPferdMitNummer(int nummer)
    {
        if(pferde.size() >= nummer && nummer >= 1)
            return (Pferd)pferde.get(nummer - 1);
        else
            return null;
    }

    public void setPferde(Vector pferde)
    {
        this.pferde = pferde;
    }

    /**
     * Shows the 1-based position in the plan, whereas getNummer returns the 0-based one.
     */
    public String toString()
    {
        return (new StringBuilder()).append("Figur ").append(quadrillenPlan.getFiguren().indexOf(this) + 1).toString();
    }

    /**
     * The elapsed fraction of the ideal duration scales each track length: at 2500 of 5000 ms a
     * 40-long track gives a distance of 20. Horses are drawn from last to first, so lower-numbered
     * horses end up on top.
     */
    public void zeichneDich(Graphics2D g2d, long timeInMillis, boolean thumbnailMode, int diffToPlanInMsec)
    {
        double bruchteilGesamtzeitFaktor = (double)timeInMillis / (double)getIdealDauerInMsec();
        long overalltimeInMillis = getStartZeitInMsec() + timeInMillis;
        double tempSollZeit = quadrillenPlan.getSollZeitInMillis();
        for(int i = pferde.size() - 1; i >= 0; i--)
        {
            Pferd mypferd = (Pferd)pferde.get(i);
            double wegstrecke = bruchteilGesamtzeitFaktor * mypferd.getSpur().getLaenge();
            // At or past the plan's target time, or at a negative distance, only thumbnails still
            // draw the horse, with the deviation passed as 0.
            if(wegstrecke >= 0.0D && (double)overalltimeInMillis < tempSollZeit)
            {
                g2d.setColor(Color.BLACK);
                mypferd.zeichneDich(g2d, wegstrecke, overalltimeInMillis, thumbnailMode, diffToPlanInMsec);
            } else
            if(thumbnailMode)
                mypferd.zeichneDich(g2d, wegstrecke, overalltimeInMillis, thumbnailMode, 0);
        }

        // Drawn in a second pass so each horse's mypferd lies over every horse.
        for(int i = pferde.size() - 1; i >= 0; i--)
        {
            Pferd mypferd = ((Pferd)pferde.get(i)).mypferd;
            if(mypferd != null)
                mypferd.zeichneDich(g2d, false);
        }

        if(getQuadrillenPlan().getReitbahn().getParent().getGuiProperties().isReitbahnZeichneTextBoxes())
        {
            for(int i = 0; i < textBoxes.size(); i++)
                ((TextBox)textBoxes.get(i)).zeichneDich(g2d);

        }
    }

    public QuadrillenPlan getQuadrillenPlan()
    {
        return quadrillenPlan;
    }

    /**
     * The first figure, or one not in the plan's list, gets null.
     */
    public Figur getVorherigeFigur()
    {
        Vector figuren = quadrillenPlan.getFiguren();
        if(figuren.indexOf(this) > 0)
            return (Figur)figuren.get(figuren.indexOf(this) - 1);
        else
            return null;
    }

    public Figur getNaechsteFigur()
    {
        if(quadrillenPlan.getFiguren().indexOf(this) + 1 < quadrillenPlan.getFiguren().size())
            return (Figur)quadrillenPlan.getFiguren().get(quadrillenPlan.getFiguren().indexOf(this) + 1);
        else
            return null;
    }

    public void setQuadrillenPlan(QuadrillenPlan parent)
    {
        quadrillenPlan = parent;
    }

    public void setDauer(long pdauer)
    {
        dauer = pdauer;
    }

    /**
     * Averages the ideal track durations of moving horses without a leader; standing horses (track
     * length 0 or less) and followers are left out. Example: free horses at 4000 and 6000 ms plus
     * one follower give (4000 + 6000) / 2 = 5000, which is also stored in dauer.
     */
    public long getIdealDauerInMsec()
    {
        long retval = 0L;
        int size = 0;
        int haltenZaehler = 0;
        for(int i = 0; i < pferde.size(); i++)
        {
            Pferd mypferd = (Pferd)pferde.get(i);
            if(mypferd.getSpur().getLaenge() <= 0.0D)
            {
                haltenZaehler++;
                continue;
            }
            if(mypferd.getLeitPferd() == null)
            {
                retval += mypferd.getSpur().getIdealDauerInMsec();
                size++;
            }
        }

        // If all horses stand still, or there are none, the stored dauer is kept; if horses move
        // but all follow a leader, 0 is returned and dauer stays unchanged.
        if(haltenZaehler == pferde.size())
            retval = dauer;
        else
        if(size == 0)
            return 0L;
        else
            retval /= size;
        dauer = retval;
        return retval;
    }

    /**
     * Recursively sums the durations of all earlier figures; the first figure's missing
     * predecessor raises a NullPointerException that ends the chain with 0. Each step recomputes,
     * and so rewrites, those figures' dauer.
     */
    public long getStartZeitInMsec()
    {
        try
        {
            return getVorherigeFigur().getStartZeitInMsec() + getVorherigeFigur().getIdealDauerInMsec();
        }
        catch(NullPointerException npe)
        {
            return 0L;
        }
    }

    public double getGesamtSpurlaenge()
    {
        double retval = 0.0D;
        for(int i = pferde.size() - 1; i >= 0; i--)
            retval += ((Pferd)pferde.get(i)).getSpur().getLaenge();

        return retval;
    }

    /**
     * Matches by identity and returns -1 if the figure is not in its plan.
     */
    public int getNummer()
    {
        for(int i = 0; i < quadrillenPlan.getFiguren().size(); i++)
            if((Figur)quadrillenPlan.getFiguren().get(i) == this)
                return i;

        return -1;
    }

    /**
     * For the first figure the builder gets null, and the caught exception leaves
     * vorherigerFormationenDeklarator null.
     */
    public void alleSpurenNeuBerechnen()
    {
        aktuellerFormationenDeklarator = FormationenDeklarator.erzeugeFormationenDeklaratorVonFigur(this);

        try {
            vorherigerFormationenDeklarator = FormationenDeklarator.erzeugeFormationenDeklaratorVonFigur(getVorherigeFigur());
        } catch(Exception e) {
            vorherigerFormationenDeklarator = null;
        }

        // Horse i is paired with horse i of the previous figure, so that figure needs at least as
        // many horses.
        for(int i = 0; i < pferde.size(); i++)
        {
            if(getVorherigeFigur() != null)
            {
                Pferd vorherigesPferd = (Pferd)getVorherigeFigur().getPferde().get(i);
                GeradeSpurelement gse;
                // If element 0 is missing or not straight, a zero-length straight element heading
                // the way the previous horse ended is inserted first.
                try
                {
                    gse = (GeradeSpurelement)((Pferd)pferde.get(i)).getSpur().getSpurelement(0);
                }
                catch(Exception e)
                {
                    gse = new GeradeSpurelement(0.0D, vorherigesPferd.getRichtungsWinkel(), ((Pferd)pferde.get(i)).getSpur());
                    ((Pferd)pferde.get(i)).getSpur().insertSpurelement(gse, 0);
                }
                // Pinning heading and start point to the previous horse's end makes the track
                // continue where that horse stopped before it is recalculated.
                gse.setRichtung(vorherigesPferd.getRichtungsWinkel());
                gse.setExpliziterStartpunkt(vorherigesPferd.getSpur().getSpurEndPunkt());
            }
             ((Pferd)pferde.get(i)).getSpur().neuBerechnen();
        }
    }

    public int getAnzahlHufschlagVerlassenderPferde()
    {
        return anzahlHufschlagVerlassenderPferde;
    }

    /**
     * Recounts from zero the horses whose track leaves the arena.
     */
    public void warnungenBerechnen(int mindestabstand)
    {
        anzahlHufschlagVerlassenderPferde = 0;
        for(int i = 0; i < pferde.size(); i++)
        {
            Pferd currentPferd = getPferdMitNummer(i + 1);
            if(currentPferd.getSpur().verlaesstReitbahn())
                anzahlHufschlagVerlassenderPferde++;
        }

    }

    public Vector getTextBoxes()
    {
        return textBoxes;
    }

    public Vector getKollisionen()
    {
        return kollisionen;
    }

    public void setKollisionen(Vector kollisionen)
    {
        this.kollisionen = kollisionen;
    }

    public boolean isKombiniereMitNaechster()
    {
        return kombiniereMitNaechster;
    }

    public void setKombiniereMitNaechster(boolean kombiniereMitNaechster)
    {
        this.kombiniereMitNaechster = kombiniereMitNaechster;
    }

    /**
     * Position i holds horse number i+1.
     */
    private Vector pferde;
    /**
     * Milliseconds; set directly or stored by getIdealDauerInMsec.
     */
    private long dauer;
    private QuadrillenPlan quadrillenPlan;
    private Vector textBoxes;
    private int anzahlHufschlagVerlassenderPferde;
    /**
     * Set by alleSpurenNeuBerechnen; the next field holds the previous figure's declarator, or
     * null.
     */
    public FormationenDeklarator aktuellerFormationenDeklarator;
    public FormationenDeklarator vorherigerFormationenDeklarator;
    private Vector kollisionen;
    private boolean kombiniereMitNaechster;
    private String kommentar = "";

    public String getKommentar()
    {
        return kommentar;
    }

    public void setKommentar(String kommentar)
    {
        this.kommentar = kommentar;
    }

}
