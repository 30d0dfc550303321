/*
 * Parses assembly source with a table-driven LR parser: the java_cup lr_parser runtime walks the
 * production, action and reduce-goto tables below. It pulls each token from the lexer through scan
 * and hands each reduction to the actions object through do_action. The constructor that takes an
 * input stream must be used, because it creates the lexer and sets the error reporter that scan
 * and report_error depend on. Syntax errors go to the shared ErrorMsg at the offending token's
 * left position, and the InstrList stored with setResult is read back with getResult after
 * parsing.
 */
package parseX;

import ast.InstrList;

import errorMsg.ErrorMsg;

import java.io.InputStream;
import java.util.Stack;

import java_cup.runtime.Symbol;
import java_cup.runtime.lr_parser;

import parse.Lexer;

/**
 * The tables follow the CUP encoding. A production row is {left-hand nonterminal, right-hand
 * length}. An action row lists {terminal, action} pairs ending in a {-1, default} pair, where a
 * positive k shifts to state k-1, a negative -k reduces by production k-1, and 0 is an error. A
 * reduce row lists {nonterminal, goto state} pairs ending in -1. For example, state 1 on EOF (0)
 * has action 71, so it shifts to state 70, whose default -1 reduces by production 0, {0, 2}, the
 * start production.
 */
public class Parse extends java_cup.runtime.lr_parser
{

	/**
     * Default constructor.
     */
    public Parse() {super();}
	
	    /** Production table. */
    protected static final short _production_table[][] = {{0, 2}, {1, 1}, {4, 0}, {4, 5}, {4, 3}, {4, 4}, {4, 3},
            {4, 4}, {4, 2}, {5, 0}, {5, 3}, {5, 5}, {6, 2}, {7, 1}, {7, 2}, {7, 2}, {7, 4}, {7, 4}, {7, 6}, {7, 6},
            {7, 6}, {7, 8}, {7, 8}, {8, 1}, {8, 2}, {8, 2}, {13, 1}, {13, 3}, {9, 2}, {9, 3}, {9, 2}, {9, 2}, {9, 1},
            {9, 2}, {12, 0}, {12, 2}, {12, 3}, {2, 0}, {2, 1}, {11, 1}, {11, 2}, {10, 1}, {3, 1}, {3, 1}};

	/** Access to production table. */
	@Override
	public short[][] production_table() 
                    {return _production_table;}

