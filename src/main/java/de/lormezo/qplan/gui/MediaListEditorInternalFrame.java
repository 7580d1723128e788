/*
 * Edits the ordered media list of a QuadrillenPlan inside an internal frame. Files picked in an
 * embedded file chooser are copied into the temp directory, checked by realizing a JMF player, and
 * appended as MediaFile entries. Typed pause lengths are appended as MediaPause entries. Entries
 * can be moved, removed, renamed and previewed through the MediaPlayer kept in mp. Every list
 * change goes through refreshList, which rebuilds the JList, reselects an index and recomputes
 * coverage of the plan's target time; valueChanged fills the detail fields, and dispose releases
 * the player, refreshes an attached QuadrillenViewer and offers to save.
 */
package de.lormezo.qplan.gui;

import de.lormezo.qplan.gui.tools.GuiStyles;
import de.lormezo.qplan.gui.tools.MusikFileFilter;
import de.lormezo.qplan.gui.tools.StandardDialoge;
import de.lormezo.qplan.model.QuadrillenPlan;
import de.lormezo.qplan.model.media.JMFTools;
import de.lormezo.qplan.model.media.MediaFile;
import de.lormezo.qplan.model.media.MediaObject;
import de.lormezo.qplan.model.media.MediaPause;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.io.File;
import java.net.MalformedURLException;
import java.util.Vector;

import javax.help.CSH;
import javax.media.MediaLocator;
import javax.media.bean.playerbean.MediaPlayer;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.log4j.Logger;

/**
 * The frame registers itself as the selection listener on each JList built by refreshList, so
 * valueChanged is the one place where the detail fields, the play button and the preview player
 * are set up for the selected entry.
 */
public class MediaListEditorInternalFrame extends JInternalFrame implements ListSelectionListener {

    /** Creates new form MediaListEditorInternalFrame */
    public MediaListEditorInternalFrame(QuadrillenPlan qplan, GlobalProperties globalProperties) {
        if (!JMFTools.checkInstallation()) {
            StandardDialoge.keinJMF(this);
            return;
        }
        if (!globalProperties.xpackEnabled()) {
            StandardDialoge.lizenzUngueltig("das Erweiterungspaket.",this);
            setVisible(false);
            dispose();
            return;
        }

        // The plan and properties are assigned only after both checks pass; refreshList, the
        // handlers and dispose all depend on them.
        this.qplan = qplan;
        this.globalProperties = globalProperties;

        // Builds every component, so it must run before any line below that touches a component.
        initComponents();

        //Butgtons beim drücken von Enter
        getRootPane().setDefaultButton(closeButton);

        // The location field is hidden, but valueChanged and dateiUebernehmenButtonActionPerformed
        // still write the selected file's URL into it.
        locationjTextField.setVisible(false);

        // Attaches the help topic "MusikListeEditor" to the root pane for JavaHelp
        // context-sensitive help.
        CSH.setHelpIDString(getRootPane(), "MusikListeEditor");

        this.jFileChooser1.setFileFilter(new MusikFileFilter());
        // Multi-selection lets dateiUebernehmenButtonActionPerformed add several files in one
        // click by looping over getSelectedFiles.
        jFileChooser1.setMultiSelectionEnabled(true);
        // Starts in the last stored media path; adding a file updates that path, and dispose
        // stores it.
        jFileChooser1.setCurrentDirectory(new File(globalProperties.getMediaPath()));
        // The rate slider is hidden, but its listener below is still attached.
        frameratejSlider.setVisible(false);
        frameratejSlider.addChangeListener(new ChangeListener() {

            // Playback rate is the slider value divided by 100. The slider runs from 0 to 200 and
            // starts at 100, so 100 gives 1.0 (normal speed) and 150 gives 1.5. The player is
            // stopped before the rate is changed and then restarted.
            public void stateChanged(ChangeEvent changeEvent) {
                if (mp != null) {
                    mp.stop();
                    mp.setRate(frameratejSlider.getValue() / 100f);
                    mp.start();
                }
            }
        });
        // Selects the first entry. On an empty list JList ignores the out-of-range index, so
        // nothing is selected.
        this.refreshList(0);
        // Needed because refreshList selects before it adds the listener, so that first selection
        // never reaches valueChanged. The null event is never read; with nothing selected,
        // valueChanged returns at once.
        valueChanged(null);

    }

