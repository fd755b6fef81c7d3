/*
 * Holds the shared constants used by FilePermissions: command fragments padded with spaces so they
 * can be joined directly, octal mode strings, integer modes, and inventory entry names.
 */
package oracle.sysman.oui.security;

public interface Permissions {

	public static final String CHMOD = "chmod ";

	public static final String OPTION_R = " -R ";

	public static final String OPTION_F = " -f ";

	public static final String FIND_CMD = "find ";

	public static final String FILE_TYPE_EXEC = " -type f -exec ";

	public static final String DIR_TYPE_EXEC = " -type d -exec ";

	/**
	 * The quoted semicolon reaches find as the end of its -exec argument list, so the shell does
	 * not take it as a command separator.
	 */
	public static final String FILE_TYPE_EXEC_PARAM = " {} \";\" ";

	public static final String FILE_PER_640 = "0640";

	public static final String FILE_PER_660 = "0660";

	public static final String FILE_PER_644 = "0644";

	public static final String DIR_PER_770 = "0770";

	public static final String DIR_PER_750 = "0750";

	public static final String DEF_FILE_PERM_664 = "0664";

	public static final String DEF_DIR_PERM_755 = "0755";

	/**
	 * Decimal form of octal 0640, for native calls that take an int.
	 */
	public static final int FILE_PERM_INT_640 = 416;

	/**
	 * Decimal form of octal 0770.
	 */
	public static final int DIR_PER_INT_770 = 504;

	public static final String LOGS = "logs";

	/**
	 * Names resolved against the inventory directory.
	 */
	static final String OUI_CI_FILES[] = { "ContentsXML", "logs", "backup",
			"oui", "oraInst.loc" };

}
