/*
 * Modal Swing dialog that lets the user declare formations, in which shadow horses follow a lead
 * horse, and apply them to one or more figures of the quadrille plan. Showing the dialog reads the
 * formations already stored in the current figure into one FormationEinzelnPanel tab each, then
 * fills the lead, shadow and figure lists from the situation of the ReitbahnEditorPanel. Adding a
 * formation turns the start positions of the chosen horses into row and column offsets relative to
 * the lead horse and appends a new tab. Applying clears each selected figure's formations and
 * replays every tab as a command through the editor's command central.
 */
package de.lormezo.qplan.gui;

import de.lormezo.qplan.commands.FormationenAnwendenCommand;
import de.lormezo.qplan.gui.tools.GuiStyles;
import de.lormezo.qplan.model.Figur;
import de.lormezo.qplan.model.FormationenDeklarator;
import de.lormezo.qplan.model.Pferd;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Listens to selections in the lead horse list, so choosing a lead horse rebuilds the shadow horse
 * list through valueChanged.
 */
public class FormationenDialog extends javax.swing.JDialog implements ListSelectionListener{

	/**
	 * Source of everything the dialog reads and changes: the current situation (figure), the
	 * quadrille editor with its plan and command central, and the selected horse.
	 */
	ReitbahnEditorPanel rep;
	/**
	 * Display strings (Pferd.toString) of every horse in the current situation, in the order of
	 * getPferde; rebuilt on every updateLists call.
	 */
	Vector allePferde;
	/**
	 * Display strings of the horses that no formation tab declares yet; recomputed by updateLists
	 * and valueChanged, which also drops the selected lead horse.
	 */
	Vector freieSchattenPferde;
	
		
	javax.swing.JTextField abstandVordermannTextField;
	javax.swing.JButton cancelButton;
	javax.swing.JTabbedPane einzelFormationenTabbedPane;
	/**
	 * Placeholder tab shown when the figure has no formation; every loop over the tabs skips it
	 * because the cast to FormationEinzelnPanel fails.
	 */
	JPanel emptyTabbedPanel;
	javax.swing.JButton erstelleFormationButton;
	/**
	 * Replaced by a new JList on each updateLists call, so a reference held elsewhere goes stale
	 * after a refresh.
	 */
	javax.swing.JList figurenList;
	javax.swing.JPanel figurenPanel;
	javax.swing.JScrollPane figurenScrollPane;
	javax.swing.ButtonGroup formationsTypButtonGroup;
	JCheckBox gnagartTempoUebertragenCheckBox;
	javax.swing.JButton hilfeButton;
	javax.swing.JRadioButton hintereinanderRadioButton;
	javax.swing.JTextPane infoTextPane;
	javax.swing.JScrollPane infoTextScrollPane;
	/**
	 * Holds the behind-each-other and side-by-side controls; the constructor takes it out of the
	 * dialog, so those controls stay unselected and disabled.
	 */
	javax.swing.JPanel invisiblePanel;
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
	JCheckBox komplementaerCheckBox;
	
