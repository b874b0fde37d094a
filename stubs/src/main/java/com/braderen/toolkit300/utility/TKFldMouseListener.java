/*
 * Stand-in for the maker's toolkit (toolkit300), which is served nowhere: the mouse listener the
 * dialogs put on their Help buttons. It does nothing of its own.
 */
package com.braderen.toolkit300.utility;

import java.awt.event.MouseAdapter;

public class TKFldMouseListener extends MouseAdapter
{
}
