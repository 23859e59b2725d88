/*
 * Computes pure-substance thermodynamic properties over a temperature and pressure grid entered by
 * the user, and prints them to standard output. Pressing Calculer runs calculate, which first
 * calls init to fetch the current project and the substance of its PointThopt "1". For each
 * temperature it then prints the saturation properties followed by a pressure sweep. Results go
 * only to the console and nothing is shown in the window.
 */
package cyveVia;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

import rg.corps.Corps;

public class SubstProperties extends ExtPilot 
	{
	private static final long serialVersionUID = 1L;
	boolean isInitialized = false;
	PointThopt testPoint;
	Corps subst;
	Vector vProp;
	
	public SubstProperties()
		{
		setTitle("Calculateur de propriétés thermodynamiques (corps purs)");
		getContentPane().setLayout(null);
		setSize(700,628);
		setVisible(false);
		JLabel1.setText("température mini (°C)");
		getContentPane().add(JLabel1);
		JLabel1.setBounds(24,60,156,24);
		tmini_value.setText("-20");
		getContentPane().add(tmini_value);
		tmini_value.setBounds(192,60,96,24);
		tmini_value.setSelectionColor(new Color(204,204,255));
		tmini_value.setSelectedTextColor(Color.black);
		tmini_value.setCaretColor(Color.black);
		tmini_value.setDisabledTextColor(new Color(153,153,153));
		JLabel2.setText("température maxi (°C)");
		getContentPane().add(JLabel2);
		JLabel2.setBounds(24,80,156,24);
		tmaxi_value.setText("200");
		tmaxi_value.setBounds(192,80,96,24);
		getContentPane().add(tmaxi_value);
		JLabel3.setText("P mini(bar)");
		getContentPane().add(JLabel3);
		JLabel3.setForeground(Color.red);
		JLabel3.setBounds(24,100,156,24);
		getContentPane().add(Pmini_value);
		Pmini_value.setText("0.01");
		Pmini_value.setBounds(192,100,96,24);
		JLabel4.setText("Pcond (bar)");
		getContentPane().add(JLabel4);
		JLabel4.setBounds(24,120,156,24);
		Pmaxi_value.setText("50");
		Pmaxi_value.setBounds(192,120,96,24);
		getContentPane().add(Pmaxi_value);
		JLabel5.setText("Nombre de points");
		getContentPane().add(JLabel5);
		JLabel5.setBounds(24,140,156,24);
		Nb_value.setText("20");
		Nb_value.setBounds(192,140,96,24);
		getContentPane().add(Nb_value);
		bCalculate.setText("Calculer");
		bCalculate.setActionCommand("Calculate ");
		getContentPane().add(bCalculate);
		bCalculate.setBounds(100,170,250,48);

		SymWindow aSymWindow = new SymWindow(this);
		this.addWindowListener(aSymWindow);
		SymAction lSymAction = new SymAction();
		bCalculate.addActionListener(lSymAction);
		
		super.type="substProp";
		}
	
	public String getClassDescription(){
		return ("Calculateur de propriétés\n\n"+
				"author : A. Dupont décembre 2013");
	}

	public void setVisible(boolean b) 
		{
		if (b)
			{
			setLocation(50,50);
			}
		super.setVisible(b);
		}
	
	JLabel JLabel1 = new JLabel();
	public JTextField tmini_value = new JTextField();
	JLabel JLabel2 = new JLabel();
	JTextField tmaxi_value = new JTextField();
	JLabel JLabel3 = new JLabel();
	JTextField Pmini_value = new JTextField();
	JLabel JLabel4 = new JLabel();
	JTextField Pmaxi_value = new JTextField();
	JLabel JLabel5 = new JLabel();
	JTextField Nb_value = new JTextField();
	JButton bCalculate = new JButton();
	
	static class SymWindow extends WindowAdapter 
	   {
	   SubstProperties frame;
	   SymWindow(SubstProperties frame) 
	  	{
	  	this.frame = frame;
	  	}
	  public void windowClosing(WindowEvent event) 
		 {
		 Object object = event.getSource();
		 if (object == frame)
			frame.SubstProperties_WindowClosing(event);
		 }
	  }
	
	void SubstProperties_WindowClosing(WindowEvent event) 
		{
		this.dispose();
		}

	class SymAction implements ActionListener 
		   {
		   public void actionPerformed(ActionEvent event) 
			   {
			   Object object = event.getSource();
			   if (object == bCalculate)
				   bCalculate_actionPerformed(event);
			   }
		   }

	/**
	 * Re-reads the project on each call, so every calculation uses the substance of the project's
	 * current point "1".
	 */
	public void init(){
		isInitialized = true;
		super.proj = super.getProjet();
		this.testPoint = new PointThopt(super.proj, "1");
		this.subst = this.testPoint.lecorps;
	}
	
	void bCalculate_actionPerformed(ActionEvent event) 
		   {
			   calculate();
		   }
	
	/**
	 * T is in kelvin and P in bar. The temperature steps linearly and the pressure geometrically.
	 * Both loops step before computing, so the minima are never evaluated and the last point lands
	 * on the maxima. Pmini must be non-zero because it divides Pmax, and a point count of zero
	 * prints only the substance name.
	 */
	public void calculate(){
		this.init();
		int nbTemp = Util.lit_i(Nb_value.getText());
		int nbPress = nbTemp;
		double P = Util.lit_d(Pmini_value.getText()); // en bar
		double T = Util.lit_d(tmini_value.getText())+273.15;
		double deltaP=Util.lit_d(Pmaxi_value.getText()); // en bar
		double deltaT=Util.lit_d(tmaxi_value.getText())+273.15;
		// deltaP becomes the ratio Pmax/Pmin and deltaT becomes the span Tmax-Tmin.
		deltaP=deltaP/P;
		deltaT=deltaT-T;
		double Psat;
		
		System.out.println("Substance:\t"+this.testPoint.nomCorps);
		for (int i=0;i<nbTemp;i++){
			
			// Example with the defaults of -20 to 200 °C and 20 points: the step is 11 K, the
			// first T is 264.15 K and the last is 473.15 K.
			T=T+deltaT/nbTemp;
			// Properties are computed twice at Psat, with 0 and then 1 as the last argument, and
			// printed under the labels Psat 0 and Psat 1. Entries 5, 6 and 3 of the property
			// vector are printed as h, s and v.
			Psat = this.subst.getSatPressure(T, 0);
			this.subst.CalcPropCorps(T, Psat, 0);
			vProp = this.subst.getSubstProperties();
			System.out.println("Psat 0\t"+Psat+"\t T \t"+T+"\t h \t"+this.getProp(5)+"\t s \t"+getProp(6)+"\t v \t" + getProp(3));
			this.subst.CalcPropCorps(T, Psat, 1);
			vProp = this.subst.getSubstProperties();
			System.out.println("Psat 1\t"+Psat+"\t T \t"+T+"\t h \t"+this.getProp(5)+"\t s \t"+getProp(6)+"\t v \t" + getProp(3));

			// Resets the pressure so that each temperature row sweeps the same range.
			P=Util.lit_d(Pmini_value.getText());
			
			for (int j=0;j<nbPress;j++){
					
				// Each step multiplies P by the ratio to the power 1/N, so after N steps P equals
				// Pmax. The defaults of 0.01 to 50 bar over 20 points give a factor of about 1.53,
				// so the first P is about 0.0153 bar.
				P=P*Math.pow(deltaP, 1./nbPress);
				this.subst.CalcPropCorps(T,P,0);
				vProp = this.subst.getSubstProperties();
				System.out.println("P \t"+P+"\t T \t"+T+"\t h \t"+this.getProp(5)+"\t s \t"+getProp(6)+"\t v \t" + getProp(3));			
				
			}
		
		}
	}
	
	/**
	 * Reads one entry of the vector from the last getSubstProperties call. The entry must be a
	 * Double, or the cast throws.
	 */
	double getProp(int argProp){
		Double I;
		I = (Double) vProp.elementAt(argProp);
		return I.doubleValue();
		}
	}
