/*
 * Flow configuration for a single-phase plate correlation. Its TechnoExch constructor tags the
 * Nusselt correlation SP_plate with diph false, and setParameterValues supplies the default
 * coefficients.
 */
package cyveVia;

public class SinglePhasePlateConfig extends FlowConfig {
	
	public SinglePhasePlateConfig(){
		super();
	}

	public String getCode()
		{
	return "sp_plate";
	}

	public String getClassDescription()
		{
		return "Single phase generic plate correlation";
		}

	public SinglePhasePlateConfig(TechnoExch te) {
		super(te);
		NuCorrel = "SP_plate";
		diph = false;
	}

	void setParameterValues() {
		C1 = 0.2;
		a_Re = 0.674;
		b_Pr = 0.33;
		c_Visc = 0.14;
		RR = 0.001;
		C2 = 0.31;
		d_Re = -0.25;
	}

}
