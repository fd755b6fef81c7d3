/*
 * Describes one post-install tool and builds the command that launches it, either as a single
 * string or as a program plus an argument array. A tool is either a Java tool, run with the JRE
 * found under java.home and its class name, or a native tool, run with the command registered for
 * the current platform in platCommands. The builders walk the ordered argument list in
 * m_configArgVect and keep only the elements that argumentApplicable accepts for the requested
 * mode and platform. Each public get*CmdLine method first calls the matching *Initialize hook, so
 * a subclass can adjust arguments before they are read. cloneInitialize reads m_compContext, so
 * setCompContext must be called before any clone build.
 */
package oracle.sysman.oii.oiis;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiix.OiixDebug;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixResourceBundle;

public class OiisPostInstallTool
{
    /**
     * Optional variable read by makeNonAutoToolsToAutoLaunch; while it is null, that method
     * returns true.
     */
    private OiisVariable   m_autoLaunchVar = null;
    /**
     * m_bJavaToolType decides, in every builder, between launching the JRE with a class name and
     * launching the platform command.
     */
    private boolean        m_bVisible, m_bAutoLaunch, m_bRequired, m_bJavaToolType;
    /**
     * Maps an Integer platform id to a native command name, used only for non-Java tools; its keys
     * are the platforms reported by getSupportedPlats.
     */
    private Hashtable      platCommands;

    /**
     * When set, its Boolean value overrides the interactive, silent and auto-launch deinstall
     * flags in needDeinstallLog.
     */
    private OiisVariable   m_autoLaunchDeinstallVar = null;
    private boolean        m_bAutoLaunchForDeinstall;
    /**
     * Both invoke flags start true; needDeinstallLog returns false whenever m_bInvokeAtDeinstall
     * is false.
     */
    private boolean        m_bInvokeAtInstall      = true;
    private boolean        m_bInvokeAtDeinstall    = true;
    private String         m_sJavaToolClassName;
    private boolean        m_bInteractiveInstall;
    private boolean        m_bSilentInstall;
    private boolean        m_bInteractiveDeinstall;
    private boolean        m_bSilentDeinstall;
    /**
     * Ordered OiisConfigArgElem list whose order is the output order; the first element named
     * COMMAND marks where a Java tool's class name goes, and the first named CLASSPATH is what
     * getClassPath reads.
     */
    private Vector         m_configArgVect;
    /**
     * Must be set before cloneInitialize runs, which calls getSession on it and throws
     * NullPointerException while it is null.
     */
    protected OiisCompContext  m_compContext;
    /**
     * Tool-level flags; argumentApplicable ignores them and checks the per-argument flags of each
     * element instead.
     */
    private boolean        m_bClone, m_bDeinstall, m_bAddNode;

    private static final boolean s_debug = false;
    private static final int s_debugCategory = 2097152;

    // modes for building the command line
    public static final int      interactiveInstallMode    = 1;
    public static final int      interactiveDeinstallMode       = 2;
    public static final int      silentInstallMode    = 3;
    public static final int      silentDeinstallMode       = 4;
    public static final int      cloneMode       = 5;
    public static final int      addNodeMode     = 6;

    /**
     * Only stored and returned by this class; no builder here reads it.
     */
    private boolean        m_bUseCmdArray= false;

    /**
     * Used alone when java.home is unset; otherwise it is appended to java.home plus bin.
     */
    private static final String JRE_EXECUTABLE  = "java";


    /**
     * Nothing in this class assigns it another value, so getName returns the empty string unless
     * the field is changed elsewhere.
     */
    private String           m_sName         = "";

    /**
     * Both containers are created here, so addArgument and setSupportedPlatAndCommand need no null
     * checks.
     */
    public OiisPostInstallTool()
    {
        platCommands = new Hashtable();
        m_configArgVect = new Vector();
    }

    /**
     * This hook and the mode hooks below are empty here; each get*CmdLine method calls its hook
     * right before building, which gives subclasses a place to prepare arguments.
     */
    public void init()
    { }

    public void interactiveInstallInitialize()
    { }

    public void interactiveDeinstallInitialize()
    { }

    public void silentInstallInitialize()
    { }

    public void silentDeinstallInitialize()
    { }

