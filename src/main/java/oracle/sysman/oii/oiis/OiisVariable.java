package oracle.sysman.oii.oiis;

import java.io.InputStream;
import java.io.ObjectInputStream;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import oracle.sysman.oii.oiic.OiicAPIInstaller;
import oracle.sysman.oii.oiic.OiicBaseApp;
import oracle.sysman.oii.oiic.OiicBaseInventoryApp;
import oracle.sysman.oii.oiic.OiicExitCode;
import oracle.sysman.oii.oiic.OiicInstaller;
import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiic.OiicSessionInterfaceManager;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifm.OiifmAlert;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiLibraryID;
import oracle.sysman.oii.oiii.OiiiObjectInputStream;
import oracle.sysman.oii.oiii.OiiiStageCompInvEntry;
import oracle.sysman.oii.oiii.OiiiStageInventory;
import oracle.sysman.oii.oiil.OiilExceptionHandler;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiio.oiioz.OiiozResponseFile;
import oracle.sysman.oii.oiio.oiioz.OiiozResponseFileManager;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixJarClassLoader;
import oracle.sysman.oii.oiix.OiixJarResourceBundle;
import oracle.sysman.oii.oiix.OiixLanguage;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixRetryException;

/**
 *	Metadata for variables as defined in the context XML file of
 *	the component metadata.
 */
public class OiisVariable
{

  /*********************** SECTION: States *****************************/

  // Value (content) of the variable.  Its type dependents on m_type field.
  private Object m_val;

  // Variable name.
  protected String m_name;

  // Signals that the "m_val" is advised (i.e. computed value)
  // or confirmed (i.e. set by the user or the import methods).
  private boolean m_advice;

  // Last value shown on the GUI.
  protected Object defVal1;

  // Value last entered by the user on the GUI.
  protected Object defVal2;

  protected OiisAdvisedValue m_hcDef;

  // Containing session or component context.
  protected OiisVariableOwner m_owner;

  // If export clause or declaration if found, means variable is exported.
  private boolean m_exported;

  // Secure variable flag; the value of a secure variable is not logged.
  private boolean m_secure;

  // Force translate flag.
  private boolean m_forceTranslate;


  private boolean m_calcMethodPresent;

  private boolean m_validationMethodPresent;

  private String m_descriptionID;

  private String m_description;

  // a map containing the description strings used in cloning. All the values
  // in this map are strings. The keys are Locale instances.
  private HashMap m_hmCloneDesc;

  // this contains the values that are specified for this variable, as one string.
  private String m_sAllValsString;

  private OiixJarResourceBundle m_rb;

  // hold the value of the computeAtClone attribute it will have the value if the
  // variable is in the clone context and is specified with compute "at clone time".

  private boolean m_computeAtClone;

  /*****************         End of Section: States         ******************/

  /*****************      SECTION: Internal Constants     ******************/

  // The following constants are used internally in the other OII packages.
  /**
   *  This constant should be used to set the variable type to a string type.
   */
  public static final int STRING = OiisDataTypes.STRING.getID();
  /**
   *  This constant should be used to set the variable type to a number type.
   */
  public static final int NUMBER = OiisDataTypes.NUMBER.getID();
  /**
   *  This constant should be used to set the variable type to a boolean type.
   */
  public static final int BOOL = OiisDataTypes.BOOL.getID();
  /**
   *  This constant should be used to set the variable type to a string list type.
   */
  public static final int STRINGLIST = OiisDataTypes.STRINGLIST.getID();

  // Obsolete
  /**
   *  This constant corresponds to a variable of string type.
   */
  public static final int STRING_TYPE_ID = 1;
  /**
   *  This constant corresponds to a variable of number type.
   */
  public static final int NUMBER_TYPE_ID = 2;
  /**
   *  This constant corresponds to a variable of boolean type.
   */
  public static final int BOOL_TYPE_ID = 3;
  /**
   *  This constant corresponds to a variable of string list type.
   */
  public static final int STRINGLIST_TYPE_ID = 4;

  /**
   *  Since variables live in multiple contexts, there is a notion of a
   *  variable session scope.  If a variable belongs to the session
   *  scope, it will have the same value in all the contexts.
   */
  public static final String SESSION = "session";

  /**
   *  Default values of the variable types.
   */
  public static final String STRING_DEFAULT = "";
  public static final Integer NUMBER_DEFAULT = new Integer(0);
  public static final Boolean BOOL_DEFAULT = Boolean.TRUE;
  public static final String[] STRINGLIST_DEFAULT = new String[0];

  // Name of a variable to trace through debugBlock(); none by default.
  private static final String s_varName = null;

  /*****************  End of Section: Internal Constants  ******************/

  /**************  SECTION: Variable Constructor  *************************/

  /**
   *  This constructor constructs a new variable with the given name, and
   *  associates it with the provided owner.
   *  We expect the create method of the owner subclass to enforce the
   *  name and owner uniqueness requirement (i.e. conflict checks
   *  during the creation time) - something that the constructor cannot do.
   */
  public OiisVariable(OiisVariableOwner vo, String name)
  {
    m_owner = vo;
    m_name  = name;
    // The child list starts empty so that the binding loops can run before any children are
    // loaded.
    m_childVarElems = new Vector();
    m_exported = false;
    m_type     = -1;
    // Validation is on by default until the metadata says there is no method.
    m_validationMethodPresent = true;
  }


   /**
    * private variable added to differentiate the value inputted by the user, response file or
    * command line and the computed input.
    */

   private int m_nValueInputType = VAL_DEFAULT;

   public void setValueInputType(int valueInputType)
   {
       m_nValueInputType = valueInputType;
   }

   public int getValueInputType()
   {
       return m_nValueInputType;
   }


   private boolean m_bUserInput = true;

   public void setUserInputFromCloneXML( boolean bUserInput )
   {
       m_bUserInput = bUserInput;
   }


   public boolean getUserInputFromCloneXML( )
   {
       return m_bUserInput;
   }

   private static String[] VALUE_TYPE_LOG =
   {
       "S_LOG_VAR_VALTYPE_CMD",
       "S_LOG_VAR_VALTYPE_RSP",
       "S_LOG_VAR_VALTYPE_CODEBLOCK",
       "S_LOG_VAR_VALTYPE_DEFAULT",
       "S_LOG_VAR_VALTYPE_CALC",
       "S_LOG_VAR_VALTYPE_PARENT",
       "S_LOG_VAR_VALTYPE_GUI",
       "S_LOG_VAR_VALTYPE_CLONE"
   };

   private static final String[] VALUE_TYPE =
   {
       "CMD",
       "RSP",
       "CODEBLOCK",
       "DEFAULT",
       "CALC",
       "PARENT",
       "GUI",
       "CLONE"
   };

   /**
    * Both arrays are indexed directly by the VAL_ constants 0..7, so any new constant needs an
    * entry in each array at the same position.
    */
   public String getValueTypeString()
   {
       // In clone mode the input type is reported instead of the value type.
       if ( m_owner != null && m_owner.getSession() != null && m_owner.getSession().isCloneMode() )
           return VALUE_TYPE[m_nValueInputType];
       return VALUE_TYPE[m_nValueType];
   }

   /**
    * An unknown name is reported with a stack trace and mapped to VAL_DEFAULT rather than
    * rejected.
    */
   public static int  getValueTypeInt( String type )
   {
       int i;
       for ( i = 0; i < VALUE_TYPE.length; i++ )
       {
           if ( VALUE_TYPE[i].equals(type) )
               return i;
       }
       // Report the unknown type and fall back to the default.
       new OiisVarSettingException(null, null, "An error has occurred when trying map the string value of the variable input type read from context.xml to one of a predefined set. ").printStackTrace();
       return VAL_DEFAULT;
   }

   private boolean isUserInput()
   {
       if ( m_nValueInputType != VAL_CMDLINE && m_nValueInputType != VAL_RSP
               && m_nValueInputType != VAL_GUI )
           return false;
       return true;
   }

   private static String LOG_VAR_RESOURCE = "S_LOG_SETTING_VAR_VALUE";
   private static String LOG_VAR_PROTECTED_RESOURCE = "S_LOG_PROTECTED_VALUE";

