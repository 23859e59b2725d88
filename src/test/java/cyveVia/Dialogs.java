package cyveVia;

import java.awt.Window;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Test helper: answers the modal dialogs a test opens, so that none stays open.
 */
class Dialogs {

	/** Presses the button of that label in each dialog that shows, until the thread is interrupted. */
	static Thread answer(String label) {
		return answer(w -> press(w, label));
	}

	/** Presses OK in each dialog that shows, its message added to shown, until the thread is interrupted. */
	static Thread messages(List<Object> shown) {
		return answer(w -> {
			// The cast expects the JOptionPane as the content pane's first component; any other
			// dialog makes it throw.
			shown.add(((JOptionPane) ((JDialog) w).getContentPane().getComponent(0)).getMessage());
			press(w, "OK");
		});
	}

	/**
	 * Runs the action, on the event thread, on each dialog that shows, until the thread is interrupted.
	 * A dialog is answered one poll after it is first seen: a JOptionPane clears its value when its
	 * shown event is handled, which would undo an answer given before.
	 */
	static Thread answer(Consumer<Window> action) {
		Thread t = new Thread(() -> {
			Set<Window> seen = new HashSet<>();
			try {
				while (true) {
					for (Window w : Window.getWindows())
						if (w instanceof JDialog && w.isShowing() && !seen.add(w))
							SwingUtilities.invokeAndWait(() -> action.accept(w));
					Thread.sleep(100);
				}
			} catch (InterruptedException | java.lang.reflect.InvocationTargetException e) {
			}
		});
		// As a daemon, a thread that is never interrupted does not keep the JVM alive.
		t.setDaemon(true);
		t.start();
		return t;
	}

	static void press(java.awt.Container c, String label) {
		for (java.awt.Component k : c.getComponents()) {
			// Only showing buttons are clicked; other containers are searched recursively.
			if (k instanceof JButton && ((JButton) k).getText().equals(label) && k.isShowing())
				((JButton) k).doClick();
			else if (k instanceof java.awt.Container)
				press((java.awt.Container) k, label);
		}
	}
}
