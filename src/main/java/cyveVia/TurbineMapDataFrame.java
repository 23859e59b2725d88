/*
 * Builds a fixed-layout Swing form of coefficient and reference-setting fields for a mapped
 * turbine, and fills it from a tab-separated text file found under the relative directory maps.
 * Either of two buttons, "Open new file" or "Load settings", reaches loadSettings, which reads the
 * file line by line, puts each value as text into its field, and then asks the turbine held in mt
 * to rebuild its design. The data file name is shared state: it is set by the file dialog through
 * setDataFile and read by every later load. Window closing and Cancel both dispose the frame.
 */
package cyveVia;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Point;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * Every value stays a string inside its text field; nothing in this class parses or checks the
 * numbers it loads.
 */
public class TurbineMapDataFrame extends JFrame {
    
    /**
     * Turbine whose makeDesign runs after each successful load, so it must be set (via the second
     * constructor) before any load is triggered.
     */
    MultiStageMappedTurbine mt;
    /**
     * This is the default file name loaded by Load settings until another file is chosen. It is a
     * path relative to maps.
     */
    String dataFileName=new String("dataTurbine.txt");
    /**
     * Name of the expansion-ratio function, taken from the second token of the file's second line.
     */
    String functionRd="";
    /**
     * Name of the efficiency function, taken from the second token of the efficiency header line.
     */
    String functionEta="";
    /**
     * Optional third token of the efficiency header line; when that token is absent the previous
     * value is kept, not cleared.
     */
    String modeEta="";
    /**
     * Lays out every label and field by hand and wires the listeners; it loads no file, so the
     * fields show their defaults until a load runs.
     */
    public TurbineMapDataFrame() {
        setTitle("License");
        // With no layout manager each component's setBounds is final, which is why addNotify later
        // shifts them all by the window insets.
        getContentPane().setLayout(null);
        setSize(1016,555);
        // Calls the overridden setVisible with false, so the location reset there is skipped here.
        setVisible(false);
        // The form is a grid: headings a, b, c, d (and K1, K2, K3, R1) sit at x 12, 216, 432, 636,
        // with their text fields at x 84, 300, 504, 696; rows y 108, 132, 156 hold alpha, beta,
        // gamma for the ratio map, and y 264, 288, 312 hold them for the efficiency map, with R2
        // in an extra column at x 828/900.
        JLabel5.setText("alpha");
        getContentPane().add(JLabel5);
        JLabel5.setBounds(828,264,144,20);
        getContentPane().add(betaA_value);
        betaA_value.setText("0");
        betaA_value.setBounds(84,132,100,20);
        getContentPane().add(alphaR2_value);
        alphaR2_value.setText("0");
        alphaR2_value.setBounds(900,264,100,20);
        JLabel4.setText("beta");
        getContentPane().add(JLabel4);
        JLabel4.setBounds(828,288,144,20);
        getContentPane().add(betaR2_value);
        betaR2_value.setText("0");
        betaR2_value.setBounds(900,288,100,20);
        JLabel6.setText("gamma");
        getContentPane().add(JLabel6);
        JLabel6.setBounds(828,312,144,20);
        getContentPane().add(gammaR2_value);
        gammaR2_value.setText("0");
        gammaR2_value.setBounds(900,312,100,20);
        JLabel8.setText("c");
        getContentPane().add(JLabel8);
        JLabel8.setForeground(java.awt.Color.red);
        JLabel8.setBounds(432,84,144,20);
        getContentPane().add(gammaA_value);
        gammaA_value.setText("0");
        gammaA_value.setBounds(84,156,100,20);
        JLabel9.setText("a");
        getContentPane().add(JLabel9);
        JLabel9.setForeground(java.awt.Color.red);
        JLabel9.setBounds(12,84,144,20);
        getContentPane().add(alphaA_value);
        alphaA_value.setText("0");
        alphaA_value.setBounds(84,108,100,20);
        JLabel3.setText("b");
        getContentPane().add(JLabel3);
        JLabel3.setForeground(java.awt.Color.red);
        JLabel3.setBounds(216,84,132,20);
        correlLabel.setText("Turbine map data");
        getContentPane().add(correlLabel);
        correlLabel.setForeground(java.awt.Color.red);
        correlLabel.setFont(new Font("Dialog", Font.BOLD, 20));
        correlLabel.setBounds(12,12,750,36);
        JLabel2.setText("Expansion ratio map");
        getContentPane().add(JLabel2);
        JLabel2.setFont(new Font("Dialog", Font.BOLD, 16));
        JLabel2.setBounds(12,48,252,24);
        okButton.setText("Open new file");
        okButton.setActionCommand("OK");
        getContentPane().add(okButton);
        okButton.setBounds(300,480,168,36);
        JCheckColebrook.setText("Colebrook equation");
        JCheckColebrook.setActionCommand("internal settings");
        getContentPane().add(JCheckColebrook);
        JCheckColebrook.setBounds(624,552,132,24);
        bCancel.setText("Cancel");
        bCancel.setActionCommand("Cancel");
        getContentPane().add(bCancel);
        bCancel.setBounds(804,480,84,36);
        bLoad.setText("Load settings");
        bLoad.setActionCommand("Load settings");
        getContentPane().add(bLoad);
        bLoad.setBounds(36,480,144,36);
        JCheckLaminar.setText("laminar flow");
        JCheckLaminar.setActionCommand("internal settings");
        getContentPane().add(JCheckLaminar);
        JCheckLaminar.setBounds(804,552,132,24);
        JLabel7.setText("alpha");
        getContentPane().add(JLabel7);
        JLabel7.setBounds(12,108,144,20);
        JLabel10.setText("beta");
        getContentPane().add(JLabel10);
        JLabel10.setBounds(12,132,144,20);
        JLabel15.setText("gamma");
        getContentPane().add(JLabel15);
        JLabel15.setBounds(12,156,144,20);
        JLabel16.setText("alpha");
        getContentPane().add(JLabel16);
        JLabel16.setBounds(216,108,144,20);
        JLabel17.setText("beta");
        getContentPane().add(JLabel17);
        JLabel17.setBounds(216,132,144,20);
        JLabel18.setText("gamma");
        getContentPane().add(JLabel18);
        JLabel18.setBounds(216,156,144,20);
        JLabel19.setText("alpha");
        getContentPane().add(JLabel19);
        JLabel19.setBounds(432,108,144,20);
        JLabel20.setText("beta");
        getContentPane().add(JLabel20);
        JLabel20.setBounds(432,132,144,20);
        JLabel21.setText("gamma");
        getContentPane().add(JLabel21);
        JLabel21.setBounds(432,156,144,20);
        JLabel22.setText("alpha");
        getContentPane().add(JLabel22);
        JLabel22.setBounds(636,108,144,20);
        JLabel23.setText("beta");
        getContentPane().add(JLabel23);
        JLabel23.setBounds(636,132,144,20);
        JLabel24.setText("gamma");
        getContentPane().add(JLabel24);
        JLabel24.setBounds(636,156,144,20);
        JLabel25.setText("d");
        getContentPane().add(JLabel25);
        JLabel25.setForeground(java.awt.Color.red);
        JLabel25.setBounds(636,84,144,20);
        getContentPane().add(gammaB_value);
        gammaB_value.setText("0");
        gammaB_value.setBounds(300,156,100,20);
        getContentPane().add(alphaB_value);
        alphaB_value.setText("0");
        alphaB_value.setBounds(300,108,100,20);
        getContentPane().add(betaB_value);
        betaB_value.setText("0");
        betaB_value.setBounds(300,132,100,20);
        getContentPane().add(gammaC_value);
        gammaC_value.setText("0");
        gammaC_value.setBounds(504,156,100,20);
        getContentPane().add(alphaC_value);
        alphaC_value.setText("0");
        alphaC_value.setBounds(504,108,100,20);
        getContentPane().add(betaC_value);
        betaC_value.setText("0");
        betaC_value.setBounds(504,132,100,20);
        getContentPane().add(gammaD_value);
        gammaD_value.setText("0");
        gammaD_value.setBounds(696,156,100,20);
        getContentPane().add(alphaD_value);
        alphaD_value.setText("0");
        alphaD_value.setBounds(696,108,100,20);
        getContentPane().add(betaD_value);
        betaD_value.setText("0");
        betaD_value.setBounds(696,132,100,20);
        getContentPane().add(betaK1_value);
        betaK1_value.setText("0");
        betaK1_value.setBounds(84,288,100,20);
        JLabel26.setText("K3");
        getContentPane().add(JLabel26);
        JLabel26.setForeground(java.awt.Color.red);
        JLabel26.setBounds(432,240,144,20);
        getContentPane().add(gammaK1_value);
        gammaK1_value.setText("0");
        gammaK1_value.setBounds(84,312,100,20);
        JLabel27.setText("K1");
        getContentPane().add(JLabel27);
        JLabel27.setForeground(java.awt.Color.red);
        JLabel27.setBounds(12,240,144,20);
        getContentPane().add(alphaK1_value);
        alphaK1_value.setText("0");
        alphaK1_value.setBounds(84,264,100,20);
        JLabel28.setText("K2");
        getContentPane().add(JLabel28);
        JLabel28.setForeground(java.awt.Color.red);
        JLabel28.setBounds(216,240,132,20);
        JLabel29.setText("Isentropic efficiency map");
        getContentPane().add(JLabel29);
        JLabel29.setFont(new Font("Dialog", Font.BOLD, 16));
        JLabel29.setBounds(12,204,252,24);
        JLabel30.setText("alpha");
        getContentPane().add(JLabel30);
        JLabel30.setBounds(12,264,144,20);
        JLabel31.setText("beta");
        getContentPane().add(JLabel31);
        JLabel31.setBounds(12,288,144,20);
        JLabel32.setText("gamma");
        getContentPane().add(JLabel32);
        JLabel32.setBounds(12,312,144,20);
        JLabel33.setText("alpha");
        getContentPane().add(JLabel33);
        JLabel33.setBounds(216,264,144,20);
        JLabel34.setText("beta");
        getContentPane().add(JLabel34);
        JLabel34.setBounds(216,288,144,20);
        JLabel35.setText("gamma");
        getContentPane().add(JLabel35);
        JLabel35.setBounds(216,312,144,20);
        JLabel36.setText("alpha");
        getContentPane().add(JLabel36);
        JLabel36.setBounds(432,264,144,20);
        JLabel37.setText("beta");
        getContentPane().add(JLabel37);
        JLabel37.setBounds(432,288,144,20);
        JLabel38.setText("gamma");
        getContentPane().add(JLabel38);
        JLabel38.setBounds(432,312,144,20);
        JLabel39.setText("alpha");
        getContentPane().add(JLabel39);
        JLabel39.setBounds(636,264,144,20);
        JLabel40.setText("beta");
        getContentPane().add(JLabel40);
        JLabel40.setBounds(636,288,144,20);
        JLabel41.setText("gamma");
        getContentPane().add(JLabel41);
        JLabel41.setBounds(636,312,144,20);
        JLabel42.setText("R1");
        getContentPane().add(JLabel42);
        JLabel42.setForeground(java.awt.Color.red);
        JLabel42.setBounds(636,240,144,20);
        getContentPane().add(gammaK2_value);
        gammaK2_value.setText("0");
        gammaK2_value.setBounds(300,312,100,20);
        getContentPane().add(alphaK2_value);
        alphaK2_value.setText("0");
        alphaK2_value.setBounds(300,264,100,20);
        getContentPane().add(betaK2_value);
        betaK2_value.setText("0");
        betaK2_value.setBounds(300,288,100,20);
        getContentPane().add(gammaK3_value);
        gammaK3_value.setText("0");
        gammaK3_value.setBounds(504,312,100,20);
        getContentPane().add(alphaK3_value);
        alphaK3_value.setText("0");
        alphaK3_value.setBounds(504,264,100,20);
        getContentPane().add(betaK3_value);
        betaK3_value.setText("0");
        betaK3_value.setBounds(504,288,100,20);
        getContentPane().add(gammaR1_value);
        gammaR1_value.setText("0");
        gammaR1_value.setBounds(696,312,100,20);
        getContentPane().add(alphaR1_value);
        alphaR1_value.setText("0");
        alphaR1_value.setBounds(696,264,100,20);
        getContentPane().add(betaR1_value);
        betaR1_value.setText("0");
        betaR1_value.setBounds(696,288,100,20);
        JLabel43.setText("R2");
        getContentPane().add(JLabel43);
        JLabel43.setForeground(java.awt.Color.red);
        JLabel43.setBounds(828,240,144,20);
        JLabel53.setText("P0 (bar)");
        getContentPane().add(JLabel53);
        JLabel53.setBounds(12,396,144,20);
        // Reference defaults shown until the file's optional last lines override them.
        P0_value.setText("1.01325");
        getContentPane().add(P0_value);
        P0_value.setBounds(84,396,120,20);
        JLabel54.setText("T0 (K)");
        getContentPane().add(JLabel54);
        JLabel54.setBounds(240,396,144,20);
        T0_value.setText("288.15");
        getContentPane().add(T0_value);
        T0_value.setBounds(312,396,120,20);
        JLabel55.setText("Reference settings");
        getContentPane().add(JLabel55);
        JLabel55.setFont(new Font("Dialog", Font.BOLD, 16));
        JLabel55.setBounds(12,360,252,24);
        JLabel56.setText("Nref");
        getContentPane().add(JLabel56);
        JLabel56.setBounds(480,396,144,20);
        Nref_value.setText("20000");
        getContentPane().add(Nref_value);
        Nref_value.setBounds(552,396,120,20);
        JLabel57.setText("Rp max");
        getContentPane().add(JLabel57);
        JLabel57.setBounds(12,432,144,20);
        // Shown as "Rp max"; replaced only by the first optional reference line of the file.
        RdMax_value.setText("2");
        getContentPane().add(RdMax_value);
        RdMax_value.setBounds(84,432,120,20);
        JLabel58.setText("m ref");
        getContentPane().add(JLabel58);
        JLabel58.setBounds(240,432,144,20);
        mRef_value.setText("1");
        getContentPane().add(mRef_value);
        mRef_value.setBounds(312,432,120,20);
        JLabel59.setText("eta ref");
        getContentPane().add(JLabel59);
        JLabel59.setBounds(480,432,144,20);
        etaRef_value.setText("1");
        getContentPane().add(etaRef_value);
        etaRef_value.setBounds(552,432,120,20);
        JLabel60.setText("Nmin");
        getContentPane().add(JLabel60);
        JLabel60.setBounds(300,12,60,20);
        // Nmin and Nmax sit in the title row; they change only when the second optional reference
        // line is present.
        Nmin_value.setText("0.4");
        getContentPane().add(Nmin_value);
        Nmin_value.setBounds(348,12,60,20);
        JLabel61.setText("Nmax");
        getContentPane().add(JLabel61);
        JLabel61.setBounds(432,12,60,20);
        Nmax_value.setText("1.4");
        getContentPane().add(Nmax_value);
        Nmax_value.setBounds(480,12,60,20);
        JLabelFile.setText("file:");
        getContentPane().add(JLabelFile);
        JLabelFile.setBounds(576,12,360,24);
     
        // Only the window-closing event is handled, and it disposes the frame.
        SymWindow aSymWindow = new SymWindow(this);
        this.addWindowListener(aSymWindow);
        
        new SymItem();
        // A single listener serves all three buttons and dispatches on the event source, not on
        // the action command strings set above.
        final SymAction mSymAction = new SymAction();

        okButton.addActionListener(mSymAction);
        bCancel.addActionListener(mSymAction);
        bLoad.addActionListener(mSymAction);

        this.setTitle("Turbine mapping parameter settings");
    }

