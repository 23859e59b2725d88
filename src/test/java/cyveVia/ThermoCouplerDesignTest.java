package cyveVia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

import rg.thopt.Launcher;
import rg.thopt.Projet;
import rg.thopt.TechnoDesignExterne;

/**
 * Thermocoupler job on examples/thermocoupler.prj: steam (0.5 kg/s, 0.1 bar, 330 -> 315 K)
 * condensing outside the tubes of the external process "cooling water" (U 5000 W/m2K, Dh 0.02 m,
 * 20 C).
 */
public class ThermoCouplerDesignTest {

	@Test
	public void processSendsItsHeatAndTechnoTCDesignsWithItsU() throws Exception {
		Projet proj = Launcher.load("examples/thermocoupler.prj");
		proj.calcThopt();
		// Element [1] of the first external class instance is the process object.
		ThermoCouplerProcess hC = (ThermoCouplerProcess) ((Object[]) proj.getExternalClassInstances().elementAt(0))[1];
		PointThopt s1 = new PointThopt(proj, "s1"), s2 = new PointThopt(proj, "s2");
		// dT1 = 36.85 K and dT2 = 21.85 K against 20 C water.
		double Q = 0.5 * (s1.H - s2.H), dT1 = 330 - 293.15, dT2 = 315 - 293.15;
		assertEquals(Q, hC.Qech, 1e-9);
		Vector hx = proj.getProperties(new String[] { "heatEx", "steam condenser" });
		// LMTD = 15 / ln(36.85 / 21.85) ≈ 28.70 K; element 15 is UA = Q / LMTD.
		assertEquals(Q / ((dT1 - dT2) / Math.log(dT1 / dT2)), (Double) hx.elementAt(15), 1e-9);

		TechnoTC tc = (TechnoTC) Launcher.newDesign(proj, TechnoTC.class, "steam condenser");
		TechDesignExterne tde = new TechDesignExterne(proj, tc, new TechnoDesignExterne());
		HeatExchangerDesignTest.select(tc.tech, "tc_cond_ext_hor");
		tde.makeDesign();
		// hc shown: film condensation on a horizontal tube (Nusselt), h = 0.725 (rho^2 g hlv k^3 / (mu D dT))^1/4,
		// water film near 40 C (992 kg/m3, 0.631 W/mK, 6.53e-4 Pa s), hlv 2392 kJ/kg at 0.1 bar, D 0.02 m,
		// wall midway between Tsat 318.96 K and 293.15 K; the correlations spread some 30 %
		double hN = 0.725 * Math.pow(992. * 992 * 9.81 * 2.392e6 * Math.pow(0.631, 3) / (6.53e-4 * 0.02 * (318.96 - 293.15) / 2), 0.25);
		// The third space-separated token of the label is hc.
		double hc = Util.lit_d(tc.JLabhvc.getText().split(" +")[2]), U = tc.U;
		assertEquals(hN, hc, 0.3 * hN);
		// U = 1/(1/hc + 1/U of the process), A = UA/U
		assertEquals(1 / (1 / hc + 1 / 5000.), U, 1e-5 * U);
		assertEquals(tc.UA / U * 1000, Util.lit_d(tc.ADesign_value.getText()), 1e-4);
		// the whole area condenses: drop below that of the vapour alone (x 1, 330 K, 15.23 m3/kg, mu 1.08e-5 Pa s)
		// in the 1 m2, 0.01 m, 1 m duct of the panel (laminar f = 64/Re, G = 0.5 kg/m2s), and not far below it
		double G = 0.5, dPv = 64 / (G * 0.01 / 1.08e-5) * 15.23 / 2 * G * G * 1 / 0.01 / 1e5, dP = tc.tech.getPressureDrop();
		assertTrue(dP + " bar", dP < dPv && dP > dPv / 4);
		// The process's U is read again on the next design.
		hC.U_value.setText("2000");
		tde.makeDesign();
		assertEquals(1 / (1 / hc + 1 / 2000.), tc.U, 1e-5 * tc.U);

		// condensation outside the tubes: Nu ~ (D dT)^-1/4, D and T those of the process
		tc.tech.calcNusselt(318.96, 0.1, 1., 0., false, true);
		double nu = tc.tech.Nu;
		// Dh from 0.02 to 0.32 is 16 times, and 16^(-1/4) = 1/2.
		hC.Dh_value.setText("0.32");
		tc.tech.calcNusselt(318.96, 0.1, 1., 0., false, true);
		assertEquals(nu / 2, tc.tech.Nu, 1e-9 * nu);
		hC.T_value.setText("40.484375"); // 315 K - T sixteen times smaller
		tc.tech.calcNusselt(318.96, 0.1, 1., 0., false, true);
		// D 16 times larger and dT 16 times smaller cancel, so Nu comes back.
		assertEquals(nu, tc.tech.Nu, 1e-9 * nu);
	}

	@Test
	public void calculateWithAZeroAreaShowsTheMessage() throws Exception {
		Projet proj = Launcher.load("examples/thermocoupler.prj");
		proj.calcThopt();
		TechnoTC tc = (TechnoTC) Launcher.newDesign(proj, TechnoTC.class, "steam condenser");
		HeatExchangerDesignTest.select(tc.tech, "tc_cond_ext_hor");
		java.util.List<Object> shown = new java.util.ArrayList<>();
		Thread ok = Dialogs.messages(shown);
		try {
			tc.A_value.setText("0");
			// With zero area, Calculate must show exactly this one message.
			tc.Calculate();
		} finally {
			ok.interrupt();
		}
		assertEquals(java.util.List.of("Watch out!: the heat exchanger area equals 0."), shown);
	}
}
