/*
 * Keeps a library of stored track figures (BibliotheksSpur entries in a SpurelementeBibliothek) in
 * an internal frame. It previews the selected entry on the horse currently selected in the editor,
 * inserts it into the open quadrille plan, or stores that horse's track as a new entry. The
 * constructor loads the user's library file into bibliotheken, and every list, move, delete and
 * filter action then works on the entry at selektierteBibliothek. A selection change goes through
 * valueChanged into refreshPreview, which builds a throwaway figure and ReitbahnEditorPanel
 * instead of touching the real plan. Insertions run through the editor's CommandCentral, and the
 * libraries are written back on delete, on adding a track, on iconifying and on closing.
 */
package de.lormezo.qplan.gui;

import de.lormezo.qplan.commands.CommandCentral;
import de.lormezo.qplan.commands.FigurNeuEinfuegenCommand;
import de.lormezo.qplan.commands.SpurEinfuegenCommand;
import de.lormezo.qplan.commands.TextBoxNeuCommand;
import de.lormezo.qplan.gui.tools.GuiStyles;
import de.lormezo.qplan.gui.tools.KleinTitledBorder;
import de.lormezo.qplan.model.BibliotheksSpur;
import de.lormezo.qplan.model.Figur;
import de.lormezo.qplan.model.GeradeSpurelement;
import de.lormezo.qplan.model.Pferd;
import de.lormezo.qplan.model.QuadrillenPlan;
import de.lormezo.qplan.model.Reitbahn;
import de.lormezo.qplan.model.Spur;
import de.lormezo.qplan.model.SpurelementeBibliothek;

import java.awt.geom.Point2D;
import java.io.File;
import java.util.Vector;

