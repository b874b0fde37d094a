/*
 * Shows a grouped table with a title strip and a button that fires the caller's listener with the
 * action command TABLE. The constructor builds the table from a locale-converted copy of the
 * model, hides its last column and installs GroupColorRenderer, which reads that hidden column as
 * a group number and colors the whole row from IGroupColorConstants. Nothing is added to the panel
 * until buildLayout runs. setTableData swaps in rows and turns the button on or off, and
 * createTablePanel returns a second view over the same model for use in another container.
 */
package com.braderen.domainmodules.grouping.gui;

import com.braderen.commons.resource.ToolTipBundle;
import com.braderen.domainmodules.grouping.data.IGroupColorConstants;
import com.braderen.utility.Utility;
import com.braderen.utility.table.PDefaultTableModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 *contains jtable and maximize button
 */
public class MaximizableTablePanel extends JPanel{

    /**
     * Built on the localized model; every row's last column must hold an integer group number,
     * since the renderer parses it.
     */
    private JTable table;
    /**
     * Reassigned by createTablePanel, so after that call it refers to the duplicate's renderer;
     * each table keeps the renderer it was given.
     */
    private TableCellRenderer cellRenderer;
    JButton maximizeButton;
    String title;

    /**
     * Preferred size of the title strip; in BorderLayout.NORTH the width is stretched to the
     * container, so in practice only the 27 px height applies.
     */
    private final int headerWidth = 20;
    private final int headerHeight = 27;

