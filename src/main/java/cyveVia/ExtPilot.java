package cyveVia;

import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFrame;

import rg.thopt.Projet;

/**
 * Base of the pilots: a window that drives the current project. The host creates the pilot with
 * the no-argument constructor and hands it the project with setProjet.
 * vTechno holds one row per technological design: [0] component name, [1] the design, [2] its
 * class name, [3] its type, [4] its type code ("HeatEx", "ThermoCoupler", "Compression"...).
 */
public class ExtPilot extends JFrame {

	// The flags are true; callers pass !UPDATE_P etc. to leave a value unchanged.
	public static final boolean UPDATE_T = true, UPDATE_P = true, UPDATE_X = true, UPDATE_DTSAT = true;
	/**
	 * These constants are all true. Passing the negated constant asks the project to keep its
	 * current value.
	 */
	public static final boolean RECALCULATE = true, IS_SET_FLOW = true, UPDATE_FLOW = true, UPDATE_ETA = true;
	public static final boolean UPDATE_UA = true, UPDATE_EPSI = true, UPDATE_DTMIN = true;

	Projet proj;
	String type;
	Vector vTechno = new Vector();
	/** saved design data: per design, "compType=<code>\tcomponent=<name>\t" then its saveCompParameters() */
	String technoDesignData = "";

	public ExtPilot() {
	}

	public void setProjet(Projet proj) {
		this.proj = proj;
	}

	public Projet getProjet() {
		return proj;
	}

	Object[] technoRow(ExtTechnoDesign etd) {
		// Column order must match vTechno's: name, design, class name, type, type code.
		return new Object[] { etd.componentName, etd, etd.getClassName(), etd.getType(), etd.getClassCode() };
	}

	/**
	 * Adds the design's row; a row of the same component is replaced, so building the designs
	 * again does not duplicate them.
	 */
	public void addTechnoVector(ExtTechnoDesign etd) {
		updateTechnoVector(etd);
	}

	/**
	 * Replaces the row of the design's component by a row for this design (added if absent).
	 */
	public void updateTechnoVector(ExtTechnoDesign etd) {
		for (int i = 0; i < vTechno.size(); i++) {
			// Rows are matched on the component name alone, so a second design for the same
			// component replaces the first one.
			if (((Object[]) vTechno.elementAt(i))[0].equals(etd.componentName)) {
				vTechno.setElementAt(technoRow(etd), i);
				return;
			}
		}
		vTechno.addElement(technoRow(etd));
	}

	public String saveTechno() {
		String h = "";
		for (int i = 0; i < vTechno.size(); i++) {
			Object[] row = (Object[]) vTechno.elementAt(i);
			// The type code is saved before the component name. setupTechnoDesigns looks up both
			// keys in the first line of each block.
			h += "compType=" + row[4] + "\tcomponent=" + row[0] + "\t"
					+ ((ExtTechnoDesign) row[1]).saveCompParameters() + "\n";
		}
		return h;
	}

	/**
	 * Applies the saved design data (a copy of the designs' own data when none was saved) to the
	 * designs of vTechnoDesign of the same component and type code, then binds them to the project.
	 * A "HeatEx" block has three lines, a "ThermoCoupler" block two, the others one.
	 */
	void setupTechnoDesigns(Vector vTechnoDesign) {
		Vector vSettings = new Vector();
		// With nothing saved, the designs' own data is taken, so applying it gives them back their
		// current values. The copy is kept for later calls.
		if (technoDesignData.equals("")) technoDesignData = saveTechno();
		// StringTokenizer skips empty lines, so a design whose data ends with "\n" does not add an
		// empty block.
		StringTokenizer st = new StringTokenizer(technoDesignData, "\n");
		while (st.hasMoreTokens()) {
			String block = st.nextToken();
			String code = Util.extr_value(block, "compType");
			String comp = Util.extr_value(block, "component");
			// Lines without compType are skipped. These are continuation lines of a block whose
			// type code did not claim them.
			if (code == null) continue;
			int n = code.equals("HeatEx") ? 2 : code.equals("ThermoCoupler") ? 1 : 0;
			// If the data ends early, the block is shorter than its type expects.
			for (int i = 0; i < n && st.hasMoreTokens(); i++) block += "\n" + st.nextToken();
			for (int j = 0; j < vTechnoDesign.size(); j++) {
				Object[] row = (Object[]) vTechnoDesign.elementAt(j);
				// Both the component and the type code must match. Only the first matching design
				// gets the block.
				if (row[0].equals(comp) && row[4].equals(code)) {
					((ExtTechnoDesign) row[1]).readCompParameters(block);
					vSettings.addElement(new Object[] { comp, code, row[1] });
					break;
				}
			}
		}
		// Only the designs that received data are bound.
		proj.bindTechnoDesigns(vSettings);
	}

	/**
	 * Called when there is no design data at all: nothing to apply.
	 */
	void setupTechnoDesigns() {
	}

	/**
	 * Same vector as ExtProcess.updateprocess: param1 is the isentropic efficiency of a compression
	 * or expansion, the outlet temperature of a combustion.
	 */
	public void updateprocess(String name, String type, boolean recalculate, boolean isSetFlow,
			boolean updateFlow, double flow, boolean updateParam1, double param1) {
		Vector vProcess = new Vector();
		vProcess.addElement(name);
		vProcess.addElement(type);
		// The project reads this vector by position. The order differs from the parameter order,
		// with updateFlow and flow ahead of recalculate.
		vProcess.addElement(Util.aff_b(updateFlow));
		vProcess.addElement(Double.valueOf(flow));
		vProcess.addElement(Util.aff_b(recalculate));
		vProcess.addElement(Util.aff_b(isSetFlow));
		vProcess.addElement(Util.aff_b(updateParam1));
		vProcess.addElement(Double.valueOf(param1));
		proj.updateProcess(vProcess);
	}

	public void updateHx(String hxName, boolean recalculate, boolean updateUA, double UA,
			boolean updateEpsi, double epsi, boolean updateDTmin, double DTmin) {
		Vector vHx = new Vector();
		vHx.addElement(hxName);
		// Read by position by the project: name, recalculate, then each flag followed by its
		// value.
		vHx.addElement(Util.aff_b(recalculate));
		vHx.addElement(Util.aff_b(updateUA));
		vHx.addElement(Double.valueOf(UA));
		vHx.addElement(Util.aff_b(updateEpsi));
		vHx.addElement(Double.valueOf(epsi));
		vHx.addElement(Util.aff_b(updateDTmin));
		vHx.addElement(Double.valueOf(DTmin));
		proj.updateHx(vHx);
	}
}
