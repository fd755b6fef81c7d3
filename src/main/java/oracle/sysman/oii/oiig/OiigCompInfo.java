package oracle.sysman.oii.oiig;

import oracle.sysman.oii.oiii.OiiiAreaInventory;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiStageCompInvEntry;
import oracle.sysman.oii.oiii.OiiiStageInventory;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oix.oixp.OixpIElement;

/**
 * This class represents the Comp element of the available software: a component the server
 * offers, known by its internal name and version. Once bound to the staging area of the server,
 * it carries its staged entry, whether it is already in the target home, and whether the user
 * chose it.
 */
public class OiigCompInfo implements OiigSetContent
{
  private String m_internalName;
  private OiiiVersion m_version;
  private long m_index;
  /**
   * Set only through setSelected; bind leaves it unchanged.
   */
  private boolean m_selected = false;
  private boolean m_compInTarget = false;
  /**
   * Null until bind finds the component in the staging area.
   */
  private OiiiStageCompInvEntry m_stgCompInvEntry = null;

  // XML tag and attributes
  public static final String COMP_TAG = "Comp";
  private static final String INTNAME_ATTR = "InternalName";
  private static final String VERSION_ATTR = "Version";
  private static final String INDEX_ATTR = "Index";

  public OiigCompInfo( String internalName, OiiiVersion version, long index )
  {
    m_internalName = internalName;
    m_version = version;
    m_index = index;
  }

  /**
   * Reads the internal name, version and index of a Comp element; a missing or bad Index throws
   * NumberFormatException.
   */
  public OiigCompInfo( OixpIElement el )
  {
    // A missing Version attribute leaves the version null.
    this( el.getAttribValue( INTNAME_ATTR ),
          (el.getAttribValue( VERSION_ATTR ) != null) ? new OiiiVersion( el.getAttribValue( VERSION_ATTR ) ) : null,
          Long.parseLong( el.getAttribValue( INDEX_ATTR ) ) );
  }

  public String getInternalName()
  {
    return m_internalName;
  }

  public OiiiVersion getVersion()
  {
    return m_version;
  }

  public long getIndex()
  {
    return m_index;
  }

  public boolean isSelected()
  {
    return m_selected;
  }

  public void setSelected( boolean selected )
  {
    m_selected = selected;
  }

  /** Whether the component is installed in the target home already. */
  public boolean isCompInTarget()
  {
    return m_compInTarget;
  }

  /** The staged entry of the component, or null when the staging area does not hold it. */
  public OiiiStageCompInvEntry getStageCompInvEntry()
  {
    return m_stgCompInvEntry;
  }

  /**
   * Finds the component's entry in the staging area and whether the target inventory holds it
   * in the home of index ohIndex (any home when ohIndex is negative).
   */
  void bind( OiiiStageInventory si, OiiiAreaInventory filterInv, int ohIndex )
  {
    // Looked up by name and version only. When the staging area holds the component, its staged
    // install id is used for the target lookup instead of this one with a null third part.
    OiiiCompInstallID cid = new OiiiCompInstallID( m_internalName, m_version, null );
    m_stgCompInvEntry = (si != null) ? si.getStageCompInvEntry( cid ) : null;
    if (m_stgCompInvEntry != null)
      cid = m_stgCompInvEntry.getCompInstallID();
    // Reset first, so binding again without a target inventory clears the result of an earlier
    // bind.
    m_compInTarget = false;
    if (filterInv != null)
    {
      m_compInTarget = (ohIndex >= 0) ? filterInv.getCompInvEntry( cid, ohIndex ) != null
                                      : filterInv.getCompInvEntry( cid ) != null;
    }
  }

  public String toString()
  {
    // The leading newline puts each component on its own line when OiigAvailSoftware prints its
    // components.
    return "\n[Comp " + m_index + " : " + m_internalName + " " + m_version +
           (m_selected ? " selected" : "") + (m_compInTarget ? " installed" : "") + "]";
  }
}
