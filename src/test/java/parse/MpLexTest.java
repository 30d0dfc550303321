/*
 * Scans text with the parse dialect's MpLex and renders each token as its kind, start offset and
 * any value with its Java type. This checks kinds, positions, number and escape conversion,
 * comments and descriptions, line counting, and illegal-character messages.
 */
package parse;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;

import org.junit.Test;

import errorMsg.ErrorMsg;
import fenriMex.StdTerminal;

public class MpLexTest {
	private final StringBuilder msgs = new StringBuilder();

	/**
	 * ErrorMsg prefixes each message with t.s and the line number and hands it to this terminal,
	 * which collects it into msgs.
	 */
	private final ErrorMsg errorMsg = new ErrorMsg("t.s", new StdTerminal() {
		public void println(String s) { msgs.append(s).append('\n'); }
	});

	/** Each token as "kind@left=value", kinds numbered as Sym, up to EOF. */
	private String scan(String src) throws Exception {
		MpLex lex = new MpLex(new ByteArrayInputStream(src.getBytes("UTF-8")), errorMsg);
		StringBuilder sb = new StringBuilder();
		java_cup.runtime.Symbol tok;
		// do-while appends the EOF token too, so every result ends with "0@" and its offset.
		do {
			tok = lex.nextToken();
			sb.append(" ").append(tok.sym).append("@").append(tok.left);
			// Punctuation tokens carry no value and show only kind and offset.
			if (tok.value != null)
				sb.append("=").append(tok.value).append(":").append(tok.value.getClass().getSimpleName());
		} while (tok.sym != Sym.EOF);
		return sb.toString().trim();
	}

	@Test
	public void tokensValuesAndPositions() throws Exception {
		// Offsets count characters, not UTF-8 bytes: the é in the comment takes one position, so
		// the line end is at 31.
		assertEquals("3@0=L1:Symbol 11@2 3@4=c.eq.d:Symbol 8@11=$f0:String 10@14 8@16=$zero:String 15@31 0@32",
				scan("L1: c.eq.d $f0, $zero # commént\n"));
		// 0xffffffff wraps to the Integer -1, the minus before 0x1F is its own token, '\n' becomes
		// 10, and 2e2 becomes the Double 200.0.
		assertEquals("4@0=.word:Symbol 5@6=-1:Integer 10@16 12@18 5@19=31:Integer 16@23 6@24=10:Integer"
				+ " 10@28 7@30=1.5:Double 7@34=200.0:Double 10@37 5@39=42:Integer 15@41 0@42",
				scan(".word 0xffffffff, -0x1F+'\\n', 1.5 2e2, 42\n"));
		// Escapes are resolved in the string value, and a #** description yields its quoted text
		// while the rest of the line is dropped.
		assertEquals("4@0=.asciiz:Symbol 2@8=a\tb\"c\\:String 9@20=print it:String 15@38 0@39",
				scan(".asciiz \"a\\tb\\\"c\\\\\" #**\"print it\" rest\n"));
		assertEquals("13@0 14@1 15@2 0@3", scan("()\n"));
		assertEquals("", msgs.toString());
	}

	@Test
	public void linesAndIllegalCharacters() throws Exception {
		// a last line without a line end still gets its NEWLINE before EOF
		assertEquals("3@0=a:Symbol 15@1 15@3 3@5=b:Symbol 15@7 3@9=c:Symbol 15@11 0@11",
				scan("a\r\n\r\nb@\r~c!"));
		assertEquals("t.s:3: illegal character: @\nt.s:4: illegal character: ~\nt.s:4: illegal character: !\n",
				msgs.toString());
	}
}
