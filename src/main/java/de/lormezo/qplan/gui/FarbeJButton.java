/*
 * A button that holds a colour and shows it as its face. A click opens a colour chooser titled
 * with titel; the chosen colour is stored before the button's own ActionListeners run, so they
 * read the new colour with getFarbe(). Every change fires the property change "farbe". The colour
 * is painted by the button itself, so a disabled button (palette preview) still shows it.
 */
package de.lormezo.qplan.gui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JColorChooser;

/**
* Knopf, der eine Farbe anzeigt und per Klick auswählen lässt.
*/
public class FarbeJButton extends JButton {
    /** Die angezeigte Farbe. */
    private Color farbe;
    /** Titel des Farbauswahldialogs. */
    private String titel;

    public FarbeJButton() {
        this(Color.black, "Farbe wählen");
    }

    public FarbeJButton(Color farbe, String titel) {
        this.farbe = farbe;
        this.titel = titel;
        // The face is painted in paintComponent; the look and feel only adds border, text and
        // icon on top of it.
        setContentAreaFilled(false);
        setOpaque(false);
    }

    public Color getFarbe() {
        return farbe;
    }

    /**
     * Stores the colour, fires the property change "farbe" and repaints.
     */
    public void setFarbe(Color farbe) {
        Color alt = this.farbe;
        this.farbe = farbe;
        firePropertyChange("farbe", alt, farbe);
        repaint();
    }

    public void setTitel(String titel) {
        this.titel = titel;
    }

    /**
     * Runs before every ActionListener of the button: the chooser is shown first and a chosen
     * colour is stored, then the listeners are notified. Cancelling the chooser keeps the colour.
     */
    protected void fireActionPerformed(ActionEvent event) {
        Color neu = JColorChooser.showDialog(this, titel, farbe);
        if (neu != null) {
            setFarbe(neu);
        }
        super.fireActionPerformed(event);
    }

    /**
     * Fills the button face with the colour, leaving a 2 pixel rim for the border, and then lets
     * the look and feel draw text and icon over it.
     */
    protected void paintComponent(Graphics g) {
        g.setColor(farbe);
        g.fillRect(2, 2, getWidth() - 4, getHeight() - 4);
        super.paintComponent(g);
    }
}
