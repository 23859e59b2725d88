/*
 * Gives fixed polynomial property fits in temperature for a liquid: specific volume, heat
 * capacity, enthalpy, entropy, viscosity and conductivity. All fits work in degrees Celsius (TT =
 * T - 273.15), while inputs are absolute temperatures. Enthalpy and entropy are zero at 273.15.
 * Temperature is recovered from h or s by bisection between Tmini and Tmaxi through Util.dicho_T.
 * f_dicho maps the function name passed to it back onto calcH or calcS. Vapour and liquid getters
 * share the same liquid fits.
 */
package cyveVia;

/*
 * propylene glycol 40% vol, coefficients based on ASHRAE data
 */
public class BasicLiquid extends ExtSubstance implements Inversable
{
	// coefficients pour Cp
	double aCv = .00323208791208794;
	double bCv = 3.64034945054945;
	
	// coefficients pour v
	//	v = 1 / (cV*T^2 + aV*T + bV)
	//	T : temperature [degC]
	
    double cV = -0.00211868131868184;
	/**
	 * At 0 degC the density is bV, so V = 1/1044.78.
	 */
	double aV = -0.428065934065913;
	double bV = 1044.78120879121;
	
	// coefficients pour Viscosity
	//	mu = (dVisc/T + cVisc*TT^2 + aVisc*TT + bVisc) / 1e5
	//	TT : temperature [degC]
    double cVisc = 0.766056428571428;
	double aVisc = -61.9573173076923;
	double bVisc = 1379.91400549451;
	double dVisc = 0.0;

	
	// coefficients pour Conductivity
	//	lambda = C*T^2 + A*T + B
	//	T : temperature [degC]
	//	aCond = A, etc ...
	
    double aCond = 0.000754285714285715;
	double cCond = 0.;
	double bCond = .384457142857143;
	
	/**
	 * Valid range is 258.15 to 333.15; the bisections in getT_from_hP and getT_from_sP search only
	 * inside it.
	 */
	public BasicLiquid()
	{
		super();
		// type de corps
		type = getType();
		
		M = 29; PC = 10; TC = 350.0;
		
		Tmini = 273.15 -15;
		Tmaxi = 273.15 +60;
		chemForm = "propylene glycol 40% vol";
	}

	public String getCompType() {
		return "prop. glycol water 40%";
	}

	public String getType() {
		return getCompType();
	}


	public String getClassDescription()
	{

		return "data from ASHRAE\n\nauthor : A. Dupont   march 2003";
	}


	public double getT_from_hP(double h, double P) {
		return Util.dicho_T(this, h, P, "calcH", Tmini, Tmaxi, 1e-4);
	}


	public double getT_from_sP(double s, double P) {
		return Util.dicho_T(this, s, P, "calcS", Tmini, Tmaxi, 1e-6);
	}


	/**
	 * Any name other than "calcS" or "calcH" yields 0. The quality argument is fixed at 0 because
	 * the fits ignore it.
	 */
	public double f_dicho(double X, double P, String fonc) {
		if (fonc.equals("calcS")) return calcS(X,P,0.0);
		if (fonc.equals("calcH")) return calcH(X,P,0.0);
		return 0;
	}


	/**
	 * Enthalpy is the integral of the linear cp in kJ scale plus V*(P-1)*1e2. At T = 273.15 and P
	 * = 1 both terms vanish, so h = 0.
	 */
	public double calcH(double T, double P, double x) {
		double V = calcV(T, P, x);
		double TT = (T-273.15);
		
        // integrale de cp lineaire, plus terme v*dP
        return ( bCv*TT +aCv/2*TT*TT + V*(P-1.)*1.e2 );
}


	/**
	 * This is the integral of cp/T from 273.15, with cp = bCv + aCv*TT. It is independent of P and
	 * x, and s = 0 at 273.15.
	 */
	public double calcS(double T, double P, double x) {
		double TT=T-273.15;
		return bCv * Math.log( T/273.15 ) + aCv * (TT - 273.15*Math.log( T/273.15 ));
	}

	
	
	/**
	 * Scaled by 1e3 relative to calcH and calcS. At 0 degC this gives 3640.35.
	 */
	public double calcCv(double T, double P, double x) {
		double TT=T-273.15;
		return ( bCv + aCv * TT )*1.000e3;
	}


	public double calcCp(double T, double P, double x) {
		return calcCv( T,  P,  x);
	}


	public double calcV(double T, double P, double x) {
		double TT=T-273.15;
		return  1. /(cV*TT*TT + aV*TT + bV);
	}


	/**
	 * dVisc is 0, so only the quadratic remains. At 0 degC mu = bVisc/1e5 = 0.0138.
	 */
	public double getLiquidViscosity(double T) {
		double TT=T-273.15;
		return (dVisc/T + cVisc*TT*TT + aVisc*TT + bVisc)/100000.0;
	}


	/**
	 * Vapour viscosity and conductivity overloads return the liquid fits unchanged.
	 */
	public double getVaporViscosity(double T) {
		double TT=T-273.15;
		return (dVisc/T + cVisc*TT*TT + aVisc*TT + bVisc)/100000.0;
	}


	/**
	 * At 0 degC lambda = bCond = 0.3845, rising linearly by aCond per degree.
	 */
	public double getLiquidConductivity(double T) {
		double TT=T-273.15;
		return  (cCond*TT*TT + aCond*TT + bCond);

	}


	public double getVaporConductivity(double T) {
	    double TT=T-273.15;
		return  (cCond*TT*TT + aCond*TT + bCond);
	}


	public double getVaporViscosity(double T, double P) {
		double TT=T-273.15;
		return (dVisc/T + cVisc*TT*TT + aVisc*TT + bVisc)/100000.0;
	}


	public double getLiquidConductivity(double T, double P) {
		double TT=T-273.15;
		return  (cCond*TT*TT + aCond*TT + bCond);
	}


	public double getVaporConductivity(double T, double P) {
		double TT=T-273.15;
		return  (cCond*TT*TT + aCond*TT + bCond);
	}


	public double getLiquidViscosity(double T, double P) {
		double TT=T-273.15;
		return (dVisc/T + cVisc*TT*TT + aVisc*TT + bVisc)/100000.0;
	}

	
}
