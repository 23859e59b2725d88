package cyveVia;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * Pilot for a simple flux turbojet project
 * recalculates the Stodola constants of the turbine and the
 * nozzle from the design
 */
public class ThrustNN extends ExtPilot implements Inversable {
	/**
	 * Set at the top of init, so each button handler calls init at most once; neither handler
	 * checks isBuilt.
	 */
	boolean isInitialized=false;
    Diffuser diff;  // be careful : only one diffuser
    Nozzle[] nozzle;    // be careful  : two nozzles max
    boolean isBuilt=false;
    /**
     * composant and nomComposant are parallel arrays holding the "type" and "name" values
     * extracted from each entry of the project's editor component list.
     */
    String[] composant;
    String[] nomComposant;
    /**
     * Names of the Nozzle instances found by setupProject, at the same index as nozzle; slots
     * without a nozzle keep the empty string.
     */
    String[] nomNozz;
    String combustionChamberName="";
    String compressorName="";
    String nomDiff="";
    String turbineName="";
    String nozzleName="";
    // From the ambient air
    double Ma;  // Plane Mach number
    /**
     * Ambient pressure in bar and temperature in kelvin, as the input labels state; both go to the
     * Diffuser, and the pressure also goes to the first nozzle.
     */
    double Pext;
    double Text;
    /**
     * Holds the turbine design flow while a residue is evaluated, then the combustion chamber
     * process flow once Calculate finishes.
     */
    double combustionFlow;
    double Kc;
    double Kt;
    double Kn;
	double turbineMassFlow;
	/**
	 * Last speed tried by the outer bisection; Calculate shows it in the rotation speed field, and
	 * saveCompParameters stores it.
	 */
	double rotationSpeed;
    /**
     * Ratio of compressor flow to turbine flow, read from the designs at the start of each residue
     * call and used to turn the solved turbine flow into a compressor flow.
     */
    double reductionFactor;
	double compressorFlow;
	double taux[];
    double thrust[];
    double conso[];
    /**
     * Separator appended after each key=value pair written by saveCompParameters.
     */
    String tab="\t";
    String ligne="\n";
	/**
	 * Points named "1" to "5" in the project, created in init; the same objects are passed to the
	 * turbine, compressor and nozzle designs, with avalTurb serving as both turbine outlet and
	 * nozzle inlet.
	 */
	PointThopt amontTurb,avalTurb,amontCompr,avalCompr,avalNozzle;
    TechnoTurb technoTurbine;
    TechnoGenericTurboCompr technoCompr;
    TechnoNozzle technoNozzle;


public ThrustNN() {
	setTitle("airplane thrust");
	// With a null layout, every setBounds below is an absolute position, which addNotify later
	// shifts by the window insets.
	getContentPane().setLayout(null);
	setSize(640,579);
	setVisible(false);
	bInitialSettings.setText("Initial settings");
	bInitialSettings.setActionCommand("load");
	getContentPane().add(bInitialSettings);
	bInitialSettings.setBounds(420,12,156,36);
	JLabel1.setText("plane mach number");
	getContentPane().add(JLabel1);
	JLabel1.setBounds(12,32,156,24);
	getContentPane().add(planeMach_value);
	planeMach_value.setBounds(180,32,96,24);
	planeMach_value.setText("0.9");
	planeMach_value.setSelectionColor(new Color(204,204,255));
	planeMach_value.setSelectedTextColor(Color.black);
	planeMach_value.setCaretColor(Color.black);
	planeMach_value.setDisabledTextColor(new Color(153,153,153));
	JLabel2.setText("ambient pressure (bar)");
	getContentPane().add(JLabel2);
	JLabel2.setBounds(12,68,156,24);
	getContentPane().add(ambiantP_value);
	ambiantP_value.setBounds(180,68,96,24);
	ambiantP_value.setText("0.265");
	ambiantP_value.setSelectionColor(new Color(204,204,255));
	ambiantP_value.setSelectedTextColor(Color.black);
	ambiantP_value.setCaretColor(Color.black);
	ambiantP_value.setDisabledTextColor(new Color(153,153,153));
	JLabel3.setText("ambient temperature (K)");
	getContentPane().add(JLabel3);
	JLabel3.setBounds(12,104,156,24);
	getContentPane().add(ambientT_value);
	ambientT_value.setBounds(180,104,96,24);
	ambientT_value.setText("222.15");
	ambientT_value.setSelectionColor(new Color(204,204,255));
	ambientT_value.setSelectedTextColor(Color.black);
	ambientT_value.setCaretColor(Color.black);
	ambientT_value.setDisabledTextColor(new Color(153,153,153));
	JLabel4.setText("specific thrust");
	getContentPane().add(JLabel4);
	JLabel4.setForeground(Color.red);
	JLabel4.setBounds(12,276,156,24);
	thrust_value.setSelectionColor(new Color(204,204,255));
	thrust_value.setSelectedTextColor(Color.black);
	thrust_value.setCaretColor(Color.black);
	thrust_value.setDisabledTextColor(new Color(153,153,153));
	getContentPane().add(thrust_value);
	thrust_value.setBounds(180,276,96,24);
	fuel_value.setSelectionColor(new Color(204,204,255));
	fuel_value.setSelectedTextColor(Color.black);
	fuel_value.setCaretColor(Color.black);
	fuel_value.setDisabledTextColor(new Color(153,153,153));
	getContentPane().add(fuel_value);
	fuel_value.setBounds(180,312,96,24);
	JLabel5.setText("specific fuel consumption");
	getContentPane().add(JLabel5);
	JLabel5.setForeground(Color.red);
	JLabel5.setBounds(12,312,156,24);
	bCalculate.setText("Calculate ");
	bCalculate.setActionCommand("Calculate ");
	getContentPane().add(bCalculate);
	bCalculate.setBounds(384,48,156,60);
	JLabel7.setText("Single compression ratio calculation");
	getContentPane().add(JLabel7);
	JLabel7.setForeground(Color.blue);
	JLabel7.setFont(new Font("Dialog", Font.BOLD, 18));
	JLabel7.setBounds(12,132,553,25);
	JLabel10.setText("Exterior conditions");
	getContentPane().add(JLabel10);
	JLabel10.setForeground(Color.blue);
	JLabel10.setFont(new Font("Dialog", Font.BOLD, 18));
	JLabel10.setBounds(12,0,553,25);
	// Starting rotation speed in rpm; Calculate copies it into technoCompr.N and afterwards
	// overwrites it with the speed the bisection settled on.
	Nref_value.setText("10000");
	Nref_value.setSelectionColor(new Color(204,204,255));
	Nref_value.setSelectedTextColor(Color.black);
	Nref_value.setCaretColor(Color.black);
	Nref_value.setDisabledTextColor(new Color(153,153,153));
	getContentPane().add(Nref_value);
	Nref_value.setBounds(480,276,96,24);
	JLabel12.setText("Rotation speed (rpm)");
	getContentPane().add(JLabel12);
	JLabel12.setForeground(Color.red);
	JLabel12.setBounds(312,276,156,24);
	JLabel13.setText("turbine constant Kt");
	getContentPane().add(JLabel13);
	JLabel13.setBounds(12,168,161,22);
	Kt_value.setText("650");
	Kt_value.setSelectionColor(new Color(204,204,255));
	Kt_value.setSelectedTextColor(Color.black);
	Kt_value.setCaretColor(Color.black);
	Kt_value.setDisabledTextColor(new Color(153,153,153));
	getContentPane().add(Kt_value);
	Kt_value.setBounds(180,168,96,23);
	Kc_value.setText("20");
	Kc_value.setSelectionColor(new Color(204,204,255));
	Kc_value.setSelectedTextColor(Color.black);
	Kc_value.setCaretColor(Color.black);
	Kc_value.setDisabledTextColor(new Color(153,153,153));
	getContentPane().add(Kc_value);
	Kc_value.setBounds(480,168,96,23);
	JLabel16.setText("turbine inlet temp. (°C)");
	getContentPane().add(JLabel16);
	JLabel16.setBounds(312,204,143,16);
	TIT_value.setText("1200");
	TIT_value.setSelectionColor(new Color(204,204,255));
	TIT_value.setSelectedTextColor(Color.black);
	TIT_value.setCaretColor(Color.black);
	TIT_value.setDisabledTextColor(new Color(153,153,153));
	getContentPane().add(TIT_value);
	TIT_value.setBounds(480,204,96,23);
	JLabel15.setText("nozzle constant Kn");
	getContentPane().add(JLabel15);
	JLabel15.setBounds(12,204,156,24);
	Kn_value.setText("2400");
	Kn_value.setSelectionColor(new Color(204,204,255));
	Kn_value.setSelectedTextColor(Color.black);
	Kn_value.setCaretColor(Color.black);
	Kn_value.setDisabledTextColor(new Color(153,153,153));
	getContentPane().add(Kn_value);
	Kn_value.setBounds(180,204,96,24);
	JLabel17.setText("compressor constant Kc");
	getContentPane().add(JLabel17);
	JLabel17.setBounds(312,168,161,22);
	getContentPane().add(Kc_value);

	// Both listeners are registered only after all components exist, so the handlers can compare
	// event sources with the button fields.
	SymWindow aSymWindow = new SymWindow(this);
	this.addWindowListener(aSymWindow);
	SymAction lSymAction = new SymAction();
	bInitialSettings.addActionListener(lSymAction);
	bCalculate.addActionListener(lSymAction);
	type="thrust NN";
}


public String getClassDescription()
{
	return "pilot for a simple flux turbojet project\n\n"+
	"Requires external classes Nozzle and Diffuser\n\n"+
	"author : A. Dupont january 2008";
}

public void setVisible(boolean b)
{
	// Any call that shows the window through setVisible also moves it to (50, 50).
	if(b)
	{
		setLocation(50, 50);
	}
	super.setVisible(b);
}


/**
 * The size is read before super.addNotify because the insets are only known once the native peer
 * exists; the fComponentsAdjusted flag makes the size and position adjustment run just once even
 * if addNotify is called again.
 */
public void addNotify()
{
	// Record the size of the window prior to calling parents addNotify.
	Dimension d = getSize();
	super.addNotify();
	if (fComponentsAdjusted)
		return;
	// Adjust components according to the insets
	Insets ins = getInsets();
	// Grows the window by the insets so the client area keeps the 640 by 579 size set in the
	// constructor.
	setSize(ins.left + ins.right + d.width, ins.top + ins.bottom + d.height);
	Component components[] = getContentPane().getComponents();
	for (int i = 0; i < components.length; i++)
	{
		Point p = components[i].getLocation();
		p.translate(ins.left, ins.top);
		components[i].setLocation(p);
	}
	fComponentsAdjusted = true;

	}

