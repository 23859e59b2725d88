/*
 * Sizes an exchanger where both streams change phase, using the hot-side and cold-side fluids from
 * the inlet points. makeDesign probes each fluid at its inlet pressure to get a saturation
 * temperature, a latent heat and finite-difference capacity rates for vapour and liquid. It then
 * computes conductances for the cold liquid preheat and the phase-change zone, with no vapour
 * zone. Their sum UA gives the overall coefficient from the area set by setupA.
 */
package cyveVia;

import rg.thopt.Projet;

/**
* classe relative à l'échangeur évapo-condenseur
**/
public class TechnoEvapoCondensor extends TechnoHx{
CorpsThopt corpsf;
CorpsThopt corpsc;


 

public TechnoEvapoCondensor(){
super();


}

public TechnoEvapoCondensor(Projet proj,String hXname,PointThopt amontHot, 
								PointThopt avalHot, 
								PointThopt amontCold,
								PointThopt avalCold){
super(proj,hXname,amontHot,avalHot,amontCold,avalCold);
	// Hot-side fluid from the hot inlet and cold-side fluid from the cold inlet; every property
	// probe in makeDesign goes through these two objects, so a constructor must build them before
	// any design.
	corpsc = new CorpsThopt(proj,amontHot.nomCorps,amontHot.lecorps);
	corpsf = new CorpsThopt(proj,amontCold.nomCorps,amontCold.lecorps);

} // method


public TechnoEvapoCondensor(Projet proj,String hXname ) {
	super(proj,hXname);
	// Relies on super having filled techc and techf, whose inlet points supply the fluid names and
	// models.
	corpsc = new CorpsThopt(proj,techc.amont.nomCorps,techc.amont.lecorps);
	corpsf = new CorpsThopt(proj,techf.amont.nomCorps,techf.amont.lecorps);
		
}




public String getClassDescription(){
return "evapo-condensor class\n\n"
+
        "author : J. Durand  june 2008\n\n"+
"Ref : archive ";
}



public String getType(){
        return "evapo-condensor";
        }


public String getCompType(){
        return "evapo-condensor";
        }

public String getClassName(){
        return "TechnoEvapoCondensor";
        }

/** conception
*****************************************************************************/
public void makeDesign(){
resetHX();

Pfe = techf.amont.P;

// Latent heat is the enthalpy gap across a 0.2-degree band around saturation, e.g. Hv 2700 minus
// Hl 500 gives Lf 2200, so mf 0.5 yields a phase-change duty mCpflv of 1100.
Tfv = corpsf.lecorps.getSatTemperature(Pfe, 0.0);

corpsf.lecorps.CalcPropCorps(Tfv-0.1 ,Pfe ,0.0);
corpsf.getSubstProperties();
double Hl = corpsf.H;

corpsf.lecorps.CalcPropCorps(Tfv+0.1 ,Pfe ,1.0);
corpsf.getSubstProperties();
double Hv = corpsf.H;
Tfl = Tfv - 0.1;
Lf = (Hv-Hl);
mCpflv = mf*Lf;

// The vapour rate is a 10-degree secant above saturation, e.g. a 20 enthalpy rise gives mf*2; the
// liquid rate below uses a 5-degree secant.
corpsf.lecorps.CalcPropCorps(Tfv+10. ,Pfe ,1.0);
corpsf.getSubstProperties();
mCpfv = mf*(corpsf.H -Hv)/10.;

corpsf.lecorps.CalcPropCorps(Tfv-5. ,Pfe ,1.0);
corpsf.getSubstProperties();
mCpfl = mf*(Hl -corpsf.H )/5.;

Pce = techc.amont.P ;
Tcv = corpsc.lecorps.getSatTemperature(Pce, 0.0);

corpsc.lecorps.CalcPropCorps(Tcv-0.1 ,Pce ,0.0);
corpsc.getSubstProperties();
Hl = corpsc.H;

corpsc.lecorps.CalcPropCorps(Tcv+0.1 ,Pce ,1.0);
corpsc.getSubstProperties();
Hv = corpsc.H;
Tcl = Tcv - 0.1;

Lc = Hv-Hl;

mCpclv = mc*Lc;

corpsc.lecorps.CalcPropCorps(Tcv+10. ,Pce ,1.0);
corpsc.getSubstProperties();
mCpcv = mc*(corpsc.H -Hv)/10.;

corpsc.lecorps.CalcPropCorps(Tcv-5. ,Pce ,1.0);
corpsc.getSubstProperties();
mCpcl = mc*(Hl -corpsc.H )/5.;

double Xc1 = mCpfl*(Tfv-Tfe)/mc/Lc;
// Phase-change conductance: cold-side duty less the liquid preheat over the gap between the two
// saturation temperatures, e.g. 500/(Tcv-Tfv=10)=50. Equal saturation temperatures divide by zero.
UAlv = (mf*(avalCold.H - amontCold.H) - mCpfl*(Tfv-Tfe))/(Tcv-Tfv);

// Cold liquid is heated from Tfe to Tfv against the condensing side at Tcv, e.g.
// (80-20)/(100-20)=0.75, with R taken against the hot phase-change duty.
epsil = (Tfv-Tfe)/(Tcv-Tfe);
Rl = mCpfl/mCpclv;
NUTl = Util.NUT_epsi(epsil,Rl);
UAl = mCpfl*NUTl;


// No vapour-zone conductance, so UA is the liquid and phase-change parts only.
UAv = 0.;


if (debug)
System.out.println("epsiv "+epsiv+
"  epsilv "+epsilv+

"  epsil "+epsil);

if (debug)
System.out.println("Rv "+Rv+
"  Rlv "+Rlv+

"  Rl "+Rl);
if (debug)
System.out.println("mCpc "+mCpc+
"  mCpflv "+mCpflv+
"  mCpfv "+mCpfv);

if (debug)
System.out.println("NUTv "+NUTv+
"  NUTlv "+NUTlv+
"  NUTl "+NUTl);
if (debug)
System.out.println("UAv "+UAv+
"  UAlv "+UAlv+
"  UAl "+UAl);
if (debug)
System.out.println("Tcv "+Tcv+
"  Tcl "+Tcl+
"  Tfv "+Tfv);
	
	
	UA = UAv+UAlv+UAl; 


Uv = 1.0;
Ul = getUl(techc.amont.X , 0.0);
Ulv = getUlv(techc.amont.X , 1.0);



setupA(true);

// The factor 1000 rescales UA before dividing by the area A that setupA produced; a zero area
// divides by zero.
U = 1000.0*UA/A;
	calcPressureDrops(false);


	
		
} // method makeDesign

} // classe
