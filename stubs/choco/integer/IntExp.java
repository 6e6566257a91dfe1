// Stand-in for the old Choco 1 type choco.integer.IntExp: an integer expression, held as an
// org.choco-solver arithmetic expression.
package choco.integer;

import org.chocosolver.solver.expression.discrete.arithmetic.ArExpression;

public class IntExp {
	public final ArExpression exp;

	public IntExp(ArExpression exp) {
		this.exp = exp;
	}
}
