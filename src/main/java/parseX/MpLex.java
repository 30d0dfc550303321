package parseX;
import errorMsg.ErrorMsg;
import java_cup.runtime.Symbol;
/*
 * Lexer for the MIPS-X assembler. Run gen.GenLexerX from src/main/java to turn this file into
 * parseX/MpLex.java.
 *
 * A token's position is its character offset in the file plus one, the count of characters read
 * up to and including its first one. visitor.ActualDebugHandler and errorMsg.ErrorMsg count the
 * same way, so a token at the start of a line belongs to that line.
 */


class MpLex implements parse.Lexer {
	private final int YY_BUFFER_SIZE = 512;
	private final int YY_F = -1;
	private final int YY_NO_STATE = -1;
	private final int YY_NOT_ACCEPT = 0;
	private final int YY_START = 1;
	private final int YY_END = 2;
	private final int YY_NO_ANCHOR = 4;
	private final int YY_BOL = 65536;
	private final int YY_EOF = 65537;

	private ErrorMsg errorMsg;
	// position of the first character of the current line
	private int lineStart = 1;
	MpLex(java.io.InputStream in, ErrorMsg e)
	{
		this(in);
		errorMsg = e;
	}
	private Symbol tok(int kind, Object value)
	{
		return new Symbol(kind, yychar + 1, yychar + 1 + yylength(), value);
	}
	private Symbol tok(int kind)
	{
		return tok(kind, null);
	}
	// the character after a backslash in a string or character literal
	private static char escape(char ch)
	{
		switch (ch) {
		case 'n': return '\n';
		case 't': return '\t';
		case 'r': return '\r';
		case '0': return '\0';
		default: return ch;
		}
	}
	private static String unescape(String s)
	{
		String rtnVal = "";
		for (int i = 0; i < s.length(); i++) {
			char ch = s.charAt(i);
			if (ch == '\\') {
				i++;
				ch = escape(s.charAt(i));
			}
			rtnVal += ch;
		}
		return rtnVal;
	}
	private java.io.BufferedReader yy_reader;
	private int yy_buffer_index;
	private int yy_buffer_read;
	private int yy_buffer_start;
	private int yy_buffer_end;
	private char yy_buffer[];
	private int yychar;
	private boolean yy_at_bol;
	private int yy_lexical_state;

	MpLex (java.io.Reader reader) {
		this ();
		if (null == reader) {
			throw (new Error("Error: Bad input stream initializer."));
		}
		yy_reader = new java.io.BufferedReader(reader);
	}

	MpLex (java.io.InputStream instream) {
		this ();
		if (null == instream) {
			throw (new Error("Error: Bad input stream initializer."));
		}
		yy_reader = new java.io.BufferedReader(new java.io.InputStreamReader(instream));
	}

	private MpLex () {
		yy_buffer = new char[YY_BUFFER_SIZE];
		yy_buffer_read = 0;
		yy_buffer_index = 0;
		yy_buffer_start = 0;
		yy_buffer_end = 0;
		yychar = 0;
		yy_at_bol = true;
		yy_lexical_state = YYINITIAL;
	}

