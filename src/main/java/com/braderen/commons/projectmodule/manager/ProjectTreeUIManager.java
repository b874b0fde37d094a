/*
 * Keeps a Swing tree whose root holds the project, whose children hold data nodes and whose
 * grandchildren hold report nodes, and turns selection in it into calls on the frame.
 * reInitializeProjectTree rebuilds the whole tree. addNode and addReportNode insert through the
 * model and then select the new node, so the selection listener shows it at once.
 * getParentNodeForAddingReport finds the data node a report belongs to by its data file number.
 * The root field is replaced on rebuild and the model is given the same node, so later inserts go
 * under the shown root.
 */
package com.braderen.commons.projectmodule.manager;

import com.braderen.commons.general.gui.TopFrame;
import com.braderen.commons.projectmodule.project.Project;
import com.braderen.commons.projectmodule.project.ProjectInfoNode;
import com.braderen.commons.projectmodule.project.ReportNodeInfo;
import com.braderen.commons.projectmodule.project_tree.ProjectTreeRenderer;

import java.awt.BorderLayout;
import java.util.Enumeration;
import java.util.Iterator;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Shows the project tree: the project, its data nodes and under each data node its reports.
 * Selecting a node hands it to the frame's loadNodeContents.
 */
public class ProjectTreeUIManager {

    TopFrame itsTopFrame;
    DefaultMutableTreeNode itsRootNode;
    DefaultTreeModel itsTreeModel;
    JTree itsTree;
    JPanel itsProjectTreePanel;

    public ProjectTreeUIManager(TopFrame aTopFrame) {
        itsTopFrame = aTopFrame;
        itsRootNode = new DefaultMutableTreeNode();
        itsTreeModel = new DefaultTreeModel(itsRootNode);
        itsTree = new JTree(itsTreeModel);
        // Only one node can be selected at a time, so the listener and removeSelectedNode each act
        // on a single node.
        itsTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        itsTree.setCellRenderer(new ProjectTreeRenderer(UIManager.getIcon("Tree.leafIcon"), UIManager.getIcon("Tree.leafIcon")));
        itsTree.addTreeSelectionListener(new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent e) {
                DefaultMutableTreeNode node = getSelectedNode();
                // When nothing is selected, for example after the selected node was removed,
                // updateUI is called with 11 instead.
                if (node != null)
                    itsTopFrame.loadNodeContents(node);
                else
                    itsTopFrame.updateUI(11);
            }
        });
        itsProjectTreePanel = new JPanel(new BorderLayout());
        itsProjectTreePanel.add(new JScrollPane(itsTree), BorderLayout.CENTER);
    }

    /**
     * Builds the tree anew from the project's data nodes and their reports.
     */
    public void reInitializeProjectTree(Project aProject) {
        // A new root replaces the old one, so nodes of an earlier project are dropped; setRoot
        // then makes the tree show the new one.
        itsRootNode = new DefaultMutableTreeNode(aProject);
        Iterator it = aProject.getNodeList().iterator();
        while (it.hasNext())
            itsRootNode.add(createDataNode((ProjectInfoNode) it.next()));
        itsTreeModel.setRoot(itsRootNode);
    }

    private DefaultMutableTreeNode createDataNode(ProjectInfoNode aNode) {
        DefaultMutableTreeNode dataNode = new DefaultMutableTreeNode(aNode);
        Iterator it = aNode.getReportNodeInfoList().iterator();
        while (it.hasNext())
            dataNode.add(new DefaultMutableTreeNode(it.next(), false));
        return dataNode;
    }

    public JPanel getProjectTreePanel() {
        return itsProjectTreePanel;
    }

    public DefaultTreeModel getTreeModel() {
        return itsTreeModel;
    }

    public void clear() {
        // Keeps the same root node but empties it; reload tells the tree that the whole structure
        // changed.
        itsRootNode.removeAllChildren();
        itsRootNode.setUserObject(null);
        itsTreeModel.reload();
    }

    /**
     * Adds the data node and selects it, which shows its contents.
     */
    public void addNode(ProjectInfoNode aNode) {
        DefaultMutableTreeNode dataNode = createDataNode(aNode);
        // insertNodeInto, unlike a plain add, fires the model event the JTree needs in order to
        // show the new child; it goes last among the root's children.
        itsTreeModel.insertNodeInto(dataNode, itsRootNode, itsRootNode.getChildCount());
        // Selecting fires the listener, which loads the node's contents into the frame.
        itsTree.setSelectionPath(new TreePath(dataNode.getPath()));
    }

    /**
     * @return the tree node of the data file, whose user object is its ProjectInfoNode; null if none
     */
    public DefaultMutableTreeNode getParentNodeForAddingReport(int aDataFileNo) {
        Enumeration children = itsRootNode.children();
        while (children.hasMoreElements()) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) children.nextElement();
            // Each root child is cast to ProjectInfoNode; the first one whose data file number
            // matches is returned.
            if (((ProjectInfoNode) node.getUserObject()).getData().getDataFileNo() == aDataFileNo)
                return node;
        }
        return null;
    }

    /**
     * Adds the report node and selects it, which shows the report.
     */
    public void addReportNode(ReportNodeInfo aReportNode, DefaultMutableTreeNode aParentNode) {
        DefaultMutableTreeNode reportNode = new DefaultMutableTreeNode(aReportNode, false);
        itsTreeModel.insertNodeInto(reportNode, aParentNode, aParentNode.getChildCount());
        itsTree.setSelectionPath(new TreePath(reportNode.getPath()));
    }

    public void removeSelectedNode() {
        DefaultMutableTreeNode node = getSelectedNode();
        // The root has no parent, so removing it when it is selected does nothing.
        if (node != null && node.getParent() != null)
            itsTreeModel.removeNodeFromParent(node);
    }

    public DefaultMutableTreeNode getSelectedNode() {
        TreePath path = itsTree.getSelectionPath();
        // Null when nothing is selected.
        return path == null ? null : (DefaultMutableTreeNode) path.getLastPathComponent();
    }
}
