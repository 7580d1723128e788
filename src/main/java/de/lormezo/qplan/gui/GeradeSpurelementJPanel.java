/*
 * Builds the Swing editor panel for one straight track element (GeradeSpurelement). The length
 * field is applied on Enter through a GeradenLaengeAendernCommand run by the CommandCentral of the
 * ReitbahnEditorPanel's editor; then the owning track is recalculated, the horse's head is moved to
 * the track end and the arena is repainted, as in ArcSpurelementJPanel.
 */
package de.lormezo.qplan.gui;

import de.lormezo.qplan.commands.CommandCentral;
import de.lormezo.qplan.commands.GeradenLaengeAendernCommand;
import de.lormezo.qplan.gui.tools.GuiStyles;
import de.lormezo.qplan.model.GeradeSpurelement;

import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;

/**
* Repräsentiert ein GeradeSpurelement und ermöglicht
* die Bearbeitung seiner Länge.
*/
public class GeradeSpurelementJPanel extends javax.swing.JPanel implements SpurelementJPanel {
    /** Arena editor that owns this panel: CommandCentral, repaint and deletion go through it. */
    private ReitbahnEditorPanel reitbahnPanel;
    /** Model element being edited, set once in the constructor. */
    GeradeSpurelement geradeSpurelement;
    private JMenuItem deleteMenuItem;
    private JLabel jLabel1;
    private JLabel jLabel4;
    private JMenuItem jMenuItem1;
    private JPanel jPanel1;
    private JPopupMenu jPopupMenu;
    private JLabel laengeLabel;
    /** Length input in cm; Enter runs laengeTextFieldActionPerformed. */
    private JTextField laengeTextField;
    private JButton loeschenButton;

    /**
     * The index only shapes the component name, as in ArcSpurelementJPanel.
     */
    public GeradeSpurelementJPanel(GeradeSpurelement gse, int index, ReitbahnEditorPanel reitbahnPanel) {
        this.reitbahnPanel = reitbahnPanel;
        initComponents();
        setName(index+" ");
        geradeSpurelement = gse;
        refresh();
    }

    /** A straight is not an arc. */
    public boolean isArc() {
        return false;
    }

    /** Copies the current length of the model into the field. */
    public void refresh() {
        laengeTextField.setText(geradeSpurelement.getLaenge()+"");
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
        laengeLabel = new javax.swing.JLabel();
        laengeTextField = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();

        jMenuItem1.setText("Gerades Spurelement");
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

        // Length row: label, input and cm unit.
        jPanel1.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel1.setLayout(new java.awt.GridBagLayout());

        laengeLabel.setFont(GuiStyles.labelKleinFont);
        laengeLabel.setText("Länge");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 1);
        jPanel1.add(laengeLabel, gridBagConstraints);

        laengeTextField.setFont(GuiStyles.eingabeFont);
        laengeTextField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        laengeTextField.setToolTipText("Geben Sie die Länge der Geraden hier an.");
        laengeTextField.setMinimumSize(new java.awt.Dimension(100, 20));
        laengeTextField.setPreferredSize(new java.awt.Dimension(100, 20));
        laengeTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                laengeTextFieldActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel1.add(laengeTextField, gridBagConstraints);

        jLabel1.setFont(GuiStyles.labelKleinFont);
        jLabel1.setText("cm");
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

        jLabel4.setFont(GuiStyles.labelKleinBoldFont);
        jLabel4.setText("Gerades Spurelement");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        add(jLabel4, gridBagConstraints);
    }

    /** Deletion is left to EditorCommands, as in ArcSpurelementJPanel. */
    private void loeschenButtonActionPerformed(ActionEvent evt) {
        EditorCommands.loescheSpurelement(reitbahnPanel, geradeSpurelement);
    }

    /**
     * Applies the length typed in the field. A number below zero shows a warning and leaves the
     * model unchanged; text that is not a number shows the warning and restores the field.
     */
    private void laengeTextFieldActionPerformed(ActionEvent evt) {
        try {
            CommandCentral cc = reitbahnPanel.getQuadrillenEditor().getCommandCentral();
            double laenge = Double.parseDouble(laengeTextField.getText());
            if (laenge<0) {
                JOptionPane.showConfirmDialog(this, "Bitte geben Sie eine Zahl größer oder gleich 0 an!", "Achtung!",JOptionPane.YES_NO_OPTION , JOptionPane.WARNING_MESSAGE);
                return;
            }
            cc.execute(new GeradenLaengeAendernCommand(geradeSpurelement, laenge, cc));
            geradeSpurelement.getParent().neuBerechnen();
            geradeSpurelement.getParent().getPferd().moveKopfPunkt(geradeSpurelement.getParent().getLetztesSpurelement().getEndpunkt());
            reitbahnPanel.repaint();
        } catch (Exception e) {
            JOptionPane.showConfirmDialog(this, "Bitte geben Sie eine Zahl größer oder gleich 0 an!", "Achtung!",JOptionPane.YES_NO_OPTION , JOptionPane.WARNING_MESSAGE);
            laengeTextField.setText(""+geradeSpurelement.getLaenge()); //zurücksetzen
        }
    }
}
