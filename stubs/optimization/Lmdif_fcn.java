package optimization;

/**
 * Small replacement of the optimization library's MINPACK callback interface, as
 * TechnoSimpleTurb and MappedTurbineSteamPlantDriver use it; Minpack_f77 hands the solving on
 * to Apache commons-math3.
 * Arrays are 1-based: read x[1..n], write fvec[1..m]; iflag[1] is 1 for a function evaluation
 * and 2 for an evaluation made for the finite-difference Jacobian.
 */
public interface Lmdif_fcn {
    void fcn(int m, int n, double[] x, double[] fvec, int[] iflag);
}
