/*
 * Swing panel that edits the track of one horse. A grid of buttons appends new track elements, a
 * tab pane placed on the left shows one panel per track element, a data box shows length and ideal
 * duration, and a popup copies, cuts or pastes the whole track. Edits run either through
 * EditorCommands helpers or through commands executed by the editor's CommandCentral, and
 * afterwards refresh rebuilds or updates the tabs from the horse's track. Selection flows both
 * ways: refresh picks the tab that matches the element selected in ReitbahnEditorPanel, and
 * stateChanged writes the chosen tab back into the elements' selected flags and repaints the
 * arena. A horse that has a lead horse is read-only and shows only a single shadow tab.
 */
package de.lormezo.qplan.gui;

import de.lormezo.qplan.commands.CommandCentral;
import de.lormezo.qplan.commands.GeradeEinfuegenCommand;
import de.lormezo.qplan.commands.SpurEinfuegenCommand;
import de.lormezo.qplan.commands.SpurKippenCommand;
import de.lormezo.qplan.commands.SpurKopierenCommand;
import de.lormezo.qplan.commands.SpurLoeschenCommand;
import de.lormezo.qplan.gui.tools.GuiStyles;
import de.lormezo.qplan.model.FormationenDeklarator;
import de.lormezo.qplan.model.Pferd;
import de.lormezo.qplan.model.Spurelement;

import java.awt.Color;

import javax.help.CSH;
import javax.swing.event.ChangeListener;

/**
 * Listens only to its own tab pane: the constructor registers this object on
 * spurelementeTabbedPane, so every selection change there, including those caused by refresh,
 * reaches stateChanged.
 */
public class SpurJPanel extends javax.swing.JPanel implements ChangeListener {

  /**
   * The horse whose track is shown. It is set once in the constructor and read by every button
   * handler, by refresh and by stateChanged.
   */
  private Pferd pferd;
  /**
   * Arena editor that holds the current horse and element selection and gives access to the
   * quadrille editor and its CommandCentral. refresh reads its selection and can install an
   * element's popup menu on it.
   */
  private ReitbahnEditorPanel reitbahnPanel;
  /**
   * Popup for the whole track with copy, cut and paste entries, installed on this panel itself; it
   * begins with a separator before the three items.
   */
  private javax.swing.JPopupMenu jPopupMenu;
  private javax.swing.JLabel differenzLabel;
  private javax.swing.JLabel differenzSLabel;
  private javax.swing.JTextField idealDauerDifferenzTextField;
  private javax.swing.JTextField idealDauerTextField;
  private javax.swing.JLabel jLabel1;
  private javax.swing.JLabel jLabel10;
  private javax.swing.JLabel jLabel6;
  private javax.swing.JPanel jPanel1;
  private javax.swing.JPanel jPanel2;
  private javax.swing.JSeparator jSeparator1;
  private javax.swing.JLabel laengeLabel;
  private javax.swing.JTextField laengeTextField;
  private javax.swing.JLabel linkeHandLabel;
  private javax.swing.JButton neuGanzLinksButton1;
  private javax.swing.JButton neuGanzRechtsButton2;
  private javax.swing.JButton neuGeradeButton;
  private javax.swing.JButton neuHHWLinksButton;
  private javax.swing.JButton neuHHWRechtsButton1;
  private javax.swing.JButton neuVHWLinksButton;
  private javax.swing.JButton neuVHWRechtsButton;
  private javax.swing.JButton neuViertelLinksButton;
  private javax.swing.JButton neuViertelRechtsButton;
  private javax.swing.JButton neuZirkelLinksButton3;
  private javax.swing.JButton neuZirkelRechtsButton4;
  private javax.swing.JPanel neuesSpurelementPanel;
  private javax.swing.JLabel rechteHandLabel;
  private javax.swing.JMenuItem spurAusschneidenMenuItem1;
  private javax.swing.JButton spurBibliothekOeffnenButton;
  private javax.swing.JMenuItem spurEinfuegenMenuItem2;
  private javax.swing.JButton spurKippenButton;
  private javax.swing.JMenuItem spurKopierenMenuItem;
  private javax.swing.JTabbedPane spurelementeTabbedPane;
  /**
   * True when the horse has no lead horse. It is computed in the constructor and again at the
   * start of every refresh, so isEditable reports the state seen by the last of these calls.
   */
  private boolean editable;

  /**
   * The reference to the arena editor is stored before initComponents, but no handler can fire
   * during construction, so the order matters only for pferd and the listener below. The
   * constructor does not fill the tabs; the pane stays empty until refresh is called.
   */
  public SpurJPanel( Pferd pferd, ReitbahnEditorPanel rpanel ) {
    super();
    reitbahnPanel = rpanel;
    
    initComponents();
    // Both hind-hand turn buttons are built and laid out by initComponents but hidden at once, so
    // their handlers run only if some caller makes the buttons visible again.
    neuHHWLinksButton.setVisible(false);
    neuHHWRechtsButton1.setVisible(false);
    // Registers the JavaHelp context-sensitive help ID for this panel.
    CSH.setHelpIDString(this,"SpurPanel");
   
    this.pferd = pferd;
    // The listener is added only after pferd is assigned, because stateChanged reads
    // pferd.getSpur() as soon as the tab selection changes.
    spurelementeTabbedPane.addChangeListener(this);
    
    editable = pferd.getLeitPferd()==null;
  }

