/*
 * Computes an air-side Nusselt number and a pressure drop for flow outside the tubes of a finned
 * coil, using a j-factor and a friction-factor correlation in three ratios alpha, delta and gamma.
 * Both calcNuTube and calcDP refresh fluid properties at te.amont temperature and pressure, take
 * mass flux G as te.getFlow() divided by the Ac field, and build the Reynolds number from the Dh
 * field. The three ratios are instance fields, read from the sf form and then set from C1, a_Re
 * and b_Pr, so both methods use the same values. calcDP also writes its friction factor into
 * te.frictionFactor_value.
 */
package cyveVia;

/**
 * Calculation of external exchange coefficient design for an air finned coil alone
 */
public class FinnedAirCoilConfigMB extends FlowConfig
{ 
    /**
     * These defaults hold only until a calc method runs, since each one reassigns alpha, delta and
     * gamma.
     */
    double alpha=0.2; //e/ln, 0.02 à 1
    double delta=0.03;  //6.delta^2 A)/(p^2 lx), 0.03 à 0.3
    double gamma=0.08;  //e/lx
    
    /**
     * Creates a new instance of FinnedAirCoilConfigMB 
     */
    public FinnedAirCoilConfigMB ()
    {
        super();
    }
    
    /**
     * Method getCode.
     * @return String
     */
    public String getCode()
    {
        return "airCoil_MB";
    }
    /**
     * Method getClassDescription.
     * @return String
     */
    public String getClassDescription()
        {
        return "Manglik & Bergles correlation for fin air coil flow outside tubes";
        }
        
	/**
     * Cosntructor with test corps !
	 * @param te TechnoExch
	 */
	public FinnedAirCoilConfigMB(TechnoExch te)
	{       
            // Only this constructor sets NuCorrel and diph; the no-argument one leaves them as
            // FlowConfig sets them.
            super(te);
            NuCorrel="Finned air coil 4";
            diph=false;
	}
    /**
     * Method calcNuTube.
     * @return double
     */
    public double calcNuTube ()
    {
    // Properties must be recomputed before te.corps.V is read, because density is taken as 1/V.
    te.corps.lecorps.CalcPropCorps(te.amont.T,te.amont.P,1.);
    te.corps.getSubstProperties();
    double ro=1/te.corps.V;
    te.initLambdaMu(te.amont.T,te.amont.P,1.);
    double mu=te.mu;
    double lambda=te.lambda;
    
    // Mass flux per unit flow area, e.g. flow 0.5 over Ac 0.25 gives G = 2.
    double G = te.getFlow() / Util.lit_d(te.Ac_value.getText());
    double v = G/ro;
    // The three generic form fields are relabelled so they show alpha, delta and gamma.
    te.sf.JLabel5.setText("alpha");
    te.sf.JLabel4.setText("delta");
    te.sf.JLabel6.setText("gamma");

    alpha=Util.lit_d(te.sf.C1_value.getText());
    delta=Util.lit_d(te.sf.Re_value.getText());
    gamma=Util.lit_d(te.sf.Pr_value.getText());

    // the values read from the form are replaced by the correlation coefficients
    alpha=C1;
    delta=a_Re;
    gamma=b_Pr;

    double dh = Util.lit_d(te.Dh_value.getText());
	// With G = 2, dh = 0.01 and mu = 2e-5, Re_dc = 1000.
	double Re_dc=G*dh/mu;
	// A power law in Re_dc and the ratios, then multiplied by the 0.1 power of a term that grows
	// as Re_dc^1.34 and gains weight at high Reynolds numbers.
	double Jmb=0.6522*Math.pow(Re_dc,-0.5403)*Math.pow(alpha,-0.1541)*Math.pow(delta,0.1499)*Math.pow(gamma,-0.0678);
	Jmb=Jmb*Math.pow(1+5.269e-5*Math.pow(Re_dc,1.34)*Math.pow(alpha,0.504)*Math.pow(delta,0.456)*Math.pow(gamma,-1.055),0.1);
    double Pr=te.getPr();
	System.out.println("Finned air coil Pr\t"+Pr+"\tRe_dc\t"+Re_dc +"\tG\t"+G+"\tJmb\t"+Jmb); 
	// Nu = j·Re·Pr^(1/3); j = 0.01, Re = 1000 and Pr = 0.7 give about 8.88.
	double Nu_jmb=Jmb*Re_dc*Math.pow(Pr,1./3.);
	
	//---------Nusselt finned tube !-------------	
	double Nu1=0.187*Math.pow(Re_dc,0.6479);
	double Nu2=0.3522*Math.pow(Re_dc,0.5991);
	System.out.println("Finned tubes\tNu_jmb\t"+Nu_jmb+"\tNu\t"+Nu+"\tNu1\t"+Nu1+"\tNu2\t"+Nu2);
    return Nu_jmb;
    }   
    /**
     * Method calcDP.
     * @return double
     */
    public double calcDP ()
    {
    // Uses the upstream specific volume as vl.
    return calcDP(te.amont.V);
    }
/**
 * Method calcDP.
 * @param vl double
 * @return double
 */
public double calcDP (double vl)
    {
    double dP, f;
    te.corps.lecorps.CalcPropCorps(te.amont.T,te.amont.P,1.);
    te.corps.getSubstProperties();
    double ro=1/te.corps.V;
    te.initLambdaMu(te.amont.T,te.amont.P,1.);
    double mu=te.mu;
    double lambda=te.lambda;
    
    double G = te.getFlow() / Util.lit_d(te.Ac_value.getText());
    double v = G/ro;

    alpha=Util.lit_d(te.sf.C1_value.getText());
    delta=Util.lit_d(te.sf.Re_value.getText());
    gamma=Util.lit_d(te.sf.Pr_value.getText());

    alpha=C1;
    delta=a_Re;
    gamma=b_Pr;
            
	double flow = te.getFlow();
	double Ac=Util.lit_d(te.Ac_value.getText());
	double dh=Util.lit_d(te.Dh_value.getText());
	
	double L=Util.lit_d(te.L_value.getText());
    
	double C, Re_dc, Pr;
	double f_jmb;
	
	C=flow*vl/Ac;
	Re_dc=G*dh/mu;
	Pr=te.getPr();
        
	// Same two-part form as the j factor, with its own coefficients and exponents.
	f_jmb=9.6243*Math.pow(Re_dc,-0.7422)*Math.pow(alpha,-0.1856)*Math.pow(delta,0.3053)*Math.pow(gamma,-0.2659);
	f_jmb=f_jmb*Math.pow(1+7.669e-8*Math.pow(Re_dc,4.429)*Math.pow(alpha,0.92)*Math.pow(delta,3.767)*Math.pow(gamma,0.236),0.1);

    f=f_jmb;
        
    te.frictionFactor_value.setText(Util.aff_d(f,6));
        
    // flow²/Ac² is G², so dP = f·(vl/2)·G²·L/dh/100000; f = 0.05, vl = 0.8, G = 2 and L/dh = 10
    // give 8e-6.
    dP=f*vl/2*flow*flow/Ac/Ac*L/dh/100000.;
	System.out.println("Finned air coil dP\t\tf_jmb\t"+f_jmb);

	return dP;
    }   
}
