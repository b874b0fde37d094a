package com.braderen.domainmodules.cox.report;

import com.braderen.commons.report.data.SectionModel;
import com.braderen.commons.report.data.SubSectionModel;
import com.braderen.commons.report.interpretation.Interpretation;
import com.braderen.commons.resource.ReportBundle;
import com.braderen.domainmodules.cox.data.CollinearResultInfo;
import com.braderen.domainmodules.cox.data.CovariateResultInfo;
import com.braderen.domainmodules.cox.data.CoxStatisticsResultInfo;
import com.braderen.domainmodules.cox.data.DummyVarResultInfo;
import com.braderen.domainmodules.cox.data.HazardPlotResultInfo;
import com.braderen.domainmodules.cox.data.LogLikelihoodResultInfo;
import com.braderen.domainmodules.cox.data.ReportOptionParameter;
import com.braderen.domainmodules.cox.data.StatusResultInfo;
import com.braderen.domainmodules.cox.data.SurvivalPlotResultInfo;
import com.braderen.domainmodules.cox.data.TableResultInfo;
import com.braderen.domainmodules.cox.interpretation.CoxInterpreter;
import com.braderen.domainmodules.cox.interpretation.resource.CoxInterpretationBundle;
import com.braderen.tma.data.GraphResultInfo;
import com.braderen.tma.data.ResultInfo;
import com.braderen.utility.MathUtility;
import com.braderen.utility.table.ColumnHeaderModel;
import com.braderen.utility.table.PDefaultTableModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/*
 *
 *  This class generate models based on the result information list. Client can retrive the model using getSectionModelList() method.
 *
 */
public class CoxReportDataGenerator
{
  private List resultInfoList; // Result information list
  private List sectionModelList; // Stores the genetated section model
  private LogLikelihoodResultInfo logLikelihoodInfo = null; // used for storing for logLikelihood information
  private DummyVarResultInfo dummyVarInfo = null; // used for storing for dummy var information
  private SurvivalPlotResultInfo survivalPlotInfo = null;
  private boolean hasDummyVarData = false; // check whether dummy variable data is available
  private ReportOptionParameter reportOptions; // report options that user selects.
  private LinkedHashMap interpretationResults = null;
  
  private final int LOG_LIKELIHOOD_TYPE = 3;
  private final int TABULAR_TYPE = 4;

  private Vector errorMessages;

  private boolean[] meanExcludedFlags;

  /**
   * Constructor to accept the result information list
   * @param resultInfoList List containing various ResultInfo objects
   * @param reportOptions Option to different sections.
   * @param meanExcludedFlags flags of the covariates whose mean is shown as "-"
   */
  public CoxReportDataGenerator(List resultInfoList,
                                ReportOptionParameter reportOptions, boolean[] meanExcludedFlags)
  {
    this.resultInfoList = resultInfoList;
    this.sectionModelList = new ArrayList();
    this.interpretationResults = new LinkedHashMap();
    this.reportOptions = reportOptions;
    this.errorMessages = new Vector();
    this.meanExcludedFlags = meanExcludedFlags;
    // Must stay last, because createSectionModels uses every field assigned above, including
    // errorMessages and interpretationResults.
    createSectionModels();
  }

