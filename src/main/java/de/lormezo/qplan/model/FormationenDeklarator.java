/*
 * Keeps a figure's formation table as six parallel lists, one row per horse: horse number, leader
 * number (0 for none), row, column, and the synchron and komplementaer flags. Rows come from a
 * figure's horses or from addSet, go back onto a figure through wendeDichAufFigurAn, and are
 * edited in a Swing table through the AbstractTableModel methods. Rows sharing a positive leader
 * form one single formation, which getEinzelformation copies out. Every method indexes all six
 * lists at the same position, so they must stay the same length.
 */
package de.lormezo.qplan.model;

import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.table.AbstractTableModel;

public class FormationenDeklarator extends AbstractTableModel
{

    public FormationenDeklarator()
    {
        pferde = new Vector();
        leitPferde = new Vector();
        reihen = new Vector();
        spalten = new Vector();
        synchron = new Vector();
        komplementaer = new Vector();
    }

    /**
     * The search starts at 0, so the result is never negative: columns -2, 1, 3 give 3, while -2
     * and -1 give 0.
     */
    public double maximalColumn()
    {
        double retval = 0.0D;
        for(int i = 0; i < spalten.size(); i++)
            if(((Double)spalten.get(i)).doubleValue() > retval)
                retval = ((Double)spalten.get(i)).doubleValue();

        return retval;
    }

    /**
     * Never above 0: columns 1 and 2 give 0, while -2, 1, 3 give -2.
     */
    public double minimalColumn()
    {
        double retval = 0.0D;
        for(int i = 0; i < spalten.size(); i++)
            if(((Double)spalten.get(i)).doubleValue() < retval)
                retval = ((Double)spalten.get(i)).doubleValue();

        return retval;
    }

    /**
     * Ignores rows and columns, so the same pairing in another layout still matches. Only this
     * object's lengths are walked: a shorter list in the other ends in an index exception and
     * false. With all lists empty the result is true.
     */
    public boolean equalComposition(FormationenDeklarator andererFD)
    {
        try
        {
            for(int i = 0; i < pferde.size(); i++)
                if(!(pferde.get(i)).equals(andererFD.getPferde().get(i)))
                    return false;

            for(int i = 0; i < leitPferde.size(); i++)
                if(!(leitPferde.get(i)).equals(andererFD.getLeitPferde().get(i)))
                    return false;

            for(int i = 0; i < synchron.size(); i++)
                if(!(synchron.get(i)).equals(andererFD.getSynchron().get(i)))
                    return false;

            for(int i = 0; i < komplementaer.size(); i++)
                if(!(komplementaer.get(i)).equals(andererFD.getKomplementaer().get(i)))
                    return false;

            return true;
        }
        catch(Exception e)
        {
            return false;
        }
    }

    /**
     * Also compares columns and rows. It overloads rather than overrides Object.equals, so Vector
     * lookups such as indexOf do not use it.
     */
    public boolean equals(FormationenDeklarator andererFD)
    {
        try
        {
            for(int i = 0; i < pferde.size(); i++)
                if(!(pferde.get(i)).equals(andererFD.getPferde().get(i)))
                    return false;

            for(int i = 0; i < leitPferde.size(); i++)
                if(!(leitPferde.get(i)).equals(andererFD.getLeitPferde().get(i)))
                    return false;

            for(int i = 0; i < spalten.size(); i++)
                if(!(spalten.get(i)).equals(andererFD.getSpalten().get(i)))
                    return false;

            for(int i = 0; i < reihen.size(); i++)
                if(!(reihen.get(i)).equals(andererFD.getReihen().get(i)))
                    return false;

            for(int i = 0; i < synchron.size(); i++)
                if(!(synchron.get(i)).equals(andererFD.getSynchron().get(i)))
                    return false;

            for(int i = 0; i < komplementaer.size(); i++)
                if(!(komplementaer.get(i)).equals(andererFD.getKomplementaer().get(i)))
                    return false;

            return true;
        }
        catch(Exception e)
        {
            return false;
        }
    }

