/*
 * Keeps the installer's fixed sets of supported locales and converts between Locale objects, their
 * toString forms, colon-encoded strings, space-separated lists and localized display names. The
 * static initializer fills the full 45-entry supported list, a 10-entry subset and a list of
 * legacy locales. Parsing methods pass each parsed locale through getLocaleInstance, which lazily
 * builds a table keyed by toString so that equal locales come back as the shared constant.
 * getCompatibleLocale uses a second lazily built table to map legacy or country-specific locales
 * to language-only ones, and getDefaultLocale picks the closest supported match for the JVM
 * default.
 */
package oracle.sysman.oii.oiix;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

public class OiixLanguage implements Serializable
{

    public OiixLanguage()
    {
    }
    /**
     * Returns the shared constant from the supported list whose toString equals the argument's,
     * e.g. a freshly built Locale("pt","BR") yields BR_PORTUGUESE. Unsupported locales are
     * returned unchanged, and null returns null.
     */
    public static Locale getLocaleInstance(Locale newLocale)
    {
        Locale retLocale = null;
        if(m_oSupportedLangTable == null)
        {
            // The initial capacity of 45 with load factor 1.0 matches the 45 entries of the
            // supported list, so filling the table does not trigger a rehash.
            m_oSupportedLangTable = new Hashtable(45, 1.0F);
            for(int i = 0; i < m_oSupportedLanguages.length; i++)
                m_oSupportedLangTable.put(m_oSupportedLanguages[i].toString(), m_oSupportedLanguages[i]);

        }
        if(newLocale != null)
        {
            retLocale = (Locale)m_oSupportedLangTable.get(newLocale.toString());
            if(retLocale != null)
                return retLocale;
        }
        return newLocale;
    }

    /**
     * This method and the two getters below return the shared static arrays themselves, so writing
     * into a returned array changes what every caller sees.
     */
    public static Locale[] getSupportedLanguages()
    {
        return m_oOUISupportedLanguages;
    }

    public static Locale[] getLanguages()
    {
        return m_oSupportedLanguages;
    }

    public static Locale[] getOldLanguages()
    {
        return m_oOldSupportedLanguages;
    }

    /**
     * If either French entry ("fr" or "fr_CA") is selected, the other is appended if missing, and
     * the same is done for Spanish ("es_ES" and "es"). For example, {"fr","de"} becomes
     * {"fr","de","fr_CA"}. The input array is returned as is when nothing needs adding, and null
     * returns null.
     */
    public static String[] getUpdatedLangs23(String aSelLangs[])
    {
        String aOUISelLangs[] = aSelLangs;
        boolean bFoundSpanish = false;
        boolean bFoundFrench = false;
        boolean bAddES = true;
        boolean bAddESES = true;
        boolean bAddFR = true;
        boolean bAddFRCA = true;
        String sFrench = FRENCH.toString();
        String sFrenchCA = CA_FRENCH.toString();
        String sSpanish = SPANISH.toString();
        String sSpanishAR = AR_SPANISH.toString();
        // Counts the entries that will be appended, so the new array can be sized exactly before
        // the Spanish and then French additions are written at the running offset.
        int delta = 0;
        if(aSelLangs != null)
        {
            for(int i = 0; i < aSelLangs.length; i++)
                if(aSelLangs[i].equals(sFrench))
                {
                    bFoundFrench = true;
                    bAddFR = false;
                } else
                if(aSelLangs[i].equals(sFrenchCA))
                {
                    bFoundFrench = true;
                    bAddFRCA = false;
                } else
                if(aSelLangs[i].equals(sSpanishAR))
                {
                    bFoundSpanish = true;
                    bAddES = false;
                } else
                if(aSelLangs[i].equals(sSpanish))
                {
                    bFoundSpanish = true;
                    bAddESES = false;
                }

            if(bFoundSpanish)
            {
                if(bAddES)
                    delta++;
                if(bAddESES)
                    delta++;
            }
            if(bFoundFrench)
            {
                if(bAddFR)
                    delta++;
                if(bAddFRCA)
                    delta++;
            }
            if(delta > 0)
            {
                aOUISelLangs = new String[aSelLangs.length + delta];
                System.arraycopy(aSelLangs, 0, aOUISelLangs, 0, aSelLangs.length);
                int offset = aSelLangs.length;
                if(bFoundSpanish)
                {
                    if(bAddESES)
                    {
                        aOUISelLangs[offset] = sSpanish;
                        offset++;
                    }
                    if(bAddES)
                    {
                        aOUISelLangs[offset] = sSpanishAR;
                        offset++;
                    }
                }
                if(bFoundFrench)
                {
                    if(bAddFR)
                    {
                        aOUISelLangs[offset] = sFrench;
                        offset++;
                    }
                    if(bAddFRCA)
                    {
                        aOUISelLangs[offset] = sFrenchCA;
                        offset++;
                    }
                }
            }
        }
        return aOUISelLangs;
    }

