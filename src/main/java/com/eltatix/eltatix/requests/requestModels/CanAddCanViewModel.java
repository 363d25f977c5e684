package com.eltatix.eltatix.requests.requestModels;

import java.util.ArrayList;

/**
 * The choice made on the can-add / can-view screen, handed back as JSON; canAdd tells which of
 * CanAddBodyModel and CanViewBodyModel it becomes.
 */
public class CanAddCanViewModel {

    String choose;
    int group_id;
    ArrayList<Integer> members = new ArrayList<>();
    boolean canAdd;

    public String getChoose() {
        return choose;
    }

    public void setChoose(String choose) {
        this.choose = choose;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public ArrayList<Integer> getMembers() {
        return members;
    }

    public void setMembers(ArrayList<Integer> members) {
        this.members = members;
    }

    public boolean isCanAdd() {
        return canAdd;
    }

    public void setCanAdd(boolean canAdd) {
        this.canAdd = canAdd;
    }
}
