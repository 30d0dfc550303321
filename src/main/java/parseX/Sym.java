/*
 * Terminal numbers that key the parser's action table; EOF as 0 and error as 1 match EOF_sym and
 * error_sym in Parse.
 */
package parseX;

public class Sym {
	static final int QUESTION = 19;
	static final int PLUS = 17;
	static final int REGISTER = 9;
	static final int INT = 6;
	static final int SEMI = 18;
	static final int CHAR = 7;
	static final int COLON = 12;
	static final int ID = 3;
	static final int ANNOSTRING = 10;
	static final int STRING = 2;
	static final int COMMA = 11;
	static final int EOF = 0;
	static final int DOTID = 5;
	static final int NEWLINE = 16;
	static final int MINUS = 13;
	static final int error = 1;
	static final int IDWDOTS = 4;
	static final int RPAR = 15;
	static final int LPAR = 14;
	static final int DOUBLE = 8;
}
