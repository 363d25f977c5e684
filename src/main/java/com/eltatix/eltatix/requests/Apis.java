/*
 * Declares the app's REST endpoints as a Retrofit interface. BaseApiRequest turns it into a client
 * whose base URL is the api_base_url string. Its Gson converter writes each request body's fields
 * as JSON keys and reads each response into the declared type, and its interceptor adds the bearer
 * token while a user is signed in. Each method only builds a Call; nothing is sent until the
 * caller runs execute() or enqueue(), and one Call runs once. The paths have no leading slash, so
 * Retrofit resolves them under the base URL's own path.
 */
package com.eltatix.eltatix.requests;

import com.eltatix.eltatix.requests.requestModels.AddMemebersToGroupModel;
import com.eltatix.eltatix.requests.requestModels.AddWebsiteBodyModel;
import com.eltatix.eltatix.requests.requestModels.BlockUserRequestBodyModel;
import com.eltatix.eltatix.requests.requestModels.BuySubscriptionBodyModel;
import com.eltatix.eltatix.requests.requestModels.CanAddBodyModel;
import com.eltatix.eltatix.requests.requestModels.CanViewBodyModel;
import com.eltatix.eltatix.requests.requestModels.ChangeOrderOfImagesBody;
import com.eltatix.eltatix.requests.requestModels.ChangePasswordBodyModel;
import com.eltatix.eltatix.requests.requestModels.ConfirmRequestBodyModel;
import com.eltatix.eltatix.requests.requestModels.CreateGroupBodyModel;
import com.eltatix.eltatix.requests.requestModels.EditWebsiteBodyModel;
import com.eltatix.eltatix.requests.requestModels.FeedbackBodyModel;
import com.eltatix.eltatix.requests.requestModels.FollowPostBodyModel;
import com.eltatix.eltatix.requests.requestModels.LikePostBodyModel;
import com.eltatix.eltatix.requests.requestModels.LogOutBodyModel;
import com.eltatix.eltatix.requests.requestModels.LoginWithFbtokenModel;
import com.eltatix.eltatix.requests.requestModels.MovePhotosBody;
import com.eltatix.eltatix.requests.requestModels.PikListImagesBody;
import com.eltatix.eltatix.requests.requestModels.PostCommentBodyModel;
import com.eltatix.eltatix.requests.requestModels.PostCreateBody;
import com.eltatix.eltatix.requests.requestModels.RegisterModel;
import com.eltatix.eltatix.requests.requestModels.ReorderWebsitesBodyModel;
import com.eltatix.eltatix.requests.requestModels.ReportImageModel;
import com.eltatix.eltatix.requests.requestModels.RepostBodyModel;
import com.eltatix.eltatix.requests.requestModels.RequestAddBodyModel;
import com.eltatix.eltatix.requests.requestModels.RequestFollowModel;
import com.eltatix.eltatix.requests.requestModels.RequestToFollowBodyModel;
import com.eltatix.eltatix.requests.requestModels.ResetPasswordBody;
import com.eltatix.eltatix.requests.requestModels.SendRegIdBodyModel;
import com.eltatix.eltatix.requests.requestModels.ShareStoryBodyModel;
import com.eltatix.eltatix.requests.requestModels.TokenRefreshModel;
import com.eltatix.eltatix.requests.requestModels.UpdateStoryDateBodyModel;
import com.eltatix.eltatix.requests.requestModels.UpdateStoryImagesBody;
import com.eltatix.eltatix.requests.requestModels.UpdateStoryNameBodyModel;
import com.eltatix.eltatix.requests.requestModels.WebShareBodyModel;
import com.eltatix.eltatix.requests.responses.AddMembersToGroupResponse;
import com.eltatix.eltatix.requests.responses.AppVersionResponse;
import com.eltatix.eltatix.requests.responses.BlockedUsersResponse;
import com.eltatix.eltatix.requests.responses.CheckUserIsFriendResponse;
import com.eltatix.eltatix.requests.responses.CommentPostResponse;
import com.eltatix.eltatix.requests.responses.CommentsResponse;
import com.eltatix.eltatix.requests.responses.ConfirmRequestResponse;
import com.eltatix.eltatix.requests.responses.CreatePhotoResponse;
import com.eltatix.eltatix.requests.responses.DeleteCommentResponse;
import com.eltatix.eltatix.requests.responses.DiscoverResponse;
import com.eltatix.eltatix.requests.responses.FacebookRegisterResponse;
import com.eltatix.eltatix.requests.responses.FeedbackResponse;
import com.eltatix.eltatix.requests.responses.FollowPublicUseRResponse;
import com.eltatix.eltatix.requests.responses.FollowStoryResponse;
import com.eltatix.eltatix.requests.responses.FollowersListResponse;
import com.eltatix.eltatix.requests.responses.FollowersResponse;
import com.eltatix.eltatix.requests.responses.FollowingFollowersResponse;
import com.eltatix.eltatix.requests.responses.GroupsResponse;
import com.eltatix.eltatix.requests.responses.HashTagListResponse;
import com.eltatix.eltatix.requests.responses.HashTagResponse;
import com.eltatix.eltatix.requests.responses.ImageData;
import com.eltatix.eltatix.requests.responses.LikePostResponse;
import com.eltatix.eltatix.requests.responses.LikesResponse;
import com.eltatix.eltatix.requests.responses.MessageResponse;
import com.eltatix.eltatix.requests.responses.MyNewsResponse;
import com.eltatix.eltatix.requests.responses.MyProfileRepsonse;
import com.eltatix.eltatix.requests.responses.NotificationsResponses;
import com.eltatix.eltatix.requests.responses.PikListNamesItem;
import com.eltatix.eltatix.requests.responses.PikStreamResponse;
import com.eltatix.eltatix.requests.responses.PostCreateResponse;
import com.eltatix.eltatix.requests.responses.PremiumNotificationsResponse;
import com.eltatix.eltatix.requests.responses.ProfileDataResponse;
import com.eltatix.eltatix.requests.responses.ProfileStoriesResponse;
import com.eltatix.eltatix.requests.responses.RegIdResponse;
import com.eltatix.eltatix.requests.responses.RegisterResponse;
import com.eltatix.eltatix.requests.responses.ReportImageResponse;
import com.eltatix.eltatix.requests.responses.RepostResponse;
import com.eltatix.eltatix.requests.responses.RequestFollowResponse;
import com.eltatix.eltatix.requests.responses.RequestUnFollowResponse;
import com.eltatix.eltatix.requests.responses.RequestsResponse;
import com.eltatix.eltatix.requests.responses.SearchDiscoverResponse;
import com.eltatix.eltatix.requests.responses.SearchProfileResponse;
import com.eltatix.eltatix.requests.responses.StopDateResponse;
import com.eltatix.eltatix.requests.responses.StoreDetailsResponse;
import com.eltatix.eltatix.requests.responses.SuccessRepsonse;
import com.eltatix.eltatix.requests.responses.TokenRefreshResponse;
import com.eltatix.eltatix.requests.responses.TotalAccessReceipt;
import com.eltatix.eltatix.requests.responses.UnBlockUserResponse;
import com.eltatix.eltatix.requests.responses.UpdateStoryNameResponse;
import com.eltatix.eltatix.requests.responses.UserFacebookResponse;
import com.eltatix.eltatix.requests.responses.UserProfileResponse;
import com.eltatix.eltatix.requests.responses.UserStatsResponse;
import com.eltatix.eltatix.requests.responses.UsersSuggest;
import com.eltatix.eltatix.requests.responses.WebShareLinkResponse;
import com.eltatix.eltatix.requests.responses.WebsitesResponse;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The return types decide how a response is parsed. Call<Void> discards the body, so only the HTTP
 * status tells success. Call<List<...>> and Call<ArrayList<...>> expect a top-level JSON array.
 * PikStreamResponse values go through the DataStateDeserializer that BaseApiRequest registers.
 * Changing a return type therefore changes which Gson adapter runs.
 */
