/*
 * Lets the user add a new profile website or edit an existing one, using the same screen for both.
 * onCreate chooses the mode: when the intent carries a website extra, its JSON is parsed into
 * websiteResponse and the fields are prefilled. save normalises and validates the URL, then calls
 * either the edit or the add endpoint and finishes when a response arrives. The static openers
 * start the screen for a result with request code 7.
 */
package com.eltatix.eltatix.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.eltatix.eltatix.R;
import com.eltatix.eltatix.base.BaseActivity;
import com.eltatix.eltatix.requests.BaseApiRequest;
import com.eltatix.eltatix.requests.requestModels.AddWebsiteBodyModel;
import com.eltatix.eltatix.requests.requestModels.EditWebsiteBodyModel;
import com.eltatix.eltatix.requests.responses.WebsiteResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddEditWebsiteActivity extends BaseActivity {

    @BindView(R.id.label)
    EditText label;
    @BindView(R.id.website)
    EditText website;
    /**
     * True only after onCreate found a website extra; save then needs websiteResponse for its id.
     */
    boolean edit;
    @BindView(R.id.title)
    TextView title;
    WebsiteResponse websiteResponse;
    String http = "http://";

    @OnClick(R.id.save)
    void save() {
        String url = website.getText().toString();
        if (!url.startsWith(http) && !url.startsWith("https://"))
            url = http + url;
        // Writes the normalised value back so the user sees what was checked.
        website.setText(url);
        // Validation uses Android's WEB_URL pattern; a value that fails only shows a toast and
        // sends nothing.
        if (Patterns.WEB_URL.matcher(website.getText().toString()).matches()) {
            if (edit)
                new BaseApiRequest(this).getApi().editWebsite(new EditWebsiteBodyModel(label.getText().toString(), url, websiteResponse.getId())).enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {

                        // Finishes on any response, since the HTTP status is not checked.
                        finish();
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                    }

                });

            else
                new BaseApiRequest(this).getApi().addNewWebsite(new AddWebsiteBodyModel(label.getText().toString(), url)).enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {

                        finish();
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                    }
                });
        } else {
            Toast.makeText(this, "Not a valid website", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.cancel)
    void cancel() {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_edit_website);
        ButterKnife.bind(this);
        if (getIntent().hasExtra("website")) {
            edit = true;
            title.setText("Edit Website");
            websiteResponse = new Gson().fromJson(getIntent().getStringExtra("website"), WebsiteResponse.class);
            label.setText(websiteResponse.getName());
            website.setText(websiteResponse.getUrl());

        }
    }

    /**
     * The edit opener uses the same request code 7, so a caller cannot tell the two modes apart by
     * code.
     */
    static void openToAdd(AppCompatActivity c) {
        c.startActivityForResult(new Intent(c, AddEditWebsiteActivity.class), 7);
    }

    static void openToEddit(AppCompatActivity c, WebsiteResponse websiteResponse) {
        Intent intent = new Intent(c, AddEditWebsiteActivity.class);
        // The website is passed as a Gson JSON string under the key that onCreate checks for.
        intent.putExtra("website", new Gson().toJson(websiteResponse));
        c.startActivityForResult(intent, 7);
    }


}
