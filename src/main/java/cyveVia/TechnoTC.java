/*
 * Sizes and rates a thermocoupler heat exchanger from a Swing panel, with the hot side modelled by
 * a TechnoExch and the cold side coefficient taken from a ThermoCouplerProcess. resetHX derives
 * inlet and outlet temperatures and a heat-capacity rate from the exchanger's enthalpy change.
 * makeDesign turns that into an overall U and a design area; Calculate works the other way, from
 * an entered area to UA. The per-zone U getters and setupA split the area into liquid, two-phase
 * and vapour parts. Settings are written and read back as key=value text, with the TechnoExch
 * state nested inside.
 */
package cyveVia;

import java.awt.Color;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import rg.thopt.Projet;

public class TechnoTC extends ExtTechnoDesign implements Inversable {

/**
 * Hot-side model. It stays null when the first constructor finds no matching exchanger, a case the
 * getUv, getUl and getUlv methods check for.
 */
public  TechnoExch tech ;
					public String config_f , config_c , hXname, exchFluid ;
/**
 * UA is set by calcHx from the entered area, and read by makeDesign and f_dicho.
 */
double Tf,Tc,lambda_f,mu_f,lambda_c,mu_c ;public double UA ;
double Pr_f,Pr_c,Re_f,Re_c,Nu_f,Nu_c,Gc,Gf,dPc,dPf,hc,hf ;
double Tci,Tfi,mCpc1,mCpc2,epsi1,R1,UA1,NUT1,epsi2,R2,UA2,NUT2;
double corpscX, corpsfX ;
/**
 * With debug true, setupA prints the zone U and A values to standard output.
 */
boolean debug=true , isThreeStep=false , makesDesign=false ;
PointThopt amontExch,avalExch ;
double Tl,Tv,Pe,Ps,Xe,Xs,L,DTmin,U,A ;
double mCpl,epsil,Rl,UAl,NUTl,Ul,Al,DTMLl;
double DTMLlv,DTMLv,mCpv,epsiv,Rv,UAv,NUTv,Uv,Av;
double mCplv,epsilv,Rlv,UAlv,NUTlv,Ulv,Alv;
double mCp,$test,Sigma_code,Te,Ts,m,Cp,$Tce,$Tcs,$Tfe,$Tfs,epsilon,DHc,DHf ;
  protected int z_pinct ,z_libre ,z_effic, $Icas, $sigma;
protected double code_Tce,code_Tcs,code_Tfe,code_Tfs,code_mc,code_mf ;
/**
 * Supplies the cold-side coefficient hf through getU.
 */
public ThermoCouplerProcess hC;
JPanel techPanc,techPanf ;
  Projet proj ;
  public  TechnoTC(){ super(); }
  public  TechnoTC(Projet p , String nomEch ,PointThopt amT , PointThopt avT
  		 , ThermoCouplerProcess hC ) {
      this(); proj = p ; this.hC = hC ;  hXname=nomEch ;
      componentName = nomEch;
      String[] args= new String[2] ; args[0]="heatEx" ; args[1]=nomEch ;
      Vector vProp = proj.getProperties(args) ;
      // Element 0 of the property list is used as the exchanger's fluid name. An empty list means
      // the name is not in the project, so a dialog is shown and no TechnoExch or panel is built.
      if (vProp.size() == 0) {   String msg="Watch out!: heat exchanger "+nomEch+
      		" does not exist in the project" ;
      	JOptionPane.showMessageDialog(tde,msg);
      }
      else {  exchFluid = (String)vProp.elementAt(0);
        			String autFluide = (String)vProp.elementAt(1);
  		amontExch = amT ; avalExch = avT ;
  	tech=new TechnoExch(proj, this, exchFluid, amT, avT) ;
      JLabCompName.setText(nomEch );
      exchName.setText(exchFluid ) ; setupPanel() ; setupTechHx();
      }
  }
  public  TechnoTC( Projet p , String nomEch, ThermoCouplerProcess hC) {
      this() ; proj = p ; this.hC = hC ; hXname=nomEch ;
      componentName = nomEch;
      String[] args= new String[2] ; args[0]="heatEx" ; args[1]=nomEch ;
      Vector vProp = proj.getProperties(args) ;
      exchFluid = (String)vProp.elementAt(0);
      tech = new TechnoExch(p, this ,exchFluid  ) ;
      // Unlike the other constructor, the upstream and downstream points come from the TechnoExch
      // it builds rather than from arguments. It reads element 0 without first checking that the
      // list is non-empty.
      amontExch = tech.amont ; avalExch = tech.aval ;
      JLabCompName.setText(nomEch );
      exchName.setText(exchFluid ) ; setupPanel() ; setupTechHx();
  }

/**
 * Uses a null layout with absolute pixel bounds. Hot-side labels are red and cold-side labels are
 * blue.
 */
void setupPanel(){ 		JPanel1.setLayout(null);JPanel1.setBounds(0,0,800,500);
JLabhlc.setText("hl"); JPanel1.add(JLabhlc);	JLabhlc.setForeground(Color.red);
JLabhlc.setBounds(10,50,180,24);
JLabhlf.setText("hlf");	JLabhlf.setForeground(Color.blue);
JLabhlf.setBounds(10,132,180,24);
JLabhlvc.setText("hlv"); JPanel1.add(JLabhlvc);	JLabhlvc.setForeground(Color.red);
JLabhlvc.setBounds(10,74,180,24);
JLabhlvf.setText("hlvf");	JLabhlvf.setForeground(Color.blue);
JLabhlvf.setBounds(10,156,180,24);
JLabhvf.setText("hvf");	JLabhvf.setForeground(Color.blue);
JLabhvf.setBounds(10,180,180,24);
JLabhvc.setText("hv");JPanel1.add(JLabhvc);
JLabhvc.setForeground(Color.red);JLabhvc.setBounds(10,98,180,24);
JLabel3.setText("e/\u03BB");JPanel1.add(JLabel3);JLabel3.setBounds(450,96,96,24);
JPanel1.add(eLambda_value);eLambda_value.setText("0");
eLambda_value.setBounds(550,96,104,24);
JLabel4.setText("Hx design area");JPanel1.add(JLabel4);JLabel4.setBounds(450,130,96,24);
JPanel1.add(ADesign_value);	ADesign_value.setBounds(550,130,104,24);
JLabel5.setText("average U");JPanel1.add(JLabel5);JLabel5.setBounds(450,164,96,24);
JPanel1.add(U_value);U_value.setBounds(550,164,104,24); 
JPanel1.add(exchName); exchName.setForeground(Color.red); exchName.setBounds(60,150,215,17);
JPanel1.add(coldName);		coldName.setBounds(60,406,215,17);
} 
public void setupTechHx(){
	// Embeds the TechnoExch panel at y=70. It needs tech to be built, which is why both
	// constructors call it after creating tech.
	techPanc=tech.JPanel1; JPanel1.add(techPanc); techPanc.setBounds(0,180-110,804,245);
	
}
  public String getNom(){ return "TechnoTC" ; }
  public String getClassType(){ return "TechnoTC" ; } 
public String getClassCode(){ return "ThermoCoupler" ; }

public String getClassName(){ return "TechnoTC" ; }
public String getType(){ return "basic thermocoupler" ; }
public String getCompType(){ return "basic thermocoupler" ; }

public String getClassDescription(){
	return "TechnoTC\n\nauthor : A. Durand  november 2008"+
	"\n\nRef : archive "  ; } 
  JLabel JLabhlc = new JLabel();JLabel JLabhlf = new JLabel();
  JLabel JLabhlvc = new JLabel();JLabel JLabhlvf = new JLabel();
  JLabel JLabhvf = new JLabel();JLabel JLabhvc = new JLabel();
  JPanel JPanel2 = new JPanel();
  JLabel JLabel5 = new JLabel();JTextField U_value = new JTextField();
  JLabel JLabel6 = new JLabel();JTextField A_value = new JTextField();
  JLabel JLabel11 = new JLabel();JTextField UA1_value = new JTextField();
  JLabel JLabel12 = new JLabel();JTextField UA2_value = new JTextField();
  JLabel JLabUl = new JLabel();JLabel JLabUlv = new JLabel();
  JLabel JLabUv = new JLabel();JLabel JLabAv = new JLabel();
  JLabel JLabAl = new JLabel();JLabel JLabAlv = new JLabel();
  JLabel JLabel15 = new JLabel();JTextField DTstep_value = new JTextField();
  JLabel JLabel3 = new JLabel();JTextField eLambda_value = new JTextField();
  JLabel JLabel4 = new JLabel();public JTextField ADesign_value = new JTextField();
  JPanel JPanel3 = new JPanel();
  JLabel exchName = new JLabel();
  JLabel coldName = new JLabel();
  JLabel JLabCompName = new JLabel();



/**
 * Must run before makeDesign reads Te, Ts and Cp. Cp is |DeltaH| divided by the inlet-outlet
 * temperature difference. For example, DeltaH=-20 with T=80 in and 40 out gives Cp=0.5 and Ts=40.
 */
public void resetHX(){
	tech.updateDeltaH() ;
	if 	(tech.DeltaH<0) {
		JLabhlc.setForeground(Color.red) ; 	JLabhlvc.setForeground(Color.red) ;
		JLabhvc.setForeground(Color.red) ; exchName.setForeground(Color.red) ; }
	else {
		JLabhlc.setForeground(Color.blue) ; 	JLabhlvc.setForeground(Color.blue) ;
		JLabhvc.setForeground(Color.blue) ; 	exchName.setForeground(Color.blue) ; }
	if  (tech.amont.T!=tech.aval.T) 
		{ Cp=Math.abs(tech.DeltaH/(tech.amont.T- tech.aval.T)) ; Ts=tech.aval.T ; }
	else {
		// Equal temperatures would divide by zero, so a 0.1 difference is assumed instead. With
		// DeltaH=5 this gives Cp=50 and Ts set to 0.1 below the outlet.
		Cp=Math.abs(tech.DeltaH/0.1) ; 
		if (tech.DeltaH>0) Ts=tech.aval.T-0.1 ; 
		else Ts=tech.aval.T+0.1 ; }
	m=tech.getFlow() ;  mCp=Cp*m;  Te=tech.amont.T ;
}
	public double getUv(double xc, double xf){
		double u=1 ;
		if (tech!=null) {
			// The vapour zone is evaluated at the mean of Ts and Tv, with the zone heat-capacity
			// rate per unit flow. get_U then reads the h that this call leaves in tech. The method
			// returns 1 when there is no tech.
			tech.calcNusselt( (Ts+Tv)/2, tech.amont.P, 
					xc , mCpv/m , false, false) ;
			u= get_U() ;
			JLabhvc.setText("hv = "+Util.aff_d(hc,2)+" Re = "+Util.aff_d(tech.Re,2)) ; }
		return u ;
	}

