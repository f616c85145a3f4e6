/*
 * Sizes a view as a square meant to fill the screen. Each method reads the display size and
 * subtracts a band reserved for other UI (102, 142 or 212 dp). The side becomes the larger of that
 * remaining height and the screen width. scaleLargeView also shortens the height so that at least
 * 100 dp of the longer screen side stays free. Every method writes the chosen height into the
 * static blazarViewHeight, shared by all instances, before applying the params; the view must
 * already have layout params.
 */
package com.example.asp_win_7.makemeoldfacereading.newphoto;

import android.app.Fragment;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;

public class LargeViewFragment extends Fragment {
    private static final String TAG = "large";
    /**
     * Holds the height set by the latest scale call of any instance; 400 until one runs.
     */
    public static int blazarViewHeight= 400;
    /**
     * Reserved band in pixels, written only by scaleBlazarView.
     */
    double UIHeight;

    public void scaleLargeView(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int UIHeight;
        int maxSize;

        Display display = getActivity().getWindowManager().getDefaultDisplay();

        int wid;

        double res = getResources().getDisplayMetrics().density;
        // 102 dp in pixels; density 2 gives 204 px.
        double goneHeight = res * 102.0;

        //Usable height: screen height minus the hidden UI height
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point size = new Point();
            display.getSize(size);
            UIHeight = size.y - (int) goneHeight;
            wid = size.x;
        } else {
            UIHeight = display.getHeight() - (int) goneHeight;
            wid = display.getWidth();
        }

        // Example: a 1920 x 1080 landscape screen at density 2 gives 1080 - 204 = 876 usable
        // height, less than the 1920 width, so the side is 1920.
        if (UIHeight >= wid) {
            params.width = UIHeight;
        } else {
            params.width = wid;
        }

        params.height = params.width;

        //Screen Resolution
        DisplayMetrics displayMetrics = getActivity().getResources().getDisplayMetrics();
        Point size = new Point();
        display.getSize(size);
        if (size.x > size.y)
            maxSize = size.x;
        else
            maxSize = size.y;

        // keep at least 100dp of the longer screen side free next to the view
        if (((int)((maxSize - params.height)/ displayMetrics.density))<100)
            params.height = (int)(maxSize - 100* displayMetrics.density);

        blazarViewHeight = params.height;
        view.setLayoutParams(params);
    }

    public void scaleBlazarView(View view) {

        ViewGroup.LayoutParams params = view.getLayoutParams();
        int UIHeight;
        int wid;

        Display display = getActivity().getWindowManager().getDefaultDisplay();

        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
            Log.e(TAG, "scaleBlazarView: 1" );
            // Exactly API 21 reserves 142 dp; every other level reserves 212 dp.
            this.UIHeight = getResources().getDisplayMetrics().density * 142.0;
        } else {
            Log.e(TAG, "scaleBlazarView: 2" );
            this.UIHeight = getResources().getDisplayMetrics().density * 212.0;
        }

        //Usable height: screen height minus the hidden UI height
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point size = new Point();
            display.getSize(size);
            // The local int UIHeight shadows the field, so this.UIHeight is needed to read the
            // reserved band. Example: 1080 x 1920 at density 2, not on API 21, gives 1920 - 424 =
            // 1496, which beats 1080, so the view becomes 1496 x 1496.
            UIHeight = size.y - (int) this.UIHeight;
            wid = size.x;
        } else {
            UIHeight = display.getHeight() - (int) this.UIHeight;
            wid = display.getWidth();
        }

        if (UIHeight >= wid) {
            params.width = UIHeight;
        } else {
            params.width = wid;
        }

        params.height = params.width;

        blazarViewHeight = params.height;
        view.setLayoutParams(params);
    }

    /**
     * Same sizing as scaleBlazarView, but with a fixed 142 dp band and without the 100 dp clamp.
     */
    public void scaleBlazarVieweyesmouth(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();

        Display display = getActivity().getWindowManager().getDefaultDisplay();

        double res = getResources().getDisplayMetrics().density;
        double goneHeight = res * 142.0;

        int hei;
        int wid;

        //Usable height: screen height minus the hidden UI height
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point size = new Point();
            display.getSize(size);
            hei = size.y - (int) goneHeight;
            wid = size.x;
        } else {
            hei = display.getHeight() - (int) goneHeight;
            wid = display.getWidth();
        }

        if (hei >= wid){
            params.width = hei;
        }
        else{
            params.width = wid;
        }

        params.height = params.width;

        blazarViewHeight = params.height;
        view.setLayoutParams(params);
    }
}
