package com.calrotra.gym.bean;

/**
 * Answer of getPostById: result.post, of which the news list reads postUrl.
 */
public class NewsVideoDetailBean {

    private int code;
    private String message;
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    /**
     * {post}; also each entry of CommunityListBean's result.
     */
    public static class ResultBean {

        /**
         * One object, not a list; when it is null there is no postUrl to read.
         */
        private PostBean post;

        public PostBean getPost() {
            return post;
        }

        public static class PostBean extends HomeGameExcitingMomentBean.ResultBean.MomentsResponseBean.MomentsPostDTOListBean {
        }
    }
}
