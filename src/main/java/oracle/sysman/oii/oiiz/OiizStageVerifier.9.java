package oracle.sysman.oii.oiiz;
import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import oracle.sysman.oii.oiic.OiicInstallTimeSession;
import oracle.sysman.oii.oiic.OiicInstaller;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiii.OiiiCdLabel;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiInventoryEnvUpdater;
import oracle.sysman.oii.oiii.OiiiSourceAccess;
import oracle.sysman.oii.oiii.OiiiStageCompInvEntry;
import oracle.sysman.oii.oiii.OiiiStageInventory;
import oracle.sysman.oii.oiii.OiiiTargetAreaControl;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiio.oiiod.OiiodDepEngine;
import oracle.sysman.oii.oiio.oiiod.OiiodDepException;
import oracle.sysman.oii.oiio.oiiod.OiiodDepNode;
import oracle.sysman.oii.oiio.oiiod.OiiodDepRuleNode;
import oracle.sysman.oii.oiio.oiiod.OiiodIDepEngErrListener;
import oracle.sysman.oii.oiip.oiipg.OiipgFileSystem;
import oracle.sysman.oii.oiis.OiisCompInstallation;
import oracle.sysman.oii.oiis.OiisFileGroup;
import oracle.sysman.oii.oiis.OiisFileMap;
import oracle.sysman.oii.oiis.OiisStagedCompHelper;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixProgressListener;

public class OiizStageVerifier implements OiicInstallTimeSession, OiiodIDepEngErrListener, OiiiInventoryEnvUpdater
{
    private static boolean s_debug = false;

    private OiiiStageInventory m_stageInv;

    private OiiiSourceAccess m_oiSourceAccess;
    
    
    private boolean m_bError = false;

   
    /**
     * generate response files. generateResponseFiles takes a product location
     * as input and generates response files for <b>all
     * the top level components</b>
     * 
     * @param stageLocation
     *            location of the product
     * @param callback
     *            call back to call with a specified message when the status
     *            changes or a message can be given
     * @return Error Code
     */
    public static int generateRSPFile(String stageLocation, OiizCallback callback)
	throws IOException
    {
	OiizStageVerifier verifier = null;
    stageLocation = getProdJarLocation(stageLocation);

	try
	{
        validateProdJarLocation(stageLocation);
        verifier = new OiizStageVerifier(stageLocation, false);
        verifier.setCallBack(callback);
        File file = new File(stageLocation);
        file.getParent();
        verifier.generateResponseFile();

        int respCount = verifier.getResponseFilesGeneratedCount();
        File fl = new File(stageLocation);
        // Response files go to a "Response" directory beside the stage file. For
        // /s/stage/products.xml the path is /s/stage/Response.
        String rspFilesPath = fl.getParent() +
                              File.separator + "Response";
        Object[] args ={String.valueOf(respCount), rspFilesPath};
        String sMsg = OiizResourceBundle.getString("S_RSP_SUCCESS", args);
        callback.appendToMessage(sMsg);
	}
    catch (IOException e)
    {
        throw e;
    }
	catch (Exception e)
	{
	    if (s_debug)
	    {
		e.printStackTrace();
	    }
	    System.err.println("Error " + e.getMessage());
	    verifier.dispose();
	    return 1;
	}
	// The return value is 1 both when an exception was caught and when an error was recorded
	// through processError during the run. Otherwise it is 0.
	verifier.dispose();
	if (verifier.isError())
	{
	    return 1;
	}
	return 0;
    }

    public static int updateProductSizes(String stageLocation,
	    OiizCallback callback) throws IOException
    {
	// Defaults to generating fastcopy metadata (mode 1).
	return updateProductSizes(stageLocation, callback, 1);
    }

    public static int updateProductSizes(String stageLocation,
	    OiizCallback callback, int iGenFastCopyMetaData) throws IOException
    {
	OiizStageVerifier verifier = null;
    stageLocation = getProdJarLocation(stageLocation);
	// The verifier is built outside the try block, so a failure while reading the stage propagates
	// to the caller instead of returning 1.
	verifier = new OiizStageVerifier(stageLocation);
	verifier.setCallBack(callback);
	try
	{
	    verifier.updateSizes(iGenFastCopyMetaData);
	}
	catch (Exception e)
	{
	    System.err.println("Error " + e.getMessage());
	    verifier.dispose();
	    return 1;
	}
	verifier.dispose();
	if (verifier.isError())
	{
	    return 1;
	}
	return 0;
    }

