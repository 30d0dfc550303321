package fenriMex;

import java.awt.Graphics;
import java.awt.Panel;

class MipsFramePanel extends Panel {

  final MipsFrame frame;

  MipsFramePanel(MipsFrame frame){

         // Keeps the enclosing frame; paint only writes to standard output.
         this.frame = frame;

  }

  public void paint(Graphics g) {

         System.out.println("hi");

  }

}
