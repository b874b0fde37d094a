/*
 * Integer codes that tell apart the two project file chooser modes and the tree node kinds (root,
 * project, data, report), added to the inherited utility constants.
 */
package com.braderen.commons.general.data;

import com.braderen.utility.UtilityConstants;

public class GUIConstants extends UtilityConstants {

    // used in filechooser
    static public final int NEW_PROJECT_FILECHOOSER = 1001;
    static public final int OPEN_PROJECT_FILECHOOSER = 1002;

    // used for Trees
    static public final int ROOT_NODE = 1;
    static public final int PROJECT_NODE = 2;
    static public final int DATA_NODE = 3;
    static public final int REPORT_NODE = 4;

}