    /**
     * combines staged products at a path
     */
    public static int mergeStage(String stageLocation, OiizCallback callback)
	    throws IOException
    {
	OiizStageVerifier verifier = null;
    stageLocation = getProdJarLocation(stageLocation);
	verifier = new OiizStageVerifier(stageLocation);
	verifier.setCallBack(callback);
	try
	{
	    verifier.mergeStage();
	}
	catch (Exception e)
	{
	    System.err.println("Error " + e.getMessage());
	    verifier.dispose();
	    return 1;
	}
	verifier.dispose();
	if (verifier.isError())
	{
	    return 1;
	}
	return 0;
    }

    /**
     * Collects every problem in the input into one newline-separated message and throws it as an
     * IOException. A zero size and a negative size each get their own message.
     */
    public static void validateCDStageInput(String sText, float nDiskSpace,
	    float nReservedDiskSpace) throws IOException
    {
	String sError = "";
	boolean bRet = true;
	if (sText == null || sText.trim().equals(""))
	{
	    sError = sError + OiizResourceBundle.getString("S_CD_LABEL_EMPTY");
	    bRet = false;
	}

	if (nDiskSpace == 0)
	{
	    if (bRet == false)
	    {
		sError = sError + "\n";
	    }
	    sError = sError + OiizResourceBundle.getString("S_CD_SIZE_ZERO");
	    bRet = false;
	}
	if (nDiskSpace < 0)
	{
	    if (bRet == false)
	    {
		sError = sError + "\n";
	    }
	    sError = sError
		    + OiizResourceBundle.getString("S_CD_SIZE_NEGATIVE");
	    bRet = false;
	}

	if (nReservedDiskSpace < 0)
	{
	    if (bRet == false)
	    {
		sError = sError + "\n";
	    }
	    sError = sError
		    + OiizResourceBundle
			    .getString("S_CD_RESERVE_SIZE_NEGATIVE");
	    bRet = false;
	}
	// The size-versus-reserve check runs only when both values passed their own checks, so one bad
	// value does not produce a second message. For example, 650 MB with 650 MB reserved fails
	// here.
	if (nDiskSpace > 0 && nReservedDiskSpace >= 0)
	{
	    if (nDiskSpace <= nReservedDiskSpace)
	    {
		if (bRet == false)
		{
		    sError = sError + "\n";
		}
		sError = sError
			+ OiizResourceBundle.getString("S_FIRST_CD_SIZE");
		bRet = false;
	    }
	}
	if (bRet == false)
	{
	    throw new IOException(sError);
	}
    }

    /**
     * Creates a CD stage area and optimizes the Disk Layout so that dependent
     * components are always available.
     * 
     * @param stageLocation
     *            The Stage in which changes are
     * @param sLabel
     *            The CD Label to identify the disks
     * @param nDiskSize
     *            The size of the CDs in MB
     * @param nReservedDiskSize
     *            The reserved disk space on each CD in MB
     * @param iGenFastCopyMetaData
     *            can have values 0 - delete fastcopy metadata 1 -
     *            generate fastcopy metadata 2 - keep the
     *            existing fastcopy metadata
     * @return 0 on success, 1 on error
     */
    public static int createCDStagingArea(String stageLocation, String sLabel,
	    float nDiskSize, float nReservedDiskSize, int iGenFastCopyMetaData,
	    OiizCallback callback)
    {
        return createCDStagingArea(stageLocation, sLabel, nDiskSize,
				   nReservedDiskSize, null,
				   iGenFastCopyMetaData,
				   callback);
    }