    /**
        *Creates new form MaximizableTablePanel
        */
    public MaximizableTablePanel(String title,
                                 ActionListener listener,
                                 PDefaultTableModel tableModel) {
        super();
        this.title= title;
        // The column indexes below come from the original model, which assumes the localized copy
        // has the same column count.
        PDefaultTableModel localeModel = Utility.createLocaleTableModel(tableModel);      
        table = new JTable();  
        table.setModel(localeModel);
        // Width, min and max all set to 0 hide the group-number column while leaving it in the
        // model for the renderer, and min and max keep it at 0 under any resize mode.
        table.getColumnModel().getColumn(tableModel.getColumnCount()-1).setWidth(0);
        table.getColumnModel().getColumn(tableModel.getColumnCount()-1).setMinWidth(0);
        table.getColumnModel().getColumn(tableModel.getColumnCount()-1).setMaxWidth(0);
        table.getTableHeader().setReorderingAllowed(false);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Runs after the column is hidden; it sets a preferred width on every column, but the
        // hidden one stays at 0 because its max of 0 caps the preferred width.
        fitColumnWidths();
        table.setEnabled(false);

        cellRenderer = new MaximizableTablePanel.GroupColorRenderer(this);
        try{
            for(int i=0;i<table.getColumnCount();i++)
            {
                // Renderers are registered by column class, so every column whose class appears
                // here, the hidden one included, shares one GroupColorRenderer; a failure is
                // printed and the remaining classes keep the default renderer.
                table.setDefaultRenderer(table.getColumnClass(i),cellRenderer);
            }
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
        ClassLoader cl = getClass().getClassLoader();
        // The icon is loaded as a classpath resource through this class's loader.
        ImageIcon maximizeIcon=new ImageIcon(cl.getResource(
                "images/Maximize.gif"));

        maximizeButton = new JButton();
        maximizeButton.setIcon(maximizeIcon);
        maximizeButton.addActionListener(listener);
        // The listener tells this button apart from other sources by the command TABLE.
        maximizeButton.setActionCommand("TABLE");
        maximizeButton.setToolTipText(ToolTipBundle.getValue(
            "TOOLTIP_MAXIMIZE"));
        maximizeButton.setBorder(BorderFactory.createEmptyBorder());
        maximizeButton.setPreferredSize(new Dimension(23,28));
    }

    /**
     * Switches between stretching all columns to fill the viewport and keeping the widths from
     * fitColumnWidths, where a horizontal scroll bar appears once they exceed the view.
     */
    public void setAutoResize(boolean autoResize){
        if(autoResize){
            table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        } else{
            table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        }
    }
    /**
        * creates a table object that is used to remove issues in designing the
        * layout. an object cannot be used multiple times in a gui.
        */
    public JPanel createTablePanel() {
        // A Swing component can have only one parent, so the duplicate shares the model, and data
        // changes show in both, but has its own columns, hidden last column and renderer;
        // fitColumnWidths is not applied to it.
        JTable dupTable = new JTable();
        PDefaultTableModel tModel = (PDefaultTableModel)table.getModel();
        dupTable.setModel(tModel);
        dupTable.getColumnModel().getColumn(tModel.getColumnCount()-1).setWidth(
            0);
        dupTable.getColumnModel().getColumn(tModel.getColumnCount()-1).
            setMinWidth(0);
        dupTable.getColumnModel().getColumn(tModel.getColumnCount()-1).
            setMaxWidth(0);
        dupTable.getTableHeader().setReorderingAllowed(false);
        dupTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        dupTable.setEnabled(false);

        cellRenderer = new MaximizableTablePanel.GroupColorRenderer(this);
        try{
            for(int i=0;i<table.getColumnCount();i++)
            {
                dupTable.setDefaultRenderer(table.getColumnClass(i),
                                            cellRenderer);
            }
        }
        catch(Exception ex){
            ex.printStackTrace();
        }

        JPanel panel = new JPanel(new BorderLayout());
        panel.add(new JScrollPane(dupTable));

        // Viewport width is the smaller of the table's preferred width and its preferred viewport
        // width, and the height is fixed at 300; e.g. a 900 px table with a 450 px viewport
        // preference gets 450 x 300.
        int iWidth = (int)dupTable.getPreferredSize().getWidth();
        int iHeight = 300;
        if(iWidth > (int)dupTable.getPreferredScrollableViewportSize().getWidth()){
            iWidth = (int)dupTable.getPreferredScrollableViewportSize().getWidth();
        }
        dupTable.setPreferredScrollableViewportSize(new Dimension(iWidth,
            iHeight));

        return panel;
    }

    /**
       *aligns the column widths to text size
       */
    public void fitColumnWidths(){
        // Metrics are taken from the header for the table's body font.
        FontMetrics fontMetrics = table.getTableHeader().getFontMetrics(table.getFont());
        for(int i =0; i<table.getModel().getColumnCount();i++){
            String columnWidth = table.getModel().getColumnName(i);
            // Names of up to four characters get the width of WWWW as a floor, longer names their
            // own pixel width, and 10 px is added for padding; e.g. a column named ID gets the
            // width of WWWW plus 10.
            int width = columnWidth.length();
            int initEnd = fontMetrics.stringWidth("WWWW");
            if(width > 4){
                initEnd = fontMetrics.stringWidth(columnWidth);
            }
            table.getColumnModel().getColumn(i).setPreferredWidth(initEnd+10);
        }
    }

    /**
       * sets the table data
       */
    public void setTableData(Vector v){
        // Rows are localized before they reach the model; the button is enabled first and disabled
        // only when the original vector is empty, so an empty table cannot be maximized.
        Vector localeData = Utility.createLocaleDataVector(v);
        ((PDefaultTableModel)table.getModel()).setModel(localeData);
        maximizeButton.setEnabled(true);
        if(v.size() == 0){
            maximizeButton.setEnabled(false);
        }
    }

    /**
       * Builds the layout form the table and button objects;
       * the maximize button is added if the boolean parameter is true
       */
    public void buildLayout(boolean isMaximizeButton){
        // Nothing is shown until this runs, and each call adds a new header and a new JScrollPane
        // around the same table.
        setLayout(new BorderLayout());
        JPanel tablePanel = new JPanel(new BorderLayout());
        tablePanel.add(new JScrollPane(table),BorderLayout.CENTER);

        JLabel titleLabel = new JLabel(this.title);
        titleLabel.setFont(new Font(titleLabel.getFont().getFamily(),
                                    Font.BOLD,titleLabel.getFont().getSize()));

        // The button keeps its own width but takes the label's height so it fits in the title
        // strip, with its background matched to the label.
        int buttonWidth = (int)maximizeButton.getPreferredSize().getWidth();
        int labelHeight = (int)titleLabel.getPreferredSize().getHeight();
        maximizeButton.setPreferredSize( new Dimension( buttonWidth, labelHeight));
        maximizeButton.setBackground(titleLabel.getBackground());
        maximizeButton.setBorder(BorderFactory.createEmptyBorder());

        JPanel buttonPnl = new JPanel();
        buttonPnl.setBackground(titleLabel.getBackground());

        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());
        panel.setBorder(BorderFactory.createEtchedBorder());
        panel.setBackground(titleLabel.getBackground());
        panel.add(titleLabel,BorderLayout.CENTER);
        if(isMaximizeButton)
            panel.add(maximizeButton,BorderLayout.EAST);
        panel.setPreferredSize(new Dimension(headerWidth,headerHeight));

        JPanel innerPanel = new JPanel(new BorderLayout());
        innerPanel.add(panel,BorderLayout.NORTH);
        add(innerPanel,BorderLayout.NORTH);
        add(tablePanel,BorderLayout.CENTER);
    }

