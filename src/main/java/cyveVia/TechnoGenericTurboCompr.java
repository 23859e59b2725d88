/*
 * Models a turbocompressor whose head coefficient and efficiency are parabolas in a reduced flow,
 * with all curve coefficients, speed, Kc and diameter read from text fields. Pressure ratio and
 * diameter come from a tip-speed relation that the two methods invert between them. makeDesign
 * reports efficiency and reduced flow at the current flow. getNlim returns the speeds at which the
 * current flow sits at the zero-head roots and peak of the head curve.
 */
package cyveVia;

import rg.thopt.Projet;

public class TechnoGenericTurboCompr extends TechnoTurboCompr{


public TechnoGenericTurboCompr(){
super();
// Adds the speed field and its label to the panel that the parent built.
JPanel1.add(N_value);
JPanel1.add(JLabel10);
}

public TechnoGenericTurboCompr(Projet proj,String compressorName,PointThopt amont, 
								PointThopt aval){
super(proj,compressorName,amont,aval);
JPanel1.add(N_value);
JPanel1.add(JLabel10);

} // method

public TechnoGenericTurboCompr(Projet proj,String compressorName) {
   super(proj,compressorName);
JPanel1.add(N_value);
JPanel1.add(JLabel10);

} // method

public String getClassDescription(){
return "generic turbocompressor class\n\n"
+
        "author : J. Durand  march 2008\n\n"+
"Ref : archive ";
}

public String getType(){
        return "generic turbocompressor";
	}


public String getCompType(){
        return "generic turbocompressor";
	}

public String getClassName(){
        return "TechnoGenericTurboCompr";
	}
        

double getComprReducedFlow(double massFlowRate)
{
   amont.getProperties();
   N=Util.lit_d(N_value.getText());
   Kc=Util.lit_d(Kc_value.getText());

   // Reduced flow is m*T/(Kc*N*P), e.g. m 2, T 300, Kc 1, N 100, P 3 gives 2.
   double reducedFlow=massFlowRate*amont.T/Kc/N/amont.P;

   return reducedFlow;
}

private double getPsi(double reducedFlow){

   double alpha=Util.lit_d(psiCoeff_value.getText());
   double beta=Util.lit_d(phiPsiMax_value.getText());
   double delta=Util.lit_d(psiMax_value.getText());

   // A negative alpha gives a peak delta at reduced flow beta that falls off quadratically on both
   // sides.
   double psi = alpha*(reducedFlow-beta)*(reducedFlow-beta)+delta;
   return psi;

}

private double getCompressionEfficiency(double reducedFlow){

   double eta=Util.lit_d(etaCoeff_value.getText())*(reducedFlow-Util.lit_d(phiEtaMax_value.getText()))*(reducedFlow-Util.lit_d(phiEtaMax_value.getText())) + Util.lit_d(etaMax_value.getText());
   // Efficiency is never reported below 0.6, however far the flow is from the peak.
   if (eta < 0.6)
      eta=0.6;
   return eta;

}
double getPressureRatio(double massFlow)
{
   N=Util.lit_d(N_value.getText());
   double reducedFlow = getComprReducedFlow(massFlow);
   double psi=getPsi(reducedFlow);
   double D=Util.lit_d(D_value.getText());
   CorpsThopt corps = amont.corps;

   corps.lecorps.CalcPropCorps(amont.T,amont.P,1.0 ) ;
   corps.getSubstProperties();
   double H=corps.H;
   corps.lecorps.CalcPropCorps(amont.T-1.,amont.P,1.0 ) ;
   corps.getSubstProperties();
   // Cp is a one-degree backward enthalpy difference in vapour, times 1000.
   double Cp=(H-corps.H)*1000.;
   double coeff=Math.PI*D/60.*(Math.PI*D/60.)/2./Cp;
   double puissFactor=psi/amont.T*N*N*coeff;
   double f=1.0+puissFactor;
   // Ratio is (1 + psi*u^2/(2*Cp*T))^3.5 with tip speed u = pi*D*N/60, e.g. a factor 0.2 gives
   // about 1.89.
   double ratio=Math.pow(f,3.4999999999999996);
   return ratio;
}

double getDiameter(double massFlow,double ratio)
{
   N=Util.lit_d(N_value.getText());
   double reducedFlow = getComprReducedFlow(massFlow);
   double psi=getPsi(reducedFlow);

   CorpsThopt corps = amont.corps;
   corps.lecorps.CalcPropCorps(amont.T,amont.P,1.0 ) ;
   corps.getSubstProperties();
   double H=corps.H;
   corps.lecorps.CalcPropCorps(amont.T-1.,amont.P,1.0 ) ;
   corps.getSubstProperties();
   double Cp=(H-corps.H)*1000.;
   // The exponent is the reciprocal of 3.5, so this undoes getPressureRatio and solves the same
   // relation for D.
   double f=Math.pow(ratio,0.28571428571428575);
   double puissFactor=f-1.0;
   double coeff=puissFactor/(psi/amont.T*N*N);
   double D=Math.pow(coeff*2.0*Cp,0.5)*60./Math.PI;
   return D;

}

double getPressureRatio(){
return getPressureRatio(getFlow());
} // method


double getRisentr(double massFlow){

double reducedFlow = getComprReducedFlow(massFlow);
return getCompressionEfficiency(reducedFlow);
}

public void makeDesign(){
N = Util.lit_d(N_value.getText());

r_compr = aval.P/amont.P;

double r_isentr=getRisentr();

risentr_value.setText(Util.aff_d(r_isentr,4));

double flow = getFlow();
mc_value.setText(Util.aff_d(getComprReducedFlow(flow),4));

m_value.setText(Util.aff_d(flow,4));

}




public double[] getNlim()
{
   double phiMax=Util.lit_d(phiPsiMax_value.getText());
   double psiMax=Util.lit_d(psiMax_value.getText());
   double psiCoeff=Util.lit_d(psiCoeff_value.getText());

   // Zeros of the head parabola lie at beta plus or minus sqrt(-delta/alpha); if delta and alpha
   // share a sign, z is negative and the roots are NaN.
   double z=-psiMax/psiCoeff;
   double [] res= new double[6];
   res[0]=phiMax-Math.pow(z,0.5);
   res[2]=phiMax+Math.pow(z,0.5);

   Kc=Util.lit_d(Kc_value.getText());
amont.getProperties();

   res[3]=getPsi(res[0]);
   res[4]=getPsi(phiMax);
   res[5]=getPsi(res[2]);

   // Heads are taken first because these lines overwrite res[0] and res[2]; the reduced-flow
   // formula is then solved for N at the current flow.
   res[0]=getFlow()/res[0]/amont.P/Kc*amont.T;
   res[1]=getFlow()/phiMax/amont.P/Kc*amont.T;
   res[2]=getFlow()/res[2]/amont.P/Kc*amont.T;
   return res;

} // method



} // classe
