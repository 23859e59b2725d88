package bibTEP;

import java.io.IOException;

/**
 * Small replacement of the thermodynamic property library (bibTEP) that cyveVia.TEPlib calls:
 * a pure substance (the one component of its library file), ideal gas plus an incompressible
 * liquid below the critical temperature.
 * The latent heat L(T) = L0 + (cpg - cpl)(T - T0) goes into the Clapeyron relation for an ideal
 * vapour, so that
 * ln(Psat/P0) = M/R [ (L0 - (cpg-cpl) T0)(1/T0 - 1/T) + (cpg-cpl) ln(T/T0) ],
 * and the liquid, vapour and saturation are consistent (s_vap - s_liq = L/T at Psat).
 * There is no saturation at or above TC, nor above Psat(TC): MonoPhaseException.
 */
public class PureTEPbibSubstance extends TEPbibSubstance {

    Component k;

    public PureTEPbibSubstance(String mixtureName, String libraryFile) throws IOException {
        super(mixtureName, libraryFile);
        k = c[0];
    }

    double psat(double T) {
        double dcp = k.cpg - k.cpl;
        return k.P0 * Math.exp(k.M / R * ((k.L0 - dcp * k.T0) * (1. / k.T0 - 1. / T) + dcp * Math.log(T / k.T0)));
    }

    double tsat(double P) {
        return bisect(t -> psat(t), P, 1., k.TC);
    }

    /** Liquid {h, v, cv, 0, u, s}: h is the saturated liquid's plus v (P - Psat). */
    double[] liquid(double T, double P) {
        double v = 1. / k.rhoL;
        double h = k.cpl * (T - k.T0) + v * (P - psat(T)) / 1000.;
        return new double[] { h, v, k.cpl, 0., h - P * v / 1000., k.cpl * Math.log(T / k.T0) };
    }

    /** Liquid and vapour at T and Psat(T), in proportions 1-x and x. */
    double[] twoPhase(double T, double x) {
        double ps = psat(T);
        double[] l = liquid(T, ps);
        double[] g = gas(T, ps);
        double[] r = new double[6];
        for (int i = 0; i < 6; i++)
            r[i] = (1. - x) * l[i] + x * g[i];
        r[3] = x;
        return r;
    }

    /** Liquid above Psat(T), vapour below, two-phase with quality x at Psat (to 1e-6). */
    public double[] calcSubstance(double T, double P, double x) {
        if (T < k.TC) {
            double ps = psat(T);
            if (Math.abs(P - ps) <= 1.e-6 * ps)
                return twoPhase(T, x);
            if (P > ps)
                return liquid(T, P);
        }
        return gas(T, P);
    }

    public double getSatPressure(double T, double x) throws MonoPhaseException {
        if (T >= k.TC)
            throw new MonoPhaseException(name + ": no saturation above TC = " + k.TC + " K");
        return psat(T);
    }

    public double getSatTemperature(double P, double x) throws MonoPhaseException {
        if (P >= psat(k.TC))
            throw new MonoPhaseException(name + ": no saturation above " + psat(k.TC) + " Pa");
        return tsat(P);
    }

    /** j = 0: value is h, j = 5: value is s. */
    double[] T_from(final int j, double value, final double P) {
        boolean sat = P < psat(k.TC);
        double Ts = sat ? tsat(P) : k.TC;
        double l = liquid(Ts, P)[j];
        double g = gas(Ts, P)[j];
        if (sat && value >= l && value <= g)
            return new double[] { Ts, (value - l) / (g - l) };
        if (value < l)
            return new double[] { bisect(t -> liquid(t, P)[j], value, 1., Ts), 0. };
        return new double[] { bisect(t -> gas(t, P)[j], value, Ts, 1.e4), 1. };
    }

    /** Two-phase below TC; the liquid's entropy does not depend on P, so a liquid gets Psat. */
    public double[] getP_from_sT(double s, double T) {
        if (T < k.TC) {
            double ps = psat(T);
            double sl = liquid(T, ps)[5];
            double sg = gas(T, ps)[5];
            if (s <= sg)
                return new double[] { ps, s > sl ? (s - sl) / (sg - sl) : 0. };
        }
        return super.getP_from_sT(s, T);
    }

    /** Two-phase below TC; elsewhere as the gas (no P found). */
    public double[] getP_from_hT(double h, double T) {
        if (T < k.TC) {
            double ps = psat(T);
            double hl = liquid(T, ps)[0];
            double hg = gas(T, ps)[0];
            if (h >= hl && h <= hg)
                return new double[] { ps, (h - hl) / (hg - hl) };
        }
        return super.getP_from_hT(h, T);
    }
}
