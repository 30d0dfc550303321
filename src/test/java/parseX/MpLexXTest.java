package parseX;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import errorMsg.ErrorMsg;

public class MpLexXTest {
	private final ByteArrayOutputStream msgs = new ByteArrayOutputStream();

	/** Each token as "kind@left=value", joined by blanks. */
	private String scan(String src) throws Exception {
		PrintStream old = System.out;
		System.setOut(new PrintStream(msgs, true));
		try {
			MpLex lex = new MpLex(new ByteArrayInputStream(src.getBytes("UTF-8")), new ErrorMsg("t.s"));
			String rtnVal = "";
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
		// positions count from 1, so a token at the start of a line is past the line end before it
		assertEquals(Sym.ID + "@1=main " + Sym.COLON + "@5 " + Sym.IDWDOTS + "@7=add.d "
				+ Sym.REGISTER + "@13=$126 " + Sym.COMMA + "@17 " + Sym.LPAR + "@18 " + Sym.RPAR + "@19 "
				+ Sym.SEMI + "@20 " + Sym.QUESTION + "@21 " + Sym.PLUS + "@22 " + Sym.MINUS + "@23 "
				+ Sym.NEWLINE + "@24 " + Sym.DOTID + "@25=.word " + Sym.NEWLINE + "@30 " + Sym.EOF + "@30",
				scan("main: add.d $126,();?+-\n.word"));
	}

	@Test
	public void numbersCharsAndStrings() throws Exception {
		assertEquals(Sym.INT + "@1=42 " + Sym.INT + "@4=-1 " + Sym.DOUBLE + "@15=1.5 " + Sym.DOUBLE + "@19=250.0 "
				+ Sym.CHAR + "@25=97 " + Sym.CHAR + "@29=10 " + Sym.STRING + "@34=a\"b\tc " + Sym.NEWLINE + "@43 "
				+ Sym.EOF + "@44", scan("42 0xFFFFFFFF 1.5 .25e3 'a' '\\n' \"a\\\"b\\tc\"\n"));
	}

	@Test
	public void commentsDescriptionsAndIllegalCharacters() throws Exception {
		assertEquals(Sym.NEWLINE + "@9 " + Sym.ANNOSTRING + "@10=print it " + Sym.NEWLINE + "@30 "
				+ Sym.ID + "@35=x " + Sym.NEWLINE + "@36 " + Sym.EOF + "@37",
				scan("# a note\n#**\"print it\" # more\n@ é x\n"));
		assertEquals("t.s:3: illegal character: @\nt.s:3: illegal character: é\n", msgs.toString("UTF-8"));
	}
}
