package cyveVia;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

/**
 * Generic driver for the technological design of the components of a
 * thermodynamic project.
 * At startup, the class reads in the thermodynamic project the list of the
 * components and keeps the compressions and expansions, whose upstream and
 * downstream points are obtained from the "process" properties.
 * The list of all heat exchangers in the thermodynamic project is obtained
 * the same way, with the indication of hot fluid and cold fluid.
 * The corresponding techno-design components are then built and put in the
 * vector vTechno (addTechnoVector), so that the link between the thermodynamic
 * project and the techno-design models is set up.
 * The design model of each component can be changed by the user by double
 * clicking in the table, and the design of the selected components is made
 * on request.
 */
public class TechnoDesignDriver extends ExtPilot {
	boolean isInitialized=false;
	boolean isBuilt=false;		// no component built

	String[] composant;			// list of the component types
	String[] nomComposant;		// list of the component names
	String hxName;				// name of the main heat exchanger

	String echSettings="";		// string to give the parameters for the chiller exchanger
	String compressorName="";	// String to give the name of the compressor to be selected
								// when there are several
/**
 * A list of possible techno design component
 */
	String[] technoProcesses={"TechnoNozzle","TechnoTurb",
	"TechnoGenericTurboCompr","TechnoTurboCompr","VolumCompr","MultiStageMappedTurbine",
	"MultiStageMappedTurboCompr"};
	String[] technoHxes={"TechnoHx","TechnoEvapoCondensor","TechnoEvaporator","TechnoCondensor"};

/**
 * vProcessTD_List : the vector containing informations about the techno-design components
 * vHxTD_List: exchangers. Table filled by an array of Object[2] for every
 *       techno-design models selected
 * 	     index 0: name of the component process
 * 	     index 1: the Techno design name
 */
	Vector vProcessTD_List;
	Vector vHxTD_list;
	
/**
 * vTD_List the vector containing informations about the techno-design components including exchangers.
 */
	Vector vTD_List;
	Vector vTechnoProcess;
	Vector vTechnoHx;
	
/**
 * Variables for heat exchanger calculation
 */
	double Te;						// inlet temperature of the secondary fluid
	double Tf;						// outlet temperature of the secondary fluid
	double massFlow;				// secondary fluid mass flow rate
	double DTsurch;					// overheating of the primary fluid.
	double DTssrefr;				// subcooling for the secondary fluid.
	double Aech;					// exchange surface
	double Uech;					// per unit area exchange coefficient
	double AechReel;				// actual exchange surface
	double U_ech;					// actual exchange UA
	double Preservoir;
	double tauTurb;					// expansion ratio through nozzle, turbine or expansion engine
	double DeltaHech;				// mechanical enthalpy

	double mCpmin;
	double mCpmax;
	double NUT;
	double R;
	double epsilon;					// exchanger effectiveness

	double AdesignEch;				// area used for sizing in the calculations
	double DeltaH;					// mass enthalpy
	double UAech;					// UA used in design calculation for the exchanger.
	double T2;						// temperature of the second fluid flow.
	double Tech;					// inlet temperature of the primary fluid in the exchanger.
	double Pech;					// primary fluid pressure
	double Vech;					// primary fluid specific volume
	double Hech;					// primary fluid h
	
	double mCpEau, mCpAir;			// heat capacities of the water and the air
	double lambdaVol;				// efficiency of the compressor
	double N_value;					// specific rotation speed of a turbine
	double Vs;						// outlet specific volume to a turbine or compressor
	
/**	   Definition of the main points
 *
 */
	PointThopt amontChaud, avalChaud;	// hot fluid inlet and outlet points
	PointThopt amontFroid, avalFroid;	// cold fluid inlet and outlet points
	PointThopt amontCompr;

	String tab  = new String("\t");
	String ligne= new String("\n");

	/**
		** Table of the techno-design components
		*/
		Object[][] data_t ;
		Object[] nom_t;
		private TableModel dataModelt;
		JScrollPane scrollpanet;
		JTableHeader JTMt;
		JTable tableViewt;
		
