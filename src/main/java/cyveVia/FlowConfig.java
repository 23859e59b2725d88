/*
 * Holds the Nusselt and friction correlation coefficients for the tube flow of one exchanger, and
 * computes heat-transfer and pressure-drop values from the state of that exchanger. Each
 * calculation reads te: its upstream and downstream states (amont, aval), its Reynolds and Prandtl
 * numbers, its geometry text fields and its fluid properties. te must therefore be bound, by the
 * TechnoExch constructor or by setTechnoExch, before any calc method runs. calcNuTube first
 * refreshes gliss and ro_m through calcMeanDensity. calcDPdiff chains calcDP, the friction-factor
 * helpers and the correlation selected by pdcCorrel, then weights the results by area fractions.
 * The read and save methods move the coefficients to and from key=value text.
 */
package cyveVia;

import java.util.Vector;

////////////////////////////////////////////////////////////////////
/**
Configuration de l'experience (circuit, tube, etc.) et
Description des corr\u00e9lations Nusselt et PDC utilis\u00e9es.
*/
////////////////////////////////////////////////////////////////////

//Nu and DP correlations
//Symbols are those usually encountered in heat transfer literature
//
//Nu=C1 Re^a_Re Pr^b_Pr (Prconst)^c_Visc
//
//DP=f L/D \rho V2/2
//
//f=C2 Re^d_Re
//f is the Darcy and Weisbach friction coefficient
//RR=e/D roughness/Diam

public class FlowConfig {

    /**
     * Every calculation and both save methods dereference this exchanger. The no-argument
     * constructor leaves it null.
     */
    TechnoExch te;// reference vers techno exchanger
    /**
     * Copied from te.otherTe each time an exchanger is bound.
     */
    TechnoExch otherTe;// id
    String NuCorrel = "";
    String fCorrel = "";
    protected String tab = new String("\t");
    protected String ligne = new String("\n");
    /**
     * Returned as-is by getNusselt. calcNuTube returns its value directly and does not store it
     * here.
     */
    protected double Nu;
    boolean specialCalculation = false;

    /**
    coeff param\u00e8tres C1 pour  Nu=C1 Re^a_Re Pr^b_Pr (Prconst)^c_Visc
    */
    public double C1;

    /**
    coeff param\u00e8tres a_Re pour  Nu=C1 Re^a_Re Pr^b_Pr (Prconst)^c_Visc
    */
    public double a_Re;

    /**
    coeff param\u00e8tres b_Pr pour  Nu=C1 Re^a_Re Pr^b_Pr (Prconst)^c_Visc
    */
    public double b_Pr;

    /**
    coeff param\u00e8tres c_Visc pour  Nu=C1 Re^a_Re Pr^b_Pr (Prconst)^c_Visc
    */
    public double c_Visc;

    /**
    coeff param\u00e8tres C2 pour f=C2 Re^d_Re
    */
    public double C2;

    /**
    coeff param\u00e8tres d_Re pour f=C2 Re^d_Re
    */
    public double d_Re;

    /**
    coeff param\u00e8tres RR=e/D  roughness/Diam for Colebrook correlation
    */
    public double RR;

    /**
    name of correlation used
    */
    public String pdcCorrel = "";

    boolean internalSetting = false;
    /**
     * Reynolds bounds of the laminar blend in calcNuTube: at or below 2000 the result is NuLamin,
     * at or above 8000 it is the turbulent correlation, and in between it is interpolated
     * linearly.
     */
    double laminarLimit = 2000;
    double turbulentLimit = 8000;

    /**
    if true, Nusselt number is interpolated towards NuLamin in laminar and transition zones
    */
    public boolean laminar = false;

    /**
    if true, friction factor is calculated according to Colebrook correlation
    */
    public boolean colebrook = true;

    /**
    is it a Diphasic flow
    */
    public boolean diph = true;
    /**
     * Laminar Nusselt value returned by getNuLamin. Both read methods overwrite it from the
     * laminarNu_value key.
     */
    public double NuLamin = 7;
    /**
     * gliss and ro_m are outputs of calcMeanDensity. They are recomputed on every calcNuTube call.
     */
    public double gliss;//glissement
    public  double voidFraction;
    public  double ro_m;//mean density
    /**
     * Scales the a term in calcMeanDensity. It is read and saved under the key Kh.
     */
    public  double Kh = 1;//coefficient utilis\u00e9 dans le calcul de la densit\u00e9 moyenne

