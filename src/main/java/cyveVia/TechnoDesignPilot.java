/*
 * Builds a Swing window that pairs each compression, expansion and heat-exchanger component of the
 * current project with a technological-design object, shows the pairs in a three-column table, and
 * lets the user switch design classes, run designs and drop rows. init_ reads the project through
 * proj and fills vTechnoProcess and vTechnoHx with each component's upstream and downstream point
 * names. It then builds one design per row into the inherited vTechno and flattens both vectors
 * into vTD_List, which updateTablet copies into data_t for the table. The name-to-class choices
 * live in vProcessTD_List and vHxTD_list; they survive a new init_ and round-trip through
 * saveCompParameters and readCompParameters. The table handlers look rows up in vTD_List and
 * vTechno, so they depend on the state init_ leaves behind.
 */
package cyveVia;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

/**
 * Relies on members inherited from ExtPilot: proj, vTechno, type, getProjet and the helpers
 * addTechnoVector, updateTechnoVector and setupTechnoDesigns.
 */
public class TechnoDesignPilot extends ExtPilot{
    /**
     * isInitialized is set to true by init_, the only place in this class that changes it.
     */
    boolean isInitialized=false,isBuilt=false;
	/**
	 * Parallel arrays filled by init_, with one slot per entry of the project's editor component
	 * list: composant holds its type and nomComposant its name.
	 */
	String[] composant,nomComposant;
    String hxName;
    String echSettings="";
    String compressorName="";
    /**
     * Choices offered on a double-click for any non-heat-exchanger row. The list mixes compressor
     * and expansion classes, but the component kind decides what is built, so picking TechnoNozzle
     * on a Compression row yields a VolumCompr.
     */
    String[] technoProcesses={"TechnoNozzle","TechnoTurb",
    "TechnoGenericTurboCompr","TechnoTurboCompr",
    "VolumCompr","MultiStageMappedTurbine","MultiStageMappedTurboCompr"};
    /**
     * Choices offered on a double-click for a HeatEx row; any name not matched in the builder
     * falls back to a plain TechnoHx.
     */
    String[] technoHxes={"TechnoHx","TechnoEvapoCondensor","TechnoEvaporator","TechnoCondensor"};
    /**
     * Row layouts: vProcessTD_List and vHxTD_list hold {component name, design class name};
     * vTechnoProcess holds {type, name, upstream point, downstream point}; vTechnoHx holds
     * {exchanger, hot process, its upstream, its downstream, cold process, its upstream, its
     * downstream}; vTD_List holds nine slots {kind, design class, then the fields of its source
     * row}.
     */
    Vector vProcessTD_List,vHxTD_list,vTD_List,vTechnoProcess,vTechnoHx;
	TechnoHx technoEchangeur;
	/**
	 * UAech is the value here that this class assigns; bMakeDesign fills it with the exchanger's
	 * UA.
	 */
	double Te,Tf,massFlow,DTsurch,DTssrefr,Aech,Uech,AechReel,U_ech,Preservoir,
	tauTurb,DeltaHech,mCpmin,mCpmax,NUT,R,epsilon,AdesignEch,DeltaH,UAech,
	T2,Tech,Pech,Vech,Hech,mCpEau,mCpAir,lambdaVol,N_value,Vs; 
	PointThopt amontChaud,avalChaud,amontFroid,avalFroid,amontCompr;
	
	/**
	 * tab ends every key=value entry written by saveCompParameters.
	 */
	String tab=new String("\t"),ligne=new String("\n");

	/**
	 * Table contents, with one row per vTD_List entry and the columns name, type and TechnoDesign.
	 * The model reads this array on every call, so replacing it changes what the table reports.
	 */
	Object[][] data_t;
	Object[] nom_t;
	private TableModel dataModelt;
	JScrollPane scrollpanet;
	JTableHeader JTMt;
	JTable tableViewt;

