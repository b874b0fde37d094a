/*
 * Builds, once at construction, an ordered list of report sections from a bivariate correlation
 * result: a title block, an optional cut-off section, an optional contingency table, a 2x2
 * correlation matrix and interpretation text. The constructor casts the generic result to
 * BVarCorrelationResultInfo and fills sectionModels right away, so getSectionModelList returns the
 * finished list with no further calls. Each create method wraps its data in SubSectionModel
 * objects tagged with a numeric type (type 0 carries a Vector of strings) and groups them under a
 * titled SectionModel. Label text comes from the report and interpretation resource bundles.
 */
package com.braderen.domainmodules.correlation.report;

import com.braderen.commons.report.data.SectionModel;
import com.braderen.commons.report.data.SubSectionModel;
import com.braderen.commons.resource.ReportBundle;
import com.braderen.domainmodules.correlation.data.BVarCorrelationResultInfo;
import com.braderen.domainmodules.correlation.data.ContigencyMatrixResultInfo;
import com.braderen.domainmodules.correlation.data.CorrelationMatrixResultInfo;
import com.braderen.domainmodules.correlation.data.ScaleInfo;
import com.braderen.domainmodules.correlation.interpretation.BVarCorrelationInterpreter;
import com.braderen.domainmodules.correlation.interpretation.resource.BVarCorrelationInterpretationBundle;
import com.braderen.tma.data.ResultInfo;
import com.braderen.utility.table.ColumnHeaderModel;
import com.braderen.utility.table.PDefaultTableModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Vector;

/**
 * Generates all the data models required for the bivariate correlation report.
 * It uses the <code>BVarCorrelationResultInfo</code> as the source of information for the report.
 * 
 */

public class BVarCorrelationReportDataGenerator {

	
	/**
	 * Holds the SectionModel objects in the order createSectionModels appends them.
	 */
	private List sectionModels; 
	private BVarCorrelationResultInfo resultInfo;
	
	/**
	 * Maps each interpretation heading to a list of texts; LinkedHashMap keeps the headings in the
	 * order they are put. Because it is a field, a second call to createInterpretationSectionModel
	 * puts the same keys again, replacing their values without changing their order.
	 */
	private LinkedHashMap interpretationMap = null;
	
	private final int limit = 8 ;  // width factor per character of a table column.
	
	/**
	 * Constructor, <code>BVarCorrelationReportDataGenerator</code>.
	 * 
	 * @param resultInfo
	 *            An instance of <code>BVarCorrelationResultInfo</code> containing
	 *            the results.
	 */
	public BVarCorrelationReportDataGenerator(ResultInfo resultInfo) {
		// The cast throws ClassCastException if any other ResultInfo subtype is passed.
		this.resultInfo = (BVarCorrelationResultInfo) resultInfo;
		sectionModels = new ArrayList();
		interpretationMap = new LinkedHashMap();
		// createSectionModels is public and appends to the same list, so a second call would add a
		// second full set of sections.
		createSectionModels();

	}

	/**
	 * Creates all the section models for the bivariate correlation report. The models
	 * created are: title, cut-offs (if class intervals were computed),
	 * contingency table (if present), correlation matrix and interpretation.
	 *  
	 */
	public void createSectionModels() {

		sectionModels.add(createTitleSectionModel());
		// The cut-off section is added only when class intervals were computed.
		if(resultInfo.getClassIntervalsInfo().isDone())  
			sectionModels.add(createCutOffsSectionModel());
		// The contingency section is added only when the observed table has at least one row,
		// since its builders read row 0 to get the column count.
		if(resultInfo.getObservedTable().length>0)
			sectionModels.add(createContingencySectionModel());
		sectionModels.add(createSymmetricMeasuresResultSectionModel());
		sectionModels.add(createInterpretationSectionModel());

		}

