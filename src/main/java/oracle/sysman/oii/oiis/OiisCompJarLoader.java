package oracle.sysman.oii.oiis;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.OptionalDataException;
import java.io.PrintWriter;
import java.io.StreamCorruptedException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import oracle.sysman.oii.oiii.OiiiObjectInputStream;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixJarClassLoader;
import oracle.sysman.oii.oiix.OiixJarResourceBundle;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixResourceVariants;

/**
 * This class loads the serialized and class-based parts of one component jar: jar info,
 * properties, dependencies, file map, context, actions and resources. Most of them are read
 * through one OiixJarClassLoader created for that jar. The jar info and the resource bundle are
 * cached in fields after their first load.
 */
public final class OiisCompJarLoader
{
    private OiixJarClassLoader m_classLoader;
    private OiisCompJarInfo m_compJarInfo;
    private String m_jarLoc;
    private String m_resJarLoc;
    private OiixJarResourceBundle m_jarResrcBndl = null;
    private String m_helpJarLoc;
    private ResourceBundle m_IDBundle;
    /**
     * Boolean value indicating whether debug statements are printed by this
     * class in general.
     **/
    private static final boolean s_debug             = false;
    /**
     * Debug Category to used with the Logger for this class. This category
     * covers all debug lines in this class.
     *
     **/
    private static final int s_debugCategory  = 2097152;

    public OiisCompJarLoader(String jarLoc) throws IOException
    {
        this(jarLoc, false);
    }
    public OiisCompJarLoader(String jarLoc, boolean bKeepJarOpen) throws IOException
    {
        try {
            m_jarLoc = jarLoc;
            m_jarLoc = m_jarLoc.replace('\\','/');  // replace all backslashes with forwardslashes to avoid DOS path problem
            // Backslashes are first turned into '/', then every '/' into File.separatorChar, so
            // "a\b/c.jar" becomes "a/b/c.jar" on Unix and "a\b\c.jar" on Windows. Later code that
            // splits on '/' must not assume the path still uses '/'.
            m_jarLoc = m_jarLoc.replace('/',File.separatorChar); // replace with OS file separator character
            m_classLoader = OiixJarClassLoader.createLoader(m_jarLoc, true, bKeepJarOpen);
            m_resJarLoc = null;
            m_helpJarLoc = null;
            m_compJarInfo = null;
            if (OiixInstallUtil.isDebug()) {
                OiiolTextLogger.appendText("OiisCompJarLoader::m_jarLoc = " + m_jarLoc);
            }
        } catch (Exception e) {
            // Every failure is reported as an IOException. Other exceptions keep only their
            // message text.
            if(e instanceof IOException)
                throw (IOException)e;
            else
                throw new IOException(e.getMessage());
        }
    }

    public OiixJarClassLoader getJarClassLoader()
    {
        return m_classLoader;
    }
    public void setCompJarInfo(OiisCompJarInfo compJarInfo)
    {

        m_compJarInfo = compJarInfo;
    }
    public OiisCompJarInfo getCompJarInfo() throws IOException
    {
        try {
            // The jar info is read from "properties.ci" only on the first call and cached after
            // that, unless setCompJarInfo has already provided one. Other loaders that read
            // m_compJarInfo directly, such as loadCompContext(boolean) or loadCompActions(),
            // expect this method or the setter to have run first. Otherwise they fail with a
            // NullPointerException.
            if(m_compJarInfo == null) {
                // Load the compInstallation from the jar

                OiisCompJarInfo compJarInfo = new OiisCompJarInfo();
                InputStream is = m_classLoader.getLocalResourceAsStream("properties.ci");
                compJarInfo.load(is);
                // Set the newly loaded stuff to the member variables
                setCompJarInfo(compJarInfo);
            }
            return m_compJarInfo;

        } catch (Exception e) {
            // Non-IO failures are rewrapped as IOException with only their message, so the
            // original exception type and its cause are lost to callers.
            e.printStackTrace();
             if(e instanceof IOException)
                 throw (IOException)e;
            else
                throw new IOException(e.getMessage());
        }
    }
    /**
    *  Locates the component ID resource file (if any) and
    *  loads it as a ResourceBundle.  The information for the
    *  component based on the caller's default locale is retrieved.
    *
    *  @return  ResourceBundle containing the component info
    **/
    private ResourceBundle loadIDBundle() {

        String resourceBase = "resources/CompID"; // Top-level language-independent resource file will have basic name of "CompID".
        ResourceBundle rb = null;
        boolean foundResource = false;

        // Go through all potential resource file names until one is found.

        try {
            Enumeration vars = OiixResourceVariants.genResourceVariants();

            while(vars.hasMoreElements()) {

                String resLoc = resourceBase + (String)vars.nextElement() + ".properties";
                InputStream is;

                if (OiixInstallUtil.isDebug()) {
                    OiiolTextLogger.appendText("OiisCompJarLoader::Looking for " + resLoc);
                }

                // A variant that is missing or that PropertyResourceBundle cannot parse is
                // skipped. The first variant in enumeration order that parses wins.
                if( (is = m_classLoader.getLocalResourceAsStream(resLoc)) != null) {
                    try {
                        rb = new PropertyResourceBundle(is);
                        is.close();
                        foundResource = true;   // Found it, and PropertyResourceBundle seems to like it.  Use it!
                    } catch (IOException ioe) {
                        rb = null;
                        continue;               // PropertyResourceBundle does not seem to like this file.
                    }
                }

                if (foundResource)
                    return rb;  // found a usable resource file, so stop looking.

            } // while (vars.hasMoreElements())

        } catch (Exception e) {
            e.printStackTrace();
        }

        // This returns null when no variant could be loaded.
        return rb;
    }