	private boolean yy_eof_done = false;
	private final int YYINITIAL = 0;
	private final int yy_state_dtrans[] = {
		0
	};
	private void yybegin (int state) {
		yy_lexical_state = state;
	}
	private int yy_advance ()
		throws java.io.IOException {
		int next_read;
		int i;
		int j;

		if (yy_buffer_index < yy_buffer_read) {
			return yy_buffer[yy_buffer_index++];
		}

		if (0 != yy_buffer_start) {
			i = yy_buffer_start;
			j = 0;
			while (i < yy_buffer_read) {
				yy_buffer[j] = yy_buffer[i];
				++i;
				++j;
			}
			yy_buffer_end = yy_buffer_end - yy_buffer_start;
			yy_buffer_start = 0;
			yy_buffer_read = j;
			yy_buffer_index = j;
			next_read = yy_reader.read(yy_buffer,
					yy_buffer_read,
					yy_buffer.length - yy_buffer_read);
			if (-1 == next_read) {
				return YY_EOF;
			}
			yy_buffer_read = yy_buffer_read + next_read;
		}

		while (yy_buffer_index >= yy_buffer_read) {
			if (yy_buffer_index >= yy_buffer.length) {
				yy_buffer = yy_double(yy_buffer);
			}
			next_read = yy_reader.read(yy_buffer,
					yy_buffer_read,
					yy_buffer.length - yy_buffer_read);
			if (-1 == next_read) {
				return YY_EOF;
			}
			yy_buffer_read = yy_buffer_read + next_read;
		}
		return yy_buffer[yy_buffer_index++];
	}
	private void yy_move_end () {
		if (yy_buffer_end > yy_buffer_start &&
		    '\n' == yy_buffer[yy_buffer_end-1])
			yy_buffer_end--;
		if (yy_buffer_end > yy_buffer_start &&
		    '\r' == yy_buffer[yy_buffer_end-1])
			yy_buffer_end--;
	}
	private boolean yy_last_was_cr=false;
	private void yy_mark_start () {
		yychar = yychar
			+ yy_buffer_index - yy_buffer_start;
		yy_buffer_start = yy_buffer_index;
	}
	private void yy_mark_end () {
		yy_buffer_end = yy_buffer_index;
	}
	private void yy_to_mark () {
		yy_buffer_index = yy_buffer_end;
		yy_at_bol = (yy_buffer_end > yy_buffer_start) &&
		            ('\r' == yy_buffer[yy_buffer_end-1] ||
		             '\n' == yy_buffer[yy_buffer_end-1] ||
		             2028/*LS*/ == yy_buffer[yy_buffer_end-1] ||
		             2029/*PS*/ == yy_buffer[yy_buffer_end-1]);
	}
	private java.lang.String yytext () {
		return (new java.lang.String(yy_buffer,
			yy_buffer_start,
			yy_buffer_end - yy_buffer_start));
	}
	private int yylength () {
		return yy_buffer_end - yy_buffer_start;
	}
	private char[] yy_double (char buf[]) {
		int i;
		char newbuf[];
		newbuf = new char[2*buf.length];
		for (i = 0; i < buf.length; ++i) {
			newbuf[i] = buf[i];
		}
		return newbuf;
	}
	private final int YY_E_INTERNAL = 0;
	private final int YY_E_MATCH = 1;
	private java.lang.String yy_error_string[] = {
		"Error: Internal error.\n",
		"Error: Unmatched input.\n"
	};
	private void yy_error (int code,boolean fatal) {
		java.lang.System.out.print(yy_error_string[code]);
		java.lang.System.out.flush();
		if (fatal) {
			throw new Error("Fatal Error.\n");
		}
	}
	private int[][] unpackFromString(int size1, int size2, String st) {
		int colonIndex = -1;
		String lengthString;
		int sequenceLength = 0;
		int sequenceInteger = 0;

		int commaIndex;
		String workString;

		int res[][] = new int[size1][size2];
		for (int i= 0; i < size1; i++) {
			for (int j= 0; j < size2; j++) {
				if (sequenceLength != 0) {
					res[i][j] = sequenceInteger;
					sequenceLength--;
					continue;
				}
				commaIndex = st.indexOf(',');
				workString = (commaIndex==-1) ? st :
					st.substring(0, commaIndex);
				st = st.substring(commaIndex+1);
				colonIndex = workString.indexOf(':');
				if (colonIndex == -1) {
					res[i][j]=Integer.parseInt(workString);
					continue;
				}
				lengthString =
					workString.substring(colonIndex+1);
				sequenceLength=Integer.parseInt(lengthString);
				workString=workString.substring(0,colonIndex);
				sequenceInteger=Integer.parseInt(workString);
				res[i][j] = sequenceInteger;
				sequenceLength--;
			}
		}
		return res;
	}
	private int yy_acpt[] = {
		/* 0 */ YY_NOT_ACCEPT,
		/* 1 */ YY_NO_ANCHOR,
		/* 2 */ YY_NO_ANCHOR,
		/* 3 */ YY_NO_ANCHOR,
		/* 4 */ YY_NO_ANCHOR,
		/* 5 */ YY_NO_ANCHOR,
		/* 6 */ YY_NO_ANCHOR,
		/* 7 */ YY_NO_ANCHOR,
		/* 8 */ YY_NO_ANCHOR,
		/* 9 */ YY_NO_ANCHOR,
		/* 10 */ YY_NO_ANCHOR,
		/* 11 */ YY_NO_ANCHOR,
		/* 12 */ YY_NO_ANCHOR,
		/* 13 */ YY_NO_ANCHOR,
		/* 14 */ YY_NO_ANCHOR,
		/* 15 */ YY_NO_ANCHOR,
		/* 16 */ YY_NO_ANCHOR,
		/* 17 */ YY_NO_ANCHOR,
		/* 18 */ YY_NO_ANCHOR,
		/* 19 */ YY_NO_ANCHOR,
		/* 20 */ YY_NO_ANCHOR,
		/* 21 */ YY_NO_ANCHOR,
		/* 22 */ YY_NO_ANCHOR,
		/* 23 */ YY_NO_ANCHOR,
		/* 24 */ YY_NOT_ACCEPT,
		/* 25 */ YY_NO_ANCHOR,
		/* 26 */ YY_NO_ANCHOR,
		/* 27 */ YY_NO_ANCHOR,
		/* 28 */ YY_NO_ANCHOR,
		/* 29 */ YY_NO_ANCHOR,
		/* 30 */ YY_NOT_ACCEPT,
		/* 31 */ YY_NO_ANCHOR,
		/* 32 */ YY_NOT_ACCEPT,
		/* 33 */ YY_NO_ANCHOR,
		/* 34 */ YY_NOT_ACCEPT,
		/* 35 */ YY_NO_ANCHOR,
		/* 36 */ YY_NOT_ACCEPT,
		/* 37 */ YY_NOT_ACCEPT,
		/* 38 */ YY_NOT_ACCEPT,
		/* 39 */ YY_NOT_ACCEPT,
		/* 40 */ YY_NO_ANCHOR,
		/* 41 */ YY_NO_ANCHOR,
		/* 42 */ YY_NO_ANCHOR,
		/* 43 */ YY_NO_ANCHOR
	};
	private int yy_cmap[] = unpackFromString(1,65538,
"18:9,3,2,18,3,1,18:18,3,18,6,4,11,18:2,17,23,24,5,25,21,16,10,18,12,9:9,22," +
"19,18:3,20,18,14:4,15,14,8:17,13,8:2,18,7,18:2,8,18,14:4,15,14,8:17,13,8:2," +
"18:65413,0:2")[0];

