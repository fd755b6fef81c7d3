package oracle.sysman.oii.oiis;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 *	The table of contents of a component jar (its "properties.ci"): the names of the serialized
 *	objects, classes and XML files the jar holds, one key each.
 */
public class OiisCompJarInfo implements Serializable
{
  private Properties m_props;

  public OiisCompJarInfo()
  {
    m_props = new Properties();
  }

  public void load(InputStream is) throws IOException
  {
    // A null set (left by setProperties) is replaced before loading. Loading again merges: keys
    // read replace those already held, and the rest stay.
    if (m_props == null)
      m_props = new Properties();
    m_props.load(is);
  }

  public Properties getProperties()
  {
    return m_props;
  }

  public void setProperties(Properties props)
  {
    m_props = props;
  }

  private String get(String key)
  {
    // Every getter below answers null when the key is absent or setProperties was given null.
    return (m_props == null) ? null : m_props.getProperty(key);
  }

  public String getPropObj()            { return get("propObj"); }
  public String getDepObj()             { return get("depObj"); }
  public String getFileMapObj()         { return get("fileMapObj"); }
  public String getContextClass()       { return get("contextClass"); }
  public String getActionsClass()       { return get("actionsClass"); }
  public String getConstantsClass()     { return get("constantsClass"); }
  public String getProdHomeClass()      { return get("prodHomeClass"); }
  public String getPreRequisiteClass()  { return get("preRequisiteClass"); }
  public String getResourceBundleClass(){ return get("resourceBundle"); }
  public String getResourcesClass()     { return get("resources"); }
  public String getIdentifiersXML()     { return get("identifiersXML"); }
  public String getPatchDepsObj()       { return get("patchDepsObj"); }
  public String getPatchSetContents()   { return get("patchSetContents"); }
  public String getFastCopyLogXML()     { return get("fastCopyLogXML"); }
  public String getHelpDir()            { return get("helpDir"); }

  /** The classes of the make steps, listed comma separated; null when there are none. */
  public String[] getActionPhaseClasses()
  {
    String s = get("actionPhaseClasses");
    if (s == null)
      return null;
    // Empty items between commas are skipped: "A,,B" gives two names. An empty value gives an
    // empty array, not null.
    StringTokenizer st = new StringTokenizer(s, ",");
    String[] ret = new String[st.countTokens()];
    for (int i = 0; i < ret.length; i++)
      ret[i] = st.nextToken().trim();
    return ret;
  }

  /** Drops what only the stage tools read, before the install keeps the info. */
  public void disposeForInstall()
  {
    // Only this key goes, so getActionPhaseClasses answers null afterwards.
    if (m_props != null)
      m_props.remove("actionPhaseClasses");
  }
}
