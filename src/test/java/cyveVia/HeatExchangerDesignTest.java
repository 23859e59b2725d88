package cyveVia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JTextField;

import org.junit.Test;

import rg.thopt.Launcher;
import rg.thopt.Projet;
import rg.thopt.TechnoDesignExterne;

/**
 * Heat-exchanger designs on the example projects, made and wrapped as the launcher does, with the
 * flow configuration of each stream chosen in its combo.
 */
public class HeatExchangerDesignTest {

	static Projet project(String file) throws Exception {
		Projet proj = Launcher.load(file);
		// The cycle is calculated first so the points hold their states before any design reads
		// them.
		proj.calcThopt();
		return proj;
	}

	static Object design(Projet proj, Class c, String name, String hot, String cold) throws Exception {
		ExtTechnoDesign d = (ExtTechnoDesign) Launcher.newDesign(proj, c, name);
		TechDesignExterne tde = new TechDesignExterne(proj, d, new TechnoDesignExterne());
		if (d instanceof TechnoHx) {
			select(((TechnoHx) d).techc, hot);
			select(((TechnoHx) d).techf, cold);
		} else
			select((TechnoExch) d, hot);
		tde.makeDesign();
		return d;
	}

	/** chooses the configuration of that code in the stream's combo, as a user does */
	static void select(TechnoExch te, String code) {
		for (int i = 0; i < te.JComboConfig.getItemCount(); i++)
			if (((String) te.JComboConfig.getItemAt(i)).startsWith(code + " |"))
				te.JComboConfig.setSelectedIndex(i);
	}

	static double val(JTextField f) {
		return Util.lit_d(f.getText());
	}

	/** Nu = C1 Re^a Pr^b, Pr from the stream's own Cp */
	static double nuTube(TechnoExch te, double C1, double a, double b) {
		// Cpx is in kJ/kg/K, so the factor 1000 makes Pr dimensionless with mu and lambda in SI
		// units.
		return C1 * Math.pow(te.Re, a) * Math.pow(1000 * te.Cpx * te.mu / te.lambda, b);
	}

	@Test
	public void technoHxAndCustomizedTechnoHx() throws Exception {
		Projet proj = project("examples/hx_water_air.prj");
		for (Class c : new Class[] { TechnoHx.class, CustomizedTechnoHx.class }) {
			TechnoHx hx = (TechnoHx) design(proj, c, "water heater", "air_coil", "int_tube");
			// air 673.15 -> 423.15 K, 2 kg/s, cp 1.005, against water 293.15 -> 353.15 K: counter-flow UA
			double mCpf = 2 * (hx.techf.aval.H - hx.techf.amont.H) / 60.;
			// Air capacity is 2 x 1.005 = 2.01; the effectiveness is the air drop of 250 K over
			// the 380 K inlet difference; R puts the air as Cmin.
			assertEquals(2.01 * Util.NUT_epsi(250. / 380., 2.01 / mCpf), hx.UA, 1e-9);
			assertEquals(Math.pow(hx.techc.Re, 0.77), hx.techc.Nu, 1e-9); // air_coil
			assertEquals(nuTube(hx.techf, 0.023, 0.8, 0.4), hx.techf.Nu, 1e-9); // Dittus-Boelter
			// h = lambda Nu / Dh with Dh 0.01 on both sides.
			double hc = hx.techc.lambda * hx.techc.Nu / 0.01, hf = hx.techf.lambda * hx.techf.Nu / 0.01;
			// U is the two film resistances in series, with no wall term.
			assertEquals(1 / (1 / hc + 1 / hf), val(hx.U_value), 1e-4);
			// UA is in kW/K and U in W/m2K, hence the factor 1000.
			assertEquals(hx.UA / hx.U * 1000, val(hx.ADesign_value), 1e-4);
			assertTrue(val(hx.techc.dP_value) > 0 && val(hx.techf.dP_value) > 0);
		}
	}

	@Test
	public void evaporatorAndSteamGeneratorZones() throws Exception {
		Projet proj = project("examples/boiler.prj");
		TechnoHx ev = (TechnoHx) design(proj, TechnoEvaporator.class, "boiler", "int_tube", "evap");
		TechnoHx sg = (TechnoHx) design(proj, TechnoSteamGenerator.class, "boiler", "int_tube", "Boiling");
		// The second pass starts from the heat fluxes found by the first.
		sg.tde.makeDesign(); // again, with the heat fluxes of the first pass
		for (TechnoHx hx : new TechnoHx[] { ev, sg }) {
			assertEquals(hx.Al + hx.Alv + hx.Av, val(hx.ADesign_value), 1e-3);
			assertEquals(1000 * hx.UA / hx.A, hx.U, 1e-9);
			// the liquid water carries more heat per kelvin than the gas: NTU is on the gas capacity
			assertTrue(hx.mCpfl > hx.mCpc);
			assertEquals(hx.mCpc * Util.NUT_epsi(hx.epsil, hx.mCpc / hx.mCpfl), hx.UAl, 1e-9);
			// mCpflv holds the heat of the two-phase zone in kW, and qlv is in W/m2.
			assertEquals(1000 * hx.mCpflv, hx.qlv * hx.Alv, 1e-3); // two-phase heat flux in W/m2
		}
		// The liquid zone heat is its capacity times the water's rise from Tfe to Tfl.
		assertEquals(1000 * sg.mCpfl * (sg.Tfl - sg.Tfe), sg.ql * sg.Al, 1e-3);
		assertTrue(sg.A > 0 && sg.A < 1e4);
	}

