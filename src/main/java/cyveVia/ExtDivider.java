package cyveVia;

/**
 * Base of the external dividers: an external process wrapped by DivExterne instead of
 * TransfExterne, which sets the back-link de.
 */
public class ExtDivider extends ExtProcess {

	DivExterne de;

	/**
	 * The name comes from the DivExterne wrapper, so de must be set before this is called.
	 */
	public String getName() {
		return de.getCompName();
	}
}
