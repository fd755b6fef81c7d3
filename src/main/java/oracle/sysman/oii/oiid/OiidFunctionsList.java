/*
 * Builds, once per class load, a catalog of function signatures grouped under category names, and
 * shares it through a single instance. genFunctionsList gives each category its own
 * OiilActionTable. For each function it creates an OiilActionInfo with a name, a return Class and
 * a description key, attaches OiilActionArg entries named arg1, arg2 and so on, adds the info to
 * the table, attaches the bundle wrapper and stores the table in m_fnCatalogs. Callers take
 * getFunctionsList, walk getCategories, fetch tables with getFnsOfCategory and turn keys into
 * display text with getCatagoryName. main prints the whole catalog as a consistency check.
 */
package oracle.sysman.oii.oiid;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;

import oracle.sysman.oii.oiil.OiilActionArg;
import oracle.sysman.oii.oiil.OiilActionInfo;
import oracle.sysman.oii.oiil.OiilActionTable;
import oracle.sysman.oii.oiix.OiixJarResourceBundle;

/**
 * The class OiidFunctionsList implements a list of Functions, Function Categories, and 
 * Function Hints and the set of APIs to access them.
 */
public class OiidFunctionsList
{
    /**
     * Maps each category name (a String) to the OiilActionTable that holds that category's
     * functions. Only the private addFnCategory writes it, and only genFunctionsList calls that,
     * so after class initialization the shared instance holds exactly the fifteen category names
     * used there, from "Lists" to "Platforms". An instance made with the implicit public
     * constructor starts empty and has no way to gain categories through this class's methods.
     */
    private Hashtable m_fnCatalogs = new Hashtable();  

    /**
     * The one populated instance. It is assigned by the static initializer, and a call to
     * getFunctionsList from another class triggers class initialization first, so callers get the
     * filled catalog rather than null.
     */
    private static OiidFunctionsList m_fnsList;
    
    static   // build the function list once, when the class is loaded
    {
        // This runs inside the static initializer, so any exception thrown while building the
        // catalog, whether from the bundle lookup or from an action table call, makes class
        // initialization fail. Later attempts to use the class in the same class loader then fail
        // as well, which makes every key and constructor call in genFunctionsList part of the
        // class's startup path.
        m_fnsList = genFunctionsList();
    }

    /**
     * Returns the shared instance itself, not a copy. The OiilActionTable objects reached through
     * it are the same objects every caller sees, so anything one caller adds to a table through
     * getFnsOfCategory is visible to every later caller.
     */
    public static OiidFunctionsList getFunctionsList() {
        return m_fnsList;
    }
    
    // API Methods ----------------------
    /**
     *  Returns complete set of function categories contained within this list 
     */
    public Enumeration getCategories()
    {
        // The Enumeration walks the Hashtable's keys, which are the raw category names, in an
        // order Hashtable does not define. That order need not match the order in which
        // genFunctionsList published the categories, so code that needs a stable order has to sort
        // the names itself. Pass the names to getCatagoryName for display text and to
        // getFnsOfCategory for the table.
        return m_fnCatalogs.keys();
    }
    
    /**
     *  Returns holder for complete set of action information for specified category
     */
    public OiilActionTable getFnsOfCategory(String catName)
    {
        // Looks the name up exactly as stored and is case-sensitive, so "ShiphomeProperties"
        // matches but "ShipHomeProperties" does not. An unknown name returns null, and a null name
        // makes Hashtable throw NullPointerException. The display text from getCatagoryName works
        // as a key here only when that lookup fell back to the raw name.
        return (OiilActionTable)m_fnCatalogs.get(catName);
    }
    
    /**
     * Hashtable.put replaces any table already stored under catName. genFunctionsList relies on
     * this when it publishes the same category several times with the same table object. A null
     * name or a null table would throw NullPointerException instead.
     */
    private void addFnCategory(String catName, OiilActionTable fnsTable)
    {
        m_fnCatalogs.put(catName, fnsTable);
    }
    
    /**
     * Turns a raw category key into display text from the bundle and falls back to the key itself,
     * so the caller always gets a non-exception result for a missing entry.
     */
    public String getCatagoryName( String sCat)
    {
        try {
            // The bundle key is the category name with a prefix: "Lists" is looked up as
            // "FNS_Lists", and "Progress Messages" as "FNS_Progress Messages" with the space kept.
            // Adding a category therefore means adding a bundle entry under that exact prefixed
            // spelling if a display name is wanted.
            return OiidResourceBundle.getBundle().getString("FNS_" + sCat);
        } catch (MissingResourceException ie) {
            // When the lookup throws MissingResourceException, the raw key is returned unchanged,
            // e.g. "Arithmetic" is shown as "Arithmetic". A category with no bundle entry is still
            // listed instead of breaking the caller.
            return sCat;
        }
    }

    /**
     * Fills a fresh instance one category at a time, and every function follows the same steps.
     * Set the return Class, name and description key, call createNewActionInfo on the current
     * table, then for each argument build an OiilActionArg from internal name, type, name key and
     * description key and add it to fnInfo. Finally call addActionInfoToTable. A category ends
     * with setResourceBundle(jrb_oiid) followed by addFnCategory.
     */
    private static OiidFunctionsList genFunctionsList() {
        // Generate and populate the list
        OiidFunctionsList fnsList = new OiidFunctionsList();

        // The zero-length array exists only so that its getClass() yields the String[] class
        // object. That is the same Class object as the String[].class literal used for msgFormat
        // and explodeString further down, so both spellings declare the same list type.
        String[] const_sa = new String[0];
        Class sacls = const_sa.getClass();  // class of a String array, used for list types

        // Each function block reuses these locals, so a block must assign every value it passes
        // on. A value a block forgets to set silently carries over from the previous function, for
        // example an argument type left at sacls or a description key naming another function, and
        // nothing fails at compile time.
        String catName;
        OiilActionTable fnTable;
        Class fnRetType;
        String fnName;
        String fnDesc;
        OiilActionArg fnArg;
        String fnArgIntName;
        Class fnArgType;
        String fnArgName;
        String fnArgDesc;
        // In every block, all arguments are attached to fnInfo before it is handed to
        // addActionInfoToTable, and the next createNewActionInfo call replaces the reference. New
        // blocks should keep that order so that each info is complete when it is added.
        OiilActionInfo fnInfo;

        // The Resource Bundle for the boot jar...
        OiixJarResourceBundle jrb_oiid = new OiixJarResourceBundle(OiidResourceBundle.getBundle());

        // *** Lists
        // Fn1: newList (make new list of Strings w/no elements in it)... returns newList, never need args
        catName   = "Lists";
        // Each category gets its own new table, always built with a null constructor argument. The
        // bundle is attached afterwards through setResourceBundle, just before the table is
        // published.
        fnTable   = new OiilActionTable(null);
        // newList is the only function in Lists with no argument: it declares just a String[]
        // return type, using sacls.
        fnRetType = sacls;
        fnName    = "newList";
        fnDesc    = "FNS_NEWLIST_DESC";
        // The parameter order is function name, return Class, then description key. Because the
        // name and the key are both Strings, swapping them would still compile.
        fnInfo    = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);          
        
        // No addArgument call precedes this, so the newList info goes into the table with an empty
        // argument list.
        fnTable.addActionInfoToTable(fnInfo);
        
