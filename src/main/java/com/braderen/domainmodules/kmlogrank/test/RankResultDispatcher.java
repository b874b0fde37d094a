/*
 * Walks a list of result entries in order and routes each one by its type code to a handler for
 * KM, log-rank value or log-rank title sections. Null entries and any other type code are skipped.
 */
package com.braderen.domainmodules.kmlogrank.test;

import com.braderen.domainmodules.lr.data.LRResultInfo;
import com.braderen.tma.data.ResultInfo;

import java.util.List;

public class RankResultDispatcher {

    /**
     * Dispatch runs entirely inside the constructor, so creating the object processes the whole
     * list at once.
     */
    public RankResultDispatcher(List results) {
        processResults(results);
    }

    private void processResults(List results) {
        ResultInfo resultinfo = null;
        for (int i = 0; i < results.size(); i++) {
            // Every element must be a ResultInfo, or this cast throws.
            resultinfo = (ResultInfo) results.get(i);
            if (resultinfo != null) {
                switch (resultinfo.getType()) {
                    case ResultInfo.KM_SECTION:
                        handleKMInfo(resultinfo);
                        break;

                    case ResultInfo.LOGRANKVALUE_SECTION:
                        inspectLogRankInfo(resultinfo);
                        break;

                    case ResultInfo.LOGRANK_TITLE_SECTION:
                        handleLogRankTitleInfo(resultinfo);
                        break;
                }
            }
        }

    }

    private void handleKMInfo(ResultInfo resultinfo) {
    }

    private void handleLogRankTitleInfo(ResultInfo resultinfo) {
    }

    private void inspectLogRankInfo(ResultInfo resultinfo) {
        // Entries of the log-rank value type must really be LRResultInfo instances, or this cast
        // throws.
        LRResultInfo lrresultinfo = (LRResultInfo) resultinfo;
        lrresultinfo.getLRValue();
        double pValues[][] = lrresultinfo.getPValue();
        for (int i = 0; i < pValues.length; i++) {
            for (int j = 0; j < pValues.length; j++) {
            }
        }

    }
}
