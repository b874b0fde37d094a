/*
 * Runs one hierarchical clustering job in two calls that must come in order: analyze builds the
 * distance matrix, and finishClustering turns it into a tree and copies the layout results into
 * fields. The clustering criterion from the parameter steers both steps. Criterion 0 builds a
 * combined matrix with CombinedDistanceCalculator and any other value uses DistanceMatrixBuilder.
 * Criterion 1 then builds an ordered tree with normalized heights, while every other value uses
 * computeLayout. Both steps share the progress model given to the constructor and return false
 * when it is interrupted, and the getters only expose what these steps stored.
 */
package com.braderen.domainmodules.clustering.analysis;

import com.braderen.domainmodules.hc.analysis.CombinedDistanceCalculator;
import com.braderen.domainmodules.hc.data.HCParameter;
import com.braderen.utility.data.ProgressBarModel;

import java.util.ArrayList;
import java.util.Map;

public class HCClusterAnalysis
{
    private HCParameter hcParameter = null;
    private float distanceMatrix[][];
	private HierarchicalClustering clusterer = null;
    private int patientCount;
    private Double clusterStartValues[];
    private Double clusterEndValues[];
    private Double clusterDistanceValues[];
    
    private ArrayList leftChildrenList;
    private ArrayList rightChildrenList;
    private ArrayList clusterPositionList;
    
    private ProgressBarModel progressBarModel = null;
    private Map dummyValuesMap , dummyColumnHeaderMap , dummyVarFrequencyMap, rankingForOrdValuesMap;
    
    /**
     * Read once from the parameter in the constructor; it configures the clusterer and is returned
     * by getLinkageMethod.
     */
    private int linkageMethod = 0;
    
    public HCClusterAnalysis(HCParameter hcParameter, ProgressBarModel progressBarModel)
    {
        this.progressBarModel = progressBarModel;
        this.hcParameter = hcParameter;
        linkageMethod = this.hcParameter.getLinkageMethod();
        clusterer = new HierarchicalClustering(linkageMethod);
    }

    double roundToThreeDecimals( double d )
    {
        // Scales by 1000, rounds to the nearest long and scales back: 1.23456 becomes 1234.56,
        // which rounds to 1235, giving 1.235.
        return (double) Math.round( d * 1000 ) / 1000;
    }
    
    
	/**
	 * Returns false when the builder gives null after an interrupt, or when the model is
	 * interrupted afterwards; in the second case distanceMatrix has already been assigned.
	 */
	public boolean analyzeWithoutSurvival()
    {
        DistanceMatrixBuilder dm = new DistanceMatrixBuilder( hcParameter ) ;
        distanceMatrix = dm.computeDistanceMatrix( progressBarModel );
        if(distanceMatrix == null){
            return false;
        }
        
        this.dummyValuesMap                 = dm.getDummyValuesMap();
        this.dummyColumnHeaderMap           = dm.getDummyColumnHeaderMap();
        this.dummyVarFrequencyMap           = dm.getDummyVarFrequencyMap();
        this.rankingForOrdValuesMap         = dm.getRankingForOrdValuesMap();
        
		if( progressBarModel.isIntrupted() ) {
			return false;
		}

		// Drops the local reference to the builder once its maps have been copied.
		dm = null;
		// distance matrix is built
        return true;
        
       
    }
    
	public boolean analyze()
    {
         // Only criterion 0 takes the combined-distance path; every other value falls through to
         // the plain Euclidean builder.
         if(hcParameter.getClusteringCriterion()==0)
             return analyzeWithSurvival();
         else
            return analyzeWithoutSurvival();
    }
	
	public boolean analyzeWithSurvival()
    {
		CombinedDistanceCalculator dm =new CombinedDistanceCalculator(hcParameter) ;
		distanceMatrix = dm.computeCombinedMatrix( progressBarModel );
        if(distanceMatrix == null){
            return false;
        }
        
        // The calculator's maps are stored in the same four fields as the builder's maps, so later
        // code reads them the same way on either path.
        this.dummyValuesMap                 = dm.getNominalCategoryMaps();
        this.dummyColumnHeaderMap           = dm.getCategoryLabels();
        this.dummyVarFrequencyMap           = dm.getValueFrequencyMaps();
        this.rankingForOrdValuesMap         = dm.getOrdinalRankingMaps();
        
		if( progressBarModel.isIntrupted() ) {
			return false;
		}

		dm = null;
		// distance matrix is built
        return true;
	}
    
    
	/**
	 * Needs analyze to have returned true, because it reads distanceMatrix. It sets the clusterer
	 * to null after copying the results, so a second call on the same instance throws a
	 * NullPointerException.
	 */
	public boolean finishClustering()
    {
        if( hcParameter.getClusteringCriterion()==1){
              clusterer.buildOrderedTree( distanceMatrix,  progressBarModel );
              clusterer.normalizeHeights(); 
         }
        else
             clusterer.computeLayout( distanceMatrix , progressBarModel );
       
         // On interrupt the result fields stay unset and the clusterer is kept.
         if( progressBarModel.isIntrupted() ) {
			return false;
		}
        
        clusterStartValues  = clusterer.getLeftPositions() ;
        clusterEndValues    = clusterer.getRightPositions();
        clusterDistanceValues = clusterer.getScaledHeights();
        clusterPositionList = clusterer.getOrder();
        leftChildrenList    = clusterer.getLeftClusters();
        rightChildrenList   = clusterer.getRightClusters();
        clusterer = null;
       
        return true;
    }
    
   


    public Double[] getClusterStartValues()
    {
        return clusterStartValues;
    }

    public Double[] getClusterEndValues()
    {
        return clusterEndValues;
    }

    public Double[] getClusterDistanceValues()
    {
        return clusterDistanceValues;
    }

    public ArrayList getLeftChildrenList()
    {
        return leftChildrenList;
    }

    public ArrayList getRightChildrenList()
    {
        return rightChildrenList;
    }

    public ArrayList getClusterPositionList()
    {
        return clusterPositionList;
    }
   

    public int getPatientCount()
    {
		// The row count of the distance matrix is the number of clustered items, which on the
		// DistanceMatrixBuilder path is the number of data columns. It throws if no matrix has
		// been built yet.
		patientCount = distanceMatrix.length;
        return patientCount;
    }

    public Map getDummyValuesMap()
    {
        return  dummyValuesMap;
    }


    public Map getDummyVarFrequencyMap()
    {
        return  dummyVarFrequencyMap;
    }

    public Map getDummyColumnHeaderMap()
    {
        return dummyColumnHeaderMap;
    }
    public Map getRankingForOrdValuesMap()
    {
        return rankingForOrdValuesMap ;
    }

    public int getLinkageMethod()
    {
        return linkageMethod;
    }
}