import javax.help.CSH;
import javax.swing.BorderFactory;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class SpurelementeBibliothekenFrame extends javax.swing.JInternalFrame
                                        implements ListSelectionListener, QPLFlexibleMenu {
	/**
	 * The editor that insertions and previews work on. updateQE sets it, and refreshPreview fills
	 * it lazily from getBestEditor when it is still null.
	 */
	QuadrillenEditor qe;
	QuadrillenPlanerDesktop qpd;
	/**
	 * The preview panel built by the last refreshPreview call that got past its early returns.
	 * valueChanged reads the preview figure from it.
	 */
	ReitbahnEditorPanel rep;
	
	/**
	 * The menus captured from jMenuBar1 in the constructor, before any register/unregister call,
	 * so that unregister can put them back.
	 */
	JMenu[] initialJMenu;

	javax.swing.JButton ausBibliothekLoeschenButton;
    javax.swing.JButton bearbeitenButton;
    javax.swing.JMenu bibliothekjMenu;
    javax.swing.JPanel buttonPanel2;
    javax.swing.JButton direktInBibliothekEinfuegenButton;
    javax.swing.JButton einfuegenButton;
    javax.swing.JButton einfuegenMitNeuerFigurButton;
    javax.swing.JMenuItem exportjMenuItem;
    javax.swing.JMenuItem importjMenuItem;
    javax.swing.JMenuBar jMenuBar1;
    javax.swing.JPanel jPanel1;
    javax.swing.JPanel jPanel2;
    javax.swing.JPanel jPanel3;
    javax.swing.JPanel jPanel4;
    javax.swing.JScrollPane jScrollPane1;
    javax.swing.JButton kippenButton;
    javax.swing.JPanel previewSpurlementPanel;
    javax.swing.JComboBox reitbahnComboBox;
    javax.swing.JLabel reitbahnGroesseLabel;
    javax.swing.JButton spurelementNachObenVerschiebenButton;
    /**
     * refreshList replaces this list with a new JList on every call, so handlers must read the
     * field each time rather than keep a reference to the list.
     */
    javax.swing.JList spurelementeList;
    javax.swing.JButton spurelementeNachUntenVerschiebenButton;
    javax.swing.JCheckBox textboxAutojCheckBox;
    javax.swing.JTextField titleTextField;
    
    /**
     * Raw Vector of SpurelementeBibliothek objects. The constructor adds at most one library, so
     * index 0 is the user's own library file.
     */
    private Vector bibliotheken;
    /**
     * Index into bibliotheken for all list, filter, import, export and edit actions. The
     * constructor sets it to 0.
     */
    private int selektierteBibliothek;

    private int selektierteReitbahn;
    
    

    public SpurelementeBibliothekenFrame(QuadrillenPlanerDesktop qpd) {
        // Without the editor license the frame is disposed and hidden right away. Every component
        // and field stays null, because nothing below runs.
        if (!qpd.getGlobalProperties().editorLicenseEnabled()) {
        	this.dispose();
        	this.setVisible(false);
        	return;
        }
    	this.qpd = qpd;
        initComponents();
        // Binds the help key and context help to the same help ID, so F1 and context help open the
        // same topic.
        qpd.helpBroker.enableHelpKey (getRootPane(), "HufschlagfigurenBibliothek", qpd.helpSet);
		CSH.setHelpIDString (this.getRootPane(), "HufschlagfigurenBibliothek");

       	// Captured here, after initComponents has filled jMenuBar1, so the snapshot holds the
       	// Bibliothek menu.
       	initialJMenu = getFlexibleMenu(); 
		
		bibliotheken = new Vector();
		
		// The library file sits in the parent directory of the configuration path, under the fixed
		// name trackbiblio.qbl.
		File eigenesDir = new File(GlobalProperties.getConfPath());
		eigenesDir = eigenesDir.getParentFile();
		File eigenesFile=new File(eigenesDir+System.getProperty("file.separator")+"trackbiblio.qbl");		
		SpurelementeBibliothek sb =  new SpurelementeBibliothek();
		// The library is added to bibliotheken only if setUrl and laden both finish without an
		// exception. Otherwise the stack trace is printed and the vector stays empty.
		try {
			sb.setUrl(eigenesFile.toURI().toURL());
			sb.laden();
			bibliotheken.add(sb);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		// If the user's file yields no tracks, a second library is loaded without a URL being set,
		// and its track vector is handed to sb. That gives the user's library a starting set of
		// tracks.
		if(sb.getSpuren().size()==0) {
			SpurelementeBibliothek sbInt = new SpurelementeBibliothek();
			sbInt.laden();
			sb.setSpuren(sbInt.getSpuren());
		}

		selektierteBibliothek = 0;
		// The combo entries are the size IDs in array order, so a size ID number doubles as its
		// combo index. Adding "Alle" last lets updateQE map ID -1 to the final entry.
		reitbahnComboBox.setModel(new javax.swing.DefaultComboBoxModel(Reitbahn.verfuegbareGroessenIds));
		reitbahnComboBox.addItem("Alle");
		// Enter in the frame triggers einfuegenButton, which inserts the selected track into the
		// current figure.
		this.getRootPane().setDefaultButton(einfuegenButton);
		
	     
	     // Brings the frame to the top of its layered pane, and refreshList then builds the first
	     // JList bound to library 0.
	     getLayeredPane().moveToFront(this);
  		refreshList();
	}

	  /**
	   * Also raises the frame whenever it is shown again, not only when it is first built.
	   */
	  @Override 
	public void setVisible(boolean v) {
		if (v==true) getLayeredPane().moveToFront(this);
		super.setVisible(v);
	}

    
    /**
     * Call this before inserting so that qe points to the desktop's selected editor. Each
     * setSelectedIndex fires the combo's action listener, which sets the size filter and rebuilds
     * the list. For example, an arena with ID 2 selects the third size entry, while ID -1 first
     * clears the selection and then picks "Alle".
     */
    public void updateQE() {
    	qe = qpd.getSelektiertenEditor();
    	this.reitbahnComboBox.setSelectedIndex(
    		qe.getReitbahnPanel().getReitbahn().getGroessenID());
    	
    	if(qe.getReitbahnPanel().getReitbahn().getGroessenID() == -1) {
    		this.reitbahnComboBox.setSelectedIndex(reitbahnComboBox.getItemCount()-1);
    	}
      	// Places the frame 100 pixels to the right of the editor at the same height, then redraws
      	// the preview for the newly chosen editor.
      	this.setLocation(qe.getLocation().x+100, qe.getLocation().y);
      	refreshPreview();
    }
    
    /**
     * Builds the menu bar, the list, the preview panel and the three button panels. Each control
     * is wired to its private handler method below.
     */
    private void initComponents() {

        jMenuBar1 = new javax.swing.JMenuBar();
        bibliothekjMenu = new javax.swing.JMenu();
        importjMenuItem = new javax.swing.JMenuItem();
        exportjMenuItem = new javax.swing.JMenuItem();
        previewSpurlementPanel = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        spurelementeList = new javax.swing.JList();
        buttonPanel2 = new javax.swing.JPanel();
        ausBibliothekLoeschenButton = new javax.swing.JButton();
        bearbeitenButton = new javax.swing.JButton();
        titleTextField = new javax.swing.JTextField();
        spurelementNachObenVerschiebenButton = new javax.swing.JButton();
        spurelementeNachUntenVerschiebenButton = new javax.swing.JButton();
        reitbahnGroesseLabel = new javax.swing.JLabel();
        kippenButton = new javax.swing.JButton();
        jPanel1 = new javax.swing.JPanel();
        reitbahnComboBox = new javax.swing.JComboBox();
        jPanel2 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        einfuegenMitNeuerFigurButton = new javax.swing.JButton();
        einfuegenButton = new javax.swing.JButton();
        textboxAutojCheckBox = new javax.swing.JCheckBox();
        jPanel4 = new javax.swing.JPanel();
        direktInBibliothekEinfuegenButton = new javax.swing.JButton();

        bibliothekjMenu.setText("Bibliothek");

        importjMenuItem.setText("Importieren...");
        importjMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                importjMenuItemActionPerformed(evt);
            }
        });

        bibliothekjMenu.add(importjMenuItem);

        exportjMenuItem.setText("Exportieren...");
        exportjMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exportjMenuItemActionPerformed(evt);
            }
        });

        bibliothekjMenu.add(exportjMenuItem);

        jMenuBar1.add(bibliothekjMenu);

        setIconifiable(true);
        setResizable(true);
        setTitle("Hufschlagfiguren Bibliothek");
        setFrameIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/spurelementebiblio.gif")));
        setPreferredSize(new java.awt.Dimension(600, 300));
        // Focus changes and internal-frame events all funnel into refreshPreview. Activation and
        // deactivation also hand the menu to the desktop and take it back.
        addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                formFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                formFocusLost(evt);
            }
        });
        addInternalFrameListener(new javax.swing.event.InternalFrameListener() {
            public void internalFrameActivated(javax.swing.event.InternalFrameEvent evt) {
                formInternalFrameActivated(evt);
            }
            public void internalFrameClosed(javax.swing.event.InternalFrameEvent evt) {
                formInternalFrameClosed(evt);
            }
            public void internalFrameClosing(javax.swing.event.InternalFrameEvent evt) {
            }
            public void internalFrameDeactivated(javax.swing.event.InternalFrameEvent evt) {
                formInternalFrameDeactivated(evt);
            }
            public void internalFrameDeiconified(javax.swing.event.InternalFrameEvent evt) {
                formInternalFrameDeiconified(evt);
            }
            public void internalFrameIconified(javax.swing.event.InternalFrameEvent evt) {
                formInternalFrameIconified(evt);
            }
            public void internalFrameOpened(javax.swing.event.InternalFrameEvent evt) {
            }
        });
        getContentPane().setLayout(new java.awt.GridBagLayout());

        previewSpurlementPanel.setBackground(new java.awt.Color(255, 255, 255));
        KleinTitledBorder kleinTitledBorder4 = new KleinTitledBorder();
      kleinTitledBorder4.setTitle("Vorschau");
        previewSpurlementPanel.setBorder(kleinTitledBorder4);
        previewSpurlementPanel.setDoubleBuffered(false);
        previewSpurlementPanel.setFocusable(false);
        previewSpurlementPanel.setMinimumSize(new java.awt.Dimension(200, 400));
        previewSpurlementPanel.setPreferredSize(new java.awt.Dimension(200, 400));
        previewSpurlementPanel.setLayout(new java.awt.GridLayout(1, 1));

        // In the content pane the list fills column 0 and the preview fills column 1, each
        // spanning three rows. Columns 2 and 3 hold the arena filter in row 0, the edit panel in
        // row 1 and the insert panel in row 2.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        getContentPane().add(previewSpurlementPanel, gridBagConstraints);

        KleinTitledBorder kleinTitledBorder3 = new KleinTitledBorder();
         kleinTitledBorder3.setTitle("Verf\u00fcgbare Hufschlagfiguren");
        jScrollPane1.setBorder(kleinTitledBorder3);
        jScrollPane1.setToolTipText("Klicken um Spurelement auszuw\u00e4hlen.");
        jScrollPane1.setMinimumSize(new java.awt.Dimension(250, 46));
        jScrollPane1.setPreferredSize(new java.awt.Dimension(250, 300));
        // Single selection means getSelectedValue and getSelectedIndex always refer to exactly one
        // entry, or to none.
        spurelementeList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        spurelementeList.setToolTipText("W\u00e4hlen Sie hier ein Spurelement aus.");
        // These list settings apply only to this first JList. refreshList replaces it with a new
        // list that keeps the selection mode but not this tooltip or preferred size.
        spurelementeList.setPreferredSize(new java.awt.Dimension(300, 400));
        jScrollPane1.setViewportView(spurelementeList);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.4;
        gridBagConstraints.weighty = 1.0;
        getContentPane().add(jScrollPane1, gridBagConstraints);

        KleinTitledBorder kleinTitledBorder = new KleinTitledBorder();
        kleinTitledBorder.setTitle("Spurelement bearbeiten");
        buttonPanel2.setBorder(kleinTitledBorder);
        buttonPanel2.setLayout(new java.awt.GridBagLayout());

        ausBibliothekLoeschenButton.setFont(GuiStyles.buttonKleinFont);
        ausBibliothekLoeschenButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/general/Delete16.gif")));
        ausBibliothekLoeschenButton.setText("L\u00f6schen");
        ausBibliothekLoeschenButton.setToolTipText("Element l\u00f6schen");
        ausBibliothekLoeschenButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
        ausBibliothekLoeschenButton.setMaximumSize(new java.awt.Dimension(3000, 3000));
        ausBibliothekLoeschenButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ausBibliothekLoeschenButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        buttonPanel2.add(ausBibliothekLoeschenButton, gridBagConstraints);

        bearbeitenButton.setFont(GuiStyles.buttonKleinFont);
        bearbeitenButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/general/Preferences16.gif")));
        bearbeitenButton.setText("Bearbeiten...");
        bearbeitenButton.setToolTipText("Name und Reitbahngr\u00f6sse des Spurelements bearbeiten");
        bearbeitenButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bearbeitenButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        buttonPanel2.add(bearbeitenButton, gridBagConstraints);

        titleTextField.setColumns(50);
        // Not editable by the user. valueChanged fills it with the selected entry's text, and the
        // insert handlers use that text as the text box label and as the track name.
        titleTextField.setEditable(false);
        titleTextField.setFont(GuiStyles.eingabeFont);
        titleTextField.setText("Name der neuen Hufschlagfigur");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 2.0;
        buttonPanel2.add(titleTextField, gridBagConstraints);

        spurelementNachObenVerschiebenButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/navigation/Up16.gif")));
        spurelementNachObenVerschiebenButton.setToolTipText("Ausgew\u00e4hltes Spurelement in der Reihenfolge eins h\u00f6her");
        spurelementNachObenVerschiebenButton.setMaximumSize(new java.awt.Dimension(23, 23));
        spurelementNachObenVerschiebenButton.setMinimumSize(new java.awt.Dimension(23, 23));
        spurelementNachObenVerschiebenButton.setPreferredSize(new java.awt.Dimension(23, 23));
        spurelementNachObenVerschiebenButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                spurelementNachObenVerschiebenButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        buttonPanel2.add(spurelementNachObenVerschiebenButton, gridBagConstraints);

        spurelementeNachUntenVerschiebenButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/navigation/Down16.gif")));
        spurelementeNachUntenVerschiebenButton.setToolTipText("Ausgew\u00e4hltes Spurelement in der Reihenfolge eins niedriger");
        spurelementeNachUntenVerschiebenButton.setMaximumSize(new java.awt.Dimension(23, 23));
        spurelementeNachUntenVerschiebenButton.setMinimumSize(new java.awt.Dimension(23, 23));
        spurelementeNachUntenVerschiebenButton.setPreferredSize(new java.awt.Dimension(23, 23));
        spurelementeNachUntenVerschiebenButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                spurelementeNachUntenVerschiebenButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        buttonPanel2.add(spurelementeNachUntenVerschiebenButton, gridBagConstraints);

        reitbahnGroesseLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        reitbahnGroesseLabel.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        buttonPanel2.add(reitbahnGroesseLabel, gridBagConstraints);

        kippenButton.setFont(GuiStyles.buttonKleinFont);
        kippenButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/kippen.gif")));
        kippenButton.setText("Kippen");
        kippenButton.setToolTipText("Spur kippen");
        kippenButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        kippenButton.setMaximumSize(new java.awt.Dimension(100, 32));
        kippenButton.setMinimumSize(new java.awt.Dimension(80, 32));
        kippenButton.setPreferredSize(new java.awt.Dimension(80, 32));
        kippenButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                kippenButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        buttonPanel2.add(kippenButton, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        getContentPane().add(buttonPanel2, gridBagConstraints);

        KleinTitledBorder kleinTitledBorder2 = new KleinTitledBorder();
        kleinTitledBorder2.setTitle("Reitbahn");
        jPanel1.setBorder(kleinTitledBorder2);
        jPanel1.setLayout(new java.awt.GridBagLayout());

        reitbahnComboBox.setFont(GuiStyles.eingabeFont);
        reitbahnComboBox.setToolTipText("Reitbahngr\u00f6sse als Filter f\u00fcr die Liste ausw\u00e4hlen.");
        reitbahnComboBox.setDoubleBuffered(true);
        // Every selection change of the combo reapplies the size filter to the selected library.
        reitbahnComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                reitbahnComboBoxActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanel1.add(reitbahnComboBox, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        getContentPane().add(jPanel1, gridBagConstraints);

        jPanel2.setLayout(new java.awt.GridBagLayout());

        KleinTitledBorder kleinTitledBorder1 = new KleinTitledBorder();
        kleinTitledBorder1.setTitle("In den Quadrillenplan...");
        jPanel3.setBorder(kleinTitledBorder1);
        jPanel3.setLayout(new java.awt.GridBagLayout());

        einfuegenMitNeuerFigurButton.setFont(GuiStyles.buttonKleinFont);
        einfuegenMitNeuerFigurButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/general/New16.gif")));
        einfuegenMitNeuerFigurButton.setMnemonic('f');
        // An HTML label, used to bold one word inside a single unwrapped line.
        einfuegenMitNeuerFigurButton.setText("<html><nobr>einf\u00fcgen als <b>neue</b> Figur</nobr></html>\n");
        einfuegenMitNeuerFigurButton.setToolTipText("Ausgew\u00e4hltes Spurelement in den Plan, in einer neuen Figur einf\u00fcgen.");
        einfuegenMitNeuerFigurButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                einfuegenMitNeuerFigurButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTHEAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 3, 5);
        jPanel3.add(einfuegenMitNeuerFigurButton, gridBagConstraints);

        einfuegenButton.setFont(GuiStyles.buttonKleinFont);
        einfuegenButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/general/Import16.gif")));
        einfuegenButton.setText("<html><nobr>einf\u00fcgen in <b>diese</b> Figur</nobr></html>\n");
        einfuegenButton.setToolTipText("Ausgew\u00e4hltes Spurelement in die aktuelle Figur einf\u00fcgen.");
        einfuegenButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                einfuegenButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTHEAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(2, 0, 3, 5);
        jPanel3.add(einfuegenButton, gridBagConstraints);

        // When checked, einfuegenButtonActionPerformed first adds a text box holding
        // titleTextField's text, then inserts the track.
        textboxAutojCheckBox.setFont(GuiStyles.labelKleinFont);
        textboxAutojCheckBox.setText("Textbox mit Bezeichnung einf\u00fcgen");
        textboxAutojCheckBox.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        textboxAutojCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel3.add(textboxAutojCheckBox, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTH;
        jPanel2.add(jPanel3, gridBagConstraints);

        KleinTitledBorder kleinTitledBorder5 = new KleinTitledBorder();
        kleinTitledBorder5.setTitle("Aktuelle Spur des Quadrillenplans...");
        jPanel4.setBorder(kleinTitledBorder5);
        jPanel4.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        direktInBibliothekEinfuegenButton.setFont(GuiStyles.buttonKleinFont);
        direktInBibliothekEinfuegenButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/general/Export16.gif")));
        direktInBibliothekEinfuegenButton.setText("als neue Hufschlagfigur importieren");
        direktInBibliothekEinfuegenButton.setToolTipText("Ausgew\u00e4hlte Spur als neues Spurelement in die Bibliothek importieren.");
        direktInBibliothekEinfuegenButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                direktInBibliothekEinfuegenButtonActionPerformed(evt);
            }
        });

        jPanel4.add(direktInBibliothekEinfuegenButton);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanel2.add(jPanel4, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        getContentPane().add(jPanel2, gridBagConstraints);

        // Centres the 780 by 428 frame on the screen. On a 1920 by 1080 screen this gives x =
        // (1920-780)/2 = 570 and y = (1080-428)/2 = 326.
        java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        setBounds((screenSize.width-780)/2, (screenSize.height-428)/2, 780, 428);
    }

