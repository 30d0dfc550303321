/*
 * Turns a character stream into java_cup Symbols, one token for each nextToken call. nextToken
 * walks a table-driven automaton over characters that yy_advance pulls into a growing buffer. It
 * remembers the last accepting state, and at a dead end it backs up to that state's end and runs
 * the state's action. An action either returns a token or drops the match so scanning goes on.
 * Token positions are character offsets kept in yychar, and errorMsg receives both the errors and
 * the offset just past each line end. The atLineStart flag is shared by tok, the NEWLINE actions
 * and the end-of-input branch, so a line that holds tokens is closed by a NEWLINE before EOF.
 */
package parseX;
import errorMsg.ErrorMsg;
import java_cup.runtime.Symbol;


class MpLex implements parse.Lexer {
	private final int YY_BUFFER_SIZE = 512;
	private final int YY_F = -1;
	private final int YY_NO_STATE = -1;
	private final int YY_NOT_ACCEPT = 0;
	private final int YY_START = 1;
	private final int YY_END = 2;
	/**
	 * The anchor values are bit flags (START 1, END 2, NO_ANCHOR 4) tested with & against yy_acpt
	 * entries; YY_NOT_ACCEPT, 0, marks a state that accepts nothing.
	 */
	private final int YY_NO_ANCHOR = 4;
	/**
	 * YY_BOL and YY_EOF lie just past the char range, and yy_cmap has 65538 entries, so both
	 * pseudo-characters have their own column in the transition table.
	 */
	private final int YY_BOL = 65536;
	private final int YY_EOF = 65537;

  /**
   * Only the two-argument constructor sets this; the newline, illegal-character and integer
   * actions all call it.
   */
  private ErrorMsg errorMsg;
  /** True until a token other than NEWLINE is seen on the current line. */
  private boolean atLineStart = true;
  MpLex(java.io.InputStream in, ErrorMsg errorMsg) {
    this(in);
    this.errorMsg = errorMsg;
  }
  /** A token of the given kind starting at the current position. */
  private Symbol tok(int kind, Object value) {
    // Clearing the flag here means any real token marks the line as holding something, so end of
    // input will emit a closing NEWLINE.
    atLineStart = false;
    // left is the token's start offset and right is one past its last character; a 3-character
    // token at offset 10 gets 10 and 13.
    return new Symbol(kind, yychar, yychar + yylength(), value);
  }
  /** The text between the quotes of a string or character literal, with escapes replaced. */
  private String unescape(String text) {
    StringBuffer buf = new StringBuffer();
    // The first and last characters are skipped as the quotes. For the text "a\tb" between quotes
    // (with a backslash-t), the result is a, TAB, b, and an escaped quote or backslash is kept as
    // the character itself.
    for (int i = 1; i < text.length() - 1; i++) {
      char ch = text.charAt(i);
      if (ch == '\\') {
        i++;
        ch = text.charAt(i);
        switch (ch) {
          case 'n': ch = '\n'; break;
          case 't': ch = '\t'; break;
          case 'r': ch = '\r'; break;
          case '0': ch = '\0'; break;
          // Any other escaped character passes through unchanged, so a backslash followed by a
          // quote yields a plain quote.
          default: break;
        }
      }
      buf.append(ch);
    }
    return buf.toString();
  }
  /** An integer literal; values up to 32 bits unsigned wrap into an int. */
  private Symbol intTok(String digits, int radix) {
    // -1 is left in place when parsing fails, so an unparsable literal also lands in the error
    // branch below.
    long val = -1;
    try {
      val = Long.parseLong(digits, radix);
    } catch (NumberFormatException x) {
    }
    // The accepted range is 0 to 4294967295. For example "4294967295" passes and becomes the int
    // -1, and hex "80000000" becomes -2147483648.
    if (val < 0 || val > 0xffffffffL) {
      errorMsg.error(yychar, "integer too large: " + yytext());
    }
    // A token is returned even after an error, carrying the low 32 bits, so the parser keeps
    // going.
    return tok(Sym.INT, new Integer((int) val));
  }
	/**
	 * The buffer holds the current match from yy_buffer_start to yy_buffer_end, yy_buffer_index is
	 * the next character to hand out, and yy_buffer_read is how much input has been read in.
	 */
	private java.io.BufferedReader yy_reader;
	private int yy_buffer_index;
	private int yy_buffer_read;
	private int yy_buffer_start;
	private int yy_buffer_end;
	private char yy_buffer[];
	/**
	 * The input offset of yy_buffer_start, which stays correct as the buffer contents are shifted
	 * and refilled.
	 */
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
		// InputStreamReader here decodes with the platform's default charset.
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
	/**
	 * The start state for each lexical state; only YYINITIAL exists, so every scan begins at state
	 * 0.
	 */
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

		// Characters already read past the current match are handed out first; these are the ones
		// the automaton looked at beyond the last accepting point.
		if (yy_buffer_index < yy_buffer_read) {
			return yy_buffer[yy_buffer_index++];
		}

		// Before reading more, the current match and its lookahead slide to the front of the
		// buffer. Offsets are rebased by yy_buffer_start, so yytext keeps working and yychar is
		// unaffected.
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

