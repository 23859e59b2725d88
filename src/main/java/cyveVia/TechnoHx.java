package cyveVia;

import java.awt.Color;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import rg.thopt.Projet;

public class TechnoHx extends ExtTechnoDesign implements Inversable{

 //acces aux ressources
  protected static ResourceBundle resIntTh_fr = ResourceBundle.getBundle("IntTh", Locale.getDefault());

	//techno objets associes aux courants chaud et froid
	public TechnoExch techc, techf;

	public String config_f, config_c, hXname, hotFluid, coldFluid;

	//champs de la classe
	double Tf, Tc, lambda_f, mu_f, lambda_c, mu_c;
	public double UA;
	double Pr_f, Pr_c, Re_f, Re_c, Nu_f, Nu_c, Gc, Gf, dPc, dPf, hc, hf, Tci, Tfi, mCpc1, mCpc2, epsi1, R1, UA1, NUT1, epsi2, R2, UA2, NUT2, corpscX, corpsfX;
	boolean debug = false, isThreeStep = false, makesDesign = false;
	PointThopt amontHot, amontCold, avalHot, avalCold;

	//indices liq, vap et 2-phase
	double Tcl, Tcv, Tfl, Tfv, Pce, Pfe, Xce, Xcs, Xfe, Xfs, Lc, Lf, DTmin, U, A, mCpfl, mCpcl, epsil, Rl, UAl, NUTl,Ul,Al,DTMLl, DTMLlv, DTMLv, mCpfv, mCpcv, epsiv, Rv, UAv, NUTv, Uv, Av, mCpflv, mCpclv, epsilv, Rlv, UAlv, NUTlv, Ulv, Alv, mCpc, mCpf, $test, Sigma_code, Tce, Tcs, Tfe, Tfs, mc, mf, Cpc, Cpf, $Tce, $Tcs, $Tfe, $Tfs, epsilon, DHc, DHf;
	//flux
	double ql, qlv, qv;

	boolean firstIteration = true;
	protected int z_pinct, z_libre, z_effic, $Icas, $sigma;
	protected double code_Tce, code_Tcs, code_Tfe, code_Tfs, code_mc, code_mf;
	String hvc = "", hlvc = "", hlc = "", hvf = "", hlvf = "", hlf = "", nutCorrelationName = "", pdcCorrelationName = "";
	double P_cv, P_cl, P_cs, P_fs, P_fv, P_fl, P_fe, Psat, Tsat, Pf_inlet, Pc_inlet, Tf_inlet, Tc_inlet, dPSing, dPf_l, dPf_lv, dPf_v, dPc_l, dPc_lv, dPc_v;

	public TechnoHx(){}

	/**
	 * When the project has no exchanger of this name, a message is shown and the object is left
	 * without stream objects or panels.
	 */
	public TechnoHx(Projet proj, String hXname, PointThopt amontHot, PointThopt avalHot, PointThopt amontCold, PointThopt avalCold){
		this();
		this.proj = proj;
		this.hXname=hXname;
		componentName=hXname;
		String[] args = new String[2];
		args[0]="heatEx"; args[1] = hXname;
		Vector<String> vProp= proj.getProperties(args);
		if(vProp.size()==0)
			JOptionPane.showMessageDialog(tde, new StringBuffer("Watch out!: heat exchanger ").append(hXname).append(" does not exist in the project").toString());
		else
		{
		// Project properties list the hot fluid first and the cold fluid second.
		hotFluid = vProp.elementAt(0);
		coldFluid = vProp.elementAt(1);
		this.amontHot=amontHot;
		this.amontCold=amontCold;
		this.avalHot=avalHot;
		this.avalCold=avalCold;
		techc = new TechnoExch(proj, this , hotFluid, amontHot, avalHot);
		techf = new TechnoExch(proj, this ,coldFluid, amontCold, avalCold);
		// Each stream links to its partner only after both exist.
		techc.setOtherTechnoExch();
		techf.setOtherTechnoExch();
		JLabCompName.setText(hXname);
		hotName.setText(hotFluid);
		coldName.setText(coldFluid);
		setupPanel();
		setupTechHx();

		}
	}
	/**
	 * Unlike the other constructor, an unknown name makes elementAt throw
	 * ArrayIndexOutOfBoundsException. The upstream and downstream points come from the stream
	 * objects.
	 */
	public TechnoHx(Projet proj, String hXname){
		this();
		this.proj = proj;
		this.hXname=hXname;
		componentName=hXname;
		String[] args = new String[2];
		args[0]="heatEx"; args[1] = hXname;
		Vector<String> vProp= proj.getProperties(args);
		hotFluid = vProp.elementAt(0);
		coldFluid = vProp.elementAt(1);
		techc = new TechnoExch(proj, this , hotFluid);
		techf = new TechnoExch(proj, this ,coldFluid);
		amontHot = techc.amont;
		amontCold = techf.amont;
		avalHot = techc.aval;
		avalCold = techf.aval;
		techc.setOtherTechnoExch();
		techf.setOtherTechnoExch();
		JLabCompName.setText(hXname);
		hotName.setText(hotFluid);
		coldName.setText(coldFluid);
		setupPanel();
		setupTechHx();
	}