    public void cloneInitialize()
    {
      // The returned session is discarded; the decision below comes from the static silent-mode
      // flag on OiicPullSession.
      m_compContext.getSession();
      // A clone in silent mode runs the silent install hook and otherwise the interactive one,
      // because cloning has no separate preparation here.
      if ( OiicPullSession.isSilentMode() )
      {
        silentInstallInitialize();
      }
      else
      {
        interactiveInstallInitialize();
      }
    }

    public void addNodeInitialize()
    { }

    public void initToolProperties()
    {
    }

    public String getName()
    {
        return m_sName;
    }

    public void setCompContext( OiisCompContext compContext )
    {
        m_compContext = compContext;
    }

    public OiisCompContext getCompContext()
    {
        return m_compContext;
    }

    public void setAutoLaunch( boolean bLaunch )
    {
        m_bAutoLaunch = bLaunch;
    }

    public boolean isAutoLaunch()
    {
        return m_bAutoLaunch;
    }


    public void setAutoLaunchVariable( OiisVariable var )
    {
        m_autoLaunchVar = var;
    }

    public OiisVariable getAutoLaunchVariable()
    {
        return m_autoLaunchVar;
    }

    public void setAutoLaunchForDeinstall( boolean bLaunch )
    {
        m_bAutoLaunchForDeinstall = bLaunch;
    }

    public boolean isAutoLaunchForDeinstall()
    {
        return m_bAutoLaunchForDeinstall;
    }

    public void setAutoLaunchDeinstallVariable( OiisVariable var )
    {
        m_autoLaunchDeinstallVar = var;
    }

    /**
     * Converts non auto tools to auto tools by looking at the value of the variable associated to
     * this tool
     *
     * @return    true or false
    **/
    public boolean makeNonAutoToolsToAutoLaunch()
    {

        // Defaults to true, so a tool without an auto-launch variable, or with a null value,
        // counts as auto-launch; for example, a variable holding Boolean.FALSE yields false.
        boolean val = true;
        if ( m_autoLaunchVar != null )
        {
            // The variable's value must be a Boolean; any other type throws ClassCastException.
            Boolean varVal = (Boolean)(m_autoLaunchVar.getValue());

            if ( varVal != null )
            {
                val = varVal.booleanValue();
            }
        }

        return val;
    }

    // A required tool is always visible.
    public void setRequired( boolean bReq )
    {
        // Passing false does not reset visibility, so a tool once made required stays visible.
        m_bRequired = bReq;

        if ( m_bRequired == true )
        {
            setVisible( true );
        }
    }

    public boolean isRequired()
    {
        return m_bRequired;
    }

    public void setVisible( boolean bVisible )
    {
        m_bVisible = bVisible;
    }

    public boolean isVisible()
    {
        return m_bVisible;
    }

    public void setSupportedPlatAndCommand( Integer plat, String commandName )
    { 
        // A second call for the same platform replaces the earlier command; Hashtable throws
        // NullPointerException for a null platform or command.
        platCommands.put( plat, commandName );
    }

    public String getCommandNameOnPlat( Integer plat )
    {
        // Returns null for a platform that was never registered.
        String commandName = (String)platCommands.get( plat );
        return commandName;
    }


    public Enumeration getSupportedPlats()
    { 
        // Hashtable gives its keys in no defined order.
        return platCommands.keys();
    }

    public void setToolJavaType( boolean toolType )
    {
        m_bJavaToolType = toolType;
    }

    public boolean isJavaTool()
    {
        return m_bJavaToolType;
    }

    public void setJavaToolClassName( String className )
    {
        m_sJavaToolClassName = className;
    }

    public String getJavaToolClassName()
    {
        return m_sJavaToolClassName;
    }

    public void setInteractiveInstall( boolean bInteractiveInstall )
    {
        m_bInteractiveInstall = bInteractiveInstall;
    }

    public void setSilentInstall ( boolean bSilentInstall )
    {
        m_bSilentInstall = bSilentInstall;
    }

    public void setSilentDeInstall( boolean bSilentDeInstall )
    {
        m_bSilentDeinstall = bSilentDeInstall;
    }

    public void setInteractiveDeInstall ( boolean bInteractiveDeInstall )
    {
        m_bInteractiveDeinstall = bInteractiveDeInstall;
    }

