package oracle.sysman.oii.oiii;

import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import oracle.sysman.oii.oiic.OiicInstVersion;
import oracle.sysman.oii.oiip.oiipg.OiipgFileSystem;
import oracle.sysman.oii.oiix.OiixLanguage;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oix.oixs.OixsXMLizable;
import oracle.xml.parser.v2.XMLElement;

/**
 * This class represents mini patch entry in the oneoff inventory.
 */
public class OiiiInstallMiniPatchsetInvEntry extends OiiiMiniPatchsetInvEntry implements OixsXMLizable
{
	/**
	 * Holds the installation time of the oneoff.
	 */
	private Date m_dInstallTime;

	/**
	 * Path of the XML inventory where this oneoff's details are stored.
	 */
	private String m_sXmlInvLocation;

	/**
	 * List of files patched by the oneoff.
	 */
	private Vector m_invFileEntries;

	/**
	 * Contains a list of files which this mini patchset is patching.
	 */
	private Vector m_filesPatched;

	/**
	 * Indicates the Mini patchset files are loaded.
	 */
	private boolean m_bFilesLoaded;

	/**
	 * Index of the home in which the oneoff is installed.
	 */
	private int m_nHomeIndex;

	/**
	 * Points to a DOM node which has the odd xml tags under the <INST> tag. We
	 * need this because we do not want to loose unknown elements. This
	 * containing unknown elements/tags will help us to round-trip the dom
	 * objects.
	 */
	private XMLElement m_unknownXMLElement;

	/**
	 * Hashtable of XMLElement object. This code is the same as
	 * m_unknownXMLElement. In that case the element was in the form <INST> ...
	 * <ELEM/> ... </INST>. But in this case its in the form <INST> ......
	 * <ELEM/> ...... <ELEM2/> ...... <INST/>
	 */
	private Hashtable m_hXMLElements;

	/**
	 * Install Area Control which controls installed homes.
	 */
	private OiiiInstallAreaControl m_iac;

	/**
	 * Version of the installer which installed this mini patch.
	 */
	private OiiiVersion m_installerVersion;

	/**
	 * Constructor to create a oneoff inventory entry representing a oneoff
	 * installed.
	 * 
	 * @param MiniPatchsetId
	 *            ID of the oneoff whose entry is to be created.
	 * @param bugList
	 *            List of bugs fixed by the oneoff.
	 * @param bRollback
	 *            Flag indicating whether the oneoff can be rolled back.
	 * @param nHomeIndex
	 *            Home index of the home in which oneoff is installed.
	 * @param sDescription
	 *            Description of the oneoff.
	 * @param prereqList
	 *            List of oneoffs that are prereqs of this oneoff.
	 * @throws OiiiOneoffException
	 *             Thrown by the base constructor.
	 */
	public OiiiInstallMiniPatchsetInvEntry(String MiniPatchsetId,
                                    Vector bugList, boolean bRollback, int nHomeIndex,
                                    String sDescription, Vector prereqList) throws OiiiOneoffException
	{
		this(MiniPatchsetId, bugList, bRollback, nHomeIndex, sDescription,
			 prereqList, new Vector());
	}

	public OiiiInstallMiniPatchsetInvEntry(String MiniPatchsetId,
                                    Vector bugList, boolean bRollback, int nHomeIndex,
                                    String sDescription, Vector prereqList, Vector langs)
		throws OiiiOneoffException
	{

		// A null language list becomes an empty Vector here, so the base constructor never
		// receives null from this chain.
		this(MiniPatchsetId, bugList, bRollback, nHomeIndex, sDescription,
			 prereqList, langs != null ? langs : new Vector(), null);
	}

	public OiiiInstallMiniPatchsetInvEntry(String MiniPatchsetId,
                                    Vector bugList, boolean bRollback, int nHomeIndex,
                                    String sDescription, Vector prereqList, Vector langs, String uniqID)
		throws OiiiOneoffException
	{

		super(MiniPatchsetId, bugList, bRollback, sDescription, prereqList, langs,
			  uniqID);

		m_nHomeIndex = nHomeIndex;

		// Holds element templates read from inventory, keyed by tag name, bug id, prereq id or
		// superseded entry. buildDOMTree only reads deep clones of them, so a stored template
		// never gains children from a write.
		m_hXMLElements = new Hashtable(3);
		m_iac = OiiiInstallAreaControl.getInstallAreaControl();

		// Without an install area control the XML location stays null until
		// setXmlInventoryLocation sets it. The file registration methods and getHomeLocation all
		// go through m_iac.
		if(m_iac != null)
		{
			/**
			 * Getting XML inventory location for the given oneoff in the
			 * install area.
			 */
			m_sXmlInvLocation = m_iac.getXMLOneoffFullLoc(getID(), nHomeIndex);
		}

		/**
		 * Initializing inventory file list for this oneoff.
		 */
		m_invFileEntries = new Vector(5);

		/**
		 * Initialize the list of files that this MiniPatchset patches.
		 */
		m_filesPatched = new Vector(5);
	}

	public OiiiInstallMiniPatchsetInvEntry(String MiniPatchsetId,
                                    Vector bugList, boolean bRollback, int nHomeIndex,
                                    String sDescription) throws OiiiOneoffException
	{
		this(MiniPatchsetId, bugList, bRollback, nHomeIndex, sDescription,
			 new Vector());
	}