  /**
   * Method to create the section models from the resultInfoList
   */
  public void createSectionModels()
  {
    // List order matters. An interpretation entry reads logLikelihoodInfo, dummyVarInfo,
    // survivalPlotInfo and hasDummyVarData, so the entries that set those must come before it.
    // Calling this method again appends to the same section and message lists.
    int i; // Loopcounter

    // Iterates the list containing the result objects and creates respective section object.

    for (i = 0; i < resultInfoList.size(); i++)
    {
      // Any element that is not a ResultInfo is cast to ArrayList and treated as interpreter
      // input, so any other type throws ClassCastException.
      if (resultInfoList.get(i) instanceof ResultInfo)
      {
        ResultInfo resultInfo = (ResultInfo) resultInfoList.get(i); // assign the instance of ResultInfo to a variable.

        // A type code with no matching case is skipped silently and gives no section.
        switch (resultInfo.getType()) // Check for the type of the model
        {

        /**
         *   Type = 1 means the result information contains case processing summary.
         *   We need to create section model for the case processing section.
         *   Use the helper function createTitleSectionModel which given the result information returns the section model.
         */

        case ResultInfo.TITLE_SECTION:
          sectionModelList.add(createTitleSectionModel(resultInfo));
          break;

          /**
           *   Type = 2 means the result information contains the dummy variable details.
           *   We need to create section object for the dummy varable section.
           */

        case ResultInfo.DUMMYVAR_SECTION:
          // The info is kept even when its map is null, but the interpretation only uses the
          // categorical parts when hasDummyVarData is true.
          this.dummyVarInfo = (DummyVarResultInfo) resultInfo;
          Map dummy = dummyVarInfo.getDummyVar();
          if (dummy == null)
             this.hasDummyVarData = false;
          else
          {
            this.hasDummyVarData = true; // set a flag indicating that dummy variable is available.
            int size = dummy.size();
            Set set = dummy.entrySet();
            sectionModelList.add(createDummyVariableSectionModel(dummyVarInfo));
          }
          break;

          /**
           * Type = 3 means this section contains Log likelihood chi-square goodness of fit section
           */
        case LOG_LIKELIHOOD_TYPE:
          sectionModelList.add(createLogLikelihoodSectionModel(resultInfo));
          break;

          /**
           * Type = 4 means this section contains Table Data
           */
        case TABULAR_TYPE:
          sectionModelList.add(createTabularResultSectionModel(resultInfo));
          break;

          /**
           * Type = 5 means this section contains Mean of the covriates used in coxregression.
           */
        case ResultInfo.COVARIATE_SECTION:
          sectionModelList.add(CreateCovariateMeanSectionModel(resultInfo));
          break;

          /**
           * Type = 6 means this section contains Hezard Plot
           */
        case ResultInfo.HAZARDPLOT_SECTION:
          // With the option off, nothing is recorded. A failed plot is shown only as an error
          // message, and only when the user asked for the plot.
          if (reportOptions.getHazardPlot() && resultInfo.isStatus())
             sectionModelList.add(createHezardPlotSectionModel(resultInfo));
          else if (reportOptions.getHazardPlot() && !resultInfo.isStatus())
             {
             this.errorMessages.add(resultInfo.getErrorMessage());
             // The empty string acts as a blank spacer line after each message in the paragraph
             // section.
             this.errorMessages.add("");
             }
          break;

          /**
           * Type = 7 means this section contains Survival Plot
           */
        case ResultInfo.SURVIVALPLOT_SECTION:
          // This is stored whether or not the plot is requested, so the survival interpretation
          // can still run on a successful result that is not shown.
          this.survivalPlotInfo = (SurvivalPlotResultInfo) resultInfo;
          if (reportOptions.getSurvivalPlot() && resultInfo.isStatus())
             sectionModelList.add(createSurvivalPlotSectionModel(resultInfo));
          else if (reportOptions.getSurvivalPlot() && !resultInfo.isStatus())
             {
             this.errorMessages.add(resultInfo.getErrorMessage());
             this.errorMessages.add("");
             }
          break;

          /**
           * Type = 16 means this section contains Status Message of the procedure.
           */
        case ResultInfo.STATUS_MESSAGE_SECTION:
          addStatusMessages( (StatusResultInfo) resultInfo);
          break;
          
          /**
           * Type =23 for Collinear section model.
           */
         case ResultInfo.CORRELATION_SECTION:
           sectionModelList.add( this.createCollinearitySectionModel(resultInfo));
           break;

        }
      }
      else // if the there exists one or more instances of the Interpretation
      {
        // Each such entry adds one interpretation section built from the shared
        // interpretationResults map.
        SectionModel model = createInterpretationSectionModel( (ArrayList) resultInfoList.get(i));
        // The first subsection's data object is that map, and the section is added only if the map
        // has at least one entry.
        HashMap fullData = (HashMap)((SubSectionModel)model.getSubSectionModelList().get(0)).getSectionDataObject();
        if(fullData.size() >= 1)
         sectionModelList.add(model);
        
      }
    }
    
    /*
     * Create the section model containig the error information
     */
    
    if(this.errorMessages.size() > 0)
      this.sectionModelList.add(createErrorSectionModel());
  }
  
