/*
 * A modal dialog that edits one HindernisGrafikObjekt in place and shows a live preview of it. The
 * constructor copies the object's label, type, two colours and size values into the widgets. After
 * that, every widget event writes straight back into the same object and repaints the nested
 * PreviewPanel. Because pPanel is created only near the end of the constructor, the listeners that
 * fire during setup check it for null and so do not write the initial values back. There is no
 * cancel path: OK and closing the window both just dispose, and every edit has already been
 * applied.
 */
package de.lormezo.qplan.gui.springen;

import de.lormezo.qplan.model.springen.HindernisGrafikObjekt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class HindernisKonfigurationDialog extends JDialog {

    /**
     * The object under edit, shared with pPanel. Every handler changes this instance directly, not
     * a copy.
     */
    HindernisGrafikObjekt hgo;
    /**
     * Stays null until the constructor has filled the widgets. Handlers treat null as a sign that
     * setup is still running.
     */
    PreviewPanel pPanel;

    public HindernisKonfigurationDialog(Frame parent, HindernisGrafikObjekt hgo) {
        super(parent, true);
        this.hgo = hgo;
        initComponents();
        // The combo index serves as the type number both here and in
        // typejComboBoxItemStateChanged, so the order of getTypesNames must match the type
        // numbering. Setting the index may fire itemStateChanged, which is ignored here because
        // pPanel is still null.
        ComboBoxModel cbm = new DefaultComboBoxModel(HindernisGrafikObjekt.getTypesNames());
        beschriftungTextField.setText(hgo.getBeschriftung());
        typejComboBox.setModel(cbm);
        typejComboBox.setSelectedIndex(hgo.getType());
        typejComboBox.revalidate();
        // The stored colour string has its first character replaced by '#' and is parsed as hex by
        // Integer.decode. For example, "#ff8000" becomes 0xFF8000 = 16744448, which new Color(int)
        // reads as opaque RGB 255,128,0.
        farbe1JButton.setFarbe(new Color(Integer.decode("#" + hgo.getFarbe1().substring(1))));
        farbe2JButton.setFarbe(new Color(Integer.decode("#" + hgo.getFarbe2().substring(1))));
        // Created only now, so listeners fired by the widget setup above still see pPanel as null.
        pPanel = new PreviewPanel(hgo);
        pPanel.setDoubleBuffered(true);
        // Sets slider ranges, values and visibility from hgo. The sliders react only to mouse
        // and key release, so these setValue calls do not write back into hgo.
        aktualisiereHoehe();
        previewjScrollPane1.setViewportView(pPanel);
        previewjScrollPane1.validate();
        pPanel.validate();
    }

    /**
     * Draws hgo on a white background. Its size follows hgo's bounds, truncated to whole pixels (a
     * width of 240.6 gives 240), so the enclosing scroll pane can scroll when the drawing is
     * larger than the 500 by 400 preview area.
     */
    class PreviewPanel extends JPanel {

        HindernisGrafikObjekt hgo;

        public PreviewPanel(HindernisGrafikObjekt hgo) {
            this.hgo = hgo;
            this.setSize(new Dimension((int) hgo.getBounds().getWidth(), (int) hgo.getBounds().getHeight()));
            this.setPreferredSize(new Dimension((int) hgo.getBounds().getWidth(), (int) hgo.getBounds().getHeight()));
        }

        @Override
        public void paint(Graphics g) {
            Graphics2D g2d = (Graphics2D) g;
            g2d.setColor(Color.white);
            g2d.fillRect(0, 0, this.getWidth(), this.getHeight());
            g2d.setBackground(Color.white);
            g2d.setColor(Color.black);
            // With a null hgo, only the white background is drawn.
            if (hgo != null) {
                this.setSize(new Dimension((int) hgo.getBounds().getWidth(), (int) hgo.getBounds().getHeight()));
                this.setPreferredSize(new Dimension((int) hgo.getBounds().getWidth(), (int) hgo.getBounds().getHeight()));
                hgo.zeichnePreview(g2d, 0.5);
            }
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        java.awt.GridBagConstraints gridBagConstraints;

        jLabel1 = new javax.swing.JLabel();
        beschriftungTextField = new javax.swing.JTextField();
        okjButton1 = new javax.swing.JButton();
        typejComboBox = new javax.swing.JComboBox();
        jLabel2 = new javax.swing.JLabel();
        previewjPanel = new javax.swing.JPanel();
        previewjScrollPane1 = new javax.swing.JScrollPane();
        farbe1JButton = new de.lormezo.qplan.gui.FarbeJButton();
        farbe2JButton = new de.lormezo.qplan.gui.FarbeJButton();
        jSlider1 = new javax.swing.JSlider();
        breitejSlider = new javax.swing.JSlider();
        jSlider2 = new javax.swing.JSlider();

        // With DISPOSE_ON_CLOSE, closing the window disposes the dialog just as OK does. Both
        // paths then reach windowClosed and formWindowClosed.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Grafikobjekt bearbeiten");
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosed(java.awt.event.WindowEvent evt) {
                formWindowClosed(evt);
            }
        });
        // Grid rows: row 0 holds the type, row 1 the label text, row 2 the colour buttons. Row 3
        // holds the preview across columns 0 and 1, with the height slider in column 2 and the
        // weite slider in column 3. Row 4 holds the width slider across columns 0 and 1, and row 6
        // holds the OK button at the bottom right.
        getContentPane().setLayout(new java.awt.GridBagLayout());

        jLabel1.setText("Beschriftung:");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTHWEST;
        getContentPane().add(jLabel1, gridBagConstraints);

        // Enter and every key release both copy the whole text into hgo, so the preview follows
        // typing without waiting for Enter.
        beschriftungTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                beschriftungTextFieldActionPerformed(evt);
            }
        });
        beschriftungTextField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                beschriftungTextFieldKeyReleased(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 5);
        getContentPane().add(beschriftungTextField, gridBagConstraints);

        okjButton1.setText("OK");
        okjButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okjButton1ActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTHEAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 5);
        getContentPane().add(okjButton1, gridBagConstraints);

        typejComboBox.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                typejComboBoxItemStateChanged(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHEAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 0, 5);
        getContentPane().add(typejComboBox, gridBagConstraints);

        jLabel2.setText("Hindernistyp:");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTHWEST;
        getContentPane().add(jLabel2, gridBagConstraints);

        // A fixed 500 by 400 preview area. The single-cell GridLayout makes the scroll pane fill
        // it, and PreviewPanel scrolls inside that pane.
        previewjPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Vorschau"));
        previewjPanel.setMaximumSize(new java.awt.Dimension(500, 400));
        previewjPanel.setMinimumSize(new java.awt.Dimension(500, 400));
        previewjPanel.setPreferredSize(new java.awt.Dimension(500, 400));
        previewjPanel.setLayout(new java.awt.GridLayout(1, 1));
        previewjPanel.add(previewjScrollPane1);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        getContentPane().add(previewjPanel, gridBagConstraints);

        farbe1JButton.setForeground(new java.awt.Color(0, 0, 0));
        farbe1JButton.setText("Farbe1");
        farbe1JButton.setMaximumSize(new java.awt.Dimension(100, 25));
        farbe1JButton.setMinimumSize(new java.awt.Dimension(100, 25));
        farbe1JButton.setPreferredSize(new java.awt.Dimension(100, 25));
        farbe1JButton.setTitel("Farbe1");
        farbe1JButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                farbe1JButtonActionPerformed(evt);
            }
        });
        farbe1JButton.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                farbe1JButtonPropertyChange(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        getContentPane().add(farbe1JButton, gridBagConstraints);

        farbe2JButton.setForeground(new java.awt.Color(0, 0, 0));
        farbe2JButton.setText("Farbe2");
        farbe2JButton.setMaximumSize(new java.awt.Dimension(100, 25));
        farbe2JButton.setMinimumSize(new java.awt.Dimension(100, 25));
        farbe2JButton.setPreferredSize(new java.awt.Dimension(100, 25));
        farbe2JButton.setTitel("Farbe2");
        farbe2JButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                farbe2JButtonActionPerformed(evt);
            }
        });
        farbe2JButton.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                farbe2JButtonPropertyChange(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        getContentPane().add(farbe2JButton, gridBagConstraints);

        // These range settings are only defaults. aktualisiereHoehe replaces the minimum and
        // maximum with hgo's limits whenever the slider is shown.
        jSlider1.setMajorTickSpacing(10);
        jSlider1.setMaximum(220);
        jSlider1.setMinimum(80);
        jSlider1.setMinorTickSpacing(10);
        jSlider1.setOrientation(javax.swing.JSlider.VERTICAL);
        jSlider1.setPaintLabels(true);
        jSlider1.setPaintTicks(true);
        jSlider1.setSnapToTicks(true);
        jSlider1.setBorder(javax.swing.BorderFactory.createTitledBorder("H\u00f6he"));
        jSlider1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                jSlider1MouseReleased(evt);
            }
        });
        jSlider1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jSlider1MouseReleased(null);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.VERTICAL;
        getContentPane().add(jSlider1, gridBagConstraints);

        // The width range of 100 to 500 in steps of 50 stays fixed. aktualisiereHoehe sets only
        // its value and visibility.
        breitejSlider.setMajorTickSpacing(50);
        breitejSlider.setMaximum(500);
        breitejSlider.setMinimum(100);
        breitejSlider.setMinorTickSpacing(50);
        breitejSlider.setPaintLabels(true);
        breitejSlider.setPaintTicks(true);
        breitejSlider.setSnapToTicks(true);
        breitejSlider.setBorder(javax.swing.BorderFactory.createTitledBorder("Breite"));
        breitejSlider.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                breitejSliderMouseReleased(evt);
            }
        });
        breitejSlider.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                breitejSliderMouseReleased(null);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        getContentPane().add(breitejSlider, gridBagConstraints);

        // Minimum and maximum are replaced by hgo's weite limits in aktualisiereHoehe.
        jSlider2.setMajorTickSpacing(50);
        jSlider2.setMaximum(220);
        jSlider2.setMinorTickSpacing(10);
        jSlider2.setOrientation(javax.swing.JSlider.VERTICAL);
        jSlider2.setPaintLabels(true);
        jSlider2.setPaintTicks(true);
        jSlider2.setSnapToTicks(true);
        jSlider2.setBorder(javax.swing.BorderFactory.createTitledBorder("Weite"));
        jSlider2.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                jSlider2MouseReleased(evt);
            }
        });
        jSlider2.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jSlider2MouseReleased(null);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.VERTICAL;
        getContentPane().add(jSlider2, gridBagConstraints);

        pack();
    }

