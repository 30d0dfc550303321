package ast;

import java.util.Vector;

/** Class for sorting vectors of <code>Symbol</code>s by a given ordering */
public abstract class VectorSort
{ 
    /**
     * Return true if the first argument is strictly less than the
     * second argument.
     * */
    public abstract boolean lessThan(Object o1, Object o2);

    /** Sort the passed vector. */
    public void sort(Vector<Symbol> vec) { helpSort(vec, 0, vec.size()-1); } 

    /**
     * Quicksort on vec[lo..hi], both ends inclusive. Ranges of zero or one element return at once;
     * an empty vector arrives here with hi = -1.
     */
    private void helpSort(Vector<Symbol> vec, int lo, int hi) { 
	if (lo >= hi) return;

	// partition
	int mid = (lo + hi)/2;
	// swap lo and median of first, middle, and last elements
	int pivotIdx = -1;
	switch (medianIndex(vec.elementAt(lo),
			    vec.elementAt(mid),
			    vec.elementAt(hi))) {
	case 0: pivotIdx = lo; break;
	case 1: pivotIdx = mid; break;
	case 2: pivotIdx = hi; break;
	}
	Symbol temp = vec.elementAt(lo);
	vec.setElementAt(vec.elementAt(pivotIdx), lo);
	vec.setElementAt(temp, pivotIdx);
	// pivot: vec[lo]
	Symbol pivot = vec.elementAt(lo);
	int l = lo, r = hi;

	while (l < r) {
	    // invariant: vec[lo..l-1]  < pivot
	    //            vec[r+1..hi] >= pivot
	    //            vec[l..r]    : unknown
	    if (lessThan(vec.elementAt(r), pivot)) {
		// move vec[r] into gap on left
		vec.setElementAt(vec.elementAt(r), l);
		l += 1;
		while (l < r) {
		    // invariant: vec[lo..l-1]  < pivot
		    //            vec[r+1..hi] >= pivot
		    //            vec[l..r]    : unknown
		    if (lessThan(pivot, vec.elementAt(l))) {
			// move vec[l] into gap on right
			vec.setElementAt(vec.elementAt(l), r);
			// move gap one to the left
			r -= 1;
			// restart with while (l < r)
			break;
		    }
		    // move gap one to the right
		    l += 1;
		}
	    }
	    else
		// move gap one to the left
		r -= 1;
	}
	// fill in the gap
	vec.setElementAt(pivot, r);
	// sort the two subvectors formed by partition
	helpSort(vec, lo, r-1);
	helpSort(vec, r+1, hi);
    }
 
    /** Return 0, 1, or 2 if first, second, or third argument is the median of
     * the three. */
    private int medianIndex(Object first, Object second, Object third){
	if (lessThan(first, second))
	    if (lessThan(second, third))
		return 1;  // first, second, third
		     else if (lessThan(first, third))
			 return 2;  // first, third, second
			    else
				return 0;  // third, first, second
	else if (lessThan(first, third))
	    return 0;      // second, first, third
		 else if (lessThan(second, third))
		     return 2;  // second, third, first
			else
			    return 1;   // third, second, first
    }
}
