/*
 * Symbol data holding an integer value, returned unchanged by getValue.
 */
package ast;

public class IdentifierSymData extends SymData {
	private int value;
	public IdentifierSymData(int val) {
		value = val;
	}
	public int getValue() {
		return value;
	}
	
}
