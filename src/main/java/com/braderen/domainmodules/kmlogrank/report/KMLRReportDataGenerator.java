/*
 * Builds the ordered list of report sections for a Kaplan-Meier/log-rank analysis from a list of
 * result objects. The constructor runs createSectionModels, which passes each result to the
 * section builder for its type. It then appends the interpretation and patient-ID sections and
 * finally prepends the cut-off and summary sections. The finished order is summary, cut-offs, the
 * per-result sections, interpretation, then patient IDs. The group-info builder must run before
 * the later steps, because it sets groupResultInfo, groupCount and totalCaseCount, which they
 * read. Tables are filled column by column and then turned into rows by transposeRows.
 */
package com.braderen.domainmodules.kmlogrank.report;

import com.braderen.commons.report.data.SectionModel;
import com.braderen.commons.report.data.SubSectionModel;
import com.braderen.commons.resource.ReportBundle;
import com.braderen.domainmodules.km.data.KMResultInfo;
import com.braderen.domainmodules.kmlogrank.data.KMLRMatrixResultInfo;
import com.braderen.domainmodules.kmlogrank.data.KMLRParameter;
import com.braderen.domainmodules.kmlogrank.data.ResultGroupInfo;
import com.braderen.domainmodules.kmlogrank.data.TotalGroupResultInfo;
import com.braderen.domainmodules.kmlogrank.interpretation.KMLRInterpreter;
import com.braderen.domainmodules.kmlogrank.interpretation.resource.KMLRInterpretationBundle;
import com.braderen.domainmodules.lr.data.LRResultInfo;
import com.braderen.tma.data.GraphResultInfo;
import com.braderen.tma.data.IDataConstant;
import com.braderen.tma.data.ResultInfo;
import com.braderen.utility.MathUtility;
import com.braderen.utility.statistics.StatsCalculator;
import com.braderen.utility.table.ColumnHeaderModel;
import com.braderen.utility.table.PDefaultTableModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;

public class KMLRReportDataGenerator {
  /**
   * Input results, read in list order; the getType of each one picks its section builder.
   */
  private List resultInfoList;
  /**
   * Output sections; the add...SectionModel methods replace this with a new list that has their
   * own section first.
   */
  private List sectionModelList;

  /**
   * Starts at 1 and is changed only by createGroupInfoSectionModel, so without a group section the
   * interpretation section is skipped.
   */
  private int groupCount = 1;
  /**
   * Summed from the per-group case counts in createGroupInfoSectionModel and printed in the
   * summary section.
   */
  private int totalCaseCount = 0;
  private String note = "";

  /**
   * Set when the group-info result is reached; the cut-off, patient-ID and interpretation builders
   * read it after the loop.
   */
  private TotalGroupResultInfo groupResultInfo = null;
  private LRResultInfo lrResultInfo = null;

  /**
   * Insertion-ordered, so the interpretation headings come out in the order they are put.
   */
  private LinkedHashMap interpretationMap = null;
  private KMLRParameter parameter;
  /**
   * Cut-off values for the grouping variable; printed in the summary and, for ratio scale, used as
   * the interval bounds in createRatioCutOffLabels.
   */
  private double[] cutOffs;

  /**
   * Scale-type code compared with parameter.getStrateVariableTpe() to choose interval labels over
   * listed-value labels.
   */
  private final int ratioScaleType = 3;
  /**
   * Multiplied by the longest label length to size the cut-off column, e.g. 12 characters give 96.
   */
  private final int charWidth = 8;

  public KMLRReportDataGenerator(List resultInfoList, KMLRParameter parameter, double[] cutOffs) {
    this.resultInfoList = resultInfoList;
    this.sectionModelList = new ArrayList();
    this.parameter = parameter;
    this.cutOffs = cutOffs;
    interpretationMap = new LinkedHashMap();
    // Sections are built eagerly here, so getSectionModelList needs no further call first.
    createSectionModels();
  }