	/**
	 * Lays out the buttons with absolute bounds in a null layout, wires the listeners, then builds
	 * the table. data_t starts as an empty 0x3 array so the model reports zero rows until init_
	 * fills it.
	 */
	public TechnoDesignPilot(){
		//{{INIT_CONTROLS
		setTitle("Generic pilot for technological design");
		getContentPane().setLayout(null);
		setSize(640,590);
		setVisible(false);
		bInitialSettings.setText("Set the technological design screens");
		bInitialSettings.setActionCommand("load");
		getContentPane().add(bInitialSettings);
		bInitialSettings.setBounds(192,0,288,36);
		JLabel10.setText("Design settings");
		getContentPane().add(JLabel10);
		JLabel10.setForeground(java.awt.Color.blue);
		JLabel10.setFont(new Font("Dialog", Font.BOLD, 18));
		JLabel10.setBounds(12,0,553,25);
		bMakeDesign.setText("Design the selected components");
		bMakeDesign.setActionCommand("Design the selected components");
		getContentPane().add(bMakeDesign);
		bMakeDesign.setBounds(132,372,252,37);
		bSuppress.setText("Suppress");
		bSuppress.setActionCommand("Suppress");
		getContentPane().add(bSuppress);
		bSuppress.setForeground(java.awt.Color.red);
		bSuppress.setBounds(492,0,143,33);
		//}}

		
		//{{REGISTER_LISTENERS
		SymWindow aSymWindow = new SymWindow(this);
		this.addWindowListener(aSymWindow);
		SymAction lSymAction = new SymAction();
		bInitialSettings.addActionListener(lSymAction);
		bMakeDesign.addActionListener(lSymAction);
		bSuppress.addActionListener(lSymAction);
		//}}
		
		
		type="generic techno design pilot";
		// These vectors are created here rather than in init_, so choices added by
		// readCompParameters or by an earlier init_ survive a reload and are used to pick the
		// design classes.
		vProcessTD_List=new Vector();
		vHxTD_list=new Vector();
		data_t=new Object[0][3];
		setTable_t();		
		getContentPane().add(scrollpanet);
		scrollpanet.setBounds(0,50,500,310); // position
		scrollpanet.setBackground(getBackground());
		this.tableViewt.setBounds(0,50,500,300); // position
		// Double-clicks on a row are handled by Projet_mousePressed.
		SymMouse aSymMouse = new SymMouse(this);
		tableViewt.addMouseListener(aSymMouse);
		

		
	}
	////////////////////////////////////////////////////////////////////////////
	public String getClassDescription(){
		return "generic pilot for technological design"+
		"\n\n\nauthor : A. Martin september 2008";
	}
	void setupProject(){
		
	}
	
    /**
     * Every time the window is shown it is moved back to (50,50), including the hide-and-show done
     * by updateTablet.
     */
    public void setVisible(boolean b){
    if(b)setLocation(50,50);
    super.setVisible(b);
    }
	

	/**
	 * Grows the window by its insets and shifts every content-pane component by the left and top
	 * insets, and does so only once. With insets of left 4, right 4, top 23 and bottom 4, the
	 * 640x590 size becomes 648x617 and a button at (192,0) moves to (196,23).
	 */
	public void addNotify(){
		// Record the size of the window prior to calling parents addNotify.
		Dimension d = getSize();
		
		// The size is recorded before this call because the insets are only known once the peer
		// exists.
		super.addNotify();

		// Without this flag a second addNotify would add the insets again.
		if(fComponentsAdjusted)
			return;
		// Adjust components according to the insets
		Insets ins = getInsets();
		setSize(ins.left + ins.right + d.width, ins.top + ins.bottom + d.height);
		Component components[] = getContentPane().getComponents();
		for (int i = 0; i < components.length; i++){
			Point p = components[i].getLocation();
			p.translate(ins.left, ins.top);
			components[i].setLocation(p);
		}
		fComponentsAdjusted = true;
	}

	// Used for addNotify check.
	boolean fComponentsAdjusted = false;

	/**
	 * Sends the closing event of this window to Thrust_WindowClosing; events from any other source
	 * are ignored.
	 */
	static class SymWindow extends WindowAdapter{
		final TechnoDesignPilot pilot;
		SymWindow(TechnoDesignPilot pilot){
			this.pilot = pilot;
		}
		public void windowClosing(WindowEvent event){
			Object object = event.getSource();
			if (object == pilot)
				pilot.Thrust_WindowClosing(event);
		}
	}

	/**
	 * Closing only disposes the window; the row vectors and vTechno keep their contents.
	 */
	void Thrust_WindowClosing(WindowEvent event){
		dispose();
	}
	
	//{{DECLARE_CONTROLS
	javax.swing.JButton bInitialSettings = new javax.swing.JButton();
	javax.swing.JLabel JLabel10 = new javax.swing.JLabel();
	javax.swing.JButton bMakeDesign = new javax.swing.JButton();
	javax.swing.JButton bSuppress = new javax.swing.JButton();
	//}}

	class SymAction implements java.awt.event.ActionListener{
		/**
		 * Routes each button to its handler by comparing the event source.
		 */
		public void actionPerformed(java.awt.event.ActionEvent event){
			Object object = event.getSource();
			if (object == bInitialSettings)
				bInitialSettings_actionPerformed(event);
			else if (object == bMakeDesign)
				bMakeDesign_actionPerformed(event);
			else if (object == bSuppress)
				bSuppress_actionPerformed(event);
		}}