    public void setClone( boolean bClone )
    {
      m_bClone = bClone;
    }

    public void setDeinstall( boolean bDeinstall )
    {
      m_bDeinstall = bDeinstall;
    }

    public void setAddNode( boolean bAddNode )
    {
      m_bAddNode = bAddNode;
    }

    public boolean isAddNode()
    {
      return m_bAddNode;
    }

    public boolean isDeinstall()
    {
      return m_bDeinstall;
    }

    public boolean isInteractiveInstall()
    {
        return m_bInteractiveInstall;
    }

    public boolean isSilentInstall()
    {
        return m_bSilentInstall;
    }

    public boolean isInteractiveDeinstall()
    {
        return m_bInteractiveDeinstall;
    }

    public boolean isSilentDeinstall()
    {
        return m_bSilentDeinstall;
    }

    public boolean isClone()
    {
        return m_bClone;
    }

    public String  getInteractiveDeinstallCmdLine( boolean bLog )
    {
        // Runs the hook first so any argument changes it makes are included in the command line.
        interactiveDeinstallInitialize();
        return constructCommandLine(interactiveDeinstallMode, bLog);

    }

    public String getDeinstallCmd( int mode, boolean bLog )
    {
        // Returns only the program part, with no arguments; getDeinstallArgs supplies those as a
        // separate array.
        String commandLine = null;

	 int curPlat = OiixPlatform.getCurrentPlatform();

        int nArgSize = m_configArgVect.size();


        if ( m_bJavaToolType )
        {
            // Java tool: JRE path, then debug properties, then forwarded SRVM properties, all in
            // one string.
            commandLine = getJreLocation();
            commandLine = addQuotes( commandLine );
            commandLine = addDebugFlags( commandLine );
            commandLine = addSRVMFlags( commandLine ); 
        }
        else
	 {
            // Native tool: the registered command for this platform, or null when there is none.
            commandLine = (String)platCommands.get( new Integer(curPlat));
            commandLine = addQuotes( commandLine );
        }

        return commandLine;
    }

