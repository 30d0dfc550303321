package fenriMex;

enum Fmt {
	/* 
	an enum that describes the instruction format:
	REG3 means use rs, rt, and rd freely (but not go into r or i)
*/
    REG312, REG21_S16, REG21_U16, REG21_X16, REG31,
    REG12, REG2_U16, REG32, LIT26, REG321, REG32_U5,
    CC_B16, REG12_B16, REG1_B16,
    REG13, REG1_S16, REG2_A1S16, FREG2_A1S16, REG1,
    NONE, REG3, REG23, REG31_CC,
    FREG32, FREG321, FREG21, CC_FREG21,
    FREG43, FREG432, FREG43_CC, REG2FREG3, FREG3REG2, FREG43REG2,
    BREAK
}/* Fmt */
