package cyveVia;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Property methods ignore the stored critical and range fields and return constants, so results do
 * not depend on the selected mixture.
 */
public class ExtSubstance {
    String type, chemForm = "";
    double M, PC, TC, VC, Tmini, Tmaxi, Pmini, Pmaxi;
    /**
     * Fixed at 5 here and never changed by the shown code.
     */
    int typeCorps = 5;

    /**
     * Returning true means fract_mol holds mole fractions; false would mean mass fractions.
     */
    public boolean isMolarFraction() { // return false for mass fraction
        return true;
    }

    public String getType() {
        return getCompType();
    }

    public String getCompType() {
        return "external substance";
    }

    public String getClassDescription() {
        return "external substance class\nbasic generic class";
    }

    /**
     * Holds one quality value of 1.0, returned as is by getQuality.
     */
    public double[] X = { 1.0 };
    double x, massMol;
    Vector vMixtures;
    String selectedSyst, selectedFile;
    public double[] fract_mol;
    public double[] fract_mass;
    StringBuffer nomfich;
    String dir_data = null;
    public File fich;
    public Hashtable mel_externes;
    String[] components; // liste des composants
    double P0, T0, Pref, hv, sv, xx;
    public double[] res = new double[20];
    double[] args = new double[3];
    boolean testInit = false;
    String mixtureFileName; // name of a file wich contains users' substances' properties
    public double[] molarWeights;// Molar weights of Components list;
    public double[] Tmin;
    public double[] Tmax;
    public double[] Pmax;
    public double fractType = 1.0;
    int[] paramSPT = new int[2];
    double[] initProps = new double[30];
    String directory = "";

    public double[] getQuality() {
        return X;
    }

    public double[] getMolarWeights() {
        return molarWeights;
    }

    /**
     * Echoes the saturation flag ksat back as a one-element array, so the result never depends on
     * T or P.
     */
    public double[] getSatComp(double T, double P, int ksat) {
        double[] res = new double[1];
        res[0] = ksat;
        return res;
    }

    /**
     * Builds the path user.dir/mixtures/<mixtureFileName> and starts a fresh vMixtures on each
     * call. Any failure, including the generic Exception that lect_data throws after showing its
     * dialog, is printed and rethrown as a MixtureException carrying getType().
     */
    public Vector getMixtures() throws MixtureException {
        vMixtures = new Vector();
        nomfich = new StringBuffer(mixtureFileName);
        dir_data = new StringBuffer(String.valueOf(System.getProperty("user.dir"))).append(File.separator)
                .append("mixtures").append(File.separator).toString();
        try {
            fich = new File(dir_data, nomfich.toString());
            lect_data(fich);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MixtureException(getType());
        }
        return vMixtures;
    }

    /**
     * Reads the mel_externes entry written by lect_data, laid out as file name, component count,
     * component names, then the default conditions. For example, "R407\tr407.dat\t3\tA\tB\tC"
     * gives file r407.dat, count 3, and names A, B, C. An unknown systType returns null from the
     * Hashtable, and the first elementAt call then fails.
     */
    public void updateComp(String systType, double fractType, double[] fractmol) {
        // les données sont récupérées dans le vecteur rempli par getMixtures()
        selectedSyst = systType;
        Vector liste_comp = (Vector) mel_externes.get(selectedSyst);
        int j = 0; // liste_comp contient les données relatives à un melange precis
        selectedFile = (String) liste_comp.elementAt(j++); // fichier associe au melange
        int nbComp = Util.lit_i((String) liste_comp.elementAt(j++));
        // The array passed in is stored without copying, so the caller and this object share it.
        fract_mol = fractmol;
        // lecture des composants
        components = new String[nbComp];
        // The loop count comes from fract_mol.length, so the fraction array sets how many names
        // are read.
        for (int i = 0; i < fract_mol.length; i++)
        {
            components[i] = (String) liste_comp.elementAt(j++);
        }
    }

