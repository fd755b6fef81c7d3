package oracle.sysman.oii.oiii;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/**
 * Reads objects serialized by the installer, resolving their classes through the loader that
 * loaded the installer (and the thread's loader for classes of component archives).
 */
public class OiiiObjectInputStream extends ObjectInputStream
{
    public OiiiObjectInputStream(InputStream in) throws IOException
    {
        super(in);
    }

    @Override
    protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
    {
        try
        {
            // Passing false means a class is not initialized while objects are being read.
            return Class.forName(desc.getName(), false, OiiiObjectInputStream.class.getClassLoader());
        }
        catch (ClassNotFoundException e)
        {
            // The context loader is tried second. When there is none, the original
            // ClassNotFoundException is rethrown.
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            if (cl == null)
                throw e;
            return Class.forName(desc.getName(), false, cl);
        }
    }
}
