package oracle.sysman.oii.oiii;

import java.io.Serializable;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/**
 * OiiiVersion represents a version for software being installable. This class is intended to
 * represent a specific version number rather than a numbering pattern simply for simplicity's sake.
 */
public class OiiiVersion implements Serializable
{
    /**
     * Serial version used for serialisation
     */
    static final long serialVersionUID = 6071654166129269042L;

    /** Full version string represented by this object */
    private String m_verString;

    /** Build number (optional) */
    private int m_iBuildNumber;

    /** Version string used as the hashcode for this object */
    private transient String m_verHashCode;

    /** This constant defines the maximum number of digits expected in a version string */
    public static final int MAX_PARTS = 5;


	/** Debug category for this class */
	private static final int s_debugCategory = 4096;

    /** The string containing the delimiters used in the file version.*/
    public static String FILE_VERSION_DELIMITERS = ".,";

    /** The string containing the delimiters used in the file version compare */ 
    public static String VERSION_DELIMITERS = ".";

    /** The string containing the delimiters used for the current operation */ 
    private static String m_currentDelimiters=FILE_VERSION_DELIMITERS;


    /**
     * Constructs a version from a given version string.  The string is checked with fileValidate;
     * null strings, as well as strings with invalid formats will be converted into null, and will
     * not throw an exception.  To avoid this, use other constructors instead.
     *
     * @param verString the version string.
     */
    public OiiiVersion(final String verString)
    {
        super();

        try
        {
            // A null or empty string passes fileValidate but verNormalize then throws on null, so
            // null leaves m_verString null, while "" is normalized to "0".
            if (!fileValidate(verString))
            {
                throw new OiiiVersionFormatException(verString);
            }
            // Leading zeros are stripped from the whole string only, so "00.5" becomes "0.5" while
            // inner parts such as "1.05" keep their zeros.
            m_verString = verNormalize(verString);
        }
        catch (final OiiiVersionFormatException nfe)
        {
            if(OiixInstallUtil.isDebug())
			{
				OiiolTextLogger.appendText("OiiiVersion::Assigned a bad version string to a version..");
			}
            // A bad string leaves the version holding null; toString then returns null and equals
            // always reports false.
            m_verString = null;
        }
    }


    /**
     * Constructs a version using a given version string.  The caller can elect to validate the
     * version string, in which case this constructor will throw an exception if validation fails.
     *
     * @param verString The candidate version string.
     * @param bValidate true if the version string is to be validated, false otherwise.
     * @exception OiiiVersionFormatException If validate was chosen as true and the version string
     *            is of an invalid format, or if the version string is null.
     */
    public OiiiVersion(final String verString, final boolean bValidate)
    throws OiiiVersionFormatException
    {
        super();

        // Without validation any string is stored, and null still fails in verNormalize.
        if (bValidate && (!validate(verString)))
        {
            throw new OiiiVersionFormatException(verString);
        }

        m_verString = verNormalize(verString);
    }


    /**
     * Constructs a version using a given version string.  The caller can elect to validate the
     * version string, in which case this constructor will throw an exception if validation fails.
     * The caller can also choose to standardize the version string to 5 digits.
     *
     * @param verString the candidate version string.
     * @param bValidate true if the version string is to be validated, false otherwise.
     * @param bStandardize true if the version string is to be converted into a standard form.
     * @exception OiiiVersionFormatException If validate was chosen as true and the version string
     *            is of an invalid format.
     */
     public OiiiVersion(final String verString,
                        final boolean bValidate,
                        final boolean bStandardize)
     throws OiiiVersionFormatException
     {
        // Validation and normalization run on the raw string, and standardization below pads the
        // normalized string, so "01.2" becomes "1.2.0.0.0".
        this(verString, bValidate);

        if (bStandardize)
        {
            m_verString = getStandardVerString(m_verString);
        }
     }


    /**
     * Returns the version string of this object, without any build number.
     *
     * @return the version string.
     */
    public String getVerString()
    {
        return getVerString(true);
    }

    /**
     * Returns the version string of this object.  If this version holds a build number,
     * the return value also includes that build number, only if the flag "ignore build" is false.
     * Else it does not include that build number.
     *
     * @param bIgnoreBuild true if the build number needs to be ignored in the returned string.
     * @return the version string.
     */
    public String getVerString(final boolean bIgnoreBuild)
    {
        if (!bIgnoreBuild && (m_iBuildNumber > 0))
        {
            final String[] sArgs = { m_verString, String.valueOf(m_iBuildNumber) };
            // Assembled from a resource message, so the format of a version with build depends on
            // the bundle text; a build of 0 is never shown.
            return OiixResourceBundle.getString("S_VERSION_WITH_BUILD", sArgs);
        }

        return m_verString;
    }

    /**
     * Sets the build number for the current object. If build number is < 0, an exception is thrown.
     *
     * @param iBuildNumber the build number for the current object.
     * @exception OiiiVersionFormatException If iBuildNumber is < 0
     */
    public void setBuildNumber(final int iBuildNumber) throws OiiiVersionFormatException
    {
        // A negative build is rejected before assignment, leaving the previous build in place.
        validateBuildNumber(iBuildNumber);
        m_iBuildNumber = iBuildNumber;
    }

    /**
     * Returns the build number.  build number is 0 if not specified.
     *
     * @return the build number.
     */
    public int getBuildNumber()
    {
        return m_iBuildNumber;
    }