  public void createSectionModels() {
    for(int i = 0; i < resultInfoList.size(); i++) {
      ResultInfo aResultInfo = (ResultInfo) resultInfoList.get(i);
      switch(aResultInfo.getType()) {
        case ResultInfo.LOGRANKVALUE_SECTION: // log-rank result
          lrResultInfo = (LRResultInfo)aResultInfo;
          if (lrResultInfo == null)
            continue;
          double[][] lrVal = lrResultInfo.getLRValue();
          double[][] pVal = lrResultInfo.getPValue();
          int length = lrVal == null ? 0 : lrVal.length;
          // A log-rank section is added only when both matrices exist and hold at least two rows,
          // that is, at least one pair of groups to compare.
          if(lrVal == null || pVal == null || length < 2)
            continue;
          
          sectionModelList.add(createMatrixTableSectionModel());
          break;
        case ResultInfo.KM_SECTION: // Kaplan-Meier plot result
          sectionModelList.add(createKMPlotSectionModel(aResultInfo));
          break;
        case ResultInfo.GROUP_INFO_SECTION: // group result
          // Stored in the field before building, since createGroupInfoSectionModel and the later
          // builders read the field rather than take a parameter.
          groupResultInfo = (TotalGroupResultInfo)aResultInfo;
          sectionModelList.add(createGroupInfoSectionModel());
        }
    }
    // Checked after the loop, so groupCount reflects the group section wherever it sits in the
    // input list.
    if(groupCount > 1)
      sectionModelList.add(createInterpretationSectionModel());
    sectionModelList.add(createPatientIDSectionModel());
    // Called before addStatisticsSectionModel so the summary, which is prepended last, ends up
    // ahead of the cut-off table.
    addCutOffsSectionModel();
    addStatisticsSectionModel();
  }

  /**
   * Prepends a text subsection (type 0) of four lines: total cases, grouping variable name, its
   * scale label and the joined cut-offs.
   */
  public void  addStatisticsSectionModel() {
    SectionModel sectionModel = new SectionModel();
    SubSectionModel subSectionModel = new SubSectionModel();
    sectionModel.setSectionHeaderTitle(ReportBundle.getValue("TITLE_SECTION_TITLE"));
    Vector vec = new Vector();
    String label = KMLRReportLabelBundle.getValue("TOTAL_CASE_LBL")+totalCaseCount;
    vec.add(label);
    int var = parameter.getStrataVariable();
    // The strata variable is an index into the array of selected variable names.
    String variable = parameter.getSelectedVariable()[var];
    label = KMLRReportLabelBundle.getValue("VARIABLE_FOR_GROUPING")+variable;
    vec.add(label);
    int scaleType = parameter.getStrateVariableTpe();
    // The scale type is used as an index into IDataConstant.LABEL.
    String scale = IDataConstant.LABEL[scaleType];
    label = KMLRReportLabelBundle.getValue("VARIABLE_ON_SCALE")+scale;
    vec.add(label);
    StringBuffer cutOffBuffer = new StringBuffer();
    // Joins with ", " and adds none after the last value, e.g. {10.0, 20.5} gives "10.0, 20.5"; an
    // empty array gives an empty string.
    for(int i = 0; i < cutOffs.length; i++) {
      cutOffBuffer.append(cutOffs[i]+"");
      if(i != (cutOffs.length-1))
        cutOffBuffer.append(", ");
    }
    label = KMLRReportLabelBundle.getValue("CUT_OFF_FOR_VARIABLE")+cutOffBuffer.toString();
    vec.add(label);
    subSectionModel.setSubSectionType(0);
    subSectionModel.setSectionDataObject(vec);
    sectionModel.addSubSectionModel(subSectionModel);
    List sectionList = new ArrayList();
    sectionList.add(sectionModel);
    // Copies the existing sections after the new one, which puts the new section first.
    for(int i = 0; i < sectionModelList.size(); i++) {
      sectionList.add(sectionModelList.get(i));
    }
    sectionModelList = sectionList;
  }