public interface Apis {

    // App, accounts, tokens

    @GET("app/version")
    Call<AppVersionResponse> getAppLatestVersion();

    /**
     * Sign-in with credentials. Until Preferences reports a login, the interceptor adds no
     * Authorization header, so this call and the other auth calls go out without a bearer token.
     */
    @POST("auth/login")
    Call<TokenRefreshResponse> authenticateUser(@Body TokenRefreshModel body);

    @POST("auth/reset-password")
    Call<SuccessRepsonse> resetPassword(@Body ResetPasswordBody body);

    @POST("auth/facebook")
    Call<UserFacebookResponse> loginWithFbtoken(@Body LoginWithFbtokenModel body);

    /**
     * Both sign-up calls take RegisterModel. With the three-argument constructor fbtoken stays
     * null, and by default Gson leaves null fields out of the JSON, so the plain sign-up body has
     * no fbtoken key.
     */
    @POST("auth/register")
    Call<RegisterResponse> registerUser(@Body RegisterModel body);

    /**
     * Needs the four-argument RegisterModel so the body carries fbtoken alongside user_name, email
     * and access.
     */
    @POST("auth/register-facebook")
    Call<FacebookRegisterResponse> registerFacebook(@Body RegisterModel body);

    /**
     * Sent while still signed in, so it carries the bearer header. The interceptor reads
     * Preferences on every request, so clearing the stored token before this call would send it
     * without one.
     */
    @POST("auth/logout")
    Call<MessageResponse> logOut(@Body LogOutBodyModel body);

