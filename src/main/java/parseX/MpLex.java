package parseX;
// STUB: to be generated from mpasmx.lex
class MpLex implements parse.Lexer {
  MpLex(java.io.InputStream in, errorMsg.ErrorMsg e) {}
  public java_cup.runtime.Symbol nextToken() { return new java_cup.runtime.Symbol(Sym.EOF); }
}
