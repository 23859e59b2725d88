/*
 * Edits the correlation coefficients of a FlowConfig in a fixed-layout Swing window. The form
 * starts with default texts, and the TechnoExch constructor then overwrites most of them from that
 * object's FlowConfig. Save settings parses every field back into the FlowConfig, Load settings
 * copies the FlowConfig into the fields again, and Cancel or closing the window disposes it
 * without writing. The FlowConfig is held by reference, so a save changes it for every other
 * holder at once, and fc must be set before Save or Load is pressed.
 */
package cyveVia;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class SettingsFrame extends JFrame 
	{
	TechnoExch te;	
	FlowConfig fc;
	
	/**
	 * The layout manager is removed, so each component is placed by absolute bounds. The
	 * components already exist here because field initializers run before this body. The combo box
	 * gets an empty last item, so an empty correlation name can be chosen and stored.
	 */
	public SettingsFrame() 
		{
		setTitle("License");
		getContentPane().setLayout(null);
		setSize(780,459);
		setVisible(false);
		JLabel5.setText("C1 (Nu)");
		getContentPane().add(JLabel5);
		JLabel5.setBounds(12,108,144,20);
		d_value.setText("-0.25");
		getContentPane().add(d_value);
		d_value.setBounds(156,288,120,20);
		C1_value.setText("0.33");
		getContentPane().add(C1_value);
		C1_value.setBounds(156,108,120,20);
		JLabel4.setText("a (Re)");
		getContentPane().add(JLabel4);
		JLabel4.setBounds(12,132,144,20);
		Re_value.setText("0.6");
		getContentPane().add(Re_value);
		Re_value.setBounds(156,132,120,20);
		JLabel6.setText("b (Pr)");
		getContentPane().add(JLabel6);
		JLabel6.setBounds(12,156,144,20);
		Pr_value.setText("0.33");
		getContentPane().add(Pr_value);
		Pr_value.setBounds(156,156,120,20);
		JLabel8.setText("c (viscosity)");
		getContentPane().add(JLabel8);
		JLabel8.setBounds(12,180,144,20);
		Viscosity_value.setText("0.14");
		getContentPane().add(Viscosity_value);
		Viscosity_value.setBounds(156,180,120,20);
		JLabel9.setText("C2 (f)");
		getContentPane().add(JLabel9);
		JLabel9.setBounds(12,264,144,20);
		C2_value.setText("0.316");
		getContentPane().add(C2_value);
		C2_value.setBounds(156,264,120,20);
		JLabel3.setText("d (Re)");
		getContentPane().add(JLabel3);
		JLabel3.setBounds(12,288,132,20);
		correlLabel.setText("Colburn correlation");
		getContentPane().add(correlLabel);
		correlLabel.setForeground(Color.red);
		correlLabel.setBounds(12,24,750,36);
		JLabel1.setText("Nusselt correlation");
		getContentPane().add(JLabel1);
		JLabel1.setBounds(12,72,252,24);
		JLabel2.setText("f correlation");
		getContentPane().add(JLabel2);
		JLabel2.setBounds(12,228,252,24);
		okButton.setText("Save settings");
		okButton.setActionCommand("OK");
		getContentPane().add(okButton);
		okButton.setBounds(312,372,168,36);
		JCheckColebrook.setText("Colebrook equation");
		JCheckColebrook.setActionCommand("internal settings");
		getContentPane().add(JCheckColebrook);
		JCheckColebrook.setBounds(228,228,152,24);
		bCancel.setText("Cancel");
		bCancel.setActionCommand("Cancel");
		getContentPane().add(bCancel);
		bCancel.setBounds(528,372,84,36);
		bLoad.setText("Load settings");
		bLoad.setActionCommand("Load settings");
		getContentPane().add(bLoad);
		bLoad.setBounds(48,372,144,36);
		JLabel7.setText("Nu laminar");
		getContentPane().add(JLabel7);
		JLabel7.setBounds(324,108,144,20);
		laminarNu_value.setText("7");
		getContentPane().add(laminarNu_value);
		laminarNu_value.setBounds(468,108,120,20);
		JCheckLaminar.setText("laminar flow");
		JCheckLaminar.setActionCommand("internal settings");
		getContentPane().add(JCheckLaminar);
		JCheckLaminar.setBounds(324,156,132,24);
		JLabel10.setText("Relative roughness");
		getContentPane().add(JLabel10);
		JLabel10.setBounds(312,276,144,20);
		RR_value.setText("0.001");
		getContentPane().add(RR_value);
		RR_value.setBounds(456,276,120,20);
		KhLabel.setText("Kh (void fraction)");
		getContentPane().add(KhLabel);
		KhLabel.setBounds(312,336,144,20);
		Kh_value.setText("1");
		getContentPane().add(Kh_value);
		Kh_value.setBounds(456,336,120,20);
		getContentPane().add(pdcCorrelChoice);
		JLabel11.setText("Two phase correlation");
		getContentPane().add(JLabel11);
		JLabel11.setBounds(412,220,168,20);
		pdcCorrelChoice.setBounds(412,240,168,24);
		pdcCorrelChoice.addItem("Sun & Mishima");
		pdcCorrelChoice.addItem("M\u00fcller-Steinhagen & Heck");
		pdcCorrelChoice.addItem("Friedel");
		pdcCorrelChoice.addItem("Lockhart-Martinelli");
		pdcCorrelChoice.addItem("Herer");
		pdcCorrelChoice.addItem("");
	
		// One SymAction instance serves all three buttons and tells them apart by event source.
		SymWindow aSymWindow = new SymWindow(this);
		this.addWindowListener(aSymWindow);
		SymItem lSymItem = new SymItem();
		SymAction lSymAction = new SymAction();
		okButton.addActionListener(lSymAction);
		bCancel.addActionListener(lSymAction);
		bLoad.addActionListener(lSymAction);
		
		// This later title replaces the one set at the top of the constructor.
		setTitle("Correlation parameter settings");
		}
	
	/**
	 * Fills the fields from te.fc after the no-argument constructor has built the form, so te must
	 * be non-null. Kh and the two-phase choice are not loaded here and keep their defaults until
	 * Load settings is pressed.
	 */
	public SettingsFrame(TechnoExch te)
		{
		this();
		this.te=te;
		this.fc = te.fc;
		C1_value.setText(Util.aff_d(fc.C1,5));
		Re_value.setText(Util.aff_d(fc.a_Re,5));
		Pr_value.setText(Util.aff_d(fc.b_Pr,5));
		Viscosity_value.setText(Util.aff_d(fc.c_Visc,5));
		laminarNu_value.setText(Util.aff_d(fc.NuLamin,5));
		C2_value.setText(Util.aff_d(fc.C2,5));
		d_value.setText(Util.aff_d(fc.d_Re,5));
		RR_value.setText(Util.aff_d(fc.RR,7));
		JCheckLaminar.setSelected(fc.laminar);
		JCheckColebrook.setSelected(fc.colebrook);
		}
	
	/**
	 * Later saves and loads use this object, but the text fields are not refreshed until Load
	 * settings is pressed.
	 */
	public void setFlowConfig(FlowConfig fc)
		{
		this.fc=fc;
		}
	
	/**
	 * Only the two components leave the content pane. pdcCorrelChoice still exists, so a save
	 * keeps storing its current selection into fc.pdcCorrel.
	 */
	public void maskPdcCorrel()
		{
		this.getContentPane().remove(pdcCorrelChoice);
		this.getContentPane().remove(JLabel11);
		}
	
	/**
	 * Every show moves the window to 50,50 on screen, while hiding leaves its position alone.
	 */
	public void setVisible(boolean b) 
		{
		if (b)
			{
			setLocation(50,50);
			}
		super.setVisible(b);
		}
	
	/**
	 * The size d is read before super.addNotify because the frame's insets are only known once its
	 * peer exists. The insets are then added so that the content keeps its designed size and
	 * offsets.
	 */
	public void addNotify() 
		{
		// Record the size of the window prior to calling parents addNotify.
		Dimension d = getSize();
	
		super.addNotify();
	
		// addNotify runs again when a disposed frame is shown anew, and this flag stops the insets
		// from being added twice.
		if (fComponentsAdjusted) {
			return;
		}
	
		// Adjust components according to the insets
		Insets ins = getInsets();
		// Example: with insets of left 8, right 8, top 30 and bottom 8, the 780x459 frame becomes
		// 796x497, and a field placed at 12,108 moves to 20,138.
		setSize(ins.left + ins.right + d.width, ins.top + ins.bottom + d.height);
		Component components[] = getContentPane().getComponents();
		for (int i = 0 ; i < components.length ; i++) {
		   Point p = components[i].getLocation();
		   p.translate(ins.left, ins.top);
		   components[i].setLocation(p);
		}
		fComponentsAdjusted = true;
	}
	
	// Used by addNotify
	boolean fComponentsAdjusted = false;
	
	JLabel JLabel5 = new JLabel();
	JTextField d_value = new JTextField();
	JTextField C1_value = new JTextField();
	JLabel JLabel4 = new JLabel();
	JTextField Re_value = new JTextField();
	JLabel JLabel6 = new JLabel();
	JTextField Pr_value = new JTextField();
	JLabel JLabel8 = new JLabel();
	JTextField Viscosity_value = new JTextField();
	JLabel JLabel9 = new JLabel();
	JTextField C2_value = new JTextField();
	JLabel JLabel3 = new JLabel();
	JLabel correlLabel = new JLabel();
	JLabel JLabel1 = new JLabel();
	JLabel JLabel2 = new JLabel();
	JButton okButton = new JButton();
	JCheckBox JCheckColebrook = new JCheckBox();
	JButton bCancel = new JButton();
	JButton bLoad = new JButton();
	JLabel JLabel7 = new JLabel();
	JTextField laminarNu_value = new JTextField();
	JCheckBox JCheckLaminar = new JCheckBox();
	JLabel JLabel10 = new JLabel();
	JTextField RR_value = new JTextField();
	JLabel KhLabel = new JLabel();
	JTextField Kh_value = new JTextField();
	JLabel JLabel11 = new JLabel();
	JComboBox pdcCorrelChoice = new JComboBox();
	
	
	/**
	 * The class is static, so it holds the frame explicitly, and it ignores events from any other
	 * source.
	 */
	static class SymWindow extends WindowAdapter 
		{
		SettingsFrame frame;
		SymWindow(SettingsFrame frame) 
			{
			this.frame = frame;
			}
		public void windowClosing(WindowEvent event) 
			{
			Object object = event.getSource();
			if (object == frame)
				frame.SettingsFrame_WindowClosing(event);
			}
		}
	
	/**
	 * Releases the window without calling init, so unsaved edits are dropped.
	 */
	void SettingsFrame_WindowClosing(WindowEvent event) 
		{
		dispose();
		}
	
	class SymItem implements ItemListener 
		{
		public void itemStateChanged(ItemEvent event) 
			{
			}
		}
	
	class SymAction implements ActionListener 
		  {
		  public void actionPerformed(ActionEvent event) 
			  {
			  Object object = event.getSource();
			  if (object == okButton)
				  okButton_actionPerformed(event);
			  else if (object == bCancel)
				  bCancel_actionPerformed(event);
			  else if (object == bLoad){
				  bLoad_actionPerformed(event);
			  }
			  }
		  }
		
	void okButton_actionPerformed(ActionEvent event) 
		{
		this.init();
		}

	/**
	 * Writes every field into fc in place, passing each text through Util.lit_d, and the frame
	 * stays open after saving. fc must be set, or this fails on the first assignment.
	 */
	void init()
		{
		fc.C1 = Util.lit_d(C1_value.getText());
		fc.a_Re = Util.lit_d(Re_value.getText());
		fc.b_Pr = Util.lit_d(Pr_value.getText());
		fc.c_Visc = Util.lit_d(Viscosity_value.getText());
		fc.NuLamin = Util.lit_d(laminarNu_value.getText());
		fc.C2 = Util.lit_d(C2_value.getText());
		fc.d_Re = Util.lit_d(d_value.getText());
		fc.RR = Util.lit_d(RR_value.getText());
		fc.laminar = JCheckLaminar.isSelected();
		fc.colebrook = JCheckColebrook.isSelected();
		fc.Kh = Util.lit_d(Kh_value.getText());
		// Only strings are added to the combo box, so the cast holds.
		fc.pdcCorrel = (String) pdcCorrelChoice.getSelectedItem();
		}
		
	/**
	 * Leaves fc untouched, since only init writes to it.
	 */
	void bCancel_actionPerformed(ActionEvent event) 
		  {
		  dispose();
		  }

	void bLoad_actionPerformed(ActionEvent event) 
		{
		loadSettings();
		}
		
	
	/**
	 * Does the reverse of init. RR gets 7 and Kh gets 2 as the second Util.aff_d argument, while
	 * the others get 5.
	 */
	void loadSettings(){
		C1_value.setText(Util.aff_d(fc.C1,5));
		Re_value.setText(Util.aff_d(fc.a_Re,5));
		Pr_value.setText(Util.aff_d(fc.b_Pr,5));
		Viscosity_value.setText(Util.aff_d(fc.c_Visc,5));
		laminarNu_value.setText(Util.aff_d(fc.NuLamin,5));
		C2_value.setText(Util.aff_d(fc.C2,5));
		d_value.setText(Util.aff_d(fc.d_Re,5));
		RR_value.setText(Util.aff_d(fc.RR,7));
		Kh_value.setText(Util.aff_d(fc.Kh,2));
		JCheckLaminar.setSelected(fc.laminar);
		JCheckColebrook.setSelected(fc.colebrook);
		// If fc.pdcCorrel is not one of the listed items, the non-editable combo box keeps its
		// current selection.
		pdcCorrelChoice.setSelectedItem(fc.pdcCorrel);
		}
	}
