package rg.thopt;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Stand-in of the host program's base of external components (rg.thopt.ComposantExt), the
 * superclass of cyveVia.TransfExterne and cyveVia.DivExterne. The project gives it its name; the
 * frame is a plain window with the class's JPanel1, built only when the launcher shows it.
 */
public class ComposantExt {

	String compName = "";
	Projet projet;
	/** what setCompFrame / setDivFrame received: [0] TransfoExterne or DividerExterne, [1] JPanel1, ... */
	Vector frameData;

	public ComposantExt() {
	}

	public void setCompFrame(Vector v) {
		frameData = v;
	}

	public void setDivFrame(Vector v) {
		frameData = v;
	}

	public String getName() {
		return compName;
	}

	public String getCompName() {
		return compName;
	}

	/** Sets the flow of this component's process in the project. */
	public void setupFlow(double flow) {
		projet.processes.get(compName).flow = flow;
	}

	// Members the host calls; cyveVia.TransfExterne and cyveVia.DivExterne override them.
	public void calculateProcess() {
	}

	public void readCompParameters(String ligne_data) {
	}

	public String saveCompParameters() {
		return "";
	}

	public String getCompType() {
		return "";
	}

	public double[] getCompExergyBalance(String[] args) {
		return new double[7];
	}

	void showFrame() {
		show(compName, (JPanel) frameData.elementAt(1), (JPanel) frameData.elementAt(1));
	}

	/** A plain window with content; a panel without layout manager gets the size its components take. */
	static void show(String title, JComponent content, JPanel panel) {
		if (panel.getLayout() == null) {
			Rectangle r = new Rectangle();
			for (Component c : panel.getComponents())
				r = r.union(c.getBounds());
			panel.setPreferredSize(new Dimension(r.x + r.width + 12, r.y + r.height + 12));
		}
		JFrame f = new JFrame(title);
		f.getContentPane().add(content);
		f.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		f.pack();
		f.setVisible(true);
	}
}