	public SectionModel createTitleSectionModel() {
		SubSectionModel sub = null;
		Vector v = new Vector();
		// Each title line is a bundle label followed by a value, e.g. "Total number of cases: "
		// and 120 give "Total number of cases: 120".
		v.add(new StringBuffer().append(BVarCorrelationReportLabelBundle.getValue("TOTAL_CASE_LBL")).append(resultInfo.getTotalCases()).toString());

		// Formats the two variable headers as "{first, second}".
		v.add(new StringBuffer().append(BVarCorrelationReportLabelBundle.getValue("VAR_USED")).append(
				"{").append(resultInfo.getFirstVariableHeader()).append(", ").append(
				resultInfo.getSecondVariableHeader()).append("}").toString());

		v.add(new StringBuffer().append(BVarCorrelationReportLabelBundle.getValue("CORRELATION_METHOD")).
				append(resultInfo.getTest()).toString());
		
		SectionModel sec = new SectionModel();
		sec.setSectionHeaderTitle(ReportBundle
				.getValue("TITLE_SECTION_TITLE"));
		sub = new SubSectionModel();
		sub.setSubSectionType(0);
		sub.setSectionDataObject(v);
		sec.addSubSectionModel(sub);

		return sec;
		
	}
	
	public SectionModel createCutOffsSectionModel(){
		ScaleInfo si = resultInfo.getClassIntervalsInfo();
		Vector v = new Vector();
		v.add(new StringBuffer().append("Variable: ").append(si.getVariable()).toString());
		
		SubSectionModel sub = new SubSectionModel();
		sub.setSubSectionType(0);
		sub.setSectionDataObject(v);
		
		
		
		Vector colHeaders = new Vector();
		Vector row = null;
		Vector data = new Vector();
		String[] cih = si.getClassIntervalInfo();

		// Builds one table row per class interval: row i holds the group number i+1 as text and
		// the interval string, so the first interval is group "1".
		for(int i=0; i<cih.length; i++){
			
			row = new Vector();
			row.add(new StringBuffer().append(""+(i+1)).toString());
			String s = cih[i];
			row.add(s);
			data.add(row);
			
		}
		
		
		
		
		colHeaders.add(new ColumnHeaderModel(new String[] { ReportBundle
				.getValue("GROUP_NO") },
				true, 0, 0));
		// The column width is the longest string length times this factor of 8. For example, a
		// label of 20 characters and a longest interval of 25 give 25 * 8 = 200.
		float length = 8;
		String s = ReportBundle.getValue("RATIO_CUT_OFF_LABEL");
		int rLen = s.length();
		for(int i=0; i<cih.length; i++){
			String str = cih[i];
			int sLen = str.length();
			if(rLen < sLen )
				rLen = sLen;
				
		}
		
		// column wide enough for the longest of the label and the intervals
		colHeaders
				.add(new ColumnHeaderModel(new String[] { s },
						true, 0, 2, (rLen*(int)length)));
		
		// The table model becomes a type 3 subsection placed after the "Variable:" line.
		final PDefaultTableModel pTableModel = new PDefaultTableModel(data,
				colHeaders);
		
		SubSectionModel sub1 = new SubSectionModel();
		sub1.setSubSectionType(3);
		sub1.setSectionDataObject(pTableModel);
		
		SectionModel sec = new SectionModel();
		sec.setSectionHeaderTitle(ReportBundle.getValue("CUT_OFF_SECTION_TITLE"));
		sec.addSubSectionModel(sub);
		sec.addSubSectionModel(sub1);
		

		
		return sec;
	}
	

