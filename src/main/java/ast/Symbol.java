package ast;

import java.util.Dictionary;
import java.util.Hashtable;

/** Represents a symbol in a program parse tree. */
public class Symbol
{
	public String toString() { return name; }

	/** Define this symbol to have the given value. */
    public void defineWith(SymData d)
    {
		if (isDefined)
		    return;
		isDefined = true;
		data = d;
    }

    /** Return the data stored for this symbol. */
    public SymData getData()
    { return data; }

    /** Say whether this symbol has been defined. */
    public boolean getDefined()
    { return isDefined; }

	/** Find or get a symbol with the passed string name. */
	public static Symbol symbol(String n)
	{
	    Symbol s = dict.get(n);
		
	    if (s==null) {
            s = new Symbol(n);
            dict.put(n, s);
		}
	    return s;
	}

    /** Name of symbol */
	private String name;

    /** Say whether this symbol has been defined */
    private boolean isDefined;

    /** Information about the name of this symbol. */
    private SymData data;

    /** Construct a new, undefined symbol. */
	private Symbol(String n)
	{
	    name = n;
	    isDefined = false;
	}
	
	/** Symbol table mapping strings to Symbols. */
	private static Dictionary<String,Symbol> dict = new Hashtable<String,Symbol>();
}
