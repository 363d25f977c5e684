/*
 * Pairs an int pic_id with a type string, both set by the only constructor.
 */
package com.eltatix.eltatix.requests.requestModels;

public class LikePostBodyModel {

    int pic_id;
    String type;

    public LikePostBodyModel(int pic_id, String type) {
        this.pic_id = pic_id;
        this.type = type;
    }


}
