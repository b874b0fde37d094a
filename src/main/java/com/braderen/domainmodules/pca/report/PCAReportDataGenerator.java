/*
 * Builds the ordered list of report sections for a principal component clustering run from a list
 * of result objects. The constructor stores its inputs and immediately calls createSectionModels.
 * That method picks the PCA, log-rank, Kaplan-Meier and group results out of the list by type and
 * keeps them in fields that every section builder then reads. Each builder returns a SectionModel
 * whose SubSectionModels carry a text vector, a PDefaultTableModel, a graph result, a map or a
 * matrix result, tagged with a numeric subsection type. Tables assembled column by column pass
 * through transpose, and the covariate mean and median tables pass through createReverse so that
 * variables become rows and clusters become columns.
 */
package com.braderen.domainmodules.pca.report;

import com.braderen.commons.graph.data.ScatteredGroupingGraphResultInfo;
import com.braderen.commons.report.data.SectionModel;
import com.braderen.commons.report.data.SubSectionModel;
import com.braderen.commons.resource.ReportBundle;
import com.braderen.domainmodules.km.data.KMResultInfo;
import com.braderen.domainmodules.kmlogrank.data.KMLRMatrixResultInfo;
import com.braderen.domainmodules.kmlogrank.data.ResultGroupInfo;
import com.braderen.domainmodules.kmlogrank.data.TotalGroupResultInfo;
import com.braderen.domainmodules.lr.data.LRResultInfo;
import com.braderen.domainmodules.pca.data.PCAResultInfo;
import com.braderen.domainmodules.pca.interpretation.PCAInterpreter;
import com.braderen.domainmodules.pca.interpretation.resource.PCAInterpretationBundle;
import com.braderen.tma.data.GraphResultInfo;
import com.braderen.tma.data.ResultInfo;
import com.braderen.utility.MathUtility;
import com.braderen.utility.statistics.StatsCalculator;
import com.braderen.utility.table.ColumnHeaderModel;
import com.braderen.utility.table.PDefaultTableModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeMap;
import java.util.Vector;

public class PCAReportDataGenerator {

    /**
     * Mixed list handed to the constructor; only its ResultInfo entries are read, and each is
     * sorted by getType into one of the four result fields below.
     */
    private List resultInfoList = null;
    /**
     * Sections in report order, filled once by createSectionModels and returned as the same list
     * by getSectionModelList.
     */
    private List sectionModelList = null;
    private PCAResultInfo pcaResultInfo = null;
    private LRResultInfo lrResultInfo = null;
    private KMResultInfo kmResultInfo = null;
    private TotalGroupResultInfo totalGroupResultInfo = null;
    /**
     * Insertion-ordered map from interpretation heading to its sentence list, so the summary
     * heading stays ahead of the significance heading when the map is read back in order.
     */
    private LinkedHashMap interpretationMap = null;
    /**
     * Digits passed to every MathUtility.format call in this class, for percentages, loadings,
     * statistics and medians alike.
     */
    private static final int decimalPlaces = 3;
    /**
     * Indexed by position in the selected variable names; a true entry makes the covariate mean
     * table show "-" for that variable instead of a number.
     */
    private boolean[] skipColumnFlags = null;

    /**
     * Both fields must be assigned before createSectionModels runs, because the mean/median
     * builder reads skipColumnFlags and the interpretation builder fills interpretationMap.
     */
    public PCAReportDataGenerator(List resultInfoList, boolean[] skipColumnFlags) {

        this.resultInfoList = resultInfoList;
        sectionModelList = new ArrayList();
        interpretationMap = new LinkedHashMap();
        this.skipColumnFlags = skipColumnFlags;
        createSectionModels();
    }

