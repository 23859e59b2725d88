/*
 * Adapts a TEPbib library substance to the external-mixture calls. The constructor sets default
 * limits and a five-entry molarWeights array, then loads the mixture list. Each calculation method
 * starts with initSubstance, which builds the pure or mixture library object once and refreshes
 * composition, molar weights and limits on every call. Pressures are passed to the library in Pa
 * and returned in bar (factor 1e5). Results are shared through the fields res and X, and two-phase
 * calls store quality in X[0].
 */
package cyveVia;

import bibTEP.MixTEPbibSubstance;
import bibTEP.MonoPhaseException;
import bibTEP.PureTEPbibSubstance;
import bibTEP.TEPbibSubstance;

import java.util.Hashtable;
import java.util.Vector;

public class TEPlib extends ExtSubstance implements ExternalMixture {


    /**
     * Becomes true after the first successful creation of tbs, so later calls reuse tbs even if
     * the number of components changes.
     */
    boolean isCreated = false;

    /**
     * The values set here hold until initSubstance replaces M, Tmini, Tmaxi and molarWeights with
     * library values.
     */
    public TEPlib() throws Exception {

        type = getType();
        M = 29.;
        PC = 10.;
        TC = 350.;
        Tmini = 278.15;
        Tmaxi = 448.15;
        typeCorps = 6;
        vMixtures = new Vector();
        mel_externes = new Hashtable();
        mixtureFileName = "TEPlib.mix";
        chemForm = "TEP lib mixture properties";

        getMixtures();
        Tmax = new double[1];
        Tmax[0] = 1100.;
        molarWeights = new double[5];
        molarWeights[0] = 44.;
        molarWeights[1] = 44.;
        molarWeights[2] = 216.7;
        molarWeights[3] = 1100.;
        molarWeights[4] = 200.;

    }

    public String getType() {
        return "TEPlib mixtures";
    }

    public String getSoftware() {
        return "TEP_lib";
    }

    public boolean isMolarFraction() {
        return true;
    }


    /**
     * Fills Tmin, Tmax and Pmax per component and narrows Tmini, Tmaxi and Pmaxi to the range that
     * is valid for every component. An exception is printed, and testInit stays false.
     */
    private void initSubstance(String[] comp, double[] fract_mol) {

        int nbComp = comp.length;
        Tmin = new double[nbComp];
        Tmax = new double[nbComp];
        Pmax = new double[nbComp];


        try {
            testInit = false;
            if (!isCreated) {

                // A single component selects PureTEPbibSubstance, and anything longer selects
                // MixTEPbibSubstance.
                if (comp.length == 1)
                    tbs = new PureTEPbibSubstance(selectedSyst, selectedFile);
                else
                    tbs = new MixTEPbibSubstance(selectedSyst, selectedFile);
            }

            initProps = tbs.getInitializationProperties();
            X = new double[nbComp + 1];
            paramSPT[0] = (int) fractType;
            // The layout is [0] mixture M, then [1..nbComp] component weights, then Tmini, Tmaxi
            // and Pmaxi in the last three slots.
            molarWeights = new double[nbComp + 4];

            testInit = true;
            isCreated = true;

        } catch (Exception e) {
            e.printStackTrace();
        }

        // If creation failed on the first call, tbs is still null and the limits keep their
        // previous values.
        if (tbs != null) {

            tbs.updateComp(comp, fract_mol);
            // initProps: M, then per component molar weight, Tmin, Tmax, Pmax
            M = initProps[0];
            molarWeights[0] = M;
            // With nbComp=2, initProps[1..2] are the weights, [3..4] Tmin, [5..6] Tmax and [7..8]
            // Pmax.
            for (int i = 0; i < nbComp; i++) {
                molarWeights[i + 1] = initProps[i + 1];
                Tmin[i] = initProps[i + 1 + nbComp];
                Tmax[i] = initProps[i + 1 + 2 * nbComp];
                Pmax[i] = initProps[i + 1 + 3 * nbComp];

            }

            // Taking the highest lower bound and the lowest upper bound gives the common range, so
            // Tmin {250, 270} gives Tmini 270. Pmax is converted from Pa to bar.
            Tmini = Util.getMax(Tmin);
            Tmaxi = Util.getMin(Tmax);
            Pmaxi = Util.getMin(Pmax) / 1.e5;
            molarWeights[nbComp + 1] = Tmini;
            molarWeights[nbComp + 2] = Tmaxi;
            molarWeights[nbComp + 3] = Pmaxi;

        }

    }


