/*
 * Lets the user select graphic objects lying on the reitbahn and move, scale or rotate them with
 * the mouse. A press or click converts the mouse point to arena coordinates, hit-tests every
 * object with centerContains, stores the hit in selektierteGrafik and makes the dialog jd refresh
 * its list. Dragging changes the selected object according to operationMode, which the caller sets
 * with setOperationMode, while plain mouse moves only change the cursor. paint draws the arena and
 * then the bounds of the selection, and through doScalingBeforeRendering it also refreshes the
 * inherited scale factors that every mouse-to-arena conversion depends on.
 */
package de.lormezo.qplan.gui;

import de.lormezo.qplan.model.Figur;
import de.lormezo.qplan.model.QuadrillenPlan;
import de.lormezo.qplan.model.springen.ReitbahnGrafikObjekt;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.geom.Point2D;

public class ReitbahnGrafikEditorPanel extends ReitbahnPanel {

    QuadrillenPlan qplan;
    DarstellungJDialog jd;

    /**
     * transx and transy are set to the margin before doScaling runs, and reitbahn must be assigned
     * first because doScaling reads its size.
     */
    public ReitbahnGrafikEditorPanel(QuadrillenPlan qplan, DarstellungJDialog jd) {
        this.jd=jd;
        this.qplan=qplan;
        transx=randbreite;
        transy=randbreite;
     
        reitbahn=qplan.getReitbahn();
        
        initComponents();
        doScaling();
    }
  
    /**
     * The editor shows no figure, so the abstract getFigur always yields null here.
     */
    public Figur getFigur() { return null; }
    
    public void paint(Graphics g) {
        
        Graphics2D g2d = (Graphics2D) g;
       
        g2d.setColor(Color.white);
        // The fill happens before the transform is set, so it covers the drawing size in raw panel
        // pixels.
        g2d.fillRect(0,0,zeichenBreite,zeichenHoehe);
        g2d.setBackground(Color.white);
      
        g2d.setColor(Color.black);
        // Besides setting the transform, this call stores the scalex and scaley factors that
        // mouseToReitbahnCoord uses, so mouse mapping follows the most recent paint.
        doScalingBeforeRendering(g2d);
        
        g2d.setColor(Color.black);
        reitbahn.zeichneDich(g2d,bahnbezeichnungFontSize);

        if (selektierteGrafik!=null)
        {
            selektierteGrafik.zeichneBounds(g2d);
        }
        

    }

