/*
 * Supplies the two pages of the cryptography screen's pager: an EncryptFragment at position 0 and
 * a DecryptFragment at position 1.
 */
package com.fentalor.unitconverter.tools.cryptography;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class CryptoPagerAdapter extends FragmentPagerAdapter {

    String[] titles;
    Context context;

    public CryptoPagerAdapter(FragmentManager fm, String[] titles, Context context) {
        super(fm);
        this.titles = titles;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {

        // getCount() limits positions to 0 and 1, so this null start value is returned only for
        // other positions.
        Fragment fragment = null;

        if(position == 0){
            fragment = new EncryptFragment();
        }
        if(position == 1){
            fragment = new DecryptFragment();
        }

        return fragment;

    }

    @Override
    public int getCount() {
        return 2;
    }

}
