/*
 * Read-only Swing table model showing one row per Messreihe of the given QuadrillenPlan: a row
 * number, the series start time as a date string, and whether that series is valid.
 */
package de.lormezo.qplan.gui;

import de.lormezo.qplan.model.Messreihe;
import de.lormezo.qplan.model.QuadrillenPlan;

import java.util.Calendar;
import java.util.Locale;

import javax.swing.table.AbstractTableModel;

public class MessreihenTableModel extends AbstractTableModel {
	QuadrillenPlan qplan;
	public MessreihenTableModel(QuadrillenPlan qplan) {
		this.qplan = qplan;
	}
	
	@Override
	public Object getValueAt(int row, int col) {
		if (col == 0) {
			// Row numbers are 1-based, so row 0 shows 1.
			return new Integer(row+1);
			} else {
				Calendar mycal = Calendar.getInstance(Locale.getDefault());
				// The start time is taken as epoch milliseconds, and the Datum column is the
				// toString of that instant.
				mycal.setTimeInMillis(((Messreihe) this.qplan.getMessreihen().get(row)).getStartZeit());		
				if (col == 1) {
					return mycal.getTime()+"";
				}
				if (col == 2) {
					if (((Messreihe) this.qplan.getMessreihen().get(row)).isValid()) return "Passt";
					return "Passt nicht";
				}
				return null;
			}	
	}

	
	@Override
	public int getColumnCount() {
		return 3;
	}

	@Override
	public int getRowCount() {
		return qplan.getMessreihen().size();
	}


	@Override
	public boolean isCellEditable(int row, int col) {
		return false;
	}

	@Override
	public String getColumnName(int col) {
		if (col==0) return "Nummer";
		if (col==1) return "Datum";
		if (col==2) return "Aktueller Plan?";
		return "";
	}
}
