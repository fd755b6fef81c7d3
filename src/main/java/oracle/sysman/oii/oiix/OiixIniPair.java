package oracle.sysman.oii.oiix;

import java.text.MessageFormat;

import oracle.sysman.oii.oiip.oiipg.OiipgEnvironment;

public class OiixIniPair extends OiixIniObject
{
	private String m_sName;
	private String m_sValue;
	private final static String EQUAL = "=";

	/**
	 * Set to false only when a value ends with the " \\" terminator, telling readFile to route
	 * further lines to addValueLine.
	 */
	private boolean m_bValueFinal = true; //By default assume the current value is NOT multi-line. Change it only if you see the multi-line chars
	private boolean m_bPreserveFormat = false;

	private static final String RHS_TERMINATOR = " \\";
	private final static char ENV_VAR_SEPARATOR = '%';
	private final static String DOUBLE_PERCENT_SIGN = "%%";

	// Constructor
	public OiixIniPair(String name, String value) throws OiixIniParsingException
	{ this(name, value, false /*bPreserveFormat=false*/); }
	public OiixIniPair(String name, String value, boolean bPreserveFormat) throws OiixIniParsingException
	{ this(name, value, bPreserveFormat, 0); }
	public OiixIniPair(String name, String value, boolean bPreserveFormat, int lineNumber) throws OiixIniParsingException
	{
		// A null name or value is stored as null; updateValue then throws NullPointerException on
		// a null value.
		if( null != name) //Strip off the surrounding white spaces
			m_sName = name.trim();

                if( null != value) //Strip off the surrounding white spaces
			m_sValue = value.trim();

		m_bPreserveFormat = bPreserveFormat;
		setStartLineNumber(lineNumber);

		updateValue();
	}

	public String getName() {return m_sName;}
	public String getValue() {return m_sValue;}
        /**
         * Unlike the constructor, this does no terminator or %VAR% handling, and a null argument
         * throws.
         */
        public void setValue(String sValue) { m_sValue = sValue.trim();}
	public boolean isValueFinal() { return m_bValueFinal; }

	public void addValueLine(String value) throws OiixIniParsingException
	{
		if(m_bValueFinal) return; //no more values to add

		m_sValue += value;
		updateValue();
	}

	private void updateValue() throws OiixIniParsingException
	{
		// A value ending in space-backslash continues on the next line. Without preserve format
		// the terminator is removed, so "a \\" followed by "b" gives "ab"; with it a line
		// separator is kept instead.
		if(m_sValue.endsWith(RHS_TERMINATOR))
		{
			//value is not yet final (i.e. more lines to be added)
			m_bValueFinal = false;
			if( !m_bPreserveFormat )
				m_sValue = m_sValue.substring(0, m_sValue.length() - RHS_TERMINATOR.length()); //Strip off the RHS_TERMINATOR char from the RHS
			else
				m_sValue += NEW_LINE;
		}
		else
		{
			//No more lines to be added
			m_bValueFinal = true;
			if( !m_bPreserveFormat )
				m_sValue = instantiateEnvVars(m_sValue);
		}
	}

	private String instantiateEnvVars(String sText) throws OiixIniParsingException
	{
		//This shuld be the format of the variable name: %A_VAR%
		//A doubled %% is an escaped % sign and is output as a single %

		StringBuffer sbOutput = new StringBuffer();
		int idx1 = -1, idx2 = -1;
		for(int i=0; i<sText.length(); i++)
		{
			idx1 = sText.indexOf(ENV_VAR_SEPARATOR, i);
			if(idx1 == -1) //no more % signs found in value
			{
				sbOutput.append(sText.substring(i));
				break;
			}

			// A doubled %% is copied through unchanged for now and is collapsed to a single % once
			// the loop ends.
			if( idx1+1 < sText.length() && sText.charAt(idx1+1)==ENV_VAR_SEPARATOR ) //%%
			{
				sbOutput.append(sText.substring(i, idx1+2)); //2 for %%
				i = idx1+1;
				continue;
			}

			//Must be a single %
			idx2 = sText.indexOf(ENV_VAR_SEPARATOR, idx1+1);
			//check if this is the only % found and the next char is not a % sign --> not what we are looking for
			if(idx2 == -1) //no second % found after the first one
			{
				// A lone % with no closing partner is an error; the message quotes the text from
				// that % to the end.
				String[] args = new String[1];
				String[] envVarName = {sText.substring(idx1)};

				for(int k=0; k<envVarName.length; k++)
				{
					args[k] = envVarName[k];
				}

				String sMsg=OiixResourceBundle.getString("S_ENV_VAR_NOT_FOUND", args);

				sMsg = MessageFormat.format(sMsg, (Object[])envVarName);
				throw new OiixIniParsingException(sMsg);
			}

			//...so now have %VAR%, with a % on either side -> get the value of the variable between the 2 %'s
			sbOutput.append(sText.substring(i, idx1));
			//idx1: index of first %, idx2: index of second %
			String sEnvVarName = sText.substring(idx1+1, idx2);
			String sEnvVarValue = OiipgEnvironment.getEnv(sEnvVarName);
			if(sEnvVarValue == null)
			{
				String[] envVarName = {sEnvVarName};
				String sMsg=OiixResourceBundle.getString("S_ENV_VAR_NOT_FOUND");
				sMsg = MessageFormat.format(sMsg, (Object[])envVarName);
				throw new OiixIniParsingException(sMsg);

			}
			sbOutput.append(sEnvVarValue);
			// Resumes scanning just after the closing %. For "x%HOME%y", idx1=1 and idx2=6, and
			// scanning goes on from index 7.
			i = idx2; //The index of the next % sign to be found was idx2+1. But i gets incremented in the next iteration, so make it = idx2
		}

		// The following is left outside the loop because the value may have multiple
		// sets of %%'s, which must be translated in this function only
		String sOutput = sbOutput.toString();
		// This runs after expansion, so a %% that comes from an environment variable's value is
		// collapsed too.
		sOutput = OiixFunctionOps.replaceStr(sOutput, DOUBLE_PERCENT_SIGN, "%");

		return sOutput;
	}

	public String toString()
	{
		StringBuffer sb = new StringBuffer();

		sb.append(m_sName);
		sb.append(EQUAL);
		sb.append(m_sValue);
		return sb.toString();
	}
}
