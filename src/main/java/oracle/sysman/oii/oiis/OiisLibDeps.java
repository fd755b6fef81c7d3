package oracle.sysman.oii.oiis;

import java.io.Serializable;

import oracle.sysman.oii.oiii.OiiiLibraryID;

/**
 *	A library a component depends on, as read from a stage, with the phases it is needed in.
 *	OiisCompProperties.convertLibDepsVector turns these into the library ids and phase maps.
 */
public class OiisLibDeps implements Serializable
{
  private OiiiLibraryID m_lid;
  /**
   * The phases the library is needed in, kept in one int exactly as given and returned unchanged
   * by getDepMap.
   */
  private int m_depMap;

  public OiisLibDeps(OiiiLibraryID lid, int depMap)
  {
    m_lid = lid;
    m_depMap = depMap;
  }

  public OiiiLibraryID getLibraryID()  { return m_lid; }
  public int getDepMap()               { return m_depMap; }
}