		// The buffer is doubled only when it is completely full. A long token therefore grows it
		// without bound instead of being cut.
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
	/**
	 * This adds the length of the previous match, plus any characters skipped since, to the
	 * running offset before the new match starts here.
	 */
	private void yy_mark_start () {
		yychar = yychar
			+ yy_buffer_index - yy_buffer_start;
		yy_buffer_start = yy_buffer_index;
	}
	private void yy_mark_end () {
		yy_buffer_end = yy_buffer_index;
	}
	/**
	 * This rewinds the read position to the end of the accepted match, so the extra characters
	 * looked at are scanned again as the next token.
	 */
	private void yy_to_mark () {
		yy_buffer_index = yy_buffer_end;
		// The next scan starts with a YY_BOL pseudo-character only when this match ended in a line
		// terminator.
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
	/**
	 * This prints to standard output and only throws when fatal; nextToken calls it non-fatally
	 * for an accept state that has no action.
	 */
	private void yy_error (int code,boolean fatal) {
		java.lang.System.out.print(yy_error_string[code]);
		java.lang.System.out.flush();
		if (fatal) {
			throw new Error("Fatal Error.\n");
		}
	}
	/**
	 * This decodes a run-length string row by row. Entries are separated by commas, and "v:n"
	 * means v repeated n times, so "8:3,1" for a 1x4 table gives 8,8,8,1.
	 */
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
				// A pending run keeps going into the next row, because sequenceLength survives the
				// end of the inner loop.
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
	/**
	 * This says which automaton states accept, indexed by state. States marked YY_NOT_ACCEPT can
	 * only be passed through, so the scan must reach a later accepting state.
	 */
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
		/* 39 */ YY_NO_ANCHOR,
		/* 40 */ YY_NO_ANCHOR,
		/* 41 */ YY_NO_ANCHOR
	};
	/**
	 * This maps each character, plus the BOL and EOF pseudo-characters, to the column of its
	 * character class in yy_nxt.
	 */
	private int yy_cmap[] = unpackFromString(1,65538,
"8:9,1,3,8,1,2,8:18,1,8,6,4,17,8:2,9,22,23,5,24,20,16,14,8,11,10:9,21,25,8:3" +
",26,8,13:4,15,13,18:17,12,18:2,8,7,8:2,19,8,13:4,15,13,18:17,12,18:2,8:6541" +
"3,0:2")[0];

	/**
	 * This maps each of the 42 states to its row in yy_nxt, so states that behave alike share a
	 * row.
	 */
	private int yy_rmap[] = unpackFromString(1,42,
"0,1,2,3,4,1,5,6,1:9,7,8,9,10,1,11,12,13,1,14,13,15,16,17,18,19,20,21,10,22," +
"11,16,23,24,25")[0];

	/**
	 * This is the transition table, with rows from yy_rmap and columns from yy_cmap; -1 (YY_F)
	 * means no transition, which ends the current match.
	 */
	private int yy_nxt[][] = unpackFromString(26,27,
"1,2,3,25,4,5,27,5:2,31,6,28,7:2,33,7,8,35,7:2,9,10,11,12,13,14,15,-1:28,2,-" +
"1:28,25,-1:24,41,-1:2,41,40,41:21,-1:10,6:2,-1:2,17,36,-1:21,7:4,18,7,-1:2," +
"7:2,-1:17,17:2,-1:3,36,-1:21,18:6,-1:2,18:2,-1:17,19:4,-1,19,-1:2,19:2,-1:1" +
"7,20:4,-1,20,-1:2,20,-1:18,22:2,-1,22,-1,22,-1:12,23,-1:2,23:23,-1,24,-1:2," +
"24:2,16,30,24:19,-1,26,-1:2,26:2,23,26:20,-1:10,6:2,37,-1,17,36,-1:21,29:2," +
"-1:16,24,-1:2,24:23,-1,32,-1:2,32:3,34,32,-1,32:17,-1:9,21,-1:29,19:2,-1,19" +
",-1:2,19:2,-1:8,32,-1:2,32:23,-1:10,29:2,-1:4,38,-1:7,38,-1:3,41,-1:2,41:2," +
"26,41:20,-1,41,-1:2,41,39,41:21,-1,41,-1:2,41:23");

