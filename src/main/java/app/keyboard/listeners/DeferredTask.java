package app.keyboard.listeners;

import android.content.Intent;
import android.widget.TextView;

import ads.NativeAdObserver;

import app.diy.background.AnimationFragment;
import app.diy.background.SoundFragment;

import com.downloader.request.DownloadRequest;

import app.language.LanguageManager;


import app.theme.CustomSlotAdapter;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.customkeyboard.AppCustomActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.applanguages.MyAppLanguage;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;
import jack.martin.mykeyboard.myphotokeyboard.main.themesapp.AppKeyboardOpenTestActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.themesapp.AppThemeDetailActivity;

import java.io.File;

/**
 * Runs one of several deferred actions on {@code target}, chosen by {@code action}.
 */
public final class DeferredTask implements Runnable
{
  /**
   * Selects the branch in run(). The target must have the type that branch casts to, or run()
   * throws ClassCastException.
   */
  public final int action;
  public final Object target;

  public DeferredTask(Object target, int action) {
    this.action = action;
    this.target = target;
  }

  // The action argument is ignored: this form always deletes the file at path.
  public DeferredTask(int action, String path) {
    this.action = 9;
    this.target = path;
  }

  @Override
  public final void run() {
    switch (action) {
      case 0: {
        LanguageManager languageManager = LanguageManager.getInstance();
        MyAppLanguage currentLanguage = languageManager.getSelectedLanguage();
        // Action 0 expects a TabPopupWindow that has at least one label.
        TabPopupWindow tabPopupWindow = (TabPopupWindow) this.target;
        int currentLanguageIndex = 0;

        // Index of the label tagged with the current language, or 0 if none matches
        while (true) {
          if (currentLanguageIndex >= tabPopupWindow.labelContainer.getChildCount()) {
            currentLanguageIndex = 0;
            break;
          }
          TextView labelView = (TextView) tabPopupWindow.labelContainer.getChildAt(currentLanguageIndex);
          if (labelView.getTag().equals(currentLanguage)) {
            break;
          }
          ++currentLanguageIndex;
        }

        // The sum of the widths before the current label is its left edge inside the container.
        float toBeShown = 0.0F;

        for (int i = 0; i < currentLanguageIndex; ++i) {
          toBeShown += (float) tabPopupWindow.labelContainer.getChildAt(i).getMeasuredWidth();
        }

        // Scroll so that the current label sits in the middle of the scroller
        float scrollPosition = (tabPopupWindow.labelContainer.getChildAt(currentLanguageIndex).getMeasuredWidth()
                - tabPopupWindow.scroller.getMeasuredWidth()) / 2 + toBeShown;
        // The halving is integer division because both widths are ints. For example, label 100,
        // scroller 300 and offset 50 give -100 + 50 = -50, which is clamped to 0.
        scrollPosition = scrollPosition < 0.0F ? 0.0F : scrollPosition;
        tabPopupWindow.scroller.setScrollX((int) scrollPosition);
        // Runs after scrolling because updateTextColors picks the highlighted label from the new
        // scroll offset.
        tabPopupWindow.updateTextColors();
        break;
      }

      case 1:
        // Lottie's own result delivery (LottieTask notifying its listeners), which the shrinker
        // had merged into this class. The library does this itself; nothing posts action 1.
        break;

      case 2: {
        String imgCatPath = OnlineDataPaths.getThemePath();
        AppThemeDetailActivity detailActivity = (AppThemeDetailActivity) target;
        // For example, themeName "Neon" and themeId 7 give "/Neon_7/preview".
        String customCatPath = "/" + detailActivity.themeName + '_' + detailActivity.themeId + "/preview";

        String previewImage = detailActivity.previewImage;
        // The extension keeps its dot. A previewImage without a dot makes lastIndexOf return -1
        // and substring throw.
        String thumbExt = previewImage.substring(previewImage.lastIndexOf("."));
        Intent intent = new Intent(detailActivity, AppKeyboardOpenTestActivity.class);
        intent.putExtra("thumb_path", imgCatPath + customCatPath + thumbExt);
        intent.putExtra("theme_name", detailActivity.themeName);
        intent.putExtra("theme_pkg", detailActivity.packageName);
        detailActivity.startActivity(intent);
        break;
      }

      case 3:
        ((AnimationFragment) target).recyclerView.scrollToPosition(0);
        break;

      case 4:
        ((SoundFragment) target).recyclerView.scrollToPosition(0);
        break;

      case 5: {
        CustomSlotAdapter adapter = (CustomSlotAdapter) this.target;
        Intent intent2 = new Intent(adapter.context, AppCustomActivity.class);
        intent2.putExtra("isFromKbd", true);
        // 268435456 is FLAG_ACTIVITY_NEW_TASK, which Android requires when the starting context is
        // not an Activity.
        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(intent2);
        break;
      }

      case 6: {
        NativeAdObserver observer = (NativeAdObserver) target;
        observer.adManager.loadAd(observer.context);
        break;
      }

      case 7:
        ((AppCustomActivity) target).finish();
        break;

      case 8: {
        // Ends the download: the request leaves the running downloads and tells its cancel
        // listener.
        ((DownloadRequest) this.target).cancel();
        break;
      }

      default: {
        // Any action other than 0 to 8 lands here, and target must then be a path String. A
        // missing file is skipped silently.
        File file = new File((String) target);
        if (file.exists()) {
          file.delete();
        }
      }
    }
  }
}
