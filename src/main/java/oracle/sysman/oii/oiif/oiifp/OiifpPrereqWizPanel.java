package oracle.sysman.oii.oiif.oiifp;

import oracle.sysman.oii.oiix.OiixResourceBundle;

/**
 * The wizard page of the prerequisite checks; the checks' progress panel is put into it with
 * addDialogPanel.
 */
public class OiifpPrereqWizPanel extends OiifpWizPanel
{
  public OiifpPrereqWizPanel()
  {
    // The title is read from the named runtime bundle, not the default one.
    super(OiixResourceBundle.getString("oracle.sysman.oii.oiib.OiibRuntimeRes", "S_PREREQCHECKER_APP_NAME"));
  }
}
