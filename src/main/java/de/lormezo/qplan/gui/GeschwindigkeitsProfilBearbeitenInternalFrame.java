/*
 * Shows and edits the speed profile of a QuadrillenPlan in an internal frame. The constructor
 * takes the profile from the plan and builds the layout. It then calls refreshValues, which fills
 * four tabs with tables, each backed by its own GeschwindigkeitsProfilTableModel over the plan's
 * current profile, and fills the horse name and Stockmaß fields. Table edits reach the profile
 * directly through the models. The name and spinner values are only written back by refreshGWP,
 * which runs on OK and before exporting. Loading swaps in a new profile object on both the plan
 * and this frame, then rebuilds every table.
 */
package de.lormezo.qplan.gui;

import de.lormezo.qplan.gui.tools.GuiStyles;
import de.lormezo.qplan.model.GeschwindigkeitsProfil;
import de.lormezo.qplan.model.QuadrillenPlan;

import java.io.File;
import java.io.FileOutputStream;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * <p>
 * Fenster zum Bearbeiten des Geschwindigkeitsprofils: enthält die Tabellen
 * mit Geschwindigkeiten, Strecken, Zeiten und Bezeichnungen sowie die Pferdedaten,
 * wie z.B. Stockmaß und Name des Pferdes.
 * </p>
 */
public class GeschwindigkeitsProfilBearbeitenInternalFrame extends javax.swing.JInternalFrame {

    /**
     * Profile that refreshGWP writes the horse name and Stockmaß into. The loader reassigns it
     * together with the plan's profile so both refer to the same object.
     */
    public GeschwindigkeitsProfil geschwindigkeitsProfil;
    QuadrillenPlan quadrillenPlan;
    /**
     * Start directory for both the export and the load file chooser.
     */
    File vprofileConfPath;

    /**
     * Creates new form GeschwindigkeitsProfilBearbeitenInternalFrame
     */
    public GeschwindigkeitsProfilBearbeitenInternalFrame(QuadrillenPlan qp, File vprofileConfPath) {
        // The second argument makes the internal frame resizable.
        super("Geschwindigkeitsprofil", true);

        // Both fields must be set before initComponents and refreshValues run, because
        // refreshValues reads them.
        this.geschwindigkeitsProfil = qp.getGeschwindigkeitsProfil();
        this.quadrillenPlan = qp;
        javax.help.CSH.setHelpIDString(getRootPane(), "GeschwindigkeitsProfil");
        javax.help.CSH.setHelpIDString(this, "GeschwindigkeitsProfil");
        this.vprofileConfPath = vprofileConfPath;

        // Must run before refreshValues, which calls removeAll on the tab panels and sets the text
        // field; those components only exist after this call.
        initComponents();
        // Replaces the title set inside initComponents, appending the plan's title.
        setTitle("Geschwindigkeitsprofil - " + qp.getTitel());
        refreshValues();

        // Pressing Enter triggers okButton, which stores name and Stockmaß and closes the frame.
        getRootPane().setDefaultButton(okButton);
        // Overrides the 400x300 size set at the end of initComponents.
        setSize(750, 305);
    }

    /**
     * Declared after the constructor but initialized in initComponents; refreshValues replaces the
     * four tables and their scroll panes with new instances on every call.
     */
    JButton okButton, ladenlButton, speichernButton;
    JTable sTable, zTable, gTable, nTable;
    JLabel jLabel1, jLabel2;
    JPanel jPanel1, jPanel2, geschwindigkeitenPanel, streckenPanel, zeitenPanel, namenPanel, jPanel3;
    JTabbedPane jTabbedPane1;
    JScrollPane streckenScrollPane1, zeitenScrollPane2, geschwindigkeitenScrollPane, namenScrollPane;
    JTextField pferdenametextfield;
    JSpinner stockmassSpinner;

