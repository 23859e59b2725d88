/*
 * Models one fluid side of an exchanger: a Swing panel collects free flow area, hydraulic
 * diameter, length, surface factor, fin effectiveness and a singular loss coefficient, and a combo
 * lists the flow configuration classes supplied by the project. Choosing a combo entry builds that
 * FlowConfig by reflection and stores it in fc. Heat transfer runs through calcNusselt:
 * initLambdaMu reads properties from corps, calcG, calcPr and calcRe follow, then fc.calcNu gives
 * Nu and calcH turns it into h. calcPressureDrop adds a singular loss to fc.calcDP and expects Re
 * to be current already. Two text formats, colon-separated and tab-separated, are read and
 * written, and fc reads and writes its own keys after the shared ones.
 */
package cyveVia;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.reflect.Constructor;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import rg.thopt.Projet;

public class TechnoExch extends ExtTechnoDesign {
	/**
	 * Two-phase flag; only calcNusselt sets it, from its last argument.
	 */
	boolean diph;

	TechnoHx tHx;

	/**
	 * The other side of the same tHx; only setOtherTechnoExch sets it.
	 */
	TechnoExch otherTe;

	TechnoTC tTc;

	/**
	 * Current flow configuration: an IntTubeConfig at first, then replaced each time loadConfig
	 * builds a new class.
	 */
	public FlowConfig fc;

	SettingsFrame sf;

	/**
	 * Configuration codes in combo order; listeDescr, flowConfigList and listeClasses use the same
	 * index, which saveCaract relies on to map the selected index to a code.
	 */
	String[] listeConf;

	String exchangeName;

	String[] listeDescr;

	String[] flowConfigList;

	Class[] listeClasses;

	/**
	 * Mean of the upstream and downstream temperatures, set by calcNUsselt.
	 */
	double T;

	/**
	 * Thermal conductivity, taken from res[1] of getTransportProperties; mu comes from res[0].
	 */
	double lambda;

	double mu;

	/**
	 * Only updated when getTransportProperties returns three values.
	 */
	double sigma;

	/**
	 * The *_l fields are written when quality x is 0 and the *_g fields for any other x, so each
	 * keeps the last value computed for its phase.
	 */
	public double mu_l;

	public double mu_g;

	public double ro_l;

	public double ro_g;

	/**
	 * Result of the last getFluidLoad call.
	 */
	public double fluidLoad;

	double Pr;

	double Re;

	double Nu;

	/**
	 * Mass flux, flow divided by free flow area.
	 */
	double G;

	double dP;

	double h;

	/**
	 * Enthalpy slope per kelvin from a finite difference in initLambdaMu; calcPr() uses it when
	 * both end temperatures are equal.
	 */
	double Cpx;

	double Tce;

	double Tci;

	double Tcs;

	double corpsfX;

	/**
	 * Each element is an Object[] holding the class at index 0, its code at 1 and its description
	 * at 2.
	 */
	Vector vFlowConfigClasses;

	public TechnoExch() {

	}

	/**
	 * tHx is stored only after the delegated constructor has run setupPanel and setupListeConf, so
	 * neither of them can use it.
	 */
	public TechnoExch(Projet proj, TechnoHx tHx, String exchangeName,
			PointThopt amont, PointThopt aval) {
		this(proj, exchangeName, amont, aval);
		this.tHx = tHx;
	}

	public TechnoExch(Projet proj, TechnoTC tTc, String exchangeName,
			PointThopt amont, PointThopt aval) {
		this(proj, exchangeName, amont, aval);
		this.tTc = tTc;
	}

	/**
	 * exchangeName is taken from the inherited componentName after super runs, not from the
	 * argument.
	 */
	public TechnoExch(Projet proj, String exchangeName, PointThopt amont,
			PointThopt aval) {

		super(proj, exchangeName, amont, aval);
		this.exchangeName = componentName;
		setupPanel();
		setupListeConf();
	}

	public TechnoExch(Projet proj, TechnoHx tHx, String exchangeName) {
		this(proj, exchangeName);
		this.tHx = tHx;
	}

	public TechnoExch(Projet proj, TechnoTC tTc, String exchangeName) {
		this(proj, exchangeName);
		this.tTc = tTc;
	}

	public TechnoExch(Projet proj, String exchangeName) {
		super(proj, exchangeName);
		this.exchangeName = componentName;
		setupPanel();
		setupListeConf();
	}

