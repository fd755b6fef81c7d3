package oracle.sysman.oii.oiii;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.sysman.oii.oiio.oiiod.OiiodDepEngine;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Checks, before a patchset is applied to a home, that the patchset fixes every bug that the
 * home's one-offs fix; a one-off whose bugs it does not all fix would be lost. The patchset's
 * bugs are the BUG elements (NUMBER attribute, or text) of the files the stage's buglist
 * directory brought into the scratch directory.
 */
public class OiiiBugListValidate
{
    /**
     * Static, so the list set once holds for every later validate in the process until it is set
     * again.
     */
    private static Vector s_oneoffRemoves = new Vector();

    /** The one-offs (OiiiOneoffIdOhPair) the session removes anyway. */
    public static void setOneoffRemoves(Vector vRemoves)
    {
        s_oneoffRemoves = (vRemoves == null) ? new Vector() : vRemoves;
    }

    /**
     * True (an error) when a one-off of the home that stays has a bug the patchset does not
     * fix, unless the warning is suppressed.
     */
    public static boolean validate(OiiodDepEngine depEngine, int ohIndex, OiiiInstallInventory inv,
                                   Boolean suppress)
    {
        Set psBugs = readPatchsetBugs();
        Vector vOneoffs = inv.getAllOneoffInvEntries(ohIndex, false);
        Vector vUncovered = new Vector();
        for (int i = 0; vOneoffs != null && i < vOneoffs.size(); i++)
        {
            OiiiInstallOneoffInvEntry entry = (OiiiInstallOneoffInvEntry) vOneoffs.elementAt(i);
            // A one-off the session removes anyway loses nothing, so its bugs need not be fixed.
            if (s_oneoffRemoves.contains(entry.getOneoffIdOhPair()))
                continue;
            // Compared with equals against the trimmed strings read from the buglist files.
            if (!psBugs.containsAll(entry.getOneOff().getBugs()))
                vUncovered.addElement(entry.getID());
        }
        if (vUncovered.isEmpty())
            return false;
        OiiolTextLogger.appendText("The patchset does not fix all the bugs of the one-offs " + vUncovered);
        // A null suppress counts as not suppressed. The uncovered one-offs are logged either way.
        return suppress == null || !suppress.booleanValue();
    }

    private static Set readPatchsetBugs()
    {
        Set bugs = new HashSet();
        String sScratch = System.getProperty("oracle.installer.scratchPath");
        // With no scratch path or no buglist directory the set stays empty, so every one-off that
        // has bugs is uncovered.
        File[] files = (sScratch == null) ? null : new File(sScratch, "buglist").listFiles();
        for (int i = 0; files != null && i < files.length; i++)
        {
            try
            {
                NodeList nl = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                                  .parse(files[i]).getElementsByTagName("BUG");
                for (int j = 0; j < nl.getLength(); j++)
                {
                    Element el = (Element) nl.item(j);
                    String sBug = el.getAttribute("NUMBER");
                    // NUMBER wins over the text. getAttribute gives an empty string, not null,
                    // when the attribute is absent.
                    bugs.add((sBug.length() > 0 ? sBug : el.getTextContent()).trim());
                }
            }
            catch (Exception e)
            {
                OiiolTextLogger.appendText("Could not read the bug list " + files[i] + ": " + e.getMessage());
            }
        }
        return bugs;
    }
}