	/**
	 * Constructor to create in-memory representation of the oneoff before
	 * installing the same. Here we really do not know the exact files installed
	 * by the oneoff. So the user is assumed to set a list of ref files.
	 * 
	 * @param MiniPatchsetId
	 *            ID of the oneoff.
	 * @param bugList
	 *            List of bugs fixed by the oneoff.
	 * @param filesToPatch
	 *            List of files that the oneoff will patch.
	 * @param bRollback
	 *            Flag indicating whether this oneoff is rollbackable.
	 * @param nHomeIndex
	 *            Index of the home in which the oneoff is installed.
	 * @param sDescription
	 *            Details of the oneoff.
	 * @param prereqList
	 *            List of pre-reqs of this oneoff.
	 * @throws OiiiOneoffException
	 *             Thrown by base constructor.
	 */
	public OiiiInstallMiniPatchsetInvEntry(String MiniPatchsetId,
                                    Vector bugList, Vector filesToPatch, boolean bRollback,
                                    int nHomeIndex, String sDescription, Vector prereqList)
						throws OiiiOneoffException
	{

		// The delegating constructor must finish first. registerFiles needs m_iac, m_nHomeIndex
		// and the two file vectors it initializes.
		this(MiniPatchsetId, bugList, bRollback, nHomeIndex, sDescription, prereqList);

		registerFiles(filesToPatch);
	}

	/**
	 * Constructor to create in-memory representation of the oneoff before
	 * installing the same. Here we really do not know the exact files installed
	 * by the oneoff. So the user is assumed to set a list of ref files.
	 * 
	 * @param MiniPatchsetId
	 *            ID of the oneoff.
	 * @param bugList
	 *            List of bugs fixed by the oneoff.
	 * @param filesToPatch
	 *            List of files that the oneoff will patch.
	 * @param bRollback
	 *            Flag indicating whether this oneoff is rollbackable.
	 * @param nHomeIndex
	 *            Index of the home in which the oneoff is installed.
	 * @param sDescription
	 *            Details of the oneoff.
	 * @throws OiiiOneoffException
	 *             Thrown by base constructor.
	 */
	public OiiiInstallMiniPatchsetInvEntry(String MiniPatchsetId,
                                    Vector bugList, Vector filesToPatch, boolean bRollback,
                                    int nHomeIndex, String sDescription) throws OiiiOneoffException
	{
		this(MiniPatchsetId, bugList, filesToPatch, bRollback, nHomeIndex,
			 sDescription, new Vector());
	}

	/**
	 * This method will attempt to register the specified files for an oneoff.
	 * 
	 * @param files
	 *            List of files that this registers for the oneoff.
	 * @throws OiiiOneoffException
	 *             If the file is already owned by a different oneoff.
	 */
	public void registerFiles(Vector files) throws OiiiOneoffException
	{
		OiiiCompInstallID cid;

		/**
		 * Getting the install home for the oneoff.
		 */
		String sHomePath = getHomeLocation();

		int iFiles = files.size();

		for(int i = 0; i < iFiles; i++)
		{
			String sFilePath = (String) files.elementAt(i);

			Vector vRefMiniPatchsets = null;

			boolean bPatched = false;

			OiiiFileMapFileEntry fEntry = m_iac.getFileMapFileEntry(sHomePath, sFilePath);

			if(fEntry != null)
				vRefMiniPatchsets = fEntry.getReferencerOneoffs();

			// Throws when any other oneoff already references the file. True means this oneoff
			// already holds the file, so the existing entry is reused rather than registered a
			// second time.
			bPatched = checkIfPatched(vRefMiniPatchsets, sFilePath);

			// register the file if not present/not patched and get the fileEntry
			OiiiFileMapFileEntry oFileEntry = null;

			if(bPatched)
				oFileEntry = fEntry;
			else
				oFileEntry = m_iac.registerFile(sHomePath, sFilePath, getID());

			// Save the mini patchset base comps in the inventory file.
			Vector vBaseComps = oFileEntry.getCompatReferencerComponents();

			if(vBaseComps != null)
			{
				int iBaseComps = vBaseComps.size();

				for(int j = 0; j < iBaseComps; j++)
				{
					cid = (OiiiCompInstallID) vBaseComps.elementAt(j);

					// Each base component is recorded with the same version as both from and to
					// version, tagged "O", in this entry's home.
					addBaseComp(new OiiiCompIdVerPair(new OiiiCompIdOhPair(cid,
								m_nHomeIndex), cid.getVersion(), cid.getVersion(),
								"O"));
				}
			}

			m_filesPatched.addElement(oFileEntry);
			// The inventory records the file's directory, not the file. Several files in one
			// directory give one record, because addInvFileEntry skips duplicates.
			addInvFileEntry(oFileEntry.getDirPath(), null);
		}

		// Marks the list as loaded so getFilesPatched does not reload it from the inventory
		// records.
		m_bFilesLoaded = true;
	}

