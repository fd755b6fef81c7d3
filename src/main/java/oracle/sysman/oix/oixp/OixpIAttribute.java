/*
 * A named attribute value, as an OixpIElement lists them.
 */
package oracle.sysman.oix.oixp;

public interface OixpIAttribute
{
  public String getName();

  public String getValue();
}