    /**
     * Builds the layout as two columns. The left column (jPanel1, spanning three rows) holds the
     * file chooser with its add button and the pause row. The right column stacks the media list
     * with coverage, the detail panel for the selected entry and the close button.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        videojDialog = new javax.swing.JDialog();
        jPanel1 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        pauseDauerTextfield = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        pauseUebernehmenButton = new javax.swing.JButton();
        jPanel6 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        dateiUebernehmenButton = new javax.swing.JButton();
        jFileChooser1 = new javax.swing.JFileChooser();
        jPanel2 = new javax.swing.JPanel();
        upEntryButton = new javax.swing.JButton();
        removeEntryjButton = new javax.swing.JButton();
        downEntryButton = new javax.swing.JButton();
        jScrollPane2 = new javax.swing.JScrollPane();
        mediajList = new javax.swing.JList();
        jPanel7 = new javax.swing.JPanel();
        jPanel8 = new javax.swing.JPanel();
        abdeckungjLabel = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        mediaPlayerjPanel = new javax.swing.JPanel();
        playjButton = new javax.swing.JButton();
        frameratejSlider = new javax.swing.JSlider();
        jLabel3 = new javax.swing.JLabel();
        nameAnzeigeTextField = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        dauerAnzeigeTextField = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        locationjTextField = new javax.swing.JTextField();
        videojPanel = new javax.swing.JPanel();
        closeButton = new javax.swing.JButton();

        videojDialog.setTitle("Video");
        setClosable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Medienliste bearbeiten");
        setFrameIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/musik16.gif")));
        getContentPane().setLayout(new java.awt.GridBagLayout());

        jPanel1.setLayout(new java.awt.GridBagLayout());

        jPanel4.setBorder(javax.swing.BorderFactory.createTitledBorder("Pause"));
        // FlowLayout constant 2 is RIGHT, which right-aligns the pause controls.
        jPanel4.setLayout(new java.awt.FlowLayout(2));

        jLabel1.setText("Dauer:");
        jPanel4.add(jLabel1);

        pauseDauerTextfield.setColumns(5);
        // Default pause length in seconds; pauseUebernehmenButtonActionPerformed parses this text
        // as a double.
        pauseDauerTextfield.setText("5");
        jPanel4.add(pauseDauerTextfield);

        jLabel2.setText(" s");
        jPanel4.add(jLabel2);

        pauseUebernehmenButton.setFont(GuiStyles.buttonFont);
        pauseUebernehmenButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/navigation/Forward16.gif")));
        pauseUebernehmenButton.setText("Pause hinzufügen");
        pauseUebernehmenButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
        pauseUebernehmenButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pauseUebernehmenButtonActionPerformed(evt);
            }
        });

        jPanel4.add(pauseUebernehmenButton);

        GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        jPanel1.add(jPanel4, gridBagConstraints1);

        // Justification 0 and position 0 are the TitledBorder defaults; only the font and colour
        // are customised.
        jPanel6.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Dateibrowser für Mediendateien", 0, 0, GuiStyles.borderTitleGrossFont, GuiStyles.borderTitleGrossFontFarbe));
        jPanel6.setLayout(new java.awt.GridBagLayout());

        dateiUebernehmenButton.setFont(GuiStyles.buttonFont);
        dateiUebernehmenButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/navigation/Forward16.gif")));
        dateiUebernehmenButton.setText("Mediendatei zur Liste hinzufügen");
        dateiUebernehmenButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
        dateiUebernehmenButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dateiUebernehmenButtonActionPerformed(evt);
            }
        });

        // This button replaces the chooser's approve button, which is hidden below, so its handler
        // reads the chooser's current selection directly.
        jPanel5.add(dateiUebernehmenButton);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHEAST;
        jPanel6.add(jPanel5, gridBagConstraints1);

        // Removing the accept-all filter leaves MusikFileFilter, set in the constructor, as the
        // only filter.
        jFileChooser1.setAcceptAllFileFilterUsed(false);
        jFileChooser1.setApproveButtonText("-->");
        // With control buttons hidden, the "-->" approve text is never shown; files are taken only
        // through dateiUebernehmenButton.
        jFileChooser1.setControlButtonsAreShown(false);
        jFileChooser1.setFont(GuiStyles.eingabeFont);
        jFileChooser1.setBorder(BorderFactory.createEmptyBorder(1,1,1,1));
        jFileChooser1.setMinimumSize(new java.awt.Dimension(400, 400));
        jFileChooser1.setPreferredSize(new java.awt.Dimension(400, 400));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        jPanel6.add(jFileChooser1, gridBagConstraints1);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        jPanel1.add(jPanel6, gridBagConstraints1);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridheight = 3;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        // Leaving gridx and gridy unset places this panel at column 0. gridheight 3 lets it span
        // the list, detail and close-button rows on the right.
        getContentPane().add(jPanel1, gridBagConstraints1);

        jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Medienliste", 0, 0, GuiStyles.borderTitleGrossFont, GuiStyles.borderTitleGrossFontFarbe));
        jPanel2.setMinimumSize(new java.awt.Dimension(260, 74));
        jPanel2.setPreferredSize(new java.awt.Dimension(260, 182));
        jPanel2.setLayout(new java.awt.GridBagLayout());

        upEntryButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/navigation/Up16.gif")));
        upEntryButton.setIconTextGap(0);
        upEntryButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
        upEntryButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                upEntryButtonActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        jPanel2.add(upEntryButton, gridBagConstraints1);

        removeEntryjButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/general/Delete16.gif")));
        removeEntryjButton.setIconTextGap(0);
        removeEntryjButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
        removeEntryjButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                removeEntryjButtonActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        jPanel2.add(removeEntryjButton, gridBagConstraints1);

        downEntryButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/navigation/Down16.gif")));
        downEntryButton.setIconTextGap(0);
        downEntryButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
        downEntryButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                downEntryButtonActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        jPanel2.add(downEntryButton, gridBagConstraints1);

        // This first JList is swapped out by refreshList during the constructor; settings made
        // here apply only to this instance.
        mediajList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jScrollPane2.setViewportView(mediajList);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.gridwidth = 3;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        jPanel2.add(jScrollPane2, gridBagConstraints1);

        jPanel7.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Abdeckung des Kürplans", 0, 0, GuiStyles.borderTitleKleinFont));
        jPanel7.setLayout(new java.awt.GridBagLayout());

        // Placeholder text; refreshList overwrites it with the coverage percentage and time
        // difference.
        abdeckungjLabel.setText("0%");
        jPanel8.add(abdeckungjLabel);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        jPanel7.add(jPanel8, gridBagConstraints1);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.gridwidth = 3;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        jPanel2.add(jPanel7, gridBagConstraints1);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        // The 19-pixel left inset separates the right column from the file chooser.
        gridBagConstraints1.insets = new java.awt.Insets(0, 19, 0, 0);
        getContentPane().add(jPanel2, gridBagConstraints1);

        jPanel3.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Ausgewähltes Musikstück/Video", 0, 0, GuiStyles.borderTitleGrossFont, GuiStyles.borderTitleGrossFontFarbe));
        jPanel3.setLayout(new java.awt.GridBagLayout());

        mediaPlayerjPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Abspielen", 0, 0, GuiStyles.borderTitleKleinFont));
        mediaPlayerjPanel.setMinimumSize(new java.awt.Dimension(400, 60));
        mediaPlayerjPanel.setPreferredSize(new java.awt.Dimension(400, 60));
        // FlowLayout constant 0 is LEFT, so the play button and slider sit at the left edge.
        mediaPlayerjPanel.setLayout(new java.awt.FlowLayout(0));

        playjButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/media/Play16.gif")));
        playjButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                playjButtonActionPerformed(evt);
            }
        });

        mediaPlayerjPanel.add(playjButton);

        // A range of 0 to 200 around a start value of 100 maps to rates 0.0 to 2.0 in the
        // constructor's listener.
        frameratejSlider.setMaximum(200);
        frameratejSlider.setValue(100);
        mediaPlayerjPanel.add(frameratejSlider);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridwidth = 3;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.weightx = 1.0;
        jPanel3.add(mediaPlayerjPanel, gridBagConstraints1);

        jLabel3.setText("Name:");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        jPanel3.add(jLabel3, gridBagConstraints1);

        nameAnzeigeTextField.setColumns(100);
        // The field is not editable. valueChanged toggles only its enabled state: on for playable
        // files, off for other entries.
        nameAnzeigeTextField.setEditable(false);
        nameAnzeigeTextField.setFont(GuiStyles.eingabeFont);
        nameAnzeigeTextField.setText("0");
        nameAnzeigeTextField.setMinimumSize(new java.awt.Dimension(150, 20));
        // keyTyped passes the field's current text to the selected MediaFile's setName.
        nameAnzeigeTextField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                nameAnzeigeTextFieldKeyTyped(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        jPanel3.add(nameAnzeigeTextField, gridBagConstraints1);

        jLabel4.setText("Dauer: ");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        jPanel3.add(jLabel4, gridBagConstraints1);

        jLabel5.setText(" s");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        jPanel3.add(jLabel5, gridBagConstraints1);

        dauerAnzeigeTextField.setFont(GuiStyles.eingabeFont);
        dauerAnzeigeTextField.setText("0");
        dauerAnzeigeTextField.setMinimumSize(new java.awt.Dimension(80, 20));
        dauerAnzeigeTextField.setPreferredSize(new java.awt.Dimension(100, 20));
        // Fires when Enter is pressed in the duration field. That field is enabled only for
        // non-playable entries.
        dauerAnzeigeTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dauerAnzeigeTextFieldActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        jPanel3.add(dauerAnzeigeTextField, gridBagConstraints1);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 3;
        jPanel3.add(jLabel6, gridBagConstraints1);

        locationjTextField.setEditable(false);
        locationjTextField.setFont(GuiStyles.eingabeFont);
        locationjTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                locationjTextFieldActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        jPanel3.add(locationjTextField, gridBagConstraints1);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.gridwidth = 3;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        // The video panel takes all remaining space; playMediaFile adds the player component here.
        jPanel3.add(videojPanel, gridBagConstraints1);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(0, 19, 0, 0);
        getContentPane().add(jPanel3, gridBagConstraints1);

        closeButton.setFont(GuiStyles.buttonDefaultFont);
        closeButton.setText("Schliessen");
        closeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.SOUTHEAST;
        getContentPane().add(closeButton, gridBagConstraints1);

        java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        // Centers the fixed 896×545 window. For example, on a 1920×1080 screen it goes to x=512,
        // y=267.
        setBounds((screenSize.width - 896) / 2, (screenSize.height - 545) / 2, 896, 545);
    }//GEN-END:initComponents

    private void locationjTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_locationjTextFieldActionPerformed

        MediaFile mf = (MediaFile) mediajList.getSelectedValue();
    }//GEN-LAST:event_locationjTextFieldActionPerformed

    /**
     * Writes a typed duration into the selected entry. The local mp here is a MediaPause and hides
     * the player field. If the entry is not a MediaPause, nothing is selected, or the text is not
     * a number, the exception is caught. The field then shows "5.0" and the entry is left
     * unchanged, but planNeedsSave is already true.
     */
    private void dauerAnzeigeTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_dauerAnzeigeTextFieldActionPerformed
        planNeedsSave = true;
        try {
            MediaPause mp = (MediaPause) mediajList.getSelectedValue();
            mp.setDauer(Double.parseDouble(dauerAnzeigeTextField.getText()));
        } catch (Exception e) {
            dauerAnzeigeTextField.setText("5.0");
        }
    }//GEN-LAST:event_dauerAnzeigeTextFieldActionPerformed

    /**
     * Copies the name field's text into the selected entry. The cast assumes a MediaFile, which
     * holds because valueChanged enables the field only for playable files.
     */
    private void nameAnzeigeTextFieldKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_nameAnzeigeTextFieldKeyTyped
        MediaFile mf = (MediaFile) mediajList.getSelectedValue();
        mf.setName(nameAnzeigeTextField.getText());
    }//GEN-LAST:event_nameAnzeigeTextFieldKeyTyped

    private void closeButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_closeButtonActionPerformed
        // Goes through the overridden dispose, which releases the player, updates the viewer and
        // may ask to save.
        dispose();
    }//GEN-LAST:event_closeButtonActionPerformed

    /**
     * Appends a pause with the typed length and selects it at the new last index; a list of 3
     * gives index 3. Non-numeric text makes parseDouble throw before anything is added, although
     * planNeedsSave is already true. The local mp is a MediaPause, not the player field.
     */
    private void pauseUebernehmenButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_pauseUebernehmenButtonActionPerformed
        planNeedsSave = true;
        MediaPause mp = new MediaPause(Double.parseDouble(pauseDauerTextfield.getText()));
        qplan.getMediaList().getMediaList().add(mp);
        refreshList(qplan.getMediaList().getMediaList().size() - 1);
    }//GEN-LAST:event_pauseUebernehmenButtonActionPerformed
    /**
     * True while a preview started by the play button is running; playjButtonActionPerformed uses
     * it to toggle between starting and stopping.
     */
    boolean playing = false;
    /**
     * The current preview player. valueChanged and playMediaFile replace it, and valueChanged,
     * playMediaFile and dispose stop and deallocate it.
     */
    MediaPlayer mp;
    javax.swing.JLabel abdeckungjLabel;
    javax.swing.JButton closeButton;
    javax.swing.JButton dateiUebernehmenButton;
    javax.swing.JTextField dauerAnzeigeTextField;
    javax.swing.JButton downEntryButton;
    javax.swing.JSlider frameratejSlider;
    javax.swing.JFileChooser jFileChooser1;
    javax.swing.JLabel jLabel1;
    javax.swing.JLabel jLabel2;
    javax.swing.JLabel jLabel3;
    javax.swing.JLabel jLabel4;
    javax.swing.JLabel jLabel5;
    javax.swing.JLabel jLabel6;
    javax.swing.JPanel jPanel1;
    javax.swing.JPanel jPanel2;
    javax.swing.JPanel jPanel3;
    javax.swing.JPanel jPanel4;
    javax.swing.JPanel jPanel5;
    javax.swing.JPanel jPanel6;
    javax.swing.JPanel jPanel7;
    javax.swing.JPanel jPanel8;
    javax.swing.JScrollPane jScrollPane2;
    javax.swing.JTextField locationjTextField;
    javax.swing.JPanel mediaPlayerjPanel;
    javax.swing.JList mediajList;
    javax.swing.JTextField nameAnzeigeTextField;
    javax.swing.JTextField pauseDauerTextfield;
    javax.swing.JButton pauseUebernehmenButton;
    javax.swing.JButton playjButton;
    javax.swing.JButton removeEntryjButton;
    javax.swing.JButton upEntryButton;
    javax.swing.JDialog videojDialog;
    javax.swing.JPanel videojPanel;
    // End of variables declaration//GEN-END:variables
    MediaLocator ml;
    QuadrillenPlan qplan;
    GlobalProperties globalProperties;
    /**
     * The viewer this editor was opened from, set through setQv. When it is null, dispose skips
     * the viewer refresh and the save prompt.
     */
    private QuadrillenViewer qv;

    /**
     * Toggles the preview. A running preview is stopped and the Play icon restored. Otherwise the
     * selected entry is played only if it is JMF-playable, so pauses do nothing. playMediaFile
     * builds a new player instead of using the one valueChanged prepared.
     */
    private void playjButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_playjButtonActionPerformed
        if (mediajList.getSelectedIndex() < 0) {
            return;
        }
        if (playing) {
            mp.stop();
            playjButton.setIcon(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/media/Play16.gif")));
            playing = false;
            return;
        }
        MediaObject mo = (MediaObject) mediajList.getSelectedValue();

        if (mo.isJMFPlayable()) {
            playMediaFile((MediaFile) mo);
            playjButton.setIcon(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/media/Pause16.gif")));
            playing = true;
        }
    }//GEN-LAST:event_playjButtonActionPerformed

    /**
     * Moves the selected entry one place up by removing it and reinserting it at index-1. For
     * example, [A,B,C] with index 2 becomes [A,C,B] with index 1 selected. At index 0 nothing
     * moves, and refreshList(-1) leaves no entry selected.
     */
    private void upEntryButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_upEntryButtonActionPerformed
        planNeedsSave = true;
        //Wenn ein Element gewählt wurde
        int index = mediajList.getSelectedIndex();
        if (index < 0) {
            return;
        }
        //Wenn es nicht schon an oberster Stelle steht
        if (index > 0) {
            Vector myvec = qplan.getMediaList().getMediaList();
            myvec.insertElementAt(myvec.remove(index), index - 1);
        }
        refreshList(index - 1);
    }//GEN-LAST:event_upEntryButtonActionPerformed

    /**
     * Moves the selected entry one place down. The size check holds only when a next entry exists;
     * for example, size 3 and index 1 moves it to index 2. On the last entry nothing moves, and
     * refreshList gets an out-of-range index, which JList ignores, so no entry is selected.
     */
    private void downEntryButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_downEntryButtonActionPerformed
        planNeedsSave = true;
        //Wenn ein Element gewählt wurde
        int index = mediajList.getSelectedIndex();
        if (index < 0) {
            return;
        }
        //Wenn es nicht schon an unterster Stelle steht
        if (qplan.getMediaList().getSize() > index + 1) {
            Vector myvec = qplan.getMediaList().getMediaList();
            myvec.insertElementAt(myvec.remove(index), index + 1);
        }
        refreshList(index + 1);
    }//GEN-LAST:event_downEntryButtonActionPerformed

    private void removeEntryjButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_removeEntryjButtonActionPerformed
        planNeedsSave = true;
        //Wenn ein Element gewählt wurde
        if (mediajList.getSelectedIndex() >= 0) {
            // Removes by value, which takes out the first element equal to the selected object.
            // The selection then returns to the first entry.
            qplan.getMediaList().getMediaList().remove(mediajList.getSelectedValue());
        }
        refreshList(0);
    }//GEN-LAST:event_removeEntryjButtonActionPerformed

    /**
     * Adds every file selected in the chooser. Each file is copied into the temp directory under
     * its own name, checked with testMedia, and on success appended as a MediaFile named after the
     * copy. A failed copy is only printed, so testMedia then checks whatever the temp path holds.
     * A wait cursor is shown for the whole loop.
     */
    private void dateiUebernehmenButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_dateiUebernehmenButtonActionPerformed
        planNeedsSave = true;
        Cursor cursortemp = this.getCursor();
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        this.repaint();
        for (int i = 0; i < jFileChooser1.getSelectedFiles().length; i++) {
            File myfile = jFileChooser1.getSelectedFiles()[i];
            File repfile = new File(GlobalProperties.getTempDir() + System.getProperty("file.separator") + myfile.getName());
            try {
                StandardDialoge.fileCopy(myfile, repfile);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (testMedia(repfile)) {
                MediaFile mf = new MediaFile();
                try {
                    mf.setName(repfile.getName());
                    //Dauer erfassen
                    dauerAnzeigeTextField.setText((int) (mf.getDauerInS() * 100) / 100.0 + "");
                    //Name erfassen
                    nameAnzeigeTextField.setText(mf.getName());
                    //Ort erfassen
                    locationjTextField.setText(mf.getUrlToFile());
                    // Remembers the chooser's directory so the next session starts there; dispose
                    // stores the properties.
                    globalProperties.setMediaPath((jFileChooser1.getCurrentDirectory()).toString());
                } catch (Exception t) {
                    t.printStackTrace();
                    // Any exception while reading the file's data drops this entry, so it is not
                    // added to the list.
                    mf = null;
                }
                if (mf != null) {
                    qplan.getMediaList().getMediaList().add(mf);
                    // Each accepted file is selected as it is appended, so after the loop the last
                    // added file stays selected.
                    refreshList(qplan.getMediaList().getMediaList().size() - 1);
                }
            }
        }
        setCursor(cursortemp);
    }//GEN-LAST:event_dateiUebernehmenButtonActionPerformed

    /**
     * Rebuilds the JList over the plan's media list and puts it into the scroll pane. It selects
     * selectIndex when it is not negative, and only then adds this frame as listener. So the
     * selection made here never calls valueChanged, and the detail fields keep their previous
     * content until the user picks an entry.
     */
    public void refreshList(int selectIndex) {
        this.mediajList = new JList(qplan.getMediaList());
        this.jScrollPane2.setViewportView(mediajList);
        mediajList.revalidate();
        // Clears any listeners on the new list so that this frame ends up registered exactly once.
        while (mediajList.getListSelectionListeners().length > 0) {
            mediajList.removeListSelectionListener(mediajList.getListSelectionListeners()[0]);
        }
        if (selectIndex >= 0) {
            mediajList.setSelectedIndex(selectIndex);
        }
        mediajList.addListSelectionListener(this);

        // Coverage is floor(1000·total/target)/10 percent, and the difference is
        // floor(10·(target−total))/10 seconds. With a 240000 ms target and 180 s of media this
        // gives "75.0% Differenz: 60.0s". The int casts truncate toward zero, so an overrun of
        // 12.34 s shows as -12.3.
        abdeckungjLabel.setText((int) (1000 * (qplan.getMediaList().getGesamtDauerInS() / (qplan.getSollZeitInMillis() / 1000.0))) / 10.0 + "% Differenz: " + (int) (10 * ((qplan.getSollZeitInMillis() / 1000.0) - qplan.getMediaList().getGesamtDauerInS())) / 10.0 + "s");
    }

    /**
     * Stops, removes and deallocates the previous player, as valueChanged does, then creates a
     * fresh player for the file's URL and realizes it. waitForState blocks the calling thread,
     * here the event thread, until the player reports Realized. The video panel's minimum
     * size is then set from the player, and the player is added and started. An exception while
     * setting up the locator is only printed before realize is called.
     */
    public void playMediaFile(MediaFile mf) {
        if (mp != null) {
            mp.stop();
            videojPanel.remove(mp);
            mp.deallocate();
        }
        try {
            Logger.getLogger("de.lormezo.qplan.gui.MediaListEditorInternalFrame").debug("Playing Mediafile:" + mf.getUrlToFile());
            mp = new MediaPlayer();
            mp.setMediaLocator(new MediaLocator(mf.getUrlToFile()));
            mp.setPlaybackLoop(false);
            videojPanel.setVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mp.realize();
        mp.setControlPanelVisible(false);
        mp.waitForState(MediaPlayer.Realized);
        videojPanel.setMinimumSize(mp.getPreferredSize());


        jPanel3.updateUI();
        videojPanel.add(mp);
        mp.start();

    }

    @Override
    public void dispose() {
        if (mp != null) {
            mp.stop();
            mp.deallocate();
        }
        if (qv != null) {
            qv.stopAllMediaPlayers();
            qv.initMediaPlayers();
            qv.refreshList(0);
            if (planNeedsSave) {
                if (JOptionPane.showConfirmDialog(this, "Möchten Sie die Änderungen speichern?", "Plan speichern", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {
                    qplan.saveAsZIP();
                }
            }
        }
        // Beim Abbruch im Konstruktor sind die Einstellungen noch nicht gesetzt
        if (globalProperties != null) {
            globalProperties.store();
        }
        super.dispose();
    }

    /**
     * Shows the selected entry and prepares its preview. Defaults fit a non-playable entry:
     * editable duration, disabled name, location "-keiner-". Any previous player is stopped,
     * removed from the video panel and deallocated first. For a playable file, name and location
     * come from the file, duration is disabled, and a new unrealized player is set up for
     * playjButtonActionPerformed.
     */
    public void valueChanged(ListSelectionEvent listSelectionEvent) {
        if (mediajList.getSelectedIndex() < 0) {
            return;
        }
        MediaObject mo = (MediaObject) mediajList.getSelectedValue();

        nameAnzeigeTextField.setText(mo.toString());
        nameAnzeigeTextField.setEnabled(false);

        // Same two-decimal truncation as when adding a file; 4.999 becomes 4.99.
        dauerAnzeigeTextField.setText((int) (mo.getDauerInS() * 100) / 100.0 + "");
        dauerAnzeigeTextField.setEnabled(true);

        locationjTextField.setText("-keiner-");
        locationjTextField.setEnabled(false);

        // Die Medialib zustand anpassen
        if (mp != null) {
            mp.stop();
            videojPanel.remove(mp);
            mp.deallocate();
            mp.setVisible(false);
        }

        if (mo.isJMFPlayable()) {
            MediaFile mf = (MediaFile) mo;
            locationjTextField.setText(mf.getUrlToFile());
            locationjTextField.setEnabled(true);

            nameAnzeigeTextField.setEnabled(true);

            dauerAnzeigeTextField.setEnabled(false);
            // The new player is not realized here; realizing and starting happen only in
            // playMediaFile.
            mp = new MediaPlayer();
            mp.setMediaLocator(new MediaLocator(mf.getUrlToFile()));
            mp.setPlaybackLoop(false);


            playjButton.setEnabled(true);
            playjButton.setIcon(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/media/Play16.gif")));

        } else {
            // Entries that JMF cannot play, such as pauses, cannot be previewed, so the play
            // button is disabled.
            playjButton.setEnabled(false);
            playjButton.setIcon(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/media/Play16.gif")));
        }
    }

    public QuadrillenViewer getQv() {
        return qv;
    }

    /**
     * Must be called by the opener for dispose to update the viewer and offer to save.
     */
    public void setQv(QuadrillenViewer qv) {
        this.qv = qv;
    }
    /**
     * Set by every editing handler and never cleared in this frame except through the setter;
     * dispose reads it to decide whether to ask about saving.
     */
    private boolean planNeedsSave = false;

    public boolean isPlanNeedsSave() {
        return planNeedsSave;
    }

    public void setPlanNeedsSave(boolean planNeedsSave) {
        this.planNeedsSave = planNeedsSave;
    }

    /**
     * Returns true only if a JMF player for the file's URL reaches the Realized state. A bad URL
     * shows a load-error dialog, and any other final state shows a format-error dialog; both
     * return false. The player is polled every 10 ms on the calling thread until it leaves
     * Realizing.
     */
    public boolean testMedia(File file) {
        MediaPlayer tmp = new MediaPlayer();
        try {
            tmp.setMediaLocator(new MediaLocator(file.toURI().toURL()));
        } catch (MalformedURLException ex) {
            StandardDialoge.dateiKannNichtLadenDialog(file, this);
            return false;
        }
        tmp.realize();
        // Warten, bis das Realisieren abgeschlossen ist
        while (tmp.getState() == MediaPlayer.Realizing) {
            try { Thread.sleep(10); } catch (InterruptedException e) { }
        }

        if (tmp.getState() != MediaPlayer.Realized) {
            {
                StandardDialoge.keinJMFFormatFehler(this);
                return false;
            }
        }
        return true;
    }
}
