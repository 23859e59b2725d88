package bibTEP;

import java.io.IOException;

/**
 * Small replacement of the thermodynamic property library (bibTEP) that cyveVia.TEPlib calls:
 * a mixture of the components of its library file, an ideal gas at any T and P with no
 * saturation (the saturation methods throw MonoPhaseException).
 */
public class MixTEPbibSubstance extends TEPbibSubstance {

    public MixTEPbibSubstance(String mixtureName, String libraryFile) throws IOException {
        super(mixtureName, libraryFile);
    }
}
