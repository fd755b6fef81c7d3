/*
 * Supplies message text keyed by string IDs for inventory, runlevel prerequisite and patch-search
 * messages, as a Java resource bundle. The lookup table is a static array that ResourceBundle
 * reads through getContents when a key is first requested.
 */
package oracle.sysman.oii.oiir;

import java.util.ListResourceBundle;

public class OiirLogRuntimeRes extends ListResourceBundle
{
	/**
	 * Each row pairs a key with a MessageFormat pattern, where {0} and {1} take the caller's
	 * arguments in order and a doubled single quote prints as one quote.
	 */
	static final Object[][] contents =
	{
		{"S_ERROR_INCORRECT_ORACLE_HOME_LOG","The Oracle home ''{0}'' " + " could not be detached as it does not exist."},
		{"S_CLEAN_MACHINE_WITH_EXISTING_DEFAULT_CENTRAL_INVENTORY", "Unable to create a new central inventory at location {0}. A non empty inventory already exists at this location. Please select another location or clean the inventory at {1}."},
		{"S_NO_EXPECTED_RUNLEVEL","The expected {0} not found to perform the runlevel check."},
		{"S_CHECK_DEFAULT_RUNLEVEL","Checking default runlevel."},
		{"S_CHECK_DEFAULT_RUNLEVEL_DESCRIPTION","This is a prerequisite condition to test whether the default runlevel value is set as required."},
		{"S_CHECK_DEFAULT_RUNLEVEL_ERROR","The default runlevel is not set as required."},
		{"S_CHECK_DEFAULT_RUNLEVEL_ACTION","Perform operating system specific instructions to update the default runlevel."},
		{"S_CHECK_CURRENT_RUNLEVEL","Checking current runlevel."},
		{"S_CHECK_CURRENT_RUNLEVEL_DESCRIPTION","This is a prerequisite condition to test whether the current runlevel value is set as required."},
		{"S_CHECK_CURRENT_RUNLEVEL_ERROR","The current runlevel is not set as required."},
		{"S_CHECK_CURRENT_RUNLEVEL_ACTION","Perform operating system specific instructions to update the current runlevel."},
		{"S_INVALID_VALUE_FOR_ATTRIB","Attribute ''{0}'' has invalid value."},
		{"S_OPTIONAL_DEPS","Optional"},
		{"ERRMSG_ARUCONNECTSETUP", "Failed to communicate with Oracle MetaLink. Verify that the Patch Search URL and Oracle MetaLink Credentials are correct. It is also possible that the Oracle MetaLink site is temporarily down."},
		{"ARU_MISSING_CREDENTIALS", "Oracle MetaLink credentials are incorrect or missing. Click Patching Setup to set required parameters."},

    };

	/**
	 * ListResourceBundle calls this once to build its key lookup; the shared static array itself
	 * is returned, so changing it changes what later bundles load.
	 */
	public Object[][] getContents()
	{
		return contents;
    }
}
