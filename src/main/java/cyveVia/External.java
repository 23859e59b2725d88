package cyveVia;

/**
 * Marks the external processes the host program loads.
 */
public interface External {
}
