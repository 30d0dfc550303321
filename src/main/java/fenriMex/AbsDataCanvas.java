package fenriMex;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Hashtable;

/**
 * Abstract super-class to produce memory canvas and register canvas. Objects of
 * this type can draw either ints or floats, and can be used to edit any 32-bit
 * memory location.
 */

public abstract class AbsDataCanvas extends AbsObjectCanvas {

	/**
	 * Initializes labelMap, the address we are working on
	 * (currentMemoryEditLoc) and the default edit font.
	 * 
	 * @param labels
	 *            hash table used to produce labels of form label[offset]
	 * @param parent
	 *            where the canvas sits
	 * @param enclosingFrame
	 *            points to the SimFrame object
	 */
	public AbsDataCanvas(Hashtable<Integer, String> labels, Container parent,
			SimFrame enclosingFrame) {
		super(parent, enclosingFrame);
		labelMap = labels;
		currentMemoryEditLoc = -1;
		charPosInEditString = 0;
		editStringSizeLimit = 0;
		editString = "???";
		editStringFont = getFont();
		editStringLevels = 1;
	}

	/**
	 * This method is called when the user clicks on a rectangle in the CPU or
	 * memory display, indicating the user wants to edit that location. Since
	 * the user might not actually want to edit that location, we should set the
	 * old edit location to -1 if the new address is the same as the old one. We
	 * need to write back the old edit location if it differs, and we need to
	 * read the new address if one is specified.
	 */
	@Override
	public void toggleMemEditAddr(int addr) {
		addr += base();
		if ((addr & ~3) == (currentMemoryEditLoc & ~3))
			addr = -1;
		if (writeBackMemEdit())
			setMemEditAddr(addr);
	}

	/**
	 * The trickiest thing about this method is that it might need to write two
	 * integers if the user is editing a double-precision number.
	 */
	public boolean writeBackMemEdit() {
		errorFlag = false;
		if (currentMemoryEditLoc == -1)
			return true;
		int format = findFormatForAddress(currentMemoryEditLoc);
		int size = 4 / numFormatPieces(format);
		long val = 0;
		switch (format) {
		case DEC_1:
			val = convertAndCheck(editString, Integer.MIN_VALUE, 0xffffffffL);
			break;
		case HEX_1:
			val = convertAndCheckHex(editString, Integer.MIN_VALUE, 0xffffffffL);
			break;
		case BIN_1:
			val = convertAndCheckBinary(editString, Integer.MIN_VALUE, 0xffffffffL);
			break;
		case DEC_2:
			val = convertAndCheck(editString, Short.MIN_VALUE, 0xffff);
			break;
		case HEX_2:
			val = convertAndCheckHex(editString, Short.MIN_VALUE, 0xffff);
			break;
		case BIN_2:
			val = convertAndCheckBinary(editString, Short.MIN_VALUE, 0xffff);
			break;
		case DEC_4:
			val = convertAndCheck(editString, Byte.MIN_VALUE, 255);
			break;
		case HEX_4:
			val = convertAndCheckHex(editString, Byte.MIN_VALUE, 255);
			break;
		case BIN_4:
			val = convertAndCheckBinary(editString, Byte.MIN_VALUE, 255);
			break;
		case ASCII_4:
			val = convertAndCheckAscii(editString);
			break;
		case FLOAT_1:
			val = convertAndCheckFloat(editString);
			break;
		case DOUBLE_1A:
			val = convertAndCheckDouble(editString);
			break;
		default:
			errorFlag = true;
			break;
		}
		if (errorFlag) {
			repaintAll();
		} else {
			try {
				if (format == DOUBLE_1A) {
					// double: low word first, then the high word
					writeValue(currentMemoryEditLoc, (int) val, size);
					if (currentMemoryEditLoc + 4 < myMips().memLimit())
						writeValue(currentMemoryEditLoc + 4,
								(int) (val >> 32), size);
				} else
					writeValue(currentMemoryEditLoc, (int) val, size);
			} catch (MipsException mx) {
				// Do Nothing
			}
		}
		return !errorFlag;
	}

	/**
	 * Tries to convert string to a number between min and max inclusive, and
	 * sets errorFlag appropriately.
	 * 
	 * @param s
	 *            Input string
	 * @return int translated here
	 */
	public int convertAndCheck(String s, long min, long max) {
		long rtnVal;
		try {
			rtnVal = Long.parseLong(s.trim());
			if (rtnVal >= min && rtnVal <= max)
				return (int) rtnVal;
		} catch (NumberFormatException nfx) {
			// Do Nothing
		}
		errorFlag = true;
		return 0;
	}

