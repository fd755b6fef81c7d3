package oracle.sysman.oii.oiis;

import oracle.sysman.oix.oixs.OixsDefaultHandler;
import oracle.sysman.oix.oixs.OixsElementHandler;

import org.xml.sax.AttributeList;

/**
 *	Reads a component context back from the XML that OiisCompContext.writeXMLContext writes:
 *	COMP_CONTEXT with a VAR_LIST of VAR and a CONST_LIST of CONST elements. A component's
 *	identifiers file has the same lists.
 */
public class OiisCompContextHandler extends OixsDefaultHandler
{
  // Set in createElementHandlers, which runs in the super constructor, so no initializers here.
  private OiisCompContext m_context;
  private boolean m_bLoadAll;

  public OiisCompContextHandler()
  {
    super();
  }

  /**
   * Reads into the given context; constants marked INSTALL="F" (not needed to install) are read
   * only with bLoadAll.
   */
  public OiisCompContextHandler(OiisCompContext context, boolean bLoadAll)
  {
    super();
    m_context = context;
    m_bLoadAll = bLoadAll;
  }

  protected OixsElementHandler createElementHandlers()
  {
    // Any document element: COMP_CONTEXT for a saved context, IDENTIFIERS for a component's.
    OixsElementHandler root = new OixsElementHandler()
    {
      public void onStart(String name, AttributeList atts)
      {
        // Created only when no context was given, as with the no-argument constructor.
        if (m_context == null)
          m_context = new OiisCompContext();
      }
    };
    OixsElementHandler varList = new OixsElementHandler("VAR_LIST");
    varList.addChildHandler("VAR", new OixsElementHandler("VAR")
    {
      public void onStart(String name, AttributeList atts)
      {
        readVariable(atts);
      }
    });
    OixsElementHandler constList = new OixsElementHandler("CONST_LIST");
    constList.addChildHandler("CONST", new OixsElementHandler("CONST")
    {
      public void onStart(String name, AttributeList atts)
      {
        readConstant(atts);
      }
    });
    root.addChildHandler("VAR_LIST", varList);
    root.addChildHandler("CONST_LIST", constList);
    return root;
  }

  public OiisCompContext getCompContext()
  {
    return m_context;
  }

  private static int typeOf(String sType)
  {
    OiisDataTypeDetails dtd = OiisDataTypes.findTypeWithName(sType);
    return (dtd == null) ? OiisVariable.STRING : dtd.getID();
  }

  private void readVariable(AttributeList atts)
  {
    String sName = atts.getValue("NAME");
    // A VAR without NAME, or with no context to read into, is skipped.
    if (m_context == null || sName == null)
      return;
    String sType = atts.getValue("TYPE");
    String sVal = atts.getValue("VAL");
    // The read-only variables exist in every context; of them only PROD_HOME carries a value.
    if (OiisCompContext.isROVarName(sName.toUpperCase()))
    {
      // Other read-only values are dropped, and a PROD_HOME the context refuses is ignored.
      if (sName.equalsIgnoreCase(OiisCompContext.PROD_HOME_VARNAME) && sVal != null)
      {
        try
        {
          m_context.setProdHome(sVal);
        }
        catch (OiisVarSettingException e)
        {
        }
      }
      return;
    }
    OiisVariable v = new OiisVariable(m_context, sName);
    // A missing or unknown TYPE reads as STRING.
    v.setType(typeOf(sType));
    String sDesc = atts.getValue("DESC_RES_ID");
    if (sDesc != null)
      v.setDescriptionID(sDesc);
    // A flag is set only by exactly "T"; an absent flag or any other text counts as false.
    v.setSecure("T".equals(atts.getValue("SECURE")));
    v.setComputeAtClone("T".equals(atts.getValue("CLONABLE")));
    if (sVal != null)
    {
      // The saved value is restored without validation, and ADV applies only to a variable that
      // has a value.
      v.setValueWithoutValidation(OiisDataTypes.getValueObject(sVal, OiisVariable.getTypeString(v.getType())));
      v.setAdvice("T".equals(atts.getValue("ADV")));
    }
    String sInput = atts.getValue("USER_INPUT");
    if (sInput != null)
      v.setValueInputType(OiisVariable.getValueTypeInt(sInput));
    m_context.addVariable(v);
  }

  private void readConstant(AttributeList atts)
  {
    String sName = atts.getValue("NAME");
    // Constants with INSTALL="F" are skipped unless all are loaded.
    if (m_context == null || sName == null || ("F".equals(atts.getValue("INSTALL")) && !m_bLoadAll))
      return;
    int nType = typeOf(atts.getValue("TYPE"));
    String sVal = atts.getValue("VAL");
    OiisGenericConstant c;
    // TRANS wins when both TRANS and PLAT_SP are "T".
    if ("T".equals(atts.getValue("TRANS")))
      c = new OiisGenericConstant(sName, nType, sVal);
    else if ("T".equals(atts.getValue("PLAT_SP")))
      c = new OiisPlatformSpecificConstant(sName, nType);
    else
      c = new OiisGenericConstant(sName, nType);
    try
    {
      // A value the constant rejects is dropped; the constant is still added.
      c.setValue(sVal);
    }
    catch (OiisConstantException e)
    {
    }
    m_context.addConstant(c);
  }
}