	/**
	 * Absolute layout: every widget gets fixed pixel bounds, with labels in the x 0–144 column and
	 * their fields just to their right.
	 */
	void setupPanel() {

		this.JPanel1.setLayout(null);
		this.JPanel1.setBackground(new Color(238, 238, 238));
		this.JPanel1.setBounds(0, 48, 804, 144);
		this.JLabel7.setText("free flow area");
		this.JPanel1.add(JLabel7);
		this.JLabel7.setBounds(0, 100, 144, 24);
		this.Ac_value.setText("1");
		this.Ac_value.setSelectionColor(new Color(204, 204, 255));
		this.Ac_value.setSelectedTextColor(Color.black);
		this.Ac_value.setCaretColor(Color.black);
		this.Ac_value.setDisabledTextColor(new Color(153, 153, 153));
		this.JPanel1.add(Ac_value);
		this.Ac_value.setBounds(144, 100, 104, 24);
		this.JLabel1.setText("hydr. diameter");
		this.JPanel1.add(JLabel1);
		this.JLabel1.setBounds(0, 124, 144, 24);
		this.Dh_value.setText("0.01");
		this.Dh_value.setSelectionColor(new Color(204, 204, 255));
		this.Dh_value.setSelectedTextColor(Color.black);
		this.Dh_value.setCaretColor(Color.black);
		this.Dh_value.setDisabledTextColor(new Color(153, 153, 153));
		this.JPanel1.add(Dh_value);
		this.Dh_value.setBounds(144, 124, 104, 24);
		this.JLabel13.setText("length");
		this.JPanel1.add(JLabel13);
		this.JLabel13.setBounds(0, 148, 144, 24);
		this.L_value.setText("1");
		this.L_value.setSelectionColor(new Color(204, 204, 255));
		this.L_value.setSelectedTextColor(Color.black);
		this.L_value.setCaretColor(Color.black);
		this.L_value.setDisabledTextColor(new Color(153, 153, 153));
		this.JPanel1.add(L_value);
		this.L_value.setBounds(144, 148, 104, 24);
		this.JLabel17.setText("surface factor");
		this.JPanel1.add(JLabel17);
		this.JLabel17.setBounds(0, 172, 144, 24);
		this.FA_value.setText("1");
		this.FA_value.setSelectionColor(new Color(204, 204, 255));
		this.FA_value.setSelectedTextColor(Color.black);
		this.FA_value.setCaretColor(Color.black);
		this.FA_value.setDisabledTextColor(new Color(153, 153, 153));
		this.JPanel1.add(FA_value);
		this.FA_value.setBounds(144, 172, 104, 24);
		this.JLabMorisot.setText("fin effectiveness");
		this.JPanel1.add(JLabMorisot);
		this.JLabMorisot.setBounds(0, 196, 144, 24);
		this.etaF_value.setText("1");
		this.etaF_value.setSelectionColor(new Color(204, 204, 255));
		this.etaF_value.setSelectedTextColor(Color.black);
		this.etaF_value.setCaretColor(Color.black);
		this.etaF_value.setDisabledTextColor(new Color(153, 153, 153));
		this.JPanel1.add(etaF_value);
		this.etaF_value.setBounds(144, 196, 104, 24);
		this.JPanel1.add(JComboConfig);
		this.JComboConfig.setBounds(252, 100, 436, 28);

		// The checkbox is set up here but not added to JPanel1; readCaract and readCompParameters
		// set its state and the save methods write it.
		this.JCheckPresAvalSet.setText("downstream pressure set");
		this.JCheckPresAvalSet.setActionCommand("downstream pressure set");
		this.JCheckPresAvalSet.setBounds(452, 148, 192, 24);

		this.JLabel9.setText("Total press. drop");
		this.JPanel1.add(JLabel9);
		this.JLabel9.setBounds(272, 172, 102, 24);
		this.dP_value.setText("0");
		this.dP_value.setSelectionColor(new java.awt.Color(204, 204, 255));
		this.dP_value.setSelectedTextColor(java.awt.Color.black);
		this.dP_value.setCaretColor(java.awt.Color.black);
		this.dP_value.setDisabledTextColor(new java.awt.Color(153, 153, 153));
		this.dP_value.setEditable(false);
		this.JPanel1.add(dP_value);
		this.dP_value.setBounds(374, 172, 94, 24);
		this.JLabel10.setText("Sing. press. drop");
		this.JPanel1.add(JLabel10);
		this.JLabel10.setBounds(482, 172, 120, 24);
		this.dP_Sing_value.setText("0");
		this.dP_Sing_value.setSelectionColor(new java.awt.Color(204, 204, 255));
		this.dP_Sing_value.setSelectedTextColor(java.awt.Color.black);
		this.dP_Sing_value.setCaretColor(java.awt.Color.black);
		this.dP_Sing_value.setDisabledTextColor(new java.awt.Color(153, 153,
				153));
		this.dP_Sing_value.setEditable(false);
		this.JPanel1.add(dP_Sing_value);
		this.dP_Sing_value.setBounds(630, 172, 58, 24);

		this.JPanel1.add(messLabel);
		this.messLabel.setForeground(Color.red);
		this.messLabel.setBounds(0, 220, 504, 24);

		this.JLabel3.setText("friction factor");
		this.JPanel1.add(this.JLabel3);
		this.frictionFactor_value.setText("0.02");
		this.frictionFactor_value.setSelectionColor(new java.awt.Color(204,
				204, 255));
		this.frictionFactor_value.setSelectedTextColor(java.awt.Color.black);
		this.frictionFactor_value.setCaretColor(java.awt.Color.black);
		this.frictionFactor_value.setDisabledTextColor(new java.awt.Color(153,
				153, 153));
		this.frictionFactor_value.setEditable(false);
		this.JPanel1.add(frictionFactor_value);
		this.frictionFactor_value.setBounds(374, 196, 94, 24);
		this.JLabel3.setBounds(272, 196, 102, 24);

		this.displayLabel.setText("?");
		this.JPanel1.add(this.displayLabel);
		this.displayLabel.setBounds(252, 148, 132, 24);
		this.display_value.setText("1");
		this.display_value.setSelectionColor(new java.awt.Color(204, 204, 255));
		this.display_value.setSelectedTextColor(java.awt.Color.black);
		this.display_value.setCaretColor(java.awt.Color.black);
		this.display_value.setDisabledTextColor(new java.awt.Color(153, 153,
				153));
		this.JPanel1.add(display_value);
		this.display_value.setBounds(384, 148, 48, 24);
		this.bSettings.setText("correlation settings");
		this.bSettings.setActionCommand("a..");
		this.JPanel1.add(bSettings);
		this.bSettings.setBounds(252, 130, 148, 20);
		this.JLabel2.setText("Sing. \u0394P loss coeff. K");
		this.JPanel1.add(this.JLabel2);
		this.JLabel2.setBounds(482, 148, 162, 24);
		this.dPSingKcoeff_value.setText("0");
		this.JPanel1.add(dPSingKcoeff_value);
		this.dPSingKcoeff_value.setBounds(630, 148, 58, 24);

		// SYMBOLES
		this.JLabCompName.setBounds(0, 0, 0, 0);

		// Wiring: a combo change reaches loadConfig, a double click on dP_value toggles its
		// editability, and the settings button opens the SettingsFrame.
		SymItem lSymItem = new SymItem();
		this.JComboConfig.addItemListener(lSymItem);
		SymMouse aSymMouse = new SymMouse(this);
		this.dP_value.addMouseListener(aSymMouse);
		SymAction lSymAction = new SymAction();
		this.bSettings.addActionListener(lSymAction);
		this.JLabCompName.setText("name");
		this.JLabCompName.setBounds(432, 36, 228, 24);
		// display_value and displayLabel are set up above and then taken off the panel, so they
		// are not shown.
		this.JPanel1.remove(display_value);
		this.JPanel1.remove(displayLabel);
	}

