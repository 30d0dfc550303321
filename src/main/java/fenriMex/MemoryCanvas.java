/*
 * A memory pane built on AbsMemCanvas. It takes the same table, container and frame as the base
 * class, applies a background colour, and sizes itself at once. It reports one display line per
 * four-byte word of simulated memory.
 */
package fenriMex;

import java.awt.Color;
import java.awt.Container;
import java.awt.Point;
import java.util.Hashtable;

public class MemoryCanvas extends AbsMemCanvas {

    //
    // constructors and related methods
    //

    MemoryCanvas(
        Hashtable<Integer, String> ht,
        Container enc,
        SimFrame encFrame,
        Color bkd) {
        super(ht, enc, encFrame);

        setBackground(bkd);

        recomputeSize();
    }

    MemoryCanvas(Hashtable<Integer, String> ht, Container enc, SimFrame encFrame) {
        this(ht, enc, encFrame, new Color(255, 150, 255));
    }

    protected Point startPoint() {
        return new Point(regionLeft(1), topMargin() + rectHeight());
    }

    //
    // needed by AbsMemCanvas
    //

    protected int numTotalLines() {
        // memLimit is divided by 4 because each line shows one word; for example, a limit of 4096
        // bytes gives 1024 lines.
        return myMips().memLimit() / 4;
    }
}
