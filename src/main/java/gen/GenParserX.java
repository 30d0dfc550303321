/*
 * Runs Java CUP on grmx.cup, sending diagnostics to grmxErr.txt, and moves the resulting
 * Parse.java and Sym.java into parseX. Grammar input is fed through System.in, so it must be
 * redirected before the generator is called.
 */
package gen;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;

import java_cup.Main;

/**
 * Driver program to run Java CUP and move its output to the place where it
 * belongs.
 */
public class GenParserX {
	public static void main(String[] args) {
		try {
			InputStream grmStream = new FileInputStream("grmx.cup");
			System.setIn(grmStream);
			PrintStream errStream = new PrintStream(new FileOutputStream("grmxErr.txt"));
			System.setErr(errStream);
			// The package name parseX matches the directory the generated files are moved into
			// below.
			Main.main(new String[]{"-package", "parseX", "-parser", "Parse", "-symbols", "Sym", "-expect", "0", "-dump"});
			grmStream.close();
			errStream.close();
			File f1 = new File("Parse.java");
			File f2 = new File("parseX", "Parse.java");
			f2.delete();
			f1.renameTo(f2);
			f1 = new File("Sym.java");
			f2 = new File("parseX", "Sym.java");
			f2.delete();
			f1.renameTo(f2);
		} catch (IOException iox) {
			System.out.println("IO error");
		} catch (Exception x) {
			System.out.println("Exception occurred.");
		}
	}
}
