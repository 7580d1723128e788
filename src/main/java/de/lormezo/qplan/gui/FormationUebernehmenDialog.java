/*
 * Modal yes/no dialog asking whether the formations of the previous figure are taken over into a
 * new figure. The caller reads doUebernehmen and doShowScreen once setVisible(true) returns;
 * closing the window counts as "Nein". Unticking the checkbox sets doShowScreen to false, so the
 * question is not asked again.
 */
package de.lormezo.qplan.gui;

import de.lormezo.qplan.gui.tools.GuiStyles;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class FormationUebernehmenDialog extends JDialog {

    /**
     * True if the user answered "Ja".
     */
    public boolean doUebernehmen = false;
    /**
     * False if the user does not want to see this dialog again.
     */
    public boolean doShowScreen = true;

    javax.swing.JPanel buttonPanel;
    javax.swing.JButton cancelButton;
    javax.swing.JLabel jLabel1;
    javax.swing.JPanel jPanel1;
    javax.swing.JButton okButton;
    javax.swing.JCheckBox wiederAnzeigenCheckBox;

    public FormationUebernehmenDialog(JFrame parent) {
        super(parent, true);
        initComponents();
        getRootPane().setDefaultButton(okButton);
        setLocationRelativeTo(parent);
    }

    private void initComponents() {
        buttonPanel = new javax.swing.JPanel();
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        wiederAnzeigenCheckBox = new javax.swing.JCheckBox();

        setTitle("Formationen");
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        okButton.setFont(GuiStyles.buttonDefaultFont);
        okButton.setText("Ja");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                doClose(true);
            }
        });
        buttonPanel.add(okButton);

        cancelButton.setFont(GuiStyles.buttonFont);
        cancelButton.setText("Nein");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                doClose(false);
            }
        });
        buttonPanel.add(cancelButton);

        getContentPane().add(buttonPanel, java.awt.BorderLayout.SOUTH);

        jPanel1.setLayout(new java.awt.GridBagLayout());

        jLabel1.setFont(GuiStyles.labelFont);
        jLabel1.setText("<html>Die vorherige Figur enth\u00e4lt Formationen.<br>M\u00f6chten Sie diese Formationen f\u00fcr die neue Figur \u00fcbernehmen?</html>");
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(10, 10, 10, 10);
        jPanel1.add(jLabel1, gridBagConstraints1);

        wiederAnzeigenCheckBox.setFont(GuiStyles.labelKleinFont);
        wiederAnzeigenCheckBox.setSelected(true);
        wiederAnzeigenCheckBox.setText("Diesen Dialog erneut anzeigen");
        wiederAnzeigenCheckBox.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
        wiederAnzeigenCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                doShowScreen = wiederAnzeigenCheckBox.isSelected();
            }
        });
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.SOUTHEAST;
        gridBagConstraints1.weightx = 1.0;
        jPanel1.add(wiederAnzeigenCheckBox, gridBagConstraints1);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        pack();
    }

    /**
     * The answer is stored before hiding, so the blocked caller reads it once setVisible returns.
     */
    private void doClose(boolean uebernehmen) {
        doUebernehmen = uebernehmen;
        setVisible(false);
        dispose();
    }
}
