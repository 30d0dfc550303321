/*
 * Checks that MipsXDisAssembler turns packed instruction words back into assembly text. Each word
 * is built from its fields, and the returned string is compared for register-form operations and
 * for loads and stores.
 */
package fenriMex;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MipsXDisAssemblerTest {
	private final MipsXDisAssembler dis = new MipsXDisAssembler();

	/**
	 * Packs the fields without overlap while each stays in range: op from bit 25, rs from 18, rt
	 * from 11 and rd from 4, all up to 127, with next in the low four bits up to 15; e.g. dis(1,
	 * 5, 6, 7, 1) is 1<<25 | 5<<18 | 6<<11 | 7<<4 | 1.
	 */
	private String dis(int op, int rs, int rt, int rd, int next) {
		// With op 127 the shift reaches bit 31, so the int goes negative, but the bit pattern is
		// still the intended word.
		return dis.disassemble((op << 25) | (rs << 18) | (rt << 11) | (rd << 4) | next);
	}

	@Test
	public void registerFormats() {
		// the order of the sources picks the operation, as in MipsXSim
		assertEquals("addu $7,$5,$6", dis(1, 5, 6, 7, 1));
		assertEquals("xor $7,$6,$5", dis(1, 6, 5, 7, 1));
		assertEquals("and $7,lit,$5", dis(7, 127, 5, 7, 1));
		assertEquals("subu.z $7,$5,$5,$+16", dis(14, 5, 5, 7, 2));
		assertEquals("sll $3,$4,lit", dis(32, 4, 127, 3, 1));
		assertEquals("mult.v $5,$6,$-8", dis(127, 5, 6, 5, 15));
		assertEquals("move $5,lit", dis(127, 127, 5, 25, 1));
		assertEquals("jalr.t lit,lit,$+0", dis(127, 127, 127, 32, 0));
		assertEquals("syscall ", dis(127, 0, 0, 35, 1));
		assertEquals("syscall.t $+lit", dis(127, 0, 0, 34, 8));
		assertEquals("(unknown)", dis(100, 0, 0, 0, 1));
	}

	@Test
	public void memoryFormats() {
		// rt within 32 below rs gives an element offset, farther a second register
		assertEquals("lw $7,4($5)", dis(54, 5, 101, 7, 1));
		assertEquals("lw $7,$6($5)", dis(54, 5, 6, 7, 1));
		assertEquals("sh.t $7,-62($5)", dis(43, 5, 5, 7, 1));
		assertEquals("lb.z $7,-29($5)", dis(67, 5, 3, 7, 1));
	}
}
