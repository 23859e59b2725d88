/*
 * Sizes and evaluates a positive-displacement compressor between an upstream and a downstream
 * point. The pressure ratio aval.P/amont.P drives an empirical isentropic-efficiency curve and a
 * linear volumetric efficiency. Mass flow follows from rotation speed, swept volume and suction
 * specific volume. Parameters live in Swing text fields laid out by setupPanel, and the
 * calculation methods reparse those fields on each call, so the text, rather than the double
 * fields, holds the working values. makeDesign is the entry point: three radio buttons choose
 * whether it first back-solves N or Vs from a previous run's flow, and then it recomputes and
 * displays efficiencies and flow, while readCompParameters and saveCompParameters exchange the
 * same tab-separated key=value line.
 */
package cyveVia;

import java.awt.Color;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import rg.thopt.Projet;

/**
 * Modèle de compresseur volumétrique
 *
 */
public class VolumCompr extends ExtTechnoDesign{
	
	/**
	 * Pressure ratio stored by makeDesign; getRisentr and getLambdaVol compute their own local
	 * ratio instead of reading this field.
	 */
	double r_compr;
	String compressorName;
	
	/**
	 * Valeurs par défaut
	 */
	double K1 = 0.87953221,  K2 = 0.0038,  K3 = -0.152;
	/**
	 * These numeric defaults are overwritten from the text fields as soon as getRisentr or
	 * getLambdaVol runs, and setupPanel fills those fields with different starting values.
	 */
	double R1 = 7, R2 = 1.236, a0 = 0.96, alpha= 0.038;
	
	/**
	 * Vitesse de rotation
	 */
	double N = 872.7969721981;
	
	/**
	 * Cylindrée
	 */
	double Vs = 0.0199;
	
	public VolumCompr(){}
	
	public VolumCompr(Projet proj, String compressorName, PointThopt amont, PointThopt aval)
	{
		super(proj, compressorName, amont, aval);
		// Le nom par défaut est compressorName
   		this.compressorName = componentName;
   		// Runs after super, so the inherited JPanel1 and componentName are already set up when the
   		// widgets are placed.
   		setupPanel();
	}
	
	public VolumCompr(Projet proj, String compressorName)
	{
		super(proj, compressorName);
		// Le nom par défaut est compressorName
   		this.compressorName = componentName;
   		setupPanel();
	}
	
