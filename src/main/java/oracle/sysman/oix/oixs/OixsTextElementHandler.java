package oracle.sysman.oix.oixs;

/**
 * An element handler that also gathers the text directly inside its element; getText gives the
 * text of the last element started, untrimmed.
 */
public class OixsTextElementHandler extends OixsElementHandler
{
  private StringBuffer m_text = new StringBuffer();

  public OixsTextElementHandler()
  {
    super();
  }

  public OixsTextElementHandler(String sName)
  {
    super(sName);
  }

  public String getText()
  {
    return m_text.toString();
  }

  void startElement(String name)
  {
    super.startElement(name);
    // Cleared at each start, so the text is that of the last element only. Text inside unknown
    // children is not gathered here.
    m_text.setLength(0);
  }

  void characters(char[] ch, int start, int length)
  {
    // All character data is kept, whitespace included, joined across the runs the parser reports.
    m_text.append(ch, start, length);
  }
}
