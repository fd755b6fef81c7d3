/*
 * Supplies Japanese-locale message text for the installer runtime, keyed by short S_ names,
 * through the standard ListResourceBundle mechanism. The only data is the static two-column
 * contents table. getContents hands that table to ListResourceBundle, which reads it on the first
 * key lookup and answers every later getString or getObject call from it. ResourceBundle.getBundle
 * picks this class by its _ja suffix for Japanese locales, so a key absent here is sought in
 * whatever parent bundles getBundle links in. Many values are format patterns whose %s and %d
 * placeholders callers fill in order.
 */
package oracle.sysman.oii.oiib;

import java.util.ListResourceBundle;

/**
 * Has to stay public and keep a public no-argument constructor, because ResourceBundle.getBundle
 * creates bundle classes reflectively from the base name plus the locale suffix. Renaming the
 * class or moving it to another package therefore breaks the lookup for the Japanese locale
 * without any compile error.
 */
public class OiibRuntimeRes_ja extends ListResourceBundle
{

    /**
     * Each row is a pair: column 0 is the lookup key and column 1 is the value that getString or
     * getObject returns for it. ListResourceBundle needs both columns filled; a null key or value
     * makes it throw NullPointerException when it loads the table, and if a key appeared twice the
     * later row would replace the earlier one. Keys must match the callers' keys exactly,
     * including case. Leading and trailing \n sequences are part of the values, so editing them
     * changes the line layout of the printed text. The comment markers only group rows and do not
     * affect lookup.
     */
    static final Object contents[][] =
    {

        // LOCALIZE THIS
        {
                "S_OUI",
                "Oracle Universal Installer"
        },
        {
                "S_EROPRGKY",
                "\u30ec\u30b8\u30b9\u30C8\u30EA\u30FB\u30AD\u30FC%s\u3092\u958B\u3051\u307E\u305B\u3093\n"
        },
        {
                "S_ERGTRGVL",
                "\u30ec\u30b8\u30b9\u30C8\u30EA\u5024%s\\%s\u3092\u53D6\u5F97\u3067\u304D\u307E\u305B\u3093\n"
        },
        {
                "S_ERR_REG_ACCESS",
                "\u30b7\u30B9\u30C6\u30E0\u30FB\u30EC\u30B8\u30B9\u30C8\u30EA\u3078\u306E\u30A2\u30AF\u30BB\u30B9\u4E2D\u306B\u30A8\u30E9\u30FC\u304C\u767A\u751F\u3057\u307E\u3057\u305F\u3002\u30EC\u30B8\u30B9\u30C8\u30EA\u306E\u5909\u66F4\u306B\u5341\u5206\u306A\u6A29\u9650\u304C\u3042\u308A\u307E\u305B\u3093\u3002\u30A4\u30F3\u30B9\u30C8\u30FC\u30EB\u3092\u7D9A\u884C\u3067\u304D\u307E\u305B\u3093\u3002"
        },
        {
                "S_ERPERROT",
                "\n\u30e6\u30fc\u30b6\u30fc\u304croot\u3067\u3059\u3002\u30e6\u30fc\u30b6\u30fc\u304croot\u306e\u5834\u5408\u3001Oracle Universal Installer\u306f\u30a4\u30f3\u30b9\u30c8\u30fc\u30eb\u3092\u7d9a\u884c\u3067\u304d\u307e\u305b\u3093\u3002\n"
        },
        {
                "S_ERPERDSP",
                "\nDISPLAY\u304c\u8a2d\u5b9a\u3055\u308c\u3066\u3044\u307e\u305b\u3093\u3002DISPLAY\u3092\u8a2d\u5b9a\u3057\u3066\u518d\u8a66\u884c\u3057\u3066\u304f\u3060\u3055\u3044\u3002\n"
        },
        {
                "S_ERPERDSP_1",
                "UNIX\u30b7\u30a7\u30eb\u306b\u5fdc\u3058\u3066\u3001DISPLAY\u74b0\u5883\u5909\u6570\u306e\u8a2d\u5b9a\u4f8b\u3068\u3057\u3066\u6b21\u306e\u30b3\u30de\u30f3\u30c9\u306e\u3044\u305a\u308c\u304b\u3092\u4f7f\u7528\u3067\u304d\u307e\u3059:\n"
        },
        {
                "S_ERPERDSP_2",
                "- csh\u306e\u5834\u5408: %% setenv DISPLAY 192.168.1.128:0.0\n"
        },
        {
                "S_ERPERDSP_3",
                "- sh\u3001ksh\u304a\u3088\u3073bash\u306e\u5834\u5408: $ DISPLAY=192.168.1.128:0.0; export DISPLAY\n"
        },
        {
                "S_ERPERDSP_4",
                "\u4f7f\u7528\u3055\u308c\u3066\u3044\u308b\u30b7\u30a7\u30eb\u3092\u78ba\u8a8d\u3059\u308b\u306b\u306f\u3001\u6b21\u306e\u30b3\u30de\u30f3\u30c9\u3092\u4f7f\u7528\u3057\u307e\u3059:\n"
        },
        {
                "S_ERPERDSP_5",
                "echo $SHELL\n"
        },
        {
                "S_ERPERDSP_6",
                "\u73FE\u5728\u306EDISPLAY\u74B0\u5883\u5909\u6570\u306E\u8A2D\u5B9A\u3092\u8868\u793A\u3059\u308B\u306B\u306F\u3001\u6B21\u306E\u30B3\u30DE\u30F3\u30C9\u3092\u4F7F\u7528\u3057\u307E\u3059:\n"
        },
        {
                "S_ERPERDSP_7",
                "echo $DISPLAY\n"
        },
        {
                "S_ERPERDSP_8",
                "- \u30af\u30E9\u30A4\u30A2\u30F3\u30C8\u30FB\u30E6\u30FC\u30B6\u30FC\u304CX\u30B5\u30FC\u30D0\u30FC\u3078\u306E\u63A5\u7D9A\u3092\u8A31\u53EF\u3055\u308C\u3066\u3044\u308B\u3053\u3068\u3092\u78BA\u8A8D\u3057\u3066\u304F\u3060\u3055\u3044\u3002\n"
        },
        {
                "S_ERPERDSP_9",
                "\u30AF\u30E9\u30A4\u30A2\u30F3\u30C8\u30FB\u30E6\u30FC\u30B6\u30FC\u306B\u3088\u308BX\u30B5\u30FC\u30D0\u30FC\u3078\u306E\u30A2\u30AF\u30BB\u30B9\u3092\u53EF\u80FD\u306B\u3059\u308B\u306B\u306F\u3001\u30BB\u30C3\u30B7\u30E7\u30F3\u3092\u958B\u59CB\u3057\u305F\u30E6\u30FC\u30B6\u30FC\u3068\u3057\u3066xterm\u3001dtterm\u307E\u305F\u306Fxconsole\u3092\u958B\u304D\u3001\u6B21\u306E\u30B3\u30DE\u30F3\u30C9\u3092\u5165\u529B\u3057\u307E\u3059:\n"
        },
        {
                "S_ERPERDSP_10",
                "%% xhost +\n"
        },
        {
                "S_ERPERDSP_11",
                "DISPLAY\u74B0\u5883\u5909\u6570\u306E\u8A2D\u5B9A\u304C\u6B63\u3057\u3044\u3053\u3068\u3092\u30C6\u30B9\u30C8\u3059\u308B\u306B\u306F\u3001\u30AA\u30DA\u30EC\u30FC\u30C6\u30A3\u30F3\u30B0\u30FB\u30B7\u30B9\u30C6\u30E0\u306B\u4ED8\u5C5E\u306EX11\u30D9\u30FC\u30B9\u306E\u30D7\u30ED\u30B0\u30E9\u30E0('xclock'\u306A\u3069)\u3092\u5B9F\u884C\u3057\u307E\u3059:\n"
        },
        {
                "S_ERPERDSP_12",
                "%% <xclock\u3078\u306E\u30D5\u30EB\u30FB\u30D1\u30B9\u306F\u4E0B\u8A18\u3092\u53C2\u7167\u3057\u3066\u304F\u3060\u3055\u3044>\n"
        },
        {
                "S_ERPERDSP_13",
                "xclock\u3092\u6B63\u5E38\u306B\u5B9F\u884C\u3067\u304D\u306A\u3044\u5834\u5408\u306F\u3001PC-X\u30B5\u30FC\u30D0\u30FC\u307E\u305F\u306FOS\u306E\u30D9\u30F3\u30C0\u30FC\u306B\u304A\u554F\u3044\u5408\u305B\u304F\u3060\u3055\u3044\u3002\n"
        },
        {
                "S_ERPERDSPXCLOCKLOC",
                "xclock\u306E\u6A19\u6E96\u30D1\u30B9: %s\n"
        },
        {
                "S_ERRINVPRM",
                /*
                 * Error - insufficient permission to access inventory
                 * '%s'. installer cannot continue. The Install User Group of
                 * OUI has to be same as Inventory Owner Group. Please start
                 * the installer after verifying that Install User Of OUI
                 * belongs to the Inventory Owner group.
                 */
                "\u30A4\u30F3\u30D9\u30F3\u30C8\u30EA'%s'\u306B\u30A2\u30AF\u30BB\u30B9\u3059\u308B\u305F\u3081\u306E\u5341\u5206\u306A\u6A29\u9650\u304C\u3042\u308A\u307E\u305B\u3093\u3002\u30A4\u30F3\u30B9\u30C8\u30FC\u30EB\u3092\u7D9A\u884C\u3067\u304D\u307E\u305B\u3093\u3002\u30A4\u30F3\u30B9\u30C8\u30FC\u30EB\u30FB\u30E6\u30FC\u30B6\u30FC\u306E\u30D7\u30E9\u30A4\u30DE\u30EA\u30FB\u30B0\u30EB\u30FC\u30D7\u306F\u30A4\u30F3\u30D9\u30F3\u30C8\u30EA\u6240\u6709\u8005\u30B0\u30EB\u30FC\u30D7\u3068\u540C\u3058\u3067\u3042\u308B\u5FC5\u8981\u304C\u3042\u308A\u307E\u3059\u3002\u30A4\u30F3\u30B9\u30C8\u30FC\u30EB\u30FB\u30E6\u30FC\u30B6\u30FC\u304C\u30A4\u30F3\u30D9\u30F3\u30C8\u30EA\u6240\u6709\u8005\u30B0\u30EB\u30FC\u30D7\u306B\u5C5E\u3057\u3066\u3044\u308B\u3053\u3068\u3092\u78BA\u8A8D\u3057\u3066\u30A4\u30F3\u30B9\u30C8\u30FC\u30E9\u3092\u518D\u8D77\u52D5\u3057\u3066\u304F\u3060\u3055\u3044\u3002"
        },
        {
                "S_ERRINVPATH",
                /*
                 * Installer cannot continue as path '%s' (for '%s' File '%s')
                 * is invalid. Please provide the valid absolute path to the
                 * central inventory location.
                 */
                "\u30A8\u30F3\u30C8\u30EA'%s' ('%s'\u3001\u30D5\u30A1\u30A4\u30EB'%s')\u304C\u7121\u52B9\u3067\u3059\u3002\u4E2D\u592E\u30A4\u30F3\u30D9\u30F3\u30C8\u30EA\u306E\u5834\u6240\u306E\u7D76\u5BFE\u30D5\u30A1\u30A4\u30EB\u30FB\u30D1\u30B9\u3092\u5165\u529B\u3057\u3066\u304F\u3060\u3055\u3044\u3002\n"
        },
        {
                "S_ERRINVCHARINPATH",
                /*
                 * Installer cannot continue as path '%s' (for '%s' File '%s')
                 * has invalid character. It is recommended to provide the
                 * valid absolute path to the central inventory location.
                 */
                "\u30D1\u30B9'%s' ('%s'\u3001\u30D5\u30A1\u30A4\u30EB'%s')\u306B\u7121\u52B9\u306A\u6587\u5B57\u304C\u3042\u308A\u307E\u3059\u3002\u4E2D\u592E\u30A4\u30F3\u30D9\u30F3\u30C8\u30EA\u306E\u5834\u6240\u306E\u6B63\u3057\u3044\u30D1\u30B9\u3092\u5165\u529B\u3057\u3066\u304F\u3060\u3055\u3044\u3002"
        },
        {
                "S_JVMLOADMSG",
                "%s\u304B\u3089Java Virtual Machine\u3092\u521D\u671F\u5316\u4E2D\u3067\u3059\u3002\u304A\u5F85\u3061\u304F\u3060\u3055\u3044...\n"
        },
        {
                "S_STARTINSTALLERMSG",
                "Oracle %s\u3092\u8D77\u52D5\u4E2D\u3067\u3059...\n"
        },
        {
                "S_BOOTSTRAPMSG",
                "Oracle Universal Installer\u306E\u8D77\u52D5\u3092\u6E96\u5099\u4E2D"
        },
        {
                "S_BOOTSTRAPONLYMSG",
                "\u30D6\u30FC\u30C8\u30B9\u30C8\u30E9\u30C3\u30D7\u306E\u6E96\u5099\u4E2D"
        },
        {
                "S_WAITMSG",
                "\u304A\u5F85\u3061\u304F\u3060\u3055\u3044..."
        },
        {
                "S_INSTALLER_APP_NAME",
                "Universal Installer"
        },
        {
                "S_PREREQCHECKER_APP_NAME",
                "\u524D\u63D0\u6761\u4EF6\u30C1\u30A7\u30C3\u30AB"
        },
        {
                "S_ERGOSLST",
                "%s\u3067\u30A8\u30E9\u30FC\u304C\u767A\u751F\u3057\u307E\u3057\u305F: %d\n"
        },
        {
                "S_ERVRVLBN",
                "%s = %s\n"
        },
        {

                "S_ERJRENFD",
                "%s\u3067Java RunTime Environment\u304C\u898B\u3064\u304B\u308A\u307E\u305B\u3093\u3067\u3057\u305F\u3002Oracle Universal Installer\u3092\u5B9F\u884C\u3067\u304D\u307E\u305B\u3093\u3002\nhttp://www.javasoft.com\u306B\u30A2\u30AF\u30BB\u30B9\u3057\u3001JRE\u30D0\u30FC\u30B8\u30E7\u30F3%s\u4EE5\u4E0A\u3092\u30A4\u30F3\u30B9\u30C8\u30FC\u30EB\u3057\u3066\u518D\u8A66\u884C\u3057\u3066\u304F\u3060\u3055\u3044\u3002\n"
        },
        {

                "S_ERPERDIR",
                "\n\u30C7\u30A3\u30EC\u30AF\u30C8\u30EA%s\u3078\u306E\u66F8\u8FBC\u307F\u4E2D\u306B\u30A8\u30E9\u30FC\u304C\u767A\u751F\u3057\u307E\u3057\u305F\u3002Oracle Universal Installer\u3067\u30A4\u30F3\u30B9\u30C8\u30FC\u30EB\u3059\u308B\u306B\u306F\u3001\u3053\u306E\u9818\u57DF\u306E\u6A29\u9650\u304C\u5FC5\u8981\u3067\u3059\u3002\u30A4\u30F3\u30B9\u30C8\u30FC\u30EB\u3092\u7D9A\u884C\u3067\u304D\u307E\u305B\u3093\u3002TEMP\u304C\u6709\u52B9\u306A\u66F8\u8FBC\u307F\u53EF\u80FD\u30C7\u30A3\u30EC\u30AF\u30C8\u30EA\u306B\u8A2D\u5B9A\u3055\u308C\u3066\u3044\u308B\u3053\u3068\u3092\u78BA\u8A8D\u3057\u3066\u304F\u3060\u3055\u3044\u3002\n"
        },
        {
                "S_ERBOOTSTRAP",

                "\n\u30C7\u30A3\u30EC\u30AF\u30C8\u30EA%s\u3078\u306E\u66F8\u8FBC\u307F\u4E2D\u306B\u30A8\u30E9\u30FC\u304C\u767A\u751F\u3057\u307E\u3057\u305F\u3002\u3053\u306E\u30C7\u30A3\u30EC\u30AF\u30C8\u30EA\u304C\u66F8\u8FBC\u307F\u53EF\u80FD\u3067\u3001\u5C11\u306A\u304F\u3068\u3082%dMB\u306E\u30C7\u30A3\u30B9\u30AF\u9818\u57DF\u304C\u3042\u308B\u3053\u3068\u3092\u78BA\u8A8D\u3057\u3066\u304F\u3060\u3055\u3044\u3002\u30A4\u30F3\u30B9\u30C8\u30FC\u30EB\u3092\u7D9A\u884C\u3067\u304D\u307E\u305B\u3093\u3002\n"
        },
        {
                "S_ERBOOTSTRAP_RANGE",
                "\noraparam.ini\u306E\u30D6\u30FC\u30C8\u30B9\u30C8\u30E9\u30C3\u30D7\u30FB\u30B5\u30A4\u30BA\u3092\u6307\u5B9A\u4E2D\u306B\u30A8\u30E9\u30FC\u304C\u767A\u751F\u3057\u307E\u3057\u305F\u3002\u8A2D\u5B9A\u3055\u308C\u3066\u3044\u308B\u5024\u304C\u6B63\u306E\u5024\u3067\u3001%dMB\u4EE5\u4E0B\u3067\u3042\u308B\u3053\u3068\u3092\u78BA\u8A8D\u3057\u3066\u304F\u3060\u3055\u3044\u3002\n"
        },
        {
                "S_ERORAPARAMNFD",
                "\noraparam.ini\u30D5\u30A1\u30A4\u30EB\u304C\u898B\u3064\u304B\u3089\u306A\u3044\u305F\u3081\u3001Oracle Universal Installer\u3092\u5B9F\u884C\u3067\u304D\u307E\u305B\u3093\u3002\u6709\u52B9\u306Aoraparam.ini\u30D5\u30A1\u30A4\u30EB\u304C\u30A4\u30F3\u30B9\u30C8\u30FC\u30EB\u30FB\u30C7\u30A3\u30EC\u30AF\u30C8\u30EA\u306B\u5B58\u5728\u3059\u308B\u3053\u3068\u3092\u78BA\u8A8D\u3057\u3066\u304F\u3060\u3055\u3044\u3002"
        },
        {
                "S_ERORAPARAMNFD_LOC",
                "oraparam.ini\u30D5\u30A1\u30A4\u30EB\u304C\u3001%s\u3067\u898B\u3064\u304B\u308A\u307E\u305B\u3093\u3067\u3057\u305F\n"
        },
        {
                "S_ERRORUNIXCDMOUNT",
                "\u30A8\u30E9\u30FC: \u73FE\u5728\u306E\u4F5C\u696D\u30C7\u30A3\u30EC\u30AF\u30C8\u30EA\u304CCD-ROM\u306E\u30DE\u30A6\u30F3\u30C8\u30FB\u30DD\u30A4\u30F3\u30C8\u306B\u8A2D\u5B9A\u3055\u308C\u3066\u3044\u308B\u305F\u3081\u3001OUI\u3092\u8D77\u52D5\u3067\u304D\u307E\u305B\u3093\u3002\u3053\u306E\u30C7\u30A3\u30EC\u30AF\u30C8\u30EA\u304B\u3089OUI\u3092\u8D77\u52D5\u3059\u308B\u3068\u3001\u5F8C\u3067\u30A4\u30F3\u30B9\u30C8\u30FC\u30EB\u4E2D\u306B\u30C7\u30A3\u30B9\u30AF\u3092\u30A2\u30F3\u30DE\u30A6\u30F3\u30C8\u3059\u308B\u306E\u304C\u96E3\u3057\u304F\u306A\u308A\u307E\u3059\u3002\u4F5C\u696D\u30C7\u30A3\u30EC\u30AF\u30C8\u30EA\u3092\u5909\u66F4\u3057\u3066OUI\u3092\u518D\u8D77\u52D5\u3057\u3066\u304F\u3060\u3055\u3044\u3002\u4F5C\u696D\u30C7\u30A3\u30EC\u30AF\u30C8\u30EA\u306F\u3001cd (cd /home\u306A\u3069)\u3068\u5165\u529B\u3057\u3066\u5909\u66F4\u3057\u307E\u3059\u3002\u305D\u306E\u5F8CrunInstaller\u30B3\u30DE\u30F3\u30C9\u3092\u3001\u30D5\u30EB\u30D1\u30B9(/mnt/cdrom/runInstaller\u306A\u3069)\u3092\u5165\u529B\u3057\u3066\u5B9F\u884C\u3057\u307E\u3059"
        },
        {
                "S_ERRORINVOKINGFROMCD",
                "\u30A8\u30E9\u30FC: Oracle Universal Installer\u306F\u3001\u5F15\u6570\u306B%s\u3092\u6307\u5B9A\u3059\u308B\u3068CD\u304B\u3089\u306F\u8D77\u52D5\u3067\u304D\u307E\u305B\u3093\u3002\u3053\u306E\u64CD\u4F5C\u3092\u5B9F\u884C\u3059\u308B\u306B\u306F\u3001Oracle Universal Installer\u3092\u30A4\u30F3\u30B9\u30C8\u30FC\u30EB\u3055\u308C\u305F\u5834\u6240\u304B\u3089\u8D77\u52D5\u3057\u3066\u304F\u3060\u3055\u3044\u3002"
        },
        {
                "S_ERR_PREREQ_CONFIG_LOC",
                "\u30A8\u30E9\u30FC: Oracle\u524D\u63D0\u6761\u4EF6\u30C1\u30A7\u30C3\u30AB\u3092\u7D9A\u884C\u3059\u308B\u306B\u306F\u3001oraparam.ini\u307E\u305F\u306F\u30B3\u30DE\u30F3\u30C9\u30E9\u30A4\u30F3\u3067PREREQ_CONFIG_LOCATION\u30D1\u30E9\u30E1\u30FC\u30BF\u3092\u6307\u5B9A\u3059\u308B\u5FC5\u8981\u304C\u3042\u308A\u307E\u3059\u3002"
        },
        {
                "S_ERR_INVALID_PREREQ_CONFIG_LOC",
                "\u6B21\u306EPREREQ_CONFIG_LOCATION\u306F\u5B58\u5728\u3057\u307E\u305B\u3093: %s\u3002Oracle\u524D\u63D0\u6761\u4EF6\u30C1\u30A7\u30C3\u30AB\u3092\u7D9A\u884C\u3059\u308B\u306B\u306F\u3001oraparam.ini\u307E\u305F\u306F\u30B3\u30DE\u30F3\u30C9\u30E9\u30A4\u30F3\u3067PREREQ_CONFIG_LOCATION\u30D1\u30E9\u30E1\u30FC\u30BF\u3092\u6307\u5B9A\u3059\u308B\u5FC5\u8981\u304C\u3042\u308A\u307E\u3059\u3002"
        },
        {
                "S_CHECKING_REQ_PREREQ",
                "\n\u30A4\u30F3\u30B9\u30C8\u30FC\u30E9\u8981\u4EF6\u306E\u78BA\u8A8D\u4E2D...\n"
        },
        {
                "S_CHECKING_FOR_OS_VERSION",
                "\n\u30AA\u30DA\u30EC\u30FC\u30C6\u30A3\u30F3\u30B0\u30FB\u30B7\u30B9\u30C6\u30E0\u306E\u30D0\u30FC\u30B8\u30E7\u30F3\u3092\u78BA\u8A8D\u4E2D: \u5FC5\u9808 "
        },
        {
                "S_CHECKING_FOR_PATCHES",
                "\n\u30AA\u30DA\u30EC\u30FC\u30C6\u30A3\u30F3\u30B0\u30FB\u30B7\u30B9\u30C6\u30E0\u306E\u30D1\u30C3\u30C1\u3092\u78BA\u8A8D\u4E2D: "
        },
        {
                "S_CHECK_FOR_PATCH_FAILED",
                "\n    >>> \u30D1\u30C3\u30C1%s\u304C\u3042\u308A\u307E\u305B\u3093"
        },
        {
                "S_HIGHER_PATCH_FOUND",
                "\n    >>> \u30D1\u30C3\u30C1%s\u3088\u308A\u65B0\u3057\u3044\u30D0\u30FC\u30B8\u30E7\u30F3(\u30D1\u30C3\u30C1%s\u306A\u3069)\u304C\u691C\u51FA\u3055\u308C\u307E\u3057\u305F"
        },
        {
                "S_CHECKING_FOR_PATCH",
                "\n\u30D1\u30C3\u30C1\u306E\u78BA\u8A8D\u4E2D "
        },
        {
                "S_FOUND_PATCH",
                "; \u898B\u3064\u304B\u308A\u307E\u3057\u305F "
        },
        {
                "S_NOT_FOUND_PATCH",
                "; \u898B\u3064\u304B\u308A\u307E\u305B\u3093\u3067\u3057\u305F      "
        },
        {
                "S_OBSOLETED_PATCH",
                "; \u5ec3\u6b62\u3055\u308c\u305f%s\u304c\u898b\u3064\u304b\u308a\u307e\u3057\u305f "
        },
        {
                "S_CHECKING_FOR_PACKAGES",
                "\n\u30aa\u30da\u30ec\u30fc\u30c6\u30a3\u30f3\u30b0\u30fb\u30b7\u30b9\u30c6\u30e0\u306e\u30d1\u30c3\u30b1\u30fc\u30b8\u3092\u78ba\u8a8d\u4e2d: "
        },
        {
                "S_CHECK_FOR_PACKAGE_FAILED",
                "\n    >>> \u30d1\u30c3\u30b1\u30fc\u30b8%s\u304c\u3042\u308a\u307e\u305b\u3093"
        },
        {
                "S_CHECKING_FOR_PROCESSOR",
                "\nPROCESSOR\u306E\u78BA\u8A8D\u4E2D: \u5FC5\u9808 "
        },
        {
                "S_CHECKING_FOR_SWAP",
                "\n\u30b9\u30ef\u30c3\u30d7\u9818\u57df\u306e\u78ba\u8a8d\u4e2d: %sMB\u3092\u8d85\u3048\u3066\u3044\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059"
        },
        {
                "S_FAIL_CHECKING_FOR_SWAP",
                "\n\u30b9\u30ef\u30c3\u30d7\u9818\u57df\u306e\u78ba\u8a8d\u4e2d: %dMB\u4f7f\u7528\u53ef\u80fd\u3001%sMB\u5fc5\u8981\u3002"
        },
        {
                "S_CHECK_FOR_CPU",
                "\nCPU\u901f\u5ea6\u304c%sMHz\u3092\u8d85\u3048\u3066\u3044\u308b\u3053\u3068\u3092\u78ba\u8a8d\u3057\u3066\u304f\u3060\u3055\u3044"
        },
        {
                "S_CHECK_FOR_DISP_COL",
                "\n\u30e2\u30cb\u30bf\u30fc\u306e\u78ba\u8a8d\u4e2d: \u5c11\u306a\u304f\u3068\u3082%s\u8272\u8868\u793a\u3059\u308b\u3088\u3046\u8a2d\u5b9a\u3055\u308c\u3066\u3044\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059(y/n) [n] "
        },
        {
                "S_CHECKING_FOR_KERNEL_VERSION",
                "\n\u30ab\u30fc\u30cd\u30eb\u306E\u30D0\u30FC\u30B8\u30E7\u30F3%s\u3092\u78BA\u8A8D\u4E2D "
        },
        {
                "S_CHECKING_FOR_GLIBC_VERSION",
                "\nglibc\u30D0\u30FC\u30B8\u30E7\u30F3%s\u3092\u78BA\u8A8D\u4E2D "
        },
        {
                "S_CHECKING_FOR_BUNDLE",
                "\n\u30d0\u30f3\u30c9\u30eb\u306E\u78ba\u8a8d\u4e2d: "
        },
        {
                "S_CHECK_FOR_BUNDLE_FAILED",
                "\n    >>> \u30d0\u30f3\u30c9\u30eb%s\u30d0\u30fc\u30b8\u30e7\u30f3%s\u304c\u3042\u308a\u307e\u305b\u3093"
        },
        {
                "S_CHECKING_FOR_TEMP_SPACE",
                "\n\u4e00\u6642\u9818\u57df\u306e\u78ba\u8a8d\u4e2d: %sMB\u3092\u8d85\u3048\u3066\u3044\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059"
        },
        {
                "S_FAIL_CHECKING_FOR_TEMP_SPACE",
                "\n\u4e00\u6642\u9818\u57df\u306e\u78ba\u8a8d\u4e2d: %dMB\u4f7f\u7528\u53ef\u80fd\u3001%sMB\u5fc5\u8981\u3002"
        },
        {
                "S_ACTUAL_TEMP_SPACE",
                ".   \u5b9f\u969b %dMB"
        },
        {
                "S_CHECK_FOR_FILESET_FAILED",
                "\n    >>> \u30d5\u30a1\u30a4\u30eb\u30bb\u30c3\u30c8%s\u304c\u3042\u308a\u307e\u305b\u3093"
        },
        {
                "S_CHECKING_FOR_FILESET",
                "\n\u30d5\u30a1\u30a4\u30eb\u30bb\u30c3\u30c8\u306e\u78ba\u8a8d\u4e2d: "
        },
        {
                "S_CHECKING_FOR_SERVICE_PACK",
                "\nSERVICE_PACK\u306E\u78BA\u8A8D\u4E2D: \u5FC5\u9808 "
        },
        {
                "S_CHECKING_FOR_DISP_COL",
                "\n\u30e2\u30cb\u30bf\u30fc\u306e\u78ba\u8a8d\u4e2d: \u5c11\u306a\u304f\u3068\u3082%s\u8272\u8868\u793a\u3059\u308b\u3088\u3046\u8a2d\u5b9a\u3055\u308c\u3066\u3044\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059"
        },
        {
                "S_CHECKING_FOR_CPU",
                "\nCPU\u901f\u5ea6\u304c%sMHz\u3092\u8d85\u3048\u3066\u3044\u308b\u3053\u3068\u3092\u78ba\u8a8d\u4e2d"
        },
        /** BEGIN : Prerequisite check summary message strings */
        {
                "S_REQUIRED_PRE_REQ",
                "\u5FC5\u9808"
        },
        {
                "S_OPTIONAL_PRE_REQ",
                "\u30AA\u30D7\u30B7\u30E7\u30F3"
        },
        {
                "S_FAILED_PRE_REQ_1",
                "\n\n\u3044\u304F\u3064\u304B\u306E\u8981\u4EF6\u30C1\u30A7\u30C3\u30AF\u306B\u5931\u6557\u3057\u307E\u3057\u305F\u3002"
        },
        {
                "S_FAILED_PRE_REQ_2",
                "\u30A4\u30F3\u30B9\u30C8\u30FC\u30EB\u3092\u7D9A\u884C\u3059\u308B\u306B\u306F\u3053\u308C\u3089\u306E\n\n\u8981\u4EF6\u3092"
        },
        {
                "S_FAILED_PRE_REQ_3",
                "\u6E80\u305F\u3059\u5FC5\u8981\u304C\u3042\u308A\u307E\u3059\u3002"
        },
        {
                "S_FAILED_PRE_REQ_4",
                "\u305D\u308C\u3089\u306E\u8981\u4EF6\u306F\u518D\u30C1\u30A7\u30C3\u30AF\u3055\u308C\u307E\u3059\u3002\n\n"
        },
        {
                "S_FAILED_PATCHES_1",
                "\n\n\u30aa\u30da\u30ec\u30fc\u30c6\u30a3\u30f3\u30b0\u30fb\u30b7\u30b9\u30c6\u30e0\u306e1\u3064\u4ee5\u4e0a\u306e\u30d1\u30c3\u30c1\u304c\u306a\u3044\u304b\u3001\u5fc5\u8981\u306a\u30ec\u30d9\u30eb\u306b\u3042\u308a\u307e\u305b\u3093\u3002\n\u8a73\u7d30\u306f\u3001'%s'\u3092\u53c2\u7167\u3057\u3066\u304f\u3060\u3055\u3044\u3002\n"
        },
        {
                "S_FAILED_PATCHES_2",
                "\u30d9\u30f3\u30c0\u30fc\u8a8d\u8a3c\u30d1\u30c3\u30c1\u3092\u30a4\u30f3\u30b9\u30c8\u30fc\u30eb\u3057\u3066\u3001\u4e0d\u8db3\u3057\u3066\u3044\u308b\u30d1\u30c3\u30c1\u3092\n\u7121\u52b9\u306b\u3057\u305f\u5834\u5408\u306f\u3001\u30a4\u30f3\u30b9\u30c8\u30fc\u30eb\u3092\u7d9a\u884c\u3067\u304d\u307e\u3059\u3002\u305d\u308c\u4ee5\u5916\u306e\u5834\u5408\u306f\u3001\n\u30a4\u30f3\u30b9\u30c8\u30ec\u30fc\u30b7\u30e7\u30f3\u30fb\u30ac\u30a4\u30c9\u3067\u8a73\u7d30\u3068\u30c0\u30a6\u30f3\u30ed\u30fc\u30c9\u306e\u5834\u6240\u3092\u53c2\u7167\u3057\u3066\u304f\u3060\u3055\u3044\u3002\n"
        },
        {
                "S_FAILED_PATCHES_SOLARIS",
                "\n\n\u30D2\u30F3\u30C8: \u30D1\u30C3\u30C1\u306E\u524D\u63D0\u6761\u4EF6\u3092\u6E80\u305F\u3059\u306B\u306F\u3001J2SE Solaris Recommended \nPatch Cluster\u3092\u9069\u7528\u3057\u307E\u3059\u3002\u305F\u3060\u3057\u3001J2SE Solaris Recommended Patch Cluster\u306E\n\u4E00\u90E8\u3067\u3082\u30ED\u30B0\u306B\u30EA\u30B9\u30C8\u3055\u308C\u306A\u3044\u30D1\u30C3\u30C1\u306F\u3001\u3053\u306E\u30A4\u30F3\u30B9\u30C8\u30FC\u30EB\u306B\u306F\n\u5FC5\u8981\u3042\u308A\u307E\u305B\u3093\u3002\n"
        },
        {
                "S_FAILED_OPTIONAL",
                "\n\n\u30aa\u30d7\u30b7\u30e7\u30f3\u306e\u3044\u304f\u3064\u304b\u306e\u524d\u63d0\u6761\u4ef6\u30c1\u30a7\u30c3\u30af\u306b\u5931\u6557\u3057\u307e\u3057\u305f(\u524d\u8ff0\u3092\u53c2\u7167)\u3002"
        },
        {
                "S_CONTINUE",
                "\u7d9a\u884c\u3057\u307e\u3059\u304b\u3002(y/n) [n] "
        },
        {
                "S_CONTINUE_YES",
                "\n\u30e6\u30fc\u30b6\u30fc\u306e\u9078\u629e: \u306f\u3044\n"
        },
        {
                "S_CONTINUE_NO",
                "\n\u30e6\u30fc\u30b6\u30fc\u306e\u9078\u629e: \u3044\u3044\u3048\n"
        },
        {
                "S_PRE_REQ_RETRY_REQ",
                "\n\n\u30a4\u30f3\u30b9\u30c8\u30fc\u30e9\u8981\u4ef6\u306e\u518d\u78ba\u8a8d\u4e2d....\n"
        },
        {
                "S_PRE_REQREQ_PASSED",
                "\n\n\u3059\u3079\u3066\u306e\u30a4\u30f3\u30b9\u30c8\u30fc\u30e9\u8981\u4ef6\u3092\u6e80\u305f\u3057\u3066\u3044\u307e\u3059\u3002\n"
        },
        /** END : Prerequisite check summary message strings */
        {
                "S_EXIT_CONTINUE",
                "\n\u7d42\u4e86\u3059\u308b\u306b\u306f[Enter]\u3092\u62bc\u3057\u3066\u304f\u3060\u3055\u3044..."
        },
        {
                "S_SFAILED",
                "    \u5931\u6557 <<<<"
        },
        {
                "S_SPASSED",
                "    \u554f\u984c\u306a\u3057"
        },
        {
                "S_SPASSED_ON_NEWLINE",
                "\n                                      \u554f\u984c\u306a\u3057\n"
        },
        {
                "S_SFAILED_ON_NEWLINE",
                "\n                                      \u5931\u6557 <<<<\n"
        },
        {
                "S_ACTUAL",
                ".    \u5b9f\u969b %s"
        },
        {
                "S_ACTUAL_CPU",
                ".   \u5b9f\u969b %dMHz"
        },
        {
                "S_ACTUAL_SWAP",
                ".   \u5b9f\u969b %dMB"
        },
        {
                "S_CERTIFIED_VERSION",
                "\u8A8D\u5B9A\u30D0\u30FC\u30B8\u30E7\u30F3"
        },
        // END : Prerequisite check messages

        {
                "S_IGNORE_REQ_SYS_PREREQ",
                "\n\n>>> \u5fc5\u8981\u306a\u524d\u63d0\u6761\u4ef6\u306e\u5931\u6557\u3092\u7121\u8996\u3057\u3066\u3044\u307e\u3059\u3002\u7d9a\u884c\u4e2d...\n"
        },
        {
                "S_IGNORE_PATCH_SYS_PREREQ",
                "\n\n>>> \u30d1\u30c3\u30c1\u306e\u524d\u63d0\u6761\u4ef6\u306e\u5931\u6557\u3092\u7121\u8996\u3057\u3066\u3044\u307e\u3059\u3002\u7d9a\u884c\u4e2d...\n"
        },
        {
                "S_IGNORE_OPT_SYS_PREREQ",
                "\n\n>>> \u30aa\u30d7\u30b7\u30e7\u30f3\u306e\u524d\u63d0\u6761\u4ef6\u306e\u5931\u6557\u3092\u7121\u8996\u3057\u3066\u3044\u307e\u3059\u3002\u7d9a\u884c\u4e2d...\n"
        },
        {
                "S_NO_PREQ_RUN",
                "\noraparam.ini\u3067\u306f\u524d\u63d0\u6761\u4ef6\u30c1\u30a7\u30c3\u30af\u304c\u691c\u51fa\u3055\u308c\u306a\u304b\u3063\u305f\u305f\u3081\u3001\u30b7\u30b9\u30c6\u30e0\u306e\u524d\u63d0\u6761\u4ef6\u30c1\u30a7\u30c3\u30af\u306f\u5b9f\u884c\u3055\u308c\u307e\u305b\u3093\u3002"
        },
        {
                "S_EXEC_FAILURE",
                "\n    >>> %s\u3092\u5b9f\u884c\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f"
        },
        {
                "S_AUTO_CHECK_FOR_DISPLAY_FAILED",
                "\n    >>> \u30b3\u30de\u30f3\u30c9%s\u3092\u4f7f\u7528\u3057\u3066\u8868\u793a\u8272\u306e\u81ea\u52d5\u30c1\u30a7\u30c3\u30af\u3092\u5b9f\u884c\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f\u3002DISPLAY\u5909\u6570\u304c\u8a2d\u5b9a\u3055\u308c\u3066\u3044\u308b\u3053\u3068\u3092\u78ba\u8a8d\u3057\u3066\u304f\u3060\u3055\u3044\u3002"
        },
        {
                "S_AUTO_CHECK_FOR_CPU_FAILED",
                "\n    >>> \u30b3\u30de\u30f3\u30c9%s\u3092\u4f7f\u7528\u3057\u3066CPU\u306e\u81ea\u52d5\u30c1\u30a7\u30c3\u30af\u3092\u5b9f\u884c\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f"
        },
        {
                "S_PROCESSOR_OPS_AT",
                "\u30D7\u30ED\u30BB\u30C3\u30B5\u306E\u52D5\u4F5C\u5834\u6240"
        },
        {
                "S_NOT_FOUND",
                ": \u898B\u3064\u304B\u308A\u307E\u305B\u3093\u3067\u3057\u305F"
        },
        {
                "S_CANNOT_EXECUTE",
                "\u5B9F\u884C\u3067\u304D\u307E\u305B\u3093"
        },
        {
                "S_SWAP_EXEC_FAILURE",
                "\n  %s\u3067\u5b9f\u884c\u6a29\u9650\u304c\u62d2\u5426\u3055\u308c\u307e\u3057\u305f\u3002\u30b9\u30ef\u30c3\u30d7\u9818\u57df\u306e\u30c1\u30a7\u30c3\u30af\u3092\u5b9f\u884c\u3067\u304d\u307e\u305b\u3093"
        },
        {
                "S_EXIT_MSG",
                "\nOracle Universal Installer\u3092\u7D42\u4E86\u3057\u3066\u3044\u307E\u3059\u3002\u3053\u306E\u30BB\u30C3\u30B7\u30E7\u30F3\u306E\u30ED\u30B0\u306F%s\u306B\u3042\u308A\u307E\u3059\n"
        },
        {
                "S_PATCH_NOT_FOUND",
                "\u30C7\u30FC\u30BF\u304C\u3042\u308A\u307E\u305B\u3093\u3067\u3057\u305F"
        },
        {
                "S_INVALID_FILESET_FORMAT",
                "\n\t>>> \u30d5\u30a1\u30a4\u30eb\u30bb\u30c3\u30c8%s\u306b\u7121\u52b9\u306a\u5f62\u5f0f\u304c\u6307\u5b9a\u3055\u308c\u3066\u3044\u307e\u3059 \n"
        },
        {
                "S_TOTAL_SWAP_MESSAGE",
                "\u30b9\u30ef\u30c3\u30d7\u5272\u5f53\u3066\u306e\u5408\u8a08"
        },
        {
                "S_SWLIST_SOFTWARE_MSG",
                "\u30bd\u30d5\u30c8\u30a6\u30a7\u30a2"
        },
        {
                "S_INVALID_BUNDLE_FORMAT",
                "\n\t>>> \u30d0\u30f3\u30c9\u30eb%s\u306b\u7121\u52b9\u306a\u5f62\u5f0f\u304c\u6307\u5b9a\u3055\u308c\u3066\u3044\u307e\u3059 \n"
        },
        {
                "S_LNXMHZ_MSG",
                "cpu MHz"
        },
        {
                "S_LINUX_NO_PATCH_CHECK",
                "Linux\u3067\u306F\u30D1\u30C3\u30C1\u30FB\u30C1\u30A7\u30C3\u30AF\u306F\u4E0D\u8981\u3067\u3059\n"
        },

        {
                "S_CORRUPTED_ORAPARAM_FILE",
                "oraparam.ini\u30d5\u30a1\u30a4\u30eb\u306f\u7834\u640d\u3057\u3066\u3044\u307e\u3059\u3002Oracle Universal Installer\u3092\u7d42\u4e86\u3057\u3066\u3044\u307e\u3059\u3002\n"
        },
        {
                "S_LNX_KERNEL_FAILURE_MSG",
                "\nLinux\u30AB\u30FC\u30CD\u30EB\u306E\u8981\u4EF6\u306F%s\u4EE5\u4E0A\u3067\u3059\u3002\u30B7\u30B9\u30C6\u30E0\u4E0A\u306ELinux\u30AB\u30FC\u30CD\u30EB\u306E\u73FE\u5728\u306E\u30D0\u30FC\u30B8\u30E7\u30F3\u306F%s\u3067\u3059\u3002\u3053\u306E\u30D0\u30FC\u30B8\u30E7\u30F3\u306F\u30B5\u30DD\u30FC\u30C8\u3055\u308C\u3066\u3044\u307E\u305B\u3093\u3002"
        },
        {
                "S_CHECKING_FOR_PERL_VERSION",
                "\nPerl\u306e\u30D0\u30FC\u30B8\u30E7\u30F3\u3092\u78BA\u8A8D\u4E2D: %s\u3067\u3042\u308B\u5FC5\u8981\u304C\u3042\u308A\u307E\u3059\n"
        },
        {
                "S_CHECKING_FOR_GMAKE_VERSION",
                "\ngmake\u306E\u30D0\u30FC\u30B8\u30E7\u30F3\u3092\u78BA\u8A8D\u4E2D: %s\u3067\u3042\u308B\u5FC5\u8981\u304C\u3042\u308A\u307E\u3059\n"
        },
        {
                "S_PERL_NOT_FOUND_MSG",
                "\u30D1\u30B9\u306BPerl\u304C\u3042\u308A\u307E\u305B\u3093\n"
        },
        {
                "S_PERL_WRONG_VERSION_MSG",
                "Perl\u306E\u30D0\u30FC\u30B8\u30E7\u30F3\u304C\u7570\u306A\u308A\u307E\u3059\u3002%s\u306E\u3044\u305A\u308C\u304B\u3067\u3042\u308B\u5FC5\u8981\u304C\u3042\u308A\u307E\u3059\n"
        },
        {
                "S_PERL_RIGHT_VERSION_MSG",
                "Perl\u306F\u30D0\u30FC\u30B8\u30E7\u30F3%s\u3067\u3059\n"
        },
        {
                "S_GMAKE_NOT_FOUND_MSG",
                "\u30D1\u30B9\u306Bgmake\u304C\u3042\u308A\u307E\u305B\u3093\n"
        },
        {
                "S_GMAKE_WRONG_VERSION_MSG",
                "gmake\u306E\u30D0\u30FC\u30B8\u30E7\u30F3\u304C\u7570\u306A\u308A\u307E\u3059\u3002%s\u306E\u3044\u305A\u308C\u304B\u3067\u3042\u308B\u5FC5\u8981\u304C\u3042\u308A\u307E\u3059\n"
        },
        {
                "S_GMAKE_RIGHT_VERSION_MSG",
                "gmake\u306F\u30D0\u30FC\u30B8\u30E7\u30F3%s\u3067\u3059\n"
        },
        {
                "S_REGISTRY_KEY_TOO_LARGE",
                "\n\u30ec\u30b8\u30b9\u30C8\u30EA\u30FB\u30AD\u30FC\u304C\u5927\u304D\u3059\u304E\u307E\u3059\u3002\n"
        },
        {
                "S_FAILED_TO_OPEN_REGISTRY",
                "\n\u30ec\u30b8\u30b9\u30C8\u30EA\u30FB\u30AD\u30FC\u3092\u958B\u3051\u307E\u305B\u3093\u3067\u3057\u305F\n"
        },
        {
                "S_INVALID_SWAP_SPACE_REQ",
                "\n\u7121\u52b9\u306a\u30b9\u30ef\u30c3\u30d7\u9818\u57df\u8981\u4ef6: %sMB"
        },
        {
                "S_INVALID_CPU_SPEED_REQ",
                "\nCPU\u901f\u5ea6\u306E\u8981\u4EF6\u304C\u7121\u52B9\u3067\u3059: %s"
        },
        {
                "S_INVALID_TEMP_SPACE_REQ",
                "\n\u7121\u52b9\u306a\u4e00\u6642\u9818\u57df\u8981\u4ef6: %sMB"
        },
        {
                "S_INVALID_INVPTRLOC_ARG",
                "\n'%s'\u306F\u7121\u52B9\u306A\u30B3\u30DE\u30F3\u30C9\u30E9\u30A4\u30F3\u5F15\u6570\u3067\u3059\u3002\u6B63\u3057\u3044\u4F7F\u7528\u65B9\u6CD5\u306F'-invPtrLoc <full path of oraInst.loc>'\u3067\u3059\n"
        },
        {
                "S_ERPERM_1",
                "\u30A8\u30E9\u30FC(1): '%s'\u306E\u6A29\u9650\u8A2D\u5B9A\u306B\u5931\u6557\u3057\u307E\u3057\u305F\u3002\n"
        },
        {
                "S_ERPERM_2",
                "\u30A8\u30E9\u30FC(2): '%s'\u306E\u6A29\u9650\u8A2D\u5B9A\u306B\u5931\u6557\u3057\u307E\u3057\u305F\u3002\n"
        },
        {
                "S_ERFILE_MISSING",
                "\u30A8\u30E9\u30FC(3): \u30D5\u30A1\u30A4\u30EB'%s'\u304C\u4E0D\u8DB3\u3057\u3066\u3044\u307E\u3059\u3002\n"
        },

        {
                "S_ERJRE_MISSING",
                "\u30A8\u30E9\u30FC: \u30B9\u30AF\u30E9\u30C3\u30C1\u30FB\u30D1\u30B9\u306BJRE\u304C\u3042\u308A\u307E\u305B\u3093"
        },
        {
                "S_EROPEN",
                "\n\u30A8\u30E9\u30FC: %s\u3092\u958B\u3051\u307E\u305B\u3093\n"
        },
        {
                "S_ERFINDFILE",
                "\u30A8\u30E9\u30FC: \u30D5\u30A1\u30A4\u30EB\u304C\u3042\u308A\u307E\u305B\u3093\n"
        },
        {
                "S_INVALID_JDK_HOME",
                "\n\u7121\u52B9\u306AJDK\u304C\u6E21\u3055\u308C\u307E\u3057\u305F\u3002JDK\u306E\u5834\u6240\u3092\u6307\u5B9A\u3057\u3066\u304F\u3060\u3055\u3044(\u4F8B /home/jdk)\u3002<location>/bin/java\u304C\u5B58\u5728\u3059\u308B\u5FC5\u8981\u304C\u3042\u308A\u307E\u3059\u3002\n"
        },
        {
                "S_INVALID_JRE_HOME",
                "\n\u7121\u52B9\u306AJRE\u304C\u6E21\u3055\u308C\u307E\u3057\u305F\u3002JRE\u306E\u5834\u6240\u3092\u6307\u5B9A\u3057\u3066\u304F\u3060\u3055\u3044(\u4F8B /home/jre)\u3002<location>/bin/java\u304C\u5B58\u5728\u3059\u308B\u5FC5\u8981\u304C\u3042\u308A\u307E\u3059\u3002\n"
        },
        {
                "S_ERRORRET",
                "\u30A8\u30E9\u30FC\u304C\u8FD4\u3055\u308C\u307E\u3057\u305F:%s:"
        },
        {
                "S_ERROR64RET",
                "\u30A8\u30E9\u30FC64\u304C\u8FD4\u3055\u308C\u307E\u3057\u305F:%s:"
        },
        {
                "S_HIGHER_THAN",
                "%s\u4EE5\u4E0A"
        },
        {
                "S_ERMALLOC",
                "%d\u30D0\u30A4\u30C8\u3092malloc\u3067\u304D\u307E\u305B\u3093\u3002\u30B7\u30B9\u30C6\u30E0\u304C\u30E1\u30E2\u30EA\u30FC\u4E0D\u8DB3\u3067\u3059\u3002Oracle Universal Installer\u306E\u7D42\u4E86\u4E2D\n"
        },
        {
                "S_ERREGTOOLARGE",
                "\u30ec\u30b8\u30b9\u30C8\u30EA\u30FB\u30AD\u30FC\u304C\u5927\u304D\u3059\u304E\u307E\u3059\n"
        },
        {
                "S_ERREGKEY",
                "\u30ec\u30b8\u30b9\u30C8\u30EA\u30FB\u30AD\u30FC\u3092\u958B\u3051\u307E\u305B\u3093\u3067\u3057\u305F\n"
        },
        {
                "S_ERJAVA_HOME_ENV_1",
                "JAVA_HOME\u74B0\u5883\u5909\u6570\u304C\u898B\u3064\u304B\u308A\u307E\u305B\u3093\u3002\n"
        },
        {
                "S_ERJAVA_HOME_ENV_2",
                "\u3053\u306E\u5909\u6570\u306F\u30A4\u30F3\u30B9\u30C8\u30FC\u30E9\u306E\u8D77\u52D5\u524D\u306B\u8A2D\u5B9A\u3059\u308B\u5FC5\u8981\u304C\u3042\u308A\u307E\u3059\u3002\n"
        },
        {
                "S_TOTAL_ARGS",
                "\u5408\u8A08\u5F15\u6570: %d\n"
        },
        {
                "S_CMDLINE_ARG_ELTS",
                "\u30B3\u30DE\u30F3\u30C9\u30E9\u30A4\u30F3\u5F15\u6570\u306E\u914D\u5217\u8981\u7D20...\n"
        },
        {
                "S_ERUSR_PARAMFILE_NOT_FOUND",
                "\u8B66\u544A: \u6307\u5B9A\u3057\u305FparamFile: %s\u304C\u898B\u3064\u304B\u308A\u307E\u305B\u3093\n"
        },
        {
                "S_DEF_PARAMFILE",
                "\u30C7\u30D5\u30A9\u30EB\u30C8\u306EparamFile: %s\u306E\u4F7F\u7528\n\n"
        },
        {
                "S_USING_PARAMFILE",
                "paramFile: %s\u306E\u4F7F\u7528\n\n"
        },
        {
                "S_TEST_AUTO_UPDATES",
                "\u81ea\u52d5\u66f4\u65b0\u306e\u30c6\u30b9\u30c8: "
        },
        {
                "S_LDLIBPATH_VAR",
                "\nLD_LIBRARY_PATH\u74B0\u5883\u5909\u6570:"
        },
        {
                "S_ERFAILED_ASSIGN_BYTES",
                "%d\u30D0\u30A4\u30C8\u306E\u5272\u5F53\u3066\u306B\u5931\u6557\u3057\u307E\u3057\u305F\n"
        },
        {
                "S_ERRNO_IS",
                "ERRNO\u306F%d\u3067\u3059\n"
        },
        {
                "S_ERVMOUNT_INFO",
                "vmount\u306E\u60C5\u5831\u3092\u53D6\u5F97\u3067\u304D\u307E\u305B\u3093\u3002\n"
        },
        {
                "S_ERONE_INV_ENTRY",
                "1\u3064\u306E\u7121\u52B9\u306A\u30A8\u30F3\u30C8\u30EA\n"
        },
        {
                "S_ENTER_ENTER",
                "\n\n\u7D42\u4E86\u3059\u308B\u306B\u306F\u300CEnter\u300D\u3068\u5165\u529B\u3057\u3066\u304F\u3060\u3055\u3044 "
        },
        {
                "S_ERABS_PATH",
                "%s\u3078\u306E\u7D76\u5BFE\u30D1\u30B9\u3092\u53D6\u5F97\u3067\u304D\u307E\u305B\u3093\n"
        },
        {
                "S_FORK_RET",
                "\n\u5B50jre\u30D7\u30ED\u30BB\u30B9\u3092fork\u3057\u3066\u3044\u307E\u3059: \u623B\u308A\u5024\u306F\u6B21\u306E\u3068\u304A\u308A\u3067\u3059: %d\n"
        },
        {
                "S_EXECVP_ARGS",
                "\n\u5B50jre\u306Eexecvp: cmdline\u306F%s\u3001argv\u306F\u6B21\u306E\u3068\u304A\u308A\u3067\u3059\n"
        },
        {
                "S_EXECVP_RET",
                "\n\u5B50jre\u306Eexecvp: \u623B\u308A\u5024\u306F\u6B21\u306E\u3068\u304A\u308A\u3067\u3059: %d\n"
        },
        {
                "S_SPECIFY_JRE_LOCATION",
                "JRE/JDK\u306E\u5834\u6240\u3092\u6307\u5B9A\u3057\u3066\u304F\u3060\u3055\u3044(\u4F8B /home/jre )\u3002<location>/bin/java\u304C\u5B58\u5728\u3059\u308B\u5FC5\u8981\u304C\u3042\u308A\u307E\u3059:"
        },
        {
                "S_SPECIFY_JRE_ONLY_LOCATION",
                "JRE\u306E\u5834\u6240\u3092\u6307\u5B9A\u3057\u3066\u304F\u3060\u3055\u3044(\u4F8B /home/jre)\u3002<location>/bin/java\u304C\u5B58\u5728\u3059\u308B\u5FC5\u8981\u304C\u3042\u308A\u307E\u3059:"
        },
        {
                "S_SPECIFY_JDK_ONLY_LOCATION",
                "JDK\u306E\u5834\u6240\u3092\u6307\u5B9A\u3057\u3066\u304F\u3060\u3055\u3044(\u4F8B /home/jdk)\u3002<location>/bin/java\u304C\u5B58\u5728\u3059\u308B\u5FC5\u8981\u304C\u3042\u308A\u307E\u3059:"
        },
        {
                "S_ERROR_JRE_LOCATION",
                "\u5165\u529B\u3057\u305F\u5834\u6240\u306B\u306F\u6709\u52B9\u306AJRE/JDK ( <location>/bin/java )\u304C\u3042\u308A\u307E\u305B\u3093\u3002"
        },
        {
                "S_SPECIFY_JRE_LOCATION_WIN",
                "JRE/JDK\u306E\u5834\u6240\u3092\u6307\u5B9A\u3057\u3066\u304F\u3060\u3055\u3044(\u4F8B c:\\jre )\u3002<location>\\bin\\java.exe\u304C\u5B58\u5728\u3059\u308B\u5FC5\u8981\u304C\u3042\u308A\u307E\u3059:"
        },
        {
                "S_ERROR_JRE_LOCATION_WIN",
                "\u5165\u529B\u3057\u305F\u5834\u6240\u306B\u306F\u6709\u52B9\u306AJRE/JDK ( <location>\\bin\\java.exe )\u304C\u3042\u308A\u307E\u305B\u3093\u3002"
        },
        {
                "S_SPECIFY_VALID_JRE_LOCATION",
                "\u6709\u52B9\u306AJRE/JDK\u306E\u5834\u6240\u3092\u6307\u5B9A\u3057\u3066\u304F\u3060\u3055\u3044:"
        },
        {
                "S_SPECIFY_VALID_JRE_ONLY_LOCATION",
                "\u6709\u52B9\u306AJRE\u306E\u5834\u6240\u3092\u6307\u5B9A\u3057\u3066\u304F\u3060\u3055\u3044:"
        },
        {
                "S_SPECIFY_VALID_JDK_ONLY_LOCATION",
                "\u6709\u52B9\u306AJDK\u306E\u5834\u6240\u3092\u6307\u5B9A\u3057\u3066\u304F\u3060\u3055\u3044:"
        },
        {
                "S_JRELOC_ERROR_NOCONSOLE_WIN",
                "JRE\u306E\u5834\u6240\u304C\u7121\u52B9\u3067\u3042\u308B\u304B\u3001\u6307\u5B9A\u3055\u308C\u3066\u3044\u307E\u305B\u3093\u3002\u6709\u52B9\u306AJRE\u306E\u5834\u6240\u3092\u6307\u5B9A\u3057\u3066\u304F\u3060\u3055\u3044"
        },
        {
                "S_NUMBER_OF_FILES_BOOTSTRAPPED",
                "\n\n%s\u306B\u30D6\u30FC\u30C8\u30B9\u30C8\u30E9\u30C3\u30D7\u3055\u308C\u305F\u30D5\u30A1\u30A4\u30EB\u6570\u306F%d\u3067\u3059\u3002"
        },
        {
                "S_BOOTSTRAP_COMMANDLINE",
                "\n\u30D6\u30FC\u30C8\u30B9\u30C8\u30E9\u30C3\u30D7\u306E\u30B3\u30DE\u30F3\u30C9\u30E9\u30A4\u30F3:\n"
        },
        {
                "S_BOOTSTRAP_FAILED",
                "\n\u30D6\u30FC\u30C8\u30B9\u30C8\u30E9\u30C3\u30D7\u306B\u7121\u52B9\u306A\u30BD\u30FC\u30B9\u30FB\u30D1\u30B9%s\u304C\u6307\u5B9A\u3055\u308C\u3066\u3044\u307E\u3059\u3002Java API\u304C\u5931\u6557\u3057\u307E\u3057\u305F\u3002oraparam.ini\u3092\u30C1\u30A7\u30C3\u30AF\u3057\u3001\u6709\u52B9\u306A\u30BD\u30FC\u30B9\u30FB\u30D1\u30B9\u3092\u6307\u5B9A\u3057\u3066\u304F\u3060\u3055\u3044\u3002\n"
        },
        {
                "S_EMPTY_COMPONENT",
                "\n%s\u306E\u5834\u6240\u3067\u6307\u5B9A\u3055\u308C\u305F\u7A7A\u306E\u30B3\u30F3\u30DD\u30FC\u30CD\u30F3\u30C8\u30FB\u30D5\u30A1\u30A4\u30EB\u306E\u30D6\u30FC\u30C8\u30B9\u30C8\u30E9\u30C3\u30D7\u3092\u30B9\u30AD\u30C3\u30D7\u3057\u3066\u3044\u307E\u3059\u3002\n"
        },
        {
                "S_UNARCHIVED_JAVA_COMPONENT_MISSING",
                "\n\u30A2\u30FC\u30AB\u30A4\u30D6\u3055\u308C\u3066\u3044\u306A\u3044Java\u30B3\u30F3\u30DD\u30FC\u30CD\u30F3\u30C8\u304Cshiphome\u306B\u3042\u308A\u307E\u305B\u3093\u3002\u30D6\u30FC\u30C8\u30B9\u30C8\u30E9\u30C3\u30D7\u64CD\u4F5C\u3092\u5B9F\u884C\u3067\u304D\u306A\u3044\u305F\u3081\u30A4\u30F3\u30B9\u30C8\u30FC\u30E9\u304C\u7D42\u4E86\u3057\u307E\u3059\u3002\n"
        },
        {
                "S_UMASK_NOT_AVAILABLE",
                "\noraparam.ini\u306B\u4F7F\u7528\u53EF\u80FD\u306Aumask\u304C\u3042\u308A\u307E\u305B\u3093\u3002\u30C7\u30D5\u30A9\u30EB\u30C8\u5024'007'\u3092\u4F7F\u7528\u3057\u3066\u3044\u307E\u3059\u3002\n"
        },
        {
                "S_UMASK_VALID",
                "\noraparam.ini\u306E\u4F7F\u7528\u53EF\u80FD\u306Aumask\u5024'%s'\u3092\u4F7F\u7528\u3057\u3066\u3044\u307E\u3059\n"
        },
        {
                "S_UMASK_INVALID",
                "\noraparam.ini\u306E\u4F7F\u7528\u53EF\u80FD\u306Aumask\u5024'%s'\u306F\u7121\u52B9\u3067\u3059\u3002\u30C7\u30D5\u30A9\u30EB\u30C8\u5024'007'\u3092\u4F7F\u7528\u3057\u3066\u3044\u307E\u3059\u3002\n"
        }

    };

