/*
 * Wires the fragment's layout to its fields and click handlers with ButterKnife. The constructor
 * looks up each required view in the given root and assigns eleven fields on the target. It also
 * attaches debounced click listeners that call the fragment's handlers: six for the selection
 * buttons and four for the back, he, she and next buttons. unbind() reverses this and may run only
 * once, after the constructor; a second call throws. Between the two calls, the binding and the
 * fragment share references to the same views.
 */
package com.example.asp_win_7.makemeoldfacereading.newphoto;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.asp_win_7.makemeoldfacereading.EyesAndMouthView;
import com.example.asp_win_7.makemeoldfacereading.R;

public class EyesAndMouthFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; unbind() sets this to null, which is how a repeated
   * unbind is detected.
   */
  private EyesAndMouthFragment target;

  /**
   * Each stored button view is kept only so unbind() can remove its listener; the back, he, she
   * and next buttons are not stored on the fragment, so these fields are the only handle to them.
   */
  private View selectionImageButton0View;

  private View selectionImageButton1View;

  private View selectionImageButton2View;

  private View selectionImageButton3View;

  private View selectionImageButton4View;

  private View selectionImageButton5View;

  private View btnBackView;

  private View btnHeWolfView;

  private View btnSheWolfView;

  private View btnNextView;

  /**
   * Must run on the UI thread. A missing id or a view of the wrong type makes the Utils lookup
   * throw, and the quoted text names the field or method in that error; views bound before the
   * failure stay assigned.
   */
  @UiThread
  public EyesAndMouthFragment_ViewBinding(final EyesAndMouthFragment target, View source) {
    this.target = target;

    // Reused for every button lookup; each step copies it into its own field before the next
    // lookup overwrites it.
    View view;
    target.mEyesAndMouthTouchView = Utils.findRequiredViewAsType(source, R.id.eyes_and_mouth_touch_view, "field 'mEyesAndMouthTouchView'", EyesAndMouthView.class);
    target.previewImageView = Utils.findRequiredViewAsType(source, R.id.preview_image, "field 'previewImageView'", ImageView.class);
    target.selectionBottomTextView = Utils.findRequiredViewAsType(source, R.id.selectionBottomTextView, "field 'selectionBottomTextView'", TextView.class);
    // The untyped lookup stays in view so the listener can be attached to it, while the cast copy
    // goes to the fragment as an ImageButton.
    view = Utils.findRequiredView(source, R.id.selectionImageButton0, "field 'selectionImageButton0' and method 'onSkinTone0Click'");
    target.selectionImageButton0 = Utils.castView(view, R.id.selectionImageButton0, "field 'selectionImageButton0'", ImageButton.class);
    selectionImageButton0View = view;
    // ButterKnife's debouncing listener ignores further clicks from these listeners until the
    // reset it posts after a click has run, so a fast double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkinTone0Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.selectionImageButton1, "field 'selectionImageButton1' and method 'onSkinTone1Click'");
    target.selectionImageButton1 = Utils.castView(view, R.id.selectionImageButton1, "field 'selectionImageButton1'", ImageButton.class);
    selectionImageButton1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkinTone1Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.selectionImageButton2, "field 'selectionImageButton2' and method 'onSkinTone2Click'");
    target.selectionImageButton2 = Utils.castView(view, R.id.selectionImageButton2, "field 'selectionImageButton2'", ImageButton.class);
    selectionImageButton2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkinTone2Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.selectionImageButton3, "field 'selectionImageButton3' and method 'onSkinTone3Click'");
    target.selectionImageButton3 = Utils.castView(view, R.id.selectionImageButton3, "field 'selectionImageButton3'", ImageButton.class);
    selectionImageButton3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkinTone3Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.selectionImageButton4, "field 'selectionImageButton4' and method 'onSkinTone4Click'");
    target.selectionImageButton4 = Utils.castView(view, R.id.selectionImageButton4, "field 'selectionImageButton4'", ImageButton.class);
    selectionImageButton4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkinTone4Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.selectionImageButton5, "field 'selectionImageButton5' and method 'onSkinTone5Click'");
    target.selectionImageButton5 = Utils.castView(view, R.id.selectionImageButton5, "field 'selectionImageButton5'", ImageButton.class);
    selectionImageButton5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkinTone5Click();
      }
    });
    target.selectionTitleTextView = Utils.findRequiredViewAsType(source, R.id.selectionTitleTextView, "field 'selectionTitleTextView'", TextView.class);
    target.selectionView = Utils.findRequiredViewAsType(source, R.id.selectionView, "field 'selectionView'", FrameLayout.class);
    // The remaining four buttons only need click handlers, so nothing is assigned on the fragment
    // for them.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'backClicked'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_he_wolf, "method 'onHeWolfClick'");
    btnHeWolfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeWolfClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_she_wolf, "method 'onSheWolfClick'");
    btnSheWolfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSheWolfClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onNextClick'");
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
  }

  /**
   * Overrides must call super. Clearing the fields lets the fragment drop its views. Removing the
   * listeners cuts the link from each view back to the fragment through the anonymous listener
   * classes.
   */
  @Override
  @CallSuper
  public void unbind() {
    EyesAndMouthFragment target = this.target;
    // A second call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later call is caught by the check above; the rest of this method
    // works on the local copy.
    this.target = null;

    target.mEyesAndMouthTouchView = null;
    target.previewImageView = null;
    target.selectionBottomTextView = null;
    target.selectionImageButton0 = null;
    target.selectionImageButton1 = null;
    target.selectionImageButton2 = null;
    target.selectionImageButton3 = null;
    target.selectionImageButton4 = null;
    target.selectionImageButton5 = null;
    target.selectionTitleTextView = null;
    target.selectionView = null;

    // Each listener is detached before its reference is dropped; the stored views are non-null
    // once the constructor has completed.
    selectionImageButton0View.setOnClickListener(null);
    selectionImageButton0View = null;
    selectionImageButton1View.setOnClickListener(null);
    selectionImageButton1View = null;
    selectionImageButton2View.setOnClickListener(null);
    selectionImageButton2View = null;
    selectionImageButton3View.setOnClickListener(null);
    selectionImageButton3View = null;
    selectionImageButton4View.setOnClickListener(null);
    selectionImageButton4View = null;
    selectionImageButton5View.setOnClickListener(null);
    selectionImageButton5View = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnHeWolfView.setOnClickListener(null);
    btnHeWolfView = null;
    btnSheWolfView.setOnClickListener(null);
    btnSheWolfView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
