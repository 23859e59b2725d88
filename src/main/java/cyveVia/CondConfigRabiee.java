/*
 * Computes the Nusselt number and pressure drop for condensation inside horizontal tubes for the
 * exchanger te. It uses the Rabiee correlation when te.diph is set and the single-phase tube
 * formula otherwise. The public calcNu drives the private calcNu, and both query saturated liquid
 * and vapour states through te.corps, overwriting the property state held there. The private
 * calcNu also reads two factors and Dh from te's text fields. A pressure-factor text field added
 * to te's panel by the constructor is read and written by getPressFactor, setPressFactor,
 * readCaract and saveCaract.
 */
package cyveVia;

import java.util.Vector;

/** Condensation dans les tubes horizontaux, corrélation de Rabiee & al.
 */
public class CondConfigRabiee extends FlowConfig {

public CondConfigRabiee(){
}

public CondConfigRabiee(TechnoExch te) {
	super(te);
	NuCorrel="Rabiee & al.";
	te.JPanel1.add(te.display_value);
	te.JPanel1.add(te.displayLabel);
	te.displayLabel.setText("pressure factor");
	te.display_value.setText("1");
}

public String getCode(){
    return "horiz cond";
}
public String getClassDescription(){
	return "Rabiee & al. correlation for condensation inside horizontal tubes";
}

public double calcNu(double P) {
    if( te.diph){
		// fact is the reduced pressure P/PC, e.g. P=1e6 with PC=4e6 gives 0.25.
		double fact = P/te.corps.PC;
		Nu = calcNu(te.aval.X, te.amont.X, fact);
		// Each saturation temperature/pressure round trip recomputes the state at quality 0 and
		// then at 1, so te.corps.V is read once as the saturated liquid volume and once as the
		// vapour volume before both feed calcMeanDensity.
		double Tsat = te.corps.lecorps.getSatTemperature(P, 0.); /*temperature de saturation Tfilm*/
		P =  te.corps.lecorps.getSatPressure(Tsat, 0.); 
		te.corps.lecorps.CalcPropCorps(Tsat, P, 0.);
		te.corps.getSubstProperties();
		double Vl=te.corps.V;
		Tsat = te.corps.lecorps.getSatTemperature(P, 1.); /*temperature de saturation Tfilm*/
		P =  te.corps.lecorps.getSatPressure(Tsat, 1.); 
		te.corps.lecorps.CalcPropCorps(Tsat, P, 1.);
		te.corps.getSubstProperties();
		double Vv=te.corps.V;
		calcMeanDensity( Vl, Vv,  1.,  0.);
    }
    else Nu = calcNuTube();
    return Nu;
}
private double calcNu(double xs, double xe, double fact ) {
	double x = xs;
	double F1 = 0.5555556*Math.pow( 1-x, 1.8);
	double F2 = 3.8* (0.2532 - (-0.0155*x*x*x+0.1669*x*x+0.1083*x - 0.0065)) ;
	double Tsat = te.corps.lecorps.getSatTemperature(te.aval.P, 0.); /*temperature de saturation Tsat du fluide liquide sat.*/
	te.initLambdaMu( Tsat - 0.05, te.aval.P,0.);
	double F0 = F1 + F2/Math.pow( fact, 0.38);
	te.initLambdaMu( Tsat - 0.05, te.aval.P,0.);
	te.calcRe();
	double P =  te.corps.lecorps.getSatPressure(Tsat, 0.); 
	te.corps.lecorps.CalcPropCorps(Tsat, P, 0.);
	te.corps.getSubstProperties();
	double Vl=te.corps.V;
	Tsat = te.corps.lecorps.getSatTemperature(P, 1.); /*temperature de saturation Tfilm*/
	P =  te.corps.lecorps.getSatPressure(Tsat, 1.); 
	te.corps.lecorps.CalcPropCorps(Tsat, P, 1.);
	te.corps.getSubstProperties();
	double Vv=te.corps.V;
double Co = 0;
// m grows with the mass flux te.G and with Tsat, here the saturation temperature at quality 1
// found just above; e.g. G=100 and Tsat=300 give m=0.21334, then Co=m*Re^-0.667.
double m = -0.01993+0.0008306*te.G + 0.0005007*Tsat;
double n = -0.667;
double y=0;/*calcul du coeff Co*/
Co=m*Math.pow( te.Re, n);
double ro_l = 1/Vl; 
double ro_v = 1/Vv; 
/*La Calcul du coeff hv */
y=Math.pow(te.lambda,3)*ro_l*(ro_l-ro_v)*9.81/te.mu/te.mu;
double h_tot=1000*Co*Math.pow( y, 1. /3.); /* mult par 1000 car l'equation de Rabiee et al donne le coeff de convection en Kw/m2/K */
// fin is the product of the FA and etaF field values and Nu=h_tot*Dh/(lambda*fin); FA=2 and
// etaF=0.5 give fin=1, so Nu=h_tot*Dh/lambda, while a zero product divides by zero.
double fin = Util.lit_d(te.FA_value.getText())*
Util.lit_d(te.etaF_value.getText());
double Nu = (h_tot/te.lambda/fin )*Util.lit_d(te.Dh_value.getText());
System.out.println("Co "+Co+" te.G : "+te.G+" m : "+ m +" Nu_sher "+ Nu);
return Nu;
}

public double calcDP(){
    // Sets te's transport properties at the inlet state with quality 1 before delegating to the
    // inherited calcDPdiff.
    te.initLambdaMu( te.amont.T, te.amont.P, 1.);
    return calcDPdiff();
}
public double calcDPdiff_() {
	double Tsat = te.corps.lecorps.getSatTemperature(te.aval.P, 0.); /*temperature de saturation Tfilm*/
	te.corps.lecorps.CalcPropCorps(Tsat -0.1, te.aval.P, 0.);
	Vector vProp = te.corps.lecorps.getSubstProperties();
	Double f= (Double)vProp.elementAt(3);
	double v=f.doubleValue();
	double dPl=calcDP(v);
	// facteur multiplicateur diphasique
	double z = 1+Math.abs(te.aval.X-te.amont.X)*(te.ro_l/te.ro_g - 1);
	double y = 1+Math.abs(te.aval.X-te.amont.X)*(te.mu_l/te.mu_g - 1);
	y = Math.pow(y, -0.2);
double dPlv=z*y*dPl;
	double dPv=calcDP(te.amont.V); 
	dPl=calcDP(te.aval.V);
	double zz=0.;
	// The result weights liquid, two-phase and vapour drops by their area shares in the tHx or tTc
	// data; tTc, when present, replaces the tHx sum, and the result is 0 when both are null.
	if( te.tHx!=null ){
		zz=te.tHx.Al/te.tHx.A*dPl
			+te.tHx.Alv/te.tHx.A*dPlv
			+te.tHx.Av/te.tHx.A*dPv;
	}
	if( te.tTc!=null ){
		zz=te.tTc.Al/te.tTc.A*dPl
			+te.tTc.Alv/te.tTc.A*dPlv
			+te.tTc.Av/te.tTc.A*dPv;
	}
	
	return zz;
}
public double calcDPdiff__() {
	super.calcDPdiff();
	/*utilisation de la corrélation de Herer & Gallori
	 */
	
	double Tsat = te.corps.lecorps.getSatTemperature(te.aval.P, 0.); /*temperature de saturation Tfilm*/
	te.corps.lecorps.CalcPropCorps(Tsat -0.1, te.aval.P, 0.);
	Vector vProp = te.corps.lecorps.getSubstProperties();
	Double f= (Double)vProp.elementAt(3);
	double v=f.doubleValue();
	double dPl=calcDP(v);
	//access à les proprétés thermophisiques vapeur 	
	te.corps.lecorps.CalcPropCorps(Tsat + 0.1, te.aval.P, 0.);
	vProp = te.corps.lecorps.getSubstProperties();
	f= (Double)vProp.elementAt(3);
	v=f.doubleValue(); 
	double ro_g =  1./v;
	te.ro_g = ro_g;
	te.getRe();
	f=(Double)vProp.elementAt(5);
	f.doubleValue();
	te.initLambdaMu( Tsat + 0.1, te.aval.P,1.);

	double mu_v=te.mu;
	Tsat = te.corps.lecorps.getSatTemperature(te.aval.P,0.)-0.1; /*temperature de saturation du liquide */
	te.corps.lecorps.CalcPropCorps(Tsat -0.1, te.aval.P, 0.);
	vProp = te.corps.lecorps.getSubstProperties();
	f=(Double)vProp.elementAt(3);
	v=f.doubleValue();
	Math.pow( v, -1);
	te.initLambdaMu( Tsat -0.1, te.aval.P,0.);
	double mu_l = te.mu;
	
	double phi2 =0.;
	// phi2 is a rectangle-rule mean of the two-phase friction integrand over qualities 0 to 0.99
	// in steps of 0.01.
	for( int i=0; i<100; i++){
		double x = i/100.;
		double z = 1+x*(te.ro_l/te.ro_g - 1);
		double y = 1+x*(te.mu_l/te.mu_g - 1);
		y = Math.pow(y, -0.2);
		phi2 += z*y*0.184*Math.pow( te.getRe()*(1.-x) , -0.2)/100.;
	}
	double F = phi2/getFrictionFactor();
	System.out.println("modèle HEM de Herer & Gallori		F	"+F);
	double dPlv=phi2*dPl;
	double dPv=calcDP(te.amont.V); 
	dPl=calcDP(te.aval.V);
	double zz=0.;
	if( te.tHx!=null ){
		zz=te.tHx.Al/te.tHx.A*dPl
			+te.tHx.Alv/te.tHx.A*dPlv
			+te.tHx.Av/te.tHx.A*dPv;
	}
	if( te.tTc!=null ){
		zz=te.tTc.Al/te.tTc.A*dPl
			+te.tTc.Alv/te.tTc.A*dPlv
			+te.tTc.Av/te.tTc.A*dPv;
	}
	
	return zz;
}

public double getPressFactor(){
	return Util.lit_d( te.display_value.getText() );
}

public void setPressFactor( double fact){
	te.display_value.setText( Util.aff_d( fact ) );
}

/**
 * The pressure_factor value is copied to the field as read, and saveCaract writes it back as
 * pressure_factor=value:, so the two round-trip.
 */
public void readCaract(String ligne_data){	
	super.readCaract(ligne_data);
	String valeur=Util.extr_value2( ligne_data,"pressure_factor");
	if (valeur!=null){
		Util.lit_d( valeur);
		te.display_value.setText(valeur);
	}
}
public String saveCaract(){
	String h=super.saveCaract();
	h += "pressure_factor="+te.display_value.getText()+":";
	return h;
}

}
