package oracle.sysman.oii.oiii;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Vector;

import oracle.sysman.oii.oiip.oiipg.OiipgFileSystem;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixUtil;
import oracle.sysman.oix.oixs.OixsXMLizable;
import oracle.sysman.oui.patch.dao.OneOff;
import oracle.sysman.oui.patch.util.ObjectPool;
import oracle.xml.parser.v2.XMLElement;

/**
 * This class encapsulates all the information pertaining to an OUI one-off.  It directly
 * inherits the functionality of OiiiOneoffInvEntry.
 */
public class OiiiInstallOneoffInvEntry extends OiiiOneoffInvEntry implements OixsXMLizable
{
	/**
	 * Holds file map entries in the order they were registered; addPatchedFileEntry skips an entry
	 * already present, but the registerFiles methods add without checking.
	 */
	private List<OiiiFileMapFileEntry> _filesPatched;	// files patched as a result of this one off
    /**
     * Only false makes getFilesPatched rebuild the list from the one-off's recorded files; both
     * registerFiles methods set it to true even when they add nothing.
     */
    private boolean m_bFilesLoaded;	// determines whether files which are patched as a result of
                                    // this one off have been loaded
    private OiiiInstallAreaControl m_iac;

    /**
     * Does not set m_iac, so registerFiles, getHomeLocation and getFilesPatched fail on an entry
     * built this way until m_iac is assigned.
     */
    public OiiiInstallOneoffInvEntry(OneOff oneOff) {
    	super(oneOff);
    	_filesPatched = new ArrayList<>();
    }

    /**
     * Constructs an object of type OiiiInstallOneoffInvEntry.  No patched files are
     * registered by this constructor.
     *
     * @param oneoffId the id of one-off
     * @param bugList set of bug nos this one-off fixes
     * @param bRollback rollback status of one-off
     * @param homeIndex the index of Oracle Home in product inventory
     * @param sDescription description of the one-off
     */
    public OiiiInstallOneoffInvEntry(String oneoffId, Vector bugList, boolean bRollback, int homeIndex,
    								 String sDescription) throws OiiiOneoffException
    {
        this(oneoffId, bugList, bRollback, homeIndex, sDescription, new Vector());
    }

	/**
	   * Constructs an object of type OiiiInstallOneoffInvEntry.
	   *
	   * @param oneoffId the id of one-off
	   * @param bugList set of bug nos this one-off fixes
	   * @param bRollback rollback status of one-off
	   * @param homeIndex the index of Oracle Home in product inventory
  	   * @param sDescription description of the one-off
	   * @param prereqList set of prereqs for this one-off
	   */
	public OiiiInstallOneoffInvEntry(String oneoffId, Vector bugList, boolean bRollback, int homeIndex,
                                     String sDescription, Vector prereqList) throws OiiiOneoffException
	{
		this(oneoffId, bugList, bRollback, homeIndex, sDescription, prereqList, new Vector());
	}

	/**
	 * Constructs an object of type OiiiInstallOneoffInvEntry.
	 *
	 * @param oneoffId the id of one-off
	 * @param bugList set of bug nos this one-off fixes
	 * @param bRollback rollback status of one-off
	 * @param homeIndex the index of Oracle Home in product inventory
	 * @param sDescription description of the one-off
	 * @param prereqList set of prereqs for this one-off
	 * @param langs languages of this one-off
	 * @throws OiiiOneoffException
	 */
	public OiiiInstallOneoffInvEntry(String oneoffId, Vector bugList, boolean bRollback, int homeIndex,
			String sDescription, Vector prereqList, Vector langs) throws OiiiOneoffException {
		this(oneoffId, bugList, bRollback, homeIndex, sDescription, prereqList, langs, null);
	}

	   /**
	    * Constructs an object of type OiiiInstallOneoffInvEntry for an addOneoff operation.
	    *
	    * @param oneoffId the id of one-off
	    * @param bugList set of bug nos this one-off fixes
	    * @param bRollback rollback status of one-off
	    * @param homeIndex the index of Oracle Home in product inventory
	    * @param sDescription description of the one-off
	    * @param prereqList set of prereqs for this one-off
	    * @param langs languages of this one-off
	    * @param uniqID unique id of this one-off
	    */
	public OiiiInstallOneoffInvEntry(String oneoffId, Vector bugList, boolean bRollback, int homeIndex,
									 String sDescription, Vector prereqList, Vector langs,
									 String uniqID) throws OiiiOneoffException
	{
		// _homeIndex must be set before the patch location is derived from it below.
		super(oneoffId, bugList, bRollback, sDescription, prereqList, langs, uniqID);

		_homeIndex = homeIndex;

		// The install area control may be null; the patch location is then left unset, and later
		// file lookups through m_iac will fail.
		m_iac = OiiiInstallAreaControl.getInstallAreaControl();

		if(m_iac != null)
			_oneOff.setPatchLoc(m_iac.getXMLOneoffFullLoc(getID(), homeIndex));

		// initialize the file collections
		_oneOff.setFiles(new HashSet<>());
		// Every constructor that chains to this one starts with an empty inventory file set and an
		// empty patched list.
		_filesPatched = new ArrayList<>();
	}

