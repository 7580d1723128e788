/*
 * A movable, resizable text box that draws itself onto a Graphics2D and is moved or resized by
 * mouse drags. zeichneDich fills the background, prints a short-lived JTextPane holding the text,
 * draws the border and, while a marker is active, the handle graphics. getMausCursorFuerPunkt
 * hit-tests a point and stores the result in markierpunkt, which containsDrag, reagiereAufMausDrag
 * and the handle drawing all read. For this reason a hover or press must be hit-tested before a
 * drag is handled, and resetDragPoint clears the state afterwards. Drags are not applied directly;
 * they become move or resize commands run through CommandCentral, and writeXML serialises the box
 * as one element.
 */
package de.lormezo.qplan.model;

import de.lormezo.qplan.commands.CommandCentral;
import de.lormezo.qplan.commands.TextBoxGroesseAendernCommand;
import de.lormezo.qplan.commands.TextBoxVerschiebenCommand;
import de.lormezo.qplan.gui.EditorCommands;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JTextPane;

/**
 * Eine Textbox, die Text enthalten kann.
 */
public class TextBox  {

    private String text;

    /**
     * Defaults in drawing units: a new box is 1500 wide and 1000 high at (250,250), well above the
     * 230 minimum enforced by the setters.
     */
    private int height = 1000;
    private int width = 1500;
    private int x = 250;
    private int y = 250;

    /**
     * The constructor sets only appearance defaults; text stays null until setText is called, and
     * transparent and autoHeight start false.
     */
    public TextBox(Figur situation) {
        super();
        this.situation = situation;
        this.font = new Font("Courier", Font.PLAIN, 14);
        this.textAusrichtung = 0f;
        this.abgerundeteEcken = false;
        this.textFarbe = Color.black;
        this.hintergrundFarbe = Color.white;
        this.rahmenFarbe = Color.DARK_GRAY;
        this.rahmenDicke = 1;
        this.abgerundeteEcken = false;
    }

    /**
     * Arc width and height used both for the rounded fill and for the rounded border, so the two
     * corners match.
     */
    int rundung = 100;
    
    private Font font;

    private float textAusrichtung;

    /**
     * Draws in a fixed order: background, text, border, handles. Each later layer covers the
     * earlier ones, so the border and handles always stay visible above the text.
     */
    public void zeichneDich(Graphics2D g2d) {
    
        g2d.setColor(hintergrundFarbe);
        
        // A transparent box skips the fill here, and the text pane is made non-opaque below, so
        // nothing paints over what lies beneath.
        if (!transparent) {
            if (!abgerundeteEcken) {
                g2d.fillRect(x, y, width, height);
            } else {
                g2d.fillRoundRect(x, y, width, height, rundung, rundung);
            }
        }
        g2d.setColor(rahmenFarbe);
        // The caller's stroke is saved so it can be restored once the border is drawn, leaving the
        // Graphics2D as it was received.
        Stroke tempStroke = g2d.getStroke();
        g2d.setStroke(new BasicStroke(rahmenDicke));
         
        // jetzt die Schrift zeichnen
         JTextPane jta;
        
        jta = new JTextPane();
        jta.setOpaque(!transparent);
        jta.setContentType("text/plain");
        jta.setText(text);
        // The stored font is scaled by 6 for drawing only, e.g. size 14 renders at 84; getFont,
        // clone and writeXML keep the unscaled size.
        jta
                .setFont(new Font(font.getName(), font.getStyle(), font.getSize()*6));
        jta.setBackground(hintergrundFarbe);
        jta.setForeground(textFarbe);
        jta.setLocation(x+5, y+5);
        jta.setMargin(new Insets(5, 5, 5, 5));
        jta.setSize(width, height);
        // With autoHeight the pane takes its preferred size and the height field is overwritten on
        // every draw. This bypasses the setHeight minimum, and contains and the handles then
        // follow the text's height.
        if (autoHeight) {
            jta.setSize(jta.getPreferredSize());
            height = (int) jta.getSize().getHeight();
        }
        jta.setVisible(true);
        
        // The pane paints relative to its own origin, so translating first places the text at
        // (x,y); translating back keeps the border and handle coordinates absolute.
        g2d.translate(x, y);
        jta.print(g2d);
        g2d.translate(-x, -y);
        
        
        g2d.setColor(rahmenFarbe);
        if (!abgerundeteEcken) {
            // The border is pushed outward by rahmenDicke on every side, e.g. x=250, width=1500
            // and thickness 1 give a rectangle from 249 that is 1502 wide.
            g2d.drawRect(x - rahmenDicke, y - rahmenDicke, width + 2
                    * rahmenDicke, height + 2 * rahmenDicke);
        } else {
            g2d.drawRoundRect(x - rahmenDicke, y - rahmenDicke, width + 2
                    * rahmenDicke, height + 2 * rahmenDicke, rundung, rundung);
        }
        g2d.setStroke(tempStroke);

        // Jetzt noch die Markierpunkte, wenn die Textbox markiert ist
        if (markierpunkt > 0) {
            g2d.setColor(Color.blue);
            g2d.drawRect(x, y, width, height);
            g2d.setColor(Color.black);
            // The 15x15 move icon is scaled into a kaestchenGroesse square at the top-left corner,
            // the same area getMausCursorFuerPunkt treats as the move handle.
            g2d.drawImage(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/verschieben.gif"),
                    "").getImage(), x, y, kaestchenGroesse + x,
                    kaestchenGroesse + y, 0, 0, 15, 15, Color.WHITE, null);
            // The 11x11 resize icon is scaled into the bottom-right kaestchenGroesse square, which
            // matches the resize hit area.
            g2d.drawImage(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/groesseaendern.gif"),
            "").getImage(), x + width - kaestchenGroesse, y + height
            - kaestchenGroesse, x + width, height + y, 0, 0, 11, 11,
            Color.WHITE, null);
            g2d.drawRect(x, y, kaestchenGroesse, kaestchenGroesse);

