/*
 * Presenter for a single stream item. Each public method either enqueues a Retrofit call through
 * apis, builds a dialog whose button sends one, or loads an image with Glide, and the response is
 * routed to a matching PikItemView callback or to showMessage. attach and detachView set the one
 * view field that getView returns to every callback, so the view set at response time receives the
 * result. The stored context supplies message strings and inflates the report layout. deleteStory,
 * sendEmail and savePhoto use a Context passed by the caller.
 */
package com.eltatix.eltatix.ui.pikstream;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.eltatix.eltatix.R;
import com.eltatix.eltatix.base.BasePresenter;
import com.eltatix.eltatix.requests.Apis;
import com.eltatix.eltatix.requests.requestModels.FollowPostBodyModel;
import com.eltatix.eltatix.requests.requestModels.LikePostBodyModel;
import com.eltatix.eltatix.requests.requestModels.PostCommentBodyModel;
import com.eltatix.eltatix.requests.requestModels.ReportImageModel;
import com.eltatix.eltatix.requests.requestModels.RequestAddBodyModel;
import com.eltatix.eltatix.requests.requestModels.WebShareBodyModel;
import com.eltatix.eltatix.requests.responses.CommentPostResponse;
import com.eltatix.eltatix.requests.responses.FollowStoryResponse;
import com.eltatix.eltatix.requests.responses.LikePostResponse;
import com.eltatix.eltatix.requests.responses.PikStreamResponse;
import com.eltatix.eltatix.requests.responses.ReportImageResponse;
import com.eltatix.eltatix.requests.responses.RequestFollowResponse;
import com.eltatix.eltatix.requests.responses.SuccessRepsonse;
import com.eltatix.eltatix.requests.responses.WebShareLinkResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Runs the network calls for one stream item and reports results to the attached PikItemView.
 * Callbacks call getView() directly, so a view is expected to be attached when a response arrives.
 * Network failures are not passed to the view; an error status on the share link, comment or watch
 * request reaches it as a message.
 */
public class PikItemPresenter implements BasePresenter<PikItemView> {


    /**
     * Service whose methods return Retrofit Calls. Every request here is enqueued on it, so
     * results arrive later on the Callback rather than as return values.
     */
    private Apis apis;
    /**
     * Single view slot: attach writes it, detachView clears it, and getView hands it to each
     * callback.
     */
    private PikItemView view;

    private final Context context;

    public PikItemPresenter(Apis apis, Context context) {
        this.apis = apis;
        this.context = context;
    }

    /**
     * onPostLiked fires for any HTTP response, error statuses included, because the status is not
     * checked. The position is passed back unchanged so the view knows which row was liked.
     */
    void likePost(LikePostBodyModel likePostBodyModel, final int position) {
        apis.likePost(likePostBodyModel).enqueue(new Callback<LikePostResponse>() {
            @Override
            public void onResponse(Call<LikePostResponse> call, Response<LikePostResponse> response) {
                getView().onPostLiked(position);
            }

            @Override
            public void onFailure(Call<LikePostResponse> call, Throwable t) {

            }
        });
    }

    public void getWebShareLink(WebShareBodyModel webShareBodyModel) {


        apis.getWebShareLink(webShareBodyModel).enqueue(new Callback<WebShareLinkResponse>() {
            @Override
            public void onResponse(Call<WebShareLinkResponse> call, Response<WebShareLinkResponse> response) {
                // A 2xx status passes the URL read from the body to the view. Any other status
                // shows the share_link_failed string instead.
                if (response.isSuccessful())
                    getView().onLinkCreated(response.body().getUrl());
                else
                    getView().showMessage(context.getString(R.string.share_link_failed));
            }

            @Override
            public void onFailure(Call<WebShareLinkResponse> call, Throwable t) {

            }
        });

    }

    /**
     * Replaces whatever view was held before; only one view is kept at a time.
     */
    @Override
    public void attach(PikItemView view) {
        this.view = view;
    }

    /**
     * None of the callbacks in this class consult this check. It only reports whether attach ran
     * more recently than detachView.
     */
    @Override
    public boolean isViewAtached() {
        return view != null;
    }

    /**
     * After this, getView returns null until attach is called again.
     */
    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public PikItemView getView() {
        return view;
    }


    /**
     * Sends the delete immediately, with no confirmation dialog. A 2xx status reuses
     * onStoryDeleted as the view callback, and any other status is dropped without a message.
     */
    public void deleteImage(int imageId) {


        apis.deleteImage(imageId).enqueue(new Callback<SuccessRepsonse>() {
            @Override
            public void onResponse(Call<SuccessRepsonse> call, Response<SuccessRepsonse> response) {

                if (response.isSuccessful()) {
                    getView().onStoryDeleted();
                }

            }

            @Override
            public void onFailure(Call<SuccessRepsonse> call, Throwable t) {

            }
        });
    }

    /**
     * Shows only the confirmation dialog, built on the context parameter that shadows the field.
     * The delete request is sent from the Yes handler, so tapping Cancel sends nothing to the
     * server.
     */
    public void deleteStory(final int piklistId, Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Are you Sure");
        builder.setMessage("Click Yes to delete this story and all of its photos from your Profile and PikStream");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // piklistId is final so this anonymous listener can capture it; a successful
                // response reports through onStoryDeleted, like deleteImage.
                apis.deleteStory(piklistId).enqueue(new Callback<SuccessRepsonse>() {
                    @Override
                    public void onResponse(Call<SuccessRepsonse> call, Response<SuccessRepsonse> response) {
                        if (response.isSuccessful()) {
                            getView().onStoryDeleted();
                        }
                    }

                    @Override
                    public void onFailure(Call<SuccessRepsonse> call, Throwable t) {

                    }
                });
                
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();


    }

