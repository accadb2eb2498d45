/*
 * Home screen that fetches categories for parent id "0" and shows them in a two-column grid. A
 * category whose hasChild is "1" locks the drawer and opens SubCategoryFragment in the child
 * container, and the back-stack listener unlocks the drawer when both managers are empty again.
 * The search field opens SearchListFragment the same way on the keyboard's search action. The host
 * activity supplies the menu and drawer listeners through onAttach.
 */
package com.tormelix.khandaniha.Fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tormelix.khandaniha.API.APIClient;
import com.tormelix.khandaniha.Adapters.BooksCategoryAdapter;
import com.tormelix.khandaniha.Models.Category;
import com.tormelix.khandaniha.R;
import com.tormelix.khandaniha.Utils.DrawerLockModeListener;
import com.tormelix.khandaniha.Utils.OnCategoryClickListener;
import com.tormelix.khandaniha.Utils.onMenuClickListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainFragment extends Fragment implements FragmentManager.OnBackStackChangedListener, OnCategoryClickListener {

    Activity activity;

    onMenuClickListener menuListener;
    DrawerLockModeListener drawerListener;

    @BindView(R.id.searchEditText)
    EditText searchEditText;

    @BindView(R.id.back)
    ImageView back;

    @BindView(R.id.pageTitle)
    TextView pageTitle;

    @BindView(R.id.menuImg)
    ImageView menuImg;

    @BindView(R.id.list)
    RecyclerView list;

    BooksCategoryAdapter adapter;

    /**
     * Starts empty and is replaced by the response body when categories arrive.
     */
    List<Category> categories = new ArrayList<>();


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A failed cast is swallowed; if the first cast fails, the drawer listener is not assigned
        // either.
        try {
            menuListener = (onMenuClickListener) context;
            drawerListener = (DrawerLockModeListener) context;
        } catch (Exception e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.main_fragment, container, false);
        ButterKnife.bind(this, result);
        activity = (Activity) result.getContext();

        // The back image slot shows the launcher icon instead of a back arrow, and the title shows
        // the app name.
        back.setImageResource(R.mipmap.ic_launcher);
        pageTitle.setText(getString(R.string.app_name));

        list.setLayoutManager(new GridLayoutManager(activity, 2));
        // Keeps the RecyclerView out of nested scrolling with its parent.
        list.setNestedScrollingEnabled(false);
        list.setHasFixedSize(true);

        // Parent id "0" is used here; SubCategoryFragment instead receives a real category id
        // under "parentid".
        loadCategories("0");

        // Lets onBackStackChanged see subcategory and search screens being pushed or popped in the
        // child manager.
        getChildFragmentManager().addOnBackStackChangedListener(this);

        searchEditText.setOnEditorActionListener((textView, actionId, keyEvent) -> onEditorAction(textView, actionId, keyEvent));

        return result;
    }

    private boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean consumed = false;
        // Same flow as the category path, but it does not lock the drawer before pushing the
        // results screen.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            hideKeyboard(activity);

            Fragment fragment = new SearchListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("text", searchEditText.getText().toString());
            fragment.setArguments(bundle);

            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.addToBackStack(null);
            transaction.replace(R.id.container, fragment, "search").commit();
        }
        return consumed;
    }

    void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null)
            inputMethodManager.hideSoftInputFromWindow(
                    activity.getCurrentFocus().getWindowToken(), 0);
    }

    private void loadCategories(String parentID) {

        APIClient.getApiService().getCategory(parentID).enqueue(new Callback<List<Category>>() {
            @Override
            public void onResponse(Call<List<Category>> call, Response<List<Category>> response) {
                // The categories field is overwritten with the body as received, then passed
                // straight on for display.
                categories = response.body();
                showCategories(categories);
            }

            @Override
            public void onFailure(Call<List<Category>> call, Throwable t) {
                // The failure message is printed to standard output and the grid is left without
                // an adapter.
                System.out.println(t.getMessage());
            }
        });
    }

    void showCategories(List<Category> result) {

        list.postDelayed(()->{
            setCategoryAdapter(result);
        },100);
    }

    /**
     * Creates a new BooksCategoryAdapter with this fragment as the category click listener and
     * installs it.
     */
    private void setCategoryAdapter(List<Category> result) {

        adapter = new BooksCategoryAdapter(activity, result, this);
        list.setAdapter(adapter);
    }

    @Override
    public void onCategoryClick(String hasChild, String id, String title) {

        // Only a category with children opens subcategories; any other does nothing.
        if (hasChild.equals("1")) {
            drawerListener.lockDrawer();

            Fragment fragment = new SubCategoryFragment();
            Bundle bundle = new Bundle();
            bundle.putString("parentid", id);
            bundle.putString("title", title);
            fragment.setArguments(bundle);

            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.addToBackStack(null);
            // commitAllowingStateLoss lets the replace go through even after the activity has
            // saved its state, at the cost that the change can be lost if that state is restored.
            transaction.replace(R.id.container, fragment, "subCategoryFragment").commitAllowingStateLoss();
        }

    }

    @OnClick(R.id.menuImg)
    void onMenuClick() {
        menuListener.onMenuClick();
    }

    @Override
    public void onBackStackChanged() {
        // The drawer unlocks once both managers are empty, undoing the lock made when a category
        // was opened.
        if (getChildFragmentManager().getBackStackEntryCount() == 0 && getFragmentManager().getBackStackEntryCount() == 0) {
            drawerListener.unlockDrawer();
        }
    }
}
