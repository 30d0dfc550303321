package ast;

/** Data item list of a MIPS instruction. */
public class DataItemList
{
    /** value of first data item, or null for empty list. */
    public DataItem val;
    /** The rest of this data item list, or null at the end of the list. */
    public DataItemList next;
    /** Build a DataItemList from val and next. */
    public DataItemList(DataItem v, DataItemList n)
    {
	val = v;
	next = n;
    }
}
