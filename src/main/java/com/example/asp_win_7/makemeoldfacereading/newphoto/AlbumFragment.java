/*
 * Builds the Album page from the saved-images folder. listNewestFirst turns the folder into paths
 * sorted by modification time, CreationPhotoAdapter shows them in a two-column grid, and the item
 * callback opens ShareActivity on the path at the tapped position. The folder is read once per
 * view creation, so an image saved while the page is open only appears after the view is rebuilt.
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

import com.example.asp_win_7.makemeoldfacereading.Adapter.CreationPhotoAdapter;
import com.example.asp_win_7.makemeoldfacereading.Listner.SingleCallback;
import com.example.asp_win_7.makemeoldfacereading.R;
import com.example.asp_win_7.makemeoldfacereading.datamanager.DataManager;
import com.example.asp_win_7.makemeoldfacereading.home.ShareActivity;
import com.example.asp_win_7.makemeoldfacereading.model.Constant;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * The Album page of My creations: a grid of the saved images; a tap opens ShareActivity on that
 * image.
 */
public class AlbumFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_creation_list, container, false);

        // Final so the click callback uses the same list the adapter was given; the adapter's
        // positions index it directly.
        final ArrayList<String> images = listNewestFirst(DataManager.getSavedImagesDir());
        CreationPhotoAdapter adapter = new CreationPhotoAdapter(getActivity(), images);
        adapter.setItemClickCallback(new SingleCallback<View, Integer>() {
            @Override
            public void onSingleCallback(View view, Integer position) {
                Constant.isfromimage = true;
                startActivity(new Intent(getActivity(), ShareActivity.class)
                        .putExtra("shareimagepath", images.get(position)));
            }
        });

        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    /**
     * Absolute paths of the files in dir, newest first. A missing folder gives an empty list.
     * VideoFragmnet uses it too.
     */
    static ArrayList<String> listNewestFirst(File dir) {
        ArrayList<String> paths = new ArrayList<>();
        // listFiles returns null when the folder is missing or can't be read, which the next check
        // turns into an empty list.
        File[] files = dir.listFiles();
        if (files == null) {
            return paths;
        }
        // Sorts by last-modified time in descending order; for example, files modified at 300 and
        // 100 come out as 300, then 100.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        for (File file : files) {
            // Only plain files are listed; subfolders are skipped after sorting.
            if (file.isFile()) {
                paths.add(file.getAbsolutePath());
            }
        }
        return paths;
    }
}
