package parse;
// STUB: to be generated from mpasm.lex
class MpLex implements Lexer {
  MpLex(java.io.InputStream in, errorMsg.ErrorMsg e) {}
  public java_cup.runtime.Symbol nextToken() { return new java_cup.runtime.Symbol(Sym.EOF); }
}
