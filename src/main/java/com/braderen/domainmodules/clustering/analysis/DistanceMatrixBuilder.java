/*
 * Turns the selected patient data into a symmetric matrix of Euclidean distances between its
 * columns. computeDistanceMatrix first z-scores every column with standardizeData, which uses
 * sampleStandardDeviation, and then compares each pair of standardized columns over the patient
 * rows. The progress model passed in is kept in a field and checked after each stage, so an
 * interrupt yields null instead of a matrix. normalizeByMax is a separate helper that rescales a
 * finished matrix so its largest entry becomes 1.
 */
package com.braderen.domainmodules.clustering.analysis;

import com.braderen.domainmodules.hc.data.HCParameter;
import com.braderen.utility.data.ProgressBarModel;
import com.braderen.utility.statistics.StatsCalculator;

import java.util.Map;

public class DistanceMatrixBuilder
{

	private HCParameter 
        hcParameter;
 
	private Map
        dummyValuesMap,
        dummyColumnHeaderMap,
        dummyVarFrequencyMap,
        rankingForOrdValuesMap;
        
    private ProgressBarModel
		progressBarModel;

	/**
	 * Fixed progress value handed to the progress model after each stage of computeDistanceMatrix;
	 * both stages use 12.
	 */
	private final int
		stepsBeforeMatrix = 12,
		stepsAfterMatrix = 12;

    
	public DistanceMatrixBuilder(HCParameter hcParameter)
    {
		this.hcParameter = hcParameter;
	}


	/**
	 * Stores the progress model before any stage runs. It returns null as soon as the model
	 * reports an interrupt after either stage, and callers treat null as failure.
	 */
	public float[][] computeDistanceMatrix( ProgressBarModel progressBarModel )
	{
        this.progressBarModel = progressBarModel;

        double[][] stdVals = standardizeData();
        if( this.progressBarModel.isIntrupted() )
            return null;
		this.progressBarModel.updateCurrentValue( stepsBeforeMatrix ) ;
		
		float[][] distanceMatrix = euclideanDistanceMatrix( stdVals );
        if( this.progressBarModel.isIntrupted() )
            return null;
		this.progressBarModel.updateCurrentValue( stepsAfterMatrix ) ;
		
		return  distanceMatrix;
	}
    
	// standardize data
	public double[][] standardizeData()
    {
		float[][] data = hcParameter.getSelectedPatientsData();
        // The column count comes from row 0, so the data needs at least one row and every row is
        // taken to be that wide.
        double result[][] = new double[data.length][data[0].length];

		for( int j = 0; j < data[0].length; j++ ) {

			// Each column is standardized on its own: it is copied out, its mean and sample
			// standard deviation are taken, and every value becomes (x - mean) / stdDev. A column
			// 2, 4, 6 gives -1, 0, 1. A column whose values are all equal has stdDev 0, so each of
			// its entries becomes 0/0, which is NaN.
			double[] average = new double[data.length];

			for( int i = 0; i < average.length; i++ ) {
				average[i] = data[i][j];
			}
			double av = StatsCalculator.calculateMean( average );
			double stdDev = sampleStandardDeviation( average, av );

			for( int k = 0; k < data.length; k++ ) {
				average[k] = (data[k][j] - av) / stdDev;
				result[k][j] = average[k];
			}

		}

		return result;
	}
	
    
	//The standard deviation is a measure that indicates the amount of variation in a set of data values
	// S2 = sum(i=1 to n) ((xi-m)*(xi-m))/(n-1) i.e the variance is the total squared deviation from the mean
	// standard deviation = sqrt(S2)
    public double sampleStandardDeviation( double[] d, double avg)
    {
		// Divides the summed squared deviations by n - 1, so a single value gives 0/0, which is
		// NaN. For 2, 4, 6 with avg 4 the squares are 4, 0 and 4, the sum is 8, and 8 / 2 = 4, so
		// the result is 2.
		double[] neu = new double[d.length];
        double sum = 0;
		for( int i = 0; i < d.length; i++ ) {
			neu[i] =  ((d[i]  - avg))*( (d[i]  - avg)) ;
            sum +=neu[i] ;
		}
        
        return Math.sqrt( sum / (d.length -1 ));
    }

	// build distance matrix
	private float[][] euclideanDistanceMatrix( double[][] stdVals )
    {
		// The matrix has one row and one column per data column, not per patient, so it measures
		// distances between variables.
		int dataSetSize = hcParameter.getSelectedPatientsData()[ 0 ].length;
		int patientCount = hcParameter.getPatientsCount();

		float[][] distanceMatrix = new float[ dataSetSize ][ dataSetSize ];
		// Only the lower triangle (j < i) is computed and then mirrored into [j][i]; the diagonal
		// keeps Java's default 0. For standardized columns (1, -1) and (0, 0) the result is sqrt(1
		// + 1), about 1.414.
		for( int i = 1; i < dataSetSize; i++ ) {   
            
			for( int j = 0; j < i; j++ ) {
                double sum = 0;
                // stdVals must have at least patientCount rows, or the index goes out of bounds.
                for(int k=0;k<patientCount;k++)
                {
                    double r1 = ((stdVals[k][i] )-  ( stdVals[k][j]));
                    sum = sum + r1 * r1;
                 }
                distanceMatrix[j][i] =(float) Math.sqrt(sum);
                distanceMatrix[i][j] = distanceMatrix[j][i];
            }
		}
		return distanceMatrix;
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
    
    /**
     * Returns a new matrix and leaves the input unchanged. Every entry is divided by the largest
     * one, so with a maximum of 5 an entry of 2.5 becomes 0.5. When the maximum is 0 the values
     * are copied as they are, which avoids dividing by zero.
     */
    public  float[][] normalizeByMax(float[][] distanceMatrix, int dataSetSize)
	{

		float[][] distanceMatrix2 = new float[dataSetSize][dataSetSize];

		float size = maxValue(distanceMatrix);

		for (int i = 0; i < dataSetSize; i++) {
			for (int j = 0; j < dataSetSize; j++) {
				if (size == 0) {
					distanceMatrix2[i][j] = distanceMatrix[i][j];
				}
				else {
					distanceMatrix2[i][j] = distanceMatrix[i][j] / size;
				}
			}

		}
		return distanceMatrix2;
	}
    
    

	private float maxValue(float[][] distanceMatrix)
    {
        // Starts from [0][0] and scans length × length entries, so the matrix is treated as square
        // and non-empty.
        float max = distanceMatrix[0][0];
        for(int i=0;i<distanceMatrix.length;i++)
        {
            for(int j=0;j<distanceMatrix.length;j++)
            {
                    if(distanceMatrix[i][j]>max)
                        max = distanceMatrix[i][j];
            }
        }
        return max;
    }

}
