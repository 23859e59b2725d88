package cyveVia;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JTextField;

import rg.thopt.Projet;

/**
 * this class inherits of TechnoHx and contains a JTextField to ask for an
 * arbitrary customized value
 */ 

public class CustomizedTechnoHx extends TechnoHx
{

    JLabel JLabCustomized;
    JTextField Customized_value ;

    /** Constructeur.
     */   
    
    public CustomizedTechnoHx()
    {
    }

    //****************************************************************
    /** class construtor: calls the superclass constructor
     */ 


    public CustomizedTechnoHx(Projet proj,String hXname,
                  PointThopt amontHot,PointThopt avalHot,
	          PointThopt amontCold, PointThopt avalCold)
    {
	// The constructors only delegate to the superclass. The extra field is created later, in
	// setupPanel.
	super(proj ,hXname ,amontHot ,avalHot ,amontCold ,avalCold );
    }

    //****************************************************************
    /** class construtor with 2 parameters
     */
    
    public CustomizedTechnoHx(Projet proj,String hXname)
    {
      super(proj,hXname);
    }

    //****************************************************************
    /** Retourne sous forme de chaîne de caractères la description de la classe
     */    

    public String getClassDescription() 
	    { 
	      return    "Customized Hx class\n\n" +
		    "author : J. Doe  february 2010" +
		    "\n\nRef : archive ";  
	    }
 
    //****************************************************************
    /** Renvoie le type du composant au format chaîne de caractères
     */    

    public String getType()
    {
        return "Customized exchanger";
    }

    //****************************************************************
    /** Renvoie le type du composant au format chaîne de caractères
     */    
    
    public String getCompType()
    {
        return "Customized exchanger";
    }

    //****************************************************************
    /** Renvoie le nom de la classe au format chaîne de caractères
     */    
    
    public String getClassName()
    {
        // This string is the same as the "CustomizedTechnoHx" entry offered in the pilot's
        // technoHxes list.
        return "CustomizedTechnoHx";
    }

    //****************************************************************
    /** Renvoie le nom de la classe au format chaîne de caractères
     */    
    
    public String getNom()
    {
        return "CustomizedTechnoHx";
    }

    //****************************************************************
    /** redefinition of setupPanel() method :
     * adds the customized parameter field and its label to the panel
     * set up in the superclass.
     */ 

    void setupPanel() 
    { 
       // The superclass runs first so that JPanel1 and the inherited fields exist before the extra
       // field is placed to the right of them at y=188.
       super.setupPanel();
	
	// Customized_value only exists after setupPanel. saveCompParameters called earlier would throw
	// NullPointerException.
	Customized_value =new JTextField();
        JPanel1.add(Customized_value);

	JLabCustomized =  new JLabel();
	JPanel1.add(JLabCustomized);

        Customized_value.setBounds(600,188,54,24);

	JLabCustomized.setText("Customized parameter");
        	JLabCustomized.setForeground(new Color(102, 102, 153));
        	JLabCustomized.setBounds(450,188,150,24);
  }

 /* redefine saveCompParameters() method.
     */
    
    public String saveCompParameters() 
    {
        // The "Customized_value" key matches the one read back in
        // CustomizedTechnoDesignPilot.setupTechnoDesigns. It is joined to the superclass
        // parameters with tab.
        String h = "Customized_value=" + Customized_value.getText()
	           + tab + super.saveCompParameters();
        return h;
    }
}