    /**
     *  Return the component name based on the localized resource
     *  from the CompID file in the jar.
     *
     *  @return Name of the component in the caller's current locale.
     **/
    public String getName() {
        // The bundle is loaded lazily here. If no CompID variant exists, loadIDBundle() returns
        // null and this method returns null.
        if (m_IDBundle == null)
          m_IDBundle = loadIDBundle();
        if (m_IDBundle == null)
          return null;
        return m_IDBundle.getString("Name");
    }

    /**
     *  Return the component description text based on the localized resource
     *  from the CompID file in the jar.
     *
     *  @return textual description of the component in current locale.
     **/
    public String getDescription() {
          // The bundle is loaded here if no earlier getName() call has loaded it. If no CompID
          // variant exists, this method returns null.
          if (m_IDBundle == null)
            m_IDBundle = loadIDBundle();
          if (m_IDBundle == null)
            return null;
          return m_IDBundle.getString("Description");
    }

    /*
       Loads the component ID resource file for the given locale from the jar.
       Returns null if the file is missing or cannot be read.
    */

    public ResourceBundle loadIDBundle(Locale loc)
    {
        String resourceBase = "resources/CompID";
        ResourceBundle rb = null;
        // The locale is appended directly, so Locale "de_DE" looks for "resources/CompID" +
        // "de_DE" + ".properties".
        String resLoc = resourceBase + loc.toString() + ".properties";
        InputStream is;

        if (OiixInstallUtil.isDebug()) {
            OiiolTextLogger.appendText("OiisCompJarLoader::Looking for " + resLoc);
        }

           if( (is = m_classLoader.getLocalResourceAsStream(resLoc)) != null) {
            try {
                rb = new PropertyResourceBundle(is);
                is.close();
            } catch (IOException ioe) {
                rb = null;
            }
           }

        return rb;

    }

    /**
     * The steps run in a fixed order. The file map takes its index mappings from ci, so ci must
     * already hold them. The context is given m_jarLoc after it is loaded. Any failure aborts the
     * whole load with OiisCompLoadingException, and parts already set on ci stay there.
     */
    public void loadCompInstallation(OiisCompInstallation ci) throws OiisCompLoadingException
    {
        try {
            ci.setJarLoc(m_jarLoc);

            OiisCompProperties compProps = loadCompProperties();
            ci.setProperties( compProps );

            OiisDepInfo compDeps = loadCompDeps();
            ci.setDeps( compDeps );

            OiisFileMap filemap = loadFileMap();
            //The ci.filemap should have all the platform and lang mappings.
            filemap.setPlatIndexMapping(ci.getPlatIndexMapping());
            filemap.setLangIndexMapping(ci.getLangIndexMapping());
            filemap.setDestIndexMapping(ci.getDestIndexMapping());

            ci.setFileMap( filemap );

            OiisCompContext compCntxt = loadCompContext();
            ci.setContext( compCntxt );

            if ( OiixInstallUtil.isDebug() )
                OiiolTextLogger.appendText( "OiisCompJarLoader::******************Setting jar Loc to " + m_jarLoc + " ****************" );
            //set the jarloc here
            compCntxt.setCompInsJarLoc( m_jarLoc );

            OiisCompActions compActions = loadCompActions();
            ci.setActions( compActions );

        } catch (Exception e) {
            e.printStackTrace();
            throw new OiisCompLoadingException(e.toString());
        }

    }

