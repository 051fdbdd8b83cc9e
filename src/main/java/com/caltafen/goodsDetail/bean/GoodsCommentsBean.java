/*
 * Holds one page of goods comments as plain data: a total, a page count and a list of ListBean
 * entries. Each entry nests its follow-up, interaction counts, share info, pictures and structured
 * tags in static nested classes. Every scalar is kept as a String, including counts and flags, so
 * callers parse numbers themselves; only skuMap stays as a raw Gson JsonElement. Getters and
 * setters read and write the public fields directly with no checks or copies, so both access paths
 * see the same state. When read by Gson's default reflection, each field name is the JSON key it
 * binds to, so renaming a field changes what is read.
 */
package com.caltafen.goodsDetail.bean;

import com.google.gson.JsonElement;

import java.util.List;

public class GoodsCommentsBean {

    /**
     * Counts arrive as Strings; a caller that compares pages must parse them and handle null when
     * the value was never set.
     */
    public String total;
    public String total_page;
    /**
     * Null, not empty, when never set, so callers should check before iterating.
     */
    public List<ListBean> list;

    /**
     * Returns the stored list itself, so changes made through it change this bean.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getTotal_page() {
        return total_page;
    }

    public void setTotal_page(String total_page) {
        this.total_page = total_page;
    }

    /**
     * One comment entry. Every scalar field is a String, even the yes/no and count-like ones, so a
     * caller reads a flag by comparing text; the nested types carry the structured parts.
     */
    public static class ListBean {
        public String allowComment;
        public String allowInteract;
        public String annoy;
        /**
         * Null when the comment has no follow-up; otherwise holds the follow-up text, its own
         * reply and its pictures.
         */
        public AppendedFeedBean appendedFeed;
        public String auctionNumId;
        public String feedback;
        public String feedbackDate;
        public String formalBlackUser;
        public String goldUser;
        public String hasDetail;
        public String headPicUrl;
        public String id;
        /**
         * Nested interaction counts, also kept as Strings.
         */
        public InteractInfoBean interactInfo;
        public String rateType;
        public String reply;
        public ShareBean share;
        public String skuId;
        /**
         * Kept as an unparsed JsonElement, so its shape is not fixed here; a reader must check
         * isJsonObject, isJsonArray or isJsonPrimitive before converting it.
         */
        public JsonElement skuMap;
        public String structTagEndSize;
        public String userId;
        public String userIndexURL;
        public String userMark;
        public String userNick;
        public String userStar;
        public String userStarPic;
        public List<StructTagListBean> structTagList;
        /**
         * Pictures come in two forms: plain path strings here and FeedPicListBean objects in
         * feedPicList. Nothing in this class keeps the two in step.
         */
        public List<String> feedPicPathList;
        public List<FeedPicListBean> feedPicList;

        public String getAllowComment() {
            return allowComment;
        }

        public void setAllowComment(String allowComment) {
            this.allowComment = allowComment;
        }

        public String getAllowInteract() {
            return allowInteract;
        }

        public void setAllowInteract(String allowInteract) {
            this.allowInteract = allowInteract;
        }

        public String getAnnoy() {
            return annoy;
        }

        public void setAnnoy(String annoy) {
            this.annoy = annoy;
        }

        public AppendedFeedBean getAppendedFeed() {
            return appendedFeed;
        }

        public void setAppendedFeed(AppendedFeedBean appendedFeed) {
            this.appendedFeed = appendedFeed;
        }

        public String getAuctionNumId() {
            return auctionNumId;
        }

        public void setAuctionNumId(String auctionNumId) {
            this.auctionNumId = auctionNumId;
        }

        public String getFeedback() {
            return feedback;
        }

        public void setFeedback(String feedback) {
            this.feedback = feedback;
        }

        public String getFeedbackDate() {
            return feedbackDate;
        }

        public void setFeedbackDate(String feedbackDate) {
            this.feedbackDate = feedbackDate;
        }

        public String getFormalBlackUser() {
            return formalBlackUser;
        }

        public void setFormalBlackUser(String formalBlackUser) {
            this.formalBlackUser = formalBlackUser;
        }

        public String getGoldUser() {
            return goldUser;
        }

        public void setGoldUser(String goldUser) {
            this.goldUser = goldUser;
        }

        public String getHasDetail() {
            return hasDetail;
        }

        public void setHasDetail(String hasDetail) {
            this.hasDetail = hasDetail;
        }

        public String getHeadPicUrl() {
            return headPicUrl;
        }

