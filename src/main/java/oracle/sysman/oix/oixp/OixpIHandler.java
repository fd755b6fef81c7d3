package oracle.sysman.oix.oixp;

/**
 * Receives the elements of a document read by an OixpIXmlParser: the start tag, the text inside
 * and the end tag of each element.
 */
public interface OixpIHandler
{
  public boolean doStartTag(OixpIElement el);

  /**
   * text is the character data found inside el.
   */
  public boolean doText(OixpIElement el, String text);

  public boolean doEndTag(OixpIElement el);
}
