/*
 * Read-only Swing table model that returns pilot.nom_t as column names and pilot.data_t as rows on
 * every call, so each row needs at least nom_t.length entries.
 */
package cyveVia;

import javax.swing.table.AbstractTableModel;

class TechnoDesignPilotTableModel extends AbstractTableModel {
	final TechnoDesignPilot pilot;

	TechnoDesignPilotTableModel(TechnoDesignPilot technoDesignPilot) {
		this.pilot = technoDesignPilot;
	}

	public int getColumnCount() {return pilot.nom_t.length;}

	public int getRowCount() {return pilot.data_t.length;}

	public Object getValueAt(int row, int col) {return pilot.data_t[row][col];}

	public String getColumnName(int column) {return (String)pilot.nom_t[column];}

	public boolean isCellEditable(int row, int col) {
		return false;
	}
}
