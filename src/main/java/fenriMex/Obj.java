package fenriMex;

class Obj
	{
	private Obj[] obj;		// When not null, this is an array of the form
							// <Obj e1, ..., eN, Obj id>,
							// where e1, ..., eN are unique object expression
							// that make it up, and id is a unique identification
							// number for the object.
							//
							// When obj is null, num is a number.  This is either
							// the number, or used to aid in canonicalization of an
							// object expression.
	private int num;
	
	public int num() 
		{
		return num;
		}
		
	public Obj[] obj()
		{
		return obj;
		}
	
	public Object clone()
		{
		return new Obj(obj == null ? null : obj.clone(), num);
		}
	
	private static int objId = 1;
	
	// Allocate a new object -- put appropriate objects in the array and remember to start a new objId for the last value!
	public static Obj alloc(int n) 
		{
		Obj[] theArray = new Obj[n+1];
	
		for (int i=0; i < n; i++)
			theArray[i] = Obj.num(0);
		
		theArray[n] = Obj.num(objId++);
	
		return new Obj(theArray, 0);
		}
	
	public static Obj num(int num)
		{
		return new Obj(null, num);
		}
	
	private Obj(Obj[] anobj, int anum)
		{
		obj = anobj;
		num = anum;
		}
		
	/**
	 * The result keeps the array of whichever operand has one. Two numbers or two objects give a
	 * plain number with value anum.
	 */
	public Obj combine(Obj addend, int anum)
		{
		Obj[] finalObj;
		
		if (obj == null)
			finalObj = addend.obj;
		else
			if (addend.obj == null)
				finalObj = obj;
			else
				finalObj = null;
		return new Obj(finalObj, anum);
		}
		
	public Obj cancel(Obj subtrahend, int anum)
		{
		Obj[] finalObj;
		
		// If both sides are numbers or both are objects, the result is a plain number. Otherwise
		// the array of the object side is kept.
		if (obj == null == (subtrahend.obj == null))
			finalObj = null;
		else
			if (obj == null)
				finalObj = subtrahend.obj;
			else
				finalObj = obj;
		return new Obj(finalObj, anum);
		}
		
	public String toString()
		{
		if (obj == null)
			return "" + num;
		else
			return "@" + obj[obj.length-1].num + "[" + num + "]";
		}
	}