    /**
     * Fills the caller's builder with the inflated report layout. The text typed into its input is
     * copied into reportImageModel only when OK is tapped, and the request is sent right after
     * that.
     */
    public void reportImageVideo(final AlertDialog.Builder builder, final ReportImageModel reportImageModel,
                                final View view) {
        builder.setTitle("Report post");
        LayoutInflater inflater = LayoutInflater.from(context);
        // The passed view serves as the parent for layout params, with attachToRoot false so
        // nothing is added to it. The cast throws ClassCastException if view is not a ViewGroup.
        View dialogLayout = inflater.inflate(R.layout.layout_report_post, (ViewGroup) view, false);

        final EditText input = dialogLayout.findViewById(R.id.input);
        input.setInputType(InputType.TYPE_CLASS_TEXT);

        builder.setView(dialogLayout);

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                reportImageModel.setReason(input.getText().toString());
                apis.reportImageVideo(reportImageModel).enqueue(new Callback<ReportImageResponse>() {
                    @Override
                    public void onResponse(Call<ReportImageResponse> call, Response<ReportImageResponse> response) {
                        // Any HTTP response, whatever its status, dismisses the dialog. The view
                        // receives no callback for a report.
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<ReportImageResponse> call, Throwable t) {

                    }
                });
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();

            }
        });
        builder.show();

    }

    /**
     * Downloads imageUrl as a Bitmap and writes it into the MediaStore images collection. It then
     * opens an ACTION_SEND chooser that attaches the resulting content URI and carries the piklist
     * name and description as subject and body.
     */
    public void sendEmail(final Context context, final String imageUrl, final PikStreamResponse pikStreamResponse) {

        // submit starts the load without a view target, so the result is seen only through the
        // listener below.
        Glide.with(context)
                .asBitmap()
                .load(imageUrl)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target,
                                                boolean isFirstResource) {


                        // Returning false lets Glide carry on with its normal failure handling; no
                        // chooser is opened and the user gets no message.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target,
                                                   DataSource dataSource,
                                                   boolean isFirstResource) {


                        // insertImage stores the bitmap in the device's image collection and
                        // returns a URI string for the new entry, which the receiving app reads
                        // through EXTRA_STREAM.
                        String pathofBmp =
                                MediaStore.Images.Media.insertImage(context.getContentResolver(), resource, "title", null);

                        Uri bmpUri = Uri.parse(pathofBmp);

                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        sendIntent.setType("application/image");
                        // For a piklist named "Trip", the subject is "Trip | EltaTix".
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, pikStreamResponse.getPiklistName() + " | EltaTix");
                        sendIntent.putExtra(Intent.EXTRA_TEXT, pikStreamResponse.getDescription());
                        sendIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                        context.startActivity(Intent.createChooser(sendIntent, "Send mail..."));

                        // Returning false leaves Glide to deliver the resource to its target as
                        // usual after the chooser is started.
                        return false;
                    }
                })
                .submit();

    }

    /**
     * Only downloads the image. Saving is left to the view, which receives the decoded Bitmap in
     * onPhotoSaved. A failed load reaches no view callback.
     */
    public void savePhoto(Context context, final String imageUrl) {
        Glide.with(context)
                .asBitmap()
                .load(imageUrl)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target,
                                                boolean isFirstResource) {


                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource,
                                                   boolean isFirstResource) {

                        getView().onPhotoSaved(resource);
                        return false;
                    }
                })
                .submit();
    }


    /**
     * A 2xx status calls onCommentPosted without reading the body. Any other status shows
     * comment_not_posted_string.
     */
    public void postcomment(PostCommentBodyModel postCommentBodyModel) {

        apis.addComment(postCommentBodyModel).enqueue(new Callback<CommentPostResponse>() {
            @Override
            public void onResponse(Call<CommentPostResponse> call, Response<CommentPostResponse> response) {
                if (response.isSuccessful())
                    getView().onCommentPosted();
                else
                    getView().showMessage(context.getString(R.string.comment_not_posted_string));
            }

            @Override
            public void onFailure(Call<CommentPostResponse> call, Throwable t) {

            }
        });
    }

    /**
     * The same request serves both follow and unfollow. The server's message from the body is
     * handed to the view unchanged, so its wording decides what is shown. Other statuses show
     * watch_story_failed.
     */
    public void followPost(FollowPostBodyModel followPostBodyModel) {

        apis.followPost(followPostBodyModel).enqueue(new Callback<FollowStoryResponse>() {
            @Override
            public void onResponse(Call<FollowStoryResponse> call, Response<FollowStoryResponse> response) {
                if (response.isSuccessful())
                    getView().onFollowedUnfollowed(response.body().getMessage());
                else
                    getView().showMessage(context.getString(R.string.watch_story_failed));
            }

            @Override
            public void onFailure(Call<FollowStoryResponse> call, Throwable t) {

            }
        });

    }

    /**
     * The request body is built from piklistId and a fixed second argument of 1. The literal
     * "Requested" is shown for any HTTP response, error statuses included.
     */
    public void requestToAdd(final int piklistId) {


        apis.requestToAdd(new RequestAddBodyModel(piklistId, 1)).enqueue(new Callback<RequestFollowResponse>() {
            @Override
            public void onResponse(Call<RequestFollowResponse> call, Response<RequestFollowResponse> response) {
                getView().showMessage("Requested");
            }

            @Override
            public void onFailure(Call<RequestFollowResponse> call, Throwable t) {

            }
        });
    }
}
