/*
 * Parser callback that builds an OiigNotifConfig when a NotifConfig start tag is reported,
 * matching the tag name case-insensitively. It also attaches the object to the element.
 * loadFromFile reads the result through getNotifConfig once parsing ends; text and end tags are
 * only recorded.
 */
package oracle.sysman.oii.oiig;

import oracle.sysman.oix.oixp.OixpIElement;
import oracle.sysman.oix.oixp.OixpIRegHandler;

public class OiigNotifConfigXmlHandler implements OixpIRegHandler
{
	private OiigNotifConfig m_notifCfg = null ;
	private String m_text ;

	private static final String [] s_hndlTags = { OiigNotifConfig.MAIN_TAG } ;

	public boolean doStartTag ( OixpIElement el )
	{
		String type = el.getType() ;

		if ( type.equalsIgnoreCase ( OiigNotifConfig.MAIN_TAG ) )
		{
			// If several matching elements appear, the last one replaces the earlier ones.
			m_notifCfg = new OiigNotifConfig ( el ) ;
			el.setObject ( m_notifCfg ) ;
		}

		return false ;
	}

	public  boolean doText ( OixpIElement el, String text )
	{
		m_text = text ;
		debug ( "In doText text=" + m_text ) ;
		return false ;
	}

	public  boolean doEndTag ( OixpIElement el )
	{
		String type = el.getType() ;
		debug ( "In doETag, Element type=" + type ) ;
		return false ;
	}

	public String[] getTagsForRegistration()
		{ return s_hndlTags ; }

	public OiigNotifConfig getNotifConfig()
		{ return m_notifCfg ; }

	private void debug ( String msg )
	{
	}
}
