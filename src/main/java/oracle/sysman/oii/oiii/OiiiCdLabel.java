package oracle.sysman.oii.oiii;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The label of a disk of a staging area: the stage's label, the disk's number and its size and
 * reserved size. It is kept in a small properties file at the top of the disk.
 */
public class OiiiCdLabel
{
    static final String LABEL_FILENAME = "disk.label";

    private String m_sLabel;
    private int    m_nDiskNumber;
    private float  m_fSize;
    private float  m_fReservedSize;

    public String getLabel()                      { return m_sLabel; }
    public void setLabel(String sLabel)           { m_sLabel = sLabel; }
    public int getDiskNumber()                    { return m_nDiskNumber; }
    /**
     * The same as getDiskNumber.
     */
    public int getNumber()                        { return m_nDiskNumber; }
    public void setDiskNumber(int nDisk)          { m_nDiskNumber = nDisk; }
    public void setSize(float fSize)              { m_fSize = fSize; }
    public void setReservedSize(float fSize)      { m_fReservedSize = fSize; }

    /** Reads the label of the disk at sDiskLoc. */
    public void readLabelFile(String sDiskLoc) throws IOException
    {
        Properties props = new Properties();
        try (InputStream is = new FileInputStream(new File(sDiskLoc, LABEL_FILENAME)))
        {
            props.load(is);
        }
        // Null when the file has no LABEL; equals then matches only a null label.
        m_sLabel = props.getProperty("LABEL");
        try
        {
            // A label without DISK is disk 1, and one without SIZE or RESERVED has size 0.
            m_nDiskNumber = Integer.parseInt(props.getProperty("DISK", "1"));
            m_fSize = Float.parseFloat(props.getProperty("SIZE", "0"));
            m_fReservedSize = Float.parseFloat(props.getProperty("RESERVED", "0"));
        }
        catch (NumberFormatException e)
        {
            // LABEL and any numbers parsed before the bad one keep their new values.
            throw new IOException("Bad disk label in " + sDiskLoc);
        }
    }

    /** Writes the label to the disk at sDiskLoc. */
    public void writeLabelFile(String sDiskLoc) throws IOException
    {
        Properties props = new Properties();
        // A null label is left out, so reading the file back gives null again.
        if (m_sLabel != null)
            props.setProperty("LABEL", m_sLabel);
        props.setProperty("DISK", Integer.toString(m_nDiskNumber));
        props.setProperty("SIZE", Float.toString(m_fSize));
        props.setProperty("RESERVED", Float.toString(m_fReservedSize));
        new File(sDiskLoc).mkdirs();
        try (OutputStream os = new FileOutputStream(new File(sDiskLoc, LABEL_FILENAME)))
        {
            props.store(os, null);
        }
    }

    /** True when this is disk nDisk of the stage labelled sLabel. */
    public boolean equals(String sLabel, int nDisk)
    {
        // An overload, not Object.equals, so hashing and collections never use it.
        return m_nDiskNumber == nDisk && (sLabel == null ? m_sLabel == null : sLabel.equals(m_sLabel));
    }
}
