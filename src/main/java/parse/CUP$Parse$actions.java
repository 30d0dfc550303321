/*
 * Supplies the semantic actions of an LR parser. CUP$Parse$do_action is called with a production
 * number on each reduction; it reads the matched symbols off the parse stack, builds the AST node,
 * and returns it wrapped in a new java_cup Symbol. Lists of lines and of data items grow by
 * prepending, so they come out newest first, and reverse and diListToArray restore source order.
 * The finished program is not passed up as a value but handed to the Parse object through
 * setResult when the top-level list is reduced.
 */
package parse;

import ast.AbsInstr;
import ast.DataItem;
import ast.DataItemList;
import ast.Directive;
import ast.DoubleDataItem;
import ast.Instr;
import ast.InstrList;
import ast.Label;
import ast.LabelDataItem;
import ast.MipsRegisterDataItem;
import ast.NumDataItem;
import ast.RegisterDataItem;
import ast.StringDataItem;

/** Contains stuff needed for actions; action i is production i of grm.cup. */
// -----------------------------------------------------------------------------
class CUP$Parse$actions {
    // -----------------------------------------------------------------------------
    /** Reverse an InstrList */
    static InstrList reverse(InstrList l)
    {
        // Reverses in place by relinking the next fields and reusing the nodes, so a→b→c becomes
        // c→b→a and the old head ends with next null. Null in gives null out.
        InstrList rtnVal = null;
        InstrList temp;
        while (l != null) {
            temp = l.next;
            l.next = rtnVal;
            rtnVal = l;
            l = temp;
        }
        return rtnVal;
    }
    // -----------------------------------------------------------------------------
    /** Convert a DataItemList to a DataItem array */
    static DataItem[] diListToArray(DataItemList dil)
    {
        // Works in two passes: first count the items, then fill the array from its end, because
        // the list is newest first. For example, ".word 1,2,3" arrives as 3→2→1 and yields
        // {1,2,3}. A null list gives an empty array.
        int count = 0;
        for (DataItemList temp = dil; temp != null; temp = temp.next)
            count++;
        DataItem[] rtnVal = new DataItem[count];
        for (DataItemList temp = dil; temp != null; temp = temp.next)
            rtnVal[--count] = temp.val;
        return rtnVal;
    }
// -----------------------------------------------------------------------------
/** Method containing actions */
public java_cup.runtime.Symbol CUP$Parse$do_action(
// -----------------------------------------------------------------------------
    int actNum, java_cup.runtime.lr_parser parser,
    java.util.Stack stack, int top)
    throws java.lang.Exception
{
    // For a production of n symbols, stack.elementAt(top) is its last symbol and top-(n-1) is its
    // first. Each case returns a Symbol numbered with the left side's nonterminal id, spanning
    // from the first symbol's left position to the last symbol's right position.
    java_cup.runtime.Symbol symbol;
    switch (actNum)
    {
      /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
      case 0: // $START ::= program EOF
      {
        Object RESULT =null;
int start_valleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
int start_valright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
// program always carries a null value (case 1 never sets RESULT), so start_val is null here.
Object start_val = (Object)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		 RESULT = start_val; 
              symbol = new java_cup.runtime.Symbol(0/*The special internal start state has the non terminal number 0*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
        // Tells the parser to stop once this reduction is complete.
        parser.done_parsing();
      }
    return symbol;

      /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
      case 1: // program ::= line_list
      {
        Object RESULT =null;
int illeft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
int ilright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
// The list is newest first, so it is reversed once here before being handed to the parser object;
// RESULT stays null.
InstrList il = (InstrList)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		 ((Parse)parser).setResult(reverse(il)); 
              symbol = new java_cup.runtime.Symbol(1/*program*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
      }
    return symbol;

      /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
      case 2: // line_list ::= /* empty */
      {
        InstrList RESULT =null;
		 // null is the empty InstrList, for an empty file and as the starting point every later
		 // line prepends to.
		 RESULT = null; 
              // An empty production takes both ends from the right of the symbol already on top,
              // giving a zero-width span; val_opt and NL_opt do the same.
              symbol = new java_cup.runtime.Symbol(4/*line_list*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
      }
    return symbol;

      /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
      case 3: // line_list ::= line_list label instr descr_opt
      {
        InstrList RESULT =null;
int illeft = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).left;
int ilright = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).right;
InstrList il = (InstrList)((java_cup.runtime.Symbol) stack.elementAt(top-3)).value;
int lblleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
int lblright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
AbsInstr lbl = (AbsInstr)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
int ileft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
int iright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
AbsInstr i = (AbsInstr)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
int dleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
int dright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
String d = (String)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		 // The instruction is prepended after its label, so the label comes first once the list is
		 // reversed. With il = [A], "L: add" gives add→L→A, which reverses to A, L, add. The
		 // line's annotation goes onto the instruction.
		 i.setDescr(d); RESULT = new InstrList(i, new InstrList(lbl, il)); 
              symbol = new java_cup.runtime.Symbol(4/*line_list*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-3)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
      }
    return symbol;

      /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
      case 4: // line_list ::= line_list label descr_opt
      {
        InstrList RESULT =null;
int illeft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
int ilright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
InstrList il = (InstrList)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
int lblleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
int lblright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
AbsInstr lbl = (AbsInstr)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		 // A label on a line by itself; any annotation on that line is not kept.
		 RESULT = new InstrList(lbl, il); 
              symbol = new java_cup.runtime.Symbol(4/*line_list*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
      }
    return symbol;

      /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
      case 5: // line_list ::= line_list instr descr_opt
      {
        InstrList RESULT =null;
int illeft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
int ilright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
InstrList il = (InstrList)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
int ileft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
int iright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
AbsInstr i = (AbsInstr)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
int dleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
int dright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
String d = (String)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		 // The annotation from descr_opt goes onto the instruction, and is null when the line had
		 // none.
		 i.setDescr(d); RESULT = new InstrList(i, il); 
              symbol = new java_cup.runtime.Symbol(4/*line_list*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
      }
    return symbol;

      /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
      case 6: // line_list ::= line_list dir descr_opt
      {
        InstrList RESULT =null;
int illeft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
int ilright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
InstrList il = (InstrList)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
int dirleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
int dirright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
Directive dir = (Directive)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		 // Directives do not receive the line's annotation.
		 RESULT = new InstrList(dir, il); 
              symbol = new java_cup.runtime.Symbol(4/*line_list*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
      }
    return symbol;

      /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
      case 7: // line_list ::= line_list label dir descr_opt
      {
        InstrList RESULT =null;
int illeft = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).left;
int ilright = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).right;
InstrList il = (InstrList)((java_cup.runtime.Symbol) stack.elementAt(top-3)).value;
int lblleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
int lblright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
AbsInstr lbl = (AbsInstr)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
int dirleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
int dirright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
Directive dir = (Directive)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		 // Uses the same ordering as a labelled instruction: the directive sits before the label
		 // in the newest-first list, so the label precedes it after reversal.
		 RESULT = new InstrList(dir, new InstrList(lbl, il)); 
              symbol = new java_cup.runtime.Symbol(4/*line_list*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-3)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
      }
    return symbol;

      /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
      case 8: // line_list ::= line_list descr_opt
      {
        InstrList RESULT =null;
int illeft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
int ilright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
InstrList il = (InstrList)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		 // A line holding only a NEWLINE or an annotation leaves the list unchanged and drops the
		 // annotation.
		 RESULT = il; 
              symbol = new java_cup.runtime.Symbol(4/*line_list*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
      }
    return symbol;

      /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
      case 9: // label ::= ID COLON
      {
        AbsInstr RESULT =null;
int idleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
int idright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
ast.Symbol id = (ast.Symbol)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		 // The label is positioned at its name, not at the colon.
		 RESULT = new Label(idleft, id); 
              symbol = new java_cup.runtime.Symbol(5/*label*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
      }
    return symbol;

      /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
      case 10: // instr ::= ident
      {
        AbsInstr RESULT =null;
int idleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
int idright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
ast.Symbol id = (ast.Symbol)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		 // Every instr case positions the Instr at its mnemonic, idleft, whatever operands follow.
		 RESULT = new Instr(idleft, id); 
              symbol = new java_cup.runtime.Symbol(6/*instr*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
      }
    return symbol;

      /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
      case 11: // instr ::= ident data_item
      {
        AbsInstr RESULT =null;
int idleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
int idright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
ast.Symbol id = (ast.Symbol)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
int valleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
int valright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
DataItem val = (DataItem)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		 // One non-register operand, such as a number, a character or a symbol with an optional
		 // offset.
		 RESULT = new Instr(idleft, id, val); 
              symbol = new java_cup.runtime.Symbol(6/*instr*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
      }
    return symbol;

      /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
      case 12: // instr ::= ident register
      {
        AbsInstr RESULT =null;
int idleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
int idright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
ast.Symbol id = (ast.Symbol)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
int r1left = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
int r1right = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
RegisterDataItem r1 = (RegisterDataItem)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		 // A single register operand.
		 RESULT = new Instr(idleft, id, r1); 
              symbol = new java_cup.runtime.Symbol(6/*instr*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
      }
    return symbol;

      /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
      case 13: // instr ::= ident register NL_opt data_item
      {
        AbsInstr RESULT =null;
// NL_opt is either nothing or a COMMA (cases 33 and 34), so operands may be separated by a comma
// or by space alone. It sits at top-1 and is skipped.
int idleft = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).left;
int idright = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).right;
ast.Symbol id = (ast.Symbol)((java_cup.runtime.Symbol) stack.elementAt(top-3)).value;
int r1left = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
int r1right = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
RegisterDataItem r1 = (RegisterDataItem)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
int valleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
int valright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
DataItem val = (DataItem)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		 RESULT = new Instr(idleft, id, r1, val); 
              symbol = new java_cup.runtime.Symbol(6/*instr*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-3)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
      }
    return symbol;

      /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
      case 14: // instr ::= ident register NL_opt register
      {
        AbsInstr RESULT =null;
int idleft = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).left;
int idright = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).right;
ast.Symbol id = (ast.Symbol)((java_cup.runtime.Symbol) stack.elementAt(top-3)).value;
int r1left = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
int r1right = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
RegisterDataItem r1 = (RegisterDataItem)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
int r2left = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
int r2right = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
RegisterDataItem r2 = (RegisterDataItem)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		 // Two registers in source order, with or without a comma between them.
		 RESULT = new Instr(idleft, id, r1, r2); 
              symbol = new java_cup.runtime.Symbol(6/*instr*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-3)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
      }
    return symbol;

      /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
      case 15: // instr ::= ident register NL_opt LPAR register RPAR
      {
        AbsInstr RESULT =null;
// Stack from the left: top-5 ident, top-4 register, top-3 NL_opt, top-2 LPAR, top-1 register,
// top-0 RPAR.
int idleft = ((java_cup.runtime.Symbol)stack.elementAt(top-5)).left;
int idright = ((java_cup.runtime.Symbol)stack.elementAt(top-5)).right;
ast.Symbol id = (ast.Symbol)((java_cup.runtime.Symbol) stack.elementAt(top-5)).value;
int r1left = ((java_cup.runtime.Symbol)stack.elementAt(top-4)).left;
int r1right = ((java_cup.runtime.Symbol)stack.elementAt(top-4)).right;
RegisterDataItem r1 = (RegisterDataItem)((java_cup.runtime.Symbol) stack.elementAt(top-4)).value;
int parleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
int parright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
Object par = (Object)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
int r2left = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
int r2right = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
RegisterDataItem r2 = (RegisterDataItem)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		 // A bare "(reg)" operand gets an explicit zero offset positioned at the parenthesis, so
		 // it is built in the same shape as "0(reg)" in case 18, with the base register flagged
		 // indirect.
		 r2.setIndirect(true); RESULT = new Instr(idleft, id, r1, new NumDataItem(parleft, 0), r2); 
              symbol = new java_cup.runtime.Symbol(6/*instr*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-5)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
      }
    return symbol;

      /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
      case 16: // instr ::= ident register NL_opt register NL_opt register
      {
        AbsInstr RESULT =null;
int idleft = ((java_cup.runtime.Symbol)stack.elementAt(top-5)).left;
int idright = ((java_cup.runtime.Symbol)stack.elementAt(top-5)).right;
ast.Symbol id = (ast.Symbol)((java_cup.runtime.Symbol) stack.elementAt(top-5)).value;
int r1left = ((java_cup.runtime.Symbol)stack.elementAt(top-4)).left;
int r1right = ((java_cup.runtime.Symbol)stack.elementAt(top-4)).right;
RegisterDataItem r1 = (RegisterDataItem)((java_cup.runtime.Symbol) stack.elementAt(top-4)).value;
int r2left = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
int r2right = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
RegisterDataItem r2 = (RegisterDataItem)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
int r3left = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
int r3right = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
RegisterDataItem r3 = (RegisterDataItem)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		 // Three registers in source order, e.g. "add $t0,$t1,$t2".
		 RESULT = new Instr(idleft, id, r1, r2, r3); 
              symbol = new java_cup.runtime.Symbol(6/*instr*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-5)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
      }
    return symbol;

      /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
      case 17: // instr ::= ident register NL_opt register NL_opt data_item
      {
        AbsInstr RESULT =null;
int idleft = ((java_cup.runtime.Symbol)stack.elementAt(top-5)).left;
int idright = ((java_cup.runtime.Symbol)stack.elementAt(top-5)).right;
ast.Symbol id = (ast.Symbol)((java_cup.runtime.Symbol) stack.elementAt(top-5)).value;
int r1left = ((java_cup.runtime.Symbol)stack.elementAt(top-4)).left;
int r1right = ((java_cup.runtime.Symbol)stack.elementAt(top-4)).right;
RegisterDataItem r1 = (RegisterDataItem)((java_cup.runtime.Symbol) stack.elementAt(top-4)).value;
int r2left = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
int r2right = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
RegisterDataItem r2 = (RegisterDataItem)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
int valleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
int valright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
DataItem val = (DataItem)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		 // Two registers and then a data item, e.g. "addi $t0,$t1,5".
		 RESULT = new Instr(idleft, id, r1, r2, val); 
              symbol = new java_cup.runtime.Symbol(6/*instr*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-5)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
      }
    return symbol;

      /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
      case 18: // instr ::= ident register NL_opt data_item NL_opt LPAR register RPAR
      {
        AbsInstr RESULT =null;
// Stack from the left: top-7 ident, top-6 register, top-5 and top-3 NL_opt, top-4 data item, top-2
// LPAR, top-1 base register, top-0 RPAR. For example, "lw $t0, 8($sp)".
int idleft = ((java_cup.runtime.Symbol)stack.elementAt(top-7)).left;
int idright = ((java_cup.runtime.Symbol)stack.elementAt(top-7)).right;
ast.Symbol id = (ast.Symbol)((java_cup.runtime.Symbol) stack.elementAt(top-7)).value;
int r1left = ((java_cup.runtime.Symbol)stack.elementAt(top-6)).left;
int r1right = ((java_cup.runtime.Symbol)stack.elementAt(top-6)).right;
RegisterDataItem r1 = (RegisterDataItem)((java_cup.runtime.Symbol) stack.elementAt(top-6)).value;
int valleft = ((java_cup.runtime.Symbol)stack.elementAt(top-4)).left;
int valright = ((java_cup.runtime.Symbol)stack.elementAt(top-4)).right;
DataItem val = (DataItem)((java_cup.runtime.Symbol) stack.elementAt(top-4)).value;
int r2left = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
int r2right = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
RegisterDataItem r2 = (RegisterDataItem)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		 // The base register is flagged indirect and follows the offset in the operand order.
		 r2.setIndirect(true); RESULT = new Instr(idleft, id, r1, val, r2); 
              symbol = new java_cup.runtime.Symbol(6/*instr*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-7)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
      }
    return symbol;

      /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
      case 19: // dir ::= DOTID
      {
        Directive RESULT =null;
int didleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
int didright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
ast.Symbol did = (ast.Symbol)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		 // A directive with no operands gets an empty array, not null.
		 RESULT = new Directive(didleft, did, new DataItem[0]); 
              symbol = new java_cup.runtime.Symbol(7/*dir*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
      }
    return symbol;

      /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
      case 20: // dir ::= DOTID data_item_list NL_opt
      {
        Directive RESULT =null;
int didleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
int didright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
ast.Symbol did = (ast.Symbol)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
int valsleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
int valsright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
DataItemList vals = (DataItemList)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		 // The trailing NL_opt lets the list end with a comma, and diListToArray puts the items
		 // back in source order.
		 RESULT = new Directive(didleft, did, diListToArray(vals)); 
              symbol = new java_cup.runtime.Symbol(7/*dir*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
      }
    return symbol;

      /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
      case 21: // dir ::= DOTID STRING NL_opt
      {
        Directive RESULT =null;
int didleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
int didright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
ast.Symbol did = (ast.Symbol)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
int strleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
int strright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
String str = (String)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		 // A string operand is passed as a single item rather than in an array.
		 RESULT = new Directive(didleft, did, new StringDataItem(strleft, str)); 
              symbol = new java_cup.runtime.Symbol(7/*dir*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
      }
    return symbol;

      /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
      case 22: // data_item_list ::= data_item
      {
        DataItemList RESULT =null;
int dileft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
int diright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
DataItem di = (DataItem)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		 // The first item starts a one-element list.
		 RESULT = new DataItemList(di, null); 
              symbol = new java_cup.runtime.Symbol(12/*data_item_list*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
      }
    return symbol;

      /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
      case 23: // data_item_list ::= data_item_list COMMA data_item
      {
        DataItemList RESULT =null;
int dlleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
int dlright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
DataItemList dl = (DataItemList)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
int dileft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
int diright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
DataItem di = (DataItem)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		 // New items go on the head, so ".word 1,2,3" builds 1, then 2→1, then 3→2→1.
		 RESULT = new DataItemList(di, dl); 
              symbol = new java_cup.runtime.Symbol(12/*data_item_list*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
      }
    return symbol;

      /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
      case 24: // data_item ::= INT val_opt
      {
        DataItem RESULT =null;
int numleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
int numright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
Integer num = (Integer)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
int valleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
int valright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
Integer val = (Integer)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		 // A number and its optional offset are folded into one value: "10+4" gives 14 and "10+-4"
		 // gives 6. The sum wraps like any Java int.
		 RESULT = new NumDataItem(numleft, num.intValue()+val.intValue()); 
              symbol = new java_cup.runtime.Symbol(8/*data_item*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
      }
    return symbol;

      /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
      case 25: // data_item ::= MINUS INT val_opt
      {
        DataItem RESULT =null;
int tokleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
int tokright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
Object tok = (Object)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
int numleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
int numright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
Integer num = (Integer)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
int valleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
int valright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
Integer val = (Integer)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		 // Only the leading number is negated, and the item is positioned at the minus sign, so
		 // "-10+4" gives -6.
		 RESULT = new NumDataItem(tokleft, -num.intValue()+val.intValue()); 
              symbol = new java_cup.runtime.Symbol(8/*data_item*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
      }
    return symbol;

      /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
      case 26: // data_item ::= CHAR val_opt
      {
        DataItem RESULT =null;
int numleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
int numright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
Integer num = (Integer)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
int valleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
int valright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
Integer val = (Integer)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		 // A character literal arrives as an Integer code and is treated like a number, so an
		 // offset is added to that code.
		 RESULT = new NumDataItem(numleft, num.intValue()+val.intValue()); 
              symbol = new java_cup.runtime.Symbol(8/*data_item*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
      }
    return symbol;

      /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
      case 27: // data_item ::= ID val_opt
      {
        DataItem RESULT =null;
int idleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
int idright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
ast.Symbol id = (ast.Symbol)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
int valleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
int valright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
Integer val = (Integer)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		 // For a symbol, the offset is kept beside it instead of being added: "buf+8" holds buf
		 // and 8.
		 RESULT = new LabelDataItem(idleft, id, val.intValue()); 
              symbol = new java_cup.runtime.Symbol(8/*data_item*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
      }
    return symbol;

      /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
      case 28: // data_item ::= DOUBLE
      {
        DataItem RESULT =null;
int valleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
int valright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
Double val = (Double)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		 // A double takes no offset.
		 RESULT = new DoubleDataItem(valleft, val); 
              symbol = new java_cup.runtime.Symbol(8/*data_item*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
      }
    return symbol;

      /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
      case 29: // data_item ::= MINUS DOUBLE
      {
        DataItem RESULT =null;
int tokleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
int tokright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
Object tok = (Object)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
int valleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
int valright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
Double val = (Double)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		 // The value is negated directly, and the item is positioned at the minus sign.
		 RESULT = new DoubleDataItem(tokleft, -val); 
              symbol = new java_cup.runtime.Symbol(8/*data_item*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
      }
    return symbol;

      /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
      case 30: // val_opt ::= /* empty */
      {
        Integer RESULT =null;
		 // Zero when there is no offset, so the data_item cases can always add or store the value.
		 RESULT = new Integer(0); 
              symbol = new java_cup.runtime.Symbol(11/*val_opt*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
      }
    return symbol;

      /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
      case 31: // val_opt ::= PLUS INT
      {
        Integer RESULT =null;
int valleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
int valright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
Integer val = (Integer)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		 // A plus must be followed by an INT or by MINUS INT; "+4" gives 4.
		 RESULT = val; 
              symbol = new java_cup.runtime.Symbol(11/*val_opt*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
      }
    return symbol;

      /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
      case 32: // val_opt ::= PLUS MINUS INT
      {
        Integer RESULT =null;
int valleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
int valright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
Integer val = (Integer)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		 // "+-3" gives -3, and the span starts at the PLUS.
		 RESULT = new Integer(-val.intValue()); 
              symbol = new java_cup.runtime.Symbol(11/*val_opt*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
      }
    return symbol;

      /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
      case 33: // NL_opt ::= /* empty */
      {
        Object RESULT =null;
              // NL_opt carries no value in either form.
              symbol = new java_cup.runtime.Symbol(2/*NL_opt*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
      }
    return symbol;

      /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
      case 34: // NL_opt ::= COMMA
      {
        Object RESULT =null;
              symbol = new java_cup.runtime.Symbol(2/*NL_opt*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
      }
    return symbol;

      /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
      case 35: // descr_opt ::= NEWLINE
      {
        String RESULT =null;
		 // A plain line end gives a null annotation.
		 RESULT = null; 
              symbol = new java_cup.runtime.Symbol(10/*descr_opt*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
      }
    return symbol;

      /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
      case 36: // descr_opt ::= ANNOSTRING NEWLINE
      {
        String RESULT =null;
int strleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
int strright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
String str = (String)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		 // Keeps the ANNOSTRING text; the NEWLINE after it ends the line.
		 RESULT = str; 
              symbol = new java_cup.runtime.Symbol(10/*descr_opt*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
      }
    return symbol;

      /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
      case 37: // register ::= REGISTER
      {
        RegisterDataItem RESULT =null;
int strleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
int strright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
String str = (String)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		 // Every register token becomes a MipsRegisterDataItem, so the names in its table apply.
		 RegisterDataItem item = new MipsRegisterDataItem(strleft, str);
		 // numVal is called as soon as the register is read, with the parser's ErrorMsg, and its
		 // return value is not kept here.
		 item.numVal(((Parse)parser).errorMsg);
		 RESULT = item; 
              symbol = new java_cup.runtime.Symbol(9/*register*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
      }
    return symbol;

      /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
      case 38: // ident ::= ID
      {
        ast.Symbol RESULT =null;
int idleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
int idright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
ast.Symbol id = (ast.Symbol)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		 // The ID is passed through unchanged.
		 RESULT = id; 
              symbol = new java_cup.runtime.Symbol(3/*ident*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
      }
    return symbol;

    /* . . . . . .*/
    default:
      // Any other number has no action and ends parsing with an exception.
      throw new Exception(
         "Invalid action number found in internal parse table");

    }
}
}
