package fenriMex;

import java.awt.Graphics;
import java.awt.Panel;

class MipsFrame$1 extends Panel {

  final MipsFrame frame;

  MipsFrame$1(MipsFrame frame){

         // Keeps the enclosing frame; paint only writes to standard output.
         this.frame = frame;

         return;

  }

  public void paint(Graphics g) {

         System.out.println("hi");

         return;

  }

}
