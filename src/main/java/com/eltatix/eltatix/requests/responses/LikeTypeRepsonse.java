/*
 * Serializable holder of one type string, filled by its field name.
 */
package com.eltatix.eltatix.requests.responses;

import java.io.Serializable;

public class LikeTypeRepsonse implements Serializable {

    public String getType() {
        return type;
    }

    String type;
}