	/**
	 * lays out the labels and fields of the design panel
	 */
	void setupPanel()
	{
		JPanel1.setLayout(null);
		// Absolute layout: every component is placed by its own setBounds.
		JPanel1.setBounds(0,0,800,500);
		JLabhlc.setText(resIntTh_fr.getString("hlc"));
		JPanel1.add(JLabhlc);
		JLabhlc.setForeground(Color.red);
		JLabhlc.setBounds(10,50,280,24);
		JLabhlf.setText("hlf");
		JPanel1.add(JLabhlf);
		JLabhlf.setForeground(Color.blue);
		JLabhlf.setBounds(10,132,280,24);
		JLabhlvc.setText("hlvc");
		JPanel1.add(JLabhlvc);
		JLabhlvc.setForeground(Color.red);
		JLabhlvc.setBounds(10,74,280,24);
		JLabhlvf.setText("hlvf");
		JPanel1.add(JLabhlvf);
		JLabhlvf.setForeground(Color.blue);
		JLabhlvf.setBounds(10,156,280,24);
		JLabhvf.setText("hvf");
		JPanel1.add(JLabhvf);
		JLabhvf.setForeground(Color.blue);
		JLabhvf.setBounds(10,180,280,24);
		JLabhvc.setText("hvc");
		JPanel1.add(JLabhvc);
		JLabhvc.setForeground(Color.red);
		JLabhvc.setBounds(10,98,280,24);
		JLabel3.setText("e/λ");
		JPanel1.add(JLabel3);
		JLabel3.setBounds(450,96,96,24);
		JPanel1.add(eLambda_value);
		eLambda_value.setText("0");
		eLambda_value.setBounds(550,96,104,24);
		JLabel4.setText("Hx design area");		
		JPanel1.add(JLabel4);
		JLabel4.setBounds(450,130,96,24);
		JPanel1.add(ADesign_value);
		ADesign_value.setBounds(550,130,104,24);
		JLabel5.setText("average U");
		JPanel1.add(JLabel5);
		JLabel5.setBounds(450,164,96,24);
		JPanel1.add(U_value);
		U_value.setBounds(550,164,104,24);
		JPanel1.add(hotName);
		hotName.setForeground(Color.red);
		hotName.setBounds(60,250,215,17);
		JPanel1.add(coldName);
		coldName.setBounds(60,406,215,17);

		JLabhlc.setText(resIntTh_fr.getString("hlc"));
		JLabhlf.setText(resIntTh_fr.getString("hlf"));
		JLabhlvc.setText(resIntTh_fr.getString("hlvc"));
		JLabhlvf.setText(resIntTh_fr.getString("hlvf"));
		JLabhvf.setText(resIntTh_fr.getString("hvf"));
		JLabhvc.setText(resIntTh_fr.getString("hvc"));

	}

	public void setupTechHx()
	{
		techPanc = techc.JPanel1;
		JPanel1.add(techPanc);
		techPanc.setBounds(0,172, 804, 245);
		techPanf = techf.JPanel1;
		JPanel1.add(techPanf);
		techPanf.setBounds(0,325, 804, 245);
		// The U field stays hidden until displayU fills it.
		JLabel5.setText("");
		U_value.setVisible(false);

	}