    /**
     * Leaves te null and every coefficient at 0 until setTechnoExch or a read method fills them.
     */
    public FlowConfig() {
    }

    //----------------------------------------------------------------------------
    public FlowConfig(TechnoExch te) {
        this.te = te;
        te.JLabel13.setText("length");
        otherTe = te.otherTe;
        // Loads the default correlations after te and otherTe are set, so that a new instance
        // starts with usable coefficients.
        setParameterValues();
    }

    //----------------------------------------------------------------------------
    void setParameterValues() {

        // With these defaults, Re = 10000 and Pr = 4 give Nu = 0.023 * 10000^0.8 * 4^0.4 ≈ 0.023 *
        // 1585 * 1.74 ≈ 63.5 in the turbulent formula.
        C1 = 0.023;// Dittus-Boelter
        a_Re = 0.8;
        b_Pr = 0.4;
        c_Visc = 0.14;
        // Relative roughness, used only in the Colebrook branch of getFrictionFactor(double).
        RR = 0.001;
        // C2 and d_Re are used only by getFrictionFactor(double), when colebrook is false and Re >
        // 2300.
        C2 = 0.31;// correlation Blasius
        d_Re = -0.25;

    }

    //----------------------------------------------------------------------------
    public void setTechnoExch(TechnoExch te) {
        this.te = te;
        // These are the same defaults as setParameterValues, so rebinding an exchanger discards
        // any coefficients loaded earlier by readCompParameters or readCaract.
        C1 = 0.023;
        a_Re = 0.8;
        b_Pr = 0.4;
        c_Visc = 0.14;
        RR = 0.001;
        C2 = 0.31;// correlation Blasius
        d_Re = -0.25;
        te.JLabel13.setText("length");
        otherTe = te.otherTe;
    }

    //----------------------------------------------------------------------------
    /**
    savoir la classe
    */
    public String getCode() {
        return "flow config";
    }

    //----------------------------------------------------------------------------
    /**
    savoir la classe
    */
    public String getClassDescription() {
        return "basic class for flow configuration";
    }

    //----------------------------------------------------------------------------
    /**
    Calcul du coeff d'\u00e9change en tube
    */
    public double calcNu(double P) {
        // The pressure argument is ignored; the result comes entirely from the state of te.
        return calcNuTube();
    }

    //----------------------------------------------------------------------------
    /**
    Calcul du coeff d'\u00e9change en tube ; good if single phase flow
    if laminar, Nu is interpolated between laminar and turbulent limits
    */
    public double calcNuTube() {

        // Runs first, only for its side effect on gliss and ro_m. The upstream specific volume and
        // quality are passed as the first-end values and the downstream ones as the second-end
        // values.
        calcMeanDensity(te.amont.V, te.aval.V, te.amont.X, te.aval.X);

        if (laminar) {
            // The turbulent formula is evaluated at turbulentLimit so that the blend meets the
            // turbulent branch without a jump at Re = 8000.
            double Nut = C1 * Math.pow(turbulentLimit, a_Re) * Math.pow(te.getPr(), b_Pr);
            double Nul = getNuLamin();
            double Re = te.getRe();
            if (Re <= laminarLimit) {
                return Nul;
            } else if (Re >= turbulentLimit) {
                return C1 * Math.pow(te.getRe(), a_Re) * Math.pow(te.getPr(), b_Pr);
            } else {
                // Example: Re = 5000 gives alpha = (5000 - 2000) / 6000 = 0.5, so Nu lies halfway
                // between NuLamin and Nut.
                double alpha = (Re - laminarLimit) / (turbulentLimit - laminarLimit);
                return Nul + (Nut - Nul) * alpha;
            }
        }

        // When laminar is false, the turbulent correlation is applied at any Reynolds number,
        // including low ones.
        return C1 * Math.pow(te.getRe(), a_Re) * Math.pow(te.getPr(), b_Pr);
    }

    //----------------------------------------------------------------------------
    /**
    @return Nusselt number for laminar zone
    */
    protected double getNuLamin() {
        return NuLamin;
    }

    //----------------------------------------------------------------------------
    public double getNusselt() {
        return Nu;
    }

