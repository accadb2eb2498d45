/*
 * Loads the saved user's favorite books from the API into a three-column grid, using the "UserID"
 * preference or "0" when none is stored. The hosting activity provides the menu and drawer-lock
 * listeners through onAttach. A book tap locks the drawer and pushes BookDetailsFragment into the
 * child container, and the back-stack listener later unlocks it. A local "refreshFavoriteList"
 * broadcast, received only between onResume and onPause, clears the grid and reloads it.
 */
package com.tormelix.khandaniha.Fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tormelix.khandaniha.API.APIClient;
import com.tormelix.khandaniha.Adapters.FavoritesAdapter;
import com.tormelix.khandaniha.Models.BookModel;
import com.tormelix.khandaniha.R;
import com.tormelix.khandaniha.Utils.DrawerLockModeListener;
import com.tormelix.khandaniha.Utils.ShareData;
import com.tormelix.khandaniha.Utils.onBooksListClickListener;
import com.tormelix.khandaniha.Utils.onMenuClickListener;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Favorites grid of the saved user; it unlocks the drawer again once both it and its parent have
 * empty back stacks.
 */
public class FavoritesFragment extends Fragment implements FragmentManager.OnBackStackChangedListener, onBooksListClickListener {

    Activity activity;

    @BindView(R.id.pageTitle)
    TextView pageTitle;

    @BindView(R.id.menuImg)
    ImageView menuImg;

    @BindView(R.id.back)
    ImageView back;

    @BindView(R.id.list)
    RecyclerView list;

    onMenuClickListener menuListener;
    DrawerLockModeListener drawerListener;

    FavoritesAdapter adapter;

    /**
     * Casts the host context to each listener type in turn; a failed cast is swallowed, so a
     * failure on the first cast also leaves drawerListener unset.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            menuListener = (onMenuClickListener) context;
            drawerListener = (DrawerLockModeListener) context;
        } catch (Exception e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View result = inflater.inflate(R.layout.favorite_fragment, container, false);
        ButterKnife.bind(this, result);
        activity = (Activity) result.getContext();

        // The back arrow is hidden and the page title is fixed to the favorites string.
        back.setVisibility(View.GONE);
        pageTitle.setText(R.string.favorites);

        // Registering here makes onBackStackChanged run whenever a details screen is pushed onto
        // or popped from the child manager.
        getChildFragmentManager().addOnBackStackChangedListener(this);

        list.setLayoutManager(new GridLayoutManager(activity, 3));
        list.setHasFixedSize(true);

        // "0" is the fallback user id when no "UserID" has been saved.
        loadFavorites(ShareData.getString(activity, "UserID", "0"));

        return result;
    }

    void loadFavorites(String userID) {

        APIClient.getApiService().getFavoriteBook(userID).enqueue(new Callback<List<BookModel>>() {
            @Override
            public void onResponse(Call<List<BookModel>> call, Response<List<BookModel>> response) {
                List<BookModel> result = response.body();
                // A null or empty body leaves the grid as it is; after a refresh that means it
                // stays blank, because the receiver has already removed the adapter.
                if (result != null && result.size() > 0)
                    showFavorites(result);
            }

            @Override
            public void onFailure(Call<List<BookModel>> call, Throwable t) {

            }
        });
    }

    /**
     * Builds a new FavoritesAdapter with this fragment as the book click listener and replaces the
     * current adapter.
     */
    void showFavorites(List<BookModel> result) {

        adapter = new FavoritesAdapter(activity, result, this);
        list.setAdapter(adapter);
    }

    @OnClick(R.id.menuImg)
    void onMenuClick() {
        menuListener.onMenuClick();
    }

    @Override
    public void onBackStackChanged() {
        // The drawer unlocks only when neither the child nor the parent manager holds entries, which
        // means this screen is back on top.
        if (getChildFragmentManager().getBackStackEntryCount() == 0 && getFragmentManager().getBackStackEntryCount() == 0) {
            drawerListener.unlockDrawer();
        }
    }

    @Override
    public void onBookListClick(String bookID, String title) {
        // Locks before the details screen is pushed; the drawer is unlocked again when the back
        // stack empties.
        drawerListener.lockDrawer();

        BookDetailsFragment fragment = new BookDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("bookid", bookID);
        fragment.setArguments(bundle);

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.addToBackStack(null);
        transaction.replace(R.id.container, fragment, "bookDetails").commit();

    }

    /**
     * The isAdded check keeps the receiver from touching views or the activity after the fragment
     * has been detached.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isAdded()) {
                // Clearing the adapter first means stale favorites disappear even if the reload
                // returns nothing.
                list.setAdapter(null);
                loadFavorites(ShareData.getString(activity, "UserID", "0"));
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so refresh broadcasts only arrive while this
        // fragment is resumed.
        LocalBroadcastManager.getInstance(activity).registerReceiver(refreshReceiver, new IntentFilter("refreshFavoriteList"));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any exception from unregistering is ignored, so onPause finishes even if the receiver
        // cannot be removed.
        try {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(refreshReceiver);
        } catch (Exception e) {
        }
    }

}