	/**
	 * Replaced by a new JList in updateLists; only the instance installed there carries this
	 * dialog as its selection listener.
	 */
	javax.swing.JList leitPferdeList;
	javax.swing.JScrollPane leitpferdeListScrollPane;
	javax.swing.JRadioButton linksRadioButton2;
	javax.swing.ButtonGroup nebenEinanderuttonGroup;
	javax.swing.JRadioButton nebeneinanderRadioButton;
	javax.swing.JButton okButton;
	javax.swing.JRadioButton rechtsRadioButton1;
	/**
	 * Replaced both in updateLists and in valueChanged, so any selection of shadow horses is lost
	 * whenever the lead horse changes.
	 */
	javax.swing.JList schattenPferdeList;
	javax.swing.JScrollPane schattenScrollPane1;
	javax.swing.JTextField seitenAbstandTextField1;
	javax.swing.JRadioButton synchronRadioButton;
	javax.swing.JRadioButton wieInFigurUebernehmenRadioButton;

/**
 * 
 * Constructor 
 * 
 */	
    public FormationenDialog(Frame parent,ReitbahnEditorPanel rep) {
	
        // Being modal, setVisible(true) blocks the caller until the dialog is hidden again by
        // Apply or Cancel.
        super(parent,true); // Modaler Dialog
		this.rep = rep;
		initComponents();
		// The panel is hidden and removed at once, so its disabled radio buttons can never be
		// selected and the pattern branches that test them stay inactive.
		invisiblePanel.setVisible(false);
		remove(invisiblePanel);
		// Helpsystem bearbeiten
		((QuadrillenPlanerDesktop)parent).helpBroker.enableHelpKey(this.getRootPane(), "Formationen", ((QuadrillenPlanerDesktop)parent).helpSet);
		((QuadrillenPlanerDesktop)parent).helpBroker.enableHelpOnButton( this.hilfeButton, "Formationen", ((QuadrillenPlanerDesktop)parent).helpSet);
		// Together with the two help calls above, this requires parent to be a
		// QuadrillenPlanerDesktop; any other Frame makes the casts throw a ClassCastException
		// before the dialog is built.
		javax.help.CSH.setHelpIDString(this.getRootPane(),"Formationen"); 
		// Pressing Enter anywhere in the dialog triggers the Apply button and thus
		// okButtonActionPerformed.
		this.getRootPane().setDefaultButton(okButton);
		// Tabs must be built before updateLists, because updateLists asks isDeklariert, which
		// reads the tabs, which horses are still free.
		nachFigurInitalisieren(rep.getSituation());
		updateLists();
		// Assumes horses are numbered from 1 and listed in number order; horse 3 selects index 2.
		// Since updateLists has already attached the listener, this selection fires valueChanged
		// and removes that horse from the shadow list.
		leitPferdeList.setSelectedIndex(rep.getSelektiertesPferd().getNummer()-1);

		// The content type must be HTML before setPage so the help pages render as formatted text
		// rather than raw markup.
		infoTextPane.setContentType("text/html");
		// A missing or unreadable resource only prints a stack trace; the dialog still opens with
		// an empty info pane.
		try {
			infoTextPane.setPage(this.getClass().getResource("/javahelp/FormationenWieInAktuellerFigur.html"));
		} catch (Exception e) {
			e.printStackTrace();
		} 
		// Reinstalls the text pane as viewport view in case the layout code placed another
		// component there.
		infoTextScrollPane.getViewport().setView(this.infoTextPane);
		// Lets links inside the help pages load their target into the same pane; only ACTIVATED
		// events (clicks) navigate, hover events are ignored.
		infoTextPane.addHyperlinkListener(new HyperlinkListener(){
			public void hyperlinkUpdate(HyperlinkEvent he){ 
				try{ 
					if (he.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
						infoTextPane.setPage(he.getURL());
					} 
				} catch (Exception e){ 
					e.printStackTrace();
				} 
			} 
		});
    }
/**
 * Updating the leitpferd List and Schattenpferd lits depending of deklarated formations
 * and the list of figures
 */	
    public void updateLists(){
		// Both vectors are rebuilt from scratch, so a horse freed by removing a tab appears again
		// on the next call.
		allePferde = new Vector();
		freieSchattenPferde = new Vector();
		for(int i=0;i<rep.getSituation().getPferde().size();i++){
			Pferd mypferd = (Pferd)rep.getSituation().getPferde().get(i);
			allePferde.add(mypferd.toString());
			// A horse that any tab already declares is left out of the shadow candidates, so one
			// horse cannot be added to two formations through this list.
			if (!isDeklariert(mypferd.getNummer())) freieSchattenPferde.add(mypferd.toString());
		}
		// The figure list shows every figure of the plan; its selection is later the set of
		// figures Apply writes to.
		figurenList = new JList(rep.getQuadrillenEditor().getQuadrillenPlan().getFiguren());
		// Preselects the current figure so Apply affects only it unless the user selects more; if
		// the figure is not in the plan, nothing is selected.
		figurenList.setSelectedValue(rep.getSituation(),true);
		// New JList instances are created instead of updating models, so any selection in the old
		// lists is discarded.
		schattenPferdeList = new JList(freieSchattenPferde.toArray());
		leitPferdeList = new JList(allePferde.toArray());
		leitpferdeListScrollPane.getViewport().setView(leitPferdeList);
		schattenScrollPane1.getViewport().setView(schattenPferdeList);
		figurenScrollPane.getViewport().setView(figurenList);
		// Must be registered on each new lead list, because the previous instance and its listener
		// are dropped.
		leitPferdeList.addListSelectionListener(this);
		leitPferdeList.revalidate();
		schattenPferdeList.revalidate();
		figurenList.revalidate();
		// Scrolls the preselected figure into view by assuming rows about 20 pixels high: index 5
		// asks for y = 100. With no selection the index is -1 and y becomes -20.
		figurenScrollPane.getViewport().scrollRectToVisible(new Rectangle(1,20*figurenList.getSelectedIndex(),10,10));
		figurenScrollPane.revalidate();		   
	}	
/**
 * 
 * @param pferdenummer
 * 	
 * @return true if pferdenummer is deklarated otherwise false
 */
	public boolean isDeklariert(int pferdenummer){
		// Walks every tab, including the placeholder, and returns on the first panel that reports
		// the horse.
		for(int i=0;i<einzelFormationenTabbedPane.getComponentCount();i++){
			try{
				// The cast throws for the placeholder tab; the empty catch skips that tab, and any
				// exception from a panel's own isDeklariert is swallowed the same way.
				if (((FormationEinzelnPanel)einzelFormationenTabbedPane.getComponent(i)).isDeklariert(pferdenummer)) return true;
			}catch (Exception e){};
		}
		// Also reached when the only tab is the placeholder, so then every horse counts as free.
		return false;
	}

    /**
     * Overridden so each showing reloads the tabs and lists from the figure that is current at
     * that moment, after earlier edits or a Cancel that cleared the tabs.
     */
    public void setVisible(boolean visible){
    	// Hiding passes straight to the superclass without touching tabs or lists.
    	if (visible){
    		nachFigurInitalisieren(rep.getSituation());
    		updateLists();
    		if (rep.getSelektiertesPferd()!=null) leitPferdeList.setSelectedIndex(rep.getSelektiertesPferd().getNummer()-1);
    	}
		super.setVisible(visible);
	}

