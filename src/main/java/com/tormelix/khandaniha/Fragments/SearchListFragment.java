/*
 * Shows book search results in a two-column grid and pages through them 20 at a time. The search
 * text comes from the "text" argument, and the user ID comes from ShareData under "UserID",
 * defaulting to "0". loadSearchResults appends each result page to books and showBooks creates or
 * refreshes the adapter. A downward scroll to the end asks for the next pageOffset. A tap on a
 * book opens BookDetailsFragment in this fragment's child container.
 */
package com.tormelix.khandaniha.Fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tormelix.khandaniha.API.APIClient;
import com.tormelix.khandaniha.Adapters.BooksListAdapter;
import com.tormelix.khandaniha.Models.BookModel;
import com.tormelix.khandaniha.R;
import com.tormelix.khandaniha.Utils.ShareData;
import com.tormelix.khandaniha.Utils.onBooksListClickListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchListFragment extends Fragment implements onBooksListClickListener {
    @BindView(R.id.menuImg)
    ImageView menuImg;
    @BindView(R.id.pageTitle)
    TextView pageTitle;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.list)
    RecyclerView list;
    Activity activity;
    int pageOffset = 0;
    BooksListAdapter adapter;
    /**
     * This list is given to the adapter when it is created, and later pages are appended to it.
     */
    List<BookModel> books = new ArrayList<>();
    int firstVisiblePosition = 0;
    int visibleItemCount = 0;
    int totalItemCount = 0;
    boolean canLoadMore = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.search_list_fragment, container, false);
        ButterKnife.bind(this, rootView);
        activity = (Activity) rootView.getContext();
        menuImg.setVisibility(View.GONE);
        back.setOnClickListener(this::goBack);
        pageTitle.setText(R.string.searchInBooks);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
        list.setLayoutManager(gridLayoutManager);
        // Declares that the RecyclerView's own size does not change with the number of items.
        list.setHasFixedSize(true);
        // get search text
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("text")) {
                // The first page is requested before the scroll listener is attached. Without a
                // "text" argument no search is made.
                loadSearchResults(args.getString("text"));
            }
        }
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    visibleItemCount = gridLayoutManager.getChildCount();
                    totalItemCount = gridLayoutManager.getItemCount();
                    firstVisiblePosition = gridLayoutManager.findFirstVisibleItemPosition();
                    // Example: with 6 cells visible starting at position 14 of 20, 6+14 >= 20, so
                    // pageOffset moves from 0 to 20 and the next page is requested.
                    if (canLoadMore && (visibleItemCount + firstVisiblePosition) >= totalItemCount) {
                        canLoadMore = false;
                        pageOffset += 20;
                        // canLoadMore can only be true after a search was started, and that
                        // requires args containing "text". So args is never null when this line is
                        // reached.
                        loadSearchResults(args.getString("text"));
                    }
                }
            }
        });
        return rootView;
    }

    private void goBack(View view) {
        getFragmentManager().popBackStack();
    }

    void loadSearchResults(String text) {
        // Unlike the news list, the offset is passed as an int.
        APIClient.getApiService().searchBook(ShareData.getString(activity,
                "UserID",
                "0"), text, pageOffset).enqueue(new Callback<List<BookModel>>() {
            @Override
            public void onResponse(Call<List<BookModel>> call, Response<List<BookModel>> response) {
                try {
                    List<BookModel> object = response.body();
                    // A null body throws inside the try; the page is then asked for again at
                    // the next scroll to the end.
                    books.addAll(object);

                    // The adapter is only set up once at least one book has arrived.
                    if (books != null && books.size() > 0) {
                        showBooks(books);
                    }

                    // Loading is re-enabled after every parsed response, whatever its size. An
                    // empty page at offset 40 still lets the next scroll ask for 60.
                    canLoadMore = true;
                } catch (Exception e) {
                    // A failed page is rolled back the same way as in onFailure, so the next
                    // trigger asks for the same offset again.
                    pageOffset -= 20;
                    canLoadMore = true;
                }
            }

            @Override
            public void onFailure(Call<List<BookModel>> call, Throwable t) {
                pageOffset -= 20;
                canLoadMore = true;
            }
        });
    }

    private void showBooks(List<BookModel> books) {
        if (list.getAdapter() == null) {
            adapter = new BooksListAdapter(activity, books, this);
            list.setAdapter(adapter);
        }else{
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBookListClick(String bookID, String bookTitle) {
        // The keys "bookid" and "title" carry the tapped book into BookDetailsFragment.
        BookDetailsFragment frag = new BookDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bookid", bookID);
        bundle.putString("title", bookTitle);
        frag.setArguments(bundle);
        FragmentTransaction transaction = getChildFragmentManager().
                beginTransaction();
        // The details page replaces R.id.container inside this fragment's layout and is put on the
        // child back stack so back returns to the results.
        transaction.addToBackStack(null);
        transaction.replace(R.id.container, frag, "bookDetails");
        transaction.commit();
    }
}
