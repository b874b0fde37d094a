package com.braderen.domainmodules.pca.analysis;

import com.braderen.domainmodules.pca.data.PCAParameter;
import com.braderen.domainmodules.pca.data.PCAResultInfo;
import com.braderen.utility.algebra.MatrixCalculator;
import com.braderen.utility.statistics.StatsCalculator;

import java.util.ArrayList;

/**
 * Principal component analysis of the selected variables: z-scores each column, extracts one
 * component per column from a shrinking residual, then projects each patient onto the first two
 * loading vectors.
 */
public class PCAAnalyzer
{
  /**
   * Sample values only; the constructor always replaces them with the parameter's selected data.
   */
  private double[][] inputData = {{15.0, 3.5, 7.8, 10.34},

                                                                         {1, 0, 0, 1},

                                                                         {2, 3, 3, 1},

                                                                         {59, 34, 67, 34},

                                                                         {3, 3, 2, 2}};
  private double[][] standardizedData = null;

  private String[] selectedVariableNames;
  /**
   * One unit-length loading vector (double[]) per extracted component, in extraction order, so
   * index 0 is PC1 and index 1 is PC2.
   */
  private ArrayList componentMatrices = new ArrayList();

  private PCAParameter parameter;

  double[] pc1Vector;
  double[] pc2Vector;


