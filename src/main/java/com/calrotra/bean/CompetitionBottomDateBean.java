package com.calrotra.bean;

import java.util.List;

/**
 * Reply of getMatchCountByPeriod: one match count per day of the asked period.
 */
public class CompetitionBottomDateBean {

    private int code;
    private String message;
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * No initializer, so null unless the reply fills it; check before iterating.
         */
        private List<MatchCountListBean> matchCountList;

        public List<MatchCountListBean> getMatchCountList() {
            return matchCountList;
        }

        public static class MatchCountListBean {

            /**
             * Start of the day, in epoch milliseconds.
             */
            private long matchTime;
            private int matchCount;

            public long getMatchTime() {
                return matchTime;
            }

            public int getMatchCount() {
                return matchCount;
            }
        }
    }
}
