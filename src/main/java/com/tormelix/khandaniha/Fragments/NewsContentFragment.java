/*
 * Shows a single news article whose code and type arrive in the fragment arguments. onCreateView
 * binds the views and reads the font-size preference. It then builds a CSS block and the opening
 * of an HTML page, sets up the WebView, and starts loadNewsContent. The asynchronous response
 * fills the title, lead and date, feeds the article HTML to the WebView and loads the picture with
 * Picasso. The progress bar is hidden when the body is missing, the call fails, or the picture
 * load ends either way. The back button pops the back stack that holds this fragment.
 */
package com.tormelix.khandaniha.Fragments;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tormelix.khandaniha.API.APIClient;
import com.tormelix.khandaniha.Models.NewsContentResponse;
import com.tormelix.khandaniha.R;
import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsContentFragment extends Fragment {
    Activity activity;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.menuImg)
    ImageView menuImg;
    @BindView(R.id.pageTitle)
    TextView pageTitle;
    @BindView(R.id.headLineTitle)
    TextView headline;
    @BindView(R.id.mainHeadLineTitle)
    TextView title;
    @BindView(R.id.newsImg)
    ImageView newsImg;
    @BindView(R.id.newsText)
    WebView newsContent;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.loading)
    ProgressBar loading;
    String htmlContent;
    String fontSize="18";
    String cssStyle;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.news_details_fragment, container, false);
        // The inflated view's context is kept as the Activity, so it is used for the preferences
        // below and later for Picasso inside the network callback.
        activity = (Activity) rootView.getContext();
        ButterKnife.bind(this, rootView);
        menuImg.setVisibility(View.INVISIBLE);
        pageTitle.setText(R.string.news);

        // back press handling
        back.setOnClickListener(this::goBack);

        //load font size preference
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity);
        // The stored string is pasted as a pixel count into the CSS, so "16" becomes
        // font-size:16px for paragraphs and spans. The initial "18" of the field is overwritten
        // here before cssStyle is built.
        fontSize = sharedPref.getString("sync_frequency", "16");
        cssStyle="<style>" +
                ".contextdiv,.contextdiv img{   \n"+
                "    display: block;\n"+
                "    height: auto;\n"+
                "    max-width: 100%;\n"+
                "}\n"+
                ".contextdiv p,.contextdiv span{"+
                "font-size:"+fontSize+"px !important;"+
                "padding:5px;"+
                "line-height:130%;"+
                "text-align:justify;"+
                "}"+
                ".scalefit img{\n"+
                "width:90% !important;\n"+
                "height: auto !important;\n"+
                "margin-right: 5%;\n"+
                "}"+
                "@font-face {\n"+
                "    font-family: MyFont;\n"+
                "    src: url(\"file:///android_asset/IRANSansMobile.ttf\")\n"+
                "}\n"+
                "body {\n"+
                "    font-family: MyFont;\n"+
                "    text-align: justify;\n"+
                "}"+
                "</style>";

        // This is only the opening part of the page: head, style and an open right-to-left div.
        // loadNewsContent appends the article body and the closing tags, so it must be built
        // before the response arrives.
        htmlContent = "<html xmlns=\"http://www.w3.org/1999/xhtml\"><head>" +
                "<meta http-equiv=\"Content-Type\" content=\"text/html charset=utf-8\" />"
                    +cssStyle
                    + "</head>" +
                    "<body>" +
                    "<div dir=\"rtl\" align=\"right\" >";

        //disable long click menu
        newsContent.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        newsContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View arg0) {
                // returning true: don't give the long click menu
                return true;
            }
        });
        // Together with the listener above, this keeps a long press from opening the WebView's
        // selection or context menu.
        newsContent.setLongClickable(false);
        newsContent.getSettings().setJavaScriptEnabled(true);
        newsContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the URL here keeps followed links inside this same
                // WebView instead of handing them to another app.
                view.loadUrl(url);
                return true;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        // A request is made only when the arguments contain "id". A missing "type" is passed on as
        // null.
        Bundle args = getArguments();
        if(args != null) {
            if(args.containsKey("id")){
                loadNewsContent(args.getString("id"),args.getString("type"));
            }
        }
        return rootView;
    }

    private void goBack(View view) {
        // NewsFragment adds this fragment with addToBackStack on its child manager, so popping
        // here returns to the news list.
        getFragmentManager().popBackStack();
    }

    void loadNewsContent(String articleCode,String pageType){
        // The request runs asynchronously. Retrofit delivers the callbacks on the Android main
        // thread, which lets them touch the views directly.
        APIClient.getApiService().getNewsContent(articleCode,pageType).enqueue(new Callback<NewsContentResponse>() {
            @Override
            public void onResponse(Call<NewsContentResponse> call, Response<NewsContentResponse> response) {
                // An error response has no body: there is nothing to show, so only the progress
                // bar is hidden.
                NewsContentResponse object = response.body();
                if (object == null) {
                    loading.setVisibility(View.GONE);
                    return;
                }
                // getList() yields one article object here, whose Title, Lead, Content, PTime and
                // PicURL fields fill the screen.
                title.setText(object.getList().Title);
                headline.setText(object.getList().Lead);
                String htmlstr = "<body><div dir=\"rtl\" align=\"right\" >";
                htmlstr+=object.getList().Content;
                htmlstr+="</body>";
                // The page is the prefix from onCreateView plus the article markup. It is loaded
                // with an empty base URL as UTF-8 text/html.
                newsContent.loadDataWithBaseURL("",htmlContent+htmlstr+"</div></body>", "text/html", "UTF-8", "");
                date.setText(object.getList().PTime);
                // The progress bar is hidden once the picture has loaded or failed.
                try{
                    // The try block also catches exceptions thrown while the picture load is being
                    // started. That path hides the progress bar as well, so it cannot be left
                    // spinning.
                    Picasso.with(activity).load(object.getList().PicURL).
                            into(newsImg, new com.squareup.picasso.Callback() {
                                @Override
                                public void onSuccess() {
                                    loading.setVisibility(View.GONE);
                                }
                                @Override
                                public void onError() {
                                    loading.setVisibility(View.GONE);
                                }
                            });
                }catch (Exception e){
                    loading.setVisibility(View.GONE);
                }
            }
            @Override
            public void onFailure(Call<NewsContentResponse> call, Throwable t) {
                loading.setVisibility(View.GONE);
            }
        });
    }
}
