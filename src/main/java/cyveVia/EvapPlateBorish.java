/*
 * Computes a two-phase Nusselt number for plate evaporation from a flux-based boiling correlation
 * averaged over qualities 0.01 to 0.99. It also keeps the pressure factor and the last flux
 * density in the saved line. calcNu(P) gets the vapour-to-liquid volume ratio near saturation,
 * takes the inlet quality from te.amont.corps for mixtures, and updates the mean density;
 * single-phase zones fall back to calcNuTube. Bo comes from geometry while te.tHx.firstIteration
 * is set and from te.tHx.qlv afterwards, and readCaract sets both of these from a saved flux
 * density.
 */
package cyveVia;

import java.util.Vector;

public  class EvapPlateBorish extends FlowConfig {
   
    public EvapPlateBorish(){}
    public String getCode(){return "Borishanskij";}
    public String getClassDescription(){return "Borishanskij correlation";}
    public EvapPlateBorish(TechnoExch te)
    {
        super(te);
        NuCorrel="evap boiling";
            }
    
    public double calcNu(double P)
    {
        if (te.diph) {
           double xinit = te.amont.X;
            double Tsat = te.corps.lecorps.getSatTemperature(P, 0.0);
            double Psat = te.corps.lecorps.getSatPressure(Tsat, 0.0);
            te.corps.lecorps.CalcPropCorps(Tsat - 0.1, Psat, 0.0);
            te.corps.getSubstProperties();
            double Vl = te.corps.V;
            Tsat = te.corps.lecorps.getSatTemperature(P, 1.0);
            Psat = te.corps.lecorps.getSatPressure(Tsat, 1.0);
            te.corps.lecorps.CalcPropCorps(Tsat + 0.1, Psat, 1.0);
            te.corps.getSubstProperties();

            double Vv = te.corps.V;

            double fact = Vv / Vl;
           // en mixture, le titre d'entree est pris dans le corps
            if (te.corps.lecorps.isMixture)
                Nu = calcNu(te.aval.X, te.amont.corps.X, fact);
            else
                Nu = calcNu(te.aval.X, te.amont.X, fact);
            calcMeanDensity(Vl, Vv, te.aval.X, te.amont.X);
        } else {
            Nu = calcNuTube();
        }

        return Nu;
    }

