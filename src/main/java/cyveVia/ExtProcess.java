package cyveVia;

import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import rg.corps.Corps;
import rg.thopt.Projet;

/**
 * Base class for an external process component: it holds the state of one point read from the
 * project plus the exergy balance terms, and talks to the project only through Vectors whose
 * element order is fixed by position.
 */
public class ExtProcess implements External {
    double Tpoint, Ppoint, Xpoint, Vpoint, Upoint, Hpoint, Spoint, DTsatpoint, corrFactorpoint;
    Corps lecorps; // substance de reference
    String nomCorps;
    String presSetNamepoint = "";
    boolean isTsatSet, isPsatSet;
    double Wpoint, Epsipoint, QPrimepoint, Tprimepoint, Trpoint, VPrimepoint, Condpoint, M_secpoint;
    protected String tab = new String("\t");
    protected String ligne = new String("\n");
    TransfExterne tfe;
    Projet proj;
    double Tamont, Pamont, Vamont;
    double flow;
    JPanel JPanel1 = new JPanel();

    String type = "external component";

    double M_H2O = 18.01528;

    public String[] thermoCouplerTypes = { "basic external coupler" };

    double tauPlus, deltaXhPlus, xqPlus;
    double tauProduct, deltaXhProduct;
    double etaExer, deltaXhi;
    String exergyType = "not defined";

    double Tsubst, Psubst, Xsubst, Vsubst, Usubst, Hsubst, Ssubst, Msubst;
    int typeSubst;

    //////////// generic methods////////////////////

    public ExtProcess() {
        // Every new component starts as "reductor", so the "not defined" warning in
        // getExergyBalance only shows if a subclass sets exergyType back to that string.
        setExergyExtensor(false);
    }

    /**
     * Retourne le type detaille du composant (varie d'une classe de composant a un
     * sous type)
     * 
     * @return le type specifique
     */
    public String getCompType() {
        return type;
    }

    public String getType() {
        return type;
    }

    public String getClassType() {
        return "process";
    }

    public String getClassDescription() {
        return "external process class\nbasic generic class";
    }

    /**
     * Retourne le nom du composant.
     * 
     * @return le nom utilise comme identifiant du composant dans le projet
     */

    public String getName() {
        // Needs tfe to be set before the call; the name comes from the external transfer object,
        // not from a field of this class.
        return tfe.getCompName();
    }

    /**
     * Retourne le debit passant a travers le composant
     * 
     * @return la valeur du debit passant dans le composant
     */
    public double getFlow() {
        return flow;
    }

    void setExergyExtensor(boolean isExtensor) {
        if (isExtensor)
            exergyType = "extensor";
        else
            exergyType = "reductor";
    }

    /**
     * Returns label and flag pairs: index 0 is the exergy type, then each "false" flag comes right
     * before its label, with the source temperature label at index 8.
     */
    public String[] getExergyType() {
        // Default implementation : nothing is known
        String[] type = new String[9];
        type[0] = exergyType;
        type[1] = "false";
        type[2] = "External source";
        type[3] = "false";
        type[4] = "Internal exchange";
        type[5] = "false";
        type[6] = "Valuable exergy";
        type[7] = "false";
        type[8] = "Source T (°C)";
        return type;
    }

    /**
     * The seven values are returned in a fixed order (tauPlus, deltaXhPlus, xqPlus, tauProduct,
     * deltaXhProduct, etaExer, deltaXhi); args is not read here.
     */
    public double[] getExergyBalance(String[] args) {
        // Default implementation
        double[] exergyBalance = new double[7];
        exergyBalance[0] = tauPlus;
        exergyBalance[1] = deltaXhPlus;
        exergyBalance[2] = xqPlus;
        exergyBalance[3] = tauProduct;
        exergyBalance[4] = deltaXhProduct;
        exergyBalance[5] = etaExer;
        exergyBalance[6] = deltaXhi;
        // Only warns and still returns the array, so callers receive the current field values,
        // which are zero until a subclass sets them.
        if (exergyType.equals("not defined")) {
            String message = new StringBuffer("Watch out! Component ").append(tfe.getName())
                    .append(" exergy balance is not implemented").toString();
            JOptionPane.showMessageDialog(new JFrame(), message);
        }
        return exergyBalance;
    }

