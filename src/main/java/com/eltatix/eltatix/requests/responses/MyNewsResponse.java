/*
 * Gson-mapped wrapper for the int under newNews, which reads 0 when absent.
 */
package com.eltatix.eltatix.requests.responses;

import com.google.gson.annotations.SerializedName;

public class MyNewsResponse {
        
        @SerializedName("newNews")
        private int newNews;

    public int getNewNews() {
        return newNews;
    }

    
}
