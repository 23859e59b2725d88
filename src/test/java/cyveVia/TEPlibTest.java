/*
 * Checks the TEPlib substance binding: points of examples/teplib.prj computed through it, zero
 * saturation when the state is above the critical point or the library file is missing, and
 * failures while reading the mixtures table. The failure tests point the user.dir property at a
 * temporary folder holding a one-line mixtures/TEPlib.mix, then restore it in finally so later
 * tests see the real working directory.
 */
package cyveVia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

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
		// Saturation temperature at the vapour's 3 bar and quality 1.
		assertEquals(vapour.T, ((TEPlib) ((CorpsExterne) vapour.lecorps).subst).getSatTemperature(3, 1), 1e-6);
		assertEquals(liquid.T, vapour.lecorps.getSatTemperature(10, 0), 1e-6);
		PointThopt gas = new PointThopt(proj, "4"), compressed = new PointThopt(proj, "5");
		// Molar mass of 20 % CO2 and 80 % N2: 8.802 + 22.410 = 31.212 g/mol, so V = 8.314 × 300 /
		// 31.212 / 100 ≈ 0.799 m3/kg at 1 bar (100 kPa).
		double M = 0.2 * 44.01 + 0.8 * 28.013;
		assertEquals(8.314 * 300 / M / 100, gas.V, 1e-3); // ideal gas, P in bar
		assertTrue(compressed.S > gas.S);
		assertEquals(5, compressed.P, 0.);
	}

	/** Above the critical point (405.4 K, about 67 bar) ammonia has no saturation: 0, as the project takes it. */
	@Test
	public void noSaturationAboveTheCriticalPoint() throws Exception {
		Projet proj = Launcher.load("examples/teplib.prj");
		proj.calcThopt();
		PointThopt p = new PointThopt(proj, "2");
		// 450 K and 80 bar both lie above the critical point, so the updated point has no
		// saturation state.
		p.T = 450;
		p.P = 80;
		p.update(true, true, false);
		p.getProperties();
		assertEquals(0., p.DTsat, 0.);
		assertEquals(0., p.lecorps.getSatPressure(450, 0), 0.);
	}

	/** A mixtures folder of one line (and its header) as the working directory. */
	static File mixtures(String line) throws Exception {
		// Created under target so the temporary folders stay in the build directory.
		File dir = Files.createTempDirectory(new File("target").toPath(), "teplib").toFile();
		new File(dir, "mixtures").mkdir();
		Files.write(new File(dir, "mixtures/TEPlib.mix").toPath(), List.of("mixture\tfile\tnbComp\tcomponents", line));
		return dir;
	}

	/** Its library file missing, ammonia has no saturation (and no crash). */
	@Test
	public void aMissingLibraryFileGivesNoSaturation() throws Exception {
		String dir = System.getProperty("user.dir");
		try {
			// The line names NH3.tep, which the temporary mixtures folder does not hold.
			System.setProperty("user.dir", mixtures("NH3\tNH3.tep\t1\tNH3").getPath());
			TEPlib nh3 = new TEPlib();
			nh3.updateComp("NH3", 1., new double[] { 1. });
			assertEquals(0., nh3.getSatPressure(300, 0), 0.);
			assertEquals(0., nh3.getSatTemperature(10, 0), 0.);
		} finally {
			System.setProperty("user.dir", dir);
		}
	}

	/** A line with fewer component names than its count stops the substance and leaves the file closed. */
	@Test
	public void aShortMixtureLineLeavesTheFileClosed() throws Exception {
		String dir = System.getProperty("user.dir");
		// The count says two components but only CO2 follows.
		File mix = new File(mixtures("CO2-N2\tCO2-N2.tep\t2\tCO2"), "mixtures/TEPlib.mix");
		try {
			System.setProperty("user.dir", mix.getParentFile().getParent());
			new TEPlib();
			fail();
		} catch (MixtureException e) {
			// On Linux each entry of /proc/self/fd is an open descriptor that resolves to its
			// file, so no entry may match the mixtures file.
			for (File fd : new File("/proc/self/fd").listFiles())
				assertNotEquals(mix.getCanonicalPath(), fd.getCanonicalPath());
		} finally {
			System.setProperty("user.dir", dir);
		}
	}

	@Test
	public void aMissingMixturesFileStopsTheSubstance() throws Exception {
		String dir = System.getProperty("user.dir");
		// Answers the error dialog that the failing constructor is expected to show.
		Thread ok = Dialogs.answer("OK");
		try {
			// Target itself is used as the working directory, a folder the test expects to lack
			// mixtures/TEPlib.mix.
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