    /**
     * The add order below is the report order. The PCA, KM and group results are dereferenced
     * without checks by most builders, so the input list must contain them. The log-rank section
     * is the only optional one. Calling this again appends a second full set of sections and
     * re-puts the interpretation entries.
     */
    public void createSectionModels() {
        for (int i = 0; i < resultInfoList.size(); i++) {
            // Entries that are not ResultInfo are ignored. If two entries share a type, the later
            // one wins because each case simply reassigns its field.
            if (resultInfoList.get(i) instanceof ResultInfo) {
                ResultInfo resultInfo = (ResultInfo) resultInfoList.get(i);
                switch (resultInfo.getType()) {
                    case ResultInfo.PCA_SECTION:
                        pcaResultInfo = (PCAResultInfo) resultInfo;
                        break;
                    case ResultInfo.LOGRANKVALUE_SECTION:
                        lrResultInfo = (LRResultInfo) resultInfo;
                        break;
                    case ResultInfo.KM_SECTION:
                        kmResultInfo = (KMResultInfo) resultInfo;
                        break;
                    case ResultInfo.GROUP_INFO_SECTION:
                        totalGroupResultInfo = (TotalGroupResultInfo) resultInfo;
                }
            }
        }

        //Creating Stats Subsection
        sectionModelList.add(createStatsSectionModel());

        //Creating Total Variance Section
        sectionModelList.add(createVarianceSectionModel());

        //Creating Component Matrix Section
        sectionModelList.add(createComponentMatrixSectionModel(pcaResultInfo));

        //Creating Scattered Graph Section Model
        sectionModelList.add(createScatterGraphSectionModel());

        //Creating KM Plot Section Model
        sectionModelList.add(createKMPlotSectionModel());

        //Creating LR Matrix Section Model
        if (lrResultInfo != null) {
            // The log-rank matrix section is added only when both the LR and p-value matrices
            // exist and cover at least two groups. For example, a one-row LR matrix gives
            // nOfGroups 1 and no section.
            double[][] lrvalue = lrResultInfo.getLRValue();
            double[][] pvalue = lrResultInfo.getPValue();
            int nOfGroups = lrvalue == null ? 0 : lrvalue.length;
            if (lrvalue != null && pvalue != null && nOfGroups >= 2) {
                sectionModelList.add(createMatrixTableSectionModel());
            }
        }

        //Creating Cluster Information Section Model
        sectionModelList.add(createClusterInfoSectionModel());

        //Creating Mean/Median Section Model
        sectionModelList.add(createMeanMedianSectionModel());

        //Creating Interpretation Section Model
        sectionModelList.add(createInterpretationSectionModel());

        // Patient ID Section Model
        sectionModelList.add(createPatientIDSectionModel());
    }

    /**
     * Produces three text lines: the patient count, the selected variable names, and the cluster
     * count. They go into a single subsection of type 0.
     */
    public SectionModel createStatsSectionModel() {

        PCAResultInfo pcaResultInfo = this.pcaResultInfo;
        SectionModel sm = new SectionModel();
        sm.setSectionHeaderTitle(ReportBundle.getValue("TITLE_SECTION_TITLE"));
        SubSectionModel ssm = new SubSectionModel();
        Vector statsList = new Vector();
        statsList.add(PCAReportLabelBundle.getValue("TOTAL_CASE_LBL") + pcaResultInfo.getPatientCount());

        StringBuffer sb = new StringBuffer();
        String[] varNames = pcaResultInfo.getSelectedVarNames();
        // Joins names with ", " and no trailing separator, so {A, B, C} becomes "A, B, C", which
        // is then wrapped in braces.
        for (int i = 0; i < varNames.length; i++) {
            sb.append(varNames[i].toString());
            if (i < varNames.length - 1) {
                sb.append(", ");
            }
        }
        statsList.add(PCAReportLabelBundle.getValue("VARIABLE_FOR_CLUSTERING") + "{" + sb + "}");
        statsList.add(PCAReportLabelBundle.getValue("NO_OF_CLUSTER") + this.pcaResultInfo.getClusterCount());
        ssm.setSectionDataObject(statsList);
        ssm.setSubSectionType(0);
        sm.addSubSectionModel(ssm);
        return sm;
    }