	/**
	 * returns the name of the class of the object
	 *@return name of the class of the object
	 */
	public String getNom() {return "TechnoHx";}


	/**
	 * returns the type of the class of the object
	 *@return type of the class of the object
	 */
	public String getClassType() {return "TechnoHx";}


	/**
	 * returns the code of the class of the object
	 *@return code of the class of the object
	 */
	public String getClassCode() {return "HeatEx";}


	/**
	 * returns the name of the class of the object
	 *@return name of the class of the object
	 */
	public String getClassName() {return "TechnoHx";}


	/**
	 * returns the type of the object
	 *@return type of the object
	 */
	public String getType() {return "basic heat exchanger";}


	/**
	 * returns the description of the class of the object
	 *@return method description, last update and references
	 */
	public String getClassDescription()
	{
		return new StringBuffer("TechnoHx")
		.append("\n\nauthor : A. Dupont  march 2008").append("\n\nRef : archive ").toString();
	}


	//variables graphiques
	JLabel JLabhlc = new JLabel();
	JLabel JLabhlf = new JLabel();
	JLabel JLabhlvc = new JLabel();
	JLabel JLabhlvf = new JLabel();
	JLabel JLabhvf = new JLabel();
	JLabel JLabhvc= new JLabel();
	JPanel JPanel2 = new JPanel();
	JLabel JLabel5 = new JLabel();
	JTextField U_value = new JTextField();
	JLabel JLabel6 = new JLabel();
	JTextField A_value = new JTextField();
	JLabel JLabel11 = new JLabel();
	JTextField UA1_value = new JTextField();
	JLabel JLabel12 = new JLabel();
	JTextField UA2_value = new JTextField();
	JLabel JLabUl = new JLabel();
	JLabel JLabUlv = new JLabel();
	JLabel JLabUv = new JLabel();
	JLabel JLabAv = new JLabel();
	JLabel JLabAl = new JLabel();
	JLabel JLabAlv = new JLabel();
	JLabel JLabel15 = new JLabel();
	JTextField DTstep_value = new JTextField();
	JLabel JLabel3 = new JLabel();
	JTextField eLambda_value = new JTextField();
	JLabel JLabel4 = new JLabel();
	public JTextField ADesign_value = new JTextField();
	JPanel JPanel3 = new JPanel();
	JLabel hotName = new JLabel();
	JLabel coldName = new JLabel();
	JLabel JLabCompName = new JLabel();
	JPanel techPanc, techPanf;
	Projet proj;






	public void resetHX(){
		techc.updateDeltaH();
		techf.updateDeltaH();
		// A valid exchanger has the hot stream losing enthalpy and the cold stream gaining it.
		// This condition matches the opposite case.
		if ((techc.DeltaH>=0)||(techf.DeltaH<=0))
		{
			JOptionPane.showMessageDialog(tde, new StringBuffer("heat exchanger ill built ").append(getName()).toString());
		}//test pour voir si on n a pas une erreur dans l'architecture de l'element

		//on reconstruit le Ccor et le Cf
		//on utilise deltaH ce qui suppose de pouvoir contrôler les échanges avec l'extérieur ainsi qu'avec les autres composants

		if (techc.amont.T!=techc.aval.T) {
			// Specific heat is taken as |DeltaH| over the temperature change of the hot stream.
			// For example, DeltaH = -40 between 100 and 60 gives Cpc = 1.
			Cpc = Math.abs(techc.DeltaH/(techc.amont.T-techc.aval.T));
			Tcs = techc.aval.T;
		}
		else {
			// With equal inlet and outlet temperatures, a 0.1 step stands in for the change so the
			// division stays finite. The outlet is moved by the same 0.1 downward on the hot side,
			// so the effectiveness below keeps a matching temperature difference.
			Cpc = Math.abs(techc.DeltaH/0.1);
			Tcs = techc.aval.T -0.1;
		}

		mc = techc.getFlow();
		mCpc = Cpc*mc;
		Tce = techc.amont.T;

		if (techf.amont.T!=techf.aval.T) {
			Cpf = Math.abs(techf.DeltaH/(techf.amont.T-techf.aval.T));
			Tfs = techf.aval.T;
		}
		else{
			Cpf = Math.abs(techf.DeltaH/0.1);
			// On the cold side the substitute outlet is moved upward, the direction the cold
			// stream is heated.
			Tfs = techf.aval.T +0.1;
		}
		mf = techf.getFlow();
		mCpf = Cpf*mf;
		Tfe = techf.amont.T;




		// The names are the lower and upper temperatures of each stream: cold from inlet to
		// outlet, hot from outlet to inlet.
		double TinfF = Tfe, TsupF = Tfs, Tinfcor = Tcs, Tsupcor = Tce, mCpcor = mc*Cpc, mCpF = mf*Cpf;




		// Effectiveness is based on the stream with the smaller capacity rate, and UA is that rate
		// times NUT. For example, Tfe = 20, Tfs = 60 and Tce = 100 give epsilon = 40/80 = 0.5 when
		// the cold stream is the smaller one.
		if (mCpcor>mCpF) //eps = eps_F
		{

			epsilon = (TsupF-TinfF)/(Tsupcor-TinfF);
			double R = mCpF/mCpcor;
			double NUT = NUT_epsi(epsilon, R);
			UA = mCpF * NUT;

	}
		else
		{
			epsilon = (Tsupcor-Tinfcor)/(Tsupcor-TinfF);
			double R = mCpcor/mCpF;
			double NUT = NUT_epsi(epsilon, R);
			UA = mCpcor * NUT;}



	}//fin resetHX



