/*
 * Draws the simulated machine's stack as a memory canvas, with one line per stack element.
 */
package fenriMex;

import java.awt.Color;
import java.awt.Container;
import java.util.Hashtable;

public class StackCanvas extends AbsMemCanvas {
  public StackCanvas(Hashtable<Integer, String> lt,
      Container enc,
      SimFrame encFrame) {
    super(lt, enc, encFrame);
    setBackground(new Color(230, 220, 190));
    recomputeSize();
  }

  protected int numTotalLines() {
    return myMips().numStackElements();
  }

  protected int base() {
    // Elements are 4 bytes each, so a stack base of 1000 with 3 elements puts the lowest shown
    // address at 988.
    return myMips().stackBase() - 4 * myMips().numStackElements();
  }
}
