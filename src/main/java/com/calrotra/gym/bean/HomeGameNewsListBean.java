/*
 * Holds a list of entries, each wrapping one news item with an id, title, tags, publish time, view
 * count, thumbnail and an optional link to a post. Only getters are exposed, and code and message
 * have none. TopicBean offers a thumbnail, title and summary. ActivityBean inherits every field of
 * an activity entry from HomeGameEventListBean, so both can serve as row types beside NewsBean.
 */
package com.calrotra.gym.bean;

import java.util.List;

/**
 * Answer of getHomeInformation: result[] of {news}, where news may be null.
 */
public class HomeGameNewsListBean {

    private int code;
    private String message;
    /**
     * The result is the list itself, so there is no inner response object to unwrap.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * TopicBean and ActivityBean are the rows of HomeGameNewsColumnAdapter and
     * HomeGameNewsEventAdapter, which nothing feeds; no answer fills them.
     */
    public static class ResultBean {

        private NewsBean news;

        public NewsBean getNews() {
            return news;
        }

        public static class NewsBean {

            private int newsId;
            private String title;
            /**
             * Each tag carries only a name; the list is null when absent.
             */
            private List<TagDTOListBean> tagDTOList;
            /**
             * A long with no unit fixed here; the getter returns it as stored.
             */
            private long publishTime;
            /**
             * An int, so a missing count reads as 0.
             */
            private int pageViewCount;
            private String thumbnail;
            /**
             * Null unless the news points at a post, whose page is then opened instead.
             */
            private RecommendNewsDTOBean recommendNewsDTO;

            public int getNewsId() {
                return newsId;
            }

            public String getTitle() {
                return title;
            }

            public List<TagDTOListBean> getTagDTOList() {
                return tagDTOList;
            }

            public long getPublishTime() {
                return publishTime;
            }

            public int getPageViewCount() {
                return pageViewCount;
            }

            public String getThumbnail() {
                return thumbnail;
            }

            /**
             * Call getId on the returned object only after a null check; for plain news the object
             * is null.
             */
            public RecommendNewsDTOBean getRecommendNewsDTO() {
                return recommendNewsDTO;
            }

            public static class TagDTOListBean {

                private String name;

                public String getName() {
                    return name;
                }
            }

            public static class RecommendNewsDTOBean {

                /**
                 * A primitive int, so a present object always yields an id, which is 0 if the
                 * reply left it out.
                 */
                private int id;

                public int getId() {
                    return id;
                }
            }
        }

        public static class TopicBean {

            private String thumbnail;
            private String title;
            private String summary;

            public String getThumbnail() {
                return thumbnail;
            }

            public String getTitle() {
                return title;
            }

            public String getSummary() {
                return summary;
            }
        }

        /**
         * Declares no members; every field and getter comes from the activity entry type.
         */
        public static class ActivityBean extends HomeGameEventListBean.ResultBean.ActivityResponseBean.ActivityDTOListBean {
        }
    }
}
