/*
 * Shows one story full screen in a vertical RecyclerView. onCreate wires the presenter, the
 * adapters and a broadcast receiver, then asks the presenter for the story whose id came in the
 * PIKITEM extra. The presenter answers through the PikStreamView callbacks, and setPikStreamData
 * hands the items to the shared adapter and picks the starting image. Other screens send
 * broadcasts that patch the focused item's images, comment counts or grid flag in place, and
 * itemOnFocus chooses which item those patches touch. Suggestions for a comment field fill the
 * suggestions list, and a click on one rewrites that field.
 */
package com.eltatix.eltatix.ui.pikstream;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.eltatix.eltatix.R;
import com.eltatix.eltatix.base.BaseActivity;
import com.eltatix.eltatix.listeners.OnGridClickedListener;
import com.eltatix.eltatix.listeners.OnSavePhotoListener;
import com.eltatix.eltatix.listeners.OnSuggestionClickListener;
import com.eltatix.eltatix.listeners.OnUpdatePikStream;
import com.eltatix.eltatix.listeners.OnUserAndHashtagSuggestionListener;
import com.eltatix.eltatix.requests.BaseApiRequest;
import com.eltatix.eltatix.requests.responses.AllimagesItem;
import com.eltatix.eltatix.requests.responses.HashTagResponse;
import com.eltatix.eltatix.requests.responses.ImageData;
import com.eltatix.eltatix.requests.responses.PikStreamResponse;
import com.eltatix.eltatix.requests.responses.UsersSuggest;
import com.eltatix.eltatix.utils.Preferences;
import com.eltatix.eltatix.utils.RecyclerSectionItemDecoration;
import com.eltatix.eltatix.utils.Utils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FullScreenPikItem extends BaseActivity implements OnUpdatePikStream, OnGridClickedListener, PikStreamView, OnUserAndHashtagSuggestionListener, OnSuggestionClickListener, OnSavePhotoListener {

	@BindView(R.id.pikstreamRv)
	public RecyclerView pikstreamRv;
	@BindView(R.id.closeGrid)
	View closeGrid;
	@BindView(R.id.suggestions_rv)
	RecyclerView suggestionsRv;
	@BindView(R.id.no_story)
	View noStory;
	/**
	 * Key for the story id, written by openStory and read back in onCreate.
	 */
	private static final String PIKITEM = "pikItem";
	private static final String POSITION = "position";
	int page = 0;
	/**
	 * Index into the adapter's items that the update_view and update_comments broadcasts change;
	 * both check it against the list size before using it.
	 */
	public int itemOnFocus;
	LinearLayoutManager layoutManager;
	PikStreamPresenter pikStreamPresenter;
	PikStreamAdapter pikStreamAdapter;
	SuggestionsAdapter suggestionsAdapter;
	int pikid;
	/**
	 * Adapter position of the story whose comment field asked for suggestions, saved by
	 * onUsersReceived and onHashTagsReceived so that onSuggestionclicked can find that field's
	 * EditText.
	 */
	private int positionOfEditText;
	/**
	 * First element of the last list passed to setPikStreamData.
	 */
	private PikStreamResponse pikStreamResponse;
	/**
	 * Registered in onCreate and unregistered in onDestroy, so it also hears the screens opened
	 * over this one, which send their changes while it is paused. Each action is checked on its
	 * own, so one intent runs every branch whose action string matches.
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (getString(R.string.update_view_action_string).equals(action)) {
				// The body extra holds a JSON array of images; malformed JSON is treated like a
				// missing body, and nothing changes unless the focused index is in range.
				Type typeOfT = new TypeToken<ArrayList<AllimagesItem>>() {
				}.getType();
				List<AllimagesItem> allimagesItems;
				try {
					allimagesItems = new Gson().fromJson(intent.getStringExtra("body"), typeOfT);
				} catch (JsonSyntaxException e) {
					allimagesItems = null;
				}
				if (allimagesItems != null && isValidIndex(itemOnFocus, getPikStreamAdapter().getPikstreamItems().size())) {
					getPikStreamAdapter().getPikstreamItems().get(itemOnFocus).setAllimages(allimagesItems);
					getPikStreamAdapter().notifyDataSetChanged();
				}
			}
			if (getString(R.string.update_comments_action).equals(action)) {
				// Image index inside the focused item, 0 when the extra is absent; every index
				// below is range-checked first, so a broadcast for a list that has changed size is
				// dropped instead of throwing.
				int itemposiiton = intent.getIntExtra("itemposiiton", 0);
				if (!isValidIndex(itemOnFocus, getPikStreamAdapter().getPikstreamItems().size())
					|| getPikStreamAdapter().getPikstreamItems().get(itemOnFocus).getAllimages() == null
					|| !isValidIndex(itemposiiton, getPikStreamAdapter().getPikstreamItems().get(itemOnFocus).getAllimages().size())) {
					return;
				}
				// Add and Remove are applied separately, so if both are true the count is
				// unchanged; with only Add set, a count of 5 becomes 6.
				boolean add = intent.getBooleanExtra("Add", false);
				boolean remove = intent.getBooleanExtra("Remove", false);
				if (add) {
					getPikStreamAdapter().getPikstreamItems().get(itemOnFocus).getAllimages().get(itemposiiton).setTotalcomments(getPikStreamAdapter().getPikstreamItems().get(itemOnFocus).getAllimages().get(itemposiiton).getTotalcomments() + 1);
				}
				if (remove) {
					getPikStreamAdapter().getPikstreamItems().get(itemOnFocus).getAllimages().get(itemposiiton).setTotalcomments(getPikStreamAdapter().getPikstreamItems().get(itemOnFocus).getAllimages().get(itemposiiton).getTotalcomments() - 1);

				}
				// The commenting user is set to the stored username whichever flag arrived.
				getPikStreamAdapter().getPikstreamItems().get(itemOnFocus).getAllimages().get(itemposiiton).setCommentusers(new Preferences(FullScreenPikItem.this).getUsername());
				getPikStreamAdapter().notifyDataSetChanged();
			}
			if (getString(R.string.close_gallery_action_string).equals(action)) {
				// Only the outer item index is checked; the inner position goes straight to the
				// adapter and is -1 when that extra is absent.
				int position = intent.getIntExtra("pikstreamPosition", -1);
				if (!isValidIndex(position, getPikStreamAdapter().getPikstreamItems().size())) {
					return;
				}
				getPikStreamAdapter().getPikstreamItems().get(position).setGrid(false);
				int itemPosition = intent.getIntExtra("position", -1);
				getPikStreamAdapter().thePosition = itemPosition;
				pikstreamRv.scrollToPosition(position);
			}
		}
	};
	/**
	 * True for 0 through size-1; with size 0 every index is rejected.
	 */
	private static boolean isValidIndex(int index, int size) {
		return index >= 0 && index < size;
	}

	/**
	 * Pull-to-refresh resets paging to the first page and reloads with no story arguments, unlike
	 * the story-specific load in onCreate.
	 */
	private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh() {
			page = 0;
			pikStreamPresenter.loadPikStream(true, null, null, null);
		}
	};

	@OnClick(R.id.close)
	void close() {
		finish();
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_story_fullscreen);
		// Binding has to come first, because every bound view field is null until it runs.
		ButterKnife.bind(this);
		pikStreamPresenter = new PikStreamPresenter(new BaseApiRequest(this), this);
		pikStreamPresenter.attach(this);
		layoutManager = new LinearLayoutManager(this);
		pikstreamRv.setLayoutManager(layoutManager);
		// The field is still null here, so getPikStreamAdapter builds the adapter, and this
		// assignment makes it the one instance that every later call returns.
		pikStreamAdapter = getPikStreamAdapter();
		pikstreamRv.setAdapter(pikStreamAdapter);
		pikstreamRv.setHasFixedSize(true);
		// Keeps up to 100 item views cached off-screen, so scrolling back to them does not rebind
		// them.
		pikstreamRv.setItemViewCacheSize(100);
		pikstreamRv.setDrawingCacheEnabled(true);
		pikstreamRv.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
		suggestionsAdapter = new SuggestionsAdapter(this);
		suggestionsRv.setLayoutManager(new LinearLayoutManager(this));
		suggestionsRv.setAdapter(suggestionsAdapter);
		suggestionsRv.setNestedScrollingEnabled(false);
		pikstreamRv.addItemDecoration(getDecorator(pikstreamRv));
		// -1 when the extra is missing; the value is sent to the presenter as the story to load
		// and later used to find the starting image.
		pikid = getIntent().getIntExtra(PIKITEM, -1);
		pikStreamPresenter.loadPikStream(true, "story", null, pikid);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(getString(R.string.close_gallery_action_string));
		intentFilter.addAction(getString(R.string.update_view_action_string));
		intentFilter.addAction(getString(R.string.update_comments_action));
		// Registered for exactly the three actions the receiver checks; onDestroy unregisters it.
		registerReceiver(receiver, intentFilter);
	}

	public RecyclerSectionItemDecoration getDecorator(RecyclerView recyclerView) {
		View bottomNavView = findViewById(R.id.bottom_navigation);
		// An item counts as a section when its grid flag is set; closing a section clears the
		// flag, refreshes the list and scrolls back to that item.
		return new RecyclerSectionItemDecoration(bottomNavView, recyclerView,
				100,
				true,
				new RecyclerSectionItemDecoration.SectionCallback() {
					@Override
					public boolean isSection(int position) {
						return getPikStreamAdapter().getPikstreamItems().get(position).isGrid();

					}

					@Override
					public void onCloseClicked(int position) {
						getPikStreamAdapter().getPikstreamItems().get(position).setGrid(false);

						getPikStreamAdapter().notifyDataSetChanged();
						recyclerView.scrollToPosition(position);
					}
				});

	}

	/**
	 * Until the field is assigned, each call returns a new adapter that is not kept; after
	 * onCreate, every call returns the same one.
	 */
	public PikStreamAdapter getPikStreamAdapter() {
		if (pikStreamAdapter == null) {
			return new PikStreamAdapter(getSupportFragmentManager(), this, FullScreenPikItem.this, this, false);
		}
		return pikStreamAdapter;
	}

	@Override
	public void updatePikstream() {
	}

	@Override
	public void updatePikItem(int pikId, int position) {
	}

	@Override
	public void onGridClicked(int position, boolean isGrid) {
		// Redraws the focused item, which may not be the clicked one, then scrolls to the clicked
		// position.
		getPikStreamAdapter().notifyItemChanged(itemOnFocus);
		pikstreamRv.scrollToPosition(position);
	}

	@Override
	public void setPikStreamData(List<PikStreamResponse> pikStreamResponse, boolean isRefreshing) {
		// Expects at least one response; only the first one is kept and searched.
		this.pikStreamResponse = pikStreamResponse.get(0);
		pikStreamAdapter.setPostItems(pikStreamResponse, isRefreshing, false);
		noStory.setVisibility(View.GONE);
		// The starting image is the index that Utils.getIndexByProperty reports for pikid among
		// the first response's images.
		getPikStreamAdapter().thePosition = Utils.getIndexByProperty(pikid, this.pikStreamResponse.getAllimages());

	}

	@Override
	public void setImageData(List<ImageData> imageData, int pikItem) {
	}

	@Override
	public void updateData(List<ImageData> updatedItems) {
		pikStreamAdapter.updateImages(updatedItems);
	}

	@Override
	public void showMessage(String message) {
	}

	@Override
	public void setRefreshing(boolean refreshing) {

	}

	@Override
	public void noStories() {
		noStory.setVisibility(View.VISIBLE);
	}

	@Override
	public void onUsersReceived(ArrayList<UsersSuggest> usersArrayList, int storyPosition) {
		// Only the first suggestion object's user list is shown; TYPE 0 tells the suggestions
		// adapter and onSuggestionclicked that these are users.
		this.positionOfEditText = storyPosition;
		suggestionsRv.setVisibility(View.VISIBLE);
		suggestionsAdapter.TYPE = 0;
		suggestionsAdapter.setUsersData(usersArrayList.get(0).getAllUsers());
	}

	@Override
	public void onHashTagsReceived(ArrayList<HashTagResponse> hashtagsArray, int storyPosition) {
		this.positionOfEditText = storyPosition;
		suggestionsRv.setVisibility(View.VISIBLE);
		// TYPE 1 marks hashtag suggestions.
		suggestionsAdapter.TYPE = 1;
		suggestionsAdapter.setHashtagsData(hashtagsArray.get(0).getHashTags());
	}

	@Override
	public void onSuggestionclicked(String item, int TYPE, int position) {
		// Finds the comment field in the view holder at positionOfEditText, so that row must still
		// be laid out when the suggestion is clicked.
		EditText editText = pikstreamRv.findViewHolderForAdapterPosition(positionOfEditText).itemView.findViewById(R.id.comment_edittext);
		if (TYPE == 0) {
			// For a user, the text after the last @ is replaced and the @ is kept: "hi @jo" with
			// item "john" becomes "hi @john".
			int index = editText.getText().toString().lastIndexOf("@");
			editText.setText(editText.getText().toString().substring(0, index) + "@");
			editText.append(item);
		} else {
			// For a hashtag, the last # and everything after it are dropped before the item is
			// appended, so "nice #su" with item X becomes "nice " followed by X.
			int index = editText.getText().toString().lastIndexOf("#");
			editText.setText(editText.getText().toString().substring(0, index));
			editText.append(item);
		}
		// Moves the cursor to the end of the rewritten text.
		editText.setSelection(editText.getText().length());

	}

	/**
	 * Starts this screen for a story id, which both extras carry.
	 */
	public static void openStory(AppCompatActivity appCompatActivity, int pikItem) {
		Intent intent = new Intent(appCompatActivity, FullScreenPikItem.class);
		intent.putExtra(PIKITEM, pikItem);
		intent.putExtra(POSITION, pikItem);
		appCompatActivity.startActivity(intent);
	}

	/**
	 * Holds the bitmap from onPhotoSavedListener while the permission dialog is open, so the
	 * result callback can still save it.
	 */
	private Bitmap bitmap;

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) {
			// Request code 1 is the code onPhotoSavedListener uses for the storage permission.
			case 1: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// The current date string becomes the saved image's description.
					saveImage(bitmap, new Date().toString());
				}
				return;
			}


		}
	}

	@Override
	public void onPhotoSavedListener(Bitmap bitmap) {
		this.bitmap = bitmap;
		// Saves at once if storage permission is already granted; otherwise a request may be made,
		// and saving waits for onRequestPermissionsResult.
		if (ContextCompat.checkSelfPermission(this,
			Manifest.permission.WRITE_EXTERNAL_STORAGE)
			!= PackageManager.PERMISSION_GRANTED) {

			// No request is made while a rationale should be shown
			if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
				Manifest.permission.READ_CONTACTS)) {
				ActivityCompat.requestPermissions(this,
					new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
					1);
			}
		} else {
			saveImage(bitmap, new Date().toString());
		}
	}

	private void saveImage(Bitmap bmp, String description) {
		// Writes the bitmap into the shared image store through MediaStore, then confirms with a
		// long snackbar whose OK button does nothing beyond closing it.
		MediaStore.Images.Media.insertImage(getContentResolver(), bmp, description, "EltaTix");

		Snackbar snackbar = Snackbar
			.make(findViewById(android.R.id.content), "A copy of the photo was saved to your phone", Snackbar.LENGTH_LONG)
			.setAction("OK", new View.OnClickListener() {
				@Override
				public void onClick(View view) {
				}
			});
		snackbar.setActionTextColor(getResources().getColor(R.color.pikRed));

		snackbar.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Detaches the presenter and unregisters the receiver added in onCreate, so neither one
		// calls into the finished activity.
		pikStreamPresenter.detachView();
		unregisterReceiver(receiver);
	}
}
