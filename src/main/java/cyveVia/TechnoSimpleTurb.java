/*
 * Models a turbine for the design tool. It sizes a flow constant from a stored mass flow and the
 * inlet and outlet states, predicts off-design mass flow from that constant, and estimates
 * isentropic efficiency from the stage pressure ratio. Mass flow is Kh times the square root of a
 * pressure term built by the getZ overloads, so getStodolaConstant and getMassFlow are inverses at
 * the same conditions. getTurbineInletPressure hands fcn to a MINPACK Levenberg-Marquardt solver,
 * which varies inlet pressure until getMassFlow matches a target flow. Most calculations read the
 * Swing fields built in setupPanel and write results back into them, so the panel doubles as
 * shared state.
 */
package cyveVia;

import java.awt.Color;
import java.awt.Rectangle;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import optimization.Lmdif_fcn;
import optimization.Minpack_f77;

import rg.thopt.Projet;

/**
 * Implements Lmdif_fcn so an instance can be passed to Minpack_f77 as its residual function.
 */
public class TechnoSimpleTurb extends ExtTechnoDesign  implements Lmdif_fcn{

	/**
	 * Overall pressure ratio, inlet over outlet, recomputed by each getZ overload and by
	 * getRisentr.
	 */
	double Rd_global;
	String turbineName;
	/**
	 * K1 to K3 are overwritten by getRisentr from the eta and tau fields on every call, so these
	 * initial values only hold until then.
	 */
	double K1=0.87953221, K2=0.0038, K3=-0.152, R1=7, R2=1.236;
	/**
	 * Kh is the flow constant used by getMassFlow; its initial 0.96 matches the default text of
	 * Kh_value.
	 */
	double Kh=0.96,alpha=0.038,N=872.7969721981,Vs=0.0199;
	/**
	 * Stage count, refreshed from stageNumber_value by each getZ overload; getRisentr uses
	 * whatever value was last cached here.
	 */
	int stageNumber=1;
	double PVR=0.;
	
	/**
	 * Leaves the panel unbuilt, since setupPanel is not called.
	 */
	public TechnoSimpleTurb()
	{
	}// cstr

	public TechnoSimpleTurb(Projet proj, String name, PointThopt amont,PointThopt aval)
	{
		super(proj, name, amont, aval);
		// componentName is filled by the superclass constructor, so this copy must come after
		// super.
		this.turbineName=componentName;
		setupPanel();
	}// cstr
	
	public TechnoSimpleTurb(Projet proj, String name)
	{
		super(proj, name);
		this.turbineName=componentName;
		setupPanel();
	}// cstr

