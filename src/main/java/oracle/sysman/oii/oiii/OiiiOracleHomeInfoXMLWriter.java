package oracle.sysman.oii.oiii;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oix.oixd.OixdDOMReader;
import oracle.sysman.oix.oixs.OixsXMLOps;
import oracle.sysman.oui.nioutil.NioFileWrapper;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLText;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.SAXException;

/**
 * Writes the information of an Oracle home to an XML home properties file,
 * or updates an existing file with it.
 */
class OiiiOracleHomeInfoXMLWriter extends OiiiOracleHomeInfoWriter
{

    private OiiiOracleHomeInfo m_oOracleHomeInfo = null;
    private String m_sOracleHomePropertiesLoc = null;

    private static final String BAK            = ".bak";


    /**
     * @param ohi
     * @param sPath
     */
    OiiiOracleHomeInfoXMLWriter(OiiiOracleHomeInfo ohi, String sPath)
    {
        m_oOracleHomeInfo = ohi;
        m_sOracleHomePropertiesLoc = sPath;
    }


    @Override
    void updateHomeProperties() throws IOException
    {
        NioFileWrapper oInputFile = new NioFileWrapper(m_sOracleHomePropertiesLoc);
        if (oInputFile.exists())
        {
            // Move the existing file to file.bak

            String     sBackupFile = m_sOracleHomePropertiesLoc + BAK;
            oInputFile.renameTo(new NioFileWrapper(sBackupFile));

            // Now update the original file with data from memory
            updateHomeProperties(sBackupFile, m_oOracleHomeInfo, m_sOracleHomePropertiesLoc);

            // Delete the backup file
            new NioFileWrapper(sBackupFile).delete();
        }
        else
        {
            writeHomeProperties(m_oOracleHomeInfo, m_sOracleHomePropertiesLoc);
        }

    } // updateHomeProperties()



    /*
     * Write a new Oracle home properties file
     */
    private void writeHomeProperties(OiiiOracleHomeInfo oOracleHomeInfo,
            String sDestn) throws IOException
    {
        // First obtain an output stream for the destination
        NioFileWrapper oOutputFile = new NioFileWrapper(sDestn);
        NioFileWrapper oOutputDir = oOutputFile.getParentFile();
        if (!oOutputDir.exists())
        {
            OiixFileOps.mkdirs(oOutputDir);
        }
        BufferedWriter bWriter = Files.newBufferedWriter(new NioFileWrapper(sDestn).toPath(), Charset.forName("UTF-8"));

        PrintWriter pWriter = new PrintWriter(bWriter);

        pWriter.println(OixsXMLOps.createXMLDirective(true));
        pWriter.println(OixsXMLOps.getStandardHeader());

        // Produce a DOM element for this Oracle home
        XMLElement elemOracleHomeInfo = getHomeInfoDOM(oOracleHomeInfo);

        // Print it
        elemOracleHomeInfo.print(pWriter);

        // cleanup
        try
        {
            pWriter.close();
            bWriter.close();
        }
        catch (IOException e){}
    } // writeHomeProperties()


