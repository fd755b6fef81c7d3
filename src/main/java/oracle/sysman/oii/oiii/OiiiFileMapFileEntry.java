package oracle.sysman.oii.oiii;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixSet;

/**
 * One entry per file in a file map. A file sits either in a directory entry (m_parent) or inside a
 * composite file (m_owner). It is saved as one line: "name::" followed by brace-quoted attributes,
 * each ending in a comma.
 */
public class OiiiFileMapFileEntry extends OiiiFileMapEntry
{
    /**
     * Name of the file.
     */
    private String             m_sFileName;

    /**
     * Parent directory entry of this file.
     */
    private OiiiFileMapEntry   m_parent;

    /**
     * Owner file entry if this file is a part of a composite file.
     */
    private OiiiFileMapFileEntry m_owner;

    /**
     * Name of the owner file if this file is a part of a composite file.
     */
    private String             m_sOwnerFileName;

    /*
     * Attributes not recognized by this class, kept so they are written back.
     */
    private Hashtable          m_unknownAttributesTable;

    /**
     * Defaults to true, so a child file writes an "owner" attribute unless a caller switches it to
     * "parentdir".
     */
    private boolean            m_bSavingDirFilesMap = true;

    private static final String  ATTRIB_START = "{";
    private static final String  ATTRIB_END   = "}";
    private static final String FILENAME_DELIM = "::";
    private static final String QUOTE         = "\"";
    private static final String COMMA         = ",";

    private static final String REF_COMP       = "component";
    private static final String REF_PATCH      = "patch";
    private static final String REF_ONEOFF     = "oneoff";
    private static final String OWNER          = "owner";
    private static final String PARENTDIR      = "parentdir";
    
    /**
     * Create a file map file entry.
     *
     * @param parent the parent directory entry.
     * @param sFileName the name of the file.
     * @param compId the component id that refers the file.
     * @param fileMap the file map that contains this file entry.
     */
    public OiiiFileMapFileEntry(OiiiFileMapEntry parent, String sFileName, OiiiCompInstallID compId, OiiiFileMap fileMap)
    {
        // The component list holds exactly this one id. Oneoff referencers are not set here.
        Vector vReferencerComps = new Vector();
        vReferencerComps.addElement(compId);
        setReferencerComponents(vReferencerComps);
        m_parent   = parent;
        m_sFileName = sFileName;
        setFileMap(fileMap);
    }

     /**
      * Create a file map file entry.
      *
      * @param parent the parent directory entry.
      * @param sFileName the name of the file.
      * @param oneOffID the one off id that refers the file.
      * @param fileMap the file map that contains this file entry.
      */
    public OiiiFileMapFileEntry(OiiiFileMapEntry parent, String sFileName, OiiiOneoffInstallID oneOffID, OiiiFileMap fileMap)
    {
        // The oneoff list holds exactly this one id. Component referencers are not set here.
        Vector vReferencerOneoffs = new Vector();
        vReferencerOneoffs.addElement(oneOffID);
        setReferencerOneoffs(vReferencerOneoffs);
        m_parent   = parent;
        m_sFileName = sFileName;
        setFileMap(fileMap);
    }

    /**
     * Create a file map file entry.
     *
     * @param parent the parent directory entry.
     * @param sFileName the name of the file.
     * @param referencerComps the component ids that refer the file.
     * @param referencerOneoffs the one off ids that refer the file.
     * @param fileMap the file map that contains this file entry.
     */
    public OiiiFileMapFileEntry(OiiiFileMapEntry parent, String sFileName, Vector referencerComps, Vector referencerOneoffs, OiiiFileMap fileMap)
    {
        m_parent   = parent;
        m_sFileName = sFileName;
        setReferencerComponents(referencerComps);
        setReferencerOneoffs(referencerOneoffs);
        setFileMap(fileMap);
    }