    /**
     * Builds the resource key from the locale's toString, e.g. "S_LANGUAGE_pt_BR"; a null locale
     * throws NullPointerException.
     */
    public static String getDisplayName(Locale newLocale)
    {
        return OiixResourceBundle.getString("S_LANGUAGE_" + newLocale.toString());
    }

    /**
     * Reverse lookup by comparing every supported locale's localized name with the argument. It
     * returns the first match and falls back to the JVM default locale when none matches.
     */
    public static Locale getLocaleFromDisplayName(String sOther)
    {
        for(int i = 0; i < m_oSupportedLanguages.length; i++)
        {
            String sLang = OiixResourceBundle.getString("S_LANGUAGE_" + m_oSupportedLanguages[i].toString());
            if(sLang.equals(sOther))
                return m_oSupportedLanguages[i];
        }
        return Locale.getDefault();
    }

    /**
     * Returns the language-only equivalent for the six mapped locales, e.g. Locale.US gives
     * ENGLISH; any other locale gives null. A null argument makes Hashtable.get throw.
     */
    public static Locale getCompatibleLocale(Locale locale)
    {
        if(m_oldSupportTable == null)
            m_oldSupportTable = buildOldSupportTable();
        return (Locale)m_oldSupportTable.get(locale);
    }

    private static Hashtable buildOldSupportTable()
    {
        Hashtable table = new Hashtable();
        table.put(OLD_US_ENGLISH, ENGLISH);
        table.put(US_ENGLISH, ENGLISH);
        table.put(OLD_FR_FRENCH, FRENCH);
        table.put(FR_FRENCH, FRENCH);
        table.put(OLD_BULGARIAN, BULGARIAN);
        table.put(OLD_CROATIAN, CROATIAN);
        return table;
    }

    /**
     * Encodes as language:country:variant, keeping empty parts, so en_US becomes "en:US:" and
     * fromEncStr can always split on the two colons.
     */
    public static String toEncStr(Locale loc)
    {
        return loc.getLanguage() + ":" + loc.getCountry() + ":" + loc.getVariant();
    }

    /**
     * Precondition: the string contains at least two colons; otherwise substring is given index -1
     * and throws. For example, "en:US:" yields lang "en", country "US" and an empty variant, so
     * the two-argument constructor is used.
     */
    public static Locale fromEncStr(String str)
    {
        int colPos[];
        colPos = new int[2];
        colPos[0] = str.indexOf(":");
        colPos[1] = str.indexOf(":", colPos[0] + 1);
        String lang = str.substring(0, colPos[0]);
        String country = str.substring(colPos[0] + 1, colPos[1]);
        String variant = str.substring(colPos[1] + 1);
        Locale loc;
        if(variant.equals(""))
            loc = new Locale(lang, country);
        else
            loc = new Locale(lang, country, variant);
        return loc;
    }

    /**
     * Any vector whose size equals the number of supported locales is written as the ALL_LANGS
     * token; only its size is checked, not its contents. Otherwise entries are joined with single
     * spaces, e.g. [fr, pt_BR] gives "fr pt_BR", and an empty vector gives "".
     */
    public static String vectToStr(Vector vLocales)
    {
        int nSize = vLocales.size();
        if(nSize == m_oSupportedLanguages.length)
            return ALL_LANGS;
        StringBuffer sbLangs = new StringBuffer();
        for(int i = 0; i < nSize; i++)
        {
            Locale l = (Locale)vLocales.elementAt(i);
            sbLangs.append(l.toString());
            if(i < nSize - 1)
                sbLangs.append(" ");
        }

        return sbLangs.toString();
    }

