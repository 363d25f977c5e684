/*
 * Shows one stream entry as a card with a three-column grid of thumbnails, the posting date, the
 * list owner's picture and name, and a "by ..." line whose usernames are styled white and log when
 * tapped. bindData copies the whole adapter list and reads the entry at getAdapterPosition();
 * later clicks read the same copy at that position. Tapping a thumbnail records its index in
 * itemposition and opens a full-size popup. The options button builds a photo or video popup from
 * that index; its report item sends the entry's item id with typed text through the API, and its
 * close-grid item hands the position back to the grid listener.
 */
package com.eltatix.eltatix.ui.pikstream;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.nex3z.flowlayout.FlowLayout;
import com.eltatix.eltatix.R;
import com.eltatix.eltatix.listeners.OnGridClickedListener;
import com.eltatix.eltatix.listeners.OnImagesClickListener;
import com.eltatix.eltatix.requests.Apis;
import com.eltatix.eltatix.requests.BaseApiRequest;
import com.eltatix.eltatix.requests.requestModels.ReportImageModel;
import com.eltatix.eltatix.requests.responses.AllimagesItem;
import com.eltatix.eltatix.requests.responses.PikStreamResponse;
import com.eltatix.eltatix.requests.responses.ReportImageResponse;
import com.eltatix.eltatix.utils.CustomGridThumbnailImage;
import com.eltatix.eltatix.utils.GetDate;
import com.eltatix.eltatix.utils.PatternEditableBuilder;
import com.eltatix.eltatix.utils.SpannableGenerator;

import gun0912.tedbottompicker.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the thumbnail adapter's click listener and as the click listener for every view in the
 * options popup, so onClick must tell them apart by view id.
 */
