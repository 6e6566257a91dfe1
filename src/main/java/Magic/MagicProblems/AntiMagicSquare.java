/*
 * Posts constraints for an n by n grid whose cells take distinct values 1..n² and whose 2n+2 line
 * sums are pairwise distinct and confined to a band around the magic constant. The line sums are
 * the row sums, the sumC value for each column index, and the sums from sumD and sumDI. init must
 * run before resolve, because resolve reads the carre grid that init builds; both post into the
 * shared ProblemExt.
 */
package Magic.MagicProblems;

import Magic.ProblemClass.ProblemExt;

import choco.integer.IntDomainVar;
import choco.integer.IntVar;

/**
 * Class that generate the Anti magic square.
 */
public class AntiMagicSquare extends MagicAbstract {

    private IntVar[][] carre, carre2, carre4, carre22, carreT, carreLatin;
    private int n;
    private ProblemExt pb;

    public AntiMagicSquare(ProblemExt pb1,int taille) {
        this.n = taille;
        this.pb = pb1;
    }

    public void init() {
        carre = new IntVar[n][n];
        for (int i = 0; i < n; i++)
            for (int j = 0; j < n; j++) {
                carre[i][j] = pb.makeEnumIntVar("C" + i, 1, n * n);
            }
    }

    public void resolve() {
        // somme is the magic constant n(n²+1)/2, and the band somme-n..somme+n+1 holds exactly
        // 2n+2 values. For n=3 that is 15 and 12..19: eight values for eight sums, so the
        // allDifferent below makes the sums use every value in the band once.
        int somme = n * (n * n + 1) / 2;
        int borneInf = somme-n;
        int borneSup = somme+n+1;

        IntDomainVar S ;
        S= pb.makeEnumIntVar("S", n * (2 * n +2), n * n* n * (2 * n +2));

        IntVar[] r, s, d, varAll2, const1;
        d = new IntVar[2];
        r = new IntVar[n];
        s = new IntVar[n];
        const1 = new IntVar[2 * n +2];

        for (int i = 0; i < d.length; i++) {
            d[i] = pb.makeEnumIntVar("d" + i, borneInf, borneSup);
        }

        for (int i = 0; i < n; i++) {
            r[i] = pb.makeEnumIntVar("r" + i, borneInf, borneSup);
        }

        for (int i = 0; i < n; i++) {
            s[i] = pb.makeEnumIntVar("s" + i, borneInf, borneSup);
        }

        for (int i = 0; i < const1.length; i++) {
            const1[i] = pb.makeEnumIntVar("const1" + i, borneInf, borneSup);
        }

        pb.post(pb.eq(d[0],pb.sumD(carre,n)));
        pb.post(pb.eq(d[1],pb.sumDI(carre,n)));

        for (int i=0; i<n;i++){
            pb.post(pb.eq(pb.sum(carre[i]),r[i]));
            pb.post(pb.eq(pb.sumC(carre, i, n),s[i]));
        }

        pb.post(pb.eq(const1[0],d[0]));
        pb.post(pb.eq(const1[1],d[1]));

        for (int i=0; i<n; i++){
            pb.post(pb.eq(const1[i+2],r[i]));
        }
        for (int i=0; i<n; i++){
            pb.post(pb.eq(const1[i+n+2],s[i]));
        }
        // S is tied to the total of all 2n+2 sums through the const1 copies.
        pb.post(pb.eq(S,pb.sum(const1)));

        varAll2 = new IntVar[2*n+2];

        for (int i=0; i<2*n+2; i++){
            varAll2[i] = pb.makeEnumIntVar("allvar" + i, borneInf, borneSup);
        }

       for (int i=0; i<n;i++){
            pb.post(pb.eq(varAll2[i],r[i]));
            pb.post(pb.eq(varAll2[i+n],s[i]));
        }

        pb.post(pb.eq(varAll2[2*n],d[0]));
        pb.post(pb.eq(varAll2[2*n+1],d[1]));

        // varAll2 holds the same sums as const1 in another order; this allDifferent is what makes
        // the line sums pairwise distinct.
        pb.post(pb.allDifferent(varAll2));
        pb.post(pb.allDifferent(MatriceCarreToMatriceLine(carre, n)));


    }
}