  /**
   * Brings the whole panel in line with the model. It updates the value fields, enables or
   * disables the editing controls, then either rebuilds or refreshes the element tabs and selects
   * the tab for the element selected in the arena. Finally it recomputes the ideal duration and
   * the difference to the figure, and colours that difference by how far it strays. Call it after
   * every change to the track; the button handlers here do so themselves.
   */
  public void refresh() {
    int selektierterIndex = 0;
    refreshValues();
    
    // Recomputed on each call because the horse can gain or lose its lead horse between refreshes;
    // every enable flag below follows this value.
    editable = pferd.getLeitPferd()==null;
    
    neuesSpurelementPanel.setEnabled(editable);
    neuGeradeButton.setEnabled(editable);
    neuGanzLinksButton1.setEnabled(editable);
    neuGanzRechtsButton2.setEnabled(editable);
    neuVHWLinksButton.setEnabled(editable);
    neuVHWRechtsButton.setEnabled(editable);
    neuViertelLinksButton.setEnabled(editable);
    neuViertelRechtsButton.setEnabled(editable);
    neuZirkelLinksButton3.setEnabled(editable);
    neuZirkelRechtsButton4.setEnabled(editable);
    spurBibliothekOeffnenButton.setEnabled(editable);
    spurelementeTabbedPane.setEnabled(editable);
    spurKippenButton.setEnabled(editable);
    // The difference to the formation only makes sense with a partner: with fewer than two horses
    // in the figure, for example one, the field and both its labels are hidden.
    if( pferd.getFigur().getPferde().size()<2 ) {
      idealDauerDifferenzTextField.setVisible(false);
      differenzLabel.setVisible(false);
      differenzSLabel.setVisible(false);
    }else {
      idealDauerDifferenzTextField.setVisible(true);
      differenzLabel.setVisible(true);
      differenzSLabel.setVisible(true);
    }
    
    // Editable horses show their own elements; the else branch replaces them with a single shadow
    // tab.
    if( editable ) {
      // Tabs are rebuilt only when their count differs from the number of track elements or the
      // shadow tab of a former formation is still shown. Otherwise the existing panels are kept
      // and refreshed in place, assuming that tab i still belongs to element i.
      if( spurelementeTabbedPane.getTabCount() != pferd.getSpur().getSpurelemente().size()
          || ( spurelementeTabbedPane.getTabCount() > 0 && spurelementeTabbedPane.getComponentAt(0) instanceof SpurInFormationJPanel ) ) {
        // Clearing and adding tabs changes the pane's selection, so stateChanged runs during the
        // rebuild and updates the elements' selected flags.
        spurelementeTabbedPane.removeAll();

        for( int i=0;i<pferd.getSpur().getSpurelemente().size();i++ ) {

          Spurelement se = pferd.getSpur().getSpurelement(i);
          // Each element supplies its own tab panel, given its index and the arena editor.
          spurelementeTabbedPane.add( se.getSpurelementJPanel(i, reitbahnPanel) );

          if( pferd.getSpur().getLetztesMarkiertesSpurelement() == se ) {
            selektierterIndex = i;
          } 

          // The icon is chosen in three steps, and later steps overwrite earlier ones. Arcs get
          // the quarter-circle icon, arcs that are too tight get the warning icon instead, and a
          // panel whose exact class is HandwendungJPanel gets the turn icon regardless; a subclass
          // of it does not match the class comparison.
          if(((SpurelementJPanel)spurelementeTabbedPane.getComponentAt(i)).isArc()) {
            spurelementeTabbedPane.setIconAt(i, new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/viertelrechts_klein.gif")));

            if( ((ArcSpurelementJPanel)spurelementeTabbedPane.getComponentAt(i)).getArcSpurelement().zuEng() ) {
              spurelementeTabbedPane.setIconAt(i, new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/schleudergefahr.gif")));
            }
          } else {
            spurelementeTabbedPane.setIconAt(i, new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/gerade_klein.gif")));
          }

          if( spurelementeTabbedPane.getComponentAt(i).getClass()==HandwendungJPanel.class ) {
            spurelementeTabbedPane.setIconAt(i, new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/wendung_16.gif")));
          }

        }
      } else {
        // Same count as before: each existing tab panel rereads its element, and no tab or icon is
        // replaced.
        for( int i=0;i<pferd.getSpur().getSpurelemente().size();i++ ) {
          SpurelementJPanel sejp = (SpurelementJPanel)spurelementeTabbedPane.getComponentAt(i);
          sejp.refresh();

          Spurelement se = pferd.getSpur().getSpurelement(i);
          if( pferd.getSpur().getLetztesMarkiertesSpurelement() == se ) {
            selektierterIndex = i;
          }
        }
      }
      // The tab to select comes from the arena's selected element, looked up in the arena's
      // selected horse's track. If either is missing the call throws and index 0 is used.
      try {
        selektierterIndex = reitbahnPanel.getSelektiertesPferd().getSpur().getSpurelemente().indexOf(reitbahnPanel.getSelektiertesSpurelement());
      } catch (Exception e ) {
        selektierterIndex = 0;
      }
      // indexOf returns -1 when the element is not in that list, for example when another horse's
      // element is selected, so the first tab is used instead.
      if( selektierterIndex<0 ) {
        selektierterIndex=0;
      }
      // Keeps the index within the tabs. With 3 tabs an index of 5 becomes 2; with no tabs at all
      // it becomes -1, which JTabbedPane accepts as no selection.
      if( selektierterIndex>=spurelementeTabbedPane.getTabCount() ) {
        selektierterIndex=spurelementeTabbedPane.getTabCount()-1;
      }
      
      // This also fires stateChanged, so the model's selected flag moves to this element.
      spurelementeTabbedPane.setSelectedIndex(selektierterIndex);
      // The arena editor's context menu is swapped for the popup of the selected element panel
      // only when this panel's horse is the selected one, so another horse's panel cannot take
      // over the arena menu.
      if( reitbahnPanel.getSelektiertesPferd() == pferd && spurelementeTabbedPane.getSelectedComponent() != null ) {
        reitbahnPanel.setComponentPopupMenu(((SpurelementJPanel) spurelementeTabbedPane.getSelectedComponent()).getPopupMenu());
      }
      
    } else {
      // nicht editierbar: das Pferd folgt seinem Leitpferd
      spurelementeTabbedPane.removeAll();
      // A horse with a lead horse shows only a formation panel that refers to the lead horse by
      // its number; its own elements get no tabs here.
      spurelementeTabbedPane.add(new de.lormezo.qplan.gui.SpurInFormationJPanel(reitbahnPanel, pferd.getLeitPferd().getNummer()));
      spurelementeTabbedPane.setTitleAt(0, "Schattenpferd");
    }
    
    // Speed in metres per minute, taken from the plan's speed profile for this horse's tempo and
    // gait. Below it is only used as a guard: the duration colouring runs only when the speed and
    // the track length are both positive.
    double geschwindigkeit = pferd.getFigur().getQuadrillenPlan().getGeschwindigkeitsProfil().getGeschwindigkeitInMeterProMinute(
            pferd.getTempo(), pferd.getFigur().getQuadrillenPlan().getGeschwindigkeitsProfil().getGangart( pferd.getGangartSymbol() ) );
    double spurlaenge = pferd.getSpur().getLaenge() - pferd.getSpur().getLaengeInHandWendungen();
    if( spurlaenge < 1 ) {
      spurlaenge = 0;
    }

    // Millisekunden auf Sekunden mit einer Nachkommastelle umrechnen
    double idealDauer = Math.round(pferd.getSpur().getIdealDauerInMsec() / 100.0) / 10.0;
    // Seconds by which this track is longer, or shorter if negative, than the figure's ideal
    // duration. Unlike idealDauer it is not rounded here: 12345 ms against 11000 ms gives 1.345.
    double differenz = ( pferd.getSpur().getIdealDauerInMsec() -pferd.getFigur().getIdealDauerInMsec()) / 100.0 / 10.0;

    idealDauerTextField.setText( "" + idealDauer );

    // The display truncates toward zero to one decimal. 1.345 becomes (int) 13.45 = 13, shown as
    // 1.3, and -1.345 becomes -13, shown as -1.3.
    idealDauerDifferenzTextField.setText( "" + ((( int ) (differenz * 10) ) / 10.0));
    // Green is the default; the checks below can overwrite it with yellow and then with red.
    idealDauerDifferenzTextField.setBackground(new Color(150, 250, 150));

    // The ratio uses the unrounded difference and the rounded duration: 1.345 / 12.3 is about
    // 0.109, just above the yellow limit. With a zero duration the floating division gives
    // infinity, which passes both limits, or NaN when the difference is also zero, which passes
    // neither.
    if( geschwindigkeit > 0 && pferd.getSpur().getLaenge() > 0 ) {
      if( Math.abs(differenz / idealDauer) > 0.1 ) {
        idealDauerDifferenzTextField.setBackground(new Color(225, 225, 150));
      }
      // More than 30 percent off, for example 4.0 / 12.3 ≈ 0.33, turns the field red and marks
      // this panel's component name with the horse number and an exclamation mark.
      if( Math.abs(differenz / idealDauer) > 0.3 ) {
        idealDauerDifferenzTextField.setBackground(new Color(250, 150, 150));
        setName("Pferd " + Integer.toString(pferd.getNummer()) + " !");
      }
    }
  }

  /**
   * Updates the length, the hand indicator and the paste entry without touching the tabs; refresh
   * calls it first.
   */
  public void refreshValues() {
    // The cast truncates, so 1234.9 is shown as 1234, in the unit shown by the label next to the
    // field.
    laengeTextField.setText((int) pferd.getSpur().getLaenge() + "");
    // Shows the current hand by dimming the other label: black for the active hand, light grey for
    // the inactive one.
    if( pferd.isRechteHand() ) {
      rechteHandLabel.setForeground(Color.black);
      linkeHandLabel.setForeground(Color.lightGray);
    } else {
      rechteHandLabel.setForeground(Color.lightGray);
      linkeHandLabel.setForeground(Color.black);
    }
    // Paste is offered only while the command central holds a copied track, which the copy and cut
    // commands go through.
    spurEinfuegenMenuItem2.setEnabled(reitbahnPanel.getQuadrillenEditor().getCommandCentral().copyPasteSpur != null);
  }

  /**
   * Builds the layout. The outer GridBagLayout puts the data box at column 0, the new-element
   * buttons at column 1, which takes the spare width, and the flip box at column 2 on the first
   * row; the element tabs span all three columns on the second row. In the button grid, row 0
   * holds the straight, the left label and the left-hand elements, and row 1 holds the library
   * button, the right label and the right-hand elements.
   */
  private void initComponents() {
    jPopupMenu = new javax.swing.JPopupMenu();
    jSeparator1 = new javax.swing.JSeparator();
    spurKopierenMenuItem = new javax.swing.JMenuItem();
    spurAusschneidenMenuItem1 = new javax.swing.JMenuItem();
    spurEinfuegenMenuItem2 = new javax.swing.JMenuItem();
    neuesSpurelementPanel = new javax.swing.JPanel();
    spurBibliothekOeffnenButton = new javax.swing.JButton();
    neuGeradeButton = new javax.swing.JButton();
    linkeHandLabel = new javax.swing.JLabel();
    neuViertelLinksButton = new javax.swing.JButton();
    neuGanzLinksButton1 = new javax.swing.JButton();
    neuZirkelLinksButton3 = new javax.swing.JButton();
    neuVHWRechtsButton = new javax.swing.JButton();
    rechteHandLabel = new javax.swing.JLabel();
    neuViertelRechtsButton = new javax.swing.JButton();
    neuGanzRechtsButton2 = new javax.swing.JButton();
    neuZirkelRechtsButton4 = new javax.swing.JButton();
    neuVHWLinksButton = new javax.swing.JButton();
    neuHHWRechtsButton1 = new javax.swing.JButton();
    neuHHWLinksButton = new javax.swing.JButton();
    spurelementeTabbedPane = new javax.swing.JTabbedPane();
    jPanel1 = new javax.swing.JPanel();
    laengeLabel = new javax.swing.JLabel();
    laengeTextField = new javax.swing.JTextField();
    jLabel1 = new javax.swing.JLabel();
    jLabel6 = new javax.swing.JLabel();
    idealDauerTextField = new javax.swing.JTextField();
    jLabel10 = new javax.swing.JLabel();
    differenzLabel = new javax.swing.JLabel();
    idealDauerDifferenzTextField = new javax.swing.JTextField();
    differenzSLabel = new javax.swing.JLabel();
    jPanel2 = new javax.swing.JPanel();
    spurKippenButton = new javax.swing.JButton();

    // The separator is the popup's first entry, so copy, cut and paste appear below it.
    jPopupMenu.add(jSeparator1);

    spurKopierenMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/general/Copy16.gif")));
    spurKopierenMenuItem.setText("Spur kopieren");
    spurKopierenMenuItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        spurKopierenMenuItemActionPerformed(evt);
      }
    });

    jPopupMenu.add(spurKopierenMenuItem);

    spurAusschneidenMenuItem1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/general/Cut16.gif")));
    spurAusschneidenMenuItem1.setText("Spur ausschneiden");
    spurAusschneidenMenuItem1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        spurAusschneidenMenuItem1ActionPerformed(evt);
      }
    });

    jPopupMenu.add(spurAusschneidenMenuItem1);

    spurEinfuegenMenuItem2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/general/Paste16.gif")));
    spurEinfuegenMenuItem2.setText("Spur einfügen");
    spurEinfuegenMenuItem2.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        spurEinfuegenMenuItem2ActionPerformed(evt);
      }
    });

    jPopupMenu.add(spurEinfuegenMenuItem2);

    de.lormezo.qplan.gui.tools.GrossTitledBorder grossTitledBorder1 = new de.lormezo.qplan.gui.tools.GrossTitledBorder();
    grossTitledBorder1.setTitle("Spur");
    setBorder(grossTitledBorder1);
    // This panel's own popup; refresh can put an element's popup on the arena editor, but never
    // replaces this one.
    setComponentPopupMenu(jPopupMenu);
    setMinimumSize(new java.awt.Dimension(99, 375));
    setPreferredSize(new java.awt.Dimension(446, 375));
    setLayout(new java.awt.GridBagLayout());

    de.lormezo.qplan.gui.tools.KleinTitledBorder kleinTitledBorder1 = new de.lormezo.qplan.gui.tools.KleinTitledBorder();
    kleinTitledBorder1.setTitle("Neues Spurelement einfügen");
    neuesSpurelementPanel.setBorder(kleinTitledBorder1);
    neuesSpurelementPanel.setPreferredSize(new java.awt.Dimension(10, 90));
    neuesSpurelementPanel.setLayout(new java.awt.GridBagLayout());

    spurBibliothekOeffnenButton.setFont(new java.awt.Font("Tahoma", 0, 9));
    spurBibliothekOeffnenButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/spurelementebiblio_midi.gif")));
    spurBibliothekOeffnenButton.setToolTipText("Hufschlagfiguren Bibliothek");
    spurBibliothekOeffnenButton.setAlignmentY(0.0F);
    spurBibliothekOeffnenButton.setDoubleBuffered(true);
    spurBibliothekOeffnenButton.setMargin(new java.awt.Insets(4, 4, 4, 4));
    spurBibliothekOeffnenButton.setMaximumSize(new java.awt.Dimension(32, 32));
    spurBibliothekOeffnenButton.setMinimumSize(new java.awt.Dimension(32, 32));
    spurBibliothekOeffnenButton.setPreferredSize(new java.awt.Dimension(32, 32));
    spurBibliothekOeffnenButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        spurBibliothekOeffnenButtonActionPerformed(evt);
      }
    });

    java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints1.insets = new java.awt.Insets(0, 0, 0, 5);
    neuesSpurelementPanel.add(spurBibliothekOeffnenButton, gridBagConstraints1);

    neuGeradeButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/gerade.gif")));
    neuGeradeButton.setToolTipText("Gerades Spurelement (1PL)");
    neuGeradeButton.setAlignmentY(0.0F);
    neuGeradeButton.setDoubleBuffered(true);
    neuGeradeButton.setMargin(new java.awt.Insets(4, 4, 4, 4));
    neuGeradeButton.setMaximumSize(new java.awt.Dimension(32, 32));
    neuGeradeButton.setMinimumSize(new java.awt.Dimension(32, 32));
    neuGeradeButton.setPreferredSize(new java.awt.Dimension(32, 32));
    neuGeradeButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        neuGeradeButtonActionPerformed(evt);
      }
    });

    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints1.insets = new java.awt.Insets(0, 0, 0, 5);
    neuesSpurelementPanel.add(neuGeradeButton, gridBagConstraints1);

    linkeHandLabel.setFont(GuiStyles.labelKleinFont);
    linkeHandLabel.setText("Links");
    linkeHandLabel.setBorder(javax.swing.BorderFactory.createEtchedBorder());
    linkeHandLabel.setMaximumSize(new java.awt.Dimension(32, 32));
    linkeHandLabel.setMinimumSize(new java.awt.Dimension(32, 32));
    linkeHandLabel.setPreferredSize(new java.awt.Dimension(32, 32));
    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
    neuesSpurelementPanel.add(linkeHandLabel, gridBagConstraints1);

    neuViertelLinksButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/viertellinks.gif")));
    neuViertelLinksButton.setToolTipText("Ecke links");
    neuViertelLinksButton.setAlignmentY(0.0F);
    neuViertelLinksButton.setDoubleBuffered(true);
    neuViertelLinksButton.setMargin(new java.awt.Insets(4, 4, 4, 4));
    neuViertelLinksButton.setMaximumSize(new java.awt.Dimension(32, 32));
    neuViertelLinksButton.setMinimumSize(new java.awt.Dimension(32, 32));
    neuViertelLinksButton.setPreferredSize(new java.awt.Dimension(32, 32));
    neuViertelLinksButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        neuViertelLinksButtonActionPerformed(evt);
      }
    });

    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 2;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
    neuesSpurelementPanel.add(neuViertelLinksButton, gridBagConstraints1);

    neuGanzLinksButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/ganzlinks.gif")));
    neuGanzLinksButton1.setToolTipText("Linksvolte, 360°");
    neuGanzLinksButton1.setAlignmentY(0.0F);
    neuGanzLinksButton1.setDoubleBuffered(true);
    neuGanzLinksButton1.setMargin(new java.awt.Insets(4, 4, 4, 4));
    neuGanzLinksButton1.setMaximumSize(new java.awt.Dimension(32, 32));
    neuGanzLinksButton1.setMinimumSize(new java.awt.Dimension(32, 32));
    neuGanzLinksButton1.setPreferredSize(new java.awt.Dimension(32, 32));
    neuGanzLinksButton1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        neuGanzLinksButton1ActionPerformed(evt);
      }
    });

    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 3;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
    neuesSpurelementPanel.add(neuGanzLinksButton1, gridBagConstraints1);

    neuZirkelLinksButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/zirkellinks.gif")));
    neuZirkelLinksButton3.setToolTipText("Ganzer Zirkel, linke Hand");
    neuZirkelLinksButton3.setAlignmentY(0.0F);
    neuZirkelLinksButton3.setDoubleBuffered(true);
    neuZirkelLinksButton3.setMargin(new java.awt.Insets(4, 4, 4, 4));
    neuZirkelLinksButton3.setMaximumSize(new java.awt.Dimension(32, 32));
    neuZirkelLinksButton3.setMinimumSize(new java.awt.Dimension(32, 32));
    neuZirkelLinksButton3.setPreferredSize(new java.awt.Dimension(32, 32));
    neuZirkelLinksButton3.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        neuZirkelLinksButton3ActionPerformed(evt);
      }
    });

    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 4;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
    neuesSpurelementPanel.add(neuZirkelLinksButton3, gridBagConstraints1);

    neuVHWRechtsButton.setFont(new java.awt.Font("Dialog", 0, 10));
    neuVHWRechtsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/vhwlinks.gif")));
    neuVHWRechtsButton.setToolTipText("Vorderhandwendung rechts");
    neuVHWRechtsButton.setAlignmentY(0.0F);
    neuVHWRechtsButton.setDoubleBuffered(true);
    neuVHWRechtsButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
    neuVHWRechtsButton.setMaximumSize(new java.awt.Dimension(32, 32));
    neuVHWRechtsButton.setMinimumSize(new java.awt.Dimension(32, 32));
    neuVHWRechtsButton.setPreferredSize(new java.awt.Dimension(32, 32));
    neuVHWRechtsButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        neuVHWRechtsButtonActionPerformed(evt);
      }
    });

    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 5;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints1.insets = new java.awt.Insets(0, 5, 0, 0);
    neuesSpurelementPanel.add(neuVHWRechtsButton, gridBagConstraints1);

    rechteHandLabel.setFont(GuiStyles.labelKleinFont);
    rechteHandLabel.setText("Rechts");
    rechteHandLabel.setBorder(javax.swing.BorderFactory.createEtchedBorder());
    rechteHandLabel.setMaximumSize(new java.awt.Dimension(32, 32));
    rechteHandLabel.setMinimumSize(new java.awt.Dimension(32, 32));
    rechteHandLabel.setPreferredSize(new java.awt.Dimension(32, 32));
    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
    neuesSpurelementPanel.add(rechteHandLabel, gridBagConstraints1);

    neuViertelRechtsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/viertelrechts.gif")));
    neuViertelRechtsButton.setToolTipText("Ecke rechts");
    neuViertelRechtsButton.setAlignmentY(0.0F);
    neuViertelRechtsButton.setDoubleBuffered(true);
    neuViertelRechtsButton.setMargin(new java.awt.Insets(4, 4, 4, 4));
    neuViertelRechtsButton.setMaximumSize(new java.awt.Dimension(32, 32));
    neuViertelRechtsButton.setMinimumSize(new java.awt.Dimension(32, 32));
    neuViertelRechtsButton.setPreferredSize(new java.awt.Dimension(32, 32));
    neuViertelRechtsButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        neuViertelRechtsButtonActionPerformed(evt);
      }
    });

    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 2;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
    neuesSpurelementPanel.add(neuViertelRechtsButton, gridBagConstraints1);

    neuGanzRechtsButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/ganzrechts.gif")));
    neuGanzRechtsButton2.setToolTipText("Rechtsvolte, 360°");
    neuGanzRechtsButton2.setAlignmentY(0.0F);
    neuGanzRechtsButton2.setDoubleBuffered(true);
    neuGanzRechtsButton2.setMargin(new java.awt.Insets(4, 4, 4, 4));
    neuGanzRechtsButton2.setMaximumSize(new java.awt.Dimension(32, 32));
    neuGanzRechtsButton2.setMinimumSize(new java.awt.Dimension(32, 32));
    neuGanzRechtsButton2.setPreferredSize(new java.awt.Dimension(32, 32));
    neuGanzRechtsButton2.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        neuGanzRechtsButton2ActionPerformed(evt);
      }
    });

    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 3;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
    neuesSpurelementPanel.add(neuGanzRechtsButton2, gridBagConstraints1);

    neuZirkelRechtsButton4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/zirkelrechts.gif")));
    neuZirkelRechtsButton4.setToolTipText("Ganzer Zirkel, rechte Hand");
    neuZirkelRechtsButton4.setAlignmentY(0.0F);
    neuZirkelRechtsButton4.setDoubleBuffered(true);
    neuZirkelRechtsButton4.setMargin(new java.awt.Insets(4, 4, 4, 4));
    neuZirkelRechtsButton4.setMaximumSize(new java.awt.Dimension(32, 32));
    neuZirkelRechtsButton4.setMinimumSize(new java.awt.Dimension(32, 32));
    neuZirkelRechtsButton4.setPreferredSize(new java.awt.Dimension(32, 32));
    neuZirkelRechtsButton4.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        neuZirkelRechtsButton4ActionPerformed(evt);
      }
    });

    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 4;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
    neuesSpurelementPanel.add(neuZirkelRechtsButton4, gridBagConstraints1);

    neuVHWLinksButton.setFont(new java.awt.Font("Dialog", 0, 10));
    neuVHWLinksButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/vhwrechts.gif")));
    neuVHWLinksButton.setToolTipText("Vorderhandwendung links");
    neuVHWLinksButton.setAlignmentY(0.0F);
    neuVHWLinksButton.setDoubleBuffered(true);
    neuVHWLinksButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
    neuVHWLinksButton.setMaximumSize(new java.awt.Dimension(32, 32));
    neuVHWLinksButton.setMinimumSize(new java.awt.Dimension(32, 32));
    neuVHWLinksButton.setPreferredSize(new java.awt.Dimension(32, 32));
    neuVHWLinksButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        neuVHWLinksButtonActionPerformed(evt);
      }
    });

    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 5;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints1.insets = new java.awt.Insets(0, 5, 0, 0);
    neuesSpurelementPanel.add(neuVHWLinksButton, gridBagConstraints1);

    neuHHWRechtsButton1.setFont(new java.awt.Font("Dialog", 0, 10));
    neuHHWRechtsButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/hhwrechts.gif")));
    neuHHWRechtsButton1.setToolTipText("Hinterhandwendung rechts");
    neuHHWRechtsButton1.setAlignmentY(0.0F);
    neuHHWRechtsButton1.setDoubleBuffered(true);
    neuHHWRechtsButton1.setMargin(new java.awt.Insets(4, 4, 4, 4));
    neuHHWRechtsButton1.setMaximumSize(new java.awt.Dimension(32, 32));
    neuHHWRechtsButton1.setMinimumSize(new java.awt.Dimension(32, 32));
    neuHHWRechtsButton1.setPreferredSize(new java.awt.Dimension(32, 32));
    neuHHWRechtsButton1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        neuHHWRechtsButton1ActionPerformed(evt);
      }
    });

    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 6;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
    // Weight 1 on column 6 gives all spare width to that column, so the other buttons stay packed
    // at the left of the grid.
    gridBagConstraints1.weightx = 1.0;
    neuesSpurelementPanel.add(neuHHWRechtsButton1, gridBagConstraints1);

    neuHHWLinksButton.setFont(new java.awt.Font("Dialog", 0, 10));
    neuHHWLinksButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/hhwlinks.gif")));
    neuHHWLinksButton.setToolTipText("Hinterhandwendung links");
    neuHHWLinksButton.setAlignmentY(0.0F);
    neuHHWLinksButton.setDoubleBuffered(true);
    neuHHWLinksButton.setMargin(new java.awt.Insets(4, 4, 4, 4));
    neuHHWLinksButton.setMaximumSize(new java.awt.Dimension(32, 32));
    neuHHWLinksButton.setMinimumSize(new java.awt.Dimension(32, 32));
    neuHHWLinksButton.setPreferredSize(new java.awt.Dimension(32, 32));
    neuHHWLinksButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        neuHHWLinksButtonActionPerformed(evt);
      }
    });

    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 6;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints1.weightx = 1.0;
    neuesSpurelementPanel.add(neuHHWLinksButton, gridBagConstraints1);

    // Only the button block has horizontal weight on the outer grid, so it takes all spare width
    // while the data and flip boxes keep their preferred size.
    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTH;
    gridBagConstraints1.weightx = 1.0;
    add(neuesSpurelementPanel, gridBagConstraints1);

    de.lormezo.qplan.gui.tools.GrossTitledBorder grossTitledBorder2 = new de.lormezo.qplan.gui.tools.GrossTitledBorder();
    grossTitledBorder2.setTitle("Spurelemente");
    spurelementeTabbedPane.setBorder(grossTitledBorder2);
    // Tabs on the left leave room for a long list of elements, one tab per track element.
    spurelementeTabbedPane.setTabPlacement(javax.swing.SwingConstants.LEFT);
    spurelementeTabbedPane.setMinimumSize(new java.awt.Dimension(17, 75));
    spurelementeTabbedPane.setPreferredSize(new java.awt.Dimension(17, 75));
    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.gridwidth = 3;
    gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTH;
    // Tab pane is the only component with vertical weight, so extra height goes to the element
    // panels.
    gridBagConstraints1.weighty = 0.1;
    add(spurelementeTabbedPane, gridBagConstraints1);

    de.lormezo.qplan.gui.tools.KleinTitledBorder kleinTitledBorder2 = new de.lormezo.qplan.gui.tools.KleinTitledBorder();
    kleinTitledBorder2.setTitle("Daten");
    jPanel1.setBorder(kleinTitledBorder2);
    jPanel1.setMinimumSize(new java.awt.Dimension(180, 25));
    jPanel1.setPreferredSize(new java.awt.Dimension(180, 25));
    jPanel1.setLayout(new java.awt.GridBagLayout());

    laengeLabel.setFont(GuiStyles.labelKleinFont);
    laengeLabel.setText("Gesamtlänge:");
    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
    jPanel1.add(laengeLabel, gridBagConstraints1);

    laengeTextField.setColumns(6);
    // Read-only field filled by refreshValues; the "000000" text with six columns only reserves
    // width until then.
    laengeTextField.setEditable(false);
    laengeTextField.setFont(GuiStyles.eingabeFont);
    laengeTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
    laengeTextField.setText("000000");
    laengeTextField.setMinimumSize(new java.awt.Dimension(30, 19));
    laengeTextField.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        laengeTextFieldActionPerformed(evt);
      }
    });

    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTH;
    jPanel1.add(laengeTextField, gridBagConstraints1);

    jLabel1.setFont(GuiStyles.labelKleinFont);
    jLabel1.setText(" cm");
    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints1.insets = new java.awt.Insets(0, 0, 0, 4);
    jPanel1.add(jLabel1, gridBagConstraints1);

    jLabel6.setFont(GuiStyles.labelKleinFont);
    jLabel6.setText("Ideal Dauer:");
    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
    jPanel1.add(jLabel6, gridBagConstraints1);

    idealDauerTextField.setColumns(6);
    idealDauerTextField.setEditable(false);
    idealDauerTextField.setFont(GuiStyles.eingabeFont);
    idealDauerTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
    idealDauerTextField.setText("000");
    idealDauerTextField.setMinimumSize(new java.awt.Dimension(30, 19));
    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
    jPanel1.add(idealDauerTextField, gridBagConstraints1);

    jLabel10.setFont(GuiStyles.labelKleinFont);
    jLabel10.setText(" s   ");
    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 2;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints1.insets = new java.awt.Insets(0, 0, 0, 3);
    jPanel1.add(jLabel10, gridBagConstraints1);

    differenzLabel.setFont(GuiStyles.labelKleinFont);
    differenzLabel.setText("Differenz in Formation:");
    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 2;
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
    jPanel1.add(differenzLabel, gridBagConstraints1);

    idealDauerDifferenzTextField.setColumns(6);
    idealDauerDifferenzTextField.setEditable(false);
    idealDauerDifferenzTextField.setFont(GuiStyles.eingabeFont);
    idealDauerDifferenzTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
    idealDauerDifferenzTextField.setText("000");
    idealDauerDifferenzTextField.setMinimumSize(new java.awt.Dimension(30, 19));
    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 2;
    gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTH;
    jPanel1.add(idealDauerDifferenzTextField, gridBagConstraints1);

    differenzSLabel.setFont(GuiStyles.labelKleinFont);
    differenzSLabel.setText(" s   ");
    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 2;
    gridBagConstraints1.gridy = 2;
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
    jPanel1.add(differenzSLabel, gridBagConstraints1);

    // Data box at column 0 of the first row, beside the button block and the flip box.
    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTH;
    add(jPanel1, gridBagConstraints1);

    de.lormezo.qplan.gui.tools.KleinTitledBorder kleinTitledBorder3 = new de.lormezo.qplan.gui.tools.KleinTitledBorder();
    kleinTitledBorder3.setTitle("Kippen");
    jPanel2.setBorder(kleinTitledBorder3);
    jPanel2.setLayout(new java.awt.GridBagLayout());

    spurKippenButton.setFont(new java.awt.Font("Tahoma", 0, 9));
    spurKippenButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/buttonRadiusKippen.gif")));
    spurKippenButton.setToolTipText("Die Spur kippen.");
    spurKippenButton.setAlignmentY(0.0F);
    spurKippenButton.setDoubleBuffered(true);
    spurKippenButton.setMargin(new java.awt.Insets(4, 4, 4, 4));
    spurKippenButton.setMaximumSize(new java.awt.Dimension(32, 32));
    spurKippenButton.setMinimumSize(new java.awt.Dimension(32, 32));
    spurKippenButton.setPreferredSize(new java.awt.Dimension(32, 32));
    spurKippenButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        spurKippenButtonActionPerformed(evt);
      }
    });

    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints1.insets = new java.awt.Insets(0, 0, 5, 0);
    jPanel2.add(spurKippenButton, gridBagConstraints1);

    // Flip box at column 2 of the first row, to the right of the button block.
    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 2;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTH;
    add(jPanel2, gridBagConstraints1);

  }

  /**
   * Pastes the copied track into this horse's track through the command central, then redraws
   * every figure and lets the arena editor refresh its tabs. The menu item is only enabled while a
   * copied track exists, see refreshValues.
   */
  private void spurEinfuegenMenuItem2ActionPerformed(java.awt.event.ActionEvent evt) {
    CommandCentral cc = reitbahnPanel.getQuadrillenEditor().getCommandCentral();
    cc.execute(new SpurEinfuegenCommand(pferd.getSpur(), cc));
    reitbahnPanel.getQuadrillenEditor().zeichneAlleFigurenNeu();
    reitbahnPanel.refreshTabbedPane();
  }

  /**
   * Cut is run as a delete command on this horse's track; like copy and paste it is followed by a
   * full redraw and a refresh of the arena editor's tabs rather than of this panel directly.
   */
  private void spurAusschneidenMenuItem1ActionPerformed(java.awt.event.ActionEvent evt) {
    CommandCentral cc = reitbahnPanel.getQuadrillenEditor().getCommandCentral();
    cc.execute(new SpurLoeschenCommand(pferd.getSpur(), cc));
    reitbahnPanel.getQuadrillenEditor().zeichneAlleFigurenNeu();
    reitbahnPanel.refreshTabbedPane();
  }

  /**
   * Copies the track through the command central, so the paste entry becomes available on the next
   * refreshValues.
   */
  private void spurKopierenMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
    CommandCentral cc = reitbahnPanel.getQuadrillenEditor().getCommandCentral();
    cc.execute(new SpurKopierenCommand(pferd.getSpur(), cc));
    reitbahnPanel.getQuadrillenEditor().zeichneAlleFigurenNeu();
    reitbahnPanel.refreshTabbedPane();
  }

  /**
   * Appends a 180 degree hind-hand turn; the boolean is true for the right-hand variant and false
   * for the left-hand one, as in the matching handler below.
   */
  private void neuHHWRechtsButton1ActionPerformed(java.awt.event.ActionEvent evt) {
    EditorCommands.spurelementHHWAnfuegen(pferd, 180, reitbahnPanel, true);
    refresh();
  }

  private void neuHHWLinksButtonActionPerformed(java.awt.event.ActionEvent evt) {
    EditorCommands.spurelementHHWAnfuegen(pferd, 180, reitbahnPanel, false);
    refresh();
  }

  /**
   * Flips the track through a command that is given the arena editor. Unlike the append handlers
   * it does not call refresh here.
   */
  private void spurKippenButtonActionPerformed(java.awt.event.ActionEvent evt) {
    reitbahnPanel.getQuadrillenEditor().getCommandCentral().execute(new SpurKippenCommand(pferd.getSpur(), reitbahnPanel));
  }

  /**
   * Shows the library of track elements as a frame on the desktop. updateQE runs before the frame
   * is shown, then the frame is made visible, brought to the front, selected and restored from its
   * iconified state.
   */
  private void spurBibliothekOeffnenButtonActionPerformed(java.awt.event.ActionEvent evt) {
    SpurelementeBibliothekenFrame sbe = ((QuadrillenPlanerDesktop) reitbahnPanel.getQuadrillenEditor().getParentJFrame()).getSpurelementeBibliothekenFrame();
    sbe.updateQE();
    
    sbe.setVisible(true);
    sbe.moveToFront();
    try {
      sbe.setSelected(true);
      sbe.setIcon(false);
    } catch (Exception e) {
      // abgelehnte Auswahl oder Wiederherstellung wird ignoriert
    }
  }

  /**
   * Appends a 180 degree fore-hand turn. true and false select the variant in the same way as for
   * the hind-hand turns.
   */
  private void neuVHWRechtsButtonActionPerformed(java.awt.event.ActionEvent evt) {
    EditorCommands.spurelementVHWAnfuegen(pferd, 180, reitbahnPanel, true);
    refresh();
  }

  private void neuVHWLinksButtonActionPerformed(java.awt.event.ActionEvent evt) {
    EditorCommands.spurelementVHWAnfuegen(pferd, 180, reitbahnPanel, false);
    refresh();
  }

  private void neuZirkelRechtsButton4ActionPerformed(java.awt.event.ActionEvent evt) {
    // The arena's circle radius is cast to int, so a fractional part is dropped, for example
    // 1000.7 becomes 1000. The circle covers 360 degrees.
    EditorCommands.spurelementVolteAnfuegen(pferd, (int) (pferd.getFigur().getQuadrillenPlan().getReitbahn().getZirkelRadius()), 360, reitbahnPanel);
    refresh();
  }

  /** laesst einen neuen ganzen Zirkel links fahren */
  private void neuZirkelLinksButton3ActionPerformed(java.awt.event.ActionEvent evt) {
    // Same radius as the right-hand circle but negated before the cast, so the left and right
    // variants differ only in sign.
    EditorCommands.spurelementVolteAnfuegen(pferd, (int) (-pferd.getFigur().getQuadrillenPlan().getReitbahn().getZirkelRadius()), 360, reitbahnPanel);
    refresh();
  }

  private void neuGanzRechtsButton2ActionPerformed(java.awt.event.ActionEvent evt) {
    // Volte size comes from the plan's riding level; left and right use the same radius with
    // opposite sign.
    EditorCommands.spurelementVolteAnfuegen(pferd, pferd.getFigur().getQuadrillenPlan().getReiterlichesNiveau().getRadius_ganzevolte(), 360, reitbahnPanel);
    refresh();
  }

  private void neuGanzLinksButton1ActionPerformed(java.awt.event.ActionEvent evt) {
    EditorCommands.spurelementVolteAnfuegen(pferd, -pferd.getFigur().getQuadrillenPlan().getReiterlichesNiveau().getRadius_ganzevolte(), 360, reitbahnPanel);
    refresh();
  }

  /**
   * Quarter turn to the right whose radius grows with the formation led by this horse. With a
   * level radius of 300 and a formation whose highest column is 2, the radius becomes 300 + 1 + 2
   * = 303.
   */
  private void neuViertelRechtsButtonActionPerformed(java.awt.event.ActionEvent evt) {
    // Radius um die Breite der Formation des Leitpferds vergroessern
    int radius;
    try {
      // The maximum column is cast to int, so a fractional column count is cut off before it is
      // added.
      radius = pferd.getFigur().getQuadrillenPlan().getReiterlichesNiveau().getRadius_viertelvolte() + 1 + (int) FormationenDeklarator.erzeugeFormationenDeklaratorVonFigur(
              pferd.getFigur()).getEinzelFormationFuerLeitpferd(pferd.getNummer()).maximalColumn();
    } catch (Exception e) {
      // Any failure while building or querying the formation, for example when this horse leads
      // none, falls back to the level's plain radius with no widening.
      radius = pferd.getFigur().getQuadrillenPlan().getReiterlichesNiveau().getRadius_viertelvolte();
    }
    // Quarter turn of 90 degrees with the widened radius; only this right-hand quarter turn
    // repaints the arena before refresh.
    EditorCommands.spurelementVolteAnfuegen(pferd, radius, 90, reitbahnPanel);
    reitbahnPanel.repaint();
    refresh();
  }

  /** neue Gerade generieren */
  private void neuGeradeButtonActionPerformed(java.awt.event.ActionEvent evt) {
    // The straight goes through the command central instead of EditorCommands.
    GeradeEinfuegenCommand gac = new GeradeEinfuegenCommand(pferd, reitbahnPanel);
    reitbahnPanel.getQuadrillenEditor().getCommandCentral().execute(gac);
    
    // Selecting the new last element in the arena makes refresh find its index and open the new
    // tab, since refresh selects by the arena's selection.
    reitbahnPanel.setSelektiertesSpurelement(pferd.getSpur().getLetztesSpurelement());
    
    reitbahnPanel.repaint();
    refresh();
  }

  private void neuViertelLinksButtonActionPerformed(java.awt.event.ActionEvent evt) {
    // Uses the plain quarter-volte radius, negated for the left hand; it has no formation widening
    // like the right-hand quarter turn.
    EditorCommands.spurelementVolteAnfuegen(pferd, -pferd.getFigur().getQuadrillenPlan().getReiterlichesNiveau().getRadius_viertelvolte(), 90, reitbahnPanel);
    refresh();
  }

  private void laengeTextFieldActionPerformed(java.awt.event.ActionEvent evt) {
  }

  public Pferd getPferd() {
    return pferd;
  }

  /**
   * Value from the last constructor or refresh call, not recomputed here.
   */
  public boolean isEditable() {
    return editable;
  }

  /**
   * Copies the tab selection into the model. All elements of the horse's track are cleared, then
   * the element at the selected tab index is flagged, and the arena is repainted to show it.
   */
  public void stateChanged(javax.swing.event.ChangeEvent changeEvent) {
      int index = spurelementeTabbedPane.getSelectedIndex();
      // Clearing the tabs leaves the index at -1; then no flags are changed, but the arena is
      // still repainted.
      if( index >=0 && editable ) {
        for (int i = 0; i < pferd.getSpur().getSpurelemente().size(); i++) {
          pferd.getSpur().getSpurelement(i).setSelektiert(false);
        }

        // The tab index is used directly as the element index, which holds because refresh adds
        // exactly one tab per element in track order for an editable horse.
        pferd.getSpur().getSpurelement(index).setSelektiert(true);
      }
      
      reitbahnPanel.repaint();
  }
}