  /**
   * Method to create the section model related to the multicollinearity check
   * @param resultInfo ResultInfo instance
   * @return SectionModel
   */
  public SectionModel createCollinearitySectionModel(ResultInfo resultInfo)
  {
    CollinearResultInfo info = (CollinearResultInfo) resultInfo;
    SectionModel model = new SectionModel();
    model.setSectionHeaderTitle(ReportBundle.getValue("COLLINEARITY_SECTION_TITLE")); // get the section header from bundle
    SubSectionModel subModel = new SubSectionModel();
    Vector paraDetailsList = new Vector();
    Vector warningList = new Vector();
    // The two removal arrays must be non-null because their lengths are read directly. Only the
    // first name in intermediateList is reported.
    List collinearList = info.getMultiColinearVar();
    String[] removeList = info.getMultiColinearRemovedVar();
    String[] intermediateList = info.getIntermediateRemovedVar();
    /*----------INTERMEDIATE REMOVAL PARA------------------------------*/

    if(intermediateList.length != 0)
    {
      String invarName = intermediateList[0];
      String intermediateVarRem = invarName+CoxReportLabelBundle.getValue("MULTICOLLINEARITY_INTERMEDIATE_VAR_REMOVED");
      paraDetailsList.add(intermediateVarRem);
    }
    // "also" links the collinear sentence to the intermediate-removal sentence added above it.
    if(collinearList.size() > 0)
    {
      String collinearVar = new String();
      for(int i=0;i<collinearList.size();i++)
      {
        if(i != 0)
          collinearVar += ", ";
        collinearVar+=collinearList.get(i).toString();
      }
      if(removeList.length > 0)
      {
        if(intermediateList.length != 0)
          collinearVar += " also";
        collinearVar += CoxReportLabelBundle.getValue("MULTICOLLINEARITY_FOUND_REMOVED");
        paraDetailsList.add(collinearVar);
      }
      else
      {
        if(intermediateList.length != 0)
          collinearVar += " also";
        String notRemovalPara = collinearVar+CoxReportLabelBundle.getValue("MULTICOLLINEARITY_FOUND_NOT_REMOVED");
        // The warning paragraph is filled only when collinear variables were found but none were
        // removed. That is the only case where the second subsection appears.
        paraDetailsList.add(notRemovalPara);
        warningList.add(CoxReportLabelBundle.getValue("MULTICOLLINEARITY_WARNING_1"));
        warningList.add(CoxReportLabelBundle.getValue("MULTICOLLINEARITY_WARNING_2"));
        warningList.add(CoxReportLabelBundle.getValue("MULTICOLLINEARITY_WARNING_3"));
        warningList.add(CoxReportLabelBundle.getValue("MULTICOLLINEARITY_WARNING_4"));
      }
    }
    else if(intermediateList.length == 0)
         paraDetailsList.add(CoxReportLabelBundle.getValue("MULTICOLLINEARITY_NOT_FOUND"));
         else paraDetailsList.add(CoxReportLabelBundle.getValue("MULTICOLLINEARITY_NOT_FOUND_INTERMEDIATE"));

    subModel.setSectionDataObject(paraDetailsList);
    model.addSubSectionModel(subModel);
    if(warningList.size() != 0)
    {
      SubSectionModel subModel2 = new SubSectionModel(); // Warning para to be shown if collinear variables have been found.
      subModel2.setSubSectionTitle(ReportBundle.getValue("COLLINEARITY_WARNING_PARA_TITLE"));
      subModel2.setSectionDataObject(warningList);
      subModel2.setSubSectionType(0); // here the subModel types are CONTENT_TYPE_PARAGRAPH to indicate the data as string.
      model.addSubSectionModel(subModel2);
    }

    subModel.setSubSectionType(0); // here the subModel types are CONTENT_TYPE_PARAGRAPH to indicate the data as string.

    return model;
  }
  /**
   * To append all the status messages into a single section
   * @param info
   */
  
  private void addStatusMessages(StatusResultInfo info)
  {
    // Every status message is sent to the shared error section, each followed by a blank spacer
    // line.
    Vector message = info.getStatusMessage();
    
    for(int i = 0; i < message.size(); i++)
      {
      this.errorMessages.add(message.get(i));
      this.errorMessages.add("");
      }
    
  }

  /**
   * This method return the SectionModel for the Error messages section.
   * @return SectionModel object containing the error messages.
   */
   public SectionModel createErrorSectionModel()
   {
     SectionModel model = new SectionModel();
     SubSectionModel subModel = new SubSectionModel();
     model.setSectionHeaderTitle(ReportBundle.getValue("ERROR_MESSAGES_SECTION_TITLE")); // get the section header from bundle
     subModel.setSectionDataObject(this.errorMessages);
     subModel.setSubSectionType(0); //  SectionModel.CONTENT_TYPE_PARAGRAPH;
     model.addSubSectionModel(subModel);

     return model;
  }