	/**
	 * Places widgets at absolute pixel positions on a null layout. Several widgets are added and
	 * then removed at the end, so they keep their default text, which saveCompParameters still
	 * writes out, but are not shown.
	 */
	void setupPanel()
	{
		JPanel1.setLayout(null);
		JPanel1.setBounds(0,0,672,520);
		JLabel14.setText("isentropic efficiency");
		JPanel1.add(JLabel14);
		JLabel14.setBounds(372,144,144,24);
		risentr_value.setSelectionColor(new Color(204,204,255));
		risentr_value.setSelectedTextColor(Color.black);
		risentr_value.setCaretColor(Color.black);
		risentr_value.setDisabledTextColor(new Color(153,153,153));
		JPanel1.add(risentr_value);
		risentr_value.setBounds(516,144,120,24);
		displayLabel.setText("Expansion ratio");
		JPanel1.add(displayLabel);
		displayLabel.setBounds(372,216,132,24);
		m_value.setSelectionColor(new Color(204,204,255));
		m_value.setSelectedTextColor(Color.black);
		m_value.setCaretColor(Color.black);
		m_value.setDisabledTextColor(new Color(153,153,153));
		JPanel1.add(m_value);
		m_value.setBounds(516,180,120,24);
		JLabComprType.setText("Turbine type");
		JPanel1.add(JLabComprType);
		JLabComprType.setBounds(408,72,228,36);
		display_value.setSelectionColor(new Color(204,204,255));
		display_value.setSelectedTextColor(Color.black);
		display_value.setCaretColor(Color.black);
		display_value.setDisabledTextColor(new Color(153,153,153));
		JPanel1.add(display_value);
		display_value.setBounds(516,216,120,24);
		JLabel15.setText("flow rate");
		JLabel15.setBounds(new Rectangle(371, 182, 132, 24));
		JLabel1.setText("outlet area (m2)");
		JLabel1.setBounds(new Rectangle(1, 384, 144, 24));
		outletArea_value.setText("0.04");
		outletArea_value.setBounds(new Rectangle(145, 384, 120, 24));
		N_value.setText("1500");
		N_value.setBounds(new Rectangle(146, 307, 120, 24));
		JLabel5.setText("eta max");
		JLabel5.setBounds(new Rectangle(1, 94, 144, 24));
		etaMax_value.setText("0.9");
		etaMax_value.setBounds(new Rectangle(145, 94, 120, 24));
		JLabel7.setText("Stodola constant");
		JLabel7.setBounds(new Rectangle(0, 46, 108, 24));
		JLabel4.setText("eta lim");
		JLabel4.setBounds(new Rectangle(1, 118, 144, 24));
		etaLim_value.setText("0.8");
		etaLim_value.setBounds(new Rectangle(145, 118, 120, 24));
		JLabel8.setText("alpha Baumann");
		JLabel8.setBounds(new Rectangle(1, 260, 144, 24));
		alphaBaumann_value.setText("1");
		alphaBaumann_value.setBounds(new Rectangle(145, 260, 120, 24));
		JLabel9.setText("eta isentr");
		JLabel9.setBounds(new Rectangle(0, 207, 144, 24));
		etaIsentr_value.setText("0.9");
		etaIsentr_value.setBounds(new Rectangle(144, 207, 120, 24));
		Kh_value.setBounds(new Rectangle(144, 46, 120, 24));
		Kh_value.setText("0.96");
		JLabel6.setText("tau max");
		JLabel6.setBounds(new Rectangle(1, 142, 144, 24));
		tauMax_value.setText("5");
		tauMax_value.setBounds(new Rectangle(145, 142, 120, 24));
		JLabel2.setText("rotation speed");
		JCheckChoked.setLabel("choked turbine");
		JCheckChoked.setBounds(new Rectangle(0, 19, 158, 25));
		JCheckEtaIsConst.setLabel("eta isentr constant");
		JCheckEtaIsConst.setBounds(new Rectangle(0, 179, 158, 25));
		JCheckPVR.setLabel("residual velocity losses");
		JCheckPVR.setBounds(new Rectangle(1, 350, 158, 24));
		JLabel17.setText("beta (°)");
		JLabel17.setBounds(new Rectangle(1, 410, 144, 24));
		beta_value.setText("30");
		beta_value.setBounds(new Rectangle(145, 410, 120, 24));
		JLabel16.setText("Diameter (m)");
		JLabel16.setBounds(new Rectangle(1, 440, 144, 24));
		D_value.setText("10");
		D_value.setBounds(new Rectangle(145, 440, 120, 24));
		JLabel19.setText("residual veloc. losses");
		JLabel19.setBounds(new Rectangle(1, 470, 144, 24));
		PVR_value.setText("10");
		PVR_value.setBounds(new Rectangle(145, 470, 120, 24));
		JPanel1.add(JLabel17);
		JPanel1.add(beta_value);
		JPanel1.add(JLabel16);
		JPanel1.add(D_value);
		JPanel1.add(JCheckPVR);
		JPanel1.add(JLabel15);
		JPanel1.add(tauMax_value);
		JPanel1.add(JLabel5);
		JPanel1.add(etaMax_value);
		JPanel1.add(JLabel4);
		JPanel1.add(etaLim_value);
		JPanel1.add(JLabel6);
		JPanel1.add(JCheckChoked);
		JLabel2.setBounds(new Rectangle(2, 307, 144, 24));
		JPanel1.add(JLabel2);
		JPanel1.add(N_value);
		JPanel1.add(Kh_value);
		JPanel1.add(JLabel7);
		JPanel1.remove(JLabel8);
		JPanel1.remove(alphaBaumann_value);
		JPanel1.remove(outletArea_value);
		JPanel1.remove(JLabel1);
		JPanel1.remove(JLabel17);
		JPanel1.remove(beta_value);			
		JPanel1.remove(JLabel16);
		JPanel1.remove(D_value);
		JPanel1.remove(JCheckPVR);
		JPanel1.remove(JLabComprType);
		stageNumber_value.setText("1");
	}// setupPanel

	public String getType() {return "TechnoSimpleTurb";}
	public String getCompType() {return "TechnoSimpleTurb";}

	public String getClassName() {return "TechnoSimpleTurb";}
	public String getClassCode() {return "Expansion";}