	public double getUl(double xc, double xf){
		double u=1 ;
		if (tech!=null) {
			// The liquid zone is evaluated at the mean of Tv and the inlet temperature Te.
			tech.calcNusselt( (Tv+Te)/2, tech.amont.P, 
					xc , mCpl/m , false, false) ;
			u= get_U() ;
			JLabhlc.setText("hl = "+Util.aff_d(hc,2)+" Re = "+Util.aff_d(tech.Re,2)) ;  }
		return u ;
	}

	public double getUlv(double xc, double xf){
		double u=1 ;
		if (tech!=null) {
			// The two-phase zone uses Tv and the inlet quality. The last flag is true, as in
			// makeDesign when the inlet and outlet qualities differ.
			tech.calcNusselt( Tv, tech.amont.P, 
					tech.amont.X , mCpl/m , false, true) ;
			u= get_U() ;
			JLabhlvc.setText("hlv = "+Util.aff_d(hc,2)+" Re = "+Util.aff_d(tech.Re,2)) ;}
		return u ;
	}

public void setupA(boolean changesA){
	System.out.println("TechnoTC Uv "+Uv+"  Ulv "+Ulv+"  Ul "+Ul ) ;
	// Each zone area is 1000·UA/U. For example, UAv=2 and Uv=40 give Av=50. A zero U gives an
	// infinite area under double arithmetic rather than an exception.
	Av=1000*UAv/Uv ;Al=1000*UAl/Ul ; Alv=1000*UAlv/Ulv ;
	A=Av+Alv+Al ;
	setupA(changesA, A, Ul, Al, Ulv, Alv, Uv, Av );
}


 
  
