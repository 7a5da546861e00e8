/*
 * Shows the posts the user has saved in Realm, using the same adapter as the home feed, with an ad
 * row first. When the store is empty, only the no-result text is made visible and no adapter is
 * set. The list is built once when the view is created, so unliking a post here changes its icon
 * but leaves the row in place until the view is recreated.
 */
package com.soltetix.postpro.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltetix.postpro.Db.PostDb;
import com.soltetix.postpro.Db.RealmController;
import com.soltetix.postpro.R;
import com.soltetix.postpro.adapters.Recycler_ViewAdapter;
import com.soltetix.postpro.models.Post;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class FavFragment extends Fragment {

    private RecyclerView recyclerView;
    private TextView noResult;
    private List<Post> postList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_fav, container, false);
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
        noResult =(TextView) v.findViewById(R.id.noResult);

        // The store is queried here only for its size; getPosts queries it again to build the
        // rows.
        if(RealmController.with(getActivity()).getPosts().size()>0) {
            recyclerView.setHasFixedSize(true);
            GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);
            recyclerView.setLayoutManager(manager);
            postList = new ArrayList<>();
            // first row is a native ad
            Post post = new Post();
            post.setViewType(2);
            postList.add(0, post);
            getPosts();
        }else{
            noResult.setVisibility(View.VISIBLE);
        }

        return v;
    }

    private void getPosts() {
        Post post;
        RealmResults<PostDb> results = RealmController.with(getActivity()).getPosts();
        for (int i = 0; i <results.size() ; i++) {
            PostDb postDb =results.get(i);
            // Each saved record becomes a type-1 Post appended after the ad row, in the order the
            // query returns them.
            post = new Post(postDb.getTime(),postDb.getMessage(),postDb.getId(),1);
            postList.add(post);

        }
        Recycler_ViewAdapter recycler_viewAdapter = new Recycler_ViewAdapter(getActivity(),postList);
        recyclerView.setAdapter(recycler_viewAdapter);
    }


}
