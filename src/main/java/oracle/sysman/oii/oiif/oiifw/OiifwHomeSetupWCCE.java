/*
 * Creates the ORACLE_HOME directory, with any missing parents, on a forward pass; going back or an
 * empty or unset home does nothing.
 */
package oracle.sysman.oii.oiif.oiifw;

import java.io.File;

import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiis.OiisVariableOwner;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/**
 * Makes the home (ORACLE_HOME) ready for the files: its directory is created if missing.
 */
public class OiifwHomeSetupWCCE extends OiifwBaseHomeSetupWCCE
{
  public OiifwHomeSetupWCCE(OiisVariableOwner oVarOwner)
  {
    super(oVarOwner);
  }

  public int doOperation(boolean isBack) throws OiifbEndIterateException
  {
    if (isBack)
      return 1;
    OiisVariable oHome = m_oVarOwner.getVariable("ORACLE_HOME");
    String sHome = (oHome == null) ? null : (String)oHome.getValue();
    if (sHome == null || sHome.length() == 0)
      return 0;
    File fHome = new File(sHome);
    // An existing directory is left alone; if mkdirs fails, for example because the path is a
    // plain file, the message is logged and the chain is ended with it.
    if (!fHome.isDirectory() && !fHome.mkdirs())
    {
      String sErr = OiixResourceBundle.getString("S_CANNOT_CREATE_DIR", new Object[] {sHome});
      OiiolTextLogger.appendText(sErr);
      throw new OiifbEndIterateException(sErr);
    }
    return 0;
  }
}
