/*
 * Exercises pilot windows without clicking them: each test loads an example project, calculates
 * it, attaches it to a pilot, then calls the pilot's button and mouse handlers directly. Any
 * dialog those handlers raise is handled by a background thread from Dialogs, which answer()
 * replaces and close() stops before disposing every window. Table contents are compared as one
 * column of the pilot's data_t joined into a space-separated string. To change a component's
 * design class, a row is selected and given a double press while the answering thread picks the
 * wanted class in the dialog's combo box.
 */
package cyveVia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Test;

import rg.thopt.Launcher;
import rg.thopt.Projet;

/**
 * The pilots on the example projects, loaded and calculated as the launcher does, driven through
 * their own handlers. examples/cycle.prj: air compressor 1 to 4 bar, turbine, exchangers heater and
 * cooler, stand-alone exchange precooler.
 */
public class PilotsTest {

	/**
	 * Current dialog-answering thread; it stays null until answer() is first called, which is why
	 * answer() and close() test it before interrupting.
	 */
	Thread answering;

	/**
	 * The project is calculated before setProjet so the pilot starts from computed points;
	 * returning the same instance typed as T lets callers use subclass fields without a cast.
	 */
	static <T extends ExtPilot> T pilot(T p, String file) throws Exception {
		Projet proj = Launcher.load(file);
		proj.calcThopt();
		p.setProjet(proj);
		return p;
	}

	/** Answers the dialogs that show: confirms, picks choice in a list, closes messages. */
	void answer(String choice) {
		// The previous answerer is interrupted so that only the one holding the new choice is
		// meant to keep answering.
		if (answering != null) answering.interrupt();
		// Runs for each dialog window w: the choice is selected if a combo box is present, then
		// both button labels are tried in order, covering the design-change confirmation and plain
		// messages.
		answering = Dialogs.answer(w -> {
			JComboBox c = combo(w);
			if (c != null) c.setSelectedItem(choice);
			Dialogs.press(w, "Change the TechnoDesign");
			Dialogs.press(w, "OK");
		});
	}

	/**
	 * Depth-first search through nested containers that returns the first JComboBox found, or null
	 * when there is none.
	 */
	static JComboBox combo(Container c) {
		for (Component k : c.getComponents()) {
			// Containers are searched recursively; any other component yields null, so the loop
			// moves on to the next child.
			JComboBox b = k instanceof JComboBox ? (JComboBox) k : k instanceof Container ? combo((Container) k) : null;
			if (b != null) return b;
		}
		return null;
	}

	@After
	public void close() {
		if (answering != null) answering.interrupt();
		for (Window w : Window.getWindows()) w.dispose();
	}

	/**
	 * The row is selected first because the handler acts on the table's selection; the event is a
	 * press at (1,1) with a click count of 2.
	 */
	static void doubleClick(TechnoDesignPilot p, int row) {
		p.tableViewt.setRowSelectionInterval(row, row);
		p.Projet_mousePressed(new MouseEvent(p.tableViewt, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 2, false));
	}

	/**
	 * For example, rows named compressor and turbine give "compressor turbine"; an empty array
	 * gives "".
	 */
	static String column(Object[][] data, int col) {
		String s = "";
		for (Object[] row : data) s += row[col] + " ";
		return s.trim();
	}

	/** SubstProperties' printed table for the substance of point "1", temperatures in C. */
	static String[] table(String file, String tmin, String tmax, String nb) throws Exception {
		SubstProperties p = pilot(new SubstProperties(), file);
		p.tmini_value.setText(tmin);
		p.tmaxi_value.setText(tmax);
		p.Nb_value.setText(nb);
		// The pilot prints its table instead of returning it, so System.out is captured and then
		// restored in finally, even when the calculation throws.
		PrintStream out = System.out;
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		System.setOut(new PrintStream(b));
		try {
			p.bCalculate_actionPerformed(null);
		} finally {
			System.setOut(out);
		}
		// \R splits on any line ending, so the line counts do not depend on the platform.
		return b.toString().split("\\R");
	}

