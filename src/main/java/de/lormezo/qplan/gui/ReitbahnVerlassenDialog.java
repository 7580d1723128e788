/*
 * Modal, always-on-top yes/no dialog that asks whether the arena should really be left. The
 * constructor keeps the editor panel, puts the dialog's top-left corner at the parent's centre,
 * builds the components and makes "Ja" the default button. Every way of closing runs through
 * doClose, which records RET_OK or RET_CANCEL. Because the dialog is modal, the caller's
 * setVisible(true) blocks until then, so getReturnStatus is read afterward. The checkbox writes
 * straight into the desktop's global properties whether this dialog appears again.
 */
package de.lormezo.qplan.gui;

import java.awt.Frame;

import javax.swing.JDialog;

public class ReitbahnVerlassenDialog extends JDialog {

    public ReitbahnVerlassenDialog(Frame parent, ReitbahnEditorPanel rep) {
        // Passing true makes the dialog modal from construction onward.
        super(parent, true);

        
        // Registers a JavaHelp context-sensitive help ID for this dialog.
        javax.help.CSH.setHelpIDString(this,"ReitbahnVerlassenDialog");
        
        
        this.rep=rep;

        this.setLocation(parent.getLocation().x+parent.getWidth()/2, parent.getLocation().y+parent.getHeight()/2);
        initComponents();
        
        // This must come after initComponents, since okButton exists only from then on. Enter then
        // answers "Ja".
        getRootPane().setDefaultButton(okButton);
    }
    
    /**
     * Stays RET_CANCEL unless "Ja" was pressed.
     */
    public int getReturnStatus() {
        return returnStatus;
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        buttonPanel = new javax.swing.JPanel();
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        wiederAnzeigenCheckBox = new javax.swing.JCheckBox();

        setTitle("Achtung!");
        setAlwaysOnTop(true);
        setModal(true);
        // Closing the window counts as cancel.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                closeDialog(evt);
            }
        });

        okButton.setFont(de.lormezo.qplan.gui.tools.GuiStyles.buttonDefaultFont);
        okButton.setText("Ja");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        buttonPanel.add(okButton);

        cancelButton.setFont(de.lormezo.qplan.gui.tools.GuiStyles.buttonFont);
        cancelButton.setText("Nein");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        buttonPanel.add(cancelButton);

        getContentPane().add(buttonPanel, java.awt.BorderLayout.SOUTH);

        jPanel1.setLayout(new java.awt.GridBagLayout());

        jLabel1.setFont(de.lormezo.qplan.gui.tools.GuiStyles.labelFont);
        // The icon is loaded from the classpath resource next to the GUI classes.
        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/bandedurchbrechen.gif")));
        jLabel1.setText("M\u00f6chten Sie die Reitbahn wirklich verlassen?");
        jLabel1.setIconTextGap(15);
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        jPanel1.add(jLabel1, gridBagConstraints1);

        wiederAnzeigenCheckBox.setFont(de.lormezo.qplan.gui.tools.GuiStyles.labelKleinFont);
        // Starts checked because the dialog is only shown while the setting is on.
        wiederAnzeigenCheckBox.setSelected(true);
        wiederAnzeigenCheckBox.setText("Diesen Dialog erneut anzeigen");
        wiederAnzeigenCheckBox.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
        wiederAnzeigenCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                wiederAnzeigenCheckBoxActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.SOUTHEAST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        jPanel1.add(wiederAnzeigenCheckBox, gridBagConstraints1);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        pack();
    }

    /**
     * Casts the parent frame to QuadrillenPlanerDesktop. Each toggle is written at once, so it
     * stays in effect even if the user then answers "Nein".
     */
    private void wiederAnzeigenCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {
        ((QuadrillenPlanerDesktop) rep.getQuadrillenEditor().getParentJFrame()).getGlobalProperties().setDesktopZeigeVerlassenDialog(wiederAnzeigenCheckBox.isSelected());
    }
    
    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
        doClose(RET_OK);
    }
    
    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        doClose(RET_CANCEL);
    }
    
    /** Closes the dialog */
    private void closeDialog(java.awt.event.WindowEvent evt) {
        doClose(RET_CANCEL);
    }
    
    /**
     * The status is stored before hiding, so the blocked caller reads the right value once
     * setVisible returns.
     */
    private void doClose(int retStatus) {
        returnStatus = retStatus;
        setVisible(false);
        dispose();
    }
    
        public boolean dialogErneutAnzeigen = true;

    /** A return status code - returned if Cancel button has been pressed */
    public static final int RET_CANCEL = 0;
    /** A return status code - returned if OK button has been pressed */
    public static final int RET_OK = 1;
    
    /**
     * Defaults to cancel, so any close without a button press reports cancel.
     */
    private int returnStatus = RET_CANCEL;
    ReitbahnEditorPanel rep;
    
    javax.swing.JPanel buttonPanel;
    javax.swing.JButton cancelButton;
    javax.swing.JLabel jLabel1;
    javax.swing.JPanel jPanel1;
    javax.swing.JButton okButton;
    javax.swing.JCheckBox wiederAnzeigenCheckBox;
    
}
