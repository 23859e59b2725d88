/*
 * Sizes an evaporator whose cold stream boils against a single-phase hot stream of constant
 * capacity rate mCpc. makeDesign gets bubble and dew temperatures and latent heat of the cold
 * fluid at inlet pressure. It walks the hot temperature down from Tce across vapour, two-phase
 * and, for a liquid inlet, liquid zones. For each zone it derives a conductance by
 * effectiveness-NTU. The summed UA, the zone coefficients and setupA then give the area, U and the
 * two-phase heat flux.
 */
package cyveVia;

import rg.thopt.Projet;

public class TechnoEvaporator extends TechnoHx{

public TechnoEvaporator(){
super();


}

public TechnoEvaporator(Projet proj,String hXname,PointThopt amontHot, 
								PointThopt avalHot, 
								PointThopt amontCold,
								PointThopt avalCold){
super(proj,hXname,amontHot,avalHot,amontCold,avalCold);
	corps = new CorpsThopt(proj,amontCold.nomCorps,amontCold.lecorps);

} // method


public TechnoEvaporator(Projet proj,String hXname ) {
        super(proj,hXname);
	corps = new CorpsThopt(proj,techf.amont.nomCorps,techf.amont.lecorps);
	
}




public String getClassDescription(){
return "evaporator class\n\n"
+
        "author : J. Durand  march 2008\n\n"+
"Ref : archive ";
}



public String getType(){
        return "evaporator";
        }


public String getCompType(){
        return "evaporator";
        }

public String getClassName(){
        return "TechnoEvaporator";
        }

/** conception
*****************************************************************************/
public void makeDesign(){
resetHX();
double Hl,Hv;
Pfe = techf.amont.P;
double Pfs = techf.aval.P;
		

// Bubble and dew points are taken separately, so a fluid that glides in temperature gets distinct
// Tfl and Tfv.
Tfl = corps.lecorps.getSatTemperature(Pfe, 0.0);
Tfv = corps.lecorps.getSatTemperature(Pfe, 1.0);


corps.lecorps.CalcPropCorps(Tfl-0.1 ,Pfe ,0.0);
corps.getSubstProperties();
corps.lecorps.CalcPropCorps(Tfl-0.1 ,Pfe ,0.0);
corps.getSubstProperties();
Hl = corps.H;

corps.lecorps.CalcPropCorps(Tfv+0.1 ,Pfe ,1.0);
corps.getSubstProperties();
Hv = corps.H;

Lf = (Hv-Hl);
mCpflv = mf*Lf;


// The outlet state at Tfs is probed first, then a state just above the dew point at outlet
// pressure.
corps.lecorps.CalcPropCorps(Tfs ,Pfs ,1.0);
corps.getSubstProperties();
Hv = corps.H;
corps.lecorps.CalcPropCorps(Tfv+0.01 ,Pfs ,1.);
corps.getSubstProperties();
// Superheat capacity rate over the span from the outlet to 0.01 above the dew point, the two
// states probed, so a saturated outlet (Tfs equal to Tfv) keeps a finite rate.
mCpfv = mf*(corps.H -Hv)/(Tfv+0.01-Tfs);

// Liquid rate is the enthalpy rise from the inlet to just below the bubble point over that
// temperature span; an inlet at exactly Tfl-0.1 divides by zero.
mCpfl = mf*(Hl - techf.amont.H)/(Tfl - 0.1 - techf.amont.T);

// The hot stream is single-phase, so one capacity rate serves every zone.
mCpclv = mCpc;
mCpcv = mCpc;
mCpcl = mCpc;
// Only an exactly zero inlet quality counts as liquid; any other value takes the two-phase branch
// without a liquid zone.
if (techf.amont.X==0.0){
if (debug)
System.out.println("fluide froid liquide en entrée techf.amont.X "+techf.amont.X);
// Hot temperatures fall zone by zone; mCpflv is a duty, not a rate, e.g. Tcv 90, mCpflv 40, mCpc 2
// gives Tcl 70.
Tcv = Tce - (mCpfv/mCpc)*(Tfs-Tfv);
Tcl = Tcv - (mCpflv/mCpc);
Tcs = Tcl - (mCpfl/mCpc)*(Tfl-Tfe);
DTmin = Tcl-Tfv;


Rv = mCpfv/mCpc;

// Effectiveness is referred to the side with the smaller capacity rate, so R stays at or below 1
// and UA is that smaller rate times NUT.
if (Rv <= 1.0){
epsiv = (Tfs-Tfv)/(Tce-Tfv);
// An effectiveness outside (0,1), as with no superheat, makes this zone contribute no conductance.
if (! ((epsiv > 0.0)&&(epsiv<1.0))){
UAv =0.0;
}
else
{
NUTv = Util.NUT_epsi(epsiv,Rv);
UAv = mCpfv*NUTv;
}}
else{
epsiv = (Tce-Tcv)/(Tce-Tfv);
Rv = mCpc/mCpfv;
if (! ((epsiv > 0.0)&&(epsiv<1.0))){
UAv =0.0;
}
else
{
NUTv = Util.NUT_epsi(epsiv,Rv);
UAv = mCpc*NUTv;
}
}

// Boiling holds the cold side near Tfl, so effectiveness uses the hot temperature drop over
// Tcv-Tfl.
epsilv = (Tcv-Tcl)/(Tcv-Tfl);
if (! ((epsilv > 0.0)&&(epsilv<1.0))){
UAlv =0.0;
}
else
{
Rlv = mCpc/mCpflv;
NUTlv = Util.NUT_epsi(epsilv,Rlv);
UAlv = mCpc*NUTlv;
}

Rl = mCpfl/mCpc;
if (Rl <= 1.0){
epsil = (Tfl-Tfe)/(Tcl-Tfe);
if (! ((epsil > 0.0)&&(epsil<1.0))){
UAl =0.0;
}
else
{
Rl = mCpfl/mCpc;
NUTl = Util.NUT_epsi(epsil,Rl);
UAl = mCpfl*NUTl;
}}
else{
epsil = (Tcl-Tcs)/(Tcl-Tfe);
Rl = mCpc/mCpfl;
if (! ((epsil > 0.0)&&(epsil<1.0))){
UAl =0.0;
}
else
{
NUTl = Util.NUT_epsi(epsil,Rl);
UAl = mCpc*NUTl;
}
}
}
else{
if (debug)
System.out.println("fluide froid diphasique en entrée ");

// Only the unevaporated fraction (1-X) of the latent heat remains to be supplied.
mCpflv = mf*Lf*(1.0-techf.amont.X);
	
Tcv = Tce - (mCpfv/mCpc)*(Tfs-Tfv);
Tcl = Tcv - (mCpflv/mCpc);
// With no liquid zone the hot outlet is the end of the two-phase zone.
Tcs = Tcl;
DTmin = Tcs-Tfv;

Rv = mCpfv/mCpc;
 
if (Rv <= 1.0){
epsiv = (Tfs-Tfv)/(Tce-Tfv);
if (! ((epsiv > 0.0)&&(epsiv<1.0))){
UAv =0.0;
}
else
{
NUTv = Util.NUT_epsi(epsiv,Rv);
UAv = mCpfv*NUTv;
}}
else{
epsiv = (Tce-Tcv)/(Tce-Tfv);
Rv = mCpc/mCpfv;
if (! ((epsiv > 0.0)&&(epsiv<1.0))){
UAv =0.0;
}
else
{
NUTv = Util.NUT_epsi(epsiv,Rv);
UAv = mCpc*NUTv;
}}

epsilv = (Tcv-Tcl)/(Tcv-Tfl);
if (! ((epsilv > 0.0)&&(epsilv<1.0))){
UAlv =0.0;
}
else
{
Rlv = mCpc/mCpflv;
NUTlv = Util.NUT_epsi(epsilv,Rlv);
UAlv = mCpc*NUTlv;
}
}


if (debug)
System.out.println("TechnoEvaporator ");

if (debug)
System.out.println("Tfl "+Tfl+
"  Tfv "+Tfv+" corps.lecorps "+corps.name+
" mCpflv "+mCpflv);

if (debug)
System.out.println("techf.amont.X "+techf.amont.X+
" Hl "+Hl+"  Hv "+Hv+" Tfl "+Tfl+" Tfv "+Tfv+" Pfe "+Pfe);

if (debug)
System.out.println("epsiv "+epsiv+
"  epsilv "+epsilv+

"  epsil "+epsil);

if (debug)
System.out.println("Rv "+Rv+
"  Rlv "+Rlv+

"  Rl "+Rl);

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

Uv = getUv(techc.amont.X , 1.0);
Ul = getUl(techc.amont.X , 0.0);
Ulv = getUlv(techc.amont.X , 0.0);



setupA(true);

	calcPressureDrops(false);
	U = 1000.0*UA/A;

//calc des coeff
qlv = mCpc*(Tcv-Tcl)/Alv*1000;


if (debug)
System.out.println("TechnoEvap mCpc "+mCpc+"  qlv "+qlv+
"  mCpflv "+mCpflv+
"  mCpfv "+mCpfv);


firstIteration = false;
}

} // classe
