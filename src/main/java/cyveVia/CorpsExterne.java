/*
 * Adapts a user-defined ExtSubstance to the CorpsExt property interface. The constructor copies
 * the substance's name, formula, molar mass, critical data and range limits, and most methods then
 * forward directly to subst. Overloads taking fractType, systType and fract_mol first push that
 * composition into subst with updateComp and store fractType, so later calls without them use the
 * last composition set. CalcPropCorps computes enthalpy, volume, Cv, quality, internal energy and
 * entropy and stores them with setState. Outside subst's temperature range it instead shows a
 * message and stores default values.
 */
package cyveVia;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import rg.corps.CorpsExt;

/** Fluide diphasique
Fluides biphasiques definis par l'utilisateur
 */
public class CorpsExterne extends CorpsExt {

	/**
	 * Messages come from the IntTh bundle for the default locale; mess_116 is shown when a
	 * temperature is out of range.
	 */
	protected static ResourceBundle resIntTh_fr = ResourceBundle.getBundle("IntTh", Locale.getDefault());
	
	public ExtSubstance subst;

	public CorpsExterne(){
	}
    
	/** Pour les fluides externes.
	 * @param obj substance externe
	 * @see ExtSubstance
	 */
	public CorpsExterne(Object obj){
		// obj must be an ExtSubstance or the cast throws ClassCastException; the no-argument
		// constructor leaves subst null, so it must be set before any forwarding call.
		subst = (ExtSubstance)obj;
		setNom(subst.getType());
		setComment( subst.chemForm);
		initCorpsExt(subst.M , subst.PC, subst.TC, subst.VC, subst.Tmini, subst.Tmaxi, subst.Pmini, subst.Pmaxi, subst.typeCorps); 
	}
	
public double getP_from_hT( double hv, double T){
	return subst.getP_from_hT( hv,  T);
}

public double getT_from_hP( double hv, double P){
	return subst.getT_from_hP( hv,  P);
}

/**
 * The composition update persists in subst, so it also affects later calls that pass no
 * composition.
 */
public double getT_from_hP( double hv, double P, double fractType, String systType, double[] fract_mol){
	subst.updateComp( systType,fractType, fract_mol);
	subst.fractType = fractType;	
	return subst.getT_from_hP( hv,  P);
}

public double[] getSatComp( double T, double P, int ksat){
	return subst.getSatComp(T,P, ksat);
}

public double[] getQuality(){
	return subst.getQuality();
}

public double[] getMolarWeights(){
	return subst.getMolarWeights();
}



public double getP_from_sT( double sv, double T){
	return subst.getP_from_sT( sv, T);
}
public double getP_from_sT( double sv, double T, double pmin, double pmax){
	return subst.getP_from_sT( sv, T, pmin, pmax);
}

public double getT_from_sP( double sv, double p){
	return subst.getT_from_sP( sv,  p);
}
public double getT_from_sP( double sv, double P, double fractType, String systType, double[] fract_mol){	
	subst.updateComp( systType, fractType, fract_mol);
	subst.fractType = fractType;
	return subst.getT_from_sP( sv,  P);
}

public double getT_from_sv(double s, double v){
	return subst.getT_from_sv(s, v);
}
public double getT_from_uv(double u, double v){
	return subst.getT_from_uv(u, v);
}
public double getP_from_vT(double v, double T){
	return subst.getP_from_vT(v, T);
}
public double[] getPTx_from_sh(double s , double h){
	return subst.getPTx_from_sh(s , h);
}

public void CalcPropCorps( double T, double p , double x , double fractType, String systType, double[] fract_mol){
 	subst.updateComp( systType, fractType, fract_mol);
 	subst.fractType = fractType;
 	// Default state kept when T is out of range: U=20, H=10, S=0.5, V=0.01, Cv=0; Xh stays 0 in
 	// both branches.
 	double U=20.,H=10.,S=0.5,V=10.e-3,Cv=0., Xh=0.;

 	boolean testLimits = true;
	// T is accepted within [Tmini, Tmaxi] inclusive, and limits of 0 and 0 disable the check; e.g.
	// T=500 with Tmini=200 and Tmaxi=400 is rejected unless both limits are zero.
	if( T >= subst.Tmini && T <= subst.Tmaxi )
		testLimits = true;
	else
		testLimits = false;
	if( subst.Tmini == 0.&& subst.Tmaxi == 0.)
		testLimits = true;
	if( testLimits ){
	 	// val holds H, V, Cv, quality, U and S in that order; the returned quality replaces x
	 	// before setState.
	 	double val[] = subst.CalcPropCorps( T,p, x);

	 	H=val[0];
	 	V=val[1];
	 	Cv=val[2];
	 	x=val[3];
	 	U=val[4];
	 	S=val[5];
	}
 	else
 	{
		String message = resIntTh_fr.getString("mess_116");			
		// A temporary JFrame owns the modal dialog and is disposed once it closes.
		JFrame owner = new JFrame();
		JOptionPane.showMessageDialog(owner, message);	
		owner.dispose();
 	}
	setState( p, T, x, U,H,S,V,Cv,Xh);
}

public void CalcPropCorps( double T, double p , double x ){
	// Once a system type is set, the mixture overload runs with subst's current fractType and the
	// stored fract_mol.
	if( systType != null ){ CalcPropCorps( T, p, x, subst.fractType, systType, fract_mol); return; }
 	double U=20.,H=10.,S=0.5,V=10.e-3,Cv=0., Xh=0.;

 	boolean testLimits = true;
	if( T >= subst.Tmini && T <= subst.Tmaxi )
		testLimits = true;
	else
		testLimits = false;
	if( subst.Tmini == 0.&& subst.Tmaxi == 0.)
		testLimits = true;
	if( testLimits ){
	 	H=subst.calcH( T,p, x);
	 	V=subst.calcV( T,p, x);
	 	Cv=subst.calcCv( T,p, x);
	 	// x is replaced by calcXx before U and S are computed, so those two use the recomputed
	 	// quality while H, V and Cv use the caller's.
	 	x=subst.calcXx( T,p, x);
	 	U=subst.calcU( T,p, x);
	 	S=subst.calcS( T,p, x);
	}
 	else
 	{
		String message = resIntTh_fr.getString("mess_116");			
		JFrame owner = new JFrame();
		JOptionPane.showMessageDialog(owner, message);	
		owner.dispose();
 	}
	setState( p, T, x, U,H,S,V,Cv,Xh);
}
public double getSatPressure(double T, double x){
    return subst.getSatPressure(T,x);
}
public double getSatPressure(double T, double x, double fractType, String systType, double[] fract_mol){
	subst.updateComp( systType, fractType, fract_mol);
	subst.fractType = fractType;
    return subst.getSatPressure(T,x);
}
public double getSatTemperature(double P, double x){
    return subst.getSatTemperature(P,x);
}
public double getSatTemperature(double P, double x,double fractType, String systType, double[] fract_mol){
	subst.updateComp( systType, fractType, fract_mol);
	subst.fractType = fractType;
        return subst.getSatTemperature(P,x);
}
public double getCp(double Cv){
	return subst.getCp(Cv);
}
public double getLiquidViscosity(double T){
	return 	subst.getLiquidViscosity( T);
}
public double getVaporViscosity(double T){
	return 	subst.getVaporViscosity( T);
}
public double getLiquidConductivity(double T){
	return 	subst.getLiquidConductivity(T);
}
public double getVaporConductivity(double T){
return 	subst.getVaporConductivity(T);
}
/**
 * @param T K  :temperature (in K), densité (en kg/m3
 * @param ro	:densité (en kg/m3)
 * @return [lambda, mu] : conductivité  et  viscosity (en w /(mK),en Pa.s)
 */
public double[] getTransportProperties(double T, double ro){
	return subst.getTransportProperties(T,ro );
}
/**
 * @param T K  :temperature (in K), densité (en kg/m3
 * @param ro	:densité (en kg/m3)
 * @return [lambda, mu] : conductivité  et  viscosity (en w /(mK),en Pa.s)
 */
public double[] getTransportProperties(double T, double ro, double fractType, String systType, double[] fract_mol){
	subst.updateComp( systType, fractType, fract_mol);
	subst.fractType = fractType;
	return subst.getTransportProperties(T,ro );
}

public double[] getCriticalParameters(){
	return subst.getCriticalParameters();
}
/**
 * Critical parameters depend on composition, so they are read only after updateComp.
 */
public double[] getCriticalParameters(double fractType, String systType, double[] fract_mol){
	subst.updateComp( systType, fractType, fract_mol);
	subst.fractType = fractType;
	return subst.getCriticalParameters( );
}
public void setSubstanceParameters(double[] params){
	subst.setSubstanceParameters( params);
}
}
