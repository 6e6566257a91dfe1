package Magic.MagicProblems;

import Magic.ProblemClass.ProblemExt;

import choco.integer.IntVar;

public class OrthogonalSquare extends MagicAbstract {

	private IntVar[][] carre;

	private IntVar[][] carre2;

	private IntVar[][] carre4;

	private IntVar[][] carre22;

	private IntVar[][] carreT;

	private IntVar[][] carreLatin;

	private int n;

	private ProblemExt pb;

	/**
	 * init() must run before resolve(), which reads both grids it fills.
	 */
	public OrthogonalSquare(final ProblemExt pb, final int n) {
		this.n = n;
		this.pb = pb;
	}

	@Override
	public void init() {
		carreT = new IntVar[n][n];
		for (int i = 0; i < n; i++) {
			for (int j = 0; j < n; j++) {
				// Every cell of a row gets the same name, so names do not identify cells.
				carreT[i][j] = pb.makeEnumIntVar("C" + i, 1, n);
			}
		}

		carreLatin = new IntVar[n][n];
		for (int i = 0; i < n; i++) {
			for (int j = 0; j < n; j++) {
				carreLatin[i][j] = pb.makeEnumIntVar("C" + i, 1, n);
			}
		}
	}

	@Override
	public void resolve() {

		final int somme = somme(1, n);

		// carre T normal

		// valeurs toutes differentes sur chaque ligne et chaque colonne
		for (int i = 0; i < n; i++) {
			pb.post(pb.allDifferent(carreT[i]));
			// colonne() adds n new linked variables on each call, so this loop adds n per column.
			pb.post(pb.allDifferent(pb.colonne(pb, carreT, i, n)));
		}

		// sommme ligne et colonne
		for (int i = 0; i < n; i++) {
			pb.post(pb.eq(pb.sum(carreT[i]), somme));
			pb.post(pb.eq(pb.sumC(carreT, i, n), somme));
		}

		// somme diagonales = somme
		pb.post(pb.eq(pb.sumDI(carreT, n), somme));
		pb.post(pb.eq(pb.sumD(carreT, n), somme));

		// carré latin

		// valeurs toutes differentes sur chaque ligne et chaque colonne
		for (int i = 0; i < n; i++) {
			pb.post(pb.allDifferent(carreLatin[i]));
			pb.post(pb.allDifferent(pb.colonne(pb, carreLatin, i, n)));
		}

		// sommme ligne et colonne
		for (int i = 0; i < n; i++) {
			pb.post(pb.eq(pb.sum(carreLatin[i]), somme));
			pb.post(pb.eq(pb.sumC(carreLatin, i, n), somme));
		}

		// somme diagonales = somme
		pb.post(pb.eq(pb.sumDI(carreLatin, n), somme));
		pb.post(pb.eq(pb.sumD(carreLatin, n), somme));

		// orthogonalite : deux cases distinctes n'ont jamais la meme paire (latin, T)
		for (int i = 0; i < n; i++) {
			for (int j = 0; j < n; j++) {
				// With k from i and l > j on row i itself, each unordered pair of distinct cells
				// is constrained once. For n = 3 that is 9 * 8 / 2 = 36 constraints.
				for (int k = i; k < n; k++) {
					for (int l = 0; l < n; l++) {
						if (k != i || l != j) {
							if (k != i || l > j) {
								// Two cells may share one value, but never both values together.
								pb.post(pb.not(pb.and(
										pb.eq(carreLatin[i][j], carreLatin[k][l]),
										pb.eq(carreT[i][j], carreT[k][l]))));
							}
						}
					}
				}
			}
		}

	}
}