	/**
	 * Inverts the counterflow effectiveness relation. epsilon must stay below 1: at 1 the log
	 * argument or the denominator is zero. For example, epsilon = 0.5 and R = 0.5 give
	 * ln(0.75/0.5)/0.5 ≈ 0.811. With R = 1 the limit epsilon/(1-epsilon) is used, which gives 1
	 * for epsilon = 0.5.
	 */
	double NUT_epsi(double epsilon, double R)
	{
		double X;

		if (R!=1)
		{
			X = (1-epsilon*R)/(1-epsilon);
			return (Math.log(X)/(1-R));
		}
		else
			return (epsilon/(1-epsilon));
	}

	/**
	returns the pinch value

	@return DTmin
	 */
	public double getPinchValue() {
		return DTmin;
	}



	/**
	 *returns U coefficient for vapour phase heat transfer
	 *@return U value
	 */
	public double getUv(double xc, double xf)
	{
		double u = 1.0;
		// If the constructor found no matching exchanger, techc and techf are null and 1.0 is
		// returned.
		if ((techc!=null)&&(techf!=null))
		{//in case of incomplete construction
			// The vapour zone uses the mean between the hot inlet and the vapour boundary.
			// Specific heat is passed as zone capacity rate per unit flow.
			techc.calcNusselt((Tce+Tcv)/2., techc.amont.P, xc, mCpcv/mc, false, false);
			techf.calcNusselt((Tfs+Tfv)/2., techf.amont.P, xf, mCpfv/mf, false, false);
			u = get_U();

			if (debug) System.out.println(new StringBuffer("techc.Pr vap ").append(techc.getPrCpx()).append("  Cpx ").append(techc.Cpx).append("  techc.lambda ").append(techc.lambda).append("  techc.mu ").append(techc.mu).toString());
			if (debug) System.out.println(new StringBuffer("techf.Pr vap ").append(techf.getPrCpx()).append("  Cpx ").append(techf.Cpx).append("  techf.lambda ").append(techf.lambda).append("  techf.mu ").append(techf.mu).toString());

			hvc = Util.aff_d(hc, getPrecision(hc));
			hvf = Util.aff_d(hf, getPrecision(hf));
			JLabhvc.setText(new StringBuffer(resIntTh_fr.getString("hvc")).append(" = ").append(Util.aff_d(hc, getPrecision(hc))).append(" Re = ").append(Util.aff_d(techc.Re, getPrecision(techc.Re))).toString());
			JLabhvf.setText(new StringBuffer(resIntTh_fr.getString("hvf")).append(" = ").append(Util.aff_d(hf, getPrecision(hf))).append(" Re = ").append(Util.aff_d(techf.Re, getPrecision(techf.Re))).toString());

		}
		return u;
	}