/**
 * The order is setter, then reload, then repaint, so the repaint reads hgo after reload has run.
 */
private void beschriftungTextFieldKeyReleased(java.awt.event.KeyEvent evt) {
    hgo.setBeschriftung(beschriftungTextField.getText());
    hgo.reload();
    pPanel.repaint();
}

/**
 * Runs on mouse or key release, so dragging does not change hgo until the button is let go. validate
 * re-lays out the preview container in case the preview's preferred size, which paint takes from
 * hgo's bounds, has changed.
 */
private void jSlider2MouseReleased(java.awt.event.MouseEvent evt) {
    hgo.setWeite(jSlider2.getValue());
    hgo.reload();
    pPanel.repaint();
    previewjPanel.validate();
}

/**
 * Same flow as the weite slider: write the value, reload, repaint, then re-lay out the preview
 * container.
 */
private void breitejSliderMouseReleased(java.awt.event.MouseEvent evt) {
    hgo.setBreite(breitejSlider.getValue());
    hgo.reload();
    pPanel.repaint();
    previewjPanel.validate();
}

/**
 * Unlike the width and weite handlers, this one repaints without validating the preview container.
 */
private void jSlider1MouseReleased(java.awt.event.MouseEvent evt) {
    hgo.setHoehe(jSlider1.getValue());
    hgo.reload();
    pPanel.repaint();
}

