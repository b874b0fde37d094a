package com.braderen.commons.projectmodule.project_tree;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Renders the nodes of the project tree with data and report icons and tool tips
 */

public class ProjectTreeRenderer extends DefaultTreeCellRenderer{
  Icon dataIcon;
  Icon reportIcon;

  public ProjectTreeRenderer(Icon dataIcon,Icon reportIcon){
    this.dataIcon = dataIcon;
    this.reportIcon = reportIcon;

  }

  public Component getTreeCellRendererComponent(JTree tree, Object value,boolean sel,boolean expanded,boolean leaf, int row, boolean hasFocus) {

    // Must run first: it sets the label from value.toString() and the selection colours, which the
    // lines below then override.
    super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf,row, hasFocus);
    if(leaf) {
      setIcon(dataIcon);
      setToolTipText("This is DATA Leaf");
    }
    if(leaf) {
      setIcon(reportIcon);
      setToolTipText("This is Report Leaf");
    }
    else {
      // Non-leaf rows get no tool tip. Tool tips show only if the tree is registered with
      // ToolTipManager.
      setToolTipText(null); //no tool tip
    }

    return this;
  }
}
