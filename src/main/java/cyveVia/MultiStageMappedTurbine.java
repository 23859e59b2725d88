/*
 * Models a turbine of several identical stages whose behaviour comes from a characteristic map.
 * initSettings reads the map coefficients from a TurbineMapDataFrame. setNparameters turns them
 * into coefficients for the current reduced speed. getMassFlowRate and getRisentr then evaluate
 * those coefficients at the per-stage expansion ratio. updateN derives the reduced speed N from
 * the stored speed N0 and the inlet temperature. makeDesign fixes the design pressure ratio,
 * efficiency, flow and reference inlet state that later off-design calls scale against, and
 * double-clicks on two panel labels open the map image and the data window.
 */
package cyveVia;

import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import rg.thopt.Projet;

/**
 * Relies on TechnoTurb for the panel widgets, the inlet and outlet points amont and aval,
 * stageNumber and the current reduced speed N.
 */
public class MultiStageMappedTurbine
        extends TechnoTurb {

// Coefficients des courbes caractéristiques (m et Eta Polyt)
    double alphaA, alphaB, alphaC, alphaD;
    /**
     * The alpha, beta and gamma sets are the constant, linear and quadratic terms in N of each
     * flow coefficient, combined by getA to getD.
     */
    double betaA, betaB, betaC, betaD;
    double gammaA, gammaB, gammaC, gammaD;

// Coefficients des courbes caractéristiques Eta Isentrop(Rp)
    double alphaK1, alphaK2, alphaK3,
           alphaR1, alphaR2;
    /**
     * Same scheme for the efficiency curve K1 + K2*(rd-R1)^2 + K3/(rd-R2), combined by getK1 to
     * getR2 and used in getRisentr.
     */
    double betaK1, betaK2, betaK3,
           betaR1, betaR2;
    double gammaK1, gammaK2, gammaK3,
           gammaR1, gammaR2;

// Courant
    double a, b, c, d; // values of coefficients at currrent speed N
    /**
     * With a, b, c and d, these cache the coefficients evaluated by setNparameters at the N of
     * that call. getMassFlowRate and getRisentr read only these cached values, so setNparameters
     * must run again whenever N changes.
     */
    double K1, K2, K3, R1, R2;

// Points d'utilisation
    double xSurge, ySurge; // Pt de fonctionnement de pompage (Rp, m/sqrt(T)/P)
    double xLim, yLim; // Pt de fonctionnement de blocage (Rp, m)
    double Nmin;
    double Nmax; // mini et maxi vitesse réduite cartographie
    double Nref;

// constantes caractéristiques de la turbine
    double mRef = 1; // débit de référence (pour le calcul de la courbe caractéristique)
    /**
     * Upper bound on the per-stage expansion ratio: every map evaluation here clamps rd to it
     * first.
     */
    double RdMax = 1; // rapport de détente max >=1 (dépend de l'application)
    /**
     * In getRisentr the map efficiency is divided by etaRef and multiplied by etaDesign, so a map
     * value equal to etaRef yields the design efficiency.
     */
    double etaRef = 1; // rendement de référence si rendement turb seul (isentrop, constant ou polyr)
    /**
     * Reference inlet state for the speed and flow corrections, taken from the data window by
     * initSettings and then replaced by the design inlet state in makeDesign.
     */
    double racT0, T0, P0,N0=1; // t° et pression, vitesse de rotation de ref

// valeurs de design
    double mDesign = 1;
    /**
     * Filled by makeDesign or setDesignValues; flow and efficiency are scaled by them and the
     * panel shows ratios to them.
     */
    double RpDesign = 1;
    double etaDesign = 1;

// fenêtre contenant les différentes valeurs numériques
    TurbineMapDataFrame tcf;

    public MultiStageMappedTurbine() {
        super();
    }

    public MultiStageMappedTurbine(Projet proj, String turbineName,
                                   PointThopt amont, PointThopt aval) {
        super(proj, turbineName, amont, aval);
        this.turbineName = componentName;

        // The data window must exist and have its settings loaded before setupPanel runs and
        // before initSettings reads its fields.
        tcf = new TurbineMapDataFrame(this);
        tcf.loadSettings();

        setupPanel();
    }

    public MultiStageMappedTurbine(Projet proj, String turbineName) {
        super(proj, turbineName);
        this.turbineName = componentName;
        tcf = new TurbineMapDataFrame(this);
        tcf.loadSettings();
        setupPanel();
    }

    /**
     * Relabels the inherited widgets for map use. The design fields become m, Rp and eta design,
     * and the read-only fields show ratios to design written by updateN, getMassFlowRate and
     * getRisentr. N_value is removed because N is computed by updateN rather than typed.
     */
    void setupPanel() {
        super.setupPanel();

        JLabeImg.setText("Turbine maps");
        JPanel1.add(JLabeImg);
        JLabeImg.setBounds(3, 50, 228, 36);
        JLabeImg.setBounds(372, 87, 250, 300);

        JLabel1.setText("Turbine data");
        JLabel1.setBounds(3, 80, 228, 36);
        JLabel1.setBounds(550, 0, 228, 36);
        JPanel1.add(JLabel12);

        JLabel5.setText("eta design");
        JLabel6.setText("Rp design");
        JLabel4.setText("m design");

        JLabel7.setText("relative rot. speed");
        JLabel7.setBounds(new Rectangle(4, 177, 108, 24));
        Kh_value.setBounds(148, 177, 120, 24);
        Kh_value.setEditable(false);
        Kh_value.setText("1");
        JLabel14.setText("relative isentr. eff.");
        JLabel14.setBounds(4, 207, 144, 24);
        risentr_value.setBounds(148, 207, 120, 24);
        JLabel15.setText("relative pressure ratio");
        JLabel15.setBounds(4, 267, 144, 24);
        m_value.setBounds(new Rectangle(148, 237, 120, 24));
        JLabel12.setText("relative flow rate");
        JLabel12.setBounds(new Rectangle(4, 237, 132, 24));
        display_value.setBounds(new Rectangle(148, 267, 120, 24));

        // Ajout des écouteurs de souris
        SymMouse aSymMouse = new SymMouse(this);
        // Only double-clicks on these two labels act, as filtered in MappedTurbine_mousePressed.
        JLabeImg.addMouseListener(aSymMouse);
        JLabel1.addMouseListener(aSymMouse);

        display_value.setEditable(false);
        m_value.setEditable(false);
        risentr_value.setEditable(false);

        JLabel8.setBounds(new Rectangle(1, 320, 144, 24));
        alphaBaumann_value.setBounds(new Rectangle(145, 320, 120, 24));

        JPanel1.remove(N_value);
        JLabel2.setText("outlet area (m2)");
        JLabel2.setBounds(new Rectangle(1, 384, 144, 24));
         JPanel1.remove(displayLabel);
        JLabel18.setBounds(new Rectangle(1, 290, 144, 24));
        stageNumber_value.setBounds(new Rectangle(145, 290, 120, 24));
        // Reduced speed starts at 1 until updateN computes it from the inlet temperature.
        N = 1;

    }

    public String getType() {
        return "MultiStageMappedTurbine";
    }

    public String getClassName() {
        return "MultiStageMappedTurbine";
    }

    public String getClassCode() {
        return "Expansion";
    }


    /**
     * Parses every map, reference and speed-range value from the data window with Util.lit_d. It
     * must run before setNparameters or any map evaluation. It also resets racT0 and P0 to the
     * window's T0 and P0, so calling it after makeDesign replaces the design inlet references.
     */
    public void initSettings() {
        // Coefficients des courbes caractéristiques (m et Eta Polyt)
        alphaA = Util.lit_d(tcf.alphaA_value.getText());
        alphaB = Util.lit_d(tcf.alphaB_value.getText());
        alphaC = Util.lit_d(tcf.alphaC_value.getText());
        alphaD = Util.lit_d(tcf.alphaD_value.getText());
        betaA = Util.lit_d(tcf.betaA_value.getText());
        betaB = Util.lit_d(tcf.betaB_value.getText());
        betaC = Util.lit_d(tcf.betaC_value.getText());
        betaD = Util.lit_d(tcf.betaD_value.getText());
        gammaA = Util.lit_d(tcf.gammaA_value.getText());
        gammaB = Util.lit_d(tcf.gammaB_value.getText());
        gammaC = Util.lit_d(tcf.gammaC_value.getText());
        gammaD = Util.lit_d(tcf.gammaD_value.getText());

        alphaK1 = Util.lit_d(tcf.alphaK1_value.getText());
        alphaK2 = Util.lit_d(tcf.alphaK2_value.getText());
        alphaK3 = Util.lit_d(tcf.alphaK3_value.getText());
        alphaR1 = Util.lit_d(tcf.alphaR1_value.getText());
        alphaR2 = Util.lit_d(tcf.alphaR2_value.getText());
        betaK1 = Util.lit_d(tcf.betaK1_value.getText());
        betaK2 = Util.lit_d(tcf.betaK2_value.getText());
        betaK3 = Util.lit_d(tcf.betaK3_value.getText());
        betaR1 = Util.lit_d(tcf.betaR1_value.getText());
        betaR2 = Util.lit_d(tcf.betaR2_value.getText());
        gammaK1 = Util.lit_d(tcf.gammaK1_value.getText());
        gammaK2 = Util.lit_d(tcf.gammaK2_value.getText());
        gammaK3 = Util.lit_d(tcf.gammaK3_value.getText());
        gammaR1 = Util.lit_d(tcf.gammaR1_value.getText());
        gammaR2 = Util.lit_d(tcf.gammaR2_value.getText());

        mRef = Util.lit_d(tcf.mRef_value.getText());
        RdMax = Util.lit_d(tcf.RdMax_value.getText());
        etaRef = Util.lit_d(tcf.etaRef_value.getText());

        T0 = Util.lit_d(tcf.T0_value.getText());
        P0 = Util.lit_d(tcf.P0_value.getText());

        Nmin = Util.lit_d(tcf.Nmin_value.getText());
        Nmax = Util.lit_d(tcf.Nmax_value.getText());
        Nref = Util.lit_d(tcf.Nref_value.getText());

        // Stored as a square root because both the speed and flow corrections scale with sqrt(T).
        racT0 = Math.pow(T0, 0.5);

    }

    /**
     * Evaluates all nine speed-dependent coefficients at the current field N; call it after setN
     * or updateN.
     */
    public void setNparameters() {
        a = getA(N);
        b = getB(N);
        c = getC(N);
        d = getD(N);

        K1 = getK1(N);
        K2 = getK2(N);
        K3 = getK3(N);
        R1 = getR1(N);
        R2 = getR2(N);
    }

// getter intermédiaires

    public double getA(double N) {
        // For example alphaA=1, betaA=0.5, gammaA=-0.2 at N=1 give a = 1 + 0.5 - 0.2 = 1.3.
        return alphaA + betaA * N + gammaA * N * N;
    }

    public double getB(double N) {
        return alphaB + betaB * N + gammaB * N * N;
    }

    public double getC(double N) {
        return alphaC + betaC * N + gammaC * N * N;
    }

    public double getD(double N) {
        return alphaD + betaD * N + gammaD * N * N;
    }

    public double getK1(double N) {
        return alphaK1 + betaK1 * N + gammaK1 * N * N;
    }

    public double getK2(double N) {
        return alphaK2 + betaK2 * N + gammaK2 * N * N;
    }

    public double getK3(double N) {
        return alphaK3 + betaK3 * N + gammaK3 * N * N;
    }

    public double getR1(double N) {
        return alphaR1 + betaR1 * N + gammaR1 * N * N;
    }

    public double getR2(double N) {
        return alphaR2 + betaR2 * N + gammaR2 * N * N;
    }

    public void setDesignValues() {
        // Reads the design values back from the inherited fields tauMax_value, etaLim_value and
        // etaMax_value, which makeDesign fills with the same pairing of Rp, m and eta.
        RpDesign = Util.lit_d(tauMax_value.getText());
        mDesign = Util.lit_d(etaLim_value.getText());
        etaDesign = Util.lit_d(etaMax_value.getText());
    }

    public void setN(double N) {
        // N0 keeps the speed before temperature correction, and updateN derives the reduced speed
        // from it.
        this.N0 = N;
        updateN();
    }

    public void updateN() {
        double racT = Math.pow(amont.T, .5);
        // Example: N0=1, T0=400 (racT0=20) and an inlet at 900 give racT=30 and N = 20/30 =
        // 0.6667, so a hotter inlet lowers the reduced speed.
        N = N0 * racT0 / racT;
        Kh_value.setText(Util.aff_d(N, 5));
    }

    double getNfromRpAndFlow(double Rd, double massFlow) {
        double rd = Math.pow(Rd, 1.0 / stageNumber);
        if (rd > RdMax) {
            rd = RdMax;
        }
        // Substituting the quadratic coefficients into the flow curve a + b/rd + c/rd^2 + d/rd^3
        // regroups it as A*N^2 + B*N + C. A collects the gamma terms, B the beta terms and C the
        // alpha terms.
        double A = gammaA + gammaB / rd + gammaC / rd / rd + gammaD / rd / rd / rd;
        double B = betaA + betaB / rd + betaC / rd / rd + betaD / rd / rd / rd;
        double C = alphaA + alphaB / rd + alphaC / rd / rd + alphaD / rd / rd / rd;

        N = 0.6;
        double x = A * N * N + B * N + C;

        N = 1.2;
        double x2 = A * N * N + B * N + C;

        // The target is the given flow relative to design, rescaled to map units by mRef, with no
        // temperature or pressure correction. Moving it into C makes the root of the quadratic the
        // speed at which the map gives that flow.
        C -= (massFlow / mDesign * mRef);
        double delta = B * B - 4 * A * C;
        // Takes the minus root: A=-1, B=2 and C=-0.75 give delta=1 and N = (-2-1)/-2 = 1.5. The
        // result is written to the field N, but the cached coefficients stay stale until
        // setNparameters runs.
        N = (-B - Math.pow(delta, 0.5)) / 2 / A;
        // value of N must be within the limits of the map interval
        if (N <= 0) {
            String message = "Watch out! The N value is not within the interval limits"
                             + "\n" + "The turbocompressor map may be invalid";
            JOptionPane.showMessageDialog(new JFrame(), message);
        }
        return N;
    }

    /*
     * gets the most likely integer value of the stage number given the speed N and the mass flow
     * Method : for each integer k from 1 to 99, the map flow is computed at the per-stage pressure ratio
     *          and compared with the given mass flow (squared difference)
     * The integer that gives the smallest difference is returned as the stage number
     */
    int getStageNumber(double N, double massFlow) {
        // Rd comes from the connected inlet and outlet pressures, not from an argument.
        double Rd=amont.P/aval.P;
        double [] res= new double [100];
        for (int k=1; k<100; k++) {
            double rd = Math.pow(Rd, 1.0 / k);
            if (rd > RdMax) {
                rd = RdMax;
            }
            // map turbine
            double A = gammaA + gammaB / rd + gammaC / rd / rd + gammaD / rd / rd / rd;
            double B = betaA + betaB / rd + betaC / rd / rd + betaD / rd / rd / rd;
            double C = alphaA + alphaB / rd + alphaC / rd / rd + alphaD / rd / rd / rd;

            double x = A * N * N + B * N + C;

            // Squared gap, in map units, between the map flow for k stages and the target flow.
            res[k]=(x-massFlow/mDesign*mRef)*(x-massFlow/mDesign*mRef);
        }
        double min=res[1];
        int j=1;
        // The strict comparison keeps the smallest k on ties, so the result lies between 1 and 99;
        // res[0] is never read.
        for (int k=2; k<100; k++) { if (res[k]<min){min=res[k]; j=k;}}

        return j;
    }


    public double getMassFlowRate(double Rd) {
        double rd = Math.pow(Rd, 1.0 / stageNumber);
        if (rd > RdMax) {
            rd = RdMax;
        }
        // turbine map
        double z = a + b / rd + c / rd / rd + d / rd / rd / rd;
        double racT = Math.pow(amont.T, .5);
        // Converts map flow back to actual conditions by scaling with sqrt(T0/T) and P/P0. With an
        // inlet at 4*T0 and 2*P0, the factor is (1/2)*2 = 1.
        double reducedFlow = z * racT0 / racT / P0 * amont.P;
        // return the dimensional massflow rate
        z = reducedFlow * mDesign / mRef;
        m_value.setText(Util.aff_d(z / mDesign, 5));    // mass flow rate relative to design value
        display_value.setText(Util.aff_d(Rd / RpDesign, 4));  // pressure ratio relative to design value
        return z;
    }

    public double getMassFlow() {
        return getMassFlowRate(amont.P / aval.P);
    }

    public double getRisentr() {
        return getRisentr(amont.P / aval.P);
    }

    /**
     * The per-stage ratio is used only for the map lookup, while the final conversion below uses
     * the whole-machine ratio Rd.
     */
    double getRisentr(double Rd) {
        double rd = Math.pow(Rd, 1.0 / stageNumber);
        if (rd > RdMax) {
            rd = RdMax;
        }
        double eta = (K1 +K2*(rd-R1)*(rd-R1) + K3/(rd-R2) )    // value on map unit scale
                    / etaRef * etaDesign;                      // value on thopt scale
        // conversion from polytropic (on the map) to isentropic (thopt) efficiency
        double k = getPolytropicCoefficient(); // à partir de X (réduit)
        double beta_k = (k - 1) / k;
        double beta = beta_k * eta;
        // When the map holds per-stage isentropic efficiency, it is converted to polytropic
        // efficiency for ratio rd: ln(1 + eta*(rd^-bk - 1)) / (bk*ln(1/rd)), where bk = (k-1)/k.
        if (!tcf.modeEta.equals("polytropic")) { // map = Eta isentropic
            double eta_polytr = Math.log(1 + eta * (Math.pow(rd, -beta_k) - 1))
                                / beta_k / Math.log(1 / rd);
            beta = beta_k * eta_polytr;
        }

        // Whole-machine isentropic efficiency over the unclamped Rd from the polytropic exponent;
        // with beta equal to beta_k the ratio is exactly 1.
        eta = (Math.pow(Rd, -beta) - 1) / (Math.pow(Rd, -beta_k) - 1);
        // Efficiencies below 0.25 are raised to 0.25 before display and return.
        if (eta < 0.25) {
            eta = .25;
        }
        risentr_value.setText(Util.aff_d(eta / etaDesign, 4));
         return eta;
    }

    double getRelativeFlow(double massFlowRate) {
        double racT = Math.pow(amont.T, .5);
        // Reverses the correction in getMassFlowRate by scaling with sqrt(T/T0) and P0/P, relative
        // to mDesign and without the mRef factor.
        double reducedFlow = massFlowRate / mDesign * racT / racT0 * P0 / amont.P;
        m_value.setText(Util.aff_d(reducedFlow, 4));
        return reducedFlow;
    }

    /**-------------------------------------------------------------------
     * getDesignRisentr : get design isentropic efficiency from the design process.
     * @return: value of design isentropic efficiency
     * ------------------------------------------------------------------ */
    double getDesignRisentr() {
        String args[] = new String[2];
        args[0] = "process";
        args[1] = componentName;
        // The design efficiency is element 11 of the property vector that the project returns for
        // this component's process; a non-Double element there makes the cast throw
        // ClassCastException.
        Vector vProp = proj.getProperties(args);
        Double f = (Double) vProp.elementAt(11);
        return f.doubleValue();
    }

    /**
     * Order matters: settings are read, N is computed with the window's T0, the coefficients are
     * cached and the stage number is set before the design point is taken.
     */
    public void makeDesign() {
        initSettings();
        updateN();
        setNparameters();
        setStageNumber();

        // The design point is the current state: the pressure ratio across the component, the
        // efficiency from the process and the flow from getFlow.
        RpDesign = amont.P / aval.P;
        etaDesign = getDesignRisentr();
        mDesign = getFlow();

        tauMax_value.setText(Util.aff_d(RpDesign, 5));
        etaLim_value.setText(Util.aff_d(mDesign, 5));
        etaMax_value.setText(Util.aff_d(etaDesign, 5));

        // After this, the references are the design inlet state, so a later updateN at the design
        // inlet temperature gives N = N0.
        racT0 = Math.pow(amont.T, 0.5);
        P0 = amont.P;
    }

    /**
     * Only warns through a dialog and leaves N unchanged; N exactly equal to Nmin or Nmax passes.
     */
    void checkMapValidity() {
        if (N < Nmin) {
            String message
                    = "The compressor reduced speed is lower than the minimum  " + "\n"
                      + "The turbine map may be invalid";
            JOptionPane.showMessageDialog(new JFrame(), message);
        }
        if (N > Nmax) {
            String message
                    = "The compressor reduced speed is greater than the maximum  " + "\n"
                      + "The turbine map may be invalid";
            JOptionPane.showMessageDialog(new JFrame(), message);
        }
    }

    public void setImageFile(String fileName) {
        // The image window is created on first use, here or on a double-click of JLabeImg.
        if (map == null) {
            map = new MapImage("Turbine maps", this, im);
        }
        map.setImageFile(fileName);
    }

    public String getMapImage() {
        if (map == null) {
            // Returns an empty string while no image window has been created.
            return "";
        }
        return (map.imageFile);
    }

    public void setDataFile(String fileName) {
        tcf.setDataFile(fileName);
    }

    public String getDataFile() {
        return tcf.dataFileName;
    }


    /**
     * Static nested adapter that holds the turbine explicitly and forwards every press to it.
     */
    static class SymMouse
            extends MouseAdapter {
        final MultiStageMappedTurbine turbine;

        SymMouse(MultiStageMappedTurbine turbine) {
            this.turbine = turbine;
        }

        public void mousePressed(MouseEvent event) {
            turbine.MappedTurbine_mousePressed(event);
        }
    }

    void MappedTurbine_mousePressed(MouseEvent event) {
        Object object = event.getSource();
        int nb_click = event.getClickCount();
        // Single clicks are ignored; the source is matched by identity against the two labels.
        if (nb_click >= 2) {
            if (object == JLabeImg) {
                if (map == null) {
                    map = new MapImage("Turbine maps", this, im);
                }
                map.show();
            }
            if (object == JLabel1) {
                if (tcf == null) {
                    // The no-argument constructor does not create tcf, so it is built here on
                    // first use. initSettings reads tcf and needs it set first.
                    tcf = new TurbineMapDataFrame();
                }
                tcf.show();
            }
        }
    }


}