    /**
     * Multipart upload: each MultipartBody.Part in the list goes out as its own part. The caller
     * builds every part's name and body, because Retrofit adds no names of its own for a
     * List<MultipartBody.Part>.
     */
    @Multipart
    @POST("me/name-picture")
    Call<Void> addFullNameAndpic(@Part List<MultipartBody.Part> parts);

    @POST("me/regid")
    Call<RegIdResponse> sendRegid(@Body SendRegIdBodyModel body);

    // Own profile and settings

    @GET("me")
    Call<MyProfileRepsonse> getMyProfile();

    /**
     * me/profile is read here with GET and written with the multipart POST below. Both answer with
     * ProfileDataResponse, as changePassword does.
     */
    @GET("me/profile")
    Call<ProfileDataResponse> getProfileData();

    /**
     * Same multipart rule as addFullNameAndpic: the caller names every part in the list.
     */
    @Multipart
    @POST("me/profile")
    Call<ProfileDataResponse> updateProfile(@Part List<MultipartBody.Part> parts);

    @POST("me/password")
    Call<ProfileDataResponse> changePassword(@Body ChangePasswordBodyModel body);

    @POST("feedback")
    Call<FeedbackResponse> sendFeedback(@Body FeedbackBodyModel body);

    @GET("me/websites")
    Call<WebsitesResponse> getWebsites();

    /**
     * Adding, editing and reordering return Call<Void>, so any response body is thrown away. To
     * see the stored list afterwards, getWebsites has to run again.
     */
    @POST("me/websites")
    Call<Void> addNewWebsite(@Body AddWebsiteBodyModel body);

    /**
     * PUT with EditWebsiteBodyModel, whose id picks the website. Delete, by contrast, puts the id
     * in the path.
     */
    @PUT("me/websites")
    Call<Void> editWebsite(@Body EditWebsiteBodyModel body);

    /**
     * The int replaces {id} as decimal text, e.g. 12 gives me/websites/12.
     */
    @DELETE("me/websites/{id}")
    Call<Void> deleteWebsite(@Path("id") int websiteId);

    /**
     * Sends the whole list in its new order through ReorderWebsitesBodyModel.
     */
    @POST("me/websites/order")
    Call<Void> orderWebsites(@Body ReorderWebsitesBodyModel body);

    @GET("me/blocked")
    Call<List<BlockedUsersResponse>> getBlockedUsersList();

    /**
     * Unblocking puts the user id in the path, while blockUser below sends it inside
     * BlockUserRequestBodyModel.
     */
    @DELETE("me/blocked/{id}")
    Call<UnBlockUserResponse> unblockUser(@Path("id") int userId);

