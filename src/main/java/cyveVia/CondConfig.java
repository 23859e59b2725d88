/*
 * Computes the Nusselt number and pressure drop for condensation inside tubes. It reads and writes
 * shared state held by the TechnoExch instance te: the states te.amont and te.aval, mass flux G,
 * and viscosity and Reynolds fields. calcNu(P) takes the two-phase path when te.diph is set and
 * otherwise uses the inherited single-phase tube formula. calcDP loads vapour-side properties at
 * the te.amont state, then defers to the inherited calcDPdiff. A "pressure factor" text field
 * added to te.JPanel1 is saved and restored through saveCaract and readCaract.
 */
package cyveVia;

import java.util.Vector;

public class CondConfig extends FlowConfig
{
	public CondConfig() {
	}

	/**
	 * The field and label are added to the panel here, so getPressFactor and setPressFactor rely
	 * on this constructor having run.
	 */
	public CondConfig(TechnoExch te)
{
	super(te);
	NuCorrel = "Shah";	
	te.JPanel1.add(te.display_value);
	te.JPanel1.add(te.displayLabel);
	te.displayLabel.setText("pressure factor");
	te.display_value.setText("1");
}
	
	public String getCode()
	{ return "cond"; }

	public String getClassDescription() {
		return "Shah correlation for condensation inside pipes";
	}
	
	/**
	 * The result is computed before the saturation calls. Those calls then overwrite te.corps
	 * properties so that calcMeanDensity receives saturated liquid (x=0) and vapour (x=1) volumes.
	 */
	public double calcNu(double P)
	{
		if (te.diph) {
			// fact is P divided by te.corps.PC.
			double fact = P/te.corps.PC;
			Nu = calcNu(te.aval.X , te.amont.X , fact);
			double Tsat = te.corps.lecorps.getSatTemperature(P, 0.);
			P = te.corps.lecorps.getSatPressure(Tsat,0.);		
			te.corps.lecorps.CalcPropCorps(Tsat,P,0.);
			te.corps.getSubstProperties();
			// te.corps.V is read right after getSubstProperties, so each read must follow its own
			// CalcPropCorps call.
			double Vl = te.corps.V;
			
			Tsat = te.corps.lecorps.getSatTemperature(P, 1.0);
			P = te.corps.lecorps.getSatPressure(Tsat,1.);		
			te.corps.lecorps.CalcPropCorps(Tsat,P,1.);
			te.corps.getSubstProperties();
			double Vv=te.corps.V;
			calcMeanDensity(Vl,Vv,1.0,0);
		} else {
			Nu = calcNuTube();
		}

		return Nu;
	}

	private double calcNu_(double xs, double xe ,double fact)
	{
		double x = xs; 
        
		double F1 = 0.5555556*Math.pow((1.-x),1.8)/(1.-x);
		double F2 = 3.8*(0.2532-(-0.0155*x*x*x + 0.1669*x*x + 0.1083 *x -0.0065))/(1.-x);

		te.initLambdaMu(te.aval.T,te.aval.P,0.0);	

		// corrélation simplifié
		te.initLambdaMu(te.aval.T,te.aval.P,0.0);
		te.calcRe();
		double Re2 = te.G/te.mu*Util.lit_d(te.Dh_value.getText());
		double Nu = C1*Math.pow(Re2, a_Re)*
			Math.pow( te.getPr(),b_Pr)*
			(F1+F2*Math.pow(fact,0.38));

			return Nu;
	}
	