    /**
     * Does no work itself. All state lives in the static table, so every instance shares the same
     * contents. Construction does not read the table; ListResourceBundle does that lazily on the
     * first key lookup.
     */
    public OiibRuntimeRes_ja()
    {
    }

    /**
     * Called by ListResourceBundle, not by the installer code, the first time a key is resolved.
     * ListResourceBundle builds its key-to-value map from the returned rows and serves every later
     * lookup from that map. For a key that has no row here, handleGetObject returns null, so
     * getString continues with the parent bundle and throws MissingResourceException if no bundle
     * in the chain has the key.
     */
    protected Object[][] getContents()
    {
        // Returns the shared static table itself. The values use printf-style conversions, so when
        // a caller formats one with a printf-style formatter, the arguments must match in count,
        // order and type. For example, S_ERVRVLBN with JAVA_HOME and /usr/java yields JAVA_HOME =
        // /usr/java plus a newline. S_ERBOOTSTRAP takes a string then an integer, whereas
        // S_FAIL_CHECKING_FOR_SWAP takes an integer then a string. With String.format, a string
        // passed where %d stands throws IllegalFormatConversionException. %% yields one percent
        // sign, and \\ in Java source stands for one backslash, as between the two %s of
        // S_ERGTRGVL.
        return contents;
    }

}