            // Two parallel diagonals mark the resize corner; the second is shifted 20 units toward
            // the corner.
            g2d.drawLine(x + width - kaestchenGroesse, y + height, x + width,
                    y + height - kaestchenGroesse);
            g2d.drawLine(x + width - kaestchenGroesse + 20, y + height, x
                    + width, y + height - kaestchenGroesse + 20);
        }
    }

    /**
     * der DragPoint wird zurückgesetzt, nachdem ich mit dem Objekt fertig bin :-)
     */
    public void resetDragPoint() {
        // After reset, the handles disappear on the next draw and containsDrag and
        // reagiereAufMausDrag return false until a new hit test.
        markierpunkt = KEIN_MARKIERPUNKT;
    }
    
    /**
     * Acts on the marker from the last hit test. Move or resize each run one command and return
     * true; the body-only state or no marker returns false, so the caller can handle the drag
     * elsewhere.
     */
    public boolean reagiereAufMausDrag(Point newpoint, CommandCentral cc) {
        if (markierpunkt == VERSCHIEBEN_MARKIERPUNKT) {
            cc
                    .execute(new TextBoxVerschiebenCommand(this,
                            newpoint, cc));
            return true;
        }
        if (markierpunkt == GROESSE_AENDERN_MARKIERPUNKT) {
            cc
                    .execute(new TextBoxGroesseAendernCommand(this,
                            newpoint, cc));
            return true;
        }
        return false;
    }

    /**
     * Hit-tests only the body rectangle; the outward border and the resize corner's right and
     * bottom edges fall outside it.
     */
    public boolean contains(Point p) {
        return new Rectangle(x, y, width, height).contains(p);
    }
    
    public boolean containsDrag(Point p) {
        // Called only to refresh markierpunkt; the returned cursor is discarded.
        getMausCursorFuerPunkt(p);
        if (markierpunkt == VERSCHIEBEN_MARKIERPUNKT) {
            return true;
        }
        if (markierpunkt == GROESSE_AENDERN_MARKIERPUNKT) {
            return true;
        }
        return false;
    }

    /**
     * @return Returns the text.
     */
    public String getText() {
        return text;
    }

    /**
     * @param text
     *            The text to set.
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * @return Returns the height.
     */
    public int getHeight() {
        return height;
    }

    /**
     * @param height
     *            The height to set.
     */
    public void setHeight(int height) {
        // Minimum side length is 2*65+100 = 230, so both handle squares fit with room between
        // them; e.g. setHeight(100) stores 230.
        if (height < 2 * kaestchenGroesse + 100) {
            height = 2 * kaestchenGroesse + 100;
        }
        this.height = height;
    }

    /**
     * @return Returns the width.
     */
    public int getWidth() {
        return width;
    }

    /**
     * @param width
     *            The width to set.
     */
    public void setWidth(int width) {
        if (width < 2 * kaestchenGroesse + 100) {
            width = 2 * kaestchenGroesse + 100;
        }
        this.width = width;
    }

    /**
     * @return Returns the x.
     */
    public int getX() {
        return x;
    }

    /**
     * @param x
     *            The x to set.
     */
    public void setX(int x) {
        this.x = x;
    }

    /**
     * @return Returns the y.
     */
    public int getY() {
        return y;
    }

    /**
     * @param y
     *            The y to set.
     */
    public void setY(int y) {
        this.y = y;
    }

    /**
     * @param parentFigur
     *            Die Figur, die die Textbox enthalten wird
     */
    public TextBox clone(Figur parentFigur) {
        // Copies font, text, size, alignment, position, text colour, background, border,
        // rounded corners, transparency and autoHeight.
        TextBox neuBox = new TextBox(parentFigur);
        neuBox.setFont(this.font);
        neuBox.setText(this.text);
        neuBox.setHeight(this.height);
        neuBox.setWidth(this.width);
        neuBox.setTextAusrichtung(this.textAusrichtung);

        neuBox.setX(this.x);
        neuBox.setY(this.y);

        neuBox.setTextFarbe(this.textFarbe);
        neuBox.setHintergrundFarbe(this.hintergrundFarbe);
        neuBox.setRahmenFarbe(this.rahmenFarbe);
        neuBox.setRahmenDicke(this.rahmenDicke);
        neuBox.setAbgerundeteEcken(this.abgerundeteEcken);
        neuBox.setTransparent(this.transparent);
        neuBox.setAutoHeight(this.autoHeight);
        return neuBox;
    }

    /**
     * Tests are checked in order: move square, resize square, body, nothing. With the defaults,
     * (300,300) gives dx=50<65, so it is a move; (1700,1200) gives 1700-250-1500=-50 and
     * 1200-250-1000=-50, both within (-65,0], so it is a resize. Where the squares overlap, the
     * move square wins.
     */
    public Cursor getMausCursorFuerPunkt(Point punkt) {
        // ist mein Markierpunkt?
        if ((punkt.x - x >= 0) && (punkt.x - x < kaestchenGroesse)
                && (punkt.y - y >= 0) && (punkt.y - y < kaestchenGroesse)) {
            markierpunkt = VERSCHIEBEN_MARKIERPUNKT;
            // The hotspot (15,15) is the centre of a 30-pixel cursor image position, so the
            // pointer tip sits in the image middle rather than its corner.
            return Toolkit.getDefaultToolkit().createCustomCursor(
                    new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/verschiebencursor.gif"),
                            "").getImage(), new Point(15, 15),
                    "Verschieben Cursor");
        } else if ((punkt.x - x - width <= 0)
                && (punkt.x - x - width > -kaestchenGroesse)
                && (punkt.y - y - height <= 0)
                && (punkt.y - y - height > -kaestchenGroesse)) {
            // The resize area includes the exact right and bottom edges (<=0), so the corner point
            // (x+width, y+height) still selects resize even though contains rejects it.
            markierpunkt = GROESSE_AENDERN_MARKIERPUNKT;
            return Toolkit.getDefaultToolkit().createCustomCursor(
                    new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/groesseaenderncursor.gif"),
                            "").getImage(), new Point(15, 15),
                    "Verschieben Cursor");
        } else if (new Rectangle(x, y, width, height).contains(punkt)) {
            markierpunkt = FLAECHE_MARKIERPUNKT;
            return new Cursor(Cursor.TEXT_CURSOR);
        } else {
            markierpunkt = KEIN_MARKIERPUNKT;
            // Outside the box the marker is cleared and null is returned, so callers must handle a
            // null cursor.
            return null;
        }
    }

    public String writeXML() {
        // Colours are written as signed ARGB ints from getRGB, and the font size is the unscaled
        // stored size; only the text goes through EditorCommands.writeToXML.
        return "<textbox text=\""+EditorCommands.writeToXML(this.text)+"\" x=\""+x+"\" y=\""+y+"\" width=\""+width+"\" height=\""+height+"\""+
        " background=\""+hintergrundFarbe.getRGB()+"\""+
        " framecolor=\""+rahmenFarbe.getRGB()+"\""+
        " frameborder=\""+rahmenDicke+"\""+
        " roundedcorners=\""+abgerundeteEcken+"\""+
        " transparent=\""+transparent+"\""+
        " color=\""+textFarbe.getRGB()+"\""+
        " fontname=\""+font.getName()+"\" fontsize=\""+font.getSize()+"\" fontstyle=\""+font.getStyle()+"\""+
        "/>";
    }

    /**
     * @return Returns the situation.
     */
    public Figur getSituation() {
        return situation;
    }

    /**
     * @param situation
     *            The situation to set.
     */
    public void setSituation(Figur situation) {
        this.situation = situation;
    }

    /**
     * The Figur this box belongs to; clone is given a new parent instead of copying this
     * reference.
     */
    private Figur situation;

    /**
     * The marker states 0 to 3; the drawing code depends on the "none" state being 0 and every
     * active state being greater.
     */
    int KEIN_MARKIERPUNKT = 0;

    int FLAECHE_MARKIERPUNKT = 1;

    int VERSCHIEBEN_MARKIERPUNKT = 2;

    int GROESSE_AENDERN_MARKIERPUNKT = 3;

    // Einstellungen für das Zeichnen der Makierpunkte
    int kaestchenGroesse = 65;

    /**
     * State shared between hit testing, dragging and drawing; it is set only by
     * getMausCursorFuerPunkt and resetDragPoint.
     */
    private int markierpunkt = 0;

    /**
     * @return Returns the font.
     */
    public Font getFont() {
        return font;
    }

    /**
     * @param font
     *            The font to set.
     */
    public void setFont(Font font) {
        this.font = font;
    }

    /**
     * @return Returns the textAusrichtung.
     */
    public float getTextAusrichtung() {
        return textAusrichtung;
    }

    /**
     * @param textAusrichtung
     *            The textAusrichtung to set.
     */
    public void setTextAusrichtung(float textAusrichtung) {
        this.textAusrichtung = textAusrichtung;
    }

    private Color textFarbe = Color.black;
    /**
     * @return Returns the textFarbe.
     */
    public Color getTextFarbe() {
        return textFarbe;
    }
    /**
     * @param textFarbe The textFarbe to set.
     */
    public void setTextFarbe(Color textFarbe) {
        this.textFarbe = textFarbe;
    }
    private Color hintergrundFarbe;
    /**
     * @return Returns the hintergrundFarbe.
     */
    public Color getHintergrundFarbe() {
        return hintergrundFarbe;
    }
    /**
     * @param hintergrundFarbe The hintergrundFarbe to set.
     */
    public void setHintergrundFarbe(Color hintergrundFarbe) {
        this.hintergrundFarbe = hintergrundFarbe;
    }
    private Color rahmenFarbe;
    /**
     * @return Returns the rahmenFarbe.
     */
    public Color getRahmenFarbe() {
        return rahmenFarbe;
    }
    /**
     * @param rahmenFarbe The rahmenFarbe to set.
     */
    public void setRahmenFarbe(Color rahmenFarbe) {
        this.rahmenFarbe = rahmenFarbe;
    }
    private int rahmenDicke;
    /**
     * @return Returns the rahmenDicke.
     */
    public int getRahmenDicke() {
        return rahmenDicke;
    }
    /**
     * @param rahmenDicke The rahmenDicke to set.
     */
    public void setRahmenDicke(int rahmenDicke) {
        this.rahmenDicke = rahmenDicke;
    }
    private boolean abgerundeteEcken;
    /**
     * @return Returns the abgerundeteEcken.
     */
    public boolean isAbgerundeteEcken() {
        return abgerundeteEcken;
    }
    /**
     * @param abgerundeteEcken The abgerundeteEcken to set.
     */
    public void setAbgerundeteEcken(boolean abgerundeteEcken) {
        this.abgerundeteEcken = abgerundeteEcken;
    }
    private boolean transparent;
    /**
     * @return Returns the transparent.
     */
    public boolean isTransparent() {
        return transparent;
    }
    /**
     * @param transparent The transparent to set.
     */
    public void setTransparent(boolean transparent) {
        this.transparent = transparent;
    }
    
    /**
     * When true, zeichneDich resizes height to fit the text on every draw.
     */
    private boolean autoHeight = false;
    /**
     * @return Returns the autoHeight.
     */
    public boolean isAutoHeight() {
        return autoHeight;
    }
    /**
     * @param autoHeight The autoHeight to set.
     */
    public void setAutoHeight(boolean autoHeight) {
        this.autoHeight = autoHeight;
    }
}
