// Stand-in for a Choco 1 constraint: what Problem.eq, and, not, allDifferent and occurrence
// return and Problem.post posts, held as an org.choco-solver expression or constraint.
package choco;

import org.chocosolver.solver.expression.discrete.relational.ReExpression;

public class Constraint {
	final ReExpression exp;
	private final org.chocosolver.solver.constraints.Constraint constraint;

	Constraint(ReExpression exp) {
		this.exp = exp;
		this.constraint = null;
	}

	Constraint(org.chocosolver.solver.constraints.Constraint constraint) {
		this.exp = null;
		this.constraint = constraint;
	}

	void post() {
		if (exp != null) {
			exp.post();
		} else {
			constraint.post();
		}
	}
}