    public String[] getDeinstallArgs( int mode, boolean bLog )
    {
        // Lays out the same array as getCommandLineArgs; for example, A(switch -a, value x),
        // COMMAND, B(switch -b, variable V) gives -a, x, the class name, -b, ${V}.
        String commandLine = "";

	 int curPlat = OiixPlatform.getCurrentPlatform();

        int nArgSize = m_configArgVect.size();

        Vector    vDeinstArgs = new Vector();
        if ( m_bJavaToolType )
        {
            // find the COMMAND index
            int sepIndex = -1;
            // Only the first element named COMMAND counts; any later one is handled as an ordinary
            // argument.
            for ( int i = 0; i < nArgSize; i++ )
            {
                if (((OiisConfigArgElem)m_configArgVect.elementAt(i)).getInternalName().equals("COMMAND"))
                {
                    sepIndex = i;
                    break;
                }
            }
            
            if ( sepIndex != -1 )
            {
                // Elements before COMMAND go ahead of the class name, so the java launcher reads
                // them as its own options rather than as tool arguments.
                for ( int i = 0; i < sepIndex; i++ )
                {
                    OiisConfigArgElem  oElem = (OiisConfigArgElem)m_configArgVect.elementAt(i);

                    if ( argumentApplicable( curPlat, mode, oElem ) )
                    {
                      if ( !isEmptyValue(oElem.getSwitch()) )
      		      {
                        vDeinstArgs.addElement( oElem.getSwitch());
                      }

      		      // A variable name wins over a value and is emitted as the literal text ${name};
      		      // the value is fetched with getValue(false).
      		      if ( !isEmptyValue(oElem.getVariable()) )
      		      {
                          vDeinstArgs.addElement( "${" + oElem.getVariable() + "}");
      		      }
      		      else if ( !isEmptyValue(oElem.getValue()) )
                      {
                          vDeinstArgs.addElement( addQuotes(oElem.getValue(false)));
                      }
		      }
                }


                // add the class name to the command line arguments
                vDeinstArgs.addElement( m_sJavaToolClassName);
                
                // Starts one past sepIndex, so the COMMAND element's own switch and value are
                // never emitted.
                for ( int i = sepIndex + 1; i < nArgSize; i++ )
                {
                    OiisConfigArgElem  oElem = (OiisConfigArgElem)m_configArgVect.elementAt(i);
                    
                    if ( argumentApplicable( curPlat, mode, oElem ) )
                    {
                      if ( !isEmptyValue(oElem.getSwitch()) )
		      {
                        vDeinstArgs.addElement( oElem.getSwitch());
                      }
		      
		      if ( !isEmptyValue(oElem.getVariable()) )
		      {
                          vDeinstArgs.addElement( "${" + oElem.getVariable() + "}");
		      }
		      else if ( !isEmptyValue(oElem.getValue()) )
                      {
                          vDeinstArgs.addElement( addQuotes(oElem.getValue(false)));
                      }
                    }
                }
            }
            else
            {
                // add the class name to the command line arguments
                vDeinstArgs.addElement( m_sJavaToolClassName);
                
                // Without a COMMAND element, every applicable argument follows the class name.
                for ( int i = 0; i < nArgSize; i++ )
                {
                    OiisConfigArgElem  oElem = (OiisConfigArgElem)m_configArgVect.elementAt(i);
                    
                    if ( argumentApplicable( curPlat, mode, oElem ) )
                    {
                      if ( !isEmptyValue(oElem.getSwitch()) )
		      {
                        vDeinstArgs.addElement( oElem.getSwitch());
                      }
		      
		      if ( !isEmptyValue(oElem.getVariable()) )
		      {
                          vDeinstArgs.addElement( "${" + oElem.getVariable() + "}");
		      }
		      else if ( !isEmptyValue(oElem.getValue()) )
                      {
                          vDeinstArgs.addElement( addQuotes(oElem.getValue(false)));
                      }
                    }
                }
            }
        }
        else
        {  
            // Native tools get no class name; applicable arguments keep their list order.
            for ( int i = 0; i < nArgSize; i++ )
            {
                OiisConfigArgElem  oElem = (OiisConfigArgElem)m_configArgVect.elementAt(i);

                if ( argumentApplicable( curPlat, mode, oElem ) )
                {
                  if ( !isEmptyValue(oElem.getSwitch()) )
      		  {
                    vDeinstArgs.addElement( oElem.getSwitch());
                  }
      		  
      		  if ( !isEmptyValue(oElem.getVariable()) )
      		  {
                      vDeinstArgs.addElement( "${" + oElem.getVariable() + "}");
      		  }
      		  else if ( !isEmptyValue(oElem.getValue()) )
                  {
                      vDeinstArgs.addElement( addQuotes(oElem.getValue(false)));
                  }
                }
            }
	 }

	 int argsSize = vDeinstArgs.size();
        // Returns null rather than an empty array when nothing applies, so callers must check for
        // null.
        if ( argsSize == 0 )
        {// the commands that didn't need the command line args
            return null;
        }

	 String[] args = new String[argsSize];
	 for (int i = 0; i < argsSize; i++)
	 {
	 	args[i] = (String)vDeinstArgs.elementAt(i);
        }

	 return args;
    }


    public String  getInteractiveInstallCmdLine( boolean bLog )
    {
        interactiveInstallInitialize();
        // The log flag reaches getValue for each argument, which lets one argument render
        // differently in the logged line.
        return constructCommandLine( interactiveInstallMode, bLog );
    }

    public String getCloneCmdLine( boolean bLog )
    {
      // Runs the silent or interactive install hook, chosen by session mode, before building in
      // clone mode.
      cloneInitialize();
      return constructCommandLine( cloneMode, bLog );
    }

    public String getAddNodeCmdLine( boolean bLog )
    {
      addNodeInitialize();
      return constructCommandLine( addNodeMode, bLog );
    }

    public String  getSilentDeinstallCmdLine( boolean bLog )
    {
        silentDeinstallInitialize();
        return constructCommandLine(silentDeinstallMode, bLog);
    }

    public String  getSilentInstallCmdLine(boolean bLog)
    {
        silentInstallInitialize();
        return constructCommandLine(silentInstallMode, bLog);
    }

