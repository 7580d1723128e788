/*
 * Builds the synchronisation side panel for a QuadrillenTrainer and turns its controls into calls
 * on that trainer and its viewer panel. A measurement-mode check box gates forward/backward steps,
 * which shift the viewer time, the plan difference and the trainer start time by a fixed step. A
 * table chooses a Messreihe to simulate. A read-only HTML pane is exposed for text output, and a
 * button loads a video for synchronisation. The panel keeps no model state of its own: everything
 * it changes lives in the trainer reached through qt, so that reference must be set before any
 * component is built.
 */
package de.lormezo.qplan.gui;

import de.lormezo.qplan.gui.tools.GrossTitledBorder;
import de.lormezo.qplan.gui.tools.GuiStyles;
import de.lormezo.qplan.gui.tools.KleinTitledBorder;
import de.lormezo.qplan.gui.tools.VideoFileFilter;
import de.lormezo.qplan.model.Messreihe;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class QuadrillenTrainerPanel extends javax.swing.JPanel {

    /**
     * Owning trainer. Every handler and refreshMessreihenTable reach the viewer panel, slider,
     * start time, qpd and the quadrillen plan through it, so it has to be non-null from the
     * constructor onwards.
     */
    QuadrillenTrainer qt;
    /**
     * Step size in milliseconds for one forward/backward action. With 200, each press moves the
     * viewer time and the start time by 200 and the plan difference by 200 in the opposite
     * direction.
     */
    int velocity = 200;

    /**
     * qt is assigned before initComponents and refreshMessreihenTable, because
     * refreshMessreihenTable dereferences qt to build the table model.
     */
    public QuadrillenTrainerPanel(QuadrillenTrainer qt) {
        this.qt = qt;

        initComponents();

        // The four menu items are hidden but stay in jMenu1, so getMenuItems still returns them
        // together with their accelerators.
        forwardjMenuItem1.setVisible(false);
        backwardMenuItem.setVisible(false);
        bwjMenuItem1.setVisible(false);
        fjMenuItem1.setVisible(false);

        // Set after initComponents so that text placed into the pane through trainerTP() is
        // rendered as HTML.
        trainerTextPane.setContentType("text/html");

        refreshMessreihenTable();

        // Grey matches the initially unticked messreihenVerwendenjCheckBox; its handler switches
        // the table to white only while the table is enabled.
        messreihenTable.setBackground(Color.lightGray);
    }


    /**
     * Rebuilds the table from the plan of the viewer's current figure, replacing the placeholder
     * model created in initComponents. Call it again whenever the plan or its Messreihen change.
     * Each call installs a fresh selection model, so the listener of the old model is dropped with
     * it and no listeners pile up.
     */
    public void refreshMessreihenTable() {
        messreihenTable.setModel(new MessreihenTableModel(qt.getReitbahnViewerPanel().getFigur().getQuadrillenPlan()));

        //Messreihentable
        DefaultListSelectionModel dlsm = new DefaultListSelectionModel() ;
        // Single selection keeps getMessreihe unambiguous: one selected row index maps to exactly
        // one entry of the plan's Messreihen list.
        dlsm.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        dlsm.addListSelectionListener(new ListSelectionListener() {
            // Every selection change pushes the chosen Messreihe to the viewer. If the check box
            // is unticked or no row is selected, null is pushed. Time then restarts at 0, and the
            // slider maximum is recomputed last, after the viewer already holds the new Messreihe.
            public void valueChanged(ListSelectionEvent listSelectionEvent) {
                qt.getReitbahnViewerPanel().setMessreihe(getMessreihe());
                qt.getReitbahnViewerPanel().setTimeInMillis(0);
                qt.autoSetSliderMaximum();
            }
        });

        messreihenTable.setSelectionModel(dlsm) ;

        // The table is reattached to the scroll pane and both are revalidated, so the new model's
        // rows and columns are laid out at once.
        jScrollPane2.setViewportView(messreihenTable);
        messreihenTable.revalidate();;
        jScrollPane2.revalidate();;
    }

    /**
     * Yields null unless simulation with a Messreihe is ticked and a row is selected
     * (getSelectedRow is -1 when nothing is selected). The table row index is used directly as the
     * list index, so row i must correspond to element i of getMessreihen(). The cast relies on
     * every element being a Messreihe.
     */
    public Messreihe getMessreihe() {
        if(messreihenVerwendenjCheckBox.isSelected() && messreihenTable.getSelectedRow()>=0) {
            return (Messreihe)qt.getReitbahnViewerPanel().getFigur().getQuadrillenPlan().getMessreihen().get(messreihenTable.getSelectedRow());
        }
        return null;
    }

    /**
     * Creates all components, wires each listener to its handler method, and lays the panel out
     * with GridBagLayout. jPanel3 (measurement mode) sits in row 1, the text pane in row 2 and
     * jPanel2 (Messreihe table) in row 3, each spanning two columns. jPanel1 and videoButtonjPanel
     * keep the relative default grid position.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jMenuBar1 = new javax.swing.JMenuBar();
        jMenu1 = new javax.swing.JMenu();
        backwardMenuItem = new javax.swing.JMenuItem();
        forwardjMenuItem1 = new javax.swing.JMenuItem();
        bwjMenuItem1 = new javax.swing.JMenuItem();
        fjMenuItem1 = new javax.swing.JMenuItem();
        jPanel1 = new javax.swing.JPanel();
        bachwardButton = new javax.swing.JButton();
        forwardButton = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        trainerTextPane = new javax.swing.JTextPane();
        jPanel2 = new javax.swing.JPanel();
        messreihenVerwendenjCheckBox = new javax.swing.JCheckBox();
        jScrollPane2 = new javax.swing.JScrollPane();
        messreihenTable = new javax.swing.JTable();
        jPanel3 = new javax.swing.JPanel();
        messModusjCheckBox1 = new javax.swing.JCheckBox();
        jLabel1 = new javax.swing.JLabel();
        blauenPunktAnzeigenCheckBox = new javax.swing.JCheckBox();
        videoButtonjPanel = new javax.swing.JPanel();
        videoSelectjButton = new javax.swing.JButton();

        jMenu1.setText("Menu");
        // The backward/forward pair uses the numeric keypad minus and plus. The bw/fj pair further
        // down uses the main keyboard minus and plus, and all four end in backward() or forward().
        backwardMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_SUBTRACT, 0));
        backwardMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/media/Rewind16.gif")));
        // One localized bundle supplies several labels. A key missing from it makes getString
        // throw MissingResourceException while the panel is being built.
        ResourceBundle bundle = java.util.ResourceBundle.getBundle("de/lormezo/qplan/conf/language");
        backwardMenuItem.setText(bundle.getString("Langsamer"));
        backwardMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                backwardMenuItemActionPerformed(evt);
            }
        });

        jMenu1.add(backwardMenuItem);

        forwardjMenuItem1.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_ADD, 0));
        forwardjMenuItem1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/media/FastForward16.gif")));
        forwardjMenuItem1.setText(bundle.getString("Schneller"));
        forwardjMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                forwardjMenuItem1ActionPerformed(evt);
            }
        });

        jMenu1.add(forwardjMenuItem1);

        bwjMenuItem1.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_MINUS, 0));
        bwjMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bwjMenuItem1ActionPerformed(evt);
            }
        });

        jMenu1.add(bwjMenuItem1);

        fjMenuItem1.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_PLUS, 0));
        fjMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fjMenuItem1ActionPerformed(evt);
            }
        });

        jMenu1.add(fjMenuItem1);

        jMenuBar1.add(jMenu1);

        GrossTitledBorder grossTitledBorder1 = new de.lormezo.qplan.gui.tools.GrossTitledBorder();
        grossTitledBorder1.setTitle("Synchronisation");
        setBorder(grossTitledBorder1);
        // Key presses reach qt.keyPressed only while this panel itself has keyboard focus.
        addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                formKeyPressed(evt);
            }
        });

        setLayout(new GridBagLayout());

        KleinTitledBorder kleinTitledBorder1 = new de.lormezo.qplan.gui.tools.KleinTitledBorder();
        kleinTitledBorder1.setTitle("Steuerung Geschwindigkeitsausgleich");
        jPanel1.setBorder(kleinTitledBorder1);
        jPanel1.setLayout(new GridBagLayout());

        bachwardButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/media/Rewind16.gif")));
        // Both step buttons start disabled. Only messModusjCheckBox1ActionPerformed enables them,
        // together with the blue-dot check box.
        bachwardButton.setEnabled(false);
        bachwardButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bachwardButtonActionPerformed(evt);
            }
        });

        jPanel1.add(bachwardButton, new java.awt.GridBagConstraints());

        forwardButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/media/FastForward16.gif")));
        forwardButton.setEnabled(false);
        forwardButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                forwardButtonActionPerformed(evt);
            }
        });

        jPanel1.add(forwardButton, new java.awt.GridBagConstraints());

        GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(jPanel1, gridBagConstraints);

        // The text pane stays at least 60 pixels high even when the panel shrinks, and it asks for
        // 80.
        jScrollPane1.setMinimumSize(new Dimension(24, 60));
        jScrollPane1.setPreferredSize(new Dimension(10, 80));
        trainerTextPane.setEditable(false);
        jScrollPane1.setViewportView(trainerTextPane);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 1.0;
        add(jScrollPane1, gridBagConstraints);

        KleinTitledBorder kleinTitledBorder2 = new de.lormezo.qplan.gui.tools.KleinTitledBorder();
        kleinTitledBorder2.setTitle("Eine Messreihe simulieren");
        jPanel2.setBorder(kleinTitledBorder2);
        jPanel2.setLayout(new GridBagLayout());

        messreihenVerwendenjCheckBox.setFont(GuiStyles.labelFont);
        messreihenVerwendenjCheckBox.setText("Messreihe für Simulation verwenden");
        messreihenVerwendenjCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        messreihenVerwendenjCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        messreihenVerwendenjCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                messreihenVerwendenjCheckBoxActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel2.add(messreihenVerwendenjCheckBox, gridBagConstraints);

        messreihenTable.setFont(GuiStyles.tableFont);
        // Placeholder 4x4 model with generic titles. The constructor replaces it through
        // refreshMessreihenTable before the panel is shown.
        messreihenTable.setModel(new javax.swing.table.DefaultTableModel(
                new Object [][] {
                        {null, null, null, null},
                        {null, null, null, null},
                        {null, null, null, null},
                        {null, null, null, null}
                },
                new String [] {
                        "Title 1", "Title 2", "Title 3", "Title 4"
                }
        ));
        // Disabled until messreihenVerwendenjCheckBox is ticked, so no Messreihe can be picked
        // while simulation is off.
        messreihenTable.setEnabled(false);
        jScrollPane2.setViewportView(messreihenTable);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanel2.add(jScrollPane2, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 1.0;
        add(jPanel2, gridBagConstraints);

        KleinTitledBorder kleinTitledBorder3 = new de.lormezo.qplan.gui.tools.KleinTitledBorder();
        kleinTitledBorder3.setTitle("Messmodus");
        jPanel3.setBorder(kleinTitledBorder3);
        jPanel3.setLayout(new FlowLayout(FlowLayout.LEFT));

        messModusjCheckBox1.setFont(GuiStyles.labelFont);
        messModusjCheckBox1.setText(bundle.getString("Messung_aktivieren"));
        messModusjCheckBox1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        messModusjCheckBox1.setMargin(new java.awt.Insets(0, 0, 0, 0));
        messModusjCheckBox1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                messModusjCheckBox1ActionPerformed(evt);
            }
        });

        jPanel3.add(messModusjCheckBox1);

        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/blaupunkt.gif")));
        jPanel3.add(jLabel1);

        blauenPunktAnzeigenCheckBox.setFont(GuiStyles.labelFont);
        // Starts ticked but disabled. Its state reaches the plan's GUI properties only when the
        // user clicks it, so this initial true is never written by the panel itself.
        blauenPunktAnzeigenCheckBox.setSelected(true);
        blauenPunktAnzeigenCheckBox.setText(bundle.getString("Position_nach_Plan_mit_blauem_Punkt__anzeigen"));
        blauenPunktAnzeigenCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        blauenPunktAnzeigenCheckBox.setEnabled(false);
        blauenPunktAnzeigenCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        blauenPunktAnzeigenCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                blauenPunktAnzeigenCheckBoxActionPerformed(evt);
            }
        });

        jPanel3.add(blauenPunktAnzeigenCheckBox);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        add(jPanel3, gridBagConstraints);

        KleinTitledBorder kleinTitledBorder4 = new de.lormezo.qplan.gui.tools.KleinTitledBorder();
        kleinTitledBorder4.setTitle("Video Synchronisation");
        videoButtonjPanel.setBorder(kleinTitledBorder4);
        videoButtonjPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 2, 0));

        videoSelectjButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/media/Movie16.gif")));
        videoSelectjButton.setText("...");
        // Minimum and preferred size are fixed to the same 51x25, so the FlowLayout keeps the
        // icon-and-dots button at that size.
        videoSelectjButton.setMinimumSize(new Dimension(51, 25));
        videoSelectjButton.setPreferredSize(new Dimension(51, 25));
        videoSelectjButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                videoSelectjButtonActionPerformed(evt);
            }
        });

        videoButtonjPanel.add(videoSelectjButton);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.weighty = 1.0;
        add(videoButtonjPanel, gridBagConstraints);

    }//GEN-END:initComponents

    private void fjMenuItem1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_fjMenuItem1ActionPerformed
        forward();
    }//GEN-LAST:event_fjMenuItem1ActionPerformed

    private void bwjMenuItem1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_bwjMenuItem1ActionPerformed
        backward();
    }//GEN-LAST:event_bwjMenuItem1ActionPerformed

    /**
     * Lets the host place the menu's entries into its own menu. The result includes the four items
     * hidden in the constructor, and their accelerators lead to backward() and forward().
     */
    public Component[] getMenuItems() {
        return jMenu1.getMenuComponents();
    }

    private void backwardMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_backwardMenuItemActionPerformed
        backward();
    }//GEN-LAST:event_backwardMenuItemActionPerformed

    private void forwardjMenuItem1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_forwardjMenuItem1ActionPerformed
        forward();
    }//GEN-LAST:event_forwardjMenuItem1ActionPerformed

    /**
     * Writes the check box state straight into the plan's GUI properties. No repaint is triggered
     * here.
     */
    private void blauenPunktAnzeigenCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_blauenPunktAnzeigenCheckBoxActionPerformed
        qt.getReitbahnViewerPanel().getFigur().getQuadrillenPlan().getGuiProperties().setBlauerPunktAnzeigen(blauenPunktAnzeigenCheckBox.isSelected());
    }//GEN-LAST:event_blauenPunktAnzeigenCheckBoxActionPerformed

    /**
     * Turning measurement mode on or off enables or disables the blue-dot box and both step
     * buttons together. Any plan difference already accumulated is left unchanged.
     */
    private void messModusjCheckBox1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_messModusjCheckBox1ActionPerformed
        blauenPunktAnzeigenCheckBox.setEnabled(messModusjCheckBox1.isSelected());
        forwardButton.setEnabled(messModusjCheckBox1.isSelected());
        bachwardButton.setEnabled(messModusjCheckBox1.isSelected());
    }//GEN-LAST:event_messModusjCheckBox1ActionPerformed

    /**
     * The table's enabled state follows the check box. The viewer then gets the Messreihe from
     * getMessreihe, which is null when unticked, so unticking removes the simulation. The slider
     * is reset to 0, both text fields are refreshed, and the slider maximum is recomputed last,
     * once the viewer holds its new Messreihe.
     */
    private void messreihenVerwendenjCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_messreihenVerwendenjCheckBoxActionPerformed
        messreihenTable.setEnabled(messreihenVerwendenjCheckBox.isSelected());
        qt.getReitbahnViewerPanel().setMessreihe(getMessreihe());
        // Grey is set first and overwritten with white only when the table is enabled, so every
        // path leaves exactly one of the two colours.
        messreihenTable.setBackground(Color.lightGray);
        if(messreihenTable.isEnabled()) {
            messreihenTable.setBackground(Color.white);
        }
        qt.setSliderValue(0);
        qt.refreshTextField();
        qt.refreshZeitTextFeld();
        qt.autoSetSliderMaximum();
    }//GEN-LAST:event_messreihenVerwendenjCheckBoxActionPerformed

    private void formKeyPressed(KeyEvent evt) {//GEN-FIRST:event_formKeyPressed
        qt.keyPressed(evt);
    }//GEN-LAST:event_formKeyPressed

    /**
     * Public entry point for menus and keys. The handler never reads its event, so passing null is
     * harmless.
     */
    public void forward() {
        forwardButtonActionPerformed(null);
    }

    public void backward() {
        bachwardButtonActionPerformed(null);
    }


    /**
     * Steps ahead only in measurement mode, so the menu accelerators do nothing while it is off,
     * even though they bypass the disabled buttons. Example with velocity 200, diff 0, time 1000
     * and start 5000: diff becomes -200, time 1200, start 5200, and the slider moves to 1200. The
     * long time is cast to int for the slider.
     */
    private void forwardButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_forwardButtonActionPerformed
        if(isMessungAktiviert()) {
            // The difference moves opposite to the time, so it records how far the viewer has been
            // pushed away from the plan.
            qt.getReitbahnViewerPanel().setDiffToPlanInMsec(qt.getReitbahnViewerPanel().getDiffToPlanInMsec()-velocity);
            qt.getReitbahnViewerPanel().setTimeInMillis(qt.getReitbahnViewerPanel().getTimeInMillis()+velocity);
            qt.setStartzeit(qt.getStartzeit()+velocity);
            qt.setSliderValue((int) qt.getReitbahnViewerPanel().getTimeInMillis());
            qt.rvp.repaint();
            qt.refreshTextField();
        }
    }//GEN-LAST:event_forwardButtonActionPerformed

    /**
     * Mirror of the forward step. From diff 0, time 1000 and start 5000 it gives diff 200, time
     * 800 and start 4800. Nothing clamps the result, so a time of 100 becomes -100.
     */
    private void bachwardButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bachwardButtonActionPerformed
        if(isMessungAktiviert()) {
            qt.getReitbahnViewerPanel().setDiffToPlanInMsec(qt.getReitbahnViewerPanel().getDiffToPlanInMsec()+velocity);
            qt.getReitbahnViewerPanel().setTimeInMillis(qt.getReitbahnViewerPanel().getTimeInMillis()-velocity);
            qt.setStartzeit(qt.getStartzeit()-velocity);
            qt.setSliderValue((int) qt.getReitbahnViewerPanel().getTimeInMillis());
            qt.rvp.repaint();
            qt.refreshTextField();
        }
    }//GEN-LAST:event_bachwardButtonActionPerformed

    /**
     * Opens the chooser in the last media path from the global properties. When the user approves,
     * the chosen file's absolute path becomes the new media path, and the video is handed to qt
     * with a wait cursor shown meanwhile; the previous cursor is restored afterwards. Cancelling
     * changes nothing.
     */
    private void videoSelectjButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_videoSelectjButtonActionPerformed
        JFileChooser jfc = new JFileChooser(new File(qt.qpd.getGlobalProperties().getMediaPath()));

        jfc.setDialogTitle(ResourceBundle.getBundle("de/lormezo/qplan/conf/language").getString("Video_zur_Synchronisation_auswählen"));
        jfc.setFileFilter(new VideoFileFilter());
        // Opening the dialog with qt as parent centres it over the trainer and keeps it modal to
        // it.
        int state = jfc.showOpenDialog( qt ) ;
        if ( state == JFileChooser.APPROVE_OPTION ) {
            Cursor cursortemp = qt.qpd.getCursor();
            qt.qpd.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            qt.qpd.repaint();
            qt.qpd.getGlobalProperties().setMediaPath(jfc.getSelectedFile().getAbsolutePath());
            qt.setVideoForSyncro(jfc.getSelectedFile());
            qt.qpd.setCursor(cursortemp);
        }
    }//GEN-LAST:event_videoSelectjButtonActionPerformed

    /**
     * Gives the trainer the read-only text pane so it can write HTML into it; the content type was
     * set to HTML in the constructor.
     */
    public JTextPane trainerTP() {
        return trainerTextPane;
    }

    /**
     * The single gate read by both step handlers.
     */
    public boolean isMessungAktiviert() {
        return messModusjCheckBox1.isSelected();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    JButton bachwardButton;
    JMenuItem backwardMenuItem;
    JCheckBox blauenPunktAnzeigenCheckBox;
    JMenuItem bwjMenuItem1;
    JMenuItem fjMenuItem1;
    JButton forwardButton;
    JMenuItem forwardjMenuItem1;
    JLabel jLabel1;
    JMenu jMenu1;
    JMenuBar jMenuBar1;
    JPanel jPanel1;
    JPanel jPanel2;
    JPanel jPanel3;
    JScrollPane jScrollPane1;
    JScrollPane jScrollPane2;
    /**
     * Its selection is the measurement-mode flag returned by isMessungAktiviert.
     */
    JCheckBox messModusjCheckBox1;
    JTable messreihenTable;
    /**
     * Its selection is the first condition in getMessreihe. The row selection of messreihenTable
     * is the second.
     */
    JCheckBox messreihenVerwendenjCheckBox;
    JTextPane trainerTextPane;
    JPanel videoButtonjPanel;
    JButton videoSelectjButton;
    // End of variables declaration//GEN-END:variables

}