/**
 * Pairs with the registerMenu call on activation, so the desktop shows this frame's menus only
 * while the frame is active.
 */
private void formInternalFrameDeactivated(javax.swing.event.InternalFrameEvent evt) {
    qpd.unregisterMenu(this);
}

/**
 * Writes the selected library to the chosen file. Cancelling the dialog leaves everything
 * unchanged.
 */
private void exportjMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
    JFileChooser jfc = new JFileChooser();
	jfc.setDialogTitle("Hufschlagfiguren Bibliothek exportieren");
	jfc.setDialogType(JFileChooser.SAVE_DIALOG);
	if (jfc.showDialog(this,"Exportieren") == JFileChooser.APPROVE_OPTION) {
		((SpurelementeBibliothek) bibliotheken.get(selektierteBibliothek)).speichern(jfc.getSelectedFile());
	}
}

/**
 * Merges the chosen file into the selected library through importieren. The list shows the result
 * only after the next refreshList.
 */
private void importjMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
    JFileChooser jfc = new JFileChooser();
	jfc.setDialogTitle("Hufschlagfiguren Bibliothek importieren");
	jfc.setDialogType(JFileChooser.OPEN_DIALOG);
	if (jfc.showDialog(this,"Importieren") == JFileChooser.APPROVE_OPTION) {
		((SpurelementeBibliothek) bibliotheken.get(selektierteBibliothek)).importieren(jfc.getSelectedFile());
	}
}