	/**
	 * This returns one token per call and loops inside until some action returns. Matches whose
	 * actions return nothing, and illegal characters after they are reported, are skipped without
	 * leaving the loop.
	 */
	public Symbol nextToken ()
		throws java.io.IOException {
		int yy_lookahead;
		int yy_anchor = YY_NO_ANCHOR;
		int yy_state = yy_state_dtrans[yy_lexical_state];
		int yy_next_state = YY_NO_STATE;
		int yy_last_accept_state = YY_NO_STATE;
		boolean yy_initial = true;
		int yy_this_accept;

		// The start offset is fixed before any character is read, so yychar is the offset of the
		// token about to be matched.
		yy_mark_start();
		yy_this_accept = yy_acpt[yy_state];
		if (YY_NOT_ACCEPT != yy_this_accept) {
			yy_last_accept_state = yy_state;
			yy_mark_end();
		}
		while (true) {
			// At the start of a scan after a line end, the beginning-of-line pseudo-character is
			// fed through the table without consuming input.
			if (yy_initial && yy_at_bol) yy_lookahead = YY_BOL;
			else yy_lookahead = yy_advance();
			yy_next_state = YY_F;
			yy_next_state = yy_nxt[yy_rmap[yy_state]][yy_cmap[yy_lookahead]];
			// End of input counts only when nothing has been matched yet. Otherwise it ends the
			// pending match, and the next call sees it here.
			if (YY_EOF == yy_lookahead && true == yy_initial) {

  // A last line with no line end still gets its NEWLINE.
  if (!atLineStart) {
    // Setting the flag back means the following call returns EOF instead of a second NEWLINE.
    atLineStart = true;
    return new Symbol(Sym.NEWLINE, yychar, yychar, null);
  }
  return new Symbol(Sym.EOF, yychar, yychar, null);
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
				// With no accepting state seen since the match began, there is nothing to back up
				// to, so scanning stops with an Error.
				if (YY_NO_STATE == yy_last_accept_state) {
					throw (new Error("Lexical Error: Unmatched Input."));
				}
				else {
					yy_anchor = yy_acpt[yy_last_accept_state];
					// Every accepting entry in yy_acpt is YY_NO_ANCHOR, so this test is false with
					// these tables and yy_move_end never runs.
					if (0 != (YY_END & yy_anchor)) {
						yy_move_end();
					}
					yy_to_mark();
					// Actions that return end the call. The others fall through to the negative
					// label's break and reach the reset below.
					switch (yy_last_accept_state) {
					case 1:
						
					case -2:
						break;
					case 2:
						{ }
					case -3:
						break;
					case 3:
						{
  // errorMsg gets the offset just past the line terminator, and the token covers the terminator
  // itself.
  errorMsg.newline(yychar + yylength());
  atLineStart = true;
  return new Symbol(Sym.NEWLINE, yychar, yychar + yylength(), null);
}
					case -4:
						break;
					case 4:
						{ }
					case -5:
						break;
					case 5:
						{ errorMsg.error(yychar, "illegal character: " + yytext()); }
					case -6:
						break;
					case 6:
						{ return intTok(yytext(), 10); }
					case -7:
						break;
					case 7:
						{ return tok(Sym.ID, ast.Symbol.symbol(yytext())); }
					case -8:
						break;
					case 8:
						{ return tok(Sym.MINUS, null); }
					case -9:
						break;
					case 9:
						{ return tok(Sym.COMMA, null); }
					case -10:
						break;
					case 10:
						{ return tok(Sym.COLON, null); }
					case -11:
						break;
					case 11:
						{ return tok(Sym.LPAR, null); }
					case -12:
						break;
					case 12:
						{ return tok(Sym.RPAR, null); }
					case -13:
						break;
					case 13:
						{ return tok(Sym.PLUS, null); }
					case -14:
						break;
					case 14:
						{ return tok(Sym.SEMI, null); }
					case -15:
						break;
					case 15:
						{ return tok(Sym.QUESTION, null); }
					case -16:
						break;
					case 16:
						{ return tok(Sym.STRING, unescape(yytext())); }
					case -17:
						break;
					case 17:
						{
  return tok(Sym.DOUBLE, new Double(yytext()));
}
					case -18:
						break;
					case 18:
						{ return tok(Sym.IDWDOTS, ast.Symbol.symbol(yytext())); }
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
						{ return tok(Sym.CHAR, new Integer(unescape(yytext()).charAt(0))); }
					case -22:
						break;
					case 22:
						{ return intTok(yytext().substring(2), 16); }
					case -23:
						break;
					case 23:
						{
  String text = yytext();
  return tok(Sym.ANNOSTRING, text.substring(4, text.indexOf('"', 4)));
}
					case -24:
						break;
					case 25:
						{
  errorMsg.newline(yychar + yylength());
  atLineStart = true;
  return new Symbol(Sym.NEWLINE, yychar, yychar + yylength(), null);
}
					case -25:
						break;
					case 26:
						{ }
					case -26:
						break;
					case 27:
						{ errorMsg.error(yychar, "illegal character: " + yytext()); }
					case -27:
						break;
					case 28:
						{ return intTok(yytext(), 10); }
					case -28:
						break;
					case 29:
						{
  return tok(Sym.DOUBLE, new Double(yytext()));
}
					case -29:
						break;
					case 31:
						{ errorMsg.error(yychar, "illegal character: " + yytext()); }
					case -30:
						break;
					case 33:
						{ errorMsg.error(yychar, "illegal character: " + yytext()); }
					case -31:
						break;
					case 35:
						{ errorMsg.error(yychar, "illegal character: " + yytext()); }
					case -32:
						break;
					case 39:
						{ }
					case -33:
						break;
					case 40:
						{ }
					case -34:
						break;
					case 41:
						{ }
					case -35:
						break;
					default:
						yy_error(YY_E_INTERNAL,false);
					case -1:
					}
					// This resets the automaton for the next match, which starts where the
					// accepted match ended.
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
