package fenriMex;

import java.awt.Adjustable;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.ScrollPane;
import java.text.DecimalFormat;
import java.util.Vector;

/*
	abstract class:  associated with a canvas that shows the data
	of an absObject and will respond to clicks.

	Has support of abstract objects that want display as a series
	of lines.  Abstract functions are:
				drawLine 	(draws a line)
				neededSize (size needed for the entire image) and
				numTotalLines (number of lines in the item)
	Methods talk only of the positions of these lines; this will work
	if they correspond to a scrollable view (as of the ScrollPane class).
*/


abstract class AbsObjectCanvas extends Canvas {
	private int visibleStart;  /* number of line showing at top of window */
	private	Font smallFont;
	private final DisAssembler	disAsm;
	public static final Color	currentInstrColor = Color.red;
										/* color to use for the very first line */
	protected Container enclosingObject; /* presumably a scroll pane, or NULL */
	protected SimFrame	enclosingFrame;/* in this window */
	protected boolean	aboutToRun; 	// speed up updates of the display
	MyKeyListener	keyListener; 		// pay attention to arrow keys
	protected int charWidth, charAscent, charDescent;
                                        	/* style of font */

/*
	Cases that these rectangles support:
			1-line, 1-pix-wide in [0,4],
			1-line, 2-pix-wide in [0,4], [8,12}, ...
			1-line, 4-pix-wide in [0,4], [8,12], ...
				or any combination
 */
	protected static final int NUM_FORMATS = 13;
		/* format types
				needed by DisObjectPanel classes */
	protected static final int DEC_1 = 0,
		HEX_1 = 1,
		BIN_1 = 2,
		INSTR_1 = 3,
		DEC_2 = 4,
		HEX_2 = 5,
		BIN_2 = 6,
		DEC_4 = 7,
		HEX_4 = 8,
		BIN_4 = 9,
		ASCII_4 = 10,
		FLOAT_1 = 11, DOUBLE_1A = 12, DOUBLE_1B = 13;

	protected Vector<int[]> formatVec; /* vector of {first pos, last pos, format} */


/*******************************************************************************
						ACCESS FUNCTIONS
*******************************************************************************/

	private Font createSmallFont() {
		int normalSize = enclosingFrame.myFont.getSize();
		String family = enclosingFrame.myFont.getFamily();
		int style = enclosingFrame.myFont.getStyle();
		// Two thirds of the frame font size, rounded to nearest: size 12 gives 26/3 = 8, size 13
		// gives 28/3 = 9.
		return new Font(family, style, (normalSize*2+2)/3);
	}

	/**
	 * Every canvas reads the frame's font, so enclosingFrame must be set before this is first
	 * called.
	 */
	public Font getFont() {
							/* overrides method */
		return enclosingFrame.myFont;
	}/* getFont */

	public Font getHexFont() {
		return enclosingFrame.myHexFont;
	}
	public Font getSmallFont() {
		return smallFont;
	}

	public String mapToLabel(int n) {
			/* returns a label to use if at left of lineNum n */
		return ""+n;
	}

	public void toggleMemEditAddr(int pixNum) {
	}

	public int getVisibleStart() {
			/* returns line now showing at the top */
		return visibleStart;
	};

	/**
	 * The min comes before the max, so a negative topLimit (fewer lines than fit) still yields 0.
	 */
	public void setVisibleStart(int n) {
			/* string win to start with nth line at top;
					or as much as possible at top */
		int topLimit = numTotalLines() - numLinesToDraw();
				/* could be negative */
		n = Math.min(n, topLimit);
		n = Math.max(n, 0);
		visibleStart = n;
	}/* setVisibleStart */

	/**
	 * Does nothing unless the canvas sits in a ScrollPane. The top margin is not added, so line n
	 * maps to pixel n*rectHeight; with rectHeight 16, line 5 goes to pixel 80.
	 */
	public void setVisibleStart2(int n) {
			/* tries to set the top line in pixels */
		int		pixelTop;
		Adjustable bar;

		if (enclosingObject == null
		|| !(enclosingObject instanceof ScrollPane)) {
			return;
		}
		bar = ((ScrollPane) enclosingObject).getVAdjustable();
		pixelTop = n * rectHeight();
		bar.setValue(pixelTop);
	}/* setVisibleStart2 */

	public void selectViaRect(Point start, Point cur) {
		 //do nothing by default
	}

