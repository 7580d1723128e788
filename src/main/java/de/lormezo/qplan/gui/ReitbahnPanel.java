/*
 * Abstract base for panels that draw a Reitbahn with a margin of randbreite around it. It keeps
 * the mapping between panel pixels and arena coordinates in scalex, scaley, transx and transy.
 * doScalingBeforeRendering applies this mapping to the Graphics2D on each paint and stores the
 * per-pixel factors, which mouseToReitbahnCoord, locationOnScreen and locationOnReitbahn then use.
 * Subclasses set reitbahn, transx and transy, then call doScaling to derive the font sizes and the
 * drawing size. checkHufschlag asks through a modal dialog whether a horse may leave the arena.
 */
package de.lormezo.qplan.gui;

import de.lormezo.qplan.model.Figur;
import de.lormezo.qplan.model.Pferd;
import de.lormezo.qplan.model.Reitbahn;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

public abstract class ReitbahnPanel extends JPanel {
    
   public abstract Figur getFigur();
   
  Reitbahn reitbahn;
  int bahnbezeichnungFontSize;

  
    boolean previewMode=false;
    
    
   int pferdenummerFontSize;
   
    boolean zeichneLinien = true;
    boolean zeichneBahnbezeichnungen = true;
    
    int randbreite=120;
    int zeichenBreite,zeichenHoehe;
    /**
     * scalex and scaley are arena units per panel pixel. transx and transy are the margin offset
     * in arena units.
     */
    double scalex,scaley,transx,transy;
    
    public void doScaling() {
      
       bahnbezeichnungFontSize = 90*reitbahn.breite/reitbahn.hoehe * (reitbahn.hoehe/reitbahn.breite);
       pferdenummerFontSize=bahnbezeichnungFontSize * 2 / 3;
       scalex=(double)reitbahn.getBreite()/getWidth();
       scaley=scalex;
       // The drawing is the arena plus the margin on both sides. For example, breite 2000 with
       // randbreite 120 gives 2240.
       zeichenBreite = reitbahn.getBreite() + 2*randbreite;
       zeichenHoehe = reitbahn.getHoehe() + 2*randbreite;
        
    
    }
    
    void reitbahnResizedEvent(ComponentEvent evt) {
        
        // The two aspect ratios decide which side limits the fit. A drawing of 2240x4240 (ratio
        // about 1.89) in a 400x600 panel (ratio 1.5) is height-bound, so scaley is 4240/600, about
        // 7.07. The next paint overwrites these values.
        double factorReitbahn = (double) zeichenHoehe/zeichenBreite;

        bahnbezeichnungFontSize = 90*reitbahn.breite/reitbahn.hoehe * (reitbahn.hoehe/reitbahn.breite);
        double factorPanel= (double) getHeight()/getWidth();
        pferdenummerFontSize=bahnbezeichnungFontSize * 2 / 3;

        if (factorReitbahn>factorPanel) {
            scaley = (double) ( zeichenHoehe ) / getHeight();
            scalex = scaley;
        } else {
            scalex = (double) ( zeichenBreite) / getWidth();
            scaley = scalex;
        }

    }
    
    public Point locationOnScreen(Point point) {
       // Despite the name, this converts panel pixels to arena coordinates with the same formula
       // as locationOnReitbahn. Only in preview mode are previewX and previewY subtracted instead
       // of the translation.
       Point mypoint =  new Point( (int) ( point.x * scalex - transx),(int) (point.y * scaley - transy));
       if (isPreviewMode())
               mypoint=new Point( (int) ( point.x * scalex - previewX),(int) (point.y * scaley - previewY));
       return mypoint;
    }
    
    public Point locationOnReitbahn(Point point) {
       return new Point( (int) ( point.x * scalex - transx),(int) (point.y * scaley - transy));

    }
    
    public void setPreviewMode(boolean pm) {
        previewMode=pm;
    }
    
    public boolean isPreviewMode() {
        return previewMode;
    }
    
    public double previewX=0, previewY=0;
    
