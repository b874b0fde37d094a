/*
 * Turns a list of analysis results into the ordered list of section models that make up the HC
 * report on variables. The constructor stores the list and immediately calls createSectionModels,
 * which first scans the list for the HC, group and correlation result objects by their type code
 * and keeps them in fields. It then builds six sections in a fixed order: run statistics,
 * measurement scales, the HC plot, correlation coefficient tables, interpretations and per-cluster
 * patient IDs. Every create method reads those fields, so they only work after the scan has filled
 * them; the finished list is read back through getSectionModelList.
 */
package com.braderen.domainmodules.hc.report;

import com.braderen.commons.graph.SimpleIntervalXYDataset;
import com.braderen.commons.report.data.SectionModel;
import com.braderen.commons.report.data.SubSectionModel;
import com.braderen.commons.resource.ReportBundle;
import com.braderen.domainmodules.correlation.data.CorrelationResult;
import com.braderen.domainmodules.correlation.data.CorrelationResultInfo;
import com.braderen.domainmodules.hc.data.HCResultInfo;
import com.braderen.domainmodules.hc.interpretation.HCInterpreterVariable;
import com.braderen.domainmodules.hc.interpretation.resource.HCInterpretationBundle;
import com.braderen.domainmodules.kmlogrank.data.TotalGroupResultInfo;
import com.braderen.tma.data.BarGraphResultInfo;
import com.braderen.tma.data.ResultInfo;
import com.braderen.utility.table.ColumnHeaderModel;
import com.braderen.utility.table.PDefaultTableModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

/**
 * <p>Title: <b> HCReportDataGeneratorVariable </b></p>
 * <p>Description: This is a class which creates sectionModel for creating and displaying
                     the content of HC report</p>
 */
public class HCReportDataGeneratorVariable {

    // Value Objects Used
    private HCResultInfo hcResultInfo = null;
    /**
     * Set during the scan in createSectionModels; stays null if the list has no result of that
     * type, and methods that dereference it would then throw NullPointerException.
     */
    private CorrelationResultInfo correlationResultInfo = null ;
    private TotalGroupResultInfo totalGroupResultInfo = null ;
    /**
     * Input list supplied by the caller; createClusterInfoSubSectionModel also reads it by
     * position, so its element order matters.
     */
    private List resultInfoList ;
    /**
     * Sections in the order the report shows them, filled once by createSectionModels.
     */
    private List sectionModels;
    /**
     * Insertion order is kept, so the interpretation section shows the linkage entry before the
     * significant-variable entry.
     */
    private LinkedHashMap interpretationMap = null;


    private final int defaultCount = 3;

    public  HCReportDataGeneratorVariable( List resultInfoList){

        this.hcResultInfo = null ;
        this.correlationResultInfo = null ;
        this.totalGroupResultInfo = null;
        this.resultInfoList = resultInfoList;
        sectionModels = new ArrayList();
        interpretationMap = new LinkedHashMap();
        // Building happens inside the constructor, so the object is complete once constructed;
        // calling createSectionModels again would append another six sections to the same list.
        createSectionModels();
    }

    public void createSectionModels(){

        // Non-ResultInfo entries and unmatched types are skipped, and a later entry of the same
        // type replaces an earlier one.
        for (int i = 0; i < resultInfoList.size(); i++) {

             if (resultInfoList.get(i) instanceof ResultInfo) {
                 ResultInfo resultInfo = (ResultInfo) resultInfoList.get(i);
                switch (resultInfo.getType()) {
                    case ResultInfo.HC_SECTION:
                        hcResultInfo = (HCResultInfo) resultInfo;
                        break;
                    case ResultInfo.GROUP_INFO_SECTION:
                        totalGroupResultInfo = (TotalGroupResultInfo)resultInfo;
                        break;
                    case ResultInfo.CORRELATION_SECTION:
                        correlationResultInfo = (CorrelationResultInfo)resultInfo;
                        break;
                }
            }
        }
        // Order of these calls is the order of sections in the report.
        sectionModels.add(createStatsSectionModel());
        sectionModels.add(createMeasurementSectionModel());
        sectionModels.add(createHCGraphSectionModel());
        sectionModels.add(createCorrelationCoefficientSectionModel());
        sectionModels.add(createInterpretationSectionModel());
        sectionModels.add(createPatientIDSectionModel());


    }