	/**
	 * This method will attempt to register the specified files for an oneoff.
	 * 
	 * @param files
	 *            List of files that this registers for the oneoff.
	 * @throws OiiiOneoffException
	 *             If the file is already owned by a different oneoff.
	 */
	public void registerFiles(String sParentFilePath, Vector files)
		throws OiiiOneoffException
	{
		OiiiCompInstallID cid;

		/**
		 * Getting the install home for the oneoff.
		 */
		String sHomePath = getHomeLocation();

		/**
		 * Getting the parent file entry.
		 */
		OiiiFileMapFileEntry parentEntry = m_iac.getFileMapFileEntry(sHomePath, sParentFilePath);

		/**
		 * Get the base components and add to the actions base components.
		 */
		Vector vBaseComps = parentEntry.getCompatReferencerComponents();

		if(vBaseComps != null)
		{
			int iBaseComps = vBaseComps.size();

			for(int i = 0; i < iBaseComps; i++)
			{
				cid = (OiiiCompInstallID) vBaseComps.elementAt(i);

				addBaseComp(new OiiiCompIdVerPair(new OiiiCompIdOhPair(cid,
							m_nHomeIndex), cid.getVersion(), cid.getVersion(),
							"O"));
			}
		}

		int iFiles = files.size();

		for(int j = 0; j < iFiles; j++)
		{
			String sFilePath = (String) files.elementAt(j);
			OiiiFileMapFileEntry oFileEntry = null;

			Vector vChildFileRefMiniPatchsets = null;

			// A child the parent already owns only needs this oneoff added as referencer. A
			// conflicting referencer makes checkIfPatched throw before anything changes.
			oFileEntry = parentEntry.getFileEntry(sFilePath);

			if(oFileEntry != null)
			{
				vChildFileRefMiniPatchsets = oFileEntry.getReferencerOneoffs();

				boolean bPatched = false;

				bPatched = checkIfPatched(vChildFileRefMiniPatchsets, sFilePath);

				if(!bPatched)
					oFileEntry.addReferencer(getID());
			}
			else
			{
				OiiiFileMap ofm = parentEntry.getFileMap();
				// A child not under the parent is looked up in the file map's directory. If found,
				// it is moved under the parent and gets this oneoff as referencer. Otherwise a new
				// entry is created with this oneoff's id and attached to the parent.
				oFileEntry = ofm.getFileEntryInDir(sFilePath);

				if(oFileEntry != null)
				{
					oFileEntry.setOwner(parentEntry);
					parentEntry.addFileEntry(oFileEntry);
					oFileEntry.addReferencer(getID());
				}
				else
				{
					oFileEntry = new OiiiFileMapFileEntry(null, sFilePath,
							getID(), ofm);
					oFileEntry.setOwner(parentEntry);
					parentEntry.addFileEntry(oFileEntry);
				}
			}

			// Add the base components of the child file.
			vBaseComps = oFileEntry.getCompatReferencerComponents();

			if(vBaseComps != null)
			{
				int iBaseComps = vBaseComps.size();

				for(int i = 0; i < iBaseComps; i++)
				{
					cid = (OiiiCompInstallID) vBaseComps.elementAt(i);

					addBaseComp(new OiiiCompIdVerPair(new OiiiCompIdOhPair(cid,
								m_nHomeIndex), cid.getVersion(), cid.getVersion(),
								"O"));
				}
			}

			m_filesPatched.addElement(oFileEntry);
		}

		/**
		 * While dumping to inventory, the line below helps us to load the
		 * directory.
		 */
		addInvFileEntry(parentEntry.getDirPath(), parentEntry.getFileName());

		m_bFilesLoaded = true;
	}

	/**
	 * This method will remove the specified list of files from the file map.
	 * These files are expected to belong to the same directory.
	 * 
	 * @param files
	 *            List of files to be deregistered.
	 * @throws OiiiOneoffException
	 *             This will not be thrown by the method. But added just to
	 *             satisfy compilation.
	 */
	public void deregisterFiles(Vector files) throws OiiiOneoffException
	{
		/**
		 * Getting the install home for the oneoff.
		 */
		String sHomePath = getHomeLocation();

		// Each path is deregistered on its own, against this oneoff's id only. An empty vector
		// changes nothing.
		for(int i = 0; i < files.size(); i++)
		{
			String sFilePath = (String) files.elementAt(i);

			m_iac.deregisterFile(sHomePath, sFilePath, getID());
		}
	}

	/**
	 * This method will remove the specified list of files from the file map like
	 * the earlier one. But here the files to be deleted will not be considered
	 * as top level files. I.e., we may have given only the parent file, but
	 * there can be multiple files under that file. Eg: composite file. This
	 * method will make sure that the entire file hierarchy is unregistered.
	 * 
	 * @param sParentFilePath
	 *            Parent file path of at least part of the files in the
	 *            following vector.
	 * @param files
	 *            Location of the files to be unregistered.
	 * @throws OiiiOneoffException
	 *             If file doesnt exist.
	 */
	public void deregisterFiles(String sParentFilePath, Vector files)
		throws OiiiOneoffException
	{
		/**
		 * getting the install home for the oneoff.
		 */
		String sHomePath = getHomeLocation();

		for(int i = 0; i < files.size(); i++)
		{
			String sChildFilePath = (String) files.elementAt(i);

			// Each child is deregistered under the same parent path.
			m_iac.deregisterFile(sHomePath, sParentFilePath, sChildFilePath,
								 getID());
		}
	}

	/**
	 * Returns the installation time of the oneoff.
	 * 
	 * @return Installation time.
	 */
	public Date getTimestamp()
	{
		return m_dInstallTime;
	}

	/**
	 * Sets the installation time of the oneoff.
	 * 
	 * @param dInstallTime
	 *            Installation time of the oneoff.
	 */
	public void setTimestamp(Date dInstallTime)
	{
		m_dInstallTime = dInstallTime;
	}

	/**
	 * Returns the location of the XML inventory location where this oneoff's
	 * details are stored.
	 * 
	 * @return XML inventory location.
	 */
	public String getXMLInvLocation()
	{
		return m_sXmlInvLocation;
	}

	/**
	 * Returns the inventory index of the home in which the oneoff is installed.
	 * 
	 * @return Home index for the oneoff.
	 */
	public int getHomeIndex()
	{
		return m_nHomeIndex;
	}

	/**
	 * Creates DOM object for the current object and returns the root element.
	 * 
	 * @return Root DOM element of this oneoff.
	 */
	public XMLElement toXML()
	{
		return buildDOMTree();
	}