    /**
     * The row count comes from the percentage-variation array, so the cumulative array must be at
     * least that long.
     */
    public SectionModel createVarianceSectionModel() {

        SectionModel sm = new SectionModel();
        SubSectionModel ssm = new SubSectionModel();

        sm.setSectionHeaderTitle(ReportBundle.getValue("PCA_TOTAL_VARIANCE"));
        double[] variationValues = pcaResultInfo.getPercentageVariation();
        double[] cumVariationValues = pcaResultInfo.getCumulativePercentageVariation();
        int numRowCount = variationValues.length;

        String componentLabel[] = new String[numRowCount];
        String componentValue[] = new String[numRowCount];
        String componentCValue[] = new String[numRowCount];

        // Each column is filled as its own array. Components are numbered from 1, so for variation
        // {60.0, 25.0} with cumulative {60.0, 85.0} the rows become 1 with the formatted 60.0 and
        // 60.0, and 2 with the formatted 25.0 and 85.0.
        for (int i = 0; i < componentLabel.length; i++) {
            componentLabel[i] = new StringBuffer().append(i + 1).toString();
            componentValue[i] = new StringBuffer().append(MathUtility.format(variationValues[i], decimalPlaces)).toString();
            componentCValue[i] = new StringBuffer().append(MathUtility.format(cumVariationValues[i], decimalPlaces)).toString();
        }

        String[] columnData1 = null;
        Vector columnHeaderVector = new Vector();
        Vector arranged = new Vector();

        String[] loopcol1 = new String[1];
        loopcol1[0] = ReportBundle.getValue("PCA_COMPONENT_LBL");
        columnHeaderVector.add(new ColumnHeaderModel(loopcol1, true, 0f, 0));
        arranged.add(componentLabel);

        String[] loopcol2 = new String[1];
        loopcol2[0] = ReportBundle.getValue("PCA_PER_VARIATION");
        columnHeaderVector.add(new ColumnHeaderModel(loopcol2, true));
        arranged.add(componentValue);

        String[] loopcol3 = new String[1];
        loopcol3[0] = ReportBundle.getValue("PCA_CUM_VARIATION");
        columnHeaderVector.add(new ColumnHeaderModel(loopcol3, true));
        arranged.add(componentCValue);

        // The model starts empty and is then replaced by the transposed rows. The header vector's
        // order (component, percentage, cumulative) must match the order in which the arrays were
        // added to arranged.
        PDefaultTableModel tableModel = new PDefaultTableModel(new Vector(), columnHeaderVector);
        Vector reverse = transpose(arranged);
        tableModel.setModel(reverse);
        ssm.setSectionDataObject(tableModel);
        ssm.setSubSectionType(3);
        sm.addSubSectionModel(ssm);
        return sm;
    }

    /**
     * Static, so it depends only on the PCA result passed in. Each entry of the component matrix
     * list is a loadings array, and it is widened by one leading cell that holds the 1-based
     * component number.
     */
    public static SectionModel createComponentMatrixSectionModel(PCAResultInfo pcaResultInfo) {
        SectionModel sm = new SectionModel();
        SubSectionModel ssm = new SubSectionModel();

        sm.setSectionHeaderTitle(ReportBundle.getValue("PCA_COMPONENT_MATRIX"));
        List componentList = pcaResultInfo.getComponentMatrixList();
        double[][] componentMat = new double[componentList.size()][];
        for (int i = 0; i < componentMat.length; i++) {
            double[] temp = (double[]) componentList.get(i);
            double[] temp1 = new double[temp.length + 1];
            // The component number is kept as a double only so it fits the matrix. It is cast back
            // to int when rendered, so entry 0 shows "1" rather than a formatted decimal.
            temp1[0] = i + 1;
            for (int j = 0; j < temp.length; j++) {
                temp1[j + 1] = temp[j];
            }
            componentMat[i] = temp1;
        }
        String[] columnData1 = null;
        Vector columnHeaderVector = new Vector();

        String[] loopcol1 = new String[1];
        loopcol1[0] = ReportBundle.getValue("PCA_COMPONENT_LBL");
        columnHeaderVector.add(new ColumnHeaderModel(loopcol1, true, 0f, 0));

        // There is one header per selected variable after the component header. Each loadings
        // array therefore needs one value per selected variable for rows and headers to line up.
        String[] selectedVar = pcaResultInfo.getSelectedVarNames();
        for (int i = 0; i < selectedVar.length; i++) {
            String[] temp1 = new String[1];
            temp1[0] = selectedVar[i];
            columnHeaderVector.add(new ColumnHeaderModel(temp1, true));
        }
        Vector rowVec = new Vector();
        for (int i = 0; i < componentMat.length; i++) {
            Vector row = new Vector();
            // The row width is taken from the first row, which assumes every loadings array has
            // the same length. With an empty list the outer loop never runs and the table has no
            // rows.
            for (int j = 0; j < componentMat[0].length; j++) {
                if (j == 0) {
                    row.add(new StringBuffer(String.valueOf((int) componentMat[i][j])).toString());
                } else {
                    row.add(new StringBuffer(String.valueOf(MathUtility.format(componentMat[i][j], decimalPlaces))).toString());
                }
            }
            rowVec.add(row);
        }

        PDefaultTableModel tableModel = new PDefaultTableModel(rowVec, columnHeaderVector);

        ssm.setSectionDataObject(tableModel);
        ssm.setSubSectionType(3);
        sm.addSubSectionModel(ssm);
        return sm;
    }

