/*
 * Robolectric tests of the news tab's paged list and its article page, run as user "9" against the
 * local server. Setup selects tab 0, finds the NewsFragment and waits for the first page. Later
 * pages load by scrolling to the end of the list. serverDown and serverErrors repoint the base URL
 * so that requests fail, until server() sets it back.
 */
package com.tormelix.khandaniha.Fragments;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.tormelix.khandaniha.Activity.MainActivity;
import com.tormelix.khandaniha.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.tormelix.khandaniha.StandIn.click;
import static com.tormelix.khandaniha.StandIn.find;
import static com.tormelix.khandaniha.StandIn.server;
import static com.tormelix.khandaniha.StandIn.serverDown;
import static com.tormelix.khandaniha.StandIn.serverErrors;
import static com.tormelix.khandaniha.StandIn.shown;
import static com.tormelix.khandaniha.StandIn.startMain;
import static com.tormelix.khandaniha.StandIn.view;
import static com.tormelix.khandaniha.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    ActivityController<MainActivity> controller;
    NewsFragment news;
    RecyclerView list;

    @Before
    public void start() throws Exception {
        controller = startMain("9");
        ((TabLayout) controller.get().findViewById(R.id.tablayout)).getTabAt(0).select();
        news = find(controller.get().getSupportFragmentManager(), NewsFragment.class);
        list = view(news, R.id.list);
        // Both checks are needed: the adapter is set once the first page arrives, and rows exist
        // only after layout has run.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
    }

    @After
    public void stop() {
        controller.pause().stop().destroy();
    }

    String title(int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.itemTitle)).getText().toString();
    }

    @Test
    public void theListLoadsItsNextPageAtTheEndUntilAShortPage() throws Exception {
        // The first page holds 20 articles, the server's page size. The test expects 25 in all, so
        // the second page is a short one of 5.
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals("Book fair opens 1", title(0));
        list.scrollBy(0, 100000);
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == 25);
        // A page shorter than 20 turns canLoadMore off, so the further scroll asks for nothing.
        // offset stays at 20, where the last fetched page started.
        assertFalse(news.canLoadMore);
        list.scrollBy(0, 100000);
        assertEquals(20, news.offset);
        // The pages join in order: index 19 is the last item of page one and index 20 the first of
        // page two.
        assertEquals("Book review 20", news.articles.get(19).getTitle());
        assertEquals("Book fair opens 21", news.articles.get(20).getTitle());
    }

    @Test
    public void anArticleOpensWithItsBody() throws Exception {
        assertEquals("Poetry night 2", title(1));
        click(list.getChildAt(1));
        NewsContentFragment article = shown(news.getChildFragmentManager(), NewsContentFragment.class, null);
        waitFor(() -> ((TextView) view(article, R.id.mainHeadLineTitle)).getText().length() > 0);
        assertEquals("Poetry night 2", ((TextView) view(article, R.id.mainHeadLineTitle)).getText().toString());
        assertEquals("Lead of article 2: poetry night.", ((TextView) view(article, R.id.headLineTitle)).getText().toString());
        assertEquals("2026-11-02", ((TextView) view(article, R.id.date)).getText().toString());
        // The article body is loaded into the WebView as HTML with a base URL; the shadow gives
        // the data of that last load.
        String html = shadowOf((WebView) view(article, R.id.newsText)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("<p>Body of article 2 about poetry night.</p>"));
        // Each style declaration ends, so none runs into the next and is dropped.
        assertTrue(html.contains("{font-size:16px !important;padding:5px;line-height:130%;text-align:justify;}"));
    }

    @Test
    public void anArticleTheServerCannotGiveStopsLoading() throws Exception {
        // From here every call goes to a path the server answers with 404, so the article request
        // fails.
        serverErrors();
        click(list.getChildAt(1));
        NewsContentFragment article = shown(news.getChildFragmentManager(), NewsContentFragment.class, null);
        // The loading view is hidden even when the request fails, and the headline stays empty.
        waitFor(() -> view(article, R.id.loading).getVisibility() == View.GONE);
        assertEquals("", ((TextView) view(article, R.id.mainHeadLineTitle)).getText().toString());
    }

    @Test
    public void aPageThatFailedIsAskedForAgainAtTheNextScroll() throws Exception {
        // With nothing listening on the port, the next-page request fails. canLoadMore turns true
        // again, so the same page can be asked for once more.
        serverDown();
        list.scrollBy(0, 100000);
        list.scrollBy(0, 100000);
        waitFor(() -> news.canLoadMore);
        server();
        // A small upward scroll comes before the scroll to the end, so the list moves and reaches
        // its end again.
        list.scrollBy(0, -100);
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == 25);
        assertEquals("Book fair opens 21", news.articles.get(20).getTitle());
    }
}
