/*
 * Adds nothing to DebugHandler; its constructor is package-private.
 */
package visitor;

public class NullDebugHandler extends DebugHandler {
    NullDebugHandler() {
    }
}