 /*******************************************************************************
								HELP FUNCTIONS
 *******************************************************************************/

  	protected int topMargin() {
  						/* returns width from canvas top to first y */
  		return ((charHeight()+1)/2);
  	}

  	protected int bottomMargin() {
  						/* returns width from last y to canvas bottom */
  		return ((charHeight()+1)/2);
  	}

  	/**
  	 * With charWidth 8: region 0 starts at 4, region 1 at 40, region 2 at 168, region 3 at 240.
  	 */
  	protected int regionLeft(int regionNum) {
                    /* leftmost pos in pixels */
        switch (regionNum) {
        case 0:
            return (charWidth + 1)/2;
 /* start of first char of first digit
  					<allow one-half char of margin at left> */
        case 1: 			/* between first and second digits */
            return charWidth * 5;
        case 2:
            return charWidth * 21;
        default:
            return charWidth * regionNum * 10;
 /* 	_________________________01234567_9012345678______
  					4 pix  8 pix */
        }
    }

	/* return start of last char of region rightmost
	 */
  	protected int regionRight(int regionNum) {
                    /* rightmost pos in pixels */
        switch (regionNum) {
        case 0:
            return (9*charWidth + 1)/2;
 /* 	_____________________01234567_9012345678______
  					4 pix  8 pix */
        case 1:
        	return charWidth * 20;
        default:
        	return charWidth*(regionNum+1)*10;
        }
    }

    protected boolean drawRects() {
    					/* tells whether to draw surrounding rect */
    	return true;
    }

  	protected int rectHeight() {
  						/* returns the width, in pixels, */
  						/* of the height of each rect drawn */
  		return charHeight();
   		}
  	protected int charHeight() {
  						/* returns the width, in pixels, */
  						/* of the height of each char drawn */
  		return charAscent + charDescent;
   		}
  	/**
  	 * Width of region 1 only; with charWidth 8 this is 160 - 40 = 120 pixels.
  	 */
  	protected int rectWidth() {
                    /* returns w of rect corresp to main spaces */
    	return regionRight(1) - regionLeft(1);
  	}

  	protected int vCharDelta() { 	/* number of pixels below to start text */
		// Negative, so text is placed charDescent pixels above the given y.
		return -charDescent;
  	};

  	protected int hCharDelta() { 	/* number pixels right to start text */
  		return charWidth / 3;
  	};

  	protected int hIdxDelta() { 	/* number pixels right to start idx text */
  		return charWidth * 17/4;
  	};

	public AbsObjectCanvas(Container enc,
						SimFrame encFrame) {

		// Both fields must be assigned before getFont and createSmallFont run below, because both
		// read enclosingFrame.
		enclosingObject = enc;
		enclosingFrame = encFrame;
		FontMetrics fm = getFontMetrics(getFont());
		charWidth = fm.charWidth('w');
		charAscent = fm.getMaxAscent();
		charDescent = fm.getDescent();
		smallFont = createSmallFont();
		// Needs encFrame.myMips() to be ready when the canvas is built.
		disAsm = encFrame.myMips().getDisAssembler();
		formatVec = new Vector<int[]>();
		visibleStart = 0; 			/* show line 0 at top of window */
		aboutToRun = false;
		keyListener = new MyKeyListener(this);
		addKeyListener(keyListener);
	}

	public void paint(Graphics g) {
							/* overrides method */
		ScrollPane sp;

		if (enclosingObject instanceof ScrollPane) {
			sp = (ScrollPane) enclosingObject;
			sp.getVAdjustable();
		}
		drawVisibleLines(g);
	}/* paint */

	public Point topRightStringArea(int n) {
			/* returns the point at the left of an n-*char area */
			/* in the title area.. */
		Dimension dim = getSize();
		return new Point(dim.width - n*charWidth, charAscent);
	}/* topRightStringArea */

	protected void recomputeSize() {
							/* needed */
		setSize(actualSize());
	}/* recomputeSize */

	protected Dimension actualSize() {
	 		/* same as its needed size by default */
		return neededSize();
	}/* actualSize */

	protected abstract void drawLine(int lineNum, int yPixel, Graphics g);
	/* draws the specified line number at the specified y in pixels */