	/**
	 * Replaces all tabs with one panel per single formation stored in the given figure; any
	 * unapplied tabs are dropped.
	 */
	public void nachFigurInitalisieren(Figur figur){
		// The master deklarator describes all formations of the figure; getEinzelformation splits
		// it into one deklarator per formation.
		FormationenDeklarator master = FormationenDeklarator.erzeugeFormationenDeklaratorVonFigur(figur);
		// Clearing first means repeated calls never duplicate tabs.
		einzelFormationenTabbedPane.removeAll();
		// With zero formations only the placeholder tab remains, so Apply would still clear each
		// selected figure.
		if (master.getAnzahlEinzelformationen()==0) einzelFormationenTabbedPane.addTab("Keine Formationen definiert", emptyTabbedPanel);
		for(int i=0; i< master.getAnzahlEinzelformationen();i++){
			FormationenDeklarator fd = master.getEinzelformation(i);
			FormationEinzelnPanel fep = new FormationEinzelnPanel(fd);
			// The back reference lets the panel reach this dialog.
			fep.setFormationenDialog(this);
			einzelFormationenTabbedPane.add(fep);
			// Titles count from 1 using the tab count after adding: the third panel added becomes
			// "Formation 3".
			einzelFormationenTabbedPane.setTitleAt(einzelFormationenTabbedPane.getComponentCount()-1,"Formation "+einzelFormationenTabbedPane.getComponentCount());
		}		
	}