   public static final int VAL_CMDLINE   = 0;
   public static final int VAL_RSP       = 1;
   public static final int VAL_CODEBLOCK = 2;
   public static final int VAL_DEFAULT   = 3;
   public static final int VAL_CALC      = 4;
   public static final int VAL_PARENT    = 5;
   public static final int VAL_GUI       = 6;

   private int m_nValueType = VAL_DEFAULT;



   /*****************      End of Section: Variable Constructor     ******************/


   /**********************  SECTION: Getters and Setters   *******************************/

   /*----- Session section -----*/

   /**
    * If a variable is declared in the export section of the component context XML file,
    * or is referenced in an export declaration and defined in another context, it is
    * considered exported.
    */
   public final void setExported(boolean tf)
   {
     m_exported = tf;
   }

   /**
    * Returns a boolean value indicating whether the variable is exported.
    * If a variable is declared in the export section of the component context XML file,
    * or is referenced in an export declaration and defined in another context, it is
    * considered exported.
    */
   public final boolean getExported()
   {
     return m_exported;
   }

   /**
    * True if value is not null, false otherwise.
    */
   public final boolean isValueSet()
   {
     return m_val != null;
   }

   /**
    * Returns the name of the current variable.
    */
   public final String getName()
   {
     return m_name;
   }

   /**
    * Returns the value of the current variable.
    */
   public final Object getValue()
   {
     return m_val;
   }

   /**
    * Returns the value of the current variable to be logged. For secured
    * variables a fixed value is returned.
    *
    * @return the value to be logged
    */
   public final Object getLogValue()
   {
     if( m_secure)
     {
        return OiixResourceBundle.getString("S_LOG_PROTECTED_VALUE");
     }
     return m_val;
   }

   /**
    * Sets a resource file.
    */
   public void setResourceBundle(OiixJarResourceBundle rb)
   {
     m_rb = rb;
   }

   /**
    * Gets a string from the resource file.
    */
   private String getResource(String s)
   {
     // Without a bundle, or without a key (a variable with no description), the key itself is
     // returned as the text.
     if (m_rb != null && s != null)
         return m_rb.getString(s);

     return s;
   }

   /**
    * Returns the description of this variable in the default locale. This method returns the
    * description in default locale's resource bundle, if one exists.
    */
   public String getDescription()
   {
     if (getDescriptionID() != null)
     {
        // The description is resolved once and cached; the constant must exist, or a null constant
        // throws.
        if ( m_description == null )
        {
           OiisCompConstants oCompConstants = m_owner.getCompConstants();
           OiisGenericConstant oConst = oCompConstants.getConstant(getDescriptionID());

           if (oConst instanceof OiisPlatformSpecificConstant)
           {
              m_description =(String)( ((OiisPlatformSpecificConstant)oConst).getValue( OiixPlatform.getCurrentPlatform()) );
           }
           else
           {
              m_description = (String) oConst.getValue();
           }
        }
     }
     else
     {
        // With no ID, m_description is treated as a resource key and replaced by its lookup. The
        // result overwrites the key, so a second call looks up the translated text itself.
        m_description = getResource(m_description);
     }
     return m_description;
   }

   /**
    * Returns the value of the description in english resource bundle.
    */
   private String getEnglishDescription()
   {

     if (getDescriptionID() != null)
     {
        {
           OiisCompConstants oCompConstants = m_owner.getCompConstants();
           OiisGenericConstant oConst = oCompConstants.getConstant(getDescriptionID());

           if (oConst instanceof OiisPlatformSpecificConstant)
           {
              return (String)( ((OiisPlatformSpecificConstant)oConst).getValue( OiixPlatform.getCurrentPlatform()) );
           }
           else
           {
              // Platform-specific constants have no English lookup here, so they return the
              // current value.
              return (String) oConst.getEnglishValue();
           }
        }
     }
     else
     {
        m_description = getResource(m_description);
     }
     return m_description;
   }

   /**
    * Returns the description of this variable when component is cloned. Returns null when
    * component is not cloned. This is a convenience function for calling
    * getCloneDescription( OiixLanguage.getDefaultLocale() )
    */
   public String getCloneDescription()
   {
      return getCloneDescription( OiixLanguage.getDefaultLocale() );
   }

   /**
    * Returns the description of this variable in the given locale. This function must be
    * used only when component is cloned. When no description in the given locale is present,
    * returns the description in english locale; null if none present.
    */
   public String getCloneDescription( Locale locale )
   {
      if ( m_hmCloneDesc == null )
      {
         // if descriptions of this component's variables haven't been read up yet, return null
         return null;
      }

      // Unknown locales fall back to English, and a missing translation falls back to the English
      // entry.
      Locale lang = OiixLanguage.getLocaleInstance( locale );
      if ( lang == null ) lang = OiixLanguage.ENGLISH;

      String sDesc = (String)m_hmCloneDesc.get( lang );
      if ( sDesc == null && !lang.equals( OiixLanguage.ENGLISH ) )
         sDesc = (String)m_hmCloneDesc.get( OiixLanguage.ENGLISH );

      return sDesc;
   }

   /**
    * Sets the description of this variable in the given locale. This function must be used
    * only when component is cloned.
    */
   public void setCloneDescription( String sDesc, Locale lang )
   {
      if ( m_hmCloneDesc == null )
         m_hmCloneDesc = new HashMap( 2 );

      Locale locale = OiixLanguage.getLocaleInstance( lang );

      m_hmCloneDesc.put( locale, sDesc );
   }

   /**
    * Returns a HashMap containing all description string translations. The keys are
    * Locale instances and values are description strings.
    */
   public HashMap getAllDescriptionTranslations()
   {
      HashMap hmDescs = null;

      if ( m_hmCloneDesc != null )
      {
         // when component is cloned the descriptions in all the resource bundles will be
         // in m_hmCloneDesc
         hmDescs = m_hmCloneDesc;
      }
      else
      {
         hmDescs = new HashMap( 2 );
         Locale curLocale = OiixLanguage.getDefaultLocale();
         hmDescs.put( curLocale, getDescription() );
         // The locales are compared by reference, so English is added only when the default locale
         // is a different instance.
         if ( curLocale != OiixLanguage.ENGLISH )
            hmDescs.put( OiixLanguage.ENGLISH, getEnglishDescription() );
      }

      return hmDescs;
   }

   private boolean m_bGenerateRSP = true;

   /*
    * This method allows users to set the boolean flag indicating whether a variable
    * needs to be written to response file or not.
    */
   public void setGenerateRSP( boolean bFlag )
   {
      m_bGenerateRSP = bFlag;
   }

   /*
    * This method returns the boolean flag indicating whether a variable
    * needs to be written to response file or not.
    */
   public boolean getGenerateRSP( )
   {
      return m_bGenerateRSP;
   }

   /**
    * Sets the variable description.
    *
    * @param sDesc variable description
    */
   public void setDescription( String sDesc )
   {
      m_description = sDesc;
   }

   /**
    * Returns the ID for the description resource.
    */
   public String getDescriptionID()
   {
     return m_descriptionID;
   }

   /**
    * Sets the ID for the description resource.
    */
   public void setDescriptionID(String descID)
   {
     m_descriptionID = descID;
   }

   /**
    * Return a boolean value indicating whether the variable is global.
    */
   public boolean isGlobalVar()
   {
     return m_bIsGlobalVar;
   }

   /**
    * flag to denote whether variable is global (SESSION scope) or not
    */
   private boolean m_bIsGlobalVar = false;

   /**
    * Sets whether the variable is global (SESSION scope).
    */
   public void setGlobal(boolean bIsGlobal)
   {
     this.m_bIsGlobalVar = bIsGlobal;
   }

   /**
   * Returning the secure variable or not
   */
    public boolean isSecure() {
       return m_secure;
   }

   /**
    * Sets the secure variable flag
    */
   public void setSecure(boolean bVal) {
       m_secure = bVal;
   }

   /**
    * Returns the force translate flag.
    */
    public boolean isForceTranslate() {
       return m_forceTranslate;
   }