	private int yy_rmap[] = unpackFromString(1,44,
"0,1,2,3,4,1,5,6,1:9,7,8,9,10,11,1,12,13,1,14,13,15,16,17,18,19,10,11,20,21," +
"22,16,19,23,24,25,26")[0];

	private int yy_nxt[][] = unpackFromString(27,26,
"1,2,25,3,4,5,27,5,6,7,31,33,28,6:3,8,35,5,9,10,11,12,13,14,15,-1:28,25,-1:2" +
"6,3,-1:25,43:2,42,43:20,-1:8,6:2,17,-1,6:4,-1:19,7,18,-1,7,-1:2,32,-1:18,17" +
":3,-1,17:4,-1:19,18,-1:2,18,-1:2,32,-1:18,19:2,-1:2,19:4,-1:18,20:2,-1:2,20" +
":4,-1:19,21,-1:2,21,-1,21:2,-1:13,23:23,-1:3,24:3,16,30,24:18,-1:3,26:3,23," +
"26:19,-1:9,7,18,-1,7,34,-1,32,-1:19,29,-1:2,29,-1:16,24:23,-1:8,19,41,-1:2," +
"41,19:3,-1:19,29,-1:2,29,-1:3,38,-1:8,38,-1:3,36:4,37,36:9,-1,36:8,-1:17,22" +
",-1:11,36:23,-1:3,43:3,26,43:19,-1:9,41,-1:2,41,-1:2,39,-1:13,43:2,40,43:20" +
",-1:3,43:23");

