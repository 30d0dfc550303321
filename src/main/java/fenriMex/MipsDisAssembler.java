/*
 * Builds one shared table of MIPS instruction patterns and hands it to the generic DisAssembler
 * base class. Class initialization first creates the empty staticOpcodes vector. Initializing
 * opcodesTemp then runs initOpcodes, which appends one MipsOpSpec per registerOpcode call, each
 * holding a bit mask, the value paired with it, the mnemonic and an Fmt. Every MipsDisAssembler
 * constructed later passes that same filled vector to its superclass, so the table is built once
 * per class load, not once per instance.
 */
package fenriMex;

import java.util.Vector;

//
// disassembler for MIPS instructions, driven by a table of opcode masks and values
//

public class MipsDisAssembler extends DisAssembler<MipsOpSpec> {

    //
    // constructor
    //

    public MipsDisAssembler() {
        // staticOpcodes is already filled here, because the static initializers below run in
        // textual order during class initialization, before any constructor body runs; every
        // instance passes this same vector object.
        super(staticOpcodes);
    }

    //
    // global static vector of opcodes
    //

    private static final Vector<MipsOpSpec> staticOpcodes = new Vector<MipsOpSpec>();

    //
    // register opcodes
    //

    private static final Vector<MipsOpSpec> opcodesTemp = initOpcodes();