    /**
     * Create a file entry with the name of its owner file.
     * 
     * @param sOwnerFile the name of the owner file.
     * @param sFileName the name of the file.
     */
    public OiiiFileMapFileEntry(String sOwnerFile, String sFileName)
    {
        // Only names are stored. The owner entry is looked up later by getOwner from
        // m_sOwnerFileName, and no file map or parent is set.
        m_sOwnerFileName = sOwnerFile;
        m_sFileName      = sFileName;
    }
    
    /**
     * Create a file entry in the given file map with the given owner.
     * 
     * @param sFileMap the file map that contains this file entry.
     * @param sFileName the name of the file.
     * @param sOwnerFile the name of the owner file.
     * @param sPath the directory of the file, or null.
     * @param sOwner the owner file entry.
     */
    public OiiiFileMapFileEntry(OiiiFileMap sFileMap, String sFileName, String sOwnerFile, String sPath, OiiiFileMapFileEntry sOwner)
    {
        // The path is fixed here, so getPath will never rebuild it from a parent. With a null
        // sPath the path is the bare file name.
        super(sFileMap, null);
        if (sPath != null) 
        {
            sPath = OiixPathOps.concatPath(sPath, sFileName);
        }
        else
        {
            sPath = sFileName;
        }
        setPath(sPath);
        m_sOwnerFileName = sOwnerFile;
        m_sFileName      = sFileName;
        m_owner          = sOwner;
    }

    /**
     * Create a file entry from the file map.
     *
     * @param sFileName the name of the file.
     * @param fileMap the file map contains this file entry.
     */
    OiiiFileMapFileEntry(String sFileName, OiiiFileMap fileMap)
    {
        // With no parent, getPath yields just the file name unless a path is set later.
        m_parent   = null;
        m_sFileName = sFileName;
        setFileMap(fileMap);
    }

    /**
     * Add an unknown property for this file entry.
     * If this file entry already has a property for the name, the new
     * one overrides the old one.
     *
     * @param name name of the property. 
     * @param values values of the property.
     */
    public void addUnknownAttribute(String name, Vector values)
    {
        if(m_unknownAttributesTable == null)
            m_unknownAttributesTable = new Hashtable();

        // Hashtable.put replaces any earlier values under the same name, and throws
        // NullPointerException for a null name or null values.
        m_unknownAttributesTable.put(name, values);
    }

    /**
     * Gets a string representation of the file map entry.
     * @return a string of this file map entry.
     */
    public String toString()
    {
        return formatFileEntry();
    }

    /**
     * API to get the path of the file.
     *
     * @return path of the file.
     */
    public String getPath()
    {
        // The path is built once and cached through setPath, so a later change to the parent's
        // path is not picked up.
        if(super.getPath() == null)
        {
            String sPath = "";
            if(m_parent != null)
                sPath = OiixPathOps.concatPath(m_parent.getPath(), m_sFileName);
            else
                sPath = m_sFileName;

            setPath(sPath);
        }

        return super.getPath();
    }

    /**
     * Gets the file map that contains this entry.
     *
     * @return the file map.
     */
    protected OiiiFileMap getFileMap()
    {
        return super.getFileMap();
    }

    /**
     * Get the child file entries in this file set.
     *
     * @return sub file entries
     */
    protected OiixSet getFileEntries()
    {
        // The sub entry set is created on first use, so callers never see a missing set.
        OiixSet fileEntries = super.getFileEntries();
        if(fileEntries == null)
            initFileEntries();

        return super.getFileEntries();
    }

    /**
     * Gets the relative file location.
     *
     * @param sFilePath the path of the file.
     * @return the file path, unchanged.
     */
    protected String getRelativeFileLoc(String sFilePath) 
    {
        // File entries have no base to be relative to, so the path is returned as given.
        return sFilePath;
    }

    /**
     * Gets the file name
     */
    String getFileName()
    {
        return m_sFileName;
    }
    
    /**
     * Sets whether this file entry has been modified.
     * If a file entry has been modified, it has to be saved.
     * The modification is propagate to upper level entries.
     *
     * @param bModified true if the file entry has been modified,
     *                  otherwise, false.
     */
    protected void setModified(boolean bModified)
    {
        super.setModified(bModified);
        // Only true is passed upward, so the parent directory and owning composite file get saved
        // too. Clearing the flag leaves them as they are.
        if(bModified)
        {
            if (m_parent != null)
            {
                m_parent.setModified(true);
            }

            if (m_owner != null)
            {
                //If this file is a child file, set the modified flag
                //of the owner file.
                m_owner.setModified(true);
            }
            
        }
    }

