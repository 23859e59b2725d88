package cyveVia;

import java.util.Vector;

import rg.corps.Corps;
import rg.thopt.Projet;

/**
 Propriétés d'une substance du projet.
 */

public class CorpsThopt{

	public double T, P, X, V, U, H, S, M, M_sec, TC, PC, VC;
	int typeSubst;
	public Corps lecorps;
	String name , nomCorps="", presSetName="";
	Projet proj;// adresse du projet courant

	public CorpsThopt(Projet proj, String name , Corps lecorps){
		this.proj = proj;
		this.name = name;
		this.lecorps = lecorps;
	}

	/**
	 * Queries with the name given at construction.
	 */
	public void getSubstProperties(){
		getSubstProperties( name);
	}

	/** accès aux propriétés de la substance par la méthode <i>getProperties</i>
	 * du projet (i.e. <i>this.proj</i>). 
	 * le nom du fluide est la clef de requète
	 */
	public void getSubstProperties(String nom) { 
		// The vector holds T, P, X, V, U, H, S, M, type, M_sec, TC, PC, VC at indices 0 to 12.
		// Index 8 must be an Integer, the rest Double, or the casts throw.
		Vector vProp;
		Double y;
		Integer i;
		String[] args= new String[2];
		args[0]="subst";
		args[1]=nom;
		vProp = proj.getProperties(args);
		y=(Double)vProp.elementAt(0);
		T=y.doubleValue();
		y=(Double)vProp.elementAt(1);
		P=y.doubleValue();
		y=(Double)vProp.elementAt(2);
		X=y.doubleValue();
		y=(Double)vProp.elementAt(3);
		V=y.doubleValue();
		y=(Double)vProp.elementAt(4);
		U=y.doubleValue();
		y=(Double)vProp.elementAt(5);
		H=y.doubleValue();
		y=(Double)vProp.elementAt(6);
		S=y.doubleValue();
		y=(Double)vProp.elementAt(7);
		M=y.doubleValue();
		i=(Integer)vProp.elementAt(8);
		typeSubst = i.intValue();
		y=(Double)vProp.elementAt(9);
		M_sec=y.doubleValue();
		y=(Double)vProp.elementAt(10);
		TC=y.doubleValue();
		y=(Double)vProp.elementAt(11);
		PC=y.doubleValue();
		y=(Double)vProp.elementAt(12);
		VC=y.doubleValue();
		
		// Critical values and M from lecorps overwrite those from the project.
		double[] prop = lecorps.getCriticalParameters();
		TC=prop[0];
		PC=prop[1];
		VC=prop[2];
		M=prop[3];
	}	
}
