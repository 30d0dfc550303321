/*
 * A debug handler that keeps every inherited no-op, so all debug calls are ignored.
 */
package parse;

class NullDebugHandler extends DebugHandler {}