    /**
     * Format the data in the file entry into a string in the following format:
     *   filename::{"attribute_name","attribute_value",...},...
     *
     * @return the formatted string
     */
    private String formatFileEntry()
    {
        String sFileEntry = m_sFileName + FILENAME_DELIM;
        String sOwner = ""; 
        
        // getOwner must run before m_owner is read below, because it may resolve the owner from
        // its name. The owner attribute is written only when both an owner and a parent directory
        // exist.
        if (getOwner() != null && (m_parent != null))
        {
            //Format owner entry
            String sFileToWrite = "";
            String sAttrib      = "";
            
            if (isSavingDirFilesMap())
            {
                sAttrib      = OWNER;
                sFileToWrite = m_owner.getFilePath();
            }
            else
            {
                sAttrib      = PARENTDIR;
                sFileToWrite = getDirPath();
            }

            sOwner     = sOwner + ATTRIB_START + QUOTE + sAttrib  + QUOTE + 
                         COMMA + QUOTE + sFileToWrite + QUOTE + ATTRIB_END +  COMMA;
        }
        
        //Format Component Id
        String sRefList = "";
        Vector vReferencerComps = getReferencerComponents();
        if(vReferencerComps != null)
        {
            Enumeration en = vReferencerComps.elements();
            while(en.hasMoreElements())
            {
                // Unlike writeFormatattedFileEntry, every component id gets the "component" label
                // here whatever its type. Spacing differs too: one component "X" version "1.0"
                // gives { "component", "X", "1.0"},
                sRefList = sRefList + "{ \"component\","; 
                OiiiCompInstallID compId = (OiiiCompInstallID) en.nextElement();
                sRefList = sRefList + " \"" +compId.getName() + "\", \"" +compId.getVersion() +"\"}, ";
            }
        }

        //Format Oneoff Id
        Vector vReferencerOneoffs = getReferencerOneoffs();
        if(vReferencerOneoffs != null)
        {
            Enumeration en = vReferencerOneoffs.elements();
            while(en.hasMoreElements())
            {
                sRefList = sRefList + "{ \"oneoff\","; 
                OiiiOneoffInstallID oneoffID = (OiiiOneoffInstallID) en.nextElement();
                sRefList = sRefList + " \"" + oneoffID.getID() +"\"},"; 
            }
        }

        //Format unknown attributes
        if(m_unknownAttributesTable != null)
        {
            // Hashtable key order is unspecified, so unknown attributes may come out in a
            // different order than they were read.
            Enumeration en = m_unknownAttributesTable.keys();
            while(en.hasMoreElements())
            {
                String attribName = (String) en.nextElement();
                Vector values     = (Vector) m_unknownAttributesTable.get(attribName);
                String unknownAttrib = formatUnknownAttribute(attribName, values);
                sRefList = sRefList + unknownAttrib + COMMA;
            }
        }

        sFileEntry = sFileEntry  + sOwner + sRefList;
       
        return sFileEntry; 
        
    }

