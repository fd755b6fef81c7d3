package oracle.sysman.oii.oiio.oiiol;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 ** <code>OiiolSimpleFormatter</code> formats the text install log: each record is its message on
 ** a line of its own, followed by the stack trace of its exception, if any.
 **/
public class OiiolSimpleFormatter extends Formatter
{
	private static final String NEW_LINE = System.getProperty("line.separator");

	@Override
	public String format(LogRecord record)
	{
		// formatMessage localizes the message through the record's resource bundle and fills in
		// its parameters.
		StringBuffer sb = new StringBuffer(formatMessage(record));
		sb.append(NEW_LINE);
		if (record.getThrown() != null)
		{
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			record.getThrown().printStackTrace(pw);
			// Closing flushes the trace into the StringWriter before it is read.
			pw.close();
			sb.append(sw.toString());
		}
		return sb.toString();
	}
}
