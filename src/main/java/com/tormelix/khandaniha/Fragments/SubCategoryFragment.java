/*
 * Shows the child categories of one parent category and sends each tap to the next screen.
 * onCreateView binds the views, reads a title and an optional parentid from the arguments, and
 * starts an asynchronous fetch. The fetched list becomes a SubCategoryAdapter that reports clicks
 * back to onCategoryClick. A tap opens either a nested instance of this fragment or a
 * BooksListFragment, and a search action opens a SearchListFragment; each of these replaces
 * R.id.container through the child fragment manager and goes on its back stack.
 */
package com.tormelix.khandaniha.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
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
import com.tormelix.khandaniha.Activity.HelpActivity;
import com.tormelix.khandaniha.Adapters.SubCategoryAdapter;
import com.tormelix.khandaniha.Models.Category;
import com.tormelix.khandaniha.R;
import com.tormelix.khandaniha.Utils.OnCategoryClickListener;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubCategoryFragment extends Fragment implements OnCategoryClickListener {

    /**
     * These fields stay null until ButterKnife.bind runs in onCreateView, and unbinding sets them
     * back to null.
     */
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.pageTitle)
    TextView title;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.menuImg)
    ImageView menuImg;
    @BindView(R.id.searchEditText)
    EditText searchEditText;
    /**
     * Set once in onCreateView and shared by the layout manager, the adapter, hideKeyboard and the
     * help Intent.
     */
    Activity activity;
    SubCategoryAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sub_category_fragment, container, false);
        ButterKnife.bind(this, view);
        // The cast needs the inflating context to be an Activity, otherwise it throws
        // ClassCastException.
        activity = (Activity) view.getContext();
        list.setLayoutManager(new LinearLayoutManager(activity));
        menuImg.setVisibility(View.GONE);
        back.setOnClickListener(this::onBackClick);
        searchEditText.setOnEditorActionListener(this::onSearchAction);
        Bundle bundle = getArguments();
        // Without arguments the title keeps its layout text and nothing loads; with a title but no
        // parentid the list stays empty.
        if (bundle != null) {
            title.setText(bundle.getString("title"));
            if (bundle.containsKey("parentid"))
                loadSubCategories(bundle.getString("parentid"));
        }
        return view;
    }

    private void onBackClick(View view) {
        // This pops the manager that holds this fragment, so a nested instance added by
        // onCategoryClick returns to its parent level.
        getFragmentManager().popBackStack();
    }

    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            hideKeyboard(activity);
            SearchListFragment searchListFragment = new SearchListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("text", searchEditText.getText().toString());
            searchListFragment.setArguments(bundle);
            // The child manager places the results inside this fragment's own R.id.container, so
            // that id must exist in sub_category_fragment.
            FragmentManager fm = getChildFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.addToBackStack(null);
            // commit throws IllegalStateException if state was already saved, unlike the
            // commitAllowingStateLoss used for category taps.
            ft.replace(R.id.container, searchListFragment, "search").commit();
        }
        // Returning false reports the action as not consumed, even when a search was started.
        return false;
    }

    private void loadSubCategories(String parentId) {
        APIClient.getApiService().getCategory(parentId).enqueue(new Callback<List<Category>>() {
            @Override
            public void onResponse(Call<List<Category>> call, Response<List<Category>> response) {
                // Retrofit calls back on the main thread, so views can be updated here; body() is
                // null for a non-2xx reply and is passed on unchanged.
                List<Category> categoryList = response.body();
                showCategories(categoryList);
            }

            @Override
            public void onFailure(Call<List<Category>> call, Throwable t) {
            }
        });
    }

    /**
     * A new adapter replaces the old one on each call, with this fragment as its click listener.
     */
    void showCategories(List<Category> categoryList) {
        adapter = new SubCategoryAdapter(activity, categoryList, this);
        list.setAdapter(adapter);
    }

    /**
     * Only the string "1" in hasChild counts as having children. Any other value, including an
     * empty one, opens the book list. A null hasChild would throw here.
     */
    @Override
    public void onCategoryClick(String hasChild, String id, String title) {
        if (hasChild.equals("1")) {
            // Example: a tap on a category with hasChild "1" and id "7" creates an instance whose
            // onCreateView loads getCategory("7").
            SubCategoryFragment subCategoryFragment = new SubCategoryFragment();
            Bundle bundle = new Bundle();
            bundle.putString("parentid", id);
            bundle.putString("title", title);
            subCategoryFragment.setArguments(bundle);
            FragmentManager fm = getChildFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.addToBackStack(null);
            ft.replace(R.id.container, subCategoryFragment, "subCategoryFragment").commitAllowingStateLoss();
        } else {
            BooksListFragment bookListFragment = new BooksListFragment();
            Bundle bundle = new Bundle();
            // Books are keyed by groupid, while deeper categories take the same id as parentid.
            bundle.putString("groupid", id);
            bundle.putString("title", title);
            bookListFragment.setArguments(bundle);
            FragmentManager fm = getChildFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.addToBackStack(null);
            ft.replace(R.id.container, bookListFragment, "bookListFragment").commitAllowingStateLoss();
        }
    }

    /**
     * The window token comes from the activity's focused view, so some view must hold focus when
     * this runs.
     */
    void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager)
                activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * Bound by SubCategoryFragment_ViewBinding through a debouncing listener, not in onCreateView.
     */
    @OnClick(R.id.fab_insertCategory)
    void onFabClick() {
        Intent intent = new Intent(activity, HelpActivity.class);
        intent.putExtra("type", "categoryRegister");
        startActivity(intent);
    }
}