    //----------------------------------------------------------------------------
    /**
    Calcul de la perte de charge
    */
    public double calcDP() {
        // Uses the upstream specific volume as the flow's volume.
        return calcDP(te.amont.V);
    }

    //----------------------------------------------------------------------------
    public double calcDP(double vl) {

        // Area, hydraulic diameter and length are parsed from the exchanger's text fields on every
        // call. f comes from te.getRe() and does not depend on vl.
        double flow = te.getFlow();
        double Ac = Util.lit_d(te.Ac_value.getText());
        double dh = Util.lit_d(te.Dh_value.getText());
        double L = Util.lit_d(te.L_value.getText());
        double f = getFrictionFactor();
        double C = flow * vl / Ac;

        // Displays the friction factor with six digits as a side effect of each call, including
        // the repeated calls made by calcDPdiff.
        te.frictionFactor_value.setText(Util.aff_d(f, 6));

        // This is f * L/dh * vl * G^2 / 2 with G = flow/Ac, divided by 1e5. Example: f = 0.02, vl
        // = 0.001, flow = 0.5, Ac = 0.001, L = 2, dh = 0.01 gives G^2 = 250000, then 1e-5 * 250000
        // * 200 / 1e5 = 0.005.
        double dP = f * vl / 2 * flow * flow / Ac / Ac * L / dh / (1000. * 100.);

        return dP;
    }

    ////////////////////////////////////////////////////////////////////
    /**
    Perte de charge diphasique selon la corr\u00e9lation choisie (pdcCorrel)
    */