    /**
     * Teste si les ports de l'objet sont visibles ou non
     * 
     * @return vrai par defaut; cette methode doit etre surdefinie a faux dans les
     *         classes derivees de composants ne necessitant pas de Ports
     */
    public boolean arePortsVisible() {
        return true;
    }

    /**
     * initialisation du composant: memoire, variables, ...
     */
    public void init() {
    }

    /**
     * Effectue les calculs relatifs a la nature du composant
     */
    public void calculateProcess() {
    }

    ////////// specific methods
    // appels du projet
    /**
     * Retourne les grandeurs physiques associees au point
     * 
     * @return le corps, son nom et les proprietes T, P, x, v, u, h, s du point
     */

    public Vector getProperties() {
        // Order must match what getPointProperties reads back: body, its name, then T, P, x, v, u,
        // h, s at indices 2 to 8.
        Vector vProp = new Vector();
        vProp.addElement(lecorps);
        vProp.addElement(nomCorps);
        vProp.addElement(new Double(Tpoint));
        vProp.addElement(new Double(Ppoint));
        vProp.addElement(new Double(Xpoint));
        vProp.addElement(new Double(Vpoint));
        vProp.addElement(new Double(Upoint));
        vProp.addElement(new Double(Hpoint));
        vProp.addElement(new Double(Spoint));
        return vProp;
    }

    /**
     * Defini les types d'energie du process
     * 
     * @return le vecteur contenant le nom du process et les energies utile,
     *         achetee et autre
     */
    public Vector setEnergyTypes(String process, double useful, double purchased, double other) {
        Vector vEner = new Vector();
        vEner.addElement(process);
        vEner.addElement(new Double(useful));
        vEner.addElement(new Double(purchased));
        vEner.addElement(new Double(other));
        return vEner;
    }

    /**
     * Short form that passes updateCorrFactor false and a correction factor of 1.0, so the
     * correction factor of the point is not changed.
     */
    public void updatepoint(String name, boolean updateT, double T, boolean updateP, double P, boolean updateX,
            double x, boolean melHum, String task, double value) {
        updatepoint(name, updateT, T, updateP, P, updateX, x, melHum, task, value, false, 1.0);
    }

    public void updatepoint(String name, boolean updateT, double T, boolean updateP, double P, boolean updateX,
            double x, boolean melHum, String task, double value, boolean updateCorrFactor, double corrFactor) {
        // appel du projet par le composant
        String[] args = new String[2];
        // Booleans and doubles are sent as strings through Util; the project reads them by
        // position, so the order of the elements must not change.
        Vector vPoint = new Vector();
        vPoint.addElement(name);
        vPoint.addElement(Util.aff_b(updateT));
        vPoint.addElement(Util.aff_d(T));
        vPoint.addElement(Util.aff_b(updateP));
        vPoint.addElement(Util.aff_d(P));
        vPoint.addElement(Util.aff_b(updateX));
        vPoint.addElement(Util.aff_d(x));
        vPoint.addElement(Util.aff_b(melHum));
        vPoint.addElement(task);
        vPoint.addElement(Util.aff_d(value));
        vPoint.addElement(Util.aff_b(updateCorrFactor));
        vPoint.addElement(Util.aff_d(corrFactor));
        proj.updatePoint(vPoint);
    }