    /**
     * Normalizes a string form of a version by trimming it and stripping leading zeros.
     * If nothing but zeros remains, "0" is returned; if the remainder begins with a non-digit,
     * "0" is put in front of it.
     * (e.g. "000" is normalized to "0".  "00.5" is normalized to "0.5".  "10.0" is not normalized)
     *
     * @return the normalized string.
     * @exception OiiiVersionFormatException If the version string is null.
     */
    private static String verNormalize(final String verString) throws OiiiVersionFormatException
    {
        // Null is rejected here rather than normalized, so constructors that skip validation still
        // fail on null.
        if (verString == null)
        {
            throw new OiiiVersionFormatException(verString);
        }
        int i = 0;
        final String retStr = verString.trim();
        final int strLength = retStr.length();
        final String minStr = "0";

        try
        {
            // Leading zeros are skipped one character at a time; the NumberFormatException catch
            // below cannot trigger, because no parsing happens here.
            while (i < strLength)
            {
                final char chari = retStr.charAt(i);
                if (chari == '0')
                {
                    i++;
                }
                else
                {
                    break;
                }
            }

            if (i < strLength)
            {
                final char chari = retStr.charAt(i);
                if (!Character.isDigit(chari))
                {
                    // A leading zero is put back before a separator or letter, so "000.5" becomes
                    // "0.5" and "0a" stays "0a".
                    return minStr + retStr.substring(i);
                }
                else
                {
                    return retStr.substring(i);
                }
            }
            else
            {
                // A string made only of zeros, or empty after trimming, normalizes to "0".
                return minStr;
            }

        }
        catch (final NumberFormatException nfe)
        {
            throw new OiiiVersionFormatException(verString);
        }
    }


    /**
     * Returns OUI's version of the standard form for version strings.  General format is
     * [n1[.n2[.n3[.n4[.n5]]]]][Build nnn]
     *
     * @param oVer The version in its normal form.
     * @return the Standard form of the version as an OiiiVersion, keeping the build number
     */
    public static OiiiVersion getStandardForm(final OiiiVersion oVer)
    {
        final int iBuildNumber = oVer.getBuildNumber();
        // The single-argument constructor swallows format errors, so an invalid version yields a
        // standard form holding null instead of throwing.
        final OiiiVersion oStdVer = new OiiiVersion(getStandardVerString(oVer.getVerString()));
        try
        {
            // A build number taken from an existing version is already non-negative, so this never
            // throws and the empty catch never runs.
            oStdVer.setBuildNumber(iBuildNumber);
        }
        catch (OiiiVersionFormatException e)
        {
        }
        
        return oStdVer;
    }

    /** Static method for creating a standard version, padded with zero parts up to MAX_PARTS parts.
     */
    public static OiiiVersion getStandardForm(final String sVer)
    { 
     return (new OiiiVersion(getStandardVerString(sVer)));
    }
    
    
    /**
     * Returns OUI's version of the standard form for version strings.  General format is
     * [n1[.n2[.n3[.n4[.n5]]]]][Build nnn]. In the normal form of the version string, if there
     * are any missing version digits (<MAX_PARTS), it adds zeros after those version component
     * digits. This method ASSUMES that the rightmost MAX_PARTS digits of the version string
     * is DIGITS ONLY AND IS ALREADY IN NORMALIZED FORM. Else this method will return an invalid
     * version string.
     *
     *
     * @param sVer The version string in its normal form.
     * @return the Standard form of the version string as a string (StdForm). null in case sVer is null.
     */
    private static String getStandardVerString(String sVer)
    {
        if (sVer == null)
        {
        	return sVer;
        }
        final String sVerTrim = sVer.trim();

        if (sVerTrim.equals(""))
        {
            // Blank input maps to the all-zero standard form of MAX_PARTS parts.
            return "0.0.0.0.0";
        }
        
        final Vector vDigits = getVerDigits(sVerTrim);
        final int iDigits = vDigits.size();

        if (iDigits == 0)
        {
            // Input made only of delimiters, such as "..", has no parts and is returned unchanged
            // after trimming.
            return sVerTrim;
        }

        StringBuffer sStdVerString;
        char cLastChar = '\0';
        if (iDigits < MAX_PARTS)
        {
            
            final String sLastPart = (String)vDigits.elementAt(iDigits -1);
            final int len = sLastPart.length();
            // The letter is taken from the last part, but removed from the untrimmed sVer; with
            // trailing spaces the wrong character is cut.
            final char lastChar = sLastPart.charAt(len - 1);

            if (Character.isLetter(lastChar))
            {
                cLastChar = lastChar;
                // The trailing letter is moved past the zero padding, so "1.6a" becomes
                // "1.6.0.0.0a" rather than "1.6a.0.0.0".
                sVer = sVer.substring(0, sVer.length() - 1);
            }
           
           
            // A single trailing separator is dropped so "5." pads to "5.0.0.0.0" without an empty
            // part.
            if (sVer.endsWith("."))
            {
            	sStdVerString = new StringBuffer(sVer.substring(0, sVer.length()-1));
            }
            else
            {
            	sStdVerString = new StringBuffer(sVer);
            }
            	
            // Parts are counted before the letter is removed and padding runs up to MAX_PARTS; for
            // "1.6" two parts give three ".0" appends, making "1.6.0.0.0".
            for (int i = iDigits;i < MAX_PARTS;i ++)
            {
                sStdVerString.append(".0");
            }
            if (cLastChar != '\0')
            {
              sStdVerString.append(cLastChar);
            }

            return sStdVerString.toString();
        }

        // Strings with MAX_PARTS parts or more are returned as given, untrimmed.
        return sVer;
    }

