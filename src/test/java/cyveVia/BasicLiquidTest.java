/*
 * Checks the BasicLiquid fits at 293.15 K and 2 bar, and that its entropy matches an integral of
 * its own cp.
 */
package cyveVia;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BasicLiquidTest {

	@Test
	public void temperatureFoundBackFromEnthalpyAndEntropy() {
		BasicLiquid glycol = new BasicLiquid();
		double T = 293.15, P = 2;
		assertEquals(1 / 1035.37, glycol.calcV(T, P, 0), 1e-8);
		assertEquals(4.47e-3, glycol.getLiquidViscosity(T), 1e-5);
		assertEquals(0.3995, glycol.getLiquidConductivity(T), 1e-4);
		// Enthalpy and entropy are computed at T and then inverted back to T, so each inverse must
		// agree with its forward function to within 1e-3 K.
		assertEquals(T, glycol.getT_from_hP(glycol.calcH(T, P, 0), P), 1e-3);
		assertEquals(T, glycol.getT_from_sP(glycol.calcS(T, P, 0), P), 1e-3);
	}

	/** s from 273.15 K is the integral of cp/T (Simpson's rule on the fitted cp, kJ/kg/K). */
	@Test
	public void entropyIsTheIntegralOfCpOverT() {
		BasicLiquid glycol = new BasicLiquid();
		double T1 = 273.15, T2 = 320, ds = 0;
		int n = 100;
		for (int i = 0; i <= n; i++) {
			double T = T1 + (T2 - T1) * i / n;
			// Simpson weights are 1 at both ends, 4 on odd nodes and 2 on even ones, which needs n
			// to be even. Dividing by 1e3 turns cp into kJ/kg/K.
			ds += (i == 0 || i == n ? 1 : i % 2 == 1 ? 4 : 2) * glycol.calcCp(T, 5, 0) / 1e3 / T;
		}
		// The step is h = (320 - 273.15)/100 = 0.4685 K, and Simpson's sum is scaled by h/3.
		ds *= (T2 - T1) / n / 3;
		assertEquals(ds, glycol.calcS(T2, 5, 0), 1e-6);
	}
}
