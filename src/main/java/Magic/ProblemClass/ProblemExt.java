/*
 * Extends the Choco Problem with helpers over a square grid of integer expressions, each copying
 * selected cells (a column, part of a column, a square block, a slice of a row, or a full or inner
 * diagonal) into a fresh array and returning the inherited sum of it; only colonne posts
 * constraints.
 */
package Magic.ProblemClass;

import choco.Problem;
import choco.integer.IntExp;
import choco.integer.IntVar;

public class ProblemExt extends Problem {

	public IntExp sumC(final IntExp[][] t, final int colonne, final int n) {
		final IntExp[] temp = new IntExp[n];

		for (int i = 0; i < n; i++) {
			temp[i] = t[i][colonne];
		}

		return sum(temp);

	}
	
	/**
	 * Builds n new variables with domain 0..n, posts each equal to t[i][colonne] on pb, and
	 * returns them.
	 */
	public IntVar[] colonne(ProblemExt pb, IntVar[][] t, int colonne, int n){
		IntVar[] temp = new IntVar[n];
		for(int i=0;i<n;i++){
			temp[i] = pb.makeEnumIntVar("lp"+i, 0, n);
		}
		
		for(int i=0;i<n;i++){
			pb.post(pb.eq(temp[i], t[i][colonne]));
		}
		
		return temp;
	}

	public IntExp sumCP(final IntExp[][] t, final int colonne, final int ligne1, final int ligne2) {
		// Both row bounds are inclusive, so ligne1=1, ligne2=3 sums three cells.
		final IntExp[] temp = new IntExp[ligne2 - ligne1 + 1];
		int k = 0;

		for (int i = ligne1; i <= ligne2; i++) {
			temp[k] = t[i][colonne];
			k++;
		}

		return sum(temp);

	}

	public IntExp sumDD(final IntExp[][] t, final int premier, final int dernier) {
		// Bounds are inclusive on both axes: premier=1, dernier=2 sums a 2x2 block of four cells.
		final IntExp[] temp = new IntExp[(dernier - premier + 1) * (dernier - premier + 1)];
		int k = 0;

		for (int i = premier; i <= dernier; i++) {
			for (int j = premier; j <= dernier; j++) {
				temp[k] = t[i][j];
				k++;
			}
		}

		return sum(temp);
	}

	public IntExp sumL(final IntExp[] l, int premier, int dernier) {
		final IntExp[] temp = new IntExp[dernier - premier + 1];
		int k = 0;

		for (int i = premier; i <= dernier; i++) {
			temp[k] = l[i];
			k++;
		}

		return sum(temp);
	}

	public IntExp sumDI(final IntExp[][] t, final int n) {
		final IntExp[] temp = new IntExp[n];

		for (int i = 0; i < n; i++) {
			// Anti-diagonal: n=3 picks t[2][0], t[1][1], t[0][2].
			temp[i] = t[n - 1 - i][i];
		}

		return sum(temp);
	}

	public IntExp sumU(final IntExp[][] t, final int n) {
		// Drops both ends of the anti-diagonal: n=4 sums t[2][1] and t[1][2].
		final IntExp[] temp = new IntExp[n - 2];
		int k = 0;

		for (int i = 1; i <= n - 2; i++) {
			temp[k] = t[n - 1 - i][i];
			k++;
		}

		return sum(temp);
	}

	public IntExp sumD(final IntExp[][] t, final int n) {
		final IntExp[] temp = new IntExp[n];

		for (int i = 0; i < n; i++) {
			temp[i] = t[i][i];
		}

		return sum(temp);
	}

	public IntExp sumT(final IntExp[][] t, final int n) {
		// Main diagonal without its two corners, n-2 cells.
		final IntExp[] temp = new IntExp[n - 2];
		int k = 0;

		for (int i = 1; i <= n - 2; i++) {
			temp[k] = t[i][i];
			k++;
		}

		return sum(temp);
	}
}