   /**
     * Mask the last used digit for display purpose.
     * @param sVer. version to mask
     * @return masked version
     */

    public static String maskLastVersionDigit(final String sVer)
    {

        String maskString = "" ;
    	String sVerStandard = getStandardVerString(sVer);
	    Vector verDigits = getVerDigits(sVerStandard);

        // Every part except the last is kept and the last is replaced by "0", so "1.6"
        // standardizes to "1.6.0.0.0" and masks to "1.6.0.0.0" while "1.2.3.4.5" masks to
        // "1.2.3.4.0"; null input fails in getVerDigits' caller path with an empty result yielding
        // just "0".
        for (int i= 0; i< verDigits.size()-1; i++)
        {
            maskString = maskString + (String)verDigits.get(i) + ".";

        }
            maskString = maskString + "0";


        return maskString;
    }


    /**
     * A static method to validate the given build number.
     * Valid build numbers are non-negative integers.
     *
     * @param iBuildNumber Build number to be checked.
     * @exception OiiiVersionFormatException If the input build number is incorrect.
     */
    public static void validateBuildNumber(final int iBuildNumber)
    throws OiiiVersionFormatException
    {
        if (iBuildNumber < 0)
        {
            final String[] sArgs = { String.valueOf(iBuildNumber) };
            final String sMesg = OiixResourceBundle.getString(
                                     "S_INCORRECT_BUILD_FORMAT", sArgs);
            throw new OiiiVersionFormatException(sMesg);
        }

    }

    /**
     * A static method to validate a candidate version string. Checks that the version string contains
     * a total of at most MAX_PARTS digits (though not necessarily 5 - e.g. "1" is an allowed version
     * number) and that all, but the last of them are actual numbers. The last digit is allowed to
     * have one letter at the end (e.g. "1.0.5a" is legal) This is a strict version of fileValidate,
     * accepting only the period as separator.
     *
     * @param verCandidate the candidate version string.
     * @return true if the version string is valid, false otherwise. null and empty strings are
     *         accepted.
     */
    public static boolean validate(final String verCandidate)
    {
    	// The delimiter set is a shared static field, so for the duration of this call every other
    	// split in the class sees only "." as separator; it is restored to ".," afterwards, which
    	// means a concurrent validate or compare on another thread can split with the wrong
    	// delimiters.
    	m_currentDelimiters = VERSION_DELIMITERS;
    	boolean bValid = fileValidate(verCandidate);
    	// Restoring the lax delimiters here is what keeps later fileValidate, compare and equals
    	// calls accepting commas; if fileValidate ever throws, this line is skipped and the strict
    	// set stays in force.
    	m_currentDelimiters = FILE_VERSION_DELIMITERS;
    	return bValid;
    }

	/**
	 * A static method to validate a file version string. Allows each numeric part to be a number
	 * of up to 16 digits (split up by dots or commas)
	 * and other than the last part, the dots and commas are treated to be identical,e.g. 
	 * 4.5,12,1 is a valid version.
	 * The last digit is allowed to have one letter
	 * at the end. This is a laxer version of validate.
	 *
	 * @param verCandidate the candidate version string.
	 * @return true if the version string is valid, false otherwise. null and empty strings are
	 *         accepted.
	 */
    public static boolean fileValidate(final String verCandidate)
    {
        final Vector digs = getVerDigits(verCandidate);
        final int numdigs = digs.size();

        // No parts from a non-empty string, such as ".." or ",", is invalid, while null and "" are
        // accepted.
        if ((numdigs == 0)   && ((verCandidate != null) && (!verCandidate.equals(""))))
        {
            return false;
        }
        
        boolean valid = (numdigs <= MAX_PARTS);

        // Start with first digit, check all but the last one.
        if (valid)
        {
            // Splitting with StringTokenizer merges adjacent delimiters, so parts are never empty
            // and "1..2" passes as "1.2"; the length check is a second guard.
            for (int i = 0; i < (numdigs - 1); i++)
            {
                final String verPart = (String)digs.elementAt(i);
                final int partLen = verPart.length();
                if(partLen== 0)
                {
                	// Empty string is invalid
                	return false;
                }
                else if(partLen > 16)
                {
                	// Parts longer than 16 characters are invalid
                	return false;
                }
				else
				{
					int j;
					for (j = 0; j < partLen; j++)
					{
						final char charj = verPart.charAt(j);
						if (!Character.isDigit(charj))
						{
							break;
						}
					}
					if (j < partLen)
					{
                    valid = false;
                    break;
					}
				}
			}
		}
		
        // Check last digit
        if (valid && (numdigs > 0))
        {
            final String verPart = (String)digs.elementAt(numdigs - 1);
            final int partLen = verPart.length();
            int checkLen = partLen;
            // A single-character last part is checked entirely as a digit, so a lone letter such
            // as "a" fails; longer parts may end in any letter or digit.
            if(checkLen  > 1)
            {
                // Excluding the last letter if present
            	checkLen--;
            }            
            if(checkLen > 16)
            {
            	return false;
            }
			for(int j = 0; j < checkLen; j++)
			{
				final char charj = verPart.charAt(j);
                if (!Character.isDigit(charj))
                {
                    valid = false;
                    break;
                }
			}

			// The last character of a multi-character last part is accepted if it is a letter or
			// digit, so "1.0.5a" and "1.0.55" pass while "1.0.5-" fails.
			if(valid && checkLen == partLen-1)
			{
				// If there is a last letter present... Lets check if its an alphanum..
				// By checking this only if everything before this point is a number...
				valid = Character.isLetterOrDigit(verPart.charAt(checkLen));
			}
        }

        return valid;
    }