   /**
    * Sets the force translate flag.
    */
   public void setForceTranslate(boolean bVal) {
       m_forceTranslate = bVal;
   }
   /**
    * returns true if the variable should be computed at the time of cloning.
    */
   public boolean isComputeAtClone()
   {
       return m_computeAtClone;
   }

   /*
    * Names of the variables that derive this variable. After the variable's value is
    * computed at clone time, all the variables that derive this variable get their
    * computeAtClone flag set as true.
    */
   private Vector m_derivedVarNames;

   public int getTypeOfVariableInput()
   {
       return m_nValueType;
   }

   /**
    * The flag is passed to the derived variables only the first time it turns true in clone mode.
    * The name list is then cleared, so it spreads once. Variables that are already flagged are
    * skipped, which also stops cycles.
    */
   private void setComputeAtClone( boolean computeAtClone, boolean propagate )
   {
       boolean prevComputeAtClone = m_computeAtClone;
       m_computeAtClone = computeAtClone;
       if( propagate && m_computeAtClone && !prevComputeAtClone &&
       		   m_owner.getSession().isCloneMode() && null != m_derivedVarNames
			   && 0 != m_derivedVarNames.size() )
	   {
		   Enumeration edvn = getDerivedVarNames();
		   if ( null != edvn )
		   {
			   while(edvn.hasMoreElements() )
			   {
				   OiisVariable v = m_owner.getVariable((String)edvn.nextElement() );
				   if (null != v && !v.isComputeAtClone())
					   v.setComputeAtClone(computeAtClone, propagate);
			   }
		   }
		   m_derivedVarNames = null;
	   }
   }

  /**
   * Sets the computeAtClone flag to true or false based on the input,
   * without propagating it to the variables which derive this variable.
   */
  public void setComputeAtClone( boolean computeAtClone )
  {
     setComputeAtClone( computeAtClone, false );
  }

  /**
   * Returns an enumerator of variable names will that derive this variable.
   */
  public Enumeration getDerivedVarNames()
  {
	  return (null == m_derivedVarNames) ? null : m_derivedVarNames.elements();
  }

  /**
   * sets a vector of variable names that derive this variable.
   * @param varNamesVector <tt>Vector</tt> containing variable names which
   *        derive this variable
   */
  public void setDerivedVarNames( Vector varNamesVector )
  {
	  m_derivedVarNames = varNamesVector;
  }

   /**
    * Sets whether the associated calculation method is present.
    */
   public void setCalcMethodPresent( boolean bFlag )
   {
      m_calcMethodPresent = bFlag;
   }

   /**
    * Returns true, if the associated calculation method is present.
    */
   public boolean isCalcMethodPresent()
   {
      return m_calcMethodPresent;
   }

   /**
    * Sets the validation method flag.
    */
   public void setValidationMethodPresent( boolean bFlag )
   {
      m_validationMethodPresent = bFlag;
   }

   /**
    * Returns the validation method flag, true/false.
    */
   public boolean isValidationMethodPresent()
   {
     return m_validationMethodPresent;
   }


   /**
    * Set the m_bProtected flag
    */
   private boolean m_bProtected=false;
   public void setProtected(boolean val)
   {
     m_bProtected=val;
   }

   /**
    * Returns the m_bProtected flag
    */

   public boolean isProtected()
   {
     return m_bProtected;
   }

   /*****************        End of Section: Getters and Setters     ******************/

   /***********************   SECTION: Variable Value Management Methods   ******************/

   /**
    * Sets a variable value given in API mode. A setting error is only logged,
    * and only for required variables.
    *
    * @param val value to be set
    */

   public final void setValueForAPIMode( Object val ) throws OiisVarSettingException, OiifbCancelException
   {
       // In API mode a failed value is dropped quietly, except that it is logged for required
       // variables; the exception is not passed to the caller.
       m_nValueType = VAL_CMDLINE;
       try
       {
           setValue( val, true );
       }
       catch ( OiisVarSettingException vse )
       {
           if ( isValueReqd() )
           {
               String sMsg = null;
               sMsg = OiixResourceBundle.getString("S_LOG_VAR_SETTING_EXCEPTION");
               Object[] args = { m_name, vse.getMessage() };
               sMsg = java.text.MessageFormat.format( sMsg, args );
               OiiolTextLogger.appendText( sMsg );
           }
       }
   }

   public final void setValue( Object val )
     throws OiisVarSettingException, OiifbCancelException
   {
     m_nValueType = VAL_CODEBLOCK;
     setValue( val, true );
   }

   /**
    * Child variables are validated first. If that fails, the value is still set by itself, without
    * logging, and the failure is reported only in debug mode. The value is then logged and set
    * again, and that second set may throw. Runtime-exception logging is turned off while the
    * children are validated so that stack traces are not printed once per child.
    */
   public void setValue( Object val, boolean bLog )
     throws OiisVarSettingException, OiifbCancelException
   {
     try
     {
         m_bLogRuntimeException = false;
         validateChildVariables( val );
         m_bLogRuntimeException = true;
     }

     catch (OiisVarSettingException vse)
     {
         // wrap so that we only print stack trace once not for every call in callstack
         m_bLogRuntimeException = true;
         setVarValue( val );
         if (OiicPullSession.isDebugMode())
         {
             oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.appendText(vse.getMessage());
             vse.printStackTrace();
         }
     }
     // The returned session is not used.
     m_owner.getSession();
     // Log the variable value if it was not set from default, or always in debug mode.
     if ( ( m_nValueType != VAL_DEFAULT && bLog ) || OiicPullSession.isDebugMode() )
         logValue( val );

     // validate() runs here, so a value that fails validation throws after it has already been
     // logged.
     setVarValue( val );
 }

   protected void logValue( Object val )
   {
       if ( val != null )
       {
           String sValue = null;

           if ( !isProtected() && !isSecure() )
           {
               if( val instanceof String[] )
               {
                    sValue = (oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.StringArrayToStringBuf((String[])val)).toString();
               }
               else
               {
                    sValue = val.toString();
               }
           }
           else
           {
               sValue = OiixResourceBundle.getString(LOG_VAR_PROTECTED_RESOURCE);
           }
           Object[] args = { m_name, sValue, getValueTypeLogString() };
           oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.appendText( OiixResourceBundle.getString( LOG_VAR_RESOURCE, args ), oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.LOG_BASIC );
       }
   }

   private void debugBlock()
   {
   }   private void setVarValue( Object val )
          throws OiisVarSettingException, OiifbCancelException
   {
     // The value is validated before it is stored, so a rejected value leaves the old value and
     // the advice flag unchanged.
     validate( val );

     setValueImpl( val );
     m_advice = true;

     if (s_varName!=null) debugBlock();
   }
   private static boolean m_bLogRuntimeException = true;
   // method for unsetting the value of a variable.
   public final void unsetValue()
   {
     setValueImpl( null );
     m_advice = true;
     if (s_varName!=null) debugBlock();
   }

   /**
    * Sets the variable value without validating it.
    *
    */
   public void setValueWithoutValidation(Object val)
   {
     setValueImpl( val );
   }

   // method that should be used from the link container
   public void setVariableValue(Object value) throws OiisVarSettingException
   {
       // Type-checks the value but skips validation and the advice flag. A null value throws a
       // NullPointerException while the message is built.
       if( !checkObjectType(value) )
          throw new OiisVarSettingException(m_owner, this,"Incorrect data type while setting variable: " +getName()
                                  +". Expected: " +OiisDataTypes.findTypeWithID(getType()).getTypeClass()+". Found: "+value.getClass());
       setValueImpl( value );
   }
   // method that should be used from the Link container to get the value of the variable
   public Object getVariableValue()
   {
      return m_val;
   }
   /**
    * Overloaded methods for setting value of a variable.
    *
    * @param val The value is wrapped in OiisAdvisedValue, which contains an advice boolean flag.
    *
    */
   public final void setValue( OiisAdvisedValue val )
       throws OiisVarSettingException, OiifbCancelException
   {
     m_nValueType = VAL_CODEBLOCK;
     setValue( val, true );
   }

   /**
    * The advice flag is taken from the wrapper only after the value has been set, which overrides
    * the true set by setVarValue. If setting fails, the advice flag is left as it was.
    */
   public final void setValue( OiisAdvisedValue val, boolean bLog )
       throws OiisVarSettingException, OiifbCancelException
   {
     setValue( val.getValue(), bLog );
     m_advice = val.getAdvice();
     if (s_varName!=null) debugBlock();
   }

