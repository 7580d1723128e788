/*
 * Presents one aspect of a GeschwindigkeitsProfil as a table, with the mode fixed at construction.
 * Rows are Gangarten; column 0 holds the Gangart name and each further column one Tempo, so column
 * index minus one is the tempo index. Reads and writes go straight to the profile. A null profile
 * yields an empty table.
 */
package de.lormezo.qplan.gui;

import de.lormezo.qplan.model.GeschwindigkeitsProfil;

import javax.swing.table.DefaultTableModel;

/**
 * Eigenes Tabellen Model für die GeschwindigkeitsProfilDialoge,
 * um die Geschwindigkeitsprofile einfach als Tabelle darzustellen.
 */
public class GeschwindigkeitsProfilTableModel extends DefaultTableModel {
    
    private GeschwindigkeitsProfil gp;
    public static final int GESCHWINDIGKEIT_MODE = 0;
    public static final int STRECKEN_MODE = 1;
    public static final int ZEITEN_MODE = 2;
    public static final int NAMEN_MODE = 3;
    
    public final int mode;

    public GeschwindigkeitsProfilTableModel(GeschwindigkeitsProfil gp, int mode) {
        // The inherited data vector stays empty; every cell value comes from the overridden
        // accessors below.
        super();
        this.mode = mode;
        this.gp = gp;
    }

    /**
     * Numeric modes report Double so JTable uses a number editor, which yields the Double that
     * setValueAt casts to.
     */
    public Class getColumnClass(int column) {
        if (column == 0) {
            return String.class;
        } else {
            if (mode == NAMEN_MODE) {
                return String.class;
            } else {
                return Double.class;
            }
        }
    }

    public String getColumnName(int columnIndex) {
        if (gp == null) {
            return "";
        } else if (columnIndex == 0) {
            if (mode == GESCHWINDIGKEIT_MODE) {
                return "in Meter/Minute";
            } else if (mode == STRECKEN_MODE) {
                return "in Meter";
            } else if (mode == ZEITEN_MODE) {
                return "in Millisekunden";
            } else if (mode == NAMEN_MODE) {
                return "";
            } else {
                return "";
            }
        } else {
            // Column 1 shows the first tempo (index 0), column 2 the second, and so on.
            return gp.getTempi().get(columnIndex - 1).toString();
        }
    }

    public String getRowName(int rowIndex) {
        if (gp == null) {
            return "";
        } else {
            return gp.getGangarten().get(rowIndex).toString();
        }
    }

    /**
     * Returns the Gangarten, which label the rows, and has no null check on gp.
     */
    public String [] getColumnNames() {
        return (String [])gp.getGangarten().toArray(new String[0]);
    }

    /**
     * Only the Gangart name column is read-only.
     */
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        if (columnIndex > 0) {
            return true;
        } else {
            return false;
        }
    }

    // ----------------------------------------------------
    // System Methoden

    public Object getValueAt(int rowIndex, int columnIndex) {
        if (gp == null) {
            return null;
        } else if (columnIndex == 0) {
            return (String) gp.getGangarten().get(rowIndex);
        } else {
            if (mode == this.GESCHWINDIGKEIT_MODE) {
                return new Double(gp.getGeschwindigkeitInMeterProMinute(columnIndex - 1, rowIndex));
            } else if (mode == this.STRECKEN_MODE) {
                return new Double(gp.getStreckeAt(columnIndex - 1, rowIndex));
            } else if (mode == this.ZEITEN_MODE) {
                return new Double(gp.getZeitAt(columnIndex - 1, rowIndex));
            } else if (mode == this.NAMEN_MODE) {
                return gp.getEchterName(columnIndex - 1, rowIndex);
            } else {
                return null;
            }
        }
    }

    /**
     * Speed mode stores the entered value as a distance over 60000 ms: entering 300 sets distance
     * 300 and time 60000, which is 300 m/min. Distance mode keeps the current time, time mode
     * keeps the current distance, and an unknown mode changes nothing.
     */
    public void setValueAt(Object value, int rowIndex, int columnIndex) {
        if (mode == this.GESCHWINDIGKEIT_MODE) {
            // Geschwindigkeit in Meter pro Minute: Strecke bezogen auf 60000 ms
            this.gp.setStreckeUndZeitAt(columnIndex - 1, rowIndex, (Double) value, 60000.0);
        }
        if (mode == this.STRECKEN_MODE) {
            this.gp.setStreckeUndZeitAt(columnIndex - 1, rowIndex, (Double) value, this.gp.getZeitAt(columnIndex - 1, rowIndex));
        }
        if (mode == this.ZEITEN_MODE) {
            this.gp.setStreckeUndZeitAt(columnIndex - 1, rowIndex, this.gp.getStreckeAt(columnIndex - 1, rowIndex), (Double) value);
        }
        if (mode == this.NAMEN_MODE) {
            this.gp.setEchterName(columnIndex - 1, rowIndex, value.toString());
        }
    }

    public int getRowCount() {
        if (gp == null) {
            return 0;
        } else {
            return gp.getGangarten().size();
        }
    }

    public int getColumnCount() {
        if (gp == null) {
            return 0;
        } else {
            // The extra column holds the Gangart names.
            return gp.getTempi().size() + 1;
        }
    }
}
