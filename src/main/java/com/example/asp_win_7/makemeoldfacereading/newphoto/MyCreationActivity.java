package com.example.asp_win_7.makemeoldfacereading.newphoto;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.asp_win_7.makemeoldfacereading.Adapter.CreationAdapter;
import com.example.asp_win_7.makemeoldfacereading.R;

/**
 * "My creations": the saved images and videos on two pages, switched by the Album and Video tabs
 * or by swiping.
 */
public class MyCreationActivity extends AppCompatActivity {

    /**
     * The running instance; the creation adapters use it as the context of their delete dialogs.
     */
    public static MyCreationActivity activity;

    ViewPager viewPager;
    TextView album, video;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        // Reset on every create, so after a rotation it refers to the new instance.
        activity = this;

        viewPager = findViewById(R.id.viewpager);
        album = findViewById(R.id.tab_album);
        video = findViewById(R.id.tab_video);
        ImageView back = findViewById(R.id.back);

        // Page 0 is the album and page 1 the videos, matching the tab clicks below.
        viewPager.setAdapter(new CreationAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTab(position);
            }
        });
        // The listener fires only when the page changes, so the starting page's tab is marked
        // here.
        showTab(viewPager.getCurrentItem());

        album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the page changes, onPageSelected fires and updates the tabs.
                viewPager.setCurrentItem(0);
            }
        });
        video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(1);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Marks the tab of the given page as selected: dark text on the accent colour, while the other
     * tab keeps white text on the bar.
     */
    private void showTab(int position) {
        for (TextView tab : new TextView[]{album, video}) {
            // On page 0 the album tab is selected and the video tab is not; on any other page it
            // is the reverse.
            boolean selected = (tab == album) == (position == 0);
            tab.setSelected(selected);
            tab.setBackgroundColor(selected ? ContextCompat.getColor(this, R.color.colorAccent) : Color.TRANSPARENT);
            tab.setTextColor(selected ? Color.BLACK : Color.WHITE);
        }
    }
}
