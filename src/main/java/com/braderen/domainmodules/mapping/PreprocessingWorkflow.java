/*
 * Runs one preprocessing session against a shared DataModel. runPreprocessing first asks for
 * confirmation when an existing mapping with transaction records, or filtered data, is present. It
 * then builds the mapping dialog on a PreprocessingThread behind a progress dialog and, on
 * acceptance, writes back the mapped table, categorization, record numbers and renamed columns.
 * Row data and column names come from the model's original table, read once in the constructor;
 * the thread reads them from these fields. getMappedData rebuilds the mapped table from the stored
 * variable info without any dialog.
 */
package com.braderen.domainmodules.mapping;

import com.braderen.commons.app.ProdApplication;
import com.braderen.commons.databasemodule.database.DBModuleFactory;
import com.braderen.commons.datamodule.data.DataModel;
import com.braderen.commons.general.gui.TopFrame;
import com.braderen.commons.resource.MessageBundle;
import com.braderen.domainmodules.mapping.data.MappedData;
import com.braderen.domainmodules.mapping.data.MappedVariableInfo;
import com.braderen.domainmodules.mapping.gui.MappingDialog;
import com.braderen.toolkit300.utility.ProgressDlg;
import com.braderen.utility.data.ProgressBarModel;
import com.braderen.utility.table.PDefaultTableModel;

import java.util.HashMap;
import java.util.Set;

import javax.swing.JOptionPane;

public class PreprocessingWorkflow {
	String rowData[][];
	String colNames[];
	DataModel dataModel;
	TopFrame parentFrame;
	public final static int STATUS_CANCELLED=0;
	public final static int STATUS_APPLIED=1;
	/**
	 * Return codes of runPreprocessing.
	 */
	public final static int STATUS_REMAP=2;
	
	public PreprocessingWorkflow(TopFrame frame, DataModel dataModel){
		this.dataModel=dataModel;
		this.rowData=dataModel.getOrignalModel().getRowDataArray();
		this.colNames=dataModel.getOrignalModel().getColArray();
		this.parentFrame=frame;
	}
	
	/**
	 * With a mapping and transaction records, Yes returns STATUS_REMAP without showing the mapping
	 * dialog, and No or closing returns STATUS_CANCELLED.
	 */
	public int runPreprocessing(){
		if(dataModel.getMappedVariableInfoMap() != null
				&& DBModuleFactory.getDataModule().getDetailsFromTransactionTable(dataModel.getDataFileNumber()).size()>0){
			int option=JOptionPane.showConfirmDialog(parentFrame, MessageBundle.getValue("DP_REMAPPINGNOT_POSSIBLE"), ProdApplication.APP_TITLE, JOptionPane.YES_NO_OPTION);
			switch(option){
				case JOptionPane.YES_OPTION:
					return STATUS_REMAP;
				case JOptionPane.NO_OPTION:
					return STATUS_CANCELLED;	
				default:
					return STATUS_CANCELLED;
			}
		}
		// Filtered data needs an explicit Yes to continue; anything else cancels.
		if(dataModel.getFiltrationCriteria() != null){
			int option=JOptionPane.showConfirmDialog(parentFrame, MessageBundle.getValue("DP_FILTEREDDATA_PRESENT"), ProdApplication.APP_TITLE, JOptionPane.YES_NO_OPTION);
			switch(option){
				case JOptionPane.YES_OPTION:
					break;
				default:
					return STATUS_CANCELLED;	
			}			
		}
		
		ProgressBarModel progBarModel=new ProgressBarModel(0, 100);
		ProgressDlg progressDlg=new ProgressDlg(parentFrame, progBarModel, "Data Preprocessing", true);
		
		PreprocessingThread preprocessThread=new PreprocessingThread(this,progBarModel);
		preprocessThread.start();
		// The thread is started before showDlg, and the result dialog is read only after showDlg
		// returns.
		progressDlg.showDlg();		
		MappingDialog mapDialog=preprocessThread.getResultDialog();
		// An interrupted progress model means the thread failed to build the dialog, so nothing is
		// shown and the run counts as cancelled.
		if(!progBarModel.isIntrupted()){
			if(mapDialog.showDlg()==0){
				MappedData mappedData=mapDialog.getMappedData();
				// Empty survival or censor tables reset their index first; applyMappedData may
				// then set it again from categories 4 and 5.
				if(mapDialog.getSurvivalTable().getRowCount()==0) dataModel.setSurvivalIndex(-1);
				if(mapDialog.getCensorTable().getRowCount()==0) dataModel.setCensorIndex(-1);
				applyMappedData(mappedData);
				renameColumns((HashMap)mapDialog.getRenamedColumns());
				HashMap varInfoMap=mapDialog.getVariableInfoMap();
				Set keySet=varInfoMap.keySet();
				HashMap tmpMap=new HashMap();
				// Entries are re-keyed by new name, with the original name set equal to it, so the
				// next run treats the renamed variables as originals.
				for(Object obj:keySet){
					MappedVariableInfo mappedVariableInfo=(MappedVariableInfo)varInfoMap.get(obj);
					mappedVariableInfo.setOrignalVarName(mappedVariableInfo.getNewVarName());
					tmpMap.put(mappedVariableInfo.getNewVarName(), mappedVariableInfo);
				}
				dataModel.setMappedVariableInfoMap(tmpMap);
				return STATUS_APPLIED;
			}
			else{
				// On cancel, the mapping state follows whether a previous mapping exists.
				if(this.dataModel.getMappedVariableInfoMap() != null){
					dataModel.setMappingState(DataModel.DONE);
				}else{
					dataModel.setMappingState(DataModel.NOT_DONE);
				}
				return STATUS_CANCELLED;
			}
		}		
		return STATUS_CANCELLED;
	}
	