    public void updateprocess(String name, String type, boolean recalculate, boolean isSetFlow, boolean updateFlow,
            double flow, boolean updateParam1, double param1) {
        String[] args = new String[2];
        // The order here is not the order of the parameters: updateFlow and the raw Double flow
        // come before recalculate and isSetFlow.
        Vector vProcess = new Vector();
        vProcess.addElement(name);
        vProcess.addElement(type);
        vProcess.addElement(Util.aff_b(updateFlow));
        vProcess.addElement(new Double(flow));
        vProcess.addElement(Util.aff_b(recalculate));
        vProcess.addElement(Util.aff_b(isSetFlow));
        vProcess.addElement(Util.aff_b(updateParam1));
        vProcess.addElement(new Double(param1));
        proj.updateProcess(vProcess);
    }

    public void readCompParameters(String ligne_data) {
    }

    public String saveCompParameters() {
        return "";
    }

    // recherche des Valeurs des points amont et avals
    // -soit dans le vecteur de correspondance
    // -soit par getPoint
    public void getPointProperties(String nom) {
        String[] args = new String[2];
        args[0] = "point";
        args[1] = nom;
        Vector vProp = proj.getProperties(args);

        // Fixed index layout of the project point Vector; the flags at 9 and 11 are strings parsed
        // through Util.extr_value, while DTsat at 10 is read before them.
        lecorps = (Corps) vProp.elementAt(0);
        nomCorps = (String) vProp.elementAt(1);
        Double y = (Double) vProp.elementAt(2);
        Tpoint = y.doubleValue();
        y = (Double) vProp.elementAt(3);
        Ppoint = y.doubleValue();
        y = (Double) vProp.elementAt(4);
        Xpoint = y.doubleValue();
        y = (Double) vProp.elementAt(5);
        Vpoint = y.doubleValue();
        y = (Double) vProp.elementAt(6);
        Upoint = y.doubleValue();
        y = (Double) vProp.elementAt(7);
        Hpoint = y.doubleValue();
        y = (Double) vProp.elementAt(8);
        Spoint = y.doubleValue();
        y = (Double) vProp.elementAt(10);
        DTsatpoint = y.doubleValue();
        String dum = (String) vProp.elementAt(9);
        isTsatSet = Util.lit_b(Util.extr_value(dum));
        dum = (String) vProp.elementAt(11);
        isPsatSet = Util.lit_b(Util.extr_value(dum));
        y = (Double) vProp.elementAt(12);
        Wpoint = y.doubleValue();
        y = (Double) vProp.elementAt(13);
        Epsipoint = y.doubleValue();
        y = (Double) vProp.elementAt(14);
        QPrimepoint = y.doubleValue();
        y = (Double) vProp.elementAt(15);
        Tprimepoint = y.doubleValue();
        y = (Double) vProp.elementAt(16);
        Trpoint = y.doubleValue();
        y = (Double) vProp.elementAt(17);
        VPrimepoint = y.doubleValue();
        y = (Double) vProp.elementAt(18);
        Condpoint = y.doubleValue();
        y = (Double) vProp.elementAt(19);
        M_secpoint = y.doubleValue();
        // Only longer Vectors carry the pressure set name and correction factor at 22 and 23;
        // indices 20 and 21 are skipped, so a Vector of size 21 to 23 would throw here.
        if (vProp.size() > 20) {
            presSetNamepoint = (String) vProp.elementAt(22);
            y = (Double) vProp.elementAt(23);
            corrFactorpoint = y.doubleValue();

        }

    }

    // Recherche des proprietes d'une substance du projet
    public void getSubstProperties(String nom) {
        String[] args = new String[2];
        args[0] = "subst";
        args[1] = nom;
        Vector vProp = proj.getProperties(args);
        Double y = (Double) vProp.elementAt(0);
        Tsubst = y.doubleValue();
        y = (Double) vProp.elementAt(1);
        Psubst = y.doubleValue();
        y = (Double) vProp.elementAt(2);
        Xsubst = y.doubleValue();
        y = (Double) vProp.elementAt(3);
        Vsubst = y.doubleValue();
        y = (Double) vProp.elementAt(4);
        Usubst = y.doubleValue();
        y = (Double) vProp.elementAt(5);
        Hsubst = y.doubleValue();
        y = (Double) vProp.elementAt(6);
        Ssubst = y.doubleValue();
        y = (Double) vProp.elementAt(7);
        Msubst = y.doubleValue();
        // The substance type is at index 8 and comes as an Integer, unlike the Doubles before it;
        // a different type throws a ClassCastException.
        Integer i = (Integer) vProp.elementAt(8);
        typeSubst = i.intValue();
    }