        // Fn1: elementAt
        // Fn2: insertElementAt
        // Fn3: isEmpty
        // Fn4: removeElement
        // Fn5: removeElementAt
        // Fn6: size
        // Fn7: contains
        // Fn8: nextPosOfElement
        // Fn9: prevPosOfElement
        // Fn10: clone
        // Fn11: subset
        // Fn1: elementAt
        fnRetType   = String.class;
        // elementAt takes the list as arg1 and an Integer position as arg2, and declares a String
        // result, one element rather than a list.
        fnName      = "elementAt";
        fnDesc      = "FNS_ELEMAT_DESC";
        fnInfo      = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);

        // Internal argument names are positional strings, and each block adds them in ascending
        // order, arg1 first. The name and description fields hold key strings such as
        // FNS_ELEMAT_ARG1_NAME rather than display text, in the same FNS_ form the catalog uses
        // elsewhere.
        fnArgIntName= "arg1";
        fnArgType   = sacls;
        fnArgName   = "FNS_ELEMAT_ARG1_NAME";
        fnArgDesc   = "FNS_ELEMAT_ARG1_DESC";
        // The OiilActionArg constructor takes internal name, type, name key and description key in
        // that order. All but the type are Strings, so swapping two of them would compile and only
        // show up in what the table later reports.
        fnArg       = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);
        
        fnArgIntName= "arg2";
        // Positions and counts are declared with the Integer wrapper class, not int.class, and
        // truth values with Boolean.class. Every function in this method follows that convention,
        // so a new function should use the wrapper types too.
        fnArgType   = Integer.class;
        fnArgName   = "FNS_ELEMAT_ARG2_NAME";
        fnArgDesc   = "FNS_ELEMAT_ARG2_DESC";
        fnArg   		= new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);        

        // elementAt enters the Lists table here, after both of its arguments have been attached.
        fnTable.addActionInfoToTable(fnInfo);

        // Fn2: insertElementAt
        fnRetType   = sacls;
        // insertElementAt declares three arguments: the list, a String value and an Integer
        // position, and it returns a String[]. The position comes last here, while in elementAt
        // and removeElementAt it is arg2.
        fnName      = "insertElementAt";
        fnDesc      = "FNS_INSERTELEM_DESC";
        fnInfo      = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);
        
        fnArgIntName= "arg1";
        fnArgType   = sacls;
        fnArgName   = "FNS_INSERTELEM_ARG1_NAME";
        fnArgDesc   = "FNS_INSERTELEM_ARG1_DESC";
        fnArg   		= new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);

        fnArgIntName= "arg2";
        fnArgType   = String.class;
        fnArgName   = "FNS_INSERTELEM_ARG2_NAME";
        fnArgDesc   = "FNS_INSERTELEM_ARG2_DESC";
        fnArg   		= new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);
        
        fnArgIntName= "arg3";
        fnArgType   = Integer.class;
        fnArgName   = "FNS_INSERTELEM_ARG3_NAME";
        fnArgDesc   = "FNS_INSERTELEM_ARG3_DESC";
        fnArg   		= new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);        
        
        // The three-argument insertElementAt info goes into the Lists table.
        fnTable.addActionInfoToTable(fnInfo);

        // Fn3: isEmpty
        fnRetType   = Boolean.class;
        // isEmpty takes only the list and returns Boolean. This block assigns the type before the
        // internal name, the reverse of the blocks above; the order does not matter because all
        // four values are set before the OiilActionArg is built.
        fnName      = "isEmpty";
        fnDesc      = "FNS_ISEMPTY_DESC";
        fnInfo      = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);

        fnArgType   = sacls;
        fnArgIntName= "arg1";
        fnArgName   = "FNS_ISEMPTY_ARG1_NAME";
        fnArgDesc   = "FNS_ISEMPTY_ARG1_DESC";
        fnArg       = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);        
        
        fnTable.addActionInfoToTable(fnInfo);

        // Fn4: removeElement
        fnRetType   = sacls;
        // removeElement and removeElementAt both return a String[] and take the list as arg1. They
        // differ in arg2: a String value for removeElement, an Integer position for
        // removeElementAt.
        fnName      = "removeElement";
        fnDesc      = "FNS_REMELEM_DESC";
        fnInfo      = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);

        fnArgIntName= "arg1";
        fnArgType   = sacls;
        fnArgName   = "FNS_REMELEM_ARG1_NAME";
        fnArgDesc   = "FNS_REMELEM_ARG1_DESC";
        fnArg       = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);

        fnArgIntName= "arg2";
        fnArgType   = String.class;
        fnArgName   = "FNS_REMELEM_ARG2_NAME";
        fnArgDesc   = "FNS_REMELEM_ARG2_DESC";
        fnArg   		= new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);        
        
        fnTable.addActionInfoToTable(fnInfo);

        // Fn5: removeElementAt
        fnRetType   = sacls;
        // removeElementAt uses the FNS_REMELEMAT key prefix, distinct from FNS_REMELEM of
        // removeElement, so each function keeps its own key set.
        fnName      = "removeElementAt";
        fnDesc      = "FNS_REMELEMAT_DESC";
        fnInfo      = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);
        
        fnArgIntName= "arg1";
        fnArgType   = sacls;
        fnArgName   = "FNS_REMELEMAT_ARG1_NAME";
        fnArgDesc   = "FNS_REMELEMAT_ARG1_DESC";
        fnArg           = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);

        fnArgIntName= "arg2";
        fnArgType   = Integer.class;
        fnArgName   = "FNS_REMELEMAT_ARG2_NAME";
        fnArgDesc   = "FNS_REMELEMAT_ARG2_DESC";
        fnArg           = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);        
        
        fnTable.addActionInfoToTable(fnInfo);

        //Fn6: size
        fnRetType   = Integer.class;
        // size takes only the list and declares an Integer result.
        fnName      = "size";
        fnDesc      = "FNS_SIZE_DESC";
        fnInfo      = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);

        fnArgIntName= "arg1";
        fnArgType   = sacls;
        fnArgName   = "FNS_SIZE_ARG1_NAME";
        fnArgDesc   = "FNS_SIZE_ARG1_DESC";
        fnArg   = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);
                
        fnTable.addActionInfoToTable(fnInfo);       
       
        //Fn7: contains
        fnRetType   = Boolean.class;
        // contains takes the list and a String and returns Boolean. Its keys use the FNS_CONTAINS
        // prefix, separate from the FNS_STRCONTAINS keys of strContains in the Strings category.
        fnName      = "contains";
        fnDesc      = "FNS_CONTAINS_DESC";
        fnInfo      = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);

        fnArgType   = sacls;
        fnArgIntName= "arg1";
        fnArgName   = "FNS_CONTAINS_ARG1_NAME";
        fnArgDesc   = "FNS_CONTAINS_ARG1_DESC";
        fnArg   = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);
        
        fnArgType   = String.class;
        fnArgIntName= "arg2";
        fnArgName   = "FNS_CONTAINS_ARG2_NAME";
        fnArgDesc   = "FNS_CONTAINS_ARG2_DESC";
        fnArg   = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);
                
        fnTable.addActionInfoToTable(fnInfo);       


        // Fn8: nextPosOfElement
        fnRetType   = Integer.class;
        // nextPosOfElement and prevPosOfElement have the same three-argument shape: list, String
        // element and Integer. Both return Integer; only the function name and the key prefix
        // differ.
        fnName      = "nextPosOfElement";
        fnDesc      = "FNS_NEXTPOS_DESC";
        fnInfo      = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);

        fnArgType   = sacls;
        fnArgIntName= "arg1";
        fnArgName   = "FNS_NEXTPOS_ARG1_NAME";
        fnArgDesc   = "FNS_NEXTPOS_ARG1_DESC";
        fnArg   = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);
        
        fnArgType   = String.class;
        fnArgIntName= "arg2";
        fnArgName   = "FNS_NEXTPOS_ARG2_NAME";
        fnArgDesc   = "FNS_NEXTPOS_ARG2_DESC";
        fnArg   = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);       

        fnArgType   = Integer.class;
        fnArgIntName= "arg3";
        fnArgName   = "FNS_NEXTPOS_ARG3_NAME";
        fnArgDesc   = "FNS_NEXTPOS_ARG3_DESC";
        fnArg   = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);
        
        fnTable.addActionInfoToTable(fnInfo);        
        
        // Fn9: prevPosOfElement
        fnRetType   = Integer.class;
        // The prevPosOfElement block mirrors nextPosOfElement argument for argument, with the
        // FNS_PREVPOS keys.
        fnName      = "prevPosOfElement";
        fnDesc      = "FNS_PREVPOS_DESC";
        fnInfo      = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);

        fnArgType   = sacls;
        fnArgIntName= "arg1";
        fnArgName   = "FNS_PREVPOS_ARG1_NAME";
        fnArgDesc   = "FNS_PREVPOS_ARG1_DESC";
        fnArg   = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);
        
        fnArgType   = String.class;
        fnArgIntName= "arg2";
        fnArgName   = "FNS_PREVPOS_ARG2_NAME";
        fnArgDesc   = "FNS_PREVPOS_ARG2_DESC";
        fnArg   = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);       

        fnArgType   = Integer.class;
        fnArgIntName= "arg3";
        fnArgName   = "FNS_PREVPOS_ARG3_NAME";
        fnArgDesc   = "FNS_PREVPOS_ARG3_DESC";
        fnArg   = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);
        
        fnTable.addActionInfoToTable(fnInfo); 
        
        // == Fn10: clone
        fnRetType   = sacls;
        // clone takes one list and returns a String[].
        fnName      = "clone";
        fnDesc      = "FNS_CLONE_DESC";
        fnInfo      = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);

        fnArgType   = sacls;
        fnArgIntName= "arg1";
        fnArgName   = "FNS_CLONE_ARG1_NAME";
        fnArgDesc   = "FNS_CLONE_ARG1_DESC";
        fnArg   = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);
                
        fnTable.addActionInfoToTable(fnInfo); 
        
        // == Fn11: subset
        fnRetType   = Boolean.class;
        // subset takes two lists like intersect, subtract and union. Those three return a
        // String[], while subset declares a Boolean result.
        fnName      = "subset";
        fnDesc      = "FNS_SUBSET_DESC";
        fnInfo      = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);

        fnArgType   = sacls;
        fnArgIntName= "arg1";
        fnArgName   = "FNS_SUBSET_ARG1_NAME";
        fnArgDesc   = "FNS_SUBSET_ARG1_DESC";
        fnArg   = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);

        fnArgType   = sacls;
        fnArgIntName= "arg2";
        fnArgName   = "FNS_SUBSET_ARG2_NAME";
        fnArgDesc   = "FNS_SUBSET_ARG2_DESC";
        fnArg   = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);
                
        fnTable.addActionInfoToTable(fnInfo); 

        // == Fn12: Add Resource Bundle to the table
        //    Use the externally loaded Resource Bundle for getting string messages...
        fnTable.setResourceBundle(jrb_oiid);

        // Publish the table...
        fnsList.addFnCategory(catName,fnTable);

        // Fn1: intersect - intersection of two lists
        fnRetType   = sacls;
        // The Lists table is already stored in m_fnCatalogs at this point, but fnTable and catName
        // still refer to that same table and name. Because the Hashtable holds a reference to the
        // table, every function added below still appears under "Lists", and the later
        // addFnCategory calls for "Lists" only put the same object back.
        fnName      = "intersect";
        fnDesc      = "FNS_INTERSECT_DESC";
        fnInfo      = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);

        fnArgType   = sacls;
        fnArgIntName= "arg1";
        fnArgName   = "FNS_INTERSECT_ARG1_NAME";
        fnArgDesc   = "FNS_INTERSECT_ARG1_DESC";
        fnArg   = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);

        fnArgType   = sacls;
        fnArgIntName= "arg2";
        fnArgName   = "FNS_INTERSECT_ARG2_NAME";
        fnArgDesc   = "FNS_INTERSECT_ARG2_DESC";
        fnArg   = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);
                
        fnTable.addActionInfoToTable(fnInfo); 
        
        // Fn2: reverse 
        fnRetType   = sacls;
        // reverse takes one list and returns a String[]; sort below has the same single-list
        // shape.
        fnName      = "reverse";
        fnDesc      = "FNS_REVERSE_DESC";
        fnInfo      = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);

        fnArgType   = sacls;
        fnArgIntName= "arg1";
        fnArgName   = "FNS_REVERSE_ARG1_NAME";
        fnArgDesc   = "FNS_REVERSE_ARG1_DESC";
        fnArg   = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);
                
        fnTable.addActionInfoToTable(fnInfo); 
        
        // Fn3: sort 
        fnRetType   = sacls;
        fnName      = "sort";
        fnDesc      = "FNS_SORT_DESC";
        fnInfo      = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);

        fnArgType   = sacls;
        fnArgIntName= "arg1";
        fnArgName   = "FNS_SORT_ARG1_NAME";
        fnArgDesc   = "FNS_SORT_ARG1_DESC";
        fnArg   = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);
                
        fnTable.addActionInfoToTable(fnInfo); 
        
        // Fn4: subtract - subtract one list from another.
        fnRetType   = sacls;
        // subtract takes two lists. subtractStr below keeps the list as arg1 but takes a single
        // String as arg2; both return a String[].
        fnName      = "subtract";
        fnDesc      = "FNS_SUBTRACT_DESC";
        fnInfo      = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);

        fnArgType   = sacls;
        fnArgIntName= "arg1";
        fnArgName   = "FNS_SUBTRACT_ARG1_NAME";
        fnArgDesc   = "FNS_SUBTRACT_ARG1_DESC";
        fnArg   = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);

        fnArgType   = sacls;
        fnArgIntName= "arg2";
        fnArgName   = "FNS_SUBTRACT_ARG2_NAME";
        fnArgDesc   = "FNS_SUBTRACT_ARG2_DESC";
        fnArg   = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);
                
        fnTable.addActionInfoToTable(fnInfo); 
        
        // Fn5: subtractStr
        fnRetType   = sacls;
        fnName      = "subtractStr";
        fnDesc      = "FNS_SUBTRACTSTR_DESC";
        fnInfo      = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);

        fnArgType   = sacls;
        fnArgIntName= "arg1";
        fnArgName   = "FNS_SUBTRACTSTR_ARG1_NAME";
        fnArgDesc   = "FNS_SUBTRACTSTR_ARG1_DESC";
        fnArg   = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);

        fnArgType   = String.class;
        fnArgIntName= "arg2";
        fnArgName   = "FNS_SUBTRACTSTR_ARG2_NAME";
        fnArgDesc   = "FNS_SUBTRACTSTR_ARG2_DESC";
        fnArg   = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);
                
        fnTable.addActionInfoToTable(fnInfo);
        
        // Fn6: unionStr
        fnRetType   = sacls;
        // unionStr puts the single String first and the list second, the opposite order from
        // subtractStr. A block copied from a neighbour should therefore be checked rather than
        // assumed to have the list as arg1.
        fnName      = "unionStr";
        fnDesc      = "FNS_UNIONSTR_DESC";
        fnInfo      = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);

        fnArgType   = String.class;
        fnArgIntName= "arg1";
        fnArgName   = "FNS_UNIONSTR_ARG1_NAME";
        fnArgDesc   = "FNS_UNIONSTR_ARG1_DESC";
        fnArg   = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);

        fnArgType   = sacls;
        fnArgIntName= "arg2";
        fnArgName   = "FNS_UNIONSTR_ARG2_NAME";
        fnArgDesc   = "FNS_UNIONSTR_ARG2_DESC";
        fnArg   = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);
                
        fnTable.addActionInfoToTable(fnInfo);
        
        // == Fn16: Add Resource Bundle to the table
        //    Use the externally loaded Resource Bundle for getting string messages...
        fnTable.setResourceBundle(jrb_oiid);

        // Publish the table...
        fnsList.addFnCategory(catName,fnTable);
  
        // == union: Returns a list that is the union of a list and a second list
        fnRetType   = sacls;
        // union takes two lists like intersect and subtract and returns a String[]. It is added to
        // the same Lists table as all functions since newList.
        fnName      = "union";
        fnDesc      = "FNS_UNION_DESC";
        fnInfo      = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);

        fnArgType   = sacls;
        fnArgIntName= "arg1";
        fnArgName   = "FNS_UNION_ARG1_NAME";
        fnArgDesc   = "FNS_UNION_ARG1_DESC";
        fnArg   = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);

        fnArgType   = sacls;
        fnArgIntName= "arg2";
        fnArgName   = "FNS_UNION_ARG2_NAME";
        fnArgDesc   = "FNS_UNION_ARG2_DESC";
        fnArg   = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);

        fnTable.addActionInfoToTable(fnInfo);
        
        // == Fn16: Add Resource Bundle to the table
        //    Use the externally loaded Resource Bundle for getting string messages...
        fnTable.setResourceBundle(jrb_oiid);

        // Publish the table...
        fnsList.addFnCategory(catName,fnTable);

        // == implodeList: combines the elements of a list into a single string
        fnRetType   = String.class;
        // implodeList returns one String from a list arg1 and a String arg2. It is the counterpart
        // in shape of explodeString in Strings, which goes from Strings to a String[].
        fnName      = "implodeList";
        fnDesc      = "FNS_IMPLODE_DESC";
        fnInfo      = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);

        fnArgType   = sacls;
        fnArgIntName= "arg1";
        fnArgName   = "FNS_IMPLODE_ARG1_NAME";
        fnArgDesc   = "FNS_IMPLODE_ARG1_DESC";
        fnArg   = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);

        fnArgType   = String.class;
        fnArgIntName= "arg2";
        fnArgName   = "FNS_IMPLODE_ARG2_NAME";
        fnArgDesc   = "FNS_IMPLODE_ARG2_DESC";
        fnArg   = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);

        fnTable.addActionInfoToTable(fnInfo);
        
        // Publish the table...
        fnTable.setResourceBundle(jrb_oiid);
        // This final publish of "Lists" stores the same table object again. Twenty
        // addActionInfoToTable calls have been made on it, from newList to implodeList.
        fnsList.addFnCategory(catName,fnTable);

        // *** String Functions
        // Fn1: strLength (total number of chars in a string)
        catName   = "Strings";
        // A new table object starts the Strings category. From here fnTable no longer refers to
        // the Lists table, so nothing added below reaches "Lists".
        fnTable   = new OiilActionTable(null);
        fnRetType = Integer.class;
        // strLength takes one String and declares an Integer result.
        fnName    = "strLength";
        fnDesc    = "FNS_STRLEN_DESC";
        fnInfo    = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);

        fnArgType   = String.class;
        fnArgIntName= "arg1";
        fnArgName   = "FNS_STRLEN_ARG1_NAME";
        fnArgDesc   = "FNS_STRLEN_ARG1_DESC";
        fnArg       = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);

        fnTable.addActionInfoToTable(fnInfo);

        // Fn2: numToString (converts input integer to string)
        fnRetType   = String.class;
        // numToString and boolToString take an Integer and a Boolean and return String. parseInt
        // and parseBool below go the other way, from a String to an Integer and from a String to a
        // Boolean.
        fnName      = "numToString";
        fnDesc      = "FNS_NUMTOSTRING_DESC";
        fnInfo      = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);

        fnArgType   = Integer.class;
        fnArgIntName= "arg1";
        fnArgName   = "FNS_NUMTOSTRING_ARG1_NAME";
        fnArgDesc   = "FNS_NUMTOSTRING_ARG1_DESC";
        fnArg       = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);

        fnTable.addActionInfoToTable(fnInfo);

        // Fn3: boolToString (converts input boolean to string)
        fnRetType   = String.class;
        fnName      = "boolToString";
        fnDesc      = "FNS_BOOLTOSTRING_DESC";
        fnInfo      = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);

        fnArgType   = Boolean.class;
        fnArgIntName= "arg1";
        fnArgName   = "FNS_BOOLTOSTRING_ARG1_NAME";
        fnArgDesc   = "FNS_BOOLTOSTRING_ARG1_DESC";
        fnArg       = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);

        fnTable.addActionInfoToTable(fnInfo);

        // Fn4: parseInt
        fnRetType   = Integer.class;
        // parseInt is declared with a String argument and an Integer result.
        fnName      = "parseInt";
        fnDesc      = "FNS_PARSEINT_DESC";
        fnInfo      = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);

        fnArgType   = String.class;
        fnArgIntName= "arg1";
        fnArgName   = "FNS_PARSEINT_ARG1_NAME";
        fnArgDesc   = "FNS_PARSEINT_ARG1_DESC";
        fnArg   = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);
        
        fnTable.addActionInfoToTable(fnInfo);
    
        // Fn5: parseBool
        fnRetType   = Boolean.class;
        fnName      = "parseBool";
        fnDesc      = "FNS_PARSEBOOL_DESC";
        fnInfo      = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);

        fnArgType   = String.class;
        fnArgIntName= "arg1";
        fnArgName   = "FNS_PARSEBOOL_ARG1_NAME";
        fnArgDesc   = "FNS_PARSEBOOL_ARG1_DESC";
        fnArg   = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);
        
        fnTable.addActionInfoToTable(fnInfo);

        // Fn6: startsWith
        fnRetType   = Boolean.class;
        // startsWith, endsWith and strContains all take two Strings and return Boolean. Which
        // String is arg1 is fixed only by the order of the addArgument calls, since both have the
        // same type.
        fnName      = "startsWith";
        fnDesc      = "FNS_STARTSWITH_DESC";
        fnInfo      = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);

        fnArgType   = String.class;
        fnArgIntName= "arg1";
        fnArgName   = "FNS_STARTSWITH_ARG1_NAME";
        fnArgDesc   = "FNS_STARTSWITH_ARG1_DESC";
        fnArg   = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);
        
        fnArgType   = String.class;
        fnArgIntName= "arg2";
        fnArgName   = "FNS_STARTSWITH_ARG2_NAME";
        fnArgDesc   = "FNS_STARTSWITH_ARG2_DESC";
        fnArg   = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);

        fnTable.addActionInfoToTable(fnInfo);

        // Fn7: endsWith
        fnRetType   = Boolean.class;
        fnName      = "endsWith";
        fnDesc      = "FNS_ENDSWITH_DESC";
        fnInfo      = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);

        fnArgType   = String.class;
        fnArgIntName= "arg1";
        fnArgName   = "FNS_ENDSWITH_ARG1_NAME";
        fnArgDesc   = "FNS_ENDSWITH_ARG1_DESC";
        fnArg   = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);

        fnArgType   = String.class;
        fnArgIntName= "arg2";
        fnArgName   = "FNS_ENDSWITH_ARG2_NAME";
        fnArgDesc   = "FNS_ENDSWITH_ARG2_DESC";
        fnArg   = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);
        
        fnTable.addActionInfoToTable(fnInfo);
        
        // Fn8: strContains
        fnRetType   = Boolean.class;
        fnName      = "strContains";
        fnDesc      = "FNS_STRCONTAINS_DESC";
        fnInfo      = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);

        fnArgType   = String.class;
        fnArgIntName= "arg1";
        fnArgName   = "FNS_STRCONTAINS_ARG1_NAME";
        fnArgDesc   = "FNS_STRCONTAINS_ARG1_DESC";
        fnArg   = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);

        fnArgType   = String.class;
        fnArgIntName= "arg2";
        fnArgName   = "FNS_STRCONTAINS_ARG2_NAME";
        fnArgDesc   = "FNS_STRCONTAINS_ARG2_DESC";
        fnArg   = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);

        fnTable.addActionInfoToTable(fnInfo);

        // Fn9: strIndexOf
        fnRetType   = Integer.class;
        // strIndexOf and strLastIndexOf take two Strings and return Integer, following the same
        // two-argument pattern.
        fnName      = "strIndexOf";
        fnDesc      = "FNS_STRINDEXOF_DESC";
        fnInfo      = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);

        fnArgType   = String.class;
        fnArgIntName= "arg1";
        fnArgName   = "FNS_STRINDEXOF_ARG1_NAME";
        fnArgDesc   = "FNS_STRINDEXOF_ARG1_DESC";
        fnArg   = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);

        fnArgType   = String.class;
        fnArgIntName= "arg2";
        fnArgName   = "FNS_STRINDEXOF_ARG2_NAME";
        fnArgDesc   = "FNS_STRINDEXOF_ARG2_DESC";
        fnArg   = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);

        fnTable.addActionInfoToTable(fnInfo);
        
        // Fn10: strLastIndexOf
        fnRetType   = Integer.class;
        fnName      = "strLastIndexOf";
        fnDesc      = "FNS_STRLASTINDEXOF_DESC";
        fnInfo      = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);

        fnArgType   = String.class;
        fnArgIntName= "arg1";
        fnArgName   = "FNS_STRLASTINDEXOF_ARG1_NAME";
        fnArgDesc   = "FNS_STRLASTINDEXOF_ARG1_DESC";
        fnArg   = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);

        fnArgType   = String.class;
        fnArgIntName= "arg2";
        fnArgName   = "FNS_STRLASTINDEXOF_ARG2_NAME";
        fnArgDesc   = "FNS_STRLASTINDEXOF_ARG2_DESC";
        fnArg   = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);

        fnTable.addActionInfoToTable(fnInfo);

        // Fn11: strEquals
        fnRetType   = Boolean.class;
        // strEquals and strEqualsIgnoreCase share the two-String, Boolean signature. The second
        // uses the FNS_STREQUALSNC key prefix rather than one spelled from its function name, so
        // key names cannot be derived mechanically from function names.
        fnName      = "strEquals";
        fnDesc      = "FNS_STREQUALS_DESC";
        fnInfo      = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);

        fnArgType   = String.class;
        fnArgIntName= "arg1";
        fnArgName   = "FNS_STREQUALS_ARG1_NAME";
        fnArgDesc   = "FNS_STREQUALS_ARG1_DESC";
        fnArg   = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);

        fnArgType   = String.class;
        fnArgIntName= "arg2";
        fnArgName   = "FNS_STREQUALS_ARG2_NAME";
        fnArgDesc   = "FNS_STREQUALS_ARG2_DESC";
        fnArg   = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);

        fnTable.addActionInfoToTable(fnInfo);

        // Fn12: strEqualsIgnoreCase
        fnRetType   = Boolean.class;
        fnName      = "strEqualsIgnoreCase";
        fnDesc      = "FNS_STREQUALSNC_DESC";
        fnInfo      = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);

        fnArgType   = String.class;
        fnArgIntName= "arg1";
        fnArgName   = "FNS_STREQUALSNC_ARG1_NAME";
        fnArgDesc   = "FNS_STREQUALSNC_ARG1_DESC";
        fnArg   = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);

        fnArgType   = String.class;
        fnArgIntName= "arg2";
        fnArgName   = "FNS_STREQUALSNC_ARG2_NAME";
        fnArgDesc   = "FNS_STREQUALSNC_ARG2_DESC";
        fnArg   = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);

        fnTable.addActionInfoToTable(fnInfo);

        // Fn13: toLowerCase
        fnRetType   = String.class;
        // toLowerCase and toUpperCase each take one String and return String.
        fnName      = "toLowerCase";
        fnDesc      = "FNS_TOLOWERCASE_DESC";
        fnInfo      = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);

        fnArgType   = String.class;
        fnArgIntName= "arg1";
        fnArgName   = "FNS_TOLOWERCASE_ARG1_NAME";
        fnArgDesc   = "FNS_TOLOWERCASE_ARG1_DESC";
        fnArg   = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);

        fnTable.addActionInfoToTable(fnInfo);

        // Fn14: toUpperCase
        fnRetType   = String.class;
        fnName      = "toUpperCase";
        fnDesc      = "FNS_TOUPPERCASE_DESC";
        fnInfo      = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);

        fnArgType   = String.class;
        fnArgIntName= "arg1";
        fnArgName   = "FNS_TOUPPERCASE_ARG1_NAME";
        fnArgDesc   = "FNS_TOUPPERCASE_ARG1_DESC";
        fnArg   = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);

        fnTable.addActionInfoToTable(fnInfo);

        // Fn15: strCompare
        fnRetType   = Integer.class;
        // strCompare and longCompare both take two Strings and return Integer. longCompare
        // declares its arguments as String, not as a numeric type.
        fnName      = "strCompare";
        fnDesc      = "FNS_STRCOMPARE_DESC";
        fnInfo      = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);

        fnArgType   = String.class;
        fnArgIntName= "arg1";
        fnArgName   = "FNS_STRCOMPARE_ARG1_NAME";
        fnArgDesc   = "FNS_STRCOMPARE_ARG1_DESC";
        fnArg   = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);

        fnArgType   = String.class;
        fnArgIntName= "arg2";
        fnArgName   = "FNS_STRCOMPARE_ARG2_NAME";
        fnArgDesc   = "FNS_STRCOMPARE_ARG2_DESC";
        fnArg   = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);

        fnTable.addActionInfoToTable(fnInfo);
        
        // Fn16: longCompare
        fnRetType   = Integer.class;
        fnName      = "longCompare";
        fnDesc      = "FNS_LONGCOMPARE_DESC";
        fnInfo      = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);

        fnArgType   = String.class;
        fnArgIntName= "arg1";
        fnArgName   = "FNS_LONGCOMPARE_ARG1_NAME";
        fnArgDesc   = "FNS_LONGCOMPARE_ARG1_DESC";
        fnArg   = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);

        fnArgType   = String.class;
        fnArgIntName= "arg2";
        fnArgName   = "FNS_LONGCOMPARE_ARG2_NAME";
        fnArgDesc   = "FNS_LONGCOMPARE_ARG2_DESC";
        fnArg   = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);

        fnTable.addActionInfoToTable(fnInfo);
        
        // Fn17: charAt
        fnRetType   = String.class;
        // charAt declares a String result rather than a character type, with the source String as
        // arg1 and an Integer position as arg2.
        fnName      = "charAt";
        fnDesc      = "FNS_CHARAT_DESC";
        fnInfo      = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);

        fnArgType   = String.class;
        fnArgIntName= "arg1";
        fnArgName   = "FNS_CHARAT_ARG1_NAME";
        fnArgDesc   = "FNS_CHARAT_ARG1_DESC";
        fnArg   = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);

        fnArgType   = Integer.class;
        fnArgIntName= "arg2";
        fnArgName   = "FNS_CHARAT_ARG2_NAME";
        fnArgDesc   = "FNS_CHARAT_ARG2_DESC";
        fnArg   = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);
        
        fnTable.addActionInfoToTable(fnInfo);
        
        // Fn18: substring
        fnRetType   = String.class;
        // substring takes a String and two Integer arguments, arg2 and arg3, and returns String,
        // so it declares three arguments in all.
        fnName      = "substring";
        fnDesc      = "FNS_SUBSTR_DESC";
        fnInfo      = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);

        fnArgType   = String.class;
        fnArgIntName= "arg1";
        fnArgName   = "FNS_SUBSTR_ARG1_NAME";
        fnArgDesc   = "FNS_SUBSTR_ARG1_DESC";
        fnArg   = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);

        fnArgType   = Integer.class;
        fnArgIntName= "arg2";
        fnArgName   = "FNS_SUBSTR_ARG2_NAME";
        fnArgDesc   = "FNS_SUBSTR_ARG2_DESC";
        fnArg   = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);

        fnArgType   = Integer.class;
        fnArgIntName= "arg3";
        fnArgName   = "FNS_SUBSTR_ARG3_NAME";
        fnArgDesc   = "FNS_SUBSTR_ARG3_DESC";
        fnArg   = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);
        
        fnTable.addActionInfoToTable(fnInfo);
        
        // Fn19: trim
        fnRetType   = String.class;
        // trim takes one String and returns String.
        fnName      = "trim";
        fnDesc      = "FNS_TRIM_DESC";
        fnInfo      = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);

        fnArgType   = String.class;
        fnArgIntName= "arg1";
        fnArgName   = "FNS_TRIM_ARG1_NAME";
        fnArgDesc   = "FNS_TRIM_ARG1_DESC";
        fnArg   = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);

        fnTable.addActionInfoToTable(fnInfo);
        
        // Fn20: replaceStr
        fnRetType   = String.class;
        // replaceStr takes three String arguments and returns String.
        fnName      = "replaceStr";
        fnDesc      = "FNS_REPLACESTR_DESC";
        fnInfo      = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);

        fnArgType   = String.class;
        fnArgIntName= "arg1";
        fnArgName   = "FNS_REPLACESTR_ARG1_NAME";
        fnArgDesc   = "FNS_REPLACESTR_ARG1_DESC";
        fnArg   = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);

        fnArgType   = String.class;
        fnArgIntName= "arg2";
        fnArgName   = "FNS_REPLACESTR_ARG2_NAME";
        fnArgDesc   = "FNS_REPLACESTR_ARG2_DESC";
        fnArg   = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);

        fnArgType   = String.class;
        fnArgIntName= "arg3";
        fnArgName   = "FNS_REPLACESTR_ARG3_DESC";
        fnArgDesc   = "FNS_REPLACESTR_ARG3_DESC";
        fnArg   = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);

        fnTable.addActionInfoToTable(fnInfo);

        // Fn21: msgFormat
        fnRetType   = String.class;
        // msgFormat pairs a String arg1 with a String[] arg2. String[].class here is the same
        // Class object as sacls.
        fnName      = "msgFormat";
        fnDesc      = "FNS_MSGFORMAT_DESC";
        fnInfo      = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);

        fnArgType   = String.class;
        fnArgIntName= "arg1";
        fnArgName   = "FNS_MSGFORMAT_ARG1_NAME";
        fnArgDesc   = "FNS_MSGFORMAT_ARG1_DESC";
        fnArg   = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);

        fnArgType   = String[].class;
        fnArgIntName= "arg2";
        fnArgName   = "FNS_MSGFORMAT_ARG2_NAME";
        fnArgDesc   = "FNS_MSGFORMAT_ARG2_DESC";
        fnArg   = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);

        fnTable.addActionInfoToTable(fnInfo);
        
        // Fn22: explodeString
        fnRetType   = String[].class;
        // explodeString returns String[].class, the same list type as sacls, from two String
        // arguments. It is the last function added to the Strings table before that table is
        // published.
        fnName      = "explodeString";
        fnDesc      = "FNS_EXPLODESTR_DESC";
        fnInfo      = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);

        fnArgType   = String.class;
        fnArgIntName= "arg1";
        fnArgName   = "FNS_EXPLODESTR_ARG1_NAME";
        fnArgDesc   = "FNS_EXPLODESTR_ARG1_DESC";
        fnArg   = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);

        fnArgType   = String.class;
        fnArgIntName= "arg2";
        fnArgName   = "FNS_EXPLODESTR_ARG2_NAME";
        fnArgDesc   = "FNS_EXPLODESTR_ARG2_DESC";
        fnArg   = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);

        fnTable.addActionInfoToTable(fnInfo);        

        // == Fn16: Add Resource Bundle to the table
        //    Use the externally loaded Resource Bundle for getting string messages...
        fnTable.setResourceBundle(jrb_oiid);

        // Publish the table...
        fnsList.addFnCategory(catName,fnTable);
  
        // *** Path Functions
        // Fn1: pathify
        catName   = "Path";
        // A new table for the Path category. Every function in it takes a single String arg1,
        // except concatPath, which takes two Strings.
        fnTable   = new OiilActionTable(null);
        fnRetType = String.class;
        fnName    = "pathify";
        fnDesc    = "FNS_PATHIFY_DESC";
        fnInfo    = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);

        fnArgType   = String.class;
        fnArgIntName= "arg1";
        fnArgName   = "FNS_PATHIFY_ARG1_NAME";
        fnArgDesc   = "FNS_PATHIFY_ARG1_DESC";
        fnArg       = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);

        fnTable.addActionInfoToTable(fnInfo);
        
        // Fn2: concatPath
        fnRetType   = String.class;
        // concatPath is the only Path function with two arguments; both are Strings and the result
        // is a String.
        fnName      = "concatPath";
        fnDesc      = "FNS_CONCATPATH_DESC";
        fnInfo      = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);

        fnArgType   = String.class;
        fnArgIntName= "arg1";
        fnArgName   = "FNS_CONCATPATH_ARG1_NAME";
        fnArgDesc   = "FNS_CONCATPATH_ARG1_DESC";
        fnArg       = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);

        fnArgType   = String.class;
        fnArgIntName= "arg2";
        fnArgName   = "FNS_CONCATPATH_ARG2_NAME";
        fnArgDesc   = "FNS_CONCATPATH_ARG2_DESC";
        fnArg       = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);

        fnTable.addActionInfoToTable(fnInfo);       

        // Fn3: validatePath
        fnRetType   = Boolean.class;
        // validatePath, writablePath, existsFile and isDirectory share the same shape: one String
        // in, Boolean out.
        fnName      = "validatePath";
        fnDesc      = "FNS_VALIDATEPATH_DESC";
        fnInfo      = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);

        fnArgType   = String.class;
        fnArgIntName= "arg1";
        fnArgName   = "FNS_VALIDATEPATH_ARG1_NAME";
        fnArgDesc   = "FNS_VALIDATEPATH_ARG1_DESC";
        fnArg       = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);

        fnTable.addActionInfoToTable(fnInfo);       

        // Fn4: writablePath
        fnRetType   = Boolean.class;
        fnName      = "writablePath";
        fnDesc      = "FNS_WRITABLEPATH_DESC";
        fnInfo      = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);

        fnArgType   = String.class;
        fnArgIntName= "arg1";
        fnArgName   = "FNS_WRITABLEPATH_ARG1_NAME";
        fnArgDesc   = "FNS_WRITABLEPATH_ARG1_DESC";
        fnArg       = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);

        fnTable.addActionInfoToTable(fnInfo);       
        

        // Fn5: existsFile
        fnRetType   = Boolean.class;
        fnName      = "existsFile";
        fnDesc      = "FNS_EXISTSFILE_DESC";
        fnInfo      = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);

        fnArgType   = String.class;
        fnArgIntName= "arg1";
        fnArgName   = "FNS_EXISTSFILE_ARG1_NAME";
        fnArgDesc   = "FNS_EXISTSFILE_ARG1_DESC";
        fnArg       = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);

        fnTable.addActionInfoToTable(fnInfo);       

        // Fn6: isDirectory
        fnRetType   = Boolean.class;
        fnName      = "isDirectory";
        fnDesc      = "FNS_ISDIRECTORY_DESC";
        fnInfo      = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);

        fnArgType   = String.class;
        fnArgIntName= "arg1";
        fnArgName   = "FNS_ISDIRECTORY_ARG1_NAME";
        fnArgDesc   = "FNS_ISDIRECTORY_ARG1_DESC";
        fnArg       = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);

        fnTable.addActionInfoToTable(fnInfo);       

        // Fn7: getStandardForm
        fnRetType   = String.class;
        // getStandardForm takes one String and returns String, like pathify at the start of this
        // category.
        fnName      = "getStandardForm";
        fnDesc      = "FNS_GETSTANDARDFORM_DESC";
        fnInfo      = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);

        fnArgType   = String.class;
        fnArgIntName= "arg1";
        fnArgName   = "FNS_GETSTANDARDFORM_ARG1_NAME";
        fnArgDesc   = "FNS_GETSTANDARDFORM_ARG1_DESC";
        fnArg       = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);

        fnTable.addActionInfoToTable(fnInfo);       
        
        // Fn8: getFileList - list of files for the input directory
        fnRetType = sacls;
        // getFileList is the only Path function that returns a list; its return type is sacls.
        fnName    = "getFileList";
        fnDesc    = "FNS_GETFILELIST_DESC";
        fnInfo    = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);          
        
        fnArgType   = String.class;
        fnArgIntName= "arg1";
        fnArgName   = "FNS_GETFILELIST_ARG1_NAME";
        fnArgDesc   = "FNS_GETFILELIST_ARG1_DESC";
        fnArg   = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);
        
        fnTable.addActionInfoToTable(fnInfo);
                
        // == Fn9: Add Resource Bundle to the table
        //    Use the externally loaded Resource Bundle for getting string messages...
        fnTable.setResourceBundle(jrb_oiid);

        // Publish the table...
        fnsList.addFnCategory(catName,fnTable);
 

        // *** Log Functions
        // Fn1: addToLog
        catName   = "Log";
        // A new table for Log. Each of its three functions declares a String result and takes a
        // String arg1.
        fnTable   = new OiilActionTable(null);
        fnRetType = String.class;
        fnName    = "addToLog";
        fnDesc    = "FNS_ADDTOLOG_DESC";
        fnInfo    = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);

        fnArgType   = String.class;
        fnArgIntName= "arg1";
        fnArgName   = "FNS_ADDTOLOG_ARG1_NAME";
        fnArgDesc   = "FNS_ADDTOLOG_ARG1_DESC";
        fnArg       = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);

        fnTable.addActionInfoToTable(fnInfo);
        
       // Fn2: addToConfigLog
        fnRetType   = String.class;
        // addToConfigLog has the same one-String signature as addToLog, with its own
        // FNS_ADDTOCONFIGLOG keys.
        fnName      = "addToConfigLog";
        fnDesc      = "FNS_ADDTOCONFIGLOG_DESC";
        fnInfo      = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);

        fnArgType   = String.class;
        fnArgIntName= "arg1";
        fnArgName   = "FNS_ADDTOCONFIGLOG_ARG1_NAME";
        fnArgDesc   = "FNS_ADDTOCONFIGLOG_ARG1_DESC";
        fnArg       = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);

        fnTable.addActionInfoToTable(fnInfo);
        

        // Fn3: addToLogWithLogLevel
        fnRetType   = String.class;
        // addToLogWithLogLevel takes the same String arg1 as addToLog plus an Integer arg2. Its
        // keys use the FNS_ADDTOLOG_LOGLEVEL prefix.
        fnName      = "addToLogWithLogLevel";
        fnDesc      = "FNS_ADDTOLOG_LOGLEVEL_DESC";
        fnInfo      = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);

        fnArgType   = String.class;
        fnArgIntName= "arg1";
        fnArgName   = "FNS_ADDTOLOG_LOGLEVEL_ARG1_NAME";
        fnArgDesc   = "FNS_ADDTOLOG_LOGLEVEL_ARG1_DESC";
        fnArg       = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);

        fnArgType   = Integer.class;
        fnArgIntName= "arg2";
        fnArgName   = "FNS_ADDTOLOG_LOGLEVEL_ARG2_NAME";
        fnArgDesc   = "FNS_ADDTOLOG_LOGLEVEL_ARG2_DESC";
        fnArg       = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);
        
        fnTable.addActionInfoToTable(fnInfo);

        // == Fn4: Add Resource Bundle to the table
        //    Use the externally loaded Resource Bundle for getting string messages...
        fnTable.setResourceBundle(jrb_oiid);

        // Publish the table...
        fnsList.addFnCategory(catName,fnTable);
       
        // *** Progress Messages Functions
        // Fn1: setProgressMessage
        catName   = "Progress Messages";
        // The category name contains a space, so getCatagoryName looks up "FNS_Progress Messages".
        // The table holds a single function, setProgressMessage, which takes one String and
        // returns String.
        fnTable   = new OiilActionTable(null);
        fnRetType = String.class;
        fnName    = "setProgressMessage";
        fnDesc    = "FNS_SETPROGRESSMESSAGE_DESC";
        fnInfo    = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);

        fnArgType   = String.class;
        fnArgIntName= "arg1";
        fnArgName   = "FNS_SETPROGRESSMESSAGE_ARG1_NAME";
        fnArgDesc   = "FNS_SETPROGRESSMESSAGE_ARG1_DESC";
        fnArg       = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);

        fnTable.addActionInfoToTable(fnInfo);
    
        // == Fn2: Add Resource Bundle to the table
        //    Use the externally loaded Resource Bundle for getting string messages...
        fnTable.setResourceBundle(jrb_oiid);

        // Publish the table...
        fnsList.addFnCategory(catName,fnTable);

        // *** Alert Functions
        // Fn1: showWarning
        catName   = "Alert";
        // A new table for Alert with two functions.
        fnTable   = new OiilActionTable(null);
        fnRetType = Boolean.class;
        // showWarning takes a String and a Boolean and declares a Boolean result.
        fnName    = "showWarning";
        fnDesc    = "FNS_SHOWWARNING_DESC";
        fnInfo    = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);

        fnArgType   = String.class;
        fnArgIntName= "arg1";
        fnArgName   = "FNS_SHOWWARNING_ARG1_NAME";
        fnArgDesc   = "FNS_SHOWWARNING_ARG1_DESC";
        fnArg       = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);

        fnArgType   = Boolean.class;
        fnArgIntName= "arg2";
        fnArgName   = "FNS_SHOWWARNING_ARG2_NAME";
        fnArgDesc   = "FNS_SHOWWARNING_ARG2_DESC";
        fnArg       = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);

        fnTable.addActionInfoToTable(fnInfo);
        
        // Fn2: showAlert
        fnRetType   = Integer.class;
        // showAlert declares six arguments, typed String, String, Integer, Boolean, Integer,
        // Integer for arg1 to arg6, and returns Integer. No other function built in this method
        // declares more than three arguments.
        fnName      = "showAlert";
        fnDesc      = "FNS_SHOWALERT_DESC";
        fnInfo      = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);

        fnArgType   = String.class;
        fnArgIntName= "arg1";
        fnArgName   = "FNS_SHOWALERT_ARG1_NAME";
        fnArgDesc   = "FNS_SHOWALERT_ARG1_DESC";
        fnArg       = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);

        fnArgType   = String.class;
        fnArgIntName= "arg2";
        fnArgName   = "FNS_SHOWALERT_ARG2_NAME";
        fnArgDesc   = "FNS_SHOWALERT_ARG2_DESC";
        fnArg       = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);
        
        fnArgType   = Integer.class;
        fnArgIntName= "arg3";
        fnArgName   = "FNS_SHOWALERT_ARG3_NAME";
        fnArgDesc   = "FNS_SHOWALERT_ARG3_DESC";
        fnArg       = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);

        fnArgType   = Boolean.class;
        fnArgIntName= "arg4";
        fnArgName   = "FNS_SHOWALERT_ARG4_NAME";
        fnArgDesc   = "FNS_SHOWALERT_ARG4_DESC";
        fnArg       = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);

        fnArgType   = Integer.class;
        fnArgIntName= "arg5";
        fnArgName   = "FNS_SHOWALERT_ARG5_NAME";
        fnArgDesc   = "FNS_SHOWALERT_ARG5_DESC";
        fnArg       = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);

        fnArgType   = Integer.class;
        fnArgIntName= "arg6";
        fnArgName   = "FNS_SHOWALERT_ARG6_NAME";
        fnArgDesc   = "FNS_SHOWALERT_ARG6_DESC";
        fnArg       = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);
        
        fnTable.addActionInfoToTable(fnInfo);       
        
        // == Fn4: Add Resource Bundle to the table
        //    Use the externally loaded Resource Bundle for getting string messages...
        fnTable.setResourceBundle(jrb_oiid);

        // Publish the table...
        fnsList.addFnCategory(catName,fnTable);
        

        
        // *** NLS Functions
        // Fn1: nlsGetSystemLanguage
        catName   = "NLS";
        // None of the three NLS functions declares an argument, so each block goes straight from
        // createNewActionInfo to addActionInfoToTable. The argument locals left over from
        // showAlert are not read, because no OiilActionArg is built here.
        fnTable   = new OiilActionTable(null);
        fnRetType = String.class;
        fnName    = "nlsGetSystemLanguage";
        fnDesc    = "FNS_NLSGETSYSTEMLANGUAGE_DESC";
        fnInfo    = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);

        fnTable.addActionInfoToTable(fnInfo);
    
        // Fn2: nlsGetSystemCountry
        fnRetType   = String.class;
        // nlsGetSystemCountry, like nlsGetSystemVariant below, has no arguments and a String
        // result.
        fnName      = "nlsGetSystemCountry";
        fnDesc      = "FNS_NLSGETSYSTEMCOUNTRY_DESC";
        fnInfo      = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);

        fnTable.addActionInfoToTable(fnInfo);
        
        // Fn3: nlsGetSystemVariant
        fnRetType   = String.class;
        fnName      = "nlsGetSystemVariant";
        fnDesc      = "FNS_NLSGETSYSTEMVARIANT_DESC";
        fnInfo      = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);

        fnTable.addActionInfoToTable(fnInfo);

        // == Fn4: Add Resource Bundle to the table
        //    Use the externally loaded Resource Bundle for getting string messages...
        fnTable.setResourceBundle(jrb_oiid);

        // Publish the table...
        fnsList.addFnCategory(catName,fnTable);
        

        // *** Session-ish Functions
        // Fn1: isCloneMode
        catName   = "Session";
        // The Session table holds two argument-free functions, both with a Boolean result.
        fnTable   = new OiilActionTable(null);
        fnRetType = Boolean.class;
        fnName    = "isCloneMode";
        fnDesc    = "FNS_ISCLONEMODE_DESC";
        fnInfo    = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);

        fnTable.addActionInfoToTable(fnInfo);
        
        // Fn2: isInstallMode
        fnRetType   = Boolean.class;
        fnName      = "isInstallMode";
        fnDesc      = "FNS_ISINSTALLMODE_DESC";
        fnInfo      = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);

        fnTable.addActionInfoToTable(fnInfo);

        // == Fn4: Add Resource Bundle to the table
        //    Use the externally loaded Resource Bundle for getting string messages...
        fnTable.setResourceBundle(jrb_oiid);

        // Publish the table...
        fnsList.addFnCategory(catName,fnTable);
       
        // *** Session Variable Functions
        // Fn1: getFromLocation
        catName   = "SessionVariables";
        // SessionVariables holds a single function with no arguments and a String result.
        fnTable   = new OiilActionTable(null);
        fnRetType = String.class;
        fnName    = "getFromLocation";
        fnDesc    = "FNS_GETFROMLOCATION_DESC";
        fnInfo    = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);

        fnTable.addActionInfoToTable(fnInfo);

        // == Fn4: Add Resource Bundle to the table
        //    Use the externally loaded Resource Bundle for getting string messages...
        fnTable.setResourceBundle(jrb_oiid);

        // Publish the table...
        fnsList.addFnCategory(catName,fnTable);
        


        // *** System Properties Functions
        // Fn1: getSystemProperty
        catName = "Properties";
        // getSystemProperty takes two String arguments and returns String.
        fnTable   = new OiilActionTable(null);
        fnRetType = String.class;
        fnName    = "getSystemProperty";
        fnDesc    = "FNS_GETSYSTEMPROPERTY_DESC";
        fnInfo    = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);


        fnArgType   = String.class;
        fnArgIntName= "arg1";
        fnArgName   = "FNS_GETSYSTEMPROPERTY_ARG1_NAME";
        fnArgDesc   = "FNS_GETSYSTEMPROPERTY_ARG1_DESC";
        fnArg       = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);

        fnArgType   = String.class;
        fnArgIntName= "arg2";
        fnArgName   = "FNS_GETSYSTEMPROPERTY_ARG2_NAME";
        fnArgDesc   = "FNS_GETSYSTEMPROPERTY_ARG2_DESC";
        fnArg       = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);

        fnTable.addActionInfoToTable(fnInfo);
      
        // == Fn4: Add Resource Bundle to the table
        //    Use the externally loaded Resource Bundle for getting string messages...
        fnTable.setResourceBundle(jrb_oiid);

        // Publish the table...
        fnsList.addFnCategory(catName,fnTable);
        
        // Fn2: setSystemProperty
        fnRetType   = String.class;
        // setSystemProperty is added after "Properties" has already been published. Because
        // fnTable is still the stored table, it is reachable under "Properties" as well.
        fnName      = "setSystemProperty";
        fnDesc      = "FNS_SETSYSTEMPROPERTY_DESC";
        fnInfo      = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);

        fnArgType   = String.class;
        fnArgIntName= "arg1";
        fnArgName   = "FNS_SETSYSTEMPROPERTY_ARG1_NAME";
        fnArgDesc   = "FNS_SETSYSTEMPROPERTY_ARG1_DESC";
        fnArg       = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);

        fnArgType   = String.class;
        fnArgIntName= "arg2";
        fnArgName   = "FNS_SETSYSTEMPROPERTY_ARG2_NAME";
        fnArgDesc   = "FNS_SETSYSTEMPROPERTY_ARG2_DESC";
        fnArg       = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);

        fnTable.addActionInfoToTable(fnInfo);
        fnTable.setResourceBundle(jrb_oiid);
        // This puts the same table back under the same name, so the map entry for "Properties"
        // still refers to the same object, now carrying both property functions.
        fnsList.addFnCategory(catName,fnTable);
        
        // *** OracleHome Properties Functions
        // Fn1: getOracleHomePropertyAruId
        catName   = "OracleHomeProperties";
        // Every function in this category is followed by its own setResourceBundle and
        // addFnCategory pair. Each pair puts the same table back under the same name, so the map
        // ends up holding this one table under "OracleHomeProperties".
        fnTable   = new OiilActionTable(null);
        fnRetType = String.class;
        // getOracleHomePropertyAruId and the five functions after it take no arguments and return
        // String.
        fnName    = "getOracleHomePropertyAruId";
        fnDesc    = "FNS_GETORACLEHOMEPROPERTYARUID_DESC";
        fnInfo    = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);

        fnTable.addActionInfoToTable(fnInfo);
       
        // == Fn4: Add Resource Bundle to the table
        //    Use the externally loaded Resource Bundle for getting string messages...
        fnTable.setResourceBundle(jrb_oiid);

        // Publish the table...
        fnsList.addFnCategory(catName,fnTable);

        // Fn2: getOracleHomePropertyAruIdDescription
        fnRetType   = String.class;
        fnName      = "getOracleHomePropertyAruIdDescription";
        fnDesc      = "FNS_GETORACLEHOMEPROPERTYARUIDDESCRIPTION_DESC";
        fnInfo      = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);

        fnTable.addActionInfoToTable(fnInfo);
        
        // == Fn4: Add Resource Bundle to the table
        //    Use the externally loaded Resource Bundle for getting string messages...
        fnTable.setResourceBundle(jrb_oiid);

        // Publish the table...
        fnsList.addFnCategory(catName,fnTable);

        // Fn3: getOracleHomePropertyGUID
        fnRetType   = String.class;
        fnName      = "getOracleHomePropertyGUID";
        fnDesc      = "FNS_GETORACLEHOMEPROPERTYGUID_DESC";
        fnInfo      = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);

        fnTable.addActionInfoToTable(fnInfo);

        // == Fn4: Add Resource Bundle to the table
        //    Use the externally loaded Resource Bundle for getting string messages...
        fnTable.setResourceBundle(jrb_oiid);

        // Publish the table...
        fnsList.addFnCategory(catName,fnTable);

        // Fn4: getOracleHomePropertyIsCRSHome
        fnRetType   = String.class;
        fnName      = "getOracleHomePropertyIsCRSHome";
        fnDesc      = "FNS_GETORACLEHOMEPROPERTYISCRSHOME_DESC";
        fnInfo      = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);

        fnTable.addActionInfoToTable(fnInfo);
        
        // == Fn4: Add Resource Bundle to the table
        //    Use the externally loaded Resource Bundle for getting string messages...
        fnTable.setResourceBundle(jrb_oiid);

        // Publish the table...
        fnsList.addFnCategory(catName,fnTable);
        
        // Fn5: getOracleHomePropertyClusterNodes
        fnRetType   = String.class;
        fnName      = "getOracleHomePropertyClusterNodes";
        fnDesc      = "FNS_GETORACLEHOMEPROPERTYCLUSTERNODES_DESC";
        fnInfo      = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);

        fnTable.addActionInfoToTable(fnInfo);
        
        // == Fn4: Add Resource Bundle to the table
        //    Use the externally loaded Resource Bundle for getting string messages...
        fnTable.setResourceBundle(jrb_oiid);

        // Publish the table...
        fnsList.addFnCategory(catName,fnTable);
        
        // Fn6: getOracleHomePropertyLocalNode
        fnRetType   = String.class;
        fnName      = "getOracleHomePropertyLocalNode";
        fnDesc      = "FNS_GETORACLEHOMEPROPERTYLOCALNODE_DESC";
        fnInfo      = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);

        fnTable.addActionInfoToTable(fnInfo);
        
        // == Fn4: Add Resource Bundle to the table
        //    Use the externally loaded Resource Bundle for getting string messages...
        fnTable.setResourceBundle(jrb_oiid);

        // Publish the table...
        fnsList.addFnCategory(catName,fnTable);
       
        // Fn7: getAdditionalOracleHomeProperty
        fnRetType   = String.class;
        // getAdditionalOracleHomeProperty takes one String arg1, and
        // setAdditionalOracleHomeProperty below takes two Strings; both return String.
        fnName      = "getAdditionalOracleHomeProperty";
        fnDesc      = "FNS_GETADDITIONALORACLEHOMEPROPERTY_DESC";
        fnInfo      = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);

        fnArgType   = String.class;
        fnArgIntName= "arg1";
        fnArgName   = "FNS_GETADDITIONALORACLEHOMEPROPERTY_ARG1_NAME";
        fnArgDesc   = "FNS_GETADDITIONALORACLEHOMEPROPERTY_ARG1_DESC";
        fnArg       = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);

        fnTable.addActionInfoToTable(fnInfo);
        
        // == Fn4: Add Resource Bundle to the table
        //    Use the externally loaded Resource Bundle for getting string messages...
        fnTable.setResourceBundle(jrb_oiid);

        // Publish the table...
        fnsList.addFnCategory(catName,fnTable);
        
        // Fn8: setAdditionalOracleHomeProperty
        fnRetType   = String.class;
        fnName      = "setAdditionalOracleHomeProperty";
        fnDesc      = "FNS_SETADDITIONALORACLEHOMEPROPERTY_DESC";
        fnInfo      = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);

        fnArgType   = String.class;
        fnArgIntName= "arg1";
        fnArgName   = "FNS_SETADDITIONALORACLEHOMEPROPERTY_ARG1_NAME";
        fnArgDesc   = "FNS_SETADDITIONALORACLEHOMEPROPERTY_ARG1_DESC";
        fnArg       = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);

        fnArgType   = String.class;
        fnArgIntName= "arg2";
        fnArgName   = "FNS_SETADDITIONALORACLEHOMEPROPERTY_ARG2_NAME";
        fnArgDesc   = "FNS_SETADDITIONALORACLEHOMEPROPERTY_ARG2_DESC";
        fnArg       = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);

        fnTable.addActionInfoToTable(fnInfo);
        
        // == Fn4: Add Resource Bundle to the table
        //    Use the externally loaded Resource Bundle for getting string messages...
        fnTable.setResourceBundle(jrb_oiid);

        // Publish the table...
        fnsList.addFnCategory(catName,fnTable);
        
        // Fn9: addDependeeHome
        fnRetType   = String.class;
        // addDependeeHome takes one String and returns String.
        fnName      = "addDependeeHome";
        fnDesc      = "FNS_ADDDEPENDEEHOME_DESC";
        fnInfo      = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);

        fnArgType   = String.class;
        fnArgIntName= "arg1";
        fnArgName   = "FNS_ADDDEPENDEEHOME_ARG1_NAME";
        fnArgDesc   = "FNS_ADDDEPENDEEHOME_ARG1_DESC";
        fnArg       = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);

        fnTable.addActionInfoToTable(fnInfo);

        // == Fn4: Add Resource Bundle to the table
        //    Use the externally loaded Resource Bundle for getting string messages...
        fnTable.setResourceBundle(jrb_oiid);

        // Publish the table...
        fnsList.addFnCategory(catName,fnTable);

        // Fn10: getDependeeHomes
        fnRetType   = sacls;
        // getDependeeHomes takes no argument and returns a list typed sacls, the last function
        // added to this table.
        fnName      = "getDependeeHomes";
        fnDesc      = "FNS_GETDEPENDEEHOMES_DESC";
        fnInfo      = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);

        fnTable.addActionInfoToTable(fnInfo);

        // == Fn4: Add Resource Bundle to the table
        //    Use the externally loaded Resource Bundle for getting string messages...
        fnTable.setResourceBundle(jrb_oiid);

        // Publish the table...
        fnsList.addFnCategory(catName,fnTable);
        
        
        // *** ShipHome Properties Functions
        // Fn1: getShipHomePropertyAruId
        catName   = "ShiphomeProperties";
        // The category key is spelled "ShiphomeProperties" with a lowercase h, while the function
        // names use "ShipHome". getFnsOfCategory must be given the key exactly as written here.
        fnTable   = new OiilActionTable(null);
        fnRetType = String.class;
        fnName    = "getShipHomePropertyAruId";
        fnDesc    = "FNS_GETSHIPHOMEPROPERTYARUID_DESC";
        fnInfo    = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);

        fnTable.addActionInfoToTable(fnInfo);

        // == Fn4: Add Resource Bundle to the table
        //    Use the externally loaded Resource Bundle for getting string messages...
        fnTable.setResourceBundle(jrb_oiid);

        // Publish the table...
        fnsList.addFnCategory(catName,fnTable);

        // Fn2: getShipHomePropertyAruIdDescription
        fnRetType   = String.class;
        fnName      = "getShipHomePropertyAruIdDescription";
        fnDesc      = "FNS_GETSHIPHOMEPROPERTYARUDESCRIPTION_DESC";
        fnInfo      = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);

        fnTable.addActionInfoToTable(fnInfo);
        
        // == Fn4: Add Resource Bundle to the table
        //    Use the externally loaded Resource Bundle for getting string messages...
        fnTable.setResourceBundle(jrb_oiid);

        // Publish the table...
        fnsList.addFnCategory(catName,fnTable);

        // Fn3: getAdditionalShipHomeProperty
        fnRetType   = String.class;
        // getAdditionalShipHomeProperty takes one String arg1 and returns String; the two
        // functions before it take no argument.
        fnName      = "getAdditionalShipHomeProperty";
        fnDesc      = "FNS_GETADDITIONALSHIPHOMEPROPERTY_DESC";
        fnInfo      = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);

        fnArgType   = String.class;
        fnArgIntName= "arg1";
        fnArgName   = "FNS_GETADDITIONALSHIPHOMEPROPERTY_ARG1_NAME";
        fnArgDesc   = "FNS_GETADDITIONALSHIPHOMEPROPERTY_ARG1_DESC";
        fnArg       = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);

        fnTable.addActionInfoToTable(fnInfo);
        
        // == Fn4: Add Resource Bundle to the table
        //    Use the externally loaded Resource Bundle for getting string messages...
        fnTable.setResourceBundle(jrb_oiid);

        // Publish the table...
        fnsList.addFnCategory(catName,fnTable);
        
        // *** Chain Install Functions
        // Fn1: setChainInstallProgress
        catName   = "ChainInstall";
        // A new table for ChainInstall with two functions.
        fnTable   = new OiilActionTable(null);
        fnRetType = String.class;
        // setChainInstallProgress takes a Boolean first and then two Strings, and it returns
        // String.
        fnName    = "setChainInstallProgress";
        fnDesc    = "FNS_SETCHAININSTALLPROGRESS_DESC";
        fnInfo    = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);

        fnArgType   = Boolean.class;
        fnArgIntName= "arg1";
        fnArgName   = "FNS_SETCHAININSTALLPROGRESS_ARG1_NAME";
        fnArgDesc   = "FNS_SETCHAININSTALLPROGRESS_ARG1_DESC";
        fnArg       = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);
        
        fnArgType   = String.class;
        fnArgIntName= "arg2";
        fnArgName   = "FNS_SETCHAININSTALLPROGRESS_ARG2_NAME";
        fnArgDesc   = "FNS_SETCHAININSTALLPROGRESS_ARG2_DESC";
        fnArg       = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);
        
        fnArgType   = String.class;
        fnArgIntName= "arg3";
        fnArgName   = "FNS_SETCHAININSTALLPROGRESS_ARG3_NAME";
        fnArgDesc   = "FNS_SETCHAININSTALLPROGRESS_ARG3_DESC";
        fnArg       = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);

        fnTable.addActionInfoToTable(fnInfo);

        // == Fn6: Add Resource Bundle to the table
        //    Use the externally loaded Resource Bundle for getting string messages...
        fnTable.setResourceBundle(jrb_oiid);

        // Publish the table...
        fnsList.addFnCategory(catName,fnTable);

        
        // Fn2: setCustomRootShMessage - sets a custom root.sh message
        fnRetType   = String.class;
        // setCustomRootShMessage is added after "ChainInstall" was first published and reaches
        // that category through the shared table reference. It takes one String and returns
        // String.
        fnName      = "setCustomRootShMessage";
        fnDesc      = "FNS_SET_CUSTOM_ROOTSH_MESSAGE_DESC";
        fnInfo      = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);

        fnArgType   = String.class;
        fnArgIntName= "arg1";
        fnArgName   = "cat";
        fnArgDesc   = "FNS_SSHOW_CUSTOM_ROOTSH_MESSAGE_DESC";
        fnArg       = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);

        fnTable.addActionInfoToTable(fnInfo);

        // == Fn6: Add Resource Bundle to the table
        //    Use the externally loaded Resource Bundle for getting string messages...
        fnTable.setResourceBundle(jrb_oiid);

        // Publish the table...
        fnsList.addFnCategory(catName,fnTable);

        // *** Arithmetic Functions
        // Fn1: abs 
        catName   = "Arithmetic";
        // A new table for Arithmetic. abs takes one Integer and returns Integer.
        fnTable   = new OiilActionTable(null);
        fnRetType = Integer.class;
        fnName    = "abs";
        fnDesc    = "FNS_ABS_DESC";
        fnInfo    = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);
        
        fnArgType = Integer.class;
        fnArgIntName   = "arg1";
        fnArgName   = "FNS_ABS_ARG1_NAME";
        fnArgDesc   = "FNS_ABS_ARG1_DESC";
        fnArg   = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);
        
        fnTable.addActionInfoToTable(fnInfo);

        // Fn2: mod 
        fnRetType = Integer.class;
        // mod takes two Integer arguments and returns Integer.
        fnName    = "mod";
        fnDesc    = "FNS_MOD_DESC";
        fnInfo    = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);
        
        fnArgType = Integer.class;
        fnArgIntName= "arg1";
        fnArgName   = "FNS_MOD_ARG1_NAME";
        fnArgDesc   = "FNS_MOD_ARG1_DESC";
        fnArg       = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);
        
        fnArgType = Integer.class;
        fnArgIntName= "arg2";
        fnArgName   = "FNS_MOD_ARG2_NAME";
        fnArgDesc   = "FNS_MOD_ARG2_DESC";
        fnArg       = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);
        
        fnTable.addActionInfoToTable(fnInfo);

        
        // == Fn6: Add Resource Bundle to the table
        //    Use the externally loaded Resource Bundle for getting string messages...
        fnTable.setResourceBundle(jrb_oiid);

        // Publish the table...
        fnsList.addFnCategory(catName,fnTable);

        
        // *** Platform Functions
        // Fn1: isPlatformWindows
        catName   = "Platforms";
        // A new table for Platforms. isPlatformWindows, isPlatformLinux and isPlatformUnix take no
        // argument and return Boolean.
        fnTable   = new OiilActionTable(null);
        fnRetType = Boolean.class;
        fnName    = "isPlatformWindows";
        fnDesc    = "FNS_IS_PLATFORM_WINDOWS_DESC";
        fnInfo    = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);
        
        fnTable.addActionInfoToTable(fnInfo);
        
        // Fn2: isPlatformLinux
        fnRetType = Boolean.class;
        fnName    = "isPlatformLinux";
        fnDesc    = "FNS_IS_PLATFORM_LINUX_DESC";
        fnInfo    = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);
        
        fnTable.addActionInfoToTable(fnInfo);

        // Fn3: isPlatformUnix
        fnRetType = Boolean.class;
        fnName    = "isPlatformUnix";
        fnDesc    = "FNS_IS_PLATFORM_UNIX_DESC";
        fnInfo    = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);
        
        fnTable.addActionInfoToTable(fnInfo);
        

        // Fn4: getPlatformDirectoryName
        fnRetType = String.class;
        // getPlatformDirectoryName, getJreMemoryOptions and getHomeExtJLibDir have no arguments
        // and a String result.
        fnName    = "getPlatformDirectoryName";
        fnDesc    = "FNS_GET_PLATFORM_DIRECTORY_NAME_DESC";
        fnInfo    = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);
        
        fnTable.addActionInfoToTable(fnInfo);

        // Fn5: getJreMemoryOptions
        fnRetType = String.class;
        fnName    = "getJreMemoryOptions";
        fnDesc    = "FNS_GET_JRE_MEMORY_OPTIONS_DESC";
        fnInfo    = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);
        
        fnTable.addActionInfoToTable(fnInfo);
        
        // Fn6: getHomeExtJLibDir()
        fnRetType = String.class;
        fnName    = "getHomeExtJLibDir";
        fnDesc    = "FNS_GET_HOME_EXT_JLIB_DIR_DESC";
        fnInfo    = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);
        
        fnTable.addActionInfoToTable(fnInfo);

        // Fn7: changeDirPermissionUnix
        fnRetType = Boolean.class;
        fnName    = "changeDirPermissionUnix";
        fnDesc    = "CHANGE_DIR_PERMISSION_DESC";
        // changeDirPermissionUnix takes one String and returns Boolean.
        fnInfo    = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);
        fnArgIntName= "arg1";
        fnArgType   = String.class;
        fnArgName   = "DIR_PERMISSION_ARG1_NAME";
        fnArgDesc   = "DIR_PERMISSION_ARG1_DESC";
        fnArg       = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);
        
        fnTable.addActionInfoToTable(fnInfo);

        // Fn8: changeDirPermissionsUnix
        fnRetType = Boolean.class;
        // changeDirPermissionsUnix differs from the function above only by the added "s" in its
        // name; it is a separate entry that takes two Strings and returns Boolean.
        fnName    = "changeDirPermissionsUnix";
        fnDesc    = "CHANGE_DIR_PERMISSIONS_DESC";
        fnInfo    = fnTable.createNewActionInfo(fnName, fnRetType, fnDesc);
        fnArgIntName= "arg1";
        fnArgType   = String.class;
        fnArgName   = "DIR_PERMISSIONS_ARG1_NAME";
        fnArgDesc   = "DIR_PERMISSIONS_ARG1_DESC";
        fnArg       = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);
        fnArgIntName= "arg2";
        fnArgType   = String.class;
        fnArgName   = "DIR_PERMISSIONS_ARG2_NAME";
        fnArgDesc   = "DIR_PERMISSIONS_ARG2_DESC";
        fnArg       = new OiilActionArg(fnArgIntName, fnArgType, fnArgName, fnArgDesc);
        fnInfo.addArgument(fnArg);
        
        fnTable.addActionInfoToTable(fnInfo);
       
        // == Fn9: Add Resource Bundle to the table
        //    Use the externally loaded Resource Bundle for getting string messages...
        fnTable.setResourceBundle(jrb_oiid);

        // Publish the table...
        fnsList.addFnCategory(catName,fnTable);
        
        // Returned once the Platforms table is published. At this point the instance holds fifteen
        // distinct category names, and the static initializer stores it in m_fnsList.
        return fnsList;
        
    
    }

    // Prints every category and its functions, flagging functions whose name and internal name differ
    public static void main(String[] args)
    {
        OiidFunctionsList fList = null;

        // main runs only after the static initializer has built the catalog, so this just fetches
        // the shared instance.
        fList = getFunctionsList();
        
        // Categories come out in Hashtable order, so the printed order can differ from the order
        // in which genFunctionsList published them.
        Enumeration categories = fList.getCategories();     // get all categories
        
        while (categories.hasMoreElements())
        {
            String catName = (String)(categories.nextElement());
            // The table cannot be null here: the name comes from the map's own keys, and Hashtable
            // never stores null values.
            OiilActionTable table = fList.getFnsOfCategory(catName);
            // Prints the bundle display name, or the raw key when the bundle has no entry for it.
            System.out.println("Category found: " +fList.getCatagoryName(catName));
            
            // The enumeration's elements are cast to OiilActionInfo, the type genFunctionsList
            // adds to every table.
            Enumeration action = table.getAllActionElements();
            while (action.hasMoreElements())
            {
                OiilActionInfo aInfo = (OiilActionInfo)(action.nextElement());
                System.out.println("\tFunction Name : " + aInfo.getName() +
                                    "\t Internal Name " + aInfo.getInternalName());
                // Compares getName with getInternalName for each function. A mismatch prints a
                // marker line but does not stop the loop, so one run reports every mismatch in
                // every category.
                if (!aInfo.getName().equals(aInfo.getInternalName()))
                    System.out.println("++++Funtion name and internal names are not equal!!!");
            }
        } 
        
    
    }
}
