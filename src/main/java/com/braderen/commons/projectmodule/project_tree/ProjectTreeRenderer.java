package com.braderen.commons.projectmodule.project_tree;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import com.braderen.commons.projectmodule.project.ProjectInfoNode;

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
    // A data node holds a ProjectInfoNode, a report node a ReportNodeInfo
    if(leaf && ((DefaultMutableTreeNode) value).getUserObject() instanceof ProjectInfoNode) {
      setIcon(dataIcon);
      setToolTipText("This is DATA Leaf");
    }
    else if(leaf) {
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
