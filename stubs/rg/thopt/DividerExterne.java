package rg.thopt;

/**
 * Stand-in of the host program's external divider node (rg.thopt.DividerExterne): cyveVia.DivExterne
 * only stores it and hands it to setDivFrame.
 */
public class DividerExterne {
}