    /**
     * The first six library values are returned, or all zeros when tbs was never created.
     */
    public double[] CalcPropCorps(double T, double p, double x) {
        double[] props = new double[6];
        initSubstance(components, fract_mol);
        if (isCreated == true) {
            res = tbs.calcSubstance(T, p * 1.e5, x);
            for (int i = 0; i < 6; i++) {
                props[i] = res[i];
            }

            // For a two-phase result with extra entries, X becomes quality followed by two
            // per-component composition blocks. With 2 components, X[1..2]=res[6..7] and
            // X[3..4]=res[8..9].
            if (res[3] > 0 && res[3] < 1. && res.length > 6) {
                X = new double[1 + 2 * fract_mol.length];
                X[0] = res[3];

                for (int i = 0; i < fract_mol.length; i++) {
                    X[1 + i] = res[6 + i];
                    X[1 + fract_mol.length + i] = res[6 + fract_mol.length + i];
                }
            }

        }
        return props;
    }

    public double getSatPressure(double T, double x) {
        initSubstance(components, fract_mol);
        double Psat = 0.;
        try {
            // Without a library substance, or on MonoPhaseException (no saturation there), 0 is
            // returned, as for a substance that has no saturation.
            if (isCreated == true)
                Psat = tbs.getSatPressure(T, x) / 1.e5;
        } catch (MonoPhaseException e) {
            e.printStackTrace();
        }
        return Psat;
    }

    public double getSatTemperature(double P, double x) {
        initSubstance(components, fract_mol);
        double Tsat = 0.;
        try {
            // Without a library substance, or on MonoPhaseException (no saturation there), 0 is
            // returned, as for a substance that has no saturation.
            if (isCreated == true)
                Tsat = tbs.getSatTemperature(P * 1.e5, x);
        } catch (MonoPhaseException e) {
            e.printStackTrace();
        }
        return Tsat;
    }

    /**
     * res is a field, so if tbs does not exist the value from the previous call is returned.
     */
    public double getT_from_hP(double hv, double P) {
        initSubstance(components, fract_mol);
        if (isCreated == true) {

            res = tbs.getT_from_hP(hv, P * 1.e5);
            X[0] = res[1];

        }
        return res[0];
    }

    public double getT_from_sP(double sv, double P) {
        initSubstance(components, fract_mol);
        if (isCreated == true) {
            res = tbs.getT_from_sP(sv, P * 1.e5);
            X[0] = res[1];
        }
        return res[0];
    }

    public double getP_from_sT(double sv, double T) {
        initSubstance(components, fract_mol);
        if (isCreated == true) {
            // T is passed unchanged; P comes back in Pa and is returned in bar.
            res = tbs.getP_from_sT(sv, T);
            X[0] = res[1];
        }
        return res[0] / 1.e5;
    }

    public double getP_from_hT(double hv, double T) {
        initSubstance(components, fract_mol);
        if (isCreated == true) {
            res = tbs.getP_from_hT(hv, T);
            X[0] = res[1];
        }
        return res[0] / 1.e5;

    }

    public double[] getPTx_from_sh(double sv, double hv) {

        double[] result = new double[3];

        initSubstance(components, fract_mol);
        if (isCreated == true) {
            res = tbs.getPTx_from_sh(sv, hv);
            X[0] = res[1];
        }
        // result aliases res, so converting result[0] to bar also changes res[0], and the
        // three-element array created above is discarded.
        result = res;
        result[0] = res[0] / 1.e5;
        return result;
    }

    /**
     * The density is scaled by 1e3 before the call, and {0, 0} is returned when no library
     * substance exists. The local res here shadows the field.
     */
    public double[] getTransportProperties(double T, double ro) {
        initSubstance(components, fract_mol);
        double res[] = {0, 0};
        if (isCreated == true) {
            res = tbs.getTransportProperties(T, ro * 1.e3);
        }
        return res;
    }

    /**
     * Does not call initSubstance, so an earlier calculation call must have created tbs.
     */
    public double[] getCriticalParameters() {
        return tbs.getCriticalParameters();
    }

    public void setSubstanceParameters(double[] params) {
        tbs.setSubstanceParameters(params);
    }


    TEPbibSubstance tbs;

}
