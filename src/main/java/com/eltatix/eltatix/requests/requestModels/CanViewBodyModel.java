package com.eltatix.eltatix.requests.requestModels;

/**
 * Who may view a story: the same body as who may add, by default "everyone".
 */
public class CanViewBodyModel extends CanAddBodyModel {

    public CanViewBodyModel() {
        setChoose("everyone");
    }

    public CanViewBodyModel(CanAddCanViewModel model) {
        super(model);
    }
}
