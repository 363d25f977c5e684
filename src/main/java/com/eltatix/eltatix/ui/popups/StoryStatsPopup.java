/*
 * Shows a dialog of statistics for one story: its creation date, who may view it and who may add
 * photos, plus rows for views and reactions. The constructor only stores the context and the
 * response. onCreate inflates the layout, binds the annotated views through ButterKnife and then
 * calls fillStatsData, so the views exist only from that point. The viewing and contributor text
 * is written only when the story belongs to the signed-in user. The reaction rows, view rows and
 * date are filled for every story by helper calls.
 */
package com.eltatix.eltatix.ui.popups;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltatix.eltatix.R;
import com.eltatix.eltatix.requests.responses.PikStreamResponse;
import com.eltatix.eltatix.utils.GenerateImageData;
import com.eltatix.eltatix.utils.GetDate;
import com.eltatix.eltatix.utils.Preferences;

public class StoryStatsPopup extends Dialog implements View.OnClickListener {

    @BindView(R.id.created)
    TextView created;
    @BindView(R.id.can_add)
    TextView canAdd;
    @BindView(R.id.can_view)
    TextView canView;
    @BindView(R.id.views)
    LinearLayout views;
    @BindView(R.id.reactions)
    LinearLayout reactions;
    private Context context;
    private PikStreamResponse pikStreamResponse;

    public StoryStatsPopup(@NonNull Context context, PikStreamResponse pikStreamResponse) {
        super(context);
        this.context = context;
        this.pikStreamResponse = pikStreamResponse;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Each check writes canView or canAdd in turn, so the last matching condition wins. For
     * visibility 1, the else branch first writes the no-followers text and the next check replaces
     * it. A positive viewer count overrides the visibility text, and a positive viewers group
     * overrides the count. Contributors and contributor groups follow the same order.
     */
    private void fillStatsData(final PikStreamResponse pikStreamResponse) {
        // Permission text is only written when the piklist owner id equals the stored user id;
        // otherwise the layout's own text stays.
        if (pikStreamResponse.getPiklistUserId() == Preferences.getInstance().getUserId()) {
            if (pikStreamResponse.getVisibility() == 0)
                canView.setText("Only I can view these photos.");
            else
                canView.setText("No followers can view these photos.");

            if (pikStreamResponse.getVisibility() == 1)
                canView.setText("Everyone on EltaTix can view these photos.");
            if (pikStreamResponse.getVisibility() == 2)
                canView.setText("All my followers can view these photos.");
            if (pikStreamResponse.getImageData() != null) {
                if (pikStreamResponse.getImageData().getViewers() > 0) {
                    if (pikStreamResponse.getImageData().getViewers() == 1)
                        canView.setText(pikStreamResponse.getImageData().getViewers() + " follower can view these photos.");
                    else
                        canView.setText(pikStreamResponse.getImageData().getViewers() + " followers can view these photos.");
                }
                if (pikStreamResponse.getImageData().getViewersGroup() > 0) {
                    canView.setText("Group selected to view these photos.");
                }

                // With zero contributors, the wording depends on a second id, the story's user id,
                // compared with the stored user id.
                if (pikStreamResponse.getImageData().getContributors() == 0) {
                    if (pikStreamResponse.getUserId() == Preferences.getInstance().getUserId())
                        canAdd.setText("Only I can add photos to this.");
                    else
                        canAdd.setText("No followers can add photos to this.");
                }
                if (pikStreamResponse.getImageData().getContributors() > 0) {
                    canAdd.setText(pikStreamResponse.getImageData().getContributors() + " follower(s) can add photos to this.");
                }
                if (pikStreamResponse.getImageData().getContributorsGroup() > 0) {
                    canAdd.setText("Group selected to add photos to this.");
                }
            }
        }
        // These run for every story, even when the image data is null, and hand the target
        // containers to the helper to populate.
        new GenerateImageData().generateImagesForStats(context, pikStreamResponse.getImageData(), reactions);
        new GenerateImageData().generareViewsStats(context, pikStreamResponse, views);


        // The raw story date-time is formatted by GetDate before it is shown.
        created.setText(GetDate.creationDate(pikStreamResponse.getStoryDateTime()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.item_stats);
        // Binding must happen before fillStatsData, which writes to the bound fields.
        ButterKnife.bind(this);


        fillStatsData(pikStreamResponse);
    }
}