    /**
     * A static method to validate a candidate version string. Checks that the version string contains
     * a total of at most MAX_PARTS digits (though not necessarily 5 - e.g. "1" is an allowed version
     * number) and that all, but the last of them are actual numbers. The last digit is allowed to
     * have one letter at the end (e.g. "1.0.5a" is legal)
     *
     * @param verCandidate the candidate version string.
     * @return true if the version string is valid, false otherwise.
     */
    public static boolean validate1(final String verCandidate)
    {
        final Vector digs = getVerDigits(verCandidate);
        final int numdigs = digs.size();
        // Unlike fileValidate, each part must fit in an int, and a last part of a single letter
        // makes parseInt("") fail, so "a" is rejected.
        boolean valid = (numdigs <= MAX_PARTS);

        // Start with first digit, check all but the last one.
        int i = 0;

        // If there are more than MAX_PARTS parts, the loop still runs but the outcome is already
        // false.
        while (i < (numdigs - 1))
        {
            try
            {
                final String verPart = (String) digs.elementAt(i);
                Integer.parseInt(verPart);
                i++;
            }
            catch (final NumberFormatException nfe)
            {
                valid = false;
                break;
            }
        }

        // Check last digit
        if (valid && (numdigs > 0))
        {
            final String verPart = (String)digs.elementAt(numdigs - 1);
            final int partLen = verPart.length();

            try
            {
                final char lastChar = verPart.charAt(partLen - 1);
                if (Character.isLetter(lastChar))
                {
                    Integer.parseInt(verPart.substring(0, partLen - 1));
                }
                else
                {
                    Integer.parseInt(verPart);
                }
            }
            catch (final NumberFormatException nfe)
            {
                valid = false;
            }
        }

        return valid;
    }

    /**
     * Routine to determine if a given version is later than another.  This is a convenience
     * method for laterThan(OiiiVersion, boolean bIgnoreBuild) with bIgnoreBuild value as true.
     * @param other the other version.
     * @return true if this version is later than the other version, false otherwise.
     */
    public boolean laterThan(final OiiiVersion other)
    {
        return laterThan(other, true);
    }

    /**
     * Routine to determine if a given version is later than another.  This is a wrapper around
     * the more generic laterThanInt(OiiiVersion, boolean).
     * The last digit of each is treated specially in that it may have letters at the end,
     * where as everywhere earlier the numbers are simply compared as is.  Trailing 0's
     * are also dealt with as a special case, as though both numbers were suffixed with an
     * infinite number of zeroes.
     * @param other the other version.
     * @param bIgnoreBuild indicating if the build number needs to be ignored.
     * @return true if this version is later than the rhs, false otherwise.
     */
    public boolean laterThan(final OiiiVersion other, final boolean bIgnoreBuild)
    {
        // first check if equal.  If they are, logic easy anyway, so go
		// inside to do this
		if (equals(other, true))
		{
		    // Equal versions are never later when builds are ignored; otherwise the higher build
		    // wins, with an unset build counting as 0.
		    if (bIgnoreBuild)
		    {
            return false;
		    }
		    else
		    {
			    return (m_iBuildNumber > other.getBuildNumber());
		    }
		}
		else
		{
			// Regular rules apply here, with every part compared as a whole number, so "5.10" is
			// later than "5.9".
			return laterThanInt(other, false);
		}
    }

    /**
     * Routine to determine if a given version is later than another.  This checks for
     * file version higherness.  This is a wrapper around the more generic
     * laterThanInt(OiiiVersion, boolean), but with the comparison rules being different:
	 * every field other than the first is compared as a decimal fraction, so trailing
	 * zeroes within a field and trailing zero fields are insignificant.
     * @param other the other version.
     * @return true if this version is later than the rhs, false otherwise.
     */
    public boolean laterFileVersionThan(final OiiiVersion other)
    {
        // first check if equal.  If they are, logic easy anyway, so go
		// inside to do this
		if (equalsFileVersion(other))
		{
		    return false;
		}
		else
		{
			return laterThanInt(other, true);
		}
    }

     /**
     * Routine to determine if a given version is later than another.  This generic routine
     * accepts a parameter to indicate if the version comparison should be done using
     * file version rules or regular versioning rules.  The last digit of the version is
	 * treated differently than the other digits.  Letters in the last digit are all treated
	 * as greater than the absence of a letter, but all lowercase/uppercase pairs
	 * are treated as equivalent letters.
     * @param other the other version.
     * @param fileVerCompare indicating whether this should be treated as a
	 * file version comparison.
     * @return true if this version is later than the rhs, false otherwise.
     */
	private boolean laterThanInt(final OiiiVersion other,
                                 final boolean fileVerCompare)
	{
		boolean retVal = false;
		final Vector digs1 = getVerDigits(m_verString);
		// The other version's string is taken without its build number, so builds never affect
		// this ordering; laterThan consults them only once the versions are equal.
		final Vector digs2 = getVerDigits(other.getVerString(true));
		final int numdigs1 = digs1.size();
		final int numdigs2 = digs2.size();
		final int numiter = Math.min(numdigs1, numdigs2);
		int i = 0;
		while(i < numiter)
		{
			// First part compare the numbers.  This is always treated as a numeric
			// comparison.
			final int comp = partCompare((String)digs1.elementAt(i),
			                             (String)digs2.elementAt(i),
                                         fileVerCompare,
                                         i,
                                         (i == (numiter -1)));
			if (comp == 0)
			{
                i++;
			}
			else
            {
                if (comp > 0)
                {
                    retVal = true;
                }
                break;
            }
		}

		// Remaining parts of this version always make it later, even zero parts, so "1.2.0" is
		// later than "1.2" here; laterThan avoids that case by testing equals first, which treats
		// trailing zero parts as insignificant.
		if ((i == numiter) && (numdigs1 > numiter))
		{
			// If the first however many of them are identical, and there
			// are still numbers left in the longer one, then it is "later"
			retVal = true;
		}

        if(OiixInstallUtil.isDebug())
		{
			OiiolTextLogger.appendText("OiiiVersion::In laterThan of " +
						 this + ", checking against " + other +
						": Result is " + retVal);
		}

		return retVal;
	}

