/*
 * Computes the Nusselt number and pressure drop of one flow zone of a TechnoExch exchanger, and
 * keeps a pressure factor as text in the exchanger's display field. calcNu(P) branches on te.diph.
 * In the two-phase case it gets liquid and vapour states near saturation at P, averages a Nusselt
 * number over the quality range from te.amont.X to te.aval.X, and updates the mean density.
 * Otherwise it uses the inherited single-phase tube correlation. readCaract and saveCaract carry
 * the pressure factor through the saved line.
 */
package cyveVia;

import java.util.Vector;

/**
 * Gungor Winterton correlation for evaporation inside tubes and annuli.
 * <p>
 * In the two-phase zone the Nusselt number is averaged over the quality
 * range between inlet (amont) and outlet (aval), in 100 steps.
 */
public class EvapConfig extends FlowConfig
{    
    public EvapConfig(){}
    public EvapConfig(TechnoExch te)
    {
        super(te);
        NuCorrel="Gungor Winterton";
        //facteur dans le cas de Gungor Winterton
        te.JPanel1.add(te.display_value);
        // The value starts at 1, so getPressFactor returns 1 until the user or readCaract changes
        // the field.
        te.JPanel1.add(te.displayLabel);
        te.displayLabel.setText( "pressure factor" );
        te.display_value.setText("1");
    }
    public String getCode(){return "evap";}
    public String getClassDescription(){return "Gungor Winterton correlation for evaporation inside tubes and annuli";}

    /**
     * calcNu pour une zone de changement de phase, sinon correlation monophasique
     */
    public double calcNu(double P)
    {
        if (te.diph)
        {

            // Each state is taken at the saturation pressure of its own temperature, 0.1 into the
            // liquid side here and into the vapour side below. getSubstProperties runs after each
            // CalcPropCorps and before te.corps.V is read, giving Vl and then Vv.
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
            Nu = calcNu(te.aval.X, te.amont.X, fact);
            // The mean density is updated from the same Vl, Vv and qualities on every two-phase
            // call, after Nu is set.
            calcMeanDensity(Vl, Vv, te.aval.X, te.amont.X);
        } else
        {
            // Single-phase zones compute no saturation properties.
            Nu = calcNuTube();
        }
        return Nu;
    }
    private double calcNu_(double xs, double xe, double fact)
    {
        double Bo=Util.lit_d(te.Dh_value.getText())/4/Util.lit_d(te.L_value.getText());
        System.out.println("Bo EvapConfig : "+Bo);
        double Fs=-0.0079*xs*xs*xs*xs-0.131*xs*xs*xs+0.6128*xs*xs+0.0651*xs-0.0054;
        double Fe=-0.0079*xe*xe*xe*xe-0.131*xe*xe*xe+0.6128*xe*xe+0.0651*xe-0.0054;
        double F=1.12*(Fs-Fe)/(xs-xe);
         Fs=-0.5555555555555556*Math.pow((1-xs),1.8);
         Fe=-0.5555555555555556*Math.pow((1-xe),1.8);
        double F2=(Fs-Fe)/(xs-xe);
        double T=te.corps.lecorps.getSatTemperature(te.amont.P, 0.0)-0.1;
        te.corps.getSubstProperties();
        te.initLambdaMu(T,te.amont.P,0.0);
        double Fact=F2*(1+3000*Math.pow(Bo,0.86))+F*Math.pow(fact,0.41);
        return C1 * Math.pow(te.getRe() * (1 - te.amont.X), a_Re) * Math.pow(te.getPr(), b_Pr)*Fact;
    }