  /**
   * Prepends a two-column table (type 3) that pairs each group number with the values or range
   * that define it.
   */
  public void addCutOffsSectionModel() {
    SectionModel sectionModel = new SectionModel();
    SubSectionModel subSectionModel = new SubSectionModel();
    sectionModel.setSectionHeaderTitle(ReportBundle.getValue("CUT_OFF_SECTION_TITLE"));
    List groupList = groupResultInfo.getResultGroupInfo();
    int groupSize = groupList.size();
    String[] grpList = new String[groupSize];
    for (int i = 0; i < groupList.size(); i++) {
      ResultGroupInfo aGroup = (ResultGroupInfo) groupList.get(i);
      // Group numbers come from the ResultGroupInfo objects in list order, and the cut-off labels
      // are paired with them by the same index.
      grpList[i] = aGroup.getGroup() + "";
    }
    String[] cutOffList = null;
    if(parameter.getStrateVariableTpe() == ratioScaleType) {
      cutOffList = createRatioCutOffLabels(groupSize);
    }
    else {
      cutOffList = createNominalCutOffLabels(groupSize);
    }
    Vector colVector = new Vector();
    Vector dataVector = new Vector();
    String[] colHead = {ReportBundle.getValue("GROUP_NO")};
    colVector.add(new ColumnHeaderModel(colHead, true, 0.0F, 0));
    dataVector.add(grpList);
    String[] cutLabel = {};
    if(parameter.getStrateVariableTpe() == ratioScaleType) {
      cutLabel = new String[] {ReportBundle.getValue("RATIO_CUT_OFF_LABEL")};
    } else {
      cutLabel = new String[] {ReportBundle.getValue("NOMINAL_ORDINAL_CUT_OFF_LABEL")};
    }
    // The width starts from the header length, so the column is never narrower than its title.
    int maxLen = cutLabel[0].length();
    for(int i = 0; i < cutOffList.length; i++)
      if(cutOffList[i].length() > maxLen)
        maxLen = cutOffList[i].length();
    if(parameter.getStrateVariableTpe() == ratioScaleType) {
      colVector.add(new ColumnHeaderModel(cutLabel, true, 0.0F,
                                          2,
                                          charWidth*maxLen));
    } else {
      colVector.add(new ColumnHeaderModel(cutLabel, true, 0.5F,
                                          0,
                                          charWidth*maxLen));
    }
    dataVector.add(cutOffList);
    PDefaultTableModel tableModel = new PDefaultTableModel(new Vector(), colVector);
    //now set the data to be shown in the table
    tableModel.setModel(transposeRows(dataVector));
    subSectionModel.setSubSectionType(3);
    subSectionModel.setSectionDataObject(tableModel);
    sectionModel.addSubSectionModel(subSectionModel);
    List sectionList = new ArrayList();
    sectionList.add(sectionModel);
    for(int i = 0; i < sectionModelList.size(); i++) {
      sectionList.add(sectionModelList.get(i));
    }
    sectionModelList = sectionList;
  }

/**
 * this method returns the cutoff label for nominal or ordinal detected variable
 * @param groupSize int groupSize
 * @return String[]
 */
  private String[] createNominalCutOffLabels(int groupSize) {
    String[] cutOffLabels = new String[groupSize];
    //initialise the array
    for(int i = 0; i < groupSize; i++) {
      cutOffLabels[i] = "";
    }
    //now create the labels
    Vector dataVector = groupResultInfo.getGroupTableModel().getDataVector();
    // Rows of the group table hold the variable value in column 1 and the group number in the last
    // column. The walk below needs rows sorted by group, starting at group 1 with no gaps.
    int groupIndex = groupResultInfo.getGroupTableModel().getColVector().size()-1;
    int grp = 0;
    int row = 0;
    // Walks the rows once. Each pass collects values while the group column equals grp, and it
    // stops on the first row of the next group without consuming it.
    while(grp < groupSize) {
      grp++;
      TreeSet cutOffs = new TreeSet(); //will be in ascending order
      //the current row is taken to belong to the current group
      int rowGroup = grp;
      // The last row is left out here because reading the following row's group would run past the
      // end; it is handled just below.
      while((rowGroup == grp) && (row < dataVector.size()-1)) {
        cutOffs.add(((Vector)dataVector.get(row++)).get(1));
        rowGroup = ((Integer)((Vector)dataVector.get(row)).get(groupIndex)).intValue();
      }
      // Trace for groups [1,1,2]: group 1 takes rows 0 and 1 and stops at row 2 with rowGroup 2,
      // so nothing is added. Group 2 then skips the loop and adds row 2 here.
      if((row == dataVector.size()-1) && (rowGroup == grp))
        cutOffs.add(((Vector)dataVector.get(row)).get(1));
      //create the label string
      for(Iterator itr = cutOffs.iterator(); itr.hasNext(); ) {
        if(cutOffLabels[grp-1].equals(""))
          cutOffLabels[grp-1] = (int)((Double)itr.next()).doubleValue()+"";
        else
          cutOffLabels[grp-1] += ", "+(int)((Double)itr.next()).doubleValue();
      }
    }
    return cutOffLabels;
  }

