/*
 * Drives a non-parametric association test from choosing variables to a stored, displayed report.
 * Each run method shows a variable dialog and, on OK, runs a fresh CrossTabAnalysis on the chosen
 * parameter. It copies the analysis results into a NonParametricResultInfo, turns that into report
 * sections and wraps them in a ReportInfo. It then saves the ReportInfo through the matching DB
 * module and loads it into the frame. The parameter and analysis fields must be set before
 * buildResultInfo reads them, and testType decides how buildReportInfo names and types a report
 * and which module loadReportInfo reads.
 */
package com.braderen.domainmodules.nonparametric.manager;

import com.braderen.commons.databasemodule.database.DBModuleFactory;
import com.braderen.commons.datamodule.data.DataModel;
import com.braderen.commons.general.gui.TopFrame;
import com.braderen.commons.report.data.ReportInfo;
import com.braderen.commons.resource.LabelBundle;
import com.braderen.commons.resource.TMAHelpFileBundle;
import com.braderen.domainmodules.nonparametric.analysis.CrossTabAnalysis;
import com.braderen.domainmodules.nonparametric.data.NonParametricParameter;
import com.braderen.domainmodules.nonparametric.data.NonParametricResultInfo;
import com.braderen.domainmodules.nonparametric.gui.NonParametricVariableDialog;
import com.braderen.domainmodules.nonparametric.report.NonParamCorrReportDataGenerator;
import com.braderen.tma.data.ResultInfo;

import java.util.List;

import javax.swing.JOptionPane;

public class NonParamTestManager 
{
	private TopFrame topFrame;
	private NonParametricParameter parameter;
	private CrossTabAnalysis analysis;
	// 19 = Fisher's exact test, 22 = chi-square test
	private int testType; 
    
	/**
	 * testType keeps the int default of zero until a run method assigns it.
	 */
	public NonParamTestManager() {
		
	}
	
	/**
	 * Lets a caller fix testType without running a test, so that loadReportInfo and
	 * buildReportInfo know which module to use.
	 */
	public NonParamTestManager(int testType) {
		this.testType=testType;
		
	}

	/**
     * Lets the user pick the variables, runs Fisher's exact test and stores the report
     */
	public void runFisherExactTest(TopFrame topFrame, DataModel dataModel) {
    	    	
   	   	this.topFrame=topFrame;
   	   	// buildReportInfo reads the testType field rather than a parameter, so it must be set here
   	   	// before the report is built.
   	   	testType=ResultInfo.FISHER_CORRELATION_SECTION;
   	   	NonParametricVariableDialog varDialog=new NonParametricVariableDialog(this.topFrame, dataModel, TMAHelpFileBundle.getValue("FISHER_EXACT_TEST_HELP_INDEX"), "FISHERS_EXACT",LabelBundle.getValue("FISHER_DIALOG_TITLE"));
    	// Only OK goes on; any other button leaves nothing analysed or stored, though the topFrame
    	// field has already been replaced.
    	int bttnIndx=varDialog.showDlg();    	
    	ReportInfo reportInfo;
    	if(bttnIndx==JOptionPane.OK_OPTION) {
    		List sectionList;
    		parameter=varDialog.getParameter();
           	// If the analysis reports failure, nothing is built, stored or shown, and no message
           	// is raised here.
           	if(performFisherAnalysis()) {
           		ResultInfo resultInfo=buildResultInfo(ResultInfo.FISHER_CORRELATION_SECTION);
           		
           		NonParamCorrReportDataGenerator reportGen=new NonParamCorrReportDataGenerator(resultInfo);
           		sectionList=reportGen.getSectionModelList();
           		reportInfo=buildReportInfo(sectionList,dataModel);
           		// The report is stored in the Fisher module before it is shown; the result of add
           		// is not checked.
           		DBModuleFactory.getFisherExactModule().add(reportInfo);
           		topFrame.loadNodeContents(reportInfo, false);
           	
           		
           	}
    		
    	}

	
	}
	
	public void runChiSquareTest(TopFrame topFrame, DataModel dataModel) {
    	    	
   	   	this.topFrame=topFrame;
   		// As in the Fisher path, testType must be set before buildReportInfo runs so the
   		// chi-square naming and module are used.
   		testType=ResultInfo.CHI_SQR_CORRELATION_SECTION;
   		NonParametricVariableDialog varDialog=new NonParametricVariableDialog(this.topFrame, dataModel, TMAHelpFileBundle.getValue("CHI_SQUARE_TEST_HELP_INDEX"), "CHI_SQUARE",LabelBundle.getValue("CHI_SQR_TITLE"));
    	int bttnIndx=varDialog.showDlg();    	
    	
    	ReportInfo reportInfo;
    	if(bttnIndx==JOptionPane.OK_OPTION) {
    		List sectionList;
    		parameter=varDialog.getParameter();
           	if(performChiSquareAnalysis()) {
           		ResultInfo resultInfo=buildResultInfo(ResultInfo.CHI_SQR_CORRELATION_SECTION);
           		
           		NonParamCorrReportDataGenerator reportGen=new NonParamCorrReportDataGenerator(resultInfo);
           		sectionList=reportGen.getSectionModelList();
           		reportInfo=buildReportInfo(sectionList,dataModel);  
           		DBModuleFactory.getChiSqrModule().add(reportInfo);
           		topFrame.loadNodeContents(reportInfo, false);
           		
           		
           	}
    		
    	}

	
	}

