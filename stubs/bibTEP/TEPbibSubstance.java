package bibTEP;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.DoubleUnaryOperator;

/**
 * Small replacement of the thermodynamic property library (bibTEP) that cyveVia.TEPlib calls,
 * with only the members TEPlib uses.
 * A substance is an ideal-gas mixture of the components listed in its library file (the file
 * named beside the mixture in mixtures/TEPlib.mix, read from the same mixtures folder): one
 * tab-separated line per component, lines starting with # are comments. Each component has a
 * molar mass, a constant ideal-gas heat capacity, a reference saturation point and its limits;
 * PureTEPbibSubstance adds the liquid and the saturation of a single component.
 * Units: T in K, P in Pa; h, u in kJ/kg, s in kJ/kg/K, v in m3/kg; enthalpy and entropy are
 * zero for each component's saturated liquid at its reference point (T0, P0).
 */
public abstract class TEPbibSubstance {

    static final double R = 8.31446; // kJ/kmol/K

    /** One line of the library file. */
    static class Component {
        String name;
        double M; // kg/kmol
        double cpg, cpl; // ideal-gas and liquid heat capacities, kJ/kg/K
        double T0, P0, L0; // reference saturation point (K, Pa) and latent heat there (kJ/kg)
        double rhoL; // liquid density, kg/m3
        double TC, PC, VC; // K, Pa, m3/kmol
        double Tmin, Tmax, Pmax; // K, K, Pa
        double muG, lamG; // gas viscosity (Pa.s) and conductivity (W/m/K) at 300 K
        double muL, lamL; // liquid viscosity and conductivity

        Component(String[] t) {
            name = t[0];
            M = d(t[1]);
            cpg = d(t[2]);
            cpl = d(t[3]);
            T0 = d(t[4]);
            P0 = d(t[5]);
            L0 = d(t[6]);
            rhoL = d(t[7]);
            TC = d(t[8]);
            PC = d(t[9]);
            VC = d(t[10]);
            Tmin = d(t[11]);
            Tmax = d(t[12]);
            Pmax = d(t[13]);
            muG = d(t[14]);
            lamG = d(t[15]);
            muL = d(t[16]);
            lamL = d(t[17]);
        }

        static double d(String s) {
            return Double.parseDouble(s.trim());
        }
    }

    String name;
    Component[] c;
    double[] y; // mole fractions, in the order of the library file
    double[] parameters;

    public TEPbibSubstance(String mixtureName, String libraryFile) throws IOException {
        name = mixtureName;
        File f = new File(System.getProperty("user.dir") + File.separator + "mixtures", libraryFile);
        List<Component> list = new ArrayList<Component>();
        BufferedReader in = new BufferedReader(new FileReader(f));
        String line;
        while ((line = in.readLine()) != null)
            if (line.trim().length() > 0 && !line.startsWith("#"))
                list.add(new Component(line.trim().split("\t+")));
        in.close();
        c = list.toArray(new Component[0]);
        y = new double[c.length];
        for (int i = 0; i < c.length; i++)
            y[i] = 1. / c.length;
    }

    /**
     * [0] mixture molar mass; [1..n] component molar masses; [n+1..2n] Tmin (K);
     * [2n+1..3n] Tmax (K); [3n+1..4n] Pmax (Pa).
     */
    public double[] getInitializationProperties() {
        int n = c.length;
        double[] p = new double[4 * n + 1];
        p[0] = molarMass();
        for (int i = 0; i < n; i++) {
            p[1 + i] = c[i].M;
            p[1 + n + i] = c[i].Tmin;
            p[1 + 2 * n + i] = c[i].Tmax;
            p[1 + 3 * n + i] = c[i].Pmax;
        }
        return p;
    }

    /** Mole fractions of the named components. */
    public void updateComp(String[] comp, double[] molarFractions) {
        for (int k = 0; k < comp.length; k++)
            for (int i = 0; i < c.length; i++)
                if (c[i].name.equals(comp[k]))
                    y[i] = molarFractions[k];
    }

    /** {h, v, cv, quality, u, s}; a mixture is a gas at any T and P. */
    public double[] calcSubstance(double T, double P, double x) {
        return gas(T, P);
    }

    public double getSatPressure(double T, double x) throws MonoPhaseException {
        throw new MonoPhaseException(name + " has no saturation");
    }

    public double getSatTemperature(double P, double x) throws MonoPhaseException {
        throw new MonoPhaseException(name + " has no saturation");
    }