	/**
	 * Compares one part of two versions numerically.  When bChkEndLetter is set and
	 * the values are equal, a trailing letter decides: letters are compared
	 * case-insensitively and any letter ranks above no letter.
	 */
	private int partCompare(final String ver1pt,
                            final String ver2pt,
                            final boolean fileVerCompare,
                            final int index,
                            final boolean bChkEndLetter)
	{
        // Under file version rules every field after the first becomes a decimal fraction, so
        // "5.1" and "5.100" compare as .1 against .100 (equal) and "5.10" beats "5.05" as .10
        // against .05; the first field always stays a whole number.
        final boolean bMkFraction = fileVerCompare ? (index != 0)
                                                        : false;
		final double dig1 = digitValue(ver1pt, bMkFraction, bChkEndLetter);
		final double dig2 = digitValue(ver2pt, bMkFraction, bChkEndLetter);

		final double diff = dig1 - dig2;
		int retval = ((diff < 0) ? (-1) :
                            ((diff == 0) ? 0 : 1));
		// The letter is examined only on the final compared part and only when the numbers tie, so
		// "1.6b" beats "1.6a" and "1.6a" beats "1.6", while a letter never outranks a larger
		// number.
		if (retval == 0 && bChkEndLetter)
		{
			// Only in this case do the letters have any significance
			final int pt1len = ver1pt.length();
			final char pt1lc = ver1pt.charAt(pt1len - 1);
			final boolean pt1let = Character.isLetter(pt1lc);

			final int pt2len = ver2pt.length();
			final char pt2lc = ver2pt.charAt(pt2len - 1);
			final boolean pt2let = Character.isLetter(pt2lc);

			if (pt1let || pt2let)
			{
				// Something has a character on the end
				if (pt1let && pt2let)
				{
					final String pt1ls = "" +
                                         Character.toUpperCase(pt1lc);
					final String pt2ls = "" +
                                         Character.toUpperCase(pt2lc);
					// Upper-casing makes "a" and "A" equal; the sign of the String comparison
					// becomes the result directly, so its magnitude may exceed 1.
					retval = pt1ls.compareTo(pt2ls);
				}
				else
                {
                    if (pt1let)
                    {
                        // The one that has the char is higher
                        retval = 1;
                    }
                    else
                    {
                        retval = -1;
                    }
                }
			}
			// Otherwise they're effectively equal
		}

		return retval;
	}


	// Given a character numeral, make it a double.  Would make a fraction
	// out of it if it was specified
	private static double digitValue(final String verPart,
									 final boolean makeFraction,
									 final boolean chkEndLetter)
	{
		int verPartLen = verPart.length();
		if (chkEndLetter)
		{
			// Only the last part may carry a trailing letter; it is dropped before parsing, so
			// "5a" yields 5.0 and the letter is judged separately in partCompare.
			char lastChar = verPart.charAt(verPartLen - 1);
			if (! Character.isDigit(lastChar) )
			{
				// Trim off the last character
			     verPartLen = verPartLen - 1;
			}
	    }
		String nuStr = verPart;
		if (verPartLen < verPart.length())
		{
		    nuStr = verPart.substring(0, verPartLen);
		}
		if (makeFraction)
		{
			nuStr = "." + nuStr;
		}
		// Double parsing accepts up to 16 digits per part as fileValidate allows, but large parts
		// lose precision, so two long parts differing only in low digits can compare equal.
		return Double.valueOf(nuStr).doubleValue();
	}

    /**
     * Gets all the digits in the version string.  The digits are split at the
     * delimiters used for the current operation, so each part of the vector ends
     * up being all the characters between delimiters.
     * @return a vector containing all of the individual digits.
     */
    private static Vector getVerDigits(final String verStr)
    {
        final Vector retVect = new Vector();
        // Null and empty strings give an empty vector, which callers treat as zero parts.
        if ((verStr != null) && (verStr.length() > 0))
        {
            final StringTokenizer st =
                    new StringTokenizer(verStr, m_currentDelimiters);
            while (st.hasMoreElements())
            {
                retVect.addElement(st.nextElement());
            }
        }

        return retVect;
    }

    /**
     * Returns the hashcode value for a version.
     *
     * @return the String to be used as a hash code for this version.
     */
    public String toHashCode()
    {
        if (m_verHashCode == null)
        {
        	// The hash string is cached and the field is transient, so it is rebuilt after
        	// deserialization; changing the build number after the first call leaves a stale build
        	// suffix in the cache.
        	m_verHashCode =
        	   OiiiVersion.getStandardVerString(getVerString(true));
            if (m_iBuildNumber > 0)
            {
                m_verHashCode = m_verHashCode + "(Build " + m_iBuildNumber + ")";
            }
        }
        return m_verHashCode;
    }