    public double calcDPdiff() {

        // volume massique de la vapeur
        double Tsat = te.corps.lecorps.getSatTemperature(te.amont.P, 0.);
        //Calcul des propri\u00e9t\u00e9s du corps!!!
        te.corps.lecorps.CalcPropCorps(te.corps.lecorps.getSatTemperature(te.amont.P, 1.) + 0.1, te.amont.P, 1.);
        // Properties are evaluated 0.1 above the dew and below the bubble temperature to land on
        // the vapour and liquid side; element 3 is taken as specific volume and inverted to a
        // density.
        Vector vProp = te.corps.lecorps.getSubstProperties();
        // The cast throws ClassCastException if index 3 of the property vector is not a Double.
        Double f = (Double) vProp.elementAt(3);
        double v = f.doubleValue();
        double ro_v = 1. / v;

        // volume massique du liquide
        te.corps.lecorps.CalcPropCorps(Tsat - 0.1, te.amont.P, 0.);
        // The liquid-side call replaces the substance's stored properties, so the vector must be
        // fetched again after it.
        vProp = te.corps.lecorps.getSubstProperties();
        f = (Double) vProp.elementAt(3);
        v = f.doubleValue();
        double ro_l = 1. / v;

        // pertes de charge \u00e0 liquide pur
        double dPl = calcDP(v);

        // viscosit\u00e9s liquide et vapeur \u00e0 saturation
        te.initLambdaMu(Tsat, te.amont.P, 0.);
        // te.mu is read immediately after each initLambdaMu call because the next call overwrites
        // it. sigma is kept from the liquid-side call.
        double mu_l = te.mu;
        double sigma = te.sigma;
        te.initLambdaMu(Tsat, te.amont.P, 1.);
        double mu_v = te.mu;

        // G is the mass flux. Re_l and Re_v treat the whole flux as liquid or as vapour, G*Dh/mu,
        // using the viscosities stored on te.
        double G = te.getFlow() / Util.lit_d(te.Ac_value.getText());
        double Re_l = G / te.mu_l * Util.lit_d(te.Dh_value.getText());
        double Re_v = G / te.mu_g * Util.lit_d(te.Dh_value.getText());

        /*
        Calcul en appliquant M\u00fcller-Steinhagen & Heck
        Les calculs sont faits pour la liquide et la vapeur
        */
        double f_la = getMSHFrictionFactor(Re_l);
        // Both factors switch between 64/Re and the Blasius form at Re = 1187.
        double f_va = getMSHFrictionFactor(Re_v);

        double L = Util.lit_d(te.L_value.getText());
        // These are per-length gradients for all-liquid and all-vapour flow. They are multiplied
        // by L further down.
        double dPz_la = (f_la / 2) * G * G / ro_l / Util.lit_d(te.Dh_value.getText()) / (1000. * 100.);
        double dPz_va = (f_va / 2) * G * G / ro_v / Util.lit_d(te.Dh_value.getText()) / (1000. * 100.);

        // If pdcCorrel matches none of the names below, F and dPlv stay 0, and only the liquid and
        // vapour zones contribute to the weighted result.
        double dPz = 0.;
        double F = 0.;
        double dPv = 0.;
        double dPlv = 0.;

        // With test false, a block runs only when pdcCorrel equals its name exactly; String.equals
        // is case-sensitive.
        boolean test = false;

        // Calcul par la correlation M\u00fcller-Steinhagen & Heck
        if (pdcCorrel.equals("M\u00fcller-Steinhagen & Heck") || test) {
            // Takes 100 left-point samples of quality from amont.X toward aval.X and averages the
            // gradient. At x = 0.5 the term is dPz_va * (0.5^(1/3) + 0.125) ≈ 0.919 * dPz_va.
            for (int i = 0; i < 100; i++) {
                double x = te.amont.X + i / 100. * (te.aval.X - te.amont.X);
                double ff = (dPz_la + 2 * (dPz_va - dPz_la) * x) * Math.pow(1. - x, 1. / 3.) + dPz_va * Math.pow(x, 3.);
                dPz += ff * 1. / 100.;
            }
            // F is the two-phase multiplier: the average gradient divided by the liquid-only
            // gradient.
            F = dPz / dPz_la;
            // dPl and dPv set here are overwritten later by the evaporation or condensation
            // branch. Only F and dPlv carry through to the result.
            dPl = dPz_la * L;//sans vol size
            dPlv = F * dPl;
            dPv = dPz_va * L;
            System.out.println("dPz_la\t" + dPz_la + "\tdPz_va\t" + dPz_va + "\tF\t" + F + "\tdPl\t" + dPl + "\tdPv\t" + dPv);
            System.out.println("Corr\u00e9lation de M\u00fcller-Steinhagen and Heck\t\tF\t" + F);
        }

        // Calcul par Sun et Mishima
        double mu = Math.pow(te.mu_l / te.mu_g, -0.1);
        double ro = Math.pow(ro_l / ro_v, 0.5);
        if (pdcCorrel.equals("Sun & Mishima") || test) {
            F = 0.;
            double X22 = 0.;
            // Starts at i = 1 and divides by 99. This skips x = amont.X, where 1/x would diverge
            // if the inlet quality is 0.
            for (int i = 1; i < 100; i++) {
                double x = te.amont.X + i / 100. * (te.aval.X - te.amont.X);
                double Re_lo = G * (1. - x) / te.mu_l * Util.lit_d(te.Dh_value.getText());
                double f_lo = getMishimaFrictionFactor(Re_lo);
                double Re_go = G * x / te.mu_g * Util.lit_d(te.Dh_value.getText());
                double f_go = getMishimaFrictionFactor(Re_go);
                // Liquid-alone gradient: the liquid part of the flux, G(1-x), used in the friction
                // term.
                double dPz_lo = f_lo / 2 * G * G * (1. - x) * (1. - x) / ro_l / Util.lit_d(te.Dh_value.getText()) / (1000. * 100.);
                X22 = Math.pow(f_lo / f_go, 0.5) * (1. - x) / x / ro;
                double C = 1.79 * Math.pow(X22, -0.19) * Math.pow((1. / x - 1.), 0.1) * Math.pow(te.mu_l / te.mu_g, 0.4);
                // Chisholm-type multiplier 1 + C/X + 1/X^2, in which C itself depends on X,
                // quality and the viscosity ratio.
                double ff = 1. + C / X22 + 1. / X22 / X22;
                dPz += dPz_lo * ff / 99.;
            }
            F = dPz / dPz_la;
            dPl = dPz_la * L;//sans vol size
            dPlv = F * dPl;
            dPv = dPz_va * L;
            System.out.println("Corr\u00e9lation de Sun et Mishima\t\tF\t" + F);
        }

        // Calcul par Herer
        if (pdcCorrel.equals("Herer") || test) {
            F = 0.;
            // Herer's factor uses only the total change in quality and is not integrated. Example:
            // a quality change of 0.5 and a density ratio of 20 give z = 1 + 0.5 * 19 = 10.5.
            double z = 1. + Math.abs(te.aval.X - te.amont.X) * (ro_l / ro_v - 1);
            double y = 1. + Math.abs(te.aval.X - te.amont.X) * (te.mu_l / te.mu_g - 1);
            System.out.println(te.exchangeName + "  z " + z + "  te.ro_l " + ro_l + "  te.ro_v " + ro_v);
            System.out.println(te.exchangeName + "  y " + y + "  te.mu_l " + te.mu_l + "  te.mu_v " + te.mu_g);
            y = Math.pow(y, -0.2);
            F = z * y;
            System.out.println("Corr\u00e9lation de Herer\t\tF\t" + F);
            System.out.println("dPl\t" + dPl + "\tF_H\t" + F);
            dPl = dPz_la * L;//sans vol size
            dPlv = F * dPl;
            dPv = dPz_va * L;
        }

        // Calcul par Lockhart-Martinelli
        if (pdcCorrel.equals("Lockhart-Martinelli") || test) {
            F = 0.;
            double Xtt = 0.;
            mu = Math.pow(te.mu_l / te.mu_g, -0.1);
            ro = Math.pow(ro_l / ro_v, 0.5);
            // Left-point average of the multiplier over quality, stored directly in F; the last
            // sample stops one step before te.aval.X. At x = 1 Xtt is 0 and the term takes its
            // limit, the vapour-only multiplier (ro*mu)^2.
            for (int i = 0; i < 100; i++) {
                double x = te.amont.X + i / 100. * (te.aval.X - te.amont.X);
                // At x = 0, Xtt is Infinity in double arithmetic, so ff evaluates to 1 and the
                // average starts from the liquid-only value.
                Xtt = Math.pow((1. - x) / x, 0.9) / ro / mu;
                double ff = x < 1. ? Math.pow(1. - x, 1.8) * (1. + 20. / Xtt + 1. / Xtt / Xtt) : ro * ro * mu * mu;
                F += ff * 1. / 100.;
            }
            System.out.println("Corr\u00e9lation de Lockart-Martinelli TA\t\tF\t" + F);
            dPl = dPz_la * L;//sans vol size
            dPlv = F * dPl;
            dPv = dPz_va * L;
        }

        // Calcul par Friedel
        if (pdcCorrel.equals("Friedel") || test) {
            f_la = getMSHFrictionFactor(Re_l);
            dPz_la = (f_la / 2.) * G * G / ro_l / Util.lit_d(te.Dh_value.getText()) / (1000. * 100.);
            dPz = 0;
            for (int i = 0; i < 100; i++) {
                double x = te.amont.X + i / 100. * (te.aval.X - te.amont.X);
                double A1 = (1 - x) * (1 - x) + x * x * ro_l / ro_v * f_va / f_la;
                double A2 = Math.pow(x, 0.78) * Math.pow(1 - x, 0.224);
                double A3 = Math.pow(ro_l / ro_v, 0.91) * Math.pow(mu_v / mu_l, 0.19) * Math.pow(1 - mu_v / mu_l, 0.7);
                // Homogeneous density. Example: x = 0.5, ro_l = 1000, ro_v = 10 gives 1 / (0.0005
                // + 0.05) ≈ 19.8.
                double ro_h = 1 / ((1 - x) / ro_l + x / ro_v);//!!! c'est pas rho_moy
                // Froude number with g = 9.81 and Weber number using the liquid-side sigma, both
                // based on the homogeneous density.
                double Fr = G * G / ro_h / ro_h / 9.81 / Util.lit_d(te.Dh_value.getText());
                double We = G * G * Util.lit_d(te.Dh_value.getText()) / ro_h / sigma;
                // Friedel's liquid-only multiplier. Its average, divided by dPz_la, becomes F.
                double phi2_la = A1 + 3.24 * A2 * A3 / Math.pow(Fr, 0.045) / Math.pow(We, 0.035);
                dPz += phi2_la * dPz_la * 1. / 100.;
            }
            F = dPz / dPz_la;
            dPl = dPz_la * L;//sans vol size
            dPv = dPz_va * L;
            dPlv = F * dPl;
            System.out.println("dPz_la\t" + dPz_la + "\tdPz_va\t" + dPz_va + "\tF_fr\t" + F + "\tdPl\t" + dPl + "\tdPv\t" + dPv);
            System.out.println("Corr\u00e9lation de Friedel\t\tF\t" + F + "\tsigma\t" + sigma);
        }

        // \u00e9vaporation ou condensation
        if (te.amont.X < te.aval.X) {
            dPl = calcDP(te.amont.V);
            dPv = calcDP(te.aval.V);
            // Calls maskPdcCorrel on the panel of the side being processed, but only when tHx is
            // bound.
            if (te.tHx != null) te.tHx.techc.sf.maskPdcCorrel();
            System.out.println("Correl \u00e9vaporation " + pdcCorrel + "\tF\t" + F + " dPl\t" + dPl + "\tdPv\t" + dPv + "\tdPlv\t" + dPlv);
        } else {
            dPl = calcDP(te.aval.V);
            dPv = calcDP(te.amont.V);
            if (te.tHx != null) te.tHx.techf.sf.maskPdcCorrel();
            System.out.println("Correl condensation " + pdcCorrel + "\tF\t" + F + " dPl\t" + dPl + "\tdPv\t" + dPv + "\tdPlv\t" + dPlv);
        }

        double zz;

        zz = 0.;

        // The result is an area-weighted sum. Example: Al = 0.2A, Alv = 0.6A, Av = 0.2A gives
        // 0.2*dPl + 0.6*dPlv + 0.2*dPv.
        if (te.tHx != null) {
            zz = te.tHx.Al / te.tHx.A * dPl + te.tHx.Alv / te.tHx.A * dPlv + te.tHx.Av / te.tHx.A * dPv;
        }

        // If both tHx and tTc are set, tTc's weighting replaces tHx's. If neither is set, the
        // result is 0.
        if (te.tTc != null) {
            zz = te.tTc.Al / te.tTc.A * dPl + te.tTc.Alv / te.tTc.A * dPlv + te.tTc.Av / te.tTc.A * dPv;
        }

        return (zz);
    }