    // lecture de la base de données
    // La base de données contient les compositions des melanges (nbComp)
    public void lect_data(File fich) throws Exception {
        // Needs mel_externes and vMixtures to be non-null before it runs. getMixtures creates
        // vMixtures, but mel_externes has to be assigned elsewhere.
        FileReader flux_fich = null; // Lecture du fichier
        BufferedReader flux_tamp = null;
        try {
            flux_fich = new FileReader(fich);
            flux_tamp = new BufferedReader(flux_fich);
            StringTokenizer st;
            /***** Lecture des données *****/
            String ligne_data = flux_tamp.readLine();
            st = new StringTokenizer(ligne_data, "\t");
            StringBuffer test = new StringBuffer("");
            String compose = "";
            // The readLine runs before the "Fin" test, and test holds the previous row's name. So
            // after a row named "Fin", one more line is read and the loop stops. Later rows are
            // ignored, and a null line also ends the loop.
            while (((ligne_data = flux_tamp.readLine()) != null) && (!test.toString().equals("Fin"))) {
                st = new StringTokenizer(ligne_data, "\t");
                // Lecture des composants d'un melange
                String mixtureName = st.nextToken();// nom du melange
                String mixtureFile = "";
                // Missing trailing tokens leave the file name empty and the component count at 0.
                if (st.hasMoreTokens())
                    mixtureFile = st.nextToken();// nom de fichier associe au melange
                int nbComp = 0; // nombre de composants du melange
                // Util.lit_i parses the count. A count larger than the names actually present
                // makes nextToken throw NoSuchElementException, which is not caught here.
                if (st.hasMoreTokens())
                    nbComp = Util.lit_i(st.nextToken());
                components = new String[nbComp];
                test.setLength(0);
                test.append(mixtureName);
                Object obj1[] = new Object[2];
                obj1[0] = mixtureName;
                Vector liste_composes = new Vector(); // liste stockant les composants du mélange
                int j_dat = 0;
                liste_composes.addElement(mixtureFile);
                liste_composes.addElement(Util.aff_i(nbComp));
                // lecture des composants et des conditions d'utilisation
                if (st.hasMoreTokens()) {
                    for (int i = 0; i < nbComp; i++) {
                        j_dat++;
                        compose = st.nextToken();
                        components[j_dat - 1] = compose;
                        liste_composes.addElement(compose);
                    }
                    // conditions d'utilisation par defaut
                    M = 44.0;
                    PC = 100.0;
                    liste_composes.addElement(Util.aff_d(PC));
                    TC = 300.0;
                    liste_composes.addElement(Util.aff_d(TC));
                    Tmaxi = 500.0;
                    liste_composes.addElement(Util.aff_d(Tmaxi));
                    Tmini = 200.0;
                    liste_composes.addElement(Util.aff_d(Tmini));
                    P0 = 1.0;
                    liste_composes.addElement(Util.aff_d(P0));
                    T0 = 300.0;
                    liste_composes.addElement(Util.aff_d(T0));
                }
                // stockage du vecteur final des mélanges
                if (!mixtureName.equals("Fin")) {
                    mel_externes.put(mixtureName, liste_composes);
                    obj1[1] = components;
                    vMixtures.addElement(obj1);
                }
            }
        } catch (FileNotFoundException e) // si le fichier des mélanges n'est pas trouvé
        {
            String message = new StringBuffer("Le_fichier ").append(fich.getAbsolutePath())
                    .append(" est introuvable\n Le mélange externe ne peut être créé").toString();
            JOptionPane.showMessageDialog(new JFrame(), message);
            e.printStackTrace();
            throw new Exception();
        } catch (IOException e) {
            String message = new StringBuffer("Le_fichier ").append(fich.getAbsolutePath())
                    .append(" est mal configuré\n Le mélange externe ne peut être créé").toString();
            JOptionPane.showMessageDialog(new JFrame(), message);
            e.printStackTrace();
            throw new Exception();
        } finally {
            // The streams are closed on success and on an exception.
            if (flux_tamp != null)
                flux_tamp.close();
            if (flux_fich != null)
                flux_fich.close();
        }
    }

