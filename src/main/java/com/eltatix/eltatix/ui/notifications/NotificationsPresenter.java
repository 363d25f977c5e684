/*
 * Fetches notification pages, premium notification pages, pending requests and a bell count from
 * the API, and hands each result to the attached NotificationsView. Each callback checks for a
 * view, since the view may detach while a call is in flight. Both paged loaders share one offset,
 * PAGE, and one lastPage flag, so a refresh on either resets paging for both. The bell path runs
 * in order: getCounForBel sets forBell, getRequests stores the request count in notiCount, then
 * getNotificationCount adds the new-news count and passes the sum to setCounter.
 */
package com.eltatix.eltatix.ui.notifications;

import android.content.Context;

import com.eltatix.eltatix.base.BasePresenter;
import com.eltatix.eltatix.requests.BaseApiRequest;
import com.eltatix.eltatix.requests.responses.MyNewsResponse;
import com.eltatix.eltatix.requests.responses.NotificationsResponses;
import com.eltatix.eltatix.requests.responses.PremiumNotificationsResponse;
import com.eltatix.eltatix.requests.responses.RequestsResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationsPresenter implements BasePresenter<NotificationsView>{

     NotificationsView view;
     Context context;
     BaseApiRequest baseApiRequest;
    /**
     * Cleared only in onResponse callbacks, so a failed call leaves it as it was.
     */
    private boolean loading;
    /**
     * Starts true, so isLastPage reports true until a refresh call sets it to false.
     */
    private boolean lastPage=true;
    /**
     * An item offset, not a page number: it moves in steps of 10, matching the page size passed to
     * both paged calls.
     */
    int PAGE=0;
    int notiCount;
    /**
     * Once getCounForBel sets this, getRequests takes the bell path on every later call, since
     * nothing in this class sets it back.
     */
    boolean forBell=false;

    public NotificationsPresenter(Context context, BaseApiRequest baseApiRequest) {
        this.context = context;
        this.baseApiRequest = baseApiRequest;
    }

    @Override
    public void attach(NotificationsView view) {
        this.view=view;
    }

    @Override
    public boolean isViewAtached() {
        return view!=null;
    }

    @Override
    public void detachView() {
        view=null;
    }

    @Override
    public NotificationsView getView() {
        return view;
    }

    public void getListOfNotifications(final boolean refresh){
        // A refresh restarts at offset 0 and reopens paging; otherwise the offset moves one page
        // on, e.g. from 0 to 10 for the second page.
        if (refresh){
            PAGE=0;
            if (getView()!=null)
                getView().setRefreshing(true);
            setLastPage(false);
        }else  {
            PAGE= PAGE+10;
        }
        setLoading(true);
        if (getView()!=null)
            getView().setRefreshing(true);
        baseApiRequest.getApi().getNotifications(10,PAGE).enqueue(new Callback<NotificationsResponses>() {
            @Override
            public void onResponse(Call<NotificationsResponses> call, Response<NotificationsResponses> response) {

                if (response.body()!=null && getView()!=null)
                    view.didGetNotifications(response.body().getResults(),refresh);
                // A page shorter than 10, including an empty one, ends paging. A full page of 10
                // leaves lastPage as it was, so a final page of exactly 10 is detected only by the
                // next, empty one.
                if (response.body()!=null && (response.body().getResults().size()<10 ||response.body().getResults().size()==0))
                    setLastPage(true);
                if (getView()!=null)
                    getView().setRefreshing(false);
                    // Runs whether or not a view is attached, despite its indentation, because the
                    // if above covers only the setRefreshing call.
                    setLoading(false);

            }

            @Override
            public void onFailure(Call<NotificationsResponses> call, Throwable t) {
                if (getView()!=null)
                    getView().setRefreshing(false);

            }
        });

    }
    /**
     * Starts the bell count chain; the refresh flag passed on has no effect on the bell path.
     */
    public void  getCounForBel(){
        forBell=true;
        getRequests(false);
    }
    void getNotificationCount(){
        // Adds the new-news count to the request count that getRequests left in notiCount, e.g. 3
        // requests and 5 new items show 8. A missing body or a failed call leaves the bell
        // unchanged.
        baseApiRequest.getApi().getNews(1).enqueue(new Callback<MyNewsResponse>() {
            @Override
            public void onResponse(Call<MyNewsResponse> call, Response<MyNewsResponse> response) {
                if (response.body()!=null && getView()!=null)
                    getView().setCounter(notiCount+=response.body().getNewNews());
            }

            @Override
            public void onFailure(Call<MyNewsResponse> call, Throwable t) {

            }
        });

    }
    /**
     * On the list path, an empty or missing body still gives the view an empty list. The
     * notifications page is requested only after the requests have been set.
     */
    public void  getRequests(final boolean refresh){
        baseApiRequest.getApi().getRequests().enqueue(new Callback<List<RequestsResponse>>() {
            @Override
            public void onResponse(Call<List<RequestsResponse>> call, Response<List<RequestsResponse>> response) {
                if (!forBell){
                    if (getView()!=null && response.body()!=null && response.body().size()!=0) {
                        getView().setRequests(response.body());
                    }else if (getView()!=null) {
                        getView().setRequests(new ArrayList<>());}
                    getListOfNotifications(refresh);
                }else if (response.body()!=null) {
                    // Reset before adding, so each bell update starts from this response's request
                    // count. An error status, with no body, leaves the bell as it is.
                    notiCount=0;
                    notiCount+=response.body().size();
                    getNotificationCount();
                }
            }
            @Override
            public void onFailure(Call<List<RequestsResponse>> call, Throwable t) {

            }
        });

    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    /**
     * Pages the same way as getListOfNotifications, on the shared PAGE and lastPage. It does not
     * set loading before the call but clears it on a response.
     */
    public void getPremiumNotifications(final boolean refresh){
        if (refresh){
            PAGE=0;
            if (getView()!=null)
                getView().setRefreshing(true);
            setLastPage(false);
        }else  {
            PAGE= PAGE+10;
        }
        baseApiRequest.getApi().getPremiumNotifications(10,PAGE).enqueue(new Callback<PremiumNotificationsResponse>() {
            @Override
            public void onResponse(Call<PremiumNotificationsResponse> call, Response<PremiumNotificationsResponse> response) {
                if (response.body()!=null && getView()!=null)
                     getView().setPremiumNotifications(response.body().getResults(),refresh);
                if (response.body()!=null && (response.body().getResults().size()<10 ||response.body().getResults().size()==0))
                    setLastPage(true);
                if (getView()!=null)
                    getView().setRefreshing(false);
                setLoading(false);

            }
            @Override
            public void onFailure(Call<PremiumNotificationsResponse> call, Throwable t) {

            }
        });
    }
}
