/*
 * Draws the simulator's debug registers as one column of named rows, reusing the address-based
 * drawing and formatting of AbsMemCanvas by treating register n as the word at byte address n*4.
 * Reads and writes go through readWord and writeWord to the machine's debug registers. readValue
 * and writeValue select a byte or half-word inside that word according to the machine's
 * endianness. A value is drawn red when it differs from the matching entry of regPrev, which this
 * class only allocates and exposes through getRegPrev.
 */
package fenriMex;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.util.Hashtable;

public class RegisterCanvas extends AbsMemCanvas
	{
	int[] regPrev;
	
	private static final int NUM_COLS = 1;
	private final int NUM_ROWS;
	
	private final String[] regNames;
	
	public RegisterCanvas(Hashtable<Integer,String> labels, Container parent, SimFrame aEnclosingFrame)
		{
		super(labels, parent, aEnclosingFrame);
		setBackground(new Color(180, 225, 255));
		regNames = aEnclosingFrame.myMips().debugRegNames();
		// There is one row per name reported by the machine, so the row count follows its register
		// set.
		NUM_ROWS = regNames.length;
		
		// Allocated before recomputeSize and painting, both of which index it by register number.
		regPrev = new int[numTotalLines()];
		
		recomputeSize();
		}
		
	protected int numTotalLines()
		{
		return NUM_ROWS * NUM_COLS;
		}
	
	public int[] getRegPrev() {return regPrev;}
		
	public void paint(Graphics g)
		{
		g.setColor(Color.black);
		g.setFont(enclosingFrame.myFont);
		
		final int left1 = regionLeft(1);
		final int colWidth = colWidth();
		final int topMargin = topMargin();
		final int rectHeight = rectHeight();
		
		for (int col=0; col < NUM_COLS; col++)
			for (int row=0; row < NUM_ROWS; row++)
				{
				// With a single column, idx is simply the row number.
				int idx = row + col*NUM_ROWS;
				if (idx >= regNames.length)
					continue;
				
				g.setFont(getFont());
				
				g.drawString(""+regNames[idx], 
							  left1 - hIdxDelta() + colWidth*col,
							  topMargin + vCharDelta() + rectHeight*(row+1));
			
				int val = 0;
				// A failed read leaves 0 on screen and prints a line rather than stopping the
				// paint.
				try 
					{val = readWord(idx*4);}
				catch (MipsException mx)
					{System.out.println("Mips register exception!!");}
				
				int oldVal = regPrev[idx];
				Color color = (val == oldVal ? Color.black : Color.red);
				
				// The base class draws by address, so the register index is passed as idx*4.
				drawValue(idx*4, color, -1, left1 + colWidth*col, topMargin + rectHeight*row, g, -1);
		
				g.setColor(Color.black);
			
				String label = labelMap.get(idx);
				int pixelV = topMargin() + rectHeight()*(row);
				if (label != null)
					{
					g.setFont(getFont());
					g.drawString(label, regionLeft(1) + colWidth()*col + rectWidth() + hCharDelta()*(1+3), 
										pixelV + vCharDelta());
					}
				drawEditInfo(idx*4, pixelV, g);
				}
		}
	
	protected int readWord(int adr) throws MipsException
		{
		// Only non-negative multiples of 4 are register addresses; for example, 8 maps to register
		// 2.
		if ((adr & 0x3) != 0 || adr < 0)
			throw new MipsException();
		adr /= 4;

		return myMips().getDebugReg(adr);
		}
	
	protected void writeWord(int adr, int val) throws MipsException
		{
		if ((adr & 0x3) != 0 || adr < 0)
			throw new MipsException();
		adr /= 4;
		myMips().setDebugReg(adr, val);
		}
		
	protected int readValue(int adr, int size) throws MipsException
		{
		// For example, adr 6 with size 1 picks byte 2 of the word at 4, shifting right by 8 when
		// big-endian and by 16 when little-endian. Size 2 at adr 6 shifts by 0 big-endian and by
		// 16 little-endian.
		int byteStart = adr & 0x3;
		int wordVal = readWord(adr & ~3);
		
		if (myMips().bigEndian())
			{
			switch (size)
				{
			case 1:
				return (wordVal >> 8*(3-byteStart)) & 0xff;
			case 2:
				return (wordVal >> 16*(1 - (byteStart/2))) & 0xffff;
			case 4:
				return wordVal;
			default: 
				throw new MipsException();
				}
			}
		else /*little***/
			{
			switch (size)
				{
			case 1:
				return (wordVal >> 8*byteStart) & 0xff;
			case 2:
				return (wordVal >> 16*(byteStart/2)) & 0xffff;
			case 4:
				return wordVal;
			default: 
				throw new MipsException();
				}
			}
		}

		protected void writeValue(int adr, int value, int size) throws MipsException
		{
		int byteStart = adr & 0x3;
		int wordVal = readWord(adr & ~3);
		// two shifts so that size 4 overflows to 0 and yields an all-ones mask
		int mask = (1 << 4*size << 4*size) - 1;
		int shift = 0;
		
		if (myMips().bigEndian())
			{
			switch (size)
				{
			case 1:
				shift = 8*(3-byteStart);
				break;
			case 2:
				shift = 16*(1 - (byteStart/2));
				break;
			case 4:
				shift = 0;
				break;
			default: 
				throw new MipsException();
				}
			}
		else
			{
			switch (size)
				{
			case 1:
				shift = 8*byteStart;
				break;
			case 2:
				shift = 16*(byteStart/2);
				break;
			case 4:
				shift = 0;
				break;
				default: throw new MipsException();
				}
			}
		
		mask <<= shift;
		// For example, size 1 with shift 8 gives mask 0xff00: the old bits there are cleared, the
		// low byte of value is moved in, and the other bytes are kept.
		wordVal = (wordVal & ~mask) | ((value << shift) & mask);
		
		writeWord(adr & ~3, wordVal);
		}
		
	public void setSize()
		{
		setSize(neededSize());
		}
		
	protected Dimension neededSize()
		{
		return new Dimension(regionLeft(1) + colWidth()*2, topMargin() + rectHeight()*NUM_ROWS);
		}
		
	protected int colWidth()
		{
		return rectWidth() + colSep();
		}
		
	protected int colSep()
		{
		// Leaves seven character widths of space after each column's value area.
		return charWidth*7;
		}
		
		
	/**
	 * Every row is drawn in paint, so per-line drawing does nothing here.
	 */
	protected void drawLine(int num, int vPos, Graphics g)
		{
		}
		
	public void selectViaRect(Point topLeft, Point botRight)
		{
		// startAddr begins one row after the row found for the upper edge, and endAddr ends one
		// row before the row for the lower edge, at 4 bytes per row.
		int bot = mapPixelVertToRectNum(topLeft.y);
		int top = mapPixelVertToRectNum(botRight.y);
		
		for (int i=0; i < NUM_COLS; i++)
			{
			int delta = i*colWidth();
			int code = super.codeForPixelHoriz(topLeft.x - delta, botRight.x - delta);
			if (code >= 0)
				{
				int startAddr = getVisibleStart() + (bot + 1 + NUM_ROWS*i)*4 + base();
				int endAddr = getVisibleStart() + (top - 1 + NUM_ROWS*i)*4 + base();
				setFormat(code, startAddr, endAddr);
				}
			}
		}
		
	public int codeForPixelHoriz(int left, int right)
		{
		// Each column is tested with coordinates shifted by its offset; the first non-negative
		// code wins, and -1 means no column matched.
		for (int i=0; i < NUM_COLS; i++)
			{
			int delta = i*colWidth();
			int code = super.codeForPixelHoriz(left - delta, right - delta);
			if (code >= 0)
				return code;
			}
		return -1;
		}
	}