	@Test
	public void condensersAndMoistAirEvaporators() throws Exception {
		Projet proj = project("examples/condenser.prj");
		TechnoHx cd = (TechnoHx) design(proj, TechnoCondensor.class, "condenser", "cond", "int_tube");
		assertEquals(cd.Al + cd.Alv + cd.Av, val(cd.ADesign_value), 1e-3);
		assertEquals(1000 * cd.mCpf * (cd.Tfv - cd.Tfl), cd.qlv * cd.Alv, 1e-3);
		TechnoHx ec = (TechnoHx) design(proj, TechnoEvapoCondensor.class, "cascade condenser", "cond", "evap");
		// The cascade condenser has no vapour zone on the cold side.
		assertEquals(0., ec.Av, 0.);
		assertTrue(ec.Al > 0 && ec.Alv > 0);
		assertEquals(ec.Al + ec.Alv, val(ec.ADesign_value), 1e-4);
		// liquid zone: 0.9146 kg/s of water (cp 4.19) from 330 K to Tfv against the steam's latent heat
		// (the design reads cp over 4.9 K divided by 5: 2 % low)
		double e = (ec.Tfv - 330) / (ec.Tcv - 330), R = 0.9146 * 4.19 / (new PointThopt(proj, "h1").H
				- new PointThopt(proj, "h2").H);
		// The 3 % tolerance covers the 2 % low cp noted above.
		assertEquals(0.9146 * 4.19 * Math.log((1 - R * e) / (1 - e)) / (1 - R), ec.UAl, 0.03 * ec.UAl);

		proj = project("examples/moist_air_evaporator.prj");
		TechnoHx ma = (TechnoHx) design(proj, TechnoMoistAirEvaporator.class, "evaporator", "air_coil", "evap");
		// wet vapour inlet: the outlet air is found saturated (0.952), its q' drop is the water's gain
		PointThopt out = new PointThopt(proj, "a2"), in = new PointThopt(proj, "a1");
		assertEquals(0.952, out.Epsi, 1e-3);
		assertEquals(ma.Tcs, out.T, 1e-3);
		// Water flow 0.01375 times its enthalpy gain, per unit of dry-air flow 1.015 / (1 + W).
		double gain = 0.01375 * (ma.techf.aval.H - ma.techf.amont.H) / (1.015 / (1 + in.W));
		assertEquals(gain, in.QPrime - out.QPrime, 0.01);
		double a = ma.A;
		ma.tde.makeDesign(); // a second Design on the same input gives the same area
		assertEquals(a, ma.A, 1e-6 * a);
		TechnoHx ma2 = (TechnoHx) design(proj, TechnoMoistAirEvaporator.class, "evaporator 2", "air_coil", "evap");
		// epsil is defined as (Tfv - Tfe) / (Tcl - Tfe).
		assertEquals((ma2.Tfv - ma2.Tfe) / (ma2.Tcl - ma2.Tfe), ma2.epsil, 1e-12);
		assertTrue(ma2.Al > 0 && ma2.A > ma2.Al);
	}

