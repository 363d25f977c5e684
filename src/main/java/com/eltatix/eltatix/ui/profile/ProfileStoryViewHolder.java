/*
 * Renders one profile story row: a title, the date with the picture count, a private marker and a
 * strip of thumbnails that the grid buttons switch to a three-column grid. The options icon opens
 * a popup whose entries all report to onClick. onClick runs the chosen action on the story or on
 * the image at itemposition, mostly through PikItemPresenter. The PikItemView callbacks at the end
 * forward results to the listeners passed in, or start a share intent. bindData sets the story,
 * the image list, the index and the grid manager that clicks and callbacks read, so it must run
 * before any of them.
 */
package com.eltatix.eltatix.ui.profile;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltatix.eltatix.R;
import com.eltatix.eltatix.listeners.OnGridClickedListener;
import com.eltatix.eltatix.listeners.OnImagesClickListener;
import com.eltatix.eltatix.listeners.OnSavePhotoListener;
import com.eltatix.eltatix.listeners.OnUpdatePikStream;
import com.eltatix.eltatix.requests.BaseApiRequest;
import com.eltatix.eltatix.requests.requestModels.PhotoModel;
import com.eltatix.eltatix.requests.requestModels.ReportImageModel;
import com.eltatix.eltatix.requests.requestModels.WebShareBodyModel;
import com.eltatix.eltatix.requests.responses.AllimagesItem;
import com.eltatix.eltatix.requests.responses.PikStreamResponse;
import com.eltatix.eltatix.ui.pikstream.PikItemPresenter;
import com.eltatix.eltatix.ui.pikstream.PikItemView;
import com.eltatix.eltatix.ui.pikstream.PopUpImageVideoFromGrid;
import com.eltatix.eltatix.ui.popups.StoryStatsPopup;
import com.eltatix.eltatix.ui.storyCreation.PostScreenActivity;
import com.eltatix.eltatix.ui.storyCreation.SelectStoryPics;
import com.eltatix.eltatix.utils.GetDate;
import com.eltatix.eltatix.utils.ImagePicker;
import com.eltatix.eltatix.utils.InitializePopUps;
import com.eltatix.eltatix.utils.Preferences;
import com.eltatix.eltatix.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ProfileStoryViewHolder extends RecyclerView.ViewHolder implements OnImagesClickListener, View.OnClickListener, PikItemView {
    @BindView(R.id.backdrop)
    RelativeLayout backdrop;
    @BindView(R.id.post_title)
    TextView postTitle;
    @BindView(R.id.post_date)
    TextView postDate;
    @BindView(R.id.privateStory)
    AppCompatImageView privateStory;
    @BindView(R.id.thumbnails_rv)
    RecyclerView thumbnailsRv;
    @BindView(R.id.my_stories_options)
    GridLayout myStoriesOptions;
    @BindView(R.id.favorites_options)
    GridLayout favoritesOptions;
    @BindView(R.id.story_oprions)
    AppCompatImageView storyOprions;

    private boolean favorites;

    /**
     * Builds a new popup on every tap and replaces the stored one. The owner flag is true when the
     * logged-in user's id equals the story's owner id, and the popup also gets the type of the
     * image at itemposition. Every direct child of the options container, and the close view, gets
     * this holder as click listener, so each choice reaches onClick by view id.
     */
    @OnClick(R.id.story_oprions)
    void onStoryOptions() {
        storyOptionsPopUp = InitializePopUps.setUpStoryOptionsPopUp(profileStoriesResponse, Preferences.getInstance().getUserId() == profileStoriesResponse.getPiklistUserId(),
                itemView.getContext(), profileStoriesResponse.getAllimages().get(itemposition).getType(),itemposition);

        for (int i = 0; i < ((ViewGroup) storyOptionsPopUp.getContentView().findViewById(R.id.options)).getChildCount(); i++) {


            ((ViewGroup) storyOptionsPopUp.getContentView().findViewById(R.id.options)).getChildAt(i).setOnClickListener(this);
        }
        storyOptionsPopUp.getContentView().findViewById(R.id.close).setOnClickListener(this);
        // The popup is shown anchored below the options icon.
        storyOptionsPopUp.showAsDropDown(storyOprions);


    }


    /**
     * Hides both option panels and lays out the same thumbnails with the three-span manager from
     * bindData. It then notifies a full data change so every item is laid out again.
     */
    @OnClick({R.id.myStoriesGrid, R.id.favoritesFrid})
    void gridView() {
        favoritesOptions.setVisibility(View.GONE);
        myStoriesOptions.setVisibility(View.GONE);

        thumbnailsRv.setLayoutManager(gridLayoutManager);
        thumbnailsAdapter.notifyDataSetChanged();
    }

    ProfileStoryThumbnailsAdapter thumbnailsAdapter;

    public ProfileStoryViewHolder(FragmentManager fragmentManager, OnGridClickedListener onGridClickedListener, OnSavePhotoListener onSavePhotoListener, OnUpdatePikStream onUpdatePikStream, View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        context = itemView.getContext();
        this.childFragmentManager = fragmentManager;
        this.onUpdatePikStream = onUpdatePikStream;
        ButterKnife.bind(this, itemView);
        preferences = new Preferences(itemView.getContext());
        this.context = itemView.getContext();
        this.onGridClickedListener = onGridClickedListener;
        this.onSavePhotoListener = onSavePhotoListener;
        // The presenter is attached to this holder, so the PikItemView methods below receive its
        // results.
        pikItemPresenter = new PikItemPresenter(new BaseApiRequest(context).getApi(), context);
        pikItemPresenter.attach(this);
        // getAdapterPosition gives -1 before the holder is bound; bindData later sets the index
        // that the options actually use.
        itemposition = getAdapterPosition();
    }

    /**
     * A recycled holder gets a fresh thumbnail adapter and grid manager on every bind. Nothing
     * from the previous story carries over, and the strip starts in horizontal layout again.
     */
    public void bindData(PikStreamResponse profileStoriesResponse) {
        this.profileStoriesResponse = profileStoriesResponse;
        gridLayoutManager = new GridLayoutManager(itemView.getContext(), 3);

        postTitle.setText(profileStoriesResponse.getPiklistName());
        // The date text and the total count are joined by a space; for example, a count of 12
        // appends " 12".
        postDate.setText((GetDate.getDate(profileStoriesResponse.getPikdDateTime())) + " " + profileStoriesResponse.getTotalPiks());
        thumbnailsAdapter = new ProfileStoryThumbnailsAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Only a visibility value of 1 shows the private marker and any other value hides it. Both
        // branches are needed because holders are reused.
        if (Integer.valueOf(profileStoriesResponse.getVisibility()) == 1) {
            privateStory.setVisibility(View.VISIBLE);
        } else {
            privateStory.setVisibility(View.GONE);
        }
        thumbnailsRv.setLayoutManager(linearLayoutManager);
        thumbnailsRv.setHasFixedSize(true);
        // Keeps up to 100 off-screen thumbnail views, so scrolling back does not rebind them.
        thumbnailsRv.setItemViewCacheSize(100);
        thumbnailsRv.setDrawingCacheEnabled(true);
        thumbnailsRv.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        thumbnailsRv.setAdapter(thumbnailsAdapter);
        thumbnailsAdapter.setData(profileStoriesResponse.getAllimages());

        // The options act on the story's featured image, the one its stream row opens at.
        imagesMetaData = profileStoriesResponse.getAllimages();
        itemposition = Utils.getIndexByProperty(profileStoriesResponse.getPikId(), imagesMetaData);
    }

    private final FragmentManager childFragmentManager;
    PopupWindow storyOptionsPopUp, sharePopUp;
    private PikStreamResponse profileStoriesResponse;
    private final Preferences preferences;
    private final OnUpdatePikStream onUpdatePikStream;
    private OnGridClickedListener onGridClickedListener;

    @Override
    public void onImageClicked(int position) {

    }

    /**
     * Opens the full-view popup with the tapped item, its thumbnail position, this row's adapter
     * position and the drawable already on screen. This requires the context to be an
     * AppCompatActivity.
     */
    @Override
    public void onImageGridThumbnailClicked(int position, AllimagesItem allimagesItem, Drawable drawable) {

        PopUpImageVideoFromGrid.showPopup(((AppCompatActivity)itemView.getContext()).getFragmentManager(), allimagesItem,position,getAdapterPosition(),drawable);
    }

    private final OnSavePhotoListener onSavePhotoListener;

    Context context;

    @Override
    public void onClick(View v) {
        // Each branch reads profileStoriesResponse, and image actions read the entry at
        // itemposition. The row must therefore be bound, and the index must be in range.
        switch (v.getId()) {
            case R.id.close:
                // Either popup may not exist yet, hence the null checks. Other branches call
                // storyOptionsPopUp directly because their click came from that popup.
                if (sharePopUp != null) {
                    sharePopUp.dismiss();
                }
                if (storyOptionsPopUp != null) {
                    storyOptionsPopUp.dismiss();
                }
                break;
            case R.id.share_story:
                // The toast text is the view's tag, which must be set, otherwise toString throws.
                Toast.makeText(itemView.getContext(), v.getTag().toString(), Toast.LENGTH_SHORT).show();
                break;
            case R.id.story_stats:
                storyOptionsPopUp.dismiss();
                // The stats dialog gets a transparent window background, so only its own layout is
                // visible.
                StoryStatsPopup storyStatsPopup = new StoryStatsPopup(context, profileStoriesResponse);
                storyStatsPopup.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                storyStatsPopup.show();

                break;
            case R.id.view_grid:
                // The flag is stored on the bound story object before the listener learns which
                // row switched to grid.
                profileStoriesResponse.setGrid(true);
                onGridClickedListener.onGridClicked(getAdapterPosition(), true);
                storyOptionsPopUp.dismiss();
                break;

            case R.id.send_in_an_email:
                // The full-size address is the fixed base plus the pik name of the image at
                // itemposition.
                pikItemPresenter.sendEmail(context, "https://media.example/full/" + imagesMetaData.get(itemposition).getPikName(), profileStoriesResponse);

                break;

            case R.id.edit_story:
                storyOptionsPopUp.dismiss();
                // The last argument is true when the current user originated the image at
                // itemposition.
                PostScreenActivity.openPostScreenToEdit(context, profileStoriesResponse, profileStoriesResponse.getAllimages().get(itemposition).getOriginatorId() == Preferences.getInstance().getUserId());

                break;

            case R.id.delete_story:
                storyOptionsPopUp.dismiss();
                // After a deletion, the onStoryDeleted callback below asks the host to refresh the
                // stream.
                pikItemPresenter.deleteStory(profileStoriesResponse.getPiklistId(), context);
                break;
            case R.id.share_onOther_places:
                // Sends the image and story ids; onLinkCreated below builds the share text from
                // the link it receives.
                pikItemPresenter.getWebShareLink(new WebShareBodyModel(profileStoriesResponse.getAllimages().get(itemposition).getId(), profileStoriesResponse.getPiklistId()));

                break;


            case R.id.add_photo:
                storyOptionsPopUp.dismiss();
                // Picked media URIs become PhotoModels and open the add screen together with this
                // story. The picker sheet is shown through the holder's child fragment manager.
                new ImagePicker.Builder(context)
                        .setOnMultiImageSelectedListener(new ImagePicker.OnMultiImageSelectedListener() {
                            @Override
                            public void onImagesSelected(ArrayList<Uri> filePaths) {
                                ArrayList<PhotoModel> photoModels =new PhotoModel().getListOfObject(filePaths);
                                SelectStoryPics.openSelectedMediaToAdd((AppCompatActivity) context, photoModels,profileStoriesResponse);
                            }
                        })
                        .showTitle(true)
                        .setPeekHeight(1600)
                        .setTitle("Select Media")
                        .showTitle(false)
                        .setCompleteButtonText("Done")
                        .setEmptySelectionText("No Media Selected")
                        .create()
                        .show
                                (childFragmentManager);
                break;

            case R.id.move_photos:
                storyOptionsPopUp.dismiss();
                // Without both storage and camera access, the action stops here after any
                // permission request. The user has to choose it again once access is granted.
                if (checkPermission()) {
                    ArrayList<PhotoModel> photoModels =new PhotoModel().getListOfObjectFromObject(profileStoriesResponse);
                    SelectStoryPics.openSelectedMediaToMove((AppCompatActivity) context, photoModels);
                }
                break;


            case R.id.report_photo:
            case R.id.report_video:

                        // A fresh dialog builder is created for each report and handed to the
                        // presenter along with the image id and the current m_Text.
                        builder = new AlertDialog.Builder(context);
                        pikItemPresenter.reportImageVideo(builder, new ReportImageModel(profileStoriesResponse.getAllimages().get(itemposition).getId(), m_Text), itemView);


                break;
            case R.id.copy_photos:
                storyOptionsPopUp.dismiss();
                if (checkPermission()) {
                    ArrayList<PhotoModel> photoModels =new PhotoModel().getListOfObjectFromObject(profileStoriesResponse);
                    // Works like the move case, but the media open on the screen used by
                    // openSelectedMedia.
                    SelectStoryPics.openSelectedMedia((AppCompatActivity) context,photoModels);
                }
                break;

            case R.id.save_photo:
                storyOptionsPopUp.dismiss();
                // The saved bitmap is handled by onPhotoSaved below.
                pikItemPresenter.savePhoto(context, "https://media.example/full/" + imagesMetaData.get(itemposition).getPikName());
                break;
            case R.id.delete_photo:
                storyOptionsPopUp.dismiss();
                pikItemPresenter.deleteImage(imagesMetaData.get(itemposition).getId());

                break;
        }
    }

    /**
     * Returns true only if both WRITE_EXTERNAL_STORAGE and CAMERA are granted. Otherwise it may
     * ask for both with request code 1, whose answer goes to the activity's permission callback,
     * and it returns false either way.
     */
    private boolean checkPermission() {

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

            // Request storage and camera access unless a rationale should be shown
            if (!ActivityCompat.shouldShowRequestPermissionRationale((AppCompatActivity) context,
                    Manifest.permission.READ_CONTACTS)) {

                ActivityCompat.requestPermissions((AppCompatActivity) context,
                        new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                        1);
            }
            return false;
        }
        return true;
    }


    PikItemPresenter pikItemPresenter;
    String m_Text = "";
    GridLayoutManager gridLayoutManager;
    /**
     * Index into the story's image list, chosen by bindData. Options that act on a single image
     * read this entry.
     */
    int itemposition;
    /**
     * The list returned by the story's getAllimages at bind time.
     */
    List<AllimagesItem> imagesMetaData;
    AlertDialog.Builder builder;

    /**
     * The row shows neither presenter messages nor refresh state, so these callbacks do nothing.
     */
    @Override
    public void showMessage(String message) {

    }



    @Override
    public void setRefreshing(boolean refreshing) {

    }



    @Override
    public void onPhotoSaved(Bitmap bitmap) {
      // Passes the saved bitmap up to the host listener.
      onSavePhotoListener.onPhotoSavedListener(bitmap);
    }

    @Override
    public void onStoryDeleted() {
        onUpdatePikStream.updatePikstream();
    }

    @Override
    public void onLinkCreated(String url) {
        // Shares plain text through the system chooser: the image's description, a newline and the
        // link.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, profileStoriesResponse.getAllimages().get(itemposition).getDescription() + "\n" + url);
        sendIntent.setType("text/plain");
        context.startActivity(Intent.createChooser(sendIntent, "Share"));
    }

    /**
     * Likes, comments, follows, reports and image clicks have no effect on this row.
     */
    @Override
    public void onPostLiked(int position) {

    }

    @Override
    public void onCommentPosted() {

    }

    @Override
    public void onFollowedUnfollowed(String message) {

    }

    @Override
    public void onImageVideoReported() {

    }

    @Override
    public void onImageClick(View v, String url, AllimagesItem allimagesItem, int itemposition) {

    }
}