/**
 * Exceptions from setIcon(false) are swallowed, so the preview is still redrawn after
 * deiconifying.
 */
private void formInternalFrameDeiconified(javax.swing.event.InternalFrameEvent evt) {
	try {setIcon(false);} catch (Exception e) {}
	refreshPreview();
	refreshPreview();
}

/**
 * Redraws the preview and registers the menus with the desktop. formInternalFrameDeactivated
 * removes them again.
 */
private void formInternalFrameActivated(javax.swing.event.InternalFrameEvent evt) {
	refreshPreview();
	refreshPreview();

	qpd.registerMenu(this); 
}

private void formFocusGained(java.awt.event.FocusEvent evt) {
	refreshPreview();
	refreshPreview();
}

private void formFocusLost(java.awt.event.FocusEvent evt) {
	refreshPreview();
	refreshPreview();
}

/**
 * Needs qe set and a horse selected, otherwise the first line throws a NullPointerException. The
 * horse's number is remembered before the new figure is created, and the horse with that number is
 * then reselected in the figure the panel now shows. The normal insert then runs on that horse.
 */
private void einfuegenMitNeuerFigurButtonActionPerformed(java.awt.event.ActionEvent evt) {
	
    int pferdeNummer = qe.getReitbahnPanel().getSelektiertesPferd().getNummer();
    
    qe.getCommandCentral().execute(new FigurNeuEinfuegenCommand(qe.getQuadrillenPlan(),
    	qe.getReitbahnPanel().getSituation(),
    	qe.getReitbahnPanel()));
    
    qe.getReitbahnPanel().setSelektiertesPferd(qe.getReitbahnPanel().getFigur().getPferdMitNummer(pferdeNummer));
    
    einfuegenButtonActionPerformed(evt);
}

