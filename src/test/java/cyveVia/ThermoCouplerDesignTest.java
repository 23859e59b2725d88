package cyveVia;

import static org.junit.Assert.assertEquals;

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
		ThermoCouplerProcess hC = (ThermoCouplerProcess) ((Object[]) proj.getExternalClassInstances().elementAt(0))[1];
		PointThopt s1 = new PointThopt(proj, "s1"), s2 = new PointThopt(proj, "s2");
		double Q = 0.5 * (s1.H - s2.H), dT1 = 330 - 293.15, dT2 = 315 - 293.15;
		assertEquals(Q, hC.Qech, 1e-9);
		Vector hx = proj.getProperties(new String[] { "heatEx", "steam condenser" });
		assertEquals(Q / ((dT1 - dT2) / Math.log(dT1 / dT2)), (Double) hx.elementAt(15), 1e-9);

		TechnoTC tc = (TechnoTC) Launcher.newDesign(proj, TechnoTC.class, "steam condenser");
		TechDesignExterne tde = new TechDesignExterne(proj, tc, new TechnoDesignExterne());
		HeatExchangerDesignTest.select(tc.tech, "tc_cond_ext_hor");
		tde.makeDesign();
		// U = 1/(1/hc + 1/U of the process), hc the steam side's, shown in the panel
		double U = tc.U, hc = 1 / (1 / U - 1 / 5000.);
		assertEquals("hc = " + Util.aff_d(hc, 2), tc.JLabhvc.getText().substring(0, 5 + Util.aff_d(hc, 2).length()));
		assertEquals(tc.UA / U * 1000, Util.lit_d(tc.ADesign_value.getText()), 1e-4);
		hC.U_value.setText("2000");
		tde.makeDesign();
		assertEquals(1 / (1 / hc + 1 / 2000.), tc.U, 1e-9);

		// condensation outside the tubes: Nu ~ (D dT)^-1/4, D and T those of the process
		tc.tech.calcNusselt(318.96, 0.1, 1., 0., false, true);
		double nu = tc.tech.Nu;
		hC.Dh_value.setText("0.32");
		tc.tech.calcNusselt(318.96, 0.1, 1., 0., false, true);
		assertEquals(nu / 2, tc.tech.Nu, 1e-9 * nu);
		hC.T_value.setText("40.484375"); // 315 K - T sixteen times smaller
		tc.tech.calcNusselt(318.96, 0.1, 1., 0., false, true);
		assertEquals(nu, tc.tech.Nu, 1e-9 * nu);
	}
}