/**
 * Runs after dispose, whether that came from OK or from closing the window.
 */
private void formWindowClosed(java.awt.event.WindowEvent evt) {
    pPanel.setVisible(false);
}

private void beschriftungTextFieldActionPerformed(java.awt.event.ActionEvent evt) {
    hgo.setBeschriftung(beschriftungTextField.getText());
    hgo.reload();
    pPanel.repaint();
}

/**
 * The colour is written back only after construction, once pPanel is non-null. The listener
 * receives every property change of the button, not only colour changes, and each one rewrites
 * farbe2 from the current colour. For opaque red, getRGB is 0xFFFF0000 and toHexString gives
 * "ffff0000". Dropping the first two characters (the alpha byte) leaves "ff0000", which is stored
 * as "#ff0000".
 */
private void farbe2JButtonPropertyChange(java.beans.PropertyChangeEvent evt) {
    if (pPanel != null) {
        String rgb = Integer.toHexString(farbe2JButton.getFarbe().getRGB());
        rgb = rgb.substring(2, rgb.length());
        hgo.setFarbe2("#" + rgb);
        pPanel.repaint();
    }
}

/**
 * Uses the same conversion as farbe2JButtonPropertyChange, applied to farbe1.
 */
private void farbe1JButtonPropertyChange(java.beans.PropertyChangeEvent evt) {
    if (pPanel != null) {
        String rgb = Integer.toHexString(farbe1JButton.getFarbe().getRGB());
        rgb = rgb.substring(2, rgb.length());
        hgo.setFarbe1("#" + rgb);
        pPanel.repaint();
    }
}