/**
 * The list may be filtered, so the neighbour is taken from the list model and its real position
 * from the full track vector. Example: vector [A,B,C,D] with the list showing [A,C] and A
 * selected. C sits at index 2, removing A gives [B,C,D], and inserting at 2 gives [B,C,A,D], so A
 * now follows C.
 */
private void spurelementeNachUntenVerschiebenButtonActionPerformed(java.awt.event.ActionEvent evt) {
		BibliotheksSpur toBeMoved = (BibliotheksSpur)spurelementeList.getSelectedValue();
		int alterIndex = spurelementeList.getSelectedIndex();
		int neuerIndex = 0;
		SpurelementeBibliothek sb = (SpurelementeBibliothek) bibliotheken.get(selektierteBibliothek); 
		if (toBeMoved != null && alterIndex+1 < sb.getSize()) {
			BibliotheksSpur toBeInsertedAfter = 
				(BibliotheksSpur)(spurelementeList.getModel().getElementAt(alterIndex+1));
			neuerIndex = sb.getSpuren().indexOf(toBeInsertedAfter);
			
			// Removing first shifts the neighbour one place left, which is why inserting at the
			// neighbour's old index puts the element just after it.
			sb.getSpuren().remove(toBeMoved);
			sb.getSpuren().insertElementAt(toBeMoved,neuerIndex);
			// setSelectedValue looks the element up by value, and refreshList then carries the
			// selection over by index.
			spurelementeList.setSelectedValue(toBeMoved,true);
		}
		this.refreshList();
}

