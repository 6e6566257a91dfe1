/*
 * Builds a cyclic Latin square by fixing each cell to (i+j) mod n. It then constrains every row
 * and column to be all-different and to sum to 0+1+...+(n-1). init must run before resolve.
 */
package Magic.MagicProblems;

import Magic.ProblemClass.ProblemExt;

import choco.integer.IntVar;

/**
 * Class to generate a Latin square.
 */
public class LatinSquare extends MagicAbstract {


	private IntVar carre[][], carre2[][], carre4[][], carre22[][], carreT[][], carreLatin[][];
    private int n;
    private ProblemExt pb;

    public LatinSquare(ProblemExt pb1, int taille) {
        n = taille;
        pb = pb1;
    }


	public void init() {

        // on pose le carres
        carre = new IntVar[n][n];

        for (int i = 0; i < n; i++)
            for (int j = 0; j < n; j++) {
                carre[i][j] = pb.makeEnumIntVar("C" + i, 0, n);
            }
    }

    public void resolve() {


        int somme = somme(0, n - 1);
        for (int i = 0; i < n; i++)
            for (int j = 0; j < n; j++) {
                // unite returns the remainder of i+j by n; for n=3, row 1 becomes 1 2 0, so each
                // row and column is a shift of 0..n-1.
                pb.post(pb.eq(carre[i][j], unite(n, i + j)));
            }


        for (int i = 0; i < n; i++) {
            pb.post(pb.allDifferent(carre[i]));
            IntVar colonne[] = pb.colonne(pb, carre, i, n);
            pb.post(pb.allDifferent(colonne));
        }

        for (int i = 0; i < n; i++) {
            // somme is n(n-1)/2, e.g. 3 for n=3.
            pb.post(pb.eq(pb.sum(carre[i]), somme));
            pb.post(pb.eq(pb.sumC(carre, i, n), somme));
        }

    }

}