    /**
     * Passes the point coordinates, per-point cluster membership and two pairs of origin values to
     * a grouped scatter graph result. Content type 1 and a section name are set here in the same
     * way as for the KM plot section.
     */
    public SectionModel createScatterGraphSectionModel() {

        SectionModel sm = new SectionModel();
        sm.setSectionHeaderTitle(ReportBundle.getValue("PCA_PLOT"));
        sm.setContentType(1);
        sm.setSectionName(ReportBundle.getValue("PCA_PLOT_SECTION_NAME"));

        SubSectionModel ssm = new SubSectionModel();
        ssm.setSectionDataObject(new ScatteredGroupingGraphResultInfo(pcaResultInfo.getXValues(), pcaResultInfo.getYValues(), pcaResultInfo.getClusterInfo(), pcaResultInfo.getXOrigineForScatter(), pcaResultInfo.getYOrigineForScatter(), pcaResultInfo.getJavaXOrigineForScatter(), pcaResultInfo.getJavaYOrigineForScatter()));
        ssm.setSubSectionType(11);
        sm.addSubSectionModel(ssm);

        return sm;
    }

    /**
     * Wraps the per-group Kaplan-Meier curves and censor events in a GraphResultInfo with an empty
     * graph title. The three boolean arguments are passed to that class as given.
     */
    private SectionModel createKMPlotSectionModel() {
        SectionModel sm = new SectionModel();
        sm.setContentType(1);
        sm.setSectionName(ReportBundle.getValue("KM_PLOT_SECTION_NAME"));
        SubSectionModel ssm = new SubSectionModel();
        sm.setSectionHeaderTitle(ReportBundle.getValue("KMPLOT_SECTION_TITLE"));
        List km = kmResultInfo.getGroupKMList();
        List censorEvent = kmResultInfo.getGroupCensorEventList();
        String xLabel = PCAReportLabelBundle.getValue("KM_GRAPH_X_STRING");
        String graphLabel = "";
        String yLabel = PCAReportLabelBundle.getValue("KM_GRAPH_Y_STRING");
        String legend = PCAReportLabelBundle.getValue("KM_GRAPH_LEGEND_STRING");
        GraphResultInfo ri = new GraphResultInfo(graphLabel, xLabel, yLabel, km, censorEvent, legend, true, false, true);
        ssm.setSectionDataObject(ri);
        ssm.setSubSectionType(1);
        sm.addSubSectionModel(ssm);
        return sm;
    }