    /**
     * Builds a fresh model and table per tab from quadrillenPlan.getGeschwindigkeitsProfil()
     * instead of reusing the old ones, because after a load the old models still point at the
     * replaced profile. Any unsaved text in the name field and any spinner value are overwritten
     * with the stored profile values.
     */
    void refreshValues() {

        // Geschwindigkeiten
        GeschwindigkeitsProfilTableModel gtm = new GeschwindigkeitsProfilTableModel(quadrillenPlan.getGeschwindigkeitsProfil(),
          GeschwindigkeitsProfilTableModel.GESCHWINDIGKEIT_MODE);
        gTable = new JTable(gtm);

        gTable.setFont(GuiStyles.tableFont);

        // Each tab panel uses GridLayout(1,1). Without removeAll the previous scroll pane would
        // remain and the panel would be split between two components.
        geschwindigkeitenPanel.removeAll();
        geschwindigkeitenScrollPane = new JScrollPane(gTable);
        geschwindigkeitenPanel.add(geschwindigkeitenScrollPane);


        // Strecken
        GeschwindigkeitsProfilTableModel stm = new GeschwindigkeitsProfilTableModel(quadrillenPlan.getGeschwindigkeitsProfil(), GeschwindigkeitsProfilTableModel.STRECKEN_MODE);
        sTable = new JTable(stm);

        sTable.setFont(GuiStyles.tableFont);

        streckenPanel.removeAll();
        streckenScrollPane1 = new JScrollPane(sTable);
        streckenPanel.add(streckenScrollPane1);

        // Zeiten
        GeschwindigkeitsProfilTableModel ztm = new GeschwindigkeitsProfilTableModel(quadrillenPlan.getGeschwindigkeitsProfil(), GeschwindigkeitsProfilTableModel.ZEITEN_MODE);
        zTable = new JTable(ztm);

        zTable.setFont(GuiStyles.tableFont);

        zeitenPanel.removeAll();
        zeitenScrollPane2 = new JScrollPane(zTable);
        zeitenPanel.add(zeitenScrollPane2);

        // Namen
        GeschwindigkeitsProfilTableModel ntm = new GeschwindigkeitsProfilTableModel(quadrillenPlan.getGeschwindigkeitsProfil(),
          GeschwindigkeitsProfilTableModel.NAMEN_MODE);
        nTable = new JTable(ntm);

        nTable.setFont(GuiStyles.tableFont);

        namenPanel.removeAll();
        namenScrollPane = new JScrollPane(nTable);
        namenPanel.add(namenScrollPane);
        jTabbedPane1.revalidate();
        jTabbedPane1.repaint();

        // Pferdenamen und Stockmaß

        pferdenametextfield.setText(geschwindigkeitsProfil.getPferdename());
        // The spinner's default number model holds Integer values, so the stored Stockmaß is boxed
        // as Integer.
        stockmassSpinner.setValue(new Integer(geschwindigkeitsProfil.getStockmass()));

    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // Lays out the button row in the south and jPanel2 in the center. jPanel2 holds the tabbed
        // pane on top and the general data panel beneath it. The scroll panes created here are
        // empty placeholders that refreshValues replaces.
        java.awt.GridBagConstraints gridBagConstraints;

        jPanel1 = new javax.swing.JPanel();
        ladenlButton = new javax.swing.JButton();
        speichernButton = new javax.swing.JButton();
        okButton = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        geschwindigkeitenPanel = new javax.swing.JPanel();
        geschwindigkeitenScrollPane = new javax.swing.JScrollPane();
        streckenPanel = new javax.swing.JPanel();
        streckenScrollPane1 = new javax.swing.JScrollPane();
        zeitenPanel = new javax.swing.JPanel();
        zeitenScrollPane2 = new javax.swing.JScrollPane();
        namenPanel = new javax.swing.JPanel();
        namenScrollPane = new javax.swing.JScrollPane();
        jPanel3 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        pferdenametextfield = new javax.swing.JTextField();
        stockmassSpinner = new javax.swing.JSpinner();

        setClosable(true);
        setTitle("Geschwindigkeitsprofil bearbeiten");
        setFrameIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/table/RowInsertBefore16.gif")));
        ladenlButton.setFont(GuiStyles.buttonFont);
        ladenlButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/general/Open16.gif")));
        ladenlButton.setText("Laden...");
        ladenlButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ladenlButtonActionPerformed(evt);
            }
        });

        jPanel1.add(ladenlButton);

        speichernButton.setFont(GuiStyles.buttonFont);
        speichernButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/general/Save16.gif")));
        speichernButton.setText("Exportieren...");
        speichernButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                speichernButtonActionPerformed(evt);
            }
        });

        jPanel1.add(speichernButton);

        okButton.setFont(GuiStyles.buttonDefaultFont);
        okButton.setText("OK");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        jPanel1.add(okButton);

        getContentPane().add(jPanel1, java.awt.BorderLayout.SOUTH);

        jPanel2.setLayout(new java.awt.GridBagLayout());

        jTabbedPane1.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Werte", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, GuiStyles.borderTitleGrossFont, GuiStyles.borderTitleGrossFontFarbe));
        jTabbedPane1.setFont(GuiStyles.labelFont);
        // A 1x1 grid lets the single scroll pane fill the whole tab.
        geschwindigkeitenPanel.setLayout(new java.awt.GridLayout(1, 1));

        geschwindigkeitenPanel.add(geschwindigkeitenScrollPane);

        jTabbedPane1.addTab("Geschwindigkeiten", geschwindigkeitenPanel);

        streckenPanel.setLayout(new java.awt.GridLayout(1, 1));

        streckenPanel.add(streckenScrollPane1);

        jTabbedPane1.addTab("Strecken", streckenPanel);

        zeitenPanel.setLayout(new java.awt.GridLayout(1, 1));

        zeitenPanel.add(zeitenScrollPane2);

        jTabbedPane1.addTab("Zeiten", zeitenPanel);

        namenPanel.setLayout(new java.awt.GridLayout(1, 1));

        namenPanel.add(namenScrollPane);

        jTabbedPane1.addTab("Bezeichnung", namenPanel);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        // With default gridx/gridy the tabbed pane takes the first cell. Its weights of 1.0 give
        // it all extra space when the frame is resized.
        jPanel2.add(jTabbedPane1, gridBagConstraints);

        jPanel3.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Allgemeines", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, GuiStyles.borderTitleGrossFont, GuiStyles.borderTitleGrossFontFarbe));
        jPanel3.setLayout(new java.awt.GridBagLayout());

        jLabel1.setFont(GuiStyles.labelFont);
        jLabel1.setText("Name des Pferdes: ");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel3.add(jLabel1, gridBagConstraints);

        jLabel2.setFont(GuiStyles.labelFont);
        jLabel2.setText("Stockma\u00df in cm:");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel3.add(jLabel2, gridBagConstraints);

        pferdenametextfield.setColumns(20);
        pferdenametextfield.setFont(GuiStyles.eingabeFont);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        // Only the input column has a horizontal weight, so extra width goes to the text field and
        // spinner and not to the labels.
        gridBagConstraints.weightx = 2.0;
        jPanel3.add(pferdenametextfield, gridBagConstraints);

        stockmassSpinner.setFont(GuiStyles.eingabeFont);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 2.0;
        jPanel3.add(stockmassSpinner, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        // Placed below the tabbed pane with no vertical weight, so this panel keeps its preferred
        // height.
        jPanel2.add(jPanel3, gridBagConstraints);

        getContentPane().add(jPanel2, java.awt.BorderLayout.CENTER);

        // Overridden by the constructor's setSize(750, 305).
        setSize(new java.awt.Dimension(400, 300));
    }//GEN-END:initComponents

    /**
     * Exports the profile to a file the user picks. refreshGWP runs before the dialog, so name and
     * Stockmaß are copied into the profile even if the user cancels.
     */
    private void speichernButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_speichernButtonActionPerformed
        javax.swing.JFileChooser jfc = new javax.swing.JFileChooser(vprofileConfPath);
        this.refreshGWP();
        if (jfc.showSaveDialog(this) != javax.swing.JFileChooser.APPROVE_OPTION)
        {
            return;
        }
        try {
            // A missing target file is created first. Any exception while creating or writing
            // shows a warning about access rights and prints the stack trace.
            if (!jfc.getSelectedFile().exists()) {
                jfc.getSelectedFile().createNewFile();
            }
            quadrillenPlan.getGeschwindigkeitsProfil().save(new FileOutputStream(jfc.getSelectedFile()));
        } catch (Exception e) {
            javax.swing.JOptionPane.showMessageDialog(this, 
                    "<html>Bitte &uuml;berpr" +
                    "\u00fcfen Sie" +
                    "<br>die ausgew" +
                    "\u00e4hlte Datei" +
                    " <br>insbesondere auf Ihre Zugriffsrechte!</html>",
                    "Achtung!", javax.swing.JOptionPane.WARNING_MESSAGE);
            e.printStackTrace();
        }
    }//GEN-LAST:event_speichernButtonActionPerformed

    /**
     * Reads a profile from a file and accepts it only if it has as many tempi as the current one.
     * For example, a loaded profile with 4 tempi against a current one with 5 is rejected with a
     * warning and the plan stays unchanged. The number of Gangarten is not compared.
     */
    private void ladenlButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_ladenlButtonActionPerformed
        javax.swing.JFileChooser jfc = new javax.swing.JFileChooser(vprofileConfPath);
        if (jfc.showOpenDialog(this) != javax.swing.JFileChooser.APPROVE_OPTION)
        {
            return;
        }
        try {
            GeschwindigkeitsProfil gwp = new GeschwindigkeitsProfil(new java.io.FileInputStream(jfc.getSelectedFile()));
            if (gwp.getTempi().size() != quadrillenPlan.getGeschwindigkeitsProfil().getTempi().size()) {
                javax.swing.JOptionPane.showMessageDialog(this,
                        "<html>Das gew" +
                        "\u00e4hlte Geschwindigkeitsprofil " +
                        "entspricht nicht dem eingestellten Typ." +
                        "<br>Es kann daher nicht angewendet werden.</html>",
                        "Achtung!", javax.swing.JOptionPane.WARNING_MESSAGE);
            } else {
                // Plan and frame field must point to the same new object, so later table edits and
                // refreshGWP act on the profile the plan actually holds.
                quadrillenPlan.setGeschwindigkeitsProfil(gwp);
                geschwindigkeitsProfil = gwp;
            }
        } catch (Exception e) {
            // Covers unreadable files as well as failures inside the GeschwindigkeitsProfil
            // constructor.
            javax.swing.JOptionPane.showMessageDialog(this, "<html>Konnte das Geschwindigkeitsprofil nicht laden.</html>",
                    "Achtung!", javax.swing.JOptionPane.WARNING_MESSAGE);
        }
        // Runs after success, a rejected profile and a failed read alike. In the latter two cases
        // it rebuilds the tables from the unchanged profile.
        refreshValues();
    }//GEN-LAST:event_ladenlButtonActionPerformed

    /**
     * Only name and Stockmaß need copying here; table cell edits were already written into the
     * profile by the models.
     */
    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
        this.refreshGWP();
        this.dispose();
}//GEN-LAST:event_okButtonActionPerformed

    private void refreshGWP() {
        geschwindigkeitsProfil.setPferdename(pferdenametextfield.getText());
        // The spinner value is converted through its string form. With the default Integer number
        // model, a value such as 165 becomes "165" and parses back to 165.
        geschwindigkeitsProfil.setStockmass(Integer.parseInt(stockmassSpinner.getValue().toString()));
    }
}
