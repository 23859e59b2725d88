package cyveVia;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import rg.thopt.Projet;

/**
 * Multi-stage compressor design read from a map file of the turbine map's format (maps/): each
 * coefficient is alpha+beta.N+gamma.N² in the relative reduced speed N; at the stage ratio
 * rp=Rp^(1/stages), capped at Rp max, the map gives the reduced flow a+b/rp+c/rp²+d/rp³ and the
 * efficiency K1+K2(rp-R1)²+K3/(rp-R2). makeDesign rebases the map on the design point.
 */
public class MultiStageMappedTurboCompr extends TechnoTurboCompr {

	String dataFileName = "dataCompressor.txt";
	/** rows a, b, c, d, K1, K2, K3, R1, R2; columns alpha, beta, gamma */
	double[][] coef = new double[9][];
	String modeEta = "";
	double RpMax, mRef, etaRef, T0, P0;
	double mDesign = 1, RpDesign = 1, etaDesign = 1;
	int stageNumber = 1;
	MapImage map;

	JLabel JLabeImg = new JLabel();
	JTextField Nrel_value = new JTextField();
	JTextField stageNumber_value = new JTextField("1");
	JTextField RpDesign_value = new JTextField();
	JTextField mDesign_value = new JTextField();
	JTextField etaDesign_value = new JTextField();

	public MultiStageMappedTurboCompr(Projet proj, String name, PointThopt amont, PointThopt aval) {
		super(proj, name, amont, aval);
		setupMapPanel();
	}

	public MultiStageMappedTurboCompr(Projet proj, String name) {
		super(proj, name);
		setupMapPanel();
	}