	public int getVisibleStart2() {
		/* which line num is at the top of window? */
		/* returns one possibly partially showing; but at least
						one is there */
		int	topPixel = visibleTopPixel();
		// Converts the scroll offset to a line. Example: topPixel 100, top margin 8, rectHeight 16
		// gives 92/16 = 5, plus visibleStart.
		int rtnVal = (topPixel - topMargin()) / rectHeight()
										+ getVisibleStart();
		return Math.min(numTotalLines(), rtnVal);
	}/* getVisibleStart2 */

	public int getVisibleEnd2() {
		int	bottomPixel = visibleBottomPixel();
		int rtnVal = (bottomPixel - topMargin()) / rectHeight()
										+ getVisibleStart();
		// Capped at the last line index. With no lines this is -1, so drawVisibleLines draws
		// nothing.
		return Math.min(numTotalLines()-1, rtnVal);
	}/* getVisibleEnd2 */

	protected void drawVisibleLines(Graphics g) {
		int		start = getVisibleStart2();
		int		end = getVisibleEnd2();
		int		i;
		int 	currentLine;

		currentLine = start;
		g.setFont(enclosingFrame.myFont);
		// Lines are drawn at their absolute canvas y, and the scroll pane shifts the view. So i
		// must stay equal to the line number.
		for (i=start; currentLine <= end; currentLine++,i++) {
			int height = topMargin() + rectHeight()*i;
			drawLine(currentLine, height, g);
		}/* for ... */
   	}

	public int mapYPixelToLineNum(int yPixel) {
		int shifted = yPixel - topMargin();
		// There is no clamping. A y just above the margin (shift -5, height 16) truncates toward
		// zero and gives line 0.
		return shifted / rectHeight();
	}/* mapYPixelToLineNum */


	public Rectangle mapLineNumToRect(int n) {
                    /* n can extend beyond original rectArr size */
    		/* returns the rectangle of the numbered line */
    		return new Rectangle(regionLeft(1), topMargin()+rectHeight()*n,
    					rectWidth(), rectHeight()); /* ok if has blank space */
   	}/* mapLineNumToRect */


 	/**
 	 * Seven fraction digits for float and seventeen for double, each in scientific notation.
 	 */
 	private static DecimalFormat floatFormat = new DecimalFormat("0.0000000E0");
	private static DecimalFormat doubleFormat = new DecimalFormat("0.00000000000000000E0");
					/* size of exponent as large as possible e-50 or so */

	protected boolean isHexFormat(int fmt) {
		switch(fmt) {
		case HEX_1:
		case HEX_2:
		case HEX_4:
			return true;
		default:
			return false;
		}
	}/* isHexFormat */

	protected boolean isDecimalFormat(int fmt) {
		switch(fmt) {
		case DEC_1:
		case DEC_2:
		case DEC_4:
			return true;
		default:
			return false;
		}
	}/* isDecimalFormat */

	protected boolean isBinaryFormat(int fmt) {
		switch(fmt) {
		case BIN_1:
		case BIN_2:
		case BIN_4:
			return true;
		default:
			return false;
		}
	}/* isBinaryFormat */

	protected boolean isFloatFormat(int fmt) {
		switch(fmt) {
		case FLOAT_1:
			return true;
		default:
			return false;
		}
	}/* isFloatFormat */

	protected boolean isDoubleFormat(int fmt) {
		switch(fmt) {
		case DOUBLE_1A:
		case DOUBLE_1B:
			return true;
		default:
			return false;
		}
	}/* isDoubleFormat */

	protected boolean isAsciiFormat(int fmt) {
		switch(fmt) {
		case ASCII_4:
			return true;
		default:
			return false;
		}
	}/* isAsciiFormat */

