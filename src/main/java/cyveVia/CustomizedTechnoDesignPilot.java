/*
 * Builds and manages the technological designs of a project's components in a Swing pilot window.
 * init_ reads the project's processes and heat exchangers and creates one design object per
 * Compression, Expansion or Exchange process and one per heat exchanger, first dropping Exchange
 * processes that are the hot or cold side of an exchanger. It records the chosen class name per
 * component in vProcessTD_List and vHxTD_list. setupTechnoDesigns then copies saved parameter
 * lines onto the matching design objects and binds them to the project. Double-clicking a table
 * row lets the user swap a component's design class, after which the lists, table and settings are
 * rebuilt.
 */
package cyveVia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.table.TableModel;

/** Generic pilot for technological design, with an additional customized button
 * and CustomizedTechnoHx as default TechnoDesign for heat exchangers.
 */


public class CustomizedTechnoDesignPilot extends TechnoDesignPilot
{

  /**
   * Choices offered when the user changes the design of a row whose type is HeatEx; in
   * Projet_mousePressed any name not matched explicitly, including "TechnoHx", is built as a plain
   * TechnoHx.
   */
  String[] technoHxes = {"CustomizedTechnoHx","TechnoHx",
                               "TechnoEvapoCondensor",
			    "TechnoEvaporator",
			    "TechnoCondensor"};

  private Object[] nom_t;
  private TableModel dataModelt ;
  
     JButton bCustomized = new JButton();
	
  /**
   * Sets the title and type, then places the extra button at fixed absolute coordinates and wires
   * it to the same dispatcher as the inherited buttons.
   */
  public CustomizedTechnoDesignPilot()
    {
      // construction 
      // setTitle() specifies the String displayed as the title of this Pilot.

      setTitle("Customized generic pilot for technological design");
      type="Customized techno design pilot";
      
      bCustomized .setText("Customized button");
      bCustomized .setActionCommand("Customized button");
      getContentPane().add(bCustomized );
      bCustomized .setBounds(132,410,252,37);

      // An instance of this class's own SymAction is used so that bCustomized is recognised as
      // well as the inherited buttons.
      SymAction lSymAction = new CustomizedTechnoDesignPilot.SymAction();
       bCustomized .addActionListener(lSymAction);
    }

  //****************************************************************
  public String getClassDescription() 
    { 
      return    "Customized generic pilot for technological design\n\n" +
	"\n\nauthor : J. Doe february 2010";  
    }

  /**
   * Dispatches by comparing the event source by identity with each button field; a source matching
   * none of them does nothing.
   */
  class SymAction implements ActionListener
      {
	  public void actionPerformed(ActionEvent event)
	    {
		Object object = event.getSource();
		if (object == bInitialSettings) bInitialSettings_actionPerformed(event);
		else if (object == bMakeDesign) 
		  {
		      bMakeDesign_actionPerformed(event);
		  }
		else if (object == bSuppress)  bSuppress_actionPerformed(event);
		else if (object == bCustomized ) 
		     bCustomized_actionPerformed(event);
	            }
      }
  
	
  /**
   * Opens a separate small frame holding one label; DISPOSE_ON_CLOSE means closing it releases
   * only that frame, not the pilot.
   */
  void bCustomized_actionPerformed(ActionEvent event)


    {
	JFrame frame = new JFrame();
	frame.setTitle("Customized frame");
	frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
	frame.show();
	frame.setBounds(0,0,300,200);
	JLabel label = new JLabel();
	label.setText("Customized text");
	label.setBounds(10,10,200,20);
	frame.getContentPane().add(label);
	
    }


  

    //***********************************************************
    /** overloading init_, to define the components and the associated TechnoDesigns
     */

