/*
 * Represents one component's record in a stage inventory. It extends the general component
 * inventory entry with stage-only data: jar and group-file locations, installer versions per
 * platform, disk number, patch-set contents, file sizes, archive info and merge state. Each entry
 * also carries a save tag, a stage tag and an unsaved-changes bit set. generateSaveStageTimeTag
 * builds tags as host;user;date, and parseTimeTagDate and compareTagDate read the date back.
 * equalTags, conflicts and replaces use these tags together with the install id to decide whether
 * two entries for one component clash or one may stand in for the other. The optimize methods cut
 * per-platform data down to the current platform, dispose and releaseDeps drop references, and
 * setCompResourceBundle loads localized resources from the component's jar.
 */
package oracle.sysman.oii.oiii;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.BitSet;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.oii.oiis.OiisCompJarInfo;
import oracle.sysman.oii.oiis.OiisCompProperties;
import oracle.sysman.oii.oiis.OiisDeps;
import oracle.sysman.oii.oiis.OiisFileSizeInfo;
import oracle.sysman.oii.oiis.OiisInstVer;
import oracle.sysman.oii.oiis.OiisPatchSetContents;
import oracle.sysman.oii.oiix.OiixJarClassLoader;
import oracle.sysman.oii.oiix.OiixJarResourceBundle;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixVectorOps;

/**
 * OiiiStageCompInvEntry
 *
 * An entry in the stage inventory.
 *
 */