	/**
	 * Initialisation du panneau de saisie des paramètres du compresseur
	 */
	void setupPanel()
	{
    // With a null layout, each component's place is fixed only by its own setBounds call.
    JPanel1.setLayout(null);
    JPanel1.setBounds(0,0,672,520);
    JLabel14.setText("isentropic efficiency");
    JPanel1.add(JLabel14);
    JLabel14.setBounds(372,144,144,24);
    risentr_value.setSelectionColor(new Color(204,204,255));
    risentr_value.setSelectedTextColor(Color.black);
    risentr_value.setCaretColor(Color.black);
    risentr_value.setDisabledTextColor(new Color(153,153,153));
    JPanel1.add(risentr_value);
    risentr_value.setBounds(516,144,120,24);
    displayLabel.setText("display value");
    displayLabel.setBounds(372,216, 132,24);
    m_value.setSelectionColor(new Color(204,204,255));
    m_value.setSelectedTextColor(Color.black);
    m_value.setCaretColor(Color.black);
    m_value.setDisabledTextColor(new Color(153,153,153));
    JPanel1.add(m_value);
    m_value.setBounds(516,180,120,24);
    JLabComprType.setText("Compressor type");
    JPanel1.add(JLabComprType);
    JLabComprType.setBounds(408,72,228,36);
    display_value.setSelectionColor(new Color(204,204,255));
    display_value.setSelectedTextColor(Color.black);
    display_value.setCaretColor(Color.black);
    display_value.setDisabledTextColor(new Color(153,153,153));
    JPanel1.add(display_value);
    display_value.setBounds(516,216,120,24);
    JLabel15.setText("flow rate");
    JPanel1.add(JLabel15);
    JLabel15.setBounds(372,180,132,24);
    JLabel1.setText("alpha vol. efficiency");
    JPanel1.add(JLabel1);
    JLabel1.setBounds(0,60,144,24);
    alpha_value.setText("0.04");
    JPanel1.add(alpha_value);
    alpha_value.setBounds(144,60,120,24);
    N_value.setText("1500");
    JPanel1.add(N_value);
    N_value.setBounds(144,228,100,24);
    JLabel12.setText("volumetric efficiency");
    JPanel1.add(JLabel12);
    JLabel12.setBounds(372,216,144,24);
    JLabel3.setText("Vs");
    JPanel1.add(JLabel3);
    JLabel3.setBounds(0,264,132,24);
    Vs_value.setText("0");
    JPanel1.add(Vs_value);
    Vs_value.setBounds(144,264,100,24);
    JLabel5.setText("K1");
    JPanel1.add(JLabel5);
    JLabel5.setBounds(0,96,144,24);
    K1_value.setText("1");
    JPanel1.add(K1_value);
    K1_value.setBounds(144,96,120,24);
    JLabel7.setText("a0 vol efficiency");
    JPanel1.add(JLabel7);
    JLabel7.setBounds(0,30,108,24);
    JLabel4.setText("K2");
    JPanel1.add(JLabel4);
    JLabel4.setBounds(0,120,144,24);
    K2_value.setText("-0.004");
    JPanel1.add(K2_value);
    K2_value.setBounds(144,120,120,24);
    JLabel8.setText("R1");
    JPanel1.add(JLabel8);
    JLabel8.setBounds(0,168,144,24);
    R1_value.setText("5");
    JPanel1.add(R1_value);
    R1_value.setBounds(144,168,120,24);
    JLabel9.setText("R2");
    JPanel1.add(JLabel9);
    JLabel9.setBounds(0,192,144,24);
    R2_value.setText("0.3");
    JPanel1.add(R2_value);
    R2_value.setBounds(144,192,120,24);
    JPanel1.add(a0_value);
    a0_value.setBounds(144,30,120,24);
    a0_value.setText("0.96");
    JLabel6.setText("K3");
    JPanel1.add(JLabel6);
    JLabel6.setBounds(0,144,144,24);
    K3_value.setText("-0.5");
    JPanel1.add(K3_value);
    K3_value.setBounds(144,144,120,24);
    JLabel10.setText("K non adiab");
    JPanel1.add(JLabel10);
    JLabel10.setBounds(0,292,144,24);
    KnonAdiab_value.setText("0");
    KnonAdiab_value.setSelectionColor(new Color(204,204,255));
    KnonAdiab_value.setSelectedTextColor(Color.black);
    KnonAdiab_value.setCaretColor(Color.black);
    KnonAdiab_value.setDisabledTextColor(new Color(153,153,153));
    JPanel1.add(KnonAdiab_value);
    KnonAdiab_value.setBounds(144,292,120,24);
    JLabel11.setText("number of devices");
    JPanel1.add(JLabel11);
    JLabel11.setBounds(0,324,144,24);
    deviceNumber_value.setText("1");
    deviceNumber_value.setSelectionColor(new Color(204,204,255));
    deviceNumber_value.setSelectedTextColor(Color.black);
    deviceNumber_value.setCaretColor(Color.black);
    deviceNumber_value.setDisabledTextColor(new Color(153,153,153));
    JPanel1.add(deviceNumber_value);
    deviceNumber_value.setBounds(144,324,120,24);
    JLabel2.setText("rotation speed");
    JPanel1.add(JLabel2);
    JLabel2.setBounds(0,228,144,24);
        
    // These widgets are added and then removed, so they stay off the panel but keep their text,
    // which readCompParameters fills and saveCompParameters writes.
    JPanel1.remove(KnonAdiab_value);
    JPanel1.remove(JLabel10);
    JPanel1.remove(deviceNumber_value);
    JPanel1.remove(JLabel11);
    JPanel1.remove(JLabComprType);
    JPanel1.add(calcN);
    calcN.setBounds(244, 228, 100, 24);
    calcN.setText("Calculate N");
    JPanel1.add(calcVs);
    calcVs.setBounds(244, 264, 100, 24);
    calcVs.setText("Calculate Vs");
    JPanel1.add(calcProcess);
    calcProcess.setBounds(244, 288, 100, 24);
    calcProcess.setText("Calculate m");
	    
    // Inside one ButtonGroup only one of the three modes can be selected; Calculate m is the
    // default, under which makeDesign only computes the flow.
    groupSystemType.add(calcN);
    groupSystemType.add(calcVs);
    groupSystemType.add(calcProcess);
    calcProcess.setSelected(true);
	}
	