    //----------------------------------------------------------------------------
    public double getMSHFrictionFactor(double Re) {
        // The two branches meet near 1187: 64/1187 ≈ 0.0539 and 0.316 * 1187^-0.25 ≈ 0.0538. Re =
        // 0 yields Infinity.
        if (Re > 1187) {
            return 0.316 * Math.pow(Re, -0.25);
        } else {
            return 64. / Re;
        }
    }

    //----------------------------------------------------------------------------
    /**
    Calcul du coefficient de frottement
    @return f
    */
    public double getFrictionFactor(double Re) {
        if (Re > 2300) {
            if (colebrook) {
                // Explicit Haaland-type form, 1/sqrt(f) = -1.8 log10((RR/3.71)^1.1 + 6.9/Re),
                // where 0.7817 = 1.8/ln 10. Example: RR = 0.001 and Re = 1e5 give z ≈ 6.71 and f ≈
                // 0.0222.
                double y = Math.pow(RR / 3.71, 1.1);
                double z = -0.781730067 * Math.log(y + 6.9 / Re);// ln(10)Log
                double f = 1. / z / z;
                return f;
            }
            return C2 * Math.pow(Re, d_Re);
        }
        return 64. / Re;
    }

    public double getFrictionFactor() {
        // The Reynolds number comes from te. Unlike getFrictionFactor(double), this method ignores
        // colebrook, RR, C2 and d_Re.
        double Re = te.getRe();
        if (Re > 5000) {
            return 0.314 * Math.pow(Re, -0.25);
        } else if (Re < 5000 && Re > 3000) {
            // Linear ramp from 64/3000 ≈ 0.0213 at Re = 3000 to 0.314*5000^-0.25 ≈ 0.0373 at Re = 5000;
            // Re = 4000 gives ≈ 0.0293. Re exactly 5000 matches neither branch and falls through to 64/Re.
            return 64. / 3000. * (5000 - Re) / 2000. + 0.314 / Math.pow(5000, 0.25) * (Re - 3000.) / 2000.;
        }
        // Reached for Re ≤ 3000 and for Re exactly 5000. Re = 0 yields Infinity.
        return 64. / Re;

    }

