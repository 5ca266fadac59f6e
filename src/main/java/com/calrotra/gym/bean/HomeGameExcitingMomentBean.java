/*
 * Describes a list of posts under result.momentsResponse. Each post has an author, creation time,
 * title, HTML summary, optional video or images, optional circle and a page link. The post type is
 * public and static, so other reply types extend it to share its fields and getters, and
 * subclasses of the outer class get the whole nesting. There are no defaults: an absent object
 * reads as null and an absent number as zero.
 */
package com.calrotra.gym.bean;

import java.util.List;

/**
 * Answer of getVideoMoments: result.momentsResponse.momentsPostDTOList[] of posts. getPersonalMoments
 * answers the same shape (PersonMomentBean, PersonInvitationBean), and the post type is reused by
 * the other beans that carry a post.
 */
public class HomeGameExcitingMomentBean {

    /**
     * No getter reads code or message.
     */
    private int code;
    private String message;
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private MomentsResponseBean momentsResponse;

        public MomentsResponseBean getMomentsResponse() {
            return momentsResponse;
        }

        public static class MomentsResponseBean {

            /**
             * Null when the reply omits it; no empty list is created here.
             */
            private List<MomentsPostDTOListBean> momentsPostDTOList;

            public List<MomentsPostDTOListBean> getMomentsPostDTOList() {
                return momentsPostDTOList;
            }

            /**
             * One post. It carries either videoInfo or imageList, or neither; communityCircle may
             * be null.
             */
            public static class MomentsPostDTOListBean {

                private CommunityUserItemBean communityUserItem;
                /**
                 * A long with no unit fixed here; the getter returns it exactly as stored.
                 */
                private long gmtCreate;
                private String title;
                /**
                 * HTML text.
                 */
                private String summary;
                private VideoInfoBean videoInfo;
                /**
                 * Null when absent, which differs from an empty list, so check both before
                 * counting or indexing images.
                 */
                private List<String> imageList;
                private CommunityCircleBean communityCircle;
                private String postUrl;

                /**
                 * May return null when the reply carries no user object, so guard before reading
                 * the avatar or nickname.
                 */
                public CommunityUserItemBean getCommunityUserItem() {
                    return communityUserItem;
                }

                public long getGmtCreate() {
                    return gmtCreate;
                }

                public String getTitle() {
                    return title;
                }

                public String getSummary() {
                    return summary;
                }

                public VideoInfoBean getVideoInfo() {
                    return videoInfo;
                }

                public List<String> getImageList() {
                    return imageList;
                }

                public CommunityCircleBean getCommunityCircle() {
                    return communityCircle;
                }

                public String getPostUrl() {
                    return postUrl;
                }

                public static class CommunityUserItemBean {

                    private String avatar;
                    private String nickname;
                    /**
                     * A primitive int, so a missing grade reads as 0 rather than as absent.
                     */
                    private int grade;

                    public String getAvatar() {
                        return avatar;
                    }

                    public String getNickname() {
                        return nickname;
                    }

                    public int getGrade() {
                        return grade;
                    }
                }

                public static class VideoInfoBean {

                    /**
                     * The play entries; code that picks one to play must handle a null or empty
                     * list.
                     */
                    private List<PlayInfoListBean> playInfoList;
                    private VideoBaseBean videoBase;

                    /**
                     * Returns the list as stored; nothing here chooses among several play entries.
                     */
                    public List<PlayInfoListBean> getPlayInfoList() {
                        return playInfoList;
                    }

                    /**
                     * Holds the cover image and length; may be null even when videoInfo itself is
                     * present.
                     */
                    public VideoBaseBean getVideoBase() {
                        return videoBase;
                    }

                    public static class PlayInfoListBean {

                        private String playURL;

                        public String getPlayURL() {
                            return playURL;
                        }
                    }

                    public static class VideoBaseBean {

                        private String coverURL;
                        /**
                         * Length in seconds, as text (TimeUtil.millisecondToTime takes a String).
                         */
                        private String duration;

                        public String getCoverURL() {
                            return coverURL;
                        }

                        /**
                         * Returns the text unconverted; turning it into a clock string is the
                         * caller's work.
                         */
                        public String getDuration() {
                            return duration;
                        }
                    }
                }

                /**
                 * Carries only the circle's name; read it through getCommunityCircle after a null
                 * check.
                 */
                public static class CommunityCircleBean {

                    private String name;

                    public String getName() {
                        return name;
                    }
                }
            }
        }
    }
}