	/**
	 * Tries to convert string to a hex number between min and max inclusive,
	 * and sets errorFlag appropriately.
	 * 
	 * @param s
	 *            Input string
	 * @return int translated here
	 */
	public int convertAndCheckHex(String s, long min, long max) {
		long rtnVal;
		try {
			rtnVal = Long.parseLong(s.trim(), 16);
			if (rtnVal >= min && rtnVal <= max)
				return (int) rtnVal;
		} catch (NumberFormatException nfx) {
			// Do Nothing
		}
		errorFlag = true;
		return 0;
	}

	/**
	 * Tries to convert string to a binary number between min and max
	 * inclusive, and sets errorFlag appropriately.
	 * 
	 * @param s
	 *            Input string
	 * @return int translated here
	 */
	public int convertAndCheckBinary(String s, long min, long max) {
		long rtnVal;
		try {
			rtnVal = Long.parseLong(s.trim(), 2);
			if (rtnVal >= min && rtnVal <= max)
				return (int) rtnVal;
		} catch (NumberFormatException nfx) {
			// Do Nothing
		}
		errorFlag = true;
		return 0;
	}

	/**
	 * Translates floating point number to bit representation, sets error-flag
	 * if required.
	 * 
	 * @param s
	 *            String with number
	 * @return bit representation in int
	 */
	public int convertAndCheckFloat(String s) {
		Float rtnVal;
		try {
			rtnVal = Float.parseFloat(s.trim());
			return Float.floatToRawIntBits(rtnVal);
		} catch (NumberFormatException nfx) {
			// Do Nothing
		}
		errorFlag = true;
		return 0;
	}

	/**
	 * Translates double to bit representation, sets errorFlag if required.
	 * 
	 * @param s
	 *            String with number
	 * @return bit representation in long
	 */
	public long convertAndCheckDouble(String s) {
		Double rtnVal;
		try {
			rtnVal = Double.parseDouble(s.trim());
			return Double.doubleToRawLongBits(rtnVal);
		} catch (NumberFormatException nfx) {
			// Do Nothing
		}
		errorFlag = true;
		return 0;
	}

	/**
	 * Translates the string to its character code, sets errorFlag if
	 * necessary.
	 * 
	 * @param s
	 *            String with character
	 * @return character code in int
	 */
	public int convertAndCheckAscii(String s) {
		if (s.length() == 0) {
			errorFlag = true;
			return 0;
		}
		if (s.startsWith("! ")) /* Special non-breaking space case */
			return 160;
		s = s.trim();
		for (int i = 0; i < 256; i++) {
			String s2 = applyFormat(ASCII_4, i, false);
			s2 = s2.substring(s2.length() - 4).trim();
			if (s2.equals(s))
				return i;
		}
		errorFlag = true;
		return 0;

	}