   public final boolean getAdvice()
   {
     return m_advice;
   }

   public final void setAdvice( boolean adv )
   {
     m_advice = adv;

     if (s_varName!=null) debugBlock();
   }

   /************************************************************************************/

   /**************************** SECTION: Initial Value methods  ***********************************/

   // default initial value for the variable.  This is used in setVariable
   // if no value has been found
   public final OiisAdvisedValue getInitialValue()
   {
     return m_hcDef;
   }

   // provide a method to set the default initial value for the variable.
   public final void setInitialValue(OiisAdvisedValue oVal)
   {
     m_hcDef = oVal;
   }

   /**********************************************************************************************/


   /************************** SECTION: Validation and Calculations *******************************/

   /**
    * Validates a value for the given variable.
    *
    * @param val value to be validated
    */
   public void validate( Object val )
     throws OiisVarSettingException, OiifbCancelException
   {
     // Null is never accepted; unsetValue() is the only way to clear the value.
     if( val == null)
     {
         String sMsg = OiixResourceBundle.getString("S_LOG_VARIABLE_CANT_SETTO_NULL");
         Object[] sObj = new Object[1];
         sObj[0] = this.getName();
         sMsg = java.text.MessageFormat.format(sMsg, sObj);
         throw new OiisVarSettingException(m_owner, this, sMsg);
     }

     // Only component contexts have install scripts, so for any other owner every non-null value
     // passes.
     if ( m_owner instanceof OiisCompContext==false )
         return;

     if( m_validationMethodPresent )
     {
         OiisCompContext mo = (OiisCompContext)m_owner;
         try
         {
            if(oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.getLogLevel() >= oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.LOG_GENERAL)
                oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.appendText("Validating variable :" + m_name+" , from install scripts");

            mo.validate(m_name, val);

            if(oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.getLogLevel() >= oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.LOG_GENERAL)
                oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.appendText("DONE Validating variable :" + m_name+" , from install scripts");
         }
         catch ( OiixRetryException re )
         {
           // A retry request from the script validates again by recursion. This has no limit, so a
           // script that keeps asking for a retry loops for as long as it asks.
           validate(val);
         }
         // catching the runtime errors and wrapping them
         catch ( RuntimeException re )
         {
             if ( m_bLogRuntimeException )
             {
                 System.err.println("Runtime exception during validation of variable :" + getName() );
                 re.printStackTrace();
             }
             Object[] msgArr =  new Object[1];
             msgArr[0] = getName();
             String exMsg = MessageFormat.format(OiixResourceBundle.getString("S_UNCAUGHT_RUNTIME_VARIABLE"),msgArr);
             exMsg += " " + re.getMessage();
             throw new OiisVarSettingException(m_owner ,
                                      this, exMsg);
         }
     }
   }

   /**
    * Returns null when the owner is not a component context or when the script asks for a retry.
    * No second attempt is made here.
    */
   public OiisAdvisedValue getCalculatedValue() throws OiisVarSettingException, OiifbCancelException
   {
     if ( m_owner instanceof OiisCompContext==false )
         return null;

     OiisCompContext mo = (OiisCompContext)m_owner;
     try
      {
        return (mo.getCalculatedValue(m_name));
      }
     catch ( OiixRetryException re )
      {}
     return null;
   }

   /*********************************************************************/

   /**************************** Display and GUI methods *********************************/
   /**
    * Returns  string representation of the value of the variable.
    * A utility method for Console and API modes.
    */
   public final String getValueAsString()
   {
       return OiisDataTypes.getStringValue( m_val, getTypeString( m_type ) );
   }

   /**
    * Deciding value of variable displayed in a Field.
    */
   public final Object getValueForDisplay()
   {
       // The var is still not set, show the value entered by the user.
       if ( m_val == null )
       {
           return defVal2;
       }
       else if ((m_val instanceof String[]) && (defVal1 instanceof String[]))
       {
           if ((m_val != null) && (defVal1 != null) )
           {
               String[] sl1 = (String[])m_val;
               String[] sl2 = (String[])defVal1;

               //Compare each string value
               if ( equalStringLists(sl1, sl2) )
               {
                   if ( defVal2 != null )
                   {
                       // default value (user) has the precedence over calculated
                       return defVal2;
                   }
               }
           }
       }
       else
       if ( ( m_val.equals( defVal1 ) ) && ( defVal2 != null ) )
       {
           // default value (user) has the precedence over calculated
           return defVal2;
       }
       defVal1 = m_val;
       return defVal1;
   }

   /**
    * Two lists are equal only when both are non-null, have the same length and match element by
    * element. A null element in sl1 would throw.
    */
   private boolean equalStringLists( String[] sl1, String[] sl2 )
   {
      boolean bEqualStringLists = true;
      if ( (sl1!=null) && (sl2!=null) )
      {
          if ( sl1.length != sl2.length )
          {
              return false;
          }
          else
          {
              for(int i=0;i<sl1.length && i<sl2.length;i++)
              {
                  if( !sl1[i].equals(sl2[i]) )
                  {
                      bEqualStringLists = false;
                      break;
                  }

              }
          }
      }
      else
      {
          return false;
      }
      return bEqualStringLists;
   }
   /**
    *
    * For GUI activity.  Used when value is typed in by the user.
    */
   public final void setValueFromDisplay( Object v, boolean onlyBackup )
     throws OiisVarSettingException, OiifbCancelException
   {
       m_nValueType = VAL_GUI;
       m_nValueInputType = VAL_GUI;
       if ( !onlyBackup )
           setValue( v, false );

       defVal2 = v;
   }

   /********************************************************************************************/



   /*********************************** Object hashing and indexing methods ***************************/

   public int hashCode()
   {
      return m_name.hashCode();
   }

   /**
    * Identity is the name only, matching hashCode(), so two variables with the same name in
    * different owners count as equal.
    */
   public final boolean equals( Object obj )
   {
      if ( ( obj==null ) || ( obj instanceof OiisVariable==false ) )
          return false;
      return m_name.equals( ( (OiisVariable)obj ).getName() );
   }

   /*********************************** End of Object hashing and indexing methods *****************************/


   /*********************************** Variable binding methods  ******************************/


  /**
   * this method sets the value of m_childVarElems to the values read from the
   * resource file given by sFileName.
   */
   public void setChildVarElems( String sFileName, OiixJarClassLoader jcl )
   {
       // If the resource cannot be read, this falls back to an empty list, so the child loops
       // never see null.
       m_childVarElems = loadChildVarElems( sFileName, jcl );
       if( m_childVarElems == null )
          m_childVarElems = new Vector();
   }

   public void setChildVarElem( OiisChildVarElem oChild )
   {
       if( m_childVarElems == null )
           m_childVarElems = new Vector();

       m_childVarElems.addElement( oChild );
   }

   public Enumeration getChildVarElems()
   {
       return m_childVarElems.elements();
   }


   /**
    * a list of the child variables (component and variable name) to which this
    * variable has to be bound.
    */
   protected Vector m_childVarElems;


