package cyveVia;

import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import rg.thopt.ComposantExt;
import rg.thopt.Projet;
import rg.thopt.TransfoExterne;

/**
 * Instance of external class TransfoExterne
 */
public class TransfExterne extends ComposantExt {
	/**
	 * Loaded once for the default locale when the class is initialised.
	 */
	protected static ResourceBundle resIntTh_fr=ResourceBundle.getBundle("IntTh",Locale.getDefault());
	ExtProcess ep;
	Projet proj;
	TransfoExterne te;

	public TransfExterne() {
	super();
	}

	/**
	 * TransfExterne constructor requires the Projet object and 
	 * a TransfoExterne
	 */
	public TransfExterne(Projet proj,Object obj,TransfoExterne te) {
		super();
		this.proj=proj;
		this.te=te;
		// obj must be an ExtProcess, otherwise this cast throws.
		ep=(ExtProcess) obj;
		ep.proj=proj;
		Vector vSetUp=new Vector();
		vSetUp.addElement(te);
		vSetUp.addElement(ep.JPanel1);
		vSetUp.addElement(ep.thermoCouplerTypes);
		vSetUp.addElement(ep);
		vSetUp.addElement(ep.getExergyType());
		setUpFrame(vSetUp);
		// Back-link from the process to this component; the thrust pilot uses it through diff.tfe
		// to set the diffuser flow.
		ep.tfe=this;
	}
	/**
 * calls the method of the superclass to display the Frame
 */
	private void setUpFrame(Vector v) {
		setCompFrame(v);
	}

	/**
 * delegates the calculation to the process ep
 */
	public void calculateProcess() {
			ep.calculateProcess();
		}

	public void readCompParameters(String ligne_data) {
		ep.readCompParameters(ligne_data);
	}
	/**
	 * returns the parameters of the instance variable ep to be saved
	 */

	public String saveCompParameters() {
		return ep.saveCompParameters();
	}

	public String getCompType()
	{
		String compType=ep.getCompType();
		// A null type only triggers a warning; null is still returned to the caller.
		if (compType==null)
		{
		String message="Watch out! Component "+getName()+" is not defined";
		JOptionPane.showMessageDialog(new JFrame(),message);
		}
		return compType;
	}
	
	public double[] getCompExergyBalance(String[] args) {
		return ep.getExergyBalance(args);
	}
	
}
