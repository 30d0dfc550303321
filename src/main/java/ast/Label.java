package ast;

public class Label extends AbsInstr {
	
    private Symbol name;
	/**
	 * The instruction this label stands for; it stays null until setTarget is called.
	 */
	private AbsInstr target;

    public Label(int p, Symbol sym)
    {
	super(p);
	name = sym;
    }

	public void setTarget(AbsInstr tgt) { target = tgt; }
	public AbsInstr getTarget() { return target; }
    /** Say this is a Label */
    public boolean isLabel() { return true; }

    /** Return a string representation of this label. */
    public String toString()
    {  return name + ":";  }
	
    /** Return the name of this label. */
	public Symbol getName()
	{ return name; }

    /**
     * A label has no operands, so a fresh empty array is returned.
     */
    public DataItem[] allOperands() { return new DataItem[0]; }

    public void setAuxList(InstrList nullList) { }

    public String shortDescription(Object info) {
	return "" + name + ":";
    }
}
