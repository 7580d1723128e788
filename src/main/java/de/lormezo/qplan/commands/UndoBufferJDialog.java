/*
 * Non-modal dialog that lists the undo history from CommandCentral in a text pane and offers Undo
 * and Close buttons. Each undo calls cc.undo(), refreshes the editor as its own Undo does and then
 * rebuilds the text, so the list always matches the buffer after the dialog's own actions. Undo
 * steps taken elsewhere show up only after the next refresh.
 */
package de.lormezo.qplan.commands;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

/**
* Speziell angepasster Dialog für den Verlauf von Undo Operationen.
*
*/
public class UndoBufferJDialog extends JDialog{

	CommandCentral cc;
	
	/** Creates new form */
    public UndoBufferJDialog(Frame parent, CommandCentral cc) {
        // false makes the dialog non-modal, so the editor stays usable while it is open.
        super(parent, false);
        this.cc=cc;
        initComponents();
        // Fills the pane immediately so the dialog shows the current buffer when it first appears,
        // and is sized to it.
        refresh();
        pack();
    }

    void refresh(){
    	// Replaces the whole text on each call; no incremental update.
    	undoTextPane.setText(cc.printUndoBuffer());
    }
    
    private void initComponents() {

	        jPanel1 = new JPanel();
	        undoButton = new JButton();
	        closeButton = new JButton();
	        jScrollPane1 = new JScrollPane();
	        undoTextPane = new JTextPane();

	        // Closing through the window frame disposes the dialog, while the Close button only
	        // hides it.
	        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

	        undoButton.setText("Undo");
	        undoButton.addActionListener(new ActionListener() {
	            public void actionPerformed(ActionEvent evt) {
	                undoButtonActionPerformed();
	            }
	        });

	        jPanel1.add(undoButton);

	        closeButton.setText("Schliessen");
	        closeButton.addActionListener(new ActionListener() {
	            public void actionPerformed(ActionEvent evt) {
	                closeButtonActionPerformed();
	            }
	        });

	        jPanel1.add(closeButton);

	        getContentPane().add(jPanel1, BorderLayout.SOUTH);

	        jScrollPane1.setViewportView(undoTextPane);

	        getContentPane().add(jScrollPane1, BorderLayout.CENTER);
    }

    private void closeButtonActionPerformed() {
    	// Hidden, not disposed, so the same instance can be shown again with its state intact.
    	this.setVisible(false);
    }

    private void undoButtonActionPerformed() {
    	// Order matters: undo first, then refresh, so the list no longer shows the step that was
    	// undone.
    	cc.undo();
    	de.lormezo.qplan.gui.EditorCommands.refreshAll(cc.qe);
    	refresh();
    }


	    JButton closeButton;
	    JPanel jPanel1;
	    JScrollPane jScrollPane1;
	    JButton undoButton;
	    JTextPane undoTextPane;

}
