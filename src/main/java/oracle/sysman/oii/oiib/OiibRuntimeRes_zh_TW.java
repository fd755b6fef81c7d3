/*
 * Supplies the Traditional Chinese (Taiwan) text for the installer's runtime messages as a
 * `ListResourceBundle` whose whole content is one static table of key and message pairs. Under the
 * standard `ResourceBundle` naming rule, `getBundle` with this class's base name and the zh_TW
 * locale selects it. Keys that are absent here are looked up in the parent bundles that
 * `getBundle` links in. The messages cover startup and bootstrap progress, DISPLAY and JRE
 * location problems, inventory and `oraparam.ini` errors, and each step of the prerequisite checks
 * with its pass or fail result. Many values are printf-style templates: `%s` and `%d` mark
 * arguments and `%%` stands for one literal percent sign once the text is formatted. A doubled
 * backslash in the source, as in the registry value message, yields one backslash in the text.
 */
package oracle.sysman.oii.oiib;

import java.util.ListResourceBundle;

/**
 * Lookups take keys exactly as written and are case-sensitive, so any key added here must match
 * the key the caller asks for. `ListResourceBundle` rejects a null key or a null value with a
 * `NullPointerException` when it loads the table. Every value is a `String`, so `getString` works
 * for each key. A value of another type would make `getString` throw a `ClassCastException`. Some
 * numbered series, such as `S_ERPERDSP_` and `S_FAILED_PRE_REQ_`, hold partial sentences that end
 * in spaces, commas or newlines. They read correctly only when printed one after another in
 * numeric order.
 */
public class OiibRuntimeRes_zh_TW extends ListResourceBundle {
    /**
     * `ListResourceBundle` calls this the first time any key is requested and copies each
     * two-element row into its own lookup table. The bundle then answers from that copy, so a
     * change to the array after the first lookup has no effect on results. Each row must have
     * exactly two elements, the `String` key first and the message second. A row laid out any
     * other way breaks the loading step.
     */
    protected Object[][] getContents() {
        // Returns the shared static array itself rather than a fresh copy, so every instance of
        // this bundle builds its lookup table from the same rows. A caller that writes into the
        // returned array alters it for any instance that has not yet loaded its table.
        return contents;
    }

