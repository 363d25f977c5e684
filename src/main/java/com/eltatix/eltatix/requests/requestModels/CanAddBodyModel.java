package com.eltatix.eltatix.requests.requestModels;

import java.util.ArrayList;

/**
 * Who may add photos to a story: choose is "me", "everyone", "followers", "choosegroup" or
 * "choosefollowers"; group_id and members carry the chosen group or followers.
 */
public class CanAddBodyModel {

    int piklist_id, group_id;
    String choose = "me";
    ArrayList<Integer> members = new ArrayList<>();

    public CanAddBodyModel() {
    }

    public CanAddBodyModel(CanAddCanViewModel model) {
        this.choose = model.getChoose();
        this.group_id = model.getGroup_id();
        this.members = model.getMembers();
    }

    public void setPiklist_id(int piklist_id) {
        this.piklist_id = piklist_id;
    }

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
}