    @POST("me/blocked")
    Call<Void> blockUser(@Body BlockUserRequestBodyModel body);

    // Users and the follow graph

    @GET("users/profile")
    Call<UserProfileResponse> getUserProfileData(@Query("username") String username);

    @GET("users/{id}/stats")
    Call<List<UserStatsResponse>> getProfileStats(@Path("id") int userId);

    @GET("users/{id}/status")
    Call<CheckUserIsFriendResponse> userStatus(@Path("id") int userId);

    @POST("follows")
    Call<FollowPublicUseRResponse> followUser(@Body RequestToFollowBodyModel body);

    @POST("follows/requests")
    Call<RequestFollowResponse> confirmFollowRequest(@Body RequestFollowModel body);

    /**
     * Unlike the other id paths, this one takes a String, which Retrofit URL-encodes into {id}. A
     * null value makes Retrofit throw when the request is built, before anything is sent.
     */
    @DELETE("follows/{id}")
    Call<RequestUnFollowResponse> confirmUnFollowRequest(@Path("id") String userId);

    @GET("users/{id}/connections/{type}")
    Call<List<FollowersListResponse>> getFollowersOrFollowing(@Path("type") String type, @Path("id") int userId);

    @GET("me/connections")
    Call<ArrayList<FollowingFollowersResponse>> getFollowingFollowers(@Query("search") String search,
                                                                      @Query("type") String type);

    /**
     * Takes offset before limit, the reverse of the story, stream and notification calls, so
     * arguments must not be copied across by position. getFollowers(0, 20) asks for
     * offset=0&limit=20.
     */
    @GET("me/followers")
    Call<List<FollowersResponse>> getFollowers(@Query("offset") int offset, @Query("limit") int limit);

    // Streams and stories

    @GET("stories/profile")
    Call<List<ProfileStoriesResponse>> getProfileStories(@Query("limit") int limit, @Query("offset") int offset,
                                                         @Query("user_id") Integer userId);

    /**
     * Same parameters as getProfileStories. userId is an Integer, so null omits user_id, while 0
     * would be sent as user_id=0.
     */
    @GET("stories/following")
    Call<List<ProfileStoriesResponse>> getFollowingProfileStories(@Query("limit") int limit,
                                                                  @Query("offset") int offset,
                                                                  @Query("user_id") Integer userId);

    /**
     * Each element goes through PikStreamResponse.DataStateDeserializer. A null type, userId or
     * pikId leaves that parameter out. For example, limit 10, offset 0 and nulls elsewhere give
     * stream?limit=10&offset=0.
     */
    @GET("stream")
    Call<List<PikStreamResponse>> getPikStream(@Query("limit") int limit, @Query("offset") int offset,
                                               @Query("type") String type, @Query("user_id") Integer userId,
                                               @Query("pik_id") Integer pikId);

    /**
     * The story ids travel in the JSON body as piklist_ids, not in the URL. An empty list is still
     * sent, as an empty JSON array.
     */
    @POST("stream/images")
    Call<List<ImageData>> getAllImagesData(@Body PikListImagesBody body);

    /**
     * Parsed like getPikStream, with storefront_id in place of user_id and pik_id. A null
     * storefrontId omits it.
     */
    @GET("stream/store")
    Call<List<PikStreamResponse>> getTotalAccessStream(@Query("limit") int limit, @Query("offset") int offset,
                                                       @Query("type") String type,
                                                       @Query("storefront_id") Integer storefrontId);

    /**
     * storetype is a free string passed straight into the query; null omits it.
     */
    @GET("stories")
    Call<List<PikListNamesItem>> getStories(@Query("limit") int limit, @Query("offset") int offset,
                                            @Query("storetype") String storetype);

    @GET("stories/search")
    Call<List<PikListNamesItem>> searchStories(@Query("text") String text, @Query("storetype") String storetype);

    /**
     * The body carries only piklist_name. The can-add and can-view bodies name a story by
     * piklist_id instead.
     */
    @POST("stories")
    Call<PostCreateResponse> postCreate(@Body PostCreateBody body);