	JTextField risentr_value = new JTextField(); // isentropic efficiency
	JLabel displayLabel=new JLabel();
	JTextField m_value = new JTextField();
	JLabel JLabComprType = new JLabel();
	JTextField display_value = new JTextField();
	JLabel JLabel1 = new JLabel();
	JLabel JLabel2 = new JLabel();
	JLabel JLabel4 = new JLabel();
	JLabel JLabel5 = new JLabel();
	JLabel JLabel6 = new JLabel();
	JLabel JLabel7 = new JLabel();
	JLabel JLabel8 = new JLabel();
	JLabel JLabel9 = new JLabel();
	JLabel JLabel12=new JLabel();
	JLabel JLabel14 = new JLabel();
	JLabel JLabel15 = new JLabel();
	JLabel JLabel16 = new JLabel();
	JLabel JLabel17 = new JLabel();
	JLabel JLabel18 = new JLabel();
	JLabel JLabel19 = new JLabel();
	JTextField PVR_value = new JTextField();
	JTextField outletArea_value = new JTextField();
	JTextField N_value = new JTextField();
	JTextField etaMax_value = new JTextField();
	JTextField etaLim_value = new JTextField();
	JTextField alphaBaumann_value = new JTextField();
	JTextField etaIsentr_value = new JTextField();
	JTextField Kh_value = new JTextField();
	JTextField D_value = new JTextField();
	JTextField beta_value = new JTextField();
	JTextField tauMax_value = new JTextField();
	JCheckBox JCheckChoked= new JCheckBox();
	JCheckBox JCheckEtaIsConst= new JCheckBox();
	JCheckBox JCheckPVR=new JCheckBox();
	JCheckBox JCheckMultiStage=new JCheckBox();
	JTextField stageNumber_value=new JTextField();


	void setStageNumber()
	{
		// Parses the text field into stageNumber without changing the field itself.
		stageNumber=Util.lit_i(stageNumber_value.getText());
	}
	void setStageNumber(int j)
	{
		stageNumber=j;
		// Keeps field and cached value in step, so the next getZ re-read yields j again.
		stageNumber_value.setText(Util.aff_i(j));
	}

    private double getZ()
    {	
    	return getZ(amont.P);
    }

    /**
     * z is P squared over inlet temperature, times 1 - (1/rd)^((k+1)/k) unless the turbine is
     * marked choked. Here rd is the per-stage ratio, the overall ratio to the power 1/stageNumber;
     * for example P/aval.P = 16 with two stages gives rd = 4. Each call also shows the overall
     * ratio in display_value and re-reads stageNumber.
     */
    double getZ(double P)
    {	
    	stageNumber=Util.lit_i(stageNumber_value.getText());
    	Rd_global=P/aval.P;
    	display_value.setText(Util.aff_d(Rd_global,2));
    	double rd=Math.pow(Rd_global,1./stageNumber); // stage pressure ratio
    	double z=1.;
        double k_poly=getPolytropicCoefficient();
        double kk = (k_poly+1.0)/k_poly;
        // When choked, flow no longer depends on outlet pressure, so the bracket term is dropped.
        if (JCheckChoked.isSelected())
    	{
    		z=P*P/amont.T;
    	}
    	else
    	{
    		z=P*P/amont.T*(1.-Math.pow(1./rd,kk));
    	}
		return z;
    }
    
    /**
     * Same formula as getZ(P) but with the outlet pressure passed in instead of aval.P;
     * temperature still comes from amont.T.
     */
    private double getZ(double Pin,double Pout)
    {	
    	double z=1.;
    	stageNumber=Util.lit_i(stageNumber_value.getText());
    	Rd_global=Pin/Pout;
    	display_value.setText(Util.aff_d(Rd_global,2));
    	double rd=Math.pow(Rd_global,1./stageNumber); // stage pressure ratio
        double k_poly=getPolytropicCoefficient();
        double kk = (k_poly+1.0)/k_poly;
        if (JCheckChoked.isSelected())
    	{
    		z=Pin*Pin/amont.T;
    	}
    	else
    	{
    		z=Pin*Pin/amont.T*(1.-Math.pow(1./rd,kk));
    	}
		return z;
    }
    
    public double getKh()
    {
    	return Kh;
    }

    /**
     * Updates both the stored constant and its display field.
     */
    public void setKh(double K)
    {
    	Kh = K;
    	Kh_value.setText(Util.aff_d(Kh,4));
    }
    
    /**
     * Get stodola constant from stored mass flow and inlet outlet conditions
     */
    public double getStodolaConstant()
    {
    	// Inverts the flow law, Kh = flow / sqrt(z), at the current inlet and outlet states: flow
    	// 9.6 with z = 100 gives 0.96.
    	Kh = getFlow()/Math.pow(getZ(),0.5);
    	Kh_value.setText(Util.aff_d(Kh,4));
    	return Kh;
    }
    