    /**
     * Runs the full layout first, then binds the turbine that loads will rebuild.
     */
    public TurbineMapDataFrame(MultiStageMappedTurbine mt) {
    	this();
    	this.mt=mt;
	}


 

    /**
     * Each time the frame is shown it moves back to (50, 50); hiding leaves the location alone.
     */
    public void setVisible(boolean b) {
        if(b)
        setLocation(50, 50);
        super.setVisible(b);
    }


    /**
     * Grows the window by its insets so the content keeps the full 1016 by 555 size, and moves
     * every component down and right by the same insets.
     */
    public void addNotify() {
        // Record the size of the window prior to calling parents addNotify.
        Dimension d = getSize();
        
        // Insets are only known once the native peer exists, so the size is recorded before this
        // call and the insets are read after it.
        super.addNotify();
        
        // addNotify can run again after dispose and a new show; without this guard the window
        // would grow and the components shift a second time.
        if (fComponentsAdjusted)
            return;
        
        // Adjust components according to the insets
        setSize(getInsets().left + getInsets().right + d.width, getInsets().top + getInsets().bottom + d.height);
        // With those example insets, a label set at (12, 12) ends up at (20, 43).
        Component components[] = getContentPane().getComponents();
        for (int i = 0; i < components.length; i++) {
        	Point p = components[i].getLocation();
        	p.translate(getInsets().left, getInsets().top);
        	components[i].setLocation(p);
        }
        fComponentsAdjusted = true;
    }
  
