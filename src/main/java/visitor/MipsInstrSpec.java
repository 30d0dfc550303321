package visitor;

import ast.Symbol;

import java.util.Hashtable;
import java.util.Vector;

import fenriMex.DisAssembler;
import fenriMex.MipsDisAssembler;

/**
 * MIPS-specific instruction specifications: each mnemonic and operand
 * pattern is mapped to the machine-word templates it assembles to.
 */
public class MipsInstrSpec extends InstrSpec {
  /** Access to the instruction specifications */
  private static Hashtable<Symbol,Vector<InstrTemplate>> instrSpecs = null;
  
  /**
   * If building the table reports an error, the whole JVM stops with status 1.
   */
  public MipsInstrSpec(AbstractPass p) { super(p); }
  
  /**
   * The table lives in a static field, so every instance shares it; it is built on first use.
   */
  protected Hashtable<Symbol,Vector<InstrTemplate>> instrSpecs() {
    // initInstrSpecs stores the new table into the field before filling it, so the calls made
    // during the fill get the partly filled table instead of starting a second build.
    if (instrSpecs == null)  instrSpecs = initInstrSpecs();
    return instrSpecs;
  }
  
  /**
   * Makes every template a MipsInstrTemplate. nam is the mnemonic, pat the operand pattern, and wt
   * the word templates in emission order, which is the order the fixed branch offsets and the use
   * of $1 in the expansions depend on.
   */
  protected InstrTemplate newInstrTemplate(Symbol nam, String pat, String[] wt) {
    return new MipsInstrTemplate(nam, pat, wt);
  }
  
  /**
   * A new disassembler is made on every call, so no state carries over from one caller to the
   * next.
   */
  protected DisAssembler getDisAssembler() { return new MipsDisAssembler(); }
  
