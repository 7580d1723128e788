/*
 * Builds the Swing editor panel for one curved track element (ArcSpurelement) and turns user edits
 * of radius, angle, direction and alignment into model changes. Text fields show radius, angle and
 * the read-only length; preset buttons write a value into a field and then run that field's Enter
 * handler, so every path ends in the same parse-and-apply code. Changes go through the
 * CommandCentral of the ReitbahnEditorPanel's editor, then the owning track is recalculated, the
 * horse's head is moved to the track end and the arena is repainted. Each popup menu item only
 * forwards to the matching button handler, so both stay in step.
 */
package de.lormezo.qplan.gui;

import de.lormezo.qplan.commands.CommandCentral;
import de.lormezo.qplan.commands.VolteSenkrechtZurReitbahnCommand;
import de.lormezo.qplan.commands.VolteWaagrechtZurReitbahnCommand;
import de.lormezo.qplan.commands.VoltenRadiusAendernCommand;
import de.lormezo.qplan.commands.VoltenWinkelAendernCommand;
import de.lormezo.qplan.gui.tools.GuiStyles;
import de.lormezo.qplan.model.ArcSpurelement;
import de.lormezo.qplan.model.Pferd;
import de.lormezo.qplan.model.VorderhandWendung;

import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;

import javax.help.CSH;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JTextField;

/**
* Repräsentiert ein ArcSpurelement und ermöglicht
* dessen Bearbeitung.
*/
public class ArcSpurelementJPanel extends javax.swing.JPanel implements SpurelementJPanel {
    /**
     * Arena editor that owns this panel: the handlers get the CommandCentral from it, repaint it
     * after every change and pass it to EditorCommands when the element is deleted.
     */
    private ReitbahnEditorPanel reitbahnPanel;
    /**
     * Model element being edited, set once in the constructor. Every handler reads it and changes
     * it, and refresh() copies its radius, angle and length into the fields. It is package-visible
     * and also returned by getArcSpurelement().
     */
    ArcSpurelement arcSpurelement;
    private JMenuItem deleteMenuItem;
    private JMenuItem eckenRadiusMenuItem;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    /**
     * Popup entry whose text is the same title as jLabel4 at the top of the panel. It has no
     * listener, so choosing it does nothing.
     */
    private JMenuItem jMenuItem1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    /**
     * Context menu that initComponents sets on this panel and that getPopupMenu() returns. Its
     * items mirror the buttons one to one.
     */
    private JPopupMenu jPopupMenu;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JButton kippenButton;
    private JMenuItem kippenjMenuItem;
    private JLabel laengeLabel;
    /**
     * Shows the element's length. It is non-editable from initComponents and is disabled again on
     * every refresh(), so the user can never type into it.
     */
    private JTextField laengeTextField;
    private JButton loeschenButton;
    private JMenuItem radius180MI;
    private JMenuItem radius270MI;
    private JMenuItem radius360MI;
    private JMenuItem radius90jMenuItem2;
    private JLabel radiusLabel;
    /**
     * Radius input. Pressing Enter runs radiusTextFieldActionPerformed; the Ecke/Volte/Zirkel
     * buttons also write into it first and then call that handler. A negative value is kept and
     * sets the bend direction.
     */
    private JTextField radiusTextField;
    private JButton radiusVolteButton;
    private JMenu radiusjMenu1;
    private JButton radiuslEckeButton;
    private JButton radiuslZirkelButton;
    private JMenuItem senkrechtAusrichtenMenuItem;
    private JButton senkrechtStellenButton;
    private JMenuItem voltenRadiusMenuItem;
    private JMenuItem waagrechtAusrichtenMI;
    private JButton waagrechtStellenButton;
    private JButton winkel180jButton1;
    private JButton winkel270jButton2;
    private JButton winkel360jButton3;
    private JButton winkel90jButton;
    private JLabel winkelLabel;
    private JMenu winkelMenu;
    /**
     * Angle input in degrees. Enter, the 90/180/270/360 buttons and their menu items all end in
     * winkelTextFieldActionPerformed, which rejects values below zero.
     */
    private JTextField winkelTextField;
    private JMenuItem zirkelRadiusMenuItem;
    