	protected String applyFormat(int fmt,
						long lval, boolean even8Addr) {
				/*  even8Addr is used for memory line displays, to
				alternate the size of a word and double, if both displayed*/
				/* returns a string formatted according to the format */
		int val = (int) (lval & 0xFFFFFFFFL);
							/* uses lval only by doubles */
		if (fmt == ASCII_4) {
			int[] spl = split(val, 4);
			String rtnVal = "";
			int i;
			char ch;

			// split lists pieces last-displayed first, so walking backward prints them in display
			// order.
			for (i=spl.length-1; i >= 0; i--) {
				// Each byte becomes a 4-char cell. 0x41 gives " A  ", 0x01 gives " ^A ", 0x7F
				// gives " ^? ", 0x81 gives "!^A ", 0xC1 gives "!A  ", and 0xFF gives "!^? ".
				ch = (char) spl[i];
									/* java unicode chars */
				if (ch == (char) 255) {
					rtnVal = rtnVal + "!^? ";
				} else if (ch >= (char) 160) {
					rtnVal = rtnVal + "!" + (char) (ch - 128) + "  ";
				} else if (ch >= (char) 128) {
					rtnVal = rtnVal + "!^" + (char) (ch - 64) + " ";
				} else if (ch == (char) 127) {
					rtnVal = rtnVal + " ^? ";
				} else if (ch >= (char) 32) {
					rtnVal = rtnVal + " " + ch + "  ";
				} else {
					rtnVal = rtnVal + " ^" + (char) (ch + 64) + " ";
				}
			}/* for */
			return rtnVal;
		} else if (fmt == DEC_4) {
			int[] spl = split(val, 4);
			String rtnVal = "";
			int i;
			String temp;

			for (i=spl.length-1; i >= 0; i--) {
				int v = spl[i];
				temp = "  " + v;
				// split masks bytes to 0..255, so a right-aligned width of 3 always fits.
				rtnVal = rtnVal + temp.substring(temp.length()-3) + " ";
			}/* for */
			return rtnVal;
		} else if (fmt == HEX_4) {
			int[] spl = split(val, 4);
			String rtnVal = "";
			int i;
			String temp;

			for (i=spl.length-1; i >= 0; i--) {
				int v = spl[i];
				temp = "00" + Integer.toHexString(v);
				rtnVal = rtnVal + temp.substring(temp.length()-2) + "  ";
			}/* for */
			return rtnVal;
		} else if (fmt == DEC_2) {
			int[] spl = split(val, 2);
			String rtnVal = "";
			int i;
			String temp;

			for (i=spl.length-1; i >= 0; i--) {
				int v = spl[i];
				temp = "       " + v;
				// Halves are sign-extended, -32768..32767, so six characters fit the widest value
				// "-32768".
				rtnVal = rtnVal + temp.substring(temp.length()-6);
			}/* for */
			return rtnVal;
		} else if (fmt == HEX_2) {
			int[] spl = split(val, 2);
			String rtnVal = "";
			int i;
			String temp;

			for (i=spl.length-1; i >= 0; i--) {
				int v = spl[i];
				// toHexString of a negative half gives 8 digits, such as "ffff8000". Keeping the
				// last 4 leaves just the 16-bit value.
				temp = "00000000" + Integer.toHexString(v);
				rtnVal = rtnVal + "  " + temp.substring(temp.length()-4) + "  ";
			}/* for */
			return rtnVal;
		} else if (fmt == DEC_1) {
			String temp = "                 " + val;
			// Width 11 fits the widest int, "-2147483648".
			return "  " + temp.substring(temp.length()-11);
		} else if (fmt == HEX_1) {
			String temp = "00000000" + Integer.toHexString(val);
			return "     " + temp.substring(temp.length()-8) + " ";
		} else if (fmt == BIN_1) {
			// Padding covers values with leading zero bits; toBinaryString of a negative value is
			// already 32 chars.
			String temp = "00000000000000000000000000000000"
										+ Integer.toBinaryString(val);
			temp = temp.substring(temp.length()-32);
			temp = applyBinarySplit(temp, 16, "    ");
			return temp;
		} else if (fmt == BIN_2) {
			String temp = "00000000000000000000000000000000"
										+ Integer.toBinaryString(val);
			temp = temp.substring(temp.length()-32);
			temp = applyBinarySplit(temp, 8, "  ");
			return temp;
		} else if (fmt == BIN_4) {
			String temp = "00000000000000000000000000000000"
										+ Integer.toBinaryString(val);
			temp = temp.substring(temp.length()-32);
			temp = applyBinarySplit(temp, 4, " ");
			return temp;
		} else if (fmt == FLOAT_1) {
			float num = Float.intBitsToFloat(val);
			String str = floatFormat.format(num);
			// Results shorter than 10 chars, such as non-finite values, fall back to
			// Float.toString. The result is then right-aligned in 14 chars, which fits "-1.2345678E-10".
			if (str.length() < 10) {
				str = ""+num;
			}
			str = "                                     " + str; /* >=37 */
			return str.substring(str.length()-14);
		} else if (fmt == DOUBLE_1A || fmt == DOUBLE_1B) {
			double num = Double.longBitsToDouble(lval);
			String str = doubleFormat.format(num);
			if (str.length() < 10) {
				str = ""+num;  //free format
				// The free-format string is doubled so that each half below shows the whole value.
				// "NaN" gives "NaN.." and "..NaN".
				str = str + str;
			}
								/* half splits */
			int split = (str.length() + 1) / 2;  // 1/2 chars on left side
			if (fmt == DOUBLE_1A) {
				return str.substring(0, split) + "..";
			} else {/* fmt == _B */
				return ".." + str.substring(split);
			}
		} else if (fmt == INSTR_1) {
			return disAsm.disassemble(val);
		} else {
			// Any other format code is shown as DEC_1.
			return applyFormat(DEC_1, lval, even8Addr);
		}
	}/* applyFormat */

