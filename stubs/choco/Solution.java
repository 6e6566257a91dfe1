// Stand-in for the old Choco 1 class choco.Solution: the values of one solution.
package choco;

public class Solution {
	private final int[] values;

	Solution(int[] values) {
		this.values = values;
	}

	/** The value of the k-th variable made by Problem.makeEnumIntVar, in the order made. */
	public int getValue(int k) {
		return values[k];
	}
}