        public void doScalingBeforeRendering(Graphics2D g2d) {
        
        double factorReitbahn = (double) zeichenHoehe/zeichenBreite;
        double factorPanel= (double) getHeight()/getWidth();
        double preview=1;
        if (previewMode) preview=0.5;
        if   (factorReitbahn>factorPanel) {
            // The extent used is transx plus the drawing height. With transx 120, zeichenHoehe
            // 4240 and a panel height of 600, the graphics are scaled by 600/4360, about 0.138,
            // and scaley is stored as about 7.27.
            g2d.scale((getHeight())/(transx+zeichenHoehe)*preview,(getHeight())/(transx+zeichenHoehe)*preview);
            scaley = (transx+ zeichenHoehe)/getHeight()*preview;
            scalex = scaley;
        } else {
            g2d.scale((getWidth())/(transx+zeichenBreite)*preview,(getWidth())/(transx+zeichenBreite)*preview);
            scalex = (transx+zeichenBreite) /getWidth()*preview;
            scaley = scalex;
        }
        // Preview mode shifts the origin to the middle of the drawing and records that shift for
        // the coordinate conversions.
        if (previewMode) {
            g2d.translate((int)transx+zeichenBreite/2.0,(int) transy+ zeichenHoehe/2.0);
            previewX=transx+zeichenBreite/2.0;
            previewY=transy+zeichenHoehe/2.0;
        }
        else g2d.translate((int)transx,(int) transy);
    }
      
       /**
        * Returns true unless three things hold: the leave dialog is enabled in the global
        * properties, the horse's head point lies outside the rectangle from (0,0) to breite x
        * hoehe, and the user closes the modal dialog with cancel. The call blocks while the dialog
        * is open.
        */
       public static boolean checkHufschlag( Pferd pferd , ReitbahnEditorPanel reitbahnPanel) {
        if (reitbahnPanel.getQuadrillenEditor().getQuadrillenPlanerDesktop().getGlobalProperties().isDesktopZeigeVerlassenDialog() )
        {
            if (!new Rectangle(reitbahnPanel.getReitbahn().getBreite(),reitbahnPanel.getReitbahn().getHoehe()).contains(pferd.getKopfPunkt()))
                         {
                             ReitbahnVerlassenDialog rvd = new ReitbahnVerlassenDialog(reitbahnPanel.getQuadrillenEditor().getParentJFrame(), reitbahnPanel);
                             rvd.setVisible(true);
                             if (rvd.getReturnStatus() == ReitbahnVerlassenDialog.RET_CANCEL) return false;
                         }
        }
        return true;
    }
    
      public Point mouseToReitbahnCoord(MouseEvent evt) {
                // Truncates to int after scaling. With scalex 7.27, transx 120 and mouse x 100,
                // the result is 727 - 120 = 607. Preview mode multiplies the scaled point by a
                // further 4 and subtracts previewX and previewY.
                Point mypoint = new Point((int)(evt.getPoint().x*scalex-transx),(int)(evt.getPoint().y*scaley - transy) );
                if (isPreviewMode())
                  mypoint = new Point((int)(evt.getPoint().x*scalex*4-previewX),(int)(evt.getPoint().y*scaley*4 - previewY) );

                return mypoint;
    }
      

      
  private void formComponentResized(ComponentEvent evt) {
            // Only a positive zoom factor changes the preferred size, and the default of 0 skips
            // it. With hoehe 4000 and zoom 10, the preferred height is 400.
            if (zoomFaktor>0) {
            setPreferredSize(new Dimension((int) (reitbahn.getBreite()/zoomFaktor), (int) (reitbahn.getHoehe()/ zoomFaktor)));
            getRootPane().setPreferredSize(new Dimension((int) (reitbahn.getBreite()/zoomFaktor), (int) (reitbahn.getHoehe() / zoomFaktor)));
            revalidate();
            repaint();
            }
            reitbahnResizedEvent(evt);
        }
        
         
    public void resize() {
        // Passes a null event, which reitbahnResizedEvent never reads.
        formComponentResized(null);
    }
    
    protected double zoomFaktor=0.0;
    
    /**
     * Computed from the current size rather than from the field set by setZoomFaktor. A height of
     * 400 over hoehe 4000 gives 0.1.
     */
    public double getZoomFaktor() {
       Dimension d =getSize();
      return d.getHeight()/reitbahn.getHoehe(); 
      
    }
    
    public void setZoomFaktor(double zoomFaktor) {
        this.zoomFaktor = zoomFaktor;
    }

}