    /**
     * Inverse of vectToStr. Null or blank input gives an empty vector, the ALL_LANGS token expands
     * to every supported locale, and any other string is split on spaces.
     */
    public static Vector strToVect(String sLangs)
    {
        Vector vLangs = new Vector();
        if(sLangs == null || sLangs.trim().length() == 0)
            return vLangs;
        if(sLangs.equals(ALL_LANGS))
        {
            Locale aLoc[] = m_oSupportedLanguages;
            for(int i = 0; i < m_oSupportedLanguages.length; i++)
                vLangs.addElement(getLocaleInstance(m_oSupportedLanguages[i]));

            return vLangs;
        }
        sLangs = sLangs.trim();
        StringTokenizer st = new StringTokenizer(sLangs, " ");
        while(st.hasMoreTokens()) 
        {
            String sLang = st.nextToken();
            String sCountry = "";
            int n = -1;
            // Splits at the first underscore only, so "pt_BR" becomes language "pt" with country
            // "BR", while "a_b_c" gets country "b_c".
            if((n = sLang.indexOf("_")) != -1)
            {
                sCountry = sLang.substring(n + 1);
                sLang = sLang.substring(0, n);
            }
            Locale l = new Locale(sLang, sCountry);
            l = getLocaleInstance(l);
            vLangs.addElement(l);
        }
        return vLangs;
    }

    /**
     * Converts each element with toString, so Locale entries become forms such as "fr_CA"; a null
     * vector returns null and an empty one returns an empty array.
     */
    public static String[] getStringArray(Vector oVect)
    {
        int i = 0;
        if(oVect != null)
        {
            i = oVect.size();
            String strList[] = new String[i];
            for(int j = 0; j < i; j++)
                strList[j] = oVect.elementAt(j).toString();

            return strList;
        } else
        {
            return null;
        }
    }

    /**
     * Parses each "lang_country" string the same way strToVect parses a token and returns
     * canonical instances. Any argument that is not a String[], including null, returns null.
     */
    public static Vector getLangsVector(Object oValue)
    {
        String origVal[] = null;
        Vector v = null;
        if(oValue instanceof String[])
        {
            origVal = (String[])oValue;
            v = new Vector();
            for(int i = 0; i < origVal.length; i++)
            {
                int nIndex = origVal[i].indexOf('_');
                Locale l = null;
                if(nIndex != -1)
                {
                    String sLang = origVal[i].substring(0, nIndex);
                    String sCountry = origVal[i].substring(nIndex + 1, origVal[i].length());
                    l = new Locale(sLang, sCountry);
                } else
                {
                    l = new Locale(origVal[i], "");
                }
                v.addElement(getLocaleInstance(l));
            }

            return v;
        } else
        {
            return v;
        }
    }

    /**
     * Narrows the supported locales in three steps: same language as the JVM default, then those
     * with an empty or equal country, then exact equality, and returns as soon as one candidate
     * remains. For example, with default en_US the language step keeps en and en_GB, the country
     * step drops en_GB, and ENGLISH is returned. With default es_MX, es and es_MX survive the
     * country step and the exact match returns MX_SPANISH. With no language match the result is
     * ENGLISH.
     */
    public static Locale getDefaultLocale()
    {
        Locale defLocale = Locale.getDefault();
        Locale supportedLocale[] = m_oSupportedLanguages;
        String defLangCode = defLocale.getLanguage();
        Vector langMatchList = new Vector();
        for(int i = 0; i < supportedLocale.length; i++)
        {
            if(!defLangCode.equals(supportedLocale[i].getLanguage()))
                continue;
            langMatchList.addElement(supportedLocale[i]);
        }

        int size = langMatchList.size();
        if(size == 1)
            return (Locale)langMatchList.elementAt(0);
        String defCountry = defLocale.getCountry();
        Vector langCountryMatch = new Vector();
        for(int i = 0; i < size; i++)
        {
            Locale langMatch = (Locale)langMatchList.elementAt(i);
            if(langMatch.getCountry().length() != 0 && !defCountry.equals(langMatch.getCountry()))
                continue;
            langCountryMatch.addElement(langMatch);
        }

        size = langCountryMatch.size();
        if(size == 1)
            return (Locale)langCountryMatch.elementAt(0);
        for(int i = 0; i < size; i++)
        {
            Locale langMatch = (Locale)langCountryMatch.elementAt(i);
            if(langMatch.equals(defLocale))
                return langMatch;
        }

        return ENGLISH;
    }

