/*
 * Table model for reviewing one measurement series. It has one row per Spurelement of mr and six
 * columns: figure number, element number, target time, measured time, percentage match and an
 * editable accept choice. The choices live in spurelementAkzeptieren, a Vector kept index-parallel
 * to mr's Spurelemente and to its per-element durations. The constructor fills it with ERGAENZEN,
 * then sinnvolleVorbelegung downgrades implausible rows to NICHTVERWENDEN. Target time and
 * percentage are recomputed on every getValueAt, using the same fallback rules as the
 * preselection.
 */
package de.lormezo.qplan.gui;

import de.lormezo.qplan.model.HandWendung;
import de.lormezo.qplan.model.Messreihe;
import de.lormezo.qplan.model.Spurelement;

import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

public class MessreihenAkzeptierenTableModel extends AbstractTableModel{
    Messreihe mr;
    public final static String NICHTVERWENDEN = "Nicht verwenden";
    public final static String ERGAENZEN = "Ergänzen";
    public final static String ERSETZEN = "Ersetzen";
    
    /** Creates a new instance of MessreihenAkzeptierenTableModel */
    public MessreihenAkzeptierenTableModel(Messreihe mr, JTable jtable) {
        this.mr = mr;
        this.allesErgaenzen();
        this.sinnvolleVorbelegung();

    }
    
    /**
     * Each of these three methods replaces the Vector with a new one holding one entry per
     * element; a reference obtained earlier from getSpurelementAkzeptieren keeps the old values.
     */
    public void allesErgaenzen(){
        spurelementAkzeptieren = new Vector();
        for (int i=0;i<mr.getSpurelemente().size();i++){
            spurelementAkzeptieren.add(ERGAENZEN);
        }
    }
    
    public void allesErsetzen(){
        spurelementAkzeptieren = new Vector();
        for (int i=0;i<mr.getSpurelemente().size();i++){
            spurelementAkzeptieren.add(ERSETZEN);
        }
    }
    
    public void keinesVerwenden(){
        spurelementAkzeptieren = new Vector();
        for (int i=0;i<mr.getSpurelemente().size();i++){
            spurelementAkzeptieren.add(NICHTVERWENDEN);
        }
    }
    
    /**
     * Minimum measured duration in ms that a row must reach to stay accepted; changing it through
     * the setter only affects later calls of sinnvolleVorbelegung.
     */
    long mindestdauerZumAkzeptieren = 2000;
    
    /**
     * This method only ever sets entries to NICHTVERWENDEN and never restores them, so after
     * allesErsetzen plausible rows keep ERSETZEN. The Vector must already hold one entry per
     * element, otherwise setElementAt throws.
     */
    public void sinnvolleVorbelegung(){
        // Alle Spurelemente durchlaufen und den Prozentualen Ist-Soll Zustand
        // vergleichen und bei Bedarf Markieren
        for (int i=0;i<mr.getSpurelemente().size();i++){
            Spurelement mysele = (Spurelement)mr.getSpurelemente().get(i);
            long idealDauer=0;
            idealDauer = mysele.getIdealDauerInMSec();
            if (idealDauer==0){  // IdealDauerInMSec ist keiner Speichert. => Handwendung evtl Paraden
                if (mysele.getClass().equals(HandWendung.class)){
                    idealDauer = ((HandWendung)mysele).getDauerInMs();
                }
                // When the horse's gait symbol is 1, the figure's ideal duration is used,
                // overriding any HandWendung value set just above.
                if (mysele.getParent().getPferd().getGangartSymbol()==1){
                    idealDauer = mysele.getParent().getPferd().getFigur().getIdealDauerInMsec();
                }
            }
            int abweichung = 0;
            try{
                // Ratio of target to measured time in percent, truncated: a target of 4000 ms and
                // a measured 5000 ms give 80. Floating-point division does not throw on a zero
                // measured time. 4000/0 becomes Infinity, cast to Integer.MAX_VALUE, and 0/0
                // becomes NaN, cast to 0; both are caught by the test below.
                abweichung = (int)(((double)idealDauer/ (double)((Long)mr.getDauerProSpurelement().get(i)).longValue())*100.0);
            }
            catch(ArithmeticException e){
                abweichung=0;
            }

            // A row stays accepted only with a match from 50 to 200 percent and a measured time of
            // at least mindestdauerZumAkzeptieren. A target of 4000 with a measured 1500 gives 266
            // and is rejected, as is any element whose target resolves to 0.
            if (abweichung==0 || abweichung >200 || abweichung <50 || (Long)mr.getDauerProSpurelement().get(i)<mindestdauerZumAkzeptieren){
                spurelementAkzeptieren.setElementAt(NICHTVERWENDEN,i);
            }
        }
    }
    
