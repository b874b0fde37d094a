/*
 * Drives a hierarchical clustering run from the options dialog to a saved report.
 * showOptionsDialog stores the data model and shows the options dialog for the current mode.
 * runAnalysis then starts a worker thread that runs the analysis, shows a result dialog and turns
 * the returned list into a report, while the calling thread shows the progress dialog. The
 * survivalAnalysis flag chooses the survival path, which appends survival and censor columns and
 * uses generateReport. Otherwise the clustering criterion chooses between the variable report and
 * the report without survival data. The analysis and resultInfo fields are replaced on each run
 * and shared by these steps.
 */
package com.braderen.domainmodules.clustering.analysis;

import com.braderen.commons.app.ProdApplication;
import com.braderen.commons.databasemodule.database.DBModuleFactory;
import com.braderen.commons.datamodule.data.DataModel;
import com.braderen.commons.general.gui.TopFrame;
import com.braderen.commons.report.data.ReportInfo;
import com.braderen.commons.resource.LabelBundle;
import com.braderen.commons.resource.TMAHelpFileBundle;
import com.braderen.commons.resource.ToolTipBundle;
import com.braderen.domainmodules.hc.data.HCParameter;
import com.braderen.domainmodules.hc.data.HCResultInfo;
import com.braderen.domainmodules.hc.gui.HCDendrogramDialog;
import com.braderen.domainmodules.hc.gui.HCVariableDialog;
import com.braderen.domainmodules.hc.gui.HierarchicalClusterDialog;
import com.braderen.domainmodules.hc.gui.HierarchicalClusterDialog2;
import com.braderen.domainmodules.hc.report.HCReportDataGenerator;
import com.braderen.domainmodules.hc.report.HCReportDataGeneratorVariable;
import com.braderen.domainmodules.hc.report.HCReportDataGeneratorWithoutSurvivalData;
import com.braderen.toolkit300.utility.ProgressDlg;
import com.braderen.utility.data.ProgressBarModel;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class HCController
{
	HCParameter 
        hcParameter ;
    
	private HCClusterAnalysis
        analysis ;
	private HCResultInfo
        resultInfo ;
    private HierarchicalClusterDialog userClustersDialog;
    private int pendingCount;
    /**
     * Set only by showOptionsDialog, and runUserClusters reads it, so the options dialog must run
     * before a survival analysis.
     */
    private DataModel dataModel;
    
    TopFrame topFrame;
    
    /**
     * Chooses the options dialog, the analysis path and the report type; false until
     * setSurvivalAnalysis changes it.
     */
    boolean survivalAnalysis = false ;
    
    
    
	public void setParameter( HCParameter HCParameter )
    {
		this.hcParameter = HCParameter;
	}
    

	/**
	 * The dataModel argument is only passed on to report creation; runUserClusters reads the field
	 * set by showOptionsDialog instead. The status bar is set back to ready after
	 * progressDlg.showDlg returns.
	 */
	public void runAnalysis( final TopFrame topFrame, final DataModel dataModel )
	{
        this.topFrame = topFrame;
		final ProgressBarModel progressBarModel = new ProgressBarModel( 0, 100 );
        progressBarModel.setMessage( LabelBundle.getValue("HC_PROGRESS_BAR_MESSAGE") );
        String title = LabelBundle.getValue("HC_PROGRESS_BAR_TITLE");
        final ProgressDlg progressDlg = new ProgressDlg( topFrame,  progressBarModel, title, true );

		new Thread() {
			public void run() 
            {
                try
				{
                    String message = ToolTipBundle.getValue("STATUSBAR_HC_PROGRESS_BAR");
                    topFrame.getStatusBar().setStatusBarLbl( message );
                    List list;
                    
                    // A null list means the dialog was not confirmed or the analysis failed; the
                    // report methods then only mark the progress model done.
                    if(survivalAnalysis)
                         list = runUserClusters( progressBarModel, progressDlg, this );
                    else
                         list = runAnalysisDialog( progressBarModel, progressDlg, this );
                    
                    if(isSurvivalAnalysis())
                        generateReport(list,dataModel,progressBarModel);
                    else
                    {
                        if(hcParameter.getClusteringCriterion()==1)
                            generateVariableReport(list,dataModel,progressBarModel);
                        else
                            generateReportWithoutSurvival(list,dataModel,progressBarModel);
                    }
                }
                catch(Exception e){
                    // Any exception from analysis or reporting is printed, ends the progress model
                    // and shows a generic error box.
                    e.printStackTrace();
                    progressBarModel.setDone();
                    showErrorMessage("Report Error");
                }
			}
		}.start();

		progressDlg.showDlg();
		String message = ToolTipBundle.getValue("READY");
        topFrame.getStatusBar().setStatusBarLbl( message );
	}
    
          public ReportInfo createReportInfo( List list, DataModel dataModel )
          {
          	 String reportFullName,reportName ;
          	 ReportInfo reportInfo = new ReportInfo();
          	 reportInfo.setDataFileNumber( dataModel.getDataFileNumber() );
          	 // Asks the HC module for the next report number, then tries the names HCReport plus
          	 // that number, plus the number after it and so on, until the module accepts a name
          	 // across all modules.
          	 int nextReportNo = DBModuleFactory.getHCModule().getNextReportNo( dataModel.getDataFileNumber() );
          	 int reportNo = nextReportNo ;
          	 reportFullName = new StringBuffer("HCReport").append(nextReportNo).toString();
          	 while(true){
          	   reportName = new StringBuffer("HCReport").append(nextReportNo).toString();
          	   boolean isValidReportName = DBModuleFactory.getHCModule().isValidNewReportNameAsPerAllModules( dataModel.getDataFileNumber(), reportName , "" );
          	   if(isValidReportName)
          		   break;
          	   nextReportNo++ ;
          	 }
          	 // The report number stays the first number even when a later name is chosen: if the
          	 // next number is 4 and HCReport4 is taken, the report gets number 4 and the name
          	 // HCReport5.
          	 reportInfo.setReportNo( reportNo );
          	 reportInfo.setReportName( reportName );
          	 reportInfo.setReportType( "HCReport" );
          	 reportInfo.setSectionModelList( list );
          	 return reportInfo ;
          }
    
	private List runAnalysisDialog( ProgressBarModel progressBarModel, ProgressDlg progressDlg, Thread thread )
    {
        analysis = new HCClusterAnalysis( hcParameter, progressBarModel  );
       
        // Without survival, the analysed data is exactly the selected data; runUserClusters
        // appends two extra columns instead.
        hcParameter.setTotalPatientsData(hcParameter.getSelectedPatientsData());
        
		// storeResultInfo must follow a successful analysis because it reads the analysis getters,
		// and the painting order is changed on the fresh result before any dialog sees it.
		if( performAnalysis() ) {
            storeResultInfo();
			resultInfo.changePaintingOrderOfClusters();
			System.gc();
			
            String hcHelpIndexStr = TMAHelpFileBundle.getValue("HC_HELP_INDEX_WITHOUT_SURVIVAL_PATIENT");
            // Criterion 1 switches to the second help key.
            if(hcParameter.getClusteringCriterion() == 1)
                hcHelpIndexStr = TMAHelpFileBundle.getValue("HC_HELP_INDEX_WITHOUT_SURVIVAL_BIOMARKER");;

			HCDendrogramDialog d = new HCDendrogramDialog( topFrame, resultInfo, hcParameter, hcHelpIndexStr, progressBarModel, progressDlg );
            // resultInfo is taken back from the dialog, so the report code later sees the dialog's
            // object.
            resultInfo = d.getResultInfo();
            String message = ToolTipBundle.getValue("STATUSBAR_HC_MODAL");
            topFrame.getStatusBar().setStatusBarLbl( message );
			
			// Only a return code of 0 yields a result list; any other code returns null.
			if( d.showDlg() == 0 ) {
            	String message2 = ToolTipBundle.getValue("READY");
                topFrame.getStatusBar().setStatusBarLbl( message2 );
                return d.getResults();   
			}
            else{
                String message2 = ToolTipBundle.getValue("READY");
                topFrame.getStatusBar().setStatusBarLbl( message2 );
                return null;   
            }
		}
        else
            return null;
	}
    

    
   
	final List runUserClusters( ProgressBarModel progressBarModel, ProgressDlg progressDlg, Thread thread )
    {
        analysis = new HCClusterAnalysis( hcParameter, progressBarModel  );
        
        float[][] selectedValues = hcParameter.getSelectedPatientsData();
        // Survival and censor values are copied by row index, so row i of the data model must
        // describe the same patient as row i of the selected data.
        double[][] doubleValues = dataModel.getDoubleValues();
        
        // each row gets the survival and censor values appended
        float[][] totalValues = new float[selectedValues.length][selectedValues[0].length + 2];
        int w = totalValues.length;
        int l = totalValues[0].length;
        
        // With 3 selected variables each row has 5 columns: 0 to 2 hold data, 3 holds survival and
        // 4 holds censor. The row width is taken from row 0.
        for( int i = 0; i < w; i++ ) {
			for( int j = 0; j < l; j++ ) {
                if( j < selectedValues[i].length )
				    totalValues[i][j] = selectedValues[i][j];
                else if( j == selectedValues[i].length )
                    totalValues[i][j] = (float)doubleValues[i][dataModel.getSurvivalIndex()];
                else if( j == selectedValues[i].length + 1 )
                    totalValues[i][j] = (float)doubleValues[i][dataModel.getCensorIndex()];
			}
		}
        
        hcParameter.setTotalPatientsData(totalValues);
		if( performAnalysis() ) {
            storeResultInfo();
			resultInfo.changePaintingOrderOfClusters();
			System.gc();

			userClustersDialog = new HierarchicalClusterDialog( topFrame, resultInfo, hcParameter, TMAHelpFileBundle.getValue("USER_CLUSTERS_HELP_INDEX"), progressBarModel, progressDlg );
            resultInfo = userClustersDialog.getResultInfo();
            String message = ToolTipBundle.getValue("STATUSBAR_HC_MODAL");
            topFrame.getStatusBar().setStatusBarLbl( message );
			
			if( userClustersDialog.showDlg() == 0 ) {
            	String message2 = ToolTipBundle.getValue("READY");
                topFrame.getStatusBar().setStatusBarLbl( message2 );
                return userClustersDialog.getResultList();   
			}
            else{
                String message2 = ToolTipBundle.getValue("READY");
                topFrame.getStatusBar().setStatusBarLbl( message2 );
                return null;   
            }
		}
        else
            return null;
	}
	

	private void storeResultInfo()
    {
        // Builds a fresh result object from the analysis; getPatientCount reads the distance
        // matrix, so a completed analysis is required.
        resultInfo = new HCResultInfo();
        resultInfo.setClusterStartValues( analysis.getClusterStartValues() );
        resultInfo.setClusterEndValues( analysis.getClusterEndValues() );
        resultInfo.setClusterDistanceValues( analysis.getClusterDistanceValues() );
        resultInfo.setLeftChildrenList( analysis.getLeftChildrenList() );
        resultInfo.setRightChildrenList( analysis.getRightChildrenList() );
        resultInfo.setClusterPositionList( analysis.getClusterPositionList() );
        resultInfo.setDummyValuesMap( analysis.getDummyValuesMap() );
        resultInfo.setDummyColumnHeaderMap( analysis.getDummyColumnHeaderMap() );
        resultInfo.setDummyVarFrequencyMap( analysis.getDummyVarFrequencyMap() );
        resultInfo.setRankingForOrdValuesMap( analysis.getRankingForOrdValuesMap() );
        
        resultInfo.setLinkageMethod( analysis.getLinkageMethod() );
        resultInfo.setPatientCount( analysis.getPatientCount() );
        resultInfo.setSelectedVarNames( hcParameter.getSelectedVarNames() );
        resultInfo.setNominalVarNames( hcParameter.getNominalVarNames() );
        resultInfo.setOrdinalVarNames( hcParameter.getOrdinalVarNames() );
        resultInfo.setRatioVarNames( hcParameter.getIntervalVarNames() );
        resultInfo.setClusteringCriterion( hcParameter.getClusteringCriterion() );
        
        // When variables are clustered (criterion 1), each header is also mapped to its 1-based
        // position and the cluster count is fixed at 1.
        if( hcParameter.getClusteringCriterion()==1){
            
            resultInfo.setVariableAndAssignedValueMap( this.buildHeaderVariableMap() );
            resultInfo.setClusterCount( 1 );  
        }
	}
    
    
    private Map buildHeaderVariableMap(){
        
        // LinkedHashMap keeps the header order: headers A, B give A mapped to "1" and B to "2". A
        // repeated header keeps the later position.
        Map variableAndAssignedValueMap = new LinkedHashMap();
        String[] headerNames = hcParameter.getHeaderNames();
        for(int i=0;i<headerNames.length;i++){
            variableAndAssignedValueMap.put( headerNames[i] , Integer.toString(i+1) );
        }
        
        return variableAndAssignedValueMap;
    }
    
	

    private void showErrorMessage( String message )	{
		JOptionPane.showMessageDialog( topFrame, message, ProdApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE );
	}
    
    public boolean performAnalysis()
	{
        // Needs analysis to have been created by runAnalysisDialog or runUserClusters;
        // finishClustering runs only when analyze succeeds.
        if( analysis.analyze() ) {
            if( analysis.finishClustering() )
                return true;
            else
                return false;
        }
        else
            return false;
	}


    public int showOptionsDialog( JFrame frame, DataModel dataModel )
    {
        this.dataModel = dataModel;
        // Passes this controller to the dialog and returns whatever code the dialog's showDlg
        // gives.
        if( survivalAnalysis ) {
		    HCVariableDialog dlg = new HCVariableDialog( frame, this.dataModel, this, TMAHelpFileBundle.getValue("HC_HELP_INDEX") );
		    return dlg.showDlg();
        }
        else {
            HierarchicalClusterDialog2 dlg = new HierarchicalClusterDialog2( frame, this.dataModel, this, TMAHelpFileBundle.getValue("HC_HELP_INDEX_WITHOUT_SURVIVAL") );
            return dlg.showDlg();
        }
	}
    

    public HCResultInfo getResultInfo()
    {
        return resultInfo;
    }

    public DataModel getDataModel()
    {
        return dataModel;
    }


    public ReportInfo getReportInfo( int dataFileNumber, int reportNo )
    {
        return DBModuleFactory.getHCModule().getReportInfo( dataFileNumber, reportNo );
    }


    public void generateReport( List list, DataModel dataModel, ProgressBarModel progressBarModel )
    {
        if(list != null)
       {
              // The mask is built from resultInfo's selected names, so resultInfo must come from
              // the same run. The built report is added to the HC module and then opened in the
              // main frame.
              boolean[] skipMeanColumns = buildSkipMeanMask( resultInfo.getSelectedVarNames() );
            
              HCReportDataGenerator r=new HCReportDataGenerator(list, skipMeanColumns );    
              
              List list1=r.getSectionModelList();
              ReportInfo reportInfo = createReportInfo(list1, dataModel );
              DBModuleFactory.getHCModule().add( reportInfo );
              topFrame.loadNodeContents( reportInfo, false );
       }
        else{
            progressBarModel.setDone();
        }

    }


    public void generateReportWithoutSurvival(List list, DataModel dataModel, ProgressBarModel progressBarModel)
    {
        if(list != null)
        {
            boolean[] skipMeanColumns = buildSkipMeanMask( resultInfo.getSelectedVarNames() );
            
            // Same steps as generateReport, using the generator for data without survival columns.
            HCReportDataGeneratorWithoutSurvivalData r = new HCReportDataGeneratorWithoutSurvivalData( list, skipMeanColumns );
            List list1 = r.getSectionModelList();
            ReportInfo reportInfo = createReportInfo( list1, dataModel );
            DBModuleFactory.getHCModule().add( reportInfo );
            
            topFrame.loadNodeContents( reportInfo, false );
            
        }
        else{
            progressBarModel.setDone();
        }

    }
    
    public void generateVariableReport( List list, DataModel dataModel, ProgressBarModel progressBarModel){
    
        if(list != null)
        {
            // Variable reports need no mean mask, so the list goes straight to its generator.
            HCReportDataGeneratorVariable r= new HCReportDataGeneratorVariable( list );
            List list1 = r.getSectionModelList();
            ReportInfo reportInfo = createReportInfo( list1, dataModel );
            DBModuleFactory.getHCModule().add( reportInfo );
            topFrame.loadNodeContents( reportInfo, false );
        }
        else{
            progressBarModel.setDone();
        }

    }




    public boolean isSurvivalAnalysis()
    {
        return survivalAnalysis ;
    }


    public void setSurvivalAnalysis( boolean b )
    {
        this.survivalAnalysis = b;
    }
    
    
   private boolean[] buildSkipMeanMask( String[] selectedVarNames )
    {
        // Finds each selected name among the header names and reads the variable type at that
        // position. Names not found stay false, and the first matching header wins. For selected
        // X, Y with headers Y, X and types 3, 1 the mask is true, false.
        String[] headerNames = hcParameter.getHeaderNames();
        int[] variableTypes = hcParameter.getVariableType();
        boolean[] skipMean = new boolean[ selectedVarNames.length ];
        
        for(int i=0;i<selectedVarNames.length;i++){
                
            for(int j=0;j<headerNames.length;j++){
                if(selectedVarNames[i].equals(headerNames[j])){
                    // variables of type 3 are marked false, all others true
                    if(variableTypes[j] == 3)
                        skipMean[i] = false;
                    else
                        skipMean[i] = true;
                    break;
                }
            }
        }
        
        return skipMean;
   }
    
}
