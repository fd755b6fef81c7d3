/*
 * Base for a patch record kept as an XML file at a path fixed by the subclass constructor.
 * getOneOffs parses the file on the first call and caches the list. setOneOffs replaces that
 * cache, and save writes a given list to the same path without touching the cache. Reading goes
 * through PatchesHandler.readXML and writing through PatchesHandler.writeXML. NEWLINE and SPACE
 * supply the line breaks and tab indents that the handlers put between elements.
 */
package oracle.sysman.oui.patch.xmlHandler;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.XMLStreamWriter;

import oracle.sysman.oii.oiix.OiixDebug;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oui.nioutil.NioFileWrapper;
import oracle.sysman.oui.patch.PatchException;
import oracle.sysman.oui.patch.dao.OneOff;
import oracle.sysman.oui.patch.util.ObjectPool;
import oracle.sysman.oui.patch.util.PatchUtil;

public abstract class PatchXML
{
    private static final String _1_0 = "1.0";
    private static final String UTF_8 = "UTF-8";

    private static final String BACK = ".back";
    public static final String NEWLINE = "\n";
    public static final String SPACE = "\t";

    private String _patchXML;
    private List<OneOff> _oneOffs;

    public PatchXML(String patchXML)
    {
        _patchXML = patchXML;
    }

    public List<OneOff> getOneOffs() throws PatchException
    {
        // A file that is absent or holds an empty list caches an empty list, so it is not read
        // again; a failed load throws and leaves the cache null, so the next call retries.
        if (_oneOffs == null)
        {
            _oneOffs = load(_patchXML);
        }
        return _oneOffs;
    }

    public void setOneOffs(List<OneOff> oneOffs)
    {
        _oneOffs = oneOffs;
    }

    public String getPathLoc()
    {
        return _patchXML;
    }

    /**
     * Writes the given list, not the cached one; call setOneOffs as well if later getOneOffs calls
     * should see it.
     */
    public void save(List<OneOff> oneOffs) throws PatchException
    {
        save(oneOffs, _patchXML);
    }

    /**
     * A missing file gives an empty list rather than an error.
     */
    private static List<OneOff> load(String _patchXML) throws PatchException
    {
        List<OneOff> retVal = new ArrayList<>(0);
        if (NioFileWrapper.fileExists(_patchXML))
        {
            long lTime = 0L;
            if (OiixDebug.PRINT_TIME)
            {
                lTime = System.currentTimeMillis();
            }

            try
            {
                XMLInputFactory inputFactory = XMLInputFactory.newInstance();
                XMLStreamReader reader = null;
                InputStream fis = null;
                try
                {
                    fis = Files.newInputStream(NioFileWrapper.getPath(_patchXML));
                    reader = inputFactory.createXMLStreamReader(fis, UTF_8);
                    retVal = PatchesHandler.readXML(reader);
                }
                finally
                {
                    if (reader != null)
                    {
                        reader.close();
                    }
                    if (fis != null)
                    {
                        fis.close();
                    }
                    // ObjectPool is cleared after every parse, whether or not it succeeded.
                    ObjectPool.clear();
                }
            }
            catch (Throwable e)
            {
                // Any failure, including parse errors and runtime exceptions, is wrapped in a
                // PatchException that names the file.
                throw new PatchException(e, _patchXML);
            }
            if (OiixDebug.PRINT_TIME)
            {
                OiixDebug.printTimeMsg("Parsing " + _patchXML + " : ", System.currentTimeMillis() - lTime);
            }
        }
        return retVal;
    }

    private static void save(List<OneOff> oneOffs, String patchXML) throws PatchException
    {
        long lTime = 0L;
        if (OiixDebug.PRINT_TIME)
        {
            lTime = System.currentTimeMillis();
        }

        try
        {

            String backFile = null;
            // An existing file is first copied to the same path plus .back; the copy is deleted
            // only after the new file is fully written, so a failed write leaves it in place.
            if (NioFileWrapper.fileExists(patchXML))
            {
                backFile = patchXML + BACK;
                OiixFileOps.copyFile(patchXML, backFile, true, true);
            }

            XMLStreamWriter writer = null;
            OutputStream fos = null;

            try
            {
                XMLOutputFactory outputFactory = XMLOutputFactory.newFactory();
                Path patchXMLPath = NioFileWrapper.getPath(patchXML);
                // Creates any missing parent directories so that a first save into a new location
                // works.
                Files.createDirectories(patchXMLPath.getParent());
                fos = Files.newOutputStream(patchXMLPath);
                writer = outputFactory.createXMLStreamWriter(fos, UTF_8);
                // Document layout: the UTF-8 declaration, a newline, the comment from PatchUtil,
                // then ONEOFF_LIST as written by PatchesHandler.
                writer.writeStartDocument(UTF_8, _1_0);
                writer.writeCharacters(PatchXML.NEWLINE);
                writer.writeComment(PatchUtil.getXMLComment());
                PatchesHandler.writeXML(writer, oneOffs);
                writer.writeEndDocument();
                writer.flush();
            }
            finally
            {
                if (writer != null)
                {
                    writer.close();
                }
                if (fos != null)
                {
                    fos.close();
                }
            }

            if (NioFileWrapper.fileExists(backFile))
            {
                new NioFileWrapper(backFile).delete();
            }

        }
        catch (Throwable e)
        {
            throw new PatchException(e, patchXML);
        }

        if (OiixDebug.PRINT_TIME)
        {
            OiixDebug.printTimeMsg("Writing " + patchXML + " : ", System.currentTimeMillis() - lTime);
        }
    }

}