    /**
     * Writes the data in the file entry into a given writer in the following
     * format:
     *   filename::{"attribute_name","attribute_value",...},...
     * Nothing is written if the file name is null or empty.
     *
     * @param pw the file writer object.
     */
    private void writeFormatattedFileEntry(PrintWriter pw)
    {   
        // An empty or null name writes nothing at all, not even a line end.
        if ((null == m_sFileName) || (m_sFileName.length() == 0))
        {
           return;
        }

        pw.print(m_sFileName);
        pw.print(FILENAME_DELIM);
        
        
        // getOwner is called first for the same reason as in formatFileEntry: it may resolve
        // m_owner from the owner name.
        if (getOwner() != null && (m_parent != null))
        {
            //Format owner entry
            pw.print(ATTRIB_START);
            pw.print(QUOTE);
            if (isSavingDirFilesMap())
            {
                pw.print(OWNER);
                pw.print(QUOTE);
                pw.print(COMMA);
                pw.print(QUOTE);
                pw.print(m_owner.getFilePath());
                pw.print(QUOTE);
            }
            else
            {
                pw.print(PARENTDIR);
                pw.print(QUOTE);
                pw.print(COMMA);
                pw.print(QUOTE);
                pw.print(getDirPath());
                pw.print(QUOTE);
            }

            pw.print(ATTRIB_END);
            pw.print(COMMA);
        }
        
        //Format Component Id
        Vector vReferencerComps = getReferencerComponents();
        if(vReferencerComps != null)
        {
            Enumeration en = vReferencerComps.elements();
            while(en.hasMoreElements())
            {
                OiiiCompInstallID compId = (OiiiCompInstallID) en.nextElement();
                // Example: "lib.so" with component "X" version "1.0" and oneoff "123" is written
                // as lib.so::{"component","X","1.0"},{"oneoff","123"},
                pw.print(ATTRIB_START);
                pw.print(QUOTE);
                   // Component type 1 is a component, anything else a patch
                   if (1 == compId.getCompType())
                   {
                      pw.print(REF_COMP);
                   }
                   else
                   {
                      pw.print(REF_PATCH);
                   }
                pw.print(QUOTE);
                pw.print(COMMA);
                pw.print(QUOTE);
                pw.print(compId.getName());
                pw.print(QUOTE);
                pw.print(COMMA);
                pw.print(QUOTE);
                pw.print(compId.getVersion());
                pw.print(QUOTE);
                pw.print(ATTRIB_END);
                pw.print(COMMA);
            }
        }

        //Format Oneoff Id
        Vector vReferencerOneoffs = getReferencerOneoffs();
        if(vReferencerOneoffs != null)
        {
            Enumeration en = vReferencerOneoffs.elements();
            while(en.hasMoreElements())
            {
                pw.print(ATTRIB_START);
                pw.print(QUOTE);
                pw.print(REF_ONEOFF);
                pw.print(QUOTE);
                pw.print(COMMA);
                pw.print(QUOTE);
                OiiiOneoffInstallID oneoffID = (OiiiOneoffInstallID) en.nextElement();
                pw.print(oneoffID.getID());
                pw.print(QUOTE);
                pw.print(ATTRIB_END);
                pw.print(COMMA);
            }
        }

        //Format unknown attributes
        if(m_unknownAttributesTable != null)
        {
            Enumeration en = m_unknownAttributesTable.keys();
            while(en.hasMoreElements())
            {
                String attribName = (String) en.nextElement();
                Vector values     = (Vector) m_unknownAttributesTable.get(attribName);
                String unknownAttrib = formatUnknownAttribute(attribName, values);
                pw.print(unknownAttrib);
                pw.print(COMMA);
            }
        }
        // One entry per line, because createFileMapFileEntry parses a single line.
        pw.println();        
    }

    /**
     * Writes this entry to the given writer and saves it. 
     * 
     * @param printWriter the writer to write the entry to.
     */
    public void save(PrintWriter printWriter) throws IOException
    {
        // The modified flag is set after writing, so save() always acts. It also marks the parent
        // and the owner modified.
        writeFormatattedFileEntry(printWriter);
        //Always set the modified true when this method is called.
        setModified(true);
        save();
    }

    /**
     * Add a reference to this file entry.
     *
     * @param oneoffID the one off id that references the file.
     * @exception OiiiOneoffException If a one off is already refers this file.
     */
    public void addReferencer(OiiiOneoffInstallID oneoffID) throws OiiiOneoffException
    {
        // Check if there is a referencing patch for the file.
        Vector vReferencerOneoffs = getReferencerOneoffs();
        // A file may be referenced by at most one oneoff. A second one fails, and the error
        // reports this path and the oneoff already present. Component referencers are not limited
        // here.
        if((vReferencerOneoffs != null) && (vReferencerOneoffs.size() > 0))
        {
            OiiiOneoffInstallID oID = (OiiiOneoffInstallID)vReferencerOneoffs.elementAt(0);
            throw new OiiiOneoffException("S_ONEOFF_FILE_ALREADY_PATCHED",
                    new Object[]{getPath(), oID});
        }
        super.addReferencer(oneoffID);
    }

