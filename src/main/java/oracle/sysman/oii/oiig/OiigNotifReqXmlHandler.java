/*
 * Parser callback that assembles an OiigNotifRequest. Start tags create the request, dependent
 * components and relations, and end tags attach the last created component or relation to the
 * request. Text inside CheckNowComps and NotifReqComps is parsed into lists of longs when those
 * elements close. The NotifReq start tag must come before any child end tag, because the end
 * handlers call methods on m_notifReq.
 */
package oracle.sysman.oii.oiig;

import oracle.sysman.oix.oixp.OixpIElement;
import oracle.sysman.oix.oixp.OixpIRegHandler;

public class OiigNotifReqXmlHandler implements OixpIRegHandler
{
	private OiigNotifRequest m_notifReq ;
	private OiigDepComp m_depComp ;
	private OiigDepReln m_depReln ;
	private String m_text ;


	private static final String [] s_hndlTags = { "NotifReq" } ;


	public OiigNotifReqXmlHandler()
	{
	}

	public boolean doStartTag ( OixpIElement el )
	{
		String type = el.getType() ;

		if ( type.equalsIgnoreCase ( "NotifReq" ) )
		{
			m_notifReq = new OiigNotifRequest ( el ) ;
			el.setObject  ( m_notifReq ) ;
		}
		else
		if ( type.equalsIgnoreCase ( "DepComp" ) )
		{
			m_depComp = new OiigDepComp ( el ) ;
			el.setObject ( m_depComp ) ;
		}
		else
		if ( type.equalsIgnoreCase ( "DepReln" ) )
		{
			m_depReln = new OiigDepReln ( el ) ;
			el.setObject ( m_depReln ) ;
		}
		else
		if ( type.equalsIgnoreCase ( "CheckNowComps" ) )
			m_text = "" ;
		else
		if ( type.equalsIgnoreCase ( "NotifReqComps" ) )
			m_text = "" ;

		return false ;
	}

	public  boolean doText ( OixpIElement el, String text )
	{
		// Each call replaces the previous text, so only the last text reported before an end tag
		// is parsed.
		m_text = text ;
		debug ( "In doText text=" + m_text ) ;
		return false ;
	}

	public  boolean doEndTag ( OixpIElement el )
	{
		String type = el.getType() ;
		debug ( "In doETag, Element type=" + type ) ;

		// Attaches the object made at the matching start tag, so a DepComp or DepReln must close
		// before another of the same kind opens.
		if ( type.equalsIgnoreCase ( "DepComp" ) )
			m_notifReq.addDepComp ( m_depComp ) ;
		else
		if ( type.equalsIgnoreCase ( "DepReln" ) )
			m_notifReq.addDepReln ( m_depReln ) ;
		else
		if ( type.equalsIgnoreCase ( "CheckNowComps" ) )
			m_notifReq.setCheckNowComps ( OiigXmlOps.parseLongVectFromString(m_text) ) ;
		else
		if ( type.equalsIgnoreCase ( "NotifReqComps" ) )
			m_notifReq.setNotifReqComps ( OiigXmlOps.parseLongVectFromString(m_text) ) ;

		return false ;
	}

	public String[] getTagsForRegistration()
		{ return s_hndlTags ; }

	public OiigNotifRequest getNotifRequest()
		{ return m_notifReq ; }

	private void debug ( String msg )
	{
	}
}