	/**
	 * Rebuilds the process and exchanger rows from the project and adds a design object for each
	 * through addTechnoVector. The class comes from the saved name-to-class lists, with the
	 * defaults of getProcessTD_type and getHxTD_type.
	 */
	public void init_(){
		isInitialized=true;
		proj=getProjet();
		setupProject();
		String[] listComp=proj.getEditorComponentList();
		composant=new String[listComp.length];
		nomComposant=new String[listComp.length];
	
		
        String[] args=new String[2];
        Vector vProp;
        //now read the process list of the current project file
       
        vTechnoProcess=new Vector();
        String amont="";
        String aval="";
        // A component's process properties give its upstream point at index 1 and its downstream
        // point at index 2. Only Compression and Expansion components become process rows.
        for(int i=0;i<listComp.length;i++){
             composant[i]=Util.extr_value(listComp[i],"type");
			 nomComposant[i]=Util.extr_value(listComp[i],"name");	
			 System.out.println(composant[i]+"\t"+nomComposant[i]);
			 args=new String[2];
			 args[0]="process";
			 args[1]=nomComposant[i];
			 // Any exception while reading a component's properties skips that component silently,
			 // because the row is only added inside the try.
			 try{
			 vProp=proj.getProperties(args);	
			 amont=(String)vProp.elementAt(1);
             aval=(String)vProp.elementAt(2);
             
             System.out.println(amont+"\t"+aval);
             if(composant[i].equals("Compression")||composant[i].equals("Expansion")){
            	 Object[] obj=new Object[4];
            	 obj[0]=composant[i];
            	 obj[1]=nomComposant[i];
            	 obj[2]=amont;
            	 obj[3]=aval;
            	 vTechnoProcess.addElement(obj);
             }
             
			 }catch(Exception e){}
               
			double P;     
		
			P=0.;

        }//for i
        System.out.println();
        
        
        // Each heat exchanger reports its hot and cold process names at indices 0 and 1. Each of
        // those processes is then queried for its own upstream and downstream points at indices 1
        // and 2.
        String[] listHX=proj.getHxList();
        vTechnoHx=new Vector();
		for(int i=0;i<listHX.length;i++){
			String hotFluid="";
			String coldFluid="";
			 args=new String[2];
			 args[0]="heatEx";
			 args[1]=listHX[i];
			 try{
			 //get hot and cold fluids of Hx
			 vProp=proj.getProperties(args);	
			 hotFluid=(String)vProp.elementAt(0);
             coldFluid=(String)vProp.elementAt(1);
             System.out.println(hotFluid+"\t"+coldFluid);
             //get amont/val of each hot fluid
        	 args[0]="process";
			 args[1]=hotFluid;
			 vProp=proj.getProperties(args);	
			 amont=(String)vProp.elementAt(1);
             aval=(String)vProp.elementAt(2);
			 //get amont/val of each cold fluid
        	 args[1]=coldFluid;
			 vProp=proj.getProperties(args);	
			 String amontFroid=(String)vProp.elementAt(1);
             String avalFroid=(String)vProp.elementAt(2);
             System.out.println(amontFroid+"\t"+avalFroid);
			 //create a techHx 
        	 Object[] obj=new Object[7];
        	 obj[0]=listHX[i];
        	 obj[1]=hotFluid;
        	 obj[2]=amont;
        	 obj[3]=aval;
        	 obj[4]=coldFluid;
        	 obj[5]=amontFroid;
        	 obj[6]=avalFroid;
        	 //add to vector
        	 vTechnoHx.addElement(obj);
        	 //and remove elements in vector vTechnoProcess, which include specific data relating to heat exchanges
        	 for(int k=0;k<vTechnoProcess.size();k++){
        		 Object[] ob=new Object[4];
        		 ob=(Object[])vTechnoProcess.elementAt(k);
        		 if(ob[0].equals("Exchange")&&ob[1].equals(hotFluid)){
        			 vTechnoProcess.removeElementAt(k);
        			 break;
        		 }
        	 }
        	 for(int k=0;k<vTechnoProcess.size();k++){
        		 Object[] ob=new Object[4];
        		 ob=(Object[])vTechnoProcess.elementAt(k);
        		 if(ob[0].equals("Exchange")&&ob[1].equals(coldFluid)){
        			 vTechnoProcess.removeElementAt(k);
        			 break;
        		 }
        	 }
			 }catch(Exception e){}
		}//for i
        
        PointThopt Amont,Aval,AmontFroid,AvalFroid;
		ExtTechnoDesign technoProcess;
		//create technproc'es, accordingly specific data for each process
		for(int i=0;i<vTechnoProcess.size();i++){
			// The design class is looked up by process name, so a component whose name has no
			// saved entry gets the default class.
			Object[] obj=new Object[4];
			 obj=(Object[])vTechnoProcess.elementAt(i);
			 String type=(String)obj[0];
			 Amont=new PointThopt(proj,(String)obj[2]);
			 Aval=new PointThopt(proj,(String)obj[3]);
			 technoProcess=null;
			 String typeTD="";
			 // typeTD is the value recorded back into vProcessTD_List below, so it must match the
			 // class actually built.
			 typeTD=getProcessTD_type((String)obj[1]);
			 boolean isIncluded=true;
			 // A Compression with no saved choice gets VolumCompr from getProcessTD_type and falls
			 // into the final else branch.
			 if(type.equals("Compression")){
				 if(typeTD.equals("TechnoTurboCompr"))
					 technoProcess=new TechnoTurboCompr(proj,(String)obj[1],Amont,Aval);
				 else if(typeTD.equals("TechnoGenericTurboCompr"))
					 technoProcess=new TechnoGenericTurboCompr(proj,(String)obj[1],Amont,Aval);
				 else if(typeTD.equals("MultiStageMappedTurboCompr"))
					 technoProcess=new MultiStageMappedTurboCompr(proj,(String)obj[1],Amont,Aval);
				 else
					 technoProcess=new VolumCompr(proj,(String)obj[1],Amont,Aval);
			 }
			 else if(type.equals("Expansion")){
				 if(typeTD.equals("TechnoNozzle"))
					 technoProcess=new TechnoNozzle(proj,(String)obj[1],Amont,Aval);
				 else if(typeTD.equals("MultiStageMappedTurbine"))
					 technoProcess=new MultiStageMappedTurbine(proj,(String)obj[1],Amont,Aval);
				 else{
					 // An Expansion whose saved class is neither a nozzle nor a multistage turbine
					 // becomes a TechnoTurb, and typeTD is overwritten to match. A new expander is
					 // therefore recorded as TechnoTurb rather than as the VolumCompr default.
					 technoProcess=new TechnoTurb(proj,(String)obj[1],Amont,Aval);
					 typeTD="TechnoTurb";
					 }
			 }
			 else if(type.equals("Exchange")){
				isIncluded=false;
			 }
			 
			 if(isIncluded)
				 addTechnoVector(technoProcess);
			 
			 // Records the class used by replacing the first entry with the same name, or by
			 // appending one. Repeated init_ runs therefore do not grow the list for names it
			 // already holds.
			 Object[] ob=new Object[2];
			 ob[0]=obj[1];
			 ob[1]=typeTD;
			 int k=-1;
			 for(int j=0;j<vProcessTD_List.size();j++){
				Object[] obje=new Object[2];
				obje=(Object[])vProcessTD_List.elementAt(j);
				if(obje[0].equals(obj[1])){
					k=j;
					break;
				}
			 }
			 
			 if(k==-1)
				 vProcessTD_List.addElement(ob);
			 else
				 vProcessTD_List.setElementAt(ob,k);
			 
		}//for i

		for(int i=0;i<vTechnoHx.size();i++){
			Object[] obj=new Object[7];
			obj=(Object[])vTechnoHx.elementAt(i);
			Amont=new PointThopt(proj,(String)obj[2]);
			Aval=new PointThopt(proj,(String)obj[3]);
			AmontFroid=new PointThopt(proj,(String)obj[5]);
			AvalFroid=new PointThopt(proj,(String)obj[6]);
			TechnoHx technoExch=null;
			// Exchanger classes are chosen the same way, with TechnoHx as the fallback for any
			// unknown class name.
			String typeTD=getHxTD_type((String)obj[0]);
			if(typeTD.equals("TechnoEvapoCondensor"))
				technoExch=new TechnoEvapoCondensor(proj,(String)obj[0],Amont,Aval,AmontFroid,AvalFroid);
			else if(typeTD.equals("TechnoEvaporator"))
				technoExch=new TechnoEvaporator(proj,(String)obj[0],Amont,Aval,AmontFroid,AvalFroid);
			else if(typeTD.equals("TechnoCondensor"))
				technoExch=new TechnoCondensor(proj,(String)obj[0],Amont,Aval,AmontFroid,AvalFroid);
			else
				 technoExch=new TechnoHx(proj,(String)obj[0],Amont,Aval,AmontFroid,AvalFroid);
			 
			// Every exchanger row gets a design object, with no kind check as there is for
			// processes.
			addTechnoVector(technoExch);
			 
			Object[] ob=new Object[2];
			ob[0]=obj[0];
			ob[1]=typeTD;
			int k=-1;
			for(int j=0;j<vHxTD_list.size();j++){
				Object[] obje=new Object[2];
				obje=(Object[])vHxTD_list.elementAt(j);
				if(obje[0].equals(obj[0])){
					k=j;
					break;
				}
			}
			if(k==-1)
				vHxTD_list.addElement(ob);
			else
				vHxTD_list.setElementAt(ob,k);
			 
		}//for i

		double x=0;
		
		// Passes the collected designs in vTechno to setupTechnoDesigns, then flattens both row
		// vectors and refreshes the table.
		setupTechnoDesigns(vTechno);
		setup_vTD_List();//list including both Hx and processes
		updateTablet();
		
		
	}
	/**
	 * Rebuilds vTD_List with process rows first and exchanger rows after; bSuppress relies on that
	 * order to map a vTD_List index back to its source vector. The class in slot 1 is looked up
	 * again by name, so it reflects the two class lists at call time.
	 */
	void setup_vTD_List(){
		vTD_List=new Vector();
		for(int i=0;i<vTechnoProcess.size();i++){
			Object[] obj=new Object[4];
			obj=(Object[])vTechnoProcess.elementAt(i);
			Object[] ob=new Object[9];
			ob[0]=obj[0];
			ob[1]=getProcessTD_type((String)obj[1]);
			ob[2]=obj[1];
			ob[3]=obj[2];
			ob[4]=obj[3];
			vTD_List.addElement(ob);
		}
		
		
		for(int i=0;i<vTechnoHx.size();i++){
			Object[] obj=new Object[7];
			obj=(Object[])vTechnoHx.elementAt(i);
			Object[] ob=new Object[9];
			ob[0]="HeatEx";
			ob[1]=getHxTD_type((String)obj[0]);		
			// Copies all seven exchanger fields into slots 2 to 8. The exchanger name lands in
			// slot 2, the hot process's points in slots 4 and 5, and the cold process's points in
			// slots 7 and 8.
			for(int k=0;k<7;k++)	
				ob[k+2]=obj[k];
			vTD_List.addElement(ob);
		}
				
	}
	/**
	 * Loads the project rows, then warns if the project flow unit (index 0 of the project
	 * properties) is anything other than kg/s. The load itself goes ahead either way.
	 */
	void bInitialSettings_actionPerformed(java.awt.event.ActionEvent event)	{	
		init_();
		
        //In some cases, flow rate units are wrong
        String[] args=new String[2];
        args[0]="project";
        args[1]="";
        Vector vProp;
        vProp=proj.getProperties(args);

        String flowUnit=(String)vProp.elementAt(0);
        if(!flowUnit.equals("kg/s")){
        String msg="Watch out! the flow rate unit should be\"kg/s\"."+
          "\nYou may have discrepancies between your units \n"+
          "and those used for heat exchanger design";
        JOptionPane.showMessageDialog(this,msg);
        }	
		
	}
	/**
	 * Returns the class of the first entry with this name. With no match it returns VolumCompr,
	 * which init_ keeps for compressions but replaces with TechnoTurb for expansions.
	 */
	String getProcessTD_type(String nomProcess){
		for(int i=0;i<vProcessTD_List.size();i++){
			Object[] obj=new Object[2];
			obj=(Object[])vProcessTD_List.elementAt(i);
			String nom=(String)obj[0];
			String nomTD=(String)obj[1];
			if(nomProcess.equals(nom)){
				return nomTD;
			}
		}
		return "VolumCompr";
	}
	/**
	 * Same first-match lookup for exchangers, with TechnoHx as the fallback.
	 */
	String getHxTD_type(String nomHx){
		for(int i=0;i<vHxTD_list.size();i++){
			Object[] obj=new Object[2];
			obj=(Object[])vHxTD_list.elementAt(i);
			String nom=(String)obj[0];
			String nomTD=(String)obj[1];
			if(nomHx.equals(nom)){
				return nomTD;
			}
		}
		return "TechnoHx";
	}
    /**
     * Appends saved name-to-class pairs to the two lists using the keys saveCompParameters writes.
     * The format is a count under nProc, then for each index i a name under nProc plus
     * Util.aff_i(i) and a class under nProc_ plus the same suffix, and likewise with nHx.
     */
    public void readCompParameters(String ligne_data) {
        String value="";
    	value=Util.extr_value(ligne_data,"nProc");//number of comp proc
    	int n=0;
		// When the nProc key is absent, n stays zero and no process pairs are read.
		if(!value.equals("")){
			n=Util.lit_i(value);//create info of different comp proc
		}
		for(int i=0;i<n;i++){
			String code="nProc"+Util.aff_i(i);
			String nom=Util.extr_value(ligne_data,code);
			code="nProc_"+Util.aff_i(i);
			String nomTD=Util.extr_value(ligne_data,code);
			Object[] obj=new Object[2];
			obj[0]=nom;
			obj[1]=nomTD;
			vProcessTD_List.addElement(obj);
		}
    	value=Util.extr_value(ligne_data,"nHx");//number of heat exchangers
		if(!value.equals("")){
			n=Util.lit_i(value);
		}
		for(int i=0;i<n;i++){
			String code="nHx"+Util.aff_i(i);
			String nom=Util.extr_value(ligne_data,code);
			code="nHx_"+Util.aff_i(i);
			String nomTD=Util.extr_value(ligne_data,code);
			Object[] obj=new Object[2];
			obj[0]=nom;
			obj[1]=nomTD;
			vHxTD_list.addElement(obj);
		}
		
    }
  