    @DELETE("stories/{id}")
    Call<SuccessRepsonse> deleteStory(@Path("id") int piklistId);

    @POST("stories/watch")
    Call<FollowStoryResponse> followPost(@Body FollowPostBodyModel body);

    @POST("stories/add-requests")
    Call<RequestFollowResponse> requestToAdd(@Body RequestAddBodyModel body);

    /**
     * CanAddBodyModel defaults choose to "me" and group_id to 0. Set piklist_id with setPiklist_id
     * before sending, because no constructor fills it and an unset int goes out as 0.
     */
    @POST("stories/can-add")
    Call<Void> createCanAdd(@Body CanAddBodyModel body);

    /**
     * CanViewBodyModel extends CanAddBodyModel without adding fields, so the JSON has the same
     * keys. Only its no-argument default differs: choose starts as "everyone".
     */
    @POST("stories/can-view")
    Call<Void> createCanView(@Body CanViewBodyModel body);

    @POST("stories/date")
    Call<Void> updateStoryDate(@Body UpdateStoryDateBodyModel body);

    @POST("stories/name")
    Call<UpdateStoryNameResponse> updateStoryName(@Body UpdateStoryNameBodyModel body);

    @POST("stories/order")
    Call<Void> updateOrder(@Body ChangeOrderOfImagesBody body);

    /**
     * These four stories/{id} lookups return groups as GroupsResponse and people as
     * FollowersResponse. The same int story id fills {id} in each.
     */
    @GET("stories/{id}/viewer-groups")
    Call<List<GroupsResponse>> getSelectedGroup(@Path("id") int piklistId);

    @GET("stories/{id}/editor-groups")
    Call<List<GroupsResponse>> getSelectedGroupEditors(@Path("id") int piklistId);

    @GET("stories/{id}/viewers")
    Call<List<FollowersResponse>> getSelectedFollowers(@Path("id") int piklistId);

    @GET("stories/{id}/editors")
    Call<List<FollowersResponse>> getSelectedEditors(@Path("id") int piklistId);

    // Piks (photos and videos)

    @Multipart
    @POST("piks")
    Call<CreatePhotoResponse> createPhoto(@Part List<MultipartBody.Part> parts);

    /**
     * Overloads createPhoto, and the argument type picks the endpoint. A RepostBodyModel goes as
     * JSON to piks/repost, and a part list goes multipart to piks. The two overloads also return
     * different response types.
     */
    @POST("piks/repost")
    Call<RepostResponse> createPhoto(@Body RepostBodyModel body);

    @DELETE("piks/{id}")
    Call<SuccessRepsonse> deleteImage(@Path("id") int pikId);

    /**
     * Despite the method name, the path is piks/caption and the body is UpdateStoryImagesBody.
     */
    @POST("piks/caption")
    Call<Void> updateStoryImages(@Body UpdateStoryImagesBody body);

    @POST("piks/move")
    Call<Void> movePhotos(@Body MovePhotosBody body);

    /**
     * ReportImageModel's reason can still be replaced with setReason after construction, as long
     * as that happens before the call runs.
     */
    @POST("piks/report")
    Call<ReportImageResponse> reportImageVideo(@Body ReportImageModel body);

    @POST("piks/share-link")
    Call<WebShareLinkResponse> getWebShareLink(@Body WebShareBodyModel body);

    @GET("piks/{id}/reactions")
    Call<List<LikesResponse>> getLikesForPicture(@Path("id") int pikId);

    @POST("piks/reactions")
    Call<LikePostResponse> likePost(@Body LikePostBodyModel body);

    /**
     * Comments are listed per pik under piks/{id}/comments, but they are created and removed under
     * comments. A new comment names its pik by pik_id in PostCommentBodyModel.
     */
    @GET("piks/{id}/comments")
    Call<List<CommentsResponse>> getComments(@Path("id") int pikId);

    @POST("comments")
    Call<CommentPostResponse> addComment(@Body PostCommentBodyModel body);