	/**
	 *returns U coefficient for liquid phase heat transfer
	 * *@return U value
	 */
	public double getUl(double xc, double xf)
	{
		double u = 1.0;
		if ((techc!=null)&&(techf!=null))
		{//in case of incomplete construction
			// The liquid zone uses the mean between the liquid boundary and the hot outlet, and
			// between the cold inlet and its liquid boundary.
			techc.calcNusselt((Tcl+Tcs)/2., techc.amont.P, xc, mCpcl/mc, false, false);
			techf.calcNusselt((Tfl+Tfe)/2., techf.amont.P, xf, mCpfl/mf, false, false);
			u = get_U();

			if (debug) System.out.println(new StringBuffer("getUl Tcmoyenne ").append((Tcl+Tcs)/2.0).append("  techc.Re ").append(techc.Re).append("  techc.lambda ").append(techc.lambda).append("  techc.mu ").append(techc.mu).toString());
			if (debug) System.out.println(new StringBuffer("techc.Pr liq ").append(techc.getPrCpx()).append("  Cpx ").append(techc.Cpx).append("  techc.lambda ").append(techc.lambda).append("  techc.mu ").append(techc.mu).toString());
			if (debug) System.out.println(new StringBuffer("techf.Pr liq ").append(techf.getPrCpx()).append("  Cpx ").append(techf.Cpx).append("  techf.lambda ").append(techf.lambda).append("  techf.mu ").append(techf.mu).toString());
			hlc = Util.aff_d(hc, getPrecision(hc));
			hlf = Util.aff_d(hf, getPrecision(hf));
			JLabhlc.setText(new StringBuffer( resIntTh_fr.getString("hlc")).append(" = ").append(Util.aff_d(hc, getPrecision(hc))).append(" Re = ").append(Util.aff_d(techc.Re, getPrecision(techc.Re))).toString());
			JLabhlf.setText(new StringBuffer( resIntTh_fr.getString("hlf")).append(" = ").append(Util.aff_d(hf, getPrecision(hf))).append(" Re = ").append(Util.aff_d(techf.Re, getPrecision(techf.Re))).toString());

		}
		return u;
	}

	/**
	 *returns U coefficient for liquid - vapour phase heat transfer
	 * *@return U value
	 */
	public double getUlv(double xc, double xf)
	{
		double u = 1.0;
		if ((techc!=null)&&(techf!=null))
		{//in case of incomplete construction
			// Only the liquid-vapour zone passes true as the last argument. It reuses the liquid
			// capacity rates.
			techc.calcNusselt((Tcl+Tcv)/2., techc.amont.P, xc, mCpcl/mc, false, true);
			techf.calcNusselt((Tfl+Tfv)/2., techf.amont.P, xf, mCpfl/mf, false, true);
			u = get_U();
			hlvc = Util.aff_d(hc, getPrecision(hc));
			hlvf = Util.aff_d(hf, getPrecision(hf));
			JLabhlvc.setText(new StringBuffer(resIntTh_fr.getString("hlvc")).append(" = ").append(Util.aff_d(hc, getPrecision(hc))).append(" Re = ").append(Util.aff_d(techc.Re, getPrecision(techc.Re))).toString());
			JLabhlvf.setText(new StringBuffer(resIntTh_fr.getString("hlvf")).append(" = ").append(Util.aff_d(hf, getPrecision(hf))).append(" Re = ").append(Util.aff_d(techf.Re, getPrecision(techf.Re))).toString());

		}
		return u;
	}

