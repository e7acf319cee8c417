// Small replacement for material-intro-screen's MaterialIntroActivity, written from the project's callers: pages through the added slides, stops at a slide that does not let the user move further, and calls onLastSlidePassed after the last one.
package io.github.dreierf.materialintroscreen;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import io.github.dreierf.materialintroscreen.widgets.InkPageIndicator;

import java.util.ArrayList;

public class MaterialIntroActivity extends AppCompatActivity {
    private final ArrayList<SlideFragment> slides = new ArrayList<>();
    private FrameLayout root;
    private ViewPager pager;
    private SlidesAdapter adapter;
    private Button nextButton;
    private int shownPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        float density = getResources().getDisplayMetrics().density;
        // The layout is built in code with only the pager, the dot indicator and a next button;
        // the library's activity also has back and skip buttons, which this stub leaves out.
        root = new FrameLayout(this);

        pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        adapter = new SlidesAdapter();
        pager.setAdapter(adapter);
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        InkPageIndicator indicator = new InkPageIndicator(this);
        FrameLayout.LayoutParams indicatorParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = (int) (32 * density);
        root.addView(indicator, indicatorParams);
        indicator.setViewPager(pager);

        nextButton = new Button(this);
        nextButton.setText("NEXT");
        nextButton.setTextColor(Color.WHITE);
        FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
        buttonParams.setMargins(0, 0, (int) (16 * density), (int) (16 * density));
        root.addView(nextButton, buttonParams);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveFurther();
            }
        });

        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A swipe forward past a slide that holds the user back returns to that slide.
                if (position > shownPosition && !slides.get(shownPosition).canMoveFurther()) {
                    showMessage(slides.get(shownPosition).cantMoveFurtherErrorMessage());
                    pager.setCurrentItem(shownPosition, true);
                    return;
                }
                shownPosition = position;
                applySlideColors();
            }
        });
        setContentView(root);
    }

    public void addSlide(SlideFragment slideFragment) {
        slides.add(slideFragment);
        adapter.notifyDataSetChanged();
        applySlideColors();
    }

    /** Called when the user moves on from the last slide. */
    public void onLastSlidePassed() {
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    private void moveFurther() {
        if (slides.isEmpty()) {
            return;
        }
        int position = pager.getCurrentItem();
        SlideFragment slide = slides.get(position);
        if (!slide.canMoveFurther()) {
            showMessage(slide.cantMoveFurtherErrorMessage());
        } else if (position == slides.size() - 1) {
            onLastSlidePassed();
        } else {
            pager.setCurrentItem(position + 1, true);
        }
    }

    private void applySlideColors() {
        if (shownPosition >= slides.size()) {
            return;
        }
        SlideFragment slide = slides.get(shownPosition);
        root.setBackgroundColor(ContextCompat.getColor(this, slide.backgroundColor()));
        GradientDrawable buttonBackground = new GradientDrawable();
        buttonBackground.setColor(ContextCompat.getColor(this, slide.buttonsColor()));
        buttonBackground.setCornerRadius(24 * getResources().getDisplayMetrics().density);
        nextButton.setBackground(buttonBackground);
        nextButton.setText(shownPosition == slides.size() - 1 ? "DONE" : "NEXT");
    }

    private final class SlidesAdapter extends FragmentPagerAdapter {
        SlidesAdapter() {
            super(getSupportFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            return slides.get(position);
        }

        @Override
        public int getCount() {
            return slides.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After recreation the fragment manager hands back its restored slide; the list
            // follows it so the checks above ask the slide that is shown.
            SlideFragment slide = (SlideFragment) super.instantiateItem(container, position);
            slides.set(position, slide);
            return slide;
        }
    }
}
