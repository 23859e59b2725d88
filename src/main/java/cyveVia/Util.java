package cyveVia;

import java.util.Arrays;
import java.util.Locale;

import javax.swing.JOptionPane;

/**
 * Static helpers shared by the package: reading and writing the saved parameter lines,
 * number formatting, bisection and the counterflow exchanger relations.
 */
public class Util {

	/**
	 * Value of key in a line of tab-separated key=value tokens (several lines may follow each
	 * other). The key must match the whole token name: "type" does not match "compType=".
	 * Returns null when the key is absent.
	 */
	public static String extr_value(String line, String key) {
		if (line == null) return null;
		String k = key + "=";
		int i = line.indexOf(k);
		// A match not preceded by a tab or newline lies inside another token and is skipped; a
		// match at index 0 is kept.
		while (i > 0 && line.charAt(i - 1) != '\t' && line.charAt(i - 1) != '\n')
			i = line.indexOf(k, i + 1);
		if (i < 0) return null;
		int deb = i + k.length();
		int fin = deb;
		// '\r' also ends the value, so lines with CRLF endings do not keep it.
		while (fin < line.length() && line.charAt(fin) != '\t' && line.charAt(fin) != '\n'
				&& line.charAt(fin) != '\r')
			fin++;
		return line.substring(deb, fin);
	}

	/**
	 * Part of a "name=value" string after the '='.
	 */
	public static String extr_value(String s) {
		// Without '=' indexOf gives -1, so the whole string is returned, trimmed.
		return s.substring(s.indexOf('=') + 1).trim();
	}

	/**
	 * Value of key in a list of "key=value:" entries; the last entry may have no ':'.
	 * Returns null when the key is absent or the list is null.
	 */
	public static String extr_value2(String line, String key) {
		return between(line, key + "=", ':', ':');
	}

	/**
	 * Text between "#key=" and the next '#'; null when absent.
	 */
	public static String extr_value3(String line, String key) {
		return between(line, "#" + key + "=", '#', (char) 0);
	}

	/**
	 * Text after "@key=" up to the next '@' or the end; null when absent.
	 */
	public static String extr_value4(String line, String key) {
		return between(line, "@" + key + "=", '@', (char) 0);
	}

	/**
	 * Text after the tag up to the end character; with a separator, the tag must stand at the
	 * start of the line or just after that separator.
	 */
	static String between(String line, String tag, char end, char separator) {
		if (line == null) return null;
		int i = line.indexOf(tag);
		// A separator of 0 turns the check off, so the tag may then match inside a longer word.
		while (separator != 0 && i > 0 && line.charAt(i - 1) != separator)
			i = line.indexOf(tag, i + 1);
		if (i < 0) return null;
		int deb = i + tag.length();
		int fin = line.indexOf(end, deb);
		// With no end character left, the value runs to the end of the line.
		if (fin < 0) fin = line.length();
		return line.substring(deb, fin).trim();
	}

	public static double lit_d(String s) {
		return Double.parseDouble(s.trim());
	}

	public static int lit_i(String s) {
		return Integer.parseInt(s.trim());
	}

	public static boolean lit_b(String s) {
		return Boolean.parseBoolean(s.trim());
	}

	public static String aff_d(double d) {
		return Double.toString(d);
	}

	/**
	 * d written with n decimals and a '.' separator, whatever the locale.
	 */
	public static String aff_d(double d, int n) {
		// Locale.ROOT keeps '.' whatever the user's locale: aff_d(1.23456, 3) gives "1.235".
		return String.format(Locale.ROOT, "%." + n + "f", d);
	}

	public static String aff_i(int i) {
		return Integer.toString(i);
	}

	public static String aff_b(boolean b) {
		return String.valueOf(b);
	}

	/**
	 * Sorted copy of the labels.
	 */
	public static String[] trie(String[] s) {
		// Sorting works on a clone, so the caller's array keeps its order.
		String[] t = s.clone();
		Arrays.sort(t);
		return t;
	}

	public static double getMax(double[] a) {
		// An empty array throws ArrayIndexOutOfBoundsException.
		double m = a[0];
		for (int i = 1; i < a.length; i++) m = Math.max(m, a[i]);
		return m;
	}

	public static double getMin(double[] a) {
		double m = a[0];
		for (int i = 1; i < a.length; i++) m = Math.min(m, a[i]);
		return m;
	}

	/**
	 * Bisection on x in [min, max] for f.f_dicho(x, P, func) = value, until the interval is
	 * narrower than eps. The last evaluation is made at the returned x. When the ends give no
	 * change of sign there is no bracketed root and -1 is returned.
	 */
	public static double dicho_T(Inversable f, double value, double P, String func,
			double min, double max, double eps) {
		double a = min, b = max;
		double fa = f.f_dicho(a, P, func) - value;
		double fb = f.f_dicho(b, P, func) - value;
		if (fa * fb > 0) return -1;
		// If the interval is already narrower than eps, this midpoint is returned without the loop
		// running.
		double x = (a + b) / 2;
		while (b - a > eps) {
			x = (a + b) / 2;
			double fx = f.f_dicho(x, P, func) - value;
			// The half keeping a change of sign from fa is kept; fx equal to 0 moves b onto x.
			if (fx * fa > 0) {
				a = x;
				fa = fx;
			} else
				b = x;
		}
		return x;
	}

	/**
	 * NTU of a counterflow exchanger from its effectiveness epsilon and capacity ratio R.
	 */
	public static double NUT_epsi(double epsilon, double R) {
		// Example: epsilon 0.5, R 0.5 gives ln(0.75/0.5)/0.5 = 0.811. R equal to 1 uses the limit
		// form, where epsilon 0.5 gives 1.
		if (R != 1)
			return Math.log((1 - epsilon * R) / (1 - epsilon)) / (1 - R);
		else
			return epsilon / (1 - epsilon);
	}

	/**
	 * Counterflow effectiveness for the two capacity rates and UA (kW/K):
	 * {epsilon, Cmin}; the heat is epsilon*Cmin*(Thot,in - Tcold,in).
	 */
	public static double[] epsi_NUT(double mCp1, double mCp2, double UA) {
		double Cmin = Math.min(mCp1, mCp2);
		// R lies in (0, 1] for positive rates.
		double R = Cmin / Math.max(mCp1, mCp2);
		double NUT = UA / Cmin;
		double epsi;
		if (R != 1) {
			double e = Math.exp(-NUT * (1 - R));
			// Example: mCp1 2, mCp2 4, UA 2 give R 0.5, NUT 1, e 0.607 and epsilon 0.565.
			epsi = (1 - e) / (1 - R * e);
		} else
			epsi = NUT / (1 + NUT);
		return new double[] { epsi, Cmin };
	}

	/**
	 * Two-button question; true when the first button is chosen.
	 */
	public static boolean Confirm(java.awt.Component parent, String yes, String no, String title,
			String message) {
		Object[] options = { yes, no };
		int rep = JOptionPane.showOptionDialog(parent, message, title, JOptionPane.YES_NO_OPTION,
				JOptionPane.WARNING_MESSAGE, null, options, options[0]);
		// Closing the dialog returns CLOSED_OPTION (-1), so it counts as the second answer.
		return rep == 0;
	}
}
