/*
 * Dialog for the settings of a quadrille plan: title, author, comment, arena size, the riding
 * level (ReiterlichesNiveau) and, for a new plan, the number of horses. For a new plan OK builds a
 * QuadrillenPlan with one figure holding the horses, which getQuadrillenPlan returns; cancelling
 * leaves it null. For an existing plan (setQuadrillenPlan, refreshShownValues) OK writes title,
 * author, comment and level back into that plan; arena size and horse count are only shown.
 * Only what the installed licence allows is offered: more than one horse needs the multi-horse
 * licence, and the light licence allows only the 20x40m arena.
 */
package de.lormezo.qplan.gui;

import de.lormezo.qplan.gui.tools.GuiStyles;
import de.lormezo.qplan.model.Figur;
import de.lormezo.qplan.model.Pferd;
import de.lormezo.qplan.model.PferdUndReiterEinstellungen;
import de.lormezo.qplan.model.QuadrillenPlan;
import de.lormezo.qplan.model.Reitbahn;
import de.lormezo.qplan.model.ReiterlichesNiveau;

import java.awt.Color;
import java.awt.geom.Point2D;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * For an existing plan, setQuadrillenPlan and then refreshShownValues have to run before the
 * dialog is shown; otherwise the fields keep the new-plan defaults and OK edits whatever
 * quadrillenPlan holds.
 */
public class QuadrillenPlanEinstellungenDialog extends JDialog {

    /**
     * Fixed at construction; it decides whether okButtonActionPerformed builds a new plan or edits
     * quadrillenPlan, and whether size and horse count can be edited.
     */
    private boolean neuerPlan;
    /**
     * For a new plan null until OK is pressed; for an existing plan the plan being edited.
     */
    private QuadrillenPlan quadrillenPlan;

    javax.swing.JTextField titelTextField;
    javax.swing.JTextField autorTextField;
    javax.swing.JTextArea bemerkungenTextArea;
    javax.swing.JComboBox reitbahnComboBox;
    JSpinner pferdeSpinner;
    JSpinner breiteProPferdSpinner;
    JSpinner abstandVordermannSpinner;
    JSpinner radiusViertelvolteSpinner;
    JSpinner radiusGanzeVolteSpinner;
    javax.swing.JPanel allgemeinPanel;
    javax.swing.JPanel niveauPanel;
    javax.swing.JPanel buttonPanel;
    javax.swing.JButton okButton;
    javax.swing.JButton cancelButton;