    /**
     * The index only shapes the component name. ase must not be null, because refresh() at the end
     * reads it without a check. reitbahnPanel must already be linked to an editor with a
     * CommandCentral before any handler runs.
     */
    public ArcSpurelementJPanel(ArcSpurelement ase, int index, ReitbahnEditorPanel reitbahnPanel) {
        this.reitbahnPanel = reitbahnPanel;
        // Must run first: every component field is null until initComponents creates it, and the
        // lines below set text and visibility on them.
        initComponents();
        // Registers the help ID with JavaHelp context-sensitive help, so help opened on this panel
        // shows the "ArcSpurelementPanel" topic.
        CSH.setHelpIDString(this, "ArcSpurelementPanel");
        // The component name is the index followed by a space; for example, index 3 gives the name
        // "3 ".
        setName(index+" ");
        // Assigned after initComponents and before refresh(), since refresh() reads the element to
        // fill the fields.
        arcSpurelement = ase;
        try {
            // Exact runtime class comparison. Only a VorderhandWendung itself matches; a subclass
            // of it would keep the normal radius row.
            if (ase.getClass() == VorderhandWendung.class) {
                radiusLabel.setText("Vorderhandwendung");
                radiusLabel.setIcon(null);
                // Only the radius field is hidden. The cm label and the Ecke/Volte/Zirkel buttons
                // in the same row stay visible, and refresh() still writes the radius into the
                // hidden field.
                radiusTextField.setVisible(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fills all three fields from the model, replacing the "000" placeholders set in
        // initComponents.
        refresh();
    }
        
    /**
     * Always true for this panel type; it is part of the SpurelementJPanel contract, presumably so
     * callers can tell panels for curved elements from others.
     */
    public boolean isArc() {
        return true;
    }
    
    /**
     * Copies the current model values into the fields as plain string concatenation of whatever
     * the getters return. For a double radius of 300 the field shows "300.0". Call it after any
     * model change that was not typed into a field, for example after kippenButtonActionPerformed
     * flips the sign.
     */
    public void refresh() {
        radiusTextField.setText(arcSpurelement.getRadius()+"");
        winkelTextField.setText(arcSpurelement.getWinkel()+"");
        laengeTextField.setText(arcSpurelement.getLaenge()+"");
        // Length is derived from radius and angle in the model, so the field is only a display and
        // is kept disabled on every refresh.
        laengeTextField.setEnabled(false);
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        // One constraints object is reused: each block below assigns a fresh GridBagConstraints
        // before adding its component, so no setting leaks from one component to the next.
        java.awt.GridBagConstraints gridBagConstraints;

        jPopupMenu = new javax.swing.JPopupMenu();
        jMenuItem1 = new javax.swing.JMenuItem();
        jSeparator1 = new javax.swing.JSeparator();
        radiusjMenu1 = new javax.swing.JMenu();
        eckenRadiusMenuItem = new javax.swing.JMenuItem();
        voltenRadiusMenuItem = new javax.swing.JMenuItem();
        zirkelRadiusMenuItem = new javax.swing.JMenuItem();
        winkelMenu = new javax.swing.JMenu();
        radius90jMenuItem2 = new javax.swing.JMenuItem();
        radius180MI = new javax.swing.JMenuItem();
        radius270MI = new javax.swing.JMenuItem();
        radius360MI = new javax.swing.JMenuItem();
        jSeparator2 = new javax.swing.JSeparator();
        waagrechtAusrichtenMI = new javax.swing.JMenuItem();
        senkrechtAusrichtenMenuItem = new javax.swing.JMenuItem();
        kippenjMenuItem = new javax.swing.JMenuItem();
        deleteMenuItem = new javax.swing.JMenuItem();
        loeschenButton = new javax.swing.JButton();
        jPanel1 = new javax.swing.JPanel();
        radiusLabel = new javax.swing.JLabel();
        radiusTextField = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        radiuslEckeButton = new javax.swing.JButton();
        radiusVolteButton = new javax.swing.JButton();
        radiuslZirkelButton = new javax.swing.JButton();
        kippenButton = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        winkelLabel = new javax.swing.JLabel();
        winkelTextField = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        winkel90jButton = new javax.swing.JButton();
        winkel180jButton1 = new javax.swing.JButton();
        winkel270jButton2 = new javax.swing.JButton();
        winkel360jButton3 = new javax.swing.JButton();
        waagrechtStellenButton = new javax.swing.JButton();
        senkrechtStellenButton = new javax.swing.JButton();
        jPanel3 = new javax.swing.JPanel();
        laengeLabel = new javax.swing.JLabel();
        laengeTextField = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();

        // The first popup entry and the separator after it work as a heading for the menu, not as
        // an action.
        jMenuItem1.setText("Gebogenes Spurelement");
        jPopupMenu.add(jMenuItem1);

        jPopupMenu.add(jSeparator1);

        // Radius submenu: its three items forward to the Ecke, Volte and Zirkel button handlers
        // and use the same icons.
        radiusjMenu1.setText("Radius");
        eckenRadiusMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/buttonRadiusEcke.gif")));
        eckenRadiusMenuItem.setText("klein (Ecke)");
        eckenRadiusMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                eckenRadiusMenuItemActionPerformed(evt);
            }
        });

        radiusjMenu1.add(eckenRadiusMenuItem);

        voltenRadiusMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/buttonRadiusVolte.gif")));
        voltenRadiusMenuItem.setText("Voltenradius");
        voltenRadiusMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                voltenRadiusMenuItemActionPerformed(evt);
            }
        });

        radiusjMenu1.add(voltenRadiusMenuItem);

        zirkelRadiusMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/buttonRadiusZirkel.gif")));
        zirkelRadiusMenuItem.setText("Zirkelradius");
        zirkelRadiusMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                zirkelRadiusMenuItemActionPerformed(evt);
            }
        });

        radiusjMenu1.add(zirkelRadiusMenuItem);

        jPopupMenu.add(radiusjMenu1);

        // The angle submenu holds the four fixed angles and, after the separator, the two
        // alignment commands, all forwarding to the button handlers.
        winkelMenu.setText("Winkel");
        radius90jMenuItem2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/buttonRadius90.gif")));
        radius90jMenuItem2.setText("90\u00b0");
        radius90jMenuItem2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                radius90jMenuItem2ActionPerformed(evt);
            }
        });

        winkelMenu.add(radius90jMenuItem2);

        radius180MI.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/buttonRadius180.gif")));
        radius180MI.setText("180\u00b0");
        radius180MI.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                radius180MIActionPerformed(evt);
            }
        });

        winkelMenu.add(radius180MI);

        radius270MI.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/buttonRadius270.gif")));
        radius270MI.setText("270\u00b0");
        radius270MI.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                radius270MIActionPerformed(evt);
            }
        });

        winkelMenu.add(radius270MI);

        radius360MI.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/buttonRadius360.gif")));
        radius360MI.setText("360\u00b0");
        radius360MI.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                radius360MIActionPerformed(evt);
            }
        });

        winkelMenu.add(radius360MI);

        winkelMenu.add(jSeparator2);

        // Icons are loaded from the classpath with getClass().getResource. If a gif were missing,
        // getResource would return null and building the ImageIcon would fail while the panel is
        // constructed.
        waagrechtAusrichtenMI.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/waagrecht.gif")));
        waagrechtAusrichtenMI.setText("Waagrecht ausrichten");
        waagrechtAusrichtenMI.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                waagrechtAusrichtenMIActionPerformed(evt);
            }
        });

        winkelMenu.add(waagrechtAusrichtenMI);

        senkrechtAusrichtenMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/senkrecht.gif")));
        senkrechtAusrichtenMenuItem.setText("Senkrecht ausrichten");
        senkrechtAusrichtenMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                senkrechtAusrichtenMenuItemActionPerformed(evt);
            }
        });

        winkelMenu.add(senkrechtAusrichtenMenuItem);

        jPopupMenu.add(winkelMenu);

        // Flip item: forwards to kippenButtonActionPerformed, which negates the radius.
        kippenjMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/buttonRadiusKippen.gif")));
        kippenjMenuItem.setText("Kippen");
        kippenjMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                kippenjMenuItemActionPerformed(evt);
            }
        });

        jPopupMenu.add(kippenjMenuItem);

        // Delete item: forwards to loeschenButtonActionPerformed, so deleting from the menu and
        // from the button goes through the same EditorCommands call.
        deleteMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/general/Delete16.gif")));
        deleteMenuItem.setText("Entfernen");
        deleteMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteMenuItemActionPerformed(evt);
            }
        });

        jPopupMenu.add(deleteMenuItem);

        // Swing shows this popup on the platform's popup trigger (usually right-click) anywhere
        // over the panel.
        setComponentPopupMenu(jPopupMenu);
        // The height is fixed at 75 in both minimum and preferred size, and the width may shrink
        // to 10. A container can therefore stack many element panels at a constant height.
        setMinimumSize(new java.awt.Dimension(10, 75));
        setPreferredSize(new java.awt.Dimension(126, 75));
        // Both listeners call handlers further down whose bodies are empty, so focus and mouse
        // events on the panel currently change nothing.
        addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                formFocusGained(evt);
            }
        });
        addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                formMouseClicked(evt);
            }
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                formMouseEntered(evt);
            }
        });

        // Outer grid: title label at (0,0), delete button at (1,0) in the top-right corner, then
        // the radius, angle and length rows at y = 1, 2 and 3, each spanning two columns.
        setLayout(new java.awt.GridBagLayout());

        // The delete button has no painted border and no filled area, so only its icon shows in
        // the 20x20 corner cell.
        loeschenButton.setFont(new java.awt.Font("Tahoma", 1, 12));
        loeschenButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/general/Delete16.gif")));
        loeschenButton.setToolTipText("Dieses Spurelement löschen.");
        loeschenButton.setBorderPainted(false);
        loeschenButton.setContentAreaFilled(false);
        loeschenButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        loeschenButton.setMaximumSize(new java.awt.Dimension(32, 32));
        loeschenButton.setMinimumSize(new java.awt.Dimension(20, 20));
        loeschenButton.setPreferredSize(new java.awt.Dimension(20, 20));
        loeschenButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                loeschenButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHEAST;
        gridBagConstraints.weighty = 1.0;
        add(loeschenButton, gridBagConstraints);

        // Radius row: label, input, cm unit, the three radius presets and the flip button, in that
        // order from left to right.
        jPanel1.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel1.setLayout(new java.awt.GridBagLayout());

        radiusLabel.setFont(GuiStyles.labelKleinFont);
        radiusLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/radiusaendern.gif")));
        radiusLabel.setText("Radius");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 1);
        jPanel1.add(radiusLabel, gridBagConstraints);

        radiusTextField.setFont(GuiStyles.eingabeFont);
        radiusTextField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        // Placeholder only: the constructor's refresh() overwrites it before the panel is shown.
        radiusTextField.setText("000");
        radiusTextField.setToolTipText("Geben Sie den Radius des Spurelements hier an.");
        radiusTextField.setMinimumSize(new java.awt.Dimension(100, 20));
        radiusTextField.setPreferredSize(new java.awt.Dimension(100, 20));
        // A JTextField fires its ActionListener when Enter is pressed, so a typed radius is
        // applied only on Enter, not when focus leaves the field.
        radiusTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                radiusTextFieldActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel1.add(radiusTextField, gridBagConstraints);

        jLabel1.setFont(GuiStyles.labelKleinFont);
        jLabel1.setText("cm");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 1, 0, 3);
        jPanel1.add(jLabel1, gridBagConstraints);

        radiuslEckeButton.setFont(new java.awt.Font("Tahoma", 0, 10));
        radiuslEckeButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/buttonRadiusEcke.gif")));
        radiuslEckeButton.setToolTipText("Radius für Ecken setzen.");
        radiuslEckeButton.setIconTextGap(0);
        radiuslEckeButton.setMargin(new java.awt.Insets(1, 1, 1, 1));
        radiuslEckeButton.setMaximumSize(new java.awt.Dimension(20, 20));
        radiuslEckeButton.setMinimumSize(new java.awt.Dimension(20, 20));
        radiuslEckeButton.setPreferredSize(new java.awt.Dimension(20, 20));
        radiuslEckeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                radiuslEckeButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel1.add(radiuslEckeButton, gridBagConstraints);

        radiusVolteButton.setFont(new java.awt.Font("Tahoma", 0, 10));
        radiusVolteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/buttonRadiusVolte.gif")));
        radiusVolteButton.setToolTipText("Radius auf Voltengröße ändern.");
        radiusVolteButton.setIconTextGap(0);
        radiusVolteButton.setMargin(new java.awt.Insets(1, 1, 1, 1));
        radiusVolteButton.setMaximumSize(new java.awt.Dimension(20, 20));
        radiusVolteButton.setMinimumSize(new java.awt.Dimension(20, 20));
        radiusVolteButton.setPreferredSize(new java.awt.Dimension(20, 20));
        radiusVolteButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                radiusVolteButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel1.add(radiusVolteButton, gridBagConstraints);

        radiuslZirkelButton.setFont(new java.awt.Font("Tahoma", 0, 10));
        radiuslZirkelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/buttonRadiusZirkel.gif")));
        radiuslZirkelButton.setToolTipText("Radius auf Zirkelgröße ändern.");
        radiuslZirkelButton.setIconTextGap(0);
        radiuslZirkelButton.setMargin(new java.awt.Insets(1, 1, 1, 1));
        radiuslZirkelButton.setMaximumSize(new java.awt.Dimension(20, 20));
        radiuslZirkelButton.setMinimumSize(new java.awt.Dimension(20, 20));
        radiuslZirkelButton.setPreferredSize(new java.awt.Dimension(20, 20));
        radiuslZirkelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                radiuslZirkelButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel1.add(radiuslZirkelButton, gridBagConstraints);

        kippenButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/buttonRadiusKippen.gif")));
        kippenButton.setToolTipText("Kippt die Richtung von rechts nach links und umgekehrt.");
        kippenButton.setIconTextGap(0);
        kippenButton.setMargin(new java.awt.Insets(1, 1, 1, 1));
        kippenButton.setMaximumSize(new java.awt.Dimension(20, 20));
        kippenButton.setMinimumSize(new java.awt.Dimension(20, 20));
        kippenButton.setPreferredSize(new java.awt.Dimension(20, 20));
        kippenButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                kippenButtonActionPerformed(evt);
            }
        });

        // weightx 1.0 on the last component of the row lets the spare width collect to the right
        // of the flip button, so the row stays packed to the left.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 3, 0, 0);
        jPanel1.add(kippenButton, gridBagConstraints);

        // The radius row is the only outer component with weighty 1.0 besides the delete button,
        // so extra height goes to this row and the title area and not to the rows below.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(jPanel1, gridBagConstraints);

        // Angle row: label, input, unit "Grad", the four angle presets and the two alignment
        // buttons at gridx 0 to 8.
        jPanel2.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel2.setLayout(new java.awt.GridBagLayout());

        winkelLabel.setFont(GuiStyles.labelKleinFont);
        winkelLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/winkelaendern.gif")));
        winkelLabel.setText("Winkel");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 1);
        jPanel2.add(winkelLabel, gridBagConstraints);

        winkelTextField.setFont(GuiStyles.eingabeFont);
        winkelTextField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        winkelTextField.setText("000");
        winkelTextField.setToolTipText("Geben Sie den Winkel hier an.");
        winkelTextField.setMinimumSize(new java.awt.Dimension(100, 20));
        winkelTextField.setPreferredSize(new java.awt.Dimension(100, 20));
        // Enter in the angle field applies the value; the preset buttons reach the same handler
        // through winkelbutton.
        winkelTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                winkelTextFieldActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel2.add(winkelTextField, gridBagConstraints);

        jLabel2.setFont(GuiStyles.labelKleinFont);
        jLabel2.setText("Grad");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 2, 0, 0);
        jPanel2.add(jLabel2, gridBagConstraints);

        winkel90jButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/buttonRadius90.gif")));
        winkel90jButton.setToolTipText("Winkel auf 90° einstellen.");
        winkel90jButton.setIconTextGap(0);
        winkel90jButton.setMargin(new java.awt.Insets(1, 1, 1, 1));
        winkel90jButton.setMaximumSize(new java.awt.Dimension(20, 20));
        winkel90jButton.setMinimumSize(new java.awt.Dimension(20, 20));
        winkel90jButton.setPreferredSize(new java.awt.Dimension(20, 20));
        winkel90jButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                winkel90jButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 3, 0, 0);
        jPanel2.add(winkel90jButton, gridBagConstraints);

        winkel180jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/buttonRadius180.gif")));
        winkel180jButton1.setToolTipText("Winkel auf 180° einstellen.");
        winkel180jButton1.setIconTextGap(0);
        winkel180jButton1.setMargin(new java.awt.Insets(1, 1, 1, 1));
        winkel180jButton1.setMaximumSize(new java.awt.Dimension(20, 20));
        winkel180jButton1.setMinimumSize(new java.awt.Dimension(20, 20));
        winkel180jButton1.setPreferredSize(new java.awt.Dimension(20, 20));
        winkel180jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                winkel180jButton1ActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel2.add(winkel180jButton1, gridBagConstraints);

        winkel270jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/buttonRadius270.gif")));
        winkel270jButton2.setToolTipText("Winkel auf 270° einstellen.");
        winkel270jButton2.setIconTextGap(0);
        winkel270jButton2.setMargin(new java.awt.Insets(1, 1, 1, 1));
        winkel270jButton2.setMaximumSize(new java.awt.Dimension(20, 20));
        winkel270jButton2.setMinimumSize(new java.awt.Dimension(20, 20));
        winkel270jButton2.setPreferredSize(new java.awt.Dimension(20, 20));
        winkel270jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                winkel270jButton2ActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel2.add(winkel270jButton2, gridBagConstraints);

        winkel360jButton3.setFont(new java.awt.Font("Arial", 0, 8));
        winkel360jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/buttonRadius360.gif")));
        winkel360jButton3.setToolTipText("Winkel auf 360° einstellen.");
        winkel360jButton3.setIconTextGap(0);
        winkel360jButton3.setMargin(new java.awt.Insets(1, 1, 1, 1));
        winkel360jButton3.setMaximumSize(new java.awt.Dimension(20, 20));
        winkel360jButton3.setMinimumSize(new java.awt.Dimension(20, 20));
        winkel360jButton3.setPreferredSize(new java.awt.Dimension(20, 20));
        winkel360jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                winkel360jButton3ActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 3);
        jPanel2.add(winkel360jButton3, gridBagConstraints);

        waagrechtStellenButton.setFont(new java.awt.Font("Tahoma", 0, 8));
        waagrechtStellenButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/waagrecht.gif")));
        // The tooltip text itself states there are two possible outcomes; which one results is
        // decided in VolteWaagrechtZurReitbahnCommand.
        waagrechtStellenButton.setToolTipText("Spurende horizontal ausrichten. (2 Möglichkeiten)");
        waagrechtStellenButton.setIconTextGap(0);
        waagrechtStellenButton.setMargin(new java.awt.Insets(1, 1, 1, 1));
        waagrechtStellenButton.setMaximumSize(new java.awt.Dimension(20, 20));
        waagrechtStellenButton.setMinimumSize(new java.awt.Dimension(20, 20));
        waagrechtStellenButton.setPreferredSize(new java.awt.Dimension(20, 20));
        waagrechtStellenButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                waagrechtStellenButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel2.add(waagrechtStellenButton, gridBagConstraints);

        senkrechtStellenButton.setFont(new java.awt.Font("Tahoma", 0, 8));
        senkrechtStellenButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/senkrecht.gif")));
        senkrechtStellenButton.setToolTipText("Spurende vertikal ausrichten.  (2 Möglichkeiten)");
        senkrechtStellenButton.setIconTextGap(0);
        senkrechtStellenButton.setMargin(new java.awt.Insets(1, 1, 1, 1));
        senkrechtStellenButton.setMaximumSize(new java.awt.Dimension(20, 20));
        senkrechtStellenButton.setMinimumSize(new java.awt.Dimension(20, 20));
        senkrechtStellenButton.setPreferredSize(new java.awt.Dimension(20, 20));
        senkrechtStellenButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                senkrechtStellenButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 8;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        jPanel2.add(senkrechtStellenButton, gridBagConstraints);

        // Placed at y = 2 and filled horizontally so its border lines up with the radius and
        // length rows.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        add(jPanel2, gridBagConstraints);

        // Length row: label, read-only field and cm unit; it holds no buttons because the length
        // cannot be set directly.
        jPanel3.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel3.setLayout(new java.awt.GridBagLayout());

        laengeLabel.setFont(GuiStyles.labelKleinFont);
        laengeLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/laengeaendern.gif")));
        laengeLabel.setText("Länge");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 5);
        jPanel3.add(laengeLabel, gridBagConstraints);

        // Not editable here and also disabled in refresh(), so the length can only change through
        // radius or angle.
        laengeTextField.setEditable(false);
        laengeTextField.setFont(GuiStyles.eingabeFont);
        laengeTextField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        laengeTextField.setText("000");
        laengeTextField.setToolTipText("Zeigt die momentane Länge des Elements an.");
        laengeTextField.setMinimumSize(new java.awt.Dimension(100, 20));
        laengeTextField.setPreferredSize(new java.awt.Dimension(100, 20));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel3.add(laengeTextField, gridBagConstraints);

        jLabel3.setFont(GuiStyles.labelKleinFont);
        jLabel3.setText("cm");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 2, 0, 0);
        jPanel3.add(jLabel3, gridBagConstraints);

        // Length row at y = 3; together with the other rows it fills the fixed panel height of 75.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        add(jPanel3, gridBagConstraints);

        // Panel title in bold, at top-left next to the delete button in the same grid row.
        jLabel4.setFont(GuiStyles.labelKleinBoldFont);
        jLabel4.setText("Gebogenes Spurelement");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        add(jLabel4, gridBagConstraints);

    }

    /**
     * Every menu handler from here down passes its event to the button handler with the same
     * effect. A change to what a command does therefore belongs in the button handler only, and
     * both paths stay the same.
     */
    private void senkrechtAusrichtenMenuItemActionPerformed(ActionEvent evt) {
        senkrechtStellenButtonActionPerformed(evt);
    }

    private void waagrechtAusrichtenMIActionPerformed(ActionEvent evt) {
        waagrechtStellenButtonActionPerformed(evt);
    }

    private void radius360MIActionPerformed(ActionEvent evt) {
        winkel360jButton3ActionPerformed(evt);
    }

    private void radius270MIActionPerformed(ActionEvent evt) {
        winkel270jButton2ActionPerformed(evt);
    }

    private void radius180MIActionPerformed(ActionEvent evt) {
        winkel180jButton1ActionPerformed(evt);
    }

    private void radius90jMenuItem2ActionPerformed(ActionEvent evt) {
        winkel90jButtonActionPerformed(evt);
    }

    private void zirkelRadiusMenuItemActionPerformed(ActionEvent evt) {
        radiuslZirkelButtonActionPerformed(evt);
    }

    private void voltenRadiusMenuItemActionPerformed(ActionEvent evt) {
        radiusVolteButtonActionPerformed(evt);
    }

    private void eckenRadiusMenuItemActionPerformed(ActionEvent evt) {
        radiuslEckeButtonActionPerformed(evt);
    }

    private void kippenjMenuItemActionPerformed(ActionEvent evt) {
        kippenButtonActionPerformed(evt);
    }

    private void deleteMenuItemActionPerformed(ActionEvent evt) {
        loeschenButtonActionPerformed(evt);
    }
    
    /**
     * Hands out the same popup instance that is installed on this panel, so a caller can show it
     * for this element without building another.
     */
    public JPopupMenu getPopupMenu() {
        return jPopupMenu;
    }
    
    /**
     * Sets the corner radius taken from the plan's riding level. It keeps the current bend
     * direction: if the radius is negative now, a "-" is put in front of the preset. For example,
     * a current radius of -250 and a preset of 100 give the text "-100". It then goes through the
     * normal parse-and-apply path.
     */
    private void radiuslEckeButtonActionPerformed(ActionEvent evt) {
        String temp = "";
        if (arcSpurelement.getRadius()<0)
            temp = "-";
        // Walks from the element through its parent track, horse, figure and quadrille plan to the
        // riding level. Every link must be set, or the chain throws before the field changes.
        radiusTextField.setText(temp + arcSpurelement.getParent().getPferd().getFigur().getQuadrillenPlan().getReiterlichesNiveau().getRadius_viertelvolte());
        // The event is passed along but not read. The handler parses the text just written and
        // shows the warning dialog if the preset text is not a number.
        radiusTextFieldActionPerformed(evt);
    }
    
    /**
     * Same sign-keeping step as the corner preset, but with the full volte radius of the riding
     * level. For example, a current radius of 300 and a preset of 400 give "400"; a current radius
     * of -300 gives "-400".
     */
    private void radiusVolteButtonActionPerformed(ActionEvent evt) {
        String temp = "";
        if (arcSpurelement.getRadius()<0)
            temp = "-";
        radiusTextField.setText(temp + arcSpurelement.getParent().getPferd().getFigur().getQuadrillenPlan().getReiterlichesNiveau().getRadius_ganzevolte());
        radiusTextFieldActionPerformed(evt);
    }
    
    /**
     * Takes the preset from the arena (getZirkelRadius) and not from the riding level, with the
     * same sign handling as the other two presets.
     */
    private void radiuslZirkelButtonActionPerformed(ActionEvent evt) {
        String temp = "";
        if (arcSpurelement.getRadius()<0)
            temp = "-";
        radiusTextField.setText(temp + arcSpurelement.getParent().getPferd().getFigur().getQuadrillenPlan().getReitbahn().getZirkelRadius());
        radiusTextFieldActionPerformed(evt);
    }
    
    private void winkel270jButton2ActionPerformed(ActionEvent evt) {
        winkelbutton(270);
    }
    
    private void winkel180jButton1ActionPerformed(ActionEvent evt) {
        winkelbutton(180);
    }
    
    /**
     * Shared by the four angle presets and their menu items: the angle is written as text and then
     * parsed again, so presets pass the same check and command path as typed input.
     */
    private void winkelbutton(int winkel) {
        winkelTextField.setText(winkel+"");
        // null is passed because winkelTextFieldActionPerformed never reads its event.
        winkelTextFieldActionPerformed(null);
    }
    
    private void winkel90jButtonActionPerformed(ActionEvent evt) {
        winkelbutton(90);
    }
    
    private void winkel360jButton3ActionPerformed(ActionEvent evt) {
        winkelbutton(360);
    }
    
    private void formFocusGained(FocusEvent evt) {
    }
    
    private void formMouseEntered(MouseEvent evt) {
    }
    
    private void formMouseClicked(MouseEvent evt) {
    }
    
    /**
     * Flips the bend direction by negating the radius, for example 300 to -300 and back again. Like
     * the presets, it writes the value into the radius field and applies it through that field's
     * handler, which changes the model through CommandCentral, recalculates the parent track, moves
     * the horse's head to the track end and repaints.
     */
    private void kippenButtonActionPerformed(ActionEvent evt) {
        radiusTextField.setText(""+(-arcSpurelement.getRadius()));
        radiusTextFieldActionPerformed(evt);
    }
    
    /**
     * Deletion, including any confirmation and removal of this panel, is left entirely to
     * EditorCommands. This panel changes no state of its own here.
     */
    private void loeschenButtonActionPerformed(ActionEvent evt) {
        EditorCommands.loescheSpurelement(reitbahnPanel, arcSpurelement);
    }
    
    /**
     * Aligns the element horizontally to the arena through a command, then recalculates the
     * horse's whole track and normalises the horse to it. Only the angle field is rewritten
     * because the alignment is applied through the angle. Radius and length fields are not
     * refreshed here.
     */
    private void waagrechtStellenButtonActionPerformed(ActionEvent evt) {
        Pferd mypferd = arcSpurelement.getParent().getPferd();
        CommandCentral cc = reitbahnPanel.getQuadrillenEditor().getCommandCentral();
        // The command gets cc as well as the element; what it does with it is defined in
        // VolteWaagrechtZurReitbahnCommand.
        cc.execute(new VolteWaagrechtZurReitbahnCommand(arcSpurelement, cc));
        // Here the horse's whole track is recalculated, not only the element's parent as in the
        // text handlers; this must happen before normalisiereNachSpur reads the track.
        mypferd.getSpur().neuBerechnen();
        mypferd.normalisiereNachSpur();
        // Reads the angle after the command has run, so the field shows the value the command
        // chose.
        winkelTextField.setText(""+arcSpurelement.getWinkel());
        reitbahnPanel.repaint();
    }
    
    /**
     * Vertical counterpart of the horizontal alignment: same order of command, track
     * recalculation, normalisation, angle field update and repaint, with
     * VolteSenkrechtZurReitbahnCommand.
     */
    private void senkrechtStellenButtonActionPerformed(ActionEvent evt) {
        Pferd mypferd = arcSpurelement.getParent().getPferd();
        CommandCentral cc = reitbahnPanel.getQuadrillenEditor().getCommandCentral();
        cc.execute(new VolteSenkrechtZurReitbahnCommand(arcSpurelement, cc));
        mypferd.getSpur().neuBerechnen();
        mypferd.normalisiereNachSpur();
        winkelTextField.setText(""+arcSpurelement.getWinkel());
        reitbahnPanel.repaint();
    }
    
    /**
     * Applies the angle typed in the field. A number below zero shows a warning and returns,
     * leaving the text as typed and the model unchanged. Text that is not a number throws in
     * parseDouble; the catch below then shows the same warning and restores the model's angle.
     */
    private void winkelTextFieldActionPerformed(ActionEvent evt) {
        try {
            CommandCentral cc = reitbahnPanel.getQuadrillenEditor().getCommandCentral();
            double winkel = Double.parseDouble(winkelTextField.getText())*100/100;
            // Zero passes this check; only strictly negative angles are refused here. Values above
            // 360 are not limited in this method.
            if (winkel<0) {
                // A modal dialog; the button the user picks is not read, and the method returns
                // either way.
                JOptionPane.showConfirmDialog(this, "Bitte geben Sie eine Zahl größer oder gleich 0 an!", "Achtung!",JOptionPane.YES_NO_OPTION , JOptionPane.WARNING_MESSAGE);
                return;
            }
            // The change runs as a command through CommandCentral, then the parent track is
            // recalculated from the new angle.
            cc.execute(new VoltenWinkelAendernCommand(arcSpurelement, winkel, cc));
            arcSpurelement.getParent().neuBerechnen();
            // After recalculation the end point of the parent's last element is read and the
            // horse's head is moved there. This order matters: reading the end point before
            // neuBerechnen would give the old position. For example, changing a volte from 90 to
            // 180 degrees moves every later element and the head with it.
            arcSpurelement.getParent().getPferd().moveKopfPunkt(arcSpurelement.getParent().getLetztesSpurelement().getEndpunkt());
            reitbahnPanel.repaint();
        } catch (Exception e) {
            JOptionPane.showConfirmDialog(this, "Bitte geben Sie eine Zahl größer oder gleich 0 an!", "Achtung!",JOptionPane.YES_NO_OPTION , JOptionPane.WARNING_MESSAGE);
            // Restores the field to the model's angle so the display does not keep an unapplied
            // value.
            winkelTextField.setText(""+arcSpurelement.getWinkel()); //zurücksetzen
        }
    }
    
    /**
     * Applies the radius typed in the field or written by a preset button. There is no sign check:
     * a negative value is valid and sets the bend direction, as the flip button and the presets
     * rely on.
     */
    private void radiusTextFieldActionPerformed(ActionEvent evt) {
        try {
            CommandCentral cc = reitbahnPanel.getQuadrillenEditor().getCommandCentral();
            // parseDouble accepts text such as "-400" or "250.5"; empty or non-numeric text throws
            // and leads to the catch below.
            cc.execute(new VoltenRadiusAendernCommand(arcSpurelement, Double.parseDouble(radiusTextField.getText()), cc));
            // Same order as the angle handler: recalculate the parent track first, then move the
            // horse's head to the new end of the last element, then repaint.
            arcSpurelement.getParent().neuBerechnen();
            arcSpurelement.getParent().getPferd().moveKopfPunkt(arcSpurelement.getParent().getLetztesSpurelement().getEndpunkt());
            reitbahnPanel.repaint();
        } catch (Exception e) {
            JOptionPane.showConfirmDialog(this, "Bitte geben Sie eine Zahl  an!", "Achtung!",JOptionPane.YES_NO_OPTION , JOptionPane.WARNING_MESSAGE);
            radiusTextField.setText(""+arcSpurelement.getRadius()); //zurücksetzen
        }
    }
    
    /**
     * Returns the element this panel edits, the same object given to the constructor.
     */
    public ArcSpurelement getArcSpurelement() {
        return arcSpurelement;
    }
    
    
}