    /**
     * creates sectionModel for Stats
     */
    public SectionModel createStatsSectionModel(){
        // Local copy of the field; the method throws NullPointerException if no HC result was
        // found.
        HCResultInfo hcResultInfo = this.hcResultInfo;

        SectionModel sectionModel = new SectionModel();

        sectionModel.setSectionHeaderTitle(ReportBundle.getValue("TITLE_SECTION_TITLE"));

        SubSectionModel subSectionModel = new SubSectionModel();

        Vector<String> statsDataList = new Vector<String>();

        //variable names to be clustered can be find from Resultinfo
        String[] selectedVarNames = hcResultInfo.getSelectedVarNames();
        // Joins the names with ", ", e.g. {"Age", "Grade"} gives the line "Variables to be
        // clustered: {Age, Grade}".
        StringBuffer variableStringBuf = new StringBuffer();

        for(int j=0;j<selectedVarNames.length;j++){
            variableStringBuf.append(selectedVarNames[j].toString());
            if(j<selectedVarNames.length-1){
                variableStringBuf.append(", ");
             }
        }

         statsDataList.add(HCReportLabelBundle.getValue("VARIABLES_TO_BE_CLUSTERED")+"{"+variableStringBuf+"}");

         // Codes 0, 1 and 2 map to Average, Single and Complete; any other code leaves the label
         // empty, giving just "Linkage method: ".
         int clusteringCriterion = hcResultInfo.getLinkageMethod();
         String criterionString = "";

         if(clusteringCriterion == 0){
             criterionString = "Average";
         }else if(clusteringCriterion == 1){
             criterionString = "Single";
         }else if(clusteringCriterion == 2){
             criterionString = "Complete";
         }

         statsDataList.add(HCReportLabelBundle.getValue("LINK_METHOD_LBL") + criterionString);

         // Rounded to three decimals by round, e.g. 1.23456 prints as 1.235.
         statsDataList.add(HCReportLabelBundle.getValue("LINKAGE_DISTANCE")+round(hcResultInfo.getCrossHairPosition()));


         statsDataList.add(HCReportLabelBundle.getValue("NO_OF_CLUSTER")+hcResultInfo.getClusterCount());

         subSectionModel.setSectionDataObject(statsDataList);
         subSectionModel.setSubSectionType(0);

        sectionModel.addSubSectionModel(subSectionModel);
        return sectionModel;
    }