	/**
	  * Constructs an object of type OiiiInstallOneoffInvEntry and registers the files
	  * in <code>filesToPatch</code>.
	  * Note that the attribute <code>homeIndex</code> gives us the index of the home
	  * with which the files patched have to be associated.
	  *
	  * @param oneoffId the id of one-off
	  * @param bugList set of bug nos this one-off fixes
	  * @param filesToPatch the list of files patched by this one-off
	  * @param bRollback rollback status of one-off
	  * @param homeIndex the index of Oracle Home in product inventory
 	  * @param sDescription description of the one-off
	  */
	public OiiiInstallOneoffInvEntry(String oneoffId, Vector bugList, Vector filesToPatch, boolean bRollback,
                                     int homeIndex, String sDescription) throws OiiiOneoffException
	{
		this(oneoffId, bugList, filesToPatch, bRollback, homeIndex, sDescription, new Vector());
	}

	/**
	  * Constructs an object of type OiiiInstallOneoffInvEntry and registers the files
	  * in <code>filesToPatch</code>.
	  * Note that the attribute <code>homeIndex</code> gives us the index of the home
	  * with which the files patched have to be associated.
	  *
	  * @param oneoffId the id of one-off
	  * @param bugList set of bug nos this one-off fixes
	  * @param filesToPatch the list of files patched by this one-off
	  * @param bRollback rollback status of one-off
	  * @param homeIndex the index of Oracle Home in product inventory
	  * @param sDescription description of the one-off
	  * @param prereqList set of prereqs for this one-off
	  */
	 public OiiiInstallOneoffInvEntry(String oneoffId, Vector bugList, Vector filesToPatch, boolean bRollback,
	                                 int homeIndex, String sDescription, Vector prereqList)
	     throws OiiiOneoffException
	 {
		 // Files can only be registered once the home index and m_iac are set by the chained
		 // constructor.
		 this(oneoffId, bugList, bRollback, homeIndex, sDescription, prereqList);
		 registerFiles(filesToPatch);
	 }

	/**
     * Use this for registering references to the files patched by this one-off instance.
     * Note that the <code>files</code> vector is a vector of <code>java.lang.String</code> objects.
     *
     * @param files set of all files patched by this one-off
     */
    public void registerFiles(Vector files) throws OiiiOneoffException
    {
        // Throws if m_iac is null, because the home path comes from the install area control.
        String sHomePath = getHomeLocation();

        int iFiles = files.size();

        for(int i = 0; i < iFiles; i++)
        {
            String sFilePath = (String)files.elementAt(i);		// relative path of the file.
            // A path with no file map entry in this home is skipped without any error.
            OiiiFileMapFileEntry file = m_iac.getFileMapFileEntry(sHomePath, sFilePath);
            // Throws OiiiOneoffException as soon as another one-off references the file, leaving
            // earlier files of this call already registered. A file this one-off does not yet
            // reference gets it added as a referencer.
            if(file != null)
            {
                if(!checkIfPatched(file.getReferencerOneoffs(), sFilePath))
                    file.addReferencer(getID());
                Vector vBaseComps = file.getCompatReferencerComponents();
                if(vBaseComps != null)
                {
                    int iBaseComps = vBaseComps.size();
                    for(int j = 0; j < iBaseComps; j++)
                    {
                        OiiiCompInstallID cid = (OiiiCompInstallID)vBaseComps.elementAt(j);
                        // Each component that references the file is recorded as a base component
                        // of this one-off in this home.
                        addBaseComp(new OiiiCompIdOhPair(cid, _homeIndex));
                    }
                }

                _filesPatched.add(file);
                // Only the directory of the file goes into the inventory list, stored relative to
                // the home; duplicates are dropped by addInvFileEntry.
                addInvFileEntry(file.getDirPath(), null);
            }
        }

        // set the private flag denoting that the files have been loaded.
        m_bFilesLoaded = true;
    }