    /**
     * A horse without a leader makes getLeitPferd().getNummer() throw, which is stored as leader
     * 0. A null figure throws, which alleSpurenNeuBerechnen catches.
     */
    public static FormationenDeklarator erzeugeFormationenDeklaratorVonFigur(Figur figur)
    {
        FormationenDeklarator fd = new FormationenDeklarator();
        for(int i = 0; i < figur.getPferde().size(); i++)
        {
            Pferd mypferd = (Pferd)figur.getPferde().get(i);
            fd.pferde.add(new Integer(i + 1));
            try
            {
              int leitPferd = mypferd.getLeitPferd().getNummer();
              fd.leitPferde.add(new Integer(leitPferd));
            }
            catch(Exception e)
            {
              fd.leitPferde.add(new Integer(0));
            }
            fd.reihen.add(new Double(mypferd.getFormationsReihe()));
            fd.spalten.add(new Double(mypferd.getFormationsSpalte()));
            fd.synchron.add(new Boolean(mypferd.isFormationSynchron()));
            fd.getKomplementaer().add(new Boolean(mypferd.isFormationKomplementaer()));
        }
        return fd;
    }

    /**
     * Only leaders are cleared; row, column and flags stay on the horses.
     */
    public static void loescheAlleFormationenInFigur(Figur myfigur)
    {
      for(int i = 0; i < myfigur.getPferde().size(); i++)
      {
        myfigur.getPferdMitNummer(i + 1).setLeitPferd(null);
      }

    }

    /**
     * Only rows with a positive leader touch a horse, so horses in leader-0 rows keep whatever
     * leader they had. Row and column are parsed from their text form. Every horse and leader
     * number must exist in figure, or a null horse is used.
     */
    public void wendeDichAufFigurAn(Figur figur)
    {
        for(int i = 0; i < pferde.size(); i++)
        {
            Pferd mypferd = figur.getPferdMitNummer(((Integer)pferde.get(i)).intValue());
            if(((Integer)leitPferde.get(i)).intValue() > 0)
            {
              mypferd.setLeitPferd(figur.getPferdMitNummer(((Integer)leitPferde.get(i)).intValue()));
              mypferd.setFormationsSpalte(Double.parseDouble(spalten.get(i).toString()));
              mypferd.setFormationsReihe(Double.parseDouble(reihen.get(i).toString()));
              mypferd.setFormationSynchron(((Boolean)synchron.get(i)).booleanValue());
              mypferd.setFormationKomplementaer(((Boolean)komplementaer.get(i)).booleanValue());
            }
        }
    }

    /**
     * For a synchronous row the given row and column are dropped and 0.0 stored, as setValueAt
     * does when the flag is switched on.
     */
    public void addSet(int pferd, int leitpferd, double reihe, double spalte, boolean psynchron, boolean pkomplementaer)
    {
        pferde.add(new Integer(pferd));
        leitPferde.add(new Integer(leitpferd));
        synchron.add(new Boolean(psynchron));
        if(!psynchron)
        {
            reihen.add(new Double(reihe));
            spalten.add(new Double(spalte));
        } else
        {
            reihen.add(new Double(0.0D));
            spalten.add(new Double(0.0D));
        }
        komplementaer.add(new Boolean(pkomplementaer));
    }

    public Vector getPferde()
    {
        return pferde;
    }

    public void setPferde(Vector pferde)
    {
        this.pferde = pferde;
    }

    public Vector getLeitPferde()
    {
        return leitPferde;
    }

    public void setLeitPferde(Vector leitPferde)
    {
        this.leitPferde = leitPferde;
    }

    public Vector getReihen()
    {
        return reihen;
    }

    public void setReihen(Vector reihen)
    {
        this.reihen = reihen;
    }

    public Vector getSpalten()
    {
        return spalten;
    }

    public void setSpalten(Vector spalten)
    {
        this.spalten = spalten;
    }