    public QuadrillenPlanEinstellungenDialog(JFrame parent, boolean modal, boolean neuerPlan, GlobalProperties globalProperties) {
        super(parent, modal);
        this.neuerPlan = neuerPlan;
        // Runs first, because the licence checks below replace the models of widgets that
        // initComponents creates.
        initComponents();

        // Die Lizenz bestimmt, was angeboten wird.
        if (globalProperties.lightLicenseEnabled())
            reitbahnComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] {Reitbahn.verfuegbareGroessenIds[0]}));
        else
            reitbahnComboBox.setModel(new javax.swing.DefaultComboBoxModel(Reitbahn.verfuegbareGroessenIds));
        // With the multi-horse licence up to 16 horses are allowed; otherwise the model has start
        // value 1, minimum 1 and maximum 1.
        int maxPferde = globalProperties.multihorseLicenseEnabled() ? 16 : 1;
        pferdeSpinner.setModel(new SpinnerNumberModel(1, 1, maxPferde, 1));

        // Groesse und Pferdezahl eines bestehenden Plans werden nur angezeigt.
        reitbahnComboBox.setEnabled(neuerPlan);
        // A spinner whose range is the single value 1 is disabled, as there is nothing to choose.
        pferdeSpinner.setEnabled(neuerPlan && maxPferde > 1);
        setTitle(neuerPlan ? "Neuer Quadrillenplan" : "Einstellungen des Quadrillenplans");

        // Enter triggers OK.
        getRootPane().setDefaultButton(okButton);
        setLocationRelativeTo(parent);
    }

    /**
     * For a new plan this stays null unless OK was pressed, so null after the dialog closes means
     * that no plan was built.
     */
    public QuadrillenPlan getQuadrillenPlan() {
        return quadrillenPlan;
    }

    public void setQuadrillenPlan(QuadrillenPlan quadrillenPlan) {
        this.quadrillenPlan = quadrillenPlan;
    }

    /**
     * Fills the fields from the plan set with setQuadrillenPlan.
     */
    public void refreshShownValues() {
        // Requires setQuadrillenPlan first; the plan's texts overwrite the defaults, such as the
        // preset title.
        titelTextField.setText(quadrillenPlan.getTitel());
        autorTextField.setText(quadrillenPlan.getAuthor());
        bemerkungenTextArea.setText(quadrillenPlan.getBemerkungen());
        // Only the plan's own size is shown, as an existing arena cannot be changed.
        reitbahnComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] {
                quadrillenPlan.getReitbahn().getBreite() / 100 + "x" + quadrillenPlan.getReitbahn().getHoehe() / 100 + "m"}));
        // Takes the horse count from the first figure, so the plan must hold at least one figure
        // (firstElement throws on an empty one); with 4 horses the model's value, minimum and
        // maximum are all 4, which locks the spinner.
        int anzahlPferde = ((Figur) quadrillenPlan.getFiguren().firstElement()).getPferde().size();
        pferdeSpinner.setModel(new SpinnerNumberModel(anzahlPferde, anzahlPferde, anzahlPferde, 1));
        // The level spinners show the plan's own level instead of the defaults set in
        // initComponents.
        ReiterlichesNiveau niveau = quadrillenPlan.getReiterlichesNiveau();
        breiteProPferdSpinner.setValue(new Integer(niveau.getBreite_pro_pferd()));
        abstandVordermannSpinner.setValue(new Integer(niveau.getAbstand_zu_vordermann()));
        radiusViertelvolteSpinner.setValue(new Integer(niveau.getRadius_viertelvolte()));
        radiusGanzeVolteSpinner.setValue(new Integer(niveau.getRadius_ganzevolte()));
    }

    private void initComponents() {
        titelTextField = new javax.swing.JTextField();
        autorTextField = new javax.swing.JTextField();
        bemerkungenTextArea = new javax.swing.JTextArea();
        reitbahnComboBox = new javax.swing.JComboBox();
        pferdeSpinner = new JSpinner();
        // A fresh ReiterlichesNiveau supplies the start values; SpinnerNumberModel throws
        // IllegalArgumentException for a start value outside its bounds, so the defaults must lie
        // within 50–400, 0–1000, 100–600 and 100–1000.
        ReiterlichesNiveau standard = new ReiterlichesNiveau();
        breiteProPferdSpinner = new JSpinner(new SpinnerNumberModel(standard.getBreite_pro_pferd(), 50, 400, 10));
        abstandVordermannSpinner = new JSpinner(new SpinnerNumberModel(standard.getAbstand_zu_vordermann(), 0, 1000, 10));
        radiusViertelvolteSpinner = new JSpinner(new SpinnerNumberModel(standard.getRadius_viertelvolte(), 100, 600, 10));
        radiusGanzeVolteSpinner = new JSpinner(new SpinnerNumberModel(standard.getRadius_ganzevolte(), 100, 1000, 10));
        allgemeinPanel = new javax.swing.JPanel();
        niveauPanel = new javax.swing.JPanel();
        buttonPanel = new javax.swing.JPanel();
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();

        // Closing the window acts like Abbrechen and leaves quadrillenPlan untouched.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        getContentPane().setLayout(new java.awt.GridBagLayout());

        allgemeinPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Quadrillenplan", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, GuiStyles.borderTitleGrossFont, GuiStyles.borderTitleGrossFontFarbe));
        allgemeinPanel.setLayout(new java.awt.GridBagLayout());
        titelTextField.setColumns(30);
        // Preset title for a new plan; refreshShownValues replaces it for an existing one.
        titelTextField.setText("Neue Quadrille");
        bemerkungenTextArea.setRows(4);
        bemerkungenTextArea.setLineWrap(true);
        bemerkungenTextArea.setWrapStyleWord(true);
        // Rows 0 to 4 of the general panel; the comment area sits in a scroll pane, 4 rows high,
        // wrapping at word boundaries.
        zeile(allgemeinPanel, 0, "Titel:", titelTextField);
        zeile(allgemeinPanel, 1, "Autor:", autorTextField);
        zeile(allgemeinPanel, 2, "Bemerkungen:", new javax.swing.JScrollPane(bemerkungenTextArea));
        zeile(allgemeinPanel, 3, "Reitbahn:", reitbahnComboBox);
        zeile(allgemeinPanel, 4, "Anzahl Pferde:", pferdeSpinner);

        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridy = 0;
        // The general panel takes the extra width and height; the level panel below only widens.
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        getContentPane().add(allgemeinPanel, gridBagConstraints);

        niveauPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Reiterliches Niveau (in cm)", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, GuiStyles.borderTitleGrossFont, GuiStyles.borderTitleGrossFontFarbe));
        niveauPanel.setLayout(new java.awt.GridBagLayout());
        zeile(niveauPanel, 0, "Breite pro Pferd:", breiteProPferdSpinner);
        zeile(niveauPanel, 1, "Abstand zum Vordermann:", abstandVordermannSpinner);
        zeile(niveauPanel, 2, "Radius Viertelvolte (Ecken):", radiusViertelvolteSpinner);
        zeile(niveauPanel, 3, "Radius ganze Volte:", radiusGanzeVolteSpinner);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        getContentPane().add(niveauPanel, gridBagConstraints);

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
                // Only hides the dialog and leaves quadrillenPlan as it was: a new plan stays null
                // and an existing plan keeps its values.
                setVisible(false);
            }
        });
        buttonPanel.add(cancelButton);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        // The buttons sit in row 2, aligned to the right.
        getContentPane().add(buttonPanel, gridBagConstraints);

        pack();
    }

    /**
     * Adds a label and its field as one row of the panel.
     */
    private void zeile(javax.swing.JPanel panel, int y, String text, java.awt.Component feld) {
        // Labels are anchored north-west so that they stay at the top next to taller fields such
        // as the comment area.
        javax.swing.JLabel label = new javax.swing.JLabel(text);
        label.setFont(GuiStyles.labelFont);
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = y;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(3, 5, 3, 5);
        panel.add(label, gridBagConstraints);
        // The field column fills horizontally and takes all spare width.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = y;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 5, 3, 5);
        panel.add(feld, gridBagConstraints);
    }

    /**
     * Writes the level values into the given level.
     */
    private void niveauUebernehmen(ReiterlichesNiveau niveau) {
        // The casts hold because every level model was built from int values; the setters change
        // the given object, so for an existing plan the plan's own level is changed.
        niveau.setBreite_pro_pferd(((Integer) breiteProPferdSpinner.getValue()).intValue());
        niveau.setAbstand_zu_vordermann(((Integer) abstandVordermannSpinner.getValue()).intValue());
        niveau.setRadius_viertelvolte(((Integer) radiusViertelvolteSpinner.getValue()).intValue());
        niveau.setRadius_ganzevolte(((Integer) radiusGanzeVolteSpinner.getValue()).intValue());
    }

    /**
     * New plan: builds it with one figure whose horses stand side by side on the line through X,
     * breite_pro_pferd apart and heading 270 degrees like a newly added horse. Existing plan:
     * writes the values back and rebuilds the arena tracks from the new level.
     */
    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
        if (neuerPlan) {
            // The level is filled from the spinners before the horses are placed, so the spacing
            // below uses the edited breite_pro_pferd.
            ReiterlichesNiveau niveau = new ReiterlichesNiveau();
            niveauUebernehmen(niveau);
            // The combo index picks the size pair, so verfuegbareGroessenIds and
            // verfuegbareGroessen must share one order; under the light licence the combo holds
            // only entry 0, which maps to verfuegbareGroessen[0].
            int[] groesse = Reitbahn.verfuegbareGroessen[reitbahnComboBox.getSelectedIndex()];
            QuadrillenPlan qplan = new QuadrillenPlan(new Reitbahn(groesse[0], groesse[1]), niveau);
            qplan.setTitel(titelTextField.getText());
            qplan.setAuthor(autorTextField.getText());
            qplan.setBemerkungen(bemerkungenTextArea.getText());

            // The plan starts with exactly one figure that holds all the horses;
            // refreshShownValues later reads the horse count from this first figure.
            Figur figur = new Figur(qplan);
            qplan.getFiguren().add(figur);
            int anzahlPferde = ((Integer) pferdeSpinner.getValue()).intValue();
            for (int i = 0; i < anzahlPferde; i++) {
                // Centres the row on the arena middle: with width 2000, 3 horses and
                // breite_pro_pferd 150 the offsets are -1, 0 and 1, giving x = 850, 1000 and 1150,
                // and a single horse stands in the middle; all horses share y = height / 2.
                double x = groesse[0] / 2.0 + (i - (anzahlPferde - 1) / 2.0) * niveau.getBreite_pro_pferd();
                // Horses are numbered from 1 upwards and all get black.
                Pferd pferd = new Pferd(new Point2D.Double(x, groesse[1] / 2.0), figur, 270,
                        new PferdUndReiterEinstellungen(i + 1, Color.black));
                figur.addPferd(pferd);
            }
            // Assigned only here, so getQuadrillenPlan returns a plan only after OK.
            quadrillenPlan = qplan;
        } else {
            // Arena size and horse count stay as they are; only the texts and the level change.
            quadrillenPlan.setTitel(titelTextField.getText());
            quadrillenPlan.setAuthor(autorTextField.getText());
            quadrillenPlan.setBemerkungen(bemerkungenTextArea.getText());
            niveauUebernehmen(quadrillenPlan.getReiterlichesNiveau());
            // Runs after niveauUebernehmen, so the recalculation sees the new level values.
            quadrillenPlan.getReitbahn().berechneHufschlaege();
        }
        // Hides the dialog; for a modal dialog this returns control to the code that showed it.
        setVisible(false);
    }
}