    /** {T, quality} */
    public double[] getT_from_hP(double h, double P) {
        return T_from(0, h, P);
    }

    /** {T, quality} */
    public double[] getT_from_sP(double s, double P) {
        return T_from(5, s, P);
    }

    /** T where h (k = 0) or s (k = 5) of the gas at P reaches value. */
    double[] T_from(final int k, double value, final double P) {
        double T = bisect(t -> gas(t, P)[k], value, 1., 1.e4);
        return new double[] { T, 1. };
    }

    /** {P (Pa), quality}: the gas entropy falls by R/M ln(P/Pref) as P rises. */
    public double[] getP_from_sT(double s, double T) {
        double Pref = 1.e5;
        double P = Pref * Math.exp((gas(T, Pref)[5] - s) * molarMass() / R);
        return new double[] { P, 1. };
    }

    /** {P (Pa), quality}: an ideal gas's enthalpy does not depend on P, so no P is found: 0. */
    public double[] getP_from_hT(double h, double T) {
        return new double[] { 0., 1. };
    }

    /**
     * {P (Pa), quality, T}: at a given h the entropy falls as P rises, so P is found by bisection
     * on ln P.
     */
    public double[] getPTx_from_sh(final double s, final double h) {
        double lnP = bisect(lp -> {
            double P = Math.exp(lp);
            double[] Tx = getT_from_hP(h, P);
            return -calcSubstance(Tx[0], P, Tx[1])[5];
        }, -s, 0., Math.log(1.e9));
        double P = Math.exp(lnP);
        double[] Tx = getT_from_hP(h, P);
        return new double[] { P, Tx[1], Tx[0] };
    }

    /**
     * rho in mol/m3. {mu Pa.s, lambda W/m/K}, mole-fraction averages; liquid values above the
     * critical density, gas values (rising with T) below it.
     */
    public double[] getTransportProperties(double T, double rho) {
        boolean liquid = rho > 1000. / getCriticalParameters()[2];
        double mu = 0., lambda = 0.;
        for (int i = 0; i < c.length; i++) {
            mu += y[i] * (liquid ? c[i].muL : c[i].muG * Math.pow(T / 300., 0.7));
            lambda += y[i] * (liquid ? c[i].lamL : c[i].lamG * Math.pow(T / 300., 0.8));
        }
        return new double[] { mu, lambda };
    }

    /**
     * {TC K, PC bar, VC m3/kmol, M kg/kmol}, mole-fraction averages for a mixture. PC is given in
     * bar, as TEPlib hands these values on to the host unchanged.
     */
    public double[] getCriticalParameters() {
        double TC = 0., PC = 0., VC = 0.;
        for (int i = 0; i < c.length; i++) {
            TC += y[i] * c[i].TC;
            PC += y[i] * c[i].PC;
            VC += y[i] * c[i].VC;
        }
        return new double[] { TC, PC / 1.e5, VC, molarMass() };
    }

    /** The ideal-gas mixture has no adjustable parameters: the values are only kept. */
    public void setSubstanceParameters(double[] params) {
        parameters = params;
    }

    double molarMass() {
        double M = 0.;
        for (int i = 0; i < c.length; i++)
            M += y[i] * c[i].M;
        return M;
    }

    /** Ideal-gas mixture state {h, v, cv, 1, u, s}, each component at its partial pressure. */
    double[] gas(double T, double P) {
        double M = molarMass();
        double h = 0., s = 0., cp = 0.;
        for (int i = 0; i < c.length; i++) {
            if (y[i] <= 0.)
                continue;
            Component k = c[i];
            double w = y[i] * k.M / M; // mass fraction
            h += w * (k.L0 + k.cpg * (T - k.T0));
            s += w * (k.L0 / k.T0 + k.cpg * Math.log(T / k.T0) - R / k.M * Math.log(y[i] * P / k.P0));
            cp += w * k.cpg;
        }
        double v = 1000. * R * T / (M * P);
        return new double[] { h, v, cp - R / M, 1., h - R * T / M, s };
    }

    /** The point of [lo, hi] where the increasing function f reaches target (bisection). */
    static double bisect(DoubleUnaryOperator f, double target, double lo, double hi) {
        for (int i = 0; i < 200 && hi - lo > 1.e-12 * Math.abs(hi); i++) {
            double mid = 0.5 * (lo + hi);
            if (f.applyAsDouble(mid) < target)
                lo = mid;
            else
                hi = mid;
        }
        return 0.5 * (lo + hi);
    }
}