   /**
    * this method binds the value of this variable to the variables that
    * are bound to this variable through -childvariables- tag.
    */
   protected void setChildVariables()
   {
      OiicPullSession pullSession = m_owner.getSession();
      if ( OiixInstallUtil.isDebug() )
         oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.appendText("OiisVariable::In variable "+ m_name+", Number of child vars = "+m_childVarElems.size() );

      if ( m_childVarElems.isEmpty() )
          return;

      Enumeration e = m_childVarElems.elements();
      while ( e.hasMoreElements() )
      {
          oracle.sysman.oii.oiis.OiisChildVarElem elem = (oracle.sysman.oii.oiis.OiisChildVarElem) e.nextElement();
          try
          {
          if ( OiixInstallUtil.isDebug() )
            oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.appendText ("OiisVariable::compid = "+elem.getCompInstallID()+"variable name = "+elem.getChildVarName());
              OiiiCompInstallID id = elem.getCompInstallID();

              //check for any child subsets and use child subset id for setting
              OiiiStageInventory stageInv= pullSession.getSourceAccess().getStageInventory();
              OiiiStageCompInvEntry oEntry = (OiiiStageCompInvEntry)stageInv.getCompatCompEntry
                                             (id,0,OiixPlatform.getCurrentPlatform() );
              if (oEntry != null)
              {
                  id = oEntry.getCompInstallID();
                  Object val = getValue();
                  if(val != null) 
                  {
                      // set up logging of variable
                      String logTextStr = OiixResourceBundle.getString("S_LOG_SETTING_CHILDVAR") + elem.getChildVarName() + 
                                          OiixResourceBundle.getString("S_LOG_OF") + id.getName() + " " + id.getVersion() + 
                                          OiixResourceBundle.getString("S_LOG_TO");

                      if(isProtected() || isSecure()) {
                        logTextStr = logTextStr + OiixResourceBundle.getString("S_LOG_PROTECTED_VALUE");
                      }
                      else if(val instanceof String[]) { // log string list traversing
                        logTextStr = logTextStr + (oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.StringArrayToStringBuf((String[])val)).toString();
                      }
                      else {
                        logTextStr = logTextStr + val.toString();
                      }
                      oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.appendText 
                                        (logTextStr,oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.LOG_BASIC);
                  }
                  pullSession.bindVariable(id, elem.getChildVarName(), new OiisAdvisedValue(val,true),false);
              }
          }
          catch (oracle.sysman.oii.oiis.OiisVarSettingException vse)
          {
              oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.appendText(vse.getMessage());
              if (OiicPullSession.isDebugMode())
              {
                  vse.printStackTrace();
              }
          }
          catch (oracle.sysman.oii.oiif.oiifb.OiifbCancelException ce)
          {
              ce.printStackTrace();
          }
      }
    }

    /**
     * Validates the value against every bound child variable before it is set here. The first
     * failure throws and stops the set. In clone mode, children of a compute-at-clone variable are
     * marked compute-at-clone, and the mark is passed on down.
     */
    protected void validateChildVariables( Object value )
      throws OiisVarSettingException, OiifbCancelException
    {
      OiicPullSession pullSession = m_owner.getSession();
      if ( m_childVarElems.isEmpty() )
         return;

      // will be used in case the variable is cloned. This variable is specified
      // as compute at clonetime and is input for a bunch of other variables which
      // should also be specified as compute at clone time.
      boolean cloneMode = m_owner.getSession().isCloneMode();

      Enumeration e = m_childVarElems.elements();
      while ( e.hasMoreElements() )
      {
          oracle.sysman.oii.oiis.OiisChildVarElem elem = (oracle.sysman.oii.oiis.OiisChildVarElem) e.nextElement();
          if ( OiixInstallUtil.isDebug() )
             oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.appendText
                     ("OiisVariable::compid = "+elem.getCompInstallID()+"variable name = "+elem.getChildVarName());
          OiiiCompInstallID id = elem.getCompInstallID();

          //check for any child subsets and use child subset id for setting/validating child variable
          OiiiStageInventory stageInv= pullSession.getSourceAccess().getStageInventory();
          OiiiStageCompInvEntry oEntry = (OiiiStageCompInvEntry)stageInv.getCompatCompEntry
                                         (id,0,OiixPlatform.getCurrentPlatform() );
          if (oEntry != null)
          {
              id = oEntry.getCompInstallID();
              OiisCompInstallation oCompInstall = pullSession.getCompInstall( id );
              if (oCompInstall != null)
              {
                  OiisVariable childVar = oCompInstall.getContext().getVariable( elem.getChildVarName() );
                  if ( childVar != null )
                  {
                      childVar.validate( value );

                      // if this variable is to be re-evaluated during cloning and it is the input for this variable
                      // then the variable on which it is dependent must also be re-evaluated.
                      if ( cloneMode && m_computeAtClone && !childVar.isComputeAtClone() )
                         childVar.setComputeAtClone( m_computeAtClone, true );
                  }
              }
          }
      }
    }

    protected void unsetChildVariables()
    {
       OiicPullSession pullSession = m_owner.getSession();
       if ( m_childVarElems.isEmpty() )
         return;
       //check for any child subsets and use child subset id for unbinding
       OiiiStageInventory stageInv= pullSession.getSourceAccess().getStageInventory();
       Enumeration e = m_childVarElems.elements();
       while ( e.hasMoreElements() )
       {
          oracle.sysman.oii.oiis.OiisChildVarElem elem = (oracle.sysman.oii.oiis.OiisChildVarElem) e.nextElement();
          OiiiCompInstallID id = elem.getCompInstallID();
          OiiiStageCompInvEntry oEntry = (OiiiStageCompInvEntry)stageInv.getCompatCompEntry
                                       (id,0,OiixPlatform.getCurrentPlatform() );
          if (oEntry != null)
          {
              id = oEntry.getCompInstallID();
              pullSession.unbindVariable(id,elem.getChildVarName());
          }
       }
    }

    /**
     * Reads a serialized Vector from a resource through this class's loader. Any failure,
     * including a loader that is not a jar loader, gives null.
     */
    public Vector getChildCompIDs( String filename )
    {
        Vector retIDs = null;
        try
        {
            OiixJarClassLoader jcl = (OiixJarClassLoader) getClass().getClassLoader();
            InputStream is = jcl.getLocalResourceAsStream( filename );
            java.io.ObjectInputStream ois = new ObjectInputStream( is );
            retIDs = (Vector) ois.readObject();
            ois.close();
        }
        catch ( Exception ex )
        {
            retIDs = null;
        }
        return retIDs;
    }

    public Vector getChildVarElems( String filename )
    {
        return loadChildVarElems( filename, (OiixJarClassLoader) m_owner.getClass().getClassLoader() );
    }

    /**
     * Uses the installer's object stream to read the serialized child elements. Any exception
     * gives null.
     */
    public Vector loadChildVarElems( String filename, OiixJarClassLoader jcl )
    {
        Vector retElems = null;
        try
        {
            InputStream is = jcl.getLocalResourceAsStream( filename );
            OiiiObjectInputStream ois = new OiiiObjectInputStream( is );
            retElems = (Vector) ois.readObject();
            ois.close();
        }
        catch ( Exception ex )
        {
            retElems = null;
        }
        return retElems;
    }

    /**
     * check if the type of the object is same as the type of the variable.
     */
    private boolean checkObjectType( Object newObj )
    {
      int nType = getType();
      return OiisDataTypes.checkObjectType( nType, newObj );
    }

  /***********************************************************************************************/

  public void setVariable()
          throws OiifbCancelException, OiisVarSettingException
  {
      OiicPullSession session = m_owner.getSession();
      try
      {
          // The session binding is validated first. If it fails, the calculated value is used,
          // then the initial value. A failure to set the value unsets it and throws.
          OiisAdvisedValue val = session.getVariableBinding( m_owner, this );
          try
          {
              validate( val == null ? null : val.getValue() );
          }
          catch(OiisVarSettingException vse)
          {
               if(m_owner.getSession().isCloneMode())
               {
                   String sMsg = null;

                   sMsg = OiixResourceBundle.getString("S_LOG_VAR_SETTING_EXCEPTION");
                   Object[] args = { m_name, vse.getMessage() };
                   sMsg = java.text.MessageFormat.format( sMsg, args );
                   oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.appendText(sMsg);
               }

               if (OiicPullSession.isDebugMode())
               {
                   vse.printStackTrace();
               }
               val = null;
          }

          if ( val == null )
          {
              if ( ( val = getCalculatedValue() ) == null )
              {
                  val = getInitialValue();
                  if ( val != null )
                  {
                      m_nValueType = VAL_DEFAULT;
                  }
              }
              else
              {
                  m_nValueType = VAL_CALC;
              }
          }
          if ( val != null )
          {
              setValue( val, true );
          }
      }
      catch ( OiisVarSettingException ve )
      {
          unsetValue();
          throw ve;
      }
  }

  public void setVariable( OiiiCompInstallID cid )
          throws OiifbCancelException, OiisVarSettingException, OiifbEndIterateException
  {
      // no owner install context: the installer lookup.
      setVariable( cid, null, false );
  }

