/*
 * Token kind numbers used as the symbol index of a CUP Symbol; EOF is 0 and error is 1, matching
 * Parse's EOF_sym and error_sym.
 */
package parse;

public class Sym {
  /* terminals */
  static final int MINUS = 12;
  static final int INT = 5;
  static final int COLON = 11;
  static final int REGISTER = 8;
  static final int LPAR = 13;
  static final int DOTID = 4;
  static final int PLUS = 16;
  static final int EOF = 0;
  static final int STRING = 2;
  static final int DOUBLE = 7;
  static final int ID = 3;
  static final int COMMA = 10;
  static final int ANNOSTRING = 9;

  static final int error = 1;

  static final int RPAR = 14;

  static final int NEWLINE = 15;

  static final int CHAR = 6;
}