	public void setupA(boolean changesA)
	{
		// The factor 1000 matches the A/UA scaling used in makeDesign and calcHx. For example, UAv
		// = 2 and Uv = 500 give Av = 4. Uv, Ul and Ulv must be non-zero here.
		Av = 1000 * UAv/Uv;
		Al = 1000 * UAl/Ul;
		Alv = 1000 * UAlv/Ulv;
		A = Av + Alv + Al;
		setupA(changesA, A, Ul, Al, Ulv, Alv, Uv, Av);
		// Appends the areas to label texts set by getUl, getUlv and getUv, so those must run
		// first. A second call without them appends the areas again.
		JLabhlvc .setText(new StringBuffer( JLabhlvc.getText()).append(" Alv = ").append(Util.aff_d(Alv, getPrecision(Alv))).toString());
		JLabhlc .setText(new StringBuffer(JLabhlc.getText()).append(" Al = ").append(Util.aff_d(Al, getPrecision(Al))).toString());
		JLabhvc .setText(new StringBuffer(JLabhvc.getText()).append(" Av = ").append(Util.aff_d(Av, getPrecision(Av))).toString());
		JLabhlvf .setText(new StringBuffer(JLabhlvf.getText()).append(" UAlv = ").append(Util.aff_d(UAlv, getPrecision(UAlv))).toString());
		JLabhlf .setText(new StringBuffer(JLabhlf.getText()).append(" UAl = ").append(Util.aff_d(UAl, getPrecision(UAl))).toString());
		JLabhvf .setText(new StringBuffer(JLabhvf.getText()).append(" UAv = ").append(Util.aff_d(UAv, getPrecision(UAv))).toString());
	}

	/**
	 * Chooses the number of decimals so values below 1000 show about four digits. For example,
	 * 12.3 gives 2 decimals, 5.1 gives 3, and 1234 gives 0. Values between -1 and 1 truncate to 0
	 * and get 3 decimals, and a minus sign counts as a digit.
	 */
	int getPrecision(double value)
	{
		int n = (int)value;
		int num = String.valueOf(n).length();
		int prec = 0;
		if (num <= 3) prec = 4-num;
		return prec;
	}






	public void calcNUsselt(){
		techc.calcNUsselt();

		techf.calcNUsselt();



	}






	/**
	 * make the design of the component
	 */
	public void makeDesign(){

		resetHX();

		makesDesign = true;
		techc.calcNUsselt();
		techf.calcNUsselt();
		// A zero viscosity or conductivity on either side means the fluid properties are not
		// available. h, U and the area are then left unchanged.
		if ((techc.mu*techf.mu*techc.lambda*techf.lambda) != 0.0)
		{
			double fin_c = Util.lit_d(techc.FA_value.getText())*Util.lit_d(techc.etaF_value.getText());
			double fin_f = Util.lit_d(techf.FA_value.getText())*Util.lit_d(techf.etaF_value.getText());
			double Nuc = techc.Nu;
			double Nuf = techf.Nu;
			double hc = techc.lambda*techc.Nu*fin_c/Util.lit_d(techc.Dh_value.getText());
			JLabhvc.setText(new StringBuffer(resIntTh_fr.getString("hc")).append(" = ").append(Util.aff_d(hc,2)).append("  Re = ").append(Util.aff_d(techc.getRe(),2)).toString());
			double hf = techf.lambda*techf.Nu*fin_f/Util.lit_d(techf.Dh_value.getText());
			JLabhvf.setText(new StringBuffer(resIntTh_fr.getString("hf")).append(" = ").append(Util.aff_d(hf,2)).append("  Re = ").append(Util.aff_d(techf.getRe(),2)).toString());
			// Series resistances: both films plus the wall term e/λ. Here the fin factors are
			// already multiplied into hc and hf.
			U = 1/(1/hc + 1/hf + Util.lit_d(eLambda_value.getText()));
			displayU();
			// Uses the UA that resetHX has just rebuilt from the stream temperatures.
			double A = UA/U*1000.;
			ADesign_value.setText(Util.aff_d(A,4));
			A_value.setText(Util.aff_d(A));


		}
		// Pressure drops are computed even when the property guard skipped the U calculation.
		calcPressureDrops(false);
		// makesDesign is true only while makeDesign runs.
		makesDesign = false;
	}//fin makeDesign

	public void displayU()
	{
		U_value.setVisible(true);
		U_value.setText(Util.aff_d(U, 4));
		JLabel5.setText("average U");
	}

	/**
	 *returns average U coefficient
	 * *@return U value
	 */
	public double getU(){
		return U;
	}


	/**
	 *get Heat Exchanger Area
	 * *@return A
	 */
	public double getA(){
		return A;
	}

