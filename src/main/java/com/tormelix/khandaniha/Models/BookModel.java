/*
 * Holds one book's details in package-private fields exposed through getters, plus an array of
 * related books, each with its own id, picture URL and title.
 */
package com.tormelix.khandaniha.Models;

public class BookModel {
    public class related {
        String BookID;
        String PicURL;
        String Title;

        public String getBookID() {
            return BookID;
        }

        public String getPicURL() {
            return PicURL;
        }

        public String getTitle() {
            return Title;
        }
    }

    String BookID;
    String Title;
    String PicURL;
    /**
     * IsFavorite is the only numeric field; getIsFavorite returns it as stored, and it stays 0 if
     * never set.
     */
    int IsFavorite;
    String Content;
    String Creator;
    String CreatorContent;
    String Publisher;
    String PublisherContent;
    related[] RelatedBook;
    public related[] getRelatedBook() {
        return RelatedBook;
    }

    public int getIsFavorite() {
        return IsFavorite;
    }

    public String getTitle() {
        return Title;
    }

    public String getPicURL() {
        return PicURL;
    }

    public String getBookID() {
        return BookID;
    }

    public String getContent() {
        return Content;
    }


    public String getCreator() {
        return Creator;
    }

    public String getCreatorContent() {
        return CreatorContent;
    }

    public String getPublisher() {
        return Publisher;
    }

    public String getPublisherContent() {
        return PublisherContent;
    }
}
