/*
 * Computes the average Nusselt number and pressure drop for an evaporator exchanger held in te. In
 * two-phase flow, calcNu(P) reads saturated liquid and vapour properties from the substance model.
 * It then calls a private calcNu that averages six flow-boiling correlations over qualities 0.01
 * to 0.99 and returns the one named in te.tHx.nutCorrelationName; single-phase flow uses
 * calcNuTube instead. readCaract and saveCaract store the pressure factor and both flux densities
 * as "key=value:" text, and the stored qlv drives the boiling number once the first iteration is
 * over.
 */
package cyveVia;

import java.util.Vector;

public class TechnoSteamGeneratorConfigs extends FlowConfig {
    /**
     * Only gates the Bo, q_wall and density prints; the correlation summary lines near the end of
     * calcNu print whatever its value.
     */
    boolean debug=false;
    public TechnoSteamGeneratorConfigs() {
    }

    public String getCode(){
        return "Boiling";
    }

    public String getClassDescription(){
        return "TechnoSteamGenerator correlations";
    }

    public TechnoSteamGeneratorConfigs(TechnoExch te) {
        super(te);
        // NuCorrel is the inherited correlation label set for this configuration.
        NuCorrel="evap boiling";
    }

    /**
     * calcule le Nu moyen dans l'evaporateur
     */
    public double calcNu(double P) {
        // Returns the inherited Nu field after setting it, so callers may read either.
        double T_sat;

        if (te.diph) {
            double xinit = te.amont.X;
            // liquide sature
            T_sat = te.corps.lecorps.getSatTemperature(P,0.0);
            double Psat = te.corps.lecorps.getSatPressure(T_sat,0.0);
            // Evaluating 0.1 K below saturation lands the state on the liquid side; the vapour
            // read below uses 0.1 K above for the same reason.
            te.corps.lecorps.CalcPropCorps(T_sat-0.1, Psat, 0.0);
            te.corps.getSubstProperties();
            double Vl = te.corps.V ;
            // vapeur sature seche
            T_sat = te.corps.lecorps.getSatTemperature(P,1.0);
            Psat = te.corps.lecorps.getSatPressure(T_sat, 1.0);
            te.corps.lecorps.CalcPropCorps(T_sat+0.1, Psat,1.0);
            te.corps.getSubstProperties();
            double Vv = te.corps.V ;
            double fact = Vv/Vl;
            // For a mixture the inlet quality comes from the upstream substance's X rather than
            // from the upstream node.
            if (te.corps.lecorps.isMixture) {
                Nu = calcNu(te.aval.X,te.amont.corps.X, fact);   
            } else {
                Nu = calcNu(te.aval.X, te.amont.X, fact);
            }
            // Receives both saturated specific volumes and the outlet and inlet qualities, after
            // Nu is already set.
            calcMeanDensity(Vl, Vv, te.aval.X, te.amont.X);
        } else {
            Nu = calcNuTube();
        }
        return Nu;
    }

