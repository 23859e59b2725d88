package rg.corps;

import com.hummeling.if97.IF97;

/**
 * Stand-in substance "water" of the host program: hands on to the IF97 package, which works in
 * MPa, K, kJ/kg, kJ/kg/K and m3/kg (pressures are converted from and to bar here).
 */
public class Water extends Corps {

	static final IF97 if97 = new IF97();

	public Water() {
		M = IF97.M;
		TC = IF97.Tc;
		PC = IF97.pc * 10.;
		VC = 1. / IF97.rhoc;
		Tmin = 273.16;
		Tmax = 1073.15;
	}

	/** At T within 1 mK of the saturation temperature the state is the wet steam of quality x. */
	public void CalcPropCorps(double T, double P, double x) {
		T = Math.max(Tmin, Math.min(T, Tmax)); // a solver's trial may go out of IF97's range
		double p = P / 10.;
		if (p < IF97.pc && Math.abs(T - if97.saturationTemperatureP(p)) < 1.e-3) {
			T = if97.saturationTemperatureP(p);
			H = if97.specificEnthalpyPX(p, x);
			S = if97.specificEntropyPX(p, x);
			V = if97.specificVolumePX(p, x);
			U = H - p * 1000. * V;
			Cv = 0.;
		} else {
			if (p < IF97.pc)
				x = T < if97.saturationTemperatureP(p) ? 0. : 1.;
			else
				x = T < TC ? 0. : 1.;
			H = if97.specificEnthalpyPT(p, T);
			S = if97.specificEntropyPT(p, T);
			V = if97.specificVolumePT(p, T);
			U = if97.specificInternalEnergyPT(p, T);
			Cv = if97.isochoricHeatCapacityPT(p, T);
		}
		this.T = T;
		this.P = P;
		this.x = x;
	}

	public double getSatTemperature(double P, double x) {
		return if97.saturationTemperatureP(P / 10.);
	}

	public double getSatPressure(double T, double x) {
		return if97.saturationPressureT(Math.max(Tmin, Math.min(T, TC))) * 10.;
	}

	public double[] getTransportProperties(double T, double rho) {
		T = Math.max(Tmin, Math.min(T, Tmax));
		double rhoMass = rho * M;
		double sigma = T < TC ? if97.surfaceTensionT(T) : 0.;
		return new double[] { if97.dynamicViscosityRhoT(rhoMass, T), if97.thermalConductivityRhoT(rhoMass, T), sigma };
	}

	public double inv_hp_T(double h, double P) {
		return if97.temperaturePH(P / 10., h);
	}
}
