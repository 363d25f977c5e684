/*
 * Contract for the blocked-user screen: it adds a callback that receives the fetched list to
 * BaseView's methods.
 */
package com.eltatix.eltatix.ui.profileSettings;

import com.eltatix.eltatix.base.BaseView;
import com.eltatix.eltatix.requests.responses.BlockedUsersResponse;

import java.util.List;

public interface BlockedUsersView extends BaseView{
    void didGetBlockedUsers(List<BlockedUsersResponse> blockedUsers);
}