	/** Parse-action table. */
	protected static final short[][] _action_table = {{0, -3, 3, -3, 4, -3, 5, -3, 10, -3, 16, -3, -1, 0},
            {0, 71, -1, 0}, {0, -2, 3, 8, 4, 7, 5, 6, 10, 9, 16, 13, -1, 0},
            {0, -9, 3, -9, 4, -9, 5, -9, 10, -9, 16, -9, -1, 0},
            {3, 18, 6, 23, 7, 22, 8, 19, 9, 51, 10, -14, 13, 21, 16, -14, 18, -14, -1, 0},
            {2, 46, 3, 18, 6, 23, 7, 22, 8, 19, 10, -24, 13, 21, 16, -24, -1, 0},
            {3, -44, 6, -44, 7, -44, 8, -44, 9, -44, 10, -44, 13, -44, 16, -44, 18, -44, -1, 0},
            {3, -43, 6, -43, 7, -43, 8, -43, 9, -43, 10, -43, 12, 45, 13, -43, 16, -43, 18, -43, -1, 0},
            {16, 44, -1, 0}, {10, 9, 16, 13, -1, 0}, {3, 16, 4, 7, 5, 6, 10, 9, 16, 13, -1, 0},
            {10, -10, 16, -10, 18, 15, -1, 0}, {0, -40, 3, -40, 4, -40, 5, -40, 10, -40, 16, -40, -1, 0},
            {10, 9, 16, 13, -1, 0}, {3, 16, 4, 7, -1, 0},
            {3, -43, 6, -43, 7, -43, 8, -43, 9, -43, 10, -43, 13, -43, 16, -43, 18, -43, -1, 0},
            {3, 18, 6, 23, 7, 22, 8, 19, 13, 21, -1, 0},
            {10, -35, 11, -35, 14, -35, 16, -35, 17, 24, 18, -35, 19, -35, -1, 0},
            {10, -33, 11, -33, 14, -33, 16, -33, 18, -33, 19, -33, -1, 0}, {10, -11, 16, -11, 19, 33, -1, 0},
            {6, 31, 8, 30, -1, 0}, {10, -35, 11, -35, 14, -35, 16, -35, 17, 24, 18, -35, 19, -35, -1, 0},
            {10, -35, 11, -35, 14, -35, 16, -35, 17, 24, 18, -35, 19, -35, -1, 0}, {6, 27, 13, 26, -1, 0},
            {10, -29, 11, -29, 14, -29, 16, -29, 18, -29, 19, -29, -1, 0}, {6, 28, -1, 0},
            {10, -36, 11, -36, 14, -36, 16, -36, 18, -36, 19, -36, -1, 0},
            {10, -37, 11, -37, 14, -37, 16, -37, 18, -37, 19, -37, -1, 0},
            {10, -31, 11, -31, 14, -31, 16, -31, 18, -31, 19, -31, -1, 0},
            {10, -34, 11, -34, 14, -34, 16, -34, 18, -34, 19, -34, -1, 0},
            {10, -35, 11, -35, 14, -35, 16, -35, 17, 24, 18, -35, 19, -35, -1, 0},
            {10, -30, 11, -30, 14, -30, 16, -30, 18, -30, 19, -30, -1, 0}, {3, 18, 6, 23, 7, 22, 8, 19, 13, 21, -1, 0},
            {10, -12, 16, -12, -1, 0}, {10, -32, 11, -32, 14, -32, 16, -32, 18, -32, 19, -32, -1, 0},
            {0, -6, 3, -6, 4, -6, 5, -6, 10, -6, 16, -6, -1, 0}, {0, -5, 3, -5, 4, -5, 5, -5, 10, -5, 16, -5, -1, 0},
            {10, 9, 16, 13, -1, 0}, {10, -10, 16, -10, 18, 15, -1, 0}, {10, 9, 16, 13, -1, 0},
            {0, -4, 3, -4, 4, -4, 5, -4, 10, -4, 16, -4, -1, 0}, {0, -8, 3, -8, 4, -8, 5, -8, 10, -8, 16, -8, -1, 0},
            {0, -7, 3, -7, 4, -7, 5, -7, 10, -7, 16, -7, -1, 0},
            {0, -41, 3, -41, 4, -41, 5, -41, 10, -41, 16, -41, -1, 0},
            {3, -13, 4, -13, 5, -13, 10, -13, 16, -13, -1, 0}, {10, -26, 16, -26, -1, 0},
            {10, -27, 11, -27, 16, -27, -1, 0}, {10, -25, 11, 49, 16, -25, -1, 0},
            {3, 18, 6, 23, 7, 22, 8, 19, 13, 21, -1, 0}, {10, -28, 11, -28, 16, -28, -1, 0},
            {3, -42, 6, -42, 7, -42, 8, -42, 9, -42, 10, -42, 11, -42, 13, -42, 14, -42, 15, -42, 16, -42, 18, -42, -1,
            0}, {10, -15, 16, -15, 18, -15, -1, 0},
            {3, -38, 6, -38, 7, -38, 8, -38, 9, -38, 10, -16, 11, 54, 13, -38, 14, -38, 16, -16, 18, -16, -1, 0},
            {3, -39, 6, -39, 7, -39, 8, -39, 9, -39, 13, -39, 14, -39, -1, 0},
            {3, 18, 6, 23, 7, 22, 8, 19, 9, 51, 13, 21, 14, 57, -1, 0},
            {10, -17, 11, 54, 14, -38, 16, -17, 18, -17, -1, 0}, {9, 51, -1, 0},
            {3, -38, 6, -38, 7, -38, 8, -38, 9, -38, 10, -18, 11, 54, 13, -38, 14, -38, 16, -18, 18, -18, -1, 0},
            {3, 18, 6, 23, 7, 22, 8, 19, 9, 51, 13, 21, 14, 61, -1, 0}, {10, -21, 16, -21, 18, -21, -1, 0},
            {9, 51, -1, 0}, {10, -20, 16, -20, 18, -20, -1, 0}, {15, 64, -1, 0}, {10, -23, 16, -23, 18, -23, -1, 0},
            {15, 66, -1, 0}, {10, -19, 16, -19, 18, -19, -1, 0}, {14, 68, -1, 0}, {9, 51, -1, 0}, {15, 70, -1, 0},
            {10, -22, 16, -22, 18, -22, -1, 0}, {0, -1, -1, 0}};

	/** Access to parse-action table. */
	@Override
	public short[][] action_table() {return _action_table;}

