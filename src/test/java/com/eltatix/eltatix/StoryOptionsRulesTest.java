package com.eltatix.eltatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.PopupWindow;

import com.eltatix.eltatix.requests.Apis;
import com.eltatix.eltatix.requests.requestModels.*;
import com.eltatix.eltatix.requests.responses.*;
import com.eltatix.eltatix.utils.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.*;

/** The rules the story options rest on: who may add, what a move and a delete leave behind. */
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

    private List<Integer> pikIds(Apis api, int piklistId) throws Exception {
        List<Integer> ids = new ArrayList<>();
        for (AllimagesItem i : story(api, piklistId).getAllimages()) ids.add(i.getId());
        return ids;
    }

    private int move(Apis api, int toStory, Integer... piks) throws Exception {
        MovePhotosBody body = new MovePhotosBody(toStory);
        body.setImages(new ArrayList<>(Arrays.asList(piks)));
        return api.movePhotos(body).execute().code();
    }

    @Test
    public void onlyTheOwnerOrAnAllowedUserAdds() throws Exception {
        for (String u : new String[]{"alice", "bob", "carol"}) register(u, "secret1");
        int trip = story(as("bob"), "Bob trip", "b1");
        follow("alice", "bob");
        follow("carol", "bob");

        // Not allowed: the menu only offers to ask, and the server takes no photo and no date bump.
        assertNotNull(menu("alice", trip).getContentView().findViewById(R.id.request_add_photo_video));
        assertNull(menu("alice", trip).getContentView().findViewById(R.id.add_photo));
        assertEquals(403, photo(as("alice"), trip, "x"));
        assertEquals(403, as("alice").updateStoryDate(new UpdateStoryDateBodyModel(trip)).execute().code());

        // The owner lets one chosen follower add: only she gets the add option and may upload.
        CanAddBodyModel canAdd = new CanAddBodyModel();
        canAdd.setPiklist_id(trip);
        canAdd.setChoose("choosefollowers");
        canAdd.setMembers(new ArrayList<>(Collections.singletonList(id("alice"))));
        assertTrue(as("bob").createCanAdd(canAdd).execute().isSuccessful());
        assertNotNull(menu("alice", trip).getContentView().findViewById(R.id.add_photo));
        assertEquals(200, photo(as("alice"), trip, "a1"));
        assertNull(menu("carol", trip).getContentView().findViewById(R.id.add_photo));
        assertEquals(403, photo(as("carol"), trip, "c1"));
        assertEquals(200, photo(as("bob"), trip, "b2"));
        assertEquals(Arrays.asList("b1", "a1", "b2"), captions(as("bob"), trip));
    }

    @Test
    public void aMoveTakesPhotosOutOfTheSourceAndOnlyTheirOwnerMovesThem() throws Exception {
        register("alice", "secret1");
        register("bob", "secret1");
        Apis alice = as("alice");
        int a = story(alice, "A", "a1", "a2", "a3");
        int b = story(alice, "B", "b1");
        List<Integer> piks = pikIds(alice, a);
        assertEquals(200, move(alice, b, piks.get(0), piks.get(2)));
        assertEquals(Collections.singletonList("a2"), captions(as("alice"), a));
        assertEquals(Arrays.asList("b1", "a1", "a3"), captions(as("alice"), b));

        int c = story(as("bob"), "C", "c1");
        follow("bob", "alice");
        assertEquals(403, move(as("bob"), c, piks.get(1)));      // not his photo
        assertEquals(403, move(as("alice"), c, piks.get(1)));    // not a story she may add to
        assertEquals(Collections.singletonList("a2"), captions(as("alice"), a));
        assertEquals(Collections.singletonList("c1"), captions(as("bob"), c));
    }

    @Test
    public void deletesRemoveFromTheStreamOnlyWhatTheUserMayRemove() throws Exception {
        register("alice", "secret1");
        register("bob", "secret1");
        follow("bob", "alice");
        Apis alice = as("alice");
        int a = story(alice, "A", "a1");
        int old = story(alice, "Old", "o1");
        CanAddBodyModel everyone = new CanAddBodyModel();
        everyone.setPiklist_id(a);
        everyone.setChoose("everyone");
        alice.createCanAdd(everyone).execute();
        assertEquals(200, photo(as("bob"), a, "b1"));
        List<Integer> piks = pikIds(as("alice"), a);

        assertEquals(403, as("bob").deleteImage(piks.get(0)).execute().code());   // the owner's photo
        assertEquals(403, as("bob").deleteStory(a).execute().code());
        assertTrue(as("bob").deleteImage(piks.get(1)).execute().isSuccessful());   // his own photo
        assertEquals(Collections.singletonList("a1"), captions(as("alice"), a));

        assertTrue(as("alice").deleteImage(piks.get(0)).execute().isSuccessful());  // last photo: story leaves the stream
        assertTrue(as("alice").deleteStory(old).execute().isSuccessful());
        assertTrue(stream(as("alice")).isEmpty());
        assertTrue(stream(as("bob")).isEmpty());
    }
}