    public void loadCompInstallation(OiisCompInstallation ci, String resJarLoc) throws OiisCompLoadingException
    {
        try {
            ci.setJarLoc(m_jarLoc);

            // The resource jar location must be set before loadCompProperties, because that method
            // builds the cached resource bundle using m_resJarLoc. Once the bundle is cached, a
            // new location has no effect.
            initResHelpLocs(resJarLoc, null);

            OiisCompProperties compProps = loadCompProperties();
            ci.setProperties( compProps );

            OiisDepInfo compDeps = loadCompDeps();
            ci.setDeps( compDeps );

            OiisFileMap filemap = loadFileMap();
            //The ci.filemap should have all the platform and lang mappings.
            filemap.setPlatIndexMapping(ci.getPlatIndexMapping());
            filemap.setLangIndexMapping(ci.getLangIndexMapping());
            filemap.setDestIndexMapping(ci.getDestIndexMapping());

            ci.setFileMap( filemap );

            OiisCompContext compCntxt = loadCompContext();
            ci.setContext( compCntxt );

            if ( OiixInstallUtil.isDebug() )
                OiiolTextLogger.appendText( "OiisCompJarLoader::******************Setting jar Loc to " + m_jarLoc + " ****************" );
            //set the jarloc here
            compCntxt.setCompInsJarLoc( m_jarLoc );

            OiisCompActions compActions = loadCompActions();
            ci.setActions( compActions );

        } catch (Exception e) {
            e.printStackTrace();
            throw new OiisCompLoadingException(e.toString());
        }

        // Product home and prerequisites are optional. If they fail, they fall back to an empty
        // OiisProdHomeVar and to null, and that failure does not abort the load.
        try {
            OiisProdHomeVar prodHome = loadProdHome();
            ci.setProdHome( prodHome );
        } catch(Exception e) {
            ci.setProdHome( new OiisProdHomeVar() );
        }
        try {
            OiisPreRequisiteVar preReq = loadPreRequisite();
            ci.setPreRequisite( preReq );
        } catch(Exception e) {
            ci.setPreRequisite( null );
        }
    }

    public void loadCompInstallation(OiisCompInstallation ci, String resJarLoc, String helpJarLoc) throws OiisCompLoadingException
    {
        try {
            ci.setJarLoc(m_jarLoc);

            initResHelpLocs(resJarLoc, helpJarLoc);

            OiisCompProperties compProps = loadCompProperties();
            ci.setProperties( compProps );

            OiisDepInfo compDeps = loadCompDeps();
            ci.setDeps( compDeps );

            OiisFileMap filemap = loadFileMap();

            //The ci.filemap should have all the platform and lang mappings.
            filemap.setPlatIndexMapping(ci.getPlatIndexMapping());
            filemap.setLangIndexMapping(ci.getLangIndexMapping());
            filemap.setDestIndexMapping(ci.getDestIndexMapping());
            ci.setFileMap( filemap );

            OiisCompContext compCntxt = loadCompContext();
            ci.setContext( compCntxt );

            if ( OiixInstallUtil.isDebug() )
                OiiolTextLogger.appendText( "OiisCompJarLoader::******************Setting jar Loc to " + m_jarLoc + " ****************" );
            //set the jarloc here
            compCntxt.setCompInsJarLoc( m_jarLoc );

            OiisCompActions compActions = loadCompActions();
            ci.setActions( compActions );

        } catch (Exception e) {
            e.printStackTrace();
            throw new OiisCompLoadingException(e.toString());
        }

        try {
            OiisProdHomeVar prodHome = loadProdHome();
            ci.setProdHome( prodHome );
        } catch(Exception e) {
            ci.setProdHome( new OiisProdHomeVar() );
        }
        try {
            OiisPreRequisiteVar preReq = loadPreRequisite();
            ci.setPreRequisite( preReq );
        } catch(Exception e) {
            ci.setPreRequisite( null );
        }
    }

    public void initResHelpLocs(String resJarLoc, String helpJarLoc) {
        m_resJarLoc = resJarLoc;
        m_helpJarLoc = helpJarLoc;
    }

