/*
 * Drives an off-design steam cycle in a Swing window: a boiler heated by hot gases, a
 * MultiStageMappedTurbine that supplies isentropic efficiency and flow capacity, and a
 * river-cooled condenser, all bound to points and processes of a project. Initial settings copies
 * the design state from the project into the fields and the component designs. Calculate treats
 * condensing temperature, mass flow and the two UA values as unknowns and hands fcn to the Minpack
 * Levenberg–Marquardt routine. Each fcn call rebuilds the cycle from the unknowns and returns four
 * relative residuals: condenser temperature, turbine flow, boiler area and condenser area. Both
 * buttons call init on first use, and readCompParameters and saveCompParameters exchange
 * parameters as a tab-separated key=value line.
 */
package cyveVia;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import optimization.Lmdif_fcn;
import optimization.Minpack_f77;

import rg.corps.Corps;

/**
 * As an Lmdif_fcn, this frame is itself the residual function the solver calls back, so every
 * unknown and intermediate result lives in instance fields rather than in locals.
 */
public class MappedTurbineSteamPlantDriver extends ExtPilot implements Lmdif_fcn {

    /**
     * Set by init and checked by both button handlers, so the points and component designs are
     * built once, on whichever action comes first.
     */
    boolean isInitialized = false;
    boolean isBuilt = false;

    String[] component;

    /**
     * componentName and nozzleName are not read or written by any method here.
     */
    String[] componentName;

    String[] nozzleName;



    /**
     * The three names are assigned in init and are the keys used to look up project processes and
     * heat exchangers; an empty name makes bInitialSettings skip that component's block.
     */
    String turbineName = "";

    /**
     * evapSettings and condSettings keep exchanger settings read by readCompParameters, so that
     * init can apply them to exchangers it builds later; an empty string means nothing was read.
     */
    String boilerName, condenserName, evapSettings = "", condSettings = "";

    /**
     * Created in init and shared by the settings step, fcn and saveCompParameters; their A and
     * ADesign_value results feed the area residuals.
     */
    TechnoHx technoBoiler, technoCond;

    MultiStageMappedTurbine technoTurbine;



    /**
     * Working state shared between the handlers, fcn and the residual methods: fcn writes Tcond,
     * massFlow, UAevap and UAcond from the solver vector, and the other values are derived from
     * them on each evaluation, so they reflect the last call made.
     */
    double DeltaHcond, Te, Tf, massFlow,
    DTsurch, DTssrefr,
    Aevap, Acond, AevapReal, AcondReal, Uevap, Ucond, tauTurb, DeltaHevap, mCpmin, mCpmax, NUT, R, epsilon,

      AdesignBoiler, AdesignCond,


	lambdaVol, TamontCompr, PamontCompr, UAevap, UAcond,

    DeltaH0,

    T2,

      Tevap, Pevap,
    Vevap, Hevap, DeltaH_NH3,

      Twater, DHcompr,
    rotationSpeed,


    Pcond, mCpRefrigBoiler, mCpRefrigCond,

    mCpCalopBoiler, mCpCalopCond, Tcond,

    RVL,


    a0_value = 0.96, alpha_value = 0.038, Kh = 872.7969721981,
      N_value = 1., Vs_value = 0.0199,

      Tsuperheating, gasFlow;

    double eta_is;


    /**
     * Thermodynamic points looked up by name in the project in init; fcn moves them by setting T
     * or P, then calling update and getProperties to refresh their derived state.
     */
    PointThopt boilerUpstream, boilerDownstream, condUptream, condDownstream, hotGases, inRiver, coldGases, outRiver;

    /**
     * tab separates entries in saveCompParameters; mapImage and dataFile are the defaults kept
     * until readCompParameters replaces them.
     */
    String tab = new String("\t"),
      mapImage = new String("cartoTurbineKurzke.jpg"),
      dataFile = new String("dataTurbine.txt"),
	ligne = new String("\n");

    /**
     * Taken from the condenser outlet point in init and used for the saturation pressure and
     * temperature lookups in calculatePilot and fcn.
     */
    Corps subst;

    final ButtonGroup groupAlgorithm = new javax.swing.ButtonGroup();
    /**
     * Equals the double-precision machine epsilon, 2^-52.
     */
    static final double epsmch = 2.22044604926e-16;
    /**
     * nfev and njev count function and Jacobian evaluations of fcn; calculatePilot resets them
     * before the first solver pass and prints them after each pass.
     */
    int nfev = 0, njev = 0, nfev2 = 0, njev2 = 0;

