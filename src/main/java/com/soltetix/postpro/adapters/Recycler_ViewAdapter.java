/*
 * Binds a list of posts into a scrolling list where each row is either a post card or a banner ad,
 * chosen by the post's view type (1 or 2). Post rows show the message with tappable links, a
 * formatted time, and buttons to like, copy and share. Tapping the text crawls the first link and
 * fills a preview card that opens that link. Likes are stored in Realm as PostDb records keyed by
 * post id, and the like icon is read back from that store on every bind. An interstitial ad,
 * loaded once when the adapter is built, is shown on like and copy taps whenever it is ready.
 */
package com.soltetix.postpro.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.leocardz.link.preview.library.LinkPreviewCallback;
import com.leocardz.link.preview.library.SourceContent;
import com.leocardz.link.preview.library.TextCrawler;
import com.soltetix.postpro.Db.PostDb;
import com.soltetix.postpro.Db.RealmController;
import com.soltetix.postpro.R;
import com.soltetix.postpro.Utils.LinkTransformationMethod;
import com.soltetix.postpro.Utils.MyLib;
import com.soltetix.postpro.models.Post;

import io.realm.Realm;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class Recycler_ViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Backing list shared with the fragment that built the adapter; the constructor stores the
     * reference as given, so the fragment's later appends show up after it calls
     * notifyDataSetChanged.
     */
    private List<Post> mList;
    private Context context;
    /**
     * Realm handle taken from the activity's RealmController, used for the like and unlike write
     * transactions.
     */
    private Realm realm;
    /**
     * Created and loaded once per adapter; the click handlers show it only when isLoaded() is
     * true, otherwise they just log and carry on.
     */
    private InterstitialAd mInterstitialAd;
    private MyLib myLib;
    private TextCrawler textCrawler;
    private SharedPreferences sharedPref;
    CustomTabsIntent customTabsIntent;
    /**
     * Replaced in the constructor by a 12-hour pattern in the US locale; this one formatter and
     * the one Calendar below are reused for every row, which works because RecyclerView binds rows
     * on the main thread.
     */
    DateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
    Calendar calendar = Calendar.getInstance();


    public Recycler_ViewAdapter(Context context, List<Post> mList) {
        this.mList = mList;
        this.context = context;
        // The context must be an Activity, because this line and the Custom Tab launch both cast
        // it; any other Context throws ClassCastException here.
        this.realm = RealmController.with((Activity) context).getRealm();
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(context.getString(R.string.initi_ad_unit_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        this.myLib =new MyLib(context);
        this.textCrawler =new TextCrawler();
        this.sharedPref = PreferenceManager.getDefaultSharedPreferences(this.context);
        this.calendar = Calendar.getInstance();
        // Hour and minute are unpadded, so 9:05 in the evening prints as 9:5 PM after the
        // day-month-year part and the slash.
        this.formatter = new SimpleDateFormat("dd-MM-yyyy/h:m a", Locale.US);
        // The Custom Tab intent is built once with the primary colour, page title, slide
        // animations and a back-arrow close icon, then reused for every preview tap.
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(ContextCompat.getColor(context,R.color.colorPrimary))
                .setShowTitle(true);
        builder.setStartAnimations(context, android.R.anim.slide_out_right, android.R.anim.slide_in_left);
        builder.setExitAnimations(context, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        builder.setCloseButtonIcon(BitmapFactory.decodeResource(context.getResources(),R.drawable.ic_action_back));
        customTabsIntent = builder.build();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        View v;
        RecyclerView.ViewHolder holder = null;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // 1 = post row, 2 = native ad row
        switch (viewType) {
            case 1:
                v = inflater.inflate(R.layout.row_item, parent, false);
                holder = new MenuItemViewHolder_main(v);
                break;
            case 2:
                v = inflater.inflate(R.layout.list_item_admob, parent, false);
                holder = new ViewHolderNative_main(v);
                break;
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The post is looked up by the holder's current adapter position rather than the position
        // argument, and every listener set below captures it as final.
        final Post post = mList.get(holder.getAdapterPosition());


        // Only post rows (type 1) are bound here; ad rows need no binding because their holder
        // requests its ad when it is created.
        switch (holder.getItemViewType()) {
            case 1:
                final MenuItemViewHolder_main menuItemHolder = (MenuItemViewHolder_main) holder;

                menuItemHolder.post_content.setText(post.getMessage());
                // A reused holder may still show the preview card of the post it held before.
                menuItemHolder.cv_preview.setVisibility(View.GONE);
                // Post times are in seconds, since the home request asks for Unix dates, so they
                // are multiplied by 1000L; the long literal keeps the multiplication in long
                // arithmetic.
                calendar.setTimeInMillis(post.getTime()*1000L);
                menuItemHolder.post_time.setText(formatter.format(calendar.getTime()));
                Log.d("SWTime: ", "" + (post.getTime()));
                // These make links in the text tappable; the click handler below then reads
                // whatever URLSpans the text carries through getUrls().
                menuItemHolder.post_content.setTransformationMethod(new LinkTransformationMethod(context));
                menuItemHolder.post_content.setMovementMethod(LinkMovementMethod.getInstance());



                // A tap crawls only the first URL, and with no links it does nothing. Each tap
                // starts a new crawl, and the preview card stays hidden until that crawl's
                // callback runs.
                menuItemHolder.post_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final URLSpan[] spans =menuItemHolder.post_content.getUrls();
                        if(spans.length>0){
                            LinkPreviewCallback linkPreviewCallback =new LinkPreviewCallback() {
                                @Override
                                public void onPre() {

                                }

                                @Override
                                public void onPos(SourceContent s, boolean b) {
                                    // Runs when the crawl finishes. A title longer than 60
                                    // characters is cut to 60 plus " ...", so a 75-character title
                                    // shows as 64 characters. Nothing is shown if the holder has
                                    // been bound to another post meanwhile.
                                    if (menuItemHolder.getAdapterPosition() != mList.indexOf(post)) {
                                        return;
                                    }
                                    menuItemHolder.cv_preview.setVisibility(View.VISIBLE);
                                    String title =s.getTitle();
                                    if(title.length()>60){
                                        menuItemHolder.preview_title.setText(title.substring(0,60) +" ...");
                                    }else {
                                        menuItemHolder.preview_title.setText(title);
                                    }
                                    // Only the first image found is loaded; with none, Glide is
                                    // not called and the image view is left as it was.
                                    if(s.getImages().size()>0){
                                        Glide.with(context).load(s.getImages().get(0)).into(menuItemHolder.preview_img);
                                    }




                                    menuItemHolder.cv_preview.setOnClickListener( new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // pref_custom_tab defaults to true, so links open in
                                            // the Custom Tab unless the user has switched it off;
                                            // otherwise MyLib opens the URL.
                                            if(sharedPref.getBoolean("pref_custom_tab",true)){
                                                customTabsIntent.launchUrl((Activity) context, Uri.parse(spans[0].getURL()));
                                            }else{
                                                myLib.openUrl(spans[0].getURL());
                                            }
                                        }
                                    });
                                }
                            };
                            textCrawler.makePreview(linkPreviewCallback,spans[0].getURL());
                        }
                    }
                });





                // A result of 0 from getPost for this id is read as not saved and shows the
                // outline icon; any other value shows the filled icon.
                if( RealmController.with((Activity)context).getPost(""+post.getId())==0){
                    menuItemHolder.post_like.setImageResource(R.drawable.ic_action_like);
                }else{
                    menuItemHolder.post_like.setImageResource(R.drawable.ic_action_liked);
                }



                // The like button toggles the saved state, checking the store again at tap time
                // instead of relying on the icon shown.
                menuItemHolder.post_like.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        } else {
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                        }

                        // Not saved yet: a PostDb holding the id, message and time is copied into
                        // Realm inside one transaction, then the icon and a toast confirm it.
                        if( RealmController.with((Activity)context).getPost(""+post.getId())==0){
                            PostDb postDb =new PostDb();
                            postDb.setId(post.getId());
                            postDb.setMessage(post.getMessage());
                            postDb.setTime(post.getTime());
                            realm.beginTransaction();
                            realm.copyToRealm(postDb);
                            realm.commitTransaction();
                            Log.d("Id2: ",""+ RealmController.with((Activity)context).getPost(""+post.getId()));
                            menuItemHolder.post_like.setImageResource(R.drawable.ic_action_liked);
                            Toast.makeText(context,context.getString(R.string.added_to_fav),Toast.LENGTH_LONG).show();
                        }else{
                            // Already saved: the first record with this id is looked up and
                            // removed inside a single transaction, then the icon reverts.
                            realm.beginTransaction();
                            PostDb postDb =realm.where(PostDb.class).equalTo("id",post.getId()).findFirst();
                            postDb.removeFromRealm();
                            realm.commitTransaction();
                            menuItemHolder.post_like.setImageResource(R.drawable.ic_action_like);
                            Toast.makeText(context,context.getString(R.string.deleted_from_fav),Toast.LENGTH_LONG).show();
                        }


                    }
                });


                menuItemHolder.post_copy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The message goes to MyLib.copyText before the interstitial check, so
                        // copying happens whether or not an ad is ready.
                        myLib.copyText(post.getMessage());
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        } else {
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                        }

                    }
                });

                menuItemHolder.post_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The shared text is the message, a space and a newline, then the app's
                        // share signature string.
                        myLib.shareText(post.getMessage()+" \n"+context.getString(R.string.ShareByPostPro));
                    }
                });

                break;

        }
    }









    @Override
    public int getItemViewType(int position) {
        // The type comes straight from the Post: the fragments put one type-2 placeholder at index
        // 0 and give every fetched or saved post type 1.
        return mList.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }



    /**
     * Holds the views of one post row; the preview card views are reused across posts, which is
     * why binding hides the card first.
     */
    protected class MenuItemViewHolder_main extends RecyclerView.ViewHolder {


        TextView post_content,post_time,preview_title;
        ImageView post_share,post_like,post_copy,preview_img;
        CardView cv_preview;


        MenuItemViewHolder_main(View itemView) {
            super(itemView);
            post_content =(TextView) itemView.findViewById(R.id.post_content);
            post_share =(ImageView) itemView.findViewById(R.id.post_share);
            post_like =(ImageView) itemView.findViewById(R.id.post_like);
            post_copy =(ImageView) itemView.findViewById(R.id.post_copy);
            post_time =(TextView) itemView.findViewById(R.id.post_time);
            preview_title =(TextView) itemView.findViewById(R.id.preview_title);
            preview_img =(ImageView) itemView.findViewById(R.id.preview_img);
            cv_preview =(CardView) itemView.findViewById(R.id.cv_preview);


        }



    }


    /**
     * Each ad holder requests its banner once, in its constructor; a recycled holder keeps the ad
     * it already loaded.
     */
    public static class ViewHolderNative_main extends  RecyclerView.ViewHolder {
        public AdView mAdView;


        public ViewHolderNative_main(View itemView) {
            super(itemView);
            mAdView = (AdView) itemView.findViewById(R.id.adView2);
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mAdView.loadAd(adRequest);
        }


    }

}