    @DELETE("comments/{id}")
    Call<DeleteCommentResponse> removeComment(@Path("id") int commentId);

    // Suggestions, hashtags, search

    @GET("suggest/users")
    Call<ArrayList<UsersSuggest>> getUssersSuggestion(@Query("q") String partialUsername);

    /**
     * As in getUssersSuggestion, the partial text goes in q. Retrofit URL-encodes it, so a leading
     * # is sent as %23.
     */
    @GET("suggest/hashtags")
    Call<ArrayList<HashTagResponse>> getHAshTagSuggestion(@Query("q") String partialTag);

    /**
     * Parameter order is type, tag, limit, offset. A null type or tag drops that parameter.
     */
    @GET("hashtags")
    Call<List<HashTagListResponse>> getHashTagList(@Query("type") String type, @Query("tag") String hashtag,
                                                   @Query("limit") int limit, @Query("offset") int offset);

    @GET("discover")
    Call<List<DiscoverResponse>> getDiscoverList();

    @GET("search")
    Call<List<SearchDiscoverResponse>> getSearchDiscoverResponse(@Query("q") String query);

    /**
     * A null userId leaves user_id out, so only q is sent.
     */
    @GET("search/stories")
    Call<List<SearchProfileResponse>> getSearchProfileResponse(@Query("q") String query,
                                                               @Query("user_id") Integer userId);

    // Groups

    @GET("groups")
    Call<List<GroupsResponse>> getGroupsList();

    @POST("groups")
    Call<GroupsResponse> createGroup(@Body CreateGroupBodyModel body);

    /**
     * Members go in AddMemebersToGroupModel, while getMemebersOfGroup below reads them back by
     * group id in the path.
     */
    @POST("groups/members")
    Call<AddMembersToGroupResponse> addGroupMembers(@Body AddMemebersToGroupModel body);

    @GET("groups/{id}/members")
    Call<List<FollowersResponse>> getMemebersOfGroup(@Path("id") int groupId);

    /**
     * Call<Void>: only the status code tells whether the group was removed.
     */
    @DELETE("groups/{id}")
    Call<Void> deleteGroup(@Path("id") int groupId);

    // Requests and notifications

    @GET("requests")
    Call<List<RequestsResponse>> getRequests();

    /**
     * Confirming sends a JSON body, while denyRequest below needs only the request id in the path.
     */
    @POST("requests/confirm")
    Call<ConfirmRequestResponse> confirmRequest(@Body ConfirmRequestBodyModel body);

    @DELETE("requests/{id}")
    Call<Void> denyRequest(@Path("id") int requestId);

    /**
     * limit comes before offset here and in getPremiumNotifications, unlike getFollowers.
     */
    @GET("notifications")
    Call<NotificationsResponses> getNotifications(@Query("limit") int limit, @Query("offset") int offset);

    @GET("notifications/premium")
    Call<PremiumNotificationsResponse> getPremiumNotifications(@Query("limit") int limit,
                                                               @Query("offset") int offset);

    @GET("notifications/news")
    Call<MyNewsResponse> getNews(@Query("flag") int flag);

    // Stores (Total Access)

    @GET("stores/{id}")
    Call<StoreDetailsResponse> getStoreDetails(@Path("id") int storeId, @Query("flag") int flag);

    /**
     * Answers with StoreDetailsResponse, the same type getStoreDetails returns.
     */
    @POST("stores/subscribe")
    Call<StoreDetailsResponse> buyTotalAccess(@Body BuySubscriptionBodyModel body);

    @GET("receipts")
    Call<List<TotalAccessReceipt>> getReceipts();

    /**
     * POST with the receipt id in the path and no body; the answer is parsed as StopDateResponse.
     */
    @POST("receipts/{id}/unsubscribe")
    Call<StopDateResponse> unsubscribeReceipt(@Path("id") int receiptId);

    /**
     * The path is under stories even though the call is listed with the store calls. It answers
     * with MessageResponse, like logOut.
     */
    @POST("stories/share")
    Call<MessageResponse> shareStory(@Body ShareStoryBodyModel body);
}
