/*
 * Swing panel where the user picks a picture height, graphic format, report type, analysis option
 * and output directory, and then starts report generation. The OK handler turns the radio choices
 * into a resolution, a mode string and an orientation flag, and passes them to generateHTMLReport.
 * generateHTMLReport is public so other callers can pass values directly; in silent mode it waits
 * for the worker threads. For the "complete" and "server" modes it also starts a PDF thread and
 * writes a copy of the plan as plan.qpl, before an HTMLGeneratorThread builds the HTML. Both
 * threads share one progress dialog, and the radio-button listeners keep the format and size
 * choices consistent.
 */
package de.lormezo.qplan.reports;

import de.lormezo.qplan.gui.QuadrillenEditor;
import de.lormezo.qplan.gui.tools.GuiStyles;
import de.lormezo.qplan.gui.tools.KleinTitledBorder;
import de.lormezo.qplan.gui.tools.StandardDialoge;

import java.awt.GridBagConstraints;
import java.io.File;
import java.util.Properties;

import javax.help.CSH;
import javax.swing.JFileChooser;

public class HTMLBerichtPanel extends javax.swing.JPanel {
	/**
	 * Editor that supplies the plan, its file and the desktop for the dialog; generateHTMLReport
	 * dereferences it at once, so it must be non-null before a report is started.
	 */
	QuadrillenEditor qe;
	/**
	 * Progress dialog handed to the constructor; generateHTMLReport always replaces it with a
	 * freshly created dialog, so the passed one is only held until the first report.
	 */
	ProgressJDialog pjd;
	/**
	 * Most recently started HTML worker, public so callers can reach the running thread after
	 * generateHTMLReport returns.
	 */
	public HTMLGeneratorThread htg;
    /** Creates new form HTMLBerichtPanel */
    public HTMLBerichtPanel(QuadrillenEditor qe,ProgressJDialog pjd) {
        // Must run first: every widget field is null until initComponents creates it, so the
        // setText below depends on this order.
        initComponents();
        CSH.setHelpIDString (this, "HTMLBerichtPanel");
        ausgabeVerzeichnisTextField.setText("Bitte auswählen!");
        this.qe=qe;
        this.pjd=pjd;
        
    }
    /**
     * Swaps the editor used by all later reports; a report already running keeps the objects it
     * was given.
     */
    public void setQE(QuadrillenEditor qe){
    	this.qe=qe;
    }
    /**
     * Builds the widget tree; the outer GridBag stacks one column of sections: sizes in the first
     * row, then graphic type (row 1), analysis (2), report type (3), output directory (4) and the
     * OK button (5).
     */
    private void initComponents() {

        gqBttonGroup = new javax.swing.ButtonGroup();
        typbuttonGroup = new javax.swing.ButtonGroup();
        jRadioButton2 = new javax.swing.JRadioButton();
        svgOrPNGbuttonGroup = new javax.swing.ButtonGroup();
        jPanel1 = new javax.swing.JPanel();
        einfachGQRadioButton = new javax.swing.JRadioButton();
        mittelGQRadioButton = new javax.swing.JRadioButton();
        hochGQRadioButton = new javax.swing.JRadioButton();
        pdaGQRadioButton = new javax.swing.JRadioButton();
        pda2GQRadioButton = new javax.swing.JRadioButton();
        jPanel2 = new javax.swing.JPanel();
        ausgabeVerzeichnisTextField = new javax.swing.JTextField();
        chooseDirectoryButton = new javax.swing.JButton();
        jPanel3 = new javax.swing.JPanel();
        okButton = new javax.swing.JButton();
        completePanel = new javax.swing.JPanel();
        simplejRadioButton1 = new javax.swing.JRadioButton();
        completejRadioButton = new javax.swing.JRadioButton();
        grafiktypjPanel5 = new javax.swing.JPanel();
        pngjRadioButton = new javax.swing.JRadioButton();
        svgjRadioButton = new javax.swing.JRadioButton();
        jPanel4 = new javax.swing.JPanel();
        analysisCheckBox = new javax.swing.JCheckBox();

        jRadioButton2.setText("jRadioButton2");
        jRadioButton2.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jRadioButton2.setMargin(new java.awt.Insets(0, 0, 0, 0));

        setLayout(new java.awt.GridBagLayout());

        KleinTitledBorder grafikgroesseBorder = new KleinTitledBorder();
        grafikgroesseBorder.setTitle("Grafikgröße");
        jPanel1.setBorder(grafikgroesseBorder);
        jPanel1.setLayout(new java.awt.GridBagLayout());

        // The group makes the five size buttons mutually exclusive, which okButtonActionPerformed
        // relies on when it tests them one after another.
        gqBttonGroup.add(einfachGQRadioButton);
        einfachGQRadioButton.setFont(GuiStyles.labelKleinFont);
        einfachGQRadioButton.setText("Einfach (Optimal für das WWW, Höhe 480 Pixel)");
        // Inside jPanel1 the two PDA sizes share row 0 (pda2 in column 0, pda in column 1), and
        // the three normal sizes fill rows 1 to 3 across both columns.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanel1.add(einfachGQRadioButton, gridBagConstraints);

        gqBttonGroup.add(mittelGQRadioButton);
        mittelGQRadioButton.setFont(GuiStyles.labelKleinFont);
        // Medium is the default, matching the 800 that okButtonActionPerformed assumes when none
        // of the other size buttons is selected.
        mittelGQRadioButton.setSelected(true);
        mittelGQRadioButton.setText("Mittel (Höhe 800 Pixel)");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanel1.add(mittelGQRadioButton, gridBagConstraints);

        gqBttonGroup.add(hochGQRadioButton);
        hochGQRadioButton.setFont(GuiStyles.labelKleinFont);
        hochGQRadioButton.setText("Hoch (Lange Ladezeiten im WWW, Höhe 1024 Pixel)");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanel1.add(hochGQRadioButton, gridBagConstraints);

        gqBttonGroup.add(pdaGQRadioButton);
        pdaGQRadioButton.setFont(GuiStyles.labelKleinFont);
        pdaGQRadioButton.setText("Mini für PDA (Bild quer, Höhe 200 Pixel)");
        pdaGQRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(4, 6, 4, 0);
        jPanel1.add(pdaGQRadioButton, gridBagConstraints);

        gqBttonGroup.add(pda2GQRadioButton);
        pda2GQRadioButton.setFont(GuiStyles.labelKleinFont);
        pda2GQRadioButton.setText("Mini für PDA (Höhe 200 Pixel)");
        pda2GQRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pda2GQRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 4, 0, 0);
        jPanel1.add(pda2GQRadioButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(jPanel1, gridBagConstraints);

        KleinTitledBorder ausgabeBorder = new KleinTitledBorder();
        ausgabeBorder.setTitle("Ausgabeverzeichnis");
        jPanel2.setBorder(ausgabeBorder);
        jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        // Not editable: only the directory chooser changes this text, and okButtonActionPerformed
        // reads it unchanged as the output path.
        ausgabeVerzeichnisTextField.setColumns(40);
        ausgabeVerzeichnisTextField.setEditable(false);
        ausgabeVerzeichnisTextField.setFont(GuiStyles.eingabeFont);
        ausgabeVerzeichnisTextField.setText("Bitte auswählen!");
        jPanel2.add(ausgabeVerzeichnisTextField);

        chooseDirectoryButton.setFont(GuiStyles.buttonFont);
        chooseDirectoryButton.setText("Auswählen...");
        // Routes clicks to the chooser, which may also create the directory.
        chooseDirectoryButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chooseDirectoryButtonActionPerformed(evt);
            }
        });
        jPanel2.add(chooseDirectoryButton);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.SOUTH;
        gridBagConstraints.weightx = 1.0;
        add(jPanel2, gridBagConstraints);

        jPanel3.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        okButton.setFont(GuiStyles.buttonDefaultFont);
        okButton.setText("Ok, Bericht erzeugen");
        // The OK button is the only place where this panel starts a report.
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });
        jPanel3.add(okButton);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
        gridBagConstraints.weightx = 1.0;
        add(jPanel3, gridBagConstraints);

        KleinTitledBorder berichtstypBorder = new KleinTitledBorder();
        berichtstypBorder.setTitle("Berichtstyp");
        completePanel.setBorder(berichtstypBorder);
        completePanel.setLayout(new java.awt.GridBagLayout());

        // Report-type group; the selection decides the mode string and, through updateComplete,
        // whether the format buttons can be used.
        typbuttonGroup.add(simplejRadioButton1);
        simplejRadioButton1.setFont(GuiStyles.labelKleinFont);
        simplejRadioButton1.setText("Einfach (Nur HTML) ");
        simplejRadioButton1.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        simplejRadioButton1.setMargin(new java.awt.Insets(0, 0, 0, 0));
        simplejRadioButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                simplejRadioButton1ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 3, 0);
        completePanel.add(simplejRadioButton1, gridBagConstraints);

        typbuttonGroup.add(completejRadioButton);
        completejRadioButton.setFont(GuiStyles.labelKleinFont);
        // Complete is the default, so an untouched panel produces mode "complete" with PDF and
        // plan file.
        completejRadioButton.setSelected(true);
        completejRadioButton.setText("Komplett (HTML (PNG & SVG), PDF und QPL)");
        completejRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        completejRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        completejRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                completejRadioButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 0, 0, 0);
        completePanel.add(completejRadioButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 1.0;
        add(completePanel, gridBagConstraints);

        KleinTitledBorder grafiktypBorder = new KleinTitledBorder();
        grafiktypBorder.setTitle("Grafiktyp");
        grafiktypjPanel5.setBorder(grafiktypBorder);
        grafiktypjPanel5.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        // Format group; PNG is the default, so all five sizes start enabled.
        svgOrPNGbuttonGroup.add(pngjRadioButton);
        pngjRadioButton.setFont(GuiStyles.labelKleinFont);
        pngjRadioButton.setSelected(true);
        pngjRadioButton.setText("PNG (Rastergrafik)");
        pngjRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pngjRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        pngjRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pngjRadioButtonActionPerformed(evt);
            }
        });
        grafiktypjPanel5.add(pngjRadioButton);

        svgOrPNGbuttonGroup.add(svgjRadioButton);
        svgjRadioButton.setFont(GuiStyles.labelKleinFont);
        svgjRadioButton.setText("SVG (Vektorgrafik)");
        svgjRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        svgjRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        svgjRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                svgjRadioButtonActionPerformed(evt);
            }
        });
        grafiktypjPanel5.add(svgjRadioButton);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        add(grafiktypjPanel5, gridBagConstraints);

        KleinTitledBorder kuerananalyseBorder = new KleinTitledBorder();
        kuerananalyseBorder.setTitle("Küranalyse");
        jPanel4.setBorder(kuerananalyseBorder);
        jPanel4.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        analysisCheckBox.setFont(GuiStyles.labelKleinFont);
        // Analysis defaults to on; its state is passed straight through as the kueranalyse flag.
        analysisCheckBox.setSelected(true);
        analysisCheckBox.setText("Küranalyse und -statistik mit ausgeben");
        analysisCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        analysisCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jPanel4.add(analysisCheckBox);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        add(jPanel4, gridBagConstraints);
    }

    /**
     * Both report-type buttons call the same update, so the format buttons follow whichever type
     * is now selected.
     */
    private void completejRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
    	updateComplete();
    }

    private void simplejRadioButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        updateComplete();
    }


    /**
     * Both format buttons call the same update, so the PDA sizes are switched on or off whichever
     * format was clicked.
     */
    private void svgjRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        updateAvailableResolutions();
    }


 /**
  * Enables the format choice only for the simple report. A disabled button keeps its selection, so
  * svgjRadioButton.isSelected() is still passed to generateHTMLReport in complete mode.
  */
 void updateComplete(){
	 svgjRadioButton.setEnabled(simplejRadioButton1.isSelected());
	 pngjRadioButton.setEnabled(simplejRadioButton1.isSelected());
   }
 
 

