/*
 * Supplies the English status, confirmation and error messages for opening, saving, converting and
 * closing projects, and for network and proxy settings, as a key-to-string table. It is built the
 * same way as LabelBundle: a ListResourceBundle whose getContents returns one static array. A
 * static field loads this same class through ResourceBundle.getBundle, and the static getValue and
 * getRBInstance methods read that field, so all callers share one bundle set at class
 * initialization.
 */
package com.braderen.commons.resource;

public class MSGBundle extends java.util.ListResourceBundle {
    /**
     * Set once at class initialization for the default locale, using this class's own fully
     * qualified name as the base name. A failed load throws MissingResourceException there, which
     * is reported as ExceptionInInitializerError when the class is first used.
     */
    private static java.util.ResourceBundle itsResourceBundle =
        java.util.ResourceBundle.getBundle("com.braderen.commons.resource.MSGBundle");

    /**
     * Hands out the one shared bundle, for callers that need the ResourceBundle API, such as
     * getKeys or getObject, rather than a single message.
     */
    public static java.util.ResourceBundle getRBInstance() {
        return itsResourceBundle;
    }

    /**
     * Returns the message for key through getString on the shared bundle. A null key throws
     * NullPointerException, and an unknown key throws MissingResourceException. For example,
     * getValue("CLOSE_PRJ_MSG") yields "Saving...".
     */
    public static String getValue(String key) {
        return itsResourceBundle.getString(key);
    }