	/**
	 * Writes the XML representation of the object to the specified print
	 * writer.
	 * 
	 * @param out
	 *            Object into which DOM is to be written.
	 * @throws IOException
	 *             Thrown from XML DOM's print method.
	 */
	public void writeXML(PrintWriter out) throws IOException
	{
		XMLElement element = buildDOMTree();
		element.print(out);
	}

	/**
	 * Build the DOM tree for this mini patch object.
	 * 
	 * @return Root of the DOM tree.
	 */
	private XMLElement buildDOMTree()
	{
		XMLElement elemRoot = null;

		/**
		 * If no element is set as unknown element, create a new element.
		 */
		if(m_unknownXMLElement == null)
			elemRoot = new XMLElement("PATCHSET_UPDATE");
		else
		{
			/**
			 * Clone the unknown element set for this oneoff object.
			 */
			elemRoot = m_unknownXMLElement;
			// A deep clone keeps unknown attributes and children read from inventory, and leaves
			// the stored element untouched. Writing into it directly would append DESC and every
			// list again on each call to toXML or writeXML.
			elemRoot = (XMLElement) elemRoot.cloneNode(true);
		}

		/**
		 * Set the oneoff id in the XML inventory.
		 */
		elemRoot.setAttribute("REF_ID", getID().getID());

		// Set the uniq id
		String uniqID = getUniqID();

		// we have one
		if(uniqID != null)
		{
			elemRoot.setAttribute("UNIQ_ID", uniqID);
		}

		// Set the langs attribute
		Vector langs = getLangs();

		// getLangs must not return null here; only a non-empty list is written.
		if(langs.size() > 0)
		{
			elemRoot.setAttribute("LANGS",
								  OiixLanguage.vectToStr(langs));
		}

		/**
		 * set RollBack flag in the Inventory
		 */
		elemRoot.setAttribute("ROLLBACK",
							  isRollbackable() ? "T" : "F");
		elemRoot.setAttribute("XML_INV_LOC",
							  m_sXmlInvLocation);

		/**
		 * If the oneoff is already added with installer version, use that
		 * version. If not use the running instller version.
		 */
		if(m_installerVersion != null)
		{
			elemRoot.setAttribute("ACT_INST_VER",
								  m_installerVersion.toString());
		}
		else
		{
			elemRoot.setAttribute("ACT_INST_VER",
								  OiicInstVersion.getInstallerVersion().toString());
		}

		// The first serialization fixes the install time to now. Later writes reuse it, so
		// repeated writes give the same INSTALL_TIME.
		if(m_dInstallTime == null)
			m_dInstallTime = new Date();

		// The English locale keeps month and zone names the same whatever the default locale is.
		// The pattern gives year, short month name, day, 24-hour time and zone.
		elemRoot.setAttribute("INSTALL_TIME", new SimpleDateFormat(
				"yyyy.MMM.dd HH:mm:ss zzz", OiixLanguage.ENGLISH).format(m_dInstallTime));

		XMLElement desc = new XMLElement("DESC");
		desc.addText(getDescription());
		elemRoot.appendChild(desc);

		/**
		 * create the element that will be the parent for child components.
		 */
		XMLElement elemRefList = (XMLElement) m_hXMLElements.get("REFCOMP_LIST");

		if(elemRefList == null)
			elemRefList = new XMLElement("REFCOMP_LIST");
		else
		{
			elemRefList = (XMLElement) elemRefList.cloneNode(true);
		}

		/**
		 * Add all base components as children to BaseReferencedComponent
		 * element.
		 */
		Vector baseComps = getBaseComps();
		int iRefsSize = baseComps.size();

		for(int i = 0; i < iRefsSize; i++)
		{
			OiiiCompIdVerPair baseComp = (OiiiCompIdVerPair) baseComps.elementAt(i);

			OiiiCompIdOhPair cIdOh = baseComp.getCompIdOhPair();

			// A base component without a component and home pair is left out of the XML.
			if(cIdOh != null)
			{
				OiiiCompInstallID cid = cIdOh.getCompID();

				XMLElement elemRef = cIdOh.getXMLElement();

				if(elemRef == null)
					elemRef = new XMLElement("REFCOMP");
				else
				{
					elemRef = (XMLElement) elemRef.cloneNode(true);
				}

				elemRef.setAttribute("NAME", cid.getName());
				elemRef.setAttribute("FROM_VER",
						(baseComp.getFromVersion()).getVerString());
				elemRef.setAttribute("TO_VER",
						(baseComp.getToVersion()).getVerString());
				elemRef.setAttribute("OPT_REQ",
									 baseComp.getOptReq());
				// Concatenating with "" turns the int home index into its decimal string.
				elemRef.setAttribute("HOME_IDX", "" +
									 cIdOh.getOHIndex());

				elemRefList.appendChild(elemRef);
			}
		}

		/**
		 * create the buglist element.
		 */
		XMLElement elemBugList = (XMLElement) m_hXMLElements.get("BUG_LIST");

		if(elemBugList == null)
			elemBugList = new XMLElement("BUG_LIST");
		else
		{
			elemBugList = (XMLElement) elemBugList.cloneNode(true);
		}

		/**
		 * Add all bugs as children the bug list element.
		 */
		Vector vBugList = getBugs();
		int iBugsSize = vBugList.size();

		for(int j = 0; j < iBugsSize; j++)
		{
			String bugId = (String) vBugList.elementAt(j);
			// The template for each bug is looked up by the bug id itself, not by tag name.
			XMLElement elemBug = (XMLElement) m_hXMLElements.get(bugId);

			if(elemBug == null)
				elemBug = new XMLElement("BUG");
			else
			{
				elemBug = (XMLElement) elemBug.cloneNode(true);
			}

			elemBug.addText(bugId);
			elemBugList.appendChild(elemBug);
		}

		/**
		 * create the prereq list element.
		 */
		XMLElement elemPrereqList = (XMLElement) m_hXMLElements.get("PREREQID_LIST");

		if(elemPrereqList == null)
			elemPrereqList = new XMLElement("PREREQID_LIST");
		else
		{
			elemPrereqList = (XMLElement) elemPrereqList.cloneNode(true);
		}

		/**
		 * Add all prereqs as children the prereq list element.
		 */
		Vector vPrereqList = getPrereqs();
		int iPrereqsSize = vPrereqList.size();

		for(int j = 0; j < iPrereqsSize; j++)
		{
			String prereqId = (String) vPrereqList.elementAt(j);
			// As with bugs, each prereq template is keyed by the prereq id.
			XMLElement elemPrereq = (XMLElement) m_hXMLElements.get(prereqId);

			if(elemPrereq == null)
				elemPrereq = new XMLElement("PREREQID");
			else
			{
				elemPrereq = (XMLElement) elemPrereq.cloneNode(true);
			}

			elemPrereq.addText(prereqId);
			elemPrereqList.appendChild(elemPrereq);
		}

		/**
		 * create the file list element.
		 */
		XMLElement elemFileList = (XMLElement) m_hXMLElements.get("FILE_LIST");

		if(elemFileList == null)
			elemFileList = new XMLElement("FILE_LIST");
		else
		{
			elemFileList = (XMLElement) elemFileList.cloneNode(true);
		}

		/**
		 * Add each of the file names as children to the file list element.
		 */
		int iFilesSize = m_invFileEntries.size();

		// File records come from m_invFileEntries, not from m_filesPatched. Registered files
		// appear here only through addInvFileEntry or setInvFilesList.
		for(int k = 0; k < iFilesSize; k++)
		{
			OiiiOneoffFile oFile = (OiiiOneoffFile) m_invFileEntries.elementAt(k);

			elemFileList.appendChild(oFile.toXML());
		}

		/**
		 * create the property list element.
		 */
		XMLElement elemPropertyList = (XMLElement) m_hXMLElements
													  .get("PROPERTY_LIST");

		if(elemPropertyList == null)
			elemPropertyList = new XMLElement("PROPERTY_LIST");
		else
		{
			elemPropertyList = (XMLElement) elemPropertyList.cloneNode(true);
		}

		/* Add each of the properties as children to the property list element */
		Properties PropertyList = getAdditionalProperties();

		if(PropertyList != null)
		{
			Enumeration propNames = PropertyList.propertyNames();

			while(propNames.hasMoreElements())
			{
				String propName = (String) propNames.nextElement();
				String propValue = (String) PropertyList.getProperty(
						propName);

				// Every property uses the template found under this same key.
				XMLElement elemProperty = (XMLElement) m_hXMLElements
																	.get("");

				if(elemProperty == null)
					elemProperty = new XMLElement("PROPERTY");
				else
				{
					elemProperty = (XMLElement) elemProperty.cloneNode(true);
				}

				elemProperty.setAttribute("NAME", propName);

				elemProperty.setAttribute("VAL", propValue);

				/* Add the property to PROPERTY_LIST */
				elemPropertyList.appendChild(elemProperty);
			}
		}

		/**
		 * Combine all the above elements -- bugs and base comps.
		 */
		elemRoot.appendChild(elemRefList);
		elemRoot.appendChild(elemBugList);

		// An empty prereq list writes no PREREQID_LIST. REFCOMP_LIST, BUG_LIST and FILE_LIST are
		// written even when empty.
		if(iPrereqsSize > 0)
			elemRoot.appendChild(elemPrereqList);

		elemRoot.appendChild(elemFileList);

		// PROPERTY_LIST is written whenever a Properties object exists, even one with no entries.
		if(PropertyList != null)
		{
			elemRoot.appendChild(elemPropertyList);
		}
		Vector vSupersedesList = this.getSupersededOneOffsList();
		
		if(vSupersedesList != null && vSupersedesList.size()!=0)
		{
			 XMLElement elemSupersedesList = (XMLElement) m_hXMLElements.get("SUPERSEDES");

			 if(elemSupersedesList == null)
				 elemSupersedesList = new XMLElement("SUPERSEDES");
			 else
			 {
				 elemSupersedesList = (XMLElement) elemSupersedesList.cloneNode(true);
			 }
		
			 String oneoffID;
			 OiiiInstallMiniPatchsetInvEntry oneoffEntry;
			 String uniqIDForOneoff;
			 Vector langsForOneoff;
			 
			 for(int j = 0; j<vSupersedesList.size(); j++)
			 {
				 // Every element must be an OiiiInstallMiniPatchsetInvEntry, or the cast throws
				 // ClassCastException. Its template is looked up with the entry object as key.
				 oneoffEntry = (OiiiInstallMiniPatchsetInvEntry)vSupersedesList.elementAt(j);
				 XMLElement elemOneoff = (XMLElement)m_hXMLElements.get(oneoffEntry);
				 
				 if(elemOneoff == null)
					 elemOneoff = new XMLElement("REF_ID");
				 else
					 elemOneoff = (XMLElement)elemOneoff.cloneNode(true);
				 
				 // Each superseded oneoff is written as a REF_ID child carrying REF_ID, and
				 // UNIQ_ID and LANGS only when present.
				 oneoffID = oneoffEntry.getID().toString();
	             uniqIDForOneoff = oneoffEntry.getUniqID();
	             langsForOneoff = oneoffEntry.getLangs();

	             elemOneoff.setAttribute("REF_ID", oneoffID);

	             if(uniqIDForOneoff != null)
	            	 elemOneoff.setAttribute("UNIQ_ID", uniqIDForOneoff);

	             if((langsForOneoff != null) && (langsForOneoff.size() > 0))
	                 elemOneoff.setAttribute("LANGS", OiixLanguage.vectToStr(langsForOneoff));

	             elemSupersedesList.appendChild(elemOneoff);
			 }
			 elemRoot.appendChild(elemSupersedesList);
		}
		
		Vector vSupersededByList = this.getSupersededByOneOffsList();
		
		if(vSupersededByList != null && vSupersededByList.size()!=0)
		{
			 XMLElement elemSupersededByList = (XMLElement) m_hXMLElements.get("SUPERSEDED_BY");

			 if(elemSupersededByList == null)
				 elemSupersededByList = new XMLElement("SUPERSEDED_BY");
			 else
			 {
				 elemSupersededByList = (XMLElement) elemSupersededByList.cloneNode(true);
			 }
		
			 String oneoffID;
			 OiiiInstallMiniPatchsetInvEntry oneoffEntry;
			 String uniqIDForOneoff;
			 Vector langsForOneoff;
			 
			 for(int j = 0; j<vSupersededByList.size(); j++)
			 {
				 // Same layout as SUPERSEDES, for the oneoffs that supersede this one.
				 oneoffEntry = (OiiiInstallMiniPatchsetInvEntry)vSupersededByList.elementAt(j);
				 XMLElement elemOneoff = (XMLElement)m_hXMLElements.get(oneoffEntry);
				 
				 if(elemOneoff == null)
					 elemOneoff = new XMLElement("REF_ID");
				 else
					 elemOneoff = (XMLElement)elemOneoff.cloneNode(true);
				 
				 oneoffID = oneoffEntry.getID().toString();
	             uniqIDForOneoff = oneoffEntry.getUniqID();
	             langsForOneoff = oneoffEntry.getLangs();

	             elemOneoff.setAttribute("REF_ID", oneoffID);

	             if(uniqIDForOneoff != null)
	            	 elemOneoff.setAttribute("UNIQ_ID", uniqIDForOneoff);

	             if((langsForOneoff != null) && (langsForOneoff.size() > 0))
	                 elemOneoff.setAttribute("LANGS", OiixLanguage.vectToStr(langsForOneoff));

	             elemSupersededByList.appendChild(elemOneoff);
			 }
			 elemRoot.appendChild(elemSupersededByList);
		}
				
		return elemRoot;
	}