/**
 * With SVG selected the two PDA sizes are disabled. Because disabling does not clear a selection,
 * a selected PDA size is first switched to medium; for example PDA plus a click on SVG leaves
 * medium selected with both PDA buttons greyed. Choosing PNG enables them again.
 */
void updateAvailableResolutions() {
	if (svgjRadioButton.isSelected()) {
		if (pda2GQRadioButton.isSelected() || pdaGQRadioButton.isSelected())
			mittelGQRadioButton.setSelected(true);
		pda2GQRadioButton.setEnabled(false);
		pdaGQRadioButton.setEnabled(false);
	} else {
		pda2GQRadioButton.setEnabled(true);
		pdaGQRadioButton.setEnabled(true);
	}
}

    private void pngjRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
    	updateAvailableResolutions();
    }

    /**
     * Default 800 stands for the medium size, since medium is the only size with no test below.
     */
    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
    	int aufloesung=800;
    	String mode="simple";
		// Mode starts as "simple" or "complete" from the report type; a PDA size below overrides
		// it.
		if(completejRadioButton.isSelected()){
			mode="complete";
		}
		boolean quer=false;
		
        // PDA sizes force mode "pda" whatever report type is selected, so no PDF or plan file is
        // written for them. The landscape PDA button gives 400 with quer true, the other PDA
        // button 200 with quer false.
        if (pdaGQRadioButton.isSelected()){
        	aufloesung=400;
        	mode="pda";
        	quer=true;
        }
        if (pda2GQRadioButton.isSelected()){
        	aufloesung=200;
        	mode="pda";
        }
        // The remaining sizes only change the resolution: einfach gives 480, hoch 1024; for
        // example complete plus hoch yields (1024, "complete", false).
        if (einfachGQRadioButton.isSelected()){
        	aufloesung=480;
        }
        if (hochGQRadioButton.isSelected()){
        	aufloesung=1024;
        }
   	// The field text is used as the directory once one has been chosen; from this button the call
   	// is never silent and passes no analysis properties.
   	String ausgabeDir=ausgabeVerzeichnisTextField.getText();
   	if("Bitte auswählen!".equals(ausgabeDir)){
   		chooseDirectoryButtonActionPerformed(evt);
   		ausgabeDir=ausgabeVerzeichnisTextField.getText();
   		if("Bitte auswählen!".equals(ausgabeDir)) return;
   	}
   	generateHTMLReport(ausgabeDir,aufloesung,mode,quer,false,svgjRadioButton.isSelected(),analysisCheckBox.isSelected(),null);
    }

	/**
	 * Shared entry for the panel and outside callers. mode "complete" or "server" adds a PDF and a
	 * plan copy, and other modes produce HTML only. silent skips showing the dialog and makes the
	 * call block until the workers finish.
	 */
	public void generateHTMLReport(String ausgabeDir, int aufloesung,
			String mode, boolean quer,boolean silent,boolean svg,boolean kueranalyse,Properties analyseProperties) {
		// Both generators are built before any thread starts; the PDF path is the output directory
		// plus the platform separator plus pdfreport.pdf, created even when the mode writes no
		// PDF.
		PDFReportGenerator pdrg=new PDFReportGenerator (qe.getQuadrillenPlan() ,new File(ausgabeDir+System.getProperties().getProperty("file.separator")+"pdfreport.pdf"),qe);
		HTMLReportGenerator htmlrg=new HTMLReportGenerator(qe ,new File(ausgabeDir) ,aufloesung,mode,quer,svg,kueranalyse);

   		// A new dialog is created on every call, silent or not, because both worker threads report
   		// progress to it; it replaces the field value.
   		pjd=new ProgressJDialog(qe.getQuadrillenPlanerDesktop(),"Erzeuge Bericht");
   		
   		// Only a visible run puts the dialog on the desktop pane, brings it to the front, selects
   		// it and raises it to the modal layer.
   		if(!silent){
   			qe.getQuadrillenPlanerDesktop().getDesktopPane().add(pjd);	
   			pjd.setVisible(true);
   			qe.getQuadrillenPlanerDesktop().getDesktopPane().moveToFront(pjd);
   			qe.getQuadrillenPlanerDesktop().getDesktopPane().setSelectedFrame(pjd);
   			pjd.setLayer(javax.swing.JLayeredPane.MODAL_LAYER);
   			pjd.repaint();
   		}
   	
   		// complete and server reports additionally contain the PDF and the plan file
   		if("complete".equals(mode)||"server".equals(mode)){
   			PdfGeneratorThread pgr=new PdfGeneratorThread(pdrg,pjd,1);
   			pgr.start();
            // When silent, the PDF must finish before the plan is saved and the HTML starts. When
            // not silent, the PDF runs alongside both steps. A failed join is only printed, and
            // the method carries on.
            if(silent){
                try{
			pgr.join();
                }catch(Exception e){e.printStackTrace();}
            }
			// The plan's file is pointed at plan.qpl in the output directory only for the
			// saveAsZIP call, then restored, so the editor keeps working with its original file
			// afterwards.
			File tempfile=qe.getQuadrillenPlan().getFile();
			qe.getQuadrillenPlan().setFile(new File(ausgabeDir+System.getProperties().getProperty("file.separator")+"plan.qpl"));
			qe.getQuadrillenPlan().saveAsZIP();
			qe.getQuadrillenPlan().setFile(tempfile);
		}
   			// The HTML worker runs in every mode and gets the same dialog, which it disposes when
   			// generation returns.
   			htg=new HTMLGeneratorThread (pjd,htmlrg,analyseProperties);
   			htg.start();
        // In silent mode the method returns only after the HTML (and, for complete and server, the
        // earlier PDF) has finished, so callers can use the output directly.
        if(silent){
            try{
        htg.join();
            }catch(Exception e){e.printStackTrace();}
        }
	}


    /**
     * Starts the chooser at the current field text and allows directories only. A missing
     * directory is created with mkdir. If that fails or throws, an error dialog is shown, but the
     * chosen path is still written into the field.
     */
    private void chooseDirectoryButtonActionPerformed(java.awt.event.ActionEvent evt) {

    	   JFileChooser jfc=new JFileChooser(ausgabeVerzeichnisTextField.getText());
       	
    	   jfc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    	   if(jfc.showDialog(this,"Als Ausgabeverzeichnis verwenden")==JFileChooser.APPROVE_OPTION){
    		   if(!jfc.getSelectedFile().exists()){
    			   try{
    				   if(!jfc.getSelectedFile().mkdir()){
    					   StandardDialoge.dateiKannNichtSchreibenDialog(jfc.getSelectedFile(),this);
    				   }
    			   }catch(Exception e){StandardDialoge.dateiKannNichtSchreibenDialog(jfc.getSelectedFile(),this);}  	
    		   }
    		   ausgabeVerzeichnisTextField.setText(jfc.getSelectedFile().getAbsolutePath());
    	   }
    }


    /**
     * The widget fields are package-private, so other classes in this package can read or set the
     * selections directly.
     */
    javax.swing.JCheckBox analysisCheckBox;
    javax.swing.JTextField ausgabeVerzeichnisTextField;
    javax.swing.JButton chooseDirectoryButton;
    javax.swing.JPanel completePanel;
    javax.swing.JRadioButton completejRadioButton;
    javax.swing.JRadioButton einfachGQRadioButton;
    javax.swing.ButtonGroup gqBttonGroup;
    javax.swing.JPanel grafiktypjPanel5;
    javax.swing.JRadioButton hochGQRadioButton;
    javax.swing.JPanel jPanel1;
    javax.swing.JPanel jPanel2;
    javax.swing.JPanel jPanel3;
    javax.swing.JPanel jPanel4;
    javax.swing.JRadioButton jRadioButton2;
    javax.swing.JRadioButton mittelGQRadioButton;
    javax.swing.JButton okButton;
    javax.swing.JRadioButton pda2GQRadioButton;
    javax.swing.JRadioButton pdaGQRadioButton;
    javax.swing.JRadioButton pngjRadioButton;
    javax.swing.JRadioButton simplejRadioButton1;
    javax.swing.ButtonGroup svgOrPNGbuttonGroup;
    javax.swing.JRadioButton svgjRadioButton;
    javax.swing.ButtonGroup typbuttonGroup;
   

}
