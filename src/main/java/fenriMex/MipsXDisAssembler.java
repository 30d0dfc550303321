/*
 * Builds, once when the class loads, the shared table of MIPS-X opcode patterns that every
 * disassembler instance hands to its DisAssembler base. Each entry pairs a mask, and the value the
 * masked word must equal, with a mnemonic and an operand format. Most opcodes are matched on the
 * top 7 bits alone, while opcode 127 also matches the rd field. Several opcodes carry two entries
 * with the same pattern, which MipsXOpSpec tells apart by comparing rs and rt.
 */
package fenriMex;

import java.util.Vector;

//
// disassembler for MIPS-X instructions, driven by a table of opcode masks and values.
// A word holds the opcode in bits 31-25, rs in 24-18, rt in 17-11, rd in 10-4 and the offset of
// the next pair in 3-0, as MipsXSim decodes it. A suffix names when the branch is taken: .t
// always, .z on zero, .p on positive, .n on negative, .c on carry, .v on overflow, .lt/.gt on
// less/greater.
//

public class MipsXDisAssembler extends DisAssembler<MipsXOpSpec> {

    public MipsXDisAssembler() {
        // All instances share one table, which is filled during static initialization before any
        // constructor runs.
        super(staticOpcodes);
    }

    /**
     * This must be declared before opcodesTemp. Static initializers run in source order, and
     * initOpcodes adds to this vector, which would still be null if it came later.
     */
    private static final Vector<MipsXOpSpec> staticOpcodes = new Vector<MipsXOpSpec>();

    /**
     * Keeps bits 31-25, the opcode. For example, opcode 3 must equal 3 << 25 = 0x06000000.
     */
    private static final int OP_MASK = 0xfe000000;

    // opcode 127 takes its operation from the rd field
    private static final int SUB_MASK = 0xfe0007f0;

    /**
     * Held only so that the table is filled when the class is initialized; it refers to the same
     * vector as staticOpcodes.
     */
    private static final Vector<MipsXOpSpec> opcodesTemp = initOpcodes();

