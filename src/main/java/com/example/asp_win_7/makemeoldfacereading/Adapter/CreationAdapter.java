/*
 * Supplies the two pager tabs. Position 0 builds a new AlbumFragment and position 1 a new
 * VideoFragmnet, each also kept in a field. getCount fixes the tab count at two, so the null
 * default in getItem is reached only if a larger position is asked for.
 */
package com.example.asp_win_7.makemeoldfacereading.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.example.asp_win_7.makemeoldfacereading.newphoto.AlbumFragment;
import com.example.asp_win_7.makemeoldfacereading.newphoto.VideoFragmnet;

//Adapter class is used to bind the data to the View.

//its bridge between fragment and view
public class CreationAdapter extends FragmentPagerAdapter
{

    AlbumFragment tab1;
    VideoFragmnet tab2;


    public CreationAdapter(FragmentManager fm)

    {
        super(fm);

    }

    @Override
    public Fragment getItem(int position)
    {
        switch (position)
        {
            case 0:
                tab1 = new AlbumFragment();
                return tab1;
            case 1:
                tab2 = new VideoFragmnet();
                return tab2;


            default:
                return null;
        }
    }

    @Override
    public int getCount()
    {
        // Must match the cases in getItem; raising it without adding a case makes getItem return
        // null.
        return 2;
    }
}