	// Used for addNotify check.
	boolean fComponentsAdjusted = false;

	/**
	 * Static nested class, so it needs the owning window passed in explicitly; it ignores close
	 * events whose source is not that window.
	 */
	static class SymWindow extends WindowAdapter
	{
		private final ThrustNN owner;

		SymWindow(ThrustNN owner) {
			this.owner = owner;
		}

	public void windowClosing(WindowEvent event)
	{
		Object object = event.getSource();
		if (object == owner)
			owner.Thrust_WindowClosing(event);
		}
	}

/**
 * Close the interface
 */
	void Thrust_WindowClosing(WindowEvent event)
	{
		this.dispose();
	}

	JButton bInitialSettings = new JButton();
	JLabel JLabel1 = new JLabel();
	JTextField planeMach_value = new JTextField();
	JLabel JLabel2 = new JLabel();
	JTextField ambiantP_value = new JTextField();
	JLabel JLabel3 = new JLabel();
	JTextField ambientT_value = new JTextField();
	JLabel JLabel4 = new JLabel();
	JTextField thrust_value = new JTextField();
	JTextField fuel_value = new JTextField();
	JLabel JLabel5 = new JLabel();
	JButton bCalculate = new JButton();
	JLabel JLabel7 = new JLabel();
	JLabel JLabel10 = new JLabel();
	JTextField Nref_value = new JTextField();
	JLabel JLabel12 = new JLabel();
	JLabel JLabel13 = new JLabel();
	JTextField Kt_value = new JTextField();
	JLabel JLabel16 = new JLabel();
	JTextField TIT_value = new JTextField();
	JLabel JLabel15 = new JLabel();
	JTextField Kn_value = new JTextField();
	JLabel JLabel17 = new JLabel();
	JTextField Kc_value = new JTextField();

