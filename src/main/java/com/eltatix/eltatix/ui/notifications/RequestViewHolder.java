/*
 * Shows one pending request row and lets the user confirm or ignore it. bindData stores the
 * RequestsResponse that the click handlers later read, so it must run before any click. It fills
 * in the name, a subtitle chosen by request type, a relative date and circle-cropped images.
 * Confirm and ignore each send an API call and, on any HTTP response, tell the listener through
 * onRequestConfirmed; a network failure does nothing.
 */
package com.eltatix.eltatix.ui.notifications;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.eltatix.eltatix.R;
import com.eltatix.eltatix.listeners.OnConfirmRequestListener;
import com.eltatix.eltatix.requests.BaseApiRequest;
import com.eltatix.eltatix.requests.requestModels.ConfirmRequestBodyModel;
import com.eltatix.eltatix.requests.responses.ConfirmRequestResponse;
import com.eltatix.eltatix.requests.responses.RequestsResponse;
import com.eltatix.eltatix.ui.pikstream.FullScreenPikItem;
import com.eltatix.eltatix.utils.GetDate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.notification_title)
    TextView notificationTitle;
    @BindView(R.id.notification_subtitle)
    TextView notificationSubtitle;
    @BindView(R.id.notification_date)
    TextView notificationDate;
    @BindView(R.id.user_image)
    ImageView userImg;
    @BindView(R.id.add_photo)
    ImageView addphot;
    /**
     * One formatter per holder, reused by every bind; bindData sets its zone to EST before each
     * parse.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private RequestsResponse requests;
    private OnConfirmRequestListener onConfirmRequestListener;

    @OnClick(R.id.add_photo)
    void openStoru(){
        // Integer.parseInt throws NumberFormatException if the stored pik id is not a plain
        // decimal number.
        FullScreenPikItem.openStory((AppCompatActivity)itemView.getContext(),Integer.parseInt( requests.getPikId()));
    }
    @OnClick(R.id.confirm)
    void confirmRequest(){
        // The listener fires for error statuses too, since onResponse runs for any HTTP reply.
        baseApiRequest.getApi().confirmRequest(new ConfirmRequestBodyModel(requests.getFriendId(),requests.getRequestId(),requests.getPiklistId(),1)).enqueue(new Callback<ConfirmRequestResponse>() {
            @Override
            public void onResponse(Call<ConfirmRequestResponse> call, Response<ConfirmRequestResponse> response) {
                onConfirmRequestListener.onRequestConfirmed();
            }

            @Override
            public void onFailure(Call<ConfirmRequestResponse> call, Throwable t) {

            }
        });

    }
    @OnClick(R.id.ignore)
    void deny(){

        baseApiRequest.getApi().denyRequest( requests.getRequestId()).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // Ignoring uses the same listener callback as confirming, so the listener handles
                // both outcomes alike.
                onConfirmRequestListener.onRequestConfirmed();
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {

            }
        });

    }
    BaseApiRequest baseApiRequest;

    public RequestViewHolder(View itemView, OnConfirmRequestListener onConfirmRequestListener) {
        super(itemView);
        this.onConfirmRequestListener=onConfirmRequestListener;

        ButterKnife.bind(this,itemView);
        baseApiRequest=new BaseApiRequest(itemView.getContext());
    }
    public void bindData(RequestsResponse requests){
        this.requests=requests;
        notificationTitle.setText(requests.getUserName());
        // Types other than 0 and 1 set no subtitle, so a recycled row keeps the text from its
        // previous binding; only type 1 loads the add-photo thumbnail.
        if (requests.getType()==0){
            notificationSubtitle.setText("has requested to follow you");
        }
        if (requests.getType()==1){
            notificationSubtitle.setText("has requested to add photos to "+requests.getPiklistName());
            Glide.with(itemView.getContext()).load("https://media.example/piks/thumbpiks/" + requests.getPikName())
                    .transition(DrawableTransitionOptions.withCrossFade()).apply(RequestOptions.circleCropTransform().placeholder(R.drawable.placeholder))
                    .into(addphot);
        }

        // Server times are read as EST, a fixed offset of five hours behind UTC, so 12:00:00 is
        // taken as 17:00 UTC before the relative time is worked out.
        format.setTimeZone(TimeZone.getTimeZone("EST"));
        Date date = null;
        try {
            // If parsing fails, the stack trace is printed and date stays null, which is still
            // passed to getTimeAgo.
            date = format.parse(requests.getDateTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        notificationDate.setText(GetDate.getTimeAgo(date, itemView.getContext()));
        Glide.with(itemView.getContext()).load("https://media.example/piks/profile/" + requests.getProfilePic())
                .transition(DrawableTransitionOptions.withCrossFade()).apply(RequestOptions.circleCropTransform().placeholder(R.drawable.placeholder))
                .into(userImg);
    }
}
