/*
 * Builds an n by n magic square by posting equalities that fix every cell of carre from a helper
 * grid. resolve picks one of three constructions by n. The half-size carre22 is filled and then
 * expanded into 2 by 2 blocks, carre4 holds 1..n² in row order, and carre2 holds the numbers as a
 * diamond of side 2n-1. init must run first to create every grid. verificationConstraintProperties
 * separately posts the magic conditions on carre.
 */
package Magic.MagicProblems;

import Magic.ProblemClass.ProblemExt;

import choco.integer.IntDomainVar;
import choco.integer.IntVar;

/**
 * Class to generate a Magic square.
 */
public class MagicSquare extends MagicAbstract {


	private IntVar carre[][], carre2[][], carre4[][], carre22[][], carreT[][], carreLatin[][];
    private int n;
    private ProblemExt pb;

    public MagicSquare(ProblemExt pb1, int taille) {
        n = taille;
        pb = pb1;
    }


	public void init() {

        // on pose le carres
        carre = new IntVar[n][n];

        // Side 2n-1 keeps the diamond placement of resolveBachetMethod in bounds, since its row
        // (n-1)+(i-j) and column i+j both range over 0..2n-2.
        carre2 = new IntVar[2 * n - 1][2 * n - 1];

        carre4 = new IntVar[n][n];

        carre22 = new IntVar[n / 2][n / 2];

        for (int i = 0; i < n; i++)
            for (int j = 0; j < n; j++) {
                carre[i][j] = pb.makeEnumIntVar("C" + i, 1, n * n);
            }

        for (int i = 0; i < n; i++)
            for (int j = 0; j < n; j++) {
                carre4[i][j] = pb.makeEnumIntVar("C4" + i, 1, n * n);
            }

        for (int i = 0; i < (2 * n) - 1; i++)
            for (int j = 0; j < (2 * n) - 1; j++) {
                carre2[i][j] = pb.makeEnumIntVar("C2" + i, 1, n * n);
            }
        for (int i = 0; i < n / 2; i++)
            for (int j = 0; j < n / 2; j++) {
                carre22[i][j] = pb.makeEnumIntVar("C22" + i, 1,
                        (n / 2) * (n / 2) + 1);
            }
    }

    @Override
    public void resolve() {

        // n=2,6,10,... take LUX, multiples of 4 take the cross method, and n=1,3,5,... take
        // Bachet; any n matching none of the tests gets nothing posted here.
        if ((n - 2) >= 0 && (n - 2) % 4 == 0) {

            System.out.println("méthode LUX");
            resolveLUXMethod();

        } else if (n % 4 == 0) {
            System.out.println("méthode des croix");
            resolveCrossMethod();
        } else if (n % 2 == 1) {
            System.out.println("Méthode de Bachet");
            resolveBachetMethod();
        }

    }

