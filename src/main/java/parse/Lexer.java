package parse;

import java.io.IOException;

import java_cup.runtime.Symbol;

/**
 * Source of tokens for the parser, giving one CUP Symbol per call to nextToken.
 */
public interface Lexer {
  public Symbol nextToken() throws IOException;
}