    private boolean performFisherAnalysis() {
        
        // A new CrossTabAnalysis per run keeps results of an earlier run from leaking into
        // buildResultInfo, which reads this field.
        analysis=new CrossTabAnalysis();
        boolean success=false;
        success=analysis.runFisherExact(parameter);
        
        return success;
    }
    private boolean performChiSquareAnalysis() {
        
        analysis=new CrossTabAnalysis();
        boolean success=false;
        success=analysis.runChiSquare(parameter);
        
        return success;
    }

    /**
     * Building Result Info Object
     * @param testType Test Type (Fisher Exact Test/Chi-Square Test)
     * @return Result Info
     */
    private ResultInfo buildResultInfo(int testType) {
    	// The common fields are filled for both tests, so a chi-square result also carries the
    	// exact one-tailed value and the two-tailed probability sum.
    	NonParametricResultInfo resultInfo=new NonParametricResultInfo(testType);
        resultInfo.setFirstVariableName(parameter.getFirstVariableHeader());
        resultInfo.setSecondVariableName(parameter.getSecondVariableHeader());
        resultInfo.setObservedTable(analysis.getContingencyTable());
        resultInfo.setTotalNumberOfCases(analysis.getSampleSize());
        resultInfo.setOneTailedProbability(analysis.getExactPValue());
        resultInfo.setTwoTailedProbability(analysis.getExactProbabilitySum());
        resultInfo.setFirstVariableDistinctValue(analysis.getFirstDistinctValues());
        resultInfo.setSecondVariableDistinctValue(analysis.getSecondDistinctValues());
        resultInfo.setFirstVarScaleInfo(parameter.getFirstVarScaleInfo());
        resultInfo.setSecondVarScaleInfo(parameter.getSecondVarScaleInfo());
        
        // Chi-square statistics, the Yates values and the low expected count data are copied only
        // for a chi-square result, so a Fisher result leaves them unset.
        if(resultInfo.getType()==ResultInfo.CHI_SQR_CORRELATION_SECTION) {
        	resultInfo.setChiAnalysisType(analysis.getTwoByTwoFlag());
        	resultInfo.setChiSigValue(analysis.getChiSquarePValue());
            resultInfo.setYatesChiSigValue(analysis.getYatesPValue());
            resultInfo.setChiDegreeOfFreedom(analysis.getDegreesOfFreedom());
            resultInfo.setChiCellsWithExpFrqLessThan5(analysis.getLowExpectedCount());
            resultInfo.setPercentChiCellsWithExpFrqLessThan5(analysis.getLowExpectedPercent());
            resultInfo.setChiSquareValue(analysis.getChiSquareStatistic());
            resultInfo.setYatesChiSquareValue(analysis.getYatesStatistic());
        	
        }
        return resultInfo;
    
    }

    /**
     * Builds the ReportInfo for the current testType, choosing the first number whose name is free
     * across all modules for this data file.
     */
    public ReportInfo buildReportInfo(List sectionModelList,DataModel dm) {
    	ReportInfo reportInfo=new ReportInfo(); 
    	reportInfo.setDataFileNumber(dm.getDataFileNumber());
    	int reportNo=0;
    	// If testType matches neither section, the name stays empty and the number stays 0.
    	String reportName=new String();
    	if(testType==ResultInfo.FISHER_CORRELATION_SECTION) {
    		// Example: if the next number is 3 but FisherReport3 is already taken in another
    		// module, the loop tries FisherReport4, and reportNo becomes 4 along with it.
    		reportNo=DBModuleFactory.getFisherExactModule().getNextReportNo(dm.getDataFileNumber());
    		reportName="FisherReport"+reportNo;
    		
    		//Loop until the report name is unique across all modules for the given data file
	        while(!DBModuleFactory.getFisherExactModule().isValidNewReportNameAsPerAllModules(dm.getDataFileNumber(),reportName,"")){
	        	reportName="FisherReport"+(++reportNo);	        	
	        }
    	}
        if(testType==ResultInfo.CHI_SQR_CORRELATION_SECTION) {
        	reportNo=DBModuleFactory.getChiSqrModule().getNextReportNo(dm.getDataFileNumber());
    		reportName="ChiSqrReport"+reportNo;
    		
    		//Loop until the report name is unique across all modules for the given data file
	        while(!DBModuleFactory.getChiSqrModule().isValidNewReportNameAsPerAllModules(dm.getDataFileNumber(),reportName,"")){
	        	reportName="ChiSqrReport"+(++reportNo);	        	
	        }
       
        }
        
        // reportNo is the value left by the loop, so the stored number always matches the number
        // in the name.
        reportInfo.setReportNo(reportNo);
        reportInfo.setReportName(reportName);
        
    	// Set report type
    	if(testType==ResultInfo.FISHER_CORRELATION_SECTION) {
    		reportInfo.setReportType("FisherReport");
    	}
    	if(testType==ResultInfo.CHI_SQR_CORRELATION_SECTION) {
    		reportInfo.setReportType("ChiSqrReport");
    	}
        reportInfo.setSectionModelList(sectionModelList);
    	
    	return reportInfo;
    }

	
  	/**
  	 * Returns null when testType matches neither section; otherwise it returns whatever the
  	 * matching module gives back for this file and number.
  	 */
  	public  ReportInfo loadReportInfo(int dataFileNo, int reportNo) {
  		ReportInfo info=null;
  		if(testType==ResultInfo.FISHER_CORRELATION_SECTION)
  			info=DBModuleFactory.getFisherExactModule().getReportInfo(dataFileNo, reportNo);
  		if(testType==ResultInfo.CHI_SQR_CORRELATION_SECTION)
  			info=DBModuleFactory.getChiSqrModule().getReportInfo(dataFileNo, reportNo);
	    return info;
  	}
}
