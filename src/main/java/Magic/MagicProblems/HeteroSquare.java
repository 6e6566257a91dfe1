/*
 * Posts constraints for an n by n grid with distinct cell values 1..n² whose n row sums and n sumC
 * column values are all pairwise distinct. Unlike the anti-magic grid, no diagonal sums are used
 * and the sums are not held to a narrow band. init must run before resolve, which reads the carre
 * grid that init builds.
 */
package Magic.MagicProblems;

import Magic.ProblemClass.ProblemExt;

import choco.integer.IntDomainVar;
import choco.integer.IntVar;

/**
 * Class to generate an heterogenous magic square
 */
public class HeteroSquare extends MagicAbstract {
    private int n;
    private IntVar carre[][], carre2[][], carre4[][], carre22[][], carreT[][], carreLatin[][];
    private ProblemExt pb;

    public HeteroSquare(ProblemExt pb1,int taille) {
        n = taille;
        pb = pb1;
    }

    public void init() {
        carre = new IntVar[n][n];
        for (int i = 0; i < n; i++)
            for (int j = 0; j < n; j++) {
                carre[i][j] = pb.makeEnumIntVar("C" + i, 1, n * n);
            }
    }

    @Override
    public void resolve() {
        // Each line has n cells, each between 1 and n², so any line sum lies in n..n³. S, the
        // total of 2n such sums, gets 2n times these bounds.
        int borneInf = n;
        int borneSup = n * n * n;
        IntDomainVar S ;
        S = pb.makeEnumIntVar("S", borneInf* (2 * n), borneSup * (2 * n));

        IntVar[] r, s, varAll2, const1;
        r = new IntVar[n];
        s = new IntVar[n];
        const1 = new IntVar[2 * n];


        for (int i = 0; i < n; i++) {
            r[i] = pb.makeEnumIntVar("r" + i, borneInf, borneSup);
        }

        for (int i = 0; i < n; i++) {
            s[i] = pb.makeEnumIntVar("s" + i, borneInf, borneSup);
        }



        for (int i = 0; i < const1.length; i++) {
            const1[i] = pb.makeEnumIntVar("const1" + i, borneInf, borneSup);
        }


        for (int i = 0; i < n; i++) {
            pb.post(pb.eq(pb.sum(carre[i]), r[i]));
            pb.post(pb.eq(pb.sumC(carre, i, n), s[i]));
        }



        for (int i = 0; i < n; i++) {
            pb.post(pb.eq(const1[i], r[i]));
        }
        for (int i = 0; i < n; i++) {
            pb.post(pb.eq(const1[i + n], s[i]));
        }

        // S only totals the sums; it adds no limit of its own beyond its domain.
        pb.post(pb.eq(S, pb.sum(const1)));

        varAll2 = new IntVar[2 * n  ];

        for (int i = 0; i < 2 * n; i++) {
            varAll2[i] = pb.makeEnumIntVar("allvar" + i, borneInf, borneSup);
        }

        for (int i = 0; i < n; i++) {
            pb.post(pb.eq(varAll2[i], r[i]));
            pb.post(pb.eq(varAll2[i + n], s[i]));
        }

        // varAll2 holds the row sums, then the column sums; making it allDifferent is what forces
        // every line sum to be unique.
        pb.post(pb.allDifferent(varAll2));

        pb.post(pb.allDifferent(MatriceCarreToMatriceLine(carre, n)));
    }
}
