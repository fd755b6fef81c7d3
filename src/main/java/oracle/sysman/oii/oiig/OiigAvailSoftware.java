package oracle.sysman.oii.oiig;

import java.io.IOException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;

import oracle.sysman.oii.oiii.OiiiAreaInventory;
import oracle.sysman.oii.oiii.OiiiStageInventory;

/**
 * The software the update server makes available: its sets (set 0 is the root) and components,
 * each known by its index. The server hands them out a few levels at a time; initialize fetches
 * the sets still missing and binds the components to the staging area and the target.
 */
public class OiigAvailSoftware
{
  private Hashtable m_sets = new Hashtable();   // Long index -> OiigSetInfo
  private Hashtable m_comps = new Hashtable();  // Long index -> OiigCompInfo

  public OiigAvailSoftware()
  {
  }

  /** A set or component read again replaces the one of the same index. */
  public void addSet( OiigSetInfo set )
  {
    m_sets.put( new Long( set.getIndex() ), set );
  }

  public void addComp( OiigCompInfo comp )
  {
    m_comps.put( new Long( comp.getIndex() ), comp );
  }

  public OiigSetInfo getSet( long index )
  {
    return (OiigSetInfo) m_sets.get( new Long( index ) );
  }

  public OiigCompInfo getComp( long index )
  {
    return (OiigCompInfo) m_comps.get( new Long( index ) );
  }

  public long[] getAllSetIDs()
  {
    return keys( m_sets );
  }

  public long[] getAllCompIDs()
  {
    return keys( m_comps );
  }

  /**
   * Sorted ascending, so the ids come out in the same order however the table hashes them. An
   * empty table gives an empty array.
   */
  private static long[] keys( Hashtable table )
  {
    long[] ids = new long[table.size()];
    int i = 0;
    for ( Enumeration e = table.keys(); e.hasMoreElements(); )
      ids[i++] = ((Long) e.nextElement()).longValue();
    Arrays.sort( ids );
    return ids;
  }

  /**
   * Asks the server for the sets that loaded sets name as children but that are not loaded yet,
   * until none is missing or the server gives no more; then binds every component to the staging
   * area si and to the target inventory filterInv in the home of index ohIndex (any home when
   * negative).
   */
  public void initialize( OiigPubClient pubClient, OiiiStageInventory si,
                          OiiiAreaInventory filterInv, int ohIndex )
    throws IOException, OiigRemoteException
  {
    // A null pubClient skips the fetch and only binds the components already known.
    while (pubClient != null)
    {
      OiigAvailSoftRequest req = new OiigAvailSoftRequest( this );
      long[] setIDs = getAllSetIDs();
      for ( int i = 0; i < setIDs.length; i++ )
      {
        // Each id comes from the table's own keys, so getSet never returns null here.
        long[] children = getSet( setIDs[i] ).getChildSetIDs();
        for ( int j = 0; j < children.length; j++ )
          if (getSet( children[j] ) == null)
            req.addSetRequest( (int) children[j] );
      }
      if (req.getReqSets().isEmpty())
        break;
      int numBefore = m_sets.size();
      pubClient.getAvailSoftwareEx( req, new OiigAvailSoftXmlHandler( this ) );
      // Stops when a reply adds no set, so a server that cannot supply a missing child does not
      // keep the loop asking.
      if (m_sets.size() == numBefore)
        break;
    }

    // Binding waits until all sets are loaded, so components that arrived with later replies are
    // bound too.
    for ( Enumeration e = m_comps.elements(); e.hasMoreElements(); )
      ((OiigCompInfo) e.nextElement()).bind( si, filterInv, ohIndex );
  }

  public String toString()
  {
    return "[AvailSoftware : sets " + m_sets.values() + " comps " + m_comps.values() + "]";
  }
}