	/**
	 * set a particular address to intercept events at. Other addresses are
	 * ignored. If the address is -1, no clicks are caught. Also track the
	 * current format for this address, so that we know how to interpret
	 * various key presses, as well as initializing the edit string field.
	 * 
	 * @param addr
	 *            address to edit
	 */
	public void setMemEditAddr(int addr) {
		if (addr >= myMips().memLimit() || addr == -1) { // Illegal
			currentMemoryEditLoc = -1;
		} else {
			int format = findFormatForAddress(addr);
			if (isDecimalFormat(format) || isHexFormat(format)
					|| isBinaryFormat(format) || isFloatFormat(format)
					|| isAsciiFormat(format) || format == DOUBLE_1A) {
				int numPieces = numFormatPieces(format);
				editStringLevels = 1;
				currentMemoryEditLoc = addr;
				try {
					editStringSizeLimit = 15 / numPieces;
					int val = readValue(currentMemoryEditLoc, 4 / numPieces);
					if (isDecimalFormat(format)) {
						if (numPieces == 2) { // Sign-extend a short
							val <<= 16;
							val >>= 16;
						}
						editString = "" + val;
						editStringFont = getFont();
					} else if (isHexFormat(format)) {
						editString = "00000000" + Integer.toHexString(val);
						int len = editString.length();
						editString = editString.substring(len - 8 / numPieces);
						editStringFont = getHexFont();
					} else if (isBinaryFormat(format)) {
						editString = "00000000000000000000000000000000"
								+ Long.toString(((long) val) & 0xffffffffL, 2);
						int len = editString.length();
						editStringSizeLimit = 32 / numPieces;
						editString = editString.substring(len
								- editStringSizeLimit);
						editStringFont = getSmallFont();
						editStringLevels = 2;
					} else if (isFloatFormat(format)) {
						editString = "" + Float.intBitsToFloat(val);
						editStringFont = getFont();
					} else if (isDoubleFormat(format)) {
						long val2 = 0;
						if (currentMemoryEditLoc + 4 < myMips().memLimit())
							val2 = readValue(currentMemoryEditLoc + 4,
									4 / numPieces);
						val2 <<= 32;
						val2 |= ((long) val);
						editStringSizeLimit = 32 / numPieces;
						editString = "" + Double.longBitsToDouble(val2);
						editStringFont = getSmallFont();
						editStringLevels = 2;
					} else if (isAsciiFormat(format)) {
						editString = applyFormat(ASCII_4, val,
								false);
						int len = editString.length();
						editString = editString.substring(len - 4, len - 1);
						if (editString.substring(1, 3).equals("  "))
							editString = editString.trim() + " ";
						else
							editString = editString.trim();
						editStringFont = getFont();
						editStringSizeLimit = 3;
					}
					charPosInEditString = 0;
				} catch (MipsException mx) {
					editString = "???";
				}
			} else {
				// Not an editable format
				currentMemoryEditLoc = -1;
				repaintAll();
				return;
			}
		}
		ensureAddrVisible(addr - base());
		repaintAll();
	}

	/**
	 * This helper method for setMemEditAddr reads the value of the intended
	 * size and returns it.
	 */
	protected abstract int readValue(int adr, int size) throws MipsException;

	/**
	 * This helper method for writeBackMemEdit writes the value of the intended
	 * size (a byte, half word or word).
	 */
	protected abstract void writeValue(int adr, int value, int size)
			throws MipsException;

	/**
	 * Selects a format for the addresses covered by the given rectangle. Must
	 * convert top and bottom Y pixels into appropriate addresses.
	 */
	@Override
	public void selectViaRect(Point topLeft, Point botRight) {
		int bot = mapPixelVertToRectNum(topLeft.y);
		int top = mapPixelVertToRectNum(botRight.y);
		int code = codeForPixelHoriz(topLeft.x, botRight.x);
		if (code >= 0) {
			int startAddr = getVisibleStart() + (bot + 1) * 4 + base();
			int endAddr = getVisibleStart() + (top - 1) * 4 + base();
			setFormat(code, startAddr, endAddr);
		}
	}

	/**
	 * Same as the inherited setFormat but careful not to wipe out the edit
	 * point.
	 */
	@Override
	protected void setFormat(int formatType, int start, int end) {
		int editWordAddr = (currentMemoryEditLoc & ~3);
		if (editWordAddr >= start && editWordAddr <= end) {
			super.setFormat(formatType, start, editWordAddr - 4);
			super.setFormat(formatType, editWordAddr + 4, end);
		} else
			super.setFormat(formatType, start, end);
	}

	/**
	 * Returns the code to be heeded in selectViaRect(...) Converts horizontal
	 * ratio to command.
	 */
	@Override
	public int codeForPixelHoriz(int left, int right) {
		double leftRatio = mapPixelHorizToRectRatio(left);
		double rightRatio = mapPixelHorizToRectRatio(right);
		if (leftRatio >= -0.5 && leftRatio < 0 && rightRatio >= 0
				&& rightRatio < 1)
			return ((int) (NUM_FORMATS * rightRatio));
		return -1;
	}

	/* Color used to indicate that a string is being edited. */
	protected static Color editBackground = new Color(130, 130, 255);

	/* Color used to hint that there is a problem with the current string. */
	protected static Color errorEditBackground = Color.orange;

	/* Colors used to draw the edit string */
	protected static Color editColor1 = Color.black, editColor2 = Color.white;

	/**
	 * Compute the base address of the displayed region. The default is zero.
	 */
	protected int base() {
		return 0;
	}