    public void init_()
    {
	// The project must be fetched here, before any of the list-building below reads proj.
	isInitialized = true;
	proj = getProjet();

 	setupProject();

	/* loading components and associated TechnoProcess */
 
	String[] listComp = proj.getEditorComponentList();
	// composant and nomComposant are parallel arrays with the same index as listComp.
	composant = new String[listComp.length] ;
	nomComposant = new String[listComp.length] ;
	String[] args = new String[2];
	
	vTechnoProcess = new Vector();
	String amont = ""; 
	String aval = "";
	double debit;
	
	//*         getting process components	 ***********************
	for (int i = 0; i < listComp.length; i++ )
	  {
	 
	      // Each list entry is a text from which the type and the name are extracted by key.
	      composant[i] = Util.extr_value( listComp[i],"type");
	      nomComposant[i] = Util.extr_value(listComp[i],"name");
	      System.out.println(composant[i]  + "\t" + nomComposant[i]);

	      args = new String[2];
		args[0] = "process";
	     	args[1] = nomComposant[i];
	       
	  	// The "process" properties give upstream and downstream point names at elements 1 and 2;
	  	// if any call or cast here throws, the component is skipped and the loop goes on.
	  	try{
		    Vector vProp = proj.getProperties(args);
		    amont = (String) vProp.elementAt( 1 );
		    aval = (String) vProp.elementAt( 2 );
		    System.out.println(amont + "\t" +  aval);
		    // Only these three types get a design; each stored row is {type, name, upstream point,
		    // downstream point}.
		    if(composant[i].equals("Compression")
		       || composant[i].equals("Expansion")
		       || composant[i].equals("Exchange"))
		      {
		        Object[] obj = new Object[4];
			obj[0] = composant[i];
			obj[1] = nomComposant[i];
			obj[2] = amont;
	    	        obj[3] = aval;
		        vTechnoProcess.addElement(obj);

		     
		      }
		    	}
		catch(Exception e){ }
		debit = 0;
	  }  /******************** end processes ********************************/
	System.out.println();
	
		// getting heat exchangers
	String[] listHX = proj.getHxList() ;
	// Each row added below holds {exchanger name, hot process, hot upstream, hot downstream, cold
	// process, cold upstream, cold downstream}.
	vTechnoHx = new Vector();
	for (int i = 0; i < listHX.length; i++ )
	  {
	        String hotFluid ="";
	        String coldFluid ="";
	        args = new String[2];
		args[0] = "heatEx";
	     	args[1] = listHX[i];
	       
	        // The "heatEx" properties give the hot and cold process names at elements 0 and 1;
	        // each is then looked up again as a "process", reusing args, to get its two points.
	        try{
		    Vector vProp = proj.getProperties(args);
		    hotFluid = (String) vProp.elementAt( 0 );
		    coldFluid = (String) vProp.elementAt( 1 );
		    
	            System.out.println(hotFluid + "\t" +  coldFluid);
		    
		    args[0] ="process";
		    args[1] = hotFluid;
		    vProp = proj.getProperties(args);
		    amont = (String) vProp.elementAt( 1 );
		    aval = (String) vProp.elementAt( 2 );
		    
		    System.out.println(amont + "\t" +  aval);
		    args[1] = coldFluid;
		    vProp = proj.getProperties(args);
		    String amontFroid = (String) vProp.elementAt( 1 );
		    String avalFroid = (String) vProp.elementAt( 2 );
		    System.out.println(amontFroid + "\t" +  avalFroid);

		    Object[] obj = new Object[7];
		    obj[0] = listHX[i];
		    obj[1] = hotFluid;
		    obj[2] = amont;
	    	    obj[3] = aval;
		    obj[4] = coldFluid;
		    obj[5] = amontFroid;
		    obj[6] = avalFroid;
		    vTechnoHx.addElement(obj);

	// removes Exchanges in processes

		    Object[] ob = new Object[4];
		    // Removes the first Exchange row named like the hot process, then separately the one
		    // named like the cold process, so those sides are designed only through the exchanger;
		    // break leaves the loop right after removal, so no index shifts matter.
		    for(int k=0;k<vTechnoProcess.size();k++)
		      {
			    ob = (Object[])vTechnoProcess.elementAt(k);
			    if( ob[0].equals("Exchange")
				&&  ob[1].equals(hotFluid) )
			      {
				  vTechnoProcess.removeElementAt(k);
				  break;
			      }
		    }
		    for(int k=0;k<vTechnoProcess.size();k++)
		      {
			  ob = (Object[])vTechnoProcess.elementAt(k);
		          if( ob[0].equals("Exchange") && ob[1].equals(coldFluid) )
			      {
				  vTechnoProcess.removeElementAt(k);
				  break;
			      }
		    }
	    }//end try
	    catch(Exception e){ }
      
	}


	// Second pass: turns each remaining process row into a design object.
	Object[] obj = new Object[4];
	String type ="";
	for(int i=0;i<vTechnoProcess.size();i++)
	 {
	   obj = (Object[])vTechnoProcess.elementAt(i);
	   type =(String)obj[0];

	   PointThopt Amont = new PointThopt(proj,(String)obj[2]);
	   PointThopt Aval = new PointThopt(proj,(String)obj[3]);
	   
	   ExtTechnoDesign technoProcess = null;
	   String typeTD ="";	
	   
	   // The class name recorded for this component picks the constructor; a Compression with an
	   // unrecognised name falls back to VolumCompr and an Expansion to TechnoTurb, e.g. a
	   // Compression recorded as "TechnoNozzle" becomes a VolumCompr.
	   typeTD = getProcessTD_type((String)obj[1]);

	   if( type.equals("Compression") )
	     {
		 if(typeTD.equals("TechnoTurboCompr"))
		     technoProcess = new TechnoTurboCompr(proj,(String)obj[1],Amont,Aval);
		 else if(typeTD.equals("TechnoGenericTurboCompr"))
		     technoProcess = new TechnoGenericTurboCompr(proj,(String)obj[1],Amont,Aval);
		 else if(typeTD.equals("MultiStageMappedTurboCompr"))
		     technoProcess = new MultiStageMappedTurboCompr(proj,(String)obj[1],Amont,Aval);
		 else
		     technoProcess = new VolumCompr(proj,(String)obj[1],Amont,Aval);
		
	    }
	   else if( type.equals("Expansion") )
	      {
		  if(typeTD.equals("TechnoNozzle"))
		      technoProcess = new TechnoNozzle(proj,(String)obj[1],Amont,Aval);
		  else if(typeTD.equals("MultiStageMappedTurbine"))
		      technoProcess = new MultiStageMappedTurbine(proj,(String)obj[1],Amont,Aval);
		  else
		  {
		    technoProcess = new TechnoTurb(proj,(String)obj[1],Amont,Aval);	
		    typeTD ="TechnoTurb";
		    }
	    }
	      else if( type.equals("Exchange") )
		{
		    technoProcess = new TechnoExch(proj,(String)obj[1],Amont,Aval);
		    typeTD = "TechnoExch";
	   	 }	      
		addTechnoVector(technoProcess);
		
	    		
		// Upserts the pair {component name, design class name}: replaced in place if the name is
		// already listed, appended otherwise, so each name appears once.
		Object[] ob = new Object[2];
	    	ob[0] = obj[1];
	    	ob[1] = typeTD;

    		// search if present
	
		int k = -1;
		for(int j=0;j<vProcessTD_List.size();j++)
		  {
		      Object[] obje = new Object[2];
		      obje = (Object[])vProcessTD_List.elementAt(j);
		     
		      if(obje[0].equals(obj[1]))
			{
			    k = j;
			    break;
			 }
		 }
	
		if(k == -1)
		     vProcessTD_List.addElement(ob);
		else
		    vProcessTD_List.setElementAt(ob,k);
		
	    }/* end loop on processes */
    	
	// Same pattern for exchangers, with four points: hot upstream and downstream, cold upstream
	// and downstream.
	for(int i=0;i<vTechnoHx.size();i++)
	    {
		obj = new Object[7];
		obj = (Object[])vTechnoHx.elementAt(i);
		
		PointThopt Amont = new PointThopt(proj,(String)obj[2]);
		PointThopt Aval = new PointThopt(proj,(String)obj[3]);		
		PointThopt AmontFroid = new PointThopt(proj,(String)obj[5]);
		PointThopt AvalFroid = new PointThopt(proj,(String)obj[6]);
		TechnoHx technoExch = null;
		
		// An exchanger is built as the class recorded in vHxTD_list, CustomizedTechnoHx by default.
		String typeTD = getHxTD_type((String)obj[0]);
		
		// "TechnoHx" needs its own test because the final else builds CustomizedTechnoHx.
		if(typeTD.equals("TechnoEvapoCondensor"))
		    technoExch = new TechnoEvapoCondensor(proj,(String)obj[0],Amont,Aval,AmontFroid,AvalFroid);
		else if(typeTD.equals("TechnoEvaporator"))
		    technoExch = new TechnoEvaporator(proj,(String)obj[0],Amont,Aval,AmontFroid,AvalFroid);
		else if(typeTD.equals("TechnoCondensor"))
		    technoExch = new TechnoCondensor(proj,(String)obj[0],Amont,Aval,AmontFroid,AvalFroid);
		else if(typeTD.equals("TechnoHx"))
		    technoExch = new TechnoHx(proj,(String)obj[0],Amont,Aval,AmontFroid,AvalFroid);
		else
		technoExch =  new CustomizedTechnoHx(proj,(String)obj[0],
						    Amont,Aval,
						    AmontFroid,AvalFroid);
	
		addTechnoVector(technoExch);

		// Same upsert as for processes, keyed on the exchanger name in vHxTD_list.
		Object[] ob = new Object[2];
	    	ob[0] = obj[0];
	    	ob[1] = typeTD;

    		// search if present
	
		int k = -1;
		for(int j=0;j<vHxTD_list.size();j++)
		  {
		      Object[] obje = new Object[2];
		      obje = (Object[])vHxTD_list.elementAt(j);
		     
		      if(obje[0].equals(obj[0]))
			{
			    k = j;
			    break;
			 }
		 }
		
		if(k == -1)
		     vHxTD_list.addElement(ob);
		else
		    vHxTD_list.setElementAt(ob,k);
		
		
	    }
	

	// --------- end loop on HEX 
    
    double x=0.0;
	
    // Runs only after every design object has been created and registered, so that saved settings
    // can find their targets; vTD_List and the table are rebuilt afterwards.
    setupTechnoDesigns(vTechno);
    // in order to update vTd_list attribute
	
    setup_vTD_List();
    updateTablet();
    }

