package oracle.sysman.oii.oiig;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.Vector;

import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifb.OiifbProgressControl;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oix.oixw.OixwXmlWriterOps;
import oracle.sysman.oix.oixx.OixxLoggingPrintWriter;

/**
   *  This class provides the standard interface to send a XML request to the
   *	OUI server.
   *
   *  @see OiigXmlSimpleParamHolder
   *  @see OiigRequest
   */

public class OiigXmlRequest extends OiigRequest
{
    private static final boolean s_debug = false;
    private static final int     s_debugCategory = 2048;

    /**
      *	Constructor
      */
    public OiigXmlRequest()
    {
    }
    
    /**
      * distinguished constructor
      */
    public OiigXmlRequest(int id)
    {
        this();
        setID(id);
    }
    
	/**
      *	Resets the ID and clears the parameters
      */
	public void reinitialize() 
	{
		// An ID of -1 marks the request as unset. setSize(0) empties the shared parameter vector
		// in place.
		setID(-1);
    	getParametersVector().setSize(0);
    }


	/**
      *	Accessor to add a parameter
      */
    public void addParameter (int parm)
    {
        OiigXmlSimpleParamHolder val = new OiigXmlSimpleParamHolder(parm);
        getParametersVector().addElement(val);
    }


	/**
      *	Accessor to add a parameter
      */
    public void addParameter (long parm)
	{
        OiigXmlSimpleParamHolder val = new OiigXmlSimpleParamHolder(parm);
        getParametersVector().addElement(val);
	}  


	/**
      *	Accessor to add a parameter
      */
    public void addParameter (boolean parm)
	{
        OiigXmlSimpleParamHolder val = new OiigXmlSimpleParamHolder(parm);
        getParametersVector().addElement(val);
	}   


	/**
      *	Accessor to add a parameter
      */
    public void addParameter (String parm)
	{
        OiigXmlSimpleParamHolder val = new OiigXmlSimpleParamHolder(parm);
        getParametersVector().addElement(val);
	}   


	/**
      *	Accessor to add a composite parameter
      */
    public void addParameter (Object parm)
	{
        // Composite objects are stored as they are and later wrapped in PARAM tags by
        // writeParameters.
        getParametersVector().addElement(parm);
	}  
	
	
    /**
      * Used to programatically build VECTOR elements (representing tupple elements)
      * Can be used to add members, to insert sequential arrays into elements.
      * Useful when incrementally adding elements or other complex statements to 
      * a request element.
      */
    public void addElement(Object element)
    {
        getParametersVector().addElement(element);
    }  
    
    
    /**
    * Writes the opening request tag.
    */
    public void writeHeader(PrintWriter writer)
    {
            writer.println("<OSPUBREQ>");
    }
    
    
    /**
    * Writes the closing request tag, the mirror of writeHeader.
    */
    public void writeEnd(PrintWriter writer)
    {
            writer.println("</OSPUBREQ>");
    }

    /**
      *	Accessor to send a request
	  * @param dest The URL for request delivery
	  * @return The reply from the remote side
      */
    
	public InputStream sendRequest(String dest) throws OiigSendRequestFailException
	{
	    return sendRequest( dest, null, null );
	}
	
	/**
	 * A null listener or progress control is allowed; cancel checks and notifications are then
	 * skipped.
	 */
	public InputStream sendRequest(String dest, OiigRequestStatusListener lsnr, OiifbProgressControl progCtrl) throws OiigSendRequestFailException
	{
	        // Declare variables to hold streams and properties
	        InputStream in = null;
	        OutputStream output = null;
	        PrintWriter writer = null;
            String mname = "sendRequest";
	
			URLConnection con = null;
			try
			{
                
				// send request to OUI
				
				checkCancel( progCtrl );
				
				URL url = new URL(getQueryString(dest));

				// Open the connection for both reading and writing
				con = url.openConnection();
				con.setDoInput(true);
				// Output must be enabled before getOutputStream, or the connection refuses to
				// write.
				con.setDoOutput(true);
				
				output = con.getOutputStream();
				writer = new PrintWriter (output);
				
				// Only when the LOGSTREAMS system property is "true" is the writer wrapped so the
				// request is also logged to a file.
				if (Boolean.getBoolean("LOGSTREAMS"))
				{
				    String filename = "/tmp/requests.log";
				    
				    filename = OiixPathOps.getNativeForm( filename );
				    writer = new OixxLoggingPrintWriter ( filename, mname + " in " + getClass(), writer );
				}
				
				checkCancel( progCtrl );
				// Set XML Header
				writeHeader(writer);
				// Set receiver parameters
				writeParameters(writer);
				// Set XML terminator sequence			
				writeEnd(writer);
				
				if (lsnr != null)
				    lsnr.onSendComplete();
				
			}
			catch (Exception e)
			{
			    if (lsnr != null)
			        lsnr.onErrorDuringSend( e );
			    
				// Any failure while writing, including a cancel, reaches the caller as
				// OiigSendRequestFailException carrying only the message.
				throw new OiigSendRequestFailException (e.getMessage());
			}
			finally
			{
			    try
			    {
    				// The writer has no auto-flush, so it must be flushed before the stream is
    				// closed, or buffered XML would be lost.
    				if ( null != writer )
    				    writer.flush();
    				    
    				if ( null != output )
    				    output.close();
			    }
			    catch( Exception e ) { /* don't care, may have already been closed */ }
			} // finally

			// The reply is read only after the output is closed; for HTTP this is when the request
			// is actually sent.
			try
			{
				// Read the inputStream
				checkCancel( progCtrl );
				in = con.getInputStream();
			}
			catch (Exception e)
			{
			    if (lsnr != null)
			        lsnr.onErrorDuringReply( e );
			    
				throw new OiigSendRequestFailException (e.getMessage());
			}
    
		    // The caller owns the returned stream and must close it.
		    return in;
	}

	private void checkCancel(OiifbProgressControl progCtrl) throws OiifbCancelException
	{
	    // A cancel is checked before connecting, before writing and before reading, so the user
	    // can stop between stages.
	    if( (progCtrl != null) && (progCtrl.canContinue() != true) )
	    {
	        throw new OiifbCancelException("User cancelled", true);
	    }
	}
	
    /**
     *	writes the parameters to the output stream in XML
	 * @see OiigXmlSimpleParamHolder
     *  @see OiigRequest
     */
    public void writeParameters (PrintWriter writer) throws Exception
    {
        // Write all parameters sequentally

        Vector v = getParametersVector();
        Enumeration e = v.elements();

        while (e.hasMoreElements())
        {
            Object obj = e.nextElement(); 	

			// if the data being written out is not a composite data type,
			// then enclose it within these separators.
			if ( obj instanceof OiigXmlSimpleParamHolder )
			{
				// A simple parameter writes its own PARAM element, so it is not wrapped again.
				OixwXmlWriterOps.writeXmlForm( obj, writer );
			}
			else
			{
				writer.println("<PARAM>");
            	OixwXmlWriterOps.writeXmlForm(obj, writer);
				writer.println("</PARAM>");
			}
        }
    }


	/**
	  * Retrieves a string representation
	  */
	public String toString()
	{
		return "OiigXmlRequest";
	}
}
