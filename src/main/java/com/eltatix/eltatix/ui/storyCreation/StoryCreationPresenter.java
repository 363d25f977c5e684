/*
 * Each method sends one Retrofit request, or a chain of them, and reports the outcome to the
 * attached view. Nearly every callback checks getView before using the view, because responses can
 * arrive after detachView. Some steps are ordered: createCanAdd sends createCanView only after it
 * succeeds, and that success calls startUploadPhotos. udatePhotos walks its list one request at a
 * time, using the shared start field as its cursor.
 */
package com.eltatix.eltatix.ui.storyCreation;

import com.eltatix.eltatix.base.BasePresenter;
import com.eltatix.eltatix.requests.BaseApiRequest;
import com.eltatix.eltatix.requests.requestModels.CanAddBodyModel;
import com.eltatix.eltatix.requests.requestModels.CanViewBodyModel;
import com.eltatix.eltatix.requests.requestModels.CreatePhotoBodyModel;
import com.eltatix.eltatix.requests.requestModels.MovePhotosBody;
import com.eltatix.eltatix.requests.requestModels.PhotoModel;
import com.eltatix.eltatix.requests.requestModels.PostCreateBody;
import com.eltatix.eltatix.requests.requestModels.RepostBodyModel;
import com.eltatix.eltatix.requests.requestModels.UpdateStoryDateBodyModel;
import com.eltatix.eltatix.requests.requestModels.UpdateStoryImagesBody;
import com.eltatix.eltatix.requests.requestModels.UpdateStoryNameBodyModel;
import com.eltatix.eltatix.requests.responses.CreatePhotoResponse;
import com.eltatix.eltatix.requests.responses.PostCreateResponse;
import com.eltatix.eltatix.requests.responses.RepostResponse;
import com.eltatix.eltatix.requests.responses.UpdateStoryNameResponse;
import com.eltatix.eltatix.ui.popups.UploadingImagesPopup;
import com.eltatix.eltatix.utils.PhotoCreateMuiltiPartHelper;

import java.util.ArrayList;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the story creation requests and reports results to the attached view. A network error,
 * and an error status once uploading has begun, reach the view through showMessage.
 */
public class StoryCreationPresenter implements BasePresenter<StoryCreationView> {
    /**
     * Supplies the API service through getApi for every request here.
     */
    BaseApiRequest apiRequest;
    private StoryCreationView view;
    boolean canView, canAdd;
    /**
     * The cursor for udatePhotos. Because it is a field, two runs started before the first
     * finishes would both advance it.
     */
    int start = 0;

    public StoryCreationPresenter(BaseApiRequest apiRequest) {
        this.apiRequest = apiRequest;
    }

    /**
     * On success the response body goes to setPostCreated. An unsuccessful status does nothing,
     * and only a network failure shows a message.
     */
    void createPost(String title) {
        apiRequest.getApi().postCreate(new PostCreateBody(title)).enqueue(new Callback<PostCreateResponse>() {
            @Override
            public void onResponse(Call<PostCreateResponse> call, Response<PostCreateResponse> response) {
                if (response.isSuccessful() && getView() != null) {
                    getView().setPostCreated(response.body());
                }
            }


            @Override
            public void onFailure(Call<PostCreateResponse> call, Throwable t) {
                showFailure();
            }
        });
    }