/**
 * Mirror of the move-down case. Example: vector [A,B,C,D] with the list showing [B,D] and D
 * selected. B sits at index 1, removing D gives [A,B,C], and inserting at 1 gives [A,D,B,C], so D
 * now precedes B. The neighbour lies before the moved element, so the removal does not shift it.
 */
private void spurelementNachObenVerschiebenButtonActionPerformed(java.awt.event.ActionEvent evt) {
		BibliotheksSpur toBeMoved = (BibliotheksSpur)spurelementeList.getSelectedValue();
		int alterIndex = spurelementeList.getSelectedIndex();
		int neuerIndex = 0;
		if (toBeMoved != null && alterIndex > 0) {
			SpurelementeBibliothek sb = (SpurelementeBibliothek) bibliotheken.get(selektierteBibliothek); 
			BibliotheksSpur toBeInsertedBefore = 
				(BibliotheksSpur)(spurelementeList.getModel().getElementAt(alterIndex-1));
			neuerIndex = sb.getSpuren().indexOf(toBeInsertedBefore);
			
			sb.getSpuren().remove(toBeMoved);
			sb.getSpuren().insertElementAt(toBeMoved,neuerIndex);
			spurelementeList.setSelectedValue(toBeMoved,true);
		}
		this.refreshList();
}

/**
 * Passes the chosen size ID, or "Alle", as a string to the library's filter, then rebuilds the
 * list so it shows only matching entries. The value is null while the combo has no selection.
 */
private void reitbahnComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
	((SpurelementeBibliothek) bibliotheken.get(selektierteBibliothek)).setGroessenIDFilter(
	(String)this.reitbahnComboBox.getSelectedItem());
	this.refreshList();
}

/**
 * Flips the library entry itself rather than a preview copy, so the change is kept in the library
 * and is saved with it. Requires a selected entry.
 */
private void kippenButtonActionPerformed(java.awt.event.ActionEvent evt) {
	((Spur)spurelementeList.getSelectedValue()).kippen();
	refreshPreview();
}

/**
 * isApproved is read right after setVisible returns, which assumes the dialog blocks until closed.
 * The list is rebuilt only when the edit was approved, and saving is left to iconify or close.
 */
private void bearbeitenButtonActionPerformed(java.awt.event.ActionEvent evt) {
	BearbeiteBibliotheksSpurelementDialog bbsd = new BearbeiteBibliotheksSpurelementDialog(qpd,
		(BibliotheksSpur)spurelementeList.getModel().getElementAt(spurelementeList.getSelectedIndex()));
		bbsd.setVisible(true);
	if (bbsd.isApproved()) {
		this.refreshList();
	}
}

/**
 * Removes the entry selected in the possibly filtered list from the full vector by object
 * identity. Clearing the selection first makes refreshList restore index -1, which leaves nothing
 * selected. The library is saved at once. Requires a selection, since index -1 is not a valid
 * model index.
 */
private void ausBibliothekLoeschenButtonActionPerformed(java.awt.event.ActionEvent evt) {
	((SpurelementeBibliothek) bibliotheken.get(selektierteBibliothek)).getSpuren().remove(
	(BibliotheksSpur)spurelementeList.getModel().getElementAt(spurelementeList.getSelectedIndex()));
	spurelementeList.setSelectedIndex(-1);
	refreshList();
	((SpurelementeBibliothek) bibliotheken.get(selektierteBibliothek)).speichern();
}

/**
 * Iconifying this frame must not change whether the editor is maximized, so the editor's state is
 * read before and set again afterwards. Any exception, including a null qe, is swallowed, and
 * every library is still saved.
 */
private void formInternalFrameIconified(javax.swing.event.InternalFrameEvent evt) {
	try {
		boolean remmax = qe.isMaximum();
		setIcon(true);
		qe.setMaximum(remmax);
	} 
	catch (Exception e) {}
	for (int i=0;i<bibliotheken.size();i++) {
		((SpurelementeBibliothek)bibliotheken.get(i)).speichern();
	}
}

/**
 * Closing writes every library in bibliotheken back through its own speichern.
 */
private void formInternalFrameClosed(javax.swing.event.InternalFrameEvent evt) {
	for (int i=0;i<bibliotheken.size();i++) {
		((SpurelementeBibliothek)bibliotheken.get(i)).speichern();
	}
}

/**
 * Requires qe set, and does nothing without a selected horse or a selected list entry. The
 * optional text box is created through the command central before the track is inserted.
 */
