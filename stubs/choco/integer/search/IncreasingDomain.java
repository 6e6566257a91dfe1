// Stand-in for the old Choco 1 class choco.integer.search.IncreasingDomain: the search tries the
// smallest value of a variable first.
package choco.integer.search;

import org.chocosolver.solver.search.strategy.selectors.values.IntValueSelector;
import org.chocosolver.solver.variables.IntVar;

public class IncreasingDomain implements IntValueSelector {
	public int selectValue(IntVar var) {
		return var.getLB();
	}
}
