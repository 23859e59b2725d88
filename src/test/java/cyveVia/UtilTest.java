/*
 * Checks the cyveVia Util helpers. Keys must match whole names in tab-separated lines,
 * colon-separated entries and nested blocks. Bisection must find only roots inside its bracket.
 * Effectiveness and NTU conversions must invert each other.
 */
package cyveVia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class UtilTest {

	@Test
	public void keysMatchWholeNamesInEachSavedForm() {
		String tabs = "compType=HeatEx\tcomponent=boiler\ttype=evap\tnProc0=3\n";
		assertEquals("evap", Util.extr_value(tabs, "type"));
		assertEquals("HeatEx", Util.extr_value(tabs, "compType"));
		// nProc0 starts with nProc but is a different key, so the lookup finds nothing.
		assertNull(Util.extr_value(tabs, "nProc"));
		String entries = "eco flux density=2.5:flux density=1.5:Alv=3:Al=2";
		assertEquals("1.5", Util.extr_value2(entries, "flux density"));
		// Only the whole key Al matches; Alv earlier in the string is skipped.
		assertEquals("2", Util.extr_value2(entries, "Al"));
		assertNull(Util.extr_value2(entries, "Av"));
		String blocks = "RVL=1\t#technoBoiler=a=1:@confHot=type=evap:C1=2:@confCold=type=cond:#\t";
		String boiler = Util.extr_value3(blocks, "technoBoiler");
		assertEquals("type=evap:C1=2:", Util.extr_value4(boiler, "confHot"));
		assertEquals("cond", Util.extr_value2(Util.extr_value4(boiler, "confCold"), "type"));
		assertNull(Util.extr_value3(blocks, "technoCond"));
		assertEquals(true, Util.lit_b(Util.extr_value("isTsatSet=true")));
	}

	@Test
	public void bisectionFindsABracketedRootOnly() {
		Inversable square = (x, p, func) -> x * x + p;
		// x*x + 1 reaches 10 at x = 3, inside [0, 10].
		assertEquals(3, Util.dicho_T(square, 10, 1, "", 0, 10, 1e-6), 1e-5);
		assertEquals(3, Util.dicho_T((x, p, f) -> -x * x, -9, 0, "", 0, 10, 1e-6), 1e-5);
		// Reaching 200 needs x near 14.1, outside [0, 10], so the result is -1.
		assertEquals(-1, Util.dicho_T(square, 200, 1, "", 0, 10, 1e-6), 0);
	}

	@Test
	public void effectivenessAndNtuAreInverses() {
		double[] res = Util.epsi_NUT(4, 2, 3);
		assertEquals(2, res[1], 0);
		assertEquals(3. / 2, Util.NUT_epsi(res[0], 0.5), 1e-9);
		// The equal first arguments give a ratio of 1, which the inverse takes as its second
		// argument.
		double[] balanced = Util.epsi_NUT(2, 2, 3);
		assertEquals(3. / 2, Util.NUT_epsi(balanced[0], 1), 1e-9);
	}
}