	/**
	 * Constuctor of the class. Create the graphic interface
	 */
	public TechnoDesignDriver() {
		super();
		setTitle("Generic pilot for technological design");
		// With a null layout, every added component needs explicit bounds.
		getContentPane().setLayout(null);
		setSize(640,590);
		setVisible(false);
		bInitialSettings.setText("Set the technological design screens");
		bInitialSettings.setActionCommand("load");
		getContentPane().add(bInitialSettings);
		bInitialSettings.setBounds(192,0,288,36);
		JLabel10.setText("Design settings");
		getContentPane().add(JLabel10);
		JLabel10.setForeground(Color.blue);
		JLabel10.setFont(new Font("Dialog", Font.BOLD, 18));
		JLabel10.setBounds(12,0,553,25);
		bMakeDesign.setText("Design the selected components");
		bMakeDesign.setActionCommand("Design the selected components");
		getContentPane().add(bMakeDesign);
		bMakeDesign.setBounds(132,372,252,37);
		bSuppress.setText("Suppress");
		bSuppress.setActionCommand("Suppress");
		getContentPane().add(bSuppress);
		bSuppress.setForeground(Color.red);
		bSuppress.setBounds(492,0,143,33);
		
		SymWindow aSymWindow = new SymWindow(this);
		addWindowListener(aSymWindow);
		SymAction lSymAction = new SymAction();
		bInitialSettings.addActionListener(lSymAction);
		bMakeDesign.addActionListener(lSymAction);
		bSuppress.addActionListener(lSymAction);
		type="generic techno design driver";
/**
 * Vector instanciation
 */		
		vProcessTD_List=new Vector();
		vHxTD_list=new Vector();
/*
 * Setup the graphic screen of components
 */
		data_t = new Object[0][3];
		setTable_t();
		getContentPane().add(scrollpanet);
		scrollpanet.setBounds(0, 50, 500, 310);
		scrollpanet.setBackground(getBackground());
		
		tableViewt.setBounds(0, 50, 500, 300);
/*
 *Add a mouse event to chek the click events
 */		
		SymMouse aSymMouse = new SymMouse(this);
		tableViewt.addMouseListener(aSymMouse);

	}

	public String getClassDescription() {
	return ("generic pilot for technological design"+"\n"+"\n"+"\n"+"author : P. Martin september 2008" );
	}
	
	/**
	 * This empty hook is called by init_ before the component list is read.
	 */
	void setupProject() {
		
	}

	public void setVisible(boolean b)
	{
		if (b)
			{
			// Every time the window is shown, it is moved back to (50,50).
			setLocation(50,50);
			}
		super.setVisible(b);
	}