    private double calcNu(double xs, double xe, double fact)
    {   double NUT_FG;
        double NUT_H;
        
        double Fs=-0.0079*xs*xs*xs*xs-0.131*xs*xs*xs+0.6128*xs*xs+0.0651*xs-0.0054;
        double Fe=-0.0079*xe*xe*xe*xe-0.131*xe*xe*xe+0.6128*xe*xe+0.0651*xe-0.0054;
        double F=1.12*(Fs-Fe)/(xs-xe);
         Fs=-0.5555555555555556*Math.pow((1-xs),1.8);
         Fe=-0.5555555555555556*Math.pow((1-xe),1.8);
        double F2=(Fs-Fe)/(xs-xe);

        //Vapor properties calculation
        double T=te.corps.lecorps.getSatTemperature(te.amont.P, 1.0)+0.1;
        // Because 0.1 is added or taken twice, the vapour state ends up 0.2 above the dew
        // temperature and the liquid state 0.2 below the bubble temperature, both at inlet
        // pressure. Index 3 of each vector is inverted to a density, and index 5 is differenced
        // into Lv.
        te.corps.getSubstProperties();
        te.corps.lecorps.CalcPropCorps(T+0.1,te.amont.P,1.0);
        Vector VProp=te.corps.lecorps.getSubstProperties();
        Double f=(Double) VProp.elementAt(3);
        double v=f.doubleValue();
        double ro_v=1.0/v;
        f=(Double) VProp.elementAt(5);
        double hv=f.doubleValue();

        T=te.corps.lecorps.getSatTemperature(te.amont.P, 0.0)-0.1;
        te.corps.lecorps.CalcPropCorps(T-0.1,te.amont.P,0.0);
        VProp=te.corps.lecorps.getSubstProperties();
        f=(Double) VProp.elementAt(3);
        v=f.doubleValue();
        double ro_l=1.0/v;
        //y enthalpie de Vaporisation
        te.corps.getSubstProperties();
        f=(Double) VProp.elementAt(5);

        double hl=f.doubleValue();
        // Lv divides Bo and multiplies q_wall below, so on later iterations its scale cancels out
        // of q_wall.
        double Lv=(hv-hl)*1000;

        double Bo;
        // Later iterations scale the stored flux by Ac over flow and by Lv: qlv 10000, flow 0.05,
        // Ac 0.001 and Lv 200000 give Bo 0.001.
        if(te.tHx.firstIteration) {
               // premiere iteration : estimation a partir de la geometrie
               Bo=Util.lit_d(te.Dh_value.getText())/4/Util.lit_d(te.L_value.getText());
        }
        else
        {
            Bo=te.tHx.qlv/te.getFlow()*Util.lit_d(te.Ac_value.getText())/Lv;
        }


        // initLambdaMu runs at the liquid state, T being 0.1 below the bubble temperature, before
        // te.getRe, te.getPr and te.lambda are read below.
        te.initLambdaMu(T,te.amont.P,0.0);

        double Fact=F2*(1+3000*Math.pow(Bo,0.86))+F*Math.pow(fact,0.41);
        // For mixtures, te.amont.X is overwritten with the body quality, and the change stays on
        // te after this call.
        if (te.corps.lecorps.isMixture)
            te.amont.X=te.amont.corps.X ;

        double Nut_lo = C1 * Math.pow(te.getRe() , a_Re) *(1-te.amont.X) * Math.pow(te.getPr(), b_Pr);
        double gWNut_av=Nut_lo*Fact;

        //wall heat flux
        double q_wall=Bo*te.getFlow()/Util.lit_d(te.Ac_value.getText())*Lv;
        
        // system pressure in bar
        double h_pb= 0.625*(Math.pow(te.amont.P*100000,0.14)+8.95e-14*te.amont.P*100000*te.amont.P*100000)* Math.pow(q_wall,0.7);
         // Because q_wall inverts the later-iteration Bo formula, it equals te.tHx.qlv after the
         // first iteration. h_pb depends only on inlet pressure and q_wall, so it is built once
         // outside the loop.
         System.out.println("gungorWinterton moyen\t"+ gWNut_av+"\tq_wall\t"+q_wall);
        System.out.println("Bo\t"+ Bo+"\tro_l\t"+ro_l+"\tro_v\t"+ro_v+"\tL\t"+Lv +"\tPr\t"+ te.getPr());
        NUT_H=0;
        double NUT_GW=0;
        NUT_FG=0;
   
        // Qualities run from 0.01 to 0.99 in 0.01 steps, giving 99 points each weighted 1/99, so
        // each sum is a plain mean independent of xe and xs. NUT_H is the one returned.
        for (int i=1;i<100;i++)
        {
            double x=i/100.0;
            Nut_lo =C1 * Math.pow(te.getRe()*(1-x), a_Re) * Math.pow(te.getPr(), b_Pr);
            double h_lo=Nut_lo/Util.lit_d(te.Dh_value.getText())*te.lambda;
            Fact=1.0+3000*Math.pow(Bo,0.86)+1.12*Math.pow((x/(1-x)),0.75)*Math.pow(ro_l/ro_v,0.41);
            NUT_GW=NUT_GW+Nut_lo*Fact/99.0;
            
            // h is the square root of h_lo^2 + 0.49 h_pb^2 times a correction that grows with the
            // density ratio at x and with Bo^-1.5, so a zero Bo makes h infinite.
            double h_2=(h_lo*h_lo+0.49*h_pb*h_pb)*(1+7.0E-9*h_pb*h_pb/(h_lo*h_lo+0.49*h_pb*h_pb)*Math.pow((1+x*(ro_l/ro_v-1)),1.5)*Math.pow(Bo,-1.5));
            double  h=Math.pow(h_2,0.5);
            // Multiplying by Dh_value and dividing by te.lambda turns h back into a Nusselt
            // number, the inverse of the h_lo step.
            NUT_H=NUT_H+h*Util.lit_d(te.Dh_value.getText())/te.lambda/99.0;

            //Forster and Zuber

            double h_FG=462.96296296296293*Math.pow((q_wall/1000),0.65)*Math.pow(te.amont.P,0.23)  ;
            // h_FG has no x dependence, so all 99 terms are equal and NUT_FG equals one of them.
            NUT_FG=NUT_FG+h_FG*Util.lit_d(te.Dh_value.getText())/te.lambda/99.0;
            

        }

        System.out.println("Borishanskij NUT\t"+ NUT_H+"\tgWNut\t"+NUT_GW);
        System.out.println("Forster Zuber NUT\t"+ NUT_FG+"\tgWNut\t"+NUT_GW);
       
        return NUT_H;
     
    }
    public double calcDP()
    {
        return  calcDPdiff();
    }
    public double getPressFactor() {
        // The factor is parsed from the shared display field text on every call.
        return Util.lit_d(te.display_value.getText());
    }
    public void  setPressFactor(double fact) {
        te.display_value.setText(Util.aff_d(fact));
    }
    public void readCaract(String ligne_data) {
        super.readCaract(ligne_data);
        // A missing key leaves the field unchanged; the raw text is written back.
        String valeur=Util.extr_value2(ligne_data, "pressure_factor");
        if(valeur!=null)
        {
            double value=Util.lit_d(valeur);
            te.display_value.setText(valeur);
        }
        // Reading a saved non-zero flux density marks the first iteration as done, so the next
        // calcNu derives Bo from qlv instead of from geometry.
        valeur=Util.extr_value2(ligne_data, "flux density");
        if(valeur!=null)
        {
            double value=Util.lit_d(valeur);
            te.tHx.qlv=value;
            te.tHx.firstIteration=value==0;
        }
    }
    public String  saveCaract() {
        String h=super.saveCaract();
        h+="pressure_factor="+te.display_value.getText()+":";
        // Saves te.tHx.qlv under the key that readCaract reads to restore the Bo mode.
        h+="flux density="+Util.aff_d(te.tHx.qlv);
        return h;
    }
    
}
