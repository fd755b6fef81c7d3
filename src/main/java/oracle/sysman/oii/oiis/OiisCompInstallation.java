package oracle.sysman.oii.oiis;

import java.io.IOException;
import java.util.Vector;

import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiSourceAccess;
import oracle.sysman.oii.oiii.OiiiStageCompInvEntry;
import oracle.sysman.oii.oiio.oiiod.OiiodDepEngineHelper;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;

/**
 *	A component being installed: its id, the jar it comes from, and the parts read from that jar
 *	(properties, dependencies, file map, context, actions). The parts that are heavy to keep
 *	(context, actions, file map) are loaded from the jar on first use and can be let go between
 *	the install phases.
 */
public class OiisCompInstallation
{
  protected OiiiCompInstallID m_cid;
  protected OiicPullSession m_session;
  protected OiiiStageCompInvEntry m_scie;
  protected OiiiSourceAccess m_sourceAccess;
  protected OiisCompJarLoader m_jarLoader;
  protected String m_jarLoc;
  protected OiisCompProperties m_props;
  protected OiisDepInfo m_deps;
  protected OiisFileMap m_fileMap;
  protected OiisCompContext m_context;
  protected OiisCompActions m_actions;
  protected OiisProdHomeVar m_prodHome;
  protected OiisPreRequisiteVar m_preReq;
  protected OiisFileSizeInfo m_fileSizeInfo;
  protected OiisPlatIndexMapping m_platIdx;
  protected OiisLangIndexMapping m_langIdx;
  protected OiisDestinationIndexMapping m_destIdx;
  protected Vector m_upgradeLangs;
  /**
   * Disk numbers start at 1.
   */
  protected int m_diskNumber = 1;

  public OiisCompInstallation(OiiiCompInstallID cid)
  {
    m_cid = cid;
  }

  /** Where the parts not yet loaded are read from: the staged entry and its source. */
  void setSource(OiiiStageCompInvEntry scie, OiiiSourceAccess sa, OiisCompJarLoader loader)
  {
    m_scie = scie;
    m_sourceAccess = sa;
    m_jarLoader = loader;
    if (scie != null)
    {
      // The mappings come from the staged entry; without one, they are created empty on first ask.
      m_platIdx = scie.getPlatIndexMapping();
      m_langIdx = scie.getLangIndexMapping();
      m_destIdx = scie.getDestIndexMapping();
    }
  }

  public OiiiCompInstallID getCompInstallID()
  {
    return m_cid;
  }

  public void setSession(OiicPullSession session)
  {
    m_session = session;
    // Actions already loaded are bound to the new session here, and ones loaded later are bound in
    // setActions, so either order binds them.
    if (m_actions != null && session != null)
      m_actions.init(session, this);
  }

  public void setStageCompInvEntry(OiiiStageCompInvEntry scie)
  {
    m_scie = scie;
  }

  public OiiiStageCompInvEntry getStageCompInvEntry()
  {
    return m_scie;
  }

  public void setDiskNumber(int nDisk)
  {
    m_diskNumber = nDisk;
  }

  public int getDiskNumber()
  {
    return m_diskNumber;
  }

  public void setJarLoc(String jarLoc)
  {
    m_jarLoc = jarLoc;
  }

  /** The loader of the component's jar; fetched from the source the first time it is asked. */
  public synchronized OiisCompJarLoader getCompJarLoader()
  {
    // The source is tried first, then the jar location. Failures are only logged, and since null
    // is not kept, each later call tries again.
    if (m_jarLoader == null && m_sourceAccess != null && m_scie != null)
    {
      try
      {
        m_jarLoader = m_sourceAccess.getCompJarLoader(m_scie);
      }
      catch (Exception e)
      {
        OiiolTextLogger.appendException(e);
      }
    }
    if (m_jarLoader == null && m_jarLoc != null)
    {
      try
      {
        m_jarLoader = new OiisCompJarLoader(m_jarLoc);
      }
      catch (IOException e)
      {
        OiiolTextLogger.appendException(e);
      }
    }
    return m_jarLoader;
  }

  public void setProperties(OiisCompProperties props)
  {
    m_props = props;
  }

  public OiisCompProperties getProperties()
  {
    return m_props;
  }

  public OiisCompJarInfo getCompJarInfo()
  {
    // Jar info already in the properties is preferred over reading the jar; a read failure gives
    // null.
    if (m_props != null && m_props.getCompJarInfo() != null)
      return m_props.getCompJarInfo();
    OiisCompJarLoader loader = getCompJarLoader();
    try
    {
      return (loader == null) ? null : loader.getCompJarInfo();
    }
    catch (IOException e)
    {
      return null;
    }
  }

  public void setDeps(OiisDepInfo deps)
  {
    m_deps = deps;
  }