    /*----------------------------------------------------------------------*/
    public String saveCompParameters() {
    	//sauvegarder ici les techno design series selectionnees
    	String h="";
    	// Writes each list as its size followed by a name entry and a class entry per index. For
    	// two processes the process part is five entries, followed by the nHx count.
    	h+="nProc"+"="+Util.aff_i(vProcessTD_List.size())+tab;
    	for(int i=0;i<vProcessTD_List.size();i++){
    		Object[] obj=new Object[2];
    		obj=(Object[])vProcessTD_List.elementAt(i);
    		String nom=(String)obj[0];
    		String nomTD=(String)obj[1];
    		h+="nProc"+Util.aff_i(i)+"="+nom+tab;
    		h+="nProc_"+Util.aff_i(i)+"="+nomTD+tab;
    	}
    	h+="nHx"+"="+Util.aff_i(vHxTD_list.size())+tab;
    	for(int i=0;i<vHxTD_list.size();i++){
    		Object[] obj=new Object[2];
    		obj=(Object[])vHxTD_list.elementAt(i);
    		String nom=(String)obj[0];
    		String nomTD=(String)obj[1];
    		h+="nHx"+Util.aff_i(i)+"="+nom+tab;
    		h+="nHx_"+Util.aff_i(i)+"="+nomTD+tab;
    	}
		
		return h;
    }
	/**
	 * A press with two or more clicks on the table lets the user replace the design class of the
	 * selected row. The row is matched in vTD_List by name and current class, and nothing happens
	 * when no entry matches.
	 */
	void Projet_mousePressed(java.awt.event.MouseEvent event){
		Object object = event.getSource();
		int nb_click=event.getClickCount();
		if (nb_click >= 2)
		if (object ==  tableViewt){
			//un double clic sur une ligne permet de changer
			//le TechnoDesign du composant correspondant
			
			int line=tableViewt.getSelectedRow();
			String nomComp=(String)data_t[line][0];
			String nomTD=(String)data_t[line][2];
			String typeComp=(String)data_t[line][1];
			int nPoints=vTD_List.size();  
			int l=-1;
			String tdType="";
            Object[] obj=new Object[9];
            // After the loop, obj and tdType hold the matched entry, which supplies the point
            // names and tells whether the row is a HeatEx.
            for(int k=0;k<nPoints;k++){
            	obj=(Object[])vTD_List.elementAt(k);
            	String nom=(String)obj[2];
            	String td=(String)obj[1];
            	tdType=(String)obj[0];
            	if(nom.equals(nomComp)&&td.equals(nomTD)){
            		l=k;
            		break;
            	}
            }

            if(l!=-1){
            	boolean resp=Util.Confirm(this,"Change the TechnoDesign","Cancel",
            			"Watch out!","Do you want to change the TechnoDesign of this component?");
            	// The choice list is shown only after confirmation. A null choice skips building a
            	// new object, but the list and table below are still rebuilt.
            	if(resp){
            		String[] listTD;
            		if(tdType.equals("HeatEx"))
            			listTD=this.technoHxes;
            		else
            			listTD=this.technoProcesses;
					String newTd=JCombo.DemandeCombo(this,"Choose the TechnoDesign"
							,listTD);
					if(newTd!=null){
						
						if(tdType.equals("HeatEx")){
							PointThopt Amont,Aval,AmontFroid,AvalFroid;
							
							 // Exchanger entries carry the hot process's points in slots 4 and 5
							 // and the cold process's points in slots 7 and 8.
							 Amont=new PointThopt(proj,(String)obj[4]);
							 Aval=new PointThopt(proj,(String)obj[5]);
							 AmontFroid=new PointThopt(proj,(String)obj[7]);
							 AvalFroid=new PointThopt(proj,(String)obj[8]);
							 
								TechnoHx technoExch=null;
								if(newTd.equals("TechnoEvapoCondensor"))
									technoExch=new TechnoEvapoCondensor(proj,nomComp,Amont,Aval,AmontFroid,AvalFroid);
								else if(newTd.equals("TechnoEvaporator"))
									technoExch=new TechnoEvaporator(proj,nomComp,Amont,Aval,AmontFroid,AvalFroid);
								else if(newTd.equals("TechnoCondensor"))
									technoExch=new TechnoCondensor(proj,nomComp,Amont,Aval,AmontFroid,AvalFroid);
								else
									 technoExch=new TechnoHx(proj,nomComp,Amont,Aval,AmontFroid,AvalFroid);
							 
								// The class-list entry is replaced only if one already exists for
								// this exchanger name; otherwise no entry is added.
								updateTechnoVector(technoExch);
								
								 Object[] ob=new Object[2];
								 ob[0]=obj[2];
								 ob[1]=newTd;
								 int k=-1;
								 for(int j=0;j<vHxTD_list.size();j++){
									Object[] obje=new Object[2];
									obje=(Object[])vHxTD_list.elementAt(j);
									if(obje[0].equals(obj[2])){
										k=j;
										break;
									}
								}
								
								if(k!=-1)
									vHxTD_list.setElementAt(ob,k);
								
							}
							
					
						
						else{
							// Process entries hold their upstream and downstream point names in
							// slots 3 and 4.
							String type=(String)obj[0];
							String amont=(String)obj[3];
							String aval=(String)obj[4];
							PointThopt Amont=new PointThopt(proj,amont);
							PointThopt Aval=new PointThopt(proj,aval);
						    ExtTechnoDesign technoProcess=null;
							if(type.equals("Compression")){
								if(newTd.equals("TechnoTurboCompr"))
									technoProcess=new TechnoTurboCompr(proj,nomComp,Amont,Aval);
								else if(newTd.equals("TechnoGenericTurboCompr"))
									technoProcess=new TechnoGenericTurboCompr(proj,nomComp,Amont,Aval);
								else if(newTd.equals("MultiStageMappedTurboCompr"))
									technoProcess=new MultiStageMappedTurboCompr(proj,nomComp,Amont,Aval);
								else
									technoProcess=new VolumCompr(proj,nomComp,Amont,Aval);
							}
							else if(type.equals("Expansion")){
								if(newTd.equals("TechnoNozzle"))
									technoProcess=new TechnoNozzle(proj,nomComp,Amont,Aval);
								else if(newTd.equals("MultiStageMappedTurbine"))
									technoProcess=new MultiStageMappedTurbine(proj,nomComp,Amont,Aval);
								else
									technoProcess=new TechnoTurb(proj,nomComp,Amont,Aval);
							}
							else if(type.equals("Exchange")){
								technoProcess=new TechnoExch(proj,nomComp,Amont,Aval);
							}
							updateTechnoVector(technoProcess);
				
							Object[] ob=new Object[2];
							 ob[0]=obj[2];
							 // The recorded class is the name the new object reports through
							 // getClassName, not newTd. A pick such as TechnoNozzle on a
							 // Compression row is therefore stored as the class actually created.
							 ob[1]=technoProcess.getClassName();
							 int k=-1;
							 for(int j=0;j<vProcessTD_List.size();j++){
								Object[] obje=new Object[2];
								obje=(Object[])vProcessTD_List.elementAt(j);
								if(obje[0].equals(obj[2])){
									k=j;
									break;
								}
							}
							
							if(k!=-1)
								vProcessTD_List.setElementAt(ob,k);
							}
						}
	            		
            		
            	
					
					// Rebuilds vTD_List from the updated lists so the table shows the new class,
					// then passes the designs to setupTechnoDesigns again.
					setup_vTD_List();	
					updateTablet();
					setupTechnoDesigns(vTechno);		
            	}
            	
            }
		}
}
    
