/*
 * A Swing table cell editor and renderer that gives each table row its own editor and its own
 * JComboBox renderer, both registered through setEditorAndRenderAt. Editing calls are forwarded to
 * itsEditor. selectEditor sets that editor from the row under a mouse event, or from the lead
 * selected row for other events. isCellEditable or shouldSelectCell must run first, since the
 * value, stop and listener methods use whichever editor was chosen last.
 */
package com.braderen.commons.dataFilteration.gui;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;
import java.util.Hashtable;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

class ComboBoxEditorAndRenderer implements TableCellEditor,TableCellRenderer{

	/**
	 * Both maps are keyed by the row as an Integer, and setEditorAndRenderAt stores one row's
	 * editor and combo box together; a second call for the same row replaces both.
	 */
	private Hashtable itsEditors;
	private Hashtable itsValueList;
	/**
	 * Table is needed so as to determine the editor for the cell 
	 */
	JTable itsTable;
	/**
	 *  this is used to keep the currently apt editor for the column
	 */
	private TableCellEditor itsEditor;
	/**
	 * Text-field editor used for any row that has no registered editor.
	 */
	private TableCellEditor itsDefaultEditor;
	
	public ComboBoxEditorAndRenderer(JTable p_table){
		itsTable=p_table;
		itsEditors=new Hashtable();
		itsValueList = new Hashtable();

		itsDefaultEditor=new DefaultCellEditor(new JTextField());
	}
	
	public void setEditorAndRenderAt(int row,TableCellEditor editor,JComboBox p_comboRenderer){
		itsEditors.put(new Integer(row),editor);	
		itsValueList.put(new Integer(row),p_comboRenderer);	
	}
	
	
	public Component getTableCellEditorComponent(JTable p_table,Object value,boolean isSelected,int row,int column){
		
		// Before any editor has been selected, no component is returned.
		if(itsEditor != null){
			Component compEditor = itsEditor.getTableCellEditorComponent(p_table,value,isSelected,row,column) ;
			// In column 2 the component is cast to JComboBox and made editable, so a value can be
			// typed as well as picked.
			if(column == 2){
				((JComboBox)compEditor).setEditable(true);
			}
			return compEditor;
		}else{
			return null;
		}
	}
	
	public Object getCellEditorValue(){
		return itsEditor.getCellEditorValue();
	}
	
	public boolean stopCellEditing(){
		return itsEditor.stopCellEditing();
	}
	
	
	public void cancelCellEditing() {
		if (itsEditor!=null) {
			itsEditor.cancelCellEditing();
		}
	}
	
	public boolean isCellEditable(EventObject anEvent){
		// non-mouse events (e.g. key strokes) fall back to the selected row
		selectEditor(anEvent instanceof MouseEvent ? (MouseEvent) anEvent : null);
		return itsEditor.isCellEditable(anEvent);
	}
	
	
	public void addCellEditorListener(CellEditorListener l){
		itsEditor.addCellEditorListener( l );
	}
	
	public void removeCellEditorListener(CellEditorListener l){
		itsEditor.removeCellEditorListener( l );
	}
	
	public boolean shouldSelectCell(EventObject anEvent){
		selectEditor(anEvent instanceof MouseEvent ? (MouseEvent) anEvent : null);
		return itsEditor.shouldSelectCell(anEvent);
	}
	
	
	/**
	 * The choice is stored in itsEditor and shared by every forwarding method until the next call.
	 */
	protected void selectEditor(MouseEvent e) {
		int row;
	    if (e==null) {
	    	row = itsTable.getSelectionModel().getLeadSelectionIndex();
	    } else {
	    	row = itsTable.rowAtPoint(e.getPoint());
	    }
	    
	    // Rows without a registered editor, including row -1 from a click outside any row or from
	    // having no lead, fall back to the text-field editor.
	    itsEditor = (TableCellEditor)itsEditors.get(new Integer(row));
	    if (itsEditor==null) {
	    	itsEditor = itsDefaultEditor;
	    }
	}
	
	/**
	 * The row's one combo box is reused on every paint: the cell value is selected in it and it
	 * takes the table's selection or normal colours.
	 */
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		JComboBox comp = (JComboBox)itsValueList.get(new Integer(row));
		comp.setSelectedItem(value );
		if(isSelected){
			comp.setForeground( table.getSelectionForeground() );
			comp.setBackground( table.getSelectionBackground() );
		}else{
			comp.setForeground( table.getForeground() );
			comp.setBackground( table.getBackground() );
		
		}
		return comp;
	}

	/**
	 * Looks up the combo box stored under the given number and closes its popup; if none is
	 * stored, nothing happens.
	 */
	public void hidePopup(int col) {
		JComboBox comp = (JComboBox)itsValueList.get(new Integer(col));
		if(comp != null){
			comp.hidePopup();
		}
	}
	
}
