package cyveVia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import rg.thopt.Launcher;
import rg.thopt.Projet;
import rg.thopt.TechnoDesignExterne;

/**
 * Flow configurations of the heat-exchanger designs, reached through the designs as the launcher
 * makes them (HeatExchangerDesignTest.design).
 */
public class FlowConfigTest {

	static Object design(String file, Class c, String name, String hot, String cold) throws Exception {
		return HeatExchangerDesignTest.design(HeatExchangerDesignTest.project(file), c, name, hot, cold);
	}

	@Test
	public void evaporationMeanOverAShortQualityRange() throws Exception {
		// Gungor-Winterton averaged over the 99 inner points of the range 0.4 -> 0.5 (step 0.001)
		File f = File.createTempFile("evap", ".prj");
		f.deleteOnExit();
		// Tokens are tab-separated and lines end with '\n', which is how extr_value splits them.
		Files.write(f.toPath(), ("point\tname=1\tsubst=water\tP=30\tx=0.4\npoint\tname=2\tsubst=water\tP=30\tx=0.5\n"
				+ "process\tname=water\ttype=Exchange\tin=1\tout=2\tflow=1\nflowConfig\tclass=EvapConfig\n").getBytes());
		TechnoExch te = (TechnoExch) design(f.getPath(), TechnoExch.class, "water", "evap", null);
		te.calcNusselt(507., 30., 0., 0., false, true);
		// Bo = Dh/4L with Dh 0.01 and L 1; cp is multiplied by 1000 to give J for Pr.
		double sum = 0, Bo = 0.01 / 4, Pr = 1000 * te.Cpx * te.mu / te.lambda;
		// i runs from 1 to 99, leaving out the ends 0.4 and 0.5, so each term is weighted 1/99.
		for (int i = 1; i < 100; i++) {
			double x = 0.4 + i * 0.001;
			sum += 0.023 * Math.pow(te.Re * (1 - x), 0.8) * Math.pow(Pr, 0.4) * (1 + 3000 * Math.pow(Bo, 0.86)
					+ 1.12 * Math.pow(x / (1 - x), 0.75) * Math.pow(te.ro_l / te.ro_g, 0.41)) / 99;
		}
		assertEquals(sum, te.Nu, 1e-9 * sum);
	}

	@Test
	public void finnedCoilFrictionOnTheCollarDiameter() throws Exception {
		// Wang, Chi & Chang: f = 0.0267 Re_Dc^F1 (Pt/Pl)^F2 (Fp/Dc)^F3, Re on the collar diameter Dc;
		// air 2 kg/s in the 1 m2, 0.01 m, 1 m duct of the panel: G = 2, dP = f L/Dh G^2 v/2
		TechnoHx hx = (TechnoHx) design("examples/hx_water_air.prj", TechnoHx.class, "water heater",
				"airCoil_wcc", "int_tube");
		TechnoExch c = hx.techc;
		double Fp = 0.0015, Dc = 0.007, Pl = 0.0125, Pt = 0.021, N = 3;
		// The Wang geometry goes through C1, a_Re, b_Pr, c_Visc and NuLamin as fin pitch, collar
		// diameter, Pl, Pt and row count N.
		c.fc.C1 = Fp; c.fc.a_Re = Dc; c.fc.b_Pr = Pl; c.fc.c_Visc = Pt; c.fc.NuLamin = N;
		hx.tde.makeDesign();
		// Re = G Dc / mu, with G = 2 kg/s over 1 m2.
		double Re = 2 * Dc / c.mu, lnRe = Math.log(Re);
		double f = 0.0267 * Math.pow(Re, -0.764 + 0.739 * Pt / Pl + 0.177 * Fp / Dc - 0.00758 / N)
				* Math.pow(Pt / Pl, -15.689 + 64.021 / lnRe) * Math.pow(Fp / Dc, 1.696 - 15.695 / lnRe);
		// L 1, Dh 0.01 and G squared 4 give f / 2 * 4 / 0.01 * v; the division by 1e5 turns Pa
		// into bar.
		assertEquals(f * c.amont.V / 2 * 4 / 0.01 / 1e5, c.dP, 1e-9 * c.dP);
	}

	@Test
	public void boilingDesignsSavedBeforeAnyCalculationAndReadBack() throws Exception {
		// no flux yet (0 saved): the design read back is the new one, Bo from the geometry
		Projet proj = HeatExchangerDesignTest.project("examples/boiler.prj");
		Object[][] cases = { { TechnoEvaporator.class, "Borishanskij" }, { TechnoEvaporator.class, "evap_plate" },
				{ TechnoSteamGenerator.class, "Boiling" } };
		for (Object[] k : cases) {
			TechnoHx hx = (TechnoHx) Launcher.newDesign(proj, (Class) k[0], "boiler");
			TechDesignExterne tde = new TechDesignExterne(proj, hx, new TechnoDesignExterne());
			HeatExchangerDesignTest.select(hx.techc, "int_tube");
			HeatExchangerDesignTest.select(hx.techf, (String) k[1]);
			// Saving and reading back happen before any design, so the saved heat flux is still 0.
			hx.readCaract(hx.saveCaract());
			tde.makeDesign();
			TechnoHx fresh = (TechnoHx) HeatExchangerDesignTest.design(proj, (Class) k[0], "boiler", "int_tube",
					(String) k[1]);
			// The configuration name is the message, so a failure names its case.
			assertEquals((String) k[1], fresh.A, hx.A, 1e-9 * fresh.A);
		}
	}

	@Test
	public void lockhartMartinelliFromSaturatedVapour() throws Exception {
		// the steam of the cascade condenser enters saturated (x = 1)
		TechnoHx ec = (TechnoHx) design("examples/condenser.prj", TechnoEvapoCondensor.class,
				"cascade condenser", "cond", "evap");
		ec.techc.fc.pdcCorrel = "Lockhart-Martinelli";
		ec.tde.makeDesign();
		double dP = ec.techc.dP;
		// Only a range is checked; the message shows the value found.
		assertTrue(dP + " bar", dP > 0 && dP < 1);
	}
}
