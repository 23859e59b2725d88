/*
 * Sizes a turbocompressor from the current project state. makeDesign reads the speed, takes the
 * pressure ratio from the outlet and inlet points and reads the process flow, then shows the
 * isentropic efficiency, reduced flow and flow on the panel. The reduced flow is mass flow times
 * inlet temperature divided by Kc, N and inlet pressure. The efficiency is a parabola in that
 * reduced flow, reaching etaMax where it equals phiEtaMax. The text fields hold the stored
 * parameters: readCompParameters and saveCompParameters walk KEYS and fields() together, and
 * subclasses add their own fields with row.
 */
package cyveVia;

import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JTextField;

import rg.thopt.Projet;

/**
 * Turbocompressor design: reduced flow m.T/(Kc.N.P) and an isentropic efficiency parabola in the
 * reduced flow. The head coefficient and diameter fields are those of TechnoGenericTurboCompr's map;
 * the speed field and its label are put on the panel by that subclass only.
 */
public class TechnoTurboCompr extends ExtTechnoDesign {

	/**
	 * N changes only in makeDesign, so getComprReducedFlow uses 30000 until then; Kc is read again
	 * from its field on each reduced-flow call.
	 */
	double N = 30000, Kc = 0.01, r_compr;

	public TechnoTurboCompr() {
	}

	public TechnoTurboCompr(Projet proj, String name, PointThopt amont, PointThopt aval) {
		super(proj, name, amont, aval);
		// This class's field initialisers have run by now, so setupPanel can place the labels and
		// fields.
		setupPanel();
	}

	public TechnoTurboCompr(Projet proj, String name) {
		super(proj, name);
		setupPanel();
	}

	JLabel JLabel1 = new JLabel();
	JLabel JLabel2 = new JLabel();
	JLabel JLabel3 = new JLabel();
	JLabel JLabel4 = new JLabel();
	JLabel JLabel5 = new JLabel();
	JLabel JLabel6 = new JLabel();
	JLabel JLabel7 = new JLabel();
	JLabel JLabel8 = new JLabel();
	JLabel JLabel10 = new JLabel();
	JLabel JLabel11 = new JLabel();
	JLabel JLabel14 = new JLabel();
	JLabel JLabel15 = new JLabel();
	JTextField Kc_value = new JTextField("0.01");
	JTextField psiCoeff_value = new JTextField("-2");
	JTextField phiPsiMax_value = new JTextField("1");
	JTextField psiMax_value = new JTextField("1.1");
	JTextField etaCoeff_value = new JTextField("-0.5");
	JTextField phiEtaMax_value = new JTextField("1");
	JTextField etaMax_value = new JTextField("0.85");
	JTextField D_value = new JTextField("0.3");
	JTextField N_value = new JTextField("30000");
	JTextField risentr_value = new JTextField();
	JTextField mc_value = new JTextField();
	JTextField m_value = new JTextField();

	void setupPanel() {
		// With no layout manager, every component shows only where its setBounds puts it.
		JPanel1.setLayout(null);
		JPanel1.setBounds(0, 0, 672, 520);
		row(JLabel1, "Kc", Kc_value, 0, 30);
		row(JLabel2, "psi coefficient", psiCoeff_value, 0, 66);
		row(JLabel3, "phi at psi max", phiPsiMax_value, 0, 90);
		row(JLabel4, "psi max", psiMax_value, 0, 114);
		row(JLabel5, "eta coefficient", etaCoeff_value, 0, 150);
		row(JLabel6, "phi at eta max", phiEtaMax_value, 0, 174);
		row(JLabel7, "eta max", etaMax_value, 0, 198);
		row(JLabel8, "diameter (m)", D_value, 0, 234);
		row(JLabel14, "isentropic efficiency", risentr_value, 372, 144);
		row(JLabel11, "reduced flow phi", mc_value, 372, 180);
		row(JLabel15, "flow rate", m_value, 372, 216);
		// Positioned only: TechnoGenericTurboCompr adds the speed row.
		JLabel10.setText("speed (rpm)");
		JLabel10.setBounds(new Rectangle(0, 270, 144, 24));
		N_value.setBounds(new Rectangle(144, 270, 120, 24));
	}

	/**
	 * The label is 144 wide at x and the field 120 wide at x+144, both 24 high.
	 */
	void row(JLabel label, String text, JTextField field, int x, int y) {
		label.setText(text);
		label.setBounds(new Rectangle(x, y, 144, 24));
		field.setBounds(new Rectangle(x + 144, y, 120, 24));
		JPanel1.add(label);
		JPanel1.add(field);
	}

	public String getType() {return "TechnoTurboCompr";}
	public String getCompType() {return "TechnoTurboCompr";}
	public String getClassName() {return "TechnoTurboCompr";}
	public String getClassCode() {return "Compression";}

	/**
	 * Reduced flow m.T/(Kc.N.P) at the speed N.
	 */
	double getComprReducedFlow(double massFlow) {
		Kc = Util.lit_d(Kc_value.getText());
		// Example: 2 kg/s at 300 K and 1 bar with Kc 0.01 and N 30000 gives 2*300/0.01/30000/1 =
		// 2.
		return massFlow*amont.T/Kc/N/amont.P;
	}

	/**
	 * eta = etaCoeff.(phi-phiEtaMax)²+etaMax in the reduced flow phi.
	 */
	double getRisentr(double massFlow) {
		// phi here is the distance from phiEtaMax: with the default fields, a reduced flow of 2
		// gives phi 1 and eta -0.5*1+0.85 = 0.35.
		double phi = getComprReducedFlow(massFlow) - Util.lit_d(phiEtaMax_value.getText());
		return Util.lit_d(etaCoeff_value.getText())*phi*phi + Util.lit_d(etaMax_value.getText());
	}

	double getRisentr() {
		return getRisentr(getFlow());
	}

	public void makeDesign() {
		// N is set first because the efficiency and reduced flow shown below both depend on it.
		N = Util.lit_d(N_value.getText());
		r_compr = aval.P/amont.P;
		double flow = getFlow();
		risentr_value.setText(Util.aff_d(getRisentr(), 4));
		mc_value.setText(Util.aff_d(getComprReducedFlow(flow), 4));
		m_value.setText(Util.aff_d(flow, 4));
	}

	public void readCompParameters(String ligne_data) {
		// KEYS[i] is the key of fields()[i], so both arrays must keep the same order and length; a
		// missing key leaves its field unchanged.
		JTextField[] f = fields();
		for (int i = 0; i < f.length; i++) {
			String valeur = Util.extr_value(ligne_data, KEYS[i]);
			if (valeur != null) f[i].setText(valeur);
		}
	}

	public String saveCompParameters() {
		JTextField[] f = fields();
		String h = "";
		for (int i = 0; i < f.length; i++) h += KEYS[i] + "=" + f[i].getText() + tab;
		// Each key=value pair ends with a tab, and the newline closes the design's single line.
		return h + "\n";
	}

	static final String[] KEYS = {"Kc_value", "psiCoeff_value", "phiPsiMax_value", "psiMax_value",
			"etaCoeff_value", "phiEtaMax_value", "etaMax_value", "D_value", "N_value"};

	JTextField[] fields() {
		return new JTextField[] {Kc_value, psiCoeff_value, phiPsiMax_value, psiMax_value,
				etaCoeff_value, phiEtaMax_value, etaMax_value, D_value, N_value};
	}
}