    /**
     * Builds the frame with a null layout, so every control gets absolute bounds; fields showing
     * results or project-derived values are made non-editable, and user inputs stay editable.
     */
    public MappedTurbineSteamPlantDriver() {

        setTitle("Steam power plant driver");

        // With a null layout, setBounds alone positions each component; addNotify later shifts
        // them all by the frame insets.
        this.getContentPane().setLayout(null);

        setSize(640, 590);
        setVisible(false);



        bInitialSettings.setText("Initial settings");
        bInitialSettings.setActionCommand("load");
        getContentPane().add(bInitialSettings);
        bInitialSettings.setBounds(420, 12, 156, 36);

        JLabel6.setText("high pressure");
        getContentPane().add(JLabel6);
        JLabel6.setForeground(new java.awt.Color(102, 102, 153));
        JLabel6.setBounds(312, 192, 156, 24);

        getContentPane().add(Pevap_value);
        Pevap_value.setBounds(480, 192, 100, 24);
        Pevap_value.setSelectionColor(new java.awt.Color(204, 204, 255));
        Pevap_value.setSelectedTextColor(java.awt.Color.black);
        Pevap_value.setCaretColor(java.awt.Color.black);
        Pevap_value.setDisabledTextColor(new java.awt.Color(153, 153, 153));

        JLabel4.setText("low pressure");
        getContentPane().add(JLabel4);
        JLabel4.setForeground(java.awt.Color.red);
        JLabel4.setBounds(12, 360, 156, 24);

        Pcond_value.setSelectionColor(new java.awt.Color(204, 204, 255));
        Pcond_value.setSelectedTextColor(java.awt.Color.black);
        Pcond_value.setCaretColor(java.awt.Color.black);
        Pcond_value.setDisabledTextColor(new java.awt.Color(153, 153, 153));
        Pcond_value.setEditable(false);
        getContentPane().add(Pcond_value);
        Pcond_value.setBounds(180, 360, 120, 24);

        AdesignCond_value.setSelectionColor(new java.awt.Color(204, 204, 255));
        AdesignCond_value.setSelectedTextColor(java.awt.Color.black);
        AdesignCond_value.setCaretColor(java.awt.Color.black);
        AdesignCond_value.setDisabledTextColor(new java.awt.Color(153, 153, 153));
        getContentPane().add(AdesignCond_value);
        AdesignCond_value.setBounds(480, 96, 100, 24);

        JLabel5.setText("set condenser area");
        getContentPane().add(JLabel5);
        JLabel5.setForeground(new java.awt.Color(102, 102, 153));
        JLabel5.setBounds(312, 96, 156, 24);

        bCalculate.setText("Calculate ");
        bCalculate.setActionCommand("Calculate ");
        getContentPane().add(bCalculate);
        bCalculate.setBounds(432, 324, 156, 60);

        JLabel10.setText("Design settings");
        getContentPane().add(JLabel10);
        JLabel10.setForeground(java.awt.Color.blue);
        JLabel10.setFont(new java.awt.Font("Dialog", Font.BOLD, 18));
        JLabel10.setBounds(12, 12, 553, 25);

        UAcond_value.setSelectionColor(new java.awt.Color(204, 204, 255));
        UAcond_value.setSelectedTextColor(java.awt.Color.black);
        UAcond_value.setCaretColor(java.awt.Color.black);
        UAcond_value.setDisabledTextColor(new java.awt.Color(153, 153, 153));
        UAcond_value.setEditable(false);
        getContentPane().add(UAcond_value);
        UAcond_value.setBounds(480, 60, 100, 24);

        JLabel12.setText("condenser UA");
        getContentPane().add(JLabel12);
        JLabel12.setBounds(312, 60, 156, 24);

        JLabel13.setText("set boiler area");
        getContentPane().add(JLabel13);
        JLabel13.setForeground(new java.awt.Color(102, 102, 153));
        JLabel13.setBounds(12, 96, 161, 22);

        AdesignBoiler_value.setSelectionColor(new java.awt.Color(204, 204, 255));
        AdesignBoiler_value.setSelectedTextColor(java.awt.Color.black);
        AdesignBoiler_value.setCaretColor(java.awt.Color.black);
        AdesignBoiler_value.setDisabledTextColor(new java.awt.Color(153, 153, 153));
        getContentPane().add(AdesignBoiler_value);
        AdesignBoiler_value.setBounds(180, 96, 100, 24);

        JLabel14.setText("stage number");
        getContentPane().add(JLabel14);
        JLabel14.setBounds(12, 192, 150, 23);

        nStage_value.setSelectionColor(new java.awt.Color(204, 204, 255));
        nStage_value.setSelectedTextColor(java.awt.Color.black);
        nStage_value.setCaretColor(java.awt.Color.black);
        nStage_value.setDisabledTextColor(new java.awt.Color(153, 153, 153));
        getContentPane().add(nStage_value);
        nStage_value.setBounds(180, 192, 100, 24);

        JLabel16.setText("DeltaH boiler");
        getContentPane().add(JLabel16);
        JLabel16.setForeground(java.awt.Color.red);
        JLabel16.setBounds(324, 396, 144, 24);

        DeltaHevap_value.setSelectionColor(new java.awt.Color(204, 204, 255));
        DeltaHevap_value.setSelectedTextColor(java.awt.Color.black);
        DeltaHevap_value.setCaretColor(java.awt.Color.black);
        DeltaHevap_value.setDisabledTextColor(new java.awt.Color(153, 153, 153));
        DeltaHevap_value.setEditable(false);
        getContentPane().add(DeltaHevap_value);
        DeltaHevap_value.setBounds(480, 396, 120, 24);

        JLabel15.setText("boiler UA");
        getContentPane().add(JLabel15);
        JLabel15.setBounds(12, 60, 156, 24);

        UAevap_value.setSelectionColor(new java.awt.Color(204, 204, 255));
        UAevap_value.setSelectedTextColor(java.awt.Color.black);
        UAevap_value.setCaretColor(java.awt.Color.black);
        UAevap_value.setDisabledTextColor(new java.awt.Color(153, 153, 153));
        UAevap_value.setEditable(false);
        getContentPane().add(UAevap_value);
        UAevap_value.setBounds(180, 60, 100, 24);

        JLabel1.setText("flow rate");
        getContentPane().add(JLabel1);
        JLabel1.setForeground(java.awt.Color.red);
        JLabel1.setBounds(12, 468, 156, 24);

        massFlow_value.setSelectionColor(new java.awt.Color(204, 204, 255));
        massFlow_value.setSelectedTextColor(java.awt.Color.black);
        massFlow_value.setCaretColor(java.awt.Color.black);
        massFlow_value.setDisabledTextColor(new java.awt.Color(153, 153, 153));
        massFlow_value.setEditable(false);
        getContentPane().add(massFlow_value);
        massFlow_value.setBounds(180, 468, 120, 24);

        JLabel2.setText("cooling temperature (\u00b0C)");
        getContentPane().add(JLabel2);
        JLabel2.setBounds(12, 228, 156, 24);

        // Defaults shown before any settings are loaded: cooling water at 5 °C, maximum
        // temperature 560 °C and a rotation speed of 3000; bInitialSettings overwrites the first
        // two from the project.
        Teau_value.setText("5");
        Teau_value.setSelectionColor(new java.awt.Color(204, 204, 255));
        Teau_value.setSelectedTextColor(java.awt.Color.black);
        Teau_value.setCaretColor(java.awt.Color.black);
        Teau_value.setDisabledTextColor(new java.awt.Color(153, 153, 153));
        getContentPane().add(Teau_value);
        Teau_value.setBounds(180, 228, 100, 24);

        JLabel3.setText("turbine power");
        getContentPane().add(JLabel3);
        JLabel3.setForeground(java.awt.Color.red);
        JLabel3.setBounds(324, 432, 156, 24);

        tauTurb_value.setSelectionColor(new java.awt.Color(204, 204, 255));
        tauTurb_value.setSelectedTextColor(java.awt.Color.black);
        tauTurb_value.setCaretColor(java.awt.Color.black);
        tauTurb_value.setDisabledTextColor(new java.awt.Color(153, 153, 153));
        tauTurb_value.setEditable(false);
        getContentPane().add(tauTurb_value);
        tauTurb_value.setBounds(480, 432, 120, 24);

        JLabel7.setText("DeltaH cond");
        getContentPane().add(JLabel7);
        JLabel7.setForeground(java.awt.Color.red);
        JLabel7.setBounds(12, 432, 156, 24);

        DeltaHcond_value.setSelectionColor(new java.awt.Color(204, 204, 255));
        DeltaHcond_value.setSelectedTextColor(java.awt.Color.black);
        DeltaHcond_value.setCaretColor(java.awt.Color.black);
        DeltaHcond_value.setDisabledTextColor(new java.awt.Color(153, 153, 153));
        DeltaHcond_value.setEditable(false);
        getContentPane().add(DeltaHcond_value);
        DeltaHcond_value.setBounds(180, 432, 120, 24);

        JLabel8.setText("Simulation results");
        getContentPane().add(JLabel8);
        JLabel8.setForeground(java.awt.Color.red);
        JLabel8.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 18));
        JLabel8.setBounds(12, 324, 553, 25);

        JLabel9.setText("calculated boiler area");
        getContentPane().add(JLabel9);
        JLabel9.setBounds(12, 132, 156, 24);

        AcalculatedBoiler_value.setSelectionColor(new java.awt.Color(204, 204, 255));
        AcalculatedBoiler_value.setSelectedTextColor(java.awt.Color.black);
        AcalculatedBoiler_value.setCaretColor(java.awt.Color.black);
        AcalculatedBoiler_value.setDisabledTextColor(new java.awt.Color(153, 153, 153));
        AcalculatedBoiler_value.setEditable(false);
        getContentPane().add(AcalculatedBoiler_value);
        AcalculatedBoiler_value.setBounds(180, 132, 100, 24);

        JLabel11.setText("calculated condenser area");
        getContentPane().add(JLabel11);
        JLabel11.setBounds(312, 132, 156, 24);

        AcalculatedCond_value.setSelectionColor(new java.awt.Color(204, 204, 255));
        AcalculatedCond_value.setSelectedTextColor(java.awt.Color.black);
        AcalculatedCond_value.setCaretColor(java.awt.Color.black);
        AcalculatedCond_value.setDisabledTextColor(new java.awt.Color(153, 153, 153));
        AcalculatedCond_value.setEditable(false);
        getContentPane().add(AcalculatedCond_value);
        AcalculatedCond_value.setBounds(480, 132, 100, 24);

        JLabel17.setText("Efficiency");
        getContentPane().add(JLabel17);
        JLabel17.setForeground(java.awt.Color.red);
        JLabel17.setBounds(324, 468, 156, 24);

        eff_value.setSelectionColor(new java.awt.Color(204, 204, 255));
        eff_value.setSelectedTextColor(java.awt.Color.black);
        eff_value.setCaretColor(java.awt.Color.black);
        eff_value.setDisabledTextColor(new java.awt.Color(153, 153, 153));
        eff_value.setEditable(false);
        getContentPane().add(eff_value);
        eff_value.setBounds(480, 468, 120, 24);

        JLabel20.setText("max temperature (\u00b0C)");
        getContentPane().add(JLabel20);
        JLabel20.setBounds(312, 228, 156, 24);

        Tmax_value.setText("560");
        Tmax_value.setSelectionColor(new java.awt.Color(204, 204, 255));
        Tmax_value.setSelectedTextColor(java.awt.Color.black);
        Tmax_value.setCaretColor(java.awt.Color.black);
        Tmax_value.setDisabledTextColor(new java.awt.Color(153, 153, 153));
        getContentPane().add(Tmax_value);
        Tmax_value.setBounds(480, 228, 100, 24);

        oneStepAlgorithm.setText("one step algorithm");
        oneStepAlgorithm.setActionCommand("one step algorithm");
        getContentPane().add(oneStepAlgorithm);
        oneStepAlgorithm.setBounds(12, 276, 168, 24);

        twoStepAlgorithm.setText("two steps algorithm");
        twoStepAlgorithm.setActionCommand("two steps algorithm");
        getContentPane().add(twoStepAlgorithm);
        twoStepAlgorithm.setBounds(204, 276, 168, 24);

        jcheckReInitialize.setText("reinitialize");
        jcheckReInitialize.setActionCommand("reinitialize");
        getContentPane().add(jcheckReInitialize);
        jcheckReInitialize.setBounds(432, 276, 152, 20);

        getContentPane().add(algorithmResults);
        algorithmResults.setBounds(192, 324, 222, 26);

        JLabel18.setText("DeltaH compr");
        getContentPane().add(JLabel18);
        JLabel18.setForeground(Color.red);
        JLabel18.setBounds(12, 396, 144, 24);

        DeltaHcompr_value.setSelectionColor(new java.awt.Color(204, 204, 255));
        DeltaHcompr_value.setSelectedTextColor(java.awt.Color.black);
        DeltaHcompr_value.setCaretColor(java.awt.Color.black);
        DeltaHcompr_value.setDisabledTextColor(new java.awt.Color(153, 153, 153));
        DeltaHcompr_value.setEditable(false);
        getContentPane().add(DeltaHcompr_value);
        DeltaHcompr_value.setBounds(180, 396, 120, 24);

        getContentPane().add(JList1);
        JList1.setBounds(216, 540, 20, 40);

        JLabel19.setText("rotation speed N");
        getContentPane().add(JLabel19);
        JLabel19.setBounds(12, 252, 150, 23);

        Nref_value.setText("3000");
        getContentPane().add(Nref_value);
        Nref_value.setBounds(180, 252, 100, 24);

        JCheckRotationSpeed.setText("Calculate N");
        getContentPane().add(JCheckRotationSpeed);
        JCheckRotationSpeed.setBounds(12, 180, 156, 24);


        // Only the two buttons get listeners; the radio buttons and check boxes are read when
        // Calculate runs, not when they change.
        SymWindow aSymWindow = new SymWindow(this);
        this.addWindowListener(aSymWindow);

        SymAction lSymAction = new SymAction();
        bInitialSettings.addActionListener(lSymAction);
        bCalculate.addActionListener(lSymAction);

        type = "Steam plant driver mapped turbine";

        // Grouping the radios makes the one-step and two-step choices exclusive; one step is the
        // default.
        this.groupAlgorithm.add(this.oneStepAlgorithm);
        this.groupAlgorithm.add(this.twoStepAlgorithm);
        oneStepAlgorithm.setSelected(true);

    }

    public String getClassDescription() {
        return "pilot for a steam cycle with simple turbine" + "\n\n\n" + "author : A. Dupont august 2009";
    }

    void setupProject() {
    }

    /**
     * Places the window at a fixed screen position each time it is shown, before delegating to the
     * frame.
     */
    public void setVisible(boolean b) {
        if (b) {
            setLocation(50, 50);
        }
        super.setVisible(b);
    }

    /**
     * The size is captured before super.addNotify because the insets are only reliable once the
     * peer exists; the frame then grows by the insets and every child shifts by the top-left inset
     * so the null-layout coordinates stay inside the client area.
     */
    public void addNotify() {
        Dimension d = getSize();

        super.addNotify();

        // Guard so a second addNotify does not grow the frame and shift the components again.
        if (fComponentsAdjusted) {
            return;
        }
        Insets ins = getInsets();
        setSize(ins.left + ins.right + d.width, ins.top + ins.bottom + d.height);
        Component components[] = getContentPane().getComponents();
        for (int i = 0; i < components.length; i++) {
            Point p = components[i].getLocation();
            p.translate(ins.left, ins.top);
            components[i].setLocation(p);
        }
        fComponentsAdjusted = true;
    }

    boolean fComponentsAdjusted = false;

    /**
     * Static, so it keeps an explicit driver reference; it reacts only to closing events whose
     * source is that driver.
     */
    static class SymWindow extends java.awt.event.WindowAdapter {
        final MappedTurbineSteamPlantDriver driver;

        SymWindow(MappedTurbineSteamPlantDriver driver) {
            this.driver = driver;
        }

        public void windowClosing(WindowEvent event) {
            Object object = event.getSource();
            if (object == driver) {
                driver.Thrust_WindowClosing(event);
            }
        }
    }

    /**
     * Closing disposes this frame only; nothing else is saved or stopped here.
     */
    void Thrust_WindowClosing(WindowEvent event) {
        dispose();

    }

    javax.swing.JButton bInitialSettings = new javax.swing.JButton();

    javax.swing.JLabel JLabel6 = new javax.swing.JLabel();

    javax.swing.JTextField Pevap_value = new javax.swing.JTextField();

    javax.swing.JLabel JLabel4 = new javax.swing.JLabel();

    javax.swing.JTextField Pcond_value = new javax.swing.JTextField();

    javax.swing.JTextField AdesignCond_value = new javax.swing.JTextField();

    javax.swing.JLabel JLabel5 = new javax.swing.JLabel();

    javax.swing.JButton bCalculate = new javax.swing.JButton();

    javax.swing.JLabel JLabel10 = new javax.swing.JLabel();

    javax.swing.JTextField UAcond_value = new javax.swing.JTextField();

    javax.swing.JLabel JLabel12 = new javax.swing.JLabel();

    javax.swing.JLabel JLabel13 = new javax.swing.JLabel();

    javax.swing.JTextField AdesignBoiler_value = new javax.swing.JTextField();

    javax.swing.JLabel JLabel14 = new javax.swing.JLabel();

    javax.swing.JTextField nStage_value = new javax.swing.JTextField();

    javax.swing.JLabel JLabel16 = new javax.swing.JLabel();

    javax.swing.JTextField DeltaHevap_value = new javax.swing.JTextField();

    javax.swing.JLabel JLabel15 = new javax.swing.JLabel();

    javax.swing.JTextField UAevap_value = new javax.swing.JTextField();

    javax.swing.JLabel JLabel1 = new javax.swing.JLabel();

    javax.swing.JTextField massFlow_value = new javax.swing.JTextField();

    javax.swing.JLabel JLabel2 = new javax.swing.JLabel();

    javax.swing.JTextField Teau_value = new JTextField();

    javax.swing.JLabel JLabel3 = new javax.swing.JLabel();

    javax.swing.JTextField tauTurb_value = new javax.swing.JTextField();

    javax.swing.JLabel JLabel7 = new javax.swing.JLabel();

    javax.swing.JTextField DeltaHcond_value = new javax.swing.JTextField();

    javax.swing.JLabel JLabel8 = new javax.swing.JLabel();

    javax.swing.JLabel JLabel9 = new javax.swing.JLabel();

    javax.swing.JTextField AcalculatedBoiler_value = new javax.swing.JTextField();

    javax.swing.JLabel JLabel11 = new javax.swing.JLabel();

    javax.swing.JTextField AcalculatedCond_value = new javax.swing.JTextField();

    javax.swing.JLabel JLabel17 = new javax.swing.JLabel();

    javax.swing.JTextField eff_value = new javax.swing.JTextField();

    javax.swing.JLabel JLabel20 = new javax.swing.JLabel();

    javax.swing.JTextField Tmax_value = new javax.swing.JTextField();

    javax.swing.JRadioButton oneStepAlgorithm = new javax.swing.JRadioButton();

    javax.swing.JRadioButton twoStepAlgorithm = new javax.swing.JRadioButton();

    javax.swing.JCheckBox jcheckReInitialize = new javax.swing.JCheckBox();

    javax.swing.JLabel algorithmResults = new javax.swing.JLabel();

    javax.swing.JLabel JLabel18 = new javax.swing.JLabel();

    javax.swing.JTextField DeltaHcompr_value = new javax.swing.JTextField();

    javax.swing.JList JList1 = new javax.swing.JList();

    javax.swing.JLabel JLabel19 = new javax.swing.JLabel();

    javax.swing.JTextField Nref_value = new javax.swing.JTextField();

    javax.swing.JCheckBox JCheckRotationSpeed = new javax.swing.JCheckBox();

    /**
     * Dispatches by event source, so the action command strings set on the buttons are not
     * consulted.
     */
    class SymAction implements java.awt.event.ActionListener {
        public void actionPerformed(ActionEvent event) {
            Object object = event.getSource();
            if (object == bInitialSettings) {
                bInitialSettings_actionPerformed(event);
            } else if (object == bCalculate) {
                bCalculate_actionPerformed(event);
            }
        }
    }

    /**
     * Builds the cycle model once: the eight points, then the boiler, condenser and turbine
     * designs registered through addTechnoVector, then any settings read before this call.
     */
    public void init() {

        isInitialized = true;

        proj = getProjet();

        setupProject();


        // The quoted strings are project point names; the boiler runs from point 2 to 3b, the
        // turbine from 3b to 4, and the condenser from 4 to 1.
        boilerUpstream = new PointThopt(proj, "2");
        boilerDownstream = new PointThopt(proj, "3b");

        condUptream = new PointThopt(proj, "4");
        condDownstream = new PointThopt(proj, "1");

        hotGases = new PointThopt(proj, "hot gas");
        coldGases = new PointThopt(proj, "cooled gas");

        inRiver = new PointThopt(proj, "river inlet");
        outRiver = new PointThopt(proj, "river outlet");

        // Properties of the condenser outlet are loaded first so that its lecorps substance is
        // available to subst just below.
        condDownstream.getProperties();

        subst = condDownstream.lecorps;



        boilerName = "boiler";
        condenserName = "condenser";
        turbineName = "turbine";

		
        // Each exchanger is given its two hot-side points and then its two cold-side points,
        // matching the gas-to-water boiler and the steam-to-river condenser.
        technoBoiler
						= new TechnoEvaporator(proj, boilerName, hotGases, coldGases, boilerUpstream, boilerDownstream);
        addTechnoVector(technoBoiler);

        technoCond
						= new TechnoCondensor(proj, condenserName, condUptream, condDownstream, inRiver, outRiver);
        addTechnoVector(technoCond);

        technoTurbine = new MultiStageMappedTurbine(proj, turbineName, boilerDownstream, condUptream);
        addTechnoVector(technoTurbine);

        // Runs after all three designs are in vTechno, so each is included in this setup.
        this.setupTechnoDesigns(this.vTechno);

        // Saved parameters read before init() go to the components built here.
        if (!evapSettings.equals("")) technoBoiler.readCaract(evapSettings);
        if (!condSettings.equals("")) technoCond.readCaract(condSettings);
        // Only overrides the turbine data file when a different one was read, leaving the
        // turbine's own file in place otherwise.
        if (!dataFile.equals(technoTurbine.getDataFile())) technoTurbine.setDataFile(dataFile);

    }

    /**
     * Pulls the design point from the project: for each named component it reads UA, load and flow
     * from project properties, derives heat capacity rates, runs makeDesign and fills the fields
     * Calculate later reads.
     */
    void bInitialSettings_actionPerformed(ActionEvent event) {

        if (!isInitialized) {
            init();
        }

        // args pairs a query kind with a name; the position of each value in the returned Vector
        // depends on the kind, e.g. element 15 of a heatEx query is its UA.
        String[] args = new String[2];
        args[0] = "project";
        args[1] = "";

        Vector vProp = proj.getProperties(args);

		String flowUnit = (String)vProp.elementAt(0);
		// Only warns; the run continues with whatever flow unit the project uses.
		if (!flowUnit.equals("kg/s")) {
			String msg = "Watch out! the flow rate unit should be\"kg/s\"." + 
						 "\nYou may have discrepancies between your units " +
						 "\nand those used for heat exchanger design";

       		     JOptionPane.showMessageDialog(this, msg);

		}

		Double f;
		if (!boilerName.equals("")) {
        	args = new String[2];
        	args[0] = "heatEx";
        	args[1] = boilerName;

        	vProp = proj.getProperties(args);
			f = (Double)vProp.elementAt(15);
			UAevap = f.doubleValue();

			String fluideChaud = (String)vProp.elementAt(0);
			args[0] = "process";
			args[1] = fluideChaud;
			vProp = proj.getProperties(args);
			f = (Double)vProp.elementAt(4);
			// Element 4 of the hot gas process is negated into the boiler load, e.g. a process
			// value of -1000 gives DeltaH = 1000, which then also becomes DeltaHevap.
			double DeltaH = - f.doubleValue();
			f = (Double)vProp.elementAt(3);
			gasFlow = f.doubleValue();

			boilerUpstream.getProperties();
			boilerDownstream.getProperties();
			DTsurch = boilerDownstream.DTsat;

			hotGases.getProperties();
			coldGases.getProperties();
			Tf = hotGases.T;
			// Both capacity rates come from the same load over each stream's temperature change,
			// e.g. 1000 / (800 - 550) = 4 for the gases; fcn keeps mCpCalopBoiler fixed and
			// recomputes the refrigerant side.
			mCpCalopBoiler = DeltaH / (hotGases.T - coldGases.T);
			mCpRefrigBoiler = DeltaH / (boilerDownstream.T - boilerUpstream.T);
			DeltaHevap = DeltaH;



			UAevap_value.setText(Util.aff_d(UAevap,4));
			Tmax_value.setText(Util.aff_d(boilerDownstream.T -273.15,4));
			Pevap_value.setText(Util.aff_d(boilerDownstream.P,4));
			// makeDesign fills ADesign_value, whose text is parsed back as the actual area so that
			// Uevap = UA / A.
			technoBoiler.makeDesign();
			AevapReal = Util.lit_d(technoBoiler.ADesign_value.getText());
			Uevap = technoBoiler.UA / AevapReal;
			AcalculatedBoiler_value.setText(technoBoiler.ADesign_value.getText());
		}
        if (!condenserName.equals("")) {
        	args = new String[2];
        	args[0] = "heatEx";
        	args[1] = condenserName;

        	vProp = proj.getProperties(args);
			f = (Double)vProp.elementAt(15);
			UAcond = f.doubleValue();

			String fluideFroid = (String)vProp.elementAt(1);
			args[0] = "process";
			args[1] = fluideFroid;
			vProp = proj.getProperties(args);
			f = (Double)vProp.elementAt(4);
			// Unlike the boiler, the cold river process load is taken with its own sign.
			double DeltaH = f.doubleValue();

			condDownstream.getProperties();
			condUptream.getProperties();
			DTssrefr = condDownstream.DTsat;

			inRiver.getProperties();
			outRiver.getProperties();
			// Twater is the river inlet temperature; the field shows it in °C after subtracting
			// 273.15.
			Twater = inRiver.T;
			Teau_value.setText(Util.aff_d(Twater - 273.15,4));
			mCpCalopCond = DeltaH / (outRiver.T - inRiver.T);
			mCpRefrigCond = DeltaH / (condUptream.T - condDownstream.T);
			UAcond_value.setText(Util.aff_d(UAcond,4));
			technoCond.makeDesign();
			AcondReal = Util.lit_d(technoCond.ADesign_value.getText());
			Ucond = technoCond.UA / AcondReal;
			AcalculatedCond_value.setText(technoCond.ADesign_value.getText());
        }

        if (!turbineName.equals("")) {
        	args = new String[2];
        	args[0] = "process";
        	args[1] = turbineName;
        	vProp   = proj.getProperties(args);
        	String amont = (String)vProp.elementAt(1);
        	String aval  = (String)vProp.elementAt(2);
        	f = (Double)vProp.elementAt(3);
        	massFlow = f.doubleValue();
        	f = (Double)vProp.elementAt(11);
        	eta_is = f.doubleValue();
        	// Rd is the boiler outlet pressure over the turbine outlet pressure, used below to
        	// look up the speed from the map.
        	double Rd = boilerDownstream.P/condUptream.P;
        	this.technoTurbine.setDataFile(this.technoTurbine.getDataFile());
		this.technoTurbine.makeDesign();
		// With Calculate N checked, the speed comes from the map at the current pressure ratio and
		// flow: the map value is divided by racT0, multiplied by the square root of the turbine
		// inlet temperature and by Nref, and written to the speed field.
		if (JCheckRotationSpeed.isSelected()) {
			double Ninit = this.technoTurbine.getNfromRpAndFlow(Rd,
																massFlow)
                                         / this.technoTurbine.racT0
				* Math.pow(boilerDownstream.T, 0.5)
				* this.technoTurbine.Nref;

			// A zero result from the map leaves the turbine speed and the speed field unchanged.
			if (Ninit != 0) {
				this.technoTurbine.setN(Ninit/this.technoTurbine.Nref);
				this.technoTurbine.setNparameters();
				this.N_value = Ninit;
				Nref_value.setText(Util.aff_d(Ninit, 4));
			}
		} else {
	 		// Otherwise the typed speed is divided by Nref and the turbine is told how many stages
	 		// match that speed and the design flow.
	 		N_value = Util.lit_d(Nref_value.getText()) / this.technoTurbine.Nref;
			this.technoTurbine.setN(N_value);
			int nStage = this.technoTurbine.getStageNumber(N_value,
												massFlow);
			this.nStage_value.setText(Util.aff_i(nStage));
			this.technoTurbine.setStageNumber(nStage);
		}
		// The turbine outlet volumetric flow is mass flow times the specific volume at point 4,
		// the same input getTurbinePower uses for the leaving velocity correction.
		double v = condUptream.V;
		double volFlow = massFlow * v;
		this.technoTurbine.getPVR(volFlow);
        }
    }


    void bCalculate_actionPerformed(ActionEvent event) {
        calculatePilot();
    }

    /**
     * Reads the design targets and the starting guesses from the fields, sets the fixed boiler
     * outlet state, then runs one or two Minpack passes and writes the converged quantities back
     * to the result fields.
     */
    public void calculatePilot() {

        if (!isInitialized) {
            init();
        }


        // Values are read from the field text, so results of Initial settings or a previous run
        // only take effect if they are still shown in the fields.
        AdesignBoiler = Util.lit_d(AdesignBoiler_value.getText());

        AdesignCond = Util.lit_d(AdesignCond_value.getText());

        UAevap = Util.lit_d(UAevap_value.getText());
        UAcond = Util.lit_d(UAcond_value.getText());

        // The turbine is reconfigured before any point moves: Kh, design values, relative speed
        // (typed speed over Nref), speed parameters and stage count.
        this.technoTurbine.setKh(Kh);
	N_value = Util.lit_d(Nref_value.getText())/this.technoTurbine.Nref;
        this.technoTurbine.setDesignValues();
        this.technoTurbine.setN(N_value);
        this.technoTurbine.setNparameters();
        this.technoTurbine.setStageNumber();
        Pevap = Util.lit_d(Pevap_value.getText());

        // The boiler outlet is pinned by the typed pressure and the maximum temperature converted
        // from °C to K; the inlet only takes the pressure and keeps its temperature.
        boilerDownstream.P = Pevap;
        boilerDownstream.T = Util.lit_d(Tmax_value.getText())+273.15;
        boilerDownstream.update(UPDATE_T, UPDATE_P, !UPDATE_X);
        boilerDownstream.getProperties();

        boilerUpstream.P = Pevap;
        boilerUpstream.update(!UPDATE_T, UPDATE_P, !UPDATE_X);
        boilerUpstream.getProperties();

        Twater = Util.lit_d(Teau_value.getText()) + 273.15;

        // With reinitialize, the last condensing temperature is shifted by the change in cooling
        // water temperature; this must run before inRiver.T is overwritten, or the shift would be
        // zero. Otherwise the guess is the saturation temperature at the current condenser
        // pressure.
        if (jcheckReInitialize.isSelected()) {
            Tcond = condDownstream.T + Twater - inRiver.T;
        } else {
            Tcond = subst.getSatTemperature(condDownstream.P, 1.);
        }
        inRiver.T = Twater;
        inRiver.update(UPDATE_T, !UPDATE_P, !UPDATE_X);

        inRiver.getProperties();
        condUptream.getProperties();
        condDownstream.getProperties();
        // The superheat and subcooling offsets are captured here and held fixed while fcn moves
        // the pressures.
        DTsurch = boilerDownstream.DTsat;
        DTssrefr = condDownstream.DTsat;


        this.algorithmResults.setText("");
        // unknowns: condensing temperature, mass flow, boiler UA, condenser UA
        int m = 4;
	int n = 4;
	// Minpack_f77 uses one-based arrays, so each array has one extra slot and index 0 is never
	// used; info[1] and iflag[1] carry the solver's status.
	double fvec[] = new double[m + 1];
	double x[] = new double[n + 1];

	int info[] = new int[2];
	int iflag[] = new int[2];

	x[1] = Tcond;
	x[2] = massFlow;
	double residu0, residu1;
	x[3] = UAevap;
	x[4] = UAcond;
	// One evaluation at the starting guess gives the initial residual norm; iflag[1] is still 0
	// here, so this call bumps neither counter, and both are reset just after anyway.
	this.fcn(m, n, x, fvec, iflag);
	residu0 = Minpack_f77.enorm_f77(m, fvec);
	this.nfev = 0;
	this.njev = 0;
	// epsi is the convergence tolerance and epsfcn sets the finite-difference step; the two-step
	// choice loosens the first pass to 0.01 so it gets near the solution quickly.
	double epsi = 0.0005;
	double epsfcn = 10.E-07;
	if (this.twoStepAlgorithm.isSelected()) {
		epsi = 0.01;
	}
	Minpack_f77.lmdif2_f77(this, m, n, x, fvec, epsi, epsfcn, info);
	residu1 = Minpack_f77.enorm_f77(m, fvec);
	System.out.println();
	System.out.println(" Initial L2 norm of the residuals: " + residu0);
	System.out.println("Final L2 norm of the residuals: " + residu1);
	System.out.println("Number of function evaluations: " + this.nfev);
	System.out.println("Number of Jacobian evaluations: " + this.njev);
	System.out.println("Info value: " + info[1]);
	System.out.println("Final approximate solution: " + x[1] + ", " + x[2] + ", " + x[3]);
	System.out.println();
	this.algorithmResults.setText("Algorithm precision: "
									+ Util.aff_d(residu1,8));


	// The second pass restarts from the x left by the first, with tolerance 5e-5 and a smaller
	// difference step; residu0 still reports the norm before the first pass.
	if (this.twoStepAlgorithm.isSelected()) {	
		epsi = 0.0000500;
		epsfcn = 1.E-09;
		Minpack_f77.lmdif2_f77(this, m, n, x, fvec, epsi, epsfcn, info);
		residu1 = Minpack_f77.enorm_f77(m, fvec);
		System.out.println();
		System.out.println(" Initial L2 norm of the residuals: " + residu0);
		System.out.println("Final L2 norm of the residuals: " + residu1);
		System.out.println("Number of function evaluations: " + this.nfev);
		System.out.println("Number of Jacobian evaluations: " + this.njev);
		System.out.println("Info value: " + info[1]);
		System.out.println("Final approximate solution: " + x[1] + ", " + x[2] + ", " + x[3]);
		System.out.println();
		this.algorithmResults.setText("Algorithm precision: "
									+ Util.aff_d(residu1,8));

	}

	// Efficiency is minus the turbine power over the boiler load, e.g. tauTurb = -300 and
	// DeltaHevap = 1000 give 0.3.
	eff_value.setText(Util.aff_d(-tauTurb / DeltaHevap,4));


    	DeltaHevap_value.setText(Util.aff_d(DeltaHevap,4));
	massFlow_value.setText(Util.aff_d(massFlow,4));

	DeltaHcond_value.setText(Util.aff_d(DeltaHcond,4));
	Pevap_value.setText(Util.aff_d(Pevap,4));
	// The condenser pressure shown is the one the last fcn call set on point 1.
	Pcond_value.setText(Util.aff_d(condDownstream.P,4));
	tauTurb_value.setText(Util.aff_d(tauTurb,4));
	DeltaHcompr_value.setText(Util.aff_d(DHcompr,4));
	// Checked once the results are shown, on the operating point left by the last evaluation.
	this.technoTurbine.checkMapValidity();
  	
    }

    /**
     * Rebuilds the whole cycle from the solver vector in a fixed order: condenser pressure, pump
     * work, boiler load, gas temperatures, turbine power, condenser load, then project
     * recalculation and exchanger designs, and writes the four residuals into fvec[1..4].
     */
    public void fcn(int m, int n, double x[], double fvec[], int iflag[]) {

		// An iflag[1] of 1 counts a function evaluation and 2 counts a Jacobian evaluation. The
		// counters are reset at each Calculate, so totals from both solver passes add up.
		if (iflag[1] == 1) {
            this.nfev++;
        }
        if (iflag[1] == 2) {
            this.njev++;
        }
	// x[1] to x[4] are copied into the shared fields so the residual methods and the result
	// display read the same values.
	Tcond = x[1];


        massFlow = x[2];
        UAevap = x[3];
        UAcond = x[4];

        // The condensing pressure is the saturation pressure at Tcond, and point 1's temperature
        // is then set from that pressure's saturation temperature plus the subcooling offset, so T
        // and P agree on the curve.
        Pcond = subst.getSatPressure(Tcond, 1.);
        condDownstream.T = Tcond + DTssrefr;
        condDownstream.P = Pcond;
        condDownstream.T = subst.getSatTemperature(condDownstream.P, 1.) + DTssrefr;
        condDownstream.DTsat = DTssrefr;
        // Point 1 is updated with T, P and the DTsat offset in one call before its enthalpy and
        // specific volume are read.
        condDownstream.update(UPDATE_T, UPDATE_P, !UPDATE_X, false,
			   UPDATE_DTSAT, false, "", 0.);
        condDownstream.getProperties();

        // pump work v * dP added to the liquid enthalpy
        double Hl = condDownstream.H;
        // The factor 100 scales v·ΔP into enthalpy units, e.g. V = 0.001 and ΔP = 100 give 0.001 ×
        // 100 × 100 = 10 added to the liquid enthalpy.
        DHcompr = condDownstream.V * (boilerDownstream.P - condDownstream.P) * 100.;
        Hl += DHcompr;
        // DHcompr turns into pump power only after Hl has used the specific value.
        DHcompr *= massFlow;

        // The turbine outlet only takes the new condensing pressure; its temperature follows from
        // the point's own update.
        condUptream.P = Pcond;
        condUptream.update(!UPDATE_T, UPDATE_P, !UPDATE_X);
        condUptream.getProperties();

        technoTurbine.updateN();

        this.technoTurbine.setNparameters();
        // The boiler load runs from the pumped liquid to the fixed outlet enthalpy, and the
        // refrigerant capacity rate is that load over the temperature rise from point 1 to point
        // 3b.
        DeltaHevap = massFlow * (boilerDownstream.H - Hl);
        mCpRefrigBoiler = DeltaHevap/(boilerDownstream.T-condDownstream.T);
        // Util.epsi_NUT returns the effectiveness and the smaller capacity rate for the two rates
        // and the trial UA.
        double[] res = Util.epsi_NUT(mCpRefrigBoiler,mCpCalopBoiler,UAevap);
        epsilon = res[0];
        mCpmin = res[1];

        // From Q = ε·Cmin·(Thot,in − Tcold,in), the hot gas inlet is Q/ε/Cmin above the boiler
        // inlet, e.g. 1000 / 0.5 / 4 = 500 above it.
        Tf = boilerUpstream.T + DeltaHevap / epsilon / mCpmin;
        hotGases.T = Tf;
        hotGases.update(UPDATE_T, !UPDATE_P, !UPDATE_X);
        // The gas temperature drop is DeltaHevap divided by the gas heat capacity rate, for
        // example 1000 / 4 = 250 below Tf.
        coldGases.T = Tf - DeltaHevap / mCpCalopBoiler;
        coldGases.update(UPDATE_T, !UPDATE_P, !UPDATE_X);
        hotGases.getProperties();
        coldGases.getProperties();

		// The condenser load is the boiler load plus the turbine power; with a negative power,
		// e.g. 1000 + (-300), it is 700.
		DeltaHcond = DeltaHevap + getTurbinePower();
    	condUptream.getProperties();

        // resCond needs DeltaHcond and the refreshed point 4; outRiver is set only afterwards,
        // because resCond works from Twater and the river capacity rate instead.
        fvec[1] = resCond();
        outRiver.T = Twater + DeltaHcond / mCpCalopCond;
        outRiver.update(UPDATE_T, !UPDATE_P, !UPDATE_X);
  
        fvec[2] = resFlow();
  



      	// Three project recalculations in a row, then three alternating exchanger recalculations,
      	// let changes made on one component carry through to the other before the areas are read.
      	for (int j = 0; j < 3; ++j) {
        	proj.calcThopt();
      	}

		updateHx(boilerName,RECALCULATE,!UPDATE_UA,0.,!UPDATE_EPSI,0.,
			  !UPDATE_DTMIN,0.);
     	updateHx(condenserName, RECALCULATE,!UPDATE_UA,0.,!UPDATE_EPSI,0.,
			  !UPDATE_DTMIN,0.);

     	updateHx(boilerName,RECALCULATE,!UPDATE_UA,0.,!UPDATE_EPSI,0.,
			  !UPDATE_DTMIN,0.);
     	updateHx(condenserName, RECALCULATE,!UPDATE_UA,0.,!UPDATE_EPSI,0.,
			  !UPDATE_DTMIN,0.);
     	updateHx(boilerName,RECALCULATE,!UPDATE_UA,0.,!UPDATE_EPSI,0.,
			  !UPDATE_DTMIN,0.);
     	updateHx(condenserName, RECALCULATE,!UPDATE_UA,0.,!UPDATE_EPSI,0.,
			  !UPDATE_DTMIN,0.);

		// Every point is refreshed so the makeDesign calls below see the states the project
		// computed.
		boilerUpstream.getProperties();
     	boilerDownstream.getProperties();
      condUptream.getProperties();
      condDownstream.getProperties();
      hotGases.getProperties();
      coldGases.getProperties();
	  inRiver.getProperties();
	  outRiver.getProperties();

		// makeDesign sets the A values that resAevap and resAcond compare with the design areas.
		technoBoiler.makeDesign();
		AcalculatedBoiler_value.setText(technoBoiler.ADesign_value.getText());
		technoCond.makeDesign();
		AcalculatedCond_value.setText(technoCond.ADesign_value.getText());

        fvec[3] = resAevap();
        fvec[4] = resAcond();

    }

    /**
     * Gets the turbine power at the current flow with the map's isentropic efficiency, then, if
     * leaving velocity losses are on, adds RVL times mass flow and feeds the implied efficiency
     * back to the project process.
     */
    double getTurbinePower() {

	  // This local eta_is shadows the field, so the field read in bInitialSettings is not changed
	  // here.
	  double eta_is = technoTurbine.getRisentr();
	  updateprocess(turbineName,"Expansion", RECALCULATE, IS_SET_FLOW, UPDATE_FLOW, massFlow, UPDATE_ETA, eta_is);
	  
	  String[] args = new String[2];
      args[0] = "process";
      args[1] = turbineName;
      Vector vProp = proj.getProperties(args);
      // Element 4 of the turbine process is its power; dividing by eta_is gives the isentropic
      // reference, used to turn the corrected power back into an efficiency.
      Double f = (Double)vProp.elementAt(4);
      tauTurb = f.doubleValue();
	  double tauIs = tauTurb/eta_is;

	  // correct the power for the leaving velocity losses
	  RVL = 0.;
	  if (technoTurbine.isPVR()) {
		  condUptream.getProperties();
		  double v = condUptream.V;
		  // RVL comes from the outlet volumetric flow and is applied per unit of mass flow.
		  double volFlow = massFlow * v;
		  RVL = technoTurbine.getPVR(volFlow);
		  tauTurb += RVL*massFlow;
		  eta_is = tauTurb/tauIs;
		  // The corrected efficiency is floored at 0.2 before it is shown and sent to the process,
		  // e.g. a ratio of 0.15 is sent as 0.2.
		  if (eta_is < 0.2) eta_is = 0.2;
		  technoTurbine.risentr_value.setText(Util.aff_d(eta_is,4));
		  updateprocess(turbineName,"Expansion", RECALCULATE, IS_SET_FLOW, UPDATE_FLOW, massFlow, UPDATE_ETA, eta_is);
	  }
        // The returned power includes the RVL correction added above; it is not read again from
        // the process after the second update.
        return tauTurb;
    }

    /**
     * Computes the refrigerant outlet temperature that the condenser with UAcond reaches for the
     * current load and water temperature, and returns its relative gap from the trial Tcond.
     */
    double resCond() {

          double Toutlet_refrig = 0.;
          // The steam-side capacity rate is the load over the drop from point 4 to the subcooled
          // outlet temperature Tcond + DTssrefr.
          mCpRefrigCond = DeltaHcond/(condUptream.T - (Tcond + DTssrefr));
          double[] res = Util.epsi_NUT(mCpRefrigCond,mCpCalopCond,UAcond);
          epsilon = res[0];
          mCpmin = res[1];
          // The refrigerant inlet is placed Q/ε/Cmin above the water inlet, and its outlet one
          // load-over-capacity drop lower.
          double Tinlet_refrig = Twater + DeltaHcond / epsilon / mCpmin;
          Toutlet_refrig = Tinlet_refrig - DeltaHcond/(mCpRefrigCond);
        double z = Tcond - (Toutlet_refrig - DTssrefr);
        System.out.println("resCond: " + z + ", " + Tcond + ", " + Tevap + ", " + massFlow);
        // Normalizing by the mean makes the residual relative, e.g. Tcond = 300 against 306 gives
        // 2 × (-6) / 606 ≈ -0.0198.
        z = 2 * z / (Tcond + Toutlet_refrig - DTssrefr);
        return z;
    }

    /**
     * Returns the relative gap between the area the boiler design now needs and the set design
     * area, e.g. 110 against 100 gives 20 / 210 ≈ 0.095.
     */
    double resAevap() {
        // The fields are written before AevapReal is reloaded, so the area shown is the one from
        // the previous evaluation.
        UAevap_value.setText(Util.aff_d(UAevap,4));
        AcalculatedBoiler_value.setText(Util.aff_d(AevapReal,4));
        AevapReal = technoBoiler.A;
        double z = AevapReal - AdesignBoiler;
        System.out.println("resAevap: " + z + ", " + UAevap + ", " + UAcond);
        System.out.println();
        z = 2 * z / (AevapReal + AdesignBoiler);
        return z;
    }

  	/**
  	 * Same relative area residual for the condenser, with technoCond.A against the set design
  	 * area.
  	 */
  	double resAcond() {
        UAcond_value.setText(Util.aff_d(UAcond,4));
        AcalculatedCond_value.setText(Util.aff_d(AcondReal,4));
        AcondReal = technoCond.A;
        double z = AcondReal - AdesignCond;
        System.out.println("resAcond: " + z + ", " + UAevap + ", " + UAcond);
        z = 2 * z / (AcondReal + AdesignCond);
        return z;
    }


	/**
	 * Compares the trial mass flow with the flow the turbine reports at its current state; a zero
	 * residual means the turbine passes exactly the flow the cycle assumes.
	 */
	double resFlow() {
        double y = technoTurbine.getMassFlow();
        double z = massFlow - y;
        System.out.println("resFlow: " + z + ", " + Tcond + ", " + Tevap + ", " + massFlow);
        z = 2 * z / (massFlow + y);
        return z;
    }

    /**
     * Each key is optional and is applied only when present. The mapImage, dataFile and RVL keys,
     * like the exchanger settings (read with extr_value3), are applied to the designs only if init
     * has built them, but they are kept either way; init applies the dataFile and the exchanger
     * settings kept.
     */
    public void readCompParameters(String ligne_data) {
        // Util.extr_value returns null for a missing key, and each block is skipped in that case,
        // so a partial line only changes the keys it holds.
        String value = "";

        value = Util.extr_value(ligne_data, "mCpRefrigBoiler");
        if (value != null) {
            mCpRefrigBoiler = Util.lit_d(value);
        }

        value = Util.extr_value(ligne_data, "mCpRefrigCond");
        if (value != null) {
            mCpRefrigCond = Util.lit_d(value);
        }

        value = Util.extr_value(ligne_data, "Kh");
        if (value != null) {
            Kh = Util.lit_d(value);
        }

        value = Util.extr_value(ligne_data, "UAevap");
        if (value != null) {
            UAevap = Util.lit_d(value);
            UAevap_value.setText(Util.aff_d(UAevap, 4));
        }

        value = Util.extr_value(ligne_data, "UAcond");
        if (value != null) {
            UAcond = Util.lit_d(value);
            UAcond_value.setText(Util.aff_d(UAcond, 4));
        }

        value = Util.extr_value(ligne_data, "mapImage");
        if (value != null) {
            mapImage = value;
            if (technoTurbine != null) {
                this.technoTurbine.setImageFile(value);
                this.technoTurbine.map.loadImage();
            }
        }

        value = Util.extr_value(ligne_data, "dataFile");
        if (value != null) {
            dataFile = value;
            if (technoTurbine != null) {
                this.technoTurbine.setDataFile(value);
            }
        }

        value = Util.extr_value(ligne_data, "mCpCalopBoiler");
        if (value != null) {
            mCpCalopBoiler = Util.lit_d(value);
            // The calculated area texts are copied straight from the line, and only when the
            // matching capacity rate key is present.
            AcalculatedBoiler_value.setText(Util.extr_value(ligne_data, "AcalculatedBoiler"));
        }

        value = Util.extr_value(ligne_data, "mCpCalopCond");
        if (value != null) {
            mCpCalopCond = Util.lit_d(value);
            AcalculatedCond_value.setText(Util.extr_value(ligne_data, "AcalculatedCond"));
        }

        value = Util.extr_value(ligne_data, "DeltaHevap");
        if (value != null) {
            DeltaHevap = Util.lit_d(value);
            DeltaHevap_value.setText(Util.aff_d(DeltaHevap, 4));
        }

        value = Util.extr_value(ligne_data, "DeltaHcond");
        if (value != null) {
            DeltaHcond = Util.lit_d(value);
            DeltaHcond_value.setText(Util.aff_d(DeltaHcond, 4));
        }

        value = Util.extr_value(ligne_data, "tauTurb");
        if (value != null) {
            tauTurb = Util.lit_d(value);
            tauTurb_value.setText(Util.aff_d(tauTurb, 4));
        }

        value = Util.extr_value(ligne_data, "RVL");
        if (value != null) {
            RVL = Util.lit_d(value);
            if (technoTurbine != null) {
                technoTurbine.display_value.setText(Util.aff_d(RVL, 4));
            }
        }

        value = Util.extr_value(ligne_data, "AdesignBoiler");
        if (value != null) {
            AdesignBoiler = Util.lit_d(value);
            AdesignBoiler_value.setText(Util.aff_d(AdesignBoiler, 4));
        }

        value = Util.extr_value(ligne_data, "AdesignCond");
        if (value != null) {
            AdesignCond = Util.lit_d(value);
            AdesignCond_value.setText(Util.aff_d(AdesignCond, 4));
        }

        // The exchanger settings are read with extr_value3, which matches the #key=...# blocks
        // that saveCompParameters writes around saveCaract output.
        value = Util.extr_value3(ligne_data, "technoBoiler");
        if (value != null) {
            evapSettings = value;
            if (technoBoiler != null) {
                technoBoiler.readCaract(value);
            }

        }
        value = Util.extr_value3(ligne_data, "technoCond");
        if (value != null) {
            condSettings = value;
            if (technoCond != null) {
                technoCond.readCaract(value);
            }

        }
    }

    /**
     * Writes the state as tab-separated key=value pairs; it reads from technoTurbine, technoBoiler
     * and technoCond, so init must have run first.
     */
    public String saveCompParameters() {

		// Numbers go through Util.aff_d, while the four area entries take the field text as shown,
		// so the saved areas are whatever the fields hold.
		String h = new StringBuffer("mCpRefrigBoiler=")
            .append(Util.aff_d(mCpRefrigBoiler))
            .append(tab)
            .append("mCpRefrigCond=")
            .append(Util.aff_d(mCpRefrigCond))
            .append(tab)
            .append("Kh=")
            .append(Util.aff_d(this.Kh))
            .append(tab)
            .append("UAevap=")
            .append(Util.aff_d(this.UAevap))
            .append(tab)
            .append("UAcond=")
            .append(Util.aff_d(this.UAcond))
            .append(tab)
            .append("mapImage=")
            .append(this.technoTurbine.getMapImage())
            .append(tab)
            .append("dataFile=")
            .append(technoTurbine.getDataFile())
            .append(tab)
            .append("mCpCalopBoiler=")
            .append(Util.aff_d(mCpCalopBoiler))
            .append(tab)
            .append("mCpCalopCond=")
            .append(Util.aff_d(mCpCalopCond))
            .append(tab)
            .append("DeltaHevap=")
            .append(Util.aff_d(DeltaHevap))
            .append(tab)
            .append("DeltaHcond=")
            .append(Util.aff_d(DeltaHcond))
            .append(tab)
            .append("tauTurb=")
            .append(Util.aff_d(tauTurb))
            .append(tab)
            .append("AdesignBoiler=")
            .append(AdesignBoiler_value.getText())
            .append(tab)
            .append("AcalculatedBoiler=")
            .append(AcalculatedBoiler_value.getText())
            .append(tab)
            .append("AdesignCond=")
            .append(AdesignCond_value.getText())
            .append(tab)
            .append("AcalculatedCond=")
            .append(AcalculatedCond_value.getText())
            .append(tab)
            .append("RVL=")
            .append(Util.aff_d(RVL))
            .append(tab)
            .append("DHcompr=")
            .append(Util.aff_d(DHcompr))
            .append(tab)
            .append("#technoBoiler=")
            .append(technoBoiler.saveCaract())
            .append("#")
            .append(tab)
            .append("#technoCond=")
            .append(technoCond.saveCaract())
            .append("#")
            .append(tab)
            .toString();

        return h;

    }

}
