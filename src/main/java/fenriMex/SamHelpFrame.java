/*
 * Shows a read-only help window that explains the debugger's breakpoint clicks and buttons. The
 * constructor puts a non-editable text area holding a fixed help string into one panel and sizes
 * the frame with pack. showIt makes the frame visible on a new thread through run. The frame is
 * its own window listener, and windowClosing is the one handler that acts: it disposes the frame.
 */
package fenriMex;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

class SamHelpFrame extends Frame implements WindowListener, Runnable {
  /**
   * Static and not final, so a change to it affects only help frames built afterwards.
   */
  static Color backColor = new Color(200, 255, 220);

  private static String helpString =
      "Clicking on a instruction's check box sets/clears its breakpoint\n" +
          "Clicking on an element in the stack-pane (middle) or object-pand (left)\n" +
          "causes that object to be displayed in the object-pane.\n" +
          "\n" +
          "Buttons:\n" +
          "  * Step - execute one instruction\n" +
          "  * Help - display this help-window\n" +
          "  * Next - execute one instruction; if function-call execute entire function,\n" +
          "           but stop at breakpoint in function, if found\n" +
          "  * Next! - execute one instruction; if function-call execute entire function,\n" +
          "            ignoring breakpoints\n" +
          "  * Finish - execute until return is done from current function; stop at\n" +
          "             breakpoint of found first\n" +
          "  * Finish! - execute until return is done from current function; ignore all\n" +
          "              breakpoints\n" +
          "  * Run - run until a breakpoint or 'halt' instruction is reached\n" +
          "  * Run! - run until a 'halt' instruction is reached; ignore breakpoints\n" +
          "  * Clear - clear all breakpoints\n" +
          "  * Interrupt - interrupt execution (e.g., if running inside infinite loop)\n" +
          "  * Quit - quit simulator/debugger\n" +
          "  * Reset - reset state of machine to its initial configuration\n";

  public SamHelpFrame(String title) {
    if (title != null)
      setTitle(title);
    Panel p = new Panel();
    // At 21 rows by 80 columns the whole help text fits without scrolling, and pack sizes the
    // frame from this preferred size.
    TextArea ta = new TextArea(helpString, 21, 80);
    ta.setFont(SamFrame.myFont);
    ta.setEditable(false);
    ta.setBackground(backColor);
    p.add(ta);

    // Without this registration the window's close button would do nothing, because windowClosing
    // is what disposes the frame.
    addWindowListener(this);

    add(p);
    pack();
  }

  /**
   * Returns at once, because setVisible is called from run on the new thread.
   */
  public void showIt() {
    Thread t = new Thread(this);
    t.start();
  }

  public void run() {
    setVisible(true);
  }

  public void windowOpened(WindowEvent e) {
  }

  public void windowClosing(WindowEvent e) {
    // Disposing rather than hiding releases the native window resources when the user closes the
    // help.
    dispose();
  }

  public void windowClosed(WindowEvent e) {
  }

  public void windowIconified(WindowEvent e) {
  }

  public void windowDeiconified(WindowEvent e) {
  }

  public void windowActivated(WindowEvent e) {
  }

  public void windowDeactivated(WindowEvent e) {
  }
}