	void setupListeConf() { // FlowConfigs
		this.JLabCompName.setText(exchangeName);
		// fc and sf must exist before setSelectedIndex(0) below fires the item listener, because
		// loadConfig calls sf.setFlowConfig.
		fc = new IntTubeConfig(this);
		sf = new SettingsFrame(this);
		// on recupere la liste des configurations
		vFlowConfigClasses = proj.getFlowConfigClasses();
		listeConf = new String[vFlowConfigClasses.size()];
		flowConfigList = new String[vFlowConfigClasses.size()];
		String item;
		String[] listeItems = new String[vFlowConfigClasses.size()];
		listeClasses = new Class[vFlowConfigClasses.size()];
		listeDescr = new String[vFlowConfigClasses.size()];

		// Builds "code | description" labels, for example a code "tube" with description "inside
		// tubes" gives "tube | inside tubes".
		for (int i = 0; i < vFlowConfigClasses.size(); i++) {
			Object[] obj = new Object[2];
			obj = (Object[]) vFlowConfigClasses.elementAt(i);
			item = (String) obj[1] + " | " + (String) obj[2];
			listeItems[i] = item;
		}
		// Util.trie gets the labels, and its result sets the order of the combo and of every
		// parallel array.
		flowConfigList = Util.trie(listeItems);
		// Matches each returned label back to its source entry so listeConf, listeDescr and
		// listeClasses line up with the combo; break keeps the first entry when two entries give
		// the same label.
		for (int i = 0; i < flowConfigList.length; i++) {
			for (int j = 0; j < vFlowConfigClasses.size(); j++) {
				Object[] obj = new Object[2];
				obj = (Object[]) vFlowConfigClasses.elementAt(j);
				item = (String) obj[1] + " | " + (String) obj[2];
				if (item.equals(flowConfigList[i])) {
					listeConf[i] = (String) obj[1];
					listeDescr[i] = (String) obj[2];
					listeClasses[i] = (Class) obj[0];
					this.JComboConfig.addItem(item);
					break;
				}
			}
		}
		// Fires the item listener, so the first listed class replaces the default IntTubeConfig;
		// with no classes the combo is empty and this call throws IllegalArgumentException.
		this.JComboConfig.setSelectedIndex(0);
	}