    /*
     * Produces an XMLElement of the Oracle home passed to it
     * @returns an XMLElement representation of this Oracle home
     *
     */
    private XMLElement getHomeInfoDOM(OiiiOracleHomeInfo oOracleHomeInfo)
    {
        String infoText = oOracleHomeInfo.isCompositeHome()? "COMPOSITEHOME_INFO" : "ORACLEHOME_INFO";
        XMLElement elemOracleHomeInfo = new XMLElement(infoText);
        // Create a GUID element and add it as the first child
        XMLElement GUIDElement = new XMLElement("GUID");
        String  GUIDTextNodeName =  "GUIDTextNode";
        XMLText textGUIDDesc = new XMLText(GUIDTextNodeName);
        String  GUIDTextValue = oOracleHomeInfo.getGUID();
        textGUIDDesc.setNodeValue(GUIDTextValue);
        GUIDElement.appendChild(textGUIDDesc);
        elemOracleHomeInfo.appendChild(GUIDElement);

        // Create a Home element and add it as the next child.
        XMLElement homeElement = new XMLElement("HOME");
        if (oOracleHomeInfo.isCRSHome()) {
            homeElement.setAttribute("CRS", "T");
        }
        elemOracleHomeInfo.appendChild(homeElement);

        if (oOracleHomeInfo.getARUID() != 0)
        {
            // Create an ARU_PLATFORM_INFO element and add it as the next child.
            XMLElement elemARUPlatformInfo = new XMLElement("ARU_PLATFORM_INFO");
            XMLElement elemARUID = new XMLElement("ARU_ID");
            XMLText textARUID = new XMLText(Integer.toString(oOracleHomeInfo.getARUID()));
            elemARUID.appendChild(textARUID);
            elemARUPlatformInfo.appendChild(elemARUID);
            String sARUIDDesc = oOracleHomeInfo.getARUIDDescription();
            if (sARUIDDesc != null)
            {
                XMLElement elemARUIDDesc = new XMLElement("ARU_ID_DESCRIPTION");
                XMLText textARUIDDesc = new XMLText(sARUIDDesc);
                elemARUIDDesc.appendChild(textARUIDDesc);
                elemARUPlatformInfo.appendChild(elemARUIDDesc);
            }

            elemOracleHomeInfo.appendChild(elemARUPlatformInfo);
        }

        List<String> oClusterNodes = null;
        if (System.getProperty("oracle.installer.setCustomNodelist",
                "false").equalsIgnoreCase("true"))
        {
            // A custom node list is set, so use the big cluster node list
            oClusterNodes = oOracleHomeInfo.getNodeListBigCluster();
        } else
        {
            oClusterNodes = oOracleHomeInfo.getNodeList();
        }

        if (oClusterNodes != null)
        {
            int nSize = oClusterNodes.size();
            if (nSize > 0)
            {
                // OK, so this is a clustered install because we have a list of cluster nodes
                // So first create a XMLElement and add it as the next child
                XMLElement elemClusterInfo = new XMLElement("CLUSTER_INFO");
                String sLocalNode = oOracleHomeInfo.getLocalNode();
                if (sLocalNode != null)
                {
                    XMLElement elemLocalNode = new XMLElement("LOCAL_NODE");
                    elemLocalNode.setAttribute("NAME", sLocalNode);
                    elemClusterInfo.appendChild(elemLocalNode);
                }
                // Now create a context node "Node_list" to hold "NODE"s
                XMLElement elemNodeList = new XMLElement("NODE_LIST");

                // Now create a XMLElement node "NODE" to hold the actual data
                // for each node in the node list and append it to the context
                // node (child of m_nodeClusterInfo)
                for (int i = 0; i < nSize; i++)
                {
                    // Create an element
                    XMLElement elemNode = new XMLElement("NODE");

                    // Set the NAME attribute
                    elemNode.setAttribute("NAME", oClusterNodes.get(i));

                    // Finally add this NODE element to NODE_LIST element
                    elemNodeList.appendChild(elemNode);

                }
                // Finally add NODE_LIST to CLUSTER_INFO
                elemClusterInfo.appendChild(elemNodeList);
                // Finally add CLUSTER_INFO to the home info element
                elemOracleHomeInfo.appendChild(elemClusterInfo);
            }
        }

        // Write out any additional (possibly programmatically entered) properties
        Properties props = oOracleHomeInfo.getAdditionalOracleHomeProperties();
        if (oOracleHomeInfo.isCompositeHome())
        {
            props = oOracleHomeInfo.getAdditionalCompositeHomeProperties();
        }
        if (props != null && props.size() > 0)
        {

            XMLElement propertyList = new XMLElement("PROPERTY_LIST");

            Enumeration propNames = props.propertyNames();
            while (propNames.hasMoreElements())
            {
                String propName = (String) propNames.nextElement();
                String propValue = props.getProperty(propName);
                XMLElement property = new XMLElement("PROPERTY");
                property.setAttribute("NAME", propName);
                property.setAttribute("VAL", propValue);
                propertyList.appendChild(property);
            }
            elemOracleHomeInfo.appendChild(propertyList);
        }

        return elemOracleHomeInfo;
    } // getHomeInfoDOM()


