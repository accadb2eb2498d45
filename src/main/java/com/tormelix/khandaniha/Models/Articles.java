/*
 * Holds one article's data as public text fields plus arrays of nested media, related and comment
 * entries. Getters cover only some fields; the rest are read directly.
 */
package com.tormelix.khandaniha.Models;

public class Articles {

    /**
     * rel, comment and media are non-static inner classes, so each instance is tied to an
     * enclosing Articles.
     */
    public class rel {
        public String RelID;
        public String RelTitle;
    }

    public class comment {
        public String CName;
        public String CComment;
        public String CTime;
    }

    public String ID;
    public String GID;
    public String GTitle;
    public String PTime;
    public String Lead;
    public String PicURL;
    public String PreTitle;
    public String Content;
    public String Title;
    public media[] Media;
    public String Tags;
    public rel[] Rels;
    public comment[] Comments;
    public String ContentType;
    public String LikeCount;
    public String Sort;

    public String getID() {
        return ID;
    }

    public String getLead() {
        return Lead;
    }

    public String getPicURL() {
        return PicURL;
    }

    public String getPreTitle() {
        return PreTitle;
    }

    public String getPTime() {
        return PTime;
    }

    public String getTitle() {
        return Title;
    }

    public String getSort() {
        return Sort;
    }

    public class media {
        public String GType;
        public String URL;

    }
}