    private void initComponents() {
        setLayout(new GridLayout(1, 1));
        
          addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseDragged(java.awt.event.MouseEvent evt) {
                formMouseDragged(evt);
            }
            public void mouseMoved(java.awt.event.MouseEvent evt) {
                formMouseMoved(evt);
            }
        });
         addMouseListener(new MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                formMouseClicked(evt);
            }
            public void mousePressed(java.awt.event.MouseEvent evt) {
                formMousePressed(evt);
            }
         });
        
      }

    private void formMousePressed(java.awt.event.MouseEvent evt) {
        // No loop break: when several objects contain the point, the last one in the list ends up
        // selected. A miss leaves the previous selection in place.
        for (int i=0; i<reitbahn.getGrafikObjekte().size(); i++)
        {
          ReitbahnGrafikObjekt rgo = (ReitbahnGrafikObjekt) reitbahn.getGrafikObjekte().get(i);
           if (rgo.centerContains(mouseToReitbahnCoord(evt)))
              {
                setCursor(new Cursor(Cursor.MOVE_CURSOR));
                if (rgo != selektierteGrafik) setSelektierteGrafik(rgo);
              }
        }
        jd.listeAktualisieren();
    }    
    
    private void formMouseClicked(java.awt.event.MouseEvent evt) {
       setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
       // The selection is cleared first, so a click on empty space deselects everything, and the
       // repaint then removes the drawn bounds.
       selektierteGrafik=null;
       for (int i=0; i<reitbahn.getGrafikObjekte().size(); i++)
        {
           ReitbahnGrafikObjekt rgo = (ReitbahnGrafikObjekt) reitbahn.getGrafikObjekte().get(i);
           if (rgo.centerContains(mouseToReitbahnCoord(evt)))
              {
                setCursor(new Cursor(Cursor.MOVE_CURSOR));
                setSelektierteGrafik(rgo);
              }
        }
       jd.listeAktualisieren();
       repaint();
    }
    

    
    private void formMouseDragged(java.awt.event.MouseEvent evt) {
        

       // Without a selection a drag does nothing, not even a repaint.
       if (selektierteGrafik!=null)
       {



           Point punkt;
           punkt=mouseToReitbahnCoord(evt);
           
           if (operationMode==MOVE_OPERATION_MODE)
           {
                // Centres the object on the mouse. For example, width 40 and mouse x 100 give
                // positionX 80.
                selektierteGrafik.setPositionX(punkt.x - (selektierteGrafik.getBounds().getWidth()/2));
                selektierteGrafik.setPositionY(punkt.y - (selektierteGrafik.getBounds().getHeight()/2));
           }

              
            // The factor is the distance from the top-left corner of the bounds to the mouse,
            // divided by the length of the diagonal. Bounds at (0,0) of size 30x40 have a diagonal
            // of 50, so a mouse at (60,80), at distance 100, gives a factor of 2.
            Point2D.Double startpunkt = new Point2D.Double(selektierteGrafik.getBounds().getX(),selektierteGrafik.getBounds().getY());
            Point2D.Double endpunkt = new Point2D.Double(selektierteGrafik.getBounds().getWidth()+startpunkt.x,selektierteGrafik.getBounds().getHeight()+startpunkt.y);
            double distanzMaus =  startpunkt.distance(punkt);
            double distanzJetzt = startpunkt.distance(endpunkt);
            double faktor = distanzMaus/distanzJetzt;
            
            
            if (operationMode==LINEARSCALE_OPERATION_MODE)
            {
                // The factor is applied to the current X scale and written to both axes, so any
                // separate Y scale is replaced by the X-based value.
                faktor=faktor * selektierteGrafik.getSkaliereX();
                if (faktor != 0) selektierteGrafik.setSkaliereX( faktor );
                if (faktor != 0) selektierteGrafik.setSkaliereY( faktor);
            }
            
           
            if (operationMode==SCALEX_OPERATION_MODE)
            {
                
                // This is the ratio of the mouse's horizontal offset from the left edge to the
                // width. With width 50 and the mouse 25 to the right of the left edge, the scale
                // halves. A mouse left of the edge gives a negative scale.
                faktor = selektierteGrafik.getSkaliereX() * ((startpunkt.getX() - punkt.getX()) / (startpunkt.getX()-endpunkt.getX()));
                if (faktor != 0) selektierteGrafik.setSkaliereX( faktor );
                
            }
            
            if (operationMode==SCALEY_OPERATION_MODE)
            {
                
                faktor = selektierteGrafik.getSkaliereY() * ((startpunkt.getY() - punkt.getY()) / (startpunkt.getY()-endpunkt.getY()));
                if (faktor != 0) selektierteGrafik.setSkaliereY( faktor );
                
            }
            
            if (operationMode==ROTATE_OPERATION_MODE)
            {
                
                // The angle, in radians via atan2, points from the mouse to the bottom-right
                // corner of the bounds.
                selektierteGrafik.setRotation(Math.atan2(endpunkt.y - punkt.y, endpunkt.x - punkt.x));
            }

            repaint();
      }
     
            
    }
    
    /**
     * The cursor is reset first and changed only while hovering an object. NO_OPERATION_MODE and
     * unknown modes keep the default cursor.
     */
    private void formMouseMoved(java.awt.event.MouseEvent evt) {
       setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
       for (int i=0; i<reitbahn.getGrafikObjekte().size(); i++)
       {
          ReitbahnGrafikObjekt rgo = (ReitbahnGrafikObjekt) reitbahn.getGrafikObjekte().get(i);
          if (rgo.centerContains(mouseToReitbahnCoord(evt)))
          {
                if (operationMode==MOVE_OPERATION_MODE) setCursor(new Cursor(Cursor.MOVE_CURSOR));
                if (operationMode==LINEARSCALE_OPERATION_MODE) setCursor(new Cursor(Cursor.SE_RESIZE_CURSOR));
                if (operationMode==SCALEY_OPERATION_MODE) setCursor(new Cursor(Cursor.S_RESIZE_CURSOR));
                if (operationMode==SCALEX_OPERATION_MODE) setCursor(new Cursor(Cursor.E_RESIZE_CURSOR));
                if (operationMode==ROTATE_OPERATION_MODE) setCursor(new Cursor(Cursor.HAND_CURSOR));
          }
        }
       }

       // Operation Mode
       private int operationMode = MOVE_OPERATION_MODE;
        
        public static final int NO_OPERATION_MODE=0;
        public static final int MOVE_OPERATION_MODE=1;
        public static final int ROTATE_OPERATION_MODE=2;
        public static final int LINEARSCALE_OPERATION_MODE=3;
        public static final int SCALEX_OPERATION_MODE=4;
        public static final int SCALEY_OPERATION_MODE=5;
        
        public int getOperationMode() { return operationMode; }
        /**
         * Any int is accepted. Values other than the constants below make drag only repaint and
         * leave the hover cursor at default.
         */
        public void setOperationMode(int operationMode) { this.operationMode = operationMode; }
        


    public void setSelektierteGrafik(ReitbahnGrafikObjekt rgo) {
       selektierteGrafik=rgo;
    }
    
    /**
     * Shared by paint and all mouse handlers. null means nothing is selected.
     */
    public ReitbahnGrafikObjekt selektierteGrafik;


}