  /**
 * this method returns the cutoff label for ratio detected variable
 * @param groupSize int groupSize
 * @return String[]
 */
  private String[] createRatioCutOffLabels(int groupSize) {
    String[] cutOffLabels = new String[groupSize];
    //initialise the array
    for(int i = 0; i < groupSize; i++) {
      cutOffLabels[i] = "";
    }
    //now create the labels
    Vector dataVector = groupResultInfo.getGroupTableModel().getDataVector();
    int groupIndex = groupResultInfo.getGroupTableModel().getColVector().size()-1;
    double rightCutOff = 0.0, leftCutOff = 0.0;
    int cutOffIndex = 0;
    int grp = 0; //indicates which cut off to put label
    // Steps through the intervals (-inf, c0], (c0, c1], ..., (c_last, +inf). The next group gets a
    // label only when an interval holds some value, and the loop ends once groupSize labels are
    // made.
    while(grp < groupSize) {
      if(cutOffIndex == 0) {
        leftCutOff = Double.NEGATIVE_INFINITY;        
        rightCutOff = cutOffs[cutOffIndex];
      }
      else if(cutOffIndex == cutOffs.length) {
        leftCutOff = cutOffs[cutOffIndex-1];
        rightCutOff = Double.POSITIVE_INFINITY;
      } else {
        leftCutOff = cutOffs[cutOffIndex-1];
        rightCutOff = cutOffs[cutOffIndex];
      }
      cutOffIndex++;
      //check dataVector
      boolean noData = true;
      int row = 0;
      double val = 0.0;
      // Scans rows in order and stops at the first value above the right bound, so it relies on
      // column 1 being ascending; any value inside the interval marks it non-empty.
      while(row < dataVector.size()) {
        val = (Double)((Vector)dataVector.get(row++)).get(1);
        if(val > leftCutOff && val <= rightCutOff) {
          noData = false;
          break;
        } else if(val > rightCutOff)
          break;
      }
      //if there is a range of value between current cut offs
      if(!noData) {
        // The first group's label shows only the upper bound and the last group's only the lower
        // bound, whichever interval produced them.
        if(grp == 0) {
          cutOffLabels[grp] = ReportBundle.getValue("LESS_THEN_LABEL")+
                              MathUtility.format(rightCutOff, 3);
        }
        else if(grp == groupSize-1) {
          cutOffLabels[grp] = MathUtility.format(leftCutOff, 3)+
                              ReportBundle.getValue("GREATER_THEN_LABEL");
        } else {
          cutOffLabels[grp] = MathUtility.format(leftCutOff, 3)+" - "+
                              MathUtility.format(rightCutOff, 3);
        }
      } else {
        // An empty interval undoes the increment below, so the next interval fills the same slot.
        // With cut-offs {10, 20}, values 5 and 25 and two groups, group 0 gets the less-than label
        // with 10, (10, 20] is skipped, and group 1 gets 20 with the greater-than label.
        grp--;
      }
      grp++;
    }
    return cutOffLabels;
  }