    /*
     * Update Oracle home information in the destination XML document
     * @param oOracleHomeInfo
     * @param oDoc
     * @param oOracleHomeNode
     */
    private void updateHomeInfo(OiiiOracleHomeInfo oOracleHomeInfo,
            Document oDoc, Element oOracleHomeNode)
    {
        NodeList oGUIDNodeList = oOracleHomeNode.getElementsByTagName("GUID");
        Element oGUIDNode = null;
        if ((oGUIDNodeList == null) || (oGUIDNodeList.getLength() == 0))
        {
            // We will have to create a new GUID element
            oGUIDNode = oDoc.createElement("GUID");
            String  GUIDTextNodeName =  "GUIDTextNode";
            Text textGUIDDesc = oDoc.createTextNode(GUIDTextNodeName);
            String  GUIDTextValue = oOracleHomeInfo.getGUID();
            textGUIDDesc.setNodeValue(GUIDTextValue);
            oGUIDNode.appendChild(textGUIDDesc);
            oOracleHomeNode.appendChild(oGUIDNode);
        }
        else
        {
            Node gNode = oGUIDNodeList.item(0);
            // We will take that Node and assign it to the GUID node
            if (gNode.getNodeType() == Node.ELEMENT_NODE)
            {
                oGUIDNode = (Element) gNode;
            }
            Node GUIDChildNode = oGUIDNode.getFirstChild();
            if (GUIDChildNode != null)
            {
                if (GUIDChildNode.getNodeType() == Node.TEXT_NODE)
                {
                    Text GUIDTextNode = (Text) GUIDChildNode;
                    GUIDTextNode.setNodeValue(oOracleHomeInfo.getGUID());
                }
            }
            else
            {
                // We will need to create a text node child for that GUID node
                String  GUIDTextNodeName =  "GUIDTextNode";
                Text textGUIDDesc = oDoc.createTextNode(GUIDTextNodeName);
                String  GUIDTextValue = oOracleHomeInfo.getGUID();
                textGUIDDesc.setNodeValue(GUIDTextValue);
                oGUIDNode.appendChild(textGUIDDesc);
            }

        }

        NodeList oHomeNodeList = oOracleHomeNode.getElementsByTagName("HOME");
        Element oHomeNode = null;

        if ((oHomeNodeList != null) && (oHomeNodeList.getLength() != 0))
        {
            Node oNode = oHomeNodeList.item(0);
            if (oNode.getNodeType() == Node.ELEMENT_NODE)
            {
                oHomeNode = (Element) oNode;
            }
        }
        else
        {
            // If there no HOME node we will create one
            oHomeNode = oDoc.createElement("HOME");
            oOracleHomeNode.appendChild(oHomeNode);
        }
        NamedNodeMap oAttribs = oHomeNode.getAttributes();
        Node oAttrib = null;
        if (oAttribs != null)
        {
            oAttrib = oAttribs.getNamedItem("CRS");
        }
        if (oOracleHomeInfo.isCRSHome())
        {
            if (oAttrib != null)
            {
                oAttrib.setNodeValue("T");
            }
            else
            {
                oHomeNode.setAttribute("CRS", "T");
            }
        }
        else
        // Should remove the attribute if it exists
        {
            if (oAttrib != null)
            {
                oHomeNode.removeAttribute("CRS");
            }
        }

        return;
    } // updateHomeInfo()


    /*
     * Update the Cluster install information in the destination document, creating
     * that if necessary and deleting it if not necessary.
     * @param oOracleHomeInfo
     * @param oDoc
     * @param oOracleHomeNode
     */
    private void updateClusterInfo(OiiiOracleHomeInfo oOracleHomeInfo,
            Document oDoc, Element oOracleHomeNode)
    {
        NodeList oClusterInfoNodeList = oOracleHomeNode.getElementsByTagName("CLUSTER_INFO");
        Element oClusterInfoNode = null;

        List<String> oInstalledNodes = oOracleHomeInfo.getNodeList();
        boolean bClusterInstall = oInstalledNodes != null && (oInstalledNodes.size()> 0);

        if ((oClusterInfoNodeList != null) && (oClusterInfoNodeList.getLength() != 0))
        {
            Node oNode = oClusterInfoNodeList.item(0);
            if (oNode.getNodeType() == Node.ELEMENT_NODE)
            {
                oClusterInfoNode = (Element) oNode;
            }
        }
        else if (bClusterInstall)
        {
            // We will have to add one
            oClusterInfoNode = oDoc.createElement("CLUSTER_INFO");
            oOracleHomeNode.appendChild(oClusterInfoNode);
        }

        if (bClusterInstall)
        {
            updateLocalNodeInfo(oOracleHomeInfo, oDoc, oClusterInfoNode);
            updateNodeListInfo(oOracleHomeInfo, oDoc, oClusterInfoNode);
        }
        else if (oClusterInfoNode != null)
        // The info we have (we are not an install on a cluster) indicates that
        // there needs to be no <CLUSTER_INFO> element. So we delete it (rare
        // case indeed)
        {
            oClusterInfoNode.getParentNode().removeChild(oClusterInfoNode);
        }
        return;
    } // updateClusterInfo()