    public boolean needDeinstallLog()
    {
        // Example: with m_bInvokeAtDeinstall true, no deinstall variable and only silent deinstall
        // set, the result is true; a variable holding FALSE would make it false whatever those
        // flags say.
        boolean    bNeedDeinstallLog = false;

        if ( m_bInvokeAtDeinstall )
        {  
            if ( m_autoLaunchDeinstallVar != null )
            {
                // A null value leaves the result false instead of falling back to the flags below.
                Object     oVal = m_autoLaunchDeinstallVar.getValue();
   
                if ( oVal != null )
                {
                    Boolean        val = (Boolean)oVal;

                    bNeedDeinstallLog = val.booleanValue();
                }

            }
	     else
            {
                // With no variable, any of the three deinstall flags asks for a log.
                bNeedDeinstallLog = (isInteractiveDeinstall() || isSilentDeinstall() || isAutoLaunchForDeinstall());
            }
        }

        return bNeedDeinstallLog;
    }

    public void addArgument( OiisConfigArgElem  cae )
    {
        // Duplicates are allowed; getArgument and the COMMAND and CLASSPATH searches stop at the
        // first match.
        m_configArgVect.addElement( cae );
    }

    public OiisConfigArgElem getArgument( String internalName )
    {
        for ( int i = 0; i < m_configArgVect.size(); i++ )
        {
            // A null internalName throws NullPointerException here; an element whose own name is
            // null simply never matches.
            if ( internalName.equals( ((OiisConfigArgElem)m_configArgVect.elementAt(i)).getInternalName() ))
            {
                return ((OiisConfigArgElem)m_configArgVect.elementAt(i));
            }
        }

        return null;

    }

    // Purpose: Utility method to determine if a cae should be added
    //          to a command
    private boolean argumentApplicable( int platform, int mode, OiisConfigArgElem cae )
    {
        // the record argument always applies in record mode
        if ( cae.getInternalName().equalsIgnoreCase(OiixResourceBundle.getString( "S_ARG_RECORD" )) &&
             OiicPullSession.isRecordMode() )
        {
            // The record argument skips both the platform and the mode checks while the session is
            // in record mode.
            return true;
        }

        // A null platform list means the argument applies on every platform; otherwise the current
        // platform must appear in it.
        if ( (cae.getPlats() != null) &&
             (cae.getPlats().indexOf( new Integer(platform)) == -1) )
        {
            return false;
        }

        // Now at this point, let's decide which mode, then check
        // against the appropriate value.

        switch (mode)
        {
            // Each mode returns the argument's own flag for that mode; for example,
            // silentInstallMode keeps only elements whose isSilentInstall is true.
            case interactiveInstallMode:
                return cae.isInteractiveInstall();
        
            case interactiveDeinstallMode:
                return cae.isInteractiveDeinstall();

        	   case silentInstallMode:
                return cae.isSilentInstall();

            case silentDeinstallMode:
                return cae.isSilentDeinstall();

        	   case cloneMode:
                return cae.isClone();

            case addNodeMode:
              return cae.isAddNode();

            // Unknown modes keep no argument at all.
            default:
        	   	return false;

        }
    }

    private String addQuotes( String sCommand )
    {
        return (sCommand);
    }

    private String addDebugFlags( String sCommand )
    {
      // Each enabled OiixDebug flag adds a -D system property for the child JVM; the padding
      // spaces can leave double spaces, which a shell-style split ignores.
      if (OiixDebug.PRINT_TIME)
      {
        sCommand = sCommand + " -Doracle.installer.printtime=true ";
      }
      if (OiixDebug.PRINT_MEMORY)
      {
        sCommand = sCommand + " -Doracle.installer.printmemory=true ";
      }
      if (OiixDebug.PRINT_DISKUSAGE)
      {
        sCommand = sCommand + " -Doracle.installer.printdiskusage=true ";
      }
      return sCommand;
    }

    private String addSRVMFlags( String sCommand )
    {
        // Forwards this JVM's remoteShell and remoteCopy properties to the child JVM unchanged, so
        // a tool inherits the installer's remote settings; an unset property adds nothing.
        Properties props = System.getProperties();
        String remoteShell = props.getProperty( "oracle.srvm.remoteShell" );
        if(remoteShell != null)
        {
            sCommand = sCommand + " -Doracle.srvm.remoteShell=" + remoteShell + " ";
        }

        String remoteCopy = props.getProperty( "oracle.srvm.remoteCopy" );
        if(remoteCopy != null)
        {
            sCommand = sCommand + " -Doracle.srvm.remoteCopy=" + remoteCopy + " ";
        }
        return sCommand;
    }