	/**
	 * Needs tHx to be non-null; if this object is neither techc nor techf, otherTe keeps its
	 * previous value.
	 */
	public void setOtherTechnoExch() {
		if (tHx.techc == this)
			otherTe = tHx.techf;
		if (tHx.techf == this)
			otherTe = tHx.techc;
	}

	public String getType() {
		return "TechnoExch";
	}

	public String getCompType() {
		return "TechnoExch";
	}

	public String getClassName() {
		return "TechnoExch";
	}

	JLabel JLabel7 = new JLabel();

	public JTextField Ac_value = new JTextField();

	JLabel JLabel1 = new JLabel();

	public JTextField Dh_value = new JTextField();

	JLabel JLabel13 = new JLabel();

	public JTextField L_value = new JTextField();

	JLabel JLabel17 = new JLabel();

	public JTextField FA_value = new JTextField();

	JLabel JLabMorisot = new JLabel();

	public JTextField etaF_value = new JTextField();

	JComboBox JComboConfig = new JComboBox();

	JCheckBox JCheckPresAvalSet = new JCheckBox();

	JLabel JLabel9 = new JLabel();

	public JTextField dP_value = new JTextField();

	JLabel JLabel2 = new JLabel();

	public JTextField dPSingKcoeff_value = new JTextField();

	JLabel messLabel = new JLabel();

	public JTextField frictionFactor_value = new JTextField();

	JLabel JLabel3 = new JLabel();

	JLabel displayLabel = new JLabel();

	JTextField display_value = new JTextField();

	JButton bSettings = new JButton();

	JLabel JLabCompName = new JLabel();

	public JTextField dP_Sing_value = new JTextField();

	JLabel JLabel10 = new JLabel();

	public double getMeanDensity() {
		return fc.ro_m;
	}

	/**
	 * mass fluid load in tubes (kg)
	 */
	public double getFluidLoad() {
		// Volume is length times free flow area; for example L=1 and Ac=1 give vol=1.
		double Ac = Util.lit_d(Ac_value.getText());
		double L = Util.lit_d(L_value.getText());
		double vol = L * Ac;
		double Vl = aval.V;
		double Vv = amont.V;
		// Makes Vl the smaller of the two end specific volumes and Vv the larger, whichever end
		// each belongs to.
		if (Vl > Vv) {
			Vl = amont.V;
			Vv = aval.V;
		}
		double Av = 0;
		double Alv = 0;
		double Al = 0;
		if (tHx != null) {
			Av = tHx.getAv();
			Alv = tHx.getAlv();
			Al = tHx.getAl();
		} else if (tTc != null) {
			Av = tTc.getAv();
			Alv = tTc.getAlv();
			Al = tTc.getAl();
		}

		// A zero sum means there is no tHx or tTc, or all zone areas are zero.
		double test = Av * Av + Alv * Alv + Al * Al;

		if (test == 0) {
			// Averages the two end densities; for example vol=1, Vl=0.001 and Vv=0.1 give
			// (1000+10)/2 = 505.
			fluidLoad = (vol * ((1 / Vl) + (1 / Vv)) / 2);
		} else {
			// Splits the volume by area fraction: the liquid zone uses 1/Vl, the two-phase zone
			// uses fc.ro_m and the vapour zone uses 1/Vv; with Al=Av=Alv=1, vol=3, Vl=0.001,
			// Vv=0.1 and ro_m=200 the result is 1000+200+10 = 1210.
			double ro_m = getMeanDensity();
			double ml = vol * (Al) / (Al + Av + Alv) / Vl;
			double mlv = vol * (Alv) / (Al + Av + Alv) * ro_m;
			double mv = vol * (Av) / (Al + Av + Alv) / Vv;
			fluidLoad = ml + mlv + mv;
		}
		return fluidLoad;
	}

