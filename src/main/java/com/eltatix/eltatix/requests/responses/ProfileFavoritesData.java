/*
 * Pairs a list of profile stories with a flag saying whether they are favorites. The constructor
 * keeps the given list reference, so later changes to that list show through getProfileStories.
 */
package com.eltatix.eltatix.requests.responses;

import java.util.List;

public class ProfileFavoritesData {
    List<ProfileStoriesResponse> profileStories;
    boolean isFavorites;

    public ProfileFavoritesData(List<ProfileStoriesResponse> profileStories, boolean isFavorites) {
        this.profileStories = profileStories;
        this.isFavorites = isFavorites;
    }

    public List<ProfileStoriesResponse> getProfileStories() {
        return profileStories;
    }

    public boolean isFavorites() {
        return isFavorites;
    }
}