	@Test
	public void technoExchConfigurationsSettingsAndSavedParameters() throws Exception {
		Projet proj = project("examples/hx_water_air.prj");
		TechnoExch te = (TechnoExch) design(proj, TechnoExch.class, "water", "air_coil", null);
		TechDesignExterne tde = (TechDesignExterne) te.tde;
		assertEquals(7, te.JComboConfig.getItemCount()); // the project's flowConfig lines
		assertTrue(te.fc instanceof AirCoilConfig);
		assertEquals(Math.pow(te.Re, 0.77), te.Nu, 1e-9);
		select(te, "int_tube");
		tde.makeDesign();
		double nu = nuTube(te, 0.023, 0.8, 0.4);
		assertEquals(nu, te.Nu, 1e-9);

		te.bSettings.doClick();
		assertTrue(te.sf.isVisible());
		te.sf.C1_value.setText("0.046");
		// Saving doubles C1 from 0.023 to 0.046, so Nu doubles.
		te.sf.okButton.doClick(); // Save settings
		assertEquals(0.046, te.fc.C1, 0.);
		tde.makeDesign();
		assertEquals(2 * nu, te.Nu, 1e-9);
		// Re 3100: Darcy dP = f L/Dh G^2 v/2, f on the ramp from 64/3000 at Re 3000 to 0.314 Re^-0.25 at 5000
		double Ac = 2 * 0.01 / te.mu / 3100;
		te.Ac_value.setText("" + Ac);
		tde.makeDesign();
		assertEquals(3100, te.Re, 1e-6);
		// Linear in Re: the weight on the Re 3000 value is 5000 - 3100 = 1900, and on the Re 5000
		// value 3100 - 3000 = 100, over 2000.
		double f = (64. / 3000 * 1900 + 0.314 * Math.pow(5000, -0.25) * 100) / 2000;
		// L 1; the division by 1e5 turns Pa into bar.
		assertEquals(f / 0.01 * Math.pow(2 / Ac, 2) * te.amont.V / 2 / 1e5, te.dP, 1e-9 * te.dP);
		te.fc.a_Re = 0.7;
		// Load copies fc into the settings fields, so the 0.7 set directly on fc shows there.
		te.sf.bLoad.doClick(); // Load settings
		assertEquals(0.7, Util.lit_d(te.sf.Re_value.getText()), 0.);
		// Cancel disposes the settings window.
		te.sf.bCancel.doClick();
		assertFalse(te.sf.isDisplayable());

		te.Dh_value.setText("0.02");
		TechnoExch back = (TechnoExch) Launcher.newDesign(proj, TechnoExch.class, "water");
		// A new design reading the saved parameters must get the same combo choice, Dh and
		// settings.
		back.readCompParameters(tde.saveCompParameters());
		assertEquals(te.JComboConfig.getSelectedItem(), back.JComboConfig.getSelectedItem());
		assertEquals("0.02", back.Dh_value.getText());
		assertEquals(0.046, back.fc.C1, 0.);
		assertEquals(0.7, back.fc.a_Re, 0.);
	}

	@Test
	public void singlePhaseCorrelation() throws Exception {
		TechnoExch te = (TechnoExch) design(project("examples/hx_water_air.prj"), TechnoExch.class, "hot air",
				"sp_plate", null);
		assertEquals(nuTube(te, 0.2, 0.674, 0.33), te.Nu, 1e-9);
		assertEquals(te.lambda * te.Nu / 0.01, te.getH(), 1e-9);
	}

	@Test
	public void condensationCorrelation() throws Exception {
		// Shah: Nu_lo (liquid only, Dittus-Boelter) times the mean over x of
		// (1-x)^0.8 + 3.8 x^0.76 (1-x)^0.04 / pr^0.38, times the mass-flux factor
		TechnoExch te = (TechnoExch) design(project("examples/condenser.prj"), TechnoExch.class, "steam", "cond",
				null);
		te.Ac_value.setText("0.01");
		te.calcNusselt(318.96, 0.1, 1., 0., false, true);
		// pr is the reduced pressure, P over the critical pressure.
		double F = 0, pr = 0.1 / te.corps.PC;
		// 100 qualities from 0 to 0.99, each weighted 1/100.
		for (int i = 0; i < 100; i++) {
			double x = i / 100.;
			F += (Math.pow(1 - x, .8) + 3.8 * Math.pow(x, .76) * Math.pow(1 - x, .04) / Math.pow(pr, .38)) / 100;
		}
		double nuLo = 0.023 * Math.pow(te.G * 0.01 / te.mu, 0.8) * Math.pow(1000 * te.Cpx * te.mu / te.lambda, 0.4);
		// The mass-flux factor is 0.78738 + 6187.89 / G squared, with G 100 giving 1e4.
		assertEquals(F * nuLo * (0.78738 + 6187.89 / 1e4), te.Nu, 1e-9 * te.Nu);
		// G = flow / Ac, so with Ac 0.01 the flow is 1 kg/s.
		assertEquals(100., te.G, 1e-9);
	}

	@Test
	public void evaporationCorrelation() throws Exception {
		// Gungor-Winterton: Nu_lo(x) (1 + 3000 Bo^0.86 + 1.12 (x/(1-x))^0.75 (rho_l/rho_v)^0.41),
		// Bo = Dh/4L, summed in steps of 0.01 from the inlet (x=0) to the outlet (x=1) quality
		TechnoExch te = (TechnoExch) design(project("examples/boiler.prj"), TechnoExch.class, "water", "evap", null);
		te.calcNusselt(507., 30., 0., 0., false, true);
		double sum = 0, x = 0, Bo = 0.01 / 4, Pr = 1000 * te.Cpx * te.mu / te.lambda;
		// x is advanced before each term, so x = 0 is never used; each term is weighted 1/99.
		while (x < 1 - 0.01) {
			x = x + 0.01;
			sum += 0.023 * Math.pow(te.Re * (1 - x), 0.8) * Math.pow(Pr, 0.4) * (1 + 3000 * Math.pow(Bo, 0.86)
					+ 1.12 * Math.pow(x / (1 - x), 0.75) * Math.pow(te.ro_l / te.ro_g, 0.41)) / 99;
		}
		assertEquals(sum, te.Nu, 1e-9 * sum);
		assertEquals(822., te.ro_l, 1.); // saturated water at 30 bar
	}

