package visitor;

import ast.Instr;
import ast.Symbol;

import java.util.Hashtable;
import java.util.Vector;

import fenriMex.DisAssembler;

/**
 * Subclasses supply the opcode table and the template factory. Each opcode maps to a list of
 * templates that is tried in definition order.
 */
public abstract class InstrSpec {
    
   /*
    * keep a reference to our carrier pass...
    */

    protected AbstractPass pass;
    protected abstract InstrTemplate newInstrTemplate(Symbol name, String pat, String[] wt);
    /**
     * Must return the same table on every call: defineInstr puts into it and then reads back from
     * it.
     */
    protected abstract Hashtable<Symbol, Vector<InstrTemplate>> instrSpecs();
    protected abstract DisAssembler getDisAssembler();
    
  /* 
   * Derived classes provide the instruction table.
   */

    protected InstrSpec(AbstractPass owner) {
        // The owning pass is used only to report errors for instructions that cannot be matched.
        pass = owner;
    }
    
   /* 
    * Convenience overloads for instructions of one to eight words.
    */
    
    protected void defineInstr(String opcode, String opdSpec, String b1) {
        defineInstr(opcode, opdSpec, new String[]{b1});
    }
    
    protected void defineInstr(String opcode, String opdSpec, String b1, String b2) {
        defineInstr(opcode, opdSpec, new String[]{b1,b2});
    }
    
    protected void defineInstr(String opcode, String opdSpec, String b1, String b2, String b3) {
        defineInstr(opcode, opdSpec, new String[]{b1,b2,b3});
    }
    
    protected void defineInstr(String opcode, String opdSpec, String b1, String b2, String b3, String b4) {
        defineInstr(opcode, opdSpec, new String[]{b1,b2,b3,b4});
    }
    
    protected void defineInstr(String opcode, String opdSpec, String b1, String b2, String b3, String b4, String b5) {
        defineInstr(opcode, opdSpec, new String[]{b1,b2,b3,b4,b5});
    }
    
    protected void defineInstr(String opcode, String opdSpec, String b1, String b2, String b3, String b4, String b5, String b6) {
        defineInstr(opcode, opdSpec, new String[]{b1,b2,b3,b4,b5,b6});
    }
    
    protected void defineInstr(String opcode, String opdSpec, String b1, String b2, String b3, String b4, String b5, String b6, String b7) {
        defineInstr(opcode, opdSpec, new String[]{b1,b2,b3,b4,b5,b6,b7});
    }
    
    protected void defineInstr(String opcode, String opdSpec, String b1, String b2, String b3, String b4, String b5, String b6, String b7, String b8) {
        defineInstr(opcode, opdSpec, new String[]{b1,b2,b3,b4,b5,b6,b7,b8});
    }
    
   /*
    * It's time to actually create the instruction template.
    */ 
    
    protected void defineInstr(String opcode, String opdSpec, String[] bitPats) {
    
      /*
       * Get the vector for this instruction.
       */
        
        Symbol opSym = Symbol.symbol(opcode);
        // The first definition of an opcode creates its list; later ones append to it. The order
        // of defineInstr calls is therefore the matching order, so narrower operand forms must be
        // defined before broader ones.
        if (!instrSpecs().containsKey(opSym))
            instrSpecs().put(opSym,new Vector<InstrTemplate>());
        Vector<InstrTemplate> thisVec = instrSpecs().get(opSym);
        
      /*
       * Make the template.
       * It always gets added to the list for this instruction.
       */
        
        InstrTemplate tem = newInstrTemplate(Symbol.symbol(opcode), opdSpec, bitPats);
        // Duplicates are not checked. A later definition that matches the same operands as an
        // earlier one is never chosen.
        thisVec.add(tem);
    }
    
   /**
    * Find the first template for this instruction whose operands are
    * compatible with the instruction, reporting an error if there is none.
    */
    
    protected InstrTemplate instrBase(Instr instr, int pcVal) {
    
      /*
       * Get the templates for the opcode
       */
        
        Symbol instrName = instr.getOpName();
        Vector<InstrTemplate> vec = instrSpecs().get(instrName);
        // An unknown opcode is reported here and yields null; callers must handle null.
        if (vec == null) {
            pass.error(instr,"undefined instruction: "+instrName);
            return null;
        }
        
      /*
       * Search for a match.
       */
        
        for(int i=0; i<vec.size(); i++) {
            InstrTemplate thisOne = vec.elementAt(i);
            // The first compatible template wins, and compatibility is tested on its first word
            // only.
            if (thisOne.isCompatibleWith(instr, pcVal))
                return thisOne; //we have a match
        }
        // Also returns null after reporting, exactly like an unknown opcode.
        pass.error(instr,"illegal combination of operands for instruction: "+instrName);
        return null;
    }
}
