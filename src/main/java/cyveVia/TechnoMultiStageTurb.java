/*
 * Turbine variant that adds a stage number field to the inherited setup panel and restores it from
 * saved parameter lines; its other behaviour comes from TechnoSimpleTurb.
 */
package cyveVia;

import java.awt.Rectangle;

import rg.thopt.Projet;

public class TechnoMultiStageTurb extends TechnoSimpleTurb {

    public TechnoMultiStageTurb() {
    }
    
    public TechnoMultiStageTurb(Projet proj, String turbineName, PointThopt amont, PointThopt aval) {
        super(proj, turbineName, amont, aval);
    }
    
    public TechnoMultiStageTurb(Projet proj, String turbineName) {
        super(proj, turbineName);
    }
    
    /**
     * Runs the parent layout first, then places the stage label and field at y 205, just below the
     * multi-stage check box, with a default of 1.
     */
    void setupPanel() {
        super.setupPanel();
		JPanel1.add(JLabel18);   		
		JPanel1.add(stageNumber_value);  		
		JLabel18.setText("stage number");
		JLabel18.setBounds(new Rectangle(1, 205, 144, 24));
		stageNumber_value.setText("1");
		stageNumber_value.setBounds(new Rectangle(145, 205, 120, 24));
		JCheckMultiStage.setLabel("multi stage turbine");
		JCheckMultiStage.setBounds(new Rectangle(1, 185, 158, 24));
    }
    
    public String getType() {
        return "TechnoMultiStageTurb";
    }

    public String getCompType() {
        return "TechnoMultiStageTurb";
    }
    
    public String getClassName() {
        return  "TechnoMultiStageTurb" ;
    }

    /**
     * Parent parameters are read first; the stage field changes only when the line holds that key,
     * otherwise its text is kept.
     */
    public void readCompParameters(String ligne_data) {
		super.readCompParameters(ligne_data);
		String valeur = Util.extr_value(ligne_data,"stageNumber_value");
        if (valeur != null) stageNumber_value.setText(valeur);
    }
}