    /**
     * Nu moyen en ebullition, moyenne sur les titres de 0.01 a 0.99,
     * selon la correlation choisie
     */
    private double calcNu(double xs, double xe, double fact) {
        // Pressure is taken from te.tHx.P_fl, not from the P passed to the public calcNu.
        double P_calc, T, Nut_lo, Cpl, Bo, Lv, hv, hl;
        double Xs, Co, Ns, Fi2, Fi_cb, h_nb, h_cb;
        Vector vProp;
        Double f;
        double v, ro_g, ro_l;

        P_calc = te.tHx.P_fl;

// calcul des parametres de la vapeur

        T = te.corps.lecorps.getSatTemperature(P_calc, 1.0);
        te.corps.getSubstProperties();
        te.corps.lecorps.CalcPropCorps(T+0.1, P_calc,1.0);
        vProp = te.corps.lecorps.getSubstProperties();
        // Element 3 of the property vector is inverted into a density and element 5 is used as an
        // enthalpy; the liquid reads below rely on the same layout.
        f = (Double) vProp.elementAt(3);
        v = f.doubleValue();
        ro_g = 1/v;
        // Vapour density is also stored on te for use outside this method.
        te.ro_g = ro_g;
        f = (Double) vProp.elementAt(5);
        hv = f.doubleValue();
        te.initLambdaMu(T, P_calc, 1.0);   
        double mu_v = te.mu;
        T = te.corps.lecorps.getSatTemperature(P_calc, 0.0);
        te.corps.lecorps.CalcPropCorps(T-0.1, P_calc,0.0);
        vProp = te.corps.lecorps.getSubstProperties();
        f = (Double) vProp.elementAt(3);
        v = f.doubleValue();
        ro_l = 1/v;
        double Re = te.getRe();
        
        te.corps.getSubstProperties();
        f = (Double) vProp.elementAt(5);
        hl = f.doubleValue();
        te.corps.lecorps.CalcPropCorps(T-0.2, P_calc,0.0);
        vProp = te.corps.lecorps.getSubstProperties();
        f = (Double) vProp.elementAt(5);
        Cpl = (f.doubleValue()-hl)*10.;
        
        // Latent heat is the saturated vapour minus liquid enthalpy, scaled by 1000 before being
        // combined with the mass flux G.
        Lv = (hv - hl) * 1000.; 

// nombre d'ebullition : estimation initiale, ou a partir de la densite de flux precedente
        if (te.tHx.firstIteration) {
            // Before any flux is known, Bo starts as (Dh/4)/L; e.g. Dh 0.01 and L 1 give 0.0025.
            Bo = (Util.lit_d(te.Dh_value.getText())/4.)/
                (Util.lit_d(te.L_value.getText()));
        } else {
            // Later iterations use Bo = qlv / (G·Lv), with G = flow / Ac, from the flux density
            // saved by the previous pass.
            Bo = (te.tHx.qlv/ (te.getFlow())*
                  (Util.lit_d(te.Ac_value.getText()))/Lv); 
        }
        if (debug) {
            System.out.println("Bo\t"+Bo+"\tte.tHx.firstIteration\t"+te.tHx.firstIteration);
        }
// 	    Calcul du NUT 
// calcul de la viscosite du liquide sature
        te.initLambdaMu(T-0.1, P_calc,0.0);
        double mu_l = te.mu;
        double Re_v = Re * mu_l / mu_v;
        double Fact = 0.0;  
        if (te.corps.lecorps.isMixture) {
            // Overwrites the shared upstream quality with the mixture value, so later readers of
            // te.amont.X see it too.
            te.amont.X = te.amont.corps.X;
        }  
        Nut_lo  =  C1 * Math.pow(((te.getRe())*(1-te.amont.X)),a_Re) * Math.pow(te.getPr(),b_Pr);
        double G = te.getFlow()/Util.lit_d(te.Ac_value.getText());
        // Inverts the boiling-number definition to recover a wall heat flux.
        double q_wall = Bo * G * Lv;
        // P_calc is multiplied by 1e5 (bar to Pa) before the pressure terms are evaluated.
        double h_pb= 0.625 * (Math.pow((P_calc*100000.),0.14) +
                              8.95e-14*(P_calc*100000.)*(P_calc*100000.)) * 
            Math.pow(q_wall,0.7);
        // ys first holds 2σ/(g·Δρ); db is a bubble diameter from its square root and feeds the
        // pool-boiling coefficient h_pbs.
        double ys= 2*te.sigma/9.81/(ro_l-ro_g);
        double db=0.51*Math.pow(ys,0.5);
        double h_pbs=207*(te.lambda)/db*
            (Math.pow(((q_wall*db/(te.lambda)/T)),0.745))*
            (Math.pow((ro_g/ro_l),0.581))*(Math.pow(te.getPr(),0.533));
        double NUT_pbs = h_pbs*Util.lit_d(te.Dh_value.getText())/te.lambda;
        double Fr = G*G/9.81/Util.lit_d(te.Dh_value.getText())
            /ro_l/ro_l; 
    
        if (debug) {
            System.out.println("\tq_wall\t"+q_wall+
                           "\tP_calc\t"+P_calc+
                           "\tRe_v\t"+Re_v+
                           "\tRe\t"+Re
                           );
        }

        if (debug) {
            System.out.println("Bo\t"+Bo+
                           "\tro_l\t"+ro_l+
                           "\tro_g\t"+ro_g+
                           "\tFr\t"+Fr+
                           "\tPr\t"+te.getPr());
        }
        
        double NUT_BO =0.0;
        double NUT_GW =0.0;
        double NUT_Saitoh =0.0;
        double NUT_KM =0.0;
        double NUT_K =0.0;
        double NUT_Shah =0.0;
        double Nu_db = C1 * Math.pow(te.getRe(),a_Re) * Math.pow(te.getPr(),b_Pr);
        
            
        double M = te.corps.lecorps.M;
        double S_fa = 142.5 * Math.pow(Bo,0.9) * Math.pow(M,0.55) * 
            Math.pow((ro_l/ro_g),0.33);
        // Friction factor f_k = (1.58 ln Re − 3.28)^-2 feeds a Gnielinski-type Nusselt number; Re
        // below 1000 makes Nu_gni negative.
        double f_k = 1.58*Math.log(Re)-3.28;
        f_k = 1./(f_k*f_k);
        double Nu_gni = (Re-1000.)*(te.getPr())*f_k/2./(1.07+12.7*
                                                 (Math.pow(te.getPr(),2/3.)-1.)*Math.pow(f_k/2.,0.5));
        // Qualities run 0.01 to 0.99 in steps of 0.01; 0 and 1 are excluded because x/(1−x) and
        // 1/x−1 diverge there. Each term is divided by 99, so each NUT_* ends as a plain mean over
        // those points.
        for(int i=1;i<100;i++) {
            double x =(double)i/100;  
            // The liquid-only Nusselt number uses the liquid share of the Reynolds number,
            // Re·(1−x); e.g. x = 0.25 uses 75% of Re.
            Nut_lo  =  C1 * Math.pow(((te.getRe())*(1-x)),a_Re) * Math.pow(te.getPr(),b_Pr);
            double h_lo = Nut_lo/Util.lit_d(te.Dh_value.getText())*te.lambda;  
            //Gungor & Winterton 
            Fact = 1 +  3000 * Math.pow(Bo, 0.86) + 1.12*
                Math.pow(x/(1-x),0.75) * Math.pow((ro_l/ro_g),0.41);
            NUT_GW += Nut_lo*Fact/99.;
            // BORISHANSKIY & ZHUKOVA 
            double h_2 = (h_lo*h_lo+0.49*h_pb*h_pb) * 
                (1+7.e-9*h_pb*h_pb/(h_lo*h_lo+0.49*h_pb*h_pb)*
                 Math.pow((1+x*(ro_l/ro_g-1)),1.5)*Math.pow(Bo,-1.5));
            double h = Math.pow(h_2,0.5);
            NUT_BO += h*Util.lit_d(te.Dh_value.getText())/te.lambda/99.0;  
            // Saitoh
            if (te.getRe()*(1-x)>= 1000) {
                Xs = Math.pow((1/x-1),0.9) * Math.pow((ro_g/ro_l),0.5) *
                    Math.pow((mu_l/mu_v),0.1);
            } else {
                Xs = 18.65 * Math.pow((Re_v*x),-0.4) * Math.pow((1/x-1),0.5)*
                    Math.pow((ro_g/ro_l),0.5) * Math.pow((mu_l/mu_v),0.5);
            }
            double We=(te.getFlow()/Util.lit_d(te.Ac_value.getText()))*x ;
            We=We*We*Util.lit_d(te.Dh_value.getText())/ro_g/te.sigma;
            double F_s =1+ Math.pow(Xs,-1.05) /(1+Math.pow(We,-0.4));
            // ys is reused here as a scratch value for the suppression factor S.
            ys = te.getRe()*(1-x)*Math.pow(F_s,1.25)*0.0001;
            double S =1/(1+0.4*Math.pow(ys,1.4)) ;
            NUT_Saitoh += (F_s*Nut_lo+S*NUT_pbs)/99.0; 
            // Shah 
            Co = Math.pow(1/x-1,0.8) * Math.pow((ro_g/ro_l),0.5);   
            Ns = Co;
            // Below Fr 0.04, Ns is corrected by Fr^-0.3; otherwise Ns equals Co.
            if (Fr < 0.04) {
                Ns= 0.38 * Co * Math.pow(Fr,-0.3);
            }

            double Fs = 14.7;
            if (Bo < 0.0011) {
                Fs= 15.43;
            }      

            fact = 2.47 * Math.pow(Ns,-0.15);
            // Bounds overlap at Ns = 0.1 and 1.0; the first matching branch wins, so Ns = 0.1
            // takes the exponent −0.15 and Ns = 1.0 the exponent −0.1.
            if  (Ns <= 0.1) {
                Fi2 = Fs * Math.pow(Bo,0.5) * Math.exp(fact);
            }
            else if ((Ns <= 1.0) && (Ns >= 0.1))  {
                fact = 2.47 * Math.pow(Ns,-0.1);
                Fi2 = Fs * Math.pow(Bo,0.5) * Math.exp(fact);
            }
            else if ((Ns > 1.0) && (Bo >= 0.00003))   {
                Fi2 = 230 * Math.pow(Bo,0.5);
            }
            else {	
                Fi2 = 1 + 46 * Math.pow(Bo,0.5);
            }
            Fi_cb = 1.8 * Math.pow(Ns,-0.8);
            double h_Sh = 0.0;
            // The larger of the convective and nucleate factors is applied to h_lo.
            if (Fi_cb > Fi2) {
                h_Sh = h_lo*Fi_cb;
            } else {
                h_Sh = h_lo*Fi2;
            }
            NUT_Shah += h_Sh*Util.lit_d(te.Dh_value.getText())/te.lambda/99.0;
            // Kim & Mudawar
            double PhPf = 0.98;
            double We_l = G*G*Util.lit_d(te.Dh_value.getText())/te.sigma/ro_l;
            Xs = Math.pow((1/x-1),0.9) * Math.pow((ro_g/ro_l),0.5) *
                Math.pow((mu_l/mu_v),0.1);
            h_nb = 2345*Math.pow(Bo*PhPf,0.7)*
                Math.pow(P_calc/te.corps.lecorps.PC,0.38)*
                Math.pow((1-x),-0.51);
            h_cb = 5.2*Math.pow(Bo*PhPf,0.08)*Math.pow(We_l,-0.54)+
                3.5*Math.pow(Xs,-0.94)*Math.pow((ro_g/ro_l),0.25);
            // Combines nucleate and convective terms as a root sum of squares scaled by Nut_lo.
            double Nu_tp = Math.pow((h_nb*h_nb+h_cb*h_cb),0.5)*Nut_lo;
            NUT_KM += Nu_tp/99.0; 
            // Kandlikar 
            double h_k1 = 0.6683*Math.pow(Co,-0.2)*Math.pow((1-x),0.8) +
                1058*Math.pow(Bo,0.7)*Math.pow((1-x),0.8);
            h_k1 = h_k1*Nu_gni/Util.lit_d(te.Dh_value.getText())*te.lambda;
            double h_k2 = 1.136*Math.pow(Co,-0.9)*Math.pow((1-x),0.8)+
                667.2*Math.pow(Bo,0.7)*Math.pow((1-x),0.8);
            h_k2 = h_k2*Nu_gni/Util.lit_d(te.Dh_value.getText())*te.lambda;
            double h_k = h_k1;
            // Keeps the larger of the two Kandlikar coefficients at each quality.
            if (h_k2 > h_k1) {
                h_k = h_k2;
            }
            NUT_K += h_k*Util.lit_d(te.Dh_value.getText())/te.lambda/99.0;
         
        }
        // Every correlation's mean prints on each call, not only in debug mode.
        System.out.println("Borishanskiy NUT\t"+NUT_BO+"\tNUT_GW\t"+NUT_GW+
                           "\tNUT_KM\t"+NUT_KM);
        System.out.println("NUT_Saitoh\t"+NUT_Saitoh+
                           "\tNUT_Shah\t"+NUT_Shah+
                           "\tNUT_Kandlikar\t"+NUT_K);
           
        double Nu;
        // Exact string match on the selected name; any other or unmatched name, including an empty
        // one, yields the Gungor & Winterton mean.
        if (te.tHx.nutCorrelationName.equals("Borishanskiy & al."))
        {Nu=NUT_BO;}
        else if (te.tHx.nutCorrelationName.equals("Saitoh & al."))
        {Nu=NUT_Saitoh;}
        else if(te.tHx.nutCorrelationName.equals("Shah"))
        {Nu=NUT_Shah;}
        else if(te.tHx.nutCorrelationName.equals("Kim & Mudawar"))
        {Nu=NUT_KM;}
        else if(te.tHx.nutCorrelationName.equals("Kandlikar"))
        {Nu=NUT_K;}
        else 
        {Nu=NUT_GW;}

        System.out.println("correlationName\t"+te.tHx.nutCorrelationName+
                 "\tNUT\t"+Nu);

        return Nu;
    }

