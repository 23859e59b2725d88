package cyveVia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;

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

	Thread answering = Dialogs.answer("OK");

	@After
	public void close() {
		answering.interrupt();
		for (Window w : Window.getWindows()) w.dispose();
	}

	static double val(javax.swing.JTextField f) {
		return Util.lit_d(f.getText());
	}

	@Test
	public void savedParametersInitialSettingsAndCalculate() throws Exception {
		Projet proj = Launcher.load("examples/steamplant.prj");
		proj.calcThopt();
		MappedTurbineSteamPlantDriver d = new MappedTurbineSteamPlantDriver();
		// the saved parameters are read before init(): the set areas and the saved Kh come back
		Launcher.setupPilot(d, proj);
		assertEquals("1435.0000", d.AdesignBoiler_value.getText());
		assertEquals("530.0000", d.AdesignCond_value.getText());
		assertEquals("1434.9443", d.AcalculatedBoiler_value.getText());
		assertEquals(872.797, d.Kh, 0.);
		assertEquals("", d.nStage_value.getText());

		// speed from the map (the stage-number field stays empty)
		d.JCheckRotationSpeed.setSelected(true);
		d.bInitialSettings_actionPerformed(null);
		assertEquals("169.0000", d.UAevap_value.getText());
		assertEquals("1343.0000", d.UAcond_value.getText());
		assertEquals("560.0000", d.Tmax_value.getText());
		assertEquals("100.0000", d.Pevap_value.getText());
		assertEquals(d.technoBoiler.ADesign_value.getText(), d.AcalculatedBoiler_value.getText());
		assertEquals(3863.3741, val(d.Nref_value), 1e-3); // one stage: the map's ratio capped at 3
		// a lower maximum temperature: the map passes more steam, the efficiency drops
		d.Tmax_value.setText("540");
		d.bCalculate_actionPerformed(null);
		double eff = val(d.eff_value);
		assertEquals(-val(d.tauTurb_value) / val(d.DeltaHevap_value), eff, 1e-4);
		assertTrue(eff > 0.37 && eff < 0.394);
		assertTrue(val(d.massFlow_value) > 10 && val(d.massFlow_value) < 10.2);
		assertEquals(0.05, val(d.Pcond_value), 0.002);
		assertTrue(d.algorithmResults.getText().startsWith("Algorithm precision: "));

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
}
