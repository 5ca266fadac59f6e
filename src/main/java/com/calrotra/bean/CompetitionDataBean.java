/*
 * Holds a parsed reply as nested value types that expose getters only, so nothing in these classes
 * changes a value once it is set. Under players sit two lists: personal entries carrying id, name
 * and logo, and score categories, each with its own list of id and score pairs. A consumer joins
 * them by matching DetailBeanX.getId() against PersonalDetailBeanX.getId(). No lookup map is built
 * here, so that matching is the caller's work.
 */
package com.calrotra.bean;

import java.util.List;

/**
 * Reply of eventCensusData: the players of a match and, per score category, each player's score.
 * A detail row names its player by id only; personalDetail holds the name and logo for that id.
 */
public class CompetitionDataBean {

    /**
     * No getter reads code or message; result is the only field a caller can reach.
     */
    private int code;
    private String message;
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private PlayersBean players;

        public PlayersBean getPlayers() {
            return players;
        }

        public static class PlayersBean {

            private List<PersonalDetailBeanX> personalDetail;
            /**
             * One entry per score category, kept in the order received.
             */
            private List<ScoreDetailsBeanX> scoreDetails;

            public List<PersonalDetailBeanX> getPersonalDetail() {
                return personalDetail;
            }

            public List<ScoreDetailsBeanX> getScoreDetails() {
                return scoreDetails;
            }

            public static class PersonalDetailBeanX {

                private int id;
                private String name;
                private String logoUrl;

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getLogoUrl() {
                    return logoUrl;
                }
            }

            public static class ScoreDetailsBeanX {

                private String name;
                private List<DetailBeanX> detail;

                public String getName() {
                    return name;
                }

                public List<DetailBeanX> getDetail() {
                    return detail;
                }

                public static class DetailBeanX {

                    /**
                     * Join key into personalDetail; being an int, an absent id reads as 0.
                     */
                    private int id;
                    /**
                     * Kept as text, not a number, so ordering players by score needs a parse
                     * first.
                     */
                    private String score;

                    public int getId() {
                        return id;
                    }

                    public String getScore() {
                        return score;
                    }
                }
            }
        }
    }
}