    private double calcNu(double xs, double xe, double fact)
    {   double NUT_GW;

        // Bo here always comes from geometry, the Dh_value field over four times L_value. Dh 0.01
        // and L 2 give 0.00125, so the 3000*Bo^0.86 term in the loop is about 9.6.
        double Bo=Util.lit_d(te.Dh_value.getText())/4/Util.lit_d(te.L_value.getText());
        System.out.println("Bo EvapConfig: "+Bo);
        double Fs=-0.0079*xs*xs*xs*xs-0.131*xs*xs*xs+0.6128*xs*xs+0.0651*xs-0.0054;
        double Fe=-0.0079*xe*xe*xe*xe-0.131*xe*xe*xe+0.6128*xe*xe+0.0651*xe-0.0054;
        double F=1.12*(Fs-Fe)/(xs-xe);
         Fs=-0.5555555555555556*Math.pow((1-xs),1.8);
         Fe=-0.5555555555555556*Math.pow((1-xe),1.8);
        double F2=(Fs-Fe)/(xs-xe);

        // The vapour state is taken at outlet pressure, 0.1 above the quality-1 saturation
        // temperature. Index 3 of the returned vector is inverted into a density, and ro_g is also
        // stored on te.
        double Tsat=te.corps.lecorps.getSatTemperature(te.aval.P, 1.0);
        te.corps.getSubstProperties();

       te.corps.getSubstProperties();
         //Vapor properties calculation
        te.corps.lecorps.CalcPropCorps(Tsat+0.1,te.aval.P,1.0);
        Vector VProp=te.corps.lecorps.getSubstProperties();
        Double f=(Double) VProp.elementAt(3);
        double v=f.doubleValue();
        double ro_g=1.0/v;
        te.ro_g=ro_g;
        te.getRe();
        f=(Double) VProp.elementAt(5);
        double mu_g=f.doubleValue();
        te.initLambdaMu(Tsat+0.1,te.aval.P,1);
        double mu_v=te.mu;

        //Liquid properties calculation
        Tsat=te.corps.lecorps.getSatTemperature(te.amont.P, 0.0);
        // Liquid density comes from inlet pressure, 0.1 below the quality-0 saturation
        // temperature, using the same index 3 inversion.
        te.corps.lecorps.CalcPropCorps(Tsat-0.1,te.amont.P,0.0);
        VProp=te.corps.lecorps.getSubstProperties();
        f=(Double) VProp.elementAt(3);
        v=f.doubleValue();
        double ro_l=1.0/v;

        // initLambdaMu at this liquid state runs before te.getRe, te.getPr and te.lambda are read
        // in the loop.
        te.initLambdaMu(Tsat-0.1,te.amont.P,0.0);
        double mu_l=te.mu;

        double Fact=F2*(1+3000*Math.pow(Bo,0.86))+F*Math.pow(fact,0.41);

        double NUT=C1 * Math.pow(te.getRe()*(1-te.amont.X), a_Re) * Math.pow(te.getPr(), b_Pr)*Fact;
        double x=xe;
        // If xs equals xe, dx is 0; if xs is below xe, dx is negative. In both cases the loop
        // condition fails at once and 0 is returned. With xe 0.2 and xs 0.8, dx is 0.006 and x
        // runs from 0.206 to 0.794.
        double dx=(xs-xe)/100.0;
        double Nut_lo;
        NUT_GW=0;
        // Steps quality upward by (xs-xe)/100 from xe: the 99 points inside the range, each term
        // divided by 99, so the sum is the mean over the range.
        while (x < xs-1.5*dx)
        {
            x=x+dx;
            Nut_lo =C1 * Math.pow(te.getRe()*(1-x), a_Re) * Math.pow(te.getPr(), b_Pr);
            double h_lo=Nut_lo/Util.lit_d(te.Dh_value.getText())*te.lambda;
            // The enhancement uses the local x and the density ratio ro_l/ro_g rather than the
            // fact argument. x/(1-x) stays finite while xs is at most 1, since x never reaches xs.
            Fact=1.0+3000.0*Math.pow(Bo,0.86)+1.12*Math.pow((x/(1.0-x)),0.75)*Math.pow(ro_l/ro_g,0.41);
            NUT_GW=NUT_GW+Nut_lo*Fact/99.0;
        }

        System.out.println("GW moyen NUT\t"+ NUT+"\tNUT_GW\t"+NUT_GW);

        return NUT_GW;

    }
    
    
    public double calcDP()
    {
        return  calcDPdiff();
    }
     public double getPressFactor() {
        return Util.lit_d(te.display_value.getText());
    }
    public void  setPressFactor(double fact) {
        te.display_value.setText(Util.aff_d(fact));
    }
    public void readCaract(String ligne_data) {
        super.readCaract(ligne_data);
        String valeur=Util.extr_value2(ligne_data, "pressure_factor");
        // A missing key leaves the field unchanged; when the key is present, the raw text, not the
        // parsed value, is written back.
        if(valeur!=null)
        {
            double value=Util.lit_d(valeur);
            te.display_value.setText(valeur);
        }
    }
    public String  saveCaract() {
        String h=super.saveCaract();
        // Uses the same key readCaract looks for, ending with the colon separator.
        h+="pressure_factor="+te.display_value.getText()+":";
        return h;
    }
}
