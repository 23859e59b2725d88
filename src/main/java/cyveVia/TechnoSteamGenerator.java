package cyveVia;

import java.awt.Font;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import rg.thopt.Projet;

// conventions :
// canal froid : 		 Pfe  inlet Pfl nodeVap Pfv nodeSat Pfs outlet
// canal chaud : 			outlet Pcv nodeLiq Pcl nodeVap  Pc inlet

/**
 * <p>Title:TechnoSteamGenerator</p>
 * <p>Description: class for a simple steamGenerator </p>
 */


public class TechnoSteamGenerator extends TechnoEvaporator
{

final boolean UPDATE_T = true;
final boolean UPDATE_P = true;
final boolean UPDATE_X = true;

public TechnoSteamGenerator()
{
  super();
}

/**
 * The cold side substance comes from the cold inlet point. The default zone areas and the
 * correlation boxes are set up here.
 */
public TechnoSteamGenerator(Projet proj, String hXname, PointThopt amontHot,
												PointThopt avalHot, PointThopt amontCold, PointThopt avalCold)
{
  super(proj,hXname, amontHot, avalHot, amontCold, avalCold);

  // substance of the cold side taken from its inlet point
    corps = new CorpsThopt(proj,amontCold.nomCorps,amontCold.lecorps);
		
  // A must remain the sum of the zone areas, because the pressure drops are split by Al/A, Alv/A
  // and Av/A.
  Al   = 300;
  Alv  = 2100;
  Av   = 400;
  A = Al + Alv + Av;
	
	// number of iterations along the evaporator for integration
  JLabel6.setText("nb. iter.");
	JPanel1.add(JLabel6);
  JLabel6.setForeground(new java.awt.Color(102, 102, 153));
  JLabel6.setBounds(244, 52, 96, 24);
	// A_value serves here as the iteration count field, not an area.
	JPanel1.add(A_value);
  A_value.setBounds(340, 52, 104, 24);
	A_value.setText("6");

  JLabel11.setText("UA1");
  JLabel11.setBounds(244, 84, 96, 24);
  nutCorrelChoice.setBounds(244, 100, 168, 24);
  nutCorrelLabel.setText("NTU correlation");
  nutCorrelLabel.setBounds(244, 76, 200, 24);
  nutCorrelLabel.setFont(new Font("Dialog", Font.BOLD, 12));
  nutCorrelLabel.setForeground(new java.awt.Color(102, 102, 153));
	
  JPanel1.add(pdcCorrelChoice);
  pdcCorrelChoice.setBounds(244, 148, 168, 24);

	JPanel1.add(pdcCorrelLabel);
  pdcCorrelLabel.setText("Pressure drop correlation");
  pdcCorrelLabel.setBounds(244, 124, 200, 24);
  pdcCorrelLabel.setFont(new Font("Dialog", Font.BOLD, 12));
  pdcCorrelLabel.setForeground(new java.awt.Color(102, 102, 153)); 

	nutCorrelChoice.addItemListener(lSymItem);
  pdcCorrelChoice.addItemListener(lSymItem);

  // The initial names match the first entries added below, so the stored names and the box
  // selections agree before any change.
  nutCorrelationName = "Saitoh & al.";
  pdcCorrelationName = "Sun & Mishima";
	nutCorrelChoice.addItem("Saitoh & al.");
	nutCorrelChoice.addItem("Borishanskiy & al.");
	nutCorrelChoice.addItem("Shah");
	nutCorrelChoice.addItem("Kandlikar");
	nutCorrelChoice.addItem("Gungor Winterton");
	nutCorrelChoice.addItem("Kim & Mudawar");
  pdcCorrelChoice.addItem("Sun & Mishima");
  pdcCorrelChoice.addItem("Müller-Steinhagen & Heck");
  pdcCorrelChoice.addItem("Friedel");
  pdcCorrelChoice.addItem("Lockhart-Martinelli");

  type = getType();
}

SymItem lSymItem = new SymItem();
/**
 * Routes combo box changes to the handler of the box that fired, matched by identity.
 */
class SymItem implements java.awt.event.ItemListener
{
	public void itemStateChanged(java.awt.event.ItemEvent event)
	{
		Object object = event.getSource();
		if (object == nutCorrelChoice)
			nutCorrelChoice_itemStateChanged(event);
		else if (object == pdcCorrelChoice)
			pdcCorrelChoice_itemStateChanged(event);
	}
}

void nutCorrelChoice_itemStateChanged(java.awt.event.ItemEvent event)
{
	nutCorrelationName = (String) nutCorrelChoice.getSelectedItem();
}

void pdcCorrelChoice_itemStateChanged(java.awt.event.ItemEvent event)
{
	pdcCorrelationName = (String) pdcCorrelChoice.getSelectedItem();
}

JComboBox nutCorrelChoice = new javax.swing.JComboBox();
JComboBox pdcCorrelChoice = new javax.swing.JComboBox();
JLabel nutCorrelLabel = new javax.swing.JLabel();
JLabel pdcCorrelLabel = new javax.swing.JLabel();


public TechnoSteamGenerator(Projet proj, String hXname)
{
  super(proj,hXname);
	corps = new CorpsThopt(proj,techf.amont.nomCorps,techf.amont.lecorps);
}


public String getClassDescription ()
{
  return "Steam generator class\n\nauthor : J. Dupont "+" december 2020\n\n" +
           "Ref : archive ";
}

public String getType()
{
  return "Steam generator";
}

public String getCompType()
{
  return "Steam generator";
}

public String getClassName()    // redefine it when the class is derived
{
  return "TechnoSteamGenerator";
}


/**
 * Frictional pressure drop in bar for channel te at specific volume vl. It also shows the friction
 * factor in te's field.
 */
public double calcDP(double vl, TechnoExch te)
{
  double flow = te.getFlow();
  double Ac   = Util.lit_d(te.Ac_value.getText());
  double dh   = Util.lit_d(te.Dh_value.getText());
  double L    = Util.lit_d(te.L_value.getText());
  // Re = G*dh/mu, with G the flow per unit cross-section.
  double Re   = (flow/Ac/te.mu)*Util.lit_d(te.Dh_value.getText());

  double f = te.fc.getFrictionFactor(Re);
  double C = flow*vl/Ac;
  te.frictionFactor_value.setText(Util.aff_d(f,6));
  if (debug)
    System.out.println("TechnoCSG \tRe\t"+Re+"\tdh\t"+dh+"\tf\t"+f);

  // Darcy form f*v/2*G²*L/dh, divided by 100000 for bar. With f = 0.02, v = 0.001, G = 1000, L =
  // 10 and dh = 0.01 this gives 10000 Pa, or 0.1 bar.
  double dP = f*vl/2*flow*flow/Ac/Ac*L/dh/100000;   // pressure drop due linear flow losses

  return dP;
}


// computes the pressure drops of both channels, the cold side two-phase
// region using the multiplier of the selected correlation
void calcPressureDrops()
{
  techf.sf.maskPdcCorrel();
  techc.sf.maskPdcCorrel();
  double vl = 1/(1/techf.amont.V+1/techf.aval.V);
  vl  =  techf.amont.V;
  double flow = techf.getFlow();
  double Ac   = Util.lit_d(techf.Ac_value.getText());
  // Singular loss K*v/2*G², converted to bar the same way.
  dPSing = Util.lit_d(techf.dPSingKcoeff_value.getText())*vl/2*flow*flow/Ac/Ac/100000; // pressure drop due singular  losses
  techf.dP_Sing_value.setText(Util.aff_d(dPSing,6));

  techf.initLambdaMu(techf.amont.T,techf.amont.P,0);
  techc.initLambdaMu(techc.amont.T,techc.amont.P,0);
  double dP_c = calcDP(techc.amont.V,techc);
  double dP_f = calcDP(techf.amont.V,techf); // is occuring before the evaporative section, no phase change in fluid and/or steam
	if (debug)
    System.out.println("TechnoCSG \tdPSing\t"+dPSing+"\tdP_c\t"+dP_c+"\tdP_f\t"+dP_f);

// two phase mode for water flow
  vl = 1/(1/techf.amont.V+1/techf.aval.V);
  // This estimate uses the combined specific volume, dominated by the smaller one (0.001 and 0.1
  // give about 0.00099), with properties at the mean cold side temperature.
  techf.initLambdaMu((techf.amont.T+techf.aval.T)/2,techf.amont.P,0);
  dP_f = calcDP(vl,techf);
	if (debug)
    System.out.println("TechnoCSG moyen\tdPSing\t"+dPSing+"\tdP_c\t"+dP_c+"\tdP_f\t"+dP_f);

  double F_SM = 0;							// multiplier for the two-phase regime		Sun and Mishima
  double F_fr;								// multiplier for the two-phase regime		Friedel
  double F_MSH;								// multiplier for the two-phase regime		Müller-Steinhagen & Heck

// set of the Correlation parameters
	double ro_v,ro_l,mu_l,mu_v,sigma,v;
// saturation parameter of the liquid
  Tsat = techf.corps.lecorps.getSatTemperature(techf.amont.P,0);
  // Properties just above and just below saturation give the vapour and the liquid. Element 3 of
  // the property vector is inverted into a density, so it is a specific volume.
  techf.corps.lecorps.CalcPropCorps(Tsat+.1,techf.amont.P,0);
  Vector vProp = techf.corps.lecorps.getSubstProperties();
  Double f = (Double)vProp.elementAt(3);
  v = f.doubleValue();
  ro_v = 1/v;
  techf.corps.lecorps.CalcPropCorps(Tsat-.1,techf.amont.P,0);
  vProp = techf.corps.lecorps.getSubstProperties();
  f = (Double)vProp.elementAt(3);
  v = f.doubleValue();
  ro_l = 1/v;
	techf.initLambdaMu(Tsat,techf.amont.P,0);
	mu_l = techf.mu;
  sigma = techf.sigma;
  techf.initLambdaMu(Tsat,techf.amont.P,1);
  mu_v = techf.mu;
  double G    = techf.getFlow()/Util.lit_d(techf.Ac_value.getText());			// mass flowrate per surface (kg/s/m2)

// vapor Reynolds number (SI units)
  double Re_v = (G/techf.mu_g)*Util.lit_d(techf.Dh_value.getText());
  double F = 0;
  double F_LM = 0;
  double Xtt = 0;
  double ro_h,We,Fr,A1,A2,A3,Re_l,Re_lo,Re_go,f_la,f_lo,f_va,f_go,dPz_la,dPz_lo,dPz_va,dPz,dPl,dPlv,dPv,L;

// calc of Lockart and Martinelli correlation
  double mu = Math.pow(techf.mu_l/techf.mu_g,-.1);
  double ro = Math.pow(ro_l/ro_v,0.5);
	// At x = 0 Xtt is infinite and the term reduces to 1, the liquid-only value. 100 steps of 0.01
	// average the multiplier over quality from 0 to 0.99.
	for (int i=0; i<100;i++)
	{
    double x = i/100.;
		// Xtt = ((1-x)/x)^0.9 * (ro_v/ro_l)^0.5 * (mu_l/mu_g)^0.1, using the two powers computed
		// just above.
		Xtt = Math.pow((1-x)/x,.9)/ro/mu;
    double ff = Math.pow(1-x,1.8)*(1+20/Xtt+1/Xtt/Xtt);
    F_LM += ff*.01;
	}
System.out.println("Corrélation de Lockart-Martinelli TA\t\tF_LM\t"+F_LM);
	
// calc of Sun and Mishima correlation
  double X22 = 0;
  Re_l = G/techf.mu_l*Util.lit_d(techf.Dh_value.getText());
  f_la = getMishimaFrictionFactor(Re_l);
  dPz_la = f_la/2*G*G/ro_l/Util.lit_d(techf.Dh_value.getText())/100000;
  // Starts at x = 0.01 because x = 0 divides by zero in X22. The 99 points are averaged and taken
  // relative to the liquid-only gradient dPz_la.
  for (int i=1; i<100;i++)
  {
    double x = i/100.;
		Re_lo = G*(1-x)/techf.mu_l*Util.lit_d(techf.Dh_value.getText());
    f_lo = getMishimaFrictionFactor(Re_lo);
		Re_go = G*x/techf.mu_g*Util.lit_d(techf.Dh_value.getText());
		f_go = getMishimaFrictionFactor(Re_go);
    dPz_lo = f_lo/2*G*G*(1-x)*(1-x)/ro_l/Util.lit_d(techf.Dh_value.getText())/100000;
    X22 = Math.pow(f_lo/f_go,.5)*(1-x)/x/ro;
    double C = 1.79*Math.pow(X22,-.19)*Math.pow(1/x-1,.1)*Math.pow(techf.mu_l/techf.mu_g,0.4);
    double ff = 1+C/X22+1/X22/X22;
    F_SM += dPz_lo*ff/99/dPz_la;
  }
  System.out.println("Corrélation de Sun et Mishima\t\tF_SM\t"+F_SM);

// corrélation de Müller-Steinhagen & Heck TA
  f_la = getMSHFrictionFactor(Re_l);
  f_va = getMSHFrictionFactor(Re_v);
  L    = Util.lit_d(techf.L_value.getText());
  dPz_la = f_la/2*G*G/ro_l/Util.lit_d(techf.Dh_value.getText())/100000;
  dPz_va = f_va/2*G*G/ro_v/Util.lit_d(techf.Dh_value.getText())/100000;
  dPz = 0;
  for (int i=0; i<100;i++)
  {
    double x = i/100.;
    double ff = (dPz_la+2*(dPz_va-dPz_la)*x)*Math.pow(1-x,1./3) + dPz_va*Math.pow(x,3);
		dPz += ff*.01;
  }
  // Ratio to the liquid-only gradient. The integrand equals dPz_la at x = 0, so an all-liquid flow
  // would give 1.
  F_MSH = dPz/dPz_la;
  System.out.println("Corrélation de Müller-Steinhagen and Heck\t\tF\t"+F_MSH);

// corrélation de Friedel TA
//---------------------------------------------
  f_la = getMSHFrictionFactor(Re_l);
  dPz_la = f_la/2*G*G/ro_l/Util.lit_d(techf.Dh_value.getText())/100000;
  dPz = 0;
	for (int i=0; i<100;i++)
  {
    double x = i/100.;
		// f_va comes from the Müller-Steinhagen & Heck step above, so this block must stay after
		// it.
		A1 = (1-x)*(1-x) + x*x*ro_l/ro_v*f_va/f_la;
		A2 = Math.pow(x,0.78)*Math.pow(1-x,.224);
    A3 = Math.pow(ro_l/ro_v,0.91)*Math.pow(mu_v/mu_l,.19)
				*Math.pow(1 - mu_v/mu_l,.7);
    ro_h = 1/((1-x)/ro_l + x/ro_v);
    Fr = G*G/ro_h/ro_h/9.81/Util.lit_d(techf.Dh_value.getText());
    We = G*G*Util.lit_d(techf.Dh_value.getText())/ro_h/sigma;
    double phi2_la = A1 + 3.24*A2*A3/Math.pow(Fr,0.045)/Math.pow(We,0.035);
		dPz += phi2_la*dPz_la*.01;
  }
  F_fr = dPz/dPz_la;
  dPl = dPz_la*L;
  dPv = dPz_va*L;
if (debug)
  System.out.println("dPz_la\t"+dPz_la+"\tdPz_va\t"+dPz_va+"\tF_MSH\t"+F_MSH+"\tdPl\t"+dPl+"\tdPv\t"+dPv);

  System.out.println("Corrélation de Friedel\t\tF\t"+F_fr);
	
// prise en compte de la corrélation
  if (pdcCorrelationName.equals("Sun & Mishima"))
		F = F_SM;
	else if (pdcCorrelationName.equals("Müller-Steinhagen & Heck"))
		F = F_MSH;
  else if (pdcCorrelationName.equals("Lockhart-Martinelli"))
		F = F_LM;
  else if (pdcCorrelationName.equals("Friedel"))
		F = F_fr;
		
// configuration simplifiée (pas de partage des zones)
	dPlv = F*dP_f;						// vaporisation represents the global region L/V
  dPl = calcDP(techf.amont.V,techf);			// water liquid state up to saturation
  dPv = calcDP(techf.aval.V ,techf);		// steam only
  // Each zone gets the share of its area in A. With the default 300/2100/400 split of 2800, these
  // shares are about 0.107, 0.75 and 0.143.
  dPf_l  = Al/A*dPl;
  dPf_lv = Alv/A*dPlv;
  dPf_v  = Av/A*dPv;
  dP_f = dPf_l + dPf_lv + dPf_v; 																					// fluid pressure drop in the vaporisator

  dPc_l  = Al/A*dP_c;
  dPc_lv = Alv/A*dP_c;
  dPc_v  = Av/A*dP_c;

if (debug)
  System.out.println("TechnoCSG dPl\t"+dPl+"\tdPv\t"+dPv+"\tdPlv\t"+dPlv+"\tdP_f\t"+dP_f);

  techc.dP_value.setText(Util.aff_d(dP_c,6));

  // The cold side total shown includes the singular loss; the hot side value has no such term.
  techf.dP_value.setText(Util.aff_d(dP_f+dPSing,6));
}


public double getMishimaFrictionFactor(double Re)
{
// turbulent flow, laminar flow otherwise
  if (Re > 2000)
    return 0.314*Math.pow(Re,-0.25);
  else
    return 64/Re; 
}

public double getMSHFrictionFactor(double Re)
{
// turbulent flow, laminar flow otherwise
  if (Re > 1187)
    return 0.316*Math.pow(Re,-0.25);
  else
    return 64/Re; 
}

// compute the exchange surfaces from the inlet states and the pressure drops

public void makeDesign()
{
  techf.amont.getProperties();
  techc.amont.getProperties();

  calcPressureDrops();

  // Cold side pressures fall in flow order: inlet, after the singular loss, liquid node, vapour
  // node, outlet, as in the conventions at the top of the file.
  Pf_inlet = techf.amont.P;
  P_fe = Pf_inlet-dPSing;
  P_fl = P_fe - dPf_l;
  P_fv = P_fl - dPf_lv;
  P_fs  = P_fv - dPf_v;

  Pc_inlet = techc.amont.P;
  // The hot side enters at the vapour end, so its vapour zone drop comes first.
  P_cv  = Pc_inlet-dPc_v;
  P_cl = P_cv - dPc_lv;
  P_cs  = P_cl - dPc_l;
	
	Tf_inlet = techf.amont.T;
	Tc_inlet = techc.amont.T;
if (debug)
  System.out.println("Pf_inlet\t"+Pf_inlet+"\tP_fe\t"+P_fe+"\tP_fl-Psat\t"+Psat+"\tP_fv\t"+P_fv+"\tP_fs\t"+P_fs+"\nPc_inlet\t"+Pc_inlet+"\t P_cv\t"+P_cv+"\t P_cl\t"+P_cl+"\tP_cs\t"+P_cs);

// update the outlet points with the computed pressures
avalCold.P = P_fs;
avalCold.update(!UPDATE_T,UPDATE_P,!UPDATE_X);
avalCold.getProperties();

avalHot.P = P_cs;
avalHot.update(!UPDATE_T,UPDATE_P,!UPDATE_X);
avalHot.getProperties();

for (int i=0;i<10; i++)
  resetHX();

// start new design
	Tcs	= techc.aval.T;
  Tfs	= techf.aval.T;

// water side
  Psat = P_fl;
	Tsat = corps.lecorps.getSatTemperature(Psat,0);
  Tfl = Tsat;
	corps.lecorps.CalcPropCorps(Tsat-0.1,Psat,0);
  corps.getSubstProperties();
	corps.lecorps.CalcPropCorps(Tsat-0.01,Psat,0);
  corps.getSubstProperties();
  double Hl	= corps.H;
	
	corps.lecorps.CalcPropCorps(Tsat+0.01,Psat,1);
  corps.getSubstProperties();
	double Hv	= corps.H;
  Lf  	= Hv-Hl;																// latent heat of vaporisation
	// mCpflv holds the vaporisation duty, not a capacity rate. That is why the hot side drop
	// across the two-phase zone is mCpflv/mCpc with no temperature difference.
	mCpflv = mf*Lf;

// vapor region,  pressure dropping, supposed isenthalpic
	corps.lecorps.CalcPropCorps(Tfs,P_fs,1);
  corps.getSubstProperties();
  Hv  = corps.H;									// (1) water vapor enthalpy Hfs at (Tfs, P_fs)
	corps.lecorps.CalcPropCorps(Tsat+.01,Psat,1);
  corps.getSubstProperties();
  double h = corps.H;								// water vapor enthalpy at (Tsat, Psat)
  // Isenthalpic pressure drop: the temperature at P_fv that has the saturated vapour enthalpy.
  Tfv   = corps.lecorps.inv_hp_T(h,P_fv);					// find Tfv for which H(Tfv,Pfv) = h
	corps.lecorps.CalcPropCorps(Tfv,P_fv,1);
  corps.getSubstProperties();
  // Mean vapour capacity rate from an enthalpy difference over the zone; Tfv equal to Tfs makes
  // the denominator zero.
  mCpfv = mf*(corps.H-Hv)/(Tfv-Tfs); 							// kg/s J/kg/s/°C = W/°C

// liquid region, pressure dropping, supposed isenthalpic
  corps.lecorps.CalcPropCorps(Tf_inlet,Pf_inlet,1);
  corps.getSubstProperties();
  h = corps.H; 													// input enthalpy of preheated water
  Tfe   = corps.lecorps.inv_hp_T(h,P_fe);						// temperature of preheated water after the singular pressure drop
  // Tsat-0.01 matches the temperature at which Hl was evaluated.
  mCpfl = mf*(Hl-h)/(Tsat-0.01-Tfe);								// kg/s J/kg/s/°C = W/°C
if (debug)
System.out.println("Tfv "+Tfv+" Tsat "+Tsat+" Psat "+Psat+"  Tfe "+Tfe+" Tf_inlet "+Tf_inlet);

// set initial properties
	Tc_inlet	= techc.amont.T;
	Hl				= techc.amont.H;
	
// CSG hot flow
if (debug)
System.out.println("Hl "+Hl+" corps.H "+corps.H+" Tcs "+Tcs+"  P_cs "+P_cs+" mc "+mc);

// note : the system need to be improved in order to allow temperature imposed instead of enthalpy if needed

	mCpc = mc*(Hl-techc.aval.H)/(techc.amont.T-techc.aval.T); // kg/s J/kg/s/°C = W/°C
	mCpclv = mCpc; 			// J/kg/s/°C = W/°C liquid-vapor zone
	mCpcv = mCpc; 			// J/kg/s/°C = W/°C  vapor
	mCpcl = mCpc; 			// J/kg/s/°C = W/°C  liquid
	
if (debug)
System.out.println("TechnoCSG Tfl "+Tfl+"  mCpc "+mCpc+" mCpfl "+mCpfl+" mCpflv "+mCpflv+" mCpfv "+mCpfv);
if (debug)
System.out.println("Hl "+Hl+"  Hv "+Hv+" Tfl "+Tfl+" Tfv "+Tfv+" Pf_inlet "+Pf_inlet);

	// Counterflow balance: the hot inlet faces the steam outlet, so the hot stream loses what the
	// steam gains between Tfv and Tfs. With mCpfv/mCpc = 0.5 and a 50 K steam superheat, Tcv =
	// Tc_inlet - 25.
	Tcv   = Tc_inlet -mCpfv/mCpc*(Tfs-Tfv);			// hot side temperature at the vapor node
  Tcl   = Tcv - mCpflv/mCpc;												// hot side temperature at the liquid node
  Tcs   = Tcl - mCpfl/mCpc*(Tfl-Tfe);               // hot side outlet temperature
  // The pinch is taken between the hot side at the liquid node and the cold side at the vapour
  // node.
  DTmin = Tcl - Tfv;
	
  double tcl = Tcl-273.15;
  double tcv = Tcv-273.15;
  double tcs = Tcs-273.15;
if (debug)
System.out.println("TechnoCSG Tcl "+tcl+"  Tcv "+tcv+" Tcs "+tcs+" mCpflv "+mCpflv+" mCpfv "+mCpfv);

// update UA for vapor region
		Rv = mCpfv/mCpc;
  // Effectiveness is referred to the stream with the smaller capacity rate, so the ratio passed to
  // NUT_epsi is at most 1 in either branch. An effectiveness outside (0,1) sets the zone UA to
  // zero instead of calling NUT_epsi.
  if (Rv <= 1)
  {
  	epsiv  = (Tfs-Tfv)/(Tc_inlet-Tfv);
		if (epsiv > 0 && epsiv < 1)
    {
			NUTv = Util.NUT_epsi(epsiv,Rv);
			UAv = mCpfv*NUTv;
    }
    else
      UAv = 0;
  }
   else
		{
    epsiv  = (Tc_inlet-Tcv)/(Tc_inlet-Tfv);
		Rv = mCpc/mCpfv;					// is the rate for the fluid flow
		if (epsiv > 0 && epsiv < 1)
			{
			NUTv = Util.NUT_epsi(epsiv,Rv);
      UAv = mCpc*NUTv;
      }
    else
      UAv = 0;
  }	
  
// update UA for liquid vapor region
  epsilv  = (Tcv-Tcl)/(Tcv-Tfv);
	if (epsilv > 0 && epsilv < 1)
  {
  	Rlv = mCpc/mCpflv;
    NUTlv = Util.NUT_epsi(epsilv,Rlv);
    UAlv = mCpc*NUTlv;
  }
  else
    UAlv = 0;
	
// update UA and NUT for liquid region
	Rl = mCpfl/mCpc;
  if (Rl <= 1)
  {
  	epsil  = (Tfl-Tfe)/(Tcl-Tfe);
    if (epsil > 0 && epsil < 1)
    {
			Rl = mCpfl/mCpc;
      NUTl = Util.NUT_epsi(epsil,Rl);
  		UAl = mCpfl*NUTl;
    }
    else
      UAl = 0;
  }
  else
  {
    epsil  = (Tcl-Tcs)/(Tcl-Tfe);
    Rl = mCpc/mCpfl;
    if (epsil > 0 && epsil < 1)
    {
    	NUTl = Util.NUT_epsi(epsil,Rl);
      UAl = mCpc*NUTl;
    }
    else
      UAl = 0;
  }
	
if (debug)
System.out.println("TechnoSteamGenerator ");
if (debug)
System.out.println("epsiv "+epsiv+"  epsilv "+epsilv+"  epsil "+epsil);
if (debug)
System.out.println("Rv "+Rv+"  Rlv "+Rlv+"  Rl "+Rl);
if (debug)
System.out.println("NUTv "+NUTv+"  NUTlv "+NUTlv+"  NUTl "+NUTl);
if (debug)
System.out.println("UAv "+UAv+"  UAlv "+UAlv+"  UAl "+UAl);
if (debug)
System.out.println("Tcv "+Tcv+"  Tcl "+Tcl+"  Tfv "+Tfv);

  UA = UAv+UAlv+UAl;
  Uv   = getUv(techc.amont.X,1);					// steam region, cold side
  Ulv  = getUlv(techc.amont.X,0);
  Ul   = getUl(techc.amont.X,0);
	setupA(true);
  U = 1000*UA/A;
  qlv = mCpc*(Tcv-Tcl)/Alv*1000;
  ql = mCpfl*(Tfl-Tfe)/Al;
	ql = mCpc*(Tcl-Tcs)/Al*1000;
if (debug)
  System.out.println("TechnoEvap mCpc "+mCpc+"  qlv "+qlv+"  mCpflv "+mCpflv+"  mCpfv "+mCpfv+"  ql "+ql+"  mCpfl "+mCpfl+"  mCpfv "+mCpfv);
  firstIteration = false;
}


/**
 * Liquid zone coefficient: the hot side at the mean of Tcl and Tcs, the cold side from the
 * subcooled boiling Nusselt of calcNuUlf.
 */
public double getUl(double xc,double xf)
{
  double u = 1;

  // Returns 1 when either channel is missing.
  if ((techc != null) &&  (techf != null))
  {
// liquid region, cold side, pressure dropping, supposed isenthalpic
  	techc.calcNusselt((Tcl+Tcs)/2,Pc_inlet,xc,mCpcl/mc,false,false);
  	calcNusseltUlf((Tfl+Tfe)/2,P_fe,xf,mCpfl/mf,false,techf);
  	u = get_U();
if (debug)
System.out.println("getUl TSG Tcmoyenne "+(Tcl+Tcs)/2+"  techc.Re "+techc.Re+"  techc.lambda "+techc.lambda+"  techc.mu "+techc.mu);
  	hlc = Util.aff_d(hc,2);
  	hlf = Util.aff_d(hf,2);
  	JLabhlc.setText(resIntTh_fr.getString("hlc")+" = "+Util.aff_d(hc,getPrecision(hc))+ " Re = "+Util.aff_d(techc.Re,getPrecision(techc.Re)));
  	JLabhlf.setText(resIntTh_fr.getString("hlf")+" = "+Util.aff_d(hf,getPrecision(hf))+ " Re = "+Util.aff_d(techf.Re,getPrecision(techf.Re)));
  }
  return u;
}

// calculate the Nusselt number of the water flow in the liquid region
public void calcNusseltUlf(double T, double P, double x, double Cp, boolean calcDP, TechnoExch te)
{
  te.initLambdaMu(T,P,x);
  // With zero conductivity or viscosity, Nu and h are left unchanged and a dialog is shown.
  if ((te.mu*te.lambda != 0))    // if  not a faulty model
  {
    te.calcG();
    te.calcPr(Cp);
    te.calcRe();
    te.Nu  = calcNuUlf(P);
    te.calcH();
  }
  else
  {
    String message = "The conductivity or the viscosity is zero for fluid: "+corps.name;
    message += "\nYou should check the corresponding external class";
    JFrame frame = new JFrame();
    JOptionPane.showMessageDialog( frame, message);
    frame.dispose();
  }
}

// returns a Nusselt number averaged over the liquid region of the water side,
// accounting for subcooled boiling between the onset of nucleate boiling
// and fully developed boiling
public double calcNuUlf(double P)
{
  double Tc,Tf;
  Tc = 0;
  Tf = 0;
	// This local Tsat shadows the field and is the cold side temperature at the liquid node.
	double Tsat = Tfl;
	double tsat = Tsat-273.15;
  double NUT_fl = 0;
	double hf2 = 10000;     // arbitrary high value
	double h_f=0,h_c=0,h_db = 0,q_pb = 0;
  double twall=0;
  double h_FDB = Util.lit_d(hlvf);

  double fp,dTonb=0,exp2,fact2,q_onb = 0;
	double dTfdb=0,dTfdb_sz,dTfdb_b,dTfdb_u75,dTfdb_u,deltaT_nvg=0;
	double Bo=0,G,Re,Pr,Pe,v,dh,lambda,q_fdb=0,f,Nu_gni,hl2,hl,delta_ic1;
	double deltaTsub,q_int,T_nvg;
  int count = 8;        // number of integration steps

  // The iteration count is read from the field labelled "nb. iter." (default "6") and overrides
  // the 8 above. It is saved under the key p_dbExp.
  count = Util.lit_i(A_value.getText());

// P in bars, ql in W/m²

	for (int i=0; i<100; i++)
	{
    // x runs over 100 points from 0 to 1 inclusive. Both temperatures follow straight lines
    // between the ends of the liquid zone: hot from Tcs to Tcl, cold from Tfe to Tfl.
    double x = i/99.;
    Tc = Tcs+(Tcl-Tcs)*x;
  	Tf = Tfe+(Tfl-Tfe)*x;
		double tf  = Tf-273.15;
		double tc  = Tc-273.15;

// forced monophasic water
		techf.initLambdaMu(Tf,P_fe,0);
		h_db = techf.fc.C1*Math.pow(techf.getRe(),techf.fc.a_Re)
						*Math.pow(techf.getPr(),techf.fc.b_Pr)/Util.lit_d(techf.Dh_value.getText())*techf.lambda;
		techc.initLambdaMu(Tc,Pc_inlet,0);
		h_c  = techc.fc.C1*Math.pow(techc.getRe(),techc.fc.a_Re)
						*Math.pow(techc.getPr(),techc.fc.b_Pr)/Util.lit_d(techc.Dh_value.getText())*techc.lambda;

// wall superheat at the onset of nucleate boiling (ONB), several estimates
    fp  = Math.pow(Psat,1.156);
    exp2 = Math.pow(Psat,.0234)/2.16;
    double dTonb_b = 1./1.8*Math.pow(9.23*ql/10000./fp,exp2);
    double dTonb_jl = 22.65*Math.pow(ql/1e6,0.25)*Math.exp(-P/62);

    double hL = h_db;
    fact2 = 1+techf.lambda*Lf*1000*(Tsat-Tf)/2/techf.sigma/Tsat/(1/techf.ro_g-1/techf.ro_l)/hL;
    fact2 = Math.pow(fact2,.5);
    double dTonb_k = 4*techf.sigma*Tsat*(1/techf.ro_g-1/techf.ro_l)*hL/techf.lambda/Lf/1000*(1+fact2);
    q_onb = techf.lambda*Lf*1000/8/techf.sigma/Tsat/(1/techf.ro_g-1/techf.ro_l)*dTonb_k*dTonb_k;

    double dTonb_th = 25*Math.pow(ql/1e6,.5)*Math.exp(-P/87);

// the largest estimate is retained for the ONB
    dTonb = (dTonb_b+dTonb_jl+dTonb_k+dTonb_th)/4;
    dTonb = dTonb_b;
    if (dTonb_jl > dTonb)
      dTonb = dTonb_jl;
    if (dTonb_k  > dTonb)
      dTonb = dTonb_k;
    if (dTonb_th  > dTonb)
      dTonb = dTonb_th;


// wall superheat at fully developed boiling

    G  = techf.getFlow()/Util.lit_d(techf.Ac_value.getText());			// mass flowrate per surface (kg/s/m2)
    Pe = techf.getRe()*techf.getPr();
    Re = techf.getRe();
    Pr = techf.getPr();
    Bo = ql/G/Lf/1000;              // boiling number

// single phase Nusselt number
    f  = 1.58*Math.log(Re)-3.28;					// Friction factor
    f  = 1/f/f;
    Nu_gni = (Re-1000)*Pr*f/2/(1+12.7*(Math.pow(Pr,2./3)-1)*Math.pow(f/2,.5));

  // liquid enthalpy close to saturation
    techf.corps.lecorps.CalcPropCorps(Tsat-.1,P,0);
    Vector vProp = techf.corps.lecorps.getSubstProperties();
    Double ff = (Double)vProp.elementAt(5);
    ff = (Double)vProp.elementAt(5);
    hl = ff.doubleValue();

    Pe = Pr*Re;
    v = G/techf.ro_l;
    dh = Util.lit_d(techf.Dh_value.getText());
    lambda = techf.lambda;
    // q_fdb here is the value left by the previous point's inner loop, and zero for the first
    // point, so this step must stay after the inner loop of the previous pass.
    q_int = q_fdb/1.4;
    deltaTsub = q_int - Math.pow(q_int,0.3)/1058/Math.pow(G*Lf,-.7);
    deltaTsub = deltaTsub*dh/lambda/Nu_gni;

// empirical correction proportional to ql
    delta_ic1 = 5*ql*techf.Cpx*dh/lambda/455;
    if (Pe > 36400) delta_ic1 /= Math.pow(Pe/70000,1.4);
    hl2 = hl - delta_ic1;

    int correlNumber = 4;
    // Without a positive corrected enthalpy, the net vapour generation subcooling is taken as
    // zero.
    if (hl2 > 0)
    {
      T_nvg = techf.corps.lecorps.inv_hp_T(hl2,P);
      deltaT_nvg = Tsat-T_nvg;
      correlNumber = 5;
    }
    else
      deltaT_nvg = 0;
    q_fdb = 1058*Math.pow(Bo,0.7)*Nu_gni/dh*lambda*deltaT_nvg;

    if (Pe > 70000)
    	dTfdb_sz = ql/G/techf.Cpx/0.0065;
    else
      dTfdb_sz = ql*dh/lambda/455;

    dTfdb_u75 = .24*ql*dh/lambda/Nu_gni;
    dTfdb_u = ql*dh/lambda/Nu_gni*(1-Math.pow(0.92,3.));

    dTfdb_b = (14+0.1*P)*ql*techf.ro_l/G*1e-6;

// the largest estimate is retained for the fully developed boiling
    dTfdb = (deltaT_nvg+dTfdb_sz+dTfdb_u75+dTfdb_u+dTfdb_b)/correlNumber;
    dTfdb = deltaT_nvg;
    if (dTfdb_sz > dTfdb) dTfdb = dTfdb_sz;
    if (dTfdb_u75 > dTfdb) dTfdb = dTfdb_u75;
    if (dTfdb_u > dTfdb) dTfdb = dTfdb_u;
    if (dTfdb_b > dTfdb) dTfdb = dTfdb_b;

		// Fixed-point loop on the wall temperature. hf2 carries over from the previous step and
		// from the previous point along the zone, starting from 10000, so each pass refines Twall
		// with the coefficient found by the pass before.
		for (int j=count-1;j>=0;j--)
      {
      double Rt = 1/hf2 + Util.lit_d(techf.tHx.eLambda_value.getText()) + 1/h_c;
      // Twall comes from the series resistances, Twall = Tf + (Tc-Tf)*(1/hf2)/Rt. With hf2 =
      // 10000, a wall term of 0.0001 and h_c = 5000, Rt = 0.0004 and Twall lies a quarter of the
      // way from Tf to Tc.
      double Twall = Tc/hf2/Rt+(1-1/hf2/Rt)*Tf;
      twall = Twall-273.15;
      double h_l2 = ql/(Twall-Tf);
      q_fdb = h_FDB*(Twall-Tf);

      if ((Twall-Tsat) > dTonb)
        {
        if ((Twall-Tsat) < dTfdb)
          {
          // Linear between the two boiling limits: a superheat of dTonb gives h_l2 and a superheat
          // of dTfdb gives h_FDB.
          hf2 = h_FDB-(h_FDB-h_l2)/(dTfdb-dTonb)*(dTfdb-Twall+Tsat);    // interpolation between ONB and fully developed boiling
          }
        else
          {
          hf2 = h_FDB;
          }
        // The boiling coefficient is never allowed below the single-phase forced-convection value.
        if (hf2 < h_db) hf2 = h_db;
        q_pb += hf2/99/count*(Twall-Tsat);

				techf.initLambdaMu(Tfe,P_fe,0);
				// Each contribution is weighted 1/(count*99), so the result is an average Nusselt
				// number, with the conductivity taken at the liquid inlet state Tfe.
				NUT_fl += hf2/count*Util.lit_d(techf.Dh_value.getText())/techf.lambda/99;
				h_f += hf2/99/count;
        }
      else
        {
        hf2 = h_db;
				techf.initLambdaMu(Tfe,P_fe,0);
        NUT_fl += h_db/count*Util.lit_d(techf.Dh_value.getText())/techf.lambda/99;
        h_f += h_db/99/count;
        }
		}
}
if (debug)
System.out.println("dTfdb "+dTfdb+"  Tsat "+tsat+"  q_onb "+q_onb+"  dTOFB "+dTfdb+"  q_ofb "+q_fdb+" Bo "+Bo);

	return NUT_fl;
}
 
/**
Intégration de Nusselt simplifiée sur toute la traverse de l'évaporateur
*/
public double getUv_(double xc,double xf)
{
  double u = 1;

  if ((techc != null) &&  (techf != null))
  {
  	calcNusseltUv_((Tc_inlet+Tcv)/2,Pc_inlet,xc,mCpcv/mc,false,techc);
  	calcNusseltUv_((Tfs+Tfv)/2,P_fv,xf,mCpfv/mf,false,techf);
  	u = get_U();
		hvc = Util.aff_d(hc,2);
		hvf = Util.aff_d(hf,2);
  	JLabhvc.setText(resIntTh_fr.getString("hvc")+" = "+Util.aff_d(hc,2)+" Re = "+Util.aff_d(techc.Re,2));
  	JLabhvf.setText(resIntTh_fr.getString("hvf")+" = "+Util.aff_d(hf,2)+" Re = "+Util.aff_d(techf.Re,2));
	}
  return u;
}

/**
 * Same steps as calcNusseltUlf, but with the single-phase vapour Nusselt.
 */
public void calcNusseltUv_(double T, double P, double x, double Cp, boolean calcDP, TechnoExch te)
{
  te.initLambdaMu(T,P,x);
  if ((te.mu*te.lambda != 0))    // if  not a faulty model
  {
    te.calcG();
    te.calcPr(Cp);
    te.calcRe();
    te.Nu  = calcNuUv_(T,P,x,te);
    te.calcH();
  }
  else
  {
    String message = "The conductivity or the viscosity is zero for fluid: "+corps.name;
    message += "\nYou should check the corresponding external class";
    JFrame frame = new JFrame();
    JOptionPane.showMessageDialog( frame, message);
    frame.dispose();
  }
}

/**
 * returns a turbulent single-phase Nusselt number for the vapor region
*/
public double calcNuUv_(double T ,double P, double x, TechnoExch te)
{
  te.initLambdaMu(T,P,x);
  // 0.023 Re^0.8 Pr^(1/3); Re = 100000 and Pr = 1 give 230.
  double NUT = 0.023*Math.pow(te.getRe(),0.8)*Math.pow(te.getPr(),1./3);
if (debug)
System.out.println("calcNuTube2 te.Pr vap "+te.getPr()+"  Re "+te.getRe()+"  NUT "+NUT);
  return NUT;
}

/**
   external data specific to the technoexch:saved in a file
*/
public String saveSpecificParams()
{
  // Keys written here must match those read back in readSpecificParams. The heat transfer
  // coefficients are written but not read back there.
  String h = "\tAl="+Util.aff_d(Al)+"\tAlv="+Util.aff_d(Alv)+"\tAv="+Util.aff_d(Av)
  				 				+"\thvc="+hvc+"\thlvc="+hlvc+"\thlc="+hlc
 				 				+"\thvf="+hvf+"\thlvf="+hlvf+"\thlf="+hlf +"\tp_dbExp="+A_value.getText();
  return h;
}

/**
 * extract external data specific to a kind of technoexch from a string
 *
 * @param ligne_data string from which data are extracted
*/
public void readSpecificParams(String ligne_data)
{
  // A key absent from the line leaves the current value unchanged.
  String value = Util.extr_value2(ligne_data,"Al");
  if (value != null) Al = Util.lit_d(value);
  value = Util.extr_value2(ligne_data,"Alv");
  if (value != null) Alv = Util.lit_d(value);
	value = Util.extr_value2(ligne_data,"Av");
  if (value != null) Av = Util.lit_d(value);
  value = Util.extr_value2(ligne_data,"p_dbExp");
  if (value != null) A_value.setText(value);
}


public void setNutCorrel(String correlationName)
{
// The correlation box is shown only for steam generator configurations, but the selection is set
// in both cases.
if (techf.fc instanceof TechnoSteamGeneratorConfigs)
	{
	JPanel1.add(nutCorrelChoice);		// correlation selection shown only for steam generator configurations
	JPanel1.add(nutCorrelLabel);
	}
else
	{
	JPanel1.remove(nutCorrelChoice);
	JPanel1.remove(nutCorrelLabel);
	}
  (nutCorrelChoice).setSelectedItem(correlationName);
}


public void setPdcCorrel(String correlationName)
{
  (pdcCorrelChoice).setSelectedItem(correlationName);
}


}