	@Test
	public void substPropertiesTable() throws Exception {
		String[] l = table("examples/substprops.prj", "0", "100", "5");
		assertEquals("Substance:\twater", l[0]);
		// With five temperatures: one header line plus seven lines per temperature, 1 + 35 = 36.
		assertEquals(1 + 5 * 7, l.length);
		// last temperature 373.15 K: saturated water and steam at 1.0142 bar
		String[] f0 = l[29].split("\t"), f1 = l[30].split("\t");
		assertEquals("Psat 0", f0[0]);
		assertEquals(1.0142, Util.lit_d(f0[1]), 1e-4);
		assertEquals(419.1, Util.lit_d(f0[5]), 0.2);
		assertEquals(2675.6, Util.lit_d(f1[5]), 0.2);
		assertEquals(50., Util.lit_d(l[35].split("\t")[1]), 1e-9); // pressure grid up to Pmax
		// a TEPlib substance (ammonia, mixtures/NH3.tep): at -20 C the liquid has h = cpl (T - T0)
		// and the vapour L = L0 + (cpg - cpl)(T - T0) more, s L/T more
		l = table("examples/teplib.prj", "-40", "40", "4");
		// The first block's first two lines, with field 3 the temperature in K.
		f0 = l[1].split("\t");
		f1 = l[2].split("\t");
		// With T − T0 = −20 K: liquid h = 4.6 × (−20) = −92, L = 1262.2 + 50 = 1312.2.
		double T = 253.15, L = 1262.2 + (2.1 - 4.6) * (T - 273.15);
		assertEquals(T, Util.lit_d(f0[3]), 1e-9);
		assertEquals(4.6 * (T - 273.15), Util.lit_d(f0[5]), 1e-3);
		assertEquals(L, Util.lit_d(f1[5]) - Util.lit_d(f0[5]), 1e-3);
		assertEquals(L / T, Util.lit_d(f1[7]) - Util.lit_d(f0[7]), 1e-5);
	}

	@Test
	public void technoDesignPilot() throws Exception {
		TechnoDesignPilot p = pilot(new TechnoDesignPilot(), "examples/cycle.prj");
		p.bInitialSettings_actionPerformed(null);
		// Initial settings produce one row per component, with the design class in column 2.
		assertEquals("compressor turbine heater cooler", column(p.data_t, 0));
		assertEquals("VolumCompr TechnoTurb TechnoHx TechnoHx", column(p.data_t, 2));
		// Rows 0 to 3 are selected so that one Design call designs all four components.
		p.tableViewt.setRowSelectionInterval(0, 3);
		p.bMakeDesign_actionPerformed(null);
		VolumCompr vc = (VolumCompr) p.getTechnoDesign("compressor", "VolumCompr");
		assertEquals(1 - 0.004 - 0.5 / 3.7, Util.lit_d(vc.risentr_value.getText()), 1e-6); // r = 4
		TechnoHx hx = (TechnoHx) p.getTechnoDesign("heater", "TechnoHx");
		// The shown area is UA/U multiplied by 1000.
		assertEquals(hx.UA / hx.U * 1000, Util.lit_d(hx.ADesign_value.getText()), 1e-4);

		answer("TechnoGenericTurboCompr");
		doubleClick(p, 0);
		assertEquals("TechnoGenericTurboCompr", p.data_t[0][2]);
		p.bMakeDesign_actionPerformed(null); // row 0 still selected
		assertTrue(p.getTechnoDesign("compressor", "TechnoGenericTurboCompr") instanceof TechnoGenericTurboCompr);

		p.tableViewt.setRowSelectionInterval(0, 1);
		p.bSuppress_actionPerformed(null); // "Select a single line"
		// The refusal is answered with OK and leaves all four rows in place.
		assertEquals(4, p.data_t.length);
		p.tableViewt.setRowSelectionInterval(1, 1);
		// Row 1 is the turbine.
		p.bSuppress_actionPerformed(null);
		assertEquals("compressor heater cooler", column(p.data_t, 0));

		TechnoDesignPilot q = pilot(new TechnoDesignPilot(), "examples/cycle.prj");
		// The saved parameters bring back the compressor's changed class, yet the turbine row
		// reappears in q.
		q.readCompParameters(p.saveCompParameters());
		q.bInitialSettings_actionPerformed(null);
		assertEquals("TechnoGenericTurboCompr TechnoTurb TechnoHx TechnoHx", column(q.data_t, 2));

		// after a suppression, a double click on another row keeps the suppressed one out and builds
		// the mapped compressor chosen
		answer("MultiStageMappedTurboCompr");
		doubleClick(p, 0);
		assertEquals("compressor heater cooler", column(p.data_t, 0));
		assertTrue(p.getTechnoDesign("compressor", "MultiStageMappedTurboCompr") instanceof MultiStageMappedTurboCompr);
		suppressLastAndDesign(p.tableViewt, p.data_t.length, () -> p.bSuppress_actionPerformed(null), () -> p.bMakeDesign_actionPerformed(null));
	}

	/** Suppresses the last row: no row stays selected, so Design has nothing to do. */
	static void suppressLastAndDesign(JTable t, int rows, Runnable suppress, Runnable design) {
		t.setRowSelectionInterval(rows - 1, rows - 1);
		suppress.run();
		assertEquals(0, t.getSelectedRowCount());
		design.run();
	}