    /**
     * Get stodola constant from the given flow and inlet outlet conditions
     */
    public double getStodolaConstant(double flow)
    {
    	// Returns the constant without storing it in Kh or showing it.
    	return flow/Math.pow(getZ(),0.5);
    }

    
    public double getMassFlow()
    {
        // With Kh = 0.96 and z = 100 this gives 9.6; the result is also written to m_value.
        double massFlow = Kh*Math.pow(getZ(),0.5);
        m_value.setText(Util.aff_d(massFlow,4));
		return massFlow;
    }

    public double getMassFlow(double Pin)
    {
        // Uses the given inlet pressure with the stored outlet pressure. The solver calls this for
        // each trial pressure, so m_value ends up showing the last evaluated flow.
        double massFlow = Kh*Math.pow(getZ(Pin),0.5);
        m_value.setText(Util.aff_d(massFlow,4));
		return massFlow;
    }

    public double getMassFlow(double Pin,double Pout)
    {
        double massFlow = Kh*Math.pow(getZ(Pin,Pout),0.5);
        m_value.setText(Util.aff_d(massFlow,4));
		return massFlow;
    }
    
    /**
     * Finds the inlet pressure at which getMassFlow matches the target flow, holding the outlet
     * state fixed. Zero flow returns the outlet pressure directly, meaning no pressure drop, and
     * the search otherwise starts at twice the outlet pressure.
     */
    public double getTurbineInletPressure(double flow)
    {
    	// guess p to reach target mass flow
    	if (flow==0) return aval.P;
    	this.flowCalc=flow;
    	double P=0;
    	PinCalc=2*aval.P;
    	// solve for the flow residual
		int m=1;// m: number of equations
		int n=1;// n: number of variable
		// Arrays are sized m+1 and n+1 because Minpack_f77 indexes from 1, Fortran style; index 0
		// is unused.
		double fvec[]=new double[m+1];//objective function: flow residual
		int info[]=new int[2];
		int iflag[]=new int[2];//no error
		
		double x[]=new double[n+1];//= turb inlet pressure
		x[1]=PinCalc;
		
		// One evaluation before solving gives the starting residual norm, which only the debug
		// output reports.
		fcn(m, n, x, fvec, iflag);
		double residu0=Minpack_f77.enorm_f77(m,fvec);

		double epsi=1.0e-5;
		// epsi is the solver's termination tolerance, and epsfcn sets the step of its
		// forward-difference Jacobian.
		double epsfcn=1.0e-8;
		Minpack_f77.lmdif2_f77(this, m, n, x, fvec,epsi,epsfcn,info);	
		double residu1=Minpack_f77.enorm_f77(m,fvec);
		if (debug)
			{
				System.out.println();
				System.out.println(" Initial L2 norm of the residuals: "+residu0);
				System.out.println("Final L2 norm of the residuals: "+residu1);
				System.out.println("Number of function evaluations: "+nfev);
				System.out.println("Number of Jacobian evaluations: "+njev);
				System.out.println("Info value: "+info[1]);
				System.out.println("Final approximate solution: "+x[1]);
				System.out.println();
	        }// if debug
		// x[1] holds the solver's solution; PinCalc is only the last pressure passed to fcn.
		return x[1];
    }
    
    /**
     * Shared between getTurbineInletPressure and fcn: flowCalc holds the target flow and PinCalc
     * the trial inlet pressure.
     */
    double PinCalc,flowCalc;
	static final double epsmch = 2.22044604926e-16;
	boolean debug=false;
	/**
	 * Evaluation counters for the debug output, incremented in fcn according to iflag[1] and
	 * accumulated across calls.
	 */
	int nfev=0,njev=0;

	/**
	 * Solver callback: copies the trial pressure from x[1] into PinCalc and stores the flow
	 * residual in fvec[1].
	 */
	public void fcn( int m, int n,double x[],double fvec[],int iflag[])
	{
	    if (iflag[1]==1) nfev++;
	    if (iflag[1]==2) njev++;
	    	
		PinCalc=x[1];
		fvec[1]=resFlow();
	}// fcn
	
	double resFlow()// mass flow residual
	{
		double res=0.,y;
		y=getMassFlow(PinCalc);
		// Difference scaled by the mean of target and computed flow: target 10 and computed 8
		// gives 2*2/18 ≈ 0.111. The residual is zero exactly when the two flows match.
		res=2.*(this.flowCalc-y)/(this.flowCalc+y);
    
		return res;
	}
	
