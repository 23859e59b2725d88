package bibTEP;

/**
 * Small replacement of the thermodynamic property library (bibTEP) that cyveVia.TEPlib calls:
 * thrown by the saturation methods where the substance has no saturation (a mixture, or a pure
 * substance above its critical temperature or pressure).
 */
public class MonoPhaseException extends Exception {
    public MonoPhaseException(String message) {
        super(message);
    }
}
