package fenriMex;

import java.awt.ScrollPane;

class ScrollPane2 extends ScrollPane {
  public ScrollPane2(int policy) {
    super(policy);
    // Sets the vertical scroll range to 10000 before any content is added.
    getVAdjustable().setMaximum(10000);
  }
}
