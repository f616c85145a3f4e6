/*
 * Runs the aging step of the new-photo flow. It decodes the photo from the path in its arguments
 * and renders it through AgingRenderer with the chosen effect's mode, the face vectors, the skin
 * tone and the gender. Every effect from AppEffectFactory appears in a horizontal RecyclerView,
 * and a tap goes through onEffectClicked before showEffect redraws. mResult holds the last
 * rendered bitmap, which save writes as a JPEG before handing its path to ShareActivity, and
 * mShownPosition ties that result to the highlighted list item.
 */
package com.example.asp_win_7.makemeoldfacereading.newphoto;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.asp_win_7.makemeoldfacereading.IAB.StoreBilling;
import com.example.asp_win_7.makemeoldfacereading.R;
import com.example.asp_win_7.makemeoldfacereading.datamanager.DataManager;
import com.example.asp_win_7.makemeoldfacereading.home.ShareActivity;
import com.example.asp_win_7.makemeoldfacereading.model.AppEffectFactory;
import com.example.asp_win_7.makemeoldfacereading.model.Constant;
import com.example.asp_win_7.makemeoldfacereading.model.Effect;
import com.example.asp_win_7.makemeoldfacereading.model.FaceVectors;
import com.example.asp_win_7.makemeoldfacereading.model.FreeEffectException;
import com.example.asp_win_7.makemeoldfacereading.oldify.AgingRenderer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The step where the user picks an age effect for the photo and saves the result, which then opens
 * the share screen. A paid effect stays locked while the store says it isn't owned.
 */
public class AgingFragment extends LargeViewFragment {

    private static final String TAG = "AgingFragment";
    /**
     * Keys of the arguments Bundle: newInstance writes them and onCreate reads them back, so both
     * sides must use these same constants.
     */
    private static final String ARG_PHOTO_PATH = "photoPath";
    private static final String ARG_VECTORS = "vectors";
    private static final String ARG_SKIN_TONE = "skinTone";
    private static final String ARG_IS_HE = "isHe";

    /**
     * The adapter's positions index this list directly, so its order is the order shown.
     */
    private final List<Effect> mEffects = new ArrayList<>();
    private String mPhotoPath;
    private FaceVectors mVectors;
    private int mSkinTone;
    private boolean mIsHe;

    private Bitmap mPhoto;
    /** What the result view shows and save writes: the photo until an effect is drawn. */
    private Bitmap mResult;
    /**
     * Index in mEffects of the rendered effect, or -1 before any; onBindViewHolder highlights the
     * item at this position.
     */
    private int mShownPosition = -1;
    private ImageView mResultView;
    private EffectAdapter mAdapter;

    /**
     * The vectors are in the photo's pixels.
     */
    public static AgingFragment newInstance(String photoPath, FaceVectors vectors, int skinTone, boolean isHe) {
        // Kept in arguments rather than fields so the values are still there when the system
        // recreates the fragment.
        Bundle args = new Bundle();
        args.putString(ARG_PHOTO_PATH, photoPath);
        args.putSerializable(ARG_VECTORS, vectors);
        args.putInt(ARG_SKIN_TONE, skinTone);
        args.putBoolean(ARG_IS_HE, isHe);
        AgingFragment fragment = new AgingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        mPhotoPath = args.getString(ARG_PHOTO_PATH);
        mVectors = (FaceVectors) args.getSerializable(ARG_VECTORS);
        mSkinTone = args.getInt(ARG_SKIN_TONE);
        // A missing gender argument defaults to he, the same initial choice EyesAndMouthFragment
        // makes.
        mIsHe = args.getBoolean(ARG_IS_HE, true);
        // Filled in onCreate rather than onCreateView, so a rebuilt view does not add the effects
        // a second time.
        Collections.addAll(mEffects, AppEffectFactory.getEffects());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_aging, container, false);
        mResultView = view.findViewById(R.id.aging_image);
        scaleBlazarView(mResultView);