	/**
	 * Draws a single line of the memory display -- what we do here depends on
	 * the format of the associated word.
	 */
	@Override
	protected void drawLine(int lineNum, int pixelV, Graphics g) {
		g.setFont(getFont());
		int currentAddress = lineNum * 4 + base();
		int stringBaseHeight = pixelV + rectHeight() + vCharDelta();
		Color inColor = Color.black;
		if (currentAddress == myMips().getPc()) {
			g.setColor(currentInstrColor);
			if (enclosingFrame.isRunning())
				g.drawRect(regionLeft(1) + 1, pixelV + 1,
						rectWidth() - 2, rectHeight() - 2);
			else {
				g.fillRect(regionLeft(1) + 1, pixelV + 1,
						rectWidth() - 1, rectHeight() - 1);
				inColor = Color.white;
			}
		}
		g.setColor(Color.black);
		String adrString = currentAddress + "";
		String sym = labelMap.get(currentAddress & ~3);
		if (sym != null)
			adrString = sym + "[" + currentAddress + "]";
		g.drawString(adrString, regionLeft(2), stringBaseHeight);
		drawValue(currentAddress, inColor, -1, regionLeft(1),
				pixelV, g, -1);
		drawEditInfo(currentAddress, pixelV, g);
	}

	/**
	 * Draw the edit string and cursor if the given address is the word being
	 * edited. Spaces are replaced so they remain visible, and for split
	 * formats the string is drawn on two lines.
	 */
	protected void drawEditInfo(int currentAddress, int pixelV, Graphics g) {
		String editString2 = editString.replace(" ", "\200");
		if (currentAddress == (currentMemoryEditLoc & ~3)) {
			g.setColor(errorFlag ? errorEditBackground : editBackground);
			int fmt = findFormatForAddress(currentAddress);
			int numPieces = numFormatPieces(fmt);
			int rectWidth = rectWidth() / numPieces - 1;
			int rectLeft = regionLeft(1) + 1 + (rectWidth + 1)
					* numPieces * (currentMemoryEditLoc & 3) / 4;
			g.fillRect(rectLeft, pixelV + 1, rectWidth,
					rectHeight() - 1);
			g.setColor(editColor2); // Draw the edit string
			g.setFont(editStringFont);
			if (editStringLevels == 2) {
				// Draw the edit string on the double or binary format
				int splitSpot = Math.min(editString2.length(),
						editStringSizeLimit / 2);
				g.drawString(editString2.substring(0, splitSpot), rectLeft + 1,
						pixelV + rectHeight() / 2);
				g.drawString(" " + editString2.substring(splitSpot), rectLeft
						+ 1, pixelV + rectHeight() + vCharDelta() / 2);
			} else
				// Draw the edit string normally
				g.drawString(editString2, rectLeft + 1, 
						pixelV + rectHeight() + vCharDelta());
			int aPos = Math.min(editString2.length(), charPosInEditString);
			g.setColor(editColor1);
			// Draw the part of the string left of the cursor position
			if (editStringLevels == 2) {
				// On the double or binary format
				int halfLimit = editStringSizeLimit / 2;
				if (aPos > halfLimit) {
					g.drawString(editString2.substring(0, halfLimit),
							rectLeft + 1, pixelV + rectHeight() / 2);
					g.drawString(" " + editString2.substring(halfLimit, aPos),
							rectLeft + 1, pixelV + rectHeight()
									+ vCharDelta() / 2);
				} else
					g.drawString(editString2.substring(0, aPos), rectLeft + 1,
							pixelV + rectHeight() / 2);
			} else
				// Normal drawing
				g.drawString(editString2.substring(0, aPos), rectLeft + 1,
						pixelV + rectHeight() + vCharDelta());
		}
	}