	/**
	 * Runs for every selection change of the lead list, including the programmatic one in the
	 * constructor.
	 */
	public void valueChanged(ListSelectionEvent listSelectionEvent){
		// A cleared selection leaves the current shadow list unchanged.
		if (leitPferdeList.getSelectedValue()!=null){
			// Recomputes the free horses so tabs added since the last refresh are respected.
			freieSchattenPferde = new Vector();
			for(int i=0;i<rep.getSituation().getPferde().size();i++){
				Pferd mypferd = (Pferd)rep.getSituation().getPferde().get(i);
				if (!isDeklariert(mypferd.getNummer())) freieSchattenPferde.add(mypferd.toString());
			}		
			// Matching is done on the display strings, the same form used to fill both lists.
			String selectedValue= leitPferdeList.getSelectedValue().toString();
			for(int i=0;i<freieSchattenPferde.size();i++){
				if (selectedValue.equals(freieSchattenPferde.get(i).toString())) freieSchattenPferde.remove(i);
			}
			// A new list replaces the old one, so shadow horses the user had selected must be
			// chosen again after changing the lead horse.
			schattenPferdeList = new JList(freieSchattenPferde.toArray());
			schattenScrollPane1.getViewport().setView(schattenPferdeList);
			schattenPferdeList.revalidate();
		}
	}	
/**
 * 
 * Initializes the GUI Components.
 * 
 */	
    private void initComponents(){//GEN-BEGIN:initComponents
        formationsTypButtonGroup = new javax.swing.ButtonGroup();
        nebenEinanderuttonGroup = new javax.swing.ButtonGroup();
        jPanel4 = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        wieInFigurUebernehmenRadioButton = new javax.swing.JRadioButton();
        synchronRadioButton = new javax.swing.JRadioButton();
        komplementaerCheckBox = new javax.swing.JCheckBox();
        hilfeButton = new javax.swing.JButton();
        invisiblePanel = new javax.swing.JPanel();
        hintereinanderRadioButton = new javax.swing.JRadioButton();
        abstandVordermannTextField = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        nebeneinanderRadioButton = new javax.swing.JRadioButton();
        rechtsRadioButton1 = new javax.swing.JRadioButton();
        linksRadioButton2 = new javax.swing.JRadioButton();
        jLabel4 = new javax.swing.JLabel();
        seitenAbstandTextField1 = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        jPanel5 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        leitpferdeListScrollPane = new javax.swing.JScrollPane();
        leitPferdeList = new javax.swing.JList();
        schattenScrollPane1 = new javax.swing.JScrollPane();
        schattenPferdeList = new javax.swing.JList();
        erstelleFormationButton = new javax.swing.JButton();
        einzelFormationenTabbedPane = new javax.swing.JTabbedPane();
        emptyTabbedPanel = new javax.swing.JPanel();
        jLabel6 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        infoTextScrollPane = new javax.swing.JScrollPane();
        infoTextPane = new javax.swing.JTextPane();
        jPanel6 = new javax.swing.JPanel();
        figurenPanel = new javax.swing.JPanel();
        figurenScrollPane = new javax.swing.JScrollPane();
        figurenList = new javax.swing.JList();
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        gnagartTempoUebertragenCheckBox = new javax.swing.JCheckBox();

        // Closing by the window frame disposes the dialog, while Cancel and Apply only hide it and
        // keep it for later showings.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Formationen");
        getContentPane().setLayout(new java.awt.GridBagLayout());

        // Step 1 panel: choice of pattern and of lead and shadow horses, plus the button that
        // turns them into a new tab.
        jPanel4.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "1. Schritt: Neue Formation hinzufügen", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION,GuiStyles.borderTitleGrossFont,GuiStyles.borderTitleGrossFontFarbe));
        jPanel4.setMinimumSize(new java.awt.Dimension(300, 408));
        jPanel4.setPreferredSize(new java.awt.Dimension(300, 398));
        jPanel4.setLayout(new java.awt.GridBagLayout());

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Formationsmuster", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION,GuiStyles.borderTitleKleinFont));
        jPanel1.setToolTipText("<html>Wählen Sie hier die automatische Vorbelegung für die Formation.<br> Sie können die Werte auch später einzeln ändern (in der Tabelle).</html>");
        jPanel1.setMinimumSize(new java.awt.Dimension(488, 120));
        jPanel1.setLayout(new java.awt.GridBagLayout());

        // Same group as synchron and the hidden behind and side-by-side buttons, so exactly one
        // pattern is selected; the figure pattern is the default.
        formationsTypButtonGroup.add(wieInFigurUebernehmenRadioButton);
        wieInFigurUebernehmenRadioButton.setFont(GuiStyles.labelFont);
        wieInFigurUebernehmenRadioButton.setSelected(true);
        wieInFigurUebernehmenRadioButton.setText("Formation wie in der aktuellen Figur übernehmen");
        wieInFigurUebernehmenRadioButton.setToolTipText(jPanel1.getToolTipText());
        wieInFigurUebernehmenRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                wieInFigurUebernehmenRadioButtonActionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        jPanel1.add(wieInFigurUebernehmenRadioButton, gridBagConstraints1);

        formationsTypButtonGroup.add(synchronRadioButton);
        synchronRadioButton.setFont(GuiStyles.labelFont);
        synchronRadioButton.setText("Synchrones (gleichzeitiges) ausführen der Figuren, nicht in Formation bringen.");
        synchronRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                synchronRadioButtonActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weighty = 1.0;
        jPanel1.add(synchronRadioButton, gridBagConstraints1);

        // Not part of the button group, so it combines with any pattern; refreshInfoText lets its
        // help page win over the pattern's page.
        komplementaerCheckBox.setFont(GuiStyles.labelFont);
        komplementaerCheckBox.setText("Komplementär (Die Spur der Leitpferde wird \"gekippt\" übernommen.)");
        komplementaerCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                komplementaerCheckBoxActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.SOUTHWEST;
        gridBagConstraints1.weighty = 1.0;
        jPanel1.add(komplementaerCheckBox, gridBagConstraints1);

        hilfeButton.setFont(GuiStyles.buttonFont);
        hilfeButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/general/Help16.gif")));
        hilfeButton.setText("Hilfe");
        hilfeButton.setPreferredSize(new java.awt.Dimension(150, 25));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.gridheight = 2;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHEAST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        jPanel1.add(hilfeButton, gridBagConstraints1);

        invisiblePanel.setMinimumSize(new java.awt.Dimension(0, 0));
        invisiblePanel.setLayout(new java.awt.GridBagLayout());

        // Starts disabled and lives in the removed panel, so
        // erstelleFormationButtonActionPerformed never finds it selected.
        formationsTypButtonGroup.add(hintereinanderRadioButton);
        hintereinanderRadioButton.setFont(new java.awt.Font("Tahoma", 0, 10));
        hintereinanderRadioButton.setText("Hintereinander mit einem Abstand von");
        hintereinanderRadioButton.setToolTipText(jPanel1.getToolTipText());
        hintereinanderRadioButton.setEnabled(false);
        hintereinanderRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                hintereinanderRadioButtonActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        invisiblePanel.add(hintereinanderRadioButton, gridBagConstraints1);

        // Gap to the horse in front in horse lengths; read only by the behind-each-other branch.
        abstandVordermannTextField.setColumns(2);
        abstandVordermannTextField.setText("1");
        abstandVordermannTextField.setEnabled(false);
        abstandVordermannTextField.setMinimumSize(new java.awt.Dimension(20, 20));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        invisiblePanel.add(abstandVordermannTextField, gridBagConstraints1);

        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 10));
        jLabel3.setText("PL (Pferdelängen)");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(0, 3, 0, 0);
        invisiblePanel.add(jLabel3, gridBagConstraints1);

        formationsTypButtonGroup.add(nebeneinanderRadioButton);
        nebeneinanderRadioButton.setFont(new java.awt.Font("Tahoma", 0, 10));
        nebeneinanderRadioButton.setText("Nebeneinander");
        nebeneinanderRadioButton.setToolTipText(jPanel1.getToolTipText());
        nebeneinanderRadioButton.setEnabled(false);
        nebeneinanderRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                nebeneinanderRadioButtonActionPerformed(evt);
            }
        });

        invisiblePanel.add(nebeneinanderRadioButton, new java.awt.GridBagConstraints());

        nebenEinanderuttonGroup.add(rechtsRadioButton1);
        rechtsRadioButton1.setFont(new java.awt.Font("Tahoma", 0, 10));
        rechtsRadioButton1.setSelected(true);
        rechtsRadioButton1.setText("rechts");
        rechtsRadioButton1.setEnabled(false);
        invisiblePanel.add(rechtsRadioButton1, new java.awt.GridBagConstraints());

        nebenEinanderuttonGroup.add(linksRadioButton2);
        linksRadioButton2.setFont(new java.awt.Font("Tahoma", 0, 10));
        linksRadioButton2.setText("links vom Leitpferd");
        linksRadioButton2.setEnabled(false);
        linksRadioButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                linksRadioButton2ActionPerformed(evt);
            }
        });

        invisiblePanel.add(linksRadioButton2, new java.awt.GridBagConstraints());

        jLabel4.setFont(new java.awt.Font("Tahoma", 0, 10));
        jLabel4.setText(", Seitenabstand:");
        jLabel4.setEnabled(false);
        invisiblePanel.add(jLabel4, new java.awt.GridBagConstraints());

        seitenAbstandTextField1.setColumns(3);
        // Default side distance in cm; erstelleFormationButtonActionPerformed parses this text
        // even though the field is not shown, so "120" ends up as seitenabstand.
        seitenAbstandTextField1.setText("120");
        seitenAbstandTextField1.setEnabled(false);
        seitenAbstandTextField1.setMinimumSize(new java.awt.Dimension(40, 20));
        seitenAbstandTextField1.setPreferredSize(new java.awt.Dimension(40, 20));
        invisiblePanel.add(seitenAbstandTextField1, new java.awt.GridBagConstraints());

        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 10));
        jLabel5.setText("cm");
        invisiblePanel.add(jLabel5, new java.awt.GridBagConstraints());

        jPanel5.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.gridwidth = 4;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        invisiblePanel.add(jPanel5, gridBagConstraints1);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        jPanel1.add(invisiblePanel, gridBagConstraints1);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 3.0;
        gridBagConstraints1.weighty = 1.0;
        jPanel4.add(jPanel1, gridBagConstraints1);

        jPanel3.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Pferdauswahl", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION,GuiStyles.borderTitleKleinFont));
        jPanel3.setMinimumSize(new java.awt.Dimension(188, 220));
        jPanel3.setPreferredSize(new java.awt.Dimension(192, 220));
        jPanel3.setLayout(new java.awt.GridBagLayout());

        jLabel1.setText("Leitpferd:   ");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        jPanel3.add(jLabel1, gridBagConstraints1);

        jLabel2.setText("Schattenpferde:");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        jPanel3.add(jLabel2, gridBagConstraints1);

        leitPferdeList.setFont(GuiStyles.tableFont);
        // Placeholder entries only; updateLists replaces this list with one built from the real
        // horses before the dialog appears.
        leitPferdeList.setModel(new javax.swing.AbstractListModel() {
            String[] strings = { "Pferd 1", "Pferd 2", "Pferd 3", "Pferd 4", "Pferd 5", "Pferd 5", "Pferd 5", "Pferd 5", "Pferd 5", "Pferd 5", "Pferd 5", "Pferd 5", "Pferd 5", "Pferd 5", "Pferd 5", "Pferd 5", "Pferd 5" };
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        // Single selection keeps exactly one lead horse per new formation.
        leitPferdeList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        leitPferdeList.setToolTipText("<html>\nWählen Sie hier Ihr Leitpferd aus.<br>\nMit dem Leitpferd können Sie später <br>\ndie ganze Formation steuern.\n</html>");
        leitPferdeList.setMaximumSize(new java.awt.Dimension(50, 200000));
        leitPferdeList.setMinimumSize(new java.awt.Dimension(50, 50));
        leitPferdeList.setPreferredSize(new java.awt.Dimension(50, 200));
        leitpferdeListScrollPane.setViewportView(leitPferdeList);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        jPanel3.add(leitpferdeListScrollPane, gridBagConstraints1);

        schattenPferdeList.setFont(GuiStyles.tableFont);
        schattenPferdeList.setToolTipText("<html>\nWählen Sie hier die Schattenpferde aus.<br>\nSie folgen dann automatisch dem ausgewählten Leitpferd.\n</html>");
        schattenPferdeList.setMaximumSize(new java.awt.Dimension(50, 20000));
        schattenPferdeList.setMinimumSize(new java.awt.Dimension(50, 50));
        schattenPferdeList.setPreferredSize(new java.awt.Dimension(50, 200));
        // These settings apply only to this first instance; the lists created later in updateLists
        // and valueChanged are plain new JLists and do not carry them over.
        schattenPferdeList.setValueIsAdjusting(true);
        schattenPferdeList.setVisibleRowCount(0);
        schattenScrollPane1.setViewportView(schattenPferdeList);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        jPanel3.add(schattenScrollPane1, gridBagConstraints1);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 5.0;
        jPanel4.add(jPanel3, gridBagConstraints1);

        erstelleFormationButton.setFont(GuiStyles.buttonDefaultFont);
        erstelleFormationButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/navigation/Down16.gif")));
        erstelleFormationButton.setText("Hinzufügen");
        erstelleFormationButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                erstelleFormationButtonActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.SOUTH;
        jPanel4.add(erstelleFormationButton, gridBagConstraints1);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        getContentPane().add(jPanel4, gridBagConstraints1);

        // Step 2: one tab per formation; Apply replays each tab that holds a
        // FormationEinzelnPanel.
        einzelFormationenTabbedPane.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "2.Schritt: Formationen bearbeiten", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION,GuiStyles.borderTitleGrossFont, GuiStyles.borderTitleGrossFontFarbe));
        einzelFormationenTabbedPane.setMinimumSize(new java.awt.Dimension(100, 300));
        einzelFormationenTabbedPane.setPreferredSize(new java.awt.Dimension(100, 300));
        emptyTabbedPanel.setFont(GuiStyles.labelFont);
        emptyTabbedPanel.setLayout(new java.awt.BorderLayout());

        jLabel6.setFont(GuiStyles.labelFont);
        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel6.setText("<html>Für diese Figur ist <b>keine Formation deklariert</b>.<br>Sie können:<br><ol><li>entweder oben eine <b>Formation hinzufügen</b>,</li><li>oder auf \"Anwenden\" klicken um bestehende Formationen zu <b>löschen</b>,</li><li>oder auf \"Abbrechen\" klicken um nichts zu verändern.</li></ol></html>");
        emptyTabbedPanel.add(jLabel6, java.awt.BorderLayout.CENTER);

        // The placeholder text tells the user that applying with no formation clears the selected
        // figures' formations.
        einzelFormationenTabbedPane.addTab("Keine Formationen definiert", emptyTabbedPanel);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        getContentPane().add(einzelFormationenTabbedPane, gridBagConstraints1);

        jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Info", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 0, 11), new java.awt.Color(94, 144, 94)));
        jPanel2.setMinimumSize(new java.awt.Dimension(350, 450));
        jPanel2.setPreferredSize(new java.awt.Dimension(350, 450));
        jPanel2.setLayout(new java.awt.GridLayout(1, 1));

        infoTextScrollPane.setMinimumSize(new java.awt.Dimension(450, 24));
        infoTextScrollPane.setPreferredSize(new java.awt.Dimension(450, 24));
        // Read-only so the help HTML can be browsed but not edited.
        infoTextPane.setEditable(false);
        infoTextPane.setMinimumSize(new java.awt.Dimension(430, 20));
        infoTextPane.setPreferredSize(new java.awt.Dimension(430, 20));
        infoTextScrollPane.setViewportView(infoTextPane);

        jPanel2.add(infoTextScrollPane);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.gridheight = 3;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.weighty = 1.0;
        getContentPane().add(jPanel2, gridBagConstraints1);

        jPanel6.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "3. Schritt: Formationen anwenden", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION,GuiStyles.borderTitleGrossFont, GuiStyles.borderTitleGrossFontFarbe));
        jPanel6.setLayout(new java.awt.GridBagLayout());

        figurenPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Gültigkeitsbereich", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION,GuiStyles.borderTitleKleinFont));
        figurenPanel.setMinimumSize(new java.awt.Dimension(150, 150));
        figurenPanel.setPreferredSize(new java.awt.Dimension(150, 157));
        figurenPanel.setLayout(new java.awt.GridBagLayout());

        // A JList allows multiple selections by default, which is how Apply can write the same
        // formations to several figures.
        figurenList.setFont(GuiStyles.tableFont);
        figurenScrollPane.setViewportView(figurenList);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        figurenPanel.add(figurenScrollPane, gridBagConstraints1);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridheight = 2;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        jPanel6.add(figurenPanel, gridBagConstraints1);

        okButton.setFont(GuiStyles.buttonDefaultFont);
        okButton.setText("Anwenden");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.SOUTHEAST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 0, 3);
        jPanel6.add(okButton, gridBagConstraints1);

        cancelButton.setFont(GuiStyles.buttonFont);
        cancelButton.setText("Abbrechen");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.SOUTHEAST;
        jPanel6.add(cancelButton, gridBagConstraints1);

        gnagartTempoUebertragenCheckBox.setFont(GuiStyles.labelFont);
        gnagartTempoUebertragenCheckBox.setText("Auch Gangart und Tempo vom Leitpferd verwenden.");
        gnagartTempoUebertragenCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                gnagartTempoUebertragenCheckBoxActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.SOUTH;
        gridBagConstraints1.weighty = 1.0;
        jPanel6.add(gnagartTempoUebertragenCheckBox, gridBagConstraints1);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        getContentPane().add(jPanel6, gridBagConstraints1);

        // Centres the 893 by 627 dialog on the screen: on a 1920 by 1080 screen the top left
        // corner lands at 513, 226.
        java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        setBounds((screenSize.width-893)/2,(screenSize.height-627)/2,893,627);
    }//GEN-END:initComponents

	private void gnagartTempoUebertragenCheckBoxActionPerformed(ActionEvent evt) {
	}

	private void linksRadioButton2ActionPerformed(ActionEvent evt) {
	}

	/**
	 * Side-by-side direction buttons are enabled only while the side-by-side pattern is selected.
	 */
	private void nebeneinanderRadioButtonActionPerformed(ActionEvent evt) {
		refreshInfoText();
		rechtsRadioButton1.setEnabled(nebeneinanderRadioButton.isSelected());
		linksRadioButton2.setEnabled(nebeneinanderRadioButton.isSelected());
	}

	private void synchronRadioButtonActionPerformed(ActionEvent evt) {
		refreshInfoText();
	}

	private void komplementaerCheckBoxActionPerformed(ActionEvent evt) {
		refreshInfoText();
	}

	/**
	 * Shows the help page of the current choice. The checks run in order and each later match
	 * overwrites the page, so the complement checkbox wins: synchron plus complement shows the
	 * complement page.
	 */
	void refreshInfoText(){
		if (hintereinanderRadioButton.isSelected()){
			try {
				infoTextPane.setPage(this.getClass().getResource("/javahelp/FormationenHintereinander.html"));
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
		if (wieInFigurUebernehmenRadioButton.isSelected()){
			try {
				infoTextPane.setPage(this.getClass().getResource("/javahelp/FormationenWieInAktuellerFigur.html"));
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
		if (synchronRadioButton.isSelected()){
			try {
				infoTextPane.setPage(this.getClass().getResource("/javahelp/FormationenSynchron.html"));
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
		if (nebeneinanderRadioButton.isSelected()){
			try {
				infoTextPane.setPage(this.getClass().getResource("/javahelp/FormationenNebeneinander.html"));
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
		if (komplementaerCheckBox.isSelected()){
			try {
				infoTextPane.setPage(this.getClass().getResource("/javahelp/FormationenKomplementaer.html"));
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}
	
	private void wieInFigurUebernehmenRadioButtonActionPerformed(ActionEvent evt) {

		refreshInfoText();
	}

	private void hintereinanderRadioButtonActionPerformed(ActionEvent evt) {
		refreshInfoText();
	}

	/**
	 * Discards all unapplied tabs without executing any command; the next setVisible(true)
	 * rebuilds them from the figure.
	 */
	private void cancelButtonActionPerformed(ActionEvent evt) {
		einzelFormationenTabbedPane.removeAll();
		this.setVisible(false);
	}

	/**
	 * Writes the tabs to every selected figure: existing formations are removed first, then one
	 * command per tab is executed. With no figure selected nothing is written, but the editor is
	 * still refreshed and the dialog hidden.
	 */
	private void okButtonActionPerformed(ActionEvent evt) {
		for(int j=0;j< figurenList.getSelectedValues().length; j++){
			Figur myFigur = (Figur)figurenList.getSelectedValues()[j];
			// Clearing first makes Apply replace rather than merge, so a figure ends up with
			// exactly the formations in the tabs.
			FormationenDeklarator.loescheAlleFormationenInFigur(myFigur);
			for(int i=0 ;i< einzelFormationenTabbedPane.getComponentCount();i++){
				try{
					// Each tab becomes a FormationenAnwendenCommand run through the command
					// central; the placeholder tab fails the cast and the ClassCastException skips
					// it.
					FormationenAnwendenCommand fac = new FormationenAnwendenCommand(myFigur,((FormationEinzelnPanel)einzelFormationenTabbedPane.getComponent(i)).getFormationenDeklarator(),rep);
					rep.getQuadrillenEditor().getCommandCentral().execute(fac);
				}catch (ClassCastException e){};
			}
			// Copies gait symbol and tempo from the lead horse to each horse that has one, after
			// the formation commands have set the leaders; this is set directly on the Pferd
			// objects, not through the command central.
			if (gnagartTempoUebertragenCheckBox.isSelected()) for(int k=0;k<myFigur.getPferde().size();k++) {
				// Looks horses up by number 1 to size, so it relies on the figure's horses being
				// numbered consecutively from 1.
				Pferd myPferd = myFigur.getPferdMitNummer(k+1);
				if (myPferd.getLeitPferd()!=null){
					myPferd.setGangartSymbol(myPferd.getLeitPferd().getGangartSymbol());
					myPferd.setTempo(myPferd.getLeitPferd().getTempo());
				}
			}
		}
		// Refreshes the editor views, the save menu state and all editor displays so the changed
		// figures show at once.
		rep.refreshTabbedPane();
		rep.getQuadrillenEditor().updateSpeichernMenuItemAndButton();
		EditorCommands.refreshAll(rep.getQuadrillenEditor());
		this.setVisible(false);
	}

	/**
	 * Builds one new formation from the chosen lead horse and the selected shadow horses and
	 * appends it as a tab; the figure itself is not changed until Apply.
	 */
	private void erstelleFormationButtonActionPerformed(ActionEvent evt) {
		FormationenDeklarator fd = new FormationenDeklarator();
		int anzahlSets = 0;
		// The plan's width per horse is only the fallback shown in the field when the typed side
		// distance cannot be parsed.
		double seitenabstand = rep.getSituation().getQuadrillenPlan().getReiterlichesNiveau().getBreite_pro_pferd();
		try {
			seitenabstand = Double.parseDouble(seitenAbstandTextField1.getText());
		} catch (Exception e) {
			JOptionPane.showMessageDialog(this,"Bitte geben Sie einen numerischen Wert beim Seitenabstand an.","Achtung!",JOptionPane.WARNING_MESSAGE);
			seitenAbstandTextField1.setText(seitenabstand+"");
			return;
		}
		try{
			// The horse number is taken from the display string by stripping the "Pferd " prefix,
			// so it relies on Pferd.toString using that form. No lead selection throws here and
			// ends in the outer catch.
			int leitpferdnummer = Integer.parseInt(leitPferdeList.getSelectedValue().toString().replaceAll("Pferd ",""));
			Pferd leitpferd = rep.getSituation().getPferdMitNummer(leitpferdnummer);
			// The loop index i is the position of the shadow horse in the selection and scales the
			// spacing of the pattern branches below.
			for(int i=0;i<schattenPferdeList.getSelectedIndices().length;i++){
				int schattenpferdnummer = Integer.parseInt(schattenPferdeList.getSelectedValues()[i].toString().replaceAll("Pferd ",""));
				Pferd schattenpferd = rep.getSituation().getPferdMitNummer(schattenpferdnummer);
				// Offsets between the start points (length 0) of shadow and lead horse tracks, in
				// the plan's coordinate units.
				double diffx = schattenpferd.getSpur().getPunktAtLaenge(0).x-leitpferd.getSpur().getPunktAtLaenge(0).x;
				double diffy = schattenpferd.getSpur().getPunktAtLaenge(0).y - leitpferd.getSpur().getPunktAtLaenge(0).y;
				// Row is the offset projected onto the lead horse's start direction, given in
				// degrees and turned into radians; positive means ahead. With heading 0, lead at
				// (0,0) and shadow at (-200,50): row = -200.
				double reihe = (diffx*Math.cos(leitpferd.getSpur().getSpurelementAtLaenge(0).getTangente(0)*Math.PI/180)+diffy*Math.sin(leitpferd.getSpur().getSpurelementAtLaenge(0).getTangente(0)*Math.PI/180)) ;
				// Column is the sideways part of the same offset; in the example above column =
				// 0*(-200) - 1*50 = -50.
				double spalte =( diffx*Math.sin(leitpferd.getSpur().getSpurelementAtLaenge(0).getTangente(0)*Math.PI/180)-diffy*Math.cos(leitpferd.getSpur().getSpurelementAtLaenge(0).getTangente(0)*Math.PI/180)) ;
				try{
					if (hintereinanderRadioButton.isSelected()) {
						spalte = 0;
						// Every shadow horse is placed (i+1) times one horse length plus the gap
						// behind: with length 3 and gap 1, the first gets -6, the second -12.
						reihe = -leitpferd.getLaenge()*(i+1)-(i+1)*Double.parseDouble(abstandVordermannTextField.getText())*leitpferd.getLaenge();
					}
					if (nebeneinanderRadioButton.isSelected()) {
						reihe = 0;
						int vzspalte = -1;
						if (linksRadioButton2.isSelected()) vzspalte = 1;
						// Side-by-side places horses at multiples of the side distance, right
						// negative and left positive: distance 120, second horse (i=1), left gives
						// 240.
						spalte = vzspalte*seitenabstand*(i+1);
					}
				}catch (Exception e) {
					JOptionPane.showMessageDialog(this,"Bitte geben Sie bei den Abständen nur numerische Werte an.","Achtung",JOptionPane.WARNING_MESSAGE);					
				}
				boolean synchron = synchronRadioButton.isSelected();
				// Synchronous horses keep no offset at all, so they ride the lead horse's figure
				// at the same time instead of in formation.
				if (synchron) {reihe = 0;spalte = 0;}
				boolean komplementaer = komplementaerCheckBox.isSelected();
				// Only horses at or behind the lead are accepted; the signs are flipped, so the
				// example's row -200 and column -50 are stored as 200 and 50.
				if (reihe<=0) {fd.addSet(schattenpferdnummer,leitpferdnummer,-reihe,-spalte,synchron,komplementaer);anzahlSets++;}
				else {
					// A shadow horse ahead of the lead is reported and skipped, while the
					// remaining selected horses are still processed.
					JOptionPane.showMessageDialog(this,"<html>Die Schattenpferde müssen <b>hinter</b> dem Leitpferd gehen.<br>Der Wert für die Reihe sollte daher nie kleiner als 0 sein.</html>","Achtung!",JOptionPane.WARNING_MESSAGE);
				}
			}
		}catch (Exception e) {
			// Execution continues after this warning, so a tab is still added if sets were
			// collected before the exception.
			JOptionPane.showMessageDialog(this,"Bitte wählen Sie zumindest ein Leitpferd aus.","Achtung!",JOptionPane.WARNING_MESSAGE);
		}		
		if (anzahlSets==0) return;
		// The new panel gets the deklarator with the sets collected above.
		FormationEinzelnPanel fep= new FormationEinzelnPanel(fd);
		fep.setFormationenDialog(this);
		// If the first tab is the placeholder (or no tab exists), the cast or index access throws
		// and the catch clears the tabs, so the placeholder disappears once a real formation is
		// added.
		try{
			((FormationEinzelnPanel)einzelFormationenTabbedPane.getComponentAt(0)).getFormationenDeklarator();
		}catch(Exception e){einzelFormationenTabbedPane.removeAll();}
		einzelFormationenTabbedPane.add(fep);
		// Titled by the tab count after adding, as in nachFigurInitalisieren.
		einzelFormationenTabbedPane.setTitleAt(einzelFormationenTabbedPane.getComponentCount()-1,"Formation "+einzelFormationenTabbedPane.getComponentCount());		
		schattenPferdeList.setModel(new DefaultComboBoxModel(freieSchattenPferde));
		schattenPferdeList.revalidate();
		// Rebuilds all lists so horses just declared in the new tab drop out of the free shadow
		// horses; this replaces the model set just before.
		updateLists();
	}
	

}
