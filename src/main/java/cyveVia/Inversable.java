package cyveVia;

/**
 * A function that Util.dicho_T can invert: the value of the function named func at x, with p
 * passed through.
 */
public interface Inversable {
	/**
	 * The caller varies x and holds p constant, then looks for x where the value meets a target.
	 */
	double f_dicho(double x, double p, String func);
}