	/**
	 *get liquid heat exchange area
	 * *@return Al
	 */
	public double getAl(){
		return Al;
	}

	/**
	 *get liquid-vapour heat exchange area
	 * *@return Alv
	 */
	public double getAlv(){
		return Alv;
	}

	/**
	 *get vapour heat exchange area
	 * *@return Av
	 */
	public double getAv(){
		return Av;
	}

	/**
	 * Returns 1.0 when a property is zero, the same default the zone methods use. Each film
	 * coefficient is divided by its fin factor, meaning finned area times fin efficiency.
	 */
	public double get_U(){
		if ((techc.mu*techf.mu*techc.lambda*techf.lambda) != 0.0)
		{
			techc.calcH();
			hc = techc.getH();

			techf.calcH();
			hf = techf.getH();
			if (debug) System.out.println(new StringBuffer(" calcul h :hc ").append(hc).append("  hf ").append(hf).append(" corps c ").append(techc.corps.name).append(" corps f ").append(techf.corps.name).toString());
			if (debug) System.out.println(new StringBuffer("techc.mu ").append(techc.mu).append("  techc.lambda ").append(techc.lambda).append("  techc.Pr ").append(techc.getPr()).toString());
			if (debug) System.out.println(new StringBuffer("techf.mu ").append(techf.mu).append("  techf.lambda ").append(techf.lambda).append("  techf.Pr ").append(techf.getPr()).toString());

			//facteurs d'ailettes : surface ailettee x efficacite
			double fin_c = Util.lit_d(techc.FA_value.getText())*Util.lit_d(techc.etaF_value.getText());
			double fin_f = Util.lit_d(techf.FA_value.getText())*Util.lit_d(techf.etaF_value.getText());

			return 1/(1/fin_c/hc + 1/fin_f/hf+ Util.lit_d(eLambda_value.getText())) ;
		}
		else
			return 1.0;
	}

	/**
	 * displays the heat transfer coefficients and areas of each zone
	 * *@param changesA whether the design area field is updated
	 * *@param A total area
	 * *@param Ul liquid heat transfer coefficient
	 * *@param Al liquid area
	 * *@param Ulv liquid-vapour heat transfer coefficient
	 * *@param Alv liquid-vapour area
	 * *@param Uv vapour heat transfer coefficient
	 * *@param Av vapour area
	 */
	public void setupA(boolean changesA, double A, double Ul, double Al, double Ulv, double Alv, double Uv, double Av)
	{
		//feuille de controle
		JLabUl.setText(new StringBuffer("Ul = ").append(Util.aff_d(Ul, 2)).toString());
		JLabUlv.setText(new StringBuffer("Ulv = ").append(Util.aff_d(Ulv, 2)).toString());
		JLabUv.setText(new StringBuffer("Uv = ").append(Util.aff_d(Uv, 2)).toString());
		JLabAl.setText(new StringBuffer("Al = ").append(Util.aff_d(Al, 2)).toString());
		JLabAlv.setText(new StringBuffer("Alv = ").append(Util.aff_d(Alv, 2)).toString());
		JLabAv.setText(new StringBuffer("Av = ").append(Util.aff_d(Av, 2)).toString());

		//feuille de design;
		if (changesA) ADesign_value.setText(Util.aff_d(A, 5));
		if (debug) System.out.println("");
		if (debug) System.out.println(new StringBuffer("échangeur ").append(hXname).toString());
		if (debug) System.out.println(new StringBuffer("Ul : ").append(Ul).append("  Ulv : ").append(Ulv).append("  Uv : ").append(Uv).toString());
		if (debug) System.out.println(new StringBuffer("Al : ").append(Al).append("  Alv : ").append(Alv).append("  Av : ").append(Av).toString());
		if (debug) System.out.println("");

	}






	/**
	 * Calculates the pressure drops of both streams
	 * *@param calcNusselt passed to the pressure drop calculation of each stream
	 */
	public void calcPressureDrops(boolean calcNusselt)
	{
		techc.calcPressureDrop(calcNusselt);
		techf.calcPressureDrop(calcNusselt);
	}