	public void calcG() {
		// A free flow area of zero gives an infinite G.
		G = getFlow() / Util.lit_d(Ac_value.getText());
	}

	public double getG() {
		return G;
	}

	public double getRe() {
		return Re;
	}

	public void calcRe() {
		// Re = G·Dh/mu; for example G=100, Dh=0.01 and mu=0.001 give Re=1000.
		Re = G / mu * Util.lit_d(Dh_value.getText());
	}

	public void calcPr(double Cp) {
		// Cp is multiplied by 1000 before being combined with mu and lambda; for example Cp=4.18,
		// mu=0.001 and lambda=0.6 give Pr ≈ 6.97.
		Pr = 1000 * Cp * mu / lambda;
	}

	public double getPrCpx() {
		// Overwrites Pr with the Cpx-based value, so a call through getPr replaces any Pr set by
		// calcPr.
		Pr = 1000 * Cpx * mu / lambda;
		return Pr;
	}

	public double getPr() {
		return getPrCpx();
	}

	public void calcPr() {
		double Cp = 0;
		// Three cases: different temperatures with equal quality use the enthalpy slope (for
		// example ΔH=42 over ΔT=10 gives Cp=4.2); different temperatures with different quality
		// leave Cp at 0, so Pr is 0; equal temperatures use Cpx.
		if (amont.T != aval.T) {
			if (amont.X == aval.X) { // Cp
				Cp = Math.abs((amont.H - aval.H) / (amont.T - aval.T));
			}
		} else { // Cpx
			Cp = Cpx;
		}
		calcPr(Cp);
	}

	public double getH() {
		return h;
	}

	public void calcH() {
		// h = lambda·Nu/Dh; for example lambda=0.6, Nu=100 and Dh=0.01 give h=6000.
		h = lambda * Nu / Util.lit_d(Dh_value.getText());
	}

	public void initLambdaMu(double T, double P, double x) {
		corps.lecorps.getSatPressure(T, x);
		corps.lecorps.CalcPropCorps(T, P, x);
		corps.getSubstProperties();
		double h = corps.H;
		// For x=0 the enthalpy drop over 0.1 K is multiplied by 10 to give a per-kelvin slope;
		// otherwise a forward step of 1 K is used.
		if (x == 0) { // valeur de Cpx pour T-0.1K :
			corps.lecorps.CalcPropCorps(T - 0.1, P, x);
			corps.getSubstProperties();
			Cpx = 10 * (h - corps.H);
			ro_l = 1 / corps.V;
		} else {
			corps.lecorps.CalcPropCorps(T + 1, P, x);
			corps.getSubstProperties();
			Cpx = corps.H - h;
			ro_g = 1 / corps.V;
		}
		double t = T - 273.15;

		// Recomputes the state at T, because the Cpx step left corps at a shifted temperature; V,
		// M and the density below must come from T itself.
		corps.lecorps.CalcPropCorps(T, P, x);
		corps.getSubstProperties();
		double rho = 1 / corps.V / corps.M;
		double ro_v;
		Vector vProp = corps.lecorps.getSubstProperties();
		Double f = (Double) vProp.elementAt(3);
		double v = f.doubleValue();
		ro_v = 1 / v / (corps.M);

		double[] res;
		// rho is 1/V/M, passed with T to get mu, lambda and sometimes sigma.
		res = corps.lecorps.getTransportProperties(T, rho);

		mu = res[0];
		lambda = res[1];
		if (res.length == 3) {
			sigma = res[2];
		}

		// Overwrites the ro_l or ro_g set above at the shifted temperature with the density at T
		// itself.
		if (x == 0) {
			mu_l = mu;
			ro_l = 1 / corps.V;
		} else {
			mu_g = mu;
			ro_g = 1 / corps.V;
		}
	}

	public double getPressureDrop() {
		return dP;
	}