    /**
     * use this method for registering files under the exploded jar file.
     *
     * @param files set of all files patched by this one-off
     * @param sParentFilePath path of parent composite file.
     * @throws OiiiOneoffException
     */
	public void registerFiles(String sParentFilePath, Vector files) throws OiiiOneoffException
	{
		String sHomePath = getHomeLocation();
		// The parent, such as a jar, must already be in the file map; a null entry here causes a
		// NullPointerException.
		OiiiFileMapFileEntry parentEntry = m_iac.getFileMapFileEntry(sHomePath, sParentFilePath);
        Vector vBaseComps = parentEntry.getCompatReferencerComponents();
        if(vBaseComps != null)
        {
            int iBaseComps = vBaseComps.size();
            for(int i = 0; i < iBaseComps; i++)
            {
                 OiiiCompInstallID cid = (OiiiCompInstallID)vBaseComps.elementAt(i);
                 addBaseComp(new OiiiCompIdOhPair(cid, _homeIndex));
            }
        }

		int iFiles = files.size();
		for ( int i = 0; i < iFiles; i++ )
		{
			String sFilePath = (String)files.elementAt(i);
			// look up the child entry under the parent (jar); otherwise add it to the parent's file map
			OiiiFileMapFileEntry oFileEntry = parentEntry.getFileEntry(sFilePath);
			Vector vChildFileRefOneoffs = null;
			if(oFileEntry != null) {
				vChildFileRefOneoffs = oFileEntry.getReferencerOneoffs();
				boolean bPatched = false;
				// Throws when another one-off already references this child; otherwise this
				// one-off is added as a referencer if it is not one yet.
				bPatched = checkIfPatched(vChildFileRefOneoffs, sFilePath);
				if(!bPatched) {
					oFileEntry.addReferencer(getID());
				}
			} else {
				OiiiFileMap ofm = parentEntry.getFileMap();
				// Reuses an entry for the same path in the parent's file map before creating a new
				// one, so both the parent and the map share one entry.
				oFileEntry = ofm.getFileEntryInDir(sFilePath);
				if(oFileEntry!=null ) {
					oFileEntry.setOwner(parentEntry);
					parentEntry.addFileEntry(oFileEntry);
					oFileEntry.addReferencer(getID());
				} else {
					// The new entry is given this one-off's id as its referencer when it is
					// constructed.
					oFileEntry = new OiiiFileMapFileEntry(null, sFilePath, getID(), ofm);
					oFileEntry.setOwner(parentEntry);
					parentEntry.addFileEntry(oFileEntry);
				}
			}
			_filesPatched.add(oFileEntry);
        }
		// One inventory record is kept for the parent and its file name, however many children
		// were registered.
		addInvFileEntry(parentEntry.getDirPath(), parentEntry.getFileName());
        m_bFilesLoaded = true;
    }

	/**
	 * Counterpart of registerFiles; currently performs no action.
	 *
	 * @param files set of files to be deregistered
	 * @throws OiiiOneoffException
	 */
	public void deregisterFiles(Vector files) throws OiiiOneoffException
	{

	}

	/**
	 * Counterpart of registerFiles; currently performs no action.
	 *
	 * @param sParentFilePath parent file to be deregistered
	 * @param files set of files to be deregistered
	 * @throws OiiiOneoffException
	 */
	public void deregisterFiles(String sParentFilePath, Vector files) throws OiiiOneoffException
	{

	}

	/**
     * Gets the timestamp of the one-off.
     *
     * @return timestamp of the one-off
     */
    public Date getTimestamp()
    {
        return (_oneOff.getInstallTime());
    }

     /**
     * Sets the timestamp of the one-off.
     *
     * @param dInstallTime timestamp of the one-off
     */
    public void setTimestamp(Date dInstallTime)
    {
        _oneOff.setInstallTime(dInstallTime);
    }

    public String getXMLInvLocation()
    {
        return _oneOff.getPatchLoc();
    }

    /**
     * Gets the index of the Oracle Home from the product inventory
     *
     * @return index of the Oracle Home
     */
    public int getHomeIndex()
    {
        return (_homeIndex);
    }

   /*
     * implemented from inherited class
	 */
    public XMLElement toXML()
    {
    	return null;
    }

    public void writeXML(PrintWriter out) throws IOException {
    }


    /**
     * Sets the Oracle Home index for this object.
     *
     * @param homeIndex the index of Oracle Home in product inventory
     */
    public void setHomeIndex(int homeIndex)
    {
        _homeIndex = homeIndex;
    }