	/**
	 * An inner class rather than a static one, so it can compare the event source directly against
	 * the button fields.
	 */
	class SymAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			if (object == bInitialSettings)
				bInitialSettings_actionPerformed(event);
			else if (object == bCalculate)
				bCalculate_actionPerformed(event);
		}
	}

/**
 * Reads the project components, sets up the points
 * and the technological designs
 */
	public void init() {
	isInitialized=true;
	// setupProject must run next: it may set isBuilt to true, and the name check below can then
	// reset it to false; the reverse order would lose that reset.
	proj=getProjet();
	setupProject();
	String[] listComp= proj.getEditorComponentList();
	composant=new String[listComp.length];
	nomComposant=new String[listComp.length];
	for (int i=0;i<listComp.length;i++)
	{
		composant[i]=Util.extr_value(listComp[i],"type");
		nomComposant[i]=Util.extr_value(listComp[i],"name");
		if (composant[i].equals("Combustion"))
		{
			combustionChamberName=nomComposant[i];
		}
		if (composant[i].equals("Compression"))
		{
			compressorName=nomComposant[i];
		}
		if (composant[i].equals("Expansion"))
		{
			turbineName=nomComposant[i];
		}
	}
	// The window is shown only when exactly one diffuser and one nozzle were found and all three
	// process types are present.
	if (combustionChamberName.equals("") || compressorName.equals("") || turbineName.equals(""))
	{
	isBuilt=false;
	}
	if (isBuilt)
	{
	show();
	}
	thrust = new double[10];
	conso = new double[10];
	taux = new double[10];
	// Points "1" to "5" are fetched by name from the project, so the project must define them
	// before init runs.
	amontCompr=new PointThopt(proj,"1");
	avalCompr=new PointThopt(proj,"2");
	amontTurb=new PointThopt(proj,"3");
	avalTurb=new PointThopt(proj,"4");
	avalNozzle=new PointThopt(proj,"5");
	compressorName="compresseur";
	turbineName="turbine";
	combustionChamberName="chambre de combustion";
	// These assignments come last, so every later property lookup and design uses the fixed names
	// "compressor", "turbine" and "combustion chamber", whatever the loop above found.
	compressorName="compressor";
	turbineName="turbine";
	combustionChamberName="combustion chamber";
	// Each design gets its Stodola constant from the text field both as a display value and as the
	// numeric field Kh or Kc.
	technoTurbine=new TechnoTurb(proj,turbineName,amontTurb,avalTurb);
	technoTurbine.Kh_value.setText(Kt_value.getText());
	Kt=Util.lit_d(Kt_value.getText());
	technoTurbine.Kh=Kt;
	addTechnoVector(technoTurbine);
	technoCompr=new TechnoGenericTurboCompr(proj,compressorName,amontCompr,avalCompr);
	technoCompr.Kc_value.setText(Kc_value.getText());
	Kc=Util.lit_d(Kc_value.getText());
	technoCompr.Kc=Kc;
	addTechnoVector(technoCompr);
	// Uses nomNozz[0], which stays the empty string when setupProject found no Nozzle.
	technoNozzle=new TechnoNozzle(proj,nomNozz[0],avalTurb,avalNozzle);
	technoNozzle.CHOKED_NOZZLE=true;
	technoNozzle.Kh_value.setText(Kn_value.getText());
	Kn=Util.lit_d(Kn_value.getText());
	technoNozzle.Kh=Kn;
	addTechnoVector(technoNozzle);
	// Called only after all three addTechnoVector calls, with the inherited vTechno collection.
	setupTechnoDesigns(vTechno);
	}