    /*
     * Update the Local node information in the destination document, creating
     * that if necessary and deleting it if not necessary.
     * @param oOracleHomeInfo
     * @param oDoc
     * @param oClusterInfoNode
     */
    private void updateLocalNodeInfo(OiiiOracleHomeInfo oOracleHomeInfo,
            Document oDoc, Element oClusterInfoNode)
    {
        NodeList oLocalNodeNodeList = oClusterInfoNode.getElementsByTagName("LOCAL_NODE");
        Element oLocalNodeNode = null;

        String sLocalNode = oOracleHomeInfo.getLocalNode();

        if ((oLocalNodeNodeList != null) && (oLocalNodeNodeList.getLength() != 0))
        {
            Node oNode = oLocalNodeNodeList.item(0);
            if (oNode.getNodeType() == Node.ELEMENT_NODE)
            {
                oLocalNodeNode = (Element) oNode;
            }
            if (sLocalNode == null)
            {
                // Remove this Node
                oLocalNodeNode.getParentNode().removeChild(oLocalNodeNode);
            }
            else
            {
                oLocalNodeNode.setAttribute("NAME", sLocalNode);
            }
        }
        else if (sLocalNode != null)
        {
            // We will have to add one
            oLocalNodeNode = oDoc.createElement("LOCAL_NODE");
            oLocalNodeNode.setAttribute("NAME", sLocalNode);
            oClusterInfoNode.appendChild(oLocalNodeNode);
        }
        return;
    } // updateLocalNodeInfo()

    /*
     * Update the node list in the destination <document>
     * @param oOracleHomeInfo
     * @param oDoc
     * @param oClusterInfoNode
     */
    private void updateNodeListInfo(OiiiOracleHomeInfo oOracleHomeInfo,
            Document oDoc, Element oClusterInfoNode)
    {
        NodeList oClusterNodesNodeList = oClusterInfoNode.getElementsByTagName("NODE_LIST");
        Element oNodesListNode = null;

        List<String> oClusterNodes = oOracleHomeInfo.getNodeList();

        if ((oClusterNodesNodeList != null))
        {
            // We must delete all the existing children, if any
            int nSize = oClusterNodesNodeList.getLength();
            for (int i = 0; i < nSize; i++)
            {
                Node oNode = oClusterNodesNodeList.item(i);
                oNode.getParentNode().removeChild(oNode);
            }
        } // oClusterNodesNodeList != null
        if (oClusterNodes != null)
        {
            int nNodes = oClusterNodes.size();

            if (nNodes > 0)
            {
                // OK, we need to add to children.
                // First create a Node and add it as the next child
                // So first create a XMLElement and add it as the next child
                oNodesListNode = oDoc.createElement("NODE_LIST");

                for (int i = 0; i < nNodes; i++)
                {
                    // Create an element
                    Element oNode = oDoc.createElement("NODE");

                    oNode.setAttribute("NAME", oClusterNodes.get(i));

                    oNodesListNode.appendChild(oNode);
                }
                oClusterInfoNode.appendChild(oNodesListNode);
            }
        }

        return;
    } // updateNodeListInfo();


