/*
 * Modal dialog that edits a TextBox in place: text, position, size, colours, frame, rounded
 * corners, transparency, font and alignment. The widgets are filled from the box in the
 * constructor; OK writes them all back into the same box (okHelper), Abbrechen leaves it as it
 * was. The dialog never adds the box to a figure; the calling command does that. For an existing
 * box (neu false) the Löschen button removes it from the editor's current figure, which
 * TextBoxBearbeitenCommand detects by the smaller box count after the dialog.
 */
package de.lormezo.qplan.gui;

import de.lormezo.qplan.gui.tools.GuiStyles;
import de.lormezo.qplan.gui.tools.KleinTitledBorder;
import de.lormezo.qplan.model.TextBox;

import java.awt.Component;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.SpinnerNumberModel;

/**
* Dialog zum Bearbeiten einer TextBox.
*/
public class TextBoxJDialog extends JDialog {
    /** The box being edited; OK writes into this object. */
    TextBox textBox;
    /** True for a box that is not yet part of a figure; then there is no Löschen button. */
    boolean neu;
    /** The editor panel; Löschen removes the box from its current figure. */
    ReitbahnEditorPanel reitbahnPanel;

    private JTextArea textArea;
    private JSpinner xSpinner;
    private JSpinner ySpinner;
    private JSpinner breiteSpinner;
    private JSpinner hoeheSpinner;
    private FarbeJButton textFarbeButton;
    private FarbeJButton hintergrundFarbeButton;
    private FarbeJButton rahmenFarbeButton;
    private JSpinner rahmenDickeSpinner;
    private JCheckBox abgerundetCheckBox;
    private JCheckBox transparentCheckBox;
    private JComboBox schriftartComboBox;
    private JComboBox schriftstilComboBox;
    private JSpinner schriftgroesseSpinner;
    private JComboBox ausrichtungComboBox;
    private JButton okButton;
    private JButton cancelButton;
    private JButton loeschenButton;

    /** Alignment values offered, in the order of the alignment combo box. */
    private static final float[] AUSRICHTUNGEN = {
        Component.LEFT_ALIGNMENT, Component.CENTER_ALIGNMENT, Component.RIGHT_ALIGNMENT };