    /**
     * API to check if the file entry has any referencer.
     *
     * @return true if the file has a referencer. otherwise, false.
     */
    public boolean hasReferencers()
    {
        Vector vReferencerComps = getReferencerComponents();
        Vector vReferencerOneoffs = getReferencerOneoffs();
        // A null list and an empty list both count as having no referencers.
        boolean bHasReferencers = (((vReferencerComps != null) && (vReferencerComps.size() != 0)) ||
                                   ((vReferencerOneoffs != null) && (vReferencerOneoffs.size() != 0)));
        return bHasReferencers;
    }

    /**
     * API to get the name of the file.
     *
     * @return name of the file.
     */
    public String getName()
    {
        return m_sFileName;
    }

    /**
     * API to get the fully qualified path of the file.
     *
     * @return fully qualified path of the file.
     */
    public String getFilePath() 
    {
        //If the file is owned file by another file, return the absolute path of the file, 
        //else return the parent path of the file with its name. 
        if (false == isChildFile())
        {
            // No separator is inserted between directory and name, so the result depends on
            // getDirPath ending in one.
            return getDirPath()+getName();
        }
        else
        {
            //Returns the absolute path of the file
            return getFileName();   
        }
    }
    
    /**
     * Gets the path of the parent entry.
     *
     * @return the path of the parent entry.
     */
    public String getParentDirPath()
    {
        if(m_parent != null)
            return m_parent.getPath();

        return null;
    }

    /**
     * Gets the path of the owner file if any.
     *
     * @return the path of the owner file. 
     */
    public String getOwnerFilePath()
    {
        if(getOwner() != null)
            return m_owner.getFilePath();

        return null;
    }
    
    /**
     * Gets the owner file entry if any.
     *
     * @return the owner file entry. 
     */
    public OiiiFileMapFileEntry getOwnerFileEntry()
    {
        if(getOwner() != null)
            return m_owner;

        return null;
    }
    
    /**
     * Returns the owner filename of this file.
     * 
     * @return the owner file name.
     */
    String getOwnerFileName()
    {
        return m_sOwnerFileName;
    }

    /**
     * Sets the owner filename of this file.
     * 
     * @param sOwnerFileName the owner file name.
     */
    void setOwnerFileName(String sOwnerFileName)
    {
        m_sOwnerFileName = sOwnerFileName;
    }

    /**
     * Tells whether the file entry is a composite file.
     *
     * @return true if the file entry is composite. otherwise, false.
     */
    public boolean isCompositeFile()
    {
        // A file counts as composite as soon as it has one sub entry.
        return (getNumEntries() > 0);
    }

    /**
     * Tells whether the file entry belongs to a composite file.
     *
     * @return true if the file entry belongs to a composite file.
     */
    public boolean isChildFile()
    {
        // Going through getOwner can resolve and cache m_owner as a side effect.
        if(getOwner() != null)
            return true;

        return false;
    }

    /**
     * Tells whether the entry is a file entry or not.
     *
     * @return true if the entry is a file entry or not.
     */
    boolean isFileEntry()
    {
        return true;
    }

    /* Formats an unknown attribute as {"name","value",...} */
    private String formatUnknownAttribute(String sAttribName, Vector values)
    {
        // Example: name "x" with values "a","b" gives {"x","a","b",}. Values are not escaped, so
        // to read back correctly they must not contain a comma or "}".
        String sUnknownAttribute = "{" + "\"" + sAttribName + "\""+ ",";

        int size = values.size();
        for(int i = 0; i < size; i++)
        {
            sUnknownAttribute = sUnknownAttribute + "\""+ (String)values.elementAt(i) + "\""+ ",";
        }
        sUnknownAttribute = sUnknownAttribute + "}";

        return sUnknownAttribute;
    }

 