    /**
     * Rows are {key, value} pairs. Many messages are pieces to be joined with a runtime name,
     * number or version, which is why REPLACE_EXIST_FILE, FILE_NOT_FOUND and PRJ_FILE_EXSIST begin
     * with lowercase text or a space, and INVALID_PORT_RANGE ends with "between ". The numbered
     * UPDATE_PRJ_MSG, CANNOT_UPDATE_PRJ_MSG and NOT_UPDATE keys form sentences in parts, and some
     * values embed newline characters for multiline display. Keys such as READY and
     * DUPLICATE_PROJECT appear more than once with identical text, so a lookup returns the same
     * string whichever row is kept.
     */
    static final Object[][] itsGenralContents =
    {
            {
                    "READY", "Ready"
            },
            {
                    "CONFIRM_FILE_REPLACE", "Confirm File Replace"
            }, {"REPLACE_EXIST_FILE", "already exists. \nDo you want to replace it?"},
            {"EX_FILENAME_BLANK", "Please enter valid path/file name."},
            {"EX_FILENAME_INVALID", "Please enter valid path/file name."},
            {"EX_INVALID_PATH_FILE_TITLE", "Invalid Path/File Name"},
            {"RESEND_CONFIRM", "Would you like to resend the query(s)?"},
            {"INVALID_RANGE", "Invalid Range"},
            {"INVALID_LENGTH", "Invalid Length"},

            {"UPDATING_RESULT", "Updating..."},
            {"USER_OFFLINE", "Connection with the server could not be established, check the network connection."},
            {"SEARCH_PROGRESS", "Search Progress..."},
            {"TOOLTIP_HELP_CONTENTS", "Help Contents"},
            {
                    "DEACTIVATED_IN_DEMO", "This function is not available in Demo mode."
            },
            {
                    "TOOLTIP_HELP_CONTENTS", "Help Contents"
            },
            {"STATUSBAR_NEWPROJECT", "Creates a new project"},
            {"STATUSBAR_OPENPROJECT", "Opens a project"},
            {"STATUSBAR_HELP", "Displays help topics"},

            {
                    "READY", "Ready"
            },
            {
                    "PROJECT_NOT_VALID1", "cannot read this project."
            },
            {
                    "PROJECT_NOT_VALID3",
                            "Some of the supporting files are missing."
            },
            {
                    "DUPLICATE_PROJECT",
                            "A project with the name you specified already exists. Specify a different project name."
            },
            {
                    "UPDATION_WARNING",
                            "In projects made in versions earlier than 3.10 it would not be \npossible to include parameters of search that is performed \nbefore updation of the project. "
            },
            {
                    "PROJECT_NOT_VALID1", "cannot read this project."
            },
            {
                    "PROJECT_NOT_VALID3",
                            "Some of the supporting files are missing."
            },
            {
                    "PROJECT_NOT_FOUND1",
                            "cannot reopen the last project.Either its location "
            },
            {
                    "PROJECT_NOT_FOUND2",
                            "has changed or some of the supporting files are missing."
            },
            {
                    "DUPLICATE_PROJECT",
                            "A project with the name you specified already exists. Specify a different project name."
            },
            {
                    "INVALID_PRJ_NAME", "cannot create project"
            },
            {"UPDATE_PRJ_MSG1", "Project"}, {"UPDATE_PRJ_MSG2", "must be converted to be "},
            {"UPDATE_PRJ_MSG3", "version format."},
            {"UPDATE_PRJ_MSG4", "The original project will be backed up as"},
            {"UPDATE_PRJ_MSG5", "Do you want to update the project?"},
            {"CANNOT_UPDATE_PRJ_MSG1", "Project"},
            {"CANNOT_UPDATE_PRJ_MSG2", " created using "},
            {"CANNOT_UPDATE_PRJ_MSG3", "or earlier cannot be converted."},
            {"CANNOT_UPDATE_PRJ_MSG4", "Please write to "},
            {"CANNOT_UPDATE_PRJ_MSG5", "support@statsvendor.example for assistance."},
            {"UPDATE_PRJ", "Updating project..."},
            {"NOT_UPDATE_HIGHER_PRJ_MSG1", "This project"},
            {"NOT_UPDATE_HIGHER_PRJ_MSG2", "was created using"},
            {"NOT_UPDATE_HIGHER_PRJ_MSG3", "The"},
            {"NOT_UPDATE_HIGHER_PRJ_MSG4", "does not support the projects created in"},
            {"NOT_UPDATE_MAC_PRJ_MSG1", "This project"},
            {"NOT_UPDATE_MAC_PRJ_MSG2", "was created on another platform."},
            {"NOT_UPDATE_MAC_PRJ_MSG3", "The"},
            {"NOT_UPDATE_MAC_PRJ_MSG4", "does not support the projects created on another platform."},
            {"BKUP_PRJ_SUFFIX", "_old"},
            {"FILE_NOT_FOUND", " not found."},

            /**
             * Internet settings
             */
            {
                    "INTERNET_SETTING_DLG_TITLE", "Internet Settings"
            },
            {
                    "PROXY_CONNECT", "The proxy internet settings provided are verified successfully."
            },
            {
                    "PROXY_DISCONNECT", "Connection with the server could not be established, check the proxy internet settings."
            },
            {
                    "PROXY_VERIFY_TITLE", "Proxy Settings Verification"
            },
            {
                    "PROXY_VERIFY", "Do you want to verify the proxy internet settings?"
            },
            {
                    "PROXY_VERIFYING_TITLE", "Verifying Internet Connection..."
            },
            {
                    "LOCAL_NW_VERIFYING_TITLE", "Verifying Network Connection..."
            },
            {
                    "PROXY_AUTH_DLG_TITLE", "Authenticate Proxy"
            },
            {
                    "INVALID_PORT_RANGE", "Please enter a proxy server port between "
            },

            {
                    "OPEN_PRJ_TITLE", "Opening..."
            },
            {
                    "OPEN_PRJ_MSG", "Initializing Project..."
            },
            {
                    "CLOSE_PRJ_TITLE", "Closing Project..."
            },
            {
                    "CLOSE_PRJ_MSG", "Saving..."
            },

            {
                    "INVALID_HOST_TITLE", "Invalid Server Name/IP Address"
            }, {"INVALID_ROOTDB_TITLE", "Invalid Root Directory"},
            {"VALID_HOSTADD", "Please specify valid server name/IP address."},
            {"TITLE_SAVE_AS_DIALOG", "Save Project As"}, {"PRJ_FILE_EXSIST", " project already exists."},
            {"PRJ_FILE_NOT_EXSIST", "Project not exists"}
    };

    /**
     * Called by ListResourceBundle to fill its lookup. It returns the shared static array itself
     * rather than a copy, so every instance reads the same rows.
     */
    public Object[][] getContents() {
        return itsGenralContents;
    }
}
