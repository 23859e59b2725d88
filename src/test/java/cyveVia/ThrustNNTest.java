package cyveVia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.util.Vector;

import javax.swing.JOptionPane;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import rg.thopt.Launcher;
import rg.thopt.Projet;

/**
 * The turbojet pilot on examples/turbojet.prj (design point Mach 0.9 at 0.265 bar, 222.15 K, TIT
 * 1200 C, 400 kg/s of air and 409.6 kg/s of gas, 10000 rpm), handed the project as the launcher
 * does and driven through its buttons' handlers.
 */
public class ThrustNNTest {

	/**
	 * Filled from the dialog-answering thread; the design run must leave it empty, and the 300 C
	 * run must leave exactly one message.
	 */
	Vector messages = new Vector();
	Thread answering;

	/** Closes the message dialogs that show and keeps their messages. */
	@Before
	public void answer() {
		answering = Dialogs.answer(w -> {
			JOptionPane p = find(w);
			// A window without an option pane is recorded by its name, so an unexpected window
			// still shows up in the assertions.
			messages.addElement(p == null ? w.getName() : p.getMessage());
			w.dispose();
		});
	}

	@After
	public void close() {
		// Stops the answerer and disposes every window left, so no dialog or pilot carries over
		// into the next test.
		answering.interrupt();
		for (Window w : Window.getWindows()) w.dispose();
	}

	@Test
	public void designConstantsThenThrustThenNoSolution() throws Exception {
		Projet proj = Launcher.load("examples/turbojet.prj");
		proj.calcThopt();
		ThrustNN t = new ThrustNN();
		Launcher.setupPilot(t, proj);
		assertTrue(t.isVisible()); // init shows the pilot of a complete turbojet
		// flight speed: Mach 0.9 in the ideal-gas air of the project (cp 1.005 kJ/kg/K) at 222.15 K
		double r = 8.314462 / 28.965, cin = 0.9 * Math.sqrt(1.005 / (1.005 - r) * r * 1000 * 222.15);
		assertEquals(cin, t.diff.getSpeed(0.9, 222.15, 0.265), 1e-9);

		t.bInitialSettings_actionPerformed(null);
		PointThopt p4 = new PointThopt(proj, "4");
		// choked nozzle constant of the design point: m sqrt(T4) / P4
		assertEquals(409.6 * Math.sqrt(p4.T) / p4.P, Util.lit_d(t.Kn_value.getText()), 1e-4);

		t.bCalculate_actionPerformed(null);
		assertEquals(0, messages.size());
		// the design conditions give back about the design speed
		assertEquals(10000, Util.lit_d(t.Nref_value.getText()), 200);
		p4.getProperties();
		PointThopt p5 = new PointThopt(proj, "5");
		// 2000 is 2 times 1000, for the enthalpy drop in kJ/kg. 1.024 is 409.6 kg/s of gas over
		// 400 kg/s of air, so the thrust is in kN per kg/s of air.
		double cout = Math.sqrt(2000 * (p4.H - p5.H)), thrust = (1.024 * cout - cin) / 1000;
		assertEquals(cout, t.nozzle[0].getOutletVelocity(), 1e-9);
		assertEquals(thrust, Util.lit_d(t.thrust_value.getText()), 6e-4);
		// 0.024 kg of fuel per kg of air is (409.6 - 400) / 400, so this is the fuel flow per unit
		// thrust.
		assertEquals(0.024 / thrust, Util.lit_d(t.fuel_value.getText()), 1e-4);

		// at 300 C no speed from 7000 to 12000 rpm balances the nozzle: the message, no new thrust
		String before = t.thrust_value.getText();
		t.TIT_value.setText("300");
		t.bCalculate_actionPerformed(null);
		// Vector.toString gives the brackets, so this also proves that only one dialog showed.
		assertEquals("[No solution for this TIT]", messages.toString());
		assertEquals(before, t.thrust_value.getText());
	}

	@Test
	public void notShownWithoutCompressor() throws Exception {
		// the diffuser and the nozzle, but no compression process
		Projet proj = HeatExchangerDesignTest.edited("examples/turbojet.prj", "process\tname=compressor", "# ");
		ThrustNN t = new ThrustNN();
		Launcher.setupPilot(t, proj);
		assertFalse(t.isVisible());
	}

	/**
	 * Depth-first search of the component tree; returns the first option pane found, or null if
	 * there is none.
	 */
	static JOptionPane find(java.awt.Container c) {
		for (java.awt.Component k : c.getComponents()) {
			JOptionPane p = k instanceof JOptionPane ? (JOptionPane) k
					: k instanceof java.awt.Container ? find((java.awt.Container) k) : null;
			if (p != null) return p;
		}
		return null;
	}
}