	/**
	 * Retourner le type du composant
	 */
	public String getType()
	{
		// The three name getters return the same constant, while getClassCode returns the category
		// "Compression".
		return "VolumCompr";
	}
	
	/**
	 * Retourner le type du composant
	 */
	public String getCompType()
	{
		return "VolumCompr";
	}
	
	/**
	 * Retourner le nom de la classe
	 */
	public String getClassName()
	{
		return "VolumCompr";
	}
	
	/**
	 * Retourner le style de la classe
	 */
	public String getClassCode()
	{
		return "Compression";
	}

	JTextField risentr_value = new JTextField();
	JLabel displayLabel = new JLabel();
	JTextField m_value = new JTextField();
	JLabel JLabComprType = new JLabel();
	JTextField display_value = new JTextField();
	JLabel JLabel1 = new JLabel();
	JLabel JLabel2 = new JLabel();
	JLabel JLabel3 = new JLabel();
	JLabel JLabel4 = new JLabel();
	JLabel JLabel5 = new JLabel();
	JLabel JLabel6 = new JLabel();
	JLabel JLabel7 = new JLabel();
	JLabel JLabel8 = new JLabel();
	JLabel JLabel9 = new JLabel();
	JLabel JLabel10 = new JLabel();
	JLabel JLabel11 = new JLabel();
	JLabel JLabel12 = new JLabel();
	JLabel JLabel14 = new JLabel();
	JLabel JLabel15 = new JLabel();
	JTextField alpha_value = new JTextField();
	JTextField N_value = new JTextField();
	JTextField Vs_value = new JTextField();
	JTextField K1_value = new JTextField();
	JTextField K2_value = new JTextField();
	JTextField R1_value = new JTextField();
	JTextField R2_value = new JTextField();
	JTextField a0_value = new JTextField();
	JTextField K3_value = new JTextField();
	JTextField KnonAdiab_value = new JTextField();
	JTextField deviceNumber_value = new JTextField();
	final ButtonGroup groupSystemType = new ButtonGroup();
	JRadioButton calcN = new JRadioButton();
	JRadioButton calcVs = new JRadioButton();
	JRadioButton calcProcess = new JRadioButton();	
	
	/**
	 * calcul et affichage du rendement isentropique (courbe empirique)
	 */
    double getRisentr()
    {
    	// The coefficients are reread from the text on each call, so panel edits take effect
    	// without a separate apply step.
    	K1 = Util.lit_d(K1_value.getText());
    	K2 = Util.lit_d(K2_value.getText());
    	K3 = Util.lit_d(K3_value.getText());
    	R1 = Util.lit_d(R1_value.getText());
    	R2 = Util.lit_d(R2_value.getText());
    	
    	// Local variable shadowing the field of the same name; the field is not updated here.
    	double r_compr;

    	r_compr = aval.P/amont.P;
    	double risentr = 0.5;
      
    	/* si R1 et R2 sont nuls, on prend la formule en 1/r_compr
    	 * sinon, on essaie d'obtenir un rendement progressif par rapport à r_compr
    	 */
    	if(R1*R1+R2*R2 == 0)
    	{
        	// Both squares are nonnegative, so this branch is taken only when R1 and R2 are both
        	// zero; K1=0.88, K2=0.0038, K3=-0.152 and r=4 give 0.88+0.00095-0.0095=0.87145.
        	risentr = K1+K2/r_compr+K3/r_compr/r_compr;
    	}
    	else
    	{
        	// With the panel defaults K1=1, K2=-0.004, K3=-0.5, R1=5, R2=0.3 and r=3:
        	// 1-0.016-0.5/2.7 ≈ 0.7988. With a negative K2 the quadratic term is at most zero and
        	// reaches zero at r=R1.
        	risentr =  K1 + K2*(r_compr-R1)*(r_compr-R1) + K3/(r_compr-R2);
    	}
    	// Every call also updates the isentropic-efficiency field on the panel.
    	risentr_value.setText(Util.aff_d(risentr,7));
    	
    	return risentr;
    }

    /**
     * Calcul du rendement volumétrique
     */
    double getLambdaVol()
    {
    	a0 = Util.lit_d(a0_value.getText());
    	alpha = Util.lit_d(alpha_value.getText());
    	double r_compr = aval.P/amont.P;
    	// Volumetric efficiency falls linearly with the ratio: a0=0.96, alpha=0.04 and r=3 give
    	// 0.84. It is written to display_value, which sits beside the volumetric-efficiency label.
    	double lambda = a0 - alpha*r_compr;
    	display_value.setText(Util.aff_d(lambda, 7));
    	return lambda;
    }

