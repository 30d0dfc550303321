/*
 * A scroll pane whose vertical adjustable has its maximum raised to 10000 when it is created.
 */
package fenriMex;

import java.awt.ScrollPane;

class ScrollPane2 extends ScrollPane {
  public ScrollPane2(int policy) {
    super(policy);
    getVAdjustable().setMaximum(10000);
  }
}
