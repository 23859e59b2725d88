/*
 * Read-only Swing table model that returns driver.nom_t as column names and driver.data_t as rows
 * on every call, so each row needs at least nom_t.length entries.
 */
package cyveVia;

import javax.swing.table.AbstractTableModel;

class TechnoDesignDriverTableModel extends AbstractTableModel {
	final TechnoDesignDriver driver;

	TechnoDesignDriverTableModel(TechnoDesignDriver technoDesignDriver) {
		this.driver = technoDesignDriver;
	}

	public int getColumnCount() {return driver.nom_t.length;}

	public int getRowCount() {return driver.data_t.length;}

	public Object getValueAt(int row, int col) {return driver.data_t[row][col];}

	public String getColumnName(int column) {return (String)driver.nom_t[column];}

	public boolean isCellEditable(int row, int col) {
		return false;
	}
}