	/**
	 * Copies name, kind and class from each vTD_List entry into a fresh data_t, then hides and
	 * reshows the window so it repaints at its fixed position.
	 */
	public void updateTablet(){
		int nPoints=vTD_List.size();
		data_t=new Object[nPoints][3];
		for(int k=0;k<nPoints;k++){
			// A slot that is not a String leaves that cell null instead of stopping the refresh.
			try{
				Object[] obj=new Object[9];
				obj=(Object[])vTD_List.elementAt(k);
				data_t[k][0]=(String)obj[2];
				data_t[k][1]=(String)obj[0];
				data_t[k][2]=(String)obj[1];
				}catch(java.lang.ClassCastException e){}
		}
		
		tableViewt.revalidate(); 
		setVisible(false);
		show();
		
	}
	/**
	 * Creates a read-only model backed by nom_t and data_t in which edits are ignored. Each
	 * column's class is taken from the value in row 0.
	 */
	private void setTable_t(){
		nom_t=new Object[3];
		nom_t[0]="name";
		nom_t[1]="type";
		nom_t[2]="TechnoDesign";
		dataModelt=new AbstractTableModel(){
			public int getColumnCount(){return nom_t.length;}
			public int getRowCount(){return data_t.length;}
			public String getColumnName(int col){return (String)nom_t[col];}
			public Object getValueAt(int row, int col){return data_t[row][col];}
			public Class getColumnClass(int col){ return getValueAt(0, col).getClass();}
			public boolean isCellEditable(int row, int col){return false;}
			public void setValueAt(Object aValue,int row,int col){
				
			}
		};
		tableViewt=new JTable(dataModelt);
		JTMt=this.tableViewt.getTableHeader();
		scrollpanet=new JScrollPane(tableViewt);
		scrollpanet.setPreferredSize(new Dimension(400,150));

	}
	

	
	
