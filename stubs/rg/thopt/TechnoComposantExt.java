package rg.thopt;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Stand-in of the host program's base of technological designs (rg.thopt.TechnoComposantExt), the
 * superclass of cyveVia.TechDesignExterne. It is a Component (a JPanel, so that designs can be built
 * without a display); the window shows the design's JPanel1 and one button "Design" that calls
 * makeDesign(), and is built only when the launcher shows it.
 */
public class TechnoComposantExt extends JPanel {

	/** what setTechnoFrame received: [0] TechnoDesignExterne, [1] the design's JPanel1, [2] the design */
	Vector frameData;

	public TechnoComposantExt() {
	}

	public void setTechnoFrame(Vector v) {
		frameData = v;
	}

	/** cyveVia.TechDesignExterne overrides it to run the design */
	public void makeDesign() {
	}

	void showFrame(String title) {
		JButton design = new JButton("Design");
		design.addActionListener(e -> makeDesign());
		setLayout(new BorderLayout());
		add((JPanel) frameData.elementAt(1), BorderLayout.CENTER);
		add(design, BorderLayout.SOUTH);
		ComposantExt.show(title, this, (JPanel) frameData.elementAt(1));
	}
}
