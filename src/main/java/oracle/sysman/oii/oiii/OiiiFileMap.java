package oracle.sysman.oii.oiii;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixPathOps;

/**
 * The file map of a home: which components and one-offs put each file of the home there. It
 * is kept under the home's inventory, one map file per directory (and per composite file),
 * and each directory is read when one of its files is first asked for.
 */
public class OiiiFileMap
{
    static final String MAP_DIR = "FileMap";
    static final String MAP_FILE = "filemap.dat";

    private String    m_sHomeLoc;
    private String    m_sHomeName;
    private int       m_nHomeType;
    private String    m_sMapRoot;
    private Hashtable m_dirs = new Hashtable();

    OiiiFileMap(String sHomeLoc, String sHomeName, int nHomeType)
    {
        m_sHomeLoc = OiixPathOps.getStandardForm(sHomeLoc);
        m_sHomeName = sHomeName;
        m_nHomeType = nHomeType;
        // The map root is <home>/<INVENTORY_DIR>/FileMap. A directory's map file mirrors its path
        // below it, so directory bin of the home maps to
        // <home>/<INVENTORY_DIR>/FileMap/bin/filemap.dat.
        m_sMapRoot = OiixPathOps.concatPath(OiixPathOps.concatPath(m_sHomeLoc,
                         OiiiInstallAreaControl.INVENTORY_DIR), MAP_DIR);
    }

    public String getHomeName() { return m_sHomeName; }
    public int getHomeType()    { return m_nHomeType; }

    /** The map file of the directory (or composite file) at sPath in the home. */
    String getMapFileLoc(String sPath)
    {
        // A null or empty path is the home itself, whose map file sits directly in the map root.
        String sDir = (sPath == null || sPath.length() == 0) ? m_sMapRoot
                                                            : OiixPathOps.concatPath(m_sMapRoot, sPath);
        return OiixPathOps.concatPath(sDir, MAP_FILE);
    }

    /** sPath relative to the home, in standard form. */
    private String toRelative(String sPath)
    {
        // The home prefix is stripped and trailing separators are dropped. With home /u01/h,
        // "/u01/h/bin/" gives "bin". A path outside the home keeps its prefix.
        String s = OiixPathOps.getStandardForm(sPath);
        String sHome = OiixPathOps.directorify(m_sHomeLoc);
        if (s.startsWith(sHome))
            s = s.substring(sHome.length());
        while (s.endsWith("/"))
            s = s.substring(0, s.length() - 1);
        return s;
    }

    private static String parentOf(String sRel)
    {
        // "bin/oracle" gives "bin", and "oracle" gives "", which is the home itself.
        int i = sRel.lastIndexOf('/');
        return (i == -1) ? "" : sRel.substring(0, i);
    }

    /** The entry of a file of the home, reading its directory's map if needed. */
    public OiiiFileMapFileEntry getFileEntry(String sFilePath)
    {
        String sRel = toRelative(sFilePath);
        // The parent directory must be loaded first, because getFileEntryInDir looks only among
        // directories already read.
        loadFileMapDir(parentOf(sRel));
        return getFileEntryInDir(sRel);
    }

    /** The entry of a file among the directories already read. */
    public OiiiFileMapFileEntry getFileEntryInDir(String sFilePath)
    {
        String sRel = toRelative(sFilePath);
        // This returns null when the directory was never loaded, even if the file is listed on
        // disk.
        OiiiFileMapEntry dir = (OiiiFileMapEntry) m_dirs.get(parentOf(sRel));
        if (dir == null)
            return null;
        int i = sRel.lastIndexOf('/');
        return dir.getFileEntry(i == -1 ? sRel : sRel.substring(i + 1));
    }

    /** Reads the map of a directory of the home, once. */
    public void loadFileMapDir(String sDirPath)
    {
        String sRel = toRelative(sDirPath);
        // Each directory is read once. Later changes to its map file on disk are not seen.
        if (m_dirs.get(sRel) != null)
            return;
        OiiiFileMapEntry dir = new OiiiFileMapEntry(this, sRel);
        dir.initFileEntries();
        // The directory is registered before reading, so a missing or unreadable map is not
        // retried on the next call.
        m_dirs.put(sRel, dir);
        readMapFile(dir, getMapFileLoc(sRel));
    }

    /** Reads the map of a directory and the map of the files inside the composite file sChildFile in it. */
    public void loadFileMapDir(String sDirPath, String sChildFile)
    {
        loadFileMapDir(sDirPath);
        String sRel = toRelative(OiixPathOps.concatPath(sDirPath, sChildFile));
        OiiiFileMapFileEntry composite = getFileEntryInDir(sRel);
        // A composite is read only while it has no entries, so one already filled is not read
        // twice. One whose map has no lines is read again on each call.
        if (composite != null && composite.getNumEntries() == 0)
            readMapFile(composite, getMapFileLoc(sRel));
    }

    private void readMapFile(OiiiFileMapEntry parent, String sMapFile)
    {
        File f = new File(sMapFile);
        // A missing map file means no entries. The method returns before the modified flag is
        // cleared.
        if (!f.exists())
            return;
        try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(f), "UTF-8")))
        {
            String sLine;
            while ((sLine = br.readLine()) != null)
            {
                // Blank lines are skipped. A malformed line is logged and skipped, so the rest of
                // the file is still read. A null entry is ignored.
                if (sLine.trim().length() == 0)
                    continue;
                try
                {
                    OiiiFileMapFileEntry entry =
                        OiiiFileMapFileEntry.createFileMapFileEntry(parent, sLine, this);
                    if (entry != null)
                        parent.addFileEntry(entry);
                }
                catch (OiiiFileEntryFormatException e)
                {
                    OiiolTextLogger.appendText("Bad file map entry in " + sMapFile + ": " + sLine);
                }
            }
        }
        catch (IOException e)
        {
            // An I/O failure is only logged, and the entries read so far stay.
            OiiolTextLogger.appendText("Could not read the file map " + sMapFile + ": " + e.getMessage());
        }
        // addFileEntry marks the parent modified. Clearing the flag keeps a freshly read map from
        // being rewritten by save.
        parent.setModified(false);
    }

    /** The entries read so far that the given one-off refers to. */
    Vector getFileEntriesReferencing(OiiiOneoffInstallID oid)
    {
        // Only directories already read are searched, and only their direct entries; files inside
        // composites are not searched.
        Vector vRet = new Vector();
        for (Enumeration dirs = m_dirs.elements(); dirs.hasMoreElements();)
        {
            OiiiFileMapEntry dir = (OiiiFileMapEntry) dirs.nextElement();
            Enumeration en = dir.getFileEntries().elements();
            while (en.hasMoreElements())
            {
                OiiiFileMapFileEntry entry = (OiiiFileMapFileEntry) en.nextElement();
                Vector vOneoffs = entry.getReferencerOneoffs();
                if (vOneoffs != null && vOneoffs.contains(oid))
                    vRet.addElement(entry);
            }
        }
        return vRet;
    }
}