    ///////////// Echanges Thermiques /////////////////////////

    // Update du nom de composant couple et des donnees de temperature et chaleur
    // echangee
    protected void updateThermoCoupler(String nom, double Tdeb, double Tfin, double Qech, double M_sec) {
        tfe.te.updateThermoCouplers(getThermoCouplerVector(nom, Tdeb, Tfin, Qech, M_sec));
    }

    // Update du nom de composant couple et des donnees de temperature et chaleur
    // echangee (le flag fluide pincement et DTmin ne sont pas transmis)
    protected void updateThermoCoupler(String nom, double Tdeb, double Tfin, double Qech, double M_sec,
            boolean isPinchFluid, double dTMin) {
        tfe.te.updateThermoCouplers(getThermoCouplerVector(nom, Tdeb, Tfin, Qech, M_sec));
    }

    // Donnees conformisees sous forme de vecteur
    protected Vector getThermoCouplerVector(String name, double Tdeb, double Tfin, double Qech, double M_sec) {
        Vector vTC = new Vector();
        vTC.addElement(name);
        Double d = new Double(Tdeb);
        vTC.addElement(d);
        d = new Double(Tfin);
        vTC.addElement(d);
        d = new Double(Qech);
        vTC.addElement(d);
        d = new Double(M_sec);
        vTC.addElement(d);
        return vTC;
    }

    // Donnees conformisees sous forme de vecteur plus pincement et DTmin
    protected Vector getThermoCouplerVector(String name, double Tdeb, double Tfin, double Qech, double M_sec,
            boolean isPinchFluid, double dTMin) {
        Vector vTC = new Vector();
        vTC.addElement(name);
        Double d = new Double(Tdeb);
        vTC.addElement(d);
        d = new Double(Tfin);
        vTC.addElement(d);
        d = new Double(Qech);
        vTC.addElement(d);
        d = new Double(M_sec);
        vTC.addElement(d);
        Boolean b = new Boolean(isPinchFluid);
        vTC.addElement(b);
        d = new Double(dTMin);
        vTC.addElement(d);
        return vTC;
    }

    // appel du projet par le composant , composant vers projet( valide pour des
    // composants de type heat exchange)
    protected void getUA(String nom) {
        // Element 0 is the name of the coupled exchanger; null, an empty string, or the literal
        // "null" all mean no coupling.
        Vector vAbs = tfe.te.getThermoCouplerData(nom); // recup du nom de l'heatExchanger couple
        String nomAbs = (String) vAbs.elementAt(0); // nomAbs : nom du composant d'echange
        if (nomAbs == null || nomAbs.equals("") || nomAbs.equals("null")) { // aucun composant couple
            // nothing to do
        } else {
            // appel du projet par le composant
            String[] args = new String[2];
            args[0] = "heatEx"; // argument dim1 de la methode getProperties pour identifier le type de composant
            args[1] = nomAbs; // argument dim2 de la methode getProperties pour identifier le composant du
            // projet dont on souhaite les propriétés
            Vector vProp = proj.getProperties(args);
            String hotFluidName = (String) vProp.elementAt(0); // le nom de réservoir chaud de cet heatExchanger
            String coldFluidName = (String) vProp.elementAt(1); // le nom de réservoir froid de cet heatExchanger
            System.out.println(new StringBuffer(" hotFluidName ").append(hotFluidName).append("  coldFluidName : ")
                    .append(coldFluidName).toString());

            // Element 15 of the heatEx properties is taken as UA; here the value is only printed,
            // not stored or returned.
            Double f = (Double) vProp.elementAt(15); // le UA
            double UA = f.doubleValue();
            System.out.println(new StringBuffer(" nom ").append(nom).append(" : ").append(nomAbs).append("  UA : ")
                    .append(UA).toString());

        }
    }

