package fenriMex;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

//
// class corresponding to window in which instructions are displayed
//

public class InstrCanvas extends AbsObjectCanvas {

    //
    // constants
    //

    public static final Color normalInstrColor = new Color(150, 255, 200);

    //
    // fields
    //

    // height of line of text, minus some spacing
    private int lineDelta;

    // list of breakpoints; element i is true to set breakpoint at instruction with index i,
    // false otherwise
    private boolean breakpointList[];

    // assembly-code instructions in sourceLines[0..sourceLines.length-1]
    private String sourceLines[];

    //
    // constructors and related methods
    //

    public InstrCanvas(Container enc, SimFrame encFrame, String[] lines) {
        // The array is stored as given, not copied. Line spacing is five sixths of the font's full
        // height: (11 + 3 + 1) * 5 / 6 = 12.
        super(enc, encFrame);
        setBackground(normalInstrColor);

        sourceLines = lines;

        // set line separation
        lineDelta = (charAscent + charDescent + 1) * 5 / 6;
    }

    public void setBreakpointList(boolean lst[]) {
        // Stored as given. drawLine reads it at index pc / 4, so it must cover every instruction
        // address that lineToPcMap holds.
        breakpointList = lst;
    }

    //
    // ensure CurrentInstructionVisible: ensure that line corresponding to current instruction
    // (if any) is visible
    //

    void ensureCurrentInstructionVisible() {
        int pcVal = myMips().getPc();
        // An address not on a 4-byte boundary cannot name an instruction, so nothing scrolls.
        if ((pcVal & 3) != 0) {
            return;
        }
        pcVal /= 4;
        if (pcVal < 0 || pcVal >= myMips().pcToLineMap.length) {
            return;
        }

        int top = getVisibleStart2();
        int bot = getVisibleEnd2();
        int currentLine = myMips().pcToLineMap[pcVal];
        // A negative entry marks an instruction with no source line.
        if (currentLine < 0) {
            return;
        }
        if (currentLine < top || currentLine > bot - 2) {
            int delta = (bot - top + 5) / 6;
            setVisibleStart2(currentLine - delta);
        }
    }

    //
    // does instruction at pcVal have a breakpoint set
    //

    private boolean isBreakpointAt(int pcVal) {
        // pcVal is a byte address and the index is not checked, so the list must already be set
        // and long enough.
        return breakpointList[pcVal / 4];
    }

    //
    // redefined methods (from AbsObjectCanvas)
    //

    protected int rectHeight() {
        return charHeight() * 5 / 6;
    }

    protected int numTotalLines() {
        return sourceLines.length;
    }

    protected int regionLeft(int regionNum) {
        switch (regionNum) {
        case 0:
            // Region 0 is the check-box column, from about a sixth of a character to 11/6
            // characters. Region 1 holds the text, starting two characters in.
            return (charWidth + 5) / 6;
        case 1:
            return charWidth * 2;
        case 2:
            return charWidth * 21;
        default:
            // Later regions step by ten characters, so region 3 spans 100 to 110 characters.
            return charWidth * (7 + regionNum) * 10;
        }
    }

    protected int regionRight(int regionNum) {
        switch (regionNum) {
        case 0:
            return charWidth * 11 / 6;
        case 1:
            return charWidth * 90;
        default:
            return charWidth * (8 + regionNum) * 10;
        }
    }

    public Dimension neededSize() {
        return new Dimension(regionLeft(1) + rectWidth(), (numTotalLines() + 1) * rectHeight());
    }

    protected void drawLine(int num, int vPos, Graphics g) {
        if (num < 0 || num >= sourceLines.length) {
            return;
        }

        g.setColor(Color.black);
        g.setFont(enclosingFrame.myFont);

        int stringBase = vPos + vCharDelta() + rectHeight();

        // A negative address means a source line with no instruction, which gets no check box and
        // plain black text.
        int pcVal = myMips().lineToPcMap[num];
        if (pcVal >= 0) {
            Rectangle r = checkBoxFor(num);
            // A red box marks a breakpoint. The outline is drawn one pixel smaller so it stays
            // inside the fill.
            if (isBreakpointAt(pcVal)) {
                g.setColor(Color.red);
            } else {
                g.setColor(Color.white);
            }
            g.fillRect(r.x, r.y, r.width, r.height);
            g.setColor(Color.black);
            g.drawRect(r.x, r.y, r.width - 1, r.height - 1);

            // The current instruction is outlined while running and filled with white text while
            // stopped. After exit nothing is highlighted.
            if (pcVal == myMips().getPc() && !myMips().didExit) {
                g.setColor(currentInstrColor);
                if (enclosingFrame.isRunning()) {
                    g.drawRect(regionLeft(1) + 1, vPos + 1, rectWidth() - 1, rectHeight() - 1);
                    g.setColor(Color.black);
                } else {
                    g.fillRect(regionLeft(1) + 1, vPos + 1, rectWidth() - 1, rectHeight() - 1);
                    g.setColor(Color.white);
                }
            } else {
                g.setColor(Color.black);
            }
        }
        g.drawString(
            sourceLines[num],
            regionLeft(1),
            stringBase);
    }

    protected void recomputeSize() {
        setSize(neededSize());
    }

    //
    // checkBoxFor: get check-box for line
    //
    // Do not change this without looking at cooresponding uses in checkBoxContaining
    //

    protected Rectangle checkBoxFor(int lineNum) {
        int left = regionLeft(0);
        // This must stay matched with checkBoxContaining. The box fills the top three quarters of
        // each row, counted from the first visible line.
        int top = topMargin() + (lineNum - getVisibleStart()) * rectHeight();
        int width = regionRight(0) - left;
        int height = rectHeight() * 3 / 4;
        return new Rectangle(left, top, width, height);
    }

    //
    // checkBoxContaining: if p is in a check-box, return its line index. Else, return -1
    //
    // This is written to take advantage of the way that checkBoxFor is written
    //

    protected int checkBoxContaining(Point p) {
        if (p.x < regionLeft(0) || p.x >= regionRight(0)) {
            return -1;
        }
        int rectHeight = rectHeight();
        int diffed = p.y - topMargin();
        if (diffed >= 0 && diffed % rectHeight < rectHeight * 3 / 4) {
            return diffed / rectHeight + getVisibleStart();
        } else {
            return -1;
        }
    }

}