	public void addNotify()
	{
		// Record the size of the window prior to calling parents addNotify.
		Dimension d = getSize();

		super.addNotify();

		// Components are shifted by the insets only once, even if addNotify is called again.
		if (fComponentsAdjusted)
		return;
		// Adjust components according to the insets
		Insets ins = getInsets();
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

	static class SymWindow extends java.awt.event.WindowAdapter
	{
		final TechnoDesignDriver driver;

		SymWindow(TechnoDesignDriver driver) {
			this.driver = driver;
		}

		public void windowClosing(java.awt.event.WindowEvent event)
			{
			Object object = event.getSource();
			// Only the closing of this driver disposes it.
			if (object == driver)
				driver.Thrust_WindowClosing(event);
			}
	}

	void Thrust_WindowClosing(java.awt.event.WindowEvent event)
	{
		dispose();
	}
/**
 * definition of the buttons
 */
	JButton bInitialSettings = new JButton();
	JLabel JLabel10 = new JLabel();
	JButton bMakeDesign = new JButton();
	JButton bSuppress = new JButton();

	class SymAction implements java.awt.event.ActionListener
	{
		public void actionPerformed(java.awt.event.ActionEvent event)
		{
			Object object = event.getSource();
			if (object == bInitialSettings)
				bInitialSettings_actionPerformed(event);
			else if (object == bMakeDesign)
				bMakeDesign_actionPerformed(event);
			else if (object == bSuppress)
				bSuppress_actionPerformed(event);
		}
	}
	public void init_() {
		isInitialized=true;
		proj=getProjet();
		setupProject();
		String[] listComp = proj.getEditorComponentList();
		composant=new String[listComp.length];
		nomComposant=new String[listComp.length];
		String[] args=new String[2];			// arguments sent to proj.getProperties
	/**
	 * read the list of the components from the thermo simulator
	 * and create the techno design components
	 */
		vTechnoProcess=new Vector();
		String amont="",aval="";
		for (int i=0;i<listComp.length;i++) {
			composant[i]=Util.extr_value(listComp[i],"type");
			nomComposant[i]=Util.extr_value(listComp[i],"name");
			System.out.println(composant[i]+"\t"+nomComposant[i]);
			args=new String[2];
			args[0]="process";
			args[1]=nomComposant[i];
			try {
				Vector vProp = proj.getProperties(args);
				// In the "process" properties, position 1 is the upstream point name and position
				// 2 the downstream one.
				amont=(String)vProp.elementAt(1); 
				aval=(String)vProp.elementAt(2);
				System.out.println(amont+"\t"+aval);
				if(composant[i].equals("Compression")||composant[i].equals("Expansion")) {
					// The process entry holds 0 thermodynamic type, 1 process name, 2 upstream
					// point, 3 downstream point.
					Object[] obj=new Object[4];
					obj[0]=composant[i];obj[1]=nomComposant[i];obj[2]=amont;obj[3]=aval;
					vTechnoProcess.addElement(obj);
				}
			} catch (Exception e){}

			double d=0;
		}
		System.out.println();

		String[] listHX=proj.getHxList();
		vTechnoHx=new Vector();

/*
 * Heat exchangers if any
 */
		for (int i=0; i<listHX.length; i++) {
			String hotFluid="";
			String coldFluid="";
			args=new String[2];
			args[0]="heatEx";
			args[1]=listHX[i];
			try {
				Vector vProp = proj.getProperties(args);
				// In the "heatEx" properties, position 0 is the hot process name and position 1
				// the cold one.
				hotFluid=(String)vProp.elementAt(0); 
				coldFluid=(String)vProp.elementAt(1);
				System.out.println(hotFluid+"\t"+coldFluid);
				
				args[0]="process";
				args[1]=hotFluid;
				vProp = proj.getProperties(args);				
				amont=(String)vProp.elementAt(1); 
				aval=(String)vProp.elementAt(2);
				System.out.println(amont+"\t"+aval);
				
				args[1]=coldFluid;
				vProp = proj.getProperties(args);				
				String amontFroid=(String)vProp.elementAt(1); 
				String avalFroid=(String)vProp.elementAt(2);
				System.out.println(amontFroid+"\t"+avalFroid);

				// The exchanger entry holds 0 hx name, 1 hot process, 2 hot inlet, 3 hot outlet, 4
				// cold process, 5 cold inlet, 6 cold outlet. setup_vTD_List shifts these by two.
				Object[] obj=new Object[7];
				obj[0]=listHX[i];
				obj[1]=hotFluid;obj[2]=amont;obj[3]=aval;
				obj[4]=coldFluid;obj[5]=amontFroid;obj[6]=avalFroid;
				vTechnoHx.addElement(obj);
/* both sides are removed from the techno components vector
 * when a thermodynamic heat exchanger is involved									
 */			
				for (int k=0;k<vTechnoProcess.size();k++) {
					Object[] ob=new Object[4];
					ob=(Object[])vTechnoProcess.elementAt(k);
					if (ob[0].equals("Exchange")&&ob[1].equals(hotFluid)) {
						vTechnoProcess.removeElementAt(k);
						break;
					}		
				}		
				for (int k=0;k<vTechnoProcess.size();k++) {
					Object[] ob=new Object[4];
					ob=(Object[])vTechnoProcess.elementAt(k);
					if (ob[0].equals("Exchange")&&ob[1].equals(coldFluid)) {
						vTechnoProcess.removeElementAt(k);
						break;
					}		
				}		
			} catch (Exception e){}
		}	// end heat exchanger.

		for (int i=0;i<vTechnoProcess.size();i++) {
			Object[] obj=new Object[4];
			obj=(Object[])vTechnoProcess.elementAt(i);
			String type=(String)obj[0];
			PointThopt Amont=new PointThopt(proj,(String)obj[2]);
			PointThopt Aval=new PointThopt(proj,(String)obj[3]);
			
			ExtTechnoDesign technoProcess=null;
			String typeTD="";
			// This falls back to VolumCompr when the process has no saved entry. Compressions keep
			// that default, while expansions turn any unknown name into TechnoTurb.
			typeTD=getProcessTD_type((String)obj[1]);
			boolean isIncluded=true;
			if (type.equals("Compression")) {
				if (typeTD.equals("TechnoTurboCompr"))
				{technoProcess=new TechnoTurboCompr(proj,(String)obj[1],Amont,Aval);}
				else if (typeTD.equals("TechnoGenericTurboCompr"))
				{technoProcess=new TechnoGenericTurboCompr(proj,(String)obj[1],Amont,Aval);}
				else if(typeTD.equals("MultiStageMappedTurboCompr"))
				{technoProcess=new MultiStageMappedTurboCompr(proj,(String)obj[1],Amont,Aval);}
				else {technoProcess=new VolumCompr(proj,(String)obj[1],Amont,Aval);}
			}
			else if (type.equals("Expansion")) {
				if (typeTD.equals("TechnoNozzle"))
				{technoProcess=new TechnoNozzle(proj,(String)obj[1],Amont,Aval);;}
				
				else if(typeTD.equals("MultiStageMappedTurbine"))
				{technoProcess=new MultiStageMappedTurbine(proj,(String)obj[1],Amont,Aval);}
				else {
					technoProcess=new TechnoTurb(proj,(String)obj[1],Amont,Aval);
					// The name is rewritten so that the saved list and the table show TechnoTurb,
					// the model actually built, and not the VolumCompr default that
					// getProcessTD_type returns for an unknown name.
					typeTD="TechnoTurb";
				}
			}
			else if (type.equals("Exchange")) {isIncluded=false;}	
			if (isIncluded) addTechnoVector(technoProcess);

			// This is an upsert keyed on the process name. An entry read from the project file by
			// readCompParameters is replaced, not duplicated. Entries for processes no longer in
			// the project stay in the list and are still saved.
			Object[] ob=new Object[2];
			ob[0]=obj[1];
			ob[1]=typeTD;
			int k=-1;
			for (int j=0;j<vProcessTD_List.size();j++) {
				Object[] obje=new Object[2];			
				obje=(Object[])vProcessTD_List.elementAt(j);
				if (obje[0].equals(obj[1])) {
					k=j;break;
				}
			}		
			if (k==-1) vProcessTD_List.addElement(ob);
			else vProcessTD_List.setElementAt(ob,k);
		} // fill in the vector

	/*
	 * Fill in the heat exchanger vector
	 */
		for (int i=0;i<vTechnoHx.size();i++) {
			Object[] obj=new Object[7];
			obj=(Object[])vTechnoHx.elementAt(i);
			PointThopt Amont=new PointThopt(proj,(String)obj[2]);
			PointThopt Aval=new PointThopt(proj,(String)obj[3]);
			PointThopt AmontFroid=new PointThopt(proj,(String)obj[5]);
			PointThopt AvalFroid=new PointThopt(proj,(String)obj[6]);
			
			TechnoHx technoExch=null;
			String typeTD="";
			typeTD=getHxTD_type((String)obj[0]);
			if (typeTD.equals("TechnoEvapoCondensor"))
				{technoExch=new TechnoEvapoCondensor(proj,(String)obj[0],Amont,Aval,AmontFroid,AvalFroid);}
			else if (typeTD.equals("TechnoEvaporator"))
				{technoExch=new TechnoEvaporator(proj,(String)obj[0],Amont,Aval,AmontFroid,AvalFroid);}
			else if(typeTD.equals("TechnoCondensor"))
				{technoExch=new TechnoCondensor(proj,(String)obj[0],Amont,Aval,AmontFroid,AvalFroid);}
			else {technoExch=new TechnoHx(proj,(String)obj[0],Amont,Aval,AmontFroid,AvalFroid);}
			addTechnoVector(technoExch);
			Object[] ob=new Object[2];
			ob[0]=obj[0];
			ob[1]=typeTD;
			int k=-1;
			for (int j=0;j<vHxTD_list.size();j++) {
				Object[] obje=new Object[2];			
				obje=(Object[])vHxTD_list.elementAt(j);
				if (obje[0].equals(obj[0])) {
					k=j;break;
				}
			}		
			if (k==-1) vHxTD_list.addElement(ob);
			else vHxTD_list.setElementAt(ob,k);
		} // fill in the vector
		double x=0.0;
		setupTechnoDesigns(vTechno);
/**
 * Set up the vector vTD_List wich has to be shown in the technodriver
 */
		setup_vTD_List();
		updateTablet();	
	}			//end init

	void setup_vTD_List() {
/**
 * Set up the vector vTD_List wich summarizes the information to be displayed in
 * technoDesignDriver
 */
		vTD_List=new Vector();
		for( int i=0;i<vTechnoProcess.size();i++) {
			Object[] obj=new Object[4];
			obj=(Object[])vTechnoProcess.elementAt(i);
			// The vTD_List row has nine slots: 0 category ("Compression", "Expansion" or
			// "HeatEx"), 1 model name, 2 component name, then 3 upstream and 4 downstream point.
			// Projet_mousePressed, bMakeDesign and updateTablet read these positions.
			Object[] ob=new Object[9];
			ob[0]=obj[0];
			ob[1]=getProcessTD_type((String)obj[1]);
			ob[2]=obj[1];ob[3]=obj[2];ob[4]=obj[3];
			vTD_List.addElement(ob);			
		}
		for (int i=0;i<vTechnoHx.size();i++) {
			Object[] obj=new Object[7];
			obj=(Object[])vTechnoHx.elementAt(i);
			Object[] ob=new Object[9];
			ob[0]="HeatEx";
			ob[1]=getHxTD_type((String)obj[0]);
			// The exchanger row maps hx slots 0..6 to 2..8: 2 hx name, 3 hot process, 4 hot inlet,
			// 5 hot outlet, 6 cold process, 7 cold inlet, 8 cold outlet. Projet_mousePressed
			// relies on 4, 5, 7 and 8.
			for (int k=0;k<7;k++) ob[k+2]=obj[k];
			
			vTD_List.addElement(ob);
		}
	}
	/**
	 * Builds the techno design components from the thermodynamic project
	 * and warns the user if the flow rate unit of the project is not kg/s.
	 * @param event
	 */
	void bInitialSettings_actionPerformed(java.awt.event.ActionEvent event)
	{
		init_();
		// check the flow rate unit of the project
		String[] args=new String[2];
		args[0]="project";
		args[1]="";
		Vector vProp = proj.getProperties(args);
		String flowUnit=(String)vProp.elementAt(0);
		// This is only a warning. The components have already been built by init_ whatever the
		// unit.
		if (!flowUnit.equals("kg/s")) {
			String msg="Watch out! the flow rate unit should be\"kg/s\".\nYou may have discrepancies between your units \n"
			+"and those used for heat exchanger design";
			JOptionPane.showMessageDialog(this, msg);
		}
	}	
	
	/**
	 * Returns the saved model for the process, or "VolumCompr" when none is stored. This applies
	 * for expansions too.
	 */
	String getProcessTD_type(String nomProcess) {
/**
 * retrieves the name of the model to be used. Must be called after the vector vProcessTD_list
 *has been updated
 */
		for (int i=0;i<vProcessTD_List.size();i++) {
			Object[] obj=new Object[2];
			obj=(Object[])vProcessTD_List.elementAt(i);
			String nom=(String)obj[0];
			String nomTD=(String)obj[1];
			if (nomProcess.equals(nom)) return nomTD;
		} 
		return "VolumCompr";
	}
	
	/**
	 * Returns the saved model for the exchanger, or "TechnoHx" when none is stored.
	 */
	String getHxTD_type(String nomHx) {
/**
 * retrieves the name of the model to be used. Must be called after the vector vHxTD_list
 *has been updated
 */
		for (int i=0;i<vHxTD_list.size();i++) {
			Object[] obj=new Object[2];
			obj=(Object[])vHxTD_list.elementAt(i);
			String nom=(String)obj[0];
			String nomTD=(String)obj[1];
			if (nomHx.equals(nom)) return nomTD;
		} 
		return "TechnoHx";
	}
	/**
	 * ReadCompParameters. Driver function  for reading the *.project file
	 */
	public void readCompParameters(String ligne_data) {
		String value="";
		value=Util.extr_value(ligne_data,"nProc");
		int n=0;
		if (!value.equals("")) n=Util.lit_i(value);
		for (int i=0;i<n;i++) {
			String code="nProc"+Util.aff_i(i);
			String nom=Util.extr_value(ligne_data,code);
			code="nProc_"+Util.aff_i(i);
			String nomTD=Util.extr_value(ligne_data,code);
			Object[] obj= new Object[2];
			obj[0]=nom;obj[1]=nomTD;
			vProcessTD_List.addElement(obj);
		}
		value=Util.extr_value(ligne_data,"nHx");
		if (!value.equals("")) n=Util.lit_i(value);
		for (int i=0;i<n;i++) {
			String code="nHx"+Util.aff_i(i);
			String nom=Util.extr_value(ligne_data,code);
			code="nHx_"+Util.aff_i(i);
			String nomTD=Util.extr_value(ligne_data,code);
			Object[] obj= new Object[2];
			obj[0]=nom;obj[1]=nomTD;
			vHxTD_list.addElement(obj);
		}
	}
	
	/**
	* Saves the techno design model chosen for each process and heat exchanger
	 */
	public String saveCompParameters() {
		String h="";
		h+="nProc="+ Util.aff_i(vProcessTD_List.size()) + tab; 
		for (int i=0;i<vProcessTD_List.size();i++) {
			Object[] obj=new Object[2];
			obj=(Object[])vProcessTD_List.elementAt(i);
			String nom=(String)obj[0];
			String nomTD=(String)obj[1];
			h+="nProc"+ Util.aff_i(i) + "=" + nom + tab; 
			h+="nProc_"+ Util.aff_i(i) + "=" + nomTD + tab; 
		}
		h+="nHx="+ Util.aff_i(vHxTD_list.size()) + tab; 
		for (int i=0;i<vHxTD_list.size();i++) {
			Object[] obj=new Object[2];
			obj=(Object[])vHxTD_list.elementAt(i);
			String nom=(String)obj[0];
			String nomTD=(String)obj[1];
			h+="nHx"+ Util.aff_i(i) + "=" + nom + tab; 
			h+="nHx_"+ Util.aff_i(i) + "=" + nomTD + tab; 
		}
		return h;
	}

	void Projet_mousePressed(java.awt.event.MouseEvent event)
	{
/**
 * Used to change the TD of a component.
 * The process is selected in the list in tableViewt
 */

		Object object = event.getSource();
		int nb_click = event.getClickCount();
		// SymMouse forwards every press. Only a double click on the table acts.
		if (nb_click>=2) {
			if (object == tableViewt) {
				int line=tableViewt.getSelectedRow();
				String nomComp=(String)data_t[line][0];
				String nomTD=(String)data_t[line][2];
				String typeComp=(String)data_t[line][1];
				int nPoints=vTD_List.size();
				int l=-1;
				String tdType="";
				Object[] obj=new Object[9];
				for(int k=0;k<nPoints;k++) {
					obj=(Object[])vTD_List.elementAt(k);
					String nom=(String)obj[2];
					String td=(String)obj[1];
					tdType=(String)obj[0];
					// A row is identified by both component name and model name, because vTechno
					// is looked up the same way in getTechnoDesign.
					if (nom.equals(nomComp) && td.equals(nomTD)) {
						l=k;break;
					}
				}
/**
 * Proceed only if the component is found
 */			
				if (l!=-1) {
					boolean resp =Util.Confirm(this,"Change the TechnoDesign","Cancel", "Watch out!",
		             "Do you want to change the TechnoDesign of this component?");
					// The whole change is abandoned if the user cancels here.
					if (resp) {
						String[] listTD;
						if (tdType.equals("HeatEx")) listTD=technoHxes;
						else listTD=technoProcesses;
						String newTd=JCombo.DemandeCombo(this,"Choose the TechnoDesign",listTD);
/*change the TD
 * Put it in the listTD vector
 * Change the TD of the technoVector
 * Action is different whether the TD is an exchanger or a process
 */
						if (newTd!=null) {
							if(tdType.equals("HeatEx")) {
							// treatment of heat exchanger
								PointThopt Amont=new PointThopt(proj,(String)obj[4]);
								PointThopt Aval=new PointThopt(proj,(String)obj[5]);
								PointThopt AmontFroid=new PointThopt(proj,(String)obj[7]);
								PointThopt AvalFroid=new PointThopt(proj,(String)obj[8]);
								
								TechnoHx technoExch=null;
								if (newTd.equals("TechnoEvapoCondensor"))
									{technoExch=new TechnoEvapoCondensor(proj,nomComp,Amont,Aval,AmontFroid,AvalFroid);}
								else if (newTd.equals("TechnoEvaporator"))
									{technoExch=new TechnoEvaporator(proj,nomComp,Amont,Aval,AmontFroid,AvalFroid);}
								else if(newTd.equals("TechnoCondensor"))
									{technoExch=new TechnoCondensor(proj,nomComp,Amont,Aval,AmontFroid,AvalFroid);}
								else {technoExch=new TechnoHx(proj,nomComp,Amont,Aval,AmontFroid,AvalFroid);}
								updateTechnoVector(technoExch);
								Object[] ob=new Object[2];
								ob[0]=obj[2];
								ob[1]=newTd;
								int k=-1;
								for (int j=0;j<vHxTD_list.size();j++) {
									Object[] obje=new Object[2];			
									obje=(Object[])vHxTD_list.elementAt(j);
									if (obje[0].equals(obj[2])) {
										k=j;break;
									}
								}		
								// Only an existing entry is replaced. An exchanger missing from
								// vHxTD_list keeps the new design in vTechno, but its choice is
								// not saved.
								if (k!=-1) vHxTD_list.setElementAt(ob,k);					
							}
							else {	
								String type=(String)obj[0];
								String amont=(String)obj[3];
								String aval=(String)obj[4];
								PointThopt Amont=new PointThopt(proj,amont);
								PointThopt Aval=new PointThopt(proj,aval);
 						
								ExtTechnoDesign technoProcess=null;
/* Remplace le existant par le nouveau choisi
 */											
								if (type.equals("Compression")) {
									// Only compressor model names apply here. Any other name from
									// technoProcesses builds a VolumCompr.
									if (newTd.equals("TechnoTurboCompr"))
									{technoProcess=new TechnoTurboCompr(proj,nomComp,Amont,Aval);}
									else if (newTd.equals("TechnoGenericTurboCompr"))
									{technoProcess=new TechnoGenericTurboCompr(proj,nomComp,Amont,Aval);}
									else if (newTd.equals("MultiStageMappedTurboCompr"))
									{technoProcess=new MultiStageMappedTurboCompr(proj,nomComp,Amont,Aval);}
									else {technoProcess=new VolumCompr(proj,nomComp,Amont,Aval);}
								}
								else if (type.equals("Expansion")) {
									// Any name that is not a nozzle or a mapped turbine builds a
									// TechnoTurb.
									if (newTd.equals("TechnoNozzle"))
									{technoProcess=new TechnoNozzle(proj,nomComp,Amont,Aval);;}
									else if (newTd.equals("MultiStageMappedTurbine"))
									{technoProcess=new MultiStageMappedTurbine(proj,nomComp,Amont,Aval);}
									else {technoProcess=new TechnoTurb(proj,nomComp,Amont,Aval);}
								}
								else if (type.equals("Exchange"))
									{technoProcess=new TechnoExch(proj,nomComp,Amont,Aval);}	
								updateTechnoVector(technoProcess);
								Object[] ob=new Object[2];
								ob[0]=obj[2];
								ob[1]=technoProcess.getClassName();
								int k=-1;
								for (int j=0;j<vProcessTD_List.size();j++) {
									Object[] obje=new Object[2];			
									obje=(Object[])vProcessTD_List.elementAt(j);
									if (obje[0].equals(obj[2])) {
										k=j;break;
									}
								}		
								if (k!=-1) vProcessTD_List.setElementAt(ob,k);					
							}	
						}
/*
 * update here the vector vTD_List
 */					
						setup_vTD_List();							
						updateTablet();
						setupTechnoDesigns(vTechno);
					}
				}
			}
		}
	}

	/*
	* Update the table with the techno design components list
	*/
	public void updateTablet() {
		int nPoints=vTD_List.size();
		// Columns are 0 name, 1 category, 2 model name. A row whose slots are not strings is left
		// null.
		data_t=new Object[nPoints][3];
		for (int k=0;k<nPoints;k++) {
			try {
				Object[] obj=new Object[9];
				obj=(Object[])vTD_List.elementAt(k);
				data_t[k][0]=(String)obj[2];
				data_t[k][1]=(String)obj[0];
				data_t[k][2]=(String)obj[1];
			} catch (ClassCastException e) {}
		}
		tableViewt.revalidate();			// the table is updated
		setVisible(false);
		show();
	}
	
	/**
		 * definition of the component table
		*/
			private void setTable_t()
			{

			 nom_t = new Object[3];
			nom_t[0]="name";
			nom_t[1]="type";
			nom_t[2]="TechnoDesign";

			dataModelt = new AbstractTableModel()
				{
				public int getColumnCount() { return nom_t.length; }
				public int getRowCount() { return data_t.length;}
				public Object getValueAt(int row, int col) {return data_t[row][col];}
				public String getColumnName(int column) {return (String)nom_t[column];}
				public Class getColumnClass(int col) {return getValueAt(0,col).getClass();}
				public boolean isCellEditable(int row, int col)
				{
				// Only the model column accepts edits. They are written to data_t alone; models
				// change through the double-click dialog.
				return ( (col == 2));
				}
				public void  setValueAt(Object value, int row, int col) {
						data_t[row][col] = value;
				}};

				tableViewt = new JTable( dataModelt );

				JTMt = tableViewt.getTableHeader();
				scrollpanet = new JScrollPane( tableViewt );
				scrollpanet.setPreferredSize( new Dimension( 400, 150 ) );
			}
				
	static class SymMouse extends java.awt.event.MouseAdapter
	{
		final TechnoDesignDriver driver;

		SymMouse(TechnoDesignDriver driver) {
			this.driver = driver;
		}

		public void mousePressed(java.awt.event.MouseEvent event)
		{   Object object = event.getSource();
		driver.Projet_mousePressed(event);
		}
	}
	
	ExtTechnoDesign getTechnoDesign(String nomComp,String nomTD) {
/** Recovers the techno design component when it is known. */
		ExtTechnoDesign etd=null;
		for (int i=0;i<vTechno.size();i++)
				{
					Object[] ob=new Object[5];
					ob=(Object[])vTechno.elementAt(i);
					// vTechno rows hold 0 component name, 1 design object, 2 model name. null is
					// returned when no row matches both names.
					if (ob[0].equals(nomComp)&&ob[2].equals(nomTD)) {
						etd=(ExtTechnoDesign)ob[1];
						break;
					}
				}
		return etd;
	}
	
	void bMakeDesign_actionPerformed(java.awt.event.ActionEvent event) {
/**
 * make the design of the selected components.
 * heat exchangers are treated separately
 */
		int[] lines=tableViewt.getSelectedRows();
		for (int i=0;i<lines.length;i++) {
			String nomComp=(String)data_t[lines[i]][0];
			String nomTD=(String)data_t[lines[i]][2];
			String typeComp=(String)data_t[lines[i]][1];
			int nPoints=vTD_List.size();
			int l=-1;
			Object[] obj=new Object[9];
			String tdType="";
			for(int k=0;k<nPoints;k++) {
				obj=(Object[])vTD_List.elementAt(k);
				String nom=(String)obj[2];
				String td=(String)obj[1];
				tdType=(String)obj[0];
				if (nom.equals(nomComp) && td.equals(nomTD)) {
					l=k;break;
				}
			}
/**
 * Proceed only if the component is found
 */			
			if (l!=-1) {
				if(tdType.equals("HeatEx")) {
					TechnoHx technoDesign=(TechnoHx)getTechnoDesign(nomComp,nomTD);
					// The four points are re-read from the project before sizing, so the design
					// uses the current thermodynamic state and not the state at init_.
					technoDesign.techc.amont.getProperties();
					technoDesign.techc.aval.getProperties();
					technoDesign.techf.amont.getProperties();
					technoDesign.techf.aval.getProperties();
	/**
	 * update the values in the exchangers
	 * the UA of the exchanger is retrieved from the project
	 */
					String[] args=new String[2];
					args[0]="heatEx";
					args[1]=nomComp;

					Vector vProp = proj.getProperties(args);
					// Position 15 of the "heatEx" properties is read as a Double holding the
					// exchanger UA. It is copied both into UAech and into the design before
					// makeDesign.
					Double f=(Double)vProp.elementAt(15);
					UAech=(f).doubleValue();
					technoDesign.UA=UAech;
					technoDesign.makeDesign();
				}
				else {				
					ExtTechnoDesign technoDesign=getTechnoDesign(nomComp,nomTD);
					// The points are refreshed for the same reason before makeDesign.
					technoDesign.aval.getProperties();
					technoDesign.amont.getProperties();
					technoDesign.makeDesign();
				}
			}
		}
	}

	void bSuppress_actionPerformed(java.awt.event.ActionEvent event) {
		/*
		 * Suppress the selected line
		 * A single line is chosen.
		 */
		int[] lines=tableViewt.getSelectedRows();
		// Exactly one row must be selected. Otherwise the user is told and nothing changes.
		if (lines.length==1) {
			for (int i=0;i<lines.length;i++) {
				String nomComp=(String)data_t[lines[i]][0];
				String nomTD=(String)data_t[lines[i]][2];
				String typeComp=(String)data_t[lines[i]][1];
				int nPoints=vTD_List.size();
				int l=-1;
				Object[] obj=new Object[9];
				String tdType="";
				for(int k=0;k<nPoints;k++) {
					obj=(Object[])vTD_List.elementAt(k);
					String nom=(String)obj[2];
					String td=(String)obj[1];
					tdType=(String)obj[0];
					if (nom.equals(nomComp) && td.equals(nomTD)) {
						l=k;
						vTD_List.removeElementAt(k); 
						// its source row goes too, or setup_vTD_List (vTechnoProcess then vTechnoHx) brings it back
						if (k<vTechnoProcess.size()) vTechnoProcess.removeElementAt(k);
						else vTechnoHx.removeElementAt(k-vTechnoProcess.size());
						break;
					}
				}
/**
 * Proceed only if the component is found
 */			
				if (l!=-1) {
					for(int k=0;k<vTechno.size();k++) {
						Object[] ob=new Object[5];
						ob=(Object[])vTechno.elementAt(k);
						if (ob[0].equals(nomComp) && ob[2].equals(nomTD)) {
							vTechno.removeElementAt(k);
							break;
						}
					}	
				}			
			}
			updateTablet();
			((AbstractTableModel)dataModelt).fireTableDataChanged();
			setupTechnoDesigns(vTechno);
			}
		else {
			String msg="Select a single line";
			JOptionPane.showMessageDialog(this, msg);
		}
	}	
	
}
