/*
 * Checks each puzzle model without the window. solve builds the puzzle for a method constant, runs
 * a single-solution search and returns the first Solution. grid lays a block of n*n variables out
 * row by row. The assert helpers then check the values and line sums. Each test goes through
 * solve, so the value order set there decides which solution is checked.
 */
package Magic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Magic.MagicProblems.AntiMagicSquare;
import Magic.MagicProblems.HeteroSquare;
import Magic.MagicProblems.LatinSquare;
import Magic.MagicProblems.MagicAbstract;
import Magic.MagicProblems.MagicSequence;
import Magic.MagicProblems.MagicSquare;
import Magic.MagicProblems.OrthogonalSquare;
import Magic.ProblemClass.ProblemExt;

import choco.Solution;
import choco.Solver;
import choco.integer.search.IncreasingDomain;
import choco.integer.search.RandomIntValSelector;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/**
 * Builds each puzzle as Main.executeProblem does, solves it with the value order that
 * Main.resolve sets, and checks the properties of the solution read as Main.resolve reads it.
 */
public class ModelTest {

	/** The first solution, or null when there is none. */
	static Solution solve(int methode, int n) {
		ProblemExt pb = new ProblemExt();
		MagicAbstract magic;
		// Any method constant not matched here falls through to AntiMagicSquare.
		if (methode == Main.MagicSquare) magic = new MagicSquare(pb, n);
		else if (methode == Main.LatinSquare) magic = new LatinSquare(pb, n);
		else if (methode == Main.HeteroSquare) magic = new HeteroSquare(pb, n);
		else if (methode == Main.OrthogonalSquare) magic = new OrthogonalSquare(pb, n);
		else if (methode == Main.MagicSequence) magic = new MagicSequence(pb, n);
		else magic = new AntiMagicSquare(pb, n);
		magic.init();
		magic.resolve();
		Solver s = pb.getSolver();
		// Only the magic square gets verificationConstraintProperties and a random value order,
		// seeded with n*n so a given size draws the same order each run; the others try smallest
		// values first.
		if (methode == Main.MagicSquare) {
			magic.verificationConstraintProperties();
			s.setValSelector(new RandomIntValSelector(n * n));
		} else {
			s.setValIterator(new IncreasingDomain());
		}
		boolean found = pb.solve(Main.ONE);
		// A one-solution search must leave exactly one stored solution when it succeeds and none
		// when it fails.
		assertEquals(found ? 1 : 0, s.getSearchSolver().solutions.size());
		return found ? (Solution) s.getSearchSolver().solutions.get(0) : null;
	}

	/** Cell (i,j) of the square that starts at variable first, as Main.resolve reads it. */
	static int[][] grid(Solution sol, int n, int first) {
		int[][] g = new int[n][n];
		for (int i = 0; i < n; i++)
			for (int j = 0; j < n; j++)
				g[i][j] = sol.getValue(first + j + i * n);
		return g;
	}

	/** Rows, then columns, then the diagonal and the anti-diagonal. */
	static int[] lineSums(int[][] g) {
		int n = g.length;
		int[] sums = new int[2 * n + 2];
		for (int i = 0; i < n; i++) {
			for (int j = 0; j < n; j++) {
				sums[i] += g[i][j];
				sums[n + j] += g[i][j];
			}
			// The diagonal sum goes to index 2n and the anti-diagonal, bottom-left to top-right,
			// to 2n+1; for n=3 and i=0 it adds g[2][0].
			sums[2 * n] += g[i][i];
			sums[2 * n + 1] += g[n - 1 - i][i];
		}
		return sums;
	}

	static int[] values(int[][] g) {
		return Arrays.stream(g).flatMapToInt(Arrays::stream).toArray();
	}

	/** Values 1..n*n all distinct; rows, columns and both diagonals sum to n(n*n+1)/2. */
	static void assertMagic(int[][] g) {
		int n = g.length;
		for (int v : values(g)) assertTrue(v >= 1 && v <= n * n);
		assertDistinct(values(g));
		// The magic constant for n=3 is 3*10/2=15, for n=4 it is 34.
		for (int sum : lineSums(g)) assertEquals("n=" + n, n * (n * n + 1) / 2, sum);
	}

	static void assertDistinct(int[] values) {
		Set<Integer> seen = new HashSet<>();
		for (int v : values) assertTrue("twice: " + v, seen.add(v));
	}

	static void assertLatin(int[][] g, int min) {
		int n = g.length;
		for (int i = 0; i < n; i++) {
			Set<Integer> row = new HashSet<>(), col = new HashSet<>();
			for (int j = 0; j < n; j++) {
				row.add(g[i][j]);
				col.add(g[j][i]);
				// Values must lie in min..min+n-1, so n distinct values per row and column make
				// each a permutation of that range.
				assertTrue(g[i][j] >= min && g[i][j] < min + n);
			}
			assertEquals(n, row.size());
			assertEquals(n, col.size());
		}
	}

	@Test
	public void magicSquareOfEachMethod() {
		// Bachet (odd), crosses (multiple of 4), LUX (4k+2, 10 runs all of its loops).
		for (int n : new int[] { 3, 5, 4, 8, 6, 10 }) {
			assertMagic(grid(solve(Main.MagicSquare, n), n, 0));
		}
	}

	@Test
	public void latinSquare() {
		assertLatin(grid(solve(Main.LatinSquare, 5), 5, 0), 0);
	}

	@Test
	public void heteroSquare() {
		int n = 4;
		int[][] g = grid(solve(Main.HeteroSquare, n), n, 0);
		assertDistinct(values(g));
		// Only the first 2n sums, rows and columns, must differ; the two diagonal sums are
		// dropped.
		assertDistinct(Arrays.copyOf(lineSums(g), 2 * n));
	}

	@Test
	public void orthogonalSquares() {
		int n = 3;
		Solution sol = solve(Main.OrthogonalSquare, n);
		int[][] a = grid(sol, n, 0), b = grid(sol, n, n * n);
		assertLatin(a, 1);
		assertLatin(b, 1);
		int[] sa = lineSums(a), sb = lineSums(b);
		// Each diagonal of both squares must sum to 1+..+n, which is 6 for n=3.
		assertEquals(n * (n + 1) / 2, sa[2 * n]);
		assertEquals(n * (n + 1) / 2, sa[2 * n + 1]);
		assertEquals(n * (n + 1) / 2, sb[2 * n]);
		assertEquals(n * (n + 1) / 2, sb[2 * n + 1]);
		int[] pairs = new int[n * n];
		// Each (a,b) pair is encoded as a*100+b, which keeps pairs apart while values stay below
		// 100; all pairs distinct means the squares are orthogonal.
		for (int i = 0; i < n * n; i++) pairs[i] = a[i / n][i % n] * 100 + b[i / n][i % n];
		assertDistinct(pairs);
	}

	@Test
	public void magicSequence() {
		int n = 4;
		Solution sol = solve(Main.MagicSequence, n);
		for (int j = 0; j < n; j++) {
			int count = 0;
			// The value at position j must equal how many of the n variables take the value j.
			for (int k = 0; k < n; k++) if (sol.getValue(k) == j) count++;
			assertEquals(sol.getValue(j), count);
		}
		// The test expects no magic sequence of length 3, so solve returns null.
		assertEquals(null, solve(Main.MagicSequence, 3));
	}

	@Test
	public void antiMagicSquare() {
		assertDistinct(lineSums(grid(solve(Main.AntiMagicSquare, 4), 4, 0)));
		// The test expects no 3 by 3 anti-magic square.
		assertEquals(null, solve(Main.AntiMagicSquare, 3));
	}
}