    /**
     * @param sSrc
     * @param oOracleHomeInfo
     * @param sDestn
     * @throws IOException
     */
    private void updateHomeProperties(String sSrc, OiiiOracleHomeInfo oOracleHomeInfo,
            String sDestn) throws IOException
    {
        // Delete the destination if it already exists
        NioFileWrapper oOutputFile = new NioFileWrapper(OiixPathOps.getNativeForm(sDestn));
        if (oOutputFile.exists())
        {
            oOutputFile.delete();
        }
        NioFileWrapper oOutputDir = oOutputFile.getParentFile();
        if (!oOutputDir.exists())
        {
            OiixFileOps.mkdirs(oOutputDir);
        }

        try
        {
            // First produce a DOM document for the source
            InputStream in = Files.newInputStream(new NioFileWrapper(sSrc).toPath());

            Document oOracleHomePropsDoc  = OixdDOMReader.getDocument(in);


            // Get the root node in that document
            Element oOracleHomePropsNode = oOracleHomePropsDoc.getDocumentElement();
            // Now work on the  info required: the Global UID and the home
            updateHomeInfo(oOracleHomeInfo, oOracleHomePropsDoc, oOracleHomePropsNode);

            //Update the  ARU Information
            updateAruInfo(oOracleHomeInfo, oOracleHomePropsDoc, oOracleHomePropsNode);

            //Update the cluster information
            if (!Boolean.getBoolean("oracle.installer.doNotUpdateNodeList"))
            {
               updateClusterInfo(oOracleHomeInfo, oOracleHomePropsDoc, oOracleHomePropsNode);
            }
            //Update the additional properties
            updateAdditionalProperties(oOracleHomeInfo, oOracleHomePropsDoc, oOracleHomePropsNode);

            // Now we write it back.

            Source source = new DOMSource(oOracleHomePropsDoc);

            // Now make a streamresult from the destination

            NioFileWrapper  LocalFile = new NioFileWrapper(sDestn);
            OutputStream outStream = Files.newOutputStream(new NioFileWrapper(sDestn).toPath());
             
            OutputStreamWriter oWriter = new OutputStreamWriter(outStream, "UTF-8");
            Result result = new StreamResult(outStream);


            // Transform it
            Transformer xformer = TransformerFactory.newInstance().newTransformer();
            xformer.transform(source, result);

            in.close();
            oWriter.close();
            outStream.close();

        }


        catch (TransformerConfigurationException tcEx)
        {
            throw new IOException(tcEx.getMessage());
        }
        catch (TransformerException tEx)
        {
            throw new IOException(tEx.getMessage());
        }
        catch (SAXException  se)
        {
            throw new IOException(se.getMessage());
        }
        catch (ParserConfigurationException pe)
        {
            throw new IOException(pe.getMessage());
        }

    } // updateHomeProperties()

    
    /** Update the additional properties in the document being modified, creating
     * the PROPERTY_LIST element if necessary and removing it if there are no
     * additional properties. updateProperties() then merges the properties in the
     * document with those of the OiiiOracleHomeInfo object.
     * @param oOracleHomeInfo
     * @param oDoc
     * @param oOracleHomeNode
     */
    private void updateAdditionalProperties(OiiiOracleHomeInfo oOracleHomeInfo,
            Document oDoc, Element oOracleHomeNode)
    {  

        NodeList oAdditionalPropertiesNodeList = oOracleHomeNode.getElementsByTagName("PROPERTY_LIST");
        Element oAdditionalPropertiesNode = null;

        // Update the properties with what exists, if anything
        Properties props = oOracleHomeInfo.getAdditionalOracleHomeProperties();
        if (oOracleHomeInfo.isCompositeHome())
        {
            // If it's a composite home, just use the composite home properties rather than
            // the generic oracle home properties
            props = oOracleHomeInfo.getAdditionalCompositeHomeProperties();
        }
        boolean bAdditionalProperties = (props != null) && (props.size() > 0);


        if ((oAdditionalPropertiesNodeList != null) && (oAdditionalPropertiesNodeList.getLength() != 0))
        {
            Node oNode = oAdditionalPropertiesNodeList.item(0);
            if (oNode.getNodeType() == Node.ELEMENT_NODE)
            {
                oAdditionalPropertiesNode = (Element) oNode;
            }
        }
        else if (bAdditionalProperties)
            // We will have to add an additional properties element
        {
            oAdditionalPropertiesNode = oDoc.createElement("PROPERTY_LIST");
            oOracleHomeNode.appendChild(oAdditionalPropertiesNode);
        }

        if (bAdditionalProperties)
        {
            updateProperties(oOracleHomeInfo, oDoc, oAdditionalPropertiesNode);
        }
        else
            if (oAdditionalPropertiesNode != null) //bAdditionalProperties == false but an entry already exists
                // The information we have indicates there should be no additional properties
                // but we already have a node. Remove it.
            {
                oAdditionalPropertiesNode.getParentNode().removeChild(oAdditionalPropertiesNode);
            }
        return;

    } // updateAdditionalProperties()