	public void calcNUsselt() {
		// Uses the mean temperature and the upstream pressure and quality; Cp stays 0 when both
		// end temperatures are equal, so in that case Pr is 0, not Cpx-based.
		T = (amont.T + aval.T) / 2;
		double xc = amont.X;
		double Cp = 0;
		if (amont.T != aval.T)
			Cp = Math.abs((amont.H - aval.H) / (amont.T - aval.T));
		calcNusselt(T, amont.P, xc, Cp, true, false);
	}

	public void calcNusselt(double T, double P, double x, double Cp,
			boolean calcDP, boolean diph) {
		this.diph = diph;

		// Order matters: properties first, then G before Re because Re uses G, and Pr and Re are
		// set before fc.calcNu runs.
		initLambdaMu(T, P, x);
		// A zero mu or lambda would divide by zero in Pr or Re, so a dialog is shown instead and
		// Nu and h keep their previous values.
		if (mu * lambda != 0) {
			calcG();
			calcPr(Cp);
			calcRe();
			Nu = fc.calcNu(P);
			calcH();
		} else {
			String message = "The conductivity, the viscosity or the surface tension is zero for fluid: "
					+ corps.name;
			message += "\nYou should check the corresponding external class";
			JFrame frame = new JFrame();
			JOptionPane.showMessageDialog(frame, message);
			frame.dispose();
		}
	}

	public void makeDesign() {
		calcNUsselt();

		if (mu * lambda != 0) {
			double fin_c;
			double Nuc;
			double h;

			fin_c = Util.lit_d(FA_value.getText())
					* Util.lit_d(etaF_value.getText());
			Nuc = Nu;
			h = lambda * Nu * fin_c / Util.lit_d(Dh_value.getText());
		}
		// false because calcNUsselt has just run above, so Re is already current.
		calcPressureDrop(false);
	}

	/**
	 * CALCULATES NU AND DP
	 */
	public void calcPressureDrop(boolean calcNusselt) {
		if (calcNusselt) {
			calcNUsselt(); // Nusselt + Re
		}
		// fc.calcDP uses the Re from the last Nusselt calculation; calling this with false before
		// any such calculation uses stale or zero values.
		dP = fc.calcDP(); // Re has been calculated by calcNUsselt

		double dPSing;
		// Combines the two end specific volumes as 1/(1/Va + 1/Vb); for example 0.001 at each end
		// gives 0.0005.
		double vl = 1 / (1 / amont.V + 1 / aval.V);
		double flow = getFlow();
		
		double Ac = Util.lit_d(Ac_value.getText()) ;
								
		// dPSing = K·vl/2·flow²/Ac²/1e5; for example K=1, vl=0.0005, flow=1 and Ac=0.01 give 2.5
		// divided by 1e5, which is 2.5e-5.
		dPSing = Util.lit_d(dPSingKcoeff_value.getText()) * vl / 2 * flow * flow / Ac / Ac / 1e5;

		System.out.println("\t" + "Re" + "\t" + getRe() + "\t" + "mu" + "\t" + mu + "\t" + "dP" + "\t" + dP + "\t" + "dPSing" + "\t"
				+ dPSing);
		// The total shown in dP_value includes the singular part; both fields are formatted to 6
		// digits.
		dP += dPSing;

		dP_Sing_value.setText(Util.aff_d(dPSing, 6));
		dP_value.setText(Util.aff_d(dP, 6));
	}

