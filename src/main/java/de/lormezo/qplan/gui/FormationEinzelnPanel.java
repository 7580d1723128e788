/*
 * One tab of the FormationenDialog: shows a single formation (a FormationenDeklarator, which is
 * the table model) as an editable table. Column, row and the two flags are edited in the table
 * itself; a button takes the selected shadow horse out of the formation, after which the dialog's
 * lists offer that horse again.
 */
package de.lormezo.qplan.gui;

import de.lormezo.qplan.gui.tools.GuiStyles;
import de.lormezo.qplan.model.FormationenDeklarator;

import javax.swing.JPanel;

public class FormationEinzelnPanel extends JPanel {

    private FormationenDeklarator formationenDeklarator;
    private FormationenDialog formationenDialog;

    javax.swing.JScrollPane jScrollPane1;
    javax.swing.JTable formationTable;
    javax.swing.JPanel buttonPanel;
    javax.swing.JButton entfernenButton;

    public FormationEinzelnPanel(FormationenDeklarator formationenDeklarator) {
        this.formationenDeklarator = formationenDeklarator;
        initComponents();
    }

    private void initComponents() {
        jScrollPane1 = new javax.swing.JScrollPane();
        formationTable = new javax.swing.JTable(formationenDeklarator);
        buttonPanel = new javax.swing.JPanel();
        entfernenButton = new javax.swing.JButton();

        setLayout(new java.awt.BorderLayout());

        formationTable.setFont(GuiStyles.tableFont);
        formationTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jScrollPane1.setViewportView(formationTable);
        add(jScrollPane1, java.awt.BorderLayout.CENTER);

        buttonPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));
        entfernenButton.setFont(GuiStyles.buttonKleinFont);
        entfernenButton.setText("Pferd aus der Formation entfernen");
        entfernenButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                entfernenButtonActionPerformed(evt);
            }
        });
        buttonPanel.add(entfernenButton);
        add(buttonPanel, java.awt.BorderLayout.SOUTH);
    }

    /**
     * Removes the horse of the selected row; the dialog then rebuilds its lists so the horse is
     * free again.
     */
    private void entfernenButtonActionPerformed(java.awt.event.ActionEvent evt) {
        int row = formationTable.getSelectedRow();
        if (row < 0) return;
        if (formationTable.isEditing()) formationTable.getCellEditor().cancelCellEditing();
        formationenDeklarator.remove(((Integer) formationenDeklarator.getPferde().get(row)).intValue());
        formationenDeklarator.fireTableDataChanged();
        formationenDialog.updateLists();
    }

    /**
     * True if the horse is the lead horse or one of the shadow horses of this formation.
     */
    public boolean isDeklariert(int pferdenummer) {
        Integer nummer = new Integer(pferdenummer);
        return formationenDeklarator.getPferde().contains(nummer)
                || formationenDeklarator.getLeitPferde().contains(nummer);
    }

    public FormationenDeklarator getFormationenDeklarator() {
        if (formationTable.isEditing()) formationTable.getCellEditor().stopCellEditing();
        return formationenDeklarator;
    }

    public void setFormationenDialog(FormationenDialog formationenDialog) {
        this.formationenDialog = formationenDialog;
    }
}
