/*
 * The field named List holds a single Articles object, not a collection.
 */
package com.tormelix.khandaniha.Models;

public class NewsContentResponse {
    Articles List;

    public Articles getList() {
        return List;
    }
}