    private static Vector<MipsXOpSpec> initOpcodes() {
        // Suffix tables are indexed by position within a run of opcodes, and index 1 is the form
        // without a suffix. The orders differ, so opcode 2 is addu.z while opcode 40 is sw.p.
        String[] tzpn = {".t", "", ".z", ".p", ".n"};
        String[] tpnz = {".t", "", ".p", ".n", ".z"};
        String[] tzpnv = {".t", "", ".z", ".p", ".n", ".v"};

        // opcodes 0-4 add when rs <= rt and xor when rs > rt
        for (int i = 0; i < 5; i++) {
            // Both entries share a pattern. formatData returns null for the one whose rs/rt
            // condition fails, so each word with opcode 0-11 formats under exactly one name.
            registerOpcode(OP_MASK, i << 25, "addu" + tzpn[i], MipsXFmt.REG_LE);
            registerOpcode(OP_MASK, i << 25, "xor" + tzpn[i], MipsXFmt.REG_GT);
        }
        registerOpcode(OP_MASK, 5 << 25, "addu.c", MipsXFmt.REG_LE);
        registerOpcode(OP_MASK, 5 << 25, "and.t", MipsXFmt.REG_GT);
        registerOpcode(OP_MASK, 6 << 25, "addu.v", MipsXFmt.REG_LE);
        registerOpcode(OP_MASK, 6 << 25, "or.t", MipsXFmt.REG_GT);
        registerOpcode(OP_MASK, 7 << 25, "addu.lt", MipsXFmt.REG_LE);
        registerOpcode(OP_MASK, 7 << 25, "and", MipsXFmt.REG_GT);
        registerOpcode(OP_MASK, 8 << 25, "addu.gt", MipsXFmt.REG_LE);
        registerOpcode(OP_MASK, 8 << 25, "or", MipsXFmt.REG_GT);
        // opcodes 9-11 and when rs <= rt and or when rs > rt
        for (int i = 2; i < 5; i++) {
            // i starts at 2, so opcodes 9, 10 and 11 take .z, .p and .n.
            registerOpcode(OP_MASK, (i + 7) << 25, "and" + tzpn[i], MipsXFmt.REG_LE);
            registerOpcode(OP_MASK, (i + 7) << 25, "or" + tzpn[i], MipsXFmt.REG_GT);
        }
        for (int i = 0; i < 5; i++) {
            // subu covers opcodes 12-20 with a single REG entry each, so no rs/rt test applies to
            // it.
            registerOpcode(OP_MASK, (i + 12) << 25, "subu" + tzpn[i], MipsXFmt.REG);
        }
        registerOpcode(OP_MASK, 17 << 25, "subu.c", MipsXFmt.REG);
        registerOpcode(OP_MASK, 18 << 25, "subu.v", MipsXFmt.REG);
        registerOpcode(OP_MASK, 19 << 25, "subu.lt", MipsXFmt.REG);
        registerOpcode(OP_MASK, 20 << 25, "subu.gt", MipsXFmt.REG);
        for (int i = 0; i < 5; i++) {
            // Three runs of five: sra is 21-25, srl is 26-30 and sll is 31-35.
            registerOpcode(OP_MASK, (i + 21) << 25, "sra" + tzpn[i], MipsXFmt.REG);
            registerOpcode(OP_MASK, (i + 26) << 25, "srl" + tzpn[i], MipsXFmt.REG);
            registerOpcode(OP_MASK, (i + 31) << 25, "sll" + tzpn[i], MipsXFmt.REG);
        }
        // branch when shifting back does not give the old rd
        registerOpcode(OP_MASK, 36 << 25, "sll.vu", MipsXFmt.REG);
        registerOpcode(OP_MASK, 37 << 25, "sll.v", MipsXFmt.REG);
        for (int i = 0; i < 5; i++) {
            // Six runs of five in tpnz order: sw 38-42, sh 43-47, sb 48-52, lw 53-57, lh 58-62 and
            // lb 63-67. Each run starts with .t, so opcode 39 is plain sw.
            registerOpcode(OP_MASK, (i + 38) << 25, "sw" + tpnz[i], MipsXFmt.MEM4);
            registerOpcode(OP_MASK, (i + 43) << 25, "sh" + tpnz[i], MipsXFmt.MEM2);
            registerOpcode(OP_MASK, (i + 48) << 25, "sb" + tpnz[i], MipsXFmt.MEM1);
            registerOpcode(OP_MASK, (i + 53) << 25, "lw" + tpnz[i], MipsXFmt.MEM4);
            registerOpcode(OP_MASK, (i + 58) << 25, "lh" + tpnz[i], MipsXFmt.MEM2);
            registerOpcode(OP_MASK, (i + 63) << 25, "lb" + tpnz[i], MipsXFmt.MEM1);
        }

        // opcode 127
        for (int i = 0; i < 6; i++) {
            // The operation code sits in bits 10-4. For example, multu.z is i = 2, which gives 8
            // << 4 = 0x80 and the pattern 0xfe000080. The codes run mult 0-5, multu 6-11, div
            // 12-17 and divu 18-23.
            registerOpcode(SUB_MASK, (127 << 25) | (i << 4), "mult" + tzpnv[i], MipsXFmt.RS_RT);
            registerOpcode(SUB_MASK, (127 << 25) | ((i + 6) << 4), "multu" + tzpnv[i], MipsXFmt.RS_RT);
            registerOpcode(SUB_MASK, (127 << 25) | ((i + 12) << 4), "div" + tzpnv[i], MipsXFmt.RS_RT);
            registerOpcode(SUB_MASK, (127 << 25) | ((i + 18) << 4), "divu" + tzpnv[i], MipsXFmt.RS_RT);
        }
        registerOpcode(SUB_MASK, (127 << 25) | (24 << 4), "move.t", MipsXFmt.RT_RS);
        registerOpcode(SUB_MASK, (127 << 25) | (25 << 4), "move", MipsXFmt.RT_RS);
        registerOpcode(SUB_MASK, (127 << 25) | (26 << 4), "clz.t", MipsXFmt.RT_RS);
        registerOpcode(SUB_MASK, (127 << 25) | (27 << 4), "clz", MipsXFmt.RT_RS);
        registerOpcode(SUB_MASK, (127 << 25) | (28 << 4), "clz.z", MipsXFmt.RT_RS);
        registerOpcode(SUB_MASK, (127 << 25) | (29 << 4), "clo.t", MipsXFmt.RT_RS);
        registerOpcode(SUB_MASK, (127 << 25) | (30 << 4), "clo", MipsXFmt.RT_RS);
        registerOpcode(SUB_MASK, (127 << 25) | (31 << 4), "clo.z", MipsXFmt.RT_RS);
        // jumps to rs, leaving the address of the next pair in rt
        registerOpcode(SUB_MASK, (127 << 25) | (32 << 4), "jalr.t", MipsXFmt.RT_RS);
        registerOpcode(SUB_MASK, (127 << 25) | (33 << 4), "jalr", MipsXFmt.RT_RS);
        registerOpcode(SUB_MASK, (127 << 25) | (34 << 4), "syscall.t", MipsXFmt.NONE);
        registerOpcode(SUB_MASK, (127 << 25) | (35 << 4), "syscall", MipsXFmt.NONE);

        // Returns the vector that registerOpcode filled, not a copy.
        return staticOpcodes;
    }

    private static void registerOpcode(int mask, int val, String op, MipsXFmt f) {
        // Entries are kept in the order they are registered.
        staticOpcodes.add(new MipsXOpSpec(mask, val, op, f));
    }

}