public class PikStreamGridViewHolder extends RecyclerView.ViewHolder implements OnImagesClickListener, View.OnClickListener{
    /**
     * Bound as optional: the layout may lack this view, and then the field stays null.
     */
    @Nullable
    @BindView(R.id.gridView)
    GridLayout gridLayout;
    @Nullable
    @BindView(R.id.closeGrid)
    TextView closeGrid;
    @Nullable
    @BindView(R.id.image)
    CustomGridThumbnailImage imageThumb;
    /**
     * Required view: binding fails when the layout lacks it, so bindData can use it unchecked.
     */
    @BindView(R.id.thumbnails_rv)
    RecyclerView thumbnailsRv;
    @BindView(R.id.piklist_name)
    TextView piklistName;
    @BindView(R.id.piklist_username)
    TextView piklistUsername;
    @BindView(R.id.originator_username)
    TextView originatorUsrnm;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.repost)
    FlowLayout repostView;
    @BindView(R.id.no_repost)
    FlowLayout originalPost;
    @BindView(R.id.originator_poster)
    TextView originatorPoster;
    @BindView(R.id.not_repost_username)
    TextView originalPosterUsername;
    @BindView(R.id.user_img)
    ImageView userImg;
    @BindView(R.id.added_by)
    TextView addedBy;
    @Nullable
    @BindView(R.id.story_options)
    AppCompatImageView storyOprions;

    /**
     * Taken from the item view in the constructor; used to build the report dialog and the API
     * client.
     */
    private final Context context;
    private LinearLayoutManager layout;
    /**
     * Replaced by a new popup on every options click, so the dismiss calls in onClick close the
     * one opened last.
     */
    PopupWindow storyOptionsPopUp;


    private PikStreamResponse pikStreamResponse;
    private OnGridClickedListener onGridClickedListener;
    /**
     * Holds the whole adapter list, not just this entry, and is refilled on each bind; reads index
     * it with getAdapterPosition().
     */
    private List<PikStreamResponse> images = new ArrayList<>();
    /**
     * Index of a thumbnail within the current entry's images: 0 after each bind, then the last
     * tapped thumbnail. It picks the popup layout and the item that gets reported.
     */
    private int itemposition;
    GridImageThumbnailsAdapter thumbnailsAdapter;
    /**
     * Keeps the text from the last report dialog confirmed on this holder.
     */
    String m_Text = "";

    private Apis api;
    /**
     * Views must be bound before anything reads them; binding also wires the options button to
     * onStoryOptionsClick.
     */
    public PikStreamGridViewHolder(OnGridClickedListener onGridClickedListener,View itemView) {
        super(itemView);
        this.onGridClickedListener = onGridClickedListener;
        ButterKnife.bind(this, itemView);
        context = itemView.getContext();
        api = new BaseApiRequest(context).getApi();
    }

    /**
     * Must run with a valid adapter position, because the entry is read with getAdapterPosition()
     * rather than the position argument; a holder with no position (-1) makes get() throw.
     */
    public void bindData(List<PikStreamResponse> imageList, int position) {
        // Replaces, rather than appends to, the list kept from a previous bind of this recycled
        // holder.
        images.clear();
        images.addAll(imageList);
        // Resets the thumbnail index so an earlier entry's selection does not carry over.
        itemposition = 0;
        // A new adapter on each bind, with this holder as listener, so thumbnail taps reach
        // onImageGridThumbnailClicked.
        thumbnailsAdapter = new GridImageThumbnailsAdapter(this);
        // Three spans, so seven thumbnails fill rows of 3, 3 and 1.
        GridLayoutManager layoutManager = new GridLayoutManager(itemView.getContext(), 3);
        layout = layoutManager;
        thumbnailsRv.setLayoutManager(layout);
        thumbnailsRv.setHasFixedSize(true);
        thumbnailsRv.setItemViewCacheSize(100);
        thumbnailsRv.setDrawingCacheEnabled(true);
        thumbnailsRv.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        pikStreamResponse = imageList.get(getAdapterPosition());
        thumbnailsRv.setAdapter(thumbnailsAdapter);
        // A recycled holder keeps the decoration it got on its first bind.
        if (thumbnailsRv.getItemDecorationCount() == 0)
            thumbnailsRv.addItemDecoration(new GridSpacingItemDecoration(layoutManager.getSpanCount(), 1, false));

        // Formats the entry's raw date-time through GetDate before showing it.
        date.setText(GetDate.getDate(pikStreamResponse.getDateTime()));

        // Loads the list owner's profile picture from a fixed remote prefix plus the file name the
        // response gives.
        Glide.with(itemView.getContext())
                .load("https://s3.amazonaws.com/eltatix_piks/profile/" + pikStreamResponse.getPiklistProfilePic())
                .into(userImg);
        // Holds the "by " prefix that both branches below append to.
        SpannableStringBuilder spannedBy = new SpannableStringBuilder("by ");
        piklistName.setText(pikStreamResponse.getPiklistName());
        if ((pikStreamResponse.getUserId() != pikStreamResponse.getPiklistUserId()) ||  !piklistUsername.equals("")) {
            String piklistUsernm = pikStreamResponse.getPiklistUsername();
            String addedByUsernm = pikStreamResponse.getUserName();
            //if piklistUsername !=  user name appear by piklist Username added by user name(piklist owner add this pik).
            if (pikStreamResponse.getUserId() != pikStreamResponse.getPiklistUserId()) {
                // The click patterns below are compiled from the username text itself, quoted so
                // that regex characters in a username match as plain text.
                SpannableString spannablePlistUsername = SpannableGenerator.spannable(piklistUsernm);
                SpannableString spannableAddedByUsername = SpannableGenerator.spannable(addedByUsernm);
                // Produces "by <owner> added by <adder>", shown when the poster is not the list
                // owner.
                SpannableStringBuilder  ssb = spannedBy.append(spannablePlistUsername).append(" added by ").append(spannableAddedByUsername);
                piklistUsername.setText(ssb);
                // Styles each text match of the two usernames white and makes it tappable; taps
                // only log the text.
                PatternEditableBuilder builder = new PatternEditableBuilder();
                builder.addPattern(Pattern.compile(Pattern.quote(spannablePlistUsername.toString())), Color.WHITE, new PatternEditableBuilder.SpannableClickedListener() {
                    @Override
                    public void onSpanClicked(String text) {
                        Log.d("Clicked username: ", text);
                    }
                }).addPattern(Pattern.compile(Pattern.quote(spannableAddedByUsername.toString())), Color.WHITE, new PatternEditableBuilder.SpannableClickedListener() {
                    @Override
                    public void onSpanClicked(String text) {
                        Log.d("Clicked username: ", text);
                    }
                }).into(piklistUsername);
            }
            // else show user name only if he add this pik on his piklist
            else {
                // The poster owns the list, so the line reads "by <poster>" with one tappable
                // name.
                SpannableString spannablePlistUsername = SpannableGenerator.spannable(addedByUsernm);
                SpannableStringBuilder  ssb = spannedBy.append(spannablePlistUsername);
                piklistUsername.setText(ssb);
                PatternEditableBuilder builder = new PatternEditableBuilder();
                builder.addPattern(Pattern.compile(Pattern.quote(spannablePlistUsername.toString())), Color.WHITE, new PatternEditableBuilder.SpannableClickedListener() {
                    @Override
                    public void onSpanClicked(String text) {
                        Log.d("Clicked username: ", text);
                    }
                }).into(piklistUsername);
            }
        }

        SpannableStringBuilder spannedByOriginator = new SpannableStringBuilder("by ");
        // When the poster is not the originator, this "by <owner> from Story by <originator>" text
        // replaces whatever the block above set on the same view.
        if (pikStreamResponse.getUserId() != pikStreamResponse.getOriginatorId()) {
            String origniatorUsername = pikStreamResponse.getOriginatorUsername();
            SpannableString spannablePlistUsername = SpannableGenerator.spannable(pikStreamResponse.getPiklistUsername());
            SpannableString spannableOriginatorUsername = SpannableGenerator.spannable(origniatorUsername);
            SpannableStringBuilder ssb = spannedByOriginator.append(spannablePlistUsername).append(" from Story by ").append(spannableOriginatorUsername);
            piklistUsername.setText(ssb);
            PatternEditableBuilder builder = new PatternEditableBuilder();
            // " Story" has no regex metacharacters, so it matches literally without quoting and is
            // tappable like the names.
            builder.addPattern(Pattern.compile(Pattern.quote(spannablePlistUsername.toString())), Color.WHITE,
                    text -> Log.d("Clicked username: ", text)).
                    addPattern(Pattern.compile(Pattern.quote(spannableOriginatorUsername.toString())), Color.WHITE,
                            text -> Log.d("Clicked username: ", text)).
                    addPattern(Pattern.compile(" Story"), Color.WHITE,
                            text -> Log.d("Clicked username: ", text)).
                    into(piklistUsername);
        }
        // Fills the thumbnail grid last, after its adapter and decoration are set up above.
        thumbnailsAdapter.setData(imageList.get(getAdapterPosition()).getAllimages());
    }



    /**
     * Builds a new popup on every open. The layout follows the type of the thumbnail at
     * itemposition: "1" gets the photo options, anything else the video options. itemposition
     * is 0 after each bind, so before any thumbnail click the first image decides.
     */
    private void setUpStoryOptionsPopUp() {
        // The inflater comes from the item view's context, the same context that shows the popup.
        LayoutInflater inflater = (LayoutInflater) itemView.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View storyOptionsView = null;
        if (images.get(getAdapterPosition()).getAllimages().get(itemposition).getType().equals("1")) {
            storyOptionsView = inflater.inflate(R.layout.pikitem_options_grid_popup_photo, null);
        }
        else {
            storyOptionsView = inflater.inflate(R.layout.pikitem_options_popup_grid_video, null);
        }

        // A focusable popup sized to its content; the layout is inflated with no parent, so its
        // own root sizes apply.
        storyOptionsPopUp = new PopupWindow(storyOptionsView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    /*for grid*/
    @Nullable
    @OnClick(R.id.story_options)
    void onStoryOptionsClick(){
        // Inflate the custom layout/view
        setUpStoryOptionsPopUp();

        // Must come after setUpStoryOptionsPopUp(), since the popup is new each time; each child
        // of the options container gets this holder as listener, and onClick acts on it by id.
        for (int i = 0; i < ((ViewGroup) storyOptionsPopUp.getContentView().findViewById(R.id.options)).getChildCount(); ++i) {
            View v = ((ViewGroup) storyOptionsPopUp.getContentView().findViewById(R.id.options)).getChildAt(i);
            v.setOnClickListener(this);
        }
        // The close button sits outside the options container, so it is wired on its own.
        storyOptionsPopUp.getContentView().findViewById(R.id.close).setOnClickListener(this);

        // Display the popup window
        storyOptionsPopUp.showAsDropDown(storyOprions);
    }

    /*grid*/
    @Override
    public void onImageGridThumbnailClicked(int position, AllimagesItem allimagesItem, Drawable drawable) {
        // Stored before the popup opens, so a later options popup and a report use the tapped
        // thumbnail.
        itemposition=position;
        // Requires the item view's context to be an AppCompatActivity; any other context makes the
        // cast throw.
        PopUpImageVideoFromGrid.showPopup(((AppCompatActivity) itemView.getContext()).getFragmentManager(),allimagesItem,
                position,getAdapterPosition(), drawable);
    }

    @Override
    public void onImageClick(View view, String title, AllimagesItem allimagesItem, int position) {

    }

    @Override
    public void onImageClicked(int allimagesItemPosition) {

    }

    /**
     * Both report ids share one dialog; the other cases act only on the popup or the grid
     * listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.report_photo:
            case R.id.report_video:
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Report post");


                LayoutInflater inflater = LayoutInflater.from(context);
                // Inflated with the item view as parent only for layout parameters; false leaves
                // it unattached so the dialog can own it.
                View rootView = inflater.inflate(R.layout.layout_report_post, (ViewGroup) itemView, false);

                // Set up the input
                final EditText input = rootView.findViewById(R.id.input);
                // Specify the type of input expected
                input.setInputType(InputType.TYPE_CLASS_TEXT);
                builder.setView(rootView);

                // Set up the buttons
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Read when OK is pressed, not when the dialog opens, so it holds the
                        // final typed text.
                        m_Text = input.getText().toString();
                        // Reports the current entry's item at itemposition; after the third
                        // thumbnail is tapped (itemposition 2) it sends that item's id with the
                        // text.
                        ReportImageModel reportImage = new ReportImageModel(images.get(getAdapterPosition()).getAllimages().get(itemposition).getId(), m_Text);
                        // Sent asynchronously; only a response closes the dialog, and a failure
                        // changes nothing.
                        api.reportImageVideo(reportImage).enqueue(new Callback<ReportImageResponse>() {
                            @Override
                            public void onResponse(Call<ReportImageResponse> call, Response<ReportImageResponse> response) {
                                dialog.cancel();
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
                break;
            // Only closes the popup.
            case R.id.add_photo:
                storyOptionsPopUp.dismiss();
                break;
            case R.id.closeGrid:
                // addAll copies references, so this clears the flag on the same response object
                // the caller's list holds; the listener then gets the position and false.
                images.get(getAdapterPosition()).setGrid(false);
                onGridClickedListener.onGridClicked(getAdapterPosition(),false);
                storyOptionsPopUp.dismiss();
                break;

            case R.id.close:
                storyOptionsPopUp.dismiss();
                break;
        }
    }

}
