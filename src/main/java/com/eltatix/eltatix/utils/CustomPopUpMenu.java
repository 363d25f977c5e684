/*
 * Builds a popup menu on the support library's MenuBuilder and MenuPopupHelper, anchored to one
 * view and with icons forced visible. The constructor registers this object as both the menu
 * callback and the presenter callback, so item selections arrive in onMenuItemSelected and closes
 * in onCloseMenu, which forward to the listeners callers set. Listeners are read when each event
 * fires, so they can be set before or after show. Callers inflate a menu resource into the menu
 * and then call show; submenus open as separate popups on the same anchor.
 */
package com.eltatix.eltatix.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.view.SupportMenuInflater;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.view.menu.MenuPresenter;
import android.support.v7.view.menu.SubMenuBuilder;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

/**
 * MenuBuilder, MenuPopupHelper and the related types are restricted to the support library group,
 * so the lint check is suppressed for the whole class.
 */
@SuppressLint("RestrictedApi")
public class CustomPopUpMenu implements MenuBuilder.Callback, MenuPresenter.Callback {
    private Context mContext;
    private MenuBuilder mMenu;
    private View mAnchor;
    private MenuPopupHelper mPopup;
    private OnMenuItemClickListener mMenuItemClickListener;
    private OnDismissListener mDismissListener;

    public CustomPopUpMenu(Context context, View mAnchor) {
        this.mContext = context;
        mMenu = new MenuBuilder(context);
        mMenu.setCallback(this);
        this.mAnchor = mAnchor;
        mPopup = new MenuPopupHelper(context, mMenu, mAnchor);
        // Registering this object as the presenter callback routes closes to onCloseMenu and
        // submenus to onOpenSubMenu.
        mPopup.setPresenterCallback(this);
        mPopup.setForceShowIcon(true);
    }
    public Menu getMenu() {
        return mMenu;
    }

    /**
     * A new inflater is created on every call; inflate uses it once to fill the shared menu.
     */
    public MenuInflater getMenuInflater(){
        return new SupportMenuInflater(mContext);
    }

    public void inflate(int menuRes){
        getMenuInflater().inflate(menuRes,mMenu);
    }

    public void show(){
        mPopup.show();
    }

    public void dismiss(){
        mPopup.dismiss();
    }
    public void setOnMenuItemClickListener(OnMenuItemClickListener listener){
        this.mMenuItemClickListener = listener;
    }

    public void setOnDismissListener(OnDismissListener dismissListener){
        this.mDismissListener = dismissListener;
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        // With no listener the selection is reported as unhandled.
        if(mMenuItemClickListener != null ){
            return mMenuItemClickListener.onMenuItemClick(item);
        }
        return false;
    }

    @Override
    public void onMenuModeChange(MenuBuilder menu) {

    }

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        // Fires on every close, whatever allMenusAreClosing says.
        if (mDismissListener != null) {
            mDismissListener.onDismiss(this);
        }
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder subMenu) {
        if (subMenu == null) {
            return false;
        }
        // A submenu with no visible items is reported handled without showing anything.
        if (!subMenu.hasVisibleItems()) {
            return true;
        }
        // The submenu popup is not stored, so dismiss only closes the main popup.
        MenuPopupHelper subPopup = new MenuPopupHelper(mContext, subMenu, mAnchor);
        subPopup.show();
        return true;
    }

    public void onCloseSubMenu(SubMenuBuilder menu) {

    }

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(MenuItem menuItem);
    }

    public interface OnDismissListener {
        void onDismiss(CustomPopUpMenu customPopUpMenu);
    }
}
