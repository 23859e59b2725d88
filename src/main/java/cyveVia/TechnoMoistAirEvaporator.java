/*
 * Sizes an evaporator in which moist air cools while a working fluid boils. makeDesign reads
 * saturation states of the cold fluid from corps to get a latent heat and finite-difference heat
 * capacity rates. It turns the air's enthalpy per kg of dry air into one equivalent air capacity
 * rate. It then splits the exchanger into vapor, boiling and liquid zones and finds each zone's
 * effectiveness, NTU and UA before areas and pressure drops. For a two-phase fluid inlet, the air
 * outlet temperature is found by bisection through f_dicho and getqPrimeSat, which overwrite
 * avalHot during the search.
 */
package cyveVia;

import rg.thopt.Projet;

public class TechnoMoistAirEvaporator extends TechnoHx {

    /**
     * Fixed value handed to avalHot in getqPrimeSat with the "setEpsi" update, so every trial air
     * outlet state in the bisection uses it.
     */
    double epsi	= 0.952;

    public TechnoMoistAirEvaporator() { }
    
    public TechnoMoistAirEvaporator(Projet proj, String hXname, PointThopt amontHot, PointThopt avalHot, PointThopt amontCold, PointThopt avalCold) {
        super(proj, hXname, amontHot, avalHot,amontCold, avalCold);
        // Property object for the cold fluid, built from the cold inlet point's substance;
        // makeDesign reuses it for every query, so each CalcPropCorps call overwrites the H read
        // after it.
        corps	= new CorpsThopt(proj,amontCold.nomCorps,amontCold.lecorps);
    }
    
    public TechnoMoistAirEvaporator(Projet proj, String hXname) {
        super(proj, hXname);
        corps 	= new CorpsThopt(proj,techf.amont.nomCorps,techf.amont.lecorps);
    }

    public String getClassDescription() {
        return "moist air evaporator class"+"\n"+
               "\n"+
               "author : A. Sample  march 2018"+"\n"+
               "\n"+
               "Ref : archive ";
    }
    
    public String getType() {
        return "moist air evaporator";
    }
    
    public String getCompType() {
        return "moist air evaporator";
    }
    
    public String getClassName() {
        return "TechnoMoistAirEvaporator";
    }
    