    /**
     * The setters replace a list without checking its length, so callers must keep all six the
     * same size.
     */
    private Vector pferde;
    private Vector leitPferde;
    private Vector reihen;
    private Vector spalten;
    /**
     * Used in table columns 0 and 1; a row without a leader shows leader 0.
     */
    public static final String PFERD_LIST_PREFIX = "Pferd ";
    private Vector komplementaer;
    private Vector synchron;

    /**
     * Columns 2 and 3 come back as text, columns 4 and 5 as Boolean.
     */
    public Object getValueAt(int row, int col)
    {
        if(col == 0)
            return new String((new StringBuilder()).append(PFERD_LIST_PREFIX).append(pferde.get(row)).toString());
        if(col == 1)
            return new String((new StringBuilder()).append(PFERD_LIST_PREFIX).append(leitPferde.get(row)).toString());
        if(col == 2)
            return new String((new StringBuilder()).append("").append(spalten.get(row)).toString());
        if(col == 3)
            return new String((new StringBuilder()).append("").append(reihen.get(row)).toString());
        if(col == 4)
            return (Boolean)synchron.get(row);
        if(col == 5)
            return (Boolean)komplementaer.get(row);
        else
            return null;
    }

    /**
     * Counts distinct positive leaders: leaders 0, 1, 1, 3 give {1, 3}, so 2.
     */
    public int getAnzahlEinzelformationen()
    {
        boolean contains;
        Vector bestaetigteLeitPferde = new Vector();
        for(int i = 0; i < leitPferde.size(); i++)
        {
            Integer currentLeitPferd = (Integer)leitPferde.get(i);
            contains = false;
            if(currentLeitPferd.intValue() > 0)
            {
                for(int j = 0; j < bestaetigteLeitPferde.size(); j++)
                    if(currentLeitPferd.equals((Integer)bestaetigteLeitPferde.get(j)))
                        contains = true;

                if(!contains)
                    bestaetigteLeitPferde.add(new Integer(currentLeitPferd.intValue()));
                if(bestaetigteLeitPferde.size() == 0)
                    bestaetigteLeitPferde.add(new Integer(currentLeitPferd.intValue()));
            }
        }

       return bestaetigteLeitPferde.size();
    }

    /**
     * Takes the index-th distinct positive leader in order of first appearance and copies its
     * rows: with leaders 0, 1, 1, 3, index 0 gives the two rows led by horse 1. An index at or
     * past getAnzahlEinzelformationen throws.
     */
    public FormationenDeklarator getEinzelformation(int index)
    {
        boolean contains;
        Vector bestaetigteLeitPferde = new Vector();
        for(int i = 0; i < leitPferde.size(); i++)
        {
            Integer currentLeitPferd = (Integer)leitPferde.get(i);
            contains = false;
            if(currentLeitPferd.intValue() > 0)
            {
                for(int j = 0; j < bestaetigteLeitPferde.size(); j++)
                    if(currentLeitPferd.equals((Integer)bestaetigteLeitPferde.get(j)))
                        contains = true;

                if(!contains)
                    bestaetigteLeitPferde.add(new Integer(currentLeitPferd.intValue()));
                if(bestaetigteLeitPferde.size() == 0)
                    bestaetigteLeitPferde.add(new Integer(currentLeitPferd.intValue()));
            }
        }

        Integer leitPferd = (Integer)bestaetigteLeitPferde.get(index);

        FormationenDeklarator fd = new FormationenDeklarator();
        for(int i = 0; i < pferde.size(); i++)
        {
            if(leitPferde.get(i).equals(leitPferd))
            {
              // The copy has its own lists, so removing rows from it leaves this table unchanged.
              fd.getPferde().add(pferde.get(i));
              fd.getLeitPferde().add(leitPferde.get(i));
              fd.getSpalten().add(spalten.get(i));
              fd.getReihen().add(reihen.get(i));
              fd.getSynchron().add(synchron.get(i));
              fd.getKomplementaer().add(komplementaer.get(i));
            }
        }

        return fd;
    }

