/*
 * Modal dialog that lets the user pick one of a fixed set of palettes and apply it to the
 * Spurfarbe of every Pferd of the given Figur. The constructor builds the layout, then swaps in a
 * JList holding the palette objects, whose toString supplies the shown names. Each selection
 * change rebuilds the preview with one disabled color button per Pferd. The Anwenden button writes
 * palette color i to Pferd number i+1, and both buttons close the dialog.
 */
package de.lormezo.qplan.gui.colorpalettes;

import de.lormezo.qplan.gui.FarbeJButton;
import de.lormezo.qplan.gui.QuadrillenPlanerDesktop;
import de.lormezo.qplan.gui.tools.GuiStyles;
import de.lormezo.qplan.gui.tools.KleinTitledBorder;
import de.lormezo.qplan.model.Figur;

import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ColorPaletteDialog extends JDialog implements ListSelectionListener {
    /**
     * The figure whose Pferde are previewed and recoloured; it is read on every selection change
     * and again on apply.
     */
    Figur figur;

    public ColorPaletteDialog(java.awt.Frame parent, Figur figur) {
        // true makes the dialog modal, so the caller blocks until it is disposed.
        super(parent, true);
        this.figur = figur;
        initComponents();
        // Must follow initComponents, which creates OkButton; Enter then triggers Anwenden.
        getRootPane().setDefaultButton(OkButton);
        ((QuadrillenPlanerDesktop) parent).helpBroker.enableHelpKey(getRootPane(), "SpurfarbenPalette", ((QuadrillenPlanerDesktop) parent).helpSet);
        javax.help.CSH.setHelpIDString(getRootPane(), "SpurfarbenPalette");
        // The order added here is the order shown in the list, and index 0, the black default, is
        // preselected below.
        Vector paletten = new Vector();
        paletten.add(new DefaultColorPalette());
        paletten.add(new ContrastPalette());
        paletten.add(new RotBlauPalette());
        paletten.add(new RotBlauHellerPalette8());
        paletten.add(new RotBlauHellerPalette10());
        paletten.add(new RotBlauHellerPalette16());
        paletten.add(new RotBlauPalette16());
        paletten.add(new RainbowColorPalette());
        paletten.add(new JamaikaColorPalette());
        // Replaces the placeholder list built in initComponents; the new instance must also be set
        // as the viewport view below, or the old list would stay visible.
        paletteList = new JList(paletten);
        // Single selection, so getSelectedValue always names at most one palette.
        paletteList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        paletteList.getSelectionModel().addListSelectionListener(this);
        // The listener is already registered, so this selection triggers valueChanged before the
        // list is placed in its scroll pane.
        paletteList.setSelectedIndex(0);
        paletteListScrollPane.getViewport().setView(paletteList);
        // valueChanged never reads its event, so null is accepted here to force the initial
        // preview.
        valueChanged(null);
    }

    /**
     * Builds a fresh panel each time instead of clearing the old one, then swaps it into the
     * scroll pane. The label names the Pferde that share a color: with the 3-color Jamaika palette
     * the first button reads "Pferd 1, 4, usw...". With no selection the preview is simply empty.
     */
    public void valueChanged(ListSelectionEvent e) {
        previewPanel = new javax.swing.JPanel();
        // Axis 1 stacks the buttons vertically.
        previewPanel.setLayout(new javax.swing.BoxLayout(previewPanel, 1));
        ColorPalette mypalette = (ColorPalette) paletteList.getSelectedValue();
        if (mypalette != null) {
            // One button per Pferd, even beyond the palette size, because getColor wraps larger
            // indices back to the start.
            for (int i = 0; i < figur.getPferde().size(); i++) {
                FarbeJButton fb = new FarbeJButton(mypalette.getColor(i), "Pferd " + (i + 1) + ", " + (i + 1 + mypalette.size()) + ", usw...");
                fb.setIcon(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/kolorieren16.gif")));
                fb.setText("Pferd " + (i + 1) + ", " + (i + 1 + mypalette.size()) + ", usw...");
                // Fixing minimum, maximum and preferred size to 180x20 keeps BoxLayout from
                // stretching the buttons to the panel width.
                fb.setSize(180, 20);
                java.awt.Dimension d = new java.awt.Dimension(180, 20);
                fb.setMinimumSize(d);
                fb.setMaximumSize(d);
                fb.setPreferredSize(d);
                // Disabled so the swatches only display a color and cannot be clicked.
                fb.setEnabled(false);
                previewPanel.add(fb);
            }
        }
        previewScrollPane.getViewport().setView(previewPanel);
    }

    private void initComponents() {
        paletteListScrollPane = new javax.swing.JScrollPane();
        paletteList = new javax.swing.JList();
        previewScrollPane = new javax.swing.JScrollPane();
        previewPanel = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        OkButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Spurfarben nach einer Palette setzen");
        getContentPane().setLayout(new java.awt.GridBagLayout());

        KleinTitledBorder kleinTitledBorder1 = new KleinTitledBorder();
        kleinTitledBorder1.setTitle("Palette auswählen");
        paletteListScrollPane.setBorder(kleinTitledBorder1);
        // Placeholder model with three names; the constructor discards this list and its model.
        paletteList.setModel(new javax.swing.AbstractListModel() {
            String[] strings = {"Jamaika", "Kontrast", "Rot und Blau"};

            public int getSize() {
                return strings.length;
            }

            public Object getElementAt(int i) {
                return strings[i];
            }
        });
        paletteList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        paletteListScrollPane.setViewportView(paletteList);

        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        getContentPane().add(paletteListScrollPane, gridBagConstraints1);

        KleinTitledBorder kleinTitledBorder2 = new KleinTitledBorder();
        kleinTitledBorder2.setTitle("Vorschau");
        previewScrollPane.setBorder(kleinTitledBorder2);
        // Axis 1 stacks the preview vertically, matching the layout valueChanged uses for its new
        // panels.
        previewPanel.setLayout(new javax.swing.BoxLayout(previewPanel, 1));

        previewScrollPane.setViewportView(previewPanel);

        java.awt.GridBagConstraints gridBagConstraints11 = new java.awt.GridBagConstraints();
        gridBagConstraints11.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints11.weightx = 1.0;
        gridBagConstraints11.weighty = 1.0;
        getContentPane().add(previewScrollPane, gridBagConstraints11);

        OkButton.setFont(GuiStyles.buttonDefaultFont);
        OkButton.setText("Anwenden");
        OkButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                OkButtonActionPerformed(evt);
            }
        });

        jPanel1.add(OkButton);

        cancelButton.setFont(GuiStyles.buttonFont);
        cancelButton.setText("Abbrechen");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        jPanel1.add(cancelButton);

        // The button row spans both columns under the list and the preview, aligned to the lower
        // right.
        java.awt.GridBagConstraints gridBagConstraints12 = new java.awt.GridBagConstraints();
        gridBagConstraints12.gridx = 0;
        gridBagConstraints12.gridy = 1;
        gridBagConstraints12.gridwidth = 2;
        gridBagConstraints12.anchor = java.awt.GridBagConstraints.SOUTHEAST;
        gridBagConstraints12.weightx = 1.0;
        getContentPane().add(jPanel1, gridBagConstraints12);

        java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        // Centers a 500x400 dialog: on a 1920x1080 screen the origin is (710, 340).
        setBounds((screenSize.width - 500) / 2, (screenSize.height - 400) / 2, 500, 400);
    }

    private void OkButtonActionPerformed(java.awt.event.ActionEvent evt) {
        ColorPalette mypalette = (ColorPalette) paletteList.getSelectedValue();
        // the selection can be cleared by the user; then nothing is applied
        if (mypalette != null) {
            // Pferd numbers start at 1, so color index i goes to Pferd i+1; with a 3-color palette
            // Pferde 1 and 4 get the same color.
            for (int i = 0; i < figur.getPferde().size(); i++) {
                figur.getPferdMitNummer(i + 1).getPure().setSpurFarbe(mypalette.getColor(i));
            }
        }
        dispose();
    }

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        dispose();
    }

    javax.swing.JPanel jPanel1;
    /**
     * Created in initComponents and then replaced by the palette list in the constructor.
     */
    javax.swing.JList paletteList;
    javax.swing.JButton cancelButton;
    javax.swing.JButton OkButton;
    javax.swing.JScrollPane previewScrollPane;
    javax.swing.JScrollPane paletteListScrollPane;
    javax.swing.JPanel previewPanel;
}
