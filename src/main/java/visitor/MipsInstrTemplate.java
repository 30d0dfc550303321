package visitor;

import ast.Symbol;

public class MipsInstrTemplate extends InstrTemplate {

    public MipsInstrTemplate(Symbol nam, String pat, String [] wt) {
	    super(nam, pat, wt);
	}
    /*
     * All characters allowed in a MIPS operand pattern.
     */
    protected String legalModifiers() {
      // Every character of an operand pattern must appear here, including the space. Any other
      // character is reported by checkModifiers.
      return  " cCfFHnNrRsStTuUz0";
    }
    /*
     * define the procedure for making these.
     */
    protected WordTemplate newWordTemplate(String word, String modifiers){
    	return new MipsWordTemplate(word, modifiers);
    }
}