	/**
	 * Chunks are taken from the right, alternately into botPart and topPart. For big-endian with
	 * bytes b0..b3 (high first) and chunk 8, the result is "b0 b2   b1 b3". With chunk 16 it is
	 * the high half, then the low half.
	 */
	private String applyBinarySplit(String s,
								int chunkSize, String pad) {
								/*applies splits, 	else zeros*/
		String topPart, botPart;
		int topSplit, botSplit;
		int len;

		topPart = "";
		botPart = "";
		for (len=s.length(); len>0; len=s.length()) {
			botSplit = len - Math.min(chunkSize, len);
			if (myMips().bigEndian()) {
				botPart = s.substring(botSplit) + pad + botPart;
			} else {
				botPart = botPart + s.substring(botSplit) + pad; // onto right of botPart
			}
			s = s.substring(0,botSplit);
			len = s.length();
			topSplit = len - Math.min(chunkSize, len);
			if (myMips().bigEndian()) {
				topPart = s.substring(topSplit) + pad + topPart;
			} else {
				topPart = topPart + s.substring(topSplit) + pad;
			}
			s = s.substring(0,topSplit);
		}/* for */
		return topPart + " " + botPart;
	}/* applyBinarySplit */

	protected int numFormatPieces(int fmt) {
			/* number of pieces a word is split into for this format */
		switch(fmt) {
		case DEC_4:
		case HEX_4:
		case BIN_4:
		case ASCII_4:
			return 4;
		case DEC_2:
		case HEX_2:
		case BIN_2:
			return 2;
		default:
			return 1;
		}
	}/* numFormatPieces */

	/**
	 * val << 16 >> 16 sign-extends the low half, and val >> 16 keeps the sign of the high half.
	 * Bytes are masked to 0..255.
	 */
	private int[] split(int val, int pieces) { 
						            /* pieces are listed last-displayed first */
		if (pieces == 2) {
			if (myMips().bigEndian()) {
				return new int[] {val << 16 >> 16, val >> 16};
			} else {
				return new int[] {val >> 16, val << 16 >> 16};
			}/* if ... */
		} else if (pieces == 4) {
			if (myMips().bigEndian()) {
				return new int[] {val & 0xFF, val >> 8 & 0xFF,
					val >> 16 & 0xFF, val >> 24 & 0xFF};
			} else {
				return new int[] {val >> 24 & 0xFF, val >> 16 & 0xFF,
					val >> 8 & 0xFF, val & 0xFF};
			}/* if ... */
		} else {
			return new int[] {val};
		}/* if ... */
	}

	protected void setFormat(int formatType, int start, int end) {
			/* sets to format the formatnum on bytes start..end */
			/* can be done only on word boundaries */
		entryFor(start, end, formatType);
	}/* setFormat */

	/**
	 * formatVec stays sorted by start, with non-overlapping byte ranges. Ends are inclusive, and
	 * neighbours are trimmed in 4-byte words.
	 */
	protected int[] entryFor(int start, int end, int formatType) {
			/* returns and creates if necessary,
					the entry (position-interval, not index) for bytes start..end. */
			/* can be done only on word boundaries */
		return helpEntryFor(start, end, 0, formatVec.size()-1, formatType);
	}/* entryFor */

