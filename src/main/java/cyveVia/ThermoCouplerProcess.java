package cyveVia;

import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * External component coupled to a heat exchanger of the project through a thermocoupler: a fluid
 * at temperature T flowing in tubes of diameter Dh, with a heat-transfer coefficient U on its side.
 * It takes the heat the connected fluid of the exchanger gives off and sends it back to the
 * project. TechnoTC designs the exchanger with getU(), TcExtHorCondConfig reads getDh() and getT().
 */
public class ThermoCouplerProcess extends ExtProcess {

	JLabel JLabel1 = new JLabel();
	JTextField U_value = new JTextField();
	JLabel JLabel2 = new JLabel();
	JTextField Dh_value = new JTextField();
	JLabel JLabel3 = new JLabel();
	JTextField T_value = new JTextField();
	JLabel JLabel4 = new JLabel();
	JTextField Q_value = new JTextField();

	/** heat received from the connected fluid, kW */
	double Qech;

	public ThermoCouplerProcess() {
		super();
		type = "thermocoupler process";
		setupPanel();
	}

	void setupPanel() {
		JPanel1.setLayout(null);
		JPanel1.setBounds(0, 0, 450, 150);
		JLabel1.setText("U coupled side (W/m2K)");
		JPanel1.add(JLabel1);
		JLabel1.setBounds(10, 10, 200, 24);
		U_value.setText("5000");
		JPanel1.add(U_value);
		U_value.setBounds(220, 10, 104, 24);
		JLabel2.setText("tube diameter (m)");
		JPanel1.add(JLabel2);
		JLabel2.setBounds(10, 40, 200, 24);
		Dh_value.setText("0.02");
		JPanel1.add(Dh_value);
		Dh_value.setBounds(220, 40, 104, 24);
		JLabel3.setText("coupled fluid T (\u00b0C)");
		JPanel1.add(JLabel3);
		JLabel3.setBounds(10, 70, 200, 24);
		T_value.setText("20");
		JPanel1.add(T_value);
		T_value.setBounds(220, 70, 104, 24);
		JLabel4.setText("heat received (kW)");
		JPanel1.add(JLabel4);
		JLabel4.setBounds(10, 100, 200, 24);
		Q_value.setText("0");
		Q_value.setEditable(false);
		JPanel1.add(Q_value);
		Q_value.setBounds(220, 100, 104, 24);
	}

	public String getClassDescription() {
		return "thermocoupler process: fluid at constant temperature in tubes, coupled to a heat exchanger";
	}

	/**
	 * heat-transfer coefficient of the coupled side, W/m2K
	 */
	public double getU() {
		// Text that is not a number makes parseDouble throw NumberFormatException.
		return Util.lit_d(U_value.getText());
	}

	/**
	 * tube diameter, m
	 */
	public double getDh() {
		return Util.lit_d(Dh_value.getText());
	}

	/**
	 * temperature of the coupled fluid, K
	 */
	public double getT() {
		// The field holds degrees Celsius and the value returned is in kelvin: "20" gives 293.15.
		return Util.lit_d(T_value.getText()) + 273.15;
	}

	/**
	 * The heat given off by the connected fluid of the coupled exchanger (flow times its inlet
	 * minus outlet enthalpy) is received at the constant temperature T and sent to the project.
	 * Nothing is done when no exchanger is coupled.
	 */
	public void calculateProcess() {
		// A name that is null, empty or the text "null" means no exchanger is coupled; Qech and
		// Q_value then keep their previous values.
		String nom = thermoCouplerTypes[0];
		Vector vAbs = tfe.te.getThermoCouplerData(nom);
		String nomAbs = (String) vAbs.elementAt(0);
		if (nomAbs == null || nomAbs.equals("") || nomAbs.equals("null"))
			return;
		String[] args = new String[2];
		args[0] = "heatEx";
		args[1] = nomAbs;
		// The heatEx lookup gives, at element 0, the name of the process whose properties are read
		// next.
		Vector vProp = proj.getProperties(args);
		args[0] = "process";
		args[1] = (String) vProp.elementAt(0);
		vProp = proj.getProperties(args);
		// The process properties give inlet point (1), outlet point (2) and flow (3).
		String inletPoint = (String) vProp.elementAt(1);
		String outletPoint = (String) vProp.elementAt(2);
		double m = ((Double) vProp.elementAt(3)).doubleValue();
		// getPointProperties sets Hpoint, so each value is copied before the next call overwrites
		// it.
		getPointProperties(inletPoint);
		double Hin = Hpoint;
		getPointProperties(outletPoint);
		double Hout = Hpoint;
		// Positive when the connected fluid cools: flow 2, Hin 400 and Hout 300 give 200.
		Qech = m * (Hin - Hout);
		Q_value.setText(Util.aff_d(Qech, 3));
		// The fluid stays at T, so T is sent as both the inlet and the outlet temperature.
		updateThermoCoupler(nom, getT(), getT(), Qech, 0.);
	}

	public void readCompParameters(String ligne_data) {
		// A key absent from the line leaves the field's current text in place.
		String value = Util.extr_value(ligne_data, "U");
		if (value != null)
			U_value.setText(value);
		value = Util.extr_value(ligne_data, "Dh");
		if (value != null)
			Dh_value.setText(value);
		value = Util.extr_value(ligne_data, "T");
		if (value != null)
			T_value.setText(value);
	}

	public String saveCompParameters() {
		// Each key is followed by a tab, so extr_value finds it as a whole token when the line is
		// read back.
		return "U=" + U_value.getText() + tab + "Dh=" + Dh_value.getText() + tab + "T="
				+ T_value.getText() + tab;
	}
}
