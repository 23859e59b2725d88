package cyveVia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Test;

import rg.thopt.Launcher;
import rg.thopt.Projet;

/**
 * The steam plant pilot on examples/steamplant.prj (10 kg/s of steam at 100 bar and 560 C expanded
 * to 0.05 bar in the mapped turbine), handed the project and its saved data as the launcher does,
 * driven through its buttons' handlers.
 */
public class MappedTurbineSteamPlantDriverTest {

	/**
	 * Presses OK on every dialog during each test; stopped in close().
	 */
	Thread answering = Dialogs.answer("OK");

	@After
	public void close() {
		answering.interrupt();
		// Every window is disposed so the next test starts with none open.
		for (Window w : Window.getWindows()) w.dispose();
	}

	static double val(javax.swing.JTextField f) {
		return Util.lit_d(f.getText());
	}

	static double precision(MappedTurbineSteamPlantDriver d) {
		// The field reads "Algorithm precision: " followed by the number.
		return Util.lit_d(d.algorithmResults.getText().replace("Algorithm precision: ", ""));
	}

	@Test
	public void savedParametersInitialSettingsAndCalculate() throws Exception {
		Projet proj = Launcher.load("examples/steamplant.prj");
		proj.calcThopt();
		MappedTurbineSteamPlantDriver d = new MappedTurbineSteamPlantDriver();
		// the saved parameters are read before init(): the set areas come back
		Launcher.setupPilot(d, proj);
		assertEquals("1435.0000", d.AdesignBoiler_value.getText());
		assertEquals("530.0000", d.AdesignCond_value.getText());
		assertEquals("1434.9443", d.AcalculatedBoiler_value.getText());
		assertEquals("", d.nStage_value.getText());

		// speed from the map (the stage-number field stays empty)
		d.JCheckRotationSpeed.setSelected(true);
		d.bInitialSettings_actionPerformed(null);
		assertEquals("169.0000", d.UAevap_value.getText());
		assertEquals("1343.0000", d.UAcond_value.getText());
		assertEquals("560.0000", d.Tmax_value.getText());
		assertEquals("100.0000", d.Pevap_value.getText());
		assertEquals(d.technoBoiler.ADesign_value.getText(), d.AcalculatedBoiler_value.getText());
		// a river at 20 C, then back at the design's 10 C: the warmer river condenses higher, less efficiently
		d.Teau_value.setText("20");
		d.bCalculate_actionPerformed(null);
		assertTrue(precision(d) < 1e-2);
		double pWarm = val(d.Pcond_value), effWarm = val(d.eff_value);
		d.Teau_value.setText("10");
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Output is captured only around this Calculate and restored in finally, even if it
		// throws.
		System.setOut(new PrintStream(printed));
		try {
			d.bCalculate_actionPerformed(null);
		} finally {
			System.setOut(out);
		}
		// the counts printed are this Calculate's: one resFlow line per evaluation, after the initial one
		assertEquals(printed.toString().split("resFlow:").length - 2, d.nfev + d.njev);
		assertTrue(precision(d) < 1e-2);
		double eff = val(d.eff_value);
		assertTrue(pWarm > val(d.Pcond_value) && effWarm < eff);
		// boiler duty - condenser duty (the river's, in the project) = turbine work - pump work
		double qb = val(d.DeltaHevap_value), wt = -val(d.tauTurb_value), wp = val(d.DeltaHcompr_value);
		double qc = (Double) proj.getProperties(new String[] { "process", "river heating" }).elementAt(4);
		// 2 % tolerance on the first-law balance.
		assertEquals(wt - wp, qb - qc, 0.02 * (wt - wp));
		// the gas gives the boiler duty (its cooled point follows from its heat capacity rate)
		double qg = (Double) proj.getProperties(new String[] { "process", "gas cooling" }).elementAt(4);
		// The gas cooling duty has the opposite sign of the boiler duty.
		assertEquals(qb, -qg, 1e-3 * qb);
		assertEquals(wt / qb, eff, 1e-4);
		// Rankine by hand (steam tables): 100 bar 560 C h3 = 3527, s3 = 6.79; 0.05 bar hf = 137.8, hfg = 2423,
		// sf = 0.476, sfg = 7.918, vf = 0.001005: x4s = 0.797, h4s = 2069, pump 0.001005 * 9995 = 10 kJ/kg;
		// ideal (3527 - 2069 - 10) / (3527 - 137.8 - 10) = 0.428, turbine at 0.8: (0.8 * 1458 - 10) / 3379 = 0.342
		assertTrue(eff > 0.342 && eff < 0.43);

		// stage number from the map at 3000 rpm, then the two-steps algorithm from the last state
		d.JCheckRotationSpeed.setSelected(false);
		d.Nref_value.setText("3000");
		d.bInitialSettings_actionPerformed(null);
		assertEquals("11", d.nStage_value.getText());
		d.twoStepAlgorithm.setSelected(true);
		d.jcheckReInitialize.setSelected(true);
		d.bCalculate_actionPerformed(null);
		assertEquals(-val(d.tauTurb_value) / val(d.DeltaHevap_value), val(d.eff_value), 1e-4);
	}

	/** the pilot's saved exchanger settings come back, read before init() as the host does */
	@Test
	public void savedExchangerSettingsComeBack() throws Exception {
		Projet proj = Launcher.load("examples/steamplant.prj");
		proj.calcThopt();
		MappedTurbineSteamPlantDriver d = new MappedTurbineSteamPlantDriver();
		Launcher.setupPilot(d, proj);
		d.technoBoiler.techc.Dh_value.setText("0.02");
		d.technoCond.techf.Dh_value.setText("0.03");
		MappedTurbineSteamPlantDriver again = new MappedTurbineSteamPlantDriver();
		again.setProjet(proj);
		// Same order as the host: project, design data, saved parameters, and only then init().
		again.technoDesignData = d.technoDesignData;
		again.readCompParameters(d.saveCompParameters());
		again.init();
		assertEquals("0.02", again.technoBoiler.techc.Dh_value.getText());
		assertEquals("0.03", again.technoCond.techf.Dh_value.getText());
	}
}
