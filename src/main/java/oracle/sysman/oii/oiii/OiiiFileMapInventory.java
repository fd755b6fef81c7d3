package oracle.sysman.oii.oiii;

import java.util.Hashtable;
import java.util.Vector;

import oracle.sysman.oii.oiix.OiixPathOps;

/**
 * The file maps of the homes of an inventory, each made when first asked for.
 */
public class OiiiFileMapInventory
{
    private Vector    m_homes;
    private String    m_sAreaRoot;
    private Hashtable m_maps = new Hashtable();

    /** homes are the inventory's OiiiOracleHomeInfo; sAreaRoot is the inventory itself. */
    public OiiiFileMapInventory(Vector homes, String sAreaRoot)
    {
        // A null homes vector is treated as no homes.
        m_homes = (homes == null) ? new Vector() : homes;
        m_sAreaRoot = sAreaRoot;
    }

    /** The file map of the home at sHomePath, or null when no home of the inventory is there. */
    public OiiiFileMap getFileMapForHome(String sHomePath)
    {
        if (sHomePath == null)
            return null;
        // The cache key keeps the caller's case while the home match below ignores case. The same
        // home asked for in two casings therefore gets two separate maps.
        String sKey = OiixPathOps.directorify(OiixPathOps.getStandardForm(sHomePath));
        OiiiFileMap map = (OiiiFileMap) m_maps.get(sKey);
        if (map != null)
            return map;
        for (int i = 0; i < m_homes.size(); i++)
        {
            OiiiOracleHomeInfo home = (OiiiOracleHomeInfo) m_homes.elementAt(i);
            String sLoc = OiixPathOps.directorify(OiixPathOps.getStandardForm(home.getLocation()));
            if (sLoc.equalsIgnoreCase(sKey))
            {
                map = new OiiiFileMap(home.getLocation(), home.getName(), home.getHomeType());
                break;
            }
        }
        // The inventory area itself gets a map with an empty name and home type 2.
        if (map == null && m_sAreaRoot != null
            && OiixPathOps.directorify(OiixPathOps.getStandardForm(m_sAreaRoot)).equalsIgnoreCase(sKey))
            map = new OiiiFileMap(m_sAreaRoot, "", 2);
        // A miss is not cached, so each later call for that path scans the homes again.
        if (map != null)
            m_maps.put(sKey, map);
        return map;
    }
}
