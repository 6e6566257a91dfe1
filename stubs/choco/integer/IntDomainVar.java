// Stand-in for the old Choco 1 type choco.integer.IntDomainVar: the variable that
// Problem.makeEnumIntVar makes, with an enumerated domain.
package choco.integer;

public class IntDomainVar extends IntVar {
	public IntDomainVar(org.chocosolver.solver.variables.IntVar var) {
		super(var);
	}
}
