package fenriMex;

/**
 * Checked exception with no message, so callers tell it apart by type alone.
 */
class MipsException extends Exception {
    //
    // constructor
    //

    public MipsException() {
    }

}
