package oracle.sysman.oix.oixp;

/**
 * An element as an OixpIXmlParser hands it to the handlers: its tag, its attributes, and an
 * object a handler may attach to it.
 */
public interface OixpIElement
{
  public String getType();

  public OixpIAttribute[] getAllAttributes();

  /** The value of the named attribute, null when it is not there. */
  public String getAttribValue(String name);

  /**
   * Lets a handler keep its own object with the element and read it back later, for example at the
   * end tag.
   */
  public void setObject(Object obj);

  public Object getObject();
}
