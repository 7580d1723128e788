/*
 * Shows one figure of a quadrille plan: its comment, duration, text boxes, warnings and one editor
 * panel per horse. The constructor stores the Figur and the ReitbahnEditorPanel, builds the
 * widgets in initComponents and then calls refresh, which rebuilds the horse tabs before
 * refreshValues reads them. Horse selection is shared state held by the ReitbahnEditorPanel: tab
 * changes, the horse combo box and refreshTabbedPane all read or write it there. Text box removal
 * and editing go through command objects run by the editor's command central, while comment,
 * duration and combine flag are written straight into the Figur.
 */
package de.lormezo.qplan.gui;

import de.lormezo.qplan.commands.TextBoxBearbeitenCommand;
import de.lormezo.qplan.commands.TextBoxEntfernenCommand;
import de.lormezo.qplan.gui.tools.GuiStyles;
import de.lormezo.qplan.model.Figur;
import de.lormezo.qplan.model.Pferd;
import de.lormezo.qplan.model.TextBox;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.help.CSH;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;

public class FigurJPanel extends javax.swing.JPanel implements java.awt.event.ItemListener{

    /**
     * Number of horses up to which every horse gets its own tab; with more horses the pane holds a
     * single tab and the horse is chosen in pferdeAuswahlComboBox. With 8 horses there are 8 tabs,
     * with 9 there is one tab plus the combo box.
     */
    public int MULTITAB_THRESHOLD = 8;
    
    /**
     * Item callback for the horse combo box: the item is cast to Pferd because refreshTabbedPane
     * fills the combo box with Pferd objects. The choice becomes the shared selected horse, then
     * the tab area is rebuilt for it.
     */
    public void itemStateChanged(java.awt.event.ItemEvent e) {
        reitbahnPanel.setSelektiertesPferd((Pferd)e.getItem());
        refreshTabbedPane();
    }

    /**
     * Konstruktor
     * @param selektierteSituation
     */
    public FigurJPanel(Figur selektierteSituation,ReitbahnEditorPanel reitbahnPanel) {
        // Both references are stored before initComponents and refresh run, because refresh reads
        // situation and reitbahnPanel at once.
        this.reitbahnPanel = reitbahnPanel;
        this.situation = selektierteSituation;        
        initComponents();
        
        // Registers JavaHelp context-sensitive help IDs, so help requested on the panel or on any
        // warning label opens the matching topic.
        CSH.setHelpIDString(this, "FigurPanel");
        CSH.setHelpIDString(warnungenPanel, "Warnungen");
        CSH.setHelpIDString(kollisionenLabel, "Warnungen");
        CSH.setHelpIDString(zuEngLabel, "Warnungen");
        CSH.setHelpIDString(spurenUngleichLabel, "Warnungen");
        CSH.setHelpIDString(hufschlagVerlassenLabel, "Warnungen");

        // Builds the horse tabs first and then the values, so the warning check sees the fresh
        // PferdJPanel components.
        refresh();
    }