  /**
   * Helper method to return the SectionModel for the Title section
   * @param resultInfo ResultInfo instance
   * @return SectionModel object containing summary information for case processing.
   */
  public SectionModel createTitleSectionModel(ResultInfo resultInfo)
  {
    CoxStatisticsResultInfo result = (CoxStatisticsResultInfo) resultInfo;
    SectionModel model = new SectionModel();
    SubSectionModel subModel = new SubSectionModel();
    model.setSectionHeaderTitle(ReportBundle.getValue("TITLE_SECTION_TITLE")); // get the section header from bundle
    Vector vec = new Vector(); // stores the case processing summary information as Strings.
    // Each line is a label followed by its value, e.g. "Total Cases : 100".
    vec.add(CoxReportLabelBundle.getValue("TOTAL_CASE_LBL") + result.getTotalCase()); // title - value pair eg : Total Cases : 100

    vec.add(CoxReportLabelBundle.getValue("DEPENDENT_VAR") +
                      result.getDependentVar());
    String[] indepVarArray = result.getIndependentVar();
    int i;
    // The independent variables are joined in braces, e.g. "{age, dose}". An empty array gives
    // "{}".
    String indepVarList = CoxReportLabelBundle.getValue("INDEPENDENT_VAR") + "{";
    for (i = 0; i < indepVarArray.length; i++) {
      indepVarList += indepVarArray[i];
      if (i < indepVarArray.length - 1)
        indepVarList += ", ";
    }
    vec.add(indepVarList + "}");

    // The counts come from getTotalEvent/getTotalCensored, and the percentages from
    // getNumberEvent/getNumberCensored rounded to two places, e.g. "12 (33.33%)".
    int totCase = result.getTotalEvent();
    int totCensored = result.getTotalCensored();
    double eventPer = roundTwodigit(result.getNumberEvent());
    double censPer = roundTwodigit(result.getNumberCensored());
    
    vec.add(CoxReportLabelBundle.getValue("CENSOR_VAR") +
                      result.getCensoringVar());
    vec.add(CoxReportLabelBundle.getValue("NUMBER_CENSORED_CASE") +totCensored+" ("+ censPer+"%)");
    vec.add(CoxReportLabelBundle.getValue("NUMBER_EVENT") +totCase+" ("+ eventPer+"%)");
    subModel.setSectionDataObject(vec);
    subModel.setSubSectionType(0); // here the subModel types are CONTENT_TYPE_PARAGRAPH to indicate the data as string.
    model.addSubSectionModel(subModel);
    
    return model;
  }

  /**
   * Method to create the section model related to the log likelihood ratio
   * @param resultInfo ResultInfo instance
   * @return SectionModel object containing table data
   */

  public SectionModel createLogLikelihoodSectionModel(ResultInfo resultInfo)
  {
    // Stored in the field as a side effect, because the interpreter built later in
    // createInterpretationSectionModel reads it.
    this.logLikelihoodInfo = (LogLikelihoodResultInfo) resultInfo;
    SectionModel model = new SectionModel();
    SubSectionModel subModel = new SubSectionModel();
    model.setSectionHeaderTitle(ReportBundle.getValue(
        "LOG_LIKELIHOOD_SECTION_TITLE")); // get the section header from bundle
    Vector vec = new Vector();

    // Following block creates the title value pairs.

    vec.add(CoxReportLabelBundle.getValue("INIT_LBL") +
            MathUtility.format(logLikelihoodInfo.getIntial(), 4));
    vec.add(CoxReportLabelBundle.getValue("FINAL_LBL") +
            MathUtility.format(logLikelihoodInfo.getFinal(), 4));
    vec.add(CoxReportLabelBundle.getValue("CHNAGE_LBL") +
            MathUtility.format(logLikelihoodInfo.getChange(), 4));
    // Degrees of freedom are printed unformatted. The other values use four decimals.
    vec.add(CoxReportLabelBundle.getValue("DEGREE_FREEDOM_LBL") +
            logLikelihoodInfo.getFreedom());
    vec.add(CoxReportLabelBundle.getValue("CHI_SQUARE_LBL") +
            MathUtility.format(logLikelihoodInfo.getChiSquare(), 4));
    vec.add(CoxReportLabelBundle.getValue("OVERALL_LBL") +
            MathUtility.format(logLikelihoodInfo.getSig(), 4));

    subModel.setSectionDataObject(vec);
    subModel.setSubSectionType(0); // here the subModel types are CONTENT_TYPE_PARAGRAPH to indicate the data as string.
    model.addSubSectionModel(subModel);

    return model;
  }

  /**
   * Method to create the section model related to the tabular data
   * @param resultInfo ResultInfo instance
   * @return SectionModel object containing table data
   */