    /**
     * createCanView is sent only after this request succeeds. An unsuccessful status ends the
     * chain without any message.
     */
    void createCanAdd(CanAddBodyModel model, CanViewBodyModel canViewBodyModel) {
        apiRequest.getApi().createCanAdd(model).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    createCanView(canViewBodyModel);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                showFailure();
            }
        });
    }

    /**
     * Success here tells the view it may start uploading photos.
     */
    void createCanView(CanViewBodyModel canViewBodyModel) {
        apiRequest.getApi().createCanView(canViewBodyModel).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful() && getView() != null) {
                    getView().startUploadPhotos();
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                showFailure();
            }
        });
    }

    /**
     * The popup shows the progress value the caller passes in, set before the request is sent, not
     * a value derived from the response.
     */
    void uploadPhoto(CreatePhotoBodyModel photoModel, UploadingImagesPopup popup, int progress) {
        MultipartBody multipartBody = new PhotoCreateMuiltiPartHelper().getMultipart(photoModel);
        popup.setPogress(progress);
        apiRequest.getApi().createPhoto(multipartBody.parts()).enqueue(new Callback<CreatePhotoResponse>() {
            @Override
            public void onResponse(Call<CreatePhotoResponse> call, Response<CreatePhotoResponse> response) {
                if (getView() == null) {
                    return;
                }
                if (response.isSuccessful()) {
                    getView().photoUploaded();
                } else {
                    showFailure();
                }
            }

            @Override
            public void onFailure(Call<CreatePhotoResponse> call, Throwable t) {
                showFailure();
            }
        });
    }

    /**
     * Goes through the createPhoto overload that takes a RepostBodyModel, and reports the result
     * the same way uploadPhoto does.
     */
    void repost(RepostBodyModel repostBodyModel) {
        apiRequest.getApi().createPhoto(repostBodyModel).enqueue(new Callback<RepostResponse>() {
            @Override
            public void onResponse(Call<RepostResponse> call, Response<RepostResponse> response) {
                if (getView() == null) {
                    return;
                }
                if (response.isSuccessful()) {
                    getView().photoUploaded();
                } else {
                    showFailure();
                }
            }

            @Override
            public void onFailure(Call<RepostResponse> call, Throwable t) {
                showFailure();
            }
        });
    }

    @Override
    public void attach(StoryCreationView view) {
        this.view = view;
    }

    @Override
    public boolean isViewAtached() {
        return this.view != null;
    }

    @Override
    public void detachView() {
        // After this, every callback drops its result, and showFailure stays silent.
        this.view = null;
    }

    @Override
    public StoryCreationView getView() {
        return view;
    }

    /** A failed request reaches the view, while one is attached, as this message. */
    private void showFailure() {
        if (getView() != null) {
            getView().showMessage("Something went wrong!");
        }
    }

    /**
     * onDateUpdated is called for any HTTP response, successful or not, while the view is attached.
     */
    public void updateDate(int piklistId) {
        apiRequest.getApi().updateStoryDate(new UpdateStoryDateBodyModel(piklistId)).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (getView() != null) {
                    getView().onDateUpdated();
                }

            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                showFailure();
            }
        });
    }

    public void updateStoryName(String title, int piklistId) {
        apiRequest.getApi().updateStoryName(new UpdateStoryNameBodyModel(title, piklistId)).enqueue(new Callback<UpdateStoryNameResponse>() {
            @Override
            public void onResponse(Call<UpdateStoryNameResponse> call, Response<UpdateStoryNameResponse> response) {


            }

            @Override
            public void onFailure(Call<UpdateStoryNameResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Sends one request per photo, in order, each only after the previous response. start is the
     * index of the next photo. With three photos, requests go for indices 0, 1 and 2, then start
     * returns to 0 and storyEdited is called. An unsuccessful status or a network failure ends the
     * run early: start returns to 0 and the view gets showMessage instead. photos must not be empty.
     */
    public void udatePhotos(ArrayList<PhotoModel> photos, int piklistId) {
        UpdateStoryImagesBody body = new UpdateStoryImagesBody(photos.get(start).getDescritpion(), photos.get(start).getPikid(), piklistId);
        apiRequest.getApi().updateStoryImages(body).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // start is advanced before the checks, so after a response it already names the
                // next photo.
                start++;
                if (response.isSuccessful() && start < photos.size()) {
                    UpdateStoryImagesBody body = new UpdateStoryImagesBody(photos.get(start).getDescritpion(), photos.get(start).getPikid(), piklistId);
                    // Reusing this callback keeps the chain going: each response sends the next
                    // request until the list ends or a request fails.
                    apiRequest.getApi().updateStoryImages(body).enqueue(this);
                } else {
                    start = 0;
                    if (getView() == null) {
                        return;
                    }
                    if (response.isSuccessful()) {
                        getView().storyEdited();
                    } else {
                        showFailure();
                    }
                }
            }

            // A network failure also sends start back to 0, so the next call begins at the first.
            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                start = 0;
                showFailure();
            }
        });
    }

    /**
     * Sends every photo's pikid in one request, in the order the photos appear in piksToMove.
     */
    public void movePhotos(ArrayList<PhotoModel> piksToMove, int piklistId) {
        MovePhotosBody body = new MovePhotosBody(piklistId);

        ArrayList<Integer> pikIds = new ArrayList<>();

        for (PhotoModel pic : piksToMove) {
            pikIds.add(pic.getPikid());
        }

        body.setImages(pikIds);

        apiRequest.getApi().movePhotos(body).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // If the view has detached, the else branch runs even on success, but showFailure
                // then does nothing.
                if (response.isSuccessful()&&getView()!=null) {
                    getView().onPhotosMoved();
                } else {
                    showFailure();
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                showFailure();
            }
        });
    }

    /**
     * Copies the photo's description, ids, path, type, name and size into a repost body, adds the
     * comment, and sends it through repost.
     */
    public void copyPhotos(int piklistId, String comment, PhotoModel model) {
        RepostBodyModel body = new RepostBodyModel();
        body.setDescription(model.getDescritpion());
        body.setPiklistId(piklistId);
        body.setOriginatorId(model.getOriginatorId());
        body.setPikPath(model.getPikPath());
        body.setPikable(model.getPikable());
        body.setOriginDate(model.getOriginDate());
        body.setType(model.getType());
        body.setPikName(model.getPikName());
        body.setWidth(model.getWidth());
        body.setHeight(model.getHeight());
        body.setComment(comment);
        // As in PostScreenActivity.doRepost: a pikdPikId of 0 (an original photo) falls back to its own pikid.
        body.setPikdPikId(model.getPikdPikId() == 0 ? model.getPikid() : model.getPikdPikId());

        repost(body);
    }


}