    public static class GroupColorRenderer extends DefaultTableCellRenderer {
        final MaximizableTablePanel owner;
        public GroupColorRenderer(MaximizableTablePanel owner) {
            this.owner = owner;
        }
        /**
            *overrides super class method
            */
        public Component getTableCellRendererComponent(
        JTable table,
        Object value,
        boolean isSelected,
        boolean hasFocus,
        int row,
        int column) {

            new JPanel();
            // DefaultTableCellRenderer hands back the same component for every cell, so each
            // branch below sets both colors; leaving one out would carry the previous cell's color
            // into this one.
            Component comp = super.getTableCellRendererComponent(
                table,
                value,
                isSelected,
                hasFocus,
                row,
                column);

            // Reads the last view column, which is the hidden group column because reordering is
            // off; a value that is not an integer string throws NumberFormatException while
            // painting.
            int group = Integer.parseInt(table.getValueAt(row, table.getColumnCount()-1).toString());

        // Groups 0 to 10 map to their numbered pair; any other number, e.g. 11 or -1, gets yellow
        // on black.
        switch (group) {
        case 0:
            comp.setForeground(IGroupColorConstants.FORE_GROUPCOLOR_ZERO);
            comp.setBackground(IGroupColorConstants.GROUPCOLOR_ZERO);
            break;
        case 1:
            comp.setForeground(IGroupColorConstants.FORE_GROUPCOLOR_ONE);
            comp.setBackground(IGroupColorConstants.GROUPCOLOR_ONE);
            break;
        case 2:
            comp.setBackground(IGroupColorConstants.GROUPCOLOR_TWO);
            comp.setForeground(IGroupColorConstants.FORE_GROUPCOLOR_TWO);
            break;
        case 3:
            comp.setBackground(IGroupColorConstants.GROUPCOLOR_THREE);
            comp.setForeground(IGroupColorConstants.FORE_GROUPCOLOR_THREE);
            break;
        case 4:
            comp.setBackground(IGroupColorConstants.GROUPCOLOR_FOUR);
            comp.setForeground(IGroupColorConstants.FORE_GROUPCOLOR_FOUR);
            break;
        case 5:
            comp.setBackground(IGroupColorConstants.GROUPCOLOR_FIVE);
            comp.setForeground(IGroupColorConstants.FORE_GROUPCOLOR_FIVE);
            break;
        case 6:
            comp.setBackground(IGroupColorConstants.GROUPCOLOR_SIX);
            comp.setForeground(IGroupColorConstants.FORE_GROUPCOLOR_SIX);
            break;
        case 7:
            comp.setBackground(IGroupColorConstants.GROUPCOLOR_SEVEN);
            comp.setForeground(IGroupColorConstants.FORE_GROUPCOLOR_SEVEN);
            break;
        case 8:
            comp.setBackground(IGroupColorConstants.GROUPCOLOR_EIGHT);
            comp.setForeground(IGroupColorConstants.FORE_GROUPCOLOR_EIGHT);
            break;
        case 9:
            comp.setBackground(IGroupColorConstants.GROUPCOLOR_NINE);
            comp.setForeground(IGroupColorConstants.FORE_GROUPCOLOR_NINE);
            break;
        case 10:
            comp.setBackground(IGroupColorConstants.GROUPCOLOR_TEN);
            comp.setForeground(IGroupColorConstants.FORE_GROUPCOLOR_TEN);
            break;
        default:
            comp.setBackground(IGroupColorConstants.GROUPCOLOR_DEFAULT);
            comp.setForeground(IGroupColorConstants.FOREGROUND_COLOR);
            break;
        }
        // Applied last so that it overrides every group color on a selected row.
        if (isSelected) {
          comp.setForeground(IGroupColorConstants.SELECTED_FOREGROUND_COLOR);
          comp.setBackground(IGroupColorConstants.SELECTED_BACKGROUND_COLOR);
        }
        return comp;
    }
}
}
