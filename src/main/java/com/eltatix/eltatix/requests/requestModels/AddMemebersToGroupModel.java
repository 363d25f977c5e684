/*
 * Pairs a group id with a list of member ids; the constructor stores the caller's list reference,
 * not a copy.
 */
package com.eltatix.eltatix.requests.requestModels;

import java.util.ArrayList;

public class AddMemebersToGroupModel {
    int group_id;
    ArrayList<Integer> members;

    public AddMemebersToGroupModel(int group_id, ArrayList<Integer> members) {
        this.group_id = group_id;
        this.members = members;
    }
}
