/*
 * A checked exception that adds no fields or constructors to Exception.
 */
package parse;

public class ParseException extends Exception {
}