    /**
     * Returns the version as a string.
     *
     * @return the version string.
     */
    public String toString()
    {
        return getVerString();
    }

    /**
     * Real equals method.  This takes an object and compares its version string
     * to this version.
     * @param obj The object to compare to.
     * @return true if the version strings are equal, false otherwise.
     */
    public boolean equals(final Object obj)
    {
        if (obj == null)
        {
            return false;
        }
        if (! (obj instanceof OiiiVersion))
        {
            return false;
        }
        final OiiiVersion ver = (OiiiVersion)obj;
        return equals(ver);
    }

    // This method compares two versions.  If they are identical
    // directly or in an "all digit by digit trailing-zero" sense
    // then they are reported to be equal.

    /**
     * Overloaded form of equals for testing the equality of two version strings.
     * This version has additional functionality that resolves certain differences
     * in trailing zeroes in the representation to make things that are trivial such
     * as 1.0.5.0 equals 1.0.5.
     */
    public boolean equals(final OiiiVersion ver)
    {
        return equals(ver, true);
    }

    /**
     * Overloaded form of equals for testing the equality of two version strings.
     * This version has additional functionality that resolves certain differences
     * in trailing zeroes in the representation to make things that are trivial such
     * as 1.0.5.0 equals 1.0.5.<p>
     * This routine will check for build number if the flag bIgnoreBuild is false. If
     * the flag is true, however, it will not.
     * @param bIgnoreBuild Flag to compare build numbers along with the version.
     */
    public boolean equals(final OiiiVersion ver, final boolean bIgnoreBuild)
    {
        boolean bEqualVer = true;
        if (ver != null)
        {
          final String verStr = ver.getVerString(true);
          // Case-insensitive matching makes "1.6A" equal "1.6a"; a version built from a bad string
          // holds null and never equals anything.
          bEqualVer = (m_verString != null) && (verStr != null) &&
              ( m_verString.equalsIgnoreCase(verStr) ||
                 trailingZeroDiffOnly(m_verString, verStr) );
        }
        else
        {
            bEqualVer = false;
        }
        
        if (bEqualVer && !bIgnoreBuild)
        {
          // Reached only when ver is non-null, because bEqualVer is false whenever ver is null.
          bEqualVer = (m_iBuildNumber == ver.getBuildNumber());
        }
        
        return (bEqualVer);
    }

    /**
     * Tests equality under file version rules, where trailing zeroes in any part
     * are insignificant.
     */
    public boolean equalsFileVersion(final OiiiVersion ver)
    {
        if (ver != null)
        {
          final String verStr = ver.getVerString(true);
          return (m_verString != null) && (verStr != null) &&
              ( m_verString.equalsIgnoreCase(verStr) ||
                 trailZeroDiffAnyPart(m_verString, verStr) );
        }
        else
        {
          return false;
        }
    }

    // True if one version string is the other followed only by zero parts.
    private static boolean trailingZeroDiffOnly(String verStr1, String verStr2)
    {
        boolean retVal = false;
        boolean bLastCharEqual = false;

        // Both strings must be non-empty; an empty version string throws
        // StringIndexOutOfBoundsException here.
        char lastChar1 = Character.toUpperCase(verStr1.charAt(verStr1.length()-1));
        char lastChar2 = Character.toUpperCase(verStr2.charAt(verStr2.length()-1));

        boolean b1 = Character.isLetter(lastChar1);
        boolean b2 = Character.isLetter(lastChar2);

        // Matching trailing letters are removed so "1.6a" and "1.6.0a" reduce to "1.6" and
        // "1.6.0"; differing letters, or a letter on only one side, leave bLastCharEqual false and
        // the result is always false.
        if (b1 && b2 && (lastChar1 == lastChar2))
        {
            verStr1 = verStr1.substring(0, verStr1.length()-1);
            verStr2 = verStr2.substring(0, verStr2.length()-1);
            bLastCharEqual = true;
        }
        else if ((!b1) && (!b2))
        {
            bLastCharEqual = true;
        }

        final int len1 = verStr1.length();
        final int len2 = verStr2.length();

        String longStr = null;
        String shortStr = null;
        int shortLen = 0;
        int longLen = 0;

        if (len1 > len2)
        {
            shortLen = len2;
            longLen = len1;
            shortStr = verStr2;
            longStr = verStr1;
        }
        else if (len2 > len1)
        {
            shortLen = len1;
            longLen = len2;
            shortStr = verStr1;
            longStr = verStr2;
        }
        // Equal-length strings leave both references null and give false, which is fine since the
        // caller has already tried equalsIgnoreCase.
        if ((longStr != null) && (shortStr != null) && bLastCharEqual &&
            longStr.startsWith(shortStr))
        {
            int checkPos = shortLen;
            if ((longStr.charAt(checkPos)) == '.')
            {
                checkPos++;
                retVal = true;
                while (checkPos < longLen)
                {
                    final char checkChar = longStr.charAt(checkPos);
                    if ((checkChar == '.') || (checkChar == '0'))
                    {
                        checkPos++;
                    }
                    else
                    {
                        retVal = false;
                        break;
                    }
                }
            }
        }

        return retVal;

    }