    //----------------------------------------------------------------------------
    /**
    Calcul du coeff de frottement f de Mishima pour l'\u00e9coulement turbulent (Re>2000) ou laminaire (Re <= 2000)
    @return f
    */
    public double getMishimaFrictionFactor(double Re) {
        // A zero phase Reynolds number, such as the gas part at x = 0, gives 64/0 = Infinity.
        if (Re > 2000) {
            return 0.314 * Math.pow(Re, -0.25);
        } else {
            return 64. / Re;
        }
    }

    //----------------------------------------------------------------------------
    public double getPressFactor() {
        // Always 1, and setPressFactor ignores its argument.
        return 1;
    }

    //----------------------------------------------------------------------------
    public void setPressFactor(double fact) {
    }

    //----------------------------------------------------------------------------
    /**
    Teste les param\u00e8tres de la configuration
    @return true if OK
    */
    public boolean testeConfig() {
        // Always reports the configuration as valid.
        return true;
    }

    ////////////////////////////////////////////////////////////////////
    /**
    Calcul de la densit\u00e9 moyenne
    */
    public void calcMeanDensity(double Vl, double Vv, double Xe, double Xs) {

        // Vl and Vv are the specific volumes at the two ends. The slip ratio is the cube root of
        // their ratio: for Vv/Vl = 8, gliss = 2.
        double fact = Vv / Vl;
        //Evaporation
        if (Vv > Vl) {
            gliss = Math.pow(fact, 1. / 3.);//gliss = Ug/Ul
            double a = Kh / Vl * (1. / Vv - 1. / Vl);
            double b = 1. / Vl - gliss / Vv;
            double c = gliss / Vv;
            // Closed-form integral of density over quality between Xe and Xs. Math.abs keeps ro_m
            // positive whichever of the two is larger.
            ro_m = Math.abs((1. / Vl + a / b) * (Xe - Xs) - a * c / b / b * Math.log((Xe + c / b) / (Xs + c / b)));
        } else if (Vv < Vl)//Condensation
        {
            // For condensation the volumes are swapped, so the formula below always sees Vl as the
            // smaller volume and uses a slip of at least 1.
            fact = 1. / fact;
            double V = Vl;
            Vl = Vv;
            Vv = V;
            gliss = Math.pow(fact, 1. / 3.);//gliss = Ug/Ul
            double a = Kh / Vl * (1. / Vv - 1. / Vl);
            double b = 1. / Vl - gliss / Vv;
            double c = gliss / Vv;
            ro_m = Math.abs((1. / Vl + a / b) * (Xe - Xs) - a * c / b / b * Math.log((Xe + c / b) / (Xs + c / b)));
        } else {
            // Equal volumes are treated as single phase, with density 1/Vl.
            ro_m = 1. / Vl;
        }

    }