    /**
     * Builds one table row per entry in the group result list. The cluster number comes from each
     * entry's getGroup, not from its position in the list.
     */
    public SectionModel createClusterInfoSectionModel() {

        SectionModel sm = new SectionModel();
        SubSectionModel ssm = new SubSectionModel();
        sm.setSectionHeaderTitle(ReportBundle.getValue("SURVIVAL_TIME_STATS"));
        List resultGroupInfoList = totalGroupResultInfo.getResultGroupInfo();
        int len = resultGroupInfoList.size();
        String clusterno[] = new String[len];
        String totalcases[] = new String[len];
        String totalevents[] = new String[len];
        String totalcensors[] = new String[len];
        String median[] = new String[len];
        String mean[] = new String[len];
        String stderror[] = new String[len];
        for (int j = 0; j < resultGroupInfoList.size(); j++) {
            ResultGroupInfo resultGroupInfo = (ResultGroupInfo) resultGroupInfoList.get(j);
            int group = resultGroupInfo.getGroup();
            // A censor value of exactly 1 counts as an event and anything else as censored. For
            // example, {1, 0, 1} gives 3 cases, 2 events and 1 censored.
            double[] sort_censor = resultGroupInfo.getCensor();
            int len_arr = sort_censor.length;
            int count = 0;
            for (int k = 0; k < len_arr; k++) {
                if (sort_censor[k] == 1) {
                    count++;
                }
            }
            String tabSpace = "   ";
            clusterno[j] = new StringBuffer().append(group).toString();
            totalcases[j] = new StringBuffer().append(len_arr).toString();
            totalevents[j] = new StringBuffer().append(count).toString();
            totalcensors[j] = new StringBuffer().append(len_arr - count).toString();

            mean[j] = new StringBuffer().append(MathUtility.format(StatsCalculator.calculateMean(resultGroupInfo.getSurvivalTime()), decimalPlaces)).toString();

            // calculateMedianUsingKMValues returns Double.MAX_VALUE when it yields no median, and
            // that sentinel is shown as "-" instead of a huge formatted number.
            double medianSt = StatsCalculator.calculateMedianUsingKMValues(resultGroupInfo.getKMValues());
            if (medianSt == Double.MAX_VALUE) {
                median[j] = "-";
            } else {
                median[j] = new StringBuffer().append(MathUtility.format(medianSt, decimalPlaces)).toString();
            }
            double std = StatsCalculator.calculateStandardDeviation(resultGroupInfo.getSurvivalTime());
            double stde = std / Math.sqrt(len_arr);
            stderror[j] = new StringBuffer().append(MathUtility.format(stde, decimalPlaces)).toString();
        }

        String[] columnData1 = null;
        Vector columnHeaderVector = new Vector();
        Vector arranged = new Vector();

        // The column headers and the column arrays are added pairwise, so the header at each index
        // labels the array at the same index once transpose turns the arrays into rows.
        String[] loopcol1 = new String[1];
        loopcol1[0] = "Cluster No.";
        columnHeaderVector.add(new ColumnHeaderModel(loopcol1, true, 0f, 0));
        arranged.add(clusterno);

        String[] loopcol2 = new String[1];
        loopcol2[0] = ReportBundle.getValue("CASE_LBL");
        columnHeaderVector.add(new ColumnHeaderModel(loopcol2, true));
        arranged.add(totalcases);

        String[] loopcol3 = new String[1];
        loopcol3[0] = ReportBundle.getValue("EVENT_LBL");
        columnHeaderVector.add(new ColumnHeaderModel(loopcol3, true));
        arranged.add(totalevents);

        String[] loopcol4 = new String[1];
        loopcol4[0] = ReportBundle.getValue("CENSOR_LBL");
        columnHeaderVector.add(new ColumnHeaderModel(loopcol4, true));
        arranged.add(totalcensors);

        // A two-element header array renders as a header spread over two lines, here "Median"
        // above "time".
        String[] loopcol5 = new String[2];
        loopcol5[0] = "Median";
        loopcol5[1] = "time";

        columnHeaderVector.add(new ColumnHeaderModel(loopcol5, true));
        arranged.add(median);

        String[] loopcol6 = new String[1];
        loopcol6[0] = ReportBundle.getValue("MEAN_LBL");
        String[] loopcol7 = new String[2];
        loopcol7[0] = "Standard";
        loopcol7[1] = "Error";

        PDefaultTableModel tableModel = new PDefaultTableModel(new Vector(), columnHeaderVector);
        Vector reverse = transpose(arranged);
        tableModel.setModel(reverse);

        ssm.setSectionDataObject(tableModel);
        ssm.setSubSectionType(3);
        sm.addSubSectionModel(ssm);

        return sm;
    }