	/**
	 * Draws a memory value in the rectangle of interest.
	 * 
	 * @param adr
	 *            address in memory to draw in the value
	 * @param color
	 *            color to draw the value in
	 * @param limit
	 *            unused
	 * @param left
	 *            left edge of the rectangle
	 * @param top
	 *            top edge of the rectangle
	 * @param g
	 *            graphics to be used for drawing
	 * @param chunkNum
	 *            which piece of the value to draw; -1 draws all pieces
	 */
	protected void drawValue(int adr, Color color, int limit, int left,
			int top, Graphics g, int chunkNum) {
		int fmt = findFormatForAddress(adr);
		int stringBaseHeight = top + rectHeight() + vCharDelta();
		int stringBaseHeightTop = top + rectHeight() / 2;
		int stringBaseHeightBot = top + rectHeight()
				+ vCharDelta() / 2;
		String drawString = "";
		try {
			long memVal = readWord(adr);
			long memVal2 = 0;
			if (fmt == DOUBLE_1A || fmt == DOUBLE_1B) {
				/*
				 * Read the next or the previous word if needed
				 */
				try {
					if (fmt == DOUBLE_1A) {
						if (adr + 4 < myMips().memLimit())
							memVal2 = ((long) readWord(adr + 4)) << 32;
					} else {
						memVal2 = memVal << 32;
						memVal = 0; // Default previous word
						if (adr - 4 >= 0)
							memVal = readWord(adr - 4);
					}
				} catch (MipsException mx) {
				}
			}
			drawString = applyFormat(fmt, memVal2 | (memVal & 0xffffffffL),
					(adr & 0x7) == 0);
		} catch (MipsException me) {
			System.out.println("Mips exception");
		}
		g.setColor(color);
		int numPieces = numFormatPieces(fmt);
		if (drawString.length() <= 15
				|| (drawString.length() == 16 && drawString.charAt(15) == ' ')) {
			if (isHexFormat(fmt))
				g.setFont(getHexFont());
			drawStringPieces(numPieces, left, left + rectWidth(),
					stringBaseHeight, drawString, g, chunkNum);
		} else if (drawString.length() <= 20) {
			g.setFont(getSmallFont());
			drawStringPieces(numPieces, left, left + rectWidth(),
					stringBaseHeight, drawString, g, chunkNum);
		} else { // very long string -- must split in two
			g.setFont(getSmallFont());
			drawString += "                    ";
			drawString = drawString.substring(0, 40);
			int split = (drawString.length() + 1) / 2;
			String part1 = drawString.substring(0, split);
			String part2 = drawString.substring(split);
			drawStringPieces(numPieces, left - 2, left + rectWidth(),
					stringBaseHeightTop, part1, g, chunkNum);
			drawStringPieces(numPieces, left - 2, left + rectWidth(),
					stringBaseHeightBot, part2, g, chunkNum);
		}
		g.setFont(getFont());
		g.setColor(Color.black);
		drawRectangleFor(left, top, numPieces, g);
	}

	/**
	 * Split a drawing procedure into several strings. Split the range
	 * left-right into 'numPieces', and split the string the same way, offset
	 * by hCharDelta.
	 * 
	 * @param numPieces
	 *            number of pieces
	 * @param baseline
	 *            to be used in g.drawString
	 * @param g
	 *            graphics will be used for drawing
	 * @param chunkNum
	 *            piece to draw; -1 draws all pieces
	 */
	protected void drawStringPieces(int numPieces, int left, int right,
			int baseline, String s, Graphics g, int chunkNum) {
		int len = s.length();
		int diff = right - left;
		for (int i = 0; i < numPieces; i++)
			if (chunkNum == i || chunkNum == -1) {
				int start = len * i / numPieces;
				int end = len * (i + 1) / numPieces;
				String sub = s.substring(start, end);
				int pixelStart = left + diff * i / numPieces;
				pixelStart += hCharDelta();
				g.drawString(sub, pixelStart, baseline);
			}
	}

	/**
	 * Method to read a complete word. In the most trivial case this amounts to
	 * getting a word of memory.
	 */
	protected abstract int readWord(int adr) throws MipsException;

	/**
	 * Draw the rectangle for a location, with vertical divisions between the
	 * pieces of the format. When the simulator is not running, also fill a
	 * small box beside it indicating the location can be modified.
	 */
	protected void drawRectangleFor(int hStart, int vSpot, int pieces, Graphics g) {
		g.setColor(Color.black);
		int width = rectWidth();
		int height = rectHeight();
		for (int j = 1; j < pieces; j++) {
			int hSpot = hStart + j * width / pieces;
			g.drawLine(hSpot, vSpot, hSpot, vSpot + height);
		}
		g.drawRect(hStart, vSpot, width, height);
		Rectangle modRect = modRectFor(hStart, vSpot);
		if (!enclosingFrame.isRunning()) {
			g.setColor(editBackground);
			g.fillRect(modRect.x, modRect.y, modRect.width, modRect.height);
		}
	}