  public SectionModel createTabularResultSectionModel(ResultInfo resultInfo)
  {
    // Each statistic array must be as long as getVariables(). transposeTable takes the row count
    // from the first column, so a longer array throws and a shorter one leaves ragged rows.
    TableResultInfo tabularInfo = (TableResultInfo) resultInfo;
    SectionModel model = new SectionModel();
    SubSectionModel subModel = new SubSectionModel();
    model.setSectionHeaderTitle(ReportBundle.getValue(
        "TABLE_RESULT_SECTION_TITLE")); // get the section header from bundle
    Vector data = new Vector(); // holds the table content
    String[] columns = new String[tabularInfo.getVariables().length];

    // the following block fills in the row numbers of the variables.
    for (int i = 0; i < tabularInfo.getVariables().length; i++) {
      columns[i] = new StringBuffer().append(i + 1).toString();

    }

    // Coulumn Headers are created using the ColumnHeaderModel class
    // eg first Column Header : Independent Variable..
    Vector headerModelVec = new Vector();

    Vector dataVectors = new Vector();

    String[] arr = new String[1];
    arr[0] = ReportBundle.getValue("VAR_COL_LBL");
    // The column order is fixed: variable, Beta, then Standard Error, Wald, Significance and
    // Exp(Beta), each only if its report option is on.
    headerModelVec.add(new ColumnHeaderModel(arr, true, 0.0F, 2));
    dataVectors.add(tabularInfo.getVariables());

    double[] beta = tabularInfo.getBeta();

    String[] str = new String[beta.length];

    for (int i = 0; i < beta.length; i++) {
      str[i] = new StringBuffer().append(MathUtility.format(beta[i], 4)).
          toString();
    }
    arr = new String[2];
    arr[0] = "Beta";
    arr[1] = "Coefficient";
    headerModelVec.add(new ColumnHeaderModel(arr, true));
    dataVectors.add(str);

    if (reportOptions.getStandardError()) {
      double[] e = tabularInfo.getSE();
      String[] temp = new String[e.length];

      for (int i = 0; i < e.length; i++) {
        temp[i] = new StringBuffer().append(MathUtility.format(e[i], 4)).
            toString();
      }
      if (e == null) {
      }
      else {
        arr = new String[2];
        arr[0] = "Standard";
        arr[1] = "Error";
        headerModelVec.add(new ColumnHeaderModel(arr, true));
        dataVectors.add(temp);
      }
    }

    if (reportOptions.getWald()) {
      double[] wald = tabularInfo.getWald();
      String[] temp = new String[wald.length];

      for (int i = 0; i < wald.length; i++) {
        temp[i] = new StringBuffer().append(MathUtility.format(wald[i], 4)).
            toString();
      }
      if (wald == null) {
      }
      else {
        arr = new String[2];
        arr[0] = "Wald's";
        arr[1] = "Statistics";
        headerModelVec.add(new ColumnHeaderModel(arr, true));
        dataVectors.add(temp);
      }
    }
    if (reportOptions.getSignificance()) {
      double[] sig = tabularInfo.getSig();
      String[] temp = new String[sig.length];

      for (int i = 0; i < sig.length; i++) {
        temp[i] = new StringBuffer().append(MathUtility.format(sig[i], 4)).
            toString();
      }
      if (sig == null) {
      }
      else {
        arr = new String[2];
        arr[0] = "Significance";
        arr[1] = "(p-value)";
        headerModelVec.add(new ColumnHeaderModel(arr, true));
        dataVectors.add(temp);
      }
    }
    if (reportOptions.getExponent()) {
      double[] exp = tabularInfo.getExpBeta();
      String[] temp = new String[exp.length];

      for (int i = 0; i < exp.length; i++) {
        temp[i] = new StringBuffer().append(MathUtility.format(exp[i], 4)).
            toString();
      }
      if (exp == null) {
      }
      else {
        arr = new String[2];
        arr[0] = "Exp (Beta)";
        arr[1] = "(Hazard Ratio)";
        headerModelVec.add(new ColumnHeaderModel(arr, true));
        dataVectors.add(temp);
      }
    }

    PDefaultTableModel tableModel = new PDefaultTableModel(new Vector(),
        headerModelVec);
    Vector dual = transposeTable(dataVectors);
    tableModel.setModel(dual);
    subModel.setSectionDataObject(tableModel);
    // Subsection type 3 marks this as the coefficient table layout.
    subModel.setSubSectionType(3);
    model.addSubSectionModel(subModel);

    return model;

  }

  /**
   * Method to create the section model related to the MeanOf the covariates.
   * @param resultInfo ResultInfo instance
   * @return SectionModel object containing table data
   */

  public SectionModel CreateCovariateMeanSectionModel(ResultInfo resultInfo)
  {
    CovariateResultInfo covariateInfo = (CovariateResultInfo) resultInfo;
    SectionModel model = new SectionModel();
    SubSectionModel subModel = new SubSectionModel();
    model.setSectionHeaderTitle(ReportBundle.getValue(
        "COVARIATE_MEAN_SECTION_TITLE_NEW")); // get the section header from bundle
    // meanExcludedFlags is indexed in parallel with the means. It must be non-null and at least as
    // long as getMean(), or the loop throws.
    String[] meanString = new String[covariateInfo.getMean().length];
    double[] doubleMean = covariateInfo.getMean();

    for (int i = 0; i < covariateInfo.getMean().length; i++) {
      // A flagged covariate shows "-" instead of its mean. The others are formatted to three
      // decimals.
      if(this.meanExcludedFlags[i])
        meanString[i] = "-";
      else
        meanString[i] = new StringBuffer().append(MathUtility.format(doubleMean[i], 3)).
                        toString();

    }

    // Coulumn Headers are created using the ColumnHeaderModel class
    // eg first Column Header : Independent Variable..
    Vector headerModelVec = new Vector();

    Vector dataVectors = new Vector();
    String[] arr = new String[1];
    arr[0] = ReportBundle.getValue("VAR_COL_LBL");
    headerModelVec.add(new ColumnHeaderModel(arr, true, 0.0F, 2));
    dataVectors.add(covariateInfo.getVariables());

    String[] covariateMean = meanString;
    arr = new String[1];
    arr[0] = "Mean";
    headerModelVec.add(new ColumnHeaderModel(arr, true));
    dataVectors.add(covariateMean);

    PDefaultTableModel tableModel = new PDefaultTableModel(new Vector(),
        headerModelVec);
    Vector dual = transposeTable(dataVectors);
    tableModel.setModel(dual);
    subModel.setSectionDataObject(tableModel);
    // Type 7 is the covariate mean table layout, distinct from type 3 used for coefficients.
    subModel.setSubSectionType(7);
    model.addSubSectionModel(subModel);

    return model;

  }