    /**
     * Calcul et affichage du débit massique du compresseur
     * @param double Vevap : le volume massique en m3/kg à l'aspiration du compresseur
     */
    public double getMassFlow(double Vevap)
    {
    	// N is divided by 60, so it is taken per minute; swept volume per second divided by
    	// suction specific volume gives mass per second. N=1500, Vs=0.002, Vevap=0.05 and
    	// lambda=0.84 give 25/0.05*0.002*0.84=0.84. Vs comes from the Vs_value text, while N comes
    	// from the field, which makeDesign refreshes from N_value before calling this.
    	double massFlow = N/60.0/Vevap*Util.lit_d(Vs_value.getText())*getLambdaVol();
    	m_value.setText(Util.aff_d(massFlow, 7));
    	return massFlow;
    }

    /**
     * Calcul et affichage du débit massique du compresseur
     * @param double Vevap : le volume massique en m3/kg à l'aspiration du compresseur
     * @param double rCompr : le taux de compression
     */
    public double getMassFlow(double Vevap, double rCompr)
    {
    	// Same formula, but the volumetric efficiency uses the supplied ratio instead of the two
    	// points, and display_value is left unchanged.
    	a0 = Util.lit_d(a0_value.getText());
    	alpha = Util.lit_d(alpha_value.getText());
    	double lambda = a0 - alpha*rCompr;
    	double massFlow = N/60.0/Vevap*Util.lit_d(Vs_value.getText())*lambda;
    	m_value.setText(Util.aff_d(massFlow, 7));
    	return massFlow;
    }

    /**
     * Pour forcer la vitesse de rotation du compresseur
     * @param Nrot
     */
    public void setN(double Nrot)
    {
    	// The text is set as well as the field because makeDesign reparses N_value, which would
    	// otherwise replace this value.
    	N = Nrot;
    	N_value.setText(Util.aff_d(Nrot, 4));
    }
    
    /**
     * Pour forcer le volume balayé par le compresseur
     * @param V
     */
    public void setVs(double V)
    {
    	// getMassFlow reads the swept volume from Vs_value, so later flow calculations use the
    	// text written here.
    	Vs = V;
    	Vs_value.setText(Util.aff_d(V, 8));
    }
    
    /**
     * Initialisation de Vs en fonction du débit d'un précédent run
     * @param Vevap
     */
    public void initVs(double Vevap)
    {
   		// Récupération du débit à partir du résultat du composant
   		// référence descendante : proj.getProperties
   		String args[] = new String[2];
   		args[0]= new String("process");
   		args[1]= new String(componentName);
   		// Asks the project for the "process" properties of this component. The flow must sit at
   		// index 3 as a Double; a shorter vector or another type there makes elementAt or the cast
   		// throw.
   		Vector vProp = proj.getProperties(args);
    	Double y = (Double)vProp.elementAt(3);
    	double flow = y.doubleValue();
    	
    	// Inverts the mass-flow formula for Vs: flow 0.84, N=1500, Vevap=0.05 and lambda=0.84 give
    	// 0.84/1500*60*0.05/0.84=0.002, which fed back into getMassFlow reproduces the same flow.
    	Vs = (flow)/N * 60*Vevap / getLambdaVol();
     	Vs_value.setText(Util.aff_d(Vs, 8));
    }
    
    /**
     * Initialisation de N en fonction du débit d'un précédent run
     * et en fonction de la cylindrée
     * @param Vevap
     */
    public void initN(double Vevap)
    {
   		// Récupération du débit à partir du résultat du composant
   		// référence descendante : proj.getProperties
   		String args[] = new String[2];
   		args[0]= new String("process");
   		args[1]= new String(componentName);
   		// Same lookup as initVs, with the same requirement on index 3.
   		Vector vProp = proj.getProperties(args);
    	Double y = (Double)vProp.elementAt(3);
    	double flow = y.doubleValue();
    	
    	// Same inversion, solved for speed: flow 0.84, Vs=0.002, Vevap=0.05 and lambda=0.84 give
    	// 1500.
    	N = flow/Vs*60*Vevap / getLambdaVol();
     	N_value.setText(Util.aff_d(N, 8));
    }
    
