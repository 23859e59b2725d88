/*
 * Loads a BasicLiquid example project and checks three things: point states against the liquid's
 * own functions, the message shown for an out-of-range point, and pass-through of the vapour
 * viscosity.
 */
package cyveVia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import org.junit.Test;

import rg.thopt.Launcher;
import rg.thopt.Projet;

/**
 * Job 1: BasicLiquid as a project substance, computed through CorpsExterne.
 */
public class CorpsExterneTest {

	@Test
	public void pointsOfTheProjectHaveTheStatesBasicLiquidComputes() throws Exception {
		Projet proj = Launcher.load("examples/basicliquid.prj");
		PointThopt p = new PointThopt(proj, "3");
		// The point is recomputed before its properties are read, so H, S and V come from the
		// liquid at 320 K and 5 bar.
		p.update(true, true, false);
		p.getProperties();
		BasicLiquid glycol = new BasicLiquid();
		assertEquals(glycol.calcH(320, 5, 0), p.H, 1e-9);
		assertEquals(glycol.calcS(320, 5, 0), p.S, 1e-9);
		assertEquals(glycol.calcV(320, 5, 0), p.V, 1e-12);
		// The point's substance object must hold the same enthalpy as the point.
		assertEquals(glycol.calcH(320, 5, 0), p.corps.H, 1e-9);
		assertTrue(p.lecorps instanceof CorpsExterne);
	}

	/** A point outside 258.15-333.15 K (point 4, 340 K) shows the mess_116 message, and leaves no window. */
	@Test
	public void aPointOutOfRangeShowsTheMessage() throws Exception {
		Projet proj = Launcher.load("examples/basicliquid.prj");
		// The displayable frames are counted before the calculation, so the final comparison
		// catches any window left open.
		long windows = Arrays.stream(Frame.getFrames()).filter(Frame::isDisplayable).count();
		List<Object> shown = new ArrayList<>();
		// The helper thread presses OK and records each message. Interrupting it in finally stops
		// it even when calcThopt throws.
		Thread ok = Dialogs.messages(shown);
		try {
			proj.calcThopt();
		} finally {
			ok.interrupt();
		}
		assertEquals(List.of(ResourceBundle.getBundle("IntTh").getString("mess_116")), shown);
		assertEquals(windows, Arrays.stream(Frame.getFrames()).filter(Frame::isDisplayable).count());
	}

	@Test
	public void theVapourViscosityIsTheSubstancesVapourOne() {
		// Only getVaporViscosity is overridden. A zero delta requires CorpsExterne to return the
		// value unchanged.
		CorpsExterne c = new CorpsExterne(new ExtSubstance() {
			public double getVaporViscosity(double T) {
				return 1.e-5;
			}
		});
		assertEquals(1.e-5, c.getVaporViscosity(300), 0.);
	}
}
