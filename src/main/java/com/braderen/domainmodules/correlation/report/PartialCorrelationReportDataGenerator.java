/*
 * Builds partial correlation report sections from a mixed list of results. createSectionModels,
 * run by the constructor, first scans the list: status-message results feed errorMessages, and a
 * partial correlation result is kept in partialResult, the last one winning if several are
 * present. Only then are the title, matrix and interpretation sections built from partialResult.
 * An error section is appended at the end only when status messages were collected. The scan must
 * come first because every builder reads partialResult or errorMessages.
 */
package com.braderen.domainmodules.correlation.report;

import com.braderen.commons.report.data.SectionModel;
import com.braderen.commons.report.data.SubSectionModel;
import com.braderen.commons.resource.ReportBundle;
import com.braderen.domainmodules.correlation.data.CorrelationMatrixResultInfo;
import com.braderen.domainmodules.correlation.data.PartialResultInfo;
import com.braderen.domainmodules.correlation.interpretation.PartialCorrelationInterpreter;
import com.braderen.domainmodules.correlation.interpretation.resource.PartialCorrelationInterpretationBundle;
import com.braderen.domainmodules.cox.data.StatusResultInfo;
import com.braderen.tma.data.ResultInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Vector;

/**
 * Generates all the data models required for the partial correlation report.
 * It uses the <code>PartialResultInfo</code> and any <code>StatusResultInfo</code>
 * as the source of information for the report.
 * 
 */

public class PartialCorrelationReportDataGenerator {

	
	private List sectionModels; 
	private PartialResultInfo partialResult;
	
	private LinkedHashMap interpretationMap = null;
	/**
	 * Raw list of inputs; entries that are not ResultInfo instances are skipped.
	 */
	private List resultInfos;
	/**
	 * Collects status messages, each followed by an empty entry, so two messages give four
	 * entries.
	 */
	private Vector errorMessages;
	
	/**
	 * Constructor, <code>PartialCorrelationReportDataGenerator</code>.
	 * 
	 * @param resultInfos
	 *            A list of result infos containing the results.
	 */
	public PartialCorrelationReportDataGenerator(List resultInfos) {
		this.resultInfos = resultInfos;
		sectionModels = new ArrayList();
		interpretationMap = new LinkedHashMap();
		errorMessages = new Vector();
		createSectionModels();

	}

	/**
	 * Creates all the section models for the partial correlation report. The models
	 * created are: title, correlation matrix, interpretation and, if there are
	 * status messages, error messages.
	 *  
	 */
	public void createSectionModels() {

		
		for(int i=0; i<resultInfos.size(); i++){
			
			// Entries whose type matches neither case fall through the switch and are ignored.
			if(resultInfos.get(i) instanceof ResultInfo){
				final ResultInfo resultInfo = (ResultInfo)resultInfos.get(i);
				switch(resultInfo.getType()){
					// The cast assumes a result of type STATUS_MESSAGE_SECTION is a
					// StatusResultInfo.
					case ResultInfo.STATUS_MESSAGE_SECTION: addStatusMessages((StatusResultInfo)resultInfo);
													break;
					case ResultInfo.PARTIAL_CORRELATION_SECTION: partialResult = (PartialResultInfo)resultInfo;
													break;
													
				}
			
				
			}
		}

			// These three sections are added on every call, in this order, after the scan.
			sectionModels.add(createTitleSectionModel());
			sectionModels.add(createSymmetricMeasuresResultSectionModel());
			sectionModels.add(createInterpretationSectionModel());
		    
			// The error section, when present, is always the last section.
			if(errorMessages.size() > 0 ) {
				sectionModels.add(createErrorSectionModel());
		}

	
		}
	
	public SectionModel createErrorSectionModel(){
		
		SectionModel sec = new SectionModel();
		SubSectionModel sub = new SubSectionModel();
		sec.setSectionHeaderTitle(ReportBundle
				.getValue("ERROR_MESSAGES_SECTION_TITLE"));

		sub.setSectionDataObject(errorMessages);
		sub.setSubSectionType(0);
		sec.addSubSectionModel(sub);
		return sec; 		

		}
	
	private void addStatusMessages(StatusResultInfo resultInfo) {
		Vector msgs = resultInfo.getStatusMessage();
		for(int i=0; i<msgs.size(); i++){
			errorMessages.add(msgs.get(i));
			errorMessages.add("");
		}
	}
	
