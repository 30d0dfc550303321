/*
 * Parses text with parse.Parse and checks the InstrList it builds: item order, register numbers,
 * folded constants, indirect flags, error messages, and how ActualDebugHandler echoes source lines
 * with their debug data.
 */
package parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.junit.Test;

import ast.Instr;
import ast.InstrList;
import ast.RegisterDataItem;
import errorMsg.ErrorMsg;
import fenriMex.StdTerminal;

public class ParseTest {
	private final StringBuilder msgs = new StringBuilder();

	/**
	 * Each call makes its own ErrorMsg, but all write into the shared msgs.
	 */
	private InstrList parse(String src) throws Exception {
		ErrorMsg errorMsg = new ErrorMsg("t.s", new StdTerminal() {
			public void println(String s) { msgs.append(s).append('\n'); }
		});
		Parse parser = new Parse(new ByteArrayInputStream(src.getBytes("UTF-8")), errorMsg);
		try {
			parser.parse();
		} catch (Exception x) {
			// the parser gives up at the first syntax error, as main.Main expects
		}
		return parser.getResult();
	}

	/**
	 * Reads item n of the instruction as a register, so it throws ClassCastException when that
	 * item is not one.
	 */
	private static boolean indirect(InstrList il, int n) {
		return ((RegisterDataItem) ((Instr) il.val).getDataItem(n)).getIndirect();
	}

	@Test
	public void buildsInstructionsInSourceOrder() throws Exception {
		InstrList il = parse("lbl: lw $t0, 4($sp) #**\"x\"\n"
				+ "\tsw $t1, ($sp)\n"
				+ "\tlw $t2 -8 ($t3)\n"
				+ "\tadd $t0, $t1, $t2\n"
				+ "\taddi $t0 $t1 -3+1\n"
				+ "\tli $a0, 'a'+-1\n"
				+ "\tmov.d $f2, $f30\n"
				+ "\tmove $zero, $31\n"
				+ "\tjr $fp\n"
				+ "\tsyscall\n"
				+ "\t.word 1, x+2,\n"
				+ "\t.double -1.5, 2\n"
				+ "lbl2:\n"
				+ "\n"
				+ "lbl3: .asciiz \"s\",\n"
				+ "\t.data");
		StringBuilder sb = new StringBuilder();
		// Walks the list through next until null; each item prints as its source form.
		for (InstrList p = il; p != null; p = p.next)
			sb.append(p.val).append("\n");
		// Registers show their numbers, float registers after the 32 integer ones ($f2 is 34),
		// -3+1 folds to -2, 'a'+-1 to 96, and a trailing comma in a list is accepted.
		assertEquals("lbl:\n"
				+ "lw $t0[=8],4,$sp[=29] #**\"x\"\n"
				+ "sw $t1[=9],0,$sp[=29]\n"
				+ "lw $t2[=10],-8,$t3[=11]\n"
				+ "add $t0[=8],$t1[=9],$t2[=10]\n"
				+ "addi $t0[=8],$t1[=9],-2\n"
				+ "li $a0[=4],96\n"
				+ "mov.d $f2[=34],$f30[=62]\n"
				+ "move $zero[=0],$31[=31]\n"
				+ "jr $fp[=30]\n"
				+ "syscall\n"
				+ ".word 1 x\n"
				+ ".double -1.5 2\n"
				+ "lbl2:\n"
				+ "lbl3:\n"
				+ ".asciiz \"s\"\n"
				+ ".data\n", sb.toString());
		// Item 3 is the base register for lw and sw, indirect whether an offset is written or not,
		// and the plain third register of add.
		assertTrue(indirect(il.next, 3));
		assertTrue(indirect(il.next.next, 3));
		assertFalse(indirect(il.next.next.next.next, 3));
		assertEquals("", msgs.toString());
	}

	@Test
	public void reportsIllegalRegistersAndSyntaxErrors() throws Exception {
		parse("\tmove $32, $f32\n\tlw $t0, 4($t1\n\tsyscall\n");
		assertEquals("t.s:1: illegal register name: $32\n"
				+ "t.s:1: illegal register name: $f32\n"
				+ "t.s:2: Syntax error\nt.s:2: Couldn't repair and continue parse\n", msgs.toString());
	}

	@Test
	public void debugHandlerEchoesALastLineWithoutLineEnd() throws Exception {
		StringWriter out = new StringWriter();
		// debugData collects data for the next echoed line; flush echoes the last line "b", with
		// empty data, even without a line end, and adds one.
		ActualDebugHandler dh = new ActualDebugHandler(new ByteArrayInputStream("a\nb".getBytes()), new PrintWriter(out));
		dh.debugData("x");
		dh.flush();
		assertEquals("/x/a\n//b\n", out.toString());
	}
}