    public void makeDesign() {
        resetHX();

        Pfe			= techf.amont.P;
        double	Pfs			= techf.aval.P;
        // Bubble (quality 0) and dew (quality 1) temperatures at inlet pressure; they bound the
        // boiling zone.
        Tfl			= corps.lecorps.getSatTemperature(Pfe,0);
        Tfv			= corps.lecorps.getSatTemperature(Pfe,1);
        corps.lecorps.CalcPropCorps(Tfl-0.1,Pfe,0.0);
        corps.getSubstProperties();
        corps.lecorps.CalcPropCorps(Tfl-0.1,Pfe,0.0);
        corps.getSubstProperties();
        // Liquid enthalpy is taken 0.1 K below the bubble point and vapor enthalpy 0.1 K above the
        // dew point, so each lookup lands in a single phase.
        double	Hl		= corps.H;
        corps.lecorps.CalcPropCorps(Tfv+0.1,Pfe,1.0);
        corps.getSubstProperties();
        double	Hv		= corps.H;
        Lf		        = Hv-Hl;
        // A heat rate for full evaporation rather than a capacity rate; dividing it by mCpc gives
        // the air temperature drop across the boiling zone.
        mCpflv			= mf*Lf;
        // vapor properties 2 K above the outlet temperature
        corps.lecorps.CalcPropCorps(Tfs+2,Pfs,1);
        corps.getSubstProperties();
        // Vapor capacity rate by finite difference: mf times the enthalpy gain from the outlet
        // state to Tfs+2, divided by the 2 K span.
        mCpfv			= mf*(corps.H-techf.aval.H)/2;
        corps.lecorps.CalcPropCorps(Tfl-5,Pfe,1);
        corps.getSubstProperties();
        // Liquid capacity rate from the enthalpy drop between Tfl-0.1 and Tfl-5, a span of 4.9 K.
        mCpfl			= mf*(Hl-corps.H)/4.9;
        
        amontHot.getProperties();
        // Each air point keeps its own humidity W and recomputes QPrime, its enthalpy per kg of
        // dry air.
        amontHot.update(false,false,false,false,true,"setW and calculate q'",amontHot.W);
        amontHot.getProperties();
        
        avalHot.getProperties();
        avalHot.update(false,false,false,false,true,"setW and calculate q'",avalHot.W);
        avalHot.getProperties();
        
        double	deltaQprime	=  amontHot.QPrime-avalHot.QPrime;
		double 	flow 		= techc.getFlow();
		double	flow_as		= flow/(1+amontHot.W);
		// Example: flow 1.01 kg/s and W 0.01 give flow_as 1.0; with a QPrime drop of 20 over a 10
		// K air cooling, mCpc is 20*1.0/10 = 2.0.
		mCpc			= deltaQprime*flow_as/(amontHot.T-avalHot.T );
		System.out.println("deltaQprime "+deltaQprime+"  amontHot.QPrime "+amontHot.QPrime+"  avalHot.QPrime "+avalHot.QPrime);
		mCpclv			= mCpc;
		mCpcv			= mCpc;
		mCpcl			= mCpc;

        // outlet temperatures
        if(techf.amont.X==0) {	// liquid at inlet
            // Counterflow from the air inlet: air meets the superheated vapor, then the boiling
            // zone, then the liquid, each step lowering the air temperature by the fluid's heat
            // divided by mCpc.
            Tcv			= Tce-(mCpfv/mCpc)*(Tfs-Tfv);
            Tcl			= Tcv - mCpflv/mCpc;
            Tcs			= Tcl-(mCpfl/mCpc)*(Tfl-Tfe);
            DTmin       = Tcl - Tfv;
        // vapor exchanger
            epsiv		= (Tfs-Tfv)/(Tce-Tfv);
            // Outside (0,1) no NTU is solved and the zone gets zero UA.
            if(epsiv>0 && epsiv<1) {
                Rv			= mCpfv/mCpc;
                NUTv		= Util.NUT_epsi(epsiv,Rv);
                UAv 		= mCpfv*NUTv;
            } else {UAv=0;}
        // liquid vapor exchanger
            epsilv		= (Tcv-Tcl)/(Tcv-Tfv);
            if(epsilv>0 && epsilv<1) {
                Rlv			= mCpc/mCpflv;
                NUTlv		= Util.NUT_epsi(epsilv,Rlv);
                UAlv 		= mCpc*NUTlv;
            } else {UAlv=0;}		
            // liquid exchanger
            epsil		        = (Tfv-Tfe)/(Tcl-Tfe);
            if(epsil>0 && epsil<1) {
                Rl			= mCpfl/mCpc;
                NUTl		= Util.NUT_epsi(epsil,Rl);
                UAl 		= mCpfl*NUTl;
            } else {UAl=0;}		
        } else {		// two-phase inlet
            // Only the unevaporated fraction 1-X still takes latent heat.
            mCpflv	*= (1-techf.amont.X);
            double 	flowc		= techf.getFlow();
            // Heat gained by the fluid, expressed per kg of dry air so it can be subtracted from
            // the air inlet QPrime.
            double 	dQprimec	= (avalCold.H-amontCold.H)*flowc/flow_as;
            if(debug) System.out.println( "dQprimec "+dQprimec+"  amontHot.QPrime "+amontHot.QPrime +"  amontCold.T "+amontCold.T+"  amontHot.T "+amontHot.T);
            // Bisection between the cold inlet and air inlet temperatures, to 0.001, for the
            // outlet temperature whose QPrime equals the inlet QPrime minus dQprimec.
            Tcs			= Util.dicho_T(this,amontHot.QPrime-dQprimec,0,"Tair",amontCold.T ,amontHot.T ,0.001);
            // With the outlet solved, the air capacity rate is recomputed; the boiling zone ends
            // at the air outlet, so Tcl equals Tcs and there is no liquid zone.
            mCpc = mCpclv = mCpcv = mCpcl = dQprimec*flow_as/(Tce-Tcs);
            Tcv			= Tcs + mCpflv/mCpc;
            Tcl			= Tcs;
            DTmin       = Tcs - Tfv;
        // vapor exchanger
            epsiv		= (Tfs-Tfv)/(Tce-Tfv);
            Rv			= mCpfv/mCpc;
        // liquid vapor exchanger
            epsilv		= (Tcv-Tcs)/(Tcv-Tfv);
            Rlv			= mCpc/mCpflv;		
        // transfer units and UA of both zones
            NUTv		= Util.NUT_epsi(epsiv,Rv);
            UAv 		= mCpfv*NUTv;
            NUTlv		= Util.NUT_epsi(epsilv,Rlv);
            UAlv 		= mCpc*NUTlv;
            UAl			= 0;
        }
        if(debug) System.out.println( "epsiv "+epsiv+"  epsilv "+epsilv+"  epsil "+epsil);
        if(debug) System.out.println( "Rv "+Rv+"  Rlv "+Rlv+"  Rl "+Rl);
        if(debug) System.out.println( "mCpc "+mCpc+"  mCpflv "+mCpflv+"  mCpfv "+mCpfv);
        if(debug) System.out.println( "NUTv "+NUTv+"  NUTlv "+NUTlv+"  NUTl "+NUTl);
        if(debug) System.out.println( "UAv "+UAv+"  UAlv "+UAlv+"  UAl "+UAl);
        if(debug) System.out.println( "Tcv "+Tcv+"  Tcl "+Tcl+"  Tfv "+Tfv);
        // The zone coefficients, setupA and calcPressureDrops run after this sum, and the overall
        // U is then derived from UA and the area A.
        UA			= UAv+UAlv+UAl;
        //algo for areas
        Uv			= getUv(techc.amont.X,1); 	//compute Uv as function of mass flow and pdc in hx side c (air side)
        Ul			= getUl(techc.amont.X,0);	//	pdc in hx side f (water side) considered as negligible
        Ulv			= getUlv(techc.amont.X,0);
        setupA(true);
        calcPressureDrops(false);
        U			= 1.e3*UA/A;
    }
	
	
    /**
     * Callback for Util.dicho_T: only the "Tair" key is handled, and any other key returns 0.
     */
    public double f_dicho(double T,double P,String fonc) {
	    if(fonc.equals("Tair")){
               return getqPrimeSat(T);
           } else {return 0;}
    }

    /**
     * Sets the air outlet to temperature T with the fixed epsi, recomputes its state and returns
     * its QPrime; avalHot keeps the last trial state.
     */
    double getqPrimeSat(double T) {
        avalHot.T		= T;
        avalHot.update(true,false,false,false,true,"setEpsi and calculate",epsi);
        avalHot.getProperties();
        if(debug) System.out.println("aval.QPrime: "+avalHot.QPrime+" aval.Epsi: "+avalHot.Epsi+" aval.T: "+avalHot.T);
        return avalHot.QPrime;
    }



}
