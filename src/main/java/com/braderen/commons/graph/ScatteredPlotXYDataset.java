/*
 * Serves JFreeChart scatter data straight from parallel [series][item] arrays. The series count
 * and each series' item count come only from the x array, so the y array must be at least as large
 * in both dimensions.
 */
package com.braderen.commons.graph;

import org.jfree.data.xy.AbstractXYDataset;

/**
 * Scatter dataset backed by two arrays indexed [series][item]; the arrays are kept by reference.
 */
public class ScatteredPlotXYDataset extends AbstractXYDataset
{
    private Double[][] itsXValues;
    private Double[][] itsYValues;

    public ScatteredPlotXYDataset(Double[][] xValues, Double[][] yValues)
    {
        itsXValues = xValues;
        itsYValues = yValues;
    }

    public int getSeriesCount()
    {
        return itsXValues.length;
    }

    public Comparable getSeriesKey(int series)
    {
        // Keys are built from the index, so series 2 is "Series 2".
        return "Series " + series;
    }

    public int getItemCount(int series)
    {
        return itsXValues[series].length;
    }

    public Number getX(int series, int item)
    {
        return itsXValues[series][item];
    }

    public Number getY(int series, int item)
    {
        return itsYValues[series][item];
    }
}