	/** the example project with one line changed, as a user edits it */
	static Projet edited(String file, String line, String by) throws Exception {
		java.nio.file.Path p = java.nio.file.Files.createTempFile("hx", ".prj");
		// replace is exact; text not found leaves the project unchanged without error.
		java.nio.file.Files.writeString(p, java.nio.file.Files.readString(java.nio.file.Paths.get(file)).replace(line, by));
		p.toFile().deleteOnExit();
		return project(p.toString());
	}

	@Test
	public void evaporatorWithSaturatedVapourOutlet() throws Exception {
		// water leaves as saturated vapour at its inlet pressure: no superheating zone
		Projet proj = edited("examples/boiler.prj", "name=w2\tsubst=water\tT=700\tP=29", "name=w2\tsubst=water\tP=30\tx=1");
		TechnoHx ev = (TechnoHx) design(proj, TechnoEvaporator.class, "boiler", "int_tube", "evap");
		// With saturated vapour at the outlet there is no superheat zone, so Tcv equals Tce and
		// UAv is 0.
		assertEquals(ev.Tce, ev.Tcv, 1e-9);
		assertEquals(0., ev.UAv, 0.);
		assertEquals(1000 * ev.UA / (ev.Al + ev.Alv), ev.U, 1e-9);
	}

	@Test
	public void condensersPinchAndPhaseChangeDuty() throws Exception {
		// wet steam (x 0.9) condenses at Tcv against river water leaving at Tfs: the pinch is at that end
		Projet proj = edited("examples/condenser.prj", "name=s1\tsubst=water\tT=330\tP=0.1", "name=s1\tsubst=water\tP=0.1\tx=0.9");
		TechnoHx cd = (TechnoHx) design(proj, TechnoCondensor.class, "condenser", "cond", "int_tube");
		assertEquals(cd.Tcv - cd.Tfs, cd.getPinchValue(), 1e-9);
		// the cascade condenser's water leaves as saturated vapour: its evaporation zone takes the latent
		// heat only, the preheat of the subcooled inlet (330 K) is the liquid zone's
		TechnoHx ec = (TechnoHx) design(project("examples/condenser.prj"), TechnoEvapoCondensor.class,
				"cascade condenser", "cond", "evap");
		// In the two-phase zone both sides are at constant temperature, so its heat is UAlv times
		// (Tcv - Tfv).
		assertEquals(ec.mCpflv, ec.UAlv * (ec.Tcv - ec.Tfv), 0.005 * ec.mCpflv);
	}

	@Test
	public void fluidLoadOfAStream() throws Exception {
		// 1 m long, 1 m2 free flow area: 1 m3 of water at the mean density of inlet and outlet
		Projet proj = project("examples/hx_water_air.prj");
		TechnoExch te = (TechnoExch) design(proj, TechnoExch.class, "water", "int_tube", null);
		// V is the specific volume, so the density is 1 / V, averaged over the two points.
		double rho = (1 / new PointThopt(proj, "w1").V + 1 / new PointThopt(proj, "w2").V) / 2;
		assertEquals(rho, te.getFluidLoad(), 1e-9 * rho);
	}

	@Test
	public void technoHxMessages() throws Exception {
		java.util.List<Object> shown = new java.util.ArrayList<>();
		Thread ok = Dialogs.messages(shown);
		try {
			// the streams connected the wrong way round: the hot one is heated
			Projet proj = edited("examples/hx_water_air.prj", "hot=hot air\tcold=water", "hot=water\tcold=hot air");
			TechnoHx hx = (TechnoHx) design(proj, TechnoHx.class, "water heater", "int_tube", "air_coil");
			PointThopt w1 = new PointThopt(proj, "w1");
			// "heater" is not an exchanger of the project, which gives the second message.
			new TechnoHx(proj, "heater", w1, w1, w1, w1);
			// A zero area gives the third message when Calculate runs.
			hx.A_value.setText("0");
			hx.Calculate();
		} finally {
			ok.interrupt();
		}
		// The messages must come in this order, each answered with OK.
		assertEquals(java.util.List.of("heat exchanger ill built water heater",
				"Watch out!: heat exchanger heater does not exist in the project",
				"Watch out!: the heat exchanger area equals 0."), shown);
	}
}