/**
 * Launch the initial settings configuration
 */
	void bInitialSettings_actionPerformed(ActionEvent event)
{
	if (!isInitialized) {
		init();
	}
	String[] args=new String[2];
	// load data for Compr object
	if (!(compressorName.equals("")))
	{
		args=new String[2];
		args[0]="process";
		args[1]=compressorName;
		// getProperties for a "process" returns a Vector whose elements 1 and 2 are Strings and
		// whose element 3 is the flow as a Double; the two String values are read but not used
		// here.
		Vector vProp=proj.getProperties(args);
		String amont= (String) vProp.elementAt(1);
		String aval=(String) vProp.elementAt(2);
		Double f=(Double) vProp.elementAt(3);
		compressorFlow=f.doubleValue();
	}
	// Sizes the compressor from the project flow and from the current outlet-to-inlet pressure
	// ratio of points "2" and "1"; this runs even when the name check above fails, using the
	// previous compressorFlow.
	double d=technoCompr.getDiameter(compressorFlow,avalCompr.P/amontCompr.P);
	technoCompr.D_value.setText(Util.aff_d(d));
	// load data for Turb object
	if (!(turbineName.equals("")))
	{
		args=new String[2];
		args[0]="process";
		args[1]=turbineName;
		Vector vProp=proj.getProperties(args);
		String amont= (String) vProp.elementAt(1);
		String aval=(String) vProp.elementAt(2);
		Double f=(Double) vProp.elementAt(3);
		turbineMassFlow=f.doubleValue();
System.out.println("turbineMassFlow: "+turbineMassFlow);
System.out.println("technoTurbine.getFlow(): "+technoTurbine.getFlow());
System.out.println("getMassFlow(): "+technoTurbine.getMassFlow());
System.out.println("technoTurbine.amont.P: "+technoTurbine.amont.P);
System.out.println("technoTurbine.aval.P: "+technoTurbine.aval.P);
double tamont=technoTurbine.amont.T-273.15;
double taval=technoTurbine.aval.T-273.15;
System.out.println("technoTurbine.amont.T: "+tamont);
System.out.println("technoTurbine.aval.P: "+technoTurbine.aval.P);
System.out.println("technoTurbine.aval.T: "+taval);
System.out.println("technoTurbine.Kh: "+technoTurbine.Kh);
		// The turbine and nozzle constants are recomputed from the design state and written back
		// to Kt_value and Kn_value with four decimals, which is where Calculate later reads them.
		Kt=technoTurbine.getStodolaConstant();
System.out.println("technoTurbine.Kh: "+technoTurbine.Kh);
		Kt_value.setText(Util.aff_d(Kt,4));
		Kn=technoNozzle.getStodolaConstant();
		Kn_value.setText(Util.aff_d(Kn,4));
	}

}