	public java_cup.runtime.Symbol nextToken ()
		throws java.io.IOException {
		int yy_lookahead;
		int yy_anchor = YY_NO_ANCHOR;
		int yy_state = yy_state_dtrans[yy_lexical_state];
		int yy_next_state = YY_NO_STATE;
		int yy_last_accept_state = YY_NO_STATE;
		boolean yy_initial = true;
		int yy_this_accept;

		yy_mark_start();
		yy_this_accept = yy_acpt[yy_state];
		if (YY_NOT_ACCEPT != yy_this_accept) {
			yy_last_accept_state = yy_state;
			yy_mark_end();
		}
		while (true) {
			if (yy_initial && yy_at_bol) yy_lookahead = YY_BOL;
			else yy_lookahead = yy_advance();
			yy_next_state = YY_F;
			yy_next_state = yy_nxt[yy_rmap[yy_state]][yy_cmap[yy_lookahead]];
			if (YY_EOF == yy_lookahead && true == yy_initial) {

	// a last line without a line end still ends with a NEWLINE token
	if (yychar + 1 > lineStart) {
		lineStart = yychar + 1;
		return new Symbol(Sym.NEWLINE, yychar + 1, yychar + 1, null);
	}
	return new Symbol(Sym.EOF, yychar + 1, yychar + 1, null);
			}
			if (YY_F != yy_next_state) {
				yy_state = yy_next_state;
				yy_initial = false;
				yy_this_accept = yy_acpt[yy_state];
				if (YY_NOT_ACCEPT != yy_this_accept) {
					yy_last_accept_state = yy_state;
					yy_mark_end();
				}
			}
			else {
				if (YY_NO_STATE == yy_last_accept_state) {
					throw (new Error("Lexical Error: Unmatched Input."));
				}
				else {
					yy_anchor = yy_acpt[yy_last_accept_state];
					if (0 != (YY_END & yy_anchor)) {
						yy_move_end();
					}
					yy_to_mark();
					switch (yy_last_accept_state) {
					case 1:
						
					case -2:
						break;
					case 2:
						{ lineStart = yychar + 1 + yylength(); errorMsg.newline(lineStart); return tok(Sym.NEWLINE); }
					case -3:
						break;
					case 3:
						{ }
					case -4:
						break;
					case 4:
						{ }
					case -5:
						break;
					case 5:
						{ errorMsg.error(yychar + 1, "illegal character: " + yytext()); }
					case -6:
						break;
					case 6:
						{ return tok(Sym.ID, ast.Symbol.symbol(yytext())); }
					case -7:
						break;
					case 7:
						{ return tok(Sym.INT, new Integer((int) Long.parseLong(yytext()))); }
					case -8:
						break;
					case 8:
						{ return tok(Sym.MINUS); }
					case -9:
						break;
					case 9:
						{ return tok(Sym.SEMI); }
					case -10:
						break;
					case 10:
						{ return tok(Sym.QUESTION); }
					case -11:
						break;
					case 11:
						{ return tok(Sym.COMMA); }
					case -12:
						break;
					case 12:
						{ return tok(Sym.COLON); }
					case -13:
						break;
					case 13:
						{ return tok(Sym.LPAR); }
					case -14:
						break;
					case 14:
						{ return tok(Sym.RPAR); }
					case -15:
						break;
					case 15:
						{ return tok(Sym.PLUS); }
					case -16:
						break;
					case 16:
						{ return tok(Sym.STRING, unescape(yytext().substring(1, yylength() - 1))); }
					case -17:
						break;
					case 17:
						{ return tok(Sym.IDWDOTS, ast.Symbol.symbol(yytext())); }
					case -18:
						break;
					case 18:
						{ return tok(Sym.DOUBLE, new Double(yytext())); }
					case -19:
						break;
					case 19:
						{ return tok(Sym.DOTID, ast.Symbol.symbol(yytext())); }
					case -20:
						break;
					case 20:
						{ return tok(Sym.REGISTER, yytext()); }
					case -21:
						break;
					case 21:
						{ return tok(Sym.INT, new Integer((int) Long.parseLong(yytext().substring(2), 16))); }
					case -22:
						break;
					case 22:
						{ return tok(Sym.CHAR, new Integer(unescape(yytext().substring(1, yylength() - 1)).charAt(0))); }
					case -23:
						break;
					case 23:
						{ String s = yytext(); return tok(Sym.ANNOSTRING, s.substring(4, s.indexOf('"', 4))); }
					case -24:
						break;
					case 25:
						{ lineStart = yychar + 1 + yylength(); errorMsg.newline(lineStart); return tok(Sym.NEWLINE); }
					case -25:
						break;
					case 26:
						{ }
					case -26:
						break;
					case 27:
						{ errorMsg.error(yychar + 1, "illegal character: " + yytext()); }
					case -27:
						break;
					case 28:
						{ return tok(Sym.INT, new Integer((int) Long.parseLong(yytext()))); }
					case -28:
						break;
					case 29:
						{ return tok(Sym.DOUBLE, new Double(yytext())); }
					case -29:
						break;
					case 31:
						{ errorMsg.error(yychar + 1, "illegal character: " + yytext()); }
					case -30:
						break;
					case 33:
						{ errorMsg.error(yychar + 1, "illegal character: " + yytext()); }
					case -31:
						break;
					case 35:
						{ errorMsg.error(yychar + 1, "illegal character: " + yytext()); }
					case -32:
						break;
					case 40:
						{ }
					case -33:
						break;
					case 41:
						{ return tok(Sym.DOUBLE, new Double(yytext())); }
					case -34:
						break;
					case 42:
						{ }
					case -35:
						break;
					case 43:
						{ }
					case -36:
						break;
					default:
						yy_error(YY_E_INTERNAL,false);
					case -1:
					}
					yy_initial = true;
					yy_state = yy_state_dtrans[yy_lexical_state];
					yy_next_state = YY_NO_STATE;
					yy_last_accept_state = YY_NO_STATE;
					yy_mark_start();
					yy_this_accept = yy_acpt[yy_state];
					if (YY_NOT_ACCEPT != yy_this_accept) {
						yy_last_accept_state = yy_state;
						yy_mark_end();
					}
				}
			}
		}
	}
}