	/**
	 * Forwards every press to Projet_mousePressed, which checks the click count and the source
	 * itself.
	 */
	static class SymMouse extends java.awt.event.MouseAdapter{
		final TechnoDesignPilot pilot;
		SymMouse(TechnoDesignPilot pilot){
			this.pilot = pilot;
		}
		public void mousePressed(java.awt.event.MouseEvent event) {
			event.getSource();
				pilot.Projet_mousePressed(event);

		}
	};

	/**
	 * Finds the vTechno row whose slot 0 holds this component name and whose slot 2 holds this
	 * class name. It returns slot 1 of that row, or null when no row matches.
	 */
	ExtTechnoDesign getTechnoDesign(String nomComp,String nomTD){
		ExtTechnoDesign etd=null;
		for(int i=0;i<vTechno.size();i++){
			Object[] ob=new Object[5];
			ob=(Object[])vTechno.elementAt(i);
			if(ob[0].equals(nomComp)&&ob[2].equals(nomTD)){
				etd=(ExtTechnoDesign)ob[1];
				break;
			}
		}
		return etd;
		
	}
	/**
	 * Runs makeDesign on the design object of every selected row, after calling getProperties on
	 * that object's points.
	 */
	void bMakeDesign_actionPerformed(java.awt.event.ActionEvent event)	{
		int[] lines=tableViewt.getSelectedRows();
		for(int i=0;i<lines.length;i++){
			String nomComp=(String)data_t[lines[i]][0];
			String nomTD=(String)data_t[lines[i]][2];
			String typeComp=(String)data_t[lines[i]][1];
			int nPoints=vTD_List.size();  
			int l=-1;
            Object[] obj=new Object[9];
            String tdType="";
            for(int k=0;k<nPoints;k++){
            	obj=(Object[])vTD_List.elementAt(k);
            	String nom=(String)obj[2];
            	String td=(String)obj[1];
            	tdType=(String)obj[0];
            	if(nom.equals(nomComp)&&td.equals(nomTD)){
            		l=k;
            		break;
            	}
            }

            if(l!=-1){
            if(tdType.equals("HeatEx")){
            	// For exchangers, the four points held by techc and techf are refreshed and UA is
            	// read from index 15 of the project's heatEx properties before makeDesign runs.
            	TechnoHx technoDesign=(TechnoHx)getTechnoDesign(nomComp,nomTD);
           	 	technoDesign.techc.amont.getProperties();
           	 	technoDesign.techc.aval.getProperties();
           	 	technoDesign.techf.amont.getProperties();
           	 	technoDesign.techf.aval.getProperties();
           	 	String[] args=new String[2];
       		 	args[0]="heatEx";
       		 	args[1]=nomComp;
				Vector vProp=proj.getProperties(args);	
				Double f=(Double)vProp.elementAt(15);
				UAech=f.doubleValue();
				technoDesign.UA=UAech;
				technoDesign.makeDesign();
            }
            else{
            	ExtTechnoDesign technoDesign=getTechnoDesign(nomComp,nomTD);
            	technoDesign.aval.getProperties();
    			technoDesign.amont.getProperties();
    			technoDesign.makeDesign();
            }
            
            }
            
            
		}//for point
			
	}	
	/**
	 * Removes exactly one selected row from vTD_List, its source vector and vTechno, then
	 * refreshes the table and the designs. Any other selection size only shows a message.
	 */
	void bSuppress_actionPerformed(java.awt.event.ActionEvent event) {
		int[] lines=tableViewt.getSelectedRows();
		if(lines.length==1){
		for(int i=0;i<lines.length;i++){
			String nomComp=(String)data_t[lines[i]][0];
			String nomTD=(String)data_t[lines[i]][2];
			String typeComp=(String)data_t[lines[i]][1];
			int nPoints=vTD_List.size();  
			int l=-1;
            Object[] obj=new Object[9];
            String tdType="";
            for(int k=0;k<nPoints;k++){
            	obj=(Object[])vTD_List.elementAt(k);
            	String nom=(String)obj[2];
            	String td=(String)obj[1];
            	tdType=(String)obj[0];
            	if(nom.equals(nomComp)&&td.equals(nomTD)){
            		l=k;
            		vTD_List.removeElementAt(k);
            		// its source row goes too, or setup_vTD_List (vTechnoProcess then vTechnoHx) brings it back
            		if(k<vTechnoProcess.size()) vTechnoProcess.removeElementAt(k);
            		else vTechnoHx.removeElementAt(k-vTechnoProcess.size());
            		break;
            	}
            }

            // The row's entry in vProcessTD_List or vHxTD_list is kept, so saveCompParameters
            // still writes it.
            if(l!=-1){
            	//remove corresponding technoDesign from vTechno
                for(int k=0;k<vTechno.size();k++){
        			Object[] ob=new Object[5];
        			ob=(Object[])vTechno.elementAt(k);
        			if(ob[0].equals(nomComp)&&ob[2].equals(nomTD)){
        				vTechno.removeElementAt(k);
        				break;
        			}
        		}
            }
			
		}//for lines
		
		updateTablet();
		((AbstractTableModel)dataModelt).fireTableDataChanged();
		setupTechnoDesigns(vTechno);
		}//if
		else{
			String msg="Select a single line";
            JOptionPane.showMessageDialog(this,msg);
		}
	}

}