    // True if the versions are numerically equal part by part under file version
    // rules, with any extra parts of the longer one all zero.
    private static boolean trailZeroDiffAnyPart(String verStr1, String verStr2)
    {
        boolean retVal = false;
        boolean bEndingCheck = false;
        final char lastChar1 = Character.toUpperCase(verStr1.charAt(verStr1.length()-1));
        final char lastChar2 = Character.toUpperCase(verStr2.charAt(verStr2.length()-1));

        boolean letEnd1 = Character.isLetter(lastChar1);
        boolean letEnd2 = Character.isLetter(lastChar2);
        // Only matching trailing letters are stripped; differing letters leave bEndingCheck false,
        // so "1.6a" and "1.6b" do not compare equal here.
        if (letEnd1 && letEnd2 && (lastChar1 == lastChar2))
        {
            verStr1 = verStr1.substring(0, verStr1.length()-1);
            verStr2 = verStr2.substring(0, verStr2.length()-1);
            bEndingCheck = true;
        }
        else if ((!letEnd1) && (!letEnd2))
        {
            bEndingCheck = true;
        }

        if (bEndingCheck)
        {
            final Vector digs1 = getVerDigits(verStr1);
            final Vector digs2 = getVerDigits(verStr2);
            final int numdigs1 = digs1.size();
            final int numdigs2 = digs2.size();
            int longNumDigs;
            int shortNumDigs;
            Vector longDigsVect = null;
            Vector shortDigsVect = null;
            if (numdigs1 > numdigs2)
            {
                longNumDigs = numdigs1;
                shortNumDigs = numdigs2;
                longDigsVect = digs1;
                shortDigsVect = digs2;
            }
            else
            {
                longNumDigs = numdigs2;
                shortNumDigs = numdigs1;
                longDigsVect = digs2;
                shortDigsVect = digs1;
            }

            // Check each digit for equality
            retVal = true;
            int i;
            for (i = 0; i < shortNumDigs; i++)
            {
                final String verPart1 = (String)digs1.elementAt(i);
                final String verPart2 = (String)digs2.elementAt(i);

                // Parts after the first are compared as fractions, so "1.6" and "1.60" both give
                // .6 and count as equal; the first part is compared as a whole number.
                final double dig1 = digitValue(verPart1, (i != 0), false);
                final double dig2 = digitValue(verPart2, (i != 0), false);

                if (dig1 == dig2)
                {
                    continue;
                }
                else
                {
                    retVal = false;
                    break;
                }
            }
            if (i == shortNumDigs)
            {
                // We've checked all of the initial elements in BOTH vectors
                // If any of the later ones (only in the longer vector remember)
                // contain anything but 0, then they're not equal (they would
                // effectively add a non-0 weight to the number
                while (i < longNumDigs)
                {
                    final String verPart = (String)longDigsVect.elementAt(i);
                    // Extra parts of the longer version must all be zero; as fractions "00" and
                    // "0" both give 0.0, so "1.6" equals "1.6.00".
                    final double dig = digitValue(verPart, true,false);
                    if (dig == 0)
                    {
                        i++;
                    }
                    else
                    {
                        retVal = false;
                        break;
                    }
                }
            }
        }

        return retVal;
    }

    /**
     * Checks whether the given version is later than any version in the given array.
     * Returns true if either argument is null.
     */
    public static boolean isInstVersionPreX(final OiiiVersion oVer,
                                            final OiiiVersion[] instVersionForStaging)
    {
    	boolean bRet = false;

    	// Null arguments count as satisfied, the opposite of isInstVersionPostX, which returns
    	// false on null.
    	if ((instVersionForStaging == null) || (oVer == null))
    	{
    		return true;
    	}
    	
        final int isize = instVersionForStaging.length;
    	

    	for (int i = 0; i < isize; i++)
    	{
    		final OiiiVersion oOldVer = instVersionForStaging[i];
    		// A null element in the array makes laterThan dereference null inside equals and
    		// laterThanInt; equals returns false on null, so laterThanInt then throws.
    		if(oVer.laterThan(oOldVer))
    		{
    		    bRet = true;
    		    break;
    		}
    	}

    	return bRet;
    }


    /**
     * Checks whether any version in the given array is later than the given version.
     * Returns false if either argument is null.
     */
    public static boolean isInstVersionPostX(final OiiiVersion oVer,
                                             final OiiiVersion[] instVersionForStaging)
    {
    	boolean bRet = false;

    	if ((instVersionForStaging == null) || (oVer == null))
    	{
    		return false;
    	}

    	int isize = instVersionForStaging.length;

    	for (int i=0; i < isize; i++)
    	{
    		final OiiiVersion oStageVer = instVersionForStaging[i];
    		if(oStageVer.laterThan(oVer))
    		{
    			bRet = true;
    			break;
    		}
    	}

    	return bRet;
    }

