package com.braderen.tma.data;

import java.io.Serializable;
import java.util.List;

/**
 * this is the generic graph result info which is used to send all the basic information for the graph where graph type is not very fixed 
 */
public class GraphResultInfo extends ResultInfo implements Serializable
{
	/**
	 * Changing this value stops previously serialized instances from being read back.
	 */
	static final long serialVersionUID = -8087557286087907130L;
	
	private String itsGraphTitleString;
	private String itsXAxisLabelStr;
	private String itsYAxisLabelStr;
	private String itsLegendString;
	private boolean itsChartEditingStatus;

	//Flag which shows legend on the screen
	private boolean itsLegendStatus;
			
	//Used to hold the data
	private List itsDataList;
	
	//Used to hold the cutpoints list
	private List itsCPList;
	//Flag for adding an extra initial point to the graph
	private boolean isToAddExtraInitialPointFlag = true;
			 
	/**
	 * The last argument always overwrites the field's default of true. Lists are kept by
	 * reference, so later changes by the caller show up here.
	 */
	public GraphResultInfo(String inTitleStr,String inXAxisLabelStr,String inYAxisLabelStr,List inDataList,List inCPList,String inLegendStr,boolean inLegendStatus,boolean inChartEditingStatus,boolean inIsToAddExtraPoint){
		itsGraphTitleString = inTitleStr;
		itsXAxisLabelStr = inXAxisLabelStr;
		itsYAxisLabelStr = inYAxisLabelStr;
		itsDataList = inDataList;
		itsLegendString = inLegendStr;
		itsLegendStatus = inLegendStatus;
		itsChartEditingStatus = inChartEditingStatus;
		itsCPList = inCPList;
		isToAddExtraInitialPointFlag = inIsToAddExtraPoint;
	}
			
	public String getTitle(){
		return itsGraphTitleString;
	}
	
	public String getXAxisLabelString(){
		return itsXAxisLabelStr;
	}
	
	public String getYAxisLabelString(){
		return itsYAxisLabelStr;
	}
	
	public List getDataList(){
		return itsDataList;
	}
	
	public boolean getLegendStatus(){
		return itsLegendStatus;
	}
	
	public boolean getChartEditingStatus(){
		return itsChartEditingStatus;
	}
	
	public String getLegendString(){
		return itsLegendString;
	}
	
	public List getCutPointsList(){
		return itsCPList;
	}
	
	public void setIsToAddExtraInitialPoint(boolean inIsToAddExtraPoint){
		isToAddExtraInitialPointFlag = inIsToAddExtraPoint;
	}
	
	public boolean isToAddExtraInitialPoint(){
		return isToAddExtraInitialPointFlag;
	}
}
