/*
 * Builds the instruction table for this target: each mnemonic Symbol maps to a list of templates,
 * one per accepted operand shape. Each entry pairs an operand-modifier string with one pattern
 * string per output word. The modifiers are checked position by position in
 * MipsXWordTemplate.getVal, which newInstrTemplate wires in through MipsXInstrTemplate. The table
 * lives in one static field shared by every instance and is filled the first time instrSpecs() is
 * called, and later calls return that same table. If AbstractPass.errorFound has been set once
 * filling ends, the process exits.
 */
package visitor;

import ast.Symbol;

import java.util.Hashtable;
import java.util.Vector;

import fenriMex.DisAssembler;
import fenriMex.MipsXDisAssembler;

public class MipsXInstrSpec extends InstrSpec {
    /**
     * Null until the first instrSpecs() call, then shared by all instances for the rest of the
     * run.
     */
    private static Hashtable<Symbol, Vector<InstrTemplate>> instrSpecs = null;

    public MipsXInstrSpec (AbstractPass pass) {
	super(pass);
    }

    @Override
    protected Hashtable<Symbol, Vector<InstrTemplate>> instrSpecs() {
	// This null check makes the build happen once. Every later call, from any instance, returns
	// the cached table.
	if (instrSpecs == null) {
	    instrSpecs = initInstrSpecs();
	}
	return instrSpecs;
    }

    /**
     * Each template in the table is a MipsXInstrTemplate, so its words use the MipsX modifier
     * letters and checks.
     */
    @Override
    protected InstrTemplate newInstrTemplate(Symbol opName,
					     String args,
					     String[] pattern) {
	return new MipsXInstrTemplate(opName, args, pattern);
    }

    /**
     * A new disassembler object is created on each call.
     */
    @Override
    protected DisAssembler getDisAssembler() {
	return new MipsXDisAssembler();
    }

