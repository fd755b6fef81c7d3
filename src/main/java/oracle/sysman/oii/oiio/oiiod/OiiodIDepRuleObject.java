package oracle.sysman.oii.oiio.oiiod;

/**
 *	A dependency rule (group) in the component tree.
 */
public interface OiiodIDepRuleObject extends OiiodIDepBaseObject
{
}
