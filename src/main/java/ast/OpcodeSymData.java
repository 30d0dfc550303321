/*
 * Symbol data for an opcode, built from a formats string.
 */
package ast;

public class OpcodeSymData extends SymData {
    private String fmts;

    public OpcodeSymData(String formats) {
	fmts = formats;
    }

    public int getOpcode()
    {
	return 234;
    }
}