    private String getJreLocation()
    {
        // When java.home is unset the bare java name is returned, leaving the lookup to the system
        // path.
        String javaHome = System.getProperty( "java.home" );
        if ( javaHome == null )
        {
            return JRE_EXECUTABLE;
        }

        String jreLoc = "";
        
        // For example, java.home of /opt/jre on a slash-separated system gives /opt/jre/bin/java,
        // which getNativeForm then puts into the platform's form.
        jreLoc = javaHome + File.separator +
            "bin" + File.separator +
            JRE_EXECUTABLE;


        return OiixPathOps.getNativeForm( jreLoc );
    }

    private String constructCommandLine( int mode, boolean bLog )
    {
        // Unlike the array builders, values are inlined through getValue(bLog), and variables
        // never appear as ${name} placeholders.
        String commandLine = null;

	 int curPlat = OiixPlatform.getCurrentPlatform();

        int nArgSize = m_configArgVect.size();

        if ( m_bJavaToolType )
        {
            commandLine = getJreLocation();
            commandLine = addQuotes( commandLine );
            commandLine = addDebugFlags( commandLine );
            commandLine = addSRVMFlags( commandLine ); 


            // find the COMMAND index
            int sepIndex = -1;
            // Same first-match COMMAND search as the array builders; the COMMAND element itself
            // adds nothing to the line.
            for ( int i = 0; i < nArgSize; i++ )
            {
                if (((OiisConfigArgElem)m_configArgVect.elementAt(i)).getInternalName().equals("COMMAND"))
                {
                    sepIndex = i;
                    break;
                }
            }
            
            if ( sepIndex != -1 )
            {
                // Example: JRE /jre/bin/java with A(-a, x), COMMAND, B(-b, y), all applicable,
                // gives "/jre/bin/java -a x Cls -b y" for class name Cls.
                for ( int i = 0; i < sepIndex; i++ )
                {
                    OiisConfigArgElem  oElem = (OiisConfigArgElem)m_configArgVect.elementAt(i);
                    
                    if ( argumentApplicable( curPlat, mode, oElem ) )
                    {
                      if ( !isEmptyValue(oElem.getSwitch()) )
		      {
                        commandLine = commandLine + " " + oElem.getSwitch();
                      }
		      
		      // An empty or blank switch or value is skipped on its own, so an element can add
		      // just a switch, just a value, or both.
		      if ( !isEmptyValue(oElem.getValue()) )
                      {
                        commandLine = commandLine + " " + addQuotes(oElem.getValue(bLog));
                      }
                    }
                }


                // add the class name to the command line arguments
                commandLine = commandLine + " " + m_sJavaToolClassName;
                
                for ( int i = sepIndex+1; i < nArgSize; i++ )
                {
                    OiisConfigArgElem  oElem = (OiisConfigArgElem)m_configArgVect.elementAt(i);
                    
                    if ( argumentApplicable( curPlat, mode, oElem ) )
                    {
                      if ( !isEmptyValue(oElem.getSwitch()) )
		      {
                        commandLine = commandLine + " " + oElem.getSwitch();
                      }
		      
		      if ( !isEmptyValue(oElem.getValue()) )
                      {
                        commandLine = commandLine + " " + addQuotes(oElem.getValue(bLog));
                      }

                    }
                }
            }
            else
            {
                // add the class name to the command line arguments
                commandLine = commandLine + " " + m_sJavaToolClassName;
                for ( int i = 0; i < nArgSize; i++ )
                {
                    OiisConfigArgElem  oElem = (OiisConfigArgElem)m_configArgVect.elementAt(i);
                    
                    if ( argumentApplicable( curPlat, mode, oElem ) )
                    {
                      if ( !isEmptyValue(oElem.getSwitch()) )
		      {
                        commandLine = commandLine + " " + oElem.getSwitch();
                      }
		      
		      if ( !isEmptyValue(oElem.getValue()) )
                      {
                        commandLine = commandLine + " " + addQuotes(oElem.getValue(bLog));
                      }
		    }
                }
            }
            // Java tools return here, so the native branch below runs only when m_bJavaToolType is
            // false.
            return commandLine;
        }

        // Not a java tool, use the platform command
        commandLine = (String)platCommands.get( new Integer(curPlat));
        commandLine = addQuotes( commandLine );
        for ( int i = 0; i < nArgSize; i++ )
        {
            OiisConfigArgElem  oElem = (OiisConfigArgElem)m_configArgVect.elementAt(i);
            
            if ( argumentApplicable( curPlat, mode, oElem ) )
            {
              if ( !isEmptyValue(oElem.getSwitch()) )
	      {
                commandLine = commandLine + " " + oElem.getSwitch();
              }
	      
	      if ( !isEmptyValue(oElem.getValue()) )
              {
                commandLine = commandLine + " " + addQuotes(oElem.getValue(bLog));
              }
            }
        }

        return commandLine;
    }

