/*
 * Links an ExtTechnoDesign object to the host component. The constructor gives it the project,
 * passes the design descriptor, its panel and the object to the frame in that order, then stores a
 * back reference. Design, parameter input/output and type queries are forwarded to it.
 */
package cyveVia;

import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import rg.thopt.Projet;
import rg.thopt.TechnoComposantExt;
import rg.thopt.TechnoDesignExterne;

public class TechDesignExterne extends TechnoComposantExt {

 protected static ResourceBundle resIntTh_fr = ResourceBundle.getBundle("IntTh",Locale.getDefault());
 ExtTechnoDesign ep;
 Projet proj;
 TechnoDesignExterne tde;
  
 public TechDesignExterne() { }

/**
 * obj must be an ExtTechnoDesign, or the cast throws ClassCastException.
 */
public TechDesignExterne(Projet proj,Object obj, TechnoDesignExterne tde) {
	this.proj=proj;
	this.tde=tde;
	ep = (ExtTechnoDesign)obj;
	ep.proj=proj;
	Vector vSetUp = new Vector();
	
	vSetUp.addElement(tde);
	vSetUp.addElement(ep.JPanel1);
	vSetUp.addElement(ep);
	setUpFrame(vSetUp);
	ep.tde=this;
}

private void setUpFrame(Vector vSetUp) {
	setTechnoFrame(vSetUp);
}

  public void makeDesign(){ep.makeDesign();}
    	
  public void readCompParameters(String ligne_data) {
      ep.readCompParameters(ligne_data);    	  
  }    	
  public String saveCompParameters() {return ep.saveCompParameters();}
  public String getTechnoDesignType() {return ep.getCompType();}

}