    /**
     * Returns style 0 when the JVM default language is Japanese, Korean or Chinese. Both Chinese
     * constants share the language "zh", so Traditional Chinese is included. For every other
     * language the suggested style is returned.
     */
    public static int getFontStyle(int suggestedStyle)
    {
    	int style=suggestedStyle;
    	 // Set font styles depending on current language
        String sCurrentLang = Locale.getDefault().getLanguage();
        if(!sCurrentLang.equals(JAPANESE.getLanguage()) && !sCurrentLang.equals(KOREAN.getLanguage()) && !sCurrentLang.equals(SMP_CHIN.getLanguage())) 
         style = suggestedStyle;
        else 
          style=0;
        
        return style;
    }

  
    /**
     * Legacy locale with language and country swapped; it appears in the legacy list and is mapped
     * to ENGLISH by getCompatibleLocale.
     */
    public static final Locale OLD_US_ENGLISH = new Locale("US", "en");
    public static final Locale US_ENGLISH;
    public static final Locale ENGLISH;
    public static final Locale DEFAULT_LOCALE = new Locale("", "");
    public static final Locale OLD_FR_FRENCH = new Locale("FR", "fr");
    public static final Locale FR_FRENCH;
    public static final Locale FRENCH;
    public static final Locale ARABIC = new Locale("ar", "");
    public static final Locale IN_BENGALI = new Locale("bn", "");
    public static final Locale BR_PORTUGUESE = new Locale("pt", "BR");
    public static final Locale BULGARIAN = new Locale("bg", "");
    /**
     * OLD_BULGARIAN, OLD_CROATIAN and OLD_FR_FRENCH belong only to the legacy list and to the
     * compatibility table, where each maps to its language-only counterpart.
     */
    public static final Locale OLD_BULGARIAN = new Locale("bg", "bd");
    public static final Locale CA_FRENCH;
    public static final Locale CATALAN = new Locale("ca", "");
    public static final Locale CROATIAN = new Locale("hr", "");
    public static final Locale OLD_CROATIAN = new Locale("co", "");
    public static final Locale CZEH = new Locale("cs", "");
    public static final Locale DANISH = new Locale("da", "");
    public static final Locale DUTCH = new Locale("nl", "");
    public static final Locale EGYPTIAN = new Locale("ar", "EG");
    public static final Locale GB_ENGLISH = new Locale("en", "GB");
    public static final Locale ESTONIAN = new Locale("et", "");
    public static final Locale FINNISH = new Locale("fi", "");
    public static final Locale GERMAN;
    public static final Locale GREEK = new Locale("el", "");
    public static final Locale HEBREW = new Locale("iw", "");
    public static final Locale HUNGARIAN = new Locale("hu", "");
    public static final Locale ICELANDIC = new Locale("is", "");
    public static final Locale INDONESIAN = new Locale("id", "");
    public static final Locale ITALIAN;
    public static final Locale JAPANESE;
    public static final Locale KOREAN;
    public static final Locale AR_SPANISH = new Locale("es", "");
    public static final Locale LATVIAN = new Locale("lv", "");
    public static final Locale LITHUANIAN = new Locale("lt", "");
    public static final Locale MALAY = new Locale("ms", "");
    public static final Locale MX_SPANISH = new Locale("es", "MX");
    public static final Locale NORWEGIAN = new Locale("no", "");
    public static final Locale POLISH = new Locale("pl", "");
    public static final Locale PORTUGUESE = new Locale("pt", "");
    public static final Locale ROMANIAN = new Locale("ro", "");
    public static final Locale RUSSIAN = new Locale("ru", "");
    public static final Locale SMP_CHIN;
    public static final Locale SLOVAK = new Locale("sk", "");
    public static final Locale SLOVENIAN = new Locale("sl", "");
    public static final Locale SPANISH = new Locale("es", "ES");
    public static final Locale SWEDISH = new Locale("sv", "");
    public static final Locale TAMIL = new Locale("ta", "");
    public static final Locale THAI = new Locale("th", "");
    public static final Locale TR_CHIN;
    public static final Locale TURKISH = new Locale("tr", "");
    public static final Locale UKRANINAN = new Locale("uk", "");
    public static final Locale VIETNAMESE = new Locale("vi", "");
    /**
     * The full supported list: it keys the canonical lookup table, sets the size that vectToStr
     * treats as all languages, and is what ALL_LANGS expands to.
     */
    static final Locale m_oSupportedLanguages[];
    /**
     * Built on first use by getLocaleInstance. It maps toString forms to the entries of
     * m_oSupportedLanguages.
     */
    private static Hashtable m_oSupportedLangTable = null;
    static final Locale m_oOldSupportedLanguages[];
    /**
     * The 10-entry subset returned by getSupportedLanguages, distinct from the 45-entry list
     * returned by getLanguages.
     */
    static final Locale m_oOUISupportedLanguages[];
    private static Hashtable m_oldSupportTable = null;
    /**
     * Special token that vectToStr writes and strToVect reads in place of a space-separated list
     * covering every supported locale.
     */
    public static String ALL_LANGS = "ALL_LANGS";