    /**
     * Method to perform the LUX algorithm.
     */
    public void resolveLUXMethod() {

        pb.post(pb.eq(carre22[(n - 1) / 2][(n - 1) / 4], 1)); // 1 est sur la derniere ligne du demi-carre, colonne du milieu.
        int ptrC = 0;
        int inc = 1;
        // Each next number goes one column right and one row down, wrapping from the last row to
        // row 0; for n=6, 2 lands at carre22[0][2].
        for (int ptrL = (n - 1) / 4 + 1; ptrL < n / 2; ptrL++) {
            inc++;
            if (ptrC == n / 2 - 1)
                ptrC = 0;
            pb.post(pb.eq(carre22[ptrC][ptrL], inc));
            ptrC++;
        }

        // The rest continue down-right with wraparound from row (n-2)/4, column 0. After a
        // multiple of n/2 not in row 0, the next number goes one row up instead. For n=6, carre22
        // becomes 4 9 2 / 3 5 7 / 8 1 6.
        int ptrLig = (n - 2) / 4;
        int ptrCol = 0;

        inc++;

        for (; inc <= (n / 2) * (n / 2); inc++) {

            if (ptrLig >= n / 2)
                ptrLig = 0;
            if (ptrCol >= n / 2)
                ptrCol = 0;

            pb.post(pb.eq(carre22[ptrLig][ptrCol], inc));
            // case prec remplie
            if (inc > 0 && inc % (n / 2) == 0 && ptrLig > 0) {
                ptrLig--;
            } else {
                ptrLig++;
                ptrCol++;
            }
        }

        // Each half-square value v, with toto=4v, becomes the 2 by 2 block at carre rows 2i..2i+1
        // and columns 2j..2j+1, holding 4v-3..4v. The first iter1 rows arrange it as 4v-3 4v over
        // 4v-1 4v-2; for n=6, iter1 is 0 and nothing is posted.
        int iter1 = (n - 2) / 4 - 1;

        for (int i = 0; i < iter1; i++) // on forme le carre de taille n .
            for (int j = 0; j < n / 2; j++) {

                IntDomainVar toto;
                toto = pb.makeEnumIntVar("toto", 1, n * n);
                pb.post(pb.eq(toto, pb.mult(4, carre22[i][j])));

                pb.post(pb.eq(carre[i * 2][j * 2], pb.minus(toto, 3)));
                pb.post(pb.eq(carre[i * 2 + 1][j * 2 + 1],
                        pb.minus(toto, 2)));
                pb.post(pb.eq(carre[i * 2 + 1][j * 2 + 0],
                        pb.minus(toto, 1)));
                pb.post(pb.eq(carre[i * 2][j * 2 + 1], toto));

            }
        // Row iter1 uses 4v-3 4v over 4v-2 4v-1, except at the middle column (n-2)/4, which uses
        // 4v 4v-3 over 4v-2 4v-1.
        int iter2 = iter1 + 1;
        for (int i = iter1; i < iter2; i++)
            for (int j = 0; j < n / 2; j++) {
                if (j != ((n - 2) / 4)) {
                    IntDomainVar toto;
                    toto = pb.makeEnumIntVar("toto", 1, n * n);
                    pb.post(pb.eq(toto, pb.mult(4, carre22[i][j])));

                    pb.post(pb.eq(carre[i * 2][j * 2], pb.minus(toto, 3)));
                    pb.post(pb.eq(carre[i * 2 + 1][j * 2 + 0],
                            pb.minus(toto, 2)));
                    pb.post(pb.eq(carre[i * 2 + 1][j * 2 + 1],
                            pb.minus(toto, 1)));
                    pb.post(pb.eq(carre[i * 2 + 0][j * 2 + 1], toto));
                } else {

                    IntDomainVar toto;
                    toto = pb.makeEnumIntVar("toto", 1, n * n);
                    pb.post(pb.eq(toto, pb.mult(4, carre22[i][j])));

                    pb.post(pb.eq(carre[i * 2][j * 2 + 1], pb.minus(toto, 3)));
                    pb.post(pb.eq(carre[i * 2 + 1][j * 2 + 0],
                            pb.minus(toto, 2)));
                    pb.post(pb.eq(carre[i * 2 + 1][j * 2 + 1],
                            pb.minus(toto, 1)));
                    pb.post(pb.eq(carre[i * 2 + 0][j * 2 + 0], toto));

                }
            }
        // Later rows use 4v 4v-3 over 4v-2 4v-1, except the middle-column block of row iter2,
        // which uses 4v-3 4v over 4v-2 4v-1. Because the half square holds 1..(n/2)², 4v ends at
        // n².
        for (int i = iter2; i < n / 2; i++)
            for (int j = 0; j < n / 2; j++) {
                if (i == iter2 && j == ((n - 2) / 4)) {

                    IntDomainVar toto;
                    toto = pb.makeEnumIntVar("toto", 1, n * n);
                    pb.post(pb.eq(toto, pb.mult(4, carre22[i][j])));

                    pb.post(pb.eq(carre[i * 2][j * 2], pb.minus(toto, 3)));
                    pb.post(pb.eq(carre[i * 2 + 1][j * 2 + 0],
                            pb.minus(toto, 2)));
                    pb.post(pb.eq(carre[i * 2 + 1][j * 2 + 1],
                            pb.minus(toto, 1)));
                    pb.post(pb.eq(carre[i * 2 + 0][j * 2 + 1], toto));
                } else {
                    IntDomainVar toto;
                    toto = pb.makeEnumIntVar("toto", 1, n * n);
                    pb.post(pb.eq(toto, pb.mult(4, carre22[i][j])));

                    pb.post(pb.eq(carre[i * 2][j * 2 + 1], pb.minus(toto, 3)));
                    pb.post(pb.eq(carre[i * 2 + 1][j * 2 + 0],
                            pb.minus(toto, 2)));
                    pb.post(pb.eq(carre[i * 2 + 1][j * 2 + 1],
                            pb.minus(toto, 1)));
                    pb.post(pb.eq(carre[i * 2 + 0][j * 2 + 0], toto));
                }
            }
    }

