/*
 * Builds a magic sequence of length n. For each value j it posts pb.occurrence over the whole
 * ligne array with value j and ligne[j]. init only allocates the array, and resolve creates the
 * variables in it, so init must come first.
 */
package Magic.MagicProblems;

import Magic.ProblemClass.ProblemExt;

import choco.integer.IntVar;

/**
 * Class to generate Magic sequence.
 */
public class MagicSequence extends MagicAbstract  {


	private int n;
    private IntVar[] ligne;
    private ProblemExt pb;

    public MagicSequence(ProblemExt pb1,int taille) {
        n = taille;
        pb = pb1;
    }


    public void init() {

        this.ligne = new IntVar[n];
        }

    public void resolve() {

    this.ligne[0] = pb.makeEnumIntVar("ligne" + 0, 1, n - 1);

        for (int v = 1; v < n; v++) {

            this.ligne[v] = pb.makeEnumIntVar("ligne" + v, 0, n - 1);

            }

        for (int j = 0; j < n; j++) {


            pb.post(pb.occurrence(this.ligne, j, this.ligne[j]));
            }
		}
	}