    /**
     * Creates a CD stage area and optimizes the Disk Layout so that dependent
     * components are always available.
     * 
     * @param stageLocation
     *            The Stage in which changes are
     * @param sLabel
     *            The CD Label to identify the disks
     * @param nDiskSize
     *            The size of the CDs in MB
     * @param nReservedDiskSize
     *            The reserved disk space on each CD in MB
     * @param sBootStrapcomp
     *            Array of Bootstrap components used when ordering the
     *            components
     * @param iGenFastCopyMetaData
     *            can have values 0 - delete fastcopy metadata 1 -
     *            generate fastcopy metadata 2 - keep the
     *            existing fastcopy metadata
     * @return 0 on success, 1 on error
     */
    public static int createCDStagingArea(String stageLocation, String sLabel,
	    float nDiskSize, float nReservedDiskSize, String[] sBootStrapcomp,
	    int iGenFastCopyMetaData, OiizCallback callback)
    {
	// The 7-argument overload returns only 0 or 1. The disk count from the full overload is
	// dropped, and an I/O failure is printed to stderr and reported as 1.
	Hashtable oTable = new Hashtable(10);
	int nDisk = 0;
    stageLocation = getProdJarLocation(stageLocation);
	try
	{
        validateProdJarLocation(stageLocation);
	    nDisk = createCDStagingArea(stageLocation, sLabel, nDiskSize,
		    nReservedDiskSize, sBootStrapcomp, oTable, null,
		    callback, iGenFastCopyMetaData);
	}
	catch (IOException ie)
	{
	    System.err.println("Error " + ie.getMessage());
	    return 1;
	}
	return 0;
    }

    OiiiVersion getMinInstVersion()
    {
	Vector v = m_stageInv.getAllCompsVect(0);
	int nSize = v.size();
	OiiiVersion[] aoVersions = new OiiiVersion[nSize];
	for (int i = 0; i < nSize; i++)
	{
	    OiiiStageCompInvEntry ie = (OiiiStageCompInvEntry) v.elementAt(i);
	    // The required installer version is the highest one any component needs
	    OiiiVersion[] aoScieVersions = ie.getInstVersionsArray();
	    aoVersions[i] = getMaxVersion(aoScieVersions);
	}
	return getMaxVersion(aoVersions);
    }