	private int[] helpEntryFor(int start, int end, int lo, int hi, int formatType) {
		int mid; 	/* between lo and hi */
		int[] current; /* portion of that chunk that already exists */

		// lo is where the search ended, so inserting there keeps the vector sorted.
		if (hi < lo) {
			/* create if didn't find the start position;
					it in turn will chop any neighbors
					it overlaps */
			int[] newEntry = new int[3];
			formatVec.insertElementAt(newEntry, lo);
					/* creates room; may be at end of array */
			newEntry[0] = start;
			newEntry[1] = end;
			newEntry[2] = formatType;
			return newEntry;
		} else {
			mid = (hi+lo) / 2;
			current = formatVec.elementAt(mid);
			if (end < current[0]) { 	/* earlier part of chunk does not exist */
				return helpEntryFor(start, end, lo, mid-1, formatType);
			} else if (start > current[1]) {
				return helpEntryFor(start, end, mid+1, hi, formatType);

			} else if (start > current[0] && end < current[1]) {
				/* entry found is entirely within, put before and after */
				int[] current2 = new int[3];
				current2[2] = current[2];
				current2[1] = current[1];
				int[] newEntry;

				// Splits one entry into before, new and after parts. Both inserts use mid+1, so
				// the new entry lands between the two parts.
				current[1] = start-4;
				current2[0] = end+4;
				formatVec.insertElementAt(current2, mid+1);
				newEntry = new int[3];
				newEntry[0] = start;
				newEntry[1] = end;
				newEntry[2] = formatType;
				formatVec.insertElementAt(newEntry, mid+1);
				return newEntry;

			} else if (start <= current[0] && end >= current[1]) {
				formatVec.removeElementAt(mid); 	/* remove all */
				// The vector shrank by one, so hi drops by one as well.
				return helpEntryFor(start, end, lo, hi-1, formatType);
			} else if (start <= current[0]) {
				// After trimming, the entry no longer overlaps, so searching the same range moves
				// past it.
				current[0] = end+4;  				/* remove a left part */
				return helpEntryFor(start, end, lo, hi, formatType);
			} else { 									/* start > current[0] */
				current[1] = start-4;  				/* remove a right part */
				return helpEntryFor(start, end, lo, hi, formatType);
			}
		}
	}/* helpEntryFor */

	public int mapPixelLineToRectNum(int vertical, int left, int right) {
			/* returns the rectangle num that those
							pixels are on, or -100 if not here */
		double leftRatio = mapPixelHorizToRectRatio(left);
		double rightRatio = mapPixelHorizToRectRatio(right);
		// A line number is returned only when the pixel span starts left of the rectangle and ends
		// right of it.
		if (leftRatio >= 0 || rightRatio <= 1) {
			return -100;
		} else {
			return mapPixelVertToRectNum(vertical);
		}/* if ... */
	}/* mapPixelLineToRectNum */

	/**
	 * Returns -1 above the top margin. Below the last line it returns numLines.
	 */
	public int mapPixelVertToRectNum(int vertical) {
		int top = topMargin();
		vertical -= top;
		if (vertical < 0) {
			return -1;
		}/* if ... */
		int numLines = numLines();
		vertical /= rectHeight();
		if (vertical >= numLines) {
			return numLines;
		}/* if ... */
		return vertical;
	}/* mapPixelVertToRectNum */

 	/**
 	 * With charWidth 8 the rectangle spans x 40..160, so x = 100 gives (100-40)/120 = 0.5.
 	 */
 	public double mapPixelHorizToRectRatio(int horizontal) {
                    /* horizontal is an x coordinate in pixels */
                    /* returns ratio that it is, with 0 = leftmost bit,
                         1 = rightmost bit, <0 or > 1 if outside rect */
                    /* doesn't care about somewhere inbetween rects */
    	    	int base = regionLeft(1);
    	    	horizontal -= base;
    	    	double width = rectWidth();
    	    	return  horizontal / width;
  	}/* mapPixelHorizToRectRatio */

	/**
	 * Error codes: -1 above, -2 below the last line, -3 left, -4 right. Vertical checks come
	 * first.
	 */
	protected int rectNumFor(Point p) {
		/* returns number of rect if found; or negative number if not */
		Point pStart = new Point(
    			regionLeft(1), topMargin());
    	int height = rectHeight();
    	int width = rectWidth();
    	int adjustedX, adjustedY;
    	int rtnVal;

		if (pStart == null) {
			return -5; 		/* shouldn't be thrown */
		}/* if ... */
		adjustedX = p.x - pStart.x;
		adjustedY = p.y - pStart.y;
		if (adjustedY < 0) {
			return -1;
		}/* if ... */
		rtnVal = adjustedY / height;
		if (rtnVal >= numLines()) {
			return -2;
		}/* if ... */
		if (adjustedX < 0) {
			return -3;
		}/* if ... */
		if (adjustedX >= width) {
			return -4;
		}/* .. */
		return rtnVal;
	}/* rectNumFor */