public class OiiiStageCompInvEntry extends OiiiCompInvEntry
                                   implements Cloneable
{
    static final long     serialVersionUID = 3518627129394903588L;

    //
    // instance data
    //
    private String        m_jarContentsLoc;
    private String        m_groupFilesLoc;
    /**
     * Transient, so serialization does not write it and a deserialized entry reads false until
     * setAsNewEntry runs. Every constructor ends in the eight-argument one, which sets it to true.
     */
    private transient boolean           m_createdNow     = false;
    private OiisFileSizeInfo            m_fileSizeInfo   = null;
    private OiiiStageArchiveInfo        m_stageArchive;
    /**
     * Holds OiisInstVer elements. setInstallerVersion keeps at most one per platform, but
     * setInstVersions can replace the whole vector with any contents.
     */
    private Vector                      m_instVersions;
    /**
     * Stays null until setDiskNumber is called; getDiskNumber reports 1 in that case.
     */
    private Integer                     m_nDisk;		// Disk number for this component
    private OiisPatchSetContents        m_patchSetContents;
    private OiiiStageStateInfo          m_stageStateInfo;
    private String                      m_saveTimeTag;
    /**
     * Compared by equalTags together with the save and stage time tags, so a difference here alone
     * makes two entries' tags unequal.
     */
    private BitSet 			m_unsavedChanges;
    private String			m_stageTimeTag;
    private boolean 			m_bMerged = false;
    /**
     * Cleared whenever setMerged(false) is called, so a version only survives while the entry is
     * marked merged.
     */
    private OiiiVersion                 m_VerOfPat = null;

    //
    // constructors
    //

    public OiiiStageCompInvEntry(OiiiCompInstallID cid,
            String stageLoc,
            String groupFilesLoc,
            Vector langVect,
            String jarContentsLoc)
    {
        // Each shorter constructor passes null for the platforms, install definition location or
        // archive it lacks, so all setup happens in the eight-argument constructor.
        this(cid, stageLoc, groupFilesLoc, langVect, null, jarContentsLoc, (OiiiStageArchiveInfo) null);
    }


    public OiiiStageCompInvEntry(OiiiCompInstallID cid,
            String stageLoc,
            String groupFilesLoc,
            Vector langVect,
            String jarContentsLoc,
            OiiiStageArchiveInfo stageArchive)
    {
        this(cid, stageLoc, groupFilesLoc, langVect, null, jarContentsLoc, stageArchive);
    }

    public OiiiStageCompInvEntry(OiiiCompInstallID cid,
                                 String stageLoc,
                                 String groupFilesLoc,
                                 Vector langVect,
                                 Vector platVect,
				 String jarContentsLoc)
    {
        this(cid, stageLoc, groupFilesLoc, langVect, platVect, jarContentsLoc, (OiiiStageArchiveInfo) null);
    }


    public OiiiStageCompInvEntry(OiiiCompInstallID cid,
                                 String stageLoc,
                                 String groupFilesLoc,
                                 Vector langVect,
                                 Vector platVect,
                                 String jarContentsLoc,
                                 OiiiStageArchiveInfo stageArchive)
    {

        this(cid, stageLoc, groupFilesLoc, langVect, platVect, jarContentsLoc, null, stageArchive);

    }


    public OiiiStageCompInvEntry(OiiiCompInstallID cid,
                                 String stageLoc,
                                 String groupFilesLoc,
                                 Vector langVect,
                                 Vector platVect,
                                 String jarContentsLoc,
                                 String installDefnLoc,
                                 OiiiStageArchiveInfo stageArchive)
    {
        super(cid, stageLoc, langVect, platVect);
        m_groupFilesLoc = groupFilesLoc;
        m_jarContentsLoc = jarContentsLoc;
        // Stored in the superclass and read back through getInstallDefnLoc when
        // setCompResourceBundle builds the jar path.
        super.setInstallDefnLoc(installDefnLoc);
        m_createdNow = true;
        m_stageArchive = stageArchive;
    }

    public OiiiStageArchiveInfo getStageArchiveInfo()
    {
        return m_stageArchive;
    }

    public void setStageArchiveInfo(OiiiStageArchiveInfo stageArchive)
    {
        m_stageArchive = stageArchive;
    }

    public void setInstallerVersion(String sVersion, int nPlat)
    {
        // Builds the new element before searching, so a match only takes the version out of it and
        // the element itself is discarded.
        OiiiVersion oVer = new OiiiVersion(sVersion);
        Integer oPlat = new Integer(nPlat);
        OiisInstVer insVer = new OiisInstVer(oVer,  oPlat);

        // A null list is created with this single element. Otherwise platforms are matched by
        // Integer.compareTo: calling ("2.0", 46) on a list holding platform 46 updates that
        // element, while calling it for platform 110 appends a new one.
        if (m_instVersions != null)
        {
            boolean bToAdd = true;
            for(int i= 0; i < m_instVersions.size(); i++) 
            { 
                OiisInstVer insVersion = (OiisInstVer)m_instVersions.elementAt(i);
                if ( insVersion.getPlatform().compareTo(oPlat) == 0 ) 
                {
                    // Updates the existing element in place, so anyone already holding the vector
                    // from getInstVersions sees the new version.
                    insVersion.setVersion(oVer);
                    bToAdd = false;
                    break;
                }
            }

            if ( bToAdd )
                m_instVersions.addElement(insVer);
        }
        else
        {
            m_instVersions = new Vector();
            m_instVersions.addElement(insVer);
        }
    }

    public OiiiVersion getInstallerVersion(int nPlat)
    {
        // Uses version "0" as the fallback when no entry exists for the platform.
        return getInstallerVersion(nPlat, new OiiiVersion("0"));
    }

    public OiiiVersion getInstallerVersion(int nPlat, OiiiVersion defVersion)
    {
        Integer oPlat = new Integer(nPlat);
        if (m_instVersions != null)
        {
            // Looks up the boxed platform with OiixVectorOps.vectIndexOf; -1, or a null list,
            // falls through to the caller's default.
            int nIndex = OiixVectorOps.vectIndexOf(m_instVersions, oPlat);
            if ( nIndex != -1)
            {
                OiisInstVer insVer = (OiisInstVer) m_instVersions.elementAt(nIndex);
                return insVer.getVersion();
            }
        }

        return defVersion;
    }

    public Vector getInstVersions()
    {
        return m_instVersions;
    }

    public OiiiVersion[] getInstVersionsArray()
    {
        Vector vVersion = getInstVersions();

        // Both a null list and an empty list give null rather than a zero-length array, and the
        // result is passed as is to OiiiVersion.isInstVersionPreX and isInstVersionPostX.
        if (vVersion == null)
            return null;

        if (vVersion.isEmpty())
            return null;

        int nSize = vVersion.size();

        OiiiVersion[] aoVersion = new OiiiVersion[nSize];

        for(int i = 0; i < nSize; i++)
        {
            // Array order follows vector order, which is insertion order for versions added by
            // setInstallerVersion.
            aoVersion[i] = ((OiisInstVer) vVersion.elementAt(i)).getVersion();
        }

        return aoVersion;
    }

    public void setInstVersions(Vector instVersions)
    {
        m_instVersions = instVersions;
    }

    /**
     * Keeps only entries whose platform equals the current platform, or negative platform ids that
     * OiixPlatform.isPlatInGroup reports as containing it. With current platform 46 and entries
     * for 46, 110 and a negative group containing 46, the result holds 46 and the group entry.
     */
    public void optimizeInstVersion()
    {
        Vector optimizedVect = new Vector();
        int i, nSize;
        OiisInstVer instVer;
        Integer oPlat = new Integer(OiixPlatform.getCurrentPlatform());
        Integer currentPlat;

        // A null list is left alone. Otherwise a new vector replaces the field, so vectors handed
        // out earlier keep their old contents.
        if (m_instVersions == null)
            return;

        nSize = m_instVersions.size();

        for (i = 0; i < nSize; i++)
        {
            instVer = (OiisInstVer) m_instVersions.elementAt(i);
            currentPlat = instVer.getPlatform();

            if (currentPlat.equals(oPlat))
                optimizedVect.addElement(instVer);
            else if ((currentPlat.intValue() < 0)
                     && OiixPlatform.isPlatInGroup(currentPlat, oPlat)) // group plat.
                        optimizedVect.addElement(instVer);

        }

        m_instVersions = optimizedVect;
    }

    public OiisDeps getDeps()
    {
        OiisDeps oDeps = super.getDeps();
        if (oDeps != null)
        {
            // Attaches the wrapped bundle only once; later calls find it already set. A null deps
            // object is returned unchanged.
            if (!(oDeps.isResourceBundleSet()))
            {
                oDeps.setResourceBundle(new OiixJarResourceBundle(getResourceBundle()));
            }
        }
        return oDeps;

    }

    //
    // getters/setters
    //

    public void setJarContentsLoc(String sJarContentsLoc)
    {
        m_jarContentsLoc = sJarContentsLoc;
    }

    public String getJarContentsLoc()
    {
        return m_jarContentsLoc;
    }

    public void setGroupFilesLoc(String sGroupFilesLoc)
    {
        m_groupFilesLoc = sGroupFilesLoc;
    }

    public String getGroupFilesLoc()
    {
        return m_groupFilesLoc;
    }


    public void setPatchSetContents(OiisPatchSetContents pSetContents)
    {
        m_patchSetContents = pSetContents;
    }

    public OiisPatchSetContents getPatchSetContents()
    {
        return m_patchSetContents;
    }

    public void setStageStateInfo(OiiiStageStateInfo stageInfo)
    {
        m_stageStateInfo= stageInfo;
    }

    public OiiiStageStateInfo getStageStateInfo()
    {
        return m_stageStateInfo;
    }


    public Object getStageTimeTags()
    {
	return null;
    }

    public void setStageTimeTags(Object stageTags)
    {
    }


    //
    // utilities
    //

    public boolean isNewEntry()
    {
        // True for entries built by a constructor or marked with setAsNewEntry; false for one
        // restored by deserialization.
        return m_createdNow;
    }

    void setAsNewEntry()
    {
        m_createdNow = true;
    }

    public void setFileSizeInfo(OiisFileSizeInfo fileSizeInfo)
    {
        m_fileSizeInfo = fileSizeInfo;
    }

    public OiisFileSizeInfo getFileSizeInfo()
    {
        return m_fileSizeInfo;
    }


    public OiisFileSizeInfo getFileSizeInfoEx()
    {
	// Prefers whatever the superclass reports and falls back to this entry's own file size info
	// only when that is null.
	OiisFileSizeInfo fsi = super.getFileSizeInfoEx();
	if (fsi ==null) {
	    fsi = getFileSizeInfo();
	}

	return fsi;
    }


    public String getSaveTimeTag()
    {
	return m_saveTimeTag;
    }

    public void setSaveTimeTag(String saveTimeTag)
    {
	m_saveTimeTag = saveTimeTag;
    }


    public BitSet getUnsavedChanges()
    {
	return m_unsavedChanges;
    }

    public void setUnsavedChanges(BitSet unsavedChanges)
    {
	m_unsavedChanges = unsavedChanges;
    }


    public String getStageTimeTag()
    {
	return m_stageTimeTag;
    }

    public void setStageTimeTag(String stageTimeTag)
    {
	m_stageTimeTag = stageTimeTag;
    }

    public void setLocation(String location)
    {
        super.setLocation(location);
    }

    public void setDiskNumber(int nDisk)
    {
        m_nDisk = new Integer(nDisk);
    }

    public int getDiskNumber()
    {
        // A disk number that was never set counts as disk 1.
        if ( null == m_nDisk )
        {
            return 1;
        }
        else
            return m_nDisk.intValue();
    }

    public void setMerged( boolean bMerged )
    {
        m_bMerged = bMerged;
        // Turning the merged flag off also discards the merged version. Turning it on keeps any
        // version set earlier.
        if ( !m_bMerged )
            m_VerOfPat = null;
    }

    public boolean isMerged()
    {
        return m_bMerged;
    }

    public void setMergedVersion( OiiiVersion oVersion )
    {
        m_VerOfPat = oVersion;
    }

    public OiiiVersion getMergedVersion()
    {
        return m_VerOfPat;
    }

    //
    // Object overrides
    //
    public String toString()
    {
	return super.toString() +
            ", <" + m_jarContentsLoc + "> tag : " +
	    m_saveTimeTag + "(" + m_unsavedChanges + ", " + m_stageTimeTag + ")" +
            "ProdHome? : "  + isNoProdHome() + " " +
            getPlatforms() +
            ", Disk" + getDiskNumber();
    }


    /**
     * Needs all three of equal tags, superclass equality and equal platform vectors; null gives
     * false. Java picks this overload at compile time only when the argument's static type is a
     * stage entry; equals(Object) routes here for the other cases.
     */
    public boolean equals(OiiiStageCompInvEntry scie)
    {
	if (scie != null) {
	    return ( equalTags(scie) &&
		     super.equals(scie)  &&
		     OiixVectorOps.vectorsEqual( getPlatforms(), scie.getPlatforms()) );
	}

	return false;
    }

    public boolean equalsIgnoringPlatsnTags(OiiiStageCompInvEntry scie)
    {
        return equalsIgnoringPlatsnTags(scie, true);
    }

    public boolean equalsIgnoringPlatsnTags(OiiiStageCompInvEntry scie, boolean idPlatsMatch)
    {
	if (scie != null) {
	    // With idPlatsMatch true the whole install ids must be equal; with false the comparison
	    // goes through equalsWithPlatInt instead. Tags and platform lists are not consulted either
	    // way.
	    return (idPlatsMatch ? 
		(getCompInstallID().equals(scie.getCompInstallID())) : 
		(getCompInstallID().equalsWithPlatInt(scie.getCompInstallID()))) ;
	}

	return false;
    }


    /**
     * Each of the three pairs matches when both values are null or both are equal; one null
     * against one non-null is a mismatch. For example, null/null save tags, equal bit sets, and
     * stage tags "a" against null give false.
     */
    public boolean equalTags(OiiiStageCompInvEntry scie)
    {
	if (scie != null) {
            boolean bSameSTT = ( m_saveTimeTag   == null ) ? 
		              (( scie.getSaveTimeTag() == null) ? true : false ) :
                               (  m_saveTimeTag.equals( scie.getSaveTimeTag() ) );
            boolean bSameUSC = ( m_unsavedChanges == null) ? 
		              (( scie.getUnsavedChanges() == null) ? true : false ) :
                               (  m_unsavedChanges.equals( scie.getUnsavedChanges() ) );
            boolean bSameGTT = ( m_stageTimeTag == null) ? 
		              (( scie.getStageTimeTag() == null) ? true : false ) :
                               (  m_stageTimeTag.equals( scie.getStageTimeTag() ) );

	    return (bSameSTT && bSameUSC && bSameGTT);
	}

	return false;
    }

    public boolean equals(Object obj)
    {
	if ( this == obj ) {
	    return true;
	} else {
	    if ( obj != null ) {
		// Any non-null object that is not a stage entry, such as a plain component inventory
		// entry, is compared by the superclass rules alone.
		if (obj instanceof OiiiStageCompInvEntry) {
		    return equals((OiiiStageCompInvEntry) obj);
		} else {
		    return super.equals(obj);
		}
	    }
	}

	return false;
    }


    /**
     * Two stage entries are considered to conflict if they have the same
     * component install id but don't agree on when they were added to stage.
     */
    public boolean conflicts(OiiiStageCompInvEntry scie, boolean idPlatsMatch)
    {
	
	// True only when the install ids match, the tags differ, and the platform rule below passes.
	// Because replaces needs equal tags, the same pair of entries can never both conflict and
	// replace.
	if (scie != null) { 
	    // if we are of the same component install id
	    if (!equalsIgnoringPlatsnTags(scie, idPlatsMatch)) {
		return false;
	    }


	    // but have different tags ...
	    if (!equalTags(scie))  { 

		OiiiCompInstallID id = scie.getCompInstallID();

		// component type 4 always counts; other types only
		// when their platforms intersect
		boolean bCheck = true;
		// Platform lists are checked only when the component type is not 4; with type 4 a tag
		// mismatch alone is enough.
		if (id.getCompType() != 4) {
		    bCheck = OiixVectorOps.checkIntersection( getPlatforms(), scie.getPlatforms() );
		}

		if (bCheck) {
		    return true;
		}
	    }
	}
	

	return false;
    }

    /**
     * Two stage entries are considered replacing if they have equal tags
     * and the same component install id.
     */
    public boolean replaces(OiiiStageCompInvEntry scie, boolean idPlatsMatch)
    {
	
	// Evaluates the tags first and then the id; both must agree before the platform rule is
	// applied. Null returns false.
	if (scie != null && equalTags(scie) && equalsIgnoringPlatsnTags(scie, idPlatsMatch)) 
	    { 

		OiiiCompInstallID id = scie.getCompInstallID();

		// component type 4 always counts; other types only
		// when their platforms intersect
		boolean bCheck = true;
		if (id.getCompType() != 4) {
		    bCheck = OiixVectorOps.checkIntersection( getPlatforms(), scie.getPlatforms() );
		}

		if (bCheck) {
		    return true;
		}
	    }
	
	return false;
    }


    // ===
    // === Static methods/members for generating/comparing
    // === the tags
    // ===

    private static String DATEFORMAT = "EEE MMM d HH:mm:ss z yyyy";
    /**
     * Filled on the first generateSaveStageTimeTag call and reused for every later tag, so a
     * failed lookup stays "<unknown>" for the rest of the run.
     */
    private static String    s_machineName = null;
    /**
     * Shared by tag generation and parsing, so parseTimeTagDate reads exactly the pattern
     * generateSaveStageTimeTag writes. Both use the default locale's day and month names.
     */
    private static SimpleDateFormat s_formatter = new SimpleDateFormat(DATEFORMAT);

    /**
     * SAVETAG and STAGETAG select which pair of tags compareTagDate reads; any other value
     * compares as equal.
     */
    public static final int SAVETAG  = 1;
    public static final int STAGETAG = 2;

    public static String generateSaveStageTimeTag()
    {
	// A host lookup failure prints the message and keeps "<unknown>" instead of throwing, so a tag
	// is always produced.
	if (s_machineName == null) {
	    String sMachineName = "<unknown>";

	    // Discover the machine's name
	    InetAddress iAddr = null;
	    try {
		iAddr = InetAddress.getLocalHost();
	    } catch (UnknownHostException e) {
		System.out.println(e.getMessage());
	    }

	    if (iAddr != null) {
		sMachineName = iAddr.getHostName();
	    }

	    s_machineName = sMachineName;
	}

	// Discover the user doing this
	String sUserName = System.getProperty("user.name");
	    
	// Get the current date/time
	Date oDate = new Date();

	// Cat ...
	String sTag = s_machineName + ";" + sUserName + ";" + s_formatter.format(oDate);

	return sTag;
    }

    /**
     * Returns null for a null tag, for a tag without ';', or when the text after the last ';' does
     * not match the pattern; SimpleDateFormat.parse with a ParsePosition signals failure by
     * returning null rather than throwing.
     */
    public static Date parseTimeTagDate(String saveStageTimeTag)
    {
	Date parsedDate = null;

	if (saveStageTimeTag != null) {
	    // Reads from after the last separator, so a ';' inside the host or user part does not
	    // shift where the date starts.
	    int dateStartPos = saveStageTimeTag.lastIndexOf(';');

	    if (dateStartPos != -1) {
		ParsePosition pos = new ParsePosition(dateStartPos+1);
		parsedDate = s_formatter.parse(saveStageTimeTag, pos);
	    }
	}

	return parsedDate;
    }

    
    /**
     * A tag that parses to a date counts as newer than one that is missing or unparsable: mine
     * parses and the other does not gives 1, the reverse gives -1, neither gives 0. With SAVETAG
     * or STAGETAG, other must be non-null because its getter is called.
     */
    public int compareTagDate(OiiiStageCompInvEntry other, int whichTag)
    {
	// Determine what tags we are comparing
	String mytag    = null;
	String othertag = null;
	int    compVal  = 0;

	switch (whichTag) {
	case SAVETAG:
	    mytag    = m_saveTimeTag;
	    othertag = other.getSaveTimeTag();
	    break;

	case STAGETAG:
	    mytag    = m_stageTimeTag;
	    othertag = other.getStageTimeTag();
	    break;
        default:
            break;
            // No action required
	}
	
	// parse tags (if possible) into time stamps	    
	Date myDate = (mytag    != null) ? parseTimeTagDate(mytag)    : null;
	Date otherDate = (othertag != null) ? parseTimeTagDate(othertag) : null;


	// compare the date's
	if (myDate != null) {
	    if (otherDate != null) {
		// Both dates are present, so the result is Date.compareTo, which is -1, 0 or 1 by
		// timestamp.
		compVal = myDate.compareTo(otherDate);
	    } else {
		compVal = 1; // I'm newer ...
	    }
	} else {
	    if (otherDate != null) {
		compVal = -1;
	    } else {
		compVal = 0;
	    }
	}
	
	return compVal;
    }


    //
    // Some more utilities.
    //

    public void releaseDeps()
    {
        super.releaseDeps();
        // Also drops this entry's file size info and the size vector, on top of what the
        // superclass releases.
        m_fileSizeInfo = null;
        releaseSize();  //release the vector.
    }
    public void optimizePlatList()
    {
        // Empties the dependee and referencer vectors in place and hands them back, then trims
        // platforms in the superclass and in the file size info.
        Vector vDeps = getDependees();
        vDeps.removeAllElements();
        super.setDependees(vDeps);
        Vector vRefs = getReferencers();
        vRefs.removeAllElements();
        super.setReferencers(vRefs);

        super.optimizePlatList();
        if (m_fileSizeInfo != null)
            m_fileSizeInfo.optimizePlatList();
    }

    public void optimize()
    {
        // Runs the four trimming steps; the last one discards archive info completely, so
        // getStageArchiveInfo returns null afterward.
        optimizePlatList();
        optimizeSizeVector();
        optimizeInstVersion();
        optimizeStageArchiveInfo();
    }

    public void optimizeLangList()
    {
        super.optimizeLangList();
        if (m_fileSizeInfo != null)
            m_fileSizeInfo.optimizeLangList();
    }
    
    public void optimizeSizeVector()
    {
        super.optimizeSizeVector();
    }

    public void optimizeStageArchiveInfo()
    {
        m_stageArchive = null;
    }


    public void dispose()
    {
        super.dispose();
        m_fileSizeInfo  =null;
        m_patchSetContents = null;
        m_stageArchive = null;
        // Empties the vector before dropping the field, so other code still holding it sees no
        // versions.
        if (m_instVersions != null)
        {
            m_instVersions.removeAllElements();
        }
        m_instVersions = null;

        m_jarContentsLoc = null;
        m_groupFilesLoc = null;
    }

    public boolean isStageVersionPreX(String sVersion)
    {
        OiiiVersion version = new OiiiVersion(sVersion);
        OiiiVersion oStageVersion = getStageVersion();

        // A known stage version decides the answer alone: true when sVersion is later than it.
        // Otherwise the installer versions decide, and that array may be null.
        if(oStageVersion != null)
        {
            return version.laterThan(oStageVersion);
        }

        return OiiiVersion.isInstVersionPreX(version, getInstVersionsArray());
    }

    public boolean isStageVersionPostX(String sVersion)
    {
        OiiiVersion version = new OiiiVersion(sVersion);
        OiiiVersion oStageVersion = getStageVersion();

        // Mirror of isStageVersionPreX: true when the known stage version is later than sVersion;
        // otherwise the installer versions decide.
        if(oStageVersion != null)
        {
            return oStageVersion.laterThan(version);
        }

        return OiiiVersion.isInstVersionPostX(version, getInstVersionsArray());
    }

    public boolean isMinInstVersionPreX(String sVersion)
    {
        OiiiVersion version = new OiiiVersion(sVersion);
        boolean bStageVersionPreX = true;

        // Unlike isStageVersionPreX, both tests must pass. With stage version 2.0 and sVersion
        // 1.5, laterThan is false and the result is false without checking installer versions.
        // With no stage version, only the installer check counts.
        OiiiVersion oStageVersion = getStageVersion();
        if (oStageVersion != null)
        {
            bStageVersionPreX = version.laterThan(oStageVersion);
        } 

        if (bStageVersionPreX)
        {
            return OiiiVersion.isInstVersionPreX(version, getInstVersionsArray());
        }

        return false;
    }

    public boolean isMinInstVersionPostX(String sVersion)
    {
        OiiiVersion version = new OiiiVersion(sVersion);
        boolean bStageVersionPostX = true;

        OiiiVersion oStageVersion = getStageVersion();
        // Requires the stage version, when known, to be later than sVersion, and then the
        // installer-version check as well.
        if (oStageVersion != null)
        {
            bStageVersionPostX = oStageVersion.laterThan(version);
        } 

        if (bStageVersionPostX)
        {
            return OiiiVersion.isInstVersionPostX(version, getInstVersionsArray());
        }

        return false;
    }
    
    public Object clone()
    {
        // Beyond the superclass clone, only the file size info gets its own copy here; every other
        // field is as super.clone leaves it.
        OiiiStageCompInvEntry oClone = (OiiiStageCompInvEntry) super.clone();

        if (m_fileSizeInfo != null)
        {
            OiisFileSizeInfo oFileSizeInfo = (OiisFileSizeInfo) m_fileSizeInfo.clone();
            oClone.setFileSizeInfo(oFileSizeInfo);
        }

        return oClone;
    }

    public void setCompResourceBundle(Locale loc, String stgLoc)
    {
        ResourceBundle      rb              = null;
        // The jar path is built from the parent directory of the standardized stage location, then
        // the install definition location, then the jar name.
        String              sSourceRoot     = OiixPathOps.getParentDir(OiixPathOps.getStandardForm(stgLoc));
        OiisCompProperties  oCompProps      = getCompProperties();
        OiisCompJarInfo     oCompJarInfo    = oCompProps.getCompJarInfo();
        String              resourceClassName = oCompJarInfo.getResourcesClass();
        String              resourceBundleClassName = oCompJarInfo.getResourceBundleClass();
        OiixJarClassLoader  oJarClassLoader = null;
        String              compLoc         = getInstallDefnLoc();
        try 
        {
          // The compLoc could be an absolute path right away or relative along with 
          // the location of the .stage file for the comp. 
          compLoc = OiixPathOps.concatPath(sSourceRoot, compLoc);  
          String sJarName = getJarName();
          compLoc = OiixPathOps.concatPath(compLoc, sJarName);
          try
          {
            // Falls back to the standard form when canonicalization fails, so a path is still
            // available for createLoader.
            compLoc = OiixPathOps.getCanonicalPath(compLoc);
          } catch (IOException ioe)
          {
            compLoc = OiixPathOps.getStandardForm(compLoc);
          
          }
          oJarClassLoader   = OiixJarClassLoader.createLoader(compLoc, false, true);
          // Reads the bundle for loc from the jar through the component's resource-bundle class
          // and resources class.
          rb                = OiixJarResourceBundle.extractLanguageBundle(oJarClassLoader, resourceBundleClassName,
              loc, resourceClassName);
        } catch (ClassNotFoundException e) 
        {
            // Each caught exception is printed and leaves rb null.
            e.printStackTrace();
            System.err.println(e.getMessage());
          
        } catch (InstantiationException e) 
        {
            e.printStackTrace();
            System.err.println(e.getMessage());
           
        } catch (IllegalAccessException e) 
        {
            e.printStackTrace();
            System.err.println(e.getMessage());
            
        } catch (IOException e) 
        {
            e.printStackTrace();
            System.err.println(e.getMessage());
            
        } finally 
        {
            // Only a loader that was actually created is forgotten. compLoc no longer changes
            // after createLoader, so forgetLoader gets the same path, even when extracting the
            // bundle throws.
            if ( oJarClassLoader != null ) {
                OiixJarClassLoader.forgetLoader(compLoc);
            }
        }
        // Runs after any caught failure too, in which case it passes null.
        setResourceBundle(rb);
    }

}
