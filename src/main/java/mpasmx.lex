package parseX;

import errorMsg.ErrorMsg;

import java_cup.runtime.Symbol;

/*
 * Lexer for the MIPS-X assembler. Run gen.GenLexerX from src/main/java to turn this file into
 * parseX/MpLex.java.
 *
 * A token's position is its character offset in the file plus one, the count of characters read
 * up to and including its first one. visitor.ActualDebugHandler and errorMsg.ErrorMsg count the
 * same way, so a token at the start of a line belongs to that line.
 */
%%

%class MpLex
%implements parse.Lexer
%function nextToken
%type java_cup.runtime.Symbol
%char
%unicode

%{
	private ErrorMsg errorMsg;
	// position of the first character of the current line
	private int lineStart = 1;

	MpLex(java.io.InputStream in, ErrorMsg e)
	{
		this(in);
		errorMsg = e;
	}

	private Symbol tok(int kind, Object value)
	{
		return new Symbol(kind, yychar + 1, yychar + 1 + yylength(), value);
	}

	private Symbol tok(int kind)
	{
		return tok(kind, null);
	}

	// the character after a backslash in a string or character literal
	private static char escape(char ch)
	{
		switch (ch) {
		case 'n': return '\n';
		case 't': return '\t';
		case 'r': return '\r';
		case '0': return '\0';
		default: return ch;
		}
	}

	private static String unescape(String s)
	{
		String rtnVal = "";
		for (int i = 0; i < s.length(); i++) {
			char ch = s.charAt(i);
			if (ch == '\\') {
				i++;
				ch = escape(s.charAt(i));
			}
			rtnVal += ch;
		}
		return rtnVal;
	}
%}

%eofval{
	// a last line without a line end still ends with a NEWLINE token
	if (yychar + 1 > lineStart) {
		lineStart = yychar + 1;
		return new Symbol(Sym.NEWLINE, yychar + 1, yychar + 1, null);
	}
	return new Symbol(Sym.EOF, yychar + 1, yychar + 1, null);
%eofval}

LETTER=[A-Za-z_]
DIGIT=[0-9]
EXP=([eE][+-]?{DIGIT}+)

%%

\r\n|\r|\n	{ lineStart = yychar + 1 + yylength(); errorMsg.newline(lineStart); return tok(Sym.NEWLINE); }
[\ \t\f]+	{ }
"#**\""[^\"\r\n]*\"[^\r\n]*	{ String s = yytext(); return tok(Sym.ANNOSTRING, s.substring(4, s.indexOf('"', 4))); }
"#"[^\r\n]*	{ }

{LETTER}({LETTER}|{DIGIT})*	{ return tok(Sym.ID, ast.Symbol.symbol(yytext())); }
{LETTER}({LETTER}|{DIGIT}|".")*	{ return tok(Sym.IDWDOTS, ast.Symbol.symbol(yytext())); }
"."{LETTER}({LETTER}|{DIGIT})*	{ return tok(Sym.DOTID, ast.Symbol.symbol(yytext())); }
"$"({LETTER}|{DIGIT})+	{ return tok(Sym.REGISTER, yytext()); }

{DIGIT}+	{ return tok(Sym.INT, new Integer((int) Long.parseLong(yytext()))); }
0[xX][0-9A-Fa-f]+	{ return tok(Sym.INT, new Integer((int) Long.parseLong(yytext().substring(2), 16))); }
{DIGIT}+"."{DIGIT}*{EXP}?|"."{DIGIT}+{EXP}?|{DIGIT}+{EXP}	{ return tok(Sym.DOUBLE, new Double(yytext())); }
'([^'\\\r\n]|\\[^\r\n])'	{ return tok(Sym.CHAR, new Integer(unescape(yytext().substring(1, yylength() - 1)).charAt(0))); }
\"([^\"\\\r\n]|\\[^\r\n])*\"	{ return tok(Sym.STRING, unescape(yytext().substring(1, yylength() - 1))); }

";"	{ return tok(Sym.SEMI); }
"?"	{ return tok(Sym.QUESTION); }
","	{ return tok(Sym.COMMA); }
":"	{ return tok(Sym.COLON); }
"("	{ return tok(Sym.LPAR); }
")"	{ return tok(Sym.RPAR); }
"+"	{ return tok(Sym.PLUS); }
"-"	{ return tok(Sym.MINUS); }

.	{ errorMsg.error(yychar + 1, "illegal character: " + yytext()); }
