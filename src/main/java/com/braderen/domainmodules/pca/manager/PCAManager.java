/*
 * Drives the two PCA workflows, with and without survival data, from variable selection to a
 * stored report. Each start method records the data model in a field and then starts a background
 * thread. The thread checks that mapping is done, shows the variable selector, runs PCAAnalyzer on
 * the chosen parameter, reshapes the parameter's full column set, and shows the result or cluster
 * dialog. It then turns the chosen results into report section models and saves and displays the
 * report. addSurvivalColumns, resetSurvivalIndices and getCategoricalFlags read the stored
 * dataModel field, so a start method must run first.
 */
package com.braderen.domainmodules.pca.manager;

import com.braderen.commons.app.ProdApplication;
import com.braderen.commons.databasemodule.database.DBModuleFactory;
import com.braderen.commons.datamodule.data.DataModel;
import com.braderen.commons.general.gui.TopFrame;
import com.braderen.commons.report.data.ReportInfo;
import com.braderen.commons.resource.LabelBundle;
import com.braderen.commons.resource.TMAHelpFileBundle;
import com.braderen.domainmodules.pca.analysis.PCAAnalyzer;
import com.braderen.domainmodules.pca.data.PCAParameter;
import com.braderen.domainmodules.pca.data.PCAResultInfo;
import com.braderen.domainmodules.pca.gui.PCAClusterDialog;
import com.braderen.domainmodules.pca.gui.PcaResultDialog;
import com.braderen.domainmodules.pca.gui.PcaVariableSelector;
import com.braderen.domainmodules.pca.report.PCAReportDataGenerator;
import com.braderen.domainmodules.pca.report.PCAReportDataGeneratorWithoutSurvivalData;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * This class manages all PCA analysis.
 * 
 */

public class PCAManager
{
	// parent frame
	TopFrame parentFrame = null;
	private PCAParameter parameter;
    	private DataModel dataModel;
	
	public PCAManager(TopFrame frame)
	{
		parentFrame = frame;
	}
	
