/*
 * Modal dialog for the stored program settings: the switches for the welcome screen, the leave
 * dialog and the formation take-over dialog, and the folders for plans and media. The widgets
 * start from the GlobalProperties; OK writes them back and stores them, Cancel and the window
 * close discard the changes.
 */
package de.lormezo.qplan.gui;

import de.lormezo.qplan.gui.tools.GuiStyles;
import de.lormezo.qplan.gui.tools.KleinTitledBorder;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.help.CSH;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Allgemeine Einstellungen
 */
public class GlobalPropertiesDialog extends JDialog {

    /**
     * Settings shown by the dialog; initComponents reads it to fill the widgets, and only
     * okButtonActionPerformed writes to it, so it stays unchanged until OK.
     */
    GlobalProperties gp;

    /**
     * The widgets hold the edited values until OK copies them into gp; the two text fields hold
     * the folder paths as plain text.
     */
    JCheckBox welcomeScreenCheckBox;
    JCheckBox verlassenDialogCheckBox;
    JCheckBox formationUebernehmenCheckBox;
    JTextField savePathTextField;
    JTextField mediaPathTextField;
    JButton okButton;
    JButton cancelButton;

    public GlobalPropertiesDialog(Frame parent, GlobalProperties gp) {
        // The dialog is modal, so setVisible(true) blocks the caller until OK, Abbrechen or the
        // window close disposes the dialog.
        super(parent, true);
        // Must be set before initComponents, which reads the current values from gp to build the
        // widgets.
        this.gp = gp;
        // Registers a JavaHelp context ID on the root pane, so context help for this dialog opens
        // that topic.
        CSH.setHelpIDString(getRootPane(), "AllgemeineEinstellungen");
        initComponents();
        // Enter triggers OK.
        getRootPane().setDefaultButton(okButton);
        // Runs after initComponents has packed the dialog, so the final size is known when the
        // dialog is centred over the parent.
        setLocationRelativeTo(parent);
    }

    private void initComponents() {
        setTitle("Allgemeine Einstellungen");
        // Closing the window counts as cancel.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        JPanel schalterPanel = new JPanel(new GridBagLayout());
        schalterPanel.setBorder(new KleinTitledBorder("Dialoge"));
        // Each box starts from the stored flag, so OK without changes writes the same values back.
        welcomeScreenCheckBox = new JCheckBox("Willkommen-Bildschirm beim Start anzeigen", gp.isDesktopZeigeWelcomeScreen());
        verlassenDialogCheckBox = new JCheckBox("Nachfragen, bevor ein Pferd die Reitbahn verlässt", gp.isDesktopZeigeVerlassenDialog());
        formationUebernehmenCheckBox = new JCheckBox("Bei neuen Figuren fragen, ob die Formationen übernommen werden", gp.isQuadrillenEditorFormationUebernehmenDialog());
        JCheckBox[] boxes = {welcomeScreenCheckBox, verlassenDialogCheckBox, formationUebernehmenCheckBox};
        // Puts one box in each grid row of column 0, left-aligned; weightx 1.0 lets the column
        // take the spare width.
        for (int i = 0; i < boxes.length; i++) {
            boxes[i].setFont(GuiStyles.labelFont);
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = i;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.weightx = 1.0;
            schalterPanel.add(boxes[i], gbc);
        }

        JPanel pfadPanel = new JPanel(new GridBagLayout());
        pfadPanel.setBorder(new KleinTitledBorder("Verzeichnisse"));
        File savePath = gp.getQuadrillenSavePath();
        // A null path shows as an empty field; 30 columns sets the preferred width.
        savePathTextField = new JTextField(savePath == null ? "" : savePath.getAbsolutePath(), 30);
        mediaPathTextField = new JTextField(gp.getMediaPath() == null ? "" : gp.getMediaPath(), 30);
        // Both paths are rows 0 and 1 of the same grid, so labels, fields and buttons line up in
        // columns.
        addPfadZeile(pfadPanel, 0, "Quadrillenpläne:", savePathTextField);
        addPfadZeile(pfadPanel, 1, "Musik und Video:", mediaPathTextField);

        // BorderLayout gives the switches their preferred height at the top and leaves the
        // remaining space to the folder panel.
        JPanel mitte = new JPanel(new BorderLayout());
        mitte.add(schalterPanel, BorderLayout.NORTH);
        mitte.add(pfadPanel, BorderLayout.CENTER);
        getContentPane().add(mitte, BorderLayout.CENTER);

        JPanel buttonPanel = new JPanel();
        okButton = new JButton("OK");
        okButton.setFont(GuiStyles.buttonDefaultFont);
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });
        buttonPanel.add(okButton);
        cancelButton = new JButton("Abbrechen");
        cancelButton.setFont(GuiStyles.buttonFont);
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });
        buttonPanel.add(cancelButton);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);

        // Sizes the dialog to the preferred sizes of its contents, so it must come after every
        // component is added.
        pack();
    }

    /**
     * One row: label, text field and a "..." button that picks a folder into the field.
     */
    private void addPfadZeile(JPanel panel, int zeile, String text, final JTextField feld) {
        // Column 0 holds the label, column 1 the field, which alone stretches horizontally, and
        // column 2 the chooser button.
        JLabel label = new JLabel(text);
        label.setFont(GuiStyles.labelFont);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = zeile;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(2, 2, 2, 5);
        panel.add(label, gbc);

        feld.setFont(GuiStyles.eingabeFont);
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = zeile;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0;
        panel.add(feld, gbc);

        JButton waehlenButton = new JButton("...");
        waehlenButton.setFont(GuiStyles.buttonKleinFont);
        waehlenButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // The chooser opens at the folder typed in the field; feld is final so that the
                // anonymous listener can read it.
                JFileChooser jfc = new JFileChooser(new File(feld.getText()));
                jfc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                if (jfc.showOpenDialog(GlobalPropertiesDialog.this) == JFileChooser.APPROVE_OPTION) {
                    // Only an approved choice overwrites the field; cancelling the chooser keeps
                    // the typed text, and nothing reaches gp before OK.
                    feld.setText(jfc.getSelectedFile().getAbsolutePath());
                }
            }
        });
        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = zeile;
        gbc.insets = new Insets(2, 5, 2, 2);
        panel.add(waehlenButton, gbc);
    }

    /**
     * Writes the shown values into the GlobalProperties and stores them.
     */
    private void okButtonActionPerformed(ActionEvent evt) {
        // All five setters run before the single store call, so one store writes the complete set;
        // dispose comes last, so the dialog closes only after store has returned.
        gp.setDesktopZeigeWelcomeScreen(welcomeScreenCheckBox.isSelected());
        gp.setDesktopZeigeVerlassenDialog(verlassenDialogCheckBox.isSelected());
        gp.setQuadrillenEditorFormationUebernehmenDialog(formationUebernehmenCheckBox.isSelected());
        // The save folder is kept as a File built from the text, the media folder as the plain
        // string.
        gp.setQuadrillenSavePath(new File(savePathTextField.getText()));
        gp.setMediaPath(mediaPathTextField.getText());
        gp.store();
        dispose();
    }
}