    public String constructCommandLine(int mode)
    {
        // Builds with log rendering off; constructLogCommand is the same call with it on.
        return constructCommandLine(mode, false);
    }

    public String constructLogCommand(int mode)
    {
        return constructCommandLine(mode, true);
    }

    public String getCommand( int mode )
    {
        // Unlike getDeinstallCmd, SRVM properties are not added here.
        String command = null;

        if ( m_bJavaToolType )
        {
            command = getJreLocation();
            command = addQuotes( command );
            command = addDebugFlags( command );
        }
        else
	{
	 	int curPlat = OiixPlatform.getCurrentPlatform();
            command = (String)platCommands.get( new Integer(curPlat));
	     command = addQuotes( command );
        }

        return command;
    }

    public String getClassPath( int mode )
    {
	 int curPlat = OiixPlatform.getCurrentPlatform();

        int nArgSize = m_configArgVect.size();

	 Vector vArgs = new Vector();
	 String SPACE = " ";

        // Only Java tools have a class path; native tools get null.
        if ( m_bJavaToolType )
        {
            // find the CLASSPATH index
            int sepIndex = -1;
            for ( int i = 0; i < nArgSize; i++ )
            {
                // Only the first CLASSPATH element is read, and only if it applies to the current
                // platform and mode.
                if (((OiisConfigArgElem)m_configArgVect.elementAt(i)).getInternalName().equals("CLASSPATH"))
                {
                    sepIndex = i;
                    break;
                }
            }
            
            if ( sepIndex != -1 )
            {
                OiisConfigArgElem  oElem = (OiisConfigArgElem)m_configArgVect.elementAt(sepIndex);
                    
                if ( argumentApplicable( curPlat, mode, oElem ) )
                {
                  // Uses getValue with no arguments, unlike the builders, which pass a log flag.
                  return oElem.getValue();
                }
            }

            return null;
        }

	return null;
    }