    /**
     * creates sectionModel for measurement scales
     */
    public SectionModel createMeasurementSectionModel(){

        SectionModel sectionModel = new SectionModel();
        SubSectionModel subSectionModel = new SubSectionModel();
        Vector measurementScales = new Vector();
        sectionModel.setSectionHeaderTitle(ReportBundle.getValue("MEASURE_SCALE"));

        StringBuffer variableStringBuf = new StringBuffer();

        // Each of the three scales follows the same pattern: a non-empty array is printed as "{a,
        // b}", an empty one as "No variable", e.g. "Nominal variables: No variable".
        String[] nominalVarNames = hcResultInfo.getNominalVarNames();
        if(nominalVarNames.length>0){
            StringBuffer nominalVarStringBuf = new StringBuffer();
            for(int j=0;j<nominalVarNames.length;j++){
                nominalVarStringBuf.append(nominalVarNames[j].toString());
                if(j<nominalVarNames.length-1){
                    nominalVarStringBuf.append(", ");
                 }
            }
            measurementScales.add(HCReportLabelBundle.getValue("NOMINAL_SCALE")+
                                  "{"+nominalVarStringBuf+"}");
        }else{
            measurementScales.add(HCReportLabelBundle.getValue("NOMINAL_SCALE")+
                                  HCReportLabelBundle.getValue("NO_VAR_FOUND"));
        }


        String[] ordinalVarNames = hcResultInfo.getOrdinalVarNames();
        if(ordinalVarNames.length>0){
            StringBuffer ordinalVarStringBuf = new StringBuffer();
            for(int j=0;j<ordinalVarNames.length;j++){
                ordinalVarStringBuf.append(ordinalVarNames[j].toString());
                if(j<ordinalVarNames.length-1){
                    ordinalVarStringBuf.append(", ");
                  }
            }
            measurementScales.add(HCReportLabelBundle.getValue("ORDINAL_SCALE")+
                                  "{"+ordinalVarStringBuf+"}");
        }else{
            measurementScales.add(HCReportLabelBundle.getValue("ORDINAL_SCALE")+
                                  HCReportLabelBundle.getValue("NO_VAR_FOUND"));
        }


        String[] ratioVarNames = hcResultInfo.getRatioVarNames();
        if(ratioVarNames.length>0){
            StringBuffer ratioVarStringBuf = new StringBuffer();
            for(int j=0;j<ratioVarNames.length;j++){
                ratioVarStringBuf.append(ratioVarNames[j].toString());
                if(j<ratioVarNames.length-1){
                    ratioVarStringBuf.append(", ");
                 }
            }
            measurementScales.add(HCReportLabelBundle.getValue("RATIO_SCALE")+
                                  "{"+ratioVarStringBuf+"}");
        }else{
            measurementScales.add(HCReportLabelBundle.getValue("RATIO_SCALE")+
                                  HCReportLabelBundle.getValue("NO_VAR_FOUND"));
        }

        subSectionModel.setSectionDataObject(measurementScales);
        subSectionModel.setSubSectionType(0);

        sectionModel.addSubSectionModel(subSectionModel);
        return sectionModel;
    }


    /**
     * Creates subsection model for Hc Plot
     */
    public SectionModel createHCGraphSectionModel() {
        SectionModel sectionModel = new SectionModel();

        sectionModel.setSectionHeaderTitle(ReportBundle.getValue("HC_PLOT"));
        sectionModel.setContentType(1);
        sectionModel.setSectionName(ReportBundle.getValue("HC_PLOT_SECTION_NAME"));


        SubSectionModel subSectionModel = new SubSectionModel();
        // Dataset built from the cluster start, distance and end values, the left and right child
        // lists and the patient count held in the HC result.
        SimpleIntervalXYDataset simpleIntervalXYDataset = new SimpleIntervalXYDataset(hcResultInfo.getClusterStartValues(),
                                                                                        hcResultInfo.getClusterDistanceValues(),
                                                                                        hcResultInfo.getClusterEndValues(),
                                                                                        hcResultInfo.getLeftChildrenList(),
                                                                                        hcResultInfo.getRightChildrenList(),
                                                                                        hcResultInfo.getPatientCount());

        double crossHairPosition = hcResultInfo.getCrossHairPosition();
        // Parent clusters, x positions, cluster count and cross-hair distance are passed to the
        // graph object together with the dataset.
        ArrayList pClusterList = hcResultInfo.getParentClusters();

        ArrayList clusterXPositionList = hcResultInfo.getClustersXValuePositionList();


        BarGraphResultInfo barGraphResultInfo = new BarGraphResultInfo(simpleIntervalXYDataset,pClusterList,clusterXPositionList,hcResultInfo.getClusterCount(),crossHairPosition,false);


        // Checks getClusteringCriterion, not getLinkageMethod; only when it equals 1 is the domain
        // axis shown with cluster labels.
        if(hcResultInfo.getClusteringCriterion()==1){


            barGraphResultInfo.setDomainAxisVisible(true);

            ArrayList clusterList = hcResultInfo.getClusterPositionList();
            // empty labels at both ends, 1-based cluster positions in between
            String[] clusterDrawingOrder = new String[clusterList.size() + 2] ;

            String dummyStr = "";

            clusterDrawingOrder[clusterDrawingOrder.length -1] = dummyStr;
            clusterDrawingOrder[0] = dummyStr;

            for(int i = 0 ; i < clusterList.size() ; i++){
                // Converts the 0-based position to a 1-based label string.
                clusterDrawingOrder [i + 1] = (new Integer(((Integer)clusterList.get(i)).intValue() + 1)) +"" ;
            }

           barGraphResultInfo.setDomainAxisRange(clusterDrawingOrder);
        }

        subSectionModel .setSectionDataObject(barGraphResultInfo);
                subSectionModel .setSubSectionType(8);
        sectionModel.addSubSectionModel(subSectionModel);

        return sectionModel;
    }


