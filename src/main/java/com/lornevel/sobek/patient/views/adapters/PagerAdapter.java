/*
 * Supplies the three intro pages to a ViewPager2: getItemCount fixes the count at three and
 * createFragment builds a new fragment for the requested page.
 */
package com.lornevel.sobek.patient.views.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.lornevel.sobek.patient.controllers.fragments.IntroFragmentOne;
import com.lornevel.sobek.patient.controllers.fragments.IntroFragmentThree;
import com.lornevel.sobek.patient.controllers.fragments.IntroFragmentTwo;

public class PagerAdapter extends FragmentStateAdapter {

    public PagerAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {

        // Positions 1 and 2 map to the second and third pages; 0 and any other value fall through
        // to the first page.
        switch (position){
            case 1:
                return IntroFragmentTwo.newInstance();

            case 2:
                return IntroFragmentThree.newInstance();

            case 0:
            default:
                return IntroFragmentOne.newInstance();
        }
    }

    @Override
    public int getItemCount() {
        return 3;
    }
}