    // keys and messages
    static final Object[][] contents = {

    { "S_OUI", "Oracle Universal Installer" },

    { "S_EROPRGKY", "無法開啟登錄機碼 %s\n" },
    { "S_ERGTRGVL", "無法取得登錄值 %s\\%s\n" },
    { "S_ERR_REG_ACCESS",
            "存取系統登錄時發生錯誤. 您可能沒有修改登錄的權限. 無法繼續安裝." },
    { "S_ERPERROT",
            "\n使用者是具系統管理者權限的使用者. 使用者是具系統管理者權限的使用者時, Oracle Universal Installer 無法繼續安裝.\n" },
    { "S_ERPERDSP",
            "\n未設定 DISPLAY. 請先設定 DISPLAY, 然後再試一次.\n" },
    { "S_ERPERDSP_1",
            "根據 Unix Shell 的不同, 您可以使用下列其中一個命令作為設定 DISPLAY 環境變數的範例:\n" },
    { "S_ERPERDSP_2", "- 如果是 csh:  \t\t\t%% setenv DISPLAY 192.168.1.128:0.0\n" },
    { "S_ERPERDSP_3",
            "- 如果是 sh, ksh 和 bash: \t$ DISPLAY=192.168.1.128:0.0; export DISPLAY\n" },
    { "S_ERPERDSP_4", "請使用下列命令來查看目前所使用的 shell:\n" },
    { "S_ERPERDSP_5", "\t'echo $SHELL'\n" },
    { "S_ERPERDSP_6",
            "請使用下列命令來檢視目前的 DISPLAY 環境變數設定:\n" },
    { "S_ERPERDSP_7", "\t'echo $DISPLAY'\n" },
    { "S_ERPERDSP_8", "- 確定從屬端使用者可連線至 X Server.\n" },
    { "S_ERPERDSP_9",
            "若要讓從屬端使用者可以存取 X Server, 請開啟 xterm, dtterm 或 xconsole 當成啟動階段作業的使用者, 然後輸入下列命令:\n" },
    { "S_ERPERDSP_10", "%% xhost +\n" },
    { "S_ERPERDSP_11",
            "若要測試 DISPLAY 環境變數是否正確設定, 請執行原生作業系統提供之應用 X11 的程式, 例如 'xclock':\n" },
    { "S_ERPERDSP_12",
            "\t%% <xclock 的完整路徑.. 請參見下方>\n" },
    { "S_ERPERDSP_13",
            "如果您無法順利執行 xclock, 請洽詢您的 PC-X Server 或作業系統廠商, 取得進一步的協助.\n" },
    { "S_ERPERDSPXCLOCKLOC", "xclock 的一般路徑: %s\n" },
    { "S_ERRINVPRM",
            "您沒有存取產品目錄 '%s' 的權限. 無法繼續安裝. 安裝使用者的主要群組必須與產品目錄擁有者群組相同. 請確定安裝使用者為產品目錄擁有者群組的成員, 然後重新啟動安裝程式." },

    // invalid char in invLocation public inventory
    { "S_ERRINVPATH",
            "無效的項目 '%s' (屬於 '%s', 在檔案 '%s' 中).  請輸入主要產品目錄位置的絕對檔案路徑.\n" },
    { "S_ERRINVCHARINPATH",
            "路徑 '%s' (屬於 '%s', 在 '%s' 檔案中) 中有無效的字元.  請輸入正確的主要產品目錄位置路徑." },

    { "S_JVMLOADMSG",
            "正從 %s 起始「Java 虛擬機器」, 請稍候...\n" },

    { "S_STARTINSTALLERMSG",
            "正在啟動 Oracle %s...\n" },
    { "S_BOOTSTRAPMSG",
            "正在準備從以下位置啟動 Oracle Universal Installer" },
    { "S_BOOTSTRAPONLYMSG",
            "正在準備啟動安裝" },
    { "S_WAITMSG", "請稍候 ..." },

    // app name
    { "S_INSTALLER_APP_NAME", "Universal Installer" },
    { "S_PREREQCHECKER_APP_NAME", "先決條件檢查程式" },

    { "S_ERGOSLST", "%s 發生錯誤: %d \n" },
    { "S_ERVRVLBN", "%s = %s\n" },
    { "S_ERJRENFD",
            "在 %s 找不到 Java RunTime Environment. 因此, 無法執行 Oracle Universal Installer.\n請至 http://www.javasoft.com, 安裝 JRE %s 或更新的版本, 然後再試一次.\n" },
    { "S_ERPERDIR",
            "\n寫入 %s 目錄時發生錯誤. 您必須要有此目錄的權限, Oracle Universal Installer 才能進行安裝. 無法繼續安裝. 請確定是否將 TEMP 設成有效的可寫入目錄.\n" },

    { "S_ERBOOTSTRAP",
            "\n寫入 %s 目錄時發生錯誤. 請確定此目錄可以寫入, 而且至少要有 %d MB 的磁碟空間. 無法繼續安裝.\n" },

    { "S_ERBOOTSTRAP_RANGE",
            "\n指定 oraparam.ini 中的啟動安裝大小時發生錯誤. 請確定設定的值必須是正數, 並且不能超過 %d MB.\n" },

    { "S_ERORAPARAMNFD",
            "\n遺漏 oraparam.ini 檔案, 因此無法執行 Oracle Universal Installer. 請確定安裝目錄中必須要有有效的 oraparam.ini 檔案." },

    { "S_ERORAPARAMNFD_LOC",
            "在 %s 找不到 oraparam.ini 檔案\n" },

    { "S_ERRORUNIXCDMOUNT",
            "錯誤: 無法啟動 OUI, 因為目前的工作目錄設定在 CD-ROM 掛載點. 如果從這個目錄啟動 OUI, 稍後 OUI 將難以卸載磁碟. 請變更工作目錄, 然後重新啟動 OUI. 您可以輸入 'cd' 來變更工作目錄 (例如 cd /home), 然後輸入它的完整路徑來執行 'runInstaller' 命令 (例如 /mnt/cdrom/runInstaller)." },

    { "S_ERRORINVOKINGFROMCD",
            "錯誤: 無法使用 %s 引數從 CD 啟動 Oracle Universal Installer. 請從安裝的位置啟動 Oracle Universal Installer 來執行這項作業." },

    { "S_ERR_PREREQ_CONFIG_LOC",
            "錯誤: 您必須在 oraparam.ini 或命令行指定 PREREQ_CONFIG_LOCATION 參數, 才可開始執行「Oracle 先決條件檢查程式」." },

    { "S_ERR_INVALID_PREREQ_CONFIG_LOC",
            "下列 PREREQ_CONFIG_LOCATION 不存在:%s. 您必須在 oraparam.ini 或命令行指定 PREREQ_CONFIG_LOCATION 參數, 才可開始執行「Oracle 先決條件檢查程式」." },

    { "S_CHECKING_REQ_PREREQ",
            "\n正在檢查安裝程式需求...\n" },

    { "S_CHECKING_FOR_OS_VERSION",
            "\n檢查作業系統版本: 必須是 " },

    { "S_CHECKING_FOR_PATCHES",
            "\n檢查作業系統修正程式: " },

    { "S_CHECK_FOR_PATCH_FAILED",
            "\n    >>> 遺漏 %s 修正程式" },

    { "S_HIGHER_PATCH_FOUND",
            "\n    >>> 找到更新版本的 %s 修正程式, 例如 %s 修正程式" },

    { "S_CHECKING_FOR_PATCH",
            "\n檢查修正程式 " },

    { "S_FOUND_PATCH", "; 找到 " },

    { "S_NOT_FOUND_PATCH", "; 找不到      " },

    { "S_OBSOLETED_PATCH", "; 發現 %s 已經過時 " },

    { "S_CHECKING_FOR_PACKAGES",
            "\n檢查作業系統套裝程式: " },

    { "S_CHECK_FOR_PACKAGE_FAILED",
            "\n    >>> 遺漏 %s 套裝程式" },

    { "S_CHECKING_FOR_PROCESSOR",
            "\n檢查處理器: 必須是 " },

    { "S_CHECKING_FOR_SWAP",
            "\n檢查交換空間: 必須大於 %s MB" },

    { "S_FAIL_CHECKING_FOR_SWAP",
            "\n檢查交換空間: %d MB 可用, 需要 %s MB." },

    { "S_CHECK_FOR_CPU",
            "\n檢查 CPU 速度是否超過 %s MHz" },

    { "S_CHECK_FOR_DISP_COL",
            "\n檢視顯示器: 至少必須設定成顯示 %s 色 (y/n) [n] " },

    { "S_CHECKING_FOR_KERNEL_VERSION",
            "\n檢查 Kernel 版本 %s " },

    { "S_CHECKING_FOR_GLIBC_VERSION",
            "\n檢查 glibc 版本 %s " },

    { "S_CHECKING_FOR_BUNDLE",
            "\n檢查依附軟體元件 : " },

    { "S_CHECK_FOR_BUNDLE_FAILED",
            "\n    >>> 遺漏依附軟體元件 %s 版本 %s" },

    { "S_CHECKING_FOR_TEMP_SPACE",
            "\n檢查 Temp 空間: 必須大於 %s MB" },

    { "S_FAIL_CHECKING_FOR_TEMP_SPACE",
            "\n檢查 temp 空間: %d MB 可用, 需要 %s MB." },

    { "S_ACTUAL_TEMP_SPACE",
            ".   實際是 %d MB" },

    { "S_CHECK_FOR_FILESET_FAILED",
            "\n    >>> 遺漏 %s 檔案集" },

    { "S_CHECKING_FOR_FILESET",
            "\n檢查檔案集 : " },

    { "S_CHECKING_FOR_SERVICE_PACK",
            "\n檢查 SERVICE_PACK: 必須是 " },

    { "S_CHECKING_FOR_DISP_COL",
            "\n檢查顯示器: 至少必須設定成顯示 %s 色" },

    { "S_CHECKING_FOR_CPU",
            "\n檢查 CPU 速度是否超過 %s MHz" },

    { "S_REQUIRED_PRE_REQ", "必要的" },

    { "S_OPTIONAL_PRE_REQ", "選擇性的" },

    { "S_FAILED_PRE_REQ_1",
            "\n\n某些需求檢查失敗. 您必須符合這些" },

    { "S_FAILED_PRE_REQ_2", " 需求, 才能\n\n繼續安裝作業," },

    { "S_FAILED_PRE_REQ_3", "並且 " },

    { "S_FAILED_PRE_REQ_4",
            "重新檢查這些需求項目.\n\n" },

    { "S_FAILED_PATCHES_1",
            "\n\n遺漏一或多個作業系統修正程式, 或者不是要求的層次.\n請參考 '%s' 瞭解詳細資訊.\n" },

    { "S_FAILED_PATCHES_2",
            "如果您已安裝比遺漏之修正程式還要新的廠商核准修正 \n程式, 那麼您可以繼續進行安裝作業. 如果沒有, 請參考 \n「安裝手冊」, 瞭解進一步的詳細資訊和下載位置.\n" },

    { "S_FAILED_PATCHES_SOLARIS",
            "\n\n祕訣: 您可以套用「J2SE Solaris 建議的修正程式叢集」, 以符合 \n修正程式最低安裝需求. 屬於「J2SE Solaris 建議的修正程式叢集」, 但 \n未列在日誌中的修正程式, 不是此安裝需要的修正程式.\n" },

    { "S_FAILED_OPTIONAL",
            "\n\n某些選擇性的最低安裝需求檢查失敗 (請參見上方). " },
    { "S_CONTINUE", "要繼續嗎? (y/n) [n] " },

    { "S_CONTINUE_YES",
            "\n使用者選取: 是\n" },

    { "S_CONTINUE_NO",
            "\n使用者選取: 否\n" },

    { "S_PRE_REQ_RETRY_REQ",
            "\n\n正在重新檢查安裝程式需求....\n" },

    { "S_PRE_REQREQ_PASSED",
            "\n\n所有安裝程式需求都符合.\n" },

    { "S_EXIT_CONTINUE",
            "\n請按 Enter 來結束..." },

    { "S_SFAILED",
            "    失敗 <<<<" },

    { "S_SPASSED",
            "    通過" },

    { "S_SPASSED_ON_NEWLINE",
            "\n                                      通過\n" },

    { "S_SFAILED_ON_NEWLINE",
            "\n                                      失敗 <<<<\n" },

    { "S_ACTUAL",
            ".    實際是 %s" },

    { "S_ACTUAL_CPU",
            ".   實際是 %d MHz" },

    { "S_ACTUAL_SWAP",
            ".   實際是 %d MB" },

    { "S_CERTIFIED_VERSION",
            "認證的版本" },

    // Continuing install after ignoring failed required system
    // prerequisite checks
    { "S_IGNORE_REQ_SYS_PREREQ",
            "\n\n>>> 忽略必要的最低安裝需求失敗項目. 繼續中...\n" },

    // Continuing install after ignoring failed PATCH system
    // prerequisite checks
    { "S_IGNORE_PATCH_SYS_PREREQ",
            "\n\n>>> 忽略 PATCH 最低安裝需求失敗項目. 繼續中...\n" },

    // Continuing install after ignoring failed optional system
    // prerequisite checks
    { "S_IGNORE_OPT_SYS_PREREQ",
            "\n\n>>> 忽略選擇性的最低安裝需求失敗項目. 繼續中...\n" },

    // used if oraparam.ini does not contain any prerequisites
    // to be run
    { "S_NO_PREQ_RUN",
            "\n在 oraparam.ini 中找不到最低安裝需求檢查項目, 將不會執行系統最低安裝需求檢查." },

    // runtime exec failure
    { "S_EXEC_FAILURE",
            "\n    >>> 無法執行 %s" },

    // display color check failure
    { "S_AUTO_CHECK_FOR_DISPLAY_FAILED",
            "\n    >>> 無法使用 %s 命令執行自動檢查顯示色彩. 請檢查是否設定 DISPLAY 變數." },

    { "S_AUTO_CHECK_FOR_CPU_FAILED",
            "\n    >>> 無法使用 %s 命令執行自動檢查 CPU" },

    { "S_PROCESSOR_OPS_AT",
            "處理器作業速度" },

    // messages which are printed at the end of the summary line
    // when a prereq is not present or cannot be tested
    // or is of incorrect version.

    { "S_NOT_FOUND",
            ": 找不到" },

    { "S_CANNOT_EXECUTE",
            "無法執行" },

    { "S_SWAP_EXEC_FAILURE",
            "\n  %s 執行權限被拒. 無法執行交換空間檢查." },

    { "S_EXIT_MSG",
            "\n正在結束 Oracle Universal Installer, 此階段作業的日誌在 %s.\n" },

    // if patch does not appear to have been applied
    { "S_PATCH_NOT_FOUND",
            "沒有資料" },

    { "S_INVALID_FILESET_FORMAT",
            "\n\t>>> 替 %s 檔案集指定的格式無效 \n" },

    { "S_TOTAL_SWAP_MESSAGE",
            "總配置的交換空間" },

    { "S_SWLIST_SOFTWARE_MSG",
            "軟體" },

    { "S_INVALID_BUNDLE_FORMAT",
            "\n\t>>> 替依附軟體元件 %s 指定的格式無效 \n" },

    { "S_LNXMHZ_MSG",
            "CPU MHz" },

    { "S_LINUX_NO_PATCH_CHECK",
            "不需檢查 Linux 的修正程式\n" },

    { "S_CORRUPTED_ORAPARAM_FILE",
            "oraparam.ini 檔案損毀. 正在結束 Oracle Universal Installer.\n" },

    { "S_LNX_KERNEL_FAILURE_MSG",
            "\nLinux Kernel 需求是 %s 或更新的版本. 目前系統上的 Linux Kernel 版本是 %s. Oracle Corporation 不支援此版本. " },

    { "S_CHECKING_FOR_PERL_VERSION",
            "\n檢查 Perl 版本: 必須是 %s \n" },

    { "S_CHECKING_FOR_GMAKE_VERSION",
            "\n檢查 Gmake 版本: 必須是 %s \n" },

    { "S_PERL_NOT_FOUND_MSG",
            "在路徑中找不到 Perl\n" },

    { "S_PERL_WRONG_VERSION_MSG",
            "Perl 的版本錯誤. 必須是 %s 其中之一. \n" },

    { "S_PERL_RIGHT_VERSION_MSG",
            "Perl 版本是 %s \n" },

    { "S_GMAKE_NOT_FOUND_MSG",
            "在路徑中找不到 Gmake\n" },

    { "S_GMAKE_WRONG_VERSION_MSG",
            "Gmake 的版本錯誤. 必須是 %s 其中之一. \n" },

    { "S_GMAKE_RIGHT_VERSION_MSG",
            "Gmake 版本是 %s \n" },

    { "S_REGISTRY_KEY_TOO_LARGE",
            "\n登錄機碼太大.\n" },

    { "S_FAILED_TO_OPEN_REGISTRY",
            "\n無法開啟登錄機碼\n" },

    // error

    { "S_INVALID_SWAP_SPACE_REQ", "\n無效的交換空間需求 : %s MB" },

    { "S_INVALID_CPU_SPEED_REQ", "\n無效的 CPU 速度需求 : %s" },

    { "S_INVALID_TEMP_SPACE_REQ", "\n無效的 temp 空間需求 : %s MB" },

    // oraInventory -locations check
    { "S_INVALID_INVPTRLOC_ARG",
            "\n無效的命令行引數 '%s'. 正確用法為 '-invPtrLoc <oraInst.loc 的完整路徑>'\n" },

    { "S_ERPERM_1",
            "錯誤(1): 設定 '%s' 的權限失敗.\n" },

    { "S_ERPERM_2",
            "錯誤(2): 設定 '%s' 的權限失敗.\n" },

    { "S_ERFILE_MISSING",
            "錯誤(3): '%s' 檔案可能遺漏.\n" },

    { "S_ERJRE_MISSING",
            "錯誤: scratch 路徑中遺漏 JRE" },

    { "S_EROPEN",
            "\n錯誤: 無法開啟 %s\n" },

    { "S_ERFINDFILE",
            "錯誤: 找不到任何檔案\n" },

    { "S_INVALID_JDK_HOME",
            "\n傳送的 JDK 無效. 請指定 JDK 位置 ( 例如 /home/jdk ), <location>/bin/java 必須存在.\n" },

    { "S_INVALID_JRE_HOME",
            "\n傳送的 JRE 無效. 請指定 JRE 位置 ( 例如 /home/jre ), <location>/bin/java 必須存在.\n" },

    { "S_ERRORRET",
            "傳回錯誤:%s:" },

    { "S_ERROR64RET",
            "傳回 Error64:%s:" },

    { "S_HIGHER_THAN",
            "超過 %s" },

    { "S_ERMALLOC",
            "無法配置 %d 個位元組的記憶體, 系統記憶體不足. 正在結束 Oracle Universal Installer.\n" },

    { "S_ERREGTOOLARGE",
            "「登錄機碼」太大\n" },

    { "S_ERREGKEY",
            "無法開啟「登錄機碼」\n" },

    { "S_ERJAVA_HOME_ENV_1",
            "找不到 JAVA_HOME 環境變數.\n" },

    { "S_ERJAVA_HOME_ENV_2",
            "啟動安裝程式前必須先設定此變數.\n" },

    { "S_TOTAL_ARGS",
            "引數總數: %d\n" },

    { "S_CMDLINE_ARG_ELTS",
            "命令行引數陣列元素 ...\n" },

    { "S_ERUSR_PARAMFILE_NOT_FOUND",
            "警告: 找不到使用者指定的 paramFile: %s\n" },

    { "S_DEF_PARAMFILE",
            "使用預設 paramFile: %s\n\n" },

    { "S_USING_PARAMFILE",
            "使用 paramFile: %s\n\n" },

    { "S_TEST_AUTO_UPDATES",
            "自動更新測試:" },

    { "S_LDLIBPATH_VAR",
            "\nLD_LIBRARY_PATH 環境變數 :" },

    { "S_ERFAILED_ASSIGN_BYTES",
            "無法指派 %d 個位元組\n" },

    { "S_ERRNO_IS",
            "ERRNO 是 %d\n" },

    { "S_ERVMOUNT_INFO",
            "無法取得 vmount 資訊.\n" },

    { "S_ERONE_INV_ENTRY",
            "一個無效的項目\n" },

    { "S_ENTER_ENTER",
            "\n\n輸入 Enter 來結束 " },

    { "S_ERABS_PATH",
            "無法取得 %s 的絕對路徑\n" },

    { "S_FORK_RET",
            "\n叉生子項 JRE 處理作業 : 傳回值為 : %d\n" },

    { "S_EXECVP_ARGS",
            "\n子項 JRE 的 Execvp : 命令行為 %s, 引數值為 \n" },

    { "S_EXECVP_RET",
            "\n子項 JRE 的 Execvp : 傳回值為 : %d\n" },

    { "S_SPECIFY_JRE_LOCATION",
            "請指定 JRE/JDK 位置 (例如 /home/jre ), <位置>/bin/java 應該存在 :" },

    { "S_SPECIFY_JRE_ONLY_LOCATION",
            "請指定 JRE 位置 ( 例如 /home/jre ), <location>/bin/java 必須存在 :" },

    { "S_SPECIFY_JDK_ONLY_LOCATION",
            "請指定 JDK 位置 ( 例如 /home/jdk ), <location>/bin/java 必須存在 :" },

    { "S_ERROR_JRE_LOCATION",
            "輸入的位置沒有有效的 JRE/JDK ( <位置>/bin/java )." },

    { "S_SPECIFY_JRE_LOCATION_WIN",
            "請指定 JRE/JDK 位置 ( 例如 c:\\jre ), <位置>\\bin\\java.exe 應該存在 :" },

    { "S_ERROR_JRE_LOCATION_WIN",
            "輸入的位置沒有有效的 JRE/JDK ( <位置>\\bin\\java.exe )." },

    { "S_SPECIFY_VALID_JRE_LOCATION",
            "請指定有效的 JRE/JDK 位置 :" },

    { "S_SPECIFY_VALID_JRE_ONLY_LOCATION",
            "請指定有效的 JRE 位置 :" },

    { "S_SPECIFY_VALID_JDK_ONLY_LOCATION",
            "請指定有效的 JDK 位置 :" },

    {
            "S_JRELOC_ERROR_NOCONSOLE_WIN",
            "「JRE 位置」無效或未指定. 請指定有效的 JRE 位置." },

    { "S_NUMBER_OF_FILES_BOOTSTRAPPED",
            "\n\n%s 的已啟動安裝檔案數目是 %d." },

    { "S_BOOTSTRAP_COMMANDLINE",
            "\n啟動安裝命令行:\n" },

    { "S_BOOTSTRAP_FAILED",
            "\n指定的啟動安裝來源路徑 %s 無效. Java API 失敗. 請檢查 oraparam.ini, 然後指定有效的來源路徑.\n" },

    { "S_EMPTY_COMPONENT",
            "\n正在略過啟動安裝指定於 %s 位置的空白元件檔案.\n" },

    { "S_UNARCHIVED_JAVA_COMPONENT_MISSING",
            "\n產品來源本位目錄中遺漏未存檔 Java 元件, 而且無法執行啟動安裝作業. 因此, 安裝程式正在結束.\n" },

    { "S_UMASK_NOT_AVAILABLE",
            "\noraparam.ini 中沒有 umask. 使用預設值 '007'.\n" },

    { "S_UMASK_VALID",
            "\n使用 oraparam.ini 中的 umask 值 '%s'\n" },

    { "S_UMASK_INVALID",
            "\noraparam.ini 中的 umask 值 '%s' 無效. 使用預設值 '007'.\n" } };

}
