/*
 * Holds login details: an anonymous or registered flag, user name, password, the current category
 * and the supported categories. They are mapped to and from an AuthDetails XML element. The
 * element constructor treats a LoginType of "Anonymous", in any case, as anonymous and anything
 * else as registered, and it splits SuppCats on commas, the reverse of the comma join in
 * writeXmlForm. The no-argument constructor gives an anonymous login whose current and only
 * supported category is "internal". checkCategory tests the current category against the supported
 * list, and toString masks the password.
 */
package oracle.sysman.oii.oiig;

import java.io.IOException;
import java.io.PrintWriter;

import oracle.sysman.oii.oiix.OiixVectorOps;
import oracle.sysman.oix.oixp.OixpIElement;
import oracle.sysman.oix.oixw.OixwIXmlWriter;
import oracle.sysman.oix.oixw.OixwXmlWriterOps;

public class OiigAuthDetails implements OixwIXmlWriter
{
    private boolean  m_bAnonLogin;
    private String   m_username, m_password;
    private String   m_category; // current category
    private String [] m_supCategories;

    // Xml TAGS
    public final static String AUTHDETS_TAG = "AuthDetails";

    // Xml Attribute names
    private final static String LOGINTYPE_ATTR = "LoginType";
    private final static String  ANON_LOGIN = "Anonymous";
    private final static String  REG_LOGIN  = "Registered";
    private final static String USERNAME_ATTR = "Username";
    private final static String PASSWORD_ATTR = "Password";
    private final static String CATEGORY_ATTR = "Category";
    private final static String SUPPCAT_ATTR = "SuppCats";

    public OiigAuthDetails(boolean bAnonLogin, String username, String password, String category,
                           String[] supCategories)
    {
        m_bAnonLogin    = bAnonLogin;
        m_username      = username;
        m_password      = password;
        m_category      = category;
        m_supCategories = supCategories;
    }

    public OiigAuthDetails(OixpIElement el)
    {
        // A missing LoginType gives null, and equalsIgnoreCase(null) is false, so such an element
        // is read as a registered login.
        this(ANON_LOGIN.equalsIgnoreCase(el.getAttribValue(LOGINTYPE_ATTR)),
             el.getAttribValue(USERNAME_ATTR),
             el.getAttribValue(PASSWORD_ATTR),
             el.getAttribValue(CATEGORY_ATTR),
             OiixVectorOps.parseStringArrFromString(el.getAttribValue(SUPPCAT_ATTR),
                     ","));
    }

    public OiigAuthDetails()
    {
        // Default login: anonymous user "anonymous" with an empty password, current category
        // "internal", which is also the only supported one, so checkCategory returns true.
        this(true, "anonymous", "", "internal", new String [] { "internal" });
    }

    public boolean isAnonLogin()
    {
        return m_bAnonLogin;
    }

    public void setAnonLogin(boolean bAnonLogin)
    {
        m_bAnonLogin = bAnonLogin;
    }

    public String getUsername()
    {
        return m_username;
    }

    public void setUsername(String username)
    {
        m_username = username;
    }

    public String getPassword()
    {
        return m_password;
    }

    public void setPassword(String password)
    {
        m_password = password;
    }

    public String getCategory()
    {
        return m_category;
    }

    public void setCategory(String category)
    {
        m_category = category;
    }

    public String[] getSupCategories()
    {
        return m_supCategories;
    }

    public void setSupCategories(String[] supCategories)
    {
        m_supCategories = supCategories;
    }

    /**
     * The array is turned into a Vector and searched with contains, so the match is exact and
     * case-sensitive. With supported {"internal","ext"}, category "ext" gives true and "Ext" gives
     * false.
     */
    public boolean checkCategory()
    {
        return ((OiixVectorOps.strArr2Vect(m_supCategories)).contains(m_category) ? true : false);
    }

    public String toString()
    {
        // The password is always shown as "****" so that logging the object never prints it.
        return "[AuthDets : " + (m_bAnonLogin ? ANON_LOGIN : REG_LOGIN) + ", " +
            m_username + ", " + "****" + ", " + m_category + ", " +
            OiixVectorOps.objToString(m_supCategories) + "] ";
    }

    /**
     * Compares the login flag, user name, password and current category; the supported categories
     * are not compared. Throws NullPointerException if authDets or any of this object's three
     * compared strings is null.
     */
    public boolean equals(OiigAuthDetails authDets)
    {
        return (( (m_bAnonLogin == authDets.isAnonLogin()) && m_username.equals(authDets.getUsername()) &&
                  m_password.equals(authDets.getPassword()) && m_category.equals(authDets.getCategory()))
                ? true : false);
    }

    public void writeXmlForm(PrintWriter pw) throws IOException
    {
        // Supported categories are joined with commas before encoding; because the reading
        // constructor splits on commas, category names are expected not to contain one.
        String suppCatStr =
            OiixVectorOps.composeStringArrayIntoString(m_supCategories, ",");
        // The password attribute is written empty, so the file holds no password; a registered
        // login read back from it has to be given its password again.
        pw.println("<" + AUTHDETS_TAG +
                   " " + LOGINTYPE_ATTR + "=\"" + (m_bAnonLogin ? ANON_LOGIN : REG_LOGIN) + "\"" +
                   " " + USERNAME_ATTR + "=\"" + OixwXmlWriterOps.encodeSplChars(m_username) + "\"" +
                   " " + PASSWORD_ATTR + "=\"\"" +
                   " " + CATEGORY_ATTR + "=\"" + OixwXmlWriterOps.encodeSplChars(m_category) + "\"" +
                   " " + SUPPCAT_ATTR  + "=\"" + OixwXmlWriterOps.encodeSplChars(suppCatStr)     + "\""
                   + " />");
    }
}