    /**
     * A staging load reads only properties, dependencies and a file map. The file map gets no
     * index mappings, context or actions.
     */
    public void loadCompStaging(OiisCompStaging cs) throws OiisCompLoadingException
    {
        try {
            OiisCompProperties compProps = loadCompProperties();
            cs.setProperties( compProps );

            OiisDepInfo compDeps = loadCompDeps();
            cs.setDeps( compDeps );

            OiisFileMap filemap = loadFileMap();
            cs.setFileMap( filemap );

        } catch (Exception e) {
            e.printStackTrace();
            throw new OiisCompLoadingException(e.toString());
        }

    }
    public OiisCompProperties loadCompProperties()
        throws IOException, StreamCorruptedException, OptionalDataException, ClassNotFoundException
    {
        // Get the name of the serialized prop object from the component jar info
        String propObjName = getCompJarInfo().getPropObj();
        // Load the prop object into memory
        InputStream  is = m_classLoader.getLocalResourceAsStream(propObjName);
        // The properties are deserialized with OiiiObjectInputStream, but the dependencies and
        // file map use a plain ObjectInputStream. If an exception is thrown before close, the
        // stream stays open.
        OiiiObjectInputStream  ois = new OiiiObjectInputStream (is);
        OiisCompProperties retProp = (OiisCompProperties) ois.readObject();
        is.close();
        // This attaches the shared cached resource bundle and may build it on first use.
        retProp.setResBundle(loadCompResources()); //set the resource bundle in the props object
        retProp.convertLibDepsVector();

        return retProp;
    }

    public OiisDepInfo loadCompDeps()
        throws IOException, StreamCorruptedException, OptionalDataException, ClassNotFoundException
    {
        // Get the name of the serialized deps object from the component jar info
        String depsObjName = getCompJarInfo().getDepObj();
        // Load the deps into memory
        InputStream  is = m_classLoader.getLocalResourceAsStream(depsObjName);
        ObjectInputStream  ois = new ObjectInputStream (is);
        OiisDeps  deps = (OiisDeps) ois.readObject();
        OiisDepInfo retDeps = new OiisDepInfo(deps);
        is.close();
        return retDeps;
    }
    public OiisFileMap loadFileMap()
        throws IOException, StreamCorruptedException, OptionalDataException, ClassNotFoundException
    {
        OiisCompJarInfo compJarInfo = getCompJarInfo();
        OiisFileMap retMap = loadFileMap(compJarInfo);

        return retMap;
    }
    public OiisFileMap loadFileMap(OiisCompJarInfo compJarInfo)
        throws IOException, StreamCorruptedException, OptionalDataException, ClassNotFoundException
    {
        // Get the name of the file map object from the component jar info
        String filesObjName = compJarInfo.getFileMapObj();
        if(OiixInstallUtil.isDebug())
            OiiolTextLogger.appendText("OiisCompJarLoader::In loadFileMap()."
                          + " filesObjName: " + filesObjName);
        // Load the filemap into memory

        OiisFileMap retMap = null;
        // An ".xml" file map is read straight from the jar path through the static
        // getLocalResource. Any other name is treated as a serialized OiisFileMap read through the
        // class loader.
        if (filesObjName.endsWith(".xml")) {
            InputStream is = (InputStream)OiixJarClassLoader.getLocalResource(m_jarLoc,filesObjName);
            OiisFileMapXMLReader reader = OiisFileMapXMLReader.getReader();
            retMap = reader.readFileMapXML(is);
            is.close();
        } else {
            InputStream  is = m_classLoader.getLocalResourceAsStream(filesObjName);
            ObjectInputStream  ois = new ObjectInputStream (is);
            retMap = (OiisFileMap) ois.readObject();
            is.close();
        }
        // For example, "data/filemap.xml" records "data" as the map's base path. The class loader
        // is attached so the map can resolve further resources from the same jar.
        retMap.setFileMapPath(OiixPathOps.getParentDir(filesObjName));
        retMap.setClassLoader(m_classLoader);
        return retMap;
    }

    /**
     *  Load the component context for a component installation. Only load those constants required by the
     *  installation.
     *
     *  @return Component Context object with required constants.
     *
     **/
    public OiisCompContext loadCompContext()
    throws ClassNotFoundException, IllegalAccessException, InstantiationException  {


        return loadCompContext(false);
    }

