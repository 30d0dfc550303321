/*
 * funny adds the integer 76, autoboxed, to any supplied Integer collection.
 */
package experiment;

import java.util.Collection;

public class GenericTest<E extends Collection<Integer>> {
	
	public void funny(E abc) {
		abc.add(76);
	}

}