    /**
     * sets the canonical path under ORACLE_HOME where the xml file for this one-off is present.
     *
     * @param location one-off installation location
     */
    public void setXmlInventoryLocation(String location)
    {
        _oneOff.setPatchLoc(location);
    }

    /**
     * The <code>getOneoffIdOhPair</code> returns an object of type OiiiOneoffIdOhPair which
     * is actually an unique identifier for this object.
     *
     * @return an instance of OiiiOneoffIdOhPair
     */
    public OiiiOneoffIdOhPair getOneoffIdOhPair()
    {
        return ObjectPool.getOneOffOHId(_oneOff.getPatchId(), _homeIndex);
    }

    public Object clone()
    {
        OiiiInstallOneoffInvEntry oClone = null;
        oClone = (OiiiInstallOneoffInvEntry)super.clone();
        oClone.setHomeIndex(_homeIndex);
        oClone._oneOff.setPatchLoc(_oneOff.getPatchLoc());
        // An install time is copied only when one has been set.
        if(_oneOff.getInstallTime() != null)
            oClone._oneOff.setInstallTime((Date)_oneOff.getInstallTime().clone());
        return oClone;
    }

    /**
     * The <code>equals</code> method determines equality of two objects of the same kind.
     *
     * @param invEntry the object of type OiiiInstallOneOffInvEntry with which to compare
     * @return <code>true</code> when the <code>invEntry</code> object is equal; <code>false</code> otherwise.
     */
    public boolean equals(OiiiInstallOneoffInvEntry invEntry)
    {
        // Two entries are equal when the base class agrees, they share a home index, and their XML
        // locations match as paths.
        if(!super.equals(invEntry))
            return false;

        if(_homeIndex != invEntry.getHomeIndex())
            return false;

        if(!OiixUtil.pathEqual(getXMLInvLocation(), invEntry.getXMLInvLocation()))
            return false;

        return true;
    }

    /**
     * This methods overrides the base class.
     */
    public boolean equals(Object obj)
    {
        if(obj instanceof OiiiInstallOneoffInvEntry)
            return equals((OiiiInstallOneoffInvEntry)obj);
        else
            return false;
    }

    /**
     * Gets the Oracle home associated with this patch id.
     */
    private String getHomeLocation()
    {
        String sHomeLocation = "";
        // Home 0 is resolved through the install area control, and every other index through the
        // install inventory.
        if(_homeIndex == 0)
            sHomeLocation = m_iac.getInventoryLocForHome(0);
        else
        {
            OiiiInstallInventory oInv = m_iac.getInstallInventory();
            sHomeLocation = oInv.getHomeLocation(_homeIndex);
        }

        return sHomeLocation;
    }


    public String getDisplayString()
	{
		return(getID().getDisplayString());
	}

	void setFilesLoaded(boolean bFilesLoaded)
	{
	    m_bFilesLoaded = bFilesLoaded;
	}

	/**
	 * Sets the inventory file list for this one-off.
	 * @param invFileEntries list of file entries which contain the file paths.
	 */
	void setInvFilesList(Vector invFileEntries)
	{
		// Duplicate entries collapse into one, and order is not kept.
		_oneOff.setFiles(new HashSet<>(invFileEntries));
	}

	/**
	 * Gets the inventory file list for this one-off.
	 */
	Vector getInvFilesList()
	{
		ArrayList<OiiiOneoffFile> list=new ArrayList<OiiiOneoffFile>(_oneOff.getFiles());
		return new Vector<>(list);
	}


	// returns true if this one-off already references the file; throws if other one-offs do
	private boolean checkIfPatched(Vector vRefOneoffs, String sFilePath)
		throws OiiiOneoffException
	{
		boolean bPatched = false;
		if(vRefOneoffs != null && vRefOneoffs.size() > 0)
		{
			Vector vOneoffConflicts = new Vector(5);
			int iRefOneoffs  = vRefOneoffs.size();
			for(int k = 0; k < iRefOneoffs; k++)
			{
				OiiiOneoffInstallID oID = (OiiiOneoffInstallID)vRefOneoffs.elementAt(k);
				// A conflict is any referencer other than this one-off, so a file this one-off
				// shares with even one other one-off is rejected.
				if(getID().equals(oID))
					bPatched = true;
				else
					vOneoffConflicts.addElement(oID);
			}
			if(vOneoffConflicts.size() > 0)
			{
				OiiiOneoffException oe = new OiiiOneoffException("S_ONEOFF_FILE_ALREADY_PATCHED",
												new Object[] { sFilePath, vOneoffConflicts.elementAt(0) });
                oe.setOneoffConflicts(vOneoffConflicts);
				throw oe;
			}
		}

		return bPatched;
	}