        RecyclerView list = view.findViewById(R.id.effects_list);
        // A horizontal strip; each item's click handler is set up in
        // EffectAdapter.onCreateViewHolder.
        list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new EffectAdapter();
        list.setAdapter(mAdapter);

        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        view.findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        // Decoded again on each view creation. If the file can't be decoded, mPhoto is null,
        // showEffect then does nothing, and save finds mResult null and returns.
        mPhoto = BitmapFactory.decodeFile(mPhotoPath);
        // Until an effect renders, save writes the plain photo.
        mResult = mPhoto;
        mResultView.setImageBitmap(mPhoto);
        // The first free effect is drawn at start.
        for (int i = 0; i < mEffects.size(); i++) {
            if (mEffects.get(i).isFree()) {
                showEffect(i);
                // Only the first free effect is rendered. If no effect is free, the plain photo
                // stays and no item is highlighted.
                break;
            }
        }
        return view;
    }

    /**
     * Example: a paid effect whose SKU the store reports as unowned only shows the toast and keeps
     * the current result, while a free or owned effect is rendered.
     */
    private void onEffectClicked(int position) {
        Effect effect = mEffects.get(position);
        if (!effect.isFree() && !isOwned(effect)) {
            Toast.makeText(getActivity(), "This effect is locked: buy it in the store", Toast.LENGTH_SHORT).show();
            return;
        }
        showEffect(position);
    }

    /**
     * A FreeEffectException from getSKU counts as owned, so an effect without a SKU is never
     * locked by this check.
     */
    private static boolean isOwned(Effect effect) {
        try {
            return StoreBilling.isOwned(effect.getSKU());
        } catch (FreeEffectException e) {
            return true;
        }
    }

    private void showEffect(int position) {
        if (mPhoto == null) {
            return;
        }
        // Always renders from the untouched mPhoto, so picking another effect replaces the
        // previous one instead of stacking on it.
        mResult = AgingRenderer.render(mPhoto, mEffects.get(position).getEffectMode(false), mVectors, mSkinTone, mIsHe);
        mResultView.setImageBitmap(mResult);
        mShownPosition = position;
        // Rebinds the whole list so the old item loses its highlight and the new one gets it.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Writes the shown result into the saved images and opens the share screen with it. That ends
     * the new-photo flow, so the share screen's home and back land on the home screen.
     */
    private void save() {
        // Null only when the photo failed to decode.
        if (mResult == null) {
            return;
        }
        File dir = DataManager.getSavedImagesDir();
        // Creates the folder in case it does not exist yet; if it already exists the false return
        // is ignored.
        dir.mkdirs();
        // Each name carries the current time in milliseconds, so successive saves make new files.
        File file = new File(dir, "MakeMeOld_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // JPEG at quality 95; the finally block closes the stream even if compress throws.
                mResult.compress(Bitmap.CompressFormat.JPEG, 95, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            // On failure the user stays on this screen, and ShareActivity is not started.
            Log.w(TAG, "Can't save " + file, e);
            Toast.makeText(getActivity(), "The image could not be saved", Toast.LENGTH_SHORT).show();
            return;
        }
        // Set before each ShareActivity start with an image path, as AlbumFragment also does.
        Constant.isfromimage = true;
        Intent intent = new Intent(getActivity(), ShareActivity.class);
        intent.putExtra("shareimagepath", file.getAbsolutePath());
        startActivity(intent);
        getActivity().finish();
    }

    static class EffectHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;
        final TextView year;

        EffectHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.effect_image);
            title = itemView.findViewById(R.id.effect_title);
            year = itemView.findViewById(R.id.effect_year);
        }
    }

    /** The effects, the shown one selected; a tap tries to show it. */
    private class EffectAdapter extends RecyclerView.Adapter<EffectHolder> {

        @Override
        public EffectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.effect_list_item, parent, false);
            final EffectHolder holder = new EffectHolder(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than bind time, so it stays right
                    // after the list changes; NO_POSITION means the item is being removed or not
                    // yet laid out.
                    int position = holder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        onEffectClicked(position);
                    }
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(EffectHolder holder, int position) {
            Effect effect = mEffects.get(position);
            holder.image.setImageResource(effect.getImageResource());
            holder.title.setText(effect.getTitle());
            holder.year.setText(effect.getyeartext());
            // At most one item is highlighted: the one whose position equals mShownPosition.
            holder.itemView.setSelected(position == mShownPosition);
        }

        @Override
        public int getItemCount() {
            return mEffects.size();
        }
    }
}