  public void calcNUsselt() { tech.calcNUsselt() ; }

 public void makeDesign() { resetHX();
 	makesDesign=true ; tech.calcNusselt((Te+Ts)/2, tech.amont.P, tech.amont.X, Cp, true, tech.amont.X!=tech.aval.X);
 	// A zero mu or lambda means the fluid properties are not available, so U and A keep their old
 	// values. Pressure drops are still recalculated after this block.
 	if (tech.mu*tech.lambda!=0){
	 	// The fin factor is the fin-area value times the fin efficiency. Multiplying it into hc
	 	// gives the effective hot-side coefficient.
	 	double fin_c=Util.lit_d( tech.FA_value.getText())*Util.lit_d(tech.etaF_value.getText()) ;
	 	double Nuc=tech.Nu ;
	 	double hc= tech.lambda*tech.Nu *fin_c/Util.lit_d(tech.Dh_value.getText()) ;
	 	JLabhvc.setText("hc = "+Util.aff_d(hc,2)+"  Re = "+Util.aff_d(tech.getRe(),2));
	 	hf=hC.getU() ;
	 	displayU() ;

			// The resistances add in series. For example, hc=100, e/λ=0 and hf=100 give U=50.
			U=1./(1./hc+Util.lit_d(eLambda_value.getText())+1./hf) ;
			   U_value.setText(Util.aff_d(U,4)) ;
	 	// The 1000 factor converts between the scales of UA and U. For example, UA=5 and U=50
	 	// gives A=100. The whole condensing area is the two-phase zone's.
	 	A=UA/U*1000 ; Alv=A ;	
		ADesign_value.setText(Util.aff_d(A,4)) ; 
		A_value.setText(Util.aff_d(A));
		} 
	 	calcPressureDrops(false);
		makesDesign=false ;  
	}

public void displayU(){
   	U_value.setVisible(true);  	U_value.setText(Util.aff_d(U,4)) ;
	JLabel5.setText("average U") ; }


public void calcPressureDrops(boolean calcNusselt){	tech.calcPressureDrop( calcNusselt) ;  }

public double getU(){  return U  ;  }
public double getA(){ return A ;  }

public double getAl(){ return Al  ;  }
public double getAlv(){ return Alv  ;  }
public double getAv(){ return Av  ;  }

public double get_U(){
	// Returns 1 when fluid properties are zero. The fin factor divides the hot-side resistance, so
	// 1/fin_c/hc is the same as 1/(fin_c·hc) used in makeDesign.
	if (tech.mu*tech.lambda!=0){
		tech.calcH() ;
	    hc=tech.getH() ;
	   	hf=hC.getU() ;
	 	double fin_c=Util.lit_d(tech.FA_value.getText())*
	 									Util.lit_d(tech.etaF_value.getText()) ;
			System.out.println("hc "+hc+"  hf "+hf+
					"  tech.lambda "+tech.lambda+"  tech.mu "+tech.mu ) ;

		return 1./(1./fin_c/hc+Util.lit_d(eLambda_value.getText())+1./hf) ; 	}
	else return 1 ; 
}

public void setupA(boolean changesA, double A, double Ul, double Al, 
		double Ulv, double Alv, double Uv, double Av ){
	JLabUl.setText("Ul = "+Util.aff_d(Ul,2) ) ; 	JLabUlv.setText("Ulv = "+Util.aff_d(Ulv,2)) ;
	JLabUv.setText("Uv = "+Util.aff_d(Uv,2) ) ; JLabAl.setText("Al = "+Util.aff_d(Al,2) );
	JLabAlv.setText("Alv = "+Util.aff_d(Alv,2) ) ; JLabAv.setText("Av = "+Util.aff_d(Av,2)) ;
	// The design-area field is overwritten only when changesA is true. The labels are always
	// refreshed.
	if (changesA) ADesign_value.setText(Util.aff_d( A,5)) ; if (debug) System.out.println("");
	if (debug) System.out.println("\u00E9changeur "+hXname);
	if (debug) System.out.println("Ul : "+Ul+"  Ulv : "+Ulv+"  Uv : "+Uv );
	if (debug) System.out.println("Al : "+Al+"  Alv : "+Alv+"  Av : "+Av );
	if (debug) System.out.println("");

}
public void calcHx(){
	if (tech.mu*tech.lambda!=0){
		// Dh/(λ·Nu) is 1/h for the hot side. This rating formula has no fin factor and no
		// cold-side term, unlike get_U.
		U=1./((Util.lit_d(tech.Dh_value.getText()))/tech.lambda/tech.Nu
														+Util.lit_d(eLambda_value.getText())) ; 
		U_value.setText(Util.aff_d(U)) ;
		// UA uses the same 1000 scale as makeDesign. A zero area leaves UA unchanged and only
		// shows a warning.
		if (Util.lit_d(A_value.getText())!=0)  
			UA= U*Util.lit_d(A_value.getText())/1000 ;
		else { String s="Watch out!: the heat exchanger area equals 0." ; JOptionPane.showMessageDialog(tde,s); }
	}
}
  
