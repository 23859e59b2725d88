package cyveVia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;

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
		p.update(true, true, false);
		p.getProperties();
		BasicLiquid glycol = new BasicLiquid();
		assertEquals(glycol.calcH(320, 5, 0), p.H, 1e-9);
		assertEquals(glycol.calcS(320, 5, 0), p.S, 1e-9);
		assertEquals(glycol.calcV(320, 5, 0), p.V, 1e-12);
		assertEquals(glycol.calcH(320, 5, 0), p.corps.H, 1e-9);
		assertTrue(p.lecorps instanceof CorpsExterne);
	}

	/**
	 * A point outside 258.15-333.15 K goes to the mess_116 dialog. Run headless in its own JVM, so that
	 * the dialog cannot open: its frame then throws HeadlessException from CalcPropCorps.
	 */
	@Test
	public void aPointOutOfRangeGoesToTheMessageDialog() throws Exception {
		File err = File.createTempFile("launcher", ".err");
		Process run = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Djava.awt.headless=true",
				"-cp", System.getProperty("java.class.path"), "rg.thopt.Launcher", "examples/basicliquid.prj")
				.redirectError(err).start();
		run.getInputStream().readAllBytes();
		assertNotEquals(0, run.waitFor());
		String trace = new String(java.nio.file.Files.readAllBytes(err.toPath()), StandardCharsets.UTF_8);
		err.delete();
		assertTrue(trace, trace.contains("java.awt.HeadlessException"));
		assertTrue(trace, trace.contains("at cyveVia.CorpsExterne.CalcPropCorps(CorpsExterne.java:161)"));
	}
}