private void farbe2JButtonActionPerformed(java.awt.event.ActionEvent evt) {
}

private void farbe1JButtonActionPerformed(java.awt.event.ActionEvent evt) {
}

/**
 * setType takes the selected index as the type number, and aktualisiereHoehe then shows or hides
 * the sliders to match the new type's values. A choice fires one item event for deselection and
 * one for selection, and both read the new selected index.
 */
private void typejComboBoxItemStateChanged(java.awt.event.ItemEvent evt) {
    if (pPanel != null) {
        hgo.setType(typejComboBox.getSelectedIndex());
        pPanel.hgo = hgo;
        aktualisiereHoehe();
        pPanel.repaint();
    }

}
 /**
  * Syncs the three size sliders with hgo. A slider is visible only when the matching value is
  * positive (for width, when getStandardBreite is), and it then takes hgo's current value. The
  * height and weite sliders also take hgo's minimum and maximum as their range.
  */
 void aktualisiereHoehe() {
    if (hgo.getHoehe() > 0) {
        this.jSlider1.setVisible(true);
        this.jSlider1.setMaximum(hgo.getMaxhoehe());
        this.jSlider1.setMinimum(hgo.getMinhoehe());
        // setValue comes after both range calls, so the value is clamped against the new range
        // rather than the old one.
        this.jSlider1.setValue(hgo.getHoehe());
    } else {
        this.jSlider1.setVisible(false);
    }
    // Width visibility depends on getStandardBreite, not on getBreite.
    if (hgo.getStandardBreite() > 0) {
        this.breitejSlider.setVisible(true);
         this.breitejSlider.setValue(hgo.getBreite());
    } else {
        this.breitejSlider.setVisible(false);
    }
    if (hgo.getWeite() > 0) {
        this.jSlider2.setVisible(true);
        this.jSlider2.setMaximum(hgo.getMaxweite());
        this.jSlider2.setMinimum(hgo.getMinweite());
        this.jSlider2.setValue(hgo.getWeite());
    } else {
        this.jSlider2.setVisible(false);
    }
}
/**
 * Only disposes the dialog, since the edits are already stored in hgo.
 */
private void okjButton1ActionPerformed(java.awt.event.ActionEvent evt) {
    this.dispose();
}
    /**
     * All of these are assigned in initComponents, so the constructor may use them only after that
     * call.
     */
    javax.swing.JTextField beschriftungTextField;
    javax.swing.JSlider breitejSlider;
    de.lormezo.qplan.gui.FarbeJButton farbe1JButton;
    de.lormezo.qplan.gui.FarbeJButton farbe2JButton;
    javax.swing.JLabel jLabel1;
    javax.swing.JLabel jLabel2;
    javax.swing.JSlider jSlider1;
    javax.swing.JSlider jSlider2;
    javax.swing.JButton okjButton1;
    javax.swing.JPanel previewjPanel;
    javax.swing.JScrollPane previewjScrollPane1;
    javax.swing.JComboBox typejComboBox;
}
