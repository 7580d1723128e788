/*
 * Shows one figure of a quadrille plan on the arena, lets the user edit the horses' tracks and
 * text boxes with mouse and keyboard, and exports the same drawing as SVG, as a raster image or to
 * a printer. Mouse and key listeners pass each event, with the figure and this panel, to
 * EditorCommands. The panel holds the shared editing state that those commands and markiere read
 * and write: selected horse, track element, text box, object type, mouse mode, active cursor and
 * drag mode. All drawing goes through render, which paint, print, paintSVG and
 * forSavingRenderedImage use. The export paths clear the selection before rendering, so the
 * selected horse is drawn like the others, and restore it afterwards. Every event handler does
 * nothing while editable is false.
 */
package de.lormezo.qplan.gui;

import de.lormezo.qplan.model.Figur;
import de.lormezo.qplan.model.Pferd;
import de.lormezo.qplan.model.Reitbahn;
import de.lormezo.qplan.model.Spurelement;
import de.lormezo.qplan.model.TextBox;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.KeyEventPostProcessor;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Vector;

import javax.help.CSH;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.PrinterResolution;
import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;

import org.apache.batik.dom.GenericDOMImplementation;
import org.apache.batik.svggen.SVGGraphics2D;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;

/**
 * Reitbahn Editor für situationen.
 */