    /**
     *  Method to load a component context.  If the bLoadAllConst switch is specified
     *  as true, then ALL constants for the component will be loaded.  Otherwise only the base
     *  set of constants which apply to installation will be loaded.  Any application for
     *  which the full context is needed should set the switch to true.
     *
     *  @param bLoadAllConst Switch to indicate whether all constants are loaded or not.
     *
     *  @return OiisCompContext object.
     *
     **/
    public OiisCompContext loadCompContext(boolean bLoadAllConst)
    throws ClassNotFoundException, IllegalAccessException, InstantiationException  {

        // This uses the cached m_compJarInfo directly, so getCompJarInfo() or setCompJarInfo must
        // have run before.
        OiisCompJarInfo compJarInfo = m_compJarInfo;
        OiixJarResourceBundle jrb = loadCompResources();

        OiisCompContext retContext = loadCompContext(bLoadAllConst, compJarInfo, jrb);

        return retContext;
    }

    /**
     *  Method to load a component context.  If the bLoadAllConst switch is specified
     *  as true, then ALL constants for the component will be loaded.  Otherwise only the base
     *  set of constants which apply to installation will be loaded.  Any application for
     *  which the full context is needed should set the switch to true.
     *
     *  @param bLoadAllConst Switch to indicate whether all constants are loaded or not.
     *  @param compProps OiisCompProperties containing the compJarInfo object and the resource bundle.
     *
     *  @return OiisCompContext object.
     *
     **/
    public OiisCompContext loadCompContext(boolean bLoadAllConst, OiisCompProperties compProps)
        throws ClassNotFoundException, IllegalAccessException, InstantiationException  {

         OiisCompJarInfo compJarInfo = compProps.getCompJarInfo();

         OiixJarResourceBundle jrb = compProps.getResBundle();

         return loadCompContext(bLoadAllConst, compJarInfo, jrb);
    }

    /**
     *  Method to load a component context.  If the bLoadAllConst switch is specified
     *  as true, then ALL constants for the component will be loaded.  Otherwise only the base
     *  set of constants which apply to installation will be loaded.  Any application for
     *  which the full context is needed should set the switch to true.
     *
     *  @param bLoadAllConst Switch to indicate whether all constants are loaded or not.
     *  @param compJarInfo CompJarInfo object
     *  @param jrb the resource bundle.
     *
     *  @return OiisCompContext object.
     *
     **/
    private OiisCompContext loadCompContext(boolean bLoadAllConst, OiisCompJarInfo compJarInfo, OiixJarResourceBundle jrb)
    throws ClassNotFoundException, IllegalAccessException, InstantiationException  {
        // Get the name of the context class from the component jar info
        String contextClassName = compJarInfo.getContextClass();
        // Instantiate the contextClass
        Class cls = m_classLoader.loadClass(contextClassName);
        OiisCompContext retContext = ((OiisCompContext)cls.newInstance());
        retContext.setResourceBundle(jrb); // Set the new context with the default localized messages
        String sIdentifiersXMLName = compJarInfo.getIdentifiersXML();
        // identifiers.xml takes precedence over a constants class. A constants class is loaded
        // only when no identifiers XML is named, and its failures are silently ignored, which
        // leaves the context without constants.
        if(sIdentifiersXMLName != null) {
            // load the context from the identifiers.xml
            InputStream iFile = (InputStream)OiixJarClassLoader.getLocalResource(m_jarLoc,
                sIdentifiersXMLName);
            OiisIdentifiersXMLReader.loadIdentifiers(
                sIdentifiersXMLName,
                iFile,
                retContext,
                jrb,
                bLoadAllConst);
            // Close failures are ignored because the identifiers have already been loaded.
            try{iFile.close();}catch(IOException ioExc){}
        }
        else if(compJarInfo.getConstantsClass() != null) {
            try {
                retContext.setConstants(loadCompConstants(bLoadAllConst, compJarInfo, jrb));
            } catch (Exception ex) {           }
        }

        return retContext;
    }

    public OiisProdHomeVar loadProdHome()
        throws ClassNotFoundException, IllegalAccessException, InstantiationException
    {
        OiisCompJarInfo compJarInfo = m_compJarInfo;

        OiisProdHomeVar prodHome = loadProdHome(compJarInfo);

        return prodHome;
    }