    /**
     * Takes a horse number, not a table row. The number must be present, since indexOf returns -1
     * otherwise and Vector.remove throws.
     */
    public void remove(int schattenPferdeNummer)
    {
        int toDelete = pferde.indexOf(new Integer(schattenPferdeNummer));
        pferde.remove(toDelete);
        spalten.remove(toDelete);
        reihen.remove(toDelete);
        leitPferde.remove(toDelete);
        synchron.remove(toDelete);
        komplementaer.remove(toDelete);
    }

    /**
     * Leader 0 never matches, as only positive leaders form a formation. Each check rebuilds the
     * leader list and the formation from scratch.
     */
    public FormationenDeklarator getEinzelFormationFuerLeitpferd(int leitpferdeNummer)
    {
      Integer integerValue = new Integer(leitpferdeNummer);
      for(int i = 0; i < getAnzahlEinzelformationen(); i++)
        if(getEinzelformation(i).getLeitPferde().get(0).equals(integerValue))
          return getEinzelformation(i);
      return null;
    }

    public int getRowCount()
    {
        return pferde.size();
    }

    public int getColumnCount()
    {
        return 6;
    }

    public String getColumnName(int col)
    {
        if(col == 0)
            return "Pferd";
        if(col == 1)
            return "Leitpferd";
        if(col == 2)
            return "Spalte";
        if(col == 3)
            return "Reihe";
        if(col == 4)
            return "Synchron";
        if(col == 5)
            return "Komplement\344r";
        else
            return null;
    }

    /**
     * Horse and leader numbers are read-only in the table; column, row and both flags can be
     * edited.
     */
    public boolean isCellEditable(int row, int col)
    {
        if(col == 0)
            return false;
        return col != 1;
    }

    /**
     * Reads row 0, so the model must have a row when a table asks.
     */
    public Class getColumnClass(int c)
    {
        return getValueAt(0, c).getClass();
    }

    /**
     * Columns 0 and 1 are reached only by direct calls. Text that does not parse shows a warning
     * dialog and leaves the entry unchanged.
     */
    public void setValueAt(Object object, int row, int col)
    {
        try
        {
            if(col == 0)
            {
                Integer obj = new Integer(Integer.parseInt(object.toString()));
                pferde.setElementAt(obj, row);
            }
            if(col == 1)
            {
                Integer obj = new Integer(Integer.parseInt(object.toString()));
                leitPferde.setElementAt(obj, row);
            }
            if(col == 2)
            {
                Double obj = new Double(Double.parseDouble(object.toString()));
                spalten.setElementAt(obj, row);
            }
            if(col == 3)
            {
                Double obj = new Double(Double.parseDouble(object.toString()));
                reihen.setElementAt(obj, row);
            }
            // Boolean.parseBoolean never throws. Switching synchron on resets that row's column
            // and row to 0.0.
            if(col == 4)
            {
                Boolean obj = new Boolean(Boolean.parseBoolean(object.toString()));
                synchron.setElementAt(obj, row);
                if(Boolean.parseBoolean(object.toString()))
                {
                    spalten.setElementAt(new Double(0.0D), row);
                    reihen.setElementAt(new Double(0.0D), row);
                }
            }
            if(col == 5)
            {
                Boolean obj = new Boolean(Boolean.parseBoolean(object.toString()));
                komplementaer.setElementAt(obj, row);
            }
        }
        catch(Exception e)
        {
            JOptionPane.showMessageDialog(null, "Bitte geben Sie eine ganze Zahl ein!", "Achtung", 2);
        }
    }

    public Vector getKomplementaer()
    {
        return komplementaer;
    }

    public void setKomplementaer(Vector komplementaer)
    {
        this.komplementaer = komplementaer;
    }

    public Vector getSynchron()
    {
        return synchron;
    }

    public void setSynchron(Vector synchron)
    {
        this.synchron = synchron;
    }
}
