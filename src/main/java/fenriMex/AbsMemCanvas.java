package fenriMex;

import java.awt.Container;
import java.util.Hashtable;

/**
 * Abstract data canvas for the memory display
 */
public abstract class AbsMemCanvas extends AbsDataCanvas {

	/**
	 * constructor for memory canvas, just invoke parent constructor
	 */
    public AbsMemCanvas(Hashtable<Integer, String> ht, Container parent, SimFrame parentFrame) {
	super(ht, parent, parentFrame);
    }

    /**
     *  Method to read a complete word. In the most trivial
     *  case this amounts to getting a word of memory.
     */
    @Override
    protected int readWord(int adr) throws MipsException {
    	return myMips().readWord(adr);
    }

    /**
     * Reads bytes, halfs, or words.
     */
    @Override
    protected int readValue(int adr, int size) throws MipsException {
	// Callers pass 4 divided by the number of format pieces; any other size throws, which
	// setMemEditAddr shows as "???".
	switch(size) {
	case 1: return myMips().readByte(adr);
	case 2: return myMips().readHalf(adr);
	case 4: return myMips().readWord(adr);
	default: throw new MipsException();
	}
    }

    /**
     * Writes bytes, halfs, or words.
     */
    @Override
    protected void writeValue(int adr, int value, int size) throws MipsException {
	// The write calls take the value first and the address second, the reverse of this method's
	// own parameter order.
	switch(size) {
	case 1:  myMips().writeByte(value, adr); break;
	case 2:  myMips().writeHalf(value, adr); break;
	case 4:  myMips().writeWord(value, adr); break;
	default: throw new MipsException();
	}
    }
}
