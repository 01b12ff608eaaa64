package shadow;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

/**
 * Lets shadow drawing set a view's background and padding without depending on a concrete view
 * class.
 */
public interface ShadowDelegate {

  /**
   * Sets the background drawable of the view
   */
  void setBackgroundDrawable(@Nullable Drawable background);

  /**
   * @return If the view uses compat padding.
   */
  boolean isUseCompatPadding();

  /**
   * @param left the padding on the left
   * @param top The padding on the top
   * @param right The padding on the right
   * @param bottom The padding on the bottom
   */
  void setShadowPadding(int left, int top, int right, int bottom);
}