private void einfuegenButtonActionPerformed(java.awt.event.ActionEvent evt) {
    Pferd mypferd = qe.getReitbahnPanel().getSelektiertesPferd();
    if (mypferd == null || spurelementeList.getSelectedIndex() < 0) return;
    CommandCentral cc = qe.getCommandCentral();
  
    if (textboxAutojCheckBox.isSelected()) {
		TextBoxNeuCommand tbnc = new TextBoxNeuCommand (qe.getReitbahnPanel().getFigur(),
			qe.getReitbahnPanel(), titleTextField.getText());	
		cc.execute(tbnc);
    }

    // The library entry itself, not a copy, is placed in the static copyPasteSpur slot and pointed
    // at the target horse. SpurEinfuegenCommand then takes it from that slot for the horse's
    // track.
    CommandCentral.copyPasteSpur = 
    	(Spur) spurelementeList.getModel().getElementAt(spurelementeList.getSelectedIndex());
    CommandCentral.copyPasteSpur.setPferd(mypferd);
    SpurEinfuegenCommand sec = 
    	new SpurEinfuegenCommand(mypferd.getSpur(),cc);
    cc.execute(sec);
    // Runs neuBerechnen once per element plus one, and the count is read after the insertion. For
    // example, a track that now has 3 elements is recalculated 4 times.
    for (int i=0;i<mypferd.getSpur().getSpurelemente().size()+1;i++) {
        
     	mypferd.getSpur().neuBerechnen();
    }
        
    // After the horse's own track, all tracks of the plan are recalculated, then the arena and the
    // tabs are redrawn with the new state.
    qe.getQuadrillenPlan().alleSpurenNeuBerechnen();
    qe.repaintReitbahn();
    qe.refreshTabbedPane();

}

/**
 * Builds a library entry from the selected horse's track and, unless the arena's GroessenID is -1,
 * tags it with the size ID string found at that index. The dialog then lets the user set the name
 * and size.
 */
