/*
 * Carries a name and feedback text, both set by the only constructor.
 */
package com.eltatix.eltatix.requests.requestModels;

public class FeedbackBodyModel {
    String name, feedback;

    public FeedbackBodyModel(String name, String feedback) {
        this.name = name;
        this.feedback = feedback;
    }
}