    // Used for addNotify check.
    boolean fComponentsAdjusted = false;
    

    /**
     * Static so it keeps an explicit reference to its frame instead of an implicit outer one.
     */
    static class SymWindow extends java.awt.event.WindowAdapter {
        final TurbineMapDataFrame owner;
        
        SymWindow(TurbineMapDataFrame frame) {
            owner = frame;
        }
        public void windowClosing(java.awt.event.WindowEvent event) {
            Object object = event.getSource();
            // Only closing events coming from this frame are forwarded.
            if (object == owner)
                owner.TurbineMapDataFrame_WindowClosing(event);
        }
    }
    
    /**
     * Disposing frees the window's resources; the object can be shown again and rebuilt through
     * addNotify.
     */
    void TurbineMapDataFrame_WindowClosing(java.awt.event.WindowEvent event) {
        dispose();		 
    }
    
   
    /**
     * Text fields named alphaX, betaX, gammaX hold the three values of row X, where A to D belong
     * to the ratio map and K1, K2, K3, R1, R2 to the efficiency map.
     */
    JLabel JLabel5 = new JLabel();
    JTextField betaA_value = new JTextField();
    JTextField alphaR2_value = new JTextField();
    JLabel JLabel4 = new JLabel();
    JTextField betaR2_value = new JTextField();
    JLabel JLabel6 = new JLabel();
    JTextField gammaR2_value = new JTextField();
    JLabel JLabel8 = new JLabel();
    JTextField gammaA_value = new JTextField();
    JLabel JLabel9 = new JLabel();
    JTextField alphaA_value = new JTextField();
    JLabel JLabel3 = new JLabel();
    JLabel correlLabel = new JLabel();
    JLabel JLabel2 = new JLabel();
    JButton okButton = new JButton();
    JCheckBox JCheckColebrook = new JCheckBox();
    JButton bCancel = new JButton();
    JButton bLoad = new JButton();
    JCheckBox JCheckLaminar = new JCheckBox();
    JLabel JLabel7 = new JLabel();
    JLabel JLabel10 = new JLabel();
    JLabel JLabel15 = new JLabel();
    JLabel JLabel16 = new JLabel();
    JLabel JLabel17 = new JLabel();
    JLabel JLabel18 = new JLabel();
    JLabel JLabel19 = new JLabel();
    JLabel JLabel20 = new JLabel();
    JLabel JLabel21 = new JLabel();
    JLabel JLabel22 = new JLabel();
    JLabel JLabel23 = new JLabel();
    JLabel JLabel24 = new JLabel();
    JLabel JLabel25 = new JLabel();
    JTextField gammaB_value = new JTextField();
    JTextField alphaB_value = new JTextField();
    JTextField betaB_value = new JTextField();
    JTextField gammaC_value = new JTextField();
    JTextField alphaC_value = new JTextField();
    JTextField betaC_value = new JTextField();
    JTextField gammaD_value = new JTextField();
    JTextField alphaD_value = new JTextField();
    JTextField betaD_value = new JTextField();
    JTextField betaK1_value = new JTextField();
    JLabel JLabel26 = new JLabel();
    JTextField gammaK1_value = new JTextField();
    JLabel JLabel27 = new JLabel();
    JTextField alphaK1_value = new JTextField();
    JLabel JLabel28 = new JLabel();
    JLabel JLabel29 = new JLabel();
    JLabel JLabel30 = new JLabel();
    JLabel JLabel31 = new JLabel();
    JLabel JLabel32 = new JLabel();
    JLabel JLabel33 = new JLabel();
    JLabel JLabel34 = new JLabel();
    JLabel JLabel35 = new JLabel();
    JLabel JLabel36 = new JLabel();
    JLabel JLabel37 = new JLabel();
    JLabel JLabel38 = new JLabel();
    JLabel JLabel39 = new JLabel();
    JLabel JLabel40 = new JLabel();
    JLabel JLabel41 = new JLabel();
    JLabel JLabel42 = new JLabel();
    JTextField gammaK2_value = new JTextField();
    JTextField alphaK2_value = new JTextField();
    JTextField betaK2_value = new JTextField();
    JTextField gammaK3_value = new JTextField();
    JTextField alphaK3_value = new JTextField();
    JTextField betaK3_value = new JTextField();
    JTextField gammaR1_value = new JTextField();
    JTextField alphaR1_value = new JTextField();
    JTextField betaR1_value = new JTextField();
    JLabel JLabel43 = new JLabel();
    JLabel JLabel53 = new JLabel();
    JTextField P0_value = new JTextField();
    JLabel JLabel54 = new JLabel();
    JTextField T0_value = new JTextField();
    JLabel JLabel55 = new JLabel();
    JLabel JLabel56 = new JLabel();
    JTextField Nref_value = new JTextField();
    JLabel JLabel57 = new JLabel();
    JTextField RdMax_value = new JTextField();
    JLabel JLabel58 = new JLabel();
    JTextField mRef_value = new JTextField();
    JLabel JLabel59 = new JLabel();
    JTextField etaRef_value = new JTextField();
    JLabel JLabel60 = new JLabel();
    JTextField Nmin_value = new JTextField();
    JLabel JLabel61 = new JLabel();
    JTextField Nmax_value = new JTextField();
    /**
     * Shows the current data file name; loadSettings updates it.
     */
    JLabel JLabelFile = new JLabel();
    
