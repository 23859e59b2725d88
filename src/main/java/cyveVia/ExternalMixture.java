package cyveVia;

/**
 * Marks the external substances that are mixtures.
 */
public interface ExternalMixture {
}
