/*
 * Scans text with the parseX MpLex and renders each token as its Sym kind, offset and value.
 * ErrorMsg built from only a file name prints to System.out, so scan redirects that stream into
 * msgs for the message checks.
 */
package parseX;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import errorMsg.ErrorMsg;

public class MpLexXTest {
	/**
	 * Messages accumulate across scan calls within one test.
	 */
	private final ByteArrayOutputStream msgs = new ByteArrayOutputStream();

	/** Each token as "kind@left=value", joined by blanks. */
	private String scan(String src) throws Exception {
		PrintStream old = System.out;
		System.setOut(new PrintStream(msgs, true));
		try {
			MpLex lex = new MpLex(new ByteArrayInputStream(src.getBytes("UTF-8")), new ErrorMsg("t.s"));
			String rtnVal = "";
			// The loop only ends by returning after the EOF token has been added.
			for (java_cup.runtime.Symbol s = lex.nextToken(); ; s = lex.nextToken()) {
				rtnVal += s.sym + "@" + s.left + (s.value == null ? "" : "=" + s.value) + " ";
				if (s.sym == Sym.EOF) {
					return rtnVal.trim();
				}
			}
		} finally {
			System.setOut(old);
		}
	}

	@Test
	public void namesRegistersAndPunctuation() throws Exception {
		// Register numbers such as $126 are accepted, and a last line without a line end still
		// gets NEWLINE, at the same offset as EOF.
		assertEquals(Sym.ID + "@0=main " + Sym.COLON + "@4 " + Sym.IDWDOTS + "@6=add.d "
				+ Sym.REGISTER + "@12=$126 " + Sym.COMMA + "@16 " + Sym.LPAR + "@17 " + Sym.RPAR + "@18 "
				+ Sym.SEMI + "@19 " + Sym.QUESTION + "@20 " + Sym.PLUS + "@21 " + Sym.MINUS + "@22 "
				+ Sym.NEWLINE + "@23 " + Sym.DOTID + "@24=.word " + Sym.NEWLINE + "@29 " + Sym.EOF + "@29",
				scan("main: add.d $126,();?+-\n.word"));
	}

	@Test
	public void numbersCharsAndStrings() throws Exception {
		// 0xFFFFFFFF wraps to -1, 2.5e2 becomes 250.0, chars become their codes 97 and 10, and
		// string escapes are resolved.
		assertEquals(Sym.INT + "@0=42 " + Sym.INT + "@3=-1 " + Sym.DOUBLE + "@14=1.5 " + Sym.DOUBLE + "@18=250.0 "
				+ Sym.CHAR + "@24=97 " + Sym.CHAR + "@28=10 " + Sym.STRING + "@33=a\"b\tc " + Sym.NEWLINE + "@42 "
				+ Sym.EOF + "@43", scan("42 0xFFFFFFFF 1.5 2.5e2 'a' '\\n' \"a\\\"b\\tc\"\n"));
	}

	@Test
	public void commentsDescriptionsAndIllegalCharacters() throws Exception {
		assertEquals(Sym.NEWLINE + "@8 " + Sym.ANNOSTRING + "@9=print it " + Sym.NEWLINE + "@29 "
				+ Sym.ID + "@34=x " + Sym.NEWLINE + "@35 " + Sym.EOF + "@36",
				scan("# a note\n#**\"print it\" # more\n@ é x\n"));
		assertEquals("t.s:3: illegal character: @\nt.s:3: illegal character: é\n", msgs.toString("UTF-8"));
	}
}
