/*
 * Shows a list of image file paths in a RecyclerView grid, loading each path into the row's
 * CustomImageView with Glide. The adapter keeps the caller's list object itself, not a copy, and
 * has no click handling of its own.
 */
package com.example.asp_win_7.makemeoldfacereading.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.example.asp_win_7.makemeoldfacereading.R;

import java.util.ArrayList;

public class AllImageAdapter extends RecyclerView.Adapter<AllImageAdapter.Holder>
{
    /**
     * The empty list made here is replaced in the constructor by the caller's list.
     */
    ArrayList<String> allimage = new ArrayList<>();
    private LayoutInflater inflater;
    Context context;

    public AllImageAdapter(Context context, ArrayList<String> allimage)
    {
        this.context = context;
        this.allimage = allimage;
        // The inflater is built once so every row created in onCreateViewHolder reuses it.
        inflater = LayoutInflater.from(context);  //inlater use krke view ko convert krenge
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false leaves the row unattached, since RecyclerView attaches it to the parent
        // itself.
        return new Holder(inflater.inflate(R.layout.allimage_list_item, parent, false));
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(@NonNull final Holder holder, final int pos)
    {
        // Glide loads the file asynchronously, so binding returns before the picture appears.
        Glide.with(context).load(allimage.get(pos)).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return allimage.size();
    }

    public class Holder extends RecyclerView.ViewHolder
    {
        CustomImageView imageView;
        public Holder(View itemView)
        {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView2);
        }
    }


}
