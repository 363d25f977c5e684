/*
 * Sits between the comments screen and the API. Each public method enqueues one Retrofit call, and
 * its callback reports back through the attached CommentsView. attach must come before any call.
 * The delete and post callbacks check for a detached view and then drop the result, but
 * loadComments calls the view unchecked. A post the server accepts starts a fresh loadComments, so
 * the new comment comes from the server list instead of being added locally.
 */
package com.eltatix.eltatix.ui.comments;

import android.content.Context;

import com.eltatix.eltatix.R;
import com.eltatix.eltatix.base.BasePresenter;
import com.eltatix.eltatix.requests.BaseApiRequest;
import com.eltatix.eltatix.requests.requestModels.PostCommentBodyModel;
import com.eltatix.eltatix.requests.responses.CommentPostResponse;
import com.eltatix.eltatix.requests.responses.CommentsResponse;
import com.eltatix.eltatix.requests.responses.DeleteCommentResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentsPresenter implements BasePresenter<CommentsView> {
    Context context;
    private CommentsView view;
    private BaseApiRequest baseApiRequest;

    public CommentsPresenter(Context context, BaseApiRequest baseApiRequest) {
        this.context = context;
        this.baseApiRequest = baseApiRequest;
    }

    @Override
    public void attach(CommentsView view) {
        this.view = view;
    }

    @Override
    public boolean isViewAtached() {
        return view != null;
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public CommentsView getView() {
        return view;
    }

    public void loadComments(int pikid) {
        // On an HTTP error, response.body() is null and is passed to setComments as is. A network
        // failure leaves the list unchanged and shows nothing.
        baseApiRequest.getApi().getComments(pikid).enqueue(new Callback<List<CommentsResponse>>() {
            @Override
            public void onResponse(Call<List<CommentsResponse>> call, Response<List<CommentsResponse>> response) {
                getView().setComments(response.body());
            }

            @Override
            public void onFailure(Call<List<CommentsResponse>> call, Throwable t) {

            }
        });
    }

    public void deleteComment(int commentId) {
        baseApiRequest.getApi().removeComment(commentId).enqueue(new Callback<DeleteCommentResponse>() {
            @Override
            public void onResponse(Call<DeleteCommentResponse> call, Response<DeleteCommentResponse> response) {
                // Only the status code counts (2xx); the DeleteCommentResponse body is not read. A
                // 404, for example, goes to notDeleted, which puts the row back.
                if (response.isSuccessful()) {
                    if (getView() != null) {
                        getView().showMessage(context.getString(R.string.comment_deleted_string));
                    }
                } else if (getView() != null) {
                    getView().notDeleted(context.getString(R.string.comment_not_deleted_string));
                }
            }

            @Override
            public void onFailure(Call<DeleteCommentResponse> call, Throwable t) {
                if (getView() != null) {
                    // A network failure also restores the row, with the no-connection message as
                    // the reason.
                    getView().notDeleted(context.getString(R.string.no_connection_string));
                }
            }
        });
    }

    public void postComment(String comment, int pikid) {
        // The constructor takes the pik id first and the text second.
        PostCommentBodyModel postCommentBodyModel = new PostCommentBodyModel(pikid,comment);

        baseApiRequest.getApi().addComment(postCommentBodyModel).enqueue(new Callback<CommentPostResponse>() {
            @Override
            public void onResponse(Call<CommentPostResponse> call, Response<CommentPostResponse> response) {
                if(response.isSuccessful()){
                    if(getView()!=null){
                        // The reload is asynchronous, so posted() runs and sets the add flag
                        // before the new list arrives.
                        loadComments(pikid);
                        getView().posted();
                    }
                } else if (getView() != null) {
                    // Hands back the original text so the view can refill the field it cleared.
                    getView().notPosted(comment, context.getString(R.string.comment_not_posted_string));
                }
            }

            @Override
            public void onFailure(Call<CommentPostResponse> call, Throwable t) {
                if (getView() != null) {
                    getView().notPosted(comment, context.getString(R.string.no_connection_string));
                }
            }
        });
    }
}
