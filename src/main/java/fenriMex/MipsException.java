/*
 * A checked exception that carries no message or cause; its single constructor takes no arguments.
 */
package fenriMex;

class MipsException extends Exception {
    //
    // constructor
    //

    public MipsException() {
    }

}
