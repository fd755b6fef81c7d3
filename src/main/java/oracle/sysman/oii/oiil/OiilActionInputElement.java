/*
 * Holds one named input value for an action, with flags that control how the value is logged,
 * written out and prompted for. The constructor records a data-type name from the value's class,
 * and marks the element for a deinstall prompt when a non-empty log value is given. The static
 * helpers search, fill or clear elements inside a Vector of inputs, matching by name. Both
 * writeXML and toXML build the same INPUT element, and secure values are masked in toString and,
 * when a log value exists, in the XML.
 */
package oracle.sysman.oii.oiil;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.Vector;

import oracle.sysman.oii.oiis.OiisDataTypes;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixVectorOps;
import oracle.sysman.oix.oixs.OixsXMLizable;
import oracle.xml.parser.v2.XMLElement;

public class OiilActionInputElement
    implements Cloneable, Serializable, OixsXMLizable
{
    static final long serialVersionUID = 363825610375944304L;
    private static final boolean s_debug = false;
    private static final int s_debugCategory = 8192;

    // Members of this class
    private String m_paramName;
    private Object m_obj;
    private boolean m_implicit;
    private boolean m_bSecure;
    private String m_sLogValue;
    private boolean m_bDeinstallPrompt = false;
    /**
     * Type name from getArgType, computed from the value at construction or on the first
     * buildDomtree call; setObject does not recompute it.
     */
    private String _valueDataType;

    public OiilActionInputElement(String paramName, Object obj, boolean bSecure, String sLogValue)
    {
        m_paramName = paramName;
        m_obj = obj;

        if ( m_obj != null )
            this._valueDataType = getArgType( m_obj );

        m_implicit = false;
        m_bSecure = bSecure;
        m_sLogValue = sLogValue;
        // A non-empty log value turns on the deinstall prompt, so an empty string and null behave
        // alike here.
        if ((m_sLogValue != null) && (!m_sLogValue.equals("")))
        {
            m_bDeinstallPrompt = true;     
        }
    }

    public OiilActionInputElement(String paramName, Object obj, boolean bSecure)
    {
        this(paramName, obj, bSecure, null);        
    }

    public OiilActionInputElement(String paramName, Object obj)
    {
        this(paramName, obj, false);        
    }

    public OiilActionInputElement(String paramName)
    {
       // Delegates with a null value, which leaves _valueDataType null until a value is seen by
       // buildDomtree.
       this(paramName, (Object) null);
       m_implicit = true;
    }

    public String getParamName()
    {
        return m_paramName;
    }

    public void setParamName(String name)
    {
        m_paramName = name;
    }

    public Object getObject()
    {
        return m_obj;
    }

    public void setObject(Object oVal)
    {
        m_obj = oVal;
    }

    /**
     * Changes only the value and leaves the implicit flag as it is; addImplicitArg and
     * nullImplicitArg rely on this.
     */
    public void setImplicitObject(Object toSet)
    {
        m_obj = toSet;
    }

    public void setImplicit( boolean bImpl )
    {
        m_implicit = bImpl;
    }


    public boolean isImplicit()
    {
        return m_implicit;
    }

    public boolean isSecure()
    {
        return m_bSecure;
    }

    public void setSecure(boolean secure)
    {
        m_bSecure = secure;
    }

    public void setLogValue(String sLogValue)
    {
        m_sLogValue = sLogValue;
    }
    
    public String getLogValue()
    {
        return m_sLogValue;
    }

    public void setDeinstallPrompt(boolean bDeinstallPrompt)
    {
        m_bDeinstallPrompt = bDeinstallPrompt;
    }
    
    public boolean isDeinstallPrompt()
    {
        return m_bDeinstallPrompt;
    }    

    /**
    *
    * Checks if this input element will prompt the user for input, e.g. during 
    * deinstallation.
    */
    public boolean needsInputFromUser()
    {
        // Prompting needs all three conditions: secure, deinstall prompt, and a log value wrapped
        // in percent signs. "%PASSWORD%" returns true and "secret" returns false; a lone "%" also
        // returns true because it both starts and ends with the sign.
        if (isSecure() && m_bDeinstallPrompt)
        {
            String sSecureVal = getLogValue();
            if (sSecureVal != null && sSecureVal.startsWith("%") && 
                            sSecureVal.endsWith("%"))
            {
                return true;
            }
        }
        return false;
    }

     /**
      *
      * Checks if the ActionInputElement is equal to the String specified.
      */
    public boolean equals(String name)
    {
        // Lets an element compare equal to a plain parameter name, so a name and an element can be
        // matched by equals.
        return (m_paramName.equals(name));
    }

     /**
      *
      * Checks if the ActionInputElement is equal to the ActionInputElement specified.
      */
    public boolean equals(OiilActionInputElement aie)
    {
        // Two elements are equal only when both the names and the values match; two null values
        // count as equal.
        if (aie != null)
            return ( m_paramName.equals(aie.getParamName()) &&
                     ( m_obj == null ? aie.getObject() == null
                                     : m_obj.equals( aie.getObject() ) ) );
        return false;
    }

    
    @Override
    public boolean equals(Object obj)
    {
        if (obj != null)
        {
            if (obj instanceof String)
            {
                return(equals( (String)obj ));
            }
            else if (obj instanceof OiilActionInputElement)
            {
                return(equals( (OiilActionInputElement)obj ));
            }
            else
            {
                // calling super may result in reference equality
                return(super.equals(obj));
            }
        }
        return false;    
    }

     /**
     * Finds the parameter with the required name in the vector
     * and returns its object.
     */
    public static Object getNamedParam(Vector inputs, String paramName)
    {
        // A result of -1 means no match, so null is returned; a present element whose value is
        // null also gives null.
        int pos = OiixVectorOps.vectIndexOf(inputs, paramName);
        if ( pos == -1 )
           return null;

        OiilActionInputElement aie =
                (OiilActionInputElement) inputs.elementAt(pos);
        return(aie.getObject());
    }

    /**
     * Sets the object of the implicit input with the given name,
     * adding a new implicit input if none exists.
     */
    public static Vector addImplicitArg( Vector inputs,
                                         Object toSet, String name )
    {
        int numElems = inputs.size();
        int idx = -1;
        for ( int i = 0; i < numElems; i++ )
        {
           OiilActionInputElement aie =
                (OiilActionInputElement) inputs.elementAt(i);
          // Only implicit elements are matched, and the name comparison ignores case; the first
          // match is updated in place.
          if  ( aie.isImplicit() && aie.getParamName().equalsIgnoreCase(name) )
          {
              aie.setImplicitObject( toSet );
              idx = i;
              break;
          }
        }

        // When nothing matched, a new implicit element is appended, so the caller's vector itself
        // is changed and then returned.
        if ( idx == -1 ) // not found, add a new one
        {
           OiilActionInputElement aie =
              new OiilActionInputElement( name, toSet );
           aie.setImplicit( true );
           inputs.addElement( aie );
        }
        return inputs;
    }

    /**
     * Clears the object of every implicit input in the vector.
     */
    public static Vector nullImplicitArg( Vector inputs  )
    {
        int numElems = inputs.size();

        for ( int i = 0; i < numElems; i++ )
        {
           OiilActionInputElement aie =
                (OiilActionInputElement) inputs.elementAt(i);
          // Non-implicit inputs keep their values; only the values of implicit ones are cleared.
          if  ( aie.isImplicit() )
              aie.setImplicitObject( null );
        }
        return inputs;
    }

    @Override
    public String toString()
    {
        String m_sVal="";
        if (null != m_obj)
        {
            m_sVal = m_obj.toString();
            // A secure value is replaced by the localized protected text, so the real value never
            // reaches the string. A null value prints as empty, for example "[PORT=]", while a set
            // value prints as "[PORT=1521]".
            if (m_bSecure == true)
            {
                m_sVal=OiixResourceBundle.getString("S_LOG_PROTECTED_VALUE");
            }
        }
        
        return("[" + m_paramName + "=" + m_sVal + "]");
    }

    @Override
    public Object clone()
    {
        OiilActionInputElement clonedElem = null;

        try
        {
            // Object.clone gives a shallow copy, so the clone shares the same value object.
            // Because the class implements Cloneable, the catch is not expected to run; if it did,
            // null would be returned.
            clonedElem = (OiilActionInputElement) super.clone();
        } catch (CloneNotSupportedException ce)
        {
            ce.printStackTrace();
        }
        return clonedElem;
    }

    // this method writes OiilActionInputElement props to the PrintWriter
    @Override
    public void writeXML(PrintWriter p) throws IOException
    {
       XMLElement elemArg = buildDomtree();

       elemArg.print( p );
    }

    // build the Domtree represetation
    @Override
    public XMLElement toXML()
    {
        return buildDomtree();
    }

    private XMLElement buildDomtree()
    {
        // With no value, VAL is written as the literal text "null".
        String sArgValue = "null";
        XMLElement elemArg = new XMLElement( "INPUT" );
        elemArg.setAttribute( "NAME", m_paramName );
        // Parse the object class, find the corresponding datatype, and write
        // out XML to represent the object class instance
        if (null != m_obj)
        {
            // Fills in the type lazily for elements built without a value and given one later
            // through setObject or setImplicitObject.
            if ( this._valueDataType == null )
                _valueDataType = getArgType( m_obj );

            // Determine the object value
            if ( isSecure() && m_sLogValue != null )
                sArgValue = m_sLogValue;
            else
                sArgValue = OiisDataTypes.getStringValue(m_obj,_valueDataType);
        }
        
        // TYPE is still null here when there is no value and none was ever seen.
        elemArg.setAttribute("VAL", sArgValue);
        // Generate TYPE Attribute
        elemArg.setAttribute( "TYPE", _valueDataType );

        // Generate the SECURE Attribute
        if ( isSecure() )
            elemArg.setAttribute("SECURE","T");
        else
            elemArg.setAttribute("SECURE","F");

        return elemArg;
    }

    /**
    * Returns the datatype for an Object
    */
    private String getArgType(Object obj)
    {
        // Only exact matches on these four checks get a named type; for example a Long or an
        // Integer[] falls through to "Custom".
        String sWriteType = null;
        if ( obj instanceof String )
        {
          sWriteType = OiisDataTypes.STRING.getName();
        }
        else if ( obj instanceof Boolean )
        {
          sWriteType = OiisDataTypes.BOOL.getName();
        }
        else if ( obj instanceof Integer )
        {
          sWriteType = OiisDataTypes.NUMBER.getName();
        }
        else if ( obj instanceof String[] )
        {
          sWriteType = OiisDataTypes.STRINGLIST.getName();
        }
        else // custom
        {
          sWriteType = "Custom";
        }

        return ( sWriteType );
    }


}
