/*
 * Runs a swipeable what's-new walkthrough of five pages: four content pages with dot indicators,
 * then an end page that closes the screen as soon as it is selected. Skip, Done and reaching the
 * end page all go through finishOnboarding, which records the what's-new version in AppPreferences
 * and fades out. The page-change listener keeps the indicators, the visible buttons and the pager
 * background in step with the current page. ParallaxPageTransformer holds each page in place and
 * slides and fades its parts instead.
 */
package com.valronor.cs.ck.activities;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.fragments.LayoutFragment;
import com.valronor.cs.ck.preferences.AppPreferences;

public class WhatsNewActivity extends AppCompatActivity {

    @BindView(R.id.pager) ViewPager pager;
    @BindView(R.id.circles) LinearLayout circles;
    @BindView(R.id.next) Button next;
    @BindView(R.id.skip) Button skip;
    @BindView(R.id.done) Button done;

    /**
     * Tracks which background is set, so the colour changes only on a switch rather than on every
     * scroll callback.
     */
    private boolean backgroundDefault = true;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Makes the status bar translucent on KitKat and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        setContentView(R.layout.activity_whats_new);
        ButterKnife.bind(this);

        pager.setAdapter(new WhatsNewPagerAdapter(getSupportFragmentManager()));
        pager.setPageTransformer(true, new ParallaxPageTransformer());
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Only the swipe from the last content page, index 3, toward the end page makes
                // the background transparent. For example, position 3 with offset 0.4 is
                // transparent, while position 2 with offset 0.9 restores grey.
                if (position == 3 && positionOffset > 0) {
                    if (backgroundDefault) {
                        pager.setBackgroundColor(Color.TRANSPARENT);
                        backgroundDefault = false;
                    }
                } else {
                    if (!backgroundDefault) {
                        pager.setBackgroundColor(ContextCompat.getColor(WhatsNewActivity.this, R.color.els_grey_1));
                        backgroundDefault = true;
                    }
                }
            }

            @Override public void onPageSelected(int position) {
                updateIndicators(position);
                // Index 3 swaps Skip and Next for Done, indexes 0 to 2 show Skip and Next, and
                // index 4, the end page, finishes right away.
                if (position == 3) {
                    skip.setVisibility(View.GONE);
                    next.setVisibility(View.GONE);
                    done.setVisibility(View.VISIBLE);
                } else if (position < 3) {
                    skip.setVisibility(View.VISIBLE);
                    next.setVisibility(View.VISIBLE);
                    done.setVisibility(View.GONE);
                } else if (position == 4) {
                    finishOnboarding();
                }
            }

            @Override public void onPageScrollStateChanged(int state) {
            }
        });

        setupIndicators();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Removes the page-change listener on destroy; pager is null-checked before use.
        if (pager != null) {
            pager.clearOnPageChangeListeners();
        }
    }

    @OnClick(R.id.done) void onDoneClicked() {
        finishOnboarding();
    }

    @OnClick(R.id.next) void onNextClicked() {
        // Moves one page forward with a smooth scroll. Next is hidden from index 3, so this button
        // cannot reach the end page.
        pager.setCurrentItem(pager.getCurrentItem() + 1, true);
    }

    @OnClick(R.id.skip) void onSkipClicked() {
        finishOnboarding();
    }

    private void setupIndicators() {
        // Converts 5dp to pixels, rounded to nearest. For example, density 2.0 gives 10 + 0.5,
        // cast to 10, and density 1.5 gives 7.5 + 0.5 = 8.
        int padding = (int) (5.f * getResources().getDisplayMetrics().density + 0.5f);
        // Only four indicators exist, because the end page at index 4 has none.
        for (int i = 0; i < 4; i++) {
            ImageView indicator = new ImageView(this);
            indicator.setImageResource(R.drawable.ic_swipe_indicator_white_18dp);
            indicator.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            indicator.setAdjustViewBounds(true);
            indicator.setPadding(padding, 0, padding, 0);

            circles.addView(indicator);
        }
        updateIndicators(0);
    }

    private void updateIndicators(int position) {
        // Gives full opacity to the current page's indicator and half to the rest. At index 4 no
        // indicator matches, so all four are dimmed.
        if (position < 5) {
            for (int i = 0; i < 4; i++) {
                ImageView indicator = (ImageView) circles.getChildAt(i);
                if (i == position) {
                    indicator.setAlpha(1.f);
                } else {
                    indicator.setAlpha(0.5f);
                }
            }
        }
    }

    private void finishOnboarding() {
        // Shared by Skip, Done and the end page; the finish uses a fade transition instead of the
        // default animation.
        AppPreferences.getInstance(this).setWhatsNewVersion(3);
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override public void onBackPressed() {
        // Back on the first page leaves the activity; on any other page it steps back one page.
        if (pager.getCurrentItem() == 0) {
            super.onBackPressed();
        } else {
            pager.setCurrentItem(pager.getCurrentItem() - 1);
        }
    }

    /** This Pager adapter is for the onboarding */
    private class WhatsNewPagerAdapter extends FragmentStatePagerAdapter {

        public WhatsNewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Index 4 is the end page. Any index outside 0 to 4 returns null, and a getCount of 5
         * keeps such indexes from being requested.
         */
        @Override public Fragment getItem(int position) {
            Fragment newFragment = null;
            if (position == 0) {
                newFragment = LayoutFragment.newInstance(R.layout.fragment_whats_new_page_1);
            } else if (position == 1) {
                newFragment = LayoutFragment.newInstance(R.layout.fragment_whats_new_page_2);
            } else if (position == 2) {
                newFragment = LayoutFragment.newInstance(R.layout.fragment_whats_new_page_3);
            } else if (position == 3) {
                newFragment = LayoutFragment.newInstance(R.layout.fragment_whats_new_page_4);
            } else if (position == 4) {
                newFragment = LayoutFragment.newInstance(R.layout.fragment_whats_new_end);
            }
            return newFragment;
        }

        @Override public int getCount() {
            return 5;
        }
    }

    /** Fades and shifts the page content for a parallax effect while swiping */
    public class ParallaxPageTransformer implements ViewPager.PageTransformer {
        /**
         * Each page's own translation cancels the pager's slide, so the page stays put. Its
         * heading and content then move a full page width per unit of position and the screenshot
         * half as far, all fading by 1 - |position|. For example, position 0.5 on a 1080px page
         * puts the heading at 540px and the screenshot at 270px, with alpha 0.5.
         */
        @Override public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();

            View whatsNewFragment = view.findViewById(R.id.whats_new_fragment);
            View heading = view.findViewById(R.id.heading);
            View content = view.findViewById(R.id.content);
            View screenshot = view.findViewById(R.id.screenshot);

            // This range and the next apply the same formula, and together they cover (-1, 1).
            if (0 <= position && position < 1) { // [0,1)
                view.setTranslationX(pageWidth * -position);
            }

            if (-1 < position && position < 0) { // (-1,0)
                view.setTranslationX(pageWidth * -position);
            }

            if (position > -1 && position < 1 && position != 0) { // (-1,1) except 0
                if (whatsNewFragment != null) whatsNewFragment.setAlpha(1 - Math.abs(position));

                if (heading != null) {
                    heading.setTranslationX(pageWidth * position);
                    heading.setAlpha(1 - Math.abs(position));
                }

                if (content != null) {
                    content.setTranslationX(pageWidth * position);
                    content.setAlpha(1 - Math.abs(position));
                }

                if (screenshot != null) {
                    // pageWidth / 2 is integer division, so a width of 1081 gives 540.
                    screenshot.setTranslationX((pageWidth / 2) * position);
                    screenshot.setAlpha(1 - Math.abs(position));
                }
            }
        }
    }
}
