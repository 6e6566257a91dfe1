// Stand-in for the old Choco 1 class choco.integer.search.RandomIntValSelector: the search tries
// the values of a variable in a random order drawn from the seed.
package choco.integer.search;

import org.chocosolver.solver.search.strategy.selectors.values.IntDomainRandom;

public class RandomIntValSelector extends IntDomainRandom {
	public RandomIntValSelector(long seed) {
		super(seed);
	}
}
