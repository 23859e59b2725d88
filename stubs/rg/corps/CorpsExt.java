package rg.corps;

/**
 * Stand-in of the host program's base of external substances (rg.corps.CorpsExt), the superclass
 * of cyveVia.CorpsExterne: it keeps the constants and the state that CorpsExterne hands it.
 */
public abstract class CorpsExt extends Corps {

	protected String nom = "", comment = "";
	protected double Pmin, Pmax;
	protected int typeCorps;

	public void setNom(String nom) {
		this.nom = nom;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	/** Note the order: M, PC, TC, VC. Limits at zero keep the default search range. */
	public void initCorpsExt(double M, double PC, double TC, double VC, double Tmini, double Tmaxi,
			double Pmini, double Pmaxi, int typeCorps) {
		this.M = M;
		this.PC = PC;
		this.TC = TC;
		this.VC = VC;
		if (Tmini != 0. || Tmaxi != 0.) {
			Tmin = Tmini;
			Tmax = Tmaxi;
		}
		Pmin = Pmini;
		Pmax = Pmaxi;
		this.typeCorps = typeCorps;
	}

	/** Note the order: P before T. Xh is not kept. */
	public void setState(double P, double T, double x, double U, double H, double S, double V, double Cv,
			double Xh) {
		this.P = P;
		this.T = T;
		this.x = x;
		this.U = U;
		this.H = H;
		this.S = S;
		this.V = V;
		this.Cv = Cv;
	}
}
