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
		assertEquals(T, glycol.getT_from_hP(glycol.calcH(T, P, 0), P), 1e-3);
		assertEquals(T, glycol.getT_from_sP(glycol.calcS(T, P, 0), P), 1e-3);
	}
}