    /**
     * Finds each selected variable's column in the group table model by matching header text. It
     * averages and takes the median of that column's values per cluster, then flips both tables so
     * that variables become rows and clusters become columns.
     */
    public SectionModel createMeanMedianSectionModel() {
        SectionModel sm = new SectionModel();
        sm.setSectionHeaderTitle(ReportBundle.getValue("COVARIATE_MEAN_MEDIAN"));
        String[] varNames = pcaResultInfo.getSelectedVarNames();
        PDefaultTableModel model = totalGroupResultInfo.getGroupTableModel();

        Vector colHeaderVector = model.getColVector();
        int[] columnIndex = new int[varNames.length];
        for (int i = 0; i < varNames.length; i++) {
            for (int j = 0; j < colHeaderVector.size(); j++) {
                if (varNames[i].equals(colHeaderVector.get(j).toString())) {
                    columnIndex[i] = j;
                }
            }
        }
        // The last column of the group table model holds each row's cluster number as an Integer;
        // the cast further down relies on that.
        int clusterNoColIndex = model.getColumnCount() - 1;
        Vector columnHeaderVector = new Vector();

        String[] loopcol = null;
        String[] loopcol1 = new String[1];
        loopcol1[0] = "Cluster No.";
        columnHeaderVector.add(new ColumnHeaderModel(loopcol1, true));
        for (int i = 0; i < varNames.length; i++) {
            String[] loopcol2 = new String[1];
            loopcol2[0] = varNames[i];
            columnHeaderVector.add(new ColumnHeaderModel(loopcol2, true));
        }

        List resultGroupInfoList = totalGroupResultInfo.getResultGroupInfo();

        ArrayList[] valuesString = null;
        Vector meanValuesVector = new Vector();
        Vector medianValuesVector = new Vector();
        valuesString = new ArrayList[varNames.length];
        // Clusters are numbered s + 1 by position in the group list. Every row of the model is
        // scanned once per cluster to collect that cluster's values.
        for (int s = 0; s < resultGroupInfoList.size(); s++) {
            // The per-variable value lists are recreated for each cluster so that one cluster's
            // medians never include another cluster's values.
            for (int eachcol = 0; eachcol < valuesString.length; eachcol++) {
                valuesString[eachcol] = new ArrayList();
            }
            Vector meanL = new Vector();
            Vector medianL = new Vector();
            int cluster = s + 1;
            // The cluster label gets three leading spaces and becomes the first cell of both the
            // mean row and the median row. createReverse later skips this first cell.
            meanL.add(new StringBuffer("   ").append(cluster).toString());
            medianL.add(new StringBuffer("   ").append(cluster).toString());
            double[] sums = new double[varNames.length];
            int[] parsedCount = new int[varNames.length];

            for (int raw = 0; raw < model.getRowCount(); raw++) {
                Integer val = (Integer) model.getValueAt(raw, clusterNoColIndex);
                if (val.intValue() == cluster) {
                    // parsedCount goes up once per parsed value. A value that fails to parse is left
                    // out of the sum, the median list and the mean's divisor.
                    for (int col = 0; col < columnIndex.length; col++) {
                        try {
                            double valueStr = Double.parseDouble(model.getValueAt(raw, columnIndex[col]).toString());
                            sums[col] += valueStr;
                            parsedCount[col]++;
                            valuesString[col].add(new StringBuffer().append(valueStr).toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Mean is sum divided by parsed count. For instance, if cluster 1 has values "2", "4"
            // and one unparseable cell, the sum is 6, the count is 2 and the mean is 3. A variable
            // flagged in skipColumnFlags shows "-" instead.
            for (int v = 0; v < sums.length; v++) {
                if (!skipColumnFlags[v]) {
                    meanL.add(MathUtility.format(sums[v] / parsedCount[v], decimalPlaces));
                } else {
                    meanL.add("-");
                }
            }
            meanValuesVector.add(meanL);
            // Medians are not affected by skipColumnFlags. Each variable's collected strings are
            // parsed back into doubles and passed to calculateMedian, so {2, 4} above yields the
            // median of those two values.
            for (int d = 0; d < valuesString.length; d++) {
                ArrayList vec = new ArrayList();
                vec = valuesString[d];
                double[] arr = new double[vec.size()];
                for (int i = 0; i < vec.size(); i++) {
                    try {
                        arr[i] = Double.parseDouble(vec.get(i).toString());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                double median = StatsCalculator.calculateMedian(arr);
                medianL.add(MathUtility.format(median, decimalPlaces));
            }
            medianValuesVector.add(medianL);
        }

        // Both tables share columnHeaderVector: the "Cluster No." header followed by the variable
        // names. createReverse uses those headers as the row labels of the flipped table.
        PDefaultTableModel newModel = new PDefaultTableModel(new Vector(), columnHeaderVector);
        newModel.setModel(meanValuesVector);
        PDefaultTableModel meanTableModel = createReverse(newModel);

        SubSectionModel ssm1 = new SubSectionModel();
        ssm1.setSubSectionTitle(ReportBundle.getValue("COV_MEAN"));
        ssm1.setSubSectionType(3);
        ssm1.setSectionDataObject(meanTableModel);
        sm.addSubSectionModel(ssm1);

        PDefaultTableModel newModel1 = new PDefaultTableModel(new Vector(), columnHeaderVector);
        newModel1.setModel(medianValuesVector);
        PDefaultTableModel medianTableModel = createReverse(newModel1);

        SubSectionModel ssm2 = new SubSectionModel();
        ssm2.setSubSectionTitle(ReportBundle.getValue("COV_MEDIAN"));
        ssm2.setSubSectionType(3);
        ssm2.setSectionDataObject(medianTableModel);
        sm.addSubSectionModel(ssm2);

        return sm;
    }

    /**
     * Turns cluster rows into variable rows. Input rows look like [cluster label, v1, v2, …];
     * output row k is [input header k, value k of cluster 1, value k of cluster 2, …]. The new
     * headers are a variable column followed by "Cluster1", "Cluster2" and so on, one per group
     * entry.
     */
    public PDefaultTableModel createReverse(PDefaultTableModel model) {
        Vector group = new Vector();
        String[] loopcol = null;
        String[] loopcol1 = new String[1];
        loopcol1[0] = ReportBundle.getValue("VAR_COL_LBL");
        group.add(new ColumnHeaderModel(loopcol1, true, 0f, 2));
        List resultGroupInfoList = totalGroupResultInfo.getResultGroupInfo();
        for (int g = 0; g < resultGroupInfoList.size(); g++) {
            String[] loopcol2 = new String[1];
            loopcol2[0] = new StringBuffer("Cluster").append((g + 1)).toString();
            group.add(new ColumnHeaderModel(loopcol2, true));
        }
        Vector colVector = model.getDataVector();
        Vector colHeaderVector = model.getColVector();
        String[][] str = new String[colVector.size()][];
        for (int i = 0; i < colVector.size(); i++) {
            Vector tmpVec = (Vector) colVector.get(i);
            str[i] = new String[tmpVec.size()];
            for (int j = 0; j < tmpVec.size(); j++) {
                // Every cell is cast to String, so the input rows must contain only strings.
                str[i][j] = (String) tmpVec.get(j);
            }
        }
        Vector meanValuesVector = new Vector();
        // Column 0, the cluster label, is skipped. With no input rows the width stays 1, the loop
        // never runs and the result has headers but no rows.
        int column = 1;
        if (str.length > 0) {
            column = str[0].length;
        }
        for (int col = 1; col < column; col++) {
            Vector meanL = new Vector();
            meanL.add(colHeaderVector.get(col));
            for (int rows = 0; rows < str.length; rows++) {
                meanL.add(str[rows][col]);
            }
            meanValuesVector.add(meanL);
        }
        PDefaultTableModel newModel = new PDefaultTableModel(meanValuesVector, group);
        return newModel;

    }

    /**
     * The first subsection is one text line: the overall LR value followed by the overall p-value
     * in parentheses, both formatted. The second pairs the per-group LR and p-value matrices with
     * two series labels in a type 4 matrix result.
     */
    public SectionModel createMatrixTableSectionModel() {
        SectionModel sm = new SectionModel();
        sm.setSectionHeaderTitle(ReportBundle.getValue("LOGRANK_SIGNIFICANCE_SECTION_TITLE"));
        SubSectionModel ssm = new SubSectionModel();
        Vector overAllLr = new Vector();
        overAllLr.add(new StringBuffer(String.valueOf(ReportBundle.getValue("OVERALL_TITLE"))).append(MathUtility.format(lrResultInfo.getOverallLRValue(), decimalPlaces)).append(" (").append(MathUtility.format(lrResultInfo.getOverallPValue(), decimalPlaces)).append(")").toString());
        ssm.setSubSectionType(0);
        ssm.setSectionDataObject(overAllLr);
        sm.addSubSectionModel(ssm);

        SubSectionModel ssm1 = new SubSectionModel();
        double[][] lrMatrix = lrResultInfo.getLRValue();
        double[][] pMatrix = lrResultInfo.getPValue();
        String lr1_label = PCAReportLabelBundle.getValue("LRPANEL_LBL_FIRST");
        String lr2_label = PCAReportLabelBundle.getValue("LRPANEL_LBL_SECOND");
        String[] seriesType = new String[]{lr1_label, lr2_label};
        ssm1.setSubSectionTitle(ReportBundle.getValue("PAIRED_LOGRANK_SIGNIFICANCE_SUBSECTION_TITLE"));
        KMLRMatrixResultInfo kmlrinfo = new KMLRMatrixResultInfo(lrMatrix, pMatrix, seriesType);
        ssm1.setSubSectionType(4);
        ssm1.setSectionDataObject(kmlrinfo);
        sm.addSubSectionModel(ssm1);
        return sm;
    }

    /**
     * Fills interpretationMap with two headed lists: summary sentences about origin and cluster
     * count, cluster summary and median survival, then significance sentences. Reusing a heading
     * key replaces its earlier list.
     */
    public SectionModel createInterpretationSectionModel() {
        ArrayList summaryList = new ArrayList();
        PCAInterpreter pcaInterpreter = new PCAInterpreter(pcaResultInfo, lrResultInfo, totalGroupResultInfo);

        summaryList.add(pcaInterpreter.originAndClusterCountInterpretation());
        summaryList.add(pcaInterpreter.clusterSummaryInterpretation());
        summaryList.add(pcaInterpreter.clusterMedianSTInterpretation());
        interpretationMap.put(PCAInterpretationBundle.getValue("NO_HEADER_1"), summaryList);

        ArrayList sigList = new ArrayList();
        sigList.add(pcaInterpreter.overallSignificanceInterpretation());
        // The paired significance sentence is added only when there are more than two groups. The
        // risk-group lines follow one by one in the order the interpreter returns them.
        if (totalGroupResultInfo.getResultGroupInfo().size() > 2) {
            sigList.add(pcaInterpreter.pairedSignificanceInterpretation());
        }
        Vector riskGroupInfo = pcaInterpreter.riskGroupInfoOnMedianST();
        for (int i = 0; i < riskGroupInfo.size(); i++) {
            sigList.add(riskGroupInfo.get(i));
        }

        interpretationMap.put(PCAInterpretationBundle.getValue("PCA_SIG_ANALYSIS"),sigList);

        SectionModel sm = new SectionModel();
        SubSectionModel ssm = new SubSectionModel();
        sm.setSectionHeaderTitle(ReportBundle.getValue("INTERPRETATION"));
        ssm.setSectionDataObject(interpretationMap);
        ssm.setSubSectionType(2);
        sm.addSubSectionModel(ssm);
        return sm;
    }

    /**
     * Maps each cluster number to the sorted patient IDs of the rows in that cluster. A TreeMap is
     * used so cluster numbers come out in ascending order.
     */
    public SectionModel createPatientIDSectionModel() {
        SectionModel sm = new SectionModel();
        sm.setSectionHeaderTitle(ReportBundle.getValue("CLUSTER_DATA"));
        SubSectionModel ssm = new SubSectionModel();
        PDefaultTableModel model = totalGroupResultInfo.getGroupTableModel();
        List resultGroupInfoList = totalGroupResultInfo.getResultGroupInfo();
        TreeMap dataList = new TreeMap();
        for (int s = 0; s < resultGroupInfoList.size(); s++) {
            int cluster = s + 1;
            ArrayList patientId = new ArrayList();
            int clusterNoColIndex = model.getColumnCount() - 1;
            for (int raw = 0; raw < model.getRowCount(); raw++) {
                Integer val = (Integer) model.getValueAt(raw, clusterNoColIndex);
                if (val.intValue() == cluster) {
                    try {
                        // Column 0 holds the patient ID. It is parsed as a double and truncated,
                        // so "105.0" becomes 105. Rows whose ID cannot be parsed have their stack
                        // trace printed and are left out.
                        int patient_id = (int) Double.parseDouble(model.getValueAt(raw, 0).toString());
                        patientId.add(new Integer(patient_id));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            Collections.sort(patientId);
            dataList.put(new Integer(cluster), patientId);
        }
        ssm.setSubSectionType(9);
        ssm.setSubSectionTitle(ReportBundle.getValue("CLUSTER_LBL"));
        ssm.setSectionDataObject(dataList);
        sm.addSubSectionModel(ssm);
        return sm;
    }

    /**
     * Rounds to three decimals by scaling, rounding to a long and scaling back. For example,
     * 2.34567 becomes 2345.67, then 2346, then 2.346.
     */
    public double round(double value) {
        double multVal = value * 1000.0;
        return ((double) Math.round(multVal)) / 1000;
    }

    /**
     * Same approach with two decimals. For example, 3.14159 becomes 314.159, then 314, then 3.14.
     */
    public double roundTwodigit(double value) {
        double multVal = value * 100.0;
        return ((double) Math.round(multVal)) / 100;
    }

    public List getSectionModelList() {
        return sectionModelList;
    }

    // Turns a list of column arrays into a list of row vectors
    private Vector transpose(Vector data) {
        // The column count comes from the first array, so data must hold at least one array and
        // every array must be at most that long. For example, columns {"1","2"} and {"a","b"}
        // become rows [1, a] and [2, b].
        int row = data.size();
        int col = ((Object[])data.get(0)).length;
        Vector transposedData = new Vector();
        for (int i = 0; i < col; i++) {// assuming that all rows are of same length
            transposedData.add(new Vector());
        }
        Object[] tempSet=null;
        // Cell j of column array i is appended to row j. Because the arrays are visited in order,
        // each row's cells follow the column order of the input.
        for (int i = 0; i < row; i++) {
            tempSet = (Object[])data.get(i);
            for (int j = 0; j < tempSet.length; j++) {
                ((Vector) transposedData.get(j)).add(tempSet[j]);
            }
        }
        return transposedData;
    }
}
