package oracle.sysman.oii.oiii;

/**
 * Finds where a disk of a staging area is, asking for it when needed.
 */
public interface OiiiIDiskValidator
{
    /** The location of disk nDisk, given the stage root and the disk's label. */
    public String getDiskLocation(String sRoot, String sLabel, int nDisk)
        throws OiiiDiskNotFoundException;
}
