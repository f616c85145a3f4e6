/*
 * Builds the Video page as a two-column RecyclerView over the paths that
 * AlbumFragment.listNewestFirst returns for DataManager's saved-videos folder. A click callback on
 * CreationVideoAdapter maps the tapped position back into that same list. It clears the static
 * Constant.isfromimage flag and starts ShareActivity with the path in the shareimagepath extra.
 */
package com.example.asp_win_7.makemeoldfacereading.newphoto;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.asp_win_7.makemeoldfacereading.Adapter.CreationVideoAdapter;
import com.example.asp_win_7.makemeoldfacereading.Listner.SingleCallback;
import com.example.asp_win_7.makemeoldfacereading.R;
import com.example.asp_win_7.makemeoldfacereading.datamanager.DataManager;
import com.example.asp_win_7.makemeoldfacereading.home.ShareActivity;
import com.example.asp_win_7.makemeoldfacereading.model.Constant;

import java.util.ArrayList;

/**
 * The Video page of My creations: a grid of the saved videos; a tap opens ShareActivity on that
 * video.
 */
public class VideoFragmnet extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root must itself be a RecyclerView or this cast fails; that view is also
        // what the fragment returns.
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_creation_list, container, false);

        // Final because the click callback reads it; the adapter and the callback share this one
        // list, so an adapter position indexes the same path.
        final ArrayList<String> videos = AlbumFragment.listNewestFirst(DataManager.getSavedVideosDir());
        CreationVideoAdapter adapter = new CreationVideoAdapter(getActivity(), videos);
        adapter.setItemClickCallback(new SingleCallback<View, Integer>() {
            @Override
            public void onSingleCallback(View view, Integer position) {
                // Constant.isfromimage is a static flag rather than an intent extra, so it has to
                // be set before every start; false here marks the shared path as not an image.
                Constant.isfromimage = false;
                startActivity(new Intent(getActivity(), ShareActivity.class)
                        .putExtra("shareimagepath", videos.get(position)));
            }
        });

        // Two columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }
}
