/*
 * Shows the comments on one pik and lets the user post new ones and delete their own or report
 * others' from the row buttons. openComments packs the pik id and list positions into the intent,
 * and onCreate reads them, wires the adapter and presenter, and starts the first load. The
 * presenter answers through setComments, posted, notPosted and notDeleted. The flags smthchanged,
 * add and remove record what happened, and onBackPressed broadcasts them with itemposition so the
 * calling screen can update its row. Deleting is optimistic: the row leaves body and the adapter
 * at once, and notDeleted reinserts it.
 */
package com.eltatix.eltatix.ui.comments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltatix.eltatix.R;
import com.eltatix.eltatix.base.BaseActivity;
import com.eltatix.eltatix.listeners.OnSwipeCommentListener;
import com.eltatix.eltatix.requests.BaseApiRequest;
import com.eltatix.eltatix.requests.responses.CommentsResponse;
import com.eltatix.eltatix.utils.CheckIfEmpty;
import com.eltatix.eltatix.utils.RecyclerItemTouchHelper;

import java.util.List;

public class CommentsActivity extends BaseActivity implements CommentsView, RecyclerItemTouchHelper.RecyclerItemTouchHelperListener, OnSwipeCommentListener {
    /**
     * Extra keys shared by openComments, onCreate and the broadcast built in onBackPressed; the
     * string values must stay as they are for both sides to match.
     */
    static String PIKID = "pikid";
    static String POSITION = "posiiton";
    static String ITEMPOSITION = "itemposiiton";
    static String FROMPROFILE = "fromprofile";

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.comments_rv)
    RecyclerView commentsRV;

    @BindView(R.id.comment_edittext)
    EditText commentEditText;

    CommentsAdapter commentsAdapter;
    int pikid;
    CommentsPresenter commentsPresenter;
    int position;
    boolean fromProfile;
    /**
     * Set as soon as a post or delete is attempted, even if the server then refuses it. It decides
     * whether the back broadcast gets an action.
     */
    private boolean smthchanged;
    private Context context;
    private int itemposition;
    /**
     * add is set by posted(). remove is set when a delete starts and cleared by notDeleted.
     * Nothing else resets either flag while the screen is open.
     */
    boolean add, remove;
    /**
     * The same list object handed to the adapter in setComments, so removing and reinserting here
     * keeps both in the same order.
     */
    private List<CommentsResponse> body;
    // The last comment swiped away and its row, put back if the server keeps it.
    private CommentsResponse removedComment;
    private int removedPosition;

    /**
     * Static launcher. position is only passed through, and itemPosition comes back to the caller
     * in the broadcast sent on leaving.
     */
    public static void openComments(AppCompatActivity appCompatActivity, int position, int pikId, int itemPosition, boolean fromProfile) {
        Intent intent = new Intent(appCompatActivity, CommentsActivity.class);
        intent.putExtra(PIKID, pikId);
        intent.putExtra(POSITION, position);
        intent.putExtra(ITEMPOSITION, itemPosition);
        intent.putExtra(FROMPROFILE, fromProfile);
        appCompatActivity.startActivity(intent);
    }

    @OnClick(R.id.post)
    void postComment() {
        // Nothing is sent, and smthchanged stays as it was, when CheckIfEmpty reports the field
        // empty.
        if (!CheckIfEmpty.isEmpty(commentEditText)) {
            smthchanged = true;

            commentsPresenter.postComment(commentEditText.getText().toString(), pikid);
            // The field is cleared right away, not after the server confirms; notPosted puts the
            // text back.
            commentEditText.setText("");
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.comments_string);


        // A missing extra gives 0 for each of these values.
        pikid = getIntent().getIntExtra(PIKID, 0);
        position = getIntent().getIntExtra(POSITION, 0);
        itemposition = getIntent().getIntExtra(ITEMPOSITION, 0);

        // On a fresh onCreate no adapter exists yet, so this builds one with this activity as its
        // listener.
        commentsAdapter = getCommentsAdapter();
        commentsRV.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        commentsRV.setAdapter(commentsAdapter);

        // attach must run before loadComments, because the load callback calls getView() without a
        // null check.
        commentsPresenter = new CommentsPresenter(getApplicationContext(), new BaseApiRequest(getApplicationContext()));
        commentsPresenter.attach(this);
        commentsPresenter.loadComments(pikid);
        context = getApplicationContext();

        // Chooses which of the two broadcast actions onBackPressed uses.
        fromProfile = getIntent().getBooleanExtra(FROMPROFILE, false);
    }

    public CommentsAdapter getCommentsAdapter() {
        if (commentsAdapter == null) {
            return new CommentsAdapter(this);
        } else {
            return commentsAdapter;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        // The home press is still passed on to super after onBackPressed has run.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * No refresh indicator exists on this screen, so there is nothing to update.
     */
    @Override
    public void setRefreshing(boolean refreshing) {

    }

    @Override
    public void setComments(List<CommentsResponse> body) {
        // Keeps the reference so later swipes can remove rows from, and restore rows to, this
        // exact list.
        this.body = body;
        commentsAdapter.setData(body);
    }

    @Override
    public void posted() {
        // Only records the success; the presenter reloads the list itself right after a post is
        // accepted.
        add = true;
    }

    @Override
    public void notPosted(String comment, String message) {
        // Refills the field cleared in postComment, so the user can send the same text again.
        commentEditText.setText(comment);
        showMessage(message);
    }

    @Override
    public void notDeleted(String message) {
        remove = false;
        // The row goes back at the index it left. Swiping index 2 of 5 leaves 4 rows, and a
        // failure restores it as index 2 of 5. Only the most recent removal is kept in
        // removedComment and removedPosition.
        body.add(removedPosition, removedComment);
        commentsAdapter.setData(body);
        showMessage(message);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {

    }

    @Override
    public void onCommentSwiped(final int position, final String commentId, boolean isposted) {
        // For your own comment, the row leaves the list and the adapter before the server call, and
        // notDeleted puts it back. A non-numeric commentId makes Integer.valueOf throw
        // NumberFormatException.
        if (isposted) {
            smthchanged = true;
            remove=true;
            removedPosition = position;
            removedComment = body.remove(position);
            commentsAdapter.remove(position);
            commentsPresenter.deleteComment(Integer.valueOf(commentId));
        } else {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle(R.string.report_comment);

            // Inflated against the content view for layout params but not attached (false), since
            // the dialog takes the view.
            View viewInflated = LayoutInflater.from(this).inflate(R.layout.layout_report_post, (ViewGroup) findViewById(android.R.id.content), false);
            final EditText input = viewInflated.findViewById(R.id.input);
            input.setInputType(InputType.TYPE_CLASS_TEXT);
            alertDialogBuilder.setView(viewInflated);

            // Both buttons only close the dialog.
            alertDialogBuilder.setPositiveButton(R.string.ok_string,
                    (dialog, id) -> dialog.cancel());

            alertDialogBuilder.setNegativeButton(R.string.cancel_string,
                    (dialog, id) -> dialog.cancel());
            alertDialogBuilder.show();

        }
    }

    @Override
    public void onBackPressed() {
        // The broadcast is sent on every exit. Without changes it has no action, so receivers that
        // filter by action do not match it.
        Intent intent = new Intent();
        if (smthchanged) {
            if (fromProfile) {
                intent.setAction(getString(R.string.update_profile_comments_action_string));
            } else {
                intent.setAction(getString(R.string.update_comments_action));
            }
        }
        // Lets the broadcast also reach packages that are in the stopped state.
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.putExtra(ITEMPOSITION, itemposition);
        intent.putExtra(getString(R.string.add_string), add);
        intent.putExtra(getString(R.string.remove_string), remove);

        // Sent before super.onBackPressed so it goes out before the activity finishes.
        sendBroadcast(intent);
        super.onBackPressed();
    }
}
