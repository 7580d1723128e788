/*
 * Runs a plain-text search over the figures of the plan currently shown in the editor panel and
 * serves the hits as the data model of a Swing list. generateErgebnisse must run before the list
 * queries the model, because it creates the result vector that getSize and getElementAt read. Each
 * hit keeps its figure, and when a row is selected this same object, acting as selection listener,
 * switches the editor to that figure.
 */
package de.lormezo.qplan.gui;

import de.lormezo.qplan.model.Figur;
import de.lormezo.qplan.model.QuadrillenPlan;
import de.lormezo.qplan.model.TextBox;

import java.util.Vector;

import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class SucheTextErgebnisseList implements ListModel, ListSelectionListener
{
	/**
	 * Hits in plan order: for each figure, its comment hit comes first, then its text box hits in
	 * box order. It stays null until generateErgebnisse runs.
	 */
	Vector ergebnisse;
	String searchString;
	boolean searchTextBoxes;
	boolean searchComments;
	boolean ignoreCase;
	ReitbahnEditorPanel rep;
	JList jlist;

	public SucheTextErgebnisseList(JList jlist,String searchString, boolean searchTextBoxes,
								   boolean searchComments, boolean ignoreCase,
								   ReitbahnEditorPanel rep)
	{
		this.searchString = searchString;
		this.searchTextBoxes = searchTextBoxes;
		this.searchComments = searchComments;
		this.ignoreCase = ignoreCase;
		this.rep = rep;
		this.jlist = jlist;
	}

	public void generateErgebnisse()
	{
		QuadrillenPlan myPlan = rep.getSituation().getQuadrillenPlan();

		ergebnisse = new Vector();

		Figur myfigur;
		TextBox mytb;
		// Indices are shown 1-based, so box index 2 of figure index 0 becomes "Textbox Nr.3 in
		// Figur Nr.1". Every matching box adds its own entry, so one figure can appear several
		// times. An empty search string matches everything, because indexOf of an empty string
		// returns 0.
		for (int i = 0; i < myPlan.getFiguren().size(); i++)
		{
			myfigur = (Figur)myPlan.getFiguren().get(i);

			if (searchComments)
			{
				// Case is ignored by upper-casing both the text and the search string before
				// indexOf.
				if (ignoreCase)
				{
					if (myfigur.getKommentar().toUpperCase().
						indexOf(searchString.toUpperCase()) >= 0)
						ergebnisse.add(new Suchergebnis(
						"Kommentar in Figur Nr." + (i + 1),rep,myfigur));
				}
				else
				{
					if (myfigur.getKommentar().
						indexOf(searchString) >= 0)
						ergebnisse.add(new Suchergebnis(
						"Kommentar in Figur Nr." + (i + 1),rep,myfigur));
				}
			}

			if (searchTextBoxes)
			{
				for (int j = 0; j < myfigur.getTextBoxes().size();j++)
				{
					mytb = (TextBox)myfigur.getTextBoxes().get(j);

					if (ignoreCase)
					{
						if (mytb.getText().toUpperCase().
							indexOf(searchString.toUpperCase()) >= 0)
							ergebnisse.add(new Suchergebnis(
							"Textbox Nr." + (j + 1) + " in Figur Nr." + (i + 1),rep,myfigur));
					}
					else
					{
						if (mytb.getText().indexOf(searchString) >= 0)
							ergebnisse.add(new Suchergebnis(
							"Textbox Nr." + (j + 1) + " in Figur Nr." + (i + 1),rep,myfigur));
					}
				}
			}
		}
	}


	/**
	 * One row of the list: the list shows anzeige through toString, and figur is what a selection
	 * jumps to.
	 */
	public class Suchergebnis
	{
		String anzeige;
		ReitbahnEditorPanel rep;
		Figur figur;

		public Suchergebnis (String anzeige, ReitbahnEditorPanel rep, Figur figur)
		{
			this.anzeige = anzeige;
			this.rep = rep;
			this.figur = figur;
		}

		public String toString()
		{
			return(anzeige);
		}
	}

	// implementation
	public Object getElementAt(int i)
	{
		return(ergebnisse.get(i));
	}

	public void removeListDataListener(ListDataListener listDataListener)
	{
	}

	public void addListDataListener(ListDataListener listDataListener)
	{
	}

	public int getSize()
	{
		return( ergebnisse.size());
	}

	public void valueChanged (ListSelectionEvent listSelectionEvent)
	{
		// A cleared selection reports -1 and ends here. Otherwise the index goes straight into
		// ergebnisse, which matches the rows because this object is also the list's model.
		if (jlist.getSelectedIndex() < 0) return;
		rep.setSituation(((Suchergebnis)ergebnisse.get(
			jlist.getSelectedIndex())).figur);
		rep.repaint();
		rep.refreshTabbedPane();
	}

}
