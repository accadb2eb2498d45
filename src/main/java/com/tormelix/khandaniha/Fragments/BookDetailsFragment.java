/*
 * Shows one book. It reads a title and book id from its arguments, fetches the book with the saved
 * user id, and fills the name, descriptions, cover, bookmark state and a strip of related books.
 * Each of the three description panels collapses or expands from either its header or its
 * plus/minus icon. The bookmark asks the server to add or remove a favourite and then sends a
 * local refreshFavoriteList broadcast; this fragment's own receiver, registered between onResume
 * and onPause, answers it by refetching the book to resync isFavorite and the icon. Tapping a
 * related book opens another instance of this fragment in this one's child fragment manager.
 */
package com.tormelix.khandaniha.Fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tormelix.khandaniha.API.APIClient;
import com.tormelix.khandaniha.Adapters.RelatedBooksAdapter;
import com.tormelix.khandaniha.Models.BookModel;
import com.tormelix.khandaniha.Models.FavoriteResponse;
import com.tormelix.khandaniha.R;
import com.tormelix.khandaniha.Utils.ShareData;
import com.tormelix.khandaniha.Utils.onBooksListClickListener;
import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookDetailsFragment extends Fragment implements onBooksListClickListener {

    /**
     * Set in onCreateView and used as the context for requests, Picasso, toasts and broadcasts, so
     * all of those rely on onCreateView having run.
     */
    Activity activity;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.menuImg)
    ImageView menuImg;
    @BindView(R.id.pageTitle)
    TextView pageTitle;
    @BindView(R.id.bookImg)
    ImageView bookImg;
    @BindView(R.id.bookName)
    TextView bookName;
    @BindView(R.id.bookDescription)
    TextView bookDescription;
    @BindView(R.id.writerName)
    TextView writerName;
    @BindView(R.id.writerDescription)
    TextView writerDescription;
    @BindView(R.id.publisherName)
    TextView publisherName;
    @BindView(R.id.publisherDescription)
    TextView publisherDescription;
    @BindView(R.id.bookmarkImg)
    ImageView bookmarkImg;
    @BindView(R.id.bookMoreRead)
    ImageView bookReadMore;
    @BindView(R.id.writerMoreRead)
    ImageView writerMoreRead;
    @BindView(R.id.publisherMoreRead)
    ImageView publisherMoreRead;
    @BindView(R.id.related_list)
    RecyclerView related_list;
    /**
     * Replaced with a fresh adapter on every load.
     */
    RelatedBooksAdapter adapter;
    /**
     * Mirrors the server's favorite flag once a response arrives; until then it is false, as the
     * layout's bookmark icon shows.
     */
    boolean isFavorite = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.book_details_fragment, container, false);
        ButterKnife.bind(this, view);
        // The cast assumes the inflated view's context is an Activity.
        activity = (Activity) view.getContext();

        // Horizontal with reverseLayout set to true, so the first related book is laid out at the
        // end edge and the strip fills toward the start.
        LinearLayoutManager llm = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, true);
        related_list.setLayoutManager(llm);
        // Tells RecyclerView that its own size does not depend on the adapter's contents, so
        // adapter changes skip a full re-measure.
        related_list.setHasFixedSize(true);

        back.setOnClickListener(this::onBackClick);
        // INVISIBLE rather than GONE keeps the header's spacing while hiding the menu icon.
        menuImg.setVisibility(View.INVISIBLE);

        // With no arguments or no bookid, nothing is requested and the views keep their layout
        // defaults; the title is applied whether or not a bookid is present.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("title"))
                pageTitle.setText(bundle.getString("title"));
            if (bundle.containsKey("bookid")) {
                loadBook(bundle.getString("bookid"));
            }
        }

        return view;
    }

    private void onBackClick(View view) {
        // Pops the top entry of the manager this fragment was added to.
        getFragmentManager().popBackStack();
    }

    /**
     * Fetches the book as seen by the current user, so the favourite flag is per user; UserID
     * falls back to "0" when none is stored. Retrofit on Android delivers the callback on the main
     * thread, so it touches the views directly.
     */
    void loadBook(String bookid) {
        APIClient.getApiService().getBook(bookid, ShareData.getString(activity, "UserID", "0")).enqueue(new Callback<BookModel>() {
            @Override
            public void onResponse(Call<BookModel> call, Response<BookModel> response) {
                // body() is null for an unsuccessful HTTP status. Any exception while filling the
                // views, that one included, is caught, so views set before it keep their new text
                // and the rest keep their defaults.
                BookModel model = response.body();
                try {
                    bookName.setText(model.getTitle());
                    bookDescription.setText(model.getContent());
                    writerName.setText(model.getCreator());
                    publisherName.setText(model.getPublisher());
                    // An empty or missing writer text hides its expand toggle.
                    if (TextUtils.isEmpty(model.getCreatorContent()))
                        writerMoreRead.setVisibility(View.INVISIBLE);
                    writerDescription.setText(model.getCreatorContent());
                    publisherDescription.setText(model.getPublisherContent());
                    // Same rule as for the writer: with no publisher text, its expand icon is
                    // hidden.
                    if (TextUtils.isEmpty(model.getPublisherContent()))
                        publisherMoreRead.setVisibility(View.INVISIBLE);
                    // Picasso loads the cover asynchronously and sets it on bookImg once it is
                    // ready.
                    Picasso.with(activity).load(model.getPicURL()).into(bookImg);

                    // Only the value 1 counts as a favourite; 0 or any other value shows the empty
                    // bookmark.
                    if (model.getIsFavorite() == 1) {
                        isFavorite = true;
                        bookmarkImg.setImageResource(R.drawable.bookmarked);
                    } else {
                        isFavorite = false;
                        bookmarkImg.setImageResource(R.drawable.bookmark);
                    }

                    // Runs last in the block, so an exception earlier in it means no related books
                    // are shown.
                    showRelatedBooks(model.getRelatedBook());

                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<BookModel> call, Throwable t) {

            }
        });
    }

    /**
     * Builds a new adapter around the array on each call, with this fragment as the click
     * listener, so taps reach onBookListClick.
     */
    void showRelatedBooks(BookModel.related[] relateds) {
        adapter = new RelatedBooksAdapter(activity, relateds, this);
        related_list.setAdapter(adapter);
    }

    /**
     * The description's visibility is the state: plus marks a collapsed panel and minus an
     * expanded one. The header click below runs the same toggle, so the icon and the header stay
     * in step.
     */
    @OnClick(R.id.bookMoreRead)
    void onBookMoreReadClick() {
        if (bookDescription.getVisibility() == View.VISIBLE) {
            bookDescription.setVisibility(View.GONE);
            bookReadMore.setImageResource(R.drawable.plus);
        } else {
            bookDescription.setVisibility(View.VISIBLE);
            bookReadMore.setImageResource(R.drawable.minus);
        }
    }

    @OnClick(R.id.bookLayout)
    void onBookLayoutClick() {
        if (bookDescription.getVisibility() == View.VISIBLE) {
            bookDescription.setVisibility(View.GONE);
            bookReadMore.setImageResource(R.drawable.plus);
        } else {
            bookDescription.setVisibility(View.VISIBLE);
            bookReadMore.setImageResource(R.drawable.minus);
        }
    }

    /**
     * Same toggle for the writer text. When loadBook has hidden the icon because there is no
     * writer text, the writer header still toggles the empty panel.
     */
    @OnClick(R.id.writerMoreRead)
    void onWriterMoreReadClick() {
        if (writerDescription.getVisibility() == View.VISIBLE) {
            writerDescription.setVisibility(View.GONE);
            writerMoreRead.setImageResource(R.drawable.plus);
        } else {
            writerDescription.setVisibility(View.VISIBLE);
            writerMoreRead.setImageResource(R.drawable.minus);
        }
    }

    @OnClick(R.id.writerLayout)
    void onWriterLayoutClick() {
        if (writerDescription.getVisibility() == View.VISIBLE) {
            writerDescription.setVisibility(View.GONE);
            writerMoreRead.setImageResource(R.drawable.plus);
        } else {
            writerDescription.setVisibility(View.VISIBLE);
            writerMoreRead.setImageResource(R.drawable.minus);
        }
    }

    /**
     * Same toggle for the publisher text, which the publisher header also drives.
     */
    @OnClick(R.id.publisherMoreRead)
    void onPublisherMoreReadClick() {
        if (publisherDescription.getVisibility() == View.VISIBLE) {
            publisherDescription.setVisibility(View.GONE);
            publisherMoreRead.setImageResource(R.drawable.plus);
        } else {
            publisherDescription.setVisibility(View.VISIBLE);
            publisherMoreRead.setImageResource(R.drawable.minus);
        }
    }

    @OnClick(R.id.publisherLayout)
    void onPublisherLayoutClick() {
        if (publisherDescription.getVisibility() == View.VISIBLE) {
            publisherDescription.setVisibility(View.GONE);
            publisherMoreRead.setImageResource(R.drawable.plus);
        } else {
            publisherDescription.setVisibility(View.VISIBLE);
            publisherMoreRead.setImageResource(R.drawable.minus);
        }
    }

    /**
     * Sends "1" to add or "-1" to remove, chosen by isFavorite before the flip at the end. For
     * example, with isFavorite false the "1" request is queued and isFavorite turns true at once;
     * a reply with state "1" swaps the icon to bookmarked, the server message is toasted, and the
     * broadcast triggers the refetch that settles isFavorite.
     */
    @OnClick(R.id.bookmarkImg)
    void onBookmarkClick() {
        if (!isFavorite) {
            APIClient.getApiService().setFavorite(ShareData.getString(activity, "UserID", "0"), getArguments().getString("bookid"), "1").enqueue(new Callback<FavoriteResponse>() {
                @Override
                public void onResponse(Call<FavoriteResponse> call, Response<FavoriteResponse> response) {
                    if (response.body() != null) {
                        // The icon changes only when the server reports state "1"; any other state
                        // keeps the old icon and only shows the message.
                        if (response.body().getState().equals("1")) {
                            bookmarkImg.setImageResource(R.drawable.bookmarked);
                        }
                        Toast.makeText(activity, response.body().getMsg(), Toast.LENGTH_LONG).show();
                    }
                    // Sent after every response, even one with no body, so the receiver's refetch
                    // is what settles isFavorite and the icon.
                    refreshFavoriteLists();
                }

                @Override
                public void onFailure(Call<FavoriteResponse> call, Throwable t) {
                    isFavorite = !isFavorite;
                }
            });
        } else {
            // Same flow as above with "-1"; a successful reply swaps the icon back to the empty
            // bookmark.
            APIClient.getApiService().setFavorite(ShareData.getString(activity, "UserID", "0"), getArguments().getString("bookid"), "-1").enqueue(new Callback<FavoriteResponse>() {
                @Override
                public void onResponse(Call<FavoriteResponse> call, Response<FavoriteResponse> response) {
                    if (response.body() != null) {
                        if (response.body().getState().equals("1")) {
                            bookmarkImg.setImageResource(R.drawable.bookmark);
                        }
                        Toast.makeText(activity, response.body().getMsg(), Toast.LENGTH_LONG).show();
                    }
                    refreshFavoriteLists();
                }

                @Override
                public void onFailure(Call<FavoriteResponse> call, Throwable t) {
                    isFavorite = !isFavorite;
                }
            });
        }
        // Flipped optimistically; a failed request flips it back, and an answer resyncs it through
        // the refresh.
        isFavorite = !isFavorite;
    }

    /**
     * Sent once the server has answered, so receivers refetch the favourites as they now stand.
     */
    void refreshFavoriteLists() {
        // The action string must match the filter registered in onResume.
        Intent intent = new Intent("refreshFavoriteList");
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed, so broadcasts sent while this fragment is paused do not
        // reach this receiver.
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver,
                new IntentFilter("refreshFavoriteList"));
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Any exception from unregistering is ignored.
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
        }catch (Exception e){

        }
    }

    /**
     * Refetches the whole book but applies only the favourite flag and the icon, leaving every
     * other view untouched. It runs for this fragment's own broadcasts and for any other local
     * sender of the same action.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads bookid from the arguments again, since loadBook does not keep it in a field.
            APIClient.getApiService().getBook(getArguments().getString("bookid"),
                    ShareData.getString(activity, "UserID", "0")).enqueue(new Callback<BookModel>() {
                @Override
                public void onResponse(Call<BookModel> call, Response<BookModel> response) {
                    BookModel model = response.body();
                    try {

                        if (model.getIsFavorite() == 1) {
                            isFavorite = true;
                            bookmarkImg.setImageResource(R.drawable.bookmarked);
                        } else {
                            isFavorite = false;
                            bookmarkImg.setImageResource(R.drawable.bookmark);
                        }

                    } catch (Exception e) {

                    }
                }

                @Override
                public void onFailure(Call<BookModel> call, Throwable t) {

                }
            });
        }
    };

    /**
     * Opens the tapped related book as a nested details screen, using the same title and bookid
     * keys that onCreateView reads.
     */
    @Override
    public void onBookListClick(String id, String title) {
        BookDetailsFragment fragment=new BookDetailsFragment();
        Bundle bundle=new Bundle();
        bundle.putString("title",title);
        bundle.putString("bookid",id);
        fragment.setArguments(bundle);

        // Uses the child manager and adds the change to its back stack. The nested fragment's back
        // arrow calls popBackStack on that same manager, which removes this entry and shows this
        // book again.
        FragmentTransaction transaction=getChildFragmentManager().beginTransaction();
        transaction.addToBackStack(null);
        // replace removes whatever is in R.id.container of the child manager; every nested level
        // uses the same tag, "bookDetails".
        transaction.replace(R.id.container,fragment,"bookDetails").commit();
    }
}
