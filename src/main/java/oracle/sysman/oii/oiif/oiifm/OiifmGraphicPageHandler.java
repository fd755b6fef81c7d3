package oracle.sysman.oii.oiif.oiifm;

import java.lang.reflect.Method;
import java.util.Vector;

import oracle.ewt.lwAWT.LWContainer;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbWizChainDlgElem;
import oracle.sysman.oii.oiif.oiifp.OiifpWizPanel;
import oracle.sysman.oii.oiif.oiifw.OiifwNavigationPanel;
import oracle.sysman.oii.oiif.oiifw.OiifwWizActionListener;
import oracle.sysman.oii.oiif.oiifw.OiifwWizDialog;
import oracle.sysman.oii.oiif.oiifw.OiifwWizardPageHandler;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiis.OiisDlgInElem;
import oracle.sysman.oii.oiis.OiisDlgInOutElem;
import oracle.sysman.oii.oiis.OiisVarSettingException;
import oracle.sysman.oii.oiis.OiisVariable;

/**
 * Shows the page of a wizard chain element in the wizard dialog. The page (an OiifpWizPanel
 * named by the element) gets the element's in-elements and the values of its in-out variables
 * through its bean properties ("Foo" is set by setFoo); when the user goes on, the in-out
 * properties (getFoo / isFoo) are read back into the variables before the element checks them.
 */
public class OiifmGraphicPageHandler implements OiifwWizardPageHandler, OiifwWizActionListener
{
  protected OiifmGraphicInterfaceManager m_interfaceMgr;
  protected OiifpWizPanel m_wizPanel = null;
  protected OiifbWizChainDlgElem m_wizElem = null;
  /**
   * Next has the default focus until setDefaultFocusBearingButton changes it.
   */
  private int m_nDefaultFocusButton = OiifwNavigationPanel.NEXT_BTN;

  public OiifmGraphicPageHandler(OiifmGraphicInterfaceManager interfaceMgr)
  {
    m_interfaceMgr = interfaceMgr;
  }

  /**
   * Returns 1 to move back and 0 to move forward. A page that is skipped keeps the direction of
   * travel.
   */
  public int processWizardPage(OiifbWizChainDlgElem wizElem, boolean isBack) throws OiifbEndIterateException
  {
    m_wizElem = wizElem;
    // going back, a page the user saw is shown again, though its values are set by now
    if (!(isBack && wizElem.isWCDEDisplayed()) && !wizElem.showWCDE())
      return isBack ? 1 : 0;

    // With no page to show, the element is skipped in the direction of travel.
    m_wizPanel = createPanel(wizElem);
    if (m_wizPanel == null)
      return isBack ? 1 : 0;
    // The page gets its values before it is added to the dialog.
    setPanelProperties();

    OiifwWizDialog wd = m_interfaceMgr.getWizardDialog();
    // The handler is registered before the modal loop starts, so button presses reach it.
    wd.addWizardActionListener(this);
    wd.addWizardPanel(m_wizPanel);
    // the buttons and the page's controls were disabled while the previous page was left
    restoreControls();
    // the inventory tree of the Installed Products dialog is first built in the background, so
    // that the user's press shows it (OiifwWizDialog.onView)
    if (wd.isFirstPopDone() && !wd.isPrepareInventoryTreeThreadCreated())
      wd.onView();
    try
    {
      // Any button other than BACK counts as going forward. A cancel by the user ends the
      // iteration of the chain.
      int nButton = wd.doModal();
      return (nButton == OiifwWizDialog.BACK) ? 1 : 0;
    }
    catch (OiifbCancelException ce)
    {
      throw new OiifbEndIterateException(ce);
    }
  }

  /**
   * The page of the element: the one it made, else a new one of the class it names.
   */
  protected OiifpWizPanel createPanel(OiifbWizChainDlgElem wizElem)
  {
    // setWizPanel runs first so the element can supply its own page. A page made from the class
    // name is stored back in the element, so returning to it reuses the same page.
    wizElem.setWizPanel();
    Object panel = wizElem.getWizPanel();
    if (!(panel instanceof OiifpWizPanel))
    {
      String sClass = wizElem.getWizPanelClassName();
      if (sClass == null)
        return null;
      try
      {
        // Needs an accessible no-argument constructor; any failure is logged and the page is
        // skipped.
        panel = Class.forName(sClass).getDeclaredConstructor().newInstance();
      }
      catch (Exception e)
      {
        OiiolTextLogger.appendException(e);
        return null;
      }
      OiifpWizPanel wizPanel = (OiifpWizPanel)panel;
      wizPanel.setWizChainDlgElem(wizElem);
      wizPanel.createPanelElements();
      wizElem.setWizPanel((LWContainer)wizPanel);
    }
    return (OiifpWizPanel)panel;
  }

  private void setPanelProperties()
  {
    // A variable-backed in-element takes the display value of its variable, or null if the
    // variable is missing; other in-elements take their fixed object. Null is still passed to the
    // setter.
    Vector inElems = m_wizElem.getInElems();
    for (int i = 0; inElems != null && i < inElems.size(); i++)
    {
      OiisDlgInElem elem = (OiisDlgInElem)inElems.elementAt(i);
      Object val;
      if (elem.isVarProp())
      {
        OiisVariable v = m_wizElem.getVarOwner().getVariable(elem.getVarName());
        val = (v == null) ? null : v.getValueForDisplay();
      }
      else
        val = elem.getObject();
      setProperty(m_wizPanel, elem.getProperty(), val);
    }
    Vector inOutElems = m_wizElem.getInOutElems();
    for (int i = 0; inOutElems != null && i < inOutElems.size(); i++)
    {
      OiisDlgInOutElem elem = (OiisDlgInOutElem)inOutElems.elementAt(i);
      OiisVariable v = m_wizElem.getVarOwner().getVariable(elem.getVarName());
      Object val = (v == null) ? null : v.getValueForDisplay();
      // With neither a variable value nor a default, the property is not set and the page keeps
      // its own value.
      if (val == null)
        val = elem.getDefaultVal();
      if (val != null)
        setProperty(m_wizPanel, elem.getProperty(), val);
    }
  }