    /** Singular testing method */
    public static void main(final String[] args)
    throws Exception
    {
        // Index 0 is the "validate" keyword itself and is also validated and printed.
        if ((args != null) && (args.length != 0) &&
            args[0].equalsIgnoreCase("validate"))
        {
            for (int i = 0; i < args.length; i++)
            {
                System.out.println("Validating + " + args[i] +
                                   " returned " + validate(args[i]));
            }
            return;
        }

        int testnum = 3;
        if (args.length > 0)
        {
            // Any first argument other than "validate" must be a number, or parseInt throws out of
            // main.
            testnum = Integer.parseInt(args[0]);
        }

        if (testnum == 1)
        {
            final String[] checkVers = {"5.","", null, "0.0.5", "0a", "000.0a",
            "000", "001.0a", "0.00.50a", "100.050.10.3.5a",
            "100.050.10.3b.5a", "100.050.10.3b.5a", "123456789123456789.a",
            "100ab"};

            for (int i = 0; i < checkVers.length; i++)
            {
                boolean validChk1 = false;
                boolean validChk2 = false;
                boolean exceptChk = true;

                validChk1 = validate(checkVers[i]);
                validChk2 = validate1(checkVers[i]);
                try
                {
                    System.out.println("Normalized form of " + checkVers[i] +
                                       " is " + verNormalize(checkVers[i]));
                }
                catch (final OiiiVersionFormatException nfe)
                {
                    exceptChk = false;
                }

                System.out.println("Standard form of " + checkVers[i] + " is " +
                getStandardForm(checkVers[i]));

                System.out.println("In checks of " + checkVers[i] +
                                   ",validate = " + validChk1 +
                                   ", validate1 = " + validChk2 +
                                   ", normalizeException = " + exceptChk);
            }
        }

        if (testnum == 2)
        {
            final OiiiVersion a = new OiiiVersion("1.1.1.1.2a");

            System.out.println("Checking equality of " + a + " against " + a +
                               " returns " + a.equals(a));
        }

        if (testnum == 3)
        {
            final String[] lowVers = {"5.100.0", "03.02.002.1.1A", "03.1.002.1",
            "2.2.2.1.1A", "1.2", "1.1.6.2.2o", "5.1.005", "5.100", "5.100.0", "1.7a"};

            final String[] hiVers = {"5.1.05", "03.02.002.1.1A", "03.1.002.1",
            "2.2.2.1.1A", "1.2", "1.1.6.2.2o", "5.1.05", "5.10", "5.100", "1.7.0.0a"};

            for (int i = 0; i < lowVers.length; i++)
            {
                for (int j = 0; j < hiVers.length; j++)
                {
                    final OiiiVersion loVer = new OiiiVersion(lowVers[i]);
                    final OiiiVersion hiVer = new OiiiVersion(hiVers[j]);

                    System.out.println("Comparing " + loVer + "(" + lowVers[i] +
                                       ") .laterThan " + hiVer + "(" + hiVers[j] +
                                       ") returned " + loVer.laterThan(hiVer));
                    System.out.println("Comparing " + loVer + "(" + lowVers[i] +
                                       ") .laterFileVersionThan " + hiVer + "(" + hiVers[j] +
                                       ") returned " + loVer.laterFileVersionThan(hiVer));
                }
            }
        }

        if (testnum == 4)
        {
            final String[] vers = {"1.1.6.1", "1.1.6.1a"};

            for (int i = 0; i < vers.length; i++)
            {
                for (int j = i + 1; j < vers.length; j++)
                {
                    System.out.println("Comparing " + vers[i] + " and " +
                                       vers[j] + ", equals returns " +
                                       (new OiiiVersion(vers[i])).equals(new OiiiVersion(vers[j])) +
                                       ", trailingZeroDiffOnly returns " +
                                       trailingZeroDiffOnly(vers[i], vers[j]) +
                                       ", trailZeroDiffAnyPart returns " +
                                       trailZeroDiffAnyPart(vers[i], vers[j]));
                }
            }
        }

        if (testnum == 5)
        {
            final String[] vers = {"1.6","1.6.0","1.60", "1.6.00","1.60.00A", "1.6a"};

            for (int i = 0; i < vers.length; i++)
            {
                final OiiiVersion v = new OiiiVersion(vers[i]);
                System.out.println("Hash code " + v.toHashCode());
            }
        }

        if (testnum == 6)
        {
        	final String[] vers = {"1.6","1.6.1","1.6.5.4","1.6.1.0.0","1.6a","1.6.45a", "0.6", "00.6a", "1.7.0.20.0a"};

        	for (int i = 0; i < vers.length; i++)
        	{
        		OiiiVersion v = new OiiiVersion(vers[i]);
        		v = getStandardForm(v.getVerString());
        		System.out.println("Version string : " + vers[i] + " converted to " + v.toString());
        	}
        }

        if (testnum == 7)
        {
            final String[] vers = {"1.6","1.6","1.6","1.6","1.6.1","1.6.5.4","1.6.1.0.0","1.6a","1.6.45a", 
            						"0.6", "00.6a", "1.7.0.20.0a"};
            					   
            final int[] builds = {0, 1, 1, 2, 0, -4,Integer.MAX_VALUE ,Integer.MAX_VALUE , 0, 0, 0, 0};

            final boolean[] ignoreBuild = {true, false};
            for (int k = 0; k < ignoreBuild.length; k++)
            {
				System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
				System.out.println("Ignoring build = " + ignoreBuild[k]);            
				for (int i = 0; i < vers.length; i++)
				{
					final OiiiVersion v1 = new OiiiVersion(vers[i]);
					System.out.println("vers[" + i + "] =" + vers[i]);
					try
					{
						v1.setBuildNumber(builds[i]);
					}
					catch (final OiiiVersionFormatException e)
					{
						System.out.println(e.getMessage());
					}
					for (int j = i + 1; j < vers.length; j++)
					{
						final OiiiVersion v2 = new OiiiVersion(vers[j]);
						System.out.println("vers[" + j + "] =" + vers[j]);
						try
						{
							v2.setBuildNumber(builds[j]);
						}
						catch (final OiiiVersionFormatException e)
						{
							System.out.println(e.getMessage());
						}
						System.out.println("Comparing " + v1.getVerString(ignoreBuild[k]) + " and " +
										   v2.getVerString(ignoreBuild[k]) + ", equals returns " +
										   v1.equals(v2, ignoreBuild[k] ) +
										   ", laterThan returns " +
										   v1.laterThan(v2,ignoreBuild[k]));

					}
				}
            }
        }
    }
}