    /**
     * Creates a CD stage area and optimizes the Disk Layout so that dependent
     * components are always available.
     * 
     * @param stageLocation
     *            The Stage in which changes are
     * @param sLabel
     *            The CD Label to identify the disks
     * @param nDiskSize
     *            The size of the CDs in MB
     * @param nReservedDiskSize
     *            The reserved disk space on each CD in MB
     * @param sBootStrapcomp
     *            Array of Bootstrap components used when ordering the
     *            components
     * @param oTable
     *            A Table used while allotting space to the components
     * @param l
     *            The progress listener for ProgressMeter
     * @param iGenFastCopyMetaData
     *            can have values 0 - delete fastcopy metadata 1 -
     *            generate fastcopy metadata 2 - keep the
     *            existing fastcopy metadata
     * @return count of the disk required to bundle the stage
     */
    public static int createCDStagingArea(String stageLocation, String sLabel,
	    float nDiskSize, float nReservedDiskSize, String[] sBootStrapcomp,
	    Hashtable oTable, OiixProgressListener l, OiizCallback callBack,
	    int iGenFastCopyMetaData) throws IOException
    {

	OiizStageVerifier verifier = null;
	// These many number of Disks are required to bundle this product
	int nDisk = 0;

	try
	{
	    if (l != null)
	    {
		l.setStatus(OiizResourceBundle.getString("S_LOADING_COMPS_LIST"));
		l.setTotalBytes(5); // Get the Stage Info
	    }

	    verifier = new OiizStageVerifier(stageLocation, true, callBack, l);

	    if (verifier.isError())
	    {
		throw new IOException(
			OiizResourceBundle.getString("S_STAGE_LOCATION_ERROR"));
	    }

	    OiiiVersion oVersion = verifier.getMinInstVersion();
	    // A stage whose components need a newer installer than the running one is rejected before
	    // any disk layout work starts.
	    if (oVersion != null && oVersion.laterThan(OiicInstaller.getInstallerVersion()))
	    {
		Object[] args = {oVersion.getVerString()};
		throw new IOException(OiizResourceBundle.getString(
				      "S_CD_REQUIRES_HIGHER_INSTALLER_VER",
				      args));
	    }

	    verifier.checkStageValidity();

	    // Problems found by checkStageValidity are reported through processError. They skip disk
	    // creation rather than throw.
	    if (!verifier.isError())
	    {

		OiizCDStager oCDStager = new OiizCDStager(verifier, callBack);
		oCDStager.verifyExistingDisks();
		verifier.callBack(OiizResourceBundle
			.getString("S_PROCESSING_DEPENDENCIES"));

		if (l != null)
		{
		    Vector v = verifier.getStageInv().getAllCompsVect(0);
		    int nSize = v.size();
		    // Update the Total Bytes
		    l.setTotalBytes(nSize + 5);

		    l.setStatus(OiizResourceBundle
			    .getString("S_PROCESSING_DEPENDENCIES"));
		    l.addBytes(1);
		}
		// The computed order is pushed into the stage inventory before space is allotted, so the
		// written inventory lists components in disk order.
		Vector vOrder = oCDStager.calculateOrdering(sBootStrapcomp);
		verifier.updateStageInvOrder(vOrder);
		Vector vChangeComps = new Vector();
		// Sizes arrive in MB and are turned into bytes, with any fraction of a byte cut off. For
		// 650 MB with 50 MB reserved, nRestSize is 681,574,400 and nStartSize is 629,145,600. The
		// reserve comes off only the start size; the rest size keeps the full disk.
		long nRestSize = (long) (nDiskSize * 1024.00 * 1024.00);
		long nStartSize = nRestSize
			- (long) (nReservedDiskSize * 1024.00 * 1024.00);

		verifier.callBack(OiizResourceBundle
			.getString("S_CALCULATING_SPACE_REQUIREMENTS"));
		if (l != null)
		{
		    l.setStatus(OiizResourceBundle
			    .getString("S_CALCULATING_SPACE_REQUIREMENTS"));
		    l.addBytes(1);
		}

		nDisk = oCDStager.allotSpace(nStartSize, nRestSize, vOrder,
			oTable, vChangeComps);

		// Rearranging Components on Disks
		verifier.callBack(OiizResourceBundle
			.getString("S_REARRANGING_COMPS"));
		if (l != null)
		{
		    l.setStatus(OiizResourceBundle
			    .getString("S_REARRANGING_COMPS"));
		    l.addBytes(1);
		}

		File f = new File(stageLocation);
		String sRoot = f.getParent();
		String sNewLoc = sRoot;
		// Components are moved only when allotSpace reported some. Otherwise the stage stays under
		// its current root, and the disk labels are written relative to that root.
		if (vChangeComps.size() > 0)
		{

		    sNewLoc = oCDStager.rearrangeComps(vChangeComps, nDisk);
		    String sNewJarLoc = sNewLoc + "/" + "products.xml";
		    sNewJarLoc = OiixPathOps.getNativeForm(sNewJarLoc);
		    // We already have the stage inventory read with us.
		    verifier.updateStageInventory();
		    verifier.dispose();

		    // Move the File products.xml to the First Disk Area.
		    if (!f.renameTo(new File(sNewJarLoc)))
		    {
			String[] args =
			{ stageLocation, sNewJarLoc };
			String sMsg = OiizResourceBundle
				.getString("S_ERROR_MOVING_COMPS");
			sMsg = MessageFormat.format(sMsg, args);
			args = null;
			throw new IOException(sMsg);
		    }
		    OiipgFileSystem fs = new OiipgFileSystem();
		    // The old root is cleaned up only when products.xml really moved. File.delete removes
		    // only empty directories and returns false otherwise, and that result is ignored here.
		    if (!fs.areLocsSame(sNewJarLoc, stageLocation))
		    {
			verifier.callBack(OiizResourceBundle
				.getString("S_UPDATING_INV"));
			if (l != null)
			{
			    l.setStatus(OiizResourceBundle
				    .getString("S_UPDATING_INV"));
			    l.addBytes(1);
			}

			String sLocks = sRoot + "/locks";
			sLocks = OiixPathOps.getNativeForm(sLocks);

			// Delete the locks directory.
			f = new File(sLocks);
			f.delete();

			// Also delete the directory itself if thats not same
			f = new File(sRoot);
			f.delete();
		    }

		}
		else
		{
		    // We already have the stage inventory read with us.
		    verifier.updateStageInventory();
		    verifier.dispose();
		}
        
        // A value of 2, or any value other than 0 and 1, leaves the existing fastcopy metadata as
        // it is.
        if (iGenFastCopyMetaData == 1)
            verifier.generateDefaultFilesMetaData();
        else if (iGenFastCopyMetaData == 0)
            verifier.deleteFastCopyInformation();

		// Write Disk labels
		for (int j = 1; j <= nDisk; j++)
		{
		    OiiiCdLabel label = new OiiiCdLabel();
		    label.setLabel(sLabel);
		    label.setDiskNumber(j);
		    label.setSize(nDiskSize);
		    label.setReservedSize(nReservedDiskSize);

		    String sDiskLoc = OiiiTargetAreaControl
			    .getDefaultDiskLocation(sNewLoc, j);
		    if (l != null)
		    {
			String[] args =
			{ sDiskLoc };
			String sMsg = OiizResourceBundle
				.getString("S_WRITING_DISK_LABEL");
			sMsg = MessageFormat.format(sMsg, args);
			args = null;
			l.setStatus(sMsg);
			verifier.callBack(sMsg);
		    }
		    label.writeLabelFile(sDiskLoc);
		}
		verifier.callBack(OiizResourceBundle
			.getString("S_CD_REARRANGE_COMPLETE"));
		if (l != null)
		{
		    l.setStatus(OiizResourceBundle
			    .getString("S_CD_REARRANGE_COMPLETE"));

		    l.addBytes(1);
		    l.onDoneProgress();
		}
	    }
	    else
	    {
		verifier
			.callBack(OiizResourceBundle
				.getString("S_ERRORS_IN_STAGE_SKIP_CREATE_MULTIDISK_STAGE"));
	    }
	}
	catch (Exception ie)
	{
	    if (l != null)
	    {
		l.onDoneProgress();
	    }
	    if (verifier != null)
	    {
		verifier.dispose();
	    }
	    if (s_debug)
	    {
		ie.printStackTrace();
	    }
	    String sMsg = OiizResourceBundle.getString("S_ERROR")
		    + ie.getMessage();
	    System.err.println(sMsg);
	    throw new IOException(sMsg);
	}
	// Returns 0 when the stage had errors and the multi-disk layout was skipped.
	return nDisk;
    }

