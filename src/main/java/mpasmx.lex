package parseX;

import errorMsg.ErrorMsg;

import java_cup.runtime.Symbol;

%%

%class MpLex
%implements parse.Lexer
%function nextToken
%type Symbol
%char
%unicode

%{
  private ErrorMsg errorMsg;

  /** True until a token other than NEWLINE is seen on the current line. */
  private boolean atLineStart = true;

  MpLex(java.io.InputStream in, ErrorMsg errorMsg) {
    this(in);
    this.errorMsg = errorMsg;
  }

  /** A token of the given kind starting at the current position. */
  private Symbol tok(int kind, Object value) {
    atLineStart = false;
    return new Symbol(kind, yychar, yychar + yylength(), value);
  }

  /** The text between the quotes of a string or character literal, with escapes replaced. */
  private String unescape(String text) {
    StringBuffer buf = new StringBuffer();
    for (int i = 1; i < text.length() - 1; i++) {
      char ch = text.charAt(i);
      if (ch == '\\') {
        i++;
        ch = text.charAt(i);
        switch (ch) {
          case 'n': ch = '\n'; break;
          case 't': ch = '\t'; break;
          case 'r': ch = '\r'; break;
          case '0': ch = '\0'; break;
          default: break;
        }
      }
      buf.append(ch);
    }
    return buf.toString();
  }

  /** An integer literal; values up to 32 bits unsigned wrap into an int. */
  private Symbol intTok(String digits, int radix) {
    long val = -1;
    try {
      val = Long.parseLong(digits, radix);
    } catch (NumberFormatException x) {
    }
    if (val < 0 || val > 0xffffffffL) {
      errorMsg.error(yychar, "integer too large: " + yytext());
    }
    return tok(Sym.INT, new Integer((int) val));
  }
%}

%eofval{
  // A last line with no line end still gets its NEWLINE.
  if (!atLineStart) {
    atLineStart = true;
    return new Symbol(Sym.NEWLINE, yychar, yychar, null);
  }
  return new Symbol(Sym.EOF, yychar, yychar, null);
%eofval}

DIGIT = [0-9]
ALPHA = [A-Za-z_]
ESC = \\[^\r\n]

%%

[\ \t\f]+ { }
\r\n|\r|\n {
  errorMsg.newline(yychar + yylength());
  atLineStart = true;
  return new Symbol(Sym.NEWLINE, yychar, yychar + yylength(), null);
}
"#**\""[^\"\r\n]*\"[^\r\n]* {
  String text = yytext();
  return tok(Sym.ANNOSTRING, text.substring(4, text.indexOf('"', 4)));
}
#[^\r\n]* { }
\"([^\"\\\r\n]|{ESC})*\" { return tok(Sym.STRING, unescape(yytext())); }
'([^'\\\r\n]|{ESC})' { return tok(Sym.CHAR, new Integer(unescape(yytext()).charAt(0))); }
{DIGIT}+ { return intTok(yytext(), 10); }
0[xX][0-9A-Fa-f]+ { return intTok(yytext().substring(2), 16); }
{DIGIT}+\.{DIGIT}*([eE][+-]?{DIGIT}+)?|{DIGIT}+[eE][+-]?{DIGIT}+ {
  return tok(Sym.DOUBLE, new Double(yytext()));
}
\$[A-Za-z0-9]+ { return tok(Sym.REGISTER, yytext()); }
{ALPHA}({ALPHA}|{DIGIT})* { return tok(Sym.ID, ast.Symbol.symbol(yytext())); }
{ALPHA}({ALPHA}|{DIGIT}|\.)* { return tok(Sym.IDWDOTS, ast.Symbol.symbol(yytext())); }
\.{ALPHA}({ALPHA}|{DIGIT})* { return tok(Sym.DOTID, ast.Symbol.symbol(yytext())); }
"," { return tok(Sym.COMMA, null); }
":" { return tok(Sym.COLON, null); }
"(" { return tok(Sym.LPAR, null); }
")" { return tok(Sym.RPAR, null); }
"+" { return tok(Sym.PLUS, null); }
"-" { return tok(Sym.MINUS, null); }
";" { return tok(Sym.SEMI, null); }
"?" { return tok(Sym.QUESTION, null); }
. { errorMsg.error(yychar, "illegal character: " + yytext()); }
