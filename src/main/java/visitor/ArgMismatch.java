/*
 * Thrown from applyArgs; isCompatibleWith catches it and returns false.
 */
package visitor;

public class ArgMismatch extends Exception {
}