    /** Update additional information for this Oracle Home. The in-memory copy of the
     * information is used along with the oAdditionalPropertiesNode node from the document
     * being modified.
     * @param oOracleHomeInfo
     * @param oDoc
     * @param oAdditionalPropertiesNode
     */
    private void updateProperties(OiiiOracleHomeInfo oOracleHomeInfo,
            Document oDoc, Element oAdditionalPropertiesNode)
    {
        // Get the property elements from the document and the properties from oracle Home Info
        NodeList oPropertyList = oAdditionalPropertiesNode.getElementsByTagName("PROPERTY");
        Properties props = oOracleHomeInfo.getAdditionalOracleHomeProperties();
        if (oOracleHomeInfo.isCompositeHome())
        {
            props = oOracleHomeInfo.getAdditionalCompositeHomeProperties();
        }
        Properties newProps = new Properties();

        // Now append the properties in the OracleHomeInfo to the properties in the document,
        // if any

        if (oPropertyList != null)
        {
            int nSize = oPropertyList.getLength();
            for (int i = 0; i < nSize; i++)
            {
                Node oNode = oPropertyList.item(i);
                NamedNodeMap oAttribs = oNode.getAttributes();
                Node    oAttrib = null;
                if (oAttribs != null)
                {
                    oAttrib = oAttribs.getNamedItem("NAME");
                    String propName = null;
                    if (oAttrib != null)
                    {
                        propName = oAttrib.getNodeValue();
                    }
                    oAttrib = oAttribs.getNamedItem("VAL");
                    String propValue = null;
                    if (oAttrib != null)
                    {
                        propValue = oAttrib.getNodeValue();
                    }
                    if (propName != null && propValue != null)
                    {
                        newProps.setProperty(propName, propValue);
                    }
                }
                // delete the node from the document here, because it will be re-added later if it needs to be.
                oNode.getParentNode().removeChild(oNode);
            }
        } // oPropertyList != null
        // Now add or replace properties from the oracle home info node
        if (props != null && props.size() > 0)
        {
            Enumeration propNames = props.propertyNames();
            while (propNames.hasMoreElements())
            {
                String propName = (String) propNames.nextElement();
                String propValue = props.getProperty(propName);
                if (propName != null && propValue != null)
                {
                    newProps.setProperty(propName, propValue);
                }
            }
        }
        // Now write out the new properties. The others all have been deleted from the document
        if (newProps != null && newProps.size() > 0)
        {
            Enumeration newPropNames = newProps.propertyNames();
            while (newPropNames.hasMoreElements())
            {
                String propName = (String) newPropNames.nextElement();
                String propValue = newProps.getProperty(propName);

                XMLElement property = new XMLElement("PROPERTY");
                property.setAttribute("NAME", propName);
                property.setAttribute("VAL", propValue);
                oAdditionalPropertiesNode.appendChild(property);
            }
        } // newProps
        return;
    } // updateProperties

    /*
     * Update ARU information in the destination <document>
     * @param oOracleHomeInfo
     * @param oDoc
     * @param oOracleHomeNode
     */
    private void updateAruInfo(OiiiOracleHomeInfo oOracleHomeInfo,
            Document oDoc, Element oOracleHomeNode)
    {
        NodeList oAruInfoNodeList = oOracleHomeNode.getElementsByTagName("ARU_PLATFORM_INFO");
        Element oAruInfoNode = null;

        int  aruId = oOracleHomeInfo.getARUID();
        String aruIdDesc = oOracleHomeInfo.getARUIDDescription();

        boolean bAruUpdate = (aruId != 0) || (aruIdDesc != null && !aruIdDesc.isEmpty());

        if ((oAruInfoNodeList != null) && (oAruInfoNodeList.getLength() != 0))
        {
            Node oNode = oAruInfoNodeList.item(0);
            if (oNode.getNodeType() == Node.ELEMENT_NODE)
            {
                oAruInfoNode = (Element) oNode;
            }
        }
        else if (bAruUpdate)
        {
            // We will have to add one
            oAruInfoNode = oDoc.createElement("ARU_PLATFORM_INFO");
            oOracleHomeNode.appendChild(oAruInfoNode);
        }

        if (bAruUpdate)
        {
            updateAruIdInfo(oOracleHomeInfo, oDoc, oAruInfoNode);

            updateAruIdDescriptionInfo(oOracleHomeInfo, oDoc, oAruInfoNode);
        }
    }

