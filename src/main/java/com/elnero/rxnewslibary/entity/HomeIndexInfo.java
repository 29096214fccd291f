/*
 * Describes the home index response: a status code and message, a data object, and summaries per
 * age band plus an overall song count. Each age band summary carries a band number, title, picture
 * URL, song count and update count. The overall summary has a picture URL, song total, title and
 * update count.
 */
package com.elnero.rxnewslibary.entity;

public class HomeIndexInfo {

    public int code;
    public String message;
    public DataBean data;

    /**
     * These top-level age fields all use the AgeThreeToSixBean shape, while data gives each band
     * its own class with the same five fields.
     */
    public DataBean.AgeThreeToSixBean ageOne;
    public DataBean.AgeThreeToSixBean ageThreeToSix;
    public DataBean.AgeThreeToSixBean ageOneToThree;
    public DataBean.AllSongCountBean allSongCount;
    public static class DataBean {
        public AgeOneBean ageOne;
        public AgeThreeToSixBean ageThreeToSix;
        public AgeOneToThreeBean ageOneToThree;
        public AllSongCountBean allSongCount;

        public static class AgeThreeToSixBean {
            public int ageBand;
            public String ageTitle;
            public String pictureUrl;
            public int songCount;
            public int updateCount;
        }

        public static class AgeOneToThreeBean {
            public int ageBand;
            public String ageTitle;
            public String pictureUrl;
            public int songCount;
            public int updateCount;
        }

        public static class AllSongCountBean {
            public String pictureUrl;
            public int allSongCount;
            public String songTitle;
            public int updateCount;
        }

        public static class AgeOneBean {
            public int ageBand;
            public String ageTitle;
            public String pictureUrl;
            public int songCount;
            public int updateCount;
        }
    }
}