	protected Point startPoint() {
		return new Point(
    			regionLeft(1), topMargin());
	}

	protected int numLines() {
		return numLinesRoomFor();
	}

	protected abstract Dimension neededSize();
	/*
		includes view of entire image
	*/

	protected int numLinesRoomFor() {  // number things can be drawn;
		int pixelHeight = actualSize().height;
		int height = rectHeight();
		int topM = topMargin();
		return (pixelHeight - topM) / height;  /* round down */
	}

	protected int numLinesToDraw() {
			/* max that would be nice to draw */
		return Math.min(numTotalLines(), numLinesRoomFor());
	}

	protected abstract int numTotalLines();
	/*
		returns number of lines that are in the item.
	*/

	protected int visibleTopPixel() {
			/* is the 0-corresponding pixel num */
		if (enclosingObject == null
		|| !(enclosingObject instanceof ScrollPane)) {
			return 0;  /* be conservative */
		}
		return ((ScrollPane) enclosingObject).getVAdjustable().getValue();
	}/*visibleTopPixel */

	protected int visibleBottomPixel() {
			/* is the 0-corresponding pixel num */
		Adjustable bar;

		if (enclosingObject == null
		|| !(enclosingObject instanceof ScrollPane)) {
			// Without a scroll pane the whole image counts as visible.
			return neededSize().height;
		}
		bar = ((ScrollPane) enclosingObject).getVAdjustable();
		return bar.getValue() + bar.getVisibleAmount();
	}/*visibleBottomPixel */

	public int codeForPixelHoriz(int left, int right) {
		/* returns a code describing value of the rectangle,
					if clicked halfway between these pixels */
		return -1;
	}

	/**
		MODIFIED RECTANGLE FUNCTIONS
	*/

	protected int mapModRectPixelToLineNum(int x, int y) {
						/* returns mod rect correspondnig to x,y */
						/* or -1 if not a legit rect */
		return -1;
	}/* mapModRectPixelToLineNum */

	/**
		KEYBOARD FUNCTIONS
	*/

	public void keyPressed(char key, boolean shiftDown) {
	}

	public void pageKeyPressed(String direction, boolean shiftDown) {
		if (direction.equals("up")) {
			scrollUpOnePage();
		} else if (direction.equals("down")) {
			scrollDownOnePage();
		}/* if ... */
	}

	public void arrowPressed(String direction, boolean shiftDown) {
	};

	/**
	 * Repaints through the frame, and does nothing when there is no frame.
	 */
	protected void repaintAll() {
		if (enclosingFrame != null) {
			enclosingFrame.processView(false);
		}/* if ... */
	}/* repaintAll */


	/**
	 * Addresses are bytes and each line holds one 4-byte word. Scrolling happens unless the line
	 * is strictly below the top and at least two lines above the bottom. It is then placed about a
	 * sixth down the view; with top 0 and bottom 29, delta = 34/6 = 5.
	 */
	void ensureAddrVisible(int addr) {
				/* tells the Scroller to make sure that addr is visible;
						will typically make it be at the top
						or in top 1/6 of visible memory */
		int top, bot;

		if (addr < 0) {
			return;
		}/* if ... */
		addr /= 4; 		/* maps to line num */
		top = getVisibleStart2();;
		bot = getVisibleEnd2();;
		if (addr > top && addr <= bot-2) {
			return;
		}/* if ... */
		int delta = (bot - top + 5) / 6;
								/* (5 puts wih math for negative */
		setVisibleStart2(addr-delta);
	}/* ensureAddrVisible */


    void scrollUpOnePage() {
		int		top = getVisibleStart2();
		int		bot = getVisibleEnd2();
			/* bot will be showing, most likely;
					but if not, it will scroll down less */
		int newTop = top - (bot - top - 3); /* 3 lines left for overlap */
		setVisibleStart2(newTop);
	}

	void scrollDownOnePage() {
		int		top = getVisibleStart2();
		int		bot = getVisibleEnd2();
		// Lines bot-1 and bot stay visible after scrolling.
		int newTop = bot-1; 		/*show 1 before at top */
		setVisibleStart2(newTop);
	}

	public boolean isEditingData() {
		return false;
	}

/*******************************************************************************
						INTERFACE TO SIM
*******************************************************************************/

	Sim myMips() {
		return enclosingFrame.myMips();
	}
}/* class AbsObjectCanvas */