  public OiisDepInfo getDepInfo()
  {
    // Read from the staged entry on first ask; a null from there is asked for again on the next
    // call.
    if (m_deps == null && m_scie != null)
      m_deps = m_scie.getDepInfo();
    return m_deps;
  }

  /** The install type chosen for the component, or null when it has no dependency data. */
  public String getDepModeName()
  {
    OiisDepInfo deps = getDepInfo();
    return (deps == null) ? null : deps.getDepModeName();
  }

  public OiisPlatIndexMapping getPlatIndexMapping()
  {
    if (m_platIdx == null)
      m_platIdx = new OiisPlatIndexMapping();
    return m_platIdx;
  }

  public OiisLangIndexMapping getLangIndexMapping()
  {
    if (m_langIdx == null)
      m_langIdx = new OiisLangIndexMapping();
    return m_langIdx;
  }

  public OiisDestinationIndexMapping getDestIndexMapping()
  {
    if (m_destIdx == null)
      m_destIdx = new OiisDestinationIndexMapping();
    return m_destIdx;
  }

  public void setFileMap(OiisFileMap fileMap)
  {
    m_fileMap = fileMap;
  }

  /** The file map; read again from the jar when it was let go. */
  public synchronized OiisFileMap getFileMap()
  {
    if (m_fileMap == null)
    {
      OiisCompJarLoader loader = getCompJarLoader();
      if (loader != null)
      {
        try
        {
          // The mappings are set before the map is stored, so it is never returned without them.
          // On failure the map stays null and the next call reads it again.
          OiisFileMap fm = loader.loadFileMap(getCompJarInfo());
          fm.setPlatIndexMapping(getPlatIndexMapping());
          fm.setLangIndexMapping(getLangIndexMapping());
          fm.setDestIndexMapping(getDestIndexMapping());
          m_fileMap = fm;
        }
        catch (Exception e)
        {
          OiiolTextLogger.appendException(e);
        }
      }
    }
    return m_fileMap;
  }

  public void releaseFileMap()
  {
    // The next getFileMap reads the map from the jar again, so a map given by setFileMap is lost.
    m_fileMap = null;
  }

  public void setFileSizeInfo(OiisFileSizeInfo info)
  {
    m_fileSizeInfo = info;
  }

  public OiisFileSizeInfo getFileSizeInfo()
  {
    return m_fileSizeInfo;
  }

  public void setActions(OiisCompActions actions)
  {
    m_actions = actions;
    if (actions != null && m_session != null)
      actions.init(m_session, this);
  }

  /** The actions of the component; loaded from the jar when not yet set. */
  public synchronized OiisCompActions getActions()
  {
    if (m_actions == null)
    {
      OiisCompJarLoader loader = getCompJarLoader();
      if (loader != null)
      {
        try
        {
          // Goes through setActions so the loaded actions are bound to the session.
          setActions(loader.loadCompActions(getCompJarInfo()));
        }
        catch (Exception e)
        {
          OiiolTextLogger.appendException(e);
        }
      }
    }
    return m_actions;
  }

  public void setProdHome(OiisProdHomeVar prodHome)
  {
    m_prodHome = prodHome;
    // Pushed into a context already loaded; setContext pushes it into a context set later.
    if (m_context != null && prodHome != null)
      m_context.setProdHome(prodHome);
  }

  public OiisProdHomeVar getProdHome()
  {
    return m_prodHome;
  }

  public void setPreRequisite(OiisPreRequisiteVar preReq)
  {
    m_preReq = preReq;
    if (m_context != null && preReq != null)
      m_context.setPreRequisite(preReq);
  }

  public void setContext(OiisCompContext context)
  {
    m_context = context;
    if (context != null)
    {
      // A context set here always takes this component's id, plus any product home and
      // prerequisite held.
      context.setCompID(m_cid);
      if (m_prodHome != null)
        context.setProdHome(m_prodHome);
      if (m_preReq != null)
        context.setPreRequisite(m_preReq);
    }
  }

  public OiisCompContext getContext()
  {
    return getContext(false);
  }

  /**
   * The component's context, loaded and bound to the session on first use; bLoadAllConst loads
   * every constant of the component and not only those the install needs.
   */
  public synchronized OiisCompContext getContext(boolean bLoadAllConst)
  {
    // bLoadAllConst only counts on the first load; a context already loaded is returned as it is.
    // A failed load is logged, gives null and is tried again on the next call.
    if (m_context == null)
    {
      try
      {
        initContext(bLoadAllConst);
      }
      catch (IOException e)
      {
        OiiolTextLogger.appendException(e);
      }
    }
    return m_context;
  }

