package com.braderen.commons.graph;

import java.util.ArrayList;
import java.util.List;

import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * Series collection that also keeps, for each series, a series of its cut (censored) points. Those
 * are not series of the collection, so they add no curve or legend item; CutPointStepRenderer draws
 * them as ticks on the curve.
 */
public class CutPointSeriesCollection extends XYSeriesCollection
{
    private List itsCutPointsSeries = new ArrayList();

    /**
     * The n-th series added here holds the cut points of series n.
     */
    public void addCutPointsSeries(XYSeries aSeries)
    {
        itsCutPointsSeries.add(aSeries);
    }

    public XYSeries getCutPointsSeries(int series)
    {
        return (XYSeries) itsCutPointsSeries.get(series);
    }
}
