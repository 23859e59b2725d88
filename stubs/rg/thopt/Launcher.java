package rg.thopt;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.JFrame;

import cyveVia.CorpsExterne;
import cyveVia.DivExterne;
import cyveVia.ExtDivider;
import cyveVia.TransfExterne;
import cyveVia.Util;

/**
 * Launcher of the host program's stand-in: does the host's part and no more.
 * Usage: <project file> [class name [component name]] (class names of package cyveVia).
 * The project is calculated once loaded, then:
 * - no class: prints its points;
 * - a pilot (a JFrame): creates it, hands it the project (setProjet) and shows it;
 * - a technological design with a component name: creates it (newDesign), wraps it in
 *   TechDesignExterne and shows its window;
 * - an external process class of the project: shows its component window.
 * Project file format: README.md, "Project files".
 */
public class Launcher {

	public static void main(String[] args) throws Exception {
		Projet proj = load(args[0]);
		proj.calcThopt(); // a project the host opens has its states calculated
		if (args.length == 1) {
			print(proj);
			System.exit(0); // a substance's message dialog may have left a window behind
		}
		Class c = Class.forName(args[1].contains(".") ? args[1] : "cyveVia." + args[1]);
		if (args.length > 2) {
			Object design = newDesign(proj, c, args[2]);
			Object tde = Class.forName("cyveVia.TechDesignExterne")
					.getConstructor(Projet.class, Object.class, TechnoDesignExterne.class)
					.newInstance(proj, design, new TechnoDesignExterne());
			((TechnoComposantExt) tde).showFrame(args[1] + " " + args[2]);
		} else if (JFrame.class.isAssignableFrom(c)) {
			JFrame pilot = (JFrame) c.getDeclaredConstructor().newInstance();
			setupPilot(pilot, proj);
			pilot.setVisible(true);
		} else {
			for (Object o : proj.externalInstances) {
				Object[] e = (Object[]) o;
				if (c.isInstance(e[1]))
					((ComposantExt) e[2]).showFrame();
			}
		}
	}

	/**
	 * The design of a heat exchanger is made as the pilots make it, from the four points of its
	 * processes, or with the external process coupled to it (a thermocoupler: (Projet, String,
	 * process)), when the class has that constructor, and gets the exchanger's UA; otherwise, and
	 * for a process, with (Projet, String).
	 */
	public static Object newDesign(Projet proj, Class c, String name) throws ReflectiveOperationException {
		Projet.HeatEx hx = proj.heatExs.get(name);
		if (hx == null)
			return c.getConstructor(Projet.class, String.class).newInstance(proj, name);
		Object design = null;
		Projet.Process hot = proj.processes.get(hx.hot), cold = proj.processes.get(hx.cold);
		Object ext = null;
		for (Object o : proj.externalInstances)
			if (((Object[]) o)[0].equals(hx.cold))
				ext = ((Object[]) o)[1];
		for (Constructor k : c.getConstructors()) {
			Class[] t = k.getParameterTypes();
			if (t.length == 3 && ext != null && t[2].isInstance(ext))
				design = k.newInstance(proj, name, ext);
			else if (t.length == 6 && ext == null && design == null) {
				Constructor point = t[2].getConstructor(Projet.class, String.class);
				design = k.newInstance(proj, name, point.newInstance(proj, hot.in), point.newInstance(proj, hot.out),
						point.newInstance(proj, cold.in), point.newInstance(proj, cold.out));
			}
		}
		if (design == null)
			design = c.getConstructor(Projet.class, String.class).newInstance(proj, name);
		try {
			c.getField("UA").setDouble(design, hx.UA);
		} catch (NoSuchFieldException e) {
		}
		return design;
	}

	/**
	 * Hands the pilot the project and what the project file saved for it, as the host does: the
	 * data of its designs ("design" lines) in technoDesignData, its parameters ("pilot" lines)
	 * through readCompParameters; then init().
	 */
	public static void setupPilot(JFrame pilot, Projet proj) throws Exception {
		invoke(pilot, "setProjet", proj);
		Field f = Class.forName("cyveVia.ExtPilot").getDeclaredField("technoDesignData");
		f.setAccessible(true);
		f.set(pilot, proj.designData);
		if (!proj.pilotData.equals(""))
			invoke(pilot, "readCompParameters", proj.pilotData);
		invoke(pilot, "init", null);
	}

	/** Calls the public method of that name, with one argument or none, if the object has it. */
	static void invoke(Object o, String name, Object arg) throws Exception {
		for (Method m : o.getClass().getMethods())
			if (m.getName().equals(name) && m.getParameterCount() == (arg == null ? 0 : 1)) {
				if (arg == null)
					m.invoke(o);
				else
					m.invoke(o, arg);
				return;
			}
	}

