/*
 * An LR parser that turns instruction source into an InstrList. The stream constructor creates an
 * MpLex lexer and stores the error reporter. The lr_parser driver then pulls tokens through scan
 * and steers the parse with the static production, action and reduce-goto tables. It runs each
 * semantic action through do_action, which delegates to the CUP$Parse$actions object made in
 * init_actions. setResult stores the list that getResult returns. Syntax errors go to the ErrorMsg
 * at the left position of the offending token.
 */
package parse;

import ast.InstrList;

import errorMsg.ErrorMsg;

import java.io.InputStream;
import java.util.Stack;

import java_cup.runtime.Symbol;
import java_cup.runtime.lr_parser;

/**
 * The tables are static and shared by every instance; each Parse keeps only its own lexer, error
 * reporter and result.
 */
public class Parse extends lr_parser {
  /**
   * Default constructor.
   */
  public Parse() {
  }

  /**
   * Production table.
   */
  protected static final short[][] _production_table = {{0, 2}, {1, 1}, {4, 0}, {4, 4}, {4, 3}, {4, 3}, {4, 3},
      {4, 4}, {4, 2}, {5, 2}, {6, 1}, {6, 2}, {6, 2}, {6, 4}, {6, 4}, {6, 6}, {6, 6}, {6, 6}, {6, 8}, {7, 1},
      {7, 3}, {7, 3}, {12, 1}, {12, 3}, {8, 2}, {8, 3}, {8, 2}, {8, 2}, {8, 1}, {8, 2}, {11, 0}, {11, 2}, {11, 3},
      {2, 0}, {2, 1}, {10, 1}, {10, 2}, {9, 1}, {3, 1}};

  /**
   * Access to production table.
   */
  public short[][] production_table() {return _production_table;}

  /**
   * Parse-action table.
   */
  protected static final short[][] _action_table = {{0, -3, 3, -3, 4, -3, 9, -3, 15, -3, -1, 0}, {0, 62, -1, 0},
      {0, -2, 3, 7, 4, 6, 9, 8, 15, 12, -1, 0}, {0, -9, 3, -9, 4, -9, 9, -9, 15, -9, -1, 0},
      {3, 23, 5, 30, 6, 29, 7, 25, 8, 47, 9, -11, 12, 28, 15, -11, -1, 0},
      {2, 24, 3, 23, 5, 30, 6, 29, 7, 25, 9, -20, 12, 28, 15, -20, -1, 0},
      {3, -39, 5, -39, 6, -39, 7, -39, 8, -39, 9, -39, 11, 22, 12, -39, 15, -39, -1, 0}, {15, 21, -1, 0},
      {9, 8, 15, 12, -1, 0}, {3, 14, 4, 6, 9, 8, 15, 12, -1, 0}, {9, 8, 15, 12, -1, 0},
      {0, -36, 3, -36, 4, -36, 9, -36, 15, -36, -1, 0}, {0, -6, 3, -6, 4, -6, 9, -6, 15, -6, -1, 0},
      {3, -39, 5, -39, 6, -39, 7, -39, 8, -39, 9, -39, 12, -39, 15, -39, -1, 0}, {9, 8, 15, 12, -1, 0},
      {0, -5, 3, -5, 4, -5, 9, -5, 15, -5, -1, 0}, {9, 8, 15, 12, -1, 0},
      {0, -8, 3, -8, 4, -8, 9, -8, 15, -8, -1, 0}, {0, -4, 3, -4, 4, -4, 9, -4, 15, -4, -1, 0},
      {0, -7, 3, -7, 4, -7, 9, -7, 15, -7, -1, 0}, {0, -37, 3, -37, 4, -37, 9, -37, 15, -37, -1, 0},
      {3, -10, 4, -10, 9, -10, 15, -10, -1, 0}, {9, -31, 10, -31, 13, -31, 15, -31, 16, 31, -1, 0},
      {9, -34, 10, 43, 15, -34, -1, 0}, {9, -29, 10, -29, 13, -29, 15, -29, -1, 0},
      {9, -23, 10, -23, 15, -23, -1, 0}, {9, -34, 10, 40, 15, -34, -1, 0}, {5, 38, 7, 37, -1, 0},
      {9, -31, 10, -31, 13, -31, 15, -31, 16, 31, -1, 0}, {9, -31, 10, -31, 13, -31, 15, -31, 16, 31, -1, 0},
      {5, 34, 12, 33, -1, 0}, {9, -25, 10, -25, 13, -25, 15, -25, -1, 0}, {5, 35, -1, 0},
      {9, -32, 10, -32, 13, -32, 15, -32, -1, 0}, {9, -33, 10, -33, 13, -33, 15, -33, -1, 0},
      {9, -27, 10, -27, 13, -27, 15, -27, -1, 0}, {9, -30, 10, -30, 13, -30, 15, -30, -1, 0},
      {9, -31, 10, -31, 13, -31, 15, -31, 16, 31, -1, 0}, {9, -26, 10, -26, 13, -26, 15, -26, -1, 0},
      {3, 23, 5, 30, 6, 29, 7, 25, 9, -35, 12, 28, 15, -35, -1, 0}, {9, -21, 15, -21, -1, 0},
      {9, -24, 10, -24, 15, -24, -1, 0},
      {3, -35, 5, -35, 6, -35, 7, -35, 8, -35, 9, -35, 12, -35, 13, -35, 15, -35, -1, 0},
      {9, -22, 15, -22, -1, 0}, {9, -28, 10, -28, 13, -28, 15, -28, -1, 0}, {9, -12, 15, -12, -1, 0},
      {3, -38, 5, -38, 6, -38, 7, -38, 8, -38, 9, -38, 10, -38, 12, -38, 13, -38, 14, -38, 15, -38, -1, 0},
      {3, -34, 5, -34, 6, -34, 7, -34, 8, -34, 9, -13, 10, 43, 12, -34, 13, -34, 15, -13, -1, 0},
      {3, 23, 5, 30, 6, 29, 7, 25, 8, 47, 12, 28, 13, 51, -1, 0}, {9, -14, 10, 43, 13, -34, 15, -14, -1, 0},
      {8, 47, -1, 0}, {3, -34, 5, -34, 6, -34, 7, -34, 8, -34, 9, -15, 10, 43, 12, -34, 15, -15, -1, 0},
      {3, 23, 5, 30, 6, 29, 7, 25, 8, 47, 12, 28, -1, 0}, {9, -18, 15, -18, -1, 0}, {9, -17, 15, -17, -1, 0},
      {14, 57, -1, 0}, {9, -16, 15, -16, -1, 0}, {13, 59, -1, 0}, {8, 47, -1, 0}, {14, 61, -1, 0},
      {9, -19, 15, -19, -1, 0}, {0, -1, -1, 0}};