	/**
	 * Sets the Home Index for this object..
	 * 
	 * @param homeIndex
	 *            The homeIndex to set
	 */
	public void setHomeIndex(int homeIndex)
	{
		m_nHomeIndex = homeIndex;
	}

	/**
	 * Sets the XML Inventory location for this oneoff object.
	 * 
	 * @param location
	 *            XML Inv location of the oneoff.
	 */
	void setXmlInventoryLocation(String location)
	{
		m_sXmlInvLocation = location;
	}

	/**
	 * Set the Unknown XML DOM Element, that we parsed out from Inventory.
	 * 
	 * @param el
	 *            Unknow XML DOM Element.
	 */
	void setUnknownXMLElement(XMLElement el)
	{
		m_unknownXMLElement = el;
	}

	/**
	 * Sets the Unknown XML elements table.
	 * 
	 * @param ht
	 *            Hashtable containing new XMLelements
	 */
	void setUnknownXMLElementTable(Hashtable ht)
	{
		m_hXMLElements = ht;
	}

	/**
	 * Gets the MiniPatchset id with home index of this mini patchset install object
	 * 
	 * @return OiiiOneoffIdOhPair
	 */

	public OiiiOneoffIdOhPair getMiniPatchsetIdOhPair()
	{
		return new OiiiOneoffIdOhPair(getID(), m_nHomeIndex, false);
	}

