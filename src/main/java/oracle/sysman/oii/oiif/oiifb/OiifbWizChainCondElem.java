package oracle.sysman.oii.oiif.oiifb;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Vector;

import oracle.sysman.oii.oiic.OiicExitCode;
import oracle.sysman.oii.oiic.OiicInstallCancelHandler;
import oracle.sysman.oii.oiic.OiicSessionInterfaceManager;
import oracle.sysman.oii.oiif.oiifm.OiifmAlert;
import oracle.sysman.oii.oiis.OiisAdvisedValue;
import oracle.sysman.oii.oiis.OiisCompContext;
import oracle.sysman.oii.oiis.OiisVarSettingException;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiis.OiisVariableOwner;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/**
 * <p>
 * A Chainable Wizard Element with ability to go back and
 * handle calculation of product variables
 * (ie oracle.sysman.oii.oiis.OiisVariable)
 * </p>
 *
 */

/*
 * Subclasses register the variables used in their calculation
 * with addVarUsed(). initialize() saves their values before
 * calculating, and doOperation() restores them when going back.
 * getNext() returns the index of the next operation.
 */
public abstract class OiifbWizChainCondElem implements OiifbCondWizOperation
{
  protected OiisVariableOwner m_varOwner;
  protected Vector m_varsUsed;
  protected Hashtable m_backValues; // backup values of saved variables upon going back

  public OiifbWizChainCondElem(OiisVariableOwner vo)
  {
    m_varOwner = vo;
    m_varsUsed = new Vector();
    m_backValues = new Hashtable();
  }

  public void dispose()
  {
  }

  private void saveUsedVars()
  {
    // Only variables that have a value are saved; unset ones get no entry and are unset again when
    // the user goes back.
    for (int i=0; i<m_varsUsed.size(); i++)
    {
      OiisVariable nextVar =  m_varOwner.getVariable((String)m_varsUsed.elementAt(i));

      if(nextVar.isValueSet())
      {
        OiisAdvisedValue val = new OiisAdvisedValue(nextVar.getValue(), nextVar.getAdvice());
        m_backValues.put((String)(m_varsUsed.elementAt(i)), val);
      }
    }
  }

  private void handleException(Exception vse)  throws OiifbCancelException
  {
    // The flags 1 and 2 request two buttons in the cancel handler, and the matching choices are
    // handled in the switch below.
    int button_ops = 0; // bit position fields
    button_ops |= 1;
    button_ops |= 2;

    String sMsg = "";

    if(m_varOwner instanceof OiisCompContext)
    {
      OiisCompContext oContext = (OiisCompContext)m_varOwner;
      String displayName =  m_varOwner.getSession().getStgCompDisplayName(oContext.getCompInstallID());
      // A null component name becomes empty so that the formatted message never shows "null".
      if(displayName == null)
        displayName = "";

      Object[] arr = {displayName};
      sMsg = OiixResourceBundle.getString("S_ERR_INTERVIEW");
      sMsg = MessageFormat.format(sMsg, arr);
    }

    OiicInstallCancelHandler calcErrDlg = OiicSessionInterfaceManager.getInterfaceManager().getInstallCancelHandler(button_ops, sMsg + " " + vse.getMessage(), 1);

    int userInput = calcErrDlg.doCancelOperation();

    switch (userInput)
    {
      // Both choices end the step; they differ only in the boolean given to OiifbCancelException.
      case 1:
      {
        throw new OiifbCancelException(vse.getMessage(),true);
      }
      case 2:
      {
        throw new OiifbCancelException(vse.getMessage(),false);
      }
      // Any other choice goes on as if the calculation had worked, leaving variables as
      // doCalculation left them.
      default:
      {
        return;
      }
    }
  }

  // ===============================================================
  // Methods that can be overridden to do the required calculations
  // ===============================================================
  public void initialize() throws OiifbEndIterateException
  {
    // always save used variables before calling any calculation.
    saveUsedVars();

    try
    {
      try
      {
        doCalculation();
      }
      catch (OiisVarSettingException vse)
      {
        // When this system property is "true", a validation failure sets exit code -2 and ends the
        // wizard iteration with no prompt.
        if(System.getProperty("oracle.installer.exitOnVarValidationFailure", "false").equals("true"))
        {
          // failure on oiis -> EXIT
          String sMsg = vse.getMessage();
          OiifmAlert.displayError(sMsg);
          OiicExitCode.setExitCode(-2);
          throw new OiifbEndIterateException(sMsg);
        }
        // prompt user with failure option
        handleException(vse);
      }
    }
    catch(OiifbCancelException ce)
    {
      // A cancel from the calculation or from the user's choice becomes the end of the iteration.
      throw new OiifbEndIterateException(ce);
    }

  }

  /*
   * Overridden by subclasses to perform the calculation.
   */
  public void doCalculation() throws OiifbCancelException, OiisVarSettingException
  {

  }


  // finally provide the following methods doOperation(),getNext(), getName() for the wizard
  public final int doOperation(boolean isBack)
  {
    // restore values to variables if going back
    if (isBack)
    {
      // Restoring on back reverses the calculation using the values saved by initialize().
      for (int i=0; i<m_varsUsed.size(); i++)
      {
        OiisVariable nextVar =  m_varOwner.getVariable((String)m_varsUsed.elementAt(i));
        OiisAdvisedValue prevVal = (OiisAdvisedValue)m_backValues.get((String)m_varsUsed.elementAt(i));

        if (prevVal != null)
        {
           try
           {
             // A failed restore is printed and skipped, so the remaining variables are still
             // restored.
             m_varOwner.getVariable((String)m_varsUsed.elementAt(i) ).setValue(prevVal, false);
           }
           catch (Exception e)
           {
             e.printStackTrace();
           }
        }
        else
        {
          // if the previous value is null, then the variable was not saved,
          // so we simply unset the value
          nextVar.unsetValue();
        }
      }
    }

		// The wizard gets 1 when going back and 0 otherwise.
		return isBack?1:0;
	}

	abstract public int getNext();

	public String getName()
	{
		return this.getClass().getName();
	}

  /*
   * Subclasses should call this method to add variables used in the calculations to be saved and restored
   * if the user goes back.
   */
  public void addVarUsed(String s)
  {
    // The list is created again if it is null, so the method also works before construction has
    // set it up.
    if (m_varsUsed == null)
    {
      m_varsUsed = new Vector();
    }

    m_varsUsed.addElement(s);
  }
}