    ///////////// Exergy balance /////////////////////////

    public double getT0exer() {
        // appel du projet par le composant
        String[] args = new String[2];
        args[0] = "project"; // argument dim1 de la methode getProperties pour identifier le type de composant
        Vector vProp = proj.getProperties(args);

        // Element 2 of the "project" properties is the exergy reference temperature; args[1] is
        // left null for this request.
        Double f = (Double) vProp.elementAt(2); // la reference T
        return f.doubleValue();
    }

    /**
     * Returns {exergy change of the coupled fluid, heat weighted by the Carnot factor at its inlet
     * temperature}, or {0, 0} when nothing is coupled.
     */
    public double[] getExergyInput(String nom) {
        // appel du projet par le composant
        Vector vAbs = tfe.te.getThermoCouplerData(nom); // recup du nom du composant d'echange couple

        String nomAbs = (String) vAbs.elementAt(0); // le nom du composant d'echange
        double[] exergyInput = { 0.0, 0.0 };

        if (nomAbs == null || nomAbs.equals("") || nomAbs.equals("null"))
            // nothing is loaded
            ;
        else {

            // appel du projet par le composant
            String[] args = new String[2];
            args[0] = "heatEx"; // argument dim1 de la methode getProperties pour identifier le type de
                                // composant du projet
            args[1] = nomAbs; // argument dim2 de la methode getProperties pour identifier le composant du
            // projet dont on souhaite les propriétés
            Vector vProp = proj.getProperties(args);
            // Element 0 of the exchanger properties is treated as the connected process, whose
            // inlet point, outlet point and flow are then looked up.
            String connectedFluidName = (String) vProp.elementAt(0); // le nom du fluide connecte
            args[0] = "process";
            args[1] = connectedFluidName;
            vProp = proj.getProperties(args);
            String inletPoint = (String) vProp.elementAt(1); // le point d'entree du fluide connecte
            String outletPoint = (String) vProp.elementAt(2); // le point de sortie du fluide connecte
            Double f = (Double) vProp.elementAt(3); // le debit du fluide connecte
            double flow = f.doubleValue();
            // args[1] still holds the connected process name; the "project" request ignores it.
            args[0] = "project";
            vProp = proj.getProperties(args);

            f = (Double) vProp.elementAt(2); // la reference T
            double T0exer = f.doubleValue();

            args[0] = "point";
            args[1] = inletPoint;

            vProp = proj.getProperties(args);
            f = (Double) vProp.elementAt(7);
            double inletH = f.doubleValue();
            f = (Double) vProp.elementAt(8);
            double inletS = f.doubleValue();
            f = (Double) vProp.elementAt(2);
            double inletT = f.doubleValue();
            args[1] = outletPoint;
            vProp = proj.getProperties(args);
            f = (Double) vProp.elementAt(7);
            double outletH = f.doubleValue();
            f = (Double) vProp.elementAt(8);
            double outletS = f.doubleValue();
            // flow*(dh - T0*ds); e.g. flow 1, dh 100, ds 0.2, T0 300 gives 100 - 60 = 40, in the
            // units the project uses.
            exergyInput[0] = flow * ((inletH - outletH) - T0exer * (inletS - outletS));
            // Carnot weighting uses the inlet temperature, so inletT must be nonzero and on the
            // same absolute scale as T0exer; e.g. 100*(1-300/600) = 50.
            exergyInput[1] = flow * (inletH - outletH) * (1.0 - T0exer / inletT);

        }
        return exergyInput;
    }

    double f_dicho(double x, double y, String func) {
        return 0;
    }
}