void setupProject()
{
	// Only two slots exist, so a third Nozzle instance would throw ArrayIndexOutOfBoundsException;
	// with several diffusers, diff keeps the last one.
	nozzle=new Nozzle[2];
	nomNozz=new String[2];
	nomNozz[0]="";
	nomNozz[1]="";
	Vector vExt=proj.getExternalClassInstances();
	int k=0;
	int j=0;
	for (int i=0;i<vExt.size();i++)
	{
		Object [] obj=new Object[6];
		// Each external instance is stored as an Object array whose element 1 is the ExtProcess.
		obj=(Object[]) vExt.elementAt(i);
		ExtProcess ep= (ExtProcess) obj[1];
		if (ep instanceof Diffuser)
		{
			diff=(Diffuser) ep;
			nomDiff=diff.getName();
			j++;
		}
		if (ep instanceof Nozzle)
		{
			nozzle[k]=(Nozzle) ep;
			nomNozz[k]=nozzle[k].getName();
			k++;
		}
	}
	// j*k equals 1 only for exactly one diffuser and one nozzle; no branch here sets isBuilt back
	// to false.
	if (j*k==1) {isBuilt=true;}
}


/**
 * Solves the system
 */
	void bCalculate_actionPerformed(ActionEvent event)
{
	if (!isInitialized)
	{
		init();
	}
	// fixes freestream external conditions for Diffuser object
	Pext=Util.lit_d(ambiantP_value.getText());
	Text=Util.lit_d(ambientT_value.getText());
	// The ambient conditions must reach the diffuser and the nozzle before the bisection, because
	// every residue evaluation recalculates the project with them.
	diff.setAmbientConditions(Text,Pext);
	nozzle[0].setExternalPressure(Pext);
	// calculates the diffuser outlet gas speed from the planemach number and fix
	// the inlet speed accordingly
	Ma=Util.lit_d(planeMach_value.getText());
	// Turns the plane Mach number into the diffuser inlet velocity, which Calculate later reads
	// back as Cin for the thrust.
	double C=diff.getSpeed(Ma, Text, Pext);
	diff.setInletVelocity(C);
	// get Stodola constant of turbine
	Kt=Util.lit_d(Kt_value.getText());
	technoTurbine.Kh=Kt;
	technoTurbine.Kh_value.setText(Kt_value.getText());
	Kc=Util.lit_d(Kc_value.getText());
	technoCompr.Kc=Kc;
	technoCompr.Kc_value.setText(Kc_value.getText());
	// get nozzle constant and compressor rotation speed
	Kn=Util.lit_d(Kn_value.getText());
	// The rotation speed field is copied into the compressor design, but the outer bisection then
	// overwrites the speed through N_value on each trial.
	technoCompr.N=Util.lit_d(Nref_value.getText());
	Kn=Util.lit_d(Kn_value.getText());
	technoNozzle.Kh=Kn;
	technoNozzle.Kh_value.setText(Kn_value.getText());
	// Converts the entered temperature from degrees Celsius to kelvin; only the temperature flag
	// is passed to update, so the pressure of point "3" is left to the solver.
	amontTurb.T=Util.lit_d(TIT_value.getText())+273.15;
	amontTurb.update(UPDATE_T,!UPDATE_P,!UPDATE_X);
	// This is the outer bisection. It looks for the rotation speed between 7000 and 12000 rpm,
	// with tolerance 3, at which nozzleConstantResidue returns zero.
	double Ncompr = Util.dicho_T(this,0,1,"calcNozzleFlow",7000,12000,3);
	// A result of zero or less is taken as failure; the designs are then not remade and the thrust
	// fields keep their old values.
	if (Ncompr<=0)
	{
			String msg="No solution for this TIT";
			JOptionPane.showMessageDialog(this,msg);
	}
	else
	{
		// Remade only after a converged speed, so the designs reflect the final operating point
		// reached by the last residue call.
		technoCompr.makeDesign();
		technoNozzle.makeDesign();
	// calculate thrust and specific fuel consumption
		double Cin=diff.getInletVelocity();
		double Cout0=nozzle[0].getOutletVelocity();
		// retrieve air the mass flow from the compressor
		double airFlow=technoCompr.getFlow();
		// retrieve the mass flow from the combustion chamber
		combustionFlow=airFlow;
		// After init this name is always non-empty, so combustionFlow comes from the combustion
		// chamber process, which includes the fuel.
		if (!combustionChamberName.equals(""))
		{
			String [] args=new String[2];
			args[0]="process";
			args[1]=combustionChamberName;
			Vector vProp=proj.getProperties(args);
			Double f=(Double) vProp.elementAt(3);
			combustionFlow=f.doubleValue();
		}
		// Fuel-air ratio; for example, an airFlow of 50 and a combustionFlow of 51 give 51/50 - 1
		// = 0.02.
		double fAR=combustionFlow/airFlow-1;
		// Net momentum change per unit air flow, divided by 1000; with fAR 0.02, Cout0 600 and Cin
		// 265 this gives (1.02*600 - 265)/1000 = 0.347.
		double specThrust=((1+fAR)*Cout0-Cin)/1000;
		thrust_value.setText(Util.aff_d(specThrust,3));
		// Continuing the example, 0.02/0.347 is about 0.0576; a zero specific thrust would make
		// this infinite.
		double specFuelCons=fAR/specThrust;
		fuel_value.setText(Util.aff_d(specFuelCons,5));
		System.out.println("combustionFlow "+combustionFlow+" airFlow "+airFlow+" Cin "+Cin+" Cout0 "+Cout0);
	}
	// Runs even when no solution was found, and then shows the last speed the bisection tried.
	Nref_value.setText(Util.aff_d(rotationSpeed,2));
	}