    /*
     * Update the ARU Id  in the destination document, creating
     * that if necessary.
     * @param oOracleHomeInfo
     * @param oDoc
     * @param oAruInfoNode
     */
    private void updateAruIdInfo(OiiiOracleHomeInfo oOracleHomeInfo,
            Document oDoc, Element oAruInfoNode)
    {
        NodeList oAruIdNodeList = oAruInfoNode.getElementsByTagName("ARU_ID");
        Element oAruIdNode = null;

        int aruId = oOracleHomeInfo.getARUID();

        if ((oAruIdNodeList != null) && (oAruIdNodeList.getLength() != 0))
        {
            Node oNode = oAruIdNodeList.item(0);
            if (oNode.getNodeType() == Node.ELEMENT_NODE)
            {
                oAruIdNode = (Element) oNode;
            }
            if (aruId != 0)
            {
                Node AruIdChildNode = oAruIdNode.getFirstChild();
                if (AruIdChildNode != null)
                {
                    if (AruIdChildNode.getNodeType() == Node.TEXT_NODE)
                    {
                        Text AruIdTextNode = (Text) AruIdChildNode;
                        AruIdTextNode.setNodeValue((new Integer(aruId)).toString());
                    }
                }
                else
                {
                    // We will need to create a text node child for that ARU node
                    Text textAruId = oDoc.createTextNode("ARU_ID");
                    String aruIdTextValue = (new Integer(aruId)).toString();
                    textAruId.setNodeValue(aruIdTextValue);
                    oAruIdNode.appendChild(textAruId);
                    oAruInfoNode.appendChild(oAruIdNode);
                }
            }
        }
        else if (aruId != 0)
        {
            // We will have to add one
            oAruIdNode = oDoc.createElement("ARU_ID");
            Text textAruId = oDoc.createTextNode("ARU_ID");
            String ArudIdTextValue = (new Integer(aruId)).toString();
            textAruId.setNodeValue(ArudIdTextValue);
            oAruIdNode.appendChild(textAruId);
            oAruInfoNode.appendChild(oAruIdNode);
        }
        return;
    } // updateAruIdInfo()

    /*
     * Update the ARU Id description in the destination document, creating
     * that if necessary.
     * @param oOracleHomeInfo
     * @param oDoc
     * @param oAruInfoNode
     */
    private void updateAruIdDescriptionInfo(OiiiOracleHomeInfo oOracleHomeInfo,
            Document oDoc, Element oAruInfoNode)
    {
        NodeList oAruIdDescriptionNodeList = oAruInfoNode.getElementsByTagName("ARU_ID_DESCRIPTION");
        Element oAruIdDescriptionNode = null;

        String  aruIdDescription = oOracleHomeInfo.getARUIDDescription();

        if ((oAruIdDescriptionNodeList != null) && (oAruIdDescriptionNodeList.getLength() != 0))
        {
            Node oNode = oAruIdDescriptionNodeList.item(0);
            if (oNode.getNodeType() == Node.ELEMENT_NODE)
            {
                oAruIdDescriptionNode = (Element) oNode;
            }
            if (aruIdDescription !=null)
            {
                Node AruIdDescriptionChildNode = oAruIdDescriptionNode.getFirstChild();
                if (AruIdDescriptionChildNode != null)
                {
                    if (AruIdDescriptionChildNode.getNodeType() == Node.TEXT_NODE)
                    {
                        Text AruIdDescriptionTextNode = (Text) AruIdDescriptionChildNode;
                        AruIdDescriptionTextNode.setNodeValue(aruIdDescription);
                    }
                }
                else
                {
                    // We will need to create a text node child for that ARU node
                    Text textAruIdDescription = oDoc.createTextNode("ARU_ID_DESCRIPTION");
                    textAruIdDescription.setNodeValue(aruIdDescription);
                    oAruIdDescriptionNode.appendChild(textAruIdDescription);
                    oAruInfoNode.appendChild(oAruIdDescriptionNode);
                }
            }
        }
        else if (aruIdDescription != null)
        {
            // We will have to add one
            oAruIdDescriptionNode = oDoc.createElement("ARU_ID_DESCRIPTION");
            Text textAruIdDescription = oDoc.createTextNode("ARU_ID_DESCRIPTION");
            textAruIdDescription.setNodeValue(aruIdDescription);
            oAruIdDescriptionNode.appendChild(textAruIdDescription);
            oAruInfoNode.appendChild(oAruIdDescriptionNode);
        }
        return;
    } // updateAruIdDescriptionInfo

}