  /**
   * Resolves the value in a fixed order: command line, API installer, response file, parent
   * advice, install-time user input (clone), advised default, calculated value, initial value. The
   * first source that yields a value that passes validation wins; later sources run only while val
   * is still null.
   */
  public void setVariable( OiiiCompInstallID cid, OiisCompContext ownerInstallContext, boolean useOldAlgorithm )
      throws OiifbCancelException, OiisVarSettingException, OiifbEndIterateException
  {
      // for installer ownerInstallContext is null.
      if ( ( null != ownerInstallContext ) &&
              m_owner.getSession().isCloneMode() && !m_computeAtClone && useOldAlgorithm )
      {
          OiisVariable installTimeVar = ownerInstallContext.getVariable( getName() );
          if ( !( null == installTimeVar || !installTimeVar.isValueSet() ) )
          {
              setValue( installTimeVar.getValue(), true );
              setAdvice( true );
              return;
          }
          else
          {
              Object[] msgArr =  new Object[1];
              msgArr[0] = getName();
              String exMsg = MessageFormat.format(OiixResourceBundle.getString("S_UNCAUGHT_RUNTIME_VARIABLE"),msgArr);
              throw new OiisVarSettingException(m_owner ,
                                   this, exMsg);
          }
      }

      OiicPullSession session = m_owner.getSession();

      boolean bFirst = true;
      OiisAdvisedValue defVal = null;

      boolean bCommandLineLookup = false;

      // value for variable can be given from command line
      OiisAdvisedValue val = getValueFromCommandLine( cid, m_name );
      if ( val != null )
      {
          bCommandLineLookup = true;
          m_nValueType = VAL_CMDLINE;
          m_nValueInputType = VAL_CMDLINE;
          // A command-line value for a string variable may arrive as another type, such as a
          // number from a code block, so it is turned into its string form before the type check
          // in the loop.
          if(( getType() == STRING_TYPE_ID ) && !( val.getValue() instanceof String))
          {    // Basically to cover "NUMBER" data type (CODE BLOCK)
               val = new OiisAdvisedValue( val.getValue().toString() , val.getAdvice() );
          }
      }

      // in API mode the value can be given to the API installer
      if ( val == null )
      {
          Object apiVal = null;
          if ( System.getProperty( "oracle.installer.ouiApiMode", "false" ).equalsIgnoreCase("true") )
          {
              OiicAPIInstaller apiInstaller = OiicAPIInstaller.getHandleToAPIInstaller();
              if ( null != apiInstaller )
              {
                  // CLUSTER_NEW_NODES is read from a system property and split on commas into a
                  // string list rather than taken from the API installer.
                  if ( m_name.equals("CLUSTER_NEW_NODES") )
                  {
                       apiVal = OiixFunctionOps.explodeString( System.getProperty( m_name ), "," );
                  }
                  else if (null == cid)
                  {
                      apiVal = apiInstaller.getUnassignedVarValue( m_name );
                  }
                  else
                  {
                      // Component-scoped lookups use the key "component name:variable name".
                      apiVal = apiInstaller.getUnassignedVarValue( cid.getName() +":"+ m_name );
                  }
              }
          }
          if ( apiVal != null )
          {
              val = new OiisAdvisedValue( apiVal, true );
              bCommandLineLookup = true;
              m_nValueType = VAL_CMDLINE;
              m_nValueInputType = VAL_CMDLINE;
          }
      }

      // On the first pass val may already hold a command-line or API value; only once that is
      // cleared is the response file asked. bFirst is true only for the first response-file read.
      while ( ( val != null ) || ( val = getValueFromRF( cid, bFirst ) ) != null )
      {
          // The first pass keeps the CMDLINE value type that was set above, so a command-line
          // value is not reported as coming from the response file.
          if ( bCommandLineLookup )
          {
              // Dont set the value type as VAL_RSP if the value has been read from the command line.
              bCommandLineLookup = false;
          }
          else
          {
              m_nValueType = VAL_RSP;
              m_nValueInputType = VAL_RSP;
              bFirst = false;
          }
          // A value of the wrong type is dropped and the next response-file value is tried.
          if ( checkObjectType( val.getValue() ) == false )
          {
              val = null;
              continue;
          }
          // A value that is not advised is kept only as a fallback default, and the loop stops; it
          // is applied further down only if no later source gives a value.
          if ( val.getAdvice() == false )
          {
              defVal = val;
              val = null;
              break;
          }

          try
          {
              setValue( val.getValue(), true );
          }
          catch ( OiisVarSettingException ve )
          {
              // A value that fails validation is cleared so that no half-set value stays behind
              // before the next candidate is tried.
              unsetValue();
              val = null;

              String sMsg = null;
              if ( OiicPullSession.isSilentMode() )
              {
                   sMsg = OiixResourceBundle.getString("S_LOG_VAR_SETTING_EXCEPTION");
                   java.lang.Object[] args = { m_name, ve.getMessage() };
                   sMsg = java.text.MessageFormat.format( sMsg, args );
              }
              else
              {  // display validation msg with the id
                   sMsg = ve.getMessage();
              }

             oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.appendText(sMsg);
             if ( OiicPullSession.isDebugMode() )
             {
                  ve.printStackTrace();
             }
            // With exitOnVarValidationFailure set, a bad command-line or response-file value shows
            // an error, sets exit code -2, disposes the session interface and ends the iteration.
            if (System.getProperty("oracle.installer.exitOnVarValidationFailure", "false").equals("true"))
            {
              if (this.m_nValueInputType == VAL_CMDLINE || this.m_nValueInputType == VAL_RSP)
              {
                  // Display the error message and exit
                  OiifmAlert.displayError(sMsg);
                  // Set the exit code as -2 and end the iterator with exception
                  OiicExitCode.setExitCode(-2);
                  OiicSessionInterfaceManager sSessionInterfaceManager     =OiicSessionInterfaceManager.getInterfaceManager();
                  if (sSessionInterfaceManager != null)
                      sSessionInterfaceManager.dispose();
                  throw new OiifbEndIterateException(ve.getMessage());
              }
            }
              // In clone mode, or when silent variable validation is requested,
              // a value that fails validation ends the iteration.
              if( m_owner.getSession().isCloneMode() ||
                      (System.getProperty("oracle.installer.silentVariableValidation", "false").toLowerCase().equals("true")))
              {
                  OiicExitCode.setExitCode(-2);
                  if(!OiicPullSession.isSilentMode())
                  {
                      OiifmAlert.displayError(sMsg);
                  }
                  else
                  {
                      oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.writeMessageToConsole("\n"+sMsg);
                  }
                  throw new OiifbEndIterateException(ve);
              }
              // Otherwise the loop goes on to the next response-file value.
              continue;
          } // end catch.. exception
          // A value was set successfully, so the loop ends.
          break;
      } // end while loop

      // If the user has not provided the value through response file
      // and there is some advice value from the parent session, we should
      // treat the parent advice value as our value.
      if ( val == null )
      {
          OiisAdvisedValue valFromParent = null;
          if ( ( session != null ) && ( valFromParent = session.getVariableBinding( m_owner, this ) ) != null )
          {
              // Only an advised parent value is applied. A non-advised one becomes the default,
              // but only when the response file gave none, so the response-file default takes
              // precedence.
              if ( valFromParent.getAdvice() == true )
              {
                  val = valFromParent;
                  m_nValueType = VAL_PARENT;
                  try
                  {
                      setValue( val, true );
                  }
                  catch ( OiisVarSettingException ve )
                  {
                      if ( m_owner.getSession().isCloneMode() )
                      {
                          String sMsg = null;
                          sMsg = OiixResourceBundle.getString("S_LOG_VAR_SETTING_EXCEPTION");
                          Object[] args = { m_name, ve.getMessage() };
                          sMsg = java.text.MessageFormat.format( sMsg, args );
                          oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.appendText(sMsg);
                      }
                      if ( OiicPullSession.isDebugMode() )
                      {
                          ve.printStackTrace();
                      }
                      unsetValue();
                      val = null;
                  }
              }
              else
              {
                  if ( null == defVal )
                      defVal = valFromParent; // needed for getting the default value in case clone XML
              }
          }
      }

      // In cloning, take the value from the install time context if it was input by the user.
      if ( ( val == null ) && (m_owner != null) && (m_owner.getSession() != null)
           && ( m_owner.getSession().isCloneMode() ) && ( null != ownerInstallContext ) )
      {
         OiisVariable installTimeVar = ownerInstallContext.getVariable( getName() );
         // In clone mode an install-time value is reused only when it came from the command line,
         // the response file or the GUI, not when it was computed. Its value type and input type
         // are copied over as well.
         if ( !( null == installTimeVar || !installTimeVar.isValueSet() ) 
            &&  ( installTimeVar.isUserInput() ) )
         {
            try
            {
                setValue( installTimeVar.getValue(), true );
                m_nValueType = installTimeVar.getTypeOfVariableInput ();
                m_nValueInputType = installTimeVar.getValueInputType () ;
                setAdvice( true );
                return;
            }
            catch (OiisVarSettingException vse)
            {
                if ( m_owner.getSession().isCloneMode() )
                {
                   String sMsg = null;
                   sMsg = OiixResourceBundle.getString("S_LOG_VAR_SETTING_EXCEPTION");
                   Object[] args = { m_name, vse.getMessage() };
                   sMsg = java.text.MessageFormat.format( sMsg, args );
                   oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.appendText(sMsg);
                   if ( OiicPullSession.isDebugMode() )
                      vse.printStackTrace();
                }
                // The field is cleared directly, which leaves the advice flag and the invalidated
                // flag as they were.
                m_val = null;
            }
        }
      }

      // Use the advised default value from the response file or the parent.
      if ( val == null && defVal != null )
      {
          val = defVal;

          try
          {
              setValue( val, true );
          }
          catch (OiisVarSettingException ve)
          {
              if ( m_owner.getSession().isCloneMode() )
              {
                  String sMsg = null;

                   sMsg = OiixResourceBundle.getString("S_LOG_VAR_SETTING_EXCEPTION");
                   Object[] args = { m_name, ve.getMessage() };
                   sMsg = java.text.MessageFormat.format( sMsg, args );
                   oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.appendText(sMsg);
              }
              if (OiicPullSession.isDebugMode())
              {
                  ve.printStackTrace();
              }

              unsetValue();
              val = null;
          }

          if ( session != null )
          {
              // In silent mode the default is treated as confirmed, because no user will review
              // it.
              if ( OiicPullSession.isSilentMode() )
              {
                  setAdvice( true );  // Use default value in case of silent mode
              }
          }
      }

      if ( val == null )
      {
          // catching the runtime errors and wrapping them
          try
          {
              val = getCalculatedValue();
              if ( val != null )
              {
                  m_nValueType = VAL_CALC;
              }
          }
          catch ( RuntimeException re )
          {
              if ( m_bLogRuntimeException )
              {
                  System.err.println("Runtime exception during validation of variable :" + getName() );
                  re.printStackTrace();
              }
              Object[] msgArr =  new Object[1];
              msgArr[0] = getName();
              String exMsg = MessageFormat.format(OiixResourceBundle.getString("S_UNCAUGHT_RUNTIME_VARIABLE"),msgArr);
              // Unlike validate(), no space is added before the exception message here.
              exMsg += re.getMessage();
              throw new OiisVarSettingException(m_owner ,
                                       this, exMsg);
          }

          if ( val == null )
          {
              val = getInitialValue();
              if ( val != null )
              {
                  m_nValueType = VAL_DEFAULT;
              }
          }
          if ( val != null )
          {
              try
              {
                  setValue( val, true );
                  if ( OiicPullSession.isSilentMode() )
                  {
                     setAdvice( true );
                  }
              }
              catch ( OiisVarSettingException ie )
              {
                  unsetValue();
                  throw ie;
              }
          }
      }

      // When called for cloning on the fly, a variable left without a value is an error, and any
      // value found is marked as advised.
      if ( ( null != ownerInstallContext ) && m_owner.getSession().isCloneMode() )
      {
          // we needed to check whether we were called by cloning on the fly.
          // if so, then we need to raise an error if we do not have a value.
          if ( null == val )
          {
              Object[] msgArr =  new Object[1];
              msgArr[0] = getName();
              String exMsg = MessageFormat.format(OiixResourceBundle.getString("S_UNCAUGHT_RUNTIME_VARIABLE"),msgArr);
              throw new OiisVarSettingException(m_owner , this, exMsg);
          }
          setAdvice( true );
      }
  }

