/*
 * Shows a two-column grid of books for one group, taking the group id and page title from the
 * fragment arguments and fetching the list asynchronously through the API client. Tapping a book
 * pushes BookDetailsFragment, and submitting the search field pushes SearchListFragment. Both go
 * into R.id.container through the child fragment manager with a back-stack entry, so back returns
 * to the grid. The floating button opens HelpActivity with type "bookRegister". ButterKnife.bind
 * in onCreateView fills the view fields, so they are null before that call.
 */
package com.tormelix.khandaniha.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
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
import com.tormelix.khandaniha.Activity.HelpActivity;
import com.tormelix.khandaniha.Adapters.BooksListAdapter;
import com.tormelix.khandaniha.Models.BookModel;
import com.tormelix.khandaniha.R;
import com.tormelix.khandaniha.Utils.onBooksListClickListener;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements onBooksListClickListener so the adapter built in showBooks can report book taps back
 * to this fragment.
 */
public class BooksListFragment extends Fragment implements onBooksListClickListener {

    /**
     * Set from the inflated view's context in onCreateView, then reused for the layout manager,
     * the adapter, intents and hiding the keyboard.
     */
    Activity activity;

    @BindView(R.id.searchEditText)
    EditText searchEditText;

    @BindView(R.id.back)
    ImageView back;

    @BindView(R.id.list)
    RecyclerView list;

    @BindView(R.id.menuImg)
    ImageView menuImg;

    @BindView(R.id.pageTitle)
    TextView pageTitle;

    @BindView(R.id.fab_insertBook)
    FloatingActionButton fab;

    /**
     * Replaced by a fresh adapter each time showBooks runs.
     */
    BooksListAdapter adapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View result = inflater.inflate(R.layout.books_list_fragment, container, false);
        // Must run before any bound field is used; the lines below all depend on the fields it
        // fills.
        ButterKnife.bind(this, result);
        activity = (Activity) result.getContext();

        // The menu icon is hidden, leaving the back arrow as the way out of this screen.
        menuImg.setVisibility(View.GONE);

        back.setOnClickListener(view -> onBackClick(view));

        list.setLayoutManager(new GridLayoutManager(activity, 2));
        // Tells RecyclerView that adapter changes will not change its own size, so it can skip a
        // full relayout on item updates.
        list.setHasFixedSize(true);

        searchEditText.setOnEditorActionListener((textView, actionId, keyEvent) -> onEditorAction(textView, actionId, keyEvent));

        // "title" sets the header text and "groupid" starts the load; without "groupid" no request
        // is made and the grid stays without an adapter.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("title"))
                pageTitle.setText(bundle.getString("title"));
            if (bundle.containsKey("groupid"))
                loadBooks(bundle.getString("groupid"));
        }

        return result;
    }

    private void onBackClick(View view) {

        // Pops the top entry of the manager that holds this fragment, not the child manager used
        // for details and search.
        getFragmentManager().popBackStack();
    }

    private boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean consumed = false;
        // Only the keyboard's search action opens results; other editor actions do nothing here.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            hideKeyboard(activity);

            Fragment fragment = new SearchListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("text", searchEditText.getText().toString());
            fragment.setArguments(bundle);

            // The child manager swaps content inside this fragment's own container, and
            // addToBackStack(null) lets a back press undo the replace.
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.addToBackStack(null);
            transaction.replace(R.id.container, fragment, "search").commit();
        }
        return consumed;
    }

    /**
     * enqueue runs the request in the background, and Retrofit on Android delivers callbacks on
     * the main thread, so showBooks may touch views directly.
     */
    void loadBooks(String groupID) {

        APIClient.getApiService().getBookList(groupID).enqueue(new Callback<List<BookModel>>() {
            @Override
            public void onResponse(Call<List<BookModel>> call, Response<List<BookModel>> response) {
                List<BookModel> result = response.body();
                showBooks(result);
            }

            @Override
            public void onFailure(Call<List<BookModel>> call, Throwable t) {

            }
        });
    }

    /**
     * Builds a new adapter over the response list with this fragment as the click listener,
     * replacing any previous one.
     */
    private void showBooks(List<BookModel> result) {

        adapter = new BooksListAdapter(activity, result, this);
        list.setAdapter(adapter);
    }

    @Override
    public void onBookListClick(String bookID, String title) {

        BookDetailsFragment fragment = new BookDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bookid", bookID);
        bundle.putString("title", title);
        fragment.setArguments(bundle);

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.addToBackStack(null);
        transaction.replace(R.id.container, fragment, "bookDetails");
        transaction.commit();
    }

    @OnClick(R.id.fab_insertBook)
    void onFabClick() {

        Intent intent = new Intent(activity, HelpActivity.class);
        intent.putExtra("type", "bookRegister");
        startActivity(intent);
    }

    /**
     * Hides the soft keyboard using the window token of the view that currently has focus in the
     * activity.
     */
    void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null)
            inputMethodManager.hideSoftInputFromWindow(
                    activity.getCurrentFocus().getWindowToken(), 0);

    }

}