	/**
	 * Creates a clone of this object.
	 * 
	 * @return Cloned OiiiInstallMiniPatchsetInvEntry Object.
	 */
	public Object clone()
	{
		OiiiInstallMiniPatchsetInvEntry oClone = null;

		// Only the fields set below are replaced. Everything else is as super.clone() leaves it.
		oClone = (OiiiInstallMiniPatchsetInvEntry) super.clone();
		oClone.setHomeIndex(m_nHomeIndex);
		// The XML location must be non-null here, or this throws NullPointerException. An
		// install time is copied only when one has been set.
		oClone.setXmlInventoryLocation(new String(m_sXmlInvLocation));
		// Hashtable.clone is shallow. The clone can add or remove templates independently, but the
		// XMLElement objects are shared.
		oClone.setUnknownXMLElementTable((Hashtable) m_hXMLElements.clone());

		// Need to set the install time also
		if(m_dInstallTime != null)
			oClone.m_dInstallTime = (Date) m_dInstallTime.clone();

		return oClone;
	}

	/**
	 * Checks if two oneoff inventory entry instances are same or not. Checks
	 * for the base OiiiMiniPatchsetInvEntry class first. If the object is a
	 * sub-class, then instance specific checks are also performed.
	 * 
	 * Returns true if two objects are same. Else false.
	 * 
	 * @param invEntry
	 *            Inventory entry to check the equality with.
	 * @return <code>true</code> if two objects are same. Else <code>false</code>.
	 */
	public boolean equals(OiiiInstallMiniPatchsetInvEntry invEntry)
	{
		boolean retVal = true;

		// Check for the parent variables with the base class.
		retVal = super.equals(invEntry);

		if(!retVal)
			return false;

		// Check for variables specific to this subclass.
		if(!(m_nHomeIndex == invEntry.getHomeIndex()))
			return false;

		// The XML location must be non-null on this side. Besides base equality, both home index
		// and XML location must match.
		if(!m_sXmlInvLocation.equals(invEntry.getXMLInvLocation()))
			return false;

		return (retVal);
	}