    /**
     * Fills staticOpcodes in call order and returns that same vector, so opcodesTemp and
     * staticOpcodes name one object. This depends on staticOpcodes being declared and initialized
     * earlier in the class: moved below opcodesTemp, it would still be null when registerOpcode
     * runs, and class initialization would fail with a NullPointerException.
     */
    private static Vector<MipsOpSpec> initOpcodes() {
        // Mask 0xfc0007ff covers bits 26–31 and 0–10; a value such as 32 (0x20) has bits 26–31
        // zero, and bits 11–25 lie outside the pattern.
        registerOpcode(0xfc0007ff, 32, "add", Fmt.REG312);
        registerOpcode(0xfc0007ff, 33, "addu", Fmt.REG312);
        registerOpcode(
            0xfc000000,
            32 << 24,
            "addi",
            Fmt.REG21_S16);
        // Mask 0xfc000000 covers only bits 26–31, leaving the 26 low bits outside the pattern; 9
        // << 26 is 0x24000000.
        registerOpcode(
            0xfc000000,
            9 << 26,
            "addiu",
            Fmt.REG21_S16);
        registerOpcode(0xfc0007ff, 36, "and", Fmt.REG312);
        registerOpcode(
            0xfc000000,
            12 << 26,
            "andi",
            Fmt.REG21_X16);

        // Here | binds more loosely than +, so (28 << 26) | 32 + 1 evaluates 32 + 1 first, giving
        // 0x70000000 | 33 = 0x70000021; mask 0xfc1f07ff adds bits 16–20 to bits 26–31 and 0–10.
        registerOpcode(0xfc1f07ff, (28 << 26) | 32 + 1, "clo", Fmt.REG31);
        registerOpcode(0xfc1f07ff, (28 << 26) | 32 + 0, "clz", Fmt.REG31);

        // Mask 0xfc00ffff covers bits 26–31 and 0–15, so these values keep bits 6–15 zero while
        // bits 16–25 lie outside the mask.
        registerOpcode(0xfc00ffff, 26, "div", Fmt.REG12);
        registerOpcode(0xfc00ffff, 27, "divu", Fmt.REG12);
        registerOpcode(0xfc00ffff, 24, "mult", Fmt.REG12);
        registerOpcode(0xfc00ffff, 25, "multu", Fmt.REG12);

        // These entries reuse the masks above but set bits 26–31 to 28 (28 << 26 is 0x70000000),
        // where the mult and div entries hold zero.
        registerOpcode(0xfc0007ff, (28 << 26) | 33, "mul", Fmt.REG312);
        registerOpcode(0xfc00ffff, (28 << 26) | 0, "madd", Fmt.REG12);
        registerOpcode(0xfc00ffff, (28 << 26) | 1, "maddu", Fmt.REG12);
        registerOpcode(0xfc00ffff, (28 << 26) | 4, "msub", Fmt.REG12);
        registerOpcode(0xfc00ffff, (28 << 26) | 5, "msubu", Fmt.REG12);

        registerOpcode(0xfc0007ff, 39, "nor", Fmt.REG312);
        registerOpcode(0xfc0007ff, 37, "or", Fmt.REG312);
        registerOpcode(
            0xfc000000,
            13 << 26,
            "ori",
            Fmt.REG21_X16);
        // Mask 0xfc00003f covers only bits 26–31 and 0–5, leaving bits 6–25 free; with a value of
        // 0, an all-zero word has every masked bit equal to this entry's value.
        registerOpcode(
            0xfc00003f,
            0,
            "sll",
            Fmt.REG32_U5);
        registerOpcode(0xfc0007ff, 4, "sllv", Fmt.REG321);
        registerOpcode(
            0xfc00003f,
            3,
            "sra",
            Fmt.REG32_U5);
        registerOpcode(0xfc0007ff, 7, "srav", Fmt.REG321);
        registerOpcode(
            0xfc00003f,
            2,
            "srl",
            Fmt.REG32_U5);
        registerOpcode(0xfc0007ff, 6, "srlv", Fmt.REG321);
        registerOpcode(0xfc0007ff, 34, "sub", Fmt.REG312);
        registerOpcode(0xfc0007ff, 35, "subu", Fmt.REG312);
        registerOpcode(0xfc0007ff, 38, "xor", Fmt.REG312);
        registerOpcode(
            0xfc000000,
            14 << 26,
            "xori",
            Fmt.REG21_X16);

        // Mask 0xffe00000 covers bits 21–31; 15 << 26 is 0x3c000000, with bits 21–25 zero.
        registerOpcode(0xffe00000, (15 << 26), "lui", Fmt.REG2_U16);

        registerOpcode(0xfc0007ff, 42, "slt", Fmt.REG312);
        registerOpcode(0xfc0007ff, 43, "sltu", Fmt.REG312);
        registerOpcode(
            0xfc000000,
            10 << 26,
            "slti",
            Fmt.REG21_S16);
        registerOpcode(
            0xfc000000,
            11 << 26,
            "sltiu",
            Fmt.REG21_S16);

        // (17 << 26) | (8 << 21) is 0x45000000; mask 0xffe30000 adds bits 16 and 17, and 1 << 16
        // is the only difference between these two entries.
        registerOpcode(0xffe30000, (17 << 26) | (8 << 21) | 0, "bc1f", Fmt.CC_B16);
        registerOpcode(0xffe30000, (17 << 26) | (8 << 21) | (1 << 16), "bc1t", Fmt.CC_B16);

        registerOpcode(0xfc000000, 4 << 26, "beq", Fmt.REG12_B16);
        // Mask 0xfc1f0000 covers bits 26–31 and 16–20; (1 << 26) | (17 << 16) is 0x04110000, which
        // differs from the bgez value 0x04010000 only in bit 20.
        registerOpcode(0xfc1f0000, (1 << 26) | (1 << 16), "bgez", Fmt.REG1_B16);
        registerOpcode(0xfc1f0000, (1 << 26) | (17 << 16), "bgezal", Fmt.REG1_B16);
        registerOpcode(0xfc1f0000, (7 << 26), "bgtz", Fmt.REG1_B16);
        registerOpcode(0xfc1f0000, (6 << 26), "blez", Fmt.REG1_B16);
        registerOpcode(0xfc1f0000, (1 << 26) | (1 << 20), "bltzal", Fmt.REG1_B16);
        registerOpcode(0xfc1f0000, (1 << 26) | (0 << 16), "bltz", Fmt.REG1_B16);
        registerOpcode(0xfc000000, 5 << 26, "bne", Fmt.REG12_B16);

        // These two test bits 26–31 only (values 0x08000000 and 0x0c000000), so all 26 low bits
        // stay outside the pattern.
        registerOpcode(0xfc000000, 2 << 26, "j", Fmt.LIT26);
        registerOpcode(0xfc000000, 3 << 26, "jal", Fmt.LIT26);
        registerOpcode(0xfc1f07ff, 9, "jalr", Fmt.REG13);
        registerOpcode(0xfc1fffff, 8, "jr", Fmt.REG1);

        registerOpcode(0xfc00ffc0, 34, "teq", Fmt.REG12);
        registerOpcode(0xfc1f0000, (1 << 26) | (12 << 16), "teqi", Fmt.REG1_S16);
        registerOpcode(0xfc00ffc0, 36, "tne", Fmt.REG12);
        registerOpcode(0xfc1f0000, (1 << 26) | (14 << 16), "tnei", Fmt.REG1_S16);
        registerOpcode(0xfc00ffc0, 30, "tge", Fmt.REG12);
        registerOpcode(0xfc00ffc0, 31, "tgeu", Fmt.REG12);
        registerOpcode(0xfc1f0000, (1 << 26) | (8 << 16), "tgei", Fmt.REG1_S16);
        registerOpcode(0xfc1f0000, (1 << 26) | (9 << 16), "tgeiu", Fmt.REG1_S16);
        registerOpcode(0xfc00ffc0, 32, "tlt", Fmt.REG12);
        registerOpcode(0xfc00ffc0, 33, "tltu", Fmt.REG12);
        registerOpcode(0xfc1f0000, (1 << 26) | (10 << 16), "tlti", Fmt.REG1_S16);
        registerOpcode(0xfc1f0000, (1 << 26) | (11 << 16), "tltiu", Fmt.REG1_S16);

        // Each load and store entry tests bits 26–31 only; for example, 35 << 26 is 0x8c000000 and
        // 43 << 26 is 0xac000000.
        registerOpcode(0xfc000000, 32 << 26, "lb", Fmt.REG2_A1S16);
        registerOpcode(0xfc000000, 36 << 26, "lbu", Fmt.REG2_A1S16);
        registerOpcode(0xfc000000, 33 << 26, "lh", Fmt.REG2_A1S16);
        registerOpcode(0xfc000000, 37 << 26, "lhu", Fmt.REG2_A1S16);
        registerOpcode(0xfc000000, 35 << 26, "lw", Fmt.REG2_A1S16);
        registerOpcode(0xfc000000, 49 << 26, "lwc1", Fmt.FREG2_A1S16);
        registerOpcode(0xfc000000, 34 << 26, "lwl", Fmt.REG2_A1S16);
        registerOpcode(0xfc000000, 38 << 26, "lwr", Fmt.REG2_A1S16);
        registerOpcode(0xfc000000, 48 << 26, "ll", Fmt.REG2_A1S16);
        registerOpcode(0xfc000000, 40 << 26, "sb", Fmt.REG2_A1S16);
        registerOpcode(0xfc000000, 41 << 26, "sh", Fmt.REG2_A1S16);
        registerOpcode(0xfc000000, 43 << 26, "sw", Fmt.REG2_A1S16);
        registerOpcode(0xfc000000, 49 << 26, "swc1", Fmt.FREG2_A1S16);
        registerOpcode(0xfc000000, 61 << 26, "sdc1", Fmt.FREG2_A1S16);
        registerOpcode(0xfc000000, 42 << 26, "swl", Fmt.REG2_A1S16);
        registerOpcode(0xfc000000, 46 << 26, "swr", Fmt.REG2_A1S16);
        registerOpcode(0xfc000000, 56 << 26, "sc", Fmt.REG2_A1S16);

        // Mask 0xffff07ff covers bits 16–31 and 0–10, so only bits 11–15 stay outside the pattern.
        registerOpcode(0xffff07ff, 16, "mfhi", Fmt.REG3);
        registerOpcode(0xffff07ff, 18, "mflo", Fmt.REG3);
        registerOpcode(0xffff07ff, 17, "mthi", Fmt.REG3);
        registerOpcode(0xffff07ff, 19, "mtlo", Fmt.REG3);

        registerOpcode(0xffe007ff, 16 << 26, "mfc0", Fmt.REG23);
        registerOpcode(0xffe007ff, (17 << 26) | (0 << 21), "mfc1", Fmt.REG2FREG3);
        // Mask 0xffe007ff covers bits 21–31 and 0–10; 16 << 26 | 4 << 21 groups as (16 << 26) | (4
        // << 21) = 0x40800000, because shifts bind tighter than |.
        registerOpcode(0xffe007ff, 16 << 26 | 4 << 21, "mtc0", Fmt.REG32);
        registerOpcode(0xffe007ff, (17 << 26) | (4 << 21), "mtc1", Fmt.FREG3REG2);

        registerOpcode(0xffe007ff, (17 << 26) | (4 << 21), "movz", Fmt.REG32);
        registerOpcode(0xfc0007ff, 11, "movn", Fmt.REG32);
        registerOpcode(0xfc0007ff, 10, "movz", Fmt.REG32);
        // Mask 0xfc0307ff adds bits 16–17 to bits 26–31 and 0–10, and the movt value differs from
        // the movf value only by 1 << 16.
        registerOpcode(0xfc0307ff, 1, "movf", Fmt.REG31_CC);
        registerOpcode(0xfc0307ff, (1 << 16) | 1, "movt", Fmt.REG31_CC);

        registerOpcode(0xffff003f, 17 << 26 | (1 << 21) | 5, "abs.d", Fmt.FREG32);
        registerOpcode(0xffff003f, 17 << 26 | 5, "abs.s", Fmt.FREG32);
        // From here each value puts 16, 17 or 20 in the field starting at bit 21; for example, 17
        // << 26 | (17 << 21) is 0x46200000 and 17 << 26 | (16 << 21) is 0x46000000. Mask
        // 0xffe0003f leaves bits 6–20 outside the pattern, while 0xffff003f leaves only bits 6–15.
        registerOpcode(0xffe0003f, 17 << 26 | (17 << 21), "add.d", Fmt.FREG321);
        registerOpcode(0xffe0003f, 17 << 26 | (16 << 21), "add.s", Fmt.FREG321);
        registerOpcode(0xffff003f, 17 << 26 | (17 << 21) | 14, "ceil.w.d", Fmt.FREG32);
        registerOpcode(0xffff003f, 17 << 26 | (16 << 21) | 14, "ceil.w.s", Fmt.FREG32);
        // Mask 0xffe000cf covers bits 21–31, 0–3 and 6–7, leaving bits 4–5 and 8–20 outside the
        // pattern.
        registerOpcode(0xffe000cf, 17 << 26 | (17 << 21) | 2, "c.eq.d", Fmt.CC_FREG21);
        registerOpcode(0xffe000cf, 17 << 26 | (16 << 21) | 2, "c.eq.s", Fmt.CC_FREG21);
        registerOpcode(0xffe000cf, 17 << 26 | (17 << 21) | 14, "c.le.d", Fmt.FREG21);
        registerOpcode(0xffe000cf, 17 << 26 | (16 << 21) | 14, "c.le.s", Fmt.FREG21);
        registerOpcode(0xffe000cf, 17 << 26 | (17 << 21) | 12, "c.lt.d", Fmt.FREG21);
        registerOpcode(0xffe000cf, 17 << 26 | (16 << 21) | 12, "c.lt.s", Fmt.FREG21);
        registerOpcode(0xffff003f, 17 << 26 | (16 << 21) | 33, "cvt.d.s", Fmt.FREG43);
        registerOpcode(0xffff003f, 17 << 26 | (20 << 21) | 33, "cvt.d.w", Fmt.FREG43);
        registerOpcode(0xffff003f, 17 << 26 | (17 << 21) | 32, "cvt.s.d", Fmt.FREG43);
        registerOpcode(0xffff003f, 17 << 26 | (20 << 21) | 32, "cvt.s.w", Fmt.FREG43);
        registerOpcode(0xffe0003f, 17 << 26 | (17 << 21) | 3, "div.d", Fmt.FREG432);
        registerOpcode(0xffe0003f, 17 << 26 | (16 << 21) | 3, "div.s", Fmt.FREG432);
        registerOpcode(0xffff003f, 17 << 26 | (17 << 21) | 15, "floor.w.d", Fmt.FREG43);
        registerOpcode(0xffff003f, 17 << 26 | (16 << 21) | 15, "floor.w.s", Fmt.FREG43);
        registerOpcode(0xffff003f, 17 << 26 | (17 << 21) | 6, "mov.d", Fmt.FREG43);
        registerOpcode(0xffff003f, 17 << 26 | (16 << 21) | 6, "mov.s", Fmt.FREG43);
        // Mask 0xffe3003f adds bits 16–17 to bits 21–31 and 0–5, so each movt entry differs from
        // its movf twin only by 1 << 16.
        registerOpcode(0xffe3003f, 17 << 26 | (17 << 21) | (0 << 16) | 17, "movf.d", Fmt.FREG43_CC);
        registerOpcode(0xffe3003f, 17 << 26 | (16 << 21) | (0 << 16) | 17, "movf.s", Fmt.FREG43_CC);
        registerOpcode(0xffe3003f, 17 << 26 | (17 << 21) | (1 << 16) | 17, "movt.d", Fmt.FREG43_CC);
        registerOpcode(0xffe3003f, 17 << 26 | (16 << 21) | (1 << 16) | 17, "movt.s", Fmt.FREG43_CC);
        registerOpcode(0xffe0003f, 17 << 26 | (17 << 21) | 19, "movn.d", Fmt.FREG43REG2);
        registerOpcode(0xffe0003f, 17 << 26 | (16 << 21) | 19, "movn.s", Fmt.FREG43REG2);
        registerOpcode(0xffe0003f, 17 << 26 | (17 << 21) | 18, "movz.d", Fmt.FREG43REG2);
        registerOpcode(0xffe0003f, 17 << 26 | (16 << 21) | 18, "movz.s", Fmt.FREG43REG2);
        registerOpcode(0xffe0003f, 17 << 26 | (17 << 21) | 2, "mul.d", Fmt.FREG432);
        registerOpcode(0xffe0003f, 17 << 26 | (16 << 21) | 2, "mul.s", Fmt.FREG432);
        registerOpcode(0xffff003f, 17 << 26 | (17 << 21) | 7, "neg.d", Fmt.FREG43);
        registerOpcode(0xffff003f, 17 << 26 | (16 << 21) | 7, "neg.s", Fmt.FREG43);
        registerOpcode(0xffff003f, 17 << 26 | (17 << 21) | 12, "round.w.d", Fmt.FREG43);
        registerOpcode(0xffff003f, 17 << 26 | (16 << 21) | 12, "round.w.s", Fmt.FREG43);
        registerOpcode(0xffff003f, 17 << 26 | (17 << 21) | 4, "sqrt.d", Fmt.FREG43);
        registerOpcode(0xffff003f, 17 << 26 | (16 << 21) | 4, "sqrt.s", Fmt.FREG43);
        registerOpcode(0xffe0003f, 17 << 26 | (17 << 21) | 1, "sub.d", Fmt.FREG432);
        registerOpcode(0xffe0003f, 17 << 26 | (16 << 21) | 1, "sub.s", Fmt.FREG432);
        registerOpcode(0xffff003f, 17 << 26 | (17 << 21) | 13, "trunc.w.d", Fmt.FREG43);
        registerOpcode(0xffff003f, 17 << 26 | (16 << 21) | 13, "trunc.w.s", Fmt.FREG43);

        // Mask 0xffffffff covers every bit, so each of these two entries pairs with one exact
        // word; syscall's value 12 leaves all bits above bit 3 zero.
        registerOpcode(0xffffffff, (3 << 25) | (24 << 0), "eret", Fmt.NONE);
        registerOpcode(0xffffffff, 12, "syscall", Fmt.NONE);

        // Mask 0xfc00003f leaves bits 6–25 outside the pattern, the same bits the shift entries
        // leave free.
        registerOpcode(0xfc00003f, 12, "break", Fmt.BREAK);

        return staticOpcodes;
    }

    /**
     * No check is made for an existing mask and value pair, so each call appends a new entry, even
     * when the pair repeats.
     */
    private static void registerOpcode(int mask, int val, String op, Fmt f) {
        staticOpcodes.add(new MipsOpSpec(mask, val, op, f));
    }

}
