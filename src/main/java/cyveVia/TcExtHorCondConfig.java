/*
 * Sets up the flow for condensation outside horizontal tubes in a thermocoupler. It computes a
 * Nusselt number and a pressure drop from the states of the component's inlet and outlet points.
 * The constructor adds a pressure-factor field to the component panel. readCaract and saveCaract
 * store that field under the key pressure_factor.
 */
package cyveVia;

import java.util.Vector;

public class TcExtHorCondConfig extends FlowConfig {
	public TcExtHorCondConfig() {
	}

	public TcExtHorCondConfig(TechnoExch te) {
		super(te);
		NuCorrel = "B1540 T/I";  
		te.JPanel1.add(te.display_value); 
		te.JPanel1.add(te.displayLabel); 
		te.displayLabel.setText("pressure factor");
		te.display_value.setText("1");
	}
	
	public  String getCode() { return "tc_cond_ext_hor";}

	public  String getClassDescription() { 
		return (
				"Levy correlation for condensation outside horizontal tubes for thermocoupler (B1540 T/I)");}
	

	public double calcNu(double P) {
		// In the two-phase case, the film Nusselt number is computed first. Saturated liquid and
		// vapour specific volumes are then found at P for calcMeanDensity.
		if (te.diph) {			
		Nu = calcNu(te.aval.X, te.amont.X);
		// Tsat at P is found first, and P is then recomputed from Tsat, so the property call lies
		// exactly on the saturation curve.
		double Tsat = te.corps.lecorps.getSatTemperature(P,0.);
		P= te.corps.lecorps.getSatPressure(Tsat,0.);
		te.corps.lecorps.CalcPropCorps(Tsat,P,0.);
		te.corps.getSubstProperties();
		double Vl = te.corps.V;
		Tsat = te.corps.lecorps.getSatTemperature(P,1.);
		P= te.corps.lecorps.getSatPressure(Tsat,1.);
		te.corps.lecorps.CalcPropCorps(Tsat,P,1.);
		te.corps.getSubstProperties();
		double Vv = te.corps.V;
		calcMeanDensity(Vl, Vv, 1.,0.);
		}
		else {
			Nu = calcNuTube();
		}
		return Nu;
	}

	private double calcNu(double xs, double xe) {		
		boolean ensic=false;
		double y;
		
		
		if (ensic) {

			te.corps.lecorps.CalcPropCorps(te.aval.T-0.1, te.aval.P, 
			0.);
			te.corps.getSubstProperties();
			double rho = 1/te.corps.V;
			y = rho*rho*9.81/te. mu/te.mu;
			double z = te.getFlow()/Util.lit_d(te.L_value.getText())*4/te.mu;
			Nu = 1.51*Util.lit_d(te.Dh_value.getText())*Math.pow(y,0.33333)/Math.pow(z,0.33333);
			} else {
			  
			// Liquid properties are taken 0.1 K below the outlet temperature, and rho is the
			// inverse of the specific volume.
			te.corps.lecorps.CalcPropCorps(te.aval.T-0.1, te.aval.P, 
			0.);
			te.corps.getSubstProperties();
			double rho = 1/te.corps.V;
			double ell=Util.lit_d(te.Dh_value.getText());
							
			
			
			// The wall temperature is the mean of cooling and condensate temperatures, so the
			// driving difference is (aval.T - coolant T)/2.
			te.initLambdaMu(te.aval.T, te.aval.P, 0.);
			// wall temperature taken as the mean of cooling fluid and condensate temperatures
			y = te.lambda*te.lambda*te.lambda* rho*rho*9.81*te.amont.H/
				te.mu/te.tTc.hC.getDh()/(te.aval.T-(te.tTc.hC.getT()+te.aval.T)/2.);
			// Nu varies with the fourth root of y, so doubling the temperature difference halves y
			// and multiplies Nu by 2^-0.25, about 0.84.
			Nu = 3.022*ell/te.lambda*Math.pow(y,1/4.);
			}
		return Nu;
	}

	public double calcDP() {		
		te.initLambdaMu(te.amont.T,te.amont.P,te.amont.X);
		return calcDPdiff();
	}

	/**
	 * Two-phase pressure drop is the liquid drop times z*y. For an outlet–inlet quality change of
	 * 1, rho_l/rho_g=10 and mu_l/mu_g=5, z=10 and y=5^-0.2≈0.725, so the factor is about 7.25.
	 */
	public double calcDPdiff() {
		double Tsat = te.corps.lecorps.getSatTemperature(te.aval.P,0.);

	te.corps.lecorps.CalcPropCorps(Tsat-0.1, te.aval.P, 0.); 
	    Vector vProp = te.corps.lecorps.getSubstProperties();
	    Double f = (Double)vProp.elementAt(3);
		double v = f.doubleValue();
		double dPl = calcDP(v);
		double z = 1 + Math.abs(te.aval.X-te.amont.X) * (te.ro_l/te.ro_g-1);
		  double y = 1+Math.abs(te.aval.X-te.amont.X) * (te.mu_l/te.mu_g-1);
		  y = Math.pow(y,-0.2);
		  double dPlv = z*y*dPl;

		  
		  double dPv = calcDP(te.amont.V);
		  
		  // dPl is recomputed from the outlet specific volume after dPlv has already used the
		  // saturated-liquid value.
		  dPl = calcDP(te.aval.V);

		  
		  // The three drops are weighted by zone area over total area. If both tHx and tTc exist,
		  // tTc wins, and if neither exists, 0 is returned.
		  double zz = 0;
		  if (te.tHx!=null) {
			  zz = te.tHx.Al /te.tHx.A * dPl
			  + te.tHx.Alv /te.tHx.A * dPlv  
			  + te.tHx.Av /te.tHx.A * dPv;
		  }
		  if (te.tTc!=null) {
			  zz = te.tTc.Al/te.tTc.A * dPl
			  +te.tTc.Alv/te.tTc.A * dPlv 
			  + te.tTc.Av/te.tTc.A * dPv;
		  }
		  return zz;
	  }

	public double getPressFactor() { return Util.lit_d(te.display_value.getText());}
	public void setPressFactor(double fact) { te.display_value.setText(Util.aff_d(fact));}

	public void readCaract(String ligne_data){
		super.readCaract(ligne_data);
		  String valeur=Util.extr_value2(ligne_data,"pressure_factor");
		  if(valeur!=null) {
			  Util.lit_d(valeur);
			  te.display_value.setText(valeur);
		  }
	}
	/**
	 * Appends the pressure factor after the superclass fields, using the same key that readCaract
	 * looks for.
	 */
	public String saveCaract(){
		String h;
		h=super.saveCaract();
		h+="pressure_factor="+te.display_value.getText()+":";
	return  h;
	}

}