  /**
   * Builds the mnemonic table: each key is a mnemonic symbol mapped to a Vector of templates, so
   * one mnemonic such as subu or l.d can hold many operand patterns side by side.
   */
  private Hashtable<Symbol,Vector<InstrTemplate>> initInstrSpecs() {
    instrSpecs = new Hashtable<Symbol,Vector<InstrTemplate>>();
    // Each entry: mnemonic, operand pattern, then one machine-word template
    // per emitted instruction; $1 serves as scratch register.
    //   move  a, b -> addu a, b, $0
    defineInstr("move", "rr", "000000 bbbbb 00000 aaaaa 00000 100001");
    //   subu  a, b, c
    defineInstr("subu", "rrr", "000000 bbbbb ccccc aaaaa 00000 100011");
    //         a, b -> subu a, a, b
    defineInstr("subu", "rr", "000000 aaaaa bbbbb aaaaa 00000 100011");
    //         a, b, c -> addiu a, b, -c
    defineInstr("subu", "rrn", "001001 bbbbb aaaaa cccccccccccccccc");
    //         a, b -> addiu a, a, -b
    defineInstr("subu", "rn", "001001 aaaaa aaaaa bbbbbbbbbbbbbbbb");
    //         a, b, c -> lui $1, upper 16 bits of c // subu a, b, $1
    defineInstr("subu", "rrH",
                "001111 00000 00001 CCCCCCCCCCCCCCCC",
                "000000 bbbbb 00001 aaaaa 00000 100011");
    //         a, b, c -> lui   $1, upper 16 bits of c
    //                    addiu $1, $1, lower 16 bits of c
    //                    subu  a, b, $1
    defineInstr("subu", "rrS",
                "001111 00000 00001 CCCCCCCCCCCCCCCC",
                "001001 00001 00001 cccccccccccccccc",
                "000000 bbbbb 00001 aaaaa 00000 100011");
    //         a, b -> lui $1, upper 16 bits of b // subu a, a, $1
    defineInstr("subu", "rH",
                "001111 00000 00001 BBBBBBBBBBBBBBBB",
                "000000 aaaaa 00001 aaaaa 00000 100011");
    //         a, b -> lui   $1, upper 16 bits of b
    //                 addiu $1, $1, lower 16 bits of b
    //                 subu  a, a, $1
    defineInstr("subu", "rS",
                "001111 00000 00001 BBBBBBBBBBBBBBBB",
                "001001 00001 00001 bbbbbbbbbbbbbbbb",
                "000000 aaaaa 00001 aaaaa 00000 100011");
    //   sub   a, b, c
    defineInstr("sub", "rrr", "000000 bbbbb ccccc aaaaa 00000 100010");
    //         a, b -> sub a, a, b
    defineInstr("sub", "rr", "000000 aaaaa bbbbb aaaaa 00000 100010");
    //         a, b, c -> addi a, b, -c
    defineInstr("sub", "rrn", "001000 bbbbb aaaaa cccccccccccccccc");
    //         a, b -> addi a, a, -b
    defineInstr("sub", "rn", "001000 aaaaa aaaaa bbbbbbbbbbbbbbbb");
    //         a, b, c -> lui $1, upper 16 bits of c // sub a, b, $1
    defineInstr("sub", "rrH",
                "001111 00000 00001 CCCCCCCCCCCCCCCC",
                "000000 bbbbb 00001 aaaaa 00000 100010");
    //         a, b, c -> lui   $1, upper 16 bits of c
    //                    addiu $1, $1, lower 16 bits of c
    //                    sub   a, b, $1
    defineInstr("sub", "rrS",
                "001111 00000 00001 CCCCCCCCCCCCCCCC",
                "001001 00001 00001 cccccccccccccccc",
                "000000 bbbbb 00001 aaaaa 00000 100010");
    //         a, b -> lui $1, upper 16 bits of b // sub a, a, $1
    defineInstr("sub", "rH",
                "001111 00000 00001 BBBBBBBBBBBBBBBB",
                "000000 aaaaa 00001 aaaaa 00000 100010");
    //         a, b -> lui   $1, upper 16 bits of b
    //                 addiu $1, $1, lower 16 bits of b
    //                 sub   a, a, $1
    defineInstr("sub", "rS",
                "001111 00000 00001 BBBBBBBBBBBBBBBB",
                "001001 00001 00001 bbbbbbbbbbbbbbbb",
                "000000 aaaaa 00001 aaaaa 00000 100010");
    //   sra   a, b, c
    defineInstr("sra", "rrf", "000000 00000 bbbbb aaaaa ccccc 000011");
    //         a, b -> sra a, a, b
    defineInstr("sra", "rf", "000000 00000 aaaaa aaaaa bbbbb 000011");
    //   clz   a, b
    defineInstr("clz", "rr", "011100 bbbbb 00000 aaaaa 00000 100000");
    //   clo   a, b
    defineInstr("clo", "rr", "011100 bbbbb 00000 aaaaa 00000 100001");
    //   srav  a, b, c
    defineInstr("srav", "rrr", "000000 ccccc bbbbb aaaaa 00000 000111");
    //   sra   a, b, c -> srav a, b, c
    defineInstr("sra", "rrr", "000000 ccccc bbbbb aaaaa 00000 000111");
    //   srav  a, b -> srav a, a, b
    defineInstr("srav", "rr", "000000 bbbbb aaaaa aaaaa 00000 000111");
    //   sra   a, b -> srav a, a, b
    defineInstr("sra", "rr", "000000 bbbbb aaaaa aaaaa 00000 000111");
    //   srl   a, b, c
    defineInstr("srl", "rrf", "000000 00000 bbbbb aaaaa ccccc 000010");
    //         a, b -> srl a, a, b
    defineInstr("srl", "rf", "000000 00000 aaaaa aaaaa bbbbb 000010");
    //   srlv  a, b, c
    defineInstr("srlv", "rrr", "000000 ccccc bbbbb aaaaa 00000 000110");
    //   srl   a, b, c -> srlv a, b, c
    defineInstr("srl", "rrr", "000000 ccccc bbbbb aaaaa 00000 000110");
    //   srlv  a, b -> srlv a, a, b
    defineInstr("srlv", "rr", "000000 bbbbb aaaaa aaaaa 00000 000110");
    //   srl   a, b -> srlv a, a, b
    defineInstr("srl", "rr", "000000 bbbbb aaaaa aaaaa 00000 000110");
    //   sll   a, b, c
    defineInstr("sll", "rrf", "000000 00000 bbbbb aaaaa ccccc 000000");
    //         a, b -> sll a, a, b
    defineInstr("sll", "rf", "000000 00000 aaaaa aaaaa bbbbb 000000");
    //   sllv  a, b, c
    defineInstr("sllv", "rrr", "000000 ccccc bbbbb aaaaa 00000 000100");
    //   sll   a, b, c -> sllv a, b, c
    defineInstr("sll", "rrr", "000000 ccccc bbbbb aaaaa 00000 000100");
    //   sllv  a, b -> sllv a, a, b
    defineInstr("sllv", "rr", "000000 bbbbb aaaaa aaaaa 00000 000100");
    //   sll   a, b -> sllv a, a, b
    defineInstr("sll", "rr", "000000 bbbbb aaaaa aaaaa 00000 000100");
    //   ror   a, b, c -> subu $1, $0, c // sllv $1, b, $1 // srlv a, b, c // or a, $1, a
    defineInstr("ror", "rrr", "000000 00000 ccccc 00001 00000 100011",
                "000000 00001 bbbbb 00001 00000 000100",
                "000000 ccccc bbbbb aaaaa 00000 000110",
                "000000 00001 aaaaa aaaaa 00000 100101");
    //         a, b -> subu $1, $0, b // sllv $1, a, $1 // srlv a, a, b // or a, $1, a
    defineInstr("ror", "rr", "000000 00000 bbbbb 00001 00000 100011",
                "000000 00001 aaaaa 00001 00000 000100",
                "000000 bbbbb aaaaa aaaaa 00000 000110",
                "000000 00001 aaaaa aaaaa 00000 100101");
    //         a, b, c -> sll $1, b, C // srl a, b, c // or a, $1, a
    defineInstr("ror", "rrF", "000000 00000 bbbbb 00001 CCCCC 000000",
                "000000 00000 bbbbb aaaaa ccccc 000010",
                "000000 00001 aaaaa aaaaa 00000 100101");
    //         a, b -> sll $1, a, B // srl a, a, b // or a, $1, a
    defineInstr("ror", "rF", "000000 00000 aaaaa 00001 BBBBB 000000",
                "000000 00000 aaaaa aaaaa bbbbb 000010",
                "000000 00001 aaaaa aaaaa 00000 100101");
    //         a, b, c -> or a, $0, b
    defineInstr("ror", "rrf", "000000 00000 bbbbb aaaaa 00000 100101");
    //         a, b -> or a, $0, a
    defineInstr("ror", "rf", "000000 00000 aaaaa aaaaa 00000 100101");
    //   rol   a, b, c -> subu $1, $0, c // srlv $1, b, $1 // sllv a, b, c // or a, $1, a
    defineInstr("rol", "rrr", "000000 00000 ccccc 00001 00000 100011",
                "000000 00001 bbbbb 00001 00000 000110",
                "000000 ccccc bbbbb aaaaa 00000 000100",
                "000000 00001 aaaaa aaaaa 00000 100101");
    //         a, b -> subu $1, $0, b // srlv $1, a, $1 // sllv a, a, b // or a, $1, a
    defineInstr("rol", "rr", "000000 00000 bbbbb 00001 00000 100011",
                "000000 00001 aaaaa 00001 00000 000110",
                "000000 bbbbb aaaaa aaaaa 00000 000100",
                "000000 00001 aaaaa aaaaa 00000 100101");
    //         a, b, c -> srl $1, b, C // sll a, b, c // or a, $1, a
    defineInstr("rol", "rrF", "000000 00000 bbbbb 00001 CCCCC 000010",
                "000000 00000 bbbbb aaaaa ccccc 000000",
                "000000 00001 aaaaa aaaaa 00000 100101");
    //         a, b -> srl $1, a, B // sll a, a, b // or a, $1, a
    defineInstr("rol", "rF", "000000 00000 aaaaa 00001 BBBBB 000010",
                "000000 00000 aaaaa aaaaa bbbbb 000000",
                "000000 00001 aaaaa aaaaa 00000 100101");
    //         a, b, c -> or a, $0, b
    defineInstr("rol", "rrf", "000000 00000 bbbbb aaaaa 00000 100101");
    //         a, b -> or a, $0, a
    defineInstr("rol", "rf", "000000 00000 aaaaa aaaaa 00000 100101");
    //   addu  a, b, c
    defineInstr("addu", "rrr", "000000 bbbbb ccccc aaaaa 00000 100001");
    //         a, b -> addu a, a, b
    defineInstr("addu", "rr", "000000 aaaaa bbbbb aaaaa 00000 100001");
    //   addiu a, b, c
    defineInstr("addiu", "rrs", "001001 bbbbb aaaaa cccccccccccccccc");
    //         a, b -> addiu a, a, b
    defineInstr("addiu", "rs", "001001 aaaaa aaaaa bbbbbbbbbbbbbbbb");
    //   addu  a, b, c -> addiu a, b, c
    defineInstr("addu", "rrs", "001001 bbbbb aaaaa cccccccccccccccc");
    //         a, b -> addiu a, a, b
    defineInstr("addu", "rs", "001001 aaaaa aaaaa bbbbbbbbbbbbbbbb");
    //         a, b, c -> lui $1, upper 16 bits of c // addu a, $1, b
    defineInstr("addu", "rrH",
                "001111 00000 00001 CCCCCCCCCCCCCCCC",
                "000000 00001 bbbbb aaaaa 00000 100001");
    //         a, b, c -> lui   $1, upper 16 bits of c
    //                    addiu $1, $1, lower 16 bits of c
    //                    addu  a, $1, b
    defineInstr("addu", "rrS",
                "001111 00000 00001 CCCCCCCCCCCCCCCC",
                "001001 00001 00001 cccccccccccccccc",
                "000000 00001 bbbbb aaaaa 00000 100001");
    //         a, b -> lui $1, upper 16 bits of b // addu a, $1, a
    defineInstr("addu", "rH",
                "001111 00000 00001 BBBBBBBBBBBBBBBB",
                "000000 00001 aaaaa aaaaa 00000 100001");
    //         a, b -> lui   $1, upper 16 bits of b
    //                 addiu $1, $1, lower 16 bits of b
    //                 addu  a, $1, a
    defineInstr("addu", "rS",
                "001111 00000 00001 BBBBBBBBBBBBBBBB",
                "001001 00001 00001 bbbbbbbbbbbbbbbb",
                "000000 00001 aaaaa aaaaa 00000 100001");
    //   add   a, b, c
    defineInstr("add", "rrr", "000000 bbbbb ccccc aaaaa 00000 100000");
    //         a, b -> add a, a, b
    defineInstr("add", "rr", "000000 aaaaa bbbbb aaaaa 00000 100000");
    //   addi  a, b, c
    defineInstr("addi", "rrs", "001000 bbbbb aaaaa cccccccccccccccc");
    //         a, b -> addi a, a, b
    defineInstr("addi", "rs", "001000 aaaaa aaaaa bbbbbbbbbbbbbbbb");
    //   add   a, b, c -> addi a, b, c
    defineInstr("add", "rrs", "001000 bbbbb aaaaa cccccccccccccccc");
    //         a, b -> addi a, a, b
    defineInstr("add", "rs", "001000 aaaaa aaaaa bbbbbbbbbbbbbbbb");
    //         a, b, c -> lui $1, upper 16 bits of c // add a, $1, b
    defineInstr("add", "rrH",
                "001111 00000 00001 CCCCCCCCCCCCCCCC",
                "000000 00001 bbbbb aaaaa 00000 100000");
    //         a, b, c -> lui   $1, upper 16 bits of c
    //                    addiu $1, $1, lower 16 bits of c
    //                    add   a, $1, b
    defineInstr("add", "rrS",
                "001111 00000 00001 CCCCCCCCCCCCCCCC",
                "001001 00001 00001 cccccccccccccccc",
                "000000 00001 bbbbb aaaaa 00000 100000");
    //         a, b -> lui $1, upper 16 bits of b // add a, $1, a
    defineInstr("add", "rH",
                "001111 00000 00001 BBBBBBBBBBBBBBBB",
                "000000 00001 aaaaa aaaaa 00000 100000");
    //         a, b -> lui   $1, upper 16 bits of b
    //                 addiu $1, $1, lower 16 bits of b
    //                 add   a, $1, a
    defineInstr("add", "rS",
                "001111 00000 00001 BBBBBBBBBBBBBBBB",
                "001001 00001 00001 bbbbbbbbbbbbbbbb",
                "000000 00001 aaaaa aaaaa 00000 100000");
    //   la    a, b -> addiu a, $0, b
    defineInstr("la", "rs", "001001 00000 aaaaa bbbbbbbbbbbbbbbb");
    //         a, b(c) -> addiu a, c, b
    defineInstr("la", "rsR", "001001 ccccc aaaaa bbbbbbbbbbbbbbbb");
    //         a, b -> lui a, upper 16 bits of b
    defineInstr("la", "rH", "001111 00000 aaaaa BBBBBBBBBBBBBBBB");
    //         a, b -> lui a, upper 16 bits of b // addiu a, a, lower 16 bits of b
    defineInstr("la", "rS",
                "001111 00000 aaaaa BBBBBBBBBBBBBBBB",
                "001001 aaaaa aaaaa bbbbbbbbbbbbbbbb");
    //         a, b(c) -> lui $1, upper 16 bits of b // addu a, $1, c
    defineInstr("la", "rHR",
                "001111 00000 00001 BBBBBBBBBBBBBBBB",
                "000000 00001 ccccc aaaaa 00000 100001");
    //         a, b(c) -> lui   $1, upper 16 bits of b
    //                    addiu $1, $1, lower 16 bits of b
    //                    addu  a, $1, c
    defineInstr("la", "rSR",
                "001111 00000 00001 BBBBBBBBBBBBBBBB",
                "001001 00001 00001 bbbbbbbbbbbbbbbb",
                "000000 00001 ccccc aaaaa 00000 100001");
    //   xor   a, b, c
    defineInstr("xor", "rrr", "000000 bbbbb ccccc aaaaa 00000 100110");
    //         a, b -> xor a, a, b
    defineInstr("xor", "rr", "000000 aaaaa bbbbb aaaaa 00000 100110");
    //         a, b, c -> xori a, b, c
    defineInstr("xor", "rru", "001110 bbbbb aaaaa cccccccccccccccc");
    //         a, b -> xori a, a, b
    defineInstr("xor", "ru", "001110 aaaaa aaaaa bbbbbbbbbbbbbbbb");
    //   xori  a, b, c
    defineInstr("xori", "rru", "001110 bbbbb aaaaa cccccccccccccccc");
    //         a, b -> xori a, a, b
    defineInstr("xori", "ru", "001110 aaaaa aaaaa bbbbbbbbbbbbbbbb");
    //   xor   a, b, c -> lui $1, upper 16 bits of c // xor a, $1, b
    defineInstr("xor", "rrH",
                "001111 00000 00001 CCCCCCCCCCCCCCCC",
                "000000 00001 bbbbb aaaaa 00000 100110");
    //         a, b, c -> lui $1, upper 16 bits of c
    //                    ori $1, $1, lower 16 bits of c
    //                    xor a, $1, b
    defineInstr("xor", "rrU",
                "001111 00000 00001 CCCCCCCCCCCCCCCC",
                "001101 00001 00001 cccccccccccccccc",
                "000000 00001 bbbbb aaaaa 00000 100110");
    //         a, b -> lui $1, upper 16 bits of b // xor a, $1, a
    defineInstr("xor", "rH",
                "001111 00000 00001 BBBBBBBBBBBBBBBB",
                "000000 00001 aaaaa aaaaa 00000 100110");
    //         a, b -> lui $1, upper 16 bits of b
    //                 ori $1, $1, lower 16 bits of b
    //                 xor a, $1, a
    defineInstr("xor", "rU",
                "001111 00000 00001 BBBBBBBBBBBBBBBB",
                "001101 00001 00001 bbbbbbbbbbbbbbbb",
                "000000 00001 aaaaa aaaaa 00000 100110");
    //   or    a, b, c
    defineInstr("or", "rrr", "000000 bbbbb ccccc aaaaa 00000 100101");
    //         a, b -> or a, a, b
    defineInstr("or", "rr", "000000 aaaaa bbbbb aaaaa 00000 100101");
    //         a, b, c -> ori a, b, c
    defineInstr("or", "rru", "001101 bbbbb aaaaa cccccccccccccccc");
    //         a, b -> ori a, a, b
    defineInstr("or", "ru", "001101 aaaaa aaaaa bbbbbbbbbbbbbbbb");
    //   ori   a, b, c
    defineInstr("ori", "rru", "001101 bbbbb aaaaa cccccccccccccccc");
    //         a, b -> ori a, a, b
    defineInstr("ori", "ru", "001101 aaaaa aaaaa bbbbbbbbbbbbbbbb");
    //   or    a, b, c -> lui $1, upper 16 bits of c // or a, $1, b
    defineInstr("or", "rrH",
                "001111 00000 00001 CCCCCCCCCCCCCCCC",
                "000000 00001 bbbbb aaaaa 00000 100101");
    //         a, b, c -> lui $1, upper 16 bits of c
    //                    ori $1, $1, lower 16 bits of c
    //                    or  a, $1, b
    defineInstr("or", "rrU",
                "001111 00000 00001 CCCCCCCCCCCCCCCC",
                "001101 00001 00001 cccccccccccccccc",
                "000000 00001 bbbbb aaaaa 00000 100101");
    //         a, b -> lui $1, upper 16 bits of b // or a, $1, a
    defineInstr("or", "rH",
                "001111 00000 00001 BBBBBBBBBBBBBBBB",
                "000000 00001 aaaaa aaaaa 00000 100101");
    //         a, b -> lui $1, upper 16 bits of b
    //                 ori $1, $1, lower 16 bits of b
    //                 or  a, $1, a
    defineInstr("or", "rU",
                "001111 00000 00001 BBBBBBBBBBBBBBBB",
                "001101 00001 00001 bbbbbbbbbbbbbbbb",
                "000000 00001 aaaaa aaaaa 00000 100101");
    //   seq   a, b, c -> subu $1, b, c // sltiu a, $1, 1
    defineInstr("seq", "rrr",
                "000000 bbbbb ccccc 00001 00000 100011",
                "001011 00001 aaaaa 0000000000000001");
    //   sne   a, b, c -> subu $1, b, c // sltiu a, $1, 1 // xori a, a, 1
    defineInstr("sne", "rrr",
                "000000 bbbbb ccccc 00001 00000 100011",
                "001011 00001 aaaaa 0000000000000001",
                "001110 aaaaa aaaaa 0000000000000001");
    //   slt   a, b, c
    defineInstr("slt", "rrr", "000000 bbbbb ccccc aaaaa 00000 101010");
    //   slti  a, b, c
    defineInstr("slti", "rrs", "001010 bbbbb aaaaa cccccccccccccccc");
    //   slt   a, b, c -> slti a, b, c
    defineInstr("slt", "rrs", "001010 bbbbb aaaaa cccccccccccccccc");
    //         a, b, c -> lui $1, upper 16 bits of c // slt a, b, $1
    defineInstr("slt", "rrH",
                "001111 00000 00001 CCCCCCCCCCCCCCCC",
                "000000 bbbbb 00001 aaaaa 00000 101010");
    //         a, b, c -> lui $1, upper 16 bits of c // addiu $1, $1, lower 16 bits of c // slt a, b, $1
    defineInstr("slt", "rrS",
                "001111 00000 00001 CCCCCCCCCCCCCCCC",
                "001001 00001 00001 cccccccccccccccc",
                "000000 bbbbb 00001 aaaaa 00000 101010");
    //   sgt   a, b, c -> slt a, c, b
    defineInstr("sgt", "rrr", "000000 ccccc bbbbb aaaaa 00000 101010");
    //   sge   a, b, c -> slt a, b, c // xori a, a, 1
    defineInstr("sge", "rrr",
                "000000 bbbbb ccccc aaaaa 00000 101010",
                "001110 aaaaa aaaaa 0000000000000001");
    //   sle   a, b, c -> slt a, c, b // xori a, a, 1
    defineInstr("sle", "rrr",
                "000000 ccccc bbbbb aaaaa 00000 101010",
                "001110 aaaaa aaaaa 0000000000000001");
    //   sltu  a, b, c
    defineInstr("sltu", "rrr", "000000 bbbbb ccccc aaaaa 00000 101011");
    //   sltiu a, b, c
    defineInstr("sltiu", "rrs", "001011 bbbbb aaaaa cccccccccccccccc");
    //   sltu  a, b, c -> sltiu a, b, c
    defineInstr("sltu", "rrs", "001011 bbbbb aaaaa cccccccccccccccc");
    //         a, b, c -> lui $1, upper 16 bits of c // sltu a, b, $1
    defineInstr("sltu", "rrH",
                "001111 00000 00001 CCCCCCCCCCCCCCCC",
                "000000 bbbbb 00001 aaaaa 00000 101011");
    //         a, b, c -> lui $1, upper 16 bits of c // addiu $1, $1, lower 16 bits of c // sltu a, b, $1
    defineInstr("sltu", "rrS",
                "001111 00000 00001 CCCCCCCCCCCCCCCC",
                "001001 00001 00001 cccccccccccccccc",
                "000000 bbbbb 00001 aaaaa 00000 101011");
    //   sgtu  a, b, c -> sltu a, c, b
    defineInstr("sgtu", "rrr", "000000 ccccc bbbbb aaaaa 00000 101011");
    //   sgeu  a, b, c -> sltu a, b, c // xori a, a, 1
    defineInstr("sgeu", "rrr",
                "000000 bbbbb ccccc aaaaa 00000 101011",
                "001110 aaaaa aaaaa 0000000000000001");
    //   sleu  a, b, c -> sltu a, c, b // xori a, a, 1
    defineInstr("sleu", "rrr",
                "000000 ccccc bbbbb aaaaa 00000 101011",
                "001110 aaaaa aaaaa 0000000000000001");
    //   mult  a, b
    defineInstr("mult", "rr", "000000 aaaaa bbbbb 0000000000 011000");
    //   multu a, b
    defineInstr("multu", "rr", "000000 aaaaa bbbbb 0000000000 011001");
    //   mul   a, b, c -> mult b, c // mflo a
    defineInstr("mul", "rrr",
                "000000 bbbbb ccccc 0000000000 011000",
                "000000 0000000000 aaaaa 00000 010010");
    //         a, b, c -> addiu $1, $0, c // mult b, $1 // mflo a
    defineInstr("mul", "rrs",
                "001001 00000 00001 cccccccccccccccc",
                "000000 bbbbb 00001 0000000000 011000",
                "000000 0000000000 aaaaa 00000 010010");
    //         a, b, c -> lui   $1, upper 16 bits of c
    //                    addiu $1, $1, lower 16 bits of c
    //                    mult  b, $1
    //                    mflo  a
    defineInstr("mul", "rrS",
                "001111 00000 00001 CCCCCCCCCCCCCCCC",
                "001001 00001 00001 cccccccccccccccc",
                "000000 bbbbb 00001 0000000000 011000",
                "000000 0000000000 aaaaa 00000 010010");
    //   mulo  a, b, c -> mult b, c // mfhi $1 // mflo a // sra a, a, 31
    //                    beq a, $1, 3 // lui $1, 0x8000 // add $1, $1, $1 // mflo a
    //   (the add overflows when the high word is not the sign extension of the low word)
    defineInstr("mulo", "rrr",
                "000000 bbbbb ccccc 0000000000 011000",
                "000000 0000000000 00001 00000 010000",
                "000000 0000000000 aaaaa 00000 010010",
                "000000 00000 aaaaa aaaaa 11111 000011",
                "000100 aaaaa 00001 0000000000000011",
                "001111 00000 00001 1000000000000000",
                "000000 00001 00001 00001 00000 100000",
                "000000 0000000000 aaaaa 00000 010010");
    //   mulou a, b, c -> multu b, c // mfhi $1 // beq $0, $1, 3
    //                    lui $1, 0x8000 // add $1, $1, $1 // mflo a
    defineInstr("mulou", "rrr",
                "000000 bbbbb ccccc 0000000000 011001",
                "000000 0000000000 00001 00000 010000",
                "000100 00000 00001 0000000000000011",
                "001111 00000 00001 1000000000000000",
                "000000 00001 00001 00001 00000 100000",
                "000000 0000000000 aaaaa 00000 010010");
    //   divu  a, b
    defineInstr("divu", "rr", "000000 aaaaa bbbbb 0000000000 011011");
    //   divu  a, b, c -> divu b, c // mflo a
    defineInstr("divu", "rrr",
                "000000 bbbbb ccccc 0000000000 011011",
                "000000 0000000000 aaaaa 00000 010010");
    //         a, b, c -> addiu $1, $0, c // divu b, $1 // mflo a
    defineInstr("divu", "rrs",
                "001001 00000 00001 cccccccccccccccc",
                "000000 bbbbb 00001 0000000000 011011",
                "000000 0000000000 aaaaa 00000 010010");
    //         a, b, c -> lui $1, upper 16 bits of c // addiu $1, $1, lower 16 bits of c
    //                    divu b, $1 // mflo a
    defineInstr("divu", "rrS",
                "001111 00000 00001 CCCCCCCCCCCCCCCC",
                "001001 00001 00001 cccccccccccccccc",
                "000000 bbbbb 00001 0000000000 011011",
                "000000 0000000000 aaaaa 00000 010010");
    //   remu  a, b, c -> divu b, c // mfhi a
    defineInstr("remu", "rrr",
                "000000 bbbbb ccccc 0000000000 011011",
                "000000 0000000000 aaaaa 00000 010000");
    //         a, b, c -> addiu $1, $0, c // divu b, $1 // mfhi a
    defineInstr("remu", "rrs",
                "001001 00000 00001 cccccccccccccccc",
                "000000 bbbbb 00001 0000000000 011011",
                "000000 0000000000 aaaaa 00000 010000");
    //         a, b, c -> lui $1, upper 16 bits of c // addiu $1, $1, lower 16 bits of c
    //                    divu b, $1 // mfhi a
    defineInstr("remu", "rrS",
                "001111 00000 00001 CCCCCCCCCCCCCCCC",
                "001001 00001 00001 cccccccccccccccc",
                "000000 bbbbb 00001 0000000000 011011",
                "000000 0000000000 aaaaa 00000 010000");
    //   div   a, b
    defineInstr("div", "rr", "000000 aaaaa bbbbb 0000000000 011010");
    //   div   a, b, c -> bne c, $0, 3 // lui $1, 0x8000 // add $1, $1, $1
    //                    div b, c // mflo a
    defineInstr("div", "rrr",
                "000101 ccccc 00000 0000000000000011",
                "001111 00000 00001 1000000000000000",
                "000000 00001 00001 00001 00000 100000",
                "000000 bbbbb ccccc 0000000000 011010",
                "000000 0000000000 aaaaa 00000 010010");
    //         a, b, 0 -> lui $1, 0x8000 // add $1, $1, $1 (overflows)
    defineInstr("div", "rr0",
                "001111 00000 00001 1000000000000000",
                "000000 00001 00001 00001 00000 100000");
    //         a, b, c -> addiu $1, $0, c // div b, $1 // mflo a
    defineInstr("div", "rrs",
                "001001 00000 00001 cccccccccccccccc",
                "000000 bbbbb 00001 0000000000 011010",
                "000000 0000000000 aaaaa 00000 010010");
    //         a, b, c -> lui $1, upper 16 bits of c // addiu $1, $1, lower 16 bits of c
    //                    div b, $1 // mflo a
    defineInstr("div", "rrS",
                "001111 00000 00001 CCCCCCCCCCCCCCCC",
                "001001 00001 00001 cccccccccccccccc",
                "000000 bbbbb 00001 0000000000 011010",
                "000000 0000000000 aaaaa 00000 010010");
    //   rem   a, b, c -> bne c, $0, 3 // lui $1, 0x8000 // add $1, $1, $1
    //                    div b, c // mfhi a
    defineInstr("rem", "rrr",
                "000101 ccccc 00000 0000000000000011",
                "001111 00000 00001 1000000000000000",
                "000000 00001 00001 00001 00000 100000",
                "000000 bbbbb ccccc 0000000000 011010",
                "000000 0000000000 aaaaa 00000 010000");
    //         a, b, 0 -> lui $1, 0x8000 // add $1, $1, $1 (overflows)
    defineInstr("rem", "rr0",
                "001111 00000 00001 1000000000000000",
                "000000 00001 00001 00001 00000 100000");
    //         a, b, c -> addiu $1, $0, c // div b, $1 // mfhi a
    defineInstr("rem", "rrs",
                "001001 00000 00001 cccccccccccccccc",
                "000000 bbbbb 00001 0000000000 011010",
                "000000 0000000000 aaaaa 00000 010000");
    //         a, b, c -> lui $1, upper 16 bits of c // addiu $1, $1, lower 16 bits of c
    //                    div b, $1 // mfhi a
    defineInstr("rem", "rrS",
                "001111 00000 00001 CCCCCCCCCCCCCCCC",
                "001001 00001 00001 cccccccccccccccc",
                "000000 bbbbb 00001 0000000000 011010",
                "000000 0000000000 aaaaa 00000 010000");
    //   mflo  a
    defineInstr("mflo", "r", "000000 0000000000 aaaaa 00000 010010");
    //   mfhi  a
    defineInstr("mfhi", "r", "000000 0000000000 aaaaa 00000 010000");
    //   mtlo  a
    defineInstr("mtlo", "r", "000000 aaaaa 000000000000000 010011");
    //   mthi  a
    defineInstr("mthi", "r", "000000 aaaaa 000000000000000 010001");
    //   lui   a, b
    defineInstr("lui", "rs", "001111 00000 aaaaa bbbbbbbbbbbbbbbb");
    //         a, b
    defineInstr("lui", "ru", "001111 00000 aaaaa bbbbbbbbbbbbbbbb");
    //   li    a, b -> addiu a, $0, b
    defineInstr("li", "rs", "001001 00000 aaaaa bbbbbbbbbbbbbbbb");
    //         a, b -> ori a, $0, b
    defineInstr("li", "ru", "001101 00000 aaaaa bbbbbbbbbbbbbbbb");
    //         a, b -> lui a, upper 16 bits of b
    defineInstr("li", "rH", "001111 00000 aaaaa BBBBBBBBBBBBBBBB");
    //         a, b -> lui a, upper 16 bits of b // ori a, a, lower 16 bits of b
    defineInstr("li", "rU",
                "001111 00000 aaaaa BBBBBBBBBBBBBBBB",
                "001101 aaaaa aaaaa bbbbbbbbbbbbbbbb");
    //   and   a, b, c
    defineInstr("and", "rrr", "000000 bbbbb ccccc aaaaa 00000 100100");
    //         a, b -> and a, a, b
    defineInstr("and", "rr", "000000 aaaaa bbbbb aaaaa 00000 100100");
    //         a, b, c -> andi a, b, c
    defineInstr("and", "rru", "001100 bbbbb aaaaa cccccccccccccccc");
    //   andi  a, b, c
    defineInstr("andi", "rru", "001100 bbbbb aaaaa cccccccccccccccc");
    //         a, b -> andi a, a, b
    defineInstr("andi", "ru", "001100 aaaaa aaaaa bbbbbbbbbbbbbbbb");
    //   and   a, b, c -> lui $1, upper 16 bits of c // and a, b, $1
    defineInstr("and", "rrH",
                "001111 00000 00001 CCCCCCCCCCCCCCCC",
                "000000 bbbbb 00001 aaaaa 00000 100100");
    //         a, b, c -> lui $1, upper 16 bits of c
    //                    ori $1, $1, lower 16 bits of c
    //                    and a, b, $1
    defineInstr("and", "rrU",
                "001111 00000 00001 CCCCCCCCCCCCCCCC",
                "001101 00001 00001 cccccccccccccccc",
                "000000 bbbbb 00001 aaaaa 00000 100100");
    //         a, b -> lui $1, upper 16 bits of b // and a, a, $1
    defineInstr("and", "rH",
                "001111 00000 00001 BBBBBBBBBBBBBBBB",
                "000000 aaaaa 00001 aaaaa 00000 100100");
    //         a, b -> lui $1, upper 16 bits of b
    //                 ori $1, $1, lower 16 bits of b
    //                 and a, a, $1
    defineInstr("and", "rU",
                "001111 00000 00001 BBBBBBBBBBBBBBBB",
                "001101 00001 00001 bbbbbbbbbbbbbbbb",
                "000000 aaaaa 00001 aaaaa 00000 100100");
    //   nor   a, b, c
    defineInstr("nor", "rrr", "000000 bbbbb ccccc aaaaa 00000 100111");
    //         a, b -> nor a, a, b
    defineInstr("nor", "rr", "000000 aaaaa bbbbb aaaaa 00000 100111");
    //   not   a, b -> nor a, b, $0
    defineInstr("not", "rr", "000000 bbbbb 00000 aaaaa 00000 100111");
    //   abs   a, b -> addu a, b, $0 // bgez b, 2 // sub a, $0, b
    defineInstr("abs", "rr",
                "000000 bbbbb 00000 aaaaa 00000 100001",
                "000001 bbbbb 00001 0000000000000010",
                "000000 00000 bbbbb aaaaa 00000 100010");
    //   neg   a, b -> sub a, $0, b
    defineInstr("neg", "rr", "000000 00000 bbbbb aaaaa 00000 100010");
    //   negu  a, b -> subu a, $0, b
    defineInstr("negu", "rr", "000000 00000 bbbbb aaaaa 00000 100011");
    //   sw    a, b(c)
    defineInstr("sw", "rsR", "101011 ccccc aaaaa bbbbbbbbbbbbbbbb");
    //   sw    a, b -> sw a, b($0)
    defineInstr("sw", "rs", "101011 00000 aaaaa bbbbbbbbbbbbbbbb");
    //   sw    a, b(c) -> lui  $1, upper 16 bits of b
    //                    addu $1, $1, c
    //                    sw   a, lower 16 bits of b($1)
    defineInstr("sw", "rSR",
                "001111 00000 00001 BBBBBBBBBBBBBBBB",
                "000000 00001 ccccc 00001 00000 100001",
                "101011 00001 aaaaa bbbbbbbbbbbbbbbb");
    //   sw    a, b -> lui $1, upper 16 bits of b // sw a, lower 16 bits of b($1)
    defineInstr("sw", "rS",
                "001111 00000 00001 BBBBBBBBBBBBBBBB",
                "101011 00001 aaaaa bbbbbbbbbbbbbbbb");
    //   sh    a, b(c)
    defineInstr("sh", "rsR", "101001 ccccc aaaaa bbbbbbbbbbbbbbbb");
    //   sh    a, b -> sh a, b($0)
    defineInstr("sh", "rs", "101001 00000 aaaaa bbbbbbbbbbbbbbbb");
    //   sh    a, b(c) -> lui  $1, upper 16 bits of b
    //                    addu $1, $1, c
    //                    sh   a, lower 16 bits of b($1)
    defineInstr("sh", "rSR",
                "001111 00000 00001 BBBBBBBBBBBBBBBB",
                "000000 00001 ccccc 00001 00000 100001",
                "101001 00001 aaaaa bbbbbbbbbbbbbbbb");
    //   sh    a, b -> lui $1, upper 16 bits of b // sh a, lower 16 bits of b($1)
    defineInstr("sh", "rS",
                "001111 00000 00001 BBBBBBBBBBBBBBBB",
                "101001 00001 aaaaa bbbbbbbbbbbbbbbb");
    //   sb    a, b(c)
    defineInstr("sb", "rsR", "101000 ccccc aaaaa bbbbbbbbbbbbbbbb");
    //   sb    a, b -> sb a, b($0)
    defineInstr("sb", "rs", "101000 00000 aaaaa bbbbbbbbbbbbbbbb");
    //   sb    a, b(c) -> lui  $1, upper 16 bits of b
    //                    addu $1, $1, c
    //                    sb   a, lower 16 bits of b($1)
    defineInstr("sb", "rSR",
                "001111 00000 00001 BBBBBBBBBBBBBBBB",
                "000000 00001 ccccc 00001 00000 100001",
                "101000 00001 aaaaa bbbbbbbbbbbbbbbb");
    //   sb    a, b -> lui $1, upper 16 bits of b // sb a, lower 16 bits of b($1)
    defineInstr("sb", "rS",
                "001111 00000 00001 BBBBBBBBBBBBBBBB",
                "101000 00001 aaaaa bbbbbbbbbbbbbbbb");
    //   lw    a, b(c)
    defineInstr("lw", "rsR", "100011 ccccc aaaaa bbbbbbbbbbbbbbbb");
    //   lw    a, b -> lw a, b($0)
    defineInstr("lw", "rs", "100011 00000 aaaaa bbbbbbbbbbbbbbbb");
    //   lw    a, b(c) -> lui  $1, upper 16 bits of b
    //                    addu $1, $1, c
    //                    lw   a, lower 16 bits of b($1)
    defineInstr("lw", "rSR",
                "001111 00000 00001 BBBBBBBBBBBBBBBB",
                "000000 00001 ccccc 00001 00000 100001",
                "100011 00001 aaaaa bbbbbbbbbbbbbbbb");
    //   lw    a, b -> lui $1, upper 16 bits of b // lw a, lower 16 bits of b($1)
    defineInstr("lw", "rS",
                "001111 00000 00001 BBBBBBBBBBBBBBBB",
                "100011 00001 aaaaa bbbbbbbbbbbbbbbb");
    //   lh    a, b(c)
    defineInstr("lh", "rsR", "100001 ccccc aaaaa bbbbbbbbbbbbbbbb");
    //   lh    a, b -> lh a, b($0)
    defineInstr("lh", "rs", "100001 00000 aaaaa bbbbbbbbbbbbbbbb");
    //   lh    a, b(c) -> lui  $1, upper 16 bits of b
    //                    addu $1, $1, c
    //                    lh   a, lower 16 bits of b($1)
    defineInstr("lh", "rSR",
                "001111 00000 00001 BBBBBBBBBBBBBBBB",
                "000000 00001 ccccc 00001 00000 100001",
                "100001 00001 aaaaa bbbbbbbbbbbbbbbb");
    //   lh    a, b -> lui $1, upper 16 bits of b // lh a, lower 16 bits of b($1)
    defineInstr("lh", "rS",
                "001111 00000 00001 BBBBBBBBBBBBBBBB",
                "100001 00001 aaaaa bbbbbbbbbbbbbbbb");
    //   lhu   a, b(c)
    defineInstr("lhu", "rsR", "100101 ccccc aaaaa bbbbbbbbbbbbbbbb");
    //   lhu   a, b -> lhu a, b($0)
    defineInstr("lhu", "rs", "100101 00000 aaaaa bbbbbbbbbbbbbbbb");
    //   lhu   a, b(c) -> lui  $1, upper 16 bits of b
    //                    addu $1, $1, c
    //                    lhu  a, lower 16 bits of b($1)
    defineInstr("lhu", "rSR",
                "001111 00000 00001 BBBBBBBBBBBBBBBB",
                "000000 00001 ccccc 00001 00000 100001",
                "100101 00001 aaaaa bbbbbbbbbbbbbbbb");
    //   lhu   a, b -> lui $1, upper 16 bits of b // lhu a, lower 16 bits of b($1)
    defineInstr("lhu", "rS",
                "001111 00000 00001 BBBBBBBBBBBBBBBB",
                "100101 00001 aaaaa bbbbbbbbbbbbbbbb");
    //   lb    a, b(c)
    defineInstr("lb", "rsR", "100000 ccccc aaaaa bbbbbbbbbbbbbbbb");
    //   lb    a, b -> lb a, b($0)
    defineInstr("lb", "rs", "100000 00000 aaaaa bbbbbbbbbbbbbbbb");
    //   lb    a, b(c) -> lui  $1, upper 16 bits of b
    //                    addu $1, $1, c
    //                    lb   a, lower 16 bits of b($1)
    defineInstr("lb", "rSR",
                "001111 00000 00001 BBBBBBBBBBBBBBBB",
                "000000 00001 ccccc 00001 00000 100001",
                "100000 00001 aaaaa bbbbbbbbbbbbbbbb");
    //   lb    a, b -> lui $1, upper 16 bits of b // lb a, lower 16 bits of b($1)
    defineInstr("lb", "rS",
                "001111 00000 00001 BBBBBBBBBBBBBBBB",
                "100000 00001 aaaaa bbbbbbbbbbbbbbbb");
    //   lbu   a, b(c)
    defineInstr("lbu", "rsR", "100100 ccccc aaaaa bbbbbbbbbbbbbbbb");
    //   lbu   a, b -> lbu a, b($0)
    defineInstr("lbu", "rs", "100100 00000 aaaaa bbbbbbbbbbbbbbbb");
    //   lbu   a, b(c) -> lui  $1, upper 16 bits of b
    //                    addu $1, $1, c
    //                    lbu  a, lower 16 bits of b($1)
    defineInstr("lbu", "rSR",
                "001111 00000 00001 BBBBBBBBBBBBBBBB",
                "000000 00001 ccccc 00001 00000 100001",
                "100100 00001 aaaaa bbbbbbbbbbbbbbbb");
    //   lbu   a, b -> lui $1, upper 16 bits of b // lbu a, lower 16 bits of b($1)
    defineInstr("lbu", "rS",
                "001111 00000 00001 BBBBBBBBBBBBBBBB",
                "100100 00001 aaaaa bbbbbbbbbbbbbbbb");
    //   bne   a, b, label
    defineInstr("bne", "rrt", "000101 aaaaa bbbbb cccccccccccccccc");
    //         a, b, label -> beq a, b, 2 // j label
    defineInstr("bne", "rrT",
                "000100 aaaaa bbbbb 0000000000000010",
                "000010 CCCCCCCCCC cccccccccccccccc");
    //   bnez  a, label -> bne a, $0, label
    defineInstr("bnez", "rt", "000101 aaaaa 00000 bbbbbbbbbbbbbbbb");
    //         a, label -> beq a, $0, 2 // j label
    defineInstr("bnez", "rT",
                "000100 aaaaa 00000 0000000000000010",
                "000010 BBBBBBBBBB bbbbbbbbbbbbbbbb");
    //   beq   a, b, label
    defineInstr("beq", "rrt", "000100 aaaaa bbbbb cccccccccccccccc");
    //         a, b, label -> bne a, b, 2 // j label
    defineInstr("beq", "rrT",
                "000101 aaaaa bbbbb 0000000000000010",
                "000010 CCCCCCCCCC cccccccccccccccc");
    //   beqz  a, label -> beq a, $0, label
    defineInstr("beqz", "rt", "000100 aaaaa 00000 bbbbbbbbbbbbbbbb");
    //         a, label -> bne a, $0, 2 // j label
    defineInstr("beqz", "rT",
                "000101 aaaaa 00000 0000000000000010",
                "000010 BBBBBBBBBB bbbbbbbbbbbbbbbb");
    //   b     label -> beq $0, $0, label
    defineInstr("b", "t", "000100 00000 00000 aaaaaaaaaaaaaaaa");
    //   b     label -> j label
    defineInstr("b", "T", "000010 AAAAAAAAAA aaaaaaaaaaaaaaaa");
    //   blt   a, b, label -> slt $1, a, b // bne $1, $0, label
    defineInstr("blt", "rrt",
                "000000 aaaaa bbbbb 00001 00000 101010",
                "000101 00001 00000 cccccccccccccccc");
    //         a, b, label -> slt $1, a, b // beq $1, $0, 2 // j label
    defineInstr("blt", "rrT",
                "000000 aaaaa bbbbb 00001 00000 101010",
                "000100 00001 00000 0000000000000010",
                "000010 CCCCCCCCCC cccccccccccccccc");
    //   bltz  a, label -> slt $1, a, $0 // bne $1, $0, label
    defineInstr("bltz", "rt",
                "000000 aaaaa 00000 00001 00000 101010",
                "000101 00001 00000 bbbbbbbbbbbbbbbb");
    //         a, label -> slt $1, a, $0 // beq $1, $0, 2 // j label
    defineInstr("bltz", "rT",
                "000000 aaaaa 00000 00001 00000 101010",
                "000100 00001 00000 0000000000000010",
                "000010 BBBBBBBBBB bbbbbbbbbbbbbbbb");
    //   bge   a, b, label -> slt $1, a, b // beq $1, $0, label
    defineInstr("bge", "rrt",
                "000000 aaaaa bbbbb 00001 00000 101010",
                "000100 00001 00000 cccccccccccccccc");
    //         a, b, label -> slt $1, a, b // bne $1, $0, 2 // j label
    defineInstr("bge", "rrT",
                "000000 aaaaa bbbbb 00001 00000 101010",
                "000101 00001 00000 0000000000000010",
                "000010 CCCCCCCCCC cccccccccccccccc");
    //   bgez  a, label
    defineInstr("bgez", "rt", "000001 aaaaa 00001 bbbbbbbbbbbbbbbb");
    //         a, label -> bltz a, 2 // j label
    defineInstr("bgez", "rT",
                "000001 aaaaa 00000 0000000000000010",
                "000010 BBBBBBBBBB bbbbbbbbbbbbbbbb");
    //   bgt   a, b, label -> slt $1, b, a // bne $1, $0, label
    defineInstr("bgt", "rrt",
                "000000 bbbbb aaaaa 00001 00000 101010",
                "000101 00001 00000 cccccccccccccccc");
    //         a, b, label -> slt $1, b, a // beq $1, $0, 2 // j label
    defineInstr("bgt", "rrT",
                "000000 bbbbb aaaaa 00001 00000 101010",
                "000100 00001 00000 0000000000000010",
                "000010 CCCCCCCCCC cccccccccccccccc");
    //   bgtz  a, label -> slt $1, $0, a // bne $1, $0, label
    defineInstr("bgtz", "rt",
                "000000 00000 aaaaa 00001 00000 101010",
                "000101 00001 00000 bbbbbbbbbbbbbbbb");
    //         a, label -> slt $1, $0, a // beq $1, $0, 2 // j label
    defineInstr("bgtz", "rT",
                "000000 00000 aaaaa 00001 00000 101010",
                "000100 00001 00000 0000000000000010",
                "000010 BBBBBBBBBB bbbbbbbbbbbbbbbb");
    //   ble   a, b, label -> slt $1, b, a // beq $1, $0, label
    defineInstr("ble", "rrt",
                "000000 bbbbb aaaaa 00001 00000 101010",
                "000100 00001 00000 cccccccccccccccc");
    //         a, b, label -> slt $1, b, a // bne $1, $0, 2 // j label
    defineInstr("ble", "rrT",
                "000000 bbbbb aaaaa 00001 00000 101010",
                "000101 00001 00000 0000000000000010",
                "000010 CCCCCCCCCC cccccccccccccccc");
    //   blez  a, label -> slt $1, $0, a // beq $1, $0, label
    defineInstr("blez", "rt",
                "000000 00000 aaaaa 00001 00000 101010",
                "000100 00001 00000 bbbbbbbbbbbbbbbb");
    //         a, label -> slt $1, $0, a // bne $1, $0, 2 // j label
    defineInstr("blez", "rT",
                "000000 00000 aaaaa 00001 00000 101010",
                "000101 00001 00000 0000000000000010",
                "000010 BBBBBBBBBB bbbbbbbbbbbbbbbb");
    //   bltu  a, b, label -> sltu $1, a, b // bne $1, $0, label
    defineInstr("bltu", "rrt",
                "000000 aaaaa bbbbb 00001 00000 101011",
                "000101 00001 00000 cccccccccccccccc");
    //         a, b, label -> sltu $1, a, b // beq $1, $0, 2 // j label
    defineInstr("bltu", "rrT",
                "000000 aaaaa bbbbb 00001 00000 101011",
                "000100 00001 00000 0000000000000010",
                "000010 CCCCCCCCCC cccccccccccccccc");
    //   bgtu  a, b, label -> sltu $1, b, a // bne $1, $0, label
    defineInstr("bgtu", "rrt",
                "000000 bbbbb aaaaa 00001 00000 101011",
                "000101 00001 00000 cccccccccccccccc");
    //         a, b, label -> sltu $1, b, a // beq $1, $0, 2 // j label
    defineInstr("bgtu", "rrT",
                "000000 bbbbb aaaaa 00001 00000 101011",
                "000100 00001 00000 0000000000000010",
                "000010 CCCCCCCCCC cccccccccccccccc");
    //   bgeu  a, b, label -> sltu $1, a, b // beq $1, $0, label
    defineInstr("bgeu", "rrt",
                "000000 aaaaa bbbbb 00001 00000 101011",
                "000100 00001 00000 cccccccccccccccc");
    //         a, b, label -> sltu $1, a, b // bne $1, $0, 2 // j label
    defineInstr("bgeu", "rrT",
                "000000 aaaaa bbbbb 00001 00000 101011",
                "000101 00001 00000 0000000000000010",
                "000010 CCCCCCCCCC cccccccccccccccc");
    //   bleu  a, b, label -> sltu $1, b, a // beq $1, $0, label
    defineInstr("bleu", "rrt",
                "000000 bbbbb aaaaa 00001 00000 101011",
                "000100 00001 00000 cccccccccccccccc");
    //         a, b, label -> sltu $1, b, a // bne $1, $0, 2 // j label
    defineInstr("bleu", "rrT",
                "000000 bbbbb aaaaa 00001 00000 101011",
                "000101 00001 00000 0000000000000010",
                "000010 CCCCCCCCCC cccccccccccccccc");
    //   bgezal a, label
    defineInstr("bgezal", "rt", "000001 aaaaa 10001 bbbbbbbbbbbbbbbb");
    //          a, label -> bltz a, 2 // jal label
    defineInstr("bgezal", "rT",
                "000001 aaaaa 00000 0000000000000010",
                "000011 BBBBBBBBBB bbbbbbbbbbbbbbbb");
    //   bltzal a, label
    defineInstr("bltzal", "rt", "000001 aaaaa 10000 bbbbbbbbbbbbbbbb");
    //          a, label -> bgez a, 2 // jal label
    defineInstr("bltzal", "rT",
                "000001 aaaaa 00001 0000000000000010",
                "000011 BBBBBBBBBB bbbbbbbbbbbbbbbb");
    //   jalr  a -> jump to a, link in $31
    defineInstr("jalr", "r", "000000 aaaaa 00000 11111 00000 001001");
    //   jalr  a, b -> jump to a, link in b
    defineInstr("jalr", "rr", "000000 aaaaa 00000 bbbbb 00000 001001");
    //   jal   label
    defineInstr("jal", "T", "000011 AAAAAAAAAA aaaaaaaaaaaaaaaa");
    //   j     label
    defineInstr("j", "T", "000010 AAAAAAAAAA aaaaaaaaaaaaaaaa");
    //   jr    a
    defineInstr("jr", "r", "000000 aaaaa 000000000000000 001000");
    //   syscall
    defineInstr("syscall", "", "000000 00000 00000 00000 00000 001100");
    //   nop
    defineInstr("nop", "", "000000 00000 00000 00000 00000 000000");
    //   ld    a, b(c) -> lw a, b(c) // lw A, B(c)
    defineInstr("ld", "rzR",
                "100011 ccccc aaaaa bbbbbbbbbbbbbbbb",
                "100011 ccccc AAAAA BBBBBBBBBBBBBBBB");
    //   ld    a, b -> lw a, b($0) // lw A, B($0)
    defineInstr("ld", "rz",
                "100011 00000 aaaaa bbbbbbbbbbbbbbbb",
                "100011 00000 AAAAA BBBBBBBBBBBBBBBB");
    //   ld    a, b(c) -> lui $1, upper 16 bits of b // ori $1, $1, lower 16 bits of b
    //                    addu $1, $1, c // lw a, 0($1) // lw A, 4($1)
    defineInstr("ld", "rUR",
                "001111 00000 00001 BBBBBBBBBBBBBBBB",
                "001101 00001 00001 bbbbbbbbbbbbbbbb",
                "000000 00001 ccccc 00001 00000 100001",
                "100011 00001 aaaaa 0000000000000000",
                "100011 00001 AAAAA 0000000000000100");
    //   ld    a, b -> lui $1, upper 16 bits of b // ori $1, $1, lower 16 bits of b
    //                 lw a, 0($1) // lw A, 4($1)
    defineInstr("ld", "rU",
                "001111 00000 00001 BBBBBBBBBBBBBBBB",
                "001101 00001 00001 bbbbbbbbbbbbbbbb",
                "100011 00001 aaaaa 0000000000000000",
                "100011 00001 AAAAA 0000000000000100");
    //   sd    a, b(c) -> sw a, b(c) // sw A, B(c)
    defineInstr("sd", "rzR",
                "101011 ccccc aaaaa bbbbbbbbbbbbbbbb",
                "101011 ccccc AAAAA BBBBBBBBBBBBBBBB");
    //   sd    a, b -> sw a, b($0) // sw A, B($0)
    defineInstr("sd", "rz",
                "101011 00000 aaaaa bbbbbbbbbbbbbbbb",
                "101011 00000 AAAAA BBBBBBBBBBBBBBBB");
    //   sd    a, b(c) -> lui $1, upper 16 bits of b // ori $1, $1, lower 16 bits of b
    //                    addu $1, $1, c // sw a, 0($1) // sw A, 4($1)
    defineInstr("sd", "rUR",
                "001111 00000 00001 BBBBBBBBBBBBBBBB",
                "001101 00001 00001 bbbbbbbbbbbbbbbb",
                "000000 00001 ccccc 00001 00000 100001",
                "101011 00001 aaaaa 0000000000000000",
                "101011 00001 AAAAA 0000000000000100");
    //   sd    a, b -> lui $1, upper 16 bits of b // ori $1, $1, lower 16 bits of b
    //                 sw a, 0($1) // sw A, 4($1)
    defineInstr("sd", "rU",
                "001111 00000 00001 BBBBBBBBBBBBBBBB",
                "001101 00001 00001 bbbbbbbbbbbbbbbb",
                "101011 00001 aaaaa 0000000000000000",
                "101011 00001 AAAAA 0000000000000100");
    //   mfc1  a, b
    defineInstr("mfc1", "rc", "010001 00000 aaaaa bbbbb 00000000000");
    //   mtc1  a, b
    defineInstr("mtc1", "rc", "010001 00100 aaaaa bbbbb 00000000000");
    //   lwc1  a, b(c)
    defineInstr("lwc1", "csR", "110001 ccccc aaaaa bbbbbbbbbbbbbbbb");
    //   lwc1  a, b(c) -> lui $1, upper 16 bits of b // addu $1, $1, c
    //                    lwc1 a, lower 16 bits of b($1)
    defineInstr("lwc1", "cSR",
                "001111 00000 00001 BBBBBBBBBBBBBBBB",
                "000000 00001 ccccc 00001 00000 100001",
                "110001 00001 aaaaa bbbbbbbbbbbbbbbb");
    //   swc1  a, b(c)
    defineInstr("swc1", "csR", "111001 ccccc aaaaa bbbbbbbbbbbbbbbb");
    //   swc1  a, b(c) -> lui $1, upper 16 bits of b // addu $1, $1, c
    //                    swc1 a, lower 16 bits of b($1)
    defineInstr("swc1", "cSR",
                "001111 00000 00001 BBBBBBBBBBBBBBBB",
                "000000 00001 ccccc 00001 00000 100001",
                "111001 00001 aaaaa bbbbbbbbbbbbbbbb");
    //   mov.d a, b
    defineInstr("mov.d", "CC", "010001 10001 00000 bbbbb aaaaa 000110");
    //   mov.s a, b
    defineInstr("mov.s", "cc", "010001 10000 00000 bbbbb aaaaa 000110");
    //   abs.d a, b
    defineInstr("abs.d", "CC", "010001 10001 00000 bbbbb aaaaa 000101");
    //   abs.s a, b
    defineInstr("abs.s", "cc", "010001 10000 00000 bbbbb aaaaa 000101");
    //   add.d a, b, c
    defineInstr("add.d", "CCC", "010001 10001 ccccc bbbbb aaaaa 000000");
    //   add.s a, b, c
    defineInstr("add.s", "ccc", "010001 10000 ccccc bbbbb aaaaa 000000");
    //   c.eq.d a, b
    defineInstr("c.eq.d", "CC", "010001 10001 bbbbb aaaaa 00000 110010");
    //   c.eq.s a, b
    defineInstr("c.eq.s", "cc", "010001 10000 bbbbb aaaaa 00000 110010");
    //   c.le.d a, b
    defineInstr("c.le.d", "CC", "010001 10001 bbbbb aaaaa 00000 111110");
    //   c.le.s a, b
    defineInstr("c.le.s", "cc", "010001 10000 bbbbb aaaaa 00000 111110");
    //   c.lt.d a, b
    defineInstr("c.lt.d", "CC", "010001 10001 bbbbb aaaaa 00000 111100");
    //   c.lt.s a, b
    defineInstr("c.lt.s", "cc", "010001 10000 bbbbb aaaaa 00000 111100");
    //   cvt.d.s a, b
    defineInstr("cvt.d.s", "Cc", "010001 10000 00000 bbbbb aaaaa 100001");
    //   cvt.d.w a, b
    defineInstr("cvt.d.w", "Cc", "010001 10100 00000 bbbbb aaaaa 100001");
    //   cvt.s.d a, b
    defineInstr("cvt.s.d", "cC", "010001 10001 00000 bbbbb aaaaa 100000");
    //   cvt.s.w a, b
    defineInstr("cvt.s.w", "cc", "010001 10100 00000 bbbbb aaaaa 100000");
    //   cvt.w.d a, b
    defineInstr("cvt.w.d", "cC", "010001 10001 00000 bbbbb aaaaa 100100");
    //   cvt.w.s a, b
    defineInstr("cvt.w.s", "cc", "010001 10000 00000 bbbbb aaaaa 100100");
    //   div.d a, b, c
    defineInstr("div.d", "CCC", "010001 10001 ccccc bbbbb aaaaa 000011");
    //   div.s a, b, c
    defineInstr("div.s", "ccc", "010001 10000 ccccc bbbbb aaaaa 000011");
    //   mul.d a, b, c
    defineInstr("mul.d", "CCC", "010001 10001 ccccc bbbbb aaaaa 000010");
    //   mul.s a, b, c
    defineInstr("mul.s", "ccc", "010001 10000 ccccc bbbbb aaaaa 000010");
    //   neg.d a, b
    defineInstr("neg.d", "CC", "010001 10001 00000 bbbbb aaaaa 000111");
    //   neg.s a, b
    defineInstr("neg.s", "cc", "010001 10000 00000 bbbbb aaaaa 000111");
    //   sub.d a, b, c
    defineInstr("sub.d", "CCC", "010001 10001 ccccc bbbbb aaaaa 000001");
    //   sub.s a, b, c
    defineInstr("sub.s", "ccc", "010001 10000 ccccc bbbbb aaaaa 000001");
    //   sqrt.d a, b
    defineInstr("sqrt.d", "CC", "010001 10001 00000 bbbbb aaaaa 000100");
    //   sqrt.s a, b
    defineInstr("sqrt.s", "cc", "010001 10000 00000 bbbbb aaaaa 000100");
    //   bc1t  label
    defineInstr("bc1t", "t", "010001 01000 00001 aaaaaaaaaaaaaaaa");
    //   bc1f  label
    defineInstr("bc1f", "t", "010001 01000 00000 aaaaaaaaaaaaaaaa");
    //   l.d   a, b(c) -> lwc1 a, b(c) // lwc1 A, B(c)
    defineInstr("l.d", "CzR",
                "110001 ccccc aaaaa bbbbbbbbbbbbbbbb",
                "110001 ccccc AAAAA BBBBBBBBBBBBBBBB");
    //   l.d   a, b -> lwc1 a, b($0) // lwc1 A, B($0)
    defineInstr("l.d", "Cz",
                "110001 00000 aaaaa bbbbbbbbbbbbbbbb",
                "110001 00000 AAAAA BBBBBBBBBBBBBBBB");
    //   l.d   a, b(c) -> lui $1, upper 16 bits of b // addu $1, $1, c
    //                    lwc1 a, 0($1) // lwc1 A, 4($1)
    defineInstr("l.d", "CHR",
                "001111 00000 00001 BBBBBBBBBBBBBBBB",
                "000000 00001 ccccc 00001 00000 100001",
                "110001 00001 aaaaa 0000000000000000",
                "110001 00001 AAAAA 0000000000000100");
    //   l.d   a, b -> lui $1, upper 16 bits of b // lwc1 a, 0($1) // lwc1 A, 4($1)
    defineInstr("l.d", "CH",
                "001111 00000 00001 BBBBBBBBBBBBBBBB",
                "110001 00001 aaaaa 0000000000000000",
                "110001 00001 AAAAA 0000000000000100");
    //   l.d   a, b(c) -> lui $1, upper 16 bits of b // ori $1, $1, lower 16 bits of b
    //                    addu $1, $1, c // lwc1 a, 0($1) // lwc1 A, 4($1)
    defineInstr("l.d", "CUR",
                "001111 00000 00001 BBBBBBBBBBBBBBBB",
                "001101 00001 00001 bbbbbbbbbbbbbbbb",
                "000000 00001 ccccc 00001 00000 100001",
                "110001 00001 aaaaa 0000000000000000",
                "110001 00001 AAAAA 0000000000000100");
    //   l.d   a, b -> lui $1, upper 16 bits of b // ori $1, $1, lower 16 bits of b
    //                 lwc1 a, 0($1) // lwc1 A, 4($1)
    defineInstr("l.d", "CU",
                "001111 00000 00001 BBBBBBBBBBBBBBBB",
                "001101 00001 00001 bbbbbbbbbbbbbbbb",
                "110001 00001 aaaaa 0000000000000000",
                "110001 00001 AAAAA 0000000000000100");
    //   l.s   a, b(c) -> lwc1 a, b(c)
    defineInstr("l.s", "csR", "110001 ccccc aaaaa bbbbbbbbbbbbbbbb");
    //   l.s   a, b -> lwc1 a, b($0)
    defineInstr("l.s", "cs", "110001 00000 aaaaa bbbbbbbbbbbbbbbb");
    //   l.s   a, b(c) -> lui $1, upper 16 bits of b // addu $1, $1, c
    //                    lwc1 a, lower 16 bits of b($1)
    defineInstr("l.s", "cSR",
                "001111 00000 00001 BBBBBBBBBBBBBBBB",
                "000000 00001 ccccc 00001 00000 100001",
                "110001 00001 aaaaa bbbbbbbbbbbbbbbb");
    //   l.s   a, b -> lui $1, upper 16 bits of b // lwc1 a, lower 16 bits of b($1)
    defineInstr("l.s", "cS",
                "001111 00000 00001 BBBBBBBBBBBBBBBB",
                "110001 00001 aaaaa bbbbbbbbbbbbbbbb");
    //   s.d   a, b(c) -> swc1 a, b(c) // swc1 A, B(c)
    defineInstr("s.d", "CzR",
                "111001 ccccc aaaaa bbbbbbbbbbbbbbbb",
                "111001 ccccc AAAAA BBBBBBBBBBBBBBBB");
    //   s.d   a, b -> swc1 a, b($0) // swc1 A, B($0)
    defineInstr("s.d", "Cz",
                "111001 00000 aaaaa bbbbbbbbbbbbbbbb",
                "111001 00000 AAAAA BBBBBBBBBBBBBBBB");
    //   s.d   a, b(c) -> lui $1, upper 16 bits of b // addu $1, $1, c
    //                    swc1 a, 0($1) // swc1 A, 4($1)
    defineInstr("s.d", "CHR",
                "001111 00000 00001 BBBBBBBBBBBBBBBB",
                "000000 00001 ccccc 00001 00000 100001",
                "111001 00001 aaaaa 0000000000000000",
                "111001 00001 AAAAA 0000000000000100");
    //   s.d   a, b -> lui $1, upper 16 bits of b // swc1 a, 0($1) // swc1 A, 4($1)
    defineInstr("s.d", "CH",
                "001111 00000 00001 BBBBBBBBBBBBBBBB",
                "111001 00001 aaaaa 0000000000000000",
                "111001 00001 AAAAA 0000000000000100");
    //   s.d   a, b(c) -> lui $1, upper 16 bits of b // ori $1, $1, lower 16 bits of b
    //                    addu $1, $1, c // swc1 a, 0($1) // swc1 A, 4($1)
    defineInstr("s.d", "CUR",
                "001111 00000 00001 BBBBBBBBBBBBBBBB",
                "001101 00001 00001 bbbbbbbbbbbbbbbb",
                "000000 00001 ccccc 00001 00000 100001",
                "111001 00001 aaaaa 0000000000000000",
                "111001 00001 AAAAA 0000000000000100");
    //   s.d   a, b -> lui $1, upper 16 bits of b // ori $1, $1, lower 16 bits of b
    //                 swc1 a, 0($1) // swc1 A, 4($1)
    defineInstr("s.d", "CU",
                "001111 00000 00001 BBBBBBBBBBBBBBBB",
                "001101 00001 00001 bbbbbbbbbbbbbbbb",
                "111001 00001 aaaaa 0000000000000000",
                "111001 00001 AAAAA 0000000000000100");
    //   s.s   a, b(c) -> swc1 a, b(c)
    defineInstr("s.s", "csR", "111001 ccccc aaaaa bbbbbbbbbbbbbbbb");
    //   s.s   a, b -> swc1 a, b($0)
    defineInstr("s.s", "cs", "111001 00000 aaaaa bbbbbbbbbbbbbbbb");
    //   s.s   a, b(c) -> lui $1, upper 16 bits of b // addu $1, $1, c
    //                    swc1 a, lower 16 bits of b($1)
    defineInstr("s.s", "cSR",
                "001111 00000 00001 BBBBBBBBBBBBBBBB",
                "000000 00001 ccccc 00001 00000 100001",
                "111001 00001 aaaaa bbbbbbbbbbbbbbbb");
    //   s.s   a, b -> lui $1, upper 16 bits of b // swc1 a, lower 16 bits of b($1)
    defineInstr("s.s", "cS",
                "001111 00000 00001 BBBBBBBBBBBBBBBB",
                "111001 00001 aaaaa bbbbbbbbbbbbbbbb");
    // Abort if an error has been reported
    if (AbstractPass.errorFound) System.exit(1);
    return instrSpecs;
  }
  
}