    /**
     * update the stage inverntory order with the specified Vector of component
     * order. This method also marks the components of the stage inventory
     * as ordered.
     * 
     * @param vCompIDs
     *            ordered components list
     */
    private void updateStageInvOrder(Vector vCompIDs)
    {
	// Rebuilds the full component list in the given order. An ID with no inventory entries adds
	// nothing, and all entries of one ID keep their relative order. Any component missing from
	// vCompIDs drops out of the list.
	Vector vOrderedComps = new Vector(vCompIDs.size());
	for (int i = 0; i < vCompIDs.size(); i++)
	{
	    OiiiCompInstallID cid = (OiiiCompInstallID) vCompIDs.elementAt(i);
	    Vector vInvEntries = m_stageInv.getCompInvEntries(cid);
	    if (vInvEntries != null)
	    {
		for (int j = 0; j < vInvEntries.size(); j++)
		{
		    OiiiStageCompInvEntry invEntry = (OiiiStageCompInvEntry) vInvEntries
			    .elementAt(j);
		    vOrderedComps.addElement(invEntry);
		}
	    }
	}
	m_stageInv.setAllCompsVect(0, vOrderedComps);
	// Marks the inventory as ordered, so the new sequence is treated as the component order.
	m_stageInv.setCompsOrdered(true);
    }

    /**
     * Print Inventory Contents
     * 
     * @param stageLocation
     *            The Stage in which changes are
     */
    public static void printInvContents(String stageLocation)
	    throws IOException
    {
	OiizStageVerifier verifier = null;
    stageLocation = getProdJarLocation(stageLocation);
	verifier = new OiizStageVerifier(stageLocation, false);
	// Any failure while printing is swallowed, and output simply stops at that point.
	try
	{
	    OiiiStageInventory stageInv = verifier.getStageInv();
	    if (stageInv == null)
	    {
		System.out.println("Could not read Stage Inventory at "
			+ stageLocation);
		return;
	    }
	    System.out.println("Components List : ");
	    Enumeration vAllComps = stageInv.getAllComps(0);
	    while (vAllComps.hasMoreElements())
	    {
		OiiiStageCompInvEntry invEntry = (OiiiStageCompInvEntry) vAllComps
			.nextElement();
		System.out.println("\t Name : "
			+ invEntry.getFullDisplayName(false));
		System.out.println("\t Internal Name : "
			+ invEntry.getCompInstallID().getName());
		System.out.print("\t Platforms staged for : ");
		Vector vPlatforms = invEntry.getPlatforms();
		int nSize = vPlatforms.size();
		for (int i = 0; i < nSize; i++)
		{
		    Integer plat = (Integer) vPlatforms.elementAt(i);
		    System.out.print(OiixPlatform.getPlatformName(plat.intValue())
			    + ",");
		}
		System.out.println("");
	    }
	}
	catch (Exception e)
	{
	}

    }

