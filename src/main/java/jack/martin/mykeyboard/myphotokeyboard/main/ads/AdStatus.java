package jack.martin.mykeyboard.myphotokeyboard.main.ads;

/**
 * Lifecycle states of an ad, from init through loading to rendered.
 */
public enum AdStatus {
  /** ad has init */
  AD_INIT,
  /** ad start loading */
  AD_LOADING,
  /**
   * ad load suc
   */
  AD_LOADED,
  /**
   * ad load failed
   */
  AD_LOAD_FAIL,
  /**
   * ad render success
   */
  AD_RENDER_SUCCESS;
}