	/**
	 * Checks if two objects are equal. If they are instances of
	 * OiiiInstallMiniPatchsetInvEntry perform actual comparison. Else this will
	 * simply return false.
	 * 
	 * Returns true if two objects are same. Else false.
	 * 
	 * @param obj
	 *            Object to be compared
	 * @return This objects id is same as obj's id or not.
	 */
	public boolean equals(Object obj)
	{
		// Any object of another type, including null, is unequal.
		if(!(obj instanceof OiiiInstallMiniPatchsetInvEntry))
			return false;

		return equals((OiiiInstallMiniPatchsetInvEntry) obj);
	}


	/**
	 * Gets Home location where the current Mini Patchset is installed.
	 * 
	 * @return String
	 */
	private String getHomeLocation()
	{
		String sHomeLocation = "";

		// Home index 0 is resolved through getInventoryLocForHome. Any other index is read from
		// the install inventory.
		if(m_nHomeIndex != 0)
		{
			sHomeLocation = m_iac.getInstallInventory().getHomeLocation(
						   m_nHomeIndex);
		}
		else
			sHomeLocation = m_iac.getInventoryLocForHome(0);

		return sHomeLocation;
	}

	/**
	 * Gets the display string for this mini patchset.
	 * 
	 * @return Dispaly String for this mini patchset.
	 */
	public String getDisplayString()
	{
		return getID().getDisplayStringForMiniPatchset();
	}

	/**
	 * Marks the file list of the Mini Patchset used by this mini patchset.
	 * 
	 * @param bFilesLoaded
	 *            Flag indicating whether the file lists are loaded.
	 */
	void setFilesLoaded(boolean bFilesLoaded)
	{
		m_bFilesLoaded = bFilesLoaded;
	}

	/**
	 * Sets files list.
	 * 
	 * @param invFileEntries
	 *            List of files to be loaded.
	 */
	void setInvFilesList(Vector invFileEntries)
	{
		m_invFileEntries = invFileEntries;
	}

	/**
	 * Get files list.
	 * 
	 * @return List of inventory files for this oneoff.
	 */
	List getInvFilesList() {
		return m_invFileEntries;
	}
	

	/**
	 * This method will check whether the given file is patched or not. If it is
	 * already patched with the current oneoff, does nothing. If is patched with
	 * a different oneoff, throws the exception with the conflicting oneoffs.
	 * 
	 * @param vRefMiniPatchsets
	 *            List of Mini Patchsets that have patched the file.
	 * @param sFilePath
	 *            File Path of the file under consideration.
	 * @return Whether the file in the install area is already patched or not.
	 * @throws OiiiOneoffException
	 *             If the file is patched with a different oneoff by this time.
	 */
	private boolean checkIfPatched(Vector vRefMiniPatchsets, String sFilePath)
		throws OiiiOneoffException
	{
		boolean bPatched = false;

		/**
		 * If the number of referencers is > 0, it means one or more oneoffs
		 * have patched the file. Check if the current oneoff is one among them.
		 * Both ways, we notify the file as patched, and no need to register
		 * again. But if any other oneoff has also patched the file, throw the
		 * exception.
		 */
		if((vRefMiniPatchsets != null) && (vRefMiniPatchsets.size() > 0))
		{
			Vector vMiniPatchsetConflicts = new Vector(5);
			int iRefMiniPatchsets = vRefMiniPatchsets.size();

			for(int k = 0; k < iRefMiniPatchsets; k++)
			{
				OiiiOneoffInstallID oID = (OiiiOneoffInstallID) vRefMiniPatchsets.elementAt(k);

				/**
				 * If the oneoffid matches that of this oneoff, then set bPatched
				 * to true. Else add the conflicting oneoff list.
				 */
				if(getID().equals(oID))
					bPatched = true;
				else
					vMiniPatchsetConflicts.addElement(oID);
			}

			// Any other referencer throws, even when this oneoff is also listed. The exception
			// carries every conflict, but its message names only the first.
			if(vMiniPatchsetConflicts.size() > 0)
			{
				OiiiOneoffException oe = new OiiiOneoffException(
						"S_MiniPatchset_FILE_ALREADY_PATCHED", new Object[] {
								sFilePath, vMiniPatchsetConflicts.elementAt(0) });

				oe.setOneoffConflicts(vMiniPatchsetConflicts);

				throw oe;
			}
		}

		return bPatched;
	}

	/**
	 * Loads the list of patched files of tis oneoff.
	 */
	private void loadPatchedFileList()
	{
		/**
		 * Load the files from the absolute path of the file entries.
		 */
		if(m_invFileEntries != null)
		{
			int iSize = m_invFileEntries.size();

			for(int i = 0; i < iSize; i++)
			{
				OiiiOneoffFile oFile = (OiiiOneoffFile) m_invFileEntries.elementAt(i);
				// Stored parent paths that are relative are resolved against the home first.
				String sParentPath = getCompletePath(oFile.getParentPath());

				// For a composite record only the named child is loaded under the parent;
				// otherwise the whole parent path is loaded.
				if(oFile.isCompositeFile())
					m_iac.loadFiles(getHomeLocation(),sParentPath, oFile.getChildFile());
				else
					m_iac.loadFiles(getHomeLocation(),sParentPath);
			}
		}
	}