    public String[] getCommandLineArgs( int mode )
    {
	 int curPlat = OiixPlatform.getCurrentPlatform();
        int nArgSize = m_configArgVect.size();

	 Vector vArgs = new Vector();
	 String SPACE = " ";

        // Layout: for Java tools, arguments before COMMAND, then the class name, then arguments
        // after COMMAND; for native tools, all applicable arguments in order.
        if ( m_bJavaToolType )
        {
            // find the COMMAND index
            int sepIndex = -1;
            for ( int i = 0; i < nArgSize; i++ )
            {
                if (((OiisConfigArgElem)m_configArgVect.elementAt(i)).getInternalName().equals("COMMAND"))
                {
                    sepIndex = i;
                    break;
                }
            }
            
            if ( sepIndex != -1 )
            {
                for ( int i = 0; i < sepIndex; i++ )
                {
                    OiisConfigArgElem  oElem = (OiisConfigArgElem)m_configArgVect.elementAt(i);

                    if ( argumentApplicable( curPlat, mode, oElem ) )
                    {
                      if ( !isEmptyValue(oElem.getSwitch()) )
		      {
                        vArgs.addElement( oElem.getSwitch());
                      }
		      
		      // Variables come out as ${name} text and values through getValue(false), so this
		      // array carries no log rendering.
		      if ( !isEmptyValue(oElem.getVariable()) )
		      {
                          vArgs.addElement( "${" + oElem.getVariable() + "}");
		      }
		      else if ( !isEmptyValue(oElem.getValue()) )
                      {
                        vArgs.addElement( addQuotes(oElem.getValue(false)));
                      }
                    }
                }


                // add the class name to the command line arguments
                vArgs.addElement( m_sJavaToolClassName);
                
                for ( int i = sepIndex + 1; i < nArgSize; i++ )
                {
                    OiisConfigArgElem  oElem = (OiisConfigArgElem)m_configArgVect.elementAt(i);
                    
                    if ( argumentApplicable( curPlat, mode, oElem ) )
                    {
                      if ( !isEmptyValue(oElem.getSwitch()) )
		      {
                        vArgs.addElement( oElem.getSwitch());
                      }
		      
		      if ( !isEmptyValue(oElem.getVariable()) )
		      {
                          vArgs.addElement( "${" + oElem.getVariable() + "}");
		      }
		      else if ( !isEmptyValue(oElem.getValue()) )
                      {
                        vArgs.addElement( addQuotes(oElem.getValue(false)));
                      }
                    }
                }
            }
            else
            {
                // add the class name to the command line arguments
                vArgs.addElement( m_sJavaToolClassName);
                
                for ( int i = 0; i < nArgSize; i++ )
                {
                    OiisConfigArgElem  oElem = (OiisConfigArgElem)m_configArgVect.elementAt(i);
                    
                    if ( argumentApplicable( curPlat, mode, oElem ) )
                    {
                      if ( !isEmptyValue(oElem.getSwitch()) )
		      {
                        vArgs.addElement( oElem.getSwitch());
                      }
		      
		      if ( !isEmptyValue(oElem.getVariable()) )
		      {
                        vArgs.addElement( "${" + oElem.getVariable() + "}");
		      }
		      else if ( !isEmptyValue(oElem.getValue()) )
                      {
                        vArgs.addElement( addQuotes(oElem.getValue(false)));
		      }
                    }
                }
            }
        }
        else
        {  
            for ( int i = 0; i < nArgSize; i++ )
            {
                OiisConfigArgElem  oElem = (OiisConfigArgElem)m_configArgVect.elementAt(i);

                if ( argumentApplicable( curPlat, mode, oElem ) )
                {
                  if ( !isEmptyValue(oElem.getSwitch()) )
		  {
                    vArgs.addElement( oElem.getSwitch());
		  }
		  
		  if ( !isEmptyValue(oElem.getVariable()) )
		  {
                      vArgs.addElement( "${" + oElem.getVariable() + "}");
		  }
		  else if ( !isEmptyValue(oElem.getValue()) )
                  {
                    vArgs.addElement( addQuotes(oElem.getValue(false)));
                  }
                }
            }
	 }

	 int argsSize = vArgs.size();
        // Returns null, not an empty array, when no argument applies, which for a native tool
        // means the command runs with no arguments.
        if ( argsSize == 0 )
        {// the commands that didn't need the command line args
            return null;
        }
	 String[] args = new String[argsSize];
	 for (int i = 0; i < argsSize; i++)
	 {
	 	args[i] = (String)vArgs.elementAt(i);
        }

        return args;
    }

    private boolean isEmptyValue(String argValue)
    {
      // Whitespace-only strings count as empty, so a switch or value of "  " is left out of every
      // command.
      if(argValue == null || argValue.trim().equals(""))
	  return true;
      else
	  return false;
    }

    public boolean isUseCommmandArray()
    {
        return m_bUseCmdArray;
    }

    public void setUseCommandArray(boolean bUseCommandArray)
    {
	m_bUseCmdArray = bUseCommandArray;
    }

    public boolean getInvokeAtInstall()
    {
        return m_bInvokeAtInstall;
    }

    public void setInvokeAtInstall(boolean bInvokeAtInstall)
    {
	// Only stored here; needDeinstallLog reads the deinstall flag, but nothing in this class reads
	// the install flag.
	m_bInvokeAtInstall = bInvokeAtInstall;
    }

    public boolean getInvokeAtDeinstall()
    {
        return m_bInvokeAtDeinstall;
    }

    public void setInvokeAtDeinstall(boolean bInvokeAtDeinstall)
    {
	m_bInvokeAtDeinstall = bInvokeAtDeinstall;
    }
}