    /**
     * Runs after the field initializers above, so every locale constant exists before the arrays
     * referencing them are built. The platform Locale constants are assigned here rather than
     * created, so they are the same instances the JDK returns.
     */
    static 
    {
        US_ENGLISH = Locale.US;
        ENGLISH = Locale.ENGLISH;
        FR_FRENCH = Locale.FRANCE;
        FRENCH = Locale.FRENCH;
        CA_FRENCH = Locale.CANADA_FRENCH;

        GERMAN = Locale.GERMAN;
        ITALIAN = Locale.ITALIAN;
        JAPANESE = Locale.JAPANESE;
        KOREAN = Locale.KOREAN;
        SMP_CHIN = Locale.SIMPLIFIED_CHINESE;
        TR_CHIN = Locale.TRADITIONAL_CHINESE;
       
        m_oSupportedLanguages = (new Locale[] {
            ENGLISH, FRENCH, ARABIC, IN_BENGALI, BR_PORTUGUESE, BULGARIAN, CA_FRENCH, CATALAN, CROATIAN, CZEH, 
            DANISH, DUTCH, EGYPTIAN, GB_ENGLISH, ESTONIAN, FINNISH, GERMAN, GREEK, HEBREW, HUNGARIAN, 
            ICELANDIC, INDONESIAN, ITALIAN, JAPANESE, KOREAN, AR_SPANISH, LATVIAN, LITHUANIAN, MALAY, MX_SPANISH, 
            NORWEGIAN, POLISH, PORTUGUESE, ROMANIAN, RUSSIAN, SMP_CHIN, SLOVAK, SLOVENIAN, SPANISH, SWEDISH, 
            THAI, TR_CHIN, TURKISH, UKRANINAN, VIETNAMESE
        });
        m_oOldSupportedLanguages = (new Locale[] {
            OLD_US_ENGLISH, OLD_FR_FRENCH, OLD_BULGARIAN, OLD_CROATIAN, US_ENGLISH, FR_FRENCH
        });
        m_oOUISupportedLanguages = (new Locale[] {
            AR_SPANISH, BR_PORTUGUESE, ENGLISH, FRENCH, GERMAN, ITALIAN, JAPANESE, KOREAN, SMP_CHIN, 
            TR_CHIN
        });
    }
}
