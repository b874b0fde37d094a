/*
 * Panel showing a caller-supplied table model in a scrolling table with multi-row,
 * multiple-interval selection and a fixed-order, 25-pixel bevelled header. The constructor builds
 * the table before the scroll pane that wraps it. setHeight later changes only the scroll pane's
 * preferred height.
 */
package com.braderen.tma.gui;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

public class AllVariablePanel extends JPanel {

    JTable itsAllVariableTable;

    JScrollPane itsScroll;

    public AllVariablePanel(DefaultTableModel retModel ) {
        super();

        init(retModel);
        createPanel();

    }



    private void init(DefaultTableModel retModel) {
        // The 50 by 2 default model made here is replaced on the next line, so the row and column
        // counts come from retModel.
        itsAllVariableTable = new JTable(50,2);
        itsAllVariableTable.setModel(retModel);

        itsAllVariableTable.setRowSelectionAllowed(true);
        itsAllVariableTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        JTableHeader tempJTableHeader = itsAllVariableTable.getTableHeader();
        // Column reordering is turned off, so view column indexes stay the same as the model's
        // columns.
        tempJTableHeader.setReorderingAllowed(false);
        tempJTableHeader.setPreferredSize(new Dimension(0,25));
        tempJTableHeader.setBorder(BorderFactory.createRaisedBevelBorder());
    }




    private void createPanel() {

        this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        itsScroll = new JScrollPane(itsAllVariableTable);
        itsScroll.setPreferredSize(new Dimension(150,150));

        this.add(itsScroll);


    }

    /**
     * Keeps the current preferred width and sets the preferred height 30 pixels below the given
     * value, so 400 gives 370. Only the preferred size changes, so it shows after the next layout
     * pass.
     */
    public void setHeight(int availableHeight) {

        int availableWidth = (int)itsScroll.getPreferredSize().getWidth();
        itsScroll.setPreferredSize(new Dimension(availableWidth,availableHeight-30));

    }
    /**
     * @return Returns the itsAllVariableTable.
     */
    public JTable getVariableTable() {
        return itsAllVariableTable;
    }
}