    public TextBoxJDialog(JFrame parent, boolean modal, TextBox textBox, boolean neu, ReitbahnEditorPanel reitbahnPanel) {
        super(parent, modal);
        this.textBox = textBox;
        this.neu = neu;
        this.reitbahnPanel = reitbahnPanel;
        initComponents();
        getRootPane().setDefaultButton(okButton);
        pack();
        setLocationRelativeTo(parent);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        GridBagConstraints gbc;

        setTitle(neu ? "Neue Textbox" : "Textbox bearbeiten");
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        getContentPane().setLayout(new java.awt.GridBagLayout());

        // Text
        textArea = new JTextArea(textBox.getText(), 6, 30);
        textArea.setFont(GuiStyles.eingabeFont);
        JScrollPane textScrollPane = new JScrollPane(textArea);
        textScrollPane.setBorder(new KleinTitledBorder("Text"));
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 2;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        getContentPane().add(textScrollPane, gbc);

        // Position und Größe
        JPanel lagePanel = new JPanel(new java.awt.GridBagLayout());
        lagePanel.setBorder(new KleinTitledBorder("Position und Größe (cm)"));
        xSpinner = new JSpinner(new SpinnerNumberModel(textBox.getX(), -100000, 100000, 10));
        ySpinner = new JSpinner(new SpinnerNumberModel(textBox.getY(), -100000, 100000, 10));
        breiteSpinner = new JSpinner(new SpinnerNumberModel(textBox.getWidth(), 0, 100000, 10));
        hoeheSpinner = new JSpinner(new SpinnerNumberModel(textBox.getHeight(), 0, 100000, 10));
        zeile(lagePanel, 0, "x", xSpinner);
        zeile(lagePanel, 1, "y", ySpinner);
        zeile(lagePanel, 2, "Breite", breiteSpinner);
        zeile(lagePanel, 3, "Höhe", hoeheSpinner);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.BOTH;
        getContentPane().add(lagePanel, gbc);

        // Farben und Rahmen
        JPanel rahmenPanel = new JPanel(new java.awt.GridBagLayout());
        rahmenPanel.setBorder(new KleinTitledBorder("Farben und Rahmen"));
        textFarbeButton = farbeButton(textBox.getTextFarbe(), "Textfarbe wählen");
        hintergrundFarbeButton = farbeButton(textBox.getHintergrundFarbe(), "Hintergrundfarbe wählen");
        rahmenFarbeButton = farbeButton(textBox.getRahmenFarbe(), "Rahmenfarbe wählen");
        rahmenDickeSpinner = new JSpinner(new SpinnerNumberModel(textBox.getRahmenDicke(), 0, 1000, 1));
        abgerundetCheckBox = new JCheckBox("Abgerundete Ecken", textBox.isAbgerundeteEcken());
        abgerundetCheckBox.setFont(GuiStyles.labelKleinFont);
        transparentCheckBox = new JCheckBox("Transparent", textBox.isTransparent());
        transparentCheckBox.setFont(GuiStyles.labelKleinFont);
        zeile(rahmenPanel, 0, "Text", textFarbeButton);
        zeile(rahmenPanel, 1, "Hintergrund", hintergrundFarbeButton);
        zeile(rahmenPanel, 2, "Rahmen", rahmenFarbeButton);
        zeile(rahmenPanel, 3, "Rahmendicke", rahmenDickeSpinner);
        zeile(rahmenPanel, 4, null, abgerundetCheckBox);
        zeile(rahmenPanel, 5, null, transparentCheckBox);
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.gridheight = 2;
        gbc.fill = GridBagConstraints.BOTH;
        getContentPane().add(rahmenPanel, gbc);

        // Schrift und Ausrichtung
        JPanel schriftPanel = new JPanel(new java.awt.GridBagLayout());
        schriftPanel.setBorder(new KleinTitledBorder("Schrift"));
        Font font = textBox.getFont();
        DefaultComboBoxModel schriftarten = new DefaultComboBoxModel(
                GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
        // The box may name a font that is not installed here (the default "Courier"); it is kept
        // selectable so OK does not change it.
        if (schriftarten.getIndexOf(font.getName()) < 0) {
            schriftarten.insertElementAt(font.getName(), 0);
        }
        schriftartComboBox = new JComboBox(schriftarten);
        schriftartComboBox.setSelectedItem(font.getName());
        // The index is the Font style constant: PLAIN 0, BOLD 1, ITALIC 2, BOLD|ITALIC 3.
        schriftstilComboBox = new JComboBox(new String[] {"normal", "fett", "kursiv", "fett kursiv"});
        schriftstilComboBox.setSelectedIndex(font.getStyle());
        schriftgroesseSpinner = new JSpinner(new SpinnerNumberModel(font.getSize(), 1, 500, 1));
        ausrichtungComboBox = new JComboBox(new String[] {"links", "zentriert", "rechts"});
        ausrichtungComboBox.setSelectedIndex(Math.round(textBox.getTextAusrichtung() * 2));
        zeile(schriftPanel, 0, "Schriftart", schriftartComboBox);
        zeile(schriftPanel, 1, "Stil", schriftstilComboBox);
        zeile(schriftPanel, 2, "Größe", schriftgroesseSpinner);
        zeile(schriftPanel, 3, "Ausrichtung", ausrichtungComboBox);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.fill = GridBagConstraints.BOTH;
        getContentPane().add(schriftPanel, gbc);

        // Buttons
        JPanel buttonPanel = new JPanel();
        okButton = new JButton("OK");
        okButton.setFont(GuiStyles.buttonDefaultFont);
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });
        buttonPanel.add(okButton);
        cancelButton = new JButton("Abbrechen");
        cancelButton.setFont(GuiStyles.buttonFont);
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dispose();
            }
        });
        buttonPanel.add(cancelButton);
        if (!neu) {
            loeschenButton = new JButton("Löschen");
            loeschenButton.setFont(GuiStyles.buttonFont);
            loeschenButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/general/Delete16.gif")));
            loeschenButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    loeschenButtonActionPerformed(evt);
                }
            });
            buttonPanel.add(loeschenButton);
        }
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 3;
        gbc.gridwidth = 2;
        gbc.anchor = GridBagConstraints.SOUTHEAST;
        getContentPane().add(buttonPanel, gbc);
    }

    /** Adds one row to a form panel: a small label (if any) and the field. */
    private void zeile(JPanel panel, int y, String text, Component feld) {
        GridBagConstraints gbc = new GridBagConstraints();
        if (text != null) {
            JLabel label = new JLabel(text);
            label.setFont(GuiStyles.labelKleinFont);
            gbc.gridx = 0;
            gbc.gridy = y;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.insets = new Insets(1, 2, 1, 4);
            panel.add(label, gbc);
            gbc = new GridBagConstraints();
        }
        gbc.gridx = 1;
        gbc.gridy = y;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0;
        gbc.insets = new Insets(1, 0, 1, 2);
        panel.add(feld, gbc);
    }

    private FarbeJButton farbeButton(java.awt.Color farbe, String titel) {
        FarbeJButton fb = new FarbeJButton(farbe, titel);
        java.awt.Dimension d = new java.awt.Dimension(40, 20);
        fb.setMinimumSize(d);
        fb.setPreferredSize(d);
        return fb;
    }

    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
        okHelper(textArea.getText());
    }

    /**
     * Does what OK does, with the given text: writes the text and every other value of the
     * dialog into the box and closes the dialog. TextBoxNeuCommand calls it on a dialog that is
     * never shown, so the box keeps its other values.
     */
    public void okHelper(String text) {
        textBox.setText(text);
        textBox.setX(((Number) xSpinner.getValue()).intValue());
        textBox.setY(((Number) ySpinner.getValue()).intValue());
        textBox.setWidth(((Number) breiteSpinner.getValue()).intValue());
        textBox.setHeight(((Number) hoeheSpinner.getValue()).intValue());
        textBox.setTextFarbe(textFarbeButton.getFarbe());
        textBox.setHintergrundFarbe(hintergrundFarbeButton.getFarbe());
        textBox.setRahmenFarbe(rahmenFarbeButton.getFarbe());
        textBox.setRahmenDicke(((Number) rahmenDickeSpinner.getValue()).intValue());
        textBox.setAbgerundeteEcken(abgerundetCheckBox.isSelected());
        textBox.setTransparent(transparentCheckBox.isSelected());
        textBox.setFont(new Font((String) schriftartComboBox.getSelectedItem(),
                schriftstilComboBox.getSelectedIndex(),
                ((Number) schriftgroesseSpinner.getValue()).intValue()));
        textBox.setTextAusrichtung(AUSRICHTUNGEN[ausrichtungComboBox.getSelectedIndex()]);
        dispose();
    }

    /**
     * Removes the box from the figure shown in the editor and closes the dialog; the calling
     * command notices the removal and keeps the box for undo.
     */
    private void loeschenButtonActionPerformed(java.awt.event.ActionEvent evt) {
        reitbahnPanel.getFigur().getTextBoxes().remove(textBox);
        dispose();
    }
}
