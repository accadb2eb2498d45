/*
 * Holds one category entry. Under Gson, GroupTitle fills Title and PicURL fills ImgUrl, while the
 * other fields match keys by their own names.
 */
package com.tormelix.khandaniha.Models;

import com.google.gson.annotations.SerializedName;

public class Category {

    public String getTitle() {
        return Title;
    }

    @SerializedName("GroupTitle")
    String Title;
    String GroupID;
    String HasChild;
    String ParentID;
    @SerializedName("PicURL")
    String ImgUrl;

    public String getImgUrl() {
        return ImgUrl;
    }

    public String getGroupID() {
        return GroupID;
    }

    public String getHasChild() {
        return HasChild;
    }

    public String getParentID() {
        return ParentID;
    }
}
