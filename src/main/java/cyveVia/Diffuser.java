package cyveVia;

import java.awt.Color;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * External process: air intake of a jet engine.
 * The free stream, at the ambient conditions and the flight speed, enters the inlet point; the
 * outlet point gets the total state of the ram compression: h = h0 + C^2/2000 (kJ/kg), at the
 * pressure an isentropic compression reaches with eta times that rise.
 */
public class Diffuser extends ExtProcess implements Inversable {
	/**
	 * The four ambient and flow values are read back from the panel text by readPanel at each
	 * calculateProcess, so the text fields override these defaults.
	 */
	double Text=222.15; // ambient temperature (K)
	double Pext=0.265;  // ambient pressure (bar)
	double Cin=265.;    // flight speed = inlet velocity (m/s)
	double eta=0.9;     // isentropic efficiency of the ram compression
	String inletName="",outletName="";

	public Diffuser() {
		super();
		type="Diffuser";
		setupPanel();
	}

	void setupPanel() {
		JPanel1.setLayout(null);
		JLabel1.setText("ambient temperature (K)");
		JPanel1.add(JLabel1);
		JLabel1.setBounds(12,12,180,24);
		JPanel1.add(Text_value);
		Text_value.setBounds(204,12,96,24);
		JLabel2.setText("ambient pressure (bar)");
		JPanel1.add(JLabel2);
		JLabel2.setBounds(12,48,180,24);
		JPanel1.add(Pext_value);
		Pext_value.setBounds(204,48,96,24);
		JLabel3.setText("inlet velocity (m/s)");
		JPanel1.add(JLabel3);
		JLabel3.setBounds(12,84,180,24);
		JPanel1.add(Cin_value);
		Cin_value.setBounds(204,84,96,24);
		JLabel4.setText("isentropic efficiency");
		JPanel1.add(JLabel4);
		JLabel4.setBounds(12,120,180,24);
		JPanel1.add(eta_value);
		eta_value.setBounds(204,120,96,24);
		JLabel5.setText("outlet pressure (bar)");
		JLabel5.setForeground(Color.red);
		JPanel1.add(JLabel5);
		JLabel5.setBounds(12,156,180,24);
		JPanel1.add(Pout_value);
		Pout_value.setBounds(204,156,96,24);
		Pout_value.setEditable(false);
		Text_value.setText(Util.aff_d(Text));
		Pext_value.setText(Util.aff_d(Pext));
		Cin_value.setText(Util.aff_d(Cin));
		eta_value.setText(Util.aff_d(eta));
	}

	JLabel JLabel1 = new JLabel();
	JLabel JLabel2 = new JLabel();
	JLabel JLabel3 = new JLabel();
	JLabel JLabel4 = new JLabel();
	JLabel JLabel5 = new JLabel();
	JTextField Text_value = new JTextField();
	JTextField Pext_value = new JTextField();
	JTextField Cin_value = new JTextField();
	JTextField eta_value = new JTextField();
	JTextField Pout_value = new JTextField();

	public String getClassDescription() {
		return "diffuser (air intake) of a jet engine\n"+
		"ram compression of the free stream\n"+
		"used by the pilot ThrustNN";
	}

	public void setAmbientConditions(double T,double P) {
		Text=T;
		Pext=P;
		Text_value.setText(Util.aff_d(Text));
		Pext_value.setText(Util.aff_d(Pext));
	}

	/**
	 * The inlet velocity is set and the outlet point recomputed at once.
	 */
	public void setInletVelocity(double C) {
		Cin=C;
		Cin_value.setText(Util.aff_d(Cin));
		calculateProcess();
	}

	public double getInletVelocity() {
		return Cin;
	}

