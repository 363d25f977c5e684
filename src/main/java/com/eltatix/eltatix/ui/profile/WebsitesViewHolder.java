/*
 * One row of the websites list: it shows a website's name, opens the website for editing when
 * tapped, and deletes it when the delete view is tapped. bindData must run before either click,
 * because both read the stored websiteResponse. Deletion tells the listener first, so the list
 * shrinks at once, then sends the delete request to the server and ignores its outcome.
 */
package com.eltatix.eltatix.ui.profile;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltatix.eltatix.R;
import com.eltatix.eltatix.listeners.OnWebsiteDeleted;
import com.eltatix.eltatix.requests.BaseApiRequest;
import com.eltatix.eltatix.requests.responses.WebsiteResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WebsitesViewHolder extends RecyclerView.ViewHolder {
    private OnWebsiteDeleted onWebsiteDeleted;
    /**
     * Replaced on every bindData, so a recycled holder acts on the item it currently shows.
     */
    private WebsiteResponse websiteResponse;
    @BindView(R.id.website)
    TextView website;

    @OnClick(R.id.website)
    void openToEdit() {
        // The row's context is cast to AppCompatActivity, so the list must sit inside such an
        // activity.
        AddEditWebsiteActivity.openToEddit((AppCompatActivity) itemView.getContext(), websiteResponse);
    }

    @OnClick(R.id.delete_view)
    void deleteWebsite() {
        // getAdapterPosition is read before the listener changes the list, so it still matches the
        // row being removed.
        onWebsiteDeleted.onWebsiteDeleted(getAdapterPosition(), websiteResponse.getId());
        BaseApiRequest baseApiRequest = new BaseApiRequest(itemView.getContext());
        Call<Void> call = baseApiRequest.getApi().deleteWebsite(websiteResponse.getId());
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {

            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {

            }
        });

    }

    public WebsitesViewHolder(View itemView, OnWebsiteDeleted onWebsiteDeleted) {
        super(itemView);
        this.onWebsiteDeleted = onWebsiteDeleted;
        // Binding here wires the website field and both click handlers once per holder, not once
        // per bind.
        ButterKnife.bind(this, itemView);
    }

    public void bindData(WebsiteResponse websiteResponse) {
        this.websiteResponse = websiteResponse;
        website.setText(websiteResponse.getName());
    }
}
