/*
 * Computes an air-side Nusselt number and a pressure drop for a finned coil from fin spacing Fp,
 * collar diameter Dc, pitches Pl and Pt and row number N. Both methods refresh properties at
 * te.amont temperature and pressure, form G from the flow and Ac field, and base the Reynolds
 * number on Dc. The geometry fields are read from the sf form and then set from C1, a_Re, b_Pr,
 * c_Visc and NuLamin, so the values the two methods use match. calcNuTube also works out four
 * other Nusselt values that it prints for comparison and returns the one from J. calcDP hides the
 * pressure-drop correlation controls and writes f into te.frictionFactor_value.
 */
package cyveVia;

/**
 * Calculation of external exchange coefficient design for an air finned coil alone
 */
public class FinnedAirCoilConfigWCC extends FlowConfig
{ 
    /**
     * ksi is never reassigned in this class and appears only in calcDP's printed line.
     */
    double ksi=0;

    /**
     * The geometry defaults below are replaced on every calc call.
     */
    double Fp=.0015;

    double Dc=.007;  
    /**
     * N is a double because it enters logarithms and ratios; N = 0 makes P6 and F1 divide by zero.
     */
    double N=3;    //rows numbers
    double Pt=.021;
    double Pl=.0125;
    double delta_f = 76e-6;

    
    /**
     * Creates a new instance of FinnedAirCoilConfigWCC 
     */
    public FinnedAirCoilConfigWCC ()
    {
        super();
    }
    
    /**
     * Method getCode.
     * @return String
     */
    public String getCode()
    {
        return "airCoil_wcc";
    }
    /**
     * Method getClassDescription.
     * @return String
     */
    public String getClassDescription()
        {
        return "Wang, Chi & Chang correlation for fin air coil flow outside tubes";
        }
        
