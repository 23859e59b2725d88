package cyveVia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.FileDialog;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

import rg.thopt.Launcher;
import rg.thopt.Projet;
import rg.thopt.TechnoDesignExterne;

/**
 * Machine designs on examples/machines.prj (air compressor 1-2 of 1 kg/s from 1 to 4 bar, air
 * turbine 3-4 from 4 to 2 bar at 1100 K, nozzle 4-5 to 1 bar), each wrapped as the host does.
 */
public class MachineDesignTest {

	Projet proj;

	@Before
	public void load() throws Exception {
		proj = Launcher.load("examples/machines.prj");
		// Designs read the points' computed states (amont.T, pressures), so the project is
		// calculated before any design is built; every test starts from the file as saved.
		proj.calcThopt();
	}

	/**
	 * Each design is run inside a TechDesignExterne with a fresh TechnoDesignExterne, as the host
	 * wraps it; makeDesign is called on the wrapper, not the design.
	 */
	TechDesignExterne wrap(ExtTechnoDesign d) {
		return new TechDesignExterne(proj, d, new TechnoDesignExterne());
	}

	static double val(JTextField f) {
		return Util.lit_d(f.getText());
	}

	static void doubleClick(Component c) {
		// A single MOUSE_PRESSED with click count 2 at (1,1); no release or click follows, so only
		// press listeners that read getClickCount see the double click.
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 2, false));
	}

	/** "Open new file" of the map data window, picking that file in the file dialog as a user does */
	static void choose(TurbineMapDataFrame f, File dir, String name) {
		// The file dialog holds doClick until it is hidden, so a watcher thread has to be running
		// before the button is pressed; it polls the open windows every 100 ms.
		new Thread(() -> {
			try {
				while (true) {
					for (Window w : Window.getWindows())
						if (w instanceof FileDialog && w.isShowing()) {
							FileDialog fd = (FileDialog) w;
							// The dialog is filled and hidden on the event thread, which lets the
							// blocked doClick return with that directory and file.
							SwingUtilities.invokeAndWait(() -> {
								fd.setDirectory(dir.getPath());
								fd.setFile(name);
								fd.setVisible(false);
							});
							// One dialog per call: the watcher ends after the first file dialog it
							// fills.
							return;
						}
					Thread.sleep(100);
				}
			} catch (Exception e) {
			}
		}).start();
		// Returns only once the watcher has hidden the dialog.
		f.okButton.doClick();
	}

	@Test
	public void volumCompr() {
		VolumCompr d = new VolumCompr(proj, "compressor");
		TechDesignExterne tde = wrap(d);
		d.calcVs.setSelected(true);
		tde.makeDesign();
		assertEquals(1 - 0.004 - 0.5 / 3.7, val(d.risentr_value), 1e-6); // K1+K2(r-R1)²+K3/(r-R2), r=4
		assertEquals(0.96 - 0.04 * 4, val(d.display_value), 1e-6);
		assertEquals(1., val(d.m_value), 1e-6);
		// twice the swept volume: Calculate N halves the speed for the same flow
		d.Vs_value.setText(Util.aff_d(2 * val(d.Vs_value)));
		d.calcN.setSelected(true);
		tde.makeDesign();
		assertEquals(750., val(d.N_value), 1e-3);
		assertEquals(1., val(d.m_value), 1e-6);
		// a speed typed in mass-flow mode is read: the flow goes with N
		d.N_value.setText("1000");
		tde.makeDesign();
		assertEquals(1000. / 750, val(d.m_value), 1e-6);
	}

	@Test
	public void turbines() {
		TechnoSimpleTurb[] t = { new TechnoSimpleTurb(proj, "turbine"), new TechnoTurb(proj, "turbine"),
				new TechnoMultiStageTurb(proj, "turbine") };
		// All three turbine designs share the same expectations at design ratio 2 (4 to 2 bar, 1
		// kg/s).
		for (TechnoSimpleTurb d : t) {
			wrap(d).makeDesign();
			double k = d.getPolytropicCoefficient();
			double z = 4 * 4 / d.amont.T * (1 - Math.pow(0.5, (k + 1) / k)); // Stodola, ratio 2
			assertEquals(1 / Math.sqrt(z), val(d.Kh_value), 1e-4);
			assertEquals("2.00", d.display_value.getText());
			assertEquals(0.8 + 0.5 - 0.625, val(d.risentr_value), 1e-4); // eta curve at ratio 2
			assertEquals(1., val(d.m_value), 1e-4);
		}
		// a nozzle is choked by default: flow = Kh.P/sqrt(T)
		TechnoNozzle n = new TechnoNozzle(proj, "nozzle");
		wrap(n).makeDesign();
		// Choked, 1 = Kh * 2 / sqrt(T), so Kh = sqrt(T) / 2.
		assertEquals(Math.sqrt(n.amont.T) / 2, val(n.Kh_value), 1e-4);
		assertEquals(1., val(n.m_value), 1e-4);
		// box unticked: flow = Kh.sqrt((P²-Pout²)/T), 2 to 1 bar
		n.JCheckChoked.setSelected(false);
		// Re-wrapped so the design is redone with the box unticked.
		wrap(n).makeDesign();
		// 1 = Kh * sqrt((2² - 1²) / T), so Kh = sqrt(T / 3).
		assertEquals(Math.sqrt(n.amont.T / 3), val(n.Kh_value), 1e-4);
		// Inverting the unchoked law at 1 kg/s gives back the 2 bar inlet.
		assertEquals(2., n.getTurbineInletPressure(1.), 1e-6);
	}

	@Test
	public void inletPressureInvertsMassFlow() {
		TechnoTurb d = new TechnoTurb(proj, "turbine");
		wrap(d).makeDesign();
		double P = d.getTurbineInletPressure(1.3);
		// 1.3 kg/s is above the 1 kg/s design, so the inlet pressure must rise above the design 4
		// bar.
		assertTrue(P > 4.5);
		assertEquals(1.3, d.getMassFlow(P), 1e-4);
		assertEquals(P, d.getTurbineInletPressure(d.getMassFlow(P)), 1e-3);
	}

	@Test
	public void turboCompressors() {
		TechnoTurboCompr b = new TechnoTurboCompr(proj, "compressor");
		TechnoGenericTurboCompr g = new TechnoGenericTurboCompr(proj, "compressor");
		for (TechnoTurboCompr d : new TechnoTurboCompr[] { b, g }) {
			wrap(d).makeDesign();
			// 288.15 / 300 = 0.9605, so the efficiency is 0.85 - 0.5 * 0.0396² ≈ 0.8492.
			double phi = 288.15 / (0.01 * 30000 * 1); // m.T/(Kc.N.P)
			assertEquals(phi, val(d.mc_value), 1e-4);
			assertEquals(0.85 - 0.5 * (phi - 1) * (phi - 1), val(d.risentr_value), 1e-4);
			assertEquals(1., val(d.m_value), 1e-4);
		}
		// the head coefficient map gives the diameter for ratio 4, and back the ratio
		double D = g.getDiameter(1., 4.);
		assertEquals(0.32, D, 0.01);
		g.D_value.setText(Util.aff_d(D));
		assertEquals(4., g.getPressureRatio(), 1e-6);
	}

	@Test
	public void mappedTurboCompr() {
		MultiStageMappedTurboCompr d = new MultiStageMappedTurboCompr(proj, "compressor");
		wrap(d).makeDesign();
		assertEquals(4., val(d.RpDesign_value), 1e-6);
		assertEquals(0.85, val(d.etaDesign_value), 1e-6);
		// maps/dataCompressor.txt is drawn through this design point at reference speed
		assertEquals(1., val(d.Nrel_value), 1e-6);
		assertEquals(1., val(d.m_value), 1e-3);
		assertEquals(1., val(d.risentr_value), 1e-3);
	}

	@Test
	public void mappedTurbine() {
		MultiStageMappedTurbine d = new MultiStageMappedTurbine(proj, "turbine");
		TechDesignExterne tde = wrap(d);
		tde.makeDesign();
		assertEquals(2., val(d.tauMax_value), 1e-6); // Rp design
		assertEquals(1., val(d.etaLim_value), 1e-6); // m design
		assertEquals(0.88, val(d.etaMax_value), 1e-6); // eta design
		assertEquals(1., val(d.Kh_value), 1e-6); // relative speed: T0 of maps/dataTurbine.txt is 1100 K
		assertEquals(1100., d.T0, 0.);
		assertEquals(0.88, d.getRisentr(), 1e-9); // the map's efficiency gives back the design one
		assertEquals("1.0000", d.risentr_value.getText());
		d.tcf.modeEta = "polytropic"; // the map's 0.88 is then polytropic: (Rd^(-bk.0.88) - 1)/(Rd^-bk - 1)
		double k = d.getPolytropicCoefficient(), bk = (k - 1) / k;
		assertEquals((Math.pow(2, -bk * 0.88) - 1) / (Math.pow(2, -bk) - 1), d.getRisentr(), 1e-9);
		// first design at 926.14 K (point 4, ratio 2): speed sqrt(T0/T) in the map, a+b/2+c/4+d/8
		MultiStageMappedTurbine e = new MultiStageMappedTurbine(proj, "nozzle");
		wrap(e).makeDesign();
		double N2 = 1100 / e.amont.T;
		assertEquals(1.529 - 0.139 * N2 - 1.477 / 2 + 2.453 / 4 - 2.125 / 8, e.getMassFlowRate(2), 1e-9);
		// The label opens the coefficients frame; Load rereads the map and redoes the design,
		// restoring etaMax from the map's design point.
		doubleClick(d.JLabel1);
		try {
			assertTrue(d.tcf.isShowing());
			assertEquals("1.529", d.tcf.alphaA_value.getText());
			d.etaMax_value.setText("0");
			d.tcf.bLoad.doClick();
			assertEquals(0.88, val(d.etaMax_value), 1e-6);
		} finally {
			// Disposed in finally so a failed assert leaves no frame open for later tests.
			d.tcf.dispose();
		}
		doubleClick(d.JLabeImg);
		try {
			assertTrue(d.map.isShowing());
		} finally {
			d.map.dispose();
		}
	}

	@Test
	public void mapDataFileOfAnotherFolder() throws Exception {
		File dir = Files.createTempDirectory("maps").toFile();
		String map = new String(Files.readAllBytes(Paths.get("maps/dataTurbine.txt")));
		// other.txt differs from the map only in its first coefficient, 1.6, so reading it shows
		// in alphaA.
		Files.write(new File(dir, "other.txt").toPath(), map.replace("1.529", "1.6").getBytes());
		// short.txt loses the second field of line "a", which makes the read fail.
		Files.write(new File(dir, "short.txt").toPath(), map.replace("0\t-0.139", "0").getBytes());
		MultiStageMappedTurbine d = new MultiStageMappedTurbine(proj, "turbine");
		wrap(d);
		int[] shown = { 0 };
		// Counts every dialog shown and presses its OK; a valid file must show none.
		Thread answering = Dialogs.answer(w -> {
			shown[0]++;
			Dialogs.press(w, "OK");
		});
		try {
			choose(d.tcf, dir, "other.txt");
			assertEquals(0, shown[0]);
			assertEquals(1.6, d.alphaA, 0.); // read, and the design redone with it
			// line "a" short of a field: the read error shows and the file is closed
			choose(d.tcf, dir, "short.txt");
			assertTrue(shown[0] > 0);
			// /proc/self/fd lists this process's open descriptors (Linux only); none may still
			// point at short.txt after the error.
			for (File fd : new File("/proc/self/fd").listFiles())
				assertFalse(fd.getCanonicalPath().endsWith("short.txt"));
		} finally {
			answering.interrupt();
			d.tcf.dispose();
		}
	}
}
