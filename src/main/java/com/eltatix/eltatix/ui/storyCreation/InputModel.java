/*
 * Carries up to three values: a PhotoModel list, a PikStreamResponse and a canAdd flag. Each
 * constructor sets only some of them, so unset references stay null and canAdd stays false. A
 * reader must check the getters for whichever values the creating call left out.
 */
package com.eltatix.eltatix.ui.storyCreation;

import com.eltatix.eltatix.requests.requestModels.PhotoModel;
import com.eltatix.eltatix.requests.responses.PikStreamResponse;

import java.util.ArrayList;

public class InputModel {
  ArrayList<PhotoModel> uris;
  PikStreamResponse pikStreamResponse;
  boolean canAdd;

  /**
   * This constructor leaves uris null.
   */
  public InputModel(PikStreamResponse pikStreamResponse, boolean canAdd) {
    this.canAdd = canAdd;
    this.pikStreamResponse = pikStreamResponse;
  }

  public InputModel(ArrayList<PhotoModel> uris, PikStreamResponse pikStreamResponse) {
    this.uris = uris;
    this.pikStreamResponse = pikStreamResponse;
  }

  public boolean isCanAdd() {
    return canAdd;
  }

  public InputModel(boolean canAdd) {
    this.canAdd = canAdd;
  }

  public InputModel(PikStreamResponse pikStreamResponse) {
    this.pikStreamResponse = pikStreamResponse;
  }

  public InputModel(ArrayList<PhotoModel> uris) {
    this.uris = uris;
  }

  public ArrayList<PhotoModel> getUris() {
    return uris;
  }

  public PikStreamResponse getPikStreamResponse() {
    return pikStreamResponse;
  }
}