  /**
   * Looks up a command-line value. Keys are tried from most to least specific: "name:version:var",
   * "name:var", "var" for a component, or "session:var", "var" without one. All keys are
   * lowercased. The raw string is parsed through the response-file validator; a parse failure is
   * printed and null is returned.
   */
  public static OiisAdvisedValue getValueFromCommandLine( OiiiCompInstallID cid, String sVariableName )
  {
      OiisAdvisedValue retval = null;
      OiicBaseApp o_baseApp = OiicBaseApp.getBaseApp();
      if( o_baseApp == null )
          return null;

      Hashtable argsTable = o_baseApp.getCommandLineArgsTable();
      if ( argsTable == null )
          return null;

      String[] varLookup = null;
      if ( cid == null )
      {
          varLookup = new String[2];
          varLookup[0] = oracle.sysman.oii.oiis.OiisVariable.SESSION +":"+ sVariableName; // array[0]
          varLookup[1] = sVariableName; // array[1]
    }
      else
      {
          varLookup = new String[3];
          varLookup[0] = cid.getName() +":" + cid.getVersion() + ":" + sVariableName;
          varLookup[1] = cid.getName() +":"+ sVariableName;
          varLookup[2] = sVariableName;
      }

      String sValue = null;
      for ( int i=0; i<varLookup.length; i++ )
      {
          sValue = (String) argsTable.get( varLookup[i].toLowerCase() );
          if ( sValue != null )
              break;
      }
      if ( sValue != null )
      {
          OiisValueValidator valueValidator = new OiiozResponseFile();
          try
          {
              retval = (OiisAdvisedValue)valueValidator.validateValue( sVariableName, sValue, null );
          }
          catch ( OiisInvalidValueException e )
          {
              e.printStackTrace();
          }
      }
      return retval;
  }

  /*
   * This function returns whether the variable is specified in the command line
   * or not. This returns true only if the variable is specified and it has
   * some value (other than blank) and false in all other cases.
   */
  public static boolean isSpecifiedInCmdLine( String sVariableName, OiiiCompInstallID cid )
  {
      // The same key order as getValueFromCommandLine. Here an empty string counts as not given.
      // The application handle is chosen by API mode, then by the inventory app, then by the base
      // app.
      OiicBaseApp o_baseApp = OiicInstaller.getHandleToOiicInstaller();
      if ( System.getProperty( "oracle.installer.ouiApiMode", "false" ).equalsIgnoreCase("false") )
     {
          o_baseApp = OiicInstaller.getHandleToOiicInstaller();
      }
      else
      {
          o_baseApp = oracle.sysman.oii.oiic.OiicAPIInstaller.getHandleToAPIInstaller();
      }
      if( o_baseApp == null )
      {
          o_baseApp = OiicBaseInventoryApp.getOiicBaseInventoryApp();
          if (o_baseApp == null)
             o_baseApp = OiicBaseApp.getOiicBaseApp();
          if ( o_baseApp == null )
          {
              return false;
          }
      }

      Hashtable argsTable = o_baseApp.getCommandLineArgsTable();
      if ( argsTable == null )
          return false;

      String[] varLookup = null;
      if ( cid == null )
      {
          varLookup = new String[2];
          varLookup[0] = oracle.sysman.oii.oiis.OiisVariable.SESSION +":"+ sVariableName; // array[0]
          varLookup[1] = sVariableName; // array[1]
    }
      else
      {
          varLookup = new String[3];
          varLookup[0] = cid.getName() +":" + cid.getVersion() + ":" + sVariableName;
          varLookup[1] = cid.getName() +":"+ sVariableName;
          varLookup[2] = sVariableName;
      }

      boolean retVal = false;
      String sValue = null;
      for ( int i=0; i<varLookup.length; i++ )
      {
          sValue = (String)argsTable.get( varLookup[i].toLowerCase() );
          if ( sValue != null && !(sValue.equals("")) )
          {
              retVal = true;
              break;
          }
      }
      return retVal;
  }