	/**
	 * calculate U for a whole heat exchanger
	 */
	public void calcHx(){
		if ((techc.mu*techf.mu*techc.lambda*techf.lambda) != 0.0)
		{
			// Each film resistance Dh/(λ·Nu) equals 1/h. Unlike get_U, no fin factor is applied.
			U = 1/(Util.lit_d(techc.Dh_value.getText())/techc.lambda/techc.Nu + Util.lit_d(techf.Dh_value.getText())/techf.lambda/techf.Nu + Util.lit_d(eLambda_value.getText())) ;
			U_value.setText(Util.aff_d(U));
			// UA is updated only for a non-zero area. Otherwise the previous UA is kept.
			if (Util.lit_d(A_value.getText()) != 0.0)
			{
				UA = U*Util.lit_d(A_value.getText())/1000.;
			}
			else
			{
				String s = "Watch out!: the heat exchanger area equals 0.";
				JOptionPane.showMessageDialog(tde, s);
			}
		}
	}

	public void Calculate(){
		UA1_value.setText(Util.aff_d(0.));
		UA2_value.setText(Util.aff_d(0.));
		calcNUsselt();
		calcHx();
	}

	public double f_dicho(double T, double p, String fonct) {

		//on définit ici la fonction à annuler
		if (fonct.equals("cas1"))	{
			// Residual whose zero makes the total UA equal the sum of the two parts. Both case
			// names give the same residual, and any other name gives 0.
			return UA-UA1-UA2;}
		else if (fonct.equals("cas2"))
		{
			return UA-UA1-UA2;
		}
		return 0. ;
	}



	public void readCaract(String ligne_data){
		String value = Util.extr_value2(ligne_data, "3steps");
		if (value != null)
			isThreeStep = Util.lit_b(value);
		value = Util.extr_value2(ligne_data, "ADesign_value");
		if (value != null)
			ADesign_value.setText(value);

		readSpecificParams(ligne_data);

		techc.readCaract(Util.extr_value4(ligne_data, "confHot"));
		techf.readCaract(Util.extr_value4(ligne_data, "confCold"));
	}

	/**
	 * Expects the three lines written by saveCompParameters, in order: this exchanger, hot stream,
	 * cold stream. Fewer lines make nextToken throw NoSuchElementException.
	 */
	public void readCompParameters(String ligne_data) {
		StringTokenizer st = new StringTokenizer(ligne_data, "\n");

		String ligne = st.nextToken();
		String value = Util.extr_value(ligne, "ADesign_value");
		if (value != null)
			this.ADesign_value.setText(value);
		value = Util.extr_value(ligne, "eLambda");
		if (value != null)
			this.eLambda_value.setText(value);
		value = Util.extr_value(ligne, "qlv");
		if (value != null)
			this.qlv = Util.lit_d(value);

		ligne = st.nextToken();
		this.techc.readCompParameters(ligne);

		ligne = st.nextToken();
		this.techf.readCompParameters(ligne);

	}

			public void setNutCorrel(String correlationName)
	{

	}

	/**
	*set the pressure drop correlation used in the heat exchanger, to be modified by the heatex type
	* by default, do nothing
	*@param correlationName correlation name
	*/
	public void setPdcCorrel(String correlationName)
	{

	}

	public String saveSpecificParams(){
		return "";
	}

	public void readSpecificParams(String ligne_data)
	{

	}


	public String saveCaract(){
    String h;
		h=new StringBuffer("3steps=").append(Util.aff_b(isThreeStep)).append(":").
			append("ADesign_value=").append(ADesign_value.getText()).append(":").
			append("@confHot=").append(techc.saveCaract()).append(":").
			append("@confCold=").append(techf.saveCaract()).append(":").toString();
		return h;
	}

	/**
	 * The subclass text from saveSpecificParams lands directly after the qlv value on the first
	 * line. It must bring its own tab separator to be read back.
	 */
	public String saveCompParameters() {
		String h = new StringBuffer("ADesign_value=").append(ADesign_value.getText()).
		append("\teLambda=").append(eLambda_value.getText()).
		append("\tqlv=").append(qlv).append(saveSpecificParams()).append("\n").
		append(techc.saveCompParameters()).append("\n").
		append(techf.saveCompParameters()).append("\n").
		toString();
	return h;
	}
}