	/**
	 * This method will add files entry to inventory file list.
	 * 
	 * @param sFilePath
	 *            Parent filepath.
	 * @param sChildFile
	 *            Child file list.
	 */
	private void addInvFileEntry(String sFilePath, String sChildFile)
	{
		OiiiOneoffFile oFile = null;
		// Records are stored relative to the home.
		sFilePath = getRelativePathFromHome(sFilePath);

		// An empty child name is treated like null, giving a plain directory record.
		if((sChildFile != null) && !sChildFile.equals(""))
		{
			oFile = new OiiiOneoffFile(sFilePath, sChildFile);
		}
		else
		{
			oFile = new OiiiOneoffFile(sFilePath);
		}

		// Duplicate records, as decided by contains, are skipped. Patching many files in one
		// directory keeps a single record.
		if(!m_invFileEntries.contains(oFile))
			m_invFileEntries.addElement(oFile);
	}

	/**
	 * This method will add a files entry to inventory file list. The file that
	 * is passed in could be a collection of files.
	 * 
	 * @param oEntry
	 *            is the oFileEntry that have been patched
	 */
	private void addInvFileEntry(OiiiFileMapFileEntry oEntry)
	{
		// If the owner of this file is set, then it means we need
		// do a path specified file records. Else we need to do the list
		// style records for large number of files.
		OiiiFileMapFileEntry oOwner = oEntry.getOwnerFileEntry();

		// An owned entry is recorded as its owner's composite record (directory plus file name),
		// not by its own path.
		if(oOwner != null)
		{
			addInvFileEntry(oOwner.getDirPath(), (oOwner.getFileName()));
		}
		else
		{
			// This will cover for files that are key values in the map.
			// If some how we have missed out due to files links, then
			// it will be taken care of in getFilesPatched method.
			addInvFileEntry(oEntry.getDirPath(), null);
		}
	}

	/**
	 * Adds the passed in file entries into the file patched list for this mini
	 * patchset.
	 * 
	 * @param oEntry
	 *            File Entry patched by the mini patchset
	 */
	void addPatchedFileEntry(OiiiFileMapFileEntry oEntry)
	{
		// Adding the same entry twice is ignored.
		if(!m_filesPatched.contains(oEntry))
		{
			m_filesPatched.addElement(oEntry);

			// When an installer version is set, the inventory record list is left as it is. Only
			// the patched list grows.
			if(m_installerVersion == null)
				addInvFileEntry(oEntry);
		}
	}

	/**
	 * Gets the list of files patched by this oneoff.
	 * 
	 * @return List of files patched by this oneoff.
	 */
	public List getFilesPatched()
	{
		// Loading from the inventory records happens at most once. The flag is set even if loading
		// adds nothing.
		if(!m_bFilesLoaded)
		{
			loadPatchedFileList();
			m_bFilesLoaded = true;
		}

		// When loading leaves the list null or empty, the files are asked of
		// OiiiOneoffPatchActions for this home and id. Any exception there is swallowed and the
		// list returned as it was.
		if((m_filesPatched == null) || (m_filesPatched.size() == 0))
		{
			try
			{
				OiiiOneoffPatchActions MiniPatchsetActions = new OiiiOneoffPatchActions(
						m_iac.getInstallInventory().getHomeInfo(
								m_nHomeIndex), getHomeLocation(), getID().getID());
				m_filesPatched = MiniPatchsetActions.getFilesPatched();
			}
			catch(Exception e)
			{
				// Not critical.
			}
		}

		// This is the internal Vector itself, so changes made by the caller change this entry.
		return m_filesPatched;
	}

	/**
	 * Get the version of the installer which installed this Mini patchset.
	 * 
	 * @return OiiiVersion Installer version
	 */
	public OiiiVersion getInstallerVersion()
	{
		return m_installerVersion;
	}

	/**
	 * Sets the installer verison that we parsed from Inventory
	 * 
	 * @param oVersion
	 *            Installer Version
	 */
	public void setInstallerVersion(OiiiVersion oVersion)
	{
		m_installerVersion = oVersion;
	}

	/**
	 * This mehtod will get the path of a file name stored in the inventory (the
	 * realtive or compressed path) to a complete physical path. Here we need to
	 * depend on the install home location for relative path conversion.
	 * 
	 * @param sPath
	 *            Path read from files entry or file link entry.
	 * @return Complete absolute path for the file.
	 */
	private String getCompletePath(String sPath)
	{
		// Paths that already start from the root are returned unchanged.
		if(!OiiiFileMapEntry.pathStartsFromRoot(sPath))
			sPath = OiixPathOps.concatPath(getHomeLocation(), sPath);

		return sPath;
	}

	/**
	 * Get the inventory version of path. This path is relative to home always.
	 * 
	 * @param sPath
	 *            Absolute path of the file to be converted relative to the home
	 *            path of this mini patchset.
	 * @return Relative path to the home.
	 */
	private String getRelativePathFromHome(String sPath)
	{
		/**
		 * Getting the install home path.
		 */
		String sHomePath = OiixPathOps.getStandardCanonicalPath(getHomeLocation());

		/**
		 * On ports that have case sensitive file systems, the pathname
		 * convention is case sensitive. For other ports, its not. Harmonizing
		 * that operation here.
		 */

		if(!OiipgFileSystem.isCaseSensitive())
		{
			sPath = sPath.toLowerCase();
			sHomePath = sHomePath.toLowerCase();
		}

		sPath = OiixPathOps.getStandardCanonicalPath(sPath);

		// With home "/oh", "/oh/lib/a.so" becomes "lib/a.so" and "/oh" itself becomes "./". A path
		// not starting with the home is returned canonical but still absolute.
		if(sPath.startsWith(sHomePath))
		{
			sPath = sPath.substring(sHomePath.length());

			if((sPath.length() > 0) && (sPath.charAt(0) == '/'))
				sPath = sPath.substring(1);

			if(sPath.length() == 0)
				sPath = "./";
		}

		return sPath;
	}
}
