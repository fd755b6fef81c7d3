package oracle.sysman.oii.oiii;

/**
 * Gives the readers of the inventories.
 */
class OiiiReaderFactory
{
    static OiiiStageInventoryReader getStageInvReader()
    {
        // Every stage inventory is read as XML, through the one shared reader.
        return OiiiStageXMLReader.getReader();
    }
}
