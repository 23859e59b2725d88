/*
 * Sizes a condenser by splitting the hot side into desuperheating, condensation and subcooling
 * zones. It gets each zone's UA from effectiveness and capacity ratio through Util.NUT_epsi and
 * sums them into UA. Saturation temperatures and latent heat come from the mean of inlet and
 * outlet pressure. Hot-side capacity rates come from 2 K enthalpy differences, and the cold-side
 * rate is the same in every zone.
 */
package cyveVia;

import java.util.StringTokenizer;

import rg.thopt.Projet;

public class TechnoCondensor extends TechnoHx {

	public TechnoCondensor() {
	}
	
	
public TechnoCondensor (Projet proj,String hXname, PointThopt amontHot,  PointThopt avalHot,
		  PointThopt amontCold,PointThopt avalCold){
	super(proj,hXname, amontHot,  avalHot,amontCold,avalCold); 
	corps = new CorpsThopt(proj,amontHot.nomCorps,amontHot.lecorps);
	}
	
public TechnoCondensor(Projet proj,String hXname){
	super(proj,hXname);
	corps = new CorpsThopt(proj,amontHot.nomCorps,amontHot.lecorps);	
}


		
	public String getClassDescription() {
		String aux = "condensor class";
		aux +="\n\nauthor : A. Dupont  march 2008";
		aux +="\n\nRef : archive ";
		return aux; 
	}

	public String getType() {
		return "condensor";
	}

	public String getCompType() {
		return "condensor";
	}

	public String getClassName() {
		return "TechnoCondensor";
	}

