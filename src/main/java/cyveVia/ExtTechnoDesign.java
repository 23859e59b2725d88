package cyveVia;

import java.util.Vector;

import javax.swing.JPanel;

import rg.thopt.Projet;

/**
 * Base of the technological designs: a component of the project (a process or a heat exchanger)
 * with its inlet and outlet points, sized by makeDesign from the current project state.
 * Subclasses build their own panel in JPanel1.
 */
public class ExtTechnoDesign {

	Projet proj;
	TechDesignExterne tde;
	String componentName;
	PointThopt amont, aval;
	CorpsThopt corps;
	String type;
	JPanel JPanel1 = new JPanel();
	/**
	 * Separator between the key=value pairs of saveCompParameters.
	 */
	protected String tab = "\t";
	/** outlet minus inlet specific enthalpy, kJ/kg */
	double DeltaH;

	public ExtTechnoDesign() {
	}

	public ExtTechnoDesign(Projet proj, String name, PointThopt amont, PointThopt aval) {
		this.proj = proj;
		componentName = name;
		this.amont = amont;
		this.aval = aval;
		// The design's substance is the inlet point's substance.
		corps = new CorpsThopt(proj, amont.nomCorps, amont.lecorps);
	}

	/**
	 * The inlet and outlet points are those of the project's process of that name.
	 */
	public ExtTechnoDesign(Projet proj, String name) {
		// Process properties [1] and [2] are the inlet and outlet point names. Each point reads
		// its state at construction.
		this(proj, name, processPoint(proj, name, 1), processPoint(proj, name, 2));
	}

	static PointThopt processPoint(Projet proj, String name, int i) {
		Vector vProp = proj.getProperties(new String[] { "process", name });
		return new PointThopt(proj, (String) vProp.elementAt(i));
	}

	public void makeDesign() {
	}

	public void readCompParameters(String ligne_data) {
	}

	public String saveCompParameters() {
		return "";
	}

	public String getClassName() {
		return getClass().getSimpleName();
	}

	public String getClassCode() {
		return getClassName();
	}

	public String getType() {
		return getClassName();
	}

	public String getCompType() {
		return getClassName();
	}

	public String getName() {
		return componentName;
	}

	/**
	 * Mass flow of the process, read from the project at each call since pilots change it.
	 */
	public double getFlow() {
		Vector vProp = proj.getProperties(new String[] { "process", componentName });
		return ((Double) vProp.elementAt(3)).doubleValue();
	}

	/**
	 * Reads the points again and sets DeltaH to the outlet minus inlet enthalpy.
	 */
	public void updateDeltaH() {
		amont.getProperties();
		aval.getProperties();
		// Both points are read again first, so DeltaH reflects the project's current state.
		DeltaH = aval.H - amont.H;
	}

	/**
	 * Exponent k of the inlet to outlet evolution P.V^k = constant.
	 */
	public double getPolytropicCoefficient() {
		// k = ln(P1/P2) / ln(V2/V1). E.g. P 1 to 2 bar with V2/V1 = 0.6095 gives 1.40. With equal
		// volumes the denominator is zero.
		return Math.log(amont.P / aval.P) / Math.log(aval.V / amont.V);
	}
}
