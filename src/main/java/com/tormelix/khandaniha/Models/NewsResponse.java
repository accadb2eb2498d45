package com.tormelix.khandaniha.Models;

import java.util.List;

/**
 * Here the key "List" holds an array of articles. The getter is named getLIST.
 */
public class NewsResponse {
    List<Articles> List;

    public List<Articles> getLIST() {
        return List;
    }
}
