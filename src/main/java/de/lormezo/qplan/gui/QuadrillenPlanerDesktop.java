/*
 * Builds and runs the main window: a JFrame whose JDesktopPane holds every internal frame of the
 * application, including editors, viewers, trainers, the welcome screen and the load dialog, under
 * one shared menu bar. The constructor sets up JavaHelp, creates GlobalProperties, applies the
 * stored look and feel and, with an editor license, places a hidden library frame on the desktop;
 * dispose writes the properties back. Internal frames that bring their own menus call registerMenu
 * to place them between the desktop's Datei menu and its Fenster and Hilfe menus, and call
 * unregisterMenu to restore the default bar. main reads a mode and a file or directory from the
 * command line. It then opens the file in the matching frame, starts a server or a batch HTML
 * report pass with the desktop hidden, or shows the welcome screen.
 */
package de.lormezo.qplan.gui;

import de.lormezo.qplan.reports.HTMLBerichtPanel;
import de.lormezo.qplan.reports.ProgressJDialog;
import de.lormezo.qplan.server.WebbibliothekCheckin;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.io.File;
import java.io.FileFilter;
import java.util.Vector;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.ImageIcon;
import javax.swing.JColorChooser;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.MenuEvent;

import org.apache.log4j.Logger;

/**
 * Das Hauptfenster des QuadrillenPlaners. Dies stellt eine JDesktopPane bereit.
 * Dieses Fenster öffnet alle anderen Applikationsfenster: Entwurfseditoren, Reiterviewer, Trainer.
 */
public class QuadrillenPlanerDesktop extends javax.swing.JFrame {

    /* QuadrillenPlanerDesktop logger */
    static Logger logger = Logger.getRootLogger();

    /**
     * Replaced by a new, empty Vector each time registerMenu runs.
     */
    Vector includedFileMenuItems;
    /**
     * Holds the QPLFlexibleMenu passed to the most recent registerMenu call; unregisterMenu leaves
     * it unchanged.
     */
    QPLFlexibleMenu lastRegisteredMenu;

    /**
     * One chooser is shared by laden, ladenInQV and ladenInQT, so each of them resets its filters
     * and start directory before showing it.
     */
    private JFileChooser jfc;
    /**
     * Set in the constructor from the JavaHelp resource; if loading fails, the exception is
     * printed and both fields keep their null value.
     */
    public HelpSet helpSet;
    public HelpBroker helpBroker;

    /**
     * The welcome screen created by the latest showWelcomeScreen call, or null before the first
     * call; getWs exposes it.
     */
    private WelcomeScreen ws;