  /**
   * Builds one subsection per categorical variable in dummyMap: a table of levels, frequencies,
   * dummy codes and a reference marker.
   */
  public SectionModel createDummyVariableSectionModel(DummyVarResultInfo
      resultInfo)
  {
    SectionModel model = new SectionModel();
    model.setSectionHeaderTitle(ReportBundle.getValue(
        "DUMMYVARIABLES_SECTION_TITLE")); // get the section header from bundle
    Map dummyMap = resultInfo.getDummyVar();
    Map map = resultInfo.getInfo(); // contains all the information required for each variable.
    Map freqmap = resultInfo.getFrequencyInfo();

    String spaces = "     ";
    Iterator it = dummyMap.entrySet().iterator();
    while (it.hasNext()) {
      SubSectionModel subModel = new SubSectionModel();
      Vector data = new Vector();
      Vector headerModelVec = new Vector();
      String[] values = null;

      Map.Entry c = (Map.Entry) it.next();
      String varName = (String) c.getKey();
      subModel.setSubSectionTitle(ReportBundle.getValue("VARIABLE") + varName);

      String[] arr = new String[1];
      arr[0] = ReportBundle.getValue("VALUES");
      // There are 2 + values.length + 1 headers, so each row must carry the same number of cells:
      // level, frequency, one code per dummy value, and the label.
      headerModelVec.add(new ColumnHeaderModel(arr, true, 0.5F, 0));

      String[] arr1 = new String[1];
      arr1[0] = ReportBundle.getValue("FREQUENCY");
      headerModelVec.add(new ColumnHeaderModel(arr1, true, 0.5F, 0));

      values = (String[]) c.getValue();
      // A variable with no dummy values gets no subsection. The headers already built for it are
      // discarded.
      if (values == null)
        continue;

      for (int i = 0; i < values.length; i++) {
        String[] arr2 = new String[1];
        arr2[0] = values[i];
        headerModelVec.add(new ColumnHeaderModel(arr2, true, 0.5F, 0, 30));
      }

//------------------------ADD FOR SPACE -----------------
      String[] sArr2 = new String[1];
      sArr2[0] = spaces;
      headerModelVec.add(new ColumnHeaderModel(sArr2, true, 0.5F, 0, 120));

      // map and freqmap must both hold an entry for every key of dummyMap, or the lookups below
      // fail.
      Map cumMap = (Map) map.get(varName); // according to variable
      int[] freqArray= (int[])freqmap.get(varName);
      int flag=0;
      Iterator ite = cumMap.entrySet().iterator();
      while (ite.hasNext()) {
        Vector d = new Vector();
        Map.Entry mape = (Map.Entry) ite.next();
        // The level is stored as a Double and printed truncated to int, e.g. 2.0 gives "2" and 2.7
        // also gives "2".
        double tempIndex = (Double) mape.getKey(); // get the level value
        int[] rValue = (int[]) mape.getValue();
        d.add(new StringBuffer().append((int)(tempIndex)).toString());
        // Frequencies are matched by row position, so freqArray must have at least as many entries
        // as cumMap and be in the same order.
        d.add(new StringBuffer().append(freqArray[flag]).toString());
        flag++;
        for (int i = 0; i < rValue.length; i++) {
          d.add(new StringBuffer().append(rValue[i]).toString());
        }
      // The first level in cumMap's iteration order is labelled the reference level. The other
      // rows get a blank filler cell.
      if(flag==1) d.add("Reference level");
       else d.add("               ");
       data.add(d);
       }

      PDefaultTableModel tableModel1 = new PDefaultTableModel(new Vector(),
          headerModelVec);
      tableModel1.setModel(data);
      Vector list = new Vector();
      // The data object is a two-item list: a label string, then the table. Type 5 layouts rely on
      // that order.
      list.add(CoxReportLabelBundle.getValue("DUMMY_VAR"));
      list.add(tableModel1);

      subModel.setSectionDataObject(list);
      subModel.setSubSectionType(5); // configuration for DummyVar table
      model.addSubSectionModel(subModel);
    }
    return model;

  }

