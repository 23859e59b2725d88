/*
 * Computes a two-phase Nusselt number for plate evaporation along the same path as the
 * Borishanskij plate class, but returns the enhancement-factor mean. calcNu(P) gets the
 * vapour-to-liquid volume ratio near saturation, takes the inlet quality from te.amont.corps for
 * mixtures, delegates to the private calcNu and updates the mean density; single-phase zones use
 * calcNuTube. The private calcNu derives Bo from geometry on the first iteration and from
 * te.tHx.qlv afterwards. It then averages the liquid-only Nusselt number times a quality-dependent
 * factor. readCaract and saveCaract carry the pressure factor and te.tHx.qlv through the saved
 * line.
 */
package cyveVia;

import java.util.Vector;

/**
 * Gungor Winterton correlation for evaporation in plate exchangers.
 * <p>
 * In the two-phase zone the Nusselt number is averaged over the
 * qualities 0.01 to 0.99.
 */
public class EvapPlateConfigGungorW  extends FlowConfig
{
    /**
     * Recomputed on every two-phase call, so it holds the value from the latest one.
     */
    double Bo;
   
    public EvapPlateConfigGungorW(){}
    public String getCode(){return "evap_plate";}
    public String getClassDescription(){return "Gungor Winterton plate correlation";}
    public EvapPlateConfigGungorW(TechnoExch te)
    {
        super(te);
        NuCorrel="evap_plate";
    }
    /**
     * calcNu pour une zone de changement de phase, sinon correlation monophasique
     */
    public double calcNu(double P)
    {
        if (te.diph)
        {
           double xinit = te.amont.X;

            // Each state is taken at the saturation pressure of its temperature, 0.1 into the
            // liquid or vapour side, and refreshed before te.corps.V is read, giving Vl and Vv for
            // the ratio fact.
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
            //X aval = titre en sortie, X amont = titre en entree
           // en mixture, le titre d'entree est pris dans le corps
            if (te.corps.lecorps.isMixture)
                Nu = calcNu(te.aval.X, te.amont.corps.X, fact);
            else
                Nu = calcNu(te.aval.X, te.amont.X, fact);
            calcMeanDensity(Vl, Vv, te.aval.X, te.amont.X);
        } else
        {
            Nu = calcNuTube();
        }
        return Nu;
    }
    private double calcNu(double xs, double xe, double fact)
    {
        double Fs=-0.0079*xs*xs*xs*xs-0.131*xs*xs*xs+0.6128*xs*xs+0.0651*xs-0.0054;
        double Fe=-0.0079*xe*xe*xe*xe-0.131*xe*xe*xe+0.6128*xe*xe+0.0651*xe-0.0054;
        double F=1.12*(Fs-Fe)/(xs-xe);
         Fs=-0.5555555555555556*Math.pow((1-xs),1.8);
         Fe=-0.5555555555555556*Math.pow((1-xe),1.8);
        double F2=(Fs-Fe)/(xs-xe);

        // Vapour density is read at outlet pressure and liquid density at inlet pressure, 0.1 above
        // the dew and below the bubble temperature respectively.
        double T=te.corps.lecorps.getSatTemperature(te.aval.P, 1.0);
          te.corps.getSubstProperties();

        //Vapor properties calculation

        te.corps.lecorps.CalcPropCorps(T+0.1,te.aval.P,1.0);
        Vector VProp=te.corps.lecorps.getSubstProperties();
        Double f=(Double) VProp.elementAt(3);
        double v=f.doubleValue();
        double ro_v=1.0/v;
        f=(Double) VProp.elementAt(5);
        double hv=f.doubleValue();

        // T stays the bubble temperature here, so both CalcPropCorps and initLambdaMu below use
        // T-0.1.
        T=te.corps.lecorps.getSatTemperature(te.amont.P, 0.0);
        te.corps.lecorps.CalcPropCorps(T-0.1,te.amont.P,0.0);
        VProp=te.corps.lecorps.getSubstProperties();
        f=(Double) VProp.elementAt(3);
        v=f.doubleValue();
        double ro_l=1.0/v;
        //y enthalpie de Vaporisation
        te.corps.getSubstProperties();
        f=(Double) VProp.elementAt(5);

        double hl=f.doubleValue();
        // Index 5 of the vapour and liquid vectors is differenced and scaled by 1000; Lv then
        // divides Bo and multiplies q_wall.
        double Lv=(hv-hl)*1000;

        // Geometry gives Dh_value over four times L_value, so 0.002 and 0.5 give 0.001. Later
        // iterations take te.tHx.qlv times Ac, over flow and Lv.
        if(te.tHx.firstIteration)
        {   // premiere iteration : estimation a partir de la geometrie
            Bo=Util.lit_d(te.Dh_value.getText())/4/Util.lit_d(te.L_value.getText());}
        else
        {
            Bo=te.tHx.qlv/te.getFlow()*Util.lit_d(te.Ac_value.getText())/Lv;
        }
        System.out.println("Bo EvapPlate Gungor : "+Bo);
        te.initLambdaMu(T-0.1,te.amont.P,0.0);

        double Fact=F2*(1+3000*Math.pow(Bo,0.86))+F*Math.pow(fact,0.41);
        // For mixtures, te.amont.X is overwritten with the body quality, and the change stays on
        // te after this call.
        if (te.corps.lecorps.isMixture)
            te.amont.X=te.amont.corps.X ;

        double Nut_lo = C1 * Math.pow(te.getRe()*(1-te.amont.X), a_Re) * Math.pow(te.getPr(), b_Pr);
        double gWNut_av=Nut_lo*Fact;

        //wall heat flux
        double q_wall=Bo*te.getFlow()/Util.lit_d(te.Ac_value.getText())*Lv;

        // system pressure in bar
        double h_pb= 0.625*(Math.pow(te.amont.P*100000,0.14)+8.95e-14*te.amont.P*100000*te.amont.P*100000)* Math.pow(q_wall,0.7);
         // q_wall equals te.tHx.qlv after the first iteration, since it inverts the flux-based Bo.
         // h_pb does not vary with x and is computed once.
         System.out.println("gungorWinterton moyen\t"+ gWNut_av+"\tq_wall\t"+q_wall);
        System.out.println("Bo\t"+ Bo+"\tro_l\t"+ro_l+"\tro_v\t"+ro_v+"\tL\t"+Lv);
        double NUT=0;
        double gWNut=0;

        // Qualities run from 0.01 to 0.99, giving 99 points each weighted 1/99, regardless of xe
        // and xs. gWNut is returned, and NUT is printed beside it.
        for (int i=1;i<100;i++)
        {
            double x=i/100.0;
            // Re is scaled by 1-x at each point, then h_lo converts the result to a coefficient
            // with te.lambda and Dh_value.
            Nut_lo =C1 * Math.pow(te.getRe()*(1-x), a_Re) * Math.pow(te.getPr(), b_Pr);
            double h_lo=Nut_lo/Util.lit_d(te.Dh_value.getText())*te.lambda;
            // The factor depends only on x, Bo and ro_l/ro_v, and x/(1-x) stays finite because x
            // tops out at 0.99. With Bo 0.001 the constant part is 1 plus about 7.9.
            Fact=1.0+3000*Math.pow(Bo,0.86)+1.12*Math.pow((x/(1-x)),0.75)*Math.pow(ro_l/ro_v,0.41);
            gWNut=gWNut+Nut_lo*Fact/99.0;

            // Bo must be positive here, since Bo^-1.5 makes a zero Bo give an infinite h.
            double h_2=(h_lo*h_lo+0.49*h_pb*h_pb)*(1+7.0E-9*h_pb*h_pb/(h_lo*h_lo+0.49*h_pb*h_pb)*Math.pow((1+x*(ro_l/ro_v-1)),1.5)*Math.pow(Bo,-1.5));
            double  h=Math.pow(h_2,0.5);
           NUT=NUT+h*Util.lit_d(te.Dh_value.getText())/te.lambda/99.0;

        }

        System.out.println("Borishanskij NUT\t"+ NUT+"\tgWNut\t"+gWNut);

        // Returns the enhancement-factor mean, which calcNu(P) stores in Nu.
        return gWNut;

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
        String valeur=Util.extr_value2(ligne_data, "pressure_factor");
        if(valeur!=null)
        {
            double value=Util.lit_d(valeur);
            te.display_value.setText(valeur);
        }
        // A missing flux density key leaves te.tHx untouched.
        valeur=Util.extr_value2(ligne_data, "flux density");
        if(valeur!=null)
        {
            double value=Util.lit_d(valeur);
            te.tHx.qlv=value;
            // A saved non-zero flux density switches the Bo calculation to the flux-based form on
            // the next call.
            te.tHx.firstIteration=value==0;
        }
    }
    public String  saveCaract() {
        String h=super.saveCaract();
        h+="pressure_factor="+te.display_value.getText()+":";
        // Saves te.tHx.qlv under the key that readCaract reads back.
        h+="flux density="+Util.aff_d(te.tHx.qlv);
        return h;
    }
 

}
