package cyveVia;

import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * Test helper: answers the modal dialogs a test opens, so that none stays open.
 */
class Dialogs {

	/** Presses the button of that label in each dialog that shows, until stop is called. */
	static Thread answer(String label) {
		Thread t = new Thread(() -> {
			while (!Thread.currentThread().isInterrupted()) {
				for (Window w : Window.getWindows())
					if (w instanceof JDialog && w.isShowing())
						SwingUtilities.invokeLater(() -> press(w, label));
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		t.setDaemon(true);
		t.start();
		return t;
	}

	static void press(java.awt.Container c, String label) {
		for (java.awt.Component k : c.getComponents()) {
			if (k instanceof JButton && ((JButton) k).getText().equals(label) && k.isShowing())
				((JButton) k).doClick();
			else if (k instanceof java.awt.Container)
				press((java.awt.Container) k, label);
		}
	}
}
