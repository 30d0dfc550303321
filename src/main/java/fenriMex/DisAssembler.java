package fenriMex;

import java.util.Vector;

/**
 * The data needed to disassemble machine-code instructions.
 * 
 * @param <T>
 *            The concrete type of opcodes used.
 */
public abstract class DisAssembler<T extends OpSpec> {
	/** The instructions that can be disassembled. */
	protected final Vector<T> opcodes;

	/**
	 * Initialize this disassembler from a vector of instructions.
	 * 
	 * @param staticOpcodes
	 *            The opcodes to disassemble.
	 */
	public DisAssembler(Vector<T> staticOpcodes) {
		opcodes = staticOpcodes;
	}

	/**
	 * Disassemble a machine-code instruction.
	 * 
	 * @param instr
	 *            the instruction to disassemble
	 * @return the string representation of the instruction
	 */
	public String disassemble(int instr) {
		// The first opcode that matches and gives non-null format data wins, so vector order
		// matters.
		for (OpSpec o : opcodes) {
			if (o.matches(instr)) {
				String fmt = o.formatData(instr);
				
				if (fmt != null) {
				return o.getOp() + " " + fmt;
				}
			}
		}
		return "(unknown)";
	}
}