    /**
     * Strips of the quotes around the string
     * 
     * @param s the string to strip.
     * @return the String without quotes.
     */
    private static String stripQuotes(String s)
    {
       // A lone quote passes both tests, and substring(1, 0) then throws
       // StringIndexOutOfBoundsException. createFileMapFileEntry turns that into a format
       // exception.
       if(s.startsWith(QUOTE) && s.endsWith(QUOTE))
       {
          s = s.substring(1, s.length()-1); 
       }
       return s;
    }

    /**
     * Process the attribute in each component/patch/oneoffs and add to the referencer.
     * 
     * @param sAttribName the attribute name.
     * @param values the attribute values.
     * @throws OiiiFileEntryFormatException
     */
    private void processAttribute(String sAttribName, Vector values) throws OiiiFileEntryFormatException
    {
        // Map the home type of the file map to the home type of the component
        int nCompHomeType = 2;

        // Maps the file map's home type to the component's: 0 to 2, 1 to 3, 2 to 0. Any other
        // value keeps 2.
        switch ( getFileMap().getHomeType())
        {
           case 0:                       
                    nCompHomeType = 2;
                    break;
           case 1:
                    nCompHomeType = 3;
                    break;

           case 2:
                    nCompHomeType = 0;
                    break;

           default:
                    break;

        }

         if(sAttribName.equalsIgnoreCase(REF_COMP))
        {

            // A component needs a name and a version. Any further values are ignored.
            if(values.size() < 2)
            {
                throw new OiiiFileEntryFormatException();
            }
            else
            {
                String sCompName = (String)values.elementAt(0);
                String sVersion  = (String)values.elementAt(1);
                // The platform comes from the current platform, not from the file map line.
                OiiiCompInstallID compId = new OiiiCompInstallID(sCompName, new OiiiVersion(sVersion),OiixPlatform.getCurrentPlatformVector());
                compId.setHomeType(nCompHomeType);
                // The id is replaced by the object returned from the pool, and that returned
                // object is what gets referenced.
                compId = OiiiCompIDPool.getInstance().get(compId);
                addReferencer(compId);
            }
        }
        else if(sAttribName.equalsIgnoreCase(REF_PATCH))
        {
            
            if(values.size() < 2)
            {
                throw new OiiiFileEntryFormatException();
            }
            else
            {
                String sPatchName = (String)values.elementAt(0);
                OiiiVersion ver = new OiiiVersion((String)values.elementAt(1));                 
                OiiiCompInstallID compId = new OiiiCompInstallID(sPatchName, ver, OiixPlatform.getCurrentPlatformVector());
                // Type 2 makes writeFormatattedFileEntry write this id back as "patch", because
                // only type 1 is written as "component".
                compId.setCompType(2);
                compId.setHomeType(nCompHomeType);
                compId = OiiiCompIDPool.getInstance().get(compId);
                addReferencer(compId);
            }
        }
        else if(sAttribName.equalsIgnoreCase(REF_ONEOFF))
        {
            // A oneoff needs at least its id. Extra values are ignored.
            if(values.size() < 1)
            {
                throw new OiiiFileEntryFormatException();
            }
            else
            {
                String soneOffID = (String)values.elementAt(0);
                OiiiOneoffInstallID oneOffID = new OiiiOneoffInstallID(soneOffID);
                try
                {
                    // addReferencer runs first, so a file already patched by another oneoff fails
                    // before it is linked to this oneoff. The detailed oneoff error becomes a
                    // plain format exception.
                    addReferencer(oneOffID);
                    addEntryToOneoff(oneOffID);
                }
                catch(OiiiOneoffException e)
                {
                    throw new OiiiFileEntryFormatException();
                }
            }            
        }
        else
        {
            // Unrecognised attributes are kept so that saving writes them back.
            addUnknownAttribute(sAttribName, values);
        }
    }

