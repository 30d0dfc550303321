/*
 * Marker symbol data for directive names; it carries no fields.
 */
package ast;

public class DirectiveSymData extends SymData
{
    public DirectiveSymData()
    {
    }
}
