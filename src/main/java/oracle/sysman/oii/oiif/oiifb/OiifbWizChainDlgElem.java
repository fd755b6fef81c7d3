package oracle.sysman.oii.oiif.oiifb;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Vector;

import oracle.ewt.lwAWT.LWContainer;
import oracle.sysman.oii.oiic.OiicExitCode;
import oracle.sysman.oii.oiic.OiicInstallSession;
import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiic.OiicSessionInterfaceManager;
import oracle.sysman.oii.oiif.oiifm.OiifmAlert;
import oracle.sysman.oii.oiif.oiifp.OiifpWizPanel;
import oracle.sysman.oii.oiif.oiifw.OiifwWizActionListener;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiLibraryID;
import oracle.sysman.oii.oiii.OiiiSessionCloneVars;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiis.OiisAdvisedValue;
import oracle.sysman.oii.oiis.OiisCompContext;
import oracle.sysman.oii.oiis.OiisDialogLoadingException;
import oracle.sysman.oii.oiis.OiisDlgInElem;
import oracle.sysman.oii.oiis.OiisDlgInOutElem;
import oracle.sysman.oii.oiis.OiisVarSettingException;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiis.OiisVariableOwner;
import oracle.sysman.oii.oiix.OiixDebug;
import oracle.sysman.oii.oiix.OiixHelpDetails;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixVectorOps;