	void setupMapPanel() {
		// The superclass panel is cleared. JLabel14 and JLabel11 come back with their
		// relative-value texts, and m_value now shows the flow relative to the design.
		JPanel1.removeAll();
		JLabeImg.setText("Compressor maps");
		JLabeImg.setBounds(372, 60, 250, 36);
		JPanel1.add(JLabeImg);
		JLabeImg.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent event) {
				if (event.getClickCount() < 2) return;
				// The window is built on the first double click and reused after that.
				if (map == null) map = new MapImage("Compressor maps", MultiStageMappedTurboCompr.this, null);
				map.show();
			}
		});
		row(new JLabel(), "stage number", stageNumber_value, 0, 30);
		row(new JLabel(), "relative rot. speed", Nrel_value, 0, 66);
		row(new JLabel(), "Rp design", RpDesign_value, 0, 102);
		row(new JLabel(), "m design", mDesign_value, 0, 126);
		row(new JLabel(), "eta design", etaDesign_value, 0, 150);
		row(JLabel14, "relative isentr. eff.", risentr_value, 372, 144);
		row(JLabel11, "relative flow rate", m_value, 372, 180);
	}

	public String getType() {return "MultiStageMappedTurboCompr";}
	public String getCompType() {return "MultiStageMappedTurboCompr";}
	public String getClassName() {return "MultiStageMappedTurboCompr";}

	/**
	 * Reads maps/<dataFileName> by line position, as TurbineMapDataFrame.loadSettings does.
	 */
	void loadMap() {
		try {
			BufferedReader in = new BufferedReader(new FileReader("maps" + File.separator + dataFileName));
			in.readLine(); // title
			in.readLine(); // functionRd
			// The functionEta line comes just before row 4 (K1), so it is read inside the loop at
			// that point.
			for (int i = 0; i < 9; i++) {
				if (i == 4) {
					String[] t = in.readLine().split("\t"); // functionEta [modeEta]
					// The third field is the efficiency mode. "polytropic" skips the conversion in
					// getRisentr.
					if (t.length > 2) modeEta = t[2];
				}
				coef[i] = values(in.readLine());
			}
			in.readLine(); // skipped line
			double[] r = values(in.readLine());
			RpMax = r[0]; mRef = r[1]; etaRef = r[2];
			r = values(in.readLine());
			T0 = r[0]; P0 = r[1];
			in.close();
		} catch (IOException e) {
			// Only IOException is caught. On failure the coefficients keep their previous values.
			JOptionPane.showMessageDialog(tde, "Le_fichier maps/" + dataFileName + " est introuvable");
		}
	}

	static double[] values(String ligne) {
		String[] t = ligne.split("\t");
		// The first field is a row label and is dropped. E.g. "a\t1\t2\t3" gives {1, 2, 3}.
		double[] v = new double[t.length - 1];
		for (int i = 1; i < t.length; i++) v[i - 1] = Util.lit_d(t[i]);
		return v;
	}

	/** coefficient i at the current speed N */
	double c(int i) {
		// E.g. the row {0.5, 0.3, 0.2} at N = 1 gives 1.0.
		return coef[i][0] + coef[i][1]*N + coef[i][2]*N*N;
	}

	double getStageRatio(double Rp) {
		// The overall ratio is split evenly over the stages. E.g. Rp 9 over 2 stages gives 3,
		// unless RpMax is lower.
		return Math.min(Math.pow(Rp, 1.0/stageNumber), RpMax);
	}

	/**
	 * Mass flow that the map gives at the overall ratio Rp and the current inlet state.
	 */
	public double getMassFlowRate(double Rp) {
		double rp = getStageRatio(Rp);
		double z = c(0) + c(1)/rp + c(2)/rp/rp + c(3)/rp/rp/rp;
		// Corrected flow: it scales with P/P0 and sqrt(T0/T), and mDesign/mRef rebases the map's
		// flow on the design flow.
		return z*Math.sqrt(T0/amont.T)*amont.P/P0*mDesign/mRef;
	}

	/**
	 * These override both getRisentr forms of TechnoTurboCompr. Here the argument is the pressure
	 * ratio, not a mass flow.
	 */
	double getRisentr() {
		return getRisentr(aval.P/amont.P);
	}

	/**
	 * Overall isentropic efficiency at Rp: the map efficiency, rebased on the design one, is
	 * taken per stage (converted to polytropic unless the map says "polytropic") and applied over
	 * the whole ratio.
	 */
	double getRisentr(double Rp) {
		double rp = getStageRatio(Rp);
		// Rebased so that the map's reference efficiency etaRef maps to etaDesign.
		double eta = (c(4) + c(5)*(rp - c(7))*(rp - c(7)) + c(6)/(rp - c(8)))/etaRef*etaDesign;
		// k comes from the current inlet and outlet points, so it follows their state.
		double k = getPolytropicCoefficient();
		double beta_k = (k - 1)/k;
		if (!modeEta.equals("polytropic"))
			eta = beta_k*Math.log(rp)/Math.log(1 + (Math.pow(rp, beta_k) - 1)/eta);
		// Polytropic back to isentropic over the whole ratio. E.g. k 1.4, Rp 4 and eta_p 0.9 give
		// 0.879.
		return (Math.pow(Rp, beta_k) - 1)/(Math.pow(Rp, beta_k/eta) - 1);
	}

	public void makeDesign() {
		// loadMap must run first: N below needs the map's own T0.
		loadMap();
		stageNumber = Util.lit_i(stageNumber_value.getText());
		// reduced speed relative to the map's reference, at the reference rotation speed
		N = Math.sqrt(T0/amont.T);
		Nrel_value.setText(Util.aff_d(N, 4));

		RpDesign = aval.P/amont.P;
		mDesign = getFlow();
		Vector vProp = proj.getProperties(new String[] {"process", componentName});
		// Process property [11] is taken as the design efficiency.
		etaDesign = ((Double) vProp.elementAt(11)).doubleValue();
		RpDesign_value.setText(Util.aff_d(RpDesign, 4));
		mDesign_value.setText(Util.aff_d(mDesign, 4));
		etaDesign_value.setText(Util.aff_d(etaDesign, 4));

		// the design inlet state becomes the reference of the corrected flow
		T0 = amont.T;
		P0 = amont.P;
		// With T0 and P0 now at the inlet state, this shows the map flow at the design ratio over
		// mRef.
		m_value.setText(Util.aff_d(getMassFlowRate(RpDesign)/mDesign, 4));
		risentr_value.setText(Util.aff_d(getRisentr(RpDesign)/etaDesign, 4));
	}
}