    public double[] CalcPropCorps(double T, double p, double x) {
        double[] val = new double[6];
        return val;
    }

    public double getP_from_hT(double hv, double Tv) {
        return 0.0;
    }

    public double getT_from_hP(double hv, double Pref) {
        return 0.0;
    }

    public double getP_from_sT(double sv, double Tv) {
        return 0.0;
    }

    public double getP_from_sT(double sv, double Tv, double Pmin, double Pmax) {
        return 0.0;
    }

    public double getT_from_sP(double sv, double Pref) {
        return 0.0;
    }

    public double getT_from_sv(double sv, double vv) {
        return 0.0;
    }

    public double getT_from_uv(double uv, double vv) {
        return 0.0;
    }

    public double getP_from_vT(double vv, double Tv) {
        return 0.0;
    }

    // returns T, P, quality
    public double[] getPTx_from_sh(double s, double h) {
        double[] val = new double[3];
        return val;
    }

    public double getSatPressure(double T, double x) {
        return 0.;
    }

    public double getSatTemperature(double P, double x) {
        return 0.;
    }

    public double calcH(double T, double P, double x) {
        return 0.0;
    }

    public double calcU(double T, double P, double x) {
        // Because calcH returns 0.0 here, calcU is 0.0 as well.
        return calcH(T, P, x); // U taken equal to H
    }

    public double calcCv(double T, double P, double x) {
        return 0.0;
    }

    public double calcCp(double T, double P, double x) // not yet implemented
    {
        return 0.0;
    }

    /**
     * Returns the Cv argument unchanged, so Cp equals Cv.
     */
    public double getCp(double Cv) // not yet implemented
    {
        return Cv;
    }

    public double calcV(double T, double P, double x) {
        return 0.0;
    }

    public double calcS(double T, double P, double x) {
        return 0.0;
    }

    public double calcXx(double T, double P, double x) {
        return 0.0;
    }

    public double getLiquidViscosity(double T) {
        return 0.0;
    }

    public double getLiquidViscosity(double T, double P) {
        return 0.0;
    }

    public double getVaporViscosity(double T) {
        return 0.0;
    }

    public double getVaporViscosity(double T, double P) {
        return 0.0;
    }

    public double getLiquidConductivity(double T) {
        return 0.0;
    }

    public double getLiquidConductivity(double T, double P) {
        return 0.0;
    }

    public double getVaporConductivity(double T) {
        return 0.0;
    }

    public double getVaporConductivity(double T, double P) {
        return 0.0;
    }

    /**
     * Uses the saturated vapour state (x = 1) as the phase boundary. CalcPropCorps index 1 is read
     * as a specific volume, so rhoSat = 1/(v·M). With the zero array returned here, rhoSat becomes
     * Infinity, rho > Infinity is false, and the vapour branch is always taken.
     */
    public double[] getTransportProperties(double T, double rho) {
        double[] res = { 0.0, 0.0 };
        double Psat = getSatPressure(T, 1.);
        double[] resCalc = CalcPropCorps(T, Psat, 1.0);
        double rhoSat = 1. / resCalc[1] / M;
        if (rho > rhoSat) {
            // rho is passed in the P slot of the two-argument overloads.
            res[0] = getLiquidViscosity(T, rho);
            res[1] = getLiquidConductivity(T, rho);
        } else {
            res[0] = getVaporViscosity(T, rho);
            res[1] = getVaporConductivity(T, rho);
        }
        return res;
    }

    /**
     * Returns four zeros for the critical parameters.
     */
    public double[] getCriticalParameters() {
        double[] res = { 0.0, 0.0, 0.0, 0.0 };
        return res;
    }

    public void setSubstanceParameters(double[] params) {
    }
}