  /**
   * Builds the group summary table (type 3) with one row per group. It also sets groupCount and
   * adds to totalCaseCount, which the interpretation and summary sections read later.
   */
  public SectionModel createGroupInfoSectionModel() {
    SectionModel sectionModel = new SectionModel();
    SubSectionModel subSectionModel = new SubSectionModel();
    sectionModel.setSectionHeaderTitle(ReportBundle.getValue("KM_GROUP_SECTION_TITLE"));
    List groupList = groupResultInfo.getResultGroupInfo();
    String[] grpNo = null;
    String[] cases = null;
    String[] events = null;
    String[] censored = null;
    String[] mean = null;
    String[] median = null;
    String[] stdErr = null;
    String[] conInt = null;
    String[] cutOffList = null;
    int groupSize = groupList.size();
    grpNo = new String[groupSize];
    cases = new String[groupSize];
    events = new String[groupSize];
    censored = new String[groupSize];
    median = new String[groupSize];
    mean = new String[groupSize];
    stdErr = new String[groupSize];
    conInt = new String[groupSize];
    cutOffList = new String[groupSize];
    groupCount = groupList.size();
    for (int i = 0; i < groupList.size(); i++){
      ResultGroupInfo aGroup = (ResultGroupInfo) groupList.get(i);
      int group = aGroup.getGroup();
      double evntSur[] = aGroup.getCensor();
      int length = evntSur.length;
      int event = 0;
      // Only a censor value of exactly 1.0 counts as an event and every other value counts as
      // censored, e.g. {1, 0, 1, 1} gives 4 cases, 3 events and 1 censored.
      for (int j = 0; j < length; j++) {
        if (evntSur[j] == 1.0)
            event++;
      }
      grpNo[i] = group + "";
      cases[i] = length  + "";
      events[i] = event  + "";
      censored[i] = (length-event) + "";

      double meanVal = StatsCalculator.calculateMean(aGroup.getSurvivalTime());
      double median1 = StatsCalculator.calculateMedianUsingKMValues(aGroup.getKMValues());
      // Standard error is the standard deviation divided by the square root of the case count,
      // e.g. 2.0 with 4 cases gives 1.0.
      double stdErr1 = StatsCalculator.calculateStandardDeviation(aGroup.getSurvivalTime())/Math.sqrt(length);
      mean[i] = MathUtility.format(meanVal,3) + "";
      // A median of Double.MAX_VALUE is shown as "-" instead of a number.
      if(median1 == Double.MAX_VALUE) {
        median[i] = "-";
      } else {
        median[i] = MathUtility.format(median1, 3) + "";
      }
      stdErr[i] = MathUtility.format(stdErr1, 3) + "";
      // The interval is the mean plus or minus 1.96 standard errors, e.g. mean 10 with error 1.0
      // gives (8.04, 11.96) before formatting.
      conInt[i] = "(" + MathUtility.format((meanVal - 1.96*stdErr1), 3) + ", " +
                  MathUtility.format((meanVal + 1.96*stdErr1), 3) + ")";
    }
    Vector colIdentifier = new Vector();
    Vector dataVector = new Vector();
    String[] colHead = {"Group No."};
    colIdentifier.add(new ColumnHeaderModel(colHead, true, 0.0F, 0));

    // Columns go in as group number, cases, events, censored and median, and each array gives one
    // column.
    dataVector.add(grpNo);
    parameter.getStrateVariableTpe();
    colHead = new String []{ReportBundle.getValue("CASE_LBL")};
    colIdentifier.add(new ColumnHeaderModel(colHead, true));
    dataVector.add(cases);
    colHead = new String[] {ReportBundle.getValue("EVENT_LBL")};
    colIdentifier.add(new ColumnHeaderModel(colHead, true));
    dataVector.add(events);
    colHead = new String[] {ReportBundle.getValue("CENSOR_LBL")};
    colIdentifier.add(new ColumnHeaderModel(colHead, true));
    dataVector.add(censored);

    colHead = new String[] {"Median","time"};
    colIdentifier.add(new ColumnHeaderModel(colHead, true));
    dataVector.add(median);
    colHead = new String[] {ReportBundle.getValue("MEAN_LBL")};
    colHead = new String[] {"Standard","Error"};
    colHead = new String[] {"95%CI"};
    //now create table model object
    PDefaultTableModel tableModel = new PDefaultTableModel(new Vector(), colIdentifier);
    //calculate total case count
    for(int i = 0; i < cases.length; i++) {
      // Adds to the field rather than setting it, so each call adds its groups' cases again.
      totalCaseCount += Integer.parseInt(cases[i].toString());
    }
    //now set the data to be shown in the table
    tableModel.setModel(transposeRows(dataVector));
    subSectionModel.setSectionDataObject(tableModel);
    subSectionModel.setSubSectionType(3);
    // The subtitle names the grouping variable through the strata index.
    subSectionModel.setSubSectionTitle("Variable: "+parameter.getSelectedVariable()[parameter.getStrataVariable()]);
    sectionModel.addSubSectionModel(subSectionModel);

    return sectionModel;
  }

