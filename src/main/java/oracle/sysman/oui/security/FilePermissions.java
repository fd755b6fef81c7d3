/*
 * Applies Unix permission modes to paths by building find and chmod shell command strings run
 * through OiipgFileSystem.sysFunction, or by calling native chmod helpers with integer modes. On
 * non-Unix hosts, or with a blank path, the public methods do nothing. A directory tree gets one
 * mode on its directories and another on its files through two find passes, or one recursive chmod
 * when both modes are equal. Paths and modes are single-quoted before they are put into a command.
 */
package oracle.sysman.oui.security;

import java.io.File;

import oracle.sysman.oii.oiil.OiilNativeException;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgFileSystem;
import oracle.sysman.oii.oiip.osd.unix.OiipuUnixOps;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixUtil;

public class FilePermissions implements Permissions {

	/**
	 * Directories under dir get 0750 and files get 0640; the return value comes from the file pass
	 * only.
	 */
	public static int setPermissions(String dir) {
		return setPermission(dir, DIR_PER_750, FILE_PER_640);
	}

	/**
	 * Sets 0770 on directories and 0660 on files under each existing inventory entry, then sets
	 * files under logs to 0640; the logs pass runs last so it overrides the 0660 it follows.
	 */
	public static void setInventoryPermissions(String dir) {
		String dirs = getInventoryDirs(dir);
		if (dirs == null || dirs.length() == 0) {
			return;
		}

		OiiolTextLogger.appendText("Setting permission on dir : " + dirs);
		_execCmd(getPermCmd(dirs, DIR_PER_770, DIR_TYPE_EXEC));
		_execCmd(getPermCmd(dirs, FILE_PER_660, FILE_TYPE_EXEC));
		setFilesOnlyPermissions(new File(dir, LOGS).getAbsolutePath(),
				FILE_PER_640);
	}

	// Returns the existing inventory entries as a space-separated list of
	// shell-quoted absolute paths, for use as arguments to a single find
	// command.
	private static String getInventoryDirs(String dir) {
		// A null result makes setInventoryPermissions return without running any command.
		if (!OiixInstallUtil.isUnix() || OiixUtil.isNullOrBlank(dir, true)) {
			return null;
		}

		File _dir = new File(dir);
		if (_dir.exists() == false) {
			return null;
		}

		if (_dir.isDirectory() == false) {
			return null;
		}

		dir = _dir.getAbsolutePath();

		StringBuffer sb = new StringBuffer();
		File _subDir = null;

		// A missing entry still adds a space; trim and the shell's word splitting absorb the extra
		// spaces.
		for (String subDir : OUI_CI_FILES) {
			sb.append(" ");
			_subDir = new File(dir, subDir);
			if (_subDir.exists()) {
				sb.append(shellQuote(_subDir.getAbsolutePath()));
			}
		}

		return sb.toString().trim();
	}

	public static void setExecPerms(String execDir) {
		setPermission(execDir, DIR_PER_750, DIR_PER_750);
	}

	public static int setLogPermissions(String logFile) {
		if (!OiixInstallUtil.isUnix() || OiixUtil.isNullOrBlank(logFile, true)) {
			return 0;
		}
		File file = new File(logFile);
		try {
			// A directory gets 0770 directly; a file gets 0640 and its parent directory gets 0770.
			if (file.isDirectory()) {
				return OiipuUnixOps.changePermission(file.getAbsolutePath(),
						DIR_PER_INT_770);
			} else {
				OiipuUnixOps.changePermission(file.getAbsolutePath(),
						FILE_PERM_INT_640);

				// The file's own result is discarded, so the return value reflects only the change
				// on the parent directory.
				return OiipuUnixOps.changePermission(file.getParent(),
						DIR_PER_INT_770);
			}
		} catch (OiilNativeException e) {
			e.printStackTrace();
		}
		// Reached only when a native call throws.
		return -1;
	}

