/*
 * Shows the panel for a horse whose track follows a formation and so can only be edited through
 * the lead horse's track. The constructor stores the editor panel and the horse number, builds the
 * widgets, and then writes that number into the message label. One button opens the formations
 * dialog held by the quadrille editor and then repaints the riding arena. The other button looks
 * up the horse with the stored number in the current figure and has it take over the lead horse's
 * settings. Both buttons reach the model only through rep, so rep must be set before either is
 * clicked.
 */
package de.lormezo.qplan.gui;

import de.lormezo.qplan.gui.tools.GuiStyles;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class SpurInFormationJPanel extends JPanel {

    /**
     * Reached on every button click, once for the figure and once for the quadrille editor, and
     * never replaced after construction.
     */
    ReitbahnEditorPanel rep;
    /**
     * The same number fills the message text and selects the horse in the figure when the copy
     * button is pressed.
     */
    int pferdeNummer;
    JButton formationenButton1;
    JButton gangartUebernehmenButton;
    JLabel jLabel1;
    JLabel jLabel2;
    JLabel textLabel;

    /** Creates new form SpurInFormationJPanel */
    public SpurInFormationJPanel(ReitbahnEditorPanel rep, int pferdeNummer) {
        this.rep = rep;
        this.pferdeNummer = pferdeNummer;
        initComponents();
        // Must run after initComponents, because initComponents creates textLabel and gives it a
        // generic placeholder text that this line replaces.
        textLabel.setText("Dieses Pferd ist in Formation mit dem Leitpferd Nummer " + pferdeNummer);
    }

    private void initComponents() {//GEN-BEGIN:initComponents
        textLabel = new JLabel();
        formationenButton1 = new JButton();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        gangartUebernehmenButton = new JButton();

        // A single column: row 0 holds the message, row 1 the formations button, row 2 the copy
        // button, and rows 3 and 4 the two halves of the explanation. GridBagLayout places each
        // widget by its gridy, not by the order of add calls.
        setLayout(new GridBagLayout());

        textLabel.setFont(GuiStyles.labelFont);//GEN-HEADEREND:initComponents
        // <editor-fold defaultstate="collapsed" desc="Generated Code">
        textLabel.setText("Dieses Pferd ist in einer Formation");
        // With gridx and gridy left at RELATIVE, the first component added lands in cell (0,0).
        // Anchor NORTH keeps the text at the top of its cell.
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.anchor = GridBagConstraints.NORTH;
        gridBagConstraints1.weighty = 1.0;
        add(textLabel, gridBagConstraints1);

        formationenButton1.setFont(GuiStyles.buttonKleinFont);
        // The icon comes from the classpath, so the image must be packaged at this path for the
        // panel to build.
        formationenButton1.setIcon(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/formationen16.gif")));
        formationenButton1.setText("Formationen bearbeiten...");
        formationenButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // The listener only forwards the event, keeping the behaviour in a named method.
                formationenButton1ActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        add(formationenButton1, gridBagConstraints1);

        jLabel1.setFont(GuiStyles.labelKleinFont);
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("Diese Spur können Sie daher nur indirekt,");
        // No weighty here, unlike row 4, so extra height is shared by the other rows and the two
        // text lines stay close together.
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.weightx = 1.0;
        add(jLabel1, gridBagConstraints1);

        jLabel2.setFont(GuiStyles.labelKleinFont);
        jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel2.setText(" über die Spur des Leitpferdes, bearbeiten.");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.anchor = GridBagConstraints.NORTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        add(jLabel2, gridBagConstraints1);

        gangartUebernehmenButton.setFont(GuiStyles.buttonKleinFont);
        gangartUebernehmenButton.setIcon(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/horsecopy.gif")));
        gangartUebernehmenButton.setText("<html>Gangart & Tempo, Biegung & Stellung <br>vom Leitpferd übernehmen</html>");
        gangartUebernehmenButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                gangartUebernehmenButtonActionPerformed(evt);
            }
        });

        // Added last but given row 2, so it shows between the formations button and the
        // explanation text. The left inset of 3 pixels shifts it slightly right.
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.anchor = GridBagConstraints.NORTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new Insets(0, 3, 0, 0);
        add(gangartUebernehmenButton, gridBagConstraints1);
    }// </editor-fold>//GEN-END:initComponents

    private void gangartUebernehmenButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_gangartUebernehmenButtonActionPerformed
        // Takes no further action such as a repaint; any visible update after copying depends on
        // the horse object.
        rep.getFigur().getPferdMitNummer(pferdeNummer).uebernehmeEigenschaftenLeitpferd();
    }//GEN-LAST:event_gangartUebernehmenButtonActionPerformed

    private void formationenButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_formationenButton1ActionPerformed
        // The arena repaint runs after the setVisible call, so formation changes show up. If the
        // dialog is modal, the repaint waits until the dialog closes.
        rep.getQuadrillenEditor().formationenDialog.setVisible(true);
        rep.getQuadrillenEditor().repaintReitbahn();
    }//GEN-LAST:event_formationenButton1ActionPerformed

}
