package fenriMex;

/**
 * Checked exception carrying one int value, stored in val.
 */
class SamException extends Exception
	{
	int val;
	
	SamException(int avalue) {val=avalue;}
	}