public class ReitbahnEditorPanel extends ReitbahnPanel implements Printable, KeyListener,
        KeyEventPostProcessor
{

    /**
     * Package-visible point that the constructor sets to the origin.
     */
    Point mausAktivPunkt;

    /**
     * Horse whose track render draws last, on top of the others; change it only through
     * setSelektiertesPferd, which keeps the horses' selection flags in step with it.
     */
    private Pferd selektiertesPferd;
    /**
     * Typ des zuletzt Selektierten Objektes. Kann TextBox oder ein Pferd sein.
     */
    private int selektierterObjektTyp = 0;
    /**
     * Selected track element; setSelektiertesSpurelement also makes the horse that owns it the
     * selected horse.
     */
    private Spurelement selektiertesSpurelement;
    private Figur figur;
    /**
     * Starts at 1, which is none of the mode constants below; formMouseMoved only changes the
     * cursor for the default and selection modes, and markiere switches the mode on its first hit
     * test.
     */
    private int mausModus = 1;

    /**
     * Mouse mode set by markiere when the pointer is over nothing editable; formMouseMoved then
     * shows defaultCursor.
     */
    public static final int DEFAULT_MAUS_MODUS = 0;

    /**
     * Mouse mode set by markiere when the pointer is over a text box or an element of the selected
     * horse's track; the cursor that markiere picked is kept.
     */
    public static final int BEARBEITEN_MAUS_MODUS = 2;

    /**
     * Mouse mode set by markiere while it tests a horse that is not the selected one;
     * formMouseMoved then shows selektierenCursor.
     */
    public static final int SELEKTIEREN_MAUS_MODUS = 3;

    /**
     * Value of selektierterObjektTyp after every mouse release.
     */
    public static final int PFERD_OBJEKT = 0;

    public static final int TEXTBOX_OBJEKT = 1;

    /**
     * Drag mode in which only the dragged track element changes.
     */
    public static final int NUR_AKTUELLE_VERAENDERN_DRAG_MODUS = 0;

    /**
     * Drag mode in which the following track elements change along with the dragged one; this is
     * the default.
     */
    public static final int ALLE_NACHFOLGENDEN_MIT_VERAENDERN_DRAG_MODUS = 1;

    private int dragModus = ALLE_NACHFOLGENDEN_MIT_VERAENDERN_DRAG_MODUS;

    /**
     * Cursor that formMouseMoved applies to the panel; markiere picks it by hit testing.
     */
    private Cursor aktivCursor;

    /**
     * All the public cursors are built in the constructor from classpath GIF images, each with its
     * hotspot at (15, 15).
     */
    public Cursor defaultCursor;

    public Cursor winkelAendernCursor;

    public Cursor selektierenCursor;

    public Cursor laengeAendernCursor;

    public Cursor radiusAendernCursor;

    public Cursor verschiebenCursor;

    /**
     * Owning editor; it supplies the toolkit, the position label and the repaint and tab-refresh
     * calls.
     */
    private QuadrillenEditor quadrillenEditor;

    /**
     * Created empty in initComponents and attached as this component's popup menu.
     */
    private JPopupMenu editorsPopupMenu;
    private TextBox selektierteTextBox;

    /**
     * Erstellt einen neuen Reitbahneditor für eine Figur.
     * 
     * @param situation
     *            die anzuzeigende Figur.
     * @param qe
     *            der zugehörige Quadrilleneditor.
     */
    public ReitbahnEditorPanel(Figur situation, QuadrillenEditor qe)
    {
        // Inherited state such as randbreite, scaling and zoom comes from the superclass
        // constructor and is used in the next steps.
        super();

        this.quadrillenEditor = qe;

        // Shifts the drawing by the border width on both axes, so the arena starts inside the
        // margin.
        this.transx = this.randbreite;
        this.transy = this.randbreite;
        this.figur = situation;
        this.mausAktivPunkt = new Point(0, 0);
        // The arena comes from the figure's own plan. Its parent is then set to the editor's plan,
        // because render reads GUI properties through reitbahn.getParent().
        this.reitbahn = situation.getQuadrillenPlan().getReitbahn();
        reitbahn.setParent(qe.getQuadrillenPlan());
        //
        // mausmodus cursor definitionen
        //
        Toolkit tk = qe.getToolkit();
        // Each cursor image is loaded as a classpath resource from the gui/pics folder, and the
        // toolkit turns it into a custom cursor.
        defaultCursor = tk.createCustomCursor(new ImageIcon(this.getClass().getResource("/de/lormezo/qplan/gui/pics/defaultcursor.gif"), "").getImage(), new Point(
                15, 15), "Default Cursor");

        winkelAendernCursor = tk.createCustomCursor(new ImageIcon(this.getClass().getResource("/de/lormezo/qplan/gui/pics/winkelaenderncursor.gif"), "").getImage(),
                new Point(15, 15), "Winkel Cursor");
        radiusAendernCursor = tk.createCustomCursor(new ImageIcon(this.getClass().getResource("/de/lormezo/qplan/gui/pics/radiusaenderncursor.gif"), "").getImage(),
                new Point(15, 15), "Radius Cursor");
        laengeAendernCursor = tk.createCustomCursor(new ImageIcon(this.getClass().getResource("/de/lormezo/qplan/gui/pics/laengeaenderncursor.gif"), "").getImage(),
                new Point(15, 15), "Laenge Cursor");
        verschiebenCursor = tk.createCustomCursor(new ImageIcon(this.getClass().getResource("/de/lormezo/qplan/gui/pics/verschiebencursor.gif"), "").getImage(),
                new Point(15, 15), "Verschieben Cursor");
        selektierenCursor = tk.createCustomCursor(new ImageIcon(this.getClass().getResource("/de/lormezo/qplan/gui/pics/selektierencursor.gif"), "").getImage(),
                new Point(15, 15), "Selektieren Cursor");

        // Sets only the field; the cursor becomes visible on the first mouse move.
        setAktivCursor(defaultCursor);
        doScaling();

        // Wenn pferde vorhanden, erstes Pferd selektieren
        if (situation.getPferde().size() > 0)
        {
            // Looks up the horse by its number 1, not by list index 0. Selecting it also selects
            // the last element of its track.
            setSelektiertesPferd(situation.getPferdMitNummer(1));
        }
        requestFocusInWindow();
        // Listeners are attached only here, after the selection is set up, so no event handler
        // runs on a half-built panel.
        initComponents();
        CSH.setHelpIDString(this, "GrafischerEditor");
    }

    /**
	 * This method is called from within the constructor to initialize the form.
	 */
    private void initComponents()
    {
        // Builds the popup menu, background, fixed 400x800 minimum and preferred size, and the
        // listeners that route each AWT event to the matching form handler.
        editorsPopupMenu = new javax.swing.JPopupMenu();

        this.setLayout(new java.awt.BorderLayout());

        this.setBackground(java.awt.Color.white);
        // The menu is attached empty here; any items must be added elsewhere.
        this.setComponentPopupMenu(editorsPopupMenu);
        this.setMinimumSize(new java.awt.Dimension(400, 800));
        this.setPreferredSize(new java.awt.Dimension(400, 800));
        // Resizes go to reitbahnResized, which recomputes the preferred size from the zoom factor.
        this.addComponentListener(new java.awt.event.ComponentAdapter()
        {
            public void componentResized(java.awt.event.ComponentEvent evt)
            {
                reitbahnResized(evt);
            }
        });
        // Drags and moves go to handlers that delegate to EditorCommands or update the cursor, and
        // that show arena coordinates in the position label.
        this.addMouseMotionListener(new java.awt.event.MouseMotionAdapter()
        {
            public void mouseDragged(java.awt.event.MouseEvent evt)
            {
                formMouseDragged(evt);
            }

            public void mouseMoved(java.awt.event.MouseEvent evt)
            {
                formMouseMoved(evt);
            }
        });
        // Only this adapter is registered here as a key listener. The panel's own KeyListener
        // methods forward to the same form handlers.
        this.addKeyListener(new java.awt.event.KeyAdapter()
        {
            public void keyPressed(java.awt.event.KeyEvent evt)
            {
                formKeyPressed(evt);
            }

            public void keyReleased(java.awt.event.KeyEvent evt)
            {
                formKeyReleased(evt);
            }

            public void keyTyped(java.awt.event.KeyEvent evt)
            {
                formKeyTyped(evt);
            }
        });
        this.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseClicked(java.awt.event.MouseEvent evt)
            {
                formMouseClicked(evt);
            }

            public void mouseReleased(java.awt.event.MouseEvent evt)
            {
                formMouseReleased(evt);
            }
        });
    }

    /**
     * Ends a drag. The object type goes back to horse, and every text box of the figure resets its
     * drag point, so the next drag starts from a new point.
     */
    private void formMouseReleased(MouseEvent evt)
    {
        if (editable)
        {
            selektierterObjektTyp = PFERD_OBJEKT;
            for (int i = 0; i < this.figur.getTextBoxes().size(); i++)
            {
                ((TextBox) this.figur.getTextBoxes().get(i)).resetDragPoint();
            }
        }
    }

    private void formKeyReleased(KeyEvent evt)
    {
        // Release only takes focus back; the key's action runs on press and typed events.
        if (editable) requestFocusInWindow();
    }

    /**
     * Typed events call the same EditorCommands.keyPressed as pressed events, so a key that
     * produces a character reaches it on both events.
     */
    private void formKeyTyped(KeyEvent evt)
    {
        if (editable)
        {
            EditorCommands.keyPressed(evt, this.figur, this);
            this.repaint();
            requestFocusInWindow();
        }
    }

    private void formKeyPressed(KeyEvent evt)
    {
        if (editable)
        {
            EditorCommands.keyPressed(evt, this.figur, this);
            this.repaint();
            requestFocusInWindow();
        }
    }

    /**
     * Focus is requested before delegating, so key commands after the drag reach this panel. The
     * label shows the pointer in arena coordinates, not in pixels.
     */
    private void formMouseDragged(MouseEvent evt)
    {
        if (editable)
        {
            requestFocusInWindow();
            EditorCommands.mouseDragged(evt, this.figur, this);
            this.repaint();
            Point punkt = mouseToReitbahnCoord(evt);
            quadrillenEditor.getPositionLabel().setText("x:" + punkt.x + " y:" + punkt.y);
        }
    }

    /**
     * Aktualisiert das Dialogfeld im Quadrillenplan.
     */
    public void refreshTabbedPane()
    {
        // In read-only mode the editor's tabs are left as they are.
        if (editable) this.getQuadrillenEditor().refreshTabbedPane();
    }

    /**
     * After EditorCommands has handled the click, the editor's tabs are refreshed so its dialog
     * shows any new selection or change.
     */
    private void formMouseClicked(MouseEvent evt)
    {
        if (editable)
        {
            EditorCommands.mouseClicked(evt, this.figur, this);
            this.refreshTabbedPane();
            requestFocusInWindow();
            repaint();
        }
    }

    /**
     * Cursor choice: the default mode forces the default cursor, the selection mode forces the
     * selection cursor, and the edit mode keeps the cursor that markiere chose. A null cursor
     * falls back to the default.
     */
    private void formMouseMoved(MouseEvent evt)
    {
        if (editable)
        {
            markiere(evt);
            if (mausModus == DEFAULT_MAUS_MODUS) setAktivCursor(defaultCursor);
            requestFocusInWindow();
            if (mausModus == SELEKTIEREN_MAUS_MODUS)
            {
                setAktivCursor(selektierenCursor);
            }
            if (aktivCursor == null) setAktivCursor(defaultCursor);
            setCursor(aktivCursor);
            this.repaint();
            Point punkt = mouseToReitbahnCoord(evt);
            quadrillenEditor.getPositionLabel().setText("x:" + punkt.x + " y:" + punkt.y);
        }
    }

    /**
     * Markiert alle Objekte an dem Punkt des mausevents.
     * 
     * @param evt
     *            das Mausevent als Quelle.
     * @return >0 wenn irgendein Spurelement oder Pferd markiert wurde.
     */
    int markiere(MouseEvent evt)
    {
        // Hit test in two passes. Text boxes come first: a box that returns a cursor for the point
        // sets that cursor and the edit mode and returns 0 even though it was hit. Then each
        // horse's markierePunkt is called in list order and the results are added up. The selected
        // horse with a marked track element gets that element's cursor and the edit mode. Any
        // other horse visited switches to the selection mode, and the first positive sum ends the
        // loop.
        if (editable)
        {

            int retvalmarkierung = 0;
            Point newPoint = mouseToReitbahnCoord(evt);
            // Reset before testing, so that a miss leaves the default cursor and the default mode.
            aktivCursor = defaultCursor;
            setMausModus(DEFAULT_MAUS_MODUS);
            for (int i = 0; i < this.figur.getTextBoxes().size(); i++)
            {
                if (((TextBox) this.figur.getTextBoxes().get(i)).getMausCursorFuerPunkt(newPoint) != null)
                {
                    aktivCursor = ((TextBox) this.figur.getTextBoxes().get(i)).getMausCursorFuerPunkt(newPoint);
                    setMausModus(BEARBEITEN_MAUS_MODUS);
                    return 0;
                }
            }
            // Example: horse 0 is selected and missed, and horse 1 is hit with marking 1. Visiting
            // horse 1 sets the selection mode, then the sum 1 is returned. If horse 1 were missed
            // too, the result would be 0 with the selection mode still set.
            for (int i = 0; i < this.figur.getPferde().size(); i++)
            {
                Pferd testpferd = (Pferd) this.figur.getPferde().get(i);
                int markierung = testpferd.markierePunkt(newPoint);
                retvalmarkierung = retvalmarkierung + markierung;
                // Whether the selected horse has a marked element is read from its track after
                // markierePunkt has run on it in this pass.
                if (testpferd == this.selektiertesPferd && testpferd.getSpur().getLetztesMarkiertesSpurelement() != null)
                {
                    aktivCursor = testpferd.getSpur().getLetztesMarkiertesSpurelement().getMausCursorFuerPunkt(
                            new Point2D.Double(newPoint.x, newPoint.y), this);
                    setMausModus(BEARBEITEN_MAUS_MODUS);
                    return retvalmarkierung;
                }
                if (testpferd != this.selektiertesPferd)
                {
                    setMausModus(SELEKTIEREN_MAUS_MODUS);
                }
                if (retvalmarkierung > 0)
                {
                    return retvalmarkierung;
                }
            }
            return 0;
        }
        else return 0;
    }

    /**
     * Liefert das Pferdobjekt für den angegebenen Punkt.
     * 
     * @param evt
     *            das mousevent
     * @return das Pferdobjekt des Punktes
     */
    Pferd getPferdFuerMarkierung(MouseEvent evt)
    {
        // Returns the first horse in list order whose markierePunkt is positive, or null. Pixel
        // coordinates are converted here inline as pixel times scale minus translation. Example:
        // scale 2, translation 20, mouse at (100, 50) gives the arena point (180, 80).
        for (int i = 0; i < this.figur.getPferde().size(); i++)
        {
            Pferd testpferd = (Pferd) this.figur.getPferde().get(i);

            if (0 < testpferd.markierePunkt(new Point((int) (evt.getPoint().x * scalex - transx), (int) (evt.getPoint().y * scaley - transy))))
            {
                return (testpferd);
            }
        }
        return null;
    }

    private void reitbahnResized(ComponentEvent evt)
    {

        // With a positive zoom factor, the preferred size is the arena size divided by the zoom.
        // Example: arena width 2000 at zoom 2.5 gives 800 pixels. The root pane gets the same
        // size, and the editor redraws the arena after revalidate.
        if (zoomFaktor > 0)
        {
            this.setPreferredSize(new java.awt.Dimension((int) (this.reitbahn.getBreite() / zoomFaktor),
                    (int) (this.reitbahn.getHoehe() / zoomFaktor)));
            this.getRootPane()
                    .setPreferredSize(
                            new java.awt.Dimension((int) (this.reitbahn.getBreite() / zoomFaktor),
                                    (int) (this.reitbahn.getHoehe() / zoomFaktor)));
            this.revalidate();
            quadrillenEditor.repaintReitbahn();
        }
        // Always forwarded, even when the zoom is not positive, and also with a null event when
        // resize calls this.
        reitbahnResizedEvent(evt);
    }

    public void resize()
    {
        // Passes a null event, so reitbahnResizedEvent is reached with null here.
        this.reitbahnResized(null);

    }

    private void render(Graphics2D g2d)
    {
        // Drawing order decides what ends up on top. First the arena, then the horses and tracks
        // of figures combined with this one, then this figure's tracks and the first combined
        // figure's labels, then the selected horse's track and label again, and last the horse
        // symbols and, if enabled, the text boxes.
        g2d.setBackground(java.awt.Color.white);
        g2d.setColor(java.awt.Color.black);
        {
            g2d.setColor(java.awt.Color.black);
        }
        this.reitbahn.zeichneDich(g2d, bahnbezeichnungFontSize);

        g2d.setStroke(new BasicStroke(1, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER));

        // kombinierte figuren
        Figur tempFigur = figur;
        // nach oben:
        while (tempFigur.getVorherigeFigur() != null && tempFigur.getVorherigeFigur().isKombiniereMitNaechster())
        {
            tempFigur = tempFigur.getVorherigeFigur();
            // Horses are drawn from last to first, so the horse at index 0 ends up on top.
            for (int i = tempFigur.getPferde().size() - 1; i >= 0; i--)
            {
                Pferd testpferd = (Pferd) tempFigur.getPferde().get(i);
                testpferd.setSelektiert(false);

                testpferd.getSpur().zeichneDich(g2d);
                testpferd.zeichneDich(g2d, true);
            }
        }
        // nach unten:
        Figur ersteKombinierteFigur = tempFigur;
        tempFigur = figur;

        // The forward walk tests isKombiniereMitNaechster on the figure it stands on, while the
        // backward walk tests the previous figure. Example: for figures A, B, C where A and B are
        // combined with their next figure and B is shown, A is drawn backwards and C forwards.
        while (tempFigur.getNaechsteFigur() != null && tempFigur.isKombiniereMitNaechster())
        {

            tempFigur = tempFigur.getNaechsteFigur();
            for (int i = tempFigur.getPferde().size() - 1; i >= 0; i--)
            {
                Pferd testpferd = (Pferd) tempFigur.getPferde().get(i);
                testpferd.setSelektiert(false);

                testpferd.getSpur().zeichneDich(g2d);
                testpferd.zeichneDich(g2d, true);
            }
        }

        // für alle Pferde der Figur Spuren malen:
        for (int i = figur.getPferde().size() - 1; i >= 0; i--)
        {
            Pferd testpferd = (Pferd) this.figur.getPferde().get(i);
            testpferd.getSpur().zeichneDich(g2d);

        }
        // Labels malen
        for (int i = ersteKombinierteFigur.getPferde().size() - 1; i >= 0; i--)
        {
            Pferd testpferd = (Pferd) ersteKombinierteFigur.getPferde().get(i);
            testpferd.getSpur().zeichneLabel(g2d);

        }

        // für das selektierte Pferd eine Spur malen
        Pferd sp = selektiertesPferd;

        // Drawn again after all the others so the selected track and label are not hidden. The
        // false flag matches the one used for this figure's horse symbols below.
        if (sp != null && sp.getSpur() != null)
        {
            sp.getSpur().zeichneDich(g2d);
            sp.getSpur().zeichneLabel(g2d);
            sp.zeichneDich(g2d, false);
        }

        // Pferdesymbole malen
        for (int i = 0; i < this.figur.getPferde().size(); i++)
        {
            Pferd testpferd = (Pferd) this.figur.getPferde().get(i);

            testpferd.zeichneDich(g2d, false);
        }
        // Text boxes are drawn only when the plan's GUI properties ask for them.
        if (reitbahn.getParent().getGuiProperties().isReitbahnZeichneTextBoxes())
        {
            // TextBoxen malen
            // nur wenn gefordert
            // erstmal bis zur ersten kombinierten Figur nach oben durchiterieren

            tempFigur = figur;
            // Goes back to the start of the combined chain, so text boxes are drawn for every
            // figure in it.
            while (tempFigur.getVorherigeFigur() != null && tempFigur.getVorherigeFigur().isKombiniereMitNaechster())
            {
                tempFigur = tempFigur.getVorherigeFigur();
            }
            Figur oldFigur;

            Vector tempTextBoxes = tempFigur.getTextBoxes();
            // The do-while draws the first figure's boxes in every case. It then steps forward
            // while the figure just drawn is combined with the next one.
            do
            {
                for (int i = 0; i < tempTextBoxes.size(); i++)
                {
                    ((TextBox) tempTextBoxes.get(i)).zeichneDich(g2d);
                }
                oldFigur = tempFigur;
                tempFigur = tempFigur.getNaechsteFigur();
                if (tempFigur != null)
                {
                    tempTextBoxes = tempFigur.getTextBoxes();
                }

            }
            while (oldFigur.isKombiniereMitNaechster() && tempFigur != null);

        }

    }

    /**
     * Schreibt die grafische Repraesentation dieses Reitbahnpanels als SVG in einen Stream.
     * 
     * @param os
     *            der Ausgabestream
     * @param aufloesungHoehe
     *            die aufloesung des bildes in pixeln
     */
    public void paintSVG(OutputStream os, int aufloesungHoehe)
    {
        // Selection is saved and cleared so the selected horse is drawn like the others. Its
        // marking is set to 0 and is not restored; only the horse, the element and the horse's
        // selected flag come back afterwards.
        Pferd tempPferd = this.getSelektiertesPferd();

        Spurelement tempSele = this.getSelektiertesSpurelement();
        // Selektiertes Pferd rausnehmen, weil das malen unterschiedlich
        // ist
        this.setSelektiertesPferd(null);

        this.setSelektiertesSpurelement(null);
        // Pferd wird deselektiert und Markierung zurückgesetzt
        if (tempPferd != null)
        {
            tempPferd.setSelektiert(false);
            tempPferd.setMarkierung(0);
        }
        // Get a DOMImplementation.
        DOMImplementation domImpl = GenericDOMImplementation.getDOMImplementation();

        // Create an instance of org.w3c.dom.Document.
        Document document = domImpl.createDocument(null, "svg", null);

        // Create an instance of the SVG Generator.
        SVGGraphics2D svgGenerator = new SVGGraphics2D(document);

        // Scale and translate, then draw the picture.
        svgGenerator.scale(aufloesungHoehe / (this.transx + this.zeichenHoehe),
                aufloesungHoehe / (this.transx + this.zeichenHoehe));
        svgGenerator.translate((int) transx / 2, (int) transy);
        render(svgGenerator);
        // Finally, stream out SVG to the given output stream using
        // UTF-8 encoding.
        boolean useCSS = true; // we want to use CSS style attribute

        try
        {
            // Streams the document as UTF-8 using CSS style attributes. Stream errors are only
            // printed, so the selection is restored either way; the caller's stream is flushed but
            // not closed.
            Writer out = new OutputStreamWriter(os, "UTF-8");
            svgGenerator.stream(out, useCSS);
            out.flush();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // The horse is restored before the element. setSelektiertesPferd picks the horse's last
        // element, and setSelektiertesPferd-through-setSelektiertesSpurelement then restores the
        // saved element.
        this.setSelektiertesPferd(tempPferd);
        this.setSelektiertesSpurelement(tempSele);
        if (tempPferd != null)
        {
            tempPferd.setSelektiert(true);
        }

        svgGenerator.dispose();
    }

    /**
     * Clears the drawing area in device coordinates, then applies the inherited scaling and
     * renders. Focus is requested again on every paint.
     */
    public void paint(Graphics g)
    {

        Graphics2D g2d = (Graphics2D) g;
        g2d.setColor(Color.white);
        g2d.fillRect(0, 0, this.zeichenBreite, this.zeichenHoehe);
        this.doScalingBeforeRendering(g2d);
        render(g2d);
        requestFocusInWindow();

    }

    /**
     * Druckt die Reitbahn auf eine Seite.
     */
    public int print(Graphics g, PageFormat pageFormat, int pageIndex) throws PrinterException
    {

        // Only page 0 exists; the whole arena fits on one page.
        if (pageIndex >= 1)
        {
            return (Printable.NO_SUCH_PAGE);
        }

        // g2 and g2d are the same object, so the scale and translation set on g2 also apply to the
        // render call.
        Graphics2D g2 = (Graphics2D) g;
        g2.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
        Graphics2D g2d = (Graphics2D) g;
        g2.setColor(Color.white);
        g2.fillRect(0, 0, this.zeichenBreite, this.zeichenHoehe);
        g2.setBackground(Color.white);
        g2.setColor(java.awt.Color.black);
        // scaling und translating
        // errechnen, welche kombination besser ist

        double factorReitbahn = (double) this.zeichenHoehe / this.zeichenBreite;
        double factorPanel = pageFormat.getImageableHeight() / pageFormat.getImageableWidth();

        if (factorReitbahn > factorPanel)
        {
            g2.scale(pageFormat.getImageableHeight() / this.zeichenHoehe, pageFormat.getImageableHeight()
                    / this.zeichenHoehe);
            // Also stores the inverse of this scale in the panel's scalex and scaley fields. These
            // stay set after printing and feed the mouse coordinate conversion in
            // getPferdFuerMarkierung.
            scaley = this.zeichenHoehe / pageFormat.getImageableHeight();
            scalex = scaley;
        }
        else
        {
            g2.scale(pageFormat.getImageableWidth() / this.zeichenBreite, pageFormat.getImageableWidth()
                    / this.zeichenBreite);
            scalex = this.zeichenBreite / pageFormat.getImageableWidth();
            scaley = scalex;
        }

        g2.translate((int) transx, (int) transy);
        render(g2d);
        return (Printable.PAGE_EXISTS);
    }

    /**
     * Bild in eine Datei schreiben.
     */
    public synchronized void speichereAlsBild(java.io.File file,
            String type,
            int aufloesung,
            double rotationsWinkel) throws IOException
    {
        // Hufschläge neu berechnen
        figur.getQuadrillenPlan().getReitbahn().berechneHufschlaege();

        // Hoof tracks are recalculated first, so the export matches the current arena. The type is
        // compared without case; anything other than SVG is passed to ImageIO as the format name.
        if (type.toUpperCase().equals("SVG"))
        {
            FileOutputStream fos = new FileOutputStream(file);
            try
            {
                this.paintSVG(fos, aufloesung);
                fos.flush();
            }
            finally
            {
                fos.close();
            }

        }
        else
        {
            // Erstelle das bild:
            RenderedImage rendImage = forSavingRenderedImage(aufloesung, rotationsWinkel);
            // Speichere das Bild
            javax.imageio.ImageIO.write(rendImage, type, file);
        }
    }

    /**
     * The image width keeps the arena's aspect ratio. Example: arena 2000x4000 at height 800 gives
     * 400x800. For a rotation of exactly -PI/2 the two sides are swapped, to 800x400.
     */
    public RenderedImage forSavingRenderedImage(int height, double rotateAngle)
    {
        // Erstelle eine Reitbahn mit Figuren drauf
        BufferedImage bufferedImage = new BufferedImage((int) (height * ((double) reitbahn.getBreite() / reitbahn.getHoehe())), height, BufferedImage.TYPE_INT_RGB);

        if (rotateAngle == -Math.PI / 2)
        {
            bufferedImage = new BufferedImage(height, (int) (height * ((double) reitbahn.getBreite() / reitbahn.getHoehe())), BufferedImage.TYPE_INT_RGB);
        }

        // Same save, clear and restore of the selection as in paintSVG, for the same reason.
        Pferd tempPferd = this.getSelektiertesPferd();

        Spurelement tempSele = this.getSelektiertesSpurelement();
        // Selektiertes Pferd rausnehmen, weil das malen unterschiedlich
        // ist
        this.setSelektiertesPferd(null);

        this.setSelektiertesSpurelement(null);
        // Pferd wird deselektiert und Markierung zurückgesetzt
        if (tempPferd != null)
        {
            tempPferd.setSelektiert(false);
            tempPferd.setMarkierung(0);
        }
        // Prepare rescaling
        Graphics2D g2d = bufferedImage.createGraphics();

        g2d.setColor(Color.white);
        g2d.fillRect(0, 0, bufferedImage.getWidth(), bufferedImage.getHeight());
        // Scale graphics to get constant physical size
        g2d.scale(height / (this.transx + this.zeichenHoehe), height / (this.transx + this.zeichenHoehe));
        g2d.translate((int) transx / 2, (int) transy);
        if (rotateAngle == -Math.PI / 2)
        {
            g2d.translate(0, this.zeichenBreite - 2 * transy);
        }
        g2d.rotate(rotateAngle);
        render(g2d);
        g2d.dispose();
        bufferedImage.flush();
        this.setSelektiertesPferd(tempPferd);
        this.setSelektiertesSpurelement(tempSele);
        if (tempPferd != null)
        {
            tempPferd.setSelektiert(true);
        }
        return bufferedImage;
    }

    public void druckeDich()
    {
        // Shows the print dialog. The job is named after the figure number and printed at 300 dpi;
        // print errors are only printed to the console.
        java.awt.print.PrinterJob printJob = java.awt.print.PrinterJob.getPrinterJob();
        printJob.setPrintable(this);

        if (printJob.printDialog())
        {
            printJob.setJobName("Dressurviereck " + figur.getNummer());

            try
            {

                PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
                aset.add(new PrinterResolution(300, 300, PrinterResolution.DPI));
                printJob.print(aset);
            }
            catch (Exception PrintException)
            {
                PrintException.printStackTrace();
            }
        }
    }

    /**
     * Holt die schriftgroesse
     * 
     * @return die schriftgroesse fuer die grosse der bahnbuchstaben
     */
    public int getBahnbezeichnungFontSize()
    {
        return bahnbezeichnungFontSize;
    }

    /**
     * Schriftgroesse fuer die fonts der bahnbuchstaben
     */
    public void setBahnbezeichnungFontSize(int bahnbezeichnungFontSize)
    {
        this.bahnbezeichnungFontSize = bahnbezeichnungFontSize;
    }

    /**
     * Only replaces the field; the arena's parent is not set again here.
     */
    public Reitbahn getReitbahn()
    {
        return reitbahn;
    }

    public void setReitbahn(Reitbahn reitbahn)
    {
        this.reitbahn = reitbahn;
    }

    /**
     * Returns the same figure as getFigur.
     */
    public Figur getSituation()
    {
        return figur;
    }

    /**
     * Liefert die gerade angezeigte figur.
     * 
     * @return die gerade anzugezeigende figur
     */
    public Figur getFigur()
    {
        return figur;
    }

    /**
     * Only swaps the figure; reitbahn and the selection fields are left as they were.
     */
    public void setSituation(Figur situation)
    {
        this.figur = situation;
    }

    public int getRandbreite()
    {
        return randbreite;
    }

    public void setRandbreite(int randbreite)
    {
        this.randbreite = randbreite;
    }

    public Spurelement getSelektiertesSpurelement()
    {
        return selektiertesSpurelement;
    }

    /**
     * Setzt das selektierte Spurelement. Hierdurch wird dann das Pferd seiner Elternspur / dieses
     * selektierte Spurelement zum selektierten Pferd.
     * 
     * @param selektiertesSpurelement
     *            das selektierte Spurelement
     */
    public void setSelektiertesSpurelement(Spurelement selektiertesSpurelement)
    {
        // The field is assigned before setSelektiertesPferd is called. That call sees an element
        // owned by the same horse and keeps it, instead of replacing it with the last element of
        // the track.
        this.selektiertesSpurelement = selektiertesSpurelement;

        // With null, only the field is cleared and the panel repainted; the selected horse stays
        // selected.
        if (selektiertesSpurelement != null)
        {
        	this.setSelektiertesPferd(selektiertesSpurelement.getParent().getPferd());
            selektiertesSpurelement.getParent().getPferd().setSelektiert(true);
        

            // Only one element of the horse's track is flagged at a time: all are cleared, then
            // this one is set.
            if (this.selektiertesSpurelement != null && this.getSelektiertesPferd() != null)
            {
                Vector spurelevector = this.getSelektiertesPferd().getSpur().getSpurelemente();
                for (int i = 0; i < spurelevector.size(); i++)
                {
                    ((Spurelement) spurelevector.get(i)).setSelektiert(false);
                }
                selektiertesSpurelement.setSelektiert(true);
            }
        }
        this.repaint();

    }

    /**
     * Setzt das Pferd auf dem der aktuelle Dialog arbeitet. Andere pferde werden abgewählt. Es wird
     * nun dessen bahn angezeigt.
     * 
     * @param pferd
     *            das selektierte Pferd. null fuer keine selektion
     */
    public void setSelektiertesPferd(Pferd pferd)
    {
        // Clears the flags of the previous horse and its track elements, then of every horse in
        // the current figure, so at most one horse ends up flagged.
        if (selektiertesPferd != null)
        {
            for (int i = 0; i < selektiertesPferd.getSpur().getSpurelemente().size(); i++)
            {
                ((Spurelement) selektiertesPferd.getSpur().getSpurelemente().get(i)).setSelektiert(false);
            }
            selektiertesPferd.setSelektiert(false);
        }
        for (int i = 0; i < this.figur.getPferde().size(); i++)
        {
            ((Pferd) figur.getPferde().get(i)).setSelektiert(false);
        }

        // If the kept element belongs to another horse or is null, the new horse's last track
        // element is selected. That track must therefore have a last element. A null horse leaves
        // selektiertesSpurelement as it was, and this method does not repaint.
        if (pferd != null)
        {

            // ist das spurelement schon def.

            if (selektiertesSpurelement == null || selektiertesSpurelement.getParent().getPferd() != pferd)
            {
                // ansonsten letztes spurelement nehmen
                // und auf selektiert setzen
                selektiertesSpurelement = pferd.getSpur().getLetztesSpurelement();
                pferd.getSpur().getLetztesSpurelement().setSelektiert(true);
            }
        }

        if (pferd != null)
        {
            pferd.setSelektiert(true);
        }

        this.selektiertesPferd = pferd;

    }

    public Pferd getSelektiertesPferd()
    {
        return selektiertesPferd;
    }

    public int getMausModus()
    {
        return mausModus;
    }

    public void setMausModus(int mausModus)
    {
        this.mausModus = mausModus;
    }

    public Cursor getAktivCursor()
    {
        return aktivCursor;
    }

    public void setAktivCursor(Cursor aktivCursor)
    {
        this.aktivCursor = aktivCursor;
    }

    public QuadrillenEditor getQuadrillenEditor()
    {
        return quadrillenEditor;
    }

    /**
     * Liefert den drag modus.
     * 
     * @return der dragmodus, der bestimmt, wie Striche verlängert werden
     */
    public int getDragModus()
    {
        return dragModus;
    }

    /**
     * Setzt den dragmodus.
     * 
     * @param dragModus
     *            der dragmodus hat folgende zulässige werte:
     *            ReitbahnEditorPanel.NUR_AKTUELLE_VERAENDERN_DRAG_MODUS und
     *            ReitbahnEditorPanel.ALLE_NACHFOLGENDEN_MIT_VERAENDERN_DRAG_MODUS um zu bestimmen
     *            welche striche bei einer bahnänderung verlängert werden
     */
    public void setDragModus(int dragModus)
    {
        this.dragModus = dragModus;
    }

    public TextBox getSelektierteTextBox()
    {
        return selektierteTextBox;
    }

    public void setSelektierteTextBox(TextBox selektierteTextBox)
    {
        this.selektierteTextBox = selektierteTextBox;
    }

    public int getSelektierterObjektTyp()
    {
        return selektierterObjektTyp;
    }

    public void setSelektierterObjektTyp(int selektierterObjektTyp)
    {
        this.selektierterObjektTyp = selektierterObjektTyp;
    }

    /**
     * Checked by every mouse and key handler and by markiere; false makes the panel display only.
     */
    private boolean editable = true;

    /**
     * Verändert das Panel sich oder nicht.
     * 
     * @return <b>wahr</b> wenn sich das panel ändert, <b>falsch</b> bei statischem verhalten
     */
    public boolean isEditable()
    {
        return editable;
    }

    public void setEditable(boolean editable)
    {
        this.editable = editable;
    }

    /**
     * Panel's own KeyListener methods; each forwards to the matching form handler.
     */
    public void keyTyped(KeyEvent keyEvent)
    {
        formKeyTyped(keyEvent);
    }

    public void keyReleased(KeyEvent keyEvent)
    {
        formKeyReleased(keyEvent);
    }

    public void keyPressed(KeyEvent keyEvent)
    {
        formKeyPressed(keyEvent);
    }

    /**
     * A key release delivered to this post-processor runs the key-pressed command path. Returning
     * false leaves the event to the focus manager's further processing.
     */
    public boolean postProcessKeyEvent(KeyEvent keyEvent)
    {
        if (keyEvent.getID() == KeyEvent.KEY_RELEASED)
        {
            keyPressed(keyEvent);
        }

        return false;
    }

    /**
     * Liefert den minimalen zoom-faktor: das Verhältnis der Reitbahnhöhe zur Höhe der
     * umgebenden Komponente.
     * 
     * @return der minimale zoom-faktor, 0 wenn er nicht ermittelt werden kann
     */
    public double getMinimumZoomFaktor()
    {
        // The reference height is that of the grandparent component. Example: arena height 4000 in
        // an 800-pixel-high container gives 5.0. Without parents the call throws and 0 is
        // returned; a height of 0 gives infinity, because double division does not throw.
        try
        {
            Dimension dimension = this.getParent().getParent().getSize();

            return (double) reitbahn.getHoehe() / dimension.height;
        }
        // noch keine Elternkomponenten vorhanden
        catch (Exception e)
        {
            return 0;
        }
    }

}