    /**
     * Soll die selektierte Situation anzeigen und ggf. bearbeiten lassen
     */
    public void refreshValues() {
        
        // Caret goes back to 0 after the text is replaced, so a long comment is shown from its
        // start.
        kommentarTextPane.setText(situation.getKommentar());
        kommentarTextPane.setCaretPosition(0);
        

        // Textboxen
        textboxenComboBox.removeAllItems();
        // Combo box entries are labels by position only: entry i is "Textbox i+1" and maps to
        // getTextBoxes().get(i), which the edit and delete handlers rely on.
        for (int i = 0; i < situation.getTextBoxes().size(); i++)
        {
            textboxenComboBox.addItem("Textbox " + (i + 1));
        }
        if (situation.getTextBoxes().size() > 0)
        {
            // The last text box is selected by default and the edit and delete buttons are enabled
            // only while at least one text box exists. If the editor has a selected text box, its
            // index wins; a text box from another figure gives indexOf -1, which leaves the combo
            // box with no selection.
            textboxenComboBox.setSelectedIndex(situation.getTextBoxes().size() - 1);
            editTextBoxButton.setEnabled(true);
            deleTextboxButton.setEnabled(true);
            if (reitbahnPanel.getSelektierteTextBox() != null)
                textboxenComboBox.setSelectedIndex(situation.getTextBoxes().indexOf(reitbahnPanel.getSelektierteTextBox()));
            
        }
        else
        {
            editTextBoxButton.setEnabled(false);
            deleTextboxButton.setEnabled(false);
        }
        
        // Counts the warnings found below; only zero or non-zero matters, deciding whether
        // warnungenPanel is shown.
        int warnungen = 0;
        
        // Title from the figure's position in the plan, for example index 1 of 5 figures gives
        // "Figur 2 von 5".
        titelnausi = "Figur " + (situation.getQuadrillenPlan().getFiguren().indexOf(situation) + 1) + " von " + (situation.getQuadrillenPlan().getFiguren().size());
        
        ((javax.swing.border.TitledBorder)getBorder()).setTitle(titelnausi);       
        
        // Wenn diese Figur eine Vorgängerfigur hat, kann man sie verbinden
        if (situation.getVorherigeFigur() != null)
        {
            // The checkbox is shown only when a preceding figure exists, and it reflects that
            // predecessor's combine flag, because the flag is stored on the previous figure, not
            // this one.
            kombiniereCheckBox.setVisible(true);
            kombiniereCheckBox.setSelected(situation.getVorherigeFigur().isKombiniereMitNaechster());
        }
        else
            kombiniereCheckBox.setVisible(false);
        // Shows the duration in seconds with one decimal: 12345 ms / 100 = 123.45, rounded to 123,
        // / 10 = 12.3.
        dauerTextField.setText(((double) Math.round((double) situation.getIdealDauerInMsec() / 100) / 10) + "");
        // Component name uses getNummer()+1, separate from the border title built from the list
        // position.
        setName("Situation " + Integer.toString(situation.getNummer() + 1));

        // Die Dauer kann nur manuell gesetzt werden, wenn die Gesamtspurlänge höchstens 1 ist
        dauerTextField.setEditable(situation.getGesamtSpurlaenge() <= 1);

        // Kollisionen
        if (situation.getKollisionen().size() == 0)
        {
            // Without collisions the label is emptied rather than hidden, so it takes no visible
            // space in the warnings panel.
            kollisionenLabel.setIcon(null);
            kollisionenLabel.setText("");
        }
        else
        {
            kollisionenLabel.setForeground(Color.red);
            kollisionenLabel.setIcon(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/explosion_mini.gif")));
            // Shows the collision count, for example 3 collisions give "3 Kollisionen ".
            kollisionenLabel.setText(situation.getKollisionen().size() + " Kollisionen ");
            warnungen++;
        }

        // Hufschlag verlassen
        if (situation.getAnzahlHufschlagVerlassenderPferde() == 0)
        {
            // Same empty-or-red pattern as the collision label, keyed on the number of horses that
            // leave the arena track.
            hufschlagVerlassenLabel.setIcon(null);
            hufschlagVerlassenLabel.setText("");
        }
        else
        {
            hufschlagVerlassenLabel.setIcon(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/bandedurchbrechen.gif")));
            hufschlagVerlassenLabel.setForeground(Color.red);
            hufschlagVerlassenLabel.setText("Verlassen der Reitbahn ");
            warnungen++;
        }

        // Zu enge Kurven
        int zueng = 0;
        // Each horse whose track has too tight elements adds one to both zueng and warnungen, so
        // three such horses count as three warnings.
        for (int i = 0; i < situation.getPferde().size(); i++)
            if (((Pferd) situation.getPferde().get(i)).getSpur().hatZuEngeSpurelemente())
            {
                zueng++;
                warnungen++;
            }
        if (zueng == 0)
        {
            zuEngLabel.setIcon(null);
            zuEngLabel.setText("");
        }
        else
        {
            zuEngLabel.setIcon(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/schleudergefahr.gif")));
            zuEngLabel.setForeground(Color.red);
            // Shows how many tracks have too tight curves, for example "2 Spuren haben zu enge
            // Kurven ".
            zuEngLabel.setText(zueng + " Spuren haben zu enge Kurven ");
        }

        
        // Spurlängen vergleichen
        int anzahlSpurenZuUngleichL1 = 0;
        // Levels come from the PferdJPanel tabs, not from the model. In combo box mode there is
        // only one tab, so only the displayed horse is checked; the tabs must be current, which is
        // why refresh rebuilds them first.
        int anzahlSpurenZuUngleichL2 = 0;
        // Every tab is cast to PferdJPanel, so the tabbed pane must hold nothing else.
        for (int i=0; i< pferdeTabbedPane1.getComponentCount();i++) {
            if (((PferdJPanel)pferdeTabbedPane1.getComponent(i)).getSpurlaengeDifferenzZuHochLevel() == 1) anzahlSpurenZuUngleichL1 ++;
            if (((PferdJPanel)pferdeTabbedPane1.getComponent(i)).getSpurlaengeDifferenzZuHochLevel() == 2) anzahlSpurenZuUngleichL2 ++;
        }
        
        // Level 2 means a large difference and is shown in red; without any level 2 the label is
        // cleared first, so the level 1 check below can reuse it.
        if (anzahlSpurenZuUngleichL2 == 0)
        {
            spurenUngleichLabel.setText("");
            spurenUngleichLabel.setForeground(Color.black);
            spurenUngleichLabel.setIcon(null);
        } 
        else
        {
            spurenUngleichLabel.setForeground(Color.red);
            spurenUngleichLabel.setIcon(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/spurenungleich.gif")));
            spurenUngleichLabel.setText("Die Spuren haben eine unterschiedliche Dauer.");
            warnungen++;
                
        }
        // Level 1 only applies when no level 2 was found: it reuses the same icon with black text
        // for a slight difference and still counts as a warning, so the panel becomes visible.
        if ((anzahlSpurenZuUngleichL1 > 0) && (anzahlSpurenZuUngleichL2 == 0)) {
            spurenUngleichLabel.setForeground(Color.black);
            spurenUngleichLabel.setIcon(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/spurenungleich.gif")));
            spurenUngleichLabel.setText("Die Spuren haben eine leicht unterschiedliche Dauer.");
            warnungen++;
        }        
        
        // Gar keine Warnungen
        if (warnungen == 0)
        {
            // The collision label is reused for the all-clear text, although the panel holding it
            // is hidden in the same step.
            kollisionenLabel.setForeground(Color.black);
            kollisionenLabel.setText("Keine Warnungen.");
            warnungenPanel.setVisible(false);
        }
        else
        {
            // Relayout before showing, because label texts and icons above changed their sizes.
            warnungenPanel.revalidate();
            warnungenPanel.setVisible(true);
        }
    }
    
    /**
     * Order matters: refreshTabbedPane rebuilds the PferdJPanel tabs before refreshValues reads
     * their track length levels for the warnings.
     */
    public void refresh() {
        refreshTabbedPane();
        refreshValues();
        // Relayout after tabs, labels and visibility may have changed.
        revalidate();
    }
    
    
    
    
    /**
     * Initialisiert das Tabellenobjekt
     */
    public void refreshTabbedPane() {
        // Hauptkram
        pferdeAuswahlComboBox.setVisible(false);
        // Removes one action listener, the one attached in initComponents or by an earlier combo
        // box rebuild, so refilling and selecting items below does not call
        // pferdeAuswahlComboBoxActionPerformed and re-enter refreshTabbedPane. With no listener
        // left the array index throws, which the empty catch swallows.
        try
        {
            pferdeAuswahlComboBox.removeActionListener(pferdeAuswahlComboBox.getActionListeners()[0]);
        } catch (Exception ex) { }
        // Combo box and its label are hidden by default and are only made visible again in the
        // branch for more than MULTITAB_THRESHOLD horses.
        pferdeAuswahlLabel.setVisible(false);
        
        // Varia
        // Wenn es nur ein Pferd gibt, kann man Formationen vergessen.
        // Der Button wird ausgeblendet.
        if (situation.getPferde().size() == 1)
        {
            // A single horse has no formation, so the formations button is hidden; with zero or
            // several horses it shows.
            formationenButton.setVisible(false);
        }
        else
        {
            formationenButton.setVisible(true);
        }

        // With up to MULTITAB_THRESHOLD horses there is one tab per horse; equal counts refresh
        // the existing tabs in place, while a changed count rebuilds them all.
        if (situation.getPferde().size() <= MULTITAB_THRESHOLD)
        {
            // TABs direkt erzeugen
            // Test, ob noch alle Pferde da sind
            // Wenn eins fehlt, muss komplett neu erzeugt werden
            if (pferdeTabbedPane1.getComponentCount() == situation.getPferde().size())
            {
                // Tab titles are set bold, keeping the current font name and size.
                Font font = pferdeTabbedPane1.getFont();
                pferdeTabbedPane1.setFont(new Font(font.getName(),java.awt.Font.BOLD,font.getSize()));
                for (int i = 0; i < pferdeTabbedPane1.getComponentCount(); i++)
                {
                    Pferd mypferd = (Pferd) situation.getPferde().get(i);
                    // Horse identity, not equality, decides which tab gets selected.
                    if (mypferd == reitbahnPanel.getSelektiertesPferd()) pferdeTabbedPane1.setSelectedIndex(i);
                    PferdJPanel mypjp = (PferdJPanel) pferdeTabbedPane1.getComponent(i);
                    mypjp.refresh();
                    // Title is read after refresh so that it shows the panel's updated name.
                    pferdeTabbedPane1.setTitleAt(i, mypjp.getName());
                    // 0x31 is the key code of digit 1, so the first nine tabs get mnemonics 1 to 9
                    // and later tabs get none.
                    if (i < 9) pferdeTabbedPane1.setMnemonicAt(i, 0x31 + i);
                }
            }
            
            // müssen Jpanels hinzugefügt oder gelöscht werden?
            if (situation.getPferde().size() != pferdeTabbedPane1.getComponentCount())
            {
                // Tja, sode nich. Vorher das selektierte Pferd merken
                // Es wird wieder selektiert nach dem neu setzen.
                int rememberindex = -1;

                // Count differs: all tabs are dropped and one new PferdJPanel is created per
                // horse, remembering the position of the shared selected horse.
                pferdeTabbedPane1.removeAll();
                for (int i = 0; i < situation.getPferde().size(); i++)
                {
                    pferdeTabbedPane1.add(new PferdJPanel((Pferd) situation.getPferde().get(i),reitbahnPanel));
                    if (reitbahnPanel.getSelektiertesPferd() == situation.getPferde().get(i))
                        rememberindex = i;
                }
                // Keeps the selection on the same horse after the rebuild; when it is not in this
                // figure the pane's default selection stays.
                if (rememberindex > -1)
                    pferdeTabbedPane1.setSelectedIndex(rememberindex);
                
                // Duration text is overwritten here on a rebuild as whole seconds; refresh later
                // replaces it with refreshValues' one-decimal value, but other callers of
                // refreshTabbedPane keep this form.
                dauerTextField.setText(java.lang.Double.toString(java.lang.Math.round(situation.getIdealDauerInMsec() / 1000)));
            }
        }
        else
        {
            // Tja, ComboBox Hack. Argh.
            pferdeAuswahlComboBox.removeAllItems();
            // Removes this panel as item listener before the combo box changes; the exception, if
            // any, is swallowed.
            try
            {
                pferdeAuswahlComboBox.removeItemListener(this);
            } catch (Exception exc) {};
            // Combo box items are the Pferd objects themselves, so getSelectedItem and
            // itemStateChanged can cast back to Pferd.
            for (int i = 0; i < situation.getPferde().size(); i++)
            {
                pferdeAuswahlComboBox.addItem(situation.getPferde().get(i));
            }
            pferdeAuswahlComboBox.setVisible(true);
            pferdeAuswahlLabel.setVisible(true);
            // Only one tab exists in this mode and it shows the chosen horse.
            pferdeTabbedPane1.removeAll();
            Pferd mypferd = reitbahnPanel.getSelektiertesPferd();
            // Without a shared selection the horse numbered 1 is shown.
            if (mypferd == null) {
                mypferd = situation.getPferdMitNummer(1);
            }
            pferdeAuswahlComboBox.setSelectedItem(mypferd);
            // A new PferdJPanel is created on every rebuild in this mode; the old one is dropped
            // with removeAll above.
            PferdJPanel pjp = new PferdJPanel(mypferd,reitbahnPanel);
            pjp.refresh();
            pferdeTabbedPane1.add(pjp);
            pferdeTabbedPane1.setTitleAt(0, pjp.getName());
            // Action listener goes back on only after setSelectedItem, so building the combo box
            // does not trigger the handler; the next refreshTabbedPane removes exactly this one at
            // its start.
            pferdeAuswahlComboBox.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(java.awt.event.ActionEvent evt)
                {
                    pferdeAuswahlComboBoxActionPerformed(evt);
                }
            });
            
            
        }
         
        // Relayout after tabs or combo box visibility changed.
        revalidate();
    }
    
    
    /**
     * Returns whichever tab is selected; with no tabs getSelectedComponent gives null.
     */
    public PferdJPanel getSelektiertesPferdJPanel() {
        return (de.lormezo.qplan.gui.PferdJPanel)pferdeTabbedPane1.getSelectedComponent();
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()//GEN-BEGIN:initComponents
    {
        java.awt.GridBagConstraints gridBagConstraints;

        warnungenPanel = new javax.swing.JPanel();
        kollisionenLabel = new javax.swing.JLabel();
        hufschlagVerlassenLabel = new javax.swing.JLabel();
        spurenUngleichLabel = new javax.swing.JLabel();
        zuEngLabel = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        kombiniereCheckBox = new javax.swing.JCheckBox();
        formationenButton = new javax.swing.JButton();
        dauerPanel = new javax.swing.JPanel();
        dauerLabel1 = new javax.swing.JLabel();
        dauerTextField = new javax.swing.JTextField();
        dauerLabel = new javax.swing.JLabel();
        jPanel4 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        kommentarTextPane = new javax.swing.JTextPane();
        pferdeTabbedPane1 = new javax.swing.JTabbedPane();
        jPanel2 = new javax.swing.JPanel();
        pferdeAuswahlLabel = new javax.swing.JLabel();
        pferdeAuswahlComboBox = new javax.swing.JComboBox();
        jPanel3 = new javax.swing.JPanel();
        newTextBoxButton = new javax.swing.JButton();
        textboxenComboBox = new javax.swing.JComboBox();
        editTextBoxButton = new javax.swing.JButton();
        deleTextboxButton = new javax.swing.JButton();

        // The border must stay a TitledBorder, because refreshValues casts getBorder() to
        // TitledBorder to set the "Figur n von m" title.
        setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Aktuelle Figur", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, GuiStyles.borderTitleGrossFont, GuiStyles.borderTitleGrossFontFarbe));
        // Showing the panel or giving it focus repaints the arena panel.
        addComponentListener(new java.awt.event.ComponentAdapter()
        {
            public void componentShown(java.awt.event.ComponentEvent evt)
            {
                formComponentShown(evt);
            }
        });

        addFocusListener(new java.awt.event.FocusAdapter()
        {
            public void focusGained(java.awt.event.FocusEvent evt)
            {
                formFocusGained(evt);
            }
        });

        // Rows of the main grid: top panel in row 0, text boxes in row 1 column 1, horse selection
        // in row 2, horse tabs in row 3 taking the spare height, warnings in row 4.
        setLayout(new java.awt.GridBagLayout());

        warnungenPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEtchedBorder(new java.awt.Color(255, 102, 0), java.awt.Color.red), "Warnungen", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, GuiStyles.borderTitleGrossFont, new java.awt.Color(204, 0, 0)));
        warnungenPanel.setLayout(new java.awt.GridBagLayout());

        kollisionenLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        // Icons and texts set here are placeholders; refreshValues replaces or clears them on
        // every refresh.
        kollisionenLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/explosion_mini.gif")));
        kollisionenLabel.setText("Kollisionen");
        kollisionenLabel.setToolTipText("Kollisionen");
        kollisionenLabel.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        warnungenPanel.add(kollisionenLabel, gridBagConstraints);

        hufschlagVerlassenLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        hufschlagVerlassenLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/bandedurchbrechen.gif")));
        hufschlagVerlassenLabel.setText("Verlassen des Vierecks");
        hufschlagVerlassenLabel.setToolTipText("Die Spur liegt ausserhalb des Dressurvierecks.");
        hufschlagVerlassenLabel.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        warnungenPanel.add(hufschlagVerlassenLabel, gridBagConstraints);

        spurenUngleichLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        spurenUngleichLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/spurenungleich.gif")));
        spurenUngleichLabel.setText("Spurlängendifferenz");
        spurenUngleichLabel.setToolTipText("Spurlängen der einzelnen Pferde passen nicht zusammen.");
        spurenUngleichLabel.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        // No gridx or gridy is set, so GridBagLayout places this label relative to the previously
        // added label.
        warnungenPanel.add(spurenUngleichLabel, gridBagConstraints);

        zuEngLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        zuEngLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/schleudergefahr.gif")));
        zuEngLabel.setText("Zu enge Kurven");
        zuEngLabel.setToolTipText("Eine Kurve muss zu eng geritten werden.");
        zuEngLabel.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        warnungenPanel.add(zuEngLabel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTH;
        gridBagConstraints.weightx = 1.0;
        add(warnungenPanel, gridBagConstraints);

        // Top area has fixed height 90 with the duration and buttons at left and the comment box
        // spanning rows 0 to 2 at right.
        jPanel1.setMinimumSize(new java.awt.Dimension(10, 90));
        jPanel1.setPreferredSize(new java.awt.Dimension(10, 90));
        jPanel1.setLayout(new java.awt.GridBagLayout());

        kombiniereCheckBox.setFont(GuiStyles.labelKleinFont);
        kombiniereCheckBox.setText("Kombiniere mit vorheriger Figur");
        kombiniereCheckBox.setToolTipText("<html>\nVerbindet diese Figur mit der vorherigen Figur,<br>\nsodass eine kombinierte Figur entsteht.\n</html>");
        // Toggling writes the flag straight onto the previous figure.
        kombiniereCheckBox.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                kombiniereCheckBoxActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel1.add(kombiniereCheckBox, gridBagConstraints);

        formationenButton.setFont(GuiStyles.buttonKleinFont);
        formationenButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/formationen16.gif")));
        formationenButton.setText("Formationen...");
        formationenButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
        formationenButton.setMinimumSize(new java.awt.Dimension(100, 20));
        formationenButton.setPreferredSize(new java.awt.Dimension(100, 20));
        formationenButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                formationenButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel1.add(formationenButton, gridBagConstraints);

        dauerPanel.setMinimumSize(new java.awt.Dimension(156, 35));
        dauerPanel.setPreferredSize(new java.awt.Dimension(165, 30));
        dauerPanel.setLayout(new java.awt.GridBagLayout());

        dauerLabel1.setFont(GuiStyles.labelKleinFont);
        dauerLabel1.setText("Dauer dieser Figur: ");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 3);
        dauerPanel.add(dauerLabel1, gridBagConstraints);

        dauerTextField.setColumns(8);
        // Starts read-only; refreshValues decides editability from the total track length.
        dauerTextField.setEditable(false);
        dauerTextField.setFont(GuiStyles.eingabeFont);
        dauerTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        dauerTextField.setText("000");
        dauerTextField.setToolTipText("<html> Zeigt die berechnete Dauer dieser Figur an.<br> Nur dann, wenn die Spurlänge aller Pferde 0m ist,<br> kann dieser Wert manuell gesetzt werden. </html>");
        dauerTextField.setMinimumSize(new java.awt.Dimension(60, 20));
        // Both Enter and every released key call the same handler, which parses the text and
        // stores the duration.
        dauerTextField.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                dauerTextFieldActionPerformed(evt);
            }
        });