public abstract class OiifbWizChainDlgElem
  implements OiifbCondWizOperation, OiifwWizActionListener, Serializable
{
  private boolean bDefValUsed = false;
  protected Vector m_dlgInElems        = null;
  protected Vector m_dlgInOutElems     = null;
  protected int    m_wizardPageID      = -1;
  protected transient String m_helpKey = null;
  protected Vector m_backupValues      = null;
  protected OiisVariableOwner m_varOwner = null;
  protected OiicPullSession   m_session  = null;
  protected Object   m_wizPanel          = null;

  private final static boolean s_debug = false;
  private final static int s_debugCategory = 33554448;

  private String         m_sTitle          = null;
  private boolean        m_bWCDEDisplayed  = true;
  protected String       m_sWizPanelClassName=null;

  private boolean        m_bComponentDialog = false;

  private OiiiLibraryID  m_libraryID         = null;

  // Display control variable.
  private String m_sDispCtrlVar = null;

  /**
   * Setting the flag to true writes the page name to the log immediately.
   */
  public void setComponentDialog(boolean bCD)
  {
    m_bComponentDialog = bCD;
    
    if (m_bComponentDialog)
      logPageName();
  }  
  
  public boolean isComponentDialog()
  {
    return m_bComponentDialog;
  }
  
  public boolean isWCDEDisplayed()
  {
    return m_bWCDEDisplayed;
  }
  
  private void logPageName()
  {
    String arr[] = {getDisplayName()};
    String logTxt = OiixResourceBundle.getString("S_LOG_PAGE");
    
    OiiolTextLogger.appendText(OiiolTextLogger.NEW_LINE+MessageFormat.format(logTxt, arr), OiiolTextLogger.LOG_BASIC);
  }
  
  protected void logDialog()
  {
    logInElems();
    logInOutElems();
  }
  
  private void logInElems()
  {
    // This logging requires the element lists and the owner to still be present, so it must not be
    // called after dispose().
    int sz = m_dlgInElems.size();
    
    for (int jj = 0; jj< sz; jj++)
      logDialogElem(((OiisDlgInElem) (m_dlgInElems.elementAt(jj))));
  }
  
  private void logInOutElems()
  {
    OiisDlgInOutElem ioElem;
    
    int sz = m_dlgInOutElems.size();
    
    for (int jj = 0; jj< sz; jj++)
    {
      OiisVariable oVar;
      Object oValue; 
      
      ioElem = (OiisDlgInOutElem)(m_dlgInOutElems.elementAt(jj));
      oVar   = m_varOwner.getVariable(ioElem.getVarName());    
      // Only variables with advice are logged. Their log value, not the raw value, is written.
      if (oVar.getAdvice())
      {
        oValue = oVar.getLogValue();     
        logDialogElem(ioElem.getProperty(), oVar,oValue, oVar.isSecure(), true);
      }
    }
  }
  
  private void logDialogElem(OiisDlgInElem dlgElem )
  {
    OiisVariable oVar = null;
    Object oValue     = null;

    if (dlgElem.isVarProp())
    {
      oVar   = m_varOwner.getVariable(dlgElem.getVarName());
      oValue = oVar.getLogValue();
    }
    else
      oValue = dlgElem.getObject();
    logDialogElem(dlgElem.getProperty(), oVar, oValue, dlgElem.isSecure(), false);
  }
  
  public void logDialogElem(String sName, OiisVariable oVar, Object oVal, boolean bProtected, boolean bInOut)
  {
    // If the property is secure, log the protected-value placeholder instead of the value.
    // Logs the property name, and for variables also the variable name and type.

    if(bProtected)
    {
      oVal = OiixResourceBundle.getString("S_LOG_PROTECTED_VALUE");
    }
    else if (oVal instanceof String[])
    {
      oVal = OiiolTextLogger.StringArrayToStringBuf((String[])oVal);
    }

    String sResKey = null;
    Object[] args  = null;

    // For an in/out element, oVar is expected to be non-null. A null oVar with bInOut set throws
    // NullPointerException on the next line.
    if (bInOut || oVar != null)
    {
      sResKey = "S_LOG_SETTING_PAGE_ELEM";
      Object aargs[] = {sName, oVar.getName(), oVal, oVar.getValueTypeLogString()};
      args = aargs;
    }
    else
    {
      sResKey = "S_LOG_SETTING_PAGE_INELEM";
      Object aargs[] = {sName, oVal};
      args = aargs;
    }

    OiiolTextLogger.appendText(OiixResourceBundle.getString(sResKey, args),
                               OiiolTextLogger.LOG_BASIC);
  }

  /**
   * The owner must be non-null, because its session is read immediately. All element lists start
   * empty.
   */
  protected OiifbWizChainDlgElem( OiisVariableOwner vo )
  {
    this.bDefValUsed      = false;
    this.m_wizPanel          = null;

    m_varOwner = vo;
    m_backupValues =  new Vector();
    m_dlgInElems = new Vector();
    m_dlgInOutElems = new Vector();

    m_session = m_varOwner.getSession();
  }


  // Get rid of all references here, pointing to other dialog elements.
  public void dispose()
  {
    if (m_backupValues != null)
    {
      m_backupValues.removeAllElements();
      m_backupValues = null;
    }

    if (m_dlgInElems != null)
    {
      m_dlgInElems.removeAllElements();
      m_dlgInElems = null;
    }

    if (m_dlgInOutElems != null)
    {
      m_dlgInOutElems.removeAllElements();
      m_dlgInOutElems = null;
    }

    if (m_helpKey != null)
      m_helpKey = null;

    m_sTitle     = null;
    m_varOwner   = null;

    if( m_wizPanel != null )
    {
      ((OiifpWizPanel)m_wizPanel).dispose();
      m_wizPanel = null;
    }
  }


  /**
   * Sets the title of the dialog element.
   * @param sTitle String Title for the dialog element.
   */
  public void setTitle(String sTitle)
  {
    m_sTitle = sTitle;
  }


  /**
   * Returns the display name for the Dialog Element.
   * The naming logic is as follows
   * 1. If the dialog element has an OiifpWizPanel, get the display name
   *    from the same.
   * 2. Else if m_sTitle is set to something, return it.
   * 3. Else check whether we have a "TitleLabel"
   *    string in the DlgInElems, if so return it.
   * 4. Else return getName().
   * @return String title
   */
  public String getDisplayName()
  {
    // If m_wizPanel is null, we need to do some computing for returning the correct title.
    if (m_wizPanel == null)
    {
      if (m_sTitle != null)
        return m_sTitle;

      // Use the first "TitleLabel" found in the list of in elements.

      int nSize = m_dlgInElems.size();
      for (int ii = 0; ii<nSize; ii++)
      {
        OiisDlgInElem elem = (OiisDlgInElem)m_dlgInElems.elementAt(ii);
        if (!elem.getProperty().equals("TitleLabel"))
          continue;
        Object obj;
        if (elem.isVarProp())
        {
          OiisVariable v = m_varOwner.getVariable(elem.getVarName());
          obj = v.getValueForDisplay();
        }
        else
          obj = elem.getObject();
        if (obj instanceof String)
          m_sTitle = (String)obj;
        // Only the first TitleLabel element is considered. If its value is not a String, the
        // search still stops and getName() is used.
        break;
      }
      if (m_sTitle == null)
        m_sTitle = getName();
    }
    else if(m_wizPanel instanceof OiifpWizPanel)
    {
      // A non-null panel that is not an OiifpWizPanel falls through to m_sTitle, which may still
      // be null here.
      return ((OiifpWizPanel)m_wizPanel).getTitleLabel();
    }
    return m_sTitle;
  }

  public void initialize() throws OiifbEndIterateException
  {
    // The page name is logged whenever isPreConditionsSet is true, which is the default, or in
    // debug mode.
    if (isPreConditionsSet() ||OiicPullSession.isDebugMode())
      logPageName();
  }

  public void setWizPanel () {}
  ;

  public Vector getInOutElems()
  {
    return m_dlgInOutElems;
  }

  public OiisVariableOwner getVarOwner()
  {
    return m_varOwner;
  }

  public int getWizardPageID()
  {
    return m_wizardPageID;
  }

  public Vector getBackupValues()
  {
    return m_backupValues;
  }

  public void setBackupValues(Vector v)
  {
    m_backupValues = v;
  }

  public Vector getInElems()
  {
    return m_dlgInElems;
  }
  
  public Object getWizPanel()
  {
    return m_wizPanel;
  }

  public int doOperation(boolean isBack) throws OiifbEndIterateException
  {
    OiicSessionInterfaceManager osim = OiicSessionInterfaceManager.getInterfaceManager();

    // Clone variables are registered only on forward moves. Going back re-enters a page whose
    // variables were already registered.
    if (!isBack)
    {
      /*  Register the variables which will be shown in the new page. */
      registerCloneVars( );
    }

    int retVal = osim.doWizardPageOperation(this, isBack);
    
    // Page contents are logged only when the page was not left by going back. Precondition checks
    // are included, or debug mode must be on.
    if((retVal != 1)
         && (OiicPullSession.isDebugMode() || isPreConditionsSet()))
      logDialog();
    
    // Backing out from the first page (return value 1 while the interface manager still allows
    // back navigation) ends the whole wizard. The exit code is set to -5 and the manager is
    // disposed before the exception is thrown, so callers see the exit code already in place.
    if((retVal == 1)
         && osim.canNavigateBack())
    {
      OiicExitCode.setExitCode(-5);
      osim.dispose();
      throw new OiifbEndIterateException("Exit On back");
    }

    return retVal;
  }


  protected void registerCloneVars( )
  {
    // Register the variables of the in/out elements with the session's clone variables.
    OiiiSessionCloneVars sessionCloneVars = m_session.getSessionCloneVars();
    
    for (int i = 0; i< m_dlgInOutElems.size() ; i++) 
    {
      OiisDlgInOutElem elem = (OiisDlgInOutElem)m_dlgInOutElems.elementAt(i);
      OiisVariable oVar = m_varOwner.getVariable(elem.getVarName());
      if (oVar != null && sessionCloneVars != null)
          sessionCloneVars.addVariable(oVar);
    }
  }

  protected void setComponentVariables(boolean onlyBackup)
  throws OiisVarSettingException, OiifbCancelException
  {}


  public int getNext()
  {
    return -1;
  }

  protected void setDialogProperties()
  {
  };

  protected void doSaveOperations()
  {}
  ;

  protected void unsetComponentVariables()
  {};

  protected void doUnsetOperations()
  {}
  ;

  protected void doSetOperations()
  throws OiisVarSettingException, OiifbCancelException
  {}
  ;

  /**
   * onNext is called as the wizard goes forward
   */
  public boolean onNext()
  throws OiifbCancelException
  {
    OiiiInstallAreaControl.getInstallAreaControl();
    try
    {
      OiixDebug.printTime("OiifbWizChainDlgElem"," starting time : ");
      // In silent mode or without a panel there is nothing more to do
      if (OiicPullSession.isSilentMode() || m_wizPanel == null )
        return true;

      // The validations on text field types is done here and if the validations are successful
      // the input for such fields are set.
      if(((OiifpWizPanel)m_wizPanel).validateInput())
      {
        // Now do the rest of the sets.
        doSetOperations();
        // return true which is succes which will navigate
        // to the next page
        return true;
      }
      else // text fields valuse are not valid.
      {
        return false;//need to stay on the same page.
      }
    }
    catch (OiisVarSettingException vse)
    {
      String message = vse.getMessage();
      // If the exception has no message, a generic interview error is built. It names the
      // component when the owner is a component context, and otherwise uses a single space.
      if (message==null)
      {
        String arr[] = {" "};
        if ( m_varOwner instanceof OiisCompContext)
        {
          OiisCompContext oContext = (OiisCompContext)m_varOwner;
          arr[0] = m_session.getStgCompDisplayName(oContext.getCompInstallID());
        }
        message = MessageFormat.format(OiixResourceBundle.getString("S_ERR_INTERVIEW"), arr);
      }

      OiifmAlert.displayAlert(OiixResourceBundle.getString("S_ERROR"), message,
        OiifmAlert.ICON_STOP,
        1, 20);
    }
    return false;
  }

  /**
   * onBack is called as the wizard goes backwards
   */
  public boolean onBack()
  {
    return true;
  }


  public void onHelp() {}
  ;

  protected void setDisplayControlVariable( String sVar )
  {
    m_sDispCtrlVar = sVar;
  }

  protected void setHelpKey( String key )
  {
    m_helpKey = key;
  }

  public String getHelpKey()
  {
    return m_helpKey;
  }

  public OiixHelpDetails getHelpDetails()
  {
    return new OiixHelpDetails(m_helpKey);
  }

  public void onExit() {}
  ;
  public void onView(Vector vCompsList) {};
  public void onExitConfirm() {}
  ;

  public void onExitCancel() {}
  ;

  protected void setImage(String file) {}
  ;

  protected void imageNeeded(boolean need) {}
  ;

  protected final void bindVariable(
                                     OiiiCompInstallID compInstallID,
                                     String            varName,
                                     OiisAdvisedValue  advisedValue)
  throws OiisVarSettingException, OiifbCancelException
  {
    // Assumes the owner's session is an OiicInstallSession. A pull-only session causes
    // ClassCastException.
    OiicInstallSession instSession = (OiicInstallSession)m_varOwner.getSession();
    instSession.bindVariable(compInstallID,
                             varName,
                             advisedValue);
  }

  public String getName()
  {
    return getClass().getName();
  }

  public LWContainer loadDialog(OiiiLibraryID libraryID, String dialogName)
  throws OiisDialogLoadingException, OiifbCancelException
  {
    setDlgLibId(libraryID);
    setWizPanelClassName(dialogName);

    // Marking the element as a component dialog also logs the page name. The library id and class
    // name are stored before that, and no panel is created here.
    setComponentDialog(true);
    return null;
  }

  public void addInElem( OiisDlgInElem elem )
  {
    m_dlgInElems.addElement( elem );
  }

  public void addInOutElem(OiisDlgInOutElem elem)
  {
    // If this InOut Element is already there then do not add it to the list.
    // Anyhow we need to set the refreshedDefaultValue on this element
    // and thus make sure that the refreshedDefVal is set.
    int index = OiixVectorOps.vectIndexOf(m_dlgInOutElems, elem);
    // Elements are matched with OiixVectorOps.vectIndexOf, so a duplicate is never added twice. A
    // new element gets its refreshed default cleared. An existing one keeps its position and takes
    // the new element's default value as its refreshed default.
    if (index == -1)
    {
      elem.setRefreshedDefaultValue(null);
      m_dlgInOutElems.addElement(elem);
    }
    else
    {
      OiisDlgInOutElem oElem = (OiisDlgInOutElem)m_dlgInOutElems.elementAt(index);
      oElem.setRefreshedDefaultValue(elem.getDefaultVal());
    }
  }

  public void setWizPanel(LWContainer panel)
  {
    m_wizPanel = panel;
  }

  public boolean validate() throws OiifbCancelException, OiifbEndIterateException
  {
    return true;
  };

  // Methods to support Condition Wizard Operation.
  public void setWizardPageID( int wizardPageID )
  {
    m_wizardPageID = wizardPageID;
  }

  public void setWizPanelClassName(String sWizPanelClassName)
  {
    m_sWizPanelClassName = sWizPanelClassName;
  }
  
  public String getWizPanelClassName()
  {
    return m_sWizPanelClassName;
  }

  public void setDlgLibId(OiiiLibraryID libraryID)
  {
    m_libraryID = libraryID;
  }
  public OiiiLibraryID getDlgLibId()
  {
    return m_libraryID;
  }

  /**
   * Records the decision so that isWCDEDisplayed reflects the most recent check.
   */
  public final boolean showWCDE()
  {
    boolean bShowWCDE = canShowWCDE();
    setWCDEDisplayed(bShowWCDE);
    return bShowWCDE;
  }
  /**
   * This method returns
   * true when this DlgElem will be displayed.
   * false when all the InOut elements are set up, or the display
   *    control variable is a boolean set to false.
   * Overrideable by derived methods.
   */
  protected boolean canShowWCDE()
  {
    boolean bShowWCDE = false;
    // Check the list of InOut Elems;
    // if they are all set return false;

    if (m_dlgInOutElems != null && m_dlgInOutElems.size() > 0)
    {
      Vector vUnInitializedElems = getAllUnInitializedElems();
      bShowWCDE = ( vUnInitializedElems != null && vUnInitializedElems.size() > 0);
    }
    else if (m_sDispCtrlVar != null)
    {
      OiisVariable oVar = m_varOwner.getVariable( m_sDispCtrlVar);
      // if the display control variable does not exist then show the page.
      if (oVar == null)
        bShowWCDE = true;
      else if (oVar.getType() == OiisVariable.BOOL)
      {
        // Show the dialog when the variable has no value
        // or its value is TRUE.
        Object oVarValue = oVar.getValue();
        // The value is cast to Boolean without a check. A BOOL variable holding any other object
        // type throws ClassCastException.
        bShowWCDE = (oVarValue == null) || ((Boolean)oVarValue).booleanValue();
      }
      else
      {
        bShowWCDE = true;  // reason being the variable does not determine when we need to show this page.

      }
    }
    else
      bShowWCDE = true;
    return bShowWCDE;
  }
    
	public void doBackOperations()
	{}
  
  protected void setWCDEDisplayed(boolean bDisplayed)
  {
    m_bWCDEDisplayed = bDisplayed;
  }
  
  public Vector getAllUnInitializedElems( )
  {
    // Returns null only after dispose(). Otherwise it returns a possibly empty vector in list
    // order.
    if( m_dlgInOutElems == null )
      return null;

    Vector vNotsetProps = new Vector(m_dlgInOutElems.size());

    Enumeration e = m_dlgInOutElems.elements();
    while (e.hasMoreElements())
    {
      OiisDlgInOutElem elem = (OiisDlgInOutElem)e.nextElement();
      OiisVariable v = m_varOwner.getVariable(elem.getVarName());

      // An element counts as initialized when its variable has a value and an advice.
      if (!(v.isValueSet() && v.getAdvice()))
        vNotsetProps.addElement(elem);
    }
    return vNotsetProps;
  }  
  
  /**
   * Sets the flag which determines use of default values for variables.
   */
  public void setDefaultValuesUsed(boolean bDefValUsed)
  {
    this.bDefValUsed = bDefValUsed;
  }

  public boolean isDefaultValuesUsed()
  {
    return bDefValUsed;
  }
  
  
  public boolean isPreConditionsSet()
  {
    return true;
  }

  public void onViewSetup() {}
}