	/**
     * Cosntructor with test corps !
	 * @param te TechnoExch
	 */
	public FinnedAirCoilConfigWCC(TechnoExch te)
	{       
            super(te);
            NuCorrel="Finned air coil wcc";
            diph=false;
	}
    /**
     * Method calcNuTube.
     * @return double
     */
    public double calcNuTube ()
    {
    te.corps.lecorps.CalcPropCorps(te.amont.T,te.amont.P,1.);
    te.corps.getSubstProperties();
    double ro=1/te.corps.V;
    te.initLambdaMu(te.amont.T,te.amont.P,1.);
    double mu=te.mu;
    double lambda=te.lambda;
    
    double G = te.getFlow() / Util.lit_d(te.Ac_value.getText());
    double v = G/ro;
    te.sf.JLabel5.setText("Fin spacing Fp");
    te.sf.JLabel4.setText("Collar outside diameter Dc");
    te.sf.JLabel6.setText("Parallel pitch Pl");
    te.sf.JLabel7.setText("Row number N");
    te.sf.JLabel8.setText("Transverse pitch Pt");
    
    Fp=Util.lit_d(te.sf.C1_value.getText());
    Dc=Util.lit_d(te.sf.Re_value.getText());
    Pl=Util.lit_d(te.sf.Pr_value.getText());
    Pt=Util.lit_d(te.sf.Viscosity_value.getText());
    N=Util.lit_d(te.sf.laminarNu_value.getText());

    // the values read from the form are replaced by the correlation coefficients
    Fp=C1;
    Dc=a_Re;
    Pl=b_Pr;
    Pt=c_Visc;
    N=NuLamin;
    System.out.println("Finned air coil Fp\t"+Fp+"\tPt\t"+Pt+"\tPl\t"+Pl+"\tN\t"+N+"\tDc\t"+Dc); 
    
    double dh = Util.lit_d(te.Dh_value.getText());
    // This Reynolds number is built on Dc, as in calcDP.
    double Re_dc=G*Dc/mu;
	double fact;
    fact=Math.pow(Fp/Dc,0.41);
	// The exponents vary with 1/ln(Re_dc); at Re_dc = 1000 and N = 3, P5 = -0.083 + 0.174/6.908 ≈
	// -0.058.
	double P3=-0.361-0.042*N/Math.log(Re_dc)+0.158*Math.log(N*fact);
    fact=Math.pow(Pl/dh,1.42);
	double P4=-1.224-0.076*fact/Math.log(Re_dc);
	double P5=-0.083+0.058*N/Math.log(Re_dc);
	// At Re_dc = 1000 and N = 3, P6 = -5.735 + 1.21·ln(333.3) ≈ 1.29.
	double P6=-5.735+1.21*Math.log(Re_dc/N);

	// The Dh field value enters here through Fp/dh and Pl/dh, while Dc sets the Reynolds number.
	double J=0.086*Math.pow(Re_dc,P3)*Math.pow(N,P4)*Math.pow(Fp/Dc,P5)*Math.pow(Fp/dh,P6)*Math.pow(Fp/Pt,-0.93);

	// These ratios are fixed locals, not read from the form, so Jmb here depends on Re_dc alone.
	double alpha=0.2;  //e/ln, 0.02 à 1
    double delta=0.03;  //6.delta^2 A)/(p^2 lx), 0.03 à 0.3
    double gamma=0.08;  //e/lx

	double Jmb;
	Jmb=0.6522*Math.pow(Re_dc,-0.5403)*Math.pow(alpha,-0.1541)*Math.pow(delta,0.1499)*Math.pow(gamma,-0.0678);
	Jmb=Jmb*Math.pow(1+5.269e-5*Math.pow(Re_dc,1.34)*Math.pow(alpha,0.504)*Math.pow(delta,0.456)*Math.pow(gamma,-1.055),0.1);
	double Pr=te.getPr();
    
    System.out.println("Finned air coil Pr\t"+Pr+"\tRe_dc\t"+Re_dc +"\tG\t"+G+"\tJmb\t"+Jmb+"\tJ\t"+J); 
	double Nu_jmb=Jmb*Re_dc*Math.pow(Pr,1./3.);
	// Same j·Re·Pr^(1/3) conversion as Nu_jmb, applied to J.
	double Nu=J*Re_dc*Math.pow(Pr,1./3.);
	
	//---------Nusselt finned tube !-------------	
	double Nu1=0.187*Math.pow(Re_dc,0.6479);
	double Nu2=0.3522*Math.pow(Re_dc,0.5991);
	// Nu3 uses C1, a_Re and b_Pr as power-law coefficients, the same values that became Fp, Dc and
	// Pl above.
	double Nu3=C1*Math.pow(Re_dc,a_Re)*Math.pow(Pr,b_Pr);
	System.out.println("Finned tubes\tNu_jmb\t"+Nu_jmb+"\tNu\t"+Nu+"\tNu1\t"+Nu1+"\tNu2\t"+Nu2+"\tNu3\t"+Nu3);
    return Nu;
    }   
    /**
     * Method calcDP.
     * @return double
     */
    public double calcDP ()
    {
    return calcDP(te.amont.V);
    }
/**
 * Method calcDP.
 * @param vl double
 * @return double
 */
public double calcDP (double vl)
    {
    // The pressure-drop correlation controls on sf are hidden before anything else is computed.
    te.sf.maskPdcCorrel();
    double dP, f;
    te.corps.lecorps.CalcPropCorps(te.amont.T,te.amont.P,1.);
    te.corps.getSubstProperties();
    double ro=1/te.corps.V;
    te.initLambdaMu(te.amont.T,te.amont.P,1.);
    double mu=te.mu;
    double lambda=te.lambda;
    
    double G = te.getFlow() / Util.lit_d(te.Ac_value.getText());
    double v = G/ro;

    
    te.sf.JLabel5.setText("Fin spacing Fp");
    te.sf.JLabel4.setText("Collar diameter Dc");
    te.sf.JLabel6.setText("Parallel pitch Pl");
    te.sf.JLabel7.setText("Row number N");
    te.sf.JLabel8.setText("Transverse pitch Pt");
    
    // The form fields read here differ from those in calcNuTube, but the assignments below replace
    // them, so both methods end with the same geometry.
    Fp=Util.lit_d(te.sf.C1_value.getText());
    Pt=Util.lit_d(te.sf.Re_value.getText());
    Pl=Util.lit_d(te.sf.Pr_value.getText());
    N=Util.lit_d(te.sf.Viscosity_value.getText());
    Dc=Util.lit_d(te.Dh_value.getText());

    Fp=C1;
    Dc=a_Re;
    Pl=b_Pr;
    Pt=c_Visc;
    N=NuLamin;
            
	double flow = te.getFlow();
	double Ac=Util.lit_d(te.Ac_value.getText());
	double dh=Util.lit_d(te.Dh_value.getText());
	
	double L=Util.lit_d(te.L_value.getText());
    
	double C, Re_dc;
	
	C=flow*vl/Ac;
	Re_dc=G*Dc/mu;
        
	// With Pt/Pl = 1.68, Fp/Dc = 0.214 and N = 3, F1 ≈ -0.764 + 1.242 + 0.038 - 0.003 ≈ 0.513.
	double F1=-0.764+0.739*Pt/Pl+0.177*Fp/Dc-0.00758/N;
	// F2 and F3 change with 1/ln(Re_dc), so the same Re_dc > 1 condition holds.
	double F2=-15.689+64.021/Math.log(Re_dc);
	double F3=1.696-15.695/Math.log(Re_dc);

	f=0.0267*Math.pow(Re_dc,F1)*Math.pow(Pt/Pl,F2)*Math.pow(Fp/Dc,F3);

    te.getPr();
    te.frictionFactor_value.setText(Util.aff_d(f,6));
        
    // Same dP formula as the MB class, with the length ratio on the Dh field value, not on Dc.
    dP=f*vl/2*flow*flow/Ac/Ac*L/dh/100000.;
	System.out.println("Finned air coil dP\t\tksi\t"+ksi+"\tf\t"+f);

	return dP;
    }   
}
