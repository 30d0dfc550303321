/*
 * Orders Symbols by their text without regard to case, and breaks ties with a case-sensitive
 * comparison.
 */
package parse;

import ast.Symbol;
import ast.VectorSort;

class SymbolVectorSort extends VectorSort {
  public SymbolVectorSort() {
  }

  public boolean lessThan(Object a, Object b) {
    String s1 = ((Symbol) a).toString();
    String s2 = ((Symbol) b).toString();
    int compareVal = s1.toLowerCase().compareTo(s2.toLowerCase());
    // For example, "abc" comes before "ABD", and "ABC" comes before "abc" because uppercase
    // letters have lower character codes.
    if (compareVal != 0)
      return compareVal < 0;
    else
      return s1.compareTo(s2) < 0;
  }
}
