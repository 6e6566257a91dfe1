package Magic.MagicProblems;

import Magic.ProblemClass.ProblemExt;

import choco.integer.IntVar;

/**
 *
 * Class that contains the main method to build Magic Problems.
 */
public abstract  class MagicAbstract {

    /**
     * Method that initializes the magic prolem. Must be filled in derived classes
     */
    public abstract void init();
    /**
     * Method that resolves the magic problem. Must be filled in derived classes
     */
	public abstract void resolve();

    /**
     *
     * Method that verifies the consistency of constraints given the properties of the magic squares.
     * Derivable method if needed, if not, method let empty.
     */
    public void verificationConstraintProperties(){
    }

     /**
     * returns 2 if n is even and 0 otherwise
     * @param j nb to test
     * @return 2 if j is even
     */
    public int pair(int j) {
        if (j % 2 == 0) {
            return 2;
        } else {
            return 0;
        }

    }


    /**
     * Mirror index of a in a grid of size 2n-1.
     * @param a the first nb
     * @param n the second nb
     * @return 2*(n-1)-a
     */
    public int miroir(int a, int n) {
        // Reflects an index about the centre n-1 of 0..2n-2. For n=3 it maps 0↔4 and 1↔3, and 2
        // stays.
        return 2 * (n - 1) - a;
    }

    /**
     * integer division
     * @param ns divisor
     * @param i dividend
     * @return the rest of the integer division
     */
    public int unite(int ns, int i) {
        // Computes the remainder by repeated subtraction, e.g. unite(3,7)=1. Values below ns come
        // back unchanged, negatives included. ns must be positive, or the loop never ends.
        int j = i;
        while (j >= ns)
            j = j - ns;
        return j;

    }

    /**
     * sn
     * @param n1 nb to start
     * @param n2 nb to finish
     * @return sum from n1 to n2
     */
    public int somme(int n1, int n2) {
        int s = 0;
        // Both ends are inclusive, e.g. somme(0,3)=6. It returns 0 when n1 > n2.
        for (int i = n1; i <= n2; i++)
            s += i;
        return s;
    }
    /**
     * Creates a new vector whose last element equals vector[index] and whose other
     * elements below size-1, except index, equal those of vector.
     * @param pb problem
     * @param vector the vector
     * @param size size of vector
     * @param index index of the variable put in the last position
     * @return the transformed vector
     */
	public IntVar[] transforme(ProblemExt pb, IntVar vector[], int size, int index) {
		IntVar temp[] = new IntVar[size];
           for (int i = 0; i < size; i++) {
               temp[i] = pb.makeEnumIntVar("temp" + i, 0, size);
        }
        // An index at or beyond size stops the whole program through System.exit(0).
        if (size <= index) {

            System.err.println("Problème , mauvais indexage du vecteur: trop grand!");
            System.exit(0);
        }
        // temp[index] stays free unless index is size-1, and vector[size-1] is only linked through
        // that case.
        pb.post(pb.eq(temp[size - 1], vector[index]));
        for (int i = 0; i < size - 1; i++)
            if (i != index)
                pb.post(pb.eq(vector[i], temp[i]));
        return temp;
	}

    /**
     * p n
       1 si n est impaire
       0 si n est paire
     * @param n nb to test
     * @return the previous value
     */
    public int p(int n) {
        if (n % 2 == 0)
            return 0;
        else
            return 1;
	}
    /**
     * p n
       1 si n est paire
       0 si n est impaire
     * @param n nb to test
     * @return 1 if n is not odd
     */
	public int nonP(int n) {
        if (n % 2 == 0)
            return 1;
        else
            return 0;
	}

    /**
     * =2*a -b +1
     * @param a first nb
     * @param b second nb
     * @return 2*a-b+1
     */
	public int fonc(int a, int b) {
		return 2 * a - b + 1;
	}


    /**
     * cree une ligne compose de toutes les valeurs affectees au carre, en allant de gauche a droite .
     * @param carre
     * @param n
     * @return a new line with all the sq values inside
     */
    public IntVar[] MatriceCarreToMatriceLine(IntVar[][] carre, int n) {
        // Copies the same variable references in row-major order, so constraints posted on the
        // line bind the square. For n=3, carre[1][2] lands at index 5.
        IntVar[] ligne = new IntVar[n * n];
        int i = 0;
        for (int j = 0; j < n; j++)
            for (int k = 0; k < n; k++) {
                ligne[i] = carre[j][k];
                i++;
            }

        return ligne;
    }

    /**
     * Counts the even numbers from 4 (inclusive) below x.
     * @param x
     * @return the count of even numbers in [4, x)
     */
    public int f(int x) {
        int k = 0;
        // Counts 4, 6, 8, …, so f(10)=3, and any x ≤ 4 gives 0.
        for (int i = 4; i < x; i = i + 2)
            k++;

        return k;
    }
}