private void direktInBibliothekEinfuegenButtonActionPerformed(java.awt.event.ActionEvent evt) {
		
		Pferd mypferd = qe.getReitbahnPanel().getSelektiertesPferd();
		BibliotheksSpur neubibliothekspur = new BibliotheksSpur(mypferd);
		qe.getReitbahnPanel().getReitbahn();
		int groessenIndex = qe.getReitbahnPanel().getReitbahn().getGroessenID();
		if (groessenIndex != -1) {
			String groessenID = 
				Reitbahn.verfuegbareGroessenIds[groessenIndex];
			neubibliothekspur.setReitbahnGroesseId(groessenID); 
		}
		
		// The track is copied under the current title text, and the title is then overwritten with
		// "Neues Spurelement" so the dialog opens with that default.
		neubibliothekspur.spurEinfuegen(mypferd.getSpur(),titleTextField.getText());		
		neubibliothekspur.setTitel("Neues Spurelement");
		BearbeiteBibliotheksSpurelementDialog bbsd = new BearbeiteBibliotheksSpurelementDialog(qpd,neubibliothekspur);
		bbsd.setVisible(true);
		// Only an approved entry is appended to the end of the selected library and saved at once.
		// The list is rebuilt in either case.
		if (bbsd.isApproved()) {
			((SpurelementeBibliothek) bibliotheken.get(selektierteBibliothek)).getSpuren().add(neubibliothekspur);
			((SpurelementeBibliothek) bibliotheken.get(selektierteBibliothek)).speichern();
			spurelementeList.setSelectedIndex(-1);
		}
		this.refreshList();
}

    /**
     * Rebuilds the list from the selected library instead of updating it in place. The listener
     * moves from the old list to the new one, so only the visible list notifies this frame. The
     * old selection index is restored only if it still fits: index 5 with 3 visible entries
     * selects nothing, and -1 clears the selection. Setting the selection fires valueChanged,
     * which redraws the preview.
     */
    public void refreshList() {
        int remindex = spurelementeList.getSelectedIndex();
        spurelementeList.removeListSelectionListener(this);
        spurelementeList = new javax.swing.JList(((SpurelementeBibliothek) bibliotheken.get(selektierteBibliothek)));
        spurelementeList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        spurelementeList.addListSelectionListener(this);
        jScrollPane1.setViewportView(spurelementeList);
        jScrollPane1.revalidate();
        spurelementeList.revalidate();
        spurelementeList.repaint();
        if (spurelementeList.getModel().getSize() > remindex) spurelementeList.setSelectedIndex(remindex);
    }
    
    /**
     * Returns without drawing when there is no editor, no selected entry or no selected horse, and
     * leaves the old preview in place.
     */
    public void refreshPreview() {
        if (qe == null) {
            qe = qpd.getBestEditor();
            if (qe == null) return;
        }
        
	if (spurelementeList.getSelectedValue() == null ||
		qe.getReitbahnPanel().getSelektiertesPferd() == null) return;
		   
		
		// A throwaway figure in a new plan with the real plan's arena and level, so recalculating
		// the preview never changes the editor's plan.
		Figur myFigur = new Figur(new QuadrillenPlan(qe.getQuadrillenPlan().getReitbahn(),qe.getQuadrillenPlan().getReiterlichesNiveau()));

		// The clone gets its own copy of the head point and a clone of the selected track, not the
		// objects of the real horse or of the library.
		Pferd myPferd = qe.getReitbahnPanel().getSelektiertesPferd().clone(myFigur);
		
		myPferd.setKopfPunkt(
			(Point2D.Double)qe.getReitbahnPanel().getSelektiertesPferd().getKopfPunkt().clone());
		
	myPferd.setSpur(
			 (Spur) ((Spur) spurelementeList.getSelectedValue()).clone());			

		
		// The cloned track is pointed at the preview horse, so recalculation works from that
		// horse's position.
		myPferd.getSpur().setPferd(myPferd);		
		myPferd.setPure(qe.getReitbahnPanel().getSelektiertesPferd().getPure());	
		
		myFigur.addPferd(myPferd);
		
		
		myPferd.setSelektiert(true);
		// The first pass must come before the first element is cast, and that element has to be a
		// GeradeSpurelement or the cast throws. Its start point and heading are set to the real
		// horse's head point and angle, so the preview starts where the horse stands.
		myPferd.getSpur().neuBerechnen();
 		
		((GeradeSpurelement) myPferd.getSpur().getSpurelement(0)).setExpliziterStartpunkt((Point2D.Double)qe.getReitbahnPanel().getSelektiertesPferd().getKopfPunkt().clone());
		((GeradeSpurelement) myPferd.getSpur().getSpurelement(0)).setRichtung(qe.getReitbahnPanel().getSelektiertesPferd().getRichtungsWinkel());
		myPferd.getSpur().neuBerechnen();
		
		myFigur.getQuadrillenPlan().alleSpurenNeuBerechnen();
		myPferd.getSpur().getSpurEndPunkt();

		// Aligns the preview horse with its recalculated track and updates its croup point to
		// match.
		myPferd.normalisiereNachSpur();
		myPferd.updateKruppenPunkt();
		
		// A new panel is built on every call and stored in rep, which valueChanged then inspects.
		rep = new ReitbahnEditorPanel(myFigur, qe);
		rep.setSelektiertesPferd(myPferd);  
		
		// Recalculates the track once per element before the panel is swapped into the preview
		// area.
		for (int i=0;i<myPferd.getSpur().getSpurelemente().size();i++) {
			myPferd.getSpur().neuBerechnen();
		}
		
		previewSpurlementPanel.removeAll();
		previewSpurlementPanel.add(rep);
		// Preview mode and editable=false make the panel display the arena without accepting
		// edits.
		rep.setPreviewMode(true);
		rep.setEditable(false);
		rep.revalidate();    
		rep.repaint();
		// Shows the arena size ID stored with the selected library entry next to the edit buttons.
		this.reitbahnGroesseLabel.setText(
			((BibliotheksSpur)spurelementeList.getSelectedValue()).getReitbahnGroesseId());

		 	
    }

    /**
     * Gives callers the live vector, not a copy, so changes made through it affect this frame.
     */
    public Vector getBibliotheken() {
        return bibliotheken;
    }

    public void setBibliotheken(Vector bibliotheken) {
        this.bibliotheken = bibliotheken;
    }

    public int getSelektierteBibliothek() {
        return selektierteBibliothek;
    }

    public void setSelektierteBibliothek(int selektierteBibliothek) {
        this.selektierteBibliothek = selektierteBibliothek;
    }
    
    /**
     * Redraws the preview and computes warnings on the preview figure. If any horse leaves the
     * track, the preview horse's track is flipped and the preview is rebuilt. rep holds the panel
     * of the last preview that got past the early returns, so when refreshPreview returns early
     * the check runs on that older figure.
     */
    public void valueChanged(ListSelectionEvent listSelectionEvent) {
		refreshPreview();
		if (rep != null) {
			Figur myFigur = rep.getSituation();
			Pferd myPferd = (Pferd)myFigur.getPferde().get(0);
			try {
				myFigur.warnungenBerechnen(1);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			if (myFigur.getAnzahlHufschlagVerlassenderPferde() > 0) {
				myPferd.getSpur().kippen();
			}
		}
        refreshPreview();		
        // the selection is cleared e.g. after deleting an element
        if (spurelementeList.getSelectedValue() != null) {
            titleTextField.setText(spurelementeList.getSelectedValue().toString());
        }
	}

	public int getSelektierteReitbahn() {
		return selektierteReitbahn;
	}

	public void setSelektierteReitbahn(int selektierteReitbahn) {
		this.selektierteReitbahn = selektierteReitbahn;
	}

	/**
	 * Copies the menus currently in jMenuBar1 into a new array in bar order. The array is empty
	 * when the bar has no menus.
	 */
	public JMenu[] getFlexibleMenu() {
	     JMenu[] retval = new JMenu[jMenuBar1.getMenuCount()];
	 	   	for( int i=0; i< jMenuBar1.getMenuCount(); i++)
	 	   	    retval[i] = jMenuBar1.getMenu(i);
	 	   	
	 	   return retval;
	}
	

   
	/**
	 * Hides the frame's own menu bar, so only the desktop's menu bar remains visible.
	 */
	public void register() {
		         jMenuBar1.setVisible(false);
	}

	/**
	 * Re-adds each captured menu to the bar, in the captured order. A Swing component has only one
	 * parent, so a menu placed in another container meanwhile moves back here, while the bar
	 * itself stays hidden.
	 */
	public void unregister() {
		 	   jMenuBar1.setVisible(false);
		 	   
			 for( int i=0; i< initialJMenu.length; i++)
	            	 jMenuBar1.add(initialJMenu[i]);
	}

	

}
