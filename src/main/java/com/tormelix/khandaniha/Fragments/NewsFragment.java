/*
 * Shows the news list in a RecyclerView and loads it page by page, 20 articles at a time.
 * loadArticles requests the page at offset and appends it to articles, and updateAdapter then
 * creates or refreshes the adapter. A downward scroll that reaches the last item starts the next
 * page, but only while canLoadMore is set. A tap on an item comes back through onNewsClick, which
 * locks the host's drawer and opens NewsContentFragment in this fragment's own container.
 * onBackStackChanged unlocks the drawer once both back stacks are empty. The host activity is
 * expected to implement onMenuClickListener and DrawerLockModeListener.
 */
package com.tormelix.khandaniha.Fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tormelix.khandaniha.API.APIClient;
import com.tormelix.khandaniha.Adapters.NewsListAdapter;
import com.tormelix.khandaniha.Models.Articles;
import com.tormelix.khandaniha.Models.NewsResponse;
import com.tormelix.khandaniha.R;
import com.tormelix.khandaniha.Utils.DrawerLockModeListener;
import com.tormelix.khandaniha.Utils.onMenuClickListener;
import com.tormelix.khandaniha.Utils.onNewsClickListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsFragment extends Fragment implements FragmentManager.OnBackStackChangedListener,
        onNewsClickListener {
    @BindView(R.id.menuImg)
    ImageView menuImg;
    @BindView(R.id.pageTitle)
    TextView pageTitle;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.list)
    RecyclerView list;
    Activity activity;
    onMenuClickListener menuListener;
    NewsListAdapter adapter;
    /**
     * This is the list handed to the adapter when it is created. Later pages are added to it and
     * the adapter is only notified.
     */
    List<Articles> articles = new ArrayList<>();
    List<Articles> pageArticles = new ArrayList<>();
    DrawerLockModeListener drawerListener;
    int firstVisiblePosition = 0;
    int visibleItemCount = 0;
    int totalItemCount = 0;
    /**
     * Item offset sent to the server. It advances by 20 per page request and steps back by 20 when
     * a request fails.
     */
    int offset = 0;
    /**
     * Starts false and becomes true only after a full page, so no extra page is asked for before
     * the first response.
     */
    boolean canLoadMore = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A failed cast is caught and ignored, which leaves the listener unset. If the first cast
        // fails, drawerListener is not assigned either.
        try {
            menuListener = (onMenuClickListener) context;
            drawerListener = (DrawerLockModeListener) context;
        } catch (Exception e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.news_fragment, container, false);
        ButterKnife.bind(this, rootView);
        activity = (Activity) rootView.getContext();

        back.setVisibility(View.INVISIBLE);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        list.setLayoutManager(layoutManager);

        pageTitle.setText(R.string.news);

        // The listener is registered on the child manager, so closing an opened article triggers
        // onBackStackChanged.
        getChildFragmentManager().addOnBackStackChangedListener(this);

        list.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls are checked for reaching the end.
                if (dy > 0) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    // Example: with 5 rows visible starting at position 15 out of 20, 5+15 >= 20,
                    // so the page at offset 20 is requested. Clearing canLoadMore first keeps
                    // further scroll events from sending duplicate requests while this one runs.
                    if (canLoadMore && (visibleItemCount + firstVisiblePosition) >= totalItemCount) {
                        canLoadMore = false;
                        offset += 20;
                        loadArticles();
                    }
                }
            }
        });

        // load news list
        loadArticles();

        return rootView;
    }

    @OnClick(R.id.menuImg)
    void onMenuClick() {
        // menuImg's click is wired to this method by NewsFragment_ViewBinding.
        menuListener.onMenuClick();
    }

    /**
     * The drawer is locked while an article is open; onBackStackChanged unlocks it again once both
     * back stacks are empty.
     */
    @Override
    public void onNewsClick(String articleCode, String articleType) {
        // lock drawer layout
        drawerListener.lockDrawer();
        // create new page
        NewsContentFragment frag = new NewsContentFragment();
        Bundle bundle = new Bundle();
        // The keys "id" and "type" are the ones NewsContentFragment reads in onCreateView.
        bundle.putString("id", articleCode);
        bundle.putString("type", articleType);
        frag.setArguments(bundle);
        // The child manager places the article into R.id.container inside this fragment's layout.
        // Adding to the back stack lets back or goBack return to the list.
        FragmentTransaction transaction = getChildFragmentManager().
                beginTransaction();
        transaction.addToBackStack(null);
        // Replace whatever is in the container view with this fragment
        transaction.replace(R.id.container, frag, "newsContent");
        // Commit the transaction
        transaction.commit();

    }

    void loadArticles() {
        // The offset is sent as a decimal string, e.g. "40" for the third page.
        APIClient.getApiService().getNewsList(String.valueOf(offset)).enqueue(new Callback<NewsResponse>() {
            @Override
            public void onResponse(Call<NewsResponse> call, Response<NewsResponse> response) {
                try {
                    // With a null body nothing is added and canLoadMore stays false, so no further
                    // pages are requested. An exception in the handling below is caught with the
                    // same effect.
                    NewsResponse object = response.body();
                    if (object != null) {
                        pageArticles = object.getList();
                        // Only a page of exactly 20 re-enables loading. A shorter page, such as 13
                        // items, is taken as the last one.
                        if (pageArticles.size() == 20) {
                            canLoadMore = true;
                        }
                        articles.addAll(pageArticles);
                        updateAdapter();

                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<NewsResponse> call, Throwable t) {
                System.out.print(t.getMessage());
                // The lost page is asked for again at the next scroll to the end.
                offset -= 20;
                // Example: a failed request for offset 40 sets it back to 20, and the next trigger
                // adds 20 and asks for 40 again.
                canLoadMore = true;
            }
        });
    }

    void updateAdapter() {
        // The adapter is created on the first page that arrives. Later pages only notify it,
        // because they were appended to the same articles list.
        if (list.getAdapter() == null) {
            adapter = new NewsListAdapter(activity, articles, NewsFragment.this);
            list.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackStackChanged() {
        // The drawer unlocks only when neither this fragment's child stack nor the stack of the
        // manager holding this fragment has entries.
        if (getChildFragmentManager().getBackStackEntryCount() == 0 &&
                getFragmentManager().getBackStackEntryCount() == 0) {
            drawerListener.unlockDrawer();
        }
    }
}
