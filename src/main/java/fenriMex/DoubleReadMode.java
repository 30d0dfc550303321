package fenriMex;

enum DoubleReadMode { NOTHING, DIGITS, POINT, FULLWITHPOINT, GOTE, GOTESIGN, FULLE}; 	/* state after reading double;
								nothing (but not initialized),
								digits before E,
								digits only after E,
								full without E yet, or
								got "."
								got exponent,
								full in exponent,  */
