package oracle.sysman.oii.oiix;

import oracle.sysman.oii.oiil.OiilNativeException;
import oracle.sysman.oii.oiip.osd.win32.OiipwWin32NativeCalls;

/** The Windows registry, through the installer's Windows native calls. */
public class OiixRegistryOps
{
	/**
	 * Passed straight to the native calls; failures come back as OiilNativeException.
	 */
	public static String[] RegGetAllSubkeys(String sKey, String sSubKey) throws OiilNativeException
	{
		return OiipwWin32NativeCalls.RegGetAllSubkeys(sKey, sSubKey);
	}

	public static String RegGetValue(String sKey, String sSubKey, String sName) throws OiilNativeException
	{
		return OiipwWin32NativeCalls.RegGetValue(sKey, sSubKey, sName);
	}

	/**
	 * Sets a (wide character) value, creating the key first when bCreate is set. b64 asks for the
	 * 64-bit view, which the native calls choose by themselves.
	 */
	public static void RegSetWideCharsetValue(String sKey, String sSubKey, String sName, String sData,
		boolean bCreate, boolean b64) throws OiilNativeException
	{
		// The key is created only when it is missing and bCreate is set; otherwise a missing key
		// is left to RegSetValue.
		if (bCreate && !OiipwWin32NativeCalls.RegKeyExists(sKey, sSubKey))
			OiipwWin32NativeCalls.RegCreateKey(sKey, sSubKey);
		OiipwWin32NativeCalls.RegSetValue(sKey, sSubKey, sName, sData);
	}
}
