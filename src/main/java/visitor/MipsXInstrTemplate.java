/*
 * Supplies the MipsX operand modifiers ' ', r, R, l, L, g, G, f and C, and makes every word
 * pattern a MipsXWordTemplate.
 */
package visitor;

import ast.Symbol;

public class MipsXInstrTemplate extends InstrTemplate {
    public MipsXInstrTemplate (Symbol opName, String args, String[] pattern) {
	super(opName, args, pattern);
    }

    @Override
    protected String legalModifiers() {
	return " rRlLgGfC";
    }

    @Override
    protected WordTemplate newWordTemplate(String template, String modifiers) {
	return new MipsXWordTemplate(template, modifiers);
    }
}