	public void readCaract(String ligne_data) {
		String val;
		// Reads the colon-separated format written by saveCaract and finds the first entry whose
		// code equals the stored type.
		val = Util.extr_value2(ligne_data, "type");
		int l = -1;
		String item = "";
		String item2 = "";
		for (int i = 0; i < vFlowConfigClasses.size(); i++) {
			Object[] obj = new Object[2];
			obj = (Object[]) vFlowConfigClasses.elementAt(i);
			item2 = (String) obj[1];
			item = (String) obj[1] + " | " + (String) obj[2];
			if (item2.equals(val)) {
				l = i;
				break;
			}
		}
		// For an index above 0 the item listener loads the class. Index 0 may already be selected,
		// and a combo fires no event when the selection does not change, so selecting 1 and then 0
		// forces a reload; this needs at least two entries. An unknown code only shows a warning
		// and keeps the current fc.
		if (l > 0) {
			this.JComboConfig.setSelectedItem(item);
		} else if (l == 0) {
			this.JComboConfig.setSelectedIndex(1);
			this.JComboConfig.setSelectedIndex(0);
		} else {
			String message = "Watch out: there is no flow configuration class for code: " + val;
			message += "\nYou should check the corresponding external class";
			JOptionPane.showMessageDialog(new JFrame(), message);
		}

		this.Ac_value.setText(Util.extr_value2(ligne_data, "free_flow"));
		this.Dh_value.setText(Util.extr_value2(ligne_data, "Dh"));
		this.L_value.setText(Util.extr_value2(ligne_data, "length"));
		this.FA_value.setText(Util.extr_value2(ligne_data, "surf_fact"));
		this.etaF_value.setText(Util.extr_value2(ligne_data, "fin"));
		// Files without DPArea put the free flow area text into frictionFactor_value.
		val = Util.extr_value2(ligne_data, "DPArea");
		if (val != null) {
			frictionFactor_value.setText(val);
		} else {
			frictionFactor_value.setText(Ac_value.getText());
		}

		// Runs after the configuration is loaded, so the new fc reads its own keys.
		this.fc.readCaract(ligne_data);

		String presaval = Util
				.extr_value2(ligne_data, "pres_aval");
		if (presaval != null) {
			JCheckPresAvalSet.setSelected(Util.lit_b(presaval));
		}
	}

	public void readCompParameters(String ligne_data) {
		String val;
		// Same as readCaract but for the tab-separated format of saveCompParameters, and it also
		// reads dPSing.
		val = Util.extr_value(ligne_data, "type");
		int l = -1;
		String item = "";
		String item2 = "";
		for (int i = 0; i < vFlowConfigClasses.size(); i++) {
			Object[] obj = new Object[2];
			obj = (Object[]) vFlowConfigClasses.elementAt(i);
			item2 = (String) obj[1];
			item = (String) obj[1] + " | " + (String) obj[2];
			if (item2.equals(val)) {
				l = i;
				break;
			}
		}
		if (l > 0) {
			this.JComboConfig.setSelectedItem(item);
			// The explicit load makes sure a fresh fc is built even when the item was already
			// selected and the listener did not fire.
			loadConfig(item);
		} else if (l == 0) {
			this.JComboConfig.setSelectedIndex(1);
			this.JComboConfig.setSelectedIndex(0);
		} else {
			String message = "Watch out: there is no flow configuration class for code: " + val;
			message += "\nYou should check the corresponding external class";
			JOptionPane.showMessageDialog(new JFrame(), message);

		}

		this.Ac_value.setText(Util.extr_value(ligne_data, "free_flow"));
		this.Dh_value.setText(Util.extr_value(ligne_data, "Dh"));
		this.L_value.setText(Util.extr_value(ligne_data, "length"));
		this.FA_value.setText(Util.extr_value(ligne_data, "surf_fact"));
		this.etaF_value.setText(Util.extr_value(ligne_data, "fin"));
		val = Util.extr_value(ligne_data, "DPArea");
		if (val != null) { // test en compatibilite ascendante
			this.frictionFactor_value.setText(val);
		} else {
			frictionFactor_value.setText(Ac_value.getText());
		}

		this.fc.readCompParameters(ligne_data);

		String presaval = Util
				.extr_value(ligne_data, "pres_aval");
		if (presaval != null) {
			JCheckPresAvalSet.setSelected(Util.lit_b(presaval));
		}

		// If dPSing is absent, the current coefficient is kept.
		val = Util
				.extr_value(ligne_data, "dPSing");
		if (val != null) {
			this.dPSingKcoeff_value.setText(val);
		}

	}

	public String saveCaract() {
		String h = "";
		// The combo index maps to a code through listeConf, which setupListeConf keeps in combo
		// order; this format does not store dPSing.
		int j = this.JComboConfig.getSelectedIndex();
		String type = listeConf[j];
		h += "type=" + type + ":" + "free_flow=" + Ac_value.getText() + ":"
				+ "Dh=" + Dh_value.getText() + ":" + "length="
				+ L_value.getText() + ":" + "surf_fact=" + FA_value.getText()
				+ ":" + "fin=" + etaF_value.getText() + ":" + "pres_aval="
				+ Util.aff_b(JCheckPresAvalSet.isSelected()) + ":" + "DPArea="
				+ frictionFactor_value.getText() + ":";

		h += fc.saveCaract();
		return h;
	}