  public  void Calculate(){ 
UA1_value.setText(Util.aff_d( 0.0)) ; UA2_value.setText(Util.aff_d( 0.0)) ;
  	// The order matters: calcHx reads the Nu and lambda that calcNUsselt has just set.
  	calcNUsselt() ;  	calcHx() ; 	                     				
  }

	public double f_dicho(double T, double p, String fonct) {
		// Both cases give the same residual, which is zero when UA1+UA2 equals UA. T and p are not
		// used, and any other function name returns 0.
		if (fonct.equals("cas1")) return UA-UA1-UA2 ;
		else if (fonct.equals("cas2")) return UA-UA1-UA2 ;
		else return 0. ;
	}
public void readCaract(String ligne_data)	{
	// Reads the colon-separated keys written by saveCaract. A missing key leaves the current value
	// unchanged.
	String value=Util.extr_value2(ligne_data,"3steps") ;
   if (value!=null) isThreeStep=Util.lit_b(value) ;
value=Util.extr_value2(ligne_data,"ADesign_value") ;
	if (value!=null) ADesign_value.setText(value);

	// The nested confHot block is handed whole to the TechnoExch.
	tech.readCaract(Util.extr_value4(ligne_data,"confHot"));
	}

public void readCompParameters(String ligne_data) {
	// Expects two lines, as written by saveCompParameters: first this panel's tab-separated
	// values, then the TechnoExch parameters. If there is only one line, nextToken throws
	// NoSuchElementException.
	StringTokenizer st = new StringTokenizer(ligne_data,"\n") ;
	String ligne = st.nextToken( ); String value ;
	value = Util.extr_value(ligne,"ADesign_value") ;
	if (value!=null) ADesign_value.setText(value) ;
	value= Util.extr_value(ligne,"eLambda") ;
	if (value!=null) eLambda_value.setText(value) ;

	ligne = st.nextToken( );
	tech.readCompParameters(ligne) ;
}
public String saveCaract() {
	String h=
	"3steps="+Util.aff_b(isThreeStep)+":"+
 	"ADesign_value="+ADesign_value.getText()+":"+
	      "@confHot="+tech.saveCaract()+":" ;
	return h ; 
}
public String saveCompParameters() { 
	String h = 
	"ADesign_value="+ADesign_value.getText()+
		"\teLambda="+eLambda_value.getText()+"\n" ;
	// The TechnoExch parameters go on their own second line, which readCompParameters forwards
	// unchanged.
	h+=tech.saveCompParameters()+"\n" ;
	return h ; 
 }
}