    private Hashtable<Symbol, Vector<InstrTemplate>> initInstrSpecs() {
	// The field is set before the first defineInstr call, so a call to instrSpecs() made while the
	// table is being filled returns this same table instead of starting a second build.
	instrSpecs = new Hashtable<Symbol, Vector<InstrTemplate>>();
	
	// 0011001 -  MOVE
	defineInstr("move", "rr",
	    "1111111 bbbbbbb aaaaaaa 0011001 0001", 
	    "00000000000000000000000000000000");
	// In each pattern word, runs of a, b and c line up with the first, second and third operands,
	// and the spaces split the word into 7+7+7+7+4 bits. Here the second operand is a C constant,
	// so its source field holds 1111111 and the constant fills the whole following word.
	defineInstr("move", "rC",
	    "1111111 1111111 aaaaaaa 0011001 0001", 
	    "bbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbb");
	
	// 0011001 - LI
	defineInstr("li", "rC",
	    "1111111 1111111 aaaaaaa 0011001 0001", 
	    "bbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbb");
		    
	// 0001101 - SUBU
	defineInstr("subu", "rrr",
	    "0001101 bbbbbbb ccccccc aaaaaaa 0001", 
	    "00000000000000000000000000000000");
		    
	// The two-register form repeats the first operand as source and destination: subu r5, r6 has
	// the same fields as subu r5, r5, r6.
	defineInstr("subu", "rr",
	    "0001101 aaaaaaa bbbbbbb aaaaaaa 0001",
	    "00000000000000000000000000000000");

	// A constant second source is marked by 1111111 in the middle field and placed in the
	// following word. Any value passes, since C accepts any constant.
	defineInstr("subu", "rrC",
	    "0001101 bbbbbbb 1111111 aaaaaaa 0001",
	    "cccccccccccccccccccccccccccccccc");

	// Same as rrC, with the first operand standing for both the source and the destination.
	defineInstr("subu", "rC",
	    "0001101 aaaaaaa 1111111 aaaaaaa 0001",
	    "bbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbb");
		    
	// 0010110 - SRA
	defineInstr("sra", "rrf",
	    "0010110 bbbbbbb 1111111 aaaaaaa 0001",
	    "cccccccccccccccccccccccccccccccc");

	// The f shift amount must be 1 to 32 and, like the C constants, takes the whole second word
	// rather than a field of the first.
	defineInstr("sra", "rf",
	    "0010110 aaaaaaa 1111111 aaaaaaa 0001",
	    "bbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbb");
		    
	// The shift count comes from register c in the middle field, and the second word is all zero.
	defineInstr("sra", "rrr",
	    "0010110 bbbbbbb ccccccc aaaaaaa 0001",
	    "00000000000000000000000000000000");
		    
	// Same fields as rrr with the first register repeated: sra r3, r4 encodes like sra r3, r3, r4.
	defineInstr("sra", "rr",
	    "0010110 aaaaaaa bbbbbbb aaaaaaa 0001",
	    "00000000000000000000000000000000");
		    
	// 0010110 - SRAV
	defineInstr("srav", "rrr",
	    "0010110 bbbbbbb ccccccc aaaaaaa 0001",
	    "00000000000000000000000000000000");
		    
	// srav produces the same words as the register forms of sra above; only the mnemonic differs.
	defineInstr("srav", "rr",
	    "0010110 aaaaaaa bbbbbbb aaaaaaa 0001",
	    "00000000000000000000000000000000");
		    
	// 0011011 - SRL
	defineInstr("srl", "rrf",
	    "0011011 bbbbbbb 1111111 aaaaaaa 0001",
	    "cccccccccccccccccccccccccccccccc");

	// The srl entries repeat the four sra layouts with opcode 0011011.
	defineInstr("srl", "rf",
	    "0011011 aaaaaaa 1111111 aaaaaaa 0001",
	    "bbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbb");
		    
	defineInstr("srl", "rrr",
	    "0011011 bbbbbbb ccccccc aaaaaaa 0001",
	    "00000000000000000000000000000000");
		    
	defineInstr("srl", "rr",
	    "0011011 aaaaaaa bbbbbbb aaaaaaa 0001",
	    "00000000000000000000000000000000");
		    
	// 0011011 - SRLV
	defineInstr("srlv", "rrr",
	    "0011011 bbbbbbb ccccccc aaaaaaa 0001",
	    "00000000000000000000000000000000");
		    
	// srlv gives the same words as srl rr and srl rrr.
	defineInstr("srlv", "rr",
	    "0011011 aaaaaaa bbbbbbb aaaaaaa 0001",
	    "00000000000000000000000000000000");
		    
	// 0100000 - SLL
	defineInstr("sll", "rrf",
	    "0100000 bbbbbbb 1111111 aaaaaaa 0001",
	    "cccccccccccccccccccccccccccccccc");

	// sll follows the same layouts with opcode 0100000.
	defineInstr("sll", "rf",
	    "0100000 aaaaaaa 1111111 aaaaaaa 0001",
	    "bbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbb");
		    
	defineInstr("sll", "rrr",
	    "0100000 bbbbbbb ccccccc aaaaaaa 0001",
	    "00000000000000000000000000000000");
		    
	defineInstr("sll", "rr",
	    "0100000 aaaaaaa bbbbbbb aaaaaaa 0001",
	    "00000000000000000000000000000000");
		    
	defineInstr("sll", "rrr",
	    "0100000 bbbbbbb ccccccc aaaaaaa 0001",
	    "00000000000000000000000000000000");
		    
	defineInstr("sll", "rr",
	    "0100000 aaaaaaa bbbbbbb aaaaaaa 0001",
	    "bbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbb");
		    
	// 0000001 - ADDU
	defineInstr("addu", "rrl",
	    "0000001 ccccccc bbbbbbb aaaaaaa 0001",
	    "00000000000000000000000000000000");

	// The rrl entry above accepts only a third register numbered below the second, and puts it in
	// the first source field. rrr keeps the written order and makes no check between the sources.
	defineInstr("addu", "rrr",
	    "0000001 bbbbbbb ccccccc aaaaaaa 0001",
	    "00000000000000000000000000000000");

	// rl needs the second register below the first and puts it first: addu r9, r4 gives fields 4,
	// 9, 9.
	defineInstr("addu", "rl",
	    "0000001 bbbbbbb aaaaaaa aaaaaaa 0001",
	    "00000000000000000000000000000000");

	// No ordering check here, and the first operand fills both the first source and the
	// destination fields.
	defineInstr("addu", "rr",
	    "0000001 aaaaaaa bbbbbbb aaaaaaa 0001",
	    "00000000000000000000000000000000");
		    
	// For a constant third operand, 1111111 goes in the second source field and the value goes in
	// the following word.
	defineInstr("addu", "rrC",
	    "0000001 bbbbbbb 1111111 aaaaaaa 0001",
	    "cccccccccccccccccccccccccccccccc");

	defineInstr("addu", "rC",
	    "0000001 aaaaaaa 1111111 aaaaaaa 0001",
	    "bbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbb");
		    
	// 0000001 - ADDIU
	defineInstr("addiu", "rrC",
	    "0000001 bbbbbbb 1111111 aaaaaaa 0001",
	    "cccccccccccccccccccccccccccccccc");

	// addiu shares opcode 0000001 and both constant layouts with addu, so addiu and addu with a
	// constant assemble to the same words.
	defineInstr("addiu", "rC",
	    "0000001 aaaaaaa 1111111 aaaaaaa 0001",
	    "bbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbb");
		    
	// 0000001 - LA
	defineInstr("la", "rC",
	    "1111111 1111111 aaaaaaa 0011001 0001",
	    "bbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbb");
		    
	// R accepts only a parenthesised register. The words match move rr, with that register as
	// source.
	defineInstr("la", "rR",
	    "1111111 bbbbbbb aaaaaaa 0011001 0001",
	    "00000000000000000000000000000000");

	// The constant b goes in the second word and the parenthesised register c in the first source
	// field, giving the addu rrC layout with c as source.
	defineInstr("la", "rCR",
	    "0000001 ccccccc 1111111 aaaaaaa 0001",
	    "bbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbb");

	// A register plus a parenthesised register is encoded as addu rrr, with b and c in written
	// order.
	defineInstr("la", "rrR",
	    "0000001 bbbbbbb ccccccc aaaaaaa 0001",
	    "00000000000000000000000000000000");
	
	// XOR
	defineInstr("xor", "rrl",
	    "0000001 bbbbbbb ccccccc aaaaaaa 0001",
	    "00000000000000000000000000000000");

	// g needs the third register above the second, which then goes in the first source field.
	// Together with rrl above, the higher-numbered source always comes first.
	defineInstr("xor", "rrg",
	    "0000001 ccccccc bbbbbbb aaaaaaa 0001",
	    "00000000000000000000000000000000");

	// Neither l nor g accepts equal sources. This form uses the subu opcode 0001101, and
	// subtracting a register from itself gives zero, the same result xor gives for equal operands.
	defineInstr("xor", "rrr",
	    "0001101 bbbbbbb ccccccc aaaaaaa 0001",
	    "00000000000000000000000000000000");

	// With b below a, the higher a comes first: the fields read a, b, a.
	defineInstr("xor", "rl",
	    "0000001 aaaaaaa bbbbbbb aaaaaaa 0001",
	    "00000000000000000000000000000000");

	// With b above a, b comes first: the fields read b, a, a.
	defineInstr("xor", "rg",
	    "0000001 bbbbbbb aaaaaaa aaaaaaa 0001",
	    "00000000000000000000000000000000");

	// The unchecked two-register form is subu with fields a, b, a.
	defineInstr("xor", "rr",
	    "0001101 aaaaaaa bbbbbbb aaaaaaa 0001",
	    "00000000000000000000000000000000");
		    
	// For xor, or and and, the constant marker 1111111 sits in the first source field and the
	// register in the second, the reverse of the subu and addu constant forms.
	defineInstr("xor", "rrC",
	    "0000001 1111111 bbbbbbb aaaaaaa 0001",
	    "cccccccccccccccccccccccccccccccc");

	defineInstr("xor", "rC",
	    "0000001 1111111 aaaaaaa aaaaaaa 0001",
	    "bbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbb");
		    
	// 0001000 - OR
	// The operation needs rs above rt, so higher sources go first; a register with itself moves.
	defineInstr("or", "rrl",
	    "0001000 bbbbbbb ccccccc aaaaaaa 0001",
	    "00000000000000000000000000000000");
		    
	// The third register is above the second, so it is placed first.
	defineInstr("or", "rrg",
	    "0001000 ccccccc bbbbbbb aaaaaaa 0001",
	    "00000000000000000000000000000000");
		    
	// The unchecked form uses the move layout (1111111 on top, opcode 0011001) with b as source
	// and a as destination; c appears in no field.
	defineInstr("or", "rrr",
	    "1111111 bbbbbbb aaaaaaa 0011001 0001",
	    "00000000000000000000000000000000");
		    
	defineInstr("or", "rl",
	    "0001000 aaaaaaa bbbbbbb aaaaaaa 0001",
	    "00000000000000000000000000000000");
		    
	defineInstr("or", "rg",
	    "0001000 bbbbbbb aaaaaaa aaaaaaa 0001",
	    "00000000000000000000000000000000");
		    
	// A move of a onto itself, with a in both register fields.
	defineInstr("or", "rr",
	    "1111111 aaaaaaa aaaaaaa 0011001 0001",
	    "00000000000000000000000000000000");
		    
	defineInstr("or", "rrC",
	    "0001000 1111111 bbbbbbb aaaaaaa 0001",
	    "cccccccccccccccccccccccccccccccc");
		    
	defineInstr("or", "rC",
	    "0001000 1111111 aaaaaaa aaaaaaa 0001",
	    "bbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbb");
		    
	// 0000111 - AND
	// The operation needs rs above rt, so higher sources go first; a register with itself moves.
	defineInstr("and", "rrl",
	    "0000111 bbbbbbb ccccccc aaaaaaa 0001",
	    "00000000000000000000000000000000");
		    
	defineInstr("and", "rrg",
	    "0000111 ccccccc bbbbbbb aaaaaaa 0001",
	    "00000000000000000000000000000000");
		    
	// As for or, x & x equals x, so the move layout copying b into a gives the result for equal
	// sources.
	defineInstr("and", "rrr",
	    "1111111 bbbbbbb aaaaaaa 0011001 0001",
	    "00000000000000000000000000000000");
		    
	defineInstr("and", "rl",
	    "0000111 aaaaaaa bbbbbbb aaaaaaa 0001",
	    "00000000000000000000000000000000");
		    
	defineInstr("and", "rg",
	    "0000111 bbbbbbb aaaaaaa aaaaaaa 0001",
	    "00000000000000000000000000000000");
		    
	// Move of a onto itself, the same words as or rr.
	defineInstr("and", "rr",
	    "1111111 aaaaaaa aaaaaaa 0011001 0001",
	    "00000000000000000000000000000000");
		    
	defineInstr("and", "rrC",
	    "0000111 1111111 bbbbbbb aaaaaaa 0001",
	    "cccccccccccccccccccccccccccccccc");
		    
	defineInstr("and", "rC",
	    "0000111 1111111 aaaaaaa aaaaaaa 0001",
	    "bbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbb");
		    
	// SEQ
	defineInstr("seq", "rrr",
	    "0001110 bbbbbbb ccccccc 1111111 0001",
	    "00000000000000000000000000000000",
	    "0000001 0000000 0000000 1111111 0010",
	    "0000001 0000000 0000000 1111111 0001",
	    "1111111 1111111 aaaaaaa 0011001 0010",
	    "00000000000000000000000000000001",
	    "1111111 1111111 aaaaaaa 0011001 0001",
	    "00000000000000000000000000000000");
		
	// SNE
	defineInstr("sne","rrr",
	    "0001110 bbbbbbb ccccccc aaaaaaa 0001",
	    "00000000000000000000000000000000",
	    "0000001 0000000 0000000 1111111 0001",
	    "0000001 0000000 0000000 1111111 0010",
	    "1111111 1111111 aaaaaaa 0011001 0001",
	    "00000000000000000000000000000001");
	    
	//
	// slt rd,rs,{rt or imm}
	//
	defineInstr("slt", "rrr",
	    "0010011 bbbbbbb ccccccc 1111111 0001",
	    "00000000000000000000000000000000",
	    "0000001 0000000 0000000 1111111 0010",
	    "0000001 0000000 0000000 1111111 0001",
	    "1111111 1111111 aaaaaaa 0011001 0010",
	    "00000000000000000000000000000001",
	    "1111111 1111111 aaaaaaa 0011001 0001",
	    "00000000000000000000000000000000");
		    
	// Eight words in all. First comes compare opcode 0010011 with 1111111 in the destination field
	// and the constant in word two. Two fixed words follow, then two li-style loads into a: 1
	// tagged with trailing bits 0010, and 0 tagged 0001.
	defineInstr("slt", "rrC",
	    "0010011 bbbbbbb 1111111 1111111 0001",
	    "cccccccccccccccccccccccccccccccc",
	    "0000001 0000000 0000000 1111111 0010",
	    "0000001 0000000 0000000 1111111 0001",
	    "1111111 1111111 aaaaaaa 0011001 0010",
	    "00000000000000000000000000000001",
	    "1111111 1111111 aaaaaaa 0011001 0001",
	    "00000000000000000000000000000000");
		    
	//
	// SGT rd,rs,{rt or imm}
	//
	defineInstr("sgt", "rrr",
	    "0010100 bbbbbbb ccccccc 1111111 0001",
	    "00000000000000000000000000000000",
	    "0000001 0000000 0000000 1111111 0010",
	    "0000001 0000000 0000000 1111111 0001",
	    "1111111 1111111 aaaaaaa 0011001 0010",
	    "00000000000000000000000000000001",
	    "1111111 1111111 aaaaaaa 0011001 0001",
	    "00000000000000000000000000000000");
		    
	// sgt uses compare opcode 0010100 with the same eight-word shape as slt.
	defineInstr("sgt", "rrC",
	    "0010100 bbbbbbb 1111111 1111111 0001",
	    "cccccccccccccccccccccccccccccccc",
	    "0000001 0000000 0000000 1111111 0010",
	    "0000001 0000000 0000000 1111111 0001",
	    "1111111 1111111 aaaaaaa 0011001 0010",
	    "00000000000000000000000000000001",
	    "1111111 1111111 aaaaaaa 0011001 0001",
	    "00000000000000000000000000000000");
		    
	//
	// SGE rd,rs,{rt or imm}
	//
	defineInstr("sge", "rrr",
	    "0010011 bbbbbbb ccccccc 1111111 0001",
	    "00000000000000000000000000000000",
	    "0000001 0000000 0000000 1111111 0010",
	    "0000001 0000000 0000000 1111111 0001",
	    "1111111 1111111 aaaaaaa 0011001 0010",
	    "00000000000000000000000000000000",
	    "1111111 1111111 aaaaaaa 0011001 0001",
	    "00000000000000000000000000000001");
		    
	// sge is slt with the loaded constants swapped: the 0010-tagged load gives 0 and the
	// 0001-tagged load gives 1.
	defineInstr("sge", "rrC",
	    "0010011 bbbbbbb 1111111 1111111 0001",
	    "cccccccccccccccccccccccccccccccc",
	    "0000001 0000000 0000000 1111111 0010",
	    "0000001 0000000 0000000 1111111 0001",
	    "1111111 1111111 aaaaaaa 0011001 0010",
	    "00000000000000000000000000000000",
	    "1111111 1111111 aaaaaaa 0011001 0001",
	    "00000000000000000000000000000001");
		    
	//
	// SLE rd,rs,{rt or imm}
	//
	defineInstr("sle", "rrr",
	    "0010100 bbbbbbb ccccccc 1111111 0001",
	    "00000000000000000000000000000000",
	    "0000001 0000000 0000000 1111111 0010",
	    "0000001 0000000 0000000 1111111 0001",
	    "1111111 1111111 aaaaaaa 0011001 0010",
	    "00000000000000000000000000000000",
	    "1111111 1111111 aaaaaaa 0011001 0001",
	    "00000000000000000000000000000001");
		    
	// sle is likewise sgt with the two loaded constants swapped.
	defineInstr("sle", "rrC",
	    "0010100 bbbbbbb 1111111 1111111 0001",
	    "cccccccccccccccccccccccccccccccc",
	    "0000001 0000000 0000000 1111111 0010",
	    "0000001 0000000 0000000 1111111 0001",
	    "1111111 1111111 aaaaaaa 0011001 0010",
	    "00000000000000000000000000000000",
	    "1111111 1111111 aaaaaaa 0011001 0001",
	    "00000000000000000000000000000001");
		    
	//
	// NOT rd,rs
	//
	defineInstr("not", "rr",
	    "0000001 1111111 bbbbbbb aaaaaaa 0001",
	    "11111111111111111111111111111111");
		    
	// ABS
	defineInstr("abs", "rr",
	    "0010011 1111111 bbbbbbb aaaaaaa 0001",
	    "00000000000000000000000000000000",
	    "0000001 0000000 0000000 1111111 0001",
	    "1111111 bbbbbbb aaaaaaa 0011001 0001");
	 	    
	// 0001110 - BNE
	defineInstr("bne", "rrC",
	    "0001110 aaaaaaa bbbbbbb 1111111 0001",
	    "00000000000000000000000000000000",
	    "0000001 0000000 0000000 1111111 0001",
	    "0000001 0000000 0000000 1111111 0010",
	    "1111111 1111111 1111111 0100000 0000",
	    "cccccccccccccccccccccccccccccccc");

	// BEQ
	defineInstr("beq", "rrC",
	    "0001110 aaaaaaa bbbbbbb 1111111 0001",
	    "00000000000000000000000000000000",
	    "0000001 0000000 0000000 1111111 0010",
	    "0000001 0000000 0000000 1111111 0001",
	    "1111111 1111111 1111111 0100000 0000",
	    "cccccccccccccccccccccccccccccccc");

	// SYSCALL
	defineInstr("syscall", "",
	    "1111111 0000000 0000000 0100011 0001",
	    "00000000000000000000000000000000");

	// If there were any errors, stop here.
	if (AbstractPass.errorFound) {
	    // AbstractPass.errorFound is static, so an error flagged anywhere before this point, not
	    // only while building this table, also ends the process here.
	    System.exit(1);
	}
	// This is the same object that was stored in the static field at the start of the build.
	return instrSpecs;
    }
}
