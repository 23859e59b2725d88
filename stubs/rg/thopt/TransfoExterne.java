package rg.thopt;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Stand-in of the host program's external process node (rg.thopt.TransfoExterne), reached by the
 * plug-ins as TransfExterne.te: it keeps the thermocoupler data that the process sends and tells
 * which heat exchanger each of its couplers is coupled to.
 */
public class TransfoExterne {

	/** coupler type -> name of the coupled heat exchanger (absent: not coupled) */
	Hashtable couplings = new Hashtable();
	/** coupler type -> last vector sent: [0] name, [1] Tdeb, [2] Tfin, [3] Qech, [4] M_sec (, [5] Boolean pinch, [6] dTmin) */
	Hashtable thermoCouplers = new Hashtable();

	public void updateThermoCouplers(Vector v) {
		thermoCouplers.put(v.elementAt(0), v);
	}

	/** [0] the name of the heat exchanger coupled to coupler nom, null when none */
	public Vector getThermoCouplerData(String nom) {
		Vector v = new Vector();
		v.addElement(couplings.get(nom));
		return v;
	}
}