    //***********************************************************
    String getHxTD_type(String nomHx)
    {
	// This is a linear search by name. An unknown exchanger falls back to "CustomizedTechnoHx".
	for(int i=0;i<vHxTD_list.size();i++)
	    {
		// Rows are {exchanger name, class name}; the first row whose name matches wins.
		Object[] obj = new Object[2];
		obj = (Object[])vHxTD_list.elementAt(i);
		String nom = (String)obj[0];
		String nomTD = (String)obj[1];
		if (nomHx.equals(nom))
		    {
		    return nomTD;
		 	}
	    }
	// For example, an exchanger "HX1" with no row yet is built as a CustomizedTechnoHx by init_.
	return "CustomizedTechnoHx";
    }
    
    //************************************************************
    /** overloading method from TechnoDesignPilot */
    
    void setupTechnoDesigns(Vector vTechnoDesign)
    {
	Vector vSettings = new Vector();
	// With no stored text, the output of saveTechno is used instead; if that is empty too, the
	// no-argument setupTechnoDesigns handles the setup.
	if (technoDesignData.equals("")) technoDesignData = saveTechno();
	if ( ! technoDesignData.equals("") )
	   {
	    // The text holds one entry per line; fields inside a line are read by key with
	    // Util.extr_value, which yields null for an absent key.
	    StringTokenizer st = new StringTokenizer(technoDesignData,"\n");
            while (st.hasMoreTokens())
	       {
		String ligne = st.nextToken();
		String type =Util.extr_value(ligne,"compType");
		if (type == null) continue; // the hot and cold lines of an exchanger that is not a CustomizedTechnoHx
 	 	String comp =Util.extr_value(ligne,"component");
		String value = "";
		// For a HeatEx that matches a CustomizedTechnoHx, the two following lines (hot side, then
		// cold side) are consumed here with nextToken, so the outer loop does not see them.
		if (type.equals("HeatEx"))
		   {
		       value =Util.extr_value(ligne,"ADesign_value");
		       for(int j= 0;j<vTechnoDesign.size();j++)
		           {
			       Object[] obj1 = new Object[5];
		               // A vTechno row holds the component name at 0, the design object at 1 and
		               // its compType at 4.
		               obj1 = (Object[])vTechno.elementAt(j);
			     
			       try {
		               CustomizedTechnoHx etd = (CustomizedTechnoHx)obj1[1];
			       String etdType = (String)obj1[4];
			       String etdComp = (String)obj1[0];
			       if (comp.equals(etdComp) && type.equals(etdType))
		     	          {
				   // Each field is set only when its key is present in the line; value is reused
				   // for the eLambda and Customized_value keys.
				   if(value != null) etd.ADesign_value.setText(value);

				   value = Util.extr_value(ligne,"eLambda");
				   if(value != null) etd.eLambda_value.setText(value);

				   value = Util.extr_value(ligne,"Customized_value");
				   if(value != null) etd.Customized_value.setText(value);
	    	                   
				   // hot side
				   ligne = st.nextToken();
				   etd.techc.readCompParameters(ligne);

				   // cold side
				   ligne = st.nextToken();
				   etd.techf.readCompParameters(ligne);

				   Object[] obj = new Object[3];
				   obj[0] = comp;
				   obj[1] = type;
				   obj[2] = etd;
				    
				   vSettings.addElement(obj);
				   // Only the first matching design receives the settings.
				   break;
				}
			    } catch (ClassCastException e) {;}
		     	}


		    }
		else
		    if(type.equals("ThermoCoupler"))
		    {
			// A ThermoCoupler line is followed by a single line for its tech part, consumed below.
			value =Util.extr_value(ligne,"ADesign_value");
			for(int j= 0;j<vTechnoDesign.size();j++)
			    {
			       Object[] obj1 = new Object[5];  
				obj1 = (Object[])vTechno.elementAt(j);
			
				try {
			       		 TechnoTC etd = (TechnoTC)obj1[1];
					 String etdType = (String)obj1[4];
					 String etdComp = (String)obj1[0];
					 if (comp.equals(etdComp) && type.equals(etdType))
			  	  	  {
					     if(value != null) etd.ADesign_value.setText(value);
					     value = Util.extr_value(ligne,"eLambda");
				             if(value != null) etd.eLambda_value.setText(value);
					     

					     ligne = st.nextToken();
					     etd.tech.readCompParameters(ligne);

					     Object[] obj = new Object[3];
					     obj[0] = comp;
					     obj[1] = type;
					     obj[2] = etd;
			         		     
					     vSettings.addElement(obj);
					     break;
					 }
				} catch (ClassCastException e) {;}
				
			}
		    }
		else
  		    for(int j= 0;j<vTechnoDesign.size();j++)
			{
			    // Any other compType: the whole line goes to readCompParameters of the first
			    // design whose name and type match.
			    Object[] obj1 = new Object[5];
      			    obj1 = (Object[])vTechno.elementAt(j);
	      	   	    ExtTechnoDesign etd = (ExtTechnoDesign)obj1[1];
		   	    String etdType = (String)obj1[4];
			    String etdComp = (String)obj1[0];
			    if (comp.equals(etdComp) && type.equals(etdType))
		     		{
			    		etd.readCompParameters(ligne);

					Object[] obj = new Object[3];
			    		obj[0] = comp;
			    		obj[1] = type;
			    		obj[2] = etd;
				    		    
				    	vSettings.addElement(obj);
					break;
			        }
		     	}
		}//while
	    }
	else setupTechnoDesigns();
    	// Each settings row is {component, type, design object}; only designs that matched a saved
    	// line are included.
    	proj.bindTechnoDesigns(vSettings);
    }