    /**
     * Its handler is empty, so an instance of it changes nothing.
     */
    class SymItem implements java.awt.event.ItemListener {
        public void itemStateChanged(java.awt.event.ItemEvent event) {
        }
    }
    
    /**
     * Dispatch works by reference comparison against the three button fields; events from any
     * other source are ignored.
     */
    class SymAction implements java.awt.event.ActionListener {
        public void actionPerformed(java.awt.event.ActionEvent event) {
            Object object = event.getSource();
            if (object == okButton)
                okButton_actionPerformed(event);
            else if (object == bCancel)
                bCancel_actionPerformed(event);
            else if (object == bLoad)
                bLoad_actionPerformed(event);
            
        }
        
    }
    
    /**
     * Asks for a file starting in maps, stores its path relative to maps, and loads it.
     */
    void okButton_actionPerformed(java.awt.event.ActionEvent event) {
    	FileDialog ff=new FileDialog(this,"Open map data file ?",FileDialog.LOAD);
    	synchronized(ff){ff.setDirectory("maps");}
		// FileDialog is modal, so this blocks until the user picks a file or cancels.
		ff.show();
    	File rep=new File("maps");
		String fd_fich=ff.getFile();
    	String fd_rep=ff.getDirectory();  
    	// The file is null when the dialog is cancelled, and then nothing is loaded. The chosen
    	// file is kept as a path relative to maps.
    	if(fd_fich!=null)
    	{
        // If maps resolves to /w/maps, a choice of /w/maps/t/d.txt becomes "t/d.txt"; a file
        // outside it, such as /w/other/x.txt, becomes "../other/x.txt", which still resolves once
        // loadSettings puts maps/ in front.
        this.setDataFile(rep.getAbsoluteFile().toPath().relativize(new File(fd_rep,fd_fich).getAbsoluteFile().toPath()).toString());
        loadSettings();
    	}
    }
    