	// loads the file map entries of this home for the recorded one-off files
	private void loadPatchedFileList()
	{
		String sParentPath;

		if(!OiixUtil.isEmpty(_oneOff.getFiles()))
		{
			String home = getHomeLocation();
			for(OiiiOneoffFile file : _oneOff.getFiles()) {
				// Recorded parent paths may be relative to the home; they are made absolute before
				// loading.
				sParentPath = getCompletePath(file.getParentPath());
				if(file.isCompositeFile()) {
					m_iac.loadFiles(home, sParentPath,  file.getChildFile());
				} else {
					m_iac.loadFiles(home, sParentPath);
				}
			}
		}
	}

	private void addInvFileEntry(String sFilePath, String sChildFile) {
		OiiiOneoffFile oFile = null;
		sFilePath = getRelativePathFromHome(sFilePath);
		if(!OiixUtil.isNullOrBlank(sChildFile, true)) {
			oFile = new OiiiOneoffFile(sFilePath, sChildFile);
		} else {
			oFile =  new OiiiOneoffFile(sFilePath);
		}
		// The set already rejects duplicates; this check only avoids adding an equal entry a
		// second time.
		if(!_oneOff.getFiles().contains(oFile)) {
			_oneOff.getFiles().add(oFile);
		}
	}

	private void addInvFileEntry(OiiiFileMapFileEntry oEntry)
	{
		OiiiFileMapFileEntry oOwner = oEntry.getOwnerFileEntry();
		if(oOwner != null) {
			// A child of a composite file is recorded through its owner's directory and file name,
			// never under its own path.
			addInvFileEntry(oOwner.getDirPath(), oOwner.getFileName());
		} else {
			addInvFileEntry(oEntry.getDirPath(), null);
		}
	}

	void addPatchedFileEntry(OiiiFileMapFileEntry file)
	{
		if(!_filesPatched.contains(file))
		{
			_filesPatched.add(file);

			//files are added to inv list only if no installer version is recorded
			if(_oneOff.getInstallerVersion()==null)
			addInvFileEntry(file);
		}
	}

	public Vector getFilesPatched() {
		if(!m_bFilesLoaded) {
			loadPatchedFileList();
			// Files are loaded only on the first call; later calls use the list as it stands.
			m_bFilesLoaded = true;
		}
		//fall back to the one-off's recorded patch actions
		if(OiixUtil.isEmpty(_filesPatched)) {
			try
			{
				OiiiOneoffPatchActions oneoffActions = new OiiiOneoffPatchActions(
						m_iac.getInstallInventory().getHomeInfo(_homeIndex),
						getHomeLocation(), getID().getID());
				return oneoffActions.getFilesPatched();
			}catch(Exception e)
			{}
		}
		return new Vector(_filesPatched);
	}

	public OiiiVersion getInstallerVersion() {
		return ObjectPool.getVersion(_oneOff.getInstallerVersion());
	}

	public void setInstallerVersion(OiiiVersion oVersion) {
		_oneOff.setInstallerVersion(oVersion.getVerString());
	}

	private String getCompletePath(String sPath) {

		if(!OiiiFileMapEntry.pathStartsFromRoot(sPath)) {
			return OiixPathOps.concatPath(getHomeLocation(), sPath);
		} else {
			return sPath;
		}

	}

	private String getRelativePathFromHome(String sPath) {
		String sHomePath = OiixPathOps.getStandardCanonicalPath(getHomeLocation());
		// On a case-insensitive file system the path and the home path are lowercased before
		// comparison.
		if(!OiipgFileSystem.isCaseSensitive()) {
			sPath = sPath.toLowerCase();
			sHomePath = sHomePath.toLowerCase();
		}
		sPath = OiixPathOps.getStandardCanonicalPath(sPath);

		// Example: with home /u01/oh, /u01/oh/lib becomes lib and /u01/oh becomes ./; a path
		// outside the home stays absolute.
		if(sPath.startsWith(sHomePath)) {
			sPath = sPath.substring(sHomePath.length());
			if(sPath.length()>0 && sPath.charAt(0)=='/') {
				sPath = sPath.substring(1);
			}
			if(sPath.length()==0) {
				sPath = "./";
			}
		}

		return sPath;
	}

	public OneOff getOneOff() {
		return _oneOff;
	}

}
