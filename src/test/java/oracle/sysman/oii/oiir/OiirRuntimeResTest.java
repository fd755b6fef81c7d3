/*
 * Scans the Java sources under src/main/java and stubs for getString and getEnglishString calls
 * whose key is a string literal. It then checks each key with java.util.ResourceBundle in English.
 * A dotted first literal names the bundle, and the second literal is then the key. An undotted
 * first literal is itself the key. Resolution tries the named bundle and then, for installer
 * packages or when no bundle is named, DEFAULT_BUNDLES in order. A key that resolves nowhere is
 * collected with its file name, and all of them are reported together.
 */
package oracle.sysman.oii.oiir;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * Walks the sources for the message keys the code looks up by literal and checks that each one
 * resolves: in the bundle the call names, or, as the lookup falls back, in the installer's own
 * bundles; keys of OiizResourceBundle in the stage tools bundle.
 */
public class OiirRuntimeResTest
{
    /**
     * The fallback order used by resolves(); the first bundle holding the key ends the search.
     */
    private static final String[] DEFAULT_BUNDLES = {
        "oracle.sysman.oii.oiix.OiixBaseResourceBundle",
        "oracle.sysman.oii.oiib.OiibRuntimeRes",
        "oracle.sysman.oii.oiir.OiirRuntimeRes",
        "oracle.sysman.oii.oiir.OiirBERes",
        "oracle.sysman.oii.oiir.OiirLogRuntimeRes"
    };

    /**
     * Matches one double-quoted Java literal, escapes included, and captures its contents without
     * the quotes.
     */
    private static final String LIT = "\"((?:[^\"\\\\]|\\\\.)*)\"";
    // getString / getEnglishString with a literal first argument and, optionally, a literal second
    private static final Pattern CALL = Pattern.compile(
        "\\b(OiixResourceBundle|OiizResourceBundle)\\s*\\.\\s*(?:getString|getEnglishString)\\s*\\(\\s*"
        + LIT + "\\s*(?:,\\s*(?:" + LIT + "\\s*)?)?[,)]");

    @Test
    public void everyLiteralKeyResolves() throws Exception
    {
        List<String> missing = new ArrayList<String>();
        // The paths are relative, so the test must run from the project root; a missing directory
        // simply counts zero.
        int checked = walk(new File("src/main/java"), missing) + walk(new File("stubs"), missing);
        // Guards against a wrong working directory: an empty scan would otherwise pass with
        // nothing missing.
        assertTrue("no lookups found", checked > 1000);
        assertTrue("keys that resolve nowhere: " + missing, missing.isEmpty());
    }

    private int walk(File dir, List<String> missing) throws Exception
    {
        int n = 0;
        // listFiles returns null for a path that is not a readable directory, which ends that
        // branch with zero.
        File[] files = dir.listFiles();
        if (files == null)
            return 0;
        for (File f : files)
        {
            if (f.isDirectory())
                n += walk(f, missing);
            else if (f.getName().endsWith(".java"))
            {
                String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
                Matcher m = CALL.matcher(text);
                while (m.find())
                {
                    String first = m.group(2), second = m.group(3);
                    // A dot marks the first literal as a bundle name. Example:
                    // getString("oracle.sysman.oii.oiir.OiirBERes", "S_X") gives bundle OiirBERes
                    // and key S_X, while getString("S_X") gives key S_X with no bundle.
                    boolean named = first.contains(".");
                    if ((named && second == null) || first.isEmpty())
                        continue; // the key is not a literal
                    String key = named ? second : first;
                    // An OiizResourceBundle call without a bundle is checked against OiirBERes. An
                    // OiixResourceBundle call without one gets null and relies on the default list
                    // alone.
                    String bundle = named ? first : ("OiizResourceBundle".equals(m.group(1)) ? "oracle.sysman.oii.oiir.OiirBERes" : null);
                    // Only keys actually looked up are counted toward the 1000 threshold.
                    n++;
                    if (!resolves(bundle, key))
                        missing.add(f.getName() + ":" + (bundle == null ? "" : bundle + "/") + key);
                }
            }
        }
        return n;
    }

    /**
     * Example: bundle com.x.Res lacking the key returns false at once. Bundle
     * oracle.sysman.oii.oiib.OiibRuntimeRes lacking it falls through to DEFAULT_BUNDLES.
     */
    private static boolean resolves(String bundle, String key)
    {
        if (bundle != null && has(bundle, key))
            return true;
        if (bundle != null && !bundle.startsWith("oracle.sysman.oii."))
            return false;
        for (String b : DEFAULT_BUNDLES)
        {
            if (has(b, key))
                return true;
        }
        return false;
    }

    /**
     * getBundle throws MissingResourceException when no bundle of that name exists, which counts
     * as the key not being found.
     */
    private static boolean has(String bundle, String key)
    {
        try
        {
            return ResourceBundle.getBundle(bundle, Locale.ENGLISH).containsKey(key);
        }
        catch (MissingResourceException e)
        {
            return false;
        }
    }
}
