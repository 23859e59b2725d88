package cyveVia;

import javax.swing.JOptionPane;

/**
 * Modal choice in a list.
 */
public class JCombo {

	/**
	 * Returns the chosen item, or null when the dialog is cancelled.
	 */
	public static String DemandeCombo(java.awt.Component parent, String title, String[] choices) {
		// choices[0] is the initial selection, so an empty array throws before the dialog shows.
		return (String) JOptionPane.showInputDialog(parent, title, title,
				JOptionPane.QUESTION_MESSAGE, null, choices, choices[0]);
	}
}