    /**
     * Method to do the Cross algorithm.
     */

    public void resolveCrossMethod() {
        int alpha = 2;
        for (int i = 0; i < n; i++)
            for (int j = 0; j < n; j++) {
                // Row-order values make carre4[n-1-i][n-1-j] equal n²+1 minus carre4[i][j]; for
                // n=4 that is 16 opposite 1.
                pb.post(pb.eq(carre4[i][j], i * n + 1 + j));
            }

        int smip = 1;

        int i = 0;
        int j = 0;

        // With alpha=2, the toggles make the steps alternate 3 and 1, so for n a multiple of 4 the
        // four loops cover each cell once. This loop takes rows and columns 0 or 3 mod 4 and gives
        // them the complemented value.
        while (i < n) {
            int newbop = 1;
            j = 0;
            while (j < n) {
                pb.post(pb.eq(carre[i][j], carre4[(n - 1) - i][(n - 1) - j]));
                if (newbop != 0)
                    j = j + alpha + 1;
                else
                    j++;
                newbop = ((newbop == 0) ? 1 : 0);
            }
            if (smip != 0)
                i = i + alpha + 1;
            else
                i++;
            smip = ((smip == 0) ? 1 : 0);
        }

        smip = 1;

        i = 0;
        j = 0;
        // Rows 0 or 3 mod 4 with columns 1 or 2 mod 4 keep their row-order value; for n=4, row 0
        // becomes 16 2 3 13.
        while (i < n) {
            int newbop = 1;
            j = 1;
            while (j < n) {
                pb.post(pb.eq(carre[i][j], carre4[i][j]));
                if (newbop != 0)
                    j++;
                else
                    j = j + alpha + 1;
                newbop = ((newbop == 0) ? 1 : 0);
            }
            if (smip != 0)
                i = i + alpha + 1;
            else
                i++;
            smip = ((smip == 0) ? 1 : 0);
        }

        smip = 1;
        i = 1;
        j = 0;

        // Rows and columns both 1 or 2 mod 4 are complemented, as in the first loop.
        while (i < n) {
            int newbop = 1;
            j = 1;
            while (j < n) {
                pb.post(pb.eq(carre[i][j], carre4[(n - 1) - i][(n - 1) - j]));
                if (newbop != 0)
                    j++;
                else
                    j = j + alpha + 1;
                newbop = ((newbop == 0) ? 1 : 0);
            }
            if (smip != 0)
                i++;
            else
                i = i + alpha + 1;
            smip = ((smip == 0) ? 1 : 0);
        }

        smip = 1;
        i = 1;
        j = 0;

        // The remaining cells, rows 1 or 2 mod 4 with columns 0 or 3 mod 4, keep their row-order
        // value.
        while (i < n) {
            int newbop = 1;
            j = 0;
            while (j < n) {
                pb.post(pb.eq(carre[i][j], carre4[i][j]));
                if (newbop != 0)
                    j = j + alpha + 1;
                else
                    j++;
                newbop = ((newbop == 0) ? 1 : 0);
            }
            if (smip != 0)
                i++;
            else
                i = i + alpha + 1;
            smip = ((smip == 0) ? 1 : 0);
        }
    }

