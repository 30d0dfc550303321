/*
 * Read-only help window listing the debugger's mouse actions, keys and buttons. The constructor
 * sizes the frame, wraps a non-editable text area holding the fixed help text in a scroll pane,
 * and registers the frame as its own window listener. showIt then makes the frame visible from a
 * newly started thread, and closing the window disposes it.
 */
package fenriMex;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Being its own WindowListener and Runnable lets one object supply both the closing handler and
 * the body of the thread that shows it.
 */
class MipsHelpFrame extends JFrame implements WindowListener, Runnable {

    /**
     * The field is static and not final, so reassigning it affects only frames constructed
     * afterwards, since the constructor reads it once.
     */
    static Color backColor = new Color(200, 255, 220);

    /*
     * HelpString
     */

    private static String helpString =
        "Clicking on a instruction's check box sets/clears its breakpoint\n"
            + "Dragging a rectangle partway into one or more stack/register/memory\n"
            + "  elements changes the display-format of the element(s)\n"
            + "Clicking on an element in a stack/register/memory pane causes\n"
            + "  that memory location to be displayed in the left memory pane (or\n"
            + "  the right one if the shift key is held)\n"
            + "Clicking on a label in the instruction pane causes that memory location\n"
            + "  to be displaed in the left memory pane (or the right memory pane if \n"
            + "  the shift key is held down)\n"
            + "Typing Control-U causes the window to display the about-to-be-executed\n"
            + "  instruction\n"
            + "Typing Control-T causes the window to display the memory location\n"
            + "  currently being edited, if any\n"
            + "\n"
            + "Buttons:\n"
            + "  * Step - execute one instruction\n"
            + "  * Help - display this help-window\n"
            + "  * Next - execute one instruction; if function-call, execute entire function,\n"
            + "           but stop at breakpoint in function, if found\n"
            + "  * Next! - execute one instruction; if function-call, execute entire function,\n"
            + "            ignoring breakpoints\n"
            + "  * Finish - execute until return is done from current function; stop at\n"
            + "             breakpoint if found first\n"
            + "  * Finish! - execute until return is done from current function; ignore all\n"
            + "              breakpoints\n"
            + "  * Run - run until a breakpoint or program termination\n"
            + "  * Run! - run until program termination; ignore breakpoints\n"
            + "  * Clear All - clear all breakpoints\n"
            + "  * Interrupt - interrupt execution (e.g., if running inside infinite loop)\n"
            + "  * Quit - quit simulator/debugger\n"
            + "  * Reload - reload state of machine to its initial configuration\n"
            + "\n"
            + "Clicking on the small blue box next to a memory location opens that location\n"
            + "up for editing.  The memory location will turn blue to indicate that it may be\n"
            + "edited:\n"
            + "  * editing may not be done when program is running\n"
            + "  * \"cursor\" position indicated by color of characters:\n"
            + "    * black characters => before cursor\n"
            + "    * white characters => after cursor\n"
            + "  * typing printable text inserts it at cursor position\n"
            + "  * right-arrow or control-F moves cursor one position to right\n"
            + "  * left-arrow or control-B moves cursor one position to left\n"
            + "  * 'delete' or control-D deletes character to right\n"
            + "  * 'backspace' or control-H deletes character to left\n"
            + "  * control-A moves cursor all the way to the left\n"
            + "  * control-E moves cursor all the way to the right\n"
            + "  * shifted 'delete' or control-K deletes all characters to right\n"
            + "    of cursor\n"
            + "  * shifted 'backspace' deletes all characters to left of cursor\n"
            + "  * to write data back to memory:\n"
            + "    * edited text must be in proper format for current view of\n"
            + "      location (e.g., hex, decimal)\n"
            + "    * if attempt is made to write data to memory but data is not\n"
            + "       properly formatted, location turns orange, and data not written\n"
            + "    * clicking on blue box for current edit-location writes data\n"
            + "    * down-arrow, control-N or 'enter' writes data into memory and opens\n"
            + "      next location for editing\n"
            + "    * up-arrow, control-P or shifted 'enter' writes data into memory and\n"
            + "      opens previous location for editing\n"
            + "    * 'escape' or control-G cancels editing without writing data\n"
            + "";

    public MipsHelpFrame(String title, Font myFont) {

        // A null title skips setTitle and leaves the frame's default title in place.
        if (title != null) {
            setTitle(title);
        }
        // The frame is fixed at 500 by 400 pixels, the same size given to the scroll pane below.
        setSize(500, 400);

        // make TextArea
        JTextArea ta = new JTextArea(helpString, 28, 100);
        ta.setSize(400, 300);
        ta.setFont(myFont);
        // Turning editing off keeps typing from altering the shown text; the helpString field
        // itself is never modified.
        ta.setEditable(false);
        ta.setBackground(backColor);
        JScrollPane scr = new JScrollPane(ta);
        scr.setSize(500, 400);
        // Registering itself lets windowClosing below dispose the frame when the user closes it,
        // beyond JFrame's default close operation, which only hides it.
        addWindowListener(this);

        // Only the scroll pane is added, so the text gets scroll bars when it exceeds the frame.
        getContentPane().add(scr);
    }

    /**
     * Each call starts a fresh Thread running run below, so showIt returns without waiting for the
     * window to appear.
     */
    public void showIt() {
        Thread t = new Thread(this);
        t.start();
    }

    /**
     * Runs on the thread made by showIt; the constructor has already built the contents, so
     * showing the frame is the only step left.
     */
    public void run() {
        setVisible(true);
    }

    // WindowListener methods
    public void windowOpened(WindowEvent e) {}
    /**
     * Disposing releases the window's native resources; the other listener methods stay empty
     * because only closing needs handling.
     */
    public void windowClosing(WindowEvent e) {
        dispose();
    }
    public void windowClosed(WindowEvent e) {}
    public void windowIconified(WindowEvent e) {}
    public void windowDeiconified(WindowEvent e) {}
    public void windowActivated(WindowEvent e) {}
    public void windowDeactivated(WindowEvent e) {}

}