	/** Reduce-goto table. */
	protected static final short[][] _reduce_table = {{1, 1, 4, 2, -1, -1}, {-1, -1},
            {3, 4, 6, 10, 7, 11, 8, 9, 11, 3, -1, -1}, {-1, -1}, {9, 51, 10, 52, -1, -1}, {9, 46, 13, 47, -1, -1},
            {-1, -1}, {-1, -1}, {-1, -1}, {11, 42, -1, -1}, {3, 4, 7, 38, 8, 37, 11, 36, -1, -1}, {5, 13, -1, -1},
            {-1, -1}, {11, 35, -1, -1}, {3, 16, -1, -1}, {-1, -1}, {9, 19, -1, -1}, {12, 34, -1, -1}, {-1, -1},
            {-1, -1}, {-1, -1}, {12, 28, -1, -1}, {12, 24, -1, -1}, {-1, -1}, {-1, -1}, {-1, -1}, {-1, -1}, {-1, -1},
            {-1, -1}, {-1, -1}, {12, 31, -1, -1}, {-1, -1}, {9, 33, -1, -1}, {-1, -1}, {-1, -1}, {-1, -1}, {-1, -1},
            {11, 41, -1, -1}, {5, 39, -1, -1}, {11, 40, -1, -1}, {-1, -1}, {-1, -1}, {-1, -1}, {-1, -1}, {-1, -1},
            {-1, -1}, {-1, -1}, {-1, -1}, {9, 49, -1, -1}, {-1, -1}, {-1, -1}, {-1, -1}, {2, 54, -1, -1}, {-1, -1},
            {9, 55, 10, 57, -1, -1}, {2, 66, -1, -1}, {10, 64, -1, -1}, {2, 58, -1, -1}, {9, 59, 10, 61, -1, -1},
            {-1, -1}, {10, 62, -1, -1}, {-1, -1}, {-1, -1}, {-1, -1}, {-1, -1}, {-1, -1}, {-1, -1}, {10, 68, -1, -1},
            {-1, -1}, {-1, -1}, {-1, -1}};

	/** Access to reduce-goto table. */
	@Override
	public short[][] reduce_table() {return _reduce_table;}

	/** Instance of action encapsulation class. */
	protected CUP$Parse$actions action_obj;

	/** Action encapsulation object initializer. */
	@Override
	protected void init_actions()
		{action_obj = new CUP$Parse$actions();}
			
	/** Invoke a user supplied parse action. */
	@Override
	public java_cup.runtime.Symbol do_action(
		int				act_num,
		java_cup.runtime.lr_parser parser,
		java.util.Stack			stack,
		int				top)
		throws java.lang.Exception
		{

		// The runtime calls init_actions before parsing, so action_obj exists here; act_num is the
		// index of the production being reduced, and top is the index of the stack's top element.
		return action_obj.CUP$Parse$do_action(
		act_num,
		parser,
		stack,
		top);
		}

	/** Indicates start state. */
	@Override
	public int start_state() {return 0;}

	/** Indicates start production. */
	@Override
	public int start_production() {return 0;}

	/** Indicates end-of-file symbol. */
	@Override
	public int EOF_sym() {return 0;}

	/** Indicates error symbol. */
	@Override
	public int error_sym() {return 1;}
	
	/**
	 * Only the two-argument constructor sets this; after the no-argument constructor it stays
	 * null, so scan cannot run.
	 */
	Lexer lexer;
	/**
	 * Receives every syntax error from report_error, and is the same object the lexer was given.
	 */
	ErrorMsg errorMsg;
	
	@Override
	public	java_cup.runtime.Symbol scan()
			throws java.lang.Exception
	{
		// The runtime calls this for each lookahead token; the lexer's token numbers must match
		// the Sym constants that the action table is keyed on, with end of input reported as 0.
		return lexer.nextToken();
	}

    /**
     * this() must run first so the lr_parser base is set up; the lexer then gets the same errMsg,
     * so lexical and syntax errors share one reporter.
     */
    public Parse(InputStream input, ErrorMsg errMsg) {
		this();
		errorMsg = errMsg;
		lexer = new MpLex(input,errMsg);
	}
	
	/**
	 * Null until setResult is called; a later call replaces an earlier value.
	 */
	private InstrList parseResult;
	
	void setResult(InstrList result) 
	{
	    parseResult = result;
	}
	public InstrList getResult()
	{
	    return parseResult;
    }
	
	/**
	 * The runtime calls this when the action table has no entry for the current token; the message
	 * is fixed, and the position comes from that token.
	 */
	@Override
	public void syntax_error(java_cup.runtime.Symbol current) {
		report_error("Syntax error",current);
	}
	/**
	 * tok must be a java_cup Symbol, or the cast throws ClassCastException; its left field,
	 * whatever position the lexer stored there, becomes the error position.
	 */
	public void report_error(String message, Object tok) {
		errorMsg.error(((java_cup.runtime.Symbol) tok).left,message);
	}
	
}