  /**
   * Holds two subsections: a text line with the overall statistic and its p-value in parentheses,
   * then the pairwise statistic and p-value matrices as type 4.
   */
  public SectionModel createMatrixTableSectionModel()  {
    SectionModel sectionModel = new SectionModel();
    sectionModel.setSectionHeaderTitle(ReportBundle.getValue("LOGRANK_SIGNIFICANCE_SECTION_TITLE"));
    Vector vec = new Vector();
    SubSectionModel subSectionModel1 = new SubSectionModel();
    String label = ReportBundle.getValue("OVERALL_TITLE")+MathUtility.format(lrResultInfo.getOverallLRValue(), 3)+" ("+ MathUtility.format(lrResultInfo.getOverallPValue(), 3)+")";
    vec.add(label);
    subSectionModel1.setSubSectionType(0);
    subSectionModel1.setSectionDataObject(vec);
    sectionModel.addSubSectionModel(subSectionModel1);
    SubSectionModel subSectionModel = new SubSectionModel();
    Vector dataVector = new Vector();
    double[][] lrVal = lrResultInfo.getLRValue();
    double[][] pVal = lrResultInfo.getPValue();
    // Two header labels passed along with the pairwise matrices.
    String[] label1 = new String[]{KMLRReportLabelBundle.getValue("LRPANEL_LBL_FIRST"), KMLRReportLabelBundle.getValue("LRPANEL_LBL_SECOND")};

    subSectionModel.setSubSectionTitle(ReportBundle.getValue("PAIRED_LOGRANK_SIGNIFICANCE_SUBSECTION_TITLE"));
    //add the matrix data in the other cells
    KMLRMatrixResultInfo resInfo = new KMLRMatrixResultInfo(lrVal, pVal, label1);
    subSectionModel.setSubSectionType(4);
    subSectionModel.setSectionDataObject(resInfo);
    sectionModel.addSubSectionModel(subSectionModel);
    return sectionModel;
  }

  /**
   * Plot section (content type 1) that wraps the per-group KM curves and censor/event lists in a
   * GraphResultInfo with an empty title.
   */
  private SectionModel createKMPlotSectionModel(ResultInfo aResultInfo) {
    KMResultInfo kmResultInfo = (KMResultInfo)aResultInfo;
    SectionModel sectionModel = new SectionModel();
    sectionModel.setContentType(1);
    sectionModel.setSectionName(ReportBundle.getValue("KM_PLOT_SECTION_NAME"));
    SubSectionModel subSectionModel = new SubSectionModel();
    sectionModel.setSectionHeaderTitle(ReportBundle.getValue("KMPLOT_SECTION_TITLE"));
    List kmList = kmResultInfo.getGroupKMList();
    List tkList = kmResultInfo.getGroupCensorEventList();
    String xAxisLabel = KMLRReportLabelBundle.getValue("KM_GRAPH_X_STRING");
    String graphTitle = "";
    String yAxisLabel = KMLRReportLabelBundle.getValue("KM_GRAPH_Y_STRING");
    String legHeading = KMLRReportLabelBundle.getValue("KM_GRAPH_LEGEND_STRING");
    GraphResultInfo infoObj = new GraphResultInfo(graphTitle, xAxisLabel, yAxisLabel,
                                                  kmList, tkList, legHeading, true, false, true);

    subSectionModel.setSectionDataObject(infoObj);
    subSectionModel.setSubSectionType(1);
    sectionModel.addSubSectionModel(subSectionModel);

    return sectionModel;
  }

  /**
   * Used only when there is more than one group. It fills the interpretation map with two ordered
   * entries, descriptive texts first and significance texts second.
   */
  public SectionModel createInterpretationSectionModel() {
    List interpList = new ArrayList();
    KMLRInterpreter aInterpreter = new KMLRInterpreter(groupResultInfo, lrResultInfo, parameter, cutOffs);
    interpList.add(aInterpreter.partitionInfoInterpretation());
    interpList.add(aInterpreter.eventsMinMaxInterpretation());
    interpList.add(aInterpreter.medianSurvivalInterpretation());
    interpretationMap.put(KMLRInterpretationBundle.getValue("NO_HEADER_1"), interpList);
    //create the list for the significance analysis
    interpList = new ArrayList();
    interpList.add(aInterpreter.overallSignificanceInterpretation());
    // With exactly two groups the overall test already covers the only pair, so paired text is
    // added only for three or more groups.
    if(groupCount > 2)
      interpList.add(aInterpreter.pairedSignificanceInterpretation());
    Vector vec = aInterpreter.riskGroupInfoOnMedianST();
    // Risk-group lines are added one by one, so each becomes its own list entry.
    for(int i = 0; i < vec.size(); i++) {
      interpList.add(vec.get(i));
    }
    interpretationMap.put(KMLRInterpretationBundle.getValue("KMLR_SIG_ANALYSIS"), interpList);
    //now connect the interpretationMap with section model
    SectionModel sectionModel = new SectionModel();
    SubSectionModel subSectionModel = new SubSectionModel();
    sectionModel.setSectionHeaderTitle(ReportBundle.getValue("INTERPRETATION"));
    subSectionModel.setSectionDataObject(interpretationMap);
    subSectionModel.setSubSectionType(2);
    sectionModel.addSubSectionModel(subSectionModel);
    //return it
    return sectionModel;
  }

