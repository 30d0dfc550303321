package visitor;

import ast.Instr;
import ast.Symbol;

public abstract class InstrTemplate {

    private Symbol name;
    
    /*
     * the operand pattern, padded with spaces
     */
    
    private String pattern;
    
    /*
     * an array of classes representing the parts in the template.
     */
    
    private WordTemplate[] wTemplate;
    
    public InstrTemplate(Symbol nam, String pat, String[] wt) {
        name = nam;
        
        // pad with 4 spaces
        pattern = pat + "    ";
        // Checks the unpadded pattern. A bad character is only printed and flagged, and the
        // template is still built.
        checkModifiers(pat);
        
      /*
       * make an array of WordTemplates
       */
        
        wTemplate = new WordTemplate[wt.length];
        // Every word template receives the padded pattern; for example, "rs" is passed as "rs    ".
        for(int i=0;i<wt.length;i++)
            wTemplate[i] = newWordTemplate(wt[i],pattern);
    }
    
    /*
     * Return true if the instruction's operands can be applied to the first
     * word of this template.
     */
    
    public boolean isCompatibleWith(Instr instr, int pcVal) {
      try {
        // Only word 0 is tried, with operands 1 to 3 and the current pc value.
        wTemplate[0].applyArgs(instr.getDataItem(1),
                               instr.getDataItem(2),
                               instr.getDataItem(3),
                               pcVal);
      } catch (ArgMismatch x) {
        return false;
      }
      return true;
    }
    
    public String getPattern() {
        return pattern;
    }
    
    public int length() {
        return wTemplate.length;
    }
    
    public WordTemplate wTemplate(int i) {
        // An out-of-range index returns null rather than throwing.
        if (i < 0 || i >= wTemplate.length)
            return null;
        else
            return wTemplate[i];
    }
    
    
  /*
   * Report every character that is not a legal modifier.
   */
    
    private void checkModifiers(String modifiers) {
      for(int i = 0; i<modifiers.length(); i++) {
        if(legalModifiers().indexOf(modifiers.charAt(i)) < 0 ) {
          System.err.println("Internal Error: illegal modifier, "+modifiers.charAt(i));
          // Sets the static flag shared by all passes, so the error stays visible after this
          // constructor returns.
          AbstractPass.errorFound = true;
        }
      }
    }
  /*
   * define the legal modifiers and the procedure for making these.
   */
    protected abstract String legalModifiers();    // define this to be the string of all legal modifiers
    protected abstract WordTemplate newWordTemplate(String word, String modifiers);
}
