/*
 * Computes the condensation Nusselt number inside tubes by averaging a piecewise power law in an
 * equivalent Reynolds number over quality. Pressure drop and the pressure-factor field work as in
 * the sibling configuration. calcNu(P) uses the two-phase average when te.diph is set and the
 * inherited tube formula otherwise. Every calculation reads and overwrites shared fields of te,
 * such as mu, G and the te.corps properties, so the order of property calls decides which state a
 * formula sees.
 */
package cyveVia;

import java.util.Vector;

public class CondConfigAkers extends FlowConfig
{
	public CondConfigAkers() {
	}

	/**
	 * getPressFactor and setPressFactor need the display field that this constructor adds to the
	 * panel.
	 */
	public CondConfigAkers(TechnoExch te)
{
	super(te);
	NuCorrel = "Akers";	
	te.JPanel1.add(te.display_value);
	te.JPanel1.add(te.displayLabel);
	te.displayLabel.setText("pressure factor");
	te.display_value.setText("1");
}
	
	public String getCode()
	{ return "cond"; }

	public String getClassDescription() {
		return "Akers correlation for condensation inside tubes";
	}
	
	/**
	 * The returned Nu is fixed before the saturated liquid and vapour volumes are loaded into
	 * te.corps for calcMeanDensity.
	 */
	public double calcNu(double P)
	{
		if (te.diph) {
			double fact = P/te.corps.PC;
			Nu = calcNu(te.aval.X , te.amont.X , fact);
			double Tsat = te.corps.lecorps.getSatTemperature(P, 0.);
			P = te.corps.lecorps.getSatPressure(Tsat,0.);		
			te.corps.lecorps.CalcPropCorps(Tsat,P,0.);
			te.corps.getSubstProperties();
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

	/**
	 * F0 and Re2 are computed along the way but only Nu_ak is returned. Its viscosity and Pr come
	 * from the state 0.05 below saturation that is set just before the loop.
	 */
	private double calcNu(double xs, double xe ,double fact)
	{
		double x = xs; 
		
		double F1 = 0.5555556*Math.pow((1.-x),1.8);
		double F2 = 3.8*(0.2532-(-0.0155*x*x*x + 0.1669*x*x + 0.1083 *x -0.0065));
		double Tsat = te.corps.lecorps.getSatTemperature(te.aval.P, 0.0);
		te.initLambdaMu(Tsat-0.05,te.aval.P,0.0);
		double F0 = F1+F2/Math.pow(fact,0.38);
		// calcRe runs on the te.aval state, which is then replaced by the near-saturation liquid
		// state for the average.
		te.initLambdaMu(te.aval.T,te.aval.P,0.0);
		
		// reynolds simplifié
		te.calcRe();
		double Re2 = te.G/te.mu*Util.lit_d(te.Dh_value.getText());
		
		// Akers
		
		te.initLambdaMu(Tsat-0.05,te.aval.P,0.0);
		double Nu_ak=0.,C=5.3,n=1./3.,y=0.,Re_eq=0.;
		double ro_l=1./te.aval.V,ro_v=1./te.amont.V;
		double Dh = Util.lit_d(te.Dh_value.getText());
		
		for (int i=0;i<100;i++){
			x = i/100.;
			// For example, G = 200, Dh = 0.01 and mu = 2e-4 give Re_eq = 10000 at x = 0. With
			// ro_l/ro_v = 100, x = 0.5 multiplies that by 0.5 + 5 = 5.5, giving 55000.
			Re_eq = te.G*(1.-x+x*Math.pow(ro_l/ro_v,0.5))*Dh/te.mu;
			// Above 50000 the constants switch to C = 0.026 and n = 0.8, so the 55000 sample above
			// uses them, while the 10000 sample keeps C = 5.3 and n = 1/3.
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

		// Re_eq printed is the last sample's value, at x = 0.99.
		System.out.println("Nu_ak "+Nu_ak+" Re_eq "+Re_eq);
    
		return Nu_ak;

	}
	


	
    /**
     * Loads viscosity at the te.amont state with x = 1 before handing over to the inherited
     * calcDPdiff.
     */
    public double calcDP() 
    {
		te.initLambdaMu(te.amont.T,te.amont.P,1.0);
        return calcDPdiff();
    }    
    
    /**
     * The liquid drop at saturation - 0.1 is scaled by the density and viscosity ratio multiplier
     * over the quality change, then area-weighted with the liquid and vapour drops. When both
     * te.tHx and te.tTc are set, te.tTc overrides.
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
		dPl = calcDP(te.aval.V);
		double zz = 0;
				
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
     * te.ro_g must be set before the loop, because the multiplier reads te.ro_l/te.ro_g. The
     * liquid state sits 0.2 below saturation because Tsat is lowered twice.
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
	 * The key "pressure_factor" mirrors saveCaract, and the raw text is copied into the display
	 * field.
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
		h += "pressure_factor="+te.display_value.getText()+":";
		return h;
	}


}
