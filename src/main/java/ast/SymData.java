/*
 * Empty base type for the data that defineWith attaches to a Symbol.
 */
package ast;

public abstract class SymData {
}
