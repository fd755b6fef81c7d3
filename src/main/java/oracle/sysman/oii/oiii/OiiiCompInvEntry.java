/*
 * Holds the inventory record of one installed component: its install ID, location, languages,
 * platforms, size data, links to other component and home pairs, display text and staging info,
 * and writes it out as a COMP XML element. Languages and platforms are filled in lazily. Empty
 * languages become the default locale for component type 4 and English for every other type. Null
 * platforms come from the install ID. Names and descriptions come from stored strings or from
 * resource bundles supplied by the attached target area control. The optimize methods compact
 * platform, language and size data and pass the work on to dependees, referencers, size and deps,
 * while dispose empties and drops most references.
 */
package oracle.sysman.oii.oiii;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.bali.share.nls.StringUtils;
import oracle.sysman.oii.oiis.OiisCompProperties;
import oracle.sysman.oii.oiis.OiisDepInfo;
import oracle.sysman.oii.oiis.OiisDeps;
import oracle.sysman.oii.oiis.OiisDestinationIndexMapping;
import oracle.sysman.oii.oiis.OiisFileSizeInfo;
import oracle.sysman.oii.oiis.OiisGenericConstant;
import oracle.sysman.oii.oiis.OiisLangIndexMapping;
import oracle.sysman.oii.oiis.OiisPlatIndexMapping;
import oracle.sysman.oii.oiis.OiisSize;
import oracle.sysman.oii.oiix.OiixEnumException;
import oracle.sysman.oii.oiix.OiixLanguage;
import oracle.sysman.oii.oiix.OiixOraparam;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixUtil;
import oracle.sysman.oii.oiix.OiixUtilityOps;
import oracle.sysman.oix.oixs.OixsXMLizable;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLText;

/**
 * Versioning is delegated to the install ID, and XML output goes through buildDOMTree, where
 * subclasses can change the root element by overriding createXMLElement.
 */