  public PCAAnalyzer(PCAParameter aParameter) {
    inputData =  aParameter.getSelectedVariablesData();
    selectedVariableNames =  aParameter.getSelectedVariableNames();
    parameter = aParameter;

  }
  /**
   * Components are extracted in column order; component inx starts from column inx of the residual
   * left by the earlier extractions.
   */
  public PCAResultInfo analyze() {
    standardizedData = standardize(inputData);

    // The copy is needed because each extractComponent call overwrites standardizedData with the
    // deflated residual, while the scores below need the original z-scores.
    double[][] tempData = new double[standardizedData.length][standardizedData[0].length];

    //make tempData out of the standardized values

    for (int row = 0; row < standardizedData.length; row++)

      for (int col = 0; col < standardizedData[0].length; col++)

          tempData[row][col] = standardizedData[row][col];

    //this will hold the sum of all the eigenvalues

      double totalEigenValueSum = 0d;

      //this will hold the eigenvalue of each component

      double[] eigenValues = new double[standardizedData[0].length];

      //this will hold the percentageVariation

      double[] percentageVariation = new double[standardizedData[0].length];

      //this will hold the cumulative percentage variation

      double[] cumulativePercentageVariation = new double[standardizedData[0].length];

      double cumulativeSum = 0d;

      //keep extracting the components until you have run out

      for (int inx = 0; inx < standardizedData[0].length; inx++) {
          //extract a value
          eigenValues[inx] = extractComponent(inx);

      //add the newest value to the total

      totalEigenValueSum += eigenValues[inx];

      }


      /*****************************************************************************************
       * the percentage for each eigenvalue equals its value divided by the total
       * eigenvalue sum. The cumulative percentage variation equals the sum of the
       * percentage variation up to and including each eigenvalue.
       *****************************************************************************************/

      //this counts the cumulative variation

      for (int num = 0; num < eigenValues.length; num++) {
          // Each eigenvalue over the total, times 100: eigenvalues 3 and 1 give 75 and 25,
          // cumulative 75 then 100. A total of zero gives NaN.
          percentageVariation[num] = (eigenValues[num]/totalEigenValueSum) *100d;

          //increase the cumulative counter

          cumulativeSum += percentageVariation[num];

          //see what the cumulative percentage variation is

          cumulativePercentageVariation[num] = cumulativeSum;
      }

      PCAResultInfo resultInfo = new PCAResultInfo();
      resultInfo.setSelectedVariables(selectedVariableNames);
      resultInfo.setPercentageVariation(percentageVariation);
      resultInfo.setCumulativePercentageVariation(cumulativePercentageVariation);
      resultInfo.setComponentMatrixList(componentMatrices);

      // Needs at least two selected variables, otherwise get(1) throws IndexOutOfBoundsException.
      pc1Vector =  (double[])componentMatrices.get(0);
      pc2Vector =  (double[])componentMatrices.get(1);

        resultInfo.setPC1LoadingVector(pc1Vector);
        resultInfo.setPC2LoadingVector(pc2Vector);

        //Now find the patients' scores

      double[][] itsInputData = parameter.getSelectedVariablesData();
      // Must not exceed the row count of tempData. A score is the dot product of a loading vector
      // with the patient's z-score row: loading (0.6, 0.8) and row (1, -0.5) give 0.2.
      int itsPatientCount = parameter.getPatientCount();
      // A single row holding one score per patient, read as [0][patient].
      Double[][] xValues = new Double[1][itsPatientCount];
      Double[][] yValues = new Double[1][itsPatientCount];
      double xScore,yScore;

      //go through the data and get the x scores

      for(int p=0;p<itsPatientCount;p++){

          xScore = 0d;

          //get the sum for each patient

          for(int v=0;v<itsInputData[0].length;v++)

              xScore+= pc1Vector[v]*tempData[p][v];

          //insert the first score

          xValues[0][p] = new Double(xScore);

      }

      //do that for the PC2 vector

      for(int p=0;p<itsPatientCount;p++){

          yScore = 0d;

          //get the sum for each patient

          for(int v=0;v<itsInputData[0].length;v++)

              yScore+= pc2Vector[v]*tempData[p][v];

          //insert the second score

          yValues[0][p] = new Double(yScore);

      }

      resultInfo.setXValues(xValues);

      resultInfo.setYValues(yValues);

      //set the number of patients
      resultInfo.setPatientCount(parameter.getPatientCount());

      return resultInfo;
  }
  /**
   * Repeats on the residual X: loadings a = v'X/(v'v), scores x = Xa'/(aa'), then x becomes the
   * next v. Returns v'v times aa', replaces X by X - xa and appends the unit loading; after an
   * exception it returns 1.00001 and changes neither.
   */
  public double extractComponent(int componentIndex) {
      MatrixCalculator matrixCalculator = new MatrixCalculator();

       // set vjold to an original column from the standardized matrix

      double[][] vjold = matrixCalculator.extractSingleColumnAs2DArray(standardizedData, componentIndex);
      // Returned unchanged only when an exception ends the loop before the hundredth pass.
      double componentScore = 1.00001d;

      try {
          double[][] aj;
          double[][] aj2;
          double[][] qj;
          double[][] xjold;
          double componentInprod;
          double eignValue;
          double residual;
          int itter = 0;
          //iterate a fixed 100 times for a better fit

        while (true) {
            itter++;

            // STEP 1
            //get the dotproduct of X with vjt
            aj = matrixCalculator.divideMatrixByScalar(
                    matrixCalculator.MultiplyMatrix(
                            matrixCalculator.Transpose(vjold), standardizedData),
                    matrixCalculator.MultiplyMatrix(
                            matrixCalculator.Transpose(vjold), vjold)[0][0]);

            // STEP 2
            //set aj2 to be the transposed value of aj

            aj2 = matrixCalculator.Transpose(aj);

            // STEP 3
            //set qj to be the normalized value of aj

            qj = matrixCalculator.divideMatrixByScalar(aj, matrixCalculator.calculateL2Norm(aj));

            // STEP 4
            //simulate the scores for each object (leftsingularvector)

            xjold = matrixCalculator.divideMatrixByScalar(
                    matrixCalculator.MultiplyMatrix(standardizedData, aj2),
                    matrixCalculator.MultiplyMatrix(aj, aj2)[0][0]);

            // STEP 5
            //calculate the residual
            residual = matrixCalculator.MultiplyMatrix(
                           matrixCalculator.Transpose(vjold), vjold)[0][0]
                    - matrixCalculator.MultiplyMatrix(
                           matrixCalculator.Transpose(xjold), xjold)[0][0];
            // On the hundredth pass the eigenvalue is ||v||² times ||a||², where v is the score
            // vector from the previous pass.
            if (itter == 100)
            {
                //get the inner product of both vectors

                componentInprod = matrixCalculator.MultiplyMatrix(
                                      matrixCalculator.Transpose(vjold), vjold)[0][0];

                eignValue = matrixCalculator.MultiplyMatrix (aj, aj2)[0][0];
                componentScore = componentInprod*eignValue;

                //subtract this result from the original data matrix

                double[][] newoldData =
                    matrixCalculator.SubMatrix(standardizedData,
                        matrixCalculator.MultiplyMatrix(xjold,aj));

                // Removing x·a leaves only the variance not yet explained, so the next call finds
                // the next component.
                standardizedData = newoldData;

                //make the qj a double array

                double[] qjarray = qj[0];

                // qj is 1 x p, so its only row is the unit loading vector.
                componentMatrices.add(qjarray);

                break;
            }
            //make the newvj the old vj
            vjold = xjold;
        }
      } catch (Exception e)
      {
            e.printStackTrace();
      }
      return componentScore;
  }
  /**************************************************************************************************
   * patient 1      variable 1     variable 2   variable 3
   *
   * patient 2      variable 1     variable 2   variable 3
   *
   * patient 3      variable 1     variable 2   variable 3
   *
   * patient 4      variable 1     variable 2   variable 3
   *
   * patient 5      variable 1     variable 2   variable 3

   * So an array [5][3] represents the 5 patients for 3 variables. The variables are the columns and
   * patients the rows. To standardize the data we will have to calculate the mean and standard deviation
   * of the individual variables (columns) so that each standardized variable has mean 0 and std. dev 1
   *
   * @param inputData double[][]
   * @return The standardized data
   **************************************************************************************************/
  public double[][] standardize(double[][] inputData) {
      // Results go into a new array; inputData is left unchanged.
      double[][] standardizedData = new double[inputData.length][inputData[0].length];
      double[] column;
      double mean;
      double stdDev;

      //loop through the columns

      for (int col = 0; col < inputData[0].length; col++) {
          column = new double[inputData.length];
          for (int row = 0; row < inputData.length; row ++) {
              column[row] = inputData[row][col];
          }
          //send the column values to get the mean and std dev values

          mean = StatsCalculator.calculateMean(column);
          stdDev = StatsCalculator.calculateStandardDeviation(column);

          //now calculate the standardized value for every element in the column

          for (int s = 0; s < inputData.length; s ++) {
              // A column whose values are all equal has stdDev 0, so each of its entries becomes
              // 0/0, which is NaN.
              standardizedData[s][col] = ((inputData[s][col]-mean) / stdDev);
          }
      }
        return standardizedData;
    }
}