	public void startAnalysisWithSurvival(final DataModel dataModel)
	{
	        // Stored before the thread starts because addSurvivalColumns and getCategoricalFlags,
	        // run inside the thread, read this field rather than the method argument.
	        this.dataModel = dataModel;
		Thread t = new Thread()
		{
			public void run() {
				try {
					// Selection and analysis go ahead only once the data model reports mapping as
					// DONE; otherwise the user is told to map and categorise first.
					if( dataModel.getMappingState() == DataModel.DONE) {	
   					        PcaVariableSelector v = new PcaVariableSelector(parentFrame, TMAHelpFileBundle.getValue("PCA_HELP_INDEX"), dataModel, true, LabelBundle.getValue("PCA_DIALOG_TITLE"));
					if( v.showDlg()==JOptionPane.OK_OPTION){
						PCAParameter parameter = v.getParameter();
					
							
						// Analysis runs on the parameter exactly as the selector produced it. The
						// survival columns are appended afterwards, so they reach the result
						// dialog but not this computation.
						PCAResultInfo info = (new PCAAnalyzer( parameter ) ).analyze();
						List sortedResultKMIntervalList = new ArrayList();
							
						// Appends the censor and survival time columns to the parameter's full
						// variable set so the result dialog can use them.
						addSurvivalColumns(parameter);
						PcaResultDialog pca = new PcaResultDialog(parentFrame, info, parameter, TMAHelpFileBundle.getValue("PCA_HELP_INDEX"));
						// Only an OK choice produces a report; any other return ends the thread
						// with nothing stored.
						if(pca.showDlg() == JOptionPane.OK_OPTION ) {	
							sortedResultKMIntervalList = pca.getResultList(); 
								
							pca.dispose();
							
							// generate sectionmodel data
							String[] varName = info.getSelectedVarNames();
							// The flags follow the order of the selected variable names, and the
							// report generator receives them alongside the result list.
							boolean[] isCategoricalVarArr = getCategoricalFlags(varName);
							PCAReportDataGenerator generator = new PCAReportDataGenerator(sortedResultKMIntervalList, isCategoricalVarArr);
							List sectionModelList = generator.getSectionModelList();
						
							ReportInfo report = createReportInfo(sectionModelList, dataModel);
							// The report is saved in the PCA module before the frame loads it.
							DBModuleFactory.getPCAModule().add(report);
							parentFrame.loadNodeContents(report, false);
						}
					}
				}
                                else {
                                        JOptionPane.showMessageDialog(parentFrame,
                                                                      "Please perform Mapping and Categorization first.", 
								      ProdApplication.APP_TITLE, 1);
					return;
        		        }    
				}
				catch (Exception e) {
					// Any exception from the dialogs, the analysis or the database step is printed
					// and shown in an error dialog, which ends the thread.
					e.printStackTrace();
					JOptionPane.showMessageDialog(parentFrame,
								      "PCA analysis failed: " + e,
								      ProdApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					return;
				}
			}
		};
		t.start();  
	}
	
	public void startAnalysisWithoutSurvival(final DataModel dataModel)
	{
		// Stored before the thread starts for the same reason: getCategoricalFlags and
		// resetSurvivalIndices read this field inside the thread.
		this.dataModel = dataModel;
    		Thread t = new Thread()
		{
			public void run() {
    				try {
				if( dataModel.getMappingState() == DataModel.DONE) {	
    					PcaVariableSelector v = new PcaVariableSelector(parentFrame, TMAHelpFileBundle.getValue("PCA_HELP_INDEX_WITHOUT_SURVIVAL"), dataModel, false, LabelBundle.getValue("PCAW_DIALOG_TITLE"));
					int dialogReturn = v.showDlg(); 
					if ( dialogReturn == JOptionPane.OK_OPTION){
						PCAParameter parameter = v.getParameter();
						// Clustering without survival data. After analysis, the parameter's full
						// variable set is cut back to the selected variables, with no censor or
						// time column.
						PCAResultInfo info = (new PCAAnalyzer( parameter ) ).analyze();
						List sortedResultKMIntervalList = new ArrayList();
						
						//modify parameter
						resetSurvivalIndices(parameter); 
					
						PCAClusterDialog pca = new PCAClusterDialog(parentFrame, info, parameter, TMAHelpFileBundle.getValue("PCA_HELP_INDEX_WITHOUT_SURVIVAL_CLUSTERING"));
						dialogReturn = pca.showDlg();
						if(dialogReturn == JOptionPane.OK_OPTION ) {									// no survival analysis
							sortedResultKMIntervalList = pca.getResults(); 
							pca.dispose();
							// generate sectionmodel data
							String[] varName = info.getSelectedVarNames();
							boolean[] isCategoricalVarArr = getCategoricalFlags(varName);
							// Uses the generator variant that builds sections without survival
							// statistics from the cluster dialog's results.
							PCAReportDataGeneratorWithoutSurvivalData generator = new PCAReportDataGeneratorWithoutSurvivalData(sortedResultKMIntervalList,isCategoricalVarArr);
							List sectionModelList = generator.getSectionModelList();
						
							ReportInfo report = createReportInfo(sectionModelList, dataModel);
							DBModuleFactory.getPCAModule().add(report);
							parentFrame.loadNodeContents(report, false);
						}
					}
    		                }
                                else {
                                        JOptionPane.showMessageDialog(parentFrame,
                                                                      "Please perform Mapping and Categorization first.", 
								      ProdApplication.APP_TITLE, 1);
					return;
        		        }    
            				}
    				catch (Exception e) {
        				e.printStackTrace();
        				JOptionPane.showMessageDialog(parentFrame,
        							      "PCA analysis failed: " + e,
        							      ProdApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
        				return;
    				}
			}
		};
		t.start();  
	}
	
	/**
	 * Builds an unsaved report for the data file. The report number comes from the module's next
	 * number. The name is the first PCAReportN, counting up from that number, that the module
	 * accepts for this data file.
	 */
	public ReportInfo createReportInfo(List sectionModelList, DataModel dataModel) {

		ReportInfo report = new ReportInfo();
		report.setDataFileNumber(dataModel.getDataFileNumber());

		int reportNumber = DBModuleFactory.getPCAModule().getNextReportNo(dataModel.getDataFileNumber());
		int tempReportNumber = reportNumber;
		String repName = new StringBuffer("PCAReport").append(reportNumber).toString();
		// Example: if the next number is 3, and PCAReport3 is rejected but PCAReport4 is accepted,
		// the name becomes PCAReport4.
		while( true ) {
			repName = new StringBuffer("PCAReport").append(reportNumber).toString();
			if (DBModuleFactory.getPCAModule().isValidNewReportNameAsPerAllModules(dataModel.getDataFileNumber(),repName,"") )
				break;
			reportNumber++;
		}
		
		// The stored report number reverts to the number first obtained, so in the example above
		// the report number is 3 while its name is PCAReport4.
		reportNumber = tempReportNumber;
		report.setReportNo(reportNumber);
		report.setReportName(repName);
		report.setReportType( "PCAReport" );
		report.setSectionModelList(sectionModelList);
		
		return report;
	}
	
	/**
	 * Copies the selected variable names and data into new arrays and installs them as the
	 * parameter's full variable set. It then sets both the censor and time indices to -1, so no
	 * column is treated as survival data.
	 */
	public void resetSurvivalIndices(PCAParameter parameter)
	{
		String[] allvars = dataModel.getMappedModel().getColArray();
		
		String[] selectedVarNames = new String[parameter.getSelectedVariableNames().length];
		for( int var=0; var < parameter.getSelectedVariableNames().length; var++ )
			selectedVarNames[var] = parameter.getSelectedVariableNames()[var];
		
		double[][] selectedData = parameter.getSelectedVariablesData();
		double[][] allData = new double[selectedData.length][];    
		for( int i=0; i<selectedData.length;i++ )
		{  // for each sample
		// Every row is sized from the first row's length, so the selected data is expected to be
		// rectangular; with no rows the loop body never runs.
		allData[i] = new double[selectedData[0].length];
		for( int var=0; var<selectedData[0].length;var++)
			allData[i][var]=selectedData[i][var];
		}
		
		parameter.setAllVariableNames(selectedVarNames);
		parameter.setAllVariablesData(allData);    
		parameter.setCensorIndex(-1);
		parameter.setTimeIndex(-1);		
	}
	
	/**
	 * Builds the full variable set as the selected variables followed by the data model's censor
	 * column and survival column. Example: with three selected variables the names array has five
	 * entries, the censor column sits at index 3 and the time column at index 4, which are the
	 * indices set at the end.
	 */
	public void addSurvivalColumns(PCAParameter parameter)
	{
		String[] allvars = dataModel.getMappedModel().getColArray();
		
		String[] selectedVarNames = new String[parameter.getSelectedVariableNames().length + 2];
		for( int var=0; var < parameter.getSelectedVariableNames().length; var++ )
			selectedVarNames[var] = parameter.getSelectedVariableNames()[var];
		selectedVarNames[parameter.getSelectedVariableNames().length]  = allvars[dataModel.getCensorIndex()];
		selectedVarNames[parameter.getSelectedVariableNames().length+ 1]  = allvars[dataModel.getSurvivalIndex()];
		
		double[][] selectedData = parameter.getSelectedVariablesData();
		double[][] allData = new double[selectedData.length][];    
		for( int i=0; i<selectedData.length;i++ )
		{  // for each sample
		allData[i] = new double[selectedData[0].length + 2]; // for censorColPos and survivalColPos
		int var;
		for( var=0; var<selectedData[0].length;var++)
			allData[i][var]=selectedData[i][var];
		
		// Row i of the data model is paired with row i of the selected data. Both must list the
		// samples in the same order, and the data model needs at least as many rows.
		allData[i][var] = dataModel.getDoubleValues()[i][dataModel.getCensorIndex()];
		allData[i][var+1] = dataModel.getDoubleValues()[i][dataModel.getSurvivalIndex()];
		}
		
		parameter.setAllVariableNames(selectedVarNames);
		parameter.setAllVariablesData(allData);    
		parameter.setCensorIndex(parameter.getSelectedVariableNames().length);
		parameter.setTimeIndex(parameter.getSelectedVariableNames().length + 1);
	}
	
	/**
	 * Fetches a stored report from the PCA module by data file number and report id.
	 */
	public ReportInfo getReportInfo(int dataFileNumber, int reportID) {
		return DBModuleFactory.getPCAModule().getReportInfo(dataFileNumber, reportID);
	}
	/**
	 * Returns for each variable whether it is categorized (true) or continuous, with category 3
	 * or 4 (false); variables not found among the columns get false.
	 */
	private boolean[] getCategoricalFlags(String[] varName){
		
		
		// columnName and categorizationMapping are read as parallel arrays: the category code for
		// a column sits at the same index as its name.
		String[] columnName = dataModel.getMappedModel().getColArray();
		int[] categorizationMapping = dataModel.getCategorizationInfo();
		
		boolean[] isCategoricalVarArr = new boolean[varName.length];
        
		int index; int catNo;
        
		// Each variable is found by a linear scan over the column names. The first equal name
		// wins, and a name with no match keeps the default false.
		for(int i=0; i<varName.length; i++ )
		{
			index=0;							
			while(index < columnName.length){
				if(varName[i].equals( columnName[index] ) ){
					catNo = categorizationMapping[index];
					// Example: a column whose category code is 4 yields false, while a code of 1
					// yields true.
					if( catNo == 3 || catNo == 4 )
						isCategoricalVarArr[i] = false ;	// continuous
					else 
						isCategoricalVarArr[i] = true;	// categorized variable
					break;
				}					
				else
					index++;					
			}	// get Category mapping information for each variable
		}	// for each selected variable 
		
		return isCategoricalVarArr;		    
		
	}
}
