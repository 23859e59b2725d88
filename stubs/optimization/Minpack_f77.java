package optimization;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.math3.analysis.MultivariateMatrixFunction;
import org.apache.commons.math3.analysis.MultivariateVectorFunction;
import org.apache.commons.math3.exception.ConvergenceException;
import org.apache.commons.math3.exception.TooManyEvaluationsException;
import org.apache.commons.math3.exception.TooManyIterationsException;
import org.apache.commons.math3.fitting.leastsquares.LeastSquaresBuilder;
import org.apache.commons.math3.fitting.leastsquares.LeastSquaresOptimizer;
import org.apache.commons.math3.fitting.leastsquares.LeastSquaresProblem;
import org.apache.commons.math3.fitting.leastsquares.LevenbergMarquardtOptimizer;

/**
 * Small replacement of the optimization library's MINPACK port (the two members the cyveVia
 * classes call), handing the least-squares solving on to Apache commons-math3's
 * LevenbergMarquardtOptimizer. Arrays are 1-based as in the Fortran original.
 */
public class Minpack_f77 {

    static final double epsmch = Math.ulp(1.0);

    /**
     * Minimizes the sum of squares of fvec[1..m] over x[1..n] from the start values in x.
     * The Jacobian is built by forward differences with steps sqrt(max(epsfcn, epsmch))*|x[j]|.
     * tol is the relative tolerance on the sum of squares and on the solution.
     * On return x holds the solution, and the last call of fcn was made there (iflag[1] = 1),
     * so fvec and the caller's state match x.
     * info[1]: 0 bad input, 1 converged, 5 too many evaluations, 6 tol too small for any
     * further improvement.
     */
    public static void lmdif2_f77(final Lmdif_fcn fcn, final int m, final int n, double[] x,
            double[] fvec, double tol, double epsfcn, int[] info) {
        info[1] = 0;
        if (n <= 0 || m < n || tol < 0.)
            return;

        final double eps = Math.sqrt(Math.max(epsfcn, epsmch));
        // points already evaluated (iflag 1) and their residuals, so the Jacobian reuses them
        final List<double[]> points = new ArrayList<double[]>();
        final List<double[]> values = new ArrayList<double[]>();
        final double[] best = new double[n];
        final double[] bestNorm = { Double.POSITIVE_INFINITY };

        // commons-math's lazy evaluation asks again for the residuals of a point it has, so
        // those are taken from the list and fcn is called once per point
        MultivariateVectorFunction value = new MultivariateVectorFunction() {
            public double[] value(double[] p) {
                double[] f = known(points, values, p);
                if (f != null)
                    return f.clone();
                f = evaluate(fcn, m, n, p, 1);
                points.add(p.clone());
                values.add(f);
                double norm = enorm(f);
                if (norm < bestNorm[0]) {
                    bestNorm[0] = norm;
                    System.arraycopy(p, 0, best, 0, n);
                }
                return f;
            }
        };
        MultivariateMatrixFunction jacobian = new MultivariateMatrixFunction() {
            public double[][] value(double[] p) {
                double[] f0 = known(points, values, p);
                if (f0 == null)
                    f0 = evaluate(fcn, m, n, p, 1);
                double[][] jac = new double[m][n];
                double[] wa = p.clone();
                for (int j = 0; j < n; j++) {
                    double h = eps * Math.abs(p[j]);
                    if (h == 0.)
                        h = eps;
                    wa[j] = p[j] + h;
                    double[] f = evaluate(fcn, m, n, wa, 2);
                    wa[j] = p[j];
                    for (int i = 0; i < m; i++)
                        jac[i][j] = (f[i] - f0[i]) / h;
                }
                return jac;
            }
        };

        double[] start = Arrays.copyOfRange(x, 1, n + 1);
        int maxfev = 200 * (n + 1);
        LeastSquaresProblem problem = new LeastSquaresBuilder().start(start).target(new double[m])
                .model(value, jacobian).lazyEvaluation(true)
                .maxEvaluations(maxfev).maxIterations(maxfev).build();
        LevenbergMarquardtOptimizer optimizer = new LevenbergMarquardtOptimizer()
                .withCostRelativeTolerance(tol).withParameterRelativeTolerance(tol)
                .withOrthoTolerance(0.);

        double[] solution;
        try {
            LeastSquaresOptimizer.Optimum optimum = optimizer.optimize(problem);
            solution = optimum.getPoint().toArray();
            // Every convergence reports 1 here. MINPACK's lmdif tells which test converged with 1
            // to 4, and uses 6 to 8 for a tolerance that is too small.
            info[1] = 1;
        } catch (TooManyEvaluationsException e) {
            solution = best;
            info[1] = 5;
        } catch (TooManyIterationsException e) {
            solution = best;
            info[1] = 5;
        } catch (ConvergenceException e) {
            solution = best;
            info[1] = 6;
        }

        System.arraycopy(solution, 0, x, 1, n);
        int[] iflag = { 0, 1 };
        fcn.fcn(m, n, x, fvec, iflag);
    }

    /** Euclidean norm of v[1..m]. */
    public static double enorm_f77(int m, double[] v) {
        double sum = 0.;
        for (int i = 1; i <= m; i++)
            sum += v[i] * v[i];
        return Math.sqrt(sum);
    }

    // one call of fcn at p (0-based), returning the residuals 0-based
    static double[] evaluate(Lmdif_fcn fcn, int m, int n, double[] p, int flag) {
        double[] x = new double[n + 1];
        System.arraycopy(p, 0, x, 1, n);
        double[] fvec = new double[m + 1];
        int[] iflag = { 0, flag };
        fcn.fcn(m, n, x, fvec, iflag);
        return Arrays.copyOfRange(fvec, 1, m + 1);
    }

    // residuals of p if it was evaluated already, else null
    static double[] known(List<double[]> points, List<double[]> values, double[] p) {
        for (int k = points.size() - 1; k >= 0; k--)
            if (Arrays.equals(points.get(k), p))
                return values.get(k);
        return null;
    }

    static double enorm(double[] f) {
        double sum = 0.;
        for (double v : f)
            sum += v * v;
        return Math.sqrt(sum);
    }
}