    public OiisProdHomeVar loadProdHome(OiisCompJarInfo compJarInfo)
        throws ClassNotFoundException, IllegalAccessException, InstantiationException
    {

        // Get the name of the prod home class from the component jar info
        String prodhomeClassName = compJarInfo.getProdHomeClass();

        if (OiixInstallUtil.isDebug()) {
            OiiolTextLogger.appendText("OiisCompJarLoader::looking for prod_home class " + prodhomeClassName);
        }

        // Instantiate the prodHome class
        Class cls = m_classLoader.loadClass(prodhomeClassName);
        OiisProdHomeVar prodHome = ((OiisProdHomeVar)cls.newInstance());

        return prodHome;
    }

    public OiisPreRequisiteVar loadPreRequisite()
        throws ClassNotFoundException, IllegalAccessException, InstantiationException
    {
        OiisCompJarInfo compJarInfo = m_compJarInfo;

        OiisPreRequisiteVar preReq = loadPreRequisite(compJarInfo);

        return preReq;
    }

    public OiisPreRequisiteVar loadPreRequisite(OiisCompJarInfo compJarInfo)
        throws ClassNotFoundException, IllegalAccessException, InstantiationException
    {

        // Get the name of the prerequisite class from the component jar info
        String preReqClassName = compJarInfo.getPreRequisiteClass();

        // Instantiate the preRequisite class
        Class cls = m_classLoader.loadClass(preReqClassName);
        OiisPreRequisiteVar preReq = ((OiisPreRequisiteVar)cls.newInstance());

        return preReq;
    }

    public OiisCompActions loadCompActions()
        throws ClassNotFoundException, IllegalAccessException, InstantiationException
    {
        OiisCompJarInfo compJarInfo = m_compJarInfo;

        OiisCompActions retActions = loadCompActions(compJarInfo);

        return retActions;
    }
    public OiisCompActions loadCompActions(OiisCompJarInfo compJarInfo)
        throws ClassNotFoundException, IllegalAccessException, InstantiationException
    {

        // Get the name of the actions class from the component jar info
        String actionsClassName = compJarInfo.getActionsClass();

        OiisCompActions retActions = null;

        // The base actions class needs no loading from the jar
        if ( actionsClassName.equals( "oracle.sysman.oii.oiis.OiisCompActions" ) )
            retActions = new OiisCompActions();
        else {
            try {
                // Instantiate the actionsClass
                Class cls = m_classLoader.loadClass(actionsClassName);
                retActions = ((OiisCompActions)cls.newInstance());
            } catch (ClassNotFoundException e) {
                retActions = new OiisCompActions();
            }
        }

        return retActions;
    }
    public OiisPostInstallTool loadConfigTool(String toolClassName)
        throws ClassNotFoundException, IllegalAccessException, InstantiationException
    {
            // Instantiate the config tool from the jar
            Class cls = m_classLoader.loadClass(toolClassName);
            OiisPostInstallTool retTool = ((OiisPostInstallTool)cls.newInstance());
            return retTool;
    }
    public OiisPatchDeps loadPatchDeps()
        throws IOException, StreamCorruptedException, OptionalDataException, ClassNotFoundException
    {
        // Get the name of the serialized patch deps object from the component jar info
        String patchDepsObjName = m_compJarInfo.getPatchDepsObj();
        // Load the deps into memory
        InputStream  is = m_classLoader.getLocalResourceAsStream(patchDepsObjName);
        ObjectInputStream  ois = new ObjectInputStream (is);
        OiisPatchDeps  patchDeps = (OiisPatchDeps) ois.readObject();
        is.close();
        return patchDeps;
    }

    public OiisPatchSetContents loadPSetContents()
        throws IOException, StreamCorruptedException, OptionalDataException, ClassNotFoundException
    {
        return loadPSetContents(getCompJarInfo());
    }

    public OiisPatchSetContents loadPSetContents(OiisCompJarInfo compJarInfo)
        throws IOException, StreamCorruptedException, OptionalDataException, ClassNotFoundException
    {
        // Get the name of the serialized patch set contents object from the component jar info
        String pSetContsObjName = compJarInfo.getPatchSetContents();
        if(OiixInstallUtil.isDebug())
            OiiolTextLogger.appendText("OiisCompJarLoader::In loadPSetContents()."
                          + " pSetContsObjName: " + pSetContsObjName);
        // A component without patch set contents yields null rather than an exception.
        if ( pSetContsObjName == null )
            return null;
        // Load the patch set contents into memory
        InputStream  is = m_classLoader.getLocalResourceAsStream(pSetContsObjName);
        OiiiObjectInputStream  ois = new OiiiObjectInputStream (is);
        OiisPatchSetContents retConts = (OiisPatchSetContents) ois.readObject();
        is.close();
        return retConts;
    }

