package oracle.sysman.oii.oiif.oiifw;

import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbWizChainDlgElem;
import oracle.sysman.oii.oiif.oiifm.OiifmAlert;
import oracle.sysman.oii.oiin.OiinNetOps;
import oracle.sysman.oii.oiis.OiisDlgInOutElem;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiis.OiisVariableOwner;
import oracle.sysman.oii.oiix.OiixOraparam;
import oracle.sysman.oii.oiix.OiixRegistrationComparator;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/**
 * This class is used to ask user to enter registration keyword to register the software.
 * The keyword needs to be entered only if registration before use is required.
 * If Operation Mode is Silent, this dialog is not displayed.
 */
public class OiifwRegistrationWCDE extends OiifbWizChainDlgElem
{
	private final static boolean	s_debug         = false;
	private final static int		s_debugCategory = 1024;

	private int						m_nextInd;
	private String					m_registrationKeyword;
	private OiisVariableOwner		m_vo;
	private String					m_sProductCode;
	private String					m_sProductKey;

	public final static String		s_panelClass    =
	                                               "oracle.sysman.oii.oiif.oiifp.OiifpRegistrationPanel";

	/**
	 * Constructor
	 * 
	 * @param vo
	 *            Variable owner containing user output
	 * @param nextInd
	 *            Index to next dialog element if we hit the Next button.
	 */
	public OiifwRegistrationWCDE(OiisVariableOwner vo, int nextInd)
	{
		super(vo);
		m_dlgInOutElems.addElement(new OiisDlgInOutElem("RegistrationKeyword",
		                                                "REGISTRATION_KEYWORD"));
		setHelpKey("OiifwRegistrationWCDE");
		setWizPanelClassName(s_panelClass);
		m_nextInd = nextInd;
		m_vo = vo;
	}// OiifwRegistrationWCDE

	/**
	 * Return URL that will allow the user to get a registration key.
	 * 
	 * @return URL associated with acquiring the key.
	 */
	public String getRegistrationURL()
	{
		return OiixOraparam.getRegistrationURL();
	}// getRegistrationURL

	/**
	 * Return previously input registration key.
	 * 
	 * @return The registration key previously input by the user.
	 */
	public String getRegistrationKeyword()
	{
		OiisVariable oVar = m_vo.getVariable("REGISTRATION_KEYWORD");
		String sRegistrationKeyword = "";
		if (oVar != null)
		{
			sRegistrationKeyword = (String)oVar.getValue();
		}// end if oVar != null
		return sRegistrationKeyword;
	}// getRegistrationKeyword

	/**
	 * Delegates to the base implementation.
	 * 
	 * @param isBack
	 *            true if the Back button was hit.
	 * @return result of the base implementation
	 * @throws OiifbEndIterateException
	 *             if the base implementation aborts.
	 */
	@Override
	public int doOperation(boolean isBack) throws OiifbEndIterateException
	{
		return super.doOperation(isBack);
	}// doOperation

	/**
	 * Return the title bar text for this dialog element.
	 * 
	 * @return Title bar text for the dialog element.
	 */
	@Override
	public String getDisplayName()
	{
		return OiixResourceBundle.getString("S_REGISTRATION_TITLE");
	}// getDisplayName

	@Override
	public void initialize() throws OiifbEndIterateException
	{
		super.initialize();

		String sRegKey = null;

		// When registration is required the expected keyword is the product key derived from this
		// host; otherwise a fixed placeholder is stored so the variable is never left unset.
		if (OiixOraparam.isRegisterBeforeUse())
		{
			m_registrationKeyword = getProductKey();
			sRegKey = m_registrationKeyword;
		}// isRegisterBeforeUse
		else
		{
			// Registration not required; use a fixed keyword.
			sRegKey = "regKey";
		}// not Register before install

		OiisVariable oVar = m_vo.getVariable("REGISTRATION_KEYWORD");

		if (sRegKey != null)
		{
			try
			{
				// A failure to set the variable is ignored so initialization continues.
				oVar.setValue(sRegKey, false);
			} // try
			catch (Exception e)
			{
				// Non-fatal error
			} // catch
		} // end if sRegKey != null
	}// initialize

	/**
	 * get the index of the next WCDE
	 * 
	 * @return the index of the next WCDE
	 */
	@Override
	public int getNext()
	{
		return m_nextInd;
	}// getNext

	@Override
	public boolean validate() throws OiifbCancelException, OiifbEndIterateException
	{
		if (OiixOraparam.isRegisterBeforeUse())
		{
			String sUserKey = "";
			OiisVariable oVar = m_vo.getVariable("REGISTRATION_KEYWORD");
			if (oVar != null)
			{
				sUserKey = (String)oVar.getValue();
			}// end if oVar != null
			// m_registrationKeyword is set in initialize only when registration is required, the
			// same condition guarding this check.
			boolean bRet = m_registrationKeyword.equals(sUserKey);
			if (!bRet)
			{
				String[] args = new String[1];
				args[0] = OiixOraparam.getRegistrationURL();
				String sErr = OiixResourceBundle.getString("S_REGISTRATION_ERROR", args);
				// In silent mode nobody can correct the key, so a mismatch aborts the chain
				// instead of showing an alert.
				if (OiicPullSession.isSilentMode()) 
				{
					throw new OiifbEndIterateException(sErr);
				} // if ( OiicPullSession.isSilentMode()
				else 
				{
					OiifmAlert.displayError(sErr);
				} // else !OiicPullSession.isSilentMode()
				return false;
			}// !bRet
		}// isRegisterBeforeUse
		return true;
	}// validate

	/**
	 * When doing the visibility of dialog element, RegistrationWCDE checks to see if
	 * it is Silent user or if this product requires registration key before
	 * installation.
	 */
	@Override
	protected boolean canShowWCDE()
	{
		// The panel is shown only when a key is needed and a user can type it.
		return OiixOraparam.isRegisterBeforeUse() && !OiicPullSession.isSilentMode();
	}// canShowWCDE
	
	/**
	 * Returns true if registration is required before use.
	 */
	@Override
	public boolean isPreConditionsSet()
	{
		return OiixOraparam.isRegisterBeforeUse();
	}//end isPreConditionsSet
	
	
	/**
	 * Get the product code
	 * 
	 * @return a String that represents the product code
	 */
	public String getProductCode()
	{
		if (m_sProductCode == null)
		{
			// The product code combines the host name, the installer timestamp property (the text
			// "time" if unset) and the registration keyword, so it differs per host and per
			// timestamp.
			String sKeyWord = OiixOraparam.getRegistrationKeyword();
			String sHostName = OiinNetOps.getNetOps().getHostName();
			String sTimeStamp = System.getProperties().getProperty("oracle.installer.timestamp", "time");
			String sKey1 = sHostName + "-" + sTimeStamp + "-" + sKeyWord;
			// Computed once and cached, so later calls return the same code even if the inputs
			// change.
			m_sProductCode = sKeyWord + "_" + OiixRegistrationComparator.getKey(sKey1);
		}// end if m_sProductCode == null
		return m_sProductCode;
	}// end getProductCode

	/**
	 * Get the product key
	 * 
	 * @return a String that is the product key
	 */
	private String getProductKey()
	{
		if (m_sProductKey == null)
		{
			// The key is derived from the product code and cached; validate compares the user's
			// entry with this value.
			m_sProductKey = OiixRegistrationComparator.getKey(getProductCode());
		}// end if m_sProductKey == null
		return m_sProductKey;
	}// end getProductKey

}// OiifwRegistrationWCDE
