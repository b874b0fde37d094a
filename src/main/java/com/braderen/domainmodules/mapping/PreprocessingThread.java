package com.braderen.domainmodules.mapping;

import com.braderen.commons.resource.TMAHelpFileBundle;
import com.braderen.domainmodules.mapping.gui.MappingDialog;
import com.braderen.utility.Utility;
import com.braderen.utility.data.ProgressBarModel;

import java.util.HashMap;

/**
 * Builds the mapping dialog while the modal progress dialog is showing, then marks progress done.
 */
class PreprocessingThread extends Thread {

	MappingDialog resultDialog;
	final PreprocessingWorkflow workflow;
	private final ProgressBarModel progBarModel;
	
	PreprocessingThread(PreprocessingWorkflow parentWF, ProgressBarModel progBarModel){
		this.workflow=parentWF;
		this.progBarModel=progBarModel;
		resultDialog=null;
	}
	
	public MappingDialog getResultDialog(){
		return resultDialog;
	}
	
	public void run() {		
		try{
			// The dialog is given a copy of the variable info map, not the model's own map
			HashMap mappedVariableCopy=(HashMap)Utility.createCopyOfObject(workflow.dataModel.getMappedVariableInfoMap());
			if(workflow.dataModel.getMappedVariableInfoMap() != null){
				resultDialog = new MappingDialog(workflow.parentFrame,workflow.colNames,workflow.rowData,TMAHelpFileBundle.getValue("DATA_PREPROCESSING_HELP_INDEX"),progBarModel,mappedVariableCopy);
			}else{
				resultDialog = new MappingDialog(workflow.parentFrame,workflow.colNames,workflow.rowData,TMAHelpFileBundle.getValue("DATA_PREPROCESSING_HELP_INDEX"),progBarModel);
			}				
			progBarModel.setDone();
			// Passes the gap to 100; for example, 60 when the bar stands at 40.
			progBarModel.updateCurrentValue(100-progBarModel.getCurrentValue());
		}catch(Exception e){
			// On failure resultDialog stays null, so the progress is marked interrupted, which tells
			// the workflow not to show it; the progress dialog is still released.
			progBarModel.setIntrupted();
			progBarModel.setDone();
			e.printStackTrace();
		}
	}
}
