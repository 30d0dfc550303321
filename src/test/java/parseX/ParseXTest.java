package parseX;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import ast.DataItem;
import ast.ExtendedInstr;
import ast.InstrList;
import ast.RegisterDataItem;
import errorMsg.ErrorMsg;

public class ParseXTest {

	/**
	 * Errors go to System.out through this ErrorMsg; the tests here parse valid text except the
	 * last.
	 */
	private static InstrList parse(String src) throws Exception {
		Parse p = new Parse(new ByteArrayInputStream(src.getBytes()), new ErrorMsg("t.s"));
		p.parse();
		return p.getResult();
	}

	/** One line per item; "(r)" marks an indirect register, "  " an item of a ';' line. */
	private static String show(InstrList il, String indent) throws Exception {
		String rtnVal = "";
		for (; il != null; il = il.next) {
			String line = il.val.toString();
			if (il.val instanceof ExtendedInstr) {
				ExtendedInstr ei = (ExtendedInstr) il.val;
				for (DataItem di : ei.allOperands()) {
					if (di instanceof RegisterDataItem && ((RegisterDataItem) di).getIndirect()) {
						line = line.replace(di.toString(), "(" + di + ")");
					}
				}
				// A non-null link list marks a line with ';' or '?' items; subobject 0 holds them
				// as an InstrList, shown two spaces deeper, with its last line end dropped because
				// this loop adds one.
				if (ei.getDrawTreeLinks() != null) {
					line += "\n" + show((InstrList) ei.getDrawTreeSubobj(0), indent + "  ").replaceAll("\n$", "");
				}
			}
			rtnVal += indent + line + "\n";
		}
		return rtnVal;
	}

	@Test
	public void instructionForms() throws Exception {
		// -5+3 folds to -2, 'a'+1 to 98 and 7+-3 to 4; in la $1, $3($2) both $3 and $2 are marked
		// indirect.
		assertEquals("main:\nlw $1[=1],4,($2[=2])\nsw $1[=1],0,($2[=2])\nla $1[=1],($3[=3]),($2[=2])\n"
				+ "addu $1[=1],$2[=2],$3[=3]\naddu $1[=1],$2[=2],-2\nli $1[=1],98\nli $1[=1],4\nnop\nj main\n"
				+ "jr $31[=31]\nadd.d $1[=1]\n",
				show(parse("main:\tlw $1, 4($2)\n\tsw $1, ($2)\n\tla $1, $3($2)\n\taddu $1, $2, $3\n"
						+ "\taddu $1 $2 -5+3\n\tli $1, 'a'+1\n\tli $1, 7+-3\n\tnop\n\tj main\n\tjr $31\n"
						+ "\tadd.d $1"), ""));
	}

	@Test
	public void linesWithSemicolonQuestionAndDescription() throws Exception {
		// The '?' target is shown as a "b" item after the ';' item, and a description stays on the
		// main instruction.
		assertEquals("x:\nli $0[=0],10 #**\"ten\"\n  bz x\n  b y\ny:\nsyscall\n  bnz 3\n",
				show(parse("x: li $0, 10 ; bz x ? y #**\"ten\"\ny: syscall ; bnz 3\n"), ""));
	}

	@Test
	public void directives() throws Exception {
		assertEquals("z:\n.word 1 -2 z\n.asciiz \"s\"\n.double -1.5 2.5\n.text\n",
				show(parse("z: .word 1, -2, z\n .asciiz \"s\"\n .double -1.5, 2.5\n\n .text\n"), ""));
	}

	@Test
	public void errorsNameTheirLine() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream old = System.out, oldErr = System.err;
		System.setOut(new PrintStream(out, true));
		// Output on System.err is discarded, while the messages compared below go to System.out.
		System.setErr(new PrintStream(new ByteArrayOutputStream()));
		try {
			parse("main: li $0, $127\n\tli $1,, 3\n");
		} catch (Exception e) {
			// the parser gives up after the syntax error
		} finally {
			System.setOut(old);
			System.setErr(oldErr);
		}
		assertEquals("t.s:1: illegal register name: $127\nt.s:2: Syntax error\nt.s:2: Couldn't repair and continue parse\n", out.toString());
	}
}
