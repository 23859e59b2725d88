package rg.thopt;

import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Vector;

import rg.corps.Air;
import rg.corps.Corps;
import rg.corps.Water;

/**
 * Stand-in of the host program's project (rg.thopt.Projet), written from what the cyveVia classes
 * call: it stores a project and answers the plug-ins. It does not
 * simulate the host's own components beyond what the plug-ins rely on: a Compression / Expansion
 * with an isentropic efficiency computes its outlet point, a Combustion its outlet at the set
 * temperature, an Exchange keeps its points.
 * Units: T K, P bar, v m3/kg, u h kJ/kg, s kJ/kg/K, flow kg/s, energy kW.
 * Launcher fills it from a project file.
 */
public class Projet {

	/** A state point. */
	static class Point {
		String name, subst;
		double T, P, X, V, U, H, S;
		/** when set, T follows from P: Tsat(P, x) + DTsat */
		boolean tsatSet;
		/** T - Tsat(P), 0 for a substance without saturation */
		double DTsat;
		/** moist air: humidity W (kg water / kg dry air), relative humidity Epsi, enthalpy q' (kJ / kg dry air) */
		boolean moist;
		double W, Epsi, QPrime;
		double corrFactor = 1.;
	}

	/** A process between two points; type Compression, Expansion, Combustion, Exchange, or external. */
	static class Process {
		String name, type, in, out;
		double flow, eta, Tout, energy;
		boolean setFlow;
		/** wrapper (cyveVia.TransfExterne or DivExterne) of an external class */
		ComposantExt ext;
	}

	/** A heat exchanger between a hot and a cold process. */
	static class HeatEx {
		String name, hot, cold;
		double UA, epsi, DTmin;
	}

	LinkedHashMap<String, Point> points = new LinkedHashMap<>();
	LinkedHashMap<String, Process> processes = new LinkedHashMap<>();
	LinkedHashMap<String, HeatEx> heatExs = new LinkedHashMap<>();
	/** substance name -> the substance object that all its points share */
	Hashtable<String, Corps> substances = new Hashtable<>();
	/** Object[]{component name, external process instance, its wrapper} */
	Vector externalInstances = new Vector();
	/** FlowConfig class names (package cyveVia) */
	Vector<String> flowConfigs = new Vector<>();
	/** last vector given to bindTechnoDesigns */
	Vector technoDesigns = new Vector();
	String flowUnit = "kg/s";
	/** saved data of the pilot: its parameters ("pilot" lines), its designs' ("design" lines) */
	String pilotData = "", designData = "";
	double T0 = 288.15;

	/** The substance of that name; "water" and "air" are made on first use. */
	Corps corps(String name) {
		Corps c = substances.get(name);
		if (c == null) {
			if (name.equals("water"))
				c = new Water();
			else if (name.equals("air"))
				c = new Air();
			else
				throw new IllegalArgumentException("unknown substance " + name);
			substances.put(name, c);
		}
		return c;
	}

	Point point(String name) {
		Point p = points.get(name);
		if (p == null)
			throw new IllegalArgumentException("unknown point " + name);
		return p;
	}

	// ------------------------------------------------------------------ queries of the plug-ins

	/**
	 * Properties of a point, substance, process, heat exchanger or of the project, by position, in
	 * the order the host gives them (below). An unknown heat exchanger gives an empty Vector.
	 */
	public Vector getProperties(String[] args) {
		Vector v = new Vector();
		if (args[0].equals("point")) {
			Point p = point(args[1]);
			v.addElement(corps(p.subst));
			v.addElement(p.subst);
			add(v, p.T, p.P, p.X, p.V, p.U, p.H, p.S);
			v.addElement("isTsatSet=" + p.tsatSet);
			add(v, p.DTsat);
			v.addElement("isPsatSet=false");
			// W, Epsi, q', t', Tr, v', Cond, M_sec, two unused, then the pressure set and its factor
			add(v, p.W, p.Epsi, p.QPrime, 0., 0., 0., 0., 0., 0., 0.);
			v.addElement("");
			add(v, p.corrFactor);
		} else if (args[0].equals("subst")) {
			Corps c = corps(args[1]);
			double[] crit = c.getCriticalParameters();
			v.addAll(c.getSubstProperties());
			add(v, c.M);
			v.addElement(Integer.valueOf(0)); // type code: the plug-ins only store it
			add(v, 0., crit[0], crit[1], crit[2]);
		} else if (args[0].equals("process")) {
			Process pr = processes.get(args[1]);
			if (pr == null)
				throw new IllegalArgumentException("unknown process " + args[1]);
			v.addElement(pr.type);
			v.addElement(pr.in);
			v.addElement(pr.out);
			add(v, pr.flow, pr.energy, 0., 0., 0., 0., 0., 0., pr.eta);
		} else if (args[0].equals("heatEx")) {
			HeatEx hx = heatExs.get(args[1]);
			if (hx != null) {
				v.addElement(hx.hot);
				v.addElement(hx.cold);
				add(v, processes.get(hx.cold).energy, hx.epsi, hx.DTmin);
				add(v, 0., 0., 0., 0., 0., 0., 0., 0., 0., 0., hx.UA);
			}
		} else if (args[0].equals("project")) {
			v.addElement(flowUnit);
			v.addElement("kW");
			add(v, T0);
		}
		return v;
	}