  /**
   * the following method is used to create the subsection model for the
   * displaying the patient ids for each of the group
   * @return SectionModel
   */
  public SectionModel createPatientIDSectionModel() {
    SectionModel sectionModel = new SectionModel();
    sectionModel.setSectionHeaderTitle(ReportBundle.getValue("GROUPDATA_INFO"));
    SubSectionModel subSectionModel = new SubSectionModel();
    //get the group table model
    PDefaultTableModel groupModel = groupResultInfo.getGroupTableModel();
    List groupInfoList = groupResultInfo.getResultGroupInfo();
    //contains the group list and for each group there the patient ids in the group.
    TreeMap groupPatientIDMap = new TreeMap();
    // Group numbers here are taken as 1..n by list position, not from ResultGroupInfo.getGroup, so
    // they must match the values in the group column.
    for(int i = 0; i < groupInfoList.size(); i++) {
      //group no. starting from 1
      int group = i+1;
      //for picking out the patientIDs
      List patientIDList = new ArrayList();
      //last index contains the group information
      int groupIndex = groupModel.getColumnCount()-1;
      //fill the patientIDList
      for(int row = 0; row < groupModel.getRowCount(); row++) {
        // Every row is scanned once per group, so the cost is groups times rows.
        if(((Integer)groupModel.getValueAt(row, groupIndex)).intValue() == group) {
          int patientID;
          try {
            // The patient ID in column 0 is parsed through its string form and truncated, e.g.
            // "1042.0" becomes 1042; a row that fails to parse is printed and left out.
            patientID = (int)Double.parseDouble((groupModel.getValueAt(row, 0)).toString());
            patientIDList.add(new Integer(patientID));
          }
          catch (Exception ex) {
            ex.printStackTrace();
          }
        }
      }
      //sort it
      Collections.sort(patientIDList);
      //add group no and patient IDs list
      groupPatientIDMap.put(new Integer(group), patientIDList);
    }
    subSectionModel.setSubSectionType(9);
    subSectionModel.setSubSectionTitle(ReportBundle.getValue("GROUP_LBL"));
    subSectionModel.setSectionDataObject(groupPatientIDMap);
    sectionModel.addSubSectionModel(subSectionModel);
    return sectionModel;
  }

  /**
   * Rounds to three places with Math.round, e.g. 2.34567 gives 2346 / 1000 = 2.346.
   */
  public double round(double val) {
    return Math.round(val*1000)/1000.0;
  }

  /**
   * Two places, e.g. 1.237 gives 124 / 100 = 1.24.
   */
  public double roundTwodigit(double val) {
    return Math.round(val*100)/100.0;
  }

  /**
   * One place, e.g. 0.46 gives 5 / 10 = 0.5.
   */
  public double roundOnedigit(double val) {
    return Math.round(val*10)/10.0;
  }

  /**
   * Sections are returned in their final order, summary first.
   */
  public List getSectionModelList() {
    return sectionModelList;
  }

  /**
   * Turns a Vector of column arrays into a Vector of row Vectors, with as many rows as the first
   * array is long. dataVec must be non-empty, and no array may be longer than the first. For
   * example, {"1","2"} and {"a","b"} give rows [1, a] and [2, b].
   */
  private Vector transposeRows(Vector dataVec) {
    //each element of dataVec is an array holding one column
    int row = dataVec.size();
    int col = ((Object[])dataVec.get(0)).length;
    Vector dataVector = new Vector();
    for(int i = 0; i < col; i++){
      dataVector.add(new Vector());
    }
    Object[] tempArray = null;
    for(int i = 0; i < row; i++) {
      tempArray = (Object[])dataVec.get(i);
      for(int j = 0; j < tempArray.length; j++) {
        ((Vector)dataVector.get(j)).add(tempArray[j]);
      }
    }
    return dataVector;
  }
}
