package cyveVia;

import java.awt.Rectangle;

import javax.swing.JLabel;

import rg.thopt.Projet;

/**
 * Default turbine design of the pilots: the Stodola law and efficiency curve of TechnoSimpleTurb,
 * with the stage number, alpha Baumann, outlet area and residual velocity losses kept on the panel.
 * MultiStageMappedTurbine extends it.
 */
public class TechnoTurb extends TechnoSimpleTurb {

	/**
	 * Set up by setupPanel, which runs from the superclass constructor before this class's field
	 * initialisers: an initialiser here would replace the label MultiStageMappedTurbine sets up.
	 */
	JLabel JLabeImg;
	MapImage map;
	java.awt.Image im;

	public TechnoTurb() {
	}

	public TechnoTurb(Projet proj, String name, PointThopt amont, PointThopt aval) {
		super(proj, name, amont, aval);
	}

	public TechnoTurb(Projet proj, String name) {
		super(proj, name);
	}

	void setupPanel() {
		super.setupPanel();
		// A label already created by a subclass's setupPanel is kept.
		if (JLabeImg == null) JLabeImg = new JLabel();
		JLabel18.setText("stage number");
		JLabel18.setBounds(new Rectangle(1, 205, 144, 24));
		stageNumber_value.setBounds(new Rectangle(145, 205, 120, 24));
		JLabel19.setBounds(new Rectangle(1, 410, 144, 24));
		// Read-only. It shows 0 until getPVR is called.
		PVR_value.setText("0");
		PVR_value.setEditable(false);
		PVR_value.setBounds(new Rectangle(145, 410, 120, 24));
		JPanel1.add(JLabel18);
		JPanel1.add(stageNumber_value);
		JPanel1.add(JLabel8);
		JPanel1.add(alphaBaumann_value);
		JPanel1.add(JCheckPVR);
		JPanel1.add(JLabel1);
		JPanel1.add(outletArea_value);
		JPanel1.add(JLabel19);
		JPanel1.add(PVR_value);
	}

	public String getType() {return "TechnoTurb";}
	public String getCompType() {return "TechnoTurb";}
	public String getClassName() {return "TechnoTurb";}

	/**
	 * "residual velocity losses" check box
	 */
	public boolean isPVR() {
		return JCheckPVR.isSelected();
	}

	/**
	 * Leaving-velocity loss per kg, kJ/kg, for the outlet volume flow (m3/s) through the outlet
	 * area: c = volFlow/A, loss = c²/2. E.g. 8 m3/s through 0.04 m2 gives 200 m/s and 20 kJ/kg.
	 */
	public double getPVR(double volFlow) {
		// The outlet area is read from the panel at each call. An area of zero makes the velocity
		// infinite.
		double c = volFlow/Util.lit_d(outletArea_value.getText());
		PVR = c*c/2./1000.;
		PVR_value.setText(Util.aff_d(PVR,3));
		return PVR;
	}

	public void readCompParameters(String ligne_data) {
		// The superclass keys are read first, then this class's keys, which end in "_value", and
		// the check box key "isPVR".
		super.readCompParameters(ligne_data);
		String valeur;
		valeur = Util.extr_value(ligne_data, "outletArea_value");if (valeur != null) outletArea_value.setText(valeur);
		valeur = Util.extr_value(ligne_data, "alphaBaumann_value");if (valeur != null) alphaBaumann_value.setText(valeur);
		valeur = Util.extr_value(ligne_data, "stageNumber_value");if (valeur != null) stageNumber_value.setText(valeur);
		valeur = Util.extr_value(ligne_data, "isPVR");if (valeur != null) JCheckPVR.setSelected(Util.lit_b(valeur));
	}
}