    /**
     * Creates section model for correlation coefficients
     * */
    public SectionModel createCorrelationCoefficientSectionModel() {
        // Two subsections: the variable-name table followed by the cluster information block.
        SectionModel sectionModel = new SectionModel();
        sectionModel.setSectionHeaderTitle(ReportBundle.getValue("CORRELATION_COEFFICIENT_SECTION_TITLE"));

        sectionModel.addSubSectionModel(createVariableSubSectionModel());
        sectionModel.addSubSectionModel(createClusterInfoSubSectionModel());
        return sectionModel;
    }


    /**
     * Builds a two-column table of variable name and assigned name, one row per map entry, in the
     * iteration order of the map returned by the HC result.
     */
    private SubSectionModel createVariableSubSectionModel(){
        String[] variableNames = hcResultInfo.getSelectedVarNames();
        Vector rowData = null;
        Vector columnData = new Vector();
        Vector columnData1 = null;

        columnData.add(new ColumnHeaderModel(new String[]{HCReportLabelBundle.getValue("VARIABLE_NAME_HEADER")},
                                              true, 0.5f, 2));

       columnData.add(new ColumnHeaderModel(new String[]{HCReportLabelBundle.getValue("ASSIGN_NAME_HEADER")},
                                              true, 0.5f, 0));


        Map variableAndAssignedValueMap = hcResultInfo.getVariableAndAssignedValueMap();
        rowData =  new Vector();

        // Each entry becomes a two-element row vector matching the two column headers.
        for (Iterator iterator = variableAndAssignedValueMap.entrySet().iterator(); iterator.hasNext();) {
            columnData1 =  new Vector();
            Map.Entry element = (Map.Entry) iterator.next();
            columnData1.add(element.getKey());
            columnData1.add(element.getValue());
            rowData.add(columnData1);
        }

        PDefaultTableModel defaultTableModel = new PDefaultTableModel(rowData, columnData);
        SubSectionModel subSectionModel = new SubSectionModel();
        subSectionModel.setSubSectionTitle(HCReportLabelBundle.getValue("VARIABLE_SECTION_STRING"));
        subSectionModel.setSectionDataObject(defaultTableModel);
        subSectionModel.setSubSectionType(3);



        return subSectionModel;
    }


     /**
      * Uses the element at index 2 of the input list rather than the correlationResultInfo field,
      * so that element must be a CorrelationResultInfo or the cast throws ClassCastException, and
      * a list of fewer than three entries throws IndexOutOfBoundsException.
      */
     private SubSectionModel createClusterInfoSubSectionModel() {
        SubSectionModel clusterInfoSubSectionModel = new SubSectionModel();
        Vector clusterVectorList = new Vector();
        clusterVectorList.add("Cluster Information");
        clusterInfoSubSectionModel.setSubSectionTitle("");
        clusterInfoSubSectionModel.setSectionDataObject((CorrelationResultInfo)resultInfoList.get(2));
        clusterInfoSubSectionModel.setSubSectionType(14);
        return clusterInfoSubSectionModel;
    }

