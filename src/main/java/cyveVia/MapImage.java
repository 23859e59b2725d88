package cyveVia;

import java.awt.Image;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

/**
 * Window showing a map picture of a mapped machine design; the picture file is read from the
 * maps folder of the working directory. With no picture the window opens empty.
 */
public class MapImage extends JFrame {

	ExtTechnoDesign design;
	String imageFile = "";
	JLabel picture = new JLabel();

	public MapImage(String title, ExtTechnoDesign design, Object im) {
		setTitle(title);
		this.design = design;
		// im must be an Image to show. Anything else, null included, leaves the picture empty.
		if (im instanceof Image) picture.setIcon(new ImageIcon((Image) im));
		getContentPane().add(new JScrollPane(picture));
		setSize(640, 480);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}

	/**
	 * Remembers the picture's file name (relative to maps) and loads it.
	 */
	public void setImageFile(String f) {
		imageFile = f;
		loadImage();
	}

	public void loadImage() {
		// The path is relative to the working directory. A missing file clears any earlier icon
		// instead of leaving it in place.
		File file = new File("maps" + File.separator + imageFile);
		picture.setIcon(file.isFile() ? new ImageIcon(file.getPath()) : null);
	}
}
