package gen;

import java.io.File;
import java.io.IOException;

import JLex.Main;

/**
 * Driver program to run jlex and move its output to the place where it
 * belongs.
 */
public class GenLexer {
	public static void main(String[] args) {
		try {
			Main.main(new String[]{"mpasm.lex"});
			File f1 = new File("mpasm.lex.java");
			File f2 = new File ("parse", "MpLex.java");
			// The old output is deleted first because renameTo can fail when the target exists.
			f2.delete();
			f1.renameTo(f2);
		} catch (IOException iox) {
			System.out.println("IO error");
		}
	}
}
