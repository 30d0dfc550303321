/*
 * A panel that keeps a MipsFrame reference; its paint draws nothing and prints one line to the
 * console on every repaint.
 */
package fenriMex;

import java.awt.Graphics;
import java.awt.Panel;

class MipsFramePanel extends Panel {

  final MipsFrame frame;

  MipsFramePanel(MipsFrame frame){

         this.frame = frame;

  }

  public void paint(Graphics g) {

         System.out.println("hi");

  }

}