    //----------------------------------------------------------------------------
    /**
    @return ro_m mean density
    */
    public double getMeanDensity() {
        return ro_m;
    }

    //----------------------------------------------------------------------------
    public void readCompParameters(String ligne_data) {
        // Each key is looked up with Util.extr_value. A null result leaves the field unchanged, so
        // a partial line updates only the keys it contains.
        String valeur;

        valeur = Util.extr_value(ligne_data, "C1");
        if (valeur != null) {
            C1 = Util.lit_d(valeur);
        }

        valeur = Util.extr_value(ligne_data, "a_Re");
        if (valeur != null) {
            a_Re = Util.lit_d(valeur);
        }

        valeur = Util.extr_value(ligne_data, "b_Pr");
        if (valeur != null) {
            b_Pr = Util.lit_d(valeur);
        }

        valeur = Util.extr_value(ligne_data, "c_Visc");
        if (valeur != null) {
            c_Visc = Util.lit_d(valeur);
        }

        valeur = Util.extr_value(ligne_data, "C2");
        if (valeur != null) {
            C2 = Util.lit_d(valeur);
        }

        valeur = Util.extr_value(ligne_data, "d_Re");
        if (valeur != null) {
            d_Re = Util.lit_d(valeur);
        }

        valeur = Util.extr_value(ligne_data, "RR");
        if (valeur != null) {
            RR = Util.lit_d(valeur);
        }

        valeur = Util.extr_value(ligne_data, "Kh");
        if (valeur != null) {
            Kh = Util.lit_d(valeur);
        }

        valeur = Util.extr_value(ligne_data, "colebrook");
        if (valeur != null) {
            colebrook = Util.lit_b(valeur);
        }

        valeur = Util.extr_value(ligne_data, "laminar");
        if (valeur != null) {
            laminar = Util.lit_b(valeur);
        }

        valeur = Util.extr_value(ligne_data, "laminarNu_value");
        if (valeur != null) {
            NuLamin = Util.lit_d(valeur);
        }

        valeur = Util.extr_value(ligne_data, "pdcCorrel_value");
        if (valeur != null) {
            pdcCorrel = valeur;
        }

    }

