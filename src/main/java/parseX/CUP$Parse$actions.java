package parseX;

import ast.AbsInstr;
import ast.DataItem;
import ast.DataItemList;
import ast.Directive;
import ast.DoubleDataItem;
import ast.ExtendedInstr;
import ast.InstrList;
import ast.Label;
import ast.LabelDataItem;
import ast.MipsXRegisterDataItem;
import ast.NumDataItem;
import ast.RegisterDataItem;
import ast.StringDataItem;

/** Contains stuff needed for actions */
// -----------------------------------------------------------------------------
class CUP$Parse$actions {
    // -----------------------------------------------------------------------------
    /** Reverse an InstrList */
    static InstrList reverse(InstrList l)
    {
        // Reverses in place by relinking the next fields. No nodes are copied, so the list passed
        // in is changed and its old head becomes the tail. A null list returns null.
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
    /** Reverse an DataItemList */
    static DataItemList reverse(DataItemList l)
    {
        // Same in-place relinking as the InstrList version. The argument's old head ends up as the
        // last node, with next set to null.
        DataItemList rtnVal = null;
        DataItemList temp;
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
        // Two passes over the list, one to size the array and one to fill it. A null list gives a
        // zero-length array, never null.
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
    java_cup.runtime.Symbol symbol;
    switch (actNum)
    {
      /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
      case 0:
      {
        // The numbers passed to each new Symbol are non-terminal ids. They must match the ids used
        // in the parse tables, or the parser will look up the wrong gotos.
        Object RESULT =null;
int start_valleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
int start_valright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
Object start_val = (Object)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		RESULT = start_val;
              // Non-terminal 0 is reserved for the start state. The span runs from the start value
              // at top-1 to the symbol at top-0.
              symbol = new java_cup.runtime.Symbol(0/*The special internal start state has the non terminal number 0*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
        // Reducing the start rule is what ends the parse. done_parsing stops the parser loop once
        // this symbol is returned.
        parser.done_parsing();
        return symbol;
      }

      /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
      case 1:
      {
        Object RESULT =null;
int illeft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
int ilright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
InstrList il = (InstrList)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		 // The line_list rules prepend each new line, so the list is built last line first.
		 // Reversing here restores source order before the result is handed to the parser.
		 il = reverse(il);
  ((Parse)parser).setResult(il); 
              // RESULT stays null. The program's value is passed out through setResult instead of
              // through this symbol.
              symbol = new java_cup.runtime.Symbol(1/*program*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
      }
    return symbol;

      case 2: //line_list ::=
      {
        InstrList RESULT =null;
		 // An empty line_list is null. That null becomes the tail of the list built by the
		 // line_list rules, and the reverse helper accepts it.
		 RESULT = null; 
              // An empty rule has no symbols of its own, so both ends of its span are taken from
              // the right edge of the symbol below it. The other empty rules use the same
              // convention.
              symbol = new java_cup.runtime.Symbol(4/*line_list*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
      }
    return symbol;

      case 3: //line_list
      {
        InstrList RESULT =null;
int illeft = ((java_cup.runtime.Symbol)stack.elementAt(top-4)).left;
int ilright = ((java_cup.runtime.Symbol)stack.elementAt(top-4)).right;
InstrList il = (InstrList)((java_cup.runtime.Symbol) stack.elementAt(top-4)).value;
int lblleft = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).left;
int lblright = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).right;
AbsInstr lbl = (AbsInstr)((java_cup.runtime.Symbol) stack.elementAt(top-3)).value;
int ileft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
int iright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
AbsInstr i = (AbsInstr)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
int obleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
int obright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
InstrList ob = (InstrList)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
int dleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
int dright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
String d = (String)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
                  i.setDescr(d); 
	      // The instruction is consed in front of the label. Once the whole list is reversed in
	      // the program rule, the label comes out ahead of its instruction, as written. The
	      // description and aux list are attached to the instruction object itself, not to a copy.
	      i.setAuxList(ob); RESULT = new InstrList(i, new InstrList(lbl, il));
 
              symbol = new java_cup.runtime.Symbol(4/*line_list*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-4)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
      }
    return symbol;

      case 4: //line_list
      {
        InstrList RESULT =null;
int illeft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
int ilright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
InstrList il = (InstrList)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
int lblleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
int lblright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
AbsInstr lbl = (AbsInstr)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		 // A label alone on a line is prepended like any other entry, so it too is reversed into
		 // place later.
		 RESULT = new InstrList(lbl, il); 
              symbol = new java_cup.runtime.Symbol(4/*line_list*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
      }
    return symbol;

      case 5: //line_list
      {
        InstrList RESULT =null;
int illeft = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).left;
int ilright = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).right;
InstrList il = (InstrList)((java_cup.runtime.Symbol) stack.elementAt(top-3)).value;
int ileft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
int iright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
AbsInstr i = (AbsInstr)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
int obleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
int obright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
InstrList ob = (InstrList)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
int dleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
int dright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
String d = (String)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
                  // setDescr receives null when no description was given, because that descr_opt
                  // rule yields null.
                  i.setDescr(d); i.setAuxList(ob); RESULT = new InstrList(i, il); 
              symbol = new java_cup.runtime.Symbol(4/*line_list*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-3)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
      }
    return symbol;

      case 6: //line_list
      {
        InstrList RESULT =null;
int illeft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
int ilright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
InstrList il = (InstrList)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
int dirleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
int dirright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
Directive dir = (Directive)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		 // Directives share the list with instructions, so the list's element type must accept
		 // both.
		 RESULT = new InstrList(dir, il); 
              symbol = new java_cup.runtime.Symbol(4/*line_list*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
      }
    return symbol;

      case 7: //line_list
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
		 // Same ordering trick as the label-plus-instruction rule. The directive goes in front of
		 // its label so that, after the final reverse, the label precedes the directive.
		 RESULT = new InstrList(dir, new InstrList(lbl, il)); 
              symbol = new java_cup.runtime.Symbol(4/*line_list*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-3)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
      }
    return symbol;

      case 8: //line_list
      {
        InstrList RESULT =null;
int illeft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
int ilright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
InstrList il = (InstrList)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		 // This rule adds nothing and only widens the span to include the symbol at top-0.
		 RESULT = il; 
              symbol = new java_cup.runtime.Symbol(4/*line_list*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
      }
    return symbol;

      case 9: //line ::=
      {
        InstrList RESULT =null;
		   // An empty line yields null rather than an empty list.
		   RESULT = null; 
              symbol = new java_cup.runtime.Symbol(5/*line*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
      }
    return symbol;

      case 10: //line
      {
        InstrList RESULT =null;
int idleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
int idright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
ast.Symbol id = (ast.Symbol)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
int valleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
int valright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
DataItem val = (DataItem)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		 // A line produces a one-element list positioned at the identifier's start.
		 RESULT = new InstrList(new ExtendedInstr(idleft, id, val), null); 
              symbol = new java_cup.runtime.Symbol(5/*line*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
      }
    return symbol;

      case 11: //line
      {
        InstrList RESULT =null;
int id1left = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).left;
int id1right = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).right;
ast.Symbol id1 = (ast.Symbol)((java_cup.runtime.Symbol) stack.elementAt(top-3)).value;
int val1left = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
int val1right = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
DataItem val1 = (DataItem)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
int val2left = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
int val2right = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
DataItem val2 = (DataItem)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		 // Produces two instructions from one line. The second always uses the opcode symbol "b"
		 // with val2 as its operand, and it is positioned at val2's start rather than at the
		 // line's start. Within this two-node list the id1 instruction is the head.
		 RESULT = new InstrList(new ExtendedInstr(id1left, id1, val1), new InstrList(new ExtendedInstr(val2left, ast.Symbol.symbol("b"), val2), null)); 
              symbol = new java_cup.runtime.Symbol(5/*line*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-4)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
      }
    return symbol;

      case 12: //label
      {
        AbsInstr RESULT =null;
int idleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
int idright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
ast.Symbol id = (ast.Symbol)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		 // The label takes its position from the identifier, not from the symbol that follows it.
		 RESULT = new Label(idleft, id); 
              symbol = new java_cup.runtime.Symbol(6/*label*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
      }
    return symbol;

      case 13: //instr
      {
        AbsInstr RESULT =null;
int idleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
int idright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
ast.Symbol id = (ast.Symbol)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		 // Each instr rule positions the ExtendedInstr at the opcode identifier's left edge. Its
		 // span still covers every operand, up to the symbol at top-0.
		 RESULT = new ExtendedInstr(idleft, id); 
              symbol = new java_cup.runtime.Symbol(7/*instr*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
      }
    return symbol;

      case 14: //instr
      {
        AbsInstr RESULT =null;
int idleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
int idright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
ast.Symbol id = (ast.Symbol)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
int valleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
int valright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
DataItem val = (DataItem)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		 RESULT = new ExtendedInstr(idleft, id, val); 
              symbol = new java_cup.runtime.Symbol(7/*instr*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
      }
    return symbol;

      case 15: //instr
      {
        AbsInstr RESULT =null;
int idleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
int idright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
ast.Symbol id = (ast.Symbol)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
int r1left = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
int r1right = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
RegisterDataItem r1 = (RegisterDataItem)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		 RESULT = new ExtendedInstr(idleft, id, r1); 
              symbol = new java_cup.runtime.Symbol(7/*instr*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
      }
    return symbol;

      case 16: //instr
      {
        AbsInstr RESULT =null;
int idleft = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).left;
int idright = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).right;
ast.Symbol id = (ast.Symbol)((java_cup.runtime.Symbol) stack.elementAt(top-3)).value;
int r1left = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
int r1right = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
RegisterDataItem r1 = (RegisterDataItem)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
int valleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
int valright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
DataItem val = (DataItem)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		 RESULT = new ExtendedInstr(idleft, id, r1, val); 
              symbol = new java_cup.runtime.Symbol(7/*instr*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-3)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
      }
    return symbol;

      case 17: //instr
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
		 RESULT = new ExtendedInstr(idleft, id, r1, r2); 
              symbol = new java_cup.runtime.Symbol(7/*instr*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-3)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
      }
    return symbol;

      case 18: //instr
      {
        AbsInstr RESULT =null;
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
		 // No offset was written, so an explicit zero NumDataItem is supplied. It is placed at the
		 // opening parenthesis so any message about it points there. setIndirect changes the
		 // register item taken from the stack before it is stored in the instruction.
		 r2.setIndirect(true); RESULT = new ExtendedInstr(idleft, id, r1, new NumDataItem(parleft, 0), r2); 
              symbol = new java_cup.runtime.Symbol(7/*instr*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-5)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
      }
    return symbol;

      case 19: //instr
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
		 RESULT = new ExtendedInstr(idleft, id, r1, r2, r3); 
              symbol = new java_cup.runtime.Symbol(7/*instr*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-5)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
      }
    return symbol;

      case 20: //instr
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
		 RESULT = new ExtendedInstr(idleft, id, r1, r2, val); 
              symbol = new java_cup.runtime.Symbol(7/*instr*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-5)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
      }
    return symbol;

      case 21: //instr
      {
        AbsInstr RESULT =null;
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
		 // The register inside the parentheses is flagged indirect. It is always the last
		 // constructor argument, matching the zero-offset form above, so the offset sits between
		 // r1 and it.
		 r2.setIndirect(true); RESULT = new ExtendedInstr(idleft, id, r1, val, r2); 
              symbol = new java_cup.runtime.Symbol(7/*instr*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-7)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
      }
    return symbol;

      case 22: //instr
      {
        AbsInstr RESULT =null;
int idleft = ((java_cup.runtime.Symbol)stack.elementAt(top-7)).left;
int idright = ((java_cup.runtime.Symbol)stack.elementAt(top-7)).right;
ast.Symbol id = (ast.Symbol)((java_cup.runtime.Symbol) stack.elementAt(top-7)).value;
int r1left = ((java_cup.runtime.Symbol)stack.elementAt(top-6)).left;
int r1right = ((java_cup.runtime.Symbol)stack.elementAt(top-6)).right;
RegisterDataItem r1 = (RegisterDataItem)((java_cup.runtime.Symbol) stack.elementAt(top-6)).value;
int r3left = ((java_cup.runtime.Symbol)stack.elementAt(top-4)).left;
int r3right = ((java_cup.runtime.Symbol)stack.elementAt(top-4)).right;
RegisterDataItem r3 = (RegisterDataItem)((java_cup.runtime.Symbol) stack.elementAt(top-4)).value;
int r2left = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
int r2right = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
RegisterDataItem r2 = (RegisterDataItem)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		 // Both the offset register r3 and the base register r2 are flagged indirect. The
		 // arguments follow source order (r1, r3, r2), not the variable numbering.
		 r2.setIndirect(true); r3.setIndirect(true); RESULT = new ExtendedInstr(idleft, id, r1, r3, r2); 
              symbol = new java_cup.runtime.Symbol(7/*instr*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-7)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
      }
    return symbol;

      case 23: //dir
      {
        Directive RESULT =null;
int didleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
int didright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
ast.Symbol did = (ast.Symbol)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		 // A directive with no operands gets an empty array rather than null, so users of the
		 // directive can iterate without a null check.
		 RESULT = new Directive(didleft, did, new DataItem[0]); 
              symbol = new java_cup.runtime.Symbol(8/*dir*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
      }
    return symbol;

      case 24: //dir
      {
        Directive RESULT =null;
int didleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
int didright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
ast.Symbol did = (ast.Symbol)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
int valsleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
int valsright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
DataItemList vals = (DataItemList)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		 // The list is newest-first here. diListToArray reorders it, so the operands appear in
		 // source order.
		 RESULT = new Directive(didleft, did, diListToArray(vals)); 
              symbol = new java_cup.runtime.Symbol(8/*dir*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
      }
    return symbol;

      case 25: //dir
      {
        Directive RESULT =null;
int didleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
int didright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
ast.Symbol did = (ast.Symbol)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
int strleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
int strright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
String str = (String)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		 // A string operand is passed as a single StringDataItem instead of an array.
		 RESULT = new Directive(didleft, did, new StringDataItem(strleft, str)); 
              symbol = new java_cup.runtime.Symbol(8/*dir*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
      }
    return symbol;

      case 26: //data_item_list
      {
        DataItemList RESULT =null;
int dileft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
int diright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
DataItem di = (DataItem)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		 // The first item starts a one-node list. Later items are put in front of it, so the head
		 // is always the most recent item.
		 RESULT = new DataItemList(di, null); 
              symbol = new java_cup.runtime.Symbol(13/*data_item_list*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
      }
    return symbol;

      case 27: //data_item_list
      {
        DataItemList RESULT =null;
int dlleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
int dlright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
DataItemList dl = (DataItemList)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
int dileft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
int diright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
DataItem di = (DataItem)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		 // The new item is prepended, which leaves the list in reverse source order until
		 // diListToArray reads it.
		 RESULT = new DataItemList(di, dl); 
              symbol = new java_cup.runtime.Symbol(13/*data_item_list*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
      }
    return symbol;

      case 28: //data_item
      {
        DataItem RESULT =null;
int numleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
int numright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
Integer num = (Integer)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
int valleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
int valright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
Integer val = (Integer)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		 // A number plus an optional signed offset folds to a single constant. For example, 8 with
		 // "+4" gives 12, and 8 with "-4" gives 4. The sum uses Java int arithmetic, so it wraps
		 // silently on overflow.
		 RESULT = new NumDataItem(numleft, num.intValue()+val.intValue()); 
              symbol = new java_cup.runtime.Symbol(9/*data_item*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
      }
    return symbol;

      case 29: //data_item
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
		 // The leading token negates only num, before the offset is added. For example, "-8+4"
		 // gives -4. The item is positioned at that token, not at the number.
		 RESULT = new NumDataItem(tokleft, -num.intValue()+val.intValue());
              symbol = new java_cup.runtime.Symbol(9/*data_item*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
      }
    return symbol;

      case 30: //data_item
      {
        DataItem RESULT =null;
int numleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
int numright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
Integer num = (Integer)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
int valleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
int valright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
Integer val = (Integer)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		 // Same folding as the plain number-plus-offset rule. The result is placed at the number's
		 // start, and overflow wraps as with any int sum.
		 RESULT = new NumDataItem(numleft, num.intValue()+val.intValue()); 
              symbol = new java_cup.runtime.Symbol(9/*data_item*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
      }
    return symbol;

      case 31: //data_item
      {
        DataItem RESULT =null;
int idleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
int idright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
ast.Symbol id = (ast.Symbol)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
int valleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
int valright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
Integer val = (Integer)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		 // The offset is kept beside the label symbol rather than folded in, since the label's
		 // value is not known here.
		 RESULT = new LabelDataItem(idleft, id, val.intValue()); 
              symbol = new java_cup.runtime.Symbol(9/*data_item*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
      }
    return symbol;

      case 32: //data_item
      {
        DataItem RESULT =null;
int valleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
int valright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
Double val = (Double)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		 RESULT = new DoubleDataItem(valleft, val); 
              symbol = new java_cup.runtime.Symbol(9/*data_item*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
      }
    return symbol;

      case 33: //data_item
      {
        DataItem RESULT =null;
int tokleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
int tokright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
Object tok = (Object)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
int valleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
int valright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
Double val = (Double)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		 // The sign is applied by negating the Double. The item is placed at the leading token, so
		 // positions match the integer negative form.
		 RESULT = new DoubleDataItem(tokleft, -val); 
              symbol = new java_cup.runtime.Symbol(9/*data_item*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
      }
    return symbol;

      /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
      case 34: // val_opt ::= /* blank */
      {
        Integer RESULT =null;
		// An absent offset becomes 0, so the data_item rules can always add val_opt without
		// checking for null.
		RESULT = new Integer(0); 
              symbol = new java_cup.runtime.Symbol(12/*val_opt*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
      }
    return symbol;

      case 35: // val_opt ::= PLUS INT
      {
        Integer RESULT =null;
int valleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
int valright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
Integer val = (Integer)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		  RESULT = val; 
              symbol = new java_cup.runtime.Symbol(12/*val_opt*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
      }
    return symbol;

      case 36: // val_opt, negated
      {
        Integer RESULT =null;
int valleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
int valright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
Integer val = (Integer)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		  // Negated here, so callers only ever add val_opt. Note that negating Integer.MIN_VALUE
		  // leaves it unchanged under int arithmetic.
		  RESULT = new Integer(-val.intValue()); 
              symbol = new java_cup.runtime.Symbol(12/*val_opt*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
      }
    return symbol;

      /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
      case 37: // NL_opt ::= /* blank */
      {
        Object RESULT =null;
              symbol = new java_cup.runtime.Symbol(2/*NL_opt*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
      }
    return symbol;

      case 38: // NL_opt ::= COMMA
      {
        Object RESULT =null;
              symbol = new java_cup.runtime.Symbol(2/*NL_opt*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
      }
    return symbol;

      /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
      case 39: // descr_opt, no description
      {
        String RESULT =null;
		// No description gives null, which the instruction rules pass straight to setDescr.
		RESULT = null; 
              symbol = new java_cup.runtime.Symbol(11/*descr_opt*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
      }
    return symbol;

      case 40: // descr_opt, with description
      {
        String RESULT =null;
int strleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
int strright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
String str = (String)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		 // The description text comes from top-1. The symbol at top-0 only extends the span.
		 RESULT = str; 
              symbol = new java_cup.runtime.Symbol(11/*descr_opt*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
      }
    return symbol;

      /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
      case 41: // register ::= REGISTER
      {
        RegisterDataItem RESULT =null;
int strleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
int strright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
String str = (String)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		 // Each register token builds its own new MipsXRegisterDataItem. The indirect flag set by
		 // the instr rules therefore affects only that one operand.
		 RegisterDataItem item = new MipsXRegisterDataItem(strleft, str);
		  // numVal is called during the reduction, with the parser's errorMsg. Its return value is
		  // not used here.
		  item.numVal(((Parse)parser).errorMsg);
                  RESULT = item; 
              symbol = new java_cup.runtime.Symbol(10/*register*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
      }
    return symbol;

      /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
      case 42: // ident ::= ID
      {
        ast.Symbol RESULT =null;
int idleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
int idright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
ast.Symbol id = (ast.Symbol)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		 // The identifier's ast.Symbol value is passed through unchanged.
		 RESULT = id; 
              symbol = new java_cup.runtime.Symbol(3/*ident*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
      }
    return symbol;

      /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
      case 43: // ident ::= IDWDOTS
      {
        ast.Symbol RESULT =null;
int idleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
int idright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
ast.Symbol id = (ast.Symbol)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		 RESULT = id; 
              symbol = new java_cup.runtime.Symbol(3/*ident*/,
                ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
      }
    return symbol;

    /* . . . . . .*/
    default:
      // Action numbers come from the parse tables. Any number without a case means the tables and
      // this switch do not match.
      throw new Exception(
         "Invalid action number found in internal parse table");

    }
}
}
