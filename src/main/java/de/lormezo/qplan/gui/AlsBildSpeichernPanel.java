/*
 * Collects settings for exporting figures as image files and starts the export in a background
 * thread. The user picks a format from the ImageIO writer names plus SVG, a pixel height, a target
 * file and whether only the current figure or all figures are written. Each change of format,
 * target file or mode rebuilds the file name preview through updateDateiNameTextField. On OK the
 * height is validated, a new ProgressJDialog is put on the desktop pane, and an
 * AlsBildSpeichernThread is started with that dialog and this panel. The results stay readable
 * through the public fields datei, type and aufloesung and through getDateiname and
 * alleBilderSpeichern.
 */
package de.lormezo.qplan.gui;

import de.lormezo.qplan.gui.tools.GuiStyles;
import de.lormezo.qplan.reports.AlsBildSpeichernThread;
import de.lormezo.qplan.reports.ProgressJDialog;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.help.CSH;
import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class AlsBildSpeichernPanel extends JPanel {
    
    /**
     * Target file from the file chooser; null until the user approves a selection.
     */
    public File datei;
    /**
     * Selected format name, set only when the format combo box fires an action event.
     */
    public String type;
    /**
     * Image height in pixels, set only when OK passes validation.
     */
    public int aufloesung;
    public ReitbahnEditorPanel reitbahnPanel;
    
    /**
     * The instance given to the constructor is replaced by a new dialog on each OK.
     */
    ProgressJDialog pjd;
    
    /** Creates new form AlsBildSpeichernPanel */
    public AlsBildSpeichernPanel(ReitbahnEditorPanel reitbahnPanel, ProgressJDialog pjd) {
        this.pjd = pjd;
        CSH.setHelpIDString(this,"AlsBildSpeichernPanel");
        this.reitbahnPanel = reitbahnPanel;
        setPreferredSize(new java.awt.Dimension(400, 300));
        setSize(new java.awt.Dimension(400, 300));
        initComponents();
        // Single-figure mode is preselected, so the placeholder hint starts hidden.
        alleFigurenLabel.setVisible(false);
        for (int i = 0;i<ImageIO.getWriterFormatNames().length;i++)
        {
            formatComboBox.addItem(ImageIO.getWriterFormatNames()[i]);
        }
        // SVG is appended after the ImageIO writer names and is not one of them.
        formatComboBox.addItem("SVG");
    }
    
    /**
     * Builds the preview from the chosen file: the extension is dropped, #FIGURNR# is appended in
     * all-figures mode, then a dot and the selected format. Example: /tmp/bild.png, all figures,
     * format jpeg gives /tmp/bild#FIGURNR#.jpeg. Any exception, such as a null datei or no
     * selected format, shows the prompt text instead.
     */
    void updateDateiNameTextField()
    {
        try
        {
            String text = datei.getAbsolutePath();
            int punkt = text.lastIndexOf(".");
            // Only a dot in the file name counts; without one the full path stays unchanged.
            if (punkt > text.lastIndexOf(File.separator))
                text = text.substring(0,punkt);
            if (this.alleBilderSpeichernRadioButton.isSelected())
                text = text + "#FIGURNR#";
            
            text = text+"."+formatComboBox.getSelectedItem().toString();
            dateiNameTextField.setText(text);
        }
        catch (Exception e)
        {
            dateiNameTextField.setText("Bitte Datei wählen");
        }
    }
    
    private void initComponents() {
        alleOderEinerbuttonGroup = new ButtonGroup();
        formatPanel1 = new JPanel();
        jLabel1 = new JLabel();
        formatComboBox = new JComboBox();
        jLabel2 = new JLabel();
        aufloesungTextField = new JTextField();
        jPanel1 = new JPanel();
        dateiNameTextField = new JTextField();
        dateiButton = new JButton();
        alleFigurenLabel = new JLabel();
        jPanel2 = new JPanel();
        okButton = new JButton();
        jPanel3 = new JPanel();
        einBildSpeichernRadioButton = new JRadioButton();
        alleBilderSpeichernRadioButton = new JRadioButton();
        
        setLayout(new GridBagLayout());
        
        formatPanel1.setBorder(BorderFactory.createTitledBorder(null, "Format", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, GuiStyles.borderTitleKleinFont));
        formatPanel1.setLayout(new GridBagLayout());
        
        jLabel1.setFont(GuiStyles.labelFont);
        jLabel1.setText("Format auswählen:");
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new Insets(0, 0, 0, 5);
        formatPanel1.add(jLabel1, gridBagConstraints1);
        
        formatComboBox.setFont(GuiStyles.eingabeFont);
        formatComboBox.setToolTipText("Wählen Sie das Format der Grafikdatei aus.");
        formatComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                formatComboBoxActionPerformed(evt);
            }
        });
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 0.1;
        gridBagConstraints1.weighty = 1.0;
        formatPanel1.add(formatComboBox, gridBagConstraints1);
        
        jLabel2.setFont(GuiStyles.labelFont);
        jLabel2.setText("Höhe in Pixel: ");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new Insets(0, 0, 0, 5);
        formatPanel1.add(jLabel2, gridBagConstraints1);
        
        aufloesungTextField.setColumns(4);
        aufloesungTextField.setFont(GuiStyles.eingabeFont);
        aufloesungTextField.setHorizontalAlignment(JTextField.RIGHT);
        // Default height is 1000 pixels; okButtonActionPerformed accepts values from 0 to 3600.
        aufloesungTextField.setText("1000");
        aufloesungTextField.setToolTipText("Geben Sie die Höhe des Bildes in Pixel an.");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 0.1;
        gridBagConstraints1.weighty = 1.0;
        formatPanel1.add(aufloesungTextField, gridBagConstraints1);
        
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 0.4;
        gridBagConstraints1.weighty = 0.4;
        add(formatPanel1, gridBagConstraints1);
        
        jPanel1.setBorder(BorderFactory.createTitledBorder(null, "Datei", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, GuiStyles.borderTitleKleinFont));
        jPanel1.setLayout(new GridBagLayout());
        
        dateiNameTextField.setColumns(40);
        // Not editable because the text is always produced by updateDateiNameTextField.
        dateiNameTextField.setEditable(false);
        dateiNameTextField.setFont(GuiStyles.eingabeFont);
        dateiNameTextField.setText("Bitte auswählen!");
        dateiNameTextField.setToolTipText("Zieldatei für das exportieren");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.weightx = 0.8;
        jPanel1.add(dateiNameTextField, gridBagConstraints1);
        
        dateiButton.setFont(GuiStyles.buttonFont);
        dateiButton.setText("Auswählen...");
        dateiButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dateiButtonActionPerformed(evt);
            }
        });
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        jPanel1.add(dateiButton, gridBagConstraints1);
        
        alleFigurenLabel.setFont(GuiStyles.labelFont);
        // Explains the placeholder that updateDateiNameTextField inserts in all-figures mode.
        alleFigurenLabel.setText("#FIGURNR# wird jeweils durch die Figur-Nummer erstetzt.");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        jPanel1.add(alleFigurenLabel, gridBagConstraints1);
        
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = GridBagConstraints.SOUTH;
        gridBagConstraints1.weightx = 0.4;
        add(jPanel1, gridBagConstraints1);
        
        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT));
        
        okButton.setFont(GuiStyles.buttonDefaultFont);
        okButton.setText("Ok, Bericht erzeugen");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });
        jPanel2.add(okButton);
        
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        add(jPanel2, gridBagConstraints1);
        
        jPanel3.setLayout(new GridBagLayout());
        
        alleOderEinerbuttonGroup.add(einBildSpeichernRadioButton);
        einBildSpeichernRadioButton.setFont(GuiStyles.labelFont);
        einBildSpeichernRadioButton.setSelected(true);
        einBildSpeichernRadioButton.setText("Aktuelle Figur als Bild speichern");
        einBildSpeichernRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        einBildSpeichernRadioButton.setMargin(new Insets(0, 0, 0, 0));
        einBildSpeichernRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                einBildSpeichernRadioButtonActionPerformed(evt);
            }
        });
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        jPanel3.add(einBildSpeichernRadioButton, gridBagConstraints1);
        
        alleOderEinerbuttonGroup.add(alleBilderSpeichernRadioButton);
        alleBilderSpeichernRadioButton.setFont(GuiStyles.labelFont);
        alleBilderSpeichernRadioButton.setText("Alle Figuren als Bild speichern");
        alleBilderSpeichernRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        alleBilderSpeichernRadioButton.setMargin(new Insets(0, 0, 0, 0));
        alleBilderSpeichernRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                alleBilderSpeichernRadioButtonActionPerformed(evt);
            }
        });
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        jPanel3.add(alleBilderSpeichernRadioButton, gridBagConstraints1);
        
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.weighty = 0.4;
        add(jPanel3, gridBagConstraints1);
    }
    
    /**
     * Reports the mode captured at the last OK click, not the current radio button state.
     */
    public boolean alleBilderSpeichern()
    {
        return alleSpeichern;
    }
    
    /**
     * Written only in okButtonActionPerformed; stays false until then.
     */
    boolean alleSpeichern = false;
    private JRadioButton alleBilderSpeichernRadioButton;
    private JLabel alleFigurenLabel;
    private ButtonGroup alleOderEinerbuttonGroup;
    private JTextField aufloesungTextField;
    private JButton dateiButton;
    private JTextField dateiNameTextField;
    private JRadioButton einBildSpeichernRadioButton;
    private JComboBox formatComboBox;
    private JPanel formatPanel1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JButton okButton;
    
    /**
     * Shows the placeholder hint and rebuilds the preview so it now contains #FIGURNR#.
     */
    private void alleBilderSpeichernRadioButtonActionPerformed(ActionEvent evt) {
        alleFigurenLabel.setVisible(true);
        updateDateiNameTextField();
    }
    
    /**
     * Hides the hint and rebuilds the preview without the placeholder.
     */
    private void einBildSpeichernRadioButtonActionPerformed(ActionEvent evt) {
        alleFigurenLabel.setVisible(false);
        updateDateiNameTextField();
    }
    
    /**
     * Returns the preview text, so in all-figures mode it contains #FIGURNR#, and without a chosen
     * file it is the prompt text.
     */
    public String getDateiname()
    {
        return dateiNameTextField.getText();
    }

    private void okButtonActionPerformed(ActionEvent evt) {
        // Captured before validation, so it is updated even when the click is rejected below.
        alleSpeichern = alleBilderSpeichernRadioButton.isSelected();
        if (datei == null) {
            dateiButtonActionPerformed(evt);
            return;
        }
        try
        {
            // Non-numeric or empty input throws NumberFormatException, which aborts with a warning
            // and leaves aufloesung unchanged.
            aufloesung = Integer.parseInt(aufloesungTextField.getText());
        }
        catch (Exception e)
        {
            JOptionPane.showConfirmDialog(this,"<html>Bitte geben Sie im<br>Textfeld "+'"'+"Höhe in Pixel"+'"'+"<br>eine <b>ganze Zahl</b> kleiner als 3600 an!</html>","Achtung!",JOptionPane.YES_NO_OPTION,JOptionPane.WARNING_MESSAGE);
            return;
        }
        // Values above 3600 or below 0 are rejected; e.g. 5000 resets the field to 3600 and
        // returns without exporting, so the user must click OK again. The choice in the dialog is
        // ignored.
        if (aufloesung>3600 || aufloesung<0)
        {
            JOptionPane.showConfirmDialog(this,"<html>Bitte geben Sie im<br>Textfeld "+'"'+"Höhe in Pixel"+'"'+"<br>eine ganze Zahl <b>kleiner als 3600</b> an!</html>","Achtung!",JOptionPane.YES_NO_OPTION,JOptionPane.WARNING_MESSAGE);
            aufloesungTextField.setText("3600");
            aufloesung=3600;
            return;
        }
        // The title shows type, which is still null if the format combo box never fired an event.
        pjd = new ProgressJDialog(reitbahnPanel.getQuadrillenEditor().getQuadrillenPlanerDesktop(), "Erzeuge Einzelbilder vom Typ: " + type);
        reitbahnPanel.getQuadrillenEditor().getQuadrillenPlanerDesktop().getDesktopPane().add(pjd);
        pjd.setVisible(true);
        // Brought to the front, selected and placed on the modal layer so the progress display
        // stays above the other internal frames while the export runs.
        reitbahnPanel.getQuadrillenEditor().getQuadrillenPlanerDesktop().getDesktopPane().moveToFront(pjd);
        reitbahnPanel.getQuadrillenEditor().getQuadrillenPlanerDesktop().getDesktopPane().setSelectedFrame(pjd);
        pjd.setLayer(JLayeredPane.MODAL_LAYER);
        pjd.repaint();
        // The export runs in its own thread so this handler returns and the event thread stays
        // free to repaint the progress dialog.
        AlsBildSpeichernThread absp = new AlsBildSpeichernThread(pjd,this);
        absp.start();
    }

    private void formatComboBoxActionPerformed(ActionEvent evt) {
        // Stores the format and refreshes the preview extension; a null selection throws here
        // before the preview is reached.
        type = formatComboBox.getSelectedItem().toString();
        updateDateiNameTextField();
    }

    private void dateiButtonActionPerformed(ActionEvent evt) {
        JFileChooser jfc = new JFileChooser();
        // On cancel datei keeps its previous value, but the preview is rebuilt anyway.
        if(jfc.showDialog(this,"Ok")==JFileChooser.APPROVE_OPTION)
            datei = jfc.getSelectedFile();
        updateDateiNameTextField();
    }
}
