package oracle.sysman.oii.oiii;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Vector;

import oracle.sysman.oii.oiix.OiixInvalidDataException;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixSet;

/**
 * An entry of a home's file map. This class is the entry of a directory: it holds the file
 * entries of the directory, is saved as the directory's map file (one line per file, see
 * OiiiFileMapFileEntry) and knows the components and one-offs that refer to it. File entries
 * extend it; a composite file (an archive) holds the entries of the files inside it.
 */
public class OiiiFileMapEntry
{
    private OiiiFileMap m_fileMap;
    private String      m_sPath;
    private OiixSet     m_fileEntries;
    private Vector      m_referencerComps;
    private Vector      m_referencerOneoffs;
    private boolean     m_bModified = false;

    /**
     * This leaves map, path and sets unset. The package setters fill them in afterwards.
     */
    OiiiFileMapEntry()
    {
    }

    /** The entry of the directory sPath (relative to the home) of the given map. */
    OiiiFileMapEntry(OiiiFileMap fileMap, String sPath)
    {
        m_fileMap = fileMap;
        m_sPath = sPath;
    }

    public String getPath()                      { return m_sPath; }
    void setPath(String sPath)                   { m_sPath = sPath; }
    protected OiiiFileMap getFileMap()           { return m_fileMap; }
    void setFileMap(OiiiFileMap fileMap)         { m_fileMap = fileMap; }
    boolean isFileEntry()                        { return false; }
    protected void setModified(boolean b)        { m_bModified = b; }

    /**
     * This is null until initFileEntries runs or the first addFileEntry call.
     */
    protected OiixSet getFileEntries()
    {
        return m_fileEntries;
    }

    void initFileEntries()
    {
        try
        {
            // The set is typed by class name. Its checked failure is turned into an unchecked one.
            m_fileEntries = new OiixSet(OiiiFileMapFileEntry.class.getName());
        }
        catch (OiixInvalidDataException e)
        {
            throw new IllegalStateException(e.toString());
        }
    }

    public int getNumEntries()
    {
        return (m_fileEntries == null) ? 0 : m_fileEntries.size();
    }

    /** Adds a file entry to this directory (or composite file). */
    public void addFileEntry(OiiiFileMapFileEntry entry)
    {
        // The set is made on first use, so entries that never hold files carry none.
        if (getFileEntries() == null)
            initFileEntries();
        try
        {
            getFileEntries().addElement(entry);
        }
        catch (OiixInvalidDataException e)
        {
            // An element the set rejects surfaces as IllegalArgumentException.
            throw new IllegalArgumentException(e.toString());
        }
        setModified(true);
    }

    /** The entry of the given file, named by its name or its path in here. */
    public OiiiFileMapFileEntry getFileEntry(String sFile)
    {
        if (getFileEntries() == null)
            return null;
        // This matches either the bare name or the path relative to this directory. For directory
        // "bin/", "bin/oracle" becomes "oracle". The search is a linear scan.
        String sRel = getRelativeFileLoc(OiixPathOps.getStandardForm(sFile));
        Enumeration en = getFileEntries().elements();
        while (en.hasMoreElements())
        {
            OiiiFileMapFileEntry entry = (OiiiFileMapFileEntry) en.nextElement();
            if (sRel.equals(entry.getName()) || sRel.equals(entry.getPath()))
                return entry;
        }
        return null;
    }

    /** sFilePath relative to this directory. */
    protected String getRelativeFileLoc(String sFilePath)
    {
        String sDir = getDirPath();
        // The prefix includes the trailing separator. With "bin/", the path "bin/oracle" gives
        // "oracle", while "binx/a" is returned unchanged.
        if (sDir.length() > 0 && sFilePath.startsWith(sDir))
            return sFilePath.substring(sDir.length());
        return sFilePath;
    }

    /** The directory of the entry, ending in a separator (empty for the home itself). */
    public String getDirPath()
    {
        String sPath = getPath();
        if (sPath == null || sPath.length() == 0)
            return "";
        // A file entry reports its parent's directory: "bin/oracle" gives "bin/", and a file at
        // the top of the home gives "".
        if (isFileEntry())
        {
            String sParent = OiixPathOps.getParentDir(sPath);
            return (sParent == null || sParent.length() == 0) ? "" : OiixPathOps.directorify(sParent);
        }
        return OiixPathOps.directorify(sPath);
    }

    public Vector getReferencerComponents()          { return m_referencerComps; }
    public void setReferencerComponents(Vector v)    { m_referencerComps = v; }
    public Vector getReferencerOneoffs()             { return m_referencerOneoffs; }
    public void setReferencerOneoffs(Vector v)       { m_referencerOneoffs = v; }

    public void addReferencer(OiiiCompInstallID cid)
    {
        if (m_referencerComps == null)
            m_referencerComps = new Vector();
        // A referencer that is already present, by equals, is not added twice. The entry is marked
        // modified either way.
        if (!m_referencerComps.contains(cid))
            m_referencerComps.addElement(cid);
        setModified(true);
    }

    public void addReferencer(OiiiOneoffInstallID oid) throws OiiiOneoffException
    {
        if (m_referencerOneoffs == null)
            m_referencerOneoffs = new Vector();
        // A referencer that is already present, by equals, is not added twice. The entry is marked
        // modified either way.
        if (!m_referencerOneoffs.contains(oid))
            m_referencerOneoffs.addElement(oid);
        setModified(true);
    }

    /** The components (not patches) that refer to this entry. */
    public Vector getCompatReferencerComponents()
    {
        Vector vComps = new Vector();
        for (int i = 0; m_referencerComps != null && i < m_referencerComps.size(); i++)
        {
            OiiiCompInstallID cid = (OiiiCompInstallID) m_referencerComps.elementAt(i);
            // Only IDs with comp type 1 are kept. The result is a new vector, empty when there are
            // no referencers.
            if (cid.getCompType() == 1)
                vComps.addElement(cid);
        }
        return vComps;
    }

    /**
     * Writes the map file of a directory that changed: one line per file entry. A file entry
     * is saved by its directory, so for it this only clears the flag.
     */
    public void save() throws IOException
    {
        // File entries, unchanged directories and entries with no map only clear the flag; nothing
        // is written for them.
        if (isFileEntry() || !m_bModified || m_fileMap == null)
        {
            m_bModified = false;
            return;
        }
        File f = new File(m_fileMap.getMapFileLoc(getPath()));
        // Missing directories are created. The file is truncated and written as UTF-8, the same
        // encoding readMapFile reads.
        f.getParentFile().mkdirs();
        try (PrintWriter pw = new PrintWriter(f, "UTF-8"))
        {
            Enumeration en = (getFileEntries() == null) ? null : getFileEntries().elements();
            while (en != null && en.hasMoreElements())
                ((OiiiFileMapFileEntry) en.nextElement()).save(pw);
        }
        // The flag is cleared only after a successful write. If writing throws, the flag stays set
        // and a later save writes again.
        m_bModified = false;
    }

    /** True for an absolute path: one starting with a separator or a drive letter. */
    public static boolean pathStartsFromRoot(String sPath)
    {
        if (sPath == null || sPath.length() == 0)
            return false;
        char c = sPath.charAt(0);
        // Both separators count on any platform. Any second character ':' counts as well, so
        // "C:foo" is taken as absolute.
        return c == '/' || c == '\\' || (sPath.length() > 1 && sPath.charAt(1) == ':');
    }
}