        public void setHeadPicUrl(String headPicUrl) {
            this.headPicUrl = headPicUrl;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public InteractInfoBean getInteractInfo() {
            return interactInfo;
        }

        public void setInteractInfo(InteractInfoBean interactInfo) {
            this.interactInfo = interactInfo;
        }

        public String getRateType() {
            return rateType;
        }

        public void setRateType(String rateType) {
            this.rateType = rateType;
        }

        public String getReply() {
            return reply;
        }

        public void setReply(String reply) {
            this.reply = reply;
        }

        public ShareBean getShare() {
            return share;
        }

        public void setShare(ShareBean share) {
            this.share = share;
        }

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        /**
         * Returns the same JsonElement instance, so mutating it through methods such as
         * JsonObject.add changes the stored value.
         */
        public JsonElement getSkuMap() {
            return skuMap;
        }

        public void setSkuMap(JsonElement skuMap) {
            this.skuMap = skuMap;
        }

        public String getStructTagEndSize() {
            return structTagEndSize;
        }

        public void setStructTagEndSize(String structTagEndSize) {
            this.structTagEndSize = structTagEndSize;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserIndexURL() {
            return userIndexURL;
        }

        public void setUserIndexURL(String userIndexURL) {
            this.userIndexURL = userIndexURL;
        }

        public String getUserMark() {
            return userMark;
        }

        public void setUserMark(String userMark) {
            this.userMark = userMark;
        }

        public String getUserNick() {
            return userNick;
        }

        public void setUserNick(String userNick) {
            this.userNick = userNick;
        }

        public String getUserStar() {
            return userStar;
        }

        public void setUserStar(String userStar) {
            this.userStar = userStar;
        }

        public String getUserStarPic() {
            return userStarPic;
        }

        public void setUserStarPic(String userStarPic) {
            this.userStarPic = userStarPic;
        }

        public List<StructTagListBean> getStructTagList() {
            return structTagList;
        }

        public void setStructTagList(List<StructTagListBean> structTagList) {
            this.structTagList = structTagList;
        }

        public List<String> getFeedPicPathList() {
            return feedPicPathList;
        }

        public void setFeedPicPathList(List<String> feedPicPathList) {
            this.feedPicPathList = feedPicPathList;
        }

        public List<FeedPicListBean> getFeedPicList() {
            return feedPicList;
        }

        public void setFeedPicList(List<FeedPicListBean> feedPicList) {
            this.feedPicList = feedPicList;
        }

        /**
         * A follow-up added to a comment. It repeats ListBean's picture fields and names
         * FeedPicListBean directly, because that class is a member of the enclosing ListBean.
         */
        public static class AppendedFeedBean {

            public String appendedFeedback;
            /**
             * Stored as a String like the other counts; parse it before doing arithmetic.
             */
            public String intervalDay;
            public String reply;
            public List<String> feedPicPathList;
            public List<FeedPicListBean> feedPicList;

            public String getAppendedFeedback() {
                return appendedFeedback;
            }

            public void setAppendedFeedback(String appendedFeedback) {
                this.appendedFeedback = appendedFeedback;
            }

            public String getIntervalDay() {
                return intervalDay;
            }

            public void setIntervalDay(String intervalDay) {
                this.intervalDay = intervalDay;
            }

            public String getReply() {
                return reply;
            }

            public void setReply(String reply) {
                this.reply = reply;
            }

            public List<String> getFeedPicPathList() {
                return feedPicPathList;
            }

            public void setFeedPicPathList(List<String> feedPicPathList) {
                this.feedPicPathList = feedPicPathList;
            }

            public List<FeedPicListBean> getFeedPicList() {
                return feedPicList;
            }

            public void setFeedPicList(List<FeedPicListBean> feedPicList) {
                this.feedPicList = feedPicList;
            }
        }

        /**
         * Interaction totals for one comment.
         */
        public static class InteractInfoBean {
            /**
             * alreadyLike : 0
             * commentCount : 0
             * likeCount : 0
             * readCount : 8369
             */

            public String alreadyLike;
            /**
             * All four values are Strings; a count such as readCount must be parsed, and a value
             * never set stays null, not 0.
             */
            public String commentCount;
            public String likeCount;
            public String readCount;

            public String getAlreadyLike() {
                return alreadyLike;
            }

            public void setAlreadyLike(String alreadyLike) {
                this.alreadyLike = alreadyLike;
            }

            public String getCommentCount() {
                return commentCount;
            }

            public void setCommentCount(String commentCount) {
                this.commentCount = commentCount;
            }

            public String getLikeCount() {
                return likeCount;
            }

            public void setLikeCount(String likeCount) {
                this.likeCount = likeCount;
            }

            public String getReadCount() {
                return readCount;
            }

            public void setReadCount(String readCount) {
                this.readCount = readCount;
            }
        }

        /**
         * This nested ShareBean shadows com.caltafen.goodsDetail.bean.ShareBean inside ListBean, so
         * the share field always has this type, not the top-level one.
         */
        public static class ShareBean {

            /**
             * Three Strings with no checks; a null shareURL is kept as it is.
             */
            public String shareCover;
            public String shareSupport;
            public String shareURL;

            public String getShareCover() {
                return shareCover;
            }

            public void setShareCover(String shareCover) {
                this.shareCover = shareCover;
            }

            public String getShareSupport() {
                return shareSupport;
            }

            public void setShareSupport(String shareSupport) {
                this.shareSupport = shareSupport;
            }

            public String getShareURL() {
                return shareURL;
            }

            public void setShareURL(String shareURL) {
                this.shareURL = shareURL;
            }
        }

        /**
         * One attached picture, used by both ListBean.feedPicList and
         * AppendedFeedBean.feedPicList.
         */
        public static class FeedPicListBean {

            public String cover;
            public String fileId;
            /**
             * Free text; no values are checked here.
             */
            public String status;
            public String thumbnail;

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getFileId() {
                return fileId;
            }

            public void setFileId(String fileId) {
                this.fileId = fileId;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getThumbnail() {
                return thumbnail;
            }

            public void setThumbnail(String thumbnail) {
                this.thumbnail = thumbnail;
            }
        }

        /**
         * One structured tag of a comment: title, content, hints and a length limit.
         */
        public static class StructTagListBean {
            public String content;
            public String id;
            /**
             * A length limit stored as a String; nothing in this class applies it to content.
             */
            public String maxLength;
            public String tips;
            public String title;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getMaxLength() {
                return maxLength;
            }

            public void setMaxLength(String maxLength) {
                this.maxLength = maxLength;
            }

            public String getTips() {
                return tips;
            }

            public void setTips(String tips) {
                this.tips = tips;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
