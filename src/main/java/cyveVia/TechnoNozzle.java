/*
 * Models a nozzle as a turbine subclass whose screen drops turbine-only inputs and whose flow law
 * ties inlet pressure to flow. getZ and getTurbineInletPressure use the same Kh relation. The
 * choked form ignores outlet pressure and the unchoked form uses the difference of squared
 * pressures. The choked check box picks the form, and setupPanel turns it on.
 */
package cyveVia;

import rg.thopt.Projet;

public class TechnoNozzle extends TechnoSimpleTurb {
    String nozzleName;

    boolean CHOKED_NOZZLE	= true;

    public TechnoNozzle() {
    }
    
    public TechnoNozzle(Projet proj, String nozzleName, PointThopt amont, PointThopt aval) {
        super(proj, nozzleName, amont, aval);
        this.nozzleName = componentName;
        cleanScreen();
    }
    
    public TechnoNozzle(Projet proj, String nozzleName) {
        super(proj, nozzleName);
        this.nozzleName = componentName;
        cleanScreen();
    }

	/**
	 * Removes inherited turbine fields from JPanel1; both parameterized constructors call it after
	 * the parent has built the panel.
	 */
	void cleanScreen() {
        JPanel1.remove(JLabel17);
        JPanel1.remove(beta_value);
        JPanel1.remove(JLabel16);
        JPanel1.remove(D_value);
        JPanel1.remove(JCheckPVR);
        JPanel1.remove(JLabel8);
        JPanel1.remove(alphaBaumann_value);
        JPanel1.remove(JLabel1);
        JPanel1.remove(outletArea_value);
        JPanel1.remove(N_value);
        JPanel1.remove(JLabel2);
        JPanel1.remove(display_value);
        JPanel1.remove(displayLabel);
    }

    public String getType() {
        return "TechnoNozzle";
    }

    public String getCompType() {
        return "TechnoNozzle";
    }
    
    public String getClassName() {
        return  "TechnoNozzle" ;
    }
    public String getClassCode() {
        return "Nozzle";
    }

    void setupPanel() {
        super.setupPanel();
		JCheckChoked.setLabel("choked nozzle");
		JCheckChoked.setSelected(true);
    }


	/**
	 * Gives P squared over inlet temperature when choked, or inlet minus outlet pressure squared
	 * over that temperature otherwise.
	 */
	double getZ(double P) {
		double z;
		z	= 1.0;
		if (JCheckChoked.isSelected()) {z	= (P*P)/amont.T;}
		else 	           {z	= (P*P-aval.P*aval.P)/amont.T;}
		return z;
    }

    /**
     * Inverts the flow law: choked flow is Kh*P/sqrt(T), so P = flow*sqrt(T)/Kh; flow 2, T 400 and
     * Kh 1 give 40. Unchoked flow adds the outlet pressure squared under the root.
     */
    public double getTurbineInletPressure(double flow){
		double  P = 0.0;
		if(JCheckChoked.isSelected()) P	= flow*Math.pow(amont.T,0.5)/(Kh);
		else{
                               double y = ((flow*flow*amont.T)/Kh/Kh+aval.P*aval.P);
			P	= Math.pow(y,0.5);
		}
	return P;
    }

}
