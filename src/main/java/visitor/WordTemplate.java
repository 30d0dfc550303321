/*
 * Encodes an instruction into a 32-bit word from a bit template. The constructor splits the
 * template into constant bits, OR'd into base, and operand fields recorded as letter plus bit
 * range. applyArgs asks the subclass's getVal for each operand and checks the operand count
 * against the modifier string. It then ORs each operand value over base, cut to its field width
 * and shifted into place. Subclasses supply getVal and may override correctPart to adjust a value
 * per field letter.
 */
package visitor;

import ast.DataItem;
import ast.RegisterDataItem;
import ast.ValDataItem;

import java.util.Vector;

public abstract class WordTemplate
{
   private int base;
   /**
    * Each entry is {field letter, lowest bit, highest bit}; a letter of -1 marks a placeholder
    * with no field started yet.
    */
   private Vector<int[]> fields;
   /**
    * Its length is the number of operands the instruction requires, checked in applyArgs.
    */
   protected String argModifiers;

/*
 * The constructor takes a template string of 32 characters of 0, 1 and the
 * field letters a/A, b/B, c/C (a blank takes no bit but ends a field, so "aaaaa aaaaa" is two
 * fields, each holding operand a).
 * The left most char is bit 31 and the right most is bit 0
 * arguments is a string of letters describing the register position for the argument
 * choices can be 'a', 'b', or 'c'
 */
   public WordTemplate(final String template, final String modifiers)
   {
      argModifiers = modifiers.trim();
      String blankFree = deBlank(template);
      if (blankFree.length() != 32)
      {
         System.err.println("Internal error: bad instruction template (length): " + template);
         // Construction still continues, so a bad template is only reported through the global
         // error flag.
         AbstractPass.errorFound = true;
      }
      fields = new Vector<int[]>();

      // Placeholder that the first field letter fills in.
      int[] currentField = { -1, -1, -1 };
      fields.addElement(currentField);
      base = 0;
      int bitPos = 31;

      for (int i = 0; i < template.length(); i++)
      {
         final char ch = template.charAt(i);
         if (ch == currentField[0])
         {
            // A repeated letter extends the field downward, so slot 1 tracks the lowest bit while
            // slot 2 keeps the first, highest bit.
            currentField[1] = bitPos;
            bitPos--;
         }
         else
         {
            // Any other character closes a started field. An unfilled placeholder is reused, so
            // runs of 0, 1 or blanks add no empty entries.
            if (currentField[0] != -1)
            {
               currentField = new int[] { -1, -1, -1};
               fields.addElement(currentField);
            }
            if (ch == '0')
               bitPos--;
            else if (ch == '1')
            {
               base |= (1 << bitPos);
               bitPos--;
            }
            else if (ch == ' ')
               ; // ignore
            else
            {
               if ("aAbBcC".indexOf(ch) < 0)
               {
                  System.err.println("Internal error: bad instruction template (bad letter '" + ch + "'): " + template);
                  AbstractPass.errorFound = true;
               }
               currentField[0] = ch;
               currentField[1] = bitPos;
               currentField[2] = bitPos;
               bitPos--;
            }
         }
      }
      // Drops the trailing placeholder left when the template ends without a field letter.
      if (currentField[0] == -1)
         fields.removeElementAt(fields.size() - 1);
   }

   public String getModifiers()
   {
      return argModifiers;
   }

   private static String deBlank(final String template)
   {
      // Blanks are stripped only for the 32-bit length check; the parse loop still treats them as
      // field breaks.
      String rtnVal = "";
      for (int i = 0; i < template.length(); i++)
      {
         final char ch = template.charAt(i);
         if (ch != ' ')
            rtnVal = rtnVal + ch;
      }

      return rtnVal;
   }

   public int applyArgs(final DataItem firstArg, final DataItem secondArg,
         final DataItem thirdArg, final int pcVal) throws ArgMismatch
   {
      // All three getVal calls run before the count check, even for null items, and each receives
      // the previous operand's value.
      final int firstVal = getVal(firstArg, pcVal, 0, 0);
      final int secondVal = getVal(secondArg, pcVal, 1, firstVal);
      final int thirdVal = getVal(thirdArg, pcVal, 2, secondVal);

      boolean goodArgCount;
      // For example, modifiers of length 2 need a second argument and no third; a length above 3
      // always mismatches.
      switch (argModifiers.length())
      {
      case 0:
         goodArgCount = (firstArg == null);
         break;
      case 1:
         goodArgCount = (firstArg != null) && (secondArg == null);
         break;
      case 2:
         goodArgCount = (secondArg != null) && (thirdArg == null);
         break;
      case 3:
         goodArgCount = (thirdArg != null);
         break;
      default:
         goodArgCount = false;
      }

      if (!goodArgCount)
      {
         throw new ArgMismatch();
      }

      int rtnVal = base;
      for (int i = 0; i < fields.size(); i++)
      {
         int val = 0;
         final int[] currentSpec = fields.elementAt(i);
         switch (currentSpec[0])
         {
         case 'a':
         case 'A':
            val = firstVal;
            break;
         case 'b':
         case 'B':
            val = secondVal;
            break;
         case 'c':
         case 'C':
            val = thirdVal;
            break;
         }
         // Upper- and lower-case letters read the same operand; correctPart gets the letter so a
         // subclass can treat them differently.
         val = correctPart(val, currentSpec[0]);
         rtnVal |= shifted(currentSpec[1], currentSpec[2], val);
      }

      return rtnVal;
   }

   // by default, just return the same value.
   protected int correctPart(final int value, final int spec)
   {
      return value;
   }

   private int shifted(final int low, final int high, final int value)
   {
      if (low < 0)
         return 0; // unused field

      // For high=25, low=21, shifting left 27 puts the value's low 5 bits at 31..27, and the
      // unsigned shift right by 6 moves them to 25..21, dropping higher value bits and the sign.
      int rtnVal = (value) << (31 - (high - low));
      rtnVal = rtnVal >>> (31 - high);
      return rtnVal;
   }

   /**
    * index is 0, 1 or 2 for the first, second or third operand.
    */
   protected abstract int getVal(DataItem di, int pcVal, int index, int previousVal) throws ArgMismatch;

   protected boolean isConstant(final DataItem di)
   {
      return (di instanceof ValDataItem);
   }

   protected boolean isRegister(final DataItem di)
   {
      return (di instanceof RegisterDataItem);
   }
}
