/*
 * Sets up single-phase flow outside air-coil tubes under its own Nu correlation tag.
 * setParameterValues fills the inherited correlation coefficients.
 */
package cyveVia;

public class AirCoilConfig extends FlowConfig
{
	public AirCoilConfig() {
	}
	
	public String getCode()
	{ return "air_coil"; }

	public String getClassDescription() {
		return "Morisot correlation for air coil flow outside tubes";
	}


	public AirCoilConfig(TechnoExch te)
{
	super(te);
	NuCorrel = "Morisot";	
	diph = false;
}

void setParameterValues()
{
	C1 = 1.0; a_Re = 0.77; b_Pr=0.00;c_Visc = 0.0; 
	RR = 0.001;
	C2= 0.31; d_Re =-0.25;
}


}
