/*
 * The contract a node meets to be drawn: children come by index until TreeDrawException, and
 * labels come from shortDescription.
 */
package treedisplay;

/** A node that TreeDisplayFrame can show. */
public interface TreeDisplayable
{
	/** The n'th child, from 0; throws once n is past the last. */
	TreeDisplayable getDrawTreeSubobj(int n) throws TreeDrawException;

	TreeDisplayable[] getDrawTreeLinks();

	String shortDescription(Object info);

	String longDescription(Object info);

	/** A list node shows its elements as its children. */
	boolean nodeIsList();
}