    /**
     * Erstellt den QuadrillenPlanerDesktop(Arbeitsfläche des QuadrillenPlaners)
     */
    public QuadrillenPlanerDesktop() {

        /** Standard Breite der ScrollBars erhöhen */
        UIManager.put("ScrollBar.width", new Integer(15));

        /* Hilfe initialisieren */
        try {

            // Find the HelpSet file and create the HelpSet object:

            helpSet = new HelpSet(null, getClass().getResource("/javahelp/QuadrillenPlaner Hilfesystem.hs"));

            // Create the HelpBroker object:
            helpBroker = helpSet.createHelpBroker();
            helpBroker.setLocation(new Point(100, 100));
            helpBroker.setSize(new Dimension(800, 600));

        } catch (Exception e) {

            e.printStackTrace();
        }

        //Normal listener.
        ActionListener helper = new CSH.DisplayHelpFromSource(helpBroker);

        // initComponents must run before the next lines, which attach help listeners to menu items
        // it creates. globalProperties is created only after it, so nothing inside initComponents
        // can read the properties.
        initComponents();

        // Picking this item starts JavaHelp's tracking mode, so the next component the user clicks
        // shows the topic of its help ID.
        whatsThisMenuItem.addActionListener(new CSH.DisplayHelpAfterTracking(helpBroker));
        jPopupMenu.revalidate();
        // Created after initComponents and before the look-and-feel block below, which reads and
        // writes the stored class name; dispose later calls store on this instance.
        globalProperties = new GlobalProperties();
        hilfeMenuItem.addActionListener(helper);
        // The Hilfe item, through the DisplayHelpFromSource listener, and the root pane's help key
        // both open the topic with ID index.
        CSH.setHelpIDString(hilfeMenuItem, "index");
        helpBroker.enableHelpKey(getRootPane(), "index", helpSet);

        /**
         * Grundeinstellungen vornehmen (Icon und Fenstergroesse)
         */
        setIconImage(new ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/frameicon2.gif")).getImage());
        // The 1200 by 1000 size is the bounds the frame returns to when it is un-maximized;
        // MAXIMIZED_BOTH makes it open maximized.
        setSize(new Dimension(1200, 1000));
        setExtendedState(MAXIMIZED_BOTH);

        /**
         * jfc auf den Computer des Benutzers einstellen und Hilfe-ID vergeben.
         */
        jfc = new JFileChooser();

        //HelpSet for the root pane.
        CSH.setHelpIDString(getRootPane(), "QuadrillenPlanerDesktop");

        // add LookAndFeel menu items to the Fenster menu
        for (int i = 0; i < UIManager.getInstalledLookAndFeels().length; i++) {
            // Each installed look and feel gets one item labelled with its display name. The
            // item's action command carries the class name, which updateLF passes to
            // UIManager.setLookAndFeel.
            JMenuItem tempMI = new JMenuItem(UIManager.getInstalledLookAndFeels()[i].getName());
            tempMI.setActionCommand(UIManager.getInstalledLookAndFeels()[i].getClassName());
            tempMI.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    updateLF(evt);
                }
            });
            lookAndFeelMenu.add(tempMI);
        }

        // A class name stored in GlobalProperties takes precedence. With none stored, the current
        // look and feel's class name is written back, so the next store saves it. If setting it
        // throws, the exception is printed and updateComponentTreeUI is skipped, because it sits
        // in the same try.
        try {
            if (globalProperties.getLookAndFeel() != null) {
                UIManager.setLookAndFeel(globalProperties.getLookAndFeel());
            } else {
                globalProperties.setLookAndFeel(UIManager.getLookAndFeel().getClass().getName());
            }
            SwingUtilities.updateComponentTreeUI(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // spurelementeBibliothekenFrame nur mit Editor-Lizenz
        if (globalProperties.editorLicenseEnabled()) {
            // The library frame exists only with an editor license, so
            // getSpurelementeBibliothekenFrame returns null otherwise. It is added and shown once,
            // then iconified, hidden and moved to 0,0, so it sits on the desktop unseen. A veto
            // from setIcon is swallowed, and it also skips the hide and move steps.
            spurelementeBibliothekenFrame = new SpurelementeBibliothekenFrame(this);
            getDesktopPane().add(spurelementeBibliothekenFrame);
            spurelementeBibliothekenFrame.setVisible(true);
            try {
                spurelementeBibliothekenFrame.setIcon(true);
                spurelementeBibliothekenFrame.setVisible(false);
                spurelementeBibliothekenFrame.setLocation(0,0);
            } catch (Exception e) {
            }
        }

    }

    public WelcomeScreen getWs() {
        return ws;
    }

    /**
     * Methode um den im Desktop selektierten QuadrillenEditor zu erhalten.
     *
     * @return selektierter QuadrillenEditor
     */
    public QuadrillenEditor getSelektiertenEditor() {
        // The class test is exact, so a subclass of QuadrillenEditor is never returned. With no
        // selected frame, getSelectedFrame yields null and the getClass call throws; the catch
        // prints the trace and the method ends with null.
        try {

            if ((jDesktopPane1.getSelectedFrame().getClass() != QuadrillenEditor.class))
                return null;

            return (QuadrillenEditor) jDesktopPane1.getSelectedFrame();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Schließt alle Kinder und das Eltern-Fenster
     */
    public void dispose() {
        // Properties are stored before any frame is disposed. Then every internal frame on the
        // desktop is disposed, and finally the JFrame itself.
        globalProperties.store();
        JInternalFrame frames[] = jDesktopPane1.getAllFrames();
        for (int i = 0; i < frames.length; i++)
            frames[i].dispose();
        super.dispose();

    }

    /**
     * Methode, um das Look and Feel zu aktualisieren
     *
     * @param evt
     */
    public void updateLF(ActionEvent evt) {
        try {
            // The action command is a look-and-feel class name set by the menu items built in the
            // constructor. Only a successful switch reaches the next line, so GlobalProperties
            // never records a name that failed to load. The component tree is refreshed in both
            // cases, which also restyles the internal frames on the desktop.
            UIManager.setLookAndFeel(evt.getActionCommand());
            globalProperties.setLookAndFeel(UIManager.getLookAndFeel().getClass().getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        SwingUtilities.updateComponentTreeUI(this);
    }

    /**
     * erlaub das Erkennen von gleichnamigen JMenus für getJMenuWithSameTitle (jm)
     * return gleichnamiges JMenu
     *
     * @param jm
     * @return same JMenu or null if not already included
     */
    public JMenu getJMenuWithSameTitle(JMenu jm) {
        // Walks the bar left to right and returns the first JMenu whose text equals jm's text;
        // Objects.equals makes two null texts count as equal. A component that is not a JMenu
        // throws ClassCastException on the cast, which is caught so the loop moves on. Example:
        // with the bar Datei, Fenster, Hilfe, a menu titled Fenster returns the desktop's
        // fensterMenu, and one titled Extras returns null.
        for (int i = 0; i < jMenuBar1.getComponentCount(); i++) {
            try {

                if (!java.util.Objects.equals(jm.getText(), ((JMenu) jMenuBar1.getComponent(i)).getText()))
                    continue;

                return (JMenu) jMenuBar1.getComponent(i);

            } catch (java.lang.ClassCastException cce) {
            }
        }
        return null;
    }

    /**
     * Methode, um sich ein bestimmtes Menu registrieren zu lassen
     *
     * @param qfm QPLFlexibleMenu
     */
    public void registerMenu(QPLFlexibleMenu qfm) {

        // The bar is rebuilt from scratch: the three default menus come first, then each menu from
        // qfm is appended after them.
        lastRegisteredMenu = qfm;

        includedFileMenuItems = new Vector();
        jMenuBar1.removeAll();
        jMenuBar1.add(dateiMenu);
        jMenuBar1.add(fensterMenu);
        jMenuBar1.add(hilfeMenu);
        boolean dateiMenuAdded = false;

        JMenu jm[] = qfm.getFlexibleMenu();
        for (int i = 0; i < jm.length; i++) {

            // A supplied menu titled exactly Datei takes the place of the desktop's own. dateiMenu
            // leaves the bar and becomes the first entry inside that menu, renamed Öffnen... and
            // given the open icon of webBibliothekMenuItem.
            if (jm[i].getText().equals("Datei")) {

                JMenu extFM = jm[i];
                jMenuBar1.remove(dateiMenu);
                extFM.add(dateiMenu, 0);
                dateiMenu.setIcon(webBibliothekMenuItem.getIcon());
                dateiMenu.setText("Öffnen...");
                dateiMenuAdded = true;
            }
            jMenuBar1.add(jm[i]);
        }
        // register is called once all supplied menus are on the bar.
        qfm.register();

        // Fenster and Hilfe are removed and appended again so they always end the bar. Trace for a
        // single supplied menu Bearbeiten: after the loop the bar is Datei, Fenster, Hilfe,
        // Bearbeiten, and after this step and the re-insert of dateiMenu at index 0 it is Datei,
        // Bearbeiten, Fenster, Hilfe. For supplied menus Datei and Bearbeiten, the result is the
        // external Datei (with Öffnen... inside), Bearbeiten, Fenster, Hilfe.
        jMenuBar1.remove(fensterMenu);
        jMenuBar1.remove(hilfeMenu);
        // Without a supplied Datei menu, the desktop's own menu goes back to the front and its
        // title is restored, since an earlier registration may have renamed it to Öffnen....
        if (!dateiMenuAdded) {
            jMenuBar1.add(dateiMenu, 0);
            dateiMenu.setText("Datei");
        }
        jMenuBar1.add(fensterMenu);
        jMenuBar1.add(hilfeMenu);

        // The bar's children changed while it may already be on screen, so it is laid out and
        // painted again.
        jMenuBar1.revalidate();
        jMenuBar1.repaint();
    }

    /**
     * Methode, um eine zuvor getätigte Registrierung wieder aufzuheben
     *
     * @param qfm QPLFlexibleMenu
     */
    public void unregisterMenu(QPLFlexibleMenu qfm) {

        /* remove menus */
        jMenuBar1.removeAll();
        // Putting dateiMenu back on the bar also takes it out of any external Datei menu it was
        // nested in, because a Swing component has only one parent.
        jMenuBar1.add(dateiMenu);
        jMenuBar1.add(fensterMenu);
        jMenuBar1.add(hilfeMenu);
        // The bar now holds only the three default menus, so every cast to JMenu succeeds; any
        // exception from remove is swallowed.
        for (int i = 0; i < jMenuBar1.getComponentCount(); i++) {
            JMenu myJMenu = (JMenu) jMenuBar1.getComponent(i);
            try {
                myJMenu.remove(dateiMenu);
            } catch (Exception e) {
            }
        }
        // Undoes the rename to Öffnen... that registerMenu applies when a supplied Datei menu was
        // present; the icon set there stays.
        dateiMenu.setText("Datei");

        // unregister is called after the bar has been reset and before it is revalidated.
        qfm.unregister();

        jMenuBar1.revalidate();
        jMenuBar1.repaint();
    }

    /**
     * Erzeugt das Menu.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // All components are constructed before any is configured, so the listeners and add calls
        // below can refer to any of these fields.
        jPopupMenu = new JPopupMenu();
        hintergrundFarbeMenuItem = new javax.swing.JMenuItem();
        jDesktopPane1 = new javax.swing.JDesktopPane();
        jMenuBar1 = new javax.swing.JMenuBar();
        dateiMenu = new javax.swing.JMenu();
        neuMenuItem = new javax.swing.JMenuItem();
        webBibliothekMenuItem = new javax.swing.JMenuItem();
        jSeparator2 = new javax.swing.JSeparator();
        willkommenjMenuItem = new javax.swing.JMenuItem();
        einstellungenMenuItem = new javax.swing.JMenuItem();
        fensterMenu = new javax.swing.JMenu();
        cascadeMenuItem1 = new javax.swing.JMenuItem();
        alleIkonifizierenMenuItem = new javax.swing.JMenuItem();
        lookAndFeelMenu = new javax.swing.JMenu();
        fensterListeMenu = new javax.swing.JMenu();
        hilfeMenu = new javax.swing.JMenu();
        hilfeMenuItem = new javax.swing.JMenuItem();
        whatsThisMenuItem = new javax.swing.JMenuItem();
        licenseMenuItem = new javax.swing.JMenuItem();
        about = new javax.swing.JMenuItem();

        hintergrundFarbeMenuItem.setText("Hintergrundfarbe einstellen...");
        hintergrundFarbeMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                hintergrundFarbeMenuItemActionPerformed(evt);
            }
        });

        jPopupMenu.add(hintergrundFarbeMenuItem);

        // A one-cell GridLayout makes the desktop pane fill the whole content pane.
        getContentPane().setLayout(new java.awt.GridLayout(1, 0));

        // EXIT_ON_CLOSE ends the JVM when the window closes. JFrame notifies window listeners
        // before applying the default close action, so formWindowClosing still calls dispose, and
        // with it GlobalProperties.store, first.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("Die neue Quadrillenschule");
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosed(java.awt.event.WindowEvent evt) {
                formWindowClosed(evt);
            }

            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        jDesktopPane1.setBackground(new java.awt.Color(240, 221, 186));
        // The same popup, whose only entry changes the desktop colour, is attached to both the
        // desktop and the menu bar, so the platform popup gesture opens it on either.
        jDesktopPane1.setComponentPopupMenu(jPopupMenu);
        jDesktopPane1.setInheritsPopupMenu(true);
        jDesktopPane1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jDesktopPane1MouseClicked(evt);
            }
        });

        getContentPane().add(jDesktopPane1);

        jMenuBar1.setComponentPopupMenu(jPopupMenu);

        dateiMenu.setText("Datei");

        neuMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/general/New16.gif")));
        neuMenuItem.setText("Neuen Plan erstellen...");
        neuMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                neuMenuItemActionPerformed(evt);
            }
        });

        dateiMenu.add(neuMenuItem);

        // Ctrl+L opens the universal load dialog; registerMenu also copies this item's icon onto
        // dateiMenu.
        webBibliothekMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_L, java.awt.event.InputEvent.CTRL_MASK));
        webBibliothekMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/general/Open16.gif")));
        webBibliothekMenuItem.setText("Öffnen...");
        webBibliothekMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                webBibliothekMenuItemActionPerformed(evt);
            }
        });

        dateiMenu.add(webBibliothekMenuItem);

        dateiMenu.add(jSeparator2);

        willkommenjMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/general/Information16.gif")));
        willkommenjMenuItem.setText("Willkommen!");
        willkommenjMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                willkommenjMenuItemActionPerformed(evt);
            }
        });

        dateiMenu.add(willkommenjMenuItem);

        einstellungenMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/general/Properties16.gif")));
        einstellungenMenuItem.setText("Allgemeine Einstellungen...");
        einstellungenMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                einstellungenMenuItemActionPerformed(evt);
            }
        });

        dateiMenu.add(einstellungenMenuItem);

        jMenuBar1.add(dateiMenu);

        fensterMenu.setText("Fenster");
        fensterMenu.addMenuListener(new javax.swing.event.MenuListener() {
            public void menuCanceled(javax.swing.event.MenuEvent evt) {
            }

            public void menuDeselected(javax.swing.event.MenuEvent evt) {
            }

            // The window list is rebuilt every time the Fenster menu opens, so its entries match
            // the frames present at that moment.
            public void menuSelected(javax.swing.event.MenuEvent evt) {
                fensterMenuMenuSelected(evt);
            }
        });

        cascadeMenuItem1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/general/Copy16.gif")));
        cascadeMenuItem1.setText("Alle kaskadieren");
        cascadeMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cascadeMenuItem1ActionPerformed(evt);
            }
        });

        fensterMenu.add(cascadeMenuItem1);

        alleIkonifizierenMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/general/Import16.gif")));
        alleIkonifizierenMenuItem.setText("Alle minimieren");
        alleIkonifizierenMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                alleIkonifizierenMenuItemActionPerformed(evt);
            }
        });

        fensterMenu.add(alleIkonifizierenMenuItem);

        lookAndFeelMenu.setText("Look & Feel");
        fensterMenu.add(lookAndFeelMenu);

        fensterListeMenu.setText("Fensterliste");
        fensterMenu.add(fensterListeMenu);

        jMenuBar1.add(fensterMenu);

        hilfeMenu.setText("Hilfe");
        hilfeMenu.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        hilfeMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/general/Help16.gif")));
        hilfeMenuItem.setText("Hilfe...");
        hilfeMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                hilfeMenuItemActionPerformed(evt);
            }
        });

        hilfeMenu.add(hilfeMenuItem);

        whatsThisMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/general/ContextualHelp16.gif")));
        whatsThisMenuItem.setText("Was ist das?");
        whatsThisMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                whatsThisMenuItemActionPerformed(evt);
            }
        });

        hilfeMenu.add(whatsThisMenuItem);

        licenseMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/euro.gif")));
        licenseMenuItem.setText("Lizenzverwaltung...");
        licenseMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                licenseMenuItemActionPerformed(evt);
            }
        });

        hilfeMenu.add(licenseMenuItem);

        about.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/lormezo/qplan/gui/pics/jlf/general/About16.gif")));
        about.setText("Über...");
        about.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                aboutActionPerformed(evt);
            }
        });

        hilfeMenu.add(about);

        jMenuBar1.add(hilfeMenu);

        setJMenuBar(jMenuBar1);

        pack();
    }//GEN-END:initComponents

    private void einstellungenMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_einstellungenMenuItemActionPerformed
        GlobalPropertiesDialog gps = new GlobalPropertiesDialog(this, globalProperties);
        gps.setVisible(true);
    }//GEN-LAST:event_einstellungenMenuItemActionPerformed

    private void willkommenjMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_willkommenjMenuItemActionPerformed
        showWelcomeScreen();
    }//GEN-LAST:event_willkommenjMenuItemActionPerformed

    private void licenseMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_licenseMenuItemActionPerformed
        lizenzDialog();
    }//GEN-LAST:event_licenseMenuItemActionPerformed

    public void lizenzDialog() {
        new LicenseJDialog(this, globalProperties).setVisible(true);
    }

    private void whatsThisMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_whatsThisMenuItemActionPerformed
    }//GEN-LAST:event_whatsThisMenuItemActionPerformed

    private void alleIkonifizierenMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_alleIkonifizierenMenuItemActionPerformed
        // The window list is cleared here and rebuilt by refreshFensterListe the next time the
        // Fenster menu opens. Each iconify is tried separately, so a frame that vetoes it does not
        // stop the others.
        fensterListeMenu.removeAll();
        JInternalFrame jif[] = jDesktopPane1.getAllFrames();
        for (int j = 0; j < jif.length; j++)
            try {
                jif[j].setIcon(true);
            } catch (Exception e) {
            }
    }//GEN-LAST:event_alleIkonifizierenMenuItemActionPerformed

    private void fensterMenuMenuSelected(MenuEvent evt) {//GEN-FIRST:event_fensterMenuMenuSelected
        refreshFensterListe();
    }//GEN-LAST:event_fensterMenuMenuSelected

    /**
     * Returns the selected frame if it is a QuadrillenEditor, otherwise the first QuadrillenEditor on the desktop
     *
     * @return
     */
    public QuadrillenEditor getBestEditor() {
        // The class check is exact, so subclasses are ignored. Without a selected editor, the
        // first QuadrillenEditor in getAllFrames order is returned, or null when there is none. A
        // null selection is tested here rather than caught.
        if (jDesktopPane1.getSelectedFrame() != null && (jDesktopPane1.getSelectedFrame().getClass() == QuadrillenEditor.class))
            return (QuadrillenEditor) jDesktopPane1.getSelectedFrame();

        JInternalFrame jif[] = jDesktopPane1.getAllFrames();
        for (int j = 0; j < jif.length; j++)
            if ((jif[j].getClass() == QuadrillenEditor.class))
                return (QuadrillenEditor) jif[j];
        return null;
    }

    /**
     * Fensterlisten Menüeintrag aktualiseren
     */
    public void refreshFensterListe() {
        // Each entry stores its frame's index in the getAllFrames array as its action command, for
        // example 0, 1 and 2 for three frames. maximiereFenster looks that index up in a fresh
        // getAllFrames call, so an entry points to the right frame only while the frames and their
        // order match the list. Rebuilding on every opening of the Fenster menu keeps them in
        // step.
        fensterListeMenu.removeAll();
        JInternalFrame jif[] = jDesktopPane1.getAllFrames();
        for (int j = 0; j < jif.length; j++) {
            JMenuItem mi = new JMenuItem(jif[j].getTitle());
            mi.setIcon(jif[j].getFrameIcon());
            mi.setActionCommand("" + j);
            mi.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    maximiereFenster(evt);
                }
            });
            fensterListeMenu.add(mi);
        }
    }

    /**
     * Restores and brings to front the frame chosen in the Fensterliste menuitem.
     *
     * @param evt
     */
    private void maximiereFenster(ActionEvent evt) {
        // The action command is the index that refreshFensterListe assigned to this item.
        int fensterNummer = Integer.parseInt((((JMenuItem) evt.getSource()).getActionCommand()));
        JInternalFrame jif = jDesktopPane1.getAllFrames()[fensterNummer];
        try {
            // The previously selected frame is sent behind the others before the chosen one is
            // selected. Both steps share one try, so an exception in the first also skips
            // setSelected, while setSelectedFrame below still records the choice on the desktop.
            jDesktopPane1.moveToBack(jDesktopPane1.getSelectedFrame());
            jif.setSelected(true);
        } catch (Exception e) {
        }
        try {
            // De-iconifying can be vetoed; the frame is still made visible, moved to the front and
            // marked as the desktop's selected frame.
            jif.setIcon(false);
        } catch (Exception e) {
        }
        jif.setVisible(true);
        jDesktopPane1.moveToFront(jif);
        jDesktopPane1.setSelectedFrame(jif);
        jif.revalidate();

    }

    private void jDesktopPane1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jDesktopPane1MouseClicked
        // The middle button opens the same popup at the click point; the platform popup gesture is
        // already covered by setComponentPopupMenu.
        if (evt.getButton() == MouseEvent.BUTTON2)
            jPopupMenu.show(jDesktopPane1, evt.getPoint().x, evt.getPoint().y);
}//GEN-LAST:event_jDesktopPane1MouseClicked

    private void hintergrundFarbeMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_hintergrundFarbeMenuItemActionPerformed
        JColorChooser jcc = new JColorChooser(jDesktopPane1.getBackground());
        // showDialog returns null when the user cancels, and the background then stays as it was.
        Color neuFarbe = jcc.showDialog(this, "Hintergrundfarbe auswählen", jDesktopPane1.getBackground());
        if (neuFarbe != null)
            jDesktopPane1.setBackground(neuFarbe);
    }//GEN-LAST:event_hintergrundFarbeMenuItemActionPerformed

    private void hilfeMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_hilfeMenuItemActionPerformed
}//GEN-LAST:event_hilfeMenuItemActionPerformed

    private void formWindowClosing(WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
        dispose();


}//GEN-LAST:event_formWindowClosing


    private void formWindowClosed(WindowEvent evt) {//GEN-FIRST:event_formWindowClosed
        dispose();
    }//GEN-LAST:event_formWindowClosed

    /**
     * Opens the "Universaler Plan Laden Dialog" internal frame
     *
     * @param webmode
     */
    public void universalerPlanLadenDialogOeffnen(boolean webmode, int defaultLoader) {
        // defaultLoader is passed to UniversalerPlanLadenDialog, which is shown as an internal
        // frame on the desktop, not as a separate window.
        UniversalerPlanLadenDialog wbd = new UniversalerPlanLadenDialog(this, defaultLoader);

        jDesktopPane1.add(wbd);
        wbd.setVisible(true);
    }

    private void webBibliothekMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_webBibliothekMenuItemActionPerformed
        universalerPlanLadenDialogOeffnen(false, 0);
    }//GEN-LAST:event_webBibliothekMenuItemActionPerformed

    /**
     * Each frame is placed 20 pixels further right and down than the one before, de-iconified and
     * selected; for three frames the corners are 0,0, 20,20 and 40,40. The pass runs twice, and
     * because each frame is selected in turn, the last one in getAllFrames order ends up selected.
     */
    private void cascadeMenuItem1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cascadeMenuItem1ActionPerformed
        JInternalFrame jif[] = jDesktopPane1.getAllFrames();
        for (int j = 0; j < 2; j++)
            for (int i = 0; i < jif.length; i++) {
                jif[i].setLocation(i * 20, i * 20);
                try {
                    jif[i].setIcon(false);
                    jif[i].setSelected(true);
                } catch (Exception e) {
                }
            }

    }//GEN-LAST:event_cascadeMenuItem1ActionPerformed

    private void aboutActionPerformed(ActionEvent evt) {//GEN-FIRST:event_aboutActionPerformed
        AboutDialog ad = new AboutDialog(this, true);
        ad.setVisible(true);

    }//GEN-LAST:event_aboutActionPerformed


    public void ladenInQV() {
        // The shared chooser may still carry another caller's filters, so they are cleared before
        // the QPL filter is set. It opens in the last save path from GlobalProperties, and only
        // APPROVE_OPTION loads the chosen file's absolute path.
        jfc.resetChoosableFileFilters();
        jfc.setFileFilter(new de.lormezo.qplan.model.QPLFileFilter());

        jfc.setCurrentDirectory(getGlobalProperties().getQuadrillenSavePath());
        if (jfc.showDialog(this, "Laden") == jfc.APPROVE_OPTION)
            ladeInQV(jfc.getSelectedFile().getAbsolutePath());
    }

    public void ladenInQT() {
        jfc.resetChoosableFileFilters();
        jfc.setFileFilter(new de.lormezo.qplan.model.QPLFileFilter());

        jfc.setCurrentDirectory(getGlobalProperties().getQuadrillenSavePath());
        if (jfc.showDialog(this, "Laden") == jfc.APPROVE_OPTION)
            ladeInQT(jfc.getSelectedFile().getAbsolutePath());
    }

    public void ladeInQV(String fileName) {
        // EditorCommands builds the viewer; it is added to the desktop, then shown and maximized,
        // and a veto from setMaximum is swallowed.
        QuadrillenViewer myqe = EditorCommands.ladenInQV(new File(fileName), this);
        if (myqe == null)
            return;
        jDesktopPane1.add(myqe);
        try {
            myqe.setVisible(true);
            myqe.setMaximum(true);
        } catch (Exception e) {
        }
        // The loaded file's parent directory becomes the start directory of the next chooser. Here
        // it is set whatever happened above. ladeInQT and ladeInQE set it inside their try, so an
        // exception from setMaximum skips it there.
        getGlobalProperties().setQuadrillenSavePath((new File(fileName)).getParentFile());
        // The frame's current size, taken after maximizing, is kept as its preferred size.
        myqe.setPreferredSize(myqe.getSize());
    }

    public void ladeInQT(String fileName) {
        QuadrillenTrainer myqe = EditorCommands.ladenInQT(new File(fileName), this);
        if (myqe == null)
            return;
        jDesktopPane1.add(myqe);
        try {
            myqe.setVisible(true);
            myqe.setMaximum(true);
            getGlobalProperties().setQuadrillenSavePath((new File(fileName)).getParentFile());
        } catch (Exception e) {
        }
        myqe.setPreferredSize(myqe.getSize());
    }

    /**
     * Load a QPlan project into a new QuadrillenEditor.
     *
     * @param fileName
     * @return the editor or null if the file could not be loaded
     */
    public QuadrillenEditor ladeInQE(String fileName) {
        // A null from EditorCommands.laden means the file could not be loaded; nothing is added
        // and null goes back to the caller.
        QuadrillenEditor myqe = EditorCommands.laden(new File(fileName), this);
        if (myqe == null)
            return null;

        jDesktopPane1.add(myqe);

        try {
            myqe.setVisible(true);
            myqe.setMaximum(true);
            // The tabbed pane and the Reitbahn are refreshed only after the editor is visible and
            // maximized. An exception in any of these steps is swallowed, but the editor stays on
            // the desktop and is returned.
            myqe.refreshTabbedPane();
            myqe.repaintReitbahn();
            getGlobalProperties().setQuadrillenSavePath((new File(fileName)).getParentFile());
        } catch (Exception e) {
        }
        myqe.setPreferredSize(myqe.getSize());
        return myqe;
    }

    public void laden() {
        jfc.resetChoosableFileFilters();
        jfc.setFileFilter(new de.lormezo.qplan.model.QPLFileFilter());
        jfc.setCurrentDirectory(getGlobalProperties().getQuadrillenSavePath());
        if (jfc.showDialog(this, "Laden") == jfc.APPROVE_OPTION)
            ladeInQE(jfc.getSelectedFile().getAbsolutePath());
    }

    /**
     * Erzeugt einen neuen QuadrillenEditor.
     * Sofern keine Einstellungen vorgenommen werden, wird null zurückgegeben und es wird KEIN Editorfenster oeffnet.
     *
     * @return editor.
     */
    public QuadrillenEditor neuerQuadrillenEditor() {
        // The dialog's plan is read once setVisible returns; a null plan means no settings were
        // made, and then no editor is created.
        QuadrillenPlanEinstellungenDialog nqpd = new QuadrillenPlanEinstellungenDialog(this, true, true, getGlobalProperties());
        nqpd.setVisible(true);
        if (nqpd.getQuadrillenPlan() != null) {
            QuadrillenEditor myqe = new QuadrillenEditor(this, nqpd.getQuadrillenPlan());
            // The editor is put on the desktop only when it holds the very object the dialog
            // produced, compared by identity rather than equals; otherwise it is returned without
            // being added. The dialog is disposed in both branches.
            if (myqe.getQuadrillenPlan() == nqpd.getQuadrillenPlan()) {
                jDesktopPane1.add(myqe);
                try {
                    // The editor is sized to the desktop while not maximized, so the desktop size
                    // becomes the bounds it restores to; it is then shown and maximized.
                    myqe.setMaximum(false);
                    myqe.setSize(jDesktopPane1.getSize());
                    myqe.setVisible(true);
                    myqe.setMaximum(true);
                } catch (Exception e) {
                }
            }
            nqpd.dispose();
            return myqe;
        } else {
            nqpd.dispose();
            return null;
        }

    }


    private void neuMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_neuMenuItemActionPerformed
        neuerQuadrillenEditor();

    }//GEN-LAST:event_neuMenuItemActionPerformed

    /**
     * Zeigt den Willkommensbildschirm mittig auf dem Desktop an.
     */
    void showWelcomeScreen() {
        // Each call creates a new welcome screen and replaces the reference held in ws.
        ws = new WelcomeScreen(this);
        jDesktopPane1.add(ws);
        // The top-left corner is placed 250 pixels left of and above the root pane's center,
        // measured on the root pane rather than the desktop; with a 1200 by 1000 root pane it
        // lands at 350, 250.
        ws.setLocation(jDesktopPane1.getRootPane().getWidth() / 2 - 250,
                jDesktopPane1.getRootPane().getHeight() / 2 - 250);
        ws.setVisible(true);
        try {
            ws.setSelected(true);
        } catch (PropertyVetoException ex) {
            ex.printStackTrace();
        }
        jDesktopPane1.moveToFront(ws);
        jDesktopPane1.setSelectedFrame(ws);
    }

    /**
     * Writes a report folder for every plan file in the folder fileName (-autoreport).
     */
    void autoreport(String fileName) {
        try {
            File directory = new File(fileName);
            // Only files whose upper-cased name ends with QPL are listed; the same test is
            // repeated inside the loop.
            File listFiles[] = directory.listFiles(new FileFilter() {
                public boolean accept(File f) {
                    if (f.getName().toUpperCase().endsWith("QPL"))
                        return true;
                    else
                        return false;
                }
            });
            for (int i = 0; i < listFiles.length; i++) {
                File myQPL = listFiles[i];
                if (myQPL.getName().toUpperCase().endsWith("QPL")) {
                    // The report folder is named after the file minus its last four
                    // characters, for example Kuer.qpl in /plans gives /plans/Kuer.
                    File reportDir = new File(fileName + System.getProperty("file.separator") + myQPL.getName().substring(0, myQPL.getName().length() - 4));
                    // A plan whose folder already exists is skipped, so running the pass
                    // again only reports plans without a folder. The folder is created
                    // before loading, so it remains even when the plan cannot be loaded
                    // and is skipped.
                    if (!reportDir.exists()) {
                        reportDir.mkdir();
                        // Each plan is loaded into an editor that is kept hidden, written
                        // as an HTML report into its folder, and then disposed.
                        QuadrillenEditor qe = EditorCommands.laden(myQPL, this);
                        if (qe == null) continue;
                        qe.setVisible(false);
                        HTMLBerichtPanel hbp = new HTMLBerichtPanel(qe, new ProgressJDialog(this, ""));
                        hbp.generateHTMLReport(reportDir.getAbsolutePath(), 800, "complete", false, true, true, true, null);
                        qe.dispose();
                        qe = null;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the Quadrillenplaner. The first argument selects the mode
     * (-server, -autoreport, -open, -editor, -viewer, -trainer), the rest forms the file or directory name.
     * If no params are used, the normal main screen will appear.
     *
     * @param args mode followed by file or directory name
     */
    public static void main(String args[]) {
        GlobalProperties.configureLog4j(logger);
        // The arguments are joined with # only for the debug log line, so spaces inside a single
        // argument stay visible there.
        String clargs = "";
        for (int i = 0; i < args.length; i++) {
            clargs = clargs + args[i] + "#";
        }
        Logger.getLogger("de.lormezo.qplan.gui.QuadrillenPlanerDesktop").debug("CL Arguments: " + clargs);

        QuadrillenPlanerDesktop qpd = new QuadrillenPlanerDesktop();
        qpd.setVisible(true);

        if (args.length > 0) {
            // A single argument is split on spaces, so one string such as -viewer Mein Plan.qpl
            // works; with several arguments they are used as given. The first token is the mode
            // and the rest are joined with single spaces into fileName. Example: the arguments
            // -open, Mein and Plan.qpl give loadInto -open and fileName Mein Plan.qpl. A lone
            // -editor gives an empty fileName.
            String argsSplitted[] = args[0].split(" ");
            if (args.length > 1)
                argsSplitted = args;

            String loadInto = argsSplitted[0];
            String fileName = "";
            for (int i = 1; i < argsSplitted.length; i++) {
                fileName += argsSplitted[i];
                if (i < argsSplitted.length - 1)
                    fileName += " ";
            }

            // The first three modes match by prefix, the last three only by exact text. The
            // desktop is already visible before any mode runs, and the server and report modes
            // hide it again.
            if (loadInto.startsWith("-server")) {
                qpd.setVisible(false);
                try {
                    File directory = new File(fileName);
                    WebbibliothekCheckin wc = new WebbibliothekCheckin(directory);
                    wc.startServer();
                } catch (Exception e) {
                    e.printStackTrace();
                    qpd.dispose();
                }

            }

            if (loadInto.startsWith("-autoreport")) {
                qpd.setVisible(false);
                qpd.autoreport(fileName);
                // The program always exits after the report pass, also after an exception, and the
                // status is 0 in both cases.
                System.exit(0);
            }
            // Only an existing file is opened. With an editor license, StartupJDialog picks the
            // frame, and each handled module returns from main once its frame is on the desktop.
            // Any other choice, or the absence of an editor license, falls through to the viewer
            // below.
            if (loadInto.startsWith("-open")) {
                if (new File(fileName).exists()) {
                    if (qpd.getGlobalProperties().editorLicenseEnabled()) {
                        StartupJDialog sd = new StartupJDialog(qpd, qpd.getGlobalProperties());
                        sd.setVisible(true);
                        // 1 = Entwurf
                        if (sd.getChosenModule() == 1) {
                            QuadrillenEditor qe = EditorCommands.laden(new File(fileName), qpd);
                            if (qe == null) return;
                            qpd.getDesktopPane().add(qe);
                            try {
                                qe.setMaximum(true);
                            } catch (Exception e) {
                            }
                            qe.setVisible(true);
                            return;
                        }
                        // 3 = Bericht
                        if (sd.getChosenModule() == 3) {
                            QuadrillenEditor qe = EditorCommands.laden(new File(fileName), qpd);
                            if (qe == null) return;
                            qpd.getDesktopPane().add(qe);
                            try {
                                qe.setMaximum(true);
                            } catch (Exception e) {
                            }
                            qe.setVisible(true);
                            qe.berichtCenterAnzeigen();
                            return;
                        }
                        // 2 = Trainer
                        if (sd.getChosenModule() == 2) {
                            QuadrillenTrainer myqe = EditorCommands.ladenInQT(new File(fileName), qpd);
                            if (myqe == null) return;
                            qpd.getDesktopPane().add(myqe);
                            try {
                                myqe.setMaximum(true);
                            } catch (Exception e) {
                            }
                            myqe.setVisible(true);
                            return;
                        }
                        // 4 = Analyse
                        if (sd.getChosenModule() == 4) {
                            StatistikJInternalFrame myqe = EditorCommands.ladenInAnalysis(new File(fileName), qpd);
                            if (myqe == null) return;
                            qpd.getDesktopPane().add(myqe);
                            try {
                                myqe.setMaximum(true);
                            } catch (Exception e) {
                            }
                            myqe.setVisible(true);
                            return;
                        }
                    }
                    QuadrillenViewer myqe = EditorCommands.ladenInQV(new File(fileName), qpd);
                    if (myqe == null) return;
                    qpd.getDesktopPane().add(myqe);
                    try {
                        myqe.setMaximum(true);
                    } catch (Exception e) {
                    }
                    myqe.setVisible(true);
                }
            }
            // This mode does not test whether the file exists; a null editor ends main with only
            // the desktop shown.
            if (loadInto.equals("-editor")) {
                QuadrillenEditor qe = EditorCommands.laden(new File(fileName), qpd);
                if (qe == null) return;
                qpd.getDesktopPane().add(qe);
                try {
                    qe.setMaximum(true);
                } catch (Exception e) {
                }
                qe.setVisible(true);
            }


            if (loadInto.equals("-viewer")) {
                if ((new File(fileName)).exists()) {
                    QuadrillenViewer myqe = EditorCommands.ladenInQV(new File(fileName), qpd);
                    if (myqe == null) return;
                    qpd.getDesktopPane().add(myqe);
                    try {
                        myqe.setMaximum(true);
                    } catch (Exception e) {
                    }
                    myqe.setVisible(true);
                }
            }

            if (loadInto.equals("-trainer")) {
                if ((new File(fileName)).exists()) {
                    QuadrillenTrainer myqe = EditorCommands.ladenInQT(new File(fileName), qpd);
                    if (myqe == null) return;
                    qpd.getDesktopPane().add(myqe);
                    try {
                        myqe.setMaximum(true);
                    } catch (Exception e) {
                    }
                    myqe.setVisible(true);
                }
            }

        } else {
            // Without arguments, the welcome screen appears only if the stored preference asks for
            // it.
            if (qpd.getGlobalProperties().isDesktopZeigeWelcomeScreen())
                qpd.showWelcomeScreen();
        }

    }

    /**
     * Getter for property jMenuBar1.
     *
     * @return Value of property jMenuBar1.
     */
    public JMenuBar getJMenuBar() {
        // Overrides JFrame.getJMenuBar to return jMenuBar1, the bar installed by initComponents
        // and rebuilt by registerMenu and unregisterMenu.
        return jMenuBar1;
    }

    /**
     * Getter for property jDesktopPane1.
     *
     * @return Value of property jDesktopPane1.
     */
    public JDesktopPane getDesktopPane() {
        return jDesktopPane1;
    }

    /**
     * Getter for property globalProperties.
     *
     * @return Value of property globalProperties.
     */
    public GlobalProperties getGlobalProperties() {
        return globalProperties;
    }

    /**
     * Setter for property globalProperties.
     *
     * @param globalProperties New value of property globalProperties.
     */
    public void setGlobalProperties(GlobalProperties globalProperties) {
        // Replacing the instance changes what dispose stores and which save path and look-and-feel
        // settings the other methods read and write.
        this.globalProperties = globalProperties;
    }


    /**
     * Created in the constructor after initComponents; GlobalPropertiesDialog and
     * QuadrillenPlanEinstellungenDialog receive this same instance.
     */
    private GlobalProperties globalProperties;


    /**
     * Getter for property spurelementeBibliothekenFrame.
     *
     * @return Value of property spurelementeBibliothekenFrame.
     */
    public SpurelementeBibliothekenFrame getSpurelementeBibliothekenFrame() {
        return spurelementeBibliothekenFrame;
    }

    /**
     * Setter for property spurelementeBibliothekenFrame.
     *
     * @param spurelementeBibliothekenFrame New value of property spurelementeBibliothekenFrame.
     */
    public void setSpurelementeBibliothekenFrame(SpurelementeBibliothekenFrame spurelementeBibliothekenFrame) {
        this.spurelementeBibliothekenFrame = spurelementeBibliothekenFrame;
    }

    /* Variablendeklaration --------------------------------*/
    private javax.swing.JMenuItem about;
    private javax.swing.JMenuItem alleIkonifizierenMenuItem;
    private javax.swing.JMenuItem cascadeMenuItem1;
    /**
     * Moves between the bar and an external Datei menu as menus register and unregister, and its
     * title switches between Datei and Öffnen....
     */
    private javax.swing.JMenu dateiMenu;
    private javax.swing.JMenuItem einstellungenMenuItem;
    /**
     * Rebuilt by refreshFensterListe each time the Fenster menu opens, and cleared by the
     * minimize-all action.
     */
    private javax.swing.JMenu fensterListeMenu;
    private javax.swing.JMenu fensterMenu;
    private javax.swing.JMenu hilfeMenu;
    private javax.swing.JMenuItem hilfeMenuItem;
    private javax.swing.JMenuItem hintergrundFarbeMenuItem;
    /**
     * Holds every internal frame; its getAllFrames order drives the window list, the cascade and
     * the minimize-all action.
     */
    private javax.swing.JDesktopPane jDesktopPane1;
    private javax.swing.JMenuBar jMenuBar1;
    private javax.swing.JPopupMenu jPopupMenu;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JMenuItem licenseMenuItem;
    private javax.swing.JMenu lookAndFeelMenu;
    private javax.swing.JMenuItem neuMenuItem;
    private javax.swing.JMenuItem webBibliothekMenuItem;
    private javax.swing.JMenuItem whatsThisMenuItem;
    private javax.swing.JMenuItem willkommenjMenuItem;
    /* Ende der Variablendeklaration -----------------------*/

    private SpurelementeBibliothekenFrame spurelementeBibliothekenFrame;
}