    /**
     * Method to perform Bachet algorithm for odd n.
     */
    public void resolveBachetMethod() {
        // on peuple le carré 2 , ce dernier servira à la construction de
        // carre de bachet
        for (int i = 0; i < n; i++)
            for (int j = 0; j < n; j++) {
                // For n=3 this puts 1 at [2][0], 3 at [0][2], 9 at [2][4] and 7 at [4][2].
                pb.post(pb.eq(carre2[(n - 1) + (i - j)][i + j], i * n + j + 1));

            }

        // boucle permettant d'echanger les cases impaires diagonales et
        // horizontales
        for (int i = 0; i < (n / 2); i++) {
            // Diamond cells outside the centre window, whose rows and columns are n/2..n/2+n-1,
            // are equated with cells n rows or columns further in. miroir reflects an index across
            // n-1 to treat the symmetric cell. For n=3, 3 reaches [3][2] and 1 reaches [2][3].
            for (int j = (n - 1) - i; j < n; j = j + 2) {

                pb.post(pb.eq(carre2[i][j], carre2[i + n][j]));
                pb
                        .post(pb.eq(carre2[i][miroir(j, n)],
                                carre2[i + n][miroir(j, n)]));
                pb.post(pb.eq(carre2[j][i], carre2[j][i + n]));
                pb
                        .post(pb.eq(carre2[miroir(j, n)][i],
                                carre2[miroir(j, n)][i + n]));

            }
        }
        // idem que juste avant sauf qu'on échange les cases des diagonales
        // horizontales de droites.
        // le parcours se fait de droite à gauche
        for (int i = 2 * (n - 1); i > (2 * (n - 1) - (n / 2)); i--) {
            // The bottom and right tips are equated with cells n back; for n=3, 7 reaches [1][2]
            // and 9 reaches [2][1].
            for (int j = i - n + 1; j < n; j = j + 2) {
                pb.post(pb.eq(carre2[i][j], carre2[i - n][j]));

                pb
                        .post(pb.eq(carre2[i][miroir(j, n)],
                                carre2[i - n][miroir(j, n)]));
                pb.post(pb.eq(carre2[j][i], carre2[j][i - n]));
                pb
                        .post(pb.eq(carre2[miroir(j, n)][i],
                                carre2[miroir(j, n)][i - n]));

            }

        }
        for (int i = 0; i < n; i++)
            for (int j = 0; j < n; j++) {
                // carre reads the window at offset n/2; for n=3 it is 2 7 6 / 9 5 1 / 4 3 8, with
                // every row, column and diagonal summing to 15.
                pb.post(pb.eq(carre[i][j], carre2[(n / 2) + i][(n / 2) + j]));
            }
    }

    /**
     * 	Posts the magic square constraints: all values distinct and equal sums
     * 	of rows, columns and both diagonals.
     */
	public void verificationConstraintProperties() {
        // somme is the line sum when 1..n² are each used once, e.g. 34 for n=4; carre must already
        // exist from init.
        int somme = (n * n + 1) * n / 2;
        pb.post(pb.allDifferent(MatriceCarreToMatriceLine(carre, n)));
        pb.post(pb.eq(pb.sumD(carre, n), somme));
        pb.post(pb.eq(pb.sumDI(carre, n), somme));
        for (int j = 0; j < n; j++) {
            pb.post(pb.eq(pb.sum(carre[j]), somme));
            pb.post(pb.eq(pb.sumC(carre, j, n), somme));
        }
    }
}
