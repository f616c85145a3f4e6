/*
 * Lists saved image creations in a RecyclerView, with delete, share and open actions on each row.
 * Each row loads its path through Glide and hides the play badge. Delete opens a confirm dialog on
 * MyCreationActivity.activity. Confirming deletes the file from disk, and only when that succeeds
 * removes the path from the list and refreshes every row. Share runs a media scan on the path and
 * sends the resulting content URI through a chooser. Taps on the row body go to the callback given
 * to setItemClickCallback.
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

public class CreationPhotoAdapter extends RecyclerView.Adapter<CreationPhotoAdapter.Holder>
{
    ArrayList<String> allimage = new ArrayList<>();
    private LayoutInflater inflater;
    Context context;
   /**
    * Holds the most recent delete prompt so deleteFile can dismiss it; each new prompt replaces
    * it.
    */
   Dialog dialog;
    /**
     * Receives the tapped view and its adapter position when a row body is clicked.
     */
    private SingleCallback<View, Integer> mSingleCallback;

    public CreationPhotoAdapter(Context context, ArrayList<String> allimage)
    {
        this.context = context;
        this.allimage = allimage;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        return new Holder(inflater.inflate(R.layout.creationimage_list_item, parent, false));
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(@NonNull final Holder holder, final int pos)
    {

        // The row layout is shared with the video list, which shows this play icon; photos hide
        // it.
        holder.play.setVisibility(View.GONE);

        Glide.with(context).load(allimage.get(pos)).into(holder.imageView);
        holder.delete.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // pos is the position at bind time. After a delete, notifyDataSetChanged rebinds
                // every row, so each row's captured pos matches the shortened list again.
                showdeletedialog(pos);

            }
        });
        holder.share.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
  shareImage(new File(allimage.get(pos)).getName(), allimage.get(pos));


            }
        });
        holder.content_view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Has no null check, so a callback must be set before any row body is tapped.
                mSingleCallback.onSingleCallback(v,pos);
            }
        });
    }

    /**
     * Takes a raw SingleCallback, which is stored in the typed field without a check on its type
     * arguments.
     */
    public void setItemClickCallback(final SingleCallback mSingleCallback)
    {
        this.mSingleCallback = mSingleCallback;
    }
    private void showdeletedialog(int position)
    {
         // Built on the static activity from MyCreationActivity rather than the adapter's context,
         // so the prompt shows in that activity's window.
         dialog = new Dialog(MyCreationActivity.activity);
        dialog.setContentView(R.layout.deletealert);
        // A transparent window background lets the deletealert layout draw its own shape.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside taps do not close the prompt; only the yes or no button does.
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


                // Looks up the path when the user confirms, using the position captured when the
                // prompt opened.
                deleteFile(allimage.get(position),position);

            }
        });

        dialog.show();
    }

    private void deleteFile(String pathz, int i)
    {
        File fdelete = new File(pathz);
        // If the file is missing or cannot be deleted, the list stays as it is and the prompt
        // still closes.
        if (fdelete.exists())
        {
            if (fdelete.delete())
            {

                // Removing by index shifts later paths down by one. For example, deleting index 2
                // of 5 paths leaves 4, with the old index 3 now at 2. The full refresh that
                // follows rebinds every row.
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
        /**
         * Glide fills this view with the row's image.
         */
        CustomImageView imageView;
        ImageView play;
        RelativeLayout delete, share,content_view;



        public Holder(View itemView)
        {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView2);
            play = itemView.findViewById(R.id.play);
            delete = itemView.findViewById(R.id.delete);
            share = itemView.findViewById(R.id.share);
            content_view = itemView.findViewById(R.id.content_view);

        }
    }



    public void shareImage(String title, String imagePath)
    {



        // The scan registers the file with the media store and returns a content URI for it. The
        // share intent is built only inside the callback, once that URI is known.
        MediaScannerConnection.scanFile(context, new String[]{imagePath}, null, new
                MediaScannerConnection.OnScanCompletedListener() {

                    @Override
                    public void onScanCompleted(String path, Uri uri) {


                        Intent intent = new Intent(Intent.ACTION_SEND);
                        // Any image subtype is accepted, so apps that take images are offered in
                        // the chooser.
                        intent.setType("image/*");
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

                        context.startActivity(Intent.createChooser(intent, "Share Video"));


                    }
                });
    }

}