	/**
	 * Return a rectangle determining where the modification box is drawn.
	 */
	protected Rectangle modRectFor(int hStart, int vSpot) {
		int width = rectWidth();
		int height = rectHeight();
		int xSpot = hStart + width * 102 / 100;
		int size = (width * 8 + 199) / 200;
		int ySpot = vSpot + (height - size) / 2;
		return new Rectangle(xSpot, ySpot, size, size);
	}

	/**
	 * Map a modification pixel address to a line number, too -- used when a
	 * mouse is pressed. Returns -1 if the pixel is not inside a modification
	 * box.
	 */
	@Override
	protected int mapModRectPixelToLineNum(int x, int y) {
		int tentativeVal = mapYPixelToLineNum(y);
		if (tentativeVal < 0)
			return -1;
		Rectangle bigRect = mapLineNumToRect(tentativeVal);
		Rectangle hopefulModRect = modRectFor(bigRect.x, bigRect.y);
		if (hopefulModRect.contains(x, y))
			return tentativeVal;
		return -1;
	}

	/**
	 * Finds the format for the given address. This is done by searching the
	 * Vector of known formats.
	 */
	protected int findFormatForAddress(int adr) {
		return helpFindFormatForAddress(adr & ~3, 0, formatVec.size() - 1);
	}

	/**
	 * Recursive binary search helper for findFormatForAddress(...). Returns
	 * the format of the range containing the address, or 0 if none does.
	 */
	private int helpFindFormatForAddress(int adr, int lo, int hi) {
		if (hi < lo)
			return 0;
		int mid = (hi + lo) / 2;
		int[] current = formatVec.elementAt(mid);
		if (adr < current[0])
			return helpFindFormatForAddress(adr, lo, mid - 1);
		if (adr > current[1])
			return helpFindFormatForAddress(adr, mid + 1, hi);
		int rtnVal = current[2];
		// second word of a double
		if (rtnVal == DOUBLE_1A 
				&& (adr - current[0]) % 8 != 0)
			rtnVal = DOUBLE_1B;
		return rtnVal;
	}

	/**
	 * Compute the size needed to exhibit all of the lines while we are
	 * overriding getPreferredSize.
	 */
	@Override
	protected Dimension neededSize() {
		return new Dimension(regionLeft(1) + rectWidth() * 3,
				(numTotalLines() + 1) * rectHeight());
	}

	/**
	 * Maps a line number to a label -- for memory, this is just the address.
	 */
	@Override
	public String mapToLabel(int n) {
		return (4 * n + base()) + "";
	}

	/**
	 * Moves the edit location to the previous editable spot.
	 */
	private void goToPrevEditSpot() {
		if (!writeBackMemEdit()) {
			return;
		}
		int wordAddress = currentMemoryEditLoc & ~3;
		if (currentMemoryEditLoc <= 0)
			setMemEditAddr(-1);
		else {
			/*
			 * If we are at the first subword, the step size is determined by
			 * the format of the previous word.
			 */
			if (wordAddress == currentMemoryEditLoc)
				wordAddress -= 4;
			int fmt = findFormatForAddress(wordAddress);
			int numPieces = numFormatPieces(fmt);
			setMemEditAddr(currentMemoryEditLoc - 4 / numPieces);
		}
	}

	/**
	 * Moves the edit location to the next editable spot.
	 */
	private void goToNextEditSpot() {
		if (!writeBackMemEdit())
			return;
		int wordAddress = currentMemoryEditLoc & ~3;
		if (currentMemoryEditLoc != -1) {
			int fmt = findFormatForAddress(wordAddress);
			// Step by the size of one piece of the current word's format
			int numPieces = numFormatPieces(fmt);
			setMemEditAddr(currentMemoryEditLoc + 4 / numPieces);
			repaintAll();
		}
	}

