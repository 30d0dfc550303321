/*
 * Instruction pattern: an instruction matches when its bits under mask equal val; subclasses
 * format the operand text.
 */
package fenriMex;

abstract class OpSpec
	{
	protected int mask, val;			// <instruction> <op>  <args>
	protected String op;						//	             | - fmt -|
	protected Enum fmt;
	
	public OpSpec(int amask, int aval, String aop, Enum afmt)
		{
		mask = amask;
		val = aval;
		op = aop;
		fmt = afmt;
		}
	public boolean matches(int instruction)
		{
		// For example, mask 0xFC000000 with val 0x08000000 matches words whose top six bits are
		// 000010.
		return (instruction & mask) == val;
		}
	
	public String getOp() {return op;}
	
	abstract String formatData(int instruction);
	}
