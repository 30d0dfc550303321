package parse;
// STUB: to be written from grm.cup
class CUP$Parse$actions {
  public java_cup.runtime.Symbol CUP$Parse$do_action(int actNum, java_cup.runtime.lr_parser parser, java.util.Stack stack, int top) throws Exception { throw new Exception("stub"); }
}