    /**
     * Abstract method, redefined in extension
     */
    public void makeDesign()
    {
    	r_compr = aval.P/amont.P;
    	
    	// The suction specific volume amont.V serves as Vevap. Selecting Calculate m after sizing
    	// makes the second test false in this call, and later calls then only evaluate flow with
    	// the newly sized value.
    	if(calcVs.isSelected())
    	{
        	N = Util.lit_d(N_value.getText());
        	initVs(amont.V);
        	calcProcess.setSelected(true);
    	}
    	if(calcN.isSelected())
    	{
        	Vs = Util.lit_d(Vs_value.getText());
        	initN(amont.V);
        	calcProcess.setSelected(true);
    	}
    	
    	// Rereads N from the text. In Calculate N mode this replaces the computed N with its
    	// formatted display; in the other modes it picks up user edits.
    	N = Util.lit_d(N_value.getText());
    	getRisentr();
    	display_value.setText(Util.aff_d(getLambdaVol(),7));
    	// getMassFlow already writes m_value and evaluates getLambdaVol again, so the next line
    	// repeats a display that is already current.
    	double massFlow = getMassFlow(amont.V);
    	m_value.setText(Util.aff_d(massFlow,7));
    }
    
    /**
     * Abstract method, redefined in extension
     */
    public void readCompParameters(String ligne_data)
    {
    	String valeur;

    	// alpha, N and Vs are applied unconditionally, while the later keys are applied only when
    	// present, so lines that lack them keep the panel defaults. The N field is synced here but
    	// the Vs field is not, since flow reads Vs from its text.
    	alpha_value.setText(Util.extr_value(ligne_data,"alpha_value"));
    	N_value.setText(Util.extr_value(ligne_data,"N_value"));
    	N = Util.lit_d(N_value.getText());
    	Vs_value.setText(Util.extr_value(ligne_data,"Vs_value"));

    	valeur = Util.extr_value(ligne_data,"a0_value");
    	if(valeur!=null)
    	{
    		a0_value.setText(valeur);
    	}
	
    	valeur = Util.extr_value(ligne_data,"K1_value");
    	if(valeur!=null)
    	{
    		K1_value.setText(valeur);
    	}
    	valeur = Util.extr_value(ligne_data,"K2_value");
    	if(valeur!=null)
    	{
    		K2_value.setText(valeur);
    	}
    	valeur = Util.extr_value(ligne_data,"K3_value");
    	if(valeur!=null)
    	{
    		K3_value.setText(valeur);
    	}
    	valeur = Util.extr_value(ligne_data,"R1_value");
    	if(valeur!=null)
    	{
    		R1_value.setText(valeur);
    	}
    	valeur = Util.extr_value(ligne_data,"R2_value");
    	if(valeur!=null)
    	{
    		R2_value.setText(valeur);
    	}
    	
    	// The stored keys "KnonAdiab" and "Device_number" differ from the field names; they match
    	// those written by saveCompParameters.
    	valeur = Util.extr_value(ligne_data,"KnonAdiab");
    	if(valeur!=null)
    	{
    		KnonAdiab_value.setText(valeur);
    	}
    	
    	valeur = Util.extr_value(ligne_data,"Device_number");
    	if(valeur!=null)
    	{
    		deviceNumber_value.setText(valeur);
    	}
    }

    /**
     * Abstract method, redefined in extension
     * @return ligne_data
     */
    public String saveCompParameters()
    {
    	// Writes each panel parameter as key=value, joined by the inherited tab separator and
    	// ended by a newline, using the keys readCompParameters looks for, including the two
    	// hidden fields.
    	String h = new StringBuffer().append("alpha_value=").append(alpha_value.getText()).append(tab)
    			              .append("a0_value=").append(a0_value.getText()).append(tab)
    			              .append("K1_value=").append(K1_value.getText()).append(tab)
    			              .append("K2_value=").append(K2_value.getText()).append(tab)
    			              .append("K3_value=").append(K3_value.getText()).append(tab)
    			              .append("R1_value=").append(R1_value.getText()).append(tab)
    			              .append("R2_value=").append(R2_value.getText()).append(tab)
    			              .append("N_value=").append(N_value.getText()).append(tab)
    			              .append("Vs_value=").append(Vs_value.getText()).append(tab)
							  .append("KnonAdiab=").append(KnonAdiab_value.getText()).append(tab)
							  .append("Device_number=").append(deviceNumber_value.getText()).append("\n").toString();
    	return h;
    }
}
