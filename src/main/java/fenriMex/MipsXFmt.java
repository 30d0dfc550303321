package fenriMex;

// operand formats of MIPS-X instructions
enum MipsXFmt {
    /*
    REG: rd, rs, rt; REG_LE and REG_GT only where rs <= rt (add) or rs > rt (logical);
    MEM4, MEM2, MEM1: rd and the address of a word, halfword or byte access;
    RS_RT: the two sources of a multiply or divide; RT_RS: destination rt, source rs
*/
    REG, REG_LE, REG_GT, MEM4, MEM2, MEM1, RS_RT, RT_RS, NONE
}/* MipsXFmt */
