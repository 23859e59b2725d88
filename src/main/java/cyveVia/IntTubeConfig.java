package cyveVia;

/**
 * Single phase flow inside tubes: Dittus-Boelter for Nu, Blasius for the friction factor.
 * TechnoExch starts with this configuration before the flow configuration list is read.
 */
public class IntTubeConfig extends FlowConfig {

	public IntTubeConfig() {
	}

	public String getCode() {
		return "int_tube";
	}

	public String getClassDescription() {
		return "Dittus-Boelter correlation for single phase flow inside tubes";
	}

	public IntTubeConfig(TechnoExch te) {
		super(te);
		NuCorrel = "Dittus-Boelter";
		// Single phase only: the two-phase flag is off.
		diph = false;
	}

	void setParameterValues() {
		// Nu = 0.023 Re^0.8 Pr^0.4 for Dittus-Boelter. The friction factor is 0.31 Re^-0.25 for
		// Blasius.
		C1 = 0.023;
		a_Re = 0.8;
		b_Pr = 0.4;
		c_Visc = 0.14;
		RR = 0.001;
		C2 = 0.31;
		d_Re = -0.25;
	}

}
