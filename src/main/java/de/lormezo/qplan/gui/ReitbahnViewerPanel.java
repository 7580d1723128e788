/*
 * Plays back a quadrille plan: paint shows the arena and the state of the figures at timeInMillis.
 * That time is optionally mapped through a Messreihe to plan time, capped just below the plan's
 * target time, and located in the figure sequence by summing each figure's ideal duration. The
 * matching figure draws itself with the time offset into it. Thumbnail mode skips the arena and
 * temporarily turns off stylised horse notation in the shared GUI properties, restoring it
 * afterward. Key presses go to a single RVKeyListener, and resizing rescales through the base
 * class.
 */
package de.lormezo.qplan.gui;

import de.lormezo.qplan.model.Figur;
import de.lormezo.qplan.model.Messreihe;
import de.lormezo.qplan.model.QuadrillenPlan;
import de.lormezo.qplan.model.QuickPferdeDatum;
import de.lormezo.qplan.model.Spurelement;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

public class ReitbahnViewerPanel extends ReitbahnPanel {
    private QuadrillenPlan qplan;
    
    private long timeInMillis;
    
    private boolean thumbnailMode=false;

    
    /** Creates a new instance of ReitbahnViewerPanel */
    public ReitbahnViewerPanel(QuadrillenPlan qplan) {
        
       
        // transx and transy take the margin before doScaling, and reitbahn must be assigned before
        // it runs.
        transx=randbreite;
        transy=randbreite;
     
         this.qplan=qplan;
        reitbahn=qplan.getReitbahn();
        this.timeInMillis = 0;

        initComponents();
        doScaling();
      
    }
    
  
    public void setTimeInMillis(long time) {
       this.timeInMillis = time; 
    }
    
    public long getTimeInMillis() {
        return timeInMillis;
    }
    
    /** Liefert das Spurelement, auf dem sich das Pferd mit der Nummer
    * pferdenummer zur Zeit time befindet.
    */
    public Spurelement spurelementAt(int pferdenummer, long time) {
         
        // pferdenummer is 1-based. The entry index is time divided by the sampling interval, so
        // with an interval of 100 ms, time 1250 selects entry 12.
        Vector qsd = (Vector)qplan.getQuickSimulationData().get(pferdenummer-1);
        return ((QuickPferdeDatum) qsd.get((int) (time/GlobalProperties.qpdIntervallInMsec))).sele;
        
    }
    
    public Figur getFigurAt(long time) {
        // Figure durations 3000 and 5000 map time 2999 to the first figure and 3000 to the second,
        // since the running end 8000 exceeds it. Time 0 returns the first figure at once, and a
        // time past the total also yields the first figure, which is the initial value.
        long zeitzaehler=0;
        Figur mysit = (Figur) qplan.getFiguren().get(0);
        if (time ==0 ) return mysit;
        for (int i=0; i < qplan.getFiguren().size(); i++) {
           long sitDauer = ((Figur) qplan.getFiguren().get(i)).getIdealDauerInMsec();
           zeitzaehler+=sitDauer;
           if (zeitzaehler > time) { mysit = (Figur) qplan.getFiguren().get(i); break; }
        }
        return mysit;
    }
    
     public Figur getFigur() {  return getFigurAt(timeInMillis); }

