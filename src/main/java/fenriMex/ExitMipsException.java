/*
 * Exception carrying an exit message and an exit code for a program exit, storing a null message
 * as an empty string.
 */
package fenriMex;

class ExitMipsException extends MipsException {
					/* thrown when program exits
								*/
	private String msg;
	private int code;

	public ExitMipsException(String message, int exitCode) {
		msg = (message == null) ? "" : message;
		code = exitCode;
	}

	public String getMessage() {
		return msg;
	}/* getMessage */
	
	public int getCode() {
		return code;
	}
}