  /** Reads a fresh context from the jar, bound to nothing; null when it cannot be read. */
  public OiisCompContext loadCompContext()
  {
    // Unlike getContext, the result is not kept, holds only the install constants, and gets no
    // session, product home or prerequisite. It does fill a missing bundle into the shared
    // properties.
    OiisCompJarLoader loader = getCompJarLoader();
    if (loader == null || m_props == null)
      return null;
    if (m_props.getResBundle() == null)
      m_props.setResBundle(loader.loadCompResources());
    try
    {
      OiisCompContext ctx = loader.loadCompContext(false, m_props);
      ctx.setCompID(m_cid);
      return ctx;
    }
    catch (Exception e)
    {
      OiiolTextLogger.appendException(e);
      return null;
    }
  }

  public void initContext() throws IOException
  {
    initContext(false);
  }

  private synchronized void initContext(boolean bLoadAllConst) throws IOException
  {
    OiisCompJarLoader loader = getCompJarLoader();
    // When a context is already set, loading is skipped, but the context is still bound again
    // below.
    if (m_context == null)
    {
      if (loader == null || m_props == null)
        throw new IOException("No component jar for " + m_cid);
      // Properties read from a stage inventory come without the component's texts.
      if (m_props.getResBundle() == null)
        m_props.setResBundle(loader.loadCompResources());
      try
      {
        m_context = loader.loadCompContext(bLoadAllConst, m_props);
      }
      catch (Exception e)
      {
        // Only the cause's text is kept.
        throw new IOException(e.toString());
      }
      // A product home or prerequisite that fails to load is left null without an error; the
      // properties' flags say when none exists.
      if (m_prodHome == null && !m_props.isNoProdHomeAvailable())
      {
        try
        {
          m_prodHome = loader.loadProdHome(getCompJarInfo());
        }
        catch (Exception e)
        {
          m_prodHome = null;
        }
      }
      if (m_preReq == null && !m_props.isNoPreReqAvailable())
      {
        try
        {
          m_preReq = loader.loadPreRequisite(getCompJarInfo());
        }
        catch (Exception e)
        {
          m_preReq = null;
        }
      }
    }
    // Without a loader, the jar location of the context is left as it was.
    if (loader != null)
      m_context.setCompInsJarLoc(loader.getJarLoc());
    // Run again so the id, and the product home and prerequisite just loaded, reach the context.
    setContext(m_context);
    if (m_session != null)
    {
      m_context.setParContext(m_session.getSessionContext());
      m_context.init(m_cid, m_session);
      // The product home is bound only after the context init, and with that context.
      if (m_prodHome != null)
        m_prodHome.init(m_context, m_cid, m_session);
    }
  }

  /** Replaces each variable reference in the string with the value in the component's context. */
  public String instantiate(String s)
  {
    return OiisIdentifierOps.instantiateString(s, getContext());
  }

  public void setUpgradeLangs(Vector langs)
  {
    m_upgradeLangs = langs;
  }

  public Vector getUpgradeLangs()
  {
    return m_upgradeLangs;
  }

  /**
   * The languages to install: the upgrade languages when a language add-on set them, else the
   * languages chosen for the component, else those of the session's SELECTED_LANGUAGES that it
   * was staged with (and its default language), else all it was staged with.
   */
  public Vector getLanguages()
  {
    if (m_upgradeLangs != null)
      return m_upgradeLangs;
    // Reads the field rather than getLangIndexMapping, so no empty mapping is made here.
    Vector sel = (m_langIdx == null) ? null : m_langIdx.getSelectedLanguages();
    if (sel != null)
      return sel;
    if (m_session != null && m_scie != null)
    {
      sel = new Vector();
      // Only the first list is returned.
      OiiodDepEngineHelper.getLangsToInstall(m_session, m_cid, m_scie, sel, new Vector());
      return sel;
    }
    // With no session, all staged languages; with no staged entry, an empty list.
    return (m_scie == null) ? new Vector() : m_scie.getLanguages();
  }

  /**
   * Lets go what the phase just done no longer needs: after the copy phase (1) the file map and
   * sizes; after the link phase (2) or the last phase (8) the actions as well.
   */
  public void disposeUnusedObjects(int phase)
  {
    disposeUnusedObjects(phase, false);
  }

  public void disposeUnusedObjects(int phase, boolean bNeedLink)
  {
    // Any phase other than 1 also drops the actions; getActions then loads them again from the jar
    // and binds them.
    m_fileMap = null;
    m_fileSizeInfo = null;
    if (phase != 1)
      m_actions = null;
  }

  public void dispose()
  {
    // Unlike disposeUnusedObjects, this also drops the context and the jar loader, so the next use
    // loads both again. The properties, dependencies, product home and prerequisite stay.
    m_fileMap = null;
    m_fileSizeInfo = null;
    m_actions = null;
    if (m_context != null)
    {
      m_context.disposeVars();
      m_context.disposeWizardElems();
    }
    m_context = null;
    m_jarLoader = null;
  }
}