	/**
	 * Interpret a typed character appropriately, maintaining edit string.
	 */
	@Override
	public void keyPressed(char key, boolean shiftDown) {
		super.keyPressed(key, shiftDown);
		errorFlag = false;
		if (key == '\n') {
			// This is an indicator to pass to the next address
			if (shiftDown)
				goToPrevEditSpot();
			else
				goToNextEditSpot();
		} else if (key >= 32 && key <= 126
				&& editString.length() < editStringSizeLimit) {
			editString = editString.substring(0, charPosInEditString) + key
					+ editString.substring(charPosInEditString);
			charPosInEditString++;
			repaintAll();
		} else if (key == '\u007f')
			deleteForward(shiftDown);
		else if (key == '\u001b' || key == '\u0007') // escape or ctrl-G
			setMemEditAddr(-1);
		else if (key == '\u0001')
			moveLeft(true);
		else if (key == '\u0002')
			moveLeft(false);
		else if (key == '\u0004')
			deleteForward(false);
		else if (key == '\u0005')
			moveRight(true);
		else if (key == '\u0006')
			moveRight(false);
		else if (key == '\u000b')
			deleteForward(true);
		else if (key == '\b')
			deleteBackward(shiftDown);
		else if (key == '\u000e')
			goToNextEditSpot();
		else if (key == '\u0010')
			goToPrevEditSpot();
		else if (key == '\u0014') {
			// show the edit location
			if (currentMemoryEditLoc >= 0)
				ensureAddrVisible(currentMemoryEditLoc - base());
		} else if (key == '\u0015') {
			// show the program counter
			int addr = myMips().getPc();
			if (addr >= 0)
				ensureAddrVisible(addr - base());
		}

	}

	/**
	 * Delete all characters up till the end of string if 'allTheWay' is true.
	 * Otherwise, just delete single character forward.
	 * 
	 * @param allTheWay
	 *            is boolean telling the method to or not to delete all
	 *            characters until the end of the input is encountered
	 */
	private void deleteForward(boolean allTheWay) {
		if (charPosInEditString < editString.length()) {
			int limit = charPosInEditString + 1;
			if (allTheWay)
				limit = editString.length();
			editString = editString.substring(0, charPosInEditString)
					+ editString.substring(limit);
			repaintAll();
		}
	}

	/**
	 * Simmilar to deleteForward but in the backward direction
	 */
	private void deleteBackward(boolean allTheWay) {
		if (charPosInEditString > 0) {
			int limit = charPosInEditString - 1;
			if (allTheWay)
				limit = 0;
			editString = editString.substring(0, limit)
					+ editString.substring(charPosInEditString);
			charPosInEditString = limit;
			repaintAll();

		}
	}

	/**
	 * Moves the current spot one position to the right, unless allTheWay is
	 * true, in that case it moves to the end of the string
	 */
	private void moveRight(boolean allTheWay) {
		if (allTheWay)
			charPosInEditString = editString.length();
		else
			charPosInEditString = Math.min(editString.length(),
					charPosInEditString + 1);
		repaintAll();
	}

	/**
	 * Simmilar to moveRight but in the opposite direction
	 */
	private void moveLeft(boolean allTheWay) {
		if (allTheWay)
			charPosInEditString = 0;
		else
			charPosInEditString = Math.max(0, charPosInEditString - 1);
		repaintAll();
	}

	/**
	 * Process arrow keys -- right and left move the cursor in the edit
	 * string, up and down move to the previous or next edit spot.
	 */
	@Override
	public void arrowPressed(String direction, boolean shiftDown) {
		errorFlag = false;
		if (direction.equals("right"))
			moveRight(shiftDown);
		else if (direction.equals("left"))
			moveLeft(shiftDown);
		else if (direction.equals("up"))
			goToPrevEditSpot();
		else if (direction.equals("down"))
			goToNextEditSpot();
	}

	/** Returns boolean tellin if some edit string is being edited */
	@Override
	public boolean isEditingData() {
		return (currentMemoryEditLoc != -1);
	}

	/**
	 * Labels by address, used to draw labels of form label[address].
	 */
	protected Hashtable<Integer, String> labelMap;

	/**
	 * The memory location being edited; -1 signals that nothing is edited.
	 */
	protected int currentMemoryEditLoc;

	/**
	 * Denotes the cursor position in editString. It determines the place where
	 * new characters are inserted.
	 */
	protected int charPosInEditString;

	/**
	 * Holds the string which is now being edited.
	 */
	protected String editString;

	/**
	 * Contains the limit size on the edit string. Once the string reaches this
	 * length, new characters are not inserted, while old ones may still be
	 * deleted.
	 */
	protected int editStringSizeLimit;

	/**
	 * This variable holds the font in which the edit string is shown on screen.
	 */
	protected Font editStringFont;

	/**
	 * Set when the edit string could not be converted to a valid value.
	 */
	protected boolean errorFlag;

	/**
	 * Number of lines the edit string is drawn on: 1 (normal) or 2 (formats
	 * with split edit string).
	 */
	protected int editStringLevels;

}