    /**
     * Add this entry to the oneoff's patched file entries. 
     * 
     * @param oneoffID the one off id.
     */
    private void addEntryToOneoff(OiiiOneoffInstallID oneoffID)
    {
        OiiiInstallInventory inventory =  OiiiInstallAreaControl.getInstallAreaControl().getInstallInventory();
        OiiiInstallOneoffInvEntry oneoff = null;
        try
        {
           // Any lookup failure is only printed. The entry then stays unlinked from the oneoff.
           oneoff =  inventory.getOneoffInvEntry(oneoffID.getID(), getFileMap().getHomeName());
        }   
        catch (Exception e)
        {
            e.printStackTrace();
        }
        if (null != oneoff)
        {
            oneoff.addPatchedFileEntry(this);
        }
    }
    
    /**
     * Sets the owner file entry.
     * 
     * @param owner the owner file entry.
     */
    void setOwner(OiiiFileMapFileEntry owner)
    {
        m_owner = owner;
    }
    
    /**
     * Gets the owner file entry.
     * 
     * @return owner file entry.
     */
    OiiiFileMapFileEntry getOwner()
    {
        // If the owner name is set but no entry is found, m_owner stays null and the lookup runs
        // again on every call.
        if ((m_owner == null) && (m_sOwnerFileName != null))
        {
            m_owner = getFileMap().getFileEntryInDir(m_sOwnerFileName);         
        }   
            
        return  m_owner;
    }
   
    /**
     * This is a factory API to create a fileEntry from a line in File Map.
     *
     * @param parent   parent directory entry
     * @param sFileEntry String containing the entry
     * @param fileMap  file map that contains this file entry.
     * @return A new OiiiFileMapFileEntry populated with information 
     *              from sFileEntry
     * @exception OiiiFileEntryFormatException if the file entry string is 
     *                not of proper format. 
     */
    static OiiiFileMapFileEntry createFileMapFileEntry(OiiiFileMapEntry parent, String sFileEntry, 
                                                OiiiFileMap fileMap) throws OiiiFileEntryFormatException
    {
        //First strip the File Name
        int delimIndex = sFileEntry.indexOf(FILENAME_DELIM);
        // A line without "::" is not a file entry.
        if(delimIndex == -1)
            throw new OiiiFileEntryFormatException();

        //now parse the line to extract attributes
        Vector vAttribNames  = new Vector(5);
        Vector vAttribValues = new Vector(5);
        String sOwnerFile      = null;   //Set to null as a default.
        String sParentDir      = null; 
        String sFileName     = "";
        
        try
        {
           sFileName = sFileEntry.substring(0, delimIndex);

           // This starts one character after the delimiter, so the list begins with ':'. That is
           // harmless, since only text inside braces is read. Example: a.txt::{"oneoff","7"},
           // gives name "a.txt" and list :{"oneoff","7"},
           String sAttList = sFileEntry.substring(delimIndex+1);
           int attStartIndex= 0;
           int attEndIndex = 0;
           int start       = 0;

           // Each {...} pair is one attribute, and anything between pairs is skipped. Braces
           // cannot nest. A missing "}" makes attEndIndex -1, substring throws, and that becomes a
           // format exception.
           while((attStartIndex = sAttList.indexOf(ATTRIB_START, start)) != -1)
           {
              attEndIndex = sAttList.indexOf(ATTRIB_END, attStartIndex);
              String sAttribute = sAttList.substring(attStartIndex+1, attEndIndex);
              // StringTokenizer drops empty tokens, so a trailing comma before "}" adds no value.
              // Empty braces "{}" make nextToken throw, which becomes a format exception.
              StringTokenizer st    = new StringTokenizer(sAttribute, COMMA);
              String sAttribName = stripQuotes(st.nextToken().trim());
              Vector values     = new Vector(2, 5);
              while(st.hasMoreTokens())
              {
                  String sValue = stripQuotes(st.nextToken().trim());
                  values.addElement(sValue);
              }

            //If Owner exists, store it as string
              if (sAttribName.equalsIgnoreCase(OWNER))
              {
                  // Only the first value is used, and a repeated owner or parentdir keeps the last
                  // one. With no value, elementAt throws an IndexOutOfBoundsException, which
                  // becomes a format exception.
                  sOwnerFile = (String)values.elementAt(0);
              }
              else if (sAttribName.equalsIgnoreCase(PARENTDIR))
              {
                  sParentDir = (String)values.elementAt(0);
              }
              else 
              {
                  vAttribNames.addElement(sAttribName);
                  vAttribValues.addElement(values);
              }
              start = attEndIndex+1;  
           }
        }
        catch (IndexOutOfBoundsException ie)
        {
           throw new OiiiFileEntryFormatException();
        } 
        catch (NoSuchElementException ne)
        {
           throw new OiiiFileEntryFormatException();
        }

        OiiiFileMapFileEntry retEntry = null;

        // parent must not be null. Without owner or parentdir, a new entry is made. Under a file
        // parent it becomes that file's child, with no parent directory.
        if ((sOwnerFile == null) && (sParentDir == null)) 
        {
          if (false == parent.isFileEntry()) 
          {
            retEntry = new OiiiFileMapFileEntry(parent, sFileName, new Vector(5), new Vector(5), 
                                                fileMap);  
          }
          else 
          {
             retEntry = new OiiiFileMapFileEntry(null, sFileName, new Vector(5), new Vector(5), 
                                                fileMap);
             retEntry.setOwner((OiiiFileMapFileEntry)parent);    
          }       
          processAttributes(retEntry, vAttribNames, vAttribValues);
              
        }
        else if (false == parent.isFileEntry())
        {
            // The owner is kept only by name here and resolved later by getOwner. A parentdir-only
            // line stores a null owner name.
            retEntry = new OiiiFileMapFileEntry(parent, sFileName, new Vector(5), 
                    new Vector(5), fileMap);  
            
            processAttributes(retEntry, vAttribNames, vAttribValues);
            retEntry.setOwnerFileName(sOwnerFile);
        }
        else
        {
            // A file parent plus owner or parentdir means the entry already exists. It is looked
            // up, not created, and the attributes on this line are not applied. The result may be
            // null.
            String sFilePath = "";
           
            // A name that starts from the root is used as the full path.
            if (pathStartsFromRoot(sFileName))
            {
                sFilePath = sFileName;
            }
            else
            {
                // The canonical parent directory is joined directly to the file name.
                sFilePath = OiixPathOps.directorify(OiixPathOps.getStandardCanonicalPath(sParentDir))+sFileName;
            }
            
            retEntry = fileMap.getFileEntryInDir(sFilePath);
        } 

        return retEntry;
    }
    