        dauerTextField.addKeyListener(new java.awt.event.KeyAdapter()
        {
            public void keyReleased(java.awt.event.KeyEvent evt)
            {
                dauerTextFieldKeyTyped(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        dauerPanel.add(dauerTextField, gridBagConstraints);

        // Style 0 is plain, size 10.
        dauerLabel.setFont(new java.awt.Font("Dialog", 0, 10));
        dauerLabel.setText(" s");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 3, 0, 0);
        dauerPanel.add(dauerLabel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel1.add(dauerPanel, gridBagConstraints);

        jPanel4.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Kommentar zu dieser Figur", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, GuiStyles.borderTitleKleinFont));
        jPanel4.setMinimumSize(new java.awt.Dimension(10, 100));
        jPanel4.setPreferredSize(new java.awt.Dimension(10, 100));
        jPanel4.setLayout(new java.awt.GridBagLayout());

        kommentarTextPane.setFont(GuiStyles.eingabeFont);
        // Comment is written back to the figure on every key release, so there is no separate save
        // step.
        kommentarTextPane.addKeyListener(new java.awt.event.KeyAdapter()
        {
            public void keyReleased(java.awt.event.KeyEvent evt)
            {
                kommentarTextPaneKeyReleased(evt);
            }
        });

        jScrollPane1.setViewportView(kommentarTextPane);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanel4.add(jScrollPane1, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanel1.add(jPanel4, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 1.0;
        add(jPanel1, gridBagConstraints);

        // Tabs start empty and are filled by refreshTabbedPane.
        pferdeTabbedPane1.setForeground(new java.awt.Color(0, 0, 128));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(pferdeTabbedPane1, gridBagConstraints);

        jPanel2.setPreferredSize(new java.awt.Dimension(115, 30));
        jPanel2.setLayout(new java.awt.FlowLayout(FlowLayout.LEFT));

        pferdeAuswahlLabel.setFont(GuiStyles.labelKleinFont);
        pferdeAuswahlLabel.setText("Pferdeauswahl");
        jPanel2.add(pferdeAuswahlLabel);

        pferdeAuswahlComboBox.setFont(GuiStyles.eingabeFont);
        // This is the listener the first refreshTabbedPane call removes as
        // getActionListeners()[0].
        pferdeAuswahlComboBox.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                pferdeAuswahlComboBoxActionPerformed(evt);
            }
        });

        // Combo box starts visible but is hidden by the first refreshTabbedPane unless the figure
        // has more than MULTITAB_THRESHOLD horses.
        jPanel2.add(pferdeAuswahlComboBox);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        add(jPanel2, gridBagConstraints);

        jPanel3.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Textboxen", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, GuiStyles.borderTitleKleinFont));
        jPanel3.setLayout(new java.awt.FlowLayout(FlowLayout.RIGHT));

        newTextBoxButton.setFont(GuiStyles.buttonKleinFont);
        newTextBoxButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/general/New16.gif")));
        newTextBoxButton.setText("Neu...");
        newTextBoxButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
        newTextBoxButton.setMinimumSize(new java.awt.Dimension(53, 20));
        newTextBoxButton.setPreferredSize(new java.awt.Dimension(60, 20));
        newTextBoxButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                newTextBoxButtonActionPerformed(evt);
            }
        });

