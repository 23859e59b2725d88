package cyveVia;

import java.awt.Color;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * External process: propelling nozzle of a jet engine.
 * The inlet point is expanded to the external pressure with the isentropic efficiency eta;
 * the outlet velocity comes from the enthalpy drop, C = sqrt(2000 (h_in - h_out)) (m/s).
 */
public class Nozzle extends ExtProcess implements Inversable {
	double Pext=0.265; // external pressure (bar)
	double eta=0.95;   // isentropic efficiency of the expansion
	double Cout;       // outlet velocity (m/s)
	String inletName="",outletName="";

	public Nozzle() {
		super();
		type="Nozzle";
		setupPanel();
	}

	void setupPanel() {
		JPanel1.setLayout(null);
		JLabel1.setText("external pressure (bar)");
		JPanel1.add(JLabel1);
		JLabel1.setBounds(12,12,180,24);
		JPanel1.add(Pext_value);
		Pext_value.setBounds(204,12,96,24);
		JLabel2.setText("isentropic efficiency");
		JPanel1.add(JLabel2);
		JLabel2.setBounds(12,48,180,24);
		JPanel1.add(eta_value);
		eta_value.setBounds(204,48,96,24);
		JLabel3.setText("outlet velocity (m/s)");
		JLabel3.setForeground(Color.red);
		JPanel1.add(JLabel3);
		JLabel3.setBounds(12,84,180,24);
		JPanel1.add(Cout_value);
		Cout_value.setBounds(204,84,96,24);
		Cout_value.setEditable(false);
		Pext_value.setText(Util.aff_d(Pext));
		eta_value.setText(Util.aff_d(eta));
	}

	JLabel JLabel1 = new JLabel();
	JLabel JLabel2 = new JLabel();
	JLabel JLabel3 = new JLabel();
	JTextField Pext_value = new JTextField();
	JTextField eta_value = new JTextField();
	JTextField Cout_value = new JTextField();

	public String getClassDescription() {
		return "propelling nozzle of a jet engine\n"+
		"expansion to the external pressure\n"+
		"used by the pilot ThrustNN";
	}

	public void setExternalPressure(double P) {
		Pext=P;
		Pext_value.setText(Util.aff_d(Pext));
	}

	/**
	 * Velocity found by the last calculateProcess.
	 */
	public double getOutletVelocity() {
		// Zero until calculateProcess has run once.
		return Cout;
	}

	public void calculateProcess() {
		Pext=Util.lit_d(Pext_value.getText());
		eta=Util.lit_d(eta_value.getText());
		String[] args=new String[2];
		args[0]="process";
		args[1]=getName();
		Vector vProp=proj.getProperties(args);
		inletName=(String)vProp.elementAt(1);
		outletName=(String)vProp.elementAt(2);
		flow=((Double)vProp.elementAt(3)).doubleValue();
		// This sets Hpoint, Spoint and Tpoint to the inlet state.
		getPointProperties(inletName);
		double hin=Hpoint;
		// isentropic outlet temperature at Pext
		double Ts=Util.dicho_T(this,Spoint,Pext,"s_TP",Tpoint/10.,Tpoint,1.e-6);
		lecorps.CalcPropCorps(Ts,Pext,1.);
		getSubstProperties(nomCorps);
		// Only eta times the isentropic drop is taken. E.g. a 200 kJ/kg isentropic drop with eta
		// 0.95 gives 190 kJ/kg.
		double hout=hin-eta*(hin-Hsubst);
		double T=lecorps.inv_hp_T(hout,Pext);
		updatepoint(outletName,true,T,true,Pext,false,0.,false,"",0.);
		// E.g. a 190 kJ/kg drop gives sqrt(380000) = 616.4 m/s.
		Cout=Math.sqrt(2000.*(hin-hout));
		Cout_value.setText(Util.aff_d(Cout,2));
	}

	/**
	 * "s_TP": entropy at temperature X and pressure P.
	 */
	public double f_dicho(double X,double P,String fonc) {
		if (fonc.equals("s_TP")) {
			lecorps.CalcPropCorps(X,P,1.);
			getSubstProperties(nomCorps);
			return Ssubst;
		}
		return 0;
	}

	public void readCompParameters(String ligne_data) {
		String valeur;
		valeur=Util.extr_value(ligne_data,"Pext");if (valeur!=null) Pext_value.setText(valeur);
		valeur=Util.extr_value(ligne_data,"eta");if (valeur!=null) eta_value.setText(valeur);
		// The values are taken from the fields, so a key missing from the line keeps the value
		// already shown.
		Pext=Util.lit_d(Pext_value.getText());
		eta=Util.lit_d(eta_value.getText());
	}

	public String saveCompParameters() {
		return "Pext="+Pext_value.getText()+tab+
		"eta="+eta_value.getText()+tab;
	}
}