    public double calcDP() {
        return calcDPdiff();
    }

    public double getPressFactor() {
        return Util.lit_d(te.display_value.getText());
    }

    public void setPressFactor(double fact) {
        te.display_value.setText(Util.aff_d(fact));
    }

    public void readCaract(String ligne_data) {
        super.readCaract(ligne_data);
        double value;
        // The pressure factor is kept as raw text in the display field; getPressFactor parses it
        // back.
        String valeur=Util.extr_value2(ligne_data, "pressure_factor");
        if (valeur!=null) {
            value  = Util.lit_d(valeur);
            te.display_value.setText(valeur);
        }
        valeur=Util.extr_value2(ligne_data, "flux density");
        if (valeur!=null) {
            value  = Util.lit_d(valeur);
            te.tHx.qlv = value;
            // Reading a non-zero flux density makes calcNu compute Bo from this stored qlv, not
            // from the geometric estimate.
            te.tHx.firstIteration = value == 0; // la densite de flux a ete initialisee
        }
        valeur=Util.extr_value2(ligne_data, "eco flux density");
        if (valeur!=null) {
            value  = Util.lit_d(valeur);
            te.tHx.ql = value;
        }
    }

    public String saveCaract() {
        String h=super.saveCaract();
        // Keys written here match those read in readCaract, each pair ending in ':' after the
        // inherited fields.
        h=h+
            "pressure_factor="+te.display_value.getText()+":"+
            "flux density="+Util.aff_d(te.tHx.qlv)+":"+
            "eco flux density="+Util.aff_d(te.tHx.ql)
            ;
        return h;
    }

}
