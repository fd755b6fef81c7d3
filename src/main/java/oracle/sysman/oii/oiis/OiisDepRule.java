package oracle.sysman.oii.oiis;

import java.io.Serializable;
import java.util.Vector;

import oracle.sysman.oii.oiix.OiixJarResourceBundle;

/**
 *	A dependency rule (group) of a component: the dependees it names and how many of them the
 *	install takes. The install types read the type so: OPTIONAL (0) takes none at the least and
 *	all at the most, AT_LEAST_ONE (1) the first up to all, ONE_OF (2) exactly one, the first by
 *	default, ALL (3) every one.
 */
public class OiisDepRule implements Serializable
{
  public static final int OPTIONAL = 0;
  public static final int AT_LEAST_ONE = 1;
  public static final int ONE_OF = 2;
  public static final int ALL = 3;

  /**
   * Indexed by type constant: the name at index n is type n.
   */
  private static final String[] s_typeNames = { "Optional", "AtLeastOne", "OneOf", "All" };

  private String m_internalName;
  private int m_type;
  private String m_nameID;
  private Vector m_depCompIds;
  private transient OiixJarResourceBundle m_rb;

  public OiisDepRule(String internalName, int type, String nameID, Vector depCompIds)
  {
    m_internalName = internalName;
    m_type = type;
    m_nameID = nameID;
    // Never null, so callers walk the dependees without a check.
    m_depCompIds = (depCompIds == null) ? new Vector() : depCompIds;
  }

  /** The type written as text, by name (any case) or number; OPTIONAL when it is neither. */
  public static int getTypeFromString(String sType)
  {
    // Names are tried first: "oneof" gives ONE_OF. Numbers come next: "2" gives ONE_OF, while "7"
    // or "x" gives OPTIONAL.
    if (sType == null)
      return OPTIONAL;
    String s = sType.trim();
    for (int i = 0; i < s_typeNames.length; i++)
      if (s_typeNames[i].equalsIgnoreCase(s))
        return i;
    try
    {
      int n = Integer.parseInt(s);
      if (n >= 0 && n < s_typeNames.length)
        return n;
    }
    catch (NumberFormatException e)
    {
    }
    return OPTIONAL;
  }

  public String getTypeString()
  {
    // A type outside 0 to 3 is written as "Optional", which is also how getTypeFromString reads
    // bad text. getType still answers the stored number.
    return (m_type >= 0 && m_type < s_typeNames.length) ? s_typeNames[m_type] : s_typeNames[0];
  }

  public int getType()
  {
    return m_type;
  }

  public String getInternalName()
  {
    return m_internalName;
  }

  /** The name, untranslated when bEnglish is set or no bundle has it. */
  public String getName(boolean bEnglish)
  {
    return bEnglish ? m_nameID : OiisDepMode.translate(m_rb, m_nameID);
  }

  /** The dependees, as OiiiCompInstallID. */
  public Vector getDepCompIds()
  {
    return m_depCompIds;
  }

  public void setResourceBundle(OiixJarResourceBundle rb)
  {
    m_rb = rb;
  }
}
