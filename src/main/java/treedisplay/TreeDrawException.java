package treedisplay;

/** Thrown by getDrawTreeSubobj when a node has no subobject at the index asked for. */
public class TreeDrawException extends Exception
{
}
