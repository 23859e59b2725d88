package rg.thopt;

/**
 * Stand-in of the host program's technological design node (rg.thopt.TechnoDesignExterne):
 * cyveVia.TechDesignExterne only stores it and hands it to setTechnoFrame.
 */
public class TechnoDesignExterne {
}