	/**
	 * @return The section model holding the 2x2 correlation matrix.
	 */
	public SectionModel createSymmetricMeasuresResultSectionModel() {

		SectionModel sec = null;
		// Inserting the Symmetric Measures Result section

		SubSectionModel sub1 = new SubSectionModel();
		
		// Fills a 2x2 matrix with 1.0 on the diagonal and the single correlation value in both
		// off-diagonal cells. The diagonal p-values are set to Double.MAX_VALUE rather than a
		// probability. For r = 0.42 and p = 0.01 this gives {{1, 0.42}, {0.42, 1}} and {{MAX,
		// 0.01}, {0.01, MAX}}.
		double [][] ar = new double[2][2];
		double [][] pV = new double[2][2];
		String [] vars = new String [3] ;
		for (int i=0; i<ar.length; i++){
				for (int j=0; j<ar[0].length; j++){
					if(i==j){
						ar[i][j]= 1.0;
						pV[i][j] = Double.MAX_VALUE;
					}else{
						ar[i][j] = resultInfo.getAnalysisValue() ;
						pV[i][j] = resultInfo.getPValue() ;
					}
				}
		}
		// Three names for a two-variable matrix: an empty first entry followed by the two variable
		// headers.
		vars[0] = "";
		vars[1] = resultInfo.getFirstVariableHeader();
		vars[2] = resultInfo.getSecondVariableHeader();
			
		final CorrelationMatrixResultInfo ci = 
			   new CorrelationMatrixResultInfo( ar ,
											   pV,
											   vars);

		
		
		sec = new SectionModel();

		sec.setSectionHeaderTitle(ReportBundle
				.getValue("CORRELATION_SECTION_TITLE"));

		// Type 10 carries the CorrelationMatrixResultInfo itself, not a table model.
		sub1.setSubSectionType(10);
		
		Vector colHeaders = new Vector();
	 
		sub1.setSectionDataObject(ci);
		sec.addSubSectionModel(sub1);

		return sec;
	}
	

	
	public SectionModel createInterpretationSectionModel(){
		
		SubSectionModel sub = null;

		// Puts two entries in the shared map: the coefficient interpretation under the NO_HEADER_1
		// heading and the significance interpretation under BIVARIATE_SIG_ANALYSIS. Each value is
		// a one-element list.
		BVarCorrelationInterpreter cI = new BVarCorrelationInterpreter(resultInfo);
		ArrayList al = new ArrayList();
		
		al.add(cI.correlationCoefficientInterpretation());
		interpretationMap
			.put(
					BVarCorrelationInterpretationBundle
							.getValue("NO_HEADER_1"), al);
		
		// A fresh list is needed here; reusing the first list would also add the significance text
		// to the first heading.
		al = new ArrayList();
		al.add(cI.significanceInterpretation());
		
		interpretationMap
			.put(
					BVarCorrelationInterpretationBundle
					.getValue("BIVARIATE_SIG_ANALYSIS"),al);
		
		SectionModel secModel = new SectionModel();

		sub = new SubSectionModel();
		secModel.setSectionHeaderTitle(ReportBundle.getValue("INTERPRETATION"));
		sub.setSectionDataObject(interpretationMap);
		sub.setSubSectionType(2);

		secModel.addSubSectionModel(sub);

		return secModel;
	
	
	}
	
	public SectionModel createContingencySectionModel(){
		SubSectionModel sub = null, sub1=null;
		
		Vector v = new Vector();

		String s1 = "";
		String s2 = "";
		s1 = BVarCorrelationReportLabelBundle.getValue("TABLE_TITLE_FIRST");
		s2 = BVarCorrelationReportLabelBundle.getValue("TABLE_TITLE_SECOND");
 
 		// Builds the table caption from the dimensions. For 3 rows and 4 columns it gives " The 3
 		// X 4 contingency table with cell values is: ".
 		v.add(new StringBuffer().append(s1).append(resultInfo.getObservedTable().length)
 						.append(" X ").append(resultInfo.getObservedTable()[0].length)
 						.append(s2).toString());
 		sub = new SubSectionModel();
 		sub.setSectionDataObject(v);
 		sub.setSubSectionType(0);

 		//for table
 		Vector tableModel = buildContingencyTable();

 		sub1 = new SubSectionModel();
 		sub1.setSectionDataObject(tableModel);
 		// Type 12 carries the Vector from buildContingencyTable: the second variable header, then
 		// the matrix info.
 		sub1.setSubSectionType(12);
 		 		
 		SectionModel sec = new SectionModel();
 		sec.setSectionHeaderTitle(ReportBundle.getValue("CONTINGENCY_TABLE_SECTION_TITLE"));
 		sec.addSubSectionModel(sub);
 		sec.addSubSectionModel(sub1);
 		
 		return sec;		
	}
	