    /**
     * Processes the attributes of the file entry.
     * @param fileEntry the file entry.
     * @param vAttribNames the attribute names.
     * @param vAttribValues the attribute values, one vector per name.
     */
    private static void processAttributes(OiiiFileMapFileEntry fileEntry, Vector vAttribNames, Vector vAttribValues)
                                          throws OiiiFileEntryFormatException
    {
        // The two vectors run in parallel: the name at index i goes with the value vector at index
        // i.
        int iSize = vAttribNames.size();
        for (int i = 0; i < iSize; i++)
        {
            String attName    = (String)vAttribNames.elementAt(i);
            Vector vAttValues = (Vector)vAttribValues.elementAt(i); 
            fileEntry.processAttribute(attName, vAttValues);
        }
    }    

    /**
     * Sets what is written for the owner of a child file.
     * If this flag is true, an "owner" attribute with the path of the owner
     * file is written, else a "parentdir" attribute with the directory path
     * of this file.
     * 
     * @param bSavingDirFilesMap the flag.
     */
    void setSavingDirFilesMap(boolean bSavingDirFilesMap)
    {
        // Only the attribute written for a child file's owner depends on this flag.
        m_bSavingDirFilesMap = bSavingDirFilesMap;
    }
    
    /**
     * Informs whether the owner of a child file is written as the owner file path.
     * 
     * @return true if the owner file path is written, else false.
     */
    boolean isSavingDirFilesMap()
    {
        return m_bSavingDirFilesMap;
    }

   

}