  /**
   * Access to parse-action table.
   */
  public short[][] action_table() {return _action_table;}

  /**
   * <code>reduce_goto</code> table.
   */
  protected static final short[][] _reduce_table = {{1, 1, 4, 2, -1, -1}, {-1, -1},
      {3, 4, 5, 9, 6, 10, 7, 8, 10, 3, -1, -1}, {-1, -1}, {8, 45, 9, 47, -1, -1}, {8, 25, 12, 26, -1, -1},
      {-1, -1}, {-1, -1}, {10, 19, -1, -1}, {3, 4, 6, 14, 7, 16, 10, 15, -1, -1}, {10, 12, -1, -1}, {-1, -1},
      {-1, -1}, {-1, -1}, {10, 18, -1, -1}, {-1, -1}, {10, 17, -1, -1}, {-1, -1}, {-1, -1}, {-1, -1}, {-1, -1},
      {-1, -1}, {11, 44, -1, -1}, {2, 43, -1, -1}, {-1, -1}, {-1, -1}, {2, 40, -1, -1}, {-1, -1},
      {11, 35, -1, -1}, {11, 31, -1, -1}, {-1, -1}, {-1, -1}, {-1, -1}, {-1, -1}, {-1, -1}, {-1, -1}, {-1, -1},
      {11, 38, -1, -1}, {-1, -1}, {8, 41, -1, -1}, {-1, -1}, {-1, -1}, {-1, -1}, {-1, -1}, {-1, -1}, {-1, -1},
      {-1, -1}, {2, 48, -1, -1}, {8, 49, 9, 51, -1, -1}, {2, 57, -1, -1}, {9, 55, -1, -1}, {2, 52, -1, -1},
      {8, 53, 9, 54, -1, -1}, {-1, -1}, {-1, -1}, {-1, -1}, {-1, -1}, {-1, -1}, {9, 59, -1, -1}, {-1, -1},
      {-1, -1}, {-1, -1}};

  /**
   * Access to <code>reduce_goto</code> table.
   */
  public short[][] reduce_table() {return _reduce_table;}

  /**
   * Instance of action encapsulation class.
   */
  protected CUP$Parse$actions action_obj;

  /**
   * Action encapsulation object initializer.
   */
  protected void init_actions()
    {
      // The lr_parser driver calls this when a parse starts, and do_action relies on action_obj
      // being set here.
      action_obj = new CUP$Parse$actions();
    }

  /**
   * Invoke a user supplied parse action.
   */
  public Symbol do_action(
    int       act_num,
    lr_parser parser,
    Stack     stack,
    int       top)
    throws Exception
    {
      /* call code in generated class */
      return action_obj.CUP$Parse$do_action(act_num, parser, stack, top);
    }

  /**
   * Indicates start state.
   */
  public int start_state() {return 0;}
  /**
   * Indicates start production.
   */
  public int start_production() {return 0;}

  /**
   * <code>EOF</code> Symbol index.
   */
  public int EOF_sym() {return 0;}

  /**
   * <code>error</code> Symbol index.
   */
  public int error_sym() {return 1;}

  /**
   * Fetches the next token from the lexer.
   */
  public Symbol scan() throws Exception {
    // Tokens come from the lexer set by the stream constructor, so a Parse built with the
    // no-argument constructor needs lexer assigned before it parses.
    return lexer.nextToken();
  }

  /**
   * Stays null until setResult is called; getResult returns whatever was last set.
   */
  private InstrList parseResult;

  Lexer lexer;

  ErrorMsg errorMsg;

  /**
   * The parser and its lexer are both given the same ErrorMsg.
   */
  public Parse(InputStream input, ErrorMsg errors) {
    this();
    errorMsg = errors;
    lexer = new MpLex(input, errors);
  }

  void setResult(InstrList result) {
    parseResult = result;
  }

  public InstrList getResult() {
    return parseResult;
  }

  public void syntax_error(Symbol current) {
    // Every syntax error carries the same fixed message, so the reports differ only in position.
    report_error("Syntax error", current);
  }

  /** Reports a decorated error message (uses token in Symbol for coordinates). */
  public void report_error(String message, Object tok) {
    // The cast requires tok to be a Symbol; its left field is the position the lexer recorded,
    // which ErrorMsg uses to place the error.
    errorMsg.error(((Symbol) tok).left, message);
  }
}