  /**
   * Method to create the section model related to the HezardPlot data
   * @param resultInfo ResultInfo instance
   * @return SectionModel object containing the chart data
   */

  public SectionModel createHezardPlotSectionModel(ResultInfo resultInfo)
  {
    HazardPlotResultInfo hezardInfo = (HazardPlotResultInfo) resultInfo;
    SectionModel model = new SectionModel();
    // Content type 1 marks a graphic section. The plot values are passed as a single data series.
    model.setContentType(1); // the section model contain graphic data
    model.setSectionName(ReportBundle.getValue("HAZARD_PLOT_SECTION_NAME"));

    SubSectionModel subModel = new SubSectionModel();
    model.setSectionHeaderTitle(ReportBundle.getValue(
        "HAZARDPLOT_SECTION_TITLE")); // get the section header from bundle

    double[][] plotValue = hezardInfo.getPlotValues();
    List dataSeriesList = new ArrayList();
    dataSeriesList.add(plotValue);

    GraphResultInfo info = new GraphResultInfo(
        "",
        CoxReportLabelBundle.getValue("HAZARD_X_STRING"), // x-name and y-name
        CoxReportLabelBundle.getValue("HAZARD_Y_STRING"),
    	dataSeriesList, new ArrayList(),"",false,false,
        false); // List of double[][] object
    subModel.setSectionDataObject(info);
    // Subsection type 1 is a chart.
    subModel.setSubSectionType(1); // chart as content is represented by number 1
    model.addSubSectionModel(subModel);

    return model;
  }

  /**
   * Method to create the section model related to the SurvivalPlot data
   * @param resultInfo ResultInfo instance
   * @return SectionModel object containing the chart data
   */

  public SectionModel createSurvivalPlotSectionModel(ResultInfo resultInfo)
  {
    SurvivalPlotResultInfo survivalInfo = (SurvivalPlotResultInfo) resultInfo;
    SectionModel model = new SectionModel();
    model.setContentType(1); // the section model contain graphic data
    model.setSectionName(ReportBundle.getValue("SURVIVAL_PLOT_SECTION_NAME"));

    SubSectionModel subModel = new SubSectionModel();
    model.setSectionHeaderTitle(ReportBundle.getValue(
        "SURVIVALPLOT_SECTION_TITLE")); // get the section header from bundle

    double[][] plotValue = survivalInfo.getPlotValues();
    List dataSeriesList = new ArrayList();
    dataSeriesList.add(plotValue);

    GraphResultInfo info = new GraphResultInfo(
    		"",
    		CoxReportLabelBundle.getValue("SURVIVAL_X_STRING"),
    		CoxReportLabelBundle.getValue("SURVIVAL_Y_STRING"),
    		dataSeriesList, new ArrayList(),"  ",false,false,
    		false);
    subModel.setSectionDataObject(info); // List of double[][] object
    subModel.setSubSectionType(1); // chart as content is represented by number 1
    model.addSubSectionModel(subModel);

    return model;
  }

  /**
   * Method to create the section model related to the Interpretation data
   * @param resultInfo List of results used by the interpreter
   * @return SectionModel object containing the interpretation data
   */