    /**
     * Besides storing the name, this loads the file at once, so the fields and the turbine design
     * follow the new file.
     */
    public void setDataFile(String fileName){
    	dataFileName=fileName;
    	loadSettings();
    	
    }
    
    /**
     * Closes the frame without loading or changing anything.
     */
    void bCancel_actionPerformed(java.awt.event.ActionEvent event)
    {
        dispose();
    }
    
    /**
     * Reloads from the current dataFileName, the default name or the last file chosen.
     */
    void bLoad_actionPerformed(java.awt.event.ActionEvent event) {
        loadSettings();
    }
    
    /**
     * Expects a title line, a ratio-function line (label, name), four lines for a to d (label,
     * alpha, beta, gamma), an efficiency-function line (label, name, optional mode), five lines
     * for K1, K2, K3, R1, R2, a line that is skipped, then two optional reference lines; after a
     * full parse it closes the file and calls mt.makeDesign.
     */
    void loadSettings(){
        File fich2=null;    
        
        String ligne_data;
        try
        {
         // The name is resolved against the relative directory maps in the working directory.
         fich2=new File(new StringBuffer().append("maps").append(File.separator).append(dataFileName).toString());
           // The label changes before the file is opened, so it shows the new name even when the
           // open fails.
           JLabelFile.setText(new StringBuffer().append("file: ").append(dataFileName).toString());
           StringTokenizer st;
            FileReader flux_fich=new FileReader(fich2);
            BufferedReader flux_tamp=new BufferedReader(flux_fich);
            try {
            // The content of the title line is discarded.
            ligne_data=flux_tamp.readLine();//line1, title
            ligne_data=flux_tamp.readLine();
            // Fields are split on tabs only. A required line that is absent, or that has too few
            // tokens, raises a runtime exception, shown as a read error. Text fields are updated as
            // each line is parsed, so a failure partway leaves the earlier fields already changed.
            st=new StringTokenizer(ligne_data,"\t");
            // Each line's first token is a label that is read only to step past it.
            String nomVar0=st.nextToken();
            functionRd=st.nextToken();
            		
            ligne_data=flux_tamp.readLine();
            st=new StringTokenizer(ligne_data,"\t");
            String varA=st.nextToken();
            // For a line "a\t1.2\t0.5\t3" this puts 1.2 into alpha, 0.5 into beta and 3 into
            // gamma; since runs of tabs count as one separator, an empty field shifts the later
            // values left.
            alphaA_value.setText(st.nextToken());
            betaA_value.setText(st.nextToken());
            gammaA_value.setText(st.nextToken());
            
            ligne_data=flux_tamp.readLine();
            st=new StringTokenizer(ligne_data,"\t");
            String varB=st.nextToken();
            alphaB_value.setText(st.nextToken());
            betaB_value.setText(st.nextToken());
            gammaB_value.setText(st.nextToken());

            ligne_data=flux_tamp.readLine();
            st=new StringTokenizer(ligne_data,"\t");
            String varC=st.nextToken();
            alphaC_value.setText(st.nextToken());
            betaC_value.setText(st.nextToken());
            gammaC_value.setText(st.nextToken());

            ligne_data=flux_tamp.readLine();
            st=new StringTokenizer(ligne_data,"\t");
            String varD=st.nextToken();
            alphaD_value.setText(st.nextToken());
            betaD_value.setText(st.nextToken());
            gammaD_value.setText(st.nextToken());

            ligne_data=flux_tamp.readLine();
            st=new StringTokenizer(ligne_data,"\t");
            String nomVar1=st.nextToken();
            functionEta=st.nextToken();
            // A third token is optional here, and tokens beyond those read on any line are
            // ignored.
            if(st.hasMoreTokens()){
            	modeEta=st.nextToken();
            }

            ligne_data=flux_tamp.readLine();
            st=new StringTokenizer(ligne_data,"\t");
            String varK1=st.nextToken();
            alphaK1_value.setText(st.nextToken());
            betaK1_value.setText(st.nextToken());
            gammaK1_value.setText(st.nextToken());
            
            ligne_data=flux_tamp.readLine();
            st=new StringTokenizer(ligne_data,"\t");
            String varK2=st.nextToken();
            alphaK2_value.setText(st.nextToken());
            betaK2_value.setText(st.nextToken());
            gammaK2_value.setText(st.nextToken());
            
            ligne_data=flux_tamp.readLine();
            st=new StringTokenizer(ligne_data,"\t");
            String varK3=st.nextToken();
            alphaK3_value.setText(st.nextToken());
            betaK3_value.setText(st.nextToken());
            gammaK3_value.setText(st.nextToken());
            
            ligne_data=flux_tamp.readLine();
            st=new StringTokenizer(ligne_data,"\t");
            String varR1=st.nextToken();
            alphaR1_value.setText(st.nextToken());
            betaR1_value.setText(st.nextToken());
            gammaR1_value.setText(st.nextToken());
            
            ligne_data=flux_tamp.readLine();
            st=new StringTokenizer(ligne_data,"\t");
            String varR2=st.nextToken();
            alphaR2_value.setText(st.nextToken());
            betaR2_value.setText(st.nextToken());
            gammaR2_value.setText(st.nextToken());
            
            // When the file ends at the skipped line, the first optional line is not read, and the
            // next readLine also returns null, so both optional lines are skipped.
            ligne_data=flux_tamp.readLine();//skipped line
            if(ligne_data!=null){
             //first optional line
            ligne_data=flux_tamp.readLine();
            if(ligne_data!=null){
            st=new StringTokenizer(ligne_data,"\t");
            String refs=st.nextToken();//label
            // The first optional line is ordered label, Rp max, m ref, eta ref.
            RdMax_value.setText(st.nextToken());
            mRef_value.setText(st.nextToken());
            etaRef_value.setText(st.nextToken());
            }
            }
            
             //second optional line
            ligne_data=flux_tamp.readLine();
            if(ligne_data!=null){
            st=new StringTokenizer(ligne_data,"\t");
            String refs2=st.nextToken();//label
            // The file order is T0 before P0, then Nmin, Nmax, Nref, which differs from the
            // on-screen order of P0 and T0.
            T0_value.setText(st.nextToken());
            P0_value.setText(st.nextToken());
            Nmin_value.setText(st.nextToken());
            Nmax_value.setText(st.nextToken());
            Nref_value.setText(st.nextToken());
            }
        
            
            } finally {
            flux_tamp.close();
            flux_fich.close();  
            }
            // Reached only after the file was fully parsed and closed; any caught error returns
            // before the design is rebuilt.
            mt.makeDesign();
        }
        catch(FileNotFoundException e)
        {
            // fich2 was assigned before the FileReader was built, so it holds the path that could
            // not be opened.
            String messere=new StringBuffer().append("Le_fichier ").append(fich2.getAbsolutePath()).append(" est introuvable").toString();
            JOptionPane.showMessageDialog(this,messere);
            e.printStackTrace();
            return ;
        }
        catch(IOException | NoSuchElementException | NullPointerException e)
        {
            String messere=new StringBuffer().append("erreurIO\n").append(e.toString()).toString();
            JOptionPane.showMessageDialog(this,messere);
            e.printStackTrace();
            return ;
        }
        
    }
    
}