	public void makeDesign(){
		resetHX();

	Pce = techc.amont.P;
	double Pcs = techc.aval.P;


	// For example, Pce=10 and Pcs=9.8 give Pcond=9.9.
	double Pcond = (Pce+Pcs)/2;
	Tcl = corps.lecorps.getSatTemperature(Pcond,0.) ;
	Tcv = corps.lecorps.getSatTemperature(Pcond,1.) ;

	// The 0.1 K offsets keep each state on the liquid or vapour side, so Hv-Hl gives the latent
	// heat.
	corps.lecorps.CalcPropCorps(Tcl-0.1,Pcond,0.);
	corps.getSubstProperties();
	double Hl=corps.H;
	corps.lecorps.CalcPropCorps(Tcv+0.1,Pcond,1.);
	corps.getSubstProperties();
	double Hv=corps.H;
	Lc = Hv-Hl;
	mCpclv=mc*Lc;

	 corps.lecorps.CalcPropCorps(techc.amont.T,Pce,1.);
	 corps.getSubstProperties();
	 Hv= corps.H;
	 // Dividing the enthalpy rise over 2 K by 2 gives mc times cp per kelvin.
	 corps.lecorps.CalcPropCorps(techc.amont.T+2.,Pce,1.);
 	 corps.getSubstProperties();
 	 mCpcv = mc*(corps.H-Hv)/2;
	 corps.lecorps.CalcPropCorps(techc.aval.T,Pcs,0.);
     corps.getSubstProperties();
   corps.getSubstProperties();
   Hl = corps.H;
   corps.lecorps.CalcPropCorps(techc.aval.T-2.,Pcs,0.);
   corps.getSubstProperties();
  mCpcl = mc*(Hl-corps.H)/2;

  mCpflv = mCpf;
  mCpfv = mCpf;
  mCpfl = mCpf;
	// superheated vapour inlet: desuperheating, condensation and subcooling zones
	if (techc.amont.X == 1)
	{
		// The cold fluid warms zone by zone. With mCpcl/mCpf=0.5 and Tcl-Tcs=10, Tfl = Tfe+5.
		Tfl = Tfe + mCpcl/mCpf*(Tcl-Tcs);
		// mCpclv is the total condensation heat rate rather than a rate per kelvin, so this adds
		// the full cold-side temperature rise.
		Tfv = Tfl + mCpclv/mCpf;
		Tfs = Tfv + mCpcv/mCpf*(Tce-Tcv);
		DTmin = Tcv-Tfv;
		epsiv = (Tce-Tcv)/(Tce-Tfv);
		Rv = mCpcv/mCpf;
		epsilv = ((Tfv-Tfl)/(Tcl-Tfl));
		Rlv = mCpf/mCpclv;
		epsil = ((Tcl-Tcs)/(Tcl-Tfe));
		Rl = mCpcl/mCpf;


		NUTv = Util.NUT_epsi(epsiv,Rv);
		UAv = mCpcv*NUTv;
		NUTlv = Util.NUT_epsi(epsilv,Rlv);
		UAlv = mCpf*NUTlv;
		NUTl = Util.NUT_epsi(epsil,Rl);
		UAl = mCpcl*NUTl;

	} else {
		// With a two-phase inlet, only fraction X condenses and there is no desuperheating zone,
		// so UAv stays 0.
		mCpclv = mc*Lc*techc.amont.X;
		Tfl = Tfe + mCpcl/mCpf*(Tcv-Tcs);
		Tfs = Tfl + mCpclv/mCpf;
		Tfv = Tfs;
		DTmin = Tcv-Tfv;
		epsilv = ((Tfs-Tfl)/(Tcl-Tfl));
		Rlv = mCpf/mCpclv;
		epsil = ((Tcl-Tcs)/(Tcl-Tfe));
		Rl = mCpcl/mCpf;

		UAv = 0;

		NUTlv = Util.NUT_epsi(epsilv,Rlv);
		UAlv = mCpf*NUTlv;
		NUTl = Util.NUT_epsi(epsil,Rl);
		UAl = mCpcl*NUTl;
	}
	UA=UAv+UAlv+UAl;

	if (debug) System.out.println(
"epsiv "+ epsiv+"  epsilv "+epsilv+"  epsil "+ epsil);
	if (debug) System.out.println(
"Rv "+ Rv+"  Rlv "+Rlv+"  Rl "+ Rl);
	if (debug) System.out.println(
"mCpf "+ mCpf+"  mCpclv "+mCpclv+"  mCpcv "+mCpcv+"  mCpcl  "+ mCpcl);
	if (debug) System.out.println(
"NUTv "+ NUTv+"  NUTlv "+NUTlv+"  NUTl "+ NUTl);
	if (debug) System.out.println(
"UAv "+ UAv+"  UAlv "+UAlv+"  UAl "+ UAl);

	double tcv = Tcv-273.15;
	double tfv = Tfv-273.15;
	double tfl = Tfl-273.15;
	double tfs = Tfs-273.15;
	if (debug) System.out.println(
			"tcv "+ tcv+"  tfs "+tfs+"  tfv "+tfv+"  tfl "+ tfl);

	// Uv is computed only when a vapour zone exists, and is set to 1 otherwise.
	if (UAv != 0){
		Uv = getUv(1 ,techf.amont.X);
	} else {
		Uv = 1;
	}
	Ul = getUl(0 ,techf.amont.X);
	Ulv = getUlv(0 ,techf.amont.X);
	setupA(true);

	calcPressureDrops(false);
	U=1000*UA/A;
	qlv = mCpf*(Tfv-Tfl)/Alv*1000;
firstIteration=false;
}

/**
 * Only the first ':'-separated token is searched, and of the keys read only qlv is applied.
 */
public void readSpecificParams(String ligne_data) {
	StringTokenizer st = new StringTokenizer(ligne_data,":");
	String ligne = st.nextToken();
	String value = Util.extr_value(ligne,"ADesign_value");
	value = Util.extr_value(ligne,"eLambda");
	value = Util.extr_value(ligne,"qlv");
		if (value!=null) {qlv = Util.lit_d(value);
	}
	if (debug) System.out.println(
			"pass\u00e9 dans readSpecificParams "+value);
	
}

}