	public String saveCompParameters() {
		String h = "";
		int j = this.JComboConfig.getSelectedIndex();
		String type = listeConf[j];
		// Tab-separated and includes dPSing, which readCompParameters reads back.
		h += "type=" + type + "\t" + "free_flow=" + Ac_value.getText() + "\t"
				+ "Dh=" + Dh_value.getText() + "\t" + "length=" + L_value.getText() + "\t" + "surf_fact="
				+ FA_value.getText() + "\t" + "fin=" + etaF_value.getText() + "\t" + "pres_aval="
				+ Util.aff_b(JCheckPresAvalSet.isSelected()) + "\t" + "DPArea="
				+ frictionFactor_value.getText() + "\t" + "dPSing=" + dPSingKcoeff_value.getText() + "\t";

		h += fc.saveCompParameters();
		return h;
	}

	class SymItem implements ItemListener {
		/**
		 * A combo fires both a deselect and a select event for one change, and each one reaches
		 * the handler below, which reads the current selection.
		 */
		public void itemStateChanged(ItemEvent event) {
			Object object = event.getSource();
			if (object == JComboConfig)
				JComboConfig_itemStateChanged(event);
		}
	}

	void JComboConfig_itemStateChanged(ItemEvent event) {
		String item = (String) this.JComboConfig.getSelectedItem();
		if (!item.equals("")) {
			loadConfig(item);
		}

	}

	/**
	 * Finds the label in flowConfigList and builds its class with the no-argument constructor; it
	 * then binds the new object, sets its parameters and passes it to the settings frame. If an
	 * exception is thrown, a dialog is shown and the stack trace printed; fc is already replaced
	 * if the failure comes after instantiation. A null class changes nothing.
	 */
	public void loadConfig(String item) {
		String nom, descr, item2;
		Class c;
		for (int i = 0; i < listeConf.length; i++) {
			nom = listeConf[i];
			descr = listeDescr[i];
			item2 = flowConfigList[i];
			if (item.equals(item2)) {
				try {
					c = listeClasses[i];
					if (c != null) {
						Constructor ct = c.getConstructor(null);
						fc = (FlowConfig) ct.newInstance(null);
						fc.setTechnoExch(this);
						fc.setParameterValues();
						sf.setFlowConfig(fc);
						sf.loadSettings();
						sf.correlLabel.setText(descr);
					}
				} catch (Exception e) {
					String message = "Watch out: Thermoptim could not load external component: " + nom;
					message += "\nYou should check the corresponding external class";
					JOptionPane.showMessageDialog(new JFrame(), message);
					e.printStackTrace();
				}
				break;
			}
		}
	}

	/**
	 * Same steps as loadConfig, but selects by array index with no search and no bounds check.
	 */
	public void loadConfig_(int i) {
		String nom;
		nom = listeConf[i];
		String descr = listeDescr[i];
		Class c;
		try {
			c = listeClasses[i];
			if (c != null) {
				Constructor ct = c.getConstructor(null);
				fc = (FlowConfig) ct.newInstance(null);
				fc.setTechnoExch(this);
				fc.setParameterValues();
				sf.setFlowConfig(fc);
				sf.loadSettings();
				sf.correlLabel.setText(descr);
			}
		} catch (Exception e) {
			String message = "Watch out: Thermoptim could not load external component: " + nom;
			message += "\nYou should check the corresponding external class";
			JOptionPane.showMessageDialog(new JFrame(), message);
			e.printStackTrace();
		}
	}

	/**
	 * Static, so it holds its TechnoExch explicitly in owner.
	 */
	static class SymMouse extends MouseAdapter {
		final TechnoExch owner;

		SymMouse(TechnoExch aTechnoExch) {
			owner = aTechnoExch;
		}

		public void mouseClicked(MouseEvent event) {
			Object object = event.getSource();
			if (object == owner.dP_value)
				owner.dPValue_mouseClicked(event);
		}
	}

	void dPValue_mouseClicked(MouseEvent event) {
		Object object = event.getSource();
		int nb_click = event.getClickCount();
		// A double click toggles whether the computed total pressure drop can be typed over.
		if (nb_click >= 2) {
			boolean edit = dP_value.isEditable();
			dP_value.setEditable(!edit);
		}
	}

	class SymAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if (object == bSettings)
				;
			bSettings_actionPerformed(event);
		}
	}

	/**
	 * Creates the settings frame if needed and refreshes it with loadSettings before showing it.
	 */
	void bSettings_actionPerformed(ActionEvent event) {
		if (sf == null) {
			sf = new SettingsFrame(this);
		}
		sf.loadSettings();
		sf.setVisible(true);
	}

}
