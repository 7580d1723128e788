/*
 * Builds the Swing editor panel for one turn (HandWendung). Angle and radius fields are applied on
 * Enter through HandWendungWinkelAendernCommand and HandWendungRadiusAendernCommand, run by the
 * CommandCentral of the ReitbahnEditorPanel's editor; then the owning track is recalculated (which
 * rebuilds the turn's sub-elements), the horse's head is moved to the track end and the arena is
 * repainted, as in ArcSpurelementJPanel.
 */
package de.lormezo.qplan.gui;

import de.lormezo.qplan.commands.CommandCentral;
import de.lormezo.qplan.commands.HandWendungRadiusAendernCommand;
import de.lormezo.qplan.commands.HandWendungWinkelAendernCommand;
import de.lormezo.qplan.gui.tools.GuiStyles;
import de.lormezo.qplan.model.HandWendung;

import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;

/**
* Repräsentiert eine HandWendung und ermöglicht
* die Bearbeitung von Winkel und Radius.
*/
public class HandwendungJPanel extends javax.swing.JPanel implements SpurelementJPanel {
    /** Arena editor that owns this panel: CommandCentral, repaint and deletion go through it. */
    private ReitbahnEditorPanel reitbahnPanel;
    /** Model element being edited, set once in the constructor. */
    HandWendung handWendung;
    private JMenuItem deleteMenuItem;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel4;
    private JMenuItem jMenuItem1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPopupMenu jPopupMenu;
    private JButton loeschenButton;
    private JLabel radiusLabel;
    /** Radius input in cm; Enter runs radiusTextFieldActionPerformed. The sign sets the side. */
    private JTextField radiusTextField;
    private JLabel winkelLabel;
    /** Angle input in degrees; Enter runs winkelTextFieldActionPerformed. */
    private JTextField winkelTextField;

    /**
     * The index only shapes the component name, as in ArcSpurelementJPanel.
     */
    public HandwendungJPanel(HandWendung hw, int index, ReitbahnEditorPanel reitbahnPanel) {
        this.reitbahnPanel = reitbahnPanel;
        initComponents();
        setName(index+" ");
        handWendung = hw;
        refresh();
    }

    /** A turn is not shown as an arc; SpurJPanel gives it its own icon. */
    public boolean isArc() {
        return false;
    }

    /** Copies the current angle and radius of the model into the fields. */
    public void refresh() {
        winkelTextField.setText(handWendung.getWinkel()+"");
        radiusTextField.setText(handWendung.getRadius()+"");
    }