	public SectionModel createTitleSectionModel() {
		SubSectionModel sub = null;
		Vector v = new Vector();
		v.add(new StringBuffer().append(PartialCorrelationReportLabelBundle.getValue("TOTAL_CASE_LBL")).append(partialResult.getTotalCases()).toString());

		v.add(new StringBuffer().append(PartialCorrelationReportLabelBundle.getValue("VAR_USED")).append(
				"{").append(partialResult.getFirstVariableName()).append(", ").append(
				partialResult.getSecondVariableName()).append("}").toString());
		
		String [] contVar = partialResult.getControllingVariableName();
		String s = "";
		
		// Lists the controlling variables inside braces, separated by ", ". For {"age", "weight"}
		// this gives "Controlling variables: {age, weight}". A single name takes the else branch
		// with the same format, and an empty array gives "{}".
		if(contVar.length != 1){
			s = new StringBuffer().append(PartialCorrelationReportLabelBundle.getValue("CONTROLING_VARIABLE")).append("{").toString();
			for(int i=0 ; i<contVar.length; i++){
				s = new StringBuffer().append(s).append(contVar[i]).toString();
				if(i < contVar.length-1)
					s = new StringBuffer().append(s).append(", ").toString();
			}
			s = new StringBuffer().append(s).append("}").toString();
		} else {
			s = new StringBuffer().append(PartialCorrelationReportLabelBundle.getValue("CONTROLING_VARIABLE")).
												append("{").append(contVar[0]).append("}").toString();
		}
		
		v.add(s);
		
		SectionModel sec = new SectionModel();
		sec.setSectionHeaderTitle(ReportBundle
				.getValue("TITLE_SECTION_TITLE"));
		sub = new SubSectionModel();
		sub.setSubSectionType(0);
		sub.setSectionDataObject(v);
		sec.addSubSectionModel(sub);

		return sec;
		
	}
	

	/**
	 * @return The section model holding the 2x2 partial correlation matrix.
	 */
	public SectionModel createSymmetricMeasuresResultSectionModel() {

		SectionModel sec = null;
		// Inserting the Symmetric Measures Result section

		SubSectionModel sub1 = new SubSectionModel();

		
		double [][] ar = new double[2][2];
		double [][] pV = new double[2][2];
		String [] vars = new String [3] ;
		
		// Both off-diagonal cells get the same partial correlation, so a NaN in either sets this
		// flag.
		boolean containNaN = false;
		for (int i=0; i<ar.length; i++){
				for (int j=0; j<ar[0].length; j++){
					if(i==j){
						ar[i][j]= 1.0;
						pV[i][j] = Double.MAX_VALUE;
					}else{
						// The diagonal is 1.0 and the diagonal p-values are Double.MAX_VALUE, as
						// in the bivariate generator.
						ar[i][j] = partialResult.getPartialCorrelationValue() ;
						pV[i][j] = partialResult.getPValue() ;
						if(Double.isNaN(ar[i][j]))
							containNaN = true;
					}
				}
		}
		vars[0] = "";
		vars[1] = partialResult.getFirstVariableName();
		vars[2] = partialResult.getSecondVariableName();
			
		final CorrelationMatrixResultInfo ci = 
			   new CorrelationMatrixResultInfo( ar ,
											   pV,
											   vars);

		
		
		sec = new SectionModel();

		sec.setSectionHeaderTitle(ReportBundle
				.getValue("CORRELATION_SECTION_TITLE"));

		sub1.setSubSectionType(10);
		
		Vector colHeaders = new Vector();
	 
		sub1.setSectionDataObject(ci);
		sec.addSubSectionModel(sub1);
		
		// When the coefficient is NaN, a text subsection with the CORRELATION_ASTRIX_INDICATOR
		// note is added after the matrix.
		if(containNaN){
			SubSectionModel sub = new SubSectionModel();
			sub.setSubSectionType(0);
			Vector v = new Vector();
			v.add(ReportBundle
					.getValue("CORRELATION_ASTRIX_INDICATOR"));
			sub.setSectionDataObject(v);
			sec.addSubSectionModel(sub);
		}

		return sec;
	}

	
	public SectionModel createInterpretationSectionModel(){
		
		SubSectionModel sub = null;

		PartialCorrelationInterpreter pI = new PartialCorrelationInterpreter(partialResult);
		ArrayList al = new ArrayList();
		al.add(pI.correlationCoefficientInterpretation());
		interpretationMap.put(PartialCorrelationInterpretationBundle.
							getValue("NO_HEADER_1"), al);
		
		// The significance entry is added only when the p-value is a number; with a NaN p-value
		// the map holds just the coefficient entry under NO_HEADER_1.
		if(!Double.isNaN(partialResult.getPValue())){
			al = new ArrayList();
			al.add(pI.significanceInterpretation());
			interpretationMap.put(PartialCorrelationInterpretationBundle.
				     getValue("PARTIAL_SIG_ANALYSIS"),al);
			}
		
		
		SectionModel secModel = new SectionModel();

		sub = new SubSectionModel();
		secModel.setSectionHeaderTitle(ReportBundle.getValue("INTERPRETATION"));
		sub.setSectionDataObject(interpretationMap);
		sub.setSubSectionType(2);

		secModel.addSubSectionModel(sub);

		return secModel;
	
	}
	
	
	/**
	 * @return Returns the sectionModels.
	 */
	public List getSectionModelList() {

		// Returns the field itself, not a copy.
		return sectionModels;
	}
	
}
