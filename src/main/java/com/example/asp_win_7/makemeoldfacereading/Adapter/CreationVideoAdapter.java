/*
 * Lists saved video creations in a RecyclerView, using the same row layout as the photo list but
 * with the play badge shown. Glide loads each path as a thumbnail. Delete asks for confirmation in
 * a dialog on MyCreationActivity.activity. Confirming removes the file, and only when that
 * succeeds drops the path and refreshes all rows. Share media-scans the file and sends its content
 * URI as video through a chooser. Row body taps are forwarded to the callback set by
 * setItemClickCallback.
 */
package com.example.asp_win_7.makemeoldfacereading.Adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.example.asp_win_7.makemeoldfacereading.Listner.SingleCallback;
import com.example.asp_win_7.makemeoldfacereading.R;
import com.example.asp_win_7.makemeoldfacereading.newphoto.MyCreationActivity;

import java.io.File;
import java.util.ArrayList;

public class CreationVideoAdapter extends RecyclerView.Adapter<CreationVideoAdapter.Holder>
{
    /**
     * The constructor replaces this empty list with the caller's list object.
     */
    ArrayList<String> allimage = new ArrayList<>();
    private LayoutInflater inflater;
    Context context;

    /**
     * The current delete prompt, kept so deleteFile can close it after deleting.
     */
    Dialog dialog;

    /**
     * Called with the clicked view and its position when a row body is tapped.
     */
    private SingleCallback<View, Integer> mSingleCallback;


    public CreationVideoAdapter(Context context, ArrayList<String> allimage)
    {

        this.context = context;
        this.allimage = allimage;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.creationimage_list_item, parent, false));
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(@NonNull final Holder holder, final int pos)
    {

        // Shows the play icon that marks a row as a video; the photo list hides it in the same
        // layout.
        holder.play.setVisibility(View.VISIBLE);
        // Glide is given the video path and draws a still frame from it as the thumbnail.
        Glide.with(context).load(allimage.get(pos)).into(holder.imageView);

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // pos is captured at bind time and refreshed when notifyDataSetChanged rebinds the
                // rows after a delete.
                showdeletedialog(pos);

            }
        });
        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareVideo(new File(allimage.get(pos)).getName(), allimage.get(pos));


            }
        });
        holder.content_view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // The callback is called without a null check, so it must be set before any row
                // body is tapped.
                mSingleCallback.onSingleCallback(v,pos);
            }
        });
    }

    /**
     * A raw SingleCallback is accepted and stored in the typed field unchecked.
     */
    public void setItemClickCallback(final SingleCallback mSingleCallback)
    {
        this.mSingleCallback = mSingleCallback;
    }

    private void showdeletedialog(int position)
    {
        // Uses the static activity from MyCreationActivity, not the adapter's context, as the
        // dialog's window owner.
        dialog = new Dialog(MyCreationActivity.activity);
        dialog.setContentView(R.layout.deletealert);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Only the yes and no buttons can close the prompt; back presses and outside taps are
        // ignored.
        dialog.setCancelable(false);

        Button yes, no;

        no = dialog.findViewById(R.id.no);
        yes = dialog.findViewById(R.id.yes);

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The path is read at confirm time using the position the prompt was opened with.
                deleteFile(allimage.get(position),position);

            }
        });

        dialog.show();
    }

    private void deleteFile(String pathz, int i)
    {
        File fdelete = new File(pathz);
        // A missing file, or a failed delete, leaves the list unchanged; the prompt is dismissed
        // either way.
        if (fdelete.exists())
        {
            if (fdelete.delete())
            {

                // The removal shifts later entries down one index. Deleting index 0 of 3 moves the
                // old index 1 to 0, and the full refresh rebinds every row with its new position.
                allimage.remove(i);
                notifyDataSetChanged();
            }

        }

        dialog.dismiss();

    }


    @Override
    public int getItemCount() {
        return allimage.size();
    }

    public class Holder extends RecyclerView.ViewHolder
    {
        CustomImageView imageView;
        ImageView play;

        RelativeLayout delete, share,content_view;

        public Holder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView2);
            play = itemView.findViewById(R.id.play);
            delete = itemView.findViewById(R.id.delete);
            share = itemView.findViewById(R.id.share);
            content_view = itemView.findViewById(R.id.content_view);
        }
    }


    public void shareVideo(String title, String videoUri)
    {


        // The media scan yields a content URI for the file path, and the send intent is only
        // created once the scan reports back.
        MediaScannerConnection.scanFile(context, new String[]{videoUri}, null, new
                MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Intent intent = new Intent(Intent.ACTION_SEND);

                        // Any video subtype is accepted, so apps that take video are offered in
                        // the chooser.
                        intent.setType("video/*");
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

                        context.startActivity(Intent.createChooser(intent, "Share Video"));
                    }
                });
    }
}
