package cyveVia;

/**
 * Thrown when a mixture cannot be read or built; the message is the substance type.
 */
public class MixtureException extends Exception {
	public MixtureException(String substanceType) {
		// The substance type is carried as the message and read back with getMessage().
		super(substanceType);
	}
}