    //***************** Selection of TechnoProcess **************
  void Projet_mousePressed(MouseEvent event)
      {
     
    // Only a double-click (count of two or more) on tableViewt is handled.
    Object object = event.getSource();
    int nb_click = event.getClickCount();
 
    if ( nb_click >= 2 && object == tableViewt)
      {
	 
	 int line = tableViewt.getSelectedRow();
	 // Table columns used: 0 component name, 1 component type, 2 design class name.
	 String nomComp = (String)data_t[line][0];
	 String nomTD  = (String)data_t[line][2];
	 String typeComp  = (String)data_t[line][1];
	
	 int nPoints = vTD_List.size();
	 int l =-1;
	 String tdType = "";
	 Object[] obj = new Object[9];
	 // A vTD_List row has the type at 0, the design name at 1 and the component name at 2;
	 // exchanger rows carry their four points at 4, 5, 7 and 8, process rows their two at 3 and 4.
	 for(int k=0;k<nPoints;k++)
	     {
		 obj = (Object[])vTD_List.elementAt(k);
		 String nom = (String)obj[2];
		 String td =  (String)obj[1];
		 tdType = (String)obj[0];
		 
		 if( nom.equals(nomComp) && td.equals(nomTD))
		     {
			 l = k;
			 break;
		     }
		 
	     }
	 
	 
	 // If no row matches both the name and the design, nothing happens.
	 if(l != -1)
	 {
	     boolean resp =Util.Confirm(this,"Change the TechnoDesign"
				    	   ,"Cancel", "Watch out!", 
					   "Do you want to change the TechnoDesign of this component?");
	
	    if(resp) 
	     {
		String[] listTD;
	    	if(tdType.equals("HeatEx"))
		    listTD = technoHxes;
		else
		    listTD = technoProcesses;
		 
		// A null result leaves the design unchanged, but the refresh below still runs.
		String newTd = JCombo.DemandeCombo(this,"Choose the TechnoDesign",listTD);
		if(newTd != null )
		{  

	            if(tdType.equals("HeatEx"))
		    {
			// The replacement exchanger is built on the same four points as the current row.
			PointThopt Amont = new PointThopt(proj,(String)obj[4]);
			PointThopt Aval = new PointThopt(proj,(String)obj[5]);
			PointThopt AmontFroid = new PointThopt(proj,(String)obj[7]);
			PointThopt AvalFroid = new PointThopt(proj,(String)obj[8]);
			TechnoHx technoExch = null;

			if(newTd.equals("TechnoEvapoCondensor"))
			    technoExch = new TechnoEvapoCondensor(proj,nomComp,Amont,Aval,
			                                          AmontFroid,AvalFroid);
			else if(newTd.equals("TechnoEvaporator"))
			    technoExch = new TechnoEvaporator(proj,nomComp,Amont,Aval,
			                                      AmontFroid,AvalFroid);
			else if(newTd.equals("TechnoCondensor"))
			    technoExch = new TechnoCondensor(proj,nomComp,Amont,Aval,
		    		                             AmontFroid,AvalFroid);
			else if(newTd.equals("CustomizedTechnoHx"))
			    technoExch = new CustomizedTechnoHx(proj,nomComp,Amont,Aval,
					                             AmontFroid,AvalFroid);
			else  technoExch = new TechnoHx(proj,nomComp,Amont,Aval,
			                                      AmontFroid,AvalFroid);
		
			updateTechnoVector(technoExch);

			Object[] ob = new Object[2];
	    		ob[0] = obj[2];
	    		ob[1] = newTd;

    			// search if present
			int k = -1;
			for(int j=0;j<vHxTD_list.size();j++)
		  	{
		      	    Object[] obje = new Object[2];
		   	    obje = (Object[])vHxTD_list.elementAt(j);
		     
		      	    if(obje[0].equals(obj[2]))
				{
			    	    k = j;
			    	    break;
			 	}
		 	}
		
			// Only an existing entry is overwritten; no new entry is appended here.
			if(k != -1)
		     	   vHxTD_list.setElementAt(ob,k);
		    }
	            else  // processes
		    {
			String type = (String)obj[0];
	   		String amont = (String)obj[3];
	   		String aval = (String)obj[4];

	   		PointThopt Amont = new PointThopt(proj,amont);
	   		PointThopt Aval = new PointThopt(proj,aval);

	   		ExtTechnoDesign technoProcess = null;
			if( type.equals("Compression") )
	     		{
			    if(newTd.equals("TechnoTurboCompr"))
		    	    	technoProcess = 
				    new TechnoTurboCompr(proj,nomComp,Amont,Aval);
			    else if(newTd.equals("TechnoGenericTurboCompr"))
		    	    	technoProcess = 
				    new TechnoGenericTurboCompr(proj,nomComp,Amont,Aval);
			    else if(newTd.equals("MultiStageMappedTurboCompr"))
		    	    	technoProcess = 
				    new MultiStageMappedTurboCompr(proj,nomComp,Amont,Aval);
			    else technoProcess = 
			    	new VolumCompr(proj,nomComp,Amont,Aval);
	     
			}
			else if( type.equals("Expansion") )
			   {
			       if(newTd.equals("TechnoNozzle"))
		    	           technoProcess = 
				       new TechnoNozzle(proj,nomComp,Amont,Aval);
				else if(newTd.equals("MultiStageMappedTurbine"))
		    	           technoProcess = 
				       new MultiStageMappedTurbine(proj,nomComp,Amont,Aval);
				else technoProcess = 
			    	    new TechnoTurb(proj,nomComp,Amont,Aval);	
			}
			else if( type.equals("Exchange") )
			{
		    	    technoProcess = new TechnoExch(proj,nomComp,Amont,Aval);
	   	        }	      
			updateTechnoVector(technoProcess);

			Object[] ob = new Object[2];
	    		ob[0] = obj[2];
	    		// Records the class the object actually reports, so a fallback constructor is
	    		// recorded under its real class name.
	    		ob[1] = technoProcess.getClassName();

    			// search if present
	
			int k = -1;
			for(int j=0;j<vProcessTD_List.size();j++)
		  	{
		      	    Object[] obje = new Object[2];
		      	    obje = (Object[])vProcessTD_List.elementAt(j);
		     
		      	    if(obje[0].equals(obj[2]))
			    	{
			            k = j;
			            break;
			 	}
		 	}
	
			if(k != -1)
		            vProcessTD_List.setElementAt(ob,k);
		    }
		}
	
    		// Refresh order: rebuild vTD_List, redraw the table, then reapply the stored parameter
    		// lines to the new design objects.
    		setup_vTD_List();
    		updateTablet();
	        setupTechnoDesigns(vTechno);
		return;
	    }
	}
    }
    }


}
