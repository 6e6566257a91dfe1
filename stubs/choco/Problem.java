// Stand-in for the old Choco 1 class choco.Problem: the members that package Magic calls, handing
// the model and the search to org.choco-solver.
package choco;

import choco.integer.IntDomainVar;
import choco.integer.IntExp;
import choco.integer.IntVar;

import java.util.ArrayList;
import java.util.List;

import org.chocosolver.solver.Model;
import org.chocosolver.solver.expression.discrete.arithmetic.ArExpression;

public class Problem {
	private final Model model = new Model();
	/** The variables made by makeEnumIntVar, in the order made: the search branches on them. */
	private final List<IntDomainVar> vars = new ArrayList<>();
	private final Solver solver = new Solver();

	public IntDomainVar makeEnumIntVar(String name, int inf, int sup) {
		IntDomainVar v = new IntDomainVar(model.intVar(name, inf, sup, false));
		vars.add(v);
		return v;
	}

	public void post(Constraint c) {
		c.post();
	}

	public Constraint eq(IntExp a, IntExp b) {
		return new Constraint(a.exp.eq(b.exp));
	}

	public Constraint eq(IntExp a, int b) {
		return new Constraint(a.exp.eq(b));
	}

	public IntExp sum(IntExp[] t) {
		ArExpression[] rest = new ArExpression[t.length - 1];
		for (int i = 1; i < t.length; i++) {
			rest[i - 1] = t[i].exp;
		}
		return new IntExp(t[0].exp.add(rest));
	}

	public IntExp mult(int a, IntExp b) {
		return new IntExp(b.exp.mul(a));
	}

	public IntExp minus(IntExp a, int b) {
		return new IntExp(a.exp.sub(b));
	}

	public Constraint allDifferent(IntVar[] t) {
		return new Constraint(model.allDifferent(IntVar.toChoco(t)));
	}

	/** The number of variables of t equal to value is count. */
	public Constraint occurrence(IntVar[] t, int value, IntVar count) {
		return new Constraint(model.count(value, IntVar.toChoco(t), count.var()));
	}

	public Constraint and(Constraint a, Constraint b) {
		return new Constraint(a.exp.and(b.exp));
	}

	public Constraint not(Constraint c) {
		return new Constraint(c.exp.not());
	}

	public Solver getSolver() {
		return solver;
	}

	/**
	 * Searches for one solution, or for all of them when all is true, adding each to
	 * getSolver().getSearchSolver().solutions. Returns true when one was found.
	 */
	public boolean solve(boolean all) {
		org.chocosolver.solver.Solver s = model.getSolver();
		s.setSearch(solver.strategy(model, IntVar.toChoco(vars.toArray(new IntVar[0]))));
		while (s.solve()) {
			int[] values = new int[vars.size()];
			for (int k = 0; k < values.length; k++) {
				values[k] = vars.get(k).var().getValue();
			}
			solver.solutions.add(new Solution(values));
			if (!all) {
				break;
			}
		}
		return !solver.solutions.isEmpty();
	}
}
