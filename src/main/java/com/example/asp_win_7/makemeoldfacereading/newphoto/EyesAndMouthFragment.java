/*
 * Shows the photo under an EyesAndMouthView and gathers the face input for aging: three marker
 * centres, a skin tone index from 0 to 5 and a gender flag. ButterKnife binds the views in
 * onCreateView, and unbinder releases them in onDestroyView. The loupe gets the decoded photo and
 * is attached to the touch view. The click methods only update mSkinTone or mIsHe and the buttons'
 * selected state, and onNextClick reads the markers and passes everything to
 * NewPhotoActivity.showAging.
 */
package com.example.asp_win_7.makemeoldfacereading.newphoto;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.asp_win_7.makemeoldfacereading.EyesAndMouthView;
import com.example.asp_win_7.makemeoldfacereading.R;
import com.example.asp_win_7.makemeoldfacereading.model.FaceVectors;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The step where the user drags markers onto the eyes and the mouth of the new photo and picks a
 * skin tone and he or she; next hands them to the aging step of NewPhotoActivity.
 */
public class EyesAndMouthFragment extends LargeViewFragment {

    private static final String ARG_PHOTO_PATH = "photoPath";
    /** The side of the square photo, in pixels. */
    private static final int PHOTO_SIZE = 512;

    // Assigned by EyesAndMouthFragment_ViewBinding.
    EyesAndMouthView mEyesAndMouthTouchView;
    ImageView previewImageView;
    TextView selectionBottomTextView;
    ImageButton selectionImageButton0;
    ImageButton selectionImageButton1;
    ImageButton selectionImageButton2;
    ImageButton selectionImageButton3;
    ImageButton selectionImageButton4;
    ImageButton selectionImageButton5;
    TextView selectionTitleTextView;
    FrameLayout selectionView;

    private Unbinder unbinder;
    private ImageButton mHeButton;
    private ImageButton mSheButton;
    private String mPhotoPath;
    /**
     * These fields outlive the view, so a rebuilt view shows the earlier choice again through
     * onCreateView.
     */
    private int mSkinTone = 0;
    private boolean mIsHe = true;

    public static EyesAndMouthFragment newInstance(String photoPath) {
        Bundle args = new Bundle();
        args.putString(ARG_PHOTO_PATH, photoPath);
        EyesAndMouthFragment fragment = new EyesAndMouthFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPhotoPath = getArguments().getString(ARG_PHOTO_PATH);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_eyes_and_mouth, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Looked up by id instead of bound, so onDestroyView clears them by hand along with the
        // bindings.
        mHeButton = view.findViewById(R.id.btn_he_wolf);
        mSheButton = view.findViewById(R.id.btn_she_wolf);

        scaleBlazarVieweyesmouth(view.findViewById(R.id.photo_container));
        // Decoded again each time the view is created; the same bitmap feeds both the preview and
        // the loupe.
        Bitmap photo = BitmapFactory.decodeFile(mPhotoPath);
        previewImageView.setImageBitmap(photo);
        LoupeView loupe = view.findViewById(R.id.loupe_view);
        // The loupe needs the bitmap and the preview view before the touch view can attach markers
        // to it.
        loupe.setPreviewImage(photo, previewImageView);
        mEyesAndMouthTouchView.setLoupe(loupe);

        // Must run after ButterKnife.bind and the button lookups, since both methods use those
        // views.
        selectSkinTone(mSkinTone);
        selectGender(mIsHe);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        mHeButton = null;
        mSheButton = null;
    }

    private void selectSkinTone(int tone) {
        mSkinTone = tone;
        ImageButton[] buttons = {selectionImageButton0, selectionImageButton1, selectionImageButton2,
                selectionImageButton3, selectionImageButton4, selectionImageButton5};
        for (int i = 0; i < buttons.length; i++) {
            // Exactly one button is selected for tones 0 to 5; any other value leaves none
            // selected.
            buttons[i].setSelected(i == tone);
        }
    }

    private void selectGender(boolean isHe) {
        mIsHe = isHe;
        // The he and she buttons are always set to opposite states.
        mHeButton.setSelected(isHe);
        mSheButton.setSelected(!isHe);
    }

    void onSkinTone0Click() {
        selectSkinTone(0);
    }

    void onSkinTone1Click() {
        selectSkinTone(1);
    }

    void onSkinTone2Click() {
        selectSkinTone(2);
    }

    void onSkinTone3Click() {
        selectSkinTone(3);
    }

    void onSkinTone4Click() {
        selectSkinTone(4);
    }

    void onSkinTone5Click() {
        selectSkinTone(5);
    }

    void onHeWolfClick() {
        selectGender(true);
    }

    void onSheWolfClick() {
        selectGender(false);
    }

    void backClicked() {
        getActivity().onBackPressed();
    }

    /**
     * Hands the marker centres, scaled from the touch view's size to the photo's, with the tone and
     * gender to the aging step.
     */
    void onNextClick() {
        FaceVectors vectors = new FaceVectors(mEyesAndMouthTouchView.getLeftEyeCentre(), null,
                mEyesAndMouthTouchView.getRightEyeCentre(), null, mEyesAndMouthTouchView.getMouthCentre());
        // The width stands for both sides, so the view is taken as square like the photo. A view
        // not yet laid out has width 0; getCentre then gives (0, 0) for every marker, and those
        // are passed unscaled. The next call casts the host, so this fragment works only inside
        // NewPhotoActivity.
        int viewSize = mEyesAndMouthTouchView.getWidth();
        if (viewSize > 0) {
            vectors.scale(viewSize, PHOTO_SIZE);
        }
        ((NewPhotoActivity) getActivity()).showAging(mPhotoPath, vectors, mSkinTone, mIsHe);
    }
}
