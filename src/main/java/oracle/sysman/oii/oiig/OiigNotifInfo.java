/*
 * Collects notification results: four lists (accessible sets, published components, dependent
 * components and patch-set contents), plus a filter time window and a URL. Items are appended
 * through the add methods and looked up by their own index through getItem. writeXmlForm writes
 * each list inside its own wrapper element within NotifInfo. Neither the filter times nor the URL
 * are written by writeXmlForm or toString.
 */
package oracle.sysman.oii.oiig;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;
import java.util.Vector;

import oracle.sysman.oix.oixp.OixpIElement;
import oracle.sysman.oix.oixw.OixwIXmlWriter;
import oracle.sysman.oix.oixw.OixwXmlWriterOps;

/* LOCAL METADATA
*
* This class encapsulates the notification information:
* accessible sets, published and dependent components and patch set contents.
*
*/

public class OiigNotifInfo implements OixwIXmlWriter
{
	/**
	 * getItem casts entries to OiigSetContent, so lookups through getSet, getComp and getDepComp
	 * need the stored items to be of that type.
	 */
	private Vector m_accSets ;
	private Vector m_pubComps ;
	private Vector m_depComps ;
	private Vector m_pSetConts ;

	private Date m_filterStartTime ;
	private Date m_filterEndTime ;
	private String m_notifURL = null ;

	public static final String MAIN_TAG_TYPE = "NotifInfo" ;
	public static final String ACCSETS_TAG = "AccSets" ;
	public static final String PUBCOMPS_TAG = "PubComps" ;
	public static final String DEPCOMPS_TAG = "DepComps" ;
	public static final String PSETCONTS_TAG = "PSetConts" ;


	public OiigNotifInfo()
	{
		m_accSets = new Vector() ;
		m_pubComps = new Vector() ;
		m_depComps = new Vector() ;
		m_pSetConts = new Vector() ;
	}

	/**
	 * The element's attributes are not read; the result starts with four empty lists and no times
	 * or URL.
	 */
	public OiigNotifInfo ( OixpIElement el )
	{
		this() ;
	}

	public void addAccSet ( OiigSetInfo accSet )
		{ m_accSets.addElement ( accSet ) ; }

	public void addPubComp ( OiigCompInfo pubComp )
		{ m_pubComps.addElement ( pubComp ) ; }

	public void addDepComp ( OiigDepComp depComp )
		{ m_depComps.addElement ( depComp ) ; }

	public void addPSetCont ( OiigPSetContInfo pSetCont )
		{ m_pSetConts.addElement ( pSetCont ) ; }

	public void setFilterStartTime ( Date filterStartTime )
		{ m_filterStartTime = filterStartTime ; }

	public void setFilterEndTime ( Date filterEndTime )
		{ m_filterEndTime = filterEndTime ; }

	public void setNotifURL ( String notifURL )
		{ m_notifURL = notifURL ; }


	public Vector getAccSets()
		{ return m_accSets ; }

	/**
	 * The given Vector becomes the live list that addAccSet and getSet use from then on.
	 */
	public void setAccSets ( Vector accSets )
		{ m_accSets = accSets ; }

	public Vector getPubComps()
		{ return m_pubComps ; }

	public Vector getDepComps()
		{ return m_depComps ; }

	public Vector getPSetConts()
		{ return m_pSetConts ; }

	public Date getFilterStartTime()
		{ return m_filterStartTime ; }

	public Date getFilterEndTime()
		{ return m_filterEndTime ; }

	public String getNotifURL()
		{ return m_notifURL ; }

	/**
	 * Searches by each item's own index, not by position in the list, and returns null when
	 * nothing matches.
	 */
	public OiigSetInfo getSet ( long index )
		{ return (OiigSetInfo) getItem ( m_accSets, index ) ; }

	public OiigCompInfo getComp ( long index )
		{ return (OiigCompInfo) getItem ( m_pubComps, index ) ; }

	public OiigDepComp getDepComp ( long index )
		{ return (OiigDepComp) getItem ( m_depComps, index ) ; }

	/**
	 * Linear scan where the first match wins: for stored indexes 7, 3, 3 and a request for 3, it
	 * returns the item at position 1.
	 */
	private synchronized OiigSetContent getItem ( Vector allItems, long index )
	{
		OiigSetContent retCont = null ;

		int numItems = allItems.size() ;
		for ( int i = 0 ; i < numItems ; i++ )
		{
			OiigSetContent sc = (OiigSetContent) allItems.elementAt(i) ;
			if ( sc.getIndex() == index )
			{
				retCont = sc ;
				break ;
			}
		}

		return retCont ;
	}

	/**
	 * Each list is rendered by Vector.toString, which calls toString on every element.
	 */
	public String toString()
	{
		return "Acc Sets \n" +
				m_accSets + "\n" +
				"Pub Comps \n" +
				m_pubComps + "\n" +
				"Dep Comps \n" +
				m_depComps + "\n" +
				"PSet Conts \n" +
				m_pSetConts ;
	}

	/**
	 * The four wrapper element pairs are always written in this fixed order, even when a list is
	 * empty.
	 */
	public void writeXmlForm ( PrintWriter pw )
		throws IOException
	{
		pw.println ( "<" + MAIN_TAG_TYPE + ">" ) ;

		pw.println ( "<" + ACCSETS_TAG + ">" ) ;
		OixwXmlWriterOps.writeXmlForm ( m_accSets, pw ) ;
		pw.println ( "</" + ACCSETS_TAG + ">" ) ;

		pw.println ( "<" + PUBCOMPS_TAG + ">" ) ;
		OixwXmlWriterOps.writeXmlForm ( m_pubComps, pw ) ;
		pw.println ( "</" + PUBCOMPS_TAG + ">" ) ;

		pw.println ( "<" + DEPCOMPS_TAG + ">" ) ;
		OixwXmlWriterOps.writeXmlForm ( m_depComps, pw ) ;
		pw.println ( "</" + DEPCOMPS_TAG + ">" ) ;

		pw.println ( "<" + PSETCONTS_TAG + ">" ) ;
		OixwXmlWriterOps.writeXmlForm ( m_pSetConts, pw ) ;
		pw.println ( "</" + PSETCONTS_TAG + ">" ) ;

		pw.println ( "</" + MAIN_TAG_TYPE + ">" ) ;
	}


}
