/*
 * Loads an external-process example and drives its condenser ExtProcess. Point updates are sent,
 * read back, and turned into the process flow and heat, and a point's DTsat is checked to set its
 * temperature.
 */
package cyveVia;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

import rg.thopt.Launcher;
import rg.thopt.Projet;

/**
 * Job 2: an external process changes the project's points and processes and reads them back.
 */
public class ExtProcessTest {

	@Test
	public void updatesReachTheProjectAndComeBack() throws Exception {
		Projet proj = Launcher.load("examples/extprocess.prj");
		proj.calcThopt();
		// Each instance is an Object[]: slot 1 holds the ExtProcess, slot 2 its TransfExterne.
		Object[] condenser = (Object[]) proj.getExternalClassInstances().elementAt(0);
		ExtProcess ep = (ExtProcess) condenser[1];
		assertEquals("condenser", ep.getName());

		ep.updatepoint("9", true, 300., true, 0.1, false, 0., false, "", 0.);
		// Reading the point back after the update shows the project recomputed its state from 300
		// K.
		ep.getPointProperties("9");
		assertEquals(300., ep.Tpoint, 1e-9);
		assertEquals(112.58, ep.Hpoint, 0.01); // compressed liquid, IF97
		assertEquals("water", ep.nomCorps);

		ep.getPointProperties("8");
		double h8 = ep.Hpoint;
		ep.updateprocess("condenser", "external", true, false, true, 2., false, 0.);
		Vector v = proj.getProperties(new String[] { "process", "condenser" });
		assertEquals(2., (Double) v.elementAt(3), 0.);
		// The process heat is flow times (h9 - h8), e.g. 2 × (112.58 - h8). The 0.05 tolerance
		// covers the rounded 112.58.
		assertEquals(2. * (112.58 - h8), (Double) v.elementAt(4), 0.05);

		assertEquals(7, ((TransfExterne) condenser[2]).getCompExergyBalance(new String[0]).length);
	}

	@Test
	public void aPointSentWithItsDTsatTakesTsatPlusDTsat() throws Exception {
		Projet proj = Launcher.load("examples/extprocess.prj");
		proj.calcThopt();
		PointThopt p = new PointThopt(proj, "9");
		double Tsat = p.lecorps.getSatTemperature(p.P, 0.);
		p.DTsat = -5.;
		// With DTsat set to -5 and this update, T becomes Tsat - 5 while DTsat is kept.
		p.update(false, false, false, false, true, false, "", 0.);
		p.getProperties();
		assertEquals(Tsat - 5., p.T, 1e-9);
		assertEquals(-5., p.DTsat, 1e-9);
	}
}
