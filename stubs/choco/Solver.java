// Stand-in for the old Choco 1 class choco.Solver: the value order of the search and the
// solutions found, read by Magic.Main.
package choco;

import choco.integer.search.IncreasingDomain;
import choco.integer.search.RandomIntValSelector;

import java.util.ArrayList;
import java.util.List;

import org.chocosolver.solver.Model;
import org.chocosolver.solver.search.strategy.Search;
import org.chocosolver.solver.search.strategy.selectors.values.IntValueSelector;
import org.chocosolver.solver.search.strategy.selectors.variables.InputOrder;
import org.chocosolver.solver.search.strategy.strategy.AbstractStrategy;
import org.chocosolver.solver.variables.IntVar;

public class Solver {
	/** One Solution per solution found, in the order found. */
	public final List<Solution> solutions = new ArrayList<>();
	private IntValueSelector valSelector = new IncreasingDomain();

	public void setValSelector(RandomIntValSelector selector) {
		valSelector = selector;
	}

	public void setValIterator(IncreasingDomain iterator) {
		valSelector = iterator;
	}

	/** Choco 1 kept the solutions in a search solver of its own; here this one holds them. */
	public Solver getSearchSolver() {
		return this;
	}

	/** Branches on vars in the given order, trying values in the order set above. */
	AbstractStrategy<IntVar> strategy(Model model, IntVar[] vars) {
		return Search.intVarSearch(new InputOrder<>(model), valSelector, vars);
	}
}