	@Test
	public void customizedTechnoDesignPilot() throws Exception {
		CustomizedTechnoDesignPilot p = pilot(new CustomizedTechnoDesignPilot(), "examples/cycle.prj");
		p.bInitialSettings_actionPerformed(null);
		assertEquals("compressor turbine precooler heater cooler", column(p.data_t, 0));
		// This pilot also lists the stand-alone exchange precooler and builds customized
		// exchangers for heater and cooler.
		assertEquals("VolumCompr TechnoTurb TechnoExch CustomizedTechnoHx CustomizedTechnoHx", column(p.data_t, 2));
		// Row 3 is the heater.
		p.tableViewt.setRowSelectionInterval(3, 3);
		p.bMakeDesign_actionPerformed(null);
		CustomizedTechnoHx hx = (CustomizedTechnoHx) p.getTechnoDesign("heater", "CustomizedTechnoHx");
		assertTrue(Util.lit_d(hx.ADesign_value.getText()) > 0);

		// saved design data go to the designs of a new pilot
		hx.Customized_value.setText("7");
		CustomizedTechnoDesignPilot q = pilot(new CustomizedTechnoDesignPilot(), "examples/cycle.prj");
		// The saved design data are set before Initial settings, so the heater design is rebuilt
		// with the value 7.
		q.technoDesignData = p.saveTechno();
		q.bInitialSettings_actionPerformed(null);
		assertEquals("7", ((CustomizedTechnoHx) q.getTechnoDesign("heater", "CustomizedTechnoHx")).Customized_value.getText());

		answer("TechnoHx");
		doubleClick(p, 3);
		assertEquals("TechnoHx", p.data_t[3][2]);
		p.bMakeDesign_actionPerformed(null);
		assertTrue(Util.lit_d(((TechnoHx) p.getTechnoDesign("heater", "TechnoHx")).ADesign_value.getText()) > 0);
		p.bInitialSettings_actionPerformed(null); // the changed exchanger keeps its design
		// Only row 3 changes class; the cooler keeps CustomizedTechnoHx.
		assertEquals("VolumCompr TechnoTurb TechnoExch TechnoHx CustomizedTechnoHx", column(p.data_t, 2));
		answer("MultiStageMappedTurbine");
		doubleClick(p, 1);
		assertTrue(p.getTechnoDesign("turbine", "MultiStageMappedTurbine") instanceof MultiStageMappedTurbine);

		p.bCustomized_actionPerformed(null);
		JFrame shown = null;
		for (Window w : Window.getWindows())
			if (w.isShowing() && w instanceof JFrame && ((JFrame) w).getTitle().equals("Customized frame")) shown = (JFrame) w;
		// Dispatches the same event that the window's close button sends.
		shown.dispatchEvent(new WindowEvent(shown, WindowEvent.WINDOW_CLOSING));
		assertFalse(shown.isDisplayable()); // closing disposes the frame
	}

	@Test
	public void technoDesignDriver() throws Exception {
		TechnoDesignDriver p = pilot(new TechnoDesignDriver(), "examples/cycle.prj");
		p.bInitialSettings_actionPerformed(null);
		assertEquals("VolumCompr TechnoTurb TechnoHx TechnoHx", column(p.data_t, 2));
		answer("TechnoNozzle"); // no nozzle for a compression: the default is built, and shown
		p.tableViewt.setRowSelectionInterval(0, 0);
		// TechnoDesignDriver is not a TechnoDesignPilot, so the double press is built inline
		// instead of calling doubleClick.
		p.Projet_mousePressed(new MouseEvent(p.tableViewt, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 2, false));
		assertEquals("VolumCompr", p.data_t[0][2]);
		p.tableViewt.setRowSelectionInterval(0, 3);
		p.bMakeDesign_actionPerformed(null);
		VolumCompr vc = (VolumCompr) p.getTechnoDesign("compressor", "VolumCompr");
		assertEquals(1 - 0.004 - 0.5 / 3.7, Util.lit_d(vc.risentr_value.getText()), 1e-6);

		p.tableViewt.setRowSelectionInterval(1, 1);
		// Removes the turbine row before the double press on row 0.
		p.bSuppress_actionPerformed(null);
		p.tableViewt.setRowSelectionInterval(0, 0);
		p.Projet_mousePressed(new MouseEvent(p.tableViewt, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 2, false));
		assertEquals("compressor heater cooler", column(p.data_t, 0));
		suppressLastAndDesign(p.tableViewt, p.data_t.length, () -> p.bSuppress_actionPerformed(null), () -> p.bMakeDesign_actionPerformed(null));
	}
}
