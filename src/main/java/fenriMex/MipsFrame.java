/*
 * Debugger window for the simulator. It returns the font and Sim held by SimFrame, and outside the
 * new format it single-steps once when the pc maps to no source line.
 */
package fenriMex;

import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowListener;

public class MipsFrame extends SimFrame implements WindowListener, ActionListener, 
  MouseListener, MouseMotionListener, AdjustmentListener, Runnable {

  //
  // single-step past the current instruction if it has no corresponding source line
  //
  void stepIfDummyInstr() {
    if (!Sim.newFormat) {
      if (myMips().didExit) { return; }
      // Shifting by 2 gives the word index; for example, pc 0x40 gives 16. An index outside the
      // map or a negative entry means there is no source line, and a null map skips the step.
      int pcValD4 = myMips().getPc() >> 2;
      int[] map = myMips().pcToLineMap;
      if ((map != null) && ((pcValD4 < 0) || (pcValD4 >= map.length) || (map[pcValD4] < 0))) {
        singleStep = true;
        runIt(0L, false);
      }
    }
  }

  public Font mainFont() {
    return myFont;
  }

  public Sim myMips() {
    return myMips;
  }

  // constructor
  public MipsFrame(Sim sim) {
    super("MipsPilot Debugger", sim);
  }

}
