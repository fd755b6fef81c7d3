package oracle.sysman.oii.oiix;

import java.io.IOException;
import java.io.InputStream;
import java.util.jar.Manifest;

/** The manifest of a component jar. */
public class OiixManifest extends Manifest
{
	public OiixManifest(InputStream is) throws IOException
	{
		// The stream is read here, and closing it stays with the caller.
		super(is);
	}
}
