package fenriMex;

class SamException extends Exception
	{
	/**
	 * Carries an int value for whoever catches the exception.
	 */
	int val;
	
	SamException(int avalue) {val=avalue;}
	}
