/*
 * Binds Articles to news_item rows. Its holder extends the shared book holder with lead and time
 * views. bind fills picture and title and sets the click, which hands the article's ID and
 * ContentType to the listener.
 */
package com.tormelix.khandaniha.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormelix.khandaniha.Models.Articles;
import com.tormelix.khandaniha.R;
import com.tormelix.khandaniha.Utils.onNewsClickListener;

import java.util.List;

/**
 * News rows: picture, title, lead and time; a tap reports the article's ID and ContentType.
 */
public class NewsListAdapter extends RecyclerView.Adapter<NewsListAdapter.ViewHolder> {

    Context context;
    List<Articles> articles;
    onNewsClickListener listener;

    public NewsListAdapter(Context context, List<Articles> articles, onNewsClickListener listener) {
        this.context = context;
        this.articles = articles;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.news_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Articles article = articles.get(position);
        // Lead and time are set here because the shared bind only knows picture and title.
        holder.lead.setText(article.getLead());
        holder.time.setText(article.getPTime());
        holder.bind(context, article.getPicURL(), article.getTitle(),
                view -> listener.onNewsClick(article.getID(), article.ContentType));
    }

    @Override
    public int getItemCount() {
        // Expects a non-null list: there is no null check here, unlike the book adapters.
        return articles.size();
    }

    /**
     * Because it extends BooksListAdapter.ViewHolder, news_item must also hold itemImg and
     * itemTitle for the base constructor.
     */
    static class ViewHolder extends BooksListAdapter.ViewHolder {
        TextView lead;
        TextView time;

        ViewHolder(View itemView) {
            super(itemView);
            lead = itemView.findViewById(R.id.lead);
            time = itemView.findViewById(R.id.time);
        }
    }
}
