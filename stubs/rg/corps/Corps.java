package rg.corps;

import java.util.Vector;

/**
 * Stand-in of the host program's substance class (rg.corps.Corps), written from what the cyveVia
 * classes call. A substance keeps the state of its last CalcPropCorps call; every point that uses
 * the substance shares the same object.
 * Units: T K, P bar, v m3/kg, u h kJ/kg, s kJ/kg/K, M kg/kmol.
 */
public abstract class Corps {

	public boolean isMixture;
	/** the composition the project gives a mixture substance (system name and mole fractions), else null */
	public String systType;
	public double[] fract_mol;
	public double M, PC;

	/** critical temperature and volume */
	protected double TC, VC;
	/** state left by the last CalcPropCorps */
	protected double T, P, x, V, U, H, S, Cv;
	/** temperature range searched by inv_hp_T */
	protected double Tmin = 200., Tmax = 2000.;

	/**
	 * Computes the state at (T, P) and keeps it. x picks the side of the saturation curve (0 liquid,
	 * 1 vapour); at T equal to the saturation temperature it is the quality.
	 */
	public abstract void CalcPropCorps(double T, double P, double x);

	/** The same for a mixture of that composition (an external mixture takes it from here). */
	public void CalcPropCorps(double T, double P, double x, double fractType, String systType, double[] fract_mol) {
		CalcPropCorps(T, P, x);
	}

	/** The state calls of the project: with its composition for a mixture substance. */
	public void calcState(double T, double P, double x) {
		if (systType == null)
			CalcPropCorps(T, P, x);
		else
			CalcPropCorps(T, P, x, 1., systType, fract_mol);
	}

	/** Saturation temperature at P: x = 0 bubble point, x = 1 dew point. */
	public abstract double getSatTemperature(double P, double x);

	/** The same for a mixture of that composition. */
	public double getSatTemperature(double P, double x, double fractType, String systType, double[] fract_mol) {
		return getSatTemperature(P, x);
	}

	/** Saturation pressure at T. */
	public abstract double getSatPressure(double T, double x);

	/**
	 * [0] viscosity (Pa s), [1] conductivity (W/m/K), and [2] surface tension (N/m) when known.
	 * rho is the molar density 1/v/M, as the callers compute it.
	 */
	public abstract double[] getTransportProperties(double T, double rho);

	/** Current state: T, P, x, v, u, h, s. */
	public Vector getSubstProperties() {
		Vector v = new Vector();
		v.addElement(Double.valueOf(T));
		v.addElement(Double.valueOf(P));
		v.addElement(Double.valueOf(x));
		v.addElement(Double.valueOf(V));
		v.addElement(Double.valueOf(U));
		v.addElement(Double.valueOf(H));
		v.addElement(Double.valueOf(S));
		return v;
	}

	/** TC, PC, VC, M */
	public double[] getCriticalParameters() {
		return new double[] { TC, PC, VC, M };
	}

	/**
	 * T such that h(T, P) = h, by bisection on the liquid side (x = 0) between Tmin and Tmax.
	 * The state of the substance is left as it was.
	 */
	public double inv_hp_T(double h, double P) {
		double[] state = { T, this.P, x, V, U, H, S, Cv };
		double a = Tmin, b = Tmax, t = a;
		while (b - a > 1e-5) {
			t = (a + b) / 2;
			CalcPropCorps(t, P, 0.);
			if (H > h)
				b = t;
			else
				a = t;
		}
		T = state[0]; this.P = state[1]; x = state[2]; V = state[3];
		U = state[4]; H = state[5]; S = state[6]; Cv = state[7];
		return t;
	}
}
