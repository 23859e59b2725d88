/*
 * Wraps an ExtDivider as a ComposantExt. The constructor links the divider to the project and back
 * to this wrapper, and passes a setup vector to setDivFrame. Calculation, parameter reading and
 * saving, the component type and the exergy balance are all forwarded to the divider.
 */
package cyveVia;

import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import rg.thopt.ComposantExt;
import rg.thopt.DividerExterne;
import rg.thopt.Projet;

/**
 * This class creates an interface for ExtDivider
 * and delegates the methods of an external divider to it
 */


public class DivExterne extends ComposantExt

  {
    // -- attributs -------------------------------------------------

      protected static ResourceBundle resIntTh_fr = ResourceBundle.getBundle ("IntTh", Locale.getDefault());

    ExtDivider ep;
    Projet proj;
    DividerExterne de;


    // constructor
    public DivExterne(){}

    public DivExterne(Projet proj ,Object obj, DividerExterne de)
    {
	this.proj = proj;
	this.de = de;
	// The cast throws ClassCastException if obj is not an ExtDivider.
	ep = (ExtDivider)obj;
	ep.proj = proj;

	// setDivFrame receives, in this order: the DividerExterne, the divider's panel, its
	// thermocoupler types, the divider itself and its exergy type.
	Vector vSetUp = new Vector(); 
         vSetUp.addElement(de);
        vSetUp.addElement(ep.JPanel1);
        vSetUp.addElement(ep.thermoCouplerTypes);
        vSetUp.addElement(ep);

         vSetUp.addElement(ep.getExergyType());

	
	
	setUpFrame(vSetUp);

	// Set after the frame setup, so the divider refers back to this wrapper.
	ep.de = this;

    }
    private void setUpFrame(Vector vSetUp)
   {                                   

        setDivFrame(vSetUp);

  }

   public  void calculateProcess( )
    {
        ep.calculateProcess();
    }

   public void readCompParameters(String ligne_data)
    {
        ep.readCompParameters(ligne_data);
    }

   public String saveCompParameters()
    {
        return ep.saveCompParameters();
    }

   public String getCompType()
   {
	return ep.getCompType();
   }

   public double[] getCompExergyBalance(String[] args)
   {
	return ep.getExergyBalance(args) ;
   }

   
  
  
} // End class DivExterne