    /**
     *  Method to load just the constants object from a component jar.
     *  @param bLoadAll - boolean - set to true if all constants in object are to be loaded, otherwise only the install subset is loaded.
     *
     *  @return CompConstants object from component.
     **/

    public OiisCompConstants loadCompConstants(boolean bLoadAll)
        throws ClassNotFoundException, IllegalAccessException, InstantiationException
    {
        OiisCompJarInfo compJarInfo = m_compJarInfo;
        OiixJarResourceBundle jrb = loadCompResources();

        OiisCompConstants retConst = loadCompConstants(bLoadAll, compJarInfo, jrb);

        return retConst;
    }

    private OiisCompConstants loadCompConstants(boolean bLoadAll, OiisCompJarInfo compJarInfo, OiixJarResourceBundle jrb)
        throws ClassNotFoundException, IllegalAccessException, InstantiationException
    {
        // Get the name of the constants class from the component jar info
        String constClassName = compJarInfo.getConstantsClass();

        // Instantiate the constant class and load it.
        Class cls = m_classLoader.loadClass(constClassName);
        OiisCompConstants retConst = ((OiisCompConstants)cls.newInstance());
        // The resource bundle must be set before initConstants, which may resolve strings from it.
        retConst.setResourceBundle(jrb);
        retConst.initConstants(bLoadAll);
        return retConst;
    }

    public static void main(String [] args)
    {
        // check for validity of parameters
        if(args.length != 1) {
            System.err.println("Usage : java oracle.sysman.oii.oiis.OiisCompJarLoader "
                                   + "<Comp Install Jar Loc>");
        }
        else
        {
            try  {
                // set up the comp jar loader
                String jarLoc = args[0];
                OiisCompJarLoader jl = new OiisCompJarLoader(jarLoc);
                // This is a manual check: it loads a jar given on the command line, runs the
                // actions' state-change hook, and lists the file group names.
                OiisCompInstallation ci = new OiisCompInstallation(null);
                jl.loadCompInstallation(ci);

                ci.getActions().stateChangeActions();

                OiisFileMap fm = ci.getFileMap();
                System.err.println("CI's File Groups :");
                for(Enumeration fileGroupNames = fm.getFileGroupNames(); fileGroupNames.hasMoreElements(); )
                {
                    System.err.println((String)fileGroupNames .nextElement());
                }
                System.err.println("CI's Language File Groups :");
                for(Enumeration langFileGroupNames = fm.getLangFileGroupNames(); langFileGroupNames.hasMoreElements(); )
                {
                    System.err.println((String) langFileGroupNames.nextElement());
                }
            } catch (Exception e) {
                System.err.println("Exception " + e + " occurred during test");
                e.printStackTrace();
            }
        }
    }

    public String getJarLoc()
    {
        return m_jarLoc;
    }

    public String getHelpJarLoc()
    {
        return m_helpJarLoc;
    }


    /**
     * A missing key returns the key itself, so callers always get a non-null string for a non-null
     * ID.
     */
    public String getCompResString(String sID)
    {
        try
        {
            return loadCompResources().getString(sID);
        }
        catch(MissingResourceException mre)
        {}
        return sID;
    }

    public void setResourceBundle(ResourceBundle rb)
    {
        System.out.println("Resource bundle set for this component");

        // This replaces any cached bundle, so later loadCompResources calls return this one and
        // skip the jar lookups.
        m_jarResrcBndl = new OiixJarResourceBundle(rb);
    }

