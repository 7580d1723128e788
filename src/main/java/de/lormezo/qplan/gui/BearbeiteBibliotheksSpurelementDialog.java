/*
 * Modal dialog that edits the name and the arena size id of a track library entry. The entry is
 * changed in place only when the user presses OK; isApproved tells the caller, after setVisible
 * returns, whether that happened.
 */
package de.lormezo.qplan.gui;

import de.lormezo.qplan.gui.tools.GuiStyles;
import de.lormezo.qplan.model.BibliotheksSpur;
import de.lormezo.qplan.model.Reitbahn;

import java.awt.Frame;

import javax.swing.JDialog;

/**
 * The entry passed in is the caller's own object, so OK changes it directly and no copy is handed
 * back.
 */
public class BearbeiteBibliotheksSpurelementDialog extends JDialog {

    private BibliotheksSpur bibliotheksSpur;
    /**
     * Stays false when the dialog is left with Abbrechen or closed by the window frame, so both of
     * these count as cancel.
     */
    private boolean approved = false;

    javax.swing.JPanel buttonPanel;
    javax.swing.JButton cancelButton;
    javax.swing.JPanel jPanel1;
    javax.swing.JLabel nameLabel;
    javax.swing.JTextField nameTextField;
    javax.swing.JButton okButton;
    javax.swing.JComboBox reitbahnComboBox;
    javax.swing.JLabel reitbahnLabel;

    public BearbeiteBibliotheksSpurelementDialog(Frame parent, BibliotheksSpur bibliotheksSpur) {
        super(parent, true);
        this.bibliotheksSpur = bibliotheksSpur;
        // Must come first, because the combo box and the text field filled below are only created
        // in initComponents.
        initComponents();
        // Same choices as the filter of the library frame: the size ids, then "Alle".
        reitbahnComboBox.setModel(new javax.swing.DefaultComboBoxModel(Reitbahn.verfuegbareGroessenIds));
        reitbahnComboBox.addItem("Alle");
        // The combo box is not editable, so an id missing from the list leaves the first size id
        // selected, and OK would then write that id.
        reitbahnComboBox.setSelectedItem(bibliotheksSpur.getReitbahnGroesseId());
        nameTextField.setText(bibliotheksSpur.getTitel());
        // Pressing Enter in the name field acts like clicking OK.
        getRootPane().setDefaultButton(okButton);
        // Runs after pack in initComponents, so the dialog already has its final size when it is
        // centred.
        setLocationRelativeTo(parent);
    }

    /**
     * True only if the dialog was closed with OK.
     */
    public boolean isApproved() {
        return approved;
    }

    private void initComponents() {
        jPanel1 = new javax.swing.JPanel();
        nameLabel = new javax.swing.JLabel();
        nameTextField = new javax.swing.JTextField();
        reitbahnLabel = new javax.swing.JLabel();
        reitbahnComboBox = new javax.swing.JComboBox();
        buttonPanel = new javax.swing.JPanel();
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();

        setTitle("Hufschlagfigur bearbeiten");
        // Closing the window disposes the dialog without calling either button handler, so the
        // entry and approved stay as they were.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jPanel1.setLayout(new java.awt.GridBagLayout());

        nameLabel.setFont(GuiStyles.labelFont);
        nameLabel.setText("Name:");
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel1.add(nameLabel, gridBagConstraints);

        nameTextField.setFont(GuiStyles.eingabeFont);
        nameTextField.setColumns(25);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel1.add(nameTextField, gridBagConstraints);

        reitbahnLabel.setFont(GuiStyles.labelFont);
        reitbahnLabel.setText("Reitbahngr\u00f6sse:");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel1.add(reitbahnLabel, gridBagConstraints);

        reitbahnComboBox.setFont(GuiStyles.eingabeFont);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel1.add(reitbahnComboBox, gridBagConstraints);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        okButton.setFont(GuiStyles.buttonDefaultFont);
        okButton.setText("OK");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });
        buttonPanel.add(okButton);

        cancelButton.setFont(GuiStyles.buttonFont);
        cancelButton.setText("Abbrechen");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        buttonPanel.add(cancelButton);

        getContentPane().add(buttonPanel, java.awt.BorderLayout.SOUTH);

        // Sets the size from the preferred sizes, including the 25 columns of the name field.
        pack();
    }

    /**
     * Writes name and size id into the entry and closes.
     */
    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // The name is taken exactly as typed, so an empty or padded name is stored unchanged.
        bibliotheksSpur.setTitel(nameTextField.getText());
        // Every item in the combo box is a String, either a size id or "Alle", so the cast holds
        // and "Alle" is stored as an id like any other.
        bibliotheksSpur.setReitbahnGroesseId((String) reitbahnComboBox.getSelectedItem());
        // Set before the dialog is hidden, because hiding a modal dialog lets the caller's
        // setVisible(true) return and read isApproved straight away.
        approved = true;
        setVisible(false);
        dispose();
    }

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Neither the entry nor approved is changed here, so the caller sees the same result as
        // for closing the window.
        setVisible(false);
        dispose();
    }
}