	/**
	 * Properties are taken 0.05 below saturation at te.aval.P on the x=0 side. Re2 = G*Dh/mu uses
	 * that viscosity, and the quality-averaged factor then scales a power law in Re2 and Pr.
	 */
	private double calcNu(double xs, double xe ,double fact)
	{
		double x = xs; 
		
		double F1 = 0.5555556*Math.pow((1.-x),1.8);
		double F2 = 3.8*(0.2532-(-0.0155*x*x*x + 0.1669*x*x + 0.1083 *x -0.0065));
		double Tsat = te.corps.lecorps.getSatTemperature(te.aval.P, 0.0);
		te.initLambdaMu(Tsat-0.05,te.aval.P,0.0);
		// F0 uses only the quality xs and is printed, not returned.
		double F0 = F1+F2/Math.pow(fact,0.38);
		te.initLambdaMu(Tsat-0.05,te.aval.P,0.0);
		
		// reynolds simplifié
		te.calcRe();
		double Re2 = te.G/te.mu*Util.lit_d(te.Dh_value.getText());
		
		// facteur de Shah moyenné sur le titre
		F1=0.;
		// This is a left Riemann average over x = 0, 0.01, ..., 0.99. At x = 0 the term is 1 for
		// any fact, and x = 1 is never sampled.
		for (int i=0;i<100;i++) {
			x = i/100.;
			F2= Math.pow((1.-x),.8)+3.8*Math.pow(x,0.76)*Math.pow(1.-x,0.04)/Math.pow(fact,0.38);
			F1+=F2/100.0; 
		}

		// Akers		
		double Nu_ak=0.,C=5.3,n=1./3.,y=0.;
		double ro_l=1./te.aval.V,ro_v=1./te.amont.V;
		double Dh = Util.lit_d(te.Dh_value.getText());
		
		for (int i=0;i<100;i++){
			x = i/100.;
			// Re_eq scales G*Dh/mu by 1 - x + x*sqrt(ro_l/ro_v), with densities taken from
			// te.aval.V and te.amont.V.
			double Re_eq = te.G*(1.-x+x*Math.pow(ro_l/ro_v,0.5))*Dh/te.mu;
			// The constants switch per sample. For example, Re_eq = 60000 uses C = 0.026 and n =
			// 0.8.
			if (Re_eq>50000){
				C = .026;
				n = .8;
			}else{
				C = 5.3;
				n = 1./3.;
			}
			y= C*Math.pow(te.getPr(),1./3.)*Math.pow(Re_eq, n);
			Nu_ak += y/100.;
		}

		// y printed here is the last sample's value, at x = 0.99.
		System.out.println("Nu_ak "+Nu_ak+" y "+y);
    		
		// Shervan
		double m=-.01993 + 0.0008306* te.G + 0.0005007*Tsat;
		n=-0.667;
		// te.Re comes from the calcRe call above. Co and Nu_sher only feed the diagnostic print.
		double Co = m* Math.pow(te.Re,n);
		y=Math.pow(te.lambda,3.0)*ro_l*(ro_l-ro_v)*9.81/te.mu/te.mu;
		double h_tot = 1000*Co* Math.pow(y,1.0/3.0);
		double fin = Util.lit_d(te.FA_value.getText())*Util.lit_d(te.etaF_value.getText()); 
		double Nu_sher = h_tot/te.lambda/fin*Util.lit_d(te.Dh_value.getText());

		double Nu = F1*C1*Math.pow(Re2, a_Re)* Math.pow( te.getPr(),b_Pr);	
		// The multiplier approaches 0.78738 as G grows. At G = 100 it is 0.78738 + 0.618789 =
		// 1.406.
		Nu *= (0.78738+6187.89/te.getG()/te.getG());

		System.out.println("Co "+Co+" te.G : "+te.G+" m : "+m);
        
		System.out.println("F0 "+F0+" F1 : "+F1+" Nu_shah : "+Nu+" Nu_sher "+Nu_sher);
        
		return Nu;
	}


	
    /**
     * Viscosity is loaded for the te.amont state at x = 1 before the inherited calcDPdiff runs.
     */
    public double calcDP() 
    {
		te.initLambdaMu(te.amont.T,te.amont.P,1.0);
        return calcDPdiff();
    }    
    
    /**
     * Element 3 of the property vector is used as specific volume. dPl is the liquid-only drop,
     * and it is scaled by the density and viscosity ratios over the quality change |te.aval.X -
     * te.amont.X|.
     */
    public double calcDPdiff_()
    {
        double Tsat = te.corps.lecorps.getSatTemperature(te.aval.P, 0.0);
		te.corps.lecorps.CalcPropCorps(Tsat-0.1, te.aval.P, 0.0);
		Vector vProp = te.corps.lecorps.getSubstProperties();
		Double f = (Double)vProp.elementAt(3);
		double v=f.doubleValue();
		double dPl = calcDP(v);
        double z=1.+Math.abs(te.aval.X-te.amont.X)*(te.ro_l/te.ro_g-1.0);
        double y=1.+Math.abs(te.aval.X-te.amont.X)*(te.mu_l/te.mu_g-1.0);    
        y=Math.pow(y,-0.2);  
        double dPlv=z*y*dPl;
        
		double dPv = calcDP(te.amont.V);
		// dPl is reassigned only after dPlv has used the saturated-liquid value.
		dPl = calcDP(te.aval.V);
		double zz = 0;
				
		// The drop is area-weighted over liquid, two-phase and vapour zones. When both te.tHx and
		// te.tTc are set, te.tTc wins because it is assigned last. With neither set, the result is
		// 0.
		if (te.tHx!=null){
			zz = te.tHx.Al/te.tHx.A*dPl + te.tHx.Alv/te.tHx.A*dPlv +  te.tHx.Av/te.tHx.A*dPv;
		}
		if (te.tTc!=null) {
			// modèle à 2 phases
			zz = te.tTc.Al/te.tTc.A*dPl + 
				te.tTc.Alv/te.tTc.A*dPlv +  
				te.tTc.Av/te.tTc.A*dPv;
		}
		return zz;
    }
    