  public SectionModel createInterpretationSectionModel(
      ArrayList resultInfo)
  {
    ArrayList resultList = (ArrayList) resultInfo;
    ArrayList loglikelihoodList = new ArrayList();
    // The interpreter sees only the info fields set by entries that came earlier in the result
    // list. Any of them can still be null here.
    CoxInterpreter fa = new CoxInterpreter(logLikelihoodInfo, dummyVarInfo, survivalPlotInfo,
                                           resultList);
    
    // ------- For Log Likelihood
    loglikelihoodList.add(fa.LogLikelihoodInterpretation());
    // interpretationResults is a LinkedHashMap, so this insertion order is the order the groups
    // appear in the report. A later interpretation entry overwrites the same keys.
    interpretationResults.put(CoxInterpretationBundle.getValue("NO_HEADER_1"), loglikelihoodList);
    //-------- For NCat Significance 
    ArrayList nbeta = new ArrayList();
    Vector nCatbetaInterpretation = fa.nonCategCoefficientBetaInterpretation();
    for (int i = 0; i < nCatbetaInterpretation.size(); i++) {
      nbeta.add( (Interpretation) nCatbetaInterpretation.get(i));
    }
    
    // Beta interpretations are listed before significance interpretations within the same group.
    Vector nCatSignifiacne = fa.nonCategCoefficientSigInterpretation();
    for (int i = 0; i < nCatSignifiacne.size(); i++) {
      nbeta.add( (Interpretation) nCatSignifiacne.get(i));
    }
    interpretationResults.put(CoxInterpretationBundle.getValue("STATS_SIGNIFICANCE_NONCAT"), nbeta);
    //-------- For Cat Significance
    ArrayList beta = new ArrayList();
    // Without dummy variable data, the categorical group is still added, but it stays empty.
    if( this.hasDummyVarData)
    {
      Vector CatbetaInterpretation = fa.categCoefficientBetaInterpretation();
      for(int i = 0; i < CatbetaInterpretation.size(); i++) {
       beta.add( (Interpretation) CatbetaInterpretation.get(i));
       }
      Vector CatSignificance = fa.categSigInterpretation();
      for(int i = 0; i < CatSignificance.size(); i++) {
        beta.add( (Interpretation) CatSignificance.get(i));
        }
    }
    interpretationResults.put(CoxInterpretationBundle.getValue("STATS_SIGNIFICANCE_CAT"), beta);
    //---------- For NonCategoraical Hazard Ratio
    ArrayList noncatHazard = new ArrayList();
    Vector nCatHazardInterpretation = fa.nonCategHazardRatioInterpretation();
    for (int i = 0; i < nCatHazardInterpretation.size(); i++) {
     noncatHazard.add( (Interpretation) nCatHazardInterpretation.get(i));
    }
    interpretationResults.put(CoxInterpretationBundle.getValue("HAZARD_RATIO_NONCAT"), noncatHazard);
    //---------- For Categoraical Hazard Ratio
    ArrayList catHazard = new ArrayList();
    if( this.hasDummyVarData)
    {
      Vector catHazardInterpretation = fa.categHazardRatioInterpretation();
      for (int i = 0; i < catHazardInterpretation.size(); i++) {
       catHazard.add( (Interpretation) catHazardInterpretation.get(i));
       }
    }
    interpretationResults.put(CoxInterpretationBundle.getValue("HAZARD_RATIO_CAT"), catHazard);
    //------- For Survival Plot interpretaton.
    ArrayList survivalPlot = new ArrayList();
    // The survival interpretation is skipped when there is no survival result, when the plot
    // failed, or when the interpreter returns "Not available". Its group is stored under the
    // HAZARD_PLOT key.
    if(survivalPlotInfo != null && survivalPlotInfo.isStatus())
    {
      Interpretation surInterpretation = fa.survivalPlotInterpretation();
      if(!surInterpretation.getFinalInterpretation().equals("Not available"))
        survivalPlot.add(surInterpretation);
      }
    interpretationResults.put(CoxInterpretationBundle.getValue("HAZARD_PLOT"), survivalPlot);
    
    SectionModel model = new SectionModel();
    SubSectionModel subModel = new SubSectionModel();
    model.setSectionHeaderTitle(ReportBundle.getValue("INTERPRETATION")); // get the section header from bundle
    // The shared map itself is stored. A second interpretation section would reference the same
    // map.
    subModel.setSectionDataObject(interpretationResults);
    subModel.setSubSectionType(2); // interpretaton content type
    model.addSubSectionModel(subModel);

    return model;
  }

  /**
   * THis method rounds off the value to 4 decimal places.
   * @param value
   * @return double rounded value
   */

  public double round(double value)
  {
    // Rounds half up to four places, e.g. 1.23456 gives 1.2346. Math.round gives a long, so values
    // above about 9.2e14 are clamped.
    value = Math.round(value * 10000);
    value /= 10000;

    return value;
  }

  public double roundTwodigit(double value)
  {
    // Rounds to two places, e.g. 33.3333 gives 33.33. Binary representation can make a visible
    // half round down: 12.345 gives 12.34.
    double val = Math.round(value * 100);
    value = val / 100;

    return value;
  }

  public List getSectionModelList()
  {
    return sectionModelList;
  }

  /**
   * This method transposes a vector containing the table data
   * @param group Vector containing the table data to be transposed
   * @return Vector containing the data after transpose.
   */

  private Vector transposeTable(Vector group)
  {
    // group is a list of column arrays, and the result is a Vector of row Vectors. For example,
    // {a,b} and {1,2} give [a,1] and [b,2]. An empty group throws on get(0).
    int rowNo = group.size();
    // The length of the first column sets the row count of the result.
    int coNo = ( (Object[]) group.get(0)).length;
    Vector newGroup = new Vector();

    // Generates a blank table where colNo represents the number of rows in new table
    // and rowNo represents the number of columns.

    for (int i = 0; i < coNo; i++) {
      newGroup.add(new Vector());
    }

    Object[] row = null;

    // The original table rows and columns are get swapped.
    for (int i = 0; i < rowNo; i++) {
      row = (Object[]) group.get(i);
      for (int j = 0; j < row.length; j++) {
        ( (Vector) newGroup.get(j)).add(row[j]);
      }
    }
    return newGroup;
  }

}
