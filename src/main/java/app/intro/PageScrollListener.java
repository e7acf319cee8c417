/*
 * Receives the scroll offset and page position that IntroPageChangeListener forwards on each
 * scroll.
 */
package app.intro;

public interface PageScrollListener {
    void onPageScrolled(float positionOffset, int position);
}
