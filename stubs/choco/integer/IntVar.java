// Stand-in for the old Choco 1 type choco.integer.IntVar: an integer variable, held as an
// org.choco-solver variable.
package choco.integer;

public class IntVar extends IntExp {
	public IntVar(org.chocosolver.solver.variables.IntVar var) {
		super(var);
	}

	public org.chocosolver.solver.variables.IntVar var() {
		return (org.chocosolver.solver.variables.IntVar) exp;
	}

	public static org.chocosolver.solver.variables.IntVar[] toChoco(IntVar[] t) {
		org.chocosolver.solver.variables.IntVar[] vars = new org.chocosolver.solver.variables.IntVar[t.length];
		for (int i = 0; i < t.length; i++) {
			vars[i] = t[i].var();
		}
		return vars;
	}
}