    //----------------------------------------------------------------------------
    public void readCaract(String ligne_data) {
        // Uses Util.extr_value2 and reads the same keys as readCompParameters except colebrook and
        // laminar, although saveCaract writes both.
        String valeur;

        valeur = Util.extr_value2(ligne_data, "C1");
        if (valeur != null) {
            C1 = Util.lit_d(valeur);
        }

        valeur = Util.extr_value2(ligne_data, "a_Re");
        if (valeur != null) {
            a_Re = Util.lit_d(valeur);
        }

        valeur = Util.extr_value2(ligne_data, "b_Pr");
        if (valeur != null) {
            b_Pr = Util.lit_d(valeur);
        }

        valeur = Util.extr_value2(ligne_data, "c_Visc");
        if (valeur != null) {
            c_Visc = Util.lit_d(valeur);
        }

        valeur = Util.extr_value2(ligne_data, "C2");
        if (valeur != null) {
            C2 = Util.lit_d(valeur);
        }

        valeur = Util.extr_value2(ligne_data, "d_Re");
        if (valeur != null) {
            d_Re = Util.lit_d(valeur);
        }

        valeur = Util.extr_value2(ligne_data, "RR");
        if (valeur != null) {
            RR = Util.lit_d(valeur);
        }

        valeur = Util.extr_value2(ligne_data, "Kh");
        if (valeur != null) {
            Kh = Util.lit_d(valeur);
        }

        valeur = Util.extr_value2(ligne_data, "laminarNu_value");
        if (valeur != null) {
            NuLamin = Util.lit_d(valeur);
        }

        valeur = Util.extr_value2(ligne_data, "pdcCorrel_value");
        if (valeur != null) {
            pdcCorrel = valeur;
        }

    }

    //----------------------------------------------------------------------------
    public String saveCaract() {
        // Writes ':'-separated key=value pairs. laminarNu_value is taken from the te.sf text
        // field, not from NuLamin, so te and te.sf must be non-null.
        String h = new StringBuffer("C1=").append(Util.aff_d(C1)).append(":").append("a_Re=").append(Util.aff_d(a_Re)).append(":").append("b_Pr=").append(Util.aff_d(b_Pr)).append(":").append("c_Visc=").append(Util.aff_d(c_Visc)).append(":").append("C2=").append(Util.aff_d(C2)).append(":").append("d_Re=").append(Util.aff_d(d_Re)).append(":").append("RR=").append(Util.aff_d(RR)).append(":").append("Kh=").append(Util.aff_d(Kh)).append(":")
        .append("colebrook=").append(Util.aff_b(colebrook)).append(":").append("laminar=").append(Util.aff_b(laminar)).append(":").append("laminarNu_value=").append(te.sf.laminarNu_value.getText()).append(":").append("pdcCorrel_value=").append(pdcCorrel).append(":").toString();
        return h;
    }

    //----------------------------------------------------------------------------
    public String saveCompParameters() {
        // Uses the same keys as saveCaract, separated by tabs; readCompParameters reads back every
        // key written here.
        String h = new StringBuffer("C1=").append(Util.aff_d(C1)).append("\t").append("a_Re=").append(Util.aff_d(a_Re)).append("\t").append("b_Pr=").append(Util.aff_d(b_Pr)).append("\t").append("c_Visc=").append(Util.aff_d(c_Visc)).append("\t").append("C2=").append(Util.aff_d(C2)).append("\t").append("d_Re=").append(Util.aff_d(d_Re)).append("\t").append("RR=").append(Util.aff_d(RR)).append("\t").append("Kh=").append(Util.aff_d(Kh)).append("\t").append("colebrook=").append(Util.aff_b(colebrook)).append("\t").append("laminar=").append(Util.aff_b(laminar)).append("\t").append("laminarNu_value=").append(te.sf.laminarNu_value.getText()).append("\t").append("pdcCorrel_value=").append(pdcCorrel).append("\t").toString();
        return h;
    }

}