        jPanel3.add(newTextBoxButton);

        textboxenComboBox.setFont(GuiStyles.eingabeFont);
        // Placeholder entry; refreshValues clears the items and adds one per text box.
        textboxenComboBox.setModel(new DefaultComboBoxModel<>(new String[]{"Textbox 1"}));
        textboxenComboBox.setPreferredSize(new java.awt.Dimension(80, 20));
        textboxenComboBox.addItemListener(new java.awt.event.ItemListener()
        {
            public void itemStateChanged(java.awt.event.ItemEvent evt)
            {
                textboxenComboBoxItemStateChanged(evt);
            }
        });

        textboxenComboBox.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                textboxenComboBoxActionPerformed(evt);
            }
        });

        jPanel3.add(textboxenComboBox);

        editTextBoxButton.setFont(GuiStyles.buttonKleinFont);
        editTextBoxButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/general/Edit16.gif")));
        editTextBoxButton.setText("Bearbeiten...");
        editTextBoxButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
        editTextBoxButton.setPreferredSize(new java.awt.Dimension(90, 20));
        editTextBoxButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                editTextBoxButtonActionPerformed(evt);
            }
        });

        jPanel3.add(editTextBoxButton);

        deleTextboxButton.setFont(GuiStyles.buttonKleinFont);
        deleTextboxButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/general/Delete16.gif")));
        deleTextboxButton.setText("Löschen");
        deleTextboxButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
        deleTextboxButton.setPreferredSize(new java.awt.Dimension(73, 20));
        deleTextboxButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                deleTextboxButtonActionPerformed(evt);
            }
        });

        jPanel3.add(deleTextboxButton);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        add(jPanel3, gridBagConstraints);

    }//GEN-END:initComponents

    private void dauerTextFieldKeyTyped(java.awt.event.KeyEvent evt)//GEN-FIRST:event_dauerTextFieldKeyTyped
    {//GEN-HEADEREND:event_dauerTextFieldKeyTyped
        // Passes null because dauerTextFieldActionPerformed ignores the event. Text that is not
        // yet a number, such as an emptied field, keeps the stored duration until it is one.
        try {
            dauerTextFieldActionPerformed(null);
        } catch (NumberFormatException e) {
        }
    }//GEN-LAST:event_dauerTextFieldKeyTyped

    private void kommentarTextPaneKeyReleased(java.awt.event.KeyEvent evt)//GEN-FIRST:event_kommentarTextPaneKeyReleased
    {//GEN-HEADEREND:event_kommentarTextPaneKeyReleased
        // Stores the full pane text as the figure comment.
        situation.setKommentar(kommentarTextPane.getText());
    }//GEN-LAST:event_kommentarTextPaneKeyReleased

    private void textboxenComboBoxItemStateChanged(java.awt.event.ItemEvent evt)//GEN-FIRST:event_textboxenComboBoxItemStateChanged
    {//GEN-HEADEREND:event_textboxenComboBoxItemStateChanged
    }//GEN-LAST:event_textboxenComboBoxItemStateChanged

    private void textboxenComboBoxActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_textboxenComboBoxActionPerformed
    {//GEN-HEADEREND:event_textboxenComboBoxActionPerformed
    }//GEN-LAST:event_textboxenComboBoxActionPerformed

    private void deleTextboxButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_deleTextboxButtonActionPerformed
    {//GEN-HEADEREND:event_deleTextboxButtonActionPerformed
            // Looks up the text box by the combo box index; the removal itself is done by
            // TextBoxEntfernenCommand executed through the editor's command central.
            TextBox tb = (TextBox) situation.getTextBoxes().get(textboxenComboBox.getSelectedIndex());
            TextBoxEntfernenCommand tbc = new TextBoxEntfernenCommand(tb,reitbahnPanel);
            reitbahnPanel.getQuadrillenEditor().getCommandCentral().execute(tbc);
            
    }//GEN-LAST:event_deleTextboxButtonActionPerformed

    private void editTextBoxButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_editTextBoxButtonActionPerformed
    {//GEN-HEADEREND:event_editTextBoxButtonActionPerformed
        TextBox tb = (TextBox) situation.getTextBoxes().get(textboxenComboBox.getSelectedIndex());
        // Editing also goes through a command, which receives the text box, its index and the
        // figure.
        TextBoxBearbeitenCommand tbc = new TextBoxBearbeitenCommand(tb,textboxenComboBox.getSelectedIndex(),situation,reitbahnPanel);
        reitbahnPanel.getQuadrillenEditor().getCommandCentral().execute(tbc);
    }//GEN-LAST:event_editTextBoxButtonActionPerformed

    private void newTextBoxButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_newTextBoxButtonActionPerformed
    {//GEN-HEADEREND:event_newTextBoxButtonActionPerformed
        // Creating a text box is delegated to EditorCommands with this figure and the arena panel.
        EditorCommands.neueTextBox(situation,reitbahnPanel);
    }//GEN-LAST:event_newTextBoxButtonActionPerformed

    private void dauerTextFieldActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_dauerTextFieldActionPerformed
    {//GEN-HEADEREND:event_dauerTextFieldActionPerformed
        // Text is read as seconds and stored as milliseconds, for example "12.5" gives 12500. Text
        // that Double.parseDouble rejects throws NumberFormatException out of this handler.
        situation.setDauer((long)(Double.parseDouble(dauerTextField.getText())*1000.0));
    }//GEN-LAST:event_dauerTextFieldActionPerformed

    private void pferdeAuswahlComboBoxActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_pferdeAuswahlComboBoxActionPerformed
    {//GEN-HEADEREND:event_pferdeAuswahlComboBoxActionPerformed
        // Combo box choice becomes the shared selected horse, and the single tab is rebuilt for
        // it.
        reitbahnPanel.setSelektiertesPferd((Pferd) pferdeAuswahlComboBox.getSelectedItem());
        refreshTabbedPane();
        
    }//GEN-LAST:event_pferdeAuswahlComboBoxActionPerformed
 
    private void formationenButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_formationenButtonActionPerformed
    {//GEN-HEADEREND:event_formationenButtonActionPerformed
        // Opens the formations dialog of the editor, then repaints the arena.
        reitbahnPanel.getQuadrillenEditor().getFormationenDialog().setVisible(true);
        reitbahnPanel.getQuadrillenEditor().repaintReitbahn();
    }//GEN-LAST:event_formationenButtonActionPerformed

    private void kombiniereCheckBoxActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_kombiniereCheckBoxActionPerformed
    {//GEN-HEADEREND:event_kombiniereCheckBoxActionPerformed
        // The predecessor is not null here, since the checkbox is only visible when
        // getVorherigeFigur() exists.
        situation.getVorherigeFigur().setKombiniereMitNaechster(kombiniereCheckBox.isSelected());
    }//GEN-LAST:event_kombiniereCheckBoxActionPerformed

    
    private void formFocusGained(java.awt.event.FocusEvent evt)//GEN-FIRST:event_formFocusGained
    {//GEN-HEADEREND:event_formFocusGained
        // Focus on this panel repaints the arena panel.
        reitbahnPanel.repaint();
    }//GEN-LAST:event_formFocusGained

    private void formComponentShown(java.awt.event.ComponentEvent evt)//GEN-FIRST:event_formComponentShown
    {//GEN-HEADEREND:event_formComponentShown
        // Showing this panel repaints the arena panel.
        reitbahnPanel.repaint();
    }//GEN-LAST:event_formComponentShown



    



    /**
     * Border title last computed by refreshValues, for example "Figur 2 von 5".
     */
    private String titelnausi = "Figur 1 von 1";

    private javax.swing.JLabel dauerLabel;
    private javax.swing.JLabel dauerLabel1;
    private javax.swing.JPanel dauerPanel;
    private javax.swing.JTextField dauerTextField;
    private javax.swing.JButton deleTextboxButton;
    private javax.swing.JButton editTextBoxButton;
    private javax.swing.JButton formationenButton;
    private javax.swing.JLabel hufschlagVerlassenLabel;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel kollisionenLabel;
    private javax.swing.JCheckBox kombiniereCheckBox;
    private javax.swing.JTextPane kommentarTextPane;
    private javax.swing.JButton newTextBoxButton;
    private javax.swing.JComboBox pferdeAuswahlComboBox;
    private javax.swing.JLabel pferdeAuswahlLabel;
    private javax.swing.JTabbedPane pferdeTabbedPane1;
    private javax.swing.JLabel spurenUngleichLabel;
    private javax.swing.JComboBox textboxenComboBox;
    private javax.swing.JPanel warnungenPanel;
    private javax.swing.JLabel zuEngLabel;
    // End of variables declaration//GEN-END:variables
    private de.lormezo.qplan.model.Figur situation;
    /**
     * Arena editor panel holding the shared horse and text box selection and giving access to the
     * editor's command central and formations dialog.
     */
    private ReitbahnEditorPanel reitbahnPanel;

    /**
     * Returns the Figur this panel was built for; it is set once in the constructor.
     */
    public de.lormezo.qplan.model.Figur getSituation() {
        return situation;
    }
}