public class OiiiCompInvEntry
  implements
      OiiiVersioned,
      Cloneable,
      OixsXMLizable
{
  /**
   * A fixed serial ID keeps serialized entries readable across class changes that leave it alone.
   * The transient fields below are not serialized and come back null or false.
   */
  static final long         serialVersionUID = -822756281938553156L;

  /**
   * Identity of the component. Name, version, release level, replace version, component type and
   * default platforms are all read from it, so nearly every method needs it non-null.
   */
  private OiiiCompInstallID m_cid;
  /**
   * Location; two entries are equal only when both the install ID and this location match.
   */
  private String            m_loc;
  /**
   * Vector of Locales, which may be null or empty until getLanguages fills in a default.
   */
  private Vector            m_langVect;
  /**
   * Sizes keyed by platform and dependency mode. Null means no size is known, and getSize then
   * reports 0.
   */
  private OiisSize          m_oSize;
  private String _buildTime;
  /**
   * Written to XML only when not blank; the ref count is written only alongside a patch level and
   * only when above 0.
   */
  private String _patchLevel = null;
  private int _refCount = 0;

  /**
   * Cached bundle for the default locale; transient, so it is fetched again through the area
   * control after deserialization.
   */
  private transient ResourceBundle   m_resBundle;
  /**
   * Source of resource bundles. Without it, both getResourceBundle methods return null (unless a
   * bundle was set directly) and names fall back to the install ID name.
   */
  private transient OiiiTargetAreaControl  m_oAreaCtrl;
  
  /**
   * These mappings are read by OiiiInventoryHelper in buildDOMTree; the destination mapping may
   * produce no element at all.
   */
  private OiisFileSizeInfo              m_oFileSizeInfo =   null;
  private OiisPlatIndexMapping      m_oPlatIndMap   =   null;
  private OiisLangIndexMapping      m_oLangIndMap   =   null;
  private OiisDestinationIndexMapping m_oDestIndMap =   null;

  /**
   * Non-top-level entries lose their size data in optimizeSizeVector.
   */
  private boolean                   m_topLevel;
  /**
   * True from the constructor; buildDOMTree writes CLONABLE="F" only when this is false.
   */
  private boolean                   m_clonable;

  /**
   * Vectors of OiiiCompIdOhPair. The add methods skip elements already present by equals, but the
   * set methods replace the vectors without any check.
   */
  protected Vector          m_dependees;
  protected Vector          m_referencers;
  protected Vector          m_platVect;

  private String            m_updateSiteLoc     =   null;

  /**
   * Transient, so a deserialized entry always reads as not deleted.
   */
  private transient boolean                   m_bDeleted          =   false;

  private String            m_descResourceId;         
  /**
   * Cache for the display name: once getName fills it, later calls reuse it regardless of locale
   * changes.
   */
  private String            m_externalName;           
  private String            m_description;
  /**
   * Kept as Boolean objects so they can be null; the is methods read null as false and store false
   * back.
   */
  private Boolean           m_bIsNoPreReq;
  private Boolean           m_bIsNoProdHome;
  
  /**
   * Derived from m_oDeps by getDepInfo and transient, so it is rebuilt on demand after
   * deserialization.
   */
  private transient OiisDepInfo             m_oDepInfo;
  private OiisDeps                  m_oDeps;
  
  /**
   * setStageVersion moves the current value into m_oOrigStageVersion before replacing it.
   */
  private OiiiVersion               m_oStageVersion = null;
  private OiiiVersion               m_oOrigStageVersion = null;
  
  private String                    m_sInstallDefnLoc;
  private String                    m_jarName;
  private boolean                   m_bDefaultify = true;
  
  private OiisCompProperties        m_compProps;
  
  // true for entries created during the current session
  private boolean             m_bCreatedInThisSession   =   false; 

  /**
   * constructor
   * 
   * @param cId
   *          OiiiCompInstallID
   * @param location
   *          String
   * @param langVect
   *          Vector of Locales
   */
  public OiiiCompInvEntry(
      OiiiCompInstallID cId, 
      String location,
      Vector langVect)
  {
    // Passing null platforms makes the other constructor take them from the install ID.
    this(cId, location, langVect, null);
  }

  /**
   * constructor
   * 
   * @param cId
   *          OiiiCompInstallID
   * @param location
   *          String
   * @param langVect
   *          Vector of Locales
   * @param oPlatVect
   *          Vector of platforms; taken from the install ID when null
   */
  public OiiiCompInvEntry(
      OiiiCompInstallID cId, 
      String location, 
      Vector langVect,
      Vector oPlatVect)
  {
    // cId must be non-null; it is dereferenced below when oPlatVect is null, and by most methods
    // later.
    m_cid = cId;
    m_loc = location;
    m_langVect = langVect;

    if (oPlatVect == null)
    {
      m_platVect = cId.getPlatforms();
    }
    else
    {
      m_platVect = oPlatVect;
    }

    // Fresh empty vectors so addDependee and addReferencer work straight away; without them the
    // add methods would throw.
    m_dependees = new Vector();

    m_referencers = new Vector();

    m_topLevel = false;
    m_clonable = true;
    // No-prereq starts as false, while no-prod-home stays null until set or first read.
    m_bIsNoPreReq = OiixUtilityOps.booleanValueOf(false);
    
    m_oDeps   =   null;
    
    // Entries built through the constructor are new in this session
    m_bCreatedInThisSession   =   true;
  }
  

  
  /*----------------------------------------------------
   * Note : added function for OUI, to update the languages
   --------------------------------------------------*/
  protected void updateLanguages(Vector vLangs)
  {
    // Appends without removing duplicates, and needs m_langVect non-null (for example,
    // getLanguages called first), or it throws.
    m_langVect.addAll(vLangs);
  }
  
  /**
   * getCompInstallID
   */
  public OiiiCompInstallID getCompInstallID()
  {
    return m_cid;
  }

  /**
   * get release version for this component install reference
   */
  @Override
  public OiiiVersion getVersion()
  {
    // Version and release level are not stored here; they are read from the install ID on each
    // call.
    return m_cid.getVersion();
  }

  /**
   * Get the build time of the Component
   */
  public String getBuildTime()
  {
    return _buildTime;
  }

  public void setBuildTime(String buildTime)
  {
    _buildTime = buildTime;
  }
  
  /**
   * Get the patch level of the Component
   */
  public String getPatchLevel()
  {
    return _patchLevel;
  }

  public void setPatchLevel(String patchLevel)
  {
    _patchLevel = patchLevel;
  }

  /**
   * Get the ref count of the Component
   */
  public int getRefCount()
  {
    return _refCount;
  }

  public void setRefCount(int refCount)
  {
    _refCount = refCount;
  }

  /**
   * getReleaseLevel for this component
   */
  public int getReleaseLevel()
  {
    return m_cid.getReleaseLevel();
  }

  /**
   * getLocation - access method for location
   */
  public String getLocation()
  {
    return m_loc;
  }

  /**
   * setLanguages - set languages vector
   */
  public void setLanguages(Vector vLangVect)
  {
    m_langVect = vLangVect;
  }

  /**
   * wasCreatedInThisSession
   */
  public boolean wasCreatedInThisSession()
  {
    return m_bCreatedInThisSession;
  }
  /**
   * setCreatedInThisSession
   */
  void setCreatedInThisSession(boolean bCreatedInThisSession)
  {
    m_bCreatedInThisSession   =   bCreatedInThisSession;
  }
  // getLanguages()
  public Vector getLanguages()
  {
    // Script components default to the current locale, all others to English.
    if(getCompInstallID().getCompType() == 4)
    {
      // The default is stored in the field, so the vector returned is the live one and callers
      // that change it change this entry.
      if (m_langVect == null)   {  m_langVect = new Vector(1);    }
      if (m_langVect.size() == 0)
      {
         // For example, a type 4 entry with no languages on a JVM whose default locale is French
         // returns a one-element vector holding that French locale.
         Locale l =  Locale.getDefault();
         m_langVect.addElement(l);
      }
    }else{
        // m_langVect can be null - create a new m_langVect of size 1 in that case
        if (m_langVect == null)   {  m_langVect = new Vector(1);    }
        if (m_langVect.size() == 0)
        {
          m_langVect.addElement(OiixLanguage.ENGLISH);
        }
    }
    return m_langVect;
  }

  public void setPlatforms(Vector vPlatVect)
  {
    m_platVect = vPlatVect;
  }

  public void optimizePlatList()
  {
    // Replaces the platform vector with the optimized one first, then repeats the work on every
    // linked pair, the size object and the deps. Each is null-checked because dispose and the
    // setters can leave them null.
    setPlatforms(OiixPlatform.getOptimizedPlatformVector(m_platVect));
    
    if(m_dependees!=null){
      Enumeration e=m_dependees.elements();
      OiiiCompIdOhPair c;
      
      while(e.hasMoreElements()){
        c=(OiiiCompIdOhPair)e.nextElement();
        c.optimizePlatList();
      }//eo while
    }//eo if
      
    if(m_referencers!=null){
      Enumeration e=m_referencers.elements();
      OiiiCompIdOhPair c;
      
      while(e.hasMoreElements()){
        c=(OiiiCompIdOhPair)e.nextElement();
        c.optimizePlatList();
      }//eo while
    }//eo if
    
    if(m_oSize!=null){
      m_oSize.optimize();
    }//eo m_oSize!=null
    
    if(m_oDeps!=null){
      m_oDeps.optimizePlatList();
    }//eo if
  }//eo optimizePlatList()

  // setFileSizeInfoEx()
  public void setFileSizeInfoEx(OiisFileSizeInfo fileSizeInfo)
  {
    m_oFileSizeInfo   =   fileSizeInfo;
  }

  // getFileSizeInfoEx()
  public OiisFileSizeInfo getFileSizeInfoEx()
  {
    return m_oFileSizeInfo;
  }

  // getDestIndexMapping()
  public OiisDestinationIndexMapping getDestIndexMapping()
  {
    return m_oDestIndMap;
  }

  // getPlatIndexMapping()
  public OiisPlatIndexMapping getPlatIndexMapping()
  {
    return m_oPlatIndMap;
  }

  // getLangIndexMapping()
  public OiisLangIndexMapping getLangIndexMapping()
  {
    return m_oLangIndMap;
  }
  
  // setDestIndexMapping()
  public void setDestIndexMapping(OiisDestinationIndexMapping  destIndMap)
  {
    m_oDestIndMap = destIndMap;
  }

  // setPlatIndexMapping()
  public void setPlatIndexMapping(OiisPlatIndexMapping  platIndMap)
  {
    m_oPlatIndMap   =   platIndMap;
  }

  // setLangIndexMapping()
  public void setLangIndexMapping(OiisLangIndexMapping  langIndMap)
  {
    m_oLangIndMap   =   langIndMap;
  }

  // optimizeLangList()
  public void optimizeLangList(   )
  {
    // Goes through getLanguages so an empty list gets its default before the pass. Each element is
    // replaced in place by the instance that OiixLanguage.getLocaleInstance returns.
    Vector     vLangs   =   getLanguages(   );
    if (vLangs   !=   null)
    {
      int      nEnts      =   vLangs.size(  );
      Locale   langLocale =   null;
      
      for (int i=0;   i<nEnts;   i++)
      {
        langLocale      =   (Locale)vLangs.elementAt(   i   );
        vLangs.setElementAt(   OiixLanguage.getLocaleInstance(   langLocale   ), i   );
      }
    }
  }

  // optimizeSizeVector()
  public void optimizeSizeVector(   )
  {
    // Size data of non-top-level entries is dropped, so their getSize calls return 0 afterwards.
    if (   !isTopLevel(   )   )
    {
      releaseSize(   );
    }

    if (null != m_oDeps)
    {
      m_oDeps.optimizeSizeVector();
    }
  }

  /**
   * getPlatforms. Access method.
   * 
   * @return Vector of platforms
   */
  public Vector getPlatforms()
  {
    // Falls back to the install ID's platforms, for example after setPlatforms(null), and keeps
    // that vector.
    if (m_platVect == null)
    {
      m_platVect = m_cid.getPlatforms();
    }

    return m_platVect;
  }

  /**
   * isSupportedOnPlat
   */
  public boolean isSupportedOnPlat(int plat)
  {
    // Type 4 components are accepted on every platform without looking at the vector.
    if(getCompInstallID().getCompType() == 4)
    {
      //script component can not be platform specific
      return true;
    }
    
    // Vector.contains uses Integer.equals, so the vector must hold Integer platform ids. For
    // example, plat 2 matches an element new Integer(2).
    boolean retval = getPlatforms().contains(new Integer(plat));

    return retval;
  }

  /**
   * setLocation
   */
  protected void setLocation(String location)
  {
      m_loc = location;
  }

  /**
   * setReferencers
   */
  public void setReferencers(Vector referencers)
  {
    m_referencers = referencers;
  }

  /**
   * addReferencer
   */
  public void addReferencer(OiiiCompIdOhPair cIdOh)
  {
    // Duplicate check uses OiiiCompIdOhPair.equals. The call throws if m_referencers was nulled by
    // dispose or setReferencers(null).
    if (!m_referencers.contains((cIdOh)))
    {
      m_referencers.addElement(cIdOh);
    }
  }

  /**
   * removeReferencer
   */
  public void removeReferencer(OiiiCompIdOhPair cIdOh)
  {
    m_referencers.removeElement(cIdOh);
  }

  /**
   * getReferencers
   */
  public Vector getReferencers()
  {
    return m_referencers;
  }

  public OiiiCompIdOhPair getReferencer(OiiiCompIdOhPair referencer)
  {
    // Returns the stored element equal to the argument, not the argument itself, so callers get
    // the instance this entry holds.
    int refIndex = m_referencers.indexOf(referencer);

    if (refIndex != -1)
    {
      return (OiiiCompIdOhPair) m_referencers.elementAt(refIndex);
    }

    // else
    return null;
  }

  /**
   * addDependee
   */
  public void addDependee(OiiiCompIdOhPair cIdOh)
  {
    // Same duplicate rule as addReferencer; throws once m_dependees is null.
    if (!m_dependees.contains((cIdOh)))
    {
      m_dependees.addElement(cIdOh);
    }
  }

  /**
   * removeDependee
   */
  public void removeDependee(OiiiCompIdOhPair cIdOh)
  {
    m_dependees.removeElement(cIdOh);
  }

  /**
   * setDependees
   */
  public void setDependees(Vector dependees)
  {
    m_dependees = dependees;
  }

  /**
   * getDependees
   */
  public Vector getDependees()
  {
    return m_dependees;
  }

  /**
   * getDependees
   */
  public Vector getDependees(String sDepGroup)
  {
    // Builds a new vector on each call, but the elements are shared. The match ignores case, pairs
    // with a null group never match, and a null sDepGroup throws.
    int     iDeps         =   m_dependees.size();
    Vector  vDeps         =   new Vector();
    OiiiCompIdOhPair    oDep;
    
    for (int i=0;   i<iDeps;  i++)
    {
      oDep  =   (OiiiCompIdOhPair)m_dependees.elementAt(i);
      
      if (sDepGroup.equalsIgnoreCase(oDep.getDepGroup()))
      {
        vDeps.addElement(oDep);
      }
    }
    
    return vDeps;
  }

  /**
   * getDependee
   */
  public OiiiCompIdOhPair getDependee(OiiiCompIdOhPair dependee)
  {
    // Like getReferencer, returns the held instance equal to the probe, or null.
    int depIndex = m_dependees.indexOf(dependee);

    if (depIndex != -1)
    {
      return (OiiiCompIdOhPair) m_dependees.elementAt(depIndex);
    }

    // else
    return null;
  }

  public boolean equals(OiiiCompInstallID cId)
  {
    // Compares only the install ID, through its equalsWithPlatInt; the location is not checked.
    return (m_cid.equalsWithPlatInt(cId));
  }

  public boolean equals(String name)
  {
    // Compares against a name string through the install ID's equals.
    return (m_cid.equals(name));
  }

  /**
   * @return boolean
   * @param cie
   *          oracle.sysman.oii.oiii.OiiiCompInvEntry
   */
  public boolean equals(OiiiCompInvEntry cie)
  {
    boolean retval = false;

    if (cie != null)
    {
      if (this == cie)
      {
        return true;
      }
      else
      {
        OiiiCompInstallID cid = cie.getCompInstallID();

        // Same install ID and same location; m_loc must be non-null here or this throws.
        retval = m_cid.equals(cid) && m_loc.equals(cie.getLocation());
      }
    }

    return retval;
  }

  /**
   * Routes by runtime type to the overloads above. Any other type falls through to Object.equals,
   * which is true only for the same object.
   */
  @Override
  public boolean equals(Object obj)
  {
    boolean retval = false;

    if (obj != null)
    {
      if (obj instanceof OiiiCompInstallID)
      {
        OiiiCompInstallID cid = (OiiiCompInstallID) obj;
        retval = equals(cid);
      }
      else if (obj instanceof String)
      {
        retval = equals((String) obj);
      }
      else if (obj instanceof OiiiCompInvEntry)
      {
        retval = equals((OiiiCompInvEntry) obj);
      }
      else
      {
        retval = super.equals(obj);
      }
    }

    return retval;
  }

  /**
   * @return java.lang.String
   */
  @Override
  public String toString()
  {
    // Reads m_langVect directly, so no default language is added. For example, with languages en
    // and fr the result is "[<id>], <loc>, [ en fr ]".
    StringBuffer langStr = new StringBuffer();

    if (m_langVect != null)
    {
      Enumeration langs = m_langVect.elements();

      while (langs.hasMoreElements())
      {
        langStr.append(langs.nextElement() + " ");
      }
    }

    return "[" + m_cid.toString() + "], " + m_loc + ", [ " + langStr + "]";
  }

  public void setResourceBundle(ResourceBundle resBundle)
  {
    m_resBundle = resBundle;
  }

  public ResourceBundle getResourceBundle(Locale loc)
  {
    // Not cached: each call asks the area control again, and the result is null when there is
    // none.
    if(m_oAreaCtrl != null)
    {
      return m_oAreaCtrl.getResourceBundle(this, loc);
    }
    
    return null; 
  }

  public ResourceBundle getResourceBundle()
  {
    // The first bundle obtained is cached. Later calls return it even if the area control changes,
    // unless setResourceBundle replaces it.
    if (m_resBundle == null && m_oAreaCtrl != null)
    {
      setResourceBundle(
          m_oAreaCtrl.getResourceBundle(this));
    }

    return m_resBundle;
  }

  public void setDescResourceId(String descId)
  {
    m_descResourceId = descId;
  }
  
  public void setDescription(String desc)
  {
    m_description = desc;
  }
  
  public String getDescResourceId()
  {
    // When no id is set, the plain key "Description" is reported; buildDOMTree writes this value
    // as DESCID.
    if (m_descResourceId != null)
    {
      return m_descResourceId;
    }

    // else
    return "Description";
  }

  public void setAreaControl(OiiiTargetAreaControl oAreaCtrl)
  {
    m_oAreaCtrl = oAreaCtrl;
  }

  public OiiiTargetAreaControl getAreaControl()
  {
    return m_oAreaCtrl;
  }

  public void setName(String extName)
  {
    m_externalName = extName;
  }

  /**
   * Display Name End User name it is what end user see's Returns External Name
   * of the component.
   */
  public String getName()
  {
    return getName(true);
  }

  /**
   * Display Name End User name it is what end user see's Returns External Name
   * of the component.
   */
  public String getName(boolean bStripMnemonics)
  {
    // Fills the cache once. Under a non-English default locale it explicitly asks for the English
    // bundle, and under an English default it uses the cached default bundle, so the stored name
    // comes from the English bundle either way.
    if (m_externalName == null)
    {
     ResourceBundle rb   =   null;
     if (!Locale.getDefault().equals(OiixLanguage.ENGLISH))
      rb   =   getResourceBundle(OiixLanguage.ENGLISH);
     else
      rb   =   getResourceBundle(   );
      if(rb != null)
      {
        // ResourceBundle.getString throws MissingResourceException rather than returning null when
        // "Name" is absent; that case also falls back to the install id name below.
        try
        {
          m_externalName = rb.getString("Name");
        }
        catch (MissingResourceException mre)
        {
        }
      }
      if (m_externalName == null)
      {
        // Used when there is no bundle, or when the bundle lacks "Name".
        m_externalName = m_cid.getName();
      }
    }
    // strip mnemonic chars (&) only when asked to
    return((bStripMnemonics)?StringUtils.stripMnemonic(m_externalName):m_externalName);
  }

  /**
   * Returns the full version string with name.
   * 
   * @return
   */
  public String getFullDisplayName()
  {
    // Whether the build number is left out is decided by OiixOraparam.canIgnoreBuildNumber;
    // mnemonics are always stripped here.
    return getFullDisplayName(OiixOraparam.canIgnoreBuildNumber(), true);

  }

  /**
   * Returns the full version string with name (optionally ignoring
   * build number).
   * 
   * @return
   */
  public String getFullDisplayName(boolean bIgnoreBuild)
  {
    return getFullDisplayName(bIgnoreBuild, true);
  }

  /**
   * Same as above, with a 2nd parameter to strip the mnemonics.
   * @return
   */
  public String getFullDisplayName(boolean bIgnoreBuild, boolean bStripMnemonics)
  {
    // The three arguments fill the S_COMP_FULL_DISPLAY_NAME message: name, version string and
    // release level text. The release level text is left empty unless OiiiReleaseLevels says it
    // should be shown.
    String[] s = new String[3];

    s[0]  = getName(bStripMnemonics);
    s[1]  = getVersion().getVerString(bIgnoreBuild);
    s[2]  = "";
    
    if(OiiiReleaseLevels.DisplayReleaseLevel(getReleaseLevel()))
    {
      s[2] = OiiiReleaseLevels.getReleaseLevelString(getReleaseLevel());
    }
          
    String fullName = OiixResourceBundle.getString("S_COMP_FULL_DISPLAY_NAME", s);
    
    return fullName;
  }

  /**
   * Get Description - returns description for component.
   * @param loc Locale - locale for which description should be returned
   */
  public String getDescription(Locale loc)
  {
    // Defaults to the key "Description". A null loc means the default locale.
    String sDesc     = "";
    String descId    = "Description";

    if (loc == null) { loc = Locale.getDefault(   ); }
    // English with a plain description set returns it directly, with no bundle lookup.
    if ( loc.equals(OiixLanguage.ENGLISH)   &&   m_description != null   )
    {
      sDesc   =   m_description;
    }
    else
    {
      if (m_descResourceId != null)
      {
          // The key tried first is derived from the resource id by formDefaultName.
          descId = OiisGenericConstant.formDefaultName(m_descResourceId);
      }

      ResourceBundle   rb = null;

      // A locale other than the default gets a fresh bundle from the area control, while the
      // default locale uses the cached bundle.
      if (!loc.equals(Locale.getDefault()))
       rb = getResourceBundle(loc);
      else
       rb = getResourceBundle();

      // Keys are tried in this order. With a null resource id the list is "Description", null,
      // "Description", and the null key is skipped because getValue catches the exception it
      // causes.
      String[] asResourceIDs ={ descId, m_descResourceId, "Description" };
      sDesc  = getValue(rb, asResourceIDs);

      if (sDesc == null)
      {
        // As a last resort use the plain description, if any
        sDesc = (m_description != null)?m_description:"";
      }
    }
    return sDesc;
  }
  
  /**
   * getDescription - returns description for component.
   * Gets desc for default locale
   */
  public String getDescription()
  {
    return getDescription(null);
  }

  /**
   * Returns the string for the first key the bundle has. It returns null when rb is null or no key
   * is found; a null key throws NullPointerException in getString, which is why that exception is
   * caught too.
   */
  private String getValue(ResourceBundle rb, String[] asResourceIDs)
  {
    String sValue = null;
    boolean bFound = false;
    
    if (rb!=null)
    {
      for (int i=0;!bFound && i<asResourceIDs.length;i++)
      {
        try
        {
          sValue = rb.getString(asResourceIDs[i]);
          bFound = true;
        }
        catch(MissingResourceException mre)
        {
          bFound = false;
        }
        catch (NullPointerException npe)
        {
          bFound = false;
        }
      }
    }
    
    return sValue;
  }
  
  /**
   * setTopLevel
   */
  public void setTopLevel(boolean topLevel)
  {
    m_topLevel = topLevel;
  }

  /**
   * isTopLevel
   */
  public boolean isTopLevel()
  {
    return m_topLevel;
  }

  /**
   * setNoPreReq
   */
  public void setNoPreReq(boolean bNoPreReq)
  {
    m_bIsNoPreReq = OiixUtilityOps.booleanValueOf(bNoPreReq); 
  }

  /**
   * isNoPreReq - boolean
   */
  public boolean isNoPreReq()
  {
    // Null, as after dispose, is read as false and stored back.
    if(m_bIsNoPreReq == null)
      m_bIsNoPreReq = OiixUtilityOps.booleanValueOf(false);
    return m_bIsNoPreReq.booleanValue();
    
  }
 
  /**
   * setNoProdHome
   */
  public void setNoProdHome(boolean bNoProdHome)
  {
    m_bIsNoProdHome = OiixUtilityOps.booleanValueOf(bNoProdHome); 
  }

  /**
   * isNoProdHome
   */
  public boolean isNoProdHome()
  {
    // Same null-as-false rule as isNoPreReq; this flag starts null from the constructor.
    if(m_bIsNoProdHome == null)
      m_bIsNoProdHome = OiixUtilityOps.booleanValueOf(false);
    return m_bIsNoProdHome.booleanValue();
  }
  
  /**
   * setClonable
   */
  public void setClonable(boolean clonable)
  {
    m_clonable = clonable;
  }

  /**
   * isClonable
   */
  public boolean isClonable()
  {
    return m_clonable;
  }

  /**
   * getUpdateSiteLoc
   */
  public String getUpdateSiteLoc()
  {
    return m_updateSiteLoc;
  }
  
  public void setUpdateSiteLoc(String updateSiteLoc)
  {
    m_updateSiteLoc = updateSiteLoc;
  }

  /**
   * setSize
   */
  public void setSize(Integer plat, String sDepMode, Long nSize)
  {
    // The size object is created on first write, so setters never need a prior call.
    if (m_oSize == null)
    {
      m_oSize   =   new OiisSize();
    }
    
    m_oSize.setSize(plat, sDepMode, nSize);
  }

  /**
   * resetSize - Call this to release the size object
   */
  public void resetSize()
  {
    // Same effect as releaseSize: later getSize calls return 0 until a size is set again.
    m_oSize   =   null;
  }

  // updateSize(Integer plat, String sDepMode,  longAr[])
  public void updateSize(Integer plat, String sDepMode,  long[] alSizes)
  {
    if (m_oSize == null)
    {
      m_oSize   =   new OiisSize();
    }

    m_oSize.updateSize(plat, sDepMode, alSizes);
  }

  // updateLargestJarSize(Integer plat, String sDepMode, long sizeOfLargestJar)
  public void updateLargestJarSize(Integer plat, String sDepMode, long lSz)
  {
    if (null == m_oSize)
    {
      m_oSize   =   new OiisSize();
    }

    // Like the other size writers, creates the size object first when there is none.
    m_oSize.updateLargestFileGroupJarSize(plat, sDepMode, lSz);
  }

  /**
   * getSize
   */
  public Long getSize(Integer plat, String sDepMode)
  {
    if (m_oSize == null)
    {
      // No size object means 0, never null; otherwise the value comes from OiisSize for that
      // platform and mode.
      return new Long(0L);
    }
    else
    {
      return m_oSize.getSize(plat, sDepMode);
    }
  }

  /** getSizeInfo()
   * returns the OiisSize object
   */
  public OiisSize getSizeInfo()
  {
    return m_oSize;
  }

  /**
   * setSizeInfo - sets the OiisSize object
   */
  public void setSizeInfo(OiisSize oSize)
  {
    m_oSize = oSize;
  }

  /**
   * setSize at location with default dependency mode - "Custom".
   */
  public void setSize(Integer plat, Long nSize)
  {
    if (m_oSize == null)
      m_oSize   =   new OiisSize();
      
    // "Custom" is the dependency mode used by the mode-less size methods.
    m_oSize.setSize(plat, "Custom", nSize);
  }

  /**
   * getSize
   */
  public Long getSize(Integer plat)
  {
    return getSize(plat, "Custom");
  }

  /**
   * setSize - ANY PLAT
   */
  public void setSize(Long nSize)
  {
    // Platform key -1 stands for any platform. For example, setSize(500L) stores 500 under (-1,
    // "Custom"), and getSize() reads the same key back.
    setSize(new Integer(-1), nSize);
  }

  /**
   * getSize - ANY PLAT
   */
  public Long getSize()
  {
    return getSize(new Integer(-1));
  }

  /**
   * releaseSize
   */
  public void releaseSize()
  {
    m_oSize = null;
  }

  /**
   * getDepInfo()
   */
  public OiisDepInfo getDepInfo()
  {
    // Built from the deps only when none is cached. A later setDeps does not rebuild it;
    // setDepInfo(null) lets the next call build it from the current deps.
    if (   m_oDepInfo ==  null
        && m_oDeps    !=  null)
    {
      m_oDepInfo    =   new OiisDepInfo(getDeps());
    }
    
    return m_oDepInfo;
  }
  
  /**
   * setDepInfo(OiisDepInfo)
   */
  public void setDepInfo(OiisDepInfo depInfo)
  {
    m_oDepInfo    =   depInfo;
  }
  
  /**
   * setDepModeName
   */
  public void setDepModeName(String sModeName)
  {
    // Does nothing when there is neither dep info nor deps.
    if (getDepInfo() != null)
      getDepInfo().setDepModeName(sModeName);
  }
  
  /**
   * setDeps(OiisDeps)
   */
  public void setDeps(OiisDeps deps)
  {
    m_oDeps              =   deps;
  }
  
  public OiisDeps getDeps()
  {
    return m_oDeps;
  }

  /**
   * setStageVersion - sets the stage version, keeping a previously set
   * one as the original stage version
   */
  public void setStageVersion(OiiiVersion oVersion)
  {
    // if a stage version was already set, keep it as the original
    if(m_oStageVersion != null)
    {
       // For example, setting v1 and then v2 leaves stage v2 and original v1. The first call
       // leaves the original unchanged.
       m_oOrigStageVersion = m_oStageVersion;
    }
    m_oStageVersion = oVersion;
  }
  /**
   * getStageVersion
   */
  public OiiiVersion getStageVersion()
  {
    // return the stageVersion
    return m_oStageVersion;
  }
  /* set the original stage version */
  void setOriginalStageVersion(OiiiVersion oVersion)
  {
    m_oOrigStageVersion = oVersion;
  }
  /**
   * get the original stage version 
   */
  OiiiVersion getOriginalStageVersion()
  {
    return m_oOrigStageVersion;
  }

  /*-------------------------------------------------------------------------
   * setInstallDefnLoc
   *-----------------------------------------------------------------------*/
  public void setInstallDefnLoc(String sInstallDefnLoc)
  {
    m_sInstallDefnLoc   =   sInstallDefnLoc;
  }
  
  /*-------------------------------------------------------------------------
   * getInstallDefnLoc
   *-----------------------------------------------------------------------*/
  public String getInstallDefnLoc()
  {
    // When no location was set, falls back to getJarContentsLoc, which returns null here unless a
    // subclass overrides it.
    return((m_sInstallDefnLoc == null)?getJarContentsLoc():m_sInstallDefnLoc);
  }
  
  // Does nothing here; meant for component specific subclasses which
  // map to compJars.
  protected String getJarContentsLoc(   )
  {
   return null;
  }   
  
  /*-------------------------------------------------------------------------
   * setJarName
   *-----------------------------------------------------------------------*/
  public void setJarName(String jarName)
  {
    m_jarName   =   jarName;
  }

  /*-------------------------------------------------------------------------
   * getJarName
   *-----------------------------------------------------------------------*/
  public String getJarName(   )
  {
    return m_jarName;
  }

  /*-------------------------------------------------------------------------
   * canDefaultify
   *-----------------------------------------------------------------------*/
  public boolean canDefaultify(   )
  {
    return (m_bDefaultify);
  }
  /*-------------------------------------------------------------------------
   * setCanDefaultify
   *-----------------------------------------------------------------------*/
  public void setCanDefaultify(   boolean bDefaultify   )
  {
    m_bDefaultify    =  bDefaultify;
  }

  /*-------------------------------------------------------------------------
   * setCompProperties
   *-----------------------------------------------------------------------*/
  public void setCompProperties(   OiisCompProperties cp   )
  {
    m_compProps  =  cp;
  }

  /*-------------------------------------------------------------------------
   * getCompProperties
   *-----------------------------------------------------------------------*/
  public OiisCompProperties getCompProperties(   )
  {
    return m_compProps;
  }
  

  public void releaseDeps()
  {
    m_oDeps = null;
  }
  
  /*-------------------------------------------------------------------------
   * dispose  : use this to dispose of the contents of the compentry
   *-----------------------------------------------------------------------*/
  public void dispose(   )
  {
    // The shared vector objects are emptied before the references are dropped, so any other holder
    // of the same vectors sees them empty. After dispose the dependee and referencer methods
    // throw, while getLanguages and getPlatforms rebuild their defaults.
    if (m_langVect != null) { m_langVect.removeAllElements(); }
    if (m_platVect != null) { m_platVect.removeAllElements(); }

    // m_cid and m_loc are kept, so equals and toString still work on a disposed entry.
    m_dependees     =   null;
    m_referencers   =   null;
    m_langVect      =   null;
    m_oSize         =   null;
    m_platVect      =   null;
    m_resBundle     =   null;
    m_oAreaCtrl     =   null;
    m_bIsNoPreReq   =   null;
    m_bIsNoProdHome =   null; 
    m_oDeps         =   null;
    m_jarName       =   null;

    m_compProps     =   null;
  }

  /*-------------------------------------------------------------------------
   * setDeleted  : use this to state if something has been deleted or not.
   *-----------------------------------------------------------------------*/
  public void setDeleted(   boolean bDeleted   )
  {
    m_bDeleted     =   bDeleted;
  }

  public boolean isDeleted(   )
  {
    return m_bDeleted;
  }

  @Override
  public XMLElement toXML()
  {
    // toXML and writeXML each build a new tree, so they reflect the entry's current state.
    return buildDOMTree();
  }
  
  @Override
  public void writeXML(PrintWriter out) throws IOException
  {
    XMLElement element = buildDOMTree();
    element.print(out);
  }
  
  protected XMLElement buildDOMTree()
  {
    // The root element comes from createXMLElement, so subclasses can rename it while keeping the
    // attributes and children below.
    XMLElement elemComp = createXMLElement();
    elemComp.setAttribute("NAME", m_cid.getName());
    elemComp.setAttribute("VER", m_cid.getVersion().getVerString());
    elemComp.setAttribute("BUILD_NUMBER", Integer.toString(m_cid.getVersion().getBuildNumber()));
    elemComp.setAttribute("BUILD_TIME", getBuildTime());
    // Set the optional attributes - patch level and reference count only
    // in the case it exists.
    if(!OiixUtil.isNullOrBlank(this.getPatchLevel(), true))
    {
      elemComp.setAttribute("PATCH_LEVEL", this.getPatchLevel());
      if(this.getRefCount() > 0)
      {
        elemComp.setAttribute("REF_COUNT", Integer.toString(this.getRefCount()));
      }
    }
    elemComp.setAttribute("REP_VER", m_cid.getReplaceVersion().getVerString());
    String  sRelName  =   "";
    // An unknown release level makes the enum lookup throw; RELEASE is then written as an empty
    // string.
    try
    {
      sRelName  = OiiiReleaseLevels.getReleaseLevelName(m_cid.getReleaseLevel());
    }
    catch(OiixEnumException e){}
    elemComp.setAttribute("RELEASE", sRelName);
    elemComp.setAttribute("INV_LOC", m_loc);
    // an entry made without languages is saved with the default ones getLanguages gives it
    elemComp.setAttribute("LANGS", OiixLanguage.vectToStr(getLanguages()));
    if(m_clonable == false)
    {
      // Only the non-default value is written, so readers must treat a missing CLONABLE as true.
      elemComp.setAttribute("CLONABLE","F");
    }

    XMLElement  elemExtName   =   new XMLElement("EXT_NAME");
    // getName() with mnemonics stripped; this call may also fill the cached external name. The
    // description is always taken for English.
    elemExtName.appendChild(new XMLText(this.getName()));
    XMLElement    elemDesc      =  new XMLElement("DESC");
    elemDesc.appendChild(new XMLText(this.getDescription(OiixLanguage.ENGLISH)));
    XMLElement    elemDescID    =   new XMLElement("DESCID");
    elemDescID.appendChild(new XMLText(this.getDescResourceId()));
    XMLElement    elemStageInfo =   new XMLElement("STG_INFO");

    // STG_INFO is always written, but it carries OSP_VER only when a stage version is set.
    if (m_oStageVersion != null)
    {
      elemStageInfo.setAttribute("OSP_VER",   m_oStageVersion.getVerString());
    }

    // Helper elements are built from this entry's getters. Their order in the output comes from
    // the appendChild calls below, not from the order they are built in.
    XMLElement elemLocationsInfo=OiiiInventoryHelper.getLocationsInfoXML(this);
    XMLElement elemCompJarInfo = OiiiInventoryHelper.getCompJarInfoXML(this);
    XMLElement elemBook = OiiiInventoryHelper.getBookNameXML(this);
    XMLElement elemPreReq = OiiiInventoryHelper.getPreReqXML(this);
    XMLElement elemProdHome = OiiiInventoryHelper.getProdHomeXML(this);
    XMLElement elemLangIndexMap     =   OiiiInventoryHelper.getLangIndexMapXML(this);
    XMLElement elemPlatIndexMap     =   OiiiInventoryHelper.getPlatIndexMapXML(this);
    XMLElement elemDestIndexMap     =   OiiiInventoryHelper.getDestIndexMapXML(this);

    //----------------------------------------------------
    // Append all the children
    //----------------------------------------------------
    elemComp.appendChild(elemExtName);
    elemComp.appendChild(elemDesc);
    elemComp.appendChild(elemDescID);
    elemComp.appendChild(elemStageInfo);
    elemComp.appendChild(elemCompJarInfo);
    elemComp.appendChild(elemLocationsInfo);
    elemComp.appendChild(elemBook);
    elemComp.appendChild(elemPreReq);
    elemComp.appendChild(elemProdHome);
    elemComp.appendChild(elemLangIndexMap);
    elemComp.appendChild(elemPlatIndexMap);
    // The dest index map may be absent.
    if(elemDestIndexMap != null)
    {
      elemComp.appendChild(elemDestIndexMap);
    }
    
    return elemComp;
  }

  /**
   * createXMLElement
   * This is created as a separate method to be overridden.
   */
  protected XMLElement createXMLElement()
  {
    XMLElement    elemComp      =  new XMLElement("COMP");
    return elemComp;
  }
  
  /**
   * setSelectedLanguages
   */
  public void setSelectedLanguages(Vector vLangs)
  {
    // Does nothing until a language index mapping has been set.
    if (m_oLangIndMap != null)
      m_oLangIndMap.setSelectedLanguages(vLangs);
  }
  
  /**
   * clone
   */
  @Override
  public Object clone()
  {
    OiiiCompInvEntry oClone   =   null;
    try
    {
      // Object.clone gives a shallow copy. Because the class implements Cloneable the exception
      // cannot occur, so oClone is not null below.
      oClone    =   (OiiiCompInvEntry)super.clone();
    }
    catch(CloneNotSupportedException e)
    {
    }
    
    // Only the platform vector and component properties are copied. Languages, dependees,
    // referencers, size, deps and mappings stay shared with the original. m_platVect must be
    // non-null here, so cloning after dispose throws.
    oClone.setPlatforms((Vector)m_platVect.clone());

    if (m_compProps != null)
      oClone.m_compProps   =   (OiisCompProperties)m_compProps.clone();

    return oClone;
  }
}