/**
 * Callback used by Util.dicho_T: X is the variable searched, fonc selects the residue, T is
 * ignored, and an unknown name returns 0.
 */
public double f_dicho(double X,double T,String fonc) {
	if (fonc.equals("turbineInletPressure")) {
		return turbineInletPressureResidue(X);
	}
	else if (fonc.equals("calcNozzleFlow")) {
		return nozzleConstantResidue(X);
	}
	else {
	return 0;
	}
}

/**
 * inversion function for turbine
 */
double turbineInletPressureResidue(double flow) {
	// P0 is the inlet pressure the turbine needs to pass this flow, and P is the compressor
	// delivery pressure at the same flow; the residue is zero where the two agree.
	double P0=technoTurbine.getTurbineInletPressure(flow);
	double ratio=technoCompr.getPressureRatio(flow);
	double P=amontCompr.P*ratio;
	return P-P0;
}

/**
 * residue between the nozzle constant Kn and the one obtained at rotation speed N
 */
double nozzleConstantResidue (double N) {
	// The ratio is taken from the design flows left by the previous evaluation, before this speed
	// is applied.
	combustionFlow=technoTurbine.getFlow();
	compressorFlow=technoCompr.getFlow();
	// For example, a compressor flow of 49 and a turbine flow of 50 give 0.98.
	reductionFactor=compressorFlow/combustionFlow;
	rotationSpeed=N;
	technoCompr.N_value.setText(Util.aff_d(N));
	// estimates the range of values for the turbine mass flow
	double mMin=technoTurbine.getMassFlow(1.5);
	double mMax=10*mMin;
	amontCompr.getProperties();
	// Inner bisection with tolerance 0.01 on turbine mass flow, for the speed just written to the
	// compressor.
	turbineMassFlow=Util.dicho_T(this,0,1,"turbineInletPressure",mMin,mMax,0.01);
	// With a ratio of 0.98, a solved turbine flow of 51 gives 49.98.
	compressorFlow=turbineMassFlow*reductionFactor;
	updateprocess("0", "Exchange", !RECALCULATE, !IS_SET_FLOW,UPDATE_FLOW,compressorFlow,!UPDATE_ETA,0);
	// tfe is the TransfExterne wrapper that assigned itself to the diffuser in its constructor.
	diff.tfe.setupFlow(compressorFlow);
	updateprocess(compressorName, "Compression", !RECALCULATE, !IS_SET_FLOW,UPDATE_FLOW,compressorFlow,!UPDATE_ETA,1);
	// The combustion process is updated with the turbine flow, and the turbine inlet temperature
	// is passed in the last argument.
	updateprocess(combustionChamberName, "Combustion",!RECALCULATE, !IS_SET_FLOW,UPDATE_FLOW, turbineMassFlow,UPDATE_ETA, amontTurb.T);
	updateprocess(turbineName, "Expansion", !RECALCULATE, !IS_SET_FLOW,UPDATE_FLOW,turbineMassFlow,!UPDATE_ETA,0);
	double comprRatio=technoCompr.getPressureRatio(compressorFlow);
	// update aval compr PointThopt
	avalCompr.P=amontCompr.P*comprRatio;
	avalCompr.update(!UPDATE_T, UPDATE_P, !UPDATE_X);
	double eta_is=technoCompr.getRisentr(compressorFlow);
	// The second compression update recalculates with the isentropic efficiency the compressor
	// design gives at this flow and with the outlet pressure set just above.
	updateprocess(compressorName, "Compression", RECALCULATE, !IS_SET_FLOW,UPDATE_FLOW,compressorFlow,UPDATE_ETA,eta_is);
	avalCompr.getProperties();
	// recalculate the project several times
	for (int j=0;j<3;j++)
	{
		// Repeated three times, so values that depend on other processes within one pass are
		// refreshed from the previous passes.
		proj.calcThopt();
	}
	avalTurb.getProperties();
	// The constant is evaluated at the solved turbine flow with point "4" freshly read; the outer
	// bisection drives Kn minus this value to zero.
	double nozzleConstant=technoNozzle.getStodolaConstant(turbineMassFlow);
	double res=Kn-nozzleConstant;
System.out.println("res "+res);
	return res;
}


public void readCompParameters(String ligne_data)
{
}

public String saveCompParameters()
{
		String h="";
	// Only the rotation speed is written, as a key=value pair followed by a tab;
	// readCompParameters does not read it back.
	h+="rotationSpeed="+Util.aff_d(rotationSpeed)+tab;
	return h;
}

}
