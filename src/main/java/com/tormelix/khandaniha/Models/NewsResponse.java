package com.tormelix.khandaniha.Models;

import java.util.List;

/**
 * Here the key "List" holds an array of articles.
 */
public class NewsResponse {
    List<Articles> List;

    public List<Articles> getList() {
        return List;
    }
}
