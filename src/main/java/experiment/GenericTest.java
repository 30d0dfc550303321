package experiment;

import java.util.Collection;

public class GenericTest<E extends Collection<Integer>> {
	
	/**
	 * E is bounded by Collection<Integer>, so add accepts the autoboxed 76.
	 */
	public void funny(E abc) {
		abc.add(76);
	}

}