    /**
     * Efficiency is a quadratic in 1/rd. With K1 = etaLim, K2 = 2*tauMax*(etaMax-etaLim) and K3 =
     * -tauMax²*(etaMax-etaLim), it peaks at etaMax when rd = tauMax and tends to etaLim as rd
     * grows. With the defaults 0.9, 0.8 and 5, rd = 5 gives 0.9 and rd = 2 gives 0.8+0.5-0.625 =
     * 0.675.
     */
    public double getRisentr() {
        double etaMax = Util.lit_d(etaMax_value.getText());
        double etaLim = Util.lit_d(etaLim_value.getText());
        double tauMax = Util.lit_d(tauMax_value.getText());
        K1 = etaLim;
        K2 = 2.*tauMax*(etaMax-etaLim);
        K3 = -tauMax*tauMax*(etaMax-etaLim);
        Rd_global = amont.P/aval.P;
    	// stageNumber is not re-read here, so it holds whatever the last getZ call parsed.
    	double rd=Math.pow(Rd_global,1./stageNumber); // stage pressure ratio
        double risentr = K1+K2/rd+K3/rd/rd;
        risentr_value.setText(Util.aff_d(risentr,4));
        return risentr;
    }

	/**
	 * Order matters: getStodolaConstant runs getZ first, which refreshes stageNumber before
	 * getRisentr uses it. Kh is sized from the stored flow returned by getFlow and the current
	 * inlet and outlet states.
	 */
	public void makeDesign() {
		double K, flow;
		double r_isentr;
		K=getStodolaConstant();
		setKh(K);
		
		Rd_global = amont.P/aval.P;
		r_isentr = getRisentr();
        risentr_value.setText(Util.aff_d(r_isentr,4));
		flow=getFlow();
		m_value.setText(Util.aff_d(flow,4));
	}// makeDesign()

	/**
	 * Parses tab-separated key=value data, and keys absent from the line leave their fields
	 * unchanged. Kh goes through setKh so the numeric constant is updated too, while the other
	 * values stay as text until a calculation reads them.
	 */
	public void readCompParameters(String ligne_data) {
		String valeur;
        valeur = Util.extr_value(ligne_data, "N_value");if (valeur != null) N_value.setText(valeur);
        valeur = Util.extr_value(ligne_data, "etaMax_value");if (valeur != null) etaMax_value.setText(valeur);
        valeur = Util.extr_value(ligne_data, "etaLim_value");if (valeur != null) etaLim_value.setText(valeur);
        valeur = Util.extr_value(ligne_data, "etaIsentr_value");if (valeur != null) etaIsentr_value.setText(valeur);
        valeur = Util.extr_value(ligne_data, "Kh_value");if (valeur != null) setKh(Util.lit_d(valeur));
        valeur = Util.extr_value(ligne_data, "tauMax_value");if (valeur != null) tauMax_value.setText(valeur);
        valeur = Util.extr_value(ligne_data, "isChoked");if (valeur != null) JCheckChoked.setSelected(Util.lit_b(valeur));
        valeur = Util.extr_value(ligne_data, "isEtaConst");if (valeur != null) JCheckEtaIsConst.setSelected(Util.lit_b(valeur));
	}// readCompParameters

	/**
	 * Writes each field as key=value, separated by tabs and ending with a newline, including
	 * widgets removed from the panel; readCompParameters reads back only a subset of these keys.
	 */
	public String saveCompParameters() {
		String h =
		"outletArea_value=" + outletArea_value.getText()+tab+
		"N_value="+N_value.getText()+tab+
		"etaMax_value="+etaMax_value.getText()+tab+
		"etaLim_value="+etaLim_value.getText()+tab+
		"alphaBaumann_value="+alphaBaumann_value.getText()+tab+
		"etaIsentr_value="+etaIsentr_value.getText()+tab+
		"Kh_value="+Kh_value.getText()+tab+
		"tauMax_value="+tauMax_value.getText()+tab+
    	"beta_value="+beta_value.getText()+tab+
    	"D_value="+D_value.getText()+tab+
    	"stageNumber_value="+stageNumber_value.getText()+tab+
    	"isChoked="+Util.aff_b(JCheckChoked.isSelected())+tab+
    	"isEtaConst="+Util.aff_b(JCheckEtaIsConst.isSelected())+tab+
    	"isPVR="+Util.aff_b(JCheckPVR.isSelected())+tab+
		"\n";
		return h;
	}// saveCompParameters
}
