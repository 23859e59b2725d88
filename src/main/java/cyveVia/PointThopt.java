package cyveVia;

import java.util.Vector;

import rg.corps.Corps;
import rg.thopt.Projet;

/**
 * A named state point of the project, read at construction and again by getProperties().
 * Callers change T, P, X or DTsat, send them with update(...) and read the point back.
 */
public class PointThopt {

	/**
	 * Filled from the point's property vector. Entries [9] and [11] are not read.
	 */
	public double T, P, X, V, U, H, S, DTsat, W, Epsi, QPrime;
	public Corps lecorps;
	public String nomCorps;
	/** the point's substance, holding the point's own state */
	public CorpsThopt corps;
	String name;
	Projet proj;

	public PointThopt(Projet proj, String name) {
		this.proj = proj;
		this.name = name;
		getProperties();
	}

	/**
	 * Reads the point from the project (same layout as ExtProcess.getPointProperties) and
	 * refreshes corps with the point's state.
	 */
	public void getProperties() {
		String[] args = { "point", name };
		Vector vProp = proj.getProperties(args);
		lecorps = (Corps) vProp.elementAt(0);
		nomCorps = (String) vProp.elementAt(1);
		T = ((Double) vProp.elementAt(2)).doubleValue();
		P = ((Double) vProp.elementAt(3)).doubleValue();
		X = ((Double) vProp.elementAt(4)).doubleValue();
		V = ((Double) vProp.elementAt(5)).doubleValue();
		U = ((Double) vProp.elementAt(6)).doubleValue();
		H = ((Double) vProp.elementAt(7)).doubleValue();
		S = ((Double) vProp.elementAt(8)).doubleValue();
		DTsat = ((Double) vProp.elementAt(10)).doubleValue();
		W = ((Double) vProp.elementAt(12)).doubleValue();
		Epsi = ((Double) vProp.elementAt(13)).doubleValue();
		QPrime = ((Double) vProp.elementAt(14)).doubleValue();
		// The substance's current state may belong to another point: the point's values replace it.
		if (corps == null || corps.lecorps != lecorps)
			corps = new CorpsThopt(proj, nomCorps, lecorps);
		// The point's own values are written after getSubstProperties, so the state left by
		// another point is overwritten.
		corps.getSubstProperties();
		corps.T = T;
		corps.P = P;
		corps.X = X;
		corps.V = V;
		corps.U = U;
		corps.H = H;
		corps.S = S;
	}

	/** Sends the point's own T, P and X for the flags that are true. */
	public void update(boolean updateT, boolean updateP, boolean updateX) {
		// The caller's values in T, P and X are sent, not values read back from the project.
		update(updateT, updateP, updateX, false, false, false, "", 0.);
	}

	/**
	 * melHum: moist-air task (e.g. "setW and calculate q'", "setEpsi and calculate") with its value.
	 * The fourth flag is not used.
	 */
	public void update(boolean updateT, boolean updateP, boolean updateX, boolean unused, boolean melHum, String task,
			double value) {
		// DTsat is not sent from here.
		update(updateT, updateP, updateX, unused, false, melHum, task, value);
	}

	/**
	 * updateDTsat sends the point's DTsat: the project then takes T = Tsat(P) + DTsat. The vector is
	 * the one of ExtProcess.updatepoint (correction factor unchanged), plus [12] updateDTsat and
	 * [13] DTsat. The fourth flag is not used.
	 */
	public void update(boolean updateT, boolean updateP, boolean updateX, boolean unused, boolean updateDTsat,
			boolean melHum, String task, double value) {
		Vector vPoint = new Vector();
		vPoint.addElement(name);
		vPoint.addElement(Util.aff_b(updateT));
		// Values go to the project as text.
		vPoint.addElement(Util.aff_d(T));
		vPoint.addElement(Util.aff_b(updateP));
		vPoint.addElement(Util.aff_d(P));
		vPoint.addElement(Util.aff_b(updateX));
		vPoint.addElement(Util.aff_d(X));
		vPoint.addElement(Util.aff_b(melHum));
		vPoint.addElement(task);
		vPoint.addElement(Util.aff_d(value));
		// [10] false with [11] 1.0 leaves the correction factor unchanged.
		vPoint.addElement(Util.aff_b(false));
		vPoint.addElement(Util.aff_d(1.0));
		vPoint.addElement(Util.aff_b(updateDTsat));
		vPoint.addElement(Util.aff_d(DTsat));
		proj.updatePoint(vPoint);
	}
}