    /**
     * Returns the components that are superfluous and are not required. This
     * list is returned in the form of a Vector.
     * 
     * @see OiiodDepEngine
     * 
     */
    private Vector getSuperfluousComps()
    {
	// A component counts as superfluous when no dependency node was built for it, starting from
	// the top-level components.
	Vector vUnusedComps = new Vector(5, 5);
	if (m_stageInv == null)
	{
	    System.out.println("Could not read Stage Inventory.");
	    return vUnusedComps;
	}
	Vector vTopComps = getTopLevelComps();
	int nSize = vTopComps.size();
	if (nSize > 0)
	{
	    OiiiCompInstallID[] ids = new OiiiCompInstallID[nSize];
	    // Copy Comps into this array
	    vTopComps.copyInto(ids);
	    OiiodDepEngine depEngine = new OiiodDepEngine(this, true);
	    // This object also acts as the error listener, so dependency errors set the error flag via
	    // processError.
	    depEngine.setErrListener(this);

	    depEngine.setInventories(m_stageInv, new OiiiInstallInventory());
	    depEngine.setCurrentPlatform(0);
	    depEngine.setExecutePreReq(false);
	    depEngine.setCurrentTLIDs(ids);

	    // A dependency failure is ignored, and whatever nodes were built are still used for the
	    // check below.
	    try
	    {
		depEngine.buildCompArray();
	    }
	    catch (OiiodDepException de)
	    {
	    }

        // Let's go through all Components to see which one we haven't used
	    Enumeration vAllComps = m_stageInv.getAllComps(0);
	    OiiodDepNode oNode = null;
	    while (vAllComps.hasMoreElements())
	    {
		OiiiStageCompInvEntry invEntry = (OiiiStageCompInvEntry) vAllComps
			.nextElement();
		switch (invEntry.getCompInstallID().getCompType())
		{
		    case 1:
			oNode = depEngine.getDepNode(invEntry.getCompInstallID());
			break;
		    case 2:
			oNode = depEngine.getDepPatchNode(invEntry
				.getCompInstallID());
			break;
		    case 4:
			oNode = depEngine.getPatchSetNode(invEntry
				.getCompInstallID());
			break;
		}

		if (oNode == null)
		{
		    vUnusedComps.addElement(invEntry);
		}
	    }
	}
	else
	{
	    Enumeration vAllComps = m_stageInv.getAllComps(0);
	    while (vAllComps.hasMoreElements())
	    {

		vUnusedComps.addElement(vAllComps.nextElement());
	    }
	}
	return vUnusedComps;
    }

    public static void printDepGraph(String stageLocation) throws IOException
    {
	OiizStageVerifier verifier = null;
    stageLocation = getProdJarLocation(stageLocation);
	verifier = new OiizStageVerifier(stageLocation, false);
	OiiiStageInventory stageInv = verifier.getStageInv();
	if (stageInv == null)
	{
	    System.out.println("Could not read Stage Inventory at "
		    + stageLocation);
	    return;
	}
	Vector vTopComps = verifier.getTopLevelComps();
	int nSize = vTopComps.size();
	if (nSize > 0)
	{
	    OiiiCompInstallID[] ids = new OiiiCompInstallID[nSize];
	    // Copy Comps into this array
	    vTopComps.copyInto(ids);
	    OiiodDepEngine depEngine = new OiiodDepEngine(verifier, true);
	    depEngine.setErrListener(verifier);
	    depEngine.setInventories(stageInv, new OiiiInstallInventory());
	    depEngine.setCurrentPlatform(0);
	    depEngine.setExecutePreReq(false);
	    depEngine.setCurrentTLIDs(ids);
	    try
	    {
		depEngine.buildCompArray();
	    }
	    catch (OiiodDepException de)
	    {
	    }
	    // Print components here
	    for (int i = 0; i < nSize; i++)
	    {
		OiiodDepNode oNode = depEngine.getDepNode(ids[i]);
		System.out.println("Dependency Graph for " + oNode);
		printDepGraph("", oNode);
	    }
	    Enumeration vAllComps = stageInv.getAllComps(0);
	    System.out
		    .println("The following comps are not referred by any components ");

	    while (vAllComps.hasMoreElements())
	    {
		OiiiStageCompInvEntry invEntry = (OiiiStageCompInvEntry) vAllComps
			.nextElement();
		OiiodDepNode oNode = depEngine.getDepNode(invEntry
			.getCompInstallID());
		if (oNode == null)
		{
		    System.out.println(invEntry.getFullDisplayName(false));
		}
	    }

	}
    }