    /**
     * creates section model for Interpretation
     */
    public SectionModel createInterpretationSectionModel(){

        // Interpretation entries are stored in the shared map under display text keys: the tab
        // from NO_HEADER_1 maps to a one-element list with the linkage and cluster-count text, and
        // "Variables with significant correlation:" maps to whatever
        // pairedSignificanceInterpretation returns.
        ArrayList interpret = new ArrayList();

        HCInterpreterVariable interpreter = new HCInterpreterVariable(hcResultInfo,totalGroupResultInfo,correlationResultInfo);

        interpret.add(interpreter.linkageAndClusterCountInterpretation());
        // Reusing the same keys on a later call would replace these values without changing their
        // order.
        interpretationMap.put(HCInterpretationBundle.getValue("NO_HEADER_1"),interpret);

        //interpretation for significant variable correlations
        interpretationMap.put(HCInterpretationBundle.getValue("HC_VAR_SIG_ANALYSIS"),interpreter.pairedSignificanceInterpretation());

        SectionModel sectionModel = new SectionModel();
        SubSectionModel subSectionModel = new SubSectionModel();


        sectionModel.setSectionHeaderTitle(ReportBundle.getValue("INTERPRETATION"));
        subSectionModel.setSectionDataObject(interpretationMap);
        subSectionModel.setSubSectionType(2);

        sectionModel.addSubSectionModel(subSectionModel);
        return sectionModel;

    }


    /**
     * creates section model for Patient id
     */
    public SectionModel createPatientIDSectionModel() {
        SectionModel sectionModel = new SectionModel();
        sectionModel.setSectionHeaderTitle(ReportBundle.getValue("VARIABLE_DATA"));

        SubSectionModel subSectionModel = new SubSectionModel();


        // TreeMap with Integer keys keeps clusters in ascending numeric order, 1, 2, 3 and so on.
        Map patientIDData = new TreeMap();

       // One CorrelationResult per cluster, taken in list order.
       List correlationResultList  = correlationResultInfo .getCorrelationResult();


            for (int i = 0; i < correlationResultList.size(); i++) {
                // Cluster numbers are 1-based list positions, e.g. the element at index 0 is
                // cluster 1.
                int clusterNo =   i +1 ;

                ArrayList patientIdList = new ArrayList();
               // The header array of each correlation result is used as that cluster's patient
               // IDs.
               String[] patientITD = ((CorrelationResult)correlationResultList.get(i)).getHeader();

                for (int j = 0; j < patientITD.length; j++) {
                // Any exception while copying one ID is printed and the loop carries on with the
                // next ID.
                try {
                    patientIdList.add(patientITD[j]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

                // IDs are strings, so sorting is lexicographic, e.g. "P10" comes before "P2".
                Collections.sort(patientIdList);
                patientIDData.put(new Integer(clusterNo) , patientIdList);

            }

        subSectionModel.setSubSectionType(13);
        subSectionModel.setSubSectionTitle(ReportBundle.getValue("CLUSTER_LBL"));
        subSectionModel.setSectionDataObject(patientIDData);
        sectionModel.addSubSectionModel(subSectionModel);

        return sectionModel;
    }

     /**
      * Rounds to three decimals via Math.round, e.g. 2.34567 becomes 2345.67, then 2346, then
      * 2.346; Math.round rounds halves upward, so -1000.5 becomes -1000.
      */
     public double round(double m){
         return Math.round(m*1000)/1000.0 ;
     } // end of method round()

     /**
      * Same scheme with two decimals, e.g. 0.125 becomes 12.5, then 13, then 0.13.
      */
     public double roundTwodigit(double m){
         return Math.round(m*100)/100.0 ;
     } // end of method roundTwodigit()


    /**
     * Returns the internal list itself, so changes made by the caller show up in this object.
     */
    public List getSectionModelList() {
        return sectionModels;
    }

} // end of class HCReportDataGeneratorVariable