    public OiixJarResourceBundle loadCompResources()
    {
        ResourceBundle externalBundle = null;
        // The bundle is built only once and cached. Any failure while it is built still leaves a
        // non-null, empty bundle behind, so a failed load is never retried.
        if (m_jarResrcBndl == null)
        {
            //1. Initialize as an empty Resource Bundle.
            m_jarResrcBndl = new OiixJarResourceBundle();

            try
            {
                //2. Load the external resource bundle, if present.
                //   The first time this jar is found, if may be in an exteral component specific jar (CompRes.jar).
                //   This jar contains the ui  resource strings for the component jar.

                // Step A. If CompRes jar was not explicitly specified, guess a name for it, based on
                //         the component jar file location (with backslashes replaced by forwardslashes).
                if (m_resJarLoc == null)
                {
                    // The guess looks for the last '/', but on Windows the constructor has already
                    // turned every separator into '\'. This line turns them back, which also
                    // rewrites m_jarLoc for every later caller. If the path contains no separator
                    // at all, dirPos is -1 and substring throws; the outer catch then leaves the
                    // bundle empty.
                    m_jarLoc = m_jarLoc.replace('\\', '/');
                    int dirPos    = m_jarLoc.lastIndexOf('/');
                    String dir    = m_jarLoc.substring(0,dirPos);
                    // For example, "/stage/comps/foo.jar" gives
                    // "/stage/comps/resources/CompRes.jar". The guessed value is stored, so a
                    // later call never guesses again.
                    m_resJarLoc   = dir + "/resources/CompRes.jar";
                }

                // Step B. Search for external CompRes resource bundle - if none found, externalBundle will remain null.
                if (m_resJarLoc != null)
                {
                    File resFile = new File(m_resJarLoc);
                    if (OiixInstallUtil.isDebug()) {
                        String m = "OiisCompJarLoader::loadCompResources(): ResourceBundle file " + m_resJarLoc;
                        OiiolTextLogger.appendText(m);
                    }
                    if(resFile.exists()) {
                        externalBundle = OiixJarResourceBundle.extractCompResBundle(m_resJarLoc);
                    } else {
                        if (OiixInstallUtil.isDebug()) {
                           OiiolTextLogger.appendText("OiisCompJarLoader::loadCompResources(): ResourceBundle file (" + m_resJarLoc + ") not found.");
                        }
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                if (OiixInstallUtil.isDebug()) {
                    String m = "OiisCompJarLoader::loadCompResources(): Exception occurred loading ExternalComponent ResourceBundle at " + m_resJarLoc;
                    OiiolTextLogger.appendText(m);
                }
            }

            // 3. Load the internal component bundle, if present, whether or not there is an
            //    external bundle. The jar's own resources class is chained after the external one.
            {
                try
                {
                    if (OiixInstallUtil.isDebug()) {
                        String m = "OiisCompJarLoader::loadCompResources(): Loading internal resource bundle (" + m_jarLoc + ")";
                        OiiolTextLogger.appendText(m);
                    }
                    // extResrcBndl is built here but not used afterwards. Only the bundle returned
                    // on the next line is kept.
                    OiixJarResourceBundle extResrcBndl = new OiixJarResourceBundle();
                    extResrcBndl.addResourceBundle(externalBundle);

                    // If the jar's own bundle does not load, the bundle keeps the external texts
                    // alone and the error is only logged in debug mode.
                    OiixJarResourceBundle rb = OiixJarResourceBundle.setInternalCompResBundle(m_classLoader, externalBundle);
                    m_jarResrcBndl = rb;
                    OiisCompJarInfo cji = getCompJarInfo();
                    rb.addResourceBundle(OiixJarResourceBundle.extractLanguageBundle(m_classLoader,
                        cji.getResourceBundleClass(), Locale.getDefault(), cji.getResourcesClass()));
                }
                catch (Exception e)
                {
                    if (OiixInstallUtil.isDebug()) {
                        String m = "OiisCompJarLoader::loadCompResources(): Exception occurred loading internalComponent ResourceBundle at " + m_jarLoc;
                        OiiolTextLogger.appendText(m);
                    }
                }
           }
        }
        return m_jarResrcBndl;
    }

    /**
     * The XML is copied line by line to the target file using the platform default charset. Any
     * error is swallowed and may leave a partial file. The streams are closed only on success.
     */
    void fetchFastCopyLog(OiisCompJarInfo compJarInfo, String sTargetLocation)
    {
        String sLocation = compJarInfo.getFastCopyLogXML();
        if(sLocation != null) {
            try {
                InputStream iFile = (InputStream)OiixJarClassLoader.getLocalResource(m_jarLoc, sLocation);
                InputStreamReader isr = new InputStreamReader(iFile);
                BufferedReader br = new BufferedReader(isr);
                FileOutputStream fos = new FileOutputStream(sTargetLocation);
                PrintWriter pw = new PrintWriter(fos);
                String sText = null;
                while((sText = br.readLine()) != null)
                    pw.println(sText);
                pw.close();
                fos.close();
                br.close();
                isr.close();
                iFile.close();
            } catch(Exception exc) {}
        }
    }
}