	/** "type=...\tname=...\t" for each process */
	public String[] getEditorComponentList() {
		String[] list = new String[processes.size()];
		int i = 0;
		for (Process pr : processes.values())
			list[i++] = "type=" + pr.type + "\tname=" + pr.name + "\t";
		return list;
	}

	public String[] getHxList() {
		return heatExs.keySet().toArray(new String[0]);
	}

	/**
	 * Object[]{class, code, description} for each FlowConfig class named in the project file, code
	 * and description taken from a new instance, sorted by "code | description".
	 */
	public Vector getFlowConfigClasses() {
		Vector v = new Vector();
		try {
			for (String name : flowConfigs) {
				Class c = Class.forName("cyveVia." + name);
				Object fc = c.getDeclaredConstructor().newInstance();
				v.addElement(new Object[] { c, c.getMethod("getCode").invoke(fc),
						c.getMethod("getClassDescription").invoke(fc) });
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
		// in the order of the combo that TechnoExch fills ("code | description" sorted), which its
		// readCompParameters relies on for the entry at index 0
		v.sort(java.util.Comparator.comparing(o -> ((Object[]) o)[1] + " | " + ((Object[]) o)[2]));
		return v;
	}

	/** Keeps the designs bound to the components: Object[]{component name, type code, design}. */
	public void bindTechnoDesigns(Vector v) {
		technoDesigns = v;
	}

	/** Object[]{component name, external process instance, its wrapper} */
	public Vector getExternalClassInstances() {
		return externalInstances;
	}

	// ------------------------------------------------------------------ updates from the plug-ins

	/**
	 * Sets values of a point and recomputes it. Every element is a String (ExtProcess.updatepoint):
	 * [0] name, [1] updateT, [2] T, [3] updateP, [4] P, [5] updateX, [6] x, [7] moist air,
	 * [8] moist-air task ("setW..." sets W = value, "setEpsi..." sets W from Epsi = value, then
	 * Epsi and q' are recalculated), [9] value, [10] updateCorrFactor, [11] corrFactor.
	 * The longer form that cyveVia.PointThopt sends adds [12] updateDTsat, [13] DTsat: T then
	 * follows from P as Tsat(P) + DTsat.
	 */
	public void updatePoint(Vector v) {
		Point p = point((String) v.elementAt(0));
		if (b(v, 1)) {
			p.T = d(v, 2);
			p.tsatSet = false;
		}
		if (b(v, 3))
			p.P = d(v, 4);
		if (b(v, 5))
			p.X = d(v, 6);
		if (b(v, 3) && !b(v, 1) && p.X > 0. && p.X < 1.) // a wet point stays wet: T follows P, x stays
			p.T = corps(p.subst).getSatTemperature(p.P, p.X);
		if (b(v, 10))
			p.corrFactor = d(v, 11);
		if (v.size() > 12 && b(v, 12)) {
			p.DTsat = d(v, 13);
			p.tsatSet = true;
		}
		if (b(v, 7))
			p.moist = true;
		calcPoint(p);
		if (b(v, 7))
			moistAir(p, (String) v.elementAt(8), d(v, 9));
	}

	/**
	 * [0] name, [1] type, [2] updateFlow, [3] Double flow, [4] recalculate, [5] isSetFlow,
	 * [6] updateParam1, [7] Double param1: the isentropic efficiency, or the outlet temperature of
	 * a Combustion. An unknown name is ignored.
	 */
	public void updateProcess(Vector v) {
		Process pr = processes.get(v.elementAt(0));
		if (pr == null)
			return;
		if (b(v, 2))
			pr.flow = (Double) v.elementAt(3);
		pr.setFlow = b(v, 5);
		if (b(v, 6)) {
			if (pr.type.equals("Combustion"))
				pr.Tout = (Double) v.elementAt(7);
			else
				pr.eta = (Double) v.elementAt(7);
		}
		if (b(v, 4))
			calcProcess(pr);
	}

	/**
	 * Heat-exchanger update (for ExtPilot.updateHx): [0] name, [1] recalculate, [2] updateUA,
	 * [3] Double UA, [4] updateEpsi, [5] Double epsi, [6] updateDTmin, [7] Double DTmin, booleans as
	 * "true"/"false". Recalculating recomputes the energies of the hot and cold processes, then UA,
	 * effectiveness and pinch from their counter-flow temperatures.
	 */
	public void updateHx(Vector v) {
		HeatEx hx = heatExs.get(v.elementAt(0));
		if (b(v, 2))
			hx.UA = (Double) v.elementAt(3);
		if (b(v, 4))
			hx.epsi = (Double) v.elementAt(5);
		if (b(v, 6))
			hx.DTmin = (Double) v.elementAt(7);
		if (b(v, 1))
			calcHx(hx);
	}

	// ------------------------------------------------------------------ calculation

	/** Recomputes every point, then every process in the order of the project file. */
	public void calcThopt() {
		for (Point p : points.values())
			calcPoint(p);
		for (Process pr : processes.values())
			calcProcess(pr);
	}

	/** State of a point from its substance, T (or Tsat + DTsat), P and x. */
	void calcPoint(Point p) {
		Corps c = corps(p.subst);
		double Ts = satT(c, p.P);
		if (p.tsatSet && Ts > 0.)
			p.T = Ts + p.DTsat;
		c.calcState(p.T, p.P, p.X);
		Vector v = c.getSubstProperties();
		p.T = d(v, 0);
		p.X = d(v, 2);
		p.V = d(v, 3);
		p.U = d(v, 4);
		p.H = d(v, 5);
		p.S = d(v, 6);
		if (!p.tsatSet)
			p.DTsat = Ts > 0. ? p.T - Ts : 0.;
		if (p.moist)
			moistAir(p, "", 0.);
	}

	/** Saturation temperature at P, 0 when the substance has none there (or is a mixture). */
	double satT(Corps c, double P) {
		if (P >= c.PC || c.isMixture)
			return 0.;
		if (c.systType != null)
			return c.getSatTemperature(P, 0., 1., c.systType, c.fract_mol);
		return c.getSatTemperature(P, 0.);
	}

	/** W, Epsi and q' of a moist-air point at its T and P (psychrometric relations). */
	void moistAir(Point p, String task, double value) {
		double t = p.T - 273.15, ps = corps("water").getSatPressure(p.T, 0.);
		if (task.startsWith("setEpsi"))
			p.W = 0.622 * value * ps / (p.P - value * ps);
		else if (task.startsWith("setW"))
			p.W = value;
		p.Epsi = p.P * p.W / (0.622 + p.W) / ps;
		p.QPrime = 1.006 * t + p.W * (2501. + 1.83 * t);
	}

	/**
	 * An external process runs its class's calculation; a Compression or Expansion with an
	 * efficiency computes its outlet from the inlet, the outlet pressure and eta; a Combustion
	 * sets its outlet at Tout. Then energy = flow (h_out - h_in).
	 */
	void calcProcess(Process pr) {
		if (pr.ext != null) {
			pr.ext.calculateProcess();
			calcThermoCouplers(pr);
		} else if ((pr.type.equals("Compression") || pr.type.equals("Expansion")) && pr.eta > 0.) {
			Point in = point(pr.in), out = point(pr.out);
			Corps c = corps(in.subst);
			double[] Tx = stateAt(c, out.P, 6, in.S, in.T);
			double hs = prop(c, Tx[0], out.P, Tx[1], 5);
			double h = pr.type.equals("Compression") ? in.H + (hs - in.H) / pr.eta : in.H + pr.eta * (hs - in.H);
			Tx = stateAt(c, out.P, 5, h, Tx[0]);
			setT(out, Tx[0], Tx[1]);
		} else if (pr.type.equals("Combustion") && pr.Tout > 0.)
			setT(point(pr.out), pr.Tout, 1.);
		if (pr.in != null)
			pr.energy = pr.flow * (point(pr.out).H - point(pr.in).H);
	}

	/**
	 * Thermocouplers: a heat exchanger whose cold process is external is coupled to the first
	 * coupler type of that process (TransfoExterne.getThermoCouplerData gives its name).
	 */
	void couple(HeatEx hx) {
		Process pr = processes.get(hx.cold);
		if (pr != null && pr.ext != null && pr.ext.frameData.elementAt(0) instanceof TransfoExterne)
			((TransfoExterne) pr.ext.frameData.elementAt(0)).couplings
					.put(((String[]) pr.ext.frameData.elementAt(2))[0], hx.name);
	}

	/**
	 * For each coupler of an external process coupled to a heat exchanger: the heat Qech the process
	 * sent (received between Tdeb and Tfin) is its energy (a process without points), and gives the
	 * exchanger's UA, counter-flow against the temperatures of the exchanger's hot process.
	 */
	void calcThermoCouplers(Process pr) {
		if (!(pr.ext.frameData.elementAt(0) instanceof TransfoExterne))
			return;
		TransfoExterne te = (TransfoExterne) pr.ext.frameData.elementAt(0);
		for (Object o : te.thermoCouplers.values()) {
			Vector tc = (Vector) o;
			HeatEx hx = heatExs.get(te.couplings.get(tc.elementAt(0)));
			if (hx == null)
				continue;
			Process hot = processes.get(hx.hot);
			double dT1 = point(hot.in).T - d(tc, 2), dT2 = point(hot.out).T - d(tc, 1);
			double lmtd = Math.abs(dT1 - dT2) < 1.e-9 ? dT1 : (dT1 - dT2) / Math.log(dT1 / dT2);
			pr.energy = d(tc, 3);
			hx.UA = Math.abs(pr.energy / lmtd);
			hx.DTmin = Math.min(dT1, dT2);
		}
	}

	void setT(Point p, double T, double x) {
		p.T = T;
		p.X = x;
		p.tsatSet = false;
		calcPoint(p);
	}

	/** Energies of the two processes, then UA, effectiveness and pinch of the exchanger. */
	void calcHx(HeatEx hx) {
		Process hot = processes.get(hx.hot), cold = processes.get(hx.cold);
		calcProcess(hot);
		calcProcess(cold);
		Point hi = point(hot.in), ho = point(hot.out), ci = point(cold.in), co = point(cold.out);
		double dT1 = hi.T - co.T, dT2 = ho.T - ci.T;
		hx.DTmin = Math.min(dT1, dT2);
		double lmtd = Math.abs(dT1 - dT2) < 1.e-9 ? dT1 : (dT1 - dT2) / Math.log(dT1 / dT2);
		hx.UA = cold.energy / lmtd;
		double cMin = Math.min(-hot.energy / (hi.T - ho.T), cold.energy / (co.T - ci.T));
		hx.epsi = cold.energy / (cMin * (hi.T - ci.T));
	}

	/**
	 * {T, x} at pressure P where property k of the substance (5 h, 6 s) equals val: wet state
	 * between the saturated liquid and vapour, else Newton on T from T on the right side.
	 */
	double[] stateAt(Corps c, double P, int k, double val, double T) {
		double Ts = satT(c, P), x = 0.;
		if (Ts > 0.) {
			double l = prop(c, Ts, P, 0., k), g = prop(c, Ts, P, 1., k);
			if (val >= l && val <= g)
				return new double[] { Ts, (val - l) / (g - l) };
			x = val < l ? 0. : 1.;
			T = x == 0. ? Math.min(T, Ts - 2.e-3) : Math.max(T, Ts + 2.e-3);
		}
		for (int i = 0; i < 100; i++) {
			double f = prop(c, T, P, x, k) - val;
			double dT = -f * 0.01 / (prop(c, T + 0.01, P, x, k) - val - f);
			T += Math.max(-100., Math.min(100., dT));
			if (Ts > 0.)
				T = x == 0. ? Math.min(T, Ts - 2.e-3) : Math.max(T, Ts + 2.e-3);
			if (Math.abs(dT) < 1.e-7)
				break;
		}
		return new double[] { T, x };
	}

	/** property k (0 T ... 6 s) of the substance at (T, P, x) */
	double prop(Corps c, double T, double P, double x, int k) {
		c.calcState(T, P, x);
		return d(c.getSubstProperties(), k);
	}

	// ------------------------------------------------------------------ vector helpers

	static void add(Vector v, double... values) {
		for (double x : values)
			v.addElement(Double.valueOf(x));
	}

	/** element i as a double, whether Double or String */
	static double d(Vector v, int i) {
		Object o = v.elementAt(i);
		return o instanceof Double ? (Double) o : Double.parseDouble((String) o);
	}

	static boolean b(Vector v, int i) {
		return Boolean.parseBoolean((String) v.elementAt(i));
	}
}
