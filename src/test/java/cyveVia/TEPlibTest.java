package cyveVia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;

import org.junit.Test;

import rg.thopt.Launcher;
import rg.thopt.Projet;

public class TEPlibTest {

	@Test
	public void pointsOfAPureSubstanceAndOfAMixtureAreComputedThroughTheLibrary() throws Exception {
		Projet proj = Launcher.load("examples/teplib.prj");
		proj.calcThopt();
		PointThopt vapour = new PointThopt(proj, "1"), liquid = new PointThopt(proj, "3");
		assertEquals(1., vapour.X, 0.);
		assertEquals(vapour.T, ((TEPlib) ((CorpsExterne) vapour.lecorps).subst).getSatTemperature(3, 1), 1e-6);
		assertEquals(liquid.T, vapour.lecorps.getSatTemperature(10, 0), 1e-6);
		PointThopt gas = new PointThopt(proj, "4"), compressed = new PointThopt(proj, "5");
		double M = 0.2 * 44.01 + 0.8 * 28.013;
		assertEquals(8.314 * 300 / M / 100, gas.V, 1e-3); // ideal gas, P in bar
		assertTrue(compressed.S > gas.S);
		assertEquals(5, compressed.P, 0.);
	}

	@Test
	public void aMissingMixturesFileStopsTheSubstance() throws Exception {
		String dir = System.getProperty("user.dir");
		Thread ok = Dialogs.answer("OK");
		try {
			System.setProperty("user.dir", new File("target").getAbsolutePath());
			new TEPlib();
			fail();
		} catch (MixtureException e) {
			assertEquals("TEPlib mixtures", e.getMessage());
		} finally {
			System.setProperty("user.dir", dir);
			ok.interrupt();
		}
	}
}