  /**
   * Reads the in-out properties of the page into their variables.
   */
  private void readPanelProperties() throws OiisVarSettingException, OiifbCancelException
  {
    // A null property value or a missing variable leaves the variable as it is. A value the
    // variable refuses throws, and the remaining properties are not read.
    Vector inOutElems = m_wizElem.getInOutElems();
    for (int i = 0; inOutElems != null && i < inOutElems.size(); i++)
    {
      OiisDlgInOutElem elem = (OiisDlgInOutElem)inOutElems.elementAt(i);
      Object val = getProperty(m_wizPanel, elem.getProperty());
      OiisVariable v = m_wizElem.getVarOwner().getVariable(elem.getVarName());
      if (v != null && val != null)
        v.setValueFromDisplay(val, false);
    }
  }

  /**
   * Takes the first public one-argument setter that accepts val; the order of getMethods is not
   * specified. Returns false when no setter fits or the call throws.
   */
  static boolean setProperty(Object bean, String sProp, Object val)
  {
    Method[] methods = bean.getClass().getMethods();
    String sName = "set" + sProp;
    for (int i = 0; i < methods.length; i++)
    {
      Method m = methods[i];
      if (!m.getName().equals(sName) || m.getParameterTypes().length != 1)
        continue;
      Class type = m.getParameterTypes()[0];
      // A primitive parameter accepts only the wrapper types listed in isWrapperOf.
      if (val != null && !type.isInstance(val) && !(type.isPrimitive() && isWrapperOf(type, val)))
        continue;
      try
      {
        m.invoke(bean, new Object[] {val});
        return true;
      }
      catch (Exception e)
      {
        OiiolTextLogger.appendException(e);
        return false;
      }
    }
    return false;
  }

  static Object getProperty(Object bean, String sProp)
  {
    // getFoo is tried before isFoo. If getFoo exists but throws, the exception is logged, null is
    // returned and isFoo is not tried.
    String[] names = {"get" + sProp, "is" + sProp};
    for (int i = 0; i < names.length; i++)
    {
      try
      {
        Method m = bean.getClass().getMethod(names[i], new Class[0]);
        return m.invoke(bean, new Object[0]);
      }
      catch (NoSuchMethodException e)
      {
        continue;
      }
      catch (Exception e)
      {
        OiiolTextLogger.appendException(e);
        return null;
      }
    }
    return null;
  }

  /**
   * Only boolean, int, long and double match; for example, a Float never fits a float parameter.
   */
  private static boolean isWrapperOf(Class prim, Object val)
  {
    return (prim == Boolean.TYPE && val instanceof Boolean) || (prim == Integer.TYPE && val instanceof Integer)
      || (prim == Long.TYPE && val instanceof Long) || (prim == Double.TYPE && val instanceof Double);
  }

  public int getDefaultFocusBearingButton()
  {
    return m_nDefaultFocusButton;
  }

  public void setDefaultFocusBearingButton(int nButton)
  {
    m_nDefaultFocusButton = nButton;
  }

  // OiifwWizActionListener: the element decides; the page's values are read in first.

  /** Enables the wizard's buttons and the page's controls again, as on showing the page. */
  protected void restoreControls()
  {
    m_interfaceMgr.getWizardDialog().restoreButtons();
    if (m_wizPanel != null)
      m_wizPanel.updateEnabledComponentsStatus(true);
  }

  public boolean onNext() throws OiifbCancelException
  {
    boolean bTravel = checkNext();
    // the user stays on the page: let them change it
    if (!bTravel)
      restoreControls();
    return bTravel;
  }

  /**
   * The page's values are written to the variables before the element's onNext and validate see
   * them. An end of iteration during validation becomes a cancel.
   */
  private boolean checkNext() throws OiifbCancelException
  {
    try
    {
      if (m_wizPanel != null)
        readPanelProperties();
    }
    catch (OiisVarSettingException e)
    {
      // a value the variable refuses keeps the user on the page
      OiifmAlert.displayError(e.getMessage());
      return false;
    }
    if (!m_wizElem.onNext())
      return false;
    try
    {
      return m_wizElem.validate();
    }
    catch (OiifbEndIterateException e)
    {
      throw new OiifbCancelException(e.getMessage(), true);
    }
  }

  public boolean onBack()
  {
    // Going back does not read the page, so changes made on it do not reach the variables.
    boolean bTravel = m_wizElem.onBack();
    if (!bTravel)
      restoreControls();
    return bTravel;
  }

  public void onHelp()
  {
    m_wizElem.onHelp();
  }

  public void onExit()
  {
    m_wizElem.onExit();
  }

  public void onExitConfirm()
  {
    m_wizElem.onExitConfirm();
  }

  public void onExitCancel()
  {
    m_wizElem.onExitCancel();
    // the user stays in the wizard
    restoreControls();
  }

  public void onView(Vector vCompsList)
  {
    m_wizElem.onView(vCompsList);
    // the dialog is closed: the page's controls, disabled on the press, are usable again
    if (m_wizPanel != null)
      m_wizPanel.updateEnabledComponentsStatus(true);
  }

  public void onViewSetup()
  {
    m_wizElem.onViewSetup();
  }

  /**
   * The handler must not be used after this; the page and element references are gone.
   */
  public void dispose()
  {
    m_wizPanel = null;
    m_wizElem = null;
  }
}