	public static int setPermission(String dir, String dirPer, String filePer) {
		if (!OiixInstallUtil.isUnix() || OiixUtil.isNullOrBlank(dir, true)) {
			return 0;
		}

		File _dir = new File(dir);
		if (_dir.exists() == false) {
			return 0;
		}

		if (_dir.isDirectory() == false) {
			// -1 separates an existing non-directory from a missing path, which returns 0.
			return -1;
		}

		dir = _dir.getAbsolutePath();

		OiiolTextLogger.appendText("Setting permission on dir : " + dir);

		// With equal modes, one recursive chmod replaces the separate directory and file passes.
		if (OiixUtil.equals(dirPer, filePer)) {
			return _execCmd(getDirPermCmd(dir, dirPer));
		}

		int result = 0;
		setDirOnlyPermission(dir, dirPer);
		result = setFilesOnlyPermissions(dir, filePer);
		return result;
	}

	public static int setFilesOnlyPermissions(String dir, String filePer) {
		return _execCmd(getPermCmd(shellQuote(dir), filePer, FILE_TYPE_EXEC));
	}

	private static int setDirOnlyPermission(String dir, String dirPer) {
		return _execCmd(getPermCmd(shellQuote(dir), dirPer, DIR_TYPE_EXEC));
	}

	/**
	 * Each embedded quote closes the quoted string, adds an escaped quote, and reopens it; for
	 * example, a'b becomes 'a'\''b'.
	 */
	private static String shellQuote(String value) {
		return "'" + value.replace("'", "'\\''") + "'";
	}

	/**
	 * dir must already be shell-quoted by the caller; the result looks like find '/x' -type f
	 * -exec chmod -f '0640' {} ";" .
	 */
	private static String getPermCmd(String dir, String perm, String searchCMD) {
		StringBuffer cmd = new StringBuffer(FIND_CMD);
		cmd.append(dir);
		cmd.append(searchCMD);
		cmd.append(CHMOD);

		// The -f option is left out on platforms 197 and 2
		if ((OiixPlatform.getCurrentPlatform() != OiixPlatform.HP_IA64)
				&& (OiixPlatform.getCurrentPlatform() != OiixPlatform.HP_UX)) {
			cmd.append(OPTION_F);
		}

		cmd.append(shellQuote(perm));
		cmd.append(FILE_TYPE_EXEC_PARAM);
		return cmd.toString();
	}

	private static String getDirPermCmd(String dir, String perm) {
		StringBuffer dirCmd = new StringBuffer(CHMOD);
		dirCmd.append(OPTION_R);
		if ((OiixPlatform.getCurrentPlatform() != OiixPlatform.HP_IA64)
				&& (OiixPlatform.getCurrentPlatform() != OiixPlatform.HP_UX)) {
			dirCmd.append(OPTION_F);
		}
		dirCmd.append(shellQuote(perm) + " ");
		dirCmd.append(shellQuote(dir));

		return dirCmd.toString();
	}

	private static int _execCmd(String cmd) {
		OiiolTextLogger.appendText("Executing command " + cmd);
		return OiipgFileSystem.sysFunction(cmd);
	}

	public static int setPermissions(String file, String perm) {
		if (!OiixInstallUtil.isUnix() || OiixUtil.isNullOrBlank(file, true)) {
			return 0;
		}

		File _file = new File(file.trim());
		if (_file.exists() == false) {
			return 0;
		}

		if (OiixUtil.isNullOrBlank(perm, true)) {
			// A blank mode falls back to 0755 for directories and 0664 for files.
			perm = _file.isDirectory() ? DEF_DIR_PERM_755 : DEF_FILE_PERM_664;
		}
		int _perm = FILE_PERM_INT_640;

		// Non-octal permissions (e.g. symbolic modes) are passed to chmod as is
		try {
			// Parses the mode as base 8, so "0640" becomes 416; text such as u+x throws and goes
			// to the shell path.
			_perm = Integer.valueOf(perm, 8);
		} catch (NumberFormatException ne) {
			StringBuffer bf = new StringBuffer();
			bf.append(CHMOD);
			bf.append(shellQuote(perm) + " ");
			bf.append(shellQuote(file));
			return OiipgFileSystem.sysFunction(new String(bf));
		}

		return OiipgFileSystem.changePermission(file, _perm);
	}
}
