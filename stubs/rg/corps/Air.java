package rg.corps;

/**
 * Stand-in substance "air" of the host program: an ideal gas of constant cp, with h = 0 at
 * 273.15 K and s = 0 at 273.15 K and 1.01325 bar; Sutherland's laws for the transport properties.
 */
public class Air extends Corps {

	static final double CP = 1.005, R = 8.314462 / 28.965;

	public Air() {
		M = 28.965;
		TC = 132.5;
		PC = 37.7;
		VC = 0.00323;
		Tmin = 100.;
		Tmax = 3000.;
	}

	public void CalcPropCorps(double T, double P, double x) {
		this.T = T;
		this.P = P;
		this.x = 1.;
		H = CP * (T - 273.15);
		S = CP * Math.log(T / 273.15) - R * Math.log(P / 1.01325);
		V = R * T / (P * 100.);
		U = H - R * T;
		Cv = CP - R;
	}

	/** An ideal gas has no saturation: 0. */
	public double getSatTemperature(double P, double x) {
		return 0.;
	}

	public double getSatPressure(double T, double x) {
		return 0.;
	}

	public double[] getTransportProperties(double T, double rho) {
		double mu = 1.716e-5 * Math.pow(T / 273.15, 1.5) * (273.15 + 110.4) / (T + 110.4);
		double lambda = 0.0241 * Math.pow(T / 273.15, 1.5) * (273.15 + 194.) / (T + 194.);
		return new double[] { mu, lambda };
	}

	public double inv_hp_T(double h, double P) {
		return 273.15 + h / CP;
	}
}
