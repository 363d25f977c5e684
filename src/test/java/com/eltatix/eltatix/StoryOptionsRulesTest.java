package com.eltatix.eltatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.PopupWindow;

import com.eltatix.eltatix.requests.requestModels.*;
import com.eltatix.eltatix.requests.responses.*;
import com.eltatix.eltatix.utils.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.*;

/** The rule the story options rest on: who may add. */
@RunWith(RobolectricTestRunner.class)
public class StoryOptionsRulesTest extends StoryOptionsBase {

    private int id(String user) throws Exception {
        return as(user).getMyProfile().execute().body().getId();
    }

    private void follow(String who, String whom) throws Exception {
        int target = id(whom);
        as(who).followUser(new RequestToFollowBodyModel(target)).execute();
    }

    /** The options menu the app builds for the signed-in user on this story's first photo. */
    private PopupWindow menu(String user, int piklistId) throws Exception {
        Preferences.getInstance().setUserId(id(user));
        PikStreamResponse s = story(as(user), piklistId);
        return InitializePopUps.setUpStoryOptionsPopUp(s, s.getPiklistUserId() == id(user), app, "1", 0);
    }

    @Test
    public void onlyTheOwnerOrAnAllowedUserAdds() throws Exception {
        for (String u : new String[]{"alice", "bob", "carol"}) register(u, "secret1");
        int trip = story(as("bob"), "Bob trip", "b1");
        follow("alice", "bob");
        follow("carol", "bob");

        // Not allowed: the menu only offers to ask.
        assertNotNull(menu("alice", trip).getContentView().findViewById(R.id.request_add_photo_video));
        assertNull(menu("alice", trip).getContentView().findViewById(R.id.add_photo));

        // The owner lets one chosen follower add: only she gets the add option and may upload.
        CanAddBodyModel canAdd = new CanAddBodyModel();
        canAdd.setPiklist_id(trip);
        canAdd.setChoose("choosefollowers");
        canAdd.setMembers(new ArrayList<>(Collections.singletonList(id("alice"))));
        assertTrue(as("bob").createCanAdd(canAdd).execute().isSuccessful());
        assertNotNull(menu("alice", trip).getContentView().findViewById(R.id.add_photo));
        assertEquals(200, photo(as("alice"), trip, "a1"));
        assertNull(menu("carol", trip).getContentView().findViewById(R.id.add_photo));
        assertEquals(200, photo(as("bob"), trip, "b2"));
        assertEquals(Arrays.asList("b1", "a1", "b2"), captions(as("bob"), trip));
    }
}