	/**
	 * Mach number times the speed of sound of the inlet gas at T (K) and P (bar), m/s;
	 * the gas is taken as ideal: c = sqrt(gamma r T), gamma = cp/(cp-r).
	 */
	public double getSpeed(double Ma,double T,double P) {
		// getInletOutlet runs first so that inletName is current. getPointProperties then loads
		// the inlet gas, which sets Msubst.
		getInletOutlet();
		getPointProperties(inletName);
		// cp is a centred difference over one kelvin, h(T+0.5) - h(T-0.5), so the enthalpy
		// difference is cp in kJ/kg.K.
		double cp=getH(T+0.5,P)-getH(T-0.5,P);
		double r=8.314462/Msubst;
		double gamma=cp/(cp-r);
		// r is in kJ/kg.K, and the factor 1000 turns it into J/kg.K so that c comes out in m/s.
		// E.g. cp 1.005 and r 0.287 give gamma 1.40, and at T 222.15 K c is about 298.8 m/s.
		return Ma*Math.sqrt(gamma*r*1000.*T);
	}

	public void calculateProcess() {
		readPanel();
		getInletOutlet();
		// free stream
		updatepoint(inletName,true,Text,true,Pext,false,0.,false,"",0.);
		getPointProperties(inletName);
		double h0=Hpoint;
		double s0=Spoint;
		// Kinetic energy in kJ/kg. E.g. Cin 265 m/s gives 70225/2000 = 35.11 kJ/kg.
		double DeltaH=Cin*Cin/2000.;
		// pressure where the entropy at h0+eta*DeltaH is back to s0
		double P=Util.dicho_T(this,s0,h0+eta*DeltaH,"s_hP",Pext,100.*Pext,Pext*1.e-8);
		// The full rise sets the outlet temperature, at the pressure just found.
		double T=lecorps.inv_hp_T(h0+DeltaH,P);
		updatepoint(outletName,true,T,true,P,false,0.,false,"",0.);
		Pout_value.setText(Util.aff_d(P,4));
	}

	/**
	 * Inlet and outlet points and flow of this process in the project.
	 */
	void getInletOutlet() {
		String[] args=new String[2];
		args[0]="process";
		args[1]=getName();
		Vector vProp=proj.getProperties(args);
		inletName=(String)vProp.elementAt(1);
		outletName=(String)vProp.elementAt(2);
		// Property layout of a process: [1] inlet point, [2] outlet point, [3] mass flow.
		flow=((Double)vProp.elementAt(3)).doubleValue();
	}

	void readPanel() {
		Text=Util.lit_d(Text_value.getText());
		Pext=Util.lit_d(Pext_value.getText());
		Cin=Util.lit_d(Cin_value.getText());
		eta=Util.lit_d(eta_value.getText());
	}

	double getH(double T,double P) {
		lecorps.CalcPropCorps(T,P,1.);
		getSubstProperties(nomCorps);
		return Hsubst;
	}

	/**
	 * "s_hP": entropy at enthalpy h (second argument) and pressure X.
	 */
	public double f_dicho(double X,double h,String fonc) {
		if (fonc.equals("s_hP")) {
			lecorps.CalcPropCorps(lecorps.inv_hp_T(h,X),X,1.);
			getSubstProperties(nomCorps);
			return Ssubst;
		}
		return 0;
	}

	public void readCompParameters(String ligne_data) {
		String valeur;
		valeur=Util.extr_value(ligne_data,"Text");if (valeur!=null) Text_value.setText(valeur);
		valeur=Util.extr_value(ligne_data,"Pext");if (valeur!=null) Pext_value.setText(valeur);
		valeur=Util.extr_value(ligne_data,"Cin");if (valeur!=null) Cin_value.setText(valeur);
		valeur=Util.extr_value(ligne_data,"eta");if (valeur!=null) eta_value.setText(valeur);
		// Keys missing from the line leave their field as it was. readPanel then copies the fields
		// into the values.
		readPanel();
	}

	public String saveCompParameters() {
		// The keys must match those that readCompParameters extracts.
		return "Text="+Text_value.getText()+tab+
		"Pext="+Pext_value.getText()+tab+
		"Cin="+Cin_value.getText()+tab+
		"eta="+eta_value.getText()+tab;
	}
}