    public JPopupMenu getPopupMenu() {
        return jPopupMenu;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        java.awt.GridBagConstraints gridBagConstraints;

        jPopupMenu = new javax.swing.JPopupMenu();
        jMenuItem1 = new javax.swing.JMenuItem();
        deleteMenuItem = new javax.swing.JMenuItem();
        loeschenButton = new javax.swing.JButton();
        jPanel1 = new javax.swing.JPanel();
        winkelLabel = new javax.swing.JLabel();
        winkelTextField = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        radiusLabel = new javax.swing.JLabel();
        radiusTextField = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();

        jMenuItem1.setText("Wendung");
        jPopupMenu.add(jMenuItem1);
        jPopupMenu.addSeparator();

        deleteMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/general/Delete16.gif")));
        deleteMenuItem.setText("Entfernen");
        deleteMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                loeschenButtonActionPerformed(evt);
            }
        });
        jPopupMenu.add(deleteMenuItem);

        setComponentPopupMenu(jPopupMenu);
        setMinimumSize(new java.awt.Dimension(10, 75));
        setPreferredSize(new java.awt.Dimension(126, 75));
        setLayout(new java.awt.GridBagLayout());

        loeschenButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/general/Delete16.gif")));
        loeschenButton.setToolTipText("Dieses Spurelement löschen.");
        loeschenButton.setBorderPainted(false);
        loeschenButton.setContentAreaFilled(false);
        loeschenButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        loeschenButton.setMinimumSize(new java.awt.Dimension(20, 20));
        loeschenButton.setPreferredSize(new java.awt.Dimension(20, 20));
        loeschenButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                loeschenButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHEAST;
        gridBagConstraints.weighty = 1.0;
        add(loeschenButton, gridBagConstraints);

        // Angle row: label, input and unit "Grad".
        jPanel1.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel1.setLayout(new java.awt.GridBagLayout());

        winkelLabel.setFont(GuiStyles.labelKleinFont);
        winkelLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/winkelaendern.gif")));
        winkelLabel.setText("Winkel");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 1);
        jPanel1.add(winkelLabel, gridBagConstraints);

        winkelTextField.setFont(GuiStyles.eingabeFont);
        winkelTextField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        winkelTextField.setToolTipText("Geben Sie den Winkel der Wendung hier an.");
        winkelTextField.setMinimumSize(new java.awt.Dimension(100, 20));
        winkelTextField.setPreferredSize(new java.awt.Dimension(100, 20));
        winkelTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                winkelTextFieldActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel1.add(winkelTextField, gridBagConstraints);

        jLabel1.setFont(GuiStyles.labelKleinFont);
        jLabel1.setText("Grad");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 2, 0, 0);
        jPanel1.add(jLabel1, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(jPanel1, gridBagConstraints);

        // Radius row: label, input and cm unit.
        jPanel2.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel2.setLayout(new java.awt.GridBagLayout());

        radiusLabel.setFont(GuiStyles.labelKleinFont);
        radiusLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/radiusaendern.gif")));
        radiusLabel.setText("Radius");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 1);
        jPanel2.add(radiusLabel, gridBagConstraints);

        radiusTextField.setFont(GuiStyles.eingabeFont);
        radiusTextField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        radiusTextField.setToolTipText("Geben Sie den Radius der Wendung hier an.");
        radiusTextField.setMinimumSize(new java.awt.Dimension(100, 20));
        radiusTextField.setPreferredSize(new java.awt.Dimension(100, 20));
        radiusTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                radiusTextFieldActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel2.add(radiusTextField, gridBagConstraints);

        jLabel2.setFont(GuiStyles.labelKleinFont);
        jLabel2.setText("cm");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 2, 0, 0);
        jPanel2.add(jLabel2, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        add(jPanel2, gridBagConstraints);

        jLabel4.setFont(GuiStyles.labelKleinBoldFont);
        jLabel4.setText("Wendung");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        add(jLabel4, gridBagConstraints);
    }

    /** Deletion is left to EditorCommands, as in ArcSpurelementJPanel. */
    private void loeschenButtonActionPerformed(ActionEvent evt) {
        EditorCommands.loescheSpurelement(reitbahnPanel, handWendung);
    }

    /**
     * Applies the angle typed in the field. A number below zero shows a warning and leaves the
     * model unchanged; text that is not a number shows the warning and restores the field.
     */
    private void winkelTextFieldActionPerformed(ActionEvent evt) {
        try {
            CommandCentral cc = reitbahnPanel.getQuadrillenEditor().getCommandCentral();
            double winkel = Double.parseDouble(winkelTextField.getText());
            if (winkel<0) {
                JOptionPane.showConfirmDialog(this, "Bitte geben Sie eine Zahl größer oder gleich 0 an!", "Achtung!",JOptionPane.YES_NO_OPTION , JOptionPane.WARNING_MESSAGE);
                return;
            }
            cc.execute(new HandWendungWinkelAendernCommand(handWendung, winkel, cc));
            handWendung.getParent().neuBerechnen();
            handWendung.getParent().getPferd().moveKopfPunkt(handWendung.getParent().getLetztesSpurelement().getEndpunkt());
            reitbahnPanel.repaint();
        } catch (Exception e) {
            JOptionPane.showConfirmDialog(this, "Bitte geben Sie eine Zahl größer oder gleich 0 an!", "Achtung!",JOptionPane.YES_NO_OPTION , JOptionPane.WARNING_MESSAGE);
            winkelTextField.setText(""+handWendung.getWinkel()); //zurücksetzen
        }
    }

    /**
     * Applies the radius typed in the field. A negative value is valid and sets the turn side.
     */
    private void radiusTextFieldActionPerformed(ActionEvent evt) {
        try {
            CommandCentral cc = reitbahnPanel.getQuadrillenEditor().getCommandCentral();
            cc.execute(new HandWendungRadiusAendernCommand(handWendung, Double.parseDouble(radiusTextField.getText()), cc));
            handWendung.getParent().neuBerechnen();
            handWendung.getParent().getPferd().moveKopfPunkt(handWendung.getParent().getLetztesSpurelement().getEndpunkt());
            reitbahnPanel.repaint();
        } catch (Exception e) {
            JOptionPane.showConfirmDialog(this, "Bitte geben Sie eine Zahl  an!", "Achtung!",JOptionPane.YES_NO_OPTION , JOptionPane.WARNING_MESSAGE);
            radiusTextField.setText(""+handWendung.getRadius()); //zurücksetzen
        }
    }
}
