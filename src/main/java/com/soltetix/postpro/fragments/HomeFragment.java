/*
 * Fetches pages of posts from the API through Retrofit and shows them, after one ad row, in the
 * shared post adapter. The first page loads when the view is created. Later pages load when the
 * endless-scroll listener asks for more, each using the next-page URL saved from the previous
 * response. Every response appends to postList, the same list the adapter reads, and then
 * refreshes the whole adapter.
 */
package com.soltetix.postpro.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.soltetix.postpro.Api.ApiClient;
import com.soltetix.postpro.Api.ApiInterface;
import com.soltetix.postpro.R;
import com.soltetix.postpro.Utils.EndlessRecyclerViewScrollListener;
import com.soltetix.postpro.adapters.Recycler_ViewAdapter;
import com.soltetix.postpro.models.Paging;
import com.soltetix.postpro.models.Post;
import com.soltetix.postpro.models.PostsResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment {
    private ApiInterface apiService;
    private List<Post> postList;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    /**
     * Starting URL built on ApiClient.baseUrl(); its query asks for 50 posts per page with dates
     * as Unix seconds, which the adapter multiplies by 1000. It is overwritten by each next-page
     * link.
     */
    private String pageUrl=ApiClient.baseUrl()+"v3.3/123456789012345/posts?limit=50&date_format=U&__paging_token=&access_token=YOUR_ACCESS_TOKEN";
    Recycler_ViewAdapter recycler_viewAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        apiService = ApiClient.getClient().create(ApiInterface.class);
        View v = inflater.inflate(R.layout.fragment_home, container, false);
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
        progressBar = (ProgressBar)v.findViewById(R.id.progressBar);
        GridLayoutManager manager =new GridLayoutManager(this.getActivity(), 1);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(manager);
        postList = new ArrayList<>();
        // first row is a native ad
        Post post = new Post();
        post.setViewType(2);
        postList.add(0, post);
        // The adapter wraps postList itself, so later appends appear after notifyDataSetChanged
        // without building a new adapter.
        recycler_viewAdapter = new Recycler_ViewAdapter(this.getActivity(), postList);
        recyclerView.setAdapter(recycler_viewAdapter);


        // Load-more uses whatever pageUrl holds at that moment. It changes only when a response
        // with results arrives, and is null after the last page, which ends loading.
        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(manager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                Log.d("Load More: ","Running");
                if (pageUrl != null) {
                    getPosts(pageUrl);
                }
            }
        });

        getPosts(pageUrl);
        return v;
    }


    /**
     * Requests one page asynchronously; the progress bar stays visible until a response or failure
     * arrives.
     */
    private void getPosts(String url) {
        progressBar.setVisibility(View.VISIBLE);
        apiService.getPosts(url).enqueue(new Callback<PostsResponse>() {
            @Override
            public void onResponse(Call<PostsResponse> call, Response<PostsResponse> response) {

                // An unsuccessful status or a body with no results adds nothing and keeps pageUrl,
                // so the next load-more call requests the same URL again.
                if (response.isSuccessful()) {
                    if(response.body().getResults()!=null) {
                        Post post;

                        // Each result becomes a type-1 Post appended after the rows already shown,
                        // so the ad row stays at index 0.
                        for (int i = 0; i < response.body().getResults().size(); i++) {
                            post = new Post(response.body().getResults().get(i).getTime(),
                                    response.body().getResults().get(i).getMessage(),
                                    response.body().getResults().get(i).getId(),
                                    1);
                            postList.add(post);
                        }

                        Paging paging = response.body().getPaging();
                        // A missing paging block is treated like a missing next link: pageUrl
                        // becomes null and onLoadMore stops fetching.
                        pageUrl = paging != null ? paging.getNext() : null;
                    }
                }
                // Runs for every response, including ones that added no rows.
                recycler_viewAdapter.notifyDataSetChanged();
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<PostsResponse> call, Throwable t) {
                Log.e("ContentValues", t.toString());
                progressBar.setVisibility(View.GONE);
                // Once the user has left this page, the failure is not shown.
                if (isAdded()) {
                    Toast.makeText(getActivity(),getString(R.string.something_error),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }



}