	/**
	 * Reads a project file: one item per line, tab-separated key=value fields after the item
	 * kind; external substances, processes and dividers are created and wrapped as the host does.
	 */
	public static Projet load(String file) throws IOException, ReflectiveOperationException {
		Projet proj = new Projet();
		for (String line : Files.readAllLines(Paths.get(file))) {
			String kind = line.split("\t", 2)[0].trim();
			if (kind.equals("project")) {
				if (Util.extr_value(line, "T0") != null)
					proj.T0 = num(line, "T0", 0.);
				if (Util.extr_value(line, "flowUnit") != null)
					proj.flowUnit = Util.extr_value(line, "flowUnit");
			} else if (kind.equals("subst")) {
				Object subst = Class.forName("cyveVia." + Util.extr_value(line, "class")).getDeclaredConstructor()
						.newInstance();
				CorpsExterne c = new CorpsExterne(subst);
				// a mixture: its name in the substance's mixtures file and its mole fractions
				c.systType = Util.extr_value(line, "mixture");
				if (c.systType != null) {
					String[] f = Util.extr_value(line, "fract").split(",");
					c.fract_mol = new double[f.length];
					for (int i = 0; i < f.length; i++)
						c.fract_mol[i] = Util.lit_d(f[i]);
					c.isMixture = f.length > 1;
				}
				proj.substances.put(Util.extr_value(line, "name"), c);
			} else if (kind.equals("point")) {
				Projet.Point p = new Projet.Point();
				p.name = Util.extr_value(line, "name");
				p.subst = Util.extr_value(line, "subst");
				p.P = num(line, "P", 1.);
				p.X = num(line, "x", 0.);
				// without T, the temperature follows from P: Tsat(P) + DTsat
				p.tsatSet = Util.extr_value(line, "T") == null;
				p.T = num(line, "T", 0.);
				p.DTsat = num(line, "DTsat", 0.);
				p.moist = Util.extr_value(line, "W") != null;
				p.W = num(line, "W", 0.);
				proj.points.put(p.name, p);
			} else if (kind.equals("process")) {
				Projet.Process pr = new Projet.Process();
				pr.name = Util.extr_value(line, "name");
				pr.type = Util.extr_value(line, "type");
				pr.in = Util.extr_value(line, "in");
				pr.out = Util.extr_value(line, "out");
				pr.flow = num(line, "flow", 1.);
				pr.eta = num(line, "eta", 0.);
				pr.Tout = num(line, "Tout", 0.);
				proj.processes.put(pr.name, pr);
				if (Util.extr_value(line, "class") != null)
					external(proj, pr, line);
			} else if (kind.equals("heatEx")) {
				Projet.HeatEx hx = new Projet.HeatEx();
				hx.name = Util.extr_value(line, "name");
				hx.hot = Util.extr_value(line, "hot");
				hx.cold = Util.extr_value(line, "cold");
				hx.UA = num(line, "UA", 0.);
				proj.heatExs.put(hx.name, hx);
				proj.couple(hx);
			} else if (kind.equals("flowConfig"))
				proj.flowConfigs.addElement(Util.extr_value(line, "class"));
			else if (kind.equals("pilot"))
				proj.pilotData += line + "\n";
			else if (kind.equals("design"))
				proj.designData += line.substring(line.indexOf('\t') + 1) + "\n";
		}
		return proj;
	}

	/**
	 * Creates the external class of a process and wraps it: DivExterne for a divider, TransfExterne
	 * otherwise. The whole line is handed to readCompParameters.
	 */
	static void external(Projet proj, Projet.Process pr, String line) throws ReflectiveOperationException {
		Object obj = Class.forName("cyveVia." + Util.extr_value(line, "class")).getDeclaredConstructor().newInstance();
		ComposantExt ext;
		if (obj instanceof ExtDivider)
			ext = new DivExterne(proj, obj, new DividerExterne());
		else
			ext = new TransfExterne(proj, obj, new TransfoExterne());
		ext.compName = pr.name;
		ext.projet = proj;
		ext.readCompParameters(line);
		pr.ext = ext;
		proj.externalInstances.addElement(new Object[] { pr.name, obj, ext });
	}

	static double num(String line, String key, double def) {
		String s = Util.extr_value(line, key);
		return s == null ? def : Util.lit_d(s);
	}

	static void print(Projet proj) {
		System.out.println(String.format("%-12s %-12s %9s %9s %7s %10s %9s %11s", "point", "substance", "T (K)",
				"P (bar)", "x", "h (kJ/kg)", "s", "v (m3/kg)"));
		for (Projet.Point p : proj.points.values())
			System.out.println(String.format(java.util.Locale.ROOT, "%-12s %-12s %9.3f %9.4f %7.4f %10.3f %9.5f %11.6g",
					p.name, p.subst, p.T, p.P, p.X, p.H, p.S, p.V));
	}
}