    /**
     * Die eigentliche Zeichenroutine. Abh\u00e4ngig von der aktuellen Zeit werden die
     * entsprechenden Ausschnitte gezeichnet.
     *
     */
    public void paint(Graphics g) {
        long showtimeInMillis = timeInMillis;
        if (messreihe != null) {
            // Without a Messreihe, timeInMillis is already plan time.
            showtimeInMillis = messreihe.translateFromMessreiheToPlanTime(timeInMillis);
        }
        // Clamps to one millisecond before the target time, so a target of 60000 and a time of
        // 75000 show 59999.
        if (showtimeInMillis >= qplan.getSollZeitInMillis()) {
            showtimeInMillis = qplan.getSollZeitInMillis() - 1;
        }
      
        Graphics2D g2d = (Graphics2D) g;

        g2d.setColor(Color.white);
        g2d.fillRect(0, 0, zeichenBreite, zeichenHoehe);
        g2d.setBackground(Color.white);

        g2d.setColor(Color.black);
        doScalingBeforeRendering(g2d);

        g2d.setColor(Color.black);
        
        // Saves the shared flag so that paint can restore it at the end.
        boolean resetStilisiert=qplan.getGuiProperties().isStilisierteNotationPferd();
        if (thumbnailMode && resetStilisiert)
            qplan.getGuiProperties().setStilisierteNotationPferd(false); 
                        
        if (!thumbnailMode) reitbahn.zeichneDich(g2d,bahnbezeichnungFontSize);
                
       long zeitzaehler=0;
        for (int i=0; i < qplan.getFiguren().size(); i++) {
           long sitDauer = ((Figur) qplan.getFiguren().get(i)).getIdealDauerInMsec();
           zeitzaehler+=sitDauer;
           // A figure matches when its cumulative end exceeds the time. With durations 3000 and
           // 5000 and time 4000, the second figure is drawn at offset 1000. If no figure matches,
           // only the arena is drawn.
           if (zeitzaehler > showtimeInMillis) {
               // in der folgenden Figur befindet sich die angeforderte Zeit
               Figur mysit = (Figur) qplan.getFiguren().get(i);
                mysit.zeichneDich(g2d, showtimeInMillis-(zeitzaehler-sitDauer), thumbnailMode,diffToPlanInMsec);
                break;
           }
        }
        
        // Runs after drawing in every mode, so other users of the GUI properties never see the
        // thumbnail change.
        qplan.getGuiProperties().setStilisierteNotationPferd(resetStilisiert);

    }
     
  private void initComponents() {
        setLayout(new BorderLayout());
        
        

        setBackground(new Color(255, 255, 255));
        addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent evt) {
                formComponentResized(evt);
            }
        });
      
        addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                formKeyPressed(evt);
            }
        });
          
     }
    
    private void formKeyPressed(KeyEvent evt) {
        // setRVKeyListener must have been called before a key arrives, because the event goes
        // straight to this field.
        myRvKeyListener.keyPressed(evt);
    }
    
    RVKeyListener myRvKeyListener;
    
    public interface RVKeyListener {
        void keyPressed(KeyEvent evt);
    }
    
    public void setRVKeyListener(RVKeyListener myRvKeyListener) {
        this.myRvKeyListener=myRvKeyListener;
    }
        
     private void formComponentResized(ComponentEvent evt) {
              reitbahnResizedEvent(evt);
        }
     

    /**
     * Gibt an, ob der Zeichenroutine die Details f\u00fcr eine bessere Erkennbarkeit
     * der Notation genommen werden.
     */
    public boolean isThumbnailMode () { return thumbnailMode; }
        
    /**
     * Nimmt der Zeichenroutine die Details f\u00fcr eine bessere Erkennbarkeit der
     * Notation.
     *
     * @param thumbnailMode Anschaltung des Thumbnailmodes
     */
    public void  setThumbnailMode (boolean thumbnailMode) {
          this.thumbnailMode = thumbnailMode;
    }
    
    private int diffToPlanInMsec=0;
    public int getDiffToPlanInMsec() { return diffToPlanInMsec; }
    /**
     * The difference is handed to each figure's zeichneDich during paint.
     */
    public void setDiffToPlanInMsec(int diffToPlanInMsec) { this.diffToPlanInMsec = diffToPlanInMsec; }
    
    private Messreihe messreihe;
    
    public Messreihe getMessreihe() {
        return messreihe;
    }
    
    public void setMessreihe(Messreihe messreihe) {
        this.messreihe=messreihe;
    }
    
    public double getMinimumZoomFaktor() {
        try{
            Dimension d = getParent().getSize();
            // This is the arena height over the parent's height. Any exception, for example when
            // there is no parent yet, yields 0.0.
            return (double) reitbahn.getHoehe() / d.height;
        } catch (Exception e) { return 0.0; }
    }
   
}