	private Vector buildContingencyTable(){
	     
		// Despite the names, secColTotal holds one total per row of the observed table and
		// firstColTotal one total per column. Long sums avoid int overflow for large counts.
		int [][] observedTable = resultInfo.getObservedTable();
		long [] secColTotal = new long[observedTable.length];
		long [] firstColTotal = new long[observedTable[0].length];
		
		
		// totals of each row, then totals of each column
		for(int i=0; i<secColTotal.length; i++){
				for(int j=0; j<observedTable[0].length; j++){
								secColTotal[i] += observedTable[i][j];
				}
		}
		for(int i=0; i<firstColTotal.length; i++){
			for(int j=0; j<observedTable.length; j++){
							firstColTotal[i] += observedTable[j][i];
			}
		}
	
		Vector rowMatrix = null;
		Vector completeMatrix = new Vector();
		double [] firstVariableDistinctValue = resultInfo.getFirstVariableDistinctValue();
		// Each row has two label columns, one column per observed column, and a total column. The
		// loop runs one row past the observed rows, and that extra row holds the column totals.
		int col = observedTable[0].length+3;
			for(int i=0; i<observedTable.length+1; ++i ){
		            rowMatrix = new Vector();
                    for(int j=0; j<col; j++ ){
                                // The first variable header appears only in column 0 of the row at
                                // index rows/2, using integer division: 3 rows put it in row 1, 4
                                // rows in row 2. Since rows/2 < rows, it never lands in the totals
                                // row. Column 1 holds the first variable's distinct value as
                                // double text, such as "2.0", or "Total" in the last row. The
                                // middle columns hold cell counts, or column totals in the last
                                // row. The last column holds row totals, and getTotalCases (not
                                // the sum of cells) in the bottom-right cell.
                                if(j==0 && i!=observedTable.length/2) 	
                                        rowMatrix.add("");
                                else if(j==0 ) 
                                        rowMatrix.add(resultInfo.getFirstVariableHeader());
                                else if(j==1 && i<observedTable.length)	
                                        rowMatrix.add(""+firstVariableDistinctValue[i]);
                                else if(j==1) 
                                        rowMatrix.add(BVarCorrelationReportLabelBundle.getValue("TOTAL_VALUE"));
                                else if(j<col-1 && i<observedTable.length)	
                                        rowMatrix.add(""+observedTable[i][j-2]);						
                                else if(j<col-1)
                                        rowMatrix.add(""+firstColTotal[j-2]);						
                                else if(j==col-1 && i<observedTable.length)	
                                        rowMatrix.add(""+secColTotal[i]);
                                else 
                                        rowMatrix.add(""+resultInfo.getTotalCases());						
                    }
                            completeMatrix.add(rowMatrix);
			}
		final PDefaultTableModel cTableModel = new PDefaultTableModel(completeMatrix,
				buildCTableFrame());

		ContigencyMatrixResultInfo cMRI =
		new ContigencyMatrixResultInfo(cTableModel);

		// The order matters to whatever reads this pair: the second variable header comes first,
		// then the ContigencyMatrixResultInfo.
		Vector wrpData = new Vector();
		wrpData.add(resultInfo.getSecondVariableHeader());
		wrpData.add(cMRI);
		
		return wrpData;

	}
	

	/**
	 * Produces columns + 3 headers to match each row built in buildContingencyTable: two blank
	 * headers over the label columns, one per observed column labelled with the second variable's
	 * distinct value, then "Total".
	 */
	private Vector buildCTableFrame() {
		Vector vc = new Vector();
	  
		for(int i=0; i<2; i++){
			vc.add(new ColumnHeaderModel(new String[] { "" }, true));
			
		}
		
		double [] secondVariableDistinctValue = resultInfo.getSecondVariableDistinctValue();
		for(int i=0; i<resultInfo.getObservedTable()[0].length; i++){
				vc.add(new ColumnHeaderModel(new String[] { ""+secondVariableDistinctValue[i] }, true));
		}

		vc.add(new ColumnHeaderModel(new String[] {BVarCorrelationReportLabelBundle.getValue("TOTAL_VALUE")}, true) );
		return vc;
	}
	
	/**
	 * @return Returns the sectionModels.
	 */
	public List getSectionModelList() {

		// Returns the field itself, so changes made by the caller alter this generator's list.
		return sectionModels;
	}
	
}