    /**
     * Walks the rule tree depth-first, adding two spaces of indent for each rule level and two
     * more for each child node.
     */
    private static void printDepGraph(String sTab, OiiodDepNode oNode)
    {
	sTab = sTab + "  ";
	Vector vNodes = oNode.getRules();
	int nNodes = vNodes.size();
	for (int i = 0; i < nNodes; i++)
	{
	    OiiodDepRuleNode oRule = (OiiodDepRuleNode) vNodes.elementAt(i);
	    System.out.println(sTab + oRule.toString());
	    Vector vComps = oRule.getDepNodes();
	    int nComps = vComps.size();
	    for (int j = 0; j < nComps; j++)
	    {
		OiiodDepNode oChildNode = (OiiodDepNode) vComps.elementAt(j);
		System.out.println(sTab + "  " + oChildNode.toString());
		printDepGraph(sTab + "  ", oChildNode);
	    }
	}
    }

    /**
     * print the platform list in file groups
     */
    public static void printPlatformListInFileGroups(String stageLocation)
	    throws OiifbCancelException, IOException
    {
	OiizStageVerifier verifier = null;
    stageLocation = getProdJarLocation(stageLocation);
	verifier = new OiizStageVerifier(stageLocation, false);
	OiiiStageInventory stageInv = verifier.getStageInv();
	if (stageInv == null)
	{
	    System.out.println("Could not read Stage Inventory at "
		    + stageLocation);
	    return;
	}
	Enumeration vAllComps = stageInv.getAllComps(0);
	while (vAllComps.hasMoreElements())
	{
	    OiiiStageCompInvEntry invEntry = (OiiiStageCompInvEntry) vAllComps
		    .nextElement();
	    System.out
		    .println("Component Languages : \n" + invEntry.getLanguages());
	    System.out
		    .println("Component Platforms : \n" + invEntry.getPlatforms());
	    System.out.println("File map Entries for "
		    + invEntry.getFullDisplayName(false));
	    OiisCompInstallation oComp = OiisStagedCompHelper.createCompInstall(
		    invEntry, verifier.getSourceAccess());
	    OiisFileMap oFileMap = oComp.getFileMap();
	    Enumeration e = oFileMap.getFileGroupNames();
	    while (e.hasMoreElements())
	    {
		String sGroupName = (String) e.nextElement();
		OiisFileGroup fg = oFileMap.getFileGroup(sGroupName);
		System.out.println("Group Name : " + sGroupName);
		System.out.println("Platform list : \n" + fg.getPlatforms());
		System.out.println("Languages list : \n" + fg.getLanguages());
	    }
	}
    }

    private OiiiSourceAccess getSourceAccess()
    {
	return m_oiSourceAccess;
    }

    /**
     * Records an error and passes its message to the callback.
     */
    @Override
    public void processError(String errmsg, Vector oDetails)
    {
	// Any reported error marks the whole run as failed, which makes the static entry points return
	// 1.
	m_bError = true;

	String sMsg = OiizResourceBundle.getString("S_LOG_ALERT_ERROR");
	callBack(sMsg + errmsg);
    
        // A null message prints a stack trace, so the code that reported it can be found. The
        // callback text then reads "null" after the prefix.
        if(errmsg == null)
        {
            new Throwable().printStackTrace(System.err);
        }
    }

}