    /**
     * Only the accept column stores edits; no table change event is fired here.
     */
    public void setValueAt(Object object, int row, int colIndex) {
        if (colIndex==5){
            spurelementAkzeptieren.setElementAt(object,row);
        }
        
    }
    
    public String getColumnName(int col){
        if (col==0){
            return "Figur";
        }
        if (col==1){
            return "Spurelement";
        }
        if (col==2){
            return "Sollzeit";
        }
        if (col==3){
            return "Ist-Zeit";
        }
        if (col==4){
            return "Übereinstimmung";  // in Prozent
        }
        if (col==5){
            return "Akzeptieren";
        }
        return null;
    }
    
    
    public boolean isCellEditable(int rowIndex, int colIndex) {
        if (colIndex==5){
            return true;
        }
        return false;
    }
    
    /**
     * Recomputes the target duration with the same fallback as sinnvolleVorbelegung, so the
     * displayed percentage matches the one used for preselection.
     */
    public Object getValueAt(int row, int col) {
        // Ermitteln welches Spurelement
        Spurelement mysele = (Spurelement)mr.getSpurelemente().get(row);
        long idealDauer=0;

        idealDauer = mysele.getIdealDauerInMSec();
        if (idealDauer==0){  // IdealDauerInMSec ist keiner Speichert. => Handwendung evtl Paraden
            if (mysele.getClass().equals(HandWendung.class)){
                idealDauer = ((HandWendung)mysele).getDauerInMs();
            }
            if (mysele.getParent().getPferd().getGangartSymbol()==1){
                idealDauer = mysele.getParent().getPferd().getFigur().getIdealDauerInMsec();
            }

        }

        if (col==0){
            // Figure and element numbers are shown one-based.
            return new Integer(mysele.getParent().getPferd().getFigur().getNummer()+1);
        }
        if (col==1){
            return new Integer(mysele.getParent().getSpurelemente().indexOf(mysele)+1);
        }
        if (col==2){
            // Integer division truncates to tenths before scaling: 4567 ms gives 4567 / 100 = 45,
            // then 4.5, shown as 4.5s.
            return new String(idealDauer/100L/10.0+"s");
        }
        if (col==3){
            return new String(((Long)mr.getDauerProSpurelement().get(row)).longValue()/100L/10.0+"s");
        }
        int abweichung = 0;
        try{
            abweichung = (int)(((double)idealDauer/ (double)((Long)mr.getDauerProSpurelement().get(row)).longValue())*100.0);
        }
        catch(ArithmeticException e){
            abweichung=0;
        }

        if (col==4){
            return new String(abweichung+"%");
        }
        if (col==5){
            return spurelementAkzeptieren.get(row);
        }
        return null;
    }
    
    public int getRowCount() {
        return mr.getSpurelemente().size();
    }
    
    public int getColumnCount() {
        return 6;
    }
    private Vector spurelementAkzeptieren;

    public Vector getSpurelementAkzeptieren() {
        return spurelementAkzeptieren;
    }

    public void setSpurelementAkzeptieren(Vector spurelementAkzeptieren) {
        this.spurelementAkzeptieren = spurelementAkzeptieren;
    }

    public Messreihe getMessreihe() {
        return mr;
    }

    public long getMindestdauerZumAkzeptieren() {
        return mindestdauerZumAkzeptieren;
    }

    public void setMindestdauerZumAkzeptieren(long mindestdauerZumAkzeptieren) {
        this.mindestdauerZumAkzeptieren = mindestdauerZumAkzeptieren;
    }
    
}