	private void applyMappedData(MappedData mappedData){
		dataModel.setCategorization(mappedData.getCategorizationInfo());
		PDefaultTableModel mappedTableModel=new PDefaultTableModel();
		mappedTableModel.setDataVector(mappedData.getMappedDataValues(), mappedData.getMappedHeader());
		dataModel.setMappedModel(mappedTableModel);
		dataModel.setMappingState(DataModel.DONE);
		dataModel.setFilteredRecordNoVector(mappedData.getFilteredRecordNoVector());
		// The new mapping overwrites filtered data, so the criteria no longer hold
		dataModel.setFiltrationCriteria(null);
		int[] categorization=mappedData.getCategorizationInfo();
		// The last column with category 4 becomes the survival index, and the last with category 5
		// the censor index.
		for(int i=0; i<categorization.length; i++){
			if(categorization[i]==4) dataModel.setSurvivalIndex(i);
			else if(categorization[i]==5) dataModel.setCensorIndex(i);
		}
		// Survival data counts as absent when either index is -1.
		if(this.dataModel.getSurvivalIndex()==-1 || this.dataModel.getCensorIndex()==-1){
			this.dataModel.setSurvivalDataAbsent(true);
		}else{
			this.dataModel.setSurvivalDataAbsent(false);
		}			
	}
	
	/**
	 * Each key is an old column name and its value the new name; only the first column with that
	 * name is renamed.
	 */
	private void renameColumns(HashMap modifiedNamesToOrignal){
		if(modifiedNamesToOrignal.size()>0){
			// Change the column names in the orignalModel from original name to modified name
			PDefaultTableModel originalModel=dataModel.getOrignalModel();
			String[] colNameArray=originalModel.getColArray();
			Set keySet=modifiedNamesToOrignal.keySet();
			for(Object obj:keySet){
				String origName=(String)obj;
				String newName=(String)modifiedNamesToOrignal.get(obj);
				for(int i=0; i<colNameArray.length; i++){
					if(colNameArray[i].equals(origName)){
						colNameArray[i]=newName;
						break;
					}
				}
			}
			Object [][] originalDataVector=originalModel.getRowDataArray();
			PDefaultTableModel newModel=new PDefaultTableModel();
			// Rows are reused, and a new model with the renamed header replaces the original
			// model.
			newModel.setDataVector(originalDataVector, colNameArray);			
			dataModel.setOrignalModel(newModel);
		}				
	}

	/**
	 * Expects a stored variable info map, since buildMappedData reads its keys.
	 */
	public MappedData getMappedData() {
        DataPreprocessor mappedNumerator = new DataPreprocessor( this.dataModel.getOrignalModel().getRowDataArray() );
        return mappedNumerator.buildMappedData(this.dataModel.getMappedVariableInfoMap());
    }	
}