    /**
     * Vapour density 0.1 above saturation is stored in te.ro_g before getRe, so the loop below
     * sees it through te.ro_l/te.ro_g.
     */
    public double calcDPdiff__()
    {
        super.calcDPdiff();
        double Tsat = te.corps.lecorps.getSatTemperature(te.aval.P, 0.0);
		te.corps.lecorps.CalcPropCorps(Tsat-0.1, te.aval.P, 0.0);
		Vector vProp = te.corps.lecorps.getSubstProperties();
		Double f = (Double)vProp.elementAt(3);
		double v=f.doubleValue();
		double dPl = calcDP(v);
		te.corps.lecorps.CalcPropCorps(Tsat+0.1, te.aval.P, 0.0);
		vProp = te.corps.lecorps.getSubstProperties();
		f = (Double)vProp.elementAt(3);
		v=f.doubleValue();
		double ro_g = 1/v;
        te.ro_g = ro_g;
        te.getRe();
		f = (Double)vProp.elementAt(5);
		double mu_g=f.doubleValue();
		te.initLambdaMu(Tsat+0.1,te.aval.P,1.0);
		double mu_v=te.mu;
		
		// Tsat is already lowered by 0.1 here, so the liquid state is taken 0.2 below saturation.
		Tsat = te.corps.lecorps.getSatTemperature(te.aval.P, 0.0)-0.1;
		te.corps.lecorps.CalcPropCorps(Tsat-0.1, te.aval.P, 0.0);
		vProp = te.corps.lecorps.getSubstProperties();
		f = (Double)vProp.elementAt(3);
		v=f.doubleValue();
		double ro_l = Math.pow(v,-1.0);
		te.initLambdaMu(Tsat-0.1,te.aval.P,0.0);
		double mu_l=te.mu;

		// HEM de Herer & Gallori
	
		double phi2 = 0.0;
		// phi2 averages the two-phase multiplier times 0.184*(Re*(1-x))^-0.2 over x = 0 to 0.99. F
		// compares it with the friction factor for the print only.
		for (int i=0;i<100; i++){
			double x = (double)i/100.;
			double z=1.+x*(te.ro_l/te.ro_g-1.0);
	        double y=1.+x*(te.mu_l/te.mu_g-1.0);
	        y=Math.pow(y,-0.2);  
			
			phi2 += (z*y*0.184*Math.pow((te.getRe()*(1-x)),-0.2))/100.;
		}
		double F = phi2/this.getFrictionFactor();	
		System.out.println("mod\u00e8le HEM de Herer & Gallori\t\tF\t"+F);

		double dPlv = phi2 * dPl;
		
		double dPv = calcDP(te.amont.V);
		dPl = calcDP(te.aval.V);		
		double zz = 0;

		if (te.tHx!=null){
			zz = te.tHx.Al/te.tHx.A*dPl + te.tHx.Alv/te.tHx.A*dPlv +  te.tHx.Av/te.tHx.A*dPv;
		}
		if (te.tTc!=null) {
			zz = te.tTc.Al/te.tTc.A*dPl + 
				te.tTc.Alv/te.tTc.A*dPlv +  
				te.tTc.Av/te.tTc.A*dPv;
		}
		return zz;
    }

	public double getPressFactor()
	{
		return Util.lit_d(te.display_value.getText());
	}
	public void setPressFactor(double fact)
	{
		te.display_value.setText(Util.aff_d(fact));
	}

	/**
	 * The value is written back to the field as the raw text. The key matches the one saveCaract
	 * writes, so a save followed by a read keeps the field.
	 */
	public void readCaract(String ligne_data)
	{
		super.readCaract(ligne_data);

		String valeur = Util.extr_value2(ligne_data,"pressure_factor");
		if (valeur != null) {
			Util.lit_d(valeur);
			te.display_value.setText(valeur);
		}
	}

	public String saveCaract()
	{
		String h = super.saveCaract();
		// Each entry ends with ':' and follows the superclass entries.
		h += "pressure_factor="+te.display_value.getText()+":";
		return h;
	}


}
