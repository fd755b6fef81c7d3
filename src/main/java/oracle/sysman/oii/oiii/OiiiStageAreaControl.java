package oracle.sysman.oii.oiii;

import java.io.File;
import java.io.IOException;

import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiit.OiitTargetLockNotAvailableException;
import oracle.sysman.oii.oiix.OiixJarModifyException;
import oracle.sysman.oii.oiix.OiixProgressListener;

/**
 * The area control of a staging area that is being built or changed: it reads the stage's
 * inventory from its products.xml (an empty one for a new stage) and writes it back.
 */
public class OiiiStageAreaControl extends OiiiTargetAreaControl
{
    /**
     * Takes the stage's writer lock and reads its inventory; sInvLoc is the stage's
     * products.xml, or the directory that holds it.
     */
    public OiiiStageAreaControl(String sInvLoc, OiixProgressListener listener)
        throws IOException, OiitTargetLockNotAvailableException
    {
        // The area root is the directory holding the .xml file when one is given, else sInvLoc
        // itself.
        super(stageDir(sInvLoc));
        // Creates the stage directory first, so a new stage has a directory before the lock is
        // taken and files are written.
        new File(getAreaRoot()).mkdirs();
        // The writer lock is held before the inventory is read, so no other writer changes it
        // during the read.
        grabWriterLock();
        OiiiStageInventory inv;
        // A missing or non-XML location starts an empty inventory instead of failing.
        if (new File(sInvLoc).exists() && OiiiStageInventory.isXMLStage(sInvLoc))
            inv = OiiiReaderFactory.getStageInvReader().readInventory(sInvLoc, listener, this);
        else
            inv = new OiiiStageInventory();
        inv.setAreaControl(this);
        setAreaInventory(inv);
    }

    private static String stageDir(String sInvLoc)
    {
        // The .xml test ignores case, so PRODUCTS.XML also counts. A bare file name with no parent
        // directory gives null.
        return sInvLoc.toLowerCase().endsWith(".xml") ? new File(sInvLoc).getParent() : sInvLoc;
    }

    public OiiiStageInventory getStageInventory()
    {
        return (OiiiStageInventory) getAreaInventory();
    }

    /** Writes the stage's inventory back to its directory. */
    public void updateInventory() throws IOException, OiifbCancelException, OiixJarModifyException
    {
        new OiiiStageXMLWriter(getStageInventory(), getAreaRoot()).writeAll();
    }

    /**
     * Lets go of the inventory and of the reader lock that releasing the writer lock leaves.
     */
    public void dispose()
    {
        if (getAreaInventory() != null)
            getAreaInventory().dispose();
        setAreaInventory(null);
        releaseReaderLock();
    }
}
