/*
 * Carries one piklist_id int, set through the only constructor.
 */
package com.eltatix.eltatix.requests.requestModels;

public class FollowPostBodyModel {

    int piklist_id;

    public FollowPostBodyModel(int piklist_id) {
        this.piklist_id = piklist_id;
    }
}