  /**
   * getValueFromRF() returns the value of the variable from the RSP file
   */
  private OiisAdvisedValue getValueFromRF( OiiiCompInstallID cid, boolean bFirst )
  {
    OiisAdvisedValue retval = null;
      OiiozResponseFileManager rf = m_owner.getResponseFileManager();
      if ( rf != null )
      {
      retval = rf.getValue( m_name, cid, bFirst );
      }
      return retval;
  }

  /*************************************************************************************/


  /**************************************** COE services *********************************/

  /**
   * Performs the specified query from the library.
   * It searches the specified library for the specified query entry.
   * It then executes the query with the specified or retrieved input values.
   */
  public Object doQuery( OiiiLibraryID lid, String queryName, Vector inputs ) throws OiifbCancelException
  {
     return ( (OiisCompContext)m_owner ).doQuery( lid, queryName, inputs );
  }

  /**
   * Performs the specified query supplied with input values, a default value
   * and query exception handlers, and returns the query output.
   */
  public Object doQuery(
      OiiiLibraryID lid,
      String queryName,
      Vector inputs,
      Object defaultVal,
      OiilExceptionHandler[] queryExcHandlerArr )
      throws OiifbCancelException
      {
      return ( (OiisCompContext)m_owner ).doQuery( lid, queryName, inputs, defaultVal, queryExcHandlerArr );
  }

  /*************************************************************************************/



  /**************************** Variables for Tracking the variable type ***************/


  /**
   * Variable type.
   */
  private int m_type = -1;

  /**
   * Sets the type of the variable. Should be one of STRING, etc.
   */
  public void setType(int type)
  {
    m_type = type;
  }

  /**
   * Returns the type of the variable.
   *
   * @return the type of variable (one of STRING, etc.)
   */
  public int getType()
  {
    return m_type;
  }


  /**
   * Returns the data type name for the given type id; the string type
   * name for an unknown id.
   */

  public static String getTypeString( int nType )
  {
    // The old ids 1..4 are mapped; any other id, including -1, gives the string type.
    String sType = OiisDataTypes.STRING.getName();
    switch( nType )
    {
      case STRING_TYPE_ID :
                    sType = OiisDataTypes.STRING.getName();
                    break;
      case NUMBER_TYPE_ID :
                    sType = OiisDataTypes.NUMBER.getName();
                    break;
      case BOOL_TYPE_ID :
                    sType = OiisDataTypes.BOOL.getName();
                    break;
      case STRINGLIST_TYPE_ID:
                    sType = OiisDataTypes.STRINGLIST.getName();
                    break;
    }
    return sType;
  }

   /**
    * Infers the type only when none is set yet and a value is present. It needs an exact class
    * match, so subclasses are not recognized.
    */
   public void computeType()
   {
      if ( m_type!=-1 || m_val==null ) return;
      if ( m_val.getClass().equals( OiisDataTypes.BOOL.getTypeClass() ) )
      {
         m_type = BOOL_TYPE_ID;
      }
      else if ( m_val.getClass().equals( OiisDataTypes.NUMBER.getTypeClass() ) )
      {
         m_type = NUMBER_TYPE_ID;
      }
      else if ( m_val.getClass().equals( OiisDataTypes.STRING.getTypeClass() ) )
      {
         m_type = STRING_TYPE_ID;
      }
      else if( m_val.getClass().equals( OiisDataTypes.STRINGLIST.getTypeClass() ) )
      {
         m_type = STRINGLIST_TYPE_ID;
      }
   }


    public void setAllValueList(String sVal)
       {
         m_sAllValsString = sVal;
       }
    public String getAllValueList()
       {
         return m_sAllValsString;
       }

    public static String instantiate( String sText,
                                   OiisVariableOwner vo )
    {
        return OiisIdentifierOps.instantiateString( sText, vo );
    }

  // provide appropriate methods for getting value type and value input type
    public int getValueType( )
    {
        return m_nValueType;
    }
    public void invalidateValue()
    {
        m_bInvalidatedValue = true;
    }

    public boolean isInvalidatedValue()
    {
        return m_bInvalidatedValue;
    }

    /**
     * Returns true if the value came from the GUI, the response file or the command line.
     *
     */
    public boolean isValueSetByUser()
    {
      if( m_nValueType == VAL_GUI || m_nValueType == VAL_RSP
              || m_nValueType == VAL_CMDLINE )
          return true;
      return false;
    }

    /**
     * Returns true if the value came from the clone XML.
     *
     */
    public boolean isValueFromCloneXML()
    {
      return( m_nValueType == VAL_CLONE );
    }

    /**
       * Marks the value as coming from the clone XML when bUserInput is true.
       */
    public void setSecureVariableTypeFromCloneXML(boolean bUserInput)
    {
        if( bUserInput )
            m_nValueType = VAL_CLONE;
    }

    public void setValueTypeAsCloneXML()
    {
      m_nValueType = VAL_CLONE;
    }
  public static final int VAL_CLONE = 7;
  // Set by invalidateValue(), cleared whenever a value is set.
  private boolean m_bInvalidatedValue = false;

   /**
    * Indexes VALUE_TYPE_LOG by value type, so it uses the same 0..7 range.
    */
   public String getValueTypeLogString()
   {
       return OiixResourceBundle.getString( VALUE_TYPE_LOG[ m_nValueType ] );
   }

   // This method sets the value. If the value is string it will convert the string value
   // to required Object instance and also reset the m_bInvalidatedValue flag.
   private void setValueImpl( Object val )
   {
       if( val instanceof String )
           m_val = OiisDataTypes.getValueObject( (String)val, getTypeString( m_type ) );
       else
           m_val = val;

       m_bInvalidatedValue = false;
   }
   /*************************************************************************************/

   public String toString()
   {
       return "name:" + getName()
               + ":val:" + m_val
               + ":advice:" + getAdvice()
               + ":invalid:" + isInvalidatedValue()
               + ":isValueSet:" + isValueSet() ;
   }

   // Dynamic discovery related variables in contexts file of extending services.

   private transient String m_nExtendsFrom = null;
   private transient boolean m_nPublish= false;
   private transient boolean m_nAllowAssignment= false;
   private transient boolean m_nHandleErrors= false;
   private transient boolean m_nShowInOSP= false;
   private transient boolean m_nValueReqd = false;
   private transient boolean m_nSuppressedOnSilent = true;

   public void setExtendsFrom( String sExtendsFrom ){
      m_nExtendsFrom = sExtendsFrom;
   }

   /**
    * Null is turned into an empty string, so callers never get null.
    */
   public String getExtendsFrom(){
       if ( m_nExtendsFrom == null )
           m_nExtendsFrom = "";
      return m_nExtendsFrom;
   }


   public void setPublish(boolean bPublish){
       m_nPublish = bPublish;
   }

   public boolean isPublish(){
       return m_nPublish;
   }


   public void setAllowAssignment( boolean bAllowAssignment ){
       m_nAllowAssignment = bAllowAssignment;
   }

   public boolean isAllowAssignment( ){
       return m_nAllowAssignment;
   }

   public void setHandleErrors(boolean bHandleErrors)
   {
       m_nHandleErrors = bHandleErrors;
   }
   public boolean isHandleErrors()
   {
       return m_nHandleErrors;
   }

   public void setShowInOSP(boolean bShowInOSP)
   {
       m_nShowInOSP = bShowInOSP;
   }

   public boolean isShowInOSP()
   {
       return m_nShowInOSP;
   }

   public void setValueReqd(boolean bValueReqd)
   {
       m_nValueReqd = bValueReqd;
   }

   public boolean isValueReqd()
   {
       return m_nValueReqd;
   }

   // Suppressing variables in SILENT mode (Dynamic Discovery)
   public void setSuppressedOnSilent(boolean bSuppress )
   {
       m_nSuppressedOnSilent = bSuppress;
   }

   public boolean isSuppressedOnSilent()
   {
       return m_nSuppressedOnSilent;
   }

}
